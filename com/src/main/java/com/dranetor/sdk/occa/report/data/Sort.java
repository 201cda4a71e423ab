/*
 * Holds one sort specification: a sort field, a direction and an ordered list of interactive
 * control object names. It copies that specification between objects and moves it to and from XML.
 * The copying constructor, clone and both public copyTo overloads all route into the four-argument
 * copyTo. That method either shares the source's field and name list (shallow) or gives the
 * destination its own copies (deep). Reading fills the field through createMember and the
 * direction and names through readElement. setDirection ties the direction to the name list by
 * emptying the list for any direction other than ascending or descending.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.AncestorLink;
import com.dranetor.sdk.occa.report.lib.IAncestorCopyTo;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class Sort implements ISort, IClone, IXMLSerializable, IAncestorCopyTo
{
    private IField m_SortField = null;
    private SortDirection m_Direction = SortDirection.ascendingOrder;
    /**
     * Kept in insertion order; lookups against it ignore case, and an empty list is what makes
     * isInteractive return false.
     */
    private List<String> m_InteractiveControlObjectNames = new ArrayList<String>();
    
    // XML attribute and node names
    private static final String XML_TAG_SORTFIELD = "SortField";
    private static final String XML_TAG_SORTDIRECTION = "Direction";
    private static final String XML_TAG_ICONTROLOBJNAME = "InteractiveControlObjectName";
 
    /**
     * Deep copy of src through the source's copyTo with deepCopy true; a null src throws
     * NullPointerException.
     */
    public Sort(ISort src)
    {
        src.copyTo(this, true);
    }
    
    public Sort()
    {
    }
    
    public Object clone(boolean deepClone)
    {
        ISort sort = new Sort();
        this.copyTo(sort, deepClone);
        
        return sort;
    }
    
    /**
     * Copies with no containing group and no ancestor, so neither the SummaryField branch nor the
     * ownership check in the full copyTo can apply.
     */
    public void copyTo(Object destObj, boolean deepCopy)
    {
        copyTo(destObj, deepCopy, (IGroup)null, (AncestorLink)null);
    }
    
    public void copyTo(Object destObj, boolean deepCopy, AncestorLink ancestor)
    {
        IGroup containerGroup = null;
        copyTo(destObj, deepCopy, containerGroup, ancestor);
    }
    
    /* package */
    void copyTo(Object destObj, boolean deepCopy, IGroup iGroup)
    {
        copyTo(destObj, deepCopy, iGroup, (AncestorLink) null);
    }

    /* package */
    void copyTo(Object destObj, boolean deepCopy, IGroup iGroup, AncestorLink ancestor)
    {
        if (destObj == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001364");
        }
        
        if (!(destObj instanceof ISort))
        {
            throw new ReportSDKClassCastException("CRSDK00001985");
        }
                
        Sort destSort = (Sort) destObj;
        
        // A direction is a shared constant, so it is assigned in both deep and shallow copies.
        // setDirection may clear the destination's existing names when the direction is neither
        // ascending nor descending.
        destSort.setDirection(m_Direction);
        // A deep copy of a non-null field tries three ways in turn. A SummaryField with a group
        // gets a new SummaryField copied against that group. Otherwise, when the destination owns
        // its current field and CloneUtil.canCopyTo allows it, the source content is copied into
        // that existing object. If neither applies, the source field is cloned.
        if (m_SortField != null && deepCopy)
        {
            boolean fieldCloned = false;

            if (m_SortField instanceof SummaryField && iGroup != null )
            {
                SummaryField srcField = (SummaryField)m_SortField;
                SummaryField destField = new SummaryField();
                srcField.copyTo(destField, true, iGroup);
                destSort.setSortField(destField);
                fieldCloned = true;
            }
            else if (Sort.isOwnerOfSortField(destSort, ancestor) && CloneUtil.canCopyTo(m_SortField, destSort.getSortField()))
            { 
                m_SortField.copyTo(destSort.getSortField(), true);
                fieldCloned = true;
            }
            
            if (!fieldCloned)
            {
                destSort.setSortField((IField)m_SortField.clone(deepCopy));
            }
        }
        else
        {
            // Shallow copy, or a null field: the destination refers to the same field object as
            // the source.
            destSort.setSortField(m_SortField);
        }
        
        if (deepCopy)
        {
            // Deep copy edits the destination's own list in place rather than replacing it, and
            // leaves the list untouched when hasSameInteractiveControlObjectNames already reports
            // a match.
            List<String> otherInteractiveControlObjectNames = destSort.getInteractiveControlObjectNames();
        
            if (!hasSameInteractiveControlObjectNames(otherInteractiveControlObjectNames))
            {
                otherInteractiveControlObjectNames.clear();
            
                for (String iControlName : m_InteractiveControlObjectNames)
                {
                    otherInteractiveControlObjectNames.add(iControlName);
                }
            }
        }
        else
        {
            // Shallow copy hands over this sort's list object itself, so afterwards both sorts
            // share one list and a name added through either shows in both.
            destSort.setInteractiveControlObjectNames(m_InteractiveControlObjectNames);
        }        
    }
    
    /**
     * Check if ancestor is the owner of this sort field.
     */
    private static boolean isOwnerOfSortField(Sort sort, AncestorLink ancestor)
    {
        // Returns true only when an ancestor is given, the sort's current field is an
        // ISummaryField, and getAncestor(2) is a DataDefinition. A null sort or a null ancestor
        // gives false.
        if (sort == null)
        {
            return false;
        }
        
        /*
         *  The sort owns its field when:
         *  a) the sort field is a SummaryField
         *  b) Parent is a default group sort, whose parent is a DataDefinition
         */
        boolean isGroupSortSummaryField = false;
        if (ancestor != null)
        {
            if ((sort.getSortField() instanceof ISummaryField) &&
                (ancestor.getAncestor(2) instanceof DataDefinition))
            {
                isGroupSortSummaryField = true;
            }            
        }
        
        return isGroupSortSummaryField;
    }
  
    /**
     * ClassFactory builds the child object described by the attributes. Only a SortField element
     * is kept as the sort field, and the created object is returned either way.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        
        if (eleName.equals(XML_TAG_SORTFIELD) && newObj != null)
        {
            m_SortField = (IField) newObj;
        }
        
        return newObj;
    }  

    public void endElement(String eleName, Map objState)
    {        
    }

    public SortDirection getDirection()
    {
        return m_Direction;
    }

    public IField getSortField()
    {
        return m_SortField;
    }
    
    public List<String> getInteractiveControlObjectNames()
    {
        return m_InteractiveControlObjectNames;
    }
    
    public boolean isInteractive()
    {
        return m_InteractiveControlObjectNames.size() != 0;
    }

    /**
     * Linear search that returns the first index whose name equals objectName ignoring case, or -1
     * when none does, including when objectName is null. With names ["A", "b"], "B" gives 1.
     */
    public int getInteractiveControlObjectIndex(String objectName)
    {
        int nObjNames = m_InteractiveControlObjectNames.size();
        
        for (int i = 0; i < nObjNames; ++i)
        {
            String objName = m_InteractiveControlObjectNames.get(i);
            
            if (objName.equalsIgnoreCase(objectName))
            {
                return i;
            }
        }
        
        return -1;
    }
    
    public boolean hasContent(Object srcSort)
    {
        return hasContent(srcSort, true);
    }
    
    /**
     * Directions are compared by identity, which works because each direction is a single shared
     * instance. The name lists are compared next when asked, and the fields last.
     */
    public boolean hasContent(Object srcSort, boolean bCheckIControlObjName)
    {
        if (srcSort == null)
        {
            return false;
        }
        
        if (!(srcSort instanceof ISort))
        {
            return false;
        }

        ISort sort = (ISort) srcSort;
        
        if (this.m_Direction != sort.getDirection())
        {
            return false;
        }
        
        if (bCheckIControlObjName)
        {
            if (!hasSameInteractiveControlObjectNames(sort.getInteractiveControlObjectNames()))
            {
                return false;
            }
        }
        
        // A SummaryField decides the field comparison itself and its answer is returned directly;
        // any other field, null included, goes through CloneUtil.hasContent.
        if (m_SortField != null && m_SortField instanceof SummaryField)
        {
            SummaryField summField = (SummaryField)m_SortField;
            
            return summField.hasContent(sort.getSortField());
        }
        
        if (!CloneUtil.hasContent(this.m_SortField, sort.getSortField()))
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * True only when both lists have the same size and every index passes
     * CloneUtil.equalStringsIgnoreCase, so order matters. A null argument throws
     * NullPointerException at size().
     */
    private boolean hasSameInteractiveControlObjectNames(List<String> otherInteractiveControlObjectNames)
    {
        int nIControlObjNames = m_InteractiveControlObjectNames.size();
        int nOtherIControlObjNames = otherInteractiveControlObjectNames.size();

       if (nIControlObjNames != nOtherIControlObjNames)
       {
           return false;
       }
 
       for (int i = 0; i < nIControlObjNames; ++i)
       {
           if (!CloneUtil.equalStringsIgnoreCase(m_InteractiveControlObjectNames.get(i), otherInteractiveControlObjectNames.get(i)))
           {
               return false;
           }
       }
       
       return true;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals(XML_TAG_SORTDIRECTION))
        {
            // SortDirection.from_string throws on unknown text, so a bad Direction value fails the
            // read instead of leaving the default ascending direction.
            m_Direction = SortDirection.from_string(sVal);
        }
        else if (eleName.equals(XML_TAG_ICONTROLOBJNAME))
        {
            m_InteractiveControlObjectNames.add(sVal);
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Write the tag first with the format and version attributes
        final String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.Sort", attrs);        

        saveContents(writer, ctxt);

        // Close the tag
        writer.writeEndElement("PriteRio.Sort");
    }
    
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }
    
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeObjectElement((IXMLSerializable) m_SortField, XML_TAG_SORTFIELD, ctxt);
        writer.writeEnumElement(XML_TAG_SORTDIRECTION, m_Direction, null);
        
        for (String iControlObjName : m_InteractiveControlObjectNames)
        {
            writer.writeTextElement(XML_TAG_ICONTROLOBJNAME, iControlObjName, null);
        }
    }

    public void setDirection(SortDirection sortDirection)
    {
        if (sortDirection == null)
        {
            m_Direction = SortDirection.ascendingOrder;
        }
        else
        {
            m_Direction = sortDirection;
        }
        
        // Only ascending and descending keep interactive names. Setting topNOrder or noSort, for
        // example, clears the list, so isInteractive then returns false.
        if (m_Direction != SortDirection.ascendingOrder && m_Direction != SortDirection.descendingOrder)
        {
            m_InteractiveControlObjectNames.clear();
        }
    }

    public void setSortField(IField sortField)
    {
        m_SortField = sortField;
    }

    public void addInteractiveControlObjectName(String iControlObjName)
    {
        // Null and empty names throw ReportSDKIllegalArgumentException; duplicates are accepted
        // and appended at the end.
        if (iControlObjName != null && iControlObjName.length() != 0)
        {
            m_InteractiveControlObjectNames.add(iControlObjName);
        }
        else
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001986");
        }
    }

    /**
     * Null empties the current list. Otherwise the given list object itself becomes this sort's
     * list, so later changes the caller makes to it show here too.
     */
    public void setInteractiveControlObjectNames(List<String> iControlObjNames)
    {
        if (iControlObjNames == null)
        {
            m_InteractiveControlObjectNames.clear();
        }
        else
        {
            m_InteractiveControlObjectNames = iControlObjNames;
        }
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }
}
