package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.DrawString;
import com.dranetor.Utilities.Twips;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.TextAttribute;
import java.lang.ref.WeakReference;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

/*
A tab unit that has been aligned to a tab and formatted.
 */
public final class PFormattedTabUnit
{
    /*
    The logical alignment ignores the direction of the text.
    */
    private PLogicalTabAlignment logicalTabAlignment = PLogicalTabAlignment.leading;
    
    /*
    Offset in Twips from the left or right of the paragraph margins depending on the
    run direction of the paragraph.
     */
    private int tAlignmentPosition;
    
    /*
    Index of the text element containing the character to align to if the tab
    alignment is decimal.
     */
    private int alignTextElementN;

    /*
    Index of the character in the text element containing the character to align to if the tab
    alignment is decimal.
     */
    private int alignTextElementCharN;

    /*
    Maps visual index (=index in visualTextElements) to logical index (=index in textElements).
    Null if visual tab unit == logical tab unit.
     */
    private int[] visualToLogicalMap;
    
    /*
    Text elements in logical order.
     */
    private List<PTextElement> textElements = new ArrayList<PTextElement>();
            
    /*
    Index in tabUnitText of the first character of each logical text element.
     */
    private int[] logicalTextElementCharNs;
    
    /*
    Concatenated logical text of the tab unit, used for the text layout.
     */
    private String tabUnitText;
    
    private boolean leftToRightParagraph;

    /*
    Paragraph width and margins in Twips.
     */
    private int tTotalWidth;
    private int tLeadingMargin;
    private int tTrailingMargin;
    private int tLeftMargin;
    private int tRightMargin;

    /*
    Object used for drawing.
     */
    private DrawString drawString;

    /*
    Layout to use to draw the text.
     */
    private DrawString.Layout drawStringLayout;
    
    /*
    Graphics the drawString was created for.
     */
    private WeakReference<Graphics2D> gDrawString;

    /*
    Set once the text elements of the tab unit have been finalised.
     */
    private boolean tabUnitEnded;

    /*
    Does it make sense to use text layout instead of old API?
     */
    private boolean canUseTextLayout;

    public PLogicalTabAlignment getLogicalTabAlignment()
    {
        return logicalTabAlignment;
    }
    
    /**
     * All four values are set together; the element and character indices are only used for
     * decimal alignment.
     */
    public void setLogicalTabAlignment(final PLogicalTabAlignment logicalTabAlignment_, final int tAlignmentPosition_, final int alignTextElementN_, final int alignTextElementCharN_)
    {
        this.logicalTabAlignment = logicalTabAlignment_;
        this.tAlignmentPosition = tAlignmentPosition_;
        this.alignTextElementN = alignTextElementN_;
        this.alignTextElementCharN = alignTextElementCharN_;
    }
    
    public int getAlignmentPosition()
    {
        return tAlignmentPosition;
    }
    
    public int getLogicalAlignTextElementN()
    {
        return alignTextElementN;
    }
    
    public int getVisualAlignTextElementN()
    {
        /*
        If visual tab unit != logical tab unit.
         */
        if (visualToLogicalMap != null)
        {
            // Linear search for the visual index that maps to the logical alignment element; falls
            // back to the logical index when there is no map or no match.
            for (int visualAlignTextElementN = 0; visualAlignTextElementN < visualToLogicalMap.length; visualAlignTextElementN++)
            {
                if (visualToLogicalMap[visualAlignTextElementN] == alignTextElementN)
                {
                    return visualAlignTextElementN;
                }
            }
        }
        
        return alignTextElementN;
    }
    
    public int getAlignTextElementCharN()
    {
        return alignTextElementCharN;
    }
    
    /*
    Return n text elements.
     */
    public int getNTextElements()
    {
        return textElements.size();
    }
    
    /*
    Return the nth logical text element (because text elements are always added in the logical order).
     */
    public PTextElement getNthLogicalTextElement(final int textElementN)
    {
        return textElements.get(textElementN);
    }

