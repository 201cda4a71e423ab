package com.torvevia.priterio.viewer.core;
import com.dranetor.DIBitmap.DeviceIndependentBitmap;
import com.dranetor.MetafileRenderer.Metafile;
import com.dranetor.Utilities.StringUtil;
import com.dranetor.Utilities.Twips;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;

public class ReportPage extends ServerMessage
{
    /**
     * The end of a subreport instance associated with an on-demand sub- report object ("View Report" link) on the current page.
     */

    private static class EPOnDemandSubreportInstanceEnd extends EP_SubreportObjectInstance
    {
        /** See EPOnDemandSubreportInstanceStart. */

        private EPTextElement displayString;

        /** See EPOnDemandSubreportInstanceStart. */

        private EP_FormattedText displayText;

        /** See EPOnDemandSubreportInstanceStart. */

        private int tFirstLineYOffset;

        public boolean init(TSLVRecord inputRecord, ReportPage reportPage)
        {
            if (!super.init(inputRecord, reportPage))
            {
                return false;
            }

            reportPage.updatePEVersionN(1792);

            try
            {
                String xDisplayString = inputRecord.readUTF8String();
                this.displayString = new EPTextElement(xDisplayString, this.fontColour);

                this.tabText = inputRecord.readUTF8String();

                // The tooltip, hyperlink and bookmark tail is optional. A record ending after the
                // tab text still succeeds and leaves those fields as they were.
                if (inputRecord.getNRemainingBytes() > 0)
                {
                    this.tooltipText = inputRecord.readUTF8String();
                    this.hyperlinkText = inputRecord.readUTF8String();

                    // The version is raised a second time only when the optional tail is present.
                    reportPage.updatePEVersionN(1793);

                    if (!this.initReportPartBookmark(inputRecord, reportPage))
                    {
                        return false;
                    }
                }
            }
            catch (IOException e)
            {
                return false;
            }

            // A pending start means start and end arrived as one combined record. The start's
            // already collected display text is adopted and laid out to this element's width and
            // height.
            EPOnDemandSubreportInstanceStart odSubreport = reportPage.getCurODSubreport();
            if (odSubreport != null)
            {
                // An I_ODSubreportStartPlusEnd message is being input as one record,
                // which is equivalent to separate EPOnDemandSubreportInstanceStart
                // and EPOnDemandSubreportInstanceEnd elements.

                this.displayText = odSubreport.getDisplayText();
                this.displayText.setTotalWidth(0, this.getWidth(), this.getHeight());
                this.tFirstLineYOffset = odSubreport.getFirstLineYOffset();

                // See EPOnDemandSubreportInstanceStart for more information.
                reportPage.setCurODSubreport(null);
                reportPage.setCurFormattedText(null);
            }

            return true;
        }

        public void draw(Graphics2D g, Twips logUnits, int tXOrigin, int tYOrigin, Rectangle tClipBounds)
        {
            super.draw(g, logUnits, tXOrigin, tYOrigin, tClipBounds);

            tXOrigin += this.getXOffset();
            tYOrigin += this.getYOffset();

            // When the formatted display text is present it replaces the plain string entirely.
            // Alignment and the string path below are skipped.
            if (this.displayText != null)
            {
                // See EPOnDemandSubreportInstanceStart.draw() for more information.

                this.displayText.draw(g, logUnits, 0, Integer.MAX_VALUE, this.tFirstLineYOffset, tXOrigin, tYOrigin, this.getWidth(), this.getHeight(), 0);
                return ;
            }

            FontMetrics metrics = g.getFontMetrics(this.fontColour.getFont(logUnits));

            int tStringWidth = this.displayString.getTextWidth(g, logUnits);

            // Alignment value 3 shifts right-aligned, 0 and 2 centre, and anything else leaves the
            // text at the left edge. For example, a width of 1440 and a string width of 1000
            // centre at an offset of 220.
            switch (this.getObjectFormat().getHAlignment())
            {
                default:
                    break;
                case 3:
                {
                    tXOrigin += (this.getWidth() - tStringWidth);
                    break;
                }
                case 0:

                case 2:
                {
                    tXOrigin += (this.getWidth() - tStringWidth) / 2;
                    break;
                }
            }

            // The text is drawn one font height, converted from pixels to twips, below the top of
            // the object.
            this.displayString.drawText(g, logUnits, tXOrigin, tYOrigin + logUnits.fromNPixels(metrics.getHeight()));
        }

