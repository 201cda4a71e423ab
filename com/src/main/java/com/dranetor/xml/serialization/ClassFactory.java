package com.dranetor.xml.serialization;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.xml.sax.Attributes;

/**
 * <p>Class Factory for XML serialization.</p>
 *
 */
public class ClassFactory {
	private static final ILogger LOG = LoggerManager.getLogger(XMLWriter.class.getName());

	/**
	 * Same as the full overload, with no per-call class mapping, so only the shared mapping
	 * bundles are used.
	 */
	public static Object createObject(Attributes attrs,XMLSerializationContext ctxt,boolean[] bObjectAlreadyLoaded){
		return createObject(attrs, ctxt, bObjectAlreadyLoaded, null);
	}

	/**
	 * Creates an object based on the attributes, or returns an already loaded object
	 * registered in the context under the same ID.
	 */
	public static Object createObject(Attributes attrs,XMLSerializationContext ctxt, boolean[] bObjectAlreadyLoaded, ResourceBundle currentClassMapping ) {
		// Check for an existing object ID.
		String sId = attrs.getValue("id");
		// Stays -1 when there is no id or no context, and then the new object is never registered.
		int objId = -1;
		Object newObject = null;
		if ((sId != null) && (ctxt != null)) {
			// A non-numeric id throws NumberFormatException out of this method, because only the
			// creation step below catches errors.
			objId = Integer.valueOf(sId, 10);
			newObject = ctxt.getObject(objId);
			// When no object is stored under "id", "content-id" is tried next, and objId then
			// holds that value.
			if (newObject == null) {
				// The object was not found, check if it was content-id.
				sId = attrs.getValue("content-id");
				if (sId != null) {
					objId = Integer.valueOf(sId, 10);
					newObject = ctxt.getObject(objId);
				}
			}
		}
		// The result comes back through a one-element array because the return value is already
		// the object.
		bObjectAlreadyLoaded[0] = false;


		// If this object is not an already loaded object, then create an instance
		// of the object.
		if (newObject == null){
			// Generate an object instance based on the XML type information.
			String sVal = attrs.getValue("xsi:type");
			// Any lookup or reflection failure is only logged, so the caller gets null and has to
			// handle it.
			try{
				String sClassName = XMLConverter.getClassNameFromXML(sVal,currentClassMapping);
				Class<?> newClass = Class.forName(sClassName);
				// This needs a public no-argument constructor; otherwise InstantiationException or
				// IllegalAccessException is logged and null is returned.
				newObject = newClass.newInstance();
			}catch(MissingResourceException e) {
				if (LOG.isErrorEnabled()) {
					LOG.error("Failed to create an object instance for " + sVal, e);
				}
			}catch(InstantiationException e){
				if (LOG.isErrorEnabled()) {
					LOG.error("Failed to create an object instance for " + sVal, e);
				}
			}catch(IllegalAccessException e){
				if (LOG.isErrorEnabled()) {
					LOG.error("Failed to create an object instance for " + sVal, e);
				}
			}catch(ClassNotFoundException e){
				if (LOG.isErrorEnabled()) {
					LOG.error("Failed to create an object instance for " + sVal, e);
				}
			}
			// If a valid object ID was specified and an object was created,
			// add the new object to the context.
			if ((objId >= 0) && (newObject != null))
				ctxt.setObject(objId,newObject);
		}else{
			// The object was already created. Return the already-created instance.
			bObjectAlreadyLoaded[0] = true;
		}
		return newObject;
	}
}
