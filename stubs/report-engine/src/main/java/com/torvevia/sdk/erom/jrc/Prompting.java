/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * the report's parameters: which are in use, and the prompting for their values.
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldUsage;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.document.ReportDocument;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.PropertyBags;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Map;

/**
 * A parameter is in use when a formula of the report (selection formulas, formula fields, the
 * objects' data sources) names it.
 */
final class Prompting
{
    private final EngineReport m_Report;
    private final ReportAgent m_Agent;

    Prompting(EngineReport report, ReportAgent agent)
    {
        m_Report = report;
        m_Agent = agent;
    }

    Object answer(int requestID, Object input) throws ReportSDKException
    {
        switch (requestID)
        {
        case 211:
            return parameterInfos((PropertyBag)input);
        default:
            return new Subreports(m_Report, m_Agent).answer(requestID, input);
        }
    }

    /**
     * The usage of each parameter by name, or the parameter fields of the report and its
     * subreports (those in use, unless all are asked for).
     */
    private PropertyBag parameterInfos(PropertyBag request)
    {
        PropertyBag result = new PropertyBag();
        boolean all = request.containsKey("All") && request.getBooleanValue("All");
        if (request.containsKey("UpdateParameterUsage"))
        {
            for (Object p : m_Report.getDocument().getDataDefinition().getParameterFields())
            {
                IParameterField field = (IParameterField)p;
                result.putIntValue(field.getName(), inUse(m_Report.getDocument(), field) ? ParameterFieldUsage._inUse : ParameterFieldUsage._notInUse);
            }
            return result;
        }
        String reportName = request.getStringValue("ReportName");
        PropertyBags infos = new PropertyBags();
        if (all || reportName == null || reportName.length() == 0)
        {
            infos.add(info("", m_Report.getDocument(), all));
        }
        for (Map.Entry<String, EngineReport> subreport : m_Report.getSubreports().entrySet())
        {
            if (all || subreport.getKey().equals(reportName))
            {
                infos.add(info(subreport.getKey(), subreport.getValue().getDocument(), all));
            }
        }
        result.put("ParameterInfos", infos);
        if (request.containsKey("IncludeDynamicOnly"))
        {
            result.put("IncludeDynamicOnlyResult", new Fields<IParameterField>());
        }
        return result;
    }

    private static PropertyBag info(String reportName, ReportDocument document, boolean all)
    {
        Fields<IParameterField> fields = new Fields<IParameterField>();
        for (Object p : document.getDataDefinition().getParameterFields())
        {
            IParameterField field = (IParameterField)p;
            if (all || inUse(document, field))
            {
                fields.add((IParameterField)field.clone(true));
            }
        }
        PropertyBag info = new PropertyBag();
        info.put("ReportName", reportName);
        info.put("ParameterFields", fields);
        info.putBooleanValue("IsOnDemandSubreport", false);
        return info;
    }

    static boolean inUse(ReportDocument document, IParameterField field)
    {
        String name = ("{?" + field.getName() + "}").toLowerCase();
        StringBuilder texts = new StringBuilder();
        texts.append(document.getDataDefinition().getRecordFilter().getText()).append(' ');
        texts.append(document.getDataDefinition().getGroupFilter().getText()).append(' ');
        for (Object f : document.getDataDefinition().getFormulaFields())
        {
            texts.append(((com.dranetor.sdk.occa.report.data.IFormulaField)f).getText()).append(' ');
        }
        for (IArea area : document.getReportDefinition().getAreas())
        {
            for (Object section : area.getSections())
            {
                for (Object object : ((ISection)section).getReportObjects())
                {
                    if (object instanceof IFieldObject)
                    {
                        texts.append(((IFieldObject)object).getDataSourceName()).append(' ');
                    }
                }
            }
        }
        return texts.toString().toLowerCase().contains(name);
    }
}
