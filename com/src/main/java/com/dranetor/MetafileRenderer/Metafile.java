package com.dranetor.MetafileRenderer;

import com.dranetor.Utilities.Extent;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Vector;

/**
 * This class contains a metafile.
 *
 * It can read files in EMF, WMF, APM (placeable WMF), BMP or DIB format &
 * render it into a Graphics object using the <code>render</code>
 * method.
 *
 * The best way to render an enhanced metafile is to use the
 * <code>render</code> method with a Graphics2D object, as shown
 * below.
 * <pre><code>
 *      // Read the metafile
 *      Metafile m = new Metafile("c:\\temp\\myfile.wmf");
 *      // Work out where to draw it
 *      int w = m.getFrame().width;
 *      int h = m.getFrame().height;
 *      // Render it at half-size in the top-left corner of the page.
 *      Graphics2D g2D = destCanvas.CreateGraphics();
 *      m.render(g2D, new Rectangle(0, 0, w/2, h/2));
 * </code></pre>
 */

public class Metafile
{
    /**
     * Records are kept in the order they were read; render performs them in that order, so reading
     * must append in file order.
     */
    private Vector<MetafileRecord> metafileRecords = new Vector<MetafileRecord>();
    private int metafileType;
    private Rectangle frame;
    private Extent resolution;  /* pixels per inch */
    private boolean usesUnimplementedCommand;
    /**
     * Passed to DeviceContext on every render; readers may raise it through setMaxNObjects before
     * rendering.
     */
    private int maxNObjects = 50;
    private boolean hasAPMHeader = false;

    /** Constants defining the metafile type */
    public static final int /* MetafileType */ isEMF = 0x01;
    public static final int /* MetafileType */ isWMF = 0x02;
    public static final int /* MetafileType */ isBMP = 0x03;
    public static final int /* MetafileType */ isDIB = 0x04;
    /* Private value used for a stream of public GDI comments */
    static final int /* MetafileType */ isPublicGDIComment = 0x05;

    /**
     * Throws NullPointerException on a null buffer, since its length is read before any check.
     */
    public static int /* MetafileType */ deduceMetafileType(final byte[] buffer)
    {
        return deduceMetafileType(buffer, 0, buffer.length);
    }

    /**
     * Tests run EMF, WMF, BMP, DIB in turn and the first match wins, so reordering them can change
     * the result for data that passes more than one test. Returns 0 when nothing matches, and 0
     * makes readMetafile read nothing.
     */
    public static int /* MetafileType */ deduceMetafileType(final byte[] buffer, int startPos, final int endPos)
    {
        if (EMFRecord.isEMF(buffer, startPos, endPos))
        {
            return isEMF;
        }
        if (WMFRecord.isWMF(buffer, startPos, endPos))
        {
            return isWMF;
        }
        if (BMPRecord.isBMP(buffer, startPos, endPos))
        {
            return isBMP;
        }
        if (BMPRecord.isDIB(buffer, startPos, endPos))
        {
            return isDIB;
        }

        return 0;
    }

    public static boolean isEMF(final byte[] buffer)
    {
        return isEMF(buffer, 0, buffer.length);
    }

    public static boolean isEMF(final byte[] buffer, final int startPos, final int endPos)
    {
        return EMFRecord.isEMF(buffer, startPos, endPos);
    }

    public static boolean isWMF(final byte[] buffer)
    {
        return isWMF(buffer, 0, buffer.length);
    }

    public static boolean isWMF(final byte[] buffer, final int startPos, final int endPos)
    {
        return WMFRecord.isWMF(buffer, startPos, endPos);
    }

    public static boolean isBMP(final byte[] buffer)
    {
        return isBMP(buffer, 0, buffer.length);
    }

    public static boolean isBMP(final byte[] buffer, final int startPos, final int endPos)
    {
        return BMPRecord.isBMP(buffer, startPos, endPos);
    }

    public static boolean isDIB(final byte[] buffer)
    {
        return isDIB(buffer, 0, buffer.length);
    }

    public static boolean isDIB(final byte[] buffer, final int startPos, final int endPos)
    {
        return BMPRecord.isDIB(buffer, startPos, endPos);
    }

    /**
     * Reads a metafile from a file.
     *
     * The argument should be the fully qualified name of the file,
     * for example "/var/temp/myfile.wmf" or "C:\temp\myfile.wmf".
     *
     * The constructor works out what sort of metafile is involved
     * from the file's name extension.
     *
     * @param fileName Fully-qualified path name of the file, for example
     * "/var/temp/myfile.wmf".
     * @exception IOException If any problem occurs reading the metafile.
     */
    public Metafile(String fileName) throws IOException
    {
        this(new File(fileName));
    }

