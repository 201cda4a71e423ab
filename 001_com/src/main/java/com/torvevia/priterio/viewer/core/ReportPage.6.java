package com.torvevia.priterio.viewer.core;
import com.torvevia.priterio.paragrapher.PFormattedLine;
import com.torvevia.priterio.paragrapher.PFormattedParagraph;
import com.torvevia.priterio.paragrapher.PLogicalParagraphAlignment;
import java.io.IOException;
import java.util.Vector;

public class ReportPage extends ServerMessage
{
	private static class EP_ParagraphElement extends EP_Object
	{
		public EP_ParagraphElement() {}
		public EP_ParagraphElement(EPFontColour fontColour_) {fontColour = fontColour_;}

		public EPFontColour getFontColour() {return fontColour;}

		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			try
			{
				// The leading compressed short indexes the page's font colours.
				this.fontColour = reportPage.getNthFontColour(record.readCompressedShort());
			}
			catch (IOException e)
			{
				return false;
			}
			// Subclasses read their own fields through this hook. If it returns false, the element
			// is never attached.
			if (!initParagraphElement(record, reportPage)) return false;

			// The element attaches to the last line of the current paragraph, so a static-text
			// start, a paragraph start and a line start must come before it in the stream.
			EPParagraphStart epCurParagraph = reportPage.getCurFormattedText().getCurParagraph();
			EPLineStart epCurLine = epCurParagraph.getCurLine();
			epCurLine.addParagraphElement(epCurParagraph, this);
			return true;
		}

		boolean initParagraphElement(TSLVRecord record, ReportPage reportPage) {return true;}

