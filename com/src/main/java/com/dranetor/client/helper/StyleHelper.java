/*
 * Works out which style properties differ between two report objects of the same kind, as a set of
 * StyleOverrideEnum flags. calculateOverrides picks a comparison class from the runtime types of
 * both objects. Every class starts from the shared background-colour check and then adds font
 * differences. Field and subreport objects compare one font colour each. Text objects compare the
 * first paragraph element of the left object against every element of the right.
 */
package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.IFont;
import com.dranetor.sdk.occa.report.definition.IFontColor;
import com.dranetor.sdk.occa.report.definition.IParagraph;
import com.dranetor.sdk.occa.report.definition.IParagraphElement;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.styles.StyleOverrideEnum;

import java.util.EnumSet;

public class StyleHelper
{
	/**
	 * A pair of different kinds, or of a kind with no handler, gives an empty set and not an
	 * error.
	 */
	public static EnumSet<StyleOverrideEnum> calculateOverrides(IReportObject left,IReportObject right)
	{
		ReportObjectOverrideCalculation<? extends IReportObject> handler = createHandler(left,right);
		if( handler == null )
		{
			return EnumSet.noneOf(StyleOverrideEnum.class);
		}
		return handler.calculateOverrides();
	}

	private static ReportObjectOverrideCalculation<? extends IReportObject> createHandler(IReportObject left, IReportObject right)
	{
		// Both objects must implement the same interface. If one is a field object and the other a
		// text object, no branch matches, and the caller gets an empty set.
		if( left instanceof IFieldObject && right instanceof IFieldObject )
		{
			return new FieldObjectOverrideCalculation((IFieldObject)left,(IFieldObject)right);
		}
		if( left instanceof ISubreportObject && right instanceof ISubreportObject )
		{
			return new SubreportObjectOverrideCalculation((ISubreportObject)left,(ISubreportObject)right);
		}
		if( left instanceof ITextObject && right instanceof ITextObject )
		{
			return new TextObjectOverrideCalculation((ITextObject)left,(ITextObject)right);
		}
		return null;
	}
	
	/**
	 * Holds the two objects being compared. Subclasses extend calculateOverrides by calling super
	 * first and adding to the set it returns.
	 */
	private abstract static class ReportObjectOverrideCalculation<T extends IReportObject>
	{
		private final T left;
		private final T right;
		protected ReportObjectOverrideCalculation(T _left,T _right)
		{
			left = _left;
			right = _right;
		}
		public EnumSet<StyleOverrideEnum> calculateOverrides()
		{
			EnumSet<StyleOverrideEnum> returnValue = EnumSet.noneOf(StyleOverrideEnum.class);
			// Only the border's background colour is compared at this level. Both objects must
			// return a non-null border. The colours are compared with CloneUtil.equalObjects
			// rather than ==.
			if( ! CloneUtil.equalObjects(left.getBorder().getBackgroundColor(),right.getBorder().getBackgroundColor() ) )
			{
				returnValue.add(StyleOverrideEnum.BackgroundColor);
			}
			return returnValue;
		}
		protected T getLeft()
		{
			return left;
		}
		protected T getRight()
		{
			return right;
		}
	}
	private static class FieldObjectOverrideCalculation extends ReportObjectOverrideCalculation<IFieldObject>
	{
		protected FieldObjectOverrideCalculation(IFieldObject left, IFieldObject right)
		{
			super(left,right);
		}
		@Override
		public EnumSet<StyleOverrideEnum> calculateOverrides()
		{
			EnumSet<StyleOverrideEnum> returnValue = super.calculateOverrides();
			// The result is a union. Example: a background-colour difference plus a bold
			// difference yields {BackgroundColor, Bold}.
			returnValue.addAll(calculateFontColorOverrides(getLeft().getFontColor(),getRight().getFontColor()));
			return returnValue;
		}
	}
	private static class SubreportObjectOverrideCalculation extends ReportObjectOverrideCalculation<ISubreportObject>
	{
		protected SubreportObjectOverrideCalculation(ISubreportObject left, ISubreportObject right)
		{
			super(left,right);
		}
		@Override
		public EnumSet<StyleOverrideEnum> calculateOverrides()
		{
			EnumSet<StyleOverrideEnum> returnValue = super.calculateOverrides();
			returnValue.addAll(calculateFontColorOverrides(getLeft().getFontColor(),getRight().getFontColor()));
			return returnValue;
		}
	}
	private static class TextObjectOverrideCalculation extends ReportObjectOverrideCalculation<ITextObject>
	{
		protected TextObjectOverrideCalculation(ITextObject left, ITextObject right)
		{
			super(left,right);
		}
		@Override
		public EnumSet<StyleOverrideEnum> calculateOverrides()
		{
			// compares the first font of the left object against every paragraph element of the right one;
			// a text object without any paragraph element counts as fully overridden
			EnumSet<StyleOverrideEnum> returnValue = super.calculateOverrides();
			IFontColor leftFontColor = getFirstIFontColor(getLeft());
			if( leftFontColor == null )
			{
				// Both early returns give the full enum set, whatever the background comparison
				// already found.
				return EnumSet.allOf(StyleOverrideEnum.class);
			}
			if( getFirstIFontColor(getRight()) == null )
			{
				return EnumSet.allOf(StyleOverrideEnum.class);
			}
			// The right object's first element is also compared against the left's first font.
			// Example: right paragraphs with 1 and 3 elements give 4 comparisons, and each
			// difference found in any of them is added.
			for( int i=0; i < getRight().getParagraphs().size(); i++ )
			{
				IParagraph para = getRight().getParagraphs().get(i);
				for( int j=0; j < para.getParagraphElements().size(); j++ )
				{
					IParagraphElement pEle = para.getParagraphElements().get(j);
					EnumSet<StyleOverrideEnum> newOverrideEnums = calculateFontColorOverrides(leftFontColor,pEle.getFontColor());
					returnValue.addAll(newOverrideEnums);
				}
			}
		
			return returnValue;
		}

