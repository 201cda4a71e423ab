package com.torvevia.report.htmlrender;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * This class represents rendering options which can be set, to configure
 * the resulting rendered HTML.
 * See comments on each of the fields below.
 */
public class ReportHTMLRendererOptions implements IXMLSerializable {
	
	/*
	 * The following variable identifies the type of browser that is being used
	 * The default is undefined and needs to be set by the calling application
	 */
	public enum BrowserType {
		/**
		 * The names of these constants are stored in saved XML by saveContents and turned back
		 * into values by readElement through valueOf. Renaming or removing a constant means
		 * previously saved options can no longer be read. Adding a constant is harmless to that
		 * round trip.
		 */
		Undefined,
		IE6,
		IE7,
		IE8,
		Firefox2,
		Firefox3,
		Safari2,
		Safari3,
		Chrome,
		IE4Up,
		IE10Up
	}  
	
	// indicates that assembler can render enhanced metafiles
	private boolean canRenderEMF = true;     
	
	// if yes for report, multi pages (if there) are separated by <hr>
	// else only one page per report 
	private boolean isSeparatePages = true;
	
	/* If true, field values that are part of the report
	 * (i.e. not run-time, data driven strings) will have their HTML metacharacters
	 * converted to entities. A metacharacter could be a character such as <, > or ".
	 * 
	 * If false, field values will just be output as <span> elements, with no attempt
	 * to sanitize or filter their contents. 
	 * 
	 * Default is true.
	 */
	private boolean encodeHTMLForSingleLineFields = true;
	
	// if set to true will smooth graphics such as bar/line charts during rendering,
	// default is true
	private boolean enableImageAntiAlias = true;
		
	// the control id associated with postBack html
	private String postBackControlID = "";

	// whether drill down modes are enabled for charts and crosstabs
	// default is true.
	private boolean enableDrilldown = true;

	/* 
	 * Provides a way to clip the text in a field or string
	 * to the bounds of the field or string. Default is false.
	 */
	private boolean enableTextClipping = false;

	/* This data member specifies the x offset of a newly-opened page.
	 */
	private int pageXOffset = 0;
	// Same as above, but for y coordinate of page
	private int pageYOffset = 0;

	/* The value specifies the zoom for the image, expressed as a fraction,
	 * where zoomFactor = 1.0 is 100%. 
	 * */
	private double  zoomFactor = 1.0;
	
	 // if true, crosstabs rendered as html table.
	private boolean renderCrosstabAsTable = true; 

	/* Set the resolution at which objects that are rendered as images
	 * internally, for example charts and sparklines, will be rendered.
	 * Note, this does not affect the rendering of the entire report.
	 * Default is 96dpi.         
	 */
	private int screenResolution = 96;
	
	// prefix to generate resource (image, lovs) url for integration
	private String resourcePrefix = "";
	
	// gets the datacontext inserted into hyperlinks
	private String dataContext = null; //default is null - no datacontext
	
	/* specifies the value of the "target" attribute for hyperlinks. Values can
	 * be _self, _top, _blank, or any javascript window name.
	 */
	private String hyperlinkTarget = "_self";
	
	/* 
	 * If specified, specifies the Formula Name of the field whose values
	 * are to be sorted in the rendered report.
	 * 
	 * Note that at this time, only a single field can be specified.
	 */
	private String sortFieldFormulaName = null;
	
	/* The group level at which a field should be sorted in the rendered report.
	 * 
	 * Note that:
	 * 
	 * (1) If sortFieldFormulaName is set but sortGroupNumber is not, the field 
	 * will be sorted in the report details section.
	 *
	 * (2) If sortFieldFormulaName is not set, but sortGroupNumber is,
	 * the group at that number will be sorted by an ascending 
	 * alphanumeric sort of its group condition field in the report details section.
	 */
	private int sortGroupNumber = -1;	
	
	// if true, runtime images are embedded as data URLs.
	private boolean embedImages = false; 
	
	// hold the type of browser from which the viewer is being called.
	private BrowserType browserType = BrowserType.Undefined;
	
	// The highlighted text details which is used to render highlightTextObjects
	private HighLightContent highlightContent = null;
	
    // if true, interactive sort controls in column and group headers are rendered.
    // default is true.
	private boolean renderInteractiveSortControls = true;

