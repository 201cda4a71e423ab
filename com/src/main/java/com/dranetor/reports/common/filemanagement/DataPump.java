package com.dranetor.reports.common.filemanagement;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * A very flexible bulk data mover. Moves data from and to various places,
 * using a buffer-based algorithm.
 * One can use the basic language-defined sources and sinks, such as
 * InputStream, OutputStream, RandomAccessFile, RandomAccessStorage, or
 * byte[], or any of its define source and sink interfaces, Source and Sink.
 * This code increases the length of the outbound file, as one would dump
 * data into any stream.
 *
 * This class is <b>not</b> synchronized.
 */
public final class DataPump {


    /**
     * Allow no instances.
     */
    private DataPump () { };


    /**
     * The source of data. An abstraction over an InputStream,
     * or anything else.
     */
    public interface Source {
        /**
         * Get a number of bytes to be used.
         * If the resource is exhausted, then -1 should be returned,
         * as with other IO streams.
         * @param buf the buffer where to write the bytes.
         * @param len the number of requested bytes.
         * @return the number of bytes actually read.
         * A negative value indicates whe underlying resource is exhausted
         * (that is, we reached &quot;end of file&quot;).
         * The value of 0 should never be returned, as it makes
         * the pump using this source stop.
         * @throws IOException some IO error.
         */
        int read ( byte[] buf, int len ) throws IOException;
    }


    /**
     * Like Source, for an outbound streaming device.
     */
    public interface Sink {
        /**
         * Push out a subset of bytes.
         * @param buf the buffer from where to read bytes.
         * @param len the number of bytes to write.
         * @throws IOException an IO error.
         * It can be thrown if the sink cannot accept any more data.
         */
        void write ( byte[] buf, int len ) throws IOException;
    }


    /**
     * Size of the small buffer, allocated once per thread
     * (there is also a second, larger buffer for long transfers).
     */
    private static final int DATAPUMP_BUF_SIZE = 8192;


    /**
     * Maximum size of an &quot;small&quot; transfer. Longer transfers are
     * all done using a single, but larger, buffer.
     */
    private static final int LONG_PUMP_THRESHOLD = 8 * 1024 * 1024;


    /**
     * The second buffer size, for long transfers.
     */
    private static final int LONG_PUMP_BUF_SIZE = 64 * 1024;


    /**
     * The buffer for all the pumping.
     * It is per-thread.
     */
    private static ThreadLocal<byte[]> buffers =
        new ThreadLocal<byte[]>() {
            // Each thread gets its own buffer on first use, so concurrent pumps on different
            // threads never share bytes; a nested pump on the same thread would share it.
            protected synchronized byte[] initialValue () {
                return new byte[DATAPUMP_BUF_SIZE];
            }
        };


    /**
     * Convenience method to obtain this thread's buffer.
     * @return byte[] the buffer.
     */
    private static byte[] getBuffer () {
        // Every short pump and every unbounded pump on this thread gets this same array back, so
        // it must not be held after the call returns.
        return buffers.get();
    }


    /**
     * Copy a limited number of bytes.
     * The copy stops early when the source reports that it has no more data.
     * @param in the source that will give us the required bytes.
     * @param out the sink that will absorb up to len bytes.
     * @param len the max. number of bytes to move.
     * @throws IOException an IO error from source or sink.
     * @return the actual number of bytes written.
     * @throws IllegalArgumentException if len &lt; 0.
     */
    public static int pump ( Source in, Sink out, int len ) throws IOException {
        // Checked before dispatch, so a negative count never reaches the loops, where it would
        // simply copy nothing and return zero.
        if (len < 0) {
            throw new IllegalArgumentException(
                "Number of bytes cannot be negative.");
        }

        // Counts up to 8 MiB (8,388,608 bytes) reuse the 8 KiB per-thread buffer; anything above
        // allocates a fresh 64 KiB buffer for that call.
        if (len <= LONG_PUMP_THRESHOLD) {
            return shortPump (in, out, len);
        }
        else {
            // Narrowing back to int cannot overflow, because the returned count never exceeds len,
            // which started as an int.
            return (int)longPump (in, out, (long)len);
        }
    }


