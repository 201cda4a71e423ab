/*
 * Builds, copies, compares and XML-serializes list-of-values descriptors. A descriptor holds an
 * identifier, a type, an ordered list of columns with one chosen value column, sorts that refer to
 * columns by index, an optional filter formula, and a hierarchy-path column index that is -1 when
 * absent. The static make methods are the entry points, and the private LOVInfo constructor
 * validates the columns first, then the value index, then the sorts, because each check depends on
 * the state set before it. Each nested model class writes itself through save and saveContents and
 * rebuilds itself through createMember and readElement; LOVInfo's load path assigns fields
 * directly and skips the setter checks. DescriptionColumnMerger joins three or more columns into a
 * value column plus one description column, after which LOVInfo remaps its value, hierarchy and
 * sort indices, and LOVMetadata adds row-limit, saved-data and logon settings to an LOVInfo.
 */
package com.torvevia.lov;

import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * Abstract and made only of static factory methods and nested classes, so it is never instantiated
 * itself; callers reach the implementations through the make methods or the nested class names.
 */
public abstract class LOVInfoFactory
{
    /**
     * Create a simple static <code>ILOVInfo</code> with a value column and a string description column.
     * 
     * @param lovUUID the UUID of the LOVInfo
     * @param valueType the value type of the value column
     * @return a simple static <code>ILOVInfo</code> object.
     */
    public static ILOVInfo makeStaticLOVInfo(UUID lovUUID, PromptValueType valueType)
    {
        // Each call makes new random column UUIDs, so two static LOVs built here do not share
        // column identities even when they are given the same lovUUID.
        List<ILOVInfo.IColumn> columns = new ArrayList<ILOVInfo.IColumn>();
        columns.add(makeColumn(UUID.randomUUID(), "value", valueType, true, false));
        columns.add(makeColumn(UUID.randomUUID(), "description", PromptValueType.string, true, false));

        List<ILOVInfo.ISort> sorts = new ArrayList<ILOVInfo.ISort>();
        // Index 0 is the value column here because the three-argument overload below always sets
        // valueIndex to 0; NoSort keeps the source order while still meeting the one-sort-per-LOV
        // default.
        sorts.add(makeSort(0, SortOrder.NoSort));

        // The column list must keep the value column first, since the overload fixes valueIndex at
        // 0 and setSorts checks each sort index against these two columns.
        return makeStaticLOVInfo(lovUUID, columns, sorts);
    }

    /**
     * Create a <code>ILOVInfo</code> of type <code>Type.CRStatic</code>.
     * 
     * @param uuid the LOVInfo UUID
     * @param columns the columns defining the LOV.
     * @param sorts the list of <code>ISort</code> to apply to the LOV.
     * @return a static <code>ILOVInfo</code>.
     */
    public static ILOVInfo makeStaticLOVInfo(UUID uuid, List<ILOVInfo.IColumn> columns, List<ILOVInfo.ISort> sorts)
    {
        // valueIndex is fixed at 0, no filter formula is set, and -1 marks the LOV as not
        // hierarchical. A null or empty column list, or a sort index outside the column range,
        // raises ReportSDKIllegalArgumentException.
        return new LOVInfo(uuid, ILOVInfo.Type.CRStatic, columns, 0, sorts, null, -1);
    }

    /**
     * Create a dynamic <code>ILOVInfo</code> of type <code>Type.CRDynamic</code>.
     * 
     * @param dbFieldColumns the columns from the database defining the LOV
     * @param sorts the list of <code>ISort</code> to apply to the LOV
     * @param filterFormulaText the filter formula (can be <code>null</code>)
     * @return a dynamic <code>ILOVInfo</code> with a filter formula.
     */
    public static ILOVInfo makeDynamicLOVInfo(List<ILOVInfo.IDBFieldColumn> dbFieldColumns, List<ILOVInfo.ISort> sorts, String filterFormulaText)
    {
        // A fresh random UUID is used, so each call yields an LOV with a new identity even for
        // identical column and sort lists.
        return makeDynamicLOVInfo(UUID.randomUUID(), dbFieldColumns, sorts, filterFormulaText);
    }

    /**
     * Same method as <code>makeDynamicLOVInfo</code> except that it accept the UUID as an extra parameter.
     * 
     * @param uuid the LOVInfo UUID
     * @param dbFieldColumns the columns from the database defining the LOV
     * @param sorts the list of <code>ISort</code> to apply to the LOV
     * @param filterFormulaText the filter formula (can be <code>null</code>)
     * @return a dynamic <code>ILOVInfo</code> with a filter formula.
     */
    public static ILOVInfo makeDynamicLOVInfo(UUID uuid, List<ILOVInfo.IDBFieldColumn> dbFieldColumns, List<ILOVInfo.ISort> sorts, String filterFormulaText)
    {
        // The value column is fixed at index 0 and hierarchyPathIndex is -1, so this overload can
        // only build flat, non-hierarchical dynamic LOVs.
        return new LOVInfo(uuid, ILOVInfo.Type.CRDynamic, dbFieldColumns, 0, sorts, filterFormulaText, -1);
    }

    /**
     * Same method as <code>makeDynamicLOVInfo</code> except that it accept the value index,in the column list, of the dynamic LOVInfo as an extra parameter for creating
     * hierarchical ILOVInfo.
     * 
     * @param uuid the LOVInfo UUID
     * @param dbFieldColumns the columns from the database defining the LOV
     * @param valueIndex the index of the value within the list of columns
     * @param sorts the list of <code>ISort</code> to apply to the LOV
     * @param hierarchyPathIndex the index of the hierarchyPath within the list of columns, can be -1 or a real index.
     * @return a dynamic or hierarchical <code>ILOVInfo</code>.
     */
    public static ILOVInfo makeDynamicLOVInfo(UUID uuid, List<ILOVInfo.IDBFieldColumn> dbFieldColumns, int valueIndex, List<ILOVInfo.ISort> sorts, int hierarchyPathIndex)
    {
        // No filter formula is stored. setHierarchyPathIndex only rejects values at or beyond the
        // column count, so any negative index, -1 included, gives a non-hierarchical LOV; for
        // example, 3 columns with hierarchyPathIndex 2 is hierarchical, and 3 is rejected.
        return new LOVInfo(uuid, ILOVInfo.Type.CRDynamic, dbFieldColumns, valueIndex, sorts, null, hierarchyPathIndex);
    }

    /**
     * Create a <code>ILOVInfo</code> of type <code>Type.DSL</code>.
     * 
     * @param uuid the LOVInfo UUID
     * @param columns the columns from the database defining the LOV
     * @param valueIndex the index of the value within the list of columns
     * @param sorts the list of <code>ISort</code> to apply to the LOV
     * @param hierarchyPathIndex the index of the hierarchyPath within the list of columns. -1 if not hierarchical.
     * @return a <code>ILOVInfo</code> of type <code>Type.DSL</code>.
     */
    public static ILOVInfo makeDSLLOVInfo(UUID uuid, List<ILOVInfo.IColumn> columns, int valueIndex, List<ILOVInfo.ISort> sorts, int hierarchyPathIndex)
    {
        // Same checks as the dynamic overloads: at least one column, valueIndex inside the column
        // list, sort indices in range, and hierarchyPathIndex below the column count.
        return new LOVInfo(uuid, ILOVInfo.Type.DSL, columns, valueIndex, sorts, null, hierarchyPathIndex);
    }

