/*
 * Reads and writes a file at a logical position, currentPosition, through two buffers: a read
 * cache covering file positions startPos up to endPos, and a write buffer of pending bytes that
 * end at currentPosition. The underlying RandomAccessFile is positioned only when the cache is
 * refilled, pending bytes are flushed, or a large write goes straight through. Reads, length,
 * skipBytes, close and any seek to a different position flush pending bytes first, because the
 * flush locates them relative to currentPosition. Each write also copies its bytes into the read
 * cache, so reading back just-written data needs no file read.
 */
package com.dranetor.reports.common.filemanagement;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class BufferedRandomAccessFile
  {
    public BufferedRandomAccessFile(File name, String mode) throws FileNotFoundException
      {
        this(name, mode, 8192);
      }


    public BufferedRandomAccessFile(File name, String mode, int size) throws FileNotFoundException
      {
        raf = new RandomAccessFile(name, mode);
        setBufferSize(size);
      }


    private void setBufferSize(int size)
      {
        fileBuffer = new byte[size];
        // Both bounds at Long.MAX_VALUE make the cached range empty, so the first fillBuffer
        // always reads.
        startPos = Long.MAX_VALUE;
        endPos = startPos; // invalidate

        // The write buffer is half the cache size, 4096 bytes with the default 8192.
        writeBuffer = new byte[size / 2];
        bufferPos = 0;
      }


    private void flushWriteBuffer() throws IOException
      {
        if (bufferPos == 0)
          return;

        // Every buffered write advances currentPosition by its length, so the pending bytes start
        // at currentPosition - bufferPos: 10 bytes buffered with currentPosition 110 are written
        // at 100.
        raf.seek(currentPosition - bufferPos);
        raf.write(writeBuffer, 0, bufferPos);
        bufferPos = 0;
      }


    private void fillBuffer(long pos) throws IOException
      {
        if (pos >= startPos && pos < endPos)
          return;

        startPos = pos;
        try
          {
            raf.seek(startPos);
            raf.readFully(fileBuffer);
            endPos = startPos + fileBuffer.length;
          }
        catch (EOFException e)
          {
            // readFully keeps the bytes it got before hitting the end, so the cache is cut back to
            // the real file length and still serves them.
            endPos = raf.length(); // adjust end

            // null read or entire read is past end -- rethrow
            if (startPos >= endPos)
              {
                // Collapsing the range to empty makes the next fillBuffer read again instead of
                // trusting stale bounds.
                startPos = endPos; // do not cause problems later
                throw e;
              }
          }
      }


    public void seek(long pos) throws IOException
      {
        if (currentPosition != pos)
          flushWriteBuffer();
        currentPosition = pos;
      }




    public int skipBytes(int n) throws IOException
      {
        if (n <= 0)
          return 0;
        flushWriteBuffer();

        long fileLength = raf.length();
        // The skip is limited to the end of the file, and the clamped count is returned.
        if (currentPosition + n > fileLength)
          n = (int)(fileLength - currentPosition);
        currentPosition += n;
        return n;
      }


    public int read() throws IOException
      {
        flushWriteBuffer();
        fillBuffer(currentPosition);
        int fileBufferOffset = (int)(currentPosition - startPos);
        ++currentPosition;
        return fileBuffer[fileBufferOffset] & 255;
      }


    public void readFully(byte buffer[]) throws IOException
      {
        readFully(buffer, 0, buffer.length);
      }


    public void readFully(byte buffer[], int offset, int length) throws IOException
      {
        flushWriteBuffer();

        while (length > 0)
          {
            fillBuffer(currentPosition);
            int fileBufferOffset = (int)(currentPosition - startPos);

            // Copies what the cache holds from this position; the next pass refills at the new
            // position, and fillBuffer throws EOFException once the file is exhausted.
            int amountCopied = Math.min(length, (int)(endPos - startPos) - fileBufferOffset);
            System.arraycopy(fileBuffer, fileBufferOffset, buffer, offset, amountCopied);
            currentPosition += amountCopied;

            offset += amountCopied;
            length -= amountCopied;
          }
      }


    public void write(ByteBuffer buf) throws IOException
      {
        // The whole backing array of buf is written.
        write(buf.array());
      }


    public void write(byte[] buffer) throws IOException
      {
        write(buffer, 0, buffer.length);
      }


    public void write(byte[] buffer, int offset, int length) throws IOException
      {
        // The buffer is flushed whenever the append would fill it: with 4096 bytes, bufferPos 4000
        // plus length 96 flushes first.
        if (bufferPos + length >= writeBuffer.length)
          flushWriteBuffer();

        if (length < writeBuffer.length)
          {
            System.arraycopy(buffer, offset, writeBuffer, bufferPos, length);
            bufferPos += length;
          }
        else
          {
            // Writes at least as large as the write buffer bypass it, after the flush above has
            // written any pending bytes.
            raf.seek(currentPosition);
            raf.write(buffer, offset, length);
          }

        // The cache is replaced by the just-written bytes, capped at its size: a 10000-byte write
        // with an 8192-byte cache keeps the first 8192.
        startPos = currentPosition;
        endPos = startPos + Math.min(fileBuffer.length, length);
        System.arraycopy(buffer, offset, fileBuffer, 0, (int)(endPos - startPos));

        currentPosition += length;
      }


    public long length() throws IOException
      {
        // Flushing first makes pending bytes beyond the old end count in the length.
        flushWriteBuffer();
        return raf.length();
      }


    public void close() throws IOException
      {
        flushWriteBuffer();
        raf.close();
      }


    public long getFilePointer()
      {
        return currentPosition;
      }


    public CrystalStringEncoder getCrystalStringEncoder()
      {
        // Created on first request and then reused.
        if (stringEncoder == null)
          stringEncoder = new CrystalStringEncoder();

        return stringEncoder;
      }


    private RandomAccessFile raf;
    private byte[] fileBuffer;
    private long startPos = -1;
    private long endPos = -1;
    private long currentPosition = 0;
    // special buffer to services writes
    private byte[] writeBuffer;
    private int bufferPos = 0;
    private CrystalStringEncoder stringEncoder = null;

  }