        public Rectangle findString(String searchString, int[] nInstancesToIgnore, int tXOrigin, int tYOrigin)
        {
            tXOrigin += this.getXOffset();
            tYOrigin += this.getYOffset();

            if (this.displayText != null)
            {
                // See EPOnDemandSubreportInstanceStart.draw() for more information.

                return this.displayText.findString(searchString, nInstancesToIgnore, tXOrigin, tYOrigin, this.getWidth(), this.getHeight());
            }

            // Non-breaking spaces are turned into plain spaces and case is ignored, so a typed
            // space matches.
            if (StringUtil.indexOfIgnoreCase(StringUtil.replaceNonBreakingSpaces(this.displayString.getText()), searchString) >= 0)
            {
                // nInstancesToIgnore is a one-element in/out counter shared across elements. Each
                // earlier match decrements it, and the match reached at zero returns this object's
                // whole bounds.
                if (nInstancesToIgnore[0] == 0)
                {
                    return new Rectangle(tXOrigin, tYOrigin, this.getWidth(), this.getHeight());
                }
                else
                {
                    nInstancesToIgnore[0]--;
                }
            }

            return null;
        }

        public int getDrillDownType(int tX, int tY)
        {
            // Only points inside the object report drill-down type 6; everywhere else gives 0.
            return inside(tX, tY) ? 6 : 0;
        }
    }

    /** Superclass of EPLineInstance and EPBoxInstance. */

    private static class EP_LineBoxInstance extends EP_Object
    {
        /** Returned by getXOffset(). */

        private int tXOffsetInPage;

        /** Returned by getYOffset(). */

        private int tYOffsetInPage;

        /** Returned by getWidth(). */

        private int tWidth;

        /** Returned by getHeight(). */

        private int tHeight;

        /** The reference report object. */

        private EP_ReportObject reportObject;

        /** The reference object format. */

        private EPObjectFormat objectFormat;

        /** The reference adornment. */

        private EPAdornment adornment;

        /** Returns the X offset of the line or box in the page, in twips. */

        public int getXOffset()
        {
            return this.tXOffsetInPage;
        }

        /** Returns the Y offset of the line or box in the page, in twips. */

        public int getYOffset()
        {
            return this.tYOffsetInPage;
        }

        /** Returns the width of the line or box. */

        public int getWidth()
        {
            return this.tWidth;
        }

        /** Returns the height of the line or box. */

        public int getHeight()
        {
            return this.tHeight;
        }

        /** Returns the reference report object. */

        public EP_ReportObject getReportObject()
        {
            return this.reportObject;
        }

        /** Returns the reference object format. */

        public EPObjectFormat getObjectFormat()
        {
            return this.objectFormat;
        }

        /** Returns the reference adornment. */

        public EPAdornment getAdornment()
        {
            return this.adornment;
        }

        public boolean init(TSLVRecord inputRecord, ReportPage reportPage)
        {
            try
            {
                this.tXOffsetInPage = inputRecord.readCompressedInt();
                this.tYOffsetInPage = inputRecord.readCompressedInt();
                // The record carries right and bottom coordinates, not sizes, so the offsets must
                // be read first. For example, left 100 and right 1540 give a width of 1440.
                this.tWidth = inputRecord.readCompressedInt() - this.tXOffsetInPage;
                this.tHeight = inputRecord.readCompressedInt() - this.tYOffsetInPage;
                this.reportObject = reportPage.getCurReport().getNthReportObject(inputRecord.readCompressedShort());
                this.objectFormat = reportPage.getNthObjectFormat(inputRecord.readCompressedShort());
                this.adornment = reportPage.getNthAdornment(inputRecord.readCompressedShort());
            }
            catch (IOException e)
            {
                return false;
            }

            // Registration happens only after every field was read, so a failed read adds nothing
            // to the page.
            reportPage.getCurPage().addLineBoxInstance(this);

            return true;
        }
    }

