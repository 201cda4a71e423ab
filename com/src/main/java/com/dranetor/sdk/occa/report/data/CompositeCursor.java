package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;

/**
 * Presents the cursors held in this vector as one record sequence, in vector order. Record numbers
 * run on from one cursor to the next, so positions and counts are summed over the cursors before
 * the active one.
 */
public class CompositeCursor extends ReportSDKVector<ICursor>
	implements ICursor
{

	
	/**
	 * Fills this vector from src by a deep copy. The new cursor starts at index 0 with no cursor
	 * loaded; the first navigation call loads it.
	 */
	public CompositeCursor(CompositeCursor src) {
		// copy the source's cursors into this vector
		src.copyTo(this, true);
	};
	
	
	public CompositeCursor() {
		super();
	};
	
	/**
	 * m_CursorIndex and m_Cursor change together. Index -1 with a null cursor means there is no
	 * active cursor.
	 */
	private int m_CursorIndex = 0;  // active cursor index
	private ICursor m_Cursor = null;		// active cursor
	
	
	/***********************************************************************
	 * ICursor implementation
	 ***********************************************************************/	
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ICursor#addNew()
	 */
	public void addNew() 
	{
		// Records cannot be added or removed through the composite; only navigation is supported.
		throw new UnsupportedOperationException();
	};
	
	/**
	 * Returns true if this.cursor exists at idx.
	 * Idx<0 or idx >= NOfCursors will return false.
	 * 
	 * @param idx
	 * @return true if cursor is available at given index else false.
	 */
	private boolean cursorAvailable(int idx) {
		// This call has a side effect: it makes idx the active cursor. The navigation methods rely
		// on this to step between cursors.
		int nCursors;
		
		// Check for valid index 
		if(m_CursorIndex == idx && m_Cursor != null){
			return true;
		}
		else {
			//  otherwise, get form vector (or set to null
			nCursors = size();
				// The state is cleared before the bounds check, so a call with an out-of-range idx
				// leaves no active cursor, and isEOF then reports true.
				m_Cursor = null;
				m_CursorIndex = -1;
			if ((0 > idx) || (nCursors <= idx)) {
				return false;
			}
			m_Cursor = get(idx);
			m_CursorIndex = idx;
			// Make sure we always have on active cursor, if possible
			if (m_Cursor == null) {
				// A null slot is replaced by an EmptyCursor, so m_Cursor is never null when this
				// method returns true.
				m_Cursor = new EmptyCursor();
			}
		}
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ICursor#delete()
	 */
	public void delete() 
	{
		throw new UnsupportedOperationException();
	};
	
	public int getActiveCursorIndex() {
		return m_CursorIndex;
	}
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ICursor#getCurrentRecord()
	 */
	public Record getCurrentRecord() 
		throws ReportSDKException
	{
		if (! cursorAvailable(m_CursorIndex)) {
			throw new ReportSDKNullPointerException("CRSDK00001332");
		}
		return m_Cursor.getCurrentRecord();
	};
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ICursor#getCurrentRecordNumber()
	 */
	public int getCurrentRecordNumber() 
		throws ReportSDKException
	{
		return( this.getCurrentRecordNumber( new FetchedRecordCountInfo() ) );
	};
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ICursor#getCurrentRecordNumber()
	 */
	public int getCurrentRecordNumber( FetchedRecordCountInfo fi ) 
		throws ReportSDKException
	{
		// get all previous record counts
		int nCursors = this.size();
		// The result is the sum of the record counts of all cursors before the active one, plus
		// the active cursor's own record number. For example, with counts 10 and 5 and the third
		// cursor at record 3, the result is 18. An out-of-range index gives 0, and fi is not
		// written.
		int nTotal = 0;
	
		// if idx is valid
		if(	( m_CursorIndex >= 0 ) &&
			( m_CursorIndex < nCursors ) )
		{
			ICursor crsr = null;
			// sum up record count of previous cursors
			for (int idx = 0 ; m_CursorIndex > idx; idx++)
			{
				crsr = get(idx);
				if(null != crsr)
				{
					FetchedRecordCountInfo cursorInfo = new FetchedRecordCountInfo();
					int nRecord = crsr.getRecordCount(cursorInfo);
					
					nTotal += nRecord; 
				}
			}
			
			// add in current cursor's record count
			if ( cursorAvailable(m_CursorIndex) )
			{
				crsr = get( m_CursorIndex );
				if( null != crsr )
				{
					nTotal += crsr.getCurrentRecordNumber();
				}
			}
		}
			
		return nTotal;
	};
	
	// Returns if the entire record is known or not.
	public boolean getIsTotalRecordKnown()
			throws ReportSDKException {
		// Only the cursors before the active one are consulted. Null slots are skipped, and an
		// empty prefix yields true.
		boolean isTotalKnown = true;
		ICursor crsr = null;
		
		// if the particular cursor doesn't know the total records, then we
		// don't know the
		// total records.
		for (int idx = 0; m_CursorIndex > idx; idx++) {
			crsr = get(idx);
			if (null != crsr) {
				if (false == crsr.getIsTotalRecordKnown()) {
					isTotalKnown = false;
					break;
				}
			}
		}
		return isTotalKnown;
	}


	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ICursor#getRecordCount()
	 */
	public int getRecordCount(FetchedRecordCountInfo fi) throws ReportSDKException {
		// fi reports the total as known only if every cursor's count info reports it known.
		boolean isTotalKnown = true;
		
		int nCursors = this.size();
		int nTotal = 0;
				
		for (int idx = 0 ; nCursors > idx; idx++)
		{
			ICursor crsr = get(idx);
			FetchedRecordCountInfo info = new FetchedRecordCountInfo();
			int nRecord = 0;
			
			// a missing cursor counts as zero records
			if( null != crsr )
			{
				nRecord = crsr.getRecordCount( info );
			}
			if (!info.isTotalRecordsKnown())
				isTotalKnown = false;
			nTotal += nRecord;
		}
		
		fi.setIsTotalRecordsKnown(isTotalKnown);
		
		return nTotal;
	}
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ICursor#isEOF()
	 */
	public boolean isEOF() 
		throws ReportSDKException
	{
		// Having no active cursor counts as end of data.
		if (null != m_Cursor) 
		{
			return m_Cursor.isEOF();
		}
		return true;
		
	};
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ICursor#moveFirst()
	 */
	public void moveFirst() 
		throws ReportSDKException
	{
		// idx starts at -1 so the first pass tests index 0. Cursors that are still at EOF after
		// moveFirst are skipped. If every cursor is empty, or the vector is empty, the loop ends
		// on a failed cursorAvailable and leaves no active cursor.
		int idx = -1;
		int nCursors;
		
		nCursors = this.size();  
		
		// Loop until we find a cursor with records 
		do {
			idx++;
			if ( ! cursorAvailable(idx) ) {
				// index out of bounds.  Give up.
				return;
			}
			m_Cursor.moveFirst();
		} while ( this.isEOF() && idx < nCursors );
		
		return;
	};
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ICursor#moveLast()
	 */
	public void moveLast() 
		throws ReportSDKException
	{
		int nCursors = this.size();
		// This mirrors moveFirst, walking backwards. If all cursors are empty, the walk reaches
		// index -1 and leaves no active cursor.
		int idx = nCursors;
		
		
		// Loop until we find a cursor with records 
		do {
			idx--;
			if ( ! cursorAvailable(idx) ) {
				// index out of bounds.  Give up.
				return;
			}
			m_Cursor.moveLast();
		} while ( this.isEOF() && idx >= 0 );
		
		return;
	};
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ICursor#moveNext()
	 */
	public boolean moveNext() 
		throws ReportSDKException
	{
		boolean isCurrentMore;
		
		if ( ! cursorAvailable(m_CursorIndex) ) {
			// no some thing wrong
			return false;
		}
		
		// Try the current cursor
		isCurrentMore = m_Cursor.moveNext();

		if( ! isCurrentMore ) {
			// current cursor is exchausted.  Try the next  
			isCurrentMore = true;
			
			// Each cursorAvailable call advances the active index, so the loop skips empty
			// cursors. Running past the last cursor clears the active cursor, and later calls to
			// moveNext return false.
			do {
				if ( ! cursorAvailable(m_CursorIndex + 1) ) {
					// index out of bounds.  Give up.
					isCurrentMore = false;
					break;
				}
				m_Cursor.moveFirst();
			} while ( this.isEOF() );				
		}
		
		return isCurrentMore;		
		
	};
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ICursor#movePrevious()
	 */
	public boolean movePrevious() 
		throws ReportSDKException
	{
		boolean isCurrentMore;
		
		if ( ! cursorAvailable(m_CursorIndex) ) {
			// no some thing wrong
			return false;
		}
		
		isCurrentMore = m_Cursor.movePrevious();
		
		// On the first cursor, a failed step returns false but keeps that cursor active. If the
		// backward walk passes index 0, the active cursor is cleared.
		if( ! isCurrentMore && m_CursorIndex > 0 ) {
			// current cursor is exchausted.  Try the previous one 
			isCurrentMore = true;
			
			do {
				if ( ! cursorAvailable(m_CursorIndex - 1) ) {
					// index out of bounds.  Give up.
					isCurrentMore = false;
					break;
				}
				m_Cursor.moveLast();
			} while ( this.isEOF() );				
		}
		
		return isCurrentMore;				
	};
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.data.ICursor#moveTo(int)
	 */
	public boolean moveTo(int targetRecord) 
		throws ReportSDKException
	{
		// targetRecord is a zero-based position across all cursors. For example, with counts 10
		// and 5, target 12 lands in the second cursor at offset 2. A negative target returns false
		// and leaves the position unchanged.
		boolean isFound;
		int nCursors;
		int idx;
		
		// if targetRecord is before the first record
		if( 0 > targetRecord )
		{
			return false;
		}
		
		nCursors = this.size();		
		
		isFound = false;
		int nTotal = 0;
		int idxCursor = -1;
		int offset = 0;
		ICursor crsr = null;
		for ( idx = 0; nCursors > idx; idx++ )
		{
			crsr = get(idx);
			FetchedRecordCountInfo info = new FetchedRecordCountInfo();
			int nRecord = 0;
			
			// a missing cursor counts as zero records
			if( null != crsr )
			{
				// get record count for current cursor
				nRecord = crsr.getRecordCount(info);
			}
			
			int oldTotal = nTotal;
			nTotal += nRecord;					
			
			if ( targetRecord < nTotal ) 
			{
				// found we want is in this.Cursor
				
				idxCursor = idx;
				offset = targetRecord - oldTotal;		
				crsr.moveTo(offset);
				isFound = true;
				break;
			}
			else if ( null != crsr && 
			     ! info.isTotalRecordsKnown() ) 
			{
				// if this PriteRio Cursor doesn't know the size yet. 
				// navigate to the desired record to see if it is in this Cursor.
				// if not, then the above if condition will catch it.
				
				offset = targetRecord - oldTotal;
				// This cursor's size is not known yet, so the move is tried, and the record number
				// it reaches is compared with the requested offset.
				crsr.moveTo(offset);
				int currRowNum = crsr.getCurrentRecordNumber();
				
				// if we can navigate to this row, the total records is within
				// this crsr.
				if(offset == currRowNum)
				{
					idxCursor = idx;
					isFound = true;
					break;
				}
				else
				{
					// record we want is not in this crsr.  Update 
					// total record count 
					nRecord = crsr.getRecordCount( info );
					
					nTotal = oldTotal + nRecord;
				}
			}			
		}
		// When the target is not found, the active cursor is cleared, so isEOF reports true and
		// moveNext and movePrevious return false.
		if( isFound == false )
		{
			// record we are looking for is >= nTotal.  
			// *** Kludgy way to set this.cursor closed		
			m_Cursor = null;
			m_CursorIndex = -1;
			return false;
		}
		else
		{
			// The target cursor has already been positioned; this call only makes it the active
			// cursor.
			cursorAvailable(idxCursor);
		}
		
		return true;
	};
	
	
}
