/*
 * Creates the record archives used to save and load data foundations, choosing XML or TSLV form
 * from the SaveFormat value. Saving opens the file directly. Loading wraps the given stream and,
 * for TSLV, first reads an optional header that decides whether the body is decrypted and inflated
 * before the record reader sees it. Both factory methods are static and synchronized, so they
 * share one class lock, and the private constructor stops instantiation.
 */
package com.dranetor.reports.datafoundation.utility;

import com.dranetor.reports.common.SaveFormat;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputRecordArchive;
import com.dranetor.reports.common.archive.IOutputRecordArchive;
import com.dranetor.reports.common.archive.TslvInputRecordArchive;
import com.dranetor.reports.common.archive.TslvOutputRecordArchive;
import com.dranetor.reports.common.archive.XmlInputRecordArchive;
import com.dranetor.reports.common.archive.XmlOutputRecordArchive;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.encryption.RijndaelDecryptionInputStream;
import com.dranetor.reports.common.filemanagement.RandomAccessPhysicalFile;
import com.dranetor.reports.datafoundation.interfaces.DataFoundationResources;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.InflaterInputStream;

import org.apache.log4j.Logger;

public class ArchiveManager
{
    private static Logger log = Logger.getLogger(ArchiveManager.class);

    /**
     * Every reader and writer created here gets this version.
     */
    static final int ARCHIVE_VERSION = 2304;

    private ArchiveManager()
    {
    }

    public static synchronized IOutputRecordArchive createOutputArchive(File file, SaveFormat saveFormat)
        throws SaveLoadException
    {
        IOutputRecordArchive r = null;
        try
        {
            // Output picks XML only when the value is exactly 2, while input tests bit 0x2, so a
            // value such as 3 gives a TSLV writer but an XML reader.
            switch (saveFormat.getValue())
            {
                case 2:
                    FileOutputStream fos = new FileOutputStream(file);
                    r = new XmlOutputRecordArchive(fos, ARCHIVE_VERSION);
                    break;
                case 1:
                default:
                    // Any value other than 2 lands here, and the file is opened read-write; this
                    // method writes no stream header itself, and the reader treats data without
                    // the magic bytes as plain.
                    RandomAccessPhysicalFile physicalFile = new RandomAccessPhysicalFile(file, "rw");
                    TslvOutputRecordArchive archive = new TslvOutputRecordArchive(physicalFile, ARCHIVE_VERSION);
                    // The TSLV reader turns on the same two settings, so writer and reader must
                    // keep them in step.
                    archive.setWriteObjectIDs(true);
                    archive.set32bitEnums(true);
                    r = archive;
                    break;
            }
        }
        catch (IOException e)
        {
            log.error("ArchiveManager.getOutputArchive()", e);
            throw new SaveLoadException("JRC00003298", "io exception",
                                        e);
        }
        return r;
    }

    public static synchronized IInputRecordArchive createInputArchive(InputStream is, SaveFormat saveFormat)
        throws SaveLoadException, ArchiveException
    {
        boolean xmlStream = (saveFormat.getValue() & 0x2) != 0;
        InputStream sourceStream = is;
        IInputRecordArchive r = null;
        if (xmlStream)
        {
            r = new XmlInputRecordArchive(sourceStream, ARCHIVE_VERSION);
        }
        else
        {
            // The stream must be buffered because readStreamHeader marks and resets it to look
            // ahead at the magic bytes.
            BufferedInputStream stream = new BufferedInputStream(sourceStream);
            sourceStream = stream;
            DFPersistBase.StreamHeader header = readStreamHeader(stream);
            // Decryption is wrapped first and inflation second, so the raw bytes are decrypted and
            // the decrypted bytes are then inflated; the reverse order would hand undecrypted
            // bytes to the inflater.
            if (header.flagged)
            {
                // placeholder for the 128-bit archive decryption key
                byte[] key = {0, 0, 0, 0, 0, 0, 0, 0,
                              0, 0, 0, 0, 0, 0, 0, 0};
                sourceStream = new RijndaelDecryptionInputStream(sourceStream, key, header.initVector);
            }
            if (header.encrypted)
            {
                sourceStream = new InflaterInputStream(sourceStream);
            }
            sourceStream = new BufferedInputStream(sourceStream);
            TslvInputRecordArchive archive = new TslvInputRecordArchive(sourceStream, ARCHIVE_VERSION);
            archive.setReadObjectIDs(true);
            archive.set32bitEnums(true);
            r = archive;
        }
        return r;
    }

    // Reads the optional header in front of the archive data and leaves the stream positioned after it.
    private static DFPersistBase.StreamHeader readStreamHeader(BufferedInputStream is)
        throws SaveLoadException, ArchiveException
    {
        DFPersistBase.StreamHeader header = new DFPersistBase.StreamHeader();
        CrystalAssert.ASSERT(is.markSupported());
        // reset only works while fewer than 1024 bytes have been read since this mark.
        is.mark(1024);
        try
        {
            byte[] buf = new byte[4];
            // A short read, or bytes that differ from MAGIC, means there is no header: the stream
            // is rewound so those four bytes are read again as archive data.
            if ((is.read(buf) != 4) || (!Arrays.equals(buf, DFPersistBase.MAGIC)))
            {
                is.reset();
                return header;
            }
            header.compressed = true;
            DataInputStream input = new DataInputStream(is);
            int headerLength = input.readInt();
            // headerLength counts from the first magic byte, since the skip below starts at the
            // mark. With only bit 0x1 set, magic, length, flags, body length and scheme take
            // 4+4+4+4+2 = 18 bytes.
            CrystalAssert.ASSERT(headerLength >= 18);

            int flags = input.readInt();
            // A flags value of 3 sets both, so the body is decrypted and then inflated.
            header.encrypted = (((flags & 0x1) != 0));
            header.flagged = (((flags & 0x2) != 0));
            header.length = input.readInt();

            if (header.encrypted)
            {
                short scheme = input.readShort();
                if (scheme > 256)
                {
                    throw new SaveLoadException(
                            "JRC00003299",
                            "unexpected compression scheme on load",
                            DataFoundationResources.getFactory(),
                            "UnableToLoadIncompatibleDataFromNewVersion");
                }
            }

            if (header.flagged)
            {
                short scheme = input.readShort();
                input.read(header.initVector);
                if (scheme > 256)
                {
                    throw new SaveLoadException(
                            "JRC00003300",
                            "unexpected encryption scheme",
                            DataFoundationResources.getFactory(),
                            "UnableToLoadIncompatibleDataFromNewVersion");
                }

            }

            is.reset();

            // Skipping from the mark places the stream at the first body byte, even when the
            // header holds more bytes than this code reads.
            is.skip(headerLength);
            return header;
        }
        catch (IOException e)
        {
            log.error("ArchiveManager failed to read stream header.", e);
            throw new SaveLoadException("JRC00003301", "io problem", e);
        }
    }
}
