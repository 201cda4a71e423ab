/*
 * Converts two integer type codes into a ConfidenceLevel using FieldHelper's conversion rules;
 * instances come only from create().
 */
package com.dranetor.client.helper;

import com.torvevia.priterio.fieldmatching.ConfidenceLevel;
import com.torvevia.priterio.fieldmatching.ITypeConversionAffinity;
import com.dranetor.sdk.occa.report.data.FieldValueType;


public class FieldTypeConversionAffinity implements ITypeConversionAffinity
{
    private FieldTypeConversionAffinity()
    {
    }

    public static FieldTypeConversionAffinity create()
    {
        return new FieldTypeConversionAffinity();
    }

    public ConfidenceLevel getAffinity(int from, int to)
    {
        FieldValueType fromType = FieldValueType.from_int(from);
        FieldValueType toType = FieldValueType.from_int(to);
        ConfidenceLevel level;
        // A direct conversion is a full match. Otherwise the table score is the confidence
        // (currency to number gives 0.6), and a pair with no score is no match.
        if(FieldHelper.hasDirectConversion(fromType, toType))
            level = ConfidenceLevel.getFullMatch();
        else
        {
            Float affinity = FieldHelper.getCoercionAffinity(fromType, toType);
            if(affinity == null)
                level = ConfidenceLevel.getNoMatch();
            else 
                level = ConfidenceLevel.create(affinity.floatValue());
        }
        return level;
    }
}
