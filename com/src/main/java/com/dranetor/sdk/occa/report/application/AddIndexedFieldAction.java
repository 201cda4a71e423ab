/*
 * Adds and removes fields of the bursting indexes in a DataDefController's data definition, using
 * event type 21 and the indexed-field request IDs. Reads go straight to the data definition's
 * bursting indexes, while inserts and removals go through the BurstingIndexController.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

/**
 * An action for adding/removing fields of the bursting indexes.
 */
class AddIndexedFieldAction extends AddRemoveElementAction
{
	/**
	 * Class constructor.
	 */
	AddIndexedFieldAction()
	{
		m_Type = 21;
		m_AddRequestId = RequestID.addIndexedField;
		m_RemoveRequestId = RequestID.removeIndexedField;
	}

	Object getAt(int pos)
		throws ReportSDKException
	{
		if (null == m_Controller || !(m_Controller instanceof DataDefController))
		{
			ReportSDKException.throwReportSDKException("CRSDK00001174", -2147215357, "");
		}

		DataDefController dataDefController = (DataDefController) m_Controller;
		// Reads the field directly from the data definition. setParam(int) clones this result
		// before a removal, so an undo re-adds the copy.
		return dataDefController.getDataDefinition().getBurstingIndexes().getField(pos);
	}

	int insertAt(int pos, Object t)
		throws ReportSDKException
	{
		if (!(t instanceof IField))
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001574");
		}
		if (null == m_Controller || !(m_Controller instanceof DataDefController))
		{
			ReportSDKException.throwReportSDKException("CRSDK00001175", -2147215357, "");
		}
		DataDefController dataDefController = (DataDefController) m_Controller;
		// Accepts any IField, and the returned position becomes m_Index for a later undo.
		return dataDefController.getBurstingIndexController().addIndexedFieldInternal(pos, (IField) t);
	}

	void removeAt(int pos)
		throws ReportSDKException
	{
		if (null == m_Controller || !(m_Controller instanceof DataDefController))
		{
			ReportSDKException.throwReportSDKException("CRSDK00001176", -2147215357, "");
		}
		DataDefController dataDefController = (DataDefController) m_Controller;
		dataDefController.getBurstingIndexController().removeIndexedFieldInternal(pos);
	}
}
