/*
 * Shared drawing step for text records: subclasses fill text, location, options and rectangle, and
 * perform passes them to drawText with fixed trailing arguments 1, 1.0F and 1.0F, always reporting
 * success.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.awt.Rectangle;

class Meta_TextOut extends WMFRecord {
    String text;
    Point location;
    int options;
    Rectangle rectangle;

    public boolean perform(DeviceContext dc, int recordN)
    {
        dc.drawText(text, location, options, rectangle, 1, 1.0F, 1.0F);
        return true;
    }

    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("\"").append(text).append("\", ");
        sb.append(location).append(", ");
        sb.append(options);
        return sb.toString();
    }
}
