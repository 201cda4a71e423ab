package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.ControllableMixin;
import com.dranetor.sdk.occa.report.lib.IChange;
import com.dranetor.sdk.occa.report.lib.IControllable;
import com.dranetor.sdk.occa.report.lib.IMemberVisitor;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Represents the DiscreteValue model object. 
 */
public class DiscreteValue implements IDiscreteValue, IControllable
{
    // Serialization constants
	
	/** The name of the IsNull XML element (used while serializing member variables). */
    private static final String XML_VALUE_ISNULL     = "IsNull";    
    /** The name of the IsAll XML element (used while serializing member variables). */
    private static final String XML_DISCRETEVALUE_ISALL="IsAll";  
    /** The name of the Value XML element (used while serializing member variables). */
    private static final String XML_DISCRETEVALUE_VALUE="Value";
    
    /**
     * All setters route through this mixin's makeChange, so a controller can see the change.
     * copyTo and readElement write the fields directly and bypass it.
     */
    final private ControllableMixin m_controllableMixin = new ControllableMixin( this ); 
    private boolean m_isNull;
    private boolean m_isAll;
    private String m_value;
    
    /**
     * Initializes a new instance of the @see DiscreteValue class.
     */
    public DiscreteValue()
    {
        // A default instance is null, with no value and not "all".
        m_isAll = false;
        m_isNull = true;
        m_value = null;
    }
    
    /**
     * Creates a new instance of the @see DiscreteValue class including the specified value.
     * 
     * @param value The discrete value.
     */
    public DiscreteValue(String value)
    {
        m_value = value;
        m_isAll = false;
        // isNull is derived from the argument, so new DiscreteValue(null) equals the default
        // instance.
        if(value != null)
            m_isNull = false;
        else
            m_isNull = true;
    }

    /**
     * Gets a value indicating whether or not * is set (and therefore <see cref="Value"/> is ignored).
     */
    public boolean getIsAll()
    {
        return m_isAll;
    }
    
    /**
     * Sets * in the discrete value, clearing the existing <see cref="Value"/>.
     */
    public void setIsAll()
    {
        // Does nothing when already set, so no change is raised.
        if(m_isAll)
            return;
            
        m_controllableMixin.makeChange( 
                new IChange()
                {
                    public void run()
                    {
                        // "All" clears the value and is not null. isAll and isNull are never both
                        // true after these setters.
                        m_isAll = true;
                        m_value = null;
                        m_isNull = false;
                    }
                });
    }
    
    /**
     * Gets a value indicating whether or not the value is null.
     */
    public boolean getIsNull()
    {
        return m_isNull;
    }

    /**
     * Sets the value to indicate that it is null, clearing <see cref="Value"/>.
     */
    public void setIsNull()
    {
        // Does nothing when already null, so no change is raised.
        if(m_isNull)
            return;   
        
        m_controllableMixin.makeChange( new IChange()
            {
                public void run()
                {
                    m_isNull = true;
                    m_value = null;
                    m_isAll = false;
                }
            });
    }

    /**
     * Gets the value of the discrete value.
     * 
     * @note The value may or may not be serialized. If it is serialized, it is expected to be accurate and precise on deserialized. All values are stored as strings. The set value may not be retrieved by get. The returned string is provided as is without any validation on content or format.
     */
    public String getValue()
    {
        return m_value;
    }

    /**
     * Sets the value of the discrete value.
     * 
     * @param value The data storage value to be persisted and retrieved.
     */
    public void setValue(final String value)
    {       
        // A change is raised even when the value is the same.
        m_controllableMixin.makeChange( new IChange()
        {
            public void run()
            {
                m_value = value;
                m_isAll = false;
                // isNull is derived from the value, as in the constructor.
                m_isNull = (value == null);
            }
        });      
    }
    
    /**
     * Copies the content to the object specified.
     * @param destObject the destination object that should receive the content.
     * @param deepCopy true if a deep copy should be made, false otherwise. Not used for leaf type objects.
     * @see com.dranetor.sdk.occa.report.lib.IClone#copyTo(Object, boolean)
     */
    public void copyTo( Object destObject, boolean deepCopy)
    {
        // Only another DiscreteValue can receive a copy. Other IDiscreteValue types are rejected
        // with ClassCastException.
        if(destObject == null)
        {
            throw new NullPointerException();
        }
        
        if(!(destObject instanceof DiscreteValue))
        {
            throw new ClassCastException();
        }
        
        DiscreteValue discreteValue = (DiscreteValue)destObject;
        // The value is a String, so sharing the reference is enough. deepCopy makes no difference
        // here.
        discreteValue.m_isAll = this.m_isAll;
        discreteValue.m_isNull = this.m_isNull;
        // Fields are assigned directly, so the destination's controller is not told about the
        // copy.
        discreteValue.m_value = this.m_value;
    }
    
