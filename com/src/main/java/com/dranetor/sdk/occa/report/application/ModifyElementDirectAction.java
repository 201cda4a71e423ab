package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * This action does not assume that the element exists in the Controller object from which it is
 * initiated, through its index. The old and new states are passed in directly.
 */
abstract class ModifyElementDirectAction extends BaseRequestAction
{
  // Entity information
  /**
   * Clone of the element's new state.
   */
  private IClone m_NewT = null;
  /**
   * Clone of the element's state before the modification.
   */
  private IClone m_OldT = null;
  // Which request to send to the RAS
  RequestID m_RequestId = RequestID.lastID;

  public RequestBase createRequest()
  {
    return createRequest(false);
  } // createRequest()

  /**
   * A state that is not IXMLSerializable produces a request with no object attached.
   */
  RequestBase createRequest(boolean fUndoReq)
  {
    ModifyObjectRequest request = new ModifyObjectRequest();
    request.setID(m_RequestId);
    Object T = fUndoReq ? m_OldT : m_NewT;
    if (T instanceof IXMLSerializable)
    {
        request.setReqObject((IXMLSerializable)T);
    }
    return request;
  } // createRequest()

  public RequestBase createUndoRequest()
  {
    return createRequest(true);
  } // createUndoRequest()

  /**
   * Does nothing; subclasses carry out the change themselves.
   */
  public void perform()
  {
  }

  /**
   * Set IController for this Action
   */
  public void setController(ControllerBase controller)
  {
    m_Controller = controller;
  }

  /**
   * Both states must be non-null IClone instances or the call throws. Each is stored as a deep
   * clone.
   */
  void setParam(Object oldT, Object newT) throws ReportSDKException
  {
    if ((newT != null) && (newT instanceof IClone) &&
        (oldT != null) && (oldT instanceof IClone) )
    {
      // Save the original T and get a clone of it.
      if (oldT != null)
      {
        m_OldT = (IClone)((IClone)oldT).clone(true);  // Clone must be true here
      }
      if (newT != null)
      {
        m_NewT = (IClone)((IClone)newT).clone(true);  // Clone must be true here
      }
    }
    else
    {
      throw new ReportSDKIllegalArgumentException("CRSDK00001732");
    }
  } // setParam()

  public void undo()
  {
  } // undo()
} // ModifyElementDirectAction