    /**
     * Reads a metafile from a file.
     *
     * The argument should be a java.io.File object referring to a metafile,
     * for example: <code>new File("/var/temp/myfile.wmf")</code> or
     * <code>new File("C:\\temp\\myfile.wmf")</code>.
     *
     * The constructor works out what sort of metafile is involved
     * from the file's name extension.  (i.e. "emf", "wmf", "bmp"
     * or "dib")
     *
     * @param metafileFile java.io.File denoting the metafile to be
     * read.
     * @exception IOException If any problem occurs reading the metafile.
     */

    public Metafile(File metafileFile) throws IOException
    {
        // The type comes only from the extension, lower-cased with an English locale so that
        // "FILE.WMF" still matches whatever the default locale is. An unknown extension gives 0,
        // and the contents are then never read.
        this.metafileType = getMetafileTypeFromFileName(metafileFile.getName().toLowerCase(Locale.ENGLISH));

        readFile(metafileFile);
    }

    /**
     * Reads a metafile from an array of bytes in memory.
     *
     * The constructor can attempt to guess what sort of metafile is involved
     * by looking at the first few bytes of the array.
     *
     * @param buffer Byte array of metafile data
     * @exception IOException If any problem occurs decoding the metafile.
     */
    public Metafile(byte[] buffer) throws IOException
    {
        this(buffer, 0, buffer.length);
    }

    /**
     * Reads a metafile from an array of bytes in memory.
     *
     * The constructor can attempt to guess what sort of metafile is involved
     * by looking at the first few bytes of the array.
     *
     * @param buffer Byte array of metafile data
     * @param startPos Offset into the array of the start of the metafile.
     * @param endPos Number of bytes of the metafile, starting at
     * <code>startPos</code>.
     *
     * @exception IOException If any problem occurs decoding the metafile.
     */
    public Metafile(byte[] buffer, int startPos, int endPos) throws IOException
    {
        // endPos is a length, counted from startPos: ByteArrayInputStream takes it so, and so do
        // the type checks that deduceMetafileType passes it to.
        this(new DataInputStream(
             new ByteArrayInputStream(
             buffer, startPos, endPos)), deduceMetafileType(buffer, startPos, endPos));
    }

    /**
     * Creates a Metafile from a stream
     *
     * Public so that you can use it if you want too.
     *
     * @param metafileInStream Byte stream containing the metafile
     * @param metafileType Type of the metafile in the stream
     * @exception IOException  If any problem occurs reading the metafile.
     */
    public Metafile(DataInput metafileInStream, int metafileType) throws IOException
    {
        // The type must be set before readMetafile, which dispatches on it.
        this.metafileType = metafileType;
        readMetafile(metafileInStream);
    }

    /* Works out the metafile type from the file name extension */
    private static int getMetafileTypeFromFileName(String metafileName)
    {
        // Checks suffixes only; a name such as "x.wmf.bak" gives 0.
        return
            metafileName.endsWith(".emf") ? isEMF :
            metafileName.endsWith(".wmf") ? isWMF :
            metafileName.endsWith(".bmp") ? isBMP :
            metafileName.endsWith(".dib") ? isDIB :
            0;
    }

    /**
     * Reports the type of metafile this was loaded from.
     */
    public int /* MetafileType */ getMetafileType()
    {
        return metafileType;
    }

    /**
     * Boolean; is the metafile this file is an EMF?
     */
    public boolean isEMF()
    {
        return (metafileType == isEMF);
    }

    /**
     * Boolean; is the metafile this file is an WMF?
     */
    public boolean isWMF()
    {
        return (metafileType == isWMF);
    }

    /**
     * Boolean; is the metafile this file is an BMP?
     */
    public boolean isBMP()
    {
        return (metafileType == isBMP);
    }

    /**
     * Boolean; is the metafile this file is an DIB?
     */
    public boolean isDIB()
    {
        return (metafileType == isDIB);
    }

    //
    // I/O
    //

    // Reads a whole metafile from a file
    private void readFile(File metafileFile) throws IOException
    {
        // A missing, unreadable or non-regular file gives null, and an IOException is thrown.
        InputStream inStream = openInputStream(metafileFile);
        if (inStream == null)
        {
            throw new IOException("Cannot read metafile " + metafileFile.getPath());
        }

        try
        {
            DataInputStream metafileInStream = new DataInputStream(inStream);
            readMetafile(metafileInStream);
            // Closing the DataInputStream also closes inStream; the finally block closes it again
            // so it is released when readMetafile throws.
            metafileInStream.close();
        }
        finally
        {
            inStream.close();
        }
    }

    private InputStream openInputStream(File metafileFile) throws IOException
    {
        if (!metafileFile.exists() ||
             !metafileFile.isFile() ||
             !metafileFile.canRead())
        {
            return null;
        }

        return new BufferedInputStream(new FileInputStream(metafileFile));
    }


