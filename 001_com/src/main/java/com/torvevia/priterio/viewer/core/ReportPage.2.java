package com.torvevia.priterio.viewer.core;

import com.torvevia.priterio.paragrapher.PFormattedText;
import com.dranetor.Utilities.StringUtil;
import com.dranetor.Utilities.Twips;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.IOException;
import java.util.Vector;

public class ReportPage extends ServerMessage
{
    private static class EPMainReportStart extends EP_ReportStart
    {
    }

    private static class EPMainReportEnd extends EP_Object
    {
    }

    private static class EPSubreportStart extends EP_ReportStart
    {
    }

    private static class EPSubreportEnd extends EP_Object
    {
    }

    private static class EPReportObjectsStart extends EP_Object
    {
    }

    private static class EPReportObjectsEnd extends EP_Object
    {
    }

    private static class EPPageEnd extends EP_PageEnd
    {
    }

    private static class EPSubreportPageStart extends EP_PageStart
    {
        private int subreportPageIndex;

        public boolean init(TSLVRecord r, ReportPage page)
        {
            // The inherited page-start fields are read before the subreport page index. Reading in
            // the other order would misparse the record.
            if (!super.init(r, page))
            {
                return false;
            }
            try
            {
                this.subreportPageIndex = r.readCompressedShort();
            }
            catch (IOException e)
            {
                // A short or failed read rejects the whole record instead of keeping a partial
                // index.
                return false;
            }
            return true;
        }
    }

    private static class EPSubreportPageEnd extends EP_PageEnd
    {
    }

    private static class EPFieldFormatEnd extends EP_Object
    {
    }

    private static class EPCommonFieldFormat extends EP_Object
    {
        public boolean init(TSLVRecord r, ReportPage page)
        {
            // This registers the record with the page's current field format. It relies on the
            // page having one at the time this record is read.
            page.getCurFieldFormat().setCommonFieldFormat(this);
            return true;
        }
    }

    private static class EPNumericFormat extends EP_Object
    {
        private boolean allowClipping = true;

        public boolean allowClipping()
        {
            return this.allowClipping;
        }

        public boolean init(TSLVRecord r, ReportPage page)
        {
            try
            {
                if (r.getNRemainingBytes() > 0)
                {
                    int flags = r.readUnsignedByte();
                    // Bit 0x10 of the optional trailing flags byte decides clipping. When the byte
                    // is absent, allowClipping keeps its default of true.
                    this.allowClipping = ((flags & 16) != 0);
                    // The page is told version 2128 only when the optional byte is present. Older
                    // records leave the page version untouched.
                    page.updatePEVersionN(2128);
                }
            }
            catch (IOException e)
            {
                // On a read failure this returns before registering, so the current field format
                // never gets a half-read numeric format.
                return false;
            }

            page.getCurFieldFormat().setNumericFormat(this);

            return true;
        }
    }

    private static class EPCurrencyFormat extends EP_Object
    {
		@Override
        public boolean init (TSLVRecord r, ReportPage page)
        {
            // This only registers the record with the current field format. Nothing is read from
            // the stream.
            page.getCurFieldFormat().setCurrencyFormat (this);

            return true;
        }
    }

    private static class EPStringFormat extends EP_Object
    {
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
                this.tFirstLineIndent = r.readCompressedInt();
                this.tLeadingIndent = r.readCompressedInt();
                this.tTrailingIndent = r.readCompressedInt();

                // Extra bytes after the three compressed indents hold a full-width int that
                // replaces the compressed first-line indent. The other two indents keep their
                // compressed values.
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

            // Registration happens only after all indents have been read successfully.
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

    private static class EPParagraphEnd extends EP_Object
    {
    }

    private static class EP_Object extends E_Object
    {
        static private final int firstPageRecord = 0;

        /**
         * Each index is a record ID, because firstPageRecord is 0. This table must stay in the
         * same order as the switch in newEPSubclass. Index 0 has no name.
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
         * Maps a record ID to a fresh record object. ID 0 and any ID above 117 give null.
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
			// IDs 109 to 117 are accepted but read into an EPIgnore, which keeps the default no-op
			// init, draw and zero size.
			case 110: // 0x6E
			case 111: // 0x6F
			case 112: // 0x70
			case 113: // 0x71
			case 114: // 0x72
			case 115: // 0x73
			case 116: // 0x74
			case 117: // 0x75
				return new EPIgnore();
			default:
				return null;
			}
		}

		public static String getClassName (int recordID)
        {
            // Negative IDs and IDs past the end of the table give null. ID 0 also gives null
            // through the table itself.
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
         * The default record reads nothing from the stream and always succeeds. Subclasses with a
         * payload override this.
         */
        public boolean init(TSLVRecord r, ReportPage page)
        {
            return true;
        }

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

        /**
         * The default size and offsets are 0, so canBeSeen depends only on the origin for records
         * that do not override them.
         */
        public int getWidth()
        {
            return 0;
        }

        public int getHeight()
        {
            return 0;
        }

        public boolean canBeSeen (Twips factory, int tXOrigin, int tYOrigin, Rectangle clip)
       {
           // The comparisons are strict, so an object that only touches a clip edge counts as not
           // visible. For example, with tYOrigin 100, y offset 20, height 50 and a clip at y 0
           // with height 120, the first test is 120 < 120, which is false.
           return ((tYOrigin + getYOffset() < clip.y + clip.height)
                && (tYOrigin + getYOffset() + getHeight() > clip.y)
                && (tXOrigin + getXOffset() < clip.x + clip.width)
                && (tXOrigin + getXOffset() + getWidth() > clip.x));
       }
    }

