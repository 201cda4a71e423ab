package com.torvevia.priterio.viewer.core;

import com.torvevia.priterio.paragrapher.PFieldAlignment;
import com.torvevia.priterio.paragrapher.PFormattedNonStringField;
import com.dranetor.Utilities.StringUtil;
import com.dranetor.Utilities.Twips;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ReportPage extends ServerMessage {

    private static class EPStringFormat extends EP_Object {
        private int tFirstLineIndent;
        private int tLeadingIndent;
        private int tTrailingIndent;

        public int getFirstLineIndent() {
            return tFirstLineIndent;
        }

        public int getLeadingIndent() {
            return tLeadingIndent;
        }

        public int getTrailingIndent() {
            return tTrailingIndent;
        }

        @Override
        public boolean init(TSLVRecord record, ReportPage page) {
            try {
                tFirstLineIndent = record.readCompressedInt();
                tLeadingIndent = record.readCompressedInt();
                tTrailingIndent = record.readCompressedInt();
                if (record.getNRemainingBytes() > 0) {
                    // When trailing bytes remain, a full int follows and replaces the compressed
                    // first-line indent read above, so the later value always wins.
                    tFirstLineIndent = record.readInt();
                    page.updatePEVersionN(2128);
                }
                // The record attaches itself to whichever field format is current, so it must come
                // after that format's start record.
                page.getCurFieldFormat().setStringFormat(this);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    private static class EPCrossTabRow extends EP_CrossTabArea {
        private int rowN;

        @Override
        public boolean init(TSLVRecord record, ReportPage page) {
            if (!super.init(record, page)) {
                return false;
            }
            try {
                rowN = record.readCompressedShort();
                if (record.getNRemainingBytes() > 0) {
                    int flags = record.readUnsignedByte();
                    // The flags byte is optional. When it is missing, grandTotal keeps the value
                    // set by the base init.
                    grandTotal = (flags & 1) != 0;
                    page.updatePEVersionN(1793);
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    private static class EPCrossTabColumn extends EP_CrossTabArea {
        private int colN;

        @Override
        public boolean init(TSLVRecord record, ReportPage page) {
            if (!super.init(record, page)) {
                return false;
            }
            try {
                colN = record.readCompressedShort();
                if (record.getNRemainingBytes() > 0) {
                    int flags = record.readUnsignedByte();
                    grandTotal = (flags & 1) != 0;
                    page.updatePEVersionN(1793);
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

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
            // The field is built on first use and cached, so later changes to the alignment or
            // flags are not picked up.
            if (pFormattedNonStringField == null) {
                int hAlignment = objectFormat.getHAlignment();
                // Alignment 0 means "default": numbers go right (3) and everything else goes left
                // (1).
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

                    // Alignment 1 and any unknown value are drawn left-aligned.
                    default:
                        hAlignmentExt = PFieldAlignment.left;
                        break;
                }
                pFormattedNonStringField = new PFormattedNonStringField(
                        fieldValue.getPTextElement(),
                        hAlignmentExt,
                        allowClipping(),
                        fieldIsNumeric);
                // The prefix, suffix and fixed parts are read only for numeric fields, so they are
                // passed only in that case.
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
            // Clipping needs both this instance and its field format to allow it.
            return allowClipping && fieldFormat.allowClipping();
        }

        @Override
        public boolean init(TSLVRecord record, ReportPage page) {
            if (!super.init(record, page)) {
                return false;
            }
            try {
                fieldFormat = page.getNthFieldFormat(record.readCompressedShort());
                fontColour = page.getNthFontColour(record.readCompressedShort());
                int nLines = record.readUnsignedShort();
                assert nLines > 0;
                int flags = record.readUnsignedByte();
                leftAlignFixedLeft = (flags & 0x0001) != 0;
                rightAlignFixedRight = (flags & 0x0002) != 0;
                fieldIsNumeric = (flags & 0x0004) != 0;
                hasRawValue = (flags & 0x0008) != 0;
                // This bit works the other way from the rest: when it is set, clipping is not
                // allowed.
                allowClipping = (flags & 0x0010) == 0;
                // These ten strings come in a fixed order in the record and must be read in that
                // order, even if one is not used.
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
                if (field.getValueType() == 11 ||
                        field.getValueType() == 12 ||
                        field.getValueType() == 13) {
                    int tFirstLineIndent = 0;
                    int tLeadingIndent = 0;
                    int tTrailingIndent = 0;
                    // A string format is attached to the field format when an EPStringFormat
                    // record is read while that format is current. Without one, every indent stays
                    // 0.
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
                    // The paragraph uses the raw alignment from the format, without the numeric
                    // default that applies to single-line values.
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
            // With no colour, only the base drawing from super.draw is done and no text is drawn.
            if (fontColour.getColour() == null) {
                return;
            }
            g.setFont(fontColour.getFont(twips));
            final FontMetrics fontMetrics = g.getFontMetrics();
            // The ascent is measured in pixels for the current font and converted to twips to give
            // the first baseline.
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
                // The width is the difference of the two rounded edges rather than the rounded
                // width, so objects that meet in twips also meet in pixels.
                pWidth = twips.toNPixels(tXOffset + tWidth) - pXOrigin;
                pYOrigin = twips.toNPixels(tYOffset);
                pHeight = twips.toNPixels(tYOffset + tHeight) - pYOrigin;
                if (rotation == 0) {
                    // The clip is twice the object width, so the text may run up to one more width
                    // past the right edge before it is cut off.
                    g.clipRect(pXOrigin, pYOrigin, pWidth * 2, pHeight);
                } else {
                    // When rotated, the extra room is given to the height instead, because the
                    // rotator turns the drawing through the box.
                    g.clipRect(pXOrigin, pYOrigin, pWidth, pHeight * 2);
                    rotator = new ObjectRotator(g, rotation, pXOrigin, pYOrigin, pWidth, pHeight);
                    // The rotator now applies the turn, so the text is laid out unrotated in a box
                    // with width and height swapped.
                    rotation = 0;
                    int temp = tWidth;
                    tWidth = tHeight;
                    tHeight = temp;
                }
                getPFormattedNonStringField().draw(g, twips, tXOffset, tYOffset, tWidth, tHeight);
                if (rotator != null) {
                    // The rotation is undone before the saved clip is restored, so the restored
                    // clip is in unrotated coordinates.
                    rotator.unrotate(g);
                }
                g.setClip(g2dClip);
            }
        }

        public Rectangle findGroup(ReportGroup group, int pageXOffset, int pageYOffset) {
            pageXOffset += getXOffset();
            pageYOffset += getYOffset();
            // Unlike findString, this is an exact, case-sensitive comparison of the whole text
            // with the group name.
            boolean found = (fieldText == null) ?
                    fieldValue.getText().equals(group.getGroupName()) :
                    fieldText.getText().equals(group.getGroupName());
            // The rectangle is in page coordinates, made from the caller's offset plus this
            // object's own offset.
            return found ? new Rectangle(pageXOffset, pageYOffset, getWidth(), getHeight()) : null;
        }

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
                // Only the fixed and prefix/suffix parts are searched besides the value. The
                // reserve and fill strings are left out.
                if (fieldIsNumeric) {
                    f.append(fixedLeft.getText()).append(prefix.getText());
                }
                f.append(fieldValue.getText());
                if (fieldIsNumeric) {
                    f.append(suffix.getText()).append(fixedRight.getText());
                }
                String s = StringUtil.replaceNonBreakingSpaces(f.toString());
                // The match ignores case, and non-breaking spaces were turned into plain spaces so
                // that a typed space can match them.
                int k = StringUtil.indexOfIgnoreCase(s, searchString);
                // A single-line field counts as at most one match, however often the text occurs
                // in it.
                if (k >= 0) {
                    // nInstancesToIgnore is a one-element in/out counter. Each earlier match uses
                    // up one, and the match found when it reaches zero is returned.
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
            // Points outside the object report 0, meaning no drill-down.
            return inside(tX, tY) ? ((EPField)getReportObject()).getDrillDownType() : 0;
        }
    }

    private static class EPFieldInstance extends EP_FieldInstance {
        @Override
        public boolean init(TSLVRecord record, ReportPage page) {
            if (!super.init(record, page)) {
                return false;
            }
            try {
                // The trailing parts are optional and are read in order until the record runs out:
                // tooltip, then hyperlink, then raw value and bookmark.
                if (record.getNRemainingBytes() <= 0) {
                    return true;
                }
                tooltipText = record.readUTF8String();
                if (record.getNRemainingBytes() <= 0) {
                    return true;
                }
                // Once a hyperlink is present, a raw value and a report-part bookmark must follow.
                // A bookmark that fails to read makes the whole init fail.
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

    private static class EP_FormattedTextInstanceStart extends EP_ReportObjectInstance {
        private final EP_FormattedText formattedText = new EP_FormattedText();
        private int startLineN;
        private int endLineN;
        /**
         * Left at 0 unless a subclass reads an offset from the record.
         */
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
            formattedText.setTotalWidth(getObjectFormat().getObjectRotation(), getWidth(), getHeight());
            // Until the matching end record clears it, later records are added to this formatted
            // text through the page.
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
            // Only field objects can drill down. Any other report object reports 0.
            return inside(tX, tY) && getReportObject() instanceof EPField ?
                    ((EPField)getReportObject()).getDrillDownType() :
                    0;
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
                // The tooltip and hyperlink are read together behind a single length check, so
                // either both are present or neither is.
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
                // Bit 0 flags a raw value and bits 1-2 hold the sort direction. For example, flags
                // 0x05 give hasRawValue true and sortDirection 2.
                int sortDirection = (flags & 0x0006) >> 1;
                page.updatePEVersionN(2048);
                ignoreRawValue(record, page);
                // The bookmark must be read before the sort control is set up, and it must succeed
                // for init to succeed.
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

    private static class EP_FormattedTextInstanceEnd extends EP_Object {
        @Override
        public boolean init(TSLVRecord record, ReportPage page) {
            // This closes the run that was opened by EP_FormattedTextInstanceStart.
            page.setCurFormattedText(null);
            return true;
        }
    }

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
                // Both counts arrive 1-based and inclusive, so the start becomes 0-based and the
                // count spans both ends: start 3 and end 5 give startLineN 2 and nLines 3.
                startLineN = record.readCompressedShort() - 1;
                nLines = record.readCompressedShort() - startLineN;
            } catch (IOException e) {
                return false;
            }
            EP_FormattedText formattedText = ((EPStaticTextStart) getReportObject()).getFormattedText();
            // The formatted text belongs to the shared report object, so each instance sets its
            // total width again from its own size and rotation before drawing.
            formattedText.setTotalWidth(getObjectFormat().getObjectRotation(), getWidth(), getHeight());
            return true;
        }

        @Override
        public void draw(Graphics2D g, Twips twips, int tXOffset, int tYOffset, Rectangle tClip) {
            super.draw(g, twips, tXOffset, tYOffset, tClip);
            EPStaticTextStart staticText = (EPStaticTextStart) getReportObject();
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
                // The sort control is set up only after the bookmark has been read.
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
                        // These four values are read only to move past them and are then
                        // discarded.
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
            // The page keeps this as its current cross-tab, so that the area and grid-line records
            // that follow can be added to it.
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
            // A second pass redraws the grand-total row and column backgrounds over everything
            // drawn in the first pass, so no other area can cover them.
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

        public void drawGridLines(Graphics2D g, Twips twips, int tXOffset, int tYOffset, Rectangle tClip) {
            EPCrossTab crossTab = (EPCrossTab) getReportObject();
            // Grid lines come either from the explicit grid-line instances or, if those are not
            // used, from each area's own grid.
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
                        // Row and column areas follow the cell-grid setting. All other areas
                        // follow the label-grid setting.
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

}
