package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;

import java.awt.Color;
import java.io.IOException;
import java.util.Comparator;

/**
 * The ColourValue class is for holding RGB colours (for each of the RGB
 * components: red, green and blue).  It wraps a <code>java.awt.Color</code>.
 */


public class ColourValue extends CrystalValue implements Comparable
{
	/**
	 * The <b>noGDIColour</b> is a value whose value is not a particular color.
	 * It is not a valid COLORREF (the GDI colour type).  This member is defined
	 * as constant and can thus be used in case statements.
	 *
	 * <p>Note that the <code>noGDIColour</code> value is not the same as the
	 * <code>null</code> <code>ColourValue</code>.
	 */
	public static final int noGDIColour = -1;


	/* The GDI colour values: */
	public static final int gdiBlack = 0x00000000;
	/**
	 * COLORREF constants keep red in the low byte. This is why gdiRed is 0x0000FF while rgbRed is
	 * 0xFF0000.
	 */
	public static final int gdiMaroon = 0x00000080;
	public static final int gdiGreen = 0x00008000;
	public static final int gdiOlive = 0x00008080;
	public static final int gdiNavy = 0x00800000;
	public static final int gdiPurple = 0x00800080;
	public static final int gdiTeal = 0x00808000;
	public static final int gdiGray = 0x00808080;
	public static final int gdiSilver = 0x00C0C0C0;
	public static final int gdiRed = 0x000000FF;
	public static final int gdiLime = 0x0000FF00;
	public static final int gdiYellow = 0x0000FFFF;
	public static final int gdiBlue = 0x00FF0000;
	public static final int gdiFuchsia = 0x00FF00FF;
	public static final int gdiAqua = 0x00FFFF00;
	public static final int gdiWhite = 0x00FFFFFF;


	/**
	 * The no-colour <b>ColourValue</b>, which is <code>null</code>.
	 */
	public static final ColourValue noColour = null;


	// ***** ----- Colour definitions ----- *****

	public static final int rgbBlack = 0x000000;
	/**
	 * These are plain 0xRRGGBB values, with red in the high byte.
	 */
	public static final int rgbMaroon = 0x800000;
	public static final int rgbGreen = 0x008000;
	public static final int rgbOlive = 0x808000;
	public static final int rgbNavy = 0x000080;
	public static final int rgbPurple = 0x800080;
	public static final int rgbTeal = 0x008080;
	public static final int rgbGray = 0x808080;
	public static final int rgbSilver = 0xC0C0C0;
	public static final int rgbRed = 0xFF0000;
	public static final int rgbLime = 0x00FF00;
	public static final int rgbYellow = 0xFFFF00;
	public static final int rgbBlue = 0x0000FF;
	public static final int rgbFuchsia = 0xFF00FF;
	public static final int rgbAqua = 0x00FFFF;
	public static final int rgbWhite = 0xFFFFFF;

	/**
	 * These instances are created once and shared by getColourValueFromRGB. Each uses an opaque
	 * Color built from its rgb constant.
	 */
	public static final ColourValue black = new ColourValue(new Color(rgbBlack));
	public static final ColourValue maroon = new ColourValue(new Color(rgbMaroon));
	public static final ColourValue green = new ColourValue(new Color(rgbGreen));
	public static final ColourValue olive = new ColourValue(new Color(rgbOlive));
	public static final ColourValue navy = new ColourValue(new Color(rgbNavy));
	public static final ColourValue purple = new ColourValue(new Color(rgbPurple));
	public static final ColourValue teal = new ColourValue(new Color(rgbTeal));
	public static final ColourValue gray = new ColourValue(new Color(rgbGray));
	public static final ColourValue silver = new ColourValue(new Color(rgbSilver));
	public static final ColourValue red = new ColourValue(new Color(rgbRed));
	public static final ColourValue lime = new ColourValue(new Color(rgbLime));
	public static final ColourValue yellow = new ColourValue(new Color(rgbYellow));
	public static final ColourValue blue = new ColourValue(new Color(rgbBlue));
	public static final ColourValue fuchsia = new ColourValue(new Color(rgbFuchsia));
	public static final ColourValue aqua = new ColourValue(new Color(rgbAqua));
	public static final ColourValue white = new ColourValue(new Color(rgbWhite));


