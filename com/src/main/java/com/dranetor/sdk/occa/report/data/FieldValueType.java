/*
 * Represents each field value type as one shared instance that wraps a fixed integer code, and
 * converts between that code, logical names, variant-type names and the `ValueType` codes of
 * another package. The private constructor is called only by the static fields here, so each code
 * has exactly one instance and the conversion methods return those same objects. Lookups by code
 * (`from_int`, `ConvertToFieldValueType`) throw `ReportSDKIndexOutOfBoundsException` for unmapped
 * codes. Lookup by name (`from_string`) never throws on a non-null argument and falls back to
 * `unknownField`. The codes run 0–15, then 20–26, then 250 and 255, leaving gaps that the code
 * lookups reject.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Enum defining the types that can be used to store value.
 */

public final class FieldValueType
{
    /**
     *  Numeric:    signed byte (8 bit)
     */
    public static final int _int8sField         = 0;

    /**
     *  Numeric:    unsigned byte (8 bit)
     */
    public static final int _int8uField         = 1;

    /**
     *  Numeric:    short (16-bit)
     */
    public static final int _int16sField        = 2;

    /**
     *  Numeric:    unsigned short (16-bit)
     */
    public static final int _int16uField        = 3;

    /**
     *  Numeric:    long (32-bit)
     */
    public static final int _int32sField        = 4;

    /**
     *  Numeric:    unsigned long (32-bit)
     */
    public static final int _int32uField        = 5;

    /**
     *  Numeric:    double (64-bit)
     */
    public static final int _numberField        = 6;

    /**
     *  Numeric:    currency (64-bit)
     */
    public static final int _currencyField      = 7;

    /**
     *  Boolean
     */
    public static final int _booleanField       = 8;

    /**  Date  */
    public static final int _dateField          = 9;

    /**  Time  */
    public static final int _timeField          = 10;

    /**
     *  Single byte, fixed length string
     */
    public static final int _stringField        = 11;

    /**
     *  Single byte, variable length memo field (very long)
     */
    public static final int _transientMemoField = 12;

    /**
     *  Single byte, variable length memo field (very long, persistent)
     */
    public static final int _persistentMemoField = 13;

    /**
     *  Variable length opaque data. (very long)
     */
    public static final int _blobField          = 14;

    /**
     *  Date and time.
     */
    public static final int _dateTimeField      = 15;

    /**
     *  Windows bitmap.
     */
    public static final int _bitmapField        = 20;

    /**
     *  Windows icon.
     */
    public static final int _iconField          = 21;

    /**
     *  Picture file.
     */
    public static final int _pictureField       = 22;

    /**
     *  OLE bitmap.
     */
    public static final int _oleField           = 23;

    /**
     *  Chart report object.
     */
    public static final int _chartField         = 24;

    /**
     *  Group instance.
     */
    public static final int _groupInstanceField = 25;

    /**
     *  Database member.
     */
    public static final int _memberField        = 26;

    /**
     *  Data Type same as InputField Type.
     */
    public static final int _sameAsInputField   = 250;

    /**
     *  Unknown type.
     */
    public static final int _unknownField       = 255;

