package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.Locale;

/**
 *  The FilterItem class is the base class used by all collection
 *  elements contained by FilterItems.
 */
public abstract class FilterItem implements IFilterItem, IClone
{
    /**
     * Subclasses supply cloning and both text forms; Filter calls computeText or displayText on
     * each item.
     */
    abstract public Object clone( boolean deep );
    abstract public String computeText();
    abstract public void copyTo( Object obj, boolean deep );
    abstract public String displayText( FieldDisplayNameType displayType, Locale locale );

}
