/*
 * Carries the outcome of a formula operation: a value type, an errors collection and an integer of
 * options. `copyTo` backs both `clone` and the copy constructor, sharing or deep-cloning the
 * errors according to `bDeep`. The errors getter creates an empty collection on first access. In
 * XML, `saveContents` writes the value type and the errors object; `readElement` restores the
 * value type and `createMember` restores the errors. The options field is not written, so after
 * reading it keeps its default of 0.
 */
package com.dranetor.sdk.occa.report.formulaservice;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * FormulaServices methods return a FormulaResult object.
 *
 */

public class FormulaResult
    implements IClone, IXMLSerializable
{
//  Constructors
    public FormulaResult (FormulaResult source_formularesult)
    {
        // A null source throws here, before any field of this object is set.
        source_formularesult.copyTo(this, true);
    }

    public FormulaResult ()
    {
    }

//  Methods
    public Object clone (boolean bDeep)
    {
        FormulaResult formulaResult = new FormulaResult();
        copyTo(formulaResult, bDeep);
        return formulaResult;
    }

    public void copyTo (Object dstObj, boolean bDeep)
    {
    	// A null destination is rejected before the type check and cast.
    	if (dstObj == null) throw new ReportSDKNullPointerException("CRSDK00001445");
    	if (!(dstObj instanceof FormulaResult)) throw new ReportSDKClassCastException("CRSDK00002397");

        FormulaResult dest_formularesult = (FormulaResult) dstObj;

        // The value type is assigned by reference, so source and copy hold the same instance.
        dest_formularesult.setFormulaValueType(m_ValueType);
        // Clones the errors only when both conditions hold; otherwise the copy shares the source's
        // collection, or its null.
        if (m_FormulaErrors != null && bDeep)
        {
            dest_formularesult.setFormulaErrors((FormulaErrors)m_FormulaErrors.clone(bDeep));
        }
        else
        {
            dest_formularesult.setFormulaErrors(m_FormulaErrors);
        }
        // Options are a primitive, so the copy is independent of the source.
        dest_formularesult.setOptions(m_Options);
    }

    public boolean hasContent (
        Object srcFormulaResult)
    {
        if (srcFormulaResult == null) return false;
        if (!(srcFormulaResult instanceof FormulaResult)) return false;

        FormulaResult srcResult = (FormulaResult) srcFormulaResult;

        // Compares value types by identity rather than with `equals`.
        if (m_ValueType != srcResult.getFormulaValueType()) return false;
        if (m_Options != srcResult.getOptions()) return false;
        // Calls the getters on both objects, so a null errors collection on either side is
        // replaced by an empty one as a side effect of the comparison.
        if (!CloneUtil.hasContent(getFormulaErrors(), srcResult.getFormulaErrors())) return false;

        return true;
    }

    public FormulaValueType getFormulaValueType ()
    {
        return m_ValueType;
    }

    public int getOptions ()
    {
        return m_Options;
    }

    public FormulaErrors getFormulaErrors ()
    {
        // Created on first access, so callers never receive null from this getter.
        if (m_FormulaErrors == null)
        {
            m_FormulaErrors = new FormulaErrors();
        }
        return m_FormulaErrors;
    }

    /**
     * Package-private, so only code in this package can replace the errors collection directly.
     */
    void setFormulaErrors(FormulaErrors newFormulaErrors)
    {
        m_FormulaErrors = newFormulaErrors;
    }

    public void setFormulaValueType(FormulaValueType newType)
    {
        m_ValueType = newType;
    }

    public void setOptions(int newOptions)
    {
        m_Options = newOptions;
    }

// IXMLSerializable implementation
    public Object createMember (
        String sTag,
        Attributes attrs,
        XMLSerializationContext xmlcontext,
        Map workStorageByObj,
        boolean[] pbStoreObject)
    {
        //  If the new node is a subordinate object, call ClassFactory
        //  to create an instance.
        Object createdObject = null;
        // The factory runs for every child element, whatever its tag; the result is returned even
        // when it isn't kept below.
        createdObject = ClassFactory.createObject(
                                        attrs,
                                        xmlcontext,
                                        pbStoreObject);
        // store it if appropriate
        if (sTag.equals(TAG_FORMULAERRORS))
        {
            // A null result leaves any existing errors collection in place.
            if (createdObject != null)
                m_FormulaErrors = (FormulaErrors) createdObject;
        }
        return createdObject;
    }

    public void endElement (String sTag, Map workStorageByObj)
    {
    }

    public void saveContents (XMLWriter xmlwriter, XMLSerializationContext xmlcontext)
        throws IOException
    {
        // Reads the errors field directly rather than through the getter, so saving doesn't create
        // an empty collection.
        xmlwriter.writeEnumElement(TAG_FORMULAVALUETYPE, m_ValueType, null);
        xmlwriter.writeObjectElement(m_FormulaErrors, TAG_FORMULAERRORS, xmlcontext);
    }

    public void readElement (
        String sTag,
        String sContent,
        Attributes attrs,
        Map workStorageByObj)
    {
        if (sTag.equals(TAG_FORMULAVALUETYPE))
        {
            // Restores the value type by parsing the element text; other tags are ignored here.
            m_ValueType = FormulaValueType.from_string(sContent);
        }
    }

    public void save (
        XMLWriter xmlwriter,
        XMLSerializationContext xmlcontext)
        throws IOException
    {
        // The class-derived name is used only to build the header attributes.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        // Writes the fixed tag PriteRio.FormulaResult, while the header attributes come from
        // the class-derived name.
        xmlwriter.writeStartElement(TAG_FORMULARESULT, attrs);

        saveContents(xmlwriter, xmlcontext);

        xmlwriter.writeEndElement(TAG_FORMULARESULT);
    }

    public void save (
        XMLWriter xmlwriter,
        String sTag,
        XMLSerializationContext xmlcontext)
        throws IOException
    {
        // Writes the object start element for the caller's tag and then the same body as the other
        // overload.
        xmlwriter.writeStartObjectElement(sTag,
                                          "2",  // DSObjectVersion
                                          this,
                                          xmlcontext);
        saveContents(xmlwriter, xmlcontext);
        xmlwriter.writeEndElement(sTag);
    }

    public void startElement (
        String sTag,
        Map workStorageByObj,
        Attributes attrs)
    {
    }

//  Private attributes
    private FormulaErrors m_FormulaErrors = null;
    /**
     * Starts as unknown, and stays so until a setter, `copyTo` or `readElement` changes it.
     */
    private FormulaValueType m_ValueType = FormulaValueType.unknown;
    private int m_Options = 0;

    private static final String TAG_FORMULARESULT = "PriteRio.FormulaResult";
    private static final String TAG_FORMULAERRORS = "FormulaErrors";
    private static final String TAG_FORMULAVALUETYPE = "FormulaValueType";
}
