/*
 * Holds a tabular result set made of field metadata, record batches holding the rows, and counters
 * such as total record count, batch size and first record key. It reads and writes an ADO-style
 * rowset XML. On load, SAX events reach an ADOXMLSerializationHelper, and once the closing "xml"
 * element arrives or loadFromXML finishes parsing, buildRowsetSchema and buildRowsetBatches turn
 * the helper's parsed schema and rows into m_schemaDef and RecordBatches. On save, saveADOXMLData
 * writes the schema, built from metadata if none is cached, and then the batches. The framework's
 * own object serialization embeds that ADO XML followed by the scalar counters.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.ThreadLocaleInformation;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKRuntimeException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SaveOption;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLObjectSerializer;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Rowset implements IRowset, IXMLSerializable
{
    private IRowsetMetaData m_RowsetMetaData = null;
    /**
     * -1 means the total is unknown; getIsTotalRecordKnown also treats Integer.MAX_VALUE as
     * unknown.
     */
    private int m_TotalRecordCount = -1;
    private int m_BatchSize = 100;
    private RecordBatches m_RowsetBatches = null;
    private boolean m_IsRecordKeyConsecutive = true;
    /**
     * Created lazily by getADOXMLHelper and filled while parsing; when it is present,
     * buildRowsetSchema takes the schema from the parsed XML instead of from the metadata.
     */
    private ADOXMLSerializationHelper m_adoXMLSerializationHelper = null; 
    /**
     * Schema cache read by writeRowsetSchema and built on demand; copyTo does not copy it.
     */
    private ADOXMLElementType m_schemaDef = null; 
    
    static final String SCHEMA_NS_ALIAS = "s:"; 
    static final String ELEMENT_TYPE_TAG = "ElementType"; 
    static final String ATTRIBUTE_TYPE_TAG = "AttributeType"; 
    static final String DATA_TYPE_TAG = "datatype"; 
    static final String SCHEMA_TAG = "Schema"; 
    static final String ADO_ROWSET_TAG = "xml"; 
    
    /**
     * Defaults to -1; written as the FirstRecordKey element and restored by readElement.
     */
    private int m_FirstRecordKey = -1;
    
    public Rowset(IRowset src) {
	src.copyTo(this, true);
    }

    public Rowset() {
    }

    /**
     * Turns the helper's parsed rows into a fresh RecordBatches that replaces m_RowsetBatches.
     * Each column's type string is fetched once and reused for every row, and rows that are not
     * ADOXMLRow are skipped.
     */
    void buildRowsetBatches() {
	if(m_adoXMLSerializationHelper == null) {
	    return;
	}
	RecordBatches recordBatches = new RecordBatches();
	RecordBatch thisBatch = null;
	int nCols = m_adoXMLSerializationHelper.getColumnCount();
	// A negative count leaves the current batches untouched; zero still passes, and each row then
	// yields an empty record.
	if(nCols < 0) {
	    return;
	}
	int nRows = m_adoXMLSerializationHelper.getRowCount();

	String[] valueType = new String[nCols];
	for (int idxCol = 0; idxCol < nCols; ++idxCol) {
	    valueType[idxCol] = m_adoXMLSerializationHelper.columnType(idxCol); 
	}

	for(int idxRow = 0; idxRow < nRows; ++idxRow) {
	    Object obj = m_adoXMLSerializationHelper.getRow(idxRow);
	    if(obj instanceof ADOXMLRow) {
		// Start a new batch on the first row, or when a row carries more columns than the schema.
		if(((ADOXMLRow)obj).getColumnCount() > nCols || thisBatch == null) { 
		    int nFirstRecordKey =  ((ADOXMLRow)obj).getFirstRecordKey();
		    thisBatch = new RecordBatch();
		    thisBatch.createCursor(CursorType.readOnly, 0);
		    // A negative key from the row is clamped, so -1 becomes 0.
		    thisBatch.setFirstRecordKey(Math.max(0, nFirstRecordKey));
		    recordBatches.add(thisBatch);
		}
		thisBatch.addNewRecord();
		// The record just appended is fetched back by index count - 1 so its values can be filled.
		Record thisRecord = thisBatch.getRecord(thisBatch.getRecordCount() - 1);
		for(int idxCol = 0; idxCol < nCols; ++idxCol) {
		    String strValue = ((ADOXMLRow)obj).getValue(idxCol);
		    Object objValue = null;
		    // A null string is not parsed; the else branch stores null at the next position
		    // through addValue, which keeps column positions aligned.
		    if(strValue != null) {
			try {
			    objValue = m_adoXMLSerializationHelper.parse(valueType[idxCol], strValue);
			}
			catch(RuntimeException e) {
			    // Collect the field details for the error message
			    String strFieldName = "";
			    String strFieldValueType = "";
			    String strErrorMsgLabel = "Error_FailToConvertColumnValue"; 
			    if(m_RowsetMetaData != null) {
				Fields fields = m_RowsetMetaData.getDataFields();
				if(fields != null && idxCol < fields.size()) {
				    IField field = fields.getField(idxCol);
				    if(field != null) {
					strFieldName = field.getName();
					strFieldValueType = field.getType().toString();
				    }
				}
			    } 
			    
			    
			    Object[] params = new Object[5];
			    params[0] = Integer.toString(idxCol);
			    params[1] = strFieldName;
			    params[2] = strFieldValueType;
			    params[3] = valueType[idxCol];
			    params[4] = strValue;
			    // Doubled quotes in MessageFormat give a literal single quote, so column 3 prints
			    // as Column:'3'.
			    MessageFormat form = new MessageFormat("Fail to deserialize a rowset column value (Column:''{0}'', Field Name:''{1}'', Field Value Type:''{2}'', Type:''{3}'', Value:''{4}'')."); 
			    strErrorMsgLabel = form.format(params);
			    CrystalResourcesFactory sdkResourceFactory = new CrystalResourcesFactory("com.dranetor.sdk.occa.resources.sdkErrorStrings"); 
			    // The original parse failure is kept as the cause, and the five params are passed
			    // along for the localized message.
			    ReportSDKRuntimeException ex = new ReportSDKRuntimeException("CRSDK00002566", -2147215357, sdkResourceFactory, strErrorMsgLabel, params, ThreadLocaleInformation.GetProductLocale(), e);                   
			    throw ex;                                            
			}
			thisRecord.add(objValue);
		    }
		    else {
			thisRecord.addValue(thisRecord.size(), objValue);
		    }
		}
	    }
	}// for loop	
	setRecordBatches(recordBatches);
    }

    /**
     * With no helper, meaning the rowset was built in memory, the schema comes from the metadata
     * fields. Each field's long name in the preferred viewing locale serves as both names, along
     * with its length and its variant type string, and null fields are skipped. With a helper, the
     * parsed schema is taken as is. With neither, m_schemaDef is left unchanged.
     */
    void buildRowsetSchema() {
	if(m_adoXMLSerializationHelper == null) {
	    if (m_RowsetMetaData == null) {
		return; 
	    }
	    m_schemaDef = new ADOXMLElementType(); 
	    Fields fields = m_RowsetMetaData.getDataFields();
	    int nFields = fields.size();
	    for(int idx = 0; idx < nFields; ++idx) {
		IField field = fields.getField(idx);
		if(field != null) {
		    m_schemaDef.addNew(field.getLongName(ThreadLocaleInformation.GetPreferredViewingLocale()), 
				       field.getLongName(ThreadLocaleInformation.GetPreferredViewingLocale()), 
				       field.getLength(), 
				       field.getType().toVariantTypeString(),
				       true);	   
		}
	    }
	}
	else {
	    m_schemaDef =  m_adoXMLSerializationHelper.getSchemaDef(); 
	}
    }

    /**
     * Creates an empty Rowset and lets copyTo fill it, so deepClone decides whether metadata and
     * batches are cloned or shared.
     */
    public Object clone(boolean deepClone)
    {
	IRowset rowset = new Rowset();
	copyTo(rowset, deepClone);
	return rowset;
    }

    /**
     * Scalars are always copied. Metadata and batches are cloned when deepCopy is set and they are
     * non-null; otherwise the destination shares the same references, including null.
     */
    public void copyTo(Object destObject, boolean deepCopy) {
	if(destObject == null) {
	    throw new ReportSDKNullPointerException("CRSDK00001361"); 
	}
	if(!(destObject instanceof IRowset)) {
	    throw new ReportSDKClassCastException("CRSDK00001975"); 
	}
	IRowset destRowset = (IRowset) destObject;
	destRowset.setTotalRecordCount(m_TotalRecordCount);	
	
	// m_adoXMLSerializationHelper is not copied; it is only used to deserialize XML
	
	destRowset.setIsRecordKeyConsecutive(m_IsRecordKeyConsecutive);
	destRowset.setBatchSize(m_BatchSize);
	destRowset.setFirstRecordKey(m_FirstRecordKey);
	
	if((m_RowsetMetaData != null) && deepCopy) {
	    destRowset.setMetaData((IRowsetMetaData) m_RowsetMetaData.clone(deepCopy));
	}
	else {
	    destRowset.setMetaData(m_RowsetMetaData);
	}
	
	if((m_RowsetBatches != null) && deepCopy) {
	    destRowset.setRecordBatches((RecordBatches) m_RowsetBatches.clone(deepCopy));
	}
	else {
	    destRowset.setRecordBatches(m_RowsetBatches);
	}
    }

    /**
     * Called by the serializer for each child object element. MetaData and RecordBatches are
     * stored, and objects for other names are created and returned but not kept. A null result
     * leaves the existing field as it was.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
	Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
	if(eleName.equals("MetaData")) {    
	    if(newObj != null) {
		m_RowsetMetaData = (IRowsetMetaData) newObj;
	    }
	}
	else {
	    if(eleName.equals("RecordBatches")) {
		if(newObj != null) {
		    m_RowsetBatches = (RecordBatches) newObj;
		}		
	    }
	}
	return newObj;
    }

    /**
     * Every non-empty closing tag goes to the helper first, so that it finishes its own element
     * before the root "xml" close triggers the schema and batch build.
     */
    public void endElement(String eleName, Map objState) {
	if((eleName == null) || (eleName.length() == 0)) {
	    return;
	}    
	if(m_adoXMLSerializationHelper != null) {
	    m_adoXMLSerializationHelper.endElement(eleName, objState);    
	}
	if(eleName.equals(ADO_ROWSET_TAG)) {
	    buildRowsetSchema(); 
	    buildRowsetBatches();   		
	} 	
    }

    /**
     * The time zone description only matters when the helper is first created; later calls return
     * the existing helper and ignore the argument.
     */
    ADOXMLSerializationHelper getADOXMLHelper(String timeZoneDesp) {
	if(m_adoXMLSerializationHelper == null) {
	    m_adoXMLSerializationHelper = new ADOXMLSerializationHelper(timeZoneDesp);
	}
	return m_adoXMLSerializationHelper;
    }

    public int getBatchSize()
    {
	return m_BatchSize;
    }

    public int getFirstRecordKey()
    {
	return m_FirstRecordKey;
    }

    public boolean getIsRecordKeyConsecutive()
    {
	return m_IsRecordKeyConsecutive;
    }

    /**
     * For example, -1 and Integer.MAX_VALUE give false and 250 gives true.
     */
    public boolean getIsTotalRecordKnown()
    {
	return (m_TotalRecordCount != Integer.MAX_VALUE) && (m_TotalRecordCount != -1);
    }

    /**
     * Creates empty metadata on first access so callers never get null; hasContent goes through
     * here, so even a comparison can create it.
     */
    public IRowsetMetaData getMetaData() {
	if (m_RowsetMetaData == null) {
	    m_RowsetMetaData = new RowsetMetaData();
	}
	return m_RowsetMetaData;
    }

    public RecordBatches getRecordBatches()
    {
	if (m_RowsetBatches == null) {
	    m_RowsetBatches = new RecordBatches();
	}
	return m_RowsetBatches;
    }

    public int getTotalRecordCount()
    {
	return m_TotalRecordCount;
    }

    /**
     * Namespace declarations written on the root "xml" element so the s:, dt:, rs: and z: prefixes
     * used below resolve.
     */
    Properties getXMLAttributes() {
	Properties attrs = new Properties ();
	attrs.setProperty("xmlns:s","uuid:BDC6E3F0-6DA3-11d1-A2A3-00AA00C14882"); 
	attrs.setProperty("xmlns:dt","uuid:C2F41010-65B3-11d1-A29F-00AA00C14882"); 
	attrs.setProperty("xmlns:rs","urn:schemas-microsoft-com:rowset"); 
	attrs.setProperty("xmlns:z","#RowsetSchema"); 
	attrs.setProperty("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance"); 
	return attrs;    
    }
    
        	

    /**
     * This function is used to get XML string from the rowset
     * @return The XML string
     */
    public String getXMLData() throws IOException {
	// Writes without the embedded metadata through saveToXMLEx; ByteArrayOutputStream.toString
	// decodes with the platform default charset.
	String strData = null;
	ByteArrayOutputStream desination = new ByteArrayOutputStream();
	saveToXMLEx(desination, 0, 0, -1, -1, true);
	desination.flush();
	strData = desination.toString();
	return strData;
    }
    
	 
    /**
     * Compares field by field and stops at the first difference. Metadata and batches are read
     * through the getters, so a null on either side becomes an empty object before CloneUtil
     * compares them.
     */
    public boolean hasContent(Object srcRowset) {
	if(srcRowset == null) {
	    return false; 
	}
	if(!(srcRowset instanceof IRowset)) {
	    return false; 
	}
	IRowset rowset = (IRowset) srcRowset; 
	if(m_TotalRecordCount != rowset.getTotalRecordCount()) {
	    return false; 
	}
	if(m_BatchSize != rowset.getBatchSize()) {
	    return false; 
	}	
	if(m_IsRecordKeyConsecutive != rowset.getIsRecordKeyConsecutive()) {
	    return false; 
	}
	if(m_FirstRecordKey != rowset.getFirstRecordKey()) {
	    return false; 
	}
	if(!CloneUtil.hasContent(getMetaData(), rowset.getMetaData())) {
	    return false; 
	}	
	if(!CloneUtil.hasContent(getRecordBatches(), rowset.getRecordBatches())) {
	    return false; 
	}
	return true;	  
    }
    
    /**
     * This function is used to get the XML string and load the rowset object from the XML string
     * @param xmlSource The stream containing a XML string for the rowset xml format
     */
    public void loadFromXML(Object xmlSource) throws FileNotFoundException, IOException, SAXException  {
	    // Any source that is not an InputStream is rejected. The helper is reset so rows from an
	    // earlier load are not mixed in, and schema and batches are then built from the fresh
	    // parse.
	    if(!(xmlSource instanceof InputStream)) {
		throw new ReportSDKClassCastException("CRSDK00001976");	
	    } 
	    XMLObjectSerializer objectSerializer = new XMLObjectSerializer();
	    ADOXMLSerializationHelper helper = getADOXMLHelper(null);
	    helper.reset();
	    ADOSAXParserHandler adoSAXParserHandler = new ADOSAXParserHandler(helper);
	    objectSerializer.setHandler(adoSAXParserHandler);
	    objectSerializer.load((InputStream) xmlSource);	    
	    buildRowsetSchema();
	    buildRowsetBatches();
	    objectSerializer = null; 
	    adoSAXParserHandler = null; 
    }

    /**
     * Restores the scalar children written by saveContents; unknown names are ignored.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
	if (eleName.equals("TotalRecordCount"))	{
	    m_TotalRecordCount = XMLConverter.getInt(sVal);
	}
	else {
	    if (eleName.equals("BatchSize")) {
		m_BatchSize = XMLConverter.getInt(sVal);
	    }
	    else {
		if (eleName.equals("RecordKeyConsecutive")) {
		    m_IsRecordKeyConsecutive = XMLConverter.getBooleanValue(sVal);
		}
		else {
		    if (eleName.equals("FirstRecordKey")) {
			m_FirstRecordKey = XMLConverter.getInt(sVal);
		    }
		}
	    }
	}
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // Uses a fixed root element name together with the type header attributes derived from the
        // class name.
        writer.writeStartElement("PriteRio.Rowset", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.Rowset");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws IOException
    {
        // Same contents as the other save, wrapped under the caller's tag instead of the fixed
        // root name.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }
    
    /**
     * Writes, in order: the root "xml" element, s:Schema, the ElementType column list, optionally
     * MetaData inside the schema, the schema close, rs:data holding the batches, and the root
     * close. getRecordBatches makes sure an empty batch set is written when none exists.
     */
    void saveADOXMLData(XMLWriter writer, XMLSerializationContext ctxt, boolean includeMetadata) throws IOException {
	// Get xml attributes
	Properties adoXMLAttrs = getXMLAttributes();
	writer.writeStartElement(ADO_ROWSET_TAG, adoXMLAttrs);
	
	Properties schemaAttrs = ADOXMLSerializationHelper.getSchemaXMLAttributes();
	writer.writeStartElement(SCHEMA_NS_ALIAS + SCHEMA_TAG, schemaAttrs);
	
	writeRowsetSchema(writer, ctxt, SCHEMA_NS_ALIAS);
	if(includeMetadata == true) {
	    // The metadata is embedded only for framework serialization; the plain XML export passes
	    // false.
	    writer.writeObjectElement((IXMLSerializable) this.m_RowsetMetaData, "MetaData", ctxt);
	}
	writer.writeEndElement(SCHEMA_NS_ALIAS + SCHEMA_TAG);	
	// write the data out
	writer.writeObjectElement(getRecordBatches(), "rs:data", ctxt); 
	writer.writeEndElement(ADO_ROWSET_TAG);	
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
	// The ADO XML comes first, then the four scalars that readElement reads back.
	saveADOXMLData(writer, ctxt, true);
        writer.writeIntElement("TotalRecordCount", m_TotalRecordCount, null);
        writer.writeBooleanElement("RecordKeyConsecutive", m_IsRecordKeyConsecutive, null);
	writer.writeIntElement("BatchSize", m_BatchSize, null);
	writer.writeIntElement("FirstRecordKey", m_FirstRecordKey, null);
    }
    
    /**
     * This function is used to get the XML text and output to a stream
     * @param desination The OutputStream
     */
    public void saveToXML(Object desination) throws IOException, ReportSDKException  {
	saveToXMLEx(desination, 0, 0, -1, -1, true);
    }
    
    // If there is no start row or cRows number, please set them to -1
    void saveToXMLEx(Object destination, int lStartRow, int lStartCol, int cRows, int cCols, boolean vbSpecialField) throws IOException {
	// The destination must be an OutputStream, or the cast throws ClassCastException; the flush
	// pushes buffered output into the stream.
	XMLWriter writer = new XMLWriter((OutputStream)destination, new SaveOption());
	XMLSerializationContext ctxt = new XMLSerializationContext();
	saveADOXMLData(writer, ctxt, false);
	writer.flush();
    }

    public void setBatchSize(int batchSize) {
	m_BatchSize = batchSize;
    }

    public void setFirstRecordKey(int recordKey)
    {
	m_FirstRecordKey = recordKey;
    }

    public void setIsRecordKeyConsecutive(boolean isRecordKeyConsecutive)
    {
	m_IsRecordKeyConsecutive = isRecordKeyConsecutive;
    }

    public void setMetaData(IRowsetMetaData metaData)
    {
	m_RowsetMetaData = metaData;
    }

    public void setRecordBatches(RecordBatches recordBatches)
    {
	m_RowsetBatches = recordBatches;
    }

    public void setTotalRecordCount(int totalRecordCount)
    {
	m_TotalRecordCount = totalRecordCount;
    }
    
    /**
     * This function is used to set XML string to load the rowset object from the XML string
     * @param source the XML string in the rowset xml format
     */
    public void setXMLData(String source) throws IOException
    {
	if(source == null) {
	    throw new ReportSDKNullPointerException("CRSDK00001362");
	}
	// getBytes uses the platform default charset, which matches the decoding done in getXMLData.
	byte[] sourceBytes = source.getBytes();
	ByteArrayInputStream inputStream = new ByteArrayInputStream(sourceBytes);
	try {
	    loadFromXML((Object)inputStream);
	}
	catch(SAXException x) {
	    // The SAXException is rethrown as an IOException that keeps the original as its cause,
	    // matching this method's throws clause.
	    throw (IOException) new IOException(x.getMessage()).initCause(x);
	}
	inputStream = null; // gc.
    }

    public void startElement(String eleName, Map objState, Attributes attrs) {
	if((eleName == null) || (eleName.length() == 0)) {
	    return;
	}
	// A time zone description in objState under CLIENT_TIMEZONE_DESP is passed along, but it only
	// takes effect when this call creates the helper.
	String timeZoneDesp = null; 
	if(objState.containsKey("CLIENT_TIMEZONE_DESP")) {
	    timeZoneDesp = (String)objState.get("CLIENT_TIMEZONE_DESP"); 
	}
	getADOXMLHelper(timeZoneDesp).startElement(eleName, objState, attrs);
    }
    
    public void writeRowsetSchema(XMLWriter writer, XMLSerializationContext ctxt, String schemaNamespaceTag) throws IOException {
	// The schema is built lazily here, from metadata when no helper exists.
	if(m_schemaDef == null) { 
	    buildRowsetSchema();
	}
	
	if ( m_schemaDef == null) {
	    // OK for empty recordset or if passed an empty object to save to file.
	    // return without saving anything.
	    return; 
	}
	Properties attrs = m_schemaDef.getXMLAttributes();
	// Each column becomes an AttributeType element holding an empty datatype element. The
	// attributes carry the column details, so nothing goes in the element bodies.
	writer.writeStartElement(schemaNamespaceTag + ELEMENT_TYPE_TAG, attrs);
	int nCols = m_schemaDef.size(); 
	for(int idxCol = 0; idxCol < nCols; ++idxCol) {
	    Properties colAttrs = m_schemaDef.getColumnXMLAttributes(idxCol);
	    writer.writeStartElement(schemaNamespaceTag + ATTRIBUTE_TYPE_TAG, colAttrs);      
	    Properties dataTypeAttrs = m_schemaDef.getDatatypeXMLAttributes(idxCol);
	    writer.writeStartElement(schemaNamespaceTag + DATA_TYPE_TAG, dataTypeAttrs);
	    writer.writeEndElement(schemaNamespaceTag + DATA_TYPE_TAG);	 
	    writer.writeEndElement(schemaNamespaceTag + ATTRIBUTE_TYPE_TAG);
	}	  
	writer.writeEndElement(schemaNamespaceTag + ELEMENT_TYPE_TAG);
    }

}
