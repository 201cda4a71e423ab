/*
 * Holds one parameter value together with an optional display value and an optional list of
 * ancestor values. Cloning and the copy constructor both work through copyTo, which hands the
 * inherited state to ParameterFieldValue first and then copies this class's fields, either sharing
 * them or cloning them. hasContent compares the fields in the same way after the base comparison.
 * Loading from XML goes through readElement for Value and DisplayValue and through createMember
 * for the Ancestors list. saveContents always writes Value, but writes DisplayValue and Ancestors
 * only when they are non-null, so an unset field reloads as null.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A single value of a parameter field, with an optional display value and, for a value taken from
 * a hierarchy, the values above it.
 */
public class ParameterFieldDiscreteValue extends ParameterFieldValue implements IParameterFieldDiscreteValue, IClone
{
    private Object m_Value = null;
    private Object m_DisplayValue = null;
    /**
     * Null means no ancestors, and hasContent treats that as different from an empty list.
     */
    private List<IParameterFieldDiscreteValue> m_Ancestors = null;

    /**
     * These names must match in saveContents, readElement and createMember, or a saved value will
     * not reload.
     */
    private static final String XML_TAG_VALUE = "Value";
    private static final String XML_TAG_DISPLAYVALUE = "DisplayValue";
    private static final String XML_TAG_ANCESTORS = "Ancestors";

    public ParameterFieldDiscreteValue()
    {
    }

    /**
     * Always a deep copy: the source clones its value, display value and each ancestor into this
     * new object.
     */
    public ParameterFieldDiscreteValue(IParameterFieldDiscreteValue src)
    {
        src.copyTo(this, true);
    }

    public Object getValue()
    {
        return m_Value;
    }

    public void setValue(Object newVal)
    {
        m_Value = newVal;
    }

    public Object getDisplayValue()
    {
        return m_DisplayValue;
    }

    public void setDisplayValue(Object newVal)
    {
        m_DisplayValue = newVal;
    }

    public List<IParameterFieldDiscreteValue> getAncestors()
    {
        return m_Ancestors;
    }

    public void setAncestors(List<IParameterFieldDiscreteValue> newVal)
    {
        m_Ancestors = newVal;
    }

    /**
     * Only m_Value is formatted; the display value plays no part in the computed text.
     */
    public String computeText()
    {
        return toComputeText(m_Value);
    }

    /**
     * This also formats m_Value, not m_DisplayValue, using the inherited locale-aware conversion.
     */
    public String displayText(Locale locale)
    {
        return toDisplayText(m_Value, locale);
    }

    public Object clone(boolean deepClone)
    {
        // A fresh instance is filled through copyTo, so clone and copyTo can never copy different
        // sets of fields.
        ParameterFieldDiscreteValue value = new ParameterFieldDiscreteValue();
        copyTo(value, deepClone);
        return value;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Both checks run before anything is written, so a rejected destination is left unchanged.
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00002643");
        }
        if (!(destObject instanceof IParameterFieldDiscreteValue))
        {
            throw new ReportSDKClassCastException("CRSDK00002644");
        }
        // The base class copies its own state first; the fields below are then set on top of it.
        super.copyTo(destObject, deepCopy);
        IParameterFieldDiscreteValue dest = (IParameterFieldDiscreteValue) destObject;
        if (deepCopy)
        {
            dest.setValue(cloneObject(m_Value));
            dest.setDisplayValue(cloneObject(m_DisplayValue));
            if (m_Ancestors != null)
            {
                // A new list is built so the copy never shares the source's list, and each
                // ancestor is cloned deeply in its original order.
                ClonableList<IParameterFieldDiscreteValue> ancestors = new ClonableList<IParameterFieldDiscreteValue>();
                for (IParameterFieldDiscreteValue ancestor : m_Ancestors)
                {
                    ancestors.add((IParameterFieldDiscreteValue) ancestor.clone(true));
                }
                dest.setAncestors(ancestors);
            }
            else
            {
                // Set explicitly so that any ancestors the destination already held are cleared.
                dest.setAncestors(null);
            }
        }
        else
        {
            // A shallow copy shares the same value objects and the same ancestor list instance, so
            // a change to one list shows up in the other.
            dest.setValue(m_Value);
            dest.setDisplayValue(m_DisplayValue);
            dest.setAncestors(m_Ancestors);
        }
    }

    public boolean hasContent(Object obj)
    {
        return hasContent(obj, false);
    }

    /**
     * Equal when the value, display value, ancestors and, unless ignored, the description match.
     */
    public boolean hasContent(Object obj, boolean ignoreDescription)
    {
        // instanceof is false for null, so a null argument returns false before any field is read.
        if (!(obj instanceof IParameterFieldDiscreteValue) || !super.hasContent(obj, ignoreDescription))
        {
            return false;
        }
        IParameterFieldDiscreteValue other = (IParameterFieldDiscreteValue) obj;
        if (!CloneUtil.equalObjects(m_Value, other.getValue()))
        {
            return false;
        }
        if (!CloneUtil.equalObjects(m_DisplayValue, other.getDisplayValue()))
        {
            return false;
        }
        List<IParameterFieldDiscreteValue> otherAncestors = other.getAncestors();
        // If either list is null, the result is true only when both are null; for example, null
        // against an empty list gives false.
        if (m_Ancestors == null || otherAncestors == null)
        {
            return m_Ancestors == otherAncestors;
        }
        if (m_Ancestors.size() != otherAncestors.size())
        {
            return false;
        }
        // Ancestors are compared by position, so the same values in a different order do not
        // match. Each ancestor is compared with the one-argument hasContent, which means ancestor
        // descriptions are compared even when ignoreDescription is true.
        for (int i = 0; i < m_Ancestors.size(); i++)
        {
            if (!m_Ancestors.get(i).hasContent(otherAncestors.get(i)))
            {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // Ancestors is the only element that creates a child object here; any other element name
        // returns null.
        if (!eleName.equals(XML_TAG_ANCESTORS))
        {
            return null;
        }
        // The list is stored in m_Ancestors before it is returned, so whatever is loaded into the
        // returned object is what this value holds.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        m_Ancestors = (List<IParameterFieldDiscreteValue>) newObj;
        return newObj;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // The base class reads its own elements first; this method then handles only Value and
        // DisplayValue.
        super.readElement(eleName, sVal, attrs, objState);
        if (eleName.equals(XML_TAG_VALUE))
        {
            m_Value = XMLSerializationHelper.getVariantObject(sVal, attrs, objState);
        }
        else if (eleName.equals(XML_TAG_DISPLAYVALUE))
        {
            m_DisplayValue = XMLSerializationHelper.getVariantObject(sVal, attrs, objState);
        }
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        super.saveContents(writer, ctxt);
        // Value is written even when it is null, unlike the two optional elements below.
        XMLSerializationHelper.writeVariantObject(writer, XML_TAG_VALUE, m_Value, ctxt);
        if (m_DisplayValue != null)
        {
            XMLSerializationHelper.writeVariantObject(writer, XML_TAG_DISPLAYVALUE, m_DisplayValue, ctxt);
        }
        if (m_Ancestors != null)
        {
            // The ancestors are wrapped in a ClonableList before being written as an object
            // element.
            writer.writeObjectElement(new ClonableList<IParameterFieldDiscreteValue>(m_Ancestors), XML_TAG_ANCESTORS, ctxt);
        }
    }
}
