package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.data.BooleanCondition;
import com.dranetor.sdk.occa.report.data.DateCondition;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IGroupOptions;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.data.SummaryOperation;

import java.util.Locale;

/**
 * Provides DataDefintion helper methods.
 * 
 * 
 */
public final class DataDefinitionHelper {
    /**
     * Arrays of BooleanCondition to string resource ID mapping.
     */
    private static final String[] BooleanCondition_Str_IDs = { "Str_AnyChange",
            "Str_ChangeToYes", "Str_ChangeToNo", "Str_EveryYes",
            "Str_EveryNo", "Str_NextIsYes", "Str_NextIsNo", };

    /**
     * Arrays of DateCondition to string resource ID mapping.
     */
    private static final String[] DateCondition_Str_IDs = { "Str_Daily",
            "Str_Weekly", "Str_BiWeekly", "Str_SemiMonthly", "Str_Monthly",
            "Str_Quarterly", "Str_SemiAnnually", "Str_Annually", "Str_BySecond",
            "Str_ByMinute", "Str_ByHour", "Str_ByAMPM", };

    /**
     * Arrays of DateCondition to non-localized formula name mapping.
     */
    private static final String[] DateCondition_Formulas = { "daily", "weekly",
            "biweekly", "semimonthly", "monthly", "quarterly",
            "semiannually", "annually", "by second", "by minute",
            "by hour", "by AMPM", };

    /**
     * Arrays of SummaryOperation to string resource ID mapping.
     */
    private static final String[] Summ_Operation_Str_IDs = { "Str_Sum",
            "Str_Average", "Str_Variance", "Str_StdDev", "Str_Maximum",
            "Str_Minimum", "Str_Count", "Str_PopulationVariance",
            "Str_PopulationStdDev", "Str_DistinctCount", "Str_Correlation",
            "Str_Covariance", "Str_WeightedAvg", "Str_Median",
            "Str_Percentile", "Str_NthLargest", "Str_NthSmallest",
            "Str_Mode", "Str_NthMostFrequent", "Str_Percentage",
            "Str_NoOperation", "Str_SortedValues", "Str_Delegated", };

    // Across Hierarchical Summary
    /**
     * str_AcrossHierarchy.
     */
    public static final String Summ_AcrossHierarchy_Str_ID = "str_AcrossHierarchy";

    /**
     * hierarchical.
     */
    public static final String Summ_AcrossHierarchy_Formula = "hierarchical";

    /**
     * Str_PercentageOfSum.
     */
    private static final String Summ_PercentageOfSum_Str_ID = "Str_PercentageOfSum";

    /**
     * Str_PercentageOfAverage.
     */
    private static final String Summ_PercentageOfAverage_Str_ID = "Str_PercentageOfAverage";

    /**
     * Str_PercentageOfMaximum.
     */
    private static final String Summ_PercentageOfMaximum_Str_ID = "Str_PercentageOfMaximum";

    /**
     * Str_PercentageOfMinimum.
     */
    private static final String Summ_PercentageOfMinimum_Str_ID = "Str_PercentageOfMinimum";

    /**
     * Str_PercentageOfCount.
     */
    private static final String Summ_PercentageOfCount_Str_ID = "Str_PercentageOfCount";

    /**
     * Str_PercentageOfDistinctCount.
     */
    private static final String Summ_PercentageOfDistinctCount_Str_ID = "Str_PercentageOfDistinctCount";

    /**
     * PercentOf.
     */
    public static final String PERCENTAGE_SUMMARY_PREFIX = "PercentOf";

    /**
     * Length of PERCENTAGE_SUMMARY_PREFIX.
     */
    public static final int PERCENTAGE_SUMMARY_PREFIX_LENGTH = PERCENTAGE_SUMMARY_PREFIX.length();

    /**
     * RANGEOPERATOROR.
     */
    public static final String RANGEOPERATOROR = "OR";

    /**
     * RANGEOPERATORAND.
     */
    public static final String RANGEOPERATORAND = "AND";

