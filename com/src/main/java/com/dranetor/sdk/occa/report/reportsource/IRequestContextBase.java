package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * Provides information characterizing a requester, such as a table of contents (ToC)
 * and a report part construction.
 * <p/>
 * Dependencies:
 * <ul>
 * <li><code>IRequestContextBase</code> is a base interface.</li>
 * <li><code>IRequestContextBase</code>'s copy constructor can accept <code>IRequestContextBase</code><code>IPageRequestContextBase =&gt; IRequestContext /
 * IPageRequestContext / IFormatPageRequestContext</code>.</li>
 * </ul>
 * @see ITotallerRequestContext
 * @see ITransientRequestContext
 * @see IRequestContext
 */
public interface IRequestContextBase
{
   /**
    * Every request context carries report state, so callers can reach it through this base
    * interface whatever the concrete request type is.
    */
   IReportStateInfo getReportStateInfo();

   /**
    * Replaces the report state for this request. The shown interface places no null rule on the
    * value.
    */
   void setReportStateInfo(IReportStateInfo sValue);

   /**
	 * Specifies the client capability that the client may have.
	 * This is a passive search member.
	 * Unknown values in the PropertyBag object are ignored.
	 *
  	 * Here are possible collection of members.
  	 *
  	 * LocalizedTextSupported
  	 *
  	 * DateTimeParametersSupported
  	 *
  	 * ImageSupported
  	 *
  	 * PageSupportNoServerPaging
  	 *
  	 * ChartImageSuporrted
  	 *
  	 * ParameterPanelLayoutType = SwissDesign
  	 *
  	 * Font = (Name, Style, Size)
  	 *
  	 * SubreportPageSupport = ServerPaging / ClientPaging / ServerAndClientPaging
  	 *
  	 * ClientPageSize = Width / Height <br>
  	 * The client sets the two x values in twips which are width and height.
   *
	 * @param sValue The collection that the client may have.
	 */
   void setClientCapability(final PropertyBag sValue);

   /**
	 * Specifies the client capability that the client may have.
	 * This is a passive search member.
	 * Unknown values in the PropertyBag object are ignored.
	 *
  	 * Here are possible collection of members.
  	 *
  	 * LocalizedTextSupported
  	 *
  	 * DateTimeParametersSupported
  	 *
  	 * ImageSupported
  	 *
  	 * PageSupportNoServerPaging
  	 *
  	 * ChartImageSuporrted
  	 *
  	 * ParameterPanelLayoutType = SwissDesign
  	 *
  	 * Font = (Name, Style, Size)
  	 *
  	 * SubreportPageSupport = ServerPaging / ClientPaging / ServerAndClientPaging
  	 *
  	 * ClientPageSize = Width / Height <br>
  	 * The client sets the two x values in twips which are width and height.
   *
	 * @return The collection that the client may have.
	 */
   PropertyBag getClientCapability();

   /**
	 * Indicates whether to fetch a requested resource
	 * from the cache or from the source on the server.
	 * This is a passive search member.
	 *
    * @param sValue A value indicating whether to get the report resource from the server, or the cache.
    *               If <code>true</code>, the server fetches the report resource directly. If
    *               <code>false</code>, the server checks whether it can fetch the resource from the cache.
   */
   void setFetchFromServer(boolean sValue);

   /**
	 * Indicates whether to fetch a requested resource
	 * from the cache or from the source on the server.
	 * This is a passive search member.
	 *
    * @return A value indicating whether to get the report resource from the server, or the cache.
    *         If <code>true</code>, the server fetches the report resource directly. If
    *         <code>false</code>, the server checks whether it can fetch the resource from the cache.
    */
   boolean getFetchFromServer();

}
