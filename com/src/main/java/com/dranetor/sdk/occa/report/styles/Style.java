package com.dranetor.sdk.occa.report.styles;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Implementation of IStyle.
 * 
 */
public class Style extends AbstractXMLSerializeable implements IStyle, IXMLSerializable
{
  /**
   * Style ID
   * <p>
   * 
   * @serialField m_StyleID
   * @param m_StyleID Style ID
   */
  private String m_StyleID;

  /**
   * Underlined text
   * <p>
   * 
   * @serialField m_Underlined
   * @param m_Underlined Underlined text
   */
  private Boolean m_Underlined;

  /**
   * bolded text
   * <p>
   * 
   * @serialField m_Bolded bolded text
   * @param m_Bolded bolded text
   */
  private Boolean m_Bolded;

  /**
   * italicized text
   * <p>
   * 
   * @serialField m_Italicized italicized text
   * @param m_Italicized italicized text
   */
  private Boolean m_Italicized;

  /**
   * font face name
   * 
   * @serialField m_FontFace font face name
   * @param m_FontFace font face name
   */
  private String m_FontFace;

  /**
   * font size in pts
   * 
   * @serialField m_FontSize font size in pts
   * @param m_FontSize font size in pts
   */
  private Integer m_FontSize;

  /**
   * font color
   * 
   * @serialField m_FontColor font color
   * @param m_FontColor font color
   */
  private String m_FontColor;

  /**
   * background color
   * 
   * @serialField m_BackgroundColor background color
   * @param m_BackgroundColor background color
   */
  private String m_BackgroundColor;

  /**
   * standard constructor
   */
  public Style()
  {
    // do nothing.
  }

  /**
   * is this style underlined?
   * 
   * @param newUnderlined new setting
   */
  public void setUnderlined( Boolean newUnderlined )
  {
    m_Underlined = newUnderlined;
  }

  /**
   * is this style bolded?
   * 
   * @param newBolded bolded text
   */
  public void setBolded( Boolean newBolded )
  {
    m_Bolded = newBolded;
  }

  /**
   * font color for this style
   * 
   * @param newFontColor font color using a web format (#rrggbb)
   */
  public void setFontColor( String newFontColor )
  {
    m_FontColor = newFontColor;
  }

  /**
   * sets name of font face
   * 
   * @param newFontFace
   */
  public void setFontFace( String newFontFace )
  {
    m_FontFace = newFontFace;
  }

  /**
   * set size of font in points
   * 
   * @param newFontSize
   */
  public void setFontSize( Integer newFontSize )
  {
    m_FontSize = newFontSize;
  }

  /**
   * is this style italicized?
   * 
   * @param newItalicized italicized text
   */
  public void setItalicized( Boolean newItalicized )
  {
    m_Italicized = newItalicized;
  }

  /**
   * sets background color for this style
   * 
   * @param newBackgroundColor - background color using a web (#rrggbb) format
   */
  public void setBackgroundColor( String newBackgroundColor )
  {
    m_BackgroundColor = newBackgroundColor;
  }

  /**
   * is this style underlined?
   * 
   * @return Is style underlined?
   */
  public Boolean getUnderlined()
  {
    return m_Underlined;
  }

  /**
   * is this style bolded?
   * 
   * @return if this style bolded
   */
  public Boolean getBolded()
  {
    return m_Bolded;
  }

  /**
   * get font color for this style
   * 
   * @return font color of this style in format (#rrggbb)
   */
  public String getFontColor()
  {
    return m_FontColor;
  }

  /**
   * get name of font face for this style
   * 
   * @return font face name for this style
   */
  public String getFontFace()
  {
    return m_FontFace;
  }

  /**
   * get font size for this style
   * 
   * @return font size for this style
   */
  public Integer getFontSize()
  {
    return m_FontSize;
  }

  /**
   * is this style italicized
   * 
   * @return if this style italicized
   */
  public Boolean getItalicized()
  {
    return m_Italicized;
  }

  /**
   * get background color for this style
   * 
   * @return background color of the style in (#rrggbb) format
   */
  public String getBackgroundColor()
  {
    return m_BackgroundColor;
  }

