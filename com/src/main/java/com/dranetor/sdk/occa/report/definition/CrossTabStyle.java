/*
 * Holds the layout and formatting options of a crosstab: label indenting, where totals go, which
 * rows, columns and grand totals are suppressed, gridlines, the grand-total colors and a nested
 * gridline formatting object. It also moves those options between objects and to and from XML. The
 * getters and setters read and write the fields directly. copyTo pushes every option through the
 * destination's setters, and clone runs copyTo on a newly constructed instance; hasContent
 * compares the same options one by one. saveContents writes each option as a tagged element and
 * the nested gridline object last. On reading, readElement assigns simple values by tag,
 * createMember captures the nested object, and any missing option keeps its constructor default.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.ColorConverter;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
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
 * Implements the interface callers use together with the clone and XML hooks; the two grand-total
 * colors can be read and written as raw ints only through this concrete class.
 */
public class CrossTabStyle implements ICrossTabStyle, IClone, IXMLSerializable {

    /**
     * Its setter does not check for null; XML reading fills it through
     * SummarizedFieldDirection.from_string.
     */
    private SummarizedFieldDirection m_summarizedFieldDirection;
    private boolean m_enableIndentRowLabels;
    /**
     * Kept apart from the enable flag above, so a width survives while indenting is turned off and
     * on again.
     */
    private int m_rowLabelIndentWidth;
    private boolean m_enableIndentColumnLabels;
    private int m_columnLabelIndentHeight;
    private boolean m_enableShowCellMargins;
    private boolean m_repeatRowLabels;
    private boolean m_keepColumnsTogether;
    private boolean m_columnTotalsOnTop;
    private boolean m_rowTotalsOnLeft;
    private boolean m_suppressEmptyRows;
    private boolean m_suppressEmptyColumns;
    private boolean m_suppressRowGrandTotals;
    private boolean m_suppressColumnGrandTotals;
    private boolean m_showSummaryLabels;
    private boolean m_showGridLines;
    /**
     * The grand-total colors are stored as packed RGBA ints, not Color objects; the Color
     * accessors convert on every call, while XML, copyTo and hasContent use the int directly.
     */
    private int m_RowGrandTotalColor;
    private int m_ColumnGrandTotalColor;
    /**
     * The constructor always creates this object, but the setter accepts any value, and a shallow
     * copyTo leaves two styles sharing one instance.
     */
    private ICrossTabGridLineFormattingInfo m_GridLineFormattingInfo;

    /**
     * Converts the stored packed int to a Color through ColorConverter each time it is called.
     */
    public Color getColumnGrandTotalColor() {
        return ColorConverter.convertRgbaValueToAwtColor(m_ColumnGrandTotalColor);
    }

    /**
     * Null is rejected with an illegal-argument exception before anything changes, so the previous
     * color stays; otherwise the Color is packed into an RGBA int.
     */
    public void setColumnGrandTotalColor(Color columnGrandtotalcolor) {
        if (columnGrandtotalcolor == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00002127");
        } else {
            m_ColumnGrandTotalColor = ColorConverter.convertAwtColorToRgbaValue(columnGrandtotalcolor);
            return;
        }
    }

    public Color getRowGrandTotalColor() {
        return ColorConverter.convertRgbaValueToAwtColor(m_RowGrandTotalColor);
    }

    /**
     * Same rule as the column color: null throws and leaves the stored int unchanged.
     */
    public void setRowGrandTotalColor(Color rowGrandTotalColor) {
        if (rowGrandTotalColor == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00002128");
        } else {
            m_RowGrandTotalColor = ColorConverter.convertAwtColorToRgbaValue(rowGrandTotalColor);
            return;
        }
    }

    public SummarizedFieldDirection getSummarizedFieldDirection() {
        return m_summarizedFieldDirection;
    }

    public void setSummarizedFieldDirection(SummarizedFieldDirection direction) {
        m_summarizedFieldDirection = direction;
    }

    /**
     * Stores only the flag; the indent width is untouched.
     */
    public void enableIndentRowLabels(boolean bIndent) {
        m_enableIndentRowLabels = bIndent;
    }

