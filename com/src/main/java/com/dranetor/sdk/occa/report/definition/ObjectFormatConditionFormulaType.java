/*
 * Defines thirteen object-format condition formula kinds as fixed instances, keyed by the int
 * codes 0 through 12, and converts between codes, display names and those instances. from_int and
 * from_string hand back the shared static instances rather than new objects, so callers can
 * compare results by identity. toString produces exactly the names that from_string accepts, which
 * lets a name written out be read back into the same instance. Code outside the class cannot
 * create further instances, because the constructor is private.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 *	Type of Formula used in Object Format Conditional Formatting.  <p>
 *
 */
public final class ObjectFormatConditionFormulaType extends ConditionFormulaType
{
    /**
     * The codes run contiguously from 0 to 12. Each one is a switch label in from_int and
     * toString, so the codes must stay distinct compile-time constants or those switches will not
     * compile.
     */
    public static final int _enableSuppress = 0;
    public static final int _enableKeepTogether = 1;
    public static final int _enableCloseAtPageBreak = 2;
    public static final int _horizontalAlignment = 3;
    public static final int _enableCanGrow = 4;
    public static final int _toolTipText = 5;
    public static final int _rotation = 6;
    public static final int _hyperlink = 7;
    public static final int _cssClass = 8;
    public static final int _displayString = 9;
    public static final int _deltaX = 10;
    public static final int _deltaWidth = 11;
    public static final int _verticalAlignment = 12;
    /**
     * Each instance is built once when the class loads. For example, from_int(3) and
     * from_string("HorizontalAlignment") both return this same horizontalAlignment object.
     */
    public static final ObjectFormatConditionFormulaType enableSuppress = new ObjectFormatConditionFormulaType(_enableSuppress);
    public static final ObjectFormatConditionFormulaType enableKeepTogether = new ObjectFormatConditionFormulaType(_enableKeepTogether);
    public static final ObjectFormatConditionFormulaType enableCloseAtPageBreak = new ObjectFormatConditionFormulaType(_enableCloseAtPageBreak);
    public static final ObjectFormatConditionFormulaType horizontalAlignment = new ObjectFormatConditionFormulaType(_horizontalAlignment);
    public static final ObjectFormatConditionFormulaType enableCanGrow = new ObjectFormatConditionFormulaType(_enableCanGrow);
    public static final ObjectFormatConditionFormulaType toolTipText = new ObjectFormatConditionFormulaType(_toolTipText);
    public static final ObjectFormatConditionFormulaType rotation = new ObjectFormatConditionFormulaType(_rotation);
    public static final ObjectFormatConditionFormulaType hyperlink = new ObjectFormatConditionFormulaType(_hyperlink);
    public static final ObjectFormatConditionFormulaType cssClass = new ObjectFormatConditionFormulaType(_cssClass);
    public static final ObjectFormatConditionFormulaType displayString = new ObjectFormatConditionFormulaType(_displayString);
    public static final ObjectFormatConditionFormulaType deltaX = new ObjectFormatConditionFormulaType(_deltaX);
    public static final ObjectFormatConditionFormulaType deltaWidth = new ObjectFormatConditionFormulaType(_deltaWidth);
    public static final ObjectFormatConditionFormulaType verticalAlignment = new ObjectFormatConditionFormulaType(_verticalAlignment);
    
    /**
     * Holds the code passed to the constructor. value() returns it, and toString switches on it to
     * pick the name.
     */
    private int _value = 0;

    /**
     * Constructs a new ObjectFormatConditionFormulaType with a value.    
     */
    private ObjectFormatConditionFormulaType(int value)
    {
        _value = value;
    }

