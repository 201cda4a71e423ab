package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * The interactive sorts of a report, in the order they apply.
 */
public class SortInfos extends ReportSDKVector<ISortInfo> implements IXMLSerializable, IClone
{
    /**
     * A typed alias for get(index) with the same bounds behaviour.
     */
    public ISortInfo getSortInfo(int index)
    {
        return get(index);
    }
}
