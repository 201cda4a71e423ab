/*
 * Carries one hierarchy level as a data request whose formula value type is number. Requests for
 * levels 0 to 4 come from shared constants, so fromValue returns the same object each time for
 * those levels. Any other level, including a negative one, gets a new instance on each call.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.printstate;

import com.torvevia.reports.dpom.DataRequest;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumericValue;

/**
 * A request to count the number of hierarchical children under the current group at a specific level.
 */
public class CountHierarchicalChildrenRequest implements DataRequest
{
    /**
     * Fixed at construction; instances never change, which lets the shared LEVEL constants be
     * reused safely by every caller.
     */
    private final int level;

    public static final CountHierarchicalChildrenRequest LEVEL_0 = new CountHierarchicalChildrenRequest(0);
    public static final CountHierarchicalChildrenRequest LEVEL_1 = new CountHierarchicalChildrenRequest(1);
    public static final CountHierarchicalChildrenRequest LEVEL_2 = new CountHierarchicalChildrenRequest(2);
    public static final CountHierarchicalChildrenRequest LEVEL_3 = new CountHierarchicalChildrenRequest(3);
    public static final CountHierarchicalChildrenRequest LEVEL_4 = new CountHierarchicalChildrenRequest(4);

    /**
     * Private, so instances come only from the constants or from fromValue.
     */
    private CountHierarchicalChildrenRequest(int level)
    {
        this.level = level;
    }

    public static CountHierarchicalChildrenRequest fromValue(final CrystalValue value)
    {
        // The cast requires a NumericValue, and getInt gives the level: for example, 3 returns
        // LEVEL_3 and 7 builds a new request.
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
        return new CountHierarchicalChildrenRequest(level);
    }

    public int getLevel()
    {
        return level;
    }

    public String getDisplayName()
    {
        // Returns the same text for every level, unlike getFormulaForm.
        return "{HierarchyLevel}";
    }

    public String getFormulaForm()
    {
        // For level 3 this yields "CountHierarchicalChildren (3)".
        return "CountHierarchicalChildren (" + level + ")";
    }

    public FormulaValueType getFormulaValueType()
    {
        return FormulaValueType.number;
    }
}
