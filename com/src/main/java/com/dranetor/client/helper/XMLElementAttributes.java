package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/** XMLElementAttributes is a extension of java.util.Properties used to store
 *  the name value list associated with an XMLElement.  The keys are enumerated
 *  in the order in which they were added.
 *  This is done by maintaining a Vector of ordered keys.
 */
class XMLElementAttributes extends Properties
{
  /**
   * Keeps keys in insertion order beside the table; every change must update both, or keys() and
   * the stored values drift apart.
   */
  Vector m_orderedKeys = new Vector();

  XMLElementAttributes(){}

  public synchronized Object put(Object key, Object value)
  {
    //Adding to the Vector needs to be done manually before
    //the key is added to the Hashtable
    if (!containsKey(key))
      m_orderedKeys.add(key);
    return super.put(key,value);
  }

  public synchronized Object remove(Object key)
  {
    //Removing from the Vector needs to be done manually before
    //the key is removed from the Hashtable.
    m_orderedKeys.remove(key);
    return super.remove(key);
  }

  public synchronized void clear()
  {
    //Clearing the vector needs to be done manually first.
    m_orderedKeys.clear();
    super.clear();
  }

  public synchronized void putAll(Map t)
  {
    String key;
    String value;
    if (t == null)
     throw new ReportSDKNullPointerException("CRSDK00001224");

    Set keySet = t.keySet();
    if (keySet != null)
    {
      Iterator it = keySet.iterator();
      while(it.hasNext())
      {
        key = (String)it.next();
        value = (String)t.get(key);
        // setProperty goes through put, which records new keys in order
        setProperty(key,value);
      }
    }
  }
/** keys returns a order enumeration of the name attributes stored in this
 *  object.  It is overridden in order to return an enumeration that will
 *  include the name attributes in the order in which they were added.
 */
  public synchronized Enumeration keys()
  {
    // The enumeration reads the live key list, so changes made while enumerating show up in it.
    return new EnumProperties(m_orderedKeys);
  }
/** propertyNames returns the same ordered enumeration as keys().
 */
  public Enumeration propertyNames()
  {
    return new EnumProperties(m_orderedKeys);
  }

  class EnumProperties implements Enumeration
  {
    Vector orderedKeys = null;
    int m_curPos = 0;

    EnumProperties(Vector keys)
    {
      orderedKeys = keys;
    }
    public boolean hasMoreElements()
    {
      if(orderedKeys != null)
        return (orderedKeys.size() - m_curPos > 0);

      return false;
    }
    public Object nextElement()
    {
      if(hasMoreElements())
        return orderedKeys.get(m_curPos++);

      return null;
    }
  }
}
