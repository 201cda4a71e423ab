package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The CrossTabGridLineType enumeration represents the grid line style to be
 * used on crosstab grid options.
 * 
 * <br><br><b>Permissible Set of Values:</b><br><table border="0"><tr><td valign="top">
 * <ul>
 * <li>rowLabelsVerticalLines - Use vertical lines (dividers between crosstab columns in the Row section) in the crosstab report.</li>
 * <li>rowLabelsHorizontalLines - Use horizontal lines (dividers between crosstab columns in the Row section) in the crosstab report.</li>
 * <li>rowLabelsTopBorder - Use top border lines for the crosstab Row section in the crosstab report.</li>
 * <li>rowLabelsBottomBorder - Use bottom border lines for the crosstab Row section in the crosstab report.</li>
 * <li>rowLabelsLeftBorder - Use left border lines for the crosstab Row section in the crosstab report.</li>
 * <li>rowLabelsRightBorder - Use right border lines for the crosstab Row section in the crosstab report.</li>
 * <li>columnLabelsVerticalLines - Use vertical lines (dividers between crosstab rows in the Column section) in the crosstab report.</li>
 * <li>columnLabelsHorizontalLines - Use horizontal lines (dividers between crosstab rows in the Column section) in the crosstab report.</li>
 * <li>columnLabelsTopBorder - Use top border lines for the crosstab Column section in the crosstab report.</li>
 * <li>columnLabelsBottomBorder - Use bottom border lines for the crosstab Column section in the crosstab report.</li>
 * <li>columnLabelsLeftBorder - Use left border lines for the crosstab Column section in the crosstab report.</li>
 * <li>columnLabelsRightBorder - Use right border lines for the crosstab Column section in the crosstab report.</li>
 * <li>cellsVerticalLines - Use vertical lines for the crosstab Summarized field section in the crosstab report.</li>
 * <li>cellsHorizontalLines - Use horizontal lines for the crosstab Summarized field section in the crosstab report.</li>
 * <li>cellsBottomBorder - Use bottom border lines for the crosstab Summarized field section in the crosstab report.</li>
 * <li>cellsRightBorder - Use right border lines for the crosstab Summarized field section in the crosstab report.</li>
 * <li>rowGrandTotalCell - Use gridlines for the crosstab Row Grand Total Column Cell in the crosstab report.</li>
 * <li>rowGrandTotalLabel - Use gridlines for the crosstab Row Grand Total header in the crosstab report.</li>
 * <li>columnGrandTotalCell - Use gridlines for the crosstab Column Grand Total Row Cell in the crosstab report.</li>
 * <li>columnGrandTotalLabel - Use gridlines for the crosstab Column Grand Total Column header in the crosstab report.</li>
 * </ul> 
 * </td></tr></table>
 */
public final class CrossTabGridLineType
{

	/**
	 * Accepts 0 to 20 inclusive, but only 0 to 19 are used by the constants and by from_int and
	 * toString.
	 */
	private CrossTabGridLineType(int i)
	{
		if ((i < 0) || (i > 20))
			throw new ReportSDKIndexOutOfBoundsException("CRSDK00002122");
		intVal = i;
	}

