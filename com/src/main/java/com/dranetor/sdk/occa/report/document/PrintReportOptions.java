package com.dranetor.sdk.occa.report.document;

import java.awt.Dimension;
import java.util.Vector;

import javax.print.attribute.standard.MediaTray;

/**
 * This class holds the options used when printing a report.
 */
public class PrintReportOptions
{
    /**
     * The defaults differ from PrintOptions: center starts true here but false there, and copies
     * start at 1 and collated at true.
     */
    private String printerName;
    private PaperSize paperSize = PaperSize.useDefault;
    private PaperSource paperSource = PaperSource.auto;
    private PrinterDuplex printerDuplex = PrinterDuplex.useDefault;
    private String jobTitle;
    private int numberOfCopies = 1;
    private boolean collated = true;

    private IPrintOptions.ScaleOptionType m_scaleOption = IPrintOptions.ScaleOptionType.AlwaysScale;
    private boolean center = true;
    private boolean fitHorizontalPages = false;

    /**
     * Vector is used untyped, so each element is cast to PageRange when it is read back.
     */
    private final Vector reportPrinterPageRanges = new Vector();
    private MediaTray selectedTray = null;
    private Dimension paperDimension = null;
    private boolean m_UsePrinterDefaultCollationOption = false;


    /**
     * This class encapsulates one range of pages that will be printed.
     */
    public static final class PageRange
    {
        /**
         * The first page in this range, inclusive.
         */
        public final int start;
        /**
         * The last page in this range, inclusive
         */
        public final int end;


        /**
         * Returns true if all of other's fields are equal to this object's fields.
         */
        public boolean equals( Object other )
        {
            if( other == this )
            {
                return true;
            }

            if( !( other instanceof PageRange ) )
            {
                return false;
            }

            PageRange otherPageRange = (PageRange) other;

            return otherPageRange.start == start && otherPageRange.end == end;
        }


        /**
         * @return the concatenation of the start and end indices of this object.
         */
        public int hashCode()
        {
            // Packs start into the high bits and end into the low 16 bits. For example, a range of
            // 3 to 7 gives 3*65536+7 = 196615. Ranges whose end is 65536 or more can collide with
            // others, which hashCode allows.
            return ( start << 16 ) + end;
        }


        /**
         * String representation of this page range. start-end or just start if end is the same as start.
         */
        public String toString()
        {
            if( start == end )
            {
                return Integer.toString( start ); // One page only. "start" is page number
            }
            else
            {
                // Page range. The leading "" makes this concatenate to a string.
                return "" + start + "-" + end;
            }
        }


        /**
         * Create a new page range for the inclusive range [start..end]
         */
        public PageRange( int start_, int end_ )
        {
            start = start_;
            end = end_;
        }
    }


    /**
     * Returns the name of the printer
     */
    public String getPrinterName()
    {
        return printerName;
    }


    /**
     * Sets the printer name
     */
    public void setPrinterName( String printerName_ )
    {
        printerName = printerName_;
    }


    /**
     * returns the size of the paper to be printed
     */
    public PaperSize getPaperSize()
    {
        return paperSize;
    }


    /**
     * sets the size of the paper to be printed
     */
    public void setPaperSize( PaperSize paperSize_ )
    {
        paperSize = paperSize_;
    }


    /**
     * Gets the source of the paper to be printed.
     */
    public PaperSource getPaperSource()
    {
        return paperSource;
    }


    /**
     * Sets the source of the paper to be printed. Clears the selected media tray.
     */
    public void setPaperSource( PaperSource paperSource_ )
    {
        // The paper source and the media tray are mutually exclusive. Setting either one resets
        // the other, so whichever is set last takes effect.
        selectedTray = null;
        paperSource = paperSource_;
    }


    /**
     * Gets the printerDuplex of the paper to be printed.
     */
    public PrinterDuplex getPrinterDuplex()
    {
        return printerDuplex;
    }


    /**
     * Sets the printerDuplex of the paper to be printed.
     */
    public void setPrinterDuplex( PrinterDuplex printerDuplex_ )
    {
        printerDuplex = printerDuplex_;
    }


    public String getJobTitle()
    {
        return jobTitle;
    }


    public void setJobTitle( String jobTitle_ )
    {
        jobTitle = jobTitle_;
    }


    /**
     * Gets the number of printer page ranges.
     */
    public int getPrinterPageRangeCount()
    {
        return reportPrinterPageRanges.size();
    }


