package com.dranetor.proxy.remoteagent;

import com.dranetor.xml.serialization.SaveOption;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a stream of data to the recording file.
 */
public class RequestRecorder implements ITextWriter
{
    /**
     * Constructor
     */
    public RequestRecorder()
    {
    }

    /**
     * Closes the file
     */
    public void close() throws IOException
    {
        // Closing before setFilePath is harmless because the stream is still null.
        if(m_FileOutputStream != null)
        {
            m_FileOutputStream.close();
        }

        // Clearing the writer makes write(String) and flush do nothing afterwards, but
        // write(byte[]) still uses the closed stream.
        m_XMLWriter = null;
    }
    @Override
    protected void finalize() throws Throwable
    {
        // Closes the file if the recorder is collected without close being called.
        close();
    }

    /**
     * Flushes out the stream to the file
     */
    public void flush() throws IOException
    {
        if(m_XMLWriter != null)
        {
            m_XMLWriter.flush();
        }
    }

    /**
     * Sets the file the requests are saved to and opens it
     */
    public void setFilePath(String newFilePath) throws IOException
    {
        m_FilePath = newFilePath;

        // Calling this again closes the previous file before opening the new one.
        if(m_FileOutputStream != null)
        {
            m_FileOutputStream.close();
        }

        // FileOutputStream truncates any file already at this path.
        m_FileOutputStream = new FileOutputStream(m_FilePath);

        // The XMLWriter wraps the same stream that write() writes to directly.
        m_XMLWriter = new XMLWriter(m_FileOutputStream, new SaveOption());
    }

    /**
     * Write a string of data to the file
     */
    public void write(String fileData) throws IOException
    {
        if((m_XMLWriter != null) && (fileData != null))
        {
            // getBytes uses the platform default charset, so output bytes depend on the machine.
            m_FileOutputStream.write(fileData.getBytes());
        }
    }

    /**
     * Write bytes of data to the file
     */
    public void write(byte[] fileData) throws IOException
    {
        // This overload has no open-file check, so calling it before setFilePath throws
        // NullPointerException.
        if(fileData != null)
        {
            m_FileOutputStream.write(fileData);
        }
    }

    // Backing members

    private String m_FilePath = null;
    private FileOutputStream m_FileOutputStream = null;
    private XMLWriter m_XMLWriter = null;
}
