package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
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
 * Report object for a Flash (SWF) element. The constructor leaves the Flash variables and the
 * Xcelsius format infos non-null, so the null-clearing setters and deep copies can rely on them.
 */
public class FlashObject extends GraphicObject implements IFlashObject, IClone, IXMLSerializable
{

    public FlashObject()
    {
        // These two collections start non-null because setFlashVars(null) and
        // setXcelsiusCrossTabFormatInfos(null) clear the current instance in place rather than
        // assigning null.
        this.m_FlashVars = new FlashVars();
        this.m_SWFURL = "";
        this.m_LocalSWFURL = "";
        this.m_SWFData = null;
        this.m_IsEmbedded = false;
        this.m_PictureData = null;
        // The picture type must never be null: setPictureType rejects null, and hasContent and
        // saveContents call methods on it.
        this.m_PictureType = PictureType.unknown;
        this.m_LinkedCrossTabObjectName = "";
        this.m_EmbeddedCrossTab = null;
        this.m_IsXcelsius = false;
        this.m_XcelsiusCrossTabFormatInfos = new XCCrossTabFormatInfos();
        this.m_XcelsiusDatabindingDescription = "";
        
        // This marks the object as a Flash object. Code that checks the report object kind relies
        // on it being set here, even before any copy.
        this.setKind(ReportObjectKind.flash);
    }

    public FlashObject(IFlashObject flashObj)
    {
        // Runs the default constructor first so every member has a default before the source's
        // values are copied over them.
        this();
        flashObj.copyTo(this, true);
    }

    public Object clone(boolean deepClone)
    {
        // Builds a fresh FlashObject and lets copyTo fill it, so clone and copyTo always agree on
        // which fields are carried.
        IFlashObject flashObject = new FlashObject();
        copyTo(flashObject, deepClone);
        return flashObject;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The base class copies first, before the type check. A destination that is not an
        // IFlashObject may already have had its base fields overwritten when the exception is
        // thrown.
        super.copyTo(destObject, deepCopy);
        if (!(destObject instanceof IFlashObject))
        {
            throw new ReportSDKClassCastException("CRSDK00002183");
        }

        IFlashObject destFlashObj = (IFlashObject)destObject;
        
        if (deepCopy)
        {
            // Reuses the destination's own FlashVars instance when CloneUtil allows it, so outside
            // references to that list stay valid. Otherwise it is replaced by a deep clone.
            if (CloneUtil.canCopyTo(this.m_FlashVars, destFlashObj.getFlashVars()))
            {
                this.m_FlashVars.copyTo(destFlashObj.getFlashVars(), deepCopy);
            }
            else
            {
                destFlashObj.setFlashVars((FlashVars)this.m_FlashVars.clone(deepCopy));
            }
            // setSWFData rejects null, so when this object has no SWF data the destination keeps
            // whatever SWF data it already had.
            if (this.m_SWFData != null)
            {
                // The destination gets its own ByteArray wrapper built from these bytes, rather
                // than sharing this object's instance.
                IByteArray destSWFData = new ByteArray(m_SWFData.getBytes());
                destFlashObj.setSWFData(destSWFData);
            }
            if (this.m_PictureData != null)
            {
                IByteArray destPictureData = new ByteArray(m_PictureData.getBytes());
                destFlashObj.setPictureData(destPictureData);
            }
            else {
                // This path only passes null, clearing any picture the destination held.
                destFlashObj.setPictureData(this.m_PictureData);
            }
            if (this.m_EmbeddedCrossTab != null)
            {
                // The cross-tab is always cloned deeply here, whatever deepCopy says, since this
                // branch only runs for deep copies.
                ICrossTabObject destCrossTabObject = (ICrossTabObject)this.m_EmbeddedCrossTab.clone(true);
                destFlashObj.setEmbeddedCrossTab(destCrossTabObject);
            }
            else {
                destFlashObj.setEmbeddedCrossTab(this.m_EmbeddedCrossTab);
            }
            // Same reuse-or-replace rule as the Flash variables above.
            if (CloneUtil.canCopyTo(m_XcelsiusCrossTabFormatInfos, destFlashObj.getXcelsiusCrossTabFormatInfos()))
            {
                m_XcelsiusCrossTabFormatInfos.copyTo(destFlashObj.getXcelsiusCrossTabFormatInfos(), deepCopy);
            }
            else {
                destFlashObj.setXcelsiusCrossTabFormatInfos((XCCrossTabFormatInfos)m_XcelsiusCrossTabFormatInfos.clone(deepCopy));
            }
        }
        else
        {
            // a shallow copy set value to those jet another objects and discard old ones
            destFlashObj.setFlashVars(this.m_FlashVars);
            // As in the deep branch, a null here leaves the destination's SWF data unchanged,
            // because the setter would throw.
            if (this.m_SWFData != null)
            {
                destFlashObj.setSWFData(this.m_SWFData);
            }
            destFlashObj.setPictureData(this.m_PictureData);
            destFlashObj.setEmbeddedCrossTab(this.m_EmbeddedCrossTab);
            // After a shallow copy, both objects share these instances. Changing one, or clearing
            // it through a null setter, changes the other too.
            destFlashObj.setXcelsiusCrossTabFormatInfos(this.m_XcelsiusCrossTabFormatInfos);
        }
        // Copy simple value objects
        destFlashObj.setSWFURL(this.m_SWFURL);
        destFlashObj.setLocalSWFURL(this.m_LocalSWFURL);
        destFlashObj.setIsEmbedded(this.m_IsEmbedded);
        destFlashObj.setPictureType(this.m_PictureType);
        destFlashObj.setLinkedCrossTabName(this.m_LinkedCrossTabObjectName);
        destFlashObj.setIsXcelsius(this.m_IsXcelsius);
        destFlashObj.setXcelsiusDatabindingDescription(this.m_XcelsiusDatabindingDescription);
    }

