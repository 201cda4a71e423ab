/*
 * Lays out and draws a list of paragraphs inside one shared width. setTotalWidth and addParagraph
 * both push the width down to the paragraphs, so a paragraph gets the current width whether it is
 * added before or after the width is set. draw walks the paragraphs and their lines in order and
 * counts lines across the whole text, skipping lines before startLineN and stopping once
 * nLinesToDraw lines have been passed. A drawn line either uses its stored metrics and hands
 * drawing to its tab units, or is measured element by element with font metrics and placed here.
 * Centred and trailing alignment shift the line's left edge, and a lone element on a lone line may
 * be clipped to the width.
 */
package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.DrawString;
import com.dranetor.Utilities.Twips;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A formatted text section: the paragraphs of a text laid out to a width. It
 * determines the layout of the text.
 */
public final class PFormattedText {
    // The width available to the text.
    private int tTotalWidth;

    public int getTotalWidth() {
        return tTotalWidth;
    }

    /**
     * Updates every paragraph already added. Paragraphs added later receive the width in
     * addParagraph.
     */
    public void setTotalWidth(final int tTotalWidth_) {
        tTotalWidth = tTotalWidth_;
        for (PFormattedParagraph paragraph : paragraphs) {
            paragraph.setTotalWidth(tTotalWidth);
        }
    }

    /**
     * Kept in text order, because draw numbers lines consecutively across these paragraphs.
     */
    private List<PFormattedParagraph> paragraphs = new ArrayList<PFormattedParagraph>();

    public void addParagraph(PFormattedParagraph paragraph) {
        paragraphs.add(paragraph);
        paragraph.setTotalWidth(tTotalWidth);
    }

    public int getNParagraphs() {
        return paragraphs.size();
    }

    public PFormattedParagraph getNthParagraph(int i) {
        return paragraphs.get(i);
    }

