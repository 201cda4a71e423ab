package com.dranetor.xml.serialization;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A copy of the attributes of an element, kept after the parser reuses its own instance.
 */
public class CrystalSAXAttributes extends AttributesImpl {

    /**
     * The copy constructor copies every attribute, so later reuse of attrs by the parser does not
     * change this copy.
     */
    public CrystalSAXAttributes(Attributes attrs) {
        super(attrs);
    }
}