		private static IFontColor getFirstIFontColor(ITextObject textObj)
		{
			// Both the paragraph list and the first paragraph's element list are checked for size
			// before index 0 is read. This is what lets the caller treat null as "no font colour".
			if( textObj.getParagraphs().size() == 0 )
			{
				return null;
			}
			IParagraph para = textObj.getParagraphs().getParagraph(0);
			if( para.getParagraphElements().size() == 0 )
			{
				return null;
			}
			IParagraphElement pEle = para.getParagraphElements().get(0);
			return pEle.getFontColor();
		}
	}

	/**
	 * Compares six font properties independently. Example: left bold Arial size 10 in black
	 * against right bold Arial size 12 in red gives {FontSize, FontColor}. Neither argument may be
	 * null, and each must return a font.
	 */
	private static EnumSet<StyleOverrideEnum> calculateFontColorOverrides(IFontColor left, IFontColor right)
	{
		EnumSet<StyleOverrideEnum> returnValue = EnumSet.noneOf(StyleOverrideEnum.class);
		IFont leftIFont = left.getIFont();
		IFont rightIFont = right.getIFont();
		if( leftIFont.getBold() != rightIFont.getBold() )
		{
			returnValue.add(StyleOverrideEnum.Bold);
		}
		if( leftIFont.getItalic() != rightIFont.getItalic() )
		{
			returnValue.add(StyleOverrideEnum.Italicized);
		}
		if( leftIFont.getUnderline() != rightIFont.getUnderline() )
		{
			returnValue.add(StyleOverrideEnum.Underline);
		}
		// Font names go through CloneUtil.equalStrings, and colours through
		// CloneUtil.equalObjects. The other checks use !=.
		if( ! CloneUtil.equalStrings(leftIFont.getName(),rightIFont.getName() ) )
		{
			returnValue.add(StyleOverrideEnum.FontFace);
		}
		if( leftIFont.getSize() != rightIFont.getSize() )
		{
			returnValue.add(StyleOverrideEnum.FontSize);
		}
		if( ! CloneUtil.equalObjects(left.getColor(),right.getColor() ) )
		{
			returnValue.add(StyleOverrideEnum.FontColor);
		}
		return returnValue;
	}

}
