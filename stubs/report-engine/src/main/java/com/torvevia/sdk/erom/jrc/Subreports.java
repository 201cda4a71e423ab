/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * the subreports of a report.
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.SubreportObject;
import com.dranetor.sdk.occa.report.document.ReportDocument;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.Strings;

/**
 * A subreport is imported from a report file (or its bytes) into a section of the main report as
 * a subreport object; its document is then held by name beside the main report's, and requests
 * addressed to it are answered on it.
 */
final class Subreports
{
    private final EngineReport m_Report;
    private final ReportAgent m_Agent;

    Subreports(EngineReport report, ReportAgent agent)
    {
        m_Report = report;
        m_Agent = agent;
    }

    Object answer(int requestID, Object input) throws ReportSDKException
    {
        switch (requestID)
        {
        case 251: // the subreports' names
            return names();
        case 282: // a subreport's document
        {
            PropertyBag request = ReportAgent.bag(input);
            PropertyBag result = new PropertyBag();
            result.put("Document", document(request.getStringValue("ReportName")));
            if (request.containsKey("QueryNames"))
            {
                result.put("Names", names());
            }
            return result;
        }
        case 284:
            return importSubreport(ReportAgent.bag(input));
        case 323: // the subreports' files
        {
            Strings names = (Strings)ReportAgent.bag(input).get("Names");
            PropertyBag result = new PropertyBag();
            result.put("ByteArray", new ByteArray(m_Report.getSubreport(names.getString(0)).toBytes()));
            return result;
        }
        default:
            return new DataSources(m_Report).answer(requestID, input);
        }
    }

    private Strings names()
    {
        Strings names = new Strings();
        for (String name : m_Report.getSubreports().keySet())
        {
            names.add(name);
        }
        return names;
    }

    private ReportDocument document(String name) throws ReportSDKException
    {
        ReportDocument document = m_Report.getSubreport(name).fetch();
        document.setName(name);
        return document;
    }

    /**
     * Reads the subreport's report (from its file in process, else from the bytes sent) and adds
     * a subreport object for it to the section; answers the object, the subreport's document and,
     * when asked, the subreports' names.
     */
    private PropertyBag importSubreport(PropertyBag request) throws ReportSDKException
    {
        String uri = request.getStringValue("ReportURI");
        EngineReport subreport = uri != null && uri.length() > 0 ? EngineReport.open(uri)
            : EngineReport.read(((IByteArray)request.get("ByteArray")).getBytes(), null);
        String name = request.getStringValue("Name");
        if (m_Report.getSubreports().containsKey(name))
        {
            throw new ReportSDKException("CRSDK00000900", -2147215357, "The report has a subreport named " + name + " already.");
        }
        ISection section = m_Report.getDocument().getReportDefinition().findSectionByName(request.getStringValue("InsDelGeneric_HostName"));
        if (section == null)
        {
            throw ReportAgent.failure("The report has no section named " + request.getStringValue("InsDelGeneric_HostName") + ".");
        }
        SubreportObject object = new SubreportObject();
        int n = 1;
        while (m_Report.getDocument().getReportDefinition().findObjectByName("Subreport" + n) != null)
        {
            n++;
        }
        object.setName("Subreport" + n);
        object.setSubreportName(name);
        object.setSectionName(section.getName());
        object.setSectionCode(section.getSectionCode());
        object.setLeft(((Integer)request.get("Left")).intValue());
        object.setTop(((Integer)request.get("Top")).intValue());
        object.setWidth(((Integer)request.get("Width")).intValue());
        object.setHeight(((Integer)request.get("Height")).intValue());
        object.setIsImported(true);
        object.setSubreportLocation(uri);
        section.getReportObjects().add(object);
        m_Report.getSubreports().put(name, subreport);

        PropertyBag result = new PropertyBag();
        result.put("InsDelGeneric_Object", object.clone(true));
        result.put("Document", document(name));
        if (request.containsKey("QueryNames"))
        {
            result.put("Names", names());
        }
        return result;
    }
}
