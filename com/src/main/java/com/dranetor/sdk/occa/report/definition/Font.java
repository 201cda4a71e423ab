package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Keeps bold, italic, weight and font style in step: changing any one of them adjusts the others,
 * so a weight of 700 or more always goes with a bold style.
 */
public class Font implements IFont, IClone, IXMLSerializable, IXMLSerializationOptions
{
   /**
    * Initializes a new instance of the <code>Font</code> class
    * from a copy of an existing <code>Font</code> object.
    *
    * @param font The existing <code>Font</code> object to copy.
    */
   public Font(IFont font)
   {
      // The source writes into this new instance, so a null source throws at once rather than
      // leaving a default font.
      font.copyTo(this, true);
   }

   /**
    * Constructs a member <code>Font</code> object.
    */
   public Font()
   {
   }

   /**
    * Creates a copy of this object.
    *
    * @param deepCopy A boolean flag indicating whether the clone should be a deep copy or not.
    *
    * @return A new object instance which is a (deep) copy of the original object.
    *
    */
   public Object clone(boolean deepCopy)
   {
      IFont newObject= new Font();
      // Goes through the setters of the new font, so the style and weight rules are applied again
      // to the copied values.
      copyTo(newObject, deepCopy);
      return newObject;
   }

   /**
    * Used by the <code>clone</code> method to create a copy of an object.
    *
    * @param destObject The destination object.
    * @param deepCopy A boolean flag indicating whether it is a deep or shallow copy.
    * @throws ReportSDKNullPointerException Thrown if the destination is NULL.
    * @throws ReportSDKClassCastException Thrown if the type is not a <code>Font</code>
    *         class.
    *
    */
   public void copyTo(Object destObject, boolean deepCopy)
   {
      if (destObject == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001397");
      }

      if (!(destObject instanceof IFont))
      {
         throw new ReportSDKClassCastException("CRSDK00002188");
      }

      IFont destFont= (IFont)destObject;
      destFont.setBold(m_Bold);
      destFont.setItalic(m_Italic);
      destFont.setUnderline(m_Underline);
      destFont.setStrikethrough(m_Strikethrough);
      // Weight is set before the style and calls setBold, which overwrites the style set by
      // setBold and setItalic above; setFontStyle therefore has to come last so the source's style
      // wins.
      destFont.setWeight(m_Weight);
      destFont.setName(m_Name);
      destFont.setSize(m_Size);
      destFont.setCharset(m_Charset);     
      // Runs after setWeight, so the weight is moved again to match the style: a Normal style with
      // weight 800 comes out as weight 400.
      destFont.setFontStyle( m_FontStyle );
   }

   public Object createMember(String name, Attributes attributes, XMLSerializationContext context, Map objState, boolean[] readField)
   {
      // A font has no child objects, so no element creates a member.
      return null;
   }

   /**
    * Called when the end element is reached while parsing a serialized object.
    *
    * @param name The element name.
    * @param objState A state object used during XML parsing.
    *
    */

   public void endElement(String name, Map objState)
   {
      ;
   }

   /**
    * Gets a Boolean value that indicates whether the text is bold.
    *
    * @return true if the text is bold; otherwise, false.
    *
    */
   public boolean getBold()
   {
      // Read from the style, not from m_Bold, so the answer always matches the current style.
      if( m_FontStyle == FontStyle.Bold || m_FontStyle == FontStyle.BoldItalic )
         return true;

      return false;
   }

   /**
    * Gets an Boolean value that indicates whether the text is italic.
    *
    * @return true if the text is italic; otherwise, false.
    *
    */
   public boolean getItalic()
   {
      if( m_FontStyle == FontStyle.Italic || m_FontStyle == FontStyle.BoldItalic )
         return true;

      return false;
   }

   /**
    * Gets the name of the font.
    *
    * @return The name of the font.
    *
    */
   public String getName()
   {
      return m_Name;
   }

   /**
    * Gets the size of the font.
    *
    * @return The size of the font.
    *
    */
   public float getSize()
   {
      return m_Size;
   }

