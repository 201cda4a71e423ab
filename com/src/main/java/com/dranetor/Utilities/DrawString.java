package com.dranetor.Utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.GraphicAttribute;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.text.AttributedString;
import java.util.Map;

public class DrawString {
	
	
	/**
	 * Class to handle Graphics2D drawing of strings, 
	 * in particular when character spacing and/or justification 
	 * is involved or where the characters are rotated. 
	 */
	static public class Layout implements Cloneable {
		private final DrawString drawString;
		private final String text;
		private final Font font;
		private final Color colour;

		private final boolean underline;
		private final boolean strikeOut;
		private final Boolean runDirection;
		private final float charSpacing;
		private final boolean rotateCJKGlyphs;

		private final AttributedString attributedString;
		private TextLayout textLayout;
		
		/** text contains any cursive character */
		private boolean isCursive;
		/** text is justified */
		private boolean justified;
		
		/** Include the last char when distributing the justification delta */
		private boolean includeLastCharWhenJustifying;
		/** The justification score for the current included last character setting */
		private int justificationScore;
		private float justificationDeltaPerChar;

		private LineMetrics lineMetrics;
		private float textWidth;
		private float textHeight;
		
		public Layout(DrawString drawString_, String text_, Font font_,
				Color colour_, boolean underline_, boolean strikeOut_,
				Boolean direction_, float charSpacing_,
				boolean rotateCJKGlyphs_) {
			drawString = drawString_;
			text = text_;
			font = font_;
			colour = colour_;
			underline = underline_;
			strikeOut = strikeOut_;
			runDirection = direction_;
			charSpacing = charSpacing_;
			rotateCJKGlyphs = rotateCJKGlyphs_;
			
			attributedString = null;
			isCursive = hasCursiveChar(text);
		}
		
		public Layout(DrawString drawString_, AttributedString attributedString_, String text_) {
			drawString = drawString_;
			attributedString = attributedString_;
			text = text_;

			// The following just to provide default values
			font = null;
			colour = null;
			underline = false;
			strikeOut = false;
			runDirection = null;
			charSpacing = 0.0f;
			rotateCJKGlyphs = false;

			// Only this constructor builds the TextLayout eagerly. Plain layouts are drawn and
			// measured through DrawString unless they are later justified.
			textLayout = newTextLayout();
			isCursive = hasCursiveChar(text);
		}

		private TextLayout newTextLayout() {
			drawString.beginHints();
			TextLayout layout;
			if (attributedString == null) {
				// Font and colour must be set on g2D first, because the string-based newTextLayout
				// reads them from g2D rather than taking parameters.
				drawString.g2D.setFont(font);
				drawString.g2D.setColor(colour);
				layout = drawString.newTextLayout(text, runDirection, charSpacing, rotateCJKGlyphs);
			} else {
				layout = drawString.newTextLayout(attributedString);
			}
			drawString.endHints();
			return layout;
		}

		private static boolean hasCursiveChar(String text) {
			int nChars = text.length();
			for (int i = 0; i < nChars; i++) {
				char c = text.charAt(i);
				if (StringUtil.isArabic(c)) {
					return true;
				}
			}
			return false;
		}

		public Object clone() {
			try { 
				return super.clone(); 
			}
			catch (CloneNotSupportedException e) {
				return null;
			}
		}
		
		public int length() {
			return text.length();
		}
		
		public float getWidth() {
			// Zero is used as the "not yet computed" marker. An empty text therefore recomputes on
			// every call, which is harmless.
			if (textWidth == 0.0f) {
				drawString.beginHints();
				if (textLayout == null) {
					if (justified) {
						drawString.g2D.setFont(font);
						textWidth = drawString.getJustifiedStringWidth(text, runDirection, rotateCJKGlyphs, justificationDeltaPerChar, includeLastCharWhenJustifying);
					}
					else {
						textWidth = drawString.getWidth(text, font, runDirection, charSpacing, rotateCJKGlyphs);
					}
				}
				else {
					textWidth = textLayout.getAdvance();
				}
				drawString.endHints();
			}
			return textWidth;
		}
		
		public boolean canJustify(boolean includeLastCharWhenJustifying_) {
			// Cursive text or text with char spacing cannot be justified by redistributing the delta
			return text.length() >= (includeLastCharWhenJustifying_ ? 1 : 2) && !isCursive && charSpacing == 0;
		}
		