    /*
    Add a text element in the logical order.
     */
    public void addLogicalTextElement(final PTextElement textElement)
    {
        textElements.add(textElement);
    }

    public PTextElement getNthVisualTextElement(int textElementN)
    {
        if (visualToLogicalMap != null)
        {
            // With a map, the visual index is translated to a logical one; without it the orders
            // are the same.
            textElementN = visualToLogicalMap[textElementN];
        }
        return textElements.get(textElementN);
    }
    
    public void setVisualToLogicalMap(final int[] visualToLogicalMap_)
    {
        this.visualToLogicalMap = visualToLogicalMap_;
    }
    
    /*
    Return all text elements in visual order.
     */
    private PTextElement[] getVisualTextElements()
    {
        final int nTextElements = getNTextElements();
        
        final PTextElement[] visualTextElements = new PTextElement[nTextElements];
        
        for (int textElementN = 0; textElementN < nTextElements; textElementN++)
        {
            visualTextElements[textElementN] = getNthVisualTextElement(textElementN);
        }
        
        return visualTextElements;
    }

    void setLeftToRightParagraph(final boolean leftToRightParagraph_)
    {
        this.leftToRightParagraph = leftToRightParagraph_;
    }

    void setTotalWidth(final int tTotalWidth_)
    {
        this.tTotalWidth = tTotalWidth_;
    }

    /**
     * Reads leftToRightParagraph, so setLeftToRightParagraph must be called first for left and
     * right to be derived correctly.
     */
    void setMargins(final int tLeadingMargin_, final int tTrailingMargin_)
    {
        this.tLeadingMargin = tLeadingMargin_;
        this.tTrailingMargin = tTrailingMargin_;

        if (leftToRightParagraph)
        {
            this.tLeftMargin = tLeadingMargin;
            this.tRightMargin = tTrailingMargin;
        }
        else
        {
            this.tLeftMargin = tTrailingMargin;
            this.tRightMargin = tLeadingMargin;
        }
    }

    /*
    Return the width in Twips of the tab unit.
     */
    int getTextWidth(final Graphics2D g, final Twips twips)
    {
        // Uses the layout width when text layout is possible, otherwise the sum of the element
        // widths in visual order.
        if (getDrawStringLayout(g, twips) == null)
        {
            return getTextWidth(g, twips, getVisualTextElements());
        }
        else
        {
            return twips.fromNPixelsF(getDrawStringLayout(g, twips).getWidth());
        }
    }

    /*
    Return the width in Twips of the tab unit.
     */
    private int getTextWidth(final Graphics2D g, final Twips twips, final PTextElement[] visualTextElements)
    {
        int tTabUnitWidth = 0;
        
        for (int i = 0; i < visualTextElements.length; i++)
        {
            final PTextElement textElement = visualTextElements[i];
            
            tTabUnitWidth += textElement.getTextWidth(g, twips);
        }
        
        return tTabUnitWidth;
    }
    
    /*
    Return the width in Twips of the tab unit text to the left or right of the 
    alignment position.
    @param leftOfAlignmentPosition True if the width to the left of the alignment
                                   position is to be returned. False if the width to
                                   the right of the alignment position is to be returned.
     */
    int getTextWidth(final Graphics2D g, final Twips twips, final boolean leftOfAlignmentPosition)
    {
        int tTextWidth;
        
        /*
        Centred alignment.
         */
        final PVisualTabAlignment visAlign = logicalTabAlignment.getVisualTabAlignment(leftToRightParagraph);
        if (visAlign == PVisualTabAlignment.centred)
        {
            // Centred text straddles the position, so each side gets half; integer division drops
            // the odd twip, e.g. 1441 gives 720.
            tTextWidth = getTextWidth(g, twips) / 2;
        }
        /*
        Right alignment.
         */
        else if (visAlign == PVisualTabAlignment.right)
        {
            // Right-aligned text lies wholly left of the alignment position.
            tTextWidth = (leftOfAlignmentPosition ? getTextWidth(g, twips) : 0);
        }
        /*
        Align decimal points vertically.
         */
        else if (visAlign == PVisualTabAlignment.decimal)
        {
            tTextWidth = getTextWidth(g, twips, leftOfAlignmentPosition, getVisualTextElements());
        }
        /*
        Left alignment.
         */
        else
        {
            // Left-aligned text lies wholly right of the alignment position.
            tTextWidth = (leftOfAlignmentPosition ? 0 : getTextWidth(g, twips));
        }

        return tTextWidth;
    }

