package com.dranetor.sdk.occa.report.data;

/**
 * Represents an abstraction of a field in a database. These objects are generally used only by users who work at the IRRDDocument
 * level.
 *
 * {@link IField}{@link IField IField}
 *
 */
public interface IDBField extends IField
{
    /**
     * Returns the heading text of the field.
     *
     * @return String
     */
    public String getHeadingText();

    /**
     * Sets the heading text of the field.
     *
     * @see IDBField#getHeadingText
     */
    public void setHeadingText(String s);

    /**
     * Returns the alias of the table that contains the field.
     * <p>
     * Type(s): String;
     * <p>
     *
     * @return String  Table alias.
     */
    public String getTableAlias();

    /** Sets the alias of the table that contains the field. */
    public void setTableAlias(String tableAlias);

    /**
     * Returns the unique ID of the field. Only useful for clients that have specified a Unique ID field.
     */
    public String getUniqueID();

    /**
     * Sets the unique ID of the field. Only useful for clients that have specified a Unique ID field.
     */
    public void setUniqueID(String s);

    /* Returns true if database field is used in aggregations performed by server. Read Only at runtime. */
    public boolean isServerAggregatable();

    /* Specifies whether database field is used in aggregations performed by server. Read Only at runtime.*/
    public void setServerAggregatable(boolean bAggregatable);

    /* Returns the default summary metadata specified by the database provider
     * Returns a DEFAULT_BLANK_SUMMARY_METADATA metadata indicating that no default command from the provider is provided.
     * Throws DatabaseRuntimeException if there was an error reading the metadata.
     */
    public SummaryMetadata getDefaultSummaryMetadata();
    
    /**
     * Gets the field Precision - the maximum number of decimal places that particular field can hold
     * @return the maximum number of decimal places that particular field can hold
     */
    public int getPrecision();
    
    /**
     * Sets the field Precision on this field -  the maximum number of decimal places that particular field can hold
     * @param value - the maximum number of decimal places that particular field can hold
     */
    public void setPrecision(int value);
    
    /**
     * Internal use only. Gets field attributes such as optionality and whether a field is part of an index
     * as a bitmask of constants similar to those used by ADO.
     * Callers of this can use AttributeType.getAttributeMask to help in use. 
     * @return The field attributes as a bitmask so multiple values can be returned at once.
     */
    public int getAttributesInt();
    
    /**
     * Internal use only. Sets field attributes such as optionality and whether a field is part of an index
     * as a bitmask of constants similar to those used by ADO.
     * @param value - the field attributes as a bitmask
     */
    public void setAttributesInt(int value);

}
