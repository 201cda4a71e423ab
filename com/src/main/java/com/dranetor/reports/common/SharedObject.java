/*
 * Counts holders of a disposable object: each acquire adds one and each release subtracts one,
 * disposing and clearing it when the count returns to zero. The count starts at zero, so acquire
 * must come before any release.
 */
package com.dranetor.reports.common;

public class SharedObject<T extends SharedObject.IDisposable>
{
    private T obj;
    private int refCount;

    public SharedObject(T obj)
    {
        this.obj = obj;
        this.refCount = 0;
    }

    public synchronized void acquire()
    {
        ++refCount;
    }
    public synchronized void release()
    {
        if (refCount <= 0)
        {
            throw new IllegalStateException();
        }
        --refCount;
        if (refCount == 0)
        {
            obj.dispose();
            obj = null;
            // After disposal a later release sees a count of -1 and throws, and get returns null.
            refCount = -1;
        }
    }

    public T get(){
        return obj;
    }
    
    public interface IDisposable
    {
        public void dispose();
    }
}
