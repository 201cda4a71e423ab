/*
 * Holds the set of style settings that may be overridden and stores it in XML as one
 * comma-separated element. getOverrides creates the set lazily, and every other method goes
 * through it. A missing set therefore behaves as an empty one, and the returned set is the live
 * one that callers can add to. copyTo either shares or copies that set depending on deepCopy.
 * equals, hashCode and hasContent all compare set contents.
 */
package com.dranetor.sdk.occa.report.styles;

import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;

public class StyleOverrides extends AbstractXMLSerializeable implements IStyleOverrides
{
  public StyleOverrides()
  {
  }

  private static final String XML_STYLE_OVERRIDES = "StyleOverrides";

  private EnumSet<StyleOverrideEnum> m_Overrides;

  /**
   * Never returns null; setOverrides(null) only makes the next call create a fresh empty set.
   */
  public EnumSet<StyleOverrideEnum> getOverrides()
  {
    if( m_Overrides == null )
    {
      m_Overrides = EnumSet.noneOf( StyleOverrideEnum.class );
    }
    return m_Overrides;
  }

  public void setOverrides( EnumSet<StyleOverrideEnum> overrides )
  {
    m_Overrides = overrides;
  }

  /**
   * Accepts any StyleOverrides, including subclasses, whereas equals requires the exact same
   * class.
   */
  public boolean hasContent( Object obj )
  {
    if( ( obj instanceof StyleOverrides ) == false )
    {
      return false;
    }
    StyleOverrides other = (StyleOverrides) obj;

    if( !getOverrides().equals( other.getOverrides() ) )
    {
      return false;
    }

    return true;
  }

  public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt,
                              Map<Object, Object> objState, boolean[] bLoaded )
  {
    return null;
  }

  /**
   * Names are added to the current set rather than replacing it, and repeats collapse in the set.
   * Each part must match a constant name exactly, in case and with no spaces, or valueOf throws
   * IllegalArgumentException; "Bold, Underline" fails on " Underline".
   */
  public void readElement( String eleName, String sVal, Attributes attrs, Map<Object, Object> objState )
  {
    if( eleName.equals( XML_STYLE_OVERRIDES ) )
    {
      String[] allEnums = sVal.split( "," );
      for( String buf : allEnums )
      {
        getOverrides().add( StyleOverrideEnum.valueOf( buf ) );
      }
    }
  }

  public void saveContents( XMLWriter writer, XMLSerializationContext ctxt )
                                                                            throws IOException
  {
    // An empty set writes nothing. EnumSet iterates in declaration order, so a set holding Bold
    // and Underline is written as Underline,Bold.
    if( getOverrides().size() > 0 )
    {
      StringBuilder outBuf = new StringBuilder();
      Iterator<StyleOverrideEnum> it = getOverrides().iterator();
      while( it.hasNext() )
      {
        StyleOverrideEnum oneEnum = it.next();
        outBuf.append( oneEnum.name() );
        if( it.hasNext() )
        {
          outBuf.append( "," );
        }
      }
      writer.writeTextElement( XML_STYLE_OVERRIDES, outBuf.toString(), null );
    }
  }

  /**
   * Copy this tree and its subtree into a new tree.
   * 
   * @param deepClone Do a deep copy.
   */
  public IStyleOverrides clone( boolean deepClone )
  {
    IStyleOverrides newOverrides = new StyleOverrides();
    copyTo( newOverrides, deepClone );
    return newOverrides;
  }

  /**
   * Copy this tree of objects into destination set.
   * 
   * @param destObject destination overrides
   * @param deepCopy Do a deep copy
   */
  public void copyTo( Object destObject, boolean deepCopy )
  {
    if( destObject == null )
    {
      // throw a null pointer exception
      throw new ReportSDKNullPointerException( "CRSDK00002595" );
    }

    // The destination must be the concrete StyleOverrides class, not just any IStyleOverrides.
    if( destObject instanceof StyleOverrides == false )
    {
      // throw a cast exception
      throw new ReportSDKClassCastException( "CRSDK00002596" );
    }
    StyleOverrides destStyleSet = (StyleOverrides) destObject;
    if( deepCopy )
    {
      destStyleSet.setOverrides( getOverrides().clone() );
    }
    else
    {
      // A shallow copy shares the same EnumSet, so later additions through either object show in
      // both.
      destStyleSet.setOverrides( getOverrides() );
    }
  }

  @Override
  public boolean equals( Object other )
  {
    if( other == null )
    {
      return false;
    }
    if( other.getClass().equals( getClass() ) == false )
    {
      return false;
    }
    return getOverrides().equals( ( (StyleOverrides) other ).getOverrides() );
  }

  /**
   * Built from the same set that equals compares, so equal objects hash alike.
   */
  @Override
  public int hashCode()
  {
    return getOverrides().hashCode();
  }
}
