/*
 * Holds the three names that connect a subreport to its main report: a main report field, a
 * subreport field and a linked parameter. copyTo and clone copy the three string references, and
 * hasContent compares them with CloneUtil.equalStrings. readElement and saveContents use the same
 * tag constants, so a written link reads back into the same fields. The parameter name is stored
 * under the shorter tag LinkedPName. The link has no child objects, so createMember builds nothing
 * and startElement and endElement do nothing.
 */
package com.dranetor.sdk.occa.report.definition;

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

public class SubreportLink
        implements ISubreportLink, IClone, IXMLSerializable
{


    private String m_MainReportFieldName = null;
    private String m_SubreportFieldName = null;
    private String m_LinkedParameterName = null;


    /**
     * The deep flag makes no difference here, because only string references are copied.
     */
    public Object clone(boolean deepClone)
    {
        ISubreportLink subreportLink = new SubreportLink();
        this.copyTo(subreportLink, deepClone);
        return subreportLink;
    }

    /**
     * The destination can be any ISubreportLink. A null destination or one of another type throws
     * before anything is written.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
            throw new ReportSDKNullPointerException("CRSDK00001416");
        if (!(destObject instanceof ISubreportLink))
            throw new ReportSDKClassCastException("CRSDK00002306");
        ISubreportLink destSubreportLink = (ISubreportLink)destObject;
        destSubreportLink.setMainReportFieldName(m_MainReportFieldName);
        destSubreportLink.setSubreportFieldName(m_SubreportFieldName);
        destSubreportLink.setLinkedParameterName(m_LinkedParameterName);
    }


    /**
     * Returns null because a link has no nested objects for the parser to build.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        return null;
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public String getMainReportFieldName()
    {
        return m_MainReportFieldName;
    }

    public String getSubreportFieldName()
    {
        return m_SubreportFieldName;
    }

    public String getLinkedParameterName()
    {
        return m_LinkedParameterName;
    }

    /**
     * Works as an equality test. It is true only when all three names match under
     * CloneUtil.equalStrings, and a null argument or one of another type gives false.
     */
    public boolean hasContent(Object srcSubreportLink)
    {
        if (srcSubreportLink == null)
            return false;
        if (!(srcSubreportLink instanceof ISubreportLink))
            return false;
        ISubreportLink subreportLink = (ISubreportLink)srcSubreportLink;
        if (!CloneUtil.equalStrings(m_MainReportFieldName, subreportLink.getMainReportFieldName()))
            return false;
        if (!CloneUtil.equalStrings(m_SubreportFieldName, subreportLink.getSubreportFieldName()))
            return false;
        if (!CloneUtil.equalStrings(m_LinkedParameterName, subreportLink.getLinkedParameterName()))
            return false;
        return true;
    }


    /**
     * Shared by readElement and saveContents, so changing a tag changes both the written form and
     * the form that is accepted when reading.
     */
    static final private String tagMainFieldName = "MainReportFieldName";
    static final private String tagSubreportFieldName = "SubreportFieldName";
    static final private String tagLinkedParameterName = "LinkedPName";

    /**
     * Exact, case-sensitive match. Unknown element names are ignored, and the text is stored
     * without checks.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals(tagMainFieldName))
            m_MainReportFieldName = sVal;
        else
            if (eleName.equals(tagSubreportFieldName))
                m_SubreportFieldName = sVal;
            else
                if (eleName.equals(tagLinkedParameterName))
                    m_LinkedParameterName = sVal;
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement("PriteRio.SubreportLink", attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.SubreportLink");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }



    /**
     * Writes the three names in a fixed order, each under its tag constant.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        writer.writeTextElement(tagMainFieldName, this.m_MainReportFieldName, null);
        writer.writeTextElement(tagSubreportFieldName, this.m_SubreportFieldName,  null);
        writer.writeTextElement(tagLinkedParameterName, this.m_LinkedParameterName, null);
    }



    /**
     * The setters do no validation, and null is accepted.
     */
    public void setMainReportFieldName(String mainReportFieldName)
    {
        this.m_MainReportFieldName = mainReportFieldName;
    }

    public void setSubreportFieldName(String subreportFieldName)
    {
        this.m_SubreportFieldName = subreportFieldName;
    }

    public void setLinkedParameterName(String linkedParameterName)
    {
        this.m_LinkedParameterName = linkedParameterName;
    }



	public void startElement(String eleName, Map objState, Attributes attrs) 
	{
				
	}

}
