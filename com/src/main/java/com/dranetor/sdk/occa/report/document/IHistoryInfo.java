package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * This interface contains history information of a report
 */
public interface IHistoryInfo extends IClone
{
   /**
    * @return the m_SavedDate member
    */
   String getSavedDate();

   /**
    * Set the m_SavedDate member
    * 
    * @param savedDate the saved date
     */
   void setSavedDate(String savedDate);

   /**
    * @return the m_BuildVersion member
    */
   String getBuildVersion();

   /**
    * Set the m_BuildVersion member
    * 
    * @param buildVersion the name of the build version
     */
   void setBuildVersion(String buildVersion);
}
