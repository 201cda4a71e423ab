/*
 * Represents the link operators as a fixed set of twelve shared instances, each holding one
 * integer code, with a private constructor so no other instances can exist. The codes convert back
 * to instances through from_int, and the display names convert back through from_string. toString
 * produces exactly the names that from_string accepts, which lets an operator be written as text
 * and read back. Because every operator is a single shared instance, callers such as FieldLink
 * compare operators by reference rather than with equals.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Comparison operators for linking two fields in a Java type-safe way.
 */
public final class FieldLinkOperator
{
    /**
     * Comparison operations.
     */
    public final static int _equalLink = 0x0004;
    /**
     * Comparison codes double from 0x0004 up to 0x0080, so each code is a distinct single bit.
     */
    public final static int _notEqualLink = 0x0008;
    public final static int _lessThanLink = 0x0010;
    public final static int _lessOrEqualLink = 0x0020;
    public final static int _greaterThanLink = 0x0040;
    public final static int _greaterOrEqualLink = 0x0080;
    /**
     * Logical operations.
     */
    public final static int _andLink = 0x0001;
    /**
     * Logical codes use the two lowest bits, 0x0001 and 0x0002, below every comparison code.
     */
    public final static int _orLink = 0x0002;
    /**
     * Arithmetic operations.
     */
    public final static int _plusLink = 0x0100;
    /**
     * Arithmetic codes continue the doubling from 0x0100 to 0x0800, so no two operators share a
     * bit.
     */
    public final static int _minusLink = 0x0200;
    public final static int _multiplyLink = 0x0400;
    public final static int _divideLink = 0x0800;

    /**
     * These twelve fields are the only instances the private constructor ever builds, which is why
     * reference equality is enough to compare operators.
     */
    public final static FieldLinkOperator equalLink = new FieldLinkOperator(_equalLink);
    public final static FieldLinkOperator greaterThanLink = new FieldLinkOperator(_greaterThanLink);
    public final static FieldLinkOperator lessThanLink = new FieldLinkOperator(_lessThanLink);
    public final static FieldLinkOperator greaterOrEqualLink = new FieldLinkOperator(
                                                                                     _greaterOrEqualLink);
    public final static FieldLinkOperator lessOrEqualLink = new FieldLinkOperator(
                                                                                  _lessOrEqualLink);
    public final static FieldLinkOperator notEqualLink = new FieldLinkOperator(_notEqualLink);
    public final static FieldLinkOperator andLink = new FieldLinkOperator(_andLink);
    public final static FieldLinkOperator orLink = new FieldLinkOperator(_orLink);
    public final static FieldLinkOperator plusLink = new FieldLinkOperator(_plusLink);
    public final static FieldLinkOperator minusLink = new FieldLinkOperator(_minusLink);
    public final static FieldLinkOperator multiplyLink = new FieldLinkOperator(_multiplyLink);
    public final static FieldLinkOperator divideLink = new FieldLinkOperator(_divideLink);

    /**
     * The initializer is always overwritten, because the constructor assigns its argument.
     */
    private int _value = _equalLink;

    private FieldLinkOperator(int value)
    {
        this._value = value;
    }

    /**
     * Creates a <code>FieldLinkOperator</code> object from an integer.
     * 
     * @param i The integer.
     * @return The <code>FieldLinkOperator</code> object.
     * @exception ReportSDKIndexOutOfBoundsException if <code>i</code> is an invalid value.
     */
    public final static FieldLinkOperator from_int(int i)
    {
        // Each code must match exactly one listed case, and combined bits are rejected. For
        // example, from_int(0x0040) returns greaterThanLink, but 0x0004 | 0x0001 = 5 matches no
        // case and throws.
        switch (i)
        {
            case _equalLink:
                return equalLink;
            case _greaterThanLink:
                return greaterThanLink;
            case _lessThanLink:
                return lessThanLink;
            case _greaterOrEqualLink:
                return greaterOrEqualLink;
            case _lessOrEqualLink:
                return lessOrEqualLink;
            case _notEqualLink:
                return notEqualLink;
            case _andLink:
                return andLink;
            case _orLink:
                return orLink;
            case _plusLink:
                return plusLink;
            case _minusLink:
                return minusLink;
            case _multiplyLink:
                return multiplyLink;
            case _divideLink:
                return divideLink;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001906");
        }
    }

    /**
     * Creates a <code>FieldLinkOperator</code> object from a string.
     * 
     * @param type The string.
     * @return The <code>FieldLinkOperator</code> object.
     * @exception ReportSDKIndexOutOfBoundsException if the string type is invalid.
     */
    public final static FieldLinkOperator from_string(String type)
    {
        // Matching is case-sensitive, so "equal" falls through to the exception. A null argument
        // fails with a NullPointerException on this first equals call.
        if (type.equals("Equal"))
            return equalLink;
        if (type.equals("GreaterThan"))
            return greaterThanLink;
        if (type.equals("LessThan"))
            return lessThanLink;
        if (type.equals("GreaterOrEqual"))
            return greaterOrEqualLink;
        if (type.equals("LessOrEqual"))
            return lessOrEqualLink;
        if (type.equals("NotEqual"))
            return notEqualLink;
        if (type.equals("And"))
            return andLink;
        if (type.equals("Or"))
            return orLink;
        if (type.equals("Plus"))
            return plusLink;
        if (type.equals("Minus"))
            return minusLink;
        if (type.equals("Multiply"))
            return multiplyLink;
        if (type.equals("Divide"))
            return divideLink;
        // This line is reached only after all twelve names have failed to match.
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00001907"); // parse error while deserializing
        // the link operator
    }

    /**
     * Converts a <code>FieldLinkOperator</code> object to a string. This method is primarily for
     * serialization and deserialization of <code>FieldLinkOperator</code> enums.
     * 
     * @return The string.
     */
    public String toString()
    {
        // Each name here is the same string that from_string tests, so from_string(op.toString())
        // returns op itself.
        switch (_value)
        {
            case _equalLink:
                return "Equal";
            case _greaterThanLink:
                return "GreaterThan";
            case _lessThanLink:
                return "LessThan";
            case _greaterOrEqualLink:
                return "GreaterOrEqual";
            case _lessOrEqualLink:
                return "LessOrEqual";
            case _notEqualLink:
                return "NotEqual";
            case _andLink:
                return "And";
            case _orLink:
                return "Or";
            case _plusLink:
                return "Plus";
            case _minusLink:
                return "Minus";
            case _multiplyLink:
                return "Multiply";
            case _divideLink:
                return "Divide";
            default:
                return "";
        }
    }

    /**
     * Returns the raw bit code, which from_int maps back to this same instance.
     */
    public int value()
    {
        return _value;
    }
}
