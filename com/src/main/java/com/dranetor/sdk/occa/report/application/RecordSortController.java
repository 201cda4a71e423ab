package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ITopNSort;
import com.dranetor.sdk.occa.report.data.Sort;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKSortException;
import com.dranetor.sdk.occa.report.reportsource.ISortInfo;
import com.dranetor.sdk.occa.report.reportsource.SortInfo;

import java.util.Locale;

/**
 * Manages the record sorts of the data definition. Public methods check rights and validate, then
 * perform actions through DataDefController. The package-level *Internal methods edit the Sorts
 * collection directly, with no rights check.
 */
public class RecordSortController
{
    private DataDefController m_DataDefController= null;
    RecordSortController(DataDefController DataDefController)
    {
        m_DataDefController= DataDefController;
    }

    protected Locale getProductLocale()
    {
      return m_DataDefController.getProductLocale();
    }

	protected Locale getPreferredViewingLocale()
	{
	  return m_DataDefController.getPreferredViewingLocale();
	}

    /**
     *  Adds a sort to the report
     *
     * @param  Sort the <code>ISort</code>
     * @param index Sort position to insert the <code>Sort</code>
     * @return Sort index
     */

    public int add(int index, ISort Sort) throws ReportSDKException
    {
        // Rights are checked before validation, so a caller without create rights fails even for
        // an invalid sort.
        m_DataDefController.checkCreateReportRight();

        checkValidSort(Sort);
        IField itemField= Sort.getSortField();
        // TopN sorts are rejected, so add accepts only plain record sorts.
        if (Sort instanceof ITopNSort)
        {
	        String key = "Error_InvalidTopNSortfield";
            ReportSDKSortException.throwReportSDKSortException("CRSDK00000406", -2147213300, SDKResourceManager.getString(key,getProductLocale()));
        }
        // Duplicates are detected by the field's formula form, ignoring case, over all existing
        // record sorts.
        if (findSort(0, itemField) >= 0)
        {
	  	    String key = "Error_SortExisting";
			ReportSDKSortException.throwReportSDKSortException("CRSDK00000407", -2147213305, com.dranetor.client.helper.SDKResourceManager.getString(key,getProductLocale()));
        }
        // checkIndex is true, so the returned index is found again by field rather than taken from
        // the action result.
        return addSort(index, Sort, true);
    }

    /**
     * Builds a new Sort from a field and a direction. It applies the same sortability and
     * duplicate checks as add, but no rights check and no direction check.
     */
    int addSort(int index, IField itemField, SortDirection eSortDirection, boolean checkIndex) throws ReportSDKException
    {
        if (itemField == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001273", getProductLocale());
        }
        if (!canSortOn(itemField))
        {
            String key = "Error_CannotSort";
            ReportSDKSortException.throwReportSDKSortException("CRSDK00000408", -2147213300,  com.dranetor.client.helper.SDKResourceManager.getString(key,getProductLocale()));
        }
        if (findSort(0, itemField) >= 0)
        {
            String key = "Error_SortExisting";
            ReportSDKSortException.throwReportSDKSortException("CRSDK00000409", -2147213305,  com.dranetor.client.helper.SDKResourceManager.getString(key,getProductLocale()));
        }
        ISort newSort= (ISort)new Sort();

        //set up the new sort
        newSort.setDirection(eSortDirection);
        newSort.setSortField(itemField);

        return addSort(index, newSort, checkIndex);
    }


    private int addSort(int index, ISort Sort, boolean checkIndex) throws ReportSDKException
    {

        AddSortAction action= new AddSortAction();

        action.setController(m_DataDefController);
        action.setParam(index, Sort);
        m_DataDefController.perform(action, false);
        int nSortIndex= action.getResult();
        // The action's index is replaced by a lookup of the field from position 0. That lookup
        // gives -1 if the field is not among the record sorts.
        if (checkIndex) // if index checking is needed
        {
            IField itemField= Sort.getSortField();
            //get the actual index from findfield
            nSortIndex= findSort(0, itemField);
        }
        return nSortIndex;
    }

    // adds a copy of the sort directly to the record sorts,
    // without rights checking or an action.
    int addSortInternal(int index, ISort sort) throws ReportSDKException
    {
		if (sort == null)
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001765");
		}

		// first clone sort so passed in sort isnt changed.
		ISort newSort = (ISort) sort.clone(true);

