package com.torvevia.priterio.viewer.core;
import com.dranetor.Utilities.HexString;
import com.dranetor.Utilities.Twips;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
* Server message that builds up the state of a particular
* server-rendered page, a la the Embedded Page (EP) API.
*/
public class ReportPage extends ServerMessage {



  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Abbreviations
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  private static final boolean saveMetafiles = false;
  private static final boolean testSortControls = false;

  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Helper class definitions
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  private abstract static class EP_MetafileImage extends EP_Image {
    boolean renderable = true;

    /* Whether the metafile is assumed to be usable.  The flag starts out
     * true; a metafile that cannot be rendered needs a bitmap instead.
     */
    public boolean canBeRendered() { return renderable; }
  }


  /**
   * Reads a style and a colour from its record and registers itself with the page on success.
   */
  private static class EPGridLine extends EP_Object {



    /////////////////////////////////////////////////////////////////////////////////////////
    ///////////
    ///////////       Grid line definitions
    ///////////
    /////////////////////////////////////////////////////////////////////////////////////////
    private int style;
    private Color colour;

    // Styles
    public static final int noLine = 0;
    /**
     * The style read in init is stored as is and never checked against these values.
     */
    public static final int singleLine = 1;
    public static final int doubleLine = 2;
    public static final int dashedLine = 3;
    public static final int dottedLine = 4;

    public int getStyle() { return style; }
    public Color getColour() { return colour; }



    /////////////////////////////////////////////////////////////////////////////////////////
    ///////////
    ///////////       EP_Object implementation
    ///////////
    /////////////////////////////////////////////////////////////////////////////////////////

    public boolean init(TSLVRecord record, ReportPage page) {
      // Called before the fields are read, so it takes effect even when the read below fails.
      page.updatePEVersionN(2048);
      try {
        style = record.readCompressedShort();
        colour = record.readColour();
      } catch (IOException e) {
        return false;
      }
      // Registered with the page only after both fields were read.
      page.addGridLine(this);
      return true;
    }
  }



  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Constants
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  // What can drill down on a given coordinate.
  public static final int canDrillDownOnNothing = 0;
  /**
   * getDrillDownType returns one of these values.
   */
  public static final int canDrillDownOnGroup = 1;
  public static final int canDrillDownOnGroupBackground = 2;
  public static final int canDrillDownOnChart = 3;
  public static final int canDrillDownOnMap = 4;
  public static final int canDrillDownOnSubreport = 5;
  public static final int canDrillDownOnOnDemandSubreport = 6;



  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Attributes
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  private final ReportDocument document;
  /**
   * Can change after construction through setPageNOffset, which shifts every page number reported.
   */
  private int pageNOffset;
  private final boolean inLastDocument;
  private EPPageStart mainPage;
  private EPPrinterInformation printerInformation;
  /**
   * The current report is always the last one added.
   */
  private final Vector<EP_ReportStart> reports = new Vector<>();
  private final Vector<EP_PageStart> pages = new Vector<>();
  private final Vector<EPObjectFormat> objectFormats = new Vector<>();
  private final Vector<EPFieldFormatStart> fieldFormats = new Vector<>();
  private final Vector<EPFontColour> fontColours = new Vector<>();
  private final Vector<EPAdornment> adornments = new Vector<>();
  private final Vector<EPGridLine> gridLines = new Vector<>();
  /**
   * These hold the record currently being built while the page's records stream in.
   */
  private EPSectionStart curSection;
  private EPOnDemandSubreportInstanceStart curODSubreport;
  private EP_FormattedText curFormattedText;
  private EPCrossTabInstanceStart curCrossTab;
  private EP_ReportStart curImageReport;
  private boolean missingNeededBitmap;
  private final Vector<E_Object> disposables = new Vector<>();

  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Construction
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  /**
  * Constructor.
  */
  public ReportPage(ReportClient reportClient_, JobObserver jobObserver_, ReportDocument document_, ReportChannel reportChannel_, int pageNOffset_, boolean inLastDocument_) {
    super("ReportPage", reportClient_, jobObserver_, reportChannel_);
    document = document_;
    pageNOffset = pageNOffset_;
    inLastDocument = inLastDocument_;
  }



  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Logging
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  /**
  * Returns a short string that describes the contents of this message.
  */
  public String toString() {
    
    // Null main page gives "<?>". Otherwise: page number, then three flags. Each flag is "i" when
    // its first test holds, "c" when its fallback test holds, and "?" when neither does.
    return (mainPage == null ? "<?>" : ("<" + getPageN() + ", " + (hasPlaceholders() ? "i" : hasContent() ? "c" : "?") + ", " + (isMissingPageCount() ? "i" : hasContent() ? "c" : "?") + ", " + (isMissingNeededBitmap() ? "i" : isFinished() ? "c" : "?") + ">"));
  }

  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Content typing
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  /**
  * Returns whether you can safely request information about the content of this page.
  */
  public boolean hasContent() {
    // Many accessors treat a missing main page as "no content" and return null, 0, 1 or false.
    return (super.hasContent()) && (mainPage != null);
  }

  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Drawing
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  /**
  * Full page rendering.
  */
  public void draw(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, Rectangle tClip) {
    
    if (mainPage == null) return;
    mainPage.draw(g, twips, tXOrigin, tYOrigin, tClip);
  }

