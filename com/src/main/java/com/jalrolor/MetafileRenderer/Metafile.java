/*
 * Loads a drawing from a file, a byte range or a DataInput, and keeps it as an ordered list of
 * records plus bounds, extent and resolution that can be replayed into any Graphics2D. The byte
 * constructors pick the format by testing the bytes, and the file constructor picks it by file
 * extension. readRecords passes this object to the matching format reader, which fills it through
 * the package-level addRecord and setters. paint and print both go through render, which plays
 * every stored record in order against one shared PlaybackContext built on a copy of the caller's
 * graphics.
 */
package com.jalrolor.MetafileRenderer;

import com.jalrolor.Utilities.Extent;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

// This class holds a metafile. It captures metafile records and allows
// those records to be rendered into a graphics device.
public class Metafile
{
    /**
     * Raw Vector of MetafileRecord objects, kept in insertion order; render relies on that order
     * and passes each record its position.
     */
    private Vector records = new Vector();
    private Rectangle bounds;
    private Extent extent;

    // flag set once the metafile has been marked dirty
    private boolean dirty;
    
    // status flags
    private boolean closed;

    /**
     * Dots per inch handed to PlaybackContext; it stays at 50 unless setResolution is called.
     */
    private int resolution = 50;

    // supported formats
    public static final int FORMAT_EMF  = 1;
    public static final int FORMAT_WMF  = 2;
    public static final int FORMAT_BMP  = 3;
    public static final int FORMAT_DIB  = 4;
    /**
     * detectFormat and loadFile never produce this value, so the OtherFormat reader runs only when
     * a caller passes it to the DataInput constructor.
     */
    static final int FORMAT_OTHER = 5;

    // static tests
    public static int detectFormat(byte[] bytes)
    {
        return detectFormat(bytes,0,bytes.length);
    }
    
    /**
     * The tests run in a fixed order (EMF, WMF, BMP, DIB) and the first match wins, so a buffer
     * that passes more than one test is reported as the earlier format.
     */
    public static int detectFormat(byte[] bytes,int offset,int length)
    {
        if (EmfFormat.isEmf(bytes,offset,length))
        {
            return FORMAT_EMF;
        }
        else if (WmfFormat.isWmf(bytes,offset,length))
        {
            return FORMAT_WMF;
        }
        else if (BitmapFormat.isBmp(bytes,offset,length))
        {
            return FORMAT_BMP;
        }
        else if (BitmapFormat.isDib(bytes,offset,length))
        {
            return FORMAT_DIB;
        }
        else
        {
            // Zero matches no FORMAT constant, so readRecords reads nothing and the Metafile stays
            // empty.
            return 0;
        }
    }
    
    public static boolean isEmf(byte[] bytes) { return isEmf(bytes,0,bytes.length); }
    public static boolean isEmf(byte[] bytes,int offset,int length)
    {
        return EmfFormat.isEmf(bytes,offset,length);
    }

    public static boolean isWmf(byte[] bytes) { return isWmf(bytes,0,bytes.length); }
    public static boolean isWmf(byte[] bytes,int offset,int length)
    {
        return WmfFormat.isWmf(bytes,offset,length);
    }

    public static boolean isBmp(byte[] bytes) { return isBmp(bytes,0,bytes.length); }
    public static boolean isBmp(byte[] bytes,int offset,int length)
    {
        return BitmapFormat.isBmp(bytes,offset,length);
    }

    public static boolean isDib(byte[] bytes) { return isDib(bytes,0,bytes.length); }
    public static boolean isDib(byte[] bytes,int offset,int length)
    {
        return BitmapFormat.isDib(bytes,offset,length);
    }

    /**
     * A missing, non-regular or unreadable file gives an empty Metafile without an exception,
     * because openStream returns null in those cases.
     */
    public Metafile(String fileName) throws IOException
    {
        loadFile(new File(fileName));
    }

    public Metafile(byte[] bytes) throws IOException
    {
        this(bytes,0,bytes.length);
    }

    /**
     * The format is detected over the same offset and length that the stream reads, so the chosen
     * reader sees exactly the bytes that were tested.
     */
    public Metafile(byte[] bytes,int offset,int length) throws IOException
    {
        this(
            new DataInputStream(
                new ByteArrayInputStream(bytes,offset,length)
            ),
            detectFormat(bytes,offset,length)
        );
    }

    /**
     * Any format value other than the FORMAT constants makes readRecords do nothing, leaving no
     * records and null bounds and extent.
     */
    public Metafile(DataInput input,int format) throws IOException
    {
        readRecords(input,format);
    }

