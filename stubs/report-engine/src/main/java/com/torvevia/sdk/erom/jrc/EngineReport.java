/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * the report the engine holds, kept as the SDK's own XML of a document.ReportDocument.
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.sdk.occa.report.definition.Area;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.Areas;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ReportDefinition;
import com.dranetor.sdk.occa.report.definition.Section;
import com.dranetor.sdk.occa.report.definition.SubreportObject;
import com.dranetor.sdk.occa.report.document.ReportDocument;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One report: its document, the file it was read from or last saved to, the rows pushed into its
 * tables, and the documents of its subreports by name.
 */
final class EngineReport
{
    static final String EXTENSION = ".rpt";
    private static int s_NextID = 1;

    private ReportDocument m_Document;
    private String m_Path;
    private final String m_ID;
    private final Map<String, TableData> m_PushedData = new HashMap<String, TableData>();
    private final Map<String, EngineReport> m_Subreports = new LinkedHashMap<String, EngineReport>();

    private EngineReport(ReportDocument document, String path)
    {
        m_Document = document;
        m_Path = path;
        synchronized (EngineReport.class)
        {
            m_ID = "report" + s_NextID++;
        }
    }

    /** A new report: the five areas of a blank report, one section each, no data. */
    static EngineReport newReport()
    {
        ReportDocument document = new ReportDocument();
        document.setName("Untitled");
        ReportDefinition definition = document.getReportDefinition();
        Areas areas = new Areas();
        addArea(areas, AreaSectionKind.reportHeader, "ReportHeader", 720);
        addArea(areas, AreaSectionKind.pageHeader, "PageHeader", 360);
        addArea(areas, AreaSectionKind.detail, "Detail", 300);
        addArea(areas, AreaSectionKind.reportFooter, "ReportFooter", 360);
        addArea(areas, AreaSectionKind.pageFooter, "PageFooter", 360);
        definition.setAreas(areas);
        document.setMajorVersion(10);
        document.setMinorVersion(0);
        return new EngineReport(document, null);
    }

    private static void addArea(Areas areas, AreaSectionKind kind, String name, int height)
    {
        Area area = new Area();
        area.setKind(kind);
        area.setName(name + "Area1");
        Section section = new Section();
        section.setKind(kind);
        section.setName(name + "Section1");
        section.setHeight(height);
        section.setWidth(Pages.PAGE_WIDTH);
        section.setSectionCode(kind.value() * 1000);
        area.getSections().add(section);
        areas.add(area);
    }

    /** Reads a report file, and the files of its subreports. */
    static EngineReport open(String path) throws ReportSDKException
    {
        File file = new File(path);
        try
        {
            EngineReport report = read(Files.readAllBytes(file.toPath()), file.getPath());
            for (SubreportObject object : report.subreportObjects())
            {
                File location = object.getSubreportLocation() == null ? null : new File(object.getSubreportLocation());
                if (location != null && !location.isAbsolute())
                {
                    location = new File(file.getAbsoluteFile().getParentFile(), location.getPath());
                }
                if (location != null && location.isFile())
                {
                    report.m_Subreports.put(object.getSubreportName(), open(location.getPath()));
                }
            }
            return report;
        }
        catch (IOException e)
        {
            throw new ReportSDKException("CRSDK00000101", -2147215358, "The report file " + path + " can't be read: " + e.getMessage());
        }
    }

    /** Reads a report from the bytes of a report file. */
    static EngineReport read(byte[] bytes, String path) throws ReportSDKException
    {
        Object object = load(bytes);
        if (!(object instanceof ReportDocument))
        {
            throw new ReportSDKException("CRSDK00000101", -2147215358, "Not a report file: " + path);
        }
        return new EngineReport((ReportDocument)object, path);
    }

    static Object load(byte[] bytes) throws ReportSDKException
    {
        try
        {
            return newSerializer().load(new ByteArrayInputStream(bytes));
        }
        catch (Exception e)
        {
            throw new ReportSDKException("CRSDK00000101", -2147215358, "Not a report file: " + e.getMessage());
        }
    }

