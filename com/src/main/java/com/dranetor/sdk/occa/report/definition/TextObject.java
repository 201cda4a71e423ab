package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IRepositoryObjectInternal;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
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
 * Represents a TextObject object in a report.  
 * TextObjects are used to display text on the printed report.  
 * The text is held as a collection of paragraphs, each made up of text
 * elements and field elements.
 */
public class TextObject extends ReportObject implements ITextObject, IRepositoryObjectInternal, IHasEmbeddedContentType {

    /**
     * Retrieves and returns the reading order of the text object.
     * The reading order is found on the paragraph level, but is exposed as if it
     * were on the text object. As a convenience, this method looks at only the first
     * paragraph of the list of paragraphs and returns its reading order.
     * If there are no paragraphs, the text object's own reading order is returned.
     */
    public ReadingOrder getReadingOrder() {
        // With no paragraphs, the value last passed to setReadingOrder is returned; once
        // paragraphs exist only the first paragraph's order counts, even if later ones differ.
        if (m_Paragraphs == null || m_Paragraphs.size() == 0) {
            return m_ReadingOrder;
        }
        return m_Paragraphs.getParagraph(0).getReadingOrder();
    }
    
    /**
     * 
     * Retrieves and returns the font color object for the first paragraph of the text object,
     * or the text object's own font color if there are no paragraphs.
     * The font color is a paragraph-level property, but is exposed as a text-object-level
     * property. This can be confusing: different paragraphs in the text object might have different
     * font values from this value, or even from each other.
     */
    public IFontColor getFontColor() {
        // Lazily created so callers never get null, even when a null was set or copied in; note
        // that this getter writes the field.
        if (m_FontColor == null){
            m_FontColor = new FontColor();
        }
        // The object-level color is only a fallback; with any paragraph present, changes made
        // through the returned object affect the first paragraph only.
        if (m_Paragraphs == null || m_Paragraphs.size() == 0) {
            return m_FontColor;    
        }
        return m_Paragraphs.getParagraph(0).getFontColor();
    }

    /**
     * 
     * Retrieves and returns the maximum number of lines in the text object. 
     * If the TextObject.SuppressIfDuplicated property is `Enabled', 
     * the MaxNumberOfLines property acts as the maximum number of lines that must 
     * be duplicated and suppressed so that the text object does not print.  
     * Otherwise, the value of this property is ignored.  
     */
    public int getMaxNumberOfLines() {
        return m_MaxNumberOfLines;
    }
    
    public Paragraphs getParagraphs() {
        // Lazily creates an empty collection, so calling this getter changes state: afterwards
        // getText and the getters above see an empty, non-null list.
        if (m_Paragraphs == null){
            m_Paragraphs = new Paragraphs();    
        }
        return m_Paragraphs;
    }

