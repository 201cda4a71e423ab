package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.CursorType;
import com.dranetor.sdk.occa.report.data.FetchedRecordCountInfo;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IRecordBatch;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.RecordBatch;
import com.dranetor.sdk.occa.report.data.RecordBatches;
import com.dranetor.sdk.occa.report.data.Rowset;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

/**
 * Forward and backward cursor over a search result that fetches batches on demand. The row count
 * stays provisional until the rowset reports a known total.
 */
public class SearchResultCursor implements ICursor
{
   private RecordBatches m_Batches = null;                // batches itself
   private RowsetSearchResult m_SearchRowset = null;      // search result
   private IRowset m_Rowset = null;                       // rowset to use
   private Record m_Record = new Record();                // current record
   private ICursor m_CurrentCursor = null;                // current batch's cursor
   private int m_nBatchSize = -1;                         // batch size
   private int m_nBatchNumber = -1;                       // current batch number
   private int m_nPos = -1;                              // pos within batch
   private int m_nRowNumber = -1;                        // record within rowset
   private boolean m_IsTotalKnown = false;               // is total count known
   private int m_nBatchRecordCount = -1;                 // # recs in this batch
   private int m_nTotalRecordCount = -1;                 // # of total records
   private boolean m_bNeedsInit = true;


   SearchResultCursor(RowsetSearchResult searchRowset)
   {
      m_SearchRowset = searchRowset;

      // Taken once here and refreshed in moveToRow after fetching, because the processor may swap
      // in a new rowset.
      m_Rowset = m_SearchRowset.getRowset();

      if (m_Rowset == null)
      {
         m_Rowset = new Rowset();     // no rowset yet, create empty one
      }
      m_Batches = m_Rowset.getRecordBatches();
      m_nBatchSize = m_Rowset.getBatchSize();
   }

   public void addNew()
   {
      throw new UnsupportedOperationException();
   }

   public void delete()
   {
      throw new UnsupportedOperationException();
   }

   public Record getCurrentRecord()
   {
      return m_Record;     // this may be null, when there are no records
   }

   public int getCurrentRecordNumber()
   {
      // For batch size 50, batch 2 and position 7, this gives row 107. Before the first move both
      // are -1, giving 1 with batch size 2.
      return m_nBatchNumber * m_nBatchSize + m_nPos;
   }

   public boolean getIsTotalRecordKnown()
   {
      return m_IsTotalKnown;
   }

   public int getRecordCount(FetchedRecordCountInfo
                           info)
   {
      info.setIsTotalRecordsKnown(m_Rowset.getIsTotalRecordKnown());
      return m_Rowset.getTotalRecordCount();
   }

   public IRowset getRowset()
   {
      return m_Rowset;
   }

   public IRowsetMetaData getRowsetMetaData()
   {
      return m_Rowset.getMetaData();
   }

   public boolean isEOF() throws ReportSDKException
   {
      // positioned before first record is also EOF
      if ( (m_nRowNumber < 0) || ( (m_IsTotalKnown) && (m_nRowNumber >=
                                                        m_nTotalRecordCount))
         )
      {
         return true;
      }
      return false;
   }

   public void moveFirst() throws ReportSDKException
   {
      moveToRow(0);
   }

   public void moveLast() throws ReportSDKException
   {
      // When the total is unknown, moving to MAX_VALUE fetches every batch, which should make the
      // total known before the second move.
      if (!m_IsTotalKnown)
      {
         moveToRow(java.lang.Integer.MAX_VALUE);
      }
      moveToRow(m_nTotalRecordCount - 1);
   }

   public boolean moveNext() throws ReportSDKException
   {
      // The bound checks apply only after the first move. The first call always goes on to fetch.
      if (!m_bNeedsInit)
      {
         // no need to move to non-existent locations.
         if ( (m_nRowNumber < 0) || ( (m_IsTotalKnown) && (m_nRowNumber >=
            (m_nTotalRecordCount - 1)))
            )        {
            // This leaves the cursor one past the end, so isEOF holds while the total is known.
            m_nRowNumber = m_nTotalRecordCount;
            return false;
         }
      }
      return moveToRow(m_nRowNumber + 1);
   }

   public boolean movePrevious() throws ReportSDKException
   {
      if (!m_bNeedsInit)
      {
         // no need to move to non-existent locations.
         if (m_nRowNumber <= 0)
         {
            m_nRowNumber = -1;
            return false;
         }
      }
      return moveToRow(m_nRowNumber - 1);
   }

