/*
 * Read-only contract for view audit data: a set of universe infos, serializable to XML.
 */
package com.dranetor.sdk.occa.report.application.audit;

import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Set;

public interface IViewAuditInfo extends IXMLSerializable {
	
	/**
	 * @return The universe infos stored.
	 */
	Set<IViewUniverseInfo> getUniverseInfos();

}
