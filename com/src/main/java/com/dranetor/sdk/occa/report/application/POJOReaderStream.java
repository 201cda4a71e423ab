/*
 * Adapts a character Reader into a byte InputStream. When its byte buffer runs out, read pulls up
 * to 256 characters from the reader and encodes them through an OutputStreamWriter into a reused
 * ByteArrayOutputStream. It then hands out the resulting bytes one per call. close closes the
 * underlying reader.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * Converts a {@link java.io.Reader} to a {@link java.io.InputStream}
 * that delivers the data encoded in the declared encoding, or default.
 */
class POJOReaderStream extends InputStream
{
    private final Reader reader;
    private byte[] byteBuffer;
    private char[] charBuffer = new char[256];
    private ByteArrayOutputStream byteStream;
    private OutputStreamWriter transformer;
    private int byteIndex = 0;

    public POJOReaderStream( Reader reader, String encoding ) throws UnsupportedEncodingException
    {
        super();
        if ( reader == null ) throw new ReportSDKIllegalArgumentException( "CRSDK00001753" );
        assert reader != null : "null reader";
        this.reader = reader;
        this.byteStream = new ByteArrayOutputStream();
        // A null encoding makes the writer use the platform default charset.
        this.transformer = (encoding == null) ? new OutputStreamWriter( this.byteStream )
                                              : new OutputStreamWriter( this.byteStream, encoding );
    }

    public void close() throws IOException
    {
        this.reader.close();
    }

    public int read() throws IOException
    {
        boolean atEnd = false;
        byte byteValue = 0;
        if ( (this.byteBuffer != null) && (this.byteIndex < this.byteBuffer.length))
        {
            byteValue = this.byteBuffer[this.byteIndex];
            this.byteIndex++;
        }
        else
        {
            this.byteIndex = -1;
            this.byteBuffer = null;
            int numRead = this.reader.read( this.charBuffer );
            // A read of zero characters is treated like end of input, so the stream returns -1.
            if ( numRead <= 0 )
            {
                atEnd = true;
            }
            else
            {
                // encode the chunk of characters into bytes
                this.byteStream.reset();
                this.transformer.write( this.charBuffer, 0, numRead );
                // Flushing pushes the encoded bytes into byteStream before they are copied out.
                // The reset beforehand keeps bytes from the previous chunk out of the new buffer.
                this.transformer.flush();
                this.byteBuffer = this.byteStream.toByteArray();
                byteValue = this.byteBuffer[0];
                this.byteIndex = 1;
            }
        }
        // Masking turns the signed byte into 0 to 255, so a 0xFF byte returns 255 rather than -1,
        // which would look like end of stream.
        return (atEnd) ? -1 : (0xFF & byteValue);
    }
}
