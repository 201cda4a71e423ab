/*
 * Enum-style class with 23 shared instances, each built with a code from 0 to 22 equal to its
 * matching underscore constant. from_int maps a code to its instance, toString maps an instance to
 * its capitalised name, and from_string maps the name back to the same instance. Because every
 * lookup returns one of these shared instances, operations can be compared with ==. Adding an
 * operation means adding a constant, an instance, and a case in from_int, from_string and
 * toString, all kept in step.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The operation of a summary or running total field. The codes 0 to 22 index the operation tables in
 * DataDefinitionHelper; toString gives the name written to XML.
 */
public final class SummaryOperation
{
    /**
     * The int codes are the values used in switch cases and returned by value(); they run from 0
     * to 22 without gaps.
     */
    public static final int _sum = 0;
    public static final int _average = 1;
    public static final int _variance = 2;
    public static final int _standardDeviation = 3;
    public static final int _maximum = 4;
    public static final int _minimum = 5;
    public static final int _count = 6;
    public static final int _popVariance = 7;
    public static final int _popStandardDeviation = 8;
    public static final int _distinctCount = 9;
    public static final int _correlation = 10;
    public static final int _covariance = 11;
    public static final int _weightedAvg = 12;
    public static final int _median = 13;
    public static final int _percentile = 14;
    public static final int _nthLargest = 15;
    public static final int _nthSmallest = 16;
    public static final int _mode = 17;
    public static final int _nthMostFrequent = 18;
    public static final int _placeHolderOperation = 19;
    public static final int _noOperation = 20;
    public static final int _sortedValues = 21;
    public static final int _delegated = 22;

    /**
     * Each instance is built with a literal that must equal its underscore constant; for example,
     * percentile is 14 to match _percentile, or from_int and toString will disagree with it.
     */
    public static final SummaryOperation sum = new SummaryOperation(0);
    public static final SummaryOperation average = new SummaryOperation(1);
    public static final SummaryOperation variance = new SummaryOperation(2);
    public static final SummaryOperation standardDeviation = new SummaryOperation(3);
    public static final SummaryOperation maximum = new SummaryOperation(4);
    public static final SummaryOperation minimum = new SummaryOperation(5);
    public static final SummaryOperation count = new SummaryOperation(6);
    public static final SummaryOperation popVariance = new SummaryOperation(7);
    public static final SummaryOperation popStandardDeviation = new SummaryOperation(8);
    public static final SummaryOperation distinctCount = new SummaryOperation(9);
    public static final SummaryOperation correlation = new SummaryOperation(10);
    public static final SummaryOperation covariance = new SummaryOperation(11);
    public static final SummaryOperation weightedAvg = new SummaryOperation(12);
    public static final SummaryOperation median = new SummaryOperation(13);
    public static final SummaryOperation percentile = new SummaryOperation(14);
    public static final SummaryOperation nthLargest = new SummaryOperation(15);
    public static final SummaryOperation nthSmallest = new SummaryOperation(16);
    public static final SummaryOperation mode = new SummaryOperation(17);
    public static final SummaryOperation nthMostFrequent = new SummaryOperation(18);
    public static final SummaryOperation placeHolderOperation = new SummaryOperation(19);
    public static final SummaryOperation noOperation = new SummaryOperation(20);
    public static final SummaryOperation sortedValues = new SummaryOperation(21);
    public static final SummaryOperation delegated = new SummaryOperation(22);

    /**
     * Set once by the private constructor and never changed afterward.
     */
    private int _value;

    private SummaryOperation(int value)
    {
        _value = value;
    }

