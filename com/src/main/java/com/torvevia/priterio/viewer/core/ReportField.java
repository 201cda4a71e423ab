/*
 * Describes one report field by its table, short name, value type and definition type, and derives
 * its long and formula spellings once in the constructor. Instances sort by definition type, then
 * table, then short name.
 */
package com.torvevia.priterio.viewer.core;

    class ReportField implements Comparable {
    private String tableName;
    private String longForm;
    private String shortForm;
    private String formulaForm;
    private int valueType;
    private int fieldDefinitionType;
    private boolean constant;
    private boolean printTime;

    public static final int unknownFieldValueType = 0;
    public static final int integerField = 1;
    public static final int numberField = 2;
    public static final int booleanField = 3;
    public static final int dateField = 4;
    public static final int timeField = 5;
    public static final int dateTimeField = 6;
    public static final int stringField = 7;

    public static final int unknownFieldDefType = 0;
    public static final int databaseField = 1;
    public static final int formulaField = 2;

    public ReportField(String tableName,
    String shortForm,
    int valueType,
    int fieldDefinitionType,
    boolean constant,
    boolean printTime) {

        this.tableName = tableName;
        this.shortForm = shortForm;
        this.valueType = valueType;
        this.fieldDefinitionType = fieldDefinitionType;
        this.constant = constant;
        this.printTime = printTime;

        // The long form is the bare short name unless this is a database field, which is qualified
        // by its table. Table "Orders" with short form "Amount" gives "Orders.Amount" and formula
        // form "{Orders.Amount}", while a formula field "Total" gives "Total" and "{Total}".
        this.longForm = shortForm;
        if (fieldDefinitionType == databaseField) {
            this.longForm = this.tableName + "." + shortForm;
        }
        this.formulaForm = "{" + this.longForm + "}";
    }

    public String getTableName() {
        return tableName;
    }

    public String getLongForm() {
        return longForm;
    }

    public String getShortForm() {
        return shortForm;
    }

    public String getFormulaForm() {
        return formulaForm;
    }

    public int getValueType() {
        return valueType;
    }

    public int getFieldDefinitionType() {
        return fieldDefinitionType;
    }

    public boolean isConstant() {
        return constant;
    }

    public boolean isPrintTime() {
        return printTime;
    }

    public int compareTo(Object reportField) {
        // Definition types are subtracted, so unknown fields (0) sort first, then database fields
        // (1), then formula fields (2). Ties fall to a string comparison of table name, then short
        // name. An argument that is not a ReportField causes a ClassCastException.
        int comparison = fieldDefinitionType - ((ReportField) reportField).fieldDefinitionType;
        if (comparison == 0) {
            comparison = tableName.compareTo(((ReportField) reportField).tableName);
        }
        if (comparison == 0) {
            comparison = shortForm.compareTo(((ReportField) reportField).shortForm);
        }
        return comparison;
    }
}
