/*
 * Holds a parameter range: a begin value and an end value, plus a bound type for each end that can
 * be inclusive, exclusive or noBound. computeText and displayText both build their text through
 * rangeText, which reads the bound types to choose between the "to", "upto" and "upfrom" forms.
 * Copying and cloning go through copyTo, and hasContent compares both ends and both bound types
 * after the base comparison. saveContents writes all four fields, and readElement restores them;
 * any element missing on load keeps its default.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A range of values of a parameter field. An end whose bound type is noBound has no value; the
 * ends are inclusive until set otherwise.
 */
public class ParameterFieldRangeValue extends ParameterFieldValue implements IParameterFieldRangeValue, IClone
{
    private Object m_BeginValue = null;
    private Object m_EndValue = null;
    /**
     * Both ends start out inclusive, so a new range with both ends set reads "a to b".
     */
    private RangeValueBoundType m_LowerBoundType = RangeValueBoundType.inclusive;
    private RangeValueBoundType m_UpperBoundType = RangeValueBoundType.inclusive;

    private static final String XML_TAG_BEGINVALUE = "BeginValue";
    private static final String XML_TAG_ENDVALUE = "EndValue";
    private static final String XML_TAG_LOWERBOUNDTYPE = "LowerBoundType";
    private static final String XML_TAG_UPPERBOUNDTYPE = "UpperBoundType";

    public ParameterFieldRangeValue()
    {
    }

    /**
     * Always a deep copy: both end values are cloned from the source.
     */
    public ParameterFieldRangeValue(IParameterFieldRangeValue src)
    {
        src.copyTo(this, true);
    }

    public Object getBeginValue()
    {
        return m_BeginValue;
    }

    public void setBeginValue(Object beginValue)
    {
        m_BeginValue = beginValue;
    }

    public Object getEndValue()
    {
        return m_EndValue;
    }

    public void setEndValue(Object endValue)
    {
        m_EndValue = endValue;
    }

    public RangeValueBoundType getLowerBoundType()
    {
        return m_LowerBoundType;
    }

    public void setLowerBoundType(RangeValueBoundType lowerBoundType)
    {
        m_LowerBoundType = lowerBoundType;
    }

    public RangeValueBoundType getUpperBoundType()
    {
        return m_UpperBoundType;
    }

    public void setUpperBoundType(RangeValueBoundType upperBoundType)
    {
        m_UpperBoundType = upperBoundType;
    }

    /**
     * The range in formula syntax: "a to b", with "_" on the side of an exclusive end
     * ("a _to_ b"), and "upto b" or "upfrom a" when one end is unbounded.
     */
    public String computeText()
    {
        return rangeText(toComputeText(m_BeginValue), toComputeText(m_EndValue));
    }

    /**
     * The range as computeText forms it, with each end in its display form for the locale.
     */
    public String displayText(Locale locale)
    {
        return rangeText(toDisplayText(m_BeginValue, locale), toDisplayText(m_EndValue, locale));
    }

    private String rangeText(String begin, String end)
    {
        // The value at a noBound end is never shown, even if it was set.
        boolean hasLower = m_LowerBoundType != RangeValueBoundType.noBound;
        boolean hasUpper = m_UpperBoundType != RangeValueBoundType.noBound;
        String lowerMark = m_LowerBoundType == RangeValueBoundType.exclusive ? "_" : "";
        String upperMark = m_UpperBoundType == RangeValueBoundType.exclusive ? "_" : "";
        if (hasLower && hasUpper)
        {
            // For begin 1 and end 10: both inclusive gives "1 to 10", an exclusive lower end gives
            // "1 _to 10", and an exclusive upper end gives "1 to_ 10".
            return begin + " " + lowerMark + "to" + upperMark + " " + end;
        }
        if (hasUpper)
        {
            // With lower noBound and upper exclusive, end 10 gives "upto_ 10".
            return "upto" + upperMark + " " + end;
        }
        if (hasLower)
        {
            // With upper noBound and lower inclusive, begin 1 gives "upfrom 1".
            return "upfrom" + lowerMark + " " + begin;
        }
        // When both ends are noBound, the text is empty.
        return "";
    }

    public Object clone(boolean deepClone)
    {
        // A fresh instance is filled through copyTo, which keeps clone in step with copyTo.
        ParameterFieldRangeValue value = new ParameterFieldRangeValue();
        copyTo(value, deepClone);
        return value;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            // The checks come before super.copyTo, so a rejected destination is not touched.
            throw new ReportSDKNullPointerException("CRSDK00002645");
        }
        if (!(destObject instanceof IParameterFieldRangeValue))
        {
            throw new ReportSDKClassCastException("CRSDK00002646");
        }
        super.copyTo(destObject, deepCopy);
        IParameterFieldRangeValue dest = (IParameterFieldRangeValue) destObject;
        // Only the end values depend on deepCopy; the bound types are assigned directly in both
        // modes.
        dest.setBeginValue(deepCopy ? cloneObject(m_BeginValue) : m_BeginValue);
        dest.setEndValue(deepCopy ? cloneObject(m_EndValue) : m_EndValue);
        dest.setLowerBoundType(m_LowerBoundType);
        dest.setUpperBoundType(m_UpperBoundType);
    }

    public boolean hasContent(Object obj)
    {
        return hasContent(obj, false);
    }

    /**
     * Equal when both ends, both bound types and, unless ignored, the description match.
     */
    public boolean hasContent(Object obj, boolean ignoreDescription)
    {
        if (!(obj instanceof IParameterFieldRangeValue) || !super.hasContent(obj, ignoreDescription))
        {
            return false;
        }
        IParameterFieldRangeValue other = (IParameterFieldRangeValue) obj;
        // The bound types are compared by identity. The end values are compared even at a noBound
        // end, so two ranges that both read "upto 10" differ if their unused begin values differ.
        return m_LowerBoundType == other.getLowerBoundType()
            && m_UpperBoundType == other.getUpperBoundType()
            && CloneUtil.equalObjects(m_BeginValue, other.getBeginValue())
            && CloneUtil.equalObjects(m_EndValue, other.getEndValue());
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);
        // An element that is absent leaves its field at the default: null for a value, inclusive
        // for a bound type.
        if (eleName.equals(XML_TAG_BEGINVALUE))
        {
            m_BeginValue = XMLSerializationHelper.getVariantObject(sVal, attrs, objState);
        }
        else if (eleName.equals(XML_TAG_ENDVALUE))
        {
            m_EndValue = XMLSerializationHelper.getVariantObject(sVal, attrs, objState);
        }
        else if (eleName.equals(XML_TAG_LOWERBOUNDTYPE))
        {
            // The saved name is turned back into a bound type through from_string.
            m_LowerBoundType = RangeValueBoundType.from_string(sVal);
        }
        else if (eleName.equals(XML_TAG_UPPERBOUNDTYPE))
        {
            m_UpperBoundType = RangeValueBoundType.from_string(sVal);
        }
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        super.saveContents(writer, ctxt);
        // All four elements are written every time, including null values and the values at
        // unbounded ends.
        XMLSerializationHelper.writeVariantObject(writer, XML_TAG_BEGINVALUE, m_BeginValue, ctxt);
        XMLSerializationHelper.writeVariantObject(writer, XML_TAG_ENDVALUE, m_EndValue, ctxt);
        writer.writeEnumElement(XML_TAG_LOWERBOUNDTYPE, m_LowerBoundType, null);
        writer.writeEnumElement(XML_TAG_UPPERBOUNDTYPE, m_UpperBoundType, null);
    }
}
