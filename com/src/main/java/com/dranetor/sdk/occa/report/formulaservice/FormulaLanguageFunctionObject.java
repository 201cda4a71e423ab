package com.dranetor.sdk.occa.report.formulaservice;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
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
 * Formula-language function with its argument list, its available syntaxes and its user-visible
 * syntaxes, on top of FormulaLanguageObject.
 */
public class FormulaLanguageFunctionObject extends FormulaLanguageObject
        implements
        IFormulaLanguageFunctionObject,
        IClone,
        IXMLSerializable {

    /**
     * These stay null until set, copied in, read from XML or fetched through a getter. Each getter
     * replaces null with an empty collection.
     */
    private FormulaLanguageObjects m_Arguments = null;
    private FormulaSyntaxes m_Syntaxes = null;
    private FormulaSyntaxes m_VisibleSyntaxes = null;

    /**
     * empty constructor
     */
    public FormulaLanguageFunctionObject() {
        super();
    }

    /**
     * takes a reference to another FormulaLanguageFunctionObject object and
     * copies it's values to this object
     * @param src the FormulaLanguageFunctionObject object to copy from
     */
    public FormulaLanguageFunctionObject(IFormulaLanguageFunctionObject src) {
        super();
        // Copying is delegated to src with deep copy on. A null src throws NullPointerException.
        src.copyTo(this, true);
    }

    /**
     * @return the FormulaLanguageObjects holding the function's arguments
     * @see IFormulaLanguageFunctionObject#getArguments()
     */
    public FormulaLanguageObjects getArguments() {
        // lazy instantiate
        if (this.m_Arguments == null) {
            // The getter never returns null, but calling it stores a new empty collection. Reading
            // the arguments therefore changes what saveContents writes.
            this.m_Arguments = new FormulaLanguageObjects();
        }
        return m_Arguments;
    }

    /**
     * @return the FormulaSyntaxes available to this function
     * @see IFormulaLanguageFunctionObject#getSyntaxes()
     */
    public FormulaSyntaxes getSyntaxes() {
        // lazy instantiate
        if (this.m_Syntaxes == null) {
            this.m_Syntaxes = new FormulaSyntaxes();
        }
        return m_Syntaxes;
    }

    /**
     * @return the FormulaSyntaxes that are visible to users
     * @see IFormulaLanguageFunctionObject#getVisibleSyntaxes()
     */
    public FormulaSyntaxes getVisibleSyntaxes() {
        // lazy instantiate
        if (this.m_VisibleSyntaxes == null) {
            this.m_VisibleSyntaxes = new FormulaSyntaxes();
        }
        return m_VisibleSyntaxes;
    }

    /**
     * @param args set the arguments for the function
     * @see IFormulaLanguageFunctionObject#setArguments(FormulaLanguageObjects args)
     */
    public void setArguments(FormulaLanguageObjects args) {
        this.m_Arguments = args;
    }

    /**
     * @param syntaxes set the availble syntaxes for the function
     * @see IFormulaLanguageFunctionObject#setSyntaxes(FormulaSyntaxes)
     */
    public void setSyntaxes(FormulaSyntaxes syntaxes) {
        this.m_Syntaxes = syntaxes;
    }

    /**
     * @param syntaxes set the list of syntaxes that are visible
     * @see IFormulaLanguageFunctionObject#setVisibleSyntaxes(FormulaSyntaxes)
     */
    public void setVisibleSyntaxes(FormulaSyntaxes syntaxes) {
        this.m_VisibleSyntaxes = syntaxes;
    }

    /**
     * Returns a deep or shallow clone which can be used in place of 'this' object.
     * @param deepClone the cloning strategy
     * @see IClone#clone(boolean)
     */
    @Override
    public Object clone(boolean deepClone) {
        IFormulaLanguageFunctionObject func = new FormulaLanguageFunctionObject();
        copyTo(func, deepClone);
        return func;
    }

    /**
     * @see IClone#copyTo(Object, boolean)
     */
    @Override
    public void copyTo(Object destObject, boolean deepCopy) {
        // copy the super
        super.copyTo(destObject, deepCopy);
        // make sure the type is correct
        if (!(destObject instanceof FormulaLanguageFunctionObject)) {
            // super.copyTo runs on the destination before this subtype check.
            throw new ReportSDKClassCastException("CRSDK00002393");
        }
        // do the cast
        FormulaLanguageFunctionObject destFunc = (FormulaLanguageFunctionObject)destObject;
        // set the internal objects
        if ((this.m_Arguments != null) && deepCopy) {
            // A deep copy clones each non-null collection. Otherwise the same instance is shared,
            // so a change made through either object shows in both. A null collection is copied as
            // null in both cases.
            destFunc.setArguments((FormulaLanguageObjects)this.m_Arguments.clone(deepCopy));
        } else {
            destFunc.setArguments(this.m_Arguments);
        }
        if ((this.m_Syntaxes != null) && deepCopy) {
            destFunc.setSyntaxes((FormulaSyntaxes)this.m_Syntaxes.clone(deepCopy));
        } else {
            destFunc.setSyntaxes(this.m_Syntaxes);
        }
        if ((this.m_VisibleSyntaxes != null) && deepCopy) {
            destFunc.setVisibleSyntaxes((FormulaSyntaxes)this.m_VisibleSyntaxes.clone(deepCopy));
        } else {
            destFunc.setVisibleSyntaxes(this.m_VisibleSyntaxes);
        }
    }

    /**
     * See hasContent
     * @param obj the FormulaLanguageFunctionObject object to compare
     * @see IClone#hasContent(Object)
     */
    @Override
    public boolean hasContent(Object obj) {
        // ensure it's not null
        if (obj == null) {
            return false;
        }
        // make sure the type is correct
        if (!(obj instanceof IFormulaLanguageObject)) {
            return false;
        }
        IFormulaLanguageObject formulaObject = (IFormulaLanguageObject)obj;
        // check super
        if (!super.hasContent(formulaObject)) {
            return false;
        }
        // make sure the type is correct
        if (!(obj instanceof IFormulaLanguageFunctionObject)) {
            return false;
        }
        // do the cast
        IFormulaLanguageFunctionObject function = (IFormulaLanguageFunctionObject)obj;
        // the contents must match
        if (!CloneUtil.hasContent(this.getArguments(), function.getArguments())) {
            return false;
        }
        if (!CloneUtil.hasContent(this.getSyntaxes(), function.getSyntaxes())) {
            return false;
        }
        if (!CloneUtil.hasContent(this.getVisibleSyntaxes(),
                function.getVisibleSyntaxes())) {
            return false;
        }
        // all checks passed, the objects have the same content
        return true;
    }

    /**
     * @see IXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
     */
    @Override
    public Object createMember(String eleName,
            Attributes attrs,
            XMLSerializationContext ctxt,
            Map objState,
            boolean[] bLoaded) {
        // The factory is called for every child element. Its result is stored only for the three
        // known names and only when not null. A result of the wrong type fails the cast.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals("Arguments")) {
            if (newObj != null) {
                this.m_Arguments = (FormulaLanguageObjects)newObj;
            }
        } else if (eleName.equals("Syntaxes")) {
            if (newObj != null) {
                this.m_Syntaxes = (FormulaSyntaxes)newObj;
            }
        } else if (eleName.equals("VisibleSyntaxes")) {
            if (newObj != null) {
                this.m_VisibleSyntaxes = (FormulaSyntaxes)newObj;
            }
        }
        // The new object is returned so that the deserializer can go on filling it.
        return newObj;
    }

    /**
     * @see IXMLSerializable#endElement(String, Map)
     */
    @Override
    public void endElement(String eleName, Map objState) {
    }

    /**
     * @see IXMLSerializable#readElement(String, String, Attributes, Map)
     */
    @Override
    public void readElement(String eleName,
            String sVal,
            Attributes attrs,
            Map objState) {
        // This class has no simple elements of its own. Its collections arrive only through
        // createMember.
        super.readElement(eleName, sVal, attrs, objState);
    }

    /**
     * @param writer 
     * @param ctxt 
     * @throws IOException 
     * @see IXMLSerializable#save(XMLWriter, XMLSerializationContext)
     */
    @Override
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException {
        // get the header attributes
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // write the start tag
        writer.writeStartElement(sTypeName, attrs);
        // write out it's contents
        saveContents(writer, ctxt);
        // write out the end tag
        writer.writeEndElement(sTypeName);
    }

    /**
     * @param writer 
     * @param sTag 
     * @param ctxt 
     * @throws IOException 
     * @see IXMLSerializable#save(XMLWriter, String, XMLSerializationContext)
     */
    @Override
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException {
        // write out the start tag
        writer.writeStartObjectElement(sTag,
                "2",
                this,
                ctxt);
        // write out it's contents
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
    @Override
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException {
        // first, write out the FormulaObject contents
        super.saveContents(writer, ctxt);
        // then, the rest of the members
        writer.writeObjectElement(this.m_Arguments, "Arguments", ctxt);
        // The fields are written directly rather than through the getters, so saving never creates
        // collections. These element names must match the ones createMember checks.
        writer.writeObjectElement(this.m_Syntaxes, "Syntaxes", ctxt);
        writer.writeObjectElement(this.m_VisibleSyntaxes, "VisibleSyntaxes", ctxt);
    }

    /**
     * @see IXMLSerializable#startElement(String, Map, Attributes)
     */
    @Override
    public void startElement(String eleName, Map objState, Attributes attrs) {
    }
}
