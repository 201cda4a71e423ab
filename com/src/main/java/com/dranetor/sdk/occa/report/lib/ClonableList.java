package com.dranetor.sdk.occa.report.lib;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A list that can copy itself shallow or deep and read and write itself as XML, one child element
 * per item.
 */
public class ClonableList<E> extends ArrayList<E> implements IClone, IXMLSerializable
{
   /**
    * The name of the XML element used to serialize each item of the list.
    */
   private static final String ELEMENT_TAG = "Element";   //$NON-NLS-1$

   /**
    * Construct an empty list with an initial capacity of ten.
    */
   public ClonableList()
   {
      super();
   }


   /**
    * Constructs a list containing the elements of the specified
    * collection, in the order they are returned by the collection's
    * iterator.
    *
    * @param c the collection whose elements are to be placed into this list.
    * @throws NullPointerException if the specified collection is null.
    */
   public ClonableList(Collection<E> c)
   {
      super( c );
   }


   /**
    * Constructs an empty list with the specified initial capacity.
    *
    * @param   initialCapacity   the initial capacity of the list.
    * @exception IllegalArgumentException if the specified initial capacity
    *            is negative
    */
   public ClonableList(int initialCapacity)
   {
      super( initialCapacity );
   }


   /**
    * Returns a copy of this object.
    * @param deepClone boolean indicating whether the clone should be a deep or
    *                  shallow copy.
    * @return the new Object, or null if it could not be instantiated
    */
   @SuppressWarnings("unchecked")
   public Object clone(boolean deepClone)
   {
      Object oDest = null;
      try
      {
         // This needs a public no-argument constructor on the runtime subclass; if instantiation
         // fails, the exceptions are swallowed and null is returned.
         oDest = this.getClass().newInstance();
      }
      catch(InstantiationException ie)
      {
      }
      catch(IllegalAccessException iae)
      {
      }

      if(oDest != null)
      {
         copyTo(oDest, deepClone);
      }
      return oDest;
   }


   /**
    * Copies this object into the specified destination object.
    * @param dest Object instance to copy data into.
    * @param deepCopy boolean indicating whether to do a deep or shallow copy.
    */
   public void copyTo(Object dest, boolean deepCopy)
   {
      copyTo(dest, deepCopy, null);
   }


   /**
    * The ancestor link is passed to the merger so that destination items can be matched against
    * source items during a deep copy.
    */
   @SuppressWarnings("unchecked")
   public void copyTo(Object dest, boolean deepCopy, AncestorLink listAncestor)
   {
      //don't bother if it's a copy of ourself
      if(dest == this)
      {
         // Copying onto itself would clear the list and then add from the now empty list, leaving
         // it empty.
         return;
      }

      // The destination must be a ClonableList, or this cast throws ClassCastException.
      ClonableList<E> vDest = (ClonableList)dest;
      ArrayList<E> newList;

      if(deepCopy)
      {
         // This performs some intelligent checking of the current destination
         // property against any of the source objects to try and find any that
         // can be copied to the current destination property, while creating
         // clones of the source objects otherwise.
         ArrayListMerger<E> merger =
            new ArrayListMerger<E>(vDest, this, listAncestor);

         // The merged list is built before the destination is cleared, so existing destination
         // items stay available for reuse.
         newList = merger.merge();
      }
      else
      {
         // directly add everything to just copy the references
         newList = this;
      }

      vDest.clear();
      vDest.addAll(newList);

      // This holds only when the merger returns exactly one entry per source item.
      assert (vDest.size() == this.size());
   }


   /**
    * Compares this object to another ensuring that all its child objects have
    * the same content.
    * @param obj the object to compare.
    * @return the comparison result.
    */
   @SuppressWarnings("unchecked")
   public boolean hasContent(Object obj)
   {
      // A null argument throws NullPointerException, and a type that is not a ClonableList throws
      // ClassCastException.
      ClonableList<E> vector = (ClonableList<E>) obj;
      int count = vector.size();

      // first check that the list size is the same
      if (size() != count)
      {
         return false;
      }

      // compare the elements for equality
      for (int i=0; i<count; i++)
      {
         E element = get(i);
         E otherElement = vector.get(i);

         if (element instanceof IClone)
         {
            //recursive call to compare sub-objects
            if (!CloneUtil.hasContent(element, otherElement))
            {
               return false;
            }
         }
         else if (!CloneUtil.equalObjects(element, otherElement))
         {
            return false;
         }
      }

      return true;
   }


   /**
    * Finds the given object in this list.  If it doesn't find a direct
    * object match, then if the given object implements IClone, try the
    * hasContent() test to see if any of the objects in this list has
    * the same content as the given object.
    * @param object Object to find.
    * @return the index of the found object or -1 if it's not found.
    */
   @SuppressWarnings("unchecked")
   public int findIndexOf(Object object)
   {
      if(object == null)
      {
         return -1;
      }

      // Identity or equals() is checked first; the content scan below runs only when that finds
      // nothing.
      int index = indexOf(object);
      if(index != -1)
      {
         return index;
      }

      if (!(object instanceof IClone))
      {
         return -1;
      }

      IClone clonableObject = (IClone)object;

      int count = size();
      // The first item with matching content wins, so duplicates return the lowest index.
      for(int i=0; i<count; i++)
      {
         if(clonableObject.hasContent(get(i)))
         {
            return i;
         }
      }
      return -1;
   }


   /**
    * Returns true if listAncestor is the owner of a given element
    * @param listAncestor the ancestor link to check
    * @param element the element to check
    * @return true if listAncestor is the parent of element, false otherwise
    */
   protected boolean isOwner(AncestorLink listAncestor, Object element)
   {
      // assume listAncestor is the owner by default
      return true;
   }


   /**
    * Gets the unique id for the Object stored in the list.
    * Subclasses override this method if their objects have unique IDs.
    * @param object used to get the unique ID. This is the object stored in the
    *               list.
    * @return unique ID Object or null if the list object does not have a unique
    *         ID.
    */
   protected Object getUniqueID(E object)
   {
      // With no IDs, a deep merge has no key to match items by.
      return null;
   }


   /**
    * @return the tag for the subelement for the children of this list
    */
   protected String getElementTag()
   {
      return ELEMENT_TAG;
   }


   public Object createMember(String eleName,Attributes attrs, XMLSerializationContext ctxt, Map<Object,Object> objState, boolean[] bLoaded)
   {
      Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

      // An object is created even for an element with another tag and is returned to the reader,
      // but only matching tags are appended.
      if (eleName.equals(getElementTag()))
      {
         @SuppressWarnings("unchecked")E e = (E)newObj;
         // add adds the newObj to the END of the list
         add(e);
      }
      return newObj;
   }


   public void endElement(String eleName, Map<Object,Object> objState)
   {
   }


    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object,Object> objState)
    {
        //do nothing
    }


   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException
   {

      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement(sTypeName, attrs);
      saveContents(writer, ctxt);
      writer.writeEndElement(sTypeName);
   }


   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws java.io.IOException
   {

      // The "2" is passed unchanged to writeStartObjectElement.
      writer.writeStartObjectElement(sTag, "2", this, ctxt);
      saveContents(writer, ctxt);
      writer.writeEndElement(sTag);
   }


   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException
   {
      //loop over elements and write them...
      for(Object obj : this)
      {
         // Every item must implement IXMLSerializable, or this cast throws ClassCastException
         // during save.
         writer.writeObjectElement((IXMLSerializable)obj, getElementTag(), ctxt);
      }
   }

   public void startElement(String pchName, Map<Object,Object> objState, Attributes attrs)
   {
   }

}