    /** A line. */

    private static class EPLineInstance extends EP_LineBoxInstance
    {
        public void draw(Graphics2D g, Twips logUnits, int tXOrigin, int tYOrigin, Rectangle tClipBounds)
        {
            if (getAdornment() != null)
            {
                getAdornment().draw(g, logUnits, tXOrigin + getXOffset(), tYOrigin + getYOffset(), getWidth(), getHeight(), true, true);
            }
        }
    }

    /** A box. */

    private static class EPBoxInstance extends EP_LineBoxInstance
    {
        /** Whether to close the box at its top. */

        private boolean topClosed;

        /** Whether to close the box at its bottom. */

        private boolean bottomClosed;

        public boolean init(TSLVRecord inputRecord, ReportPage reportPage)
        {
            // The flags byte follows the common line and box fields. By then super.init has
            // already added this box to the current page.
            if (!super.init(inputRecord, reportPage))
            {
                return false;
            }

            try
            {
                int nFlags = inputRecord.readUnsignedByte();
                // Bit 0 closes the top and bit 1 closes the bottom, and any other bits are
                // ignored. Lines always draw both ends closed.
                this.topClosed = ((nFlags & 0x01) != 0);
                this.bottomClosed = ((nFlags & 0x02) != 0);
            }
            catch (IOException e)
            {
                return false;
            }

            return true;
        }

        public void draw(Graphics2D g, Twips logUnits, int tXOrigin, int tYOrigin, Rectangle tClipBounds)
        {
            if (getAdornment() != null)
            {
                getAdornment().draw(g, logUnits, tXOrigin + getXOffset(), tYOrigin + getYOffset(), getWidth(), getHeight(), this.topClosed, this.bottomClosed);
            }
        }
    }

    /** The start of a field image block. */

    private static class EPImageBlockStart extends EP_Object
    {
        /** The image report number. */

        private int reportN;

        public boolean init(TSLVRecord inputRecord, ReportPage reportPage)
        {
            try
            {
                this.reportN = inputRecord.readCompressedShort();
            }
            catch (IOException e)
            {
                return false;
            }

            // Marks the report that subsequent image elements belong to, until EPImageBlockEnd
            // resets it.
            reportPage.setCurImageReport(this.reportN);

            return true;
        }
    }

    /** The end of a field image block. */

    private static class EPImageBlockEnd extends EP_Object
    {
        public boolean init(TSLVRecord inputRecord, ReportPage reportPage)
        {
            // The check runs while the block's report is still current, before it is cleared to
            // -1, which means no open block.
            reportPage.checkIfMissingNeededBitmap(reportPage.getCurImageReport());

            reportPage.setCurImageReport(-1);

            return true;
        }
    }

    /** Superclass of EP_BitmapImage and EP_MetafileImage. */

    private static abstract class EP_Image extends EP_Object implements ImageObserver
    {
        /** The reference report page */

        ReportPage reportPage;

        /** The reference image report. */

        private EP_ReportStart report;

        /** The index of the image in report.imageN. */

        int imageIndex;

        /** Returns the index of the image in report.imageN. */

        public int getImageIndex()
        {
            return this.imageIndex;
        }

        public boolean init(TSLVRecord inputRecord, ReportPage reportPage)
        {
            this.reportPage = reportPage;
            // Images take their report from the enclosing image block, so an image element must
            // come between EPImageBlockStart and EPImageBlockEnd.
            this.report = reportPage.getCurImageReport();

            try
            {
                this.imageIndex = inputRecord.readCompressedShort();
            }
            catch (IOException e)
            {
                return false;
            }
            if (!this.initImage(inputRecord, reportPage))
            {
                return false;
            }

            // Observers are told only when the report now returns this very object for its index,
            // not merely when addImage ran.
            this.report.addImage(this);

            if (this.report.getNthImage(this.imageIndex) == this)
            {
                reportPage.updateObservers();
            }

            return true;
        }