   /**
    * Gets the value indicating whether the field is struck through.
    *
    * @return The value indicating whether the field is struck through.
    *
    */
   public boolean getStrikethrough()
   {
      return m_Strikethrough;
   }

   /**
    * Gets the value indicating whether the field is underlined.
    *
    * @return The value indicating whether the field is underlined.
    *
    */
   public boolean getUnderline()
   {
      return m_Underline;
   }

   /**
    * Gets the weight of the font.
    *
    * @return The weight of the font.
    *
    */
   public int getWeight()
   {
      return m_Weight;
   }

   /**
    * Used by the containing object during the save process.  Allows a class to decide if
    * it has significant content before saving this object dynamically to the report document.
    * It should return false if the information to be saved has some defining characteristics
    * that make it worth while saving.  This content test is almost like an equality
    * test but doesn't have complete semantics because this object may have a list of
    * which object is the source for this object (via copy or clone). This object and
    * source object are treated as a pair and should only be compared if there is a
    * relationship established (use clone or copy first). Don't override this method
    * unless you have a perfect understanding how this works and why the way
    * IXMLSerializationOptions works to get you there. You shouldn't need to ever
    * override this method.
    *
    * @param sourceObject The object to compare with.
    *
    */
   public boolean hasContent(Object sourceObject)
   {
      if (sourceObject == null)
      {
         return false;
      }

      if (!(sourceObject instanceof IFont))
      {
         return false;
      }

      IFont srcFont= (IFont)sourceObject;

      // Bold is taken from the style, while italic and the rest are compared by field; because the
      // setters keep them in step, both ways should agree.
      if (this.getBold() != srcFont.getBold())
         return false;
      if (m_Italic != srcFont.getItalic())
         return false;
      if (m_Underline != srcFont.getUnderline())
         return false;
      if (m_Strikethrough != srcFont.getStrikethrough())
         return false;
      if (m_Weight != srcFont.getWeight())
         return false;
      // Size is compared with exact float equality, so a size that went through the scaled save
      // and load can differ in the last bits.
      if (m_Size != srcFont.getSize())
         return false;
      if (m_Charset != srcFont.getCharset())
         return false;
      // The name comparison goes through equalStrings, so it does not rely on the name being
      // non-null.
      if( !com.dranetor.client.helper.CloneUtil.equalStrings( m_Name,  srcFont.getName() ))
         return false;
      if ( m_FontStyle != srcFont.getFontStyle() )
         return false;

      return true;
   }

   /**
    * Called after the string value for an element has been determined while parsing an XML serialization.
    * It is further allowed to create the object member (child).
    *
    * @param name The element name.
    * @param val Member value.
    * @param attributes Attribute list for this element.
    * @param objState A state object used during XML parsing.
    *
    */
   public void readElement(String name, String val, Attributes attributes, Map objState)
   {
      // The elements are read in file order. Bold and Italic go through the setters, which move
      // weight and style; a later Weight or FonStyle element then overrides them.
      if (name.equals("Name"))
         m_Name= val;
      else if (name.equals("Size.Low"))
         m_Size= XMLConverter.getInteger(val).floatValue() / 10000;
      else if(name.equals("Bold"))
           setBold( XMLConverter.getBooleanValue(val) );
      else if (name.equals("Italic"))
         setItalic( XMLConverter.getBooleanValue(val) );
      else if (name.equals("Underline"))
         m_Underline= XMLConverter.getBooleanValue(val);
      else if (name.equals("Strikethrough"))
         m_Strikethrough= XMLConverter.getBooleanValue(val);
      else if (name.equals("Weight"))
         m_Weight= XMLConverter.getInt(val);
      else if (name.equals("Charset"))
         m_Charset= (short) XMLConverter.getInt(val);
      else if (name.equals(tagFontStyle))
      {
         // The style is applied last in the saved order, so it decides the final bold, italic and
         // weight.
         setFontStyle( FontStyle.from_string(val) );
      }
   }