	/**
	 * Returns the shared constant for each value, so instances can be compared by reference.
	 * Values outside 0 to 19 throw.
	 */
	public static CrossTabGridLineType from_int(int i)
	{
		switch (i)
		{
			case _rowLabelsVerticalLines:
				return rowLabelsVerticalLines;

			case _rowLabelsHorizontalLines:
				return rowLabelsHorizontalLines;

			case _rowLabelsTopBorder:
				return rowLabelsTopBorder;

			case _rowLabelsBottomBorder:
				return rowLabelsBottomBorder;

			case _rowLabelsLeftBorder:
				return rowLabelsLeftBorder;

			case _rowLabelsRightBorder:
				return rowLabelsRightBorder;

			case _columnLabelsVerticalLines:
				return columnLabelsVerticalLines;

			case _columnLabelsHorizontalLines:
				return columnLabelsHorizontalLines;

			case _columnLabelsTopBorder:
				return columnLabelsTopBorder;

			case _columnLabelsBottomBorder:
				return columnLabelsBottomBorder;

			case _columnLabelsLeftBorder:
				return columnLabelsLeftBorder;

			case _columnLabelsRightBorder:
				return columnLabelsRightBorder;

			case _cellsVerticalLines:
				return cellsVerticalLines;

			case _cellsHorizontalLines:
				return cellsHorizontalLines;

			case _cellsBottomBorder:
				return cellsBottomBorder;

			case _cellsRightBorder:
				return cellsRightBorder;

			case _rowGrandTotalCell:
				return rowGrandTotalCell;

			case _rowGrandTotalLabel:
				return rowGrandTotalLabel;

			case _columnGrandTotalCell:
				return columnGrandTotalCell;

			case _columnGrandTotalLabel:
				return columnGrandTotalLabel;
		}
		throw new ReportSDKIndexOutOfBoundsException("CRSDK00002123");
	}

	public int value()
	{
		return intVal;
	}

	/**
	 * The names match toString exactly and are case-sensitive. An unknown name throws, and a null
	 * argument throws a NullPointerException.
	 */
	public static final CrossTabGridLineType from_string(String s)
	{
		if (s.equals("rowLabelsVerticalLines"))
			return rowLabelsVerticalLines;
		if (s.equals("rowLabelsHorizontalLines"))
			return rowLabelsHorizontalLines;
		if (s.equals("rowLabelsTopBorder"))
			return rowLabelsTopBorder;
		if (s.equals("rowLabelsBottomBorder"))
			return rowLabelsBottomBorder;
		if (s.equals("rowLabelsLeftBorder"))
			return rowLabelsLeftBorder;
		if (s.equals("rowLabelsRightBorder"))
			return rowLabelsRightBorder;
		if (s.equals("columnLabelsVerticalLines"))
			return columnLabelsVerticalLines;
		if (s.equals("columnLabelsHorizontalLines"))
			return columnLabelsHorizontalLines;
		if (s.equals("columnLabelsTopBorder"))
			return columnLabelsTopBorder;
		if (s.equals("columnLabelsBottomBorder"))
			return columnLabelsBottomBorder;
		if (s.equals("columnLabelsLeftBorder"))
			return columnLabelsLeftBorder;
		if (s.equals("columnLabelsRightBorder"))
			return columnLabelsRightBorder;
		if (s.equals("cellsVerticalLines"))
			return cellsVerticalLines;
		if (s.equals("cellsHorizontalLines"))
			return cellsHorizontalLines;
		if (s.equals("cellsBottomBorder"))
			return cellsBottomBorder;
		if (s.equals("cellsRightBorder"))
			return cellsRightBorder;
		if (s.equals("rowGrandTotalCell"))
			return rowGrandTotalCell;
		if (s.equals("rowGrandTotalLabel"))
			return rowGrandTotalLabel;
		if (s.equals("columnGrandTotalCell"))
			return columnGrandTotalCell;
		if (s.equals("columnGrandTotalLabel"))
			return columnGrandTotalLabel;
		else
			throw new ReportSDKIndexOutOfBoundsException("CRSDK00002124");
	}