		//and make sure the sort field is part of the document
		IField sortField = newSort.getSortField();
		// The field is swapped for the equal field held by the document. A sort with no field is
		// added as it is.
		if (sortField != null)
		{
			sortField = m_DataDefController.findEqualFieldInDocument(sortField);
			if (sortField == null)
			{
				String key = "Error_SortFieldNotFound";
				ReportSDKSortException.throwReportSDKSortException("CRSDK00000410", -2147213310, 	SDKResourceManager.getString(key,getProductLocale()));
			}
			newSort.setSortField(sortField);
		}
		Sorts sorts= m_DataDefController.m_DataDefinition.getRecordSorts();
		return addSortInternal(sorts, index, newSort);
	}

	private int addSortInternal(Sorts sorts, int index, ISort sort)
	{
	    // make sure index is within limits.
	    int count= sorts.size();
	    // An out-of-range index appends. With 3 sorts, index -1 or 7 becomes 3, and that actual
	    // index is returned.
	    if (index < 0 || index > count)
	    {
	        index= count;    // add at the end
	    }

	    // add the specified sort at the specified index
	    sorts.add(index, sort);

	    // clear sort collection so that it
	    // will be rebuilt by getSorts()  when needed
	    DataDefinition dataDef= (DataDefinition)m_DataDefController.getDataDefinition();
	    dataDef.rebuildSortCollection();

	    return index;   // return the added index
	}

    // Check overall sorts rules
    public static boolean canSortOn(IField field)
    {
        // False means a non-summary field is not allowed for sorting on a summary report.
        boolean allowNonSummaryOnSummaryReport= false;
        return FieldHelper.canSortAndGroupOn(field, allowNonSummaryOnSummaryReport);
    }

    /**
     *  check if a sort is valid based on SortField and Direction
     * @param  Sort the sort to check
     * throws exception if the Sort is invalid
     */
    private void checkValidSort(ISort Sort) throws ReportSDKException
    {
        //cannot sort if field cannot be sorted
        IField field= Sort.getSortField();
        if (!canSortOn(field))
        {
           String key = "Error_CannotSort";
           ReportSDKSortException.throwReportSDKSortException("CRSDK00000411", -2147213300, com.dranetor.client.helper.SDKResourceManager.getString(key,getProductLocale()));
        }


        //check direction
            SortDirection eSortDirection= Sort.getDirection();
            // Only direction values 0 and 1 are accepted; any other value throws.
            switch (eSortDirection.value())
          {
                  case SortDirection._ascendingOrder:
                  case SortDirection._descendingOrder:
                    break;
                  default:
              {
                  String key = "Error_InvalidSortDirection";
           ReportSDKSortException.throwReportSDKSortException("CRSDK00000412", -2147213300, com.dranetor.client.helper.SDKResourceManager.getString(key,getProductLocale()));
                   }
          }

        return;
    }

    /**
     *  Find a Sort on a field with nFrom as the starting search pos.
     * @param  nFrom the starting position
     * @param  pField IField
     * @return int Sort index
     */
    int findSort(int nFrom, IField pField)
    {
        if (pField == null)
        {
            return -1;
        }

        int nIndex= -1;

        //compare sort based on sort fieldname
        String bsField= pField.getFormulaForm();
        nIndex= findSortBySortFieldName(nFrom, bsField);
        return nIndex;
    }

    /**
     * Find a Sort on a sort field name with nFrom as the starting search pos.
     * @param  nFrom the starting position
     * @param sortFieldName the sort field name
     * @return int Sort index
     */
	int findSortBySortFieldName(int nFrom, String sortFieldName)
	{
		int nIndex= -1;
		Sorts sorts= m_DataDefController.m_DataDefinition.getRecordSorts();
		int nCount= sorts.size();
		// Returns the first match at or after nFrom, or -1 when there is none, including when
		// nFrom is at or past the end.
		for (int nLoop= nFrom; nLoop < nCount; nLoop++)
		{
			ISort  sort= sorts.getSort(nLoop);
			IField sortFld= sort.getSortField();
			String bsSortFld= sortFld.getFormulaForm();
			if (bsSortFld.equalsIgnoreCase(sortFieldName))
			{
				return nLoop;
			}
		}
		return nIndex;
	}

    /**
     *  find the specified field's corresponding Sort
     * @param  pItem the field whose Sort should be found
     * @return the Sort
     * (if not found, however, null should be returned)
     */
    public ISort findSort(IField pItem) throws ReportSDKException
    {
        if (pItem == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001274", getProductLocale());
        }
        // Returns null when no sort is found; only a null field throws.
        ISort result= null;
        int nIndex= findSort(0, pItem);
        if (nIndex < 0) // not found
        {
        }
        else
        {
            result= getSort(nIndex);
        }
        return result;
    }

    /**
     *  get the Sort at the specified index
     * @param  index index of the requested Sort
     */
    /*package*/
    ISort getSort(int index)
    {
        ISort result= null;
        Sorts sorts= m_DataDefController.m_DataDefinition.getRecordSorts();

        // No bounds check here; the index goes straight to Sorts.getSort.
        result= sorts.getSort(index);
        return result;
    }

    /**
     * get the index of the sort
     * @param  Sort ISort to get the index for
     * @returns int ISort index
     * @exception thrown when:
     *            - sort not found
     */
    private int getSortIndex(ISort SortArg) throws ReportSDKException
    {
      Sorts recordSorts = m_DataDefController.getDataDefinition().getRecordSorts();
      // An empty list raises the same not-found error as a list with no match.
      if (recordSorts == null || recordSorts.size() == 0)
      {
            String key = "Error_SortNotFound";
            ReportSDKSortException.throwReportSDKSortException("CRSDK00000413", -2147213309,  com.dranetor.client.helper.SDKResourceManager.getString(key,getProductLocale()));
      }

      //look for the parameter inthe array
      int nRecordSorts = recordSorts.size();
      for (int i = 0; i < nRecordSorts; ++i)
      {
            Sort Sort = (Sort)recordSorts.get(i);

            boolean bCheckIControlObjName= false;
            // Matched by content, with the control-object-name comparison turned off, rather than
            // by identity.
            boolean hasContent = Sort.hasContent(SortArg,bCheckIControlObjName);
            if (hasContent)
            {
                return i;
            }
        }
        //there is no matching sort in this report
        String key = "Error_SortNotFound";
        ReportSDKSortException.throwReportSDKSortException("CRSDK00000414", -2147213309,  com.dranetor.client.helper.SDKResourceManager.getString(key,getProductLocale()));
        return -1;
    }

	/**
	 *  get the report's primary interactive sort index, if one exists otherwise -1
	 */
	int getPrimaryInteractiveRecordSortIndex()
	{
		Sorts recordSorts = m_DataDefController.m_DataDefinition.getRecordSorts();
		if (recordSorts == null || recordSorts.size() == 0)
		{
			return -1;
		}
		int nrecordSorts = recordSorts.size();
		// The first interactive sort in list order is treated as the primary one.
		for (int j = 0; j < nrecordSorts; j++)
		{
			ISort si = recordSorts.get(j);
			if (si.isInteractive())
			{
				return j;
			}
		}
		return -1;
	}

    /**
     * replace the Sort at the specified index with new Sort definition
     * @param  newSort the Sort to replace with
     * @param  index the index of Sort to replace
     */
    public void modify(int index, ISort newSort) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        checkSortIndex(index);
        modifySort(index, newSort);
    }

    /**
     * replace the given Sort with new Sort definition
     * @param  oldSort the Sort to replace
     * @param  newSort the Sort to replace with
     */
    public void modify(ISort oldSort, ISort newSort) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        int index = getSortIndex(oldSort);
        if (index > -1)
        {
            modifySort(index, newSort);
        }
    }

    private void modifySort(int index, ISort newSort) throws ReportSDKException
    {
        //get the original sort
        ISort s = getSort(index);
        if (s == null)
          {
            throw new ReportSDKIllegalArgumentException("CRSDK00001766");
        }

        //compare the SortField
        IField field1 = s.getSortField();
        IField field2 = newSort.getSortField();
        // The sort field may not change through modify. Direction changes go through
        // modifySortDontCheckField and skip this comparison.
        if (!field1.hasContent(field2))
        {
            //changing the sort field is not allowed
			String key = "Error_SortingFieldChanging";
            ReportSDKSortException.throwReportSDKSortException("CRSDK00000415", -2147213300,  com.dranetor.client.helper.SDKResourceManager.getString(key,getProductLocale()));
        }

        //modify the Sort
        modifySortDontCheckField(index, newSort);
    }

    //modify the existing sort, without comparing
    //the old and new sort fields.
    private void modifySortDontCheckField(int index, ISort newSort) throws ReportSDKException
    {
        //new sort cannot be invalid
        checkValidSort(newSort);


        ModifySortAction mAction = new ModifySortAction();

        mAction.setController(m_DataDefController);
        mAction.setParam(index, newSort);
        m_DataDefController.perform(mAction, false);
    }

    void modifySortInternal(int nIndex, ISort Sort) throws ReportSDKException
    {
      Sorts sorts= m_DataDefController.m_DataDefinition.getRecordSorts();
      // An out-of-range index throws. A null Sort leaves the stored sort untouched but still
      // triggers a rebuild.
      if (nIndex >= 0 && nIndex < sorts.size())
        {
            // Values are copied into the stored object, so the collection keeps the same instance.
            // The copy happens before the field check, so on failure the stored sort already holds
            // the copied values.
            ISort origSort = sorts.get(nIndex);
            if (Sort != null)
            {
                //copy
                Sort.copyTo(origSort, true);
                //check that the SortField is still pointing to the one in the document
                IField sortField = m_DataDefController.findEqualFieldInDocument(origSort.getSortField());
                if (sortField == null)
                {
                    String key = "Error_SortFieldNotFound";
                    ReportSDKSortException.throwReportSDKSortException("CRSDK00000416", -2147213310,  com.dranetor.client.helper.SDKResourceManager.getString(key,getProductLocale()));
                }
                // The field is reset to the document's instance, replacing the one copied in.
                origSort.setSortField(sortField);
            }
            // clear sort collection so that it
            // will be rebuilt by getSorts() when needed
            ((DataDefinition)m_DataDefController.getDataDefinition()).rebuildSortCollection();
            return;
      }
      throw new ReportSDKIllegalArgumentException("CRSDK00001767");
    }

    /**
     *  move a Sort to the specified index
     * @param  nFrom from
     * @param  nTo to
     */
    public void move(int nFrom, int nTo) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        // Only nFrom is validated. An out-of-range nTo ends up appended by addSortInternal.
        checkSortIndex(nFrom);
        moveSort(nFrom, nTo);
    }

    /**
     *  move a Sort to the specified index
     * @param  sort the Sort to move
     * @param  nTo the end index
     */
    public void move(ISort sort, int nTo) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        int index = getSortIndex(sort);
        if (index > -1)
        {
            moveSort(index, nTo);
        }
    }

    void moveSort(int nFrom, int nTo) throws ReportSDKException
    {
        MoveSortAction action= new MoveSortAction();
        action.setController(m_DataDefController);
        action.setParam(nFrom, nTo);
        m_DataDefController.perform(action, false);
    }

	int moveSortInternal(int nFrom, int nTo)
        {
            ISort toMove= null;
            Sorts sorts= m_DataDefController.m_DataDefinition.getRecordSorts();

            // cache the Sort then remove it from that pos
            toMove= sorts.get(nFrom);
            // The sort is removed before inserting, so nTo is an index into the shortened list.
            // Moving 0 to 2 in [A,B,C] gives [B,C,A].
            sorts.remove(nFrom);

            // add the Sort to a new pos
            return addSortInternal(sorts, nTo, toMove);
        }

    /**
     *  remove the Sort at the specified index
     * @param  index index of the Sort to be removed
     */
    public void remove(int index) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        checkSortIndex(index);
        removeSort(index);
    }

    /**
     * Remove the Sort that is equal to the given sort
     * @param  sort Sort to remove
     */
     public void remove(ISort sort) throws ReportSDKException
     {
        m_DataDefController.checkModifyReportRight();
        int index = getSortIndex(sort);
        if (index > -1)
        {
            removeSort(index);
        }
     }

   void removeSort(int nIndex) throws ReportSDKException
   {
      RemoveSortAction action = new RemoveSortAction();
      action.setController(m_DataDefController);
      action.setParam(nIndex);
      m_DataDefController.perform(action, false);
   }

   void removeSortInternal(int nIndex) {
		Sorts sorts= m_DataDefController.m_DataDefinition.getRecordSorts();
		// No bounds check here; remove(int) validates the index first.
		sorts.remove(nIndex);
		// clear sort collection so that it
		// will be rebuilt by getSorts() when needed
		DataDefinition dataDef= (DataDefinition)m_DataDefController.getDataDefinition();
		dataDef.rebuildSortCollection();
   }

   private void checkSortIndex(int nIndex) throws ReportSDKException
   {
      // check if Sort is contained in this report
      ISort iSort = null;      
      Sorts sorts = m_DataDefController.getDataDefinition().getRecordSorts();
      int count = sorts.size();      
      // Both -1 and count are rejected, and a null entry is treated as not found.
      if (nIndex > -1 && nIndex < count)
      {
          iSort = sorts.getSort(nIndex);
      }
      if (iSort == null)
      {
          String key = "Error_SortNotFound"; 
          ReportSDKSortException.throwReportSDKSortException("CRSDK00000417", -2147213308, 	SDKResourceManager.getString(key,getProductLocale()));
      }
      return;
   }
    /**
     *  Modify the sort's direction.
     * @param  index Sort index
     * @param  eSortDirection new Sort Direction
     */
    public void modifySortDirection(int index,
                                      SortDirection eSortDirection) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
	    // A negative index is reported as an illegal argument before the not-found check.
	    if ((eSortDirection == null) || (index < 0))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001768");
        }
        checkSortIndex(index);

	    ISort sort = getSort(index);
        modifysortDirectionInternal(index, sort, eSortDirection);
    }

    /**
     *  Modify the sort's direction.
     * @param  sort sort to be modified
     * @param  eSortDirection new Sort Direction
     */
    public void modifySortDirection(ISort sort,
                                      SortDirection eSortDirection) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
	    if ((eSortDirection == null) || (sort == null))
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001769");
        }

        // The sort must match a stored one by content. The direction comparison below uses the
        // passed sort, not the stored one.
        int index = getSortIndex(sort);

        modifysortDirectionInternal(index, sort, eSortDirection);
    }

    private void modifysortDirectionInternal(int index, ISort sort, SortDirection eSortDirection) throws ReportSDKException
    {
        // only create new ISort if direction changed.
        SortDirection oldDirection= sort.getDirection();
        // SortDirection is compared by reference. When the instance is the same, no action is
        // performed.
        if (oldDirection != eSortDirection)
        {
            // The clone keeps the caller's sort unchanged while the action runs.
            ISort newSort= (ISort)sort.clone(true);  // deep clone original Sort
            newSort.setDirection(eSortDirection);
            modifySortDontCheckField(index, newSort);
        }
    }


    void promoteInteractiveSort(ISortInfo sortInfo) throws ReportSDKException
    {
        if (sortInfo == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001770");
        }
        String sortFieldName = sortInfo.getSortFieldName();

        //find the sort for the sort field name

        int selectedSortIndex = findSortBySortFieldName(0,
                                                       sortFieldName);

        // The selected field must already have a record sort.
        if (selectedSortIndex < 0)
        {
            //did not find the Sort
            String str = SDKResourceManager.getString("Error_InvalidInteractiveSort",getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000418", -2147213300,  str);

        }

        //get the interactive sort, if any, from the document
        int primaryRecordISortIndex = getPrimaryInteractiveRecordSortIndex();
        ISort inlineMainGroupISort = getSort(primaryRecordISortIndex);

        if (inlineMainGroupISort == null)
        {
            //no primary interactive sort in the document
            String str = SDKResourceManager.getString("Error_InvalidInteractiveSort",getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000420", -2147213300,  str);

        }

        // If the selected sort is already primary, only its direction changes locally. Otherwise a
        // swap request describes the current primary sort by formula form, direction and group
        // number -1.
        if (primaryRecordISortIndex == selectedSortIndex)
        {
            //simply modify the sort direction in the document
            modifySortDirection(primaryRecordISortIndex,
                                 sortInfo.getSortDirection());

        }
            else
            {
            //send the change request to the server

            ISortInfo origInteractiveSortInfo = new SortInfo();
            origInteractiveSortInfo.setSortFieldName(inlineMainGroupISort.getSortField().getFormulaForm());
            origInteractiveSortInfo.setSortDirection(inlineMainGroupISort.getDirection());
            origInteractiveSortInfo.setGroupNumber(-1);

            //send the swap request

            ModifyISortAction mAction = new ModifyISortAction();
            mAction.setController(m_DataDefController);
            mAction.setParam(sortInfo, origInteractiveSortInfo);
            // Unlike the other actions in this class, this one is performed with true.
            m_DataDefController.perform(mAction, true);

        }//end else


    }

    void promoteInteractiveSortInternal(ResultInfo resultInfo) throws ReportSDKException
    {
            if (resultInfo == null)     // invalid parameter
            {
                String str = SDKResourceManager.getString("Error_InvalidInteractiveSort",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000422", -2147213300,  str);
            }

            Object result= resultInfo.getResultObj();
            // The result must be a PropertyBag, and its "RecordSorts" entry replaces the whole
            // record sort list.
            if (result == null || ! (resultInfo.getResultObj() instanceof PropertyBag))     // invalid parameter
            {
                String str = SDKResourceManager.getString("Error_InvalidInteractiveSort",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000421", -2147213300,  str);
            }

            PropertyBag params= (PropertyBag)result;

           Object newRecordSorts= params.get("RecordSorts");
            // Checked only when assertions are enabled. Without them, a non-Sorts value fails at
            // the cast below.
            assert(newRecordSorts instanceof Sorts);

           m_DataDefController.m_DataDefinition.setRecordSorts((Sorts)newRecordSorts);

           // Listeners are notified only after the list is replaced. The -1 indexes mark a change
           // to the whole list.
           m_DataDefController.fireOnEvent(EventType.changed, new DataDefControllerEvent(m_DataDefController, DataDefChangeType.recordSort, -1, -1, null ));
    }






}
