/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * the agent that answers the SDK's requests on the report it holds.
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.proxy.remoteagent.AttachedDataDocumentRequest;
import com.dranetor.proxy.remoteagent.CompoundRequest;
import com.dranetor.proxy.remoteagent.CompoundResultInfo;
import com.dranetor.proxy.remoteagent.FetchDataDocumentRequest;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.sdk.occa.report.document.ReportDocument;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.prompting.IPromptingUnits;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.torvevia.sdk.erom.remoteagent.Agent;
import com.torvevia.sdk.erom.remoteagent.Command;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers each command with a ResultInfo in the command's output: the result object, or the
 * failure's code and message. Requests addressed to a subreport (a GenericRequest whose bag names
 * it under "sdr_name") are answered on that subreport's report.
 */
public class ReportAgent implements Agent
{
    private final Locale m_PreferredViewingLocale;
    private final Locale m_ProductLocale;
    private EngineReport m_Report;
    private final Map<String, IPromptingUnits> m_Prompting = new HashMap<String, IPromptingUnits>();

    private final boolean m_Server;

    /** An agent in process, or (server) one that the TCP face serves. */
    protected ReportAgent(Locale preferredViewingLocale, Locale productLocale, EngineReport report, boolean server)
    {
        m_PreferredViewingLocale = preferredViewingLocale;
        m_ProductLocale = productLocale;
        m_Report = report;
        m_Server = server;
    }

    boolean isServer()
    {
        return m_Server;
    }

    EngineReport getReport()
    {
        return m_Report;
    }

    /** Keeps prompting units until their form's values come back; answers their handle. */
    String keepPrompting(IPromptingUnits units)
    {
        String handle = "prompting" + (m_Prompting.size() + 1);
        m_Prompting.put(handle, units);
        return handle;
    }

    IPromptingUnits keptPrompting(String handle)
    {
        return m_Prompting.get(handle);
    }

    public synchronized void execute(Command command) throws ReportSDKException
    {
        ResultInfo result = new ResultInfo();
        try
        {
            Object output = answer(m_Report, command.getID(), command.getInput());
            if (output instanceof ResultInfo)
            {
                result = (ResultInfo)output;
            }
            else
            {
                result.setResultObj((IXMLSerializable)output);
            }
        }
        catch (ReportSDKException e)
        {
            result.setResultCode(e.errorCode());
            result.setErrorMsg(e.getMessage());
            result.setErrorRCI(e.getRootCauseIdentifier());
        }
        catch (RuntimeException e)
        {
            result.setResultCode(-2147467259);
            result.setErrorMsg(String.valueOf(e));
        }
        command.setOutput(result);
    }

    /** The result object of one request on the report (or a ResultInfo of its own). */
    Object answer(EngineReport report, int requestID, Object input) throws ReportSDKException
    {
        if (input instanceof GenericRequest && ((GenericRequest)input).getObject() instanceof PropertyBag)
        {
            PropertyBag bag = (PropertyBag)((GenericRequest)input).getObject();
            if (bag.containsKey("sdr_name"))
            {
                return answer(report.getSubreport(bag.getStringValue("sdr_name")), requestID, bag.get("sdr_object"));
            }
        }
        switch (requestID)
        {
        case -1: // null server action
        case 1: // cancel
        case 4: // close the agent
        case 6: // begin transaction
        case 7: // end transaction
        case 149: // close the document
        case 1004:
            return null;
        case 2:
            return compound(report, (CompoundRequest)input);
        case 201: case 324: // a table's alias, fields mapped to others
        case 109: case 110: case 111: case 112: case 113: case 114: case 115: case 116: case 117: case 118:
        case 119: case 120: case 121: case 122: case 123: case 124: case 125: case 126: case 127: case 139:
        case 140: case 141: case 142: case 143: case 144: case 156: case 165: case 210: case 215: case 216:
        case 217: case 218: case 219: case 220: case 221: case 222: case 264: case 265: case 266: case 268:
        case 269: case 270: case 276: case 279: case 281: case 283: case 293: case 294: case 295: case 296:
        case 297: case 298: case 299: case 300: case 303: case 307: case 308: case 310: case 311: case 312:
        case 313: case 314: case 315: case 316: case 317: case 318: case 319: case 320: case 321: case 322:
        case 342: case 343: case 344: case 401: case 511: case 512: case 513: case 514: case 516: case 528:
        case 529: case 549: case 550: case 551: case 552: case 557: case 602: // edits
            return new Edits(report).apply(requestID, input);
        case 103: // open a report file by its UID
            return open(((FetchDataDocumentRequest)input).getDocumentUID());
        case 105: // the client's document for a new agent
            report.setDocument((ReportDocument)((ReportDocument)input).clone(true));
            return report.fetch();
        case 146:
            return saveAs(report, (SaveAsDataDocumentRequest)input);
        case 147:
            return save(report);
        case 173: // open the report in the bytes
            return openAttached((AttachedDataDocumentRequest)input);
        case 174: // the report file's bytes, for the client to write
            return saveAttached(report);
        case 261:
            return report.fetch();
        default:
            return new Viewing(report, this).answer(requestID, input);
        }
    }

