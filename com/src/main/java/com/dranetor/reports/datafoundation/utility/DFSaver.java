package com.dranetor.reports.datafoundation.utility;

import com.dranetor.reports.common.SaveFormat;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IOutputRecordArchive;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.encryption.RijndaelEncryptionOutputStream;
import com.dranetor.reports.datafoundation.exceptions.DFException;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.zip.DeflaterOutputStream;

import org.apache.log4j.Logger;

/**
 * The DFSaver class encapsulates the properties for saving
 * Data Foundation objects, to different types of storage mediums.
 * This class acts as a controller to more specialized classes.
 */
public class DFSaver extends DFPersistBase
{

    //**************************************************************************
    // instance data members
    //**************************************************************************
    /**
     * The outputStream where the data foundation tree contents should be saved
     * to.
     */
    private OutputStream outputStream;
    
    /**
     * Represents the state created at the begining of a
     * save operation and used to keep track objects created
     * during the save.  It allows you to string up a reference
     * context.
     */
    private DFSaveState saveState;    

    /**
     * The saveFormat of the data foundation tree.
     */
    private SaveFormat saveFormat;


    /**
     * The logger for the data foundation.
     */
    private static Logger logger = Logger.getLogger(DFSaver.class);

    //**************************************************************************
    // constructors
    //**************************************************************************
    public DFSaver( SaveFormat saveFormat )
    {
        this.saveFormat = saveFormat;
    }

    public DFSaver()
    {
        // The no-argument constructor uses SaveFormat.NATIVE.
        this.saveFormat = SaveFormat.NATIVE;
    }
    
    //**************************************************************************
    // maintenance methods
    //**************************************************************************

    /**
     * Sets the SaveFormat for the data foundation.
     * 
     * @param saveFormat The saveFormat to set.
     */
    public void setSaveFormat(SaveFormat saveFormat)
    {
        this.saveFormat = saveFormat;
    }
    


    /**
     * Sets the outputStream where the data should be saved to.
     * 
     * @param outputStream The outputStream to set.
     */
    public void setOutputStream(OutputStream outputStream)
    {
        this.outputStream = outputStream;
    }


    public void save( Object[] roots ) 
        throws SaveLoadException, ArchiveException, DFException
    {
        // Sets his to true if we success
        boolean completedSave = false;

        try
        {
            saveToTarget( roots, saveFormat, filePath, outputStream );
            completedSave = true;
        }
        finally
        {
            // Clear the save state if the save failed.
            if ( !completedSave )
            {
                // On success saveState is kept, so it still holds the ids assigned during this
                // save.
                saveState = null;
            }
        
        }
    }


