package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.RemoveObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

/**
 * An action for adding/removing request based elements before/after the server connection
 * has been established.
 */
abstract class AddRemoveElementAction extends DelayedEventFiringRequestAction
{		
    /**
     * The object that will be added/removed
     */
    IClone  m_T = null;
    /**
     * setParam(int, Object) accepts -1 and passes it to insertAt as is. add() then replaces it
     * with the position insertAt returns.
     */
    int     m_Index = -1;
    /**
     * lastID stays in place until a subclass sets real request IDs.
     */
    RequestID m_AddRequestId = RequestID.lastID;
    RequestID m_RemoveRequestId = RequestID.lastID;
    /**
     * Indicates whether this is for an add or a remove action
     */
    boolean m_ForAdd = true;
    /**
     * adds the element. Unlike RequestActions, this can be used for client side only actions
     * before the server connection has been established. This also fires the corresponding adding
     * and added events with the event type m_Type
     */
    void add() throws ReportSDKException
    {
    	fireOnAdding(m_Type, m_Index, m_T);
        // remove(), createRemoveRequest and getResult all read m_Index, so storing the returned
        // position makes undo target where the element really went.
        this.m_Index=insertAt(m_Index, m_T);
    	fireOnAdded(m_Type, m_Index, m_T);
    }
    /**
     * creates the add request
     * @return the created request object.
     */
    RequestBase createAddRequest()
    {
        AddObjectRequest request=new AddObjectRequest();
        request.setID(m_AddRequestId);
        request.setReqObject(m_T);
        // m_Index is read when the request is built, so a request built after add() carries the
        // actual position.
        request.setPosition(m_Index);
        return request;
    }
    /**
     * creates the remove request
     * @return the created request object.
     */
    RequestBase createRemoveRequest()
    {
        RemoveObjectRequest request=new RemoveObjectRequest();
        request.setID(m_RemoveRequestId);
        request.setReqObject(m_T);
        request.setPosition(m_Index);
        return request;
    }
    /**
     * creating the correct request for perform
     * @return the created request object.
     */
    public RequestBase createRequest()
    {
        return m_ForAdd?createAddRequest():createRemoveRequest();
    }
    /**
     * creating the correct request for undo
     * @return the created request object.
     */
    public RequestBase createUndoRequest()
    {
        // The undo request is always the opposite kind of the perform request.
        return m_ForAdd?createRemoveRequest():createAddRequest();
    }   

    abstract Object getAt(int pos) throws ReportSDKException; 
    int getResult()
    {
        // A result position exists only for add actions; a remove action throws.
        if(!m_ForAdd)
            throw new ReportSDKIllegalArgumentException("CRSDK00001576");
        return m_Index;
    }
    abstract int insertAt(int pos, Object t) throws ReportSDKException; 
    /**
     * calls add or remove based on m_ForAdd
     */
    public void perform() throws ReportSDKException
    {
        if(m_ForAdd)
        {
            add();
        }
        else
        {
            remove();
        }
    }
    /**
     * removes the element. Unlike RequestActions, this can be used for client side only actions
     * before the server connection has been established. This also fires the corresponding removing
     * and removed events with the event type m_Type
     */
    void remove() throws ReportSDKException
    {
        // The element is fetched before removal so both removing and removed events can carry it.
        Object t = getAt(m_Index);
        fireOnRemoving(m_Type, m_Index, t);
        removeAt(m_Index);
        fireOnRemoved(m_Type, m_Index, t);
    }
    abstract void removeAt(int pos) throws ReportSDKException;
    /**
     * sets the action to remove index from the list. This method clones the element at index and holds on to it.
     * @param index item to be removed
     */
    void setParam(int index) throws ReportSDKException
    {
        // Only a remove action may be set up by index alone.
        if(m_ForAdd)
            throw new ReportSDKIllegalArgumentException("CRSDK00001577");
        m_Index=index;
        // The action holds t.clone(true), not the live element. If getAt returns null, m_T keeps
        // its previous value.
        IClone t = (IClone)getAt(index);
        if(null!=t)
            m_T=(IClone)t.clone(true);
    }
    /**
     * sets the action to insert t at index . This method Clone's t and holds on to the clone copy
     * @param index position where t is to be inserted
     * @param t item to be inserted
     */
    void setParam(int index, Object t)
    {
        // This requires an add action, an index of -1 or more, and a non-null IClone element;
        // anything else throws.
        if(!m_ForAdd || index <-1 || null==t || !(t instanceof IClone))
            throw new ReportSDKIllegalArgumentException("CRSDK00001578");
        m_Index=index;
        m_T=(IClone)((IClone)t).clone(true);
    }
    /**
     * adds or removes based on this.m_ForAdd and m_Index
     */
    public void undo() throws ReportSDKException
    {
        if(m_ForAdd)
            remove(); //undo the add
        else
            add(); //undo the remove
    }
}