   /**
    *
    * @param writer Where to write the XML output.
    * @param saveContext Reference to save object information.
    * @exception IOException Thrown when an error occurs during the save process.
    *
    */
   public void save(XMLWriter writer, XMLSerializationContext saveContext) throws IOException
   {
      String ns= XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties properties= XMLSerializationHelper.getHeaderAttributes(ns);

      writer.writeStartElement("PriteRio.Font", properties);
      saveContents(writer, saveContext);
      writer.writeEndElement("PriteRio.Font");
   }

   /**
    * This method is called from the object containing this object when saving.
    * Don't bother looking for members in this method.
    * The only reason this method is used is when a single object can exist in
    * two places. In this case the container might just pass you a flag to go
    * look up a reference to the first place that this object is saved.
    * This method doesn't need to be overwritten for any other reason.
    *
    * @param writer Where to write the XML output.
    * @param name The name that this object can be referenced by.
    * @param saveContext Reference to save object information.
    * @exception IOException Thrown when an error occurs during the save process.
    *
    */
   public void save(XMLWriter writer, String name, XMLSerializationContext saveContext) throws IOException
   {
      writer.writeStartObjectElement(name, "2", this, saveContext);
      saveContents(writer, saveContext);
      writer.writeEndElement(name);
   }

   public void saveContents(XMLWriter writer, XMLSerializationContext saveContext) throws IOException
   {
      writer.writeTextElement("Name", this.getName(), null);
      // The cast truncates toward zero, so any precision below 1/10000 of a point is lost; very
      // large sizes overflow the int.
      writer.writeIntElement("Size.Low", (int)( m_Size*10000 ), null);
      writer.writeIntElement("Size.High", 0, null);
      writer.writeBooleanElement("Bold", m_Bold, null);
      writer.writeBooleanElement("Italic", m_Italic, null);
      writer.writeBooleanElement("Underline", m_Underline, null);
      writer.writeBooleanElement("Strikethrough", m_Strikethrough, null);
      writer.writeIntElement("Weight", m_Weight, null);
      writer.writeIntElement("Charset", m_Charset, null);
      // The tag is spelled "FonStyle", and readElement matches the same constant. Changing it
      // would break loading of existing saved documents.
      writer.writeEnumElement( tagFontStyle, m_FontStyle, null );
   }

   /**
    * Sets a Boolean value that indicates whether the text is bold.
    *
    * @param bold The Boolean value indicating bold font.
    *
    */
   public void setBold(boolean bold)
   {
      m_Bold= bold;
      // Recomputes the style from both flags, then pushes that style back onto the weight.
      adjustByBoldItalic();
   }

   /**
    * Sets the Boolean value that indicates whether the text is italic.
    *
    * @param italic The Boolean value indicating italic font.
    *
    */
   public void setItalic(boolean italic)
   {
      m_Italic = italic;
      adjustByBoldItalic();
   }

   /**
    * Used to set the font style from the bold/italic data.
    */
   private void adjustByBoldItalic()
   {
      // Bold wins over the weight here: a style change can force the weight to 700 or drop it to
      // 400.
      if( m_Bold && m_Italic )
      {
         m_FontStyle = FontStyle.BoldItalic;

      }else if( m_Bold )
      {
         m_FontStyle = FontStyle.Bold;

      }else if( m_Italic )
      {
         m_FontStyle = FontStyle.Italic;

      }else
      {
         m_FontStyle = FontStyle.Normal;
      }
      // Update the other details so they fall into line
      adjustByFontStyle();
   }


   /**
    * Sets the name of the font.
    *
    * @param name The name of the field.
    *
    */
   public void setName(String name)
   {
      m_Name= name;
   }

   /**
    * Sets the size of the font.
    *
    * @param size The value indicating the size of the font.
    *
    */
   public void setSize(float size)
   {
      m_Size= size;
   }

   /**
    * Sets the value indicating whether the field is struck through.
    *
    * @param strikethrough The value indicating whether a field is struck out or not.
    *
    */
   public void setStrikethrough(boolean strikethrough)
   {
      m_Strikethrough= strikethrough;
   }

