/*
 * Holds one row of a selection list as an ordered list of string column values that callers size,
 * grow, shrink, read and write by column index. toValues and fromValues convert the row to and
 * from a Values collection: each string goes out wrapped in a DiscreteValue, and only discrete
 * values (or null) are accepted coming back in. In XML, the row is a "Values" element with one
 * "Value" text element per column. On reading, startElement on "Values" replaces the list with an
 * empty one, and each "Value" read appends its text, so columns load in document order. Cloning,
 * content comparison and controller visits all work on the same single list field.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.ControllableMixin;
import com.dranetor.sdk.occa.report.lib.IControllable;
import com.dranetor.sdk.occa.report.lib.IMemberVisitor;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.XMLSerializationContext;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 *    This object is for selection list. There is only 1 level.
 */
public class PromptPickListRow implements IPromptPickListRow, IControllable {
   
    /**
     * Element names for the XML form. readElement matches the literal text "Value" rather than
     * XML_PICKLISTROW_DOM_VALUE, so the two must stay identical for a saved row to load back.
     */
    static final String XML_PICKLISTROW_DOM_VALUES = "Values";
    static final String XML_PICKLISTROW_DOM_VALUE = "Value";

    // principal private members
    private final ControllableMixin m_controllableMixin = new ControllableMixin(this);
    /**
     * Column values in column order, where null entries mean an unset column. setColumnCount,
     * startElement, copyTo and enumerateMembers all replace this list object outright, so a
     * reference to it held elsewhere can go stale.
     */
    private ClonableList<String> m_rowData;

