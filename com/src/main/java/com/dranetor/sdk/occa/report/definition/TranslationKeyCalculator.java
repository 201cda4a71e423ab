package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.application.IReportClientDocument;
import com.dranetor.sdk.occa.report.data.IAlert;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ParameterGroup;
import com.dranetor.sdk.occa.report.definition.TranslationKey.ObjectType;
import com.dranetor.sdk.occa.report.document.ISummaryInfo;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;

/**
 * TranslationKeyCalculator - houses logic to convert ITranslatable info to a TranslationKey
 */
public class TranslationKeyCalculator
{
    private static final String REPORT = "Report";

    /***** main entry points to calculate translation keys *****/

    /**
     * Builds the translation key for a translatable object. Translatable children are resolved to their first
     * recognizable parent, and the child's uid is prefixed to the name.
     * 
     * @param parent
     * @param stringId
     * @param subreportName
     * @return the key, or null if the object type is not recognized
     */
    public static TranslationKey calcTranslationKey(Object parent, TranslatableStringId stringId, String subreportName)
    {
        // resolve translatable children to the parent that owns the key
        Object realParent = getFirstRecognizableParent(parent);

        // Type is computed from the original object, which calcObjectType resolves to the same
        // parent again.
        ObjectType objectType = calcObjectType(realParent);
        if (objectType == null)
        {
            return null;
        }

        String name = null;

        // find the name
        switch (objectType)
        {
        case TO:
        case FO:
        case BO:
        case OO:
        case SR:
        case GO:
        case MO:
        case CT:
        case OL:
        case FH:
            name = ((IReportObject) realParent).getName();
            break;
        case RE:
        case SummaryInfo:
            // Every report-level string shares the name "Report", so the key is told apart only by
            // subreport name and string id.
            name = REPORT; // this builds a key that is identical across the subreport.
            break;
        case FM:
        case PA:
            name = ((IField) realParent).getName();
            break;
        case AL:
            name = ((IAlert) realParent).getName();
            break;
        case GR:
            name = ((IGroup) realParent).getGroupIdentifier();
            break;
        case PARAMETER_GROUP:
            // Parameter groups are keyed by UUID rather than a display name.
            name = ((ParameterGroup) realParent).getUUID().toString();
            break;
        default:
            assert (false);
            return null;
        }

        // add the uid to the name if it has one
        if (parent instanceof ITranslatableChild)
        {
            // Prefixing the child's uid keeps keys for several children of one parent distinct,
            // for example uid 7 on a field named "Total" gives "7.Total". Only the direct child's
            // uid is used, not those of intermediate children.
            name = ((ITranslatableChild) parent).getUid().toString() + "." + name;
        }

        return new TranslationKey(objectType, stringId, name, subreportName);
    }

    public static TranslationKey.ObjectType calcObjectType(Object parent)
    {
        Object realParent = getFirstRecognizableParent(parent);
        if (realParent instanceof IReportObject)
        {
            // map the report object kind value to its object type
            switch (((IReportObject) realParent).getKind().value())
            {
            case ReportObjectKind._field:
                return ObjectType.FO;
            case ReportObjectKind._text:
                return ObjectType.TO;
            case ReportObjectKind._subreport:
                return ObjectType.SR;
            case ReportObjectKind._picture:
                return ObjectType.OO;
            case ReportObjectKind._chart:
                return ObjectType.GO;
            case ReportObjectKind._crosstab:
                return ObjectType.CT;
            case ReportObjectKind._blobField:
                return ObjectType.BO;
            case ReportObjectKind._map:
                return ObjectType.MO;
            case ReportObjectKind._olapGrid:
                return ObjectType.OL;
            case ReportObjectKind._fieldHeading:
                return ObjectType.FH;
            default:
                assert (false);
                return null;
            }
        }
        else if (realParent instanceof IReportClientDocument)
        {
            return ObjectType.RE;
        }
        else if (realParent instanceof IFormulaField)
        {
            return ObjectType.FM;
        }
        else if (realParent instanceof IParameterField)
        {
            return ObjectType.PA;
        }
        else if (realParent instanceof ISubreportObject)
        {
            return ObjectType.SR;
        }
        else if (realParent instanceof IAlert)
        {
            return ObjectType.AL;
        }
        else if (realParent instanceof IGroup)
        {
            return ObjectType.GR;
        }
        else if (realParent instanceof ParameterGroup)
        {
            return ObjectType.PARAMETER_GROUP;
        }
        else if (realParent instanceof ISummaryInfo)
        {
            return ObjectType.SummaryInfo;
        }

        assert (false);

        return null;
    }

    /***** utility methods for internal calculations *****/

    /**
     * Recursive service method to travel up the tree of ITranslatableChild parents until it gets to a true parent that is also the parent of the
     * translation key that will be needed.
     * 
     * @param object
     * @return
     */
    private static Object getFirstRecognizableParent(Object object)
    {
        // Follows getParent until a non-child is reached; a cycle among children would recurse
        // without end.
        if (object instanceof ITranslatableChild)
        {
            ITranslatableChild child = (ITranslatableChild) object;
            return TranslationKeyCalculator.getFirstRecognizableParent(child.getParent());
        }
        else
        {
            return object;
        }
    }

}