		/**
		 * Get the justification score for the number of spaces and other chars in this text.
		 * The score is based on scoring each space 10 times more than each other char.
		 * Thus accuracy of justification feeds back into accuracy of line breaks
		 * since line breaks are nearly always at spaces between words.
		 */
		public int getJustificationScore(boolean includeLastCharWhenJustifying_) {
			// The score is cached on first use whatever flag is passed. A later call with the
			// other includeLastChar value returns the stale score. justify calls it only on a
			// fresh clone, with its own flag already set.
			if (justificationScore == 0) {
				justificationScore = DrawString.getJustificationScore(text, includeLastCharWhenJustifying_);
			}
			return justificationScore;
		}
		
		public Layout justify(float justifiedWidth, boolean includeLastCharWhenJustifying_) {
			// Returning this means no clone is made when justification is impossible or would not
			// change the width.
			if (!canJustify(includeLastCharWhenJustifying_) || justifiedWidth <= 0 || justifiedWidth == getWidth()) {
				return this;
			}
			// This is a shallow clone, so the copy shares text, font and attributedString with the
			// receiver. Only the copy's mutable fields are changed below, which leaves the
			// receiver unjustified.
			Layout justifiedLayout = (Layout) clone();
			drawString.beginHints();
			if (justifiedLayout.textLayout == null) {
				justifiedLayout.includeLastCharWhenJustifying = includeLastCharWhenJustifying_;
				drawString.g2D.setFont(justifiedLayout.font);
				float initialWidth = drawString.getJustifiedStringWidth(justifiedLayout.text, justifiedLayout.runDirection, justifiedLayout.rotateCJKGlyphs, 
						0.0f, justifiedLayout.includeLastCharWhenJustifying);
				float delta = justifiedWidth - initialWidth;
				// The delta is spread by weight, with each space counting 10 and each other char
				// counting 1. For example, "ab cd" with the last char excluded scores 10+3 = 13,
				// so a 26-pixel delta gives 2 per char and 20 per space.
				justifiedLayout.justificationDeltaPerChar = delta / justifiedLayout.getJustificationScore(justifiedLayout.includeLastCharWhenJustifying);
			}
			else {
				// This tests the receiver's flag. A layout that is already justified gets its
				// TextLayout rebuilt from the source text, so justification starts from natural
				// widths and is not compounded.
				if (justified) {		// recreate the unjustified text layout before justifying again
					justifiedLayout.textLayout = newTextLayout();
				}
				justifiedLayout.textLayout = justifiedLayout.textLayout.getJustifiedLayout(justifiedWidth);
			}
			drawString.endHints();
			justifiedLayout.justified = true;
			// Setting the width to zero forces getWidth to recompute it using the new
			// justification.
			justifiedLayout.textWidth = 0.0f;
			
			return justifiedLayout;
		}
		
		/**
		 * @param x The x coordinate of the text.
		 * @param y The y coordinate of the text.
		 */
		public void draw(float x, float y) {
			drawString.beginHints();
			// The plain path is used only for unjustified text without a TextLayout. Justified
			// text without a TextLayout goes through the per-char justified path below.
			if (textLayout == null && !justified) {
				drawString.draw(text, x, y, font, colour, underline, strikeOut, runDirection, charSpacing, rotateCJKGlyphs);
			} else {
				drawString.g2D.setFont(font);
				drawString.g2D.setColor(colour);
	
				// Line metrics are cached on the layout, because font and text are final.
				if ((underline || strikeOut) && lineMetrics == null) {
					lineMetrics = font.getLineMetrics(text, drawString.g2D.getFontRenderContext());
				}
				if (underline) {
					// The underline is drawn before the text and the strikeout after it, so the
					// strike line sits over the glyphs.
					drawString.drawUnderline(x, y, lineMetrics, getWidth());
				}
	
				if (textLayout == null) {		// not a TextLayout object - it's justified
					drawString.drawJustifiedString(text, x, y, runDirection, rotateCJKGlyphs, justificationDeltaPerChar, includeLastCharWhenJustifying);
				} else {
					textLayout.draw(drawString.g2D, x, y);
				}
	
				if (strikeOut) {
					drawString.drawStrikeout(x, y, lineMetrics, getWidth());
				}
			}
			drawString.endHints();
		}
		
		
		public float getHeight() {
			if (textHeight == 0.0f) {
				textHeight = drawString.getHeight(font);
			}
			return textHeight;
		}
		
		public void setTextHeight(float textHeight) {
			this.textHeight = textHeight;
		}
	}
	
	////////////////////////////////////////////////////////////////////////
	
	// Using Desktop Hints as is may not use anti-aliased text when valid in Java2D (e.g. gray scale display)
	private boolean setDesktopHints = true;
	// Using anti-aliased text when valid in Java2D (setting TEXT_ANTIALIASING hint)
	private boolean setTextAntiAliasing = true;
	// Using fractional metrics when valid in Java2D
	private boolean useFractionalMetrics = true;
	
