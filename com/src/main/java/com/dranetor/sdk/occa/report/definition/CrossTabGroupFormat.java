package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.ColorConverter;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.awt.Color;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * The CrossTabGroupFormat class enables you to format the
 * appearance of a grouped information block on a CrossTabObject object.
 * <p/>
 * This object can contain the following elements:
 * - ReportObject
 * -- A ReportObject defines the custom label associated with a group in a group header on a CrossTabObject object.
 * - TextObject
 * -- A TextObject defines the subtotal label associated with a row field in a row area on a CrossTabObject object.
 * - ReportObjects array
 * -- An array of one or more ReportObject objects that defines the summary label associated with a column field
 * -- in a column header on a CrossTabObject object. Each array element is associated with the equivalent column in this array.
 * - BackgroundColor property
 * -- The color of the background area on a CrossTabObject object.
 * - AliasforFormulas property
 * -- A
 * -- unique name you can associate with a CrossTabGroupFormat object that you can use in a
 * -- Crystal formula to reference the CrossTabGroupFormat object.
 * - EnableSuppressLabel
 * -- If true, then the suppress field label feature is enabled in a row header.
 * - EnableSuppressSubtotal
 * -- If true, then the suppress subtotal feature is enabled.
 * </p>
 *
 * @see ICrossTabGroupFormat
 */
public class CrossTabGroupFormat implements ICrossTabGroupFormat, IClone, IXMLSerializable {
    // m_groupLabel : custom label of the group
    // m_groupSubTotalLabel : textobject that contains the subtotal label a row field
    // m_groupSummaryLabels : an array of reportobjects holding the summary labels
    // m_backGroundColor : RGBA value of the background color
    // m_aliasForFormulas : alias for formulas
    // m_enableSuppressSubtotal : true, the suppress subtotal feature is enabled
    // m_enableSuppressLabel : true, the suppress field label feature is enabled in a row header.
    private IReportObject m_groupLabel;
    private ITextObject m_groupSubTotalLabel;
    private ReportObjects m_groupSummaryLabels;
    private boolean m_enableSuppressSubtotal;
    private boolean m_enableSuppressLabel;

    /**
     * The colour is held as a packed int rather than a Color, and it starts at -1 until it is set
     * or loaded. getBackgroundColor converts it on every call, and save and load use the int as it
     * stands.
     */
    private int m_backGroundColor = -1;
    private String m_aliasForFormulas;

    /**
     * The read and write methods below spell these element names as literals. Renaming a tag means
     * changing the constant and every matching literal, or saved reports stop loading that value.
     */
    private static final String XML_TAG_GROUPLABEL = "GroupLabel";
    private static final String XML_TAG_GROUPSUBTOTALLABEL = "GroupSubTotalLabel";
    private static final String XML_TAG_GROUPSUMMARYLABELS = "GroupSummaryLabels";
    private static final String XML_TAG_ENABLESUPPRESSSUBTOTAL = "EnableSuppressSubtotal";
    private static final String XML_TAG_ENABLESUPPRESSLABEL = "EnableSuppressLabel";
    private static final String XML_TAG_BACKGROUNDCOLOR = "BackGroundColor";
    private static final String XML_TAG_ALIASFORFORMULAS = "AliasForFormulas";

    /**
     * Gets the array of text objects that contains the summary labels
     * for all the column fields, in the order they appear, at the intersection
     * of the CrossTabObject group.
     *
     * @return ReportObjects
     * @see #setGroupSummaryLabel
     * @see #getNumGroupSummaryLabels
     * @see com.dranetor.sdk.occa.report.definition.ReportObjects
     */
    public ReportObjects getGroupSummaryLabels() {
        return m_groupSummaryLabels;
    }

    /**
     * Gets a single custom label for the specified CrossTabObject group.
     *
     * @return IReportObject
     * @see #setGroupLabel
     * @see com.dranetor.sdk.occa.report.definition.IReportObject
     */
    public IReportObject getGroupLabel() {
        return m_groupLabel;
    }

    /**
     * Sets a ReportObject object as the custom label for a group.
     *
     * @param groupLabel the ReportObject used as the group label
     * @see #getGroupLabel
     * @see com.dranetor.sdk.occa.report.definition.IReportObject
     */
    public void setGroupLabel(IReportObject groupLabel) {
        m_groupLabel = groupLabel;
    }

    /**
     * Gets a single subtotal label associated with the specified CrossTabObject row.
     *
     * @return ITextObject
     * @see #setGroupSubTotalLabel
     * @see com.dranetor.sdk.occa.report.definition.ITextObject
     */
    public ITextObject getGroupSubTotalLabel() {
        return m_groupSubTotalLabel;
    }

