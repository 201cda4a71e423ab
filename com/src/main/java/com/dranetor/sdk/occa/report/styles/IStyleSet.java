package com.dranetor.sdk.occa.report.styles;

import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A named group of styles; lookup by ID returns the first style whose ID matches.
 */
public interface IStyleSet extends IClone
{
  /**
   * The returned set holds its own style list; the deep flag controls whether styles are cloned or
   * shared.
   */
  public IStyleSet clone( boolean deepClone );

  /**
   * The returned list is real - you can modify the object tree through it.
   * 
   * @return a list of styles
   */
  public ClonableList<IStyle> getStyles();

  /**
   * Gets a style using it's style ID
   * 
   * @param styleID ID to lookup
   * @return an IStyle if available, null if it can't be found
   */
  public IStyle getStyle( String styleID );

  /**
   * Description of set
   */
  public String getDescription();

  /**
   * Description of set
   */
  public void setDescription( String newDescription );
  
}
