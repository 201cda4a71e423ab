package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.definition.translation.internal.TranslatableLeafNodeWrapper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * This class defines the crosstab layout. The cross-tab report object,
 * when added to a report, fully describes how the cross-tab
 * report looks.
 *
 * This class can be cloned and copied.
 * It can also be saved and loaded to and from an XML
 * stream.
 *
 * A CrossTabObject is added to the report. Internally it references
 * a <b>CrossTabDefintion</b> (data specification), and a <b>CrossTabFormat</b>
 * (layout specification.)
 *
 * Note that the format references embedded report objects. These
 * embedded report objects are translatable.
 *
 * @see ICrossTabDefinition
 * @see ICrossTabFormat
 * @see ICrossTabGroupDefinition
 * @see ICrossTabGroupFormat
 * @see IReportObject
 */
public class CrossTabObject extends ReportObject implements ICrossTabObject, IXMLSerializable, IClone,
    ITranslatableParent
{

    /**
     * Creates cross-tab by copying the passed in cross-tab by value.
     * <p>This constructor will do a deep copy of the definition and the format of
     * the passed in cross-tab object.
     * @param src reference to the object to copy. Cannot be null.
     */
    public CrossTabObject(ICrossTabObject src)
    {
        // Set the kind before copying the incoming object.
        setKind(com.dranetor.sdk.occa.report.lib.ReportObjectKind.crosstab);

        // Now copy the incoming crosstab object
        src.copyTo(this, true);
    }

    /**
     * Creates an empty cross-tab object.
     * <p>By default, the cross-tab has the following settings:
     * <pre>
     * Width : 2940
     * Height : 860
     * </pre>
     */
    public CrossTabObject()
    {
        // Set the kind
        setKind(ReportObjectKind.crosstab);

        // These are the default size for a new empty crosstab, 2940 wide and 860 high, as listed
        // in the constructor's doc comment.
        setHeight(EMPTY_CROSSTAB_HEIGHT);
        setWidth(EMPTY_CROSSTAB_WIDTH);

    }


    /**
     * Creates a copy of the cross-tab object.
     * @return Object Cloned <b>ICrossTabObject</b>.
     * @param deepClone Specifies a deep or shallow clone.
     */
    public Object clone(boolean deepClone)
    {
        // A fresh object with the default size is the copy target, and copyTo then overwrites it.
        ICrossTabObject crossTabObject = new CrossTabObject();
        copyTo(crossTabObject, deepClone);
        return crossTabObject;
    }

    /**
     * Copies the class contents to the target object.
     * @param destObject Target object.
     * @param deepCopy Requests deep copy if true.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The base class state is copied first, before the destination type is checked.
        super.copyTo(destObject, deepCopy);

        // The check is against the interface, but the cast below is to the concrete class. A
        // destination that implements ICrossTabObject but is not a CrossTabObject would pass this
        // check and then fail the cast.
        if (!(destObject instanceof ICrossTabObject))
        {
            throw new com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException(
                    "CRSDK00002126");
        }
        CrossTabObject destCrossTabObject = (CrossTabObject)destObject;

        // On a deep copy, the definition is copied into the destination's own definition when
        // CloneUtil allows it, so the destination keeps its instance and listener. Otherwise a
        // clone is set. On a shallow copy, or when there is no definition, the reference is
        // shared, and that includes null.
        if ((m_crossTabDefinition != null) && (deepCopy))
        {
            if (CloneUtil.canCopyTo(m_crossTabDefinition, destCrossTabObject
                    .getCrossTabDefinition()))
                m_crossTabDefinition.copyTo(destCrossTabObject.getCrossTabDefinition(),
                        deepCopy);
            else
                destCrossTabObject.setCrossTabDefinition((ICrossTabDefinition)m_crossTabDefinition
                        .clone(deepCopy));
        }
        else
            destCrossTabObject.setCrossTabDefinition(m_crossTabDefinition);

        // The format follows the same rule as the definition. Because the definition was handled
        // first, its setter may already have resized the destination's format before the format is
        // copied.
        if ((m_crossTabFormat != null) && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_crossTabFormat, destCrossTabObject.getCrossTabFormat()))
                m_crossTabFormat.copyTo(destCrossTabObject.getCrossTabFormat(), deepCopy);
            else
                destCrossTabObject.setCrossTabFormat((ICrossTabFormat)m_crossTabFormat.clone(
                        deepCopy));
        }
        else
            destCrossTabObject.setCrossTabFormat(m_crossTabFormat);

    }

    /**
     * Called by XML serialization to create object.
     * This member is for internal use only.
     */
    public Object createMember(String eleName, Attributes attrs,
            XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = null;

        // Only the definition and format child elements are handled here. All other elements go to
        // the base class. A null result from the factory leaves the current field unchanged.
        if (eleName.equals(XML_TAG_CROSSTABDEFINITION))
        {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null)
            {
                m_crossTabDefinition = (ICrossTabDefinition)newObj;
                ((CrossTabDefinition)m_crossTabDefinition).addEventListener(this);
            }
        }
        else if (eleName.equals(XML_TAG_CROSSTABFORMAT))
        {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null)
                m_crossTabFormat = (ICrossTabFormat)newObj;
        }
        else
            return super.createMember(eleName, attrs, ctxt, objState, bLoaded);

        return newObj;
    }

    /**
     * Specifies end of element to the XML parser.
     * This member is for internal use only.
     */
    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * @param srcCrossTabObject reference to an object to compare with
     * @return boolean True if has the same contents as the passed in object.
     */
    public boolean hasContent(Object srcCrossTabObject)
    {
        if (srcCrossTabObject == null)
            return false;

        // Anything that is not an ICrossTabObject, including null, never matches. After that, the
        // base content, then the definition and then the format must all match.
        if (!ICrossTabObject.class.isInstance(srcCrossTabObject))
            return false;
        ICrossTabObject crossTabObject = (ICrossTabObject)srcCrossTabObject;

        if (!super.hasContent(crossTabObject))
            return false;

        if (!CloneUtil.hasContent(getCrossTabDefinition(), crossTabObject
                .getCrossTabDefinition()))
            return false;

        if (!CloneUtil.hasContent(getCrossTabFormat(), crossTabObject.getCrossTabFormat()))
            return false;

        return true;
    }

    /**
     * Called from XML serialization to populate object.
     * This member is for internal use only.
     */
    public void readElement(String eleName, String sVal, Attributes attrs,
            Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);
    }

    /**
     * Saves to an XML stream.
     * @param writer The output stream that can be used to write XML
     * @param ctxt Serialization context to be used.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws java.io.IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.CrossTabObject", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.CrossTabObject");
    }

    /**
     * Saves to an XML stream.
     * @param writer The output stream that can be used to write XML
     * @param sTag XML tag to be used.
     * @param ctxt Serialization context to be used.
     */
    public void save(XMLWriter writer, String sTag,
            XMLSerializationContext ctxt) throws java.io.IOException
    {
        // This writes the object under the caller's tag with a version attribute, while the other
        // save overload always uses the fixed CrossTabObject element name.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Saves derived class contents in XML stream.
     * @param writer The output stream that can be used to write XML
     * @param ctxt Serialization context to be used.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws java.io.IOException
    {
        super.saveContents(writer, ctxt);

        // The definition is written before the format, and both go under fixed tags that
        // createMember recognises when reading back. The fields are written directly, so a lazily
        // created default that was never requested is not forced into existence here.
        writer.writeObjectElement((IXMLSerializable)m_crossTabDefinition,
                XML_TAG_CROSSTABDEFINITION, ctxt);
        writer
                .writeObjectElement((IXMLSerializable)m_crossTabFormat, XML_TAG_CROSSTABFORMAT,
                        ctxt);

    }

    /**
     * Specifies beginning of element to the XML parser.
     * This member is for internal use only.     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
        super.startElement(eleName, objState, attrs);
    }

    /**
     * Retrieves cross-tab data definition.
     */
    public ICrossTabDefinition getCrossTabDefinition()
    {
        // The definition is created on first access and this object registers as its listener, so
        // later group or summary changes reach onDefinitionChanged. A caller never gets null back
        // from this getter.
        if (m_crossTabDefinition == null)
        {
            m_crossTabDefinition = new CrossTabDefinition();
            ((CrossTabDefinition)m_crossTabDefinition).addEventListener(this);
        }

        return m_crossTabDefinition;
    }

    /**
     * Sets Cross-tab data definition.
     * @param crossTabDefinition a reference to <b>ICrossTabDefinition</b> object.
     */
    public void setCrossTabDefinition(ICrossTabDefinition crossTabDefinition)
    {
        m_crossTabDefinition = crossTabDefinition;
        // A null definition is stored as is and nothing is registered. A non-null one gets this
        // object as listener and the format is resized at once to match it.
        if (m_crossTabDefinition != null)
        {
            ((CrossTabDefinition)m_crossTabDefinition).addEventListener(this);
            // The event source is the definition itself, so onDefinitionChanged resizes all three
            // format dimensions for this call.
            onDefinitionChanged(new java.util.EventObject(m_crossTabDefinition));
        }
    }

    /**
     * Retrieves the cross-tab layout specification.
     */
    public ICrossTabFormat getCrossTabFormat()
    {
        if (m_crossTabFormat == null)
        {
            // A lazily built format is sized from the current definition: row group count, column
            // group count and summary count. Calling getCrossTabDefinition here can itself create
            // the default definition first.
            m_crossTabFormat = new CrossTabFormat(getCrossTabDefinition().getRowGroups()
                    .size(), getCrossTabDefinition().getColumnGroups().size(),
                    getCrossTabDefinition().getSummaryFields().size());
        }
        return m_crossTabFormat;
    }

    /**
     * Sets the cross-tab layout specification.
     * @param crossTabFormat the layout specification
     */
    void setCrossTabFormat(ICrossTabFormat crossTabFormat)
    {
        m_crossTabFormat = crossTabFormat;
    }

    void onDefinitionChanged(EventObject event)
    {
        // A null event or an event without a source is ignored.
        if (event == null)
            return;

        Object src = event.getSource();
        if (src == null)
            return;

        // A change to a group collection, or a new definition, resizes all three format dimensions
        // together. A change to the summaries only resizes the summary part, to the size of the
        // summaries that changed.
        if (src instanceof Groups || src == m_crossTabDefinition)
            ((CrossTabFormat)getCrossTabFormat()).adjustFormatSizes(
                    getCrossTabDefinition().getRowGroups().size(), getCrossTabDefinition()
                            .getColumnGroups().size(), getCrossTabDefinition()
                            .getSummaryFields().size());
        else if (src instanceof CrossTabSummaries)
            ((CrossTabFormat)getCrossTabFormat())
                    .adjustSummarySize(((CrossTabSummaries)src).size());
    }

    /**
     * Retrieve an IReportObject by its name
     * @param name The name of the ReportObject to look for
     * @return The IReportObject, or null if not found
     * NOTE: this function must return formatting ReportObjects from deep within
     * the crosstab, but it will not return ReportObjects inside group subreports
     * or inside summary subreports.
     */
    public IReportObject findObjectByName(String name)
    {
        ICrossTabFormat crossTabFormat = getCrossTabFormat();
        ICrossTabDefinition crossTabDefinition = getCrossTabDefinition();

        int nSummaries = crossTabDefinition.getSummaryFields().size();
        int nRows = crossTabDefinition.getRowGroups().size();
        int nColumns = crossTabDefinition.getColumnGroups().size();

        // Row and column indices run up to and including the group count, so index nRows and
        // nColumns are visited as well. With 2 row groups and 1 column group, rows 0..2 and
        // columns 0..1 are searched. Summary indices stop before nSummaries.
        for (int rowN = 0; rowN <= nRows; rowN++)
        {
            IReportObject label = findCrossTabLabelByName(name, crossTabFormat
                    .getRowFormat(rowN));
            if (label != null)
            {
                return label;
            }
            // The column loop is nested inside the row loop, so column labels are searched again
            // for every row index before the summary cells of that row.
            for (int columnN = 0; columnN <= nColumns; columnN++)
            {
                label = findCrossTabLabelByName(name, crossTabFormat.getColumnFormat(columnN));
                if (label != null)
                {
                    return label;
                }
                for (int summaryN = 0; summaryN < nSummaries; summaryN++)
                {
                    // Each summary cell is addressed by its row, column and summary index, and its
                    // name is compared without regard to case.
                    IFieldObject fieldObject = crossTabFormat.getSummaryCell(rowN, columnN,
                            summaryN);
                    if (name.equalsIgnoreCase(fieldObject.getName()))
                    {
                        return fieldObject;
                    }
                }
            }
        }
        return null;
    }

    private IReportObject findCrossTabLabelByName(String name,
            ICrossTabGroupFormat groupFormat)
    {
        IReportObject groupLabel = groupFormat.getGroupLabel();
        if (groupLabel != null)
        {
            if (name.equalsIgnoreCase(groupLabel.getName()))
            {
                return groupLabel;
            }
        }
        ITextObject groupSubTotalLabel = groupFormat.getGroupSubTotalLabel();
        if (groupSubTotalLabel != null)
        {
            if (name.equalsIgnoreCase(groupSubTotalLabel.getName()))
            {
                return groupSubTotalLabel;
            }
        }
        for (int sumLabelN = 0; sumLabelN < groupFormat.getNumGroupSummaryLabels(); sumLabelN++)
        {
            ITextObject summaryLabel = groupFormat.getGroupSummaryLabel(sumLabelN);
            if (summaryLabel != null)
            {
                if (name.equalsIgnoreCase(summaryLabel.getName()))
                {
                    return summaryLabel;
                }
            }
        }
        return null;
    }

    /**
     * A marker that is used to identify strings within the crosstab's "group header" formulas
     */
    static final String ID_HEADER_FORMULA_BASE = "HeaderFormula";

    /**
     * Returns a list of the ids for all of the translatable strings in this translatable.
     * Note: This is overridden so that we can add in all the "Header Formula" values.
     * @return a list
     */
    public java.util.List<TranslatableStringId> getTranslatableStringIds()
    {
        // The base ids are extended with one header formula id per calculated member. Each id
        // holds that member's index as its only index.
        List<TranslatableStringId> result
            = super.getTranslatableStringIds();

        ICrossTabDefinition def
            = getCrossTabDefinition();

        if (def != null)
        {
            // This iterates over the calculated members, one id per member.
            for (int i = 0; i < def.getCalculatedMembers().size(); i++)
            {
                int[] indices = new int[1];
                indices[0] = i;
                result.add(new TranslatableStringId(ID_HEADER_FORMULA_BASE, indices));
            }
        }

        return result;
    }

    /**
     * Returns the translatable string for the given id in the crosstab.
     * Note: This is overridden so that it can handle the "group header" formulas specially.
     * @param id the given id.
     * @return the translatable string for the given id in the crosstab.
     */
    public String getTranslatableString(TranslatableStringId id)
    {
        // Header formula ids are resolved through the calculated member at indices[0]. A member
        // without a header formula reads as null and ignores writes. Any other id is passed to the
        // base class.
        if (id.baseId.equals(ID_HEADER_FORMULA_BASE))
        {
            IFormulaField formula = 
                getCrossTabDefinition().getCalculatedMembers().get(id.getIndices()[0]).getGroupHeaderFormula();
            if (formula != null)
                return formula.getText();

            return null;
        }

        return super.getTranslatableString(id);
    }

    /**
     * Sets the translatable string given the id.
     * Note: This is overridden so that it can handle the "group header" formulas specially.
     * @param id The given id.
     * @param newText The new string.
     */
    public void setTranslatableString(TranslatableStringId id, String newText)
    {
        if (id.baseId.equals(ID_HEADER_FORMULA_BASE))
        {
            // This looks up the same calculated member as the getter, using indices[0].
            IFormulaField formula =
                getCrossTabDefinition().getCalculatedMembers().get(id.getIndices()[0]).getGroupHeaderFormula();
            if (formula != null)
                formula.setText(newText);
            return;
        }

        super.setTranslatableString(id, newText);
    }

    /**
     * Returns a resource id describing this string.
     */
    public String getTranslatableStringLabelResourceID(TranslatableStringId id)
    {
        if (id.baseId.equals(ID_HEADER_FORMULA_BASE))
            return "Label_Header_Formula";

        return super.getTranslatableStringLabelResourceID(id);
    }

    /**
     * Returns a reference to the formula object named by the id.
     */
    public IFormula getFormula(TranslatableStringId id)
    {
        // This returns the group header formula of the calculated member at indices[0], for header
        // formula ids only.
        if (id.baseId.equals(ID_HEADER_FORMULA_BASE))
            return getCrossTabDefinition().getCalculatedMembers().get(id.getIndices()[0])
                    .getGroupHeaderFormula();


        return super.getFormula(id);
    }

    private static enum GroupFormatType
    {
        column, row
    }

    private class TranslatableSummaryCells
            implements
                ITranslatableParent,
                ITranslatableChild,
                ITranslatableResource
    {

        // uid for this object
        TranslatableStringId m_ID = null;

        // label
        String m_labelResourceId = "Label_ReportsObjects";

        // Image to use.
        final static String SummaryCellImageKey = "embedded_summary.png";

        // internal use only
        private TranslatableSummaryCells(String key, String labelId)
        {
            m_ID = new TranslatableStringId(key);
            m_labelResourceId = labelId;
        }

        // internal use only
        private void add(IReportObject o, int row, int column, int summaryIndex,
                List<ITranslatableChild> result)
        {
            // Objects that are not translatable are skipped silently.
            if (o == null || !(o instanceof ITranslatable))
                return;

            // The leaf id is prefixed with the container uid when there is one, and indexed by
            // row, column and summary index.
            String Uidkey = "SummaryCell";
            if (getUid() != null)
            {
                Uidkey = getUid().toString() + "." + Uidkey;
            }
            int[] key =
            {row, column, summaryIndex};
            result.add(new TranslatableLeafNodeWrapper((ITranslatable)o, getParent(),
                    new TranslatableStringId(Uidkey, key), "Label_CrossTabSummaryCell",
                    SummaryCellImageKey));
        }

        /**
         * Returns a list of the translatable children of this object.
         * <p><b>For internal use only</b></p>
         */
        public List<? extends ITranslatableChild> getTranslatableChildren()
        {
            CrossTabFormat format = (CrossTabFormat)getCrossTabFormat();
            CrossTabDefinition def = (CrossTabDefinition)getCrossTabDefinition();
            // The format and definition getters create default instances, so this null check does
            // not fire for this class.
            if (format == null || def == null)
                return null;
            List<ITranslatableChild> result = new ArrayList<ITranslatableChild>();
            // Rows and columns are counted from the format collections, while summaries are
            // counted from the definition.
            int numRows = format.getRowFormats().size();
            int numColumns = format.getColumnFormats().size();
            int numSummaries = def.getSummaryFields().size();
            for (int row = 0; row < numRows; row++)
            {
                for (int column = 0; column < numColumns; column++)
                {
                    for (int summaryIndex = 0; summaryIndex < numSummaries; summaryIndex++)
                    {
                        if (format != null)
                        {
                            IFieldObject o = format.getSummaryCell(row, column, summaryIndex);
                            if (o != null)
                                add(o, row, column, summaryIndex, result);
                        }
                    }
                }
            }

            return result;
        }

        // ITranslatableParent implementation.
        /**
         * Returns the user-friendly name of this object. <p><b>For internal use
         * only</b></p>
         */
        public String getDisplayName()
        {
            return null;
        }

        /**
         * Returns the resource id for this object. <p><b>For internal use
         * only</b></p>
         */
        public String getLabelResourceID()
        {
            return m_labelResourceId;
        }

        /**
         * Returns a reference to this object's parent. <p><b>For internal use
         * only</b></p>
         */
        public Object getParent()
        {
            return CrossTabObject.this;
        }

        /**
         * Returns the uid for the object.
         * <p><b>For internal use only</b></p>
         */
        public TranslatableStringId getUid()
        {
            return m_ID;
        }

        /**
         * Sets the uid.
         * <p><b>For internal use only</b></p>
         */
        public void setUid(TranslatableStringId uid)
        {
            m_ID = uid;
        }

        /**
         * Returns a key to the image.
         * This member is for internal use only.
         */
        public String getImageKey()
        {
            return "crosstabsummary_container.gif";
        }
    }

    private class TranslatableXTabGroupFormats
            implements
                ITranslatableParent,
                ITranslatableChild,
                ITranslatableResource
    {

        CrossTabGroupFormats m_formats = null;

        // uid for this object
        TranslatableStringId m_ID = null;

        // label
        String m_labelResourceId = "Label_CrossTabGroupFormats";

        // is this for rows or columns?
        GroupFormatType m_type = null;

        // internal use only
        private TranslatableXTabGroupFormats(CrossTabGroupFormats formats, String key,
                String labelId, GroupFormatType type)
        {
            m_formats = formats;
            m_ID = new TranslatableStringId(key);
            m_labelResourceId = labelId;
            m_type = type;
        }

        /**
         * Returns the uid for the group format with the given name. <p><b>For internal use
         * only</b></p>
         */
        private TranslatableStringId getFormatId(String name)
        {
            // Ids are keyed by the group format name, so two group formats with the same name get
            // the same id.
            String Uidkey = "CrossTabGroupFormat" + "[" + name + "]";
            if (getUid() != null)
                Uidkey = getUid().toString() + "." + Uidkey;
            return new TranslatableStringId(Uidkey);
        }

        /**
         * Returns the type of the group formats: row or column. <p><b>For internal use
         * only</b></p>
         */
        public GroupFormatType getType()
        {
            return m_type;
        }

        // ITranslatableParent implementation

        /**
         * Returns a list of the translatable children of this object. <p><b>For internal use
         * only</b></p>
         */
        public List<? extends ITranslatableChild> getTranslatableChildren()
        {
            List<ITranslatableChild> result = new ArrayList<ITranslatableChild>();
            for (ICrossTabGroupFormat format : m_formats)
            {
                if (format instanceof CrossTabGroupFormat)
                {
                    String name = format.getAliasForFormulas();
                    // When there is no alias, the group label name is used instead. This assumes
                    // the group label is present.
                    if (name == null || name.length() == 0)
                        name = format.getGroupLabel().getName();
                    result.add(new TranslatableXTabGroupFormat((CrossTabGroupFormat)format,
                            getFormatId(name), m_type));
                }
            }

            return result;
        }

        // ITranslatableParent implementation.
        /**
         * Returns the user-friendly name of this object. <p><b>For internal use
         * only</b></p>
         */
        public String getDisplayName()
        {
            return null;
        }

        /**
         * Returns the resource id for this object. <p><b>For internal use
         * only</b></p>
         */
        public String getLabelResourceID()
        {
            return m_labelResourceId;
        }

        /**
         * Returns a reference to this object's parent. <p><b>For internal use
         * only</b></p>
         */
        public Object getParent()
        {
            return CrossTabObject.this;
        }

        /**
         * Returns the uid for this object. <p><b>For internal use
         * only</b></p>
         */
        public TranslatableStringId getUid()
        {
            return m_ID;
        }

        /**
         * Sets the uid for this object. <p><b>For internal use
         * only</b></p>
         */
        public void setUid(TranslatableStringId uid)
        {
            m_ID = uid;
        }

        /**
         * Returns a key to the image.
         * This member is for internal use only.
         */
        public String getImageKey()
        {
            if (getType() == GroupFormatType.column)
                return "crosstabcolumns.gif";

            if (getType() == GroupFormatType.row)
                return "crosstabrows.gif";

            return null;
        }
    }

    private class TranslatableXTabGroupFormat
            implements
                ITranslatableParent,
                ITranslatableChild,
                ITranslatableResource
    {

        GroupFormatType m_type = null;

        // uid for this object
        TranslatableStringId m_ID = null;

        // group format for this object
        CrossTabGroupFormat m_format = null;

        // internal use only
        private TranslatableXTabGroupFormat(CrossTabGroupFormat format,
                TranslatableStringId key, GroupFormatType type)
        {
            m_format = format;
            m_ID = key;
            m_type = type;
        }

        /**
         * Returns the type of this object (row or column). <p><b>For internal use
         * only</b></p>
         */
        public GroupFormatType getType()
        {
            return m_type;
        }

        // ITranslatableResource implementation.
        /**
         * Returns the user-friendly name of this object.
         *
         * @return the name of this object.
         */
        public String getDisplayName()
        {
            String displayName = m_format.getAliasForFormulas();
            // A format with no alias is shown as the grand total.
            if (displayName == null || displayName.length() == 0)
                displayName = "Grand Total";
            return displayName;
        }

        /**
         * Returns the resource id for this object. <p><b>For internal use
         * only</b></p>
         */
        public String getLabelResourceID()
        {
            return "Label_CrossTabGroupFormat";
        }

        /**
         * Returns a reference to this object's parent. <p><b>For internal use
         * only</b></p>
         */
        public Object getParent()
        {
            return CrossTabObject.this;
        }

        /**
         * Returns the uid for this object. <p><b>For internal use
         * only</b></p>
         */
        public TranslatableStringId getUid()
        {
            return m_ID;
        }

        /**
         * Sets the uid for this object. <p><b>For internal use
         * only</b></p>
         */
        public void setUid(TranslatableStringId uid)
        {
            m_ID = uid;
        }

        /**
         * Returns a list of the translatable children of this object. <p><b>For internal use
         * only</b></p>
         */
        public List<? extends ITranslatableChild> getTranslatableChildren()
        {
            List<ITranslatableChild> result = new ArrayList<ITranslatableChild>();

            String baseUid = null;
            // Without a uid, baseUid stays null and the string concatenation gives child ids that
            // begin with "null".
            if (getUid() != null)
                baseUid = getUid().toString() + ".";

            if (m_format.getGroupLabel() != null)
                result.add(new TranslatableLeafNodeWrapper((ITranslatable)m_format.getGroupLabel(),
                        getParent(), baseUid + "GroupLabel", "Label_CrossTabGroupLabel"));
            if (m_format.getGroupSubTotalLabel() != null)
                result.add(new TranslatableLeafNodeWrapper((ITranslatable)m_format.getGroupSubTotalLabel(),
                        getParent(), baseUid + "GroupSubTotalLabel",
                        "Label_CrossTabGroupSubTotalLabel"));
            for (int i = 0; i < m_format.getNumGroupSummaryLabels(); i++)
            {
                ITextObject o = m_format.getGroupSummaryLabel(i);
                if (o != null && o instanceof ITranslatable)
                {
                    result.add(new TranslatableLeafNodeWrapper((ITranslatable)o,
                            getParent(), baseUid + "GroupSummaryLabel" + Integer.toString(i),
                            "Label_CrossTabGroupSummaryLabel"));
                }
            }
            return result;
        }

        /**
         * Returns a key to the image.
         * This member is for internal use only.
         */
        public String getImageKey()
        {
            if (getType() == GroupFormatType.column)
                return "crosstab_column.png";
            else if (getType() == GroupFormatType.row)
                return "crosstab_row.png";
            return null;
        }
    }

    /**
     * Returns a list of the translatable children of this object.
     * <p><b>For internal use only</b></p>
     */
    public List<? extends ITranslatableChild> getTranslatableChildren()
    {
        List<ITranslatableChild> result;
        result = new ArrayList<ITranslatableChild>();

        ICrossTabFormat format = getCrossTabFormat();
        if (format != null && format instanceof CrossTabFormat)
        {
            CrossTabFormat xTabFormat = (CrossTabFormat)format;

            // The children are keyed by the crosstab name, so the row, column and summary
            // containers of different crosstabs get separate ids.
            String baseKey = "CrossTab[" + getName() + "].";
            result.add(new TranslatableXTabGroupFormats(xTabFormat.getRowFormats(), baseKey
                    + "RowGroupFormats", "Label_CrossTabRowGroupFormats", GroupFormatType.row));
            result.add(new TranslatableXTabGroupFormats(xTabFormat.getColumnFormats(),
                    baseKey + "ColumnGroupFormats", "Label_CrossTabColumnGroupFormats",
                    GroupFormatType.column));
            result.add(new TranslatableSummaryCells(baseKey + "SummaryCells",
                    "Label_CrossTabSummaryCells"));

        }
        return result;
    }

    private static final int EMPTY_CROSSTAB_WIDTH = 2940;
    private static final int EMPTY_CROSSTAB_HEIGHT = 860;

    private ICrossTabDefinition m_crossTabDefinition = null;
    private static final String XML_TAG_CROSSTABDEFINITION = "CrossTabDefinition";

    private ICrossTabFormat m_crossTabFormat = null;
    private static final String XML_TAG_CROSSTABFORMAT = "CrossTabFormat";

    /**
     * If this crosstab is being added or removed from a section, then make sure all the contained
     * ReportObjects get informed too.
     * @param sectionName the new section name
     */
    public void setSectionName(String sectionName)
    {
        super.setSectionName(sectionName);
        // The section name is pushed down to the embedded report objects only if a format already
        // exists. No format is created here.
        if (m_crossTabFormat != null)
        {
            assert m_crossTabFormat instanceof CrossTabFormat;
            ((CrossTabFormat)m_crossTabFormat).syncEmbeddedReportObjectSectionName(sectionName);
        }
    }

    /**
     * Returns a key to the image.
     * This member is for internal use only.
     */
    public String getImageKey()
    {
        return "crosstab.gif";
    }
}