    /**
     * startLineN is a line index counted across all paragraphs from zero. Stored baselines are
     * moved by tFirstLineYOffset relative to tYOrigin. For example, a baseline of 600 with a
     * first-line offset of 400 and an origin of 100 is drawn at 100 - (400 - 600) = 300.
     */
    public void draw(final Graphics2D g, final Twips twips,
            final int startLineN, final int nLinesToDraw,
            final int tFirstLineYOffset, final int tXOrigin, final int tYOrigin) {
        // One DrawString serves the whole call. setDrawString hands it to every paragraph before
        // anything is measured, and beginDrawing/endDrawing bracket all drawing.
        DrawString drawString = new DrawString(g);
        drawString.beginDrawing();
        setDrawString(g, drawString);
        // The end index is inclusive: a start of 3 with 2 lines gives an end of 4.
        final int endLineN = startLineN + nLinesToDraw - 1;

        int curLineN = 0;
        // The running y advances only for lines that are drawn. It is read only when a line is
        // measured here and has no stored baseline.
        int tYOffset = tYOrigin;

        final int nParagraphs = getNParagraphs();
        for (int paragraphN = 0; paragraphN < nParagraphs; paragraphN++) {
            PFormattedParagraph paragraph = getNthParagraph(paragraphN);

            PLogicalParagraphAlignment logicalParagraphAlignment = paragraph.getLogicalParagraphAlignment();

            int tFirstLineIndent = paragraph.getFirstLineLeadingMargin();
            int tLeadingIndent = paragraph.getLeadingMargin();
            int tTrailingIndent = paragraph.getTrailingMargin();

            // The first line is indented by both the leading and the first
            // line margin.
            int tIndent = tLeadingIndent + tFirstLineIndent;

            final int nLines = paragraph.getNLines();
            for (int lineN = 0; lineN < nLines; lineN++) {
                PFormattedLine line = paragraph.getNthLine(lineN);
                boolean lastLineOfParagraph = line.isLastLineOfParagraph();
                // Lines before the start are still counted and still reset the indent, so the
                // numbering and first-line indent stay correct.
                if (curLineN >= startLineN) {
                    final int nTabUnits = line.getNTabUnits();
                    int tLineHeight = line.getAscent() + line.getDescent();
                    // A positive ascent plus descent means the line was already measured, so its
                    // stored baseline and extent are used.
                    if (tLineHeight > 0) {
                        // The line already has its metrics, so its tab units
                        // are drawn directly at the line's baseline.
                        int tBaseline = tYOrigin
                                - (tFirstLineYOffset - line.getBaseline());

                        int tXLeft = tXOrigin;
                        // On this path the width is the text extent plus the trailing margin, with
                        // no indent added.
                        int tLineWidth = line.getTextExtent(g, twips)
                                + tTrailingIndent;

                        // Every justified line except a paragraph's last one fills the whole
                        // width, so neither alignment shift below moves it.
                        if (logicalParagraphAlignment == PLogicalParagraphAlignment.justified
                                && !lastLineOfParagraph) {
                            tLineWidth = tTotalWidth;
                        }

                        // For right-to-left paragraphs the shift is negated. With a width of 1000
                        // and a trailing line of 600, the left edge moves +400 for left-to-right
                        // text and -400 for right-to-left text.
                        int alignmentDirection = 1;
                        if (!paragraph.isLeftToRight()) {
                            alignmentDirection = -1;
                        }

                        if (logicalParagraphAlignment == PLogicalParagraphAlignment.centred) {
                            tXLeft += ((tTotalWidth - tLineWidth) / 2)
                                    * alignmentDirection;
                        } else if (logicalParagraphAlignment == PLogicalParagraphAlignment.trailing) {
                            tXLeft += (tTotalWidth - tLineWidth)
                                    * alignmentDirection;
                        }

                        for (int tabUnitN = 0; tabUnitN < nTabUnits; tabUnitN++) {
                            PFormattedTabUnit tabUnit = line.getNthTabUnit(tabUnitN);
                            boolean lastTabUnitOfLine = tabUnitN == nTabUnits - 1;
                            // The justify flag is true only for the last tab unit of a non-final
                            // line in a justified paragraph. The next flag is true only when the
                            // whole text is one paragraph with one line holding one tab unit.
                            tabUnit.draw(
                                    g,
                                    twips,
                                    tXLeft,
                                    tBaseline,
                                    logicalParagraphAlignment == PLogicalParagraphAlignment.justified
                                            && lastTabUnitOfLine
                                            && !lastLineOfParagraph, paragraphN == 0
                                            && nParagraphs == 1
                                            && lineN == 0 && nLines == 1
                                            && nTabUnits == 1, tXOrigin);
                        }
                    } else {
                        // Otherwise, determine the size and position of all
                        // text elements and tab units.
                        int[] tTabUnitTextWidths = new int[nTabUnits];
                        // Pixel maxima over all elements on the line. The descent includes the
                        // font's leading.
                        int pMaxAscent = 0;
                        int pMaxDescent = 0;
                        for (int tabUnitN = 0; tabUnitN < nTabUnits; tabUnitN++) {
                            PFormattedTabUnit tabUnit = line.getNthTabUnit(tabUnitN);

                            // Get the width of the text element run.
                            int tTabUnitWidth = 0;

                            final int nTextElements = tabUnit.getNTextElements();
                            for (int textElementN = 0; textElementN < nTextElements; textElementN++) {
                                PTextElement textElement = tabUnit.getNthVisualTextElement(textElementN);
                                // The element's font is set on g so that getFontMetrics reports
                                // that font. g keeps the last font set.
                                g.setFont(textElement.getFont().getFont(twips));

                                // TODO:
                                // Why is this using FontMetrics and not
                                // LineMetrics?
                                FontMetrics metrics = g.getFontMetrics();

                                if (pMaxAscent < metrics.getAscent()) {
                                    pMaxAscent = metrics.getAscent();
                                }
                                if (pMaxDescent < metrics.getDescent()
                                        + metrics.getLeading()) {
                                    pMaxDescent = metrics.getDescent()
                                            + metrics.getLeading();
                                }

                                // Widths are summed in twips, with elements taken in visual order.
                                tTabUnitWidth += textElement.getTextWidth(g,
                                        twips);
                            }

                            tTabUnitTextWidths[tabUnitN] = tTabUnitWidth;
                        }

                        int tBaseline = line.getBaseline();
                        // A stored baseline of 0 is treated as unset. The line then sits at the
                        // running y plus the largest ascent converted to twips.
                        if (tBaseline == 0) {
                            tBaseline = tYOffset + twips.fromNPixels(pMaxAscent);
                        } else {
                            tBaseline = tYOrigin
                                    - (tFirstLineYOffset - tBaseline);
                        }

                        // The height from the pixel maxima drives the multiple-line-spacing step
                        // below.
                        tLineHeight = twips.fromNPixels(pMaxAscent + pMaxDescent);

                        // Get the tab widths.
                        int[] tTabUnitTabWidths = new int[nTabUnits];

                        int tXLeft = tXOrigin;
                        // The width starts at the indent, so each tab width is computed from the
                        // position reached so far on the line. Entry n-1 holds the gap before unit
                        // n, and the last entry stays 0.
                        int tLineWidth = tIndent;
                        for (int tabUnitN = 0; tabUnitN < nTabUnits; tabUnitN++) {
                            PFormattedTabUnit tabUnit = line.getNthTabUnit(tabUnitN);
                            if (tabUnitN > 0) {
                                int tTabWidth = paragraph.getTabWidth(g, twips,
                                        tLineWidth, tabUnit,
                                        tTabUnitTextWidths[tabUnitN]);
                                tTabUnitTabWidths[tabUnitN - 1] = tTabWidth;
                                tLineWidth += tTabWidth;
                            }

                            tLineWidth += tTabUnitTextWidths[tabUnitN];
                        }

                        tLineWidth += tTrailingIndent;

                        // Unlike the stored-metrics path, this shift is not mirrored for
                        // right-to-left paragraphs. Justified lines get no shift.
                        if (logicalParagraphAlignment == PLogicalParagraphAlignment.centred) {
                            tXLeft += (tTotalWidth - tLineWidth) / 2;
                        } else if (logicalParagraphAlignment == PLogicalParagraphAlignment.trailing) {
                            tXLeft += (tTotalWidth - tLineWidth);
                        }

                        // Elements are placed left to right from the indent. After each tab unit,
                        // the gap leading to the next unit is added.
                        int tXOffset = tIndent;
                        for (int tabUnitN = 0; tabUnitN < nTabUnits; tabUnitN++) {
                            PFormattedTabUnit tabUnit = line.getNthTabUnit(tabUnitN);
                            final int nTextElements = tabUnit.getNTextElements();
                            for (int textElementN = 0; textElementN < nTextElements; textElementN++) {
                                PTextElement textElement = tabUnit.getNthVisualTextElement(textElementN);
                                // On this path, clipping also requires the lone tab unit to hold
                                // exactly one text element.
                                draw(g, twips, textElement, tXLeft + tXOffset,
                                        tBaseline, paragraphN == 0
                                                && nParagraphs == 1 && lineN == 0
                                                && nLines == 1 && nTabUnits == 1
                                                && nTextElements == 1, tXOrigin);

                                tXOffset += textElement.getTextWidth(g, twips);
                            }

                            tXOffset += tTabUnitTabWidths[tabUnitN];
                        }
                    }

                    // With multiple spacing, the step is the line height times the paragraph's
                    // multiplier. Otherwise it is the paragraph's fixed line spacing.
                    if (paragraph.hasMultipleLineSpacing()) {
                        tYOffset += tLineHeight
                                * paragraph.getLineSpacingMultiplier();
                    } else {
                        tYOffset += paragraph.getLineSpacing();
                    }
                }

                // Only the first line of a paragraph gets the first-line margin. Later lines use
                // the leading margin alone.
                tIndent = tLeadingIndent;
                curLineN++;
                // After the last requested line, the inner loop stops here and the outer loop
                // stops just below.
                if (curLineN > endLineN) {
                    break;
                }
            }

            if (curLineN > endLineN) {
                break;
            }
        }
        drawString.endDrawing();
    }

    /**
     * Clips only a simple single-element text that is wider than the total width. The clip then
     * spans tTotalWidth starting at tXOrigin. Any other element is drawn unclipped.
     */
    private void draw(final Graphics2D g, final Twips twips,
            final PTextElement textElement, final int tX, final int tBaseline,
            final boolean simpleSingleLineTextObject, final int tXOrigin) {
        if (simpleSingleLineTextObject
                && textElement.getTextWidth(g, twips) > tTotalWidth) {
            textElement.drawClippedText(g, twips, tX, tBaseline, tXOrigin,
                    tTotalWidth);
        } else {
            textElement.drawText(g, twips, tX, tBaseline);
        }
    }

    /**
     * Gives every paragraph the same DrawString bound to g.
     */
    void setDrawString(Graphics2D g, DrawString drawString) {
        for (PFormattedParagraph paragraph : paragraphs) {
            paragraph.setDrawString(g, drawString);
        }
    }
}
