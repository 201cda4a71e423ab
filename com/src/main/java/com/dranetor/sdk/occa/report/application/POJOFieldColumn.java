/*
 * Supplies a result set column whose name, type and per-row value come from a reflected field of
 * the POJO class. The default column name is left to the factory helper.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.lang.reflect.Field;

/** Represents a {@link java.lang.reflect.Field} valued at each member of a POJO collection. */
class POJOFieldColumn extends POJOResultSetColumn
{
    protected final Field field;

    public POJOFieldColumn( Field field, POJOResultSetHelper forFactory )
    {
        super( forFactory );
        if ( field == null ) throw new ReportSDKIllegalArgumentException( "CRSDK00001751" );
        this.field = field;
    }

    public String memberName()
    {
        return this.field.getName();
    }

    public Class memberType()
    {
        return this.field.getType();
    }

    public String defaultColumnName()
    {
        return this.factory.defaultColumnNameOf( this.field );
    }

    public Object valueFor( Object domainInstance ) throws Exception
    {
        // Reads the field through reflection, so access rules or an instance of the wrong type
        // surface as the exceptions that Field.get throws.
        return this.field.get( domainInstance );
    }
}