    private void saveToTarget( Object[] roots, SaveFormat saveFormat, String filePath, OutputStream targetStream)
        throws SaveLoadException, ArchiveException, DFException
    {
        // With a file path and no compression, encoding or encryption the archive
        // is written straight to the file. Otherwise it is written to a temp file first.
        // figure out whether we need compression/encryption
        boolean exchange = (saveFormat.getFlags() & 2) != 0;
        // When the exchange bit is set, compression, Base64 and encryption are all turned off.
        boolean compress = ((saveFormat.getFlags() & 0x10000) != 0) && !exchange;
        boolean base64 = ((saveFormat.getFlags() & 0x40000) != 0) && !exchange;
        boolean encrypt = ((saveFormat.getFlags() & 0x20000) != 0) && !exchange;

        // NOTE: If we are given a bogus output stream and asked
        // to write, that's going to be problematic, but we'll let
        // that be the result.
        boolean saveToFile = ((filePath != null) && (filePath.length() > 0));
        // Only a plain save to a path skips the temp file; any transform, or any save to a stream,
        // goes through a temp file first.
        if (saveToFile && !compress && !base64 && !encrypt )
        {
            writeToFile( roots, new File( filePath ),
                    (exchange ? SaveFormat.EXCHANGE : SaveFormat.NATIVE) );

        }
        else
        {
            // create some temporary location in which to write the file
            File tempFile;

            try
            {
                // The temp file is deleted in the finally below whether or not the save succeeds.
                tempFile = File.createTempFile("cdf", null);

            }
            catch (IOException e)
            {
                throw new SaveLoadException("JRC00003307", "could not create temp file", e);
            }

            FileOutputStream fileOutputStream = null;
            try
            {
                // get the length of the file so that we can create a stream
                // with a specific size
                long lFileSize = writeToFile( roots, tempFile,
                                (exchange ? SaveFormat.EXCHANGE : SaveFormat.NATIVE) );
                // The size has to fit in an int, because writeStreamHeader stores it with
                // writeInt.
                CrystalAssert.ASSERT( lFileSize < Integer.MAX_VALUE );

                int fileSize = (int)lFileSize;
                // now read it into the stream

                InputStream tempInputStream;

                // try putting compression/encryption into arbitrary
                // stream type

                try
                {
                    tempInputStream = new FileInputStream(tempFile);

                    try
                    {
                        OutputStream out;
                        // we have a file path to write to:
                        if(saveToFile)
                        {
                            // When a path is given, the caller must not also supply a stream.
                            CrystalAssert.ASSERT( targetStream == null );

                            // we need to create the file output stream
                            try
                            {
                                // we cannot write directly on the file, we must stream
                                // it first so that compression and encryptions can be
                                // performed on the file itself.
                                fileOutputStream = new FileOutputStream(filePath);
                            }
                            catch (FileNotFoundException e)
                            {
                                logger.error("DFSaver.save() can't find "+ filePath);
                                throw new SaveLoadException("JRC00003308", "cant find file", e);
                            }
                            out = fileOutputStream;
                        }
                        // we are writing to the stream
                        else
                        {
                            out = targetStream;
                        }
    
                        // writeStream closes out when it finishes, and that includes a stream the
                        // caller passed in.
                        writeStream( tempInputStream, out, compress, base64, encrypt, fileSize );
    
                    }
                    finally
                    {
                        tempInputStream.close();
                    }

                }
                catch (IOException e)
                {
                    throw new SaveLoadException("JRC00003309", "io prob", e);
                }
            }
            finally
            {
                // close the file output stream that we created to save the report
                if(fileOutputStream != null)
                {
                    try
                    {
                        fileOutputStream.close();
                    }
                    catch(IOException e)
                    {
                        logger.error("DFSaver.save() failed to close file output stream.");
                        CrystalAssert.ASSERT( false );
                    }
                }
                // The temp file is deleted after both streams on it have been closed.
                tempFile.delete();
            }

        }

    }

    /**
     * This method writes the base 64 encoding header string.
     * It's assumed that no data or other headers have been written yet.
     *
     * @param out The outputstream to write to.
     */
    private static void writeBase64Header(OutputStream out) throws SaveLoadException
    {
        // This should be "BASE64++"
        byte[] headerString = {'B','A','S','E','6','4','+','+'};
        try
        {
            // These 8 ASCII bytes come before any stream header or data.
            out.write(headerString);
        }
        catch (IOException e)
        {
            logger.error("DFSaver.writeBase64EncodingHeader() failed to write to output stream.", e);
            throw new SaveLoadException("JRC00003310", "problem writing to out stream", e);
        }
    }




    /**
     * Creates an array of 16 random bytes.
     * @return The array of random bytes.
     */
    private static byte[] generateRandomBytes()
    {

        byte[] oInitialVector = new byte[16];
        SecureRandom random = new SecureRandom();

        // create a random initialization vector.  Some care must be taken
        // here in order to ensure that bytes are between -128 and +127 (rather
        // than 0 to 255).  The random number generator returns 0 to 1 (exclusive)
        // so we scale accordingly
        for(int i=0; i<16; i++)
        {
            // nextDouble lies in [0, 1), so z lies in 0..255 before the shift; for example 0.999
            // gives 255, then 127, and 0.0 gives 0, then -128.
            int z = (int)(random.nextDouble() * 256);
            z = z - 128;

            // sanity check
            CrystalAssert.ASSERT( ( z >= -128 ) && ( z <= 127 ));

            // must use explicit casts for these operations!!!
            oInitialVector[i] = (byte)z;
        }
        return oInitialVector;
    }

