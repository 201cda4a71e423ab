package com.jalrolor.reports.common;

import com.dranetor.reports.common.TwipSize;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.Entry;

/**
 * The storage (compound file directory) of an OLE object, and the picture it keeps for display.
 *
 * A presentation stream ("\2OlePres000", ...) holds a clipboard format, the target device, the
 * aspect, the size in HIMETRIC and the picture data: a WMF for CF_METAFILEPICT, a DIB for CF_DIB.
 * An object without one keeps its picture in a "CONTENTS" or "\1Ole10Native" stream.
 */
public class OleObjectStorage
{
    private static final int CF_METAFILEPICT = 3;
    private static final int CF_DIB = 8;

    private final DirectoryEntry storage;

    public OleObjectStorage(DirectoryEntry storage)
    {
        this.storage = storage;
    }

    /**
     * Returns the picture kept for the aspect (1 is the content), or null if there is none.
     */
    public ICrystalImage extractImage(int aspect)
    {
        try
        {
            for (Iterator<Entry> entries = storage.getEntries(); entries.hasNext(); )
            {
                Entry entry = entries.next();
                if (entry.getName().startsWith("\u0002OlePres") && entry instanceof DocumentEntry)
                {
                    ICrystalImage image = readPresentation(read((DocumentEntry) entry), aspect);
                    if (image != null)
                        return image;
                }
            }
            if (storage.hasEntry("CONTENTS"))
                return CrystalImage.createImage(read((DocumentEntry) storage.getEntry("CONTENTS")));
            if (storage.hasEntry("\u0001Ole10Native"))
            {
                // the native data starts with its size
                byte[] data = read((DocumentEntry) storage.getEntry("\u0001Ole10Native"));
                if (data.length > 4)
                    return CrystalImage.createImage(Arrays.copyOfRange(data, 4, data.length));
            }
        }
        catch (IOException ex)
        {
        }
        return null;
    }

    /**
     * Returns the bytes to keep for an image in an object's storage: its metafile, or else its DIB.
     */
    public static byte[] getImageBytes(ICrystalImage image)
    {
        byte[] data = image.getMetafileData();
        return (data != null) ? data : image.getDibData();
    }

    private static ICrystalImage readPresentation(byte[] stream, int aspect)
    {
        if (stream.length < 8)
            return null;
        int marker = readInt(stream, 0);
        int format = 0;
        int pos;
        if (marker == -1 || marker == -2)
        {
            format = readInt(stream, 4);
            pos = 8;
        }
        else if (marker > 0)
        {
            pos = 4 + marker;   // a registered format name
        }
        else
        {
            return null;        // no picture
        }
        if (pos + 4 > stream.length)
            return null;
        pos += readInt(stream, pos);    // the target device, with its own size field
        if (pos < 0 || pos + 28 > stream.length || readInt(stream, pos) != aspect)
            return null;
        int width = readInt(stream, pos + 16);
        int height = readInt(stream, pos + 20);
        int size = readInt(stream, pos + 24);
        pos += 28;
        if (size <= 0 || pos + size > stream.length)
            return null;
        byte[] data = Arrays.copyOfRange(stream, pos, pos + size);
        if (format == CF_METAFILEPICT)
            return WMFImage.fromBytes(data, 0, new TwipSize(width * 1440 / 2540, height * 1440 / 2540));
        if (format == CF_DIB)
            return BitmapImage.createBitmapImage(data);
        return CrystalImage.createImage(data);
    }

    private static byte[] read(DocumentEntry entry) throws IOException
    {
        byte[] data = new byte[entry.getSize()];
        DocumentInputStream in = new DocumentInputStream(entry);
        try
        {
            in.readFully(data);
        }
        finally
        {
            in.close();
        }
        return data;
    }

    private static int readInt(byte[] data, int pos)
    {
        return (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8 | (data[pos + 2] & 0xFF) << 16 | (data[pos + 3] << 24);
    }
}
