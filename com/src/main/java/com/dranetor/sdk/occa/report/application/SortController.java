package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IGroupOptions;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISpecifiedGroupOptions;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ITopNSort;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.TopNSort;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKSortException;

import java.util.Locale;

/**
 * Manages the impact of sorts on the data definition or group definition of the report.
 * It uses a DataDefController to change the report.
 */

@Deprecated
public class SortController {
	private DataDefController m_DataDefController = null;
	
	@Deprecated
	SortController(DataDefController dataDefController) {
		m_DataDefController = dataDefController;
	}
	
	protected Locale getProductLocale() {
		return m_DataDefController.getProductLocale();
	}
	
	protected Locale getPreferredViewingLocale() {
		return m_DataDefController.getPreferredViewingLocale();
	}
	
	/**
	 * Adds a new sort into the report definition.
	 * Returns the index in the collection at which the new object is placed after adding.
	 * The index of the first element is zero.
	 * @param nIndex The position at which to add the sort. Before calling this method, call canAddSort to check if this sort's column can be added.
	 * If nIndex is -1 and there is already a sort on this field, this throws an exception.
	 * @param newSort The sort to add into the report definition.
	 */
	
	@Deprecated
	public int add(int nIndex, ISort newSort)
		throws ReportSDKException 
	{		
		m_DataDefController.checkCreateReportRight();
		
		IField field = newSort.getSortField();
				
		boolean bGroupSort = false;
		
		//If this is a summary field sort, we always want to set the index to the location where we can find the
		//matching group for this summary field
		if(field instanceof ISummaryField)
		{
			// A summary sort always goes to the slot of its group, whatever index the caller
			// passed.
			nIndex = this.getGroupSortIndex(field);
			assert nIndex >= 0 && nIndex < m_DataDefController.m_DataDefinition.getGroups().size();
			bGroupSort = true;
		}
		else
			bGroupSort = isGroupSortIndex(nIndex);			
		
		
		checkValidSort(newSort, bGroupSort);

		if (!canAddSort(nIndex, field)) {
			String msg = "Error_SortExisting";			
			ReportSDKSortException.throwReportSDKSortException("CRSDK00001091", 0x80042007, SDKResourceManager.getString(msg, getProductLocale()));	
		}
		
		// Remove or reset existing sorts tied to the group field. A record sort on a date, datetime or time
		// field may be sorted differently from the group sort, so it is kept unless this is a group or Top N sort.
		if ((nIndex >= 0 && nIndex < m_DataDefController.getDataDefinition().getGroups().size()) || 
			(field.getType() != FieldValueType.dateField && field.getType() != FieldValueType.dateTimeField && field.getType() != FieldValueType.timeField) ||
			(newSort instanceof ITopNSort)) {
			nIndex = removeAllSortsWithGroupField(field, nIndex);
		}	

		AddSortLegacyAction addsortAction = new AddSortLegacyAction();
		addsortAction.setController( m_DataDefController );
		addsortAction.setParam(nIndex, newSort);
		m_DataDefController.perform( addsortAction, false );
		int res = addsortAction.getResult();
		
		// Restore the sort or group ordering after the add
		if (nIndex == -1) {
			ensureSortOrder();
		}
		else {
			m_DataDefController.getGroupController().ensureGroupOrder();
		}
		
		IField sortField = newSort.getSortField();
		// The returned index comes from searching for the field after the ordering pass has run,
		// not from the action's result, because that pass may have moved the new sort.
		res = this.findSort(bGroupSort ? 0 : m_DataDefController.getDataDefinition().getGroups().size(), sortField);
		return res;
		
	}


