package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

/**
 * <p>Title: RowsetProcessorHost interface</p>
 * <p>Description: interface that defines services exposed by the host of a
 * RowsetProcessor.
 * </p>
 */

public interface RowsetProcessorHost
{
   /**
  * get the locale of the host to be used
  * by a RowsetProcessor
  *
  * @return the locale
  */
   public Locale getProductLocale();

   /**
    * Apply the set of parameter fields to a request.
    * Parameters are obtained from the host
    *
    * @param request the request object
    */
   void applyParameterFields(RowsetRequest request);

   /**
    * perform an operation that fetches a
    * RowsetRequest
    *
    * @param rowsetRequest request to perform
    * @param options       options that are applied to the request
    * @param info           additional info
    * @return a ResultInfo for the request
    * @throws ReportSDKException
    */
   ResultInfo performFetchRowsetRequest(RowsetRequest rowsetRequest, int options, Object info)
        throws ReportSDKException;

   /**
    * perform an operation that fetches a search result for a
    * RowsetRequest
    *
    * @param rowsetRequest request to perform
    * @param options       options that are applied to the request
    * @param info           additional info
    * @return a ResultInfo for the request
    * @throws ReportSDKException
    */
   ResultInfo performFetchSearchResultRequest(RowsetRequest rowsetRequest, int options, Object info)
        throws ReportSDKException;

 /**
   * Notifies that more records were fetched for a rowset.
   *
   * @param targetRowset - the rowset the records were fetched for
   * @param numFetched - the # records fetched
   */
   void fireOnRowsetMoreBatchChanged(IRowset targetRowset, int numFetched);

   /**
    * Notifies that a batch of the rowset for a group path changed.
    *
    * @param groupPath the group path
    * @param rowset the rowset
    */
   void fireOnRowsetBatchChanged(IGroupPath groupPath, IRowset rowset);

 /**
   * call OnSearchResultChanged for all RowsetControllers
   * associated with a reportApp
   *
   * @param rowsetSearchResult     (in) the rowset search result that triggered the event
   * @param mergedUnfinishedRowset (in) whether the unfinished rowset triggered the event
   */
   void fireOnSearchResultChanged(RowsetSearchResult rowsetSearchResult, boolean mergedUnfinishedRowset);
   /**
    * Returns a default meta data object an IRowset for a group
    * or the details
    *
    * @param groupPath
    *
    * @return metaData representing the metadata for an IRowset
    *         for the specified group path
    */
   IRowsetMetaData getDefaultMetaData(IGroupPath groupPath);
}
