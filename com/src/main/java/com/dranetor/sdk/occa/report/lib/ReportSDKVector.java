package com.dranetor.sdk.occa.report.lib;

import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;

/**
 * <code>ReportSDKVector</code> is a clonable list that rejects null elements
 * and offers Vector-style accessors. It is used as a base for storing
 * graphical elements such as ISection or IReportObject.
 * 
 */
public  class ReportSDKVector<E> extends ClonableList<E> implements IClone {
  /**
   * Copy constructor.
   */
   public ReportSDKVector(ReportSDKVector<E> src) {
    // The implicit super() runs first and leaves this list empty, and then src's contents are
    // copied in. A null src throws a NullPointerException here.
    src.copyTo( this, true );
  }

  /** 
   * Default constructor.
   */
  public ReportSDKVector() {
    super();
  }

     
  /**
   * Adds the object to this vector.
   * 
   * @param o Element to be added to vector.
   * @return boolean if success
   * @throws ReportSDKNullPointerException if the element is null
   */
    public boolean add(E o)
    {
        // This check is what keeps nulls out of the list. Subclasses that override add should
        // still call super.add so the check is not skipped.
        if (o == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001446");
        }

        return super.add(o);
    }

    /**
     * Adds the object to this vector at the specified index.
     * 
     * @param index where the element is inserted.
     * @param element Element to be added to vector.
     * @throws ReportSDKNullPointerException if the element is null
     */
    public void add(int index, E element)
    {
        if (element == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001447");
        }

        // The null check runs before anything is inserted, so a rejected element leaves the list
        // unchanged.
        super.add(index, element);
    }
    
    /**
     * Creates space for a null object (empty) at the given location of this
     * ReportSDKVector.
     *
     * @param index where the element is inserted.
     */
    public void addNullElement(int index)
    {
        // This deliberately calls super.add and so bypasses the null check. It is the only shown
        // path that puts a null into the list, which means code reading elements cannot assume
        // they are non-null.
        super.add( index, null );
    }

    /**
     * Adds the object to this vector.
     * 
     * @param obj Element to be added to vector.
     */
    public void addElement(E  obj)
    {
      // This goes through this.add rather than super.add, so both the null check and any subclass
      // override of add apply.
      this.add( obj );
    }
  
    /**
     * Returns the element at the specified index.
     * 
     * @param index Index of the element to be returned from vector.
     * @return Element retrieved at the specified index.
     */
    public E elementAt(int index)
    {
      return this.get( index );
    }

    /**
     * Adds the object to this vector at the specified index.
     * 
     * @param obj Element to be added to vector.
     * @param index where the element is inserted.
     */
    public void insertElementAt(E obj, int index)
    {
      // The argument order is swapped relative to add(int, E). This call also dispatches through
      // any subclass override.
      this.add( index, obj ) ;
    }
  
    /**
     * Removes all objects from this vector.
     */
    public void removeAllElements()
    {
      this.clear();
    }
  
    /**
     * @see com.dranetor.sdk.occa.report.lib.ClonableList#getUniqueID(Object)
     */
    protected Object getUniqueID(E obj)
    {
        // The checks run in order and the first interface that matches wins. An object that is
        // both an IArea and an ISection is identified by its IArea name.
        if (obj instanceof IArea) 
        {
            return ((IArea)obj).getName();
        }
        else if (obj instanceof ISection) 
        {
            return ((ISection)obj).getName();
        }
        else if (obj instanceof IReportObject) 
        {
            return ((IReportObject)obj).getName();
        }
        else if (obj instanceof ITable) 
        {
            // Tables are identified by their alias rather than their name.
            return ((ITable)obj).getAlias();
        }
        else if (obj instanceof IConnection) 
        {
            return ((IConnection)obj).getName();
        }

        // Types not listed above fall back to the identity rule of ClonableList.
        return super.getUniqueID(obj);
    }
}