	// Returns the index of the group whose condition field matches the summary field's group, or -1
	int getGroupSortIndex(IField field) {
		if(!(field instanceof ISummaryField))
			return -1;
		
		IGroup grp = ((ISummaryField)field).getGroup();
		
		if(grp != null) {
			int groupCount = m_DataDefController.getDataDefinition().getGroups().size();
	
			for(int i = 0; i < groupCount; i++) {
				IGroup curGrp = m_DataDefController.getDataDefinition().getGroups().getGroup(i);
			
				// Groups are matched by the formula form of their condition field. The first match
				// wins, and -1 means none.
				if(grp.getConditionField().getFormulaForm().equals(curGrp.getConditionField().getFormulaForm()))
					return i;
				
			}
		}
		else 			
			return -1;
				
		return -1;
	}
	
	
	private int addRecordSortInternal(int nIndex, ISort newSort)
	{
		int nGroups = m_DataDefController.m_DataDefinition.getGroups().size();

		// Group-sort slots are filled through addSortInternal's group branch, never here.
		if (nIndex >= 0 && nIndex < nGroups)
			throw new ReportSDKIllegalArgumentException("CRSDK00001825");

		Sorts spSorts = m_DataDefController.m_DataDefinition.getSorts();
		int nSorts = spSorts.size();
		// A negative or too-large index appends at the end.
		if (nIndex < 0 || nIndex > nSorts) {
			nIndex = nSorts;
		}

		spSorts.add(nIndex, newSort);

		Sorts spRecordSorts = m_DataDefController.m_DataDefinition.getRecordSorts();
		// Sorts holds the group sorts first, one per group, then the record sorts, while the
		// record-sort collection holds only the latter. So the record index is the overall index
		// minus the group count: with 2 groups and 3 sorts, nIndex -1 becomes 3 and lands at
		// record index 1.
		spRecordSorts.add(nIndex - nGroups, newSort);

		return nIndex;
	}

	/**
	 * Returns a Boolean value indicating whether the specified SortField can be 
	 * used to sort.
	 * @param sortField  SortField to be checked.
	 * @return True if the specified SortField can be used to sort.
	 */	
	@Deprecated
	public boolean canSortOn(IField sortField) {
		boolean bCanSortOn = m_DataDefController.getGroupController().canGroupOn(sortField);
		
		if (!bCanSortOn) {
			//Either the field can be grouped on or it must be allowed as a Top N sort
			bCanSortOn = canTopNSortOn(sortField);
		}
		
		return bCanSortOn;
	}
	
	
		
	/**
	 * Returns a Boolean value indicating whether the specified SortField can be 
	 * used for a Top N sort.
	 * @param sortField  SortField to be checked.
	 * @return True if the specified SortField can be used for a Top N sort.
	 */	
	@Deprecated
	public boolean canTopNSortOn(IField sortField) {
		if (sortField == null) {
			return false;
		}

		//If we are sorting on a Summary Field, then the Summary must have a group
		//and a group without specified group options
		if(sortField instanceof ISummaryField) {

			ISummaryField summarySortField = (ISummaryField) sortField;

			IGroup group = summarySortField.getGroup();
			
			if(group == null) return false;

			// Groups with specified group options cannot be ranked by a summary.
			IGroupOptions groupOpt = group.getOptions();
			if(groupOpt != null && groupOpt instanceof ISpecifiedGroupOptions)
				return false;
			
			return true;
		} else {
			return false;
		}
	}
	
