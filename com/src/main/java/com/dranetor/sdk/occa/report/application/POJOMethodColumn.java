/*
 * Supplies a result set column backed by a reflected method of the POJO class. The method's name
 * and return type describe the column, and calling the method on each instance yields that row's
 * value. Subclasses supply the default column name.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.lang.reflect.Method;

/** Represents a <code>java.lang.reflect.Method</code> valued at each member of a POJO collection. */
abstract class POJOMethodColumn extends POJOResultSetColumn
{
    protected final Method method;

    public POJOMethodColumn( Method method,
                             POJOResultSetHelper forFactory )
    {
        super( forFactory );
        if ( method == null ) throw new ReportSDKIllegalArgumentException( "CRSDK00001752" );
        this.method = method;
    }

    public String memberName()
    {
        return this.method.getName();
    }

    public Class memberType()
    {
        return this.method.getReturnType();
    }

    public Object valueFor( Object domainInstance ) throws Exception
    {
        // The method is invoked with an empty argument array, so it must take no parameters.
        Object[] noArgs = new Object[0];
        return this.method.invoke( domainInstance, noArgs );
    }
}