	private final Graphics2D g2D;			// The Graphics2D object to draw with.
	
	// The drawing level controls when the drawing hints are actually reset.
	private int drawingLevel;
	// The rendering hints before beginning drawing.
	private Map savedRenderingHints;
	
	
	public DrawString(Graphics2D g2D_) { 
		g2D = g2D_;
	}
	
	public DrawString(Graphics2D g2D_, boolean setDesktopHints_, boolean setTextAntiAliasing_, boolean useFractionalMetrics_) {
		g2D = g2D_;
		setDesktopHints = setDesktopHints_;
		setTextAntiAliasing = setTextAntiAliasing_;
		useFractionalMetrics = useFractionalMetrics_;
	}
	
	public void beginDrawing() {
		beginHints();
	}
	
	public void endDrawing() {
		endHints();
	}
	
	public float getWidth(String text, Font font, Boolean runDirection, float charSpacing, boolean rotateCJKGlyphs) {
		if (text == null || text.length() == 0) return 0;
		beginHints();
		g2D.setFont(font);
		float width = getStringWidth(text, runDirection, charSpacing, rotateCJKGlyphs);
		endHints();
		return width;
	}

	public float getWidth(char[] chars, int charN, int nChars, Font font, Boolean runDirection, float charSpacing, boolean rotateCJKGlyphs) {
		if (chars == null || nChars == 0) return 0;
		return getWidth(new String(chars, charN, nChars), font, runDirection, charSpacing, rotateCJKGlyphs);
	}

	public float getWidth(char c, Font font, Boolean runDirection, float charSpacing, boolean rotateCJKGlyphs) {
		return getWidth(new String(new char[] { c }), font, runDirection, charSpacing, rotateCJKGlyphs);
	}
	
	public void draw(String text, float x, float y, Font font, Color colour, boolean underline,
			boolean strikeOut, Boolean direction, float charSpacing, boolean rotateCJKGlyphs) {
		if (text == null || text.length() == 0) return;
		beginHints();
		g2D.setFont(font);
		g2D.setColor(colour);
		
		LineMetrics lineMetrics = null;
		float textWidth = 0;
		if (underline || strikeOut) {
			lineMetrics = font.getLineMetrics(text, g2D.getFontRenderContext());
			textWidth = getStringWidth(text, direction, charSpacing, rotateCJKGlyphs);
		}
		if (underline) {
			drawUnderline(x, y, lineMetrics, textWidth);
		}
		drawString(text, x, y, direction, charSpacing, rotateCJKGlyphs);
		if (strikeOut) {
			drawStrikeout(x, y, lineMetrics, textWidth);
		}
		endHints();
	}

	public void draw(char[] chars, int charN, int nChars, float x, float y, Font font, Color colour, boolean underline,
			boolean strikeOut, Boolean direction, float charSpacing, boolean rotateCJKGlyphs) {
		if (chars == null || nChars == 0) return;
		draw(new String(chars, charN, nChars), x, y, font, colour, underline, strikeOut, direction, charSpacing, rotateCJKGlyphs);
	}
	public void draw(char c, float x, float y, Font font, Color colour, boolean underline, boolean strikeOut,
			Boolean direction, float charSpacing, boolean rotateCJKGlyphs) {
		draw(String.valueOf(c), x, y, font, colour, underline, strikeOut, direction, charSpacing, rotateCJKGlyphs);
	}
		