  /**
   * Integer arithmetic multiplies before dividing so nothing is lost to truncation: 1500 * 150 /
   * 1000 = 225, and the height below is 2300 * 150 / 1000 = 345.
   */
  private static final int tSortControlWidth = 1500 * 150 / 1000;
  private static final int tSortControlHeight = 2300 * 150 / 1000;

  /**
   * Sort control rendering.
   * @param g  The graphics context to which we render.
   * @param twips  The Twips object.
   * @param tXOrigin  The ideal x ordinate of the upper left corner.
   * @param tYOrigin  The ideal y ordinate of the upper left corner.
   * @param nextInteractiveSort  The next interactive sort.
   * @param tClip  The clip rectangle.
   */
  public void drawSortControls(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, SortSpecification nextInteractiveSort, Rectangle tClip) {
    
    if (mainPage == null) return;
    mainPage.drawSortControls(g, twips, tXOrigin, tYOrigin, nextInteractiveSort, tClip);
  }

  /**
  * Part rendering.
  */
  public int getNParts() {
    // Zero without a main page, so a loop calling print over the parts does nothing.
    if (mainPage == null) return 0;
    return mainPage.getNParts();
  }

  public void print(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, int partN) {
    
    if (mainPage == null) return;
    mainPage.print(g, twips, tXOrigin, tYOrigin, partN);
  }

  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     General attributes
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  /**
   * Returns the page size. The page size includes the screen margin:<p>
   *  top margin + height + bottom margin<br>
   *  left margin + width + right margin
   */
  public Dimension getPageSize() {
    if (mainPage == null) {
      return null;
    }
    // Margins are included. Left 100 + width 1000 + right 100 gives 1200.
    return new Dimension(mainPage.getLeftMargin() + mainPage.getWidth() + mainPage.getRightMargin(),
         mainPage.getTopMargin() + mainPage.getHeight() + mainPage.getBottomMargin());
  }

  /** Returns the page margins. */
  public Insets getPageMargins() {
    if (mainPage == null) {
      return null;
    }
    // Insets take top, left, bottom, right in that order.
    return new Insets(mainPage.getTopMargin(), mainPage.getLeftMargin(), mainPage.getBottomMargin(),
      mainPage.getRightMargin());
  }

  /** Returns if the printer orientation is portrait. */
  public boolean isPortraitOrientation() {
    // Unlike its neighbours this does not guard against a missing main page, so call it only once
    // the main page is set.
    return mainPage.isPortraitOrientation();
  }

  /** Returns the page width. */
  public int getPageWidth() {
    if (mainPage == null) {
      return 0;
    }
    // Portrait takes the shorter design side and landscape the longer one, whichever way the
    // design stores them. Design 12240 x 15840 gives width 12240 in portrait and 15840 in
    // landscape.
    return isPortraitOrientation()
      ? Math.min(mainPage.getDesignWidth(), mainPage.getDesignHeight())
      : Math.max(mainPage.getDesignWidth(), mainPage.getDesignHeight());
   }
  
  
  public int getTotalPageWidth() {
    if (mainPage == null) {
      return 0;
    }
    // In portrait, a design narrower than it is tall uses the laid-out width; otherwise it uses
    // the design height. In landscape, the larger of laid-out width and design height wins.
    if(isPortraitOrientation()) {
    	if (mainPage.getDesignWidth() < mainPage.getDesignHeight()){
    		return mainPage.getWidth();
    	}
    	else {
    		return mainPage.getDesignHeight();
    	}
    } else
    	return Math.max(mainPage.getWidth(), mainPage.getDesignHeight());
}

