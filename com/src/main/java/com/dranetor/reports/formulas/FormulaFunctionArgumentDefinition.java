package com.dranetor.reports.formulas;

/**
 * One argument in the signature of a formula function: its name and its type.
 */
public class FormulaFunctionArgumentDefinition
{
    private final String name;
    /**
     * CommonArguments passes a FormulaValueTypeReference here, which carries a type and never a
     * value.
     */
    private final FormulaValueReference typeReference;

    /**
     * @param name the name of the argument
     * @param typeReference the type the argument takes
     */
    public FormulaFunctionArgumentDefinition(String name, FormulaValueReference typeReference)
    {
        this.name = name;
        this.typeReference = typeReference;
    }

    public String getName()
    {
        return name;
    }

    public FormulaValueReference getTypeReference()
    {
        return typeReference;
    }
}
