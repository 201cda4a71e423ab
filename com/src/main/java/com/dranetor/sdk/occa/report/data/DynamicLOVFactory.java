/*
 * Builds list-of-values descriptions for prompts from database fields by turning each field into a
 * column and passing the columns, sorts and filter to LOVInfoFactory. All three public builders go
 * through makeDBFieldColumn, which maps the field's value type with convertToPromptValueType and
 * throws for types it cannot map. The order in which columns are added matters: the sort built in
 * each method refers to a column by position.
 */
package com.dranetor.sdk.occa.report.data;

import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.LOVInfoFactory;
import com.torvevia.lov.SortOrder;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DynamicLOVFactory
{
    /**
     * Make a dynamic LOV from a IDBField to describe the value and an IDBField to describe the description.
     * 
     * @param valueField
     * @param descriptionField
     * @param showDescriptionOnly
     * @param sorts
     * @param filterFormulaText
     */
    public static ILOVInfo makeDynamicLOVwithValueAndDescription(IDBField valueField,
                                                                 IDBField descriptionField,
                                                                 boolean showDescriptionOnly,
                                                                 List<ILOVInfo.ISort> sorts,
                                                                 String filterFormulaText)
    {
        // Value column goes first and description second; the value column is hidden when
        // showDescriptionOnly is true and is flagged as the member value column only when the
        // field's type is memberField.
        final List<ILOVInfo.IDBFieldColumn> fieldColumns = new ArrayList<ILOVInfo.IDBFieldColumn>();
        // first add the data field
        fieldColumns.add(makeDBFieldColumn(valueField, !showDescriptionOnly, valueField.getType() == FieldValueType.memberField));
        // The description column is always visible and never flagged as a member value column.
        fieldColumns.add(makeDBFieldColumn(descriptionField, true, false));
        return LOVInfoFactory.makeDynamicLOVInfo(fieldColumns, sorts, filterFormulaText);
    }

    /**
     * Make a dynamic LOV that contains only the value.
     * 
     * @param valueField (i.e. field to return)
     * @param filterFormulaText
     * @return an LOV
     */
    public static ILOVInfo makeDynamicLOVWithValueOnly(IDBField valueField, SortOrder sortOrder, String filterFormulaText)
    {
        // 1. add the data field to the 'columns'
        final List<ILOVInfo.IDBFieldColumn> fieldColumns = new ArrayList<ILOVInfo.IDBFieldColumn>();
        fieldColumns.add(makeDBFieldColumn(valueField, true, false));
        // When sortOrder is null the list stays empty and is still passed on, so the LOV is
        // unsorted rather than failing.
        final List<ILOVInfo.ISort> sorts = new ArrayList<ILOVInfo.ISort>();
        if (sortOrder != null)
        {
        	// Passes 0, and the value field is the first and only entry in fieldColumns.
        	sorts.add(LOVInfoFactory.makeSort(0, sortOrder));
        }
        return LOVInfoFactory.makeDynamicLOVInfo(fieldColumns, sorts, filterFormulaText);
    }

    public static ILOVInfo makeDynamicHierarchicalLOVFromDSLField(IDBField valueField, SortOrder sortOrder, boolean showKey, boolean showCaption)
    {

        // With both flags false, both columns built from the field would be hidden.
        if (showKey == false && showCaption == false)
        {
            throw new IllegalArgumentException("At least one of showKey and showCaption must be true");
        }

        // Both the key and the caption columns come from the same field.
        IDBField key = valueField;
        // Key and caption are the same field object, so the two columns share name, alias, type
        // and length and differ only in visibility and the member value flag.
        IDBField caption = valueField;

        // 1. add the data field to the 'columns'
        final List<ILOVInfo.IDBFieldColumn> fieldColumns = new ArrayList<ILOVInfo.IDBFieldColumn>();
        fieldColumns.add(makeDBFieldColumn(key, showKey, key.getType() == FieldValueType.memberField));

        // then add the caption field
        fieldColumns.add(makeDBFieldColumn(caption, showCaption, false));

        final List<ILOVInfo.ISort> sorts = new ArrayList<ILOVInfo.ISort>();
        if (sortOrder != null)
        {
        	// Passes 1 where the value-only method passes 0; the caption column is the second
        	// entry in fieldColumns.
        	sorts.add(LOVInfoFactory.makeSort(1, sortOrder));
        }
        // Uses the overload that takes an explicit fresh UUID and receives no filter formula text.
        return LOVInfoFactory.makeDynamicLOVInfo(UUID.randomUUID(), fieldColumns, 0, sorts, 0);
    }

    private static ILOVInfo.IDBFieldColumn makeDBFieldColumn(IDBField field, boolean isVisible, boolean isMemberValueColumn)
    {

        // Each call draws a new random UUID, so the two columns built from one field in the
        // hierarchical method still get distinct ids. Any exception from convertToPromptValueType
        // propagates out of here.
        return LOVInfoFactory.makeDBFieldColumn(UUID.randomUUID(), field.getName(), DynamicLOVFactory.convertToPromptValueType(field.getType()),
                                                isVisible, false,
                                                field.getTableAlias(), field.getName(), field.getLength(),
                                                0,
                                                isMemberValueColumn);
    }

    static com.torvevia.prompting.objectmodel.common.PromptValueType convertToPromptValueType(FieldValueType fieldValueType)
    {
        // Several field types collapse into one prompt type: for example _int16uField and
        // _numberField both give number, and memo and member fields both give string.
        switch (fieldValueType.value())
        {
        case FieldValueType._int8sField:
        case FieldValueType._int8uField:
        case FieldValueType._int16sField:
        case FieldValueType._int16uField:
        case FieldValueType._int32sField:
        case FieldValueType._int32uField:
        case FieldValueType._numberField:
            return com.torvevia.prompting.objectmodel.common.PromptValueType.number;
           
        case FieldValueType._currencyField:
            return com.torvevia.prompting.objectmodel.common.PromptValueType.currency;
            
        case FieldValueType._booleanField:
            return com.torvevia.prompting.objectmodel.common.PromptValueType.bool;
            
        case FieldValueType._dateField:
            return com.torvevia.prompting.objectmodel.common.PromptValueType.date;
            
        case FieldValueType._timeField:
            return com.torvevia.prompting.objectmodel.common.PromptValueType.time;
            
        case FieldValueType._stringField:
        case FieldValueType._transientMemoField:
        case FieldValueType._persistentMemoField:
        case FieldValueType._memberField:
            return com.torvevia.prompting.objectmodel.common.PromptValueType.string;
            
        case FieldValueType._dateTimeField:
            // Same PromptValueType type as the fully qualified returns above, reached through the
            // import.
            return PromptValueType.dateTime;
        default:
            // Any field type not listed, for instance an unhandled new FieldValueType, reaches
            // this and fails the whole LOV build.
            throw new ReportSDKIllegalArgumentException("CRSDK00001897", "Invalid FieldValueType for LOV");
        }
    }
}
