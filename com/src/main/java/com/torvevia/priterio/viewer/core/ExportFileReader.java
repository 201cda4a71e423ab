/*
 * Reads an export response on the reader's thread. A stream that is not a raw export file is
 * parsed as TSLV records. A raw export stream is copied byte for byte into the ExportFile
 * consumer's destination file. The input stream is always closed and the source disposed. Failures
 * are reported to the consumer as error messages, or end the request.
 */
package com.torvevia.priterio.viewer.core;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExportFileReader extends TSLVReader
{
    /**
     * Copy buffer of 16 KB.
     */
    private static final int BUFFERSIZE = 16 * 1024;

    public ExportFileReader(RecordRequest request,
            ExportSource exportSource, RecordConsumer consumer,
            CoreStrings coreStrings)
    {
        super("ExportFileReader", request, exportSource,
                consumer, coreStrings);
    }

    void readStream()
    {
        // The source is read from the field the superclass sets before it starts this thread.
        ExportSource exportSource = (ExportSource) this.recordSource;
        if (exportSource == null)
            return;
        try
        {
            InputStream inStream = exportSource.openInputStream();
            // A source that opens no stream is reported as "no response" and not as a connection
            // failure.
            if (inStream == null)
            {
                this.consumer.setErrorMessage(this.coreStrings.noResponse);
                return;
            }
            try
            {
                if (!exportSource.isExportFileStream())
                {
                    readTSLVStream(inStream);
                } else
                {
                    BufferedInputStream byteInStream = new BufferedInputStream(
                            inStream);

                    if (!readBytes(byteInStream))
                        System.err.println("Bad Byte Stream.");
                    try
                    {
                        byteInStream.close();
                    } catch (IOException e)
                    {
                    }
                }
            } finally
            {
                try
                {
                    inStream.close();
                } catch (IOException e)
                {
                }
                exportSource.dispose();
            }

        } catch (Exception e)
        {
            // Any failure while opening or reading is reported to the consumer as a failed
            // connection.
            this.consumer.setErrorMessage(this.coreStrings.errorConnFailed);
        }
    }

    /**
     * Requires the consumer to be an ExportFile, since the destination comes from it. Copies in
     * chunks of up to BUFFERSIZE bytes until read returns -1. An IOException, whether from opening
     * or from writing the file, ends the request with that exception and returns false. The file
     * stream is closed in every case.
     */
    private boolean readBytes(BufferedInputStream byteInStream)
    {
        FileOutputStream fileOutputStream = null;
        try
        {
            fileOutputStream = new FileOutputStream(
                    ((ExportFile) this.consumer).getFile());
            try
            {
                int numBytesRead = 0;
                byte[] bytes = new byte[BUFFERSIZE];

                while ((numBytesRead = byteInStream.read(bytes, 0,
                        BUFFERSIZE)) != -1)
                {
                    fileOutputStream.write(bytes, 0, numBytesRead);
                }

                return true;
            } catch (IOException ioe)
            {
                this.request.end(ioe);
                System.err.println("ExportFileReader::IO Exception");
                ioe.printStackTrace();
                return false;
            }
        } catch (IOException e)
        {
            this.request.end(e);
            System.err.println("ExportFileReader::IO Exception");
            e.printStackTrace();
            return false;
        } finally
        {
            try
            {
                if (null != fileOutputStream)
                    fileOutputStream.close();
            } catch (IOException e)
            {
            }
        }
    }
}
