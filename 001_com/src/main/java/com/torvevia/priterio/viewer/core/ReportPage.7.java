package com.torvevia.priterio.viewer.core;
import com.torvevia.priterio.paragrapher.PFormattedTabUnit;
import com.torvevia.priterio.paragrapher.PLogicalTabAlignment;
import com.torvevia.priterio.paragrapher.PTabStop;
import com.torvevia.priterio.paragrapher.PTextElement;
import com.dranetor.Utilities.Twips;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;
import java.util.Vector;

public class ReportPage extends ServerMessage {

  // ----------------------------------------------------------------------------
  private static class EP_ParagraphElement extends EP_Object {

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
        // The index is resolved against the page's font colour table as it stands while this
        // record is read.
        int fontColourN = lvr.readCompressedShort();
        fontColour = reportPage.getNthFontColour(fontColourN);
      } catch (IOException e) {
        return false;
      }
      // The font colour index comes first in every paragraph element record, so it must be read
      // before the subclass reads its own fields.
      boolean ok = initParagraphElement(lvr, reportPage);
      if (!ok) {
        return false;
      }
      // The element is attached to the current line only after parsing succeeds; a failed record
      // adds nothing.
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

    public EPTextElement() {
    }

    private PTextElement pTextElement;

    private String text;
    public String getText() {
      return text;
    }

    private int tCharSpacing;
    private boolean leftToRight = true;

    public EPTextElement(String text_, EPFontColour fontColour_) {
      super(fontColour_);
      text = text_;
    }

    /**
     * Built once and cached. Later changes to text, fontColour, spacing or direction, including
     * trim(), do not reach an element that already exists, so trim must run before the first call.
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
        // Optional trailing fields are detected by the bytes left in the record. Character spacing
        // must come before the bidi group, and the version is raised only for groups actually
        // present.
        if (lvr.getNRemainingBytes() > 0) {
          tCharSpacing = lvr.readCompressedInt();
          reportPage.updatePEVersionN(0x800);
          if (lvr.getNRemainingBytes() > 0) {
            int bidiOptions = lvr.readUnsignedByte();
            // Only bit 0 is tested. When it is set the text runs right to left; the other bits are
            // ignored.
            leftToRight = (bidiOptions & 1) == 0;

            int nBitsInVector = lvr.readCompressedShort();
            // The byte count rounds the bit count up, so 9 bits take 2 bytes, 8 bits take 1 and 0
            // bits take none.
            int nBytesInVector = (nBitsInVector + 7) / 8;
            // Two vectors of the same size follow in the record. Both are read only to move past
            // them, and their contents are not kept.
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
     * Strips every trailing space but no other whitespace. "ab  " becomes "ab", "   " becomes "",
     * and text with no trailing space is left as it is.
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

    public EPTabUnit() {
    }

    public EPTabUnit(int logicalAlignment_) {
      logicalAlignment = logicalAlignment_;
    }

    private PFormattedTabUnit pFormattedTabUnit;
    public PFormattedTabUnit getPFormattedTabUnit() {
      // Built once and cached. Text elements added after the first call are not included, and
      // neither is any later change to the alignment fields.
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
        // The stream value 0 and any value without a constant here, 4 among them, fall back to
        // leading.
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
     * These numbers are read straight from the stream. There is no constant for 4, and decimal is
     * 5.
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
      // The version is raised before parsing, so it stays raised even if the record turns out to
      // be short.
      reportPage.updatePEVersionN(0x900);
      EPParagraphStart epParagraphStart = reportPage.getCurFormattedText().getCurParagraph();
      try {
        logicalAlignment = lvr.readCompressedShort();
        tAlignmentPosition = lvr.readCompressedInt();
        alignTextElementN = lvr.readCompressedShort();
        alignTextElementCharN = lvr.readCompressedInt();
        // The map length comes from the stream. A count of 0 gives an empty map.
        int nVisualElements = lvr.readCompressedShort();
        visualToLogicalMap = new int[nVisualElements];
        for (int j = 0; j < nVisualElements; ++j) {
          visualToLogicalMap[j] = lvr.readCompressedShort();
        }
        // The two trailing integers are read and discarded; only their presence changes the
        // version.
        if (lvr.getNRemainingBytes() > 0) {
          lvr.readCompressedInt();
          lvr.readCompressedInt();
          reportPage.updatePEVersionN(0xA00);
        }
      } catch (IOException e) {
        return false;
      }
      // Unlike tab stops, tab units are attached to the current line and not to the paragraph.
      epParagraphStart.getCurLine().addTabUnit(this);
      return true;
    }

    public void addLogicalTextElement(EPTextElement epTextElement) {
      textElements.addElement(epTextElement);
    }

    private boolean isSynthesized;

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
      // Raises the same version the base class raises, before the shared parsing runs.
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

    public PTabStop getPTabStop() {
      if (pTabStop == null) {
        PLogicalTabAlignment pLogicalTabAlignment;
        // There is no unknown constant here. 0 and any unrecognised value map to leading.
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
      // Tab stops belong to the paragraph as a whole, not to one line.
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
      // Fields shared by all report objects come first in the record, so the base init must
      // consume them before the cross-tab fields are read.
      boolean ok = super.init(lvr, reportPage);
      if (!ok) {
        return false;
      }
      try {
        // Only bits 0 to 3 are used, for label grid, cell grid, grid line instances and OLAP
        // tooltip; any higher bits are ignored.
        int nFlags = lvr.readUnsignedByte();
        drawLabelGrid = (nFlags & 1) != 0;
        drawCellGrid = (nFlags & 2) != 0;
        useGridLineInstances = (nFlags & 4) != 0;
        useOLAPGridTooltip = (nFlags & 8) != 0;

        gridColour = lvr.readColour();
        nRowGroups = lvr.readCompressedShort();
        nColGroups = lvr.readCompressedShort();
        // The tooltip and the object name are both optional but keep a fixed order. A record that
        // carries a name must also carry a tooltip before it.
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

      // An empty or missing tooltip is replaced by a default and stored in the field, so later
      // calls return the stored text without choosing again.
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
        // A graphic has no fields of its own, only the optional tooltip and name.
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
        // The name is required and precedes the optional tooltip and name.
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
     * detailChart and olapGridChart share the value 4, so a chart type of 4 matches both
     * constants.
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
        // Only the low four bits carry the chart type, giving values 0 to 15; the upper bits are
        // ignored.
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
     * detailMap and olapGridMap share the value 4, so a map type of 4 matches both constants.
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
      // The version is raised for every map record, before its fields are parsed, so it stays
      // raised even if parsing then fails.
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
  private static class EPSubreport extends EP_ReportObject {

    private String name;

    private EPSubreport() {
    }

    @Override
    public boolean init(TSLVRecord lvr, ReportPage reportPage) {
      boolean ok = super.init(lvr, reportPage);
      if (!ok) {
        return false;
      }
      try {
        // The subreport name is required and comes before the optional fields.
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

    public String getReportName() {
      return name;
    }

    @Override
    public String getTooltipText() {
      if (tooltipText == null || tooltipText.length() == 0) {
        // The default tooltip includes the subreport name, for example the subreport label
        // followed by ": Sales".
        tooltipText = coreStrings.toolTipSubreport + ": " + name;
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
        // This byte is read only to move past it, so the optional name that follows lines up.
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
        // This byte is read only to move past it, so the optional name that follows lines up.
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
        // An OLE object has no fields of its own, only the optional tooltip and name.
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

}
