package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.application.FormulaFieldController;
import com.dranetor.sdk.occa.report.application.IReportClientDocument;
import com.dranetor.sdk.occa.report.application.ISubreportClientDocument;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IParameterGroup;
import com.dranetor.sdk.occa.report.data.ParameterGroup;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.ArrayList;
import java.util.List;

/**
 * TranslationReportWalker - houses the logic for building tree nodes for legal translatable children
 */
public class TranslationReportWalker
{
    /**
     * Returns a list of legal children of a parent ITranslatable
     * 
     * @param reportDoc
     * @param parent
     * @return
     * @throws ReportSDKException
     */
    public static List<Object> getChilden(IReportClientDocument reportDoc, Object parent) throws ReportSDKException
    {
        // Children are pruned to those that have, at any depth, a string that passes isValid, so
        // empty branches never show.
        List<? extends Object> firstLevelChildren = getChildrenInternal(reportDoc, parent);

        List<Object> secondLevelChildren = new ArrayList<Object>(firstLevelChildren == null ? 0 : firstLevelChildren.size());

        // need to get rid of any children that aren't valid
        if (firstLevelChildren != null)
        {
            for (Object object : firstLevelChildren)
            {
                // This walks the whole subtree under each child, so cost grows with the depth of
                // the tree.
                if (hasValidChild(reportDoc, object))
                {
                    secondLevelChildren.add(object);
                }
            }
        }

        return secondLevelChildren;
    }

    /**
     * Retrieves regardless of whether it will be added or not. Needed in order for validation to recurse.
     * 
     * @param reportDoc
     * @param parent
     * @return
     * @throws ReportSDKException
     */
    private static List<? extends Object> getChildrenInternal(IReportClientDocument reportDoc, Object parent) throws ReportSDKException
    {
        // root of the tree, a report, report section, or other translatable
        if (parent == reportDoc)
        {
            return getReportChildren(reportDoc);

        }
        else if (parent instanceof IArea)
        {
            return ((IArea) parent).getSections();
        }
        else if (parent instanceof ISection)
        {
            return getTranslatableReportObjects(reportDoc, (ISection) parent);
        }
        else if (parent instanceof ParameterGroup)
        {
            return getTranslatableParameters(reportDoc, (ParameterGroup) parent);
        }
        else if (parent instanceof PlaceHolderEntity)
        {
            return ((PlaceHolderEntity) parent).getChildren(reportDoc);
        }
        else if (parent instanceof ITranslatableParent)
        {
            return ((ITranslatableParent) parent).getTranslatableChildren();
        }
        else
        {
            // Leaf objects have no children, and callers treat null as an empty list.
            return null;
        }
    }