  /**
   * set name of style
   * 
   * @param newStyleID the name of style
   */
  public void setStyleID( String newStyleID )
  {
    m_StyleID = newStyleID;
  }

  /**
   * get name of style
   * 
   * @return name of style
   */
  public String getStyleID()
  {
    return m_StyleID;
  }

  /**
   * Copy this style and its subtree into a new style.
   * 
   * @param deepClone Do a deep copy.
   */
  public IStyle clone( boolean deepClone )
  {
    IStyle newStyle = new Style();
    // copyTo does the actual field-by-field copy, so new fields added to Style must be added there
    // to survive cloning.
    this.copyTo( newStyle, deepClone );
    return newStyle;
  }

  /**
   * Copy this style and its subtree into destination style.
   * 
   * @param destObject destination style
   * @param deepCopy Do a deep copy.
   */
  public void copyTo( Object destObject, boolean deepCopy )
  {
    if( destObject == null )
    {
      // throw a null pointer exception
      throw new ReportSDKNullPointerException( "CRSDK00002585" );
    }

    // Any IStyle implementation is accepted as a destination, not only Style, because the copy
    // goes through the interface setters.
    if( destObject instanceof IStyle == false )
    {
      // throw a cast exception
      throw new ReportSDKClassCastException( "CRSDK00002587" );
    }
    IStyle destStyle = (IStyle) destObject;
    // All attributes are immutable values (String, Boolean, Integer), so this copy is the same for
    // deep and shallow modes; null attributes stay null on the destination.
    destStyle.setStyleID( this.getStyleID() );
    destStyle.setUnderlined( this.getUnderlined() );
    destStyle.setBolded( this.getBolded() );
    destStyle.setItalicized( this.getItalicized() );
    destStyle.setFontFace( this.getFontFace() );
    destStyle.setFontSize( this.getFontSize() );
    destStyle.setFontColor( this.getFontColor() );
    destStyle.setBackgroundColor( this.getBackgroundColor() );
  }

  /**
   * 
   * @param obj object to compare styles with.
   * @return false if the passed-in object is null, isn't an <code>IStyle</code>, or differs in any setting.
   */
  public boolean hasContent( Object obj )
  {
    // The instanceof test also returns false for null, so no separate null check is needed.
    if( obj instanceof IStyle == false )
    {
      return false;
    }
    IStyle otherStyle = (IStyle) obj;

    // The style ID counts as content, so two styles with identical formatting but different IDs
    // are not equal.
    if( !CloneUtil.equalStrings( this.getStyleID(), otherStyle.getStyleID() ) )
    {
      return false;
    }

    // A null attribute only matches another null; an unset value does not equal an explicit false
    // or zero.
    if( !CloneUtil.equalObjects( this.getUnderlined(), otherStyle.getUnderlined() ) )
    {
      return false;
    }

    if( !CloneUtil.equalObjects( this.getBolded(), otherStyle.getBolded() ) )
    {
      return false;
    }

    if( !CloneUtil.equalObjects( this.getItalicized(), otherStyle.getItalicized() ) )
    {
      return false;
    }

    if( !CloneUtil.equalStrings( this.getFontFace(), otherStyle.getFontFace() ) )
    {
      return false;
    }

    if( !CloneUtil.equalObjects( this.getFontSize(), otherStyle.getFontSize() ) )
    {
      return false;
    }

    if( !CloneUtil.equalStrings( this.getFontColor(), otherStyle.getFontColor() ) )
    {
      return false;
    }

    if( !CloneUtil.equalStrings( this.getBackgroundColor(), otherStyle.getBackgroundColor() ) )
    {
      return false;
    }
    return true;
  }

