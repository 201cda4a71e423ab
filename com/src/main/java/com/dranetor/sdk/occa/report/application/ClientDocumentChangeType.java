package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Kinds of changes made to a client document.
 */
public final class ClientDocumentChangeType {
    /**
     *  <code>int _unknown = 0</code>: */
    public static final int _unknown = 0;
    /**
     * 
     *     <code>int _group = 1</code>: */
    public static final int _group = 1;
    /**
     *  <code>int _filter = 3</code>: */
    public static final int _filter = 3;
    /**
     *  <code>int _parameterField = 4</code>: */
    public static final int _parameterField = 4;
    /**
     *  <code>int _formulaField = 5</code>: */
    public static final int _formulaField = 5;
    /**
     *  <code>int _runningTotalField = 6</code>: */
    public static final int _runningTotalField = 6;
    /**
     * <code> int _groupProperty = 7</code>: */
    public static final int _groupProperty = 7;
    /**
     * <code> int _reportDefinition = 8</code>: */
    public static final int _reportDefinition = 8;
    /**
     * <code> int _areaPair = 9</code>: */
    public static final int _areaPair = 9;
    /**
     *  <code>int _area = 10</code>: */
    public static final int _area = 10;
    /**
     *  <code> int _section = 11</code>: */
    public static final int _section = 11;
    /**
     *  <code> int _sectionProperty = 12</code>: */
    public static final int _sectionProperty = 12;
    /**
     * <code> int _reportObject = 13</code>: */
    public static final int _reportObject = 13;
    /**
     *  <code>int _table = 14</code>: */
    public static final int _table = 14;
    /**
     *  <code>int _tableLink = 15</code>: */
    public static final int _tableLink = 15;
    /**
     * <code> int _dataSource = 16</code>: */
    public static final int _dataSource = 16;
    /**
     *  <code>int _customFunction = 17</code>: */
    public static final int _customFunction = 17;
    /**
     * <code> int _resultField = 18</code>: */
    public static final int _resultField = 18;
    /**
     * <code> int _summaryField = 19</code>: */
    public static final int _summaryField = 19;
    /**
     * <code> int _connectionInfo = 20</code>: */
    public static final int _connectionInfo = 20;
    /**
     * <code> int _summaryInfo = 21</code>: */
    public static final int _summaryInfo = 21;
    /**
     * <code> int _reportOptions = 22</code>: */
    public static final int _reportOptions = 22;
    /**
     *  <code>int _groupSort = 23</code>: */
    public static final int _groupSort = 23;
    /**
     *  <code>int _recordSort = 24</code>: */
    public static final int _recordSort = 24;    
    /**
     * <code> int _designerProperties = 25</code>: */
    public static final int _designerProperties = 25;
    /**
     *  <code>int _printOptions = 26</code>: */
    public static final int _printOptions = 26;
    /**
     *  <code>int _fieldName = 27</code>: */
    public static final int _fieldName = 27;
    /**
     *  <code>int _parameterFieldCurrentValues = 28</code>: */
    public static final int _parameterFieldCurrentValues = 28;
    /**
     *  <code>int _groupFilter = 34</code>: */
    public static final int _groupFilter = 34;
    /**
     * <code> int _alert = 35</code>: */
    public static final int _alert = 35;    
    /**
     * <!-- int _parameterGroup = 36 -->: */    
    public static final int _parameterGroup = 36;
    /**
     * <!-- int _parameterGroups = 37 -->: */
    public static final int _parameterGroups = 37;   
    /**
     * <!-- int _style = 38 -->: */
    public static final int _style = 38;