    /**
     * Serialize a stream to another possibly more complex stream
     *
     * @param in The input stream from which to read
     * @param targetStream The targetStream to write to.
     * @param compress Set to true to use compression on the stream.
     * @param base64 Set to true to write the base64 encoding header first.
     * @param encrypt Set to true to perform encryption on the stream.
     * @param size The size of the uncompressed input stream. Used in the creation of the header
     *             when compression is used.
     */
    private void writeStream(InputStream in, OutputStream targetStream,
                    boolean compress, boolean base64, boolean encrypt, int size) throws SaveLoadException, ArchiveException
    {
        OutputStream out = targetStream;

        // 128-bit Rijndael key
        byte []  randomKey={ 
        	0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
        	0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00
        };
							
        // Order of output: the Base64 marker first, then the stream header, then the payload.
        if(base64)
        {
            // If we are base64-ing, then just write the string.  Then turn off
            // base64 and perform the rest of the task.
            writeBase64Header(out);
            // The recursive call clears base64, so the marker is written only once.
            writeStream( in, out, compress, false, encrypt, size);
        }
        else if(compress)
        {
            byte[] initVector = null;
            // An IV is created only when encrypting; otherwise null is passed and the header has
            // no IV.
            if (encrypt)
            {
                initVector = generateRandomBytes();
            }

            // if we're compressing the stream, then we first need to
            // write out a header so that if reading out we know
            // we have to uncompress the stream.
            writeStreamHeader(out, true, size, encrypt, initVector);

            // if we're also encrypting wrap the outputstream in a Rijndael
            // output stream
			  if ( encrypt )
			  {

				  // The cipher stream wraps the raw output and the deflater wraps the cipher
				  // stream. Data is therefore compressed first, and the compressed bytes are what
				  // get encrypted.
				  out = new RijndaelEncryptionOutputStream( out, randomKey, initVector );
			  }

  		    // wrap the output stream for compression
		    out = new DeflaterOutputStream(out);

            // now that we have our headers written out and our compression set up,
            // we need to write out the file to where we set ourout to be
            writeStream(in, out, false, false, false, size);

            // now finish the compression
            try
            {
                ((DeflaterOutputStream)out).finish();
            }
            catch (IOException e)
            {
                throw new SaveLoadException("JRC00003311", "io problem", e);
            }
        }
        else
        {
            // Without compression the header records a size of 0 rather than the input length.
            if (encrypt)
            {
                byte[] initVector = generateRandomBytes();

                // write the header for the encrypted stream
                writeStreamHeader(out, false, 0, true, initVector);

				// Add on the rijndael  encode bit
				out = new RijndaelEncryptionOutputStream(out, randomKey, initVector);

                // write this to the output stream.
                writeStream( in, out, false, false, false, size);
            }
            else
            {
                // if not compressing or encrypting then
                // just write the file
                try
                {
                    // Copies in 1024-byte chunks until read returns -1.
                    byte[] bytes = new byte[1024];

                    for (;;)
                    {
                        int cbWritten;
                        if((cbWritten = in.read(bytes)) == -1)
                        break;
                        out.write(bytes, 0, cbWritten);
                    }
                }
                catch (IOException e)
                {
                    throw new SaveLoadException("JRC00003312", "io problem", e);
                }
            }
        }

        // flush and close whatever output stream we created
        try
        {
            // This closes whatever out now is, which for the wrapped cases also closes the streams
            // underneath it.
            out.flush();
            out.close();
        }
        catch (IOException e)
        {
            throw new SaveLoadException("JRC00003313", "io problem", e);
        }
    }


