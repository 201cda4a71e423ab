package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Holds the state for one search: the request, its options and the rowset that each fetch fills
 * in.
 */
public class RowsetSearchResult
{
   private RowsetProcessor m_RowsetProcessor = null; // rowset processor
   private RowsetRequest m_RowsetRequest = null;     // the request object
   private int m_Options = 0;                        // the requests options
   private IRowset m_Rowset = null;                  // the Rowset result object
   private Object m_additionalInfo = null;           // additional info Object passed on to the rowset processor

   RowsetSearchResult(RowsetProcessor rowsetProcessor, Object additionalInfo)
   {
      m_RowsetProcessor = rowsetProcessor;
      m_additionalInfo = additionalInfo;
   }
   /**
    * create a cursor from this rowset result
    *
    * @return a searchResultCursor
    */
   public SearchResultCursor createCursor()
   {
      return new SearchResultCursor(this);
   }
   /**
    * fetch the next block from the server
    *
    * @return the result reported by the rowset processor
    * @throws ReportSDKException thrown on an error
    */
   boolean fetchNextBatch() throws ReportSDKException
   {
      // The processor receives this object and the extra info fixed at construction, and it may
      // update the rowset stored here.
      return m_RowsetProcessor.getSearchResult(this, m_additionalInfo);
   }
   /**
    * get the request object for this baton
    *
    * @return the request object
    */
   RowsetRequest getRequestObject()
   {
      return m_RowsetRequest;
   }
   /**
    * get the request options for this baton
    *
    * @return get the request options.
    */
   int getRequestOptions()
   {
      return m_Options;
   }
   /**
    * return the rowset associated with this baton
    *
    * @return an associated rowset
    */
   IRowset getRowset()
   {
      // Null until the processor stores a result, and cursors then fall back to an empty rowset.
      return m_Rowset ;
   }
   /**
    * set the request object
    *
    * @param request the request object
    */
   void setRequestObject(RowsetRequest request)
   {
      this.m_RowsetRequest = request;
   }
   /**
    * set the options bits
    *
    * @param options options to set
    */
   void setRequestOptions(int options)
   {
      this.m_Options = options;
   }
   /**
    * set the rowset associated with this
    * baton
    *
    * @param rowset the rowset
    */
   void setRowset(IRowset rowset)
   {
      this.m_Rowset= rowset;
   }
}