    /*
    Return the width in Twips of the tab unit text to the left or right of the 
    alignment position.
    @param leftOfAlignmentPosition True if the width to the left of the alignment
                                   position is to be returned. False if the width to
                                   the right of the alignment position is to be returned.
     */
    private int getTextWidth(final Graphics2D g, final Twips twips, final boolean leftOfAlignmentPosition, final PTextElement[] visualTextElements)
    {
        int tTextWidth;
        
        /*
        Centred alignment.
         */
        final PVisualTabAlignment visAlign = logicalTabAlignment.getVisualTabAlignment(leftToRightParagraph);
        if (visAlign == PVisualTabAlignment.centred)
        {
            tTextWidth = getTextWidth(g, twips, visualTextElements) / 2;
        }
        /*
        Right alignment.
         */
        else if (visAlign == PVisualTabAlignment.right)
        {
            tTextWidth = (leftOfAlignmentPosition ? getTextWidth(g, twips, visualTextElements) : 0);
        }
        /*
        Align decimal points vertically.
         */
        else if (visAlign == PVisualTabAlignment.decimal)
        {
            // The left width is the sum of the visual elements before the alignment element plus
            // the width of its first alignTextElementCharN characters; the right width is the
            // remainder. E.g. widths 300 and 500 with the alignment point 200 into the second
            // element give 500 left and 300 right.
            final int visualAlignTextElementN = getVisualAlignTextElementN();
            int tLeftWidth = 0;
            for (int textElementN = 0; textElementN < visualTextElements.length; textElementN++)
            {
                final PTextElement textElement = visualTextElements[textElementN];
                
                if (textElementN == visualAlignTextElementN)
                {
                    tLeftWidth += textElement.getTextWidth(g, twips, getAlignTextElementCharN());
                    break;
                }
                tLeftWidth += textElement.getTextWidth(g, twips);
            }
            tTextWidth = (leftOfAlignmentPosition
                    ? tLeftWidth
                    : getTextWidth(g, twips, visualTextElements) - tLeftWidth);
        }
        /*
        Left alignment.
         */
        else
        {
            tTextWidth = (leftOfAlignmentPosition ? 0 : getTextWidth(g, twips, visualTextElements));
        }

        return tTextWidth;
    }
    
    /*
    Return the extent in Twips of the tab unit text, measured from the leading margin.
     */
    int getTextExtent(final Graphics2D g, final Twips twips)
    {
        /*
        Centred alignment.
         */
        int textExtent;
        if (logicalTabAlignment == PLogicalTabAlignment.centred)
        {
            textExtent = (tAlignmentPosition + getTextWidth(g, twips) / 2);
        }
        /*
        Trailing alignment.
         */
        else if (logicalTabAlignment == PLogicalTabAlignment.trailing)
        {
            // Trailing-aligned text ends at the alignment position, so the extent is the position
            // itself.
            textExtent = (tAlignmentPosition);
        }
        /*
        Align decimal points vertically.
         */
        else if (logicalTabAlignment == PLogicalTabAlignment.decimal)
        {
            // Passing !leftToRightParagraph asks for the width on the trailing side of the
            // alignment position: right of it in a left-to-right paragraph, left of it in a
            // right-to-left one.
            textExtent = (tAlignmentPosition + getTextWidth(g, twips, !leftToRightParagraph));
        }
        /*
        Leading alignment.
         */
        else
        {
            textExtent = (tAlignmentPosition + getTextWidth(g, twips));
        }

        return textExtent;
    }

