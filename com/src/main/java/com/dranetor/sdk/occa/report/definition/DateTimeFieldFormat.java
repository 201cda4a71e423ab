/*
 * Holds how a date-time field is formatted: the order of the date and time parts, the text placed
 * between them, and an optional collection of condition formulas. Values move between instances
 * through copyTo, which both clone and the copy constructor use, and are compared by hasContent.
 * XML loading runs through readElement for the two plain values and createMember for the formula
 * collection, while save writes the element header and saveContents writes the separator, the
 * order and then any non-empty formulas. The formula collection is created on demand by
 * getConditionFormulas, so it may be null until first asked for.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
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

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class DateTimeFieldFormat implements IDateTimeFieldFormat, IClone, IXMLSerializable, IXMLSerializationOptions {
   /**
    * Never null: every constructor starts it at dateThenTime, DateTimeOrder.from_string never
    * returns null, and setDateTimeOrder rejects null.
    */
   private DateTimeOrder m_DateTimeOrder;
   /**
    * May be null; that is its starting value in every constructor except the Locale one.
    */
   private String m_DateTimeSeparator;
   /**
    * Null until set, loaded or first read through getConditionFormulas; hasContent and
    * saveContents read the field directly, so they see that null.
    */
   private DateTimeFieldFormatConditionFormulas m_ConditionFormulas;

   /**
    * Fields get their defaults first, then src deep-copies its values in through its own copyTo; a
    * null src fails with a NullPointerException.
    */
   public DateTimeFieldFormat(IDateTimeFieldFormat src) {
      super();
      this.m_DateTimeOrder = DateTimeOrder.dateThenTime;
      this.m_DateTimeSeparator = null;
      this.m_ConditionFormulas = null;
      src.copyTo(this, true);
   }

   public DateTimeFieldFormat() {
      super();
      this.m_DateTimeOrder = DateTimeOrder.dateThenTime;
      this.m_DateTimeSeparator = null;
      this.m_ConditionFormulas = null;
   }

   public DateTimeFieldFormat(Locale locale) {
      super();
      this.m_DateTimeOrder = DateTimeOrder.dateThenTime;
      this.m_DateTimeSeparator = null;
      this.m_ConditionFormulas = null;
      // Replaces the null set just above with two spaces, so only this constructor starts with a
      // non-null separator.
      this.m_DateTimeSeparator = "  ";
   }

   /**
    * Builds a default instance and lets copyTo fill it; with deepClone false the clone shares this
    * object's condition formulas collection.
    */
   public Object clone(boolean deepClone) {
      IDateTimeFieldFormat dateTimeFieldFormat = new DateTimeFieldFormat();
      this.copyTo(dateTimeFieldFormat, deepClone);
      return dateTimeFieldFormat;
   }

   /**
    * The separator and order are always copied. Condition formulas are copied deeply only when
    * deepCopy is true and they exist: into the destination's existing collection when
    * CloneUtil.canCopyTo allows, otherwise by installing a clone. In every other case the
    * destination receives the same reference, which may be null.
    */
   public void copyTo(Object destObject, boolean deepCopy) {
      if (null == destObject) {
         throw new ReportSDKNullPointerException("CRSDK00001395");
      } else if (!(destObject instanceof IDateTimeFieldFormat)) {
         throw new ReportSDKClassCastException("CRSDK00002155");
      } else {
         IDateTimeFieldFormat destDateTimeFieldFormat = (IDateTimeFieldFormat)destObject;
         destDateTimeFieldFormat.setDateTimeSeparator(this.m_DateTimeSeparator);
         destDateTimeFieldFormat.setDateTimeOrder(this.m_DateTimeOrder);
         if (null != this.m_ConditionFormulas && deepCopy) {
            // For a DateTimeFieldFormat destination, getConditionFormulas first creates an empty
            // collection if there was none, so the check is made against a non-null collection.
            if (CloneUtil.canCopyTo(this.m_ConditionFormulas, destDateTimeFieldFormat.getConditionFormulas())) {
               this.m_ConditionFormulas.copyTo(destDateTimeFieldFormat.getConditionFormulas(), deepCopy);
            } else {
               destDateTimeFieldFormat.setConditionFormulas((DateTimeFieldFormatConditionFormulas)this.m_ConditionFormulas.clone(deepCopy));
            }
         } else {
            destDateTimeFieldFormat.setConditionFormulas(this.m_ConditionFormulas);
         }

      }
   }

   /**
    * Only the "ConditionFormulas" child is built here; for any other name null is returned and
    * nothing changes. The created object is cast to DateTimeFieldFormatConditionFormulas, so any
    * other type fails with a ClassCastException.
    */
   public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
      Object newObj = null;
      if (eleName.equals("ConditionFormulas")) {
         newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
         // A null result from the factory leaves the current collection in place.
         if (null != newObj) {
            this.m_ConditionFormulas = (DateTimeFieldFormatConditionFormulas)newObj;
         }
      }

      return newObj;
   }

   public void endElement(String eleName, Map objState) {
   }

   /**
    * Lazily creates an empty collection, so calling this getter can change the field from null to
    * an empty collection.
    */
   public DateTimeFieldFormatConditionFormulas getConditionFormulas() {
      if (null == this.m_ConditionFormulas) {
         this.m_ConditionFormulas = new DateTimeFieldFormatConditionFormulas();
      }

      return this.m_ConditionFormulas;
   }

   public DateTimeOrder getDateTimeOrder() {
      return this.m_DateTimeOrder;
   }

   public String getDateTimeSeparator() {
      return this.m_DateTimeSeparator;
   }

   /**
    * Compares field by field and returns false at the first difference, and also for null or for
    * objects that are not IDateTimeFieldFormat. The order is compared by identity, which works
    * because DateTimeOrder only has its shared instances.
    */
   public boolean hasContent(Object srcDateTimeFieldFormat) {
      if (null == srcDateTimeFieldFormat) {
         return false;
      } else if (!(srcDateTimeFieldFormat instanceof IDateTimeFieldFormat)) {
         return false;
      } else {
         IDateTimeFieldFormat dateTimeFieldFormat = (IDateTimeFieldFormat)srcDateTimeFieldFormat;
         if (this.m_DateTimeOrder != dateTimeFieldFormat.getDateTimeOrder()) {
            return false;
         } else if (!CloneUtil.equalStrings(this.m_DateTimeSeparator, dateTimeFieldFormat.getDateTimeSeparator())) {
            return false;
         } else {
            DateTimeFieldFormatConditionFormulas formulas = null;
            // Reads the other object's field directly when it is a DateTimeFieldFormat, so the
            // comparison does not create an empty collection on it as a side effect.
            if (dateTimeFieldFormat instanceof DateTimeFieldFormat) {
               formulas = ((DateTimeFieldFormat)dateTimeFieldFormat).internalGetConditionFormulas();
            } else {
               formulas = dateTimeFieldFormat.getConditionFormulas();
            }

            if (!CloneUtil.hasContent(this.m_ConditionFormulas, formulas)) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * Package-private raw access to the field, without the lazy creation done by
    * getConditionFormulas.
    */
   DateTimeFieldFormatConditionFormulas internalGetConditionFormulas() {
      return this.m_ConditionFormulas;
   }

   /**
    * Unknown DateTimeOrder text throws ReportSDKIndexOutOfBoundsException from
    * DateTimeOrder.from_string; element names other than these two are ignored.
    */
   public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
      if (eleName.equals("DateTimeOrder")) {
         this.m_DateTimeOrder = DateTimeOrder.from_string(sVal);
      } else if (eleName.equals("DateTimeSeparator")) {
         this.m_DateTimeSeparator = sVal;
      }

   }

   /**
    * Writes this object as a top-level element whose header attributes come from the class name,
    * with the fields from saveContents in between.
    */
   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement("PriteRio.DateTimeFieldFormat", attrs);
      this.saveContents(writer, ctxt);
      writer.writeEndElement("PriteRio.DateTimeFieldFormat");
   }

   /**
    * Writes this object as a nested element under the caller's tag, sharing saveContents with the
    * top-level form.
    */
   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
      writer.writeStartObjectElement(sTag, "2", this, ctxt);
      this.saveContents(writer, ctxt);
      writer.writeEndElement(sTag);
   }

   /**
    * Writes the separator, then the order, then the formulas; the formulas are passed as null when
    * absent or empty, so both cases produce the same output.
    */
   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
      writer.writeTextElement("DateTimeSeparator", this.getDateTimeSeparator(), null);
      writer.writeEnumElement("DateTimeOrder", this.m_DateTimeOrder, null);
      Object formulasToWrite = null;
      formulasToWrite = this.m_ConditionFormulas != null && this.m_ConditionFormulas.count() > 0 ? this.m_ConditionFormulas : null;
      writer.writeObjectElement(formulasToWrite, "ConditionFormulas", ctxt);
   }

   /**
    * Accepts null, which clears the collection; the next getConditionFormulas call then makes a
    * new empty one.
    */
   public void setConditionFormulas(DateTimeFieldFormatConditionFormulas conditionFormulas) {
      this.m_ConditionFormulas = conditionFormulas;
   }

   /**
    * Null is rejected with ReportSDKIllegalArgumentException, which keeps the order field
    * non-null.
    */
   public void setDateTimeOrder(DateTimeOrder dateTimeOrder) {
      if (null == dateTimeOrder) {
         throw new ReportSDKIllegalArgumentException("CRSDK00002156");
      } else {
         this.m_DateTimeOrder = dateTimeOrder;
      }
   }

   public void setDateTimeSeparator(String dateTimeSeparator) {
      this.m_DateTimeSeparator = dateTimeSeparator;
   }

   public boolean skipWritingIdenticalObject() {
      return true;
   }

   /**
    * Empty, like endElement, because plain values arrive through readElement and the formula child
    * through createMember.
    */
   public void startElement(String eleName, Map objState, Attributes attrs) {
   }
}
