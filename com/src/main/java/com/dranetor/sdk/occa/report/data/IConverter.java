package com.dranetor.sdk.occa.report.data;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

import java.util.TimeZone;

/**
 * This class provides a collection of interfaces that field converters implement. It is generally used for internal purposes.
 *
 */
public interface IConverter
{
    /**
     * Maps an engine ValueType to the SDK's FieldValueType.
     */
    public interface IValueTypeConverter
    {
        public FieldValueType valueTypeToFieldValueType(ValueType valueType);
    }


    /**
     * Turns an engine CrystalValue into an SDK IValue, given its value type, name and time zone.
     */
    public interface ICrystalValueConverter
    {
        public IValue crystalValueToEROMParameterValue(CrystalValue currentValue, ValueType valueType, String name, TimeZone timeZone);
    }
}
