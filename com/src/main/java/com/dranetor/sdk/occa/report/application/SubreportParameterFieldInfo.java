package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.Fields;

/**
 * Companion object to the ParameterFieldInfo object to contain the additional information
 * needed for a subreport parameter field.
 */
final class SubreportParameterFieldInfo
{
    /**
     * Creates an empty info object.
     */
    public SubreportParameterFieldInfo() { } 
    
    /**
     * Constructor with all arguments specified.
     * @param fields IFields embedded parameter fields in the subreport
     * @param onDemand boolean on demand
     */
    SubreportParameterFieldInfo(Fields fields,boolean onDemand)
    {
        // The fields are kept as given, so a null argument replaces the default empty Fields and
        // the getter then returns null.
        m_SubreportParameterFields = fields;
        m_OnDemand = onDemand;
    }

    /**
     * Embedded parameter fields in the subreport.
     */
    private Fields m_SubreportParameterFields = new Fields();
    
    /**
     * On demand.
     */
    private boolean m_OnDemand = false;

    /**
     * Embedded subreport parameter fields
     * @return IFields
     */
    Fields getParameterFields()
    {
        // The default is an empty Fields, never null, unless the two-argument constructor was
        // passed null.
        return m_SubreportParameterFields;
    }

    /**
     * On demand
     * @return boolean
     */
    boolean isOnDemand()
    {
        return m_OnDemand;
    }

    
}//end of SubreportParameterFieldInfo