    /**
     * Returns true if any of the branches from the node have a translatable string
     * 
     * @param reportDoc
     * @param parent
     * @return
     * @throws ReportSDKException
     */
    private static boolean hasValidChild(IReportClientDocument reportDoc, Object parent) throws ReportSDKException
    {
        // A node counts as valid by its own strings first, then by any descendant.
        if (parent instanceof ITranslatable)
        {
            // if this element has valid translatable text, then true
            if (hasValidTranslatableStringId(reportDoc, (ITranslatable) parent))
            {
                return true;
            }
        }

        // recursive call for all children, which is used to determine if this node is valid
        List<? extends Object> children = getChildrenInternal(reportDoc, parent);
        if (children != null)
        {
            for (Object child : children)
            {
                if (hasValidChild(reportDoc, child))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Gets list of children that fall under the root of the tree
     * 
     * @param reportDoc
     * @return
     * @throws ReportSDKException
     */
    private static List<Object> getReportChildren(IReportClientDocument reportDoc) throws ReportSDKException
    {
        List<Object> ret = new ArrayList<Object>();

        // only add summary info for main report, not subreports
        boolean isMainReport = !(reportDoc instanceof ISubreportClientDocument);
        if (isMainReport)
        {
            ret.add(((ReportClientDocument) reportDoc).getReportDocument().getSummaryInfo());
        }

        // add areas and place holder entities
        ret.addAll(reportDoc.getReportDefController().getReportDefinition().getAreas());
        ret.add(PlaceHolderEntity.FORMULAFIELDS);
        ret.add(PlaceHolderEntity.PARAMETERGROUPS);
        ret.add(PlaceHolderEntity.PARAMETERS);
        if (isMainReport)
        {
            ret.add(PlaceHolderEntity.SUBREPORTS);
        }

        // add alerts if we have any
        if (reportDoc.getDataDefController().getDataDefinition().getAlerts().size() > 0)
        {
            ret.add(PlaceHolderEntity.ALERTS);
        }

        return ret;
    }

    /**
     * Returns a list of the report objects in the passed in section that can be translated. Does not include subreports or drawings.
     * Translatable parents are always included; other objects only if they have valid translatable strings.
     * 
     * @param reportDoc
     * @param section
     * @return
     * @throws ReportSDKException
     */
    private static List<IReportObject> getTranslatableReportObjects(IReportClientDocument reportDoc, ISection section) throws ReportSDKException
    {
        ReportObjects allObjects = section.getReportObjects();
        ArrayList<IReportObject> translatables = new ArrayList<IReportObject>(allObjects.size());

        for (IReportObject obj : allObjects)
        {
            // skip drawings and subreports
            if (obj instanceof DrawingObject || obj instanceof SubreportObject)
            {
                continue;
            }

            // objects that are not parents need at least one valid string id
            if (!(obj instanceof ITranslatableParent))
            {
                // The cast assumes every non-parent object in a section is ITranslatable.
                List<TranslatableStringId> stringIds = getValidTranslatableStringIds(reportDoc, (ITranslatable) obj);

                if (stringIds == null || stringIds.isEmpty())
                {
                    continue;
                }
            }

            translatables.add(obj);
        }

        return translatables;
    }

    private static List<IParameterField> getTranslatableParameters(IReportClientDocument reportDoc, ParameterGroup pgrp) throws ReportSDKException
    {
        ArrayList<IParameterField> translatables = new ArrayList<IParameterField>();
        if (pgrp != null)
        {
            List<IParameterField> allParams = pgrp.getParameters();

            if (allParams != null)
            {
                for (IParameterField obj : allParams)
                {
                    // Validity is checked on the group, not on each parameter, so either every
                    // parameter is added or none is.
                    List<TranslatableStringId> stringIds = getValidTranslatableStringIds(reportDoc, pgrp);

                    if (stringIds == null || (stringIds != null && stringIds.isEmpty()))
                    {
                        continue;
                    }

                    translatables.add(obj);
                }
            }
        }

        return translatables;
    }

    /**
     * This method gets the TranslatableStrings from the ITranslatable, and then returns the TranslatableStringIds that are valid for this
     * ITranslatable (for example, if in derived class we use a formula field's TranslatableString, if the formula isn't a single constant
     * string, this wouldn't be valid)
     * 
     * @param trans
     * @return
     * @throws ReportSDKException
     */
    public static List<TranslatableStringId> getValidTranslatableStringIds(IReportClientDocument reportDoc, ITranslatable trans)
            throws ReportSDKException
    {
        List<TranslatableStringId> ids = trans.getTranslatableStringIds();
        List<TranslatableStringId> validList = new ArrayList<TranslatableStringId>(ids == null ? 0 : ids.size());

        if (ids != null)
        {
            for (TranslatableStringId id : ids)
            {
                if (isValid(reportDoc, trans, id))
                {
                    validList.add(id);
                }
            }
        }

        return validList;
    }

    /**
     * Returns true if at least one of the TranslatableStringIds of the ITranslatable is valid
     * 
     * @param trans
     * @return
     * @throws ReportSDKException
     */
    private static boolean hasValidTranslatableStringId(IReportClientDocument reportDoc, ITranslatable trans) throws ReportSDKException
    {
        List<TranslatableStringId> ids = trans.getTranslatableStringIds();

        if (ids != null)
        {
            for (TranslatableStringId id : ids)
            {
                if (isValid(reportDoc, trans, id))
                {
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean isValid(IReportClientDocument reportDoc, ITranslatable trans, TranslatableStringId id) throws ReportSDKException
    {
        // if there is a formula for this id, make sure it is a single constant
        // string
        if (trans instanceof ITranslatableWithFormulas)
        {
            IFormula formula = ((ITranslatableWithFormulas) trans).getFormula(id);
            if (formula != null)
            {
                FormulaFieldController ffController = reportDoc.getDataDefController().getFormulaFieldController();
                // A string driven by a formula is translatable only when that formula is one
                // constant string.
                if (!ffController.isSingleConstantString(formula))
                {
                    return false;
                }
            }
        }

        // double check to make sure not null or empty string
        String testString = trans.getTranslatableString(id);
        // Empty text is invalid even when the formula check passed.
        if (testString == null || testString.length() <= 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Placeholder entity that is used for the treenodes that group together parameter fields, formula fields, and subreports
     */
    public enum PlaceHolderEntity implements ITranslatableResource
    {
        /**
         * Each constant carries an image key and lists its own children for the tree.
         */
        FORMULAFIELDS("FormulaFolder.gif")
        {
            @Override
            public List<? extends Object> getChildren(IReportClientDocument reportDoc) throws ReportSDKException
            {
                Fields<IFormulaField> singleConstantStringFormulas = new Fields<IFormulaField>();
                FormulaFieldController ffController = reportDoc.getDataDefController().getFormulaFieldController();
                for (IFormulaField formula : reportDoc.getDataDefController().getDataDefinition().getFormulaFields())
                {
                    if (ffController.isSingleConstantString(formula))
                    {
                        singleConstantStringFormulas.add(formula);
                    }
                }

                return singleConstantStringFormulas;
            }
        },
        PARAMETERGROUPS("ParameterFolder.gif")
        {
            @Override
            public List<? extends Object> getChildren(IReportClientDocument reportDoc) throws ReportSDKException
            {
                List<IParameterGroup> pgrps = reportDoc.getDataDefController().getDataDefinition().getParameterGroups();
                List<IParameterGroup> tpgrps = new ArrayList<IParameterGroup>();

                for (IParameterGroup p : pgrps)
                {
                    // Only groups of two or more parameters appear here; single-parameter groups
                    // are listed as plain parameters under PARAMETERS, so each parameter appears
                    // once.
                    if (p.getParameters().size() > 1)
                    {
                        tpgrps.add(p);
                    }
                }

                return tpgrps;
            }
        },
        PARAMETERS("ParameterFolder.gif")
        {
            @Override
            public List<? extends Object> getChildren(IReportClientDocument reportDoc) throws ReportSDKException
            {
                List<IParameterGroup> pgrps = reportDoc.getDataDefController().getDataDefinition().getParameterGroups();
                Fields<IParameterField> ungroupedParams = new Fields<IParameterField>();

                for (IParameterGroup p : pgrps)
                {
                    // A group of exactly one parameter is flattened into that parameter, and an
                    // empty group appears nowhere.
                    if (p.getParameters().size() == 1)
                    {
                        List<IParameterField> params = p.getParameters();
                        for (IParameterField param : params)
                        {
                            ungroupedParams.add(param);
                        }
                    }
                }

                return ungroupedParams;
            }
        },
        ALERTS("blank.gif")
        {
            @Override
            public List<? extends Object> getChildren(IReportClientDocument reportDoc) throws ReportSDKException
            {
                return reportDoc.getDataDefController().getDataDefinition().getAlerts();
            }
        },
        SUBREPORTS("subreport.gif")
        {
            @Override
            public List<? extends Object> getChildren(IReportClientDocument reportDoc) throws ReportSDKException
            {
                return reportDoc.getReportDefController().getReportObjectController()
                        .getReportObjectsByKind(ReportObjectKind.subreport);
            }
        };


        private final String imageKey_;

        private PlaceHolderEntity(String imageKey)
        {
            imageKey_ = imageKey;
        }

        public String getImageKey()
        {
            return imageKey_;
        }

        public abstract List<? extends Object> getChildren(IReportClientDocument reportDoc) throws ReportSDKException;
    }
}