   public boolean moveTo(int index) throws ReportSDKException
   {
      if (index < 0)
      {
         throw new ReportSDKIllegalArgumentException("CRSDK00001823");
      }
      if (!m_bNeedsInit)
      {
         // no need to move to non-existent locations.
         if (m_nRowNumber < 0)
         {
            return false;
         }
      }
      // moveToRow clamps to the last row it can reach, so a row number lower than asked means the
      // target does not exist.
      moveToRow(index);
      if (m_nRowNumber < index)
      {
         m_nRowNumber = -1;
         m_nPos = -1;
         m_nBatchRecordCount = -1;
         return false;
      }
      // Landing on the last known row also returns false, the same "no more" signal that moveNext
      // uses.
      if ( (m_IsTotalKnown) && (m_nRowNumber >= (m_nTotalRecordCount - 1)))
      {
         return false;
      }
      return true;
   }

   /**
    * Moves to the given row, fetching further batches if needed.
    *
    * @param nRow int
    * @return boolean
    * @throws ReportSDKException
    */
   private boolean moveToRow(int nRow) throws ReportSDKException
   {
      // result is true if we found the row, and false otherwise
      boolean bFoundBatch = false;
      // if the batch is already in memory
      boolean bSameBatch = false;
      // pos of record in batch
      int pos = -1;

      if (m_nBatchRecordCount > 0)
         {
         if (nRow == java.lang.Integer.MAX_VALUE)
         {
            pos = java.lang.Integer.MAX_VALUE;
            bSameBatch = false;
         }
         else
         {
            // find the new position of the record in the batch
            // (not the end of the rowset)
            if (!isEOF())
            {
               // The offset from the current row, so from row 10 at position 10 a move to row 12
               // gives position 12.
               pos = m_nPos + (nRow - m_nRowNumber);
            }
            // Inside the loaded batch the member cursor only moves, and nothing is fetched.
            bSameBatch = (pos >= 0 && pos < m_nBatchRecordCount);
         }
      }
      if (!bSameBatch)
      {
         try
         {
            // Batch index of the target. Row 125 with batch size 50 gives batch 2.
            int nBatch = nRow / m_nBatchSize;
            int cBatches = 0;
            int maxBatchesToFetch = nBatch;
            int i = m_Batches.size() - 1;
            // Fetches until the target batch is loaded or the processor reports no more.
            while ( (i < maxBatchesToFetch) && m_SearchRowset.fetchNextBatch())
            {
               ++i;
            }
            // see if we got different Rowset or more records, and if so use it and get new batches
            m_Rowset = m_SearchRowset.getRowset();
            m_Batches = m_Rowset.getRecordBatches();
            m_nBatchSize = m_Rowset.getBatchSize();

            cBatches = m_Batches.size();
            // Clamps when nBatch is at or beyond the count, so it points at the last loaded batch.
            if (nBatch >= cBatches)
            {
               nBatch = cBatches - 1;
            }

            if (!m_IsTotalKnown)
            {
               boolean bTotalKnown = m_Rowset.getIsTotalRecordKnown();
               if (bTotalKnown)
               {
                  m_nTotalRecordCount = m_Rowset.getTotalRecordCount();
                  m_IsTotalKnown = true;
               }
               else
               {
                  // Provisional estimate when the total is unknown: 3 loaded batches of 50 give
                  // 150.
                  m_nTotalRecordCount = cBatches * m_nBatchSize;
               }
            }

            if (nRow >= m_nTotalRecordCount)
            {
               // Past the end, the cursor lands on the last row and the call reports not found.
               nRow = m_nTotalRecordCount - 1;
               bFoundBatch = false;
            }
            else
            {
               bFoundBatch = true;
            }

            // Uses the refreshed batch size, so a changed rowset repositions correctly.
            pos = nRow % m_nBatchSize;
            int recordCount = 0;
            if (cBatches > nBatch)
            {
               RecordBatch batch = (RecordBatch) m_Batches.getRecordBatch(nBatch);
               recordCount = batch.getRecordCount();
            }
            m_nBatchNumber = nBatch;
            m_nRowNumber = nRow;
            m_nPos = pos;
            m_nBatchRecordCount = recordCount;
            // now create the cursor
            m_CurrentCursor = null;
            // Starts with a fresh record, so a missing batch or cursor leaves an empty record
            // instead of a stale one.
            m_Record = new Record();
            if (nBatch >= 0)
            {
               IRecordBatch currentBatch = m_Batches.getRecordBatch(nBatch);
               if (currentBatch != null)
               {
                  m_CurrentCursor = currentBatch.createCursor(CursorType.
                     readOnly, 0);
                  if (m_CurrentCursor != null)
                  {
                     // The record comes from the member cursor before it moves, which relies on
                     // the cursor keeping that record current.
                     m_Record = m_CurrentCursor.getCurrentRecord();
                     m_CurrentCursor.moveTo(m_nPos);
                  }
               }
            }
         }
         catch (IndexOutOfBoundsException ex)
         {
            return false;
         }
      }
      else
      {
         // move the member cursor
         m_nPos = pos;
         m_CurrentCursor.moveTo(m_nPos);
         m_nRowNumber = nRow;
         bFoundBatch = true;
      }
      m_bNeedsInit = false;
      return bFoundBatch;
   }
}
