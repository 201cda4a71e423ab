package com.dranetor.reports.formulas;

import java.util.Locale;

/**
 * The program that compiles and evaluates formulas: it supplies their settings.
 */
public interface FormulaClient
{
    /**
     * @return the locale in which formulas produce text
     */
    public Locale getLocale();
}