    public boolean isShowGridlines() {
        return m_showGridLines;
    }

    /**
     * Stores only the on or off flag; the nested gridline formatting object is not changed.
     */
    public void setShowGridlines(boolean showGridLines) {
        m_showGridLines = showGridLines;
    }

    public boolean isIndentRowLabelsEnabled() {
        return m_enableIndentRowLabels;
    }

    /**
     * No range check, so zero or negative widths are stored as given.
     */
    public void setRowLabelIndentWidth(int width) {
        m_rowLabelIndentWidth = width;
    }

    public int getRowLabelIndentWidth() {
        return m_rowLabelIndentWidth;
    }

    public void enableIndentColumnLabels(boolean bIndent) {
        m_enableIndentColumnLabels = bIndent;
    }

    public boolean isIndentColumnLabelsEnabled() {
        return m_enableIndentColumnLabels;
    }

    public void setColumnLabelIndentHeight(int height) {
        m_columnLabelIndentHeight = height;
    }

    public int getColumnLabelIndentHeight() {
        return m_columnLabelIndentHeight;
    }

    public void enableShowCellMargins(boolean bEnable) {
        m_enableShowCellMargins = bEnable;
    }

    public boolean isShowCellMarginsEnabled() {
        return m_enableShowCellMargins;
    }

    /**
     * Returns the live nested object, not a copy, so changes made through it change this style
     * directly.
     */
    public ICrossTabGridLineFormattingInfo getGridLineFormattingInfo() {
        return m_GridLineFormattingInfo;
    }

    public void setGridLineFormattingInfo(ICrossTabGridLineFormattingInfo newGridLineFormattingInfo) {
        m_GridLineFormattingInfo = newGridLineFormattingInfo;
    }

    /**
     * This constructor initializes all of the status variables
     * for this object to their default values.
     */
    public CrossTabStyle() {
        //The default direction for crosstab summarized fields is vertical.
        m_summarizedFieldDirection = SummarizedFieldDirection.vertical;
        //The default value for indenting row labels
        m_enableIndentRowLabels = false;
        //the default row label indentation is 720.
        m_rowLabelIndentWidth = 720;
        //The default value for indenting column labels
        m_enableIndentColumnLabels = false;
        //the default column label indentation is 180.
        m_columnLabelIndentHeight = 180;
        //the default value for showing cell margins
        m_enableShowCellMargins = true;
        //the default value for repeating row labels
        m_repeatRowLabels = false;
        //the default value for keep Columns together
        m_keepColumnsTogether = true;
        //the default value for column totals on top
        m_columnTotalsOnTop = true;
        //the default value for row totals on left
        m_rowTotalsOnLeft = true;
        //the default value for suppress Empty Rows
        m_suppressEmptyRows = false;
        //the default value for suppressEmptyColumns
        m_suppressEmptyColumns = false;
        //the default value for suppress rows grandTotals
        m_suppressRowGrandTotals = false;
        //the default value for suppressing Column grandtotals
        m_suppressColumnGrandTotals = false;
        //the default value for showing summary labels 
        m_showSummaryLabels = false;
        // the default value for Show GridLines
        m_showGridLines = true;
        // Both grand-total colors start from the raw int 0 rather than from a converted Color.
        m_RowGrandTotalColor = 0;
        m_ColumnGrandTotalColor = 0;
        // Creating the object here means a style made by clone already holds a gridline object
        // that copyTo's deep path can copy into in place.
        m_GridLineFormattingInfo = new CrossTabGridLineFormattingInfo();
    }

    // Control for deep clone
    public Object clone(boolean deepClone) {
        // Builds a default instance and lets copyTo overwrite every option; deepClone only changes
        // how the nested gridline object is handled.
        ICrossTabStyle cloneObject;
        cloneObject = new CrossTabStyle();
        copyTo(cloneObject, deepClone);
        return cloneObject;
    }

