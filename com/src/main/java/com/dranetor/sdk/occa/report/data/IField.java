package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.Locale;

/**
 *
 * <p>
 * Derived Classes:
 *
 * <pre>
 * &lt;UL&gt;
 * &lt;LI&gt;FormulaField: Represents a Formula Field in a Report.
 * &lt;LI&gt;DatabaseField: Represents a field in a Report Designer Database
 * &lt;LI&gt;ReportHeading: Represents a user defined report heading
 * &lt;LI&gt;SummaryField: Represents a summary field in the report designer
 * &lt;LI&gt;SummaryMetric: Represents a summary metric in a report designer SummaryGroup.
 * &lt;/UL&gt;
 * </pre>
 *
 *
 */
public interface IField extends IClone
{
    /**
     * Returns the description for the field.
     * <p>
     * Type(s): String;
     * <p>
     * Validation: Optional
     *
     * @return String  Field description
     */
    public String getDescription();

    /** Sets the description for the field. */
    public void setDescription(String s);

    /**
     * Returns the name of the field.
     * <p>
     * Type(s): String;
     * <p>
     *
     * @return String  Field name
     */
    public String getName();

    /** Sets the name of the field. */
    public void setName(String s);

    /**
     * Returns the value type of the field.
     * <p>
     * Type(s): {@link FieldValueType}
     * <p>
     *
     * @return {@link FieldValueType} field type
     */
    public FieldValueType getType();

    /** Sets the value type of the field. */
    public void setType(FieldValueType valueType);

    /** Gets the value type of the Field for Format options. infoView does not support Binary Value Types */
    public FieldValueType getValueTypeForFormatOption();

    /**
     * Returns the length of the field.
     * <p>
     * Type(s): Int32;
     * <p>
     *
     * @return int  Length.
     */
    public int getLength();

    /** Sets the length of the field. */
    public void setLength(int length);

    /**
     * Returns a Boolean indicating if this field is to be generated.
     * <p>
     * Type(s): boolean;
     * <p>
     *
     * @return boolean  generated
     */
    public boolean getIsRecurring();

    /** Returns the field longname */
    public String getLongName(Locale locale);

    /** Returns the field shortname */
    public String getShortName(Locale locale);

    /** Returns the field display name */
    public String getDisplayName(FieldDisplayNameType nameType, Locale locale);

    /** Gets the kind of the field */
    public FieldKind getKind();

    /**
     * get formula form of the field
     */
    public String getFormulaForm();

    /**
     * Every field exposes heading text, and IDBField declares the same pair again. The abstract
     * modifier adds nothing, because interface methods are already public and abstract.
     */
    public abstract String getHeadingText();

    /**
     * Pairs with getHeadingText. Implementations decide what is stored.
     */
    public abstract void setHeadingText(String s);
}
