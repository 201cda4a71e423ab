package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.ICustomFunction;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Modifies a custom function through the CustomFunctionController.
 */
class ModifyCustomFunctionAction extends ModifyElementAction
{
  ModifyCustomFunctionAction()
  {
    m_RequestId = RequestID.modifyCustomFunctionRequest;
  } // ModifyCustomFunctionAction()

  /**
   * Fails with a ReportSDKException unless a CustomFunctionController has been set.
   */
  protected Object getAt(int index) throws ReportSDKException
  {
    // throw an exception here, because the controller should have been set
    if (m_Controller == null ||
        !( m_Controller instanceof CustomFunctionController)
       )
    {
      ReportSDKException.throwReportSDKException(
                              "CRSDK00000288",
                              -2147215357,
                              "");
    }

    CustomFunctionController controller = (CustomFunctionController)m_Controller;
    return controller.getCustomFunction(index);
  } // getAt()

  /**
   * Only null is checked here. A controller of another type fails on the cast below with
   * ClassCastException.
   */
  protected void modify(int index, Object newFunc) throws ReportSDKException
  {
    // throw an exception here, because the controller should have been set
    if (m_Controller == null)
    {
      ReportSDKException.throwReportSDKException(
                              "CRSDK00000289",
                              -2147215357,
                              "");
    }

    CustomFunctionController controller = (CustomFunctionController)m_Controller;
    controller.modifyCustomFunctionInternal(index, (ICustomFunction)newFunc);
  } // modify()

} // ModifyCustomFunctionAction
