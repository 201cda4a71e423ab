package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.definition.IReportPartID;

/**
 * Provides a way to switch the report source qualification policy to SINGLE_TOKEN_DATA_QUALIFIER
 * to service the ReportPartID.
 *  <p/>
 * Dependencies: N/A.
 */
public interface IReportPartNavigationRequestContext extends IRequestContextBase
{
    /**
     * Returns the report part ID to be serviced.
     * @return the report part ID to be serviced
     */
    public IReportPartID getReportPart();

    /**
     * Returns the IRequestContext object that is relevant to the report part
     * in addressed by the <code>ReportPart</code> property.
     * 
     * @return an <code>ISubreportRequestContext</code> object. It maybe <code>null</code>.
     */
    public ISubreportRequestContext getSubreportRequestContext();
    
	/**
	 * Sets the report part ID to be serviced.
	 * @param reportPartID the report part id to service
	 */
    public void setReportPart(IReportPartID reportPartID);

    /**
	* Sets the IRequestContext object that is relevant to the report part
	* in addressed by the <code>ReportPart</code> property.
	* 
	* @param subreportRequestContext an <code>ISubreportRequestContext</code> object. It can be null.
	 */
    public void setSubreportRequestContext(ISubreportRequestContext subreportRequestContext);
}