	/* 
	 * This option specifies whether or not Take Actions set for report objects
	 * should be rendered as hyperlinks in the rendered HTML. The default is false.
	 */
	private boolean isRenderTakeAction = false;
	
	/* 
	 * This option specifies whether or not hyperlinks should be 
	 * rendered for mobiles.  
	 * The default is false.
	 */
	private boolean isRenderFromMobile = false;
	
	/**
	 * This option specifies whether or not extra debug information
	 * should be enabled in the render output.
	 */
	private boolean  isEnableDebugInfo = false;
		
	/*
	 * This option specifies whether javascript will be used to render hyperlinks such as jump and drill or not.
	 * The default value is true.
	 */
	private boolean renderHyperlinksUsingJavascript= true;
	
	/**
	 * this option specifies whether the report should be rendered
	 * within an iframe.
	 */
	private boolean isRenderInIframe = false;

	public boolean isCanRenderEMF() {
		return canRenderEMF;
	}
	/**
	 * canRenderEMF defaults to true and is not saved, so a reloaded instance always reports true.
	 */
	public void setCanRenderEMF(boolean canRenderEMF) {
		this.canRenderEMF = canRenderEMF;
	}

	/**
	 * The setter is spelled setRenderInIframe while the getter is isRenderInIFrame. Both use the
	 * same field, isRenderInIframe.
	 */
	public void setRenderInIframe(boolean bRenderInIframe) {
		this.isRenderInIframe = bRenderInIframe;
	}
	/**
	 * This returns the value of isRenderInIframe, whose default is false.
	 */
	public boolean isRenderInIFrame() {
			return this.isRenderInIframe;
	}
	
	public BrowserType getBrowserType() {
		return this.browserType;
	}
	public void setBrowserType(BrowserType browserType) {
		this.browserType = browserType;
	}
	
	public boolean isSeparatePages() {
		return isSeparatePages;
	}
	public void setSeparatePages(boolean isSeparatePages) {
		this.isSeparatePages = isSeparatePages;
	}
	
	public String getImageOutputDirectory() { return imageOutputDirectory; }      
	/**
	 * The four image settings from here on are plain properties that are not saved with the other
	 * options. imageFilePrefix starts as null; the other three start as empty strings.
	 */
	public void setImageOutputDirectory(String imageOutputDirectory) {
		this.imageOutputDirectory = imageOutputDirectory;
	}
	public String getImageFilePrefix() { return imageFilePrefix; }      
	public void setImageFilePrefix(String imageFilePrefix) {
		this.imageFilePrefix = imageFilePrefix;
	}
	public String getImagePrefix() { return imagePrefix; }      
	public void setImagePrefix(String imagePrefix) {
		this.imagePrefix = imagePrefix;
	}
	public String getImageSuffix() { return imageSuffix; }      
	public void setImageSuffix(String imageSuffix) {
		this.imageSuffix = imageSuffix;
	}
    
	public boolean isEncodeHTMLForSingleLineFields() {
		return encodeHTMLForSingleLineFields;
	}
	public void setEncodeHTMLForSingleLineFields(
			boolean encodeHTMLForSingleLineFields) {
		this.encodeHTMLForSingleLineFields = encodeHTMLForSingleLineFields;
	}
    public boolean isEnableImageAntiAlias() {
    	return enableImageAntiAlias; }
    public void setEnableImageAntiAlias (boolean antiAlias) {
    	this.enableImageAntiAlias = antiAlias;
    }
    public String getPostBackControlID() { return postBackControlID; }
    /**
     * The default is an empty string, not null. The value is saved and read back as text.
     */
    public void setPostBackControlID ( String pbID) { this.postBackControlID = pbID; }
    public boolean isEnableDrilldown() { return enableDrilldown; }
    public void setEnableDrilldown (boolean drillDown) { enableDrilldown = drillDown; }
    public int getPageXOffset() { return pageXOffset; }
    /**
     * This offset is stored and saved as an int, with no range check. The y offset below works the
     * same way.
     */
    public void setPageXOffset (int xOffset) {this.pageXOffset = xOffset; }
    public int getPageYOffset() { return pageYOffset; }
    public void setPageYOffset (int yOffset) {this.pageYOffset = yOffset; }
    public double getZoomFactor() { return zoomFactor; }
    /**
     * This is a fraction of full size, so 1.0 renders at 100%, 1.5 at 150% and 0.5 at 50%. No
     * range is enforced here.
     */
    public void setZoomFactor(double zoom) {zoomFactor = zoom; }

