package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.application.CrossTabObjectController;
import com.dranetor.sdk.occa.report.application.IReportClientDocument;
import com.dranetor.sdk.occa.report.application.ISubreportClientDocument;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * 
 * This object is reponsible for internally translating the 
 * strings of a report into a specified locale. 
 * The object is able to translate ISubreportObjects 
 * 
 */
public class ReportTranslator
{
   /**
    * 
    * Object holding translations. 
    */
   final TranslationTable table;
   
   /**
    * 
    * The default locale to use when no translation
    * for requested locale available. 
    */
   final Locale defaultLocale;
   
   /**
    * The ReportDocument we are translating. 
    */
   final IReportClientDocument reportDoc;
   
   /**
    * 
    * The name of the subreport if this translator is translating a subreport. 
    * Null if it's not a subreport
    */ 
   String subreportName = null;
   
   /**
    * 
    * Constructs a ReportTranslator for the given ClientDocument.
    * @param reportDoc the ClientDocument to be translated.
    * @param table the translation table to use to translate the document. 
    * @param defaultLocale the default locale to use if no suitable translation found in a specific case.  
    */
   public ReportTranslator(IReportClientDocument reportDoc, 
            TranslationTable table,
            Locale defaultLocale)
   {
      this.reportDoc = reportDoc;
      this.table = table; 
      this.defaultLocale = defaultLocale; 
   }
   
   private ReportTranslator(IReportClientDocument reportDoc, 
            TranslationTable table,
            String subreportName, 
            Locale defaultLocale)
   {
      this.reportDoc = reportDoc;
      this.table = table;
      this.defaultLocale = defaultLocale; 
      this.subreportName = subreportName; 
   }
   
   /**
    * 
    * Translates a document to the specified locale. 
    * 
    * @param locale the locale to translate the document to.  
    * @throws ReportSDKException if the document cannot be translated.
    */
   public void translate(Locale locale ) throws ReportSDKException
   {
      // The whole-document walk starts with a generic controller. Crosstabs and translatable
      // parents below get their own controllers in translate(Object, ...).
      MultiController controller = new MultiController.GenericController(reportDoc); 
      translate(reportDoc, locale, controller );
   }
   
   /**
    * 
    * Gets fallback translations for an object recursively. 
    * If the object has translatable children, then we
    * will also get fallback translations for those objects.
    * 
    * @param obj the object to get fallback translations for. 
    * @param locale the locale to get the translations in. 
    * @param controller the controller used to apply the modifications.
    * @throws ReportSDKException if any error occurs during the translation.  
    */
   private void translate( Object obj, Locale locale, MultiController controller) throws ReportSDKException
   {
      // The object's own strings are handled first. The branches below then decide how its
      // children are reached, so an object can be both translated and descended into.
      if ( obj instanceof ITranslatable )
         controllerTranslate( (ITranslatable) obj, locale, controller ); 

      // Subreports are only followed when the document is a ReportClientDocument. Otherwise a
      // subreport object falls through to the branches below.
      if ( obj instanceof ISubreportObject && reportDoc instanceof ReportClientDocument )
         translateSubreport( locale, (ReportClientDocument) reportDoc, (ISubreportObject)obj );
         
      else if ( obj instanceof ICrossTabObject  )
         translateChildren( obj, locale, new MultiController.CrosstabChildController( reportDoc, (ICrossTabObject)obj)); 
      
      else if ( obj instanceof ITranslatableParent && obj instanceof ITranslatable)
      {
         // The children are translated on a deep clone. The single modify call below then applies
         // the parent together with all of its translated children at once.
         ITranslatable clonedObj = (ITranslatable) ((ITranslatable)obj).clone( true );
         translateChildren( clonedObj, locale, new MultiController.ClonedParentController()); 
         controller.modify((ITranslatable)obj, clonedObj);
      }
      else 
         translateChildren( obj, locale, controller ); 
   }
   
   /**
    * 
    * Translates the children of given object. 
    */ 
   private void translateChildren(Object obj, Locale locale, MultiController controller) throws ReportSDKException
   {
      for ( Object child : TranslationReportWalker.getChilden( reportDoc, obj ) )
         translate( child, locale, controller );

   }
   
   /**
    * 
    * Translates the subreport. 
    */
   private void translateSubreport(Locale locale, ReportClientDocument rptDoc, ISubreportObject subObj) throws ReportSDKException
   {
      String name = subObj.getSubreportName(); 
      ISubreportClientDocument subClientDoc = rptDoc.getSubreportController().getSubreport( name );
      // The subreport translator shares the table and default locale but carries the subreport
      // name. Its translation keys are then computed with that name instead of null.
      ReportTranslator subTranslator = new ReportTranslator( subClientDoc, table, name, defaultLocale );
      subTranslator.translate( locale );
   }
   