	// ***** ----- Local Data ----- *****
	private final Color value;


	// ***** ----- Constructors / Destructor ----- *****
	
	/**
	 * Constructs a <code>ColourValue</code> from a <code>java.awt.Color</code>.
	 * 
	 * <p>This constructor is private - to create an instance of a 
	 * <code>ColourValue</code>, the static methods such as <code>fromRGB</code>
	 * or <code>fromColor</code> should be used.
	 * 
	 * @param colour
	 *            The colour to init the <code>ColourValue</code> from.
	 * 
	 * @throws NullPointerException
	 *             if colour is null.
	 */
	private ColourValue(Color colour)
	{
		// Null is rejected here because the "no colour" state is the null reference itself
		// (noColour), never an instance.
		if (colour == null)
			throw new NullPointerException("The colour value cannot be null.");

		this.value = colour;
	}



	// Value persistence methods:

	/**
	 * Not supported.
	 */
	public void store(ValueType valueType, ExtendedDataOutput raos) throws IOException
	{
		throw new java.lang.UnsupportedOperationException();
	}


	/**
	 * Not supported.
	 */
	public void storeToArchive(ValueType valueType, IOutputArchive archive) throws ArchiveException
	{
		throw new java.lang.UnsupportedOperationException();
	}


	/**
	 * Not supported.
	 */
	public int getEncodedSizeForArchive(ValueType valueType)
	{
		throw new java.lang.UnsupportedOperationException();
	}


	/**
	 * Not supported.
	 */
	public int getEncodedSize(ValueType valueType)
	{
		throw new java.lang.UnsupportedOperationException();
	}


	// ***** ----- Value access ----- *****

	/**
	 * Constructs a <code>ColourValue</code> from the specified 
	 * <code>java.awt.Color</code>.  If the color is <code>null</code>, a
	 * <code>null</code> <code>ColourValue</code> is returned.
	 * 
	 * @param colour
     *            the colour to convert into a << ColourValue >>.
	 * 
	 * @return The << ColourValue >> corresponding to the specified
	 *          <code>Color</code>.
	 */
	public static ColourValue fromColor(Color colour)
	{
		if (colour == null)
			return noColour;

		// A standard colour returns the shared constant even when the given Color has a different
		// alpha, so that alpha is lost. Other colours keep the given Color object as it is.
		ColourValue c = getColourValueFromRGB(colour.getRGB());
		if (c != null)
			return c;

		return new ColourValue(colour);
	}

	/**
	 * Returns a << ColourValue >> constructed from the red, green and blue
	 * components.
	 * 
	 * @param red
     *            the red component of the colour.
	 * @param green
     *            the green component of the colour.
	 * @param blue
     *            the blue component of the colour.
	 * 
	 * @return The << ColourValue >> corresponding to the specified colour
	 *          components.
	 */
	public static ColourValue fromRGB(int red, int green, int blue)
	{
		// Each component is masked to one byte before packing. This makes out-of-range inputs wrap
		// rather than spill into a neighbouring channel; for example red=300 packs as 0x2C.
		return fromRGB(((red&0xFF) << 16) + ((green&0xFF) << 8) + (blue&0xFF));
	}


	/**
	 * Returns a << ColourValue >> constructed from the RGB value.
	 * 
	 * @param rgb the RGB colour value.
	 * 
	 * @return The << ColourValue >> for the specified RGB value.
	 */
	public static ColourValue fromRGB(int rgb)
	{
		ColourValue c = getColourValueFromRGB(rgb);
		if (c != null)
			return c;

		return new ColourValue(new Color(rgb));
	}


