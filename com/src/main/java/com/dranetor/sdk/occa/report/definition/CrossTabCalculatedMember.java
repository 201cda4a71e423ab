/*
 * Holds the settings of one crosstab calculated member: a description, a row flag, a group level,
 * an insert-after flag, three single formulas and an ordered list of value formulas. Writing goes
 * through save, which wraps saveContents; saveContents writes the simple values as text elements
 * and the formulas as object elements. Reading comes back through readElement for the text
 * elements and createMember for the formula elements, where each "Value" element is appended to
 * the list. copyTo clones every formula, and hasContent compares the fields one by one.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.lib.IClone;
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

/**
 * Default implementation of {@link ICrossTabCalculatedMember}.
 */
public final class CrossTabCalculatedMember implements ICrossTabCalculatedMember, IXMLSerializable, IClone 
{
    /**
     * These tag names are shared by saveContents, readElement and createMember, so the writer and
     * both readers must use the same strings. readElement matches them ignoring case, while
     * createMember uses exact equals.
     */
    private static final String XML_TAG_DESCRIPTION = "Description";
    private static final String XML_TAG_IS_ROW = "IsRow";
    private static final String XML_TAG_GROUP_LEVEL = "GroupLevel";
    private static final String XML_TAG_INSERT_AFTER = "InsertAfter";
    private static final String XML_TAG_INSERT_CONDITION_FORMULA = "InsertCondition";
    private static final String XML_TAG_GROUP_VALUE_FORMULA = "GroupValue";
    private static final String XML_TAG_GROUP_HEADER_FORMULA = "GroupHeader";
    /**
     * This tag is written once for each entry in valueFormulas, so it can repeat inside one
     * member.
     */
    private static final String XML_TAG_VALUE_FORMULA = "Value";

    /**
     * {@link ICrossTabCalculatedMember#getDescription()}).
     * 
     * <p> 
     * Must not be <code>null</code>.
     */    
    private String description = "";
    
