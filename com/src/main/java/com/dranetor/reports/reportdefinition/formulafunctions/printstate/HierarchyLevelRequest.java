/*
 * Holds one hierarchy level as a number-typed data request. fromValue hands back shared constants
 * for levels 0 to 4 and allocates a new request for any other level, so the same object comes back
 * only for those five levels.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.printstate;

import com.torvevia.reports.dpom.DataRequest;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumericValue;

/**
 * A request for the HierarchyLevel value at a specific level.
 */
public class HierarchyLevelRequest implements DataRequest
{
    private final int level;

    public static final HierarchyLevelRequest LEVEL_0 = new HierarchyLevelRequest(0);
    public static final HierarchyLevelRequest LEVEL_1 = new HierarchyLevelRequest(1);
    public static final HierarchyLevelRequest LEVEL_2 = new HierarchyLevelRequest(2);
    public static final HierarchyLevelRequest LEVEL_3 = new HierarchyLevelRequest(3);
    public static final HierarchyLevelRequest LEVEL_4 = new HierarchyLevelRequest(4);

    private HierarchyLevelRequest(int level)
    {
        this.level = level;
    }

    public static HierarchyLevelRequest fromValue(final CrystalValue value)
    {
        // A non-numeric value fails the cast. The level is getInt of the value: for example, 1
        // gives LEVEL_1 and 9 gives a new request.
        final NumericValue numericValue = (NumericValue)value;
        int level = numericValue.getInt();
        if (level == 0)
        {
            return LEVEL_0;
        }
        else if (level == 1)
        {
            return LEVEL_1;
        }
        else if (level == 2)
        {
            return LEVEL_2;
        }
        else if (level == 3)
        {
            return LEVEL_3;
        }
        else if (level == 4)
        {
            return LEVEL_4;
        }
        return new HierarchyLevelRequest(level);
    }

    public int getLevel()
    {
        return level;
    }

    public String getFormulaForm()
    {
        // Rendered as formula text, so for level 4 this is HierarchyLevel (4); the evaluating
        // function uses it in its warning log.
        return "HierarchyLevel (" + level + ")";
    }

    public FormulaValueType getFormulaValueType()
    {
        return FormulaValueType.number;
    }
}