    /**
     * Returns the shared instance for a code; an unknown code throws.
     */
    public static final SummaryOperation from_int(int value)
    {
        // For example, from_int(14) returns percentile, whose toString is "Percentile".
        switch (value)
        {
            case _sum:
                return sum;
            case _average:
                return average;
            case _variance:
                return variance;
            case _standardDeviation:
                return standardDeviation;
            case _maximum:
                return maximum;
            case _minimum:
                return minimum;
            case _count:
                return count;
            case _popVariance:
                return popVariance;
            case _popStandardDeviation:
                return popStandardDeviation;
            case _distinctCount:
                return distinctCount;
            case _correlation:
                return correlation;
            case _covariance:
                return covariance;
            case _weightedAvg:
                return weightedAvg;
            case _median:
                return median;
            case _percentile:
                return percentile;
            case _nthLargest:
                return nthLargest;
            case _nthSmallest:
                return nthSmallest;
            case _mode:
                return mode;
            case _nthMostFrequent:
                return nthMostFrequent;
            case _placeHolderOperation:
                return placeHolderOperation;
            case _noOperation:
                return noOperation;
            case _sortedValues:
                return sortedValues;
            case _delegated:
                return delegated;
            default:
                // Any code outside 0 to 22, such as -1 or 23, ends here.
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002647");
        }
    }

    /**
     * Case-sensitive inverse of toString; an unknown name throws.
     */
    public static final SummaryOperation from_string(String sVal)
    {
        // The names are capitalised while the fields are not, so "sum" does not match and throws;
        // only "Sum" returns sum.
        if ("Sum".equals(sVal))
            return sum;
        if ("Average".equals(sVal))
            return average;
        if ("Variance".equals(sVal))
            return variance;
        if ("StandardDeviation".equals(sVal))
            return standardDeviation;
        if ("Maximum".equals(sVal))
            return maximum;
        if ("Minimum".equals(sVal))
            return minimum;
        if ("Count".equals(sVal))
            return count;
        if ("PopVariance".equals(sVal))
            return popVariance;
        if ("PopStandardDeviation".equals(sVal))
            return popStandardDeviation;
        if ("DistinctCount".equals(sVal))
            return distinctCount;
        if ("Correlation".equals(sVal))
            return correlation;
        if ("Covariance".equals(sVal))
            return covariance;
        if ("WeightedAvg".equals(sVal))
            return weightedAvg;
        if ("Median".equals(sVal))
            return median;
        if ("Percentile".equals(sVal))
            return percentile;
        if ("NthLargest".equals(sVal))
            return nthLargest;
        if ("NthSmallest".equals(sVal))
            return nthSmallest;
        if ("Mode".equals(sVal))
            return mode;
        if ("NthMostFrequent".equals(sVal))
            return nthMostFrequent;
        if ("PlaceHolderOperation".equals(sVal))
            return placeHolderOperation;
        if ("NoOperation".equals(sVal))
            return noOperation;
        if ("SortedValues".equals(sVal))
            return sortedValues;
        if ("Delegated".equals(sVal))
            return delegated;
        // No name matched, which includes a null argument, since every check calls equals on the
        // literal.
        throw new ReportSDKIllegalArgumentException("CRSDK00002647");
    }

    public String toString()
    {
        // The names here must match from_string exactly so that a written operation reads back as
        // the same instance.
        switch (_value)
        {
            case _sum:
                return "Sum";
            case _average:
                return "Average";
            case _variance:
                return "Variance";
            case _standardDeviation:
                return "StandardDeviation";
            case _maximum:
                return "Maximum";
            case _minimum:
                return "Minimum";
            case _count:
                return "Count";
            case _popVariance:
                return "PopVariance";
            case _popStandardDeviation:
                return "PopStandardDeviation";
            case _distinctCount:
                return "DistinctCount";
            case _correlation:
                return "Correlation";
            case _covariance:
                return "Covariance";
            case _weightedAvg:
                return "WeightedAvg";
            case _median:
                return "Median";
            case _percentile:
                return "Percentile";
            case _nthLargest:
                return "NthLargest";
            case _nthSmallest:
                return "NthSmallest";
            case _mode:
                return "Mode";
            case _nthMostFrequent:
                return "NthMostFrequent";
            case _placeHolderOperation:
                return "PlaceHolderOperation";
            case _noOperation:
                return "NoOperation";
            case _sortedValues:
                return "SortedValues";
            case _delegated:
                return "Delegated";
            default:
                // Only the 23 instances above can exist, so this branch is never reached.
                return null;
        }
    }

    /**
     * SummaryMetadata.hashCode combines this code with the metadata type code; for example,
     * HasSummaryMetadata with average gives 1 * 31 + 1 = 32.
     */
    public int value()
    {
        return _value;
    }
}
