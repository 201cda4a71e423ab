package com.dranetor.reports.common;

import com.dranetor.reports.common.filemanagement.DataPump;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

// ------------------------------------------------------------------------------------
/**
 * A Utility class which supports reading resources from a DLL/Jar file
 * and writing them out to a temp file.
 */
public abstract class FileUtil
// ------------------------------------------------------------------------------------
{
    /**
     * Returns a temporary file containing the contents of a given resource which
     * is identified by the relative filePath which is that of the resource relative to the class resourceLoader.
     * @param resourceLoader Is a Class object from which we can
     * load a resource file calling <i>resourceLoader.getResource(filePath)</i>
     * @param filePath Is a <i>String</i> containing the path (including filename) of the resource, expressed
     * in the name space defined by <i>resourceLoader</i>.
     * @return the temporary file holding the resource contents.
     */
    public static File getFile(Class resourceLoader, String filePath)
        throws IOException
    {
        // Load the resource, and get an InputStream which is readable
        URL url = resourceLoader.getResource(filePath);    
        // getResource returns null for a missing resource; it is turned into FileNotFoundException
        // so callers see one IOException type.
        if ( url == null )
        {
            throw new FileNotFoundException("Failed to find file. FilePath=" + filePath);
        }
        InputStream is = url.openStream();

        // Create a temporary file marked for deletion on exit
        File tempFile = File.createTempFile("FUTL", "rpt");
        tempFile.deleteOnExit();
        FileOutputStream os = new FileOutputStream(tempFile);
        
        // Copy the streams
        DataPump.pump(is,os);
        is.close();
        os.close();
        
        return tempFile;
    }
    
}