    public Locale getProductLocale() {
        return this.productLocale;
    }

    public void setProductLocale( Locale loc) {
        this.productLocale = loc;
    }

    public Locale getPreferredViewingLocale() {
        return this.preferredViewingLocale;
    }

    public void setPreferredViewingLocale( Locale loc) {
        this.preferredViewingLocale = loc;
    } 


	// returns true if we are rendering a language which
    // is predominantly right-to-left.
    public boolean isRTL() {
    	return this.rtl;
    } 
    
    /**
     * This flag is set by the caller. Nothing in this class derives it from either locale.
     */
    public void setRTL( boolean b) {
    	this.rtl = b;
    } 
    
    public boolean isRenderCrosstabAsTable() { return renderCrosstabAsTable; }
    public void setRenderCrosstabAsTable(boolean renderAsTable) {this.renderCrosstabAsTable = renderAsTable; }

    public int getScreenResolution() { return screenResolution; }
    /**
     * This is in dots per inch and applies only to objects rendered as images, such as charts. For
     * example, 192 instead of the default 96 doubles their pixel density. No range is enforced
     * here.
     */
    public void setScreenResolution(int resolution) {this.screenResolution = resolution; }
                       
    public String getResourcePrefix() { return this.resourcePrefix; }
    /**
     * The default is an empty string. The value is saved and read back as text.
     */
    public void setResourcePrefix(String rprefix) { this.resourcePrefix = rprefix; }
    
    public String getDataContext(){ return this.dataContext; }
    /**
     * Null is the default and means no data context is added to hyperlinks.
     */
    public void setDataContext(String dc) { this.dataContext = dc; }
    
    public String getHyperlinkTarget() { return this.hyperlinkTarget; }
    /**
     * This becomes the target attribute of hyperlinks, for example _self, _top, _blank or a window
     * name. The value is stored as given, without checking.
     */
    public void setHyperlinkTarget(String target) { this.hyperlinkTarget = target; }

    public String getSortFieldFormulaName() { return this.sortFieldFormulaName; }
	public boolean isEnableTextClipping() { return this.enableTextClipping; }
	public void setEnableTextClipping(boolean enableTextClipping) { this.enableTextClipping = enableTextClipping; }
    /**
     * Null is the default and means no field is to be sorted. A null value is still passed to the
     * writer on save.
     */
    public void setSortFieldFormulaName(String fieldFormulaName) { this.sortFieldFormulaName = fieldFormulaName; }
    
    public int getSortGroupNumber() { return this.sortGroupNumber; }
    /**
     * The default of -1 marks the group number as not set. It is saved and read back like any
     * other int, so -1 round-trips unchanged.
     */
    public void setSortGroupNumber(int sgn) { this.sortGroupNumber = sgn; }
    
    /**
     * This getter uses the get prefix, although the other boolean options use is.
     */
    public boolean getEmbedImages() { return this.embedImages; }
    public void setEmbedImages(boolean embedImages) { this.embedImages = embedImages; }
    
    public HighLightContent getHighlightContent(){ return this.highlightContent; }
    /**
     * Null is the default and means there is nothing to highlight. A non-null value is also set
     * when the highlightContent element is read in createMember.
     */
    public void setHighlightContent(HighLightContent highlightContent)
    {this.highlightContent = highlightContent;}
    
    public boolean isEnableReportObjectLinks() { return this.enableReportObjectLinks; }
    /**
     * This flag defaults to true and is not part of the saved XML.
     */
    public void setEnableReportObjectLinks(boolean enableReportObjectLinks) {
    	this.enableReportObjectLinks = enableReportObjectLinks; 
    }

    public boolean isRenderInteractiveSortControls() { return this.renderInteractiveSortControls; }
    public void setRenderInteractiveSortControls(boolean renderSortControls) {
    	this.renderInteractiveSortControls = renderSortControls; 
    }
    
    public boolean isRenderTakeAction() { return this.isRenderTakeAction;}
    public void setRenderTakeAction ( boolean render) {
    	this.isRenderTakeAction = render;
    }

    public boolean isRenderFromMobile() { return this.isRenderFromMobile;}
    public void setRenderFromMobile ( boolean render) {
    	this.isRenderFromMobile = render;
    }
    
