/*
 * Holds a document's descriptive properties: title, subject, author, keywords, comments, revision
 * number, last-saved-by and a save-with-preview flag. Both the copy constructor and clone copy
 * through copyTo, which writes each value through the destination's setters. readElement fills one
 * field per named text element, and saveContents writes the same eight names back, so saved output
 * reloads into the same fields. hasContent compares all eight values, and translation exposes only
 * the title and comments, keyed by TranslatableStringId.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.definition.ITranslatable;
import com.dranetor.sdk.occa.report.definition.ITranslatableResource;
import com.dranetor.sdk.occa.report.definition.TranslatableStringId;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class SummaryInfo implements ISummaryInfo, ITranslatable, IClone, IXMLSerializable, ITranslatableResource {
    /**
     * Every string field starts as null and stays null until set or read, so null values reach the
     * XML writer and the comparisons.
     */
    private String m_Title = null;
    private String m_Subject = null;
    private String m_Author = null;
    private String m_Keywords = null;
    private String m_Comments = null;
    /**
     * Defaults to false, so input without an IsSavingWithPreview element leaves it false.
     */
    private boolean m_IsSavingWithPreview = false;
    private String m_RevisionNumber = null;
    private String m_LastSavedBy = null;

    /**
     * The source's own copyTo decides what is copied, so passing a SummaryInfoEx here throws
     * ReportSDKClassCastException, because its copyTo accepts only a SummaryInfoEx destination; a
     * null src throws NullPointerException.
     */
    public SummaryInfo(ISummaryInfo src) {
        src.copyTo(this, true);
    }

    public SummaryInfo() {
    }

    /**
     * Builds an empty SummaryInfo and fills it through copyTo; the subclass overrides this so its
     * copies keep their own type.
     */
    public Object clone(boolean deepClone) {
        ISummaryInfo summaryInfo = new SummaryInfo();
        this.copyTo(summaryInfo, deepClone);
        return summaryInfo;
    }

    /**
     * deepCopy has no effect because every field is a String or boolean, and Strings are
     * immutable. Both type checks run before any setter, so a rejected call leaves the destination
     * unchanged.
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        if (destObject == null) {
            throw new ReportSDKNullPointerException("CRSDK00001425");
        } else if (!(destObject instanceof ISummaryInfo)) {
            throw new ReportSDKClassCastException("CRSDK00002355");
        } else {
            ISummaryInfo destSummaryInfo = (ISummaryInfo)destObject;
            // Uses the destination's setters rather than its fields, so any ISummaryInfo
            // implementation can be the target.
            destSummaryInfo.setIsSavingWithPreview(this.m_IsSavingWithPreview);
            destSummaryInfo.setTitle(this.m_Title);
            destSummaryInfo.setSubject(this.m_Subject);
            destSummaryInfo.setAuthor(this.m_Author);
            destSummaryInfo.setKeywords(this.m_Keywords);
            destSummaryInfo.setComments(this.m_Comments);
            destSummaryInfo.setRevisionNumber(this.m_RevisionNumber);
            destSummaryInfo.setLastSavedBy(this.m_LastSavedBy);
        }
    }

    /**
     * No element builds a child object, so every value arrives as text through readElement.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
        return null;
    }

    public void endElement(String eleName, Map objState) {
    }

    public String getAuthor() {
        return this.m_Author;
    }

    public String getComments() {
        return this.m_Comments;
    }

    public boolean getIsSavingWithPreview() {
        return this.m_IsSavingWithPreview;
    }

    public String getKeywords() {
        return this.m_Keywords;
    }

    public String getSubject() {
        return this.m_Subject;
    }

    public String getTitle() {
        return this.m_Title;
    }

    public String getRevisionNumber() {
        return this.m_RevisionNumber;
    }

    public String getLastSavedBy() {
        return this.m_LastSavedBy;
    }

    /**
     * Returns true only when every field matches. A null or non-ISummaryInfo argument gives false,
     * and each string pair goes through CloneUtil.equalStringsIgnoreCase. Checking stops at the
     * first mismatch, so two objects differing only in author fail after title and subject pass.
     */
    public boolean hasContent(Object srcSummaryInfo) {
        if (srcSummaryInfo == null) {
            return false;
        }
        if (!(srcSummaryInfo instanceof ISummaryInfo)) {
            return false;
        }

        ISummaryInfo summaryInfo = (ISummaryInfo)srcSummaryInfo;
        if (this.m_IsSavingWithPreview != summaryInfo.getIsSavingWithPreview()) {
            return false;
        }

        if (!CloneUtil.equalStringsIgnoreCase(this.m_Title, summaryInfo.getTitle())) {
            return false;
        }
        if (!CloneUtil.equalStringsIgnoreCase(this.m_Subject, summaryInfo.getSubject())) {
            return false;
        }
        if (!CloneUtil.equalStringsIgnoreCase(this.m_Author, summaryInfo.getAuthor())) {
            return false;
        }
        if (!CloneUtil.equalStringsIgnoreCase(this.m_Keywords, summaryInfo.getKeywords())) {
            return false;
        }
        if (!CloneUtil.equalStringsIgnoreCase(this.m_Comments, summaryInfo.getComments())) {
            return false;
        }
        if (!CloneUtil.equalStringsIgnoreCase(this.m_RevisionNumber, summaryInfo.getRevisionNumber())) {
            return false;
        }
        return CloneUtil.equalStringsIgnoreCase(this.m_LastSavedBy, summaryInfo.getLastSavedBy());
    }

    /**
     * Called once per text element. Names match exactly, and an unknown name is ignored, so extra
     * elements in the input do not fail the load. Only IsSavingWithPreview is converted; the other
     * values are stored as given.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        if (eleName.equals("Title")) {
            this.m_Title = sVal;
        } else if (eleName.equals("Subject")) {
            this.m_Subject = sVal;
        } else if (eleName.equals("Author")) {
            this.m_Author = sVal;
        } else if (eleName.equals("Keywords")) {
            this.m_Keywords = sVal;
        } else if (eleName.equals("Comments")) {
            this.m_Comments = sVal;
        } else if (eleName.equals("IsSavingWithPreview")) {
            this.m_IsSavingWithPreview = XMLConverter.getBooleanValue(sVal);
        } else if (eleName.equals("RevisionNumber")) {
            this.m_RevisionNumber = sVal;
        } else if (eleName.equals("LastSavedBy")) {
            this.m_LastSavedBy = sVal;
        }

    }

    /**
     * Header attributes come from the class-derived type name, but the element itself keeps a
     * fixed name; the subclass overrides this to use the type name instead.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.SummaryInfo", attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.SummaryInfo");
    }

    /**
     * saveContents is called virtually, so a subclass that extends it has its extra fields written
     * inside this tag too.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * These names must stay in step with readElement; renaming one side alone drops that field on
     * reload.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeTextElement("Title", this.m_Title, null);
        writer.writeTextElement("Subject", this.m_Subject, null);
        writer.writeTextElement("Author", this.m_Author, null);
        writer.writeTextElement("Keywords", this.m_Keywords, null);
        writer.writeTextElement("Comments", this.m_Comments, null);
        writer.writeBooleanElement("IsSavingWithPreview", this.m_IsSavingWithPreview, null);
        writer.writeTextElement("RevisionNumber", this.m_RevisionNumber, null);
        writer.writeTextElement("LastSavedBy", this.m_LastSavedBy, null);
    }

    public void setAuthor(String author) {
        this.m_Author = author;
    }

    public void setComments(String comments) {
        this.m_Comments = comments;
    }

    public void setIsSavingWithPreview(boolean isSavingWithPreview) {
        this.m_IsSavingWithPreview = isSavingWithPreview;
    }

    public void setKeywords(String keywords) {
        this.m_Keywords = keywords;
    }

    public void setSubject(String subject) {
        this.m_Subject = subject;
    }

    public void setTitle(String title) {
        this.m_Title = title;
    }

    public void setRevisionNumber(String revisionNumber) {
        this.m_RevisionNumber = revisionNumber;
    }

    public void setLastSavedBy(String lastSavedBy) {
        this.m_LastSavedBy = lastSavedBy;
    }

    public void startElement(String eleName, Map objState, Attributes attrs) {
    }

    /**
     * Builds a new list on each call, so callers can change it without affecting this object.
     */
    public List<TranslatableStringId> getTranslatableStringIds() {
        List<TranslatableStringId> retList = new ArrayList<>(2);
        retList.add(TranslatableStringId.BW_ReportTitle);
        retList.add(TranslatableStringId.BW_ReportComments);
        return retList;
    }

    /**
     * Any id other than the two listed returns null.
     */
    public String getTranslatableString(TranslatableStringId id) {
        if (TranslatableStringId.BW_ReportTitle.equals(id)) {
            return this.getTitle();
        } else {
            return TranslatableStringId.BW_ReportComments.equals(id) ? this.getComments() : null;
        }
    }

    /**
     * Any other id is ignored without error, so text set for it is lost.
     */
    public void setTranslatableString(TranslatableStringId id, String newText) {
        if (TranslatableStringId.BW_ReportTitle.equals(id)) {
            this.setTitle(newText);
        } else if (TranslatableStringId.BW_ReportComments.equals(id)) {
            this.setComments(newText);
        }

    }

    public String getTranslatableStringLabelResourceID(TranslatableStringId id) {
        if (TranslatableStringId.BW_ReportTitle.equals(id)) {
            return "Label_Report_Title";
        } else {
            return TranslatableStringId.BW_ReportComments.equals(id) ? "Label_Report_Comments" : null;
        }
    }

    /**
     * Returns this instance, so setTranslatableString changes this object rather than a copy.
     */
    public IClone getTranslatableObject() {
        return this;
    }

    public String getImageKey() {
        return "CRnext-gen_doc_16.gif";
    }
}
