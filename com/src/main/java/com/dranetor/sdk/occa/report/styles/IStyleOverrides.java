package com.dranetor.sdk.occa.report.styles;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.EnumSet;

/**
 * Lists allowed out-of-style formatting overrides
 */
public interface IStyleOverrides extends IClone
{

  /**
   * Copy this tree and its subtree into a new tree.
   * 
   * @param deepCopy Do a deep copy.
   */
  public IStyleOverrides clone( boolean deepCopy );

  /**
   * Overrides listed here are formatting settings allowed to differ from the style; an empty set
   * allows none.
   */
  public EnumSet<StyleOverrideEnum> getOverrides();
  
  public void setOverrides( EnumSet<StyleOverrideEnum> overrides );
}