    /**
     * Copy a (potentially very) large number of bytes.
     * @param in the source that will give us the required bytes.
     * @param out the sink that will absorb up to len bytes.
     * @param len the max. number of bytes to move.
     * @throws IOException an IO error from source or sink.
     * @return the actual number of bytes written.
     * @throws IllegalArgumentException if len &lt; 0.
     */
    public static long pump ( Source in, Sink out, long len )
        throws IOException {
        if (len < 0) {
            throw new IllegalArgumentException(
                "Number of bytes cannot be negative.");
        }

        // Below the threshold the cast to int is exact, since len is at most 8,388,608.
        if (len <= LONG_PUMP_THRESHOLD) {
            return (long)shortPump (in, out, (int)len);
        }
        else {
            return longPump (in, out, len);
        }
    }


    /**
     * Pump data around, using the small per-thread buffer.
     * @param in the source.
     * @param out the destination.
     * @param len the max. bytes to push.
     * @return the number of bytes actually written.
     * @throws IOException some IO problem, either from source or sink.
     */
    private static int shortPump ( Source in, Sink out, int len )
        throws IOException {

        // Use the same to save thread local access.
        final byte[] buf = getBuffer();
        // left counts down, so len - left is always the number of bytes handed to the sink, even
        // when the source stops early.
        int left = len;
        while (left > 0) {
            // Never asks for more than the buffer holds or more than remains; e.g. len 10000 asks
            // for 8192, then 1808.
            final int toRead = Math.min(buf.length, left);
            final int gotten = in.read (buf, toRead);
            // A zero as well as a negative result ends the copy; a source that returns 0 without
            // being exhausted truncates the transfer silently.
            if (gotten > 0) {
                out.write (buf, gotten);
                left -= gotten;
            }
            else {
                break;
            }
        }
        // If the sink throws, this line is never reached and the caller does not learn how many
        // bytes had already been written.
        return len - left;
    }


    /**
     * Pump data, using long as number and a larger, freshly allocated buffer.
     * @param in the source that will give us the required bytes.
     * @param out the sink that will absorb up to len bytes.
     * @param len the max. number of bytes to move.
     * @throws IOException an IO error from source or sink.
     * @return the actual number of bytes written.
     */
    private static long longPump ( Source in, Sink out, long len )
        throws IOException {
        // Allocated per call rather than per thread, so long transfers do not leave a 64 KiB array
        // attached to every thread.
        final byte[] buf = new byte[LONG_PUMP_BUF_SIZE];
        long left = len;
        while (left > 0) {
            // The comparison is done in long so that left above Integer.MAX_VALUE is never
            // narrowed; the int cast happens only once left fits in the buffer.
            final int toRead = buf.length < left ? buf.length : (int)left;
            final int gotten = in.read (buf, toRead);
            if (gotten > 0) {
                out.write (buf, gotten);
                left -= gotten;
            }
            else {
                break;
            }
        }
        return len - left;
    }


    /**
     * Copy all the bytes, until the source is exhausted.
     * The single per-thread buffer is used for the entire effort.
     * @param in the source
     * @param out the destination
     * @return the number of bytes actually written.
     * @throws IOException copy from source or write to sink failed.
     */
    public static long pump ( Source in, Sink out ) throws IOException {
        // Unbounded copy: it runs until the source returns 0 or less, so a source that never ends
        // keeps it looping.
        final byte[] buf = getBuffer();
        long len = 0;
        while (true) {
            // Always requests a full buffer, 8192 bytes.
            final int gotten = in.read (buf, buf.length);
            if (gotten <= 0) {
                break;
            }
            out.write (buf, gotten);
            // The running total is a long, so sources longer than 2 GiB are counted correctly.
            len += gotten;
        }
        return len;
    }


