package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

//************************************************************************
// DelayedEventFiringRequestAction implementation
//************************************************************************

/*
 * This class is meant to be extended in place of BaseRequestAction by
 * most of our request action classes.  It is basically a delegation pattern
 * class for the DelayedEventControllerProxy class, which allows the storage
 * of events and firing them later.
 * 
 * The queued events are fired when "postSend()" is called, unless the
 * proxy is in immediate mode.
 */
class DelayedEventFiringRequestAction extends BaseRequestAction
{
    //************************************************************************
    // constructor
    //************************************************************************
    public DelayedEventFiringRequestAction()
    {            
    }
    
    //************************************************************************
    // methods
    //************************************************************************
    @Override
    public void setController(ControllerBase controller)
    {
        // The base controller is set before the proxy is built. Calling this again replaces the
        // proxy, and events queued on the old proxy are discarded unfired.
        super.setController(controller);
        initDelayedEventControllerProxy(controller);
    }

    protected void initDelayedEventControllerProxy(ControllerBase controller)
    {
        proxy = new DelayedEventControllerProxy(controller);
    }
    
    @Override
    public void postSend() throws ReportSDKException
    {
        // Queued events fire only after the base postSend() has finished. If it throws, they are
        // neither fired nor cleared.
        super.postSend();
        // In immediate mode each event was already fired and cleared as it arrived. Flushing again
        // here would repeat nothing, so it is skipped.
        if(proxy != null && proxy.isImmediateMode() == false){
            proxy.fireDelayedEvents();
            // Clearing after firing keeps a reused action from firing the same events twice.
            proxy.clear();
        }
    }

    //************************************************************************
    // Controller event firing functions
    //************************************************************************    
    void fireOnAdded(int changeType, int index, Object obj) throws ReportSDKException
    {
        // setController() must have been called first; proxy is null until then.
        proxy.fireOnAdded(changeType, index, obj);
    }
    
    public void fireOnAdding(int changeType, int index, Object obj) throws ReportSDKException
    {
        proxy.fireOnAdding(changeType, index, obj);
    }
    
    public void fireOnChanged(int changeType, int index, Object obj) throws ReportSDKException
    {
        proxy.fireOnChanged(changeType, index, obj);
    }
    
    public void fireOnChanging(int changeType, int index, Object obj) throws ReportSDKException
    {
        proxy.fireOnChanging(changeType, index, obj);
    }

    public void fireOnMoved(int changeType, int from, int to, Object obj) throws ReportSDKException
    {
        proxy.fireOnMoved(changeType, from, to, obj);
    }
    
    public void fireOnMoving(int changeType, int from, int to, Object obj) throws ReportSDKException
    {
        proxy.fireOnMoving(changeType, from, to, obj);
    }

    public void fireOnRemoved(int changeType, int index, Object obj) throws ReportSDKException
    {
        proxy.fireOnRemoved(changeType, index, obj);
    }
    
    public void fireOnRemoving(int changeType, int index, Object obj) throws ReportSDKException
    {
        proxy.fireOnRemoving(changeType, index, obj);
    }

    public void fireOnAliasChanged(int changeType, int index, Object obj, String oldAlias, String newAlias) throws ReportSDKException
    {
        proxy.fireOnAliasChanged(changeType, index, obj, oldAlias, newAlias);
    }
    
    //************************************************************************
    // package private utility methods
    //************************************************************************
    /*
     * This method lets the RequestAction specify whether or not we should
     * fire the events immediately (True).  Otherwise, they are fired in postSend().
     */
    void setImmediateMode(boolean isImmediate)
    {
        // Before setController() there is no proxy, and the mode request is ignored. The new proxy
        // starts in delayed mode.
        if(proxy != null)
            proxy.setImmediateMode(isImmediate);
    }
        
    //************************************************************************
    // package private members
    //************************************************************************    
    DelayedEventControllerProxy proxy = null;
}
