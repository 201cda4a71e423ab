package com.torvevia.priterio.viewer.core;
import com.dranetor.Utilities.Twips;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.IOException;

/**
 * Each nested class below reads one kind of page record: its init reads fields in wire order and
 * returns false when a read fails. Trailing fields are optional and are read only while
 * getNRemainingBytes() is positive. When they are present, updatePEVersionN is told the version
 * the longer layout implies.
 */
public class ReportPage extends ServerMessage
{
        private static class EPSubreportPageStart extends EP_PageStart
        {
            private int subreportPageIndex;

            private EPSubreportPageStart()
            {
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                // The base page-start fields come first in the record. The subreport page index
                // follows them.
                if (!super.init(record, page))
                    return false;
                try
                {
                    subreportPageIndex = record.readCompressedShort();
                }
                catch (IOException e)
                {
                    return false;
                }

                return true;
            }
        }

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
                    // The tooltip and the object name are optional and nested. The object name is
                    // only read when a tooltip was present.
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
                // A missing or empty tooltip is replaced with the subreport label plus the name,
                // for example "Subreport: Orders". The result is stored in the field, so later
                // calls return the same text.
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
                // Clears the current formatted text so that later records no longer attach to the
                // text this record closes.
                page.setCurFormattedText(null);
                return true;
            }
        }

        private static class EPCrossTabInstanceEnd extends EP_ReportObjectInstance
        {
            private EPCrossTabInstanceStart crossTabInstance;

            private EPCrossTabInstanceEnd()
            {
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                // Added to the section as an instance of its own, so the grid lines are drawn as a
                // separate instance.
                page.getCurSection().addReportObjectInstance(this);

                // Captures the open cross-tab before clearing it. A cross-tab start must be
                // current when this record arrives, because draw, isVisible and canBeSeen all go
                // through it.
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
         * A rectangular cell area of a cross-tab, in twips relative to its section.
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
                // Reached only when every read succeeded, so a truncated area never joins the
                // cross-tab. Needs a current cross-tab.
                page.getCurCrossTab().addArea(this);
                return true;
            }

            /**
             * A null colour leaves the area transparent.
             */
            public void drawBackground(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin)
            {
                if (backColour != null)
                {
                    int pX = twips.toNPixels(tXOrigin + tXOffsetInSection);
                    int pY = twips.toNPixels(tYOrigin + tYOffsetInSection);
                    g.setColor(backColour);
                    // Width and height come from converting both edges and subtracting, not from
                    // converting tWidth. Neighbouring areas that share an edge therefore land on
                    // the same pixel. For example, edges mapping to pixels 10 and 25 give a width
                    // of 15.
                    g.fillRect(pX, pY, twips.toNPixels((tXOrigin + tXOffsetInSection) + tWidth) - pX, twips.toNPixels((tYOrigin + tYOffsetInSection) + tHeight) - pY);
                }
            }

            /**
             * Draws the full black box. Label areas override this to leave some edges out.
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
                        int flags = record.readUnsignedByte();
                        // Bit 0 of the optional flags byte marks a grand-total row.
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
                        // Bit 0 of the optional flags byte marks a grand-total column.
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

        /**
         * A row or column label area. The four indices give the range of cells it spans.
         */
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
                        int flags = record.readUnsignedByte();
                        // Flag bits: 1 marks a row label, 2 a column label, 4 suppresses the outer
                        // edge. Without the byte all three stay false and the full box is drawn.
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

            public void drawGrid(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin)
            {
                if (!rowLabel && !colLabel)
                {
                    super.drawGrid(g, twips, tXOrigin, tYOrigin);
                    return;
                }
                // Edges are converted the same way as in EP_CrossTabArea.drawGrid, so these lines
                // meet the lines of neighbouring cells.
                int tLeft = tXOrigin + getXOffset();
                int pLeft = twips.toNPixels(tLeft);
                int pRight = twips.toNPixels(tLeft + getWidth());
                int tTop = tYOrigin + getYOffset();
                int pTop = twips.toNPixels(tTop);
                int pBottom = twips.toNPixels(tTop + getHeight());
                g.setColor(Color.black);
                // When both label bits are set, only the row-label branch runs.
                if (rowLabel)
                {
                    // A row label gets top and bottom lines, plus the left edge unless suppressed.
                    // Its right edge is never drawn here.
                    g.drawLine(pLeft, pTop, pRight, pTop);
                    g.drawLine(pLeft, pBottom, pRight, pBottom);
                    if (!suppressOuterEdge)
                        g.drawLine(pLeft, pTop, pLeft, pBottom);
                } else
                {
                    // A column label gets left and right lines, plus the top edge unless
                    // suppressed. Its bottom edge is never drawn here.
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
                    // The tooltip and the hyperlink are each gated separately. A record may end
                    // after the row and column, or after the tooltip.
                    if (record.getNRemainingBytes() <= 0)
                        return true;
                    tooltipText = record.readUTF8String();
                    if (record.getNRemainingBytes() <= 0)
                        return true;
                    hyperlinkText = record.readUTF8String();
                    page.updatePEVersionN(1793);
                    // The raw value comes before the bookmark, so that the bookmark read starts at
                    // the right position.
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
                    // Unlike the field variant, the tooltip and the hyperlink come as a pair. A
                    // second optional group then adds the first-line offset and a flags byte.
                    if (record.getNRemainingBytes() <= 0)
                        return true;
                    tooltipText = record.readUTF8String();
                    hyperlinkText = record.readUTF8String();
                    page.updatePEVersionN(1793);
                    if (record.getNRemainingBytes() <= 0)
                        return true;
                    tFirstLineYOffset = record.readCompressedInt();
                    int flags = record.readUnsignedByte();
                    // Bit 0 says whether a raw value follows. ignoreRawValue is expected to
                    // consume it.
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
                    // A record holding only the base fields is complete.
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

        private static class EP_ImageInstance extends EP_ReportObjectInstance
        {
            public boolean init(TSLVRecord record, ReportPage page)
            {
                if (!super.init(record, page))
                    return false;

                // The current strings, page and report are captured at parse time, because draw
                // runs later when the page's current values may have moved on.
                coreStrings = page.getCoreStrings();
                curPage = page.getCurPage();
                report = page.getCurReport();

                try
                {
                    imageIndex = record.readCompressedShort();
                    if (record.getNRemainingBytes() <= 0)
                        return true;

                    tooltipText = record.readUTF8String();
                    hyperlinkText = record.readUTF8String();
                    page.updatePEVersionN(1793);
                    // The hook for per-type extra fields. It must run before the bookmark read so
                    // that the bookmark starts at the right position. The default reads nothing.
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
                // The image may not have arrived yet. Any index at or beyond getNImages, or a null
                // entry, falls through to the placeholder.
                if (imageIndex < report.getNImages())
                {
                    EP_Image image = report.getNthImage(imageIndex);
                    if (image != null)
                    {
                        super.draw(g, twips, tXOrigin, tYOrigin, tClip);
                        image.drawImage(g, twips, tXOrigin + getXOffset(), tYOrigin + getYOffset(), getWidth(), getHeight());
                        return;
                    }
                }
                // Placeholder: a light grey frame with italic 10-point Dialog text inset 5 and 15
                // pixels. It reads "loading" until the page is finished, and then "missing image".
                int pX = twips.toNPixels(tXOrigin + getXOffset());
                int pY = twips.toNPixels(tYOrigin + getYOffset());
                g.setColor(Color.lightGray);
                g.drawRect(pX, pY, twips.toNPixels((tXOrigin + getXOffset()) + getWidth()) - pX, twips.toNPixels((tYOrigin + getYOffset()) + getHeight()) - pY);
                g.setFont(new Font("Dialog", 2, 10));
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

        private static class EPChartInstance extends EP_ImageInstance
        {
            public int getDrillDownType(int tX, int tY)
            {
                EPChart chart = (EPChart)getReportObject();
                int chartType = chart.getChartType();
                // Returns 3 only for a point inside the chart when the chart type is 1. Otherwise
                // it returns 0.
                return !inside(tX, tY) || chartType != 1 ? 0 : 3;
            }

            private EPChartInstance()
            {
            }
        }

        private static class EPMapInstance extends EP_ImageInstance
        {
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
                // Returns 4 only for a point inside the map when the map type is 1. Otherwise it
                // returns 0.
                return !inside(tX, tY) || mapType != 1 ? 0 : 4;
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
            /**
             * OLE records may carry an extra short after the hyperlink. It is read and discarded
             * so that the bookmark read stays aligned.
             */
            void initImageInstance(TSLVRecord record, ReportPage page)
                throws IOException
            {
                if (record.getNRemainingBytes() > 0)
                {
                    record.readShort();
                }
            }

            private EPOLEInstance()
            {
            }
        }

        private static class EP_SubreportObjectInstance extends EP_ReportObjectInstance
        {

            public EPFontColour getFontColour()
            {
                return fontColour;
            }

            public boolean init(TSLVRecord record, ReportPage page)
            {
                // Set before super.init, so the page reference is in place even when init returns
                // false.
                reportPage = page;
                if (!super.init(record, page))
                    return false;
                // Only records whose base fields parsed draw an instance ID from the page.
                instanceID = page.getNextOnDemandSubreportInstanceID();
                try
                {
                    // The font colour is stored in the record as an index into the page's font
                    // colour table.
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
                return !inside(tX, tY) ? 0 : 5;
            }

            public int getInstanceID()
            {
                return instanceID;
            }

            public String getTabText()
            {
                // Falls back to the subreport's name. reportObject must be an EPSubreport for the
                // cast to hold.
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
                    // The subreport's content lives at page list entry subreportPageIndex + 1, so
                    // an index of 0 refers to entry 1.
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
                // The twips clip is narrowed to this object's box before being passed to the
                // subreport page.
                tClip = tClip.intersection(new Rectangle(tXOrigin + getXOffset(), tYOrigin + getYOffset(), getWidth(), getHeight()));

                EPSubreportPageStart subreportPage = null;
                // The subreport page is drawn only when that entry exists and is ready. Otherwise
                // a "loading" frame is drawn in its place.
                if (subreportPageIndex + 1 < reportPage.getNPages())
                {
                    subreportPage = (EPSubreportPageStart)reportPage.getNthPage(subreportPageIndex + 1);
                    if (subreportPage != null && subreportPage.isPageReady())
                    {
                        super.draw(g, twips, tXOrigin, tYOrigin, tClip);
                        // The pixel clip is narrowed for the nested draw and restored afterwards,
                        // so later objects are not clipped to this box.
                        Shape savedClipShape = g.getClip();
                        g.clipRect(pX, pY, pWidth, pHeight);
                        // The subreport page draws with this object's top-left corner as its
                        // origin.
                        subreportPage.draw(g, twips, tXOrigin + getXOffset(), tYOrigin + getYOffset(), tClip);
                        g.setClip(savedClipShape);
                        return;
                    }
                }
                g.setColor(Color.lightGray);
                g.drawRect(pX, pY, pWidth, pHeight);
                g.setFont(new Font("Dialog", 2, 10));
                g.drawString(coreStrings.loading, pX + 5, pY + 15);
            }

            /**
             * Searches the nested page in the same frame as draw. Returns null while that page is
             * missing or not ready.
             */
            public Rectangle findString(String searchString, int nInstancesToIgnore[], int tXOrigin, int tYOrigin)
            {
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
                return !inside(tX, tY) ? 0 : 5;
            }

            private CoreStrings coreStrings;
            private int subreportPageIndex;

            private EPSubreportInstance()
            {
            }
        }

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
                // The version is raised before any read, so it is raised even when this record
                // then fails.
                page.updatePEVersionN(2304);
                try
                {
                    // The record holds an index into the current report's object list.
                    reportObject = page.getCurReport().getNthReportObject(record.readCompressedShort());
                    if (record.getNRemainingBytes() > 0)
                        tFirstLineYOffset = record.readCompressedInt();
                }
                catch (IOException e)
                {
                    return false;
                }
                // Made current only after a successful read. Later formatted-text records then
                // fill displayText, until a formatted-text end record clears it.
                page.setCurODSubreport(this);
                page.setCurFormattedText(displayText);
                return true;
            }

            private EP_ReportObject reportObject;
            /**
             * Each instance owns its own display text, so two on-demand subreports never share
             * one.
             */
            private final EP_FormattedText displayText = new EP_FormattedText();
            private int tFirstLineYOffset;

            private EPOnDemandSubreportInstanceStart()
            {
            }
        }


}
