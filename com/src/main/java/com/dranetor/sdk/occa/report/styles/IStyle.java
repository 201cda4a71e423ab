package com.dranetor.sdk.occa.report.styles;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * Every attribute is a boxed value, so null means "not set" and is distinct from false or zero;
 * Style writes only non-null attributes to XML.
 */
public interface IStyle extends IClone
{
  /**
   * copies this object.
   * 
   * @param deepCopy clones members if true
   */
  public IStyle clone( boolean deepCopy );

  /**
   * gets the name of the style.
   * 
   * @return name of the style.
   */
  public String getStyleID();
  
  /**
   * sets the name of the style.
   * 
   * @param newStyleID the new name of the style.
   */
  public void setStyleID( String newStyleID );

  /**
   * is text in this style to be underlined.
   * 
   * @param newUnderlined new setting
   */
  public void setUnderlined( Boolean newUnderlined );
  
  /**
   * is text in this style underlined.
   * 
   * @return if text in this style underlined
   */
  public Boolean getUnderlined();
  
  /**
   * is text in this style to be bolded.
   * 
   * @param newBolded new setting
   */
  public void setBolded( Boolean newBolded );
  
  /**
   * is text in this style bolded.
   * 
   * @return if text in this style bolded
   */
  public Boolean getBolded();
  
  /**
   * is text in this style to be italicized.
   * 
   * @param newItalicized new setting
   */
  public void setItalicized( Boolean newItalicized );
  
  /**
   * is text in this style italicized.
   * 
   * @return if text in this style italicized
   */
  public Boolean getItalicized();
  
  /**
   * set name of font face
   * 
   * @param newFontFace the new name of the font face
   */
  public void setFontFace( String newFontFace );
  
  /**
   * get name of font face for this style
   * 
   * @return name of font face for this style
   */
  public String getFontFace();

  /**
   * set size of font in points
   * 
   * @param newFontSizeInPoints font size in points
   */
  public void setFontSize( Integer newFontSizeInPoints );
  
  /**
   * get font size in points for this style
   * 
   * @return font size in points for this style
   */
  public Integer getFontSize();
  
  /**
   * set font color for this style
   * 
   * @param newFontColor
   */
  public void setFontColor( String newFontColor );
  
  /**
   * get font color for this style
   * 
   * @return font color for this style
   */
  public String getFontColor();
  
  /**
   * set background color for this style
   * 
   * @param newBackgroundColor
   */
  public void setBackgroundColor( String newBackgroundColor );
  
  /**
   * get background color for this style
   *  
   * @return background color for this style
   */
  public String getBackgroundColor();
}
