/*
 * Holds a report page's four integer margins, an optional PageMarginConditionFormulas object and
 * an automatic-adjust flag, and moves that state between objects and XML. All copying goes through
 * copyTo: the copy constructor and clone both call it, and hasContent checks the same six
 * properties that copyTo transfers. Writing goes through saveContents, which either save overload
 * reaches. On reading, the serializer passes scalar child elements to readElement by name and
 * object-valued children to createMember.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.definition.PageMarginConditionFormulas;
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
 * Every field starts at zero, null or false, so a default-constructed instance has no margins, no
 * formulas and automatic adjustment turned off.
 */
public class PageMargins implements com.dranetor.sdk.occa.report.document.IPageMargins, com.dranetor.sdk.occa.report.lib.IClone, IXMLSerializable
{
    // Members...
    private int m_Top = 0;
    private int m_Bottom = 0;
    private int m_Left = 0;
    private int m_Right = 0;
    /**
     * May stay null; copyTo without deepCopy hands the same reference to the destination, so a
     * shallow copy and its source then hold one formulas object.
     */
    private PageMarginConditionFormulas m_PageMarginConditionFormulas = null;
    private boolean m_AdjustAutomatically = false;

    public PageMargins(IPageMargins rhs)
    {
        // Always a deep copy, because rhs fills this new instance through the IPageMargins
        // setters; a null rhs raises NullPointerException here.
        rhs.copyTo(this,true);
    }

    public PageMargins()
    {
    }

    //********************************************
    // ** IClone implementation
    //********************************************
    public Object clone(boolean deepClone)
    {
        // Creates an empty instance and lets copyTo overwrite every property; deepClone only
        // decides whether the formulas object is cloned or shared.
        IPageMargins destPageMargins = new PageMargins();
        this.copyTo(destPageMargins, deepClone);
	return destPageMargins;
    }


    /**
     * Returns true only when pPageMargins is an IPageMargins whose four margins, formulas and
     * adjust flag all match this object. The checks return at the first difference, so margins
     * 100/100/50/50 against 100/100/50/60 fail at the Right comparison without ever looking at the
     * formulas.
     */
    public boolean hasContent(Object pPageMargins)
    {
        if(null == pPageMargins)
            return false;
        else if (!(pPageMargins instanceof IPageMargins))
          {
            return false;
          }
        IPageMargins rhs = (IPageMargins) pPageMargins;
        if(m_Top != rhs.getTop())
            return false;
        if(m_Bottom != rhs.getBottom())
            return false;
        if(m_Left != rhs.getLeft())
            return false;
        if(m_Right != rhs.getRight())
            return false;
        // Formula comparison is delegated to CloneUtil.hasContent and is reached only after all
        // four margins have matched.
        if(!CloneUtil.hasContent(m_PageMarginConditionFormulas, rhs.getPageMarginConditionFormulas()))
            return false;
        if(m_AdjustAutomatically != rhs.getAdjustAutomatically())
            return false;
        return true;
    }

    public void copyTo(Object pVal, boolean deepCopy)
    {
        // Both checks run before any field is written, so a null or wrongly typed target leaves
        // nothing half-copied; the error code strings go to the SDK exceptions as they are.
        if (pVal == null)
          {
            throw new ReportSDKNullPointerException("CRSDK00001420");
          }
        else if (!(pVal instanceof IPageMargins))
          {
            throw new ReportSDKClassCastException("CRSDK00002342");
          }
        IPageMargins destPageMargins = (IPageMargins) pVal;
	destPageMargins.setTop(m_Top);
	destPageMargins.setBottom(m_Bottom);
	destPageMargins.setLeft(m_Left);
	destPageMargins.setRight(m_Right);
	// Only a non-null formulas object with deepCopy set is cloned, using clone(true), and
	// installed through the PageMargins setter. Otherwise the destination receives this object's
	// own reference, so deepCopy true with null formulas simply copies null.
	if (m_PageMarginConditionFormulas != null && deepCopy)
	{
	    // deep copy the page margin condition formulas
	    ((PageMargins)destPageMargins).setPageMarginConditionFormulas(
				    (PageMarginConditionFormulas)m_PageMarginConditionFormulas.clone(deepCopy));
        }
        else
	{
	    // shallow copy the page margin condition formulas
	    destPageMargins.setPageMarginConditionFormulas(m_PageMarginConditionFormulas);
	}
	destPageMargins.setAdjustAutomatically(m_AdjustAutomatically);
    }

    public int getTop()
    {
        return m_Top;
    }
    public int getBottom()
    {
        return m_Bottom;
    }
    public int getLeft()
    {
        return m_Left;
    }
    public int getRight()
    {
        return m_Right;
    }
    public PageMarginConditionFormulas getPageMarginConditionFormulas()
    {
        return m_PageMarginConditionFormulas;
    }
    public boolean getAdjustAutomatically()
    {
        return m_AdjustAutomatically;
    }
    public void setTop(int newTop)
    {
        m_Top = newTop;
    }
    public void setBottom(int newBottom)
    {
        m_Bottom = newBottom;
    }
    public void setLeft(int newLeft)
    {
        m_Left = newLeft;
    }
    public void setRight(int newRight)
    {
        m_Right = newRight;
    }
    public void setPageMarginConditionFormulas(PageMarginConditionFormulas newFormulas)
    {
        m_PageMarginConditionFormulas = newFormulas;
    }
    public void setAdjustAutomatically(boolean newAdjustAutomatically)
    {
        m_AdjustAutomatically = newAdjustAutomatically;
    }

