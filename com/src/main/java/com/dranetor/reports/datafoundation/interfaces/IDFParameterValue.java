package com.dranetor.reports.datafoundation.interfaces;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * <p>Represents a value for a parameter. </p>
 */
public interface IDFParameterValue
{

    /**
     * Get the CrystalValue of the parameter value
     * 
     * @return the CrystalValue value
     */
    CrystalValue getValue();

    /**
     * Set the value of the parameter value
     * 
     * @param value the value to set
     */
    void setValue(CrystalValue value);

}
