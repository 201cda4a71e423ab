/*
 * Holds a report's data-source description as four member collections (tables, table links, table
 * joins, connections) and moves them through copying, XML save/load and lookup. Each getter
 * creates an empty collection the first time it is asked, so saving and content comparison always
 * see all four members, while the setters may store null. copyTo is the single copy path: the copy
 * constructor and clone both go through it. Lookup helpers search the tables by name, by alias, by
 * "alias.field" unique name or by connection name.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class Database
  implements IXMLSerializable, IDatabase, com.dranetor.sdk.occa.report.lib.IClone
{

  private TableLinks m_TableLinks;

  private TableJoins m_TableJoins;

  private Tables m_Tables;

  private Connections m_Connections;
  private static final String XML_TAG_DATABASE = "PriteRio.Database";
  private static final String XML_TAG_TABLES = "Tables";
  private static final String XML_TAG_TABLELINKS = "TableLinks";
  private static final String XML_TAG_TABLEJOINS = "TableJoins";
  private static final String XML_TAG_CONNECTIONS = "Connections";
  
  /**
   * Deep-copies every member of src into this new instance by having src copy itself onto it.
   */
  public Database(IDatabase src)
  {
    // The fields start null so the getters create empty collections only when asked for them.
    m_TableLinks = null;
    m_TableJoins = null;
    m_Tables = null;
    m_Connections = null;
    src.copyTo(this, true);
  }
  public Database()
  {
    m_TableLinks = null;
    m_TableJoins = null;
    m_Tables = null;
    m_Connections = null;
  }

  /**
   * Builds an empty Database and fills it through copyTo, so shallow and deep cloning share one
   * code path.
   */
  public Object clone(boolean deepClone)
  {
	Database database = new Database();

    copyTo(database, deepClone);

    return database;
  }
  /**
   * Handles each member the same way: when the member is non-null and deepCopy is set, it is
   * copied into the destination's existing member if CloneUtil.canCopyTo allows it, otherwise a
   * clone replaces it. In every other case the destination gets the same reference, including
   * null. On a Database destination a null is later replaced by an empty collection when its
   * getter is called.
   */
  public void copyTo(Object destObject, boolean deepCopy)
  {
    if(destObject == null)
    {
      throw new ReportSDKNullPointerException("CRSDK00001342");
    }

    // A destination that is not an IDatabase fails here with a ClassCastException.
    IDatabase realDestDatabase = (IDatabase)destObject;

    if(m_TableLinks != null && deepCopy)
    {
      // Calling the destination's getter can create an empty member there, which then becomes the
      // copy target.
      if(com.dranetor.client.helper.CloneUtil.canCopyTo(m_TableLinks, realDestDatabase.getTableLinks()))
      {
        ((IClone)m_TableLinks).copyTo(realDestDatabase.getTableLinks(), deepCopy);
      } else
      {
        realDestDatabase.setTableLinks((TableLinks)((IClone)m_TableLinks).clone(deepCopy));
      }
    } else
    {
      // Shallow copy, or a null source member: both objects now share the same TableLinks, or the
      // destination's is cleared.
      realDestDatabase.setTableLinks(m_TableLinks);
    }
    if(m_TableJoins != null && deepCopy)
    {
      if(com.dranetor.client.helper.CloneUtil.canCopyTo(m_TableJoins, realDestDatabase.getTableJoins()))
      {
        ((IClone)m_TableJoins).copyTo(realDestDatabase.getTableJoins(), deepCopy);
      } else
      {
        realDestDatabase.setTableJoins((TableJoins)((IClone)m_TableJoins).clone(deepCopy));
      }
    } else
    {
      realDestDatabase.setTableJoins(m_TableJoins);
    }
    if(m_Tables != null && deepCopy)
    {
      if(com.dranetor.client.helper.CloneUtil.canCopyTo(m_Tables, realDestDatabase.getTables()))
      {
        ((IClone)m_Tables).copyTo(realDestDatabase.getTables(), deepCopy);
      } else
      {
        realDestDatabase.setTables((Tables)((IClone)m_Tables).clone(deepCopy));
      }
    } else
    {
      realDestDatabase.setTables(m_Tables);
    }
    // Connections is called directly rather than through an IClone cast, unlike the three members
    // above.
    if(m_Connections != null && deepCopy)
    {
      if(com.dranetor.client.helper.CloneUtil.canCopyTo(m_Connections, realDestDatabase.getConnections()))
      {
        m_Connections.copyTo(realDestDatabase.getConnections(), deepCopy);
      } else
      {
        realDestDatabase.setConnections((Connections)m_Connections.clone(deepCopy));
      }
    } else
    {
      realDestDatabase.setConnections(m_Connections);
    }
  }
  /**
   * Builds the child object described by attrs and stores it in the member whose XML tag matches
   * eleName. An unknown tag or a null result still returns the object, but no field changes.
   */
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean bLoaded[])
  {
    Object newObj = null;

    newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
    if(eleName.equals("Tables"))
    {
      if(newObj != null)
        setTables((Tables)newObj);
    } else
    if(eleName.equals("TableLinks"))
    {
      if(newObj != null)
        setTableLinks((TableLinks)newObj);
    } else
    if(eleName.equals("TableJoins"))
    {
      if(newObj != null)
        setTableJoins((TableJoins)newObj);
    } else
    if(eleName.equals("Connections") && newObj != null)
      setConnections((Connections)newObj);
    return newObj;
  }
  public void endElement(String eleName, Map objState)
  {
  }
  /**
   * Lazily creates the member, so this getter never returns null; the same holds for the other
   * three getters.
   */
  public TableLinks getTableLinks()
  {
    if(m_TableLinks == null)
      m_TableLinks = new TableLinks();
    return m_TableLinks;
  }
  public TableJoins getTableJoins()
  {
    if(m_TableJoins == null)
      m_TableJoins = new TableJoins();
    return m_TableJoins;
  }
  public Tables getTables()
  {
    if(m_Tables == null)
      m_Tables = new Tables();
    return m_Tables;
  }
  /**
   * Returns false for a null source and at the first of the four members, checked in save order,
   * that CloneUtil.hasContent rejects. It also forces empty collections to exist on this object.
   */
  public boolean hasContent(Object srcDatabase)
  {
    if(srcDatabase == null)
      return false;
    IDatabase realDatabase = (IDatabase)srcDatabase;
    if(!com.dranetor.client.helper.CloneUtil.hasContent(getTables(), realDatabase.getTables()))
      return false;
    if(!com.dranetor.client.helper.CloneUtil.hasContent(getTableLinks(), realDatabase.getTableLinks()))
      return false;
    if(!com.dranetor.client.helper.CloneUtil.hasContent(getTableJoins(), realDatabase.getTableJoins()))
      return false;
    if(!com.dranetor.client.helper.CloneUtil.hasContent(getConnections(), realDatabase.getConnections()))
      return false;
    else
      return true;
  }
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
  }
  /**
   * Writes a top-level element whose header attributes come from this class's XML type name, with
   * the four members nested inside.
   */
  public void save(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement(XML_TAG_DATABASE, attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement(XML_TAG_DATABASE);
  }
  /**
   * Same body as the top-level save, but wrapped in a caller-chosen tag and written as an object
   * element.
   */
  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
    throws IOException
  {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }
  /**
   * The getters make sure that all four child elements are always written, even for members that
   * were never set. The order here is Tables, TableLinks, TableJoins, Connections.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
    writer.writeObjectElement(getTables(), XML_TAG_TABLES, ctxt);
    writer.writeObjectElement(getTableLinks(), XML_TAG_TABLELINKS, ctxt);
    writer.writeObjectElement(getTableJoins(), XML_TAG_TABLEJOINS, ctxt);
    writer.writeObjectElement(getConnections(), XML_TAG_CONNECTIONS, ctxt);
  }
  /**
   * Accepts null; the next getTableLinks call then creates an empty collection.
   */
  public void setTableLinks(TableLinks val)
  {
    m_TableLinks = val;
  }
  public void setTableJoins(TableJoins val)
  {
    m_TableJoins = val;
  }
  public void setTables(Tables val)
  {
    m_Tables = val;
  }
  public void startElement(String eleName, Map objState, Attributes attrs)
  {
  }
  public Connections getConnections()
  {
    if(m_Connections == null)
      m_Connections = new Connections();
    return m_Connections;
  }
  public void setConnections(Connections connections)
  {
    m_Connections = connections;
  }
  /**
   * Linear scan that returns the first table whose name matches exactly, case included. It returns
   * null when there are no tables, and unlike the getters it does not create the collection.
   */
  public ITable getTableByName(String tableName)
  {
    if(m_Tables != null) {
    	if(m_Tables.size() != 0) {
    	    Iterator it = m_Tables.iterator();
    	    while(it.hasNext()) {
    	        ITable table = (ITable) it.next();

    	        if(table.getName().equals(tableName)) {
    	          return table;
    	        }
    	      }
    	      return null;
    	}
    	else {
    		return null;
    	}
    }
    else {
    	return null;
    }
  }
  /**
   * Same scan as getTableByName, matching on alias instead.
   */
  public ITable getTableByAlias(String tableAlias)
  {
    if(m_Tables != null) {
    	if(m_Tables.size() != 0) {
    		Iterator it = m_Tables.iterator();
    		while(it.hasNext()) {
    			ITable table = (ITable) it.next();
    			if(table.getAlias().equals(tableAlias))
    				return table;
    		}

    		return null;
    	}
    	else {
    		return null;
    	}
    }
    else {
    	return null;
    }

	}
  /**
   * Null or empty names are rejected before any lookup.
   */
  public IField getDBFieldByUniqueName(String fieldUniqueName)
  {
    if(fieldUniqueName == null || fieldUniqueName.length() == 0)
    {
      throw new ReportSDKIllegalArgumentException("CRSDK00001882");
    }

    // unique name has the form "<table alias>.<field name>"
    int tablePrefixIndex;
    // An index of -1 (no dot) or 0 (leading dot, so an empty alias) is rejected.
    if((tablePrefixIndex = fieldUniqueName.indexOf(".")) <= 0) {
      throw new ReportSDKIllegalArgumentException("CRSDK00001883");
    }
    // Splits at the first dot only: "Orders.Amount" gives alias "Orders" and field "Amount", while
    // "a.b.c" gives alias "a" and field "b.c".
    String tableAlias = fieldUniqueName.substring(0, tablePrefixIndex);
    String fieldName = fieldUniqueName.substring(tablePrefixIndex + 1);
    ITable table = this.getTableByAlias(tableAlias);
    // An unknown alias gives null rather than an exception.
    if(table == null) {
      return null;
    }
    // Returns the first data field of that table whose name matches exactly, or null if there is
    // none.
    Iterator it = table.getDataFields().iterator();
    while(it.hasNext()) {
      Object dbField = it.next();
      if(((IField)dbField).getName().equals(fieldName)) {
        return (IField)dbField;
      }
    }
    return null;
  }
  /**
   * Collects into a new Tables every table whose connection name matches, ignoring case. The
   * result can be empty, and the search goes through getTables, so it creates an empty collection
   * if none exists.
   */
  public Tables getConnectionTables(String connectionName)
  {
    if(connectionName == null || connectionName.length() == 0)
    {
      throw new ReportSDKIllegalArgumentException("CRSDK00001884");
    }

    Tables connectionTables = new Tables();
    Iterator it = getTables().iterator();
    while(it.hasNext()) {
      ITable table = (ITable) it.next();
      if(table.getConnection().getName().equalsIgnoreCase(connectionName)) {
        connectionTables.add(table);
      }
    }
    return connectionTables;
  }
}
