/*
 * Wraps an ITranslatable as a leaf node with its own identity (uid, label resource id, display
 * name, parent and image key) and forwards every translatable-string read and write to the wrapped
 * object. Formula and image-key lookups are forwarded only when the wrapped object also implements
 * the matching interface; otherwise they return null. Cloning builds an empty instance through the
 * private constructor and then fills it with copyTo. The wrapped object is copied or cloned, while
 * the other fields are assigned by reference. hasContent compares the wrapped content and then
 * each identity field in turn.
 */
package com.dranetor.sdk.occa.report.definition.translation.internal;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.definition.ITranslatable;
import com.dranetor.sdk.occa.report.definition.ITranslatableChild;
import com.dranetor.sdk.occa.report.definition.ITranslatableResource;
import com.dranetor.sdk.occa.report.definition.ITranslatableWithFormulas;
import com.dranetor.sdk.occa.report.definition.TranslatableStringId;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;

import java.util.List;

public class TranslatableLeafNodeWrapper implements ITranslatableChild, ITranslatableWithFormulas, ITranslatableResource
{
		
    /**
     * The delegate for all string, formula and resource calls; while it is null, most forwarders
     * return null and setTranslatableString does nothing.
     */
    ITranslatable m_translatable = null;
    TranslatableStringId m_ID = null;
    String m_labelResourceId = null;
    String m_displayName = null;
    Object m_parent = null;
    String m_imageKey = null;
    
	/**
	 * Takes the uid object as given; the display name stays null until setDisplayName is called.
	 */
	public TranslatableLeafNodeWrapper(ITranslatable t, Object parent, TranslatableStringId uId, String resourceId, String imageKey)
	{
		m_translatable = t;
		m_parent = parent;
		m_ID = uId;
		m_labelResourceId = resourceId;
		m_imageKey = imageKey;
	}
	
    /**
     * Wraps the plain string uid in a new TranslatableStringId, so the string form and the
     * id-object form of the constructor produce the same field state.
     */
    public TranslatableLeafNodeWrapper(ITranslatable t, Object parent, String uId, String resourceId, String imageKey)
    {
        m_translatable = t;
        m_parent = parent;
        m_ID = new TranslatableStringId(uId);
        m_labelResourceId = resourceId;
        m_imageKey = imageKey;
    }
    
    /**
     * Leaves m_imageKey null, so getImageKey always falls back to the wrapped object when it
     * implements ITranslatableResource.
     */
    public TranslatableLeafNodeWrapper(ITranslatable t, Object parent, String uId, String resourceId)
    {
        m_translatable = t;
        m_parent = parent;
        m_ID = new TranslatableStringId(uId);
        m_labelResourceId = resourceId;
    }
    
