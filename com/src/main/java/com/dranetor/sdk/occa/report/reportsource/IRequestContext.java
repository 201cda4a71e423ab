package com.dranetor.sdk.occa.report.reportsource;

/**
 * A request context that may point into a subreport and at a node of the group tree.
 */
public interface IRequestContext extends IRequestContextBase
{
	/**
	 * Null when the request does not point into a subreport; RequestContext starts with both
	 * fields null.
	 */
	public ISubreportRequestContext getSubreportRequestContext();

	public void setSubreportRequestContext(ISubreportRequestContext subreportRequestContext);

	public ITotallerNodeID getTotallerNodeID();

	public void setTotallerNodeID(ITotallerNodeID totallerNodeID);
}
