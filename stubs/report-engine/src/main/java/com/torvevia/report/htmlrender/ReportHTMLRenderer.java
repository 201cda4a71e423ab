package com.torvevia.report.htmlrender;

import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.torvevia.priterio.viewer.core.TSLVRecord;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * STAND-IN for the page-to-HTML renderer, which is not part of this code base and is not rebuilt.
 * ReportHTMLRendererFactory loads it by name. It reads a report page stream (the TSLV records
 * the viewer reads) and writes the text of the page as HTML: one paragraph for each text element
 * and each field value, in stream order. Layout, fonts, images and the options are not rendered.
 */
public class ReportHTMLRenderer implements IReportHTMLRenderer
{
    private static final int EP_PAGE_START = 9;
    private static final int EP_TEXT_ELEMENT = 35;
    private static final int EP_FIELD_INSTANCE = 48;

    public ReportHTMLRenderResult render(InputStream reportContent, ReportHTMLRendererOptions options) throws IOException, ReportSDKExceptionBase
    {
        DataInputStream in = new DataInputStream(reportContent);
        HtmlContent content = new HtmlContent();
        ReportHTMLRenderResult result = new ReportHTMLRenderResult();
        int pageCount = 0;
        TSLVRecord record = new TSLVRecord();
        while (readRecord(in, record))
        {
            if (record.tag == EP_PAGE_START)
            {
                result.setPageNumber(++pageCount);
            }
            else if (record.tag == EP_TEXT_ELEMENT)
            {
                appendText(content, record.readUTF8String());
            }
            else if (record.tag == EP_FIELD_INSTANCE)
            {
                for (String line : readFieldLines(record))
                {
                    appendText(content, line);
                }
            }
        }
        result.setContent(content);
        return result;
    }

    private static void appendText(HtmlContent content, String text)
    {
        if (text == null)
            return;
        content.appendBody("<p>");
        content.appendBody(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        content.appendBody("</p>\n");
    }

    /**
     * The lines of a field instance: the instance header, the field format, font and line count,
     * then, for a number, ten prefix and suffix strings, then the lines.
     */
    private static String[] readFieldLines(TSLVRecord record) throws IOException
    {
        int flags = record.readUnsignedByte();
        record.readCompressedShort();
        record.readCompressedShort();
        record.readCompressedShort();
        if ((flags & 4) != 0)
        {
            for (int i = 0; i < 4; i++)
                record.readCompressedInt();
        }
        if ((flags & 64) != 0)
            record.readCompressedInt();
        record.readCompressedShort();
        record.readCompressedShort();
        String[] lines = new String[record.readUnsignedShort()];
        int fieldFlags = record.readUnsignedByte();
        if ((fieldFlags & 4) != 0)
        {
            for (int i = 0; i < 10; i++)
                record.readUTF8String();
        }
        for (int i = 0; i < lines.length; i++)
            lines[i] = record.readUTF8String();
        return lines;
    }

    /**
     * Reads one record: a tag word whose top bits give the length size and the flags, an optional
     * extended tag and schema, the length, then the value.
     */
    private static boolean readRecord(DataInputStream in, TSLVRecord record) throws IOException
    {
        try
        {
            record.rawTag = in.readUnsignedShort();
        }
        catch (EOFException eof)
        {
            return false;
        }
        int lengthType = (record.rawTag & 0xC000) >> 14;
        boolean stringsIncludeLength = (record.rawTag & 0x1000) != 0;
        boolean valueIsEncrypted = (record.rawTag & 0x0800) != 0;
        record.tag = ((record.rawTag & 0x0400) != 0) ? in.readUnsignedShort() : record.rawTag & 0x03FF;
        record.schema = ((record.rawTag & 0x2000) != 0) ? in.readUnsignedShort() : -1;
        int length = (lengthType == 0) ? 0 : (lengthType == 1) ? in.readUnsignedByte() : (lengthType == 2) ? in.readUnsignedShort() : in.readInt();
        byte[] value = null;
        if (length > 0)
        {
            value = new byte[length];
            in.readFully(value);
        }
        record.setValue(value, valueIsEncrypted, stringsIncludeLength);
        return true;
    }
}
