package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * The indexes of a table.
 */
public class Indexes extends ReportSDKVector<IIndex> implements IXMLSerializable, IClone
{
    /**
     * Returns the index at the given position.
     */
    public IIndex getIndex(int index)
    {
        // Delegates to get with no check of its own, so bounds handling is whatever get does.
        return get(index);
    }
}
