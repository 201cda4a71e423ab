package com.dranetor.sdk.occa.report.application.audit;

import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Identifies one universe by its cuid and name.
 */
public interface IViewUniverseInfo extends IXMLSerializable {

	/**
	 * @return The universe Cuid.
	 */
	String getCuid();

	/**
	 * @return The universe name.
	 */
	String getName();

}
