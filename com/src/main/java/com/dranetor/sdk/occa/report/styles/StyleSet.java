/*
 * Keeps a description and a live list of styles, and moves them to and from XML. Reading takes two
 * paths: readElement sets the description from a text element, while createMember builds each
 * child object through ClassFactory and appends it to the list when its element is named styles.
 * saveContents writes the description and then one styles element per style, matching what
 * createMember reads back.
 */
package com.dranetor.sdk.occa.report.styles;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

public class StyleSet extends AbstractXMLSerializeable implements IStyleSet
{
  private String description;

  public void setDescription( String newDescription )
  {
    this.description = newDescription;
  }

  /**
   * Never returns null: an unset description reads as empty. As a result, copyTo passes an empty
   * string rather than null, and saveContents always writes the element.
   */
  public String getDescription()
  {
    if( this.description == null )
    {
      return "";
    }
    return this.description;
  }

  /**
   * Final and handed out directly by getStyles, so callers edit this list in place. getUniqueID
   * supplies each entry's style ID as its key and falls back to the base class for a null entry.
   */
  private final ClonableList<IStyle> styles = new ClonableList<IStyle>()
  {
    private static final long serialVersionUID = 1L;

    @Override
    protected Object getUniqueID( IStyle obj )
    {
      if( obj instanceof IStyle )
      {
        return obj.getStyleID();
      }
      return super.getUniqueID( obj );
    }
  };

  /**
   * The returned list is real - you can modify the object tree through it.
   * 
   * @return a list of styles
   */
  public ClonableList<IStyle> getStyles()
  {
    return this.styles;
  }

  /**
   * Linear scan in list order. With duplicate IDs the first match wins, and styles whose ID is
   * null never match.
   */
  public IStyle getStyle( String styleID )
  {
    if( styleID == null )
    {
      return null;
    }
    for( IStyle style : this.getStyles() )
    {
      if( styleID.equals( style.getStyleID() ) )
      {
        return style;
      }
    }
    return null;
  }

  public boolean hasContent( Object obj )
  {
    if( ( obj instanceof StyleSet ) == false )
    {
      return false;
    }
    StyleSet other = (StyleSet) obj;
    if( !CloneUtil.equalStrings( this.getDescription(), other.getDescription() ) )
    {
      return false;
    }

    if( this.getStyles().hasContent( other.getStyles() ) == false )
    {
      return false;
    }

    return true;
  }

  public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt,
                              Map<Object, Object> objState, boolean[] bLoaded )
  {
    // The object is returned whatever the element name, but only styles elements are added to the
    // list. A non-IStyle object under that name throws ClassCastException.
    Object newObject = ClassFactory.createObject( attrs, ctxt, bLoaded );
    if( eleName.equals( XML_STYLESET_STYLES ) && newObject != null )
    {
      this.getStyles().add( (IStyle) newObject );
    }
    return newObject;
  }

  public void readElement( String eleName, String sVal, Attributes attrs, Map<Object, Object> objState )
  {
    if( eleName.equals( XML_STYLESET_DESCRIPTION ) )
    {
      this.setDescription( sVal );
    }
  }

  public void saveContents( XMLWriter writer, XMLSerializationContext ctxt )
                                                                            throws IOException
  {
    if( getDescription() != null )
    {
      writer.writeTextElement( XML_STYLESET_DESCRIPTION, getDescription(), null );
    }
    // Each entry must be a Style, since the cast throws ClassCastException for other IStyle types.
    for( IStyle style : getStyles() )
    {
      writer.writeObjectElement( (Style) style, XML_STYLESET_STYLES, ctxt );
    }
  }

  /**
   * Copy this tree and its subtree into a new tree.
   * 
   * @param deepClone Do a deep copy.
   */
  public IStyleSet clone( boolean deepClone )
  {
    IStyleSet newStyleSet = new StyleSet();
    copyTo( newStyleSet, deepClone );
    return newStyleSet;
  }

  /**
   * Copy this tree of objects into destination set.
   * 
   * @param destObject destination style set
   * @param deepCopy Do a deep copy
   */
  public void copyTo( Object destObject, boolean deepCopy )
  {
    if( destObject == null )
    {
      // throw a null pointer exception
      throw new ReportSDKNullPointerException( "CRSDK00002590" );
    }

    // Unlike StyleOverrides, this accepts any IStyleSet implementation as the destination.
    if( destObject instanceof IStyleSet == false )
    {
      // throw a cast exception
      throw new ReportSDKClassCastException( "CRSDK00002591" );
    }
    IStyleSet destStyleSet = (IStyleSet) destObject;

    // The style list is copied by ClonableList.copyTo with the same deepCopy flag.
    getStyles().copyTo( destStyleSet.getStyles(), deepCopy );
    destStyleSet.setDescription( getDescription() );
  }

  private static final String XML_STYLESET_STYLES = "styles";

  private static final String XML_STYLESET_DESCRIPTION = "description";
}
