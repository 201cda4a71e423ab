/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * the report's pages as simple text lines of its sections' objects, written as the TSLV page
 * stream the viewer core reads, and the group tree as its totaller stream.
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.ReportDefinition;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays the report's sections out on pages of one size: the report header, then for each group its
 * header, its records' details (or its subgroups) and its footer, then the report footer, with the
 * page header and footer on every page. A group path limits the pages to that group (drill-down).
 */
final class Pages
{
    static final int PAGE_WIDTH = 10800;
    static final int PAGE_HEIGHT = 14400;
    static final int MARGIN = 720;

    /** A section printed for one record (or group) at a height of a page. */
    static final class Band
    {
        final ISection section;
        final int record;
        final ReportData.Group group;
        int y;

        Band(ISection section, int record, ReportData.Group group)
        {
            this.section = section;
            this.record = record;
            this.group = group;
        }
    }

    final ReportData data;
    final List<List<Band>> pages = new ArrayList<List<Band>>();
    private final ReportDefinition m_Definition;

    Pages(ReportData data, int[] groupPath) throws ReportSDKException
    {
        this.data = data;
        m_Definition = data.document.getReportDefinition();
        ReportData.Group top = data.root.find(groupPath);
        if (top == null)
        {
            throw ReportAgent.failure("The report has no group at that path.");
        }
        List<Band> bands = new ArrayList<Band>();
        if (top == data.root)
        {
            add(bands, area(AreaSectionKind.reportHeader), 0, data.root);
        }
        group(bands, top);
        if (top == data.root)
        {
            add(bands, area(AreaSectionKind.reportFooter), Math.max(0, data.records.size() - 1), data.root);
        }
        int room = PAGE_HEIGHT - height(area(AreaSectionKind.pageHeader)) - height(area(AreaSectionKind.pageFooter));
        List<Band> page = new ArrayList<Band>();
        int y = 0;
        for (Band band : bands)
        {
            int h = band.section.getHeight();
            if (y + h > room && !page.isEmpty())
            {
                pages.add(page);
                page = new ArrayList<Band>();
                y = 0;
            }
            band.y = y;
            y += h;
            page.add(band);
        }
        pages.add(page);
    }

    private IArea area(AreaSectionKind kind)
    {
        for (IArea area : m_Definition.getAreas())
        {
            if (area.getKind() == kind)
            {
                return area;
            }
        }
        return null;
    }

    private static int height(IArea area)
    {
        int h = 0;
        if (area != null)
        {
            for (Object section : area.getSections())
            {
                h += visible((ISection)section) ? ((ISection)section).getHeight() : 0;
            }
        }
        return h;
    }

    private static boolean visible(ISection section)
    {
        return section.getFormat() == null || !section.getFormat().getEnableSuppress();
    }

    private void add(List<Band> bands, IArea area, int record, ReportData.Group group)
    {
        if (area != null)
        {
            for (Object section : area.getSections())
            {
                if (visible((ISection)section))
                {
                    bands.add(new Band((ISection)section, record, group));
                }
            }
        }
    }

    private void group(List<Band> bands, ReportData.Group group)
    {
        if (group.level > 0)
        {
            add(bands, m_Definition.getGroupHeaderArea(group.level - 1), group.first, group);
        }
        if (group.children.isEmpty())
        {
            for (int r = group.first; r < group.end; r++)
            {
                add(bands, area(AreaSectionKind.detail), r, group);
            }
        }
        for (ReportData.Group child : group.children)
        {
            group(bands, child);
        }
        if (group.level > 0)
        {
            add(bands, m_Definition.getGroupFooterArea(group.level - 1), group.first, group);
        }
    }

    int count()
    {
        return pages.size();
    }

    /** The page a group's header is on, from 1. */
    int pageOf(ReportData.Group group)
    {
        for (int p = 0; p < pages.size(); p++)
        {
            for (Band band : pages.get(p))
            {
                if (band.group == group || (band.record >= group.first && band.record < group.end && band.group.level >= group.level))
                {
                    return p + 1;
                }
            }
        }
        return 1;
    }