        abstract boolean initImage(TSLVRecord inputRecord, ReportPage reportPage);

        /** Draws the image with a specified bounding box rectangle. */

        public abstract void drawImage(Graphics2D g, Twips logUnits, int tXOrigin, int tYOrigin, int tWidth, int tHeight);

        /**
         * Always returns true, so further updates keep coming. Observers are refreshed only when
         * the full image is available.
         */
        public boolean imageUpdate(Image image_, int infoFlags, int x, int y, int width, int height)
        {
            if ((infoFlags & ImageObserver.ALLBITS) != 0)
            {
                this.reportPage.updateObservers();
                return true;
            }

            return true;
        }
    }

    /** Superclass of EPDIB and EP_JPEG_GIF_PNG. */

    private static abstract class EP_BitmapImage extends EP_Image
    {
        /** The image this bitmap contains. */

        SoftReference<Image> imageCache = null;

        /** The width in pixels of the raw image. */

        int pImageWidth;

        /** The height in pixels of the raw image. */

        int pImageHeight;

        /**
         * Recreates the Image this bitmap represents, and returns the result
         * (null if it can't be created).
         */

        protected abstract Image recreateImage();

        /**
         * Returns the image that this bitmap represents, recreating it when the
         * cached one has been discarded.
         */

        private Image getImage()
        {
            // The decoded image is held only softly, so the collector may drop it under memory
            // pressure. The raw bytes stay, and the image is rebuilt on the next draw. A null
            // result is never cached, so each draw retries.
            if (this.imageCache != null)
            {
                Object imageObj = this.imageCache.get();
                if (imageObj != null)
                {
                    return (Image) imageObj;
                }
            }

            Image image = this.recreateImage();
            if (image != null)
            {
                this.imageCache = new SoftReference<Image>(image);
            }

            return image;
        }

        public void drawImage(Graphics2D g, Twips logUnits, int tXOrigin, int tYOrigin, int tWidth, int tHeight)
        {
            Image image = getImage();
            if (image != null)
            {
                int pX = logUnits.toNPixels(tXOrigin);
                int pY = logUnits.toNPixels(tYOrigin);
                // Width and height are taken as the difference of converted edges rather than by
                // converting the length, so neighbouring objects share pixel edges despite
                // rounding. For example, if 0 to 1440 twips maps to pixels 0 to 96, an object at
                // 1440 starts at exactly 96.
                int pWidth = logUnits.toNPixels(tXOrigin + tWidth) - pX;
                int pHeight = logUnits.toNPixels(tYOrigin + tHeight) - pY;

                // Draw with the quality rendering hint, then restore the previous hint.

                Object savedRenderingHint = g.getRenderingHint(RenderingHints.KEY_RENDERING);
                // An unset hint reads back as null. The default is substituted so the restore
                // below always passes a real value.
                if (savedRenderingHint == null)
                {
                    savedRenderingHint = RenderingHints.VALUE_RENDER_DEFAULT;
                }
                g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

                // This object is the observer, so an image that is still loading triggers
                // updateObservers() through imageUpdate once all its bits arrive.
                g.drawImage(image, pX, pY, pWidth, pHeight, this);
                g.setRenderingHint(RenderingHints.KEY_RENDERING, savedRenderingHint);
            }

        }
    }

    /** A dib image. */

    private static class EPDIB extends EP_BitmapImage
    {
        /** The dib image data. */

        private byte[] imageData = null;

        protected Image recreateImage()
        {
            try
            {
                if (this.imageData == null)
                {
                    return null;
                }

                DeviceIndependentBitmap dib = new DeviceIndependentBitmap(this.imageData);
                if (dib == null)
                {
                    return null;
                }

                // The pixel size is filled in as a side effect of decoding, so it stays 0 until
                // the image is first created. The same holds in EP_JPEG_GIF_PNG.
                this.pImageWidth = dib.getWidth();
                this.pImageHeight = dib.getHeight();

                return dib.getImage();
            }
            catch (IOException e)
            {
                return null;
            }
        }

