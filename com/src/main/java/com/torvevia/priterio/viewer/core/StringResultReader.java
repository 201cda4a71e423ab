package com.torvevia.priterio.viewer.core;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class has been created to read a string from the server
 */
public class StringResultReader extends TSLVReader
{
    /**
     * The record source for the input.
     */
    private StringResultSource stringResultSource;
    /**
     * Standard buffer size.
     */
    private static final int BUFFERSIZE = 1024;


    public StringResultReader(
        RecordRequest request_,
        StringResultSource stringResultSource_,
        RecordConsumer consumer_,
        CoreStrings coreStrings_)
    {
        super("StringResultReader", request_, stringResultSource_, consumer_, coreStrings_);

        stringResultSource = stringResultSource_;
    }

    /**
     * Reads in a tslv or a string stream based on the input
     * stream type.
     */
    @Override
    void readStream()
    {
        // This thread can start before the constructor sets the field, so the source is taken
        // from the one the superclass set before starting it.
        stringResultSource = (StringResultSource) recordSource;
        try
        {
            InputStream inStream = recordSource.openInputStream();
            if (inStream == null)
            {
                consumer.setErrorMessage(coreStrings.noResponse);
                return;
            }

            try
            {
                // Sources that are not string streams are handed to the TSLV path; returning
                // inside the try still runs the finally, which closes and disposes.
                if (!stringResultSource.isStringResultStream())
                {
                    readTSLVStream(inStream);
                    return;
                }
                // Closing the buffered wrapper also closes inStream, so the close in finally
                // repeats it, and that second close's exception is ignored.
                BufferedInputStream byteInStream = new BufferedInputStream(inStream);
                if (!readString(byteInStream))
                    System.err.println("Bad String Stream.");
                try
                {
                    byteInStream.close();
                }
                catch (IOException ioe)
                {
                }
            }
            finally
            {
                try
                {
                    inStream.close();
                }
                catch (IOException ioe2)
                {
                }
                recordSource.dispose();
            }
        }
        catch (Exception e)
        {
            // Failures from opening the stream or disposing the source end up here as a
            // connection-failed error.
            consumer.setErrorMessage(coreStrings.errorConnFailed);
        }
    }

    /**
     * Read the entire string from the server.
     */
    private boolean readString(BufferedInputStream byteInStream)
    {
        try
        {
            StringBuffer sb = new StringBuffer();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int bytesRead = 0;
            byte[] buffer = new byte[1024];
            bytesRead = byteInStream.read(buffer, 0, 1024);
            while (bytesRead != -1)
            {
                try
                {
                    // The bytes are collected first and decoded once at the end, so a multi-byte
                    // character split across two reads is decoded whole.
                    bytes.write(buffer, 0, bytesRead);
                    bytesRead = byteInStream.read(buffer, 0, 1024);
                }
                catch (IOException ieo)
                {
                    request.end(ieo);
                    System.err.println("StringResultReader::IO Exception");
                    ieo.printStackTrace();
                    return false;
                }
            }
            sb.append(new String(bytes.toByteArray(), stringResultSource.getContentEncoding()));
            ((StringResultConsumer) consumer).setStringResult(sb.toString());
            return true;
        }
        catch (IOException ioe)
        {
            request.end(ioe);
            System.err.println("StringResultReader::IO Exception");
            ioe.printStackTrace();
            return false;
        }
    }

}