   /**
    * 
    * Translates the object.
    */
   private void controllerTranslate(ITranslatable translatable, Locale locale, MultiController controller ) throws ReportSDKException
   {

      List ids = TranslationReportWalker.getValidTranslatableStringIds( reportDoc, translatable );
      
      // Crosstab header formulas should be modified using controllers.
      List headerFormulaIds = extractCrosstabHeaderFormulas( ids ); 
      // extractCrosstabHeaderFormulas has already removed these ids from ids, so the general pass
      // below never touches header formulas.
      if ( !headerFormulaIds.isEmpty() )
      {
         // Each pass uses its own clone, so header formula changes and other string changes are
         // applied through different controllers.
         ITranslatable tempClonedObject = (ITranslatable) translatable.clone( true );
         if ( translateIds(tempClonedObject, headerFormulaIds, locale ) )
            modifyCrosstabHeaderFormulas( translatable, tempClonedObject, headerFormulaIds );
      }
      
      // This is empty when every id was a header formula id, and then no general modify is issued.
      if ( !ids.isEmpty() )
      {
         ITranslatable tempClonedObject = (ITranslatable) translatable.clone( true );
         if ( translateIds(tempClonedObject, ids, locale ) )
            controller.modify( translatable, tempClonedObject ); 
      }

   }
   
   /**
    * 
    * Removes the crosstab header formula ids from the given id list
    * and returns them. 
    */
   private List extractCrosstabHeaderFormulas( List ids )
   {
      List headerFormulaIds = new ArrayList(); 
      for ( ListIterator iter = ids.listIterator(); iter.hasNext(); )
      {
         TranslatableStringId curID = (TranslatableStringId) iter.next(); 
         if ( "HeaderFormula".equals(  curID.getBaseId()))
         {
            headerFormulaIds.add(curID); 
            // This removes the id from the caller's list, so the list returned by
            // getValidTranslatableStringIds has to be modifiable.
            iter.remove(); 
         }
      }
      
      return headerFormulaIds; 
   }
   
   /**
    * 
    * Modifies any header formulas for calculated members.
    * 
    * @param obj original object.
    * @param changedObj object that has changed. 
    */
   private void modifyCrosstabHeaderFormulas( ITranslatable obj, ITranslatable changedObj, List headerFormulaIds ) throws ReportSDKException
   {
      // Both casts assume that an object yielding HeaderFormula ids wraps a CrossTabObject. Any
      // other type throws ClassCastException here.
      CrossTabObject xtabObject = (CrossTabObject) obj.getTranslatableObject(); 
      CrossTabObject changedXtabObject = (CrossTabObject) changedObj.getTranslatableObject();
      CrossTabCalculatedMembers changedMembers = changedXtabObject.getCrossTabDefinition().getCalculatedMembers(); 
      
      // modify the header formulas using crosstab object controller.
      CrossTabObjectController controller = reportDoc.getReportDefController().getReportObjectController().getCrossTabObjectController(); 
      for ( Iterator iter = headerFormulaIds.iterator(); iter.hasNext(); )
      {
         TranslatableStringId tmpTID = (TranslatableStringId) iter.next();
         // The first index is the calculated member position. The same index selects the
         // translated member and addresses the member to replace in the original.
         int index = tmpTID.getIndices()[0]; 
         controller.modifyCalculatedMember( xtabObject, changedMembers.get(index) , index );  
      }
   }
   
   /**
    * 
    * Given an object and a list of ids, we look in the resource table for the corresponding
    * translations. If anyone of the translations are found, we set the string to that translation. 
    *  
    * @param translatable the object we are going to modify. 
    * @param ids a list of TranslatableStringIds. 
    * @param locale the locale to get the translations for. 
    * @return true if any string was changed.
    */
   private boolean translateIds(ITranslatable translatable, List ids, Locale locale) throws ReportSDKException
   {
   
      boolean changed = false; 
      
      for ( Iterator iter = ids.iterator(); iter.hasNext(); )
      {
         TranslatableStringId tmpTID = (TranslatableStringId) iter.next();
         String fallback = getFallback(translatable, tmpTID, locale ); 
         
         // check if we have a suitable fallback
         if ( fallback != null )
         {
            // check if it has changed from current value, if it does, set it as new
            String curText = translatable.getTranslatableString(tmpTID);  
            // Equal text is not counted as a change, so an object whose strings already match the
            // translation triggers no modify call.
            if ( !fallback.equals( curText ) )
            {
               translatable.setTranslatableString( tmpTID, fallback );
               changed = true; 
            }
         }
      }
      
      return changed; 
   }

   
   
   /**
    * Gets a fallback string from the TranslationTable.
    * Returns null if no translation found.
    * 
    * @param translatable the translatable this string belongs to.
    * @param tID the translatable string to find.
    * @param locale preferred locale used in the lookup. 
    */
   private String getFallback(ITranslatable translatable, TranslatableStringId tID, Locale locale )
   {
      // subreportName is null for the main report, so the same object yields different keys in a
      // subreport.
      TranslationKey key = TranslationKeyCalculator.calcTranslationKey(translatable, tID, subreportName);
      String ret = table.getValue(locale, key);
      // Locales are compared by identity here. An equal but distinct default Locale object only
      // repeats the same lookup.
      if (ret == null && defaultLocale != locale) // try to get default value
         ret = table.getValue(defaultLocale, key);
      return ret;
   }
}