    /**
     * Used by clone to get a blank instance whose fields are all null, which copyTo then
     * overwrites.
     */
    private TranslatableLeafNodeWrapper()
    {
    }
		
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.definition.ITranslatableChild#setDisplayName(java.lang.String)
	 */
	public void setDisplayName(String name)
	{
		m_displayName = name;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.definition.ITranslatableChild#getDisplayName()
	 */
	public String getDisplayName()
	{
		return m_displayName;
	}
		
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.definition.ITranslatableChild#getLabelResourceID()
	 */
	public String getLabelResourceID()
	{
		return m_labelResourceId;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.definition.ITranslatableChild#setParent(java.lang.Object)
	 */
	public void setParent(Object parent)
	{
		m_parent = parent;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.definition.ITranslatableChild#getParent()
	 */
	public Object getParent()
	{
		return m_parent;
	}

		/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.definition.ITranslatableChild#setUid(com.dranetor.sdk.occa.report.definition.TranslatableStringId)
	 */
	public void setUid(TranslatableStringId uid)
	{
		m_ID = uid;		
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.definition.ITranslatableChild#getUid()
	 */
	public TranslatableStringId getUid()
	{
		return m_ID;
	}

	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.definition.ITranslatableWithFormulas#getFormula(com.dranetor.sdk.occa.report.definition.TranslatableStringId)
	 */
	public IFormula getFormula(TranslatableStringId id)
	{
		// Objects that only implement ITranslatable have no formulas, so the wrapper reports null
		// for every id rather than failing the cast.
		if(m_translatable != null && m_translatable instanceof ITranslatableWithFormulas)
		{
			return ((ITranslatableWithFormulas)m_translatable).getFormula(id);
		}
		return null;		
	}
	
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.definition.ITranslatable#getTranslatableString(com.dranetor.sdk.occa.report.definition.TranslatableStringId)
	 */
	public String getTranslatableString(TranslatableStringId id)
	{
		if(m_translatable != null)
			return m_translatable.getTranslatableString(id);
		return null;
	}

	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.definition.ITranslatable#getTranslatableStringIds()
	 */
	public List<TranslatableStringId> getTranslatableStringIds()
	{
		if(m_translatable != null)
			return m_translatable.getTranslatableStringIds();
		return null;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.definition.ITranslatable#getTranslatableStringLabelResourceID(com.dranetor.sdk.occa.report.definition.TranslatableStringId)
	 */
	public String getTranslatableStringLabelResourceID(TranslatableStringId id)
	{
		if(m_translatable != null)
			return m_translatable.getTranslatableStringLabelResourceID(id);
		return null;
	}

	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.definition.ITranslatable#setTranslatableString(com.dranetor.sdk.occa.report.definition.TranslatableStringId, java.lang.String)
	 */
	public void setTranslatableString(TranslatableStringId id, String newText)
	{
		if(m_translatable != null)
			m_translatable.setTranslatableString(id, newText);
	}
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.definition.ITranslatable#getTranslatableObject()
	 */
	public IClone getTranslatableObject()
	{
		// Unlike the other forwarders there is no null check here, so the wrapped object must be
		// set before this is called.
		return m_translatable.getTranslatableObject();
	}
	
	

	/**
	 * Get the resource imagekey -- check if it was set when creating
	 * The wrapper or we can get if from the ITranslatableResource if it implements it.
	 */
	public String getImageKey()
	{		
		// An image key given at construction wins; for example, a wrapper built with "k" returns
		// "k" even if the wrapped object supplies its own key.
		if(m_imageKey != null)
		{
			return m_imageKey;
		}
		else if(m_translatable != null && m_translatable instanceof ITranslatableResource)
		{
			return ((ITranslatableResource)m_translatable).getImageKey();
		}
		return null;
	}
	
	/**
     * Create a clone of the object.
     * @param deepClone Indicates whether a deep (=true) or a shallow (=false) clone should be created.
     * @return The cloned object.
     */
    public Object clone(boolean deepClone)
	{
    	// The new instance starts with a null m_translatable, and copyTo then sets every field on
    	// it from this wrapper.
    	TranslatableLeafNodeWrapper dest = new TranslatableLeafNodeWrapper();    	
    	copyTo(dest, deepClone);
    	return dest;
    }
	
    /**
     * Copy the contents of the object to another one.
     * @param destObject The destination object.
     * @param deepCopy Indicates the kind of copy that should be performed.
     */
    public void copyTo(Object destObject, boolean deepCopy)
	{
		// Only another wrapper of this class can receive the copy; any other type, or null, raises
		// the SDK cast exception.
		if(!(destObject instanceof TranslatableLeafNodeWrapper))
			throw new ReportSDKClassCastException("CRSDK00002569");
		
		TranslatableLeafNodeWrapper destWrapper = (TranslatableLeafNodeWrapper)destObject;	
		
		if(m_translatable != null)
		{
			// When the destination already holds an object that can take a copy, it is updated in
			// place; otherwise it is replaced by a clone of this wrapper's object, deep or shallow
			// as requested.
			if(CloneUtil.canCopyTo(m_translatable, destWrapper.m_translatable))
				m_translatable.copyTo( destWrapper.m_translatable, deepCopy);
			else
				destWrapper.m_translatable = (ITranslatable)m_translatable.clone(deepCopy);
		}
		else
			destWrapper.m_translatable = m_translatable;
		// These fields are assigned by reference whatever deepCopy says, so the copy shares the
		// same parent and uid objects as the original.
		destWrapper.m_parent = m_parent;
		destWrapper.m_ID = m_ID;
		destWrapper.m_labelResourceId = m_labelResourceId;
        destWrapper.m_displayName = m_displayName;
        destWrapper.m_imageKey = m_imageKey;
	}

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.lib.IClone#hasContent(java.lang.Object)
     */
    public boolean hasContent(Object obj)
	{
    	// A null argument or one of another type is treated as having different content.
    	if(obj == null)
		{
			return false;
		}
    	if(!(obj instanceof TranslatableLeafNodeWrapper))
    	{
    		return false;
    	}
    	TranslatableLeafNodeWrapper destWrapper = (TranslatableLeafNodeWrapper)obj;	
    	// The wrapped objects are compared by content, the remaining fields by equality, and the
    	// first mismatch returns false.
    	if(!CloneUtil.hasContent(m_translatable, destWrapper.m_translatable))
		{
			return false;
		}
    	if(!CloneUtil.equalObjects(m_parent, destWrapper.m_parent))
		{
			return false;
		}
    	if(!CloneUtil.equalObjects(m_ID, destWrapper.m_ID))
		{
			return false;
		}    	
    	if(!CloneUtil.equalStrings(m_labelResourceId, destWrapper.m_labelResourceId))
		{
			return false;
		}
    	if(!CloneUtil.equalStrings(m_displayName, destWrapper.m_displayName))
		{
			return false;
		}
    	if(!CloneUtil.equalStrings(m_imageKey, destWrapper.m_imageKey))
		{
			return false;
		}
		// Reached only when all six comparisons match.
		return true;
	}
}
