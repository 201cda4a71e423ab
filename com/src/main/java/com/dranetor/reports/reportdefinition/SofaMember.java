/*
 * Holds a MemberKey and formats the member for a display mode. formatFor returns an empty string
 * for every mode, and any exception raised while reading the mode is rethrown as a SofaException.
 */
package com.dranetor.reports.reportdefinition;

public class SofaMember
{

    SofaMember(MemberKey key)
    {
        this.key = key;
    }
    
    String formatFor(SofaDimension.DisplayMode displayMode) throws SofaException
    {
        String value = "";
        try
        {
            int code = displayMode.getCode();
            switch(code){
                default:
                     break;
            }
            return value;
        }
        catch(Exception ex)
        {
            // A null displayMode reaches here through the NullPointerException raised by getCode.
            throw new SofaException("JRC00001457", "", ex);
        }
    }

    private final MemberKey key;

    
    static final class MemberKey
    {
    }
}
