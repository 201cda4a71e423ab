/*
 * Holds process-wide client options in static fields shared by every instance: a server list,
 * request recording options, a request timeout and a flag for verifying the database on
 * set-data-source. readClientSDKOptions looks for an options XML file once and feeds it to an
 * XMLObjectSerializer. The instance methods createMember and readElement write straight into the
 * static fields, so any instance that receives the parsed elements updates the shared state.
 * findServerInfo and getNextServerInfo pick servers from that list, by name or in rotation, and
 * saveContents writes the same static values back out.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLObjectSerializer;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;

public final class ClientSDKOptions implements IXMLSerializable 
{

    public Object createMember(String sName, Attributes attribs, XMLSerializationContext context, Map mapObject, boolean[] bObjectAlreadyLoaded)
    {
        // Every child element is turned into an object, but only ServerInfos and
        // RequestRecordingOptions are kept. A null result leaves the existing static value
        // unchanged.
        Object newObj = ClassFactory.createObject(attribs, context, bObjectAlreadyLoaded);
        if( sName.equals("ServerInfos") && newObj != null )
        	m_ServerInfos = (ServerInfos)newObj;
        if( sName.equals("RequestRecordingOptions") && newObj != null )
        	m_RequestRecordingOptions = (RequestRecordingOptions)newObj;
        return newObj;
    }
    public void endElement(String sName, Map mapObject){}

    public void startElement(String sName, Map mapObject, Attributes attribs){}

    /**
     * Look up the server with the given name.
     * 
     * @param serverName the name of a server.
     * @return the server or null if not found.
     */
    public static final ServerInfo findServerInfo( String serverName )
    {
        ServerInfo result = null;
        // Scans in list order and returns the first case-insensitive name match. It returns null
        // when no list has been loaded or nothing matches, and a null serverName matches nothing.
        if ( m_ServerInfos!=null )
        {
            int size = m_ServerInfos.size();
            for ( int i=0; i<size; i++ )
            {
                ServerInfo serverInfo = m_ServerInfos.getServerInfo(i);
                if ( serverInfo.m_ServerName.equalsIgnoreCase( serverName ) )
                {
                    result = serverInfo;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Get the next server using the round robin algorithm.
     * 
     * @return the next server or null if no servers are configured.
     */
    public static final synchronized ServerInfo getNextServerInfo()
    {
        ServerInfo result = null;
        // m_ServerIndex holds the last index handed out and starts at -1. With three servers,
        // successive calls return indices 0, 1 and 2. On the fourth call the test 3 > 2+1 fails,
        // so the index is reset to -1 and the recursive call returns index 0. The same reset
        // covers a list that has shrunk below the stored index. The method is synchronized, so
        // concurrent calls to it never read and advance the index at the same time.
        if ( m_ServerInfos==null || m_ServerInfos.size()==0 )
        {
            result = null;
        }
        else if ( m_ServerInfos.size() > m_ServerIndex+1 )
        {
            ++m_ServerIndex;
            result = m_ServerInfos.getServerInfo(m_ServerIndex);
        }
        else
        {
            m_ServerIndex = -1;
            result = getNextServerInfo();
        }
        return result;
    }
    
    public static void readClientSDKOptions()
    {
    	try
    	{
    		// Double-checked: the volatile flag lets later calls skip the lock, and the second
    		// test inside the lock stops a waiting thread from loading again after the first
    		// thread has finished.
    		if ( m_Initialized == false )
    		{
	    		synchronized(ClientSDKOptions.class)
	    		{
	    			try
	    			{
		                if ( m_Initialized == false )
		                {
		                	XMLObjectSerializer serializer = new XMLObjectSerializer();
		                	InputStream in = null;
		                	
		                	// Check RAS configuration
							String searchPath = System.getProperty( "ras.config" );
							// When ras.config is set, the file name is appended to it directly, so
							// ras.config=/opt/cfg gives /opt/cfg/clientSDKOptions.xml. A
							// successful load returns at once, and the outer finally still marks
							// the options as initialised. Any exception during open or load is
							// dropped, and the search carries on with the other locations.
							if ( searchPath != null )
							{
								try
								{
									// Load the options file from the RAS configuration directory.
									in = new FileInputStream(searchPath+SDK_OPTIONS_FILE_NAME);
									serializer.load( in );
					                serializer.reset();
					                return;
								}
								catch ( Exception e )
								{
								}
								finally
								{
					                if ( in != null )
					                {
	                                    in.close();
					                	in = null;
					                }
								}
							}
	                		try
	                		{
		                		// Use the jar or directory where this class was loaded.
		                		in = ClientSDKOptions.class.getResourceAsStream( SDK_OPTIONS_FILE_NAME );
		                		// After that the search tries, in order, a resource next to this
		                		// class, then the working directory, then each class path entry,
		                		// and stops at the first file that exists.
		                		if ( in == null )
	                			{
	                				File clientSDKOptionsFile = null;
	                			    String path = System.getProperty("user.dir");
	                			    clientSDKOptionsFile = new File(path + SDK_OPTIONS_FILE_NAME);
	                			    if(clientSDKOptionsFile != null && clientSDKOptionsFile.exists())
	                			    {
	                			    	in = new FileInputStream(clientSDKOptionsFile);
	                			    }
	                			    else
	                			    {
			                			// path is reused: it first holds the path separator for
			                			// the tokenizer, then each class path entry.
			                			path = System.getProperty( "path.separator" );
			                			StringBuffer strBuff = new StringBuffer();
				                        strBuff.append(System.getProperty("java.class.path"));
				                        searchPath = strBuff.toString();
			                            StringTokenizer tokenizer = new StringTokenizer(searchPath, path);
			                            while (tokenizer.hasMoreTokens())
			                            {
			                            	path = tokenizer.nextToken();
			                                File file = new File(path);
			                                if ( file.isFile() )
			                                {
			                                	// A Tomcat bootstrap jar points to the Tomcat conf directory.
			                                	if(file.getName().equalsIgnoreCase(TOMCAT_CLASSPATH_JAR))
			                                	{
			                                		String binStr = "/bin/";
			                                		// Strips the trailing /bin/ and the jar name to
			                                		// reach the installation root, then appends /conf.
			                                		// For /srv/app/bin/bootstrap.jar (26 characters)
			                                		// this cuts 5 + 13 characters to leave /srv/app, and
			                                		// the search looks at
			                                		// /srv/app/conf/clientSDKOptions.xml. Directory
			                                		// entries are used as they are.
			                                		path = path.substring(0, path.length() - binStr.length() - file.getName().length());
			                                		path = path + TOMCAT_CONF_PATH;
			                                	}
			                                }
			                                clientSDKOptionsFile = new File(path + SDK_OPTIONS_FILE_NAME);
			                                if(clientSDKOptionsFile != null && clientSDKOptionsFile.exists())
			                                {
			                                	in = new FileInputStream(clientSDKOptionsFile);
			                                	break;
			                                }
			                            }
	                			    }
	                			}
		                		// If no location yields a stream, nothing is loaded and the
		                		// defaults from the static initializer stay in effect.
		                		if (in != null)
		                		{
		                			serializer.load( in );
		                		}
	                		}
	                		catch ( Exception e )
	                		{
	                		}
	            			finally
	            			{
	                            if ( in != null )
	                            {
	                                in.close();
	                            }
	            			}
		                }
	    			}
	    			finally
	    			{
	    				// Set in a finally block, so the flag is raised even when no file was
	    				// found or loading failed, and no later call searches again.
	    				m_Initialized = true;
	    			}
	    		}
    		}
    	}
    	catch ( Exception e )
    	{
    		// Only exceptions that escape the inner blocks reach here, such as an IOException from
    		// closing a stream. They are printed and not rethrown.
    		e.printStackTrace();
    	}
    }
    
    public void readElement(String sName, String sValue, Attributes attribs, Map mapObject)
    {
        // Both values land in static fields and replace the defaults from the static initializer.
        if(sName.equals("CORBARequestTimeout"))
            m_CORBARequestTimeout = XMLConverter.getInt(sValue);
        else if(sName.equals("VerifyDatabaseOnSetDataSource") )
        	m_VerifyDatabaseOnSetDataSource = XMLConverter.getBooleanValue(sValue);
    }

    public void save(XMLWriter xmlWriter, XMLSerializationContext context) throws IOException
    {
        String rootName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties xmlProps = XMLSerializationHelper.getHeaderAttributes(rootName); 
        xmlWriter.writeStartElement("PriteRio.ClientSDKOptions", xmlProps);
        saveContents(xmlWriter, context);
        xmlWriter.writeEndElement("PriteRio.ClientSDKOptions");
    }
    
	public void save(XMLWriter xmlWriter, String elementName, XMLSerializationContext context) throws IOException
	{
	    xmlWriter.writeStartObjectElement(elementName, "2", this, context);
	    saveContents(xmlWriter, context);
	    xmlWriter.writeEndElement(elementName);
	}

    public void saveContents(XMLWriter xmlWriter, XMLSerializationContext context) throws IOException
    {
        // Writes the shared static values, so every instance saves the same content.
        xmlWriter.writeObjectElement(m_ServerInfos, "ServerInfos", context);
        xmlWriter.writeObjectElement(m_RequestRecordingOptions, "RequestRecordingOptions", context);
        xmlWriter.writeIntElement("CORBARequestTimeout", m_CORBARequestTimeout, null);
        xmlWriter.writeBooleanElement( "VerifyDatabaseOnSetDataSource", m_VerifyDatabaseOnSetDataSource, null);
    }

    public static ServerInfos m_ServerInfos;
    private static volatile boolean m_Initialized;
    public static int m_ServerIndex;
    public static RequestRecordingOptions m_RequestRecordingOptions;
    
    public static final String OPTION_VERIFY_DB_ON_SET_DATASOURCE       = "VerifyDatabaseOnSetDataSource";

    private static String SDK_OPTIONS_FILE_NAME = "/clientSDKOptions.xml";
    private static String TOMCAT_CLASSPATH_JAR = "bootstrap.jar";
    private static String TOMCAT_CONF_PATH = "/conf";
    
    public static int m_CORBARequestTimeout;
	public static boolean m_VerifyDatabaseOnSetDataSource;
    
    public ClientSDKOptions()
    {
    }
    
    static 
    {
    	m_ServerInfos = null;
    	m_Initialized = false;
    	m_ServerIndex = -1;
    	m_RequestRecordingOptions = null;
    	
        // The default request timeout is 600000, which is ten minutes counted in milliseconds.
        m_CORBARequestTimeout = 10 * 60 * 1000; // 10 min
		m_VerifyDatabaseOnSetDataSource = true;
    }
    
}