    // Reads the whole metafile according to its type
    private void readMetafile(DataInput metafileInStream) throws IOException
    {
        // Type 0 or any unlisted value matches no branch and nothing is read, with no exception.
        if (metafileType == isEMF)
        {
            EMFRecord.readEMFRecords(metafileInStream, this);
        }
        else if (metafileType == isWMF)
        {
            WMFRecord.readWMFRecords(metafileInStream, this);
        }
        else if (metafileType == isBMP)
        {
            BMPRecord.readBMPRecords(metafileInStream, this);
        }
        else if (metafileType == isDIB)
        {
            BMPRecord.readDIBRecord(metafileInStream, this);
        }
        else if (metafileType == isPublicGDIComment)
        {
            // isPublicGDIComment cannot come from a file name or deduceMetafileType, so only the
            // DataInput constructor reaches it.
            GDICommentRecord.readPublicGDIComments(metafileInStream, this);
        }
    }

    /**
     * Method to replace Window Extent and Origins.
     *
     * Only WMF data is handled; for any other type null is returned.
     */
    public static byte[] ReplaceWindowRecords(byte[] buffer, Rectangle windowExt,
                                 Rectangle windowOrg)
         throws IOException
    {
        // The type is deduced from the bytes, not from any loaded Metafile, and non-WMF input
        // gives null instead of an exception.
        if (deduceMetafileType(buffer) == Metafile.isWMF)
        {
            return WMFRecord.ReplaceWindowRecords(buffer, windowExt, windowOrg);
        }
        return null;
    }

    // Accessors

    // Adds a record to the metafile
    void addRecord(MetafileRecord record)
    {
        metafileRecords.addElement(record);
    }

    // Get the number of records in the metafile
    int getNRecords()
    {
        return metafileRecords.size();
    }

    /**
     * Report the frame associated with the metafile.
     *
     * That is, the region (in metafile coordinates), that should be
     * displayed.  This rectangle is transformed into the <code>destRect</code>
     * argument when rendering the metafile.
     *
     * See {@link #render render}
     * for the description of the frame and <code>destRect</code>.
     */
    public Rectangle getFrame()
    {
        // Returns the stored Rectangle itself, so a caller that changes it changes what render
        // uses. It stays null until a reader sets it.
        return frame;
    }

    // Sets the frame
    void setFrame(Rectangle frame)
    {
        this.frame = frame;
    }

    // Returns the metafile resolution.
    /**
     * Report the resolution of the metafile.
     *
     * That is, the number of pixels per inch that should be used when
     * drawing the metafile.  Like the frame, this value is used to
     * transform the metafile before it is drawn.
     *
     * See {@link #render render}
     * for how to draw a metafile.
     */
    public Dimension getResolution()
    {
        // Stays null until a reader calls setResolution. Each axis is rounded to the nearest whole
        // pixel per inch, for example 95.6 becomes 96.
        if (resolution == null)
        {
            return null;
        }
        return new Dimension((int)Math.round(resolution.x),
            (int)Math.round(resolution.y));
    }
    // Sets the metafile resolution.
    void setResolution(Extent resolution)
    {
        this.resolution = resolution;
    }

    // Sets the maximum number of metafile objects
    void setMaxNObjects(int maxNObjects)
    {
        this.maxNObjects = maxNObjects;
    }

    // Is it possible to render the metafile?
    /**
     * Report whether it is possible to render this metafile.
     *
     * A metafile that uses an unimplemented command cannot be rendered.
     */
    public boolean canBeRendered()
    {
        // This is a flag only; render does not check it, and it still performs every record.
        return !usesUnimplementedCommand;
    }

    void cannotBeRendered()
    {
        usesUnimplementedCommand = true;
    }

    //
    // Rendering
    //

    // Rasterise the metafile into an image (using Graphics)

    /**
     * Renders the metafile for display or printing into a Graphics object.
     *
     * The metafile is drawn so that its origin, and frame (see the
     * getFrame) function correspond to the destRect.
     *
     * @param g2D Graphics object onto which to draw the metafile.
     * @param destRect Rectangle representing where on the canvas the metafile
     * should be drawn.
     *
     * You can work out how large the metafile <em>wants</em> to be drawn
     * by looking at its dimensions and resolution.  For example
     * <pre><code>
     *      int w = m.getFrame().width;
     *      int h = m.getFrame().height;
     *      Dimension res = m.getResolution();
     *      if (res != null)
     *      {
     *          w = (int)Math.round(w * 72.0 / res.width);
     *          h = (int)Math.round(h * 72.0 / res.height);
     *      }
     *      m.render(g2D, new Rectangle(0, 0, w, h));
     * </code></pre>
     *
     * @see #getFrame
     * @see #getResolution
     *
     * Metafiles are always drawn by making a series of calls to the
     * Graphics object.  There is no chance for intermediate rasterisation.
     */

