package com.torvevia.priterio.viewer.applet;

import com.torvevia.priterio.viewer.core.JobObserver;
import com.torvevia.priterio.viewer.core.PrintObserver;
import com.torvevia.priterio.viewer.core.RecordConsumer;
import com.torvevia.priterio.viewer.core.RecordObserver;
import com.torvevia.priterio.viewer.core.ReportDocument;
import com.torvevia.priterio.viewer.core.ReportGroup;
import com.torvevia.priterio.viewer.core.ReportPage;
import com.torvevia.priterio.viewer.core.ReportPagePrinter;
import com.torvevia.priterio.viewer.core.SortSpecification;
import com.torvevia.priterio.viewer.core.Stoppable;
import com.torvevia.priterio.viewer.core.SubreportID;
import com.dranetor.Utilities.ColorUtil;
import com.dranetor.Utilities.DrawString;
import com.dranetor.Utilities.Environment;
import com.dranetor.Utilities.Twips;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.ImageObserver;
import java.awt.print.PrinterAbortException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

/*
 *  PagePanel - displays the page content
 */
public class PagePanel extends JComponent implements
    PageView,
    PrintObserver,
    ImageObserver,
    RecordObserver,
    Stoppable,
    Scrollable {
    private boolean canDrillDown;
    private boolean enableHyperlink;
    private boolean enableInteractiveSort;
    private boolean showReportTooltips;
    /**
     * Zoom factors are percentages. The values -1 (fit page) and -2 (fit width) are resolved in
     * setSize.
     */
    private static final int maxZoomFactor = 400;
    private static final int minZoomFactor = 10;
    private int zoomFactor;
    private Twips twips = new Twips(null);
    private AlbumView albumView;
    private ReportDocument document; // report document - null if none selected
    private ViewerUI viewerUI;
    private PageStatus pageStatus;
    private boolean cancelled;
    private boolean firstPageReady;
    private ReportPage curPage; // current page of report - null if none shown
    private int curPageN;
    private int nextPageN;
    private boolean printingReport;
    Rectangle curHighlight;
    private String lastSearchString;
    private int lastSearchStringInstanceN;
    private String lastSearchFormula;
    private int lastSearchFormulaSectionN;
    private SortSpecification nextInteractiveSort;
    
    // additional margin around document
    private static final int extraMargin = 10;

    private JScrollPane scrollPane;  // view for page panel
    /**
     * Top-left corner of the page inside the panel. It is extraMargin, or larger when the page is
     * centered in a bigger viewport.
     */
    private Point pReportOrigin = new Point(extraMargin, extraMargin); // position of report in pixels

    public PagePanel(
        ViewerUI viewerUI_,
        boolean canDrillDown_,
        boolean enableHyperlink_,
        boolean enableInteractiveSort_,
        boolean showReportTooltips_) {
        viewerUI = viewerUI_;
        canDrillDown = canDrillDown_;
        enableHyperlink = enableHyperlink_;
        enableInteractiveSort = enableInteractiveSort_;
        setShowReportTooltips(showReportTooltips_);
        zoomFactor = viewerUI.getZoomFactor();

        // initialize
        setBackground(ColorUtil.slightlyBrighter(Color.gray));
        registerListeners();
    }

    private void registerListeners() {
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                mouseDown(e.getX(), e.getY(), e.getClickCount());
            }
        });
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                mouseMove(e.getX(), e.getY());
            }
        });
    }

    public void setAlbumView(AlbumView albumView_) {
        albumView = albumView_;
    }

    public void setPageStatus(PageStatus pageStatus_) {
        pageStatus = pageStatus_;
    }

    public void setDocument(ReportDocument document_) {
        document = document_;

        // clear state
        curHighlight = null;
        lastSearchStringInstanceN = 0;
        lastSearchFormulaSectionN = 0;
        nextInteractiveSort = null;
        curPage = null;
        curPageN = 0;
        nextPageN = 0;
        if (pageStatus != null) {
            pageStatus.pageChanged();
        }
        setSize();

        if (document == null) {
            // no document - uncache previous one by painting nothing
            repaint();
        } else {
            // get first page and show it
            showFirstPage(true); // scroll to top to ensure that reopening report scrolls it to top
            // Set after showing the first page, so paintComponent stops drawing the loading text.
            firstPageReady = true; // page is ready to draw!
        }
    }

    public void setScrollPane(JScrollPane scrollPane_) {
        scrollPane = scrollPane_;
    }

    public String getToolTipText(MouseEvent e) {
        if (showReportTooltips && curPage != null) {
            int docX = xToDocX(e.getX());
            int docY = yToDocY(e.getY());
            return curPage.findTooltip(twips.fromNPixels(new Point(docX, docY)));
        } else {
            return super.getToolTipText();
        }
    }

    /**
     * Cursor priority, highest first: hyperlink or subreport link (hand), then drill-down
     * (crosshair), then default.
     */
    void mouseMove(int x, int y) {
        // convert mouse position to twips
        int docX = xToDocX(x);
        int docY = yToDocY(y);
        Point tPoint = twips.fromNPixels(new Point(docX, docY));
        int cursorType = Cursor.DEFAULT_CURSOR;
        if (curPage != null && !printingReport) {
            // check if interactive sort or drill down
            SortSpecification interactiveSort = nextInteractiveSort;
            nextInteractiveSort = null;
            if (enableInteractiveSort && albumView != null) {
                nextInteractiveSort = curPage.getInteractiveSort(tPoint);
                if (interactiveSort != nextInteractiveSort) {
                    repaint();
                }
            }
            // Drill-down and hyperlink cursors are considered only when the pointer is not over a
            // sort control, so sort controls take priority.
            if (nextInteractiveSort == null) {
                // no interactive sort - consider drill down and hyperlink
                int drillDownType = curPage.getDrillDownType(tPoint);
                // Types 1, 3, 4 and 5 are handled on double-click in mouseDown. The crosshair
                // cursor shows that the spot can be double-clicked.
                if (canDrillDown
                    && albumView != null
                    && (
                        drillDownType == ReportPage.canDrillDownOnGroup
                            || drillDownType == ReportPage.canDrillDownOnChart
                            || drillDownType == ReportPage.canDrillDownOnMap
                            || drillDownType == ReportPage.canDrillDownOnSubreport)) {
                    cursorType = Cursor.CROSSHAIR_CURSOR;
                }
                if ((enableHyperlink && curPage.hasHyperlink(tPoint))
                    || drillDownType == ReportPage.canDrillDownOnOnDemandSubreport) {
                    cursorType = Cursor.HAND_CURSOR;
                }
            }
        }
        setCursor(Cursor.getPredefinedCursor(cursorType));
    }

    void mouseDown(int x, int y, int clickCount) {
        if (curPage == null || printingReport) {
            ;
        } else {
            // convert click position to twips
            int docX = xToDocX(x);
            int docY = yToDocY(y);
            Point tPoint = twips.fromNPixels(new Point(docX, docY));
            if (clickCount == 1) {
                // check for interactive sort control first
                SortSpecification interactiveSort = null;
                if (enableInteractiveSort && albumView != null) {
                    interactiveSort = curPage.getInteractiveSort(tPoint);
                }
                // A click on a sort control is consumed here. Drill-down and hyperlinks are not
                // checked for the same click.
                if (interactiveSort != null) {
                    // interactiveSort selected - invoke it
                    if (!curPage.isCurInteractiveSort(interactiveSort)) {
                        albumView.changeSort(interactiveSort);
                    }
                    nextInteractiveSort = interactiveSort;
                    repaint();
                    return;
                }

                // check for drill down on subreport or hyperlink
                int drillDownType = curPage.getDrillDownType(tPoint);
                if (drillDownType == ReportPage.canDrillDownOnOnDemandSubreport) {
                    // click on subreport header link - drill down on subreport
                    SubreportID subreportID = curPage.findSubreportID(tPoint);
                    if (subreportID != null) {
                        albumView.drillDownOnSubreport(subreportID);
                        return;
                    }
                }

                // check for hyperlink
                if (enableHyperlink) {
                    // check if there was a hyperlink
                    String link = curPage.getHyperlinkText(tPoint);
                    if (link != null && link.length() > 0) {
                        try {
                            // open the link
                            if (link.startsWith("mailto:")) {
                                viewerUI.hyperlinkClicked(new URL(link));
                            } else {
                                // get URL base (document context)
                                URL context = viewerUI.getDocumentURL();
                                // Relative links are resolved against the page URL. Failing that,
                                // the server parameters or the report name are used. If none of
                                // these parse, context stays null and only an absolute link can
                                // succeed.
                                if (context == null) {
                                    // not embedded - try reportName and serverParameters
                                    String reportSpec = document.getReportName();
                                    if (document.getServerParameters() != null)
                                        reportSpec = document.getServerParameters();
                                    try {
                                        context = new URL(reportSpec);
                                    } catch (MalformedURLException e3) {
                                    }
                                }
                                // hyperlink is "context/link"
                                viewerUI.hyperlinkClicked(new URL(context, link));
                            }
                        } catch (MalformedURLException e2) {
                            viewerUI.showErrorMessage(viewerUI.getViewerStrings().invalidURL);
                        }
                    }
                }
            } else if (clickCount == 2) {
                // check if doubleclick was on interactive sort rectangle
                SortSpecification interactiveSort = null;
                if (enableInteractiveSort && albumView != null) {
                    interactiveSort = curPage.getInteractiveSort(tPoint);
                }
                // A double-click on a sort control was already handled by its first click, so it
                // must not also trigger a drill-down.
                if (interactiveSort != null) {
                    // doubleclick on interactive sort rectangle - don't drill down
                    return;
                }

                // check if drill down capable
                if (canDrillDown && albumView != null) {
                    int drillDownType = curPage.getDrillDownType(tPoint);
                    if (drillDownType == ReportPage.canDrillDownOnGroup
                        || drillDownType == ReportPage.canDrillDownOnGroupBackground) {
                        ReportGroup group = curPage.findDrillDownGroup(tPoint);
                        if (group != null) {
                            albumView.drillDown(group);
                        }
                    } else if (drillDownType == ReportPage.canDrillDownOnChart) {
                        // invoke drill down on chart
                        Insets margins = curPage.getPageMargins();
                        // Chart and map drill-downs take twip positions relative to the printable
                        // area, so the page margins are subtracted.
                        albumView.drillDownOnChart(
                            curPageN,
                            tPoint.x - margins.left,
                            tPoint.y - margins.top);
                    } else if (drillDownType == ReportPage.canDrillDownOnMap) {
                        // invoke drill down on map
                        Insets margins = curPage.getPageMargins();
                        albumView.drillDownOnMap(
                            curPageN,
                            tPoint.x - margins.left,
                            tPoint.y - margins.top);
                    } else if (drillDownType == ReportPage.canDrillDownOnSubreport) {
                        // invoke drill down on subreport
                        SubreportID subreportID = curPage.findSubreportID(tPoint);
                        if (subreportID != null) {
                            albumView.drillDownOnSubreport(subreportID);
                        }
                    }
                }
            }
        }
    }

    private boolean getPage(int pageN) {
        return getPage(pageN, true, true, false);
    }

    /**
     * The page number is clamped to 1 and, when known, to the last page. nextPageN records the
     * requested page even if the fetch returns null.
     */
    private boolean getPage(int pageN, boolean canHavePlaceholders, boolean canOmitPageCount, boolean waitUntilFinished) {
        if (pageN < 1) {
            pageN = 1;
        } else if (document.isLastPageNKnown() && pageN > document.getLastPageN()) {
            pageN = document.getLastPageN();
        }
        nextPageN = pageN;
        return usePage(document.findPage(this, pageN, canHavePlaceholders, canOmitPageCount, true, waitUntilFinished));
    }

    private boolean getPage(ReportGroup group) {
        return usePage(document.findPage(this, group));
    }

    private boolean getPage(String searchString, int startingPageN) {
        return usePage(document.findPage(this, searchString, startingPageN));
    }

    private boolean getLastPage() {
        return usePage(document.findLastPage(this));
    }

    /**
     * Returns false only for a null page. In that case curPage and its state stay unchanged.
     */
    private synchronized boolean usePage(ReportPage page) {
        if (page == null) {
            return false;
        } else if (curPage == page) {
            // same page - no need to update
            return true;
        }

        // replace current page
        if (curPageN != page.getPageN()) {
            curHighlight = null;
            lastSearchStringInstanceN = 0;
            lastSearchFormulaSectionN = 0;
        }
        // A page with placeholders or a missing bitmap is exchanged for a fully loaded copy if the
        // document already has one. Otherwise the partial page is shown, and recordUpdate brings
        // in the rest later.
        if (page.hasPlaceholders() || page.isMissingNeededBitmap()) {
            // find ideal page with full contents
            ReportPage betterPage =
                document.findPage(this, page.getPageN(), false, page.isMissingPageCount(), false, false);
            if (betterPage != null && betterPage.hasContent()) {
                // keep better page
                page = betterPage;
            }
        }
        curPage = page;
        curPageN = page.getPageN();
        nextPageN = curPageN;

        // initialize document options once
        if (!document.isDocumentOptionApplied() && pageStatus != null) {
            pageStatus.updateReportHasGroupTree(document.getHasGroupTree(curPageN));
            pageStatus.updateZoomFactor(document.getZoomFactor());
            document.documentOptionApplied(true);
        }
        if (pageStatus != null) {
            pageStatus.pageChanged();
        }
        setSize();
        return true;
    }

    private boolean setSize() {
        // reset size to PreferredSize
        Dimension oldPreferredSize = getPreferredSize();
        Dimension newPreferredSize = new Dimension(0, 0);
        int zoomFactor_ = zoomFactor;
        // -2 fits page width, -1 fits whole page
        if ((zoomFactor == -2
            || zoomFactor == -1)
            && curPage != null
            && scrollPane != null) {
            // ensure that page fits in current viewport
            Dimension pageSize = curPage.getPageSize();
            if (pageSize != null) {
                // calculate zoom factor needed to fit viewport (minus margins)
                Dimension viewportSize = scrollPane.getViewport().getSize();

                int margin = 10;
                // Fit-width zoom leaves a 10 pixel margin on each side. For example, a page 12240
                // twips wide in a viewport 820 pixels wide is fitted to 800 pixels, then clamped
                // to the range 10 to 400.
                zoomFactor_ =
                    limitZoomFactor(twips.calcZoomFactor(pageSize.width, viewportSize.width - margin * 2));
                if (zoomFactor == -1) {
                    // use lower of width to fit width and height to fit height
                    int zoomFactor2 =
                        limitZoomFactor(twips.calcZoomFactor(pageSize.height, viewportSize.height - margin * 2));
                    // In fit-page mode the smaller of the width-fit and height-fit factors is
                    // kept, so that the whole page is visible in both directions.
                    if (zoomFactor_ > zoomFactor2) {
                        zoomFactor_ = zoomFactor2;
                    }
                }
            }
        }
        // A fit mode with no scroll pane, no page or no page size falls back to 100%, because the
        // twips converter cannot take a negative factor.
        if (zoomFactor_ == -2
            || zoomFactor_ == -1) {
            // not found (not scrollPane) - use normal size as default
            zoomFactor_ = 100;
        }
        if (zoomFactor_ != twips.getZoomFactor()) {
            twips.setZoomFactor(zoomFactor_);
        }

        // get report size and calculate JComponent sizes
        if (curPage != null) {
            Dimension pPageSize = twips.toNPixels(curPage.getPageSize());
            newPreferredSize.width = extraMargin + pPageSize.width + extraMargin;
            newPreferredSize.height = extraMargin + pPageSize.height + extraMargin;
            // document starts after the extra margin
            pReportOrigin = new Point(extraMargin, extraMargin);
            if (scrollPane != null) {
                Dimension viewportSize = scrollPane.getViewport().getSize();
                if (newPreferredSize.width < viewportSize.width) {
                    // document width is smaller than the viewport - fill the viewport width
                    newPreferredSize.width = viewportSize.width;
                    // center the document horizontally
                    pReportOrigin.x = (newPreferredSize.width - pPageSize.width) / 2;
                }
                if (newPreferredSize.height < viewportSize.height) {
                    newPreferredSize.height = viewportSize.height;
                    // center the document vertically
                    pReportOrigin.y = (newPreferredSize.height - pPageSize.height) / 2;
                }
            }
        }

        // update size if needed
        if (newPreferredSize.equals(oldPreferredSize)) {
            return false;
        } else {
            setPreferredSize(newPreferredSize);
            // update container layout after changing preferred size
            revalidate();
            return true;
        }
    }

    private static int limitZoomFactor(int zoomFactor_) {
        if (zoomFactor_ > maxZoomFactor) {
            return maxZoomFactor;
        } else if (zoomFactor_ < minZoomFactor) {
            return minZoomFactor;
        } else {
            return zoomFactor_;
        }
    }

    // reset document contents to current page (updates widget to known state after refresh)
    private boolean refresh(ReportPage page) {
        // clear previous state
        curHighlight = null;
        lastSearchStringInstanceN = 0;
        lastSearchFormulaSectionN = 0;
        nextInteractiveSort = null;

        // A null page empties the panel: no current page, numbers 0, size reset.
        if (page == null) {
            // cannot refresh data - cancel showing update
            curPage = null;
            curPageN = 0;
            nextPageN = 0;
            if (pageStatus != null) {
                pageStatus.pageChanged();
            }
            setSize();
        } else {
            // refresh page contents
            usePage(page);
        }
        // request a repaint to show cleared state
        repaint();
        return page != null;
    }

    private int xToDocX(int x) {
        return x - pReportOrigin.x;
    }

    private int yToDocY(int y) {
        return y - pReportOrigin.y;
    }

    private int docXToX(int x) {
        return x + pReportOrigin.x;
    }

    private int docYToY(int y) {
        return y + pReportOrigin.y;
    }

    public String getPagePanelName() {
        return "PagePanel";
    }

    public boolean isOpaque() {
        return true;
    }

    public void paintComponent(Graphics g) {
        // prepare document painting
        setSize();
        Rectangle viewRect = new Rectangle(0, 0, getSize().width, getSize().height);
        if (scrollPane != null) {
            // get port of overall displayed area
            viewRect = scrollPane.getViewport().getViewRect();
        }

        // display background
        g.setColor(getBackground());
        g.fillRect(viewRect.x, viewRect.y, viewRect.width, viewRect.height);

        // draw page
        if (curPage == null) {
            // not ready to draw page - indicate that fact, if needed
            if (!firstPageReady) {
                ViewerStrings viewerStrings = viewerUI.getViewerStrings();
                DrawString drawString = null;
                if (g instanceof Graphics2D) {
                    // start text drawing operation to use anti-aliased text as available
                    drawString = new DrawString((Graphics2D)g);
                    drawString.beginDrawing();
                }
                g.setColor(Color.white);
                g.setFont(new Font("Dialog", Font.ITALIC, 10));
                g.drawString(viewerStrings.coreStrings.loading, 5, 15);
                if (drawString != null) {
                    // we used text drawing operation - complete the drawing operation we started
                    drawString.endDrawing();
                }
            }
        } else {
            Dimension pPageSize = twips.toNPixels(curPage.getPageSize());
            if (pPageSize == null) {
                // no page size - nothing to draw
                return;
            } else {
                // start text drawing operation to use anti-aliased text as available
                DrawString drawString = null;
                if (g instanceof Graphics2D) {
                    drawString = new DrawString((Graphics2D)g);
                    drawString.beginDrawing();
                }

                // draw page
                int tXOrigin = twips.fromNPixels(docXToX(0));
                int tYOrigin = twips.fromNPixels(docYToY(0));
                // convert to twips and create diagonally offset clip for 3D effects (clip bigger at right and bottom)
                Rectangle tClip =
                    twips.fromNPixels(
                        new Rectangle(
                            xToDocX(viewRect.x),
                            yToDocY(viewRect.y),
                            viewRect.width + extraMargin,
                            viewRect.height + extraMargin));
                curPage.draw((Graphics2D)g, twips, tXOrigin, tYOrigin, tClip);

                if (drawString != null) {
                    // we used text drawing operation - complete the drawing operation we started
                    drawString.endDrawing();
                }
            }

            // draw current highlight - after text operation since regular operations are okay at this point
            if (curHighlight != null) {
                g.setColor(Color.red);
                g.drawRect(
                    curHighlight.x,
                    curHighlight.y,
                    curHighlight.width,
                    curHighlight.height);
            }

            // draw interactive sort controls - after text operation since regular operations are okay at this point
            if (enableInteractiveSort) {
                curPage.drawSortControls(
                    (Graphics2D)g,
                    twips,
                    twips.fromNPixels(docXToX(0)),
                    twips.fromNPixels(docYToY(0)),
                    nextInteractiveSort,
                    twips.fromNPixels(
                        new Rectangle(
                            xToDocX(viewRect.x),
                            yToDocY(viewRect.y),
                            viewRect.width + extraMargin,
                            viewRect.height + extraMargin)));
            }
        }
    }

    private void setHighlight(Rectangle highlight) {
        // get search highlight
        curHighlight = null;
        if (highlight != null) {
            // store highlight in proper coordinates for drawing (use one pixel margin)
            curHighlight =
                new Rectangle(
                    docXToX(highlight.x - 1),
                    docYToY(highlight.y - 1),
                    highlight.width + 2,
                    highlight.height + 2);
            // ensure that it is visible to the user, so User can see search success
            final JViewport viewport = scrollPane.getViewport();

            // properly scroll rect to visible as needed
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    // make sure scrollRectToVisible doesn't overflow and wrap around
                    int scrollMode = viewport.getScrollMode();
                    viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
                    Point viewPosition = viewport.getViewPosition();
                    // The rectangle is made relative to the current view position, because
                    // scrollRectToVisible on the viewport works in viewport coordinates.
                    viewport.scrollRectToVisible(
                        new Rectangle(
                            curHighlight.x - viewPosition.x,
                            curHighlight.y - viewPosition.y,
                            curHighlight.width + 1,
                            curHighlight.height + 1));
                    viewport.setScrollMode(scrollMode);
                    repaint();
                }
            });
        }
    }

    //// PageView implementation ////

    public Component getComponent() {
        return this;
    }

    public String getViewID() {
        SubreportID subreportID = document.getSubreportID(curPageN);
        return subreportID == null ? "" : subreportID.getTabID();
    }

    public int getZoomFactor() {
        return zoomFactor;
    }

    public void setZoomFactor(int zoomFactor_) {
        zoomFactor = zoomFactor_;
        setSize();

        // ensure that new size yields a repaint, even if old size was the same size (likely if old was 100% and new is Fit Page)
        curHighlight = null;
        repaint();
    }

    public int getCurPageN() {
        return curPageN;
    }

    public void showFirstPage(boolean scrollToTop) {
        getPage(1);
        if (scrollToTop) {
            final JViewport viewport = scrollPane.getViewport();
            final JScrollBar vsb = scrollPane.getVerticalScrollBar();
            final JScrollBar hsb = scrollPane.getHorizontalScrollBar();
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    int scrollMode = viewport.getScrollMode();
                    viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
                    vsb.setValue(vsb.getMinimum());
                    hsb.setValue(hsb.getMinimum());
                    viewport.setScrollMode(scrollMode);
                    repaint();
                }
            });
        } else {
            repaint();
        }
    }

    public void showLastPage(boolean scrollToBottom) {
        getLastPage();
        if (scrollToBottom) {
            final JViewport viewport = scrollPane.getViewport();
            final JScrollBar vsb = scrollPane.getVerticalScrollBar();
            final JScrollBar hsb = scrollPane.getHorizontalScrollBar();
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    int scrollMode = viewport.getScrollMode();
                    viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
                    vsb.setValue(vsb.getMaximum());
                    hsb.setValue(hsb.getMinimum());
                    viewport.setScrollMode(scrollMode);
                    repaint();
                }
            });
        } else {
            repaint();
        }
    }

    public void showPrevPage() {
        showPrevPage(true);
    }

    private void showPrevPage(boolean repaint) {
        if (curPageN <= 1) {
        } else {
            getPage(curPageN - 1);
            if (repaint)
                repaint();
        }
    }

    public void showNextPage() {
        showNextPage(true);
    }

    private void showNextPage(boolean repaint) {
        if (getPage(curPageN + 1) && repaint) {
            repaint();
        }
    }

    public void showPage(int pageN) {
        if (getPage(pageN)) {
            repaint();
        }
    }

    public void pageUp() {
        final JViewport viewport = scrollPane.getViewport();
        final JScrollBar vsb = scrollPane.getVerticalScrollBar();
        final boolean[] scrolledUp = new boolean[1];
        try {
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    // The scroll runs on the event thread and waits for it. A value that does not
                    // change means the bar was already at the end, and only then does the page
                    // change.
                    int vsbValue = vsb.getValue();
                    vsb.setValue(vsbValue - vsb.getBlockIncrement(-1));
                    scrolledUp[0] = vsb.getValue() < vsbValue;
                }
            });
        } catch (Exception e) {
        }
        if (!scrolledUp[0]) {
            // already at top - try to show previous page
            if (curPageN >= 2) {
                showPrevPage(false);
                // After moving back a page, the view is put at the bottom of that page, so paging
                // up reads continuously.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        int scrollMode = viewport.getScrollMode();
                        viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
                        vsb.setValue(vsb.getMaximum());
                        viewport.setScrollMode(scrollMode);
                        repaint();
                    }
                });
            }
        }
    }

    public void pageDown() {
        final JViewport viewport = scrollPane.getViewport();
        final JScrollBar vsb = scrollPane.getVerticalScrollBar();
        final boolean[] scrolledDown = new boolean[1];
        try {
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    int vsbValue = vsb.getValue();
                    vsb.setValue(vsbValue + vsb.getBlockIncrement(1));
                    scrolledDown[0] = vsb.getValue() > vsbValue;
                }
            });
        } catch (Exception e) {
        }
        if (!scrolledDown[0]) {
            // already at bottom - try to show next page
            if (document == null
                || (document.isLastPageNKnown() && curPageN >= document.getLastPageN())) {
                // already at last page - do nothing further
            } else {
                showNextPage(false);
                // position view at top of the new page
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        int scrollMode = viewport.getScrollMode();
                        viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
                        vsb.setValue(vsb.getMinimum());
                        viewport.setScrollMode(scrollMode);
                        repaint();
                    }
                });
            }
        }
    }

    public void showGroup(ReportGroup group) {
        ViewerStrings viewerStrings = viewerUI.getViewerStrings();

        if (curPage == null) {
            // can't search without a page of data - return
        } else {
            // group found is relative to twips
            cancelled = false;
            document.getJobObserver().addJob(this);
            curHighlight = null;
            if (getPage(group)) {
                setHighlight(twips.toNPixels(curPage.findGroup(group, false)));
            } else if (!cancelled) {
                viewerUI.showErrorMessage(viewerStrings.groupNotFound);
            }
            document.getJobObserver().removeJob(this);
            repaint();
        }
    }

    public void showTextSearch(String searchString) {
        // reset record search state to ensure that search can be repeated
        lastSearchFormula = null;
        lastSearchFormulaSectionN = 0;

        ViewerStrings viewerStrings = viewerUI.getViewerStrings();

        if (curPage == null) {
            // can't search without a page of data - return
        } else {
            // A new search string starts again at the first match. Repeating the same string moves
            // on to the next match.
            if (lastSearchString == null || !lastSearchString.equals(searchString)) {
                lastSearchStringInstanceN = 0;
            }
            lastSearchString = searchString;

            // look for next instance of specified string
            cancelled = false;
            document.getJobObserver().addJob(this);
            Rectangle newHighlight = null;
            newHighlight = twips.toNPixels(curPage.findString(searchString, lastSearchStringInstanceN));
            if (newHighlight == null) {
                // not found on current page - search later pages for it
                if (curPage.isLastPage() || !getPage(searchString, curPageN + 1)) {
                    // no more pages to search
                } else {
                    // found a later page with at least one instance - find first instance there
                    lastSearchStringInstanceN = 0;
                    newHighlight = twips.toNPixels(curPage.findString(searchString, 0));
                }
            }

            // set new highlight
            if (newHighlight == null) {
                if (!cancelled) {
                    viewerUI.showErrorMessage(viewerStrings.textNotFound);
                }
            } else {
                // we found a match! increment our search count
                lastSearchStringInstanceN++;

                // highlight the match
                setHighlight(newHighlight);
            }
            document.getJobObserver().removeJob(this);
            repaint();
        }
    }

    public void showRecordSearch(String searchFormula) {
        // reset text search state to ensure that search can be repeated
        lastSearchString = null;
        lastSearchStringInstanceN = 0;

        if (curPage == null) {
            // can't search without a page of data - return
        } else {
            if (lastSearchFormula == null || !lastSearchFormula.equals(searchFormula)) {
                lastSearchFormulaSectionN = 0;
            }
            lastSearchFormula = searchFormula;

            // look for next matching section
            Rectangle newHighlight = null;
            // A one-element array lets findPage return the section that matched. The next search
            // starts one section after it.
            int[] sectionN = new int[] { lastSearchFormulaSectionN }; // pass to document.findPage, then save for next search
            if (usePage(document.findPage(this, searchFormula, curPageN, sectionN))) {
                // found a section on curPageN
                newHighlight = twips.toNPixels(curPage.findSection(sectionN[0]));
            }

            // set new highlight
            if (newHighlight != null) {
                // we found a match! increment our search count
                lastSearchFormulaSectionN = sectionN[0] + 1;

                // highlight the match
                setHighlight(newHighlight);
                repaint();
            }
        }
    }

    public String getLastSearchString() {
        return lastSearchString;
    }

    public String getLastSearchFormula() {
        return lastSearchFormula;
    }

    public void printReport() {
        if (curPage == null) {
            // can't print if no contents
            return;
        }
        if (!Environment.canPrint()) {
            return;
        }
        ReportPagePrinter pagePrinter = new ReportPagePrinter();

        JobObserver jobObserver = document.getJobObserver();
        jobObserver.addJob(pagePrinter);
        try {
            // While printing, mouse clicks and hover are ignored, so drill-downs cannot change the
            // page being printed.
            printingReport = true;

            pagePrinter.printInteractively(document, null, this);
        } catch (ThreadDeath t0) {
            // allow stop() to work as normal
            throw t0;
        } catch (java.awt.print.PrinterAbortException e0) {
            // user aborted the print job
        } catch (Throwable t1) {
            System.err.println("Problem:");
            t1.printStackTrace();
            viewerUI.showErrorMessage(viewerUI.getCoreStrings().cannotPrint);
        } finally {
            // The flag is cleared and the job removed even after an error or abort.
            printingReport = false;
            jobObserver.removeJob(pagePrinter);
        }
        repaint();
    }

    public void setCanDrillDown(boolean canDrillDown_) {
        canDrillDown = canDrillDown_;
    }

    public void setEnableHyperlink(boolean enableHyperlink_) {
        enableHyperlink = enableHyperlink_;
    }

    public void setEnableInteractiveSort(boolean enableInteractiveSort_) {
        enableInteractiveSort = enableInteractiveSort_;
        repaint();
    }

    public void setShowReportTooltips(boolean showReportTooltips_) {
        // Skips the change when the value is the same, so the component is not registered twice
        // with the tooltip manager.
        if (showReportTooltips == showReportTooltips_)
            return;
        showReportTooltips = showReportTooltips_;

        // update tooltip state
        javax.swing.ToolTipManager toolTipManager = javax.swing.ToolTipManager.sharedInstance();
        if (showReportTooltips) {
            toolTipManager.registerComponent(this);
        } else {
            toolTipManager.unregisterComponent(this);
        }
    }

    public boolean setSelectionFormula(String[] selectionFormulas) {
        // A document that reports no change keeps its current page and counts as success.
        if (document == null || !document.setSelectionFormula(selectionFormulas)) {
            // no need to update
            return true;
        }

        // get next page with the new formula
        return refresh(document.findPage(this, nextPageN));
    }

    public boolean refresh(boolean alsoRefreshData) {
        // ensure that user can only do refresh if document is loaded
        if (document == null) {
            return false;
        }

        // Clearing firstPageReady brings back the loading text while a refresh has no page.
        firstPageReady = false;
        int pageN = nextPageN;
        // nextPageN is 0 before any page has been requested, so the page is raised to the first.
        if (pageN < 1) {
            pageN = 1;
        }
        return refresh(document.refresh(this, pageN, alsoRefreshData));
    }

    public void interact() {
        refresh(document.interact(this, 1));
    }

    public void reset() {
        // reset the document and clear the display state
        firstPageReady = false;
        document.reset();
        curHighlight = null;
        lastSearchStringInstanceN = 0;
        lastSearchFormulaSectionN = 0;
        nextInteractiveSort = null;
        getPage(nextPageN);
        repaint();
    }

    public void shutDown() {
        if (document != null)
            document.shutDown();
        curPage = null;
        curPageN = 0;
        nextPageN = 0;
        if (pageStatus != null) {
            pageStatus.pageChanged();
        }
        setSize();
        repaint();
    }

    //// PrintObserver implementation ////

    public void printingPage(int pageN, int lastPageN, boolean lastPageNKnown) {
        // show page that is being printed
        showPage(pageN);
    }

    //// ImageObserver implementation - for bitmaps on report page ////

    public boolean imageUpdate(
        java.awt.Image image,
        int infoFlags,
        int x,
        int y,
        int width,
        int height) {
        // Returning true keeps the image notifications coming. Bitmaps are drawn on the next
        // repaint.
        return true; // image loaded
    }

    //// RecordObserver implementation - for LiveReportPage data ////

    public String getObserverName() {
        return getPagePanelName();
    }

    public void recordUpdate(RecordConsumer observed) {
        ReportPage page = (ReportPage)observed;
        // Only an update for the page now shown reloads it, with the flags of the updated page.
        // Updates for other pages only refresh the page count and status.
        if (page.getPageN() == curPageN) {
            // replace current page
            getPage(
                page.getPageN(),
                page.hasPlaceholders(),
                page.isMissingPageCount(),
                false);
            repaint();
        } else if (pageStatus != null) {
            // update page information
            pageStatus.pageChanged();
        }
    }

    //// Stoppable implementation ////

    public String getStoppableName() {
        return getPagePanelName();
    }

    public void stop() {
        // user has called stop() on this object, so abort what is being done
        cancelled = true;
        System.err.println("Page command cancelled.");
    }

    //// Scrollable implementation ////
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(
        Rectangle visibleRect,
        int orientation,
        int direction) {
        return 15;
    }

    public int getScrollableBlockIncrement(
        Rectangle visibleRect,
        int orientation,
        int direction) {
        // A block scroll moves one viewport minus one unit (15 pixels), so 15 pixels of the old
        // view stay visible. pageUp and pageDown depend on this increment.
        return (orientation == SwingConstants.VERTICAL
            ? visibleRect.height
            : visibleRect.width)
            - getScrollableUnitIncrement(visibleRect, orientation, direction);
    }

    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
}
