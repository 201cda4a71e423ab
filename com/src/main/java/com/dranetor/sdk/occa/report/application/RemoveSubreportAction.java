package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class RemoveSubreportAction extends ImportSubreportAction
{
    RemoveSubreportAction()
    {
        super();

        // This is the import action with m_ForAdd cleared.
        m_ForAdd = false;
    }

    /*
     * Overriding the one in super so that the stored PropertyBag is only
     * replaced when one is actually passed in.
     *
     * @param The PropertyBag instance
     */
    @Override
    void setParam(PropertyBag pb) throws ReportSDKException
    {
        // A null argument keeps the earlier m_T, so a second call with null does not clear it.
        if (pb != null)
        {
            m_T = pb;
        }
    }
}