	private void checkValidSort(ISort newSort, boolean bGroupSort)
		throws ReportSDKException {
		IField sortField = newSort.getSortField();
		ITopNSort topnSort = null;
		if (newSort instanceof ITopNSort) {
			topnSort = (ITopNSort) newSort;
			if (!canTopNSortOn(sortField)) {
				String msg = "Error_InvalidTopNSortfield";
				ReportSDKSortException.throwReportSDKSortException("CRSDK00001095", 0x8004200C,
					SDKResourceManager.getString(msg, getProductLocale()));
			}
			if (topnSort.getNIndividualGroups() < 0) {
				String msg = "Error_InvalidSortNIndividualGroups";
				ReportSDKSortException.throwReportSDKSortException("CRSDK00001096", 0x8004200C,
					SDKResourceManager.getString(msg, getProductLocale()));
			}
		}
		else {
			if (!canSortOn(sortField)) {
				String msg = "Error_CannotSort";
				ReportSDKSortException.throwReportSDKSortException("CRSDK00001097", 0x8004200C,
					SDKResourceManager.getString(msg, getProductLocale()));
			}
		}

		//A summary field sort needs a group without specified group options
		if(sortField instanceof ISummaryField) {
		
			ISummaryField summarySortField = (ISummaryField) sortField;
		
			IGroup group = summarySortField.getGroup();
				
			if(group == null) {
				String msg = "Error_CannotSort";
				ReportSDKSortException.throwReportSDKSortException("CRSDK00001098", 0x8004200C,
					SDKResourceManager.getString(msg, getProductLocale()));
			}
	
			IGroupOptions groupOpt = group.getOptions();
			if(groupOpt != null && groupOpt instanceof ISpecifiedGroupOptions) {
				String msg = "Error_CannotUseSummaryfieldToSortSpecifiedGroup";
				ReportSDKSortException.throwReportSDKSortException("CRSDK00001099", 0x8004200C,
					SDKResourceManager.getString(msg, getProductLocale()));
			}
		}

		SortDirection sortDirection = newSort.getDirection();
		// 0 and 1 are valid for any sort, 2 only for a group sort, and 4 to 7 only for a Top N
		// sort. Every other value, including 3, is rejected.
		switch (sortDirection.value()) {
			case SortDirection._ascendingOrder:
			case SortDirection._descendingOrder:
				break;
			case SortDirection._noSort:
				if (!bGroupSort) {
					String msg = "Error_InvalidSortDirectionForRecordSort";
					ReportSDKSortException.throwReportSDKSortException("CRSDK00002470", 0x8004200C,
						SDKResourceManager.getString(msg, getProductLocale()));
				}
				break;
			case SortDirection._topNOrder:
			case SortDirection._bottomNOrder:
			case SortDirection._topNPercentage:
			case SortDirection._bottomNPercentage:
				// If you are not doing a TopNSort, throw an error on topN and bottomN
				if (topnSort == null) {
					String msg = "Error_InvalidSortDirection";
					ReportSDKSortException.throwReportSDKSortException("CRSDK00001100", 0x8004200C,
						SDKResourceManager.getString(msg, getProductLocale()));
				}
				break;
			default:
				String msg = "Error_InvalidSortDirection";
				ReportSDKSortException.throwReportSDKSortException("CRSDK00001101", 0x8004200C,
					SDKResourceManager.getString(msg, getProductLocale()));
		}
	}
	
	void ensureSortOrder() throws ReportSDKException{
			
		// ensure that there are groupings that have sort with the same field
		// and that corresponding group sort comes first
		Groups spGroups = m_DataDefController.m_DataDefinition.getGroups();
		int nGroups = spGroups.size();
		int nNextIndex = 0;

		// For each group in order, the sort on its condition field and then a summary sort for
		// that group are pulled to the next free slot. Group sorts then follow group order.
		for (int i = 0; i < nGroups; i++) {
			IGroup spGroup = spGroups.getGroup(i);
			IField spGroupField = spGroup.getConditionField();
			// Check group by field
			int nCurIndex = findSort(0, spGroupField);
			if (nCurIndex >= 0 && nCurIndex < nGroups) {
				if (nCurIndex != nNextIndex) {
					// The last argument false moves only the sort. The groups define the target
					// order here, so they must stay where they are.
					moveSort(nCurIndex, nNextIndex, false);
				}
				nNextIndex++;
			}
				
			// Check summary fields
			nCurIndex = findSortOnSummaryFieldWithGroupingField(0, spGroupField);
			if (nCurIndex >= 0 && nCurIndex < nGroups) {
				if (nCurIndex != nNextIndex) {
					moveSort(nCurIndex, nNextIndex, false);
				}
				nNextIndex++;
			}
		}
	}

	boolean canAddSort(int nIndex, IField pField) {
		int nSortIndex = findSort(0, pField);
		if (nSortIndex < 0) {
			// does not have any sort with the field
			return true;
		}

		// A second sort on one field is allowed only for date, datetime and time fields. Even then
		// one sort must be a group sort and the other a record sort.
		if (!(pField.getType() == FieldValueType.dateField ||
			  pField.getType() == FieldValueType.dateTimeField ||
			  pField.getType() == FieldValueType.timeField)) {
			// cannot add sort when there is an existing sort on the field
			// and the field is not a date/datetime/time field
			return false;
		}

		int NGroups = m_DataDefController.getDataDefinition().getGroups().size();

		//there is a preexisting sort on the field:
		//it may only be added if one of the two sorts is a group sort and the other a record sort

		if (nSortIndex < NGroups && nIndex >= 0 && nIndex < NGroups) {
			//if there's an existing group sort...new sort MUST be record sort
			return false;
		}
		else if (nSortIndex >= NGroups && (nIndex < 0 || nIndex >= NGroups)) {
			//if there's an existing record sort - new sort MUST NOT be record sort
			return false;
		}
		else {
			//All other cases return true
			return true;
		}

	}
	