    public void setRenderHyperlinksUsingJavascript ( boolean render) {
    	this.renderHyperlinksUsingJavascript = render;
    }

    public boolean isRenderHyperlinksUsingJavascript() {
    	return this.renderHyperlinksUsingJavascript;
    }

    public boolean isEnableDebugInfo() {
        return this.isEnableDebugInfo;
    }

    public void setEnableDebugInfo(boolean isEnableDebugInfo) {
        this.isEnableDebugInfo = isEnableDebugInfo;
    }
    
	/*
	 * XML element names used when saving and reading these options.
	 */
	private static final String XML_TAG = "ReportHTMLRenderingOptions";
	/**
	 * These strings are the element names written by saveContents and matched exactly by
	 * readElement. Changing one makes values saved under the old name fall through readElement
	 * unread, so the field keeps its default.
	 */
	private static final String XML_TAG_IS_SEPARATE_PAGES = "SeparateP";
	private static final String XML_TAG_ENCODE_HTML = "Encode";
	private static final String XML_TAG_ENABLE_IMAGE_ANTIALIAS = "ImgAnti";
	private static final String XML_TAG_CONTROLID =  "CtlID";
	private static final String XML_TAG_ENABLE_DRILLDOWN = "EnblDrill";
	private static final String XML_TAG_PAGE_X_OFFSET = "PageX";
	private static final String XML_TAG_PAGE_Y_OFFSET = "PageY";
	private static final String XML_TAG_ZOOM_FACTOR = "Zoom";
	private static final String XML_TAG_XTAB_AS_TABLE = "XTabAsTable";
	private static final String XML_TAG_SCREEN_RESOLUTION = "Res";
	private static final String XML_TAG_DATA_CONTEXT = "DC";
	private static final String XML_TAG_HYPERLINK_TARGET = "Target";
	private static final String XML_TAG_SORT_FIELD_NAME = "SortName";
	private static final String XML_TAG_SORT_GROUP_NUMBER = "SortGrpNum";
	private static final String XML_TAG_EMBED_IMAGES = "embedImg";
	private static final String XML_TAG_BROWSER_TYPE = "browserType"; 
	private static final String XML_TAG_HIGHLIGHT_CONTENT = "highlightContent";
	private static final String XML_TAG_RENDER_INTERACTIVE_SORT_CONTROLS = "renderInteractiveSortControls";
	private static final String XML_TAG_RESOURCE_PREFIX =  "resourcePrefix";
	private static final String XML_TAG_ENABLE_TEXT_CLIPPING =  "enableTextClipping";
	private static final String XML_TAG_RENDER_IN_IFRAME =  "renderInIframe";
	private static final String XML_TAG_RENDER_TAKE_ACTION = "renderTakeAction";
	private static final String XML_TAG_RENDER_FROM_MOBILE = "renderFromMobile";
	private static final String XML_TAG_RENDER_HYPERLINKS_USING_JAVASCRIPT = "renderHyperlinksUsingJS";
    	  
	
   public Object createMember(String eleName, Attributes attrs,
            XMLSerializationContext ctxt, Map objState, boolean [] loaded) {
        // An object is built for every child element handed to this method. Only the one under the
        // highlightContent tag is kept on this instance; any other is just returned to the caller.
        Object newObject =  ClassFactory.createObject(attrs, ctxt, loaded);
        if (eleName.equals(XML_TAG_HIGHLIGHT_CONTENT))
        	this.highlightContent = (HighLightContent)newObject;
        return newObject;
    }

    /**
     * Nothing is needed at the end of an element, because readElement and createMember already
     * store each value as it arrives.
     */
    public void endElement(String eleName, Map objState) {  }

