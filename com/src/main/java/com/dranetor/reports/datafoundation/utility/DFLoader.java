package com.dranetor.reports.datafoundation.utility;

import com.dranetor.reports.common.SaveFormat;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputRecordArchive;
import com.dranetor.reports.common.archive.RecordInfo;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.DataFoundationResources;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * The DFLoader class composes the public interface to
 * the DataFoundation load mechanism.  This class is responsible
 * for mapping the DataFoundation data model onto the archive.
 */
public class DFLoader extends DFPersistBase
{
    //**************************************************************************
    // instance data members
    //**************************************************************************
    /**
     * The input stream to load the data foundation tree from.
     */
    private InputStream inputStream = null;

    /**
     * The saveFormat of the data foundation tree.
     */
    private SaveFormat saveFormat;
    
    /**
     * Provide ability to interface with custom archives instead of
     * the ones packaged with the DF.
     */
    private IInputRecordArchive archive = null;
    
    /**
     * Represents the state created at the begining of a
     * load operation and used to keep track objects created
     * during the load. It allows you to strung up a reference
     * context.
     */
    private DFLoadState loadState = null;

    private static Logger logger = Logger.getLogger(DFLoader.class);


    //**************************************************************************
    // maintenance methods
    //**************************************************************************

    /**
     * @param saveFormat
     */
    public void setSaveFormat(SaveFormat saveFormat)
    {
        this.saveFormat = saveFormat;
    }
    
    /**
     * @return the input stream for loading
     */
    public InputStream getInputStream()
    {
        return inputStream;
    }

    /**
     * Sets the InputStream where the data should be loaded from.
     * 
     * @param inputStream The inputStream to set.
     */
    public void setInputStream(InputStream inputStream)
        throws SaveLoadException, ArchiveException
    {
        // The stream is only stored here; the archive is opened from it when load runs.
        this.inputStream = inputStream;
    }
    
    /**
     * Sets the InputArchive where the data should be loaded from.
     * @param archive
     */
    public void setArchive(IInputRecordArchive archive)
    {
        this.archive = archive;
    }

    
    
    //**************************************************************************
    // implementation methods
    //**************************************************************************
    
    void loadFromFile(String archivePath) throws SaveLoadException, ArchiveException
    {
        try
        {
           // The stream opened here is handed to the archive, and closeArchive closes that archive
           // after load.
           openArchive(new FileInputStream(archivePath));
        }
        catch ( FileNotFoundException fnfe )
        {
            logger.error( "Cannot load file " + archivePath);
            logger.error( "Try checking the file path." );
            throw new SaveLoadException("JRC00003305", "file not found", fnfe);
        }
    }


    /**
     * Opens the appropriate exchange archive based on the current save
     * format. This operation is relatively expensive as the archive is initialized
     * on creation.
     *
     * @param in The InputStream to create the archive with.
     */
    void openArchive(InputStream in)
        throws SaveLoadException, ArchiveException
    {
        if ( in == null )
        {
            // this is a problem because we can't load without an InputStream or a file path
            throw new IllegalArgumentException();
        }

        // saveFormat is whatever setSaveFormat last set, or null if it was never called.
        archive = ArchiveManager.createInputArchive( in, saveFormat );
    }

    //**************************************************************************
    // exposed methods
    //**************************************************************************

    public void load (DataFoundation df) 
        throws SaveLoadException, ArchiveException, DFException
    {
        // sanity check on state.  previous load must have finished OK
        if ( null != loadState )
        {
            // A successful load leaves loadState set, so a second load on the same instance throws
            // until clearLoadState is called.
            logger.warn("DFLoader.load() - loadState is null. Previous load might not have completed.");
            throw new SaveLoadException("JRC00003306", "previous load may not have finished",
                            DataFoundationResources.getFactory(), "PreviousLoadNotFinished");
        }
        boolean loadOK = false;
        try
        {
            // it is possible that we will be passed in a pre-opened 
            // archive to the data foundation tree.  Otherwise we need
            // to open the requested input stream or file.
            if ( null == archive )
            {

                // try to load from a real file, if we have a file path.
                if ( filePath != null && filePath.length() > 0 )
                {
                    loadFromFile( filePath );
                }
                else 
                {
                    // open an archive based on the stream
                    openArchive(inputStream);
                }
            }

            // The archive is chosen in this order: one preset with setArchive, then filePath, then
            // inputStream.
            CrystalAssert.ASSERT( archive != null );
            
            // create the load state and read the data foundation
            loadState = new DFLoadState();
            // A fresh DFLoadState is created for each load, so ids from an earlier load never
            // resolve in this one.
            RecordInfo recordInfo = new RecordInfo();
            df.load( archive, recordInfo, loadState );
            loadOK = true;


        }
        finally
        {
            // This always closes and clears the archive, including one given to setArchive. Each
            // load therefore needs a new archive, path or stream.
            closeArchive();
            
            if ( !loadOK )
            {
                // loadState is kept after success and dropped only on failure.
                clearLoadState();
            }
        }
    }

    /**
     * Clear load state, required after load operation is over.
     */
    void clearLoadState()
    {
        loadState = null;
    }
    
    /**
     *  This closes the archive and releases it.
     */
    void closeArchive()
    {
        if (archive != null)
        {
            try
            {
                archive.close();
            }
            catch (ArchiveException e)
            {
                // The close failure is logged and not thrown, so it cannot replace an exception
                // already raised by the load.
                logger.error("DFLoader failed to close.", e);
            }
            archive = null;
        }
    }

    
}