    /**
     * Copies every option into destObject through its setters, so a destination that is itself a
     * CrossTabStyle ends up matching this one field for field.
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        // preconditions
        if (destObject == null) {
            // Nothing is written to the destination before these checks: null raises the SDK
            // null-pointer exception and a non-ICrossTabStyle raises the class-cast exception.
            throw new ReportSDKNullPointerException("CRSDK00001393");
        } else if (!(destObject instanceof ICrossTabStyle)) {
            throw new ReportSDKClassCastException("CRSDK00002129");
        }
        ICrossTabStyle castedDest = (ICrossTabStyle) destObject;

        //copy the status fields
        castedDest.setSummarizedFieldDirection(getSummarizedFieldDirection());
        castedDest.enableIndentRowLabels(isIndentRowLabelsEnabled());
        castedDest.setRowLabelIndentWidth(getRowLabelIndentWidth());
        castedDest.enableIndentColumnLabels(isIndentColumnLabelsEnabled());
        castedDest.setColumnLabelIndentHeight(getColumnLabelIndentHeight());
        castedDest.enableShowCellMargins(isShowCellMarginsEnabled());
        castedDest.setRepeatRowLabels(isRepeatRowLabelsEnabled());
        castedDest.setKeepColumnsTogether(isKeepColumnsTogetherEnabled());
        castedDest.setColumnTotalsOnTop(isColumnTotalsOnTopEnabled());
        castedDest.setRowTotalsOnLeft(isRowTotalsOnLeftEnabled());
        castedDest.setSuppressEmptyRows(isSuppressEmptyRowsEnabled());
        castedDest.setSuppressEmptyColumns(isSuppressEmptyColumnsEnabled());
        castedDest.setSuppressRowGrandTotals(isSuppressRowGrandTotalsEnabled());
        castedDest.setSuppressColumnGrandTotals(isSuppressColumnGrandTotalsEnabled());
        castedDest.setShowSummaryLabels(isShowSummaryLabels());
        // After the gridline flag, the two color ints are copied through a cast to CrossTabStyle,
        // so the destination must also be this concrete class; copying the int keeps the exact
        // stored value.
        castedDest.setShowGridlines(isShowGridlines());
        ((CrossTabStyle) castedDest).setColumnGrandTotalColorValue(getColumnGrandTotalColorValue());
        ((CrossTabStyle) castedDest).setRowGrandTotalColorValue(getRowGrandTotalColorValue());

        // The destination's current gridline object is fetched first so the deep path can fill it
        // in place instead of replacing it.
        ICrossTabGridLineFormattingInfo gridLineformattingInfo = castedDest.getGridLineFormattingInfo();
        // A deep copy from a non-null source copies into the existing destination object when
        // CloneUtil allows it, and otherwise gives the destination its own clone. For example, a
        // style made by clone(true) already has a gridline object from its constructor, so the
        // in-place branch is tried first.
        if ((m_GridLineFormattingInfo != null) && deepCopy) {
            if (CloneUtil.canCopyTo(m_GridLineFormattingInfo, gridLineformattingInfo)) {
                m_GridLineFormattingInfo.copyTo(gridLineformattingInfo, deepCopy);
            } else {
                castedDest.setGridLineFormattingInfo((ICrossTabGridLineFormattingInfo) m_GridLineFormattingInfo.clone(deepCopy));
            }
        } else {
            // A shallow copy or a null source gives the destination this same reference, or null,
            // so afterwards both styles share one gridline object.
            castedDest.setGridLineFormattingInfo(m_GridLineFormattingInfo);
        }

    }

    /**
     * Tells whether the given object holds the same options as this style; it compares values and
     * does not test for non-empty content.
     */
    public boolean hasContent(Object srcCrossTabSytle) {
        // Null gives false at once; an object of any other type falls through to the final false.
        if (srcCrossTabSytle == null)
            return false;
        if (srcCrossTabSytle instanceof ICrossTabStyle) {
            ICrossTabStyle destCrosstabStyleObject = (ICrossTabStyle) srcCrossTabSytle;
            // Fields are compared in the same order copyTo writes them, and the first difference
            // returns false; the direction is compared with != and the colors by their raw ints
            // through a cast to CrossTabStyle.
            if (getSummarizedFieldDirection() != destCrosstabStyleObject.getSummarizedFieldDirection())
                return false;
            else if (isIndentRowLabelsEnabled() != destCrosstabStyleObject.isIndentRowLabelsEnabled())
                return false;
            else if (getRowLabelIndentWidth() != destCrosstabStyleObject.getRowLabelIndentWidth())
                return false;
            else if (isIndentColumnLabelsEnabled() != destCrosstabStyleObject.isIndentColumnLabelsEnabled())
                return false;
            else if (getColumnLabelIndentHeight() != destCrosstabStyleObject.getColumnLabelIndentHeight())
                return false;
            else if (isShowCellMarginsEnabled() != destCrosstabStyleObject.isShowCellMarginsEnabled())
                return false;
            else if (isRepeatRowLabelsEnabled() != destCrosstabStyleObject.isRepeatRowLabelsEnabled())
                return false;
            else if (isKeepColumnsTogetherEnabled() != destCrosstabStyleObject.isKeepColumnsTogetherEnabled())
                return false;
            else if (isColumnTotalsOnTopEnabled() != destCrosstabStyleObject.isColumnTotalsOnTopEnabled())
                return false;
            else if (isRowTotalsOnLeftEnabled() != destCrosstabStyleObject.isRowTotalsOnLeftEnabled())
                return false;
            else if (isSuppressEmptyRowsEnabled() != destCrosstabStyleObject.isSuppressEmptyRowsEnabled())
                return false;
            else if (isSuppressEmptyColumnsEnabled() != destCrosstabStyleObject.isSuppressEmptyColumnsEnabled())
                return false;
            else if (isSuppressRowGrandTotalsEnabled() != destCrosstabStyleObject.isSuppressRowGrandTotalsEnabled())
                return false;
            else if (isSuppressColumnGrandTotalsEnabled() != destCrosstabStyleObject.isSuppressColumnGrandTotalsEnabled())
                return false;
            else if (isShowSummaryLabels() != destCrosstabStyleObject.isShowSummaryLabels())
                return false;
            else if (isShowGridlines() != destCrosstabStyleObject.isShowGridlines())
                return false;
            else if (getColumnGrandTotalColorValue() != ((CrossTabStyle) destCrosstabStyleObject).getColumnGrandTotalColorValue())
                return false;
            else if (getRowGrandTotalColorValue() != ((CrossTabStyle) destCrosstabStyleObject).getRowGrandTotalColorValue())
                return false;

            else if (!CloneUtil.hasContent(m_GridLineFormattingInfo, destCrosstabStyleObject.getGridLineFormattingInfo()))
                return false;

            // Reached only when every option matches and CloneUtil.hasContent accepts the nested
            // gridline objects.
            return true;
        }
        return false;
    }

