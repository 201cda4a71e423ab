/*
 * Models the two states an undo unit can be in, done and undone, each holding an int code. The
 * constructor is private, so the two constants are the only instances; value() gives the code and
 * from_int maps a code back to its constant.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class UnitState
{

    public static final int _done              = 0;
    public static final int _undone            = 1;


    public static final UnitState done = new UnitState (_done);
    public static final UnitState undone = new UnitState (_undone);

    public int value() {return _value;}

    private int _value = _done;

    private UnitState (int value)
   {
        _value = value;
   }
   public  static UnitState from_int (int value)
    {
        switch (value)
        {
         case _done:
             return done;

         case _undone:
             return undone;
         default:
         {
             // Any code other than 0 or 1 throws instead of returning null.
             throw new ReportSDKIndexOutOfBoundsException("CRSDK00001542");
         }
       }
     }
}