  /** Returns the page height. */
  public int getPageHeight() {
    if (mainPage == null) {
      return 0;
    }
    // Mirrors getPageWidth: portrait takes the longer design side, landscape the shorter one.
    return isPortraitOrientation()
       ? Math.max(mainPage.getDesignWidth(), mainPage.getDesignHeight())
       : Math.min(mainPage.getDesignWidth(), mainPage.getDesignHeight());
  }

  /** Returns the design margins in pixels. */
  public Insets getDesingMargins() {
    Insets twipsMargins = getDesignMarginsInTwips();
    if (twipsMargins == null) {
      return null;
    }
    return Twip.toNPixels(null, twipsMargins);
  }

  /** Returns the design margins in twips. */
  public Insets getDesignMarginsInTwips() {
    // Reads the main page directly, so the main page must already be set.
    return new Insets(mainPage.getDesignTopMargin(), mainPage.getDesignLeftMargin(),
          mainPage.getDesignBottomMargin(), mainPage.getDesignRightMargin());
  }

  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Page number methods
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  /**
   * Returns the document the page is part of.
   * @return The document the page is part of.
   */
  public ReportDocument getDocument() {
    return document;
  }


  public int getPageNOffset() { return pageNOffset; }



  public void setPageNOffset(int pageNOffset_) { pageNOffset = pageNOffset_; }


  /**
   * Absolute page number across documents. Offset 10 and document page 3 give 13; before the main
   * page arrives this is offset + 1.
   */
  public int getPageN() { return pageNOffset + getDocPageN(); }

  public int getLastPageN() { return pageNOffset + getLastDocPageN(); }



  /**
   * True only for the last page of the last document.
   */
  public boolean isLastPage() { return inLastDocument && isLastDocPage(); }

  public boolean isLastPageNKnown() { return inLastDocument && isLastDocPageNKnown(); }



  public boolean isMissingPageCount() { return mainPage != null && mainPage.isMissingPageCount(); }

  public boolean hasPlaceholders() { return mainPage != null && mainPage.hasPlaceholders(); }



  public int getDocPageN() {
    // Defaults to page 1 until the main page has been received.
    if (mainPage == null) return 1;
    return mainPage.getPageN();
  }

  public int getLastDocPageN() {
    if (mainPage == null) return 1;
    return mainPage.getLastPageN();
  }




  public boolean isLastDocPage() { return mainPage != null && mainPage.isLastPage(); }


  public boolean isLastDocPageNKnown() { return mainPage != null && mainPage.isLastPageNKnown(); }



  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Searching methods
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  public Rectangle findGroup(ReportGroup group, boolean mustFindGroupHeader) {
    if (mainPage == null) return null;
    return mainPage.findGroup(group, mustFindGroupHeader);
  }

  public Rectangle findString(String searchString, int lastSearchInstanceN) {
    if (mainPage == null) return null;
    // The ignore count travels in a one-element array; the array is dropped after the call, so
    // only the rectangle reaches the caller.
    int nInstancesToIgnore[] = new int[1];
    nInstancesToIgnore[0] = lastSearchInstanceN;
    return mainPage.findString(searchString, nInstancesToIgnore);
  }

  public Rectangle findSection(int sectionN) {
    if (mainPage == null) return null;
    return mainPage.findSection(sectionN);
  }



  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Interactive sorts
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  public SortSpecification getInteractiveSort(Point tPoint) {
    if (mainPage == null) return null;
    // tPoint must not be null.
    return mainPage.getInteractiveSort(tPoint.x, tPoint.y);
  }

  public boolean isCurInteractiveSort(SortSpecification interactiveSort) {
    if (mainPage == null) return false;
    return mainPage.isCurInteractiveSort(interactiveSort);
  }

