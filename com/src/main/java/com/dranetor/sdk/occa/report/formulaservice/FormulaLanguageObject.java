/*
 * Holds a formula language entry's name and description and copies, compares and serializes those
 * two strings. `clone` builds a fresh base object and fills it through `copyTo`, which also backs
 * the copy constructor. `hasContent` compares both strings with another entry. For XML, both
 * `save` overloads write a start element and then delegate to `saveContents`, which emits Name and
 * Description text elements. When reading, `readElement` restores each field by tag name, and
 * `createMember` returns null, so no nested child objects are built.
 */
package com.dranetor.sdk.occa.report.formulaservice;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 *
 *         Base class for formula language objects.
 *
 */

public class FormulaLanguageObject
    implements IFormulaLanguageObject, IClone, IXMLSerializable {

// Constructors
    public FormulaLanguageObject (
        IFormulaLanguageObject srcObject)
    {
        // Field values come from the source object's copyTo, so a null argument fails here
        // before any field is set.
        srcObject.copyTo(this, true);
    }

    /**
     * Leaves both name and description null until a setter, `copyTo` or `readElement` fills them.
     */
    public FormulaLanguageObject ()
    {
    }

// Methods
    public String getName ()
    {
        return m_Name;
    }

    public void setName (String newName)
    {
        m_Name = newName;
    }

    public String getDescription ()
    {
        return m_Description;
    }

    public void setDescription (String newDescription)
    {
        m_Description = newDescription;
    }

// IClone implementation
    public Object clone (boolean bDeep)
    {
        // Always creates the base type, so a subclass that relies on this method gets back a plain
        // FormulaLanguageObject.
        IFormulaLanguageObject formulaObj = new FormulaLanguageObject();
        // The result is the same whether or not a deep copy is asked for, because `copyTo` copies
        // only two immutable strings and never reads `bDeep`.
        copyTo(formulaObj, bDeep);
        return formulaObj;
    }

    public void copyTo (Object dstObj, boolean bDeep)
    {
    	// A null destination is rejected before the type check and cast below.
    	if (dstObj == null) throw new ReportSDKNullPointerException("CRSDK00001444");
    	// Requires the concrete class or a subclass, not just the interface, so another
    	// `IFormulaLanguageObject` implementation can't be a copy target.
    	if (!(dstObj instanceof FormulaLanguageObject)) throw new ReportSDKClassCastException("CRSDK00002394");

        FormulaLanguageObject formulaObject = (FormulaLanguageObject) dstObj;

        formulaObject.setName(m_Name);
        formulaObject.setDescription(m_Description);
    }

    public boolean hasContent (Object srcObj)
    {
        // A null or foreign object is reported as different rather than throwing.
        if (srcObj == null) return false;
        if (!(srcObj instanceof IFormulaLanguageObject)) return false;
        // Any `IFormulaLanguageObject` may be compared, which is broader than the concrete class
        // that `copyTo` demands.
        IFormulaLanguageObject formulaObject = (IFormulaLanguageObject) srcObj;

        if (!CloneUtil.equalStrings(m_Name, formulaObject.getName())) return false;
        if (!CloneUtil.equalStrings(m_Description, formulaObject.getDescription())) return false;

        return true;
    }

// IXMLSerializable implementation
    public Object createMember (
        String sTag,
        Attributes attrs,
        XMLSerializationContext xmlcontext,
        Map workStorageByObj,
        boolean[] pbStoreObject
        )
    {
        // Returning null means nested elements under this object produce no child objects.
        return null;
    }

    public void endElement (String sTag, Map workStorageByObj)
    {
    }

    public void readElement (
        String sTag,
        String sContent,
        Attributes attrs,
        Map workStorageByObj)
    {
        // Calls `equals` on `sTag`, so the tag must be non-null; tags other than the two below are
        // ignored.
        if (sTag.equals(TAG_NAME))
        {
            m_Name = sContent;
        }
        else if (sTag.equals(TAG_DESCRIPTION))
        {
            m_Description = sContent;
        }
    }

    public void save (
        XMLWriter xmlwriter,
        String sTag,
        XMLSerializationContext xmlcontext)
        throws IOException
    {
        xmlwriter.writeStartObjectElement(sTag,
                                          "2",  // DSObjectVersion
                                          this,
                                          xmlcontext);
        // Both `save` overloads share `saveContents`, so the body written is the same and only the
        // enclosing element differs.
        saveContents(xmlwriter, xmlcontext);
        xmlwriter.writeEndElement(sTag);
    }

    public void save (
        XMLWriter xmlwriter,
        XMLSerializationContext xmlcontext)
        throws IOException
    {
        // The element name comes from the runtime class, so a subclass saved this way gets its own
        // element name.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        xmlwriter.writeStartElement(sTypeName, attrs);

        saveContents(xmlwriter, xmlcontext);

        xmlwriter.writeEndElement(sTypeName);
    }

    public void saveContents (XMLWriter xmlwriter, XMLSerializationContext xmlcontext)
        throws IOException
    {
        // Writes Name first and then Description; reading matches by tag, not by position.
        xmlwriter.writeTextElement(TAG_NAME, m_Name, null);
        xmlwriter.writeTextElement(TAG_DESCRIPTION, m_Description, null);
    }

    public void startElement (
        String sTag,
        Map workStorageByObj,
        Attributes attrs)
    {
    }

// Attributes
    protected String m_Name;
    protected String m_Description;
    /**
     * These tag strings must stay identical in `saveContents` and `readElement`, or the fields
     * won't round-trip.
     */
    private static final String TAG_NAME = "Name";
    private static final String TAG_DESCRIPTION = "Description";
}
