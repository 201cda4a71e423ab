/*
 * Interfaces for a list-of-values definition and its parts, all XML-serializable and clonable. A
 * definition has a UUID and a kind from the nested Type. It holds lists of columns and sorts, two
 * column indexes, a filter formula text and a hierarchy flag. Rows keep the value-column value
 * apart from the description-column values. ILOVMetadata extends the definition with a row limit
 * and flags for saved data and logon.
 */
package com.torvevia.lov;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueType;

import java.util.List;
import java.util.UUID;

/**
 * The definition of a list of values: its columns, which column holds the value, its sorts, its
 * filter and, for a hierarchical list, the column that holds the path.
 */
public interface ILOVInfo extends IXMLSerializable, IClone
{
    /**
     * Kind of list returned by getLOVType; the three values are used as they stand.
     */
    public enum Type
    {
        CRStatic,
        CRDynamic,
        DSL
    }

    /**
     * Title, value type and both visibility flags can be changed through setters after the column
     * is built.
     */
    public interface IColumn extends IXMLSerializable, IClone
    {
        public UUID getUUID();
        public String getLowerUUIDFullName();
        public String getTitle();
        public void setTitle(String title);
        public PromptValueType getValueType();
        public void setValueType(PromptValueType valueType);
        public boolean isUserAllowedToChangeVisibility();
        public void setUserAllowedToChangeVisibility(boolean userAllowedToChangeVisibility);
        public boolean isInitiallyVisible();
        public void setInitiallyVisible(boolean initiallyVisible);
    }

    /**
     * Adds the table alias, field name, length and int attributes of a column read from a
     * database, plus a flag marking the member value column.
     */
    public interface IDBFieldColumn extends IColumn
    {
        public String getTableAlias();
        public void setTableAlias(String tableAlias);
        public String getFieldName();
        public void setFieldName(String fieldName);
        public String getFullName();
        public int getLength();
        public void setLength(int length);
        public int getAttributes();
        public void setAttributes(int attributes);
        public boolean isMemberValueColumn();
        public void setIsMemberValueColumn(boolean isMemberValueColumn);
    }

    /**
     * Read-only: a sort index and its order, with no setters.
     */
    public interface ISort extends IXMLSerializable, IClone
    {
        public int getSortIndex();
        public SortOrder getSortOrder();
    }

    public interface IRow extends IXMLSerializable, IClone
    {
        public IPromptValue.IDiscrete getValueFromValueColumn();
        public List<IPromptValue.IDiscrete> getValuesFromDescriptionColumns();
    }

    /**
     * Because it extends ILOVInfo, metadata carries the whole definition as well as these fetch
     * settings.
     */
    public interface ILOVMetadata extends ILOVInfo
    {
        public int getMaxRowCount();
        public boolean canUseSavedData();
        public boolean needsLogon();
    }

    public UUID getUUID();
    public Type getLOVType();
    public List<IColumn> getColumns();
    public int getValueIndex();
    public int getHierarchyPathIndex();
    public List<ISort> getSorts();
    public String getFilterFormulaText();
    public boolean isHierarchical();
}
