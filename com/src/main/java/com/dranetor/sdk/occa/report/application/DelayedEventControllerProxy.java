package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.ArrayList;
import java.util.List;

//************************************************************************
// DelayedEventControllerProxy implementation
//************************************************************************

/*
 * This class is meant to be a friend class that other Controller classes can 
 * rely on to do the event firing.  Since most of the Controller events have the 
 * same signature, we can do this hoop jumping to create the proper event 
 * object from the different Controller classes, and possibily delaying when
 * we actually want to fire the event to our listeners.
 * 
 * The added, changed, removed, moved and alias changed events are queued until 
 * fireDelayedEvents() is called, which DelayedEventFiringRequestAction.postSend()
 * does.  A request action that inherits from DelayedEventFiringRequestAction
 * only needs to pass the calls on to an instance of this class.
 */
class DelayedEventControllerProxy
{
    //************************************************************************
    // private fields
    //************************************************************************
    
    // A list to hold the events that we want to fire in the future.
    //  When the request action knows that they want the immediate fire style,
    //  they can call setImmediateMode() to force this proxy to fire them
    //  as soon as they are received. 
    // The list of un-fired events is cleared at the end of 
    //  DelayedEventFiringRequestAction.postSend(), or right after firing
    //  when in immediate mode.
    protected List<DelayedEvent> delayedEvents = new ArrayList<DelayedEvent>(1);

    // A ref to the creating Controller, strongly typed
    private DatabaseController db = null;
    private ReportDefController rpt = null;
    private DataDefController data = null;
    private CustomFunctionController func = null;
    private PrintOutputController print = null;
    /**
     * Set once by the constructor to DB, RPT, DATA, FUNC or PRINT, and only the matching
     * controller field is non-null. It stays 0 if the controller is none of these. Then every
     * switch below matches no case, and events are accepted but reach no listener.
     */
    private int type = 0;
    
    // The valid Controller types
    static final int DB = 1;
    static final int RPT = 2;
    static final int DATA = 3;
    static final int FUNC = 4;
    static final int PRINT = 5;
    
   /*
    * This class represents the state of a single event, with all the necessary
    *  meta-data to fire the actual event later.
    */
    protected class DelayedEvent
    {
        /*
         *  This is fired later on a call to fireDelayedEvents().
         *  It only delays a fire on the following event types: 
         *  added, changed, removed.
         *  It does NOT handle the alias changed and moved events, which the
         *  subclasses handle.  Neither does it handle the other private fire() 
         *  types.
         */
        public void fire() throws ReportSDKException
        {
            // Only added, changed and removed are expected here. Moved and alias changed events
            // override fire(). With assertions off, any other type is dropped silently instead of
            // failing.
            switch(eventType.value()){
                case EventType._added:
                    fireOnAddedRightNow(type, index, obj);
                    break;
                case EventType._changed:
                    fireOnChangedRightNow(type, index, obj);
                    break;
                case EventType._removed:
                    fireOnRemovedRightNow(type, index, obj);
                    break;
                // Just to be explicit:
                case EventType._adding:
                case EventType._dataSourceChanged:
                case EventType._changing:
                case EventType._dataSourceChanging:
                case EventType._moved:
                case EventType._moving:
                case EventType._removing:
                default:
                    assert(false);
                    break;
            }
        }
        
        //************************************************************************
        // protected fields
        //************************************************************************
        EventType eventType;
        int type;
        int index;
        Object obj;
        
        //************************************************************************
        // constructors
        //************************************************************************
        public DelayedEvent(EventType eventType, int type, int index, Object obj)
        {
            this.eventType = eventType;
            this.type = type;
            this.index = index;
            this.obj = obj;
        }
    }
    
    /**
     * The queued form of a moved event. It carries the from and to positions, so the index of the
     * base event is unused.
     */
    protected class DelayedMovedEvent extends DelayedEvent
    {
        @Override
        public void fire() throws ReportSDKException
        {
            fireOnMovedRightNow(type, from, to, obj);
        }
        
        //************************************************************************
        // fields
        //************************************************************************
        int from;
        int to;
                
