package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Gives access to the messages of the report definition (the reportdefinition resource bundle).
 */
public final class ReportDefinitionResources
{
    /**
     * Built once when the class loads and shared by every caller.
     */
    private static final CrystalResourcesFactory factory =
        new CrystalResourcesFactory("com.dranetor.reports.reportdefinition.reportdefinition");

    /**
     * Private so the class is used only through getFactory.
     */
    private ReportDefinitionResources()
    {
    }

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
