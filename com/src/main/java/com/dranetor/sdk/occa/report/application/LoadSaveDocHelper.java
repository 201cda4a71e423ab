package com.dranetor.sdk.occa.report.application;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * Reads a report, subreport or picture file into bytes and writes a saved report's bytes back to a
 * file. A path that names a URL (e.g. http: or file:) is read from that URL.
 */
class LoadSaveDocHelper
{
    static byte[] loadFileToByteArray(String path) throws IOException
    {
        if (path.indexOf(':') > 1)
        {
            InputStream in = new URL(path).openStream();
            try
            {
                return in.readAllBytes();
            }
            finally
            {
                in.close();
            }
        }
        return Files.readAllBytes(new File(path).toPath());
    }

    static void saveFileFromByteArray(byte[] bytes, String path) throws IOException
    {
        // Files.write creates the file or truncates an existing one before writing.
        Files.write(new File(path).toPath(), bytes);
    }
}
