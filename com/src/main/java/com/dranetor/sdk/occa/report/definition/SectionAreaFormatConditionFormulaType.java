/*
 * Fourteen shared instances, one per integer code from 0 to 13, name the section-area formatting
 * properties that a condition formula can be attached to. from_int turns a code into its instance
 * and from_string turns a name into its instance. toString and value give back the name and the
 * code, so an instance survives a round trip through either form. The constructor is private, and
 * the lookups return the static instances rather than new ones.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Instances serve as the keys under which SectionAreaFormatConditionFormulas stores, reads and
 * removes formulas.
 */
public final class SectionAreaFormatConditionFormulaType extends ConditionFormulaType
{
   /**
    * These codes are the case labels of both from_int and toString, and each has a matching name
    * in from_string, so a new code needs an entry in all three places plus its own static
    * instance.
    */
   static public final int _enableSuppress = 0;
   static public final int _enablePrintAtBottomOfPage = 1;
   static public final int _enableNewPageAfter = 2;
   static public final int _enableNewPageBefore = 3;
   static public final int _enableKeepTogether = 4;
   static public final int _enableSuppressIfBlank = 5;
   static public final int _enableResetPageNumberAfter = 6;
   static public final int _enableUnderlaySection = 7;
   static public final int _backgroundColor = 8;
   static public final int _enableHideForDrillDown = 9;
   static public final int _groupNumberPerPage = 10;
   static public final int _recordNumberPerPage = 11;
   static public final int _enableClampPageFooter = 12;
   static public final int _cssClass = 13;
   /**
    * Each static instance is built once when the class loads and holds the code of the same name;
    * the int constants are compile-time constants, so they are set before these fields are
    * created.
    */
   static public final SectionAreaFormatConditionFormulaType enableSuppress = new SectionAreaFormatConditionFormulaType(_enableSuppress);
   static public final SectionAreaFormatConditionFormulaType enablePrintAtBottomOfPage = new SectionAreaFormatConditionFormulaType(_enablePrintAtBottomOfPage);
   static public final SectionAreaFormatConditionFormulaType enableNewPageAfter = new SectionAreaFormatConditionFormulaType(_enableNewPageAfter);
   static public final SectionAreaFormatConditionFormulaType enableNewPageBefore = new SectionAreaFormatConditionFormulaType(_enableNewPageBefore);
   static public final SectionAreaFormatConditionFormulaType enableKeepTogether = new SectionAreaFormatConditionFormulaType(_enableKeepTogether);
   static public final SectionAreaFormatConditionFormulaType enableSuppressIfBlank = new SectionAreaFormatConditionFormulaType(_enableSuppressIfBlank);
   static public final SectionAreaFormatConditionFormulaType enableResetPageNumberAfter = new SectionAreaFormatConditionFormulaType(_enableResetPageNumberAfter);
   static public final SectionAreaFormatConditionFormulaType enableUnderlaySection = new SectionAreaFormatConditionFormulaType(_enableUnderlaySection);
   static public final SectionAreaFormatConditionFormulaType backgroundColor = new SectionAreaFormatConditionFormulaType(_backgroundColor);
   static public final SectionAreaFormatConditionFormulaType enableHideForDrillDown = new SectionAreaFormatConditionFormulaType(_enableHideForDrillDown);
   static public final SectionAreaFormatConditionFormulaType groupNumberPerPage = new SectionAreaFormatConditionFormulaType(_groupNumberPerPage);
   static public final SectionAreaFormatConditionFormulaType recordNumberPerPage = new SectionAreaFormatConditionFormulaType(_recordNumberPerPage);
   static public final SectionAreaFormatConditionFormulaType enableClampPageFooter = new SectionAreaFormatConditionFormulaType(_enableClampPageFooter);
   static public final SectionAreaFormatConditionFormulaType cssClass = new SectionAreaFormatConditionFormulaType(_cssClass);
   /**
    * The code held by this instance; the constructor always replaces the initial 0 with its
    * argument.
    */
   private int _value = 0;

   /**
    * Only the static fields above call this constructor, so the lookups hand out shared objects
    * rather than new ones.
    */
   private SectionAreaFormatConditionFormulaType( int __value )
   {
      _value = __value;
   }

