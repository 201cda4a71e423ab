/*
 * Names the five comparisons an ILOVNode can carry as its filter.
 */
package com.torvevia.lov;

public enum  FilterType
{
  EQUAL_TO,
  
  BIGGER_THAN,
  
  LESS_THAN,
  
  BIGGER_AND_EQUAL_TO,
  LESS_AND_EQUAL_TO;
  
  private FilterType() {}
}
