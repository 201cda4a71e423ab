/*
 * Holds a report's option set in plain fields with defaults, and moves those options between
 * objects and XML. copyTo pushes each option through another IReportOptions object's setters, and
 * both the copy constructor and clone are built on it. hasContent reads the same options back
 * through the argument's getters to decide whether two option sets match. saveContents writes one
 * element per option, and readElement maps the same element names back onto the fields, so the two
 * lists must stay in step. The two save overloads differ only in the element that wraps those
 * contents.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.definition.ReportStyle;
import com.dranetor.sdk.occa.report.definition.ZoomMode;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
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
 * A mutable option holder in which each getter returns its field and most setters store their
 * argument unchanged. The exceptions are setConvertDateTimeType and setZoomMode, which reject null
 * before touching the field.
 */
public class ReportOptions implements IXMLSerializable, IClone, IReportOptions
{
    /**
     * Field initializers run before this body, so every option first takes its default and then
     * src writes its own values in through this object's setters. What gets copied is decided by
     * src's copyTo, not by the copyTo in this class. A null src fails with the language's
     * NullPointerException when copyTo is invoked on it.
     */
    public ReportOptions(IReportOptions src)
    {
        src.copyTo(this, true);
    }

    
    /**
     * Leaves every option at the defaults given by the field initializers at the bottom of the
     * class, for example MaxNumOfRecords -1, RowsetBatchSize 100 and ZoomMode fitBothSides.
     */
    public ReportOptions() {}

    
    /**
     * Builds a default instance and then overwrites it through copyTo, so the result carries this
     * object's values rather than the defaults. For a default-constructed object, calling
     * hasContent with its clone returns true, because each setter that copyTo calls on a
     * ReportOptions stores its argument unchanged.
     */
    public Object clone(boolean deepClone)
    {
        IReportOptions reportOptions = new ReportOptions();
        copyTo(reportOptions, deepClone);
        return reportOptions;
    }

    
    /**
     * Accepts any IReportOptions implementation and writes this object's options into it with one
     * setter call per option; this object itself is not changed. Both checks throw before any
     * setter runs, so a null or wrongly typed destination is left untouched.
     */
    public void copyTo(java.lang.Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001423");
        }
        if (!(destObject instanceof IReportOptions))
        {
            throw new ReportSDKClassCastException("CRSDK00002351");
        }
        IReportOptions destReportOptions = (IReportOptions)destObject;
        // The calls run group by group, and on a ReportOptions destination each one only stores
        // its value. A later call that throws therefore leaves the options set before it already
        // copied.
        destReportOptions.setEnablePushDownGroupBy(m_EnablePushDownGroupBy);
        destReportOptions.setEnableSaveDataWithReport(m_EnableSaveDataWithReport);
        destReportOptions.setEnableSaveSummariesWithReport(m_EnableSaveSummariesWithReport);
        destReportOptions.setEnableSelectDistinctRecords(m_EnableSelectDistinctRecords);
        destReportOptions.setEnableBrowseDistinctData(m_EnableBrowseDistinctData);
        destReportOptions.setEnableAsyncQuery(m_EnableAsyncQuery);
        destReportOptions.setEnableUseIndexForSpeed(m_EnableUseIndexForSpeed);
        destReportOptions.setEnableTranslateDOSStrings(m_EnableTranslateDOSStrings);
        // The field here is m_EnableTranlateDOSMemos, the one behind the EnableTranslateDOSMemos
        // getter, setter and XML element.
        destReportOptions.setEnableTranslateDOSMemos(m_EnableTranlateDOSMemos);
        destReportOptions.setEnableUseCaseInsensitiveSQLData(
            m_EnableUseCaseInsensitiveSQLData);
        destReportOptions.setEnableVerifyOnEveryPrint(m_EnableVerifyOnEveryPrint);
        destReportOptions.setDisableReportValidation(m_DisableReportValidation);
        destReportOptions.setEnableUseDummyData(m_EnableUseDummyData);
        destReportOptions.setCanSelectDistinctRecords(m_CanSelectDistinctRecords);
        destReportOptions.setMaxNumOfRecords(m_MaxNumOfRecords);
        destReportOptions.setRowsetBatchSize(m_RowsetBatchSize);
        // This goes through the deprecated setter, which stores any value, null included, without
        // a check.
        destReportOptions.setReportStyle(m_ReportStyle);
        destReportOptions.setNumOfBrowsingRecords(m_NumOfBrowsingRecords);
        destReportOptions.setNumOfCachedBatches(m_NumOfCachedBatches);

        // Private
        destReportOptions.setCanSetTableLocation(m_CanSetTableLocation);
        // On a ReportOptions destination this setter throws when the value is null, and the
        // options set above remain copied when it does, so the destination can be left partly
        // updated.
        destReportOptions.setConvertDateTimeType(m_ConvertDateTimeType);
        // Strings cannot be changed, so handing over the same reference still leaves the two
        // objects independent.
        destReportOptions.setInitialReportPartName(m_sInitialReportPartName);