    /** The sections printed on a page (from 1), with the page header and footer. */
    List<Band> bands(int pageN)
    {
        List<Band> page = pages.get(pageN - 1);
        List<Band> bands = new ArrayList<Band>();
        int record = page.isEmpty() ? 0 : page.get(0).record;
        int y = 0;
        for (Band band : sections(area(AreaSectionKind.pageHeader), record))
        {
            band.y = y;
            y += band.section.getHeight();
            bands.add(band);
        }
        for (Band band : page)
        {
            Band moved = new Band(band.section, band.record, band.group);
            moved.y = y + band.y;
            bands.add(moved);
        }
        y = PAGE_HEIGHT - height(area(AreaSectionKind.pageFooter));
        for (Band band : sections(area(AreaSectionKind.pageFooter), record))
        {
            band.y = y;
            y += band.section.getHeight();
            bands.add(band);
        }
        return bands;
    }

    private List<Band> sections(IArea area, int record)
    {
        List<Band> bands = new ArrayList<Band>();
        add(bands, area, record, data.root);
        return bands;
    }

    /** The text each visible object of the band shows on the page. */
    Map<IReportObject, String> texts(Band band, int pageN) throws ReportSDKException
    {
        Map<String, Object> page = new HashMap<String, Object>();
        page.put("pagenumber", Double.valueOf(pageN));
        page.put("totalpagecount", Double.valueOf(count()));
        page.put("pagenofm", "Page " + pageN + " of " + count());
        ReportData.Context context = new ReportData.Context(data, band.record, page);
        Map<IReportObject, String> texts = new java.util.LinkedHashMap<IReportObject, String>();
        for (Object o : band.section.getReportObjects())
        {
            IReportObject object = (IReportObject)o;
            if (object.getFormat() != null && object.getFormat().getEnableSuppress())
            {
                continue;
            }
            if (object instanceof IFieldObject)
            {
                String source = ((IFieldObject)object).getDataSourceName();
                texts.put(object, data.records.isEmpty() && data.isTableField(ReportData.unbrace(source)) ? ""
                    : Formula.text(context.value(data.formula(source))));
            }
            else if (object instanceof ITextObject)
            {
                texts.put(object, ((ITextObject)object).getText());
            }
        }
        return texts;
    }

    /** The page's lines of text, one per section with text. */
    List<String> lines(int pageN) throws ReportSDKException
    {
        List<String> lines = new ArrayList<String>();
        for (Band band : bands(pageN))
        {
            StringBuilder line = new StringBuilder();
            for (String text : texts(band, pageN).values())
            {
                if (text.length() > 0)
                {
                    line.append(line.length() > 0 ? "  " : "").append(text);
                }
            }
            if (line.length() > 0)
            {
                lines.add(line.toString());
            }
        }
        return lines;
    }

    /** The first page from start in the direction that shows the text (any case), or 0. */
    int find(String text, int start, boolean forward) throws ReportSDKException
    {
        String wanted = text.toLowerCase();
        for (int p = Math.max(1, Math.min(start, count())); p >= 1 && p <= count(); p += forward ? 1 : -1)
        {
            for (String line : lines(p))
            {
                if (line.toLowerCase().contains(wanted))
                {
                    return p;
                }
            }
        }
        return 0;
    }

    // The TSLV stream

    /** One record's value, written big-endian as the viewer's TSLVRecord reads it. */
    static final class Value
    {
        private final ByteArrayOutputStream m_Bytes = new ByteArrayOutputStream();

        Value u8(int v) { m_Bytes.write(v); return this; }
        Value u16(int v) { return u8(v >> 8).u8(v); }
        Value i32(int v) { return u16(v >>> 16).u16(v); }
        Value cshort(int v) { return v < 0x80 ? u8(v) : u8(0x80 | (v >> 8)).u8(v); }
        Value cint(int v) { return v < 0x8000 ? u16(v) : u16(0x8000 | (v >>> 16)).u16(v); }
        Value utf8(String s) { m_Bytes.writeBytes((s == null ? "" : s).getBytes(StandardCharsets.UTF_8)); return u8(0); }
        /** No colour, or black. */
        Value colour(boolean black) { return black ? i32(0) : i32(0x01000000); }
    }