	/**
	 * Returns a << ColourValue >> constructed from the COLORREF value.  If the
	 * COLORREF is <b>noGDIColour</b>, returns a null << ColourValue >>.
	 *
	 * @param colorRef The COLORREF colour value.
	 *
	 * @return The << ColourValue >> corresponding to the specified COLORREF.
	 */
	public static ColourValue fromColorRef(int colorRef)
	{
		// noGDIColour yields null, not black. Every other value goes through fromRGB and so gets
		// the standard-colour sharing.
		if (colorRef == ColourValue.noGDIColour)
			return noColour;

		return fromRGB(getRGBFromColorRef(colorRef));
	}


	/**
	 * Gets the <code>Color</code> object of this <code>ColourValue</code>.
	 * 
	 * @return Returns the underlying Color object.
	 */
	public Color getColor()
	{ return value; }

	/**
	 * Gets the <code>Color</code> object from this << ColourValue >>,
	 * or null if the << ColourValue >> is null.
	 * 
	 * @param colourValue the colour value to convert to a <code>Color</code>
	 * 
	 * @return the underlying <code>Color</code> object.
	 */
	public static Color getColor(ColourValue colourValue)
	{
		if (colourValue == null)
			return null;
		else
			return colourValue.value;
	}

	/**
	 * Gets the << ColourValue >> as an RGB value.
	 * 
	 * @return The RGB value for this << ColourValue >>.
	 */
	public int getRGB()
	{
		// The alpha byte that Color.getRGB puts in bits 24-31 is stripped, so opaque white gives
		// 0xFFFFFF rather than -1.
		return this.value.getRGB() & 0xFFFFFF;
	}

	/**
	 * Gets the << ColourValue >> red component.
	 * 
	 * @return The red component for this << ColourValue >>.
	 */
	public int getRed()
	{
		return this.value.getRed();
	}

	/**
	 * Gets the << ColourValue >> green component.
	 * 
	 * @return The green component for this << ColourValue >>.
	 */
	public int getGreen()
	{
		return this.value.getGreen();
	}

	/**
	 * Gets the << ColourValue >> blue component.
	 * 
	 * @return The blue component for this << ColourValue >>.
	 */
	public int getBlue()
	{
		return this.value.getBlue();
	}

	/**
	 * Gets the COLORREF corresponding to this << ColourValue >>.
	 * 
	 * @return The COLORREF of this << ColourValue >>.
	 */
	public int getColorRef()
	{
		return getColorRefFromColor(this.value);
	}

	/**
	 * Gets the COLORREF corresponding to the specified << ColourValue >>, or
	 * <b>noGDIColour</b> if it is null.
	 * 
	 * @param colourValue the << ColourValue >> to get the COLORREF from.
	 * 
	 * @return The COLORREF corresponding to the specified << ColourValue >>.
	 */
	public static int getColorRef(ColourValue colourValue)
	{
		if (colourValue == null)
			return ColourValue.noGDIColour;

		return getColorRefFromColor(colourValue.value);
	}


	/**
	 * Returns the <code>Color</code> for the specified red, green and blue
	 * components.
	 * 
	 * @param red
     *            the red component of the colour.
	 * @param green
     *            the green component of the colour.
	 * @param blue
     *            the blue component of the colour.
	 * 
	 * @return The color.
	 */
	public static Color getColorFromRGB(int red, int green, int blue)
	{
		return getColorFromRGB((((red&0xFF) << 16) + ((green&0xFF) << 8) + (blue&0xFF)));
	}

	/**
	 * Returns the <code>Color</code> for the specified RGB colour.
	 * 
	 * @param rgb
     *            the RGB value
	 * 
	 * @return The color.
	 */
	public static Color getColorFromRGB(int rgb)
	{
		ColourValue c = getColourValueFromRGB(rgb);
		if (c != null)
			return c.value;

		return new Color(rgb);
	}


