/*
 * Links each chart subtype among three forms: a raw integer code, a shared instance and a display
 * name. The integer constants are the codes, and each code gets one public static instance built
 * through the private constructor. The factory methods return those same instances, so instances
 * from them can be compared with ==. from_int turns a code into an instance and also accepts some
 * extra codes that fold into an existing subtype. from_string turns a name into an instance,
 * toString gives the name back, and value gives the code. Input that neither factory recognises
 * throws ReportSDKIndexOutOfBoundsException carrying a message key.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * ChartStyleSubtype is passed around the SDK to indicate various
 * styles of charts.
 */
public final class ChartStyleSubtype {
    
    /* Bar Chart */
    public static final int _bar = 0;
    public static final int _barStacked = 1;
    public static final int _barPercent = 2;
    /* Line Chart */
    public static final int _line = 10;
    public static final int _lineStacked = 11;
    public static final int _linePercent = 12;
    /* Area Chart */
    public static final int _areaStacked = 21;
    public static final int _areaPercent = 22;
    /* Pie Chart */
    public static final int _pie = 30;
    /**
     * Code 31 has no constant of its own; from_int maps it to pie.
     */
    public static final int _pieMultiple = 32;
    public static final int _pieProportionalMultiple = 33;
    /* Doughnut Chart */
    public static final int _doughnut = 40;
    public static final int _doughnutMultiple = 41;
    public static final int _doughnutProportionalMultiple = 42;
    /* 3D Chart */
    public static final int _threeDBar = 50;
    public static final int _threeDPyramid = 51;
    public static final int _threeDOctagon = 52;
    public static final int _threeDCutCorners = 53;
    /**
     * The 3D codes come in two runs, 50–53 and 60–62. Codes 54–59 are not mapped, so from_int
     * throws for them.
     */
    public static final int _threeDSurface = 60;
    public static final int _threeDSurfaceWithSides = 61;
    public static final int _threeDSurfaceHoneycomb = 62;
    /* Scatter Chart */
    public static final int _scatter = 70;
    /* Radar Chart */
    public static final int _radar = 80;
    public static final int _radarStacked = 81;
    /* Bubble Chart */
    public static final int _bubble = 90;
    /* Stocked Chart */
    public static final int _stockHighLow = 100;
    /**
     * The lower-case "h" in this name is carried into the strings used by from_string and
     * toString. Renaming it in one place only breaks the round trip between them.
     */
    public static final int _stockhighLowOpenClose = 101;
    /* Numeric Chart */
    public static final int _numericBar = 110;
    public static final int _numericLine = 111;
    public static final int _numericArea = 112;
    public static final int _numericdateBar = 113;
    public static final int _numericdateLine = 114;
    public static final int _numericdateArea = 115;
    /* Gauge Chart */
    public static final int _gauge = 120;
    /* Gantt Chart */
    public static final int _gantt = 130;
    /* Unknown Chart */
    public static final int _unknown = 1000;
    /* Funnel Chart */
    public static final int _funnel = 140;
    /* Histogram Chart */
    public static final int _histogram = 150;
    /* Organizational chart */ 
    public static final int _organizational = 160;