    /**
     * Get a source that wraps up an InputStream.
     * @param in the source
     * @return a new source to pump from.
     */
    public static Source createSource ( final InputStream in ) {
        return new Source() {
            public int read ( byte[] buffer, int len ) throws IOException {
                // InputStream.read may return fewer bytes than asked, or 0 when len is 0; the pump
                // loops only call it with len above 0.
                return in.read (buffer, 0, len);
            }
        };
    }


    /**
     * Get a source that reads from a buffer.
     * It will (logically) throw EOF when we reach the end of in.
     * @param in the source
     * @return a new source to pump from.
     */
    public static Source createSource ( final byte[] in ) {
        return new Source() {
            int curPos = 0;
            public int read ( byte[] buffer, int len ) throws IOException {
                // curPos never passes in.length, because count is capped at what remains.
                final int restOfBuffer = in.length - curPos;
                // With len 0 it falls through and returns 0 instead of -1, even at the end.
                if (restOfBuffer <= 0 && len > 0) {
                    return -1;
                }
                // Hand out whatever is left, even if less than requested.
                final int count = Math.min(restOfBuffer, len);
                // Copies to the start of buffer every time; the pump writes from index 0 as well.
                System.arraycopy (in, curPos, buffer, 0, count);
                curPos += count;
                return count;
            }
        };
    }


    /**
     * Get a source that reads from a buffer byte byte.
     * It will (logically) throw EOF when we reach the end of in.
     * @param in the source
     * @return a new source to pump from.
     */
    public static Source createSource ( final ByteBuffer in ) {
        return new Source() {
            int curPos = 0;
            public int read ( byte[] buffer, int len ) throws IOException {
                // Measures what remains between the buffer's current position and its limit;
                // get() reads relative to that position, so it never asks for more than remains.
                final int restOfBuffer = in.remaining();
                if (restOfBuffer <= 0 && len > 0) {
                    return -1;
                }
                // Hand out whatever is left, even if less than requested.
                final int count = Math.min(restOfBuffer, len);
                // Relative get: it advances the ByteBuffer's own position as well as curPos.
                in.get (buffer, 0, count);
                curPos += count;
                return count;
            }
        };
    }


    /**
     * Adapter: Get a source from a RandomAccessFile.
     * Fully supports end of file, of course.
     * @param in the RandomAccessFile that would be used for the source.
     * @return a new source to pump from.
     */
    public static Source createSource ( final RandomAccessFile in ) {
        return new Source() {
            public int read ( byte[] buffer, int len ) throws IOException {
                return in.read (buffer, 0, len);
            }
        };
    }


    /**
     * Adapter: Get a source from a RandomAccessStorage.
     * Fully supports end of file, of course.
     * @param in the RandomAccessStorage that would be used for the source.
     * @return a new source to pump from.
     */
    public static Source createSource ( final RandomAccessStorage in ) {
        return new Source() {
            public int read ( byte[] buffer, int len ) throws IOException {
                return in.read (buffer, 0, len);
            }
        };
    }


    /**
     * Adapter: Get a source from a DataRandomAccessStorage.
     * @param in the DataRandomAccessStorage that would be used as the source.
     * @return a new source to pump from.
     */
    public static Source createSource ( DataRandomAccessStorage in ) {

        // All in all, this is just the same as for a RAS.
        // This method is here for clarity only.

        return createSource ((RandomAccessStorage)in);
    }


    /**
     * Adapter: Get a source from a BufferedRandomAccessFile.
     * Reads fully, so reaching end of file is reported by an exception.
     * @param in the BufferedRandomAccessFile that would be used as the source.
     * @return a new source to pump from.
     */
    public static Source createSource ( final BufferedRandomAccessFile in ) {
        return new Source() {
            public int read ( byte[] buffer, int len ) throws IOException {
                // readFully either fills all len bytes or throws, so this source never reports -1;
                // reading past the end surfaces as an exception from the pump.
                in.readFully (buffer, 0, len);
                return len;
            }
        };
    }