    /**
     * Sets a TextObject object as the subtotal label associated with the specified row.
     *
     * @param groupSubTotalLabel TextObject
     * @see #getGroupSubTotalLabel
     * @see com.dranetor.sdk.occa.report.definition.ITextObject
     */
    public void setGroupSubTotalLabel(ITextObject groupSubTotalLabel) {
        m_groupSubTotalLabel = groupSubTotalLabel;
    }

    /**
     * Gets the number of column labels in the collection.
     *
     * @return integer
     * @see #setGroupSummaryLabel
     * @see #getGroupSummaryLabel
     */
    public int getNumGroupSummaryLabels() {
        // The summary collection stays null until it is loaded, copied in, or created by
        // adjustGroupSummaryLabelSize. Calling this before then throws NullPointerException.
        return m_groupSummaryLabels.size();
    }

    /**
     * Gets the column summary label by ordinal position.
     *
     * @throws IndexOutOfBoundsException if the specified index is a negative number or is greater than the highest index.
     * @param label integer
     * @return ITextObject
     * @see #setGroupSummaryLabel
     * @see #getNumGroupSummaryLabels
     * @see com.dranetor.sdk.occa.report.definition.ITextObject
     */
    public ITextObject getGroupSummaryLabel(int label) {
        // The collection holds IReportObject, so an entry that is not an ITextObject fails this
        // cast. Entries created by adjustGroupSummaryLabelSize are TextObject instances.
        return (ITextObject) m_groupSummaryLabels.get(label);
    }

    /**
     * Sets the column summary label at a specified position.
     * The ordinal position of the specified column summary label should match the
     * ordinal position of the column field in the CrossTabOBject row.
     *
     * @throws IndexOutOfBoundsException if the index is a negative number or is greater than the highest index.
     * @param summaryIndex int
     * @param label        ITextObject
     * @see #getGroupSummaryLabel
     * @see #getNumGroupSummaryLabels
     * @see com.dranetor.sdk.occa.report.definition.ITextObject
     */
    public void setGroupSummaryLabel(int summaryIndex, ITextObject label) {
        // This replaces an existing slot and never grows the collection. Use
        // adjustGroupSummaryLabelSize first to make the index valid.
        m_groupSummaryLabels.set(summaryIndex, label);
    }

    /**
     * Enables or disables the subtotal suppression feature.
     *
     * @param enable boolean
     * @see #isSuppressSubtotalEnabled
     * @see #enableSuppressLabel
     */
    public void enableSuppressSubtotal(boolean enable) {
        m_enableSuppressSubtotal = enable;
    }

    /**
     * Indicates whether the subtotal suppression feature is enabled.
     *
     * @return boolean
     * @see #enableSuppressLabel
     * @see #enableSuppressSubtotal
     */
    public boolean isSuppressSubtotalEnabled() {
        return m_enableSuppressSubtotal;
    }

    /**
     * Enables or disables the row label suppression feature on the CrossTabObject.
     *
     * @param enable Boolean
     * @see #isSuppressLabelEnabled
     */
    public void enableSuppressLabel(boolean enable) {
        m_enableSuppressLabel = enable;
    }

    /**
     * Indicates whether the label suppression feature is enabled.
     *
     * @return Boolean
     * @see #enableSuppressLabel
     */
    public boolean isSuppressLabelEnabled() {
        return m_enableSuppressLabel;
    }

    /**
     * Gets the background color of the group area for the specified CrossTabObject object.
     *
     * @return Color
     * @see #setBackgroundColor
     */
    public Color getBackgroundColor() {
        // A new Color is built from the stored int on each call. Compare results with equals, not
        // ==.
        return ColorConverter.convertRgbaValueToAwtColor(m_backGroundColor);
    }

    /**
     * Sets the background color of the group area for the specified CrossTabObject object.
     *
     * @param backgroundColour Color
     * @see #getBackgroundColor
     */
    public void setBackgroundColor(Color backgroundColour) {
        m_backGroundColor = ColorConverter.convertAwtColorToRgbaValue(backgroundColour);
    }

    /**
     * Gets the alias that can be used to reference this
     * CrossTabGroupFormat object in a Crystal formula.
     *
     * @return String
     * @see #setAliasForFormulas
     */
    public String getAliasForFormulas() {
        return m_aliasForFormulas;
    }

    /**
     * Sets the alias that can be used to reference this
     * CrossTabGroupFormat object in a Crystal formula.
     *
     * @param alias String
     * @see #getAliasForFormulas
     */
    public void setAliasForFormulas(String alias) {
        m_aliasForFormulas = alias;
    }

