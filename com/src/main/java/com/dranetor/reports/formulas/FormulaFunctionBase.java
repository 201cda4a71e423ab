package com.dranetor.reports.formulas;

/**
 * Base of the formula functions: the name, the identifier and the argument signature.
 */
public abstract class FormulaFunctionBase implements FormulaFunction
{
    private final String name;
    private final String identifier;
    /**
     * Stored as given, without a copy. NumberConstantFunction passes the shared
     * CommonArguments.noArguments array here.
     */
    private final FormulaFunctionArgumentDefinition[] argumentDefinitions;

    /**
     * @param name the name written in formulas
     * @param identifier the lower-case identifier
     * @param argumentDefinitions the signature
     */
    protected FormulaFunctionBase(String name, String identifier, FormulaFunctionArgumentDefinition[] argumentDefinitions)
    {
        this.name = name;
        // Lookups go by this identifier, not by name, so it is expected in lower case.
        this.identifier = identifier;
        this.argumentDefinitions = argumentDefinitions;
    }

    public String getName()
    {
        return name;
    }

    public String getIdentifier()
    {
        return identifier;
    }
}