    /**
     * RANGEOPERATOROROPENBRACKET.
     */
    public static final String RANGEOPERATOROROPENBRACKET = "(";

    /**
     * RANGEOPERATORORCLOSEBRACKET.
     */
    public static final String RANGEOPERATORORCLOSEBRACKET = ")";

    /**
     * Ask if two IFields are the same object and, failing that, have the
     * same long name (ignoring case).
     * 
     * @param pField1
     *            . IField - object to test
     * @param pField2
     *            . IField - other object to test
     * @param locale
     *            . Locale - locale to use (so we get the right name to
     *            compare)
     * @return boolean - Are the two objects equal?
     */
    static public boolean areEqualFields(IField pField1, IField pField2,
            Locale locale) {
        // Two nulls are equal by this identity check, but a single null is not.
        if (pField1 == pField2) {
            return true;
        }

        if (pField1 == null || pField2 == null) {
            return false;
        }

        // Fields match by long name in the given locale, ignoring case, so two distinct field
        // objects with the same name count as equal.
        String bsName1 = pField1.getLongName(locale);
        String bsName2 = pField2.getLongName(locale);

        if (bsName1.compareToIgnoreCase(bsName2) == 0) {
            return true;
        }

        return false;
    }

    /**
     * Determines if two IGroupOptions are the same object or are equivalently
     * set
     * 
     * @return boolean - Are the two objects equal?
     */
    static public boolean areEqualGroupOptions(IGroupOptions pGroupOptions1,
            IGroupOptions pGroupOptions2) {
        if (pGroupOptions1 == pGroupOptions2) {
            return true;
        }

        if (pGroupOptions1 == null || pGroupOptions2 == null) {
            return false;
        }

        // Beyond identity, this check is one-way: only pGroupOptions1 is asked whether it has the
        // content of pGroupOptions2.
        if (pGroupOptions1.hasContent(pGroupOptions2)) {
            return true;
        }

        return false;
    }

    /**
     * Ask if two IGroups are the same object and, failing that, are the contain
     * the same fields and options
     * 
     * @param pGroup1
     *            . IGroup - object to test
     * @param pGroup2
     *            . IGroup - other object to test
     * @param locale
     *            . Locale - locale to use (so we get the right name to compare)
     * @return boolean - Are the two objects equal?
     */
    static public boolean areEqualGroups(IGroup pGroup1, IGroup pGroup2,
            Locale locale) {
        if (pGroup1 == pGroup2) {
            return true;
        }

        if (pGroup1 == null || pGroup2 == null) {
            return false;
        }

        // retrieve both fields
        IField spGroupField1 = pGroup1.getConditionField();
        IField spGroupField2 = pGroup2.getConditionField();

        // retrieve both options
        IGroupOptions spGroupOptions1 = pGroup1.getOptions();
        IGroupOptions spGroupOptions2 = pGroup2.getOptions();

        // A group matches only if both its condition field and its options match. Two groups with
        // no condition field pass the field check, since null equals null there.
        if (!(areEqualFields(spGroupField1, spGroupField2, locale) && areEqualGroupOptions(
            spGroupOptions1,
            spGroupOptions2))) {

            return false;
        }

        return true;
    }

    /**
     * Ask if two ISorts are the same object and, failing that, are the contain
     * the same fields and directions. Note that ISort != IGroup
     * 
     * @param sort1
     * @param sort2
     * @param locale
     * @return boolean - Are the two objects equal?
     */
    static public boolean areEqualSorts(ISort sort1, ISort sort2, Locale locale) {
        if (sort1 == sort2) {
            return true;
        }

        if (sort1 == null || sort2 == null) {
            return false;
        }

        // retrieve both fields
        IField sortField1 = sort1.getSortField();
        IField sortField2 = sort2.getSortField();

        // retrieve both directions
        SortDirection sortDir1 = sort1.getDirection();
        SortDirection sortDir2 = sort2.getDirection();

        // Both the field, compared by long name, and the direction must match. The direction is
        // compared with ==.
        if (!(areEqualFields(sortField1, sortField2, locale) && sortDir1 == sortDir2)) {
            return false;
        }

        return true;
    }