    /* Bar Chart */
    public static final ChartStyleSubtype bar = new ChartStyleSubtype(_bar);
    /**
     * Each instance wraps the matching code above. Because the constructor is private, these
     * fields are the only instances that can exist.
     */
    public static final ChartStyleSubtype barStacked = new ChartStyleSubtype(_barStacked);
    public static final ChartStyleSubtype barPercent = new ChartStyleSubtype(_barPercent);
    /* Line Chart */
    public static final ChartStyleSubtype line = new ChartStyleSubtype(_line);
    public static final ChartStyleSubtype lineStacked = new ChartStyleSubtype(_lineStacked);
    public static final ChartStyleSubtype linePercent = new ChartStyleSubtype(_linePercent);
    /* Area Chart */
    public static final ChartStyleSubtype areaStacked = new ChartStyleSubtype(_areaStacked);
    public static final ChartStyleSubtype areaPercent = new ChartStyleSubtype(_areaPercent);
    /* Pie Chart */
    public static final ChartStyleSubtype pie = new ChartStyleSubtype(_pie);
    public static final ChartStyleSubtype pieMultiple = new ChartStyleSubtype(_pieMultiple);
    public static final ChartStyleSubtype pieProportionalMultiple = new ChartStyleSubtype(_pieProportionalMultiple);
    /* Doughnut Chart */
    public static final ChartStyleSubtype doughnut = new ChartStyleSubtype(_doughnut);
    public static final ChartStyleSubtype doughnutMultiple = new ChartStyleSubtype(_doughnutMultiple);
    public static final ChartStyleSubtype doughnutProportionalMultiple = new ChartStyleSubtype(_doughnutProportionalMultiple);
    /* 3D Chart */ 
    public static final ChartStyleSubtype threeDBar = new ChartStyleSubtype(_threeDBar);
    public static final ChartStyleSubtype threeDPyramid = new ChartStyleSubtype(_threeDPyramid);
    public static final ChartStyleSubtype threeDOctagon = new ChartStyleSubtype(_threeDOctagon);
    public static final ChartStyleSubtype threeDCutCorners = new ChartStyleSubtype(_threeDCutCorners);
    public static final ChartStyleSubtype threeDSurface = new ChartStyleSubtype(_threeDSurface);
    public static final ChartStyleSubtype threeDSurfaceWithSides = new ChartStyleSubtype(_threeDSurfaceWithSides);
    public static final ChartStyleSubtype threeDSurfaceHoneycomb = new ChartStyleSubtype(_threeDSurfaceHoneycomb);
    /* Scatter Chart */
    public static final ChartStyleSubtype scatter = new ChartStyleSubtype(_scatter);
    /* Radar Chart */
    public static final ChartStyleSubtype radar = new ChartStyleSubtype(_radar);
    public static final ChartStyleSubtype radarStacked = new ChartStyleSubtype(_radarStacked);
    /* Bubble Chart */
    public static final ChartStyleSubtype bubble = new ChartStyleSubtype(_bubble);
    /* Stocked Chart */
    public static final ChartStyleSubtype stockHighLow = new ChartStyleSubtype(_stockHighLow);
    public static final ChartStyleSubtype stockhighLowOpenClose = new ChartStyleSubtype(_stockhighLowOpenClose);
    /* Numeric Chart */
    public static final ChartStyleSubtype numericBar = new ChartStyleSubtype(_numericBar);
    public static final ChartStyleSubtype numericLine = new ChartStyleSubtype(_numericLine);
    public static final ChartStyleSubtype numericArea = new ChartStyleSubtype(_numericArea);
    public static final ChartStyleSubtype numericdateBar = new ChartStyleSubtype(_numericdateBar);
    public static final ChartStyleSubtype numericdateLine = new ChartStyleSubtype(_numericdateLine);
    public static final ChartStyleSubtype numericdateArea = new ChartStyleSubtype(_numericdateArea);
    /* Gauge Chart */
    public static final ChartStyleSubtype gauge = new ChartStyleSubtype(_gauge);
    /* Gantt Chart */
    public static final ChartStyleSubtype gantt = new ChartStyleSubtype(_gantt);
    /* Funnel Chart */
    public static final ChartStyleSubtype funnel = new ChartStyleSubtype(_funnel);
    /* Histogram */
    public static final ChartStyleSubtype histogram = new ChartStyleSubtype(_histogram);
    /* Organizational */
    public static final ChartStyleSubtype organizational = new ChartStyleSubtype(_organizational);
    /* Unknown Chart */
    public static final ChartStyleSubtype unknown = new ChartStyleSubtype(_unknown);

    /**
     * Private, so callers cannot create new instances and must go through the static fields or the
     * factories.
     */
    private ChartStyleSubtype(int value) {
        _value = value;
    }

    /**
     * The initializer runs before the constructor body, which then overwrites it. Every instance
     * therefore holds exactly the code it was built with, and _unknown never survives as a
     * default.
     */
    private int _value = _unknown;