        boolean initImage(TSLVRecord inputRecord, ReportPage reportPage)
        {
            try
            {
                // The image bytes take the rest of the record, so they must be its last field.
                this.imageData = inputRecord.readRemainingBytes();
                return true;
            }
            catch (IOException e)
            {
                return false;
            }
        }
    }

    /** A JPEG/GIF/PNG image. */

    private static class EP_JPEG_GIF_PNG extends EP_BitmapImage
    {
        /**
         * The JPEG/GIF/PNG data, from which the image is recreated when needed.
         */

        private byte[] imageData = null;

        /**
         * Recreates the Image this bitmap represents from the imageData, and returns
         * the result (null if it can't be created).
         */

        protected Image recreateImage()
        {
            if (this.imageData == null)
            {
                return null;
            }

            Image image = Toolkit.getDefaultToolkit().createImage(this.imageData);

            // Block until the image has been fully loaded.
            image = this.waitForImage(image);
            if (image != null)
            {
                this.pImageWidth = image.getWidth(this);
                this.pImageHeight = image.getHeight(this);
            }

            return image;
        }

        boolean initImage(TSLVRecord inputRecord, ReportPage reportPage)
        {
            // The version is updated before reading, so it is raised even if the read then fails.
            // The same order holds for the metafile.
            reportPage.updatePEVersionN(2816);
            try
            {
                this.imageData = inputRecord.readRemainingBytes();
                return true;
            }
            catch (IOException e)
            {
                return false;
            }
        }

        /**
         * Waits for an image to be created.
         *
         * @param image_ The image to wait for.
         * @return The image, or null if loading it was aborted.
         */

        private Image waitForImage(Image image_)
        {
            // Create an observer for the image.
            ImageObserver observer = new ImageObserver()
            {
                // Runs on the image loading thread. It wakes the waiting loop once the image is
                // complete or aborted, and returns true so later updates keep arriving.
                public boolean imageUpdate(Image i, int infoFlags, int x, int y, int width, int height)
                {
                    // Wake anybody waiting for the image.
                    synchronized (EP_JPEG_GIF_PNG.this)
                    {
                        if ((infoFlags & (ImageObserver.ALLBITS | ImageObserver.ABORT)) != 0)
                        {
                            EP_JPEG_GIF_PNG.this.notify();
                        }
                    }
                    return true;
                }
            };

            // Prepare the image for rendering.
            if (Toolkit.getDefaultToolkit().prepareImage(image_, -1, -1, observer))
            {
                // Check to see if the image is ok.
                int status = Toolkit.getDefaultToolkit().checkImage(image_, -1, -1, observer);

                if ((status & ImageObserver.ALLBITS) != 0)
                {
                    return image_;
                }
            }
            else
            {
                // The image is still loading.
                while (true)
                {
                    // The status check and the wait share the lock that the observer takes before
                    // notify(), so a notification cannot land between the check and wait() and be
                    // lost. An interrupt is swallowed and the loop simply checks again.
                    synchronized (this)
                    {
                        // Wait for the image to come in.
                        int status = Toolkit.getDefaultToolkit().checkImage(image_, -1, -1, observer);

                        if ((status & ImageObserver.ALLBITS) != 0)
                        {
                            return image_;
                        }
                        else if ((status & ImageObserver.ABORT) != 0)
                        {
                            return null;
                        }
                        try
                        {
                            this.wait();
                        }
                        catch (InterruptedException e)
                        {
                            // Ignore.
                        }
                    }
                }
            }
            return null;
        }
    }

    /** A JPEG image. */

    private static class EPJPEG extends EP_JPEG_GIF_PNG
    {
    }

    /** A PNG image. */

    private static class EPPNG extends EP_JPEG_GIF_PNG
    {
    }

    /** Superclass of metafile images such as EPEnhancedMetafile. */

    private static abstract class EP_MetafileImage extends EP_Image
    {
        boolean renderable;

        private EP_MetafileImage()
        {
            // Starts as renderable. Subclasses overwrite this from what they read.
            this.renderable = true;
        }