    /* (non-Javadoc)
     * @see com.dranetor.xml.serialization.IXMLSerializable#readElement(java.lang.String, java.lang.String, org.xml.sax.Attributes, java.util.Map)
     */
    public void readElement(String eleName, String val, Attributes attrs, Map objState) {
    	// valueOf needs the exact constant name. Any other text, including an empty one, throws
    	// IllegalArgumentException and stops this option set from being read.
    	if ( eleName.equals( XML_TAG_BROWSER_TYPE))
    		this.browserType = BrowserType.valueOf(val);
    	else if ( eleName.equals( XML_TAG_CONTROLID))
    		this.postBackControlID =  val;
    	else if ( eleName.equals( XML_TAG_DATA_CONTEXT))
    		this.dataContext =  val;	
        else if (eleName.equals ( XML_TAG_ENABLE_DRILLDOWN))
        	this.enableDrilldown = XMLConverter.getBooleanValue(val);
        else if (eleName.equals ( XML_TAG_ENABLE_IMAGE_ANTIALIAS))
        	this.enableImageAntiAlias = XMLConverter.getBooleanValue(val);
    	else if (eleName.equals ( XML_TAG_ENCODE_HTML))
    		this.encodeHTMLForSingleLineFields = XMLConverter.getBooleanValue (val);
    	else if ( eleName.equals( XML_TAG_HYPERLINK_TARGET))
    		this.hyperlinkTarget =  val;
    	else if (eleName.equals ( XML_TAG_IS_SEPARATE_PAGES))
    		this.isSeparatePages = XMLConverter.getBooleanValue (val);
    	else if (eleName.equals ( XML_TAG_PAGE_X_OFFSET))
    		this.pageXOffset = XMLConverter.getInt(val);
    	else if (eleName.equals ( XML_TAG_PAGE_Y_OFFSET))
    		this.pageYOffset = XMLConverter.getInt(val);
        else if ( eleName.equals( XML_TAG_SCREEN_RESOLUTION) )     
        	this.screenResolution = XMLConverter.getInt(val);
    	else if ( eleName.equals( XML_TAG_SORT_FIELD_NAME))
    		this.sortFieldFormulaName =  val;
        else if ( eleName.equals( XML_TAG_SORT_GROUP_NUMBER) )     
        	this.sortGroupNumber = XMLConverter.getInt(val);
        else if ( eleName.equals( XML_TAG_XTAB_AS_TABLE) )     
        	this.renderCrosstabAsTable = XMLConverter.getBooleanValue(val);
        else if ( eleName.equals( XML_TAG_ZOOM_FACTOR) )     
        	this.zoomFactor = XMLConverter.getDoubleValue(val);
        else if ( eleName.equals( XML_TAG_EMBED_IMAGES) )     
        	this.embedImages = XMLConverter.getBooleanValue(val);
        else if ( eleName.equals( XML_TAG_RENDER_INTERACTIVE_SORT_CONTROLS))
        	this.renderInteractiveSortControls = XMLConverter.getBooleanValue(val);
        else if ( eleName.equals( XML_TAG_RESOURCE_PREFIX))
            this.resourcePrefix = val;
    	else if ( eleName.equals( XML_TAG_ENABLE_TEXT_CLIPPING)) {
    		// Element names that match no tag in this chain are ignored. Options written by
    		// another layout therefore do not raise an error; the affected fields simply stay at
    		// their defaults.
    		this.enableTextClipping = XMLConverter.getBooleanValue(val);
    	}
        else if ( eleName.equals( XML_TAG_RENDER_IN_IFRAME) ) {
        	this.isRenderInIframe = XMLConverter.getBooleanValue(val);
        } else if ( eleName.equals( XML_TAG_RENDER_TAKE_ACTION) ) {	
        	this.isRenderTakeAction= XMLConverter.getBooleanValue(val);
        } else if( eleName.equals( XML_TAG_RENDER_FROM_MOBILE) ) {	
        	this.isRenderFromMobile= XMLConverter.getBooleanValue(val);
        } else if ( eleName.equals( XML_TAG_RENDER_HYPERLINKS_USING_JAVASCRIPT)  ) {
        	// This is the last element name this class reads. A new option needs its own branch
        	// here as well as a write in saveContents to survive a reload.
        	this.renderHyperlinksUsingJavascript= XMLConverter.getBooleanValue(val);
        }
    }