    /**
     *  <code>ClientDocumentChangeType unknown = new ClientDocumentChangeType(_unknown)</code>: */
    public static final ClientDocumentChangeType unknown = new ClientDocumentChangeType(_unknown);
    /**
     *  <code>ClientDocumentChangeType group = new ClientDocumentChangeType(_group)</code>: */
    public static final ClientDocumentChangeType group = new ClientDocumentChangeType(_group);
    /**
     *  <code>ClientDocumentChangeType filter = new ClientDocumentChangeType(_filter)</code>: */
    public static final ClientDocumentChangeType filter = new ClientDocumentChangeType(_filter);
    /**
     *  <code>ClientDocumentChangeType groupFilter = new ClientDocumentChangeType(_groupFilter)</code>: */
    public static final ClientDocumentChangeType groupFilter = new ClientDocumentChangeType(_groupFilter);
    /**
     * <code> ClientDocumentChangeType parameterField = new ClientDocumentChangeType(_parameterField)</code>: */
    public static final ClientDocumentChangeType parameterField = new ClientDocumentChangeType(_parameterField);
    /**
     * <code> ClientDocumentChangeType formulaField = new ClientDocumentChangeType(_formulaField)</code>: */
    public static final ClientDocumentChangeType formulaField = new ClientDocumentChangeType(_formulaField);
    /**
     * <code> ClientDocumentChangeType runningTotalField = new ClientDocumentChangeType(_runningTotalField)</code>: */
    public static final ClientDocumentChangeType runningTotalField = new ClientDocumentChangeType(_runningTotalField);
    /**
     * <code> ClientDocumentChangeType groupProperty = new ClientDocumentChangeType(_groupProperty)</code>: */
    public static final ClientDocumentChangeType groupProperty = new ClientDocumentChangeType(_groupProperty);
    /**
     * <code> ClientDocumentChangeType reportDefinition = new ClientDocumentChangeType(_reportDefinition)</code>: */
    public static final ClientDocumentChangeType reportDefinition = new ClientDocumentChangeType(_reportDefinition);
    /**
     * <code> ClientDocumentChangeType areaPair = new ClientDocumentChangeType(_areaPair)</code>: */
    public static final ClientDocumentChangeType areaPair = new ClientDocumentChangeType(_areaPair);
    /**
     * <code> ClientDocumentChangeType area = new ClientDocumentChangeType(_area)</code>: */
    public static final ClientDocumentChangeType area = new ClientDocumentChangeType(_area);
    /**
     * <code> ClientDocumentChangeType section = new ClientDocumentChangeType(_section)</code>: */
    public static final ClientDocumentChangeType section = new ClientDocumentChangeType(_section);
    /**
     * <code> ClientDocumentChangeType reportObject = new ClientDocumentChangeType(_reportObject)</code>: */
    public static final ClientDocumentChangeType reportObject = new ClientDocumentChangeType(_reportObject);
    /**
     *  <code>ClientDocumentChangeType sectionProperty = new ClientDocumentChangeType(_sectionProperty)</code>: */
    public static final ClientDocumentChangeType sectionProperty = new ClientDocumentChangeType(_sectionProperty);
    /**
     * <code> ClientDocumentChangeType table = new ClientDocumentChangeType(_table)</code>: */
    public static final ClientDocumentChangeType table = new ClientDocumentChangeType(_table);
    /**
     *  <code>ClientDocumentChangeType tableLink = new ClientDocumentChangeType(_tableLink)</code>: */
    public static final ClientDocumentChangeType tableLink = new ClientDocumentChangeType(_tableLink);
    /**
     *  <code>ClientDocumentChangeType dataSource = new ClientDocumentChangeType(_dataSource)</code>: */
    public static final ClientDocumentChangeType dataSource = new ClientDocumentChangeType(_dataSource);
    /**
     *  <code>ClientDocumentChangeType customFunction = new ClientDocumentChangeType(_customFunction)</code>: */
    public static final ClientDocumentChangeType customFunction = new ClientDocumentChangeType(_customFunction);
    /**
     * <code> ClientDocumentChangeType summaryField = new ClientDocumentChangeType(_summaryField)</code>: */
    public static final ClientDocumentChangeType summaryField = new ClientDocumentChangeType(_summaryField);
    /**
     *  <code>ClientDocumentChangeType resultField = new ClientDocumentChangeType(_resultField)</code>: */
    public static final ClientDocumentChangeType resultField = new ClientDocumentChangeType(_resultField);
    /**
     * <code> ClientDocumentChangeType connectionInfo = new ClientDocumentChangeType(_connectionInfo)</code>: */
    public static final ClientDocumentChangeType connectionInfo = new ClientDocumentChangeType(_connectionInfo);
    /**
     * <code> ClientDocumentChangeType summaryInfo = new ClientDocumentChangeType(_summaryInfo)</code>: */
    public static final ClientDocumentChangeType summaryInfo = new ClientDocumentChangeType(_summaryInfo);
    /**
     *  <code>ClientDocumentChangeType reportOptions = new ClientDocumentChangeType(_reportOptions)</code>: */
    public static final ClientDocumentChangeType reportOptions = new ClientDocumentChangeType(_reportOptions);
    /**
     *  <code>ClientDocumentChangeType groupSort = new ClientDocumentChangeType(_groupSort)</code>: */
    public static final ClientDocumentChangeType groupSort = new ClientDocumentChangeType(_groupSort);
    /**
     *  <code>ClientDocumentChangeType recordSort = new ClientDocumentChangeType(_recordSort)</code>: */
    public static final ClientDocumentChangeType recordSort = new ClientDocumentChangeType(_recordSort);
    /**
     *  <code>ClientDocumentChangeType parameterGroup = new ClientDocumentChangeType(_parameterGroup)</code>: */
    public static final ClientDocumentChangeType parameterGroup = new ClientDocumentChangeType(_parameterGroup);
    /**
     * <!-- ClientDocumentChangeType parameterGroups = new ClientDocumentChangeType(_parameterGroups) -->: */
    public static final ClientDocumentChangeType parameterGroups = new ClientDocumentChangeType(_parameterGroups);
    /**
     * <code> ClientDocumentChangeType designerProperties = new ClientDocumentChangeType(_designerProperties)</code>: */
    public static final ClientDocumentChangeType designerProperties = new ClientDocumentChangeType(_designerProperties);
    /**
     *  <code> ClientDocumentChangeType printOptions = new ClientDocumentChangeType(_printOptions)</code>: */
    public static final ClientDocumentChangeType printOptions = new ClientDocumentChangeType(_printOptions);
    /**
     *  <code> ClientDocumentChangeType fieldName = new ClientDocumentChangeType(_fieldName)</code>: */
    public static final ClientDocumentChangeType fieldName = new ClientDocumentChangeType(_fieldName);
    /**
     *  <code> ClientDocumentChangeType parameterFieldCurrentValues = new ClientDocumentChangeType(_parameterFieldCurrentValues)</code>: */
    public static final ClientDocumentChangeType parameterFieldCurrentValues = new ClientDocumentChangeType(_parameterFieldCurrentValues);
    /** 
     * <!-- ClientDocumentChangeType alert = new ClientDocumentChangeType(_alert) -->: */    
    public static final ClientDocumentChangeType alert = new ClientDocumentChangeType(_alert);
    /**
     * <!-- ClientDocumentChangeType style = new ClientDocumentChangeType(_style) -->: */
    public static final ClientDocumentChangeType style = new ClientDocumentChangeType(_style);
    
