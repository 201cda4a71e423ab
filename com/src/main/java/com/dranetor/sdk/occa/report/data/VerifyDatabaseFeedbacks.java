package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * The results of verifying the database of a report and its subreports, one per (sub)report.
 */
public class VerifyDatabaseFeedbacks extends ReportSDKVector<IVerifyDatabaseFeedback> implements IXMLSerializable, IClone
{
    public IVerifyDatabaseFeedback getVerifyDatabaseFeedback(int index)
    {
        return get(index);
    }

    /**
     * The feedbacks of one (sub)report; "" or null selects the main report.
     */
    public VerifyDatabaseFeedbacks getVerifyDatabaseFeedbacks(String reportName)
    {
        // A null name on either side counts as "", and the match ignores case, so "Sub1" also
        // selects "sub1". The result is a new list that holds the same feedback objects and is
        // empty when nothing matches.
        String name = reportName == null ? "" : reportName;
        VerifyDatabaseFeedbacks feedbacks = new VerifyDatabaseFeedbacks();
        for (IVerifyDatabaseFeedback feedback : this)
        {
            String feedbackName = feedback.getReportName() == null ? "" : feedback.getReportName();
            if (feedbackName.equalsIgnoreCase(name))
            {
                feedbacks.add(feedback);
            }
        }
        return feedbacks;
    }
}