    /**
     * Defaults give a row member at level 0 that is inserted after, with fresh empty FormulaField
     * objects, so the formula getters have an object to return before any setter or load runs.
     */
    private boolean isRow = true;
    private int groupLevel = 0;
    private IFormulaField insertConditionFormula = new FormulaField();
    private boolean insertAfter = true;
    private IFormulaField groupValueFormula = new FormulaField();
    private IFormulaField groupHeaderFormula = new FormulaField();
    /**
     * List position matters: saveContents writes the entries in this order, createMember rebuilds
     * them in that order, and hasContent compares them index by index.
     */
    private List<IFormulaField> valueFormulas = new ArrayList<IFormulaField>();
    
    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#getDescription()
     */
    public String getDescription() {
        return description;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#setDescription(java.lang.String)
     */
    public void setDescription(String description) {
        // Like the other null and range checks in the setters, this is an assert, so it only runs
        // when the JVM has assertions enabled.
        assert description != null : "Crosstab calculated member description cannot be null";
        this.description = description;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#isRow()
     */
    public boolean isRow() {
        return isRow;
    }
    
    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#setIsRow(boolean)
     */
    public void setIsRow(boolean isRow) {
        this.isRow = isRow;
    }  

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#getGroupLevel()
     */
    public int getGroupLevel() {
        return groupLevel;
    }
    
    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#setGroupLevel(int)
     */
    public void setGroupLevel(int groupLevel) {
        // Level 0 is the lowest accepted value; a negative level is stopped only by this assert.
        assert groupLevel >= 0 : "Crosstab calculated member group level cannot be less than 0";
        this.groupLevel = groupLevel;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#getInsertConditionFormula()
     */
    public IFormulaField getInsertConditionFormula() {
        return insertConditionFormula;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#setInsertConditionFormula(com.dranetor.sdk.occa.report.data.IFormulaField)
     */
    public void setInsertConditionFormula(IFormulaField insertConditionFormula) {
        assert insertConditionFormula != null : "Crosstab calculated member insert condition formula cannot be null";
        this.insertConditionFormula = insertConditionFormula;
    }
    
    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#isInsertAfter()
     */
    public boolean isInsertAfter() {
        return insertAfter;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#setInsertAfter(boolean)
     */
    public void setInsertAfter(boolean insertAfter) {
        this.insertAfter = insertAfter;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#getGroupValueFormula()
     */
    public IFormulaField getGroupValueFormula() {
        return groupValueFormula;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#setGroupValueFormula(com.dranetor.sdk.occa.report.data.IFormulaField)
     */
    public void setGroupValueFormula(IFormulaField groupValueFormula) {
        assert groupValueFormula != null : "Crosstab calculated member group value formula cannot be null";
        this.groupValueFormula = groupValueFormula;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#getGroupHeaderFormula()
     */
    public IFormulaField getGroupHeaderFormula() {
        return groupHeaderFormula;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#setGroupHeaderFormula(com.dranetor.sdk.occa.report.data.IFormulaField)
     */
    public void setGroupHeaderFormula(IFormulaField groupHeaderFormula) {
        assert groupHeaderFormula != null : "Crosstab calculated member group header formula cannot be null";
        this.groupHeaderFormula = groupHeaderFormula;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#getNumValueFormulas()
     */
    public int getNumValueFormulas() {
        return valueFormulas.size();
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#getNthValueFormula(int)
     */
    public IFormulaField getNthValueFormula(int index) {
        // List.get throws IndexOutOfBoundsException for any index outside 0 to size minus 1.
        return valueFormulas.get(index);
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.ICrossTabCalculatedMember#setNthValueFormula(int, com.dranetor.sdk.occa.report.data.IFormulaField)
     */
    public void setNthValueFormula(int index, IFormulaField valueFormula) {
        assert valueFormula != null : "Crosstab calculated member value formulas cannot be null";
        // An index below the size replaces that entry. Any index at or past the size appends at
        // the end, so the index is not kept: with 2 entries, setNthValueFormula(5, f) stores f at
        // index 2. A negative index fails this test's else branch not at all but reaches List.set,
        // which throws IndexOutOfBoundsException.
        if (index < valueFormulas.size()) {
            valueFormulas.set(index, valueFormula);
        }
        else {
            valueFormulas.add(valueFormula);
        }
    }

    // IXMLSerializable

    public void save( XMLWriter writer , XMLSerializationContext ctxt) throws IOException 
	{
        // The element name comes from the runtime class name through XMLConverter, and the same
        // name supplies the header attributes and closes the element.
        String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );

        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement(sTypeName, attrs);

        saveContents( writer, ctxt);

        writer.writeEndElement (sTypeName);
    }

    /**
     *  Saves this object as an object element with the given tag.
     *
     * @param writer is the xml writer
     * @param sTag is the tag that defines this object
     * @param ctxt is all context that needs to be carried during a save
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException 
    {
        writer.writeStartObjectElement (sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement (sTag);
    }
    
    /**
     *  Writes the contents of this object, without any xml header.
     * @param writer is the xml writer
     * @param ctxt is all context that needs to be carried during a save
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException 
    {
        // Simple values are written first, then the three single formulas, then each value formula
        // in list order. The reader depends on the repeated Value elements arriving in that order
        // to rebuild the list.
        writer.writeTextElement(XML_TAG_DESCRIPTION, getDescription(), null);
        writer.writeBooleanElement (XML_TAG_IS_ROW, isRow(), null);
        writer.writeIntElement (XML_TAG_GROUP_LEVEL, getGroupLevel(), null);
        writer.writeBooleanElement (XML_TAG_INSERT_AFTER, isInsertAfter(), null);
        // Each formula is cast to IXMLSerializable here, so a formula field that does not
        // implement it makes the save throw ClassCastException.
        writer.writeObjectElement((IXMLSerializable)getInsertConditionFormula(), XML_TAG_INSERT_CONDITION_FORMULA, ctxt);
        writer.writeObjectElement((IXMLSerializable)getGroupValueFormula(), XML_TAG_GROUP_VALUE_FORMULA, ctxt);
        writer.writeObjectElement((IXMLSerializable)getGroupHeaderFormula(), XML_TAG_GROUP_HEADER_FORMULA, ctxt);
        // With no value formulas, no Value element is written and the member ends after
        // GroupHeader.
        for (int i = 0; i < getNumValueFormulas(); i++) {
            writer.writeObjectElement((IXMLSerializable)getNthValueFormula(i), XML_TAG_VALUE_FORMULA, ctxt);
        }
    }
    
    // IClone
    
    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.lib.IClone#clone(boolean)
     */
    public Object clone(boolean deep) {
        // Starts from a default instance and lets copyTo overwrite every field, so clone and
        // copyTo produce the same result.
        ICrossTabCalculatedMember calculatedMember =
            new CrossTabCalculatedMember();
        copyTo(calculatedMember, deep);
        return calculatedMember;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.lib.IClone#copyTo(java.lang.Object, boolean)
     */
    public void copyTo(Object destObject, boolean deep) {
        // The cast throws ClassCastException when destObject is another implementation of the
        // interface.
        assert destObject != null : "destObject cannot be null";
        CrossTabCalculatedMember calculatedMember =
            (CrossTabCalculatedMember)destObject;
        calculatedMember.setIsRow(isRow());
        calculatedMember.setGroupLevel(getGroupLevel());
        calculatedMember.setDescription(getDescription());
        calculatedMember.setInsertAfter(isInsertAfter());
        // Formulas are always cloned with true, whatever deep is, so the copy shares no formula
        // objects with the source.
        calculatedMember.setInsertConditionFormula(
            (IFormulaField)getInsertConditionFormula().clone(true));
        calculatedMember.setGroupValueFormula(
            (IFormulaField)getGroupValueFormula().clone(true));
        calculatedMember.setGroupHeaderFormula(
            (IFormulaField)getGroupHeaderFormula().clone(true));
        // Clearing first stops the destination's old value formulas from staying in the list. Each
        // setNthValueFormula call below then passes i equal to the current size, so it appends and
        // rebuilds the list in source order.
        calculatedMember.valueFormulas.clear();
        for (int i = 0; i < getNumValueFormulas(); i++) {
            calculatedMember.setNthValueFormula(
                i, (IFormulaField)getNthValueFormula(i).clone(true));
        }
    }
    
    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.lib.IClone#hasContent(java.lang.Object)
     */
    public boolean hasContent(Object obj) {
        // instanceof is false for null, so a null argument returns false. The other side is read
        // only through the interface, so a different implementation with equal values also
        // matches.
        if (!(obj instanceof ICrossTabCalculatedMember)) {
            return false;
        }
        ICrossTabCalculatedMember other = (ICrossTabCalculatedMember)obj;
        if (!CloneUtil.equalStrings(getDescription(), other.getDescription())) {
            return false;
        }
        if (isRow() != other.isRow()) {
            return false;
        }
        if (getGroupLevel() != other.getGroupLevel()) {
            return false;
        }
        if (isInsertAfter() != other.isInsertAfter()) {
            return false;
        }
        if (!CloneUtil.equalContent(getInsertConditionFormula(),
                other.getInsertConditionFormula())) {
            return false;
        }
        if (!CloneUtil.equalContent(getGroupValueFormula(),
                other.getGroupValueFormula())) {
            return false;
        }
        if (!CloneUtil.equalContent(getGroupHeaderFormula(),
                other.getGroupHeaderFormula())) {
            return false;
        }
        // Counts are compared before the loop, so every index used below is valid for both
        // members.
        int numValueFormulas = getNumValueFormulas();
        if (numValueFormulas != other.getNumValueFormulas()) {
            return false;
        }
        for (int i = 0; i < numValueFormulas; i++) {
            if (!CloneUtil.equalContent(getNthValueFormula(i),
                    other.getNthValueFormula(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public Object createMember(String eleName,
            Attributes attrs,
            XMLSerializationContext ctxt,
            Map<Object, Object> objState,
            boolean[] loaded) {
    	//Create Top Level Element.
        Object newObject = ClassFactory.createObject(attrs, ctxt, loaded);

        // createMember receives the object elements, creates the object through ClassFactory and
        // stores it according to its exact tag.
        if (eleName.equals(XML_TAG_INSERT_CONDITION_FORMULA)) {
            setInsertConditionFormula((IFormulaField)newObject);
        } else if (eleName.equals(XML_TAG_GROUP_VALUE_FORMULA)) {
            setGroupValueFormula((IFormulaField)newObject);
        } else if (eleName.equals(XML_TAG_GROUP_HEADER_FORMULA)) {
            setGroupHeaderFormula((IFormulaField)newObject);
        } else if (eleName.equals(XML_TAG_VALUE_FORMULA)) {
            // Passing the current size always appends. After two Value elements the size is 2, so
            // the third one is stored at index 2, which keeps document order.
            setNthValueFormula(getNumValueFormulas(), (IFormulaField)newObject);
        } else {
            // An unknown tag fails here only when assertions are enabled; otherwise the created
            // object is returned but not stored in this member.
            assert false : 
                "CrossTabCalculatedMember.createMember cannot process " +
                eleName;
        }
        
        return newObject;
    }

    /**
     * {@inheritDoc}
     */
    public void readElement(String eleName, 
            String value, 
            Attributes attrs, 
            Map<Object, Object> objState) {   

        // readElement receives the text elements and sets the matching simple field from the
        // element's text.
        if (XML_TAG_DESCRIPTION.equalsIgnoreCase(eleName)) {
            setDescription(value);
        } else if (XML_TAG_IS_ROW.equalsIgnoreCase(eleName)) {
            setIsRow(XMLConverter.getBooleanValue(value));
        } else if (XML_TAG_GROUP_LEVEL.equalsIgnoreCase(eleName)) {
            setGroupLevel(XMLConverter.getInt(value));
        } else if (XML_TAG_INSERT_AFTER.equalsIgnoreCase(eleName)) {
            setInsertAfter(XMLConverter.getBooleanValue(value));
        } else {
            // When assertions are disabled, an unrecognized text element is ignored and leaves
            // every field unchanged.
            assert false : 
                "CrossTabCalculatedMember.createMember cannot process " +
                eleName;
        }
                
    }

    /**
     * {@inheritDoc}
     */
    public void startElement(String eleName, Map<Object, Object> objState,
            Attributes attrs) {
    }

    /**
     * {@inheritDoc}
     */
    public void endElement(String eleName, Map<Object, Object> objState) {
    }
}
