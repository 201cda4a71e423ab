package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * A document that is open on a report server: its identity there and the properties that locate
 * its file.
 */
public interface IDocument
{
	/** The document's ID on the server. */
	public String getRemoteID();

	/**
	 * The ID is a plain String; this interface sets no format for it and no rule for null.
	 */
	public void setRemoteID(String remoteID);

	/** The properties that locate the document's file, such as its "path". */
	public PropertyBag getUID();

	public void setUID(PropertyBag uID);
}