    static byte[] toBytes(IXMLSerializable object) throws ReportSDKException
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            newSerializer().save(object, out);
            return out.toByteArray();
        }
        catch (IOException e)
        {
            throw new ReportSDKException("CRSDK00000436", -2147467259, e.getMessage());
        }
    }

    /** The serializer options of the TCP framing, which keep shared objects shared. */
    private static XMLObjectSerializer newSerializer()
    {
        XMLObjectSerializer serializer = new XMLObjectSerializer();
        serializer.getSaveOption().setExcludeNullObjects(true);
        serializer.getSaveOption().setSkipWritingIdenticalObject(true);
        return serializer;
    }

    ReportDocument getDocument()
    {
        return m_Document;
    }

    void setDocument(ReportDocument document)
    {
        m_Document = document;
    }

    String getID()
    {
        return m_ID;
    }

    String getPath()
    {
        return m_Path;
    }

    byte[] toBytes() throws ReportSDKException
    {
        return toBytes(m_Document);
    }

    /**
     * Writes the report file and makes it the report's file; each subreport goes to a file beside
     * it (NAME-SUBREPORT.rpt), which its subreport object names.
     */
    void saveTo(String path) throws ReportSDKException
    {
        File file = new File(path);
        String base = file.getName().toLowerCase().endsWith(EXTENSION) ? file.getName().substring(0, file.getName().length() - EXTENSION.length()) : file.getName();
        for (SubreportObject object : subreportObjects())
        {
            EngineReport subreport = m_Subreports.get(object.getSubreportName());
            if (subreport != null)
            {
                String name = base + "-" + object.getSubreportName() + EXTENSION;
                subreport.saveTo(new File(file.getAbsoluteFile().getParentFile(), name).getPath());
                object.setSubreportLocation(name);
            }
        }
        try
        {
            Files.write(file.toPath(), toBytes());
        }
        catch (IOException e)
        {
            throw new ReportSDKException("CRSDK00000436", -2147215345, "The report file " + path + " can't be written: " + e.getMessage());
        }
        m_Path = path;
    }

    /**
     * The document as the client gets it: a copy read back from the report's XML, named after its
     * file and carrying the engine's ID for it.
     */
    ReportDocument fetch() throws ReportSDKException
    {
        ReportDocument copy = (ReportDocument)load(toBytes());
        copy.setRemoteID(m_ID);
        // option 2: the report has subreports
        copy.setOptions(m_Subreports.isEmpty() ? copy.getOptions() & ~2 : copy.getOptions() | 2);
        if (m_Path != null)
        {
            String name = new File(m_Path).getName();
            if (name.toLowerCase().endsWith(EXTENSION))
            {
                name = name.substring(0, name.length() - EXTENSION.length());
            }
            copy.setName(name);
            PropertyBag uid = new PropertyBag();
            uid.put("path", m_Path);
            copy.setUID(uid);
            if (!new File(m_Path).canWrite())
            {
                copy.setOptions(copy.getOptions() | 1);
            }
        }
        return copy;
    }

    private List<SubreportObject> subreportObjects()
    {
        List<SubreportObject> objects = new java.util.ArrayList<SubreportObject>();
        for (IArea area : m_Document.getReportDefinition().getAreas())
        {
            for (Object section : area.getSections())
            {
                for (Object object : ((ISection)section).getReportObjects())
                {
                    if (object instanceof SubreportObject)
                    {
                        objects.add((SubreportObject)object);
                    }
                }
            }
        }
        return objects;
    }

    /** The rows pushed into the table with the alias, or null. */
    TableData getPushedData(String alias)
    {
        return m_PushedData.get(alias.toLowerCase());
    }

    void setPushedData(String alias, TableData data)
    {
        m_PushedData.put(alias.toLowerCase(), data);
    }

    EngineReport getSubreport(String name) throws ReportSDKException
    {
        EngineReport subreport = m_Subreports.get(name);
        if (subreport == null)
        {
            throw new ReportSDKException("CRSDK00000900", -2147215357, "No subreport named " + name);
        }
        return subreport;
    }

    Map<String, EngineReport> getSubreports()
    {
        return m_Subreports;
    }

    /** The columns and rows of one table. */
    static final class TableData
    {
        final String[] names;
        final int[] sqlTypes;
        final List<Object[]> rows;

        TableData(String[] names, int[] sqlTypes, List<Object[]> rows)
        {
            this.names = names;
            this.sqlTypes = sqlTypes;
            this.rows = rows;
        }
    }
}