    /** A stream of TSLV records, each with a 32-bit length. */
    static final class Stream
    {
        private final ByteArrayOutputStream m_Out = new ByteArrayOutputStream();

        Stream record(int tag, Value value)
        {
            byte[] v = value == null ? new byte[0] : value.m_Bytes.toByteArray();
            Value header = new Value();
            if (tag < 0x400)
            {
                header.u16(0xC000 | tag);
            }
            else
            {
                header.u16(0xC400).u16(tag);
            }
            m_Out.writeBytes(header.i32(v.length).m_Bytes.toByteArray());
            m_Out.writeBytes(v);
            return this;
        }

        Stream record(int tag)
        {
            return record(tag, null);
        }

        byte[] toByteArray()
        {
            return m_Out.toByteArray();
        }
    }

    static Value value()
    {
        return new Value();
    }

    /**
     * A page: its sections with one string field per object that shows text; a group name field in
     * a group header has its group's sort control.
     */
    byte[] page(int pageN) throws ReportSDKException
    {
        Stream out = new Stream();
        boolean last = pageN == count();
        out.record(3, value().cshort(0).cshort(0));                                             // EPMainReportStart
        out.record(9, value().cint(PAGE_WIDTH).cint(PAGE_HEIGHT).cint(MARGIN).cint(MARGIN).cint(MARGIN).cint(MARGIN)
            .cint(pageN).cint(count()).u8(last ? 3 : 2).cshort(0));                            // EPPageStart
        out.record(13, value().i32(0).utf8("Dialog").utf8("").u8(0).u8(0x22).i32(0).cint(200).cint(0)
            .i32(0).i32(400).colour(true));                                                    // EPFontColour
        out.record(14, value().u8(1).cshort(1));                                                // EPObjectFormat
        out.record(15, value().cshort(0).cshort(0).cshort(0).cshort(0).u8(0).colour(true).colour(false)
            .cint(0).cshort(0).cshort(0).cint(0).cint(0).cint(0).cint(0).cint(0));             // EPAdornment
        out.record(16);                                                                         // EPFieldFormatStart
        out.record(17);                                                                         // EPFieldFormatEnd
        List<Band> bands = bands(pageN);
        List<Map<IReportObject, String>> texts = new ArrayList<Map<IReportObject, String>>();
        List<Object> objects = new ArrayList<Object>();   // the page's report objects; List.of(object) is its sort control
        List<ReportData.Group> nodes = new ArrayList<ReportData.Group>();
        for (Band band : bands)
        {
            Map<IReportObject, String> bandTexts = texts(band, pageN);
            texts.add(bandTexts);
            for (IReportObject object : bandTexts.keySet())
            {
                if (!objects.contains(object))
                {
                    objects.add(object);
                    out.record(26, value().cint(object.getLeft()).cint(object.getTop()).cint(object.getWidth()).cint(object.getHeight())
                        .cint(0).cint(0).cint(0).cint(0).utf8(object.getName()).cshort(11).u8(kind(object)));   // EPField
                    IGroup group = sortedGroup(band, object);
                    if (group != null)
                    {
                        objects.add(List.of(object));
                        out.record(27, value().cint(object.getLeft()).cint(object.getTop()).cint(object.getWidth()).cint(object.getHeight())
                            .cint(0).cint(0).cint(0).cint(0).utf8("").utf8(object.getName())
                            .i32(band.group.level - 1).utf8(group.getConditionField().getFormulaForm()));  // EPText with the sort
                    }
                }
            }
            if (band.group != null && band.group.level > 0 && !nodes.contains(band.group) && isGroupSection(band))
            {
                nodes.add(band.group);
                Value node = value().cshort(band.group.level);
                for (int index : band.group.path()) node.cint(index);
                out.record(76, node.utf8(band.group.name()));                                  // EPTotallerNodeID
            }
        }
        for (int b = 0; b < bands.size(); b++)
        {
            Band band = bands.get(b);
            Value section = value().cint(0).cint(band.y).cint(band.section.getWidth()).cint(band.section.getHeight()).colour(false);
            int kind = band.section.getKind().value();
            if (isGroupSection(band))
            {
                section.u8(kind == AreaSectionKind._groupHeader ? 1 : 2).cshort(nodes.indexOf(band.group));
            }
            else
            {
                section.u8(kind == AreaSectionKind._detail ? 64 : 0);
            }
            out.record(46, section);                                                            // EPSectionStart
            for (Map.Entry<IReportObject, String> text : texts.get(b).entrySet())
            {
                IGroup group = sortedGroup(band, text.getKey());
                if (group != null)
                {
                    // the sort control, on a text instance under the field: 2 ascending, 4 descending
                    out.record(49, value().u8(8).cshort(0).cshort(0).cshort(objects.indexOf(List.of(text.getKey()))).cshort(0).cshort(0)
                        .utf8("").utf8("").cint(0).u8(group.getSort().getDirection() == SortDirection.descendingOrder ? 4 : 2)); // EPFormattedTextInstanceStart
                    out.record(50);                                                             // EPFormattedTextInstanceEnd
                }
                out.record(48, value().u8(8).cshort(0).cshort(0).cshort(objects.indexOf(text.getKey()))
                    .cshort(0).cshort(0).u16(1).u8(0).utf8(text.getValue()));                 // EPFieldInstance
            }
            out.record(47);                                                                     // EPSectionEnd
        }
        out.record(10);                                                                         // EPPageEnd
        return out.record(4).toByteArray();                                                     // EPMainReportEnd
    }

