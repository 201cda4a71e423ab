package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A collection that bundles together the fetched records
 * 
 */
public class RecordBatch implements IRecordBatch, IXMLSerializable, IClone
{
   /*
    * Constructors
    */

   public RecordBatch(IRecordBatch src)
   {
      // Copies from src deep, so this batch starts with the same first record key and its own
      // record copies.
      src.copyTo(this, true);
   }

   public RecordBatch()
   {
   }

   /*
    * Delegates
    */

   void addNewRecord()
   {
      m_Records.add(new Record());
   }

   /*
    * Interface Methods
    */

   // begin com.dranetor.sdk.occa.report.lib.IClone interface
   public Object clone(boolean deepClone)
   {
      // The new batch is a RecordBatch whatever the runtime type of this one.
      IRecordBatch recordBatch = new RecordBatch();
      copyTo(recordBatch, deepClone);
      return recordBatch;
   }

   /**
    * Replaces the destination's records with copies of this batch's records; the deepCopy flag is
    * not consulted, as each record is always copied with a deep copy.
    */
   public void copyTo(Object destObject, boolean deepCopy)
   {
      if (destObject == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001359");
      }
      if (! (destObject instanceof IRecordBatch))
      {
         throw new ReportSDKClassCastException("CRSDK00001971");
      }
      
      IRecordBatch destRecordBatch = (IRecordBatch) destObject;
      destRecordBatch.setFirstRecordKey(m_FirstRecordKey);
      // Clearing first is required because addNew on the destination cursor appends, so old
      // records would otherwise remain ahead of the copies.
      destRecordBatch.removeAll();
      destRecordBatch.ensureCapacity(m_Records.size());
      if (m_Records.size() == 0)
      {
         return;
      }

      ICursor spCopyCursor = destRecordBatch.createCursor(CursorType.readAndWrite, 0);
      ICursor spThisCursor = this.createCursor(CursorType.readOnly, 0);

      try
      {
         // An empty source has already returned above, so the loop runs once per source record.
         spThisCursor.moveFirst();

         do
         {
            // addNew appends an empty Record and moves the destination cursor onto it, so each
            // source record pairs with a fresh destination record.
            spCopyCursor.addNew();
            Record spRecord = spThisCursor.getCurrentRecord();
            // The cursor's current record is only its own working copy, so the copy goes into the
            // stored record that addNew appended.
            Record spRecordCopy = ((RecordBatch) destRecordBatch).getRecord(destRecordBatch.getRecordCount() - 1);
            if (spRecord == null || spRecordCopy == null)
            {
               // Stops copying at the first null record; records already appended stay in the
               // destination.
               return;
            }
            spRecord.copyTo(spRecordCopy, true);
         }
         while (spThisCursor.moveNext());
      }
      catch (ReportSDKException ex)
      {
         // Any cursor failure during the copy is reported as this null-pointer exception, whatever
         // its cause.
         throw new ReportSDKNullPointerException("CRSDK00001360");
      }
   }

   // end com.dranetor.sdk.occa.report.lib.IClone interface

   public ICursor createCursor(CursorType cursorType, int reserved)
   {
      // The cursorType argument is not consulted; every cursor can read and write this batch.
      ICursor newCursor = new RecordBatchCursor();
      ((RecordBatchCursor) newCursor).setRecordBatch(this);
      return newCursor;
   }

   /**
    * Clears the record's contents before removing it, so any other holder of the same Record also
    * sees it emptied.
    */
   void deleteRecord(int index)
   {
      //set the size to zero and remove the vector
      ArrayList theVector = (ArrayList) m_Records.get(index);
      theVector.clear();
      m_Records.remove(index);
   }

   public void ensureCapacity(int maxCapacity)
   {
      m_Records.ensureCapacity(maxCapacity);
   }

   public int getFirstRecordKey()
   {
      return m_FirstRecordKey;
   }

   public Record getRecord(int index)
   {
      Object obj = m_Records.get(index);
      return (Record) obj;
   }

   public int getRecordCount()
   {
      return m_Records.size();
   }
   
   private Properties getXMLAttributes(int idx)
   {
      // Only the upper bound is checked here; a negative index fails inside the list lookup.
      if (idx >= getRecordCount())
      {
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00001972");
      }
      
      // Get record properties
      Properties attrs = getRecord(idx).getXMLAttributes();
      
      // Add "__FirstRecNum_" value to first record property
      if (idx == 0)
      {
         // Only the first row carries the first record key, so a reader can rebuild the key offset
         // from the row set alone.
         if (attrs != null)
         {
            attrs.setProperty(FIRST_REC_NUM_TAG,
               new Integer(m_FirstRecordKey).toString());
         }
      }
     
      return attrs;
   }

