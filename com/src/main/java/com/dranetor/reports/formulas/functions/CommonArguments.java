package com.dranetor.reports.formulas.functions;

import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaValueTypeReference;

/**
 * Argument definitions that many formula functions share.
 */
public class CommonArguments extends FormulaFunctionArgumentDefinition
{
    /** The signature of a function without arguments. */
    public static final FormulaFunctionArgumentDefinition[] noArguments = new FormulaFunctionArgumentDefinition[0];

    /**
     * Shared static instances: number and nPlaces use the same numberValue reference and differ
     * only in name.
     */
    public static final CommonArguments number = new CommonArguments("number", FormulaValueTypeReference.numberValue);
    public static final CommonArguments currX = new CommonArguments("x", FormulaValueTypeReference.currencyValue);
    public static final CommonArguments nPlaces = new CommonArguments("nPlaces", FormulaValueTypeReference.numberValue);
    /** A field of any type. */
    public static final CommonArguments anyField = new CommonArguments("fld", new FormulaValueTypeReference(FormulaValueType.unknown));

    /**
     * @param name the name of the argument
     * @param typeReference the type the argument takes
     */
    public CommonArguments(String name, FormulaValueTypeReference typeReference)
    {
        // Takes only a FormulaValueTypeReference, so a common argument describes a type and never
        // carries a value.
        super(name, typeReference);
    }
}
