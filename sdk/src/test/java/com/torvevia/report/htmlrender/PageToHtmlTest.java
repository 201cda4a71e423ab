/*
 * Builds a small page stream by hand, made of one page start, two text fields and a page end. It
 * then renders the stream with the renderer the factory supplies and checks the HTML body and the
 * page number.
 */
package com.torvevia.report.htmlrender;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** A report page stream rendered to HTML by the renderer the factory loads. */
class PageToHtmlTest
{
    /**
     * Collects the records of every record call, in call order.
     */
    private final ByteArrayOutputStream page = new ByteArrayOutputStream();

    /** One TSLV record with a two-byte length. */
    private void record(int tag, byte[] value) throws IOException
    {
        DataOutputStream out = new DataOutputStream(page);
        // DataOutputStream writes big-endian; the tag goes out with its top bit set.
        out.writeShort(0x8000 | tag);
        // The value must be under 65536 bytes, since only the low 16 bits of its length are
        // written.
        out.writeShort(value.length);
        out.write(value);
    }

    private static byte[] fieldInstance(String text) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(8);                                   // visible, at the field's own place
        for (int i = 0; i < 5; i++)
            out.writeByte(0);                               // format, adornment, field, field format, font
        out.writeShort(1);                                  // one line
        out.writeByte(0);
        // The text is written as UTF-8 bytes and followed by a zero byte.
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.writeByte(0);
        return bytes.toByteArray();
    }

    @Test
    void pageStreamRendersToHtmlOfItsText() throws Exception
    {
        record(9, new byte[] {0});                          // EPPageStart
        record(48, fieldInstance("Customer"));              // EPFieldInstance
        record(48, fieldInstance("Sales > 10"));
        record(10, new byte[0]);                            // EPPageEnd

        ReportHTMLRenderResult result = ReportHTMLRendererFactory.getRenderer().render(new ByteArrayInputStream(page.toByteArray()), new ReportHTMLRendererOptions());

        // Each field becomes its own paragraph, and the > in its text is escaped as &gt;.
        assertEquals("<p>Customer</p>\n<p>Sales &gt; 10</p>\n", result.getContent().getBody());
        assertEquals(1, result.getPageNumber());
    }
}
