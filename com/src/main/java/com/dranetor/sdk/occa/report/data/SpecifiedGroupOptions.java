/*
 * Holds the settings of a specified-values grouping on top of what GroupOptions holds: a name and
 * a type for unspecified values, and a Filters object of specified-value filters. Copying runs
 * through copyTo, which both clone and the copy constructor use, and each level copies its
 * superclass part first. XML loading sets the text fields in readElement and takes the Filters
 * child in createMember, while saving writes the superclass contents before this class's three
 * elements. The filters field starts as null and is only created on demand by its getter.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class SpecifiedGroupOptions extends GroupOptions implements ISpecifiedGroupOptions, IClone
{
   private String m_UnspecifiedValuesName;
   private UnspecifiedValuesType m_UnspecifiedValuesType;
   private Filters m_SpecifiedValueFilters;

   /**
    * The defaults are set first so that src.copyTo, which copies into this new instance,
    * overwrites them.
    */
   public SpecifiedGroupOptions(ISpecifiedGroupOptions src)
   {
      this.m_UnspecifiedValuesName = null;
      this.m_UnspecifiedValuesType = UnspecifiedValuesType.mergeValues;
      this.m_SpecifiedValueFilters = null;
      src.copyTo((Object)this, true);
   }

   public SpecifiedGroupOptions()
   {
      this.m_UnspecifiedValuesName = null;
      this.m_UnspecifiedValuesType = UnspecifiedValuesType.mergeValues;
      this.m_SpecifiedValueFilters = null;
   }

   /**
    * A fresh default instance receives the copy; with deepClone false both objects end up sharing
    * one Filters instance.
    */
   public Object clone(boolean deepClone)
   {
      ISpecifiedGroupOptions specifiedGroupOptions = (ISpecifiedGroupOptions)new SpecifiedGroupOptions();
      this.copyTo(specifiedGroupOptions, deepClone);
      return specifiedGroupOptions;
   }

   public void copyTo(Object destObject, boolean deepCopy)
   {
      super.copyTo(destObject, deepCopy);
      // By this point the superclass part has already been copied, so a destination of the wrong
      // type throws only after that partial copy.
      if(!(destObject instanceof ISpecifiedGroupOptions))
      {
         throw new ReportSDKClassCastException("CRSDK00001996");
      }
      else
      {
         SpecifiedGroupOptions destSpecifiedGroupOptions = (SpecifiedGroupOptions)destObject;
         destSpecifiedGroupOptions.setUnspecifiedValuesName(this.m_UnspecifiedValuesName);
         destSpecifiedGroupOptions.setUnspecifiedValuesType(this.m_UnspecifiedValuesType);
         // For a deep copy of non-null filters, the filters are copied into the destination's
         // existing Filters when CloneUtil allows it, and replaced by a clone otherwise. A shallow
         // copy, or null filters, hands over the same reference or null.
         if(this.m_SpecifiedValueFilters != null && deepCopy)
         {
            // The destination's getter never returns null here, since it creates an empty Filters
            // when none is set.
            if(CloneUtil.canCopyTo(this.m_SpecifiedValueFilters, destSpecifiedGroupOptions.getSpecifiedValueFilters()))
            {
               this.m_SpecifiedValueFilters.copyTo(destSpecifiedGroupOptions.getSpecifiedValueFilters(), deepCopy);
            }
            else
            {
               destSpecifiedGroupOptions.setSpecifiedValueFilters((Filters)this.m_SpecifiedValueFilters.clone(deepCopy));
            }
         }
         else
         {
            destSpecifiedGroupOptions.setSpecifiedValueFilters(this.m_SpecifiedValueFilters);
         }

      }
   }

   public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
   {
      // An object is created for every child element, but only the SpecifiedValueFilters element
      // is kept; the object is returned either way so the deserializer can fill it.
      Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
      if(eleName.equals("SpecifiedValueFilters") && newObj != null)
      {
         this.m_SpecifiedValueFilters = (Filters)newObj;
      }

      return newObj;
   }

   public void endElement(String eleName, Map objState)
   {
   }

   /**
    * Calling this getter changes state: a null field becomes a new empty Filters and stays set.
    */
   public Filters getSpecifiedValueFilters()
   {
      if(this.m_SpecifiedValueFilters == null)
      {
         this.m_SpecifiedValueFilters = new Filters();
      }

      return this.m_SpecifiedValueFilters;
   }

   public String getUnspecifiedValuesName()
   {
      return this.m_UnspecifiedValuesName;
   }

   public UnspecifiedValuesType getUnspecifiedValuesType()
   {
      return this.m_UnspecifiedValuesType;
   }

   /**
    * Works as a value comparison. Null or foreign objects give false, then the superclass part,
    * the enum by identity, the name via equalStrings and the filters are checked in turn.
    */
   public boolean hasContent(Object srcSpecifiedGroupOptions)
   {
      if(srcSpecifiedGroupOptions == null)
      {
         return false;
      }
      else if(!(srcSpecifiedGroupOptions instanceof ISpecifiedGroupOptions))
      {
         return false;
      }
      else
      {
         ISpecifiedGroupOptions specifiedGroupOptions = (ISpecifiedGroupOptions)srcSpecifiedGroupOptions;
         if(!super.hasContent(specifiedGroupOptions))
         {
            return false;
         }
         else if(this.m_UnspecifiedValuesType != specifiedGroupOptions.getUnspecifiedValuesType())
         {
            return false;
         }
         else if(!CloneUtil.equalStrings(this.m_UnspecifiedValuesName, specifiedGroupOptions.getUnspecifiedValuesName()))
         {
            return false;
         }
         else
         {
            // Both getters create empty Filters where the field is null, so unset filters compare
            // like empty ones.
            return CloneUtil.hasContent(this.getSpecifiedValueFilters(), specifiedGroupOptions.getSpecifiedValueFilters());
         }
      }
   }

   public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
   {
      super.readElement(eleName, sVal, attrs, objState);
      if(eleName.equals("UnspecifiedValuesName"))
      {
         this.m_UnspecifiedValuesName = sVal;
      }
      else if(eleName.equals("UnspecifiedValuesType"))
      {
         // The type is parsed from its stored text form.
         this.m_UnspecifiedValuesType = UnspecifiedValuesType.from_string(sVal);
      }

   }

   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      // The root element name is fixed, with header attributes built from the runtime class name.
      writer.writeStartElement("PriteRio.SpecifiedGroupOptions", attrs);
      this.saveContents(writer, ctxt);
      writer.writeEndElement("PriteRio.SpecifiedGroupOptions");
   }

   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
   {
      writer.writeStartObjectElement(sTag, "2", this, ctxt);
      this.saveContents(writer, ctxt);
      writer.writeEndElement(sTag);
   }

   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      super.saveContents(writer, ctxt);
      writer.writeTextElement("UnspecifiedValuesName", this.m_UnspecifiedValuesName, (Properties)null);
      writer.writeEnumElement("UnspecifiedValuesType", this.m_UnspecifiedValuesType, (Properties)null);
      // The field is written directly rather than through the getter, so saving does not create an
      // empty Filters.
      writer.writeObjectElement(this.m_SpecifiedValueFilters, "SpecifiedValueFilters", ctxt);
   }

   public void setSpecifiedValueFilters(Filters specifiedValueFilters)
   {
      this.m_SpecifiedValueFilters = specifiedValueFilters;
   }

   public void setUnspecifiedValuesName(String unspecifiedValuesName)
   {
      this.m_UnspecifiedValuesName = unspecifiedValuesName;
   }

   public void setUnspecifiedValuesType(UnspecifiedValuesType unspecifiedValuesType)
   {
      // Null falls back to mergeValues, which keeps the type non-null, as the constructors do.
      if(unspecifiedValuesType == null)
      {
         this.m_UnspecifiedValuesType = UnspecifiedValuesType.mergeValues;
      }
      else
      {
         this.m_UnspecifiedValuesType = unspecifiedValuesType;
      }

   }

   public void startElement(String eleName, Map objState, Attributes attrs)
   {
   }
}
