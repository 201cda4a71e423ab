/*
 * Describes a table defined by SQL command text, with parameters added as objects and removed by
 * name, and a test run that reports failure by DFException.
 */
package com.dranetor.reports.datafoundation.interfaces;

import com.dranetor.reports.datafoundation.exceptions.DFException;

public abstract interface IDFSQLCommandTable
    extends IDFParameterizedTable
{
    public abstract void addParameter(IDFParameter idfparameter);

    public abstract void removeParameter(String parameterName);

    public abstract String getCommandText();

    public abstract void setCommandText(String commandText);

    public abstract boolean testCommand()
        throws DFException;
}