    public boolean hasContent(Object srcObj)
    {
        // Requires the concrete FlashObject class, not just IFlashObject. Another implementation
        // never compares as equal.
        if ((srcObj == null) || ((srcObj instanceof FlashObject) == false))
        {
            return false;
        }

        // Base-class content must match before the Flash-specific fields are compared.
        if (!super.hasContent(srcObj))
        {
            return false;
        }

        FlashObject srcFlashObj = (FlashObject)srcObj;

        // check flash vars
        if (CloneUtil.hasContent(this.m_FlashVars, srcFlashObj.getFlashVars()) == false)
        {
            return false;
        }
        
        // check SWF URL
        if (CloneUtil.equalStrings(this.m_SWFURL, srcFlashObj.getSWFURL()) == false)
        {
            return false;
        }
        // check local SWF URL
        if (CloneUtil.equalStrings(this.m_LocalSWFURL, srcFlashObj.getLocalSWFURL()) == false)
        {
            return false;
        }
        // check SWF data
        if (this.m_SWFData == null)
        {
            if (srcFlashObj.getSWFData() != null)
            {
                return false;
            }
        }
        else if (!((ByteArray)m_SWFData).hasContent(srcFlashObj.getSWFData()))
        {
            return false;
        }
        // check is embedded flag
        if (this.m_IsEmbedded != srcFlashObj.isEmbedded())
        {
            return false;
        }
        // check picture data
        if (this.m_PictureData == null)
        {
            if (srcFlashObj.getPictureData() != null)
            {
               return false;
            }
        }
        else if (!((ByteArray)this.m_PictureData).hasContent(srcFlashObj.getPictureData()))
        {
            return false;
        }
        //  check picture type
        if (!this.m_PictureType.equals(srcFlashObj.getPictureType()))
        {
            return false;
        }
        // check linked crosstab name
        if (CloneUtil.equalStrings(this.m_LinkedCrossTabObjectName, srcFlashObj.getLinkedCrossTabName()) == false)
        {
            return false;
        }
        // check embedded crosstab
        if (CloneUtil.hasContent(this.m_EmbeddedCrossTab, srcFlashObj.getEmbeddedCrossTab()) == false)
        {
            return false;
        }
        // check isXcelsius flag;
        if (this.m_IsXcelsius != srcFlashObj.isXcelsius())
        {
            return false;
        }
        // check XcelsiusCrossTabFormatInfos
        if (CloneUtil.hasContent(m_XcelsiusCrossTabFormatInfos, srcFlashObj.getXcelsiusCrossTabFormatInfos()) == false)
        {
            return false;
        }
        // check XcelsiusDatabindingDescription
        if (CloneUtil.equalStrings(this.m_XcelsiusDatabindingDescription, srcFlashObj.getXcelsiusDatabindingDescription()) == false)
        {
            return false;
        }

        return true;
    }

   /**
    * Gets the Flash variables.
    * @return FlashVars
    */
    public FlashVars getFlashVars()
    {
        return this.m_FlashVars;
    }
    
    /**
     * Indicates whether the SWF file is embedded in the report (true) or linked (false).
     * @return boolean 
     */
    public boolean isEmbedded()
    {
        return this.m_IsEmbedded;
    }

