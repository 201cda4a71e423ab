package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Read-only record that presents a wrapped Record plus one virtual report-path column. Every
 * mutator throws UnsupportedOperationException, so contents change only through setRecord and
 * setReportPath.
 */
public class RowsetCursorRecord extends Record
{
   private Record m_Record = new Record();
   private String m_ReportPath = null;                        // the report path
   private boolean m_HasReportPath = false;        // if we have it
   private int m_ReportPathPos = -1;                  // where it goes

   RowsetCursorRecord()
   {
      // do nothing
   }

   public void add(int index, final Object val)
   {
      throw new UnsupportedOperationException();
   }

   public boolean add(final Object o)
   {
      throw new UnsupportedOperationException();
   }

   public boolean addAll(final int index, final Collection c)
   {
      throw new UnsupportedOperationException();
   }

   public void clear()
   {
      throw new UnsupportedOperationException();
   }

   public Object clone()
   {
      return clone(false);
   }

   public Object clone(final boolean deepClone)
   {
      RowsetCursorRecord theRecord = new RowsetCursorRecord();
      copyTo(theRecord, deepClone);
      return theRecord;
   }

   /**
    * A null o throws NullPointerException unless the wrapped record already reports it as
    * contained.
    */
   public boolean contains(final Object o)
   {
      return m_Record.contains(o) || o.equals(m_ReportPath);
   }


   public void copyTo(final Object destObject, final boolean deepCopy)
   {
      if (destObject == null)
      {
         throw new ReportSDKNullPointerException("CRSDK00001306");
      }
      if (!(destObject instanceof RowsetCursorRecord))
      {
         throw new ReportSDKClassCastException("CRSDK00001815");
      }

      RowsetCursorRecord destRecordCursor = (RowsetCursorRecord)destObject;
      // The wrapped record copies into the destination's m_Record, so the destination's wrapped
      // record receives the columns.
      m_Record.copyTo(destRecordCursor.m_Record, deepCopy);
      // The path is set on the destination only if this record has one.
      if (m_HasReportPath)
      {
         destRecordCursor.setReportPath(m_ReportPathPos, m_ReportPath);
      }
   }

   public Object createMember(final String eleName, final Attributes attrs, final XMLSerializationContext ctxt, final Map objState, final boolean[] bLoaded)
   {
      throw new UnsupportedOperationException();
   }

   public void endElement(final String eleName, final Map objState)
   {

   }

   public void ensureCapacity(final int minCapacity)
   {
      throw new UnsupportedOperationException();
   }

   /**
    * Equality compares the wrapped record and path value but not the path position, so two records
    * with the path at different columns compare equal.
    */
   public boolean equals(final Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      else if (obj instanceof RowsetCursorRecord)
      {
         RowsetCursorRecord theRecord = (RowsetCursorRecord)obj;
         return m_Record.equals(theRecord.m_Record)
            && (m_ReportPath == null ? theRecord.m_ReportPath == null : m_ReportPath.equals(theRecord.m_ReportPath));
      }
      return false;
   }

   /**
    * The hash uses only the wrapped record, so records that are equal also share a hash code.
    */
   public int hashCode()
   {
      return m_Record.hashCode();
   }

   /**
    * With the path at position 2, index 2 returns the path, indexes 0 and 1 read from the wrapped
    * record unchanged, and index 3 reads wrapped index 2.
    */
   public Object get(final int index)
   {
      // recall: reportpath is virtual column
      if (m_HasReportPath && (index >= m_ReportPathPos))
      {
         if (index == m_ReportPathPos)
         {
            return m_ReportPath;
         }
         else
         {
            return m_Record.get(index - 1);
         }
      }
      else
      {
         return m_Record.get(index);
      }
   }

   protected int getColumnCount()
   {
      return size();
   }

   public Object getValue(final int index)
   {
      // Only the upper bound is checked here. A negative index goes on to the wrapped record.
      if (index >= size())
      {
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00001816");
      }
      return get(index);
   }

   public boolean hasContent(final Object obj)
   {
      return m_Record.hasContent(obj);
   }

   /* (non-Javadoc)
    * @see java.util.List#indexOf(java.lang.Object)
    */
   public int indexOf(final Object elem)
   {
      return indexOf(elem, 0);
   }