    /**
     * This method writes the header of a stream that is used by
     * writeStream.
     *
     * @param out The OutputStream that the output must be written to.
     * @param compress Set this to true to denote this stream is compressed.
     * @param size The uncompressed size of the input.
     * @param encrypt Set this to true to denote this stream is encrypted.
     * @param initializationVector The initialization vector used in encryption (if
     *     required, and only used if encrypting).
     */
    private static void writeStreamHeader(OutputStream out, boolean compress, int size,
        boolean encrypt, byte[] initializationVector) throws SaveLoadException
    {
        try
        {
            // sanity
            CrystalAssert.ASSERT( (!encrypt) || (initializationVector != null) );

            // use a data output stream to make things easier.
            DataOutputStream dataOutput = new DataOutputStream(out);

            // version, length are required
            dataOutput.write( DFPersistBase.MAGIC );
            // dataOutput is never closed, because closing it would close out before the payload is
            // written. DataOutputStream writes big-endian.
            dataOutput.writeShort( DFPersistBase.VERSION );

            // The offset is where the payload begins. The base is magic 4 + version 2 + offset 4 +
            // flags 4 + size 4 = 18 bytes. Compression adds the 2-byte sub-version, and encryption
            // adds a 2-byte sub-version plus the 16-byte IV. Compressed and encrypted gives 18 + 2
            // + 18 = 38.
            int offset = DFPersistBase.HEADER_SIZE +
                         ( compress ? 2 : 0 ) +
                         ( encrypt ? 18 : 0 );

            dataOutput.writeInt(offset);

            // set the flag bits. The only flag bits  that matter are:
            // encryption or compression
            int flags = 0;
            if ( compress )
            {
                // a four byte integer
                flags |= DFPersistBase.FLAG_COMPRESSED;
            }
            if ( encrypt )
            {
                // 4 byte integer too
                flags |= DFPersistBase.FLAG_ENCRYPTED;
            }
            dataOutput.writeInt( flags );

            // The size is the uncompressed input length given by the caller.
            dataOutput.writeInt( size );

            // other situation-specific fields:
            if (compress)
            {
               // With both flags set, the sub-version short is written twice, once for each.
               dataOutput.writeShort( DFPersistBase.SUB_VERSION );
            }

            // write the initialization vectors to the file.
            if (encrypt)
            {
               // currently nothing other then the version for encryption
               dataOutput.writeShort( DFPersistBase.SUB_VERSION );

                // specific bytes to store for the initialization
                CrystalAssert.ASSERT( (initializationVector != null) &&
                    (initializationVector.length == 16) );

                // write the initialization vectors
                dataOutput.write( initializationVector );

            }
        }
        catch (IOException e)
        {
            logger.error("DFSaver failed to writeStreamHeader.", e);
            throw new SaveLoadException("JRC00003314", "io problem", e);
        }

    }


    /**
     * Writes the objects to a file archive and returns the file length.
     *
     * @param roots The objects to write.
     * @param outFile The file to write to.
     * @param saveFormat The format of the archive.
     */
    private long writeToFile(Object[] roots, File outFile, SaveFormat saveFormat) 
    	throws SaveLoadException, ArchiveException, DFException
    {
        // create a file archive on the given file.
		IOutputRecordArchive oRecordArchive = null;
        try
        {
            // The archive is closed in the finally even if writing the objects fails.
            oRecordArchive = ArchiveManager.createOutputArchive(outFile, saveFormat);
            
            // Write all the objects.
            writeObjects(roots, oRecordArchive);

            return outFile.length();
        }
        finally
		{            
            if ( null != oRecordArchive )
            {
                oRecordArchive.close();
            }
		}
    }

	/**
	 * Saves the DataFoundation tree of objects to an output archive.
	 * 
	 * @param roots The roots of the data foundation trees.
	 * @param oRecordArchive The archive to write to.
	 * @throws SaveLoadException
	 * @throws ArchiveException
	 * @throws DFException
	 */
    public void writeObjects(Object[] roots, IOutputRecordArchive oRecordArchive) throws SaveLoadException, ArchiveException, DFException
    {
        // Assign unique IDs to the objects so that references
        // between them can be resolved.
        saveState = new DFSaveState();
        // Ids are assigned to every root before anything is saved, so an object can refer to
        // another that is written later.
        saveState.assignIds(roots);

        // In exchange file format, we need to wrap the contents of the archive
        // so it looks as a single object
        if (SaveFormat.EXCHANGE == saveFormat)
        {
			// The wrapper depends on this saver's saveFormat field, not on the format passed to
			// writeToFile.
			oRecordArchive.startRecord(DFFileFormat.START_RECORD,
					2306,
					DFFileFormat.RECORD_VERSION, 0 );
        }
        for ( int i = 0; i < roots.length; i ++ )
        {
           // Roots that are not IDFPersist are skipped without an error.
           if (roots[i] instanceof IDFPersist)
           {
               ((IDFPersist)roots[i]).save(oRecordArchive, saveState);
           }
        }
        
        // close the record if we wrote one earlier
        if (SaveFormat.EXCHANGE == saveFormat)
        {
            oRecordArchive.endRecord();
        }

    }
    
	

}
