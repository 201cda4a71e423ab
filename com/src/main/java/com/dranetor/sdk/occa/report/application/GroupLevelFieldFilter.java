package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IGroupNameField;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.ISummaryField;

class GroupLevelFieldFilter implements IFieldFilter
{
    //
    // The group level filter used to determine if a given Field is valid
    // (-1 means no filtering)
    //
    private int m_nGroupLevel = -1;

    //
    // The group collection
    //
    private Groups m_Groups = null;

    /**
     * Constructor
     * @param dataDefinition
     * @param dataContextGroupPath
     */
    GroupLevelFieldFilter(IDataDefinition dataDefinition, IGroupPath dataContextGroupPath)
    {
        m_Groups = dataDefinition.getGroups();
        // Without a group path the level stays -1, and accept() then passes every field.
        if(dataContextGroupPath != null)
        {
            m_nGroupLevel = dataContextGroupPath.size();
        }
    }

    /**
     * Constructor
     * @param dataDefinition
     * @param dataContextGroupPath
     * @param nDefaultGroupLevel the default group filter level to use if the dataContextGroupPath is null
     */
    GroupLevelFieldFilter(IDataDefinition dataDefinition, IGroupPath dataContextGroupPath, int nDefaultGroupLevel)
    {
        m_Groups = dataDefinition.getGroups();
        m_nGroupLevel = nDefaultGroupLevel;
        // A non-null group path always overrides the default level.
        if (dataContextGroupPath != null)
        {
            m_nGroupLevel = dataContextGroupPath.size();
        }
    }

    /**
     * Determines the group level of the Field and checks whether it matches the filter level.
     *
     * @param field
     * @return true if the Field is in scope of the filter's group level
     */
    public boolean accept(IField field)
    {
        // Any level of -1, from either constructor, disables filtering.
        if(m_nGroupLevel == -1)
        {
            //accept everything when no filter criteria is specified
            return true;
        }

        //find the group level index of the incoming Field
        FieldKind eKind = field.getKind();
        // Field kinds with no case below keep level 0, the overall scope.
        long nFieldGroupLevel = (long)0;

        long nGroups = (long)0;
        if(m_Groups != null)
        {
            nGroups = m_Groups.size();
        }

        switch(eKind.value())
        {
            case FieldKind._DBField:
            case FieldKind._formulaField:
            case FieldKind._runningTotalField:
            {
                ReturnBoolIntHelper fieldGroupLevelHelper = new ReturnBoolIntHelper();
                //this is checking to see if the incoming Field is used in the conditional of any group
                //in this data definition
                //if it is used, then it will be in the current Scope
                isGroupConditionField(field, fieldGroupLevelHelper);
                nFieldGroupLevel = fieldGroupLevelHelper.intVal;

                if(!fieldGroupLevelHelper.boolVal)
                {
                    if(nGroups > 0)
                    {
                        //not a group condition field
                        //set it to N+1 so that we reject the field
                        nFieldGroupLevel = nGroups+1;
                    }
                }
                break;
            }
            case FieldKind._parameterField:
            {
                nFieldGroupLevel = (long)0;
                break;
            }
            case FieldKind._specialField:
            {
                nFieldGroupLevel = (long)0;
                break;
            }
            case FieldKind._summaryField:
            {
                ISummaryField summaryField = (ISummaryField)field;
                IGroup group = summaryField.getGroup();
                if(group != null)
                {
                    // A group not found in the collection leaves the level at 0, so the summary is
                    // treated like an overall one.
                    int nIndex = m_Groups.findIndexOf(group);
                    if(nIndex >= 0)
                    {
                        nFieldGroupLevel = (long)(nIndex+1);
                    }
                }
                else
                {
                    //if its not using a group, then its an overall summary and always available
                    nFieldGroupLevel = (long)0;
                }
                break;
            }
            case FieldKind._groupNameField:
            {
                IGroupNameField groupNameField = (IGroupNameField)field;
                IGroup group = groupNameField.getGroup();
                // Same as the summary case: a group that is not found leaves level 0.
                int nIndex = m_Groups.indexOf(group);
                if(nIndex >= 0)
                {
                    nFieldGroupLevel = (long)(nIndex+1);
                }
                break;
            }
            default:
            {
                break;
            }
        }

        //see if the field scope is in scope of the datacontext
        if(m_nGroupLevel == 0)
        {
            // At the top level, both overall fields (level 0) and first-group fields (level 1) are
            // in scope.
            return (nFieldGroupLevel == 0 || nFieldGroupLevel == 1);
        }
        else
        {
            // Fields at any level up to one deeper than the context pass. A path of size 2 accepts
            // levels 0 to 3.
            return nFieldGroupLevel <= (m_nGroupLevel+1);
        }
    }

    /**
     * Sets fieldGroupLevel to the 1-based index of the first group whose condition field equals the Field
     * and its boolVal to true; sets 0 and false if the Field is not part of a group condition
     */
    private void isGroupConditionField(IField field, ReturnBoolIntHelper fieldGroupLevel)
    {
        int nGroups = 0;
        if(m_Groups != null)
        {
            nGroups = m_Groups.size();
        }

        // The first matching group wins, so a field used by several groups gets the outermost
        // level.
        for(int i=0 ; i < nGroups; i++)
        {
            IGroup group = m_Groups.getGroup(i);
            IField conditionField = group.getConditionField();
            if(conditionField != null)
            {
                boolean vbEquals = conditionField.equals(field);
                if(vbEquals)
                {
                    fieldGroupLevel.intVal = i+1;
                    fieldGroupLevel.boolVal = true;
                    return;
                }
            }
        }
        // Both outputs are always written, so the caller need not initialise the helper.
        fieldGroupLevel.intVal = 0;
        fieldGroupLevel.boolVal = false;
    }
}
