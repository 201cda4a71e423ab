package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ISummaryFieldBase;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class CrossTabChartDefinition extends ChartDefinition implements ICrossTabChartDefinition
{

    // definition
    ////////////////////////////////////////////////////////////////////////////////////////
    // *** Please consider adding any new members to hasContent(), clone(), and  copyTo() ***
    ////////////////////////////////////////////////////////////////////////////////////////
    // variables
    private String m_CrossTabObjectName = "";
    private CrossTabChartOrientation m_ChartOrientation = CrossTabChartOrientation.noData;
    /**
     * This holds -1 (noDataSummaryIndex) when no crosstab summary is chosen; otherwise it is a
     * position in the crosstab's summary fields.
     */
    private int m_SummaryFieldIndex = -1;

    // properties
    private static final String XML_TAG_CROSSTABOBJECTNAME = "CrossTabObjectName";
    private static final String XML_TAG_ORIENTATION = "ChartOrientation";
    private static final String XML_TAG_SUMMARYFIELDINDEX = "SummaryFieldIndex";

    public static final int noDataSummaryIndex = -1;

    /**
     * The default constructor. The object will be created as an empty cross-tab chart
     * definition. This is useful when the object needs to be populated from persistent storage.
     *
     */
    public CrossTabChartDefinition()
    {
        super();
        // Setting the type is required because setChartType here accepts only crossTab.
        setChartType(ChartType.crossTab);
    }

    /**
     * Copy-constructor. Deep-copies <i>src</i> to the new object.
     *
     * @param src May be null, in which case nothing is copied
     *
     */
    public CrossTabChartDefinition(ICrossTabChartDefinition src)
    {
        super();
        if (src != null)
            src.copyTo(this, true);
    }

    /**
     * Overridden copyTo() from base class.
     *
     * @param destObject Must be an instance of ICrossTabChartDefinition.
     * @param deepCopy Indicates whether to perform deep copy
     *
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null) {
            throw new ReportSDKNullPointerException(
                "CRSDK00001388");

        }
        if (!(destObject instanceof ICrossTabChartDefinition)) {
            throw new ReportSDKClassCastException(
                "CRSDK00002112");

        }
        // The base fields are copied first, so this class's setters run on a destination whose
        // data fields are already set.
        super.copyTo(destObject, deepCopy);

        ICrossTabChartDefinition destChartDefinition = (ICrossTabChartDefinition)destObject;

        destChartDefinition.setCrossTabObjectName(m_CrossTabObjectName);
        destChartDefinition.setChartOrientation(m_ChartOrientation);
        // When the destination is this class, copying a negative index also clears the data fields
        // that super.copyTo has just copied, because setSummaryFieldIndex empties them for any
        // index below 0.
        destChartDefinition.setSummaryFieldIndex(m_SummaryFieldIndex);
    }

    /**
    * @return a shallow or deep copy of the object
    */
    public Object clone(boolean deepClone)
    {
        ICrossTabChartDefinition chartDefinition = new CrossTabChartDefinition();
        this.copyTo(chartDefinition, deepClone);
        return chartDefinition;
    }

    public boolean hasContent(Object srcChartDefinition)
    {
        if (srcChartDefinition == null)
            return false;

        if (!(srcChartDefinition instanceof ICrossTabChartDefinition))
            return false;

        if (!super.hasContent(srcChartDefinition))
            return false;

        ICrossTabChartDefinition srcCrossTabChartDefinition =
            (ICrossTabChartDefinition)srcChartDefinition;

        if (!CloneUtil.equalStrings(
            srcCrossTabChartDefinition.getCrossTabObjectName(),
            m_CrossTabObjectName))
            return false;

        // Comparing by reference works because every orientation is one of the shared static
        // instances of CrossTabChartOrientation.
        if (srcCrossTabChartDefinition.getChartOrientation() != m_ChartOrientation)
            return false;

        if (srcCrossTabChartDefinition.getSummaryFieldIndex() != m_SummaryFieldIndex)
            return false;

        return true;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);

        // Tags not handled here are left to the base class, which has already seen every element.
        if (eleName.equals(XML_TAG_CROSSTABOBJECTNAME))
        {
            setCrossTabObjectName(sVal);
        } else if (eleName.equals(XML_TAG_ORIENTATION))
        {
            // An unknown orientation string makes from_string throw, which ends the read.
            setChartOrientation(CrossTabChartOrientation.from_string(sVal));
        } else if (eleName.equals(XML_TAG_SUMMARYFIELDINDEX))
        {
            // This goes through the setter, so a negative index read here clears any data fields
            // already read.
            setSummaryFieldIndex(XMLConverter.getInt(sVal));
        }

        return;
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        super.saveContents(writer, ctxt);
        writer.writeTextElement(XML_TAG_CROSSTABOBJECTNAME, m_CrossTabObjectName, null);
        writer.writeEnumElement(XML_TAG_ORIENTATION, m_ChartOrientation, null);
        writer.writeIntElement(XML_TAG_SUMMARYFIELDINDEX, m_SummaryFieldIndex, null);
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {

        // the type name could be an alias
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        // The element name comes from the runtime class, so a subclass is written under its own
        // type name.
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    // public methods
    public void setCrossTabObjectName(String name)
    {
        m_CrossTabObjectName = name;
    }

    public String getCrossTabObjectName()
    {
        return m_CrossTabObjectName;
    }

    public void setChartOrientation(CrossTabChartOrientation orientation)
    {
        if (orientation == null) {
            throw new ReportSDKIllegalArgumentException(
                "CRSDK00002113");

        }
        m_ChartOrientation = orientation;
    }

    public CrossTabChartOrientation getChartOrientation()
    {
        return m_ChartOrientation;
    }

    public int getSummaryFieldIndex()
    {
        return m_SummaryFieldIndex;
    }

    public void setSummaryFieldIndex(int index)
    {
        // The index is stored before the data fields are cleared. Any negative index, not only -1,
        // empties the data fields.
        m_SummaryFieldIndex = index;
        if (m_SummaryFieldIndex < 0 && m_DataFields != null)
            m_DataFields.removeAllElements();
    }

    public void setDataFields(Fields<IField> dataFields)
    {
        // m_SummaryFieldIndex is written directly rather than through setSummaryFieldIndex, which
        // would clear the current m_DataFields. With exactly one data field the index is left as
        // it is.
        if (dataFields != null && dataFields.size() > 1)
            // invalidate summary field index
            m_SummaryFieldIndex = -1;

        if (dataFields == null || dataFields.size() == 0)
            m_SummaryFieldIndex = -1;

        super.setDataFields(dataFields);
    }

    public void setGroups(Groups groups)
    {
        // An empty or null groups collection means there is no category, so the orientation drops
        // to noData.
        super.setGroups(groups);

        // validate chart orientation
        if (groups == null || groups.size() == 0)
        {
            // invalidate chart orientation
            m_ChartOrientation = CrossTabChartOrientation.noData;
        }
    }

    public void setSeries(Groups series)
    {
        super.setSeries(series);

        // validate chart orientation
        if (series == null || series.size() == 0)
        {
            // invalidate chart orientation
            if (m_ChartOrientation == CrossTabChartOrientation.bothColumns ||
                m_ChartOrientation == CrossTabChartOrientation.mixedColumnRow)
            {
                // Without a series, two-group orientations fall back to the single group already
                // used as category. The column-category ones become firstColumn and the
                // row-category ones become firstRow; firstRow, firstColumn and noData are left
                // unchanged.
                m_ChartOrientation = CrossTabChartOrientation.firstColumn;
            } else if (m_ChartOrientation == CrossTabChartOrientation.bothRows ||
                m_ChartOrientation == CrossTabChartOrientation.mixedRowColumn)
            {
                m_ChartOrientation = CrossTabChartOrientation.firstRow;
            }
         }
    }

    public void setChartType(ChartType chartType)
    {
        // Any chart type other than crossTab is rejected, so this definition always stays a
        // cross-tab chart.
        if (chartType != ChartType.crossTab)
        {
            throw new ReportSDKIllegalArgumentException(
                "CRSDK00002115");

        }

        super.setChartType(chartType);
    }

    /**
    * Swaps rows and columns in the chart orientation.
    *
    */
    public void pivot()
    {
        // adjust chart orientation
        switch (getChartOrientation().value())
        {
        // noData has no case, so pivoting it leaves it unchanged.
        case CrossTabChartOrientation._firstColumn:
            this.setChartOrientation(CrossTabChartOrientation.firstRow);
            break;

        case CrossTabChartOrientation._bothColumns:
            this.setChartOrientation(CrossTabChartOrientation.bothRows);
            break;

        case CrossTabChartOrientation._firstRow:
            this.setChartOrientation(CrossTabChartOrientation.firstColumn);
            break;

        case CrossTabChartOrientation._bothRows:
            this.setChartOrientation(CrossTabChartOrientation.bothColumns);
            break;

        case CrossTabChartOrientation._mixedColumnRow:
            this.setChartOrientation(CrossTabChartOrientation.mixedRowColumn);
            break;

        case CrossTabChartOrientation._mixedRowColumn:
            this.setChartOrientation(CrossTabChartOrientation.mixedColumnRow);
            break;

        }
    }

    /**
     * This method updates the chart orientation, and returns true when an update happened
     *
     */
    private boolean updateNumRowsCols(int numRows, int numColumns)
    {
        // Only the four cases below change anything, and the result is true only when the
        // orientation changed. noData has no case, so it stays noData whatever the counts are.
        switch (m_ChartOrientation.value())
        {
            case CrossTabChartOrientation._firstRow:
                // if currently first row
                // if there are no row groups, go to first column or no data
            {
                if (numRows == 0)
                {
                    if (numColumns >= 1)
                        this.setChartOrientation(CrossTabChartOrientation.firstColumn);
                    else
                        this.setChartOrientation(CrossTabChartOrientation.noData);
                    return true;
                }
            }
                break;
            case CrossTabChartOrientation._firstColumn:
                // if currently first column
                // if there are no column groups, go to first row or no data
            {
                if (numColumns == 0)
                {
                    if (numRows >= 1)
                        this.setChartOrientation(CrossTabChartOrientation.firstRow);
                    else
                        this.setChartOrientation(CrossTabChartOrientation.noData);
                    return true;
                }
            }
                break;
            case CrossTabChartOrientation._bothRows:
                // if currently both rows
                // if there is one row group, go to Row Column or first row
                // if there are no row groups, go to both columns, first column or no data
            {
                // Example: bothRows with 1 row group and 2 column groups becomes mixedRowColumn;
                // with 1 row group and no column groups it becomes firstRow.
                if (numRows == 1)
                {
                    // go to row column
                    if (numColumns >= 1)
                        this.setChartOrientation(CrossTabChartOrientation.mixedRowColumn);
                    else
                        this.setChartOrientation(CrossTabChartOrientation.firstRow);
                    return true;
                } else if (numRows == 0)
                {
                    if (numColumns >= 2)
                        this.setChartOrientation(CrossTabChartOrientation.bothColumns);
                    else if (numColumns == 1)
                        this.setChartOrientation(CrossTabChartOrientation.firstColumn);
                    else
                        this.setChartOrientation(CrossTabChartOrientation.noData);
                    return true;
                }
            }
                break;
            case CrossTabChartOrientation._bothColumns:
                // if currently both columns
                // if there is one column group, go to Column Row or first column
                // if there are no column groups, go to both rows, first row or no data
            {
                if (numColumns == 1)
                {
                    // go to Column Row
                    if (numRows >= 1)
                        this.setChartOrientation(CrossTabChartOrientation.mixedColumnRow);
                    else
                        this.setChartOrientation(CrossTabChartOrientation.firstColumn);
                    return true;
                } else if (numColumns == 0)
                {
                    if (numRows >= 2)
                        this.setChartOrientation(CrossTabChartOrientation.bothRows);
                    else if (numRows == 1)
                        this.setChartOrientation(CrossTabChartOrientation.firstRow);
                    else
                        this.setChartOrientation(CrossTabChartOrientation.noData);
                    return true;
                }
            }
                break;
            case CrossTabChartOrientation._mixedRowColumn:
                // if there is a row and no column, go to both rows if there are 2 or more rows, otherwise first row
                // else if there is no row
                //       if there are 2 or more columns go to both columns
                //       if there is one, then go the first column
                //       if there are none go to no data
            {
                // Rows present and columns present keeps mixedRowColumn, and so does any count
                // that matches neither branch.
                if (numRows >= 1 && numColumns == 0)
                {
                    if (numRows >= 2)
                        this.setChartOrientation(CrossTabChartOrientation.bothRows);
                    else
                        this.setChartOrientation(CrossTabChartOrientation.firstRow);
                    return true;
                } else if (numRows == 0)
                {
                    if (numColumns >= 2)
                        this.setChartOrientation(CrossTabChartOrientation.bothColumns);
                    else if (numColumns == 1)
                        this.setChartOrientation(CrossTabChartOrientation.firstColumn);
                    else
                        this.setChartOrientation(CrossTabChartOrientation.noData);
                    return true;
                }
            }
                break;
            case CrossTabChartOrientation._mixedColumnRow:
                // if there is a column and no row, go to both columns if there are 2 or more columns, otherwise first column
                // if there is no column
                //       if there are 2 or more row go to both row
                //       if there is 1 row, go to first row
                //       if there are none go to no data
                //
            {
                if (numColumns >= 1 && numRows == 0)
                {
                    if (numColumns >= 2)
                        this.setChartOrientation(CrossTabChartOrientation.bothColumns);
                    else
                        this.setChartOrientation(CrossTabChartOrientation.firstColumn);
                    return true;
                } else if (numColumns == 0)
                {
                    if (numRows >= 2)
                        this.setChartOrientation(CrossTabChartOrientation.bothRows);
                    else if (numRows == 1)
                        this.setChartOrientation(CrossTabChartOrientation.firstRow);
                    else
                        this.setChartOrientation(CrossTabChartOrientation.noData);
                    return true;
                }
            }
                break;
        }

        return false;
    }

    /**
     * This method is used to sync up data in chart definition to crosstab definition.
     * When called because the crosstab changed, the current data field of the chart is kept
     * if a matching summary field is found in the crosstab. Otherwise the data field is rebuilt
     * from the summary index, falling back to the first numeric summary field of the crosstab.
     *
     * @param crosstabDef the crosstab definition to sync with
     * @param chartStyleType the chart style; pie, doughnut and funnel charts use only row or column fields
     * @param bFromCrosstabChange this flag decides whether to use current chart data field if found in crosstab.
     *
     */
    public void syncDataWithCrossTabDefinition( ICrossTabDefinition crosstabDef, ChartStyleType chartStyleType, boolean bFromCrosstabChange)
    {
        int i;
        // Both lists are emptied first so that after the sync they hold only what the current
        // orientation selects.
        getGroups().removeAllElements();
        getSeries().removeAllElements();

        int numRows = crosstabDef.getRowGroups().size();
        int numColumns = crosstabDef.getColumnGroups().size();
        //for crosstab chart update the chart orientation based on num of row and column groups of the crosstab def
        this.updateNumRowsCols(numRows, numColumns);

        // use only row or column fields for pie charts
        if ((this.getChartOrientation().value() == CrossTabChartOrientation._firstRow ||
                this.getChartOrientation().value() == CrossTabChartOrientation._firstColumn) &&
                (chartStyleType == ChartStyleType.pie ||
                chartStyleType == ChartStyleType.doughnut ||
                chartStyleType == ChartStyleType.funnel))
        {
            // Pie, doughnut and funnel styles put their single group into the series and leave the
            // groups empty.
            if (this.getChartOrientation().value() == CrossTabChartOrientation._firstRow)
                m_Series.add(crosstabDef.getRowGroups().getGroup(0));
            else
                m_Series.add(crosstabDef.getColumnGroups().getGroup(0));
        } else
        {
            switch (this.getChartOrientation().value())
            {
            case CrossTabChartOrientation._firstRow: // First Row
                m_Groups.add(crosstabDef.getRowGroups().getGroup(0));
                break;
            case CrossTabChartOrientation._firstColumn: // First Column
                m_Groups.add(crosstabDef.getColumnGroups().getGroup(0));
                break;
            case CrossTabChartOrientation._bothRows: // Both Rows
                m_Groups.add(crosstabDef.getRowGroups().getGroup(0));
                m_Series.add(crosstabDef.getRowGroups().getGroup(1));
                break;
            case CrossTabChartOrientation._bothColumns: // Both Columns
                m_Groups.add(crosstabDef.getColumnGroups().getGroup(0));
                m_Series.add(crosstabDef.getColumnGroups().getGroup(1));
                break;
            case CrossTabChartOrientation._mixedRowColumn: // Row Column
                m_Groups.add(crosstabDef.getRowGroups().getGroup(0));
                m_Series.add(crosstabDef.getColumnGroups().getGroup(0));
                break;
            case CrossTabChartOrientation._mixedColumnRow: // Column Row
                m_Groups.add(crosstabDef.getColumnGroups().getGroup(0));
                m_Series.add(crosstabDef.getRowGroups().getGroup(0));
                break;
            }
        }


        //get Summary Fields and Ref Fields
        CrossTabSummaries summaryFieldsInCrosstab = crosstabDef.getSummaryFields();
        Fields<IField> dataFields = this.getDataFields();
        int nSummariesInCrosstab = summaryFieldsInCrosstab.size();
        if (bFromCrosstabChange)
        {
            // try to preserve existing data field in crosstab
            if (dataFields.size() > 0 && nSummariesInCrosstab > 0)
            {
                // There is data field in chart and summary fields in crosstab
                //    find data field in crosstab summary fields
                IField currentDataField = dataFields.getField(0);
                assert currentDataField != null;
                for (i = 0; i < nSummariesInCrosstab; i++)
                {
                    ICrossTabSummary crosstabSummary = summaryFieldsInCrosstab.getSummary(i);
                    assert crosstabSummary != null;
                    ISummaryFieldBase summaryField = crosstabSummary.getSummaryField();
                    // The formula forms are compared without regard to case, and the first
                    // matching summary wins. A summary with no summary field is skipped.
                    if (summaryField != null &&
                        CloneUtil.equalStringsIgnoreCase(
                            currentDataField.getFormulaForm(), summaryField.getFormulaForm()))
                    {
                        // find a summary field in crosstab that matches the chart data field
                        // done!
                        this.m_SummaryFieldIndex = i;
                        // Returning here keeps the existing data field and only moves the index to
                        // its position in the crosstab. Groups and series are already rebuilt, and
                        // the orientation is not forced to noData on this path.
                        return;
                    }
                }
            }
        }

        // otherwise, we rebuild the data field in chart from the summary index, adjusting it to the
        // "first numeric summary field found in crosstab" or "-1" if none when needed.
        dataFields.removeAllElements();
        // Say the index is 2 and the crosstab has 2 summaries, the first non-numeric and the
        // second numeric. The index is out of range, so it becomes 1. With no numeric summary it
        // becomes -1 and no data field is added.
        if (needToAdjustSummaryIndex(summaryFieldsInCrosstab))
            this.m_SummaryFieldIndex = getFirstNumericSummaryIndexInCrosstab(summaryFieldsInCrosstab);

        // A non-negative index here is always below the summary count, because
        // needToAdjustSummaryIndex rejects out-of-range values.
        if (this.m_SummaryFieldIndex >= 0 && nSummariesInCrosstab > 0)
        {
            ICrossTabSummary crosstabSummary =
                summaryFieldsInCrosstab.getSummary(this.m_SummaryFieldIndex);
            assert crosstabSummary != null;
            m_DataFields.add(crosstabSummary.getSummaryField());
        }

        // The field is written directly; noData is never null, so the setter's check is not
        // needed.
        if (m_DataFields.size() == 0)
            this.m_ChartOrientation = CrossTabChartOrientation.noData;
    }

    /**
     * We need to adjust the summary index if it does not point to a numeric summary field
     * of the crosstab.
     */
    private boolean needToAdjustSummaryIndex(CrossTabSummaries summaryFieldsInCrosstab)
    {
        if (summaryFieldsInCrosstab == null)
            return true;

        int nSummaryFieldsInCrosstab = summaryFieldsInCrosstab.size();
        // An index of -1 is only acceptable while the crosstab has no summaries; otherwise a
        // numeric summary should be picked.
        if (nSummaryFieldsInCrosstab == 0   // no summary field in crosstab
           ||
            m_SummaryFieldIndex >= nSummaryFieldsInCrosstab  // out of bound summary field
             ||
            (m_SummaryFieldIndex < 0 && nSummaryFieldsInCrosstab > 0)) // no summary field but we have summary fields to use.
        {
            return true;
        }

        // the summary field at the current index must be numeric to be used as the chart's data field
        ICrossTabSummary crosstabSummary = summaryFieldsInCrosstab.getSummary(m_SummaryFieldIndex);
        // A missing summary at a valid index is treated as needing adjustment.
        if (crosstabSummary != null)
        {
            ISummaryFieldBase summaryField = crosstabSummary.getSummaryField();
            assert summaryField != null;
            // A non-numeric summary at the index also forces the index to be recomputed.
            return !FieldHelper.isNumericType(summaryField.getType());
        }
        else
            return true;
    }

    /**
     * Return the first numeric summary index in crosstab, otherwise return -1;
     *
     */
    private int getFirstNumericSummaryIndexInCrosstab(CrossTabSummaries summaryFieldsInCrosstab)
    {
        if (summaryFieldsInCrosstab == null)
            return -1;

        int nSummaryFieldsInCrosstab = summaryFieldsInCrosstab.size();
        for (int index = 0; index < nSummaryFieldsInCrosstab; index++)
        {
            ICrossTabSummary crosstabSummary = summaryFieldsInCrosstab.getSummary(index);
            // Unlike needToAdjustSummaryIndex, this loop does not check the summary for null
            // before using it.
            ISummaryFieldBase summaryField = crosstabSummary.getSummaryField();
            assert summaryField != null;
            if (FieldHelper.isNumericType(summaryField.getType()))
                return index;
        }

        return -1;
    }
}