    /**
     * Gets the link to the SWF file.
     * @return String 
     */
    public String getSWFURL()
    {
        return this.m_SWFURL;
    }
    
    /**
     * Gets the local link to the SWF file.
     * @return String 
     */
    public String getLocalSWFURL()
    {
        return this.m_LocalSWFURL;
    }
    
    /**
     * Gets the SWF content of the Flash object as a byte array.
     * 
     * @return com.dranetor.sdk.occa.report.lib.IByteArray 
     */
    public IByteArray getSWFData()
    {
        return this.m_SWFData;
    }

    /**
     * Gets the picture content of the Flash object as a byte array. 
     * 
     * @return com.dranetor.sdk.occa.report.lib.IByteArray 
     */
    public IByteArray getPictureData()
    {
        return this.m_PictureData;
    }
    
    /**
     * Gets the picture type of the Flash object as one of the values from com.dranetor.sdk.occa.report.definition.PictureType.
     * 
     * @return PictureType
     */
    public PictureType getPictureType()
    {
        return m_PictureType;
    }
    
    /**
     * The object name of the cross-tab object that is the chart data source.    
     * 
     * @return String 
     */
    public String getLinkedCrossTabName()
    {
        return this.m_LinkedCrossTabObjectName;
    }
    
    /**
     * Gets the embedded cross-tab object that is the Xcelsius source.
     * 
     * @return com.dranetor.sdk.occa.report.definition.ICrossTabObject 
     */
    public ICrossTabObject getEmbeddedCrossTab()
    {
        return this.m_EmbeddedCrossTab;
    }
    
    /**
     * The description of the data bindings for the Xcelsius objects referenced by the chart.    
     * 
     * @return String 
     */
    public String getXcelsiusDatabindingDescription()
    {
        return this.m_XcelsiusDatabindingDescription;
    }
    
    /**
     * Indicates whether the Flash object is an Xcelsius object. True indicates Xcelsius.
     * 
     * @return boolean 
     */
    public boolean isXcelsius()
    {
        return this.m_IsXcelsius;
    }
    
    /**
     * The cross-tab format information used for handling linked cross-tab objects in Xcelsius charts.
     * @return XCCrossTabFormatInfos
     */
    public XCCrossTabFormatInfos getXcelsiusCrossTabFormatInfos()
    {
        return this.m_XcelsiusCrossTabFormatInfos;
    }
    
    /**
     * Sets the Flash variables. If flashVars is null, all existing flash vars are removed.
     * @param flashVars 
     */
    public void setFlashVars(FlashVars flashVars)
    {
        // A null argument empties the current list in place instead of storing null, so
        // getFlashVars never returns null through this path.
        if (flashVars == null)
        {
            this.m_FlashVars.clear();
        }
        else
        {
            this.m_FlashVars = flashVars;
        }
    }
    
    /**
     * Sets the link to the SWF file. 
     * @param sWFURL 
     */
    public void setSWFURL(String sWFURL)
    {
        this.m_SWFURL = sWFURL;
    }
    
    /**
     * Sets the local link to the SWF file. 
     * @param localSWFURL
     */
    public void setLocalSWFURL(String localSWFURL)
    {
        this.m_LocalSWFURL = localSWFURL;
    }
    
    /**
     * Sets the SWF content of the Flash object. 
     * 
     * @param sWFData com.dranetor.sdk.occa.report.lib.IByteArray 
     */
    public void setSWFData(IByteArray sWFData)
    {
        // Null is rejected, so once SWF data is set it can be replaced but never removed through
        // this setter.
        if (sWFData == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002184");
        }
        this.m_SWFData = sWFData;
    }

    /** 
     * Specifies whether the SWF file is embedded in the report (true) or linked (false). 
     * 
     * @param isEmbedded 
     */
    public void setIsEmbedded(boolean isEmbedded)
    {
        this.m_IsEmbedded = isEmbedded;
    }
    
    /**
     * Sets the picture content of the Flash object. 
     * 
     * @param pictureData com.dranetor.sdk.occa.report.lib.IByteArray
     */
    public void setPictureData(IByteArray pictureData)
    {
        this.m_PictureData = pictureData;
    }

     /**
     * Sets the picture type of the Flash object as one of the values from com.dranetor.sdk.occa.report.definition.PictureType.
     * 
     * @param pictureType 
     */
    public void setPictureType(PictureType pictureType)
    {
        // Null is rejected to keep the non-null picture type that hasContent and saveContents
        // depend on.
        if (pictureType == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002186");
        }
        m_PictureType = pictureType;
    }
    