        // Web specific
        destReportOptions.setInitialDataContext(m_sInitialDataContext);
        destReportOptions.setRefreshCEProperties(m_RefreshCEProperties);
        destReportOptions.setErrorOnMaxNumOfRecords(m_ErrorOnMaxNumOfRecords);
        destReportOptions.setConvertDBNullToDefault(m_ConvertDBNullToDefault);
        destReportOptions.setConvertOtherNullToDefault(m_ConvertOtherNullToDefault);
        destReportOptions.setShowAllHeadersOnDrillDown(m_ShowAllHeadersOnDrillDown);
        destReportOptions.setVerifyStoredProcOnFirstRefresh(m_VerifyStoredProcOnFirstRefresh);
        destReportOptions.setRespectKeepGroupTogetherOnFirstPage(
            m_RespectKeepGroupTogetherOnFirstPage);
        destReportOptions.setSuppressPrintingIfNoRecords(m_SuppressPrintingIfNoRecords);
        destReportOptions.setAlwaysSortLocally(m_AlwaysSortLocally);
        destReportOptions.setCreateGroupTree(m_CreateGroupTree);
        // On a ReportOptions destination this copies the flag that saveContents writes under the
        // element name DisplayAlertsOnRefresh.
        destReportOptions.setShowTriggeredAlerts(m_ShowTriggeredAlerts);

