package com.dranetor.sdk.occa.report.application.audit;

import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Collection;

/**
 * Read-only view of an audit result that can also be written to and read from XML.
 */
public interface IAuditResult extends IXMLSerializable {
	
	/**
	 * Retrieves the universe audit info that is stored.
	 * 
	 * @return Universe audit info that is stored
	 */
	IViewAuditInfo getViewAuditInfo();
	/**
	 * Retrieves the refresh audit info if any.
	 * 
	 * @return Collection<IRefreshAuditInfo>
	 */
	Collection<IRefreshAuditInfo> getRefreshAuditInfos();
}
