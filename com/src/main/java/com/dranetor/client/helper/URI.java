package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

import java.util.Iterator;
import java.util.StringTokenizer;

public class URI
{
	/**
	 * Construct an empty object.
	 */
	public URI()
	{
	}
	
	/** 
	 * Construct the object, and then set the data from the URI.
	 * 
	 * @param connStr
	 */
	public URI( String connStr )
	{
    // A null string would fail at the first indexOf in parse.
    parse(connStr);
	}
	
	// Attributes
	private String m_Schema = "";
	private String m_Protocal = "";
	private String m_Server = "";
	private String m_Fragment = "";
	/**
	 * Holds the parsed name/value pairs. setAVList can replace it, including with null, and that
	 * is the case getURC guards against.
	 */
	private PropertyBag m_AVList = new PropertyBag();

	public PropertyBag getAVList()
	{
		return m_AVList;
	}

	public String getFragment()
	{
		return m_Fragment;
	}

	public String getProtocal()
	{
		return m_Protocal;
	}

	public String getSchema()
	{
		return m_Schema;
	}

	public String getServer()
	{
    return getServer(-1);
	}
  
  /**
   * A negative index returns the whole server string. Otherwise the string is split on '/' and
   * StringTokenizer skips empty pieces. Example: "srv1//srv2" gives "srv2" for index 1 and "" for
   * index 2.
   */
  public String getServer(int i)
  {
    if( i < 0 )
    {
      return m_Server;
    }
    
    StringTokenizer token = new StringTokenizer(m_Server, "/");
    while( token.hasMoreTokens() )
    {
      String server = token.nextToken();
      if( 0 == i)
	    {
		    return server;
	    }
      else
      {
        i--;
      }
    }
    
    // return an empty string if we don't find the i'th token
    return "";
  }

	public String getStem()
	{
		return internalToString(false, true);
	}
	
	public String getURC( boolean useQuoteValues )
	{
		if( m_AVList != null )
		{
			StringBuffer sb = new StringBuffer();
			Iterator e = m_AVList.keySet().iterator();
			while( e.hasNext() )
			{
				// The "&" separator goes before every pair but the first. With quoting on, the
				// example list becomes user="a"&pw="b", in whatever order the bag's key set
				// returns.
				if( sb.length() > 0 )
				{
					sb.append("&");
				}
				Object o = e.next();
				sb.append(o.toString());
				sb.append("=");
				Object obj = m_AVList.get(o);
				if( useQuoteValues )
				{
					sb.append("\"");
				}
				sb.append(obj.toString());
				if( useQuoteValues )
				{
					sb.append("\"");
				}
			}

			return sb.toString();
		}
		else
		{
			return "";
		}
	}
	
  public String getValue(String attribName)
	{
		return (String) m_AVList.get(attribName);
	}


	/**
	 * The schema and protocol form one buffer, and the server, fragment and attributes form the
	 * other. "://" is inserted only when both buffers are non-empty. With only the first buffer,
	 * odbc:jdbc is returned without "://", and with only the second, its text is returned alone.
	 */
	String internalToString(boolean includeURC, boolean useQuoteValues)
	{
		StringBuffer sb1 = new StringBuffer();
		if( (m_Schema != null) && (m_Schema.length()>0) )
		{
			sb1.append(m_Schema);
			sb1.append(':');
		}
		if( (m_Protocal != null) && (m_Protocal.length()>0) )
		{
			sb1.append(m_Protocal);
		}

		StringBuffer sb2 = new StringBuffer();
		if( (m_Server != null) && (m_Server.length()>0) )
		{
			sb2.append(m_Server);
		}
		if( (m_Fragment != null) && (m_Fragment.length()>0) )
		{
			sb2.append('#');
			sb2.append(m_Fragment);
		}

		if(includeURC)
		{
			String sURC = getURC(useQuoteValues);
			if( (sURC != null) && (sURC.length()>0) )
			{
				sb2.append('?');
				sb2.append(sURC);
			}
		}

		if( (sb1.length()>0) && (sb2.length()>0) )
		{
			sb1.append("://");
			sb1.append(sb2.toString());
		}
		else if (sb1.length() == 0)
		{
			sb1 = sb2;
		}

		return sb1.toString();
	}
	
	/**
	 * @param connStr
	 */
  void parse(String connStr)
  {
	  //
	  // 1) Split off the schema and protocol portion
	  //
	  String serurc;
	  String schcal;
	  int pos = connStr.indexOf("://");
	  if( pos >= 0 )
	  {
		  schcal = connStr.substring(0, pos);
		  int pos2 = schcal.indexOf(":");
		  if( pos2 >= 0 )
		  {
			  m_Schema = schcal.substring(0, pos2 );
			  m_Protocal = schcal.substring(pos2 + 1 );
		  }
		  else
		  {
			  m_Protocal = schcal;
		  }
		  serurc = connStr.substring(pos + 3);
	  }
	  else
	  {
		  serurc = connStr;
	  }
  	
	  //
	  // 2) Yield the Server/Fragment and URC portion
	  // 
	  pos = serurc.indexOf("?");
	  String urc = "";
	  String serment; 
	  if( pos >= 0 )
	  {
		  serment = serurc.substring(0, pos);
		  urc = serurc.substring(pos+1);
	  }
	  else
	  {
		  serment = serurc;
	  }

	  //
	  // 3) Yield the server name portion
	  // 
    if(serment.length()>0)
    {
	    // If the text has no '#', the fragment keeps its current value, which is "" for a new
	    // object.
	    pos = serment.indexOf('#');
	    if(pos >= 0)
	    {
		    m_Server = serment.substring(0, pos);
		    m_Fragment = serment.substring(pos + 1);
	    }
	    else
	    {
		    m_Server = serment;
	    }
    }

	  //
	  // 4) Yield the URC portion
	  // 
    if( urc.length() > 0 )
    {
      StringTokenizer token = new StringTokenizer(urc, "&");
      while( token.hasMoreTokens() )
      {
        String nv = token.nextToken();
        pos = nv.indexOf('=');
        if( pos >= 0 )
        {
	        String name = nv.substring(0, pos);
	        String value = nv.substring(pos+1);
	        // Only one pair of surrounding double quotes is removed. A piece without '=' is stored
	        // as a name with an empty value.
	        if( value.startsWith("\"") && value.endsWith("\"") )
	        {
		        value = value.substring(1, value.length() - 1);
	        }
          putAVValue(m_AVList, name, value);
        }
        else
	        putAVValue(m_AVList, nv, "");
      }
    }
  }
  
  /**
   * parse routes every pair through this hook, so a subclass can change how parsed attributes are
   * stored.
   */
  protected void putAVValue( PropertyBag av, String name, String value)
	{			
		av.put(name,value);
	}


	public void removeValue(String attribName)
	{
		m_AVList.remove(attribName);
	}

	public void setAVList(PropertyBag newAVList)
	{
		m_AVList = newAVList;
	}

	public void setFragment(String newFragment)
	{
		m_Fragment = newFragment;
	}

	public void setProtocal(String newProtocal)
	{
		m_Protocal = newProtocal;
	}

	public void setSchema(String newSchema)
	{
		m_Schema = newSchema;
	}

	public void setServer(String newServer)
	{
		m_Server = newServer;
	}

	public void setValue(String attribName, String attribValue)
	{
		m_AVList.put(attribName, attribValue);
	}
	
	/**
	 * Unlike getStem, this includes the attribute list after '?'. The flag decides whether values
	 * are written in double quotes.
	 */
	public String toString( boolean useQuoteValues )
	{
		return internalToString(true, useQuoteValues);
	}
	

}