    /***************************************************************************
     * Gets ResourceID of the BooleanCondition.
     * 
     * @param booleanCondition
     * @return String
     */
    public static String getBooleanConditionResourceID(
            BooleanCondition booleanCondition) {
        // The array is indexed by the enum's value(), so its order must follow the
        // BooleanCondition values starting at 0. A value outside 0-6 throws
        // ArrayIndexOutOfBoundsException.
        return BooleanCondition_Str_IDs[booleanCondition.value()];
    }

    /***************************************************************************
     * Gets ResourceID of the DateCondition.
     * 
     * @param dateCondition
     * @return String
     */
    public static String getDateConditionResourceID(DateCondition dateCondition) {
        // This array and DateCondition_Formulas are both indexed by value(), so they must keep the
        // same DateCondition order. Values outside 0-11 throw ArrayIndexOutOfBoundsException.
        return DateCondition_Str_IDs[dateCondition.value()];
    }

    /***************************************************************************
     * Gets non-localized Formula Name of the DateCondition.
     * 
     * @param dateCondition
     * @return String
     */
    public static String getDateConditionFormula(DateCondition dateCondition) {
        // Returns the formula spelling, such as "by AMPM", rather than a resource ID. Its index
        // must line up with DateCondition_Str_IDs.
        return DateCondition_Formulas[dateCondition.value()];
    }

    /***************************************************************************
     * Determines if 'conditionStr' is one of the predefined DateConditions.
     * 
     * @param conditionStr
     * @return boolean
     */
    public static boolean isDateCondition(String conditionStr) {
        // Matching ignores case, so "Daily" and "BY HOUR" are accepted. conditionStr must be
        // non-null, or the call on it throws.
        for (int i = 0; i < DateCondition_Formulas.length; i++) {
            if (conditionStr.equalsIgnoreCase(DateCondition_Formulas[i])) {
                return true;
            }
        }

        return false;
    }

    /***************************************************************************
     * Gets displayText of the SummaryOperation.
     * 
     * @param op
     * @param isPercentage
     * @return String
     */
    public static String getSummaryOperationDisplayTextResourceID(
            final SummaryOperation op, final boolean isPercentage) {
        // An empty string is returned for a null op, for an op without a percentage resource when
        // isPercentage is set, and for a value outside the array.
        String id = "";

        if (op != null) {
            if (isPercentage) {
                // These six cases must stay in step with the six operations that
                // getSummaryOperationFormula turns into "PercentOf" formulas.
                switch (op.value()) {
                case SummaryOperation._sum: // sum
                    id = Summ_PercentageOfSum_Str_ID;
                    break;
                case SummaryOperation._average: // average
                    id = Summ_PercentageOfAverage_Str_ID;
                    break;
                case SummaryOperation._maximum: // maximum
                    id = Summ_PercentageOfMaximum_Str_ID;
                    break;
                case SummaryOperation._minimum: // minimum
                    id = Summ_PercentageOfMinimum_Str_ID;
                    break;
                case SummaryOperation._count: // count
                    id = Summ_PercentageOfCount_Str_ID;
                    break;
                case SummaryOperation._distinctCount: // distinct count
                    id = Summ_PercentageOfDistinctCount_Str_ID;
                    break;
                default:
                    break;
                } // end switch

            } else if (op.value() < Summ_Operation_Str_IDs.length
                    && op.value() >= 0) {
                // Reached only for values 0 to 22, the 23 entries of Summ_Operation_Str_IDs. Any
                // other value leaves the empty string.
                id = Summ_Operation_Str_IDs[op.value()];
            }
        }

        return id;
    }

