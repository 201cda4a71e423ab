/*
 * Gathers the string constants used as keys and values in property bags that describe report
 * export formats and their properties, plus keys for file destination options. The class holds no
 * state and runs no logic. It cannot be instantiated, and two nested classes group the allowed
 * relation type strings and value type strings.
 */
package com.dranetor.client.helper;

/**
 * Provides helper methods and keys for dealing with the IExportPropertyBag and related
 * internal export property bags.
 */
public final class InternalExportPropertyBagHelper
{
    
    /**
     * Private so the class serves only as a holder of constants; every member is static.
     */
    private InternalExportPropertyBagHelper() {}
    
    
    // Property bag keys used to describe the export formats.
    public static final String EXPORT_FORMAT_PROPBAG_KEY_TYPE = "KEY_TYPE";
    /**
     * These are compile-time String constants, so Java copies their values into each class that
     * uses them; changing one means recompiling those callers as well.
     */
    public static final String EXPORT_FORMAT_PROPBAG_KEY_TYPE_INDEXED = "INDEXED_KEY";
    public static final String EXPORT_FORMAT_PROPBAG_KEY_TYPE_NAMED = "NAMED_KEY";

    
    // Values (keys) of the root PropertyBag for an IReportExportFormats (which contains IReportExportFormat PropertyBag elements).
    public static final String EXPORT_FORMAT_DISPLAY_LABEL = "DisplayLabel";
    public static final String EXPORT_FORMAT_DESCRIPTION = "Description";
    public static final String EXPORT_FORMAT_ID = "ExportFormatID";
    public static final String EXPORT_FORMAT_MIME_TYPE = "MIMEType";
    public static final String EXPORT_FORMAT_FILE_EXTENSION = "FileExtension";
    public static final String EXPORT_FORMAT_IS_PAGE_BASED = "IsPageBased";
    /**
     * String.equals is case-sensitive, so each spelling here, including mixed case such as
     * MIMEType, must match the bag's keys exactly.
     */
    public static final String EXPORT_FORMAT_DEFAULT_PROPERTY_VALUES = "DefaultPropertyValues";
    public static final String EXPORT_FORMAT_PROPERTY_DESCRIPTIONS = "PropertyDescriptions";
    
    // Keys describing the individual export properties.
    public static final String EXPORT_PROPERTY_PROCESSING_INSTRUCTIONS = "ProcessingInstructions";
    public static final String EXPORT_PROPERTY_IS_RELATION = "IsRelation";
    public static final String EXPORT_PROPERTY_RELATION_TYPE = "RelationType";
    public static final String EXPORT_PROPERTY_INITIAL_CHOICE = "InitialChoice";
    public static final String EXPORT_PROPERTY_RELATION_ELEMENTS = "RelationElements";
    public static final String EXPORT_PROPERTY_ID = "PropertyID";
    public static final String EXPORT_PROPERTY_IS_PERSISTABLE = "IsPersistable";
    public static final String EXPORT_PROPERTY_VALUE_TYPE = "ValueType";
    public static final String EXPORT_PROPERTY_DEFAULT_VALUE = "DefaultValue";
    public static final String EXPORT_PROPERTY_MINIMUM_VALUE = "MinimumValue";
    public static final String EXPORT_PROPERTY_MAXIMUM_VALUE = "MaximumValue";
    public static final String EXPORT_PROPERTY_ASSOCIATED_PROPERTIES = "AssociatedProperties";
    public static final String EXPORT_PROPERTY_ENUMERATION_VALUES = "EnumerationValues";
    public static final String EXPORT_PROPERTY_ENUM_VALUE = "EnumValue";
    
    
    // Keys used for file destination options.
    public static final String EXPORT_SUPPORT_SPLITTING = "XSUPPORTSPLITTING";
    /**
     * These keys are upper-case and start with X, unlike the camel-case keys above;
     * EXPORT_FILENAME holds XSTARGETFILE rather than a string containing FILENAME.
     */
    public static final String EXPORT_START_BYTE = "XSTARTBYTE";
    public static final String EXPORT_FILENAME = "XSTARGETFILE";
    public static final String EXPORT_TOTAL_BYTE = "XTOTALBYTES";
    
    /**
     * Holds two relation type strings in camel case, which must be matched with that exact
     * spelling.
     */
    public static final class RelationTypes 
    {
        public static final String RELATION_TYPE_MUTUALLY_EXCLUSIVE = "mutuallyExclusive";
        public static final String RELATION_TYPE_VISUAL_GROUP = "visualGroup";
    }
    
    /**
     * Holds eight upper-case value type strings, from INTEGER through REPORTAREAS.
     */
    public static final class ValueTypes 
    {
        public static final String EXPORT_PROPERTY_VALUE_TYPE_INTEGER = "INTEGER";
        public static final String EXPORT_PROPERTY_VALUE_TYPE_DECIMAL = "DECIMAL";
        public static final String EXPORT_PROPERTY_VALUE_TYPE_TEXT = "TEXT";
        public static final String EXPORT_PROPERTY_VALUE_TYPE_BOOLEAN = "BOOLEAN";
        public static final String EXPORT_PROPERTY_VALUE_TYPE_ENUMERATION = "ENUMERATION";
        public static final String EXPORT_PROPERTY_VALUE_TYPE_RELATION = "RELATION";
        public static final String EXPORT_PROPERTY_VALUE_TYPE_PAGERANGE = "PAGERANGE";
        public static final String EXPORT_PROPERTY_VALUE_TYPE_REPORTAREAS = "REPORTAREAS";
    }

    
}
