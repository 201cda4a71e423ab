/*
 * Extends the SQL expression field with command text, the connection it runs on, and lookups of
 * the fields and tables it references. validate() reports problems by DFException and isValid() by
 * a boolean, while both lookups return raw lists and may throw any Exception.
 */
package com.dranetor.reports.datafoundation.interfaces;

import com.torvevia.reports.datainterface.fields.ISQLExpressionField;
import com.dranetor.reports.datafoundation.exceptions.DFException;

import java.util.List;

public abstract interface IDFSQLExpressionField
    extends ISQLExpressionField
{
    public abstract String getCommandText();

    public abstract void setCommandText(String commandText);

    public abstract IDFConnection getConnection();

    public abstract void setConnection(IDFConnection connection);

    public abstract void validate()
        throws DFException;

    public abstract List getReferencedFields()
        throws Exception;

    public abstract List getReferencedTables()
        throws Exception;

    public abstract boolean compare(Object other, CompareOptions compareOptions);

    public abstract boolean isValid();
}
