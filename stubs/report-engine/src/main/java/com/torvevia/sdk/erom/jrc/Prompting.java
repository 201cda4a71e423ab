/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * the report's parameters: which are in use, and the prompting for their values.
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldUsage;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.document.ReportDocument;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.PropertyBags;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import com.dranetor.sdk.prompting.DiscreteValue;
import com.dranetor.sdk.prompting.IDiscreteValue;
import com.dranetor.sdk.prompting.IPromptGroup;
import com.dranetor.sdk.prompting.IPromptingHTMLFeedback;
import com.dranetor.sdk.prompting.IPromptingResolveUnits;
import com.dranetor.sdk.prompting.IPromptingUnit;
import com.dranetor.sdk.prompting.IPromptingUnits;
import com.dranetor.sdk.prompting.IValues;
import com.dranetor.sdk.prompting.ParameterValueType;
import com.dranetor.sdk.prompting.Prompt;
import com.dranetor.sdk.prompting.PromptGroup;
import com.dranetor.sdk.prompting.Prompts;
import com.dranetor.sdk.prompting.PromptingHTMLRenderResult;
import com.dranetor.sdk.prompting.PromptingResolveUnit;
import com.dranetor.sdk.prompting.PromptingResolveUnits;
import com.dranetor.sdk.prompting.PromptingResult;
import com.dranetor.sdk.prompting.report.Parameter;
import com.dranetor.sdk.prompting.report.ParameterInstance;
import com.dranetor.sdk.prompting.report.ParameterInstances;
import com.dranetor.sdk.prompting.report.PromptingInfoProvider;
import com.dranetor.sdk.prompting.report.Util;
import com.dranetor.sdk.prompting.report.UtilException;
import com.dranetor.xml.serialization.IXMLSerializable;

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
            return parameterInfos(ReportAgent.bag(input));
        case 287:
            return promptingInfo(ReportAgent.bag(input));
        case 285:
            return startPrompting(ReportAgent.bag(input));
        case 286:
            return processPrompting(ReportAgent.bag(input));
        case 288:
            return resolve(ReportAgent.bag(input));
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

    // Prompting: the report's parameters as prompting units, a form for them, the values entered

    /** The parameters in use as prompting units (made by the prompting library's Util), as XML. */
    private PropertyBag promptingInfo(PropertyBag request) throws ReportSDKException
    {
        ParameterInstances instances = new ParameterInstances();
        for (Object p : m_Report.getDocument().getDataDefinition().getParameterFields())
        {
            IParameterField field = (IParameterField)p;
            if (inUse(m_Report.getDocument(), field))
            {
                Parameter parameter = new Parameter();
                parameter.setName(field.getName());
                parameter.setValueType(ParameterValueType.fromInt(valueType(field.getType())));
                parameter.setPromptGroupReference(field.getName());
                ParameterInstance instance = new ParameterInstance();
                instance.setOwner(field.getReportName() == null ? "" : field.getReportName());
                instance.setDefinition(parameter);
                instance.setValues(Util.convertEROMParameterValuesToPromptValues(field.getType(), field.getCurrentValues()));
                instances.add(instance);
            }
        }
        PropertyBag result = new PropertyBag();
        try
        {
            IPromptingUnits units = Util.createParameterPromptingUnits(instances);
            PromptingInfoProvider provider = new PromptingInfoProvider();
            if (request != null && request.containsKey("Fields"))
            {
                PropertyBag data = new PropertyBag();
                data.put("1", units);
                data.put("2", provider);
                result.put("PromptingData", new ByteArray(EngineReport.toBytes(data)));
            }
            else
            {
                result.put("Units", new ByteArray(EngineReport.toBytes((IXMLSerializable)units)));
                result.put("InfoProvider", new ByteArray(EngineReport.toBytes(provider)));
            }
        }
        catch (UtilException e)
        {
            throw ReportAgent.failure(e.getMessage());
        }
        return result;
    }

    /** The field type's prompting value type (number, currency, boolean, date, string, date-time, time). */
    private static int valueType(FieldValueType type)
    {
        switch (type.value())
        {
        case FieldValueType._currencyField: return ParameterValueType._currency;
        case FieldValueType._booleanField: return ParameterValueType._booleanValue;
        case FieldValueType._dateField: return ParameterValueType._date;
        case FieldValueType._dateTimeField: return ParameterValueType._dateTime;
        case FieldValueType._timeField: return ParameterValueType._time;
        case FieldValueType._stringField: return ParameterValueType._string;
        default: return ParameterValueType._number;
        }
    }

    /**
     * A form with one input per prompting unit, holding its current value; the units are kept
     * under the answer's context handle until the form's values come back.
     */
    private PropertyBag startPrompting(PropertyBag request) throws ReportSDKException
    {
        IPromptingUnits units = (IPromptingUnits)request.get("Units");
        String handle = m_Agent.keepPrompting(units);
        StringBuilder html = new StringBuilder("<form name=\"prompting\">\n");
        for (int i = 0; i < units.size(); i++)
        {
            IPromptingUnit unit = units.get(i);
            String value = "";
            IValues values = values(units, unit);
            if (values != null && values.size() > 0 && values.get(0) instanceof IDiscreteValue)
            {
                value = ((IDiscreteValue)values.get(0)).getValue();
            }
            html.append("<p>").append(escape(unit.getName())).append(" <input name=\"").append(escape(unit.getName()))
                .append("\" value=\"").append(escape(value)).append("\"/></p>\n");
        }
        html.append("<input type=\"submit\" onclick=\"submit()\"/><input type=\"button\" onclick=\"cancel()\"/></form>\n");
        PromptingHTMLRenderResult render = new PromptingHTMLRenderResult();
        render.setHTML(html.toString());
        render.setSubmitMethod("submit");
        render.setCancelMethod("cancel");
        PromptingResult result = new PromptingResult();
        result.setStatus(1);
        result.setContextHandle(handle);
        result.setRenderResult(render);
        PropertyBag bag = new PropertyBag();
        bag.put("Result", result);
        return bag;
    }

    /**
     * A unit's values: its prompt group's (the first prompt's), else the current values of its
     * parameter, which the units' user data holds (the prompting library's parameter instances).
     */
    private static IValues values(IPromptingUnits units, IPromptingUnit unit) throws ReportSDKException
    {
        if (unit.getPromptGroup() != null && unit.getPromptGroup().getPrompts().size() > 0)
        {
            return unit.getPromptGroup().getPrompts().get(0).getValues();
        }
        try
        {
            ParameterInstances instances = (ParameterInstances)Util.createObject(units.getUserData());
            for (int i = 0; i < instances.size(); i++)
            {
                ParameterInstance instance = instances.get(i);
                if (instance.getDefinition().getPromptGroupReference().equals(unit.getPromptGroupRef()))
                {
                    return instance.getValues();
                }
            }
        }
        catch (UtilException e)
        {
            throw ReportAgent.failure(e.getMessage());
        }
        return null;
    }

    private static String escape(String s)
    {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /**
     * The form's values (name=value&...) become the values of the units kept under the context
     * handle: the resolve units, with the units' user data.
     */
    private PropertyBag processPrompting(PropertyBag request) throws ReportSDKException
    {
        IPromptingHTMLFeedback feedback = (IPromptingHTMLFeedback)request.get("Feedback");
        IPromptingUnits units = m_Agent.keptPrompting(feedback.getContextHandle());
        if (units == null)
        {
            throw ReportAgent.failure("No prompting under the handle " + feedback.getContextHandle() + ".");
        }
        java.util.Map<String, String> entered = new java.util.HashMap<String, String>();
        for (String pair : (feedback.getValues() == null ? "" : feedback.getValues()).split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                entered.put(java.net.URLDecoder.decode(pair.substring(0, eq), java.nio.charset.StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        PromptingResolveUnits resolved = new PromptingResolveUnits();
        resolved.setUserData(units.getUserData());
        for (int i = 0; i < units.size(); i++)
        {
            IPromptingUnit unit = units.get(i);
            IPromptGroup group = unit.getPromptGroup();
            if (group == null)
            {
                // the unit's prompt group, as the prompt engine makes it from its reference: one prompt
                Prompt prompt = new Prompt();
                prompt.setName(unit.getName());
                Prompts prompts = new Prompts();
                prompts.add(prompt);
                group = new PromptGroup();
                group.setName(unit.getPromptGroupRef());
                group.setPrompts(prompts);
            }
            if (entered.containsKey(unit.getName()))
            {
                for (int j = 0; j < group.getPrompts().size(); j++)
                {
                    com.dranetor.sdk.prompting.Values values = new com.dranetor.sdk.prompting.Values();
                    values.add(new DiscreteValue(entered.get(unit.getName())));
                    group.getPrompts().get(j).setValues(values);
                }
            }
            else if (unit.getPromptGroup() == null)
            {
                // not answered: the parameter keeps its current values
                group.getPrompts().get(0).setValues(values(units, unit));
            }
            PromptingResolveUnit resolveUnit = new PromptingResolveUnit();
            resolveUnit.setName(unit.getName());
            resolveUnit.setPromptGroupRef(unit.getPromptGroupRef());
            resolveUnit.setPromptGroup(group);
            resolved.add(resolveUnit);
        }
        PromptingResult result = new PromptingResult();
        result.setStatus(0);
        result.setContextHandle(feedback.getContextHandle());
        result.setResolveUnits(resolved);
        PropertyBag bag = new PropertyBag();
        bag.put("Result", result);
        return bag;
    }

    /**
     * The resolved units' values become the current values of the report's parameters; the reply
     * carries the report's document before it, which the client takes as its own.
     */
    private ResultInfo resolve(PropertyBag request) throws ReportSDKException
    {
        Object units = EngineReport.load(((IByteArray)request.get("Units")).getBytes());
        ParameterInstances instances;
        try
        {
            instances = Util.resolveParameterPromptingUnits((IPromptingResolveUnits)units);
        }
        catch (UtilException e)
        {
            throw ReportAgent.failure(e.getMessage());
        }
        for (int i = 0; i < instances.size(); i++)
        {
            ParameterInstance instance = instances.get(i);
            for (Object p : m_Report.getDocument().getDataDefinition().getParameterFields())
            {
                IParameterField field = (IParameterField)p;
                if (field.getName().equals(instance.getDefinition().getName()) && instance.getValues() != null)
                {
                    Values values = new Values();
                    for (int v = 0; v < instance.getValues().size(); v++)
                    {
                        if (instance.getValues().get(v) instanceof IDiscreteValue)
                        {
                            ParameterFieldDiscreteValue value = new ParameterFieldDiscreteValue();
                            value.setValue(typed(field.getType(), ((IDiscreteValue)instance.getValues().get(v)).getValue()));
                            values.add(value);
                        }
                    }
                    field.setCurrentValues(values);
                }
            }
        }
        ResultInfo document = new ResultInfo();
        document.setResultObj(m_Report.fetch());
        ResultInfo result = new ResultInfo();
        result.setResultObj(new PropertyBag());
        result.setPreviousResultInfo(document);
        return result;
    }

    /** A value in the prompting text form (numbers plain, Date(y,m,d), true/false) as a value of the type. */
    static Object typed(FieldValueType type, String text)
    {
        switch (type.value())
        {
        case FieldValueType._stringField:
            return text;
        case FieldValueType._booleanField:
            return Boolean.valueOf(text);
        case FieldValueType._dateField:
        case FieldValueType._dateTimeField:
        {
            String[] parts = text.replaceAll("[^0-9,]", "").split(",");
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.clear();
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            return calendar.getTime();
        }
        default:
            return Double.valueOf(Formula.number(text));
        }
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