    private void loadFile(File file) throws IOException
    {
        try
        {
            InputStream input = openStream(file);
            if (input == null)
            {
                return;
            }
    
            // Wrap blocking operations in a try-finally in order to close
            // the stream.
            try
            {
                DataInputStream dataInput = new DataInputStream(input);
    
                // The name is lower-cased so that "PICTURE.EMF" and "picture.emf" both select EMF;
                // an unknown extension gives 0, so nothing is read.
                String name = file.getName().toLowerCase();
                int format =
                    name.endsWith(".emf")
                    ? FORMAT_EMF
                    : name.endsWith(".wmf")
                      ? FORMAT_WMF
                      : name.endsWith(".bmp")
                        ? FORMAT_BMP
                        : name.endsWith(".dib")
                          ? FORMAT_DIB
                          : 0;
    
                readRecords(dataInput,format);
    
                // Problems closing the data stream are ignored.
                try
                {
                    // Closing the DataInputStream also closes the stream it wraps; the finally
                    // block still closes input so that it is released when readRecords throws.
                    dataInput.close();
                }
                catch (IOException exception)
                {
                }
            }
            finally
            {
                // We own the file stream, so we catch and ignore any problems closing it
                // here so that it doesn't overwrite any exception that might have
                // been thrown above.
                try
                {
                    input.close();
                }
                catch (IOException exception)
                {
                }
            }
        }
        catch(IOException exception)
        {
            throw exception;
        }
    }

    /**
     * Returns null instead of throwing for a path that does not exist, is a directory, or cannot
     * be read; only the FileInputStream constructor can still throw.
     */
    private InputStream openStream(File file) throws IOException
    {
        if (!file.exists())
        {
            return null;
        }
        if (!file.isFile())
        {
            return null;
        }
        if (!file.canRead())
        {
            return null;
        }

        return new BufferedInputStream(new FileInputStream(file));
    }

    /**
     * Dispatches to one reader per format constant; each reader gets this object so it can add
     * records and set geometry as it parses.
     */
    private void readRecords(DataInput input,int format) throws IOException
    {
        if (format == Metafile.FORMAT_EMF)
        {
            EmfFormat.read(input,this);
        }
        else if (format == FORMAT_WMF)
        {
            WmfFormat.read(input,this);
        }
        else if (format == FORMAT_BMP)
        {
            BitmapFormat.readBmp(input,this);
        }
        else if (format == FORMAT_DIB)
        {
            BitmapFormat.readDib(input,this);
        }
        else if (format == FORMAT_OTHER)
        {
            OtherFormat.read(input,this);
        }
    }

    // package-level access for the record readers
    void addRecord(MetafileRecord record) { records.addElement(record); }
    int recordCount() { return records.size(); }

    public Rectangle getBounds()
    {
        return bounds;
    }

    void setBounds(Rectangle value) 
    {
        bounds = value;
    }

    /**
     * Rounds the extent to whole pixels, for example 100.5 by 20.4 becomes 101 by 20; returns null
     * until a reader has called setExtent.
     */
    public Dimension getSize()
    {
        if (extent == null)
        {
            return null;
        }

        return new Dimension(
            (int)Math.round(extent.width),
            (int)Math.round(extent.height)
        );
    }

    void setExtent(Extent extent)
    {
        this.extent = extent;
    }

    void setResolution(int dpi)
    {
        this.resolution = dpi;
    }

    // when edits are made to the metafile, then the metafile is marked dirty.
    public boolean isClean()
    {
        return !dirty;
    }

    // mark dirty
    void markDirty()
    {
        dirty = true;
    }

    // mark the metafile closed
    void close()
    {
        closed = true;
    }

    /**
     * Passes screen=true to PlaybackContext, while print passes false; the drawing code is
     * otherwise shared.
     */
    public void paint(Graphics2D graphics,Rectangle r)
    {
        render(graphics,r,true);
    }

    public void print(Graphics2D graphics,Rectangle r)
    {
        render(graphics,r,false);
    }

    private void render(Graphics2D graphics,Rectangle r,boolean screen)
    {
        // Play the records into the graphics.
        final int recordCount = recordCount();
        int recordIndex = 0;

        // Records draw into a copy, so any transform, clip, colour or stroke they set does not
        // leak back into the caller's graphics; the copy is disposed in finally even if a record
        // throws.
        Graphics2D outputGraphics = (Graphics2D)graphics.create();

        // dispose after use
        try
        {
            // A single context instance is given to every record in turn, together with the stored
            // resolution, bounds, extent and the target rectangle.
            PlaybackContext context =
                new PlaybackContext(
                    outputGraphics,
                    resolution,
                    bounds,
                    extent,
                    r,
                    screen
                );

            //For each record in the collection play the record...
            while (recordIndex < recordCount)
            {
                ((MetafileRecord)records.elementAt(recordIndex)).play(context,recordIndex++);
            }
        }
        finally
        {
            outputGraphics.dispose();
        }
    }
}