    /**
     * These are the only instances that can exist, and every lookup method returns one of them, so
     * two values of this type with the same code are the same object.
     */
    public static final FieldValueType int8sField                   = new FieldValueType(_int8sField);
    public static final FieldValueType int8uField                   = new FieldValueType(_int8uField);
    public static final FieldValueType int16sField                  = new FieldValueType(_int16sField);
    public static final FieldValueType int16uField                  = new FieldValueType(_int16uField);
    public static final FieldValueType int32sField                  = new FieldValueType(_int32sField);
    public static final FieldValueType int32uField                  = new FieldValueType(_int32uField);
    public static final FieldValueType numberField                  = new FieldValueType(_numberField);
    public static final FieldValueType currencyField                = new FieldValueType(_currencyField);
    public static final FieldValueType booleanField                 = new FieldValueType(_booleanField);
    public static final FieldValueType dateField                    = new FieldValueType(_dateField);
    public static final FieldValueType timeField                    = new FieldValueType(_timeField);
    public static final FieldValueType stringField                  = new FieldValueType(_stringField);
    public static final FieldValueType transientMemoField           = new FieldValueType(_transientMemoField);
    public static final FieldValueType persistentMemoField          = new FieldValueType(_persistentMemoField);
    public static final FieldValueType blobField                    = new FieldValueType(_blobField);
    public static final FieldValueType dateTimeField                = new FieldValueType(_dateTimeField);
    public static final FieldValueType bitmapField                  = new FieldValueType(_bitmapField);
    public static final FieldValueType iconField                    = new FieldValueType(_iconField);
    public static final FieldValueType pictureField                 = new FieldValueType(_pictureField);
    public static final FieldValueType oleField                     = new FieldValueType(_oleField);
    public static final FieldValueType chartField                   = new FieldValueType(_chartField);
    /**
     * `isPrimitiveType` treats this instance as non-primitive because its code, 250, is above
     * `_stringField` and is not `_dateTimeField`.
     */
    public static final FieldValueType sameAsInputField             = new FieldValueType(_sameAsInputField);
    public static final FieldValueType unknownField                 = new FieldValueType(_unknownField);
    /**
     *  GroupInstance field will be an array of var's (kVT_VARIANT type)
     */
    public static final FieldValueType groupInstanceField           = new FieldValueType(_groupInstanceField);
    /**
     *  Member field for distinguishing Between a DB and a Formula Field
     */
    public static final FieldValueType memberField                  = new FieldValueType(_memberField);


    /**
     * Returns the field value type for the given integer value.
     */
    public static final FieldValueType from_int(int i)
    {
        // Every instance's code has a case here, so `from_int(t.value())` returns `t` itself for
        // every shared instance; for example `from_int(15)` yields `dateTimeField`.
        switch(i)
        {
            case _int8sField:
                return int8sField;

            case _int8uField:
                return int8uField;

            case _int16sField:
                return int16sField;

            case _int16uField:
                return int16uField;

            case _int32sField:
                return int32sField;

            case _int32uField:
                return int32uField;

            case _numberField:
                return numberField;

            case _currencyField:
                return currencyField;

            case _booleanField:
                return booleanField;

            case _dateField:
                return dateField;

            case _timeField:
                return timeField;

            case _stringField:
                return stringField;

            case _transientMemoField:
                return transientMemoField;

            case _persistentMemoField:
                return persistentMemoField;

            case _blobField:
                return blobField;

            case _dateTimeField:
                return dateTimeField;

            case _bitmapField:
                return bitmapField;

            case _iconField:
                return iconField;

            case _pictureField:
                return pictureField;

            case _oleField:
                return oleField;

            case _chartField:
                return chartField;

            case _groupInstanceField:
                return groupInstanceField;

            case _memberField:
                return memberField;

            case _sameAsInputField:
                return sameAsInputField;

            case _unknownField:
                return unknownField;

            default:
                // Unlisted codes, such as the gap values 16 to 19, or 27, throw instead of mapping
                // to `unknownField`, so callers passing raw integers must expect the exception.
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001911");
        }
    }