	/**
	 * The reverse of from_string; each case must return the same name that from_string accepts.
	 */
	public String toString()
	{
		switch (intVal)
		{
			case _rowLabelsVerticalLines:
				return "rowLabelsVerticalLines";

			case _rowLabelsHorizontalLines:
				return "rowLabelsHorizontalLines";

			case _rowLabelsTopBorder:
				return "rowLabelsTopBorder";

			case _rowLabelsBottomBorder:
				return "rowLabelsBottomBorder";

			case _rowLabelsLeftBorder:
				return "rowLabelsLeftBorder";

			case _rowLabelsRightBorder:
				return "rowLabelsRightBorder";

			case _columnLabelsVerticalLines:
				return "columnLabelsVerticalLines";

			case _columnLabelsHorizontalLines:
				return "columnLabelsHorizontalLines";

			case _columnLabelsTopBorder:
				return "columnLabelsTopBorder";

			case _columnLabelsBottomBorder:
				return "columnLabelsBottomBorder";

			case _columnLabelsLeftBorder:
				return "columnLabelsLeftBorder";

			case _columnLabelsRightBorder:
				return "columnLabelsRightBorder";

			case _cellsVerticalLines:
				return "cellsVerticalLines";

			case _cellsHorizontalLines:
				return "cellsHorizontalLines";

			case _cellsBottomBorder:
				return "cellsBottomBorder";

			case _cellsRightBorder:
				return "cellsRightBorder";

			case _rowGrandTotalCell:
				return "rowGrandTotalCell";

			case _rowGrandTotalLabel:
				return "rowGrandTotalLabel";

			case _columnGrandTotalCell:
				return "columnGrandTotalCell";

			case _columnGrandTotalLabel:
				return "columnGrandTotalLabel";
		}
		throw new ReportSDKIndexOutOfBoundsException("CRSDK00002125");
	}
	
