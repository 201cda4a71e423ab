/*
 * Describes one range of values. Each bound is stored as text with its own bound type and
 * description, and the range also carries an overall description and a null flag. copyTo and clone
 * copy every field to another range, and hasContent compares all eight fields. readElement and
 * saveContents map the same eight fields to and from XML child elements. Bound types go through
 * RangeValueBoundType, whose from_string accepts exactly the three words its toString returns.
 */
package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class RangeValue implements IRangeValue, IXMLSerializable, IClone
{

   private static final String XML_RANGEVALUE_TYPENAE = "RangeValue";

   private static final String XML_VALUE_ISNULL = "IsNull";

   private static final String XML_RANGEVALUE_LOWERBOUND = "LBound";

   private static final String XML_RANGEVALUE_UPPERBOUND = "UBound";

   private static final String XML_RANGEVALUE_LOWERBOUNDTYPE = "LBoundType";

   private static final String XML_RANGEVALUE_UPPERBOUNDTYPE = "UBoundType";

   private static final String XML_RANGEVALUE_DESCRIPTION = "Description";

   private static final String XML_RANGEVALUE_LOWERBOUNDDESCRIPTION = "LBoundDescription";

   private static final String XML_RANGEVALUE_UPPERBOUNDDESCRIPTION = "UBoundDescription";

   /**
    * Marks the whole range as a null value, separately from the bounds; it is copied, compared and
    * saved like any other field.
    */
   private boolean m_isNull = false;

   /**
    * Bounds are kept as plain text, and nothing here parses them or checks that the lower bound
    * lies below the upper.
    */
   private String m_lowerBound;

   private String m_upperBound;

   /**
    * Both bound types start as noBound, so a new range reports no limits until a type is set or
    * read.
    */
   private RangeValueBoundType m_upperBoundType = RangeValueBoundType.noBound;

   private RangeValueBoundType m_lowerBoundType = RangeValueBoundType.noBound;

   private String m_desc;

   private String m_lowerBoundDescription;

   private String m_upperBoundDescription;

   @Override
   public boolean getIsNull()
   {
      return m_isNull;
   }

   @Override
   public void setIsNull( boolean isNull )
   {
      m_isNull = isNull;
   }

   @Override
   public String getLowerBound()
   {
      return m_lowerBound;
   }

   @Override
   public void setLowerBound( String x )
   {
      m_lowerBound = x;
   }

   @Override
   public String getUpperBound()
   {
      return m_upperBound;
   }

   @Override
   public void setUpperBound( String x )
   {
      m_upperBound = x;
   }

   @Override
   public RangeValueBoundType getUpperBoundType()
   {
      return m_upperBoundType;
   }

   @Override
   public void setUpperBoundType( RangeValueBoundType boundType )
   {
      m_upperBoundType = boundType;
   }

   @Override
   public RangeValueBoundType getLowerBoundType()
   {
      return m_lowerBoundType;
   }

   @Override
   public void setLowerBoundType( RangeValueBoundType boundType )
   {
      m_lowerBoundType = boundType;
   }

   @Override
   public String getDescription()
   {
      return m_desc;
   }

   @Override
   public void setDescription( String description )
   {
      m_desc = description;
   }

   @Override
   public String getLowerBoundDescription()
   {
      return m_lowerBoundDescription;
   }

   @Override
   public void setLowerBoundDescription( String description )
   {
      m_lowerBoundDescription = description;
   }

   @Override
   public String getUpperBoundDescription()
   {
      return m_upperBoundDescription;
   }

   @Override
   public void setUpperBoundDescription( String description )
   {
      m_upperBoundDescription = description;
   }

   @Override
   public Object clone( boolean deepClone )
   {
      // A fresh range receives the copy, so the clone shares nothing with this object except the
      // strings and the bound type constants, which cannot be changed.
      RangeValue rangeValue = new RangeValue();
      this.copyTo( rangeValue, deepClone );
      return rangeValue;
   }

   @Override
   public void copyTo( Object destObject, boolean deepCopy )
   {
      // A null destination, or one that is not an IRangeValue, is rejected before anything is
      // written, so a failed copy leaves the destination unchanged.
      if( destObject == null )
      {
         throw new ReportSDKNullPointerException( "CRSDK00001232" );
      }
      if( !( destObject instanceof IRangeValue ) )
      {
         throw new ReportSDKClassCastException( "CRSDK00001553" );
      }
      IRangeValue rangeValue = (IRangeValue) destObject;

      // The deepCopy flag is not consulted. Every field is a String or a shared bound type
      // constant, and neither can be changed, so sharing them gives the same result as copying.
      rangeValue.setIsNull( m_isNull );
      rangeValue.setLowerBound( m_lowerBound );
      rangeValue.setUpperBound( m_upperBound );
      rangeValue.setLowerBoundType( m_lowerBoundType );
      rangeValue.setUpperBoundType( m_upperBoundType );
      rangeValue.setDescription( m_desc );
      rangeValue.setLowerBoundDescription( m_lowerBoundDescription );
      rangeValue.setUpperBoundDescription( m_upperBoundDescription );
   }

   @Override
   public boolean hasContent( Object source )
   {
      // Reports whether the source holds the same eight values as this range; a null source or one
      // that is not an IRangeValue gives false rather than an exception.
      if( source == null )
      {
         return false;
      }
      if( !( source instanceof IRangeValue ) )
      {
         return false;
      }
      IRangeValue rangeValue = (IRangeValue) source;

      if( m_isNull != rangeValue.getIsNull() )
      {
         return false;
      }
      if( !CloneUtil.equalStrings( m_lowerBound, rangeValue.getLowerBound() ) )
      {
         return false;
      }
      if( !CloneUtil.equalStrings( m_upperBound, rangeValue.getUpperBound() ) )
      {
         return false;
      }
      // Bound types can be compared by reference because RangeValueBoundType has a private
      // constructor and only three instances.
      if( m_lowerBoundType != rangeValue.getLowerBoundType() )
      {
         return false;
      }
      if( m_upperBoundType != rangeValue.getUpperBoundType() )
      {
         return false;
      }
      if( !CloneUtil.equalStrings( m_desc, rangeValue.getDescription() ) )
      {
         return false;
      }
      if( !CloneUtil.equalStrings( m_lowerBoundDescription, rangeValue.getLowerBoundDescription() ) )
      {
         return false;
      }
      if( !CloneUtil.equalStrings( m_upperBoundDescription, rangeValue.getUpperBoundDescription() ) )
      {
         return false;
      }
      return true;
   }

   @Override
   public void startElement( String eleName, Map objState, Attributes attrs )
   {
   }
   @Override
   public void endElement( String eleName, Map objState )
   {
   }
   @Override
   public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded )
   {
      // Every field is a simple text element, so this never creates a nested object.
      return null;
   }
   @Override
   public void readElement( String eleName, String sVal, Attributes attrs, Map objState )
   {
      // Dispatches on the child element name; names not listed are ignored, and the order of child
      // elements does not matter.
      if( eleName.equals( XML_VALUE_ISNULL ) )
      {
         m_isNull = XMLConverter.getBoolean( sVal );
      }
      else if( eleName.equals( XML_RANGEVALUE_LOWERBOUND ) )
      {
         m_lowerBound = sVal;
      }
      else if( eleName.equals( XML_RANGEVALUE_UPPERBOUND ) )
      {
         m_upperBound = sVal;
      }
      else if( eleName.equals( XML_RANGEVALUE_LOWERBOUNDTYPE ) )
      {
         // from_string throws for any text other than Unbounded, Exclusive or Inclusive, and a
         // null value throws when equals is called on it, so a bad bound type ends this method
         // with an exception.
         m_lowerBoundType = RangeValueBoundType.from_string( sVal );
      }
      else if( eleName.equals( XML_RANGEVALUE_UPPERBOUNDTYPE ) )
      {
         m_upperBoundType = RangeValueBoundType.from_string( sVal );
      }
      else if( eleName.equals( XML_RANGEVALUE_DESCRIPTION ) )
      {
         m_desc = sVal;
      }
      else if( eleName.equals( XML_RANGEVALUE_LOWERBOUNDDESCRIPTION ) )
      {
         m_lowerBoundDescription = sVal;
      }
      else if( eleName.equals( XML_RANGEVALUE_UPPERBOUNDDESCRIPTION ) )
      {
         m_upperBoundDescription = sVal;
      }
   }
   @Override
   public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
   {
      String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
      Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );

      writer.writeStartElement( XML_RANGEVALUE_TYPENAE, attrs );
      this.saveContents( writer, ctxt );
      writer.writeEndElement( XML_RANGEVALUE_TYPENAE );
   }
   @Override
   public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt ) throws IOException
   {
      // Used when a parent writes this range as a child under a tag of its own choosing.
      writer.writeStartObjectElement( sTag, "2", this, ctxt );
      this.saveContents( writer, ctxt );
      writer.writeEndElement( sTag );
   }
   @Override
   public void saveContents( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
   {
      // Writes the fields in a fixed order; readElement matches them by name, so this order is
      // only how the output is laid out.
      writer.writeBooleanElement( XML_VALUE_ISNULL, m_isNull, null );
      writer.writeTextElement( XML_RANGEVALUE_LOWERBOUND, m_lowerBound, null );
      writer.writeTextElement( XML_RANGEVALUE_UPPERBOUND, m_upperBound, null );
      writer.writeEnumElement( XML_RANGEVALUE_LOWERBOUNDTYPE, m_lowerBoundType, null );
      writer.writeEnumElement( XML_RANGEVALUE_UPPERBOUNDTYPE, m_upperBoundType, null );
      writer.writeTextElement( XML_RANGEVALUE_DESCRIPTION, m_desc, null );
      writer.writeTextElement( XML_RANGEVALUE_LOWERBOUNDDESCRIPTION, m_lowerBoundDescription, null );
      writer.writeTextElement( XML_RANGEVALUE_UPPERBOUNDDESCRIPTION, m_upperBoundDescription, null );
   }
}
