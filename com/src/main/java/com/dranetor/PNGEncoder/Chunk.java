/*
 * Callers fill the chunk through writeInt, writeByte or getDataStream, which all feed the same
 * in-memory buffer, and then call output. After close empties that buffer, the chunk holds no
 * data.
 */
package com.dranetor.PNGEncoder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * One PNG chunk: its data is collected in memory, then written as length, type, data and the CRC
 * of type and data.
 */
class Chunk {
    private final byte[] type;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private final DataOutputStream dataStream = new DataOutputStream(data);

    Chunk(String type) {
        this.type = type.getBytes(StandardCharsets.US_ASCII);
    }

    OutputStream getDataStream() {
        return dataStream;
    }

    void writeInt(int i) throws IOException {
        dataStream.writeInt(i);
    }

    void writeByte(int b) throws IOException {
        dataStream.writeByte(b);
    }

    void output(OutputStream os) throws IOException {
        // Flushing first makes sure every byte written through dataStream is in the buffer before
        // it is copied.
        dataStream.flush();
        byte[] bytes = data.toByteArray();
        CRC32 crc = new CRC32();
        crc.update(type);
        crc.update(bytes);
        DataOutputStream out = new DataOutputStream(os);
        out.writeInt(bytes.length);
        out.write(type);
        out.write(bytes);
        // The CRC value fits in 32 bits, so the cast keeps all its bits for writeInt.
        out.writeInt((int) crc.getValue());
        out.flush();
    }

    void close() {
        data.reset();
    }
}