   /**
    * Maps a code to its shared instance through the switch; for example 12 returns
    * enableClampPageFooter, while 14 or -1 matches no case and falls through to the
    * ReportSDKIndexOutOfBoundsException.
    */
   static public final SectionAreaFormatConditionFormulaType from_int( int __value )
   {
      switch ( __value )
      {
         case _enableSuppress:
         {
            return enableSuppress;
         }
         case _enablePrintAtBottomOfPage:
         {
            return enablePrintAtBottomOfPage;
         }
         case _enableNewPageAfter:
         {
            return enableNewPageAfter;
         }
         case _enableNewPageBefore:
         {
            return enableNewPageBefore;
         }
         case _enableKeepTogether:
         {
            return enableKeepTogether;
         }
         case _enableSuppressIfBlank:
         {
            return enableSuppressIfBlank;
         }
         case _enableResetPageNumberAfter:
         {
            return enableResetPageNumberAfter;
         }
         case _enableUnderlaySection:
         {
            return enableUnderlaySection;
         }
         case _backgroundColor:
         {
            return backgroundColor;
         }
         case _enableHideForDrillDown:
         {
            return enableHideForDrillDown;
         }
         case _groupNumberPerPage:
         {
            return groupNumberPerPage;
         }
         case _recordNumberPerPage:
         {
            return recordNumberPerPage;
         }
         // Case order does not matter in a switch, so code 13 appearing before 12 changes nothing.
         case _cssClass:
         {
            return cssClass;
         }
         case _enableClampPageFooter:
         {
            return enableClampPageFooter;
         }
      }
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002295");
   }

   /**
    * Tests each name in turn with the exact, case-sensitive String.equals, so "cssclass" matches
    * nothing and throws, and a null argument throws NullPointerException at the first equals call.
    */
   static public final SectionAreaFormatConditionFormulaType from_string( String __value )
   {
      if ( __value.equals( "EnableSuppress" ) )
         return enableSuppress;
      if ( __value.equals( "EnablePrintAtBottomOfPage" ) )
         return enablePrintAtBottomOfPage;
      if ( __value.equals( "EnableNewPageAfter" ) )
         return enableNewPageAfter;
      if ( __value.equals( "EnableNewPageBefore" ) )
         return enableNewPageBefore;
      if ( __value.equals( "EnableKeepTogether" ) )
         return enableKeepTogether;
      if ( __value.equals( "EnableSuppressIfBlank" ) )
         return enableSuppressIfBlank;
      if ( __value.equals( "EnableResetPageNumberAfter" ) )
         return enableResetPageNumberAfter;
      if ( __value.equals( "EnableUnderlaySection" ) )
         return enableUnderlaySection;
      if ( __value.equals( "BackgroundColor" ) )
         return backgroundColor;
      if ( __value.equals( "EnableHideForDrillDown" ) )
         return enableHideForDrillDown;
      if ( __value.equals( "GroupNumberPerPage" ) )
        return groupNumberPerPage;
      if ( __value.equals( "RecordNumberPerPage" ) )
          return recordNumberPerPage;
      if ( __value.equals( "EnableClampPageFooter" ) )
          return enableClampPageFooter;
      if ( __value.equals( "CssClass" ) )
         return cssClass; 
      throw new ReportSDKIllegalArgumentException("CRSDK00002296");
   }

   /**
    * Returns the name that from_string accepts for this code, so from_string(x.toString()) returns
    * x; the trailing null is reached only for a code outside 0 to 13, which none of the static
    * instances holds.
    */
   public String toString() 
   {
      switch (_value)
      {
         case _enableSuppress:
            return "EnableSuppress";
         case _enablePrintAtBottomOfPage:
            return "EnablePrintAtBottomOfPage";
         case _enableNewPageAfter:
            return "EnableNewPageAfter";
         case _enableNewPageBefore:
            return "EnableNewPageBefore";
         case _enableKeepTogether:
            return "EnableKeepTogether";
         case _enableSuppressIfBlank:
            return "EnableSuppressIfBlank";
         case _enableResetPageNumberAfter:
            return "EnableResetPageNumberAfter";
         case _enableUnderlaySection:
            return "EnableUnderlaySection";
         case _backgroundColor:
            return "BackgroundColor";
         case _enableHideForDrillDown:
            return "EnableHideForDrillDown";
         case _groupNumberPerPage:
           // These three cases build a new String that equals the literal but is a different
           // object, so callers must compare the result with equals rather than ==.
           return new String("GroupNumberPerPage");
         case _recordNumberPerPage:
           return new String("RecordNumberPerPage");
         case _enableClampPageFooter:
            return new String("EnableClampPageFooter");
         case _cssClass:
            return "CssClass";
      }
      return null;
   }

   /**
    * The inverse of from_int: from_int(x.value()) returns x.
    */
   public int value()
   {
      return _value;
   }
}