        //************************************************************************
        // constructors
        //************************************************************************
        public DelayedMovedEvent(int type, int from, int to, Object obj)
        {
            // The index is set to -1 because from and to replace it. When fired, only RPT and DATA
            // proxies deliver it; other controller types drop it.
            super(EventType.moved, type, -1, obj);
            this.from = from;
            this.to = to;
        }

    }
    
    /**
     * The queued form of an alias change. It is only valid for a DatabaseController proxy, because
     * fire() uses db directly.
     */
    protected class DelayedAliasChangedEvent extends DelayedEvent
    {
        @Override
        public void fire() throws ReportSDKException
        {
            // The alias event carries the old and new alias, so it is fired here directly.
            db.fireOnEvent(eventType, new DatabaseControllerEvent(db, DatabaseChangeType.from_int(type),index, obj, oldAlias, newAlias));
        }
        
        //************************************************************************
        // fields
        //************************************************************************
        String oldAlias;
        String newAlias;
                
        //************************************************************************
        // constructors
        //************************************************************************
        public DelayedAliasChangedEvent(int type, int index, Object obj, String oldAlias, String newAlias)
        {
            // The base index is -1. The index argument is not stored by this constructor.
            super(EventType.aliasChanged, type, -1, obj);
            this.oldAlias = oldAlias;
            this.newAlias = newAlias;
        }

    }
    
    //************************************************************************
    // package private constructor
    //************************************************************************
    DelayedEventControllerProxy(Object controller)
    {     
        // The first matching instanceof test decides the type. A null or unrecognised controller
        // leaves type at 0 and every reference null.
        if( controller instanceof DatabaseController ) {
            type = DB;
            db = (DatabaseController)controller;
        }else if( controller instanceof ReportDefController ) {
            type = RPT;
            rpt = (ReportDefController)controller;
        }else if( controller instanceof DataDefController ) {
            type = DATA;
            data = (DataDefController)controller;
        }else if( controller instanceof CustomFunctionController ) {
            type = FUNC;
            func = (CustomFunctionController)controller;
        }else if (controller instanceof PrintOutputController) {
            type = PRINT;
            print = (PrintOutputController)controller;
        }
    }
    
    //************************************************************************
    // package private methods; Controller event firing functions
    //************************************************************************    
    void fireOnAdded(int changeType, int index, Object obj) throws ReportSDKException
    {
        // The event is always queued first. In immediate mode it is then fired together with
        // anything still queued, and the queue is emptied.
        delayedEvents.add(new DelayedEvent(EventType.added, changeType, index, obj));
        if(immediateMode)
            fireDelayedEvents();
    }

    /**
     * PRINT has no case here, so an added event on a print controller reaches no listener.
     */
    private void fireOnAddedRightNow(int changeType, int index, Object obj) throws ReportSDKException
    {
        switch(type){
            case DB:
                db.fireOnEvent(EventType.added, new DatabaseControllerEvent(db, DatabaseChangeType.from_int(changeType),index, obj, null, null));
                break;
            case RPT:
                rpt.fireOnEvent(EventType.added, new ReportDefControllerEvent(rpt, ReportDefChangeType.from_int(changeType), obj));
                break;
            case DATA:
                data.fireOnEvent(EventType.added, new DataDefControllerEvent(data, DataDefChangeType.from_int(changeType), index, 0, obj));
                break;
            case FUNC:
                func.fireOnEvent(EventType.added, new CustomFunctionControllerEvent(func, CustomFunctionChangeType.from_int(changeType), index, obj));
                break;
        }
    }

    /**
     * "-ing" events are never queued and fire at once in either mode. This means they reach
     * listeners before any "-ed" event queued by the same action, because those wait for
     * postSend().
     */
    void fireOnAdding(int changeType, int index, Object obj) throws ReportSDKException
    {
        //
        // Since the listener(s) can modify the object being added we need to pass the object to
        // the event object
        //
        switch (type) {
            case DB:
                db.fireOnEvent(EventType.adding, new DatabaseControllerEvent(db, DatabaseChangeType.from_int(changeType), index, obj, null, null));
                break;
            case RPT:
                rpt.fireOnEvent(EventType.adding, new ReportDefControllerEvent(rpt, ReportDefChangeType.from_int(changeType), obj));
                break;
            case DATA:
                data.fireOnEvent(EventType.adding, new DataDefControllerEvent(data, DataDefChangeType.from_int(changeType), index, 0, obj));
                break;
            case FUNC:
                func.fireOnEvent(EventType.adding, new CustomFunctionControllerEvent(func, CustomFunctionChangeType.from_int(changeType), index, obj));
                break;
        }
    }

