/*
 * Holds a parameter's name, description, value type, default values and prompt group link, and
 * moves them to and from XML through the serialization framework's callbacks. On load, readElement
 * fills the text fields, while createMember builds the constraint and default values objects and
 * keeps them. On save, both save forms wrap saveContents, which writes each field under its tag.
 * The tag constants link the two directions, so renaming one stops earlier output from reading
 * back.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.common.IValues;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.torvevia.reports.crprompting.xiobjectmodel.IPromptGroupConstraint;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

public class Parameter implements IParameter, IXMLSerializable {		
		private static final String NAME_TAG = "Name";
		private static final String DESC_TAG = "Desc";
		private static final String VALUE_TYPE_TAG = "ValueType";
		private static final String DEFAULT_VALUES_TAG = "DefaultValues";
		private static final String PROMPT_GROUP_REF_TAG = "PromptGroupRef";          
		
		private static final String CONSTRAINT_REF_TAG = "ConstraintRef";
		
		private String name;
		/**
		 * description has no accessor here; readElement is the only place that sets it and
		 * saveContents the only place that writes it.
		 */
		private String description;
		/**
		 * Starts as string, so a parameter still has a type when it is built without setValueType
		 * or read from XML that has no ValueType element.
		 */
		private PromptValueType valueType = PromptValueType.string;
		private IValues defaultValues;
		private String promptGroupReference;
		private IPromptGroupConstraint promptGroupConstraint;
		
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public PromptValueType getValueType() { return valueType; }
		public void setValueType(PromptValueType type) { valueType = type; }
		public IValues getDefaultValues() { return defaultValues; }
		public void setDefaultValues(IValues values) { defaultValues = values; }
		
		public String getPromptGroupReference() {
			return promptGroupReference;
		}

		public void setPromptGroupReference(String reference) {
			this.promptGroupReference = reference;
		}
		public IPromptGroupConstraint getPromptGroupConstraint() {
			return promptGroupConstraint;
		}

		public void setPromptGroupConstraint(IPromptGroupConstraint promptGroupConstraint_) {
			this.promptGroupConstraint = promptGroupConstraint_;
		}

		/**
		 * Called for a child element holding an object. ClassFactory builds the object from the
		 * element's attributes, and it is kept only for the ConstraintRef and DefaultValues tags;
		 * for other tags it is built and returned but not stored. If the built object has the
		 * wrong class, the cast throws ClassCastException.
		 */
		public Object createMember(String name, Attributes attributes, XMLSerializationContext ctxt,
				Map children, boolean[] skipMember) {
			Object memb = ClassFactory.createObject(attributes, ctxt, skipMember);                
            if (name.equals(CONSTRAINT_REF_TAG)) {
                promptGroupConstraint = (IPromptGroupConstraint) memb;
            } else if(name.equals(DEFAULT_VALUES_TAG)) {
                defaultValues = (IValues) memb;
            }
            return memb;
		}
		
		public void endElement(String name, Map children) {
            
		}
		
		/**
		 * Receives each simple text child. Tags other than these four are ignored, so extra
		 * elements in the XML do not fail the load.
		 */
		public void readElement(String name, String value, Attributes attributes, Map children) {
            if (name.equals(NAME_TAG)) {
                this.name = value;                
            } else if (name.equals(DESC_TAG)) {
                description = value;
            } else if (name.equals(VALUE_TYPE_TAG)) {
                valueType = PromptValueType.from_string(value);
            } else if (name.equals(PROMPT_GROUP_REF_TAG)) {
                promptGroupReference = value;
            }          
		}
		
		public void startElement(String name, Map children, Attributes attributes) {
            
		}

        /**
         * Top-level form: the element name comes from this class's name via XMLConverter, whereas
         * the other save form takes its element name from the caller's member name.
         */
        public void save(XMLWriter xw, XMLSerializationContext ctxt) throws IOException {
            // We write out the start tag, the contents, then the end tag
            String headerTag = XMLConverter.getXMLFromClassName(getClass().getName());
            xw.writeStartElement(headerTag, SerializationHelper.getHeaderAttributes(headerTag));
            saveContents(xw, ctxt);
            xw.writeEndElement(headerTag);
        }	
        
        public void save(XMLWriter xw, String memberName, XMLSerializationContext ctxt) throws IOException {
            // writes a start tag named after the member, the contents, then the matching end tag
            xw.writeStartObjectElement(memberName, "2", this, ctxt);
            saveContents(xw, ctxt);
            xw.writeEndElement(memberName);
        }
        
        /**
         * Writes the four text fields first, then the constraint and default values as nested
         * objects under the same tags that createMember checks for, so readElement and
         * createMember can read this output back.
         */
        public void saveContents(XMLWriter xw, XMLSerializationContext ctxt) throws IOException {
        	xw.writeTextElement(NAME_TAG, name, null);
        	xw.writeTextElement(DESC_TAG, description, null);
        	xw.writeEnumElement(VALUE_TYPE_TAG, valueType, null);
        	xw.writeTextElement(PROMPT_GROUP_REF_TAG, promptGroupReference, null);
        	// The cast holds only if the constraint is null or also implements IXMLSerializable;
        	// otherwise saving throws ClassCastException.
        	xw.writeObjectElement((IXMLSerializable) promptGroupConstraint, CONSTRAINT_REF_TAG, ctxt);
            xw.writeObjectElement(defaultValues, DEFAULT_VALUES_TAG, ctxt); 
        }
}