    /**
     * Maps a raw code to its shared instance. An alias code returns the instance of its canonical
     * code, so the result's value() can differ from the argument. For example, from_int(4) returns
     * barStacked, whose value() is 1. Any code not listed, such as -1, 16 or 1001, falls to the
     * default branch and throws.
     */
    public static final ChartStyleSubtype from_int(int value) {
        // several raw codes without their own constant map onto the same subtype
        switch (value) {
            // Codes 3, 4 and 5 are aliases of 0, 1 and 2. The same pattern repeats for line, where
            // 13, 14 and 15 map to 10, 11 and 12.
            case _bar:
            case 3:
                return bar;
            case _barStacked:
            case 4:
                return barStacked;
            case _barPercent:
            case 5:
                return barPercent;
            case _line:
            case 13:
                return line;
            case _lineStacked:
            case 14:
                return lineStacked;
            case _linePercent:
            case 15:
                return linePercent;
            // Code 20 and the aliases 23 and 24 all land on areaStacked. Only 22 and 25 produce
            // areaPercent.
            case 20:
            case _areaStacked:
            case 23:
            case 24:
                return areaStacked;
            case _areaPercent:
            case 25:
                return areaPercent;
            case _pie:
            // Code 31 returns plain pie, not pieMultiple.
            case 31:
                return pie;
            case _pieMultiple:
                return pieMultiple;
            case _pieProportionalMultiple:
                return pieProportionalMultiple;
            case _doughnut:
                return doughnut;
            case _doughnutMultiple:
                return doughnutMultiple;
            case _doughnutProportionalMultiple:
                return doughnutProportionalMultiple;
            case _threeDBar:
                return threeDBar;
            case _threeDPyramid:
                return threeDPyramid;
            case _threeDOctagon:
                return threeDOctagon;
            case _threeDCutCorners:
                return threeDCutCorners;
            case _threeDSurface:
                return threeDSurface;
            case _threeDSurfaceWithSides:
                return threeDSurfaceWithSides;
            case _threeDSurfaceHoneycomb:
                return threeDSurfaceHoneycomb;
            case _scatter:
            // Codes 70 through 73 all collapse to the single scatter subtype.
            case 71:
            case 72:
            case 73:
                return scatter;
            case _radar:
            // Code 83 is an alias of radar. Code 82 is not listed, so it throws.
            case 83:
                return radar;
            case _radarStacked:
                return radarStacked;
            case _bubble:
            // Code 91 is an alias of bubble.
            case 91:
                return bubble;
            case _stockHighLow:
                return stockHighLow;
            case _stockhighLowOpenClose:
                return stockhighLowOpenClose;
            case _numericBar:
                return numericBar;
            case _numericLine:
                return numericLine;
            case _numericArea:
                return numericArea;
            case _numericdateBar:
                return numericdateBar;
            case _numericdateLine:
                return numericdateLine;
            case _numericdateArea:
                return numericdateArea;
            case _gauge:
                return gauge;
            case _gantt:
                return gantt;
            case _funnel:
                return funnel;
            case _histogram:
                return histogram;
            case _organizational:
                return organizational;
            // Code 1000 lies outside the numbered family blocks but is still accepted here.
            case _unknown:
                return unknown;
            default:
                // The argument is a message key, not readable text. It differs from the key thrown
                // by from_string, so the two failures can be told apart.
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002100");
        }
    }

    /**
     * Matches the whole string exactly and case-sensitively with String.equals. For example, "bar"
     * or " Bar" throws. A null argument fails with a NullPointerException on the first equals
     * call. Each accepted name is the same string toString returns, so from_string(x.toString())
     * gives back x for every instance declared above. Only canonical names are accepted; there are
     * no aliases like the extra codes in from_int.
     */
    public static final ChartStyleSubtype from_string(String sVal) {
        if (sVal.equals("Bar")) {
            return bar;
        } else if (sVal.equals("BarStacked")) {
            return barStacked;
        } else if (sVal.equals("BarPercent")) {
            return barPercent;
        } else if (sVal.equals("Line")) {
            return line;
        } else if (sVal.equals("LineStacked")) {
            return lineStacked;
        } else if (sVal.equals("LinePercent")) {
            return linePercent;
        } else if (sVal.equals("AreaStacked")) {
            return areaStacked;
        } else if (sVal.equals("AreaPercent")) {
            return areaPercent;
        } else if (sVal.equals("Pie")) {
            return pie;
        } else if (sVal.equals("PieMultiple")) {
            return pieMultiple;
        } else if (sVal.equals("PieProportionalMultiple")) {
            return pieProportionalMultiple;
        } else if (sVal.equals("Doughnut")) {
            return doughnut;
        } else if (sVal.equals("DoughnutMultiple")) {
            return doughnutMultiple;
        } else if (sVal.equals("DoughnutProportionalMultiple")) {
            return doughnutProportionalMultiple;
        } else if (sVal.equals("ThreeDBar")) {
            return threeDBar;
        } else if (sVal.equals("ThreeDPyramid")) {
            return threeDPyramid;
        } else if (sVal.equals("ThreeDOctagon")) {
            return threeDOctagon;
        } else if (sVal.equals("ThreeDCutCorners")) {
            return threeDCutCorners;
        } else if (sVal.equals("ThreeDSurface")) {
            return threeDSurface;
        } else if (sVal.equals("ThreeDSurfaceWithSides")) {
            return threeDSurfaceWithSides;
        } else if (sVal.equals("ThreeDSurfaceHoneycomb")) {
            return threeDSurfaceHoneycomb;
        } else if (sVal.equals("Scatter")) {
            return scatter;
        } else if (sVal.equals("Radar")) {
            return radar;
        } else if (sVal.equals("RadarStacked")) {
            return radarStacked;
        } else if (sVal.equals("Bubble")) {
            return bubble;
        } else if (sVal.equals("StockHighLow")) {
            return stockHighLow;
        } else if (sVal.equals("StockhighLowOpenClose")) {
            return stockhighLowOpenClose;
        } else if (sVal.equals("NumericBar")) {
            return numericBar;
        } else if (sVal.equals("NumericLine")) {
            return numericLine;
        } else if (sVal.equals("NumericArea")) {
            return numericArea;
        } else if (sVal.equals("NumericdateBar")) {
            return numericdateBar;
        } else if (sVal.equals("NumericdateLine")) {
            return numericdateLine;
        } else if (sVal.equals("NumericdateArea")) {
            return numericdateArea;
        } else if (sVal.equals("Gauge")) {
            return gauge;
        } else if (sVal.equals("Gantt")) {
            return gantt;
        } else if (sVal.equals("Funnel")) {
            return funnel;
        } else if (sVal.equals("Histogram")) {
            return histogram;
        } else if (sVal.equals("Organizational")) {
            return organizational;
        } else if (sVal.equals("Unknown")) {
            return unknown;
        } else {
            // Reached for any name not listed above, including the empty string.
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002101");
        }
    }