   /**
    * Sets the value indicating whether the field should be underlined.
    *
    * @param underline The underline property..
    *
    */
   public void setUnderline(boolean underline)
   {
      m_Underline= underline;
   }

   /**
    * Sets the weight of the font.
    *
    * @param weight The weight of the font; 700 or more makes the font bold.
    *
    */
   public void setWeight(int weight)
   {
      m_Weight= weight;
      // The threshold is 700: a weight of 650 clears bold, and because Normal only resets weights
      // of 700 or more, 650 is kept.
      setBold(m_Weight >= 700);
   }

   /**
    * This needs to be added due to improvements to reference representation and their clones.  Objects implementing
    * this method always need to be written no matter what, even if they have been seen before.  Objects
    * that are not references can always return false.  Both saving and the deep copying process have
    * introduced this.
    *
    */
   public boolean skipWritingIdenticalObject()
   {
      return true;
   }

   /**
    * Called when the start element is reached while parsing a serialized object.
    *
    * @param name The element name.
    * @param objState A state object used during XML parsing.
    * @param attributes Attribute list for this element.
    *
    */
   public void startElement(String name, Map objState, Attributes attributes)
   {
      ;
   }

   /// This is the character set that this font is to be saved as;
   private short m_Charset= (short)0;

   /**
    * Gets the character set in a short integer.
    *
    * @return The character set in a short integer.
    *
    */
   public short getCharset()
   {
      return m_Charset;
   }

   /**
    * Sets the character set.
    *
    * @param charset The character set.
    *
    */
   public void setCharset(short charset)
   {
      m_Charset= charset;
   }

   /// Used to hold the current font style setting. Note that this should always match up as it is
   /// adjusted every time the more fundamental settings of bold, italic, etc... are changed.
   private FontStyle m_FontStyle = FontStyle.Normal;

   /**
    * Retrieves the font style.
    * @return Fontstyle
    */
   public FontStyle getFontStyle()
   {
      return m_FontStyle;
   }

   /**
    * Sets the font style.
    * @param fontStyle The style of the font.
    */
   public void setFontStyle( FontStyle fontStyle )
   {
      m_FontStyle = fontStyle;
      adjustByFontStyle();
   }

   /**
    * Used to set the bold/italic data from the font style.
    */
   private void adjustByFontStyle()
   {
      // Weight is only pushed across the 700 line. Bold raises anything below it to 700, non-bold
      // lowers anything at 700 or above to 400, and values already on the right side are kept. A
      // style matching no branch, such as null, leaves every field unchanged.
      if( m_FontStyle == FontStyle.BoldItalic )
      {
         m_Bold   = true;
         m_Italic = true;
         m_Weight = ( m_Weight < 700 ) ? 700 : m_Weight;  // Adjust weight

      }else if( m_FontStyle == FontStyle.Bold )
      {
         m_Bold   = true;
         m_Italic = false;
         m_Weight = ( m_Weight < 700 ) ? 700 : m_Weight;  // Adjust weight

      }else if( m_FontStyle == FontStyle.Italic )
      {
         m_Bold   = false;
         m_Italic = true;
         m_Weight = ( m_Weight >= 700 ) ? 400 : m_Weight;  // Adjust weight

      }else if( m_FontStyle == FontStyle.Normal )
      {
         m_Bold   = false;
         m_Italic = false;
         m_Weight = ( m_Weight >= 700 ) ? 400 : m_Weight;  // Adjust weight
      }
   }

   private String m_Name= "Times New Roman";
   private float m_Size= 10.00f;
   private boolean m_Bold= false;
   private boolean m_Italic= false;
   private boolean m_Underline= false;
   private boolean m_Strikethrough= false;
   private int m_Weight= 400;

   /**
    * The spelling must stay as it is, because it is the key used both when writing and when
    * reading.
    */
   private static final String tagFontStyle   = "FonStyle";
}