    /*
    Draw the text in this tab unit using tXLeft and tBaseline as the origin.
    @param tXLeft Origin x position.
    @param tBaseline Baseline position.
    @param justifyTabUnit True if the tab unit is to be justified when it is leading-aligned.
    @param simpleSingleLineTextObject True if this paragraph is part of a simple
                                      text object that can only have one TextLine.
    @param tXOrigin Horizontal origin of the text object.
     */
    void draw(final Graphics2D g, final Twips twips, final int tXLeft, final int tBaseline, final boolean justifyTabUnit, final boolean simpleSingleLineTextObject, final int tXOrigin)
    {
        if (getDrawStringLayout(g, twips) == null)
        {
            drawTextElements(g, twips, tXLeft, tBaseline, justifyTabUnit, simpleSingleLineTextObject, tXOrigin);
        }
        else
        {
            drawLayout(g, twips, tXLeft, tBaseline, justifyTabUnit, simpleSingleLineTextObject, tXOrigin);
        }
    }

    /*
    Use TextLayout to draw the text.
     */
    private void drawLayout(final Graphics2D g,
                            final Twips twips,
                            final int tXLeft,
                            final int tBaseline,
                            final boolean justifyTabUnit,
                            final boolean simpleSingleLineTextObject,
                            final int tXOrigin)
    {
        DrawString.Layout layout = getDrawStringLayout(g, twips);

        int tXOffset = getAlignmentPosition();
        
        // Alignment positions are measured from the leading side, so in a right-to-left paragraph
        // they are converted to an offset from the left, e.g. width 10000 and position 1440 give
        // 8560.
        if (!leftToRightParagraph)
            tXOffset = tTotalWidth - tXOffset;
        
        // Justify the string if justifyTabUnit.
        if (justifyTabUnit && logicalTabAlignment == PLogicalTabAlignment.leading)
        {
            // Justification fills from the alignment position to the trailing edge less the
            // trailing margin: the distance to the right edge in a left-to-right paragraph, to the
            // left edge otherwise.
            int tJustifiedWidth = (leftToRightParagraph ? tTotalWidth - tXOffset : tXOffset);
            tJustifiedWidth -= tTrailingMargin;

            // The justified layout is held only in the local variable; the cached drawStringLayout
            // keeps the unjustified one.
            layout = layout.justify(twips.toNPixelsF(tJustifiedWidth), false);
        }

        // We need the tab unit width.
        final int tTabUnitWidth = twips.fromNPixelsF(layout.getWidth());

        // Postition the text horizontally according to the tab, but first correct the position
        // if the text is centred or right aligned.
        final PVisualTabAlignment visAlign = logicalTabAlignment.getVisualTabAlignment(leftToRightParagraph);
        // Converts the alignment position to the left edge of the text: back by half the width for
        // centred, by the whole width for right.
        if (visAlign == PVisualTabAlignment.centred)
            tXOffset -= tTabUnitWidth / 2;
        else if (visAlign == PVisualTabAlignment.right)
            tXOffset -= tTabUnitWidth;

        // For a simple single-line text object, clip if the text extends past the margins.
        if (simpleSingleLineTextObject)
        {
            // Check against the text element boundaries.
            final Shape savedClipShape = g.getClip();
            // The clip is set only when the text crosses a margin; the saved clip is restored
            // after drawing in both cases.
            if (tXLeft + tXOffset < tXOrigin + tLeftMargin || tXLeft + tXOffset + tTabUnitWidth > tXOrigin + tTotalWidth - tRightMargin)
                PTextElement.setClip(g, twips, tXOrigin + tLeftMargin, tTotalWidth - tRightMargin);

            final float pX = twips.toNPixelsF(tXLeft + tXOffset);
            final float pBaseline = twips.toNPixelsF(tBaseline);
            layout.draw(pX, pBaseline);

            // Restores the caller's clip so later drawing on g is not clipped to the margins.
            g.setClip(savedClipShape);
        }
        else
        {
            // Draw the text
            final float pX = twips.toNPixelsF(tXLeft + tXOffset);
            final float pBaseline = twips.toNPixelsF(tBaseline);

            layout.draw(pX, pBaseline);
        }
    }

