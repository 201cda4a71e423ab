package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Gives access to the messages of the formula language (the formulas resource bundle).
 */
public final class FormulaResources
{
    /**
     * Created once when the class loads and shared by all callers. The base name must match the
     * bundle's package and file name.
     */
    private static final CrystalResourcesFactory factory =
        new CrystalResourcesFactory("com.dranetor.reports.formulas.formulas");

    private FormulaResources()
    {
    }

    /**
     * @return the factory of the formula messages
     */
    public static CrystalResourcesFactory getResources()
    {
        return factory;
    }
}
