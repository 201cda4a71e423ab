package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.BoxDrawer;
import com.dranetor.Utilities.DropShadowDrawer;
import com.dranetor.Utilities.EdgeDrawer;
import com.dranetor.Utilities.Twips;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.IOException;

public class ReportPage extends ServerMessage {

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
         * This is used only to widen the visible area in canBeSeen.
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
            // A stored width of 0 means one device pixel, converted back to twips.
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
                // Bit 0x01 is tight horizontal, 0x02 tight vertical, 0x04 drop shadow and 0x08
                // loose adornment. Other bits are ignored.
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
                    tCornerEllipseWidth = fr.readCompressedInt();
                    tCornerEllipseHeight = fr.readCompressedInt();
                    rp.updatePEVersionN(2048);
                    if (fr.getNRemainingBytes() > 0) {
                        // This value is read and discarded. Only its presence matters.
                        fr.readInt();
                        rp.updatePEVersionN(2128);
                    }
                }
            } catch(IOException ioe) { return false; }
            rp.addAdornment(this);
            return true;
        }

        public void draw(Graphics2D g2d, Twips twips,int tXOrigin,int tYOrigin,int tWidth,int tHeight,boolean topClosed,boolean bottomClosed) {
            // Any drawingType other than box or line, including unknown values, is drawn as a
            // report object.
            switch (drawingType) {
                case drawingBox:
                    {
                        // Only leftEdgeStyle is handed to BoxDrawer as the edge style.
                        BoxDrawer boxDrawer = new BoxDrawer(g2d,twips,backColour,foreColour,dropShadow,fillStyle,leftEdgeStyle,tCornerEllipseHeight,tCornerEllipseWidth,tLineWidth);
                        boxDrawer.draw(tXOrigin,tYOrigin,tWidth,tHeight,topClosed,bottomClosed);
                    }
                    break;
                case drawingLine:
                    drawLine(g2d,twips,tXOrigin,tYOrigin,tWidth,tHeight);
                    break;
                case drawingReportObject:
                default:
                    drawReportObject(g2d,twips,tXOrigin,tYOrigin,tWidth,tHeight,topClosed,bottomClosed);
                    break;
            }
        }

        private void drawReportObject(Graphics2D g2d, Twips twips,int tXOrigin,int tYOrigin,int tWidth,int tHeight,boolean topClosed,boolean bottomClosed) {
            // When topClosed is false, the top edge is not drawn and the background is not pulled
            // up by the gap. bottomClosed works the same way at the bottom.
            int topEdgeStyle_ = topEdgeStyle;
            if (!topClosed) {
                topEdgeStyle_ = noLine;
            }
            int bottomEdgeStyle_ = bottomEdgeStyle;
            if (!bottomClosed) {
                bottomEdgeStyle_ = noLine;
            }
            int pXOrigin = twips.toNPixels(tXOrigin);
            int pYOrigin = twips.toNPixels(tYOrigin);
            // Width and height are the differences of the converted end points, not conversions of
            // tWidth and tHeight. Objects that share an edge in twips therefore also share it in
            // pixels, and the twips values are then rebuilt from those pixel values.
            int pWidth  = twips.toNPixels(tXOrigin+tWidth) - pXOrigin;
            int pHeight = twips.toNPixels(tYOrigin+tHeight) - pYOrigin;
            tXOrigin = twips.fromNPixels(pXOrigin);
            tYOrigin = twips.fromNPixels(pYOrigin);
            tWidth   = twips.fromNPixels(pWidth);
            tHeight  = twips.fromNPixels(pHeight);
            // paint background
            if (backColour != null && fillStyle != noFill) {
                // The background extends by the gap only for a loose adornment with a drawn edge
                // on that side.
                int tBackgroundLeft = adjustBackgroundCoord(tXOrigin,leftEdgeStyle,-tLineGap);
                int tBackgroundTop = adjustBackgroundCoord(tYOrigin,topEdgeStyle_,-tLineGap);
                int tBackgroundRight = adjustBackgroundCoord(tXOrigin+tWidth,rightEdgeStyle,tLineGap);
                int tBackgroundBottom = adjustBackgroundCoord(tYOrigin+tHeight,bottomEdgeStyle_,tLineGap);
                int pBackgroundLeft = twips.toNPixels(tBackgroundLeft);
                int pBackgroundTop  = twips.toNPixels(tBackgroundTop);
                g2d.setColor(backColour);
                g2d.fillRect(pBackgroundLeft,pBackgroundTop,twips.toNPixels(tBackgroundRight)-pBackgroundLeft,twips.toNPixels(tBackgroundBottom)-pBackgroundTop);
            }
            // paint edges
            int tLineWidth_ = getLineWidth(twips);
            // Left and top get negative deltas and right and bottom positive ones, so edges grow
            // outward. Example: loose adornment, gap 20, width 15, left at 1000 gives inner 965
            // and double-line outer 930. A right edge at 2000 gives inner 2035 and outer 2070.
            int tInnerLeftEdge = adjustInnerEdgeCoord(tXOrigin,leftEdgeStyle,-tLineGap,-tLineWidth_);
            int tOuterLeftEdge = adjustOuterEdgeCoord(tInnerLeftEdge,leftEdgeStyle,-tLineGap,-tLineWidth_);
            // These use topEdgeStyle, not topEdgeStyle_, so an open top still shifts the vertical
            // edges' extent as if the top edge were drawn.
            int tInnerTopEdge = adjustInnerEdgeCoord(tYOrigin,topEdgeStyle,-tLineGap,-tLineWidth_);
            int tOuterTopEdge = adjustOuterEdgeCoord(tInnerTopEdge,topEdgeStyle,-tLineGap,-tLineWidth_);
            int tInnerRightEdge = adjustInnerEdgeCoord(tXOrigin+tWidth,rightEdgeStyle,tLineGap,tLineWidth_);
            int tOuterRightEdge = adjustOuterEdgeCoord(tInnerRightEdge,rightEdgeStyle,tLineGap,tLineWidth_);
            int tInnerBottomEdge = adjustInnerEdgeCoord(tYOrigin+tHeight,bottomEdgeStyle,tLineGap,tLineWidth_);
            int tOuterBottomEdge = adjustOuterEdgeCoord(tInnerBottomEdge,bottomEdgeStyle,tLineGap,tLineWidth_);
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
                drawer.draw(tOuterLeftEdge,tOuterTopEdge,tOuterRightEdge-tOuterLeftEdge,tOuterBottomEdge-tOuterTopEdge,foreColour);
            }
        }

        private void drawLine(Graphics2D g2d, Twips twips,int tXOrigin,int tYOrigin,int tWidth,int tHeight){
            if (foreColour != null) {
                int tLineWidth_ = getLineWidth(twips);
                g2d.setColor(foreColour);
                EdgeDrawer drawer = new EdgeDrawer(g2d,twips);
                // A zero width means a vertical line drawn with leftEdgeStyle. Otherwise the line
                // is horizontal with topEdgeStyle, and tHeight is ignored.
                if (tWidth == 0) {
                    drawer.drawVertical(tXOrigin,tYOrigin,tYOrigin+tHeight,leftEdgeStyle,tLineWidth_,false/*overlap = no*/);
                } else {
                    drawer.drawHorizontal(tXOrigin,tXOrigin+tWidth,tYOrigin,topEdgeStyle,tLineWidth_,false/*overlap = no*/);
                }
            }
        }

        /**
         * This moves the coordinate by the gap only for a loose adornment with a visible edge.
         * Otherwise it returns it unchanged.
         */
        private int adjustBackgroundCoord(int tEdgeCoord,int lineStyle,int tGapDelta) {
            if (lineStyle != noLine && looseAdornment)
                return tEdgeCoord+tGapDelta;
            else
                return tEdgeCoord;
        }

        /**
         * For a visible edge, this moves past the gap (loose only) and then past one line width.
         * For noLine it returns the coordinate unchanged.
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
         * Only a doubleLine edge has an outer line, one gap plus one width further out. For other
         * styles, outer equals inner.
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
            // Without foreColour, no edges or shadow are drawn, so the plain object rectangle is
            // tested.
            int tLineWidth_ = getLineWidth(twips);
            if (foreColour != null) {
                int tInnerLeftEdge = adjustInnerEdgeCoord(tXOrigin,leftEdgeStyle,-tLineGap,-tLineWidth_);
                int tOuterLeftEdge = adjustOuterEdgeCoord(tInnerLeftEdge,leftEdgeStyle,-tLineGap,-tLineWidth_);
                int tInnerTopEdge = adjustInnerEdgeCoord(tYOrigin,topEdgeStyle,-tLineGap,-tLineWidth_);
                int tOuterTopEdge = adjustOuterEdgeCoord(tInnerTopEdge,topEdgeStyle,-tLineGap,-tLineWidth_);
                int tInnerRightEdge = adjustInnerEdgeCoord(tXOrigin+tWidth,rightEdgeStyle,tLineGap,tLineWidth_);
                int tOuterRightEdge = adjustOuterEdgeCoord(tInnerRightEdge,rightEdgeStyle,tLineGap,tLineWidth_);
                int tInnerBottomEdge = adjustInnerEdgeCoord(tYOrigin+tHeight,bottomEdgeStyle,tLineGap,tLineWidth_);
                int tOuterBottomEdge = adjustOuterEdgeCoord(tInnerBottomEdge,bottomEdgeStyle,tLineGap,tLineWidth_);

                tXOrigin = tOuterLeftEdge;
                tYOrigin = tOuterTopEdge;
                tWidth = tOuterRightEdge - tOuterLeftEdge;
                tHeight = tOuterBottomEdge - tOuterTopEdge;

                // widen the area by the drop shadow
                if (dropShadow) {
                    // The shadow offset widens only the right and bottom, because the origin is
                    // not moved.
                    tWidth += tDropShadowOffset;
                    tHeight += tDropShadowOffset;
                }
            } // of if (foreColour != null)
            /* Finally, tests if the object is in the area to be painted. */
            return (tYOrigin < tClip.y + tClip.height) && (tYOrigin + tHeight > tClip.y) &&
                   (tXOrigin < tClip.x + tClip.width) && (tXOrigin + tWidth > tClip.x);
        }
    } // of class EPAdornment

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

        /**
         * With no numeric format, clipping is allowed.
         */
        public boolean allowClipping() {
            return (numericFormat == null) || numericFormat.allowClipping();
        }

        /**
         * This becomes the current field format. Every later format record attaches to it through
         * getCurFieldFormat, so a start record must come first.
         */
        public boolean init(TSLVRecord fr,ReportPage rp) {rp.addFieldFormat(this); return true;}
    } // of class EPFieldFormatStart

    private static class EPFieldFormatEnd extends EP_Object {}

    private static class EPCommonFieldFormat extends EP_Object {
        public boolean init(TSLVRecord fr,ReportPage rp) {
            rp.getCurFieldFormat().setCommonFieldFormat(this);
            return true;
        }
    }

    private static class EPNumericFormat extends EP_Object {
        private boolean allowClipping = true;

        public boolean allowClipping() {
            return allowClipping;
        }

        public boolean init(TSLVRecord fr,ReportPage rp) {
            try {
                if (fr.getNRemainingBytes() > 0) {
                    int flags = fr.readUnsignedByte();
                    // Bit 0x10 allows clipping. When the flag byte is absent, clipping stays
                    // allowed.
                    allowClipping = (flags & 0x10) != 0; // =16
                    rp.updatePEVersionN(2128);
                }
            } catch(IOException ioe) { return false; }
            rp.getCurFieldFormat().setNumericFormat(this);
            return true;
        }
    }

    private static class EPCurrencyFormat extends EP_Object {
        public boolean init(TSLVRecord fr,ReportPage rp) {
            rp.getCurFieldFormat().setCurrencyFormat(this);
            return true;
        }
    }

    private static class EPStringFormat extends EP_Object {
        private int tFirstLineIndent;
        private int tLeadingIndent;
        private int tTrailingIndent;

        public int getFirstLineIndent() { return tFirstLineIndent; }
        public int getLeadingIndent() { return tLeadingIndent; }
        public int getTrailingIndent() { return tTrailingIndent; }

        public boolean init(TSLVRecord fr,ReportPage rp) {
            try {
                tFirstLineIndent = fr.readCompressedInt();
                tLeadingIndent   = fr.readCompressedInt();
                tTrailingIndent  = fr.readCompressedInt();
                if (fr.getNRemainingBytes() > 0) {
                    // When present, this uncompressed int replaces the compressed first-line
                    // indent read above.
                    tFirstLineIndent = fr.readInt();
                    rp.updatePEVersionN(2128);
                }
            } catch(IOException ioe) { return false; }
            rp.getCurFieldFormat().setStringFormat(this);
            return true;
        }
    }

    private static class EPDateFormat extends EP_Object {
        public boolean init(TSLVRecord fr,ReportPage rp) {
            rp.getCurFieldFormat().setDateFormat(this);
            return true;
        }
    }

    private static class EPTimeFormat extends EP_Object {
        public boolean init(TSLVRecord fr,ReportPage rp) {
            rp.getCurFieldFormat().setTimeFormat(this);
            return true;
        }
    }

    private static class EPDateTimeFormat extends EP_Object {
        public boolean init(TSLVRecord fr,ReportPage rp) {
            rp.getCurFieldFormat().setDateTimeFormat(this);
            return true;
        }
    }

    private static class EPBooleanFormat extends EP_Object {
        public boolean init(TSLVRecord fr,ReportPage rp) {
            rp.getCurFieldFormat().setBooleanFormat(this);
            return true;
        }
    }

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

        /**
         * The core strings are taken before reading, so they are set even if the read fails.
         */
        public boolean init(TSLVRecord fr,ReportPage rp){
            coreStrings = rp.getReportClient().getCoreStrings();
            try{
                tXOffsetInSection = fr.readCompressedInt();
                tYOffsetInSection = fr.readCompressedInt();
                tWidth = fr.readCompressedInt();
                tHeight = fr.readCompressedInt();
                tLeftMargin = fr.readCompressedInt();
                tTopMargin = fr.readCompressedInt();
                tRightMargin = fr.readCompressedInt();
                // The eight values are read in a fixed order: position, size, then margins.
                tBottomMargin = fr.readCompressedInt();
            } catch(IOException ioe) { return false; }
            // This registers with the current report only after all eight values were read.
            rp.getCurReport().addReportObject(this);
            return true;
        }

        /**
         * Any IOException propagates to the caller.
         */
        protected void initSortSpecification(TSLVRecord fr,ReportPage rp) throws IOException {
            int sortGroupN = fr.readInt();
            String sortFieldName = fr.readUTF8String();
            // An empty field name leaves sortSpecification null. The version is still raised,
            // because the fields were present.
            if (sortFieldName.length() > 0) {
                sortSpecification = new SortSpecification(sortFieldName,sortGroupN,3);
            }
            rp.updatePEVersionN(3072);
        }

        /**
         * A missing tooltip is returned as an empty string, never null.
         */
        public String getTooltipText() { return (tooltipText == null ? "" : tooltipText); }
    } // of class EP_ReportObject

} // of class ReportPage