  public int getDrillDownType(Point tPoint) {
    // With no main page nothing on the page can be drilled into.
    if (mainPage == null) return canDrillDownOnNothing;
    return mainPage.getDrillDownType(tPoint.x, tPoint.y);
  }

  public ReportGroup findDrillDownGroup(Point tPoint) {
    if (mainPage == null) return null;
    return mainPage.findDrillDownGroup(tPoint.x, tPoint.y);
  }

  public SubreportID findSubreportID(Point tPoint) {
    if (mainPage == null) return null;
    return mainPage.findSubreportID(tPoint.x, tPoint.y);
  }

  private int nextInstanceID = 0;

  /**
   * Post-increment hands out 0, 1, 2, ...; IDs are unique only within this page object.
   */
  int getNextOnDemandSubreportInstanceID() { return nextInstanceID++; }

  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Field methods
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  public void buildReportFieldList(Hashtable<String, ReportField> fields) {
    // Only the first report's fields are collected; with no reports this does nothing.
    if (getNReports() > 0) getNthReport(0).buildReportFieldList(fields);
  }

  public String findTooltip(Point tPoint) {
    if (mainPage == null) return null;
    return mainPage.findTooltip(tPoint.x, tPoint.y);
  }

  public boolean hasHyperlink(Point tPoint) {
    if (mainPage == null) return false;
    return mainPage.hasHyperlink(tPoint.x, tPoint.y);
  }

  public String getHyperlinkText(Point tPoint) {
    if (mainPage == null) return null;
    return mainPage.getHyperlinkText(tPoint.x, tPoint.y);
  }

  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Miscellaneous methods
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  public void setMainPage(EPPageStart page) { mainPage = page; }



  public void setPrinterInformation(EPPrinterInformation printerInformation_) { printerInformation = printerInformation_; }



  public void addReport(EP_ReportStart report) { reports.addElement(report); }


  /**
   * lastElement throws NoSuchElementException while no report has been added; the same holds for
   * getCurPage and getCurFieldFormat.
   */
  public EP_ReportStart getCurReport() { return reports.lastElement(); }


  public int getNReports() { return reports.size(); }


  public EP_ReportStart getNthReport(int reportN) { return reports.elementAt(reportN); }



  public void addPage(EP_PageStart page) { pages.addElement(page); }


  public EP_PageStart getCurPage() { return pages.lastElement(); }


  public int getNPages() { return pages.size(); }


  public EP_PageStart getNthPage(int pageN) { return pages.elementAt(pageN); }



  public void addObjectFormat(EPObjectFormat objectFormat) { objectFormats.addElement(objectFormat); }


  public int getNObjectFormats() { return objectFormats.size(); }


  public EPObjectFormat getNthObjectFormat(int objectFormatN) { return objectFormats.elementAt(objectFormatN); }



  public void addFieldFormat(EPFieldFormatStart fieldFormat) { fieldFormats.addElement(fieldFormat); }


  public int getNFieldFormats() { return fieldFormats.size(); }


  public EPFieldFormatStart getNthFieldFormat(int fieldFormatN) { return fieldFormats.elementAt(fieldFormatN); }


  public EPFieldFormatStart getCurFieldFormat() { return fieldFormats.lastElement(); }



  public void addFontColour(EPFontColour fontColour) { fontColours.addElement(fontColour); }


  public int getNFontColours() { return fontColours.size(); }


  public EPFontColour getNthFontColour(int fontColourN) { return fontColours.elementAt(fontColourN); }



  public void addAdornment(EPAdornment adornment) { adornments.addElement(adornment); }


  public int getNAdornments() { return adornments.size(); }


  public EPAdornment getNthAdornment(int adornmentN) { return adornments.elementAt(adornmentN); }



  public void addGridLine(EPGridLine gridLine) { gridLines.addElement(gridLine); }


  public int getNGridLines() { return gridLines.size(); }


  public EPGridLine getNthGridLine(int gridLineN) { return gridLines.elementAt(gridLineN); }



  public EPSectionStart getCurSection() { return curSection; }


  public void setCurSection(EPSectionStart section) { curSection = section; }



  public EPOnDemandSubreportInstanceStart getCurODSubreport() { return curODSubreport; }


  public void setCurODSubreport(EPOnDemandSubreportInstanceStart odSubreport) { curODSubreport = odSubreport; }