    /**
     * A new row has zero columns until it is sized, filled or loaded.
     */
    public PromptPickListRow() {
          
        m_rowData = new ClonableList<String>(); 
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IPromptPickListRow#getColumnCount()
     */

    public int getColumnCount(){
       
       // Counts every slot, including null ones left by setColumnCount.
       return m_rowData.size();
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IPromptPickListRow#setColumnCount(int)
     */
    public void setColumnCount(int count){
       
        // Existing values are discarded rather than kept. For example, setColumnCount(3) on a row
        // holding ["A"] leaves [null, null, null]. The controller is passed to the new list before
        // it is filled.
        m_rowData=null;
        m_rowData=new ClonableList<String>(count);
        m_controllableMixin.propagateController(m_rowData);
        for(int i=0;i<count;i++)
           m_rowData.add(null);
    }
    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IPromptPickListRow#addColumn(java.lang.String)
     */
    public void addColumn(String value){
       
       // Appends after the last column, so the count grows by one.
       m_rowData.add(value);
    }
    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IPromptPickListRow#insertColumn(int, java.lang.String)
     */

    public void insertColumn(int index, String value){
       
       // The index and value go straight to the list's positional add, so columns at or after the
       // index move one place to the right.
       m_rowData.add(index, value);
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IPromptPickListRow#removeColumn(int)
     */

    public void removeColumn(int index){
       
       m_rowData.remove(index);
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IPromptPickListRow#getStringValue(int)
     */

    public String getStringValue(int index)
    {
        // May return null for a slot created by setColumnCount and never set.
        return m_rowData.get(index);
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IPromptPickListRow#setValue(int, java.lang.String)
     */

    public void setValue(int index, String value)
    {
        // Overwrites an existing slot and does not add one, so the column must already exist.
        // fromValues relies on setColumnCount having created the slots first.
        m_rowData.set(index, value);
    }
    
    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IPromptPickListRow#setValue(int, com.torvevia.prompting.objectmodel.common.IValue)
     */

    public void setValue(int index, IValue value)
    {
        // A null IValue clears the column. The (String) cast picks the String overload, since a
        // bare null would match both setValue overloads.
        if (value == null )
        {
            setValue( index, ( String ) null );
            return;
        }
    
        // Any non-discrete value, such as a range, is rejected before the row is touched, so the
        // column keeps its old content.
        if (! (value instanceof IDiscreteValue))
        {
            // we only support discrete values in a valuelist
            throw new IllegalArgumentException();
        }
    
        // we know this is a discrete value here.
        setValue(index, ((IDiscreteValue)value).getValue());
    }
    
    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IPromptPickListRow#getIValue(int)
     */
    public IValue getIValue(int index)
    {
        // Builds a fresh DiscreteValue around the stored string (null included) on every call, so
        // changing the returned object cannot change the row.
        return new DiscreteValue(getStringValue(index));
    }

    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IPromptPickListRow#toValues()
     */

    public IValues toValues()
    {
        // create a values object that will hold the contents of the row
        Values pValues = new Values();

        // now iterate over the columns of the row, placing each value as a new
        // value in the values object.
        int c = getColumnCount();

        // Example: a row ["A", null] yields a Values with two DiscreteValue entries, wrapping "A"
        // and null, in that order.
        for(int i=0; i<c; i++)
        {
            IValue spValue = this.getIValue( i );
            pValues.add( spValue );
        }

        return pValues;
    }
    
    /* (non-Javadoc)
     * @see com.torvevia.prompting.objectmodel.common.IPromptPickListRow#fromValues(com.torvevia.prompting.objectmodel.common.IValues)
     */
    public void fromValues(IValues values)
    {
        // A null argument empties the row. Otherwise the row is first sized to match, so that
        // every setValue call below finds its slot.
        if(values != null)
        {
            // set up the number of columns in the row
            int c = values.size();
            setColumnCount(c);

            // now fill in the data for the row
            for(int i=0; i<c;i++)
            {
                IValue spValue = values.get( i );
                // A non-discrete element throws here partway through, leaving earlier columns
                // filled and later ones null.
                setValue( i, spValue );
            }
        }
        else
        {
            setColumnCount(0);
        }
    }

    //-----------------------------------------------------------------------------
    //   ISerializable implementation
    //-----------------------------------------------------------------------------

    public Object createMember(String eleName, Attributes attrs,  XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // The row has no child objects; all of its content arrives as text through readElement.
        return null;
    }
    public void endElement(String eleName, Map objState)
    {
    }    
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals("Value"))
        {
            // Appends in document order. This relies on startElement having reset the list at
            // "Values", so loaded columns do not pile onto existing ones.
            m_rowData.add(sVal);
        }
    }
    
    public void save(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt)
        throws java.io.IOException
    {  
        // The element name comes from the class name, and the header attributes come from the
        // serialization helper.
        String sTypeName =
            com.dranetor.xml.serialization.XMLConverter.getXMLFromClassName(this.getClass().getName());
        java.util.Properties attrs =
            com.dranetor.xml.serialization.SerializationHelper.getHeaderAttributes(sTypeName );
        writer.writeStartElement(sTypeName, attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }
 
    /**
     * Writes the same contents as the other save, but under the caller's tag instead of a
     * class-derived name.
     */
    public void save(com.dranetor.xml.serialization.XMLWriter writer, String sTag, com.dranetor.xml.serialization.XMLSerializationContext ctxt)
        throws java.io.IOException
    {
        // save this object's contents to the output writer
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt)
        throws java.io.IOException
    {
        // Example: ["A", "B"] is written as a Values element containing two Value elements, "A"
        // then "B". A null column is still written, so the column count survives a round trip.
        writer.writeStartElement(XML_PICKLISTROW_DOM_VALUES, null); // whole column values
        int nItems = this.m_rowData.size();
        for (int itemN = 0; itemN < nItems; itemN++) {
            String value = this.getStringValue(itemN);
            writer.writeTextElement(XML_PICKLISTROW_DOM_VALUE, value, null, true);
        }
        writer.writeEndElement(XML_PICKLISTROW_DOM_VALUES);
    }
   
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
        // Starting a new list here means a loaded row holds only the columns found in this
        // element.
        if (eleName.equals(XML_PICKLISTROW_DOM_VALUES))
        {
            m_rowData = new ClonableList<String>();            
        }                
    }
    
    
    //-----------------------------------------------------------------------------
    //   ICloneable implementation
    //-----------------------------------------------------------------------------
    public Object clone(boolean deepClone)
    {
        // Clones by copying into a fresh empty row, so the copy rules all live in copyTo.
        PromptPickListRow newRow = new PromptPickListRow();
        copyTo(newRow, deepClone);
        return newRow;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // A destination that is not a PromptPickListRow fails this cast. A null destination fails
        // at the first field access below.
        PromptPickListRow destPromptPickListRow = (PromptPickListRow) destObject;

        // On a deep copy, the values are copied into the destination's list when CloneUtil allows
        // it; otherwise the destination gets a deep clone of this list. A shallow copy, or a null
        // list here, makes both rows share one list object, so later column edits through either
        // row show in both.
        if (deepCopy && m_rowData != null)
        {
            if (CloneUtil.canCopyTo(m_rowData, destPromptPickListRow.m_rowData))
            {
                m_rowData.copyTo(destPromptPickListRow.m_rowData, deepCopy);
            }
            else
            {
                destPromptPickListRow.m_rowData = (ClonableList<String>)m_rowData.clone(deepCopy);
            }
        }
        else
        {
            // do shallow here
            destPromptPickListRow.m_rowData = m_rowData;
        }
    }

    public boolean hasContent(Object obj)
    {
        if ( !(obj instanceof PromptPickListRow) )
        {
            return false;
        }

        // Rows match only when CloneUtil reports equal content for the two lists; any other type
        // never matches.
        PromptPickListRow otherRow
                = (PromptPickListRow) obj;

        // Compare primary data members
        if (!CloneUtil.hasContent(m_rowData, otherRow.m_rowData))
        {
            return false;
        }

        return true;
    }    
    
    // IControllable implementation
    public void doControllerModification(Object newObject)
        throws ReportSDKException
    {
        // isDirectlyControllable always returns false, so this call fails whenever assertions are
        // enabled and does nothing otherwise.
        assert this.isDirectlyControllable();
    }
    
    public void enumerateMembers(IMemberVisitor visitor) 
    {
        // The visitor may hand back a different list, which then replaces the row's data.
        m_rowData = visitor.visit(m_rowData, true);
    }
    
    public ControllableMixin getControllableMixin()
    {
        return m_controllableMixin;
    }   
    
    public boolean isDirectlyControllable()
    {
        return false;
    }
    
}
