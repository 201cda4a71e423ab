package com.dranetor.sdk.occa.report.formulaservice;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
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
 * Filter describing a function by name, native syntax and visible syntax. It has no base class, so
 * every field is handled here.
 */
public class FormulaLanguageFunctionFilter
        implements
        IFormulaLanguageFunctionFilter,
        IClone,
        IXMLSerializable {

    /**
     * control the tag names during serialization
     */
    private final static String TAG_NAME = "Name";
    private final static String TAG_SYNTAX = "Syntax";
    /**
     * These tag names must match between saveContents and readElement. Renaming one stops XML
     * written under the old name from being read back.
     */
    private final static String TAG_VISIBLE_SYNTAX = "VisibleSyntax";

    /**
     * takes no arguments, but will initialize it's internals to null
     */
    public FormulaLanguageFunctionFilter() {
        // All three fields start as null.
        super();
    }

    /**
     * takes a reference to another FormulaLanguageFunctionFilter and copies
     * it's values to this object
     * @param src the value to copy from
     */
    public FormulaLanguageFunctionFilter(IFormulaLanguageFunctionFilter src) {
        // Copying is delegated to src with deep copy on. A null src throws NullPointerException.
        src.copyTo(this, true);
    }

    /**
     * @return the name of the function
     * @see IFormulaLanguageFunctionFilter#getName()
     */
    public String getName() {
        return m_Name;
    }

    /**
     * @return the formula's native syntax
     * @see IFormulaLanguageFunctionFilter#getSyntax()
     */
    public FormulaSyntax getSyntax() {
        return m_Syntax;
    }

    /**
     * @return the formula's visible syntax
     * @see IFormulaLanguageFunctionFilter#getVisibleSyntax()
     */
    public FormulaSyntax getVisibleSyntax() {
        return m_VisibleSyntax;
    }

    /**
     * @param name set the name of the function
     * @see IFormulaLanguageFunctionFilter#setName(java.lang.String)
     */
    public void setName(String name) {
        this.m_Name = name;
    }

    /**
     * @param syntax set the formula syntax to one of the supported types
     * @see IFormulaLanguageFunctionFilter#setSyntax(FormulaSyntax)
     */
    public void setSyntax(FormulaSyntax syntax) {
        this.m_Syntax = syntax;
    }

    /**
     * @param syntax set the visible formula syntax to one of the supported types
     * @see IFormulaLanguageFunctionFilter#setVisibleSyntax(FormulaSyntax)
     */
    public void setVisibleSyntax(FormulaSyntax syntax) {
        this.m_VisibleSyntax = syntax;
    }

    /**
     * Returns a deep or shallow clone which can be used in place of 'this' object.
     * @param deepClone the cloning strategy
     * @see IClone#clone(boolean)
     */
    public Object clone(boolean deepClone) {
        // Always constructs this exact class, so a subclass that does not override clone gets a
        // plain FormulaLanguageFunctionFilter.
        IFormulaLanguageFunctionFilter funcFilter = new FormulaLanguageFunctionFilter();
        copyTo(funcFilter, deepClone);

        return funcFilter;
    }

    /**
     * Copies this object into the object defined by the destObject parameter.
     * @param destObject the object to copy this object into
     * @param deepCopy the cloning strategy
     * @see IClone#copyTo(Object, boolean)
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        // make sure that the object is some type of FormulaLanguageFunctionFilter
        if (!(destObject instanceof FormulaLanguageFunctionFilter)) {
            // copyTo requires this concrete class, while hasContent accepts any
            // IFormulaLanguageFunctionFilter. A null destination also ends up here, because
            // instanceof is false for null.
            throw new ReportSDKClassCastException("CRSDK00002392");
        }
        // do the cast
        IFormulaLanguageFunctionFilter destFuncFilter = (FormulaLanguageFunctionFilter)destObject;
        // set the internal objects (primitives)
        destFuncFilter.setName(this.m_Name);
        destFuncFilter.setSyntax(this.m_Syntax);
        // All three references are copied as they are. deepCopy is never consulted, so deep and
        // shallow copies behave alike.
        destFuncFilter.setVisibleSyntax(this.m_VisibleSyntax);
    }

    /**
     * See hasContent
     * @param obj the FormulaLanguageFunctionFilter object to compare
     * @see IClone#hasContent(Object)
     */
    public boolean hasContent(Object obj) {
        // ensure it's not null
        if (obj == null) {
            return false;
        }
        // make sure the type is correct
        if (!(obj instanceof IFormulaLanguageFunctionFilter)) {
            return false;
        }
        // do the cast
        IFormulaLanguageFunctionFilter functionFilter = (IFormulaLanguageFunctionFilter)obj;

        // check primitives
        if (!CloneUtil.equalStrings(this.m_Name, functionFilter.getName())) {
            // The CloneUtil helpers are used because any of the three fields may be null.
            return false;
        }
        if (!CloneUtil.equalObjects(this.m_Syntax, functionFilter.getSyntax())) {
            return false;
        }
        if (!CloneUtil.equalObjects(this.m_VisibleSyntax,
                functionFilter.getVisibleSyntax())) {
            return false;
        }
        // all checks passed
        return true;
    }

    /**
     * @see IXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
     */
    public Object createMember(String eleName,
            Attributes attrs,
            XMLSerializationContext ctxt,
            Map objState,
            boolean[] bLoaded) {
        // The created object is returned to the caller but never stored. This class keeps only
        // simple elements, which are read in readElement.
        return ClassFactory.createObject(attrs, ctxt, bLoaded);
    }

    /**
     * @see IXMLSerializable#endElement(String, Map)
     */
    public void endElement(String eleName, Map objState) {
    }

    /**
     * @see IXMLSerializable#readElement(String, String, Attributes, Map)
     */
    public void readElement(String eleName,
            String sVal,
            Attributes attrs,
            Map objState) {
        // Unknown element names are ignored and leave the fields unchanged.
        if (eleName.equals(TAG_NAME)) {
            this.m_Name = sVal;
        } else if (eleName.equals(TAG_SYNTAX)) {
            this.m_Syntax = FormulaSyntax.from_string(sVal);
        } else if (eleName.equals(TAG_VISIBLE_SYNTAX)) {
            this.m_VisibleSyntax = FormulaSyntax.from_string(sVal);
        }
    }

    /**
     * @param writer 
     * @param ctxt 
     * @throws IOException 
     * @see IXMLSerializable#save(XMLWriter, XMLSerializationContext)
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException {
        // get the header attributes
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // write the start tag
        writer.writeStartElement(sTypeName, attrs);
        // write it's contents
        saveContents(writer, ctxt);
        // write the end tag
        writer.writeEndElement(sTypeName);
    }

    /**
     * @param writer 
     * @param sTag 
     * @param ctxt 
     * @throws IOException 
     * @see IXMLSerializable#save(XMLWriter, String, XMLSerializationContext)
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException {
        // write out the start tag using the provided sTag
        writer.writeStartObjectElement(sTag,
                "2",
                this,
                ctxt);

        // write out this object's contents
        saveContents(writer, ctxt);

        // write out the end tag
        writer.writeEndElement(sTag);
    }

    /**
     * @param writer 
     * @param ctxt 
     * @throws IOException 
     * @see IXMLSerializable#saveContents(XMLWriter, XMLSerializationContext)
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException {
        // write out the name
        writer.writeTextElement(TAG_NAME, m_Name, null);
        
        //write out the syntax
        if (m_Syntax != null) {
            // The syntax elements are omitted while null, so reading the XML back leaves those
            // fields null. The name element is always written.
            writer.writeEnumElement(TAG_SYNTAX, m_Syntax, null);
        }
        
        //write out the visibleSyntax
        if(m_VisibleSyntax != null) {
            writer.writeEnumElement(TAG_VISIBLE_SYNTAX, m_VisibleSyntax, null);
        }
    }

    /**
     * @see IXMLSerializable#startElement(String, Map, Attributes)
     */
    public void startElement(String eleName, Map objState, Attributes attrs) {
    }

    // private attributes
    private String m_Name = null;
    /**
     * Declared after the methods. All three are null until set, copied in or read from XML.
     */
    private FormulaSyntax m_Syntax = null;
    private FormulaSyntax m_VisibleSyntax = null;
}
