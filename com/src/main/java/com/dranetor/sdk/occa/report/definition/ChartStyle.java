/*
 * Holds one chart's style settings: chart type and integer subtype, legend, bar, pie and marker
 * options, grid lines, range and division settings for the data, Y2 and series axes, number
 * formats, lazily created text options and an optional template byte array. setType and
 * setChartStyleSubtype keep type and subtype consistent from opposite directions, and setType also
 * drops the template when the type changes. copyTo first writes the fields reachable through
 * IChartStyle, then casts to ChartStyle for the rest, and clone and the copy constructor both go
 * through it. Loading assigns fields directly in readElement and createMember, while saveContents
 * writes the same settings back under element names readElement accepts.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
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
 * Class that implements the interface {@link IChartStyle IChartStyle}.
 *
 */
public class ChartStyle implements IChartStyle, IClone, IXMLSerializable
{
    /**
     * Starts as bar. It changes through setType, which may also reset the subtype and clear the
     * template, or through setChartStyleSubtype, which derives it from the subtype. readElement
     * assigns it directly.
     */
    private ChartStyleType m_Type = ChartStyleType.bar;
    /**
     * Raw integer subtype. The default 0 lies in the bar range 0 to 2 that
     * IsValidBarChartStyleSubtype accepts, so a fresh instance has a matching type and subtype.
     */
    private int m_Subtype = 0;
    private ChartColor m_ChartColor = ChartColor.color;
    private boolean m_EnableShowLegend = true;
    private LegendPosition m_LegendPosition = LegendPosition.upperRight;
    private boolean m_IsVertical = true;
    private BarSize m_BarSize = BarSize.large;
    private PieSize m_PieSize = PieSize.large;
    private MarkerSize m_MarkerSize = MarkerSize.small;
    private MarkerShape m_MarkerShape = MarkerShape.rectangle;
    /**
     * Group and series grid lines default to none, data and Y2 grid lines to major. The data and
     * Y2 setters fall back to major when passed null, which matches these defaults.
     */
    private GridType m_GroupAxisGridLine = GridType.none;
    private GridType m_SeriesAxisGridLine = GridType.none;
    private GridType m_DataAxisGridLine = GridType.major;
    private GridType m_AxisY2GridLine = GridType.major;
    /**
     * Both bounds start at 0.0 while data-axis auto range is on. The setters store any double
     * without checking that min is at most max.
     */
    private double m_DataAxisMinValue = 0.0;
    private double m_DataAxisMaxValue = 0.0;
    /**
     * The Y2 and series bounds have only private setters and getters. They change only through
     * copyTo, readElement and field initialisation.
     */
    private double m_Y2MinValue = 0.0;
    private double m_Y2MaxValue = 0.0;
    private double m_SeriesMinValue = 0.0;
    private double m_SeriesMaxValue = 0.0;
    /**
     * The axis and data-value formats all default to customNumberFormat. They pass through
     * writeNumberFormat on save, so a legacy writer may record a different value than the one held
     * here.
     */
    private NumberFormat m_DataAxisNumberFormat = NumberFormat.customNumberFormat;
    private NumberFormat m_Y2NumberFormat = NumberFormat.customNumberFormat;
    private NumberFormat m_SeriesNumberFormat = NumberFormat.customNumberFormat;
    /**
     * Auto range is on for all three axes by default; the min and max bounds above are kept even
     * while auto range is on.
     */
    private boolean m_EnableDataAxisAutoRange = true;
    private boolean m_Y2AutoRange = true;
    private boolean m_SeriesAutoRange = true;
    /**
     * Each axis divides automatically by default. The manual division counts below start at 1 and
     * are stored without any range check.
     */
    private DivisionMethod m_YDivisionMethod = DivisionMethod.automatic;
    private DivisionMethod m_Y2DivisionMethod = DivisionMethod.automatic;
    private DivisionMethod m_SeriesDivisionMethod = DivisionMethod.automatic;
    private int m_YManualDivision = 1;
    private int m_Y2ManualDivision = 1;
    private int m_SeriesManualDivision = 1;
    private ChartDataPoint m_ChartDataPoint = ChartDataPoint.none;
    private NumberFormat m_DataValueNumberFormat = NumberFormat.customNumberFormat;
    private ViewingAngle m_ViewingAngle = ViewingAngle.standard;
    private LegendLayout m_LegendLayout = LegendLayout.percentage;

    /**
     * Null until getTextOptions creates a default ChartTextOptions or a caller, copyTo or
     * createMember supplies one. setTextOptions(null) returns it to the lazy state.
     */
    private IChartTextOptions m_TextOptions = null;
    /**
     * Optional template bytes. Cleared by setType when the chart type actually changes;
     * setChartStyleSubtype leaves it alone.
     */
    private IByteArray m_Template = null;
    private boolean m_TextDefaultOption = false;
    private boolean m_DepthEffect = false;
    private boolean m_ShowMarkers = false;
    /**
     * Copied by copyTo and compared by hasContent. saveContents writes no element for it, and
     * readElement has no branch that reads it.
     */
    private int m_MaxDepth = 0;

    /**
     * Deep-copies any IChartStyle into this new instance by letting the source drive copyTo. That
     * copyTo receives a ChartStyle as its target, so it can fill every field. A null source fails
     * with a NullPointerException before any field is copied.
     */
    public ChartStyle(IChartStyle src)
    {
        src.copyTo(this, true);
    }/* ChartStyle */

    /**
     * Leaves every field at its initializer: a bar chart with subtype 0, no text options and no
     * template.
     */
    public ChartStyle()
    {
    }/* ChartStyle */

    // IClone
    public Object clone(boolean deepClone)
    {
        // Builds a default instance and overwrites it through copyTo. A shallow clone therefore
        // shares the text options and template objects, while a deep clone gets its own.
        ChartStyle chartStyle = new ChartStyle();
        copyTo(chartStyle, deepClone);
        return chartStyle;
    }/* clone */

