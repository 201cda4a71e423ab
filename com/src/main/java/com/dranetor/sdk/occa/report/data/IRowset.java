/*
 * A cloneable rowset holding records in RecordBatches described by IRowsetMetaData. It also
 * carries a batch size, the first record key with a flag for consecutive keys, and a total count
 * with a flag for whether that count is known. Its data moves to and from XML as a string or
 * through a source or destination object, and its schema can be written to an XMLWriter.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import org.xml.sax.SAXException;

/**
 * The interface of {@link Rowset}.
 */
public interface IRowset extends IClone
{
	public int getBatchSize();

	public int getFirstRecordKey();

	public boolean getIsRecordKeyConsecutive();

	public boolean getIsTotalRecordKnown();

	public IRowsetMetaData getMetaData();

	public RecordBatches getRecordBatches();

	public int getTotalRecordCount();

	public String getXMLData() throws IOException;

	/**
	 * The source and destination are untyped Objects. Loading can fail on file access, I/O or XML
	 * parsing; saving can fail on I/O or with a ReportSDKException.
	 */
	public void loadFromXML(Object xmlSource) throws FileNotFoundException, IOException, SAXException;

	public void saveToXML(Object desination) throws IOException, ReportSDKException;

	public void setBatchSize(int batchSize);

	public void setFirstRecordKey(int recordKey);

	public void setIsRecordKeyConsecutive(boolean isRecordKeyConsecutive);

	public void setMetaData(IRowsetMetaData metaData);

	public void setRecordBatches(RecordBatches recordBatches);

	public void setTotalRecordCount(int totalRecordCount);

	public void setXMLData(String source) throws IOException;

	public void writeRowsetSchema(XMLWriter writer, XMLSerializationContext ctxt, String schemaNamespaceTag) throws IOException;
}