    public void render(Graphics2D g2D, Rectangle destRect)
    {
        render(g2D, destRect, true);    /* retain aspect ratio */
    }

    /**
     * Renders the metafile for display or printing into a Graphics object
     * not maintaining the aspect ratio
     *
     * The metafile is drawn so that its origin, and frame (see the
     * getFrame) function correspond to the destRect.
     *
     * @param g2D Graphics object onto which to draw the metafile.
     * @param destRect Rectangle representing where on the canvas the metafile
     * should be drawn.
     *
     * You can work out how large the metafile <em>wants</em> to be drawn
     * by looking at its dimensions and resolution.  For example
     * <pre><code>
     *      int w = m.getFrame().width;
     *      int h = m.getFrame().height;
     *      Dimension res = m.getResolution();
     *      if (res != null)
     *      {
     *          w = (int)Math.round(w * 72.0 / res.width);
     *          h = (int)Math.round(h * 72.0 / res.height);
     *      }
     *      m.renderAnisotropically(g2D, new Rectangle(0, 0, w, h));
     * </code></pre>
     *
     * @see #getFrame
     * @see #getResolution
     *
     * Metafiles are always drawn by making a series of calls to the
     * Graphics object.  There is no chance for intermediate rasterisation.
     */

    public void renderAnisotropically(Graphics2D g2D, Rectangle destRect)
    {
        render(g2D, destRect, false);

    }

    private void render(Graphics2D g2D, Rectangle destRect, boolean isotropic)
    {
        // The count is read once, so records added during rendering are not drawn.
        int nRecords = metafileRecords.size();
        // make a copy for the purpose of the method
        Graphics2D g = (Graphics2D)g2D.create();
        /* Set the anti-aliasing. */
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                               RenderingHints.VALUE_ANTIALIAS_ON);
        try
        {
            // A new DeviceContext for each call means no object table or drawing state carries
            // over between renders.
            DeviceContext dc =
                new DeviceContext(g, maxNObjects, frame, resolution, destRect, isotropic);
            for (int recordN = 0; recordN < nRecords; recordN++)
            {
                MetafileRecord record = metafileRecords.elementAt(recordN);
                // Each record gets its index so it knows its position in the sequence; the boolean
                // perform returns is ignored.
                record.perform(dc, recordN);
            }
        }
        finally
        {
          // Disposes only the copy, even when a record throws.
          g.dispose();
        }
    }

    /* This is used internally to figure out whether the file
     * came from APM or WMF */
    boolean hasAPMHeader()
    {
        return hasAPMHeader;
    }

    // Remember whether the file has an APM header
    void setHasAPMHeader(boolean hasAPMHeader)
    {
        this.hasAPMHeader = hasAPMHeader;
    }

    /**
     * Report a string which describes the metafile.
     *
     * This is a human-readable string including the type of the metafile,
     * its frame, resolution and renderability.
     *
     * Suitable, for example, for debugging output.
     *
     * @return String describing the metafile.
     */
    @Override
    public String toString()
    {
        StringBuffer theString = new StringBuffer();
        theString.append("Metafile [");
        theString.append(metafileType == isEMF ? "EMF" :
                       metafileType == isWMF ? "WMF" :
                       metafileType == isBMP ? "BMP" :
                       metafileType == isDIB ? "DIB" :
                       "<unknown type>");

        if (frame != null)
        {
            theString.append(", frame=");
            theString.append(frame);
        }
        if (resolution != null)
        {
            theString.append(", resolution=");
            theString.append(resolution);
        }
        if (usesUnimplementedCommand)
        {
            theString.append(", uses unimplemented command(s)");
        }
        theString.append("]");
        return theString.toString();
    }

/**
 *   -- Queries if the EMF has any records
 *   -- which cannot be exported to PDF.
 */
    public boolean isEMFSupportExportedPDF()
    {
        // The cast below holds only for EMF, because every other type returns false here first.
        if (!isEMF())
        {
            return false;
        }

        int nRecords = metafileRecords.size();
        for (int recordN = 0; recordN < nRecords; recordN++)
        {
            // Throws ClassCastException if any record in an EMF-typed Metafile is not an
            // EMFRecord. Null entries are skipped and do not count as unsupported.
            EMFRecord record = (EMFRecord)metafileRecords.elementAt(recordN);
            if (record != null)
                 {
                     if (!record.isSupportExportedPDF())
                     {
                         return false;
                     }
                 }
        }
        // An EMF with no records counts as exportable.
        return true;
    }
}