    // IClone
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The null check comes before any write, so a null target leaves nothing half copied.
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001383");
        }
    
        // A target that is not an IChartStyle is rejected before any write. One that is an
        // IChartStyle but not a ChartStyle passes here and fails later, at the second check.
        if (!(destObject instanceof IChartStyle))
        {
            throw new ReportSDKClassCastException("CRSDK00002078");
        }

        // setType runs first on the target. It may clear the target's template and normalize its
        // old subtype, but both are overwritten further down, so the target ends up with this
        // object's exact type, subtype and template.
        IChartStyle destChartStyle = (IChartStyle)destObject;
        destChartStyle.setType(m_Type);
        
        // Text options are duplicated only when deep copying and a source object exists. Otherwise
        // the target gets the same reference, which may be null.
        if (m_TextOptions != null && deepCopy)
        {
            // If the target can take the copy in place, its existing options object is reused. A
            // ChartStyle target's getTextOptions creates a default object first, so there is
            // always something to test.
            if (CloneUtil.canCopyTo(m_TextOptions, destChartStyle.getTextOptions()))
            {
                m_TextOptions.copyTo(destChartStyle.getTextOptions(), deepCopy);
            }
            else
            {
                // Where no in-place copy is possible, the target gets a fresh deep clone instead
                // of sharing this object's instance.
                destChartStyle.setTextOptions((IChartTextOptions)m_TextOptions.clone(true));
            }
        }
        else
        {
        // On a shallow copy, or when this object has none, both styles point to the same text
        // options object. A later change through either style shows up in both.
        destChartStyle.setTextOptions(m_TextOptions);
        }
        
        // These setters are part of IChartStyle, so they work on any implementation. Several of
        // them reject a null value with ReportSDKIllegalArgumentException.
        destChartStyle.setEnableShowLegend(m_EnableShowLegend);
        destChartStyle.setIsVertical(m_IsVertical);
        destChartStyle.setDataAxisMinValue(m_DataAxisMinValue);
        destChartStyle.setDataAxisMaxValue(m_DataAxisMaxValue);
        destChartStyle.setGroupAxisGridLine(m_GroupAxisGridLine);
        destChartStyle.setSeriesAxisGridLine(m_SeriesAxisGridLine);
        destChartStyle.setDataAxisGridLine(m_DataAxisGridLine);
        destChartStyle.setDataValueNumberFormat(m_DataValueNumberFormat);
        destChartStyle.setEnableDataAxisAutoRange(m_EnableDataAxisAutoRange);

        // When the target is an IChartStyle from another class, the type, text options and fields
        // set above stay written on it, and this exception then stops the copy.
        if (!(destObject instanceof ChartStyle))
        {
            throw new ReportSDKClassCastException("CRSDK00002079");
        }
        
        ChartStyle destChartStyleObject = (ChartStyle)destObject;
        // Writes the raw subtype without deriving a type. setChartStyleSubtype would recompute the
        // target's type, and setType has already set it at the start.
        destChartStyleObject.setSubtypeInternal(m_Subtype);
        destChartStyleObject.setY2MinValue(m_Y2MinValue);
        destChartStyleObject.setY2MaxValue(m_Y2MaxValue);
        destChartStyleObject.setSeriesMinValue(m_SeriesMinValue);
        destChartStyleObject.setSeriesMaxValue(m_SeriesMaxValue);
        destChartStyleObject.setY2AutoRange(m_Y2AutoRange);
        destChartStyleObject.setSeriesAutoRange(m_SeriesAutoRange);
        destChartStyleObject.setYManualDivision(m_YManualDivision);
        destChartStyleObject.setY2ManualDivision(m_Y2ManualDivision);
        destChartStyleObject.setSeriesManualDivision(m_SeriesManualDivision);
        // The private setters are reachable here because Java grants private access to any
        // ChartStyle instance of the same class.
        destChartStyleObject.setChartColor(m_ChartColor);
        destChartStyleObject.setLegendPosition(m_LegendPosition);
        destChartStyleObject.setBarSize(m_BarSize);
        destChartStyleObject.setPieSize(m_PieSize);
        destChartStyleObject.setMarkerSize(m_MarkerSize);
        destChartStyleObject.setMarkerShape(m_MarkerShape);
        destChartStyleObject.setAxisY2GridLine(m_AxisY2GridLine);
        destChartStyleObject.setDataAxisNumberFormat(m_DataAxisNumberFormat);
        destChartStyleObject.setY2NumberFormat(m_Y2NumberFormat);
        destChartStyleObject.setSeriesNumberFormat(m_SeriesNumberFormat);
        destChartStyleObject.setYDivisionMethod(m_YDivisionMethod);
        destChartStyleObject.setY2DivisionMethod(m_Y2DivisionMethod);
        destChartStyleObject.setSeriesDivisionMethod(m_SeriesDivisionMethod);
        destChartStyleObject.setChartDataPoint(m_ChartDataPoint);
        destChartStyleObject.setViewingAngle(m_ViewingAngle);
        destChartStyleObject.setLegendLayout(m_LegendLayout);
        destChartStyleObject.setTextDefaultOption(m_TextDefaultOption);
        destChartStyleObject.setEnableDepthEffect(m_DepthEffect);
        destChartStyleObject.setEnableShowMarkers(m_ShowMarkers);
        // The hierarchy depth is copied as is, with no range check.
        destChartStyleObject.setMaxHierarchyDepth(m_MaxDepth);
        
        // A deep copy wraps the bytes returned by getBytes in a new ByteArray for the target. A
        // shallow copy, or a null template, hands over the same reference.
        if (m_Template != null && deepCopy)
        {
            IByteArray newTemplate = new ByteArray(m_Template.getBytes());
            destChartStyleObject.setTemplate(newTemplate);
        }
        else
        {
        destChartStyleObject.setTemplate(m_Template);
        }
    }/* copyTo */

    // IXMLSerializable
    public Object createMember(String eleName,
                               Attributes attrs,
                               XMLSerializationContext ctxt,
                               Map objState,
                               boolean[] bLoaded)
    {
        // Called for each child object element during XML loading. ClassFactory builds the object
        // from the element's attributes, and the result is returned to the caller whatever the
        // element name.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        // Only TextOptions and Template children are kept. A null result leaves the current field
        // unchanged, and a non-null result of the wrong type fails the cast with
        // ClassCastException.
        if (eleName.equals("TextOptions"))
        {
            if (newObj != null)
            {
                m_TextOptions = (IChartTextOptions)newObj;
            }
        }
        else if (eleName.equals("Template"))
        {
            if (newObj != null)
            {
                m_Template = (IByteArray)newObj;
            }
        }

        // Objects for element names other than the two above are still returned, but this style
        // keeps no reference to them.
        return newObj;
    }/* createMember */

    // IXMLSerializable
    public void endElement(String eleName, Map objState)
    {
    }/* endElement */

    /**
     * These private getters are called by hasContent on the other ChartStyle, because private
     * members are accessible across instances of the same class.
     */
    private GridType getAxisY2GridLine()
    {
        return m_AxisY2GridLine;
    }/* getAxisY2GridLine */

    public GridType getDataAxisGridLine()
    {
        return m_DataAxisGridLine;
    }/* getDataAxisGridLine */

    public BarSize getBarSize()
    {
        return m_BarSize;
    }/* getBarSize */

    /**
     * Throws ReportSDKIllegalArgumentException instead of returning null. When hasContent calls it
     * on the other object and that object's color is null, the comparison ends in this exception
     * rather than false.
     */
    private ChartColor getChartColor()
    {
        if (m_ChartColor == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002080");
        }

        return m_ChartColor;
    }/* getChartColor */

    public ChartDataPoint getChartDataPoint()
    {
        return m_ChartDataPoint;
    }/* getChartDataPoint */

    public NumberFormat getDataValueNumberFormat()
    {
        return m_DataValueNumberFormat;
    }/* getDataValueNumberFormat */

    public GridType getGroupAxisGridLine()
    {
        return m_GroupAxisGridLine;
    }/* getGroupAxisGridLine */

    public boolean getIsVertical()
    {
        return m_IsVertical;
    }/* getIsVertical */

    public LegendLayout getLegendLayout()
    {
        return m_LegendLayout;
    }/* getLegendLayout */

    public LegendPosition getLegendPosition()
    {
        return m_LegendPosition;
    }/* getLegendPosition */

    public MarkerShape getMarkerShape()
    {
        return m_MarkerShape;
    }/* getMarkerShape */

    public MarkerSize getMarkerSize()
    {
        return m_MarkerSize;
    }/* getMarkerSize */

    public PieSize getPieSize()
    {
        return m_PieSize;
    }/* getPieSize */

    private boolean getSeriesAutoRange()
    {
        return m_SeriesAutoRange;
    }/* getSeriesAutoRange */

    public GridType getSeriesAxisGridLine()
    {
        return m_SeriesAxisGridLine;
    }/* getSeriesAxisGridLine */

    private DivisionMethod getSeriesDivisionMethod()
    {
        return m_SeriesDivisionMethod;
    }/* getSeriesDivisionMethod */

    private int getSeriesManualDivision()
    {
        return m_SeriesManualDivision;
    }/* getSeriesManualDivision */

    private double getSeriesMaxValue()
    {
        return m_SeriesMaxValue;
    }/* getSeriesMaxValue */

    private double getSeriesMinValue()
    {
        return m_SeriesMinValue;
    }/* getSeriesMinValue */

    private NumberFormat getSeriesNumberFormat()
    {
        return m_SeriesNumberFormat;
    }/* getSeriesNumberFormat */

    public boolean getEnableShowLegend()
    {
        return m_EnableShowLegend;
    }/* getEnableShowLegend */

    public int getMaxHierarchyDepth()
    {
        return m_MaxDepth;
    }/* getMaxHierarchyDepth */

    public int getSubtype()
    {
        return m_Subtype;
    }/* getSubtype */

    /**
     * Converts the raw integer through ChartStyleSubtype.from_int. getSubtype returns the same
     * value unconverted.
     */
    public ChartStyleSubtype getChartStyleSubtype()
    {
        return ChartStyleSubtype.from_int(m_Subtype);
    }/* getChartStyleSubtype */

    public IByteArray getTemplate()
    {
        return m_Template;
    }/* getTemplate */

    public boolean getTextDefaultOption()
    {
        return m_TextDefaultOption;
    }/* getTextDefaultOption */

    /**
     * Reading the text options creates and stores a default ChartTextOptions when none exists. A
     * getter call therefore changes state, which copyTo and hasContent rely on to always get a
     * non-null object.
     */
    public IChartTextOptions getTextOptions()
    {
        if (m_TextOptions == null)
        {
            m_TextOptions = new ChartTextOptions();
        }

        return m_TextOptions;
    }/* getTextOptions */

    public ChartStyleType getType()
    {
        return m_Type;
    }/* getType */

    public ViewingAngle getViewingAngle()
    {
        return m_ViewingAngle;
    }/* getViewingAngle */

    private boolean getY2AutoRange()
    {
        return m_Y2AutoRange;
    }/* getY2AutoRange */

    private DivisionMethod getY2DivisionMethod()
    {
        return m_Y2DivisionMethod;
    }/* getY2DivisionMethod */

    private int getY2ManualDivision()
    {
        return m_Y2ManualDivision;
    }/* getY2ManualDivision */

    private double getY2MaxValue()
    {
        return m_Y2MaxValue;
    }/* getY2MaxValue */

    private double getY2MinValue()
    {
        return m_Y2MinValue;
    }/* getY2MinValue */

    private NumberFormat getY2NumberFormat()
    {
        return m_Y2NumberFormat;
    }/* getY2NumberFormat */

    public boolean getEnableDataAxisAutoRange()
    {
        return m_EnableDataAxisAutoRange;
    }/* getEnableDataAxisAutoRange */

    private DivisionMethod getYDivisionMethod()
    {
        return m_YDivisionMethod;
    }/* getYDivisionMethod */

    private int getYManualDivision()
    {
        return m_YManualDivision;
    }/* getYManualDivision */

    /**
     * Get the maximum value range on the data axis.
     * 
     * @return the maximum value range on the data axis.
     */
    public double getDataAxisMaxValue()
    {
        return m_DataAxisMaxValue;
    }/* getDataAxisMaxValue */

    /**
     * Get the minimum value range on the data axis.
     * 
     * @return the minimum value range on the data axis.
     */
    public double getDataAxisMinValue()
    {
        return m_DataAxisMinValue;
    }/* getDataAxisMinValue */

    public NumberFormat getDataAxisNumberFormat()
    {
        return m_DataAxisNumberFormat;
    }/* getDataAxisNumberFormat */

    // IClone
    public boolean hasContent(Object srcChartStyle)
    {
        // Compares field by field and returns false at the first mismatch. A null argument, or an
        // object that is not a ChartStyle, yields false rather than an exception.
        if (srcChartStyle == null)
            return false;
        
        if (!(srcChartStyle instanceof ChartStyle))
        {
            return false;
        }
        
        ChartStyle destChartStyleObject = (ChartStyle)srcChartStyle;
        
        if (m_Type != destChartStyleObject.getType())
        {
            return false;
        }

        if (getSubtype() != destChartStyleObject.getSubtype())
        {
            return false;
        }

        if (m_EnableShowLegend != destChartStyleObject.getEnableShowLegend())
        {
            return false;
        }

        if (m_IsVertical != destChartStyleObject.getIsVertical())
        {
            return false;
        }

        // Doubles are compared with !=. Two NaN bounds therefore never match, even on the same
        // object, while 0.0 and -0.0 count as equal.
        if (m_DataAxisMinValue != destChartStyleObject.getDataAxisMinValue())
        {
            return false;
        }

        if (m_DataAxisMaxValue != destChartStyleObject.getDataAxisMaxValue())
        {
            return false;
        }

        if (m_EnableDataAxisAutoRange != destChartStyleObject.getEnableDataAxisAutoRange())
        {
            return false;
        }

        if (m_GroupAxisGridLine != destChartStyleObject.getGroupAxisGridLine())
        {
            return false;
        }

        if (m_SeriesAxisGridLine != destChartStyleObject.getSeriesAxisGridLine())
        {
            return false;
        }

        if (m_DataAxisGridLine != destChartStyleObject.getDataAxisGridLine())
        {
            return false;
        }

        if (m_DataValueNumberFormat != destChartStyleObject.getDataValueNumberFormat())
        {
            return false;
        }

        // getTextOptions is called on both objects, so either one may gain a default
        // ChartTextOptions as a side effect of this comparison.
        if (!CloneUtil.hasContent(getTextOptions(), destChartStyleObject.getTextOptions()))
        {
            return false;
        }

        if (m_DepthEffect != destChartStyleObject.getEnableDepthEffect())
        {
            return false;
        }
        
        if (m_ShowMarkers != destChartStyleObject.getEnableShowMarkers())
        {
            return false;
        }
        

        if (m_TextDefaultOption != destChartStyleObject.getTextDefaultOption())
        {
            return false;
        }

        
        if (m_Y2MinValue != destChartStyleObject.getY2MinValue())
        {
            return false;
        }

        if (m_Y2MaxValue != destChartStyleObject.getY2MaxValue())
        {
            return false;
        }

        if (m_SeriesMinValue != destChartStyleObject.getSeriesMinValue())
        {
            return false;
        }

        if (m_SeriesMaxValue != destChartStyleObject.getSeriesMaxValue())
        {
            return false;
        }

        if (m_Y2AutoRange != destChartStyleObject.getY2AutoRange())
        {
            return false;
        }

        if (m_SeriesAutoRange != destChartStyleObject.getSeriesAutoRange())
        {
            return false;
        }

        if (m_YManualDivision != destChartStyleObject.getYManualDivision())
        {
            return false;
        }

        if (m_Y2ManualDivision != destChartStyleObject.getY2ManualDivision())
        {
            return false;
        }

        if (m_SeriesManualDivision != destChartStyleObject.getSeriesManualDivision())
        {
            return false;
        }

        // getChartColor on the other object throws when its color is null, as noted on that
        // getter.
        if (m_ChartColor != destChartStyleObject.getChartColor())
        {
            return false;
        }

        if (m_LegendPosition != destChartStyleObject.getLegendPosition())
        {
            return false;
        }

        if (m_BarSize != destChartStyleObject.getBarSize())
        {
            return false;
        }

        if (m_PieSize != destChartStyleObject.getPieSize())
        {
            return false;
        }

        if (m_MarkerSize != destChartStyleObject.getMarkerSize())
        {
            return false;
        }

        if (m_MarkerShape != destChartStyleObject.getMarkerShape())
        {
            return false;
        }

        if (m_AxisY2GridLine != destChartStyleObject.getAxisY2GridLine())
        {
            return false;
        }

        if (m_DataAxisNumberFormat != destChartStyleObject.getDataAxisNumberFormat())
        {
            return false;
        }

        if (m_Y2NumberFormat != destChartStyleObject.getY2NumberFormat())
        {
            return false;
        }

        if (m_SeriesNumberFormat != destChartStyleObject.getSeriesNumberFormat())
        {
            return false;
        }

        if (m_YDivisionMethod != destChartStyleObject.getYDivisionMethod())
        {
            return false;
        }

        if (m_Y2DivisionMethod != destChartStyleObject.getY2DivisionMethod())
        {
            return false;
        }

        if (m_SeriesDivisionMethod != destChartStyleObject.getSeriesDivisionMethod())
        {
            return false;
        }

        if (m_ChartDataPoint != destChartStyleObject.getChartDataPoint())
        {
            return false;
        }

        if (m_ViewingAngle != destChartStyleObject.getViewingAngle())
        {
            return false;
        }

        if (m_LegendLayout != destChartStyleObject.getLegendLayout())
        {
            return false;
        }

        // The hierarchy depth takes part in equality even though saveContents does not write it.
        if (m_MaxDepth != destChartStyleObject.getMaxHierarchyDepth())
        {
            return false;
        }

        // Two null templates match and one null template does not match; otherwise
        // ByteArray.hasContent decides.
        IByteArray destTemplate = destChartStyleObject.getTemplate();
        
        if (m_Template != null)
        {
            // The cast to ByteArray requires this object's template to be that class. Any other
            // IByteArray implementation throws ClassCastException here.
            if (!((ByteArray)m_Template).hasContent(destTemplate))
            {
                return false;
            }
        }
        else if (destTemplate != null)
        {
            return false;
        }

        return true;
    }/* hasContent */

    /**
     * Each of these range helpers includes both bounds, so 50 to 53 accepts four subtypes. setType
     * uses them to decide whether the current subtype can stay.
     */
    private boolean IsValid3DRiserChartStyleSubtype(int nChartSubtype)
    {
        return 50 <= nChartSubtype && nChartSubtype <= 53;
    }/* IsValid3DRiserChartStyleSubtype */

    private boolean IsValid3DSurfaceChartStyleSubtype(int nChartSubtype)
    {
        return 60 <= nChartSubtype && nChartSubtype <= 62;
    }/* IsValid3DSurfaceChartStyleSubtype */

    private boolean IsValidAreaChartStyleSubtype(int nChartSubtype)
    {
        return 21 <= nChartSubtype && nChartSubtype <= 22;
    }/* IsValidAreaChartStyleSubtype */

    /**
     * The default subtype 0 passes this check, so setType(bar) on a new instance keeps it.
     */
    private boolean IsValidBarChartStyleSubtype(int nChartSubtype)
    {
        return 0 <= nChartSubtype && nChartSubtype <= 2;
    }/* IsValidBarChartStyleSubtype */

    /**
     * Several chart families accept exactly one subtype, so any other value is replaced with that
     * family's default in setType.
     */
    private boolean IsValidBubbleChartStyleSubtype(int nChartSubtype)
    {
        return 90 == nChartSubtype;
    }/* IsValidBubbleChartStyleSubtype */

    private boolean IsValidDoughnutChartStyleSubtype(int nChartSubtype)
    {
        return 40 <= nChartSubtype && nChartSubtype <= 42;
    }/* IsValidDoughnutChartStyleSubtype */

    private boolean IsValidLineChartStyleSubtype(int nChartSubtype)
    {
        return 10 <= nChartSubtype && nChartSubtype <= 12;
    }/* IsValidLineChartStyleSubtype */

    private boolean IsValidPieChartStyleSubtype(int nChartSubtype)
    {
        return 30 <= nChartSubtype && nChartSubtype <= 33;
    }/* IsValidPieChartStyleSubtype */

    private boolean IsValidRadarChartStyleSubtype(int nChartSubtype)
    {
        return 80 <= nChartSubtype && nChartSubtype <= 81;
    }/* IsValidRadarChartStyleSubtype */

    private boolean IsValidStockedChartStyleSubtype(int nChartSubtype)
    {
        return 100 <= nChartSubtype && nChartSubtype <= 101;
    }/* IsValidStockedChartStyleSubtype */

    private boolean IsValidXYScatterChartStyleSubtype(int nChartSubtype)
    {
        return 70 == nChartSubtype;
    }/* IsValidXYScatterChartStyleSubtype */

    /**
     * Accepts six values, 110 to 115 inclusive.
     */
    private boolean IsValidNumericSubtype(int nChartSubtype)
    {
        return 110 <= nChartSubtype && nChartSubtype <= 115;
    }/* IsValidNumericSubtype */

    private boolean IsValidGaugeStyleSubtype(int nChartSubtype)
    {
        return 120 == nChartSubtype;
    }/* IsValidGaugeStyleSubtype */

    private boolean IsValidGanttSubtype(int nChartSubtype)
    {
        return 130 == nChartSubtype;
    }/* IsValidGanttSubtype */

    private boolean IsValidFunnelSubtype(int nChartSubtype)
    {
        return 140 == nChartSubtype;
    }/* IsValidFunnelSubtype */

    private boolean IsValidHistogramSubtype(int nChartSubtype)
    {
        return 150 == nChartSubtype;
    }/* IsValidHistogramSubtype */

    private boolean IsValidOrganizationalSubtype(int nChartSubtype)
    {
        return 160 == nChartSubtype;
    }/* IsValidOrganizationalSubtype */

    // IXMLSerializable
    public void readElement(String eleName,
                            String sVal,
                            Attributes attrs,
                            Map objState)
    {
        // Assigns fields directly and skips the setters. Loading therefore neither clears the
        // template nor normalizes the subtype, and the order of the Type and Subtype elements in
        // the XML does not matter.
        if (eleName.equals("Type"))
        {
            m_Type = ChartStyleType.from_string(sVal);
        }
        else if (eleName.equals("Subtype"))
        {
            // Stored raw. A subtype that does not fit the loaded type is kept until the next
            // setType call.
            m_Subtype = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("ChartColor"))
        {
            m_ChartColor = ChartColor.from_string(sVal);
        }
        else if (eleName.equals("ShowLegend"))
        {
            m_EnableShowLegend = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("LegendPosition"))
        {
            m_LegendPosition = LegendPosition.from_string(sVal);
        }
        else if (eleName.equals("IsVerticalBar"))
        {
            m_IsVertical = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("BarSize"))
        {
            m_BarSize = BarSize.from_string(sVal);
        }
        else if (eleName.equals("PieSize"))
        {
            m_PieSize = PieSize.from_string(sVal);
        }
        else if (eleName.equals("MarkerSize"))
        {
            m_MarkerSize = MarkerSize.from_string(sVal);
        }
        else if (eleName.equals("MarkerShape"))
        {
            m_MarkerShape = MarkerShape.from_string(sVal);
        }
        else if (eleName.equals("GroupAxisGridLine") || eleName.equals("GroupAxisXGridLine"))
        {
            // Both spellings load into the same field. saveContents writes the GroupAxisXGridLine
            // form.
            m_GroupAxisGridLine = GridType.from_string(sVal);
        }
        else if (eleName.equals("SeriesAxisGridLine"))
        {
            m_SeriesAxisGridLine = GridType.from_string(sVal);
        }
        else if (eleName.equals("DataAxisGridLine") || eleName.equals("AxisYGridLine"))
        {
            // saveContents writes the AxisYGridLine form, and this branch also accepts
            // DataAxisGridLine.
            m_DataAxisGridLine = GridType.from_string(sVal);
        }
        else if (eleName.equals("AxisY2GridLine"))
        {
            m_AxisY2GridLine = GridType.from_string(sVal);
        }
        else if (eleName.equals("DataAxisMinValue") || eleName.equals("YMinValue"))
        {
            // saveContents writes YMinValue and YMaxValue for the data-axis bounds, so the
            // Y-prefixed names must keep mapping here.
            m_DataAxisMinValue = XMLConverter.getDoubleValue(sVal);
        }
        else if (eleName.equals("DataAxisMaxValue") || eleName.equals("YMaxValue"))
        {
            m_DataAxisMaxValue = XMLConverter.getDoubleValue(sVal);
        }
        else if (eleName.equals("Y2MinValue"))
        {
            m_Y2MinValue = XMLConverter.getDoubleValue(sVal);
        }
        else if (eleName.equals("Y2MaxValue"))
        {
            m_Y2MaxValue = XMLConverter.getDoubleValue(sVal);
        }
        else if (eleName.equals("SeriesMinValue"))
        {
            m_SeriesMinValue = XMLConverter.getDoubleValue(sVal);
        }
        else if (eleName.equals("SeriesMaxValue"))
        {
            m_SeriesMaxValue = XMLConverter.getDoubleValue(sVal);
        }
        else if (eleName.equals("DataAxisNumberFormat") || eleName.equals("YNumberFormat"))
        {
            // saveContents writes the data-axis format as YNumberFormat. On a legacy save the
            // value may already have been replaced by noDecimal in writeNumberFormat.
            m_DataAxisNumberFormat = NumberFormat.from_string(sVal);
        }
        else if (eleName.equals("Y2NumberFormat"))
        {
            m_Y2NumberFormat = NumberFormat.from_string(sVal);
        }
        else if (eleName.equals("SeriesNumberFormat"))
        {
            m_SeriesNumberFormat = NumberFormat.from_string(sVal);
        }
        else if (eleName.equals("DataAxisAutoRange") || eleName.equals("YAutoRange"))
        {
            // saveContents writes YAutoRange, and both names set the data-axis auto range flag.
            m_EnableDataAxisAutoRange = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("Y2AutoRange"))
        {
            m_Y2AutoRange = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("SeriesAutoRange"))
        {
            m_SeriesAutoRange = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("YDivisionMethod"))
        {
            m_YDivisionMethod = DivisionMethod.from_string(sVal);
        }
        else if (eleName.equals("Y2DivisionMethod"))
        {
            m_Y2DivisionMethod = DivisionMethod.from_string(sVal);
        }
        else if (eleName.equals("SeriesDivisionMethod"))
        {
            m_SeriesDivisionMethod = DivisionMethod.from_string(sVal);
        }
        else if (eleName.equals("YManualDivision"))
        {
            m_YManualDivision = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("Y2ManualDivision"))
        {
            m_Y2ManualDivision = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("SeriesManualDivision"))
        {
            m_SeriesManualDivision = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("ChartDataPoint"))
        {
            m_ChartDataPoint = ChartDataPoint.from_string(sVal);
        }
        else if (eleName.equals("DataValueNumberFormat"))
        {
            m_DataValueNumberFormat = NumberFormat.from_string(sVal);
        }
        else if (eleName.equals("ViewingAngle"))
        {
            m_ViewingAngle = ViewingAngle.from_string(sVal);
        }
        else if (eleName.equals("LegendLayout"))
        {
            m_LegendLayout = LegendLayout.from_string(sVal);
        }
        else if (eleName.equals("TextDefaultOption"))
        {
            // The last three flags have no setter checks to bypass, so direct assignment matches
            // what the setters would do. An element name that no branch matches is ignored.
            m_TextDefaultOption = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("DepthEffect"))
        {
            m_DepthEffect = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("ShowMarkers"))
        {
            m_ShowMarkers = XMLConverter.getBooleanValue(sVal);
        }
    }/* readElement */

    // IXMLSerializable
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        // Top-level save: header attributes come from the runtime class name, so a subclass writes
        // its own name in the header while the element tag stays the same.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.ChartStyle", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.ChartStyle");
    }

    // IXMLSerializable
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws IOException
    {
        // Nested save under the caller's tag. The contents are identical to the top-level form;
        // only the wrapper element differs.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    // Formats with a value above 7 are written as noDecimal when saving as legacy CR.
    private void writeNumberFormat(String tagName, NumberFormat format, XMLWriter writer) throws IOException{
    	// Example: with a legacy writer, a format whose value() is 9 is written as noDecimal and
    	// one whose value() is 5 is written unchanged. Without the legacy flag every format is
    	// written as is.
    	if ((format.value() > 7) && writer.isSaveAsLegacyCR())
    		writer.writeEnumElement(tagName, NumberFormat.noDecimal, null);
    	else
    		writer.writeEnumElement(tagName, format, null);
    }
    /**
     * Writes each saved setting as a child element, using the alias names readElement accepts.
     * Text options and template go out as object elements that createMember rebuilds on load.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        // Type is written before Subtype. readElement assigns both without normalizing, so the
        // loaded pair equals the saved pair.
        writer.writeEnumElement("Type", m_Type, null);
        writer.writeIntElement("Subtype", m_Subtype, null);
        // The field itself is written, not getTextOptions, so saving does not create default
        // options. The cast requires any options object present to implement IXMLSerializable.
        writer.writeObjectElement((IXMLSerializable)m_TextOptions, "TextOptions", ctxt);
        writer.writeEnumElement("ChartColor", m_ChartColor, null);
        writer.writeBooleanElement("ShowLegend", m_EnableShowLegend, null);
        writer.writeBooleanElement("IsVerticalBar", m_IsVertical, null);
        writer.writeEnumElement("LegendPosition", m_LegendPosition, null);
        writer.writeEnumElement("BarSize", m_BarSize, null);
        writer.writeEnumElement("PieSize", m_PieSize, null);
        writer.writeEnumElement("MarkerSize", m_MarkerSize, null);
        writer.writeEnumElement("MarkerShape", m_MarkerShape, null);
        // These grid line names are the alias forms. Renaming them requires matching branches in
        // readElement.
        writer.writeEnumElement("GroupAxisXGridLine", m_GroupAxisGridLine, null);
        writer.writeEnumElement("SeriesAxisGridLine", m_SeriesAxisGridLine, null);
        writer.writeEnumElement("AxisYGridLine", m_DataAxisGridLine, null);
        writer.writeEnumElement("AxisY2GridLine", m_AxisY2GridLine, null);
        
        // The three axis formats and the data-value format go through writeNumberFormat so that
        // legacy saves can substitute noDecimal.
        writeNumberFormat("YNumberFormat", m_DataAxisNumberFormat, writer);
        writeNumberFormat("Y2NumberFormat", m_Y2NumberFormat, writer);
        writeNumberFormat("SeriesNumberFormat", m_SeriesNumberFormat, writer);

        writer.writeEnumElement("YDivisionMethod", m_YDivisionMethod, null);
        writer.writeEnumElement("Y2DivisionMethod", m_Y2DivisionMethod, null);
        writer.writeEnumElement("SeriesDivisionMethod", m_SeriesDivisionMethod, null);
        writer.writeEnumElement("ChartDataPoint", m_ChartDataPoint, null);
        
        writeNumberFormat("DataValueNumberFormat", m_DataValueNumberFormat, writer);

        writer.writeEnumElement("ViewingAngle", m_ViewingAngle, null);
        writer.writeEnumElement("LegendLayout", m_LegendLayout, null);
        // The data-axis bounds and auto range flag are saved under Y-prefixed names, which
        // readElement maps back to the data-axis fields.
        writer.writeDoubleElement("YMinValue", m_DataAxisMinValue, null);
        writer.writeDoubleElement("YMaxValue", m_DataAxisMaxValue, null);
        writer.writeDoubleElement("Y2MinValue", m_Y2MinValue, null);
        writer.writeDoubleElement("Y2MaxValue", m_Y2MaxValue, null);
        writer.writeDoubleElement("SeriesMinValue", m_SeriesMinValue, null);
        writer.writeDoubleElement("SeriesMaxValue", m_SeriesMaxValue, null);
        writer.writeBooleanElement("YAutoRange", m_EnableDataAxisAutoRange, null);
        writer.writeBooleanElement("Y2AutoRange", m_Y2AutoRange, null);
        writer.writeBooleanElement("SeriesAutoRange", m_SeriesAutoRange, null);
        writer.writeIntElement("YManualDivision", m_YManualDivision, null);
        writer.writeIntElement("Y2ManualDivision", m_Y2ManualDivision, null);
        writer.writeIntElement("SeriesManualDivision", m_SeriesManualDivision, null);

        // The template is written as an object element, and createMember restores it under the
        // name Template.
        writer.writeObjectElement((IXMLSerializable)m_Template, "Template", ctxt);
        writer.writeBooleanElement("TextDefaultOption", m_TextDefaultOption, null);
        writer.writeBooleanElement("DepthEffect", m_DepthEffect, null);
        // No element is written for the hierarchy depth, so it does not survive a save and load.
        writer.writeBooleanElement("ShowMarkers", m_ShowMarkers, null);
    }/* saveContents */

    // IXMLSerializable
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }/* startElement */

    /**
     * Null maps to major, the field's default, instead of being rejected.
     */
    private void setAxisY2GridLine(GridType axisY2GridLine)
    {
        if (axisY2GridLine == null)
        {
            m_AxisY2GridLine = GridType.major;
        }
        else
        {
        m_AxisY2GridLine = axisY2GridLine;
        }
    }/* setAxisY2GridLine */

    /**
     * Sets the type of grid line on axis data. 
     * @param axisYGridLine the type of grid line on axis data. 
     */
    public void setDataAxisGridLine(GridType axisYGridLine)
    {
        if (axisYGridLine == null)
        {
            m_DataAxisGridLine = GridType.major;
        }
        else
        {
        m_DataAxisGridLine = axisYGridLine;
        }
    }/* setDataAxisGridLine */

    /**
     * Sets the bar size.
     * @param barSize the bar size.
     */
    public void setBarSize(BarSize barSize)
    {
        // This and most enum setters throw ReportSDKIllegalArgumentException on null. The data and
        // Y2 grid line setters and setDataAxisNumberFormat substitute a default instead.
        if (barSize == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002081");
        }

        m_BarSize = barSize;
    }/* setBarSize */

    private void setChartColor(ChartColor chartColor)
    {
        if (m_ChartColor == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002082");
        }

        m_ChartColor = chartColor;
    }/* setChartColor */

    /**
     * Set the chart data point.
     * @param chartDataPoint the chart data point.
     */
    public void setChartDataPoint(ChartDataPoint chartDataPoint)
    {
        if (chartDataPoint == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002083");
        }

        m_ChartDataPoint = chartDataPoint;
    }/* setChartDataPoint */

    /**
     * Set the data value number format.
     * @param dataValueNumberFormat the data value number format.
     */
    public void setDataValueNumberFormat(NumberFormat dataValueNumberFormat)
    {
        if (dataValueNumberFormat == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002084");
        }

        m_DataValueNumberFormat = dataValueNumberFormat;
    }/* setDataValueNumberFormat */

    /**
     * Set the type of grid line on the group axis.
     * @param groupAxisGridLine the grid line type.
     */
    public void setGroupAxisGridLine(GridType groupAxisGridLine)
    {
        if (groupAxisGridLine == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002085");
        }

        m_GroupAxisGridLine = groupAxisGridLine;
    }/* setGroupAxisGridLine */

    /**
     * Set the boolean vertical flag of the bar.
     * @param isVerticalBar a boolean vertical flag of the bar.
     */
    public void setIsVertical(boolean isVerticalBar)
    {
        m_IsVertical = isVerticalBar;
    }/* setIsVertical */

    /**
     * Set the layout type of the legend.
     * @param legendLayout a layout type data.
     */
    public void setLegendLayout(LegendLayout legendLayout)
    {
        if (legendLayout == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002086");
        }

        m_LegendLayout = legendLayout;
    }/* setLegendLayout */

    /**
     * Set the position of the legend window.
     * @param legendPosition the position data type flag.
     */
    public void setLegendPosition(LegendPosition legendPosition)
    {
        if (legendPosition == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002087");
        }

        m_LegendPosition = legendPosition;
    }/* setLegendPosition */

    /**
     * Set the marker shape type of the chart.
     * @param markerShape the marker shape data type value.
     */
    public void setMarkerShape(MarkerShape markerShape)
    {
        if (markerShape == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002088");
        }

        m_MarkerShape = markerShape;
    }/* setMarkerShape */

    /**
     * Set the marker size of the chart.
     * @param markerSize the marker size data type value.
     */
    public void setMarkerSize(MarkerSize markerSize)
    {
        if (markerSize == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002089");
        }

        m_MarkerSize = markerSize;
    }/* setMarkerSize */

    /**
     * Set the pie size of the chart.
     * @param pieSize Pie size data type value.
     */
    public void setPieSize(PieSize pieSize)
    {
        if (pieSize == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002090");
        }

        m_PieSize = pieSize;
    }/* setPieSize */

    /**
     * The series and Y2 setters are private and are called only from copyTo. Callers outside this
     * class change these settings only through copying or loading.
     */
    private void setSeriesAutoRange(boolean seriesAutoRange)
    {
        m_SeriesAutoRange = seriesAutoRange;
    }/* setSeriesAutoRange */

    /**
     * Set the type of grid line on the series axis.
     * @param seriesAxisGridLine the grid line type.
     */
    public void setSeriesAxisGridLine(GridType seriesAxisGridLine)
    {
        if (seriesAxisGridLine == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002091");
        }

        m_SeriesAxisGridLine = seriesAxisGridLine;
    }/* setSeriesAxisGridLine */

    private void setSeriesDivisionMethod(DivisionMethod seriesDivisionMethod)
    {
        if (seriesDivisionMethod == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002092");
        }

        m_SeriesDivisionMethod = seriesDivisionMethod;
    }/* setSeriesDivisionMethod */

    private void setSeriesManualDivision(int seriesManualDivision)
    {
        m_SeriesManualDivision = seriesManualDivision;
    }/* setSeriesManualDivision */

    private void setSeriesMaxValue(double seriesMaxValue)
    {
        m_SeriesMaxValue = seriesMaxValue;
    }/* setSeriesMaxValue */

    private void setSeriesMinValue(double seriesMinValue)
    {
        m_SeriesMinValue = seriesMinValue;
    }/* setSeriesMinValue */

    private void setSeriesNumberFormat(NumberFormat seriesNumberFormat)
    {
        if (seriesNumberFormat == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002093");
        }

        m_SeriesNumberFormat = seriesNumberFormat;
    }/* setSeriesNumberFormat */

    /**
     * Set the boolean flag to show the chart legend.
     * @param showLegend the boolean flag.
     */
    public void setEnableShowLegend(boolean showLegend)
    {
        m_EnableShowLegend = showLegend;
    }/* setEnableShowLegend */

    /**
     * Stored as given; zero or negative depths are not rejected.
     */
    public void setMaxHierarchyDepth(int maxDepth)
    {
        m_MaxDepth = maxDepth;
    }/* setMaxHierarchyDepth */

    /**
     * Stores the subtype and derives the type from it, without clearing the template. Example: a
     * three-D pyramid subtype sets the type to ThreeDRiser. A null argument throws
     * NullPointerException when value() is called.
     */
    public void setChartStyleSubtype(ChartStyleSubtype subtype)
    {
        m_Subtype = subtype.value();

        switch (m_Subtype)
        {
        case ChartStyleSubtype._bar:
        case ChartStyleSubtype._barStacked:
        case ChartStyleSubtype._barPercent:
            m_Type = ChartStyleType.bar;
            break;
        case ChartStyleSubtype._line:
        case ChartStyleSubtype._lineStacked:
        case ChartStyleSubtype._linePercent:
            m_Type = ChartStyleType.line;
            break;
        case ChartStyleSubtype._areaStacked:
        case ChartStyleSubtype._areaPercent:
            m_Type = ChartStyleType.area;
            break;
        case ChartStyleSubtype._pie:
        case 31:
        case ChartStyleSubtype._pieMultiple:
        case ChartStyleSubtype._pieProportionalMultiple:
            m_Type = ChartStyleType.pie;
            break;
        case ChartStyleSubtype._doughnut:
        case ChartStyleSubtype._doughnutMultiple:
        case ChartStyleSubtype._doughnutProportionalMultiple:
            m_Type = ChartStyleType.doughnut;
            break;
        case ChartStyleSubtype._threeDBar:
        case ChartStyleSubtype._threeDPyramid:
        case ChartStyleSubtype._threeDOctagon:
        case ChartStyleSubtype._threeDCutCorners:
            m_Type = ChartStyleType.ThreeDRiser;
            break;
        case ChartStyleSubtype._threeDSurface:
        case ChartStyleSubtype._threeDSurfaceWithSides:
        case ChartStyleSubtype._threeDSurfaceHoneycomb:
            m_Type = ChartStyleType.ThreeDSurface;
            break;
        case ChartStyleSubtype._scatter:
            m_Type = ChartStyleType.XYScatter;
            break;
        case ChartStyleSubtype._radar:
        case ChartStyleSubtype._radarStacked:
            m_Type = ChartStyleType.radar;
            break;
        case ChartStyleSubtype._bubble:
            m_Type = ChartStyleType.bubble;
            break;
        case ChartStyleSubtype._stockHighLow:
        case ChartStyleSubtype._stockhighLowOpenClose:
            m_Type = ChartStyleType.stock;
            break;
        case ChartStyleSubtype._numericBar:
        case ChartStyleSubtype._numericLine:
        case ChartStyleSubtype._numericArea:
        case ChartStyleSubtype._numericdateBar:
        case ChartStyleSubtype._numericdateLine:
        case ChartStyleSubtype._numericdateArea:
            m_Type = ChartStyleType.numeric;
            break;
        case ChartStyleSubtype._gauge:
            m_Type = ChartStyleType.gauge;
            break;
        case ChartStyleSubtype._gantt:
            m_Type = ChartStyleType.gantt;
            break;
        case ChartStyleSubtype._funnel:
            m_Type = ChartStyleType.funnel;
            break;
        case ChartStyleSubtype._histogram:
            m_Type = ChartStyleType.histogram;
            break;
        case ChartStyleSubtype._organizational:
            m_Type = ChartStyleType.organizational;
            break;
        // Any subtype value not listed maps the type to unknown while keeping the raw subtype.
        default:
            m_Type = ChartStyleType.unknown;
            break;
        }
    }/* setChartStyleSubtype */

    /**
     * Used by copyTo to set the subtype without recomputing the type.
     */
    private void setSubtypeInternal(int subtype)
    {
        m_Subtype = subtype;
    }/* setSubtypeInternal */

    /**
     * Set the custom template for the chart style.
     * 
     * @param template the custom template.
     */
    public void setTemplate(IByteArray template)
    {
        // Accepts null, which removes the template. Does not copy the array.
        m_Template = template;
    }/* setTemplate */

    public void setTextDefaultOption(boolean newValue)
    {
        m_TextDefaultOption = newValue;
    }/* setTextDefaultOption */

    /**
     * Accepts null; the next getTextOptions call then creates a fresh default object.
     */
    public void setTextOptions(IChartTextOptions textOptions)
    {
        m_TextOptions = textOptions;
    }/* setTextOptions */

    /**
     * Changes the type and then keeps the subtype valid for it. A subtype outside the type's range
     * is replaced with that type's default, and the unknown type always forces the unknown
     * subtype.
     */
    public void setType(ChartStyleType type)
    {
        if (type == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002095");
        }

        // If this is a new type of chart then destroy the template:
        if (type != m_Type)
        {
            setTemplate(null);
        }
        
        m_Type = type;

        // Reset the subtype to the type's default when it does not belong to the type.
        switch (m_Type.value())
        {
        case ChartStyleType._bar:
            if (!IsValidBarChartStyleSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._bar;
            }
            break;
        case ChartStyleType._line:
            if (!IsValidLineChartStyleSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._line;
            }
            break;
        // For area the reset subtype is _areaPercent, not a plain area subtype.
        case ChartStyleType._area:
            if (!IsValidAreaChartStyleSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._areaPercent;
            }
            break;
        case ChartStyleType._pie:
            if (!IsValidPieChartStyleSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._pie;
            }
            break;
        case ChartStyleType._doughnut:
            if (!IsValidDoughnutChartStyleSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._doughnut;
            }
            break;
        case ChartStyleType._3DRiser:
            if (!IsValid3DRiserChartStyleSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._threeDBar;
            }
            break;
        case ChartStyleType._3DSurface:
            if (!IsValid3DSurfaceChartStyleSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._threeDSurface;
            }
            break;
        case ChartStyleType._XYScatter:
            if (!IsValidXYScatterChartStyleSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._scatter;
            }
            break;
        case ChartStyleType._radar:
            if (!IsValidRadarChartStyleSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._radar;
            }
            break;
        case ChartStyleType._bubble:
            if (!IsValidBubbleChartStyleSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._bubble;
            }
            break;
        case ChartStyleType._stock:
            if (!IsValidStockedChartStyleSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._stockHighLow;
            }
            break;
        case ChartStyleType._numeric:
            if (!IsValidNumericSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._numericBar;
            }
            break;
        case ChartStyleType._gauge:
            if (!IsValidGaugeStyleSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._gauge;
            }
            break;
        case ChartStyleType._gantt:
            if (!IsValidGanttSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._gantt;
            }
            break;
        case ChartStyleType._funnel:
            if (!IsValidFunnelSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._funnel;
            }
            break;
        case ChartStyleType._histogram:
            if (!IsValidHistogramSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._histogram;
            }
            break;
        case ChartStyleType._organizational:
            if (!IsValidOrganizationalSubtype(m_Subtype))
            {
                m_Subtype = ChartStyleSubtype._organizational;
            }
            break;
        // Unlike the other cases, this one forces the subtype without checking the current value.
        case ChartStyleType._unknown:
            m_Subtype = ChartStyleSubtype._unknown;
            break;
        }

    }/* setType */

    /**
     * The viewing angle of the chart at which the image is rendered.
     * @param viewingAngle the viewing angle information.
     */
    public void setViewingAngle(ViewingAngle viewingAngle)
    {
        // Null viewing angles are rejected rather than mapped to the standard default.
        if (viewingAngle == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002096");
        }

        m_ViewingAngle = viewingAngle;
    }/* setViewingAngle */

    private void setY2AutoRange(boolean y2AutoRange)
    {
        m_Y2AutoRange = y2AutoRange;
    }/* setY2AutoRange */

    private void setY2DivisionMethod(DivisionMethod y2DivisionMethod)
    {
        if (y2DivisionMethod == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002097");
        }

        m_Y2DivisionMethod = y2DivisionMethod;
    }/* setY2DivisionMethod */

    private void setY2ManualDivision(int y2ManualDivision)
    {
        m_Y2ManualDivision = y2ManualDivision;
    }/* setY2ManualDivision */

    private void setY2MaxValue(double y2MaxValue)
    {
        m_Y2MaxValue = y2MaxValue;
    }/* setY2MaxValue */

    private void setY2MinValue(double y2MinValue)
    {
        m_Y2MinValue = y2MinValue;
    }/* setY2MinValue */

    private void setY2NumberFormat(NumberFormat y2NumberFormat)
    {
        if (y2NumberFormat == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002098");
        }

        m_Y2NumberFormat = y2NumberFormat;
    }/* setY2NumberFormat */

    /**
     * Enable/Disable autorange for the values on the data axis.
     * @param dataAxisAutoRange the value that indicate autorange
     */
    public void setEnableDataAxisAutoRange(boolean dataAxisAutoRange)
    {
        m_EnableDataAxisAutoRange = dataAxisAutoRange;
    }/* setEnableDataAxisAutoRange */

    private void setYDivisionMethod(DivisionMethod yDivisionMethod)
    {
        if (yDivisionMethod == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002099");
        }

        m_YDivisionMethod = yDivisionMethod;
    }/* setYDivisionMethod */

    private void setYManualDivision(int yManualDivision)
    {
        m_YManualDivision = yManualDivision;
    }/* setYManualDivision */

	/**
     * Set the maximum value to be used on the data axis.
     * @param dataAxisMaxValue the value to be used on the data axis.
     */
    public void setDataAxisMaxValue(double dataAxisMaxValue)
    {
        m_DataAxisMaxValue = dataAxisMaxValue;
    }/* setDataAxisMaxValue */

    /**
     * Set the minimum value to be used on the data axis.
     * @param dataAxisMinValue the value to be used on the data axis.
     */
    public void setDataAxisMinValue(double dataAxisMinValue)
    {
        m_DataAxisMinValue = dataAxisMinValue;
    }/* setDataAxisMinValue */

    /**
     * Set the number format.
     * @param dataAxisNumberFormat the format to be used on the data axis.
     */
    public void setDataAxisNumberFormat(NumberFormat dataAxisNumberFormat)
    {
        // Null maps to customNumberFormat, the field's default, instead of being rejected.
        if (dataAxisNumberFormat == null)
        {
            m_DataAxisNumberFormat = NumberFormat.customNumberFormat;
        }
        else
        {
            m_DataAxisNumberFormat = dataAxisNumberFormat;
        }
    }/* setDataAxisNumberFormat */

    /**
     * Returns whether depth effects is enabled.
     * @return whether depth effects is enabled.
     */
    public boolean getEnableDepthEffect()
    {
        // Saved as DepthEffect, compared in hasContent and copied by copyTo.
        return m_DepthEffect;
    }/* getEnableDepthEffect */

    /**
     * Set whether depth effects is enabled.
     * @param depthEffect whether depth effects is enabled.
     */
    public void setEnableDepthEffect(boolean depthEffect)
    {
        m_DepthEffect = depthEffect;
    }/* setEnableDepthEffect */

    /**
     * Returns whether markers is enabled.
     * @return whether markers is enabled.
     */
    public boolean getEnableShowMarkers()
    {
        return m_ShowMarkers;
    }/* getEnableShowMarkers */

    /**
     * Set whether markers is enabled.
     * @param showMarkers whether markers is enabled.
     */
    public void setEnableShowMarkers(boolean showMarkers)
    {
        // Saved as ShowMarkers; no null handling is needed because the value is a primitive.
        m_ShowMarkers = showMarkers;
    }/* setEnableShowMarkers */
}