	////////////////////////////////////////////////////////////////////////	
	private void beginHints() {
		// Hints are saved and replaced only on the outermost call, because drawingLevel counts
		// nested begin/end pairs. Printer graphics are left untouched, but the level is still
		// counted so that it stays balanced.
		if (drawingLevel++ <= 0 && !Environment.isPrinterGraphics(g2D)) {
			savedRenderingHints = g2D.getRenderingHints();
			if (Environment.java2DCanAntiAliasText()) {
				boolean textAntiAliasingSet = false;
				boolean desktopHintsSet = false;
				if (setDesktopHints) {
					// Apply the desktop hints if they exist and note whether they set text anti-aliasing
					Map desktopHints = (Map)Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
					if (desktopHints != null) {
						// Desktop hints go first so that the explicit settings below can add to
						// them. If the desktop map already sets text anti-aliasing, that choice is
						// kept rather than overridden.
						g2D.setRenderingHints(desktopHints);
						desktopHintsSet = true;
						textAntiAliasingSet = desktopHints.containsKey(RenderingHints.KEY_TEXT_ANTIALIASING);
					}
				}
				if (setTextAntiAliasing && !textAntiAliasingSet) {
					// Turn on text anti-aliasing
					g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
					// Also anti-alias shapes unless the desktop hints were applied.
					if (!desktopHintsSet) {
						g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					}
				}
				if (useFractionalMetrics) {
					g2D.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				}
			} else {
				if (setTextAntiAliasing) {
					// For other than Java 2D, anti-alias shapes only (KEY_ANTIALIASING) when text is not bold.
					// This allows bold gray scale text on a color monitor to be legible.
					g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							g2D.getFont().isBold() ? RenderingHints.VALUE_ANTIALIAS_OFF
									: RenderingHints.VALUE_ANTIALIAS_ON);
				}
			}
		}
	}
	private void endHints() {
		// This mirrors beginHints: the saved hints are restored only when the level drops back to
		// zero. Every beginHints must be paired with exactly one endHints, otherwise hints stay
		// applied or are restored too early.
		if (--drawingLevel <= 0 && !Environment.isPrinterGraphics(g2D)) {
			if (savedRenderingHints != null) {
				// Restoring from the saved map undoes the desktop, anti-aliasing and fractional
				// metrics hints together. Clearing the reference afterwards stops a stray extra
				// endHints from restoring stale hints.
				g2D.setRenderingHints(savedRenderingHints);
				savedRenderingHints = null;
			}
		}
	}
	
	////////////////////////////////////////////////////////////////////////	
	
	private float getStringWidth(String text, Boolean runDirection, float charSpacing, boolean rotateCJKGlyphs) {
		// A positive charSpacing is a fixed advance per char, so the width is length times
		// spacing, whatever the glyph widths. For example, 5 chars at 12 gives 60.
		if (charSpacing > 0) {
			return text.length() * charSpacing;
		} else if (rotateCJKGlyphs) {
			return getRotatedStringWidth(text);
		} else {
			// Use bounds width so to get width with fractions.
			// useFractionalMetrics also needs to be set.
			return (float)g2D.getFontMetrics().getStringBounds(text, g2D).getWidth();
		}
	}
	
	private float getRotatedStringWidth(String text) {
		Font font = g2D.getFont();
		FontRenderContext fontRenderContext = g2D.getFontRenderContext();
		float textWidth = 0;
		int nChars = text.length();
		for (int i = 0; i < nChars; i++) {
			textWidth += new CharacterAttribute(text.charAt(i), font, 0, true, fontRenderContext).getAdvance();
		}
		return textWidth;
	}
	
	private float getJustifiedStringWidth(String text, Boolean runDirection, boolean rotateCJKGlyphs, 
			float justificationDeltaPerChar, boolean includeLastCharWhenJustifying) {
		Font font = g2D.getFont();
		FontRenderContext fontRenderContext = g2D.getFontRenderContext();

		// Add the extra space for a justified space 10 times more than a normal space char
		// since the justifiedDeltaChar can be affected by spaces.
		float justificationDeltaPerSpace = 10 * justificationDeltaPerChar;
		float textWidth = 0;
		int nChars = text.length();
		for (int i = 0; i < nChars; i++) {
			int charN = i;
			// RTL text is walked from the end, so the visual order runs left to right. The
			// identity comparison works because runDirection is expected to be the TextAttribute
			// constant itself.
			if (runDirection == TextAttribute.RUN_DIRECTION_RTL) {
				charN = nChars - i - 1;		// offset to next right char going backwards
			}
			char c = text.charAt(charN);
			textWidth += new CharacterAttribute(c, font, 0, rotateCJKGlyphs, fontRenderContext).getAdvance();
			// Without the last char, no delta is added after the final char, so the text ends
			// flush at the justified width. This must match getJustificationScore, which also
			// skips the last char.
			if (includeLastCharWhenJustifying || i < nChars - 1) {
				textWidth += (c == ' ') ? justificationDeltaPerSpace : justificationDeltaPerChar; 
			}
		}
		return textWidth;
	}
	
	/**
	 * Get the justification score for the number of spaces and other chars in this text.
	 * The score is based on scoring each space 10 times more than each other char.
	 * Thus accuracy of justification feeds back into accuracy of line breaks
	 * since line breaks are nearly always at spaces between words.
	 */
	public static int getJustificationScore(String text, boolean includeLastCharWhenJustifying) {
		int nChars = text.length();
		if (!includeLastCharWhenJustifying) {
			// Dropping the last char mirrors the per-char loops, which add no delta after the
			// final char.
			nChars--;
		}
		int nSpaces = 0;
		int nOtherChars = 0;
		for (int i = 0; i < nChars; i++) {
			char c = text.charAt(i);
			if (c == ' ') {
				nSpaces++;
			}
			else {
				nOtherChars++;
			}
		}
		return justificationWeightForSpaces * nSpaces + nOtherChars;
	} 
	// only needs to be applied to spaces but can apply equally to any char
	private final static int justificationWeightForSpaces = 10;
	
	
	private void drawString(String text, float x, float y, Boolean runDirection, float charSpacing, boolean rotateCJKGlyphs) {
		if (charSpacing > 0.0f) {
			drawSpacedChars(text, x, y, runDirection, charSpacing, rotateCJKGlyphs);
		} else if (rotateCJKGlyphs) {
			drawRotatedString(text, x, y);
		} else {
			g2D.drawString(text, x, y);
		}		
	}

	// Draw string character by character positioning each character at spaced interval.
	private void drawSpacedChars(String text, float x, float y, Boolean runDirection, float charSpacing, boolean rotateCJKGlyphs) {
		Font font = g2D.getFont();
		FontRenderContext fontRenderContext = g2D.getFontRenderContext();
		int nChars = text.length();
		for (int i = 0; i < nChars; i++) {
			int charN = i;
			if (runDirection == TextAttribute.RUN_DIRECTION_RTL) {
				charN = nChars - i - 1;		// offset to next right char going backwards
			}
			CharacterAttribute charAttribute = new CharacterAttribute(text.charAt(charN), font, 
					charSpacing, rotateCJKGlyphs, fontRenderContext);
			// Each char is placed at an exact multiple of the spacing. CharacterAttribute centres
			// the glyph inside that cell through advanceOffset.
			charAttribute.draw(g2D, x + i * charSpacing, y);
		}
	}
	
	private void drawRotatedString(String text, float x, float y) {
		Font font = g2D.getFont();
		FontRenderContext fontRenderContext = g2D.getFontRenderContext();
		int nChars = text.length();
		for (int i = 0; i < nChars; i++) {
			CharacterAttribute charAttribute = new CharacterAttribute(text.charAt(i), font, 0f, true, fontRenderContext);
			charAttribute.draw(g2D, x, y);
			// Advancing by each char's own advance keeps rotated CJK glyphs at their rotated
			// spacing.
			x += charAttribute.getAdvance();
		}
	}

	private void drawJustifiedString(String text, float x, float y, Boolean runDirection, boolean rotateCJKGlyphs, 
			float justificationDeltaPerChar, boolean includeLastCharWhenJustifying) {
		Font font = g2D.getFont();
		FontRenderContext fontRenderContext = g2D.getFontRenderContext();
		// Add the extra space for a justified space 10 times more than a normal space char
		// since the justifiedDeltaChar can be affected by spaces.
		float justificationDeltaPerSpace = 10 * justificationDeltaPerChar;
		int nChars = text.length();
		for (int i = 0; i < nChars; i++) {
			int charN = i;
			if (runDirection == TextAttribute.RUN_DIRECTION_RTL) {
				charN = nChars - i - 1;		// offset to next right char going backwards
			}
			char c = text.charAt(charN);
			CharacterAttribute charAttribute = new CharacterAttribute(c, font, 0f, rotateCJKGlyphs, fontRenderContext);
			charAttribute.draw(g2D, x, y);
			x += charAttribute.getAdvance();
			if (includeLastCharWhenJustifying || i < nChars - 1) {
				float delta = (c == ' ') ? justificationDeltaPerSpace : justificationDeltaPerChar; 
				x += delta;
			}
		}
	}

	
	private TextLayout newTextLayout(String text, Boolean runDirection, float charSpacing, boolean rotateCJKGlyphs) {
		AttributedString as = new AttributedString(text);
		as.addAttribute(TextAttribute.FONT, g2D.getFont());
		as.addAttribute(TextAttribute.FOREGROUND, g2D.getColor());
		if (runDirection != null) {
			as.addAttribute(TextAttribute.RUN_DIRECTION, runDirection);	
		}
		// Char replacement attributes are only needed for spacing or rotation. Without them,
		// TextLayout shapes the text normally.
		if (charSpacing > 0.0f || rotateCJKGlyphs) {
			addCharacterAttributes(as, 0, text, g2D.getFont(), charSpacing, rotateCJKGlyphs, g2D.getFontRenderContext());
		}
		return newTextLayout(as);
	}
		
	private TextLayout newTextLayout(AttributedString attributedString) {
		return new TextLayout(attributedString.getIterator(), g2D.getFontRenderContext());
	}

	////////////////////////////////////////////////////////////////////////
	
	
	private void drawUnderline(float x, float y, LineMetrics lineMetrics, float textWidth) {
		float underlineOffset = lineMetrics.getUnderlineOffset();
		float underlineThickness = lineMetrics.getUnderlineThickness();
		// Keep a minimum line thickness relative to the descent
		if (underlineThickness < lineMetrics.getDescent()*0.2f) {
			underlineThickness = lineMetrics.getDescent()*0.2f;
		}
		// The underline is kept at least one thickness below the baseline, so it does not touch
		// the glyph bottoms.
		if (underlineOffset < underlineThickness) {
			underlineOffset = underlineThickness;
		}
		drawLine(x, y + underlineOffset, textWidth, underlineThickness);
	}
	
	private void drawStrikeout(float x, float y, LineMetrics lineMetrics, float textWidth) {
		float strikeOutOffset = lineMetrics.getStrikethroughOffset();
		float strikeOutThickness = lineMetrics.getStrikethroughThickness();
		// Keep a minimum line thickness relative to the descent
		if (strikeOutThickness < lineMetrics.getDescent()*0.2f) {
			strikeOutThickness = lineMetrics.getDescent()*0.2f;
		}
		// The strikethrough offset is normally negative, which places the line above the baseline.
		drawLine(x, y + strikeOutOffset, textWidth, strikeOutThickness);
	}

	private void drawLine(float x, float y, float textWidth, float thickness) {
		Stroke oldStroke = g2D.getStroke();
		// The stroke is saved and restored, so callers' strokes are unaffected.
		g2D.setStroke(new BasicStroke(thickness));
		g2D.draw(new Line2D.Float(x, y, x + textWidth, y));
		g2D.setStroke(oldStroke);
	}

	////////////////////////////////////////////////////////////////////////	
	
	/**
	 * Convert a string containing symbol character values
	 * (to display on screen using a symbol font)
	 * from the base values 0x00 to 0xFF into the corresponding characters
	 * in the Unicode Private Use Area (0xF000 to 0xF0FF), where the font
	 * holds its symbol glyphs, whenever the font cannot display the base value.
	 * 
	 * @param text The text string to be converted.
	 * @param font The font to be later displayed in.
	 */
	static public String checkForSymbols(String text, Font font) {
		// Check if font can display this text string
		int nChars = text.length();
		if (nChars == 0) return text;
		boolean symbolFound = false;
		// Check if any char can only be displayed as a symbol glyph
		for (int i = 0; i < nChars; i++) {
			char c = text.charAt(i);
			// Only chars in 0x00-0xFF that the font cannot show, but whose shifted value it can
			// show, are mapped. The first pass avoids building a new string when nothing changes.
			if (!font.canDisplay(c) && c <= 0x00FF && font.canDisplay((char)(c + symbolPrivateUseArea))) {
				symbolFound = true;
			}
		}

		if (!symbolFound) {
			return text;
		}
		
		// At least one symbol character encountered
		// so recreate string with symbol characters replaced (biasing positions to the Private Use Area)
		StringBuffer b = new StringBuffer(nChars);
		for (int i = 0; i < nChars; i++) {
			char c = text.charAt(i);
			if (!font.canDisplay(c) && c <= 0x00FF && font.canDisplay((char)(c + symbolPrivateUseArea))) {
				// Bias the character value of symbols to the Private Use Area
				b.append((char)(c + symbolPrivateUseArea));
			}
			else {
				b.append(c);
			}
		}
		// The mapping is one char for one, so offsets into the text stay valid.
		assert(text.length() == b.length());
		return b.toString();
	}

	public static String checkForSymbols(char[] chars, int charN, int nChars, Font font) {
		if (chars == null || nChars == 0) return "";
		return checkForSymbols(new String(chars, charN, nChars), font);
	}

	
	/**
	 * Start of the Private Use Area block holding the symbol glyphs of a symbol font.
	 */
	private final static int symbolPrivateUseArea = 0xF000;
	
	////////////////////////////////////////////////////////////////////////	
	
	static private boolean isRotatable(char c) {
		// Half-width letters and the listed bracket and sign chars keep their upright orientation.
		return StringUtil.isCJK(c) && !isJapaneseHalfWidthLetter(c) && !isFixedCJK(c);
	}

	static private boolean isJapaneseHalfWidthLetter(char c) {
		return 0xFF61 <= c && c <= 0xFF9F;
	}	

	static private boolean isFixedCJK(char c) {
		return  (0x3008 <= c && c <= 0x3011 ||		//  CJK angle, corner and lenticular brackets

				0x3013 <= c && c <= 0x301C ||		//  geta mark, CJK brackets, wave dash
				c == 0xFF08 ||						//   (
				c == 0xFF09 ||						//   )
				c == 0xFF1D ||						//   =
				c == 0xFF3B ||						//   [
				c == 0xFF3D ||						//   ]
				c == 0xFF3F ||						//   _
				0xFF5B <= c && c <= 0xFF5D ||		//   { | }
				c == 0xFFE3);						//   fullwidth macron
	}

	static private boolean isJapaneseSmallLetter(char c) {
		return (c == 0x3041 ||		// Small CJK A
				c == 0x3043 ||		// Small CJK I
				c == 0x3045 ||		// Small CJK U
				c == 0x3047 ||		// Small CJK E
				c == 0x3049 ||		// Small CJK O
				c == 0x3063 ||		// Small CJK TSU
				c == 0x3083 ||		// Small CJK YA
				c == 0x3085 ||		// Small CJK YU
				c == 0x3087 ||		// Small CJK YO
				c == 0x308E ||		// Small CJK WA
				c == 0x30A1 ||		// Small CJK A
				c == 0x30A3 ||		// Small CJK I
				c == 0x30A5 ||		// Small CJK U
				c == 0x30A7 ||		// Small CJK E
				c == 0x30A9 ||		// Small CJK O
				c == 0x30C3 ||		// Small CJK TSU
				c == 0x30E3 ||		// Small CJK YA
				c == 0x30E5 ||		// Small CJK YU
				c == 0x30E7 ||		// Small CJK YO
				c == 0x30EE ||		// Small CJK WA
				c == 0x30F5 ||		// Small CJK KA
				c == 0x30F6 ||		// Small CJK KE
				0xFF67 <= c && c <= 0xFF6F);	// Small CJK half width
	}	

	static private boolean isJapaneseCommaOrPeriod(char c) {
		return (c == 0x3001 ||		//  CJK Comma
				c == 0xFF0C ||		//  Fullwidth comma
				c == 0xFF64 ||		//  halfwidth comma
				c == 0x3002 ||		//  CJK Period
				c == 0xFF0E ||		//  Fullwidth period
				c == 0xFF61);		//  halfwidth period
	}

	static private boolean isJapaneseDoublePrimeQuotationMark(char c) {
		return c == 0x301E;			//  CJK double prime quotation mark
	}

	static private boolean isJapaneseDash(char c) {
		return (c == 0x3030 ||		//  wavy dash
				c == 0x30FC ||		//  CJK prolonged sound mark
				c == 0xFF5E);		//  fullwidth tilde
	}	

	////////////////////////////////////////////////////////////////////////	

	/**
	 * Graphic replacement for a single character, drawn with optional spacing and CJK rotation.
	 */
	static public class CharacterAttribute extends GraphicAttribute {
		private char c;
		private String character;
		private Font font;
		private boolean rotateGlyph;
		private float glyphWidth;
		private float glyphHeight;
		private float ascent;
		private float descent;
		private float leading;
		private float advance;
		private float advanceOffset;
		
		public CharacterAttribute(char c_, Font font_, float charSpacing, boolean rotateCJKGlyphs, FontRenderContext fontRenderContext) {
			super(GraphicAttribute.ROMAN_BASELINE);
			c = c_;
			character = new String(new char[] { c });
			font = font_;
			
			rotateGlyph = rotateCJKGlyphs && isRotatable(c);
			LineMetrics lineMetrics = font.getLineMetrics(character, fontRenderContext);
			ascent = lineMetrics.getAscent();
			descent = lineMetrics.getDescent();
			leading = lineMetrics.getLeading();

			// A negative char spacing is a multiplier of the natural advance
			float advanceMultiplier = 1.0f;
			// A negative spacing such as -1.5 means 1.5 times the natural advance. It is cleared
			// to zero so that the natural advance is computed first.
			if (charSpacing < 0) {
				advanceMultiplier = -charSpacing;
				charSpacing = 0;
			}
			advance = charSpacing;

			// Rotated glyphs swap their axes: the ascent serves as the width, and the horizontal
			// bounds width as the height. Dashes are excluded because they are flipped, not
			// rotated.
			if (rotateGlyph && !isJapaneseDash(c)) {
				// ascent and descent are calculated for normal horizontal layout.
				// For rotated layout typically ascent just represents the character width (em height).
				// Apply appropriate corrections to give correct baseline-to-baseline spacing.
				glyphWidth = ascent;
				glyphHeight = (float)font.getStringBounds(character, fontRenderContext).getWidth();
				
				if (isJapaneseSmallLetter(c)) {
					glyphWidth *= .75f;
				}
				if (advance == 0) {
					// Adding the descent gives baseline-to-baseline spacing between rotated chars.
					advance = glyphWidth + descent;
				}
			} else {
				glyphWidth = (float)font.getStringBounds(character, fontRenderContext).getWidth();
				glyphHeight = ascent + descent;
				if (advance == 0) {
					advance = glyphWidth;
				}
			}
			advance *= advanceMultiplier;
			if (charSpacing > 0 || advanceMultiplier != 1.0f) {
				// The offset centres the glyph in a widened or scaled cell. For example, an
				// advance of 12 with a glyph width of 8 gives an offset of 2.
				advanceOffset = (advance - glyphWidth) / 2f;
			}		
		}
	
		////////////////////////////////////////////////////////////////
	
		public void draw(Graphics2D g2D, float x, float y) {
			g2D.setFont(font);
			x += advanceOffset;
			
			// The transform is saved and restored, so each char's rotation or flip does not affect
			// the next char.
			AffineTransform savedTransform = g2D.getTransform();
			if (rotateGlyph) {
				if (isJapaneseDash(c)) {
					// CJK dash glyphs are flipped about the x axis instead of rotated
					g2D.translate(x, y-ascent+descent);
					// After the translate, the origin already sits at the glyph position, so
					// drawing happens at 0,0 under the flip.
					x = y = 0;
					g2D.scale(1.0f, -1.0f);
				} else {
					x += glyphWidth;
					y += descent;
					float lineHeight = ascent + descent;
					y -= (lineHeight - glyphHeight) / 2f;

					if (isJapaneseSmallLetter(c)) {
						// Small CJK characters should be positioned lower (for rotated layout)
						// to align with a baseline below that of normal characters.
						y -= glyphWidth * .2f;
					} else if (isJapaneseCommaOrPeriod(c)) {
						// Similarly for comma and period.
						x -= glyphWidth * .7f;
						y -= glyphWidth * .5f;
					} else if (isJapaneseDoublePrimeQuotationMark(c)) {
						// Similarly for the prime double quotation mark.
						x += glyphWidth * .7f;
						y -= glyphWidth * .5f;
					}
					// Rotating by -90 degrees about the adjusted point turns the glyph upright for
					// vertical text.
					g2D.rotate(-Math.PI/2.0f, x, y);
				}
			}
			g2D.drawString(character, x, y);
			g2D.setTransform(savedTransform);
		}
	
		public float getAdvance() {
			return advance;
		}

		public float getAscent() {
			return ascent;
		}

		public float getDescent() {
			return descent;
		}

		public float getLeading() {
			return leading;
		}
	}
	
	////////////////////////////////////////////////////////////////////////

	static public void addCharacterAttributes(AttributedString as, int asCharOffset, String text, Font font, 
			float charSpacing, boolean rotateCJKGlyphs, FontRenderContext fontRenderContext) {
		int nChars = text.length();
		for (int i = 0; i < nChars; i++) {
			addCharacterAttribute(as, asCharOffset + i, text.charAt(i), font, charSpacing, rotateCJKGlyphs, fontRenderContext);
		}
	}

	static public void addCharacterAttributes(AttributedString as, String text, int charN, int nChars, Font font, 
			float charSpacing, boolean rotateCJKGlyphs, FontRenderContext fontRenderContext) {
		for (int i = charN; i < charN + nChars; i++) {
			addCharacterAttribute(as, i, text.charAt(i), font, charSpacing, rotateCJKGlyphs, fontRenderContext);
		}
	}

	static public void addCharacterAttribute(AttributedString as, int charN, char c, Font font, 
			                                 float charSpacing, boolean rotateCJKGlyphs, FontRenderContext fontRenderContext) {
		// A replacement is added only when needed. Characters that are not rotatable keep normal
		// shaping.
		if (charSpacing != 0 || rotateCJKGlyphs && isRotatable(c)) {
			CharacterAttribute charAttribute = new CharacterAttribute(c, font, charSpacing, rotateCJKGlyphs, fontRenderContext);
			// Each replacement covers exactly one char, [charN, charN+1).
			as.addAttribute(TextAttribute.CHAR_REPLACEMENT, charAttribute, charN, charN+1);
		}		
	}

	public float getHeight(Font font) {
		FontMetrics metrics = g2D.getFontMetrics(font);
		return metrics.getHeight();
	}

}
