package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 *	Type of Formula used in Object Replacement Conditional Formatting.  <p>
 */
public class ObjectReplacementConditionFormulaType extends ConditionFormulaType
{
     /**
      * Values 0 to 3 must match the case labels in from_int and toString, or stored values will
      * not round-trip.
      */
     public static final int _leftPosition = 0;
     public static final int _width = 1;
    public static final int _topPosition = 2;
    public static final int _height = 3;

    /**
     * The constructor is private, so these four objects are the only instances, and from_int and
     * from_string hand back the same objects.
     */
    public static final ObjectReplacementConditionFormulaType leftPosition = new ObjectReplacementConditionFormulaType(_leftPosition);
    public static final ObjectReplacementConditionFormulaType width = new ObjectReplacementConditionFormulaType(_width);
    public static final ObjectReplacementConditionFormulaType topPosition = new ObjectReplacementConditionFormulaType(_topPosition);
    public static final ObjectReplacementConditionFormulaType height = new ObjectReplacementConditionFormulaType(_height);

    private int _value = 0;

    /**
     * Constructs a new ObjectReplacementConditionFormulaType with a value.
     */
    private ObjectReplacementConditionFormulaType(int value)
    {
        _value = value;
    }


    /**
     * Returns a ObjectReplacementConditionFormulaType based on the given int value.
     *
     * @param value int representation of the ObjectReplacementConditionFormulaType.
     * @return  The ObjectReplacementConditionFormulaType <p>
     */
    public static final ObjectReplacementConditionFormulaType from_int(int value)
    {
        // Any value outside 0 to 3 throws, including negatives.
        switch (value)
        {
            case _leftPosition: return leftPosition;

            case _width: return width;

            case _topPosition: return topPosition;

            case _height: return height;

            default: throw new ReportSDKIndexOutOfBoundsException("CRSDK00002252");

        }
    }


    /**
     * Returns a ObjectReplacementConditionFormulaType based on the given string value.
     *
     * @param sVal The string representation of the ObjectReplacementConditionFormulaType.
     * @return  The ObjectReplacementConditionFormulaType
    *
     */
    public static final ObjectReplacementConditionFormulaType from_string(String sVal)
    {
          // Matching is exact and case-sensitive. A null sVal throws NullPointerException, and an
          // unknown name throws ReportSDKIllegalArgumentException.
          if(sVal.equals("LeftPosition"))
            {
                return leftPosition;
            }
            else if(sVal.equals("Width"))
            {
                return width;
            }
            else if(sVal.equals("TopPosition"))
            {
                return topPosition;
            }
            else if(sVal.equals("Height"))
            {
                return height;
            }
            else
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00002253");
            }

    }

    /**
     * Prints the name to a string
     */


    public String toString()
    {

        // These names are the strings from_string accepts; for example, value 2 gives
        // "TopPosition", which maps back to topPosition.
        switch (_value)
        {
            case _leftPosition: return "LeftPosition";
            case _width: return "Width";
            case _topPosition: return "TopPosition";
            case _height: return "Height";
            // This is reached only for a value outside 0 to 3, which none of the constants
            // produce.
            default: return null;
        }
    }

    /**
     * Returns the integer value which corresponds to this ObjectReplacementConditionFormulaType.
     *
     * @return  The integer value.    *
     */
        public int value()
    {
        return _value;
    }

}
