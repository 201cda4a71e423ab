package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.lib.AncestorLink;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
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
 * This class represents the definition of a chart: its type, data fields,
 * label field, groups, series and condition fields.
 **/
public class ChartDefinition
    implements IChartDefinition, IClone, IXMLSerializable {
  //
  // class members
  //

  private ChartType m_ChartType = ChartType.group;
  /**
   * Stays null until it is built lazily by getConditionFields or set by a setter or the parser.
   */
  private Fields m_ConditionFields = null;
  //
  protected Fields<IField> m_DataFields = null;
  //
  private ChartGroupType m_GroupType = ChartGroupType.onChangeOfGroup;
  //
  protected IField m_LabelField = null;
  //
  protected Groups m_Groups = null;
  //
  protected Groups m_Series = null;
  //
  // constructor to create a IChartDefinition from another
  //
  /**
   * Constructor to create an IChartDefinition from another and performs a deep
   * copy.
   *
   * @param src must be a class implementing the IChartDefinition Interface
   */
  public ChartDefinition(IChartDefinition src) {
    // Unlike clone, no default constructor runs first, so the fields start at their initializer
    // values.
    src.copyTo(this, true);
  }
  //
  // constructor for elements that have default values
  //
  /**
   * Constructor for a "generic" chart definition, i.e. one with all default
   * properties.
   */
  public ChartDefinition() {}
  //
  // IClone implementation
  //
  /**
   * Creates a new instance of the chart definition and initializes all its
   * fields to the same values as this definition.
   */
  public Object clone(boolean deepClone) {
    IChartDefinition chartDefinition = new ChartDefinition();
    copyTo(chartDefinition, deepClone);
    return chartDefinition;
  }//clone

  /**
   * Puts a copy of all of its properties into the object referenced by
   * destObject.
   *
   * @param destObject is a ChartDefinition object which has already been
   *                   instantiated. If destObject is null, then throw an
   *                   exception.
   *
   * @param deepCopy if true then be sure to recursively deep copy
   *                 any objects that have deep structure, such as Groups,
   *                 Fields, etc. If false then just copy object field reference.
   *                 Object and String fields can just be copied as references.
   *
   */
  public void copyTo(Object destObject, boolean deepCopy) {
    if (destObject == null) {
      throw new ReportSDKNullPointerException("CRSDK00001381"); //$NON-NLS-1$
    }
    if (! (destObject instanceof ChartDefinition)) {
      throw new ReportSDKClassCastException("CRSDK00002071"); //$NON-NLS-1$
    }
    // Requires the concrete class, unlike BoxObject, which accepts any implementation of its
    // interface.
    ChartDefinition destChartDefinition = (ChartDefinition) destObject;
    //chartType
    destChartDefinition.setChartType(m_ChartType);
    //DataFields
    if (m_DataFields != null & deepCopy)
    {
      // Copies into the destination's existing collection when it fits, so references to that
      // collection stay valid; otherwise a clone replaces it.
      if (CloneUtil.canCopyTo(m_DataFields, (destChartDefinition.getDataFields())))
      {
        m_DataFields.copyTo(destChartDefinition.getDataFields(), deepCopy,
                            new AncestorLink(destChartDefinition));
      }
      else {
        destChartDefinition.setDataFields((Fields)m_DataFields.clone(deepCopy));
      }
    }
    else {
      // For a shallow copy, or a null source, the destination shares this object's collection, or
      // receives null.
      destChartDefinition.setDataFields(m_DataFields);
    }
    destChartDefinition.setGroupType(m_GroupType);
    //Label field
    if (m_LabelField != null & deepCopy) {
      // The non-short-circuit & still evaluates both sides, but the null check alone keeps clone
      // from being called on null.
      destChartDefinition.setLabelField( (IField)m_LabelField.clone(deepCopy));
    }
    else {
      destChartDefinition.setLabelField(m_LabelField);
    }
    //Groups
    if (m_Groups != null & deepCopy)
    {
      if (CloneUtil.canCopyTo(m_Groups, (destChartDefinition.getGroups())))
      {
        // For Groups and Series, setGroups and setSeries are bypassed when copying in place, so
        // the destination's condition fields are not cleared on this path.
        m_Groups.copyTo(destChartDefinition.getGroups(), deepCopy);
      }
      else {
        // setGroups also clears the destination's condition fields, so they can be rebuilt from
        // the new groups.
        destChartDefinition.setGroups((Groups)m_Groups.clone(deepCopy));
      }
    }
    else {
      destChartDefinition.setGroups(m_Groups);
    }
    //Series
    if (m_Series != null & deepCopy)
    {
      if (CloneUtil.canCopyTo(m_Series, (destChartDefinition.getSeries())))
      {
        m_Series.copyTo(destChartDefinition.getSeries(), deepCopy);
      }
      else {
        // setSeries also clears the destination's condition fields.
        destChartDefinition.setSeries((Groups)m_Series.clone(deepCopy));
      }
    }
    else {
      destChartDefinition.setSeries(m_Series);
    }
    //only copy the condition fields if there are no groups
    //and no series defined, otherwise these will be set by the setting of the
    //groups or series.
    if( this.getGroups().size() == 0 && this.getSeries().size() == 0)
    {
      if (deepCopy)
      {
        if (CloneUtil.canCopyTo(this.getConditionFields(), destChartDefinition.getConditionFields()))
        {
          // m_ConditionFields cannot be null here, because the getConditionFields call above
          // always creates it.
          m_ConditionFields.copyTo(destChartDefinition.getConditionFields(), deepCopy);
        }
        else {
          // On a deep copy this path gives the destination its own clone of the collection.
          destChartDefinition.setConditionFields((Fields)this.getConditionFields().clone(deepCopy));
        }
      }
      else {
        //should do Shallow copy
        destChartDefinition.setConditionFields(this.getConditionFields());
      }
    }
  }//copyTo

  //IXMLSerializable implementation
  /**
   * This routine creates the member object for an element found by the parser
   * @param eleName is the element whose member object we will create
   * @param ctxt is <CODE>XMLSerializationContext<CODE> that tracks element name, object and element name space mapping.
   * @param objState have started the parsing
   * @param bLoaded value indicates that have finished the parsing.
   */
  public Object createMember(String eleName, Attributes attrs,
                             XMLSerializationContext ctxt, Map objState,
                             boolean[] bLoaded) {
    // The object is created before the element name is checked, so unknown elements still return a
    // new object to the parser.
    Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

    if (eleName.equals("ConditionFields")) {
      // Checks instanceof, unlike the other members, which are cast without a check and throw
      // ClassCastException on a type mismatch.
      if ( (newObj != null) && (newObj instanceof Fields)) {
        m_ConditionFields = (Fields) newObj;
      }
    }
    else if (eleName.equals("DataFields")) {
      if (newObj != null) {
        m_DataFields = (Fields< IField >)newObj;
      }
    }
    else if (eleName.equals("LabelField")) {
      if (newObj != null) {
        m_LabelField = (IField)newObj;
      }
    }
    else if (eleName.equals("Groups")) {
      if (newObj != null) {
        m_Groups = (Groups)newObj;
      }
    }
    else if (eleName.equals("Series")) {
      if (newObj != null) {
        m_Series = (Groups)newObj;
      }
    }
    return newObj;
  }

  /**
   * This routine that implements the IXMLSerializable interface for this
   * class.
   * @param eleName is the element whose content we will read
   * @param objState is the <CODE>Map<CODE> of objects that have started the
   * parsing
   */
  public void endElement(String eleName, Map objState) {
  }//endElement

  /**
   * The type of chart: group or detail
   */
  public ChartType getChartType() {
    return m_ChartType;
  }

  /**
   * The ConditionField specifies the condition string used to determine the
   * records on which to base the values for the chart. It is specified as a
   * <CODE>Fields<CODE> collection and is normally added to when the
   * Group/Series Collection is added to.
   */

  public Fields getConditionFields() {
    //when a group or series is set, its condition field is added to the
    //condition fields collection here when the getter is called, as long
    //as the group or series exists.
    if ( (m_ConditionFields == null) || (m_ConditionFields.size() == 0)) {
      //condition fields is null we need to create a new collection
      if (m_ConditionFields == null) {
        // Lazily created, so callers never receive null from this getter.
        m_ConditionFields = new Fields();
      }
      //construct conditions for each of the groups and series
      if (m_Groups != null && m_Groups.size() > 0) {
        // Only the first group and the first series contribute a condition field.
        IGroup group = m_Groups.getGroup(0);
        IField field = group.getConditionField();
        // This rebuild runs on every call that finds the collection empty, which is also the state
        // that setGroups and setSeries leave behind.
        m_ConditionFields.add(field);
      }
      if (m_Series != null && m_Series.size() > 0) {
        IGroup group = m_Series.getGroup(0);
        IField field = group.getConditionField();
        m_ConditionFields.add(field);
      }
    }

    // a group chart may still have no condition fields; in that case the
    // condition field of the group of the first summarized data field is added
    if ( (m_ConditionFields.size() == 0) && (m_ChartType == ChartType.group) &&
        (this.getDataFields().size() > 0)) {
      // iterate over data fields looking at summary fields
      Fields<IField> dataFields = this.getDataFields();
      // Stops at the first summary field that has a group, so at most one field is added here.
      for (IField dataField : dataFields)
      {
        if (dataField instanceof ISummaryField) {
          // add first field in the group on which this data field is summarized
          IGroup dataGroup = ( (ISummaryField)dataField).getGroup();
          if (dataGroup != null) {
            m_ConditionFields.add(dataGroup.getConditionField());
            break;
          }
        }
      }// for
    }// if
    return m_ConditionFields;
  }//getConditionFields

  /**
   * The DataFields specify the values plotted along the Y-axis. This may be any
   * number and category of fields; summaries are used only if the chart is
   * "group" type.
   */
  public Fields<IField> getDataFields() {
    // Lazily created, so callers never see null and hasContent can compare the collections
    // directly.
    if (m_DataFields == null) {
      m_DataFields = new Fields<IField>();
    }
    return m_DataFields;
  }

  /**
   * hasContent compares the content of this object to that of another object
   * and returns true if and only if they have the same content.
   *
   * @param srcChartDefinition must be a reference to a ChartDefinition object
   * @return true if this object has the same content as the srcCHartDefinition
   *         object; otherwise returns false.
   *
   * Note - the condition fields are only taken into account if there are no
   * groups and no series defined.
   */
  public boolean hasContent(Object srcChartDefinition) {
    if (srcChartDefinition == null) {
      return false;
    }
    if (! (srcChartDefinition instanceof IChartDefinition)) {
      return false;
    }
    IChartDefinition chartDefinition = (IChartDefinition) srcChartDefinition;

    if (m_ChartType != chartDefinition.getChartType()) {
      return false;
    }
    if (m_GroupType != chartDefinition.getGroupType()) {
      return false;
    }
    // check data fields
    if (!CloneUtil.hasContent(this.getDataFields(),
                              chartDefinition.getDataFields()))
    {
      return false;
    }
    // check label field
    if (!CloneUtil.hasContent(this.getLabelField(),
                              chartDefinition.getLabelField()))
    {
      return false;
    }

    Groups srcGroups  = this.getGroups();
    Groups destGroups = chartDefinition.getGroups();
    if (!CloneUtil.hasContent(srcGroups, destGroups))
    {
      return false;
    }
    Groups srcSeries = this.getSeries();
    Groups destSeries = chartDefinition.getSeries();
    if (!CloneUtil.hasContent(srcSeries, destSeries))
    {
      return false;
    }

    // for the case where there are no group
    // and series fields just compare the condtion fields.
    if ((srcGroups.size() == 0) && (srcSeries.size() == 0))
    {
      if (!CloneUtil.hasContent(this.getConditionFields(),
                                chartDefinition.getConditionFields()))
      {
        return false;
      }
    }
    return true;
  }//hasContent

  /**
   * This routine sets the content of a tag found by the parser
   * @param eleName is the element whose content we will read
   * @param sVal is the string containing the content of eleName
   * @param attrs can be null; is the attributes of eleName
   * @param objState is the map of objects that are "in scope" during the parsing
   */
  public void readElement(String eleName, String sVal, Attributes attrs,
                          Map objState) {
    if (eleName.equals("ChartType")) {
      // An unknown chart type string throws an exception from ChartType.
      m_ChartType = ChartType.from_string(sVal);
    }
    else if (eleName.equals("GroupType")) {
      // Assigned directly, bypassing setGroupType's check, so a stored file can pair a non-detail
      // chart with any group type.
      m_GroupType = ChartGroupType.from_string(sVal);
    }
  } //readElement

  /**
   * This routine creates an XML formatted output of this object
   *
   * @param writer - <CODE>XMLWriter<CODE> that accepts XML output of this
   * object
   * @param ctxt - <CODE>XMLSerializationContext<CODE> that tracks element
   * name, object and element name space mapping.
   */
  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws
      IOException {
    String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().
        getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement("PriteRio.ChartDefinition", attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement("PriteRio.ChartDefinition");

  }

  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
      throws IOException {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  /**
   * This routine creates an XML formatted tags describing the contents of this
   * object
   *
   * @param writer - <CODE>XMLWriter<CODE> that accepts XML output of this
   * object
   * @param ctxt - <CODE>XMLSerializationContext<CODE> that tracks element
   * name, object and element name space mapping.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws
      IOException {
    // Condition fields are written before the groups; on reading, createMember sets them directly
    // without a setter, so they are not cleared.
    writer.writeEnumElement("ChartType", m_ChartType, null);
    // The get method adds the group/series condition fields before they are
    // written, so reading in the chart and writing it out again causes no change.
    writer.writeObjectElement(this.getConditionFields(), "ConditionFields", ctxt);
    // The raw field is written, so a null collection that was never fetched is passed to the
    // writer as null.
    writer.writeObjectElement(m_DataFields, "DataFields", ctxt);
    writer.writeEnumElement("GroupType", m_GroupType, null);
    writer.writeObjectElement((IXMLSerializable) m_LabelField, "LabelField", ctxt);
    writer.writeObjectElement(m_Groups, "Groups", ctxt);
    writer.writeObjectElement(m_Series, "Series", ctxt);

  }//saveContents

    //
  // public accessor methods
  //

  /**
   * ...there is no processing to perform at the start of this element
   * @param eleName is the element whose content we will read
   * @param attrs are the attributes of <CODE>eleName<CODE>.
   * @param objState have started the parsing
   */
  public void startElement(String eleName, Map objState, Attributes attrs) {
  }//startElement
  /**
   * The type of chart: group or detail
   */

  public void setChartType(ChartType arg) {
    if (arg == null) {
      throw new ReportSDKIllegalArgumentException("CRSDK00002072"); //$NON-NLS-1$
    }
    m_ChartType = arg;
    //when changing the chart type, the group type is reset unless the chart
    //is a detail chart.
    if (m_ChartType != ChartType.detail) {
      m_GroupType = ChartGroupType.onChangeOfGroup;
    }
  }//setchartType

  /**
   * The ConditionField specifies the condition string used to determine the
   * records on which to base the values for the chart.
   */
  public void setConditionFields(Fields arg) {
    m_ConditionFields = arg;
  }

  /**
   * The DataFields specify the values plotted along the Y-axis.
   */
  public void setDataFields(Fields<IField> arg) {
    m_DataFields = arg;
  }

  public Groups getGroups() {
    if (m_Groups == null) {
      m_Groups = new Groups();
    }
    return m_Groups;
  }

  public void setGroups(Groups arg) {
    m_Groups = arg;

    // clear condition fields when Groups are re-set.
    if (m_ConditionFields != null) {
      // Cleared but kept as the same instance, so the next getConditionFields call rebuilds it
      // from the new groups.
      m_ConditionFields.clear();
    }

  }

  /**
   * The type of grouping to be used when determining the data used to plot
   * the chart.
   */

  public ChartGroupType getGroupType() {
    return m_GroupType;
  }

  public void setGroupType(ChartGroupType arg) {
    // Only a detail chart may use a group type other than onChangeOfGroup; null passes this check
    // when the chart is detail.
    if ( (m_ChartType != ChartType.detail) &&
        (arg != ChartGroupType.onChangeOfGroup)) {
      throw new ReportSDKIllegalArgumentException("CRSDK00002073");
    }
    m_GroupType = arg;
  }

  public IField getLabelField() {
    return m_LabelField;

  }

  public void setLabelField(IField labelFieldOnRecord) {
    m_LabelField = labelFieldOnRecord;
  }

  public Groups getSeries() {
    if (m_Series == null) {
      m_Series = new Groups();
    }
    return m_Series;
  }

  public void setSeries(Groups arg) {
    m_Series = arg;

    // clear condition fields when Series are re-set.
    if (m_ConditionFields != null) {
      // Cleared so the next getConditionFields call rebuilds it from the new series.
      m_ConditionFields.clear();
    }
  }

}//ChartDefinition