    /**
     * Adapter: Get a source from a DataInput.
     * All data is available, of course, as we do not handle EOF
     * (that is the responsability of the caller).
     * @param in the DataInput that would be used as the source.
     * @return a new source to pump from.
     */
    public static Source createSource ( final DataInput in ) {
        return new Source() {
            public int read ( byte[] buffer, int len ) throws IOException {
                // Same contract as above: the end of data shows up as EOFException from readFully
                // and never as a -1 return.
                in.readFully (buffer, 0, len);
                return len;
            }
        };
    }


    /**
     * Adapter: Get a sink from an OutputStream.
     * It can accept bytes up until it throws...
     * @param out the OutputStream used as a sink.
     * @return a new sink to pump to.
     */
    public static Sink createSink ( final OutputStream out ) {
        return new Sink() {
            public void write ( byte[] buffer, int len ) throws IOException {
                out.write (buffer, 0, len);
            }
        };
    }


    /**
     * Adapter: Get a sink from a Byte Array.
     * Throw EOF when we cannot let in any more bytes.
     * @param out the Byte Array used as a sink.
     * @return a new sink to pump to.
     */
    public static Sink createSink ( final byte[] out ) {
        return new Sink() {
            int curPos = 0;
            public void write ( byte[] buffer, int len ) throws IOException {
                final int restOfBuffer = out.length - curPos;
                // Rejects a whole chunk that does not fit, without copying a partial chunk, so the
                // array holds only the complete chunks written before the failure.
                if (restOfBuffer < len) {
                    // This makes an over-long pump into a byte array throw instead of returning a
                    // short count.
                    throw new EOFException();
                }
                System.arraycopy (buffer, 0, out, curPos, len);
                curPos += len;
            }
        };
    }


    /**
     * Adapter: Get a sink from a Byte Buffer.
     * Throw EOF when we cannot let in any more bytes.
     * @param out the ByteBuffer used as a sink.
     * @return a new sink to pump to.
     */
    public static Sink createSink ( final ByteBuffer out ) {
        return new Sink() {
            int curPos = 0;
            public void write ( byte[] buffer, int len ) throws IOException {
                // Space is measured against capacity() from a private counter, not against
                // remaining(); put() throws BufferOverflowException if the limit is reached first.
                final int restOfBuffer = out.capacity() - curPos;
                if (restOfBuffer < len) {
                    throw new EOFException();
                }
                // Relative put: it advances the ByteBuffer's position.
                out.put (buffer, 0, len);
                curPos += len;
            }
        };
    }


    /**
     * Adapter: Get a sink from a RandomAccessFile.
     * @param out the RandomAccessFile that would be used for the sink.
     * @return a new sink to pump into.
     */
    public static Sink createSink ( final RandomAccessFile out ) {
        return new Sink() {
            public void write ( byte[] buffer, int len ) throws IOException {
                out.write (buffer, 0, len);
            }
        };
    }


    /**
     * Adapter: Get a sink from a RAS.
     * @param out the RandomAccessStorage that would be used for the sink.
     * @return a new sink to pump into.
     */
    public static Sink createSink ( final RandomAccessStorage out ) {
        return new Sink() {
            public void write ( byte[] buffer, int len ) throws IOException {
                out.write (buffer, 0, len);
            }
        };
    }


    /**
     * Adapter: Get a sink from a DataRandomAccessStorage.
     * @param out the DataRandomAccessStorage that would be used for the sink.
     * @return a new sink to pump into.
     */
    public static Sink createSink ( DataRandomAccessStorage out ) {
        // Redundant, but for clarity.
        return createSink ((RandomAccessStorage)out);
    }


    /**
     * Adapter: Get a sink from a BufferedRandomAccessFile.
     * @param out the BufferedRandomAccessFile that would be used as the sink.
     * @return a new sink to pump into.
     */
    public static Sink createSink ( final BufferedRandomAccessFile out ) {
        return new Sink() {
            public void write ( byte[] buffer, int len ) throws IOException {
                out.write (buffer, 0, len);
            }
        };
    }