		EPFontColour fontColour;
	}

	private static class EPTabElement extends EP_ParagraphElement {}
	private static class EPLineEndElement extends EP_ParagraphElement {}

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
				int flags = record.readUnsignedByte();
					// The low nibble is the raw definition type, bit 0x10 means constant and bit
					// 0x20 means print-time. For example, 0x25 gives formulaField (5) with
					// printTime set.
					fieldDefinitionType = (flags & 0xF);
					constant            = (flags & 0x10) != 0;
					printTime           = (flags & 0x20) != 0;
				// The tooltip and the object name are optional trailing strings. Each one present
				// raises the version through updatePEVersionN.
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
				fieldName = name;
				// 1: database field, 2: formula field (report field definition types)
				if (getReportFieldDefinitionType() == 1)
				{
					tableName = coreStrings.databaseFields;
					// The name is split at the first dot only: "Orders.Amount" gives table
					// "Orders" and field "Amount", while "a.b.c" gives "a" and "b.c". Without a
					// dot, the table keeps the generic database-fields label.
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
		 * Returns 1 for the listed definition kinds and 0 otherwise. This set is wider than the
		 * two kinds getReportFieldDefinitionType recognizes.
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
				) ? 1 : 0;
		}
		/**
		 * Constant and print-time fields are never selectable. This check and isSearchable both
		 * also require a database or formula definition, since every other kind maps to 0.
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
		public boolean isSearchable()
		{
			return
				getReportFieldValueType      () != 0
		  &&
				getReportFieldDefinitionType () != 0;
		}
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
		 * Maps raw value types to report codes. Memo, blob and picture-like types map to 0, which
		 * makes the field neither selectable nor searchable.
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
			// The generated text is stored back into tooltipText, so it is built only once. An
			// unmapped value type yields empty parentheses, as in "Name ()".
			if (tooltipText == null || tooltipText.length() == 0)
			{
				tooltipText = name + " (" + valueTypeToString(valueType) + ")";
			}
			return super.getTooltipText();
		}

		private String valueTypeToString(int valueType_)
		{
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
							// The sort specification is read only when bytes remain after both
							// optional strings.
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
	}

	private static class EPStaticTextStart extends EP_ReportObject
	{
		public EP_FormattedText getFormattedText() {return formattedText;}

		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			if (!super.init(record, reportPage)) return false;
			// The formatted text becomes current before the optional fields are read, so it stays
			// current even if reading them fails. Paragraphs that follow attach to it until
			// EPStaticTextEnd.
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

		private final EP_FormattedText formattedText = new EP_FormattedText();
	}
	private static class EPStaticTextEnd extends EP_Object
	{
		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			// After this no formatted text is current, so further paragraph and line records need
			// a new static-text start.
			reportPage.setCurFormattedText(null);
			return true;
		}
	}

	private static class EPParagraphStart extends EP_Object
	{
		public EPParagraphStart() {}
		public EPParagraphStart
			(
				int        existingAlignment,
				int        tFirstLineIndent_,
				int        tLeadingIndent_,
				int        tTrailingIndent_,
				EPTextElement[] textLines
			)
		{
			// Here leftToRight still holds its default of true, so this constructor never mirrors
			// the alignment.
			logicalAlignment = getLogicalAlignment(existingAlignment);
			tFirstLineIndent = tFirstLineIndent_;
			tLeadingIndent   = tLeadingIndent_;
			tTrailingIndent  = tTrailingIndent_;

			// Each given line becomes its own line holding a single leading-aligned tab unit. An
			// empty array makes getNthLine(0) below throw.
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
			// The paragraph is built once and cached, so lines or tab stops added later are not
			// reflected.
			if (pFormattedParagraph == null)
			{
				PLogicalParagraphAlignment paragraphAlignment;
				// The logical constants share values with the visual ones (leading 1 = left,
				// trailing 3 = right), so the left and right cases here match leading and
				// trailing. Any other value, including defaultAligned, falls back to leading.
				switch (logicalAlignment)
				{
					case left     : paragraphAlignment = PLogicalParagraphAlignment.leading  ; break;
					case centred  : paragraphAlignment = PLogicalParagraphAlignment.centred  ; break;
					case right    : paragraphAlignment = PLogicalParagraphAlignment.trailing ; break;
					case justified: paragraphAlignment = PLogicalParagraphAlignment.justified; break;
					default       :
					case defaultAligned: paragraphAlignment = PLogicalParagraphAlignment.leading; break;
				}
				pFormattedParagraph = new PFormattedParagraph(leftToRight, paragraphAlignment, null);
				pFormattedParagraph.setMargins(tFirstLineIndent, tLeadingIndent, tTrailingIndent);
				if (lineSpacingType == multipleLineSpacing)
					pFormattedParagraph.setMultipleLineSpacing(lineSpacingMultiplier);
				else
					pFormattedParagraph.setExactLineSpacing(tLineSpacing);

				int nLines = getNLines();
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
								// The two shorts form a 16.16 fixed-point multiplier. The fraction
								// is masked to unsigned, so integral 1 with fraction 0x8000 gives
								// 1.5 rather than a value below 1.
								lineSpacingMultiplier = integralLineSpacing+(fractionalLineSpacing & 0xFFFF)/65536.0;
							}
							break;
						case exactLineSpacing   :
							tLineSpacing = record.readInt();
							// An exact spacing of zero is treated as multiple spacing with the
							// default multiplier of 1.0.
							if (tLineSpacing == 0) lineSpacingType = multipleLineSpacing;
							break;
						default:
							// An unknown spacing type still consumes its 4-byte value, so the
							// fields after it are read from the right position.
							record.readInt ();
							break;
					}
					reportPage.updatePEVersionN(2048);
					if (record.getNRemainingBytes() > 0)
					{
						// When present, this full int replaces the compressed first-line indent
						// read above.
						tFirstLineIndent = record.readInt();
						reportPage.updatePEVersionN(2128);
						if (record.getNRemainingBytes() > 0)
						{
							int flags = record.readUnsignedByte();
								// Bit 0 set marks the paragraph as right-to-left. The other bits
								// are ignored.
								leftToRight = ((flags & 1) == 0);
							reportPage.updatePEVersionN(2304);
						}
					}
				}
				// Alignment is converted only after the optional flags byte has been read, because
				// leftToRight can change there. Converting earlier would leave right-to-left
				// paragraphs unmirrored.
				this.logicalAlignment = getLogicalAlignment(visualAlignment);
			}
			catch (IOException e)
			{
				return false;
			}
			// The paragraph is added only after every field has been read.
			reportPage.getCurFormattedText().addParagraph(this);
			return true;
		}
		private int getLogicalAlignment(int visualAlignment)
		{
			switch(visualAlignment)
			{
				// Right-to-left mirrors the sides: visual right becomes leading and visual left
				// becomes trailing.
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
	private static class EPODParagraphStart extends EPParagraphStart
	{
		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			// The OD variants raise the version to 2304, then do the same work as their base
			// record.
			reportPage.updatePEVersionN(2304);
			return super.init(record, reportPage);
		}
	}
	private static class EPParagraphEnd extends EP_Object {}
	private static class EPODParagraphEnd extends EPParagraphEnd
	{
		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			reportPage.updatePEVersionN(2304);
			return super.init(record, reportPage);
		}
	}

	private static class EPLineStart extends EP_Object
	{
		public PFormattedLine getPFormattedLine()
		{
			// The line is built once and cached, like the paragraph, so tab units added later are
			// not reflected.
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
		public void addTabUnit     (EPTabUnit tabUnit) {curTabUnit = tabUnit; tabUnits.addElement(curTabUnit);}

		public void addParagraphElement(EPParagraphStart epCurParagraph, EP_ParagraphElement paragraphElement)
		{
			// A line that has no tab unit yet gets one on its first element, marked as
			// synthesized.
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
						// The empty element gives the unit at least one text element, in the tab's
						// font colour, before the unit is ended.
						curTabUnit.addLogicalTextElement
						(
							new EPTextElement("", paragraphElement.getFontColour())
						);
						curTabUnit.endTabUnit();
						// Clearing the unit makes the next paragraph element open a fresh
						// synthesized unit.
						curTabUnit = null;
					}
					else
					{
						// For an aligned unit, the tab ends the unit before it instead and leaves
						// the current unit open. A leading-aligned synthesized unit is inserted at
						// the front, or just before the current unit, when no open unit precedes
						// it.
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
					if (curTabUnit.getLogicalAlignment() == 0)
					{
						// As with tabs, an unaligned unit gets an empty text element before the
						// line end closes it.
						curTabUnit.addLogicalTextElement
						(
							new EPTextElement("", paragraphElement.getFontColour())
						);
					}
					curTabUnit.endTabUnit();
				}
			}
		}

		public void endLine() {if (curTabUnit != null) curTabUnit.endTabUnit();}

		public int         getNTabUnits () {return tabUnits.size();}
		public EPTabUnit getNthTabUnit(int i) {return tabUnits.elementAt(i);}

		public boolean init(TSLVRecord record, ReportPage reportPage)
		{
			// This needs a current formatted text with at least one paragraph. The lookup is
			// outside the try, so a failure here is not turned into a false return.
			EPParagraphStart epCurParagraph = reportPage.getCurFormattedText().getCurParagraph();
			try
			{
				// The baseline is optional, and ascent, descent and extent come only as a group
				// after it. Any field absent from the record stays 0.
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
				// Only the paragraph's first line gets isFirstLine. Each new line clears
				// isLastLine on the line before it, so only the final line keeps it.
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
			// Ends the open tab unit of the most recent line in the current paragraph.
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
}
