/*
 * Presents a BufferedRandomAccessFile as a RandomAccessStorage by forwarding reads, writes, seeks,
 * length and close to the wrapped file. flush does nothing here, and setLength always throws.
 */
package com.dranetor.reports.common.filemanagement;

import java.io.IOException;

public class BRAFRandomAccessStorage implements RandomAccessStorage
  {
    public BRAFRandomAccessStorage(BufferedRandomAccessFile bbraf)
      {
        this.braf = bbraf;
      }


    public void flush() throws IOException
      {
      }


    public long getFilePointer() throws IOException
      {
        return braf.getFilePointer();
      }


    public long length() throws IOException
      {
        return braf.length();
      }


    public int read() throws IOException
      {
        return braf.read();
      }


    public int read(byte[] b, int off, int len) throws IOException
      {
        // readFully either fills exactly len bytes or throws, so this returns len on every normal
        // return and never a short count.
        braf.readFully(b, off, len);
        return len;
      }


    public void seek(long p) throws IOException
      {
        braf.seek(p);
      }


    public void setLength(long n) throws IOException
      {
        throw new UnsupportedOperationException("BufferedRandomAccessFile does not support setLength");
      }


    /**
     * The wrapped file itself is returned as the object callers synchronize on.
     */
    public Object sync()
      {
        return braf;
      }


    public void write(int b) throws IOException
      {
        bytebuf[0] = (byte)b;
        braf.write(bytebuf, 0, 1);
      }

    /**
     * One reused array turns write(int) into a one-byte array write without allocating on each
     * call.
     */
    private byte[] bytebuf = new byte[1];

    public void write(byte[] b, int off, int len) throws IOException
      {
        braf.write(b, off, len);
      }


    public void close() throws IOException
      {
        braf.close();
      }

    private final BufferedRandomAccessFile braf;

  }