        public boolean canBeRendered()
        {
            return this.renderable;
        }
    }

    /** An Enhanced Metafile. */

    private static class EPEnhancedMetafile extends EP_MetafileImage
    {
        /** The metafile. */

        private Metafile metafile;

        boolean initImage(TSLVRecord inputRecord, ReportPage reportPage)
        {
            reportPage.updatePEVersionN(2336);

            try
            {
                TSLVRecord recordCopy = null;

                this.metafile = new Metafile(inputRecord.readRemainingBytes());
                // Renderability comes from the parsed metafile itself, not from the element kind.
                this.renderable = this.metafile.canBeRendered();
            }
            catch (IOException e)
            {
                return false;
            }

            return true;
        }

        /**
         * Save the metafile to a file.
           */

        private void saveMetafile(String fileName, byte[] metafileBytes)
        {
            try
            {
                OutputStream out = new FileOutputStream(fileName);
                out.write(metafileBytes);
                out.close();
            }
            catch (Exception e)
            {
                System.err.println("Exception saving image #" + this.imageIndex + ":");
                e.printStackTrace();
            }
        }

        public void drawImage(Graphics2D g, Twips logUnits, int tXOrigin, int tYOrigin, int tWidth, int tHeight)
        {
            int pX = logUnits.toNPixels(tXOrigin);
            int pY = logUnits.toNPixels(tYOrigin);
            int pWidth = logUnits.toNPixels(tXOrigin + tWidth) - pX;
            int pHeight = logUnits.toNPixels(tYOrigin + tHeight) - pY;

            // If there is no metafile, draw a little outline box instead.

            if (this.metafile == null)
            {
                g.setColor(Color.lightGray);
                g.drawRect(pX, pY, pWidth, pHeight);

                g.setFont(new Font("Dialog", Font.ITALIC, 10));
                g.drawString("Metafile", pX + 5, pY + 15);
            }
            else
            {
                // Rendering happens on a copy, so the antialiasing hint and any state the renderer
                // changes stay out of the caller's Graphics. The copy is disposed in finally, even
                // when rendering fails.
                g = (Graphics2D) g.create();
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                try
                {
                    metafile.renderAnisotropically(g, new Rectangle(pX, pY, pWidth, pHeight));
                }
                catch (ThreadDeath threadDeath)
                {
                    throw threadDeath;
                }
                catch (Throwable t)
                {
                    System.err.println("Exception rendering metafile #" + this.imageIndex + ":");
                    t.printStackTrace();
                }
                finally
                {
                    g.dispose();
                }
            }
        }
    }

    /** The start of a list of the nodeIDs of totallers in the current report. */

    private static class EPTotallerNodeIDsStart extends EP_Object
    {
    }

    /** The end of a list of the nodeIDs of totallers in the current report.     */

    private static class EPTotallerNodeIDsEnd extends EP_Object
    {
    }

    /**
     * An element describing a totaller node ID.
     */

    private static class EPTotallerNodeID extends EP_Object
    {
        /** Returned by getLogicalGroupPath(). */

        private int[] logicalGroupPath;

        /** Returned by getGroupName(). */

        private String groupName;

        /** Returns the logical group path, for use by a totaller. */

        public int[] getLogicalGroupPath()
        {
            return logicalGroupPath;
        }

        /** Returns the name of the group. */

        public String getGroupName()
        {
            return groupName;
        }

        public boolean init(TSLVRecord inputRecord, ReportPage reportPage)
        {
            try
            {
                int groupLevel = inputRecord.readCompressedShort();
                // A group level of 0 gives an empty path. Otherwise the path holds exactly as many
                // ints as the record declares.
                this.logicalGroupPath = new int[groupLevel];
                for (int i = 0; i < groupLevel; i++)
                {
                    this.logicalGroupPath[i] = inputRecord.readCompressedInt();
                }
                this.groupName = inputRecord.readUTF8String();
            }
            catch (IOException e)
            {
                return false;
            }

            // Registered with the current report only after the path and name were read
            // completely.
            reportPage.getCurReport().addTotallerNodeID(this);

            return true;
        }
    }
}
