package com.dranetor.reports.formulas.functions;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.FormulaValueReference;

/**
 * A named number constant of the formula language, such as crDoubleLine.
 */
public class NumberConstantFunction extends FormulaFunctionBase
{
    private final double constantValue;

    /**
     * Whether the name is a second spelling of another constant of the same value.
     */
    private final boolean alias;

    /**
     * The syntax the name may be used in; null for both.
     */
    private final FormulaInfo.Syntax syntax;

    public NumberConstantFunction(String name, String identifier, double constantValue)
    {
        // Not an alias, and usable in both syntaxes.
        this(name, identifier, constantValue, false, null);
    }

    public NumberConstantFunction(String name, String identifier, double constantValue, boolean alias)
    {
        // Usable in both syntaxes.
        this(name, identifier, constantValue, alias, null);
    }

    public NumberConstantFunction(String name, String identifier, double constantValue, boolean alias, FormulaInfo.Syntax syntax)
    {
        // A constant takes no arguments, so every instance uses the same empty signature array.
        super(name, identifier, CommonArguments.noArguments);
        this.constantValue = constantValue;
        this.alias = alias;
        this.syntax = syntax;
    }

    /**
     * @return the value of the constant
     */
    public double getConstantValue()
    {
        return constantValue;
    }

    public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment)
    {
        // The type is number whatever the arguments, so a call can be checked without knowing any
        // value.
        return FormulaValueType.number;
    }

    public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment)
    {
        // Gives the same number on every call. The arguments and the environment are not read.
        return NumberValue.fromDouble(constantValue);
    }
}