    /**
     * Sets the object name of the cross-tab object that is the chart data source.    
     * 
     * @param linkedCrossTabName 
     */
    public void setLinkedCrossTabName(String linkedCrossTabName)
    {
        this.m_LinkedCrossTabObjectName = linkedCrossTabName;
    }
    
    /**
     * Sets the cross-tab object that is the Xcelsius source.
     * 
     * @param embeddedCrossTab com.dranetor.sdk.occa.report.definition.ICrossTabObject
     */
    public void setEmbeddedCrossTab(ICrossTabObject embeddedCrossTab)
    {
        this.m_EmbeddedCrossTab = embeddedCrossTab;
    }
    
    /**
     * Sets the description of the data bindings for the Xcelsius objects referenced by the chart.
     * 
     * @param description 
     */
    public void setXcelsiusDatabindingDescription(String description)
    {
        this.m_XcelsiusDatabindingDescription = description;
    }
    
    /** 
     * Sets whether this is an Xcelsius object or not. True indicates Xcelsius.
     * 
     * @param isXcelsuis 
     */
    public void setIsXcelsius(boolean isXcelsuis)
    {
        this.m_IsXcelsius = isXcelsuis;
    }
    
    /**
     * Sets cross-tab format information for linked cross-tab objects in Xcelsius charts.
     * If null, all existing format information is removed.
     * 
     * @param xCelsiusCrossTabFormatInfos 
     */
    public void setXcelsiusCrossTabFormatInfos(XCCrossTabFormatInfos xCelsiusCrossTabFormatInfos)
    {
        // Same in-place clearing rule as setFlashVars. A shallow-copy partner sharing the instance
        // is cleared as well.
        if (xCelsiusCrossTabFormatInfos == null)
        {
            this.m_XcelsiusCrossTabFormatInfos.clear();
        }
        else
        {
            m_XcelsiusCrossTabFormatInfos = xCelsiusCrossTabFormatInfos;
        }
    }
    
