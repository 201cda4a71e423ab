/*
 * Maps prompting error codes to a fixed set of shared instances. The private constructor is called
 * only by the static fields at the end, so from_int returns one of those fields instead of
 * building a new object. value() gives the raw code, and toString() picks a name by switching on
 * that code. A code with no case falls to the default branch of both switches, and from_int then
 * returns Failed; this includes 15000 itself and 0.
 */
package com.dranetor.sdk.prompting;

public class PromptingError {

    public int value() {
        return _value;
    }

    public String toString() {
        switch (_value) {
            case PromptingError._InternalError :
                return "InternalError";
            case PromptingError._LOVDSFailure :
                return "LOVDSFailure";
            case PromptingError._InvalidLOVCxtVT :
                return "InvalidLOVCxtVT";
            case PromptingError._InvalidNumberVal :
                return "InvalidNumberVal";
            case PromptingError._InvalidBoolVal :
                return "InvalidBoolVal";
            case PromptingError._InvalidDateVal :
                return "InvalidDateVal";
            case PromptingError._NeedPickList :
                return "NeedPickList";
            case PromptingError._NeedInfoProvider :
                return "NeedInfoProvider";
            case PromptingError._StartPromptingFail :
                return "StartPromptingFail";
            case PromptingError._ProcessPromptingFail :
                return "ProcessPromptingFail";
            // Failed has no case of its own, so its name comes from this default, as does the name
            // of any unlisted code.
            default :
                return "Failded";
        }
    }

    /**
     * PromptingException.getSDKError uses this to turn its int error code into an instance. For
     * example, 14373 returns NeedPickList, while 14375 returns Failed.
     */
    public static final PromptingError from_int(int i) {
        switch (i) {
            case PromptingError._InternalError :
                return InternalError;
            case PromptingError._LOVDSFailure :
                return LOVDSFailure;
            case PromptingError._InvalidLOVCxtVT :
                return InvalidLOVCxtVT;
            case PromptingError._InvalidNumberVal :
                return InvalidNumberVal;
            case PromptingError._InvalidBoolVal :
                return InvalidBoolVal;
            case PromptingError._InvalidDateVal :
                return InvalidDateVal;
            case PromptingError._NeedPickList :
                return NeedPickList;
            case PromptingError._NeedInfoProvider :
                return NeedInfoProvider;
            case PromptingError._StartPromptingFail :
                return StartPromptingFail;
            case PromptingError._ProcessPromptingFail :
                return ProcessPromptingFail;
            default :
                return Failed;
        }
    }

    /**
     * The switch labels need these to be compile-time constants. They form two runs: 14367 to
     * 14374, and 15000 to 15002.
     */
    public static final int _InternalError = 14367;
    public static final int _LOVDSFailure = 14368;
    public static final int _InvalidLOVCxtVT = 14369;
    public static final int _InvalidNumberVal = 14370;
    public static final int _InvalidBoolVal = 14371;
    public static final int _InvalidDateVal = 14372;
    public static final int _NeedPickList = 14373;
    public static final int _NeedInfoProvider = 14374;

    public static final int _Failed = 15000;
    public static final int _StartPromptingFail = 15001;
    public static final int _ProcessPromptingFail = 15002;

    private int _value = 0;

    /**
     * Being private makes the constant fields below the only instances. Values from from_int can
     * therefore be compared with ==, and equals is not overridden, so it also works by identity.
     */
    private PromptingError(int value) {
        _value = value;
    }

    public static final PromptingError InternalError = new PromptingError(_InternalError);
    public static final PromptingError LOVDSFailure = new PromptingError(_LOVDSFailure);
    public static final PromptingError InvalidLOVCxtVT = new PromptingError(_InvalidLOVCxtVT);
    public static final PromptingError InvalidNumberVal = new PromptingError(_InvalidNumberVal);
    public static final PromptingError InvalidBoolVal = new PromptingError(_InvalidBoolVal);
    public static final PromptingError InvalidDateVal = new PromptingError(_InvalidDateVal);
    public static final PromptingError NeedPickList = new PromptingError(_NeedPickList);
    public static final PromptingError NeedInfoProvider = new PromptingError(_NeedInfoProvider);

    /**
     * from_int returns this for any code it does not list.
     */
    public static final PromptingError Failed = new PromptingError(_Failed);
    public static final PromptingError StartPromptingFail = new PromptingError(_StartPromptingFail);
    public static final PromptingError ProcessPromptingFail = new PromptingError(_ProcessPromptingFail);
}
