package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVectorInternal;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * A collection of {@link ICrossTabCalculatedMember} objects.
 */
public final class CrossTabCalculatedMembers extends ReportSDKVectorInternal<ICrossTabCalculatedMember>
implements IClone, IXMLSerializable
{
    /**
     * Serialization version ID.
     */
    private static final long serialVersionUID = -2010182500358545605L;
}
