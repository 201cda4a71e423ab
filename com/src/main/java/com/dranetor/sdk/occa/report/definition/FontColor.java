package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.ColorConverter;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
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

/**
 * The <c>FontColor</c> class is used to specify colors of font.
 *
 *
 */
public class FontColor implements IFontColor, IClone, IXMLSerializable, IXMLSerializationOptions
{
   /**
    * Initializes a copy of an existing <c>FontColor</c> object.
    *
    * @param fontColor The existing <c>FontColor</c> object to copy.
    */
   public FontColor(IFontColor fontColor)
   {
      // This is a deep copy, so the font and condition formulas are duplicated rather than shared
      // with the source.
      fontColor.copyTo(this, true);
   }

   /**
    * Initializes a default instance of the <c>FontColor</c> class.
    */
   public FontColor()
   {
   }

   /**
    * Creates a copy of this object and if necessary (if object contains other occa objects) the whole sub tree.
    *
    * @param deepCopy Flag that indicates if a deep or shallow (default) copy should be done.
    *
    * @return A new object instance that is a copy of the original object.
    *
    */
   public Object clone(boolean deepCopy)
   {
      // create new member class of proper type
      IFontColor newObject= new FontColor();
      copyTo(newObject, deepCopy);
      return newObject;
   }

   /**
    * Used by the clone method to create a copy of an object.
    *
    * @param obj The destination object.
    * @param deepCopy Flag that indicates if a deep copy (default) or shallow copy should be done.
    * @exception  ReportSDKNullPointerException Thrown when the destination is null.
    * @exception ReportSDKClassCastException The destination object is not a <c>FontColor</c> object.
    *
    */
   public void copyTo(Object obj, boolean deepCopy)
   {
      // Make sure that the object passed in is not null and is the proper type.
      if (obj == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001398");
      }
      if (!(obj instanceof IFontColor))
      {
         throw new ReportSDKClassCastException("CRSDK00002189");
      }
      IFontColor destFontColor= (IFontColor)obj;
      destFontColor.setColorValue(m_Color);

      // Shallow copies, and a null font, share or pass through the reference, so a shallow clone
      // has the same font object as the original.
      if (m_Font != null && deepCopy)
      {
         // Where possible the destination's existing font is reused, so other references to it see
         // the new values. getIFont on the destination creates a default font when it has none.
         if (CloneUtil.canCopyTo(m_Font, destFontColor.getIFont()))
         {
            m_Font.copyTo(destFontColor.getIFont(), deepCopy);
         }
         else
         {
            destFontColor.setIFont((IFont)m_Font.clone(deepCopy));
         }
      }
      else
      {
         destFontColor.setIFont(m_Font);
      }

      // The same rule as the font: a deep copy reuses or clones, and a shallow copy shares the
      // same collection.
      if (m_ConditionFormulas != null && deepCopy)
      {
         // getConditionFormulas on the destination creates an empty collection if it has none, so
         // there is always a target to test against.
         if (CloneUtil.canCopyTo(m_ConditionFormulas, destFontColor.getConditionFormulas()))
         {
            m_ConditionFormulas.copyTo(destFontColor.getConditionFormulas(), deepCopy);
         }
         else
         {
            destFontColor.setConditionFormulas((FontColorConditionFormulas)m_ConditionFormulas.clone(deepCopy));
         }
      }
      else
      {
         destFontColor.setConditionFormulas(m_ConditionFormulas);
      }
   }

   /**
    * Creates objects while parsing the xml element.
    *
    * @param name   The name of the xml element.
    * @param attr   The xml attributes for this element.
    * @param ctx    Any object that needs to be referenced later on.
    * @param state  A state object used during XML parsing.
    * @param loaded Load flags passed on to the class factory.
    * @return Any IXMLSerializable object that needs to be serialized.
    *
    */
   public Object createMember(String name, Attributes attr, XMLSerializationContext ctx, Map state, boolean[] loaded)
   {
      Object obj= null;

      if (name.equals("Font"))
      {
         // Element names outside Font and ConditionFormulas return null and are ignored. A factory
         // result of null leaves the current member unchanged.
         obj= ClassFactory.createObject(attr, ctx, loaded);
         if (obj != null)
         {
            m_Font= (IFont)obj;
         }
      }
      else if (name.equals("ConditionFormulas"))
      {
         obj= ClassFactory.createObject(attr, ctx, loaded);
         if (obj != null)
         {
            m_ConditionFormulas= (FontColorConditionFormulas)obj;
         }
      }

      return obj;
   }

