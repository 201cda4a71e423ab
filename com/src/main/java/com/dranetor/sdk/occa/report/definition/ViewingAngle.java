package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Typesafe enum for chart viewing angles. The int codes 1..17 are shared by from_int, the
 * constants and toString, and the names are shared by from_string and toString, so a new angle
 * must be added to all of them.
 */
public final class ViewingAngle {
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
     * The initializer is always overwritten by the constructor; instances exist only as the
     * constants below.
     */
    private int _value = 1;

    private ViewingAngle(int value) {
        this._value = value;
    }

    /**
     * Returns the shared constant, so instances can be compared with ==. Codes outside 1..17
     * throw.
     */
    public static final ViewingAngle from_int(int i) {
        switch (i) {
            case 1:
                return standard;
            case 2:
                return tallView;
            case 3:
                return topView;
            case 4:
                return distortedView;
            case 5:
                return shortView;
            case 6:
                return groupEyeView;
            case 7:
                return groupEmphasisView;
            case 8:
                return fewSeriesView;
            case 9:
                return fewGroupsView;
            case 10:
                return distortedStdView;
            case 11:
                return thickGroupsView;
            case 12:
                return shorterView;
            case 13:
                return thickSeriesView;
            case 14:
                return thickStdView;
            case 15:
                return birdsEyeView;
            case 16:
                return maxView;
            case 17:
                return custom;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002330");
        }
    }

    /**
     * Matching is exact and case-sensitive, and a null sVal throws NullPointerException. The
     * accepted names are exactly those toString returns.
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

    public String toString() {
        switch (this._value) {
            case 1:
                return "Standard";
            case 2:
                return "TallView";
            case 3:
                return "TopView";
            case 4:
                return "DistortedView";
            case 5:
                return "ShortView";
            case 6:
                return "GroupEyeView";
            case 7:
                return "GroupEmphasisView";
            case 8:
                return "FewSeriesView";
            case 9:
                return "FewGroupsView";
            case 10:
                return "DistortedStdView";
            case 11:
                return "ThickGroupsView";
            case 12:
                return "ShorterView";
            case 13:
                return "ThickSeriesView";
            case 14:
                return "ThickStdView";
            case 15:
                return "BirdsEyeView";
            case 16:
                return "MaxView";
            case 17:
                return "Custom";
            default:
                // Not reachable for instances, since only the constants 1..17 are ever built.
                return null;
        }
    }

    public int value() {
        return this._value;
    }
}
