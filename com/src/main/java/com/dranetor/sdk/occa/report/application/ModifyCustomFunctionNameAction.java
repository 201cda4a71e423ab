package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Renames a custom function. modify() only checks that a CustomFunctionController is set
 * and changes nothing on the client side.
 */

class ModifyCustomFunctionNameAction extends ModifyGenericElementAction
{
  ModifyCustomFunctionNameAction()
  {
    m_Type = 1;
    m_RequestId = RequestID.renameCustomFunctionRequest;
  } // ModifyCustomFunctionNameAction()

  void modify(PropertyBag bag) throws ReportSDKException
  {
    // throw an exception here, because the controller should have been set
    if (m_Controller == null ||
        !( m_Controller instanceof CustomFunctionController)
       )
    {
      ReportSDKException.throwReportSDKException(
                              "CRSDK00000290",
                              -2147215357,
                              "Programming Error."
                              );
    }
  } // modify()
} // ModifyCustomFunctionNameAction
