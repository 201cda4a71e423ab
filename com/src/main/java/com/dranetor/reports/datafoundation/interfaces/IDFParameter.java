package com.dranetor.reports.datafoundation.interfaces;

import com.torvevia.reports.datainterface.fields.IField;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.exceptions.DFException;

import java.util.List;

/**
 * <p>Represents interface to a parameter field. </p>
 */
public interface IDFParameter extends IField
{
    // ***********************************************************************
    // Getters
    // ***********************************************************************

    /**
     * Get if the Parameter doesn't require a value.
     * 
     * @return boolean Is it a nullable parameter
     */
    boolean getIsNullable();

    /**
     * Get if the Parameter allows Range values.
     * 
     * @return boolean Does it allow range values
     */
    boolean getAllowRanges();

    /**
     * Get if this parameter allows multiple values.
     * 
     * @return boolean Are multiple values allowed
     */
    boolean getAllowMultipleValues();

    /**
     * Get this parameter's direction.
     * 
     * @return ParameterDirection
     */
    ParameterDirection getDirection();

    /**
     * Updates this parameter with the values of the one passed in.
     * 
     * @param newParameter The parameter holding the updated values
     * @return boolean Success of the update
     * @throws DFException Thrown if the method fails
     */
    boolean update(IDFParameter newParameter) throws DFException;

    /**
     * Get all the parameter's default values.
     * 
     * @return java.util.List A List of IDFParameterValues for the default values
     */
    List<IDFParameterValue> getDefaultValues();

    /**
     * Get the current single value of the parameter
     * 
     * @return IDFParameterValue the current value
     */
    IDFParameterValue getValue();

    /**
     * Set this parameter's value.
     * 
     * @param pValue The value to be set
     */
    void setValue(IDFParameterValue pValue);

    // ***********************************************************************
    // Setters
    // ***********************************************************************

    /**
     * Set this parameter's name
     * 
     * @param pName name of the parameter
     */
    void setName(String pName);

    /**
     * Sets the parameter's description
     * 
     * @param pDescription the description of the parameter
     */
    void setDescription(String pDescription);

    /**
     * Set if the Parameter should be nullable
     * 
     * @param pIsNullable Is it a nullable parameter
     */
    void setIsNullable(boolean pIsNullable);

    /**
     * Set if the Parameter should allow Range values.
     * 
     * @param pAllowRanges Does it allow range values
     */
    void setAllowRanges(boolean pAllowRanges);

    /**
     * Set the parameter to allow multiple values.
     * 
     * @param pAllowMultipleValues Does it allow multiple values
     */
    void setAllowMultipleValues(boolean pAllowMultipleValues);

    /**
     * Set the parameter's default values.
     * 
     * @param pDefaultValues The default values.
     */
    void setDefaultValues(List<IDFParameterValue> pDefaultValues);

    /**
     * Set the Field's FieldSize.
     * 
     * @param pFieldSize the new field size
     */
    void setFieldSize(int pFieldSize);

    /**
     * Set the Base Value Type of the Field
     * 
     * @param pBase the new base value type
     */
    void setBaseValueType(ValueType pBase);

    /**
     * Set the Full Value Type of the Field
     * 
     * @param pFull the new full value type
     */
    void setFullValueType(ValueType pFull);

    // ***********************************************************************
    // Other interface methods
    // ***********************************************************************

    /**
     * Matches this parameter with another against the specified options.
     * 
     * @param obj Object to be matched with
     * @param options Options for comparison
     * @return Does the object passed in match this one.
     */
    boolean compare(Object obj, CompareOptions options);

    /**
     * Obtains a clone of this Parameter
     * 
     * @return the clone
     */
    IDFParameter clone();
    
    //******************************************************
    //Inner class - direction of a parameter.
    //******************************************************
    enum ParameterDirection
    {
        /**
         * Codes run from 1 to 6 and ordinals from 0 to 5. Code equals ordinal plus one only while
         * this order is kept, so stored values should go through getCode and fromCode.
         */
        Unknown(1),
        Input(2),
        Output(3),
        InputOutput(4),
        ReturnValue(5),
        ReturnColumn(6);

        /**
         * Kept apart from the ordinal, so reordering the constants does not change a stored code.
         */
        private final int code;

        ParameterDirection(int code)
        { 
            this.code = code;            
        }

        public int getCode()
        { 
            return this.code; 
        }

        /**
         * Any code outside 1 to 6, including 0, throws IllegalArgumentException. A new direction
         * needs a case here.
         */
        public static ParameterDirection fromCode(int pCode) 
        { 
            switch (pCode) 
            {
                case 1: 
                    return Unknown;
                case 2: 
                    return Input;
                case 3: 
                    return Output;
                case 4: 
                    return InputOutput;
                case 5: 
                    return ReturnValue;
                case 6: 
                    return ReturnColumn;
                default:
                    throw new IllegalArgumentException();
            }            
        }

        public static final ParameterDirection[] getValues()
        {
            // Returns a fresh array, so callers may change it without affecting others.
            return ParameterDirection.values().clone();
        }

        /**
         * Exact, case-sensitive constant name, such as "InputOutput". Other text throws
         * IllegalArgumentException, and null throws NullPointerException.
         */
        public static ParameterDirection parseDirection(String pStr)
        {
            return Enum.valueOf(ParameterDirection.class, pStr);
        }
    }

}
