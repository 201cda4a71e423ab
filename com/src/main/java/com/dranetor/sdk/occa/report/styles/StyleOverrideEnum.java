/*
 * Lists the formatting settings an override may cover: each IStyle setting except the style ID.
 */
package com.dranetor.sdk.occa.report.styles;

public enum StyleOverrideEnum
{
  Underline,
  Bold,
  Italicized,
  FontFace,
  FontSize,
  FontColor,
  BackgroundColor
}