    /*
    Use TextElement.drawText() and TextElement.justify() to draw the text.
     */
    private void drawTextElements(final Graphics2D g,
                                 final Twips twips,
                                 final int tXLeft,
                                 final int tBaseline,
                                 final boolean justifyTabUnit,
                                 final boolean simpleSingleLineTextObject,
                                 final int tXOrigin)
    {
        int tXOffset = getAlignmentPosition();
        
        if (!leftToRightParagraph)
            tXOffset = tTotalWidth - tXOffset;
        
        final PVisualTabAlignment visualTabAlignment = logicalTabAlignment.getVisualTabAlignment(leftToRightParagraph);
        final int nTextElements = getNTextElements();
        final PTextElement[] visualTextElements = getVisualTextElements();

        /*
        Justify the tab unit if it is leading-aligned and to be justified.
         */
        if (justifyTabUnit && logicalTabAlignment == PLogicalTabAlignment.leading)
        {
            int tJustifiedWidth = (leftToRightParagraph ? tTotalWidth - tXOffset : tXOffset);
            tJustifiedWidth -= tTrailingMargin;
            
            justify(g, twips, visualTextElements, tJustifiedWidth);
        }
        
        if (visualTabAlignment != PVisualTabAlignment.left)
        {
            // For non-left alignments this moves back by the width left of the alignment position:
            // half for centred, all for right, the part before the decimal point for decimal.
            tXOffset -= getTextWidth(g, twips, true, visualTextElements);
        }
        
        // A single text element of a simple single-line text object that is wider
        // than the space between the margins is drawn clipped.
        if (simpleSingleLineTextObject && nTextElements == 1 && visualTextElements[0].getTextWidth(g, twips) > tTotalWidth - tLeftMargin - tRightMargin)
        {
            visualTextElements[0].drawClippedText(g, twips, tXLeft + tXOffset, tBaseline, tXOrigin + tLeftMargin, tTotalWidth - tRightMargin);
        }
        else
        {
            for (int textElementN = 0; textElementN < nTextElements; textElementN++)
            {
                final PTextElement textElement = visualTextElements[textElementN];
                
                textElement.drawText(g, twips, tXLeft + tXOffset, tBaseline);

                // Elements are drawn side by side in visual order, each starting where the
                // previous one ended.
                tXOffset += textElement.getTextWidth(g, twips);
            }
        }
    }

    private DrawString getDrawString(final Graphics2D g)
    {
        // A new DrawString is made when none exists or the Graphics differs, including when the
        // weak reference has been cleared and get() returns null.
        if (drawString == null || gDrawString.get() != g)
        {
            setDrawString(g, new DrawString(g));
        }
        return drawString;
    }

    /*
    Set the DrawString to use to draw this text element.
     */
    void setDrawString(final Graphics2D g, final DrawString drawString_)
    {
        drawString = drawString_;
        // The cached layout belongs to the previous DrawString, so it is dropped; every text
        // element gets the new DrawString too.
        drawStringLayout = null;
        gDrawString = new WeakReference<Graphics2D>(g);
        for(PTextElement textElement : textElements)
        {
            textElement.setDrawString(g, drawString);
        }
    }

    /**
     * The first call ends the tab unit (trimming and dropping trailing empty text elements), so
     * elements added afterwards are not part of tabUnitText or the layout. The DrawString is
     * fetched before the cache check because a change of Graphics replaces it and clears
     * drawStringLayout, forcing a new layout for the new Graphics.
     */
    private DrawString.Layout getDrawStringLayout(final Graphics2D g, final Twips twips)
    {
        // If the tab unit has not been ended yet, then do it now.
        if (!tabUnitEnded)  endTabUnit();

        // Can we use text layout?
        if (!canUseTextLayout)  return null;

        // Need the DrawString for this graphics.
        getDrawString(g);

        // Has the layout already been created?
        if (drawStringLayout == null)
        {
            // Built once and reused until setDrawString clears it.
            drawStringLayout = new DrawString.Layout(getDrawString(g), getAttributedString(g, twips), tabUnitText);
        }

        return drawStringLayout;
    }

