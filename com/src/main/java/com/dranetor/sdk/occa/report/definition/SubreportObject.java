/*
 * Describes a subreport placed in a report: its name, captions, on-demand, import and location
 * settings, the links collection, font color and condition formulas. copyTo copies the properties
 * field by field and hasContent compares them one by one. On read, readElement takes child text
 * elements and createMember takes child objects, and saveContents writes everything back in a
 * fixed order after the base class's content. The three nested objects are created lazily by their
 * getters, so calling a getter fills a null field as a side effect. The two captions are also
 * exposed as translatable strings and fall back to the subreport name when empty.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class SubreportObject extends ReportObject
    implements ISubreportObject, IClone
{
    public SubreportObject()
    {
        // The kind is set here, so every instance, including those built by clone and the copy
        // constructor, reports itself as a subreport.
        setKind(ReportObjectKind.subreport);
    }

    public SubreportObject(ISubreportObject src)
    {
        this();
        // When src is a SubreportObject, its non-null nested objects are copied or cloned into
        // this one rather than shared.
        src.copyTo(this, true);
    }

    public Object clone(boolean deepClone)
    {
        // The fresh instance has null nested fields, so copyTo's getter calls on it create the
        // empty objects that the canCopyTo checks then test.
        ISubreportObject subreportObject = new SubreportObject();
        this.copyTo(subreportObject, deepClone);
        return subreportObject;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The base class copies its part first; only afterwards must the destination be a
        // SubreportObject, otherwise ReportSDKClassCastException is thrown.
        super.copyTo(destObject, deepCopy);
        if (!(destObject instanceof SubreportObject))
        {
            throw new ReportSDKClassCastException("CRSDK00002307");
        }

        SubreportObject destSubreportObject = (SubreportObject) destObject;

        destSubreportObject.setEnableOnDemand(m_EnableOnDemand);
        destSubreportObject.setSubreportName(m_SubreportName);
        destSubreportObject.setOnDemandCaption(m_OnDemandCaption);
        destSubreportObject.setPreviewTabCaption(m_PreviewTabCaption);
        destSubreportObject.setIsImported(m_bIsImported);
        destSubreportObject.setEnableReimport(m_bEnableReimport);
        destSubreportObject.setSubreportLocation(m_SubreportLocation);

        // On a deep copy, getSubreportLinks on the destination creates an empty collection if it
        // had none, and CloneUtil.canCopyTo decides whether to fill that object in place or
        // replace it with a clone; on a shallow copy, or when this object has no links, the
        // destination shares the same reference, null included.
        if (m_SubreportLinks != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_SubreportLinks,
                                    destSubreportObject.getSubreportLinks()))
            {
                m_SubreportLinks.copyTo(destSubreportObject.getSubreportLinks(),
                                        deepCopy);
            }
            else
            {
                destSubreportObject
                    .setSubreportLinks((SubreportLinks) m_SubreportLinks
                                       .clone(deepCopy));
            }
        }
        else
        {
            destSubreportObject.setSubreportLinks(m_SubreportLinks);
        }

        destSubreportObject.setSuppressBlankSubreport(m_SuppressBlankSubreport);
        // The font color follows the same in-place-or-clone rule as the links; inside this branch
        // deepCopy is true, so clone(true) matches the other branches.
        if (m_FontColor != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_FontColor,
                                    destSubreportObject.getFontColor()))
            {
                m_FontColor.copyTo(destSubreportObject.getFontColor(),
                                   deepCopy);
            }
            else
            {
                destSubreportObject
                    .setFontColor((IFontColor) m_FontColor.clone(true));
            }
        }
        else
        {
            destSubreportObject.setFontColor(m_FontColor);
        }

        // The condition formulas use the same rule, and the destination's getter likewise creates
        // an empty collection to copy into.
        if (m_SubreportConditionFormulas != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_SubreportConditionFormulas,
                                    destSubreportObject
                                    .getSubreportObjectConditionFormulas()))
            {
                m_SubreportConditionFormulas.copyTo(destSubreportObject
                     .getSubreportObjectConditionFormulas(), deepCopy);
            }
            else
            {
                destSubreportObject
                    .setSubreportObjectConditionFormulas((SubreportObjectConditionFormulas) m_SubreportConditionFormulas
                                                         .clone(deepCopy));
            }
        }
        else
        {
            destSubreportObject
                .setSubreportObjectConditionFormulas(m_SubreportConditionFormulas);
        }
        destSubreportObject.setReimportLocation(m_ReimportLocation);
    }

    public Object createMember(String eleName, Attributes attrs,
        XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = null;

        // Each of the three nested-object tags is built by the class factory and stored only when
        // creation returns non-null; any other tag is left to the base class.
        if (eleName.equals(tagLinks))
        {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null)
            {
                m_SubreportLinks = (SubreportLinks) newObj;
            }
        }
        else if (eleName.equals(tagFontColor))
        {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null)
            {
                m_FontColor = (FontColor) newObj;
            }
        }
        else if (eleName.equals(tagConditionFormulas))
        {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null)
            {
                m_SubreportConditionFormulas = (SubreportObjectConditionFormulas) newObj;
            }
        }
        else
        {
            newObj = super.createMember(eleName, attrs, ctxt, objState,
                                        bLoaded);
        }

        return newObj;
    }

    public void endElement(String eleName, Map objState)
    {
    }

    /** @deprecated */
    public boolean getEnableOnDemand()
    {
        return m_EnableOnDemand;
    }

    public SubreportLinks getSubreportLinks()
    {
        // Never returns null, but on first call it stores a new empty collection, so copyTo,
        // hasContent and other callers can change this object just by reading.
        if (m_SubreportLinks == null)
        {
            m_SubreportLinks = new SubreportLinks();
        }

        return m_SubreportLinks;
    }

    public String getSubreportName()
    {
        return m_SubreportName;
    }

    public boolean hasContent(Object srcSubreportObject)
    {
        // Returns false at the first differing property; a null or non-SubreportObject argument
        // never matches.
        if (srcSubreportObject == null)
        {
            return false;
        }
        if (!(srcSubreportObject instanceof SubreportObject))
        {
            return false;
        }
        SubreportObject subreportObject = (SubreportObject) srcSubreportObject;

        if (!super.hasContent(subreportObject))
        {
            return false;
        }

        if (m_EnableOnDemand != subreportObject.getEnableOnDemand())
        {
            return false;
        }

        if (!CloneUtil.equalStrings(m_SubreportName, subreportObject
                                    .getSubreportName()))
        {
            return false;
        }

        // The captions and the subreport location go through CloneUtil's ignore-case comparison,
        // while the name and the reimport location use the plain one.
        if (!CloneUtil.equalStringsIgnoreCase(m_OnDemandCaption, subreportObject
                                    .getOnDemandCaption()))
        {
            return false;
        }

        if (!CloneUtil.equalStringsIgnoreCase(m_PreviewTabCaption, subreportObject
                                    .getPreviewTabCaption()))
        {
            return false;
        }


        // getSubreportLinks and getFontColor are called on both objects, so a null field on either
        // side is replaced by a new empty object before comparing, and this method can change both
        // objects.
        if (!CloneUtil.hasContent(this.getSubreportLinks(), subreportObject
                                  .getSubreportLinks()))
        {
            return false;
        }

        if (m_SuppressBlankSubreport != subreportObject
            .getSuppressBlankSubreport())
        {
            return false;
        }
        if (!CloneUtil.hasContent(this.getFontColor(), subreportObject
                                  .getFontColor()))
        {
            return false;
        }

        // The condition formulas are read through the raw field on both sides rather than the lazy
        // getter, so a null collection stays null and is passed to CloneUtil as null.
        SubreportObjectConditionFormulas thesesubreportConditionFormulas = 
            subreportObject.internalGetSubreportConditionFormulas();
 

        if (!CloneUtil.hasContent(m_SubreportConditionFormulas
                                  , thesesubreportConditionFormulas))
        {
            return false;
        }
        if (!CloneUtil.equalStrings(m_ReimportLocation, subreportObject.getReimportLocation()))
        {
            return false;
        }
        if (m_bIsImported != subreportObject.getIsImported())
        {
            return false;
        }
        if (m_bEnableReimport != subreportObject.getEnableReimport())
        {
            return false;
        }
        if (!CloneUtil.equalStringsIgnoreCase(m_SubreportLocation, subreportObject.getSubreportLocation()))
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns the field without lazy creation, unlike getSubreportObjectConditionFormulas.
     */
    private SubreportObjectConditionFormulas internalGetSubreportConditionFormulas()
    {
        return m_SubreportConditionFormulas;
    }

    public void readElement(String eleName, String sVal, Attributes attrs,
        Map objState)
    {
        // Every element reaches the base class before this class matches its own tags, and an
        // element that matches none of them changes nothing here.
        super.readElement(eleName, sVal, attrs, objState);
        if (eleName.equals(tagSubReportName))
        {
            m_SubreportName = sVal;
        }
        else if (eleName.equals(tagOnDemandCaption))
        {
            m_OnDemandCaption = sVal;
        }
        else if (eleName.equals(tagPreviewTabCaption))
        {
            m_PreviewTabCaption = sVal;
        }
        else if (eleName.equals(tagOnDemand))
        {
            // Boolean tags are parsed with XMLConverter.getBooleanValue; text tags are stored as
            // given.
            m_EnableOnDemand = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals(tagSuppressBlank))
        {
            m_SuppressBlankSubreport = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals(tagReimportLocation))
        {
            m_ReimportLocation = sVal;
        }
        else if (eleName.equals(tagIsImported))
        {
            m_bIsImported = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals(tagReimport))
        {
            m_bEnableReimport = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals(tagSubreportLocation))
        {
            m_SubreportLocation = sVal;
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass()
             .getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // Unlike SubreportLinks, the root element name here is derived from the runtime class, so
        // a subclass saves under its own name.
        writer.writeStartElement(sTypeName, attrs);

        saveContents(writer, ctxt);

        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String sTag,
        XMLSerializationContext ctxt)
        throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        saveContents(writer, ctxt);

        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        super.saveContents(writer,
                           ctxt);

        // The base class's content is written first; readElement and createMember match by tag
        // name, so reading does not depend on this order.
        writer.writeTextElement(tagSubReportName, m_SubreportName, null);
        writer.writeTextElement(tagOnDemandCaption, m_OnDemandCaption, null);
        writer.writeTextElement(tagPreviewTabCaption, m_PreviewTabCaption, null);
        writer.writeBooleanElement(tagOnDemand, m_EnableOnDemand, null);
        // The raw fields are passed for the links and font color, so saving never creates empty
        // nested objects.
        writer.writeObjectElement(m_SubreportLinks, tagLinks, ctxt);

        writer.writeBooleanElement(tagSuppressBlank, m_SuppressBlankSubreport, null);
        writer.writeObjectElement((IXMLSerializable)m_FontColor, tagFontColor, ctxt);
        
        // Empty condition formula collections are not written
        IXMLSerializable subreportConditionFormulas = null;
        if (m_SubreportConditionFormulas != null)
        {
            if (m_SubreportConditionFormulas
                .count() > 0)
            {
                subreportConditionFormulas = m_SubreportConditionFormulas;
            }

        }
        // subreportConditionFormulas is null both when the collection is missing and when it is
        // empty, so those two cases save the same way.
        writer.writeObjectElement(subreportConditionFormulas,
                                  tagConditionFormulas, ctxt);        
        writer.writeTextElement(tagReimportLocation, m_ReimportLocation, null);
        writer.writeBooleanElement(tagIsImported, m_bIsImported, null);
        writer.writeBooleanElement(tagReimport, m_bEnableReimport, null);
        writer.writeTextElement(tagSubreportLocation, m_SubreportLocation, null);
    }

    /** @deprecated */
    public void setEnableOnDemand(boolean enableOnDemand)
    {
        m_EnableOnDemand = enableOnDemand;
    }

    public void setSubreportLinks(SubreportLinks subreportLinks)
    {
        m_SubreportLinks = subreportLinks;
    }

    public void setSubreportName(String subreportName)
    {
        m_SubreportName = subreportName;
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public boolean getSuppressBlankSubreport()
    {
        return m_SuppressBlankSubreport;
    }

    public void setSuppressBlankSubreport(boolean suppressBlankSubreport)
    {
        m_SuppressBlankSubreport = suppressBlankSubreport;
    }

    public IFontColor getFontColor()
    {
        if (m_FontColor == null)
        {
            m_FontColor = new FontColor();
        }
        return m_FontColor;
    }

    public void setFontColor(IFontColor fontColor)
    {
        m_FontColor = fontColor;
    }

    public SubreportObjectConditionFormulas getSubreportObjectConditionFormulas()
    {
        if (m_SubreportConditionFormulas == null)
        {
            m_SubreportConditionFormulas = new SubreportObjectConditionFormulas();
        }
        return m_SubreportConditionFormulas;
    }

    public void setSubreportObjectConditionFormulas(SubreportObjectConditionFormulas conditionFormulas)
    {
        m_SubreportConditionFormulas = conditionFormulas;
    }

    public String getOnDemandCaption()
    {
        return m_OnDemandCaption;
    }

    public String getPreviewTabCaption()
    {
        return m_PreviewTabCaption;
    }

    public void setOnDemandCaption(String caption)
    {
        m_OnDemandCaption = caption;
    }

    public void setPreviewTabCaption(String caption)
    {
        m_PreviewTabCaption = caption;
    }

    public String getReimportLocation()
    {
        return m_ReimportLocation;
    }
    
    public void setReimportLocation(String reimportLocation)
    {
        m_ReimportLocation = reimportLocation;
    }
    
    public boolean getIsImported()
    {
        return m_bIsImported;
    }
    
    public boolean getEnableReimport()
    {
        return m_bEnableReimport;
    }
    
    public String getSubreportLocation()
    {
        return m_SubreportLocation;
    }
    
    public void setIsImported(boolean isImported)
    {
        m_bIsImported = isImported;
    }
    
    public void setEnableReimport(boolean enableReimport)
    {
        m_bEnableReimport = enableReimport;
    }
    
    public void setSubreportLocation(String subreportLocation)
    {
        m_SubreportLocation = subreportLocation;
    }
    
    /**
     * Ids of the two caption strings this class offers for translation, next to the base class's
     * ids.
     */
    private static final TranslatableStringId ID_SUBREPORT_ONDEMAND_CAPTION =
        new TranslatableStringId("OnDemandCaption");
    private static final TranslatableStringId ID_SUBREPORT_PREVIEW_TAB_CAPTION =
        new TranslatableStringId("PreviewTabCaption");
    
    /**
     * The two caption ids and the two caption formula ids are appended to the list returned by the
     * base class.
     */
    public List<TranslatableStringId> getTranslatableStringIds()
    {
        List<TranslatableStringId> result = super.getTranslatableStringIds();
        result.add(ID_SUBREPORT_ONDEMAND_CAPTION);
        result.add(ID_SUBREPORT_PREVIEW_TAB_CAPTION);
        result.add(TranslatableStringId.BW_SubreportCaptionFormula);
        result.add(TranslatableStringId.BW_SubreportTabCaptionFormula);
        return result;
    }

    /**
     * Captions fall back to the subreport name when null or empty: with an on-demand caption of ""
     * and a name of "Orders", the on-demand id gives "Orders". A formula id gives the formula's
     * text, and any id left unresolved goes to the base class.
     */
    public String getTranslatableString(TranslatableStringId id)
    {
        if (ID_SUBREPORT_ONDEMAND_CAPTION.equals(id))
        {
            String s = getOnDemandCaption();
            return (s != null && s.length() > 0) ? s : getSubreportName();
        }
        else if (ID_SUBREPORT_PREVIEW_TAB_CAPTION.equals(id))
        {
            String s = getPreviewTabCaption();
            return (s != null && s.length() > 0) ? s : getSubreportName();
        }
        else
        {
            // getFormula goes through the lazy getter, so asking for a formula id can leave an
            // empty condition formula collection on this object.
            IFormula formula = getFormula(id);
            if (formula != null)
            {
                return formula.getText();
            }
        }
        return super.getTranslatableString(id);
        
    }

    /**
     * After a caption is set, control still reaches the base call at the end; a formula id whose
     * formula is absent also falls through to the base class and does not create a formula.
     */
    public void setTranslatableString(TranslatableStringId id, String newText)
    {
        if (ID_SUBREPORT_ONDEMAND_CAPTION.equals(id))
        {
            setOnDemandCaption(newText);
        }
        else if (ID_SUBREPORT_PREVIEW_TAB_CAPTION.equals(id))
        {
            setPreviewTabCaption(newText);
        }
        else
        {
            IFormula formula = getFormula(id);
            if (formula != null)
            {
                formula.setText(newText);
                return;
            }
        }
        super.setTranslatableString(id, newText);
    }

    public String getTranslatableStringLabelResourceID(TranslatableStringId id)
    {
        if (ID_SUBREPORT_ONDEMAND_CAPTION.equals(id))
        {
            return LABEL_SUBREPORT_ONDEMAND_CAPTION;
        }
        if (ID_SUBREPORT_PREVIEW_TAB_CAPTION.equals(id))
        {
            return LABEL_SUBREPORT_PREVIEW_TAB_CAPTION;
        }
        else if (TranslatableStringId.BW_SubreportCaptionFormula.equals(id))
        {
            return LABEL_SUBREPORT_CAPTION_FORMULA;
        }
        else if (TranslatableStringId.BW_SubreportTabCaptionFormula.equals(id))
        {
            return LABEL_SUBREPORT_TAB_CAPTION_FORMULA;
        }
        return super.getTranslatableStringLabelResourceID(id);
    }

    /**
     * Maps the two caption formula ids to the matching condition formula types and returns
     * whatever the collection holds for that type; the collection is created if missing, and other
     * ids go to the base class.
     */
    public IFormula getFormula(TranslatableStringId id)
    {
        if (TranslatableStringId.BW_SubreportCaptionFormula.equals(id))
        {
            SubreportObjectConditionFormulas subreportFormulas =
                getSubreportObjectConditionFormulas();
            if (subreportFormulas != null)
            {
                return subreportFormulas.getFormula(SubreportObjectConditionFormulaType.onDemandCaption);
            }
        }
        else if (TranslatableStringId.BW_SubreportTabCaptionFormula.equals(id))
        {
            SubreportObjectConditionFormulas subreportFormulas =
                getSubreportObjectConditionFormulas();
            if (subreportFormulas != null)
            {
                return subreportFormulas.getFormula(SubreportObjectConditionFormulaType.previewTabCaption);
            }
        }
        return super.getFormula(id);
    }

    public String getImageKey()
    {
        return IMAGE_KEY_NAME;
    }
    
    private static final String IMAGE_KEY_NAME = "subreport.gif";

    private static final String LABEL_SUBREPORT_ONDEMAND_CAPTION = "Label_Subreport_OnDemand_Caption";
    private static final String LABEL_SUBREPORT_PREVIEW_TAB_CAPTION = "Label_Subreport_Preview_Tab_Caption";
    private static final String LABEL_SUBREPORT_CAPTION_FORMULA = "Label_Subreport_Caption_Formula";
    private static final String LABEL_SUBREPORT_TAB_CAPTION_FORMULA = "Label_Subreport_Tab_Caption_Formula";

    private String m_SubreportName = null;
    /**
     * Captions start empty rather than null, so getTranslatableString returns the subreport name
     * until a caption is set.
     */
    private String m_OnDemandCaption = "";
    private String m_PreviewTabCaption = "";
    private boolean m_EnableOnDemand = false;
    private SubreportLinks m_SubreportLinks = null;
    private boolean m_SuppressBlankSubreport = false;
    private IFontColor m_FontColor = null;
    private SubreportObjectConditionFormulas m_SubreportConditionFormulas = null;
    private String m_ReimportLocation;
    /**
     * New objects count as imported by default; readElement overwrites this only when an
     * IsImported element is present.
     */
    private boolean m_bIsImported = true;
    private boolean m_bEnableReimport = false;
    private String m_SubreportLocation = null;

    /**
     * Tag names shared by readElement, createMember and saveContents, so a tag written under one
     * name is read back only under that same name.
     */
    private static final String tagSubReportName = "SubreportName";
    private static final String tagOnDemandCaption = "OnDemandCaption";
    private static final String tagPreviewTabCaption = "PreviewTabCaption";
    private static final String tagOnDemand = "OnDemand";
    private static final String tagLinks = "Links";
    private static final String tagSuppressBlank = "SuppressBlankSubreport";
    private static final String tagFontColor = "FontColor";
    private static final String tagConditionFormulas = "SubreportConditionFormulas";
    private static final String tagReimportLocation = "ReimportLocation";
    private static final String tagIsImported = "IsImported";
    private static final String tagReimport = "Reimport";
    private static final String tagSubreportLocation = "SubreportLocation";
    
}
