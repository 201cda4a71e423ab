/*
 * Describes one XML export format: its name, description, file extension, GUID, XSLT content held
 * as a string, and a flag for exporting blob fields, each with a getter and setter; IClone lets it
 * be copied and compared by content.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link XMLExportFormat}.
 */
public interface IXMLExportFormat extends IClone
{
	public String getName();

	public String getDescription();

	public String getFileExtension();

	public boolean getExportBlobField();

	public String getGuid();

	public String getXsltContent();

	public void setName(String _name);

	public void setDescription(String _description);

	public void setFileExtension(String _fileExtension);

	public void setExportBlobField(boolean _exportBlobField);

	public void setGuid(String _guid);

	public void setXsltContent(String _xsltContent);
}
