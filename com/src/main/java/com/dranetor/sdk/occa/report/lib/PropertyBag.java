package com.dranetor.sdk.occa.report.lib;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A property map serialized as Property elements, each holding a typed Name and a typed Value.
 */
public class PropertyBag<K, V>
   extends ClonableMap<K, V>
   implements IXMLSerializable, IClone, IXMLSerializationOptions
{
   // for holding on to the name/value from within the readElement() call
   private Object m_currentName = null;
   /**
    * During a read, the name and value of the current Property are kept here until its end element
    * arrives.
    */
   private Object m_currentValue = null;

   private static final String NAME_TAG = "Name"; //$NON-NLS-1$
   private static final String VALUE_TAG = "Value"; //$NON-NLS-1$

     public PropertyBag( PropertyBag src )
     {
        // Like Objects, the copy constructor makes a deep copy.
        src.copyTo( this, true );
     }

    public PropertyBag()
    {
        super();
    }
    public PropertyBag( Map defaults)
    {
        super( defaults );
    }


    public Object clone(boolean deepClone)
    {
        // Unlike ClonableMap.clone, a subclass instance is cloned as a plain PropertyBag.
        PropertyBag newBag = new PropertyBag();
        copyTo(newBag, deepClone);
        return newBag;
    }


    public Object createMember(String eleName, Attributes attrs,
                               com.dranetor.xml.serialization.XMLSerializationContext ctxt,
                               Map objState, boolean[] bLoaded)
    {
        // A Name or Value element that holds an object is captured here; text values are captured
        // in readElement.
        Object obj = com.dranetor.xml.serialization.ClassFactory.createObject(attrs, ctxt, bLoaded);

        if(NAME_TAG.equals(eleName))
        {
            m_currentName = obj;
        }
        else if(VALUE_TAG.equals(eleName))
        {
            m_currentValue = obj;
        }

        return obj;
    }

    public void endElement(String eleName, Map objState )
    {
        // we'll get a "Property" element end at the end of each property item, so thats
        // when we put the name and value collected away on the heap
        if( eleName.equals("Property"))
        {
            if(m_currentName != null)
            {
                // only properties with a name are stored; the value may be null
                put((K) m_currentName, (V) m_currentValue);
            }
            // Both fields are reset after every Property, so a missing Value in the next Property
            // reads as null instead of the previous value.
            m_currentName = null;
            m_currentValue = null;
        }
    }


    public boolean getBooleanValue(Object key)
        throws NullPointerException
    {
        Object value = get(key);
        if (value instanceof String)
        {
           // String values are converted through the helper before the cast below.
           value = com.dranetor.client.helper.InternalPropertyBagHelper.getBooleanFromString((String)value);
        }
        // A missing key gives null, and unboxing null throws NullPointerException; other types
        // throw ClassCastException.
        return (Boolean) value;
    }

    public double getDoubleValue(Object key) throws NullPointerException
    {
        // A missing key throws NullPointerException, and a value that is not a Number throws
        // ClassCastException.
        return ((Number) get(key)).doubleValue();
    }

    public int getIntValue(Object key) throws NullPointerException
    {
        return ((Number) get(key)).intValue();
    }

    /**
     * Returns a list of the IDs of all the Properties owned by the PropertyBag.
     *
     * @return list of all IDs for Properties
     */
    public IStrings getPropertyIDs( )
    {
        IStrings IDs = new StringList();
        for ( Iterator iter = keySet().iterator(); iter.hasNext(); )
        {
            Object sKey = iter.next();
            String sName=null;
            if (sKey instanceof String) {
              sName = (String)sKey;
            } else {
              // Non-string keys are listed by their toString() form, so two distinct keys can
              // produce the same ID.
              sName = sKey.toString();
            }
            IDs.add(sName);
        }
        return IDs;

    }

    private class StringList extends ArrayList<String> implements IStrings
    {
        public boolean equalsIgnoreCase( IStrings srcStrings )
        {
            if( srcStrings == null )
                return( false );
            if( srcStrings.size() != this.size() )
                return( false );
            for(int i=0; i<this.size(); i++)
            {
                String thisString = this.get(i);
                String srcString = srcStrings.getString(i);
                if( !thisString.equalsIgnoreCase( srcString ) )
                    return( false );
            }
            return( true );
        }

        /*
         * (non-Javadoc)
         * @see com.dranetor.sdk.occa.report.lib.IStrings#getString(int)
         */
        public String getString( int index )
        {
            return get(index);
        }

         public Object clone( boolean deepClone )
         {
             StringList cloneString = new StringList();
             copyTo(cloneString, deepClone);
             return cloneString;
         }

        /**
         * Changes all the information inside of <code>destObject</code> to be the same
         * values as this object.
         *
         *
         * @param destObject the object to copy into.
         * @param deepCopy if true than the copy is a deep copy otherwise
         * a shallow copy.
         */
         public void copyTo( Object destObject , boolean deepCopy )
         {
             IStrings destStrings = (IStrings)destObject;

             // Remove all the String in the vector.
             int count = destStrings.size();
             // Items are removed from the end so the remaining indexes do not shift during the
             // loop.
             for( int i = count-1; i >= 0; --i )
             {// Remove all strings.
                 destStrings.remove( i );
             }

             // Now loop through and add the String to the destStrings.
             count = size( );
             for( int i =0; i< count; ++i)
             {
                 String myString = get( i );
                 destStrings.add( myString );
             }
          }


         public boolean hasContent( Object obj )
         {
             if( !(obj instanceof IStrings) )
             {// Must be the same type.
                 return false;
             }

             // Cast it to the correct type.
             IStrings srcStrings = (IStrings)obj;
             // Should have the same number.
             if( srcStrings.size() != size() )
             {// Nope, sorry different number of elements.
                 return false;
             }

             // Verify "this" vs "srcStrings".
             for(int i=0;i < size(); ++i)
             {// Simple Call to String.equals.
                 if(!(get( i ).equals(srcStrings.getString( i )))  )
                 {
                     return( false );
                 }
             }// End For Loop.

             return true;
         }
    }

    public String getStringValue(Object key)
    {
        Object value = get(key);
        if(value instanceof String)
        {
          return( (String) value );
        }
        else
        {
          return(value != null ? value.toString() : null);
        }
    }

    public void putBooleanValue(Object key, boolean value)
    {
        // Booleans are stored boxed, so they can be read back with getBooleanValue.
        put((K) key, (V) new Boolean(value));
    }

    public void putDoubleValue(Object key, double value)
    {
        put((K) key, (V) new Double(value));
    }

    public void putIntValue(Object key, int value)
    {
        put((K) key, (V) new Integer(value));
    }

    public void putStringValue(Object key, String value)
    {
        // Null is stored as an empty string, so the key stays present and getStringValue never
        // returns null for it.
        if (value == null)
            value = ""; //$NON-NLS-1$
        put((K) key, (V) value);
    }

     public void readElement(String eleName, String sVal, Attributes attrs, Map objState )
     {
        if( eleName.equals(NAME_TAG) )
        {
            m_currentName = readElementHelper( sVal, attrs, true ); // true = a name without a type attribute is read as a string
        }
        else if( eleName.equals(VALUE_TAG) )
        {
            m_currentValue = readElementHelper( sVal, attrs, false ); // false = a value without a type attribute is read as null
        }
    }

    private Object readElementHelper( String sVal, Attributes attrs, boolean ignoreMissingTypeAttr )
   {
        // The VariantType attribute takes priority over xsi:type.
        String sType = attrs.getValue( "VariantType" );
        if (sType == null)
        {
            sType = attrs.getValue( "xsi:type");
        }
        if (sType != null)
        {
            if (sType.equals("Integer"))
                return XMLConverter.getInteger(sVal);
            if (sType.equals("Boolean"))
                return XMLConverter.getBoolean(sVal);
            if (sType.equals("Double"))
                return XMLConverter.getDouble(sVal);
            // Currency is read as a Double, so it is written back as a Double.
            if (sType.equals("Currency"))
                return XMLConverter.getDouble(sVal);
            if (sType.equals("dateTime"))
                return XMLConverter.getDate(sVal);
            if (sType.equals("String"))
                return sVal;
            // An unrecognized type gives null, so for a Name the whole Property is dropped.
            return null;
        }
        else
            if(ignoreMissingTypeAttr) // treat as a string without a moniker...
            {
                return sVal;
            }
            return null;
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // The element is always named "PropertyBag", even for a subclass, while the header
        // attributes use the class name.
        writer.writeStartElement("PropertyBag", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PropertyBag");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
    throws java.io.IOException
    {
       writer.writeStartObjectElement(sTag, "2", this, ctxt);
       saveContents(writer, ctxt);
       writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
    throws java.io.IOException
    {
        // loop over elements and write them...
        for( Iterator e = keySet().iterator(); e.hasNext(); )
        {
            // Every entry is written, including those with null values, as a Property holding a
            // Name element and a Value element.
            writer.writeStartElement("Property", null);
            Object sKey = e.next();
            saveContentsHelper( writer, ctxt, NAME_TAG, sKey );
            saveContentsHelper( writer, ctxt, VALUE_TAG, get( sKey ) );
            writer.writeEndElement("Property");
        }
    }


    private void saveContentsHelper( XMLWriter writer, XMLSerializationContext ctxt, String elementName, Object obj )
    throws IOException
    {
        Properties attrs = new Properties();
        String sVal = null;

        if( obj == null )
        {
            // A null is written with the "Nothing" type, which readElementHelper reads back as
            // null.
            attrs.setProperty("VariantType", "Nothing");
        }
        else if( obj instanceof Date )
        {
            attrs.setProperty("xsi:type", "dateTime");
            sVal = XMLConverter.getDateString((Date) obj, writer.getSaveTimeZone());
        }
        else if (obj instanceof Calendar)
        {
            attrs.setProperty("xsi:type", "dateTime");
            sVal = XMLConverter.getCalendarString((Calendar) obj);
        }
        else if( obj instanceof IXMLSerializable )
        {
            // The check order matters: a Date or Calendar that is also IXMLSerializable is caught
            // by the dateTime branches first, but still goes through the object branch below.
            attrs.setProperty("VariantType", "Object");
        }
        else if( obj instanceof Integer )
        {
            attrs.setProperty("VariantType", "Integer");
            sVal = XMLConverter.getIntegerString((Integer) obj);
        }
        else if( obj instanceof Double )
        {
            attrs.setProperty("VariantType", "Double");
            sVal = XMLConverter.getDoubleString((Double) obj);
        }
        else if( obj instanceof String )
        {
            attrs.setProperty("VariantType", "String");
            sVal = (String) obj;
        }
        else if( obj instanceof Boolean )
        {
            attrs.setProperty("VariantType", "Boolean");
            sVal = XMLConverter.getBooleanString((Boolean) obj);
        }

        if( obj instanceof IXMLSerializable )
        {
            // first get the class name, and set the xsi:type attribute
            String sTypeName = XMLConverter.getXMLFromClassName( ((IXMLSerializable)obj).getClass().getName() );
            attrs.setProperty("xsi:type", sTypeName);

            // then set the id attribute
            int id = ctxt.getObjectID(obj);
            // The ID is registered with the context, so later references to the same object can
            // point to it by ID.
            ctxt.setObject(id, obj);
            attrs.setProperty("id", String.valueOf(id));

            // then write the start element
            writer.writeStartElement(elementName, attrs);

            // then save the object
            ((IXMLSerializable)obj).saveContents(writer, ctxt);
        }
        else
        {
            writer.writeStartElement(elementName, attrs);
            // Types not matched above are written with no type attribute and null text.
            writer.writeText(sVal);
        }

        // then finish up with closing element
        writer.writeEndElement(elementName);

    }

    public void startElement(String eleName,
                             Map objState,
                             Attributes attrs )
    {

    }

    public boolean skipWritingIdenticalObject()
    {
        // Returning true allows the writer to skip an object it has already written.
        return true;
    }

}