    /** The requests of a compound request in order; the first failure stops the rest. */
    private CompoundResultInfo compound(EngineReport report, CompoundRequest compound)
    {
        CompoundResultInfo results = new CompoundResultInfo();
        int n = compound.getNRequests();
        for (int i = 0; i < n; i++)
        {
            RequestBase request = compound.getRequest(i);
            ResultInfo result = new ResultInfo();
            try
            {
                Object output = answer(report, request.getIDValue(), request);
                result.setResultObj(output instanceof IXMLSerializable ? (IXMLSerializable)output : null);
            }
            catch (ReportSDKException e)
            {
                result.setResultCode(e.errorCode());
                result.setErrorMsg(e.getMessage());
                results.add(result);
                results.setFailedRequestIndex(i);
                results.setResultCode(e.errorCode());
                results.setErrorMsg(e.getMessage());
                return results;
            }
            results.add(result);
        }
        return results;
    }

    private ReportDocument open(PropertyBag uid) throws ReportSDKException
    {
        m_Report = EngineReport.open(stripPrefix(uid.getStringValue("path")));
        return m_Report.fetch();
    }

    private ReportDocument openAttached(AttachedDataDocumentRequest request) throws ReportSDKException
    {
        String path = request.getUID() == null ? null : stripPrefix(request.getUID().getStringValue("path"));
        m_Report = EngineReport.read(request.getByteStream().getBytes(), path);
        return m_Report.fetch();
    }

    private static String stripPrefix(String path)
    {
        return path != null && path.startsWith("rassdk://") ? path.substring("rassdk://".length()) : path;
    }

    private static PropertyBag versions(EngineReport report)
    {
        PropertyBag bag = new PropertyBag();
        bag.put("MajorVersion", Integer.valueOf(report.getDocument().getMajorVersion()));
        bag.put("MinorVersion", Integer.valueOf(report.getDocument().getMinorVersion()));
        return bag;
    }

    private static PropertyBag save(EngineReport report) throws ReportSDKException
    {
        if (report.getPath() == null)
        {
            throw new ReportSDKException("CRSDK00000438", -2147215347, "The report has no file yet: save it as a file first.");
        }
        report.saveTo(report.getPath());
        return versions(report);
    }

    /** Writes the report as the named file in the folder of the parent folder UID. */
    private static PropertyBag saveAs(EngineReport report, SaveAsDataDocumentRequest request) throws ReportSDKException
    {
        String name = request.getDisplayName();
        String fileName = name.toLowerCase().endsWith(EngineReport.EXTENSION) ? name : name + EngineReport.EXTENSION;
        File file = new File(stripPrefix(request.getParentFolderUID().getStringValue("path")), fileName);
        if (file.exists() && !request.getOverwrite())
        {
            throw new ReportSDKException("CRSDK00000434", -2147215359, "The file " + file + " exists already.");
        }
        report.getDocument().setName(name);
        report.saveTo(file.getPath());
        PropertyBag uid = new PropertyBag();
        uid.put("path", file.getPath());
        PropertyBag bag = versions(report);
        bag.put("DocumentUID", uid);
        bag.put("DisplayName", name);
        return bag;
    }

    private static PropertyBag saveAttached(EngineReport report) throws ReportSDKException
    {
        PropertyBag bag = versions(report);
        bag.put("SerializedDocument", new ByteArray(report.toBytes()));
        return bag;
    }

    @Deprecated
    public Locale getLocale()
    {
        return m_ProductLocale;
    }

    public Locale getProductLocale()
    {
        return m_ProductLocale;
    }

    public Locale getPreferredViewingLocale()
    {
        return m_PreferredViewingLocale;
    }

    public <T> T getInternal(Class<T> classType)
    {
        return null;
    }

    public <T> T getInternal(String className, Class<T> classType)
    {
        return null;
    }

    public boolean isInProc()
    {
        return true;
    }

    /** A request's bag: the input itself, or what a generic request carries. */
    static PropertyBag bag(Object input)
    {
        return (PropertyBag)(input instanceof GenericRequest ? ((GenericRequest)input).getObject() : input);
    }

    static ReportSDKException notServed(int requestID)
    {
        return new ReportSDKException("CRSDK00000026", -2147467263, "Request " + requestID + " is not served by the report engine stand-in.");
    }

    static ReportSDKException failure(String message)
    {
        return new ReportSDKException("CRSDK00000027", -2147467259, message);
    }
}
