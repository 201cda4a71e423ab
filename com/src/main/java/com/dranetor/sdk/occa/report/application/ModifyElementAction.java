package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Indexed modify base class. The element is read back from the controller through getAt, so the
 * controller must be set before setParam is called.
 */
abstract class ModifyElementAction extends DelayedEventFiringRequestAction
{
  // Entity information
  /**
   * Clone of the element's new state.
   */
  IClone m_NewT = null;
  /**
   * Clone of the element's state before the modification.
   */
  IClone m_OldT = null;
  // index in element array
  int m_Index = -1;
  // Which request to send to the RAS
  RequestID m_RequestId = RequestID.lastID;

  public RequestBase createRequest()
  {
    return createRequest(false);
  } // createRequest()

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

  abstract Object getAt(int index) throws ReportSDKException;
  abstract void modify(int index, Object newT) throws ReportSDKException;

  public void perform() throws ReportSDKException
  {
    perform(false);
  }

  /**
   * Listeners receive the element as it stood before the change, read before modify runs.
   */
  void perform(boolean fUndoReq) throws ReportSDKException
  {
    Object oriT = getAt(m_Index);
    Object T = fUndoReq ? m_OldT : m_NewT;
    fireOnChanging(m_Type, m_Index, oriT);
    modify(m_Index, T);
    fireOnChanged(m_Type, m_Index, oriT);
  }

  /**
   * newT must implement IClone or the call throws. Both states are stored as deep clones, so later
   * edits by the caller do not affect undo. If getAt returns null, m_OldT stays null and the undo
   * request carries no object.
   */
  void setParam(int index, Object newT) throws ReportSDKException
  {
    if (newT != null && newT instanceof IClone)
    {
      m_Index = index;

      // Save the original T and get a clone of it.
      IClone oldT = (IClone)getAt(index);
      if (oldT != null)
      {
        m_OldT = (IClone)oldT.clone(true);  // Clone must be true here
      }
      if (newT != null)
      {
        m_NewT = (IClone)((IClone)newT).clone(true);  // Clone must be true here
      }
    }
    else
    {
      throw new ReportSDKIllegalArgumentException("CRSDK00001731");
    }
  } // setParam()

  public void undo() throws ReportSDKException
  {
    perform(true);
  } // undo()
} // ModifyElementAction
