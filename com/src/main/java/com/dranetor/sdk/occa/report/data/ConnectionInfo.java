package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.PasswordEncryptHelper;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.Map;

import org.xml.sax.Attributes;

public class ConnectionInfo implements IXMLSerializable, IXMLSerializationOptions, IConnectionInfo, IClone
{

	//
	// Private members
	//
	private String m_Password = null;
	private String m_UserName = null;
	private PropertyBag m_Attributes = null;
	private ConnectionInfoKind m_ConnectionKind = ConnectionInfoKind.unknown;
	private static final String CONNINFO_DATASOURCE_FILE = "DATASOURCE";
	private static final String CONNINFO_SCHEMA_FILE = "SCHEMA_FILE";
	private DataSourceLanguageLevel m_dataSourceLanguageLevel = DataSourceLanguageLevel.UNILINGUAL;

	//
	// Constructor(s) and begin/end construction
	//
		public ConnectionInfo(IConnectionInfo src)
	{
		// This is a deep copy, so the new object does not share an attribute bag with src.
		src.copyTo(this, true);
	}

	public ConnectionInfo()
	{

	}

	//
	// Implementation: IClone
	//
		public Object clone(boolean deepClone)
	{
		// The result is created as a ConnectionInfo, whatever concrete type this object is.
		IConnectionInfo newConnInfo = new ConnectionInfo();
		copyTo(newConnInfo, deepClone);
		return newConnInfo;
	}

		/**
		 * Password, user name, kind and language level are always copied. The attribute bag is
		 * cloned only for a deep copy of a non-null bag; otherwise the destination shares this
		 * object's bag, or gets null.
		 */
		public void copyTo(Object destObject, boolean deepCopy)
	{
		if (destObject == null)
		{
			throw new ReportSDKNullPointerException("CRSDK00001335");
		}
		if (!(destObject instanceof IConnectionInfo))
		{
			throw new ReportSDKClassCastException("CRSDK00001869");
		}
		IConnectionInfo realDestObject = (IConnectionInfo)destObject;
		realDestObject.setPassword(m_Password);
		realDestObject.setUserName(m_UserName);
		realDestObject.setKind(m_ConnectionKind);
		if (m_Attributes != null && deepCopy)
		{
			realDestObject.setAttributes((PropertyBag)m_Attributes.clone(deepCopy));
		}
		else
		{
			realDestObject.setAttributes(m_Attributes);
		}
		realDestObject.setDataSourceLanguageLevel(this.m_dataSourceLanguageLevel);
	}

	//
	// Implementation: IXMLSerializationOptions
	//
		public boolean skipWritingIdenticalObject()
	{
		return true;
	}