   /**
    * Called by the xml parser to indicate that the tag for this object has been read.
    *
    * @param name  The name of element that has been read.
    * @param state A state object used during XML parsing.
    *
    */
   public void endElement(String name, Map state)
   {
      ;
   }

   /**
    * Gets the font color.
    *
    * @return The font color.
    *
    */
   public Color getColor()
   {
      return ColorConverter.convertRgbaValueToAwtColor(m_Color);
   }

   /**
    * Gets the collection of condition formulas for the object.
    *
    * @return Collection of condition formulas for the object.
    *
    */
   public FontColorConditionFormulas getConditionFormulas()
   {
      // Lazily created, so calling this getter on a fresh object makes the collection non-null.
      // Use internalGetConditionFormulas to check for presence without that side effect.
      if (m_ConditionFormulas == null)
      {
         m_ConditionFormulas= new FontColorConditionFormulas();
      }
      return m_ConditionFormulas;
   }

   /**
    * Gets the font applied to the text.
    *
    * @return The font applied to the text.
    *
    * @deprecated
    */
   @Deprecated
   public java.awt.Font getFont() throws ReportSDKException
   {
      if (m_Font == null)
      {
         // A missing font is replaced by a default Font before converting, so this getter never
         // converts null.
         m_Font= new com.dranetor.sdk.occa.report.definition.Font();
      }
      return FontHelper.convertSCRFontToJavaFont(m_Font);
   }

   /**
    * Used by the containing object during the save process.  Allows a class to decide if it has significant content
    * before saving this object dynamically to the report document. It should return false if the information
    * to be saved has some defining characteristics that make it worth while saving.  This content test is almost
    * like an equality test but doesn't have complete semantics because this object may have a list of which object
    * is the source for this object (via copy or clone). This object and source object are treated as a pair and
    * should only be compared if there is a relationship established (use clone or copy first). Don't override this
    * method unless you have a perfect understanding how this works and why the way IXMLSerializationOptions works
    * to get you there. You shouldn't need to ever override this method.
    *
    * @param obj The object to compare against.
    * @return Whether this object was unchanged from the <c>src</c> object.
    *
    */
   public boolean hasContent(Object obj)
   {
      if (obj == null)
      {
         return false;
      }

      if (!(obj instanceof IFontColor))
      {
         return false;
      }

      IFontColor srcFontColor= (IFontColor)obj;

      // getIFont on either side creates a default font if none is set, so a missing font compares
      // equal to a default one.
      if (CloneUtil.hasContent(this.getIFont(), srcFontColor.getIFont()) == false)
         return false;
      if (m_Color != srcFontColor.getColorValue())
         return false;

      FontColorConditionFormulas formulas= null;
      if (srcFontColor instanceof FontColor)
      {
         FontColor tmpFontColor= (FontColor)srcFontColor;
         // The internal getter is used so this check does not create a collection on the source
         // object.
         formulas= tmpFontColor.internalGetConditionFormulas();
      }
      else
      {
         formulas= srcFontColor.getConditionFormulas();
      }
      if (CloneUtil.hasContent(m_ConditionFormulas, formulas) == false)
         return false;

      return true;
   }

   /**
    * Use this if you only need to check if we have a Member to use.
    * @return null unless there are any <c>FontColorConditionFormulas</c> present.
    */
   FontColorConditionFormulas internalGetConditionFormulas()
   {
      return m_ConditionFormulas;
   }

   /**
    * Gets an object representing the font.
    *
    * @return An object representing the font.
    *
    */
   public IFont getIFont()
   {
      if (m_Font == null)
      {
         m_Font= new Font();
      }
      return m_Font;
   }

   /**
    * Called by the xml parser to pass the element value back to this object.
    *
    * @param name  The name of the element that was read.
    * @param val   The value that was read from the xml stream.
    * @param attr  The xml attributes of this element.
    * @param state A state object used during XML parsing.
    *
    */
   public void readElement(String name, String val, Attributes attr, Map state)
   {
      if (name.equals("Color"))
      {
         m_Color= XMLConverter.getInt(val);
      }
   }

   /**
    * Saves this instance to the specified XML writer.
    *
    * @param writer      The XML writer to save contents to.
    * @param saveContext The serialization context that governs the save operation.
    * @exception IOException Thrown if an IO error occurs while saving.
    *
    */
   public void save(XMLWriter writer, XMLSerializationContext saveContext) throws IOException
   {
      String ns= XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties properties= XMLSerializationHelper.getHeaderAttributes(ns);
      writer.writeStartElement("PriteRio.FontColor", properties);

      this.saveContents(writer, saveContext);

      writer.writeEndElement("PriteRio.FontColor");
   }