    void fireOnChanged(int changeType, int index, Object obj) throws ReportSDKException
    {
        delayedEvents.add(new DelayedEvent(EventType.changed, changeType, index, obj));
        if(immediateMode)
            fireDelayedEvents();
    }
    
    private void fireOnChangedRightNow(int changeType, int index, Object obj) throws ReportSDKException
    {
        // This is the only delivery path besides fireOnChanging() that handles PRINT.
        switch(type){
            case DB:
                EventType eventType = EventType.changed;
                // change type 5 is a data source change
                if(changeType == 5) 
                    eventType = EventType.dataSourceChanged;
                db.fireOnEvent(eventType, new DatabaseControllerEvent(db, DatabaseChangeType.from_int(changeType),index, obj, null, null));
                break;
            case RPT:
                rpt.fireOnEvent(EventType.changed, new ReportDefControllerEvent(rpt, ReportDefChangeType.from_int(changeType), obj));
                break;
            case DATA:
                data.fireOnEvent(EventType.changed, new DataDefControllerEvent(data, DataDefChangeType.from_int(changeType), index, 0, obj));
                break;
            case FUNC:
                func.fireOnEvent(EventType.changed, new CustomFunctionControllerEvent(func, CustomFunctionChangeType.from_int(changeType), index, obj));
                break;
            // The print event carries the controller's current print options. changeType, index
            // and obj are ignored.
            case PRINT:
                print.fireOnEvent(EventType.changed, new PrintOutputControllerEvent(print, print.getPrintOptions()));
                break;
        }
    }

    
    void fireOnChanging(int changeType, int index, Object obj) throws ReportSDKException
    {
        switch(type){
            case DB:
                EventType eventType = EventType.changing;
                // change type 5 is a data source change
                if(changeType == 5) 
                    eventType = EventType.dataSourceChanging;
                db.fireOnEvent(eventType, new DatabaseControllerEvent(db, DatabaseChangeType.from_int(changeType),index, obj, null, null));
                break;
            case RPT:
                rpt.fireOnEvent(EventType.changing, new ReportDefControllerEvent(rpt, ReportDefChangeType.from_int(changeType), obj));
                break;
            case DATA:
                data.fireOnEvent(EventType.changing, new DataDefControllerEvent(data, DataDefChangeType.from_int(changeType), index, 0, obj));
                break;
            case FUNC:
                func.fireOnEvent(EventType.changing, new CustomFunctionControllerEvent(func, CustomFunctionChangeType.from_int(changeType), index, obj));
                break;
            case PRINT:
                print.fireOnEvent(EventType.changing, new PrintOutputControllerEvent(print, print.getPrintOptions()));
                break;
        }
    }

    void fireOnMoved(int changeType, int from, int to, Object obj) throws ReportSDKException
    {
        delayedEvents.add(new DelayedMovedEvent(changeType, from, to, obj));
        if(immediateMode)
            fireDelayedEvents();
    }
    
    /**
     * Only RPT and DATA controllers have moved events. DB, FUNC and PRINT drop them.
     */
    private void fireOnMovedRightNow(int changeType, int from, int to, Object obj) throws ReportSDKException
    {
        switch(type){
            case RPT:
                rpt.fireOnEvent(EventType.moved, new ReportDefControllerEvent(rpt, ReportDefChangeType.from_int(changeType), from, to, obj));
                break;
            case DATA:
                data.fireOnEvent(EventType.moved, new DataDefControllerEvent(data, DataDefChangeType.from_int(changeType), from, to, obj));
                break;
        }
    }
    