    /**
     * Converts a string to a field value type.
     */
    public static final FieldValueType from_string(String sVal)
    {
        // The matching is exact and case-sensitive, and a null `sVal` throws
        // `NullPointerException` at this first `equals`. Every name that `toString()` produces is
        // accepted, including "unknown" through the final else, so `from_string(t.toString())`
        // gives back `t` for every instance.
        if (sVal.equals("xsd:byte") || sVal.equals("int8s"))
        {
            return int8sField;
        }
        else if (sVal.equals("xsd:unsignedByte") || sVal.equals("int8u"))
        {
            return int8uField;
        }
        else if (sVal.equals("xsd:short") || sVal.equals("int16s"))
        {
            return int16sField;
        }
        else if (sVal.equals("xsd:unsignedShort") || sVal.equals("int16u"))
        {
            return int16uField;
        }
        else if (sVal.equals("xsd:long") || sVal.equals("int32s"))
        {
            return int32sField;
        }
        else if (sVal.equals("xsd:unsignedLong") || sVal.equals("int32u"))
        {
            return int32uField;
        }
        else if (sVal.equals("xsd:decimal") || sVal.equals("number"))
        {
            // Both "xsd:decimal" and "number" map here, so the "number" that `toVariantTypeString`
            // emits for `currencyField` reads back as `numberField`; currency has only the single
            // alias "currency".
            return numberField;
        }
        else if (sVal.equals("currency"))
        {
            return currencyField;
        }
        else if (sVal.equals("xsd:boolean") || sVal.equals("boolean"))
        {
            return booleanField;
        }
        else if (sVal.equals("xsd:date") || sVal.equals("date"))
        {
            return dateField;
        }
        else if (sVal.equals("xsd:time") || sVal.equals("time"))
        {
            return timeField;
        }
        else if (sVal.equals("xsd:string"))
        {
            // Only "xsd:string" is accepted, so the plain "string" produced by
            // `toVariantTypeString` falls through to `unknownField`.
            return stringField;
        }
        else if (sVal.equals("transientMemo") || sVal.equals("transientmemo"))
        {
            return transientMemoField;
        }
        else if (sVal.equals("persistentMemo") || sVal.equals("persistentmemo"))
        {
            return persistentMemoField;
        }
        else if (sVal.equals("blob"))
        {
            return blobField;
        }
        else if (sVal.equals("xsd:dateTime") || sVal.equals("datetime"))
        {
            // The alias is the lower-case "datetime". The "dateTime" emitted by
            // `toVariantTypeString` for date, time and dateTime types does not match it and ends
            // in `unknownField`.
            return dateTimeField;
        }
        else if (sVal.equals("bitmap"))
        {
            return bitmapField;
        }
        else if (sVal.equals("icon"))
        {
            return iconField;
        }
        else if (sVal.equals("picture"))
        {
            return pictureField;
        }
        else if (sVal.equals("ole"))
        {
            return oleField;
        }
        else if (sVal.equals("chart"))
        {
            return chartField;
        }
        else if (sVal.equals("sameAsInputField") || sVal.equals("sameasinputfield"))
        {
            // Both the camel-case and the all-lower-case spellings are accepted, while `toString`
            // writes only the camel-case form.
            return sameAsInputField;
        }
        else if (sVal.equals("groupInstance") || sVal.equals("groupinstance") || sVal.equals("groupInstanceField"))
        {
            // Three spellings are accepted here, and `toString` writes the third,
            // "groupInstanceField".
            return groupInstanceField;
        }
        else if (sVal.equals("memberField"))
        {
            return memberField;
        }
        else
        {
            // Any other text, such as "i1" from `toVariantTypeString` or a different
            // capitalisation like "Blob", returns `unknownField` rather than throwing.
            return unknownField;
        }
    }


    /**
     * Returns true if the field value is a primitive type
     */
    public static final boolean isPrimitiveType( FieldValueType type )
    {
        // The test depends on the numeric layout of the codes. Codes 0 to 11 (int8s through
        // string) and 15 (dateTime) are primitive, while 12 to 14 (memos, blob), 20 to 26 and
        // 250/255 are not. For example, `blobField` (14) gives false and `dateTimeField` (15)
        // gives true. A null `type` throws `NullPointerException`.
        if ( type.value() <= _stringField || type.value() == _dateTimeField )
            return true;
        else
            return false;
    }

    /**
     * Returns the string (logical) name of this field value types
     */
    public String toString()
    {
        // Each shared instance has its own case; the default branch shares the "unknown" result,
        // so only a code not listed here would reach it.
        switch(_value)
        {
            case _int8sField:
                return "xsd:byte";

            case _int8uField:
                return "xsd:unsignedByte";

            case _int16sField:
                return "xsd:short";

            case _int16uField:
                return "xsd:unsignedShort";

            case _int32sField:
                return "xsd:long";

            case _int32uField:
                return "xsd:unsignedLong";

            case _numberField:
                return "xsd:decimal";

            case _currencyField:
                return "currency";

            case _booleanField:
                return "xsd:boolean";

            case _dateField:
                return "xsd:date";

            case _timeField:
                return "xsd:time";

            case _stringField:
                return "xsd:string";

            case _transientMemoField:
                return "transientMemo";

            case _persistentMemoField:
                return "persistentMemo";

            case _blobField:
                return "blob";

            case _dateTimeField:
                return "xsd:dateTime";

            case _bitmapField:
                return "bitmap";

            case _iconField:
                return "icon";

            case _pictureField:
                return "picture";

            case _oleField:
                return "ole";

            case _chartField:
                return "chart";

            case _groupInstanceField:
                return "groupInstanceField";

            case _memberField:
                return "memberField";

            case _sameAsInputField:
                return "sameAsInputField";

            case _unknownField:
            default:
                return "unknown";

        }
    }