    private AttributedString getAttributedString(final Graphics2D g, final Twips twips)
    {
        AttributedString as = new AttributedString(tabUnitText);
        
        // Add the attributes to the string.
        final int nTextElements = getNTextElements();
        for(int i = 0; i < nTextElements; i++)
        {
            final PTextElement textElement = getNthLogicalTextElement(i);
            // Each element applies its attributes starting at its own offset in tabUnitText, so
            // this relies on logicalTextElementCharNs matching the current element list.
            textElement.addAttributes(g, twips, as, logicalTextElementCharNs[i]);
        }

        // Set the run direction.
        if (leftToRightParagraph)
            as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);
        else
            as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);

        return as;
    }

    /**
     * Trims only from the end: the last element is trimmed and, if it is now empty and not the
     * first, removed, then the previous one is examined. The first element is always kept, even
     * when empty. Text layout is used only when there is at least one element, the alignment is
     * not decimal, and every element allows it; otherwise canUseTextLayout stays false and drawing
     * falls back to the per-element path.
     */
    private void endTabUnit()
    {
        // We are in the process of finishing the tab unit.
        tabUnitEnded = true;

        // The default case.
        canUseTextLayout = false;

        // Trim the text elements from the end and remove trailing empty ones,
        // always keeping the first text element.
        int nTextElements = getNTextElements();
        for(; nTextElements > 0; nTextElements--)
        {
            trimNthLogicalTextElement(nTextElements - 1);

            // Stop removing runs?
            if (nTextElements == 1 || getNthLogicalTextElement(nTextElements - 1).getText().length() > 0)
                break;

            removeNthLogicalTextElement(nTextElements - 1);
        }

        // If the tab unit has no text elements, don't use text layout.
        if (nTextElements == 0)
            return;

        // If the tab is aligned by decimal then don't use text layout.
        if (logicalTabAlignment == PLogicalTabAlignment.decimal)
            return;

        // Set up the text layout call: check text elements.
        for(int i = 0; i < nTextElements; i++)
        {
            if (!getNthLogicalTextElement(i).canUseTextLayout())
                return;
        }
        // OK so we think we can use text layout...
        canUseTextLayout = true;

        // ... so set it up.
        logicalTextElementCharNs = new int[nTextElements];
        int charN = 0;

        StringBuffer s = new StringBuffer();
        for(int i = 0; i < nTextElements; i++)
        {
            // Start of each logical element in the concatenated text, e.g. texts "ab" and "cde"
            // give offsets 0 and 2 and tabUnitText "abcde".
            logicalTextElementCharNs[i] = charN;
            final PTextElement textElement = getNthLogicalTextElement(i);
            final String text = textElement.getText();
            
            s.append(text);
            charN += text.length();
        }
        tabUnitText = s.toString();

        // Empty text cannot be laid out, so the per-element path is used instead.
        canUseTextLayout = tabUnitText.length() > 0;
   }

    private void trimNthLogicalTextElement(final int textElementN)
    {
        final PTextElement textElement = getNthLogicalTextElement(textElementN);
        textElement.trim();
        /*
        Clamp the alignment character index if trimming shortened the alignment text element.
         */
        if (textElementN == alignTextElementN)
        {
            final int length = textElement.getText().length();
            // Keeps the alignment character within the trimmed text, e.g. index 5 in an element
            // trimmed to length 3 becomes 3.
            if (alignTextElementCharN > length)
            {
                alignTextElementCharN = length;
            }
        }
    }
    
    /**
     * nTextElements is the count before removal. If the alignment element is removed and it was
     * the last one, alignment moves to the end of the previous element; otherwise it moves to
     * character 0 of the element that slides into its index.
     */
    private void removeNthLogicalTextElement(final int textElementN)
    {
        final int nTextElements = getNTextElements();

        textElements.remove(textElementN);
        
        // If the removed text element was the alignment text element or an
        // earlier text element, update the alignment text element.
        if (textElementN < alignTextElementN)
            alignTextElementN--;
        else if (textElementN == alignTextElementN)
        {
            if (alignTextElementN == nTextElements - 1)
            {
                alignTextElementCharN = getNthLogicalTextElement(--alignTextElementN).getText().length();
            }
            else
            {
                alignTextElementCharN = 0;
            }
        }
        
        if (visualToLogicalMap != null)
        {
            final int[] oldMap = visualToLogicalMap;
            // Rebuilds the map without the removed logical index and shifts higher logical indices
            // down by one, e.g. [2, 0, 1] with logical 1 removed becomes [1, 0].
            visualToLogicalMap = new int[nTextElements - 1];
            int newN = 0;
            for (int oldN = 0; oldN < nTextElements; oldN++)
            {
                int i = oldMap[oldN];
                if (i != textElementN)
                {
                    if (i > textElementN)
                    {
                        i--;
                    }
                    visualToLogicalMap[newN++] = i;
                }
            }
        }
    }

    /*
    Justify the text to the width tJustifiedWidth.
    @param visualTextElements Text elements that remain in the tab unit, in visual order.
    @param tJustifiedWidth The total width to justify the text to.
     */
    private void justify(final Graphics2D g, final Twips twips, final PTextElement[] visualTextElements, int tJustifiedWidth)
    {
        // Get the unjustified text width and total justification score.
        int tTabUnitWidth = 0;
        final int[] justificationScore = new int[visualTextElements.length];
        int totalJustificationScore = 0;
        for (int textElementN = 0; textElementN < visualTextElements.length; textElementN++)
        {
            final PTextElement textElement = visualTextElements[textElementN];
            // The last visual element is justified without its final character; all others include
            // it.
            final boolean includeLastCharWhenJustifying = textElementN < visualTextElements.length - 1;
            
            final int tTextElementWidth = textElement.getTextWidth(g, twips);

            // If this text element does not have justification available, then
            // exclude its width from the total width to justify.
            if (textElement.canJustify(g, twips, includeLastCharWhenJustifying))
            {
                tTabUnitWidth += tTextElementWidth;
                totalJustificationScore += justificationScore[textElementN] = textElement.getJustificationScore(g, twips, includeLastCharWhenJustifying);
            }
            else
            {
                // Elements that cannot be justified keep their width, so it is removed from the
                // width the others must fill.
                tJustifiedWidth -= tTextElementWidth;
            }
        }

        // There's nothing to do if there are no justifiable elements.
        if (tTabUnitWidth == 0 || totalJustificationScore == 0)
            return;

        // What is the difference between the correct width and the actual
        // width of the line of text?
        final int tTotalDelta = tJustifiedWidth - tTabUnitWidth;
        if (tTotalDelta == 0)
        {
            return;
        }
        // E.g. a delta of 300 twips over scores 2 and 4 gives 50 per score unit, so 100 and 200
        // twips. Per-element rounding means the deltas may not add up to the total exactly.
        final float tUnitDelta = (float)tTotalDelta / (float)totalJustificationScore;
        
        // Allocate the delta to each justifiable text element according to its
        // justification score and justify each justifiable text element.
        for (int textElementN = 0; textElementN < visualTextElements.length; textElementN++)
        {
            final PTextElement textElement = visualTextElements[textElementN];
            final boolean includeLastCharWhenJustifying = textElementN < visualTextElements.length - 1;

            final int tTextElementWidth = textElement.getTextWidth(g, twips);
            
            // If this text element has justification available.
            if (textElement.canJustify(g, twips, includeLastCharWhenJustifying))
            {
                final int tElementDelta = Math.round(tUnitDelta * justificationScore[textElementN]);
                final int tJustifiedElementWidth = tTextElementWidth + tElementDelta;
                // An element whose width would not stay positive after shrinking is left
                // unjustified.
                if (tJustifiedElementWidth > 0)
                {
                    // The justified element replaces the entry in the caller's visual array, which
                    // is what gets drawn; textElements is not updated here.
                    visualTextElements[textElementN] = textElement.justify(g, twips, tJustifiedElementWidth, includeLastCharWhenJustifying);
                }
            }
        }
    }
}
