/*
 * Holds the formatting of a report section: nine boolean flags, a background colour kept as an
 * int, a CSS class name, a paper orientation and an optional set of condition formulas keyed by
 * SectionAreaFormatConditionFormulaType. copyTo and clone push these values into another
 * ISectionFormat through its setters, and hasContent compares them field by field. saveContents
 * writes each value as an XML element, and readElement and createMember read them back by the same
 * element names. getConditionFormulas creates the formulas lazily, while
 * internalGetConditionFormulas reads the field without creating anything.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.ColorConverter;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.document.PaperOrientation;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.awt.Color;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class SectionFormat
  implements ISectionFormat, IClone, IXMLSerializable,IXMLSerializationOptions
{
   /**
    * A new SectionFormat starts with every flag false except KeepTogether, which is true;
    * readElement only assigns fields whose elements appear, so missing elements leave these
    * defaults in place.
    */
   private boolean m_EnableSuppress = false;
   private boolean m_EnablePrintAtBottomOfPage = false;
   private boolean m_EnableNewPageAfter = false;
   private boolean m_EnableNewPageBefore = false;
   private boolean m_EnableKeepTogether = true;
   private boolean m_EnableSuppressIfBlank = false;
   private boolean m_EnableResetPageNumberAfter = false;
   private boolean m_EnableUnderlaySection = false;

   private String m_CssClass = null;
   /**
    * Kept in the int form that ColorConverter turns into a java.awt.Color and back; copyTo,
    * hasContent and saveContents use the int directly, with no conversion.
    */
   private int m_BackgroundColor = -1;
   /**
    * Stays null until getConditionFormulas creates an empty set, setConditionFormulas assigns one,
    * or createMember builds one while reading XML.
    */
   private SectionAreaFormatConditionFormulas m_ConditionFormulas = null;
   private PaperOrientation m_PageOrientation = PaperOrientation.useDefault;
   private boolean m_EnableRelativePositions = false;
   /**
    * Shared by readElement and saveContents so that the element written and the element read
    * cannot drift apart.
    */
   private static final String tagEnableRelativePositions  = "EnableRelativePositions";

   /**
    * With a SectionFormat source, the source copies its state into this new object with the deep
    * flag set, so condition formulas are copied rather than shared.
    */
   public SectionFormat( ISectionFormat srcSectionFormat )
   {
      srcSectionFormat.copyTo( this, true );
   }

   public SectionFormat()
   {
   }
 
   /**
    * Starts from a default SectionFormat and lets copyTo overwrite every field; bDeep decides
    * whether the formulas are shared or copied.
    */
   public Object clone( boolean bDeep )
   {
      ISectionFormat copySectionFormat = new SectionFormat();
      copyTo( copySectionFormat, bDeep );
      return copySectionFormat;
   }
 
   /**
    * Rejects a null or non-ISectionFormat destination, then sets each scalar through the
    * destination's setters; the colour goes through setBackgroundColorValue, so the raw int is
    * copied without a Color round trip.
    */
   public void copyTo( Object destObject, boolean bDeep )
   {
      if ( destObject == null )
      {
         throw new ReportSDKNullPointerException("CRSDK00001413");
      }
      if ( !(destObject instanceof ISectionFormat) )
      {
         throw new ReportSDKClassCastException("CRSDK00002297");
      }

      ISectionFormat destSectionFormat = (ISectionFormat)destObject;
      
      destSectionFormat.setEnableSuppress( m_EnableSuppress );
      destSectionFormat.setEnablePrintAtBottomOfPage( this.m_EnablePrintAtBottomOfPage );
      destSectionFormat.setEnableNewPageAfter( this.m_EnableNewPageAfter );
      destSectionFormat.setEnableNewPageBefore( this.m_EnableNewPageBefore );
      destSectionFormat.setEnableKeepTogether( this.m_EnableKeepTogether );
      destSectionFormat.setEnableSuppressIfBlank( this.m_EnableSuppressIfBlank );
      destSectionFormat.setEnableResetPageNumberAfter( this.m_EnableResetPageNumberAfter );
      destSectionFormat.setEnableUnderlaySection( this.m_EnableUnderlaySection );
      destSectionFormat.setEnableRelativePositions( this.m_EnableRelativePositions );
      destSectionFormat.setBackgroundColorValue( this.m_BackgroundColor );
      destSectionFormat.setPageOrientation( this.m_PageOrientation );
      destSectionFormat.setCssClass( this.m_CssClass );

      // A null set or a shallow copy hands over the same reference, so both objects then share one
      // formulas object, and on a SectionFormat destination a null here clears its set.
      if ( this.m_ConditionFormulas == null || !bDeep )
      {
         destSectionFormat.setConditionFormulas( this.m_ConditionFormulas );
      }
      else
      {
         // The destination's getConditionFormulas call can first create an empty set there, as it
         // does on a SectionFormat; if CloneUtil.canCopyTo allows, the formulas are copied into
         // that object in place, otherwise a deep clone replaces it.
         if ( CloneUtil.canCopyTo( this.m_ConditionFormulas, destSectionFormat.getConditionFormulas() ) )
         {
            this.m_ConditionFormulas.copyTo( destSectionFormat.getConditionFormulas(), bDeep );
         }
         else
         {
            destSectionFormat.setConditionFormulas( (SectionAreaFormatConditionFormulas)this.m_ConditionFormulas.clone( bDeep ) );
         }
      }
   }

   /**
    * Only a ConditionFormulas element builds a child object, made by ClassFactory from its
    * attributes and cast to SectionAreaFormatConditionFormulas, so an object of another class
    * there throws ClassCastException; every other name returns null, and its value arrives through
    * readElement instead.
    */
   public Object createMember( String eleName, Attributes attrs, XMLSerializationContext pContext, Map objState, boolean[] aClassLoaded )
   {
      Object newObj = null;
      if ( eleName.equals( "ConditionFormulas" ))
      {
         newObj = ClassFactory.createObject( attrs, pContext, aClassLoaded );
         if ( newObj != null )
         {
            m_ConditionFormulas = (SectionAreaFormatConditionFormulas)newObj;
         }
      }

      return newObj;
   }

   /**
    * Does nothing, since every value is stored as soon as readElement or createMember receives it.
    */
   public void endElement( String eleName, Map objState ) 
   {
   }

   /**
    * Converts the stored int on every call; setBackgroundColor performs the reverse conversion.
    */
   public Color getBackgroundColor()
   {
      return ColorConverter.convertRgbaValueToAwtColor( m_BackgroundColor );
   }
   
   /** 
    * @deprecated This method should never and no longer need be used.  Use getBackgroundColor instead     
    */
   public int getBackgroundColorValue()
   {
      return m_BackgroundColor;
   }

   /**
    * Never returns null: a missing set is replaced by an empty one that stays on this object, so
    * even a read through this getter changes state.
    */
   public SectionAreaFormatConditionFormulas getConditionFormulas()
   {
      if ( m_ConditionFormulas == null )
      {
         m_ConditionFormulas = new SectionAreaFormatConditionFormulas();
      }
      return m_ConditionFormulas;
   }

   public String getCssClass()
   {
      return m_CssClass;
   }

   public boolean getEnableKeepTogether()
   {
      return m_EnableKeepTogether;
   }

   public boolean getEnableNewPageAfter()
   {
      return m_EnableNewPageAfter;
   }

   public boolean getEnableNewPageBefore()
   {
      return m_EnableNewPageBefore;
   }

   public boolean getEnablePrintAtBottomOfPage()
   {
      return m_EnablePrintAtBottomOfPage;
   }

   public boolean getEnableResetPageNumberAfter()
   {
      return m_EnableResetPageNumberAfter;
   }

   public boolean getEnableSuppress()
   {
      return m_EnableSuppress;
   }

   public boolean getEnableSuppressIfBlank()
   {
      return m_EnableSuppressIfBlank;
   }

   public boolean getEnableUnderlaySection()
   {
      return m_EnableUnderlaySection;
   }

   public PaperOrientation getPageOrientation()
   {
      return m_PageOrientation;
   }

   public boolean getEnableRelativePositions()
   {
      return m_EnableRelativePositions;
   }


   /**
    * Returns true only when the argument is an ISectionFormat whose every field matches this one:
    * the nine flags and the colour int by value, the CSS class through CloneUtil.equalStrings, the
    * formulas through CloneUtil.hasContent, and the orientation by reference. A null argument or
    * another type returns false, and the first mismatch ends the check.
    */
   public boolean hasContent( Object srcSectionFormat )
   {
      if ( srcSectionFormat == null )
      {
         return false;
      }
      if ( !(srcSectionFormat instanceof ISectionFormat) )
      {
         return false;
      }
      ISectionFormat checkSectionFormat = (ISectionFormat)srcSectionFormat;
      if ( m_EnableSuppress != checkSectionFormat.getEnableSuppress() )
      {
         return false;
      }
      if ( m_EnablePrintAtBottomOfPage != checkSectionFormat.getEnablePrintAtBottomOfPage() )
      {
         return false;
      }
      if ( m_EnableNewPageAfter != checkSectionFormat.getEnableNewPageAfter() )
      {
         return false;
      }
      if ( m_EnableNewPageBefore != checkSectionFormat.getEnableNewPageBefore() )
      {
         return false;
      }
      if ( m_EnableKeepTogether != checkSectionFormat.getEnableKeepTogether() )
      {
         return false;
      }
      if ( m_EnableSuppressIfBlank != checkSectionFormat.getEnableSuppressIfBlank() )
      {
         return false;
      }
      if ( m_EnableResetPageNumberAfter != checkSectionFormat.getEnableResetPageNumberAfter() )
      {
         return false;
      }
      if ( m_EnableUnderlaySection != checkSectionFormat.getEnableUnderlaySection() )
      {
         return false;
      }
      if ( m_EnableRelativePositions != checkSectionFormat.getEnableRelativePositions() )
      {
         return false;
      }
      if ( m_BackgroundColor != checkSectionFormat.getBackgroundColorValue() )
      {
         return false;
      }
      if ( !CloneUtil.equalStrings( m_CssClass, checkSectionFormat.getCssClass() ) )
      {
         return false;
      }      	
      SectionAreaFormatConditionFormulas checkCondFormulas = null;
      // read the field directly so the other object's formulas are not created lazily
      if ( checkSectionFormat instanceof SectionFormat )
      {
      	checkCondFormulas = ((SectionFormat)checkSectionFormat).internalGetConditionFormulas();
      }
      else
      {
      	// Other ISectionFormat implementations expose only the public getter, which can create the
      	// formulas on that object.
      	checkCondFormulas = checkSectionFormat.getConditionFormulas();
      }
      if ( !CloneUtil.hasContent( m_ConditionFormulas, checkCondFormulas ) )
      {
         return false;
      }
      // Compared with !=, so two orientations match only when they are the same object.
      if ( m_PageOrientation != checkSectionFormat.getPageOrientation() )
      {
         return false;
      }
      return true;
   }

   /**
    * Package-private so that hasContent can read another SectionFormat's formulas, which may be
    * null, without triggering lazy creation.
    */
   SectionAreaFormatConditionFormulas internalGetConditionFormulas()
   {
      return m_ConditionFormulas;
   }

   /**
    * Dispatches on the element name and assigns the one field it names, ignoring unknown names;
    * these names must match those saveContents writes, and the ConditionFormulas element is
    * handled by createMember instead.
    */
   public void readElement( String eleName, String sVal, Attributes attrs, Map objState ) 
   {
      if ( eleName.equals( "Suppress" ))
      {
         m_EnableSuppress = XMLConverter.getBooleanValue(sVal);
      }
      else if ( eleName.equals( "PrintAtBottomOfPage" ))
      {
         m_EnablePrintAtBottomOfPage = XMLConverter.getBooleanValue( sVal );
      }
      else if ( eleName.equals( "NewPageAfter" ))
      {
         m_EnableNewPageAfter = XMLConverter.getBooleanValue( sVal );
      }
      else if ( eleName.equals( "NewPageBefore" ))
      {
         m_EnableNewPageBefore = XMLConverter.getBooleanValue( sVal );
      }
      else if ( eleName.equals( "KeepTogether" ))
      {
         m_EnableKeepTogether = XMLConverter.getBooleanValue( sVal );
      }
      else if ( eleName.equals( "SuppressIfBlank" ))
      {
         m_EnableSuppressIfBlank = XMLConverter.getBooleanValue( sVal );
      }
      else if ( eleName.equals( "ResetPageNumberAfter" ))
      {
         m_EnableResetPageNumberAfter = XMLConverter.getBooleanValue( sVal );
      }
      else if ( eleName.equals( "UnderlaySection" ))
      {
         m_EnableUnderlaySection = XMLConverter.getBooleanValue( sVal );
      }
      else if ( eleName.equals( tagEnableRelativePositions ))
      {
         m_EnableRelativePositions = XMLConverter.getBooleanValue( sVal );
      }
      else if ( eleName.equals( "PageOrientation" ))
      {
         // Parses the text that saveContents writes with PaperOrientation.toString.
         m_PageOrientation = PaperOrientation.from_string( sVal );
      }
      else if ( eleName.equals( "CssClass" ))
      {
         m_CssClass = sVal;
      }
      else if ( eleName.equals( "BackColor" ))
      {
         // Reads back the raw int written by saveContents, restoring the colour without going
         // through Color.
         m_BackgroundColor = XMLConverter.getInt( sVal );
      }
   }

   /**
    * Writes under a fixed element name with header attributes derived from the class name, then
    * writes the shared element body.
    */
   public void save(XMLWriter pWriter, XMLSerializationContext pContext) throws IOException
   {
      String name = XMLConverter.getXMLFromClassName( this.getClass().getName() );
      Properties props = XMLSerializationHelper.getHeaderAttributes( name );
      pWriter.writeStartElement("PriteRio.SectionFormat", props );
      saveContents( pWriter, pContext );
      pWriter.writeEndElement("PriteRio.SectionFormat" );
   }

   /**
    * Writes the same body under an element name the caller chooses.
    */
   public void save(XMLWriter pWriter, String tagToUse, XMLSerializationContext pContext) throws IOException
   {
      pWriter.writeStartObjectElement( tagToUse, "2", this, pContext );
      saveContents( pWriter, pContext );
      pWriter.writeEndElement( tagToUse );
   }

   /**
    * Writes one element per value; readElement matches elements by name alone, so it does not
    * depend on this order.
    */
   public void saveContents(XMLWriter pWriter, XMLSerializationContext pContext) throws IOException
   {
      pWriter.writeTextElement("CssClass", this.getCssClass(), null);
      pWriter.writeIntElement( "BackColor", m_BackgroundColor, null );
      pWriter.writeBooleanElement( "Suppress", m_EnableSuppress, null );
      pWriter.writeBooleanElement( "NewPageAfter", m_EnableNewPageAfter, null );
      pWriter.writeBooleanElement( "NewPageBefore", m_EnableNewPageBefore, null );
      pWriter.writeBooleanElement( "KeepTogether", m_EnableKeepTogether, null );
      pWriter.writeBooleanElement( "PrintAtBottomOfPage", m_EnablePrintAtBottomOfPage, null );
      pWriter.writeBooleanElement( "ResetPageNumberAfter", m_EnableResetPageNumberAfter, null );
      pWriter.writeBooleanElement( "SuppressIfBlank", m_EnableSuppressIfBlank, null );
      pWriter.writeBooleanElement( "UnderlaySection", m_EnableUnderlaySection, null );
      pWriter.writeBooleanElement( tagEnableRelativePositions, m_EnableRelativePositions, null );
      // The formulas are written only when present and non-empty; an empty set is passed as null,
      // the same as no set.
      pWriter.writeObjectElement(( m_ConditionFormulas != null && m_ConditionFormulas.count() > 0 ) ? m_ConditionFormulas : null, "ConditionFormulas", pContext);
      // Requires a non-null orientation, since toString is called on it directly and
      // setPageOrientation does not reject null.
      pWriter.writeTextElement("PageOrientation",  m_PageOrientation.toString(), null );
   }

   public void setBackgroundColor(Color awtColor)
   {
      if ( awtColor == null )
      {
         // A null Color is rejected before any conversion, so the stored int is left unchanged.
         throw new ReportSDKIllegalArgumentException("CRSDK00002298");
      }
      m_BackgroundColor = ColorConverter.convertAwtColorToRgbaValue( awtColor );
   }

   /** 
    * @deprecated This method should never and no longer need be used.  Use setBackgroundColor instead     
    */
   public void setBackgroundColorValue( int color )
   {
      // Stores the int as given, with no range check.
      this.m_BackgroundColor = color;
   }

   public void setConditionFormulas(SectionAreaFormatConditionFormulas value)
   {
      // Keeps the given reference without copying it; null is accepted, and the next
      // getConditionFormulas call then creates an empty set.
      this.m_ConditionFormulas = value;
   }

   public void setCssClass(String sValue)
   {
      this.m_CssClass = sValue;
   }

   public void setEnableKeepTogether(boolean value)
   {
      this.m_EnableKeepTogether = value;
   }

   public void setEnableNewPageAfter(boolean value)
   {
      this.m_EnableNewPageAfter = value;
   }

   public void setEnableNewPageBefore(boolean value)
   {
      this.m_EnableNewPageBefore = value;
   }

   public void setEnablePrintAtBottomOfPage(boolean value)
   {
      this.m_EnablePrintAtBottomOfPage = value;
   }

   public void setEnableResetPageNumberAfter(boolean value)
   {
      this.m_EnableResetPageNumberAfter = value;
   }

   public void setEnableSuppress(boolean value)
   {
      this.m_EnableSuppress = value;
   }

   public void setEnableSuppressIfBlank(boolean value)
   {
      this.m_EnableSuppressIfBlank = value;
   }

   public void setEnableUnderlaySection(boolean value)
   {
      this.m_EnableUnderlaySection = value;
   }

   public void setPageOrientation(PaperOrientation value)
   {
      this.m_PageOrientation = value;
   }

   public void setEnableRelativePositions( boolean bEnableRelativePositions )
   {
      this.m_EnableRelativePositions = bEnableRelativePositions; 
   }
   
   /**
    * Reports this serialization option as true to the XML framework through
    * IXMLSerializationOptions.
    */
   public boolean skipWritingIdenticalObject() {
      return true;
   }

   public void startElement( String eleName, Map objState, Attributes attrs ) {
   }
}