  /**
   * create member objects from the XML attributes.
   * 
   * @param attrs XML attributes
   * @param objState current object tree state
   * @return created object
   */
  public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt,
                              Map<Object, Object> objState, boolean[] bLoaded )
  {
    // Style has no child objects; any nested element is created by the factory and handed back
    // without being stored here.
    return ClassFactory.createObject( attrs, ctxt, bLoaded );
  }

  /**
   * read a member object and put it into the appropriate fields.
   * 
   * @param eleName tag name
   * @param sVal tag value
   * @param attrs tag attributes
   * @param objState current object tree state
   */
  public void readElement( String eleName, String sVal, Attributes attrs, Map<Object, Object> objState )
  {
    // Element names must match the constants written by saveContents exactly; an unknown name is
    // ignored.
    if( eleName.equals( XML_STYLE_STYLEID ) )
    {
      this.setStyleID( sVal );
    }
    else if( eleName.equals( XML_STYLE_UNDERLINE ) )
    {
      // Any text other than "true" (ignoring case) parses as false, so a malformed value silently
      // becomes false.
      this.setUnderlined( Boolean.parseBoolean( sVal ) );
    }
    else if( eleName.equals( XML_STYLE_BOLD ) )
    {
      this.setBolded( Boolean.parseBoolean( sVal ) );
    }
    else if( eleName.equals( XML_STYLE_ITALICS ) )
    {
      this.setItalicized( Boolean.parseBoolean( sVal ) );
    }
    else if( eleName.equals( XML_STYLE_FONTFACE ) )
    {
      this.setFontFace( sVal );
    }
    else if( eleName.equals( XML_STYLE_FONTSIZE ) )
    {
      // A non-numeric or empty font size throws NumberFormatException and aborts reading this
      // element.
      this.setFontSize( Integer.parseInt( sVal ) );
    }
    else if( eleName.equals( XML_STYLE_FONTCOLOR ) )
    {
      this.setFontColor( sVal );
    }
    else if( eleName.equals( XML_STYLE_BACKGROUNDCOLOR ) )
    {
      this.setBackgroundColor( sVal );
    }
    // else do nothing
  }

  /**
   * write Style.
   * 
   * @param writer xml writer
   * @param ctxt context
   * @exception IOException IOException
   */
  public void saveContents( XMLWriter writer, XMLSerializationContext ctxt )
                                                                           throws IOException
  {
    // Null attributes are skipped, so after a round trip through XML an unset value stays null
    // rather than becoming a default.
    if( this.getStyleID() != null )
    {
      writer.writeTextElement( XML_STYLE_STYLEID, this.getStyleID(), null );
    }
    if( this.getUnderlined() != null )
    {
      writer.writeBooleanElement( XML_STYLE_UNDERLINE, this.getUnderlined(), null );
    }
    if( this.getBolded() != null )
    {
      writer.writeBooleanElement( XML_STYLE_BOLD, this.getBolded(), null );
    }
    if( this.getItalicized() != null )
    {
      writer.writeBooleanElement( XML_STYLE_ITALICS, this.getItalicized(), null );
    }
    if( this.getFontFace() != null )
    {
      writer.writeTextElement( XML_STYLE_FONTFACE, this.getFontFace(), null );
    }
    if( this.getFontSize() != null )
    {
      writer.writeIntElement( XML_STYLE_FONTSIZE, this.getFontSize(), null );
    }
    if( this.getFontColor() != null )
    {
      writer.writeTextElement( XML_STYLE_FONTCOLOR, this.getFontColor(), null );
    }
    if( this.getBackgroundColor() != null )
    {
      writer.writeTextElement( XML_STYLE_BACKGROUNDCOLOR, this.getBackgroundColor(), null );
    }
  }

  /**
   * These tag names are the persisted format; renaming one breaks reading of previously saved
   * documents.
   */
  private static final String XML_STYLE_STYLEID = "id";

  private static final String XML_STYLE_UNDERLINE = "underline";

  private static final String XML_STYLE_BOLD = "bold";

  private static final String XML_STYLE_ITALICS = "italics";

  private static final String XML_STYLE_FONTCOLOR = "fontcolor";

  private static final String XML_STYLE_FONTFACE = "fontface";

  private static final String XML_STYLE_FONTSIZE = "fontsize";

  private static final String XML_STYLE_BACKGROUNDCOLOR = "backgroundcolor";
}