    /**
     * Only the named constants exist, so instances can be compared by identity; 2 and 29 to 33 are
     * not assigned and are rejected by from_int.
     */
    private int _value = _unknown;

    private ClientDocumentChangeType(int _value) {
        this._value = _value;
    }

    /**
     * @param i value
     * @return  value corresponding to the given int value.
     */    
    public static final ClientDocumentChangeType from_int(int i) {
        // Valid inputs are 0, 1, 3 to 28 and 34 to 38; anything else, such as 2 or 30, throws
        // rather than mapping to unknown.
        switch (i) {
        case _unknown:
            return unknown;
        case _group:
            return group;
        case _filter:
            return filter;
        case _parameterField:
            return parameterField;
        case _formulaField:
            return formulaField;
        case _runningTotalField:
            return runningTotalField;
        case _groupProperty:
            return groupProperty;
        case _reportDefinition:
            return reportDefinition;
        case _areaPair:
            return areaPair;
        case _area:
            return area;
        case _section:
            return section;
        case _sectionProperty:
            return sectionProperty;
        case _reportObject:
            return reportObject;
        case _table:
            return table;
        case _tableLink:
            return tableLink;
        case _dataSource:
            return dataSource;
        case _customFunction:
            return customFunction;
        case _resultField:
            return resultField;
        case _summaryField:
            return summaryField;
        case _connectionInfo:
            return connectionInfo;
        case _summaryInfo:
            return summaryInfo;
        case _reportOptions:
            return reportOptions;
        case _groupSort:
            return groupSort;
        case _recordSort:
            return recordSort;
        case _designerProperties:
            return designerProperties;
        case _printOptions:
            return printOptions;
        case _fieldName:
            return fieldName;
        case _parameterFieldCurrentValues:
            return parameterFieldCurrentValues;
        case _groupFilter:
            return groupFilter;
        case _alert:
            return alert;
        case _parameterGroup:
            return parameterGroup;
        case _parameterGroups:
            return parameterGroups;
        case _style:
            return style;
        default:
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001600");
        }
    }

    /**
     * @return value
     */    
    public int value() {
        return _value;
    }

    /**
     *@return string representation of this class.
     */    
    @Override
    public final String toString() {
        // Every value from the constructor is handled here, so the default branch is reached only
        // if a new constant is added without a case. The parameterField and formulaField names
        // begin with a space, so callers comparing these strings must allow for it.
        switch (_value) {
        case _unknown:
            return "unknown";
        case _group:
            return "group";
        case _filter:
            return "filter";
        case _parameterField:
            return " parameterField";
        case _formulaField:
            return " formulaField";
        case _runningTotalField:
            return "runningTotalField";
        case _groupProperty:
            return "groupProperty";
        case _reportDefinition:
            return "reportDefinition";
        case _areaPair:
            return "areaPair";
        case _area:
            return "area";
        case _section:
            return "section";
        case _sectionProperty:
            return "sectionProperty";
        case _reportObject:
            return "reportObject";
        case _table:
            return "table";
        case _tableLink:
            return "tableLink";
        case _dataSource:
            return "dataSource";
        case _customFunction:
            return "customFunction";
        case _resultField:
            return "resultField";
        case _summaryField:
            return "summaryField";
        case _connectionInfo:
            return "connectionInfo";
        case _summaryInfo:
            return "summaryInfo";
        case _reportOptions:
            return "reportOptions";
        case _groupSort:
            return "groupSort";
        case _recordSort:
            return "recordSort";
        case _designerProperties:
            return "designerProperties";
        case _printOptions:
            return "printOptions";
        case _fieldName:
            return "fieldName";
        case _parameterFieldCurrentValues:
            return "parameterFieldCurrentValues";
        case _groupFilter:
            return "groupFilter";
        case _alert:
            return "alert";
        case _parameterGroup:
            return "parameterGroup";
        case _parameterGroups:
            return "parameterGroups";
        case _style:
            return "style";
        default:
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001601");
        }
    }

}
