/*
 * Parses a server's stream of tag-length-value records into a tree of page objects, then answers
 * drawing, printing, search, drill-down, tooltip, hyperlink and sort queries against it.
 * processRecord hands each TSLVRecord to instantiateEPSubclass, which picks a nested class by tag
 * and calls its init. Each init reads its fields and links itself into the page's shared lists and
 * current pointers (report, page, section, field format, formatted text, cross-tab, image report).
 * Records must therefore arrive in nesting order, with definitions before the instances that index
 * them. Once a page-start record sets mainPage, the public queries delegate to it, and a null
 * record ends the message.
 */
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
import com.dranetor.DIBitmap.DeviceIndependentBitmap;
import com.dranetor.MetafileRenderer.Metafile;
import com.dranetor.Utilities.BoxDrawer;
import com.dranetor.Utilities.ColorUtil;
import com.dranetor.Utilities.DropShadowDrawer;
import com.dranetor.Utilities.EdgeDrawer;
import com.dranetor.Utilities.Environment;
import com.dranetor.Utilities.StringUtil;
import com.torvevia.priterio.paragrapher.PFieldAlignment;
import com.torvevia.priterio.paragrapher.PFont;
import com.torvevia.priterio.paragrapher.PFormattedLine;
import com.torvevia.priterio.paragrapher.PFormattedNonStringField;
import com.torvevia.priterio.paragrapher.PFormattedParagraph;
import com.torvevia.priterio.paragrapher.PFormattedTabUnit;
import com.torvevia.priterio.paragrapher.PFormattedText;
import com.torvevia.priterio.paragrapher.PLogicalParagraphAlignment;
import com.torvevia.priterio.paragrapher.PLogicalTabAlignment;
import com.torvevia.priterio.paragrapher.PTabStop;
import com.torvevia.priterio.paragrapher.PTextElement;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.ImageObserver;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;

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
    /**
     * Starts true and is overwritten by EPEnhancedMetafile.initImage with Metafile.canBeRendered.
     * ImageList.getNthImage reads it to decide whether a bitmap in the same slot should be
     * returned instead. checkIfMissingNeededBitmap reads it to flag a slot that has no such
     * bitmap.
     */
    boolean renderable = true;

    /* Whether the metafile is assumed to be usable.  The flag starts out
     * true; a metafile that cannot be rendered needs a bitmap instead.
     */
    public boolean canBeRendered() { return renderable; }
  }


  /**
   * Grid line style definition for cross-tabs. Each record appends one entry to the page's
   * gridLines list, and EPGridLineInstance records later refer to it by its position there, so
   * definitions must come before the instances that use them.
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
     * The style read in init is handed unchanged to EdgeDrawer by EPGridLineInstance.draw. These
     * constants name the values 1 to 4, and 0 (noLine) is declared just above.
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
      // The version number is reported before any field is read, so the page records it even when
      // the read below fails and init returns false.
      page.updatePEVersionN(2048);
      try {
        // A compressed short style followed by a colour. A short record raises IOException here,
        // and the object is then never added to gridLines.
        style = record.readCompressedShort();
        colour = record.readColour();
      } catch (IOException e) {
        return false;
      }
      // Appending here fixes this grid line's index. EPGridLineInstance.init finds it again with
      // getNthGridLine, so a grid line record must precede every instance that names it.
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
   * Values 1 to 6 are returned by getDrillDownType in the instance classes.
   * EPPageStart.getDrillDownType turns canDrillDownOnGroup back into canDrillDownOnNothing when
   * the hit object is outside a group section or belongs to the group already shown.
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
   * Added to the page number inside the document to give the overall page number; see getPageN. It
   * can be changed later with setPageNOffset without reparsing.
   */
  private int pageNOffset;
  /**
   * Combined with the page's own last-page flags, so that only a page in the last document can
   * count as the last page overall.
   */
  private final boolean inLastDocument;
  /**
   * The EPPageStart that owns this page's sections. It stays null until that record is parsed, and
   * most public queries check it first, answering 0, 1, null or false instead.
   */
  private EPPageStart mainPage;
  /**
   * Stored by EPPrinterInformation.init; it holds the paper size and orientation the server sent.
   */
  private EPPrinterInformation printerInformation;
  /**
   * Report starts in arrival order. getCurReport returns the last one, so report objects, totaller
   * node IDs and sections read after a subreport start attach to that subreport.
   */
  private final Vector<EP_ReportStart> reports = new Vector<>();
  /**
   * Main page and subreport pages in arrival order. EPSubreportInstance looks up its page at
   * subreportPageIndex + 1, so a subreport index of 0 refers to the second entry.
   */
  private final Vector<EP_PageStart> pages = new Vector<>();
  /**
   * Object formats, field formats, font colours, adornments and grid lines are each referenced by
   * position in later records. Their order of arrival is therefore part of the format, and entries
   * are never removed.
   */
  private final Vector<EPObjectFormat> objectFormats = new Vector<>();
  private final Vector<EPFieldFormatStart> fieldFormats = new Vector<>();
  private final Vector<EPFontColour> fontColours = new Vector<>();
  private final Vector<EPAdornment> adornments = new Vector<>();
  private final Vector<EPGridLine> gridLines = new Vector<>();
  /**
   * The section that report object instances are added to. EPSectionStart sets it and EPSectionEnd
   * clears it, so instance records outside a section find null.
   */
  private EPSectionStart curSection;
  /**
   * Set by an on-demand subreport start and taken and cleared by the matching end record, which
   * reads its display text.
   */
  private EPOnDemandSubreportInstanceStart curODSubreport;
  /**
   * Target of paragraph, line, tab and text element records. Static text, formatted text instance
   * and on-demand subreport start records set it; their end records clear it.
   */
  private EP_FormattedText curFormattedText;
  /**
   * The cross-tab that area and grid line instance records attach to. EPCrossTabInstanceStart sets
   * it and EPCrossTabInstanceEnd takes it and clears it.
   */
  private EPCrossTabInstanceStart curCrossTab;
  /**
   * Report whose image list receives image records. It is set by an image block start and cleared
   * by the block end, so images must arrive inside a block.
   */
  private EP_ReportStart curImageReport;
  /**
   * Once checkIfMissingNeededBitmap sets this flag, nothing in this class clears it, and later
   * checks are skipped.
   */
  private boolean missingNeededBitmap;
  /**
   * Objects registered through addDisposable; dispose calls each one's dispose in registration
   * order.
   */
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
    // The name, client, observer and channel go to ServerMessage; this class keeps only the
    // document and the inputs for page numbering.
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
    
    // Gives '<?>' before a page-start record, otherwise '<pageN, a, b, c>'. Each slot is 'i' when
    // its problem holds, 'c' when the page has content (or, in the last slot, is finished), else
    // '?'. For example, finished page 3 with no placeholders, a page count and no missing bitmap
    // shows '<3, c, c, c>'.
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
    // Both the base message state and a parsed page-start record are required. Fonts and formats
    // may already be in the lists before the page-start arrives, but nothing can be drawn or
    // queried until mainPage exists.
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
    
    // Nothing is drawn until a page-start record has set mainPage. After that the page frame,
    // margins clip and sections are all drawn by EPPageStart.draw.
    if (mainPage == null) return;
    mainPage.draw(g, twips, tXOrigin, tYOrigin, tClip);
  }

  /**
   * 1500 * 150 / 1000 is 225 and 2300 * 150 / 1000 is 345, the same twip width and height that
   * getSortControlRectangle gives every sort control.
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
    
    // Sort controls are drawn in a separate pass from the page body, so a caller can redraw them
    // for a new hover state without repainting the content.
    if (mainPage == null) return;
    mainPage.drawSortControls(g, twips, tXOrigin, tYOrigin, nextInteractiveSort, tClip);
  }

  /**
  * Part rendering.
  */
  public int getNParts() {
    // Zero before the page-start record; otherwise the logical page width divided by the physical
    // width, rounded down, as computed in EPPageStart.getNParts.
    if (mainPage == null) return 0;
    return mainPage.getNParts();
  }

  /**
   * partN selects a horizontal slice of a page wider than the paper. A negative partN prints the
   * whole logical page, as EPPageStart.print shows.
   */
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
    // Null before the page-start record; otherwise the body size plus both margins on each axis.
    // For example, a 12000-twip wide body with 720 on each side gives 13440.
    if (mainPage == null) {
      return null;
    }
    return new Dimension(mainPage.getLeftMargin() + mainPage.getWidth() + mainPage.getRightMargin(),
         mainPage.getTopMargin() + mainPage.getHeight() + mainPage.getBottomMargin());
  }

  /** Returns the page margins. */
  public Insets getPageMargins() {
    if (mainPage == null) {
      return null;
    }
    // Insets take top, left, bottom, right in that order, so the margins are passed in that order
    // rather than the left-first order used elsewhere.
    return new Insets(mainPage.getTopMargin(), mainPage.getLeftMargin(), mainPage.getBottomMargin(),
      mainPage.getRightMargin());
  }

  /** Returns if the printer orientation is portrait. */
  public boolean isPortraitOrientation() {
    // Callers need a page-start record first, because mainPage is read here without the null check
    // the neighbouring queries make.
    return mainPage.isPortraitOrientation();
  }

  /** Returns the page width. */
  public int getPageWidth() {
    if (mainPage == null) {
      return 0;
    }
    // The design size may be stored either way round, so orientation picks the side. Portrait
    // takes the smaller as width and landscape the larger; for example, design 15840 x 12240 gives
    // 12240 in portrait.
    return isPortraitOrientation()
      ? Math.min(mainPage.getDesignWidth(), mainPage.getDesignHeight())
      : Math.max(mainPage.getDesignWidth(), mainPage.getDesignHeight());
   }
  
  
  /**
   * In portrait with a taller-than-wide design, the logical page width is returned, which can span
   * several printed parts. In portrait with a wider design, the design height stands for the
   * width. In landscape the larger of logical width and design height wins, so width 20000 and
   * design height 12240 give 20000.
   */
  public int getTotalPageWidth() {
    if (mainPage == null) {
      return 0;
    }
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
    // Mirrors getPageWidth: portrait takes the larger design side as height and landscape the
    // smaller, so 12240 x 15840 gives 15840 in portrait and 12240 in landscape.
    return isPortraitOrientation()
       ? Math.max(mainPage.getDesignWidth(), mainPage.getDesignHeight())
       : Math.min(mainPage.getDesignWidth(), mainPage.getDesignHeight());
  }

  /** Returns the design margins in pixels. */
  public Insets getDesingMargins() {
    // Converts the twip design margins to pixels through Twip.toNPixels, passing null as the first
    // argument.
    Insets twipsMargins = getDesignMarginsInTwips();
    if (twipsMargins == null) {
      return null;
    }
    return Twip.toNPixels(null, twipsMargins);
  }

  /** Returns the design margins in twips. */
  public Insets getDesignMarginsInTwips() {
    // Built from the design margins parsed in EPPageStart.init, or copied from the drawing margins
    // when the record was too short to carry them. mainPage must already be set.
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



  /**
   * Changing the offset renumbers getPageN and getLastPageN at once without touching the parsed
   * page.
   */
  public void setPageNOffset(int pageNOffset_) { pageNOffset = pageNOffset_; }


  /**
   * Offset plus the page number inside the document; for example, offset 10 and document page 3
   * give 13. Before the page-start record the document page counts as 1.
   */
  public int getPageN() { return pageNOffset + getDocPageN(); }

  /**
   * Same rule for the last page: offset plus the last page number in the document, with 1 standing
   * in before the page-start record.
   */
  public int getLastPageN() { return pageNOffset + getLastDocPageN(); }



  /**
   * The page counts as last overall only if its document is the last one and the page-start flag
   * bit 0x1 marked it last in that document.
   */
  public boolean isLastPage() { return inLastDocument && isLastDocPage(); }

  /**
   * True only for the last document when the page-start flag bit 0x2 says the last page number is
   * known.
   */
  public boolean isLastPageNKnown() { return inLastDocument && isLastDocPageNKnown(); }



  /**
   * False before the page-start record; otherwise flag bit 0x4 of the page-start record.
   */
  public boolean isMissingPageCount() { return mainPage != null && mainPage.isMissingPageCount(); }

  /**
   * False before the page-start record; otherwise flag bit 0x8 of the page-start record.
   */
  public boolean hasPlaceholders() { return mainPage != null && mainPage.hasPlaceholders(); }



  public int getDocPageN() {
    // One stands in for the page number until the page-start record is parsed, so getPageN then
    // returns offset + 1.
    if (mainPage == null) return 1;
    return mainPage.getPageN();
  }

  public int getLastDocPageN() {
    if (mainPage == null) return 1;
    return mainPage.getLastPageN();
  }




  /**
   * False until mainPage exists; afterwards the page-start flag 0x1.
   */
  public boolean isLastDocPage() { return mainPage != null && mainPage.isLastPage(); }


  public boolean isLastDocPageNKnown() { return mainPage != null && mainPage.isLastPageNKnown(); }



  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Searching methods
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  public Rectangle findGroup(ReportGroup group, boolean mustFindGroupHeader) {
    // Returns the location of the first section, in section order, whose group node matches the
    // group. The rectangle is in page coordinates that include the margins.
    if (mainPage == null) return null;
    return mainPage.findGroup(group, mustFindGroupHeader);
  }

  public Rectangle findString(String searchString, int lastSearchInstanceN) {
    if (mainPage == null) return null;
    // The one-element array lets nested searches share a countdown. Each match found while the
    // count is positive decrements it, and the match found once it reaches 0 is returned. So
    // lastSearchInstanceN 2 skips two matches and returns the third, counting at most one match
    // per object.
    int nInstancesToIgnore[] = new int[1];
    nInstancesToIgnore[0] = lastSearchInstanceN;
    return mainPage.findString(searchString, nInstancesToIgnore);
  }

  /**
   * sectionN indexes the page's sections list directly. An out-of-range value makes
   * Vector.elementAt throw ArrayIndexOutOfBoundsException.
   */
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
    // The point is in page twips including the margins. EPPageStart subtracts them before asking
    // sections from the deepest one up.
    return mainPage.getInteractiveSort(tPoint.x, tPoint.y);
  }

  public boolean isCurInteractiveSort(SortSpecification interactiveSort) {
    if (mainPage == null) return false;
    // True if any instance on the page holds a sort specification equal to the given one, as
    // judged by SortSpecification.equals.
    return mainPage.isCurInteractiveSort(interactiveSort);
  }

  public int getDrillDownType(Point tPoint) {
    if (mainPage == null) return canDrillDownOnNothing;
    // canDrillDownOnNothing before the page-start record; afterwards one of the six drill-down
    // constants chosen by EPPageStart.
    return mainPage.getDrillDownType(tPoint.x, tPoint.y);
  }

  public ReportGroup findDrillDownGroup(Point tPoint) {
    if (mainPage == null) return null;
    // Null when nothing drillable lies under the point or the hit group is the one already shown.
    return mainPage.findDrillDownGroup(tPoint.x, tPoint.y);
  }

  public SubreportID findSubreportID(Point tPoint) {
    if (mainPage == null) return null;
    // Only points over subreport or on-demand subreport instances yield an ID; anything else gives
    // null.
    return mainPage.findSubreportID(tPoint.x, tPoint.y);
  }

  /**
   * Counter shared by every subreport object instance on this page. Each
   * EP_SubreportObjectInstance.init takes the next value, so IDs follow record order starting at
   * 0.
   */
  private int nextInstanceID = 0;

  int getNextOnDemandSubreportInstanceID() { return nextInstanceID++; }

  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Field methods
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  public void buildReportFieldList(Hashtable<String, ReportField> fields) {
    // Only the report at index 0, the first report start read, contributes fields, and nothing is
    // added when no report start has arrived.
    if (getNReports() > 0) getNthReport(0).buildReportFieldList(fields);
  }

  public String findTooltip(Point tPoint) {
    if (mainPage == null) return null;
    // The tooltip of the topmost object under the point, or null when no object is there.
    return mainPage.findTooltip(tPoint.x, tPoint.y);
  }

  public boolean hasHyperlink(Point tPoint) {
    if (mainPage == null) return false;
    // False when no object lies under the point or its hyperlink text is null or empty.
    return mainPage.hasHyperlink(tPoint.x, tPoint.y);
  }

  public String getHyperlinkText(Point tPoint) {
    if (mainPage == null) return null;
    // The raw hyperlink text of the topmost object under the point, which may be null.
    return mainPage.getHyperlinkText(tPoint.x, tPoint.y);
  }

  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Miscellaneous methods
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  public void setMainPage(EPPageStart page) { mainPage = page; }



  /**
   * Only EPPrinterInformation.init calls this; a later printer record replaces an earlier one.
   */
  public void setPrinterInformation(EPPrinterInformation printerInformation_) { printerInformation = printerInformation_; }



  /**
   * Called from EP_ReportStart.init after a successful parse. Positions here are the report
   * numbers that image block start records pass to setCurImageReport.
   */
  public void addReport(EP_ReportStart report) { reports.addElement(report); }


  /**
   * Vector.lastElement throws NoSuchElementException when no report start has been read yet, so
   * report object, totaller node, section and instance records need one before them.
   */
  public EP_ReportStart getCurReport() { return reports.lastElement(); }


  public int getNReports() { return reports.size(); }


  /**
   * reportN indexes arrival order, so 0 is the first report start read.
   */
  public EP_ReportStart getNthReport(int reportN) { return reports.elementAt(reportN); }



  /**
   * Called from EP_PageStart.init before the page's own fields are parsed, so even a page whose
   * record later fails stays in the list.
   */
  public void addPage(EP_PageStart page) { pages.addElement(page); }


  /**
   * The page that sections and line or box instances attach to. Like getCurReport, it throws when
   * no page start has been read.
   */
  public EP_PageStart getCurPage() { return pages.lastElement(); }


  /**
   * Counts main and subreport pages together, which EPSubreportInstance uses to check that its
   * page has arrived.
   */
  public int getNPages() { return pages.size(); }


  public EP_PageStart getNthPage(int pageN) { return pages.elementAt(pageN); }



  /**
   * The position of each format in this list is the object format number that instances read with
   * readCompressedShort.
   */
  public void addObjectFormat(EPObjectFormat objectFormat) { objectFormats.addElement(objectFormat); }


  public int getNObjectFormats() { return objectFormats.size(); }


  /**
   * No bounds check; an index the server sends past the end throws from Vector.elementAt.
   */
  public EPObjectFormat getNthObjectFormat(int objectFormatN) { return objectFormats.elementAt(objectFormatN); }



  /**
   * Each field format start opens a new entry, and the format sub-records that follow attach to it
   * through getCurFieldFormat.
   */
  public void addFieldFormat(EPFieldFormatStart fieldFormat) { fieldFormats.addElement(fieldFormat); }


  public int getNFieldFormats() { return fieldFormats.size(); }


  public EPFieldFormatStart getNthFieldFormat(int fieldFormatN) { return fieldFormats.elementAt(fieldFormatN); }


  /**
   * Format sub-records such as EPNumericFormat attach to the last field format start read; without
   * one, lastElement throws.
   */
  public EPFieldFormatStart getCurFieldFormat() { return fieldFormats.lastElement(); }



  /**
   * The position of each entry in this list is the font colour number that paragraph elements,
   * field instances and subreport instances read.
   */
  public void addFontColour(EPFontColour fontColour) { fontColours.addElement(fontColour); }


  public int getNFontColours() { return fontColours.size(); }


  public EPFontColour getNthFontColour(int fontColourN) { return fontColours.elementAt(fontColourN); }



  /**
   * The position here is the adornment number read by report object instances and by line and box
   * instances.
   */
  public void addAdornment(EPAdornment adornment) { adornments.addElement(adornment); }


  public int getNAdornments() { return adornments.size(); }


  public EPAdornment getNthAdornment(int adornmentN) { return adornments.elementAt(adornmentN); }



  /**
   * The position here is the grid line number that EPGridLineInstance reads.
   */
  public void addGridLine(EPGridLine gridLine) { gridLines.addElement(gridLine); }


  public int getNGridLines() { return gridLines.size(); }


  public EPGridLine getNthGridLine(int gridLineN) { return gridLines.elementAt(gridLineN); }



  public EPSectionStart getCurSection() { return curSection; }


  /**
   * Set by EPSectionStart.init and cleared with null by EPSectionEnd.init.
   */
  public void setCurSection(EPSectionStart section) { curSection = section; }



  public EPOnDemandSubreportInstanceStart getCurODSubreport() { return curODSubreport; }


  /**
   * Set by an on-demand subreport start; set back to null by the end record once it has copied the
   * display text.
   */
  public void setCurODSubreport(EPOnDemandSubreportInstanceStart odSubreport) { curODSubreport = odSubreport; }



  public EP_FormattedText getCurFormattedText() { return curFormattedText; }


  /**
   * Passing null ends the current text block, so stray paragraph records that follow find no
   * target.
   */
  public void setCurFormattedText(EP_FormattedText formattedText) { curFormattedText = formattedText; }



  public EPCrossTabInstanceStart getCurCrossTab() { return curCrossTab; }


  /**
   * Cleared by EPCrossTabInstanceEnd after it keeps a reference of its own to the instance.
   */
  public void setCurCrossTab(EPCrossTabInstanceStart crossTab) { curCrossTab = crossTab; }



  /**
   * A negative reportN clears the current image report; any other value must index reports.
   * EPImageBlockStart passes the report number it read, and EPImageBlockEnd passes -1.
   */
  public void setCurImageReport(int reportN) {
    if (reportN >= 0) curImageReport = reports.elementAt(reportN);
    else curImageReport = null;
  }

  public EP_ReportStart getCurImageReport() { return curImageReport; }



  /**
   * Scans the report's image slots once per image block end. getNthImage already prefers a bitmap
   * over an unrenderable metafile, so an unrenderable EP_MetafileImage returned here means no
   * bitmap arrived for that slot.
   */
  public void checkIfMissingNeededBitmap(EP_ReportStart report) {
    // Once the flag is set, later blocks are not scanned again.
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


  /**
   * Shown as the last slot of toString; set only by checkIfMissingNeededBitmap.
   */
  public boolean isMissingNeededBitmap() { return missingNeededBitmap; }



  /////////////////////////////////////////////////////////////////////////////////////
  ///////////
  ///////////     Message processing
  ///////////
  /////////////////////////////////////////////////////////////////////////////////////

  boolean processRecord(CoreRecord record) {
    // The base class gets the first chance at every record, and only records it declines reach the
    // page-building code below.
    if (super.processRecord(record)) return true;
    // A null record marks the end of the incoming data for this message.
    if (record == null) {
      // An empty reportPage is a bad thing.
      if ((!hasContent()) && (!wasCancelled())) {
        reset();
        return false;
      }
      // Make sure all pages are ready
      Enumeration<EP_PageStart> e = pages.elements();
      // Pages whose end record never came are forced ready and finished. Drawing then stops
      // showing the loading label, and empty image slots show the missing-image text instead.
      while (e.hasMoreElements()) {
        EP_PageStart page = e.nextElement();
        page.setPageReady(true);
        page.setPageFinished(true);
      }
      // When a request is attached, its end method is called once all pages are marked.
      if (getRequest() != null) getRequest().end();
      return true;
    } else if (record instanceof TSLVRecord) {
      // The result is dropped because each init links its object into the page itself. A record
      // that fails is only logged, and processing continues with the next one.
      instantiateEPSubclass((TSLVRecord) record);
      return true;
    } else return false;
  }

  /**
   * Three steps, each logged to standard error and giving null on failure: look up a name for the
   * tag, create the matching nested class, then run its init.
   */
  private EP_Object instantiateEPSubclass(TSLVRecord record) {
    // getClassName returns null for tag 0 and for tags outside recordNames, so unknown tags stop
    // here before newEPSubclass is asked.
    String className = EP_Object.getClassName(record.tag);
    if (className == null) {
      // rawTag is printed as four hex digits for the log, while tag is what selects the class.
      System.err.println("Ignoring unknown EP record with tag = 0x" + HexString.to4HexDigits(record.rawTag) + ".");
      return null;
    }
    // For every named tag, 1 to 117, a class exists, with tags 109 to 117 getting EPIgnore. A null
    // result therefore only follows from a name and case list that have drifted apart.
    EP_Object object = EP_Object.newEPSubclass(record.tag);
    if (object == null) {
      System.err.println("Couldn't instantiate an '" + className + "' object.");
      return null;
    }
    // init decides success. Most classes link themselves into the page only after every field has
    // been read.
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
    // Wraps the outer record's remaining bytes in a new TSLV stream and reads exactly one
    // sub-record. Running out of data raises EOFException, while an unknown or failing sub-record
    // returns null, as in instantiateEPSubclass.
    TSLVInputStream tslvInStream = new TSLVInputStream(record.getInputStream());
    TSLVRecord subrecord = new TSLVRecord();
    if (!tslvInStream.readTSLVRecord(subrecord)) throw new EOFException();
    // The nested object's init runs with this page, so it links itself into page state exactly as
    // a top-level record would.
    return instantiateEPSubclass(subrecord);
  }



  /**
   * Registered objects are released together by dispose.
   */
  public void addDisposable(E_Object disposable) { disposables.addElement(disposable); }

  /**
   * Calls dispose on each registered object in the order they were added.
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

    /**
     * Behaves as EP_PageEnd; the separate class gives tag 10 its own type.
     */
    private static class EPPageEnd extends EP_PageEnd
    {
    }

    /**
     * Subreport page ends also mark the most recently added page ready and notify observers,
     * through EP_PageEnd.init.
     */
    private static class EPSubreportPageEnd extends EP_PageEnd
    {
    }

    /**
     * Uses the default EP_Object.init, so the end record reads nothing and changes no state. Later
     * format sub-records would still attach to the last field format start.
     */
    private static class EPFieldFormatEnd extends EP_Object
    {
    }

    /**
     * Reads nothing from the record; it only records itself as the common format of the current
     * field format.
     */
    private static class EPCommonFieldFormat extends EP_Object
    {
        public boolean init(TSLVRecord r, ReportPage page)
        {
            // getCurFieldFormat throws when no field format start has been read.
            page.getCurFieldFormat().setCommonFieldFormat(this);
            return true;
        }
    }

    private static class EPNumericFormat extends EP_Object
    {
        /**
         * Defaults to true for records without the optional flags byte, so such formats never
         * forbid clipping.
         */
        private boolean allowClipping = true;

        public boolean allowClipping()
        {
            return this.allowClipping;
        }

        public boolean init(TSLVRecord r, ReportPage page)
        {
            try
            {
                // The flags byte is optional; older, shorter records leave the default in place.
                if (r.getNRemainingBytes() > 0)
                {
                    int flags = r.readUnsignedByte();
                    // Bit 0x10 set allows clipping: flags 0x10 gives true and 0x00 gives false.
                    // EPFieldFormatStart.allowClipping then passes this on to field instances.
                    this.allowClipping = ((flags & 16) != 0);
                    page.updatePEVersionN(2128);
                }
            }
            catch (IOException e)
            {
                return false;
            }

            // Attached only after a successful read, so a truncated record leaves the current
            // field format without a numeric format.
            page.getCurFieldFormat().setNumericFormat(this);

            return true;
        }
    }

    private static class EPCurrencyFormat extends EP_Object
    {
		@Override
        public boolean init (TSLVRecord r, ReportPage page)
        {
            // Currency, date, time and date-time formats read nothing; they only register
            // themselves on the current field format.
            page.getCurFieldFormat().setCurrencyFormat (this);

            return true;
        }
    }

    private static class EPStringFormat extends EP_Object
    {
        /**
         * Indent used for the first line of string and memo fields. EP_FieldInstance copies it
         * into the paragraph it builds.
         */
        private int tFirstLineIndent;

        private int tLeadingIndent;

        private int tTrailingIndent;

        public int getFirstLineIndent()
        {
            return this.tFirstLineIndent;
        }

        public int getLeadingIndent()
        {
            return this.tLeadingIndent;
        }

        public int getTrailingIndent()
        {
            return this.tTrailingIndent;
        }

        public boolean init(TSLVRecord r, ReportPage page)
        {
            try
            {
                // Three compressed ints give the first-line, leading and trailing indents.
                this.tFirstLineIndent = r.readCompressedInt();
                this.tLeadingIndent = r.readCompressedInt();
                this.tTrailingIndent = r.readCompressedInt();

                // When more bytes follow, a full int replaces the first-line indent read above, so
                // the compressed value is only kept for short records.
                if (r.getNRemainingBytes() > 0)
                {
                    this.tFirstLineIndent = r.readInt();
                    page.updatePEVersionN(2128);
                }
            }
            catch (IOException e)
            {
                return false;
            }

            // Registered after parsing, so a failed read leaves the field format's string format
            // unset and field instances fall back to zero indents.
            page.getCurFieldFormat().setStringFormat(this);

            return true;
        }
    }

    private static class EPDateFormat extends EP_Object
    {
		@Override
        public boolean init (TSLVRecord r, ReportPage page)
        {
            page.getCurFieldFormat().setDateFormat (this);

            return true;
        }
    }

    private static class EPTimeFormat extends EP_Object
    {
		@Override
        public boolean init (TSLVRecord r, ReportPage page)
        {
            page.getCurFieldFormat().setTimeFormat (this);

            return true;
        }
    }

    private static class EPDateTimeFormat extends EP_Object
    {
		@Override
        public boolean init (TSLVRecord r, ReportPage page)
        {
            page.getCurFieldFormat().setDateTimeFormat (this);

            return true;
        }
    }

    /**
     * Uses the default init. The current paragraph stays current until the next paragraph start
     * replaces it.
     */
    private static class EPParagraphEnd extends EP_Object
    {
    }

    /**
     * Base of every record class. The static tables map tags to names and instances, init parses a
     * record into page state, and the geometry getters default to an empty box at the origin for
     * records that draw nothing.
     */
    private static class EP_Object extends E_Object
    {
        /**
         * Tag of recordNames[0]; getClassName subtracts it before indexing.
         */
        static private final int firstPageRecord = 0;

        /**
         * Indexed by record tag. Entry 0 is null so tag 0 is rejected as unknown, and the order
         * must stay in step with the cases in newEPSubclass.
         */
        static private final String[] recordNames = {
            null, "EPGlobalInformationStart", "EPGlobalInformationEnd", "EPMainReportStart", "EPMainReportEnd",
            "EPSubreportStart", "EPSubreportEnd", "EPReportObjectsStart", "EPReportObjectsEnd", "EPPageStart",
            "EPPageEnd", "EPSubreportPageStart", "EPSubreportPageEnd", "EPFontColour", "EPObjectFormat",
            "EPAdornment", "EPFieldFormatStart", "EPFieldFormatEnd", "EPCommonFieldFormat", "EPNumericFormat",
            "EPCurrencyFormat", "EPStringFormat", "EPDateFormat", "EPTimeFormat", "EPDateTimeFormat",
            "EPBooleanFormat", "EPField", "EPText", "EPStaticTextStart", "EPStaticTextEnd", "EPParagraphStart",
            "EPParagraphEnd", "EPLineStart", "EPLineEnd", "EPTabStop", "EPTextElement", "EPTabElement",
            "EPLineEndElement", "EPCrossTab", "EPGraphic", "EPChart", "EPBlobField", "EPSubreport", "EPLine", "EPBox",
            "EPOLE", "EPSectionStart", "EPSectionEnd", "EPFieldInstance", "EPFormattedTextInstanceStart",
            "EPFormattedTextInstanceEnd", "EPStaticTextInstance", "EPCrossTabInstanceStart", "EPCrossTabInstanceEnd",
            "EPCrossTabRow", "EPCrossTabColumn", "EPCrossTabRCLabelStart", "EPCrossTabRCLabelEnd",
            "EPFieldInCTInstance", "EPFormattedTextInCTInstanceStart", "EPFormattedTextInCTInstanceEnd",
            "EPStaticTextInCTInstance", "EPGraphicInstance", "EPChartInstance", "EPBlobFieldBitmapInstance",
            "EPBlobFieldOLEInstance", "EPSubreportInstance", "EPLineInstance", "EPBoxInstance", "EPOLEInstance",
            "EPImageBlockStart", "EPImageBlockEnd", "EPDIB", "EPJPEG", "EPTotallerNodeIDsStart",
            "EPTotallerNodeIDsEnd", "EPTotallerNodeID", "EPPNG", "EPMap", "EPMapInstance",
            "EPOnDemandSubreportInstanceEnd", "EPPrinterInformation", "EPReportOptions", "EPPlaceholder",
            "EPOLAPSectHead", "EPOLAPSectHeadInstanceStart", "EPOLAPSectHeadInstanceEnd", "EPGridLine",
            "EPGridLineInstance", "EPSectionObjectsStart", "EPSectionObjectsEnd", "EPSectionObject",
            "EPSectionOptionsInstance", "EPStyleSheetName", "EPViewContext", "EPTabUnit",
            "EPOnDemandSubreportInstanceStart", "EPODParagraphStart", "EPODParagraphEnd", "EPODLineStart",
            "EPODLineEnd", "EPODTabUnit", "EPODTabStop", "EPODTextElement", "EPODTabElement", "EPDebugInformation",
            "EPEnhancedMetafile", "EPReportPartBookmark", "EPODLineEndElement", "EPFlash", "EPFlashBlockStart",
            "EPFlashBlockEnd", "EPFlashInstance", "EPSWF", "EPFlashStart", "EPFlashEnd", "EPFlashInstanceStart",
            "EPFlashInstanceEnd"};

        /**
         * Returns a new instance on every call, so each record gets its own object. Tags 109 to
         * 117 get EPIgnore so they parse without effect, and any tag outside 1 to 117 gives null.
         */
        static public EP_Object newEPSubclass (int recordID)
		{
			switch (recordID)
			{
			case 0: // 0x0
				return null;
			case 1: // 0x1
				return new EPGlobalInformationStart();
			case 2: // 0x2
				return new EPGlobalInformationEnd();
			case 3: // 0x3
				return new EPMainReportStart();
			case 4: // 0x4
				return new EPMainReportEnd();
			case 5: // 0x5
				return new EPSubreportStart();
			case 6: // 0x6
				return new EPSubreportEnd();
			case 7: // 0x7
				return new EPReportObjectsStart();
			case 8: // 0x8
				return new EPReportObjectsEnd();
			case 9: // 0x9
				return new EPPageStart();
			case 10: // 0xA
				return new EPPageEnd();
			case 11: // 0xB
				return new EPSubreportPageStart();
			case 12: // 0xC
				return new EPSubreportPageEnd();
			case 13: // 0xD
				return new EPFontColour();
			case 14: // 0xE
				return new EPObjectFormat();
			case 15: // 0xF
				return new EPAdornment();
			case 16: // 0x10
				return new EPFieldFormatStart();
			case 17: // 0x11
				return new EPFieldFormatEnd();
			case 18: // 0x12
				return new EPCommonFieldFormat();
			case 19: // 0x13
				return new EPNumericFormat();
			case 20: // 0x14
				return new EPCurrencyFormat();
			case 21: // 0x15
				return new EPStringFormat();
			case 22: // 0x16
				return new EPDateFormat();
			case 23: // 0x17
				return new EPTimeFormat();
			case 24: // 0x18
				return new EPDateTimeFormat();
			case 25: // 0x19
				return new EPBooleanFormat();
			case 26: // 0x1A
				return new EPField();
			case 27: // 0x1B
				return new EPText();
			case 28: // 0x1C
				return new EPStaticTextStart();
			case 29: // 0x1D
				return new EPStaticTextEnd();
			case 30: // 0x1E
				return new EPParagraphStart();
			case 31: // 0x1F
				return new EPParagraphEnd();
			case 32: // 0x20
				return new EPLineStart();
			case 33: // 0x21
				return new EPLineEnd();
			case 34: // 0x22
				return new EPTabStop();
			case 35: // 0x23
				return new EPTextElement();
			case 36: // 0x24
				return new EPTabElement();
			case 37: // 0x25
				return new EPLineEndElement();
			case 38: // 0x26
				return new EPCrossTab();
			case 39: // 0x27
				return new EPGraphic();
			case 40: // 0x28
				return new EPChart();
			case 41: // 0x29
				return new EPBlobField();
			case 42: // 0x2A
				return new EPSubreport();
			case 43: // 0x2B
				return new EPLine();
			case 44: // 0x2C
				return new EPBox();
			case 45: // 0x2D
				return new EPOLE();
			case 46: // 0x2E
				return new EPSectionStart();
			case 47: // 0x2F
				return new EPSectionEnd();
			case 48: // 0x30
				return new EPFieldInstance();
			case 49: // 0x31
				return new EPFormattedTextInstanceStart();
			case 50: // 0x32
				return new EPFormattedTextInstanceEnd();
			case 51: // 0x33
				return new EPStaticTextInstance();
			case 52: // 0x34
				return new EPCrossTabInstanceStart();
			case 53: // 0x35
				return new EPCrossTabInstanceEnd();
			case 54: // 0x36
				return new EPCrossTabRow();
			case 55: // 0x37
				return new EPCrossTabColumn();
			case 56: // 0x38
				return new EPCrossTabRCLabelStart();
			case 57: // 0x39
				return new EPCrossTabRCLabelEnd();
			case 58: // 0x3A
				return new EPFieldInCTInstance();
			case 59: // 0x3B
				return new EPFormattedTextInCTInstanceStart();
			case 60: // 0x3C
				return new EPFormattedTextInCTInstanceEnd();
			case 61: // 0x3D
				return new EPStaticTextInCTInstance();
			case 62: // 0x3E
				return new EPGraphicInstance();
			case 63: // 0x3F
				return new EPChartInstance();
			case 64: // 0x40
				return new EPBlobFieldBitmapInstance();
			case 65: // 0x41
				return new EPBlobFieldOLEInstance();
			case 66: // 0x42
				return new EPSubreportInstance();
			case 67: // 0x43
				return new EPLineInstance();
			case 68: // 0x44
				return new EPBoxInstance();
			case 69: // 0x45
				return new EPOLEInstance();
			case 70: // 0x46
				return new EPImageBlockStart();
			case 71: // 0x47
				return new EPImageBlockEnd();
			case 72: // 0x48
				return new EPDIB();
			case 73: // 0x49
				return new EPJPEG();
			case 74: // 0x4A
				return new EPTotallerNodeIDsStart();
			case 75: // 0x4B
				return new EPTotallerNodeIDsEnd();
			case 76: // 0x4C
				return new EPTotallerNodeID();
			case 77: // 0x4D
				return new EPPNG();
			case 78: // 0x4E
				return new EPMap();
			case 79: // 0x4F
				return new EPMapInstance();
			case 80: // 0x50
				return new EPOnDemandSubreportInstanceEnd();
			case 81: // 0x51
				return new EPPrinterInformation();
			case 82: // 0x52
				return new EPReportOptions();
			case 83: // 0x53
				return new EPPlaceholder();
			case 84: // 0x54
				return new EPOLAPSectHead();
			case 85: // 0x55
				return new EPOLAPSectHeadInstanceStart();
			case 86: // 0x56
				return new EPOLAPSectHeadInstanceEnd();
			case 87: // 0x57
				return new EPGridLine();
			case 88: // 0x58
				return new EPGridLineInstance();
			case 89: // 0x59
				return new EPSectionObjectsStart();
			case 90: // 0x5A
				return new EPSectionObjectsEnd();
			case 91: // 0x5B
				return new EPSectionObject();
			case 92: // 0x5C
				return new EPSectionOptionsInstance();
			case 93: // 0x5D
				return new EPStyleSheetName();
			case 94: // 0x5E
				return new EPViewContext();
			case 95: // 0x5F
				return new EPTabUnit();
			case 96: // 0x60
				return new EPOnDemandSubreportInstanceStart();
			case 97: // 0x61
				return new EPODParagraphStart();
			case 98: // 0x62
				return new EPODParagraphEnd();
			case 99: // 0x63
				return new EPODLineStart();
			case 100: // 0x64
				return new EPODLineEnd();
			case 101: // 0x65
				return new EPODTabUnit();
			case 102: // 0x66
				return new EPODTabStop();
			case 103: // 0x67
				return new EPODTextElement();
			case 104: // 0x68
				return new EPODTabElement();
			case 105: // 0x69
				return new EPDebugInformation();
			case 106: // 0x6A
				return new EPEnhancedMetafile();
			case 107: // 0x6B
				return new EPReportPartBookmark();
			case 108: // 0x6C
				return new EPODLineEndElement();
			case 109: // 0x6D
			case 110: // 0x6E
			case 111: // 0x6F
			case 112: // 0x70
			case 113: // 0x71
			case 114: // 0x72
			case 115: // 0x73
			case 116: // 0x74
			case 117: // 0x75
				// These tags have names in recordNames but no handling of their own; EPIgnore's
				// default init accepts them without reading.
				return new EPIgnore();
			default:
				return null;
			}
		}

		/**
		 * For example, tag 46 gives "EPSectionStart", while tag 118 or -1 gives null.
		 */
		public static String getClassName (int recordID)
        {
            if ((ReportPage.EP_Object.firstPageRecord <= recordID) && (recordID - ReportPage.EP_Object.firstPageRecord < ReportPage.EP_Object.recordNames.length))
            {
                return ReportPage.EP_Object.recordNames[(recordID - ReportPage.EP_Object.firstPageRecord)];
            }
            else
            {
                return null;
            }
        }

        /**
         * Default init accepts any record without reading it, so classes that add no fields still
         * parse successfully.
         */
        public boolean init(TSLVRecord r, ReportPage page)
        {
            return true;
        }

        /**
         * Records with nothing to paint inherit this empty draw.
         */
        public void draw(Graphics2D g2D, Twips factory, int tXOrigin, int tYOrigin, Rectangle clip)
        {
        }

        public int getXOffset()
        {
            return 0;
        }

        public int getYOffset()
        {
            return 0;
        }

        public int getWidth()
        {
            return 0;
        }

        public int getHeight()
        {
            return 0;
        }

        /**
         * Strict overlap test between the object's box, shifted by the origin, and the clip. Boxes
         * that only touch an edge count as unseen: a y range 0..100 against a clip starting at y
         * 100 fails the second test.
         */
        public boolean canBeSeen (Twips factory, int tXOrigin, int tYOrigin, Rectangle clip)
       {
           return ((tYOrigin + getYOffset() < clip.y + clip.height)
                && (tYOrigin + getYOffset() + getHeight() > clip.y)
                && (tXOrigin + getXOffset() < clip.x + clip.width)
                && (tXOrigin + getXOffset() + getWidth() > clip.x));
       }
    }

    private static class EPIgnore extends EP_Object
    {
    }

    /**
     * Holds the paragraphs of one text block as they are parsed and builds a PFormattedText on
     * first use. The result is cached, so paragraphs added after the first call are not reflected
     * in it.
     */
    private static class EP_FormattedText
    {
        private PFormattedText pFormattedText;
        private final Vector<EPParagraphStart> paragraphs = new Vector<EPParagraphStart>();
        /**
         * Wrap width handed to PFormattedText; set by whichever instance or field owns the text.
         */
        private int tTotalWidth;

        public PFormattedText getPFormattedText()
        {
            // Built once from the current paragraphs; each paragraph converts its own lines and
            // tab units.
            if (pFormattedText == null)
            {
                pFormattedText = new PFormattedText();
                pFormattedText.setTotalWidth( tTotalWidth );
                int nParagraphs = getNParagraphs();
                for (int paragraphN = 0; paragraphN < nParagraphs; ++paragraphN)
                {
                    pFormattedText.addParagraph( getNthParagraph( paragraphN ).getPFormattedParagraph() );
                }
            }
            return pFormattedText;
        }

        /**
         * Unrotated text wraps to the object width, and any non-zero rotation value uses the
         * height instead; for example, a rotated 1000 x 3000 box gives 3000.
         */
        public void setTotalWidth(int objectRotation, int tWidth, int tHeight)
        {
            tTotalWidth = (objectRotation == 0) ? tWidth : tHeight;
        }

        public void addParagraph(EPParagraphStart paragraph)
        {
            paragraphs.addElement(paragraph);
        }

        /**
         * The paragraph that line, tab stop and tab unit records attach to; lastElement throws
         * before the first paragraph.
         */
        public EPParagraphStart getCurParagraph()
        {
            return paragraphs.lastElement();
        }

        public int getNParagraphs()
        {
            return paragraphs.size();
        }

        public EPParagraphStart getNthParagraph(int i)
        {
            return paragraphs.elementAt(i);
        }

        /**
         * Converts the box to pixels by rounding both edges, so the pixel width is right edge
         * minus left edge rather than a converted width.
         */
        public void draw(Graphics2D g, Twips twips, int startLineN, int nLines, int tFirstLineYOffset, int tXOrigin, int tYOrigin, int tWidth, int tHeight, int objectRotation)
        {
            // Saved because clipRect only narrows the clip, so the caller's clip is restored once
            // the text is drawn.
            Shape savedClipShape = g.getClip();
            int pXOrigin = twips.toNPixels(tXOrigin);
            int pWidth = twips.toNPixels(tXOrigin + tWidth) - pXOrigin;
            int pYOrigin = twips.toNPixels(tYOrigin);
            int pHeight = twips.toNPixels(tYOrigin + tHeight) - pYOrigin;

            ObjectRotator rotator = null;

            if (objectRotation == 0)
            {
                // Unrotated text gets a clip twice the box width and exactly its height; rotated
                // text gets the box width and twice its height. Text overflowing along that axis
                // stays visible for up to one extra box length.
                g.clipRect(pXOrigin, pYOrigin, pWidth * 2, pHeight);
            }
            else
            {
                g.clipRect(pXOrigin, pYOrigin, pWidth, pHeight * 2);
                // The rotator turns the graphics about the pixel box, so the text below is laid
                // out as if unrotated and unrotate afterwards undoes the turn.
                rotator = new ObjectRotator(g, objectRotation, pXOrigin, pYOrigin, pWidth, pHeight);

                objectRotation = 0;
                int swap = tWidth;
                tWidth = tHeight;
                tHeight = swap;
            }
            // startLineN and nLines pick the slice of lines to draw; static text instances pass
            // their own slice, and other callers pass 0 and Integer.MAX_VALUE.
            getPFormattedText().draw( g, twips, startLineN, nLines, tFirstLineYOffset, tXOrigin, tYOrigin );

            if (rotator != null)
            {
                // Undone before the clip is restored, so the restored clip is in the caller's
                // coordinates.
                rotator.unrotate(g);
            }
            g.setClip(savedClipShape);
        }

        /**
         * Searches the whole text as one string, ignoring case and with non-breaking spaces made
         * plain. A block counts at most once however often it matches, and the returned box is the
         * whole object rather than the matched words.
         */
        public Rectangle findString(String searchString, int[] nInstancesToIgnore, int tXOrigin, int tYOrigin, int tWidth, int tHeight)
        {
            if (StringUtil.indexOfIgnoreCase(StringUtil.replaceNonBreakingSpaces(getText()), searchString) >= 0)
            {
                // Countdown shared with the other objects searched: zero means this is the match
                // to return, otherwise one skip is used up.
                if (nInstancesToIgnore[0] == 0)
                {
                    return new Rectangle(tXOrigin, tYOrigin, tWidth, tHeight);
                }
                --nInstancesToIgnore[0];
            }
            return null;
        }

        /**
         * Font colour of the first text element in reading order, skipping tab units that hold no
         * elements; null when no tab unit holds any.
         */
        public EPFontColour getFirstFontColour()
        {
            int nParagraphs = getNParagraphs();
            for (int paragraphN = 0; paragraphN < nParagraphs; ++paragraphN)
            {
                EPParagraphStart paragraph = getNthParagraph(paragraphN);
                int nLines = paragraph.getNLines();
                for (int lineN = 0; lineN < nLines; ++lineN)
                {
                    EPLineStart line = paragraph.getNthLine(lineN);
                    int nTabUnits = line.getNTabUnits();
                    for (int tabUnitN = 0; tabUnitN < nTabUnits; ++tabUnitN)
                    {
                        EPTabUnit tabUnit = line.getNthTabUnit(tabUnitN);
                        if (tabUnit.getNTextElements() > 0)
                        {
                            return tabUnit.getNthLogicalTextElement(0).getFontColour();
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Lines and tab units are joined with single spaces, with no separator before the first.
         * lineSeparator carries across paragraphs, so a paragraph break is also one space: lines
         * "A" and "B C" in two tab units give "A B C".
         */
        public String getText()
        {
            StringBuffer text = new StringBuffer();
            String lineSeparator = "";
            int nParagraphs = getNParagraphs();
            for (int paragraphN = 0; paragraphN < nParagraphs; ++paragraphN)
            {
                EPParagraphStart paragraph = getNthParagraph(paragraphN);
                int nLines = paragraph.getNLines();
                for (int lineN = 0; lineN < nLines; ++lineN)
                {
                    text.append(lineSeparator);
                    lineSeparator = " ";
                    EPLineStart line = paragraph.getNthLine(lineN);
                    String tabUnitSeparator = "";
                    int nTabUnits = line.getNTabUnits();
                    for (int tabUnitN = 0; tabUnitN < nTabUnits; ++tabUnitN)
                    {
                        text.append(tabUnitSeparator);
                        tabUnitSeparator = " ";
                        EPTabUnit tabUnit = line.getNthTabUnit(tabUnitN);
                        int nTextElements = tabUnit.getNTextElements();
                        for (int textElementN = 0; textElementN < nTextElements; ++textElementN)
                        {
                            EPTextElement textElement = tabUnit.getNthLogicalTextElement(textElementN);
                            text.append(textElement.getText());
                        }
                    }
                }
            }
            return text.toString();
        }
    }

    private static class EPGlobalInformationStart extends EP_Object
    {
    }

    private static class EPGlobalInformationEnd extends EP_Object
    {
    }


    /**
     * Box drawn straight on the page rather than inside a section. EP_LineBoxInstance.init reads
     * its corners and references, and this class adds whether the top and bottom edges are closed.
     */
    private static class EPBoxInstance extends EP_LineBoxInstance
    {

        private EPBoxInstance()
        {
            super();
        }

        public boolean init(TSLVRecord slvRecord, ReportPage curPage)
        {
            // The base init reads the corners and adds the instance to the current page before the
            // flags byte is read.
            if(!super.init(slvRecord, curPage))
            {
                return false;
            }
            else
            {
                try
                {
                    // bit 0: top edge closed, bit 1: bottom edge closed
                    int flags = slvRecord.readUnsignedByte();
                    // A box split across pages can leave its top or bottom open; these flags go to
                    // the adornment's draw.
                    topClosed = (flags & 1) != 0;
                    bottomClosed = (flags & 2) != 0;
                    return true;
                }
                catch(IOException ex)
                {
                    return false;
                }
            }
        }

        public void draw(Graphics2D g2d, Twips tConverter, int tXOrigin, int tYOrigin, Rectangle tClipRect)
        {
            // Passes the page-relative box and the edge flags to the adornment, whose drawing type
            // picks BoxDrawer, a single line or per-edge drawing.
            if(getAdornment() != null)
                getAdornment().draw(g2d, tConverter, tXOrigin + getXOffset(), tYOrigin + getYOffset(), getWidth(), getHeight(), topClosed, bottomClosed);
        }

        private boolean topClosed;
        private boolean bottomClosed;
    }

    /**
     * One group in the current report: a path of values from the top level plus the group name.
     * Sections keep one, and drill-down and group search compare its path with the current
     * group's.
     */
    private static class EPTotallerNodeID extends EP_Object
    {

        private EPTotallerNodeID()
        {
            super();
        }

        public int[] getLogicalGroupPath()
        {
            return logicalGroupPath;
        }

        public String getGroupName()
        {
            return groupName;
        }

        public boolean init(TSLVRecord slvRecord, ReportPage curPage)
        {
            try
            {
                // groupLevel values follow, one compressed int each; level 2 with values 0 and 3
                // gives the path {0, 3}, and level 0 gives an empty path.
                int groupLevel = slvRecord.readCompressedShort();
                logicalGroupPath = new int[groupLevel];
                for(int i = 0; i < groupLevel; i++)
                    logicalGroupPath[i] = slvRecord.readCompressedInt();

                // The group name is what ReportGroup objects for drill-down are built with.
                groupName = slvRecord.readUTF8String();
            }
            catch(IOException ex)
            {
                return false;
            }
            // Appended to the current report, whose sections later refer to it by position, so
            // node IDs must arrive before the sections that use them.
            curPage.getCurReport().addTotallerNodeID(this);
            return true;
        }

        private int logicalGroupPath[];
        private String groupName;
    }

    /**
     * Shared base of main report and subreport start records. It owns that report's report
     * objects, totaller node IDs and image list, which later records index by position.
     */
    private static class EP_ReportStart extends EP_Object
    {

        private EP_ReportStart()
        {
            super();
            // The lists start empty; report objects, totaller node IDs and images are appended
            // while the records after this start are parsed.
            reportObjects = new Vector<>();
            totallerNodeIDs = new Vector<>();
            images = new ImageList();
        }

        public void addReportObject(EP_ReportObject reportObject)
        {
            reportObjects.addElement(reportObject);
        }

        public int getNReportObjects()
        {
            return reportObjects.size();
        }

        public EP_ReportObject getNthReportObject(int reportObjectN)
        {
            return reportObjects.elementAt(reportObjectN);
        }

        public void addTotallerNodeID(EPTotallerNodeID totallerNodeID)
        {
            totallerNodeIDs.addElement(totallerNodeID);
        }

        public int getNTotallerNodeIDs()
        {
            return totallerNodeIDs.size();
        }

        public EPTotallerNodeID getNthTotallerNodeID(int totallerNodeIDN)
        {
            return totallerNodeIDs.elementAt(totallerNodeIDN);
        }

        public int getNImages()
        {
            return images.getNImages();
        }

        public void addImage(EP_Image bitmapImage)
        {
            images.addImage(bitmapImage);
        }

        public EP_Image getNthImage(int imageN)
        {
            return images.getNthImage(imageN);
        }

        public boolean init(TSLVRecord slvRecord, ReportPage curPage)
        {
            try
            {
                // Two compressed shorts are stored as read; the report is registered only when
                // both were present.
                reportBlockIndex = slvRecord.readCompressedShort();
                nImageInstances = slvRecord.readCompressedShort();
            }
            catch(IOException ex)
            {
                return false;
            }
            // From here on getCurReport returns this report, so following objects and sections
            // belong to it.
            curPage.addReport(this);
            return true;
        }

        // Collects the selectable or searchable fields of this report, keyed by name; the first one of a name wins.
        public void buildReportFieldList(Hashtable<String, ReportField> fieldList)
        {
            // Walks the report objects in arrival order, so with duplicate names the earliest
            // field is the one kept.
            Enumeration<EP_ReportObject> eReportObject = reportObjects.elements();
            do
            {
                if(!eReportObject.hasMoreElements())
                    break;
                EP_ReportObject reportObject = eReportObject.nextElement();
                if(reportObject instanceof EPField)
                {
                    EPField field = (EPField)reportObject;
                    if((field.isSelectable() || field.isSearchable()) && !fieldList.containsKey(field.getName()))
                        fieldList.put(field.getName(), field.getReportField());
                }
            } while(true);
        }

        private int reportBlockIndex;
        private int nImageInstances;
        private final Vector<EP_ReportObject> reportObjects;
        private final Vector<EPTotallerNodeID> totallerNodeIDs;
        private final ImageList images;
    }

    private static class EPMainReportStart extends EP_ReportStart
    {

        private EPMainReportStart()
        {
            super();
        }
    }

    private static class EPMainReportEnd extends EP_Object
    {

        private EPMainReportEnd()
        {
            super();
        }
    }

    private static class EPSubreportStart extends EP_ReportStart
    {

        private EPSubreportStart()
        {
            super();
        }
    }

    private static class EPSubreportEnd extends EP_Object
    {

        private EPSubreportEnd()
        {
            super();
        }
    }

    private static class EPReportObjectsStart extends EP_Object
    {

        private EPReportObjectsStart()
        {
            super();
        }
    }

    private static class EPReportObjectsEnd extends EP_Object
    {

        private EPReportObjectsEnd()
        {
            super();
        }
    }

    /**
     * Base of main pages and subreport pages. It holds the sections, the page-level line and box
     * instances, and the two readiness flags that drawing and image placeholders check.
     */
    private static class EP_PageStart extends EP_Object
    {

        private EP_PageStart()
        {
            super();
            sections = new Vector<>();
            lineBoxInstances = new Vector<>();
        }

        public Enumeration<EP_LineBoxInstance> getLineBoxInstances()
        {
            return lineBoxInstances.elements();
        }

        /**
         * Set by the page end record or, at the end of the message, for every page; until then
         * EPPageStart.draw shows only a loading label.
         */
        public boolean isPageReady()
        {
            return pageReady;
        }

        public void setPageReady(boolean pageReady_)
        {
            pageReady = pageReady_;
        }

        /**
         * Set only when the whole message ends. Image instances use it to choose between the
         * loading and missing-image texts.
         */
        public boolean isPageFinished()
        {
            return pageFinished;
        }

        public void setPageFinished(boolean pageFinished_)
        {
            pageFinished = pageFinished_;
        }

        public void addSection(EPSectionStart section)
        {
            sections.addElement(section);
        }

        public int getNSections()
        {
            return sections.size();
        }

        public EPSectionStart getNthSection(int sectionN)
        {
            return sections.elementAt(sectionN);
        }

        public Enumeration<EPSectionStart> getSections()
        {
            return sections.elements();
        }

        public void addLineBoxInstance(EP_LineBoxInstance lineBoxInstance)
        {
            lineBoxInstances.addElement(lineBoxInstance);
        }

        public boolean init(TSLVRecord slvRecord, ReportPage curPage)
        {
            // Registers the page before any subclass reads its fields, so getCurPage already finds
            // it while the rest of the record is parsed.
            curPage.addPage(this);
            return true;
        }

        // Draws section backgrounds, then boxes, then lines, then section contents.
        public void draw(Graphics2D g2d, Twips tConverter, int tXOrigin, int tYOrigin, Rectangle tClipRect)
        {
            AffineTransform originalTransform = null;
            Object originalAntialiasingHint = null;
            // The converter's zoom is a percentage; at 100 or more the page is drawn directly.
            int zoomFactor = tConverter.getZoomFactor();
            if(zoomFactor < 100)
            {
                // below 100% draw at full size and scale the graphics down instead
                originalTransform = g2d.getTransform();
                // With zoom 50, for example, the graphics scale by 0.5 while the converter is set
                // to 100. Coordinates are then computed at full size and shrunk by the transform,
                // and both are restored at the end.
                g2d.scale((double)zoomFactor / 100D, (double)zoomFactor / 100D);
                tConverter.setZoomFactor(100);
                // Antialiasing is forced on only for this shrunk drawing; the previous hint is put
                // back afterwards unless it was null.
                originalAntialiasingHint = g2d.getRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING);
                g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            }
            Enumeration<EPSectionStart> eSection = sections.elements();
            do
            {
                if(!eSection.hasMoreElements())
                    break;
                EPSectionStart section = eSection.nextElement();
                // Backgrounds of all visible sections are filled first, so no section's fill can
                // cover another section's boxes, lines or objects.
                if(section.canBeSeen(tConverter, tXOrigin, tYOrigin, tClipRect))
                    section.drawBackground(g2d, tConverter, tXOrigin, tYOrigin);
            } while(true);
            Enumeration<EP_LineBoxInstance> eLineBox = lineBoxInstances.elements();
            do
            {
                if(!eLineBox.hasMoreElements())
                    break;
                EP_LineBoxInstance lineBoxInstance = eLineBox.nextElement();
                // Two passes over the same list draw every box before any line, regardless of the
                // order their records arrived in.
                if((lineBoxInstance instanceof EPBoxInstance) && lineBoxInstance.canBeSeen(tConverter, tXOrigin, tYOrigin, tClipRect))
                    lineBoxInstance.draw(g2d, tConverter, tXOrigin, tYOrigin, tClipRect);
            } while(true);
            Enumeration<EP_LineBoxInstance> eLineBox1 = lineBoxInstances.elements();
            do
            {
                if(!eLineBox1.hasMoreElements())
                    break;
                EP_LineBoxInstance lineBoxInstance = eLineBox1.nextElement();
                if((lineBoxInstance instanceof EPLineInstance) && lineBoxInstance.canBeSeen(tConverter, tXOrigin, tYOrigin, tClipRect))
                    lineBoxInstance.draw(g2d, tConverter, tXOrigin, tYOrigin, tClipRect);
            } while(true);
            Enumeration<EPSectionStart> eSection1 = sections.elements();
            do
            {
                if(!eSection1.hasMoreElements())
                    break;
                EPSectionStart section = eSection1.nextElement();
                // Section contents come last, on top of backgrounds, boxes and lines.
                if(section.canBeSeen(tConverter, tXOrigin, tYOrigin, tClipRect))
                    section.draw(g2d, tConverter, tXOrigin, tYOrigin, tClipRect);
            } while(true);
            // The original transform is non-null only when scaling happened, so unscaled drawing
            // skips the restore.
            if(originalTransform != null)
            {
                g2d.setTransform(originalTransform);
                tConverter.setZoomFactor(zoomFactor);
                if(originalAntialiasingHint != null)
                    g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, originalAntialiasingHint);
            }
        }

        // nInstancesToIgnore[0] counts down the matches still to skip before one is returned.
        public Rectangle findString(String searchString, int nInstancesToIgnore[], int tXOrigin, int tYOrigin)
        {
            Enumeration<EPSectionStart> eSection = getSections();
            do
            {
                if(!eSection.hasMoreElements())
                    break;
                EPSectionStart section = eSection.nextElement();
                // A section returns a location only once the shared countdown has reached 0, so a
                // non-null result here is returned at once.
                Rectangle searchLocation = section.findString(searchString, nInstancesToIgnore, tXOrigin, tYOrigin);
                if(searchLocation != null)
                {
                    if(nInstancesToIgnore[0] == 0)
                        return searchLocation;
                    nInstancesToIgnore[0]--;
                }
            } while(true);
            return null;
        }

        public Rectangle findSection(int sectionN, int tXOrigin, int tYOrigin)
        {
            EPSectionStart section = getNthSection(sectionN);
            // The section's box shifted by the given origin; EPPageStart passes its left and top
            // margins.
            return new Rectangle(tXOrigin + section.getXOffset(), tYOrigin + section.getYOffset(), section.getWidth(), section.getHeight());
        }

        /**
         * Both flags start false and are only ever set to true by the code in this class.
         */
        private boolean pageReady;
        private boolean pageFinished;
        private final Vector<EPSectionStart> sections;
        private final Vector<EP_LineBoxInstance> lineBoxInstances;
    }

    /**
     * Page-level line; the adornment's drawing type decides how it is drawn.
     */
    private static class EPLineInstance extends EP_LineBoxInstance
    {

        private EPLineInstance()
        {
            super();
        }

        public void draw(Graphics2D g2d, Twips tConverter, int tXOrigin, int tYOrigin, Rectangle tClipRect)
        {
            // Lines always pass true for both closed flags, since only boxes carry split edges.
            if(getAdornment() != null)
                getAdornment().draw(g2d, tConverter, tXOrigin + getXOffset(), tYOrigin + getYOffset(), getWidth(), getHeight(), true, true);
        }
    }


    private static class EP_PageEnd extends EP_Object
    {

        private EP_PageEnd()
        {
            super();
        }

        /**
         * Marks the most recently added page ready, then notifies observers so that page can be
         * drawn before the rest of the message arrives.
         */
        public boolean init(TSLVRecord slvRecord, ReportPage curPage)
        {
            curPage.getCurPage().setPageReady(true);
            curPage.updateObservers();
            return true;
        }
    }

	/**
	 * The main page. It reads page and design geometry, page numbers and flags, becomes the
	 * ReportPage's mainPage, and answers the drawing, printing and hit-test queries forwarded to
	 * it. Page points are turned into body coordinates by subtracting the left and top margins.
	 */
	private static class EPPageStart extends EP_PageStart
	{
		private CoreStrings coreStrings;
		private ReportDocument document;
		
		/**
		 * Logical body size, which may be wider than one printed sheet; getNParts divides it by
		 * the physical width.
		 */
		private int tWidth;
		private int tHeight;
		private int tLeftMargin, tTopMargin, tRightMargin, tBottomMargin;
		private int pageN, lastPageN;
		private boolean onLastPage, lastPageNKnown, missingPageCount, containsPlaceholders;
		private int nSubreportInstances;

		/**
		 * Width and height of one printed sheet's body. They equal tWidth and tHeight unless the
		 * record carries them.
		 */
		private int tPhysicalWidth;
		private int tPhysicalHeight;

		/**
		 * Design page size and margins; without them in the record, they are derived from the
		 * drawing page in init.
		 */
		private int tDesignPageWidth, tDesignPageHeight;
		private int tDesignLeftMargin, tDesignTopMargin, tDesignRightMargin, tDesignBottomMargin;
		private boolean portraitOrientation;

		public int getWidth() { return tWidth; }
		public int getHeight() { return tHeight; }
		public int getLeftMargin() { return tLeftMargin; }
		public int getTopMargin() { return tTopMargin; }
		public int getRightMargin() { return tRightMargin; }
		public int getBottomMargin() { return tBottomMargin; }
		public int getPageN() { return pageN; }
		public int getLastPageN() { return lastPageN; }
		public boolean isLastPage() { return onLastPage; }
		public boolean isLastPageNKnown() { return lastPageNKnown; }
		public boolean isMissingPageCount() { return missingPageCount; }
		public boolean hasPlaceholders() { return containsPlaceholders; }
		public int getPhysicalWidth() { return tPhysicalWidth; }
		public int getPhysicalHeight() { return tPhysicalHeight; }
		public int getDesignWidth() { return tDesignPageWidth; }
		public int getDesignHeight() { return tDesignPageHeight; }
		public int getDesignTopMargin() { return tDesignTopMargin; }
		public int getDesignLeftMargin() { return tDesignLeftMargin; }
		public int getDesignBottomMargin() { return tDesignBottomMargin; }
		public int getDesignRightMargin() { return tDesignRightMargin; }
		public boolean isPortraitOrientation() { return portraitOrientation; }

		public boolean init(TSLVRecord tslv, ReportPage reportPage)
		{
			// EP_PageStart.init adds this page to the page list first.
			if (super.init(tslv, reportPage) == false)
				return false;
			// Kept for the loading label and for building drill-down groups and subreport IDs.
			coreStrings = reportPage.getCoreStrings();
			document = reportPage.getDocument();

			try
			{
				// Six compressed ints: body width and height, then the left, top, right and bottom
				// margins.
				tWidth = tslv.readCompressedInt();
				tHeight = tslv.readCompressedInt();
				tLeftMargin = tslv.readCompressedInt();
				tTopMargin = tslv.readCompressedInt();
				tRightMargin = tslv.readCompressedInt();
				tBottomMargin = tslv.readCompressedInt();

				pageN = tslv.readCompressedInt();
				lastPageN = tslv.readCompressedInt();

				// Bits 0x1, 0x2, 0x4 and 0x8 give last page, last page number known, missing page
				// count and placeholders.
				int flags = tslv.readUnsignedByte();
				onLastPage = (flags & 0x1) != 0;
				lastPageNKnown = (flags & 0x2) != 0;
				missingPageCount = (flags & 0x4) != 0;
				containsPlaceholders = (flags & 0x8) != 0;

				nSubreportInstances = tslv.readCompressedShort();
				
				// Without the optional fields below, one sheet holds the whole logical page, so
				// getNParts gives 1.
				tPhysicalWidth = tWidth;
				tPhysicalHeight = tHeight;
			
				if (tslv.getNRemainingBytes() > 0)
				{
					tPhysicalWidth = tslv.readCompressedInt();
					tPhysicalHeight = tslv.readCompressedInt();
					reportPage.updatePEVersionN(1793);
				}
				
				// This int is read and dropped. A record ending here is accepted quietly, and the
				// design values then come from the fallback below.
				try
				{
					// Unused field
					tslv.readInt();
					reportPage.updatePEVersionN(2816);
				}
				catch (IOException e) { }

				try
				{
					// Design page geometry and an orientation flag; any read failure in this block
					// falls back to values derived from the drawing page.
					tDesignPageWidth = tslv.readCompressedInt();
					tDesignPageHeight = tslv.readCompressedInt();
					tDesignLeftMargin = tslv.readCompressedInt();
					tDesignTopMargin = tslv.readCompressedInt();
					tDesignRightMargin = tslv.readCompressedInt();
					tDesignBottomMargin = tslv.readCompressedInt();
					flags = tslv.readUnsignedByte();
					portraitOrientation = (flags & 0x1) != 0;
					reportPage.updatePEVersionN(3072);
				}
				catch (IOException e)
				{
					// For example, margins of 720 on each side and a physical size of 10800 x
					// 14400 give a 12240 x 15840 design page, which is portrait because width <=
					// height.
					tDesignPageWidth = tLeftMargin + tPhysicalWidth + tRightMargin;
					tDesignPageHeight = tTopMargin + tPhysicalHeight + tBottomMargin;
					tDesignLeftMargin = tLeftMargin;
					tDesignTopMargin = tTopMargin;
					tDesignRightMargin = tRightMargin;
					tDesignBottomMargin = tBottomMargin;
					// A square page counts as portrait.
					portraitOrientation = (tDesignPageWidth <= tDesignPageHeight);
				}
			}
			catch (IOException e)
			{
				return false;
			}

			// Only a fully parsed record becomes mainPage, and observers are told at once so the
			// page frame with its loading label can be drawn.
			reportPage.setMainPage(this);
			reportPage.updateObservers();

			return true;
		}
		
		/**
		 * Pixels rather than twips, since it goes straight into drawRect.
		 */
		private static final int dropShadowOffset = 4;

		/**
		 * Draws the sheet (shadow, white fill, black border) in pixels, narrows the clip to the
		 * body, then draws either a loading label or the sections.
		 */
		public void draw(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, Rectangle tClip)
		{
			int pXOrigin = twips.toNPixels(tXOrigin);
			int pYOrigin = twips.toNPixels(tYOrigin);
		
			// The sheet size includes the margins, while the content below is drawn inside them.
			int pPageWidth = twips.toNPixels(tLeftMargin + tWidth + tRightMargin);
			int pPageHeight = twips.toNPixels(tTopMargin + tHeight + tBottomMargin);
			
			g.setColor(ColorUtil.slightlyDarker(Color.gray));
			// Four rectangles, each one pixel larger, offset 4 pixels right and down, form the
			// shadow. The white fill drawn afterwards covers their inner parts, leaving only the
			// strips past the right and bottom edges.
			for (int i = 0; i < 4; i++)
				g.drawRect(
					pXOrigin + dropShadowOffset,
					pYOrigin + dropShadowOffset,
					pPageWidth - dropShadowOffset + i,
					pPageHeight - dropShadowOffset + i);

			g.setColor(Color.white);
			g.fillRect(pXOrigin, pYOrigin, pPageWidth, pPageHeight);
			g.setColor(Color.black);
			// drawRect covers width + 1 pixels, so 1 is taken off to keep the border inside the
			// filled sheet.
			g.drawRect(pXOrigin, pYOrigin, pPageWidth - 1, pPageHeight - 1);

			// From here on the origin is the top-left corner of the body.
			tXOrigin += tLeftMargin;
			tYOrigin += tTopMargin;

			// setClip replaces the graphics clip the caller set with the page body, so content
			// cannot spill onto the margins.
			g.setClip(
				pXOrigin + twips.toNPixels(tLeftMargin),
				pYOrigin + twips.toNPixels(tTopMargin),
				pPageWidth - twips.toNPixels(tLeftMargin + tRightMargin),
				pPageHeight - twips.toNPixels(tTopMargin + tBottomMargin));

			// Until the page end record arrives, only a grey italic loading label is drawn, 5 and
			// 15 pixels in from the body corner.
			if (isPageReady() == false)
			{
				g.setColor(Color.lightGray);
				g.setFont(new Font("Dialog", Font.ITALIC, 10));
				g.drawString(coreStrings.loading,
					twips.toNPixels(tXOrigin) + 5,
					twips.toNPixels(tYOrigin) + 15);
				return;
			}

			super.draw(g, twips, tXOrigin, tYOrigin, tClip);
		}
	
		public void drawSortControls(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, SortSpecification nextInteractiveSort, Rectangle tClip)
		{
			tXOrigin += tLeftMargin;
			tYOrigin += tTopMargin;

			if (isPageReady() == false)
				return;

			// A copy of the graphics gets the antialiasing hint, so the caller's context is not
			// changed; finally disposes of the copy even if a section throws.
			g = (Graphics2D)g.create();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			try
			{
				for (int i = 0, nSections = getNSections(); i < nSections; i++)
				{
					EPSectionStart section = getNthSection(i);
					if (section.canBeSeen(twips, tXOrigin, tYOrigin, tClip))
						section.drawSortControls(g, twips, tXOrigin, tYOrigin, nextInteractiveSort, tClip);
				}
			}
			finally
			{
				g.dispose();
			}
		}

		/**
		 * Integer division: a logical width of 30000 over a physical width of 10000 gives 3 parts,
		 * and 25000 gives 2. A physical width of 0 would throw ArithmeticException.
		 */
		public int getNParts() { return tWidth / tPhysicalWidth; }
		
		public void print(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, int partN)
		{
			if (isPageReady() == false)
				return;

			// The clip is cleared first, so the white fill and the part's own clip below replace
			// whatever the caller had.
			g.setClip(null);

			// When we fit the report to one horizontal page, we can use the logical page rather than the
			// physical one
			boolean fitHorizontalPages = (partN < 0);

			// For example, partN 2 with a physical width of 10000 clips twips 20000 to 30000 of
			// the logical page and shifts the origin left by 20000, so that slice lands at the
			// printer origin.
			int tClipX = (fitHorizontalPages ? 0 : tPhysicalWidth * partN);
			int tClipWidth = (fitHorizontalPages ? tWidth : tPhysicalWidth);
			int tClipHeight = (fitHorizontalPages ? tHeight : tPhysicalHeight);

			tXOrigin -= tClipX;
			
			int pXOrigin = twips.toNPixels(tXOrigin);
			int pYOrigin = twips.toNPixels(tYOrigin);

			g.translate(pXOrigin, pYOrigin);

			// Printer graphics skip the white fill. Other targets fill the part plus its margins,
			// from one left margin before the clip x and one top margin above.
			if (!Environment.isPrinterGraphics(g))
			{
				g.setColor(Color.white);
				g.fillRect(
					twips.toNPixels(tClipX - tLeftMargin),
					-twips.toNPixels(tTopMargin),
					twips.toNPixels(tClipWidth + tLeftMargin + tRightMargin),
					twips.toNPixels(tClipHeight + tTopMargin + tBottomMargin));
			}

			int pClipX = twips.toNPixels(tClipX);
			int pClipWidth = twips.toNPixels(tClipX + tClipWidth) - pClipX;
		
			// Measured from 0, so the height in pixels matches the translated origin.
			int pClipHeight = twips.toNPixels(tClipHeight) - twips.toNPixels(0);

			g.clipRect(pClipX, 0, pClipWidth, pClipHeight);
		
			// Sections are drawn at origin 0 after the translate, with a twip clip matching the
			// part, so only objects in that slice are drawn.
			super.draw(g, twips, 0, 0, new Rectangle(tClipX, 0, tClipWidth, tClipHeight));
		}

		public Rectangle findGroup(ReportGroup group, boolean mustFindGroupHeader)
		{
			// Sections are asked in arrival order, and the first that returns a location wins.
			Enumeration<EPSectionStart> eSection = getSections();
			while (eSection.hasMoreElements())
			{
				EPSectionStart section = eSection.nextElement();
				Rectangle groupLocation = section.findGroup(group, tLeftMargin, tTopMargin, mustFindGroupHeader);
				if (groupLocation != null)
					return groupLocation;
			}

			return null;
		}

		public Rectangle findString(String searchString, int[] nInstancesToIgnore)
		{
			// The margins are the search origin, so found rectangles are in page coordinates like
			// the point queries.
			return super.findString(searchString, nInstancesToIgnore, tLeftMargin, tTopMargin);
		}

		public Rectangle findSection(int sectionN)
		{
			return super.findSection(sectionN, tLeftMargin, tTopMargin);
		}
		
		public SortSpecification getInteractiveSort(int tX, int tY)
		{
			// Page points include the margins, while sections hold body coordinates.
			tX -= tLeftMargin;
			tY -= tTopMargin;

			// We ask the sections, starting at the deepest one
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				// Only sections containing the point are asked, and the first sort found from the
				// deepest section up is returned.
				if (section.inside(tX, tY))
				{
					SortSpecification interactiveSort = section.getInteractiveSort(tX, tY);
					if (interactiveSort != null)
						return interactiveSort;
				}
			}

			return null;
		}

		public boolean isCurInteractiveSort(SortSpecification interactiveSort)
		{
			// Stops at the first section holding an instance whose sort equals the given one.
			for (int i = 0, nSections = getNSections(); i < nSections; i++)
			{
				EPSectionStart section = getNthSection(i);
				if (section.isCurInteractiveSort(interactiveSort))
					return true;
			}
			
			return false;
		}

		public int getDrillDownType(int tX, int tY)
		{
			// Stays null when no group is current; GroupPathUtil.equals then decides how section
			// paths compare with it.
			int[] curLogicalGroupPath = null;
			if (document.getCurrentGroup() != null)
				curLogicalGroupPath = document.getCurrentGroup().getLogicalGroupPath();
			
			tX -= tLeftMargin;
			tY -= tTopMargin;
			
			// We ask the objects, starting at the deepest section
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY))
				{
					EP_ReportObjectInstance instance = section.findReportObjectInstance(tX, tY);
					// The first hit object decides. Both loops run backwards, so later sections
					// and later objects, which are drawn on top, win.
					if (instance != null)
					{
						// Instances hold section coordinates, so the section's offset is taken off
						// the body point.
						int drillDownType = instance.getDrillDownType(tX - section.getXOffset(), tY - section.getYOffset());

						// A traditional drill-down (1) only counts in a group section whose group differs
						// from the current one; otherwise it is reported as none (0)
						if (drillDownType == canDrillDownOnGroup)
						{
							if (section.isGroupSection() == false ||
								GroupPathUtil.equals(section.getTotallerNodeID().getLogicalGroupPath(), curLogicalGroupPath))
							{
								drillDownType = canDrillDownOnNothing;
							}
						}

						return drillDownType;
					}
				}
			}
			
			// We now ask the sections
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				// Reached only when no object is hit: a group section for a group other than the
				// current one gives canDrillDownOnGroupBackground.
				if (section.inside(tX, tY) && section.isGroupSection() &&
					GroupPathUtil.equals(section.getTotallerNodeID().getLogicalGroupPath(), curLogicalGroupPath) == false)
				{
					return canDrillDownOnGroupBackground;
				}
			}	

			return canDrillDownOnNothing;
		}

		/**
		 * Mirrors getDrillDownType but returns the group to open. Objects are only asked in group
		 * sections, and a hit object that does not qualify ends the search with null rather than
		 * falling back to the section background.
		 */
		public ReportGroup findDrillDownGroup(int tX, int tY)
		{
			int[] curLogicalGroupPath = null;
			if (document.getCurrentGroup() != null)
				curLogicalGroupPath = document.getCurrentGroup().getLogicalGroupPath();
		
			tX -= tLeftMargin;
			tY -= tTopMargin;

			// We ask the objects, starting at the deepest section
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY) && section.isGroupSection())
				{
					EP_ReportObjectInstance instance = section.findReportObjectInstance(tX, tY);
					if (instance != null)
					{
						int drillDownType = instance.getDrillDownType(tX - section.getXOffset(), tY - section.getYOffset());
				
						if (drillDownType == canDrillDownOnGroup &&
							section.isGroupSection() &&
							GroupPathUtil.equals(section.getTotallerNodeID().getLogicalGroupPath(), curLogicalGroupPath) == false)
						{
							// The ReportGroup is built from the section's totaller node name and
							// path and tied to this document.
							return new ReportGroup(
								section.getTotallerNodeID().getGroupName(),
								section.getTotallerNodeID().getLogicalGroupPath(),
								document);
						}

						return null;
					}
				}
			}		

			// We now ask the sections
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				// Background fallback: the deepest group section under the point whose group
				// differs from the current one.
				if (section.inside(tX, tY) == false ||
					section.isGroupSection() == false ||
					GroupPathUtil.equals(section.getTotallerNodeID().getLogicalGroupPath(), curLogicalGroupPath))
					continue;

				return new ReportGroup(
					section.getTotallerNodeID().getGroupName(),
					section.getTotallerNodeID().getLogicalGroupPath(),
					document);
			}

			return null;
		}

		public SubreportID findSubreportID(int tX, int tY)
		{
			tX -= tLeftMargin;
			tY -= tTopMargin;

			// We ask the objects, starting at the deepest section
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY))
				{
					EP_ReportObjectInstance instance = section.findReportObjectInstance(tX, tY);
					if (instance != null)
					{
						// Only subreport drill-down types (5 and 6) lead to a subreport
						int drilldownType = instance.getDrillDownType(tX - section.getXOffset(), tY - section.getYOffset());
						if (drilldownType != canDrillDownOnSubreport &&
							drilldownType != canDrillDownOnOnDemandSubreport)
							return null;
						
						// Only EP_SubreportObjectInstance subclasses return types 5 and 6 in this
						// class, so the instance cast matches. The ID carries the subreport name,
						// tab text, this page number, the current group path, the body point and
						// the instance ID, with -1 in the remaining slot.
						return new SubreportID(
							((EPSubreport)instance.getReportObject()).getReportName(),
							((EP_SubreportObjectInstance)instance).getTabText(),
							pageN,
							GroupPathUtil.getLogicalGroupPath(document.getCurrentGroup()),
							new Point(tX, tY),
							((EP_SubreportObjectInstance)instance).getInstanceID(),
							-1,
							document);
					}
				}
			}
			return null;
		}
		
		/**
		 * Tooltip of the topmost object under the point. A point over a section but no object
		 * keeps looking in shallower sections.
		 */
		public String findTooltip(int tX, int tY)
		{
			tX -= tLeftMargin;
			tY -= tTopMargin;

			// We ask the objects, starting at the deepest section
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY))
				{
					EP_ReportObjectInstance instance = section.findReportObjectInstance(tX, tY);
					if (instance != null)
						return instance.getTooltipText();
				}
			}

			return null;
		}

		/**
		 * Same search as findTooltip; the first object found answers, even when it has no
		 * hyperlink.
		 */
		public boolean hasHyperlink(int tX, int tY)
		{
			tX -= tLeftMargin;
			tY -= tTopMargin;

			// We ask the objects, starting at the deepest section
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY))
				{
					EP_ReportObjectInstance instance = section.findReportObjectInstance(tX, tY);
					if (instance != null)
						return instance.hasHyperlink();
				}
			}

			return false;
		}

		/**
		 * Returns the hit object's hyperlink text as stored, which may be null or empty.
		 */
		public String getHyperlinkText(int tX, int tY)
		{
			tX -= tLeftMargin;
			tY -= tTopMargin;

			// We ask the objects, starting at the deepest section
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY))
				{
					EP_ReportObjectInstance instance = section.findReportObjectInstance(tX, tY);
					if (instance != null)
						return instance.getHyperlinkText();
				}
			}

			return null;
		}

	}

	/**
	 * One font and colour definition; its position in fontColours is the number that text elements
	 * and field instances use.
	 */
	private static class EPFontColour extends EP_Object
	{
		private PFont pFont;
		private Color colour;

		public PFont getPFont() { return pFont; }
		public Font getFont(Twips twips) { return pFont.getFont(twips); }
		public Color getColour() { return colour; }

		public boolean init(TSLVRecord tslv, ReportPage reportPage)
		{
			try
			{
				// Unused fields are read and skipped
				tslv.readInt();
				// The face name is the only one of the two strings kept.
				String faceName = tslv.readUTF8String();
				tslv.readUTF8String();
				int charSet = tslv.readUnsignedByte();
				int pitchAndFamily = tslv.readUnsignedByte();
				// The low nibble is pitch and the high nibble family, so 0x22 gives pitch 2 and
				// family 2.
				int pitch = (pitchAndFamily & 0xF);
				int family = (pitchAndFamily & 0xF0) >> 4;
				tslv.readInt();
				// Font size as a compressed int, passed on to PFont.
				int tSize = tslv.readCompressedInt();
				tslv.readCompressedInt();
				
				int effects = tslv.readInt();
				// Effect bits: 0x2 italic, 0x4 underline, 0x8 strike-out. Bit 0x1 is not read
				// here.
				boolean italic = ((effects & 0x2) != 0);
				boolean underline = ((effects & 0x4) != 0);
				boolean strikeOut = ((effects & 0x8) != 0);

				int weight = tslv.readInt();
				// EP_FieldInstance.draw skips text whose colour is null, drawing only its
				// adornment.
				colour = tslv.readColour();

				boolean rotateCJKGlyphs = false;
				
				// Optional flags byte; bit 0 asks PFont to rotate CJK glyphs. A further optional
				// int is read and dropped.
				if (tslv.getNRemainingBytes() > 0)
				{
					int flags = tslv.readUnsignedByte();
					rotateCJKGlyphs = ((flags & 0x1) != 0);
					reportPage.updatePEVersionN(2048);
					
					if (tslv.getNRemainingBytes() > 0)
					{
						tslv.readInt();
						reportPage.updatePEVersionN(2128);
					}
				}

				// PFont is built only after every field is read, so a truncated record leaves no
				// font and the entry is not added.
				pFont = new PFont(faceName, pitch, family, charSet, tSize, weight,
					italic, underline, strikeOut, rotateCJKGlyphs);
			}
			catch (IOException e)
			{
				return false;
			}
		
			reportPage.addFontColour(this);
			return true;
		}
	}

	/**
	 * Visibility, growth, split-edge and alignment settings shared by report object instances
	 * through an index into objectFormats.
	 */
	private static class EPObjectFormat extends EP_Object
	{
		/**
		 * Package-private because EP_ReportObjectInstance.draw reads closeSplitAdornments
		 * directly.
		 */
		boolean visible, closeSplitAdornments;
		boolean canGrow, canMoveOrResize;
		private int hAlignment, vAlignment;
		private int objectRotation;

		/**
		 * Horizontal alignments. EP_FieldInstance turns the default 0 into right for numbers and
		 * left otherwise.
		 */
		public static final int hDefaultAligned = 0;
		public static final int hLeftAligned = 1;
		public static final int hCentred = 2;
		public static final int hRightAligned = 3;
		public static final int hJustified = 4;

		public boolean isVisible() { return visible; }
		public boolean getCanGrow() { return canGrow; }
		public boolean getCanMoveOrResize() { return canMoveOrResize; }
		public int getHAlignment() { return hAlignment; }
		public int getObjectRotation() { return objectRotation; }
		
		public boolean init(TSLVRecord tslv, ReportPage reportPage)
		{
			try
			{
				// Bits 0x2 and 0x8 are inverted: a clear bit means close split adornments and
				// allow move or resize. Flags 0x05 therefore give visible, closed split
				// adornments, can grow and can move.
				int flags = tslv.readUnsignedByte();
				visible = ((flags & 0x1) != 0);
				closeSplitAdornments = ((flags & 0x2) == 0);
				canGrow = ((flags & 0x4) != 0);
				canMoveOrResize = ((flags & 0x8) == 0);

				hAlignment = tslv.readCompressedShort();

				if (tslv.getNRemainingBytes() > 0)
				{
					// A rotation value other than 0 makes text instances rotate through
					// ObjectRotator and wrap to the height.
					objectRotation = tslv.readCompressedShort();
					reportPage.updatePEVersionN(2048);

					if (tslv.getNRemainingBytes() > 0)
					{
						// Unused fields
						tslv.readShort();
						tslv.readInt();
						reportPage.updatePEVersionN(2128);
						
						if (tslv.getNRemainingBytes() > 0)
							vAlignment = tslv.readCompressedShort();
					}
				}
			}
			catch (IOException e)
			{
				return false;
			}
			
			// Registered only after a successful parse, which keeps the list positions in step
			// with the server's numbering when every record succeeds.
			reportPage.addObjectFormat(this);
			
			return true;
		}
	}


    /**
     * Border, fill and drop-shadow description shared by instances, lines and boxes. drawingType
     * picks BoxDrawer, a single EdgeDrawer line, or per-edge drawing with optional gaps and double
     * lines.
     */
    private static class EPAdornment extends EP_Object {
        // element properties
        private int leftEdgeStyle, rightEdgeStyle, topEdgeStyle, bottomEdgeStyle;
        private boolean tightHorizontal, tightVertical, dropShadow;
        private boolean looseAdornment;
        private Color foreColour, backColour;
        private int tLineWidth, fillStyle, drawingType, tLineGap;
        // rounded rectangle border properties
        private int tCornerEllipseWidth, tCornerEllipseHeight;
        // edge styles
        public static final int noLine      = 0;
        public static final int singleLine  = 1;
        public static final int doubleLine  = 2;
        public static final int dashedLine  = 3;
        public static final int dottedLine  = 4;
        // fill styles
        public static final int noFill          = 0;
        public static final int solidFill       = 1;
        public static final int horizontalFill  = 2;
        public static final int verticalFill    = 3;
        public static final int crossFill       = 4;
        public static final int bDiagonalFill   = 5;
        public static final int fDiagonalFill   = 6;
        public static final int diagonalCrossFill = 7;
        // drawing types
        public static final int drawingReportObject = 0;
        public static final int drawingBox          = 1;
        public static final int drawingLine         = 2;

        /**
         * Widening, in twips, applied by canBeSeen; the shadow itself is painted by
         * DropShadowDrawer.
         */
        private static final int tDropShadowOffset = 40;//twips

        public int getLeftEdgeStyle() { return leftEdgeStyle; }
        public int getRightEdgeStyle() { return rightEdgeStyle; }
        public int getTopEdgeStyle() { return topEdgeStyle; }
        public int getBottomEdgeStyle() { return bottomEdgeStyle; }
        public boolean isTightHorizontal() { return tightHorizontal; }
        public boolean isTightVertical() { return tightVertical; }
        public boolean isDropShadow() { return dropShadow; }
        public Color getForeColour() { return foreColour; }
        public Color getBackColour() { return backColour; }
        public int getLineWidth(Twips twips) {
            // A stored width of 0 means one pixel at the current zoom, converted back to twips, so
            // hairlines stay visible at any zoom.
            if (tLineWidth == 0)
                return twips.fromNPixels(1);
            else
                return tLineWidth;
        }

        public boolean init(TSLVRecord fr, ReportPage rp){
            try{
                leftEdgeStyle   = fr.readCompressedShort();
                rightEdgeStyle  = fr.readCompressedShort();
                topEdgeStyle    = fr.readCompressedShort();
                bottomEdgeStyle = fr.readCompressedShort();
                // Bits 0x1 and 0x2 mark tight edges, 0x4 a drop shadow, and 0x8 a loose adornment
                // whose background and edges move out by tLineGap.
                int flags = fr.readUnsignedByte();
                tightHorizontal = (flags & 0x01) != 0;
                tightVertical   = (flags & 0x02) != 0;
                dropShadow      = (flags & 0x04) != 0;
                looseAdornment  = (flags & 0x08) != 0;
                foreColour      = fr.readColour();
                backColour      = fr.readColour();
                tLineWidth      = fr.readCompressedInt();
                fillStyle       = fr.readCompressedShort();
                drawingType     = fr.readCompressedShort();
                tLineGap        = fr.readCompressedInt();
                //reserved ones
                fr.readCompressedInt();
                fr.readCompressedInt();
                fr.readCompressedInt();
                fr.readCompressedInt();
                // optional extra values
                if (fr.getNRemainingBytes() > 0) {
                    // Rounded-corner ellipse size, passed to BoxDrawer; it stays 0 for short
                    // records.
                    tCornerEllipseWidth = fr.readCompressedInt();
                    tCornerEllipseHeight = fr.readCompressedInt();
                    rp.updatePEVersionN(2048);
                    if (fr.getNRemainingBytes() > 0) {
                        fr.readInt();
                        rp.updatePEVersionN(2128);
                    }
                }
            } catch(IOException ioe) { return false; }
            rp.addAdornment(this);
            return true;
        }

        public void draw(Graphics2D g2d, Twips twips,int tXOrigin,int tYOrigin,int tWidth,int tHeight,boolean topClosed,boolean bottomClosed) {
            switch (drawingType) {
                case drawingBox:
                    {
                        // Boxes pass only the left edge style, together with the fill, shadow,
                        // corner ellipse and line width.
                        BoxDrawer boxDrawer = new BoxDrawer(g2d,twips,backColour,foreColour,dropShadow,fillStyle,leftEdgeStyle,tCornerEllipseHeight,tCornerEllipseWidth,tLineWidth);
                        boxDrawer.draw(tXOrigin,tYOrigin,tWidth,tHeight,topClosed,bottomClosed);
                    }
                    break;
                case drawingLine:
                    drawLine(g2d,twips,tXOrigin,tYOrigin,tWidth,tHeight);
                    break;
                // Report objects and any unknown drawing type take the per-edge path.
                case drawingReportObject:
                default:
                    drawReportObject(g2d,twips,tXOrigin,tYOrigin,tWidth,tHeight,topClosed,bottomClosed);
                    break;
            }
        }

        private void drawReportObject(Graphics2D g2d, Twips twips,int tXOrigin,int tYOrigin,int tWidth,int tHeight,boolean topClosed,boolean bottomClosed) {
            int topEdgeStyle_ = topEdgeStyle;
            // At a split the edge is not drawn, but only the drawn style changes: the edge
            // positions below still use the original top and bottom styles.
            if (!topClosed) {
                topEdgeStyle_ = noLine;
            }
            int bottomEdgeStyle_ = bottomEdgeStyle;
            if (!bottomClosed) {
                bottomEdgeStyle_ = noLine;
            }
            int pXOrigin = twips.toNPixels(tXOrigin);
            int pYOrigin = twips.toNPixels(tYOrigin);
            int pWidth  = twips.toNPixels(tXOrigin+tWidth) - pXOrigin;
            int pHeight = twips.toNPixels(tYOrigin+tHeight) - pYOrigin;
            // The box is rounded to whole pixels and converted back, so the twip arithmetic below
            // starts from pixel-aligned values.
            tXOrigin = twips.fromNPixels(pXOrigin);
            tYOrigin = twips.fromNPixels(pYOrigin);
            tWidth   = twips.fromNPixels(pWidth);
            tHeight  = twips.fromNPixels(pHeight);
            // paint background
            if (backColour != null && fillStyle != noFill) {
                // Each side moves out by tLineGap only when that side has a line and the adornment
                // is loose; a left edge at 1000 with gap 60 fills from 940.
                int tBackgroundLeft = adjustBackgroundCoord(tXOrigin,leftEdgeStyle,-tLineGap);
                int tBackgroundTop = adjustBackgroundCoord(tYOrigin,topEdgeStyle_,-tLineGap);
                int tBackgroundRight = adjustBackgroundCoord(tXOrigin+tWidth,rightEdgeStyle,tLineGap);
                int tBackgroundBottom = adjustBackgroundCoord(tYOrigin+tHeight,bottomEdgeStyle_,tLineGap);
                int pBackgroundLeft = twips.toNPixels(tBackgroundLeft);
                int pBackgroundTop  = twips.toNPixels(tBackgroundTop);
                g2d.setColor(backColour);
                // The fill is a plain rectangle in the back colour for any fill style other than
                // noFill.
                g2d.fillRect(pBackgroundLeft,pBackgroundTop,twips.toNPixels(tBackgroundRight)-pBackgroundLeft,twips.toNPixels(tBackgroundBottom)-pBackgroundTop);
            }
            // paint edges
            int tLineWidth_ = getLineWidth(twips);
            // Inner edges sit one line width outside the box, after the gap for loose adornments.
            // A double line adds an outer edge one more gap and line width out: left 1000, gap 60,
            // width 20, loose and double give inner 920 and outer 840.
            int tInnerLeftEdge = adjustInnerEdgeCoord(tXOrigin,leftEdgeStyle,-tLineGap,-tLineWidth_);
            int tOuterLeftEdge = adjustOuterEdgeCoord(tInnerLeftEdge,leftEdgeStyle,-tLineGap,-tLineWidth_);
            int tInnerTopEdge = adjustInnerEdgeCoord(tYOrigin,topEdgeStyle,-tLineGap,-tLineWidth_);
            int tOuterTopEdge = adjustOuterEdgeCoord(tInnerTopEdge,topEdgeStyle,-tLineGap,-tLineWidth_);
            int tInnerRightEdge = adjustInnerEdgeCoord(tXOrigin+tWidth,rightEdgeStyle,tLineGap,tLineWidth_);
            int tOuterRightEdge = adjustOuterEdgeCoord(tInnerRightEdge,rightEdgeStyle,tLineGap,tLineWidth_);
            int tInnerBottomEdge = adjustInnerEdgeCoord(tYOrigin+tHeight,bottomEdgeStyle,tLineGap,tLineWidth_);
            int tOuterBottomEdge = adjustOuterEdgeCoord(tInnerBottomEdge,bottomEdgeStyle,tLineGap,tLineWidth_);
            // Without a fore colour no edge is drawn; only the background and the shadow remain.
            if (foreColour != null) {
                g2d.setColor(foreColour);
                EdgeDrawer edgeDrawer = new EdgeDrawer(g2d,twips);
                if (leftEdgeStyle != noLine) {
                    edgeDrawer.drawVertical(
                        tInnerLeftEdge,tInnerTopEdge,tInnerBottomEdge,
                        leftEdgeStyle,tLineWidth_,false/*don't include overlap*/);
                    if (leftEdgeStyle == doubleLine)
                        edgeDrawer.drawVertical(
                                tOuterLeftEdge,tOuterTopEdge,tOuterBottomEdge,
                                doubleLine,tLineWidth_,false/*don't include overlap*/);
                }
                // Top and bottom use the split-adjusted styles, so an open side shows no line,
                // while left and right always use their own styles.
                if (topEdgeStyle_ != noLine) {
                    edgeDrawer.drawHorizontal(
                        tInnerLeftEdge,tInnerRightEdge,tInnerTopEdge,
                        topEdgeStyle_,tLineWidth_,false/*don't include overlap*/);
                    if (topEdgeStyle_ == doubleLine)
                        edgeDrawer.drawHorizontal(
                                tOuterLeftEdge,tOuterRightEdge,tOuterTopEdge,
                                doubleLine,tLineWidth_,false/*don't include overlap*/);
                }
                if (rightEdgeStyle != noLine) {
                    edgeDrawer.drawVertical(
                        tInnerRightEdge,tInnerTopEdge,tInnerBottomEdge,
                        rightEdgeStyle,tLineWidth_,true/*include overlap*/);
                    if (rightEdgeStyle == doubleLine)
                        edgeDrawer.drawVertical(
                                tOuterRightEdge,tOuterTopEdge,tOuterBottomEdge,
                                doubleLine,tLineWidth_,true/*include overlap*/);
                }
                if (bottomEdgeStyle_ != noLine) {
                    edgeDrawer.drawHorizontal(
                        tInnerLeftEdge,tInnerRightEdge,tInnerBottomEdge,
                        bottomEdgeStyle_,tLineWidth_,true/*include overlap*/);
                    if (bottomEdgeStyle_ == doubleLine)
                        edgeDrawer.drawHorizontal(
                                tOuterLeftEdge,tOuterRightEdge,tOuterBottomEdge,
                                doubleLine,tLineWidth_,true/*include overlap*/);
                }
            }
            // draw drop shadow
            if (dropShadow) {
                DropShadowDrawer drawer = new DropShadowDrawer(g2d,twips);
                // The shadow follows the outer edges, which equal the inner ones for anything but
                // double lines.
                drawer.draw(tOuterLeftEdge,tOuterTopEdge,tOuterRightEdge-tOuterLeftEdge,tOuterBottomEdge-tOuterTopEdge,foreColour);
            }
        }

        /**
         * A zero width means a vertical line in the left edge style; anything else is horizontal
         * along the top edge in the top style, so height is ignored for horizontal lines.
         */
        private void drawLine(Graphics2D g2d, Twips twips,int tXOrigin,int tYOrigin,int tWidth,int tHeight){
            if (foreColour != null) {
                int tLineWidth_ = getLineWidth(twips);
                g2d.setColor(foreColour);
                EdgeDrawer drawer = new EdgeDrawer(g2d,twips);
                if (tWidth == 0) {
                    drawer.drawVertical(tXOrigin,tYOrigin,tYOrigin+tHeight,leftEdgeStyle,tLineWidth_,false/*overlap = no*/);
                } else {
                    drawer.drawHorizontal(tXOrigin,tXOrigin+tWidth,tYOrigin,topEdgeStyle,tLineWidth_,false/*overlap = no*/);
                }
            }
        }

        /**
         * A background side moves by the gap only for a loose adornment with a line on that side.
         */
        private int adjustBackgroundCoord(int tEdgeCoord,int lineStyle,int tGapDelta) {
            if (lineStyle != noLine && looseAdornment)
                return tEdgeCoord+tGapDelta;
            else
                return tEdgeCoord;
        }

        /**
         * With a line, an edge moves by the gap (loose adornments only) and then by one line
         * width; without a line the box edge is kept.
         */
        private int adjustInnerEdgeCoord(int tEdgeCoord,int lineStyle,int tGapDelta,int tLineDelta) {
            if (lineStyle != noLine) {
                if (looseAdornment)
                    tEdgeCoord += tGapDelta;
                tEdgeCoord += tLineDelta;
            }
            return tEdgeCoord;
        }

        /**
         * Only double lines have a separate outer edge, one gap plus one line width beyond the
         * inner one.
         */
        private int adjustOuterEdgeCoord(int tEdgeCoord,int lineStyle,int tGapDelta,int tLineDelta) {
            if (lineStyle == doubleLine)
                return tEdgeCoord + tGapDelta + tLineDelta;
            else
                return tEdgeCoord;
        }

        /*
         * Checks if the object is outside the region to be painted (passed as a parameter).
         * It takes into account:
         * 1) The size of the border.
         * 2) The existence of a drop shadow.
         */
        public boolean canBeSeen(Twips twips, int tXOrigin, int tYOrigin, int tWidth,
                                 int tHeight, Rectangle tClip) {
            int tLineWidth_ = getLineWidth(twips);
            // Without a fore colour the plain box is tested unchanged, since no edge can reach
            // outside it.
            if (foreColour != null) {
                int tInnerLeftEdge = adjustInnerEdgeCoord(tXOrigin,leftEdgeStyle,-tLineGap,-tLineWidth_);
                int tOuterLeftEdge = adjustOuterEdgeCoord(tInnerLeftEdge,leftEdgeStyle,-tLineGap,-tLineWidth_);
                int tInnerTopEdge = adjustInnerEdgeCoord(tYOrigin,topEdgeStyle,-tLineGap,-tLineWidth_);
                int tOuterTopEdge = adjustOuterEdgeCoord(tInnerTopEdge,topEdgeStyle,-tLineGap,-tLineWidth_);
                int tInnerRightEdge = adjustInnerEdgeCoord(tXOrigin+tWidth,rightEdgeStyle,tLineGap,tLineWidth_);
                int tOuterRightEdge = adjustOuterEdgeCoord(tInnerRightEdge,rightEdgeStyle,tLineGap,tLineWidth_);
                int tInnerBottomEdge = adjustInnerEdgeCoord(tYOrigin+tHeight,bottomEdgeStyle,tLineGap,tLineWidth_);
                int tOuterBottomEdge = adjustOuterEdgeCoord(tInnerBottomEdge,bottomEdgeStyle,tLineGap,tLineWidth_);

                // The tested box becomes the outer edges, so borders outside the object still
                // trigger a redraw when they enter the clip.
                tXOrigin = tOuterLeftEdge;
                tYOrigin = tOuterTopEdge;
                tWidth = tOuterRightEdge - tOuterLeftEdge;
                tHeight = tOuterBottomEdge - tOuterTopEdge;

                // widen the area by the drop shadow
                if (dropShadow) {
                    // Width and height both grow by 40 twips when there is a shadow.
                    tWidth += tDropShadowOffset;
                    tHeight += tDropShadowOffset;
                }
            } // of if (foreColour != null)
            /* Finally, tests if the object is in the area to be painted. */
            return (tYOrigin < tClip.y + tClip.height) && (tYOrigin + tHeight > tClip.y) &&
                   (tXOrigin < tClip.x + tClip.width) && (tXOrigin + tWidth > tClip.x);
        }
    } // of class EPAdornment

    /**
     * Groups the per-type format sub-records that follow it. Each sub-record's init stores itself
     * here through getCurFieldFormat, so a later sub-record of the same type replaces an earlier
     * one.
     */
    private static class EPFieldFormatStart extends EP_Object {
        private EPCommonFieldFormat commonFieldFormat;
        private EPNumericFormat     numericFormat;
        private EPCurrencyFormat    currencyFormat;
        private EPStringFormat      stringFormat;
        private EPDateFormat        dateFormat;
        private EPTimeFormat        timeFormat;
        private EPDateTimeFormat    dateTimeFormat;
        private EPBooleanFormat     booleanFormat;

        public EPCommonFieldFormat getCommonFieldFormat() { return commonFieldFormat; }
        public void setCommonFieldFormat(EPCommonFieldFormat value) { commonFieldFormat = value; }
        public EPNumericFormat getNumericFormat() { return numericFormat; }
        public void setNumericFormat(EPNumericFormat value) { numericFormat = value; }
        public EPCurrencyFormat getCurrencyFormat() { return currencyFormat; }
        public void setCurrencyFormat(EPCurrencyFormat value) { currencyFormat = value; }
        public EPStringFormat getStringFormat() { return stringFormat; }
        public void setStringFormat(EPStringFormat value) { stringFormat = value; }
        public EPDateFormat getDateFormat() { return dateFormat; }
        public void setDateFormat(EPDateFormat value) { dateFormat = value; }
        public EPTimeFormat getTimeFormat() { return timeFormat; }
        public void setTimeFormat(EPTimeFormat value) { timeFormat = value; }
        public EPDateTimeFormat getDateTimeFormat() { return dateTimeFormat; }
        public void setDateTimeFormat(EPDateTimeFormat value) { dateTimeFormat = value; }
        public EPBooleanFormat getBooleanFormat() { return booleanFormat; }
        public void setBooleanFormat(EPBooleanFormat value) { booleanFormat = value; }

        public boolean allowClipping() {
            // True unless a numeric format is present and forbids clipping.
            return (numericFormat == null) || numericFormat.allowClipping();
        }

        /**
         * Only registers itself; the sub-records that follow fill in the per-type formats.
         */
        public boolean init(TSLVRecord fr,ReportPage rp) {rp.addFieldFormat(this); return true;}
    } // of class EPFieldFormatStart

    private static class EPBooleanFormat extends EP_Object {
        public boolean init(TSLVRecord fr,ReportPage rp) {
            rp.getCurFieldFormat().setBooleanFormat(this);
            return true;
        }
    }

    /**
     * Design-time report object in the current report: position and size in its section, margins,
     * and optional tooltip, name and sort field. Instances refer to it by position in the report's
     * list and inherit its box unless they override it.
     */
    private static class EP_ReportObject extends EP_Object {
        CoreStrings coreStrings;
        private int tXOffsetInSection;
        private int tYOffsetInSection;
        private int tWidth;
        private int tHeight;
        private int tLeftMargin;
        private int tTopMargin;
        private int tRightMargin;
        private int tBottomMargin;
        String tooltipText;
        String reportObjectName;
        SortSpecification sortSpecification;

        public int getXOffset() { return tXOffsetInSection; }
        public int getYOffset() { return tYOffsetInSection; }
        public int getWidth() { return tWidth; }
        public int getHeight() { return tHeight; }

        public boolean init(TSLVRecord fr,ReportPage rp){
            // Strings come from the report client here, while some instance classes take them from
            // the page.
            coreStrings = rp.getReportClient().getCoreStrings();
            try{
                // Eight compressed ints: offset in the section, size, and four margins.
                tXOffsetInSection = fr.readCompressedInt();
                tYOffsetInSection = fr.readCompressedInt();
                tWidth = fr.readCompressedInt();
                tHeight = fr.readCompressedInt();
                tLeftMargin = fr.readCompressedInt();
                tTopMargin = fr.readCompressedInt();
                tRightMargin = fr.readCompressedInt();
                tBottomMargin = fr.readCompressedInt();
            } catch(IOException ioe) { return false; }
            // Appended to the current report, so its position there is the number instances read.
            rp.getCurReport().addReportObject(this);
            return true;
        }

        /**
         * Reads a group number and a field name. An empty name leaves sortSpecification null, so
         * instances of this object get no sort control.
         */
        protected void initSortSpecification(TSLVRecord fr,ReportPage rp) throws IOException {
            int sortGroupN = fr.readInt();
            String sortFieldName = fr.readUTF8String();
            if (sortFieldName.length() > 0) {
                sortSpecification = new SortSpecification(sortFieldName,sortGroupN,3);
            }
            rp.updatePEVersionN(3072);
        }

        /**
         * Never returns null; subclasses fill tooltipText with a default before delegating here.
         */
        public String getTooltipText() { return (tooltipText == null ? "" : tooltipText); }
    } // of class EP_ReportObject

	/**
	 * A field report object: name, value type and definition type, plus the table and field names
	 * used for ReportField entries.
	 */
	private static class EPField extends ReportPage.EP_ReportObject
	{
		public String getName() {return name;}
		public int getValueType() {return valueType;}
		public int getFieldDefinitionType() {return fieldDefinitionType;}

		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			if (!super.init(record, reportPage)) return false;
			try
			{
				name              = record.readUTF8String();
				valueType         = record.readCompressedShort();
				// The low nibble is the definition type; 0x10 marks a constant and 0x20 a
				// print-time field.
				int flags = record.readUnsignedByte();
					fieldDefinitionType = (flags & 0xF);
					constant            = (flags & 0x10) != 0;
					printTime           = (flags & 0x20) != 0;
				if (record.getNRemainingBytes() > 0)
				{
					tooltipText = record.readUTF8String();
					reportPage.updatePEVersionN(1793);
					if (record.getNRemainingBytes() > 0)
					{
						reportObjectName = record.readUTF8String();
						reportPage.updatePEVersionN(2128);
					}
				}
				// fieldName starts as the full name and is split below only for database fields.
				fieldName = name;
				// 1: database field, 2: formula field (report field definition types)
				if (getReportFieldDefinitionType() == 1)
				{
					// A database field named "Orders.Amount" is split at the first dot into table
					// "Orders" and field "Amount"; without a dot the database-fields label becomes
					// the table.
					tableName = coreStrings.databaseFields;
					int dotIndex = fieldName.indexOf('.');
					if (dotIndex >= 0)
					{
						tableName = fieldName.substring(0, dotIndex);
						fieldName = fieldName.substring(dotIndex + 1);
					}
				}
				else if (getReportFieldDefinitionType() == 2)
				{
					tableName = coreStrings.formulaFields;
				}
				else
				{
					tableName = coreStrings.otherFields;
				}
				return true;
			}
			catch (IOException e)
			{
				return false;
			}
		}

		/**
		 * Database, OLAP, formula, summary and group-name fields (definition types 1 to 6 and 8)
		 * can drill down; special, prompting and unknown fields cannot.
		 */
		public int getDrillDownType()
		{
			return
				(fieldDefinitionType == databaseField
			  ||
				 fieldDefinitionType == olapDimensionField
			  ||
				 fieldDefinitionType == olapDataField
			  ||
				 fieldDefinitionType == olapCrossTabField
			  ||
				 fieldDefinitionType == formulaField
			  ||
				 fieldDefinitionType == summaryField
			  ||
				 fieldDefinitionType == groupNameField
				) ? canDrillDownOnGroup : canDrillDownOnNothing;
		}
		/**
		 * Constants and print-time fields are excluded, as are value or definition types with no
		 * ReportField mapping (0).
		 */
		public boolean isSelectable()
		{
			return
				!constant
		  &&
				!printTime
		  &&
				getReportFieldValueType       () != 0
		  &&
				getReportFieldDefinitionType  () != 0;
		}
		/**
		 * Like isSelectable but keeps constants and print-time fields.
		 */
		public boolean isSearchable()
		{
			return
				getReportFieldValueType      () != 0
		  &&
				getReportFieldDefinitionType () != 0;
		}
		/**
		 * Builds a new ReportField on each call from the derived names and mapped types.
		 */
		public ReportField getReportField()
		{
			return new ReportField
			(
				tableName,
				fieldName,
				getReportFieldValueType(),
				getReportFieldDefinitionType(),
				constant,
				printTime
			);
		}
		/**
		 * Collapses raw value types: all integer widths give 1, number and currency 2, boolean 3,
		 * date 4, time 5, date-time 6 and string 7. Memo, blob, picture and the rest give 0.
		 */
		public int getReportFieldValueType()
		{
			switch (valueType)
			{
				case int8sField   :
				case int8uField   :
				case int16sField  :
				case int16uField  :
				case int32sField  :
				case int32uField  : return 1;
				case numberField  :
				case currencyField: return 2;
				case booleanField : return 3;
				case dateField    : return 4;
				case timeField    : return 5;
				case stringField  : return 7;
				case dateTimeField: return 6;
			}
			return 0;
		}
		/**
		 * Only database (raw 1) and formula (raw 5) fields map, to 1 and 2; OLAP, summary and the
		 * rest give 0, so they are neither selectable nor searchable.
		 */
		public int getReportFieldDefinitionType()
		{
			switch (fieldDefinitionType)
			{
				case databaseField: return 1;
				case formulaField : return 2;
			}
			return 0;
		}
		public String getTooltipText()
		{
			// Built once when no tooltip was sent, as the name followed by the type word in
			// parentheses; types without a word give "name ()".
			if (tooltipText == null || tooltipText.length() == 0)
			{
				tooltipText = name + " (" + valueTypeToString(valueType) + ")";
			}
			return super.getTooltipText();
		}

		private String valueTypeToString(int valueType_)
		{
			// All integer and number types share the number word, and both memo kinds share the
			// memo word; other types give an empty string.
			switch (valueType_)
			{
				case int8sField   :
				case int8uField   :
				case int16sField  :
				case int16uField  :
				case int32sField  :
				case int32uField  :
				case numberField  : return coreStrings.toolTipNumber  ;
				case currencyField: return coreStrings.toolTipCurrency;
				case booleanField : return coreStrings.toolTipBoolean ;
				case dateField    : return coreStrings.toolTipDate    ;
				case timeField    : return coreStrings.toolTipTime    ;
				case dateTimeField: return coreStrings.toolTipDateTime;
				case stringField  : return coreStrings.toolTipString  ;
				case transientMemoField:
				case persistentMemoField: return coreStrings.toolTipMemo;
			}
			return "";
		}

		private String name;
		private int valueType;
		private int fieldDefinitionType;
		private boolean constant;
		private boolean printTime;
		private String tableName;
		private String fieldName;
		public static final int int8sField             = 0;
		public static final int int8uField             = 1;
		public static final int int16sField            = 2;
		public static final int int16uField            = 3;
		public static final int int32sField            = 4;
		public static final int int32uField            = 5;
		public static final int numberField            = 6;
		public static final int currencyField          = 7;
		public static final int booleanField           = 8;
		public static final int dateField              = 9;
		public static final int timeField              = 10;
		public static final int stringField            = 11;
		public static final int transientMemoField     = 12;
		public static final int persistentMemoField    = 13;
		public static final int blobField              = 14;
		public static final int dateTimeField          = 15;
		public static final int bitmapField            = 20;
		public static final int iconField              = 21;
		public static final int pictureField           = 22;
		public static final int oleField              = 23;
		public static final int chartField             = 24;
		public static final int unknownFieldValueType  = 255;

		public static final int unknownFieldDefType   = 0;
		public static final int databaseField         = 1;
		public static final int olapDimensionField    = 2;
		public static final int olapDataField         = 3;
		public static final int olapCrossTabField     = 4;
		public static final int formulaField          = 5;
		public static final int summaryField          = 6;
		public static final int specialVarField       = 7;
		public static final int groupNameField        = 8;
		public static final int promptingVarField     = 9;
	}

	/**
	 * A text object; its paragraphs are not attached here. Optional fields come in a fixed chain:
	 * tooltip, name, then sort field.
	 */
	private static class EPText extends EP_ReportObject
	{
		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			if (!super.init(record, reportPage)) return false;

			try
			{
				if (record.getNRemainingBytes() > 0)
				{
					tooltipText = record.readUTF8String();
					reportPage.updatePEVersionN(1793);
					if (record.getNRemainingBytes() > 0)
					{
						reportObjectName = record.readUTF8String();
						reportPage.updatePEVersionN(2128);
						if (record.getNRemainingBytes() > 0)
						{
							initSortSpecification(record, reportPage);
						}
					}
				}
			}
			catch (IOException e)
			{
				return false;
			}
			return true;
		}
		/**
		 * Falls back to the generic text-object tooltip from coreStrings when none was sent.
		 */
		public String getTooltipText()
		{
			if (tooltipText == null || tooltipText.length() == 0)
			{
				tooltipText = coreStrings.toolTipTextObject;
			}
			return super.getTooltipText();
		}
	}

	/**
	 * Static text object whose paragraphs follow as separate records. init makes its own
	 * EP_FormattedText the page's current text so those records land in it, and EPStaticTextEnd
	 * clears it.
	 */
	private static class EPStaticTextStart extends EP_ReportObject
	{
		public EP_FormattedText getFormattedText() {return formattedText;}

		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			if (!super.init(record, reportPage)) return false;
			// Set before the optional fields are read, so the text stays current even when a read
			// below fails.
			reportPage.setCurFormattedText(formattedText);

			try
			{
				if (record.getNRemainingBytes() > 0)
				{
					tooltipText = record.readUTF8String();
					reportPage.updatePEVersionN(1793);
					if (record.getNRemainingBytes() > 0)
					{
						reportObjectName = record.readUTF8String();
						reportPage.updatePEVersionN(2128);
						if (record.getNRemainingBytes() > 0)
						{
							initSortSpecification(record, reportPage);
						}
					}
				}
			}
			catch (IOException e)
			{
				return false;
			}
			return true;
		}
		public String getTooltipText()
		{
			if (tooltipText == null || tooltipText.length() == 0)
			{
				tooltipText = coreStrings.toolTipTextObject;
			}
			return super.getTooltipText();
		}

		/**
		 * One text block per static text object, shared by every instance of it; instances differ
		 * only in which lines they draw.
		 */
		private final EP_FormattedText formattedText = new EP_FormattedText();
	}
	private static class EPStaticTextEnd extends EP_Object
	{
		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			// Closes the block, so later paragraph records find no current text.
			reportPage.setCurFormattedText(null);
			return true;
		}
	}

	/**
	 * One paragraph: alignment, indents, line spacing, direction, lines and tab stops. It is built
	 * either from a record or, for multi-line field values, from an array of text elements.
	 */
	private static class EPParagraphStart extends EP_Object
	{
		public EPParagraphStart() {}
		/**
		 * Each text element becomes its own line holding one ended leading tab unit, and the first
		 * and last lines are flagged for PFormattedLine. An empty array makes getNthLine(0) throw.
		 */
		public EPParagraphStart
			(
				int        existingAlignment,
				int        tFirstLineIndent_,
				int        tLeadingIndent_,
				int        tTrailingIndent_,
				EPTextElement[] textLines
			)
		{
			// leftToRight still has its default of true here, so visual left maps to leading and
			// right to trailing.
			logicalAlignment = getLogicalAlignment(existingAlignment);
			tFirstLineIndent = tFirstLineIndent_;
			tLeadingIndent   = tLeadingIndent_;
			tTrailingIndent  = tTrailingIndent_;

			for (int i = 0; i < textLines.length; i++)
			{
				// Tab unit with leading alignment (1)
				EPTabUnit epCurTabUnit = new EPTabUnit(1);
				epCurTabUnit.addLogicalTextElement(textLines[i]);
				epCurTabUnit.endTabUnit();
				EPLineStart epCurLine = new EPLineStart();
				epCurLine.addTabUnit(epCurTabUnit);
				addLine(epCurLine);
			}
			getNthLine(0).isFirstLine = true;
			getNthLine(textLines.length - 1).isLastLine = true;
		}

		public PFormattedParagraph getPFormattedParagraph()
		{
			// Built once; the stored value is logical, but leading and trailing share the numbers
			// 1 and 3 with left and right, so these cases map it as intended.
			if (pFormattedParagraph == null)
			{
				PLogicalParagraphAlignment paragraphAlignment;
				switch (logicalAlignment)
				{
					case left     : paragraphAlignment = PLogicalParagraphAlignment.leading  ; break;
					case centred  : paragraphAlignment = PLogicalParagraphAlignment.centred  ; break;
					case right    : paragraphAlignment = PLogicalParagraphAlignment.trailing ; break;
					case justified: paragraphAlignment = PLogicalParagraphAlignment.justified; break;
					default       :
					case defaultAligned: paragraphAlignment = PLogicalParagraphAlignment.leading; break;
				}
				pFormattedParagraph = new PFormattedParagraph(leftToRight, paragraphAlignment);
				pFormattedParagraph.setMargins(tFirstLineIndent, tLeadingIndent, tTrailingIndent);
				// Multiple spacing uses the multiplier. Every other type goes to exact spacing
				// with tLineSpacing, which stays 0 for types other than exact.
				if (lineSpacingType == multipleLineSpacing)
					pFormattedParagraph.setMultipleLineSpacing(lineSpacingMultiplier);
				else
					pFormattedParagraph.setExactLineSpacing(tLineSpacing);

				int nLines = getNLines();
				// Lines and tab stops are converted in arrival order, each caching its own result.
				for (int i = 0; i < nLines; i++)
					pFormattedParagraph.addLine(getNthLine(i).getPFormattedLine());

				int nTabStops = getNTabStops();
				for (int i = 0; i < nTabStops; i++)
					pFormattedParagraph.addTabStop(getNthTabStop(i).getPTabStop());
			}
			return pFormattedParagraph;
		}

		public void        addLine       (EPLineStart line) {lines.addElement(line);}
		public EPLineStart getCurLine    () {return lines.lastElement();}
		public int         getNLines     () {return lines.size();}
		public EPLineStart getNthLine    (int i) {return lines.elementAt(i);}

		public void       addTabStop   (EPTabStop tabStop) {tabStops.addElement(tabStop);}
		public int         getNTabStops () {return tabStops.size();}
		public EPTabStop getNthTabStop(int i) {return tabStops.elementAt(i);}

		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			try
			{
				// Visual alignment, then three compressed indents; the alignment is converted to
				// logical only after the direction byte is known.
				int visualAlignment = record.readCompressedShort();
				tFirstLineIndent = record.readCompressedInt();
				tLeadingIndent   = record.readCompressedInt();
				tTrailingIndent  = record.readCompressedInt();
				if (record.getNRemainingBytes() > 0)
				{
					lineSpacingType = record.readCompressedShort();
					switch (lineSpacingType)
					{
						case multipleLineSpacing:
							{
								int integralLineSpacing  = record.readShort        ();
								int fractionalLineSpacing= record.readShort        ();
								// The multiplier is integral + fractional / 65536, with the
								// fraction read as unsigned 16 bits; 1 and 0x8000 give 1.5.
								lineSpacingMultiplier = integralLineSpacing+(fractionalLineSpacing & 0xFFFF)/65536.0;
							}
							break;
						case exactLineSpacing   :
							tLineSpacing = record.readInt();
							// An exact spacing of 0 falls back to multiple spacing with the
							// default multiplier 1.0.
							if (tLineSpacing == 0) lineSpacingType = multipleLineSpacing;
							break;
						default:
							// Unknown spacing types still carry an int, which is read and dropped
							// to keep the position.
							record.readInt ();
							break;
					}
					reportPage.updatePEVersionN(2048);
					if (record.getNRemainingBytes() > 0)
					{
						// A full int replaces the compressed first-line indent, as in
						// EPStringFormat.
						tFirstLineIndent = record.readInt();
						reportPage.updatePEVersionN(2128);
						if (record.getNRemainingBytes() > 0)
						{
							int flags = record.readUnsignedByte();
								// Bit 0 set means right to left.
								leftToRight = ((flags & 1) == 0);
							reportPage.updatePEVersionN(2304);
						}
					}
				}
				// Converted after the direction byte, so right-to-left paragraphs swap sides:
				// visual left becomes trailing and visual right leading.
				this.logicalAlignment = getLogicalAlignment(visualAlignment);
			}
			catch (IOException e)
			{
				return false;
			}
			// Throws when no static text, formatted text instance or on-demand subreport has made
			// a text block current.
			reportPage.getCurFormattedText().addParagraph(this);
			return true;
		}
		private int getLogicalAlignment(int visualAlignment)
		{
			// Centred and justified keep their values; left and right follow the direction, and
			// anything else becomes leading.
			switch(visualAlignment)
			{
				case   left: return leftToRight ? leading : trailing;
				case centred: return centred;
				case  right: return leftToRight ? trailing : leading;
				case justified: return justified;
				default  : return leading;
			}
		}

		private PFormattedParagraph pFormattedParagraph;
		private final Vector<EPLineStart> lines = new Vector<EPLineStart>();
		private final Vector<EPTabStop> tabStops = new Vector<EPTabStop>();
		private int logicalAlignment;
		private int tFirstLineIndent;
		private int tLeadingIndent;
		private int tTrailingIndent;
		private int lineSpacingType = multipleLineSpacing;
		private double lineSpacingMultiplier = 1.0;
		private int tLineSpacing;
		private boolean leftToRight = true;
		/**
		 * Visual alignments 0 to 4 as sent; leading and trailing reuse the values 1 and 3.
		 */
		private static final int defaultAligned = 0;
		public  static final int left           = 1;
		public  static final int centred        = 2;
		public  static final int right          = 3;
		public  static final int justified      = 4;
		private static final int leading        = 1;
		private static final int trailing       = 3;

		// Line spacing types :
		public  static final int multipleLineSpacing = 0;
		public  static final int exactLineSpacing = 1;
	}
	/**
	 * Same as EPParagraphStart except that a version number is reported before parsing; the other
	 * EPOD classes below follow the same pattern.
	 */
	private static class EPODParagraphStart extends EPParagraphStart
	{
		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			reportPage.updatePEVersionN(2304);
			return super.init(record, reportPage);
		}
	}
	private static class EPODParagraphEnd extends EPParagraphEnd
	{
		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			reportPage.updatePEVersionN(2304);
			return super.init(record, reportPage);
		}
	}

	/**
	 * One line of a paragraph with its tab units and vertical metrics. Paragraph elements that
	 * arrive without an explicit tab unit record are grouped into synthesized tab units by
	 * addParagraphElement.
	 */
	private static class EPLineStart extends EP_Object
	{
		public PFormattedLine getPFormattedLine()
		{
			// Built once from the line's flags, metrics and tab units.
			if (pFormattedLine == null)
			{
				pFormattedLine = new PFormattedLine(isFirstLine, isLastLine);
				pFormattedLine.setTextExtent(tTextExtent);
				pFormattedLine.setYMetrics(tBaseline, tAscent, tDescent);
				int nTabUnits = getNTabUnits();
				for (int i = 0; i < nTabUnits; i++)
					pFormattedLine.addTabUnit(getNthTabUnit(i).getPFormattedTabUnit());
			}
			return pFormattedLine;
		}

		public int  getTextExtent  () {return tTextExtent  ;}
		/**
		 * An explicit tab unit record becomes current, so text elements that follow go into it.
		 */
		public void addTabUnit     (EPTabUnit tabUnit) {curTabUnit = tabUnit; tabUnits.addElement(curTabUnit);}

		/**
		 * Text goes into the current tab unit, creating a synthesized one if none exists. Tab and
		 * line-end elements only act on synthesized units; explicit units from tab unit records
		 * ignore them.
		 */
		public void addParagraphElement(EPParagraphStart epCurParagraph, EP_ParagraphElement paragraphElement)
		{
			if (curTabUnit == null)
			{
				curTabUnit = new EPTabUnit();
				curTabUnit.isSynthesized = true;
				tabUnits.addElement(curTabUnit);
			}
			if (paragraphElement instanceof EPTextElement)
				curTabUnit.addLogicalTextElement((EPTextElement) paragraphElement);
			else if (curTabUnit.isSynthesized)
			{
				if (paragraphElement instanceof EPTabElement)
				{
					// Alignment 0: tab unit has no alignment of its own
					if (curTabUnit.getLogicalAlignment() == 0)
					{
						// An empty element carrying the tab's font colour is added, then the unit
						// ends and the next text starts a new synthesized unit. For example, "A",
						// tab, "B" gives units ["A", ""] and ["B"].
						curTabUnit.addLogicalTextElement
						(
							new EPTextElement("", paragraphElement.getFontColour())
						);
						curTabUnit.endTabUnit();
						curTabUnit = null;
					}
					else
					{
						// A synthesized unit with an alignment ends its predecessor instead. If it
						// is the first unit, an empty leading unit L is inserted in front, giving
						// [L, U]. If the predecessor has already ended, another leading unit is
						// inserted between them. The predecessor is then ended.
						int curTabUnitN = tabUnits.size() - 1;
						if (curTabUnitN == 0)
						{
							EPTabUnit newTabUnit = new EPTabUnit(1);
							newTabUnit.isSynthesized = true;
							tabUnits.insertElementAt(newTabUnit, 0);
							curTabUnitN++;
						}
						EPTabUnit prevTabUnit = tabUnits.elementAt(curTabUnitN - 1);
						if (prevTabUnit.isTabUnitEnded())
						{
							prevTabUnit = new EPTabUnit(1);
							prevTabUnit.isSynthesized = true;
							tabUnits.insertElementAt(prevTabUnit, curTabUnitN);
							curTabUnitN++;
						}
						prevTabUnit.endTabUnit();
					}
				}
				else if (paragraphElement instanceof EPLineEndElement)
				{
					// A line end in an unaligned unit adds an empty element first, so the unit is
					// never left without an element; then the unit ends.
					if (curTabUnit.getLogicalAlignment() == 0)
					{
						curTabUnit.addLogicalTextElement
						(
							new EPTextElement("", paragraphElement.getFontColour())
						);
					}
					curTabUnit.endTabUnit();
				}
			}
		}

		/**
		 * Ends whatever unit is current so the next line starts clean; a line with no units is
		 * left as is.
		 */
		public void endLine() {if (curTabUnit != null) curTabUnit.endTabUnit();}

		public int         getNTabUnits () {return tabUnits.size();}
		public EPTabUnit getNthTabUnit(int i) {return tabUnits.elementAt(i);}

		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			// The paragraph is fetched before parsing, so this throws when no text block or
			// paragraph is current.
			EPParagraphStart epCurParagraph = reportPage.getCurFormattedText().getCurParagraph();
			try
			{
				// The baseline is optional, then ascent, descent and text extent as a further
				// optional group; missing values stay 0.
				if (record.getNRemainingBytes() > 0)
				{
					tBaseline = record.readCompressedInt();
					reportPage.updatePEVersionN(2048);
					if (record.getNRemainingBytes() > 0)
					{
						tAscent    = record.readCompressedInt();
						tDescent   = record.readCompressedInt();
						tTextExtent= record.readCompressedInt();
						reportPage.updatePEVersionN(2304);
					}
				}
				// The first line is the one added when the paragraph has none. Each new line takes
				// the last-line flag from its predecessor, so after three lines only the third is
				// flagged last.
				isFirstLine = (epCurParagraph.getNLines() == 0);
				isLastLine  = true;
				if (epCurParagraph.getNLines() > 0)
					epCurParagraph.getCurLine().isLastLine = false;
			}
			catch (IOException e)
			{
				return false;
			}
			epCurParagraph.addLine(this);
			return true;
		}

		private PFormattedLine             pFormattedLine;
		private final Vector<EPTabUnit> tabUnits = new Vector<EPTabUnit>();
		private EPTabUnit curTabUnit;
		private int        tBaseline;
		private int        tAscent;
		private int        tDescent;
		private int        tTextExtent;
		private boolean    isFirstLine;
		private boolean    isLastLine;
	}
	private static class EPODLineStart extends EPLineStart
	{
		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			reportPage.updatePEVersionN(2304);
			return super.init(record, reportPage);
		}
	}
	private static class EPLineEnd extends EP_Object
	{
		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			// Ends the current tab unit of the current line of the current paragraph; any missing
			// link in that chain throws.
			reportPage.getCurFormattedText().getCurParagraph().getCurLine().endLine();
			return true;
		}
	}
	private static class EPODLineEnd extends EPLineEnd
	{
		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			reportPage.updatePEVersionN(2304);
			return super.init(record, reportPage);
		}
	}


  // ----------------------------------------------------------------------------
  private static class EP_ParagraphElement extends EP_Object {

    /**
     * Package-private so EPTextElement can read it when building its PTextElement.
     */
    EPFontColour fontColour;

    public EP_ParagraphElement() {
    }

    public EP_ParagraphElement(EPFontColour fontColour_) {
      super();
      fontColour = fontColour_;
    }

    public EPFontColour getFontColour() {
      return fontColour;
    }

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      try {
        // The font colour must already be defined: the index is a position in the page's font
        // colour list.
        int fontColourN = lvr.readCompressedShort();
        fontColour = reportPage.getNthFontColour(fontColourN);
      } catch (IOException e) {
        return false;
      }
      // Subclasses read their own fields in this hook; tab and line-end elements read nothing.
      boolean ok = initParagraphElement(lvr, reportPage);
      if (!ok) {
        return false;
      }
      // The element joins the current line only after all its fields have been parsed.
      EPParagraphStart epParagraphStart = reportPage.getCurFormattedText().getCurParagraph();
      epParagraphStart.getCurLine().addParagraphElement(epParagraphStart, this);
      return true;
    }

    boolean initParagraphElement(TSLVRecord lvr, ReportPage reportPage) {
      return true;
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPTextElement extends EP_ParagraphElement {

    /**
     * Used for elements read from records; init fills in the text and font colour.
     */
    public EPTextElement() {
    }

    private PTextElement pTextElement;

    private String text;
    public String getText() {
      return text;
    }

    private int tCharSpacing;
    private boolean leftToRight = true;

    /**
     * Used for synthesized elements and field values, which carry their text and font colour
     * without a record.
     */
    public EPTextElement(String text_, EPFontColour fontColour_) {
      super(fontColour_);
      text = text_;
    }

    /**
     * Built on first use from the font colour's PFont and colour, so fontColour must be set by
     * then.
     */
    public PTextElement getPTextElement() {
      if (pTextElement == null) {
        pTextElement = new PTextElement(
          text,
          fontColour.getPFont(),
          fontColour.getColour(),
          tCharSpacing,
          leftToRight);
      }
      return pTextElement;
    }

    @Override
    boolean initParagraphElement(TSLVRecord lvr, ReportPage reportPage) {
      try {
        text = lvr.readUTF8String();
        if (lvr.getNRemainingBytes() > 0) {
          // Optional character spacing, then an optional direction byte whose bit 0 set means
          // right to left.
          tCharSpacing = lvr.readCompressedInt();
          reportPage.updatePEVersionN(0x800);
          if (lvr.getNRemainingBytes() > 0) {
            int bidiOptions = lvr.readUnsignedByte();
            leftToRight = (bidiOptions & 1) == 0;

            // Two bit vectors of nBitsInVector bits each are read as whole bytes and dropped; 10
            // bits take 2 bytes each, 4 bytes in all.
            int nBitsInVector = lvr.readCompressedShort();
            int nBytesInVector = (nBitsInVector + 7) / 8;
            byte bits[] = new byte[nBytesInVector];
            lvr.readFully(bits);
            bits = new byte[nBytesInVector];
            lvr.readFully(bits);
            reportPage.updatePEVersionN(0x900);
          }
        }
        return true;
      } catch (IOException e) {
        return false;
      }
    }

    /**
     * Removes all trailing spaces: "ab  " gives "ab", and "   " gives "". Text without a trailing
     * space is left untouched.
     */
    public void trim() {
      if (text.endsWith(" ")) {
        int j = text.length() - 1;
        while (j > 0 && text.charAt(j - 1) == ' ') {
          --j;
        }
        text = text.substring(0, j);
      }
    }

    public int getTextWidth(Graphics2D g, Twips twips) {
      // Width comes from the cached PTextElement, so the font and spacing are those fixed on first
      // use.
      return (getPTextElement().getTextWidth(g, twips));
    }

    public void drawClippedText(Graphics2D g, Twips twips, int tX, int tBaseline, int tClipMin, int tClipWidth) {
      getPTextElement().drawClippedText(g, twips, tX, tBaseline, tClipMin, tClipWidth);
    }

    public void drawText(Graphics2D g, Twips twips, int tX, int tBaseline) {
      getPTextElement().drawText(g, twips, tX, tBaseline);
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPTabElement extends EP_ParagraphElement {
  }

  // ----------------------------------------------------------------------------
  private static class EPLineEndElement extends EP_ParagraphElement {
  }

  // ----------------------------------------------------------------------------
  private static class EPTabUnit extends EP_Object {

    /**
     * Alignment stays unknown (0), which addParagraphElement treats as a unit with no alignment of
     * its own.
     */
    public EPTabUnit() {
    }

    public EPTabUnit(int logicalAlignment_) {
      logicalAlignment = logicalAlignment_;
    }

    private PFormattedTabUnit pFormattedTabUnit;
    /**
     * Alignments map one to one, and unknown or other values become leading. The alignment
     * position, element and character for decimal alignment pass through unchanged, as does the
     * visual order map, which is null for synthesized units.
     */
    public PFormattedTabUnit getPFormattedTabUnit() {
      if (pFormattedTabUnit == null) {
        pFormattedTabUnit = new PFormattedTabUnit();
        PLogicalTabAlignment pLogicalTabAlignment;
        switch (logicalAlignment) {
        case leading:
          pLogicalTabAlignment = PLogicalTabAlignment.leading;
          break;
        case centred:
          pLogicalTabAlignment = PLogicalTabAlignment.centred;
          break;
        case trailing:
          pLogicalTabAlignment = PLogicalTabAlignment.trailing;
          break;
        case decimal:
          pLogicalTabAlignment = PLogicalTabAlignment.decimal;
          break;
        case unknown:
        default:
          pLogicalTabAlignment = PLogicalTabAlignment.leading;
          break;
        }
        pFormattedTabUnit.setLogicalTabAlignment(pLogicalTabAlignment, tAlignmentPosition, alignTextElementN, alignTextElementCharN);
        int nTextElements = getNTextElements();
        for (int j = 0; j < nTextElements; ++j) {
          pFormattedTabUnit.addLogicalTextElement(getNthLogicalTextElement(j).getPTextElement());
        }
        pFormattedTabUnit.setVisualToLogicalMap(visualToLogicalMap);
      }
      return pFormattedTabUnit;
    }

    /**
     * Values as sent; decimal is 5 and 4 has no name.
     */
    public static final int unknown = 0;
    public static final int leading = 1;
    public static final int centred = 2;
    public static final int trailing = 3;
    public static final int decimal = 5;

    private int logicalAlignment = unknown;
    public int getLogicalAlignment() {
      return logicalAlignment;
    }

    private int tAlignmentPosition;
    private int alignTextElementN;
    private int alignTextElementCharN;

    private int[] visualToLogicalMap;

    private final Vector<EPTextElement> textElements = new Vector<EPTextElement>();

    public int getNTextElements() {
      return textElements.size();
    }

    public EPTextElement getNthLogicalTextElement(int textElementN) {
      return textElements.elementAt(textElementN);
    }

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      reportPage.updatePEVersionN(0x900);
      // The paragraph is fetched before parsing, so this throws when no text block or paragraph is
      // current.
      EPParagraphStart epParagraphStart = reportPage.getCurFormattedText().getCurParagraph();
      try {
        logicalAlignment = lvr.readCompressedShort();
        tAlignmentPosition = lvr.readCompressedInt();
        alignTextElementN = lvr.readCompressedShort();
        alignTextElementCharN = lvr.readCompressedInt();
        // nVisualElements shorts give the visual-to-logical order of the unit's text elements.
        int nVisualElements = lvr.readCompressedShort();
        visualToLogicalMap = new int[nVisualElements];
        for (int j = 0; j < nVisualElements; ++j) {
          visualToLogicalMap[j] = lvr.readCompressedShort();
        }
        // Two optional compressed ints are read and dropped.
        if (lvr.getNRemainingBytes() > 0) {
          lvr.readCompressedInt();
          lvr.readCompressedInt();
          reportPage.updatePEVersionN(0xA00);
        }
      } catch (IOException e) {
        return false;
      }
      // Added as the line's current tab unit, so the text elements that follow go into it.
      epParagraphStart.getCurLine().addTabUnit(this);
      return true;
    }

    public void addLogicalTextElement(EPTextElement epTextElement) {
      textElements.addElement(epTextElement);
    }

    /**
     * True only for units made by EPLineStart or inserted before a unit; tab and line-end elements
     * act only on those.
     */
    private boolean isSynthesized;

    /**
     * Set by endTabUnit and checked when inserting a unit in front of an aligned one.
     */
    private boolean tabUnitEnded;

    public boolean isTabUnitEnded() {
      return tabUnitEnded;
    }

    public void endTabUnit() {
      tabUnitEnded = true;
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPODTabUnit extends EPTabUnit {

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      reportPage.updatePEVersionN(0x900);
      return super.init(lvr, reportPage);
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPTabStop extends EP_Object {

    private PTabStop pTabStop;
    private int tXOffset;
    private int logicalAlignment;

    public static final int leading = 1;
    public static final int centred = 2;
    public static final int trailing = 3;
    public static final int decimal = 5;

    private EPTabStop() {
    }

    /**
     * Centred, trailing and decimal map directly; leading and any other value become leading.
     */
    public PTabStop getPTabStop() {
      if (pTabStop == null) {
        PLogicalTabAlignment pLogicalTabAlignment;
        switch (logicalAlignment) {
        case centred:
          pLogicalTabAlignment = PLogicalTabAlignment.centred;
          break;
        case trailing:
          pLogicalTabAlignment = PLogicalTabAlignment.trailing;
          break;
        case decimal:
          pLogicalTabAlignment = PLogicalTabAlignment.decimal;
          break;
        default:
          pLogicalTabAlignment = PLogicalTabAlignment.leading;
          break;
        }
        pTabStop = new PTabStop(tXOffset, pLogicalTabAlignment);
      }
      return pTabStop;
    }

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      EPParagraphStart epParagraphStart = reportPage.getCurFormattedText().getCurParagraph();
      try {
        tXOffset = lvr.readCompressedInt();
        logicalAlignment = lvr.readCompressedShort();
      } catch (IOException e) {
        return false;
      }
      // Added to the current paragraph, which converts all its stops when building
      // PFormattedParagraph.
      epParagraphStart.addTabStop(this);
      return true;
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPODTabStop extends EPTabStop {

    private EPODTabStop() {
    }

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      reportPage.updatePEVersionN(0x900);
      return super.init(lvr, reportPage);
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPODTabElement extends EPTabElement {

    private EPODTabElement() {
    }

    @Override
    boolean initParagraphElement(TSLVRecord lvr, ReportPage reportPage) {
      reportPage.updatePEVersionN(0x900);
      return super.initParagraphElement(lvr, reportPage);
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPODLineEndElement extends EPLineEndElement {

    private EPODLineEndElement() {
    }

    @Override
    boolean initParagraphElement(TSLVRecord lvr, ReportPage reportPage) {
      reportPage.updatePEVersionN(0x920);
      return super.initParagraphElement(lvr, reportPage);
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPODTextElement extends EPTextElement {

    @Override
    boolean initParagraphElement(TSLVRecord lvr, ReportPage reportPage) {
      reportPage.updatePEVersionN(0x900);
      return super.initParagraphElement(lvr, reportPage);
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPCrossTab extends EP_ReportObject {

    /**
     * Flags byte bits 0x1 and 0x2 choose whether the label and cell grids are drawn from areas.
     * Bit 0x4 uses explicit grid line instances instead, and 0x8 picks the OLAP tooltip.
     */
    private boolean drawLabelGrid;
    private boolean drawCellGrid;
    private boolean useGridLineInstances;
    private boolean useOLAPGridTooltip;

    private Color gridColour;

    private int nRowGroups;
    private int nColGroups;

    public boolean drawingLabelGrid() {
      return drawLabelGrid;
    }

    public boolean drawingCellGrid() {
      return drawCellGrid;
    }

    public boolean usingGridLineInstances() {
      return useGridLineInstances;
    }

    private EPCrossTab() {
    }

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      boolean ok = super.init(lvr, reportPage);
      if (!ok) {
        return false;
      }
      try {
        int nFlags = lvr.readUnsignedByte();
        drawLabelGrid = (nFlags & 1) != 0;
        drawCellGrid = (nFlags & 2) != 0;
        useGridLineInstances = (nFlags & 4) != 0;
        useOLAPGridTooltip = (nFlags & 8) != 0;

        // Grid colour, then the numbers of row and column groups, all stored as read.
        gridColour = lvr.readColour();
        nRowGroups = lvr.readCompressedShort();
        nColGroups = lvr.readCompressedShort();
        // Tooltip and name are each optional and read only while bytes remain.
        if (lvr.getNRemainingBytes() > 0) {
          tooltipText = lvr.readUTF8String();
          reportPage.updatePEVersionN(0x701);
        }
        if (lvr.getNRemainingBytes() > 0) {
          reportObjectName = lvr.readUTF8String();
          reportPage.updatePEVersionN(0x850);
        }
      } catch (IOException e) {
        return false;
      }
      return true;
    }

    @Override
    public String getTooltipText() {

      // Without a sent tooltip, the OLAP grid or cross-tab label from coreStrings is used
      // depending on flag 0x8.
      if (tooltipText == null || tooltipText.length() == 0) {
        if (useOLAPGridTooltip) {
          tooltipText = coreStrings.toolTipOLAPGrid;
        } else {
          tooltipText = coreStrings.toolTipCrossTab;
        }
      }
      return super.getTooltipText();
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPGraphic extends EP_ReportObject {

    private EPGraphic() {
    }

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      boolean ok = super.init(lvr, reportPage);
      if (!ok) {
        return false;
      }
      try {
        // Only an optional tooltip and name follow the base fields.
        if (lvr.getNRemainingBytes() > 0) {
          tooltipText = lvr.readUTF8String();
          reportPage.updatePEVersionN(0x701);
        }
        if (lvr.getNRemainingBytes() > 0) {
          reportObjectName = lvr.readUTF8String();
          reportPage.updatePEVersionN(0x850);
        }
      } catch (IOException e) {
        return false;
      }
      return true;
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPBlobField extends EP_ReportObject {

    private String name;

    private EPBlobField() {
    }

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      boolean ok = super.init(lvr, reportPage);
      if (!ok) {
        return false;
      }
      try {
        // The blob field's name is required; the tooltip and object name after it are optional.
        name = lvr.readUTF8String();
        if (lvr.getNRemainingBytes() > 0) {
          tooltipText = lvr.readUTF8String();
          reportPage.updatePEVersionN(0x701);
        }
        if (lvr.getNRemainingBytes() > 0) {
          reportObjectName = lvr.readUTF8String();
          reportPage.updatePEVersionN(0x850);
        }

      } catch (IOException e) {
        return false;
      }
      return true;
    }

    @Override
    public String getTooltipText() {

      if (tooltipText == null || tooltipText.length() == 0) {
        tooltipText = coreStrings.toolTipBlobField;
      }
      return super.getTooltipText();
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPChart extends EP_ReportObject {

    private int chartType;

    /**
     * detailChart and olapGridChart share the value 4. The type is the low nibble of the flags,
     * and only groupChart (1) enables drill-down in EPChartInstance.
     */
    public static final int groupChart = 1;
    public static final int crossTabChart = 2;
    public static final int detailChart = 4;
    public static final int olapGridChart = 4;

    public int getChartType() {
      return chartType;
    }

    private EPChart() {
    }

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      boolean ok = super.init(lvr, reportPage);
      if (!ok)
        return false;
      try {
        int nFlags = lvr.readUnsignedByte();
        chartType = nFlags & 0xF;
        if (lvr.getNRemainingBytes() > 0) {
          tooltipText = lvr.readUTF8String();
          reportPage.updatePEVersionN(0x701);
        }
        if (lvr.getNRemainingBytes() > 0) {
          reportObjectName = lvr.readUTF8String();
          reportPage.updatePEVersionN(0x850);
        }

      } catch (IOException e) {
        return false;
      }
      return true;
    }

    @Override
    public String getTooltipText() {
      if (tooltipText == null || tooltipText.length() == 0) {
        tooltipText = coreStrings.toolTipChart;
      }
      return super.getTooltipText();
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPMap extends EP_ReportObject {

    private int mapType;

    /**
     * As for charts: map type from the low nibble, and only groupMap (1) allows drill-down.
     */
    public static final int groupMap = 1;
    public static final int crossTabMap = 2;
    public static final int detailMap = 4;
    public static final int olapGridMap = 4;

    public int getMapType() {
      return mapType;
    }

    private EPMap() {
    }

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      boolean ok = super.init(lvr, reportPage);
      if (!ok) {
        return false;
      }
      // A version number is reported once the base fields are parsed, before the map's own fields.
      reportPage.updatePEVersionN(0x700);
      try {
        int nFlags = lvr.readUnsignedByte();
        mapType = nFlags & 0xF;
        if (lvr.getNRemainingBytes() > 0) {
          tooltipText = lvr.readUTF8String();
          reportPage.updatePEVersionN(0x701);
        }
        if (lvr.getNRemainingBytes() > 0) {
          reportObjectName = lvr.readUTF8String();
          reportPage.updatePEVersionN(0x850);
        }

      } catch (IOException e) {
        return false;
      }
      return true;
    }

    @Override
    public String getTooltipText() {
      if (tooltipText == null || tooltipText.length() == 0) {
        tooltipText = coreStrings.toolTipMap;
      }
      return super.getTooltipText();
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPLine extends EP_ReportObject {

    private EPLine() {
    }

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      boolean ok = super.init(lvr, reportPage);
      if (!ok) {
        return false;
      }
      try {
        // One flags byte is read and dropped; only the optional name follows.
        lvr.readUnsignedByte();

        if (lvr.getNRemainingBytes() > 0) {
          reportObjectName = lvr.readUTF8String();
          reportPage.updatePEVersionN(0x850);
        }
      } catch (IOException e) {
        return false;
      }
      return true;
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPBox extends EP_ReportObject {

    private EPBox() {
    }

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      boolean ok = super.init(lvr, reportPage);
      if (!ok) {
        return false;
      }
      try {
        // As for lines: one byte dropped, then an optional name.
        lvr.readUnsignedByte();

        if (lvr.getNRemainingBytes() > 0) {
          reportObjectName = lvr.readUTF8String();

          reportPage.updatePEVersionN(0x850);
        }
      } catch (IOException e) {
        return false;
      }
      return true;
    }
  }

  // ----------------------------------------------------------------------------
  private static class EPOLE extends EP_ReportObject {

    private EPOLE() {
    }

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      boolean ok = super.init(lvr, reportPage);
      if (!ok) {
        return false;
      }
      try {
        // Only an optional tooltip and name follow the base fields.
        if (lvr.getNRemainingBytes() > 0) {
          tooltipText = lvr.readUTF8String();
          reportPage.updatePEVersionN(0x701);
        }
        if (lvr.getNRemainingBytes() > 0) {
          reportObjectName = lvr.readUTF8String();
          reportPage.updatePEVersionN(0x850);
        }
      } catch (IOException e) {
        return false;
      }
      return true;
    }

    @Override
    public String getTooltipText() {
      if (tooltipText == null || tooltipText.length() == 0) {
        tooltipText = coreStrings.toolTipOLEObject;
      }
      return super.getTooltipText();
    }
  }

    /**
     * Read both as a top-level record and as the record nested in an instance; either way no
     * fields are read.
     */
    private static class EPReportPartBookmark extends EP_Object {
        private EPReportPartBookmark() {
        }

        public boolean init(TSLVRecord record, ReportPage page) {
            page.updatePEVersionN(2336);
            return true;
        }
    }

    /**
     * A section on the current page: its box in body coordinates, background colour, type bits,
     * optional group node, and the instances that follow until the section end record.
     */
    private static class EPSectionStart extends EP_Object {
        private EPSectionStart() {
            this.reportObjectInstances = new Vector();
        }

        public int getXOffset() {
            return this.tXOffsetInPage;
        }

        public int getYOffset() {
            return this.tYOffsetInPage;
        }

        public int getWidth() {
            return this.tWidth;
        }

        public int getHeight() {
            return this.tHeight;
        }

        public Color getBackColour() {
            return this.backColour;
        }

        public EPTotallerNodeID getTotallerNodeID() {
            return this.totallerNodeID;
        }

        /**
         * Half-open box test: a point on the left or top edge is inside, one on the right or
         * bottom edge outside. A section at y 1000 with height 500 contains y 1000 to 1499.
         */
        public boolean inside(int tX, int tY) {
            tX -= this.tXOffsetInPage;
            tY -= this.tYOffsetInPage;
            return 0 <= tX && tX < this.tWidth && 0 <= tY && tY < this.tHeight;
        }

        public int getSectionType() {
            return this.sectionType;
        }

        /**
         * Group header (bit 1) or group footer (bit 2).
         */
        public boolean isGroupSection() {
            return (this.sectionType & 1) != 0 || (this.sectionType & 2) != 0;
        }

        public void addReportObjectInstance(EP_ReportObjectInstance instance) {
            this.reportObjectInstances.addElement(instance);
        }

        public boolean init(TSLVRecord record, ReportPage page) {
            try {
                this.tXOffsetInPage = record.readCompressedInt();
                this.tYOffsetInPage = record.readCompressedInt();
                this.tWidth = record.readCompressedInt();
                this.tHeight = record.readCompressedInt();
                this.backColour = record.readColour();
                // The type byte's high bit flags an underlay section.
                this.sectionType = record.readUnsignedByte();
                // The high bit of the section type flags an underlay section
                this.isUnderlay = (this.sectionType & 128) != 0;
                // -129 is ~128, clearing that bit; type 0x81 becomes 1, an underlay group header.
                this.sectionType &= -129;
                // Only an exact group header or footer type carries a node index here; combined
                // bits read none.
                if (this.sectionType == 1 || this.sectionType == 2) {
                    // Index into the current report's totaller node IDs, which must have arrived
                    // earlier.
                    this.totallerNodeID = page.getCurReport().getNthTotallerNodeID(record.readCompressedShort());
                }
                // Three optional shorts are read and dropped, then an optional flags byte.
                if (record.getNRemainingBytes() > 0) {
                    record.readCompressedShort();
                    if (record.getNRemainingBytes() > 0) {
                        record.readCompressedShort();
                        page.updatePEVersionN(2128);
                        if (record.getNRemainingBytes() > 0) {
                            record.readCompressedShort();
                            page.updatePEVersionN(2336);
                            if (record.getNRemainingBytes() > 0) {
                                int otherSectionFlags = record.readUnsignedByte();
                                // Bit 0 of that byte brings a node index for any section type,
                                // replacing one read above.
                                if ((otherSectionFlags & 1) != 0) {
                                    this.totallerNodeID = page.getCurReport().getNthTotallerNodeID(record.readCompressedShort());
                                }
                                page.updatePEVersionN(2816);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                return false;
            }
            // Added to the current page, main or subreport, and made the current section for
            // instance records.
            page.getCurPage().addSection(this);
            page.setCurSection(this);
            return true;
        }

        /**
         * Instances draw in record order, so later ones paint over earlier ones.
         */
        public void draw(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, Rectangle tClip) {
            tXOrigin += this.tXOffsetInPage;
            tYOrigin += this.tYOffsetInPage;
            Enumeration eObject = this.reportObjectInstances.elements();
            while (eObject.hasMoreElements()) {
                EP_ReportObjectInstance instance = (EP_ReportObjectInstance) eObject.nextElement();
                if (instance.canBeSeen(twips, tXOrigin, tYOrigin, tClip)) {
                    instance.draw(g, twips, tXOrigin, tYOrigin, tClip);
                }
            }
        }

        /**
         * Edges are rounded separately so neighbouring sections meet without gaps or overlaps.
         */
        public void drawBackground(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin) {
            if (null != this.backColour) {
                int pX = twips.toNPixels(tXOrigin + this.tXOffsetInPage);
                int pY = twips.toNPixels(tYOrigin + this.tYOffsetInPage);
                g.setColor(this.backColour);
                g.fillRect(pX, pY, twips.toNPixels(tXOrigin + this.tXOffsetInPage + this.tWidth) - pX, twips.toNPixels(tYOrigin + this.tYOffsetInPage + this.tHeight) - pY);
            }
        }

        /**
         * Instances without a sort control draw nothing in their drawSortControl.
         */
        public void drawSortControls(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, SortSpecification nextInteractiveSort, Rectangle tClip) {
            tXOrigin += this.tXOffsetInPage;
            tYOrigin += this.tYOffsetInPage;
            Enumeration eObject = this.reportObjectInstances.elements();

            while (eObject.hasMoreElements()) {
                EP_ReportObjectInstance instance = (EP_ReportObjectInstance) eObject.nextElement();
                if (instance.canBeSeen(twips, tXOrigin, tYOrigin, tClip)) {
                    instance.drawSortControl(g, twips, tXOrigin, tYOrigin, nextInteractiveSort, tClip);
                }
            }

        }

        /**
         * Matches only sections with a node whose path compares equal to the group, and only group
         * headers (type 1) when mustFindGroupHeader is set. Objects are asked from last to first
         * and the first location found wins; otherwise the whole section box is returned.
         */
        public Rectangle findGroup(ReportGroup group, int tXOrigin, int tYOrigin, boolean mustFindGroupHeader) {
            if (null != this.totallerNodeID && (!mustFindGroupHeader || this.sectionType == 1) && group.compareTo(this.totallerNodeID.getLogicalGroupPath()) == 0) {
                tXOrigin += this.tXOffsetInPage;
                tYOrigin += this.tYOffsetInPage;
                for(int objectN = this.reportObjectInstances.size() - 1; objectN >= 0; --objectN) {
                    EP_ReportObjectInstance instance = this.reportObjectInstances.elementAt(objectN);
                    Rectangle groupLocation = instance.findGroup(group, tXOrigin, tYOrigin);
                    if (null != groupLocation) {
                        return groupLocation;
                    }
                }
                return new Rectangle(tXOrigin, tYOrigin, this.tWidth, this.tHeight);
            } else {
                return null;
            }
        }

        /**
         * Objects are asked in record order, sharing the countdown with the rest of the page.
         */
        public Rectangle findString(String searchString, int[] nInstancesToIgnore, int tXOrigin, int tYOrigin) {
            tXOrigin += this.tXOffsetInPage;
            tYOrigin += this.tYOffsetInPage;
            Enumeration eObject = this.reportObjectInstances.elements();
            Rectangle searchLocation;
            do {
                if (!eObject.hasMoreElements()) {
                    return null;
                }
                EP_ReportObjectInstance instance = (EP_ReportObjectInstance) eObject.nextElement();
                searchLocation = instance.findString(searchString, nInstancesToIgnore, tXOrigin, tYOrigin);
                if (null != searchLocation) {
                    if (0 == nInstancesToIgnore[0]) {
                        return searchLocation;
                    }
                    --nInstancesToIgnore[0];
                }
            } while(true);
        }

        /**
         * Takes body coordinates, checks the section box, converts to section coordinates and
         * returns the last-added instance containing the point, which is the one drawn on top.
         */
        public EP_ReportObjectInstance findReportObjectInstance(int tX, int tY) {
            if (!this.inside(tX, tY)) {
                return null;
            }
            tX -= this.tXOffsetInPage;
            tY -= this.tYOffsetInPage;
            for(int objectN = this.reportObjectInstances.size() - 1; objectN >= 0; --objectN) {
                EP_ReportObjectInstance instance = this.reportObjectInstances.elementAt(objectN);
                if (instance.inside(tX, tY)) {
                    return instance;
                }
            }
            return null;
        }

        /**
         * The topmost instance whose sort control holds the point answers. The control sits beside
         * the object, so insideSortControl is used rather than inside.
         */
        public SortSpecification getInteractiveSort(int tX, int tY) {
            if (!this.inside(tX, tY)) {
                return null;
            }
            tX -= this.tXOffsetInPage;
            tY -= this.tYOffsetInPage;
            for(int objectN = this.reportObjectInstances.size() - 1; objectN >= 0; --objectN) {
                EP_ReportObjectInstance instance = this.reportObjectInstances.elementAt(objectN);
                if (instance.insideSortControl(tX, tY)) {
                    // Returns ascending or descending depending on which half of the control was
                    // hit.
                    return instance.getInteractiveSort(tX, tY);
                }
            }
            return null;
        }

        /**
         * Scans every instance in order and stops at the first match.
         */
        public boolean isCurInteractiveSort(SortSpecification interactiveSort) {
            Enumeration eObject = this.reportObjectInstances.elements();
            while(eObject.hasMoreElements()) {
                EP_ReportObjectInstance instance = (EP_ReportObjectInstance)eObject.nextElement();
                if (instance.isCurInteractiveSort(interactiveSort)) {
                    return true;
                }
            }
            return false;
        }

        private int tXOffsetInPage;
        private int tYOffsetInPage;
        private int tWidth;
        private int tHeight;
        private Color backColour;
        private int sectionType;
        private boolean isUnderlay;
        private EPTotallerNodeID totallerNodeID;
        /**
         * Type bits. Only group header and footer are tested in this class, and 128 is stripped in
         * init into isUnderlay.
         */
        public static final int other = 0;
        public static final int groupHeader = 1;
        public static final int groupFooter = 2;
        public static final int reportHeader = 4;
        public static final int reportFooter = 8;
        public static final int pageHeader = 16;
        public static final int pageFooter = 32;
        public static final int detail = 64;
        public static final int underlay = 128;
        private final Vector<EP_ReportObjectInstance> reportObjectInstances;
    }

    /**
     * Ends the section; instance records after it find no current section.
     */
    private static class EPSectionEnd extends EP_Object {
        private EPSectionEnd() {
        }

        public boolean init(TSLVRecord record, ReportPage page) {
            page.setCurSection(null);
            return true;
        }
    }

    /**
     * One placement of a report object in the current section. It holds flags, the format,
     * adornment and report object referred to by index, its own or inherited box, and an optional
     * tooltip, hyperlink, bookmark and sort control. Subclasses read their extra fields after this
     * base init.
     */
    private static class EP_ReportObjectInstance extends EP_Object {
        private EP_ReportObjectInstance() {
            // No content height unless flag 0x40 brings one.
            this.hasContentHeight = false;
            this.tContentHeight = 0;
        }

        /**
         * Needs the instance's own visible flag and, when a format exists, the format's flag as
         * well.
         */
        public boolean isVisible() {
            return this.visible && (null == this.objectFormat || this.objectFormat.isVisible());
        }

        public EPObjectFormat getObjectFormat() {
            return this.objectFormat;
        }

        public EPAdornment getAdornment() {
            return this.adornment;
        }

        public EP_ReportObject getReportObject() {
            return this.reportObject;
        }

        public int getXOffset() {
            return this.tXOffsetInSection;
        }

        public int getYOffset() {
            return this.tYOffsetInSection;
        }

        public int getWidth() {
            return this.tWidth;
        }

        public void setWidth(int tWidth_) {
            this.tWidth = tWidth_;
        }

        public int getHeight() {
            return this.tHeight;
        }

        public void setHeight(int tHeight_) {
            this.tHeight = tHeight_;
        }

        /**
         * Half-open test in section coordinates, like EPSectionStart.inside.
         */
        public boolean inside(int tX, int tY) {
            tX -= this.tXOffsetInSection;
            tY -= this.tYOffsetInSection;
            return 0 <= tX && tX < this.tWidth && 0 <= tY && tY < this.tHeight;
        }

        /**
         * The top half of the control gives the ascending sort and the bottom half the descending
         * one; anywhere else gives null.
         */
        public SortSpecification getInteractiveSort(int tX, int tY) {
            return this.insideAscendingSortControl(tX, tY) ? this.ascendingSortSpecification : (this.insideDescendingSortControl(tX, tY) ? this.descendingSortSpecification : null);
        }

        public boolean isCurInteractiveSort(SortSpecification interactiveSort) {
            // Compares with the instance's current sort, which is non-null only for objects with a
            // sort field and a non-zero direction.
            return SortSpecification.equals(interactiveSort, this.sortSpecification);
        }

        public boolean init(TSLVRecord record, ReportPage page) {
            try {
                // Flag bits: 0x1 split at top, 0x2 split at bottom, 0x4 own box, 0x8 visible, 0x10
                // bookmark, 0x40 content height. So 0x0C is a visible instance with its own box.
                int flags = record.readUnsignedByte();
                this.splitAtTop = (flags & 1) != 0;
                this.splitAtBottom = (flags & 2) != 0;
                boolean overrideReportObjectLocation = (flags & 4) != 0;
                this.visible = (flags & 8) != 0;
                this.hasReportPartBookmark = (flags & 16) != 0;
                this.hasContentHeight = (flags & 64) != 0;
                // Three indexes into lists built by earlier records: object formats, adornments
                // and the current report's objects.
                this.objectFormat = page.getNthObjectFormat(record.readCompressedShort());
                this.adornment = page.getNthAdornment(record.readCompressedShort());
                this.reportObject = page.getCurReport().getNthReportObject(record.readCompressedShort());
                // With bit 0x4 the instance carries its own box; otherwise it copies the design
                // box, so a field designed at 100, 200 sized 1000 x 240 is placed there.
                if (overrideReportObjectLocation) {
                    this.tXOffsetInSection = record.readCompressedInt();
                    this.tYOffsetInSection = record.readCompressedInt();
                    this.tWidth = record.readCompressedInt();
                    this.tHeight = record.readCompressedInt();
                } else {
                    this.tXOffsetInSection = this.reportObject.getXOffset();
                    this.tYOffsetInSection = this.reportObject.getYOffset();
                    this.tWidth = this.reportObject.getWidth();
                    this.tHeight = this.reportObject.getHeight();
                }
                if (this.hasContentHeight) {
                    this.tContentHeight = record.readCompressedInt();
                }
            } catch (IOException e) {
                return false;
            }
            // Registered in the current section once the base fields are read; subclasses continue
            // reading after this point.
            page.getCurSection().addReportObjectInstance(this);
            return true;
        }

        /**
         * Skips the raw value that follows when flagged, reading as many bytes as the value type
         * needs. That is one byte for 8-bit, two for 16-bit and boolean, four for 32-bit, date and
         * time, eight for number, currency and date-time, and a string for string and memo types.
         */
        protected void ignoreRawValue(TSLVRecord record, ReportPage page) throws IOException {
            if (this.hasRawValue) {
                // The cast requires the report object to be an EPField whenever hasRawValue is
                // set.
                EPField field = (EPField) this.getReportObject();
                switch (field.getValueType()) {
                    case EPField.int8sField:
                        record.readByte();
                        break;
                    case EPField.int8uField:
                        record.readUnsignedByte();
                        break;
                    case EPField.int16sField:
                        record.readShort();
                        break;
                    case EPField.int16uField:
                        record.readUnsignedShort();
                        break;
                    case EPField.int32sField:
                        record.readInt();
                        break;
                    case EPField.int32uField:
                        record.readInt();
                        break;
                    case EPField.numberField:
                    case EPField.currencyField:
                        record.readDouble();
                        break;
                    case EPField.booleanField:
                        record.readShort();
                        break;
                    case EPField.dateField:
                    case EPField.timeField:
                        record.readInt();
                        break;
                    case EPField.stringField:
                    case EPField.transientMemoField:
                    case EPField.persistentMemoField:
                        record.readUTF8String();
                        break;
                    case EPField.dateTimeField:
                        record.readInt();
                        record.readInt();
                }

                page.updatePEVersionN(2048);
            }
        }

        /**
         * When flagged, the bookmark is a whole record nested in this one; a null result makes the
         * caller's init fail.
         */
        protected boolean initReportPartBookmark(TSLVRecord record, ReportPage page) throws IOException {
            if (this.hasReportPartBookmark) {
                this.reportPartBookmark = (EPReportPartBookmark) page.readNestedRecord(record);
                if (null == this.reportPartBookmark) {
                    return false;
                }
                page.updatePEVersionN(2336);
            }

            return true;
        }

        /**
         * Direction 0 means no control. Otherwise, when the report object has a sort field, three
         * sorts are built: the current one, and the ascending (1) and descending (2) variants used
         * by the two halves of the control.
         */
        protected void initSortControl(int sortDirection, ReportPage page) throws IOException {
            if (sortDirection != 0 && this.getReportObject().sortSpecification != null) {
                page.updatePEVersionN(3072);
                this.sortSpecification = new SortSpecification(this.getReportObject().sortSpecification, sortDirection);
                this.ascendingSortSpecification = new SortSpecification(this.sortSpecification, 1);
                this.descendingSortSpecification = new SortSpecification(this.sortSpecification, 2);
            }
        }


        /**
         * The instance's own tooltip wins; otherwise the report object's, which may build a
         * default.
         */
        public String getTooltipText() {
            if (tooltipText != null && tooltipText.length() > 0) {
                return tooltipText;
            }
            return reportObject == null ? "" : reportObject.getTooltipText();
        }

        public boolean hasHyperlink() {
            // False for both null and empty text.
            return null != this.hyperlinkText && this.hyperlinkText.length() != 0;
        }

        public String getHyperlinkText() {
            return this.hyperlinkText;
        }

        /**
         * Base instances draw only their adornment. A split side stays open unless the format
         * closes split adornments, so splitAtTop with closeSplitAdornments false leaves the top
         * edge undrawn.
         */
        public void draw(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, Rectangle tClip) {
            if (adornment != null) {
                adornment.draw(g, twips,
                        tXOrigin + tXOffsetInSection,
                        tYOrigin + tYOffsetInSection,
                        tWidth, tHeight,
                        !splitAtTop || objectFormat.closeSplitAdornments,
                        !splitAtBottom || objectFormat.closeSplitAdornments);
            }
        }

        public int getDrillDownType(int tX, int tY) {
            return canDrillDownOnNothing;
        }

        /**
         * Maps the control box to pixels and renders one of seven metafiles stretched to fill it.
         */
        public void drawSortControl(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, SortSpecification nextInteractiveSort, Rectangle tClip) {
            Rectangle r = this.getSortControlRectangle();
            if (null != r) {
                int pControlX = twips.toNPixels(tXOrigin + r.x);
                int pControlY = twips.toNPixels(tYOrigin + r.y);
                int pControlWidth = twips.toNPixels(tXOrigin + r.x + r.width) - pControlX;
                int pControlHeight = twips.toNPixels(tYOrigin + r.y + r.height) - pControlY;
                Metafile sortControlMetafile = this.getSortControlMetafile(nextInteractiveSort);
                sortControlMetafile.renderAnisotropically(g, new Rectangle(pControlX, pControlY, pControlWidth, pControlHeight));
            }
        }

        /**
         * Picks the picture from the current direction and the hovered half. nextInteractiveSort
         * is compared by identity, so only the sort objects built in initSortControl match.
         */
        private Metafile getSortControlMetafile(SortSpecification nextInteractiveSort) {
            if (this.sortSpecification.isAscending()) {
                return nextInteractiveSort == this.descendingSortSpecification ? currentAscendingHoverDescendingSortControl : currentAscendingSortControl;
            } else if (this.sortSpecification.isDescending()) {
                return nextInteractiveSort == this.ascendingSortSpecification ? currentDescendingHoverAscendingSortControl : currentDescendingSortControl;
            } else if (nextInteractiveSort == this.descendingSortSpecification) {
                return hoverDescendingSortControl;
            } else {
                return nextInteractiveSort == this.ascendingSortSpecification ? hoverAscendingSortControl : neutralSortControl;
            }
        }

        /**
         * Null when the object has no sort, so callers skip the control entirely.
         */
        private Rectangle getSortControlRectangle() {
            if (this.sortSpecification == null) {
                return null;
            } else {
                if (this.sortControlRectangle == null) {
                    // The sort control sits just right of the object; it is centred vertically unless the object is rotated
                    this.sortControlRectangle = new Rectangle(this.tXOffsetInSection + this.tWidth, this.tYOffsetInSection, 225, 345);
                    if (this.objectFormat == null || this.objectFormat.getObjectRotation() == 0) {
                        // With height 600, for example, the control moves down by (600 - 345) / 2
                        // = 127.
                        sortControlRectangle.y += (this.tHeight - 345) / 2;
                    }
                }
                return this.sortControlRectangle;
            }
        }

        /**
         * Invisible instances are never drawn. Otherwise the adornment's widened box or the plain
         * box is tested, and failing those the sort control box, so a control reaching into the
         * clip still counts.
         */
        public boolean canBeSeen(Twips twips, int tXOrigin, int tYOrigin, Rectangle tClip) {
            if (!this.isVisible()) {
                return false;
            } else if (this.adornment == null ? super.canBeSeen(twips, tXOrigin, tYOrigin, tClip) : this.adornment.canBeSeen(twips, tXOrigin + this.tXOffsetInSection, tYOrigin + this.tYOffsetInSection, this.tWidth, this.tHeight, tClip)) {
                return true;
            } else {
                Rectangle r = this.getSortControlRectangle();
                if (null == r) {
                    return false;
                } else {
                    return tYOrigin + r.y < tClip.y + tClip.height && tYOrigin + r.y + r.height > tClip.y && tXOrigin + r.x < tClip.x + tClip.width && tXOrigin + r.x + r.width > tClip.x;
                }
            }
        }

        /**
         * Half-open test against the control box, in section coordinates.
         */
        public boolean insideSortControl(int tX, int tY) {
            Rectangle r = this.getSortControlRectangle();
            if (null == r) {
                return false;
            } else {
                tX -= r.x;
                tY -= r.y;
                return 0 <= tX && tX < r.width && 0 <= tY && tY < r.height;
            }
        }

        /**
         * With height 345 the ascending half covers y 0 to 171 and the descending half 172 to 344,
         * since 345 / 2 is 172.
         */
        public boolean insideAscendingSortControl(int tX, int tY) {
            Rectangle r = this.getSortControlRectangle();
            if (null == r) {
                return false;
            } else {
                tX -= r.x;
                tY -= r.y;
                return 0 <= tX && tX < r.width && 0 <= tY && tY < r.height / 2;
            }
        }

        public boolean insideDescendingSortControl(int tX, int tY) {
            Rectangle r = this.getSortControlRectangle();
            if (null == r) {
                return false;
            } else {
                tX -= r.x;
                tY -= r.y;
                return 0 <= tX && tX < r.width && r.height / 2 <= tY && tY < r.height;
            }
        }

        /**
         * Only field instances compare text with a group name; every other instance returns null.
         */
        public Rectangle findGroup(ReportGroup group, int tXOrigin, int tYOrigin) {
            return null;
        }

        /**
         * Instances without text return null and leave the countdown untouched.
         */
        public Rectangle findString(String searchString, int[] nInstancesToIgnore, int tXOrigin, int tYOrigin) {
            return null;
        }

        /**
         * Package-private so subclasses such as EPPlaceholder can set them directly instead of
         * through the base init.
         */
        boolean splitAtTop;
        boolean splitAtBottom;
        boolean visible;
        boolean hasRawValue;
        private boolean hasReportPartBookmark;
        private boolean hasContentHeight;
        EPObjectFormat objectFormat;
        EPAdornment adornment;
        EP_ReportObject reportObject;
        int tXOffsetInSection;
        int tYOffsetInSection;
        private int tWidth;
        private int tHeight;
        private int tContentHeight;
        String tooltipText;
        String hyperlinkText;
        private EPReportPartBookmark reportPartBookmark;
        SortSpecification sortSpecification;
        SortSpecification ascendingSortSpecification;
        SortSpecification descendingSortSpecification;
        /**
         * Shared by all instances and loaded once by the static block below.
         */
        private static Metafile hoverAscendingSortControl;
        private static Metafile hoverDescendingSortControl;
        private static Metafile currentAscendingSortControl;
        private static Metafile currentDescendingSortControl;
        private static Metafile currentAscendingHoverDescendingSortControl;
        private static Metafile currentDescendingHoverAscendingSortControl;
        private static Metafile neutralSortControl;
        private Rectangle sortControlRectangle;

        static {
            // Each picture is loaded from the class path separately; an IOException leaves that
            // one null while the others still load.
            ClassLoader classLoader = E_Object.class.getClassLoader();

            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_ascendingSortHover.emf");
                hoverAscendingSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_descendingSortHover.emf");
                hoverDescendingSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_ascendingSortSelected.emf");
                currentAscendingSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_descendingSortSelected.emf");
                currentDescendingSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_ascendingSortSelectedHover.emf");
                currentAscendingHoverDescendingSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_descendingSortSelectedHover.emf");
                currentDescendingHoverAscendingSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_noSort.emf");
                neutralSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Field value placed in a section: either multi-line formatted text for string and memo fields
     * or a single text element. Numeric values add prefix, suffix and fixed parts and are drawn
     * through PFormattedNonStringField.
     */
    private static class EP_FieldInstance extends EP_ReportObjectInstance {
        private PFormattedNonStringField pFormattedNonStringField;
        private EPFieldFormatStart fieldFormat;
        private EPFontColour fontColour;
        private EPTextElement prefix;
        private EPTextElement prefixReserve;
        private EPTextElement suffix;
        private EPTextElement suffixReserve;
        private EPTextElement fixedLeft;
        private EPTextElement fixedLeftReserve;
        private EPTextElement fixedRight;
        private EPTextElement fixedRightReserve;
        private EPTextElement leftFill;
        private EPTextElement rightFill;
        private EPTextElement fieldValue;
        private EP_FormattedText fieldText;
        private boolean leftAlignFixedLeft;
        private boolean rightAlignFixedRight;
        private boolean fieldIsNumeric;
        private boolean allowClipping;

        public PFormattedNonStringField getPFormattedNonStringField() {
            if (pFormattedNonStringField == null) {
                // Alignment 0 becomes right for numbers and left otherwise. Centred stays centred,
                // and any other value, justified included, is drawn left.
                int hAlignment = objectFormat.getHAlignment();
                if (hAlignment == 0) {
                    hAlignment = fieldIsNumeric ? 3 :
                            1;
                }
                PFieldAlignment hAlignmentExt;
                switch (hAlignment) {
                    case 3:
                        hAlignmentExt = PFieldAlignment.right;
                        break;

                    case 2:
                        hAlignmentExt = PFieldAlignment.centred;
                        break;

                    default:
                        hAlignmentExt = PFieldAlignment.left;
                        break;
                }
                pFormattedNonStringField = new PFormattedNonStringField(
                        fieldValue.getPTextElement(),
                        hAlignmentExt,
                        allowClipping(),
                        fieldIsNumeric);
                // The numeric parts are all built in init for numeric fields, so these
                // getPTextElement calls have elements to work on.
                if (fieldIsNumeric) {
                    pFormattedNonStringField.setNumericAttributes(
                            fixedLeft.getPTextElement(),
                            fixedLeftReserve.getPTextElement(),
                            leftAlignFixedLeft,
                            prefix.getPTextElement(),
                            prefixReserve.getPTextElement(),
                            suffix.getPTextElement(),
                            suffixReserve.getPTextElement(),
                            fixedRight.getPTextElement(),
                            fixedRightReserve.getPTextElement(),
                            rightAlignFixedRight);
                }
            }
            return pFormattedNonStringField;
        }

        public EPFontColour getFontColour() {
            return fontColour;
        }

        public boolean isFieldNumeric() {
            return fieldIsNumeric;
        }

        public boolean allowClipping() {
            // Needs both the instance's flag and the field format's numeric setting.
            return allowClipping && fieldFormat.allowClipping();
        }

        @Override
        public boolean init(TSLVRecord record, ReportPage page) {
            if (!super.init(record, page)) {
                return false;
            }
            try {
                // Field format and font colour numbers index lists built by earlier records.
                fieldFormat = page.getNthFieldFormat(record.readCompressedShort());
                fontColour = page.getNthFontColour(record.readCompressedShort());
                // Line count of the value: string and memo fields read that many strings, others
                // exactly one.
                int nLines = record.readUnsignedShort();
                assert nLines > 0;
                // Bits 0x1 and 0x2 align the fixed parts left and right, 0x4 marks a numeric
                // value, 0x8 a raw value, and 0x10 forbids clipping.
                int flags = record.readUnsignedByte();
                leftAlignFixedLeft = (flags & 0x0001) != 0;
                rightAlignFixedRight = (flags & 0x0002) != 0;
                fieldIsNumeric = (flags & 0x0004) != 0;
                hasRawValue = (flags & 0x0008) != 0;
                allowClipping = (flags & 0x0010) == 0;
                // Ten strings in fixed order, each wrapped in a text element with the field's font
                // colour.
                if (fieldIsNumeric) {
                    prefix = new EPTextElement(record.readUTF8String(), fontColour);
                    prefixReserve = new EPTextElement(record.readUTF8String(), fontColour);
                    suffix = new EPTextElement(record.readUTF8String(), fontColour);
                    suffixReserve = new EPTextElement(record.readUTF8String(), fontColour);
                    fixedLeft = new EPTextElement(record.readUTF8String(), fontColour);
                    fixedLeftReserve = new EPTextElement(record.readUTF8String(), fontColour);
                    fixedRight = new EPTextElement(record.readUTF8String(), fontColour);
                    fixedRightReserve = new EPTextElement(record.readUTF8String(), fontColour);
                    leftFill = new EPTextElement(record.readUTF8String(), fontColour);
                    rightFill = new EPTextElement(record.readUTF8String(), fontColour);
                }
                EPField field = (EPField) getReportObject();
                // these value types carry several lines of text
                if (field.getValueType() == EPField.stringField ||
                        field.getValueType() == EPField.transientMemoField ||
                        field.getValueType() == EPField.persistentMemoField) {
                    int tFirstLineIndent = 0;
                    int tLeadingIndent = 0;
                    int tTrailingIndent = 0;
                    // Indents come from the field format's string format when there is one,
                    // otherwise 0.
                    EPStringFormat stringFormat = fieldFormat.getStringFormat();
                    if (stringFormat != null) {
                        tFirstLineIndent = stringFormat.getFirstLineIndent();
                        tLeadingIndent = stringFormat.getLeadingIndent();
                        tTrailingIndent = stringFormat.getTrailingIndent();
                    }
                    EPTextElement[] textLines = new EPTextElement[nLines];
                    for (int i = 0; i < nLines; i++) {
                        textLines[i] = new EPTextElement(record.readUTF8String(), fontColour);
                    }
                    fieldText = new EP_FormattedText();
                    // One paragraph with one line per string, aligned by the object format and
                    // wrapped to the width chosen by rotation.
                    fieldText.addParagraph(new EPParagraphStart(
                            objectFormat.getHAlignment(),
                            tFirstLineIndent,
                            tLeadingIndent,
                            tTrailingIndent,
                            textLines));
                    fieldText.setTotalWidth(objectFormat.getObjectRotation(), getWidth(), getHeight());
                } else {
                    assert nLines == 1;
                    fieldValue = new EPTextElement(record.readUTF8String(), fontColour);
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public void draw(Graphics2D g, Twips twips, int tXOffset, int tYOffset, Rectangle tClip) {
            super.draw(g, twips, tXOffset, tYOffset, tClip);
            // A null colour means only the adornment is drawn.
            if (fontColour.getColour() == null) {
                return;
            }
            g.setFont(fontColour.getFont(twips));
            final FontMetrics fontMetrics = g.getFontMetrics();
            // The ascent in twips becomes the first-line offset of multi-line text.
            int tAscent = twips.fromNPixels(fontMetrics.getAscent());
            tXOffset += getXOffset();
            tYOffset += getYOffset();
            int tWidth = getWidth();
            int tHeight = getHeight();
            int rotation = objectFormat.getObjectRotation();
            if (fieldText != null) {
                fieldText.draw(g, twips, 0, Integer.MAX_VALUE, tAscent, tXOffset, tYOffset, tWidth, tHeight, rotation);
            } else {
                Shape g2dClip = g.getClip();
                int pXOrigin;
                int pWidth;
                int pYOrigin;
                int pHeight;
                ObjectRotator rotator = null;
                pXOrigin = twips.toNPixels(tXOffset);
                pWidth = twips.toNPixels(tXOffset + tWidth) - pXOrigin;
                pYOrigin = twips.toNPixels(tYOffset);
                pHeight = twips.toNPixels(tYOffset + tHeight) - pYOrigin;
                if (rotation == 0) {
                    // The clip is doubled along the text's axis, as in EP_FormattedText.draw.
                    g.clipRect(pXOrigin, pYOrigin, pWidth * 2, pHeight);
                } else {
                    g.clipRect(pXOrigin, pYOrigin, pWidth, pHeight * 2);
                    rotator = new ObjectRotator(g, rotation, pXOrigin, pYOrigin, pWidth, pHeight);
                    rotation = 0;
                    int temp = tWidth;
                    tWidth = tHeight;
                    tHeight = temp;
                }
                // Drawn at the object's offset with the width swapped in for rotated objects.
                getPFormattedNonStringField().draw(g, twips, tXOffset, tYOffset, tWidth);
                if (rotator != null) {
                    rotator.unrotate(g);
                }
                g.setClip(g2dClip);
            }
        }

        /**
         * Exact, case-sensitive match of the shown text against the group name; multi-line text is
         * joined with spaces before comparing.
         */
        public Rectangle findGroup(ReportGroup group, int pageXOffset, int pageYOffset) {
            pageXOffset += getXOffset();
            pageYOffset += getYOffset();
            boolean found = (fieldText == null) ?
                    fieldValue.getText().equals(group.getGroupName()) :
                    fieldText.getText().equals(group.getGroupName());
            return found ? new Rectangle(pageXOffset, pageYOffset, getWidth(), getHeight()) : null;
        }

        /**
         * Numeric values are searched as fixed-left, prefix, value, suffix and fixed-right in that
         * order, so "$", "1,234" and " USD" are searched as "$1,234 USD".
         */
        public Rectangle findString(String searchString, int[] nInstancesToIgnore, int pageXOffset, int pageYOffset) {
            pageXOffset += getXOffset();
            pageYOffset += getYOffset();
            if (fieldText != null) {
                return fieldText.findString(
                        searchString,
                        nInstancesToIgnore,
                        pageXOffset,
                        pageYOffset,
                        getWidth(),
                        getHeight());
            } else {
                StringBuffer f = new StringBuffer();
                final int pageXOffsetf = pageXOffset;
                final int pageYOffsetf = pageYOffset;
                if (fieldIsNumeric) {
                    f.append(fixedLeft.getText()).append(prefix.getText());
                }
                f.append(fieldValue.getText());
                if (fieldIsNumeric) {
                    f.append(suffix.getText()).append(fixedRight.getText());
                }
                String s = StringUtil.replaceNonBreakingSpaces(f.toString());
                int k = StringUtil.indexOfIgnoreCase(s, searchString);
                if (k >= 0) {
                    if (nInstancesToIgnore[0] == 0) {
                        return new Rectangle(pageXOffsetf, pageYOffsetf, getWidth(), getHeight());
                    }
                    nInstancesToIgnore[0]--;
                }
                return null;
            }
        }

        @Override
        public int getDrillDownType(int tX, int tY) {
            // Zero unless the point is inside; otherwise the field's own drill-down type.
            return inside(tX, tY) ? ((EPField)getReportObject()).getDrillDownType() : canDrillDownOnNothing;
        }
    }

    /**
     * Each optional part ends the parse early when no bytes remain. After the hyperlink, the
     * record succeeds only if the bookmark step succeeds.
     */
    private static class EPFieldInstance extends EP_FieldInstance {
        @Override
        public boolean init(TSLVRecord record, ReportPage page) {
            if (!super.init(record, page)) {
                return false;
            }
            try {
                if (record.getNRemainingBytes() <= 0) {
                    return true;
                }
                tooltipText = record.readUTF8String();
                if (record.getNRemainingBytes() <= 0) {
                    return true;
                }
                hyperlinkText = record.readUTF8String();
                page.updatePEVersionN(1793);
                ignoreRawValue(record, page);
                if (initReportPartBookmark(record, page)) {
                    return true;
                }
            } catch (IOException e) {
                return false;
            }
            return false;

        }
    }

    /**
     * Instance whose text arrives as the following paragraph records. init makes its own
     * EP_FormattedText current, and the matching end record clears it.
     */
    private static class EP_FormattedTextInstanceStart extends EP_ReportObjectInstance {
        private final EP_FormattedText formattedText = new EP_FormattedText();
        private int startLineN;
        private int endLineN;
        int tFirstLineYOffset;

        public EP_FormattedText getFormattedText() {
            return formattedText;
        }

        @Override
        public boolean init(TSLVRecord record, ReportPage page) {
            if (!super.init(record, page)) {
                return false;
            }
            try {
                startLineN = record.readCompressedShort();
                endLineN = record.readCompressedShort();
            } catch (IOException e) {
                return false;
            }
            // The width is set before paragraphs arrive; the rotation comes from the object
            // format, which must exist.
            formattedText.setTotalWidth(getObjectFormat().getObjectRotation(), getWidth(), getHeight());
            page.setCurFormattedText(formattedText);
            return true;
        }

        @Override
        public void draw(Graphics2D g, Twips twips, int tXOffset, int tYOffset, Rectangle tClip) {
            super.draw(g, twips, tXOffset, tYOffset, tClip);
            formattedText.draw(
                    g,
                    twips,
                    0,
                    Integer.MAX_VALUE,
                    tFirstLineYOffset,
                    tXOffset + getXOffset(),
                    tYOffset + getYOffset(),
                    getWidth(),
                    getHeight(),
                    getObjectFormat().getObjectRotation());
        }

        public Rectangle findString(String searchString, int[] nInstancesToIgnore, int pageXOffset, int pageYOffset) {
            // The whole text is searched, and the found box is the instance box.
            return formattedText.findString(
                    searchString,
                    nInstancesToIgnore,
                    pageXOffset + getXOffset(),
                    pageYOffset + getYOffset(),
                    getWidth(),
                    getHeight());
        }

        @Override
        public int getDrillDownType(int tX, int tY) {
            // Only instances of field objects can drill down; others give canDrillDownOnNothing.
            return inside(tX, tY) && getReportObject() instanceof EPField ?
                    ((EPField)getReportObject()).getDrillDownType() :
                    canDrillDownOnNothing;
        }
    }

    private static class EPFormattedTextInstanceStart extends EP_FormattedTextInstanceStart {
        @Override
        public boolean init(TSLVRecord record, ReportPage page) {
            if (!super.init(record, page)) {
                return false;
            }
            try {
                if (record.getNRemainingBytes() <= 0) {
                    return true;
                }
                tooltipText = record.readUTF8String();
                hyperlinkText = record.readUTF8String();
                page.updatePEVersionN(1793);
                if (record.getNRemainingBytes() <= 0) {
                    return true;
                }
                tFirstLineYOffset = record.readCompressedInt();
                if (record.getNRemainingBytes() <= 0) {
                    return true;
                }
                // Bit 0 marks a raw value and bits 1 to 2 the sort direction, so flags 0x05 give a
                // raw value and direction 2.
                int flags = record.readUnsignedByte();
                hasRawValue = (flags & 0x0001) != 0;
                int sortDirection = (flags & 0x0006) >> 1;
                page.updatePEVersionN(2048);
                ignoreRawValue(record, page);
                // The raw value is skipped first, then the nested bookmark is read, then the sort
                // control is built.
                if (!initReportPartBookmark(record, page)) {
                    return false;
                }
                initSortControl(sortDirection, page);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Clears the current formatted text through the inherited init.
     */
    private static class EPFormattedTextInstanceEnd extends EP_FormattedTextInstanceEnd {
    }

    private static class EP_StaticTextInstance extends EP_ReportObjectInstance {
        private int startLineN;
        private int nLines;
        int tFirstLineYOffset;

        @Override
        public boolean init(TSLVRecord record, ReportPage page) {
            if (!super.init(record, page)) {
                return false;
            }
            try {
                // The record sends 1-based first and last line numbers; 3 and 5 give startLineN 2
                // and nLines 3.
                startLineN = record.readCompressedShort() - 1;
                nLines = record.readCompressedShort() - startLineN;
            } catch (IOException e) {
                return false;
            }
            // The shared text of the static object takes this instance's width, replacing one set
            // by an earlier instance.
            EP_FormattedText formattedText = ((EPStaticTextStart) getReportObject()).getFormattedText();
            formattedText.setTotalWidth(getObjectFormat().getObjectRotation(), getWidth(), getHeight());
            return true;
        }

        @Override
        public void draw(Graphics2D g, Twips twips, int tXOffset, int tYOffset, Rectangle tClip) {
            super.draw(g, twips, tXOffset, tYOffset, tClip);
            EPStaticTextStart staticText = (EPStaticTextStart) getReportObject();
            // Each instance draws only its own slice of the shared lines.
            staticText.getFormattedText().draw(
                    g,
                    twips,
                    startLineN,
                    nLines,
                    tFirstLineYOffset,
                    tXOffset + getXOffset(),
                    tYOffset + getYOffset(),
                    getWidth(),
                    getHeight(),
                    getObjectFormat().getObjectRotation());
        }

        public Rectangle findString(String searchString, int[] nInstancesToIgnore, int pageXOffset, int pageYOffset) {
            EPStaticTextStart staticText = (EPStaticTextStart) getReportObject();
            return staticText.getFormattedText().findString(
                    searchString,
                    nInstancesToIgnore,
                    pageXOffset + getXOffset(),
                    pageYOffset + getYOffset(),
                    getWidth(),
                    getHeight());
        }
    }

    /**
     * Optional parts end the parse early when no bytes remain. The sort control is set only when
     * the bookmark step succeeds.
     */
    private static class EPStaticTextInstance extends EP_StaticTextInstance {
        @Override
        public boolean init(TSLVRecord record, ReportPage page) {
            if (!super.init(record, page)) {
                return false;
            }
            try {
                if (record.getNRemainingBytes() <= 0) {
                    return true;
                }
                tooltipText = record.readUTF8String();
                hyperlinkText = record.readUTF8String();
                page.updatePEVersionN(1793);
                if (record.getNRemainingBytes() <= 0) {
                    return true;
                }
                tFirstLineYOffset = record.readCompressedInt();
                if (record.getNRemainingBytes() <= 0) {
                    return true;
                }
                int flags = record.readUnsignedByte();
                hasRawValue = (flags & 0x0001) != 0;
                int sortDirection = (flags & 0x0006) >> 1;
                page.updatePEVersionN(2048);
                ignoreRawValue(record, page);
                if (initReportPartBookmark(record, page)) {
                    initSortControl(sortDirection, page);
                    return true;
                }
                return false;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * A cross-tab placement. It collects the row, column and label areas and grid line instances
     * that follow until its end record, draws their backgrounds itself, and leaves the grid to the
     * end instance, which the section draws after everything placed in between.
     */
    private static class EPCrossTabInstanceStart extends EP_ReportObjectInstance {
        private final Vector<EP_CrossTabArea> areas = new Vector<>();
        private final Vector<EPGridLineInstance> gridLineInstances = new Vector<>();

        public void addArea(EP_CrossTabArea area) {
            areas.addElement(area);
        }

        public void addGridLineInstance(EPGridLineInstance gridLineInstance) {
            gridLineInstances.addElement(gridLineInstance);
        }

        @Override
        public boolean init(TSLVRecord record, ReportPage page) {
            if (!super.init(record, page)) {
                return false;
            }
            try {
                if (record.getNRemainingBytes() > 0) {
                    tooltipText = record.readUTF8String();
                    hyperlinkText = record.readUTF8String();
                    page.updatePEVersionN(1793);
                    if (record.getNRemainingBytes() > 0) {
                        // Four compressed ints are read and dropped before the optional bookmark.
                        record.readCompressedInt();
                        record.readCompressedInt();
                        record.readCompressedInt();
                        record.readCompressedInt();
                        page.updatePEVersionN(2048);
                        if (!initReportPartBookmark(record, page)) {
                            return false;
                        }
                    }
                }
            } catch (IOException e) {
                return false;
            }
            // Becomes the target of area and grid line instance records until the end record.
            page.setCurCrossTab(this);
            return true;
        }

        @Override
        public void draw(Graphics2D g, Twips twips, int tXOffset, int tYOffset, Rectangle tClip) {
            super.draw(g, twips, tXOffset, tYOffset, tClip);
            Enumeration<EP_CrossTabArea> e = areas.elements();
            while (e.hasMoreElements()) {
                EP_CrossTabArea area = e.nextElement();
                if (area.canBeSeen(twips, tXOffset, tYOffset, tClip)) {
                    area.drawBackground(g, twips, tXOffset, tYOffset);
                }
            }
            // A second pass repaints grand-total row and column backgrounds over the others.
            e = areas.elements();
            while (e.hasMoreElements()) {
                EP_CrossTabArea area = e.nextElement();
                if (area.canBeSeen(twips, tXOffset, tYOffset, tClip)) {
                    if ((area instanceof EPCrossTabRow) || (area instanceof EPCrossTabColumn)) {
                        if (area.isGrandTotal()) {
                            area.drawBackground(g, twips, tXOffset, tYOffset);
                        }
                    }
                }
            }
        }

        /**
         * Either the explicit grid line instances or rectangles around each visible area, filtered
         * by the cross-tab's label and cell grid flags.
         */
        public void drawGridLines(Graphics2D g, Twips twips, int tXOffset, int tYOffset, Rectangle tClip) {
            EPCrossTab crossTab = (EPCrossTab) getReportObject();
            if (crossTab.usingGridLineInstances()) {
                Enumeration<EPGridLineInstance> e = gridLineInstances.elements();
                while (e.hasMoreElements()) {
                    EPGridLineInstance gridLineInstance = e.nextElement();
                    if (gridLineInstance.canBeSeen(twips, tXOffset, tYOffset, tClip)) {
                        gridLineInstance.draw(g, twips, tXOffset, tYOffset, tClip);
                    }
                }
            } else {
                Enumeration<EP_CrossTabArea> e = areas.elements();
                boolean gridDrawn;
                while (e.hasMoreElements()) {
                    EP_CrossTabArea area = e.nextElement();
                    if (area.canBeSeen(twips, tXOffset, tYOffset, tClip)) {
                        gridDrawn = true;
                        if ((area instanceof EPCrossTabRow) || (area instanceof EPCrossTabColumn)) {
                            gridDrawn = crossTab.drawingCellGrid();
                        } else {
                            gridDrawn = crossTab.drawingLabelGrid();
                        }
                        if (gridDrawn) {
                            area.drawGrid(g, twips, tXOffset, tYOffset);
                        }
                    }
                }
            }
        }
    }

        /**
         * Page of a subreport, drawn inside its subreport instance. The base init adds it to the
         * page list, but it never becomes mainPage.
         */
        private static class EPSubreportPageStart extends EP_PageStart
        {
            private int subreportPageIndex;

            private EPSubreportPageStart()
            {
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                if (!super.init(record, page))
                    return false;
                try
                {
                    // Stored as read.
                    subreportPageIndex = record.readCompressedShort();
                }
                catch (IOException e)
                {
                    return false;
                }

                return true;
            }
        }

        /**
         * Design object of a subreport; instances get their default tab text from its name.
         */
        private static class EPSubreport extends EP_ReportObject
        {
            private String name;

            private EPSubreport()
            {
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                if (!super.init(record, page))
                    return false;
                try
                {
                    name = record.readUTF8String();
                    if (record.getNRemainingBytes() > 0)
                    {
                        tooltipText = record.readUTF8String();
                        page.updatePEVersionN(1793);
                        if (record.getNRemainingBytes() > 0)
                        {
                            reportObjectName = record.readUTF8String();
                            page.updatePEVersionN(2128);
                        }
                    }
                }
                catch (IOException e)
                {
                    return false;
                }
                return true;
            }

            public String getReportName()
            {
                return name;
            }

            public String getTooltipText()
            {
                // Falls back to the subreport label from coreStrings, a colon and the name.
                if (tooltipText == null || tooltipText.length() == 0)
                    tooltipText = coreStrings.toolTipSubreport + ": " + name;
                return super.getTooltipText();
            }
        }

        private static class EP_FormattedTextInstanceEnd extends EP_Object
        {

            private EP_FormattedTextInstanceEnd()
            {
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                // Ends the text block, so later paragraph records find no target.
                page.setCurFormattedText(null);
                return true;
            }
        }

        /**
         * Added to the section as an instance of its own, so the grid is drawn on top of
         * everything placed after the cross-tab start. Its visibility and clip test follow the
         * start instance.
         */
        private static class EPCrossTabInstanceEnd extends EP_ReportObjectInstance
        {
            private EPCrossTabInstanceStart crossTabInstance;

            private EPCrossTabInstanceEnd()
            {
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                // The base init is not called, so no fields are read; the instance only joins the
                // current section.
                page.getCurSection().addReportObjectInstance(this);

                // Keeps the start instance before the current cross-tab is cleared.
                crossTabInstance = page.getCurCrossTab();
                page.setCurCrossTab(null);
                return true;
            }

            public void draw(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, Rectangle tClip)
            {
                //  Just draw the grid lines of the cross-tab
                crossTabInstance.drawGridLines(g, twips, tXOrigin, tYOrigin, tClip);
            }

            public boolean isVisible()
            {
                return crossTabInstance.isVisible();
            }

            public boolean canBeSeen(Twips twips, int tXOrigin, int tYOrigin, Rectangle tClip)
            {
                return isVisible() && crossTabInstance.canBeSeen(twips, tXOrigin, tYOrigin, tClip);
            }
        }

        /**
         * Base of the row, column and label areas of the current cross-tab: a box in section
         * coordinates and an optional background colour.
         */
        private static class EP_CrossTabArea extends EP_Object
        {
            private int tXOffsetInSection;
            private int tYOffsetInSection;
            private int tWidth;
            private int tHeight;
            private Color backColour;
            boolean grandTotal = false;

            private EP_CrossTabArea()
            {
            }

            public int getXOffset()
            {
                return tXOffsetInSection;
            }

            public int getYOffset()
            {
                return tYOffsetInSection;
            }

            public int getWidth()
            {
                return tWidth;
            }

            public int getHeight()
            {
                return tHeight;
            }

            public boolean isGrandTotal()
            {
                return grandTotal;
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                try
                {
                    tXOffsetInSection = record.readCompressedInt();
                    tYOffsetInSection = record.readCompressedInt();
                    tWidth = record.readCompressedInt();
                    tHeight = record.readCompressedInt();
                    backColour = record.readColour();
                }
                catch (IOException e)
                {
                    return false;
                }
                // Throws when no cross-tab instance is current.
                page.getCurCrossTab().addArea(this);
                return true;
            }

            public void drawBackground(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin)
            {
                // Areas with a null colour are left unpainted.
                if (backColour != null)
                {
                    int pX = twips.toNPixels(tXOrigin + tXOffsetInSection);
                    int pY = twips.toNPixels(tYOrigin + tYOffsetInSection);
                    g.setColor(backColour);
                    g.fillRect(pX, pY, twips.toNPixels((tXOrigin + tXOffsetInSection) + tWidth) - pX, twips.toNPixels((tYOrigin + tYOffsetInSection) + tHeight) - pY);
                }
            }

            /**
             * A one-pixel black outline along the rounded area edges.
             */
            public void drawGrid(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin)
            {
                int tLeft = tXOrigin + tXOffsetInSection;
                int pLeft = twips.toNPixels(tLeft);
                int pRight = twips.toNPixels(tLeft + tWidth);
                int tTop = tYOrigin + tYOffsetInSection;
                int pTop = twips.toNPixels(tTop);
                int pBottom = twips.toNPixels(tTop + tHeight);
                g.setColor(Color.black);
                g.drawLine(pLeft, pTop, pLeft, pBottom);
                g.drawLine(pRight, pTop, pRight, pBottom);
                g.drawLine(pLeft, pTop, pRight, pTop);
                g.drawLine(pLeft, pBottom, pRight, pBottom);
            }
        }

        private static class EPCrossTabRow extends EP_CrossTabArea
        {
            private int rowN;

            private EPCrossTabRow()
            {
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                if (!super.init(record, page))
                    return false;
                try
                {
                    rowN = record.readCompressedShort();

                    if (record.getNRemainingBytes() > 0)
                    {
                        // Optional flags byte; bit 0 marks a grand-total row.
                        int flags = record.readUnsignedByte();
                        grandTotal = (flags & 1) != 0;
                        page.updatePEVersionN(1793);
                    }
                }
                catch (IOException e)
                {
                    return false;
                }
                return true;
            }
        }

        private static class EPCrossTabColumn extends EP_CrossTabArea
        {
            private int colN;

            private EPCrossTabColumn()
            {
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                if (!super.init(record, page))
                    return false;
                try
                {
                    colN = record.readCompressedShort();

                    if (record.getNRemainingBytes() > 0)
                    {
                        int flags = record.readUnsignedByte();
                        // Optional flags byte; bit 0 marks a grand-total column.
                        grandTotal = (flags & 1) != 0;
                        page.updatePEVersionN(1793);
                    }
                }
                catch (IOException e)
                {
                    return false;
                }
                return true;
            }
        }

        private static class EPCrossTabRCLabelStart extends EP_CrossTabArea
        {
            private int startRowN;
            private int startColN;
            private int endRowN;
            private int endColN;
            private boolean rowLabel;
            private boolean colLabel;
            private boolean suppressOuterEdge;

            private EPCrossTabRCLabelStart()
            {
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                if (!super.init(record, page))
                    return false;
                try
                {
                    startRowN = record.readCompressedShort();
                    startColN = record.readCompressedShort();
                    endRowN = record.readCompressedShort();
                    endColN = record.readCompressedShort();
                    if (record.getNRemainingBytes() > 0)
                    {
                        // Bits 0x1 and 0x2 mark row and column labels, and 0x4 suppresses the
                        // outer edge.
                        int flags = record.readUnsignedByte();
                        rowLabel = (flags & 1) != 0;
                        colLabel = (flags & 2) != 0;
                        suppressOuterEdge = (flags & 4) != 0;
                        page.updatePEVersionN(1792);
                    }
                }
                catch (IOException e)
                {
                    return false;
                }
                return true;
            }

            /**
             * An area that is neither a row nor a column label gets the full rectangle. A row
             * label draws top and bottom lines plus its left edge unless suppressed; a column
             * label draws left and right lines plus its top edge unless suppressed. With both bits
             * set, the row-label branch wins.
             */
            public void drawGrid(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin)
            {
                if (!rowLabel && !colLabel)
                {
                    super.drawGrid(g, twips, tXOrigin, tYOrigin);
                    return;
                }
                int tLeft = tXOrigin + getXOffset();
                int pLeft = twips.toNPixels(tLeft);
                int pRight = twips.toNPixels(tLeft + getWidth());
                int tTop = tYOrigin + getYOffset();
                int pTop = twips.toNPixels(tTop);
                int pBottom = twips.toNPixels(tTop + getHeight());
                g.setColor(Color.black);
                if (rowLabel)
                {
                    g.drawLine(pLeft, pTop, pRight, pTop);
                    g.drawLine(pLeft, pBottom, pRight, pBottom);
                    if (!suppressOuterEdge)
                        g.drawLine(pLeft, pTop, pLeft, pBottom);
                } else
                {
                    g.drawLine(pLeft, pTop, pLeft, pBottom);
                    g.drawLine(pRight, pTop, pRight, pBottom);
                    if (!suppressOuterEdge)
                        g.drawLine(pLeft, pTop, pRight, pTop);
                }
            }
        }

        private static class EPCrossTabRCLabelEnd extends EP_Object
        {

            private EPCrossTabRCLabelEnd()
            {
            }
        }

        /**
         * Cross-tab field cell: after the base field fields it reads the row and column, then the
         * optional tooltip, hyperlink, raw value and bookmark.
         */
        private static class EPFieldInCTInstance extends EP_FieldInstance
        {
            private int rowN;
            private int colN;

            private EPFieldInCTInstance()
            {
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                if (!super.init(record, page))
                    return false;
                try
                {
                    rowN = record.readCompressedShort();
                    colN = record.readCompressedShort();
                    if (record.getNRemainingBytes() <= 0)
                        return true;
                    tooltipText = record.readUTF8String();
                    if (record.getNRemainingBytes() <= 0)
                        return true;
                    hyperlinkText = record.readUTF8String();
                    page.updatePEVersionN(1793);
                    ignoreRawValue(record, page);
                    if (!initReportPartBookmark(record, page))
                        return false;
                }
                catch (IOException e)
                {
                    return false;
                }
                return true;
            }
        }

        /**
         * Cross-tab formatted text cell: row and column, then the optional fields. The flags byte
         * here carries only the raw-value bit.
         */
        private static class EPFormattedTextInCTInstanceStart extends EP_FormattedTextInstanceStart
        {
            private int rowN;
            private int colN;

            private EPFormattedTextInCTInstanceStart()
            {
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                if (!super.init(record, page))
                    return false;
                try
                {
                    rowN = record.readCompressedShort();
                    colN = record.readCompressedShort();
                    if (record.getNRemainingBytes() <= 0)
                        return true;
                    tooltipText = record.readUTF8String();
                    hyperlinkText = record.readUTF8String();
                    page.updatePEVersionN(1793);
                    if (record.getNRemainingBytes() <= 0)
                        return true;
                    tFirstLineYOffset = record.readCompressedInt();
                    int flags = record.readUnsignedByte();
                    hasRawValue = (flags & 1) != 0;
                    page.updatePEVersionN(2048);
                    ignoreRawValue(record, page);
                    if (!initReportPartBookmark(record, page))
                        return false;
                }
                catch (IOException e)
                {
                    return false;
                }
                return true;
            }
        }

        private static class EPFormattedTextInCTInstanceEnd extends EP_FormattedTextInstanceEnd
        {

            private EPFormattedTextInCTInstanceEnd()
            {
            }
        }

        /**
         * Cross-tab static text cell, read like the formatted text cell.
         */
        private static class EPStaticTextInCTInstance extends EP_StaticTextInstance
        {
            private int rowN;
            private int colN;

            private EPStaticTextInCTInstance()
            {
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                if (!super.init(record, page))
                    return false;
                try
                {
                    rowN = record.readCompressedShort();
                    colN = record.readCompressedShort();
                    if (record.getNRemainingBytes() <= 0)
                        return true;
                    tooltipText = record.readUTF8String();
                    hyperlinkText = record.readUTF8String();
                    page.updatePEVersionN(1793);
                    if (record.getNRemainingBytes() <= 0)
                        return true;
                    tFirstLineYOffset = record.readCompressedInt();
                    int flags = record.readUnsignedByte();
                    hasRawValue = (flags & 1) != 0;
                    page.updatePEVersionN(2048);
                    ignoreRawValue(record, page);
                    if (!initReportPartBookmark(record, page))
                        return false;
                }
                catch (IOException e)
                {
                    return false;
                }
                return true;
            }
        }

        /**
         * Graphic placement: optional tooltip and hyperlink, then the bookmark; it draws only its
         * adornment.
         */
        private static class EPGraphicInstance extends EP_ReportObjectInstance
        {

            private EPGraphicInstance()
            {
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                if (!super.init(record, page))
                    return false;
                try
                {
                    if (record.getNRemainingBytes() <= 0)
                        return true;
                    tooltipText = record.readUTF8String();
                    hyperlinkText = record.readUTF8String();
                    page.updatePEVersionN(1793);
                    if (!initReportPartBookmark(record, page))
                        return false;
                }
                catch (IOException e)
                {
                    return false;
                }
                return true;
            }
        }

        /**
         * Instance whose picture is a slot in its report's image list. draw looks the slot up at
         * paint time, so an image arriving later shows once the view is redrawn.
         */
        private static class EP_ImageInstance extends EP_ReportObjectInstance
        {
            public boolean init(TSLVRecord record, ReportPage page)
            {
                if (!super.init(record, page))
                    return false;

                coreStrings = page.getCoreStrings();
                // The page and report current at parse time are kept, so drawing does not depend
                // on the current pointers.
                curPage = page.getCurPage();
                report = page.getCurReport();

                try
                {
                    // Slot number in the report's image list.
                    imageIndex = record.readCompressedShort();
                    if (record.getNRemainingBytes() <= 0)
                        return true;

                    tooltipText = record.readUTF8String();
                    hyperlinkText = record.readUTF8String();
                    page.updatePEVersionN(1793);
                    // Hook for subclass fields between the hyperlink and the bookmark.
                    initImageInstance(record, page);
                    if (!initReportPartBookmark(record, page))
                        return false;
                }
                catch (IOException e) {
                    return false;
                }

                return true;
            }

            void initImageInstance(TSLVRecord record, ReportPage page)
                throws IOException
            {
            }

            public void draw(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, Rectangle tClip)
            {
                // A missing or empty slot draws a light grey box with the missing-image text once
                // the page is finished, or the loading text before that.
                if (imageIndex < report.getNImages())
                {
                    EP_Image image = report.getNthImage(imageIndex);
                    if (image != null)
                    {
                        // The adornment is drawn first, then the image scaled into the instance
                        // box.
                        super.draw(g, twips, tXOrigin, tYOrigin, tClip);
                        image.drawImage(g, twips, tXOrigin + getXOffset(), tYOrigin + getYOffset(), getWidth(), getHeight());
                        return;
                    }
                }
                int pX = twips.toNPixels(tXOrigin + getXOffset());
                int pY = twips.toNPixels(tYOrigin + getYOffset());
                g.setColor(Color.lightGray);
                g.drawRect(pX, pY, twips.toNPixels((tXOrigin + getXOffset()) + getWidth()) - pX, twips.toNPixels((tYOrigin + getYOffset()) + getHeight()) - pY);
                g.setFont(new Font("Dialog", Font.ITALIC, 10));
                g.drawString(curPage.isPageFinished() ? coreStrings.missingImage : coreStrings.loading, pX + 5, pY + 15);
            }

            private CoreStrings coreStrings;
            private int imageIndex;
            private EP_PageStart curPage;
            private EP_ReportStart report;

            private EP_ImageInstance()
            {
            }
        }

        /**
         * Only group charts (type 1) drill down, and only inside the instance box.
         */
        private static class EPChartInstance extends EP_ImageInstance
        {
            public int getDrillDownType(int tX, int tY)
            {
                EPChart chart = (EPChart)getReportObject();
                int chartType = chart.getChartType();
                return !inside(tX, tY) || chartType != 1 ? canDrillDownOnNothing : canDrillDownOnChart;
            }

            private EPChartInstance()
            {
            }
        }

        private static class EPMapInstance extends EP_ImageInstance
        {
            /**
             * A version number is reported once the base image instance has parsed.
             */
            public boolean init(TSLVRecord record, ReportPage page)
            {
                if (!super.init(record, page))
                    return false;

                page.updatePEVersionN(1792);
                return true;
            }

            public int getDrillDownType(int tX, int tY)
            {
                EPMap map = (EPMap)getReportObject();
                int mapType = map.getMapType();
                return !inside(tX, tY) || mapType != 1 ? canDrillDownOnNothing : canDrillDownOnMap;
            }

            private EPMapInstance()
            {
            }
        }

        private static class EPBlobFieldBitmapInstance extends EP_ImageInstance
        {

            private EPBlobFieldBitmapInstance()
            {
            }
        }

        private static class EPBlobFieldOLEInstance extends EP_ImageInstance
        {

            private EPBlobFieldOLEInstance()
            {
            }
        }

        private static class EPOLEInstance extends EP_ImageInstance
        {
            void initImageInstance(TSLVRecord record, ReportPage page)
                throws IOException
            {
                // One optional short after the hyperlink is read and dropped.
                if (record.getNRemainingBytes() > 0)
                {
                    record.readShort();
                }
            }

            private EPOLEInstance()
            {
            }
        }

        /**
         * Base of subreport and on-demand subreport instances: font colour, instance ID and tab
         * text, and the drill-down type that findSubreportID relies on.
         */
        private static class EP_SubreportObjectInstance extends EP_ReportObjectInstance
        {

            public EPFontColour getFontColour()
            {
                return fontColour;
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                reportPage = page;
                if (!super.init(record, page))
                    return false;
                // IDs are taken after a successful base parse, so a record that fails there does
                // not use up a number.
                instanceID = page.getNextOnDemandSubreportInstanceID();
                try
                {
                    fontColour = page.getNthFontColour(record.readCompressedShort());
                }
                catch (IOException e)
                {
                    return false;
                }
                return true;
            }

            public int getDrillDownType(int tX, int tY)
            {
                return !inside(tX, tY) ? canDrillDownOnNothing : canDrillDownOnSubreport;
            }

            public int getInstanceID()
            {
                return instanceID;
            }

            public String getTabText()
            {
                // Falls back to the subreport's name when no tab text was sent; the cast needs
                // reportObject to be an EPSubreport.
                if (tabText != null && tabText.length() > 0)
                    return tabText;
                else
                    return ((EPSubreport)reportObject).getReportName();
            }

            ReportPage reportPage;
            EPFontColour fontColour;
            private int instanceID;
            String tabText;

            private EP_SubreportObjectInstance()
            {
            }
        }

        private static class EPSubreportInstance extends EP_SubreportObjectInstance
        {

            public boolean init(TSLVRecord record, ReportPage page)
            {
                if (!super.init(record, page))
                    return false;
                coreStrings = page.getCoreStrings();
                try
                {
                    // Position of this subreport's page, counted from the second entry of the page
                    // list.
                    subreportPageIndex = record.readCompressedShort();
                    if (record.getNRemainingBytes() <= 0)
                        return true;
                    tooltipText = record.readUTF8String();
                    hyperlinkText = record.readUTF8String();
                    tabText = record.readUTF8String();
                    page.updatePEVersionN(1793);
                    if (!initReportPartBookmark(record, page))
                        return false;
                }
                catch (IOException e)
                {
                    return false;
                }
                return true;
            }

            public void draw(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, Rectangle tClip)
            {
                int pX = twips.toNPixels(tXOrigin + getXOffset());
                int pY = twips.toNPixels(tYOrigin + getYOffset());
                int pWidth = twips.toNPixels((tXOrigin + getXOffset()) + getWidth()) - pX;
                int pHeight = twips.toNPixels((tYOrigin + getYOffset()) + getHeight()) - pY;
                // The twip clip is reduced to the instance box, so the subreport page skips
                // sections outside it.
                tClip = tClip.intersection(new Rectangle(tXOrigin + getXOffset(), tYOrigin + getYOffset(), getWidth(), getHeight()));

                EPSubreportPageStart subreportPage = null;
                // Subreport pages sit at subreportPageIndex + 1, so index 0 uses pages[1].
                if (subreportPageIndex + 1 < reportPage.getNPages())
                {
                    subreportPage = (EPSubreportPageStart)reportPage.getNthPage(subreportPageIndex + 1);
                    if (subreportPage != null && subreportPage.isPageReady())
                    {
                        super.draw(g, twips, tXOrigin, tYOrigin, tClip);
                        Shape savedClipShape = g.getClip();
                        // The graphics clip is narrowed to the instance box while the subreport
                        // page draws, then restored.
                        g.clipRect(pX, pY, pWidth, pHeight);
                        subreportPage.draw(g, twips, tXOrigin + getXOffset(), tYOrigin + getYOffset(), tClip);
                        g.setClip(savedClipShape);
                        return;
                    }
                }
                // Until the page has arrived and is ready, a light grey box with the loading text
                // stands in.
                g.setColor(Color.lightGray);
                g.drawRect(pX, pY, pWidth, pHeight);
                g.setFont(new Font("Dialog", Font.ITALIC, 10));
                g.drawString(coreStrings.loading, pX + 5, pY + 15);
            }

            public Rectangle findString(String searchString, int nInstancesToIgnore[], int tXOrigin, int tYOrigin)
            {
                // Delegates to the subreport page with the instance offset; the page adds its own
                // section offsets.
                if (subreportPageIndex + 1 < reportPage.getNPages())
                {
                    EPSubreportPageStart subreportPage = (EPSubreportPageStart)reportPage.getNthPage(subreportPageIndex + 1);
                    if (subreportPage != null && subreportPage.isPageReady())
                        return subreportPage.findString(searchString, nInstancesToIgnore, tXOrigin + getXOffset(), tYOrigin + getYOffset());
                }
                return null;
            }

            public int getDrillDownType(int tX, int tY)
            {
                // Any point inside gives canDrillDownOnSubreport.
                return !inside(tX, tY) ? canDrillDownOnNothing : canDrillDownOnSubreport;
            }

            private CoreStrings coreStrings;
            private int subreportPageIndex;

            private EPSubreportInstance()
            {
            }
        }

        /**
         * Opens the link text of an on-demand subreport. The paragraph records that follow fill
         * displayText, and the matching end record takes that text and clears the current state.
         */
        private static class EPOnDemandSubreportInstanceStart extends EP_Object
        {
            public EP_ReportObject getReportObject()
            {
                return reportObject;
            }

            public EP_FormattedText getDisplayText()
            {
                return displayText;
            }

            public int getFirstLineYOffset()
            {
                return tFirstLineYOffset;
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                page.updatePEVersionN(2304);
                try
                {
                    // The report object index is read from the current report's list, and the
                    // first-line offset is optional.
                    reportObject = page.getCurReport().getNthReportObject(record.readCompressedShort());
                    if (record.getNRemainingBytes() > 0)
                        tFirstLineYOffset = record.readCompressedInt();
                }
                catch (IOException e)
                {
                    return false;
                }
                // Both pointers stay set until EPOnDemandSubreportInstanceEnd clears them.
                page.setCurODSubreport(this);
                page.setCurFormattedText(displayText);
                return true;
            }

            private EP_ReportObject reportObject;
            private final EP_FormattedText displayText = new EP_FormattedText();
            private int tFirstLineYOffset;

            private EPOnDemandSubreportInstanceStart()
            {
            }
        }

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
                // The display string and tab text are required; the tooltip, hyperlink and
                // bookmark are optional.
                String xDisplayString = inputRecord.readUTF8String();
                this.displayString = new EPTextElement(xDisplayString, this.fontColour);

                this.tabText = inputRecord.readUTF8String();

                if (inputRecord.getNRemainingBytes() > 0)
                {
                    this.tooltipText = inputRecord.readUTF8String();
                    this.hyperlinkText = inputRecord.readUTF8String();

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

            EPOnDemandSubreportInstanceStart odSubreport = reportPage.getCurODSubreport();
            if (odSubreport != null)
            {
                // An I_ODSubreportStartPlusEnd message is being input as one record,
                // which is equivalent to separate EPOnDemandSubreportInstanceStart
                // and EPOnDemandSubreportInstanceEnd elements.

                this.displayText = odSubreport.getDisplayText();
                // Rotation 0 is passed, so the wrap width is always the instance width.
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

            if (this.displayText != null)
            {
                // See EPOnDemandSubreportInstanceStart.draw() for more information.

                this.displayText.draw(g, logUnits, 0, Integer.MAX_VALUE, this.tFirstLineYOffset, tXOrigin, tYOrigin, this.getWidth(), this.getHeight(), 0);
                return ;
            }

            // Without display text, the single display string is drawn with the font colour's
            // font.
            FontMetrics metrics = g.getFontMetrics(this.fontColour.getFont(logUnits));

            int tStringWidth = this.displayString.getTextWidth(g, logUnits);

            // Alignment 3 right-aligns the string, 0 and 2 centre it, and other values leave it at
            // the left. Width 2000 with a string of 800 centred starts 600 in.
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

            // The baseline sits one font height below the top of the box.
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

            // The single display string is searched the same way as text blocks: case-insensitive
            // with non-breaking spaces made plain.
            if (StringUtil.indexOfIgnoreCase(StringUtil.replaceNonBreakingSpaces(this.displayString.getText()), searchString) >= 0)
            {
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
            // Any point inside gives canDrillDownOnOnDemandSubreport.
            return inside(tX, tY) ? canDrillDownOnOnDemandSubreport : canDrillDownOnNothing;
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
                // The record gives right and bottom coordinates, so the size is derived; 1000,2000
                // to 4000,2000 gives width 3000 and height 0, a horizontal line.
                this.tWidth = inputRecord.readCompressedInt() - this.tXOffsetInPage;
                this.tHeight = inputRecord.readCompressedInt() - this.tYOffsetInPage;
                // The report object, format and adornment are looked up by index in lists built
                // earlier.
                this.reportObject = reportPage.getCurReport().getNthReportObject(inputRecord.readCompressedShort());
                this.objectFormat = reportPage.getNthObjectFormat(inputRecord.readCompressedShort());
                this.adornment = reportPage.getNthAdornment(inputRecord.readCompressedShort());
            }
            catch (IOException e)
            {
                return false;
            }

            // Added to the current page rather than a section, so EP_PageStart.draw draws it
            // between section backgrounds and section contents.
            reportPage.getCurPage().addLineBoxInstance(this);

            return true;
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

            // Image records up to the block end add their images to this report.
            reportPage.setCurImageReport(this.reportN);

            return true;
        }
    }

    /** The end of a field image block. */

    private static class EPImageBlockEnd extends EP_Object
    {
        public boolean init(TSLVRecord inputRecord, ReportPage reportPage)
        {
            // Checks the block's report for unrenderable metafiles without a bitmap before
            // clearing the current image report.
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
            // The report comes from the enclosing image block, so image records must lie between
            // an image block start and end.
            this.report = reportPage.getCurImageReport();

            try
            {
                this.imageIndex = inputRecord.readCompressedShort();
            }
            catch (IOException e)
            {
                return false;
            }
            // The subclass reads the image data that follows the index.
            if (!this.initImage(inputRecord, reportPage))
            {
                return false;
            }

            // ImageList keeps the image only if it is at least as good as what the slot holds.
            this.report.addImage(this);

            // Observers are notified only when the new image is what getNthImage now returns for
            // its slot, so an image that loses out triggers no redraw.
            if (this.report.getNthImage(this.imageIndex) == this)
            {
                reportPage.updateObservers();
            }

            return true;
        }

        /**
         * Reads the subclass's image data; returning false makes init fail before the image is
         * added.
         */
        abstract boolean initImage(TSLVRecord inputRecord, ReportPage reportPage);

        /** Draws the image with a specified bounding box rectangle. */

        public abstract void drawImage(Graphics2D g, Twips logUnits, int tXOrigin, int tYOrigin, int tWidth, int tHeight);

        /**
         * Returns true in every case. Observers are notified once all bits have arrived, so a page
         * drawn earlier is redrawn with the image.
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
            // pressure and the next draw decodes it again from the stored bytes.
            if (this.imageCache != null)
            {
                Object imageObj = this.imageCache.get();
                if (imageObj != null)
                {
                    return (Image) imageObj;
                }
            }

            // A null result is not cached, so the next draw tries to decode again.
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
                int pWidth = logUnits.toNPixels(tXOrigin + tWidth) - pX;
                int pHeight = logUnits.toNPixels(tYOrigin + tHeight) - pY;

                // Draw with the quality rendering hint, then restore the previous hint.

                Object savedRenderingHint = g.getRenderingHint(RenderingHints.KEY_RENDERING);
                // A null hint is replaced by the default value so it can be put back after
                // drawing.
                if (savedRenderingHint == null)
                {
                    savedRenderingHint = RenderingHints.VALUE_RENDER_DEFAULT;
                }
                g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

                // This object observes the draw, so partly loaded images notify the page when
                // complete.
                g.drawImage(image, pX, pY, pWidth, pHeight, this);
                g.setRenderingHint(RenderingHints.KEY_RENDERING, savedRenderingHint);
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
            // No data means no image.
            if (this.imageData == null)
            {
                return null;
            }

            // The default toolkit decodes the stored bytes.
            Image image = Toolkit.getDefaultToolkit().createImage(this.imageData);

            // Block until the image has been fully loaded.
            image = this.waitForImage(image);
            if (image != null)
            {
                // Sizes are read after waitForImage, when the image is fully loaded.
                this.pImageWidth = image.getWidth(this);
                this.pImageHeight = image.getHeight(this);
            }

            return image;
        }

        boolean initImage(TSLVRecord inputRecord, ReportPage reportPage)
        {
            reportPage.updatePEVersionN(2816);
            try
            {
                // The rest of the record is the encoded image.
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
                // Wakes the waiting thread when loading completes or aborts; it synchronizes on
                // the outer object, the same monitor waitForImage waits on.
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

                // prepareImage reported the image ready; it is returned if the status confirms all
                // bits.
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
                    // The status check and the wait share the monitor with the observer's notify,
                    // so a completion between check and wait cannot be missed.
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
                            // Interrupts are swallowed and the loop checks the status again.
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

    /** An Enhanced Metafile. */

    private static class EPEnhancedMetafile extends EP_MetafileImage
    {
        /** The metafile. */

        private Metafile metafile;

        /**
         * The version number is reported before the data is read.
         */
        boolean initImage(TSLVRecord inputRecord, ReportPage reportPage)
        {
            reportPage.updatePEVersionN(2336);

            try
            {
                TSLVRecord recordCopy = null;

                // The metafile is built from the rest of the record. canBeRendered decides whether
                // a bitmap for the same slot is preferred.
                this.metafile = new Metafile(inputRecord.readRemainingBytes());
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
            // Writes the bytes to the named file, printing any exception to standard error.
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
                // A light grey box labelled "Metafile" stands in when no metafile is held.
                g.setColor(Color.lightGray);
                g.drawRect(pX, pY, pWidth, pHeight);

                g.setFont(new Font("Dialog", Font.ITALIC, 10));
                g.drawString("Metafile", pX + 5, pY + 15);
            }
            else
            {
                // A copy of the graphics gets antialiasing and is disposed of in finally, so the
                // caller's context is unchanged.
                g = (Graphics2D) g.create();
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                try
                {
                    metafile.renderAnisotropically(g, new Rectangle(pX, pY, pWidth, pHeight));
                }
                catch (ThreadDeath threadDeath)
                {
                    // ThreadDeath is rethrown so a stopping thread is not caught here. Every other
                    // failure while rendering is printed, and the page goes on drawing.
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


	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPPrinterInformation extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public boolean isPortraitOrientation()
		{
			return this.portraitOrientation;
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public int getPaperWidth()
		{
			return this.tPaperWidth;
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public int getPaperHeight()
		{
			return this.tPaperHeight;
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage)
		{

			reportPage.updatePEVersionN( 0x0700 );

			try
			{

				// Driver, printer and port names are stored as read.
				this.driverName = tslvRecord.readUTF8String();
				this.printerName = tslvRecord.readUTF8String();
				this.portName = tslvRecord.readUTF8String();

				// 1 means portrait; any other value, 2 included, counts as landscape.
				int orientation = tslvRecord.readUnsignedShort() ;
				this.portraitOrientation = ( orientation == portrait  );

				// Paper size number, used as an index into windowsPaperSizes.
				final int windowsPaperSize    =
					tslvRecord.readUnsignedShort();
				// Paper dimensions arrive in tenths of a millimetre and are
				// converted to twips.
				final double paperHeightTwips =
					tslvRecord.readUnsignedShort() * 566.9291338582677 / 100.0 ;
				// Paper dimensions arrive in tenths of a millimetre, height first.
				final double paperWidthTwips =
					tslvRecord.readUnsignedShort() * 566.9291338582677 / 100.0 ;
				// Truncated toward zero.
				this.tPaperHeight = (int)( paperHeightTwips );
				this.tPaperWidth  = (int)( paperWidthTwips );

				Dimension paperSize = null;
				// Known numbers take the table size; 0, 48, 49 and numbers past the table give
				// null.
				if ( windowsPaperSize >= 0 &&
					windowsPaperSize < windowsPaperSizes.length )
				{
					paperSize = windowsPaperSizes[windowsPaperSize];
				}

				if ( paperSize == null )
				{
					// Without a table size the sent dimensions are used, or 8.5 x 11 inches (12240
					// x 15840) when either one is 0.
					if ( tPaperWidth == 0 || tPaperHeight == 0 )
					{
						paperSize = pageSizeIn( 8.5, 11.0 );
					}
					else
					{
						paperSize = new Dimension( tPaperWidth, tPaperHeight );
					}
				}

				// Whatever the source, the width becomes the smaller side in portrait and the
				// larger in landscape.
				if ( portraitOrientation )
				{
					this.tPaperWidth    = Math.min( paperSize.width, paperSize.height );
					this.tPaperHeight   = Math.max( paperSize.width, paperSize.height );
				}
				else
				{
					// If the printer is landscape then guarantee that
					// tPaperWidth >= tPaperHeight.
					this.tPaperWidth    = Math.max( paperSize.width, paperSize.height );
					this.tPaperHeight   = Math.min( paperSize.width, paperSize.height );
				}
			}
			catch( IOException ioException )
			{
				return false;
			}

			// Registered only after a full parse.
			reportPage.setPrinterInformation(this);

			return true;

		} // init

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		private String driverName;
		private String printerName;
		private String portName;
		private boolean portraitOrientation;
		// True if the printer is in portrait mode,
		// false if it is in landscape mode.
		private int tPaperWidth;
		// Paper width in twips
		private int tPaperHeight;
		// Paper height in twips

		// Paper orientations
		private static final int portrait           = 1 ;
		private static final int landscape          = 2 ;

		//--------------------------------------------------------------------------
		// Converts a size in inches to twips.
		//--------------------------------------------------------------------------
		private static Dimension pageSizeIn( final double width, final double height )
		{
			// 8.5 inches become 12240 twips, at 1440 per inch.
			return new Dimension( (int)( width * 1440.0 ), (int)( height * 1440.0 ) );
		}

		//--------------------------------------------------------------------------
		// Converts a size in centimetres to twips.
		//--------------------------------------------------------------------------
		private static Dimension pageSizeCm( final double width, final double height )
		{
			// 21.0 cm gives (int)(21.0 * 566.929...) = 11905 twips.
			return new Dimension( (int)( width * 566.9291338582677 ), (int)( height * 566.9291338582677 ) );
		}

		//--------------------------------------------------------------------------
		// Paper sizes in twips, indexed by the Windows paper size number.
		//--------------------------------------------------------------------------
		private final static Dimension[] windowsPaperSizes =
		{
			null,//DMPAPER_ENV_FIRST             = 0,

			pageSizeIn( 8.5, 11.0 ),                 //DMPAPER_LETTER                = 1,  // Letter 8 1/2 x 11 in
			pageSizeIn( 8.5, 11.0 ),                 //DMPAPER_LETTERSMALL           = 2,  // Letter Small 8 1/2 x 11 in
			pageSizeIn( 11.0, 17.0 ),               //DMPAPER_TABLOID               = 3,  // Tabloid 11 x 17 in
			pageSizeIn( 17.0, 11.0 ),               //DMPAPER_LEDGER                = 4,  // Ledger 17 x 11 in
			pageSizeIn( 8.5, 14.0 ),                 //DMPAPER_LEGAL                 = 5,  // Legal 8 1/2 x 14 in
			pageSizeIn( 5.5, 8.5 ),                  //DMPAPER_STATEMENT             = 6,  // Statement 5 1/2 x 8 1/2 in
			pageSizeIn( 7.25, 10.5 ),                //DMPAPER_EXECUTIVE             = 7,  // Executive 7 1/4 x 10 1/2 in
			pageSizeCm( 29.7, 42.0 ),               //DMPAPER_A3                    = 8,  // A3 297 x 420 mm
			pageSizeCm( 21.0, 29.7 ),               //DMPAPER_A4                    = 9,  // A4 210 x 297 mm
			pageSizeCm( 21.0, 29.7 ),               //DMPAPER_A4SMALL               = 10, // A4 Small 210 x 297 mm
			pageSizeCm( 14.8, 21.0 ),               //DMPAPER_A5                    = 11, // A5 148 x 210 mm
			pageSizeCm(25.0,35.4),                   //DMPAPER_B4                    = 12, // B4 (JIS) 250 x 354 mm
			pageSizeCm(18.2,25.7),                   //DMPAPER_B5                    = 13, // B5 (JIS) 182 x 257 mm
			pageSizeIn( 8.5, 13.0 ),                 //DMPAPER_FOLIO                 = 14, // Folio 8 1/2 x 13 in
			pageSizeCm(21.5,27.5),                   //DMPAPER_QUARTO                = 15, // Quarto 215 x 275 mm
			pageSizeIn( 10.0, 14.0 ),               //DMPAPER_10X14                 = 16, // 10x14 in
			pageSizeIn( 11.0, 17.0 ),               //DMPAPER_11X17                 = 17, // 11x17 in
			pageSizeIn( 8.5, 11.0 ),                 //DMPAPER_NOTE                  = 18, // Note 8 1/2 x 11 in
			pageSizeIn( 3.875, 8.875 ),             //DMPAPER_ENV_9                 = 19, // Envelope #9 3 7/8 x 8 7/8
			pageSizeIn( 4.125, 9.5 ),               //DMPAPER_ENV_10                = 20, // Envelope #10 4 1/8 x 9 1/2
			pageSizeIn( 4.5, 10.375 ),               //DMPAPER_ENV_11                = 21, // Envelope #11 4 1/2 x 10 3/8
			pageSizeIn( 4.75, 11.0 ),               //DMPAPER_ENV_12                = 22, // Envelope #12 4 3/4 x 11
			pageSizeIn( 5.0, 11.5 ),                //DMPAPER_ENV_14                = 23, // Envelope #14 5 x 11 1/2
			pageSizeIn( 17.0, 22.0 ),               //DMPAPER_CSHEET                = 24, // C size sheet
			pageSizeIn( 22.0, 34.0 ),                    //DMPAPER_DSHEET                = 25, // D size sheet
			pageSizeIn( 34.0, 44.0 ),                    //DMPAPER_ESHEET                = 26, // E size sheet
			pageSizeCm(11.0, 22.0),                  //DMPAPER_ENV_DL                = 27, // Envelope DL 110 x 220mm
			pageSizeCm(16.2, 22.9),                  //DMPAPER_ENV_C5                = 28, // Envelope C5 162 x 229 mm
			pageSizeCm(32.4, 45.8),                  //DMPAPER_ENV_C3                = 29,  // Envelope C3  324 x 458 mm
			pageSizeCm(22.9, 32.4),                  //DMPAPER_ENV_C4                = 30,  // Envelope C4  229 x 324 mm
			pageSizeCm(11.4, 16.2),                  //DMPAPER_ENV_C6                = 31,  // Envelope C6  114 x 162 mm
			pageSizeCm(11.4, 22.9),                  //DMPAPER_ENV_C65               = 32,  // Envelope C65 114 x 229 mm
			pageSizeCm(25.0, 35.3),                  //DMPAPER_ENV_B4                = 33,  // Envelope B4  250 x 353 mm
			pageSizeCm(17.6, 25.0),                  //DMPAPER_ENV_B5                = 34,  // Envelope B5  176 x 250 mm
			pageSizeCm(17.6, 12.5),                  //DMPAPER_ENV_B6                = 35,  // Envelope B6  176 x 125 mm
			pageSizeCm(11.0, 23.0),                  //DMPAPER_ENV_ITALY             = 36,  // Envelope 110 x 230 mm
			pageSizeIn( 3.875, 7.5 ),               //DMPAPER_ENV_MONARCH           = 37,  // Envelope Monarch 3.875 x 7.5 in
			pageSizeIn( 3.625, 6.5 ),               //DMPAPER_ENV_PERSONAL          = 38,  // 6 3/4 Envelope 3 5/8 x 6 1/2 in
			pageSizeIn( 14.875, 11.0 ),               //DMPAPER_FANFOLD_US            = 39,  // US Std Fanfold 14 7/8 x 11 in
			pageSizeIn( 8.5, 12.0 ),                 //DMPAPER_FANFOLD_STD_GERMAN    = 40,  // German Std Fanfold 8 1/2 x 12 in
			pageSizeIn( 8.5, 13.0 ),                 //DMPAPER_FANFOLD_LGL_GERMAN    = 41,  // German Legal Fanfold 8 1/2 x 13 in
			pageSizeCm( 25.0, 35.3 ),               //DMPAPER_ISO_B4                = 42,  // B4 (ISO) 250 x 353 mm
			pageSizeCm( 10.0, 14.8 ),               //DMPAPER_JAPANESE_POSTCARD     = 43,  // Japanese Postcard 100 x 148 mm
			pageSizeIn( 9.0, 11.0 ),                 //DMPAPER_9X11                  = 44,  // 9 x 11 in
			pageSizeIn( 10.0, 11.0 ),               //DMPAPER_10X11                 = 45,  // 10 x 11 in
			pageSizeIn( 15.0, 11.0 ),               //DMPAPER_15X11                 = 46,  // 15 x 11 in
			pageSizeCm( 22.0, 22.0 ),               //DMPAPER_ENV_INVITE            = 47,  // Envelope Invite 220 x 220 mm
			null,                                       //DMPAPER_RESERVED_48           = 48,  // RESERVED--DO NOT USE
			null,                                       //DMPAPER_RESERVED_49           = 49,  // RESERVED--DO NOT USE
			pageSizeIn( 9.5, 15.0 ),    				//DMPAPER_LETTER_EXTRA          = 50,  // Letter Extra 9 1/2 x 15 in
			pageSizeIn( 8.5, 13.0 ),                 //DMPAPER_LEGAL_EXTRA           = 51,  // Legal Extra 8 1/2 x 13 in
			pageSizeIn( 11.69, 18.0 ),              //DMPAPER_TABLOID_EXTRA         = 52,  // Tabloid Extra 11.69 x 18 in
			pageSizeIn( 9.27, 12.69 ),              //DMPAPER_A4_EXTRA              = 53,  // A4 Extra 9.27 x 12.69 in
			pageSizeIn( 8.5, 11.0 ),                 //DMPAPER_LETTER_TRANSVERSE     = 54,  // Letter Transverse 8 1/2 x 11 in
			pageSizeCm( 21.0, 29.7 ),                 //DMPAPER_A4_TRANSVERSE         = 55,  // A4 Transverse 210 x 297 mm
			pageSizeIn( 9.5, 12.0 ),                 //DMPAPER_LETTER_EXTRA_TRANSVERSE= 56, // Letter Extra Transverse 9 1/2 x 12 in
			pageSizeCm( 22.7, 35.6 ),               //DMPAPER_A_PLUS                = 57,  // SuperA/SuperA/A4 227 x 356 mm
			pageSizeCm( 30.5, 48.7 ),               //DMPAPER_B_PLUS                = 58,  // SuperB/SuperB/A3 305 x 487 mm
			pageSizeIn( 8.5, 12.69 ),                    //DMPAPER_LETTER_PLUS           = 59,  // Letter Plus 8.5 x 12.69 in
			pageSizeCm( 21.0, 33.0 ),               //DMPAPER_A4_PLUS               = 60,  // A4 Plus 210 x 330 mm
			pageSizeCm( 14.8, 21.0 ),               //DMPAPER_A5_TRANSVERSE         = 61,  // A5 Transverse 148 x 210 mm
			pageSizeCm( 18.2, 25.7 ),               //DMPAPER_B5_TRANSVERSE         = 62,  // B5 (JIS) Transverse 182 x 257 mm
			pageSizeCm( 32.2, 44.5 ),               //DMPAPER_A3_EXTRA              = 63,  // A3 Extra 322 x 445 mm
			pageSizeCm( 17.4, 23.5 ),               //DMPAPER_A5_EXTRA              = 64,  // A5 Extra 174 x 235 mm
			pageSizeCm( 20.1, 27.6 ),               //DMPAPER_B5_EXTRA              = 65,  // B5 (ISO) Extra 201 x 276 mm
			pageSizeCm( 42.0, 59.4 ),              //DMPAPER_A2                    = 66,  // A2 420 x 594 mm
			pageSizeCm( 29.7, 42.0 ),              //DMPAPER_A3_TRANSVERSE         = 67,  // A3 Transverse 297 x 420 mm
			pageSizeCm( 32.2, 44.5 ),              //DMPAPER_A3_EXTRA_TRANSVERSE   = 68,  // A3 Extra Transverse 322 x 445 mm
			pageSizeCm( 20.0, 14.8 ),
			pageSizeCm( 10.5, 14.8 ),
			pageSizeCm( 24.0, 33.2 ),
			pageSizeCm( 21.6, 27.7 ),
			pageSizeCm( 12.0, 23.5 ),
			pageSizeCm( 9.0, 20.5 ),
			pageSizeIn( 11.0, 8.5 ),
			pageSizeCm( 42.0, 29.7 ),
			pageSizeCm( 29.7, 21.0 ),
			pageSizeCm( 21.0, 14.8 ),
			pageSizeCm( 36.4, 25.7 ),
			pageSizeCm( 25.7, 18.2 ),
			pageSizeCm( 14.8, 10.0 ),
			pageSizeCm( 14.8, 20.0 ),
			pageSizeCm( 14.8, 10.5 ),
			pageSizeCm( 33.2, 24.0 ),
			pageSizeCm( 27.7, 21.6 ),
			pageSizeCm( 23.5, 12.0 ),
			pageSizeCm( 20.5, 9.0 ),
			pageSizeCm( 12.8, 18.2 ),
			pageSizeCm( 18.2, 12.8 ),
			pageSizeIn( 12.0, 11.0 ),
			pageSizeCm( 10.5, 23.5 ),
			pageSizeCm( 23.5, 10.5 ),
			pageSizeCm( 14.6, 21.5 ),
			pageSizeCm( 97.0, 15.1 ),
			pageSizeCm( 97.0, 15.1 ),
			pageSizeCm( 10.2, 16.5 ),
			pageSizeCm( 10.2, 17.6 ),
			pageSizeCm( 12.5, 17.6 ),
			pageSizeCm( 11.0, 20.8 ),
			pageSizeCm( 11.0, 22.0 ),
			pageSizeCm( 12.0, 23.0 ),
			pageSizeCm( 16.0, 23.0 ),
			pageSizeCm( 12.0, 30.9 ),
			pageSizeCm( 22.9, 32.4 ),
			pageSizeCm( 32.4, 45.8 ),
			pageSizeCm( 21.5, 14.6 ),
			pageSizeCm( 15.1, 97.0 ),
			pageSizeCm( 15.1, 97.0 ),
			pageSizeCm( 16.5, 10.2 ),
			pageSizeCm( 17.6, 10.2 ),
			pageSizeCm( 17.6, 12.5 ),
			pageSizeCm( 20.8, 11.0 ),
			pageSizeCm( 22.0, 11.0 ),
			pageSizeCm( 23.0, 12.0 ),
			pageSizeCm( 23.0, 16.0 ),
			pageSizeCm( 30.9, 12.0 ),
			pageSizeCm( 32.4, 22.9 ),
			pageSizeCm( 45.8, 32.4 )
		};

	} // EPPrinterInformation

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPReportOptions extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x0701 );

			int options;
			short zoomFactor;

			try
			{

				// An options byte and a signed zoom short, both required.
				options = tslvRecord.readUnsignedByte();
				zoomFactor = tslvRecord.readShort();

			}
			catch( IOException ioException )
			{
				return false;
			}

			// Bit 0 of the options tells the document whether it has a group tree.
			reportPage.getDocument().setHasGroupTree( ( options & 1 ) == 1 );
			reportPage.getDocument().setZoomFactor( zoomFactor );

			return true;

		} // init

	} // EPReportOptions

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPPlaceholder extends EP_ReportObjectInstance
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage)
		{

			reportPage.updatePEVersionN( 0x0800 );

			this.coreStrings = reportPage.getCoreStrings();

			try
			{

				// Sets the fields the base init would read, since a placeholder carries only a box
				// and a tooltip. The null format and adornment make isVisible true and canBeSeen
				// fall back to the plain box.
				this.splitAtTop = false;
				this.splitAtBottom = false;
				this.visible = true;
				this.objectFormat = null;
				this.adornment = null;
				this.reportObject = null;

				this.tXOffsetInSection = tslvRecord.readCompressedInt();
				this.tYOffsetInSection = tslvRecord.readCompressedInt();
				this.setWidth(tslvRecord.readCompressedInt());
				this.setHeight(tslvRecord.readCompressedInt());

				this.tooltipText  = tslvRecord.readUTF8String();

			}
			catch(IOException ioException)
			{
				return false;
			}

			// Added to the current section like any other instance.
			reportPage.getCurSection().addReportObjectInstance(this);

			return true;

		} // init

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public void draw(
			Graphics2D g2D,
			Twips pageUnits,
			int tXOrigin,
			int tYOrigin,
			Rectangle tClipRegion)
		{

			// A light grey box with the loading text, like other content that has not arrived.
			int pX  = pageUnits.toNPixels( tXOrigin + this.getXOffset() );
			int pY = pageUnits.toNPixels( tYOrigin + this.getYOffset() );
			int pX2 = ( pageUnits.toNPixels( tXOrigin + this.getXOffset() +
				this.getWidth() ) );
			int pY2 = ( pageUnits.toNPixels( tYOrigin + this.getYOffset() +
				this.getHeight() ) );
			int pW  = ( pX2 - pX );
			int pH = ( pY2 - pY );

			g2D.setColor( Color.lightGray );
			g2D.drawRect( pX, pY, pW, pH );

			g2D.setFont( new Font( "Dialog", Font.ITALIC, 10 ) );
			g2D.drawString( coreStrings.loading, pX + 5, pY + 15 );

		} // draw

		//----------------------------------------------------------------------
		// Private Data
		//----------------------------------------------------------------------
		private CoreStrings coreStrings;

	} // EPPlaceholder

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPOLAPSectHead extends EP_ReportObject
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage)
		{

			// Reads the base report object fields, then an optional tooltip and name.
			if ( !super.init(tslvRecord,reportPage) ) return false;

			reportPage.updatePEVersionN( 0x800 );

			try
			{

				if ( tslvRecord.getNRemainingBytes() > 0 )
				{
					this.tooltipText  = tslvRecord.readUTF8String();

					if ( tslvRecord.getNRemainingBytes() > 0 )
					{
						this.reportObjectName = tslvRecord.readUTF8String();

						reportPage.updatePEVersionN( 0x850 );

					}
				}

			}
			catch( IOException ioException )
			{
				return false;
			}

			return true;

		} // init

	} // EPOLAPSectHead

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPOLAPSectHeadInstanceStart extends EP_ReportObjectInstance
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage)
		{

			if ( !super.init(tslvRecord,reportPage) ) return false;

			reportPage.updatePEVersionN( 0x800 );

			try
			{

				// Tooltip and hyperlink are required here, and the bookmark decides the result.
				this.tooltipText  = tslvRecord.readUTF8String();
				this.hyperlinkText = tslvRecord.readUTF8String();

				if ( this.initReportPartBookmark( tslvRecord, reportPage ) )
				{
					return true;
				}
				else
				{
					return false;
				}

			}
			catch(IOException ioException)
			{
				return false;
			}

		} // init

	} // EPOLAPSectHeadInstanceStart

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPOLAPSectHeadInstanceEnd extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage)
		{

			// Reads nothing; only the version number is reported.
			reportPage.updatePEVersionN( 0x800 );

			return true;

		} // init

	} // EPOLAPSectHeadInstanceEnd

	//##############################################################################
	//
	// class EPGridLineInstance
	//
	//##############################################################################
	private static class EPGridLineInstance extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public int getXOffset(){ return tXOffsetInSection; }

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public int getYOffset(){ return tYOffsetInSection; }

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public int getWidth(){ return tWidth; }

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public int getHeight(){ return tHeight; }

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x800 );

			// The cross-tab is fetched before parsing, and the clamp below needs it to be current.
			EPCrossTabInstanceStart crossTab = reportPage.getCurCrossTab();

			try
			{

				this.tXOffsetInSection = tslvRecord.readCompressedInt();
				this.tYOffsetInSection = tslvRecord.readCompressedInt();
				// The record gives right and bottom coordinates, so width and height are derived.
				this.tWidth = tslvRecord.readCompressedInt() -
					tXOffsetInSection;
				this.tHeight = tslvRecord.readCompressedInt() -
					tYOffsetInSection;
				gridLine =
					reportPage.getNthGridLine( tslvRecord.readCompressedShort() );

				// Lines are clamped to the cross-tab's right and bottom edges: with the cross-tab
				// at x 500 and width 3000, a line from 1000 to 4000 is cut back to end at 3500.
				if (tXOffsetInSection + tWidth>
					crossTab.getXOffset() + crossTab.getWidth())
				{
					tWidth =
						crossTab.getXOffset() + crossTab.getWidth()
					             - tXOffsetInSection;
				}
				if (tYOffsetInSection + tHeight>
					crossTab.getYOffset() + crossTab.getHeight())
				{
					tHeight =
						crossTab.getYOffset() + crossTab.getHeight()
					             - tYOffsetInSection;
				}
			}
			catch( IOException ioException )
			{
				return false;
			}

			// The line joins the cross-tab's list, which the end instance draws when the cross-tab
			// uses grid line instances.
			crossTab.addGridLineInstance( this );

			return true;

		} // init

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public void draw(
			Graphics2D g2D,
			Twips pageUnits,
			int tXOrigin,
			int tYOrigin,
			Rectangle tClipRegion)
		{

			// Colour and style come from the referenced grid line definition.
			g2D.setColor( gridLine.getColour() );

			int tX = tXOrigin + tXOffsetInSection;
			int tY = tYOrigin + tYOffsetInSection;
			int pLineWidth =
				pageUnits.toNPixels( Math.min( tWidth, tHeight ) );

			if ( pLineWidth < 1 )
			{
				pLineWidth = 1;
			}

			EdgeDrawer edgeDrawer = new EdgeDrawer( g2D, pageUnits );

			// The thinner dimension is the line's thickness: a taller-than-wide box draws a
			// vertical edge of thickness tWidth, otherwise a horizontal one of thickness tHeight.
			if ( tWidth < tHeight )
			{
				edgeDrawer.drawVertical(
					tX, tY, tY + tHeight, gridLine.getStyle(), tWidth,false );
			}
			else
			{
				edgeDrawer.drawHorizontal(
					tX, tX + tWidth, tY, gridLine.getStyle(), tHeight,false );
			}

		} // draw

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		private int tXOffsetInSection;
		private int tYOffsetInSection;
		private int tWidth;
		private int tHeight;

		private EPGridLine gridLine;

	} // EPGridLineInstance

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPSectionObjectsStart extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			// Section object records only report a version number and read nothing.
			reportPage.updatePEVersionN( 0x850 );

			return true;

		} // init

	} // EPSectionObjectsStart

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPSectionObjectsEnd extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x850 );

			return true;

		} // init

	} // EPSectionObjectsEnd

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPSectionObject extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x850 );

			return true;

		} // init

	} // EPSectionObject

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPSectionOptionsInstance extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			// Reads nothing; only the version number is reported.
			reportPage.updatePEVersionN( 0x900 );

			return true;

		} // init

	} // EPSectionOptionsInstance

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPStyleSheetName extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x900 );

			return true;

		} // init

	} // EPStyleSheetName

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPViewContext extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			// The version number is reported before the fields are read.
			reportPage.updatePEVersionN( 0x900 );

			try
			{
				// The view context is read and discarded.
				tslvRecord.readUTF8String();
				tslvRecord.readUTF8String();
				tslvRecord.readCompressedShort();
				tslvRecord.readUTF8String();
				tslvRecord.readCompressedInt();
				tslvRecord.readUTF8String();
				tslvRecord.readUTF8String();
				tslvRecord.readCompressedInt();
				tslvRecord.readCompressedInt();
			}
			catch( IOException ioException )
			{
				return false;
			}

			return true;

		} // init

	} // EPViewContext

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPDebugInformation extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			// Prints the four debug values to standard output; a short record fails init.
			reportPage.updatePEVersionN( 0x860 );

			try
			{
				final int printJobID = tslvRecord.readCompressedShort();
				final int processID  = tslvRecord.readCompressedInt();
				final String dataDateTimeStamp = tslvRecord.readUTF8String();
				final int debugRecordID = tslvRecord.readInt();
				System.out.println( "EPDebugInformation:" );
				System.out.println( "    printJobID = " + printJobID );
				System.out.println( "    processID = " + processID );
				System.out.println( "    dataDateTimeStamp = " + dataDateTimeStamp );
				System.out.println( "    debugRecordID = " + debugRecordID );
			}
			catch( IOException ioException )
			{
				return false;
			}

			return true;

		} // init

	} // EPDebugInformation

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPDIB extends EP_BitmapImage
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        protected Image recreateImage()
		{

			try
			{

				// No stored data means no image.
				if ( imageData == null ) return null;

				DeviceIndependentBitmap dib =
					new DeviceIndependentBitmap( imageData );
				if ( dib == null ) return null;

				// The sizes come from the decoded bitmap.
				this.pImageWidth = dib.getWidth();
				this.pImageHeight = dib.getHeight();

				return dib.getImage();

			}
			catch( IOException ioException )
			{
				// A decoding IOException gives null, so the slot draws nothing for that pass.
				return null;
			}

		} // recreateImage

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        boolean initImage(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			try
			{
				// The rest of the record is the bitmap data, decoded only when first drawn.
				imageData = tslvRecord.readRemainingBytes();
			}
			catch( IOException ioException )
			{
				return false;
			}

			return true;

		} // initImage

		//----------------------------------------------------------------------
		// Private Data
		//----------------------------------------------------------------------
		private byte[] imageData = null;

	} // EPDIB

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class ImageList
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public int getNImages()
		{
			// Both vectors always grow together through checkImageN, so the bitmap count is the
			// slot count.
			return bitmaps.size();
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public EP_Image getNthImage( final int imageN )
		{
			// A renderable metafile wins. An unrenderable one gives way to any bitmap in the slot
			// and is returned only when none exists; without a metafile the bitmap, possibly null,
			// is returned.
			final EP_MetafileImage metafileImage = this.getNthMetafile(imageN);
			if ( metafileImage != null )
			{
				if ( metafileImage.canBeRendered() ) return metafileImage;
				final EP_BitmapImage bitmapImage = this.getNthBitmap(imageN);
				return bitmapImage != null?bitmapImage:metafileImage;
			}
			else
			{
				return this.getNthBitmap( imageN );
			}
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public void addImage( EP_Image image )
		{
			// A null image grows the lists by one empty slot at the end.
			if ( image == null )
			{
				this.addBitmap( (EP_BitmapImage)image, this.getNImages() );
			}
			else
			{
				if ( image instanceof EP_BitmapImage )
				{
					this.addBitmap( (EP_BitmapImage)image );
				}
				else
				{
					// Images of any other kind are not stored.
					if ( image instanceof EP_MetafileImage )
					{
						this.addMetafile( (EP_MetafileImage)image );
					}
				}
			}
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public EP_BitmapImage getNthBitmap( final int imageN )
		{
			// Out-of-range indexes give null rather than throwing.
			return imageN < 0 || imageN >= this.getNImages()
				       ? null
				       : bitmaps.elementAt( imageN );
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public EP_MetafileImage getNthMetafile( final int imageN )
		{
			// Same range rule as getNthBitmap.
			return imageN < 0 || imageN >= this.getNImages()
				       ? null
				       : metafiles.elementAt( imageN );
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public ImageList() { }

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		private void addBitmap( EP_BitmapImage bitmapImage )
		{
			// The slot is the image's own index read from its record.
			this.addBitmap( bitmapImage, bitmapImage.getImageIndex() );
		}

		private void addBitmap(
			EP_BitmapImage bitmapImage, final int imageN )
		{
			// The vectors are grown first, so setElementAt below always has a slot.
			this.checkImageN( imageN );
			// Equal quality replaces, so a later image of the same kind wins: a PNG (3) replaces a
			// JPEG (2), but a DIB (1) does not replace a PNG.
			if ( this.bitmapQuality( bitmapImage ) >=
				this.bitmapQuality( this.getNthBitmap(imageN) ) )
			{
				bitmaps.setElementAt( bitmapImage, imageN );
			}
		}

		private void addMetafile( EP_MetafileImage metafileImage )
		{
			this.addMetafile( metafileImage, metafileImage.getImageIndex() );
		}

		private void addMetafile(
			EP_MetafileImage metafileImage, final int imageN )
		{
			this.checkImageN( imageN );
			// Every metafile scores 0, so each new one replaces the previous one in its slot.
			if ( this.metafileQuality(metafileImage) >=
				this.metafileQuality( this.getNthMetafile(imageN) ) )
			{
				metafiles.setElementAt( metafileImage, imageN );
			}
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		private void checkImageN( final int imageN )
		{
			// Grows both vectors with nulls up to and including imageN; size 2 and imageN 4 adds
			// slots 2, 3 and 4.
			for ( int imageI = this.getNImages(); imageI <= imageN; imageI++ )
			{
				bitmaps.addElement( null );
				metafiles.addElement( null );
			}
		}

		//----------------------------------------------------------------------
		// The bigger the quality number the better the image.
		//----------------------------------------------------------------------
		private int bitmapQuality( EP_BitmapImage bitmapImage )
		{

			// A bitmap class other than DIB, JPEG or PNG ranks highest, at 4.
			if ( bitmapImage == null ) return 0;
			if ( bitmapImage instanceof EPDIB ) return 1;
			if ( bitmapImage instanceof EPJPEG) return 2;
			if ( bitmapImage instanceof EPPNG ) return 3;
			return 4;

		} // bitmapQuality

		//----------------------------------------------------------------------
		// The bigger the quality number the better the image.
		//----------------------------------------------------------------------
		private int metafileQuality( EP_MetafileImage metafileImage )
		{
			// All metafiles score alike.
			return 0;
		} // metafileQuality

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		private final Vector<EP_BitmapImage> bitmaps =
			new Vector<EP_BitmapImage>();
		/**
		 * Parallel to bitmaps: index i in both vectors is image slot i.
		 */
		private final Vector<EP_MetafileImage> metafiles =
			new Vector<EP_MetafileImage>();

	} // ImageList
}
