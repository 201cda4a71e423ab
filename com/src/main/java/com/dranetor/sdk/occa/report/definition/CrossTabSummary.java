/*
 * Holds one cross-tab summary: a summary field and the direction percentages are taken from, which
 * starts as horizontal. A shallow copy shares the field reference. A deep copy copies into the
 * destination's existing field when the destination holds an ISummaryField that CloneUtil accepts
 * as a target, and clones the field otherwise. Loading from XML uses createMember for the field
 * element and readElement for the direction text. Both save overloads write the field and then the
 * direction through saveContents, under either a fixed root tag or a tag the caller gives.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ISummaryFieldBase;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class CrossTabSummary implements ICrossTabSummary, IXMLSerializable, IClone
{
    /**
     * Null until it is set or loaded; when it is null, copyTo hands null to the destination
     * instead of cloning.
     */
    private ISummaryFieldBase m_summaryField;
    private SummarizedFieldDirection m_percentageFrom;
    private static final String XML_TAG_CROSSTABSUMMARY_SUMMARY_FIELD = "CrossTabSummarySummaryField";
    private static final String XML_TAG_PERCENTAGE_FROM = "PercentageFrom";

    public CrossTabSummary()
    {
        this.m_summaryField = null;
        // Stays horizontal unless setPercentageFrom, copyTo or a PercentageFrom element read by
        // readElement replaces it.
        this.m_percentageFrom = SummarizedFieldDirection.horizontal;
    }

    public ISummaryFieldBase getSummaryField()
    {
        return this.m_summaryField;
    }

    public void setSummaryField(final ISummaryFieldBase summaryField)
    {
        this.m_summaryField = summaryField;
    }

    public SummarizedFieldDirection getPercentageFrom()
    {
        return this.m_percentageFrom;
    }

    public void setPercentageFrom(final SummarizedFieldDirection percentageFrom)
    {
        this.m_percentageFrom = percentageFrom;
    }

    public Object clone(final boolean deepClone)
    {
        // The new object has a null field, so isSummaryFieldOwner is false for it and a deep copy
        // always clones the source field into it.
        final ICrossTabSummary destObject = (ICrossTabSummary)new CrossTabSummary();
        this.copyTo(destObject, deepClone);
        return destObject;
    }

    public void copyTo(final Object destObject, boolean deepCopy)
    {
        final CrossTabSummary crossTabSummary = (CrossTabSummary)destObject;
        // The deep path is taken only when there is a field to copy; a shallow copy or a null
        // field falls to the plain reference assignment below.
        if (this.m_summaryField != null && deepCopy)
        {
            // Copying in place keeps the destination's own field object, so holders of that object
            // see the new values; a destination field that is not an ISummaryField, or that
            // CloneUtil rejects, is replaced instead.
            if (crossTabSummary.isSummaryFieldOwner() && CloneUtil.canCopyTo(this.m_summaryField, crossTabSummary.getSummaryField()))
            {
                this.m_summaryField.copyTo((Object)crossTabSummary.getSummaryField(), deepCopy);
            }
            else
            {
                // The destination gets its own clone of the source field and no longer shares any
                // object with this instance.
                crossTabSummary.setSummaryField((ISummaryFieldBase)this.getSummaryField().clone(deepCopy));
            }
        }
        else
        {
            // With a shallow copy both summaries point at the same field object, so a later change
            // through either one shows in both.
            crossTabSummary.setSummaryField(this.m_summaryField);
        }
        // The direction is copied on every path, deep or shallow.
        crossTabSummary.setPercentageFrom(this.m_percentageFrom);
    }

    /**
     * Returns true only if the argument is an ICrossTabSummary, its field passes
     * CloneUtil.hasContent against this field, the summarized field names match under
     * CloneUtil.equalStrings, and the directions are the same object; null or any other type gives
     * false.
     */
    public boolean hasContent(final Object srcSummary)
    {
        if (srcSummary == null)
        {
            return false;
        }
        if (!(srcSummary instanceof ICrossTabSummary))
        {
            return false;
        }
        final ICrossTabSummary summaryField = (ICrossTabSummary)srcSummary;
        if (!CloneUtil.hasContent(this.m_summaryField, summaryField.getSummaryField()))
        {
            return false;
        }
        if (!CloneUtil.equalStrings(this.m_summaryField.getSummarizedField().getName(), summaryField.getSummaryField().getSummarizedField().getName()))
        {
            return false;
        }
        // Directions are compared by identity, not with equals.
        if (this.getPercentageFrom() != summaryField.getPercentageFrom())
        {
            return false;
        }
        return true;
    }

    /**
     * ClassFactory builds the child object from the element's attributes. Only an element named
     * CrossTabSummarySummaryField becomes the field; the built object is returned in either case.
     */
    public Object createMember(final String eleName, final Attributes attributes, final XMLSerializationContext xmlSerializationContext, final Map objState, final boolean[] bLoaded)
    {
        final Object object = ClassFactory.createObject(attributes, xmlSerializationContext, bLoaded);
        if (eleName.equals("CrossTabSummarySummaryField") && object != null)
        {
            this.m_summaryField = (ISummaryFieldBase)object;
        }
        return object;
    }

    public void startElement(final String eleName, final Map objState, final Attributes attributes)
    {
    }

    public void endElement(final String eleName, final Map objState)
    {
    }

    /**
     * Only PercentageFrom text is read; text under any other element name is ignored.
     */
    public void readElement(final String eleName, final String sVal, final Attributes attributes, final Map objState)
    {
        if (eleName.equals("PercentageFrom"))
        {
            this.m_percentageFrom = SummarizedFieldDirection.from_string(sVal);
        }
    }

    /**
     * Writes a standalone element under a fixed tag, with header attributes derived from this
     * class's XML name.
     */
    public void save(final XMLWriter writer, final XMLSerializationContext xmlSerializationContext) throws IOException
    {
        final String tagName = "PriteRio.CrossTabSummary";
        final Properties headerAttributes = XMLSerializationHelper.getHeaderAttributes(XMLConverter.getXMLFromClassName(this.getClass().getName()));
        writer.writeStartElement(tagName, headerAttributes);
        this.saveContents(writer, xmlSerializationContext);
        writer.writeEndElement(tagName);
    }

    /**
     * Nests the same content under the tag the caller supplies, with an object-element header
     * instead of the class header attributes.
     */
    public void save(final XMLWriter writer, final String sTag, final XMLSerializationContext xmlSerializationContext) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, xmlSerializationContext);
        this.saveContents(writer, xmlSerializationContext);
        writer.writeEndElement(sTag);
    }

    /**
     * The field element is written before the direction.
     */
    public void saveContents(final XMLWriter writer, final XMLSerializationContext xmlSerializationContext) throws IOException
    {
        writer.writeObjectElement((IXMLSerializable)this.m_summaryField, "CrossTabSummarySummaryField", xmlSerializationContext);
        writer.writeEnumElement("PercentageFrom", this.m_percentageFrom, null);
    }

    /**
     * Only an ISummaryField counts as owned. Any other ISummaryFieldBase in the destination is
     * replaced by a clone during a deep copy, not overwritten in place.
     */
    private boolean isSummaryFieldOwner()
    {
        return this.m_summaryField instanceof ISummaryField;
    }
}