    /**
     * Adapter: Get a sink from a DataOutput.
     * This basically represents an infinite sink.
     * @param out the DataOutput that would be used as the sink.
     * @return a new sink to pump into.
     */
    public static Sink createSink ( final DataOutput out ) {
        return new Sink() {
            public void write ( byte[] buffer, int len ) throws IOException {
                out.write (buffer, 0, len);
            }
        };
    }


    // The PUMP calls that follow are convenience combinations of the
    // sources and sinks above.


    /**
     * Pump from InputStream to OutputStream.
     * @param in the InputStream that feeds the data.
     * @param out the OutputStream that absorbs the data.
     * @param len the number of bytes requested to move.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static int pump
        ( InputStream in, OutputStream out, int len ) throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        // len is an int, so this resolves to the int overload of pump and never goes above
        // Integer.MAX_VALUE.
        return pump (source, sink, len);
    }


    /**
     * Pump from InputStream to byte[].
     * @param in the InputStream that feeds the data.
     * @param out the byte array that absorbs the data.
     * @param len the number of bytes requested to move.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static int pump ( InputStream in, byte[] out, int len )
        throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        // Throws EOFException from the sink if len is larger than out can hold and the stream
        // supplies that much.
        return pump (source, sink, len);
    }


    /**
     * Pump from RandomAccessStorage to byte[].
     * @param in the RandomAccessStorage that feeds the data.
     * @param out the byte array that absorbs the data.
     * @param len the number of bytes requested to move.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static int pump
        ( RandomAccessStorage in, byte[] out, int len ) throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        // Throws EOFException if out is shorter than the data the storage supplies.
        return pump (source, sink, len);
    }


    /**
     * Pump from InputStream to ByteBuffer.
     * @param in the InputStream that feeds the data.
     * @param out the ByteBuffer that absorbs the data.
     * @param len the number of bytes requested to move.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static int pump
        ( InputStream in, ByteBuffer out, int len ) throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        return pump (source, sink, len);
    }


    /**
     * Pump from InputStream to RandomAccessFile.
     * @param in the InputStream that feeds the data.
     * @param out the RandomAccessFile that absorbs the data.
     * @param len the number of bytes requested to move.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static int pump
        ( InputStream in, RandomAccessFile out, int len ) throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        return pump (source, sink, len);
    }


    /**
     * Pump from InputStream to BufferedRandomAccessFile.
     * @param in the InputStream that feeds the data.
     * @param out the BufferedRandomAccessFile that absorbs the data.
     * @param len the number of bytes requested to move.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static int pump
        ( InputStream in, BufferedRandomAccessFile out, int len )
        throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        return pump (source, sink, len);
    }


    /**
     * Pump from InputStream to BufferedRandomAccessFile.
     * @param in the InputStream that feeds the data.
     * @param out the BufferedRandomAccessFile that absorbs the data.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static long pump
        ( InputStream in, BufferedRandomAccessFile out )
        throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        // Copies until the input stream reports the end.
        return pump (source, sink);
    }


    /**
     * Pump from RandomAccessFile to OutputStream.
     * @param in the RandomAccessFile that feeds the data.
     * @param out the OutputStream that absorbs the data.
     * @param len the number of bytes requested to move.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static int pump
        ( RandomAccessFile in, OutputStream out, int len ) throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        return pump (source, sink, len);
    }


    /**
     * Pump from RandomAccessFile to RandomAccessFile.
     * @param in the RandomAccessFile that feeds the data.
     * @param out the RandomAccessFile that absorbs the data.
     * @param len the number of bytes requested to move.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static int pump
        ( RandomAccessFile in, RandomAccessFile out, int len )
        throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        return pump (source, sink, len);
    }


    /**
     * PUMP from InputStream to OutputStream.
     * Basically copy the entire input to the output.
     * @param in the InputStream that feeds the data.
     * @param out the OutputStream that absorbs the data.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static long pump
        ( InputStream in, OutputStream out ) throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        // Ends only when the stream returns -1; the streams are neither flushed nor closed.
        return pump (source, sink);
    }


    /**
     * PUMP from InputStream to RandomAccessFile.
     * The entire contents of the input will be written to the new
     * place, but the next position is where we last wrote.
     * @param in the InputStream that feeds the data.
     * @param out the RandomAccessFile that absorbs the data.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static long pump
        ( InputStream in, RandomAccessFile out ) throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        // Writes at the file's current pointer and leaves it after the last byte written.
        return pump (source, sink);
    }


    /**
     * PUMP from RandomAccessFile to OutputStream.
     * This will write the rest of the file.
     * @param in the RandomAccessFile that feeds the data.
     * @param out the OutputStream that absorbs the data.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static long pump
        ( RandomAccessFile in, OutputStream out ) throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        // Reads from the current file pointer to the end of the file.
        return pump (source, sink);
    }


    /**
     * PUMP from RandomAccessStorage to RandomAccessStorage.
     * This will write the rest of the file.
     * @param in the RandomAccessStorage that feeds the data.
     * @param out the RandomAccessStorage that absorbs the data.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static long pump
        ( RandomAccessStorage in, RandomAccessStorage out ) throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        // Copies from the current position of in until it reports the end.
        return pump (source, sink);
    }


    /**
     * PUMP from RandomAccessStorage to RandomAccessStorage.
     * It can move up to long number of bytes.
     * @param in the RandomAccessStorage that feeds the data.
     * @param out the RandomAccessStorage that absorbs the data.
     * @param len the number of bytes requested to move.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static long pump
        ( RandomAccessStorage in, RandomAccessStorage out, long len )
        throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        // len above 8 MiB uses the freshly allocated 64 KiB buffer.
        return pump (source, sink, len);
    }


    /**
     * PUMP from RandomAccessFile to RandomAccessFile.
     * This will write len bytes.
     * @param in the RandomAccessFile that feeds the data.
     * @param out the RandomAccessFile that absorbs the data.
     * @param len the number of bytes requested to move.
     * @return the number of bytes actually moved.
     * @throws IOException from source or sink.
     */
    public static long pump
        ( RandomAccessFile in, RandomAccessFile out, long len )
        throws IOException {
        final Source source = createSource (in);
        final Sink sink = createSink (out);
        // The long overload: transfers above 8 MiB take the long-pump path.
        return pump (source, sink, len);
    }