    /***************************************************************************
     * Gets formula name of the SummaryOperation.
     * 
     * @param op
     * @param isPercentage
     * @return String
     */
    public static String getSummaryOperationFormula(
            final SummaryOperation op, final boolean isPercentage) {
        // A null op yields an empty string rather than throwing.
        String operationFormula = "";
        if (op != null) {
            String suffixNoOperation = " ...";
            String suffix = " (...)";
            String suffixNth = " (%N, ...)";
            // 20: no operation
            if (op.value() == SummaryOperation._noOperation) {
                // Value 20 gets only the " ..." placeholder, with a leading space and no operation
                // name.
                operationFormula = suffixNoOperation;
            } else {
                // Percentile, for example, yields "PthPercentile (%N, ...)", while most operations
                // get their name followed by " (...)".
                StringBuffer formula = new StringBuffer(
                    getSummaryOperationName(op));
                // percentile, nth largest, nth smallest and nth most frequent
                // take an extra N argument
                if (op.value() == SummaryOperation._percentile
                        || op.value() == SummaryOperation._nthLargest
                        || op.value() == SummaryOperation._nthSmallest
                        || op.value() == SummaryOperation._nthMostFrequent) {
                    formula.append(suffixNth);
                } else {
                    formula.append(suffix);
                }
                operationFormula = formula.toString();
                if (isPercentage) {
                    // Only these six operations get a "PercentOf" form, built from the prefix,
                    // op.toString() and " (...)". For any other op, isPercentage leaves the
                    // ordinary formula unchanged.
                    if (op != null
                            && (op == SummaryOperation.sum
                                    || op == SummaryOperation.average
                                    || op == SummaryOperation.count
                                    || op == SummaryOperation.distinctCount
                                    || op == SummaryOperation.maximum || op == SummaryOperation.minimum)) {
                        StringBuffer percentFormula = new StringBuffer(
                            PERCENTAGE_SUMMARY_PREFIX);
                        percentFormula.append(op.toString());
                        percentFormula.append(suffix);
                        operationFormula = percentFormula.toString();
                    }
                }
            }
        }
        return operationFormula;
    }

    /**
     * Gets non localized name of the operation.
     * 
     * @param op
     * @return String
     */
    private static String getSummaryOperationName(SummaryOperation op) {
        // the majority of the operation names are the same as the formula
        // name.
        switch (op.value()) {
        // Only these values have formula names that differ from op.toString(); every other
        // operation falls through to it. op must be non-null.
        case SummaryOperation._standardDeviation: // standard deviation
            return "StdDev";
        case SummaryOperation._popVariance: // population variance
            return "PopulationVariance";
        case SummaryOperation._popStandardDeviation: // population standard deviation
            return "PopulationStdDev";
        case SummaryOperation._weightedAvg: // weighted average
            return "WeightedAverage";
        case SummaryOperation._percentile: // percentile
            return "PthPercentile";
        default:
            return op.toString();
        }
    }

    /**
     * @param dataSrcName
     * @return boolean
     */
    public static boolean isPercentageSummary(final String dataSrcName) {
        // The prefix check is case-sensitive, so "percentOfSum" is not a percentage summary. A
        // null name gives false.
        if (dataSrcName != null && dataSrcName.startsWith(PERCENTAGE_SUMMARY_PREFIX)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gets the localized version of the "Others" string.
     * 
     * @param locale
     * @return String
     */
    public static String getLocalizedOtherString(Locale locale) {
        return SDKResourceManager.getString("Str_TopNSortOthers", locale);
    }

    /**
     * Determines if the specified SummaryOperation can only be used on a filed
     * which has a field value type of NumericField.
     * 
     * @param op
     * @return boolean
     */
    public static boolean isNumericalOnlyOperation(SummaryOperation op) {
        // op must be non-null. Values not listed, such as maximum (4) or count (6), return false
        // and so are not restricted to numeric fields.
        switch (op.value()) {
        case SummaryOperation._sum: // sum
        case SummaryOperation._average: // average
        case SummaryOperation._variance: // variance
        case SummaryOperation._standardDeviation: // standard deviation
        case SummaryOperation._popVariance: // population variance
        case SummaryOperation._popStandardDeviation: // population standard deviation
        case SummaryOperation._correlation: // correlation
        case SummaryOperation._covariance: // covariance
        case SummaryOperation._weightedAvg: // weighted average
        case SummaryOperation._median: // median
        case SummaryOperation._percentile: // percentile
            return true;
        }
        return false;

    }

}