   /**
    * Compares key, record count and record contents pairwise; a non-batch or null argument is
    * never equal.
    */
   public boolean hasContent(Object srcRecordBatch)
   {

      if (srcRecordBatch == null)
      {
         return false;
      }

      if (!(srcRecordBatch instanceof IRecordBatch))
      {
         return false;
      }

      IRecordBatch recordBatch = (IRecordBatch) srcRecordBatch;
      if (m_FirstRecordKey != recordBatch.getFirstRecordKey())
      {
         return false;
      }

      if (this.getRecordCount() != recordBatch.getRecordCount())
      {
         return false;
      }

      ICursor spCopyCursor = recordBatch.createCursor(CursorType.readOnly, 0);
      ICursor spThisCursor = this.createCursor(CursorType.readOnly, 0);

      try
      {
         spCopyCursor.moveFirst();
         spThisCursor.moveFirst();
         // The cursors start on the first record and every record pair is compared by this loop.
         if (this.getRecordCount() > 0)
         {
            do
            {
               Record spRecord = spThisCursor.getCurrentRecord();
               Record spRecordCopy = spCopyCursor.getCurrentRecord();
               if (spRecord == null)
               {
                  if (spRecordCopy != null)
                  {
                     return false;
                  }
               }
               else
               {

                  if (!spRecord.hasContent(spRecordCopy))
                  {
                     return false;
                  }
               }
            }
            while (spThisCursor.moveNext() && spCopyCursor.moveNext());
         }
         // A batch with zero records matches whenever key and count match.
         return true;
      }
      catch (ReportSDKException ex)
      {
         return false;
      }
   }

   // begin com.dranetor.xml.serialization.IXMLSerializable
   // interface
   public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
   {
      // This serialization style is not implemented,
      // so this method should never be called.
      throw new java.lang.UnsupportedOperationException();

   }

   public void endElement(String eleName, Map objState)
   {
      // This serialization style is not implemented,
      // so this method should never be called.
      throw new java.lang.UnsupportedOperationException();

   }

   public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
   {
      // This serialization style is not implemented,
      // so this method should never be called.
      throw new java.lang.UnsupportedOperationException();

   }

   /**
    * Each record is cleared before the list is cleared, so records shared elsewhere are emptied
    * too.
    */
   public void removeAll()
   {
      int nRecords = m_Records.size();
      for (int recordN = 0; recordN < nRecords; recordN++)
      {
         //set the size to zero before the list is cleared
         ArrayList theVector = (ArrayList) m_Records.get(recordN);
         theVector.clear();
      }
      m_Records.clear();
   }

   public boolean removeFieldValues(int fieldIndex)
   {
      // The bound checked is the field count of the first record; an empty batch is rejected.
      if (fieldIndex < 0 || getRecordCount() == 0 || fieldIndex >= getRecord(0).size())
      {
         throw new ReportSDKIllegalArgumentException("CRSDK00001973");
      }
      Record record;

      // Delete the referenced column from each Record
      // Delete the row if there are no columns left to display
      int nRecords = this.getRecordCount();
      // Walks backwards so that deleting record i does not shift the indexes still to be visited.
      for (int i = nRecords - 1; i >= 0; i--)
      {
         record = this.getRecord(i);
         if (record != null)
         {
            record.remove(fieldIndex);
         }

         // If we have no columns left, then we can throw the record away.
         if (record.size() == 0)
         {
            this.deleteRecord(i);
         }
      }
      // True means every record lost its last field and the batch is now empty.
      return (this.getRecordCount() == 0) ? true : false;
   }

   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
	   saveContents(writer, ctxt);
   }

   /**
    * The supplied tag is not used; rows are written bare, as with the two-argument save.
    */
   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
   {
	   saveContents(writer, ctxt);
   }

   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      int nRecords = getRecordCount();
      for (int idx = 0 ; idx < nRecords ; idx++)
      {
         Properties attrs = getXMLAttributes(idx);
         // Each record becomes one empty element named z:row whose attributes hold the record's
         // values.
         writer.writeStartEndElement(ROWSET_SCHEMA_NS_ALIAS + ROW_TAG, attrs);
      }
   }

   public void setFirstRecordKey(int firstRecordKey)
   {
      m_FirstRecordKey = firstRecordKey;
   }

   public void startElement(String eleName, Map objState, Attributes attrs)
   {
      // This serialization style is not implemented,
      // so this method should never be called.
      throw new java.lang.UnsupportedOperationException();

   }

   // end com.dranetor.xml.serialization.IXMLSerializable interface

   /*
    * Member vars
    */
   private int      m_FirstRecordKey = 0;
   private ArrayList m_Records        = new ArrayList();
   static final String ROW_TAG = "row";
   static final String ROWSET_SCHEMA_NS_ALIAS = "z:";
   static final String FIRST_REC_NUM_TAG = "__FirstRecNum_";

} // end com.dranetor.sdk.occa.report.data.RecordBatch class
