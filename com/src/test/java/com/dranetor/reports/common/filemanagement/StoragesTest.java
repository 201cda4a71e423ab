/*
 * Writes bytes and typed values into the in-memory random access storages and reads them back. It
 * checks byte order, string encodings, reads at the end of data, the lock object, truncation and
 * capacity limits.
 */
package com.dranetor.reports.common.filemanagement;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Binary data written to and read back from the storages, in both byte orders.
 */
class StoragesTest
{
    @Test
    void dataStorageWritesBothByteOrdersAndReadsItsStrings() throws IOException
    {
        ByteArrayRandomAccessStorage bytes = new ByteArrayRandomAccessStorage(4, 1024);
        DataRandomAccessStorage data = new DataRandomAccessStorage(bytes);
        // The true flag writes little-endian, so 0x01020304 gives 4, 3, 2, 1, while the plain call
        // gives big-endian 1, 2, 3, 4, as the first eight bytes show.
        data.writeInt(0x01020304, true);
        data.writeInt(0x01020304);
        data.writeString("Grüße");
        data.writeLongUTF("€ 5");
        assertArrayEquals(new byte[] { 4, 3, 2, 1, 1, 2, 3, 4 }, Arrays.copyOf(bytes.getByteArray(), 8));

        data.seek(0);
        assertEquals(0x01020304, data.readInt(true));
        assertEquals(0x01020304, data.readInt());
        // The non-ASCII letters check that reading consumes the encoded byte length, so the long
        // string after it starts at the right position.
        assertEquals("Grüße", data.readString());
        assertEquals("€ 5", data.readLongUTF());
    }

    @Test
    void dataBufferReadsPastMultiByteText() throws IOException
    {
        DataBuffer buffer = DataBuffer.createBuffer(32);
        buffer.writeLongUTF("Grüße");
        buffer.writeInt(42);
        buffer.seek(0);
        assertEquals("Grüße", buffer.readLongUTF());
        assertEquals(42, buffer.readInt());

        // the four-byte count takes strings past 65535 bytes
        String longText = "x".repeat(70000);
        // Capacity 70004 is the four-byte count plus 70000 one-byte UTF-8 characters, a length a
        // two-byte count could not hold.
        buffer = DataBuffer.createBuffer(70004);
        buffer.writeLongUTF(longText);
        buffer.seek(0);
        assertEquals(longText, buffer.readLongUTF());
    }

    @Test
    void byteReadAtTheEndLeavesThePositionThere() throws IOException
    {
        ByteArrayRandomAccessStorage bytes = new ByteArrayRandomAccessStorage(4, 1024);
        bytes.write(new byte[] { 1, 2 }, 0, 2);
        bytes.seek(1);
        assertEquals(2, bytes.read());
        // Reading at the end returns -1 each time without moving the pointer, so the write that
        // follows lands at 2 and the length becomes 3.
        assertEquals(-1, bytes.read());
        assertEquals(-1, bytes.read());
        assertEquals(2, bytes.getFilePointer());
        bytes.write(3);
        assertEquals(3, bytes.length());
    }

    @Test
    void byteStorageLocksOnOneObjectWhileItsArrayIsReplaced() throws IOException
    {
        ByteArrayRandomAccessStorage bytes = new ByteArrayRandomAccessStorage(2, 1024);
        // sync returns the object to lock on; it must stay the same through growth, truncation and
        // close so callers holding it keep excluding each other.
        Object lock = bytes.sync();
        bytes.write(new byte[100], 0, 100);
        assertSame(lock, bytes.sync());
        bytes.setLength(10, true);
        assertSame(lock, bytes.sync());
        bytes.close();
        assertSame(lock, bytes.sync());
    }

    @Test
    void cachedStorageReadsZerosWhereItWasCutAndGrownAgain() throws IOException
    {
        CachedRandomAccessStorage cached = new CachedRandomAccessStorage(new ByteArrayRandomAccessStorage(16, 1 << 16), 4, 2);
        cached.write(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, 0, 8);
        // Cutting to 4 bytes and then writing at 8 grows the storage again, and positions 4..7
        // must read as zeros, not the 5..8 written before the cut.
        cached.setLength(4);
        cached.seek(8);
        cached.write(9);
        byte[] read = new byte[9];
        cached.seek(0);
        assertEquals(9, cached.read(read, 0, 9));
        assertArrayEquals(new byte[] { 1, 2, 3, 4, 0, 0, 0, 0, 9 }, read);
    }

    @Test
    void storagesRefuseToGrowPastTheirLimit()
    {
        ByteArrayRandomAccessStorage bytes = new ByteArrayRandomAccessStorage(2, 4);
        // Five bytes exceed what the (2, 4) storage allows, and a fixed two-byte array cannot be
        // lengthened to 3.
        assertThrows(InsufficientCapacityException.class, () -> bytes.write(new byte[5], 0, 5));
        FixedByteArrayRandomAccessStorage fixed = new FixedByteArrayRandomAccessStorage(new byte[2]);
        assertThrows(InsufficientCapacityException.class, () -> fixed.setLength(3));
    }
}
