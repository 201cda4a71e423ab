/*
 * An enum-like type with eleven singleton instances, each wrapping a distinct int code from 0 to
 * 10. The private constructor means no other instances can exist, so instances can be compared by
 * reference. from_int maps a code back to its instance, and value() returns the code so callers
 * such as the delayed event proxy can switch on the _-prefixed constants.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

//************************************************************************
// EventType implementation
//************************************************************************

final class EventType 
{
    /**
     * Set once in the constructor and never reassigned.
     */
    private int _value = 0;

    // "enum" replacement

    public final static int _added = 0;
    public final static int _adding = 1;
    public final static int _aliasChanged = 2;
    public final static int _changed = 3;
    public final static int _changing = 4;
    public final static int _dataSourceChanged = 5;
    public final static int _moved = 6;
    public final static int _moving = 7;
    public final static int _removed = 8;
    public final static int _removing = 9;
    /**
     * Each code must stay distinct, because from_int and callers' switch statements use one case
     * per code.
     */
    public final static int _dataSourceChanging = 10;
    
    /**
     * Built once, when the class is initialized, with one instance per code constant.
     */
    public static final EventType added = new EventType(_added);
    public static final EventType adding = new EventType(_adding);
    public static final EventType aliasChanged= new EventType(_aliasChanged);
    public static final EventType changed = new EventType(_changed);
    public static final EventType changing = new EventType(_changing);
    public static final EventType dataSourceChanged = new EventType(_dataSourceChanged);
    public static final EventType moved= new EventType(_moved);
    public static final EventType moving = new EventType(_moving);
    public static final EventType removed = new EventType(_removed);
    public static final EventType removing= new EventType(_removing);
    public static final EventType dataSourceChanging = new EventType(_dataSourceChanging);

    /**
     * Private, so the static fields above are the only instances.
     */
    private EventType(int val)
    {
        _value = val;
    }

    /**
     * Each call returns the shared instance, not a new one; for example, from_int(3) gives
     * changed. Any value outside 0 to 10, such as -1 or 11, throws
     * ReportSDKIndexOutOfBoundsException.
     */
    public final static EventType from_int(int val) 
    {
        switch(val) {
            case _added:            return added;
            case _adding:           return adding;
            case _aliasChanged:     return aliasChanged;
            case _changed:          return changed;
            case _changing:         return changing;
            case _dataSourceChanged:
                                    return dataSourceChanged;
            case _moved:            return moved;
            case _moving:           return moving;
            case _removed:          return removed;
            case _removing:         return removing;
            case _dataSourceChanging:
                                    return dataSourceChanging;
            default:                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001698");
        }
    }

    /**
     * Returns an int so that callers can switch on constants such as EventType._added.
     */
    public int value()
    {
        return _value;
    }
}