        // As with the date-time type, a ReportOptions destination throws here when the value is
        // null, after every option above has already been set.
        destReportOptions.setZoomMode(m_ZoomMode);
        destReportOptions.setPromptForHyperlinks(m_PromptForHyperlinks);
        destReportOptions.setIncludeDynamicRRIActions(m_IncludeDynamicRRIActions);
        destReportOptions.setShowDynamicColumns(m_ShowDynamicColumns);
        destReportOptions.setUseCRPromptOrderForDataParameters(
            m_UseCRPromptOrderForDataParameters);

    }

    
    /**
     * Returns null for every element, so no nested member objects are built while this object is
     * read. Its options are taken from element text in readElement instead.
     */
    public Object createMember(String eleName, Attributes attrs,
        XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        return null;
    }

    
    /**
     * Nothing needs finishing when an element closes, because readElement has already stored the
     * value.
     */
    public void endElement(String eleName, Map objState) {}

    
    public boolean getCanSelectDistinctRecords()
    {
        return m_CanSelectDistinctRecords;
    }

    
    public boolean getCanSetTableLocation()
    {
        return m_CanSetTableLocation;
    }

    
    public ConvertDateTimeType getConvertDateTimeType()
    {
        return m_ConvertDateTimeType;
    }

    
    public boolean getEnableAsyncQuery()
    {
        return m_EnableAsyncQuery;
    }

    
    public boolean getEnablePushDownGroupBy()
    {
        return m_EnablePushDownGroupBy;
    }

    
    public boolean getEnableSaveDataWithReport()
    {
        return m_EnableSaveDataWithReport;
    }

    
    public boolean getEnableSaveSummariesWithReport()
    {
        return m_EnableSaveSummariesWithReport;
    }

    
    public boolean getEnableSelectDistinctRecords()
    {
        return m_EnableSelectDistinctRecords;
    }

    
    public boolean getEnableBrowseDistinctData()
    {
        return m_EnableBrowseDistinctData;
    }

    
    /**
     * Returns m_EnableTranlateDOSMemos, which is the field behind this getter's name.
     */
    public boolean getEnableTranslateDOSMemos()
    {
        return m_EnableTranlateDOSMemos;
    }

    
    public boolean getEnableTranslateDOSStrings()
    {
        return m_EnableTranslateDOSStrings;
    }

    
    public boolean getEnableUseCaseInsensitiveSQLData()
    {
        return m_EnableUseCaseInsensitiveSQLData;
    }

    
    public boolean getEnableUseDummyData()
    {
        return m_EnableUseDummyData;
    }

    
    public boolean getEnableUseIndexForSpeed()
    {
        return m_EnableUseIndexForSpeed;
    }

    
    public boolean getEnableVerifyOnEveryPrint()
    {
        return m_EnableVerifyOnEveryPrint;
    }

    /**
     * Unlike its neighbours, the accessors for this flag have no Enable prefix. saveContents
     * writes the flag last, under the element name DisableReportValidation.
     */
    public boolean getDisableReportValidation()
    {
        return m_DisableReportValidation;
    }

    
    public String getInitialDataContext()
    {
        return m_sInitialDataContext;
    }

    
    public String getInitialReportPartName()
    {
        return m_sInitialReportPartName;
    }

    
    /**
     * Returns the stored value as given. The default is -1, and neither the setter nor readElement
     * range-checks it, so negative values pass through unchanged.
     */
    public int getMaxNumOfRecords()
    {
        return m_MaxNumOfRecords;
    }

    
    /**
     * Returns the stored value as given, with a default of 100 and no range check on the way in.
     */
    public int getNumOfBrowsingRecords()
    {
        return m_NumOfBrowsingRecords;
    }

    
    /**
     * Returns the stored value as given, with a default of -1; like the other counts it is never
     * adjusted here.
     */
    public int getNumOfCachedBatches()
    {
        return m_NumOfCachedBatches;
    }

    
    /**
     * The field starts as ReportStyle.none, but the setter accepts null, so callers should not
     * assume a non-null result.
     */
    public ReportStyle getReportStyle()
    {
        return m_ReportStyle;
    }

    
    /**
     * Returns the stored value as given, with a default of 100; hasContent compares it exactly
     * against the argument's value.
     */
    public int getRowsetBatchSize()
    {
        return m_RowsetBatchSize;
    }

    public boolean getRefreshCEProperties()
    {
        return m_RefreshCEProperties;
    }

    public boolean getErrorOnMaxNumOfRecords()
    {
        return m_ErrorOnMaxNumOfRecords;
    }

    public boolean getConvertDBNullToDefault()
    {
        return m_ConvertDBNullToDefault;
    }

    public boolean getConvertOtherNullToDefault()
    {
        return m_ConvertOtherNullToDefault;
    }

    public boolean getShowAllHeadersOnDrillDown()
    {
        return m_ShowAllHeadersOnDrillDown;
    }

    
    public boolean getVerifyStoredProcOnFirstRefresh()
    {
        return m_VerifyStoredProcOnFirstRefresh;
    }

    
    public boolean getRespectKeepGroupTogetherOnFirstPage()
    {
        return m_RespectKeepGroupTogetherOnFirstPage;
    }

    
    public boolean getSuppressPrintingIfNoRecords()
    {
        return m_SuppressPrintingIfNoRecords;
    }

    
    public boolean getAlwaysSortLocally()
    {
        return m_AlwaysSortLocally;
    }

    
    public boolean getCreateGroupTree()
    {
        return m_CreateGroupTree;
    }

    
    /**
     * In XML this flag is stored under the element DisplayAlertsOnRefresh, not under an element
     * named after this getter.
     */
    public boolean getShowTriggeredAlerts()
    {
        return m_ShowTriggeredAlerts;
    }

    
    public ZoomMode getZoomMode()
    {
        return m_ZoomMode;
    }

    
    /**
     * Returns true only when the argument is an IReportOptions whose getters report the same
     * values as this object's fields for each option tested below. A null argument or any other
     * type gives false rather than an exception. Checks stop at the first difference: for example,
     * objects that differ only in RowsetBatchSize, 100 versus 200, pass every earlier test and
     * return false at that one.
     */
    public boolean hasContent(Object srcReportOptions)
    {
        if (srcReportOptions == null)
        {
            return false;
        }
        if (!(srcReportOptions instanceof IReportOptions))
        {
            return false;
        }

        // The cast cannot fail, because the instanceof test above has already returned false for
        // every other type.
        IReportOptions reportOptions = (IReportOptions)srcReportOptions;

        // Public View
        if (m_EnablePushDownGroupBy != reportOptions.getEnablePushDownGroupBy())
        {
            return false;
        }
        if (m_EnableSaveDataWithReport != reportOptions.getEnableSaveDataWithReport())
        {
            return false;
        }
        if (m_EnableSaveSummariesWithReport
            != reportOptions.getEnableSaveSummariesWithReport())
        {
            return false;
        }
        if (m_EnableSelectDistinctRecords
            != reportOptions.getEnableSelectDistinctRecords())
        {
            return false;
        }
        if (m_EnableBrowseDistinctData
            != reportOptions.getEnableBrowseDistinctData())
        {
            return false;
        }
        if (m_EnableAsyncQuery != reportOptions.getEnableAsyncQuery())
        {
            return false;
        }
        if (m_EnableUseIndexForSpeed != reportOptions.getEnableUseIndexForSpeed())
        {
            return false;
        }
        if (m_EnableTranslateDOSStrings
            != reportOptions.getEnableTranslateDOSStrings())
        {
            return false;
        }
        if (m_EnableTranlateDOSMemos != reportOptions.getEnableTranslateDOSMemos())
        {
            return false;
        }
        if (m_EnableUseCaseInsensitiveSQLData
            != reportOptions.getEnableUseCaseInsensitiveSQLData())
        {
            return false;
        }
        if (m_EnableVerifyOnEveryPrint != reportOptions.getEnableVerifyOnEveryPrint())
        {
            return false;
        }
        if (m_DisableReportValidation != reportOptions.getDisableReportValidation())
        {
            return false;
        }
        if (m_EnableUseDummyData != reportOptions.getEnableUseDummyData())
        {
            return false;
        }
        if (m_CanSelectDistinctRecords != reportOptions.getCanSelectDistinctRecords())
        {
            return false;
        }
        if (m_MaxNumOfRecords != reportOptions.getMaxNumOfRecords())
        {
            return false;
        }
        if (m_RowsetBatchSize != reportOptions.getRowsetBatchSize())
        {
            return false;
        }
        if (m_NumOfBrowsingRecords != reportOptions.getNumOfBrowsingRecords())
        {
            return false;
        }
        if (m_NumOfCachedBatches != reportOptions.getNumOfCachedBatches())
        {
            return false;
        }
        // ReportStyle is compared through value() rather than by reference, so two distinct style
        // objects holding the same value match. A null style on either side makes this line throw
        // NullPointerException instead of returning false.
        if (m_ReportStyle.value() != reportOptions.getReportStyle().value())
        {
            return false;
        }

        // Private View
        if (m_CanSetTableLocation != reportOptions.getCanSetTableLocation())
        {
            return false;
        }
        // ConvertDateTimeType is compared by reference with !=, unlike ReportStyle above, so a
        // match needs the very same instance on both sides.
        if (m_ConvertDateTimeType != reportOptions.getConvertDateTimeType())
        {
            return false;
        }
        // The string options are compared through CloneUtil.equalStrings rather than a reference
        // test.
        if (!CloneUtil.equalStrings(
            m_sInitialReportPartName,
            reportOptions.getInitialReportPartName()))
        {
            return false;
        }

        // Web View
        if (!CloneUtil.equalStrings(
            m_sInitialDataContext,
            reportOptions.getInitialDataContext()))
        {
            return false;
        }
        if (m_RefreshCEProperties != reportOptions.getRefreshCEProperties())
        {
            return false;
        }
        if (m_ErrorOnMaxNumOfRecords != reportOptions.getErrorOnMaxNumOfRecords())
        {
            return false;
        }
        if (m_ConvertDBNullToDefault != reportOptions.getConvertDBNullToDefault())
        {
            return false;
        }
        if (m_ConvertOtherNullToDefault != reportOptions.getConvertOtherNullToDefault())
        {
            return false;
        }
        if (m_ShowAllHeadersOnDrillDown != reportOptions.getShowAllHeadersOnDrillDown())
        {
            return false;
        }
        if (m_VerifyStoredProcOnFirstRefresh
            != reportOptions.getVerifyStoredProcOnFirstRefresh())
        {
            return false;
        }
        if (m_RespectKeepGroupTogetherOnFirstPage
            != reportOptions.getRespectKeepGroupTogetherOnFirstPage())
        {
            return false;
        }
        if (m_SuppressPrintingIfNoRecords
            != reportOptions.getSuppressPrintingIfNoRecords())
        {
            return false;
        }
        if (m_AlwaysSortLocally != reportOptions.getAlwaysSortLocally())
        {
            return false;
        }
        if (m_CreateGroupTree != reportOptions.getCreateGroupTree())
        {
            return false;
        }

        // Misc. view
        if (m_ZoomMode != reportOptions.getZoomMode())
        {
            return false;
        }
        if (m_PromptForHyperlinks != reportOptions.getPromptForHyperlinks())
        {
            return false;
        }
        // The argument's accessor for this flag is named isIncludeDynamicRRIActions, and this call
        // uses that name.
        if (m_IncludeDynamicRRIActions != reportOptions.isIncludeDynamicRRIActions())
        {
            return false;
        }
        if (m_ShowDynamicColumns != reportOptions.getShowDynamicColumns())
        {
            return false;
        }
        if (m_UseCRPromptOrderForDataParameters
            != reportOptions.getUseCRPromptOrderForDataParameters())
        {
            return false;
        }

        // Reached only when none of the tests above found a difference.
        return true;
    }

    
    /**
     * Sets at most one field per call, chosen by an exact, case-sensitive match of eleName against
     * the element names that saveContents writes. Names that are not listed fall through the chain
     * and leave every field as it was. Values go straight into the fields, so the null checks in
     * setConvertDateTimeType and setZoomMode do not run here. A null eleName fails at the first
     * equals call.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals("EnableUseDummyData"))
        {
            m_EnableUseDummyData = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("EnableVerifyOnEveryPrint"))
        {
            m_EnableVerifyOnEveryPrint = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("EnableUseCaseInsensitiveSQLData"))
        {
            m_EnableUseCaseInsensitiveSQLData = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("ConvertDateTimeType"))
        {
            // ConvertDateTimeType.from_string rebuilds the value from the saved text; what it
            // returns for text it does not know is decided inside that type.
            m_ConvertDateTimeType = ConvertDateTimeType.from_string(sVal);
        }
        else if (eleName.equals("EnableTranslateDOSMemos"))
        {
            // This element fills m_EnableTranlateDOSMemos, the same field that copyTo and the
            // accessors use.
            m_EnableTranlateDOSMemos = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("EnableTranslateDOSStrings"))
        {
            m_EnableTranslateDOSStrings = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("EnableUseIndexForSpeed"))
        {
            m_EnableUseIndexForSpeed = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("EnableAsyncQuery"))
        {
            m_EnableAsyncQuery = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("EnableSelectDistinctRecords"))
        {
            m_EnableSelectDistinctRecords = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("EnableBrowseDistinctData"))
        {
            m_EnableBrowseDistinctData = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("EnableSaveSummariesWithReport"))
        {
            m_EnableSaveSummariesWithReport = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("EnableSaveDataWithReport"))
        {
            m_EnableSaveDataWithReport = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("EnablePushDownGroupBy"))
        {
            m_EnablePushDownGroupBy = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("CanSelectDistinctRecords"))
        {
            m_CanSelectDistinctRecords = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("MaxNumOfRecords"))
        {
            // Integer options are parsed with XMLConverter.getInt, the counterpart of
            // writeIntElement in saveContents; the -1 default of MaxNumOfRecords, for instance, is
            // written as -1 and read back as -1.
            m_MaxNumOfRecords = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("RowsetBatchSize"))
        {
            m_RowsetBatchSize = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("ReportStyle"))
        {
            // ReportStyle is rebuilt with its own from_string, matching the writeEnumElement call
            // that saved it.
            m_ReportStyle = ReportStyle.from_string(sVal);
        }
        else if (eleName.equals("NumOfBrowsingRecords"))
        {

            m_NumOfBrowsingRecords = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("NumOfCachedBatches"))
        {
            m_NumOfCachedBatches = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("CanSetTableLocation"))
        {
            m_CanSetTableLocation = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("InitialReportPartName"))
        {
            // Text options are kept exactly as read, with no parsing or trimming here.
            m_sInitialReportPartName = sVal;
        }
        else if (eleName.equals("InitialDataContext"))
        {
            m_sInitialDataContext = sVal;
        }
        else if (eleName.equals("RefreshCEProperties"))
        {
            m_RefreshCEProperties = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("ErrorOnMaxNumOfRecords"))
        {
            m_ErrorOnMaxNumOfRecords = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("ConvertDBNullToDefault"))
        {
            m_ConvertDBNullToDefault = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("ConvertOtherNullToDefault"))
        {
            m_ConvertOtherNullToDefault = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("ShowAllHeadersOnDrillDown"))
        {
            m_ShowAllHeadersOnDrillDown = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("VerifyStoredProcOnFirstRefresh"))
        {
            m_VerifyStoredProcOnFirstRefresh = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("RespectKeepGroupTogetherOnFirstPage"))
        {
            m_RespectKeepGroupTogetherOnFirstPage = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("SuppressPrintingIfNoRecords"))
        {
            m_SuppressPrintingIfNoRecords = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("AlwaysSortLocally"))
        {
            m_AlwaysSortLocally = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("CreateGroupTree"))
        {
            m_CreateGroupTree = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("DisplayAlertsOnRefresh"))
        {
            // The element is named DisplayAlertsOnRefresh, while the field and its accessors say
            // ShowTriggeredAlerts. saveContents writes the same element name, so a rename has to
            // change both places together.
            m_ShowTriggeredAlerts = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("ZoomMode"))
        {
            m_ZoomMode = ZoomMode.from_string(sVal);
        }
        else if (eleName.equals("PromptForHyperlinks"))
        {
            m_PromptForHyperlinks = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("IncludeDynamicRRIActions"))
        {
            m_IncludeDynamicRRIActions = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("ShowDynamicColumns"))
        {
            m_ShowDynamicColumns = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("UseCRPromptOrderForDataParameters"))
        {
            m_UseCRPromptOrderForDataParameters = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("DisableReportValidation"))
        {
            // The element names in this chain are all distinct, so their order only affects how
            // many comparisons run before a match, not which field is set.
            m_DisableReportValidation = XMLConverter.getBooleanValue(sVal);
        }        
    }

    
    /**
     * This is the top-level form. It writes a fixed PriteRio.ReportOptions root carrying
     * header attributes derived from this class's name, then the option elements.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // getClass() yields the runtime class, so a subclass saved through this method gets its
        // own class name in the header attributes, while the root tag stays the literal used
        // below.
        String sTypeName =
            XMLConverter.getXMLFromClassName(
                this.getClass().getName());
        Properties attrs =
            XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.ReportOptions", attrs);
        // saveContents writes the option elements as children of the root, and the end tag must
        // repeat the start tag's literal for the document to close properly.
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.ReportOptions");
    }

    
    /**
     * In the nested form the caller picks the tag and writeStartObjectElement receives this object
     * and the context. The option elements inside are the same as in the top-level form.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    
    /**
     * Writes one element per option in a fixed order, each call taking null as its last argument,
     * and readElement recognises every name written here. Adding an option means adding it here,
     * in readElement, in copyTo and in hasContent, using the same element name in the first two.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        writer.writeBooleanElement("EnableUseDummyData", m_EnableUseDummyData, null);
        writer.writeBooleanElement(
            "EnableVerifyOnEveryPrint",
            m_EnableVerifyOnEveryPrint,
            null);
        writer.writeBooleanElement(
            "EnableUseCaseInsensitiveSQLData",
            m_EnableUseCaseInsensitiveSQLData,
            null);
        // Option values held in ConvertDateTimeType, ReportStyle and ZoomMode are written through
        // writeEnumElement, and readElement rebuilds each of them with that type's from_string.
        writer.writeEnumElement("ConvertDateTimeType", m_ConvertDateTimeType, null);
        writer.writeBooleanElement(
            "EnableTranslateDOSMemos",
            m_EnableTranlateDOSMemos,
            null);
        writer.writeBooleanElement(
            "EnableTranslateDOSStrings",
            m_EnableTranslateDOSStrings,
            null);
        writer.writeBooleanElement("EnableUseIndexForSpeed", m_EnableUseIndexForSpeed, null);
        writer.writeBooleanElement("EnableAsyncQuery", m_EnableAsyncQuery, null);
        writer.writeBooleanElement(
            "EnableSelectDistinctRecords",
            m_EnableSelectDistinctRecords,
            null);
        writer.writeBooleanElement(
            "EnableBrowseDistinctData",
            m_EnableBrowseDistinctData,
            null);
        writer.writeBooleanElement(
            "EnableSaveSummariesWithReport",
            m_EnableSaveSummariesWithReport,
            null);
        writer.writeBooleanElement(
            "EnableSaveDataWithReport",
            m_EnableSaveDataWithReport,
            null);
        writer.writeBooleanElement(
            "EnablePushDownGroupBy",
            m_EnablePushDownGroupBy,
            null);
        writer.writeBooleanElement(
            "CanSelectDistinctRecords",
            m_CanSelectDistinctRecords,
            null);
        // This appears earlier here than in readElement's chain; element order in the output does
        // not matter to readElement, which matches by name.
        writer.writeBooleanElement("CanSetTableLocation", m_CanSetTableLocation, null);
        writer.writeIntElement("MaxNumOfRecords", m_MaxNumOfRecords, null);
        writer.writeIntElement("RowsetBatchSize", m_RowsetBatchSize, null);
        writer.writeEnumElement("ReportStyle", m_ReportStyle, null);
        writer.writeIntElement("NumOfBrowsingRecords", m_NumOfBrowsingRecords, null);
        writer.writeIntElement("NumOfCachedBatches", m_NumOfCachedBatches, null);
        // Both text options may still hold their null default, and that null is passed to
        // writeTextElement as is; how it is written is up to XMLWriter.
        writer.writeTextElement("InitialReportPartName", m_sInitialReportPartName, null);
        writer.writeTextElement("InitialDataContext", m_sInitialDataContext, null);
        writer.writeBooleanElement("RefreshCEProperties", m_RefreshCEProperties, null);
        writer.writeBooleanElement("ErrorOnMaxNumOfRecords", m_ErrorOnMaxNumOfRecords, null);
        writer.writeBooleanElement("ConvertDBNullToDefault", m_ConvertDBNullToDefault, null);        
        writer.writeBooleanElement("ConvertOtherNullToDefault", m_ConvertOtherNullToDefault, null);
        writer.writeBooleanElement("ShowAllHeadersOnDrillDown", m_ShowAllHeadersOnDrillDown, null);
        writer.writeBooleanElement(
            "VerifyStoredProcOnFirstRefresh",
            m_VerifyStoredProcOnFirstRefresh,
            null);
        writer.writeBooleanElement(
            "RespectKeepGroupTogetherOnFirstPage",
            m_RespectKeepGroupTogetherOnFirstPage,
            null);
        writer.writeBooleanElement(
            "SuppressPrintingIfNoRecords",
            m_SuppressPrintingIfNoRecords,
            null);
        writer.writeBooleanElement("AlwaysSortLocally", m_AlwaysSortLocally, null);
        writer.writeBooleanElement("CreateGroupTree", m_CreateGroupTree, null);
        // The element name DisplayAlertsOnRefresh differs from the field's name, and readElement
        // expects exactly this spelling.
        writer.writeBooleanElement("DisplayAlertsOnRefresh", m_ShowTriggeredAlerts, null);
        writer.writeEnumElement("ZoomMode", m_ZoomMode, null);
        writer.writeBooleanElement("PromptForHyperlinks", m_PromptForHyperlinks, null);
        writer.writeBooleanElement(
            "IncludeDynamicRRIActions",
            m_IncludeDynamicRRIActions,
            null);
        writer.writeBooleanElement("ShowDynamicColumns", m_ShowDynamicColumns, null);
        writer.writeBooleanElement(
            "UseCRPromptOrderForDataParameters",
            m_UseCRPromptOrderForDataParameters,
            null);
        // Written last; readElement finds it by name, so its position in the output carries no
        // meaning.
        writer.writeBooleanElement(
            "DisableReportValidation",
            m_DisableReportValidation,
            null);        
    }

    
    /**
     * Only stores the flag; none of the boolean setters in this class checks or derives anything.
     */
    public void setCanSelectDistinctRecords(boolean canSelectDistinctRecords)
    {
        m_CanSelectDistinctRecords = canSelectDistinctRecords;

    }

    
    public void setCanSetTableLocation(boolean canSetTableLocation)
    {
        m_CanSetTableLocation = canSetTableLocation;
    }

    
    /**
     * Rejects null with ReportSDKIllegalArgumentException before changing the field, so a failed
     * call leaves the previous type in place.
     */
    public void setConvertDateTimeType(ConvertDateTimeType convertDateTimeType)
    {
        if (convertDateTimeType == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002352");
        }
        m_ConvertDateTimeType = convertDateTimeType;
    }

    
    public void setEnableAsyncQuery(boolean enableAsyncQuery)
    {
        m_EnableAsyncQuery = enableAsyncQuery;
    }

    
    public void setEnablePushDownGroupBy(boolean enablePushDownGroupBy)
    {
        m_EnablePushDownGroupBy = enablePushDownGroupBy;    
    }

    
    public void setEnableSaveDataWithReport(boolean enableSaveDataWithReport)
    {
        m_EnableSaveDataWithReport = enableSaveDataWithReport;
    }

    
    public void setEnableSaveSummariesWithReport(boolean enableSaveSummariesWithReport)
    {
        m_EnableSaveSummariesWithReport = enableSaveSummariesWithReport;
    }

    
    public void setEnableSelectDistinctRecords(boolean enableSelectDistinctRecords)
    {
        m_EnableSelectDistinctRecords = enableSelectDistinctRecords;
    }

    
    public void setEnableBrowseDistinctData(boolean enableBrowseDistinctData)
    {
        m_EnableBrowseDistinctData = enableBrowseDistinctData;
    }

    
    /**
     * Stores into m_EnableTranlateDOSMemos, the field that the getter, copyTo and readElement all
     * share.
     */
    public void setEnableTranslateDOSMemos(boolean enableTranlateDOSMemos)
    {
        m_EnableTranlateDOSMemos = enableTranlateDOSMemos;
    }

    
    public void setEnableTranslateDOSStrings(boolean enableTranslateDOSStrings)
    {
        m_EnableTranslateDOSStrings = enableTranslateDOSStrings;
    }

    
    public void setEnableUseCaseInsensitiveSQLData(boolean enableUseCaseInsensitiveSQLData)
    {
        m_EnableUseCaseInsensitiveSQLData = enableUseCaseInsensitiveSQLData;
    }

    
    public void setEnableUseDummyData(boolean enableUseDummyData)
    {
        m_EnableUseDummyData = enableUseDummyData;
    }

    
    public void setEnableUseIndexForSpeed(boolean enableUseIndexForSpeed)
    {
        m_EnableUseIndexForSpeed = enableUseIndexForSpeed;
    }

    public void setDisableReportValidation(boolean disableReportValidation)
    {
        m_DisableReportValidation = disableReportValidation;
    }
    
    
    public void setEnableVerifyOnEveryPrint(boolean enableVerifyOnEveryPrint)
    {
        m_EnableVerifyOnEveryPrint = enableVerifyOnEveryPrint;
    }

    
    public void setInitialDataContext(String newInitialDataContext)
    {
        m_sInitialDataContext = newInitialDataContext;
    }

    
    public void setInitialReportPartName(String newInitialReportPartName)
    {
        m_sInitialReportPartName = newInitialReportPartName;
    }

    
    /**
     * No range check: any int, the default -1 or another negative value included, is stored as
     * given.
     */
    public void setMaxNumOfRecords(int maxNumOfRecords)
    {
        m_MaxNumOfRecords = maxNumOfRecords;
    }

    
    public void setNumOfBrowsingRecords(int newNumOfBrowsingRecords)
    {
        m_NumOfBrowsingRecords = newNumOfBrowsingRecords;
    }

    
    public void setNumOfCachedBatches(int newNumOfCachedBatches)
    {
        m_NumOfCachedBatches = newNumOfCachedBatches;
    }

    
    /**
     * Deprecated, yet copyTo still calls it, and it stores its argument, null included, without a
     * check.
     */
    @Deprecated
    public void setReportStyle(ReportStyle newReportStyle)
    {
        m_ReportStyle = newReportStyle;
    }

    
    public void setRowsetBatchSize(int newRowsetBatchSize)
    {
        m_RowsetBatchSize = newRowsetBatchSize;
    }

    public void setRefreshCEProperties(boolean refreshCEProperties)
    {
        m_RefreshCEProperties = refreshCEProperties;
    }

    public void setErrorOnMaxNumOfRecords(boolean errorOnMaxNumOfRecords)
    {
        m_ErrorOnMaxNumOfRecords = errorOnMaxNumOfRecords;
    }

    public void setConvertDBNullToDefault(boolean bConvertDBNullToDefault)
    {
        m_ConvertDBNullToDefault = bConvertDBNullToDefault;
    }

    public void setConvertOtherNullToDefault(boolean bConvertOtherNullToDefault)
    {
        m_ConvertOtherNullToDefault = bConvertOtherNullToDefault;
    }

    public void setShowAllHeadersOnDrillDown(boolean bShowAllHeadersOnDrillDown)
    {
        m_ShowAllHeadersOnDrillDown = bShowAllHeadersOnDrillDown;
    }

    public void setVerifyStoredProcOnFirstRefresh(boolean bVerifyStoredProcOnFirstRefresh)
    {
        m_VerifyStoredProcOnFirstRefresh = bVerifyStoredProcOnFirstRefresh;
    }

    public void setRespectKeepGroupTogetherOnFirstPage(
        boolean bRespectKeepGroupTogetherOnFirstPage)
    {
        m_RespectKeepGroupTogetherOnFirstPage = bRespectKeepGroupTogetherOnFirstPage;
    }

    public void setSuppressPrintingIfNoRecords(boolean bSuppressPrintingIfNoRecords)
    {
        m_SuppressPrintingIfNoRecords = bSuppressPrintingIfNoRecords;
    }

    public void setAlwaysSortLocally(boolean bAlwaysSortLocally)
    {
        m_AlwaysSortLocally = bAlwaysSortLocally;
    }

    public void setCreateGroupTree(boolean bCreateGroupTree)
    {
        m_CreateGroupTree = bCreateGroupTree;
    }

    /**
     * This is the setter behind the DisplayAlertsOnRefresh element on the XML side, although
     * readElement writes the field directly.
     */
    public void setShowTriggeredAlerts(boolean bShowTriggeredAlerts)
    {
        m_ShowTriggeredAlerts = bShowTriggeredAlerts;
    }

    /**
     * Like setConvertDateTimeType, rejects null before assigning, so the field keeps its previous
     * value when the call throws.
     */
    public void setZoomMode(ZoomMode zoomMode)
    {
        if (zoomMode == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002353");
        }
        m_ZoomMode = zoomMode;
    }

    public boolean getPromptForHyperlinks()
    {
        return m_PromptForHyperlinks;
    }

    public void setPromptForHyperlinks(boolean bPromptForHyperlinks)
    {
        m_PromptForHyperlinks = bPromptForHyperlinks;
    }

    /**
     * Uses the is prefix instead of get; hasContent calls it on the argument under this name.
     */
    public boolean isIncludeDynamicRRIActions()
    {
        return m_IncludeDynamicRRIActions;
    }

    public void setIncludeDynamicRRIActions(boolean bIncludeDynamicRRIActions)
    {
        m_IncludeDynamicRRIActions = bIncludeDynamicRRIActions;
    }


    public boolean getShowDynamicColumns()
    {
        return m_ShowDynamicColumns;
    }

    public void setShowDynamicColumns(boolean bShowDynamicColumns)
    {
        m_ShowDynamicColumns = bShowDynamicColumns;
    }

    public boolean getUseCRPromptOrderForDataParameters()
    {
        return m_UseCRPromptOrderForDataParameters;
    }

    public void setUseCRPromptOrderForDataParameters(
        boolean bUseCRPromptOrderForDataParameters)
    {
        m_UseCRPromptOrderForDataParameters = bUseCRPromptOrderForDataParameters;
    }

    /**
     * No per-element setup is needed when an element opens, since values are handled entirely in
     * readElement.
     */
    public void startElement(String eleName, Map objState, Attributes attrs) {}

    // public View
    private boolean m_EnablePushDownGroupBy = false;
    /**
     * These initializers give the state of a new ReportOptions() before any copy or read, and most
     * flags in this group start true.
     */
    private boolean m_EnableSaveDataWithReport = true;
    private boolean m_EnableSaveSummariesWithReport = true;
    private boolean m_EnableSelectDistinctRecords = true;
    private boolean m_EnableBrowseDistinctData = true;
    private boolean m_EnableAsyncQuery = true;
    private boolean m_EnableUseIndexForSpeed = true;
    private boolean m_EnableTranslateDOSStrings = true;
    /**
     * The name m_EnableTranlateDOSMemos is used as it stands by the EnableTranslateDOSMemos
     * accessors, copyTo and XML reading.
     */
    private boolean m_EnableTranlateDOSMemos = true;
    private boolean m_EnableUseCaseInsensitiveSQLData = true;
    private boolean m_EnableVerifyOnEveryPrint = false;
    private boolean m_DisableReportValidation = false;
    private boolean m_EnableUseDummyData = false;
    private boolean m_CanSelectDistinctRecords = true;
    /**
     * MaxNumOfRecords and NumOfCachedBatches default to -1, while NumOfBrowsingRecords and
     * RowsetBatchSize default to 100; nothing in this class treats -1 differently from any other
     * int.
     */
    private int m_MaxNumOfRecords = -1;
    private int m_NumOfBrowsingRecords = 100;
    private int m_NumOfCachedBatches = -1;
    private int m_RowsetBatchSize = 100;
    /**
     * This non-null default is what hasContent's value() call sees on a freshly built object.
     */
    private ReportStyle m_ReportStyle = ReportStyle.none;

    // private View
    private ConvertDateTimeType m_ConvertDateTimeType =
        ConvertDateTimeType.keepDateTimeType;

    /**
     * Defaults to false and is copied, saved and read like the other flags, although it sits in
     * the group kept apart from the public options.
     */
    private boolean m_CanSetTableLocation = false;

    /**
     * Null until set or read; saveContents passes that null on to writeTextElement.
     */
    private String m_sInitialReportPartName = null;

    // Web View
    private String m_sInitialDataContext = null;
    /**
     * Most of this group defaults to false; the exceptions are RefreshCEProperties,
     * ErrorOnMaxNumOfRecords, CreateGroupTree and ShowTriggeredAlerts, which start true.
     */
    private boolean m_RefreshCEProperties = true;
    private boolean m_ErrorOnMaxNumOfRecords = true;
    private boolean m_ConvertDBNullToDefault = false;
    private boolean m_ConvertOtherNullToDefault = false;
    private boolean m_ShowAllHeadersOnDrillDown = false;
    private boolean m_VerifyStoredProcOnFirstRefresh = false;
    private boolean m_RespectKeepGroupTogetherOnFirstPage = false;
    private boolean m_SuppressPrintingIfNoRecords = false;
    private boolean m_AlwaysSortLocally = false;
    private boolean m_CreateGroupTree = true;
    /**
     * Saved and read under the element name DisplayAlertsOnRefresh.
     */
    private boolean m_ShowTriggeredAlerts = true;

    // Misc view
    private ZoomMode m_ZoomMode = ZoomMode.fitBothSides;
    /**
     * PromptForHyperlinks and ShowDynamicColumns start true, while IncludeDynamicRRIActions and
     * UseCRPromptOrderForDataParameters start false.
     */
    private boolean m_PromptForHyperlinks = true;
    private boolean m_IncludeDynamicRRIActions = false;
    private boolean m_ShowDynamicColumns = true;
    private boolean m_UseCRPromptOrderForDataParameters = false;
}
