/*
 * Defines a fixed set of seventeen viewing-angle values, each a shared constant that wraps an int
 * code from 1 to 17. from_int and from_string turn a code or a name into the matching constant,
 * and toString and value turn a constant back into its name or code. The constructor is private
 * and both factories return the existing constants, so every instance is one of these seventeen
 * and they can be compared with ==. Names round-trip: from_string(x.toString()) returns x for each
 * constant.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class ViewingAngle {
    /**
     * Each int code is used as a switch label in from_int and toString, so a constant and its code
     * must stay paired.
     */
    public static final int _standard = 1;
    public static final int _tallView = 2;
    public static final int _topView = 3;
    public static final int _distortedView = 4;
    public static final int _shortView = 5;
    public static final int _groupEyeView = 6;
    public static final int _groupEmphasisView = 7;
    public static final int _fewSeriesView = 8;
    public static final int _fewGroupsView = 9;
    public static final int _distortedStdView = 10;
    public static final int _thickGroupsView = 11;
    public static final int _shorterView = 12;
    public static final int _thickSeriesView = 13;
    public static final int _thickStdView = 14;
    public static final int _birdsEyeView = 15;
    public static final int _maxView = 16;
    public static final int _custom = 17;
    /**
     * Each constant is created once, when the class loads, with the matching int code.
     */
    public static final ViewingAngle standard = new ViewingAngle(1);
    public static final ViewingAngle tallView = new ViewingAngle(2);
    public static final ViewingAngle topView = new ViewingAngle(3);
    public static final ViewingAngle distortedView = new ViewingAngle(4);
    public static final ViewingAngle shortView = new ViewingAngle(5);
    public static final ViewingAngle groupEyeView = new ViewingAngle(6);
    public static final ViewingAngle groupEmphasisView = new ViewingAngle(7);
    public static final ViewingAngle fewSeriesView = new ViewingAngle(8);
    public static final ViewingAngle fewGroupsView = new ViewingAngle(9);
    public static final ViewingAngle distortedStdView = new ViewingAngle(10);
    public static final ViewingAngle thickGroupsView = new ViewingAngle(11);
    public static final ViewingAngle shorterView = new ViewingAngle(12);
    public static final ViewingAngle thickSeriesView = new ViewingAngle(13);
    public static final ViewingAngle thickStdView = new ViewingAngle(14);
    public static final ViewingAngle birdsEyeView = new ViewingAngle(15);
    public static final ViewingAngle maxView = new ViewingAngle(16);
    public static final ViewingAngle custom = new ViewingAngle(17);
    /**
     * The default of 1 is always overwritten by the constructor.
     */
    private int _value = 1;

    /**
     * Private, so no instances exist beyond the seventeen constants.
     */
    private ViewingAngle(int value) {
        this._value = value;
    }

    /**
     * Maps a code to its shared constant. Example: from_int(15) returns birdsEyeView; any code
     * outside 1 to 17, such as 0 or 18, throws an index-out-of-bounds exception.
     */
    public static final ViewingAngle from_int(int i) {
        switch (i) {
            case _standard:
                return standard;
            case _tallView:
                return tallView;
            case _topView:
                return topView;
            case _distortedView:
                return distortedView;
            case _shortView:
                return shortView;
            case _groupEyeView:
                return groupEyeView;
            case _groupEmphasisView:
                return groupEmphasisView;
            case _fewSeriesView:
                return fewSeriesView;
            case _fewGroupsView:
                return fewGroupsView;
            case _distortedStdView:
                return distortedStdView;
            case _thickGroupsView:
                return thickGroupsView;
            case _shorterView:
                return shorterView;
            case _thickSeriesView:
                return thickSeriesView;
            case _thickStdView:
                return thickStdView;
            case _birdsEyeView:
                return birdsEyeView;
            case _maxView:
                return maxView;
            case _custom:
                return custom;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002330");
        }
    }

    /**
     * Matching is exact and case-sensitive: "TopView" gives topView, but "topview" or an unknown
     * name throws an illegal-argument exception. A null argument throws NullPointerException from
     * the first equals call.
     */
    public static final ViewingAngle from_string(String sVal) {
        if (sVal.equals("Standard")) {
            return standard;
        }
        if (sVal.equals("TallView")) {
            return tallView;
        }
        if (sVal.equals("TopView")) {
            return topView;
        }
        if (sVal.equals("DistortedView")) {
            return distortedView;
        }
        if (sVal.equals("ShortView")) {
            return shortView;
        }
        if (sVal.equals("GroupEyeView")) {
            return groupEyeView;
        }
        if (sVal.equals("GroupEmphasisView")) {
            return groupEmphasisView;
        }
        if (sVal.equals("FewSeriesView")) {
            return fewSeriesView;
        }
        if (sVal.equals("FewGroupsView")) {
            return fewGroupsView;
        }
        if (sVal.equals("DistortedStdView")) {
            return distortedStdView;
        }
        if (sVal.equals("ThickGroupsView")) {
            return thickGroupsView;
        }
        if (sVal.equals("ShorterView")) {
            return shorterView;
        }
        if (sVal.equals("ThickSeriesView")) {
            return thickSeriesView;
        }
        if (sVal.equals("ThickStdView")) {
            return thickStdView;
        }
        if (sVal.equals("BirdsEyeView")) {
            return birdsEyeView;
        }
        if (sVal.equals("MaxView")) {
            return maxView;
        }
        if (sVal.equals("Custom")) {
            return custom;
        }
        throw new ReportSDKIllegalArgumentException("CRSDK00002331");
    }

    /**
     * Returns the same names that from_string accepts, so toString output can be read back.
     */
    public String toString() {
        switch (this._value) {
            case _standard:
                return "Standard";
            case _tallView:
                return "TallView";
            case _topView:
                return "TopView";
            case _distortedView:
                return "DistortedView";
            case _shortView:
                return "ShortView";
            case _groupEyeView:
                return "GroupEyeView";
            case _groupEmphasisView:
                return "GroupEmphasisView";
            case _fewSeriesView:
                return "FewSeriesView";
            case _fewGroupsView:
                return "FewGroupsView";
            case _distortedStdView:
                return "DistortedStdView";
            case _thickGroupsView:
                return "ThickGroupsView";
            case _shorterView:
                return "ShorterView";
            case _thickSeriesView:
                return "ThickSeriesView";
            case _thickStdView:
                return "ThickStdView";
            case _birdsEyeView:
                return "BirdsEyeView";
            case _maxView:
                return "MaxView";
            case _custom:
                return "Custom";
            default:
                // Not reached by the seventeen constants, since each has a code from 1 to 17.
                return null;
        }
    }

    /**
     * Returns the int code, which from_int maps back to this same constant.
     */
    public int value() {
        return this._value;
    }
}