   /**
    * Searches for the first occurrence of the given element starting from
    * index and returns the index at which the element was found.
    * If an equal object is not found, -1 is returned
    *
    * The equality of two Objects a and b is tested using a.equals(b)
    *
    * @param elem the Object to be searched for equality
    * @return the index at which the Object was found, -1 if not found
    */
   private int indexOf(final Object elem, final int indexToStart)
   {
      int index = -1;
      int nFields = size();

      // Stored null fields match only a null elem.
      for (int fieldN = indexToStart; fieldN < nFields; ++fieldN)
      {
         Object theField = get(fieldN);

         if (CloneUtil.equalObjects(theField, elem))
         {
            index = fieldN;
            break;
         }
      }
      return index;
   }

   public void insertElementAt(final Object obj, final int index)
   {
      throw new UnsupportedOperationException();
   }

   /* (non-Javadoc)
    * @see java.util.List#isEmpty()
    */
   public boolean isEmpty()
   {
      // A record whose path was set to null counts as empty when the wrapped record is empty, even
      // though size() still counts the virtual column.
      return m_Record.isEmpty() && m_ReportPath == null;
   }

   /* (non-Javadoc)
    * @see java.util.List#iterator()
    */
   public Iterator iterator()
   {
      throw new UnsupportedOperationException();
   }

   /* (non-Javadoc)
    * @see java.util.List#lastIndexOf(java.lang.Object)
    */
   public int lastIndexOf(final Object o)
   {
      // An empty record starts at -1, so the loop never runs and the result is -1.
      return lastIndexOf(o, size() - 1);
   }

   /**
    * Searches backwards for the last occurrence of the given element starting
    * from index and returns the index at which the element was found.
    * If an equal object is not found, -1 is returned
    *
    * The equality of two Objects a and b is tested using a.equals(b)
    *
    * @param elem the Object to be searched for equality
    * @return the index at which the Object was found, -1 if not found
    */
   private int lastIndexOf(final Object elem, final int indexToStart)
   {
      int index = -1;
      int nFields = size();

      // The range check makes a start index at or beyond size() return -1 at once instead of
      // walking down.
      for (int fieldN = indexToStart; fieldN >= 0 && fieldN < nFields; --fieldN)
      {
         Object theField = get(fieldN);

         if (CloneUtil.equalObjects(theField, elem))
         {
            index = fieldN;
            break;
         }
      }
      return index;
   }

   /* (non-Javadoc)
    * @see java.util.List#listIterator()
    */
   public ListIterator listIterator()
   {
      throw new UnsupportedOperationException();
   }

   /* (non-Javadoc)
    * @see java.util.List#listIterator(int)
    */
   public ListIterator listIterator(final int index)
   {
      throw new UnsupportedOperationException();
   }

   public void readElement(final String eleName, final String sVal, final Attributes attrs, final Map objState)
   {

   }

   public Object remove(final int index)
   {
      throw new UnsupportedOperationException();
   }

   protected void removeRange(final int fromIndex, final int toIndex)
   {
      throw new UnsupportedOperationException();
   }


   public void save(final XMLWriter writer, final XMLSerializationContext ctxt) throws IOException
   {
   }
   public void save(final XMLWriter writer, final String sTag, final XMLSerializationContext ctxt) throws IOException
   {

   }
   public void saveContents(final XMLWriter writer, final XMLSerializationContext ctxt) throws IOException
   {

   }
   public Object set(final int index, final Object val)
   {
      throw new UnsupportedOperationException();
   }

   public void setRecord(Record record)
   {
      m_Record = record;
   }

   /**
    * Position is not checked against the wrapped record's size. Any call, even with a null value,
    * turns the virtual column on.
    */
   public void setReportPath(final int index, String val)
   {
      m_ReportPath = val;
      m_HasReportPath = true;
      m_ReportPathPos = index;
   }


    public void setSize(int newSize)
   {
      throw new UnsupportedOperationException();
   }
   public int size()
   {
      // The path adds one column whenever it has been set, so get and toString cover size()
      // entries.
      int theSize = m_Record.size();

      if (m_HasReportPath)
      {
         theSize++;
      }

      return theSize;
   }
   public void startElement(final String eleName, final Map objState, final Attributes attrs)
   {
   }
   public Object[] toArray()
   {
      throw new UnsupportedOperationException();
   }
   public Object[] toArray(final Object[] a)
   {
      throw new UnsupportedOperationException();
   }
   public String toString()
   {
      StringBuffer sVals = new StringBuffer("[");

      int nCols = size();
      for (int colN = 0; colN < nCols; ++colN)
      {
         if (colN > 0)
         {
            sVals.append(", ");
         }
         sVals.append(get(colN));
      }
      sVals.append("]");

      return sVals.toString();
   }
   public void trimToSize()
   {
      throw new UnsupportedOperationException();
   }
}
