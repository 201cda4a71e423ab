package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

/**
 * This is a set of helper functions for font based conversions.
 *
 *
 */
class FontHelper
{
   /**
    * Converts a Java font object to an SCR Font object.
    *
    * @param javaFont A Java font object.
    * @return A report designer component SCR font type.
    *
    */
   public static IFont convertJavaFontToSCRFont(java.awt.Font javaFont)
   {
      if (javaFont == null)
      {
         return null;
      }

      com.dranetor.sdk.occa.report.definition.IFont scrFont = new com.dranetor.sdk.occa.report.definition.Font();
      java.util.Map map = javaFont.getAttributes();
      // The weight must equal WEIGHT_BOLD exactly; other heavy weights are left as normal. setBold
      // already raises the weight to 700, so the following setWeight(700) only sets it again.
      java.lang.Float weight = (java.lang.Float)map.get(java.awt.font.TextAttribute.WEIGHT);
      //set Bold.
      if (weight != null &&  weight.equals( java.awt.font.TextAttribute.WEIGHT_BOLD ))
      {
         scrFont.setBold(true);
         scrFont.setWeight(700);
      }
      //set Italic
      java.lang.Float italic = (java.lang.Float)map.get(java.awt.font.TextAttribute.POSTURE);
      // Only exactly POSTURE_OBLIQUE counts as italic; other posture values are ignored.
      if (italic != null && italic.equals( java.awt.font.TextAttribute.POSTURE_OBLIQUE))
      {
         scrFont.setItalic(true);
      }

      java.lang.Integer underline = (java.lang.Integer)map.get(java.awt.font.TextAttribute.UNDERLINE);
      if (underline != null && underline.equals( java.awt.font.TextAttribute.UNDERLINE_ON ))
      {
         scrFont.setUnderline(true);
      }

      java.lang.Boolean strike = (java.lang.Boolean)map.get(java.awt.font.TextAttribute.STRIKETHROUGH);
      if ( strike != null && strike.equals( java.awt.font.TextAttribute.STRIKETHROUGH_ON ))
      {
         scrFont.setStrikethrough(true);
      }

      java.lang.Float size = (java.lang.Float)map.get(java.awt.font.TextAttribute.SIZE);
      // Missing size or family attributes leave the defaults, 10 points and "Times New Roman".
      if (size != null)
         scrFont.setSize(size.floatValue());

      java.lang.String name = (java.lang.String)map.get(java.awt.font.TextAttribute.FAMILY);
      if (name != null)
         scrFont.setName(name);

      return scrFont;
   }


   /**
    * Converts from an SCR Font type to a Java Font type.
    *
    * @param scrFont A report designer component SCR font type.
    * @return A Java font object.
    * @exception ReportSDKException if there is no Graphics Enviroment.
    *
    */
   public static java.awt.Font convertSCRFontToJavaFont(com.dranetor.sdk.occa.report.definition.IFont scrFont) throws com.dranetor.sdk.occa.report.lib.ReportSDKException
   {
      if (scrFont == null)
      {
         return null;
      }

      java.util.Map< java.awt.font.TextAttribute, Object>
         map = new java.util.HashMap<java.awt.font.TextAttribute, Object>();

      // Only bold is passed on, not the numeric weight, so a weight such as 600 becomes a plain
      // weight in the Java font.
      if (scrFont.getBold())
            map.put(java.awt.font.TextAttribute.WEIGHT, java.awt.font.TextAttribute.WEIGHT_BOLD);
      if (scrFont.getItalic())
          map.put(java.awt.font.TextAttribute.POSTURE, java.awt.font.TextAttribute.POSTURE_OBLIQUE);
      if (scrFont.getUnderline())
          map.put(java.awt.font.TextAttribute.UNDERLINE, java.awt.font.TextAttribute.UNDERLINE_ON);
      if ( scrFont.getStrikethrough())
          map.put(java.awt.font.TextAttribute.STRIKETHROUGH, java.awt.font.TextAttribute.STRIKETHROUGH_ON);

      map.put(java.awt.font.TextAttribute.SIZE, new java.lang.Float(scrFont.getSize()));
      map.put(java.awt.font.TextAttribute.FAMILY, scrFont.getName());

      java.awt.Font javaFont = null;
      try
      {
         javaFont = new java.awt.Font(map);
      }
      catch(Throwable e) // we must catch unchecked exception here.
      {
         String errorKey = "Error_NoGraphicsEnvironment";
         ReportSDKException.throwReportSDKException("CRSDK00000724",
                                                    -2147215360,
                                                    com.dranetor.client.helper.SDKResourceManager.getString(errorKey,  Locale.getDefault()),
                                                    e);
      }

      // This is reached only on success, because the catch branch rethrows through the helper.
      return javaFont;
   }
}