    /**
     * Returns a ObjectFormatConditionFormulaType based on the given int value.
     *
     * @param value int representation of the ObjectFormatConditionFormulaType.
     * @return  The ObjectFormatConditionFormulaType
     */
    public static final ObjectFormatConditionFormulaType from_int(int value) 
    {
        // A code outside 0..12, such as -1 or 13, falls through to the default branch and throws
        // instead of returning null. Callers therefore never receive a null from this method.
        switch (value) 
        {
            case _enableSuppress: return enableSuppress;
            case _enableKeepTogether: return enableKeepTogether;
            case _enableCloseAtPageBreak: return enableCloseAtPageBreak; 
            case _horizontalAlignment: return horizontalAlignment;
            case _enableCanGrow: return enableCanGrow;
            case _toolTipText: return toolTipText;            
            case _rotation: return rotation;  
            case _hyperlink: return hyperlink;
            case _cssClass: return cssClass;         
            case _displayString: return displayString;           
            case _deltaX: return deltaX;
            case _deltaWidth: return deltaWidth;  
            case _verticalAlignment: return verticalAlignment;  
            default: throw new ReportSDKIndexOutOfBoundsException("CRSDK00002250"); // Enum value specified not in Range. 
        }
    }


    /**
     * Returns a ObjectFormatConditionFormulaType based on the given string value.
     *
     * @param sVal The string representation of the ObjectFormatConditionFormulaType.
     * @return  The ObjectFormatConditionFormulaType
    *
     */
    public static final ObjectFormatConditionFormulaType from_string(String sVal) 
    {
        // Matching uses String.equals, so it is exact and case-sensitive: "rotation" or "
        // Rotation" throws. A null sVal causes a NullPointerException at this first equals call.
        // The branch order differs from the code order, with CssClass before Rotation, but all
        // thirteen names are distinct, so the order does not change the result.
        if(sVal.equals("EnableSuppress"))
        {
            return enableSuppress;
        }
        else if(sVal.equals("EnableKeepTogether"))
        {
            return enableKeepTogether;
        }
        else if (sVal.equals("EnableCloseAtPageBreak"))
        {
            return enableCloseAtPageBreak;
        }
        else if (sVal.equals("HorizontalAlignment"))
        {
            return horizontalAlignment;
        }
        else if (sVal.equals("EnableCanGrow"))
        {
            return enableCanGrow;
        }
        else if (sVal.equals("ToolTipText"))
        {
            return toolTipText;
        }
        else if (sVal.equals("CssClass"))
        {
            return cssClass;
        }
        else if (sVal.equals("Rotation"))
        {
            return rotation;
        }
        else if (sVal.equals("Hyperlink"))
        {
            return hyperlink;
        }
        else if (sVal.equals("DisplayString"))
        {
            return displayString;
        }
        else if(sVal.equals("DeltaX"))
        {
            return deltaX;
        }
        else if(sVal.equals("DeltaWidth"))
        {
            return deltaWidth;
        }
        else if(sVal.equals("VerticalAlignment"))
        {
            return verticalAlignment;
        }
        else
        {
            // An unrecognised name throws an illegal-argument exception, whereas from_int throws
            // an index-out-of-bounds exception. Callers can therefore tell a bad name from a bad
            // code.
            throw new ReportSDKIllegalArgumentException("CRSDK00002251");

        }
    }


    /**
     * Prints the name to a string
     */
    public String toString() 
    {
        // Each case returns the exact string that from_string tests for, so
        // from_string(x.toString()) returns x for every one of the thirteen instances.
        switch (_value) 
        {
            case _enableSuppress: return "EnableSuppress";
            case _enableKeepTogether: return "EnableKeepTogether";
            case _enableCloseAtPageBreak: return "EnableCloseAtPageBreak";
            case _horizontalAlignment: return "HorizontalAlignment";
            case _enableCanGrow: return "EnableCanGrow";
            case _toolTipText: return "ToolTipText";
            case _rotation: return "Rotation";
            case _hyperlink: return "Hyperlink";
            case _cssClass: return "CssClass";
            case _displayString: return "DisplayString";
            case _deltaX: return "DeltaX";
            case _deltaWidth: return "DeltaWidth";
            case _verticalAlignment: return "VerticalAlignment";
            // This branch is reached only if _value is outside 0..12. No static instance holds
            // such a value, since each is constructed with one of the listed codes.
            default: return null;
        }
    }


    /**
     * Returns the integer value which corresponds to this ObjectFormatConditionFormulaType.
     *
     * @return  The integer value.
     */
    public int value() {
        // from_int maps this code back to the same instance, so from_int(x.value()) == x holds for
        // every instance.
        return _value;
    }
}