    /**
     * Retrieves a textual representation of the text object.
     * The SDK attempts to extract text from all paragraphs, and
     * text elements and field elements that make up those paragraphs.
     * Field elements contribute their data source rather than a
     * calculated value. Paragraphs are separated by line feeds.
     */
    public String getText() {
        // Null paragraphs give an empty string; an empty collection also gives an empty string
        // through the loop.
        if (m_Paragraphs == null) {
            return ""; //$NON-NLS-1$
        }
        StringBuffer sb = new StringBuffer();
        int nP = m_Paragraphs.size();
        for (int i = 0; i < nP; ++i) {
            IParagraph para = m_Paragraphs.getParagraph(i);
            ParagraphElements elements = para.getParagraphElements();
            int nE = elements.size();
            for (int j = 0; j < nE; ++j) {
                IParagraphElement element = elements.getParagraphElement(j);
                // Elements of other kinds contribute nothing, and null text or data source is
                // skipped rather than appended as "null".
                if (element instanceof IParagraphTextElement) {
                    IParagraphTextElement textE = (IParagraphTextElement)element;
                    if (textE.getText() != null) {
                        sb.append(textE.getText());
                    }
                } else if (element instanceof IParagraphFieldElement) {
                    IParagraphFieldElement fieldE = (IParagraphFieldElement)element;
                    if (fieldE.getDataSource() != null) {
                        sb.append(fieldE.getDataSource());
                    }
                }
            }
            // Separator goes only between paragraphs, so two paragraphs "A" and "B" give "A\nB"
            // with no trailing line feed.
            if (i < (nP - 1)) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * 
     * Retrieves `true' if the text object should be suppressed
     *  when duplicated (the actual number of lines depends on
     *   the TextObject.MaxNumberOfLines property);
     * otherwise, the property retrieves `false'.
     */
    public boolean getEnableSuppressIfDuplicated() {
        return m_EnableSuppressIfDuplicated;
    }

    /**
     * 
     * Retrieves and returns `true' if blank line removal 
     * is enabled on the base text object; otherwise, the property retrieves `false'.
     */
    public boolean getSuppressEmbeddedFieldBlankLines() {
        return m_SuppressEmbeddedFieldBlankLines;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IHasEmbeddedContentType#getEmbeddedContentType()
     */
    public EmbeddedContentType getEmbeddedContentType() {
        return m_EmbeddedContentType;
    }

    /**
     * Determines if the supplied object is "equivalent" to this text object in relation to its content:
     * the base report object content, the blank line and duplicate suppression settings,
     * the maximum number of lines, the paragraphs, the reading order and the font color.
     *
     * @param anObject Object to compare
     *
     * @return true if the object is a TextObject and has the same content.
     */
    public boolean hasContent(Object anObject) {
        if (anObject == null) return false;
        if (!(anObject instanceof TextObject)) return false;
        TextObject with = (TextObject)anObject;
        // Comparison goes through the getters, so reading order and font color are taken from the
        // first paragraph when one exists, and the getters may create empty paragraphs or a
        // default font color on either object.
        if (!super.hasContent(with)) return false;
        if (m_SuppressEmbeddedFieldBlankLines != with.getSuppressEmbeddedFieldBlankLines()) return false;
        if (m_MaxNumberOfLines != with.getMaxNumberOfLines()) return false;
        if (!CloneUtil.hasContent(getParagraphs(), with.getParagraphs()))  return false;
        // Reference comparison is enough because reading orders come from shared constant
        // instances.
        if (getReadingOrder() != with.getReadingOrder()) return false;
        if (m_EnableSuppressIfDuplicated != with.getEnableSuppressIfDuplicated()) return false;
        if (!CloneUtil.hasContent(getFontColor(), with.getFontColor())) return false;
        return true;
    }

    public TextObject() {
        super();
        // Defaults are a width of 1440 and a height of 200; the text constructor repeats them and
        // must be kept in step.
        this.setKind(ReportObjectKind.text);
        this.setWidth(1440);
        this.setHeight(200);
    }
    
    /**
     * Convenience constructor that creates a text object containing
     * a single paragraph with a single text element holding the specified text.
     * 
     * @param text
     */
    public TextObject(String text) {
        super();
        this.setKind(ReportObjectKind.text);
        this.setWidth(1440);
        this.setHeight(200);
        
        // auto-create the paragraph collection, element collection, and element
        Paragraphs paras = this.getParagraphs();
        IParagraph para = new Paragraph();
        paras.add(para);
        ParagraphElements elems = para.getParagraphElements();
        IParagraphTextElement elem = new ParagraphTextElement();
        elems.add(elem);
        // The text is set after the element is added, so a null text is stored as is and getText
        // later skips it.
        elem.setText(text);
    }
    
    /**
     * A "copy" constructor that makes a deep copy of the given text object
     * using its copyTo method.
     * @param src
     */
    public TextObject(ITextObject src) {
        // Defaults are set first, so properties that copyTo leaves untouched, such as the embedded
        // content type, keep their default values.
        this();
        src.copyTo(this, true);
    }
    
    /**
     * Returns a clone of this element. Supports both deep and shallow copies.
     * Uses the copyTo method to copy the fields.
     *
     * @param deepCopy Whether to clone subelements
     * @return A clone of this object
     */
    public Object clone(boolean deepCopy) {
        ITextObject with = new TextObject();
        copyTo(with, deepCopy);
        return with;
    }

    /**
     * Copies the properties of this TextObject object to another TextObject object.
     */
    public void copyTo(Object destObject, boolean doDeepCopy) {
        // The base copy runs before the type check, so a destination of the wrong type is partly
        // written before the exception is thrown.
        super.copyTo(destObject, doDeepCopy);
        if (!(destObject instanceof TextObject)) throw new ReportSDKClassCastException("CRSDK00002316"); //$NON-NLS-1$
        TextObject with = (TextObject)destObject;
        with.setMaxNumberOfLines(m_MaxNumberOfLines);
        // setReadingOrder also pushes the order onto any paragraphs the destination already has,
        // before they are replaced below.
        with.setReadingOrder(m_ReadingOrder);
        // A shallow copy, or a null source color, shares the reference directly, so both objects
        // then hold the same color instance.
        if (m_FontColor != null && doDeepCopy) {
            if (CloneUtil.canCopyTo(m_FontColor, with.m_FontColor)) {
                m_FontColor.copyTo(with.m_FontColor, doDeepCopy);
            } else {
                with.setFontColor((IFontColor)m_FontColor.clone(doDeepCopy));
            }
        } else {
            with.m_FontColor = m_FontColor;
        }
        if (m_Paragraphs != null && doDeepCopy) {
            // getParagraphs creates an empty collection on the destination if needed, so the
            // in-place copy path is taken whenever the types allow it.
            if (CloneUtil.canCopyTo(m_Paragraphs, with.getParagraphs())) {
                m_Paragraphs.copyTo(with.getParagraphs(), doDeepCopy);
            } else {
                with.setParagraphs((Paragraphs)m_Paragraphs.clone(doDeepCopy));
            }
        } else {
            // A shallow copy shares the paragraph collection, and a null source also clears the
            // destination's paragraphs.
            with.setParagraphs(m_Paragraphs);
        }
        with.setEnableSuppressIfDuplicated(m_EnableSuppressIfDuplicated);
        with.setSuppressEmbeddedFieldBlankLines(m_SuppressEmbeddedFieldBlankLines);

    }

    
    
    
    /*********  IXMLSerializable support section ********************/
    
    
    public Object createMember(String cltName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
        Object newObj = null;
        
        // Child objects are built by ClassFactory from the attributes; a null result leaves the
        // current field unchanged.
        if (cltName.equals(TAG_Paragraphs)) {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null)
                m_Paragraphs = (Paragraphs)newObj;
        }
        else if ((cltName.equals(TAG_FontColor))) {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null)
                m_FontColor = (FontColor)newObj;
        } else if (cltName.equals(TAG_TextObjectFormat)) { 
            // TextObjectFormat content is consumed and dropped, which also keeps it from reaching
            // the base class.
            return newObj; // this element is ignored
        } else {
            // Any tag not handled here, including the scalar tags, is left to the base class.
            return super.createMember(cltName, attrs, ctxt, objState, bLoaded);
        }
        return newObj;
    }

    public void endElement(String cltName, Map objState) {
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        super.readElement(eleName, sVal, attrs, objState);
        if (eleName.equals(TAG_MaxLines))
            m_MaxNumberOfLines = XMLConverter.getInt(sVal);
        else if (eleName.equals(TAG_ReadingOrder))
            m_ReadingOrder = ReadingOrder.from_string(sVal);
        else if (eleName.equals(TAG_SuppressDubplicated))
            m_EnableSuppressIfDuplicated = XMLConverter.getBooleanValue(sVal);
        else if (eleName.equals(TAG_SuppressBlankLines))
            m_SuppressEmbeddedFieldBlankLines = XMLConverter.getBooleanValue(sVal);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        super.saveContents(writer, ctxt);
        writer.writeIntElement(TAG_MaxLines, m_MaxNumberOfLines, null);
        writer.writeEnumElement(TAG_ReadingOrder, m_ReadingOrder, null);
        writer.writeBooleanElement(TAG_SuppressDubplicated, m_EnableSuppressIfDuplicated, null);
        writer.writeBooleanElement(TAG_SuppressBlankLines, m_SuppressEmbeddedFieldBlankLines, null);
        writer.writeObjectElement(m_FontColor, TAG_FontColor, ctxt);
        writer.writeObjectElement(m_Paragraphs, TAG_Paragraphs, ctxt);
    }

    /**
     * Sets the font color object using a IFontColor object.
     * A copy of the font color is also applied to each paragraph.
     */
    public void setFontColor(IFontColor fontColor) {
        // The object-level color is kept even when paragraphs exist, so it is the value used when
        // all paragraphs are later removed.
        m_FontColor = fontColor;
        if (m_Paragraphs == null) return;
        int n = m_Paragraphs.size();
        for ( int i = 0; i < n; ++i ) {
            IFontColor fc = null;
            if (fontColor != null) {
                // Each paragraph gets its own deep clone, so later edits to one paragraph's color
                // do not affect the others or this object; a null color is passed to every
                // paragraph as null.
                fc = (IFontColor) fontColor.clone(true);
            } 
            m_Paragraphs.getParagraph(i).setFontColor( fc );
        }
    }

    /**
     * Sets the maximum number of lines in the text object. 
     * If the text object's SuppressIfDuplicated property is Enabled, 
     * the MaxNumberOfLines property must be set 
     * to indicate the number of duplicated lines.
     * Indicates the number of duplicated lines that must be suppressed 
     * so that the text object does not print.
     */
    public void setMaxNumberOfLines(int maxNumberOfLines) {
        m_MaxNumberOfLines = maxNumberOfLines;
    }

    /**
     * Sets the reading order for the text object. The reading order is
     * saved as a paragraph-level property, but is displayed as a
     * text-object-level property, so it is applied to every paragraph.
     */
    public void setReadingOrder(ReadingOrder newReadingOrder) {
        m_ReadingOrder = newReadingOrder;
        // Paragraphs added after this call do not pick up the order automatically.
        if (m_Paragraphs == null) return;
        int n = m_Paragraphs.size();
        for ( int i = 0; i < n; ++i ) {
            ReadingOrder order = newReadingOrder;
            m_Paragraphs.getParagraph(i).setReadingOrder( order );
        }
    }

    /**
     * Sets the paragraphs property.
     * @param paragraphs The new value of paragraphs
     */
    public void setParagraphs(Paragraphs paragraphs) {
        // Replaces the collection without touching its paragraphs, so the object-level reading
        // order and font color are not applied to them.
        m_Paragraphs = paragraphs;
    }

    /**
     * 
     * Set to `true' to enable repeated line(s) in this text object to be
     *  suppressed when the report prints; set to `false' to make repeated line(s) 
     * in the text object visible when the report prints.
     * @param bEnableSuppressIfDuplicated 
     */
    public void setEnableSuppressIfDuplicated(boolean bEnableSuppressIfDuplicated) {
        m_EnableSuppressIfDuplicated = bEnableSuppressIfDuplicated;
    }

    /**
     * Enables or disables blank line removal.
     * Set to 'true' to delete blank line feeds that represent an empty 
     * link or subreport when the report prints; 
     * set to 'false' to keep blank line feeds visible when the report prints.
     * 
     * @param bSuppressEmbeddedFieldBlankLines
     */
    public void setSuppressEmbeddedFieldBlankLines(boolean bSuppressEmbeddedFieldBlankLines) {
        m_SuppressEmbeddedFieldBlankLines = bSuppressEmbeddedFieldBlankLines;
    }


    public void setEmbeddedContentType(EmbeddedContentType embeddedContentType) {
        // Null is rejected here; the field starts as EmbeddedContentType.none.
        if (embeddedContentType==null) throw new ReportSDKIllegalArgumentException("CRSDK00002317"); //$NON-NLS-1$
        m_EmbeddedContentType = embeddedContentType;
    }

    // Handle read and write of XML
    public void startElement(String cltName, Map objState, Attributes attrs) {
    }


    // General properties
    private IFontColor m_FontColor = null;
    private Paragraphs m_Paragraphs = null;

    // text-specific properties.
    private int m_MaxNumberOfLines = 0;
    private ReadingOrder m_ReadingOrder = ReadingOrder.leftToRight;
    private boolean m_EnableSuppressIfDuplicated = false;
    private boolean m_SuppressEmbeddedFieldBlankLines = false;
    private EmbeddedContentType m_EmbeddedContentType = EmbeddedContentType.none;

    
    // XML tag definitions
    private static final String TAG_FontColor = "FontColor";
    private static final String TAG_Paragraphs = "Paragraphs";
    private static final String TAG_MaxLines = "MaxNumberOfLines";
    private static final String TAG_ReadingOrder  = "ReadingOrder";
    private static final String TAG_SuppressDubplicated = "EnableSuppressIfDuplicated";
    private static final String TAG_SuppressBlankLines = "SuppressEmbeddedFieldBlankLines";
    private static final String TAG_TextObjectFormat = "TextObjectFormat";
    
    
    
    /**
     * Returns true if the object has a non-empty linked URI.
     */
    public boolean isConnected() {
        // A null or empty URI both count as not connected.
        String uri = getLinkedURI();
        return (uri!= null && uri.length() > 0);
    }

    /**
     * Disconnects the object by clearing its linked URI.
     */
    public void disconnect() {
        setLinkedURI(null);
    }

    /**
     * Does nothing.
     */
    public void refresh() {
    }

    
    

	
    /**
     * The text element is the only translatable object property on this type of 
     * report object.  Use the following format for its base id: TextElement
     */
    public static final String BASEID_TEXTELEMENT = "TextElement";
    
    

	/**
	 * Returns the translatable strings on this text object.
	 */
	public List<TranslatableStringId> getTranslatableStringIds() {

        // aggregate the object-specific translatable strings with those from base class
        List<TranslatableStringId> ids = new ArrayList<TranslatableStringId>();
        
        // add the id for the text on each paragraph text element
        for (int i = 0; m_Paragraphs != null && i < m_Paragraphs.size(); i++) {
            // Indices are collected only for text elements but record each element's position
            // among all elements, so the id pair {i, j} stays valid for lookup by element
            // position.
            ParagraphElements elements = m_Paragraphs.get(i).getParagraphElements();
            for (int j = 0; j < elements.size(); j++) {
                
                // make sure it is a text element
                IParagraphElement paragraphElement = elements.get(j);
                if (paragraphElement instanceof IParagraphTextElement) {
                    int[] indices = {i, j};
                    // These ids come before the base class ids in the returned list.
                    ids.add(new TranslatableStringId(BASEID_TEXTELEMENT, indices)); 
                }
            }
        }
        
        // aggregate in the strings from base class.
        ids.addAll(super.getTranslatableStringIds());
        return ids;
	}
	
	/**
	 * Returns the text on the object associated with <code>id</code>.  If
	 * <code>id</code> does not name a text element, the base class handles it.
	 * 
     * @param id translatable string id - token for the actual string
	 */
	public String getTranslatableString(TranslatableStringId id) {
	    
	    // get the text element corresponding to the id
	    IParagraphTextElement textElement = getValidParagraphTextElement(id);

	    // verify we found an element of the right type
	    if (textElement != null) {
	        // The id is handled here only when it names a valid text element; otherwise it falls
	        // through to the base class.
	        return textElement.getText();
	    }
	    
	    // we didn't handle the id, so let our base try.
	    return super.getTranslatableString(id);
	}

	/**
	 * Sets the text associated with <code>id</code> to <code>newText</code>.
	 * The base class is always given the string as well.
     * @param id translatable string id - token for the actual string
     * @param newText new value of the string
	 */
	public void setTranslatableString(TranslatableStringId id, String newText) {
	    
	    // get the text element corresponding to the id
	    IParagraphTextElement textElement = getValidParagraphTextElement(id);

	    // verify we found an element of the right type
	    if (textElement != null) {
	        textElement.setText(newText);
	    }

	    // let our base attempt to use the string as well
        super.setTranslatableString(id, newText);
	}

	/**
	 * Returns the string containing the label resource id for the object associated with id.
	 */
	public String getTranslatableStringLabelResourceID(TranslatableStringId id) {
	    
	    // get the text element corresponding to the id
	    IParagraphTextElement textElement = getValidParagraphTextElement(id);

	    // verify we found an element of the right type
        if (textElement != null) {
            return "Label_TextElement";
        }      
        
	    // we didn't find a valid id, so let base handle it
        return super.getTranslatableStringLabelResourceID(id);
	}
	
	/**
	 * Validates the id and returns the actual object it corresponds to.
     * @param id translatable string id - token for the actual string
	 */
	private IParagraphTextElement getValidParagraphTextElement(TranslatableStringId id) {
	    
        // get the indices.  If null or wrong format, simply return null
        int[] indices = id.getIndices();
        // An id with a different base id or a malformed index pair is normal input meant for the
        // base class, so it yields null without an assertion.
        if (!(BASEID_TEXTELEMENT.equals(id.getBaseId())) || 
                (indices == null) ||
                (indices.length != 2)) {
        	
        	// this is a recoverable case, so it is not an assertion error
            return null;
        }
        
        // ensure paragraph index is valid
        int paragraphIndex = indices[0];
        // Only the index pair is checked, not m_Paragraphs itself, so an id naming a text element
        // on an object with null paragraphs throws a NullPointerException here.
        if (paragraphIndex < 0 || paragraphIndex >= m_Paragraphs.size()) {
        	// A well-formed id with an index out of range is treated as a caller error: it asserts
        	// when assertions are enabled and otherwise returns null.
        	assert false;
            return null;
        }
        IParagraph p = m_Paragraphs.get(paragraphIndex);
        
        // ensure text element index is valid
        int textIndex = indices[1];
        if (textIndex < 0 || textIndex >= p.getParagraphElements().size()) {
        	assert false;
        	return null;
        }

        // ensure element is the right type
        IParagraphElement element = p.getParagraphElements().get(textIndex);
        if (element instanceof IParagraphTextElement) {
        	return (IParagraphTextElement) element;
        }
        
        // Reached when the index points at a non-text element, such as a field element.
        assert false;
        return null;
	}
	
	/**
	 * Returns the string associated with the image to be presented for this
	 * type of ReportObject
	 */
	public String getImageKey() {
	    return "text.gif";
	}

}