    // constants to be used for serialization and deserialization
    private static final String XML_TAG_SUMMARIZEDFIELDDIRECTION = "SummarizedFieldDirection";
    private static final String XML_TAG_ENABLEINDENTROWLABELS = "EnableIndentRowLabels";
    private static final String XML_TAG_ROWLABELINDENTWIDTH = "RowLableIndentWidth";
    private static final String XML_TAG_ENABLEINDENTCOLUMNLABELS = "EnableIndentColumnLabels";
    /**
     * The column indent height goes under this tag text. readElement and saveContents both match
     * this constant exactly, so changing its value stops saved documents from loading the option.
     */
    private static final String XML_TAG_COLUMNLABELINDENTHEIGHT = "ColumnLabelIndentWidth";
    private static final String XML_TAG_ENABLESHOWCELLMARGINS = "ShowCellMargins";
    private static final String XML_TAG_REPEATROWLABELS = "RepeatRowLabels";
    private static final String XML_TAG_KEEPCOLUMNSTOGETHER = "KeepColumnsTogether";
    private static final String XML_TAG_COLUMNTOTALSONTOP = "ColumnTotalsOnTop";
    private static final String XML_TAG_ROWTOTALSONLEFT = "RowTotalsOnLeft";
    private static final String XML_TAG_SUPPRESSEMPTYROWS = "SuppressEmptyRows";
    private static final String XML_TAG_SUPPRESSEMPTYCOLUMNS = "SuppressEmptyColumns";
    private static final String XML_TAG_SUPPRESSROWGRANDTOTALS = "SuppressRowGrandTotals";
    private static final String XML_TAG_SUPPRESSCOLUMNGRANDTOTALS = "SuppressColumnGrandTotals";
    private static final String XML_TAG_SHOWSUMMARYLABELS = "ShowSummaryLabels";
    private static final String XML_TAG_SHOWGRIDLINES = "ShowGrid";
    private static final String XML_TAG_COLUMNGRANDTOTALCOLOR = "ColumnGrandTotalColor";
    private static final String XML_TAG_ROWGRANDTOTALCOLOR = "RowGrandTotalColor";
    /**
     * readElement never looks at this tag; the nested object is rebuilt through createMember
     * instead.
     */
    private static final String XML_TAG_GRIDLINGFORMATTINGINFO = "GridLineFormattingInfo";

