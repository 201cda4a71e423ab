package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * An implementation for INavigationHierarchyNode.
 */
public class NavigationHierarchyNode
		implements INavigationHierarchyNode, IXMLSerializable {
	/**
	 * Descendants of this tree node.
	 */
	private NavigationHierarchyNodes m_Children = null;

	/**
	 * Element of this tree node. It can be:
	 * 1. a Navigation Folder, can be null if it is a leaf node representing a database field.
	 * 2. path to field or DBPath to select the field, can be not null or empty if it
	 *      is a leaf node representing a database field.
	 * 3. SQL Expression, can be not null or empty if it is a leaf node representing a Formula.  
	 */
	private Object			m_Element = null;

	/**
	 * Type of the element for this tree node. 
	 */
	private NavigationHierarchyElementType m_ElementType = NavigationHierarchyElementType.unknown;

	/**
	 * Value type of navigation hierachy element if it's a leaf node.
	 */
	private FieldValueType m_ValueType = FieldValueType.unknownField;

	/**
	 * technical name of the tree node.
	 */
	private String m_TechnicalName = "";

	/**
	 * display name of the tree node.
	 */
	private String m_DisplayName = "";

	/**
	 * naviagtion hierarchy node description
	 */
	private String m_Description = "";

	/**
	 * Technical Name of Hierarchy/Dimension
	 */
	private String m_HierarchyDimensionTechnicalName = "";

	/**
	 * Connection associated with the navigation node.
	 */
	private IConnection connection = null;

	/**
	 * specifies whether the node is a measure attribute.
	 */
	private boolean isMeasureAttribute = false;

	/**
	 * Constructors
	 */
	public NavigationHierarchyNode() {
		super();
	}

	/**
	 * Return the children for this tree node.
	 * If it is a leaf node, return null.
	 */
	public NavigationHierarchyNodes getChildren() {
		return m_Children;
	}

	/**
	 * Sets the children of this tree node; null makes it a leaf node.
	 */
	public void setChildren(NavigationHierarchyNodes children) {
		m_Children = children;
	}

	/**
	 * @category Data
	 * Obtains the navigation hierarchy element of this hierarchy node.
	 * For a field node, the navigation hierarchy element will return a
	 * string representing the field name(the result of the toString method
	 * on a IField).
	 * For a Folder, the element is a Folder.
	 * @return A field name or a Folder
	 */
	public Object getNavigationHierarchyElement() {
		return m_Element;
	}

	/**
	 * @category Data
	 * Obtains the navigation hierarchy node type for this hierarchy node.
	 * For a field node, the value of this property will be
	 * {@link NavigationHierarchyElementType#sqlField}.
	 * For a Folder, the value of this property will be
	 * {@link NavigationHierarchyElementType#navigationFolder}.
	 * @return A NavigationHierarchyElementType
	 */
	public NavigationHierarchyElementType getNavigationHierarchyElementType() {
		return m_ElementType;
	}

	/**
	 * @category Data
	 * Obtains the field valuetype for this hierarchy node.
	 * For a field node, the valuetype will be the field's value type.
	 * For a Folder, the value type is not meaningful and it will be 
	 * {@link FieldValueType#unknownField}.
	 * @return A FieldValueType
	 */
	public FieldValueType getNavigationHierarchyValueType() {
		return m_ValueType;
	}


	/**
	 * Set navigation hierarchy node as a Navigation folder, this method must be called for a Navigation folder node
	 * It can be:
	 * 1. a Navigation Folder, can be null if it is a leaf node representing a database field.
	 * 2. path to field or DBPath to select the field, can be not null or empty if it
	 *      is a leaf node representing a database field.
	 * 3. SQL Expression, can be not null or empty if it is a leaf node representing a Formula.
	 */
	public void setNavigationHierarchyElement(Object navigationHierarchyElement) {
		//check whether the input object is a string or INavigationFolder
		if (!(navigationHierarchyElement instanceof String) && !(navigationHierarchyElement instanceof INavigationFolder))
			throw new  ReportSDKIllegalArgumentException ("CRSDK00001941");
		// Only a String or an INavigationFolder is accepted, so null is rejected here as well; a
		// node built by the no-argument constructor keeps a null element until one is set.
		m_Element = navigationHierarchyElement;
	}

	/**
	 * Set Navigation Hierarchy Element Type
	 */
	public void setNavigationHierarchyElementType(NavigationHierarchyElementType navigationHierarchyElementType) {
		//check whether the element is a string, elementType can't be navigatefolder.
		if (m_Element != null && m_Element instanceof String && navigationHierarchyElementType == NavigationHierarchyElementType.navigationFolder)
			throw new  ReportSDKIllegalArgumentException ("CRSDK00001942");
		m_ElementType = navigationHierarchyElementType;
	}

	/**
	 * @param fieldValueType
	 */
	public void setNavigationHierarchyValueType(FieldValueType fieldValueType) {
		m_ValueType = fieldValueType;
	}
	
   /**
    * @category Copy
    * Makes a generic copy of this object. If the argument to this method is a deep copy, then all objects
    * owned by this object that are based on {@link IClone} are also cloned deeply. Otherwise, they are cloned shallowly.
    *
    * <P>
    *
    * <big> <strong> An important note on inheritance here: </strong> </big> All entities must derive from {@link IClone} and provide
    * a {@link IClone#copyTo} and {@link IClone#hasContent} implementation. They must also provide a <code>clone(false)</code> implementation
    * that typically follows the template of: <code>
    * <PRE>
    * otherObject = new OtherObject();
    * copyTo(otherObject,false);
    * return otherObject;
    * </PRE>
    * </code> (which requires the derived class to have an empty parameterless constructor).
    * <P>
    *
    * @param bDeepCopy
    *          If <code>true</code>, create a deep copy.
    * @return Copy of this object.
    */
	public Object clone(boolean bDeepCopy) {
		// Built on the no-argument constructor so copyTo starts from an empty node with null
		// children and a null element, which sends a deep copy down the clone branches.
		INavigationHierarchyNode cnavhirarchynode = new NavigationHierarchyNode();
		copyTo(cnavhirarchynode, bDeepCopy);
		return cnavhirarchynode;
	}

	/**
	 * Copies all data from this object to the passed object.
	 * @param oDest  Object to copy to.
	 * @param bDeepCopy  Should clone deeply or not.
	 */
	public void copyTo(Object oDest, boolean bDeepCopy) {
		// Replacing a null destination with a new node only changes the local parameter, so the
		// caller never sees the copied data.
		if (oDest == null)
			oDest = new NavigationHierarchyNode();
		
		// check whether the dest is a INavigationHierarchyNode
		if (!(oDest instanceof INavigationHierarchyNode))
			return;

		INavigationHierarchyNode newNode = (INavigationHierarchyNode)oDest;

		// copy elementString
		if (m_Element != null && bDeepCopy && m_Element instanceof INavigationFolder) {
			// When the destination already holds a folder, it is overwritten in place rather than
			// replaced, so others holding that folder see the new contents.
			Object newElement = ((INavigationHierarchyNode)oDest).getNavigationHierarchyElement();
			if (newElement != null && newElement instanceof INavigationFolder)
				((INavigationFolder)m_Element).copyTo(newElement, bDeepCopy);
			else {
				INavigationFolder clonedElement = (INavigationFolder) ((INavigationFolder)m_Element).clone(bDeepCopy);
				newNode.setNavigationHierarchyElement(clonedElement);
			}
		}
		else if (m_Element == null) {
			if (oDest instanceof NavigationHierarchyNode)
				((NavigationHierarchyNode)oDest).m_Element = null;
		}
		else
			newNode.setNavigationHierarchyElement(m_Element);

		// copy children
		if (m_Children != null && bDeepCopy) {
			// Existing destination children are filled in place, so a destination whose child list
			// differs in length from this one depends on NavigationHierarchyNodes.copyTo to
			// reconcile them.
			if (newNode.getChildren() != null)
				m_Children.copyTo(newNode.getChildren(), bDeepCopy);
			else {
				NavigationHierarchyNodes clonedChridren = (NavigationHierarchyNodes) m_Children.clone(bDeepCopy);
				newNode.setChildren(clonedChridren);
			}
		}
		else
			newNode.setChildren(m_Children);
		
		//copy element type
		newNode.setNavigationHierarchyElementType(m_ElementType);
		
		// copy value type
		newNode.setNavigationHierarchyValueType(m_ValueType);

		//copy technical name
		newNode.setNodeTechnicalName(m_TechnicalName);

		// copy display name
		newNode.setNodeDisplayName(m_DisplayName);

		// copy node description
		newNode.setNodeDescription(m_Description);
		
		// copy hierarchy/dimension technical name
		newNode.setHierarchyDimensionTechnicalName(m_HierarchyDimensionTechnicalName);

		//copy isMeasureAttribute
		newNode.setIsMeasureAttribute(isMeasureAttribute);
	}
	
	/**
     * Checks whether this object and the passed object have similar contents.
     * @param oSrc Another object to check with.
     * @return  true iff both have similar contents.
     */
    public boolean hasContent(Object oSrc) {
      // The connection and the measure-attribute flag are not compared, so two nodes differing
      // only in those count as having the same content.
      if (oSrc == null)
         return false;

      // check class type
      if (!(oSrc instanceof INavigationHierarchyNode))
         return false;

      INavigationHierarchyNode src = ((INavigationHierarchyNode)oSrc);

      // check children
      if (!CloneUtil.hasContent( m_Children, src.getChildren() ) )
         return false;

      //check elementType
      if (this.getNavigationHierarchyElementType() != src.getNavigationHierarchyElementType())
      	return false;
      
      //check Element
      if (m_Element instanceof String) {
      	// If this element is a String but the other node holds a folder, this cast throws
      	// ClassCastException instead of returning false.
      	if (!CloneUtil.equalStrings((String)m_Element, (String)src.getNavigationHierarchyElement()))
      		return false;
      }
      else {
	      if (!CloneUtil.hasContent(m_Element, src.getNavigationHierarchyElement()) )
	         return false;
      }

      //check elementType
      if (m_ElementType != src.getNavigationHierarchyElementType())
      	return false;
      
      //check fieldValueType
      if (m_ValueType != src.getNavigationHierarchyValueType())
      	return false;
      
      //check technicalName
      if ( !CloneUtil.equalStrings(m_TechnicalName, src.getNodeTechnicalName()) )
         return false;

      //check displayName
      if ( !CloneUtil.equalStrings(m_DisplayName, src.getNodeDisplayName()) )
         return false;

      //check node description
      if ( !CloneUtil.equalStrings(m_Description, src.getNodeDescription()) )
         return false;
      
      //check hierarchy/dimension technical name
      if ( !CloneUtil.equalStrings(m_HierarchyDimensionTechnicalName, src.getHierarchyDimensionTechnicalName()) )
          return false;

      return true;
    }

	/**
	 * The XML tags we use.
	 */
	static private final String XML_TAG_NAVHIERARCHYNODE = "PriteRio.NavigationHierarchyNode";
	static private final String XML_TAG_CHILDREN = "ChildrenNodes";
	
	/**
	 * A tag that contains the XML of an INavigationFolder 
	 */
	static private final String XML_TAG_ELEMENT = "NavigationHierarchyElement";

	/**
	 * A tag containing the string version of the NavigationHierachyElement
	 */
	static private final String XML_TAG_ELEMENTSTRING = "NavigationHierarchyElementString";
	
	static private final String XML_TAG_ELEMENTTYPE = "NavigationHierarchyElementType";
	static private final String XML_TAG_VALUETYPE = "NavigationHierarchyValueType";
	static private final String XML_TAG_TECHNICALNAME = "TechnicalName";
	static private final String XML_TAG_DISPLAYNAME   = "DisplayName";
	static private final String XML_TAG_DESCRIPTION   = "Description";
	static private final String XML_TAG_HIERARCHYDIMENSIONTECHNICALNAME   = "HierarchyDimensionTechnicalName";

	/**
	 * Save this object's contents.
	 * @param writer XMLWriter to write to.
	 * @throws IOException  On IO exceptions.
	 */
	public void save(XMLWriter writer, XMLSerializationContext sCtx)
		throws IOException {
		// The root tag is fixed, and the class name goes into the header attributes so a reader
		// can rebuild the right class.
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties attr = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(XML_TAG_NAVHIERARCHYNODE, attr);
		saveContents(writer, sCtx);
		writer.writeEndElement(XML_TAG_NAVHIERARCHYNODE);  		
	}

	/**
	 * Save this object to XML using a specific XML tag.
	 *
	 * @param writer   XMLWriter to write to.
	 * @param sTagName   Tag name to save as.
	 * @throws IOException  On any IO related error.
	 */
	public void save(XMLWriter writer, String sTagName, XMLSerializationContext sCtx)
		throws IOException {
		writer.writeStartObjectElement(sTagName, "2", this, sCtx);
		saveContents(writer, sCtx);
		writer.writeEndElement(sTagName);
	}

	/**
	 * Save the sub elements.
	 * 
	 * @param writer	XMLWriter to write to.
	 * @throws IOException	On any IO related error.
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext sCtx)throws IOException {
		// save children
		writer.writeObjectElement(m_Children, XML_TAG_CHILDREN, sCtx);


		// save whatever is in the navigation hierarchy node right now
		if (m_Element instanceof String) {
			writer.writeTextElement(XML_TAG_ELEMENTSTRING, (String)m_Element, null);
		} else {
			writer.writeObjectElement((IXMLSerializable)m_Element, XML_TAG_ELEMENT, sCtx);
		}		

		// The element type is written through toString, which readElement turns back with
		// from_string; the two must stay paired.
		writer.writeTextElement(XML_TAG_ELEMENTTYPE, m_ElementType.toString(), null);
		writer.writeEnumElement(XML_TAG_VALUETYPE, m_ValueType, null);
		writer.writeTextElement(XML_TAG_TECHNICALNAME, m_TechnicalName, null);
		writer.writeTextElement(XML_TAG_DISPLAYNAME, m_DisplayName, null);
		writer.writeTextElement(XML_TAG_DESCRIPTION, m_Description, null);
		writer.writeTextElement(XML_TAG_HIERARCHYDIMENSIONTECHNICALNAME, m_HierarchyDimensionTechnicalName, null);
	}

	    /**
		 * Callback method  to create a sub element object.
		 * 
		 *
		 * @param elementName		Name of the element.
		 * @param attributes	Attributes.
		 * @param sCtx	Serialization context.
		 * @param helperObject	Helper object for passing extra information.
		 * @param failed	See {@link ClassFactory#createObject}
		 * @return	The object for the sub element.
		 */
		public Object createMember(String elementName, Attributes attributes, 
								XMLSerializationContext sCtx, Map<Object, Object> helperObject, boolean[] failed) {
			// The object is built from the element's attributes whatever the tag; only the
			// children and folder tags are kept, and any other tag's object is returned without
			// being stored.
			Object obj = ClassFactory.createObject(attributes, sCtx, failed);
			if (elementName.equals(XML_TAG_CHILDREN))
				m_Children = (NavigationHierarchyNodes) obj;
			else if (elementName.equals(XML_TAG_ELEMENT))
				m_Element =  (INavigationFolder) obj;
			return (obj);
		}
	/**
	 * Callback method on starting an element creation.
	 * 
	 *
	 * @param elementName		Name of the element.
	 * @param helperObject	Helper object carrying extra information.
	 * @param attributes	Attributes.
	 */
	public void startElement(String elementName,  Map<Object, Object> helperObject, Attributes attributes) {
	}

	/**
	 * Callback method on ending an element creation.
	 * 
	 * @param elementName		Name of the element.
	 * @param helperObject	Helper object carrying extra information.
	 */
	public void endElement(String elementName, Map<Object, Object> helperObject){
	}


    /**
     * Callback method to create an string element.
     *
     * @param elementName	Name of the element.
     * @param sVal		The string.
     * @param attrs	Attributes.
     * @param helperObject	Helper object passing extra information.
     */
    public void readElement(String elementName, String sVal, Attributes attrs, Map<Object, Object> helperObject) {

    	// Reading sets fields directly without the setter checks, so the element and type are
    	// restored in whatever order the tags arrive.
    	if ( elementName.equals(XML_TAG_ELEMENTSTRING) )
			m_Element = sVal;
    	else if (elementName.equals(XML_TAG_ELEMENTTYPE))
    		m_ElementType = NavigationHierarchyElementType.from_string(sVal);
    	else if (elementName.equals(XML_TAG_VALUETYPE))
    		m_ValueType = FieldValueType.from_string(sVal);
    	else if (elementName.equals(XML_TAG_TECHNICALNAME))
    		m_TechnicalName = sVal;
		else if (elementName.equals(XML_TAG_DISPLAYNAME))
			m_DisplayName = sVal;
		else if (elementName.equals(XML_TAG_DESCRIPTION))
			m_Description = sVal;
		else if (elementName.equals(XML_TAG_HIERARCHYDIMENSIONTECHNICALNAME))
			m_HierarchyDimensionTechnicalName = sVal;
    }

	/**
	 * @return <Code>true</Code> if this node is a leaf node<br>
	 * 			<Code>false</Code> otherwise
	 */
	public boolean isLeafNode() {
		// Leaf status depends only on a null child list; an empty child list still makes a
		// non-leaf.
		return (m_Children == null);
	}

	/**
	 * @return the display name
	 */
	public String getNodeDisplayName() {
		return m_DisplayName;
	}

	/**
	 * @return <Code>true</Code> if the node represents a field node.<br>
	 * 			<Code>false</Code> otherwise
	 */
	public boolean isFieldNode() {
		
		// A navigation folder does not represent a field
		if(m_Element instanceof INavigationFolder) {
			// A folder element is never a field, whatever its element type says.
			return false;
		}
		
		// These element types count as fields; a new field-like type must be added here or
		// findHierarchyFieldNode will skip it.
		if( m_ElementType == NavigationHierarchyElementType.sqlField ||
					m_ElementType == NavigationHierarchyElementType.measure ||
					m_ElementType == NavigationHierarchyElementType.namedSet ||
					m_ElementType == NavigationHierarchyElementType.hierarchy ||
					m_ElementType == NavigationHierarchyElementType.valueBasedHierarchy ||
					m_ElementType == NavigationHierarchyElementType.level ||
					m_ElementType == NavigationHierarchyElementType.dimension ||
					m_ElementType == NavigationHierarchyElementType.attribute  )
			return true;
		return false;
	}
	
	/**
	 * @return the technical name for this node.
	 */
	public String getNodeTechnicalName() {
		return m_TechnicalName;
	}
	
	public String getHierarchyDimensionTechnicalName() {
		return m_HierarchyDimensionTechnicalName;
	}
	
	public void setHierarchyDimensionTechnicalName(String technicalName) {
		m_HierarchyDimensionTechnicalName = technicalName;
	}

	/**
	 * Set technical name of the node.
	 */
	public void setNodeTechnicalName(String technicalName) {
		this.m_TechnicalName = technicalName;
	}

	/**
	 * set displayname of the node.
	 */
	public void setNodeDisplayName(String displayName) {
		this.m_DisplayName = displayName;
	}

	/**
	 * set node description.
	 */
	public void setNodeDescription(String description) {
		this.m_Description = description;
	}

	/**
	 * @return the node description
	 */
	public String getNodeDescription() {
		return m_Description;
	}

	/**
	 * set node's connection.
	 */
	public void setConnection(IConnection con) {
		this.connection = con;
	}

	/**
	 * get node's connection.
	 */
	public IConnection getConnection() {
		return this.connection;
	}
	public void setIsMeasureAttribute( boolean isMeasureAttribute ) {
		this.isMeasureAttribute = isMeasureAttribute;
	}

	public boolean isMeasureAttribute() {
		return isMeasureAttribute;
	}
}