    @Override
    public String toString() {
        // Switches on the stored code, which is always a canonical constant and never an alias, so
        // each instance yields its canonical name. For example, from_int(24).toString() returns
        // "AreaStacked".
        switch (_value) {

            case _bar:
                return "Bar";
            case _barStacked:
                return "BarStacked";
            case _barPercent:
                return "BarPercent";
            case _line:
                return "Line";
            case _lineStacked:
                return "LineStacked";
            case _linePercent:
                return "LinePercent";
            case _areaStacked:
                return "AreaStacked";
            case _areaPercent:
                return "AreaPercent";
            case _pie:
                return "Pie";
            case _pieMultiple:
                return "PieMultiple";
            case _pieProportionalMultiple:
                return "PieProportionalMultiple";
            case _doughnut:
                return "Doughnut";
            case _doughnutMultiple:
                return "DoughnutMultiple";
            case _doughnutProportionalMultiple:
                return "DoughnutProportionalMultiple";
            case _threeDBar:
                return "ThreeDBar";
            case _threeDPyramid:
                return "ThreeDPyramid";    
            case _threeDOctagon:
                return "ThreeDOctagon";
            case _threeDCutCorners:
                return "ThreeDCutCorners";
            case _threeDSurface:
                return "ThreeDSurface";
            case _threeDSurfaceWithSides:
                return "ThreeDSurfaceWithSides";
            case _threeDSurfaceHoneycomb:
                return "ThreeDSurfaceHoneycomb";
            case _scatter:
                return "Scatter";
            case _radar:
                return "Radar";
            case _radarStacked:
                return "RadarStacked";
            case _bubble:
                return "Bubble";
            case _stockHighLow:
                return "StockHighLow";
            case _stockhighLowOpenClose:
                return "StockhighLowOpenClose";
            case _numericBar:
                return "NumericBar";
            case _numericLine:
                return "NumericLine";
            case _numericArea:
                return "NumericArea";
            case _numericdateBar:
                return "NumericdateBar";
            case _numericdateLine:
                return "NumericdateLine";
            case _numericdateArea:
                return "NumericdateArea";
            case _gauge:
                return "Gauge";
            case _gantt:
                return "Gantt";
            case _funnel:
                return "Funnel";
            case _histogram:
                return "Histogram";
            case _organizational:
                return "Organizational";
            case _unknown:
                return "Unknown";
            default:
                // Every instance declared in this class has a case above. A new subtype added
                // without a case here makes toString return null.
                return null;
        }
    }

    /**
     * Returns the canonical code the instance was built with, never the alias that may have been
     * passed to from_int.
     */
    public int value() {
        return _value;
    }
}
