package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/* Represents a barcode type, as listed in the report designer UI. */
public interface IBarcodeEntry extends IClone
{
	/* Gets the user-friendly name of this barcode entry. */
	public String getName();

	/* Gets the name of the font used to display this barcode. */
	public String getFontName();

	/* Gets the size of the font used to display this barcode. */
	public float getFontSize();

	/* Gets the name of the vendor of this barcode font. */
	public String getVendorName();

	/* Gets the name of the vendor's web site. */
	public String getVendorWebsite();

	/* Gets sample input text. */
	public String getSampleInput();

	/* Gets sample output.*/
	public String getSampleOutput();

	/* Gets function text that is used to render sample output. */
	public String getFunctionText();

	/* Sets the user-friendly name of this barcode entry. */
	public void setName(String s);

	/* Sets the name of the font used to display this barcode. */
	public void setFontName(String s);

	/* Sets the size of the font used to display this barcode. */
	public void setFontSize(float value);

	/* Sets the name of the vendor of this barcode font. */
	public void setVendorName(String s);

	/* Sets the name of the vendor's web site. */
	public void setVendorWebsite(String s);

	/* Sets  sample input text. */
	public void setSampleInput(String s);

	/* Sets sample output.*/
	public void setSampleOutput(String s);

	/* Sets  function text that is used to render sample output. */
	public void setFunctionText(String s);	
}