	//
	// Implementation: IXMLSerializable
	//
		public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		// Only the member element named "Attributes" is kept; any other created object is returned
		// to the reader but is not stored.
		Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if (eleName.equals("Attributes"))
		{
			m_Attributes = (PropertyBag)newObject;
		}
		return newObject;
	}

		public void endElement(String ele, Map objState)
	{
	}

		public void readElement(String ele, String chars, Attributes attrs, Map objState)
	{
		if (ele.equals("UserName"))
		{
			m_UserName = chars;
		}
		else if (ele.equals("Password"))
		{
			// Stored values are encrypted in saveContents, so they are decrypted here before being
			// kept in memory.
			m_Password = PasswordEncryptHelper.decryptPassword(chars);
		}
		else if (ele.equals("Kind"))
		{
			m_ConnectionKind = ConnectionInfoKind.from_string(chars);
		}
		else if (ele.equals("DataSourceLanguageLevel"))
		{
			m_dataSourceLanguageLevel = ConnectionInfo.DataSourceLanguageLevel.valueOf(chars);
		}
	}

		public void save(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		java.util.Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

		writer.writeStartElement("PriteRio.ConnectionInfo", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio.ConnectionInfo");
	}

		public void save(XMLWriter writer, String name, XMLSerializationContext ctxt) throws java.io.IOException
	{
		writer.writeStartObjectElement(name, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(name);
	}

		/**
		 * The element names written here must stay the same as the names readElement looks for, or
		 * a saved value will not be read back.
		 */
		public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException
	{
		writer.writeTextElement("UserName", m_UserName, null);

		// The password is never written in the clear; readElement reverses this step.
		String encodedPassword = PasswordEncryptHelper.encryptPassword(m_Password);

		writer.writeTextElement("Password", encodedPassword, null);
		writer.writeObjectElement(m_Attributes, "Attributes", ctxt);
		writer.writeEnumElement("Kind", m_ConnectionKind, null);
		writer.writeEnumElement("DataSourceLanguageLevel", m_dataSourceLanguageLevel, null);
	}

		public void startElement(String ele, Map objState, Attributes attrs)
	{
	}

	//
	// Implementation: IConnectionInfo
	//
		public PropertyBag getAttributes()
	{
		if (m_Attributes == null)
		{
			m_Attributes = new PropertyBag();
		}
		return m_Attributes;
	}

		public ConnectionInfoKind getKind()
	{
		return m_ConnectionKind;
	}

		public String getPassword()
	{
		return m_Password;
	}

		public String getUserName()
	{
		return m_UserName;
	}

	/*
	 * This method doesn't relate to the abstract implementation of an object but needed for XML serialization
	 */
		public boolean hasContent(Object obj)
	{
		if (obj == null)
		{
		//If null
			return false;
		}

		if ((obj instanceof IConnectionInfo) == false)
		{
			return false;
		}

		IConnectionInfo conInfo = (IConnectionInfo)obj;

		if (CloneUtil.equalStrings(m_Password, conInfo.getPassword()) == false)
		{
			return false;
		}
		if (m_ConnectionKind != conInfo.getKind())
		{
			return false;
		}
		if (CloneUtil.equalStrings(m_UserName, conInfo.getUserName()) == false)
		{
			return false;
		}
		if (CloneUtil.hasContent(getAttributes(), conInfo.getAttributes()) == false)
		{
			return false;
		}
		if (m_dataSourceLanguageLevel != conInfo.getDataSourceLanguageLevel())
		{
			return false;
		}
		return true;
	}

		public void setAttributes(PropertyBag attributes)
	{
		this.m_Attributes = attributes;
	}

		/**
		 * Rejects null, so m_ConnectionKind is never null after a set; it begins as unknown.
		 */
		public void setKind(ConnectionInfoKind kind)
	{
		//kind cannot be null
		if (kind == null)
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001870");
		}
		m_ConnectionKind = kind;
	}

		public void setPassword(String password)
	{
		m_Password = password;
	}

		public void setUserName(String userName)
	{
		m_UserName = userName;
	}

		/**
		 * Returns true when both connections point at the same source. Without completeMatching,
		 * an attribute that is null or empty on either side is ignored, so a sparse connection can
		 * match a fuller one. The order of checks is not significant, because each failed check
		 * returns false at once.
		 */
		public boolean isMatch(IConnectionInfo info, boolean completeMatching)
	{
		ConnectionInfoKind kind1 = m_ConnectionKind, kind2 = info.getKind();
		// attr1 is read from the field and may be null; attr2 comes through getAttributes(), which
		// for a ConnectionInfo creates an empty bag rather than returning null.
		PropertyBag attr1 = m_Attributes, attr2 = info.getAttributes();

		//
		// We can only compare to non-null property bags
		//
		if (attr1 == null || attr2 == null)
		{
			return false;
		}

		//
		// If one connection info is for ebis and the other is not, they can not be equivalent
		//
		if ( isEBISConnection() != info.isEBISConnection() )
		{
			return false;
		}

		//
		// Non-matching kinds are only compared further for SQL/CRQE combinations
		// or unknown kinds, and never when complete matching is requested.
		//
		if (kind1 != kind2)
		{
			if(!completeMatching)
			{
				String serverType1 = null, serverType2 = null;
				String serverName1 = null, serverName2 = null;
				String databaseName1 = null, databaseName2 = null;

				if(    ((kind1 == ConnectionInfoKind.SQL) && (kind2 == ConnectionInfoKind.CRQE))
					|| ((kind2 == ConnectionInfoKind.SQL) && (kind1 == ConnectionInfoKind.CRQE))
					|| (kind1 == ConnectionInfoKind.unknown)
					|| (kind2 == ConnectionInfoKind.unknown))
				{
					// These helpers read values only for kinds 1 and 5 and return null for every
					// other kind, and a null value passes the lenient test below.
					serverType1 = getServerType(kind1, attr1);
					serverType2 = getServerType(kind2, attr2);
					serverName1 = getServerName(kind1, attr1);
					serverName2 = getServerName(kind2, attr2);
					databaseName1 = getDatabaseName(kind1, attr1);
					databaseName2 = getDatabaseName(kind2, attr2);

					if( !equalStringsIgnoreEmpty(serverType1, serverType2, false))
					{
						return false;
					}
					if( !equalStringsIgnoreEmpty(serverName1, serverName2, false))
					{
						return false;
					}
					if( !equalStringsIgnoreEmpty(databaseName1, databaseName2, false))
					{
						return false;
					}

					return true;
				}
			}

			return false;
		}

		//
		// Check by kind first, and then by sub kinds where appropriate.
		//
		switch (kind1.value())
		{
			case ConnectionInfoKind._SQL:
			{
				//
				// First compare the server types and the server names. If
				// those two are not the same, we certainly don't have equivalence.
				//
				String serverType1 = (String)attr1.get("Server Type");
				String serverType2 = (String)attr2.get("Server Type");
				if (equalStringsIgnoreEmpty(serverType1, serverType2, completeMatching) == false)
				{
					return false;
				}

				String serverName1 = (String)attr1.get("Server Name");
				String serverName2 = (String)attr2.get("Server Name");
				if (equalStringsIgnoreEmpty(serverName1, serverName2, completeMatching) == false)
				{
					return false;
				}

				String databaseName1 = (String)attr1.get("Database Name");
				String databaseName2 = (String)attr2.get("Database Name");
				if (equalStringsIgnoreEmpty(databaseName1, databaseName2, completeMatching) == false)
				{
					return false;
				}

				String libName1 = (String)attr1.get("Database DLL");
				String libName2 = (String)attr2.get("Database DLL");
				if (isEqualDatabaseDllName(libName1, libName2, completeMatching) == false)
				{
					return false;
				}

				//
				// For a JDBC connection (by server type or by DLL), we need to agree
				// on the database class name and the URL.
				//
				if ( (serverType1 != null && serverType1.startsWith("JDBC"))
					 || (libName1 != null && libName1.equalsIgnoreCase("crdb_jdbc.dll")) )
				{
					String databaseClassName1 = (String)attr1.get("Database Class Name");
					String databaseClassName2 = (String)attr2.get("Database Class Name");
					if (equalStringsIgnoreEmpty(databaseClassName1, databaseClassName2, completeMatching) == false)
					{
						return false;
					}

					String URI1 = (String)attr1.get("Connection URL");
					String URI2 = (String)attr2.get("Connection URL");
					if (equalStringsIgnoreEmpty(URI1, URI2, completeMatching) == false)
					{
						return false;
					}
				}

				//
				// For a Javabean connection (by server type or by DLL), we need to agree on the following:
				// Data Source Type, POJO Package Name, POJO Class Name,
				//	POJO Project Name and POJO Type Path.
				//
				if ( (serverType1 != null && serverType1.startsWith("Javabean"))
					|| (libName1 != null && libName1.equalsIgnoreCase("crdb_javabeans.dll")) )
				{
					String datasourceType1 = (String)attr1.get("Data Source Type");
					String datasourceType2 = (String)attr2.get("Data Source Type");
					if (equalStringsIgnoreEmpty(datasourceType1, datasourceType2, completeMatching) == false)
					{
						return false;
					}

					String pojoPackageName1 = (String)attr1.get("POJO Package Name");
					String pojoPackageName2 = (String)attr2.get("POJO Package Name");
					if (equalStringsIgnoreEmpty(pojoPackageName1, pojoPackageName2, completeMatching) == false)
					{
						return false;
					}

					String pojoClassName1 = (String)attr1.get("POJO Class Name");
					String pojoClassName2 = (String)attr2.get("POJO Class Name");
					if (equalStringsIgnoreEmpty(pojoClassName1, pojoClassName2, completeMatching) == false)
					{
						return false;
					}

					String pojoProjectName1 = (String)attr1.get("POJO Project Name");
					String pojoProjectName2 = (String)attr2.get("POJO Project Name");
					if (equalStringsIgnoreEmpty(pojoProjectName1, pojoProjectName2, completeMatching) == false)
					{
						return false;
					}

					String pojoTypePath1 = (String)attr1.get("POJO Type Path");
					String pojoTypePath2 = (String)attr2.get("POJO Type Path");
					if (equalStringsIgnoreEmpty(pojoTypePath1, pojoTypePath2, completeMatching) == false)
					{
						return false;
					}
				}

				//
				// For XML/flat file connections, also compare the DATASOURCE
				// and SCHEMA_FILE attributes.
				//
				if ((serverType1 != null && (serverType1.startsWith("XML") || serverType1.startsWith("Text Files")))
					|| (libName1 != null && (libName1.equalsIgnoreCase("crdb_xml.dll") || libName1.equalsIgnoreCase("crdb_cstext.dll"))))
				{
					String dataSource1 = attr1.getStringValue(CONNINFO_DATASOURCE_FILE);
					String dataSource2 = attr2.getStringValue(CONNINFO_DATASOURCE_FILE);
					if (equalStringsIgnoreEmpty(dataSource1, dataSource2, completeMatching) == false)
					{
						return false;
					}

					String schemaFile1 = attr1.getStringValue(CONNINFO_SCHEMA_FILE);
					String schemaFile2 = attr2.getStringValue(CONNINFO_SCHEMA_FILE);
					if (equalStringsIgnoreEmpty(schemaFile1, schemaFile2, completeMatching) == false)
					{
						return false;
					}
				}

				//
				// Compare the "Web Service URL" attribute if it exists
				//
				String wsURL1 = (String)attr1.get("Web Service URL");
				String wsURL2 = (String)attr2.get("Web Service URL");
				if (equalStringsIgnoreEmpty(wsURL1, wsURL2, completeMatching) == false)
				{
					return false;
				}

				//
				// Compare "Info Object Cuid" attribute if it exists
				//
				String connInfoObjectCUID = (String)attr1.get("Info Object Cuid");
				String connInfoObjectCUID2 = (String)attr2.get("Info Object Cuid");
				if (equalStringsIgnoreEmpty(connInfoObjectCUID, connInfoObjectCUID2, completeMatching) == false)
				{
					return false;
				}

				return true;
			}
			case ConnectionInfoKind._query:
			case ConnectionInfoKind._metaData:
			{
				String URI1 = (String)attr1.get("URI");
				String URI2 = (String)attr2.get("URI");

				//
				// Always require an exact URI match here.
				//
				return equalStringsIgnoreEmpty(URI1, URI2, true);
			}
			case ConnectionInfoKind._DBFile:
			{
				//
				// First make sure the URI is the same
				//
				String URI1 = (String)attr1.get("URI");
				String URI2 = (String)attr2.get("URI");

				//
				// Always require an exact URI match here.
				//
				if (equalStringsIgnoreEmpty(URI1, URI2, true) == false)
				{
					return false;
				}

				//
				// Then compare the database DLLs
				//
				String libName1 = (String)attr1.get("Database DLL");
				String libName2 = (String)attr2.get("Database DLL");
				return isEqualDatabaseDllName(libName1, libName2, true);
			}
			case ConnectionInfoKind._CRQE:
			{
				String libName1 = (String)attr1.get("Database DLL");
				String libName2 = (String)attr2.get("Database DLL");
				if (isEqualDatabaseDllName(libName1, libName2, completeMatching) == false)
				{
					return false;
				}

				// These three QE fields always use lenient matching, even when completeMatching is
				// set; only the DLL check follows the flag.
				String bsDatabaseType1 = (String)attr1.get("QE_DatabaseType");
				String bsDatabaseType2 = (String)attr2.get("QE_DatabaseType");
				if (equalStringsIgnoreEmpty(bsDatabaseType1, bsDatabaseType2, false) == false)
				{
					return false;
				}

				String bsServerDesc1 = (String)attr1.get("QE_ServerDescription");
				String bsServerDesc2 = (String)attr2.get("QE_ServerDescription");
				if (equalStringsIgnoreEmpty(bsServerDesc1, bsServerDesc2, false) == false)
				{
					return false;
				}

				String bsDatabaseName1 = (String)attr1.get("QE_DatabaseName");
				String bsDatabaseName2 = (String)attr2.get("QE_DatabaseName");
				if (equalStringsIgnoreEmpty(bsDatabaseName1, bsDatabaseName2, false) == false)
				{
					return false;
				}

				PropertyBag logonProperties1 = (PropertyBag)attr1.get("QE_LogonProperties");
				PropertyBag logonProperties2 = (PropertyBag)attr2.get("QE_LogonProperties");

				// With complete matching the two logon bags must be equal as objects; without it,
				// a missing bag on either side counts as a match.
				if (completeMatching)
				{
					return CloneUtil.equalObjects(logonProperties1, logonProperties2);
				}
				else if (logonProperties1 == null || logonProperties2 == null)
				{
					return true;
				}

				// Without complete matching, only logon properties present in both bags must agree
				IStrings pIDs1 = logonProperties1.getPropertyIDs();
				int nIDs = pIDs1.size();
				for (int i = 0; i < nIDs; ++i)
				{
					String pID = pIDs1.getString(i);
					if (pID != null && logonProperties2.containsKey(pID))
					{
						Object value1 = logonProperties1.get(pID);
						Object value2 = logonProperties2.get(pID);
						if (CloneUtil.equalObjects(value1, value2) == false)
						{
							return false;
						}
					}
				}
				return true;
			}
			case ConnectionInfoKind._OLAP:
			{
				String serverName1 = (String)attr1.get("Server Name");
				String serverName2 = (String)attr2.get("Server Name");
				if (equalStringsIgnoreEmpty(serverName1, serverName2, completeMatching) == false)
				{
					return false;
				}

				String databaseName1 = (String)attr1.get("Database Name");
				String databaseName2 = (String)attr2.get("Database Name");
				if (equalStringsIgnoreEmpty(databaseName1, databaseName2, completeMatching) == false)
				{
					return false;
				}

				String connectionString1 = (String)attr1.get("Connection String");
				String connectionString2 = (String)attr2.get("Connection String");
				if (equalStringsIgnoreEmpty(connectionString1, connectionString2, completeMatching) == false)
				{
					return false;
				}

				return true;
			}
			case ConnectionInfoKind._DSL:
			{
				String libName1 = (String)attr1.get("Database DLL");
				String libName2 = (String)attr2.get("Database DLL");
				if (isEqualDatabaseDllName(libName1, libName2, completeMatching) == false)
				{
					return false;
				}

				String wsURL1 = (String)attr1.get("Web Service URL");
				String wsURL2 = (String)attr2.get("Web Service URL");
				if (equalStringsIgnoreEmpty(wsURL1, wsURL2, completeMatching) == false)
				{
					return false;
				}

				String serverName1 = (String)attr1.get("Server Name");
				String serverName2 = (String)attr2.get("Server Name");
				if (equalStringsIgnoreEmpty(serverName1, serverName2, completeMatching) == false)
				{
					return false;
				}

				String unvCuid1 = (String)attr1.get("Info Object Cuid");
				String unvCuid2 = (String)attr2.get("Info Object Cuid");
				if (equalStringsIgnoreEmpty(unvCuid1, unvCuid2, completeMatching) == false)
				{
					return false;
				}
				String databaseName1 = (String)attr1.get("Database Name");
				String databaseName2 = (String)attr2.get("Database Name");
				if (equalStringsIgnoreEmpty(databaseName1, databaseName2, completeMatching) == false)
				{
					return false;
				}

				// EBIS connections must also agree exactly on the JCO connection info string.
				// Missing SAP variable values are treated as empty.
				if (isEBISConnection())
				{
					String jcoConnInfoStr1 = (String) attr1.get( "JCO Connection Info String" );
					String jcoConnInfoStr2 = (String) attr2.get( "JCO Connection Info String" );
					if(!CloneUtil.equalStrings( jcoConnInfoStr1, jcoConnInfoStr2))
					{
						return false;
					}
				}
				String sapVarsValsStr1 = (String) attr1.get( "SapVariableValues" );
				String sapVarsValsStr2 = (String) attr2.get( "SapVariableValues" );
				// Null becomes "", so under complete matching a missing value equals an empty one;
				// without it, either one matches any value.
				if (sapVarsValsStr1 == null)
					sapVarsValsStr1 = "";
				if ( sapVarsValsStr2 == null )
					sapVarsValsStr2 = "";
				if( !equalStringsIgnoreEmpty( sapVarsValsStr1, sapVarsValsStr2, completeMatching ))
				{
					return false;
				}
				return true;
			}
			// Kinds not listed here, such as 7, never match, even against themselves.
			default:
			{
				return false;
			}
		}
	}

	/**
	 * Compare two strings case-insensitively. Without complete matching, a null or empty string on
	 * either side is treated as matching anything.
	 *
	 * @param sVal1
	 * @param sVal2
	 * @param bCompleteMatching
	 * @return boolean
	 */
	private static boolean equalStringsIgnoreEmpty(String sVal1, String sVal2, boolean bCompleteMatching)
	{
		if (bCompleteMatching)
		{
			// Requested with complete matching - don't treat nulls specially
		}
		else
		{
			// Requested without complete matching - treat nulls specially
			if (sVal1 == null || sVal2 == null)
			{
				return true;
			}
			if (sVal1.length() == 0 || sVal2.length() == 0)
			{
				return true;
			}
		}
		return CloneUtil.equalStringsIgnoreCase(sVal1, sVal2);
	}

	/**
	 * Compares DLL names case-insensitively; without complete matching a null or empty name on
	 * either side matches anything.
	 */
	private static boolean isEqualDatabaseDllName(String dllName1, String dllName2, boolean bCompleteMatching)
	{
		if (bCompleteMatching)
		{
			// Requested with complete matching - don't treat nulls specially
		}
		else
		{
			// Requested without complete matching - treat nulls specially
			if (dllName1 == null || dllName2 == null)
			{
				return true;
			}
			if (dllName1.length() == 0 || dllName2.length() == 0)
			{
				return true;
			}
		}

		// Names starting with "p2" get a "d" inserted after the "p" before comparing
		if ( ((dllName1 != null) && (dllName2 != null) && (dllName1.length() >= 2) && (dllName2.length() >= 2)) )
		{
			StringBuffer sb1 = new StringBuffer(dllName1);
			StringBuffer sb2 = new StringBuffer(dllName2);
			if (dllName1.charAt(0) == 'p' && dllName1.charAt(1) == '2')
			{
				sb1.replace(1, 1, "d");
			}
			if (dllName2.charAt(0) == 'p' && dllName2.charAt(1) == '2')
			{
				sb2.replace(1, 1, "d");
			}
			return (sb1.toString().equalsIgnoreCase(sb2.toString()));
		}

		return CloneUtil.equalStringsIgnoreCase(dllName1, dllName2);
	}

	/**
	 * Get the server name from the attribute property bag for the given kind, or null for other kinds.
	 * @param kind
	 * @param attr
	 * @return String
	 */
	private static String getServerName(ConnectionInfoKind kind, PropertyBag attr)
	{
		// Guarded because getServerName() passes m_Attributes, which may still be null.
		if (attr == null)
		{
			return null;
		}

		switch (kind.value())
		{
			case ConnectionInfoKind._SQL:
				return attr.getStringValue("Server Name");
			case ConnectionInfoKind._CRQE:
				return attr.getStringValue("QE_ServerDescription");
			default:
				return null;
		}
	}

	/**
	 * Get the server type from the attribute property bag for the given kind, or null for other kinds.
	 * @param kind
	 * @param attr
	 * @return String
	 */
	private static String getServerType(ConnectionInfoKind kind, PropertyBag attr)
	{
		switch (kind.value())
		{
			case ConnectionInfoKind._SQL:
				return attr.getStringValue("Server Type");
			case ConnectionInfoKind._CRQE:
				return attr.getStringValue("QE_DatabaseType");
			default:
				return null;
		}
	}

	/**
	 * Get the database name from the attribute property bag for the given kind, or null if there is none.
	 * @param kind
	 * @param attr
	 * @return String
	 */
	private static String getDatabaseName(ConnectionInfoKind kind, PropertyBag attr)
	{
		// Guarded because getDatabaseName() passes m_Attributes, which may still be null.
		if (attr == null)
		{
			return null;
		}

		switch (kind.value())
		{
			case ConnectionInfoKind._SQL:
				return attr.getStringValue("Database Name");
			case ConnectionInfoKind._CRQE:
				return attr.getStringValue("QE_DatabaseName");
			default:
				return null;
		}
	}

	/**
	 * Get the server name that is specific to this connection type
	 * @return String
	 */
		public String getServerName()
	{
		return getServerName(m_ConnectionKind, m_Attributes);
	}

	/**
	 * Get the database name that is specific to this connection type
	 * @return String
	 */
		public String getDatabaseName()
	{
		// Reads the raw field, so no bag is created here.
		return getDatabaseName(m_ConnectionKind, m_Attributes);
	}

	/**
	 getDataSourceLanguageLevel()

	 gets the level of supported languages in the data source
	 */
		public ConnectionInfo.DataSourceLanguageLevel getDataSourceLanguageLevel()
	{
		return m_dataSourceLanguageLevel;
	}

	/**
	 setDataSourceLanguageLevel(DataSourceLanguageLevel)

	 sets the level of language supported in the data source
	 */
		public void setDataSourceLanguageLevel(ConnectionInfo.DataSourceLanguageLevel dataSourceLanguageLevel)
	{
		this.m_dataSourceLanguageLevel = dataSourceLanguageLevel;
	}

	/**
	 * Helper function to decide if the original Database Configuration UI should be displayed
	 */
		public boolean shouldDisplayOriginalDBConfiguration()
	{
		// True for every kind whose value is below 8.
		return (m_ConnectionKind.value() < 8);
	}

	/**
	 * Helper function to decide if the new Develop Configuration UI should be displayed
	 */
		public boolean shouldDisplayCustomDBConfiguration()
	{
		// False only for DSL, metaData and OLAP; every other kind, unknown included, returns true.
		if (m_ConnectionKind == ConnectionInfoKind.DSL
				|| m_ConnectionKind == ConnectionInfoKind.metaData
				|| m_ConnectionKind == ConnectionInfoKind.OLAP)
			return false;
		else
			return true;
	}

	//
	// does the current connection information belong to a Universe-like connection
	//
	public boolean isUniverseConnection ()
	{

		boolean isUniverse = (m_ConnectionKind == ConnectionInfoKind.DSL);
		isUniverse |= (m_ConnectionKind == ConnectionInfoKind.BICS);  // support BICS.
		isUniverse |= (m_ConnectionKind == ConnectionInfoKind.pQuery); //support pQuery.
		isUniverse |= (m_ConnectionKind == ConnectionInfoKind.HANA); //support HANA.

		return isUniverse;
	}

	/**
	 * Does the current connection info belong to a SQL over Java Managed Connection
	 *
	 * @return boolean
	 */
		public boolean isManagedRelationalConnection()
	{
		// Only SQL connections qualify, and the DLL name must match exactly, including case.
		// Calling getAttributes() may create an empty bag.
		if(m_ConnectionKind == ConnectionInfoKind.SQL)
		{
			String driverName = getAttributes().getStringValue("Database DLL");
			return (driverName != null) && (driverName.equals("crdb_ManagedRelational.dll"));
		}
		else
		{
			return false;
		}
	}

	/**
	 * Does the current connection info belongs to an EBIS Repository connection
	 * @return boolean
	 */
	public boolean isEBISConnection()
	{
		// A key that is present with an empty value does not count as EBIS.
		if( m_Attributes != null &&
		    m_Attributes.containsKey( "EBIS Connection ID" ) &&
		    m_Attributes.getStringValue( "EBIS Connection ID" ).length() > 0 )
			return true;
		else
			return false;
	}


	/**
	 * Does the current connection info belongs to an fake DB connection for push data feature.
	 * @return boolean
	 */
	public boolean isPushDataConnection()
	{
		// The constant comes first in the equals call, so a missing DLL entry returns false.
		if( m_Attributes != null && "PushDataDriver".equals(m_Attributes.getStringValue( "Database DLL" )))
			return true;
		else
			return false;
	}

	public boolean isHANARepositoryConnection(){
		// Needs both an instance number and a server name, each present and non-empty.
		if( m_Attributes != null &&
			    m_Attributes.containsKey("Instance Number" ) &&
			    m_Attributes.getStringValue( "Instance Number" ).length() > 0 &&
				m_Attributes.containsKey("Server Name") &&
				m_Attributes.getStringValue( "Server Name" ).length() > 0){
				return true;
			}else
				return false;
	}

	public boolean isHCPRepositoryConnection(){
		// Needs both a server name and an HCP URL, each present and non-empty.
		if( m_Attributes != null &&
			    m_Attributes.containsKey("Server Name") &&
			    m_Attributes.getStringValue( "Server Name" ).length() > 0 &&
				m_Attributes.containsKey("HCP Connection URL") &&
				m_Attributes.getStringValue( "HCP Connection URL" ).length() > 0) {
				return true;
			}else
				return false;
	}
	
	public boolean isHANA2Connection(){
		// All three keys must be present before their values are compared ignoring case.
		if( m_Attributes != null && 
			m_Attributes.containsKey("Server Type") &&
			m_Attributes.containsKey("Database DLL") &&
			m_Attributes.containsKey("QE_ServerDescription")){
			if( m_Attributes.getStringValue("Server Type").equalsIgnoreCase("SAP HANA database 2.0")&&
				m_Attributes.getStringValue("Database DLL").equalsIgnoreCase("crdb_jdbc.dll") && 
				m_Attributes.getStringValue("QE_ServerDescription").equalsIgnoreCase("JDBC")){
				return true;
			}
		}
		return false;
	}

	public boolean isBOTextFileConnection() {
		if (m_Attributes != null && 
			m_Attributes.containsKey("Server Type") && 
			m_Attributes.containsKey("Database DLL") && 
			m_Attributes.containsKey("QE_ServerDescription")) {
			if (m_Attributes.getStringValue("Server Type").equalsIgnoreCase("Text Files") && 
				m_Attributes.getStringValue("Database DLL").equalsIgnoreCase("crdb_cstext.dll") && 
				m_Attributes.getStringValue("QE_ServerDescription").equalsIgnoreCase("BO OC")) {
				return true;
			}
		}
		return false;
	}

	public boolean getUseParameterDefaultValues()
	{
		// Defaults to true when there is no bag or no entry, so only a stored false turns the
		// behaviour off.
		if ((m_Attributes == null) || !m_Attributes.containsKey("UseParameterDefaultValues"))
			return true;

		return m_Attributes.getBooleanValue("UseParameterDefaultValues");
	}

	public void setUseParameterDefaultValues(boolean useParameterDefaultValues)
	{
		// Creates the attribute bag if needed, so after this call the getter reads the stored
		// value.
		getAttributes().putBooleanValue("UseParameterDefaultValues",useParameterDefaultValues);
	}

	public boolean isLocalCSVConnection()
	{
		// The constants come first in these calls, so a missing attribute gives false; all three
		// values are compared ignoring case.
		if ((m_Attributes != null) &&
			"Text Files".equalsIgnoreCase(m_Attributes.getStringValue("Server Type")) &&
			"PROTOCOL_CIFS".equalsIgnoreCase(m_Attributes.getStringValue("PROTOCOL")) &&
			"LOCATION_LOCAL".equalsIgnoreCase(m_Attributes.getStringValue("LOCATION_TYPE")))
			return true;
		return false;
	}

	public boolean isXMLConnection()
	{
		return ((m_Attributes != null) &&
				"XML Files".equalsIgnoreCase(m_Attributes.getStringValue("Server Type")));
	}
}
