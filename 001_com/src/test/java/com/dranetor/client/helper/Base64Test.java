package com.dranetor.client.helper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

/**
 * Binary values travel as Base64 text, which the parser may hand over in pieces.
 */
class Base64Test
{
    @Test
    void decodesTextSplitInsideAGroupOfFourCharacters()
    {
        byte[] bytes = { 0, -1, 7, 42, -128, 127, 3 };
        char[] text = new char[Base64.encodingResultSize(bytes.length) + 1];
        int n = Base64.encode64(bytes, bytes.length, text, text.length);
        assertEquals("AP8HKoB/Aw==", new String(text, 0, n));

        List<char[]> chunks = new ArrayList<char[]>();
        chunks.add(new String(text, 0, 5).toCharArray());
        chunks.add(new String(text, 5, n - 5).toCharArray());
        assertEquals(bytes.length, Base64.decodingActualSize(chunks, n));
        byte[] decoded = new byte[bytes.length];
        assertEquals(bytes.length, Base64.decode64(chunks, n, decoded, decoded.length));
        assertArrayEquals(bytes, decoded);
    }

    @Test
    void aByteArrayLongerThanOneBatchComesBackWhole() throws Exception
    {
        byte[] bytes = new byte[10000];
        new Random(5).nextBytes(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XMLObjectSerializer().save(new ByteArray(bytes), out);

        ByteArray loaded = (ByteArray) new XMLObjectSerializer().load(new ByteArrayInputStream(out.toByteArray()));
        assertArrayEquals(bytes, loaded.getBytes());
    }
}