    /**
     * Create a Column.
     * 
     * @param uuid the column UUID
     * @param title the title of the column
     * @param valueType the type of the column
     * @param visibleByDefault whether the column is visible by default
     * @param userAllowedToChangeVisibility whether the user may change the visibility of the column
     * @return an <code>IColumn</code>.
     */
    public static ILOVInfo.IColumn makeColumn(UUID uuid, String title, PromptValueType valueType, boolean visibleByDefault, boolean userAllowedToChangeVisibility)
    {
        return new LOVInfo.Column(uuid, title, valueType, visibleByDefault, userAllowedToChangeVisibility);
    }

    /**
     * Create a database field Column.
     * 
     * @param uuid the column UUID
     * @param title the title of the column
     * @param valueType the type of the column
     * @param visibleByDefault whether the column is visible by default
     * @param userAllowedToChangeVisibility whether the user may change the visibility of the column
     * @param tableAlias the table alias of the database field
     * @param fieldName the field name of the database field
     * @param length the length
     * @param attributes the field attributes.
     */
    public static ILOVInfo.IDBFieldColumn makeDBFieldColumn(UUID uuid, String title, PromptValueType valueType, boolean visibleByDefault, boolean userAllowedToChangeVisibility, String tableAlias, String fieldName,
            int length, int attributes, boolean isMemberValueColumn)
    {
        // The returned column's getTitle reports tableAlias + "." + fieldName rather than the
        // title argument, although the title argument is still stored and saved.
        return new LOVInfo.DBFieldColumn(uuid, title, valueType, visibleByDefault, userAllowedToChangeVisibility, tableAlias, fieldName, length, attributes, isMemberValueColumn);
    }

    /**
     * Create a <code>ISort</code>.
     * 
     * @param sortIndex the index of the column to sort
     * @param sortOrder the sort order.
     * @return an <code>ISort</code>.
     */
    public static ILOVInfo.ISort makeSort(int sortIndex, SortOrder sortOrder)
    {
        // No range check happens here; the sort index is validated only when the sort is passed to
        // an LOVInfo through setSorts or the constructor.
        return new LOVInfo.Sort(sortIndex, sortOrder);
    }

    public static ILOVInfo.ILOVMetadata makeLOVMetadata(ILOVInfo lovInfo, int maxRowCount, boolean canUseSavedData, boolean needsLogon)
    {
        // The LOVInfo fields are read through its getters and passed through the validating
        // LOVInfo constructor, so an lovInfo whose indices do not fit its columns makes this
        // throw.
        return new LOVMetadata(lovInfo, maxRowCount, canUseSavedData, needsLogon);
    }

    /**
     * Mutable LOV descriptor. Through its setters it keeps at least one column, a valueIndex
     * inside the column list, between one sort and as many sorts as columns, and a
     * hierarchyPathIndex below the column count.
     */
    public static class LOVInfo implements ILOVInfo
    {

        /**
         * One data row: the elements line up with the LOV's columns by position, and valueIndex
         * says which element is the value rather than a description.
         */
        public static class Row extends ArrayList<IPromptValue.IDiscrete> implements IRow
        {

            public Row()
            {
                super();
            }

            /**
             * The list itself starts empty; only the value position is fixed, and get will fail
             * until enough values have been added to reach it.
             */
            public Row(int valueIndex)
            {
                this.valueIndex = valueIndex;
            }

            public IPromptValue.IDiscrete getValueFromValueColumn()
            {
                // ArrayList.get throws IndexOutOfBoundsException when the row holds fewer than
                // valueIndex + 1 values.
                return this.get(valueIndex);
            }

            public List<IPromptValue.IDiscrete> getValuesFromDescriptionColumns()
            {
                // Copying first leaves this row untouched. remove takes an int here, so it removes
                // by position; for example, [a, b, c] with valueIndex 1 returns [a, c].
                List<IPromptValue.IDiscrete> descriptionValues = new ArrayList<IPromptValue.IDiscrete>(this);
                descriptionValues.remove(valueIndex);
                return descriptionValues;
            }

            private static final String XML_ROW_VALUE = "value";
            private static final String XML_ROW_VALUEINDEX = "valueIndex";

            /**
             * Defaults to 0 for rows built with the no-argument constructor, as the XML loader
             * does, until a valueIndex element is read.
             */
            private int valueIndex;

            public Object clone(boolean deepClone)
            {
                // The 0 is a placeholder that copyTo overwrites with this row's own valueIndex.
                Row row = new Row(0);
                this.copyTo(row, deepClone);
                return row;
            }

            public void copyTo(Object destObject, boolean deepCopy)
            {
                // Values are appended, so the destination should be empty or its existing values
                // end up before the copied ones. Each value is cloned with the same deep flag.
                Row destRow = (Row) destObject;
                destRow.valueIndex = valueIndex;
                for (IPromptValue.IDiscrete discrete : this)
                {
                    destRow.add((IPromptValue.IDiscrete) discrete.clone(deepCopy));
                }
            }

            public boolean hasContent(Object obj)
            {
                if (obj == null)
                {
                    return false;
                }
                if (!(obj instanceof Row))
                {
                    return false;
                }
                // Rows match when they hold equal values in the same order, by ArrayList's
                // element-wise equality.
                return super.equals(obj);
            }

            public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] loaded)
            {
                // An object is built for every child element, but only those tagged as values are
                // added to the row; others are just returned to the loader.
                Object newObj = ClassFactory.createObject(attrs, ctxt, loaded);
                if (eleName.equals(XML_ROW_VALUE))
                {
                    if (newObj != null)
                    {
                        this.add((IPromptValue.IDiscrete) newObj);
                    }
                }
                return newObj;
            }

            public void endElement(String eleName, Map<Object, Object> objState)
            {
            }

            public void readElement(String eleName, String val, Attributes attrs, Map<Object, Object> objState)
            {
                if (eleName.equals(XML_ROW_VALUEINDEX))
                {
                    // This is how the value position comes back on load, since the values
                    // themselves carry no marker.
                    this.valueIndex = XMLConverter.getInt(val);
                }
            }

            public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
            {
                // The element name comes from this class's name and the header attributes come
                // from SerializationHelper, so the element matches what the loader expects for
                // this type.
                String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
                Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
                writer.writeStartElement(sTypeName, attrs);
                saveContents(writer, ctxt);
                writer.writeEndElement(sTypeName);
            }

            public void save(XMLWriter writer, String tag, XMLSerializationContext ctxt) throws IOException
            {
                // Used when a parent writes this row under its own tag; the literal "2" is passed
                // to the writer unchanged.
                writer.writeStartObjectElement(tag, "2", this, ctxt);
                saveContents(writer, ctxt);
                writer.writeEndElement(tag);
            }

            public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
            {
                for (IPromptValue.IDiscrete discreteValue : this)
                {
                    // The flag is cleared only while this value is being written, and the finally
                    // block turns it back on even when the write throws, so no value is left with
                    // the flag cleared.
                    discreteValue.setIsRowSerializable(false);
                    try
                    {
                        writer.writeObjectElement(discreteValue, XML_ROW_VALUE, ctxt);
                    }
                    finally
                    {
                        discreteValue.setIsRowSerializable(true);
                    }
                }
                // Written after all values, so on reload the row's values are in place before its
                // value position is restored.
                writer.writeIntElement(XML_ROW_VALUEINDEX, this.valueIndex, null);
            }