    private static class EPIgnore extends EP_Object
    {
    }

    private static class EP_FormattedText
    {
        private PFormattedText pFormattedText;
        private final Vector<EPParagraphStart> paragraphs = new Vector<EPParagraphStart>();
        private int tTotalWidth;

        public PFormattedText getPFormattedText()
        {
            // The formatted text is built once and cached. Paragraphs added after the first call
            // are not included.
            if (pFormattedText == null)
            {
                pFormattedText = new PFormattedText();
                pFormattedText.setTotalWidth( tTotalWidth );
                int nParagraphs = getNParagraphs();
                for (int paragraphN = 0; paragraphN < nParagraphs; ++paragraphN)
                {
                    // Paragraphs are added in the order they were stored, which sets their order
                    // in the formatted text.
                    pFormattedText.addParagraph( getNthParagraph( paragraphN ).getPFormattedParagraph() );
                }
            }
            return pFormattedText;
        }

        public void setTotalWidth(int objectRotation, int tWidth, int tHeight)
        {
            // Rotated text wraps along its height. Any nonzero rotation uses tHeight as the total
            // width.
            tTotalWidth = (objectRotation == 0) ? tWidth : tHeight;
        }

        public void addParagraph(EPParagraphStart paragraph)
        {
            paragraphs.addElement(paragraph);
        }

        public EPParagraphStart getCurParagraph()
        {
            // Vector.lastElement throws NoSuchElementException when no paragraph has been added
            // yet.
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

        public void draw(Graphics2D g, Twips twips, int startLineN, int nLines, int tFirstLineYOffset, int tXOrigin, int tYOrigin, int tWidth, int tHeight, int objectRotation)
        {
            // The caller's clip is saved here and restored at the end, so the clipping below does
            // not leak out of this method.
            Shape savedClipShape = g.getClip();
            int pXOrigin = twips.toNPixels(tXOrigin);
            // Width is the difference of two converted edges, not a conversion of tWidth alone.
            // That way both edges round the same way as any other coordinate converted with this
            // twips object.
            int pWidth = twips.toNPixels(tXOrigin + tWidth) - pXOrigin;
            int pYOrigin = twips.toNPixels(tYOrigin);
            int pHeight = twips.toNPixels(tYOrigin + tHeight) - pYOrigin;

            ObjectRotator rotator = null;

            if (objectRotation == 0)
            {
                // Unrotated text is clipped to twice its width but only its own height. Rotated
                // text below gets the opposite, twice its height.
                g.clipRect(pXOrigin, pYOrigin, pWidth * 2, pHeight);
            }
            else
            {
                g.clipRect(pXOrigin, pYOrigin, pWidth, pHeight * 2);
                // The rotator changes the Graphics2D state. It must be undone with unrotate before
                // the saved clip is restored below.
                rotator = new ObjectRotator(g, objectRotation, pXOrigin, pYOrigin, pWidth, pHeight);

                objectRotation = 0;
                int swap = tWidth;
                tWidth = tHeight;
                tHeight = swap;
            }
            // Lines are drawn from the cached formatted text, starting at startLineN for nLines
            // lines, offset by tFirstLineYOffset.
            getPFormattedText().draw( g, twips, startLineN, nLines, tFirstLineYOffset, tXOrigin, tYOrigin );

            if (rotator != null)
            {
                rotator.unrotate(g);
            }
            g.setClip(savedClipShape);
        }

        public Rectangle findString(String searchString, int[] nInstancesToIgnore, int tXOrigin, int tYOrigin, int tWidth, int tHeight)
        {
            // Non-breaking spaces are turned into plain spaces first, so a search typed with
            // ordinary spaces still matches. The match is case-insensitive and runs over the whole
            // joined text.
            if (StringUtil.indexOfIgnoreCase(StringUtil.replaceNonBreakingSpaces(getText()), searchString) >= 0)
            {
                // nInstancesToIgnore is a one-element counter shared across calls. Each matching
                // object uses up one count, however many times the string occurs inside it. The
                // first match found with a count of 0 returns the whole object's bounds.
                if (nInstancesToIgnore[0] == 0)
                {
                    return new Rectangle(tXOrigin, tYOrigin, tWidth, tHeight);
                }
                // A match that is skipped uses up one count from the shared counter and yields
                // null for this object.
                --nInstancesToIgnore[0];
            }
            return null;
        }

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
                        // Tab units with no text elements are skipped. The colour comes from the
                        // first logical text element found. The method returns null if no line
                        // holds any text.
                        if (tabUnit.getNTextElements() > 0)
                        {
                            EPFontColour fontColour = tabUnit.getNthLogicalTextElement(0).getFontColour();
                            return fontColour;
                        }
                    }
                }
            }
            return null;
        }

        public String getText()
        {
            // Builds plain text by concatenating each text element in logical order, with the
            // single-space separators described below.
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
                    // The line separator is not reset per paragraph, so lines are joined by one
                    // space both within and across paragraphs. For example, lines "ab" and "cd" in
                    // separate paragraphs give "ab cd".
                    lineSeparator = " ";
                    EPLineStart line = paragraph.getNthLine(lineN);
                    String tabUnitSeparator = "";
                    int nTabUnits = line.getNTabUnits();
                    for (int tabUnitN = 0; tabUnitN < nTabUnits; ++tabUnitN)
                    {
                        text.append(tabUnitSeparator);
                        // Tab units within a line are also joined by a single space. An empty tab
                        // unit still adds its separator.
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
}
