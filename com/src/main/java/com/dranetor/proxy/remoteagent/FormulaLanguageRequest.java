package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.LocaleID;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageRequestType;
import com.dranetor.sdk.occa.report.formulaservice.IFormulaLanguageFunctionFilter;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Request for formula language support
 */
public class FormulaLanguageRequest extends RequestBase
{
    /**
     * Request's Locale
     */
    Locale m_Locale = null;

    /**
     * Request's Type
     */
    FormulaLanguageRequestType m_RequestObjectType;

    /**
     * Request's function filter
     */
    IFormulaLanguageFunctionFilter m_FuncFilter = null;

    /**
     * Request's Formula Syntax
     */
    FormulaSyntax m_Syntax = null;


    /**
     * Gets the type of formula object
     * @return FormulaLanguageRequestType    The type of formula object
     */
    public FormulaLanguageRequestType getFormulaLanguageObjectType()
    {
        // Not set by default; it is only filled from the "ObjectType" element or by the setter.
        return m_RequestObjectType;
    }

    /**
     * Sets the type of formula object
     * @param   objectType  The type of the formula object
     */
    public void setFormulaLanguageObjectType(FormulaLanguageRequestType objectType)
    {
        m_RequestObjectType = objectType;
    }

    /**
     * Gets the function filter
     * @return  IFormulaLanguageFunctionFilter  The function filter
     */
    public IFormulaLanguageFunctionFilter getFunctionFilter()
    {
        return m_FuncFilter;
    }

    /**
     * Sets the function filter
     * @param   filter  the function filter
     */
    public void setFunctionFilter(IFormulaLanguageFunctionFilter filter)
    {
        m_FuncFilter = filter;
    }

    /**
     * Gets the formula's syntax
     * @return  The formula's syntax
     */
    public FormulaSyntax getSyntax()
    {
        return m_Syntax;
    }

    /**
     * Sets the formula's syntax
     * @param   syntax  The syntax
     */
    public void setSyntax(FormulaSyntax syntax)
    {
        m_Syntax = syntax;
    }

    /**
     * Gets the request's locale
     * @return  java.util.Locale
     */
    public Locale getLocale()
    {
        return m_Locale;
    }

    /**
     * Sets the request's locale
     * @param   locale  Locale of the request
     */
    public void setLocale(Locale locale)
    {
        m_Locale = locale;
    }

    /**
     * Creates a member
     * @param   eleName eleName (see superclass)
     * @param       attrs attrs (see superclass)
     * @param   ctxt    ctxt    (see superclass)
     * @param   objState    objState    (see superclass)
     * @param bLoaded
     * @return  The object created
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt,
        Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals("FunctionFilter"))
        {
            // A null result leaves any earlier filter in place, and the null is still returned to
            // the parser.
            if (newObj != null)
                                    m_FuncFilter = (IFormulaLanguageFunctionFilter) newObj;
        }
        return newObj;
    }

    /**
     * Ends an element
     * @param   eleName eleName (see superclass)
     * @param   objState    objState    (see superclass)
     */
    public void endElement(String eleName, Map objState) { /* Not used */  }

    /**
     * Called to read an element
     * @param   eleName Element's name
     * @param   sVal    value of element
     * @param   attrs   The attributes
     * @param   objState    The objstate
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);

        if( eleName.equals("ObjectType") )
        {
            // The tag "ObjectType" differs from the getter name and must match the enum element
            // written in saveContents.
            m_RequestObjectType = FormulaLanguageRequestType.from_string(sVal);
        }
        else if( eleName.equals("Syntax") )
        {
            m_Syntax = FormulaSyntax.from_string(sVal);
        }
        else if( eleName.equals("LocaleID"))
        {
            // The locale goes over the wire as an integer LocaleID and is turned back into a
            // Locale here.
            LocaleID localeID = LocaleID.from_int(XMLConverter.getInt(sVal));
            m_Locale = localeID.toLocale();
        }
    }

    /**
     * Called to startElement
     * @param   eleName eleName (see superclass)
     * @param       objState objState    (see superclass)
     * @param attrs attrs    (see superclass)
     */
     public void startElement(String eleName, Map objState, Attributes attrs) {    /* Not used */   }

     /**
     * Called to serialize FormulaLanguageRequest into output writer
     * @param writer    The writer
     * @param   ctxt    The context
     */
     public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());

        // 1. Write the module header.
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // Unlike FetchReportViewingRequest and GenericRequest, the tag here comes from the class
        // name, so a subclass writes a different element name.
        writer.writeStartElement(sTypeName, attrs);

        // 2. Write the content
        saveContents(writer, ctxt);

        // 3. Write the end element
        writer.writeEndElement(sTypeName);
    }

    /**
     * Called to serialize FormulaLanguageRequest into output writer
     * @param   writer  The writer
     * @param   sTag    The tag
     * @param   ctxt    The context
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Called to serialize FormulaLanguageRequest into output writer
     * @param   writer  The writer
     * @param   ctxt    the context
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The base members go first, matching the order readElement handles them.
        super.saveContents(writer, ctxt);

        // Serialize the locale as its LocaleID value.
        LocaleID localeID = new LocaleID(m_Locale);
        writer.writeIntElement("LocaleID", localeID.value(), null);

        // ObjectType is written even when null, unlike Syntax and FunctionFilter, which are left
        // out when null.
        writer.writeEnumElement("ObjectType", m_RequestObjectType, null);
        if( m_FuncFilter != null)
        {
            writer.writeObjectElement((IXMLSerializable)m_FuncFilter, "FunctionFilter",
                ctxt);
        }
        if( m_Syntax != null)
        {
            // With no Syntax element, a reader keeps its initial null syntax.
            writer.writeEnumElement("Syntax", m_Syntax, null);
        }
    }
}