	/**
	 * The crosstab Row section vertical lines (dividers between crosstab columns in the
	 * Row section). 
	 */
	public final static int _rowLabelsVerticalLines = 0;
	/**
	 * The crosstab Row section horizontal lines (dividers between crosstab columns in the
	 * Row section). 
	 */
	public final static int _rowLabelsHorizontalLines = 1;
	/**
	 * The crosstab Row section top border lines. 
	 */
	public final static int _rowLabelsTopBorder = 2;
	/**
	 * The crosstab Row section bottom border lines. 
	 */
	public final static int _rowLabelsBottomBorder = 3;
	/**
	 * The crosstab Row section left border lines. 
	 */
	public final static int _rowLabelsLeftBorder = 4;
	/**
	 * The crosstab Row section right border lines. 
	 */
	public final static int _rowLabelsRightBorder = 5;
	/**
	 * The crosstab Column section vertical lines (dividers between crosstab rows in the
	 * Column section). 
	 */
	public final static int _columnLabelsVerticalLines = 6;
	/**
	 * The crosstab Column section horizontal lines (dividers between crosstab rows in the
	 * Column section). 
	 */
	public final static int _columnLabelsHorizontalLines = 7;
	/**
	 * The crosstab Column section top border lines. 
	 */
	public final static int _columnLabelsTopBorder = 8;
	/**
	 * The crosstab Column section bottom border lines. 
	 */
	public final static int _columnLabelsBottomBorder = 9;
	/**
	 * The crosstab Column section left border lines. 
	 */
	public final static int _columnLabelsLeftBorder = 10;
	/**
	 * The crosstab Column section right border lines. 
	 */
	public final static int _columnLabelsRightBorder = 11;
	/**
	 * The crosstab Summarized field section vertical lines. 
	 */
	public final static int _cellsVerticalLines = 12;
	/**
	 * The crosstab Summarized field section horizontal lines. 
	 */
	public final static int _cellsHorizontalLines = 13;
	/**
	 * The crosstab Summarized field section bottom border lines. 
	 */
	public final static int _cellsBottomBorder = 14;
	/**
	 * The crosstab Summarized field section right border lines. 
	 */
	public final static int _cellsRightBorder = 15;
	/**
	 * The crosstab Row Grand Total column cell grid lines. 
	 */
	public final static int _rowGrandTotalCell = 16;
	/**
	 * The crosstab Row Grand Total header grid lines. 
	 */
	public final static int _rowGrandTotalLabel = 17;
	/**
	 * The crosstab Column Grand Total row cell grid lines. 
	 */
	public final static int _columnGrandTotalCell = 18;
	/**
	 * The crosstab Column Grand Total column header grid lines. 
	 */
	public final static int _columnGrandTotalLabel = 19;
	/**
	 * The crosstab grid exposes 20 different line types
	 */
	public final static int NLineTypesInCrosstabGridLineFormattingInfo = 20;
	/**
	 * The crosstab Row section vertical lines.
	 */
	public static final CrossTabGridLineType rowLabelsVerticalLines = new CrossTabGridLineType(_rowLabelsVerticalLines);
	/**
	 * The crosstab Row section horizontal lines. 
	 */
	public static final CrossTabGridLineType rowLabelsHorizontalLines = new CrossTabGridLineType(_rowLabelsHorizontalLines);
	/**
	 * The crosstab Row section top border lines. 
	 */
	public static final CrossTabGridLineType rowLabelsTopBorder= new CrossTabGridLineType(_rowLabelsTopBorder);
	/**
	 * The crosstab Row section bottom border lines. 
	 */
	public static final CrossTabGridLineType rowLabelsBottomBorder = new CrossTabGridLineType(_rowLabelsBottomBorder);
	/**
	 * The crosstab Row section left border lines. 
	 */
	public static final CrossTabGridLineType rowLabelsLeftBorder = new CrossTabGridLineType(_rowLabelsLeftBorder);
	/**
	 * The crosstab Row section right border lines. 
	 */
	public static final CrossTabGridLineType rowLabelsRightBorder = new CrossTabGridLineType(_rowLabelsRightBorder);
	/**
	 * The crosstab Column section vertical lines. 
	 */
	public static final CrossTabGridLineType columnLabelsVerticalLines = new CrossTabGridLineType(_columnLabelsVerticalLines);
	/**
	 * The crosstab Column section horizontal lines. 
	 */
	public static final CrossTabGridLineType columnLabelsHorizontalLines = new CrossTabGridLineType(_columnLabelsHorizontalLines);
	/**
	 * The crosstab Column section top border lines. 
	 */
	public static final CrossTabGridLineType columnLabelsTopBorder = new CrossTabGridLineType(_columnLabelsTopBorder);
	/**
	 * The crosstab Column section bottom border lines. 
	 */
	public static final CrossTabGridLineType columnLabelsBottomBorder = new CrossTabGridLineType(_columnLabelsBottomBorder);
	/**
	 * The crosstab Column section left border lines. 
	 */
	public static final CrossTabGridLineType columnLabelsLeftBorder = new CrossTabGridLineType(_columnLabelsLeftBorder);
	/**
	 * The crosstab Column section right border lines. 
	 */
	public static final CrossTabGridLineType columnLabelsRightBorder = new CrossTabGridLineType(_columnLabelsRightBorder);
	/**
	 * The crosstab Summarized field section vertical lines. 
	 */
	public static final CrossTabGridLineType cellsVerticalLines = new CrossTabGridLineType(_cellsVerticalLines);
	/**
	 * The crosstab Summarized field section horizontal lines. 
	 */
	public static final CrossTabGridLineType cellsHorizontalLines = new CrossTabGridLineType(_cellsHorizontalLines);
	/**
	 * The crosstab Summarized field section bottom border lines. 
	 */
	public static final CrossTabGridLineType cellsBottomBorder = new CrossTabGridLineType(_cellsBottomBorder);
	/**
	 * The crosstab Summarized field section right border lines. 
	 */
	public static final CrossTabGridLineType cellsRightBorder = new CrossTabGridLineType(_cellsRightBorder);
	/**
	 * The crosstab Row Grand Total column cell grid lines. 
	 */
	public static final CrossTabGridLineType rowGrandTotalCell = new CrossTabGridLineType(_rowGrandTotalCell);
	/**
	 * The crosstab Row Grand Total header grid lines. 
	 */
	public static final CrossTabGridLineType rowGrandTotalLabel = new CrossTabGridLineType(_rowGrandTotalLabel);
	/**
	 * The crosstab Column Grand Total row cell grid lines. 
	 */
	public static final CrossTabGridLineType columnGrandTotalCell = new CrossTabGridLineType(_columnGrandTotalCell);
	/**
	 * The crosstab Column Grand Total column header grid lines. 
	 */
	public static final CrossTabGridLineType columnGrandTotalLabel = new CrossTabGridLineType(_columnGrandTotalLabel);
	
	/**
	 * Doubles as the index into CrossTabGridLineFormattingInfo's options list, so these values
	 * must stay contiguous from 0 to NLineTypesInCrosstabGridLineFormattingInfo - 1.
	 */
	private final int intVal;
}