    /**
     * Returns the page range at the given index.
     */
    public PageRange getNthPrinterPageRange( int idx )
    {
        // Throws ArrayIndexOutOfBoundsException when idx is outside 0 to count-1.
        return (PageRange) reportPrinterPageRanges.get( idx );
    }


    /**
     * Adds the printer page range to the list of page ranges.
     */
    public void addPrinterPageRange( PageRange pageRange )
    {
        reportPrinterPageRanges.add( pageRange );
    }


    /**
     * removes a page range from the list of page ranges.
     * 
     * @param idx PrinterPageRange index
     */
    public void removeNthPrinterPageRange( int idx )
    {
        // Later ranges shift down by one index, so removing several ranges by ascending index
        // skips entries.
        reportPrinterPageRanges.remove( idx );
    }


    /**
     * clears the entire list of printer page ranges.
     */
    public void removeAllPrinterPageRanges()
    {
        reportPrinterPageRanges.clear();
    }


    /**
     * Gets the number of copies to print.
     */
    public int getNumberOfCopies()
    {
        return numberOfCopies;
    }


    /**
     * Sets the number of copies to print.
     */
    public void setNumberOfCopies( int numberOfCopies_ )
    {
        numberOfCopies = numberOfCopies_;
    }


    /**
     * Gets whether multiple copies will be collated.
     */
    public boolean getCollated()
    {
        return collated;
    }


    /**
     * Sets whether multiple copies will be collated.
     */
    public void setCollated( boolean collated_ )
    {
        collated = collated_;
    }


    /**
     * Returns the media tray selected for printing the report.
     * 
     * @return the MediaTray or null if none was selected.
     * 
     * @see javax.print.attribute.standard.MediaTray
     */
    public MediaTray getMediaTray()
    {
        return selectedTray;
    }


    /**
     * Defines a specific MediaTray to be used for the printing of the job. When this method is invoked the paper source will be reset to auto paper source.
     * 
     * @param selectedTray_ the MediaTray to be used for the printing of the report
     * 
     * @see javax.print.attribute.standard.MediaTray
     */
    public void setMediaTray( MediaTray selectedTray_ )
    {
        // Resetting to auto makes the explicit tray take priority over the paper source. A null
        // tray leaves both paper source and tray unselected.
        paperSource = PaperSource.auto;
        selectedTray = selectedTray_;
    }


    /**
     * Sets the ScaleOptionType option for the printed report. default value is "AlwaysScale".
     * 
     * @see IPrintOptions#setScaleOption
     */
    public void setScaleOption( IPrintOptions.ScaleOptionType scale )
    {
        m_scaleOption = scale;
    }


    /**
     * Returns the PageScaling option. this value defaults to "AlwaysScale"
     * 
     * @see IPrintOptions#setScaleOption
     */
    public IPrintOptions.ScaleOptionType getScaleOption()
    {
        return m_scaleOption;
    }


    /**
     * Sets whether this report should be centered on the page (horizontally) when it is printed. Default is true.
     * 
     * @see IPrintOptions#setCenter
     */
    public void setCenter( boolean _center )
    {
        center = _center;
    }


    /**
     * Gets whether this report should be centered on the page (horizontally) when it is printed.
     * 
     * @see IPrintOptions#getCenter
     */
    public boolean getCenter()
    {
        return center;
    }


    /**
     * Set whether the report uses multiple horizontal pages if necessary
     * 
     * @see IPrintOptions#setFitHorizontalPages
     */
    public void setFitHorizontalPages( boolean _fitHorizontalPages )
    {
        fitHorizontalPages = _fitHorizontalPages;
    }


    /**
     * Gets whether this report uses multiple horizontal pages
     * 
     * @see IPrintOptions#getFitHorizontalPages
     */
    public boolean getFitHorizontalPages()
    {
        return fitHorizontalPages;
    }


    /**
     * Gets whether this report should use a printer specific setting for collation
     */
    public boolean getUsePrinterDefaultCollationOption()
    {
        return m_UsePrinterDefaultCollationOption;
    }


    /**
     * Sets whether this report should use a printer specific setting for collation
     */
    public void setUsePrinterDefaultCollationOption( boolean _usePrinterDefaultCollationOption )
    {
        m_UsePrinterDefaultCollationOption = _usePrinterDefaultCollationOption;
    }


    /**
     * Sets the paper dimension.
     */
    public void setPaperDimension( Dimension paperDimension_ )
    {
        paperDimension = paperDimension_;
    }


    /**
     * Returns the paper dimension.
     */
    public Dimension getPaperDimension()
    {
        return paperDimension;
    }
}