            public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
            {
            }

        }

        /**
         * Plain LOV column: identity, title, value type and two visibility flags, with a cached
         * lower-case UUID string kept in step with the uuid.
         */
        public static class Column implements IColumn
        {

            private static final String XML_COLUMN_UUID = "UUID";
            private static final String XML_COLUMN_TITLE = "Title";
            private static final String XML_COLUMN_VALUETYPE = "ValueType";
            private static final String XML_COLUMN_USERALLOWEDTOCHANGEVISIBILITY = "UserAllowedToChangeVisibility";
            private static final String XML_COLUMN_VISIBLEBYDEFAULT = "VisibleByDefault";

            private UUID uuid;
            /**
             * Derived from uuid and recomputed each time uuid is assigned (constructor,
             * readElement, copyTo), so it must never be set on its own.
             */
            private String lowerUUIDFullName;
            private String title;
            private PromptValueType valueType;
            private boolean initiallyVisible;
            private boolean userAllowedToChangeVisibility;

            public Column()
            {
            }

            public Column(UUID uuid, String title, PromptValueType valueType, boolean visibleByDefault, boolean userAllowedToChangeVisibility)
            {
                this.uuid = uuid;
                this.title = title;
                this.valueType = valueType;
                this.initiallyVisible = visibleByDefault;
                this.userAllowedToChangeVisibility = userAllowedToChangeVisibility;
                // Fills the lower-case cache right away, so getLowerUUIDFullName is ready as soon
                // as the column is built; a null uuid gives a null cache.
                updateLowerUUIDFullName();
            }

            public UUID getUUID()
            {
                return uuid;
            }

            public String getLowerUUIDFullName()
            {
                return lowerUUIDFullName;
            }

            private void updateLowerUUIDFullName()
            {
                if (uuid != null)
                {
                    // Locale.ENGLISH makes the lower-casing the same whatever the default locale
                    // of the JVM.
                    lowerUUIDFullName = this.uuid.toString().toLowerCase(Locale.ENGLISH);
                }
                else
                {
                    lowerUUIDFullName = null;
                }
            }

            public String getTitle()
            {
                return title;
            }

            public void setTitle(String title)
            {
                this.title = title;
            }

            public PromptValueType getValueType()
            {
                return valueType;
            }

            public void setValueType(PromptValueType valueType)
            {
                this.valueType = valueType;
            }

            public boolean isUserAllowedToChangeVisibility()
            {
                return userAllowedToChangeVisibility;
            }

            public void setUserAllowedToChangeVisibility(boolean userAllowedToChangeVisibility)
            {
                this.userAllowedToChangeVisibility = userAllowedToChangeVisibility;
            }

            public boolean isInitiallyVisible()
            {
                return initiallyVisible;
            }

            public void setInitiallyVisible(boolean initiallyVisible)
            {
                this.initiallyVisible = initiallyVisible;
            }

            public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] loaded)
            {
                // A column has no nested objects, so nothing is created for child elements and all
                // its fields come through readElement.
                return null;
            }

            public void endElement(String eleName, Map<Object, Object> objState)
            {
            }

            public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
            {
                if (eleName.equals(XML_COLUMN_UUID))
                {
                    // UUID.fromString throws IllegalArgumentException for text that is not a UUID;
                    // the cache is refreshed at once so it matches the loaded id.
                    uuid = UUID.fromString(sVal);
                    updateLowerUUIDFullName();
                }
                else if (eleName.equals(XML_COLUMN_TITLE))
                {
                    title = sVal;
                }
                else if (eleName.equals(XML_COLUMN_VALUETYPE))
                {
                    // The value type is parsed from its saved text by PromptValueType.from_string.
                    valueType = PromptValueType.from_string(sVal);
                }
                else if (eleName.equals(XML_COLUMN_VISIBLEBYDEFAULT))
                {
                    initiallyVisible = XMLConverter.getBooleanValue(sVal);
                }
                else if (eleName.equals(XML_COLUMN_USERALLOWEDTOCHANGEVISIBILITY))
                {
                    userAllowedToChangeVisibility = XMLConverter.getBooleanValue(sVal);
                }
            }

            public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
            {
                String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
                Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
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
                // uuid must be set before saving because toString is called on it directly.
                writer.writeTextElement(XML_COLUMN_UUID, uuid.toString(), null);
                writer.writeTextElement(XML_COLUMN_TITLE, this.title, null);
                writer.writeEnumElement(XML_COLUMN_VALUETYPE, this.valueType, null);
                writer.writeBooleanElement(XML_COLUMN_VISIBLEBYDEFAULT, this.initiallyVisible, null);
                writer.writeBooleanElement(XML_COLUMN_USERALLOWEDTOCHANGEVISIBILITY, this.userAllowedToChangeVisibility, null);
            }

            public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
            {
            }

            public Object clone(boolean deepClone)
            {
                // The no-argument instance is filled by copyTo, so clone and copyTo share one
                // field list.
                Column column = new Column();
                this.copyTo(column, deepClone);
                return column;
            }

            public void copyTo(Object destObject, boolean deepCopy)
            {
                Column destColumn = (Column) destObject;
                destColumn.title = this.title;
                destColumn.userAllowedToChangeVisibility = this.userAllowedToChangeVisibility;
                // UUID instances are immutable, so sharing the reference is enough even when a
                // deep copy is asked for.
                destColumn.uuid = this.uuid;
                destColumn.valueType = this.valueType;
                destColumn.initiallyVisible = this.initiallyVisible;
                // Recomputes the destination's cache from the copied uuid instead of copying the
                // cached string.
                destColumn.updateLowerUUIDFullName();
            }

            public boolean hasContent(Object obj)
            {
                // Compares the five stored fields, title included, and skips the derived
                // lower-case string. It uses instanceof, so a subclass instance is accepted by
                // this check.
                if (obj == null)
                {
                    return false;
                }
                if (!(obj instanceof Column))
                {
                    return false;
                }

                Column column = (Column) obj;
                if (!CloneUtil.equalObjects(this.uuid, column.uuid))
                {
                    return false;
                }
                if (this.initiallyVisible != column.initiallyVisible)
                {
                    return false;
                }
                if (this.userAllowedToChangeVisibility != column.userAllowedToChangeVisibility)
                {
                    return false;
                }
                if (!CloneUtil.equalObjects(this.valueType, column.valueType))
                {
                    return false;
                }
                if (!CloneUtil.equalStrings(this.title, column.title))
                {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode()
            {
                final int prime = 31;
                int result = 1;
                // 1231 and 1237 are the same constants Boolean.hashCode uses for true and false,
                // so this hash folds in the same five fields that equals compares.
                result = prime * result + (initiallyVisible ? 1231 : 1237);
                result = prime * result + ((title == null) ? 0 : title.hashCode());
                result = prime * result + (userAllowedToChangeVisibility ? 1231 : 1237);
                result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
                result = prime * result + ((valueType == null) ? 0 : valueType.hashCode());
                return result;
            }

            @Override
            public boolean equals(Object obj)
            {
                if (this == obj)
                {
                    return true;
                }
                if (obj == null)
                {
                    return false;
                }
                // Exact class matching means a Column is never equal to a DBFieldColumn with the
                // same base fields, which keeps equals symmetric with the subclass.
                if (getClass() != obj.getClass())
                {
                    return false;
                }
                Column other = (Column) obj;
                if (uuid == null)
                {
                    if (other.uuid != null)
                    {
                        return false;
                    }
                }
                else if (!uuid.equals(other.uuid))
                {
                    return false;
                }
                if (initiallyVisible != other.initiallyVisible)
                {
                    return false;
                }
                if (title == null)
                {
                    if (other.title != null)
                    {
                        return false;
                    }
                }
                else if (!title.equals(other.title))
                {
                    return false;
                }
                if (userAllowedToChangeVisibility != other.userAllowedToChangeVisibility)
                {
                    return false;
                }
                if (valueType == null)
                {
                    if (other.valueType != null)
                    {
                        return false;
                    }
                }
                else if (!valueType.equals(other.valueType))
                {
                    return false;
                }
                return true;
            }

        }

        /**
         * Column backed by a database field. It adds table alias, field name, length, attributes
         * and a member-value flag, and reports its title as alias.field.
         */
        public static class DBFieldColumn extends Column implements IDBFieldColumn
        {

            private static final String XML_DBFIELDCOLUMN_TABLEALIAS = "TableAlias";
            private static final String XML_DBFIELDCOLUMN_FIELDNAME = "FieldName";
            private static final String XML_DBFIELDCOLUMN_LENGTH = "Length";
            private static final String XML_DBFIELDCOLUMN_ATTRIBUTES = "Attributes";
            private static final String XML_DBFIELDCOLUMN_ISMEMBERVALUECOLUMN = "IsMemberValueColumn";

            private String tableAlias;
            private String fieldName;
            private int length;
            private int attributes;
            private boolean isMemberValueColumn;

            public DBFieldColumn()
            {
            }

            public DBFieldColumn(UUID uuid, String title, PromptValueType valueType, boolean visibleByDefault, boolean userAllowedToChangeVisibility, String tableAlias, String fieldName, int length,
                    int attributes, boolean isMemberValueColumn)
            {
                super(uuid, title, valueType, visibleByDefault, userAllowedToChangeVisibility);
                this.tableAlias = tableAlias;
                this.fieldName = fieldName;
                this.length = length;
                this.attributes = attributes;
                this.isMemberValueColumn = isMemberValueColumn;
            }

            public String getTableAlias()
            {
                return tableAlias;
            }

            public void setTableAlias(String tableAlias)
            {
                this.tableAlias = tableAlias;
            }

            public String getFieldName()
            {
                return fieldName;
            }

            public void setFieldName(String fieldName)
            {
                this.fieldName = fieldName;
            }

            public String getFullName()
            {
                // Joined through the getters, so a table alias "T" and field name "F" give "T.F",
                // and a null part shows as "null".
                return getTableAlias() + "." + getFieldName();
            }

            public int getLength()
            {
                return length;
            }

            public void setLength(int length)
            {
                this.length = length;
            }

            public int getAttributes()
            {
                return attributes;
            }

            public void setAttributes(int attributes)
            {
                this.attributes = attributes;
            }

            public boolean isMemberValueColumn()
            {
                return isMemberValueColumn;
            }

            public void setIsMemberValueColumn(boolean isMemberValueColumn)
            {
                this.isMemberValueColumn = isMemberValueColumn;
            }

            @Override
            public String getTitle()
            {
                // The stored title is not used here. DescriptionColumnMerger takes column titles
                // through getTitle, so merged descriptions show alias.field text; saving still
                // writes the stored title field.
                return tableAlias + "." + fieldName;
            }

            @Override
            public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
            {
                // The base class handles the shared element names first; the names here do not
                // overlap with them, so each element sets exactly one field.
                super.readElement(eleName, sVal, attrs, objState);
                if (eleName.equals(XML_DBFIELDCOLUMN_TABLEALIAS))
                {
                    tableAlias = sVal;
                }
                else if (eleName.equals(XML_DBFIELDCOLUMN_FIELDNAME))
                {
                    fieldName = sVal;
                }
                else if (eleName.equals(XML_DBFIELDCOLUMN_LENGTH))
                {
                    length = XMLConverter.getInt(sVal);
                }
                else if (eleName.equals(XML_DBFIELDCOLUMN_ATTRIBUTES))
                {
                    attributes = XMLConverter.getInt(sVal);
                }
                else if (eleName.equals(XML_DBFIELDCOLUMN_ISMEMBERVALUECOLUMN))
                {
                    isMemberValueColumn = XMLConverter.getBooleanValue(sVal);
                }
            }

            @Override
            public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
            {
                // Uses the runtime class name, so the element is tagged as DBFieldColumn and the
                // loader recreates this subclass.
                String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
                Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
                writer.writeStartElement(sTypeName, attrs);
                saveContents(writer, ctxt);
                writer.writeEndElement(sTypeName);
            }

            @Override
            public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
            {
                writer.writeStartObjectElement(sTag, "2", this, ctxt);
                saveContents(writer, ctxt);
                writer.writeEndElement(sTag);
            }

            @Override
            public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
            {
                // Base fields are written first, then the database-specific ones, so one element
                // holds both sets of child values.
                super.saveContents(writer, ctxt);
                writer.writeTextElement(XML_DBFIELDCOLUMN_TABLEALIAS, this.tableAlias, null);
                writer.writeTextElement(XML_DBFIELDCOLUMN_FIELDNAME, this.fieldName, null);
                writer.writeIntElement(XML_DBFIELDCOLUMN_LENGTH, this.length, null);
                writer.writeIntElement(XML_DBFIELDCOLUMN_ATTRIBUTES, this.attributes, null);
                writer.writeBooleanElement(XML_DBFIELDCOLUMN_ISMEMBERVALUECOLUMN, this.isMemberValueColumn, null);
            }

            @Override
            public Object clone(boolean deepClone)
            {
                // The no-argument instance is filled by copyTo, so clone and copyTo share one
                // field list.
                DBFieldColumn dbfc = new DBFieldColumn();
                copyTo(dbfc, deepClone);
                return dbfc;
            }

            @Override
            public void copyTo(Object destObject, boolean deepCopy)
            {
                // The base copy also refreshes the destination's UUID cache; the cast needs the
                // destination to be a DBFieldColumn and throws ClassCastException otherwise.
                super.copyTo(destObject, deepCopy);
                DBFieldColumn dbfc = (DBFieldColumn) destObject;
                dbfc.fieldName = this.fieldName;
                dbfc.tableAlias = this.tableAlias;
                dbfc.length = this.length;
                dbfc.attributes = this.attributes;
                dbfc.isMemberValueColumn = this.isMemberValueColumn;
            }

            @Override
            public boolean hasContent(Object obj)
            {
                if (obj == null)
                {
                    return false;
                }
                if (!(obj instanceof DBFieldColumn))
                {
                    return false;
                }

                DBFieldColumn dbfc = (DBFieldColumn) obj;
                // The base comparison covers uuid, flags, value type and stored title; the checks
                // below add the five database fields.
                if (!super.hasContent(obj))
                {
                    return false;
                }
                if (!CloneUtil.equalStrings(this.tableAlias, dbfc.tableAlias))
                {
                    return false;
                }
                if (!CloneUtil.equalStrings(this.fieldName, dbfc.fieldName))
                {
                    return false;
                }
                if (this.length != dbfc.length)
                {
                    return false;
                }
                if (this.attributes != dbfc.attributes)
                {
                    return false;
                }
                if (this.isMemberValueColumn != dbfc.isMemberValueColumn)
                {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode()
            {
                final int prime = 31;
                // Starts from the base hash so both inherited and own fields count, the same
                // fields equals compares.
                int result = super.hashCode();
                result = prime * result + attributes;
                result = prime * result + ((fieldName == null) ? 0 : fieldName.hashCode());
                result = prime * result + length;
                result = prime * result + ((tableAlias == null) ? 0 : tableAlias.hashCode());
                result = prime * result + (isMemberValueColumn ? 1 : 0);
                return result;
            }

            @Override
            public boolean equals(Object obj)
            {
                if (this == obj)
                {
                    return true;
                }
                // The base equals already demands the exact same class, so the cast just below
                // cannot fail once it passes.
                if (!super.equals(obj))
                {
                    return false;
                }
                DBFieldColumn other = (DBFieldColumn) obj;
                if (attributes != other.attributes)
                {
                    return false;
                }
                if (fieldName == null)
                {
                    if (other.fieldName != null)
                    {
                        return false;
                    }
                }
                else if (!fieldName.equals(other.fieldName))
                {
                    return false;
                }
                if (length != other.length)
                {
                    return false;
                }
                if (tableAlias == null)
                {
                    if (other.tableAlias != null)
                    {
                        return false;
                    }
                }
                else if (!tableAlias.equals(other.tableAlias))
                {
                    return false;
                }
                if (isMemberValueColumn != other.isMemberValueColumn)
                {
                    return false;
                }
                return true;
            }

        }

        /**
         * A sort refers to a column by index, not by reference, so any change to column order must
         * remap it, as LOVInfo does after merging. No setters exist; only readElement and copyTo
         * change its fields.
         */
        public static final class Sort implements ISort
        {
            private static final String XML_SORT_INDEX = "SortIndex";
            private static final String XML_SORT_ORDER = "SortOrder";
            private int sortIndex;
            private SortOrder sortOrder;

            public Sort()
            {
            }

            public Sort(int sortIndex, SortOrder sortOrder)
            {
                this.sortIndex = sortIndex;
                this.sortOrder = sortOrder;
            }

            public int getSortIndex()
            {
                return sortIndex;
            }

            public SortOrder getSortOrder()
            {
                return sortOrder;
            }

            public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] loaded)
            {
                // The created object is returned to the loader but not kept, since a sort holds no
                // nested objects.
                return ClassFactory.createObject(attrs, ctxt, loaded);
            }

            public void endElement(String eleName, Map<Object, Object> objState)
            {
            }

            public void readElement(String eleName, String val, Attributes attrs, Map<Object, Object> objState)
            {
                if (eleName.equals(XML_SORT_INDEX))
                {
                    this.sortIndex = XMLConverter.getInt(val);
                }
                else if (eleName.equals(XML_SORT_ORDER))
                {
                    // The saved order text is turned back into a SortOrder with valueOf.
                    this.sortOrder = SortOrder.valueOf(val);
                }
            }

            public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
            {
                String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
                Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
                writer.writeStartElement(sTypeName, attrs);
                saveContents(writer, ctxt);
                writer.writeEndElement(sTypeName);
            }

            public void save(XMLWriter writer, String tag, XMLSerializationContext ctxt) throws IOException
            {
                writer.writeStartObjectElement(tag, "2", this, ctxt);
                saveContents(writer, ctxt);
                writer.writeEndElement(tag);
            }

            public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
            {
                writer.writeIntElement(XML_SORT_INDEX, this.sortIndex, null);
                writer.writeEnumElement(XML_SORT_ORDER, this.sortOrder, null);
            }

            public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
            {
            }

            public Object clone(boolean deepClone)
            {
                Sort sort = new Sort();
                this.copyTo(sort, deepClone);
                return sort;
            }

            public void copyTo(Object destObject, boolean deepCopy)
            {
                Sort destSort = (Sort) destObject;
                destSort.sortIndex = this.sortIndex;
                destSort.sortOrder = this.sortOrder;
            }

            public boolean hasContent(Object obj)
            {
                // instanceof is false for null, so a null argument returns false without a
                // separate check.
                if (!(obj instanceof Sort))
                {
                    return false;
                }
                Sort sort = (Sort) obj;
                if (this.sortIndex != sort.sortIndex)
                {
                    return false;
                }
                return CloneUtil.equalObjects(this.sortOrder, sort.sortOrder);
            }

            @Override
            public int hashCode()
            {
                final int prime = 31;
                int result = 1;
                result = prime * result + sortIndex;
                result = prime * result + ((sortOrder == null) ? 0 : sortOrder.hashCode());
                return result;
            }

            @Override
            public boolean equals(Object obj)
            {
                if (this == obj)
                {
                    return true;
                }
                if (obj == null)
                {
                    return false;
                }
                if (getClass() != obj.getClass())
                {
                    return false;
                }
                Sort other = (Sort) obj;
                if (sortIndex != other.sortIndex)
                {
                    return false;
                }
                if (sortOrder == null)
                {
                    if (other.sortOrder != null)
                    {
                        return false;
                    }
                }
                else if (!sortOrder.equals(other.sortOrder))
                {
                    return false;
                }
                return true;
            }
        }

        /**
         * The same constants serve both saveContents and readElement/createMember, so the written
         * element names and the names matched on load stay in step.
         */
        private static final String XML_LOV_UUID = "UUID";
        private static final String XML_LOV_LOVTYPE = "LOVType";
        private static final String XML_LOV_COLUMNS = "Columns";
        private static final String XML_LOV_VALUEINDEX = "ValueIndex";
        private static final String XML_LOV_SORTS = "Sorts";
        private static final String XML_LOV_FILTERFORMULATEXT = "FilterFormulaText";
        private static final String XML_LOV_HIERARCHYPATHINDEX = "HierarchyPathIndex";

        /**
         * These defaults belong to instances made by the no-argument constructor, used by clone
         * and by the XML loader, before copyTo or loading fills them.
         */
        private UUID uuid = null;
        private Type lovType = null;
        /**
         * -1 means not set yet; the setter later keeps it inside the column range.
         */
        private int valueIndex = -1;
        private ClonableList<IColumn> columns = new ClonableList<IColumn>();
        private ClonableList<ISort> sorts = new ClonableList<ISort>();
        private String filterFormulaText;
        private int hierarchyPathIndex = -1;

        public LOVInfo()
        {
        }

        /**
         * The order of calls matters: setValueIndex checks against the columns set just before it,
         * setSorts uses the new valueIndex for its default sort and checks indices against the
         * columns, and setHierarchyPathIndex needs the column count.
         */
        private LOVInfo(UUID uuid, Type lovType, List<? extends IColumn> columns, int valueIndex, List<ISort> sorts, String filterFormulaText, int hierarchyPathIndex)
        {
            this.uuid = uuid;
            this.lovType = lovType;
            this.setColumns(columns);
            this.setValueIndex(valueIndex);
            this.setSorts(sorts);
            this.setFilterFormulaText(filterFormulaText);
            this.setHierarchyPathIndex(hierarchyPathIndex);
        }

        private LOVInfo(ILOVInfo lovInfo)
        {
            // Routes the source's getters through the validating constructor, so the same checks
            // run on a copied descriptor.
            this(lovInfo.getUUID(), lovInfo.getLOVType(), lovInfo.getColumns(), lovInfo.getValueIndex(), lovInfo.getSorts(), lovInfo.getFilterFormulaText(), lovInfo.getHierarchyPathIndex());
        }

        public UUID getUUID()
        {
            return uuid;
        }

        public Type getLOVType()
        {
            return lovType;
        }

        public List<IColumn> getColumns()
        {
            // Callers get a read-only view; column changes must go through setColumns or
            // mergeDescriptionColumnsIfNecessary. getSorts, by contrast, returns the live list.
            return Collections.unmodifiableList(columns);
        }

        public void setColumns(List<? extends IColumn> columns)
        {
            // The check runs before clearing, so a rejected argument leaves the current columns in
            // place. valueIndex, sorts and hierarchyPathIndex are not checked again here.
            if (columns == null || columns.size() < 1)
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001496", "There must be at least one column");
            }
            this.columns.clear();
            this.columns.addAll(columns);
        }

        public void setValueIndex(int valueIndex)
        {
            // The range is the current column count, so columns must be set first; for example,
            // with 3 columns only 0, 1 and 2 are accepted.
            if (0 <= valueIndex && valueIndex < this.columns.size())
            {
                this.valueIndex = valueIndex;
            }
            else
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001497", "Invalid valueIndex");
            }
        }

        /**
         * When there are more than 2 columns, joins the visible description columns with " - " into a single description column. The value column is unchanged. If there is no visible
         * description column, only the value column is kept.
         */
        public void mergeDescriptionColumnsIfNecessary()
        {
            // The merger reads this LOV's columns and valueIndex, so it must run before they are
            // replaced. With two or fewer columns it returns this.columns itself, and the
            // reference comparison then skips the update; the merger's stored description index is
            // stale in that case and is not read.
            List<IColumn> newColumns = columnMerger.mergeDescriptionColumnsIfNecessary(columnAgent, this, this.columns);
            if (newColumns != this.columns)
            {
                setColumns(newColumns);
                // setColumns leaves valueIndex alone, and it may now point past the one- or
                // two-column result, so the adjustment must follow. The index is read right after
                // the merge because the merger keeps it in an instance field.
                adjustIndicesForSingleDescriptionAndValue(columnMerger.getDescriptionIndexAfterMerging());
            }
        }

        /**
         * One merger instance is shared by every LOVInfo, and its description index field is
         * overwritten by each merge call.
         */
        private static final DescriptionColumnMerger<IColumn> columnMerger = new DescriptionColumnMerger<IColumn>();
        private static final DescriptionColumnMerger.IAgent<IColumn> columnAgent = new DescriptionColumnMerger.IAgent<IColumn>()
        {

            public String getDescriptionStringFromColumn(IColumn column)
            {
                // Each description piece is the column title; for database columns that is
                // alias.field.
                return column.getTitle();
            }

            public IColumn getColumnFromDescriptionString(String descriptionString)
            {
                // The merged column is a visible string column with a new random UUID that the
                // user may not hide or show.
                return makeColumn(UUID.randomUUID(), descriptionString, PromptValueType.string, true, false);
            }
        };

        /**
         * Update the valueIndex, hierarchyPathIndex and sort column indices after the columns were merged into a single description and a value column.
         * 
         * @param descriptionIndex
         */
        private void adjustIndicesForSingleDescriptionAndValue(int descriptionIndex)
        {
            // we assume 2 columns, with one value and one description
            int newValueIndex = descriptionIndex == 0 ? 1 : 0;
            // Saved before valueIndex changes, since the hierarchy and sort remapping below must
            // recognise references to the old value position.
            int oldValueIndex = valueIndex;

            // set new valueIndex
            valueIndex = newValueIndex;

            // Decided from the hierarchyPathIndex that was in place before the merge. Example:
            // value 2, hierarchy 3 and descriptionIndex 0 give hierarchyPathIndex 0; hierarchy 2
            // gives 1.
            if (isHierarchical())
            {
                // 1) about hierarchy column's index: just make sure that the hierarchyPathIndex is set to
                // the description index after the merge. If it was already the value index, we make it
                // the new value index.
                hierarchyPathIndex = (hierarchyPathIndex == oldValueIndex) ? newValueIndex : descriptionIndex;
            }

            // 2) about sort indices, we make sure that they are not pointing to the old value index,
            // we make it the new value index
            ClonableList<ISort> newSorts = new ClonableList<ISort>();
            for (ISort sort : sorts)
            {
                // Any sort that pointed at the old value column follows it to the new value
                // position; every other sort points at the merged description. Example: old value
                // 2 and descriptionIndex 0 map a sort on column 2 to 1 and a sort on column 3 to
                // 0.
                int sortIndex = (sort.getSortIndex() == oldValueIndex) ? newValueIndex : descriptionIndex;
                newSorts.add(makeSort(sortIndex, sort.getSortOrder()));
            }
            // Assigned directly, bypassing setSorts' count and range checks.
            sorts = newSorts;
        }

        public int getValueIndex()
        {
            return valueIndex;
        }

        public int getHierarchyPathIndex()
        {
            return hierarchyPathIndex;
        }

        public void setHierarchyPathIndex(int hierarchyPathIndex)
        {
            // Only the upper bound is checked, so -1 and any other negative value are accepted and
            // mean not hierarchical.
            if (hierarchyPathIndex >= this.columns.size())
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001497", "Invalid valueIndex");
            }
            this.hierarchyPathIndex = hierarchyPathIndex;
        }

        public List<ISort> getSorts()
        {
            return sorts;
        }

        public void setSorts(List<ISort> sorts)
        {
            // add a default sort on the value column, if empty
            if (sorts == null || sorts.size() == 0)
            {
                this.sorts.clear();
                // The default sort points at valueIndex, so valueIndex must already be set; the
                // constructor sets it just before.
                this.sorts.add(makeSort(this.valueIndex, SortOrder.NoSort));
            }
            else
            {
                // Example: 2 columns with sorts on 0, 1 and 1 is rejected for having three sorts,
                // while duplicate indices within the limit are allowed.
                if (sorts.size() > columns.size())
                {
                    throw new ReportSDKIllegalArgumentException("CRSDK00001498", "The number of Sorts exceeds the number of columns");
                }
                for (ISort sort : sorts)
                {
                    int sortIndex = sort.getSortIndex();
                    // Every index must name an existing column; with 3 columns a sort on 5 or -1
                    // is rejected.
                    if (!(0 <= sortIndex && sortIndex < columns.size()))
                    {
                        throw new ReportSDKIllegalArgumentException("CRSDK00001499", "Invalid SortIndex");
                    }
                }
                // The list is replaced only after every check passes, so a rejected argument
                // leaves the old sorts intact.
                this.sorts.clear();
                this.sorts.addAll(sorts);
            }
        }

        public String getFilterFormulaText()
        {
            return filterFormulaText;
        }

        public void setFilterFormulaText(String filterFormulaText)
        {
            this.filterFormulaText = filterFormulaText;
        }

        public boolean isHierarchical()
        {
            // Any non-negative hierarchyPathIndex marks the LOV as hierarchical.
            return hierarchyPathIndex >= 0;
        }

        public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] loaded)
        {
            // Children are appended in document order without the setter checks, so a loaded LOV
            // keeps whatever column and sort lists the XML holds.
            Object newObject = ClassFactory.createObject(attrs, ctxt, loaded);

            if (eleName.equals(XML_LOV_SORTS))
            {
                if (newObject != null)
                {
                    sorts.add((ISort) newObject);
                }
            }
            else if (eleName.equals(XML_LOV_COLUMNS))
            {
                if (newObject != null)
                {
                    columns.add((IColumn) newObject);
                }
            }
            return newObject;
        }

        public void endElement(String eleName, Map<Object, Object> objState)
        {
        }

        public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
        {
            if (eleName.equals(XML_LOV_LOVTYPE))
            {
                // The LOV type is parsed from its saved text by Type.valueOf.
                lovType = ILOVInfo.Type.valueOf(sVal);
            }
            else if (eleName.equals(XML_LOV_UUID))
            {
                uuid = UUID.fromString(sVal);
            }
            else if (eleName.equals(XML_LOV_VALUEINDEX))
            {
                // Assigned directly; the column range is not checked on load.
                valueIndex = XMLConverter.getInt(sVal);
            }
            else if (eleName.equals(XML_LOV_FILTERFORMULATEXT))
            {
                filterFormulaText = sVal;
            }
            else if (eleName.equals(XML_LOV_HIERARCHYPATHINDEX))
            {
                this.hierarchyPathIndex = XMLConverter.getInt(sVal);
            }
        }

        public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
        {
            String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
            Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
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
            // uuid must be set before saving because toString is called on it directly. Each
            // column and each sort gets its own repeated element, which createMember appends back
            // in the same order.
            writer.writeTextElement(XML_LOV_UUID, uuid.toString(), null);
            writer.writeEnumElement(XML_LOV_LOVTYPE, this.lovType, null);
            for (IColumn col : this.columns)
            {
                writer.writeObjectElement(col, XML_LOV_COLUMNS, ctxt);
            }
            writer.writeIntElement(XML_LOV_VALUEINDEX, this.valueIndex, null);
            for (ISort sort : this.sorts)
            {
                writer.writeObjectElement(sort, XML_LOV_SORTS, ctxt);
            }
            writer.writeTextElement(XML_LOV_FILTERFORMULATEXT, this.filterFormulaText, null);
            writer.writeIntElement(XML_LOV_HIERARCHYPATHINDEX, this.hierarchyPathIndex, null);
        }

        public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
        {
        }

        public Object clone(boolean deepClone)
        {
            // The no-argument instance starts with its own empty lists, which copyTo may fill or
            // replace.
            LOVInfo lovInfo = new LOVInfo();
            this.copyTo(lovInfo, deepClone);
            return lovInfo;
        }

        @SuppressWarnings("unchecked")
        public void copyTo(Object destObject, boolean deepCopy)
        {
            LOVInfo destLOVInfo = (LOVInfo) destObject;
            destLOVInfo.uuid = this.uuid;
            destLOVInfo.lovType = this.lovType;
            destLOVInfo.valueIndex = this.valueIndex;
            destLOVInfo.filterFormulaText = this.filterFormulaText;
            destLOVInfo.hierarchyPathIndex = this.hierarchyPathIndex;

            // Only a deep copy gets separate lists: it copies into the destination's existing list
            // when CloneUtil allows, otherwise it installs a clone.
            if (this.sorts != null && deepCopy)
            {
                if (CloneUtil.canCopyTo(this.sorts, destLOVInfo.sorts))
                {
                    this.sorts.copyTo(destLOVInfo.sorts, deepCopy);
                }
                else
                {
                    destLOVInfo.sorts = (ClonableList<ISort>) this.sorts.clone(deepCopy);
                }
            }
            else
            {
                // For a shallow copy the destination shares this list instance, so changes made
                // through either object show in both.
                destLOVInfo.sorts = this.sorts;
            }

            if (this.columns != null && deepCopy)
            {
                if (CloneUtil.canCopyTo(this.columns, destLOVInfo.columns))
                {
                    this.columns.copyTo(destLOVInfo.columns, deepCopy);
                }
                else
                {
                    destLOVInfo.columns = (ClonableList<IColumn>) this.columns.clone(deepCopy);
                }
            }
            else
            {
                destLOVInfo.columns = this.columns;
            }
        }

        public boolean hasContent(Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            if (!(obj instanceof LOVInfo))
            {
                return false;
            }

            LOVInfo lovInfo = (LOVInfo) obj;
            if (!CloneUtil.equalObjects(this.uuid, lovInfo.uuid))
            {
                return false;
            }
            // Reference comparison is used for the type, while uuid and the filter text go through
            // CloneUtil.equalObjects.
            if (this.lovType != lovInfo.lovType)
            {
                return false;
            }
            if (this.valueIndex != lovInfo.valueIndex)
            {
                return false;
            }
            if (this.hierarchyPathIndex != lovInfo.hierarchyPathIndex)
            {
                return false;
            }
            if (!CloneUtil.hasContent(this.sorts, lovInfo.sorts))
            {
                return false; // Has Content check, could be null
            }
            if (!CloneUtil.hasContent(this.columns, lovInfo.columns))
            {
                return false; // Has Content check, could be null
            }
            if (!CloneUtil.equalObjects(this.filterFormulaText, lovInfo.filterFormulaText))
            {
                return false;
            }
            return true;
        }

    }

    /**
     * This helper consolidates the code for the ILOVInfo mergeDescriptionColumnsIfNecessary method.
     * 
     * Simply put in the LOVInfo's list of columns(originalColumns), and it will return a list with the value column and a single merged description column, or the original list if it has no
     * more than 2 columns.
     * 
     * @param <T> The type of values that will be returned in the list
     */
    public static final class DescriptionColumnMerger<T>
    {

        /**
         * Agent call back methods
         * 
         * @param <T> This is what is returned in the list if merged.
         */
        public interface IAgent<T>
        {
            /**
             * Return the description string from the column
             */
            String getDescriptionStringFromColumn(T column);

            /**
             * Create a new column with the given title
             * 
             * @param descriptionString
             */
            T getColumnFromDescriptionString(String descriptionString);
        }

        private int descriptionIndexAfterMerging;

        /**
         * This does the merging.
         * 
         * @param agent The call back agent
         * @param lovInfo supply an LOVInfo object
         * @param originalColumns the list of T matching the columns of this LOVInfo object
         * @return The list of T with the value column and a single merged description column, or only the value column if there is no visible description column. If there are less than 3
         *         columns to start with, the original list is returned untouched.
         */
        public List<T> mergeDescriptionColumnsIfNecessary(IAgent<T> agent, ILOVInfo lovInfo, List<T> originalColumns)
        {
            int numColumns = originalColumns.size();
            // Runs only when assertions are enabled (-ea); originalColumns must match the LOV's
            // columns one for one, since visibility is read from one list and titles from the
            // other.
            assert lovInfo.getColumns().size() == numColumns : "Unexpected number of columns";

            // If there are less than 3 columns to start with, there is no need
            // to merge
            if (numColumns <= 2)
            {
                // The same list instance is returned and descriptionIndexAfterMerging keeps
                // whatever the previous call left, so callers must detect this case by reference
                // before reading it.
                return originalColumns;
            }
            int valueIndex = lovInfo.getValueIndex();

            StringBuilder descriptionBuilder = new StringBuilder();
            boolean hasVisibleDescription = false;
            int index = 0;
            // Visibility comes from the LOV's columns while the text comes from originalColumns at
            // the same position. Example: [V, B visible, C hidden, D visible] with value 0 builds
            // "B - D".
            for (ILOVInfo.IColumn column : lovInfo.getColumns())
            {
                if (index != valueIndex)
                {
                    if (column.isInitiallyVisible())
                    {
                        if (hasVisibleDescription)
                        {
                            // The separator goes only between pieces, never before the first one.
                            descriptionBuilder.append(" - ");
                        }
                        else
                        {
                            hasVisibleDescription = true;
                        }
                        descriptionBuilder.append(agent.getDescriptionStringFromColumn(originalColumns.get(index)));
                    }
                }
                index++;
            }

            List<T> newColumns = new ArrayList<T>(2);
            T valueColumn = originalColumns.get(valueIndex);
            // Reset so that the no-visible-description outcome reports -1.
            descriptionIndexAfterMerging = -1;

            if (hasVisibleDescription)
            {
                // Set the description index to be the opposite of the value
                descriptionIndexAfterMerging = (lovInfo.getValueIndex() == 0) ? 1 : 0;

                for (int i = 0; i < 2; i++)
                {
                    // Builds the two-entry list in index order, putting the merged description at
                    // its chosen slot and the original value column object in the other.
                    newColumns.add(i == descriptionIndexAfterMerging ? agent.getColumnFromDescriptionString(descriptionBuilder.toString()) : valueColumn);
                }
            }
            else
            {
                // With every description hidden only the value column remains, so the result has a
                // single column at index 0.
                newColumns.add(valueColumn);
            }

            return newColumns;
        }

        /**
         * @return -1 if there was no visible description column, otherwise the index of the merged description column.
         */
        public int getDescriptionIndexAfterMerging()
        {
            return descriptionIndexAfterMerging;
        }

    }

    /**
     * LOVInfo plus a row limit and two flags. It inherits save, so the runtime class name tags the
     * element as LOVMetadata, and saveContents adds the three values after the LOVInfo content.
     */
    public static final class LOVMetadata extends LOVInfo implements ILOVInfo.ILOVMetadata
    {
        private static final String XML_MAX_ROW_COUNT = "MaxRowCount";
        private static final String XML_CAN_USE_SAVED_DATA = "CanUseSavedData";
        private static final String XML_NEEDS_LOGON = "NeedsLogon";

        private int maxRowCount;
        private boolean canUseSavedData;
        private boolean needsLogon;

        public LOVMetadata()
        {
        }

        public LOVMetadata(ILOVInfo lovInfo, int maxRowCount, boolean canUseSavedData, boolean needsLogon)
        {
            // Runs the full LOVInfo validation on the source's state before the three metadata
            // values are stored.
            super(lovInfo);
            this.maxRowCount = maxRowCount;
            this.canUseSavedData = canUseSavedData;
            this.needsLogon = needsLogon;

        }

        public int getMaxRowCount()
        {
            return this.maxRowCount;
        }

        public boolean canUseSavedData()
        {
            return this.canUseSavedData;
        }

        public boolean needsLogon()
        {
            return this.needsLogon;
        }

        @Override
        public void readElement(String eleName, String val, Attributes attrs, Map<Object, Object> objState)
        {
            // The LOVInfo fields are handled first; the metadata names differ from LOVInfo's, so
            // each element sets one field.
            super.readElement(eleName, val, attrs, objState);
            if (eleName.equals(XML_MAX_ROW_COUNT))
            {
                this.maxRowCount = XMLConverter.getInt(val);
            }
            else if (eleName.equals(XML_CAN_USE_SAVED_DATA))
            {
                this.canUseSavedData = XMLConverter.getBooleanValue(val);
            }
            else if (eleName.equals(XML_NEEDS_LOGON))
            {
                this.needsLogon = XMLConverter.getBooleanValue(val);
            }
        }

        @Override
        public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
        {
            // The LOVInfo content is written first so the loader restores the base state and then
            // the metadata values.
            super.saveContents(writer, ctxt);
            writer.writeIntElement(XML_MAX_ROW_COUNT, this.maxRowCount, null);
            writer.writeBooleanElement(XML_CAN_USE_SAVED_DATA, this.canUseSavedData, null);
            writer.writeBooleanElement(XML_NEEDS_LOGON, this.needsLogon, null);
        }

        @Override
        public Object clone(boolean deepClone)
        {
            // Builds a LOVMetadata rather than a plain LOVInfo, so copyTo's cast to LOVMetadata
            // holds.
            LOVMetadata lovMetadata = new LOVMetadata();
            this.copyTo(lovMetadata, deepClone);
            return lovMetadata;
        }

        @Override
        public void copyTo(Object destObject, boolean deepCopy)
        {
            // The base copy handles identity, indices, filter, columns and sorts with the same
            // deep or shallow rules; the destination must be a LOVMetadata.
            super.copyTo(destObject, deepCopy);
            LOVMetadata lovMetadata = (LOVMetadata) destObject;
            lovMetadata.maxRowCount = this.maxRowCount;
            lovMetadata.canUseSavedData = this.canUseSavedData;
            lovMetadata.needsLogon = this.needsLogon;
        }

        @Override
        public boolean hasContent(Object obj)
        {
            // Checked before the base comparison so a plain LOVInfo is never treated as matching
            // metadata.
            if (!(obj instanceof LOVMetadata))
            {
                return false;
            }
            if (!super.hasContent(obj))
            {
                return false;
            }
            LOVMetadata lovMetaData = (LOVMetadata) obj;
            if (this.maxRowCount != lovMetaData.maxRowCount)
            {
                return false;
            }
            if (this.canUseSavedData != lovMetaData.canUseSavedData)
            {
                return false;
            }
            return this.needsLogon == lovMetaData.needsLogon;

        }

        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            // Mixes only the scalar fields compared by hasContent and leaves out columns and
            // sorts, so equal instances still hash the same even though the lists are compared
            // separately.
            result = prime * result + ((getUUID() == null) ? 0 : getUUID().hashCode());
            result = prime * result + ((getLOVType() == null) ? 0 : getLOVType().hashCode());
            result = prime * result + getValueIndex();
            result = prime * result + getHierarchyPathIndex();
            result = prime * result + ((getFilterFormulaText() == null) ? 0 : getFilterFormulaText().hashCode());
            result = prime * result + this.maxRowCount;
            result = prime * result + (this.canUseSavedData ? 1231 : 1237);
            result = prime * result + (this.needsLogon ? 1231 : 1237);
            return result;
        }

        @Override
        public boolean equals(Object obj)
        {
            // Equality is delegated to hasContent, which also compares the inherited LOVInfo
            // state. hashCode uses only fields that hasContent compares, so equal LOVMetadata
            // instances hash the same.
            return this.hasContent(obj);
        }        

    }

}
