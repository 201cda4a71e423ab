/*
 * Holds named settings and where they are kept (a root key number, a company path and a key name),
 * filled from XML and queried through typed getters that fall back to built-in defaults. During
 * loading, each Name element selects the key under which the next Value element is stored in
 * m_RegValues. Lookups in that map match the key exactly, while the default branches compare keys
 * ignoring case.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * This is just for transfer the registry key
**/

public class RegistryKey implements IXMLSerializable
{

//
// The following regKeys are for the management/retrieval of data access client
// side registry values.
public static final  String RegRpt_PushDownGroupBy           = "PushDownGroupBy";
public static final  String RegRpt_SaveDataWithDoc           = "SaveDataWithDoc";
public static final  String RegRpt_SelectDistinctRecords     = "SelectDistinctRecords";
public static final  String RegRpt_AsyncSQL                  = "AsnycSQL";
public static final  String RegRpt_MaxNumOfRecords           = "MaxNumOfRecords";
public static final  String RegRpt_RowsetBatchSize           = "RowsetBatchSize";
public static final  String RegRpt_NumOfBrowsingRecords      = "NumOfBrowsingRecords";
public static final  String RegRpt_ReportStyle               = "ReportStyle";

private int       m_RootKey = 0x80000002;

private String    m_CompanyKey = "SOFTWARE\\Crystal Decisions\\9.0";

private String    m_KeyName = "ReportDocument";

private String    m_Name=null;

/**
 * Maps each setting name to its raw string value; both getters parse from these strings.
 */
private HashMap   m_RegValues = new HashMap();




public Object createMember(
	String eleName,
	Attributes attrs,
	XMLSerializationContext ctxt,
	Map objState,
	boolean[] bLoaded)
{
	// No child element is built as an object; every field arrives as text through readElement.
	return null;
}


public boolean getBooleanValue(String key)
{
  // A stored value wins over the defaults below, even if it is not one of the recognised true
  // spellings.
  String value=(String)m_RegValues.get(key);
  if(value!=null)
  {
	// The strings "1", "-1", "true" and "yes" (the last two in any case) count as true; any other
	// stored string, such as "0" or "no", gives false.
	if(value.equals("1")||value.equals("-1")||
	   value.equalsIgnoreCase("true")||value.equalsIgnoreCase("yes"))
	  return true;
	else
	return false;
  }
  else
  {
	//
	// Give the default value, if the registry value is not there
	//
	if(key.equalsIgnoreCase(RegRpt_AsyncSQL))
	  return false;
	else if(key.equalsIgnoreCase(RegRpt_PushDownGroupBy))
	  return false;
	else if(key.equalsIgnoreCase(RegRpt_SaveDataWithDoc))
	  return true;
	else if(key.equalsIgnoreCase(RegRpt_SelectDistinctRecords))
	  return false;
	else
	return false;
  }
}


public int getIntValue(String key)
{
  String value=(String)m_RegValues.get(key);
  if(value!=null)
  {
	// A stored value that is not a decimal integer makes Integer.parseInt throw
	// NumberFormatException.
	int intval=Integer.parseInt(value);
	return intval;
  }
  else
  {
	//
	// put some default value
	//
	if(key.equalsIgnoreCase(RegRpt_MaxNumOfRecords))
	  return -1;
	else if(key.equalsIgnoreCase(RegRpt_NumOfBrowsingRecords))
	  return 100;
	else if(key.equalsIgnoreCase(RegRpt_RowsetBatchSize))
	  return 100;
	else if(key.equalsIgnoreCase(RegRpt_ReportStyle))
	  return 0x9;
	else
	return 0;
  }
}




public void endElement(String eleName, Map objState)
{
}


public void readElement(
	String eleName,
	String sVal,
	Attributes attrs,
	Map objState)
{
	if (eleName.equals("RootKey"))
	m_RootKey = XMLConverter.getInt(sVal);
	else if (eleName.equals("CompanyKey"))
	m_CompanyKey = sVal;
	else if (eleName.equals("KeyName"))
	m_KeyName = sVal;
    else if (eleName.equals("Name"))
	m_Name = sVal;
    else if (eleName.equals("Value"))
	{
		// Relies on Name arriving before its Value: with Name "RowsetBatchSize" then Value "50",
		// getIntValue("RowsetBatchSize") returns 50.
		m_RegValues.put(m_Name,sVal);
	}
}

public void save(XMLWriter writer, XMLSerializationContext ctxt) 
	throws IOException 
{
	String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
	Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
	writer.writeStartElement("CrystalAnalysis.RegistryKey",attrs);
	saveContents(writer,ctxt);
	writer.writeEndElement("CrystalAnalysis.RegistryKey");
}


public void save(
	XMLWriter writer,
	String sTag,
	XMLSerializationContext ctxt) throws IOException 
{
	writer.writeStartObjectElement(sTag, "2", this, ctxt);
	saveContents(writer,ctxt);
	writer.writeEndElement(sTag);
}


public void saveContents(
	XMLWriter writer,
	XMLSerializationContext ctxt) throws IOException 
{
	// Only the three location fields are written; m_Name and the collected values in m_RegValues
	// are not.
	writer.writeIntElement("RootKey",
						   m_RootKey,
						   null);
	writer.writeTextElement("CompanyKey",
						   m_CompanyKey,
						   null);
	writer.writeTextElement("KeyName",
						   m_KeyName,
						   null);
}


public void startElement(String eleName, Map objState, Attributes attrs)
{
}
}