    /**
     * @exclude
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }
    
    /**
     * @exclude
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The base-class content is written first. The read side calls super.readElement before
        // handling these tags, so the order matches.
        super.saveContents(writer, ctxt);
        
        writer.writeObjectElement(this.m_FlashVars,FlashObject.XML_TAG_FLASHVARS, ctxt);
        writer.writeTextElement(FlashObject.XML_TAG_SWFURL, this.m_SWFURL, null);
        writer.writeTextElement(FlashObject.XML_TAG_LOCALSWFURL, this.m_LocalSWFURL, null);
        writer.writeObjectElement((IXMLSerializable)this.m_SWFData, FlashObject.XML_TAG_SWFDATA, ctxt);
        writer.writeBooleanElement(FlashObject.XML_TAG_ISEMBEDDED, this.m_IsEmbedded, null);
        writer.writeObjectElement((IXMLSerializable)this.m_PictureData, FlashObject.XML_TAG_PICTUREDATA, ctxt);
        writer.writeTextElement(FlashObject.XML_TAG_PICTURETYPE, m_PictureType.toString(), null);
        writer.writeTextElement(FlashObject.XML_TAG_LINKEDXTABNAME, this.m_LinkedCrossTabObjectName, null);
        writer.writeObjectElement((IXMLSerializable)this.m_EmbeddedCrossTab, FlashObject.XML_TAG_EMBEDDEDXTAB, ctxt);
        writer.writeBooleanElement(FlashObject.XML_TAG_ISXCELSIUS, this.m_IsXcelsius, null);
        writer.writeObjectElement(this.m_XcelsiusCrossTabFormatInfos, FlashObject.XML_TAG_XCELSIUSXTABFORMATS, ctxt);
        writer.writeTextElement(FlashObject.XML_TAG_XCELSIUSXDATABINDINGDESCRIPTION, this.m_XcelsiusDatabindingDescription, null);
    }

    /**
     * @exclude
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // This overload writes under the fixed FlashObject tag, with header attributes taken from
        // the class name, instead of a tag given by the caller.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement(FlashObject.XML_TAG_FLASHOBJECT, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(FlashObject.XML_TAG_FLASHOBJECT);
    }

    /**
     * @exclude
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    /**
     * @exclude
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // The superclass sees every element first. Tags not listed below are left to it.
        super.readElement(eleName, sVal, attrs, objState);
        if (eleName.equals(FlashObject.XML_TAG_SWFURL))
        {
            m_SWFURL = sVal;
        }
        else if (eleName.equals(FlashObject.XML_TAG_LOCALSWFURL))
        {
            m_LocalSWFURL = sVal;
        }
        else if (eleName.equals(FlashObject.XML_TAG_ISEMBEDDED))
        {
            m_IsEmbedded = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals(FlashObject.XML_TAG_PICTURETYPE))
        {
            // Reads the string form written by saveContents with m_PictureType.toString().
            m_PictureType = PictureType.from_string(sVal);
        }
        else if (eleName.equals(FlashObject.XML_TAG_LINKEDXTABNAME))
        {
            m_LinkedCrossTabObjectName = sVal;
        }
        else if (eleName.equals(FlashObject.XML_TAG_ISXCELSIUS))
        {
            m_IsXcelsius = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals(FlashObject.XML_TAG_XCELSIUSXDATABINDINGDESCRIPTION))
        {
            m_XcelsiusDatabindingDescription = sVal;
        }
    }

    /**
     * @exclude
     */
    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * @exclude
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState,
                             boolean[] bLoaded)
    {
        // Object-valued members (FlashVars, byte arrays, cross-tab, format infos) arrive here
        // rather than in readElement.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (newObj == null)
        {
            // When the factory yields nothing, this returns null without giving the superclass a
            // chance at the element.
            return newObj;
        }

        // Only this tag is matched case-insensitively. The other tags must match exactly.
        if (eleName.equalsIgnoreCase(FlashObject.XML_TAG_FLASHVARS))
        {
            this.m_FlashVars = (FlashVars)newObj;
        }
        else if (eleName.equals(FlashObject.XML_TAG_SWFDATA))
        {
            this.m_SWFData = (IByteArray)newObj;
        }
        else if (eleName.equals(FlashObject.XML_TAG_PICTUREDATA))
        {
            this.m_PictureData = (IByteArray)newObj;
        }
        else if (eleName.equals(FlashObject.XML_TAG_EMBEDDEDXTAB))
        {
            this.m_EmbeddedCrossTab = (ICrossTabObject)newObj;
        }
        else if (eleName.equals(FlashObject.XML_TAG_XCELSIUSXTABFORMATS))
        {
            m_XcelsiusCrossTabFormatInfos = (XCCrossTabFormatInfos)newObj;
        }
        else
        {
            // Unmatched elements go to the base class, which may have already created its own
            // object. The factory result from above is then discarded.
            return super.createMember(eleName, attrs, ctxt, objState, bLoaded);
        }

        return newObj;
    }

    public void setSectionName(String sectionName)
    {
        super.setSectionName(sectionName);
        // This only reaches a cross-tab that is already embedded. One set later does not receive
        // the current section name.
        if (this.m_EmbeddedCrossTab != null)
        {
            // we have an embedded crosstab, set section names in it too
            this.m_EmbeddedCrossTab.setSectionName(sectionName);
        }
    }

    /**
     * @exclude
     */
    public String getImageKey()
    {
        return ("flash.png");
    }

    private FlashVars m_FlashVars;
    private String m_SWFURL;
    private String m_LocalSWFURL;
    private IByteArray m_SWFData;
    private boolean m_IsEmbedded;
    private IByteArray m_PictureData;
    private PictureType m_PictureType;
    private String m_LinkedCrossTabObjectName;
    private ICrossTabObject m_EmbeddedCrossTab;
    private boolean m_IsXcelsius;
    private XCCrossTabFormatInfos m_XcelsiusCrossTabFormatInfos;
    private String m_XcelsiusDatabindingDescription;
        
    private static final String XML_TAG_FLASHOBJECT = "PriteRio.FlashObject";
    private static final String XML_TAG_FLASHVARS = "FlashVars";
    private static final String XML_TAG_SWFURL = "SWFURL";
    private static final String XML_TAG_LOCALSWFURL = "LOCALSWFURL";
    private static final String XML_TAG_SWFDATA = "SWFData";
    private static final String XML_TAG_ISEMBEDDED = "IsEmbedded";
    private static final String XML_TAG_PICTUREDATA = "PictureData";
    private static final String XML_TAG_PICTURETYPE = "PictureType";
    private static final String XML_TAG_LINKEDXTABNAME = "LinkedCrossTabObjectName";
    private static final String XML_TAG_EMBEDDEDXTAB = "EmbeddedCrossTab";
    private static final String XML_TAG_ISXCELSIUS = "IsXcelsius";
    private static final String XML_TAG_XCELSIUSXTABFORMATS = "XcelsiusCrossTabFormats";
    private static final String XML_TAG_XCELSIUSXDATABINDINGDESCRIPTION = "XcelsiusDataBindingDescription";
}
