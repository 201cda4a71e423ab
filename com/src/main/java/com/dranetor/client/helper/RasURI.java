package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * Overrides the URI so we can convert the values to RAS specific AV values
 */
public class RasURI extends URI
{
    public RasURI(String connStr)
    {
        super(connStr);
    }
    
    @Override
    protected void putAVValue(PropertyBag av, String propName, String propValue)
    {
        // The names are compared case-sensitively. These two are stored as Boolean, and a value
        // that does not parse is dropped instead of being stored as text.
        if (propName.equals("isremotedoc") || 
            propName.equals("openreadonly"))
        {
            Boolean boolV = InternalPropertyBagHelper.getBooleanFromString(propValue);
            if (boolV != null)
            {
                av.put(propName, boolV);
            }
        }
        else
        {
            av.put(propName, propValue);
        }
    }
}