   /**
    * This method is called from the object containing this object when the containing object is saved. If
    * the objects saved multiple times within the same context, then the reference is written out.
    *
    * @param writer      The XML writer to save contents to.
    * @param name        The name that this object can be referenced by.
    * @param saveContext The serialization context that governs the save operation.
    * @exception IOException Thrown if an IO error occurs while saving.
    *
    */
   public void save(XMLWriter writer, String name, XMLSerializationContext saveContext) throws IOException
   {
      writer.writeStartObjectElement(name, "2", this, saveContext);
      this.saveContents(writer, saveContext);
      writer.writeEndElement(name);
   }

   /**
    * Saves the contents of this instance to the specified writer
    * within the specified serialization context.
    * @param writer The XML writer to save contents to.
    * @param saveContext The serialization context that governs the save operation.
    * @exception IOException Thrown if an IO error occurs during the save process.
    */
   public void saveContents(XMLWriter writer, XMLSerializationContext saveContext) throws IOException
   {
      writer.writeIntElement("Color", m_Color, null);
      // m_Font is read directly and may be null, so the writer receives null when no font has been
      // set or read.
      writer.writeObjectElement((IXMLSerializable)m_Font, "Font", saveContext);

      IXMLSerializable conditionFormulas= null;
      // An empty collection is saved exactly like an absent one.
      if (m_ConditionFormulas != null && m_ConditionFormulas.count() > 0)
      {
         conditionFormulas= (IXMLSerializable)m_ConditionFormulas;
      }
      writer.writeObjectElement(conditionFormulas, "ConditionFormulas", saveContext);
   }

   /**
    * Sets the font color.
    *
    * @param color The font color.
    * @exception ReportSDKIllegalArgumentException when the color parameter is null.
    *
    */
   public void setColor(Color color)
   {
      if (color == null)
      {
         throw new ReportSDKIllegalArgumentException("CRSDK00002190");
      }

      // The color is stored as a packed RGBA int; getColor converts it back through the same
      // helper.
      m_Color= ColorConverter.convertAwtColorToRgbaValue(color);
   }

   /**
    * Sets the collection of condition formulas for the object.
    *
    * @param conditionFormulas The FontColorConditionFormulas collection.
    *
    */
   public void setConditionFormulas(FontColorConditionFormulas conditionFormulas)
   {
      m_ConditionFormulas= conditionFormulas;
   }

   /**
    * Sets the font.
    *
    * @param font The font.
    * @exception ReportSDKIllegalArgumentException. when the font param is null.
    *
    * @deprecated
    */
   @Deprecated
   public void setFont(java.awt.Font font)
   {
      if (font == null)
      {
         throw new ReportSDKIllegalArgumentException("CRSDK00002191");
      }

      m_Font= com.dranetor.sdk.occa.report.definition.FontHelper
            .convertJavaFontToSCRFont(font);
   }

   /**
    * Sets the font.
    *
    * @param font The font.
    *
    */
   public void setIFont(IFont font)
   {
      m_Font= font;
   }

   /**
    * This needs to be added due to improvements to  reference representation and their clones. Objects implementing
    * this method always need to be written no matter what, even if they have been seen before. Objects that are
    * not references can always return false. Both saving and the deep copying process have introduced this.
    *
    * @return Should always return <c>true</c>.
    *
    */
   public boolean skipWritingIdenticalObject()
   {
      return true;
   }

   /**
    * Called by the xml parser to indicate that the tag for this object is being read.
    *
    * @param name  The name of the element being read.
    * @param state A state object used during XML parsing.
    * @param attr  The xml attributes of this element.
    *
    */
   public void startElement(String name, Map state, Attributes attr)
   {
      ;
   }

   /**
    * -1 has every bit set, which is distinct from the field's default of 0.
    */
   public static final int NO_COLOR= -0x00000001; //default color to use for undefined state

   /**
    * Retrieve the internal RGBA color value assigned to this object.
    *
    * @return The internal RGBA color value assigned to this object.
    * @deprecated
    */
   @Deprecated
   public int getColorValue()
   {
      return m_Color;
   }

   /**
    * Set the internal RGBA color value assigned to this object.
    *
    * @param rgba The internal RGBA color value assigned to this object.
    * @deprecated
    */
   @Deprecated
   public void setColorValue(int rgba)
   {
      m_Color= rgba;
   }

   private IFont m_Font= null;
   /**
    * The default is 0, not NO_COLOR.
    */
   private int m_Color= 0;
   private FontColorConditionFormulas m_ConditionFormulas= null;
}