  public EP_FormattedText getCurFormattedText() { return curFormattedText; }


  public void setCurFormattedText(EP_FormattedText formattedText) { curFormattedText = formattedText; }



  public EPCrossTabInstanceStart getCurCrossTab() { return curCrossTab; }


  public void setCurCrossTab(EPCrossTabInstanceStart crossTab) { curCrossTab = crossTab; }



  public void setCurImageReport(int reportN) {
    // A negative index clears the image report; an index at or past the report count throws
    // ArrayIndexOutOfBoundsException.
    if (reportN >= 0) curImageReport = reports.elementAt(reportN);
    else curImageReport = null;
  }

  public EP_ReportStart getCurImageReport() { return curImageReport; }



  /**
   * Once set, the flag makes later calls return at once. Only metafile images are checked, and the
   * scan stops at the first one that cannot be rendered.
   */
  public void checkIfMissingNeededBitmap(EP_ReportStart report) {
    if (missingNeededBitmap) return;
    int nImages = report.getNImages();
    for (int imageN = 0; imageN < nImages; imageN++) {
      EP_Image image = report.getNthImage(imageN);
      if ((image instanceof EP_MetafileImage)
        && (!((EP_MetafileImage) image).canBeRendered())) { // Should be a needed bitmap
        missingNeededBitmap = true;
        break;
      }
    }
  }


  public boolean isMissingNeededBitmap() { return missingNeededBitmap; }



  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Message processing
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  boolean processRecord(CoreRecord record) {
    // The base class gets the first chance at every record; if it consumed the record, nothing
    // more is done here.
    if (super.processRecord(record)) return true;
    // A null record ends the message.
    if (record == null) {
      // An empty reportPage is a bad thing.
      if ((!hasContent()) && (!wasCancelled())) {
        reset();
        return false;
      }
      // Make sure all pages are ready
      Enumeration<EP_PageStart> e = pages.elements();
      while (e.hasMoreElements()) {
        EP_PageStart page = e.nextElement();
        page.setPageReady(true);
        page.setPageFinished(true);
      }
      if (getRequest() != null) getRequest().end();
      return true;
    } else if (record instanceof TSLVRecord) {
      instantiateEPSubclass((TSLVRecord) record);
      return true;
    } else return false;
  }

  /**
   * Each failure path (unknown tag, failed construction, failed init) logs to stderr and returns
   * null. Objects such as grid lines register themselves with the page during init, so callers may
   * ignore the result.
   */
  private EP_Object instantiateEPSubclass(TSLVRecord record) {
    String className = EP_Object.getClassName(record.tag);
    if (className == null) {
      // The raw tag is printed as four hex digits.
      System.err.println("Ignoring unknown EP record with tag = 0x" + HexString.to4HexDigits(record.rawTag) + ".");
      return null;
    }
    EP_Object object = EP_Object.newEPSubclass(record.tag);
    if (object == null) {
      System.err.println("Couldn't instantiate an '" + className + "' object.");
      return null;
    }
    if (!object.init(record, this)) {
      System.err.println("Couldn't initialize an '" + className + "' object.");
      return null;
    }
    return object;
  }

  /**
   * Reads a record nested inside the given record, and instantiates an object representing it.
   */
  EP_Object readNestedRecord(TSLVRecord record) throws IOException {
    // Reads exactly one subrecord from the record's payload. An empty payload throws EOFException;
    // an unusable subrecord returns null instead.
    TSLVInputStream tslvInStream = new TSLVInputStream(record.getInputStream());
    TSLVRecord subrecord = new TSLVRecord();
    if (!tslvInStream.readTSLVRecord(subrecord)) throw new EOFException();
    return instantiateEPSubclass(subrecord);
  }



  public void addDisposable(E_Object disposable) { disposables.addElement(disposable); }

  /**
   * Disposes the registered objects in the order they were added.
   */
  public void dispose() {
    Enumeration<E_Object> e = disposables.elements();
    while (e.hasMoreElements()) {
      E_Object disposable = e.nextElement();
      disposable.dispose();
    }
  }

  /**
   * Returns the name of the ReportPage in use.
   */
  String getConsumerName() { return "ReportPage #" + consumerN; }
}
