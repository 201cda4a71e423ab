package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

/**
 * Cursor over the records of a RecordBatch
 * 
 */
class RecordBatchCursor implements ICursor
{
   /*
    * Constructors
    */
   public RecordBatchCursor()
   {
   }

   /*
    * Interface Methods
    */

   // begin com.dranetor.sdk.occa.report.data.ICursor interface
   public void addNew()
   {
      // Appends an empty record and makes it current.
      m_RecordBatch.addNewRecord();
      // Move to the newly added last record
      int nRecords = m_RecordBatch.getRecordCount();
      m_nIndex = nRecords - 1;
      adjust();
   }

   // Copies the values of the record at the current index into the current record
   private void adjust()
   {
      // Copies the stored record's values into the cursor's own Record, so edits to the current
      // record do not change the stored list itself.
      Record vecValues = m_RecordBatch.getRecord(m_nIndex);
      if (vecValues != null)
      {
         m_CurrentRecord.clear();
         m_CurrentRecord.addAll(vecValues);
      }
   }

   public void delete()
   {

      m_RecordBatch.deleteRecord(m_nIndex);

      int nRecords = m_RecordBatch.getRecordCount();

      // Fixup the index if necessary.
      if (m_nIndex >= nRecords)
      {
         m_nIndex = nRecords - 1;
      }

      // After deleting the only record the index becomes -1 and the cursor keeps its last current
      // values.
      if ( (m_nIndex < 0) || (nRecords <= m_nIndex) )
      {
         //return physical empty state
         return;
      }

      adjust();
   }

   public Record getCurrentRecord()
   {
      return m_CurrentRecord;
   }

   public int getCurrentRecordNumber()
   {
      return m_nIndex;
   }

   public boolean getIsTotalRecordKnown()
   {
      return true;
   }

   public int getRecordCount(FetchedRecordCountInfo info)
   {
      if (m_RecordBatch == null)
      {
         return 0;
      }
      return m_RecordBatch.getRecordCount();
   }

   public boolean isEOF() throws ReportSDKException
   {
      int nRecords = m_RecordBatch.getRecordCount();
      if ( (m_nIndex >= 0) && (nRecords > m_nIndex) )
      {
         return false;
      }
      return true;
   }

   public void moveFirst() throws ReportSDKException
   {
      int nRecords = m_RecordBatch.getRecordCount();
      // On an empty batch the index is left unchanged, so a later moveNext starts from that stale
      // index.
      if (nRecords <= 0)
      {
         //do nothing
         return;
      }
      m_nIndex = 0;
      adjust();
   }

   public void moveLast() throws ReportSDKException
   {
      int nRecords = m_RecordBatch.getRecordCount();
      if (nRecords <= 0)
      {
         //do nothing
         return;
      }
      m_nIndex = nRecords - 1;

      adjust();
   }

   public boolean moveNext() throws ReportSDKException
   {

      int nRecords = m_RecordBatch.getRecordCount();

      //Pre-increment
      m_nIndex ++;

      //Make sure we are still in range
      if ( (m_nIndex >= 0) && (nRecords > m_nIndex) )
      {
         //We are within range so adjust
         adjust();
         return true;
      }

      //Not in range so return false.
      return false;
   }

   public boolean movePrevious() throws ReportSDKException
   {

      int nRecords = m_RecordBatch.getRecordCount();

      //Pre-decrement
      m_nIndex--;

      //Make sure we are still in range
      if ( (m_nIndex >= 0) && (nRecords > m_nIndex) )
      {
         //We are within range, so adjust
         adjust();
         return true;
      }

      return false;
   }

   public boolean moveTo(int index) throws ReportSDKException
   {

      int nRecords = m_RecordBatch.getRecordCount();

      if (index < 0)
      {
         throw new ReportSDKIllegalArgumentException("CRSDK00001974");
      }

      if (index >= nRecords)
      {
         //set to last record
         index = nRecords - 1;
      }
      m_nIndex = index;

      //Make sure we are still in range
      if ( (m_nIndex >= 0) && (nRecords > m_nIndex) )
      {
         //We are within range, so adjust
         adjust();
      }
      else
      {
         //physically empty stream
         return false;
      }
      // True only when more records follow the one moved to; a request past the end is clamped to
      // the last record and returns false.
      return ( (index < (nRecords - 1)) ? true : false);
   }

   // end com.dranetor.sdk.occa.report.data.ICursor interface

   /*
    * Member vars
    */
   private Record       m_CurrentRecord = new Record();
   private RecordBatch  m_RecordBatch = null;
   /**
    * Starts on record 0 without loading it, so getCurrentRecord is empty until a move or addNew.
    */
   private int          m_nIndex = 0;

   public void setRecordBatch(RecordBatch newVal)
   {
      m_RecordBatch = newVal;
   }
}
