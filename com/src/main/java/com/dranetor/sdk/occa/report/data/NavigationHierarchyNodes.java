package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A vector of navigation hierarchy nodes.
 */
public class NavigationHierarchyNodes
	extends ReportSDKVector<INavigationHierarchyNode> {

	/**
	 * Depth-first search returning the first node whose field long name matches, ignoring case, in
	 * the default locale; null when the list is null or nothing matches.
	 */
	static public INavigationHierarchyNode findHierarchyFieldNode( NavigationHierarchyNodes navHierarchyNodes, IField fieldToSearch ) {
          if ( navHierarchyNodes == null ) {
    return null;
  }
     
      Iterator<INavigationHierarchyNode> iter = navHierarchyNodes.iterator();
      while ( iter.hasNext( ) ) {
        INavigationHierarchyNode currentNode = iter.next();
        // It's looking for the matching fieldName.
        if ( currentNode.isFieldNode() ) {
     Object fieldObj = currentNode.getNavigationHierarchyElement();
     // can only be a String or IField
     String fieldId;
     // Field elements are compared by long name and any other element by toString; a null element
     // on a field node throws NullPointerException here.
     if (fieldObj instanceof IField ) {
       fieldId = ((IField)fieldObj).getLongName( Locale.getDefault() );
    }
     else {
       fieldId = fieldObj.toString();
    }   
     // fieldToSearch is read once per field node checked, so a null field throws as soon as a
     // field node is reached.
     if ( fieldId.equalsIgnoreCase( fieldToSearch.getLongName( Locale.getDefault() ) ) ) {
       return currentNode;
    }
    }
      // need to check the children of this navigation hierarchy too.
        INavigationHierarchyNode result = findHierarchyFieldNode( currentNode.getChildren(), fieldToSearch );
        if ( result != null ) {
          return result;
        }
      // keep looking for the rest of the navigation hierarchy nodes.
      }
      return (INavigationHierarchyNode)null;
    }
    

	/**
	 * @param v The NavigationHierarchyNodes to clone from.
	 */
	public NavigationHierarchyNodes(NavigationHierarchyNodes v) {
		// The constructor makes a deep copy of v; a null v throws NullPointerException.
		v.copyTo(this, true);
	}

	/**
	 * Ctor.
	 */
	public NavigationHierarchyNodes() {
		super();
	}

	/**
	 * The XML tags we use.
	 */
	static private final String XML_TAG_NAVHIERARCHYNODES = "PriteRio.NavigationHierarchyNodes";
	static private final String XML_TAG_NAVHIERARCHYNODE = "NavigationHierarchyNode";

	/**
	 * Creates the object for a sub element and adds it to this vector
	 * if it is a navigation hierarchy node.
	 *
	 * @return the created object.
	 */
	public Object createMember(
							String elementName,
							Attributes attributes,
							XMLSerializationContext sCtx,
							Map helperObject,
							boolean[] failed) {
		// A null object, such as from a failed creation, is skipped rather than added, so the list
		// can come out shorter than the saved one.
		Object newObj =  ClassFactory.createObject(attributes, sCtx, failed);
		if (elementName.equals(XML_TAG_NAVHIERARCHYNODE) && newObj != null)
			add((INavigationHierarchyNode) newObj);
		return (newObj);
	}

	/**
	 * Called when we end an array element.
	 * The default implementation does nothing.
	 */
	public void endElement(String elementName, Map helperObject) {
	}

	/**
	 * Return the NavigationHierarchyNode at <br>
	 * <CODE>index</CODE>
	 * @return the NavigationHierarchyNode at <br>
	 * <CODE>index</CODE>
	 */
	public INavigationHierarchyNode getNavigationHierarchyNode(int index ) {
		return get(index);
	}

	/**
	 * Called when a text element is read.
	 * The default implementation does nothing.
	 */
	public void readElement(
						String elementName,
						String sVal,
						Attributes attrs,
						Map helperObject) {
	}

	/**
	 * Save this object's contents.
	 * @param writer XMLWriter to write to.
	 * @throws IOException  On IO exceptions.
	 */
	public void save(XMLWriter writer, XMLSerializationContext sCtx)
		throws IOException {
		String sTypeName =
			XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties attr = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(XML_TAG_NAVHIERARCHYNODES, attr);
		saveContents(writer, sCtx);
		writer.writeEndElement(XML_TAG_NAVHIERARCHYNODES);
	}

	/**
	 * Save this object to XML using a specific XML tag.
	 *
	 * @param writer   XMLWriter to write to.
	 * @param sTagName   Tag name to save as.
	 * @throws IOException  On any IO related error.
	 */
	public   void save(XMLWriter writer, String sTagName, XMLSerializationContext sCtx)
		throws IOException {
		writer.writeStartObjectElement(
			sTagName,
			"2",
			this, sCtx);
		saveContents(writer, sCtx);
		writer.writeEndElement(sTagName);
	}

	/**
	 * Save the nodes from the vector.
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext sCtx)
		throws IOException {
		// Each node is written under the same child tag that createMember looks for when the list
		// is read back.
		int nItems = size();
		// Go through the list, write each element.
		for (int itemN = 0; itemN < nItems; itemN++) {
			writer.writeObjectElement(
				(IXMLSerializable) get(itemN),
				XML_TAG_NAVHIERARCHYNODE,
				sCtx);
		}
	}


	/**
	 * Called when we start an array element.
	 * The default implementation does nothing.
	 */
	public void startElement(
					String elementName,
					Map helperObject,
					Attributes attributes) {
	}
}
