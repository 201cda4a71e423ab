/*
 * An abstract undoable action that adds or removes one element described by a PropertyBag, with
 * subclasses supplying insertAt and removeAt for the concrete target. m_ForAdd sets the direction:
 * perform runs add or remove, undo runs the opposite, and createRequest and createUndoRequest pick
 * the matching request builder in the same way. add and remove wrap the subclass hook between the
 * before and after events, passing m_Type and an index of -1. setParam stores the bag that every
 * request and hook then uses.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

abstract class AddRemoveGenericElementAction extends DelayedEventFiringRequestAction {
   /**
    * Element bag shared by both request builders and both hooks; it stays null until setParam
    * receives a non-null bag, so requests built before that carry a null object.
    */
   PropertyBag    m_T = null;
   RequestID      m_AddRequestId = RequestID.lastID;
   RequestID      m_RemoveRequestId = RequestID.lastID;

   boolean        m_ForAdd = true;
   /**
    * When true, both request builders send RequestID.nullServerAction in place of the add or
    * remove id.
    */
   private boolean      m_ClientAction = false;

    
   AddRemoveGenericElementAction() {};

    
   void add()
      throws ReportSDKException
   {
      // The adding event fires before the hook runs; if insertAt throws, the added event is never
      // fired.
      fireOnAdding(m_Type, -1, m_T);

      insertAt(m_T);

      fireOnAdded(m_Type, -1, m_T);
   }

   
   RequestBase createAddRequest()
   {
      GenericRequest Request = new GenericRequest();
      Request.setID(m_ClientAction? RequestID.nullServerAction : m_AddRequestId);
      Request.setObject(m_T );
      return Request;
   }

   
   RequestBase createRemoveRequest()
   {
      GenericRequest Request = new GenericRequest();
      Request.setID(m_ClientAction? RequestID.nullServerAction : m_RemoveRequestId);
      Request.setObject(m_T );
      return Request;
   }

    
   public RequestBase createRequest() {
      return (m_ForAdd) ? createAddRequest() : createRemoveRequest();
   }

    
   public RequestBase createUndoRequest() {
      return (m_ForAdd) ? createRemoveRequest() : createAddRequest();
   }

   
   abstract void insertAt( PropertyBag param )
      throws ReportSDKException;

   boolean isClientAction()         
   { 
      return m_ClientAction; 
   }
   
    
   public void perform() throws ReportSDKException {
      if( m_ForAdd ) {
         add();
      }
      else {
         remove();
      }
   }

   void remove()
      throws ReportSDKException
   {
      fireOnRemoving(m_Type, -1, m_T);

      removeAt(m_T);

      fireOnRemoved(m_Type, -1, m_T);
   }

   
   abstract void removeAt( PropertyBag param )
      throws ReportSDKException;

   
   void setClientAction(boolean clientAction) 
   {
      m_ClientAction = clientAction; 
   }
   
   void setParam( PropertyBag param )
      throws ReportSDKException
   {
      // A null param is ignored and leaves any earlier m_T in place.
      if (param != null)
      {
         // m_T holds what clone(true) returns rather than the caller's bag itself.
         m_T = (PropertyBag)param.clone(true);
      }
   }

    
   public void undo() throws ReportSDKException {
      if( m_ForAdd ) {
         remove();
      }
      else {
         add();
      }
   }
   
   /**
    * Only an IReportObject result is handled: it is copied onto the object stored under
    * "InsDelGeneric_Object" in the context bag, so that object takes on the values from the
    * server's result; any other result is ignored.
    */
   protected void handleResultInfo( PropertyBag context, ResultInfo resultInfo )
   {
      if (resultInfo.getResultObj() instanceof IReportObject)
      {
         IReportObject reportObject = (IReportObject)resultInfo.getResultObj();
         IReportObject origReportObject =(IReportObject)context.get( "InsDelGeneric_Object" );
         reportObject.copyTo( origReportObject, true );
      }
   }
}