	int findSort(int nFrom, IField pField){
		if (pField == null) {
			return -1;
		}
	
		Sorts sorts = m_DataDefController.m_DataDefinition.getSorts();
	
		String bsField = pField.getFormulaForm();
	
		int nCount = sorts.size();
		for (int i = nFrom; i < nCount; i++) {
	
			ISort sort = sorts.getSort(i);
			IField sortFld = sort.getSortField();
			String bsSortFld = sortFld.getFormulaForm();
			// Fields are matched by formula form, not by object identity. The search starts at
			// nFrom and returns -1 for a null field or no match.
			if (bsField.compareTo(bsSortFld) == 0) {
				return i;
			}
		}
		return -1;
	}


	@Deprecated
	public ISort findSort(IField sortField) throws ReportSDKException{
		if ( sortField == null ) {
			throw new com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException("CRSDK00001311", getProductLocale());
		}

		int nIndex = findSort(0, sortField);
		if (nIndex < 0)
		{
			return null;
		}

		//now get the sort and return it!
		return getSort(nIndex);
	}



	//Takes a group condition field and finds a sort on a summary field whose group uses the same field
	private int findSortOnSummaryFieldWithGroupingField(int nFrom, IField pField) {
		if(pField == null)
			return -1;

		//first get the data definition and its sorts

		Sorts sorts = m_DataDefController.m_DataDefinition.getSorts();
		int nCount = sorts.size();

		//get the formula form of the field and cache it
		String bsField = pField.getFormulaForm();

		//then cycle through the sorts looking for the field

		for (int i = nFrom; i < nCount; i++) {
			ISort sort = sorts.getSort(i);

			//for each sort get the field
			//cast it to a summary if possible

			IField sortFld = sort.getSortField();

			// Summary sorts whose group or condition field is null are skipped and never match.
			if(sortFld instanceof ISummaryField) {

				ISummaryField summaryFld = (ISummaryField) sortFld;

				//get the group
				//make sure its not null, and get its grouping field

				IGroup group = summaryFld.getGroup();
				
				if(group != null) {
					IField condFld = group.getConditionField();
			
					if(condFld != null) {
						//get the form of the grouping field for the group
						String condFldName = condFld.getFormulaForm();
	
						if(condFldName.compareTo(bsField) == 0)
							return i;
					}
				}
			}
		}

		return -1;
	}



	ISort getSort(int nIndex) {
		
		Sorts sorts = m_DataDefController.m_DataDefinition.getSorts();
		return sorts.getSort( nIndex);		
	}


	private int getSortIndex(ISort sort) throws ReportSDKException 
	{
		int nIndex = m_DataDefController.getDataDefinition().getSorts().findIndexOf( sort);
		if ( nIndex < 0) {
			String msg = "Error_SortNotFound";
			ReportSDKSortException.throwReportSDKSortException("CRSDK00001102", 0x80042003,
				SDKResourceManager.getString(msg, getProductLocale()));
		}
		return nIndex;
	}


	@Deprecated
	public void modify(int nIndex, ISort newSort)
		throws ReportSDKException
	{
		m_DataDefController.checkModifyReportRight();
		
		checkSortIndex( nIndex);
		
		modifySort( nIndex, newSort);
	}

  /**
  * This member function modifies the sort at the position of an existing sort
  * @param updateObj [IN] the existing sort whose position is modified
  * @param sort [IN] the new sort to be assigned to that position
  */
	@Deprecated
	public void modify(ISort updateObj, ISort sort) throws ReportSDKException
	{ 
		m_DataDefController.checkModifyReportRight();
		int index = getSortIndex( updateObj);
		if ( index > -1) {
			modifySort( index, sort);
		}
	}