    /**
     * The factory builds the child object from its attributes. Only the three object-valued
     * elements are kept, and a null result leaves the current field untouched. The object is
     * returned so the parser can go on to fill it.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals("GroupLabel")) {
            if (newObj != null)
                 m_groupLabel = ((IReportObject)newObj);
        }
        else if (eleName.equals("GroupSubTotalLabel")) {
            if (newObj != null)
                m_groupSubTotalLabel = ((ITextObject)newObj);
        }
        else if (eleName.equals("GroupSummaryLabels")) {
            if (newObj != null)
                m_groupSummaryLabels = ((ReportObjects)newObj);
        }

        return newObj;
    }

    public void endElement(String eleName, Map objState) { }

    /**
     * Scalar elements are matched by name. Unknown names are ignored, so their values are dropped
     * silently.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        if (eleName.equals("EnableSuppressLabel"))
            m_enableSuppressLabel = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals("EnableSuppressSubtotal"))
            m_enableSuppressSubtotal = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals("BackGroundColor")) {
            // This reads back the same packed int that saveContents writes.
            int rgba = XMLConverter.getInt(sVal);
            m_backGroundColor = rgba;
        }
        else if (eleName.equals("AliasForFormulas"))
             m_aliasForFormulas = sVal;
    }

    /**
     * This is the top-level form, written with the class header attributes. When the format is
     * nested, the second save overload is used under the caller's tag.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.CrossTabGroupFormat", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.CrossTabGroupFormat");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * The label objects are cast to IXMLSerializable, so any label assigned through the setters
     * must implement it. Loading dispatches on element name, not position.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeObjectElement(m_groupSummaryLabels, "GroupSummaryLabels", ctxt);
        writer.writeObjectElement((IXMLSerializable) m_groupLabel, "GroupLabel", ctxt);
        writer.writeObjectElement((IXMLSerializable) m_groupSubTotalLabel, "GroupSubTotalLabel", ctxt);

        writer.writeBooleanElement("EnableSuppressLabel", m_enableSuppressLabel, null);
        writer.writeBooleanElement("EnableSuppressSubtotal", m_enableSuppressSubtotal, null);

        writer.writeTextElement("AliasForFormulas", m_aliasForFormulas, null);
        writer.writeIntElement("BackGroundColor", m_backGroundColor, null);
    }

    public void startElement(String eleName, Map objState, Attributes attrs) {

    }

    /**
     *  Creates a new CrossTabGroupFormat object that is a copy of this CrossTabGroupFormat object.
     *
     * @param deepClone boolean
     * @return Object
     * @see #copyTo
     */
    public Object clone(boolean deepClone) {
        // The new format starts with null labels, so copyTo runs against an empty destination.
        ICrossTabGroupFormat format = new CrossTabGroupFormat();
        copyTo(format, deepClone);
        return format;
    }