    void fireOnMoving(int changeType, int from, int to, Object obj) throws ReportSDKException
    {
        switch(type){
            case RPT:
                rpt.fireOnEvent(EventType.moving, new ReportDefControllerEvent(rpt, ReportDefChangeType.from_int(changeType), from, to, obj));
                break;
            case DATA:
                data.fireOnEvent(EventType.moving, new DataDefControllerEvent(data, DataDefChangeType.from_int(changeType), from, to, obj));
                break;
        }
    }

    void fireOnRemoved(int changeType, int index, Object obj) throws ReportSDKException
    {
        delayedEvents.add(new DelayedEvent(EventType.removed, changeType, index, obj));
        if(immediateMode)
            fireDelayedEvents();
    }
    
    private void fireOnRemovedRightNow(int changeType, int index, Object obj) throws ReportSDKException
    {
        switch(type){
            case DB:
                db.fireOnEvent(EventType.removed, new DatabaseControllerEvent(db, DatabaseChangeType.from_int(changeType),index, obj, null, null));
                break;
            case RPT:
                rpt.fireOnEvent(EventType.removed, new ReportDefControllerEvent(rpt, ReportDefChangeType.from_int(changeType), obj, false));
                break;
            case DATA:
                data.fireOnEvent(EventType.removed, new DataDefControllerEvent(data, DataDefChangeType.from_int(changeType), index, 0, obj));
                break;
            case FUNC:
                func.fireOnEvent(EventType.removed, new CustomFunctionControllerEvent(func, CustomFunctionChangeType.from_int(changeType), index, obj));
                break;
        }
    }
    
    void fireOnRemoving(int changeType, int index, Object obj) throws ReportSDKException
    {
        switch(type){
            case DB:
                db.fireOnEvent(EventType.removing, new DatabaseControllerEvent(db, DatabaseChangeType.from_int(changeType),index, obj, null, null));
                break;
            case RPT:
                rpt.fireOnEvent(EventType.removing, new ReportDefControllerEvent(rpt, ReportDefChangeType.from_int(changeType), obj));
                break;
            case DATA:
                data.fireOnEvent(EventType.removing, new DataDefControllerEvent(data, DataDefChangeType.from_int(changeType), index, 0, obj));
                break;
            case FUNC:
                func.fireOnEvent(EventType.removing, new CustomFunctionControllerEvent(func, CustomFunctionChangeType.from_int(changeType), index, obj));
                break;
        }
    }
    
    void fireOnAliasChanged(int changeType, int index, Object obj, String oldAlias, String newAlias) throws ReportSDKException
    {
        // Enforced only when assertions are enabled. Otherwise the event is queued, and when fired
        // db is used even though it is null.
        assert(type == DB);
        delayedEvents.add(new DelayedAliasChangedEvent(changeType,index,obj, oldAlias, newAlias));
        if(immediateMode)
            fireDelayedEvents();
    }
    
    //************************************************************************
    // package private utility methods
    //************************************************************************    
   /*
    * Fires all queued events; the queue is only cleared here in immediate mode.
    */
    void fireDelayedEvents() throws ReportSDKException
    {
        // Events fire in the order they were queued. If a listener throws, the rest are not fired
        // and the queue is left as it was. A listener that queues a new event on this proxy while
        // it fires changes the ArrayList during iteration, which the iterator rejects with
        // ConcurrentModificationException.
        for(DelayedEvent e : delayedEvents){
            e.fire();
        }
        
        // In delayed mode the caller (postSend()) clears the queue. Clearing here in immediate
        // mode keeps each new event from firing the earlier ones again.
        if(immediateMode){
            delayedEvents.clear();
        }
    }
    
    /**
     * Switching to immediate mode does not flush events already queued. They fire with the next
     * event added, or in postSend() if the mode is switched back.
     */
    void setImmediateMode(boolean isImmediate)
    {
        immediateMode = isImmediate;
    }
    
    boolean isImmediateMode()
    {
        return immediateMode;
    }
    
    /**
     * Drops queued events without firing them.
     */
    void clear()
    {
        delayedEvents.clear();
    }
     
    //************************************************************************
    // private members
    //************************************************************************    
    private boolean immediateMode = false;
}