	void modifySort( int nIndex, ISort newSort )  throws ReportSDKException {
		ISort sort = getSort(nIndex);
		if (sort == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00001826");
		}

		modifySortDontCheckField(nIndex, newSort);
	}


	private void modifySortDontCheckField( int nIndex, ISort newSort) throws ReportSDKException {
		checkValidSort(newSort, isGroupSortIndex(nIndex));

		ModifySortLegacyAction mAction = new ModifySortLegacyAction();
		mAction.setController( m_DataDefController);
		mAction.setParam(nIndex, newSort);
		m_DataDefController.perform( mAction, false);
	}


	void modifySortInternal(int location,  ISort newSort ) 
		throws ReportSDKException
	{

		Sorts sorts = m_DataDefController.m_DataDefinition.getSorts();
		int nSorts = sorts.size();

		if (location < 0 || location >= nSorts)
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001827");
		}

		ISort oldExistingAddedSort = sorts.getSort(location);

		Groups groups = m_DataDefController.m_DataDefinition.getGroups();

		//if the existing sort is the group's sort, update the group's sort as well
		if(groups.size() > 0 && location < groups.size() 
			&& oldExistingAddedSort.hasContent(groups.getGroup(location).getSort()) )
		{
			newSort.copyTo(groups.getGroup(location).getSort(), true);		
		}
		
		newSort.copyTo(oldExistingAddedSort, true);


		IField foundField = m_DataDefController.findEqualFieldInDocument(oldExistingAddedSort.getSortField());
		// A summary field may be missing from the document's fields and is still accepted. Any
		// other unresolved field is an error.
		if (foundField == null && !(oldExistingAddedSort.getSortField() instanceof ISummaryField) ) 
		{
			
			String msg = "Error_SortFieldNotFound";
			ReportSDKSortException.throwReportSDKSortException("CRSDK00001104", 0x80042002,
				SDKResourceManager.getString(msg, getProductLocale()));
		}

