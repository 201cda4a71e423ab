/*
 * Applies a property bag holding the optional JNDI name to the database controller; with any other
 * controller, or none, modify does nothing.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifyJNDIOptionalNameAction extends ModifyGenericElementAction
{

	void modify(PropertyBag newT) throws ReportSDKException
	{
		if (m_Controller != null && m_Controller instanceof DatabaseController)
		{
			DatabaseController dbCtrl = (DatabaseController) m_Controller;
			dbCtrl.modifyJNDIOptionalNameInternal(newT);
		}
	}

}