    // ** IXMLSerializable **
    //
    private static final String XML_TAG_PAGEMARGINS_BOTTOM = "Bottom";
    /**
     * The same constants are used when writing in saveContents and when reading in readElement and
     * createMember, so renaming one changes the XML format for both directions.
     */
    private static final String XML_TAG_PAGEMARGINS_TOP = "Top";
    private static final String XML_TAG_PAGEMARGINS_LEFT = "Left";
    private static final String XML_TAG_PAGEMARGINS_RIGHT = "Right";
    private static final String XML_TAG_PAGEMARGINS_CONDITIONFORMULAS = "PageMarginConditionFormulas";
    private static final String XML_TAG_PAGEMARGINS_ADJUSTAUTOMATICALLY = "AdjustAutomatically";

    /**
     * Matches the element name exactly against the tag constants and parses the text with
     * XMLConverter. Any other name, the formulas tag included, is ignored here, because the
     * formulas arrive as an object through createMember.
     */
    public void readElement(String sName, String sVal, Attributes attributes, Map objState)
    {
        // only scalars
        if (sName.equals(XML_TAG_PAGEMARGINS_TOP))
        {
            m_Top = com.dranetor.xml.serialization.XMLConverter.getInt(sVal);
        }
        else if (sName.equals(XML_TAG_PAGEMARGINS_BOTTOM))
        {
            m_Bottom = com.dranetor.xml.serialization.XMLConverter.getInt(sVal);
        }
        else if (sName.equals(XML_TAG_PAGEMARGINS_LEFT))
        {
            m_Left = com.dranetor.xml.serialization.XMLConverter.getInt(sVal);
        }
        else if (sName.equals(XML_TAG_PAGEMARGINS_RIGHT))
        {
            m_Right = com.dranetor.xml.serialization.XMLConverter.getInt(sVal);
        }
        else if (sName.equals(XML_TAG_PAGEMARGINS_ADJUSTAUTOMATICALLY))
        {
            m_AdjustAutomatically = com.dranetor.xml.serialization.XMLConverter.getBooleanValue(sVal);
        }
    }

    /**
     * Nothing has to be finished when an element closes, since readElement and createMember store
     * each value as soon as it is read.
     */
    public void endElement(String sName, Map objState )
    {
    }

    /**
     * Writes this object as a standalone top-level element named PriteRio.PageMargins, with
     * header attributes derived from the runtime class name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
    {
        // Because getClass() is used, a subclass is named by its own class in the header
        // attributes while the element name stays fixed.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement("PriteRio.PageMargins", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.PageMargins");
    }

    public void save(XMLWriter writer, String sName,  XMLSerializationContext ctxt ) throws IOException
    {
	// Writes the element under the name the caller chooses, passing this object and the context to
	// writeStartObjectElement; the content inside is the same as in the top-level save.
	writer.writeStartObjectElement(sName, "2" , this, ctxt);
	saveContents(writer, ctxt);
	writer.writeEndElement(sName);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Writes the four margins, then the formulas object, then the adjust flag; readElement
        // matches each element by name, so reading does not depend on this order.
        writer.writeIntElement(XML_TAG_PAGEMARGINS_TOP, m_Top, null);
        writer.writeIntElement(XML_TAG_PAGEMARGINS_BOTTOM, m_Bottom, null);
        writer.writeIntElement(XML_TAG_PAGEMARGINS_LEFT, m_Left, null);
        writer.writeIntElement(XML_TAG_PAGEMARGINS_RIGHT, m_Right, null);

        writer.writeObjectElement(m_PageMarginConditionFormulas, XML_TAG_PAGEMARGINS_CONDITIONFORMULAS, ctxt);

        writer.writeBooleanElement(XML_TAG_PAGEMARGINS_ADJUSTAUTOMATICALLY, m_AdjustAutomatically, null);
    }

    /**
     * No setup is needed before a child element is read; the attributes it carries are used only
     * by createMember for object members.
     */
    public void startElement(String sName, Map objState,Attributes attributes)
    {
    }

    /**
     * ClassFactory builds an object from the attributes for every object-valued child, and bLoaded
     * is passed through to it unchanged. Only the formulas tag stores the result in this instance;
     * for any other name the object is still created and returned but not kept here.
     */
    public Object createMember(String sName, Attributes attributes, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // create the object
        Object obj = ClassFactory.createObject(attributes, ctxt,  bLoaded);

        // assign it to the correct data member
        if (sName.equals(XML_TAG_PAGEMARGINS_CONDITIONFORMULAS))
        {
            // The cast expects the factory to have built a PageMarginConditionFormulas for this
            // tag; any other type raises ClassCastException.
            m_PageMarginConditionFormulas = (PageMarginConditionFormulas) obj;
        }
        // else ignore the element silently
        return obj;
    }
}