	/** 
	 * A helper method that returns the << ColourValue >> corresponding to the 
	 * standard colour-values, if valid, or null otherwise.
	 */ 
	private static ColourValue getColourValueFromRGB(int rgb)
	{
		// This returns one of the shared static instances for the sixteen named colours, so equal
		// standard colours share a single object. Any other value returns null and the caller
		// builds a new instance.
		switch(rgb & 0xFFFFFF)
		{
			// Only the low 24 bits are tested, so the alpha byte of a Color or ARGB value is
			// ignored. 0xFF000080 and 0x00000080 both map to navy.
			case 0x000000:
				return black;
			case 0x000080:
				return navy;
			case 0x0000FF:
				return blue;
			case 0x008000:
				return green;
			case 0x008080:
				return teal;
			case 0x00FF00:
				return lime;
			case 0x00FFFF:
				return aqua;
			case 0x800000:
				return maroon;
			case 0x800080:
				return purple;
			case 0x808000:
				return olive;
			case 0x808080:
				return gray;
			case 0xC0C0C0:
				return silver;
			case 0xFF0000:
				return red;
			case 0xFF00FF:
				return fuchsia;
			case 0xFFFF00:
				return yellow;
			case 0xFFFFFF:
				return white;
		}

		return null;
	}


	// ***** ----- Additional COLORREF methods (don't require << ColourValue >> s) ----- *****

	/**
	 * Returns the <code>Color</code> for the COLORREF value, or null if the
	 * COLORREF is <b>noGDIColour</b>.
	 *
	 * @param colorRef The COLORREF value corresponding to the colour to return.
	 *
	 * @return A <code>Color</code> corresponding to the specified COLORREF value.
	 */
	public static Color getColorFromColorRef(int colorRef)
	{
		if (colorRef == ColourValue.noGDIColour)
			return null;

		return getColorFromRGB(getRGBFromColorRef(colorRef));
	}


	/**
	 * Gets the RGB value from a COLORREF.  The COLORREF must be a valid colour value.
	 *
	 * @param colorRef The COLORREF to get the RGB value from.
	 *
	 * @return The RGB value corresponding to the specified COLORREF.
	 */
	public static int getRGBFromColorRef(int colorRef)
	{
		// The value -1 is rejected because it is the no-colour marker and not a colour. Any other
		// value is accepted, and its high byte is ignored.
		if (colorRef == ColourValue.noGDIColour)
			throw new IllegalArgumentException("The COLORREF cannot be 'noGDIColour'.");

		/* Note:  the red and blue fields of the colour ref are swapped. */
		int rgb = ((colorRef & 0x000000FF) << 16) |
			(colorRef & 0x0000FF00) |
			((colorRef & 0x00FF0000) >> 16);

		return rgb;
	}


	/**
	 * Gets the COLORREF value from a <code>Color</code>.
	 *
	 * @param colour The <code>Color</code> to get the COLORREF value from.
	 *
	 * @return The COLORREF corresponding to the specified <code>Color</code>,
	 *         or <b>noGDIColour</b> if it is null.
	 */
	public static int getColorRefFromColor(Color colour)
	{
		if (colour == null)
			return ColourValue.noGDIColour;

		return getColorRefFromRGB(colour.getRGB());
	}


	/**
	 * Gets the COLORREF value from the specified red, green and blue
	 * components.
	 *
	 * @return The COLORREF corresponding to the specified components.
	 */
	public static int getColorRefFromRGB(int red, int green, int blue)
	{
		// Each component is masked to 8 bits, so 256 wraps to 0 and -1 becomes 255. The result
		// always fits in 24 bits, so it can never equal noGDIColour (-1).
		return (red&0xFF) + ((green&0xFF) << 8) + ((blue&0xFF) << 16);
	}