    /**
     * Returns true if the contents of the object are equal to the contents of the object specified as input, otherwise false.
     *
     * @param source the object containing the items to comapre against.
     * @see com.dranetor.sdk.occa.report.lib.IClone#hasContent(Object)
     */
    public boolean hasContent(Object source)
    {
        if(source == null)
        {
            return false;
        }
            
        // Any IDiscreteValue is compared, not only this class.
        if(!(source instanceof IDiscreteValue))
        {
            return false;
        }
            
        final IDiscreteValue discreteValue = (IDiscreteValue)source;
        
        if(this.m_isNull != discreteValue.getIsNull())
            return false;
    
        if(this.m_isAll != discreteValue.getIsAll())
            return false;
        
        // When this value is null, the other's value is not compared. Equality is therefore not
        // symmetric: null versus "x" is equal one way only if both flags match.
        if(this.m_value != null)
        {
            if(!this.m_value.equals(discreteValue.getValue()))
                return false;
        }
        
        return true;   
    }
            
    /**
     * Compares two objects for equality; returns true if the contents are equal.
     */
    @Override
    public boolean equals( Object other )
    {
        // equals is overridden but hashCode is not, so equal instances may hash differently in
        // hash-based collections.
        return hasContent( other );
    }

    /* Member Visitor start */
    
    /* 
     * Creates a member data object for the corresponding element name.
     */
    public Object createMember( String eleName,
                                Attributes attrs, 
                                XMLSerializationContext ctxt,
                                Map objState, 
                                boolean[] bLoaded)
    {
        return null;
    }
    
    /*
     * Called when the element ends.
     */
    public void endElement( String eleName, Map objState)
    {
    }
    
    /*
     * Reads text element values from the stream.
     */
    public void readElement( String eleName, String sVal,
                             Attributes attrs, Map objState)
	{        
        // Elements are matched by name only. Unknown names are ignored and missing ones keep the
        // defaults.
        if(eleName.equals(XML_VALUE_ISNULL))
        {
            this.m_isNull = XMLConverter.getBooleanValue(sVal);
        }
        else if(eleName.equals(XML_DISCRETEVALUE_VALUE))
        {
            // The text is stored raw. This does not update isNull, which comes only from the
            // IsNull element.
            this.m_value = sVal;
        }
        else if(eleName.equals(XML_DISCRETEVALUE_ISALL))
        {
            this.m_isAll = XMLConverter.getBooleanValue(sVal);
        }
	}
    
    /*
     * Called when the element begins.
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
        
    }
    
    /* Member Visitor end */
       
    /* Serializable implementation - start */
    
    /**
     * Serializes the object to the specified @see XMLWriter as a start tag and end tag
     *
     * @param writer the writer to write to.
     * @param ctxt the serialization context.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Start the start tag and get the type name to be used in the end tag
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        // The root tag name is taken from the runtime class, so a subclass writes its own type
        // name.
        Properties attrs = SerializationHelper.getHeaderAttributes( sTypeName );
        writer.writeStartElement(sTypeName, attrs );

        // Save the sub elements etc.
        saveContents( writer, ctxt);

        // Write the end tag
        writer.writeEndElement(sTypeName);
    }

    /**
     * Writes the object to the stream with a specified start tag name.
     *
     * @param writer the writer to write to.
     * @param sTag the start tag name.
     * @param ctxt the serialization context.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // Start the start tag
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        // Save the sub elements etc.
        saveContents( writer, ctxt);

        // Write the end tag
        writer.writeEndElement(sTag);
    }

    /**
     * Serializes the object to the specified @see XMLWriter.
     *
     * @param writer the writer to write to.
     * @param ctxt the serialization context.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Save the sub elements etc
        writer.writeBooleanElement(XML_VALUE_ISNULL, this.m_isNull, null);
        // IsNull, IsAll and Value are written in the same order readElement accepts them, and
        // Value may be written as null.
        writer.writeBooleanElement(XML_DISCRETEVALUE_ISALL, this.m_isAll, null);
        writer.writeTextElement(XML_DISCRETEVALUE_VALUE, this.m_value, null);
    }
    /* Seriaizable implementation - end*/
    
    /* IClone implementation - start*/
    /**
     * Creates a copy of the element.
     * 
     * @param deepClone if true a deep clone is required, else a shallow clone is required.
     * @return the newly created copy of the element.
     */
    public Object clone( boolean deepClone)
    {
        // Starts from the default state, then copyTo overwrites all three fields.
        DiscreteValue copy = new DiscreteValue();
        this.copyTo( copy, deepClone);
        return copy;
    }
    /* IClone implementation - end*/
    
    /* IControllable implementation - start*/
    
    /**
     * Indicated whether the object's basic state has been acceptable to the controller.
     *
     * @param newObject The basic state of the object to be checked.
     */
    public void doControllerModification(Object newObject)
            throws ReportSDKException
    {
        // Always fails when assertions are enabled, because isDirectlyControllable returns false.
        assert isDirectlyControllable();
    }
    
    /**
     * Enumerates the central controllable members of the object.
     *
     * @param visitor The visitor responsible for the enumeration.
     */
    public void enumerateMembers(IMemberVisitor visitor)
    {
    }
    
    /**
     * Gets the mixin responsible for the default controllable implementation.
     *
     * @return The mixin responsible for the default controllable implementation.
     */
    public ControllableMixin getControllableMixin()
    {
        return m_controllableMixin;
    }
    
    /**
     * Indicates whether the object is self contained and directly controllable.
     *
     * @return true if the object is self contained and directly controllable, otherwise false.
     */
    public boolean isDirectlyControllable()
    {
        // Always false. Changes are expected to be managed by a containing object, not by this
        // value alone.
        return false;
    }
    
    /* IControllable implementation - end*/    
}
