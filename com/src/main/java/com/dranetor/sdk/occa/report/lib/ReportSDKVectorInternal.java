package com.dranetor.sdk.occa.report.lib;

import java.util.Collection;

/**
 * Class <code>ReportSDKVectorInternal</code> is a ReportSDKVector that
 * notifies registered listeners whenever its contents change.
 * 
 * 
 */
public class ReportSDKVectorInternal<E> extends ReportSDKVector<E>{
    /**
     * Vector of objects that want to be informed with the change of this list.
     */
    private java.util.Vector<IListEventListener> m_EventListeners = null;

    /**
     * @see com.dranetor.sdk.occa.report.lib.ReportSDKVector#add(E)
     */
    public boolean add(E o)
    {
        // The event fires only when the list actually changed, as reported by the return value.
        boolean res = super.add(o);
        if (res)
        {
            java.util.EventObject event = new java.util.EventObject(this);
            this.fireOnEvent(event);
        }
        return res;
    }

    /**
     * @see com.dranetor.sdk.occa.report.lib.ReportSDKVector#add(int,E)
     */
    public void add(int index, E element)
    {
        // The event is sent after the insert succeeds. If super.add throws, for example on a null
        // element or a bad index, no event is fired.
        super.add(index, element);
        java.util.EventObject event = new java.util.EventObject(this);
        this.fireOnEvent(event);
    }

    /**
     * @see java.util.AbstractCollection#addAll(Collection)
     */
    public boolean addAll(Collection<? extends E> c)
    {
        // An empty collection returns false, and in that case no event is sent.
        boolean res = super.addAll(c);
        if (res)
        {
            java.util.EventObject event = new java.util.EventObject(this);
            this.fireOnEvent(event);
        }
        return res;
    }

    /**
     * @see java.util.AbstractList#addAll(int, Collection)
     */
    public boolean addAll(int index, Collection<? extends E> c)
    {
        boolean res = super.addAll(index, c);
        if (res)
        {
            java.util.EventObject event = new java.util.EventObject(this);
            this.fireOnEvent(event);
        }
        return res;
    }

    /**
     * @see com.dranetor.sdk.occa.report.lib.ReportSDKVector#addElement
     */
   public void addElement(E o)
    {
      super.addElement(o);
        java.util.EventObject event = new java.util.EventObject(this);
        this.fireOnEvent(event);
    }
  
    /**
     * @see java.util.AbstractCollection#clear
     */
    public void clear()
    {
        // The event is sent even when the list was already empty.
        super.clear();
        java.util.EventObject event = new java.util.EventObject(this);
        this.fireOnEvent(event);
    }

    /**
     * @see java.util.AbstractList#remove(int)
     */
    public E remove(int index)
    {
        // If the index is out of range, super.remove throws before the event is sent.
        E obj = super.remove(index);
        java.util.EventObject event = new java.util.EventObject(this);
        this.fireOnEvent(event);
        return obj;
    }

    /**
     * @see java.util.AbstractCollection#remove(Object)
     */
    public boolean remove(Object o)
    {
        // No event is sent when o was not in the list.
        boolean res = super.remove(o);
        if (res)
        {
            java.util.EventObject event = new java.util.EventObject(this);
            this.fireOnEvent(event);
        }
        return res;
    }

    /**
     * @see java.util.AbstractCollection#removeAll(Collection)
     */
    public boolean removeAll(Collection<?> c)
    {
        boolean res = super.removeAll(c);
        if (res)
        {
            java.util.EventObject event = new java.util.EventObject(this);
            this.fireOnEvent(event);
        }
        return res;
    }

    /**
     * @see java.util.AbstractCollection#retainAll(Collection)
     */
    public boolean retainAll(Collection<?> c)
    {
        boolean res = super.retainAll(c);
        if (res)
        {
            java.util.EventObject event = new java.util.EventObject(this);
            this.fireOnEvent(event);
        }
        return res;
    }
 
    /**
     * @see com.dranetor.sdk.occa.report.lib.ReportSDKVector#removeAllElements()
     */
    public void removeAllElements()
    {
      // This calls clear, which sends exactly one event for the whole removal.
      this.clear();
    }

    /**
     * @see java.util.AbstractList#set(int, Object)
     */
    public E set(int index, E element)
    {
        // The event is sent even when the new element equals the old one.
        E obj = super.set(index, element);
        java.util.EventObject event = new java.util.EventObject(this);
        this.fireOnEvent(event);
        return obj;
    }

    /**
     * Registers a listener to be notified of changes to this list.
     * 
     * @param  listener the listener to register
     */
    public void addEventListener(IListEventListener listener)
    {
        // The listener vector is created only when the first listener registers, so a list with no
        // listeners never allocates it.
        if (m_EventListeners == null)
        {
            m_EventListeners = new java.util.Vector<IListEventListener>();
        }
        // Nothing prevents duplicates, so a listener registered twice is notified twice for each
        // change.
        m_EventListeners.add(listener);
    }


  /**
   * This method was created to fire an IListEvent to all IListEventListener(s)
   * that have registered through addEventListener( IListEventListener listener)
   * method.
   * 
     * @param  eventObject an event object
     */
    void fireOnEvent(java.util.EventObject eventObject)
    {
        // A null event is ignored, so listeners never receive null.
        if (eventObject == null)
        {
            return;
        }
        // The count is taken once before the loop. A listener added from inside onChange is not
        // notified until the next event.
        int count = 0;
        if (m_EventListeners != null)
        {
            count = m_EventListeners.size();
        }
        for (int i = 0; i < count; i++)
        {
            // This check also skips null entries, which addEventListener accepts without
            // complaint.
            if(m_EventListeners.elementAt(i) instanceof IListEventListener)
            {
            	IListEventListener listener = m_EventListeners.elementAt(i);
            	listener.onChange(eventObject);
            }
        }
    }
}
