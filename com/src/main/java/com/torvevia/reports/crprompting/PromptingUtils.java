package com.torvevia.reports.crprompting;

import com.torvevia.lov.ILOVInfo;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Helpers of the prompting engine.
 */
final class PromptingUtils {

    private PromptingUtils() {
    }

    /**
     * @return the object as the SDK's XML, or null when it cannot be written.
     */
    static String getSerializedObjectString(Object object) {
        StringWriter out = new StringWriter();
        try {
            // Only an IOException maps to null; an object that is not IXMLSerializable throws
            // ClassCastException.
            new XMLObjectSerializer().save((IXMLSerializable) object, out);
            return out.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @return the index of the description column of a list of values with a value and a
     *         description column, or -1 when it has only the value column.
     */
    static int getDescriptionColumnIndex(ILOVInfo lovInfo) {
        if (lovInfo.getColumns().size() != 2) {
            return -1;
        }
        // With two columns the description is the other one: value index 0 gives 1, anything else
        // gives 0.
        return (lovInfo.getValueIndex() == 0) ? 1 : 0;
    }
}
