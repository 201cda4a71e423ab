/*
 * Holds a range made of two optional string bounds, each with its own bound type, plus a flag
 * marking the whole range as null. Every setter wraps its field update in an IChange run through
 * the controllable mixin. The bound setters keep the flag false while either bound is set, and
 * setIsNull clears both bounds. Equality and hashing ignore the bounds and types of a null range.
 * Serialization writes the flag, both bounds and both types as separate elements. readElement
 * assigns them directly, so a loaded flag is taken from the file rather than worked out from the
 * bounds. Cloning copies all five fields.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ControllableMixin;
import com.dranetor.sdk.occa.report.lib.IChange;
import com.dranetor.sdk.occa.report.lib.IControllable;
import com.dranetor.sdk.occa.report.lib.IMemberVisitor;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;

import java.util.Map;

import org.xml.sax.Attributes;

public class RangeValue implements IRangeValue, IControllable
{
    // XML string constants
    private static final String XML_VALUE_ISNULL = "IsNull";
    /**
     * Element names used by both saveContents and readElement, so a change must be made in one
     * place for both.
     */
    private static final String XML_RANGEVALUE_LOWERBOUND = "LBound";
    private static final String XML_RANGEVALUE_UPPERBOUND = "UBound";
    private static final String XML_RANGEVALUE_LOWERBOUNDTYPE = "LBoundType";
    private static final String XML_RANGEVALUE_UPPERBOUNDTYPE = "UBoundType";

    // data members
    private final ControllableMixin m_controllableMixin = new ControllableMixin(this);
    /**
     * A new range is null, with both bounds null and both types noBound.
     */
    private boolean m_isNull = true;
    private String m_lowerBound = null;
    private String m_upperBound = null;
    private RangeValueBoundType m_upperBoundType = RangeValueBoundType.noBound;
    private RangeValueBoundType m_lowerBoundType = RangeValueBoundType.noBound;

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IRangeValue#getIsNull()
     */
    public boolean getIsNull()
    {
        return m_isNull;
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IRangeValue#setIsNull()
     */
    public void setIsNull()
    {
        // Clears both bounds but leaves the bound types as they are.
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                m_isNull = true;

                // clear both bounds as well
                m_lowerBound = null;
                m_upperBound = null;
            }
        });
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IRangeValue#getLowerBound()
     */
    public String getLowerBound()
    {
        return m_lowerBound;
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IRangeValue#setLowerBound(java.lang.String)
     */
    public void setLowerBound( final String value)
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                m_lowerBound = value;

                // The range becomes null only when both bounds are null. Example: with upper "10",
                // setting lower to null keeps it non-null; with upper also null, it becomes null.
                if ( value == null )
                {
                    // we cannot set the value such that this is completely null
                    m_isNull = (value == null && m_upperBound == null);
                }
                else
                {
                    m_isNull = false;
                }
            }
        });
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IRangeValue#getUpperBound()
     */
    public String getUpperBound()
    {
        return m_upperBound;
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IRangeValue#setUpperBound(java.lang.String)
     */
    public void setUpperBound( final String value )
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                m_upperBound = value;

                // Mirrors setLowerBound: clearing the upper bound makes the range null only if the
                // lower bound is already null.
                if ( value == null )
                {
                    // we cannot set the value such that this is completely null
                    m_isNull = (value == null && m_lowerBound == null);
                }
                else
                {
                    m_isNull = false;
                }
            }
        });
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IRangeValue#getUpperBoundType()
     */
    public RangeValueBoundType getUpperBoundType()
    {
        return m_upperBoundType;
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IRangeValue#setUpperBoundType(com.torvevia.prompting.objectmodel.common.RangeValueBoundType)
     */
    public void setUpperBoundType( final RangeValueBoundType boundType )
    {
        // Bound types do not affect the null flag, and the argument is stored as given.
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                m_upperBoundType = boundType;
            }
        });
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IRangeValue#getLowerBoundType()
     */
    public RangeValueBoundType getLowerBoundType()
    {
        return m_lowerBoundType;
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IRangeValue#setLowerBoundType(com.torvevia.prompting.objectmodel.common.RangeValueBoundType)
     */
    public void setLowerBoundType( final RangeValueBoundType boundType )
    {
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                m_lowerBoundType = boundType;
            }
        });
    }

    //--------------------------------------------------------------------
    // Standard ICloneable implementation
    //--------------------------------------------------------------------
    public Object clone( boolean deepClone )
    {
        RangeValue rangeValue = new RangeValue();
        this.copyTo( rangeValue, deepClone );
        return rangeValue;
    }

    public void copyTo( Object destObject, boolean deepCopy )
    {
        // A null or non-RangeValue destination throws before any field is written. The fields are
        // assigned directly rather than through makeChange. deepCopy makes no difference, because
        // strings are immutable and bound types are shared constants.
        if ( destObject == null )
        {
            throw new NullPointerException();
        }
        if ( !(destObject instanceof RangeValue) )
        {
            throw new ClassCastException();
        }
        RangeValue rangeValue = (RangeValue) destObject;
        rangeValue.m_isNull = m_isNull;
        rangeValue.m_lowerBound = m_lowerBound;
        rangeValue.m_upperBound = m_upperBound;
        rangeValue.m_lowerBoundType = m_lowerBoundType;
        rangeValue.m_upperBoundType = m_upperBoundType;
    }

    /**
     * Accepts any IRangeValue implementation, read through its getters, not only this class.
     */
    public boolean hasContent( Object source )
    {
        if ( source == null )
        {
            return false;
        }
        if ( !(source instanceof IRangeValue) )
        {
            return false;
        }
        IRangeValue rangeValue = (IRangeValue) source;

        // When both ranges are null they match no matter what their bounds or types hold. For
        // example, two null ranges with different bound types are equal.
        if ( m_isNull != rangeValue.getIsNull() )
        {
            return false;
        }

        if ( !m_isNull )
        {
            // Each bound must match on both sides, and a null bound matches only a null bound.
            if ( !CloneUtil.equalStrings( m_lowerBound, rangeValue.getLowerBound() ) )
            {
                return false;
            }
            if ( !CloneUtil.equalStrings( m_upperBound, rangeValue.getUpperBound() ) )
            {
                return false;
            }
            // Identity comparison is enough here, because RangeValueBoundType's private
            // constructor limits it to its three constants.
            if ( m_lowerBoundType != rangeValue.getLowerBoundType() )
            {
                return false;
            }
            if ( m_upperBoundType != rangeValue.getUpperBoundType() )
            {
                return false;
            }
        }
        return true;
    }

    // overidden
    public boolean equals( Object other )
    {
        // Equality is content equality as defined by hasContent, so hashCode must agree with it.
        return hasContent( other );
    }

    // overidden
    public int hashCode()
    {
        // Null ranges all hash to 0, which matches hasContent ignoring their fields. Otherwise the
        // two bound strings and the two type identities are mixed with the multiplier 31.
        // identityHashCode is consistent with the identity comparison of the bound types.
        if ( m_isNull )
        {
            return 0;
        }
        int hash = (m_lowerBound == null) ? 0 : m_lowerBound.hashCode();
        hash = 31 * hash + ((m_upperBound == null) ? 0 : m_upperBound.hashCode());
        hash = 31 * hash + System.identityHashCode( m_lowerBoundType );
        hash = 31 * hash + System.identityHashCode( m_upperBoundType );
        return hash;
    }

    //--------------------------------------------------------------------
    // Standard ISerialize implementation
    //--------------------------------------------------------------------

    public void startElement( String eleName, Map objState, Attributes attrs )
    {
        // do nothing
    }

    public void endElement( String eleName, Map objState )
    {
        // do nothing
    }

    public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean [] bLoaded )
    {
        return null;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {

        // Each known element sets one field directly. An unknown bound-type name makes from_string
        // throw IndexOutOfBoundsException, and unknown element names are ignored.
        if ( eleName.equals(XML_VALUE_ISNULL) )
        {
            m_isNull =  XMLConverter.getBoolean(sVal);
        }
        else if ( eleName.equals(XML_RANGEVALUE_LOWERBOUND) )
        {
            m_lowerBound = sVal;
        }
        else if ( eleName.equals(XML_RANGEVALUE_UPPERBOUND) )
        {
            m_upperBound = sVal;
        }
        else if ( eleName.equals(XML_RANGEVALUE_LOWERBOUNDTYPE) )
        {
            m_lowerBoundType = RangeValueBoundType.from_string(sVal);
        }
        else if ( eleName.equals(XML_RANGEVALUE_UPPERBOUNDTYPE) )
        {
            m_upperBoundType = RangeValueBoundType.from_string(sVal);
        }
    }

    public void save(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt)
        throws java.io.IOException
    {
        String sTypeName =
            com.dranetor.xml.serialization.XMLConverter.getXMLFromClassName(this.getClass().getName());
        java.util.Properties attrs =
            com.dranetor.xml.serialization.SerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(com.dranetor.xml.serialization.XMLWriter writer, String sTag, com.dranetor.xml.serialization.XMLSerializationContext ctxt)
        throws java.io.IOException
    {
        // save this object's contents to the output writer
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt)
        throws java.io.IOException
    {
        // Element order here does not matter for reading, because readElement dispatches on the
        // element name.
        writer.writeBooleanElement( XML_VALUE_ISNULL, m_isNull, null );
        writer.writeTextElement( XML_RANGEVALUE_LOWERBOUND, m_lowerBound, null );
        writer.writeTextElement( XML_RANGEVALUE_UPPERBOUND, m_upperBound, null );
        writer.writeEnumElement( XML_RANGEVALUE_LOWERBOUNDTYPE, m_lowerBoundType, null );
        writer.writeEnumElement( XML_RANGEVALUE_UPPERBOUNDTYPE, m_upperBoundType, null );
    }

    // IControllable implementation
    public void doControllerModification(Object newObject)
        throws ReportSDKException
    {
        // Fails whenever assertions are enabled, because isDirectlyControllable returns false.
        assert this.isDirectlyControllable();
    }
    
    /**
     * There are no object members to visit: the fields are strings, a boolean and shared
     * constants.
     */
    public void enumerateMembers(IMemberVisitor visitor)
    {
    }
    
    public ControllableMixin getControllableMixin()
    {
        return m_controllableMixin;
    }
    
    public boolean isDirectlyControllable()
    {
        return false;
    }
}