    private static boolean isGroupSection(Band band)
    {
        int kind = band.section.getKind().value();
        return (kind == AreaSectionKind._groupHeader || kind == AreaSectionKind._groupFooter) && band.group.level > 0;
    }

    /** The group whose sort control a group name field in its header carries, or null. */
    private IGroup sortedGroup(Band band, IReportObject object)
    {
        return band.section.getKind().value() == AreaSectionKind._groupHeader && band.group.level > 0 && kind(object) == 8
            ? data.document.getDataDefinition().getGroups().get(band.group.level - 1) : null;
    }

    /** The field definition type of an object on the page (text objects count as none). */
    private static int kind(IReportObject object)
    {
        if (!(object instanceof IFieldObject))
        {
            return 0;
        }
        String source = ((IFieldObject)object).getDataSourceName();
        if (source.startsWith("{@")) return 5;
        if (source.startsWith("{?")) return 9;
        if (source.startsWith("GroupName")) return 8;
        if (source.startsWith("{")) return 1;
        return source.indexOf('(') > 0 ? 6 : 7;
    }

    /** The group tree below a group, the given number of levels deep (all when 0 or less). */
    static byte[] totaller(ReportData data, int[] branch, int levels)
    {
        Stream out = new Stream();
        ReportData.Group top = data.root.find(branch);
        if (top == null)
        {
            top = data.root;
        }
        out.record(0x190, value().cshort(data.groupFields.size()).i32(-1).cint(data.root.children.size()));   // ETTotaller
        List<ReportData.Group> level = new ArrayList<ReportData.Group>(top.children);
        for (int depth = 1; !level.isEmpty() && (levels <= 0 || depth <= levels); depth++)
        {
            out.record(0x192, value().cshort(top.level + depth));                               // ETTotallerLevelStart
            List<ReportData.Group> next = new ArrayList<ReportData.Group>();
            for (ReportData.Group group : level)
            {
                Value node = value().cshort(group.level).utf8(group.name());
                for (int index : group.path()) node.cint(index);
                out.record(0x191, node.cint(group.children.size()));                           // ETTotallerGroupNode
                next.addAll(group.children);
            }
            out.record(0x193);                                                                  // ETTotallerLevelEnd
            level = next;
        }
        return out.toByteArray();
    }

    /** A message record with a page number (EMPageNumber). */
    static byte[] pageNumber(int pageN)
    {
        return new Stream().record(501, value().cint(pageN)).toByteArray();
    }

    /** A message record with a group path and name (EMGroupPath). */
    static byte[] groupPath(int[] path, String name)
    {
        Value value = value().cshort(path.length);
        for (int index : path) value.cint(index);
        return new Stream().record(502, value.utf8(name)).toByteArray();
    }

    /** A server error record (EMServerError). */
    static byte[] serverError(int code, String message)
    {
        return new Stream().record(500, value().cint(code).utf8(message)).toByteArray();
    }
}