    /**
     * Pump directly between two <code>RandomAccessFile</code>s and limit the
     * amount of data written to given number of bytes.
     * <p>
     * The data are transfered through the files' channels.
     * <p>
     * The file pointer of the output file is set beyond the written data.
     * The pointer of the input file is advanced by the number of bytes
     * transfered.
     *
     * @param in a file to pump data out of
     * @param out a file to pump data into
     * @param maxsize the maximum number of bytes to transfer
     * @return the actual number of bytes written. If fewer than
     * <code>maxsize</code> bytes were written, this means the end of the input
     * file was reached.
     * @throws IOException if an I/O error occurs, or one of the files is not
     * seekable
     */
    public static long pumpDirect(
            RandomAccessFile in, RandomAccessFile out, long maxsize)
            throws IOException {
        // Both positions are captured before the transfer; only the output's is needed afterwards,
        // the input's is used by the assertion.
        long inStart = in.getFilePointer();
        long outStart = out.getFilePointer();

        // transferFrom writes at outStart and leaves out's file position unchanged, but it reads
        // from in's channel at its current position and advances it.
        long written = out.getChannel().transferFrom(
                in.getChannel(), outStart, maxsize);

        // The value of written may be less than maxsize if the input file
        // doesn't contain maxsize bytes (end of file was reached). Set the
        // output file pointer accordingly.
        out.seek(outStart + written);

        // Checked only when assertions are enabled; it confirms the input pointer advanced by
        // exactly the bytes written.
        assert (inStart + written == in.getFilePointer());
        return written;
    }

}