    /**
     * Called by the deserializer for nested object elements; ClassFactory builds the object from
     * the element attributes, and the object is returned so the deserializer can fill it.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {

        // Only the gridline element is kept, and it replaces the object the constructor made; the
        // result is cast to the concrete CrossTabGridLineFormattingInfo class.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        // save the gridline formatting info object 
        if (eleName.equals(XML_TAG_GRIDLINGFORMATTINGINFO))
            m_GridLineFormattingInfo = (CrossTabGridLineFormattingInfo) newObj;

        // Objects for any other element name are still created and returned but are not kept by
        // this style.
        return newObj;
    }

    /**
     * No closing work is needed, because readElement assigns each value as soon as it is read.
     */
    public void endElement(String fieldName, Map objState) {
    }

    /**
     * Assigns one simple value per call, chosen by exact tag name; unknown tags and the gridline
     * tag are ignored, and options missing from the XML keep their constructor values.
     */
    public void readElement(String eleName, String sVal, Attributes map, Map objState) {

        // Booleans are parsed with XMLConverter.getBooleanValue, the widths, heights and colors
        // with XMLConverter.getInt, and the direction with SummarizedFieldDirection.from_string.
        if (eleName.equals(XML_TAG_SUMMARIZEDFIELDDIRECTION))
            this.m_summarizedFieldDirection = SummarizedFieldDirection.from_string(sVal);
        else if (eleName.equals(XML_TAG_ENABLEINDENTROWLABELS))
            this.m_enableIndentRowLabels = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_TAG_ROWLABELINDENTWIDTH))
            this.m_rowLabelIndentWidth = XMLConverter.getInt(sVal);
        else if (eleName.equals(XML_TAG_ENABLEINDENTCOLUMNLABELS))
            this.m_enableIndentColumnLabels = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_TAG_COLUMNLABELINDENTHEIGHT))
            this.m_columnLabelIndentHeight = XMLConverter.getInt(sVal);
        else if (eleName.equals(XML_TAG_ENABLESHOWCELLMARGINS))
            this.m_enableShowCellMargins = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_TAG_REPEATROWLABELS))
            this.m_repeatRowLabels = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_TAG_KEEPCOLUMNSTOGETHER))
            this.m_keepColumnsTogether = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_TAG_COLUMNTOTALSONTOP))
            this.m_columnTotalsOnTop = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_TAG_ROWTOTALSONLEFT))
            this.m_rowTotalsOnLeft = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_TAG_SUPPRESSEMPTYROWS))
            this.m_suppressEmptyRows = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_TAG_SUPPRESSEMPTYCOLUMNS))
            this.m_suppressEmptyColumns = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_TAG_SUPPRESSROWGRANDTOTALS))
            this.m_suppressRowGrandTotals = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_TAG_SUPPRESSCOLUMNGRANDTOTALS))
            this.m_suppressColumnGrandTotals = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_TAG_SHOWSUMMARYLABELS))
            this.m_showSummaryLabels = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_TAG_SHOWGRIDLINES))
            this.m_showGridLines = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(XML_TAG_COLUMNGRANDTOTALCOLOR))
            this.m_ColumnGrandTotalColor = XMLConverter.getInt(sVal);
        else if (eleName.equals(XML_TAG_ROWGRANDTOTALCOLOR))
            this.m_RowGrandTotalColor = XMLConverter.getInt(sVal);
    }

    /**
     * save the object as a document
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {

        //create properties with objecttypeName and objectType
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        // Header attributes come from the XML form of the runtime class name, so a subclass is
        // labeled with its own type.
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // The start and end tags must use the same fixed element name; the body is written by
        // saveContents, as in the field form of save.
        writer.writeStartElement("PriteRio.CrossTabStyle", attrs);
        saveContents(writer, ctxt); //write the content of the object
        writer.writeEndElement("PriteRio.CrossTabStyle");
    }

    //save the object as an element
    public void save(XMLWriter writer, String fieldName, XMLSerializationContext ctxt) throws IOException {

        //save start tag
        writer.writeStartObjectElement(fieldName, "2", this, ctxt);

        //save the content of the field 
        saveContents(writer, ctxt);
        //save end tag
        writer.writeEndElement(fieldName);
    }

    /**
     * Writes every option in a fixed order with the nested gridline object last; the colors go out
     * as raw packed ints, which readElement reads back with getInt.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {

        // The direction is written as an enum element and read back through from_string.
        writer.writeEnumElement(XML_TAG_SUMMARIZEDFIELDDIRECTION, m_summarizedFieldDirection, null);
        writer.writeBooleanElement(XML_TAG_ENABLEINDENTROWLABELS, m_enableIndentRowLabels, null);
        writer.writeIntElement(XML_TAG_ROWLABELINDENTWIDTH, m_rowLabelIndentWidth, null);
        writer.writeBooleanElement(XML_TAG_ENABLEINDENTCOLUMNLABELS, m_enableIndentColumnLabels, null);
        writer.writeIntElement(XML_TAG_COLUMNLABELINDENTHEIGHT, m_columnLabelIndentHeight, null);
        writer.writeBooleanElement(XML_TAG_ENABLESHOWCELLMARGINS, m_enableShowCellMargins, null);
        writer.writeBooleanElement(XML_TAG_REPEATROWLABELS, m_repeatRowLabels, null);
        writer.writeBooleanElement(XML_TAG_KEEPCOLUMNSTOGETHER, m_keepColumnsTogether, null);
        writer.writeBooleanElement(XML_TAG_COLUMNTOTALSONTOP, m_columnTotalsOnTop, null);
        writer.writeBooleanElement(XML_TAG_ROWTOTALSONLEFT, m_rowTotalsOnLeft, null);
        writer.writeBooleanElement(XML_TAG_SUPPRESSEMPTYROWS, m_suppressEmptyRows, null);
        writer.writeBooleanElement(XML_TAG_SUPPRESSEMPTYCOLUMNS, m_suppressEmptyColumns, null);
        writer.writeBooleanElement(XML_TAG_SUPPRESSROWGRANDTOTALS, m_suppressRowGrandTotals, null);
        writer.writeBooleanElement(XML_TAG_SUPPRESSCOLUMNGRANDTOTALS, m_suppressColumnGrandTotals, null);
        writer.writeBooleanElement(XML_TAG_SHOWSUMMARYLABELS, m_showSummaryLabels, null);
        writer.writeBooleanElement(XML_TAG_SHOWGRIDLINES, m_showGridLines, null);
        writer.writeIntElement(XML_TAG_COLUMNGRANDTOTALCOLOR, m_ColumnGrandTotalColor, null);
        writer.writeIntElement(XML_TAG_ROWGRANDTOTALCOLOR, m_RowGrandTotalColor, null);

        // Writing the gridline object as a nested object element makes the reader call
        // createMember for it; the field is cast to IXMLSerializable, so any object set here must
        // implement that interface.
        writer.writeObjectElement((IXMLSerializable) m_GridLineFormattingInfo, XML_TAG_GRIDLINGFORMATTINGINFO, ctxt);
    }

    /**
     * No setup is needed when an element starts; the values are handled in readElement and
     * createMember.
     */
    public void startElement(String fieldName, Map objState, Attributes attrs) {
    }

    //this method sets the RepeatRowLabels option
    public void setRepeatRowLabels(boolean bRepeat) {

        m_repeatRowLabels = bRepeat;
    }

    //returns the current status of the RepeatRowLabels Option
    public boolean isRepeatRowLabelsEnabled() {

        return m_repeatRowLabels;
    }

    /**
     * sets the KeepColumnsTogether option
     */
    public void setKeepColumnsTogether(boolean bKeepTogether) {
        m_keepColumnsTogether = bKeepTogether;
    }

    /**
     * returns the current status of the KeepColumnsTogether option
     */
    public boolean isKeepColumnsTogetherEnabled() {
        return m_keepColumnsTogether;
    }

    /**
     * sets the columnTotalsOnTop options
     */
    public void setColumnTotalsOnTop(boolean bOnTop) {
        m_columnTotalsOnTop = bOnTop;
    }

    /**
     * returns the current state of the ColumnTotalsOnTop Option
     */
    public boolean isColumnTotalsOnTopEnabled() {
        return m_columnTotalsOnTop;
    }

    /***
     * sets the Rowtotals On Left Options
     */
    public void setRowTotalsOnLeft(boolean bOnLeft) {
        m_rowTotalsOnLeft = bOnLeft;
    }

    /**
     * returns the current state of the RowTotalsOnLeft Options
     * */
    public boolean isRowTotalsOnLeftEnabled() {
        return m_rowTotalsOnLeft;
    }

    /**
     * sets the suppress Empty Rows Option
     */
    public void setSuppressEmptyRows(boolean bSuppress) {
        m_suppressEmptyRows = bSuppress;
    }

    /**
     * returns the current state of the Suppress Empty Rows Option
     */
    public boolean isSuppressEmptyRowsEnabled() {
        return m_suppressEmptyRows;
    }

    /**
     * sets the Suppress EmptyColumns option
     */
    public void setSuppressEmptyColumns(boolean bSuppress) {
        m_suppressEmptyColumns = bSuppress;
    }

    /**
     * returns the current State of the suppress EmptyColumns Option 
     */
    public boolean isSuppressEmptyColumnsEnabled() {
        return m_suppressEmptyColumns;
    }

    /**
     * this method sets the SupressRowGrandTotal Option
     */
    public void setSuppressRowGrandTotals(boolean bSuppress) {
        m_suppressRowGrandTotals = bSuppress;
    }

    /**
     * returns the current state of the suppressRowGrandTotals Option
     */
    public boolean isSuppressRowGrandTotalsEnabled() {
        return m_suppressRowGrandTotals;
    }

    /**
     * this method sets the Suppressing Column GrandTotals Option
     */
    public void setSuppressColumnGrandTotals(boolean bSuppress) {
        m_suppressColumnGrandTotals = bSuppress;
    }

    /**
     * returns the current state for the Suppress ColumnGrandTotals Option
     */
    public boolean isSuppressColumnGrandTotalsEnabled() {
        return m_suppressColumnGrandTotals;
    }

    /**
     * this method sets the show summary labels style for a crosstab
     */
    public void setShowSummaryLabels(boolean show) {
        m_showSummaryLabels = show;
    }

    /**
     * returns the show summary labels style for the crosstab
     */
    public boolean isShowSummaryLabels() {
        return m_showSummaryLabels;
    }

    /**
     * Raw packed color accessors with no conversion and no check; copyTo and hasContent use them,
     * so the exact stored int is carried over and compared.
     */
    public int getRowGrandTotalColorValue() {
        return m_RowGrandTotalColor;
    }

    /**
     * Accepts any int, unlike setRowGrandTotalColor, which rejects null and packs a Color.
     */
    public void setRowGrandTotalColorValue(int rowGrandTotalColor) {
        m_RowGrandTotalColor = rowGrandTotalColor;
    }

    public int getColumnGrandTotalColorValue() {
        return m_ColumnGrandTotalColor;
    }

    /**
     * Accepts any int with no null check, unlike setColumnGrandTotalColor.
     */
    public void setColumnGrandTotalColorValue(int columnGrandTotalColor) {
        m_ColumnGrandTotalColor = columnGrandTotalColor;
    }

}
