/*
 * Serves LOV cursors for a prompt from its stored LOV metadata, creating each cursor through
 * LOVCursor.createCursor the first time a rowset description is asked for and reusing it after
 * that. The report-source info must be supplied through setRSInfoForLOV before any cursor is made,
 * because it is passed straight into the cursor. Only the metadata is written to and read from
 * XML. The report-source info and the cursor cache are transient: cloning shares the report-source
 * info, and a clone starts with an empty cache.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.lov.ILOVCursor;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.ILOVRowsetDescription;
import com.torvevia.prompting.exceptions.PromptingException;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * An ICursorLOV that creates and caches LOV cursors based on its ILOVMetadata.
 *
 */
public class ProxyLOV implements ICursorLOV {
    /**
     * The same element name is written by saveContents and matched in createMember, so a saved
     * ProxyLOV reloads its metadata.
     */
    private static final String XML_PROXYLOV_LOVMETADATA = "LOVMetadata";

    private ILOVInfo.ILOVMetadata lovMetadata;
    
    /**
     * Transient and not saved; the report-source info must be set before getCursor, and LOVCursor
     * asserts it is non-null.
     */
    public transient CRPromptFactory.RSInfoForLOV rsInfoForLOV = null;
    
    /**
     * Lookup relies on how ILOVRowsetDescription implements equals and hashCode; equal
     * descriptions share one cursor.
     */
    private transient Map<ILOVRowsetDescription, ILOVCursor> cursorCache = new HashMap<ILOVRowsetDescription, ILOVCursor>();
    
    /**
     * Leaves lovMetadata null until createMember reads it from XML or copyTo assigns it.
     */
    public ProxyLOV() {
    }

    public ProxyLOV(ILOVInfo.ILOVMetadata lovMetadata) {
        this.lovMetadata = lovMetadata;
    }
    
    public ILOVInfo.ILOVMetadata getLOVMetadata() {
    	return lovMetadata;
    }

    /**
     * Callers asking with the same description get the same cursor instance, so they share its
     * current position.
     */
    public ILOVCursor getCursor(ILOVRowsetDescription lovRowsetDescription) throws PromptingException.FetchLOVException {
    	ILOVCursor cursor = cursorCache.get(lovRowsetDescription);
    	if (cursor == null) {
            cursor = makeCursor(lovRowsetDescription);
        	cursorCache.put(lovRowsetDescription, cursor);
    	}
    	
    	return cursor;
    }

	/**
	 * Turns a ReportSDKException from cursor creation into a FetchLOVException with a fixed RCI
	 * code, keeping the original as the cause.
	 */
	protected ILOVCursor makeCursor(ILOVRowsetDescription lovRowsetDescription) throws PromptingException.FetchLOVException {
		try {
			return LOVCursor.createCursor(lovMetadata, lovRowsetDescription, rsInfoForLOV);
		} catch (ReportSDKException e) {
			throw new PromptingException.FetchLOVException("RCIPrompt00000062", "Failed to Create LOVCursor", e);
		}
    }
    
    public void setRSInfoForLOV(CRPromptFactory.RSInfoForLOV rsInfoForLOV) {
        this.rsInfoForLOV = rsInfoForLOV;
    }

    /**
     * Every child element is built through ClassFactory, but only the LOVMetadata element is
     * stored on this object.
     */
    public Object createMember(
        String eleName,
        Attributes attrs,
        XMLSerializationContext ctxt,
        Map<Object, Object> objState,
        boolean[] loaded) {
        Object newObject = ClassFactory.createObject(attrs, ctxt, loaded);
        if (eleName.equals(ProxyLOV.XML_PROXYLOV_LOVMETADATA))
            lovMetadata = (ILOVInfo.ILOVMetadata) newObject;
        return newObject;
    }

    public void endElement(String eleName, Map<Object, Object> objState) {}

    public void readElement(
        String eleName,
        String val,
        Attributes attrs,
        Map<Object, Object> objState) {
    }

    /**
     * Writes a top-level element named after this class's XML type name with header attributes,
     * unlike the nested form below, which uses the caller's tag.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String tag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(tag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(tag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeObjectElement(lovMetadata, ProxyLOV.XML_PROXYLOV_LOVMETADATA, ctxt);
    }

    public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {}

    public Object clone(boolean deepClone) {
        ProxyLOV cloneProxyLOV = new ProxyLOV();
        copyTo(cloneProxyLOV, deepClone);
        return cloneProxyLOV;
    }

    /**
     * Metadata is cloned deep or shallow according to deepCopy, while the report-source info
     * reference is shared; the destination keeps its own cursor cache.
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        ProxyLOV destDataSource = (ProxyLOV)destObject;

        destDataSource.lovMetadata = (ILOVInfo.ILOVMetadata)lovMetadata.clone(deepCopy);
        
        destDataSource.rsInfoForLOV = this.rsInfoForLOV;
    }

    /**
     * Compares only the LOV metadata, so two proxies with different report-source info or cached
     * cursors still count as having the same content.
     */
    public boolean hasContent(Object obj) {
        if (!(obj instanceof ProxyLOV)) return false;

        ProxyLOV proxyLOV = (ProxyLOV)obj;

        if (!CloneUtil.hasContent(this.lovMetadata, proxyLOV.lovMetadata)) return false;

        return true;
    }
}
