/*
 * Declares a named, describable property whose value is held both as a typed CrystalValue with its
 * ValueType and as a plain Object, and which can hold child properties of the same type. The
 * read-only, persistence and system-property setters take no argument, so through this interface
 * those marks can only be switched on, never cleared.
 */
package com.dranetor.reports.datafoundation.interfaces;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

import java.util.List;

public abstract interface IDFProperty
{
    public abstract String getName();

    public abstract String getLocalizedName();

    public abstract void setLocalizedName(String description);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    public abstract CrystalValue getValue();

    public abstract void setValue(CrystalValue crystalvalue);

    public abstract ValueType getDataType();

    public abstract void setDataType(ValueType valuetype);

    /**
     * Children are again IDFProperty, so one property can head a tree of properties.
     */
    public abstract List<IDFProperty> getChildProperties();

    public abstract void setObjectValue(Object object);

    public abstract Object getObjectValue();

    public abstract boolean compare(Object object, CompareOptions compareoptions);

    public abstract boolean getHasReadOnlyMembers();

    public abstract boolean getHasReadOnlyValue();

    public abstract boolean getIsPassword();

    public abstract boolean getShouldPersist();

    public abstract boolean getIsSystemProperty();

    public abstract void setHasReadOnlyMembers();

    public abstract void setHasReadOnlyValue();

    public abstract void setIsSystemProperty();

    public abstract void setDoNotPersist();
}
