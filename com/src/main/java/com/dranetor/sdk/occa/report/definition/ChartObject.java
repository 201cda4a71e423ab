/*
 * Represents a chart placed in a report. It holds the chart's definition, style, graphic instance,
 * highlights and label aliases, and keeps a deep snapshot of the style so later edits can be
 * detected. It copies, compares and XML-serializes these members, and it rebuilds them from XML
 * element by element through createMember. The chart title texts are read and written as
 * properties of regions in the graphic instance, found through a static id-to-region map that the
 * constructor fills. The chart's report area and group index are packed into the inherited section
 * code.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.definition.visualization.CVOMUtils;
import com.dranetor.sdk.occa.report.definition.visualization.GraphicInstance;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

import org.xml.sax.Attributes;

public class ChartObject extends ReportObject implements IChartObject, IClone {

	private ChartDefinition m_ChartDefinition = null;

	private IChartStyle m_ChartStyle = null;

	private GraphicInstance m_GraphicInstance = null;

	private ChartHighlights m_Highlights = null;

	private ChartLabelItems m_LabelAlias = null;

	/**
	 * Deep copy of the style taken by updateSyncedChartStyle. It is neither written by
	 * saveContents nor rebuilt in createMember, so it does not survive an XML round trip.
	 */
	private IChartStyle m_SyncedChartStyle = null;

	private static final String XML_TAG_HIGHLIGHTS = "Highlights";

	private static final String XML_TAG_LABELALIAS = "LabelAlias";

	/**
	 * The static titleMap is filled here, so title lookups find nothing until at least one
	 * ChartObject has been built. Later constructions put the same six keys again, which replaces
	 * the entries rather than adding new ones. The default size is twice as wide as it is tall.
	 */
	public ChartObject() {

		titleMap.put(TranslatableStringId.BW_ChartTitle, REGION_TITLE);
		titleMap.put(TranslatableStringId.BW_ChartSubtitle, REGION_SUBTITLE);
		titleMap.put(ID_XAXIS_TITLE, REGION_XAXIS_TITLE);
		titleMap.put(ID_YAXIS_TITLE, REGION_YAXIS_TITLE);
		titleMap.put(ID_YAXIS2_TITLE, REGION_YAXIS2_TITLE);
		titleMap.put(TranslatableStringId.BW_ChartFootnote, REGION_FOOTNOTE);
		this.setKind(ReportObjectKind.chart);
		this.setWidth(5760);
		this.setHeight(2880);
	}

	/**
	 * this() sets the kind, the size and the title map first, then the source overwrites the new
	 * object's state through a deep copy.
	 */
	public ChartObject(IChartObject src) {
		this();
		src.copyTo(this, true);
	}

	@Override
	public Object clone(boolean deep) {
		// The fresh target has no members yet. getChartDefinition on the target creates an empty
		// definition, which copyTo can then fill in place.
		IChartObject chartobject = new ChartObject();
		copyTo(chartobject, deep);
		return chartobject;
	}

	@Override
	public void copyTo(Object destination, boolean deep) {
		super.copyTo(destination, deep);
		// super.copyTo has already run, so a destination of another type gets its base state
		// copied before the exception is thrown.
		if (!(destination instanceof ChartObject)) {
			throw new ReportSDKClassCastException("CRSDK00002077");
		}
		ChartObject chartobjectdest = (ChartObject) destination;
		// On a deep copy of a non-null member, the member is copied into the destination's
		// existing object when CloneUtil.canCopyTo allows it, and replaced by a deep clone
		// otherwise. Otherwise the destination shares the same reference, or gets null.
		if (m_ChartDefinition != null && deep) {
			if (CloneUtil.canCopyTo(m_ChartDefinition, chartobjectdest.getChartDefinition()))
				m_ChartDefinition.copyTo(chartobjectdest.getChartDefinition(), deep);
			else
				chartobjectdest.setChartDefinition((IChartDefinition) m_ChartDefinition.clone(deep));
		} else {
			chartobjectdest.setChartDefinition(m_ChartDefinition);
		}
		if (m_ChartStyle != null && deep) {
			if (CloneUtil.canCopyTo(m_ChartStyle, chartobjectdest.m_ChartStyle))
				m_ChartStyle.copyTo(chartobjectdest.m_ChartStyle, deep);
			else
				chartobjectdest.setChartStyle((IChartStyle) m_ChartStyle.clone(deep));
		} else {
			chartobjectdest.setChartStyle(m_ChartStyle);
		}
		// There is no setter for the snapshot, so the field is assigned directly.
		if (m_SyncedChartStyle != null && deep) {
			if (CloneUtil.canCopyTo(m_SyncedChartStyle, chartobjectdest.m_SyncedChartStyle))
				m_SyncedChartStyle.copyTo(chartobjectdest.m_SyncedChartStyle, deep);
			else
				chartobjectdest.m_SyncedChartStyle = (IChartStyle) m_SyncedChartStyle.clone(deep);
		} else {
			chartobjectdest.m_SyncedChartStyle = m_SyncedChartStyle;
		}
		// For the graphic instance, only a missing destination instance leads to a clone. In the
		// shallow branch, setGraphicInstance re-points the shared instance's chart link to the
		// destination.
		if (m_GraphicInstance != null && deep) {
			if (chartobjectdest.m_GraphicInstance != null)
				m_GraphicInstance.copyTo(chartobjectdest.m_GraphicInstance);
			else
				chartobjectdest.setGraphicInstance(m_GraphicInstance.clone());
		} else {
			chartobjectdest.setGraphicInstance(m_GraphicInstance);
		}
		if (m_Highlights != null && deep) {
			if (chartobjectdest.m_Highlights != null)
				m_Highlights.copyTo(chartobjectdest.m_Highlights, deep);
			else
				chartobjectdest.setHighlights((ChartHighlights) m_Highlights.clone(deep));
		} else {
			chartobjectdest.setHighlights(m_Highlights);
		}
		if (m_LabelAlias != null && deep) {
			if (chartobjectdest.m_LabelAlias != null)
				m_LabelAlias.copyTo(chartobjectdest.m_LabelAlias, deep);
			else
				chartobjectdest.setLabelAliasItems((ChartLabelItems) m_LabelAlias.clone(deep));
		} else {
			chartobjectdest.setLabelAliasItems(m_LabelAlias);
		}
	}

	/**
	 * Each known element name matches a name written by saveContents. A null from ClassFactory
	 * leaves the current field unchanged, and unknown names go to the base class.
	 */
	@Override
	public Object createMember(String stEle, Attributes attrs, XMLSerializationContext xmlSerialzationContext, Map objState, boolean[] aboolean) {
		Object obj = null;
		if (stEle.equals("ChartDefinition")) {
			obj = ClassFactory.createObject(attrs, xmlSerialzationContext, aboolean);
			if (obj != null)
				m_ChartDefinition = (ChartDefinition) obj;
		} else if (stEle.equals("ChartStyle")) {
			obj = ClassFactory.createObject(attrs, xmlSerialzationContext, aboolean);
			if (obj != null)
				m_ChartStyle = (IChartStyle) obj;
		} else if (stEle.equals("GraphicInstance")) {
			obj = ClassFactory.createObject(attrs, xmlSerialzationContext, aboolean);
			if (obj != null)
				m_GraphicInstance = (GraphicInstance) obj;
		} else if (stEle.equals("Highlights")) {
			obj = ClassFactory.createObject(attrs, xmlSerialzationContext, aboolean);
			if (obj != null)
				m_Highlights = (ChartHighlights) obj;
		} else if (stEle.equals("LabelAlias")) {
			obj = ClassFactory.createObject(attrs, xmlSerialzationContext, aboolean);
			if (obj != null)
				m_LabelAlias = (ChartLabelItems) obj;
		} else {
			obj = super.createMember(stEle, attrs, xmlSerialzationContext, objState, aboolean);
		}
		return obj;
	}

	/**
	 * No-op, because members are already assigned in createMember.
	 */
	@Override
	public void endElement(String stEle, Map stack) {
	}

	/**
	 * Never returns null. The first call creates and keeps an empty definition, which saveContents
	 * will then write.
	 */
	public ChartDefinition getChartDefinition() {
		if (m_ChartDefinition == null)
			m_ChartDefinition = new ChartDefinition();
		return m_ChartDefinition;
	}

	/**
	 * The group index is the section code modulo 25. For example, 3057 gives 7.
	 */
	public int getChartGroupIndex() {
		return getSectionCode() % 25;
	}

	/**
	 * The area is the thousands part of the section code. For example, 3057 gives from_int(3).
	 */
	public AreaSectionKind getChartReportArea() {
		return AreaSectionKind.from_int(getSectionCode() / 1000);
	}

	public IChartStyle getChartStyle() {
		if (m_ChartStyle == null)
			m_ChartStyle = new ChartStyle();
		return m_ChartStyle;
	}

	/**
	 * The getters used below create empty definitions, styles, highlights and label aliases on
	 * both objects if they are missing. The graphic instances must both be absent, or both be
	 * present with the same public graphic id and matching content.
	 */
	@Override
	public boolean hasContent(Object compareObject) {
		if (compareObject == null)
			return false;
		if (!(compareObject instanceof IChartObject))
			return false;
		IChartObject compareobject = (IChartObject) compareObject;
		if (!super.hasContent(compareobject))
			return false;
		if (!CloneUtil.hasContent(getChartDefinition(), compareobject.getChartDefinition()))
			return false;
		if (!CloneUtil.hasContent(getChartStyle(), compareobject.getChartStyle()))
			return false;
		if (getGraphicInstance() != null && compareobject.getGraphicInstance() != null) {
			if (getGraphicInstance().getPublicGraphicId() != compareobject.getGraphicInstance().getPublicGraphicId())
				return false;
			if (!getGraphicInstance().hasContent(compareobject.getGraphicInstance()))
				return false;
		} else {
			if (getGraphicInstance() != compareobject.getGraphicInstance())
				return false;
		}
		if (!CloneUtil.hasContent(getHighlights(), compareobject.getHighlights()))
			return false;
		if (!CloneUtil.hasContent(getLabelAliasItems(), compareobject.getLabelAliasItems()))
			return false;
		return true;
	}

	@Override
	public void readElement(String stEle, String stVal, Attributes attrs, Map stack) {
		super.readElement(stEle, stVal, attrs, stack);
	}

	@Override
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		// Writes a fixed root element whose header attributes are derived from the class name.
		String stName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(stName);
		writer.writeStartElement("PriteRio.ChartObject", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio.ChartObject");
	}

	@Override
	public void save(XMLWriter writer, String fieldName, XMLSerializationContext ctxt) throws IOException {
		// Wraps the same contents in an element named after the owning field.
		writer.writeStartObjectElement(fieldName, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(fieldName);
	}

	@Override
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		// The base contents come first, then the five members in the order createMember reads
		// them. The fields are written as they are, so members never created by a getter are
		// passed as null.
		super.saveContents(writer, ctxt);
		writer.writeObjectElement(m_ChartDefinition, "ChartDefinition", ctxt);
		writer.writeObjectElement((IXMLSerializable) m_ChartStyle, "ChartStyle", ctxt);
		writer.writeObjectElement(m_GraphicInstance, "GraphicInstance", ctxt);
		writer.writeObjectElement(m_Highlights, "Highlights", ctxt);
		writer.writeObjectElement(m_LabelAlias, "LabelAlias", ctxt);
	}

	public void setChartDefinition(IChartDefinition value) {
		// Any IChartDefinition that is not a ChartDefinition fails this cast with a
		// ClassCastException.
		m_ChartDefinition = (ChartDefinition) value;
	}

	public void setChartGroupIndex(int value) {
		int sectioncode = getSectionCode();
		// keeps the area (thousands) and the multiple-of-25 part, replaces the group index
		sectioncode = sectioncode / 1000 * 1000 + value % 25 + sectioncode / 25 % 40 * 25;
		setSectionCode(sectioncode);
	}

	/**
	 * Changing the area resets the code to area times 1000, which drops the group index. For
	 * example, 3062 moved to area 2 becomes 2000. Setting the same area changes nothing.
	 */
	public void setChartReportArea(AreaSectionKind area) {
		AreaSectionKind current = getChartReportArea();
		if (current != area)
			setSectionCode(area.value() * 1000);
	}

	public void setChartStyle(IChartStyle value) {
		m_ChartStyle = value;
	}

	@Override
	public void startElement(String stEle, Map stack, Attributes attrs) {
	}

	public GraphicInstance getGraphicInstance() {
		return m_GraphicInstance;
	}

	/**
	 * Passing the current instance returns early. Setting null leaves the old instance's chart
	 * link untouched.
	 */
	public void setGraphicInstance(GraphicInstance gi) {
		if (gi == m_GraphicInstance)
			return;
		m_GraphicInstance = gi;
		if (m_GraphicInstance != null)
			m_GraphicInstance.setChartObject(this);
	}

	public ChartHighlights getHighlights() {
		if (m_Highlights == null)
			m_Highlights = new ChartHighlights();
		return m_Highlights;
	}

	public void setHighlights(ChartHighlights highlights) {
		m_Highlights = highlights;
	}

	public ChartLabelItems getLabelAliasItems() {
		if (m_LabelAlias == null)
			m_LabelAlias = new ChartLabelItems();
		return m_LabelAlias;
	}

	public void setLabelAliasItems(ChartLabelItems labelAliasItems) {
		m_LabelAlias = labelAliasItems;
	}

	/**
	 * Compares the snapshot with the current style field directly, without creating a style.
	 */
	public boolean isChartStyleChangedSinceSync() {
		return !CloneUtil.hasContent(m_SyncedChartStyle, m_ChartStyle);
	}

	/**
	 * getChartStyle creates a style if none exists. The deep clone keeps later edits to the style
	 * from changing the snapshot.
	 */
	public void updateSyncedChartStyle() {
		m_SyncedChartStyle = (IChartStyle) getChartStyle().clone(true);
	}

	/**
	 * Only an organizational style allows non-numeric data. A missing style gives false and no
	 * style is created.
	 */
	public boolean canHaveNonNumericData() {
		return m_ChartStyle != null && m_ChartStyle.getType() == ChartStyleType.organizational;
	}

	public static final TranslatableStringId ID_XAXIS_TITLE = new TranslatableStringId("XAxisTitle");

	public static final TranslatableStringId ID_YAXIS_TITLE = new TranslatableStringId("YAxisTitle");

	public static final TranslatableStringId ID_YAXIS2_TITLE = new TranslatableStringId("YAxis2Title");

	/**
	 * These region paths are used with CVOMUtils to reach the graphic instance's title properties.
	 */
	static final String REGION_TITLE = "root/title";

	static final String REGION_SUBTITLE = "root/subtitle";

	static final String REGION_FOOTNOTE = "root/footnote";

	static final String REGION_XAXIS_TITLE = "root/xaxis/title";

	static final String REGION_YAXIS_TITLE = "root/yaxis/title";

	static final String REGION_YAXIS2_TITLE = "root/yaxis2/title";

	/**
	 * Shared by all instances and keyed by title id. Its iteration order is unspecified.
	 */
	private static final Map<TranslatableStringId, String> titleMap = new HashMap<TranslatableStringId, String>();

	/**
	 * Title ids come first, but only those that qualify in addTranslatableTitle. The base class's
	 * ids are added after them.
	 */
	@Override
	public List<TranslatableStringId> getTranslatableStringIds() {
		List<TranslatableStringId> list = super.getTranslatableStringIds();
		List<TranslatableStringId> ret = new ArrayList<TranslatableStringId>(titleMap.size() + list.size());
		for (Iterator<Entry<TranslatableStringId, String>> i = titleMap.entrySet().iterator(); i.hasNext();) {
			Entry<TranslatableStringId, String> entry = i.next();
			addTranslatableTitle(ret, entry.getKey(), entry.getValue());
		}
		ret.addAll(list);
		return ret;
	}

	/**
	 * A title counts only when autotext is present and false and the label is non-empty. For
	 * example, autotext false with label "Sales" adds the id, while a missing autotext property
	 * skips it.
	 */
	private void addTranslatableTitle(List<TranslatableStringId> ret, TranslatableStringId id, String region) {
		Boolean auto = (Boolean) CVOMUtils.getPropertyValue(this.m_GraphicInstance, region, "autotext");
		String label = (String) CVOMUtils.getPropertyValue(this.m_GraphicInstance, region, "label");
		if (auto == null || auto.booleanValue())
			return;
		if (label == null || label.length() <= 0)
			return;
		ret.add(id);
	}

	/**
	 * Title ids read the region's label whatever its autotext setting. All other ids are handled
	 * by the base class.
	 */
	@Override
	public String getTranslatableString(TranslatableStringId id) {
		String region = titleMap.get(id);
		if (region != null)
			return (String) CVOMUtils.getPropertyValue(this.m_GraphicInstance, region, "label");
		else
			return super.getTranslatableString(id);
	}

	/**
	 * Title ids write the label into the graphic instance's region. All other ids are stored by
	 * the base class.
	 */
	@Override
	public void setTranslatableString(TranslatableStringId id, String value) {
		String region = titleMap.get(id);
		if (region != null) {
			CVOMUtils.setPropertyValue(this.m_GraphicInstance, region, "label", value);
		} else {
			super.setTranslatableString(id, value);
		}
	}

	/**
	 * Maps each of the six title ids to its label resource. Any other id is resolved by the base
	 * class.
	 */
	@Override
	public String getTranslatableStringLabelResourceID(TranslatableStringId id) {
		if (TranslatableStringId.BW_ChartTitle.equals(id))
			return "Label_ChartTitle";
		if (TranslatableStringId.BW_ChartSubtitle.equals(id))
			return "Label_ChartSubtitle";
		if (ID_XAXIS_TITLE.equals(id))
			return "Label_ChartXAxisTitle";
		if (ID_YAXIS_TITLE.equals(id))
			return "Label_ChartYAxisTitle";
		if (ID_YAXIS2_TITLE.equals(id))
			return "Label_ChartYAxis2Title";
		if (TranslatableStringId.BW_ChartFootnote.equals(id))
			return "Label_ChartFootnote";
		return super.getTranslatableStringLabelResourceID(id);
	}

	@Override
	public String getImageKey() {
		return "chart.png";
	}

	@Override
	boolean mustPadContentRect() {
		return false;
	}
}