    /**
     * Returns the VariantType string for this type, or the logical name
     * if there is no matching VariantType.
     */
    public String toVariantTypeString()
    {
        // The mapping is many-to-one, so the result cannot be parsed back reliably. Number and
        // currency both give "number", and date, time and dateTime all give "dateTime".
        switch(value())
        {
            case _int8sField:
                return "i1";

            case _int8uField:
                return "ui1";

            case _int16sField:
                return "i2";

            case _int16uField:
                return "ui2";

            case _int32sField:
                return "i4";

            case _int32uField:
                return "ui4";

            case _numberField:
            // `currencyField` falls through to the numeric branch, so its variant string loses the
            // currency distinction.
            case _currencyField:
                return "number";

            case _booleanField:
                return "boolean";

            case _stringField:
                return "string";

            // Date, time and dateTime share one variant name, so the result alone cannot tell them
            // apart.
            case _dateField :
            case _timeField :
            case _dateTimeField :
                return "dateTime";

            default:
                // Types without a variant name, such as memos, blob, bitmap, icon, picture, ole,
                // chart, group instance, member, sameAsInput and unknown, reuse their logical
                // name; for example, `blobField` gives "blob".
                return toString();
        }
    }

    /*
     * Returns the integer value of this member
     */
    public int value()
    {
        // The code never changes after construction because `_value` has no setter, so it can
        // serve as a stable key and round-trip through `from_int`.
        return _value;
    }

    /*
     * Returns the Field Value enum based on the passed value type enum
     */
    public static FieldValueType ConvertToFieldValueType( ValueType type )
    {
        // The dispatch uses the integer code of the given `ValueType`; a null `type` throws
        // `NullPointerException` here.
        switch ( type.value() )
        {
            case ValueType._boolean: return booleanField;
            case ValueType._int8s: return int8sField;
            case ValueType._int8u: return int8uField;
            case ValueType._int16s: return int16sField;
            case ValueType._int16u: return int16uField;
            case ValueType._int32s: return int32sField;
            case ValueType._int32u: return int32uField;
            case ValueType._number: return numberField;
            case ValueType._currency: return currencyField;
            case ValueType._string: return stringField;
            // `ValueType` memo always becomes `persistentMemoField`; this method never returns
            // `transientMemoField`.
            case ValueType._memo: return persistentMemoField;
            case ValueType._time: return timeField;
            case ValueType._dateTime: return dateTimeField;
            case ValueType._date: return dateField;
            case ValueType._blob: return blobField;
            // Besides the named `ValueType` constants, the raw codes 255, 16, 17 and 18 are
            // matched by literal value. 16 folds into `numberField`, and 17 and 18 fold into the
            // 32-bit integer types, so several source codes can share one result.
            case 255: return unknownField;
            case 16: return numberField;
            case 17: return int32sField;
            case 18: return int32uField;
            case ValueType._sameAsInput: return sameAsInputField;
            case ValueType._member: return memberField;
        }
        // Any code without a case lands here. The switch has no branch that returns bitmap, icon,
        // picture, ole, chart, group instance or transient memo, so those types never come out of
        // this conversion.
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002640");
    }





    /**
     *   Enum Constructor (hidden)
     */
    private FieldValueType(int value)
    {
        // Called only by the static field initializers of this class, so new type codes must be
        // added there and in each switch.
        _value = value;
    }


    /**
     * The field initializer runs before the constructor body, which then overwrites the 0 with the
     * real code.
     */
    private int _value = 0;


} /* class FieldValueType */
