/*
 * Keeps a cross-tab layout's group formats and summary cells sized to match the definition's group
 * and summary counts. adjustFormatSizes is where sizes are changed: it trims or pads the row and
 * column format lists to groups + 1, rebuilds the flat cell list from the old positions, and
 * passes the new summary count to each group format. getSummaryCell checks all three indices
 * against those sizes before it computes the flat index. copyTo replaces the destination's fields
 * with clones or shared references. XML load assigns the lists straight to the fields and reads
 * NumSummaries separately, so the loaded sizes are whatever the XML held.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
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
 * The layout of a cross-tab: one group format per row group and per column group, plus one for the
 * grand total of each (so n groups have n + 1 formats), a summary cell for each row, column and
 * summary, and the cross-tab style.
 * <p>The summary cells are kept row by row: the cell of (row, column, summary) is at
 * (row * columns + column) * summaries + summary.
 */
public class CrossTabFormat implements ICrossTabFormat, IClone, IXMLSerializable
{
    private CrossTabGroupFormats m_rowFormats = new CrossTabGroupFormats();
    private CrossTabGroupFormats m_columnFormats = new CrossTabGroupFormats();
    private ReportObjects m_summaryCells = new ReportObjects();
    /**
     * This is the third dimension of the cell index. It is stored separately because the row and
     * column counts come from the list sizes, while with zero summaries the cell list is empty
     * even though one row and one column format exist.
     */
    private int m_numSummaries = 0;
    private ICrossTabStyle m_crossTabStyle = null;

    /**
     * The field initializers run first and build default lists, which copyTo then replaces.
     */
    public CrossTabFormat(ICrossTabFormat src)
    {
        src.copyTo(this, true);
    }

    /**
     * Creates the format of a cross-tab without groups or summaries.
     */
    public CrossTabFormat()
    {
        // With 0, 0, 0 the result holds one row format and one column format (the grand totals)
        // and no summary cells.
        this(0, 0, 0);
    }

    public CrossTabFormat(int rowGroups, int columnGroups, int summaries)
    {
        adjustFormatSizes(rowGroups, columnGroups, summaries);
    }

    public CrossTabGroupFormats getRowFormats()
    {
        return m_rowFormats;
    }

    public CrossTabGroupFormats getColumnFormats()
    {
        return m_columnFormats;
    }

    public ICrossTabGroupFormat getRowFormat(int index)
    {
        return m_rowFormats.getCrossTabGroupFormat(index);
    }

    public ICrossTabGroupFormat getColumnFormat(int index)
    {
        return m_columnFormats.getCrossTabGroupFormat(index);
    }

    public IFieldObject getSummaryCell(int row, int column, int summary)
    {
        // Valid rows run from 0 to the row group count inclusive. For example, 2 row groups give 3
        // row formats, so rows 0 to 2 are accepted.
        if (row < 0 || row >= m_rowFormats.size() || column < 0 || column >= m_columnFormats.size()
            || summary < 0 || summary >= m_numSummaries)
        {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002130");
        }
        // Example: with 3 row formats, 2 column formats and 2 summaries, cell (1, 1, 0) is at (1 *
        // 2 + 1) * 2 + 0 = 6.
        return (IFieldObject)m_summaryCells.get((row * m_columnFormats.size() + column) * m_numSummaries + summary);
    }

    /**
     * Creates the default style on first access, so this getter never returns null.
     */
    public ICrossTabStyle getCrossTabStyle()
    {
        if (m_crossTabStyle == null)
        {
            m_crossTabStyle = new CrossTabStyle();
        }
        return m_crossTabStyle;
    }

    public void setCrossTabStyle(ICrossTabStyle crossTabStyle)
    {
        m_crossTabStyle = crossTabStyle;
    }

    /**
     * Resizes the format to the given numbers of row groups, column groups and summaries. Formats
     * and cells that still fit keep their place; new ones are created with default properties.
     */
    void adjustFormatSizes(int rowGroups, int columnGroups, int summaries)
    {
        // The old sizes are taken before resizing because each old cell must be found with the old
        // column and summary counts.
        int oldColumns = m_columnFormats.size();
        int oldRows = m_rowFormats.size();
        int oldSummaries = m_numSummaries;
        // The + 1 is the grand-total format that follows the group formats.
        resize(m_rowFormats, rowGroups + 1);
        resize(m_columnFormats, columnGroups + 1);
        m_numSummaries = summaries;
        int columns = m_columnFormats.size();
        ReportObjects cells = new ReportObjects();
        for (int row = 0; row <= rowGroups; row++)
        {
            for (int column = 0; column < columns; column++)
            {
                for (int summary = 0; summary < summaries; summary++)
                {
                    // A cell is kept only if all three of its indices existed before. Example: old
                    // 2 x 2 x 1 changed to 2 x 3 x 1. Cell (1, 1, 0) moves from old index (1 * 2 +
                    // 1) * 1 + 0 = 3 to new index (1 * 3 + 1) * 1 + 0 = 4, while (0, 2, 0) is a
                    // new FieldObject.
                    if (row < oldRows && column < oldColumns && summary < oldSummaries)
                        cells.add(m_summaryCells.get((row * oldColumns + column) * oldSummaries + summary));
                    else
                        cells.add(new FieldObject());
                }
            }
        }
        // The list is replaced rather than edited, so cells outside the new bounds are dropped.
        m_summaryCells = cells;
        // Each group format is given the new summary count. The cast requires every element to be
        // a CrossTabGroupFormat.
        for (ICrossTabGroupFormat format : m_rowFormats)
            ((CrossTabGroupFormat)format).adjustGroupSummaryLabelSize(summaries);
        for (ICrossTabGroupFormat format : m_columnFormats)
            ((CrossTabGroupFormat)format).adjustGroupSummaryLabelSize(summaries);
    }