    /**
     * Copies the contents of this CrossTabGroupFormat object to another CrossTabGroupFormat object.
     *
     * @param destObject Object
     * @param deepCopy boolean
     * @see #clone
     * @see com.dranetor.sdk.occa.report.lib.IClone
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        // destObject must be the concrete CrossTabGroupFormat, not just ICrossTabGroupFormat,
        // because the summary collection is written through the field.
        CrossTabGroupFormat destFormat = (CrossTabGroupFormat) destObject;
        // A shallow copy or a null source shares the reference, so both formats then hold the same
        // label object. A deep copy copies into the destination's own object when CloneUtil allows
        // it, and otherwise replaces it with a clone.
        if (m_groupLabel == null || !deepCopy) {
            destFormat.setGroupLabel(m_groupLabel);
        }else{
            if(CloneUtil.canCopyTo(m_groupLabel, destFormat.getGroupLabel())){
                m_groupLabel.copyTo(destFormat.getGroupLabel(), deepCopy);
            } else{
                destFormat.setGroupLabel((IReportObject)getGroupLabel().clone(deepCopy));
            }
        }

        if (m_groupSubTotalLabel == null || !deepCopy) {
            destFormat.setGroupSubTotalLabel(m_groupSubTotalLabel);
        }else{
            if(CloneUtil.canCopyTo(m_groupSubTotalLabel, destFormat.getGroupSubTotalLabel())){
                // Passing true here matches deepCopy, which is always true in this branch.
                m_groupSubTotalLabel.copyTo(destFormat.getGroupSubTotalLabel(),true);
            } else{
                destFormat.setGroupSubTotalLabel((ITextObject)(getGroupSubTotalLabel()).clone(deepCopy));
            }
        }

        if (m_groupSummaryLabels == null || !deepCopy) {
            // There is no setter for the collection, so it is assigned directly. A shallow copy
            // shares one ReportObjects between both formats.
            destFormat.m_groupSummaryLabels = m_groupSummaryLabels;
        }else{
            if(CloneUtil.canCopyTo(m_groupSummaryLabels, destFormat.getGroupSummaryLabels())){
                m_groupSummaryLabels.copyTo(destFormat.getGroupSummaryLabels(), deepCopy);
            } else{
                destFormat.m_groupSummaryLabels = (ReportObjects) m_groupSummaryLabels.clone(deepCopy);
            }
        }

        destFormat.setAliasForFormulas(m_aliasForFormulas);
        // The colour goes through the public setter as a Color built from the stored int.
        destFormat.setBackgroundColor(ColorConverter.convertRgbaValueToAwtColor(m_backGroundColor));

        destFormat.enableSuppressLabel(m_enableSuppressLabel);
        destFormat.enableSuppressSubtotal(m_enableSuppressSubtotal);
    }

    /**
     * Checks whether the given ICrossTabGroupFormat object has the same
     * content as this CrossTabGroupFormat object.
     *
     * @param srcFormat Object
     * @return boolean
     * @see #clone
     */
    public boolean hasContent(Object srcFormat) {
        // if srcFormat instanceof ICrossTabGroupFormat is false, hasContent cannot proceed.
        if (srcFormat == null)
            return false;

        if (!(srcFormat instanceof ICrossTabGroupFormat))
            return false;

        // Summary labels are read through the concrete class. A different ICrossTabGroupFormat
        // implementation passes the instanceof test but throws ClassCastException here.
        ICrossTabGroupFormat groupFormat = (ICrossTabGroupFormat) srcFormat;

        // compare each part of the group format
        if (!CloneUtil.hasContent(m_groupSummaryLabels, ((CrossTabGroupFormat)groupFormat).getGroupSummaryLabels()))
            return false;

        if (!CloneUtil.hasContent(m_groupSubTotalLabel, groupFormat.getGroupSubTotalLabel()))
            return false;

        if (!CloneUtil.hasContent(m_groupLabel, groupFormat.getGroupLabel()))
            return false;

        // Two null aliases count as equal, and null against non-null does not. The comparison is
        // case-sensitive.
        if (getAliasForFormulas() != null)  {
            if(!getAliasForFormulas().equals(groupFormat.getAliasForFormulas()))
                return false;
        } else if(groupFormat.getAliasForFormulas() != null)
            return false;


        // Both colours are rebuilt from their stored ints and compared with Color.equals.
        if (getBackgroundColor() != null)   {
            if(!getBackgroundColor().equals(groupFormat.getBackgroundColor()))
                return false;
        } else if (groupFormat.getBackgroundColor() != null)
            return false;

        if (isSuppressLabelEnabled() != groupFormat.isSuppressLabelEnabled())
            return false;

        if (isSuppressSubtotalEnabled() != groupFormat.isSuppressSubtotalEnabled())
            return false;

        return true;
    }

    /**
     * Resizes the summary label collection, creating it if needed;
     * new entries are TextObject instances.
     *
     * @param groupSummaryLabelSize the new number of summary labels
     */
    public void adjustGroupSummaryLabelSize(int groupSummaryLabelSize){
        // This is the only place in this class that creates the summary collection. Slots added by
        // setSize are TextObject instances.
        if(m_groupSummaryLabels == null) {
             m_groupSummaryLabels = new ReportObjects();
        }
        m_groupSummaryLabels.setSize(groupSummaryLabelSize, com.dranetor.sdk.occa.report.definition.TextObject.class);
    }

    /**
     * Sets the given section name on the group label, the subtotal label
     * and every summary label.
     *
     * @param newSectionName the section name to apply
     */
    void syncEmbeddedReportObjectSectionName(String newSectionName){

        // This is package-private. Null labels are skipped, and every summary label receives the
        // same section name.
        if(m_groupLabel != null){
            m_groupLabel.setSectionName(newSectionName);
        }

        if(m_groupSubTotalLabel != null){
            m_groupSubTotalLabel.setSectionName(newSectionName);
        }

        if(m_groupSummaryLabels != null && m_groupSummaryLabels.size() > 0) {
            for(IReportObject summaryLabelObj: m_groupSummaryLabels) {
                summaryLabelObj.setSectionName(newSectionName);
            }
        }


    }
}
