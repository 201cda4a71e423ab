package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.IFilter;

/**
 * A base class for field range item related actions : adding and deleting an field range item 
 *  
 */
abstract class AddRemoveFieldRangeItemActionBase extends AddRemoveElementAction 
{
	FilterType m_FilterType = FilterType.record; // Initialize as recordFilter
	String m_OldFilterText = null;
	String m_NewFilterText = null;
	IFilter m_Filter = null;
	/**
	 * True if the new filter text is to be appended to the old one.
	 * False if the new filter text should replace the old one.
	 */
	boolean m_Append = false;
	
	static RequestBase createModifyFilterRequest(RequestID reqID, String text, boolean append)
	{
		return FilterRelatedActionBase.createModifyFilterRequest(reqID, text, append);
	}

	static int getDataDefType(FilterType ft)
	{
		return FilterRelatedActionBase.getDataDefType(ft);
	}
	
	static RequestID getRequestId(FilterType ft)
	{
		return FilterRelatedActionBase.getRequestId(ft);
	}

	void setFilter(FilterType filter, IFilter f)
	{
		m_FilterType = filter;
		m_Filter = f;
		// The old text is captured now, before perform changes the filter, and it is the text undo
		// sends back. A null filter gives null text.
		if (m_Filter != null)
			m_OldFilterText = m_Filter.computeText();
		else
			m_OldFilterText = null;
		
		// m_Type follows the filter type, so add and remove events fire under the type for that
		// filter.
		m_Type = getDataDefType(m_FilterType);
	}
}