    /**
     * Resizes the format to the given number of summaries, keeping the groups.
     */
    void adjustSummarySize(int summaries)
    {
        // Each list holds groups + 1 formats, so size - 1 gives back the group count.
        adjustFormatSizes(m_rowFormats.size() - 1, m_columnFormats.size() - 1, summaries);
    }

    private static void resize(CrossTabGroupFormats formats, int size)
    {
        // Trimming and padding happen at the end, so formats at lower indices keep their place.
        while (formats.size() > size)
            formats.remove(formats.size() - 1);
        while (formats.size() < size)
            formats.add(new CrossTabGroupFormat());
    }

    /**
     * Sets the section name of every report object embedded in the cross-tab.
     */
    void syncEmbeddedReportObjectSectionName(String sectionName)
    {
        // Group formats pass the name on to their own embedded objects. Cells are set directly.
        for (ICrossTabGroupFormat format : m_rowFormats)
            ((CrossTabGroupFormat)format).syncEmbeddedReportObjectSectionName(sectionName);
        for (ICrossTabGroupFormat format : m_columnFormats)
            ((CrossTabGroupFormat)format).syncEmbeddedReportObjectSectionName(sectionName);
        for (IReportObject cell : m_summaryCells)
            cell.setSectionName(sectionName);
    }

    public Object clone(boolean deepClone)
    {
        // The default constructor's 1 x 1 layout is overwritten by copyTo.
        CrossTabFormat format = new CrossTabFormat();
        copyTo(format, deepClone);
        return format;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The concrete class is required because copyTo writes private fields directly. Other
        // ICrossTabFormat implementations are rejected.
        if (!(destObject instanceof CrossTabFormat))
        {
            throw new ReportSDKClassCastException("CRSDK00002126");
        }
        CrossTabFormat dest = (CrossTabFormat)destObject;
        // In the shallow branch both objects share the same list instances. adjustFormatSizes then
        // changes the shared group format lists in place but gives only its own object a new cell
        // list.
        if (deepCopy)
        {
            dest.m_rowFormats = (CrossTabGroupFormats)m_rowFormats.clone(true);
            dest.m_columnFormats = (CrossTabGroupFormats)m_columnFormats.clone(true);
            dest.m_summaryCells = (ReportObjects)m_summaryCells.clone(true);
            // A missing style stays null in the copy rather than becoming a default style.
            dest.m_crossTabStyle = (m_crossTabStyle == null) ? null : (ICrossTabStyle)m_crossTabStyle.clone(true);
        }
        else
        {
            dest.m_rowFormats = m_rowFormats;
            dest.m_columnFormats = m_columnFormats;
            dest.m_summaryCells = m_summaryCells;
            dest.m_crossTabStyle = m_crossTabStyle;
        }
        dest.m_numSummaries = m_numSummaries;
    }

    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof CrossTabFormat))
        {
            return false;
        }
        CrossTabFormat other = (CrossTabFormat)obj;
        // The summary count is compared first. getCrossTabStyle creates a default style on both
        // objects if either has none.
        return m_numSummaries == other.m_numSummaries
            && CloneUtil.hasContent(m_rowFormats, other.m_rowFormats)
            && CloneUtil.hasContent(m_columnFormats, other.m_columnFormats)
            && CloneUtil.hasContent(m_summaryCells, other.m_summaryCells)
            && CloneUtil.hasContent(getCrossTabStyle(), other.getCrossTabStyle());
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (newObj == null)
            return null;
        // Loaded lists are stored as they are, with no resizing, so their sizes must match
        // NumSummaries and each other. Unknown element names are ignored.
        if (eleName.equals("RowFormats"))
            m_rowFormats = (CrossTabGroupFormats)newObj;
        else if (eleName.equals("ColumnFormats"))
            m_columnFormats = (CrossTabGroupFormats)newObj;
        else if (eleName.equals("SummaryCells"))
            m_summaryCells = (ReportObjects)newObj;
        else if (eleName.equals("CrossTabStyle"))
            m_crossTabStyle = (ICrossTabStyle)newObj;
        return newObj;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // The summary count is the only simple-valued element, and saveContents writes it before
        // the lists.
        if (eleName.equals("NumSummaries"))
            m_numSummaries = XMLConverter.getInt(sVal);
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeIntElement("NumSummaries", m_numSummaries, null);
        writer.writeObjectElement(m_rowFormats, "RowFormats", ctxt);
        writer.writeObjectElement(m_columnFormats, "ColumnFormats", ctxt);
        writer.writeObjectElement(m_summaryCells, "SummaryCells", ctxt);
        // The raw field is written, so a style that was never accessed is written as null. A
        // non-null style must also implement IXMLSerializable for the cast to succeed.
        writer.writeObjectElement((IXMLSerializable)m_crossTabStyle, "CrossTabStyle", ctxt);
    }
}