		newSort.setSortField(foundField);


	}
	
	@Deprecated
	public void move(int nFrom, int nTo)
		throws ReportSDKException {
		
		m_DataDefController.checkModifyReportRight();
		
		// Group sorts cannot be moved through this method; their order follows the groups.
		if(isGroupSortIndex(nFrom) || isGroupSortIndex(nTo) )
			throw new ReportSDKIllegalArgumentException("CRSDK00002496");			
			
		checkSortIndex( nFrom);	
	
		moveSort(nFrom, nTo );
	}

	
	/**
	 * Moves a sort that exists to a new position in the sort collection
	 * 
	 * @param oldObj the sort to be moved
	 * @param newIndex the new index of the sort
	 * @throws ReportSDKException
	 */
	
	@Deprecated
	public void move(ISort oldObj, int newIndex)
		throws ReportSDKException {
		
		m_DataDefController.checkModifyReportRight();
		int index = getSortIndex( oldObj);
		if ( index > -1) {
			moveSort( index, newIndex);
		}
		
	}
	
	private void moveSort(int nFrom, int nTo)
		throws ReportSDKException {
		moveSort( nFrom, nTo, true) ;
	}

	void moveSort(int nFrom, int nTo, boolean bCheckGroupOrder)
		throws ReportSDKException {
		int nGroups = m_DataDefController.m_DataDefinition.getGroups().size();

		// A record sort may not be moved into the group-sort range, so such a target is clamped to
		// the first record slot. With 3 groups, moving index 4 to 1 becomes a move to 3.
		if (nFrom >= nGroups && nTo < nGroups) {
			nTo = nGroups;
		}

		MoveSortLegacyAction action = new MoveSortLegacyAction();
		action.setController( m_DataDefController);
		action.setParam(nFrom, nTo);
		m_DataDefController.perform( action, false);

		// Moving a group sort also moves the matching group
		if (bCheckGroupOrder && nFrom < nGroups) {
			m_DataDefController.getGroupController().moveGroup(nFrom, nTo, false);
		}
	}

	int moveSortInternal(int nFrom, int nTo) {
		Sorts sorts = m_DataDefController.m_DataDefinition.getSorts();

		ISort spSort = sorts.get(nFrom);
		sorts.remove(nFrom);

		// The sort is re-added through addSortInternal. At a group index, a non-Top N sort is not
		// inserted itself: only its direction is copied onto the group's sort before the
		// collection is rebuilt.
		return addSortInternal(nTo, spSort);
	}

	@Deprecated
	public void remove(int nIndex)
		throws ReportSDKException {
		
		m_DataDefController.checkModifyReportRight();

		checkSortIndex(nIndex);

		removeSort(nIndex);

	}
	
	@Deprecated
	public void remove(ISort rmObj)	throws ReportSDKException 
	{
		m_DataDefController.checkModifyReportRight();
		int index = getSortIndex(rmObj);
		if (index > -1) {
			removeSort(index);
		}

	}

	
	// Removes group sorts on summary fields of the field's group and resets group sorts on the
	// group field itself to ascending; returns nIndexToAdjust shifted accordingly
	int removeAllSortsWithGroupField(IField pField, int nIndexToAdjust) throws ReportSDKException {

		IField pCondField = null;
		if (pField instanceof ISummaryField) {
			ISummaryField summaryField = (ISummaryField) pField;
			IGroup group = summaryField.getGroup();
			if(group != null)
				pCondField = group.getConditionField();
		}
		else {
		
			// A plain field counts only when some group uses it as its condition field. Otherwise
			// nothing is removed or reset.
			int nGroupNum = m_DataDefController.getGroupController().findGroup(0, pField);
			if (nGroupNum >= 		0) {
				pCondField = pField;		
			}
		}
		
		if(pCondField != null) {
		
			int nIndex = 0;
			int nGroups = m_DataDefController.getDataDefinition().getGroups().size();
		
			nIndex = findSortOnSummaryFieldWithGroupingField(0, pCondField);

			// Each removal shifts later sorts down by one and shrinks the group-sort range, so the
			// search resumes at the same index against the smaller bound.
			while (nIndex >= 0 && nIndex < nGroups) {
			
				//remove the summary sort and adjust the bounds
				removeSort(nIndex);			
				nGroups--;
				
				// This keeps the caller's target pointing at the same slot. Removing index 0 while
				// the target is 2 makes it 1.
				if(nIndex < nIndexToAdjust)
					nIndexToAdjust--;
				
				nIndex = findSortOnSummaryFieldWithGroupingField(nIndex, pCondField);
			}
		
			nIndex = findSort(0, pCondField);
			// Each pass lowers nGroups, which bounds this loop even though the direction change
			// leaves the sort in place.
			while (nIndex >= 0 && nIndex < nGroups)
			{
				modifySortDirection(nIndex, SortDirection.ascendingOrder);
				nGroups--;
				
				if(nIndex < nIndexToAdjust)
					nIndexToAdjust--;

				nIndex = findSort(nIndex, pCondField);
			}
			
		}
		
		
		
		return nIndexToAdjust;
		
		
		
	}

	protected boolean isGroupSortIndex(int nCurrSortIndex)
	{
		return	nCurrSortIndex >= 0 && 
				nCurrSortIndex <  m_DataDefController.m_DataDefinition.getGroups().size();
	}



 /**
  * Deletes a sort at the specified position 
  */
  void removeSort( int nIndex ) throws ReportSDKException 
  {

	  RemoveSortLegacyAction action = new RemoveSortLegacyAction();
	  action.setController( m_DataDefController);
	  action.setParam( nIndex);
	  m_DataDefController.perform( action, false);
	  // Group order is checked after each removal, because removing a group-range sort can leave
	  // groups and sorts misaligned.
	  m_DataDefController.getGroupController().ensureGroupOrder();
	  
  }

  void removeSortInternal(int nIndex)
  {
		IDataDefinition dd = m_DataDefController.m_DataDefinition;
		Sorts sorts = dd.getSorts();
		Sorts recordSorts = dd.getRecordSorts();
		int nGroups = dd.getGroups().size();

		sorts.remove(nIndex);

		// Only indexes past the group sorts have an entry in the record-sort collection, at the
		// offset index.
		if(nIndex >= nGroups)
			recordSorts.remove(nIndex - nGroups);
  }

	
	
	private void checkSortIndex(int nIndex) throws ReportSDKException {
		ISort iSort = null;
		Sorts sorts = m_DataDefController.getDataDefinition().getSorts();		
		int count = sorts.size();
		// Any index outside 0 to count minus 1 ends in the sort-not-found error.
		if( nIndex > -1 && nIndex < count) {
			iSort = sorts.getSort(nIndex);
		}
		
		if (iSort == null) {
			String msg = "Error_SortNotFound";
			ReportSDKSortException.throwReportSDKSortException("CRSDK00001105", 0x80042004,
				SDKResourceManager.getString(msg, getProductLocale()));
		}
	}	
	
	/**
	 * Updates the SortDirection of an existing Sort in the report.
	 * @param nIndex  Index of the Sort.
	 * @param direction  The new SortDirection.
	 * @see com.dranetor.sdk.occa.report.data.ISort
	 * @see com.dranetor.sdk.occa.report.data.SortDirection
	 */
	
	@Deprecated
	public void modifySortDirection(int nIndex, SortDirection direction)
		throws ReportSDKException {
        
		m_DataDefController.checkModifyReportRight();
	   // A negative index is rejected here with an argument error before the general range check.
	   if (direction == null || nIndex < 0)
	   {
		   throw new ReportSDKIllegalArgumentException("CRSDK00001828");
	   }    
	   checkSortIndex(nIndex);

	   ISort iSort = getSort(nIndex);
	   modifysortDirectionInternal(nIndex,iSort,direction);
	}


	/**
	 * Updates the SortDirection of an existing Sort in the report.
	 * @param sort  The Sort to update.
	 * @param direction  The new SortDirection.
	 * @exception ReportSDKException If the direction isn't valid for the sort, 
	 * or cannot be found.
	 * @exception ReportSDKIllegalArgumentException If sort or direction is null.
	 * @see com.dranetor.sdk.occa.report.data.ISort
	 * @see com.dranetor.sdk.occa.report.data.SortDirection
	 */
	@Deprecated
	
	public void modifySortDirection(ISort sort, SortDirection direction)
		throws ReportSDKException {
           
		m_DataDefController.checkModifyReportRight();
		   // Test null arguments
		if (direction == null || sort == null)
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001829");
		}    	

		// Test membership 

		int index = getSortIndex(sort);

   		modifysortDirectionInternal(index, sort,direction);
	}



	void modifysortDirectionInternal( int index, ISort sort, SortDirection direction)
	throws ReportSDKException {

		SortDirection oldDirection = sort.getDirection();
	    if ( oldDirection != direction ){
	            // copy sort to new sort
	        ISort newSort = (ISort)sort.clone(true);
	        newSort.setDirection( direction );
			modifySortDontCheckField(index,  newSort);
	    }
	}




  int addSortInternal( int nIndex, ISort newSort )
  {
	  //for a group sort, clear the group's summary sorts before applying the new sort
	  if(isGroupSortIndex(nIndex)) {
		  IGroup group = 	m_DataDefController.getDataDefinition().getGroups().getGroup(nIndex);
		  group.cleanSummarySorts();
		  
		  if(newSort instanceof TopNSort) {
			  // The sort field is swapped for the equal field already in the document when one
			  // exists; otherwise the given field is kept.
			  IField field = m_DataDefController.findEqualFieldInDocument(newSort.getSortField());
			  if(field != null)
				newSort.setSortField(field);
			  
			  // A Top N sort is put first in the group's own sorts.
			  group.addSort(0, newSort);
		  } else {
			  group.getSort().setDirection(newSort.getDirection());		  
		  }
		  
		  
		  DataDefinition dataDef = (DataDefinition) m_DataDefController.getDataDefinition();
	      // The flat sort collection is rebuilt from the groups so that it reflects the group's
	      // changed sorts.
	      dataDef.rebuildSortCollection();
	      
	      return nIndex;
	  } else {
		  return addRecordSortInternal(nIndex, newSort);
	  }
  }

}