    /* (non-Javadoc)
     * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, com.dranetor.xml.serialization.XMLSerializationContext)
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException {
        // The header attributes are derived from the runtime class name. A subclass that is saved
        // this way writes its own type name under the same XML_TAG.
        String typeName = XMLConverter.getXMLFromClassName(getClass().getName());
    	Properties attrs = XMLSerializationHelper.getHeaderAttributes(typeName);                        

        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
		writer.writeEndElement(XML_TAG);
    }

    public void save(XMLWriter writer, String elementName, XMLSerializationContext ctxt) throws IOException {
		// This form lets the caller choose the element name. The other save method always uses
		// XML_TAG; both write the same contents.
		writer.writeStartObjectElement(elementName, "2", this, ctxt);
		// Save the state
		saveContents(writer, ctxt);
		writer.writeEndElement(elementName);
    }

	/**
	 * The write order here does not have to match the order in readElement, because reading
	 * dispatches on the element name. Only the fields written here survive a save and reload.
	 * canRenderEMF, the image path and prefix settings, both locales, rtl and
	 * enableReportObjectLinks are not written, so a reloaded instance has their initial values.
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt ) throws IOException {
		// name() is called on browserType here, so it must not be null when saving, even though
		// setBrowserType accepts null.
		writer.writeTextElement(XML_TAG_BROWSER_TYPE, this.browserType.name(), null);
		writer.writeTextElement(XML_TAG_CONTROLID, this.postBackControlID,null);

		writer.writeTextElement(XML_TAG_DATA_CONTEXT,this.dataContext, null);
		writer.writeBooleanElement(XML_TAG_ENABLE_DRILLDOWN, this.enableDrilldown, null);	
		writer.writeBooleanElement(XML_TAG_ENABLE_IMAGE_ANTIALIAS, this.enableImageAntiAlias, null);	
		writer.writeBooleanElement(XML_TAG_ENCODE_HTML, this.encodeHTMLForSingleLineFields, null);	
		writer.writeTextElement(XML_TAG_HYPERLINK_TARGET, this.hyperlinkTarget,null);
		writer.writeBooleanElement(XML_TAG_IS_SEPARATE_PAGES, this.isSeparatePages, null);	
		writer.writeIntElement(XML_TAG_PAGE_X_OFFSET, this.pageXOffset, null);
		writer.writeIntElement(XML_TAG_PAGE_Y_OFFSET, this.pageYOffset, null);
		writer.writeIntElement(XML_TAG_SCREEN_RESOLUTION, this.screenResolution, null);
		writer.writeTextElement(XML_TAG_SORT_FIELD_NAME, this.sortFieldFormulaName,null);
		writer.writeIntElement(XML_TAG_SORT_GROUP_NUMBER, this.sortGroupNumber, null);
		writer.writeBooleanElement(XML_TAG_XTAB_AS_TABLE, this.renderCrosstabAsTable, null);	
		writer.writeDoubleElement(XML_TAG_ZOOM_FACTOR, this.zoomFactor, null);	
		writer.writeBooleanElement(XML_TAG_EMBED_IMAGES, this.embedImages, null);	
		// The highlight content is written as a nested object, not as a text value. It is read
		// back through createMember instead of readElement.
		writer.writeObjectElement(this.highlightContent, XML_TAG_HIGHLIGHT_CONTENT, ctxt);
		writer.writeBooleanElement(XML_TAG_RENDER_INTERACTIVE_SORT_CONTROLS, this.renderInteractiveSortControls, null);	
		writer.writeTextElement(XML_TAG_RESOURCE_PREFIX, this.resourcePrefix,null);
		writer.writeBooleanElement(XML_TAG_ENABLE_TEXT_CLIPPING, this.enableTextClipping, null);
		writer.writeBooleanElement(XML_TAG_RENDER_IN_IFRAME, this.isRenderInIframe, null);
		writer.writeBooleanElement(XML_TAG_RENDER_TAKE_ACTION, this.isRenderTakeAction, null);
		writer.writeBooleanElement(XML_TAG_RENDER_FROM_MOBILE, this.isRenderFromMobile, null);
		writer.writeBooleanElement(XML_TAG_RENDER_HYPERLINKS_USING_JAVASCRIPT, this.renderHyperlinksUsingJavascript, null);
		
	}

    /**
     * Nothing is needed at the start of an element either. Every value is taken from its text in
     * readElement or from the object in createMember.
     */
    public void startElement(String eleName, Map objState, Attributes attrs) {  }

    private String imageOutputDirectory = "";
    private String imageFilePrefix = null;
    private String imagePrefix = "";
    private String imageSuffix = "";
    
    /**
     * The locale is taken from the JVM default when the instance is created, not at render time.
     */
    private Locale productLocale = Locale.getDefault();
    /**
     * This copies the product locale only once, at construction. A later setProductLocale does not
     * change the viewing locale. The declaration must stay after productLocale so the initializer
     * sees an assigned value.
     */
    private Locale preferredViewingLocale = productLocale;
    private boolean rtl = false;  	
    private boolean enableReportObjectLinks = true;
}