	/**
	 * Gets the COLORREF value from a RGB value.
	 *
	 * @return The COLORREF corresponding to the specified RGB value.
	 */
	public static int getColorRefFromRGB(int rgb)
	{
		// Each RGB byte is split out and the bytes are reassembled in COLORREF order. For example
		// 0xFF8000 (orange) becomes 0x0080FF.
		return getColorRefFromRGB((rgb&0xFF0000) >> 16, (rgb&0x00FF00) >> 8, (rgb&0x0000FF));
	}


	// ***** ----- Value handling ----- *****

	/**
	 * Returns the Value's type.
	 * 
	 * @return The << ColourValue >> type.
	 */
	public ValueType getValueType() { return ValueType.unknown; }


	/**
	 * Determines whether this << ColourValue >> is equal to the specified
	 * object.
	 * 
	 * @param object
     *            The object to test the equality to.
	 * @param isCaseSensitive
     *            Ignored.
	 * 
	 * @return <code>true</code> if the specified object is equal to this
	 *         object; <code>false</code> otherwise.
	 */
	public boolean equals(Object object, boolean isCaseSensitive)
	{
		// Equality is delegated to Color.equals, which also compares alpha. So two values with the
		// same getRGB() result may still be unequal.
		return object != null && this.getClass() == object.getClass() &&
			this.value.equals(((ColourValue)object).value);
	}


	/**
	 * Compares this << ColourValue >> to the specified << ColourValue >>.
	 * 
	 * @param object
     *            The Object to be compared.
	 * 
	 * @return The collating order.
	 */
	public int compareTo(Object object)
	{
		// The full ARGB ints are compared, so colours with the same RGB but a different alpha
		// order apart. A null or non-ColourValue argument throws.
		return compare(this.value.getRGB(), ((ColourValue)object).value.getRGB());
	}


	/**
	 * Compares this << ColourValue >> to the specified << ColourValue >>.
	 * 
	 * @param object
     *            The Object to be compared.
	 * @param comparator
     *            Ignored.
	 * 
	 * @return The collating order.
	 */
	public int compareTo(Object object, Comparator comparator)
	{
		return compareTo(object);
	}

	/**
	 * Returns a hashcode for this << ColourValue >>.
	 * 
	 * @param isCaseSensitive
     *            Ignored.
	 * 
	 * @return A hash code value for this object.
	 */
	public int hashCode(boolean isCaseSensitive)
	{
		return this.value.hashCode();
	}

	/**
	 * Returns a string representation of this <code>ColourValue</code> object.
	 * 
	 * @return A string representation of this <code>ColourValue</code> object.
	 */
	public String toString()
	{
		StringBuilder s = new StringBuilder("c(");
		// Only the low 24 bits are matched, so names ignore alpha. Non-standard colours fall back
		// to Color.toString.
		switch(this.value.getRGB() & 0xFFFFFF)
		{
		case 0x000000:
			s.append("black");
			break;
		case 0x000080:
			s.append("navy");
			break;
		case 0x0000FF:
			s.append("blue");
			break;
		case 0x008000:
			s.append("green");
			break;
		case 0x008080:
			s.append("teal");
			break;
		case 0x00FF00:
			s.append("lime");
			break;
		case 0x00FFFF:
			s.append("aqua");
			break;
		case 0x800000:
			s.append("maroon");
			break;
		case 0x800080:
			s.append("purple");
			break;
		case 0x808000:
			s.append("olive");
			break;
		case 0x808080:
			s.append("gray");
			break;
		case 0xC0C0C0:
			s.append("silver");
			break;
		case 0xFF0000:
			s.append("red");
			break;
		case 0xFF00FF:
			s.append("fuchsia");
			break;
		case 0xFFFF00:
			s.append("yellow");
			break;
		case 0xFFFFFF:
			s.append("white");
			break;
		// The default branch covers every non-standard colour and appends the wrapped Color's own
		// string form.
		default:
			s.append(this.value);
			break;
		}
		s.append(")");

		return s.toString();
	}
}
