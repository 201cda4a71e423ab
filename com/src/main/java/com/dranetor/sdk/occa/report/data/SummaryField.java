/*
 * Models a report summary field: an aggregate operation applied to a summarized field, optionally
 * within a group, with an optional second field, a base group for percentages, and a hierarchy
 * flag. The setters for the summarized field, the operation and the percentage flag re-derive the
 * result value type through adjustType, so the type follows the chosen operation. Display and
 * formula names come from makeName, which fills a template from helper resources with the
 * operation parameter and the field and group names, caching only the group's formula text.
 * Instances copy themselves member by member, compare groups by index alone, and read and write
 * themselves as XML, where non-legacy output adds the group index and cached group text.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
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
 * A summary field whose value type, name and length are kept in the inherited Field members and
 * recomputed whenever the operation or summarized field changes.
 */
public class SummaryField extends Field implements ISummaryField, IClone
{
  private IGroup                   m_Group = null; // grouping level of the report the field is placed on
  /**
   * Index of m_Group, kept at -1 while there is no group; setGroup refreshes it, and XML reading
   * and copying may set it directly.
   */
  private int                      m_GroupIndex = -1;
  /**
   * Formula-form text of m_Group, filled lazily by makeName or saveContents and cleared by
   * setGroup, so it never outlives a change of group made through the setter.
   */
  private String                   m_CachedGroupFormulaForm; 
  private IField                   m_SummarizedField = null; // the field that is being summarized
  private SummaryOperation         m_Operation; 
  private IField                   m_SecondarySummarizedField = null;
  /**
   * Numeric argument the operation uses; makeName writes it where the template has a %N marker.
   */
  private int                      m_OperationParameter; 
  private boolean                  m_SummarizedAcrossHierarchy;
  /**
   * Only consulted for naming when m_PercentageSummary is true.
   */
  private IGroup                   m_SecondGroupForPercentage = null; 
  private boolean                  m_PercentageSummary;

  private static final String XML_TAG_GROUP                     = "Group"; //$NON-NLS-1$
  private static final String XML_TAG_GROUPINDEX                = "GroupIndex"; //$NON-NLS-1$
  private static final String XML_TAG_CACHEDGROUPFORMULAFORM    = "CachedGroupFormulaForm"; //$NON-NLS-1$
  private static final String XML_TAG_SUMMARIZEDFIELD           = "SummarizedField"; //$NON-NLS-1$
  private static final String XML_TAG_SECONDGROUP               = "SecondGroup";  //$NON-NLS-1$
  private static final String XML_TAG_OPERATION                 = "Operation"; //$NON-NLS-1$
  private static final String XML_TAG_OPERATIONPARAM            = "OperationParameter"; //$NON-NLS-1$
  private static final String XML_TAG_2NDSUMMARIZEDFIELD        = "SecondarySummarizedField"; //$NON-NLS-1$
  private static final String XML_TAG_PERCENTAGESUMMARY         = "PercentageSummary"; //$NON-NLS-1$
  private static final String XML_TAG_SUMACROSSHIERARCHY        = "SummarizedAcrossHierarchy"; //$NON-NLS-1$

  /**
   * Sets the defaults first, then lets the source deep-copy itself onto this instance, so any
   * member the source's copyTo does not set keeps its default.
   */
  public SummaryField(ISummaryField src)
  {
    m_Operation = SummaryOperation.sum;
    m_OperationParameter = 0;
    m_SummarizedAcrossHierarchy = false;
    m_PercentageSummary = false;
    // Deep copy, so groups and fields are cloned rather than shared with the source.
    src.copyTo(this, true);
  }

  public SummaryField()
  {
    m_Operation = SummaryOperation.sum;
    m_OperationParameter = 0;
    m_SummarizedAcrossHierarchy = false;
    m_PercentageSummary = false;

  }

  ///////////////////////////////////////////////////////////////////////////
  // Modify the field's data type if the summary operation could produce
  // results that are of a different type.
  ///////////////////////////////////////////////////////////////////////////
  private void adjustType()
  {
    switch(m_Operation.value())
    {
      case SummaryOperation._sum:
      case SummaryOperation._average:
      case SummaryOperation._standardDeviation:
      case SummaryOperation._popStandardDeviation:
      case SummaryOperation._weightedAvg:
      case SummaryOperation._median:
      case SummaryOperation._percentile:
      {
        if (! FieldHelper.isNumericType(m_FieldValueType)
          && ! (getType() == FieldValueType.unknownField)
          || ! (getType() == FieldValueType.currencyField))
        {
          m_FieldValueType = FieldValueType.numberField;
          setLength(8);
        }
        break;
      }
      // These operations always yield a number of length 8, whatever type the summarized field
      // had.
      case SummaryOperation._variance:
      case SummaryOperation._popVariance:
      case SummaryOperation._correlation:
      case SummaryOperation._covariance:
      {
        m_FieldValueType = FieldValueType.numberField;
        setLength(8);
        break;
      }
      // Counts are 4-byte integers, but a percentage of a count is a fraction, so it becomes an
      // 8-length number.
      case SummaryOperation._count:
      case SummaryOperation._distinctCount:
      {
        if (isPercentageSummary())
        {
          m_FieldValueType = FieldValueType.numberField;
          setLength(8);
        }
        else
        {
          m_FieldValueType = FieldValueType.int32sField;
          setLength(4);
        }
        break;
      }
      default:
        break;
    } 
  }

  public Object clone(boolean deepClone)
  {
    // A fresh field starts from the constructor defaults and then receives every member through
    // copyTo.
    ISummaryField summaryField = new SummaryField();
    copyTo(summaryField, deepClone);
    return summaryField;
  }

  public void copyTo(Object destObject, boolean deepCopy)
  {
    // No container group, so a deep copy clones m_Group itself.
    copyTo(destObject, deepCopy, null);
  }

  ////////////////////////////////////////////////////////////////
  // IClone methods.
  ////////////////////////////////////////////////////////////////
  void copyTo(Object destObject, boolean deepCopy, IGroup containerGroup)
  {
    // The base class copies the inherited Field state before the cast check, so a wrong
    // destination type still fails with a ReportSDKClassCastException afterwards.
    super.copyTo(destObject, deepCopy);
    if (!(destObject instanceof SummaryField))
      throw new ReportSDKClassCastException("CRSDK00002000"); //$NON-NLS-1$

    SummaryField destSummaryField = (SummaryField)destObject;

    // The operation is set before the summarized field; setSummarizedField then resets the type
    // from the new field and runs adjustType again, and setPercentageSummary runs it once more, so
    // the final type reflects all three.
    destSummaryField.setOperation(m_Operation);

    // On a deep copy, a group owned by an enclosing group is replaced by that container rather
    // than duplicated; a shallow copy shares the same group object.
    if (m_Group != null && deepCopy == true)
    {
      if (containerGroup != null)
      { // use the containing group instead of cloning our own
        destSummaryField.setGroup(containerGroup);
      }
      else
        destSummaryField.setGroup((IGroup)m_Group.clone(deepCopy));
    }
    else
      destSummaryField.setGroup(m_Group);

    if (m_SummarizedField != null && deepCopy == true)
      destSummaryField.setSummarizedField((IField)m_SummarizedField.clone(deepCopy));
    else
      destSummaryField.setSummarizedField(m_SummarizedField);

    destSummaryField.setOperationParameter(m_OperationParameter);

    if (m_SecondGroupForPercentage != null && deepCopy == true)
      destSummaryField.setSecondGroupForPercentage((IGroup)m_SecondGroupForPercentage.clone(deepCopy));
    else
      destSummaryField.setSecondGroupForPercentage(m_SecondGroupForPercentage);

    if (m_SecondarySummarizedField != null && deepCopy == true)
      destSummaryField.setSecondarySummarizedField((IField)m_SecondarySummarizedField.clone(deepCopy));
    else
      destSummaryField.setSecondarySummarizedField(m_SecondarySummarizedField);

    destSummaryField.setPercentageSummary(m_PercentageSummary);

    destSummaryField.setSummarizedAcrossHierarchy(m_SummarizedAcrossHierarchy);

    // Assigned directly after setGroup, because setGroup recomputes the index from the group and
    // clears the cache; this keeps the source's values exactly, including a group index read from
    // XML while m_Group was null.
    destSummaryField.m_GroupIndex = m_GroupIndex;
    destSummaryField.m_CachedGroupFormulaForm = m_CachedGroupFormulaForm;
  }

  ////////////////////////////////////////////////////////////////////////////
  // IXMLSerialization methods
  ////////////////////////////////////////////////////////////////////////////
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
  {
    // The factory builds the child object from the element's attributes; it is stored in the
    // matching member and also returned so the serializer can go on filling it.
    Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

    if (eleName.equals(XML_TAG_GROUP))
    {
      // Assigned directly instead of through setGroup, so m_GroupIndex and the cached text read
      // from XML are left untouched.
      if (newObj != null)
        m_Group = (IGroup) newObj;
    }
    else if (eleName.equals(XML_TAG_SUMMARIZEDFIELD))
    {
      if (newObj != null)
      {
        m_SummarizedField = (IField) newObj;
      }
    }
    else if (eleName.equals(XML_TAG_SECONDGROUP))
    {
      if (newObj != null)
      {
        m_SecondGroupForPercentage = (IGroup) newObj;
      }
    }
    else if (eleName.equals(XML_TAG_2NDSUMMARIZEDFIELD))
    {
      if (newObj != null)
      {
        m_SecondarySummarizedField = (IField) newObj;
      }
    }

    return newObj;
  }

  public void endElement(String eleName, Map objState)
  {
  }

  /**
   * Returns null for any value type other than date, date-time or time; otherwise a localized
   * condition name when a locale is given, or the formula text when it is null.
   */
  private String getConditionString(Locale locale, FieldValueType valueType, DateCondition condition)
  {
    String conditionStr = null;

    // only date, date-time and time fields have a date condition
    if (valueType.value() == FieldValueType._dateField ||
        valueType.value() == FieldValueType._dateTimeField ||
        valueType.value() == FieldValueType._timeField)
    {
      if (locale != null)
      {
        conditionStr = SDKResourceManager.getString(DataDefinitionHelper.getDateConditionResourceID(condition), locale); 
      }
      else
      {
        conditionStr = DataDefinitionHelper.getDateConditionFormula(condition);
      }
    }

    return conditionStr;
  }
  
  /**
   * Gets the field name in the specified kind of display format.
   * @param displayName - The kind of display name.
   * @param locale - The locale used for retrieving the name.
   * @return A String object - The field name.
   */
  public String getDisplayName(FieldDisplayNameType displayName, Locale locale)
  {
    // A null kind is rejected here; a kind not handled below returns null instead.
    if (displayName == null)
      throw new ReportSDKNullPointerException("CRSDK00001365"); //$NON-NLS-1$
        
    switch(displayName.value())
    {
      case FieldDisplayNameType._fieldName:
        // Never returns null for the plain field name; a missing name becomes an empty string.
        return getName() == null ? "" : getName(); //$NON-NLS-1$
          
      case FieldDisplayNameType._shortName:
        return getShortName(locale);
          
      case FieldDisplayNameType._longName:
        return getLongName(locale);
        
      case FieldDisplayNameType._description:
      {
        String res = getDescription();
        // An empty or missing description falls back to the generated description text.
        if (res == null || res.length() == 0)
          return makeName(FieldDisplayNameType.description, locale);
        else
          return res;
      }
      case FieldDisplayNameType._formulaName:
        return getFormulaForm();
      default:
        return null;
    }
  }


  //////////////////////////////////////////////////////////////////////////////
  // Retrieves the format string that will be used with the locale specific 
  // summary operation name to build the display string for a summary field. 
  //////////////////////////////////////////////////////////////////////////////
  private String getDisplayTextFormat(Locale locale)
  {
    // Returns an empty template when there is no operation or no resource ID, which makes makeName
    // return just the empty text.
    String displayText = ""; //$NON-NLS-1$

    if (m_Operation != null)
    {
      String id = DataDefinitionHelper.getSummaryOperationDisplayTextResourceID(m_Operation, m_PercentageSummary);
      if ( (id != null) && !(id.equals("")) ) //$NON-NLS-1$
      {
        displayText = SDKResourceManager.getString(id, locale); 
      }
    }
    return displayText;
  }

  public String getFormulaForm()
  {
    // A null locale makes group date conditions and the hierarchy marker use their formula
    // spellings rather than localized text.
    return makeName(FieldDisplayNameType.formulaName, null);
  }

  private String getFormulaFormat()
  {
    if (m_Operation != null)
    {
      // The percentage flag picks a separate template, so a percentage sum and a plain sum produce
      // different formula text.
      return DataDefinitionHelper.getSummaryOperationFormula(m_Operation, m_PercentageSummary);
    }
    else
    {
      return ""; //$NON-NLS-1$
    }
  }

  public IGroup getGroup()
  {
    return m_Group;
  }

  public int getGroupIndex()
  {
    return m_GroupIndex;
  }

  public FieldKind getKind()
  {
    return FieldKind.summaryField;
  }

  public boolean getIsPrintTime()
  {
    // Summary values are always reported as computed at print time.
    return true;
  }

  public String getLongName(Locale locale)
  {
    return makeName(FieldDisplayNameType.longName, locale);
  }

  public SummaryOperation getOperation()
  {
    return m_Operation;
  }

  public int getOperationParameter()
  {
    return m_OperationParameter;
  }

  public IField getSecondarySummarizedField()
  {
    return m_SecondarySummarizedField;
  }

  public void setSecondarySummarizedField(IField summarizedField)
  {
    m_SecondarySummarizedField = summarizedField;
  }

  public IGroup getSecondGroupForPercentage()
  {
    return m_SecondGroupForPercentage;
  }

  public void setSecondGroupForPercentage(IGroup secondGroup)
  {
    m_SecondGroupForPercentage = secondGroup;
  }

  public boolean isPercentageSummary()
  {
    return m_PercentageSummary;
  }

  public void setPercentageSummary(boolean percentageSummary)
  {
    m_PercentageSummary = percentageSummary;
    // The type depends on the flag for count operations, so it is re-derived at once.
    adjustType();
  }

  public boolean isSummarizedAcrossHierarchy()
  {
    return m_SummarizedAcrossHierarchy;
  }

  public void setSummarizedAcrossHierarchy(boolean sumAcrossHierarchy)
  {
    // Only affects naming and serialization; the type is not re-derived.
    m_SummarizedAcrossHierarchy = sumAcrossHierarchy;
  }

  public String getShortName(Locale locale)
  {
    return makeName(FieldDisplayNameType.shortName, locale);
  }

  public IField getSummarizedField()
  {
    return m_SummarizedField;
  }

  /**
   * Two summaries match when their base content, operation, parameter, flags and group index
   * agree, with their fields compared through CloneUtil.hasContent.
   */
  public boolean hasContent(Object srcSummaryField)
  {
    if (srcSummaryField == null)
      return false;

    if (! (srcSummaryField instanceof SummaryField))
      return false;

    SummaryField summaryField = (SummaryField)srcSummaryField;

    if (super.hasContent(summaryField) == false)
      return false;

    if (m_Operation != summaryField.getOperation())
      return false;

    if (m_OperationParameter != summaryField.getOperationParameter())
      return false;

    IGroup srcGroup = summaryField.getGroup();
    // Groups must be both absent or both present; present groups are then compared only by their
    // group index, not by content.
    if ((srcGroup == null && m_Group != null) || (srcGroup != null && m_Group == null))
      return false;

    if (srcGroup != null && m_Group != null)
    {
      if (srcGroup.getGroupIndex() != m_Group.getGroupIndex())
        return false;
    }

    if (!CloneUtil.hasContent(m_SummarizedField, summaryField.getSummarizedField()))
      return false;

    IGroup summarySecondGroup = summaryField.getSecondGroupForPercentage();
    // The percentage base group follows the same rule: both null, or both set with equal group
    // indexes.
    if ((m_SecondGroupForPercentage == null && summarySecondGroup != null) || (m_SecondGroupForPercentage != null && summarySecondGroup == null))
      return false;

    if (m_SecondGroupForPercentage != null && summarySecondGroup != null)
    {
      if (m_SecondGroupForPercentage.getGroupIndex() != summarySecondGroup.getGroupIndex())
        return false;
    }

    if (!CloneUtil.hasContent(m_SecondarySummarizedField, summaryField.getSecondarySummarizedField()))
      return false;

    if (m_PercentageSummary != summaryField.isPercentageSummary())
      return false;

    if (m_SummarizedAcrossHierarchy != summaryField.isSummarizedAcrossHierarchy())
      return false;

    if (m_GroupIndex != summaryField.getGroupIndex())
      return false;
    
    return true;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Build the text for a group: its condition field's display name, followed
  // by the date condition when the group uses date options.
  ////////////////////////////////////////////////////////////////////////////
  private String makeGroupFormulaForm(IGroup group, FieldDisplayNameType displayNameType, Locale locale)
  {
     // For example, a condition field named X with a date condition shown as Y yields the text X,
     // "Y"; with no condition field the result is empty.
     StringBuilder sb = new StringBuilder();

    IField conditionField = group.getConditionField();
    if (conditionField != null)
    {
      sb.append(conditionField.getDisplayName(displayNameType, locale));
      IGroupOptions options = group.getOptions();
      if (options != null)
      {
        String conditionType = null;
        // Only date grouping options add a condition; other option kinds leave the field name
        // alone.
        if (options instanceof IDateGroupOptions)
        {
            conditionType = getConditionString(locale, conditionField.getType(), ((IDateGroupOptions)options).getDateCondition());
        }
        
        if (conditionType != null && conditionType.length() > 0)
        {
          sb.append(", \""); //$NON-NLS-1$
          sb.append(conditionType);
          sb.append('"');
        }
      }
    } 
   
    return sb.toString();
  }

  ////////////////////////////////////////////////////////////////////////////
  // Construct the full natural language description of a summary field.
  // It will construct the name as needed, form it, or display form depending 
  // on the name type being passed in.
  ////////////////////////////////////////////////////////////////////////////
  private String makeName(FieldDisplayNameType type, Locale locale)
  {
    // Without a summarized field every name kind is the empty string.
    if (m_SummarizedField == null)
      return ""; //$NON-NLS-1$

    String format = null;
    
    // Formula names use the formula template; every other kind uses the localized display
    // template.
    if (type.value() == FieldDisplayNameType._formulaName)
    {
      format = getFormulaFormat();
    }
    else
    {
      format = getDisplayTextFormat(locale);
    }
        
    String secondGroupFormulaForm = null;
    if ( (m_PercentageSummary) && (m_SecondGroupForPercentage != null) )
    {
      secondGroupFormulaForm = makeGroupFormulaForm(m_SecondGroupForPercentage, type, locale);
    }   
    
    String summarizedName = null;
    if (m_SummarizedField != null)
    {
      summarizedName = m_SummarizedField.getDisplayName(type, locale);
    }

    String secondSummarizedName = null;
    if (m_SecondarySummarizedField != null)
    {
      secondSummarizedName = m_SecondarySummarizedField.getDisplayName(type, locale);
    }
 
    String groupFormulaForm = null;
    
    // only the formula form of the group is cached
    if ( (m_CachedGroupFormulaForm != null) && (m_CachedGroupFormulaForm.length() > 0) && (type == FieldDisplayNameType.formulaName) )
    {
      groupFormulaForm = m_CachedGroupFormulaForm;
    }
    else if (m_Group != null)
    {
      groupFormulaForm = makeGroupFormulaForm(m_Group, type, locale);
      if (type == FieldDisplayNameType.formulaName)
      { 
        // don't cache anything other than formula
        m_CachedGroupFormulaForm = groupFormulaForm; 
      }  
    } 

    // With no locale the fixed word hierarchical is used, matching formula syntax.
    String acrossHierarchy = null;
    if (m_SummarizedAcrossHierarchy)
    {
      if (locale != null)
        acrossHierarchy = SDKResourceManager.getString("str_AcrossHierarchy", locale); //$NON-NLS-1$
      else
        acrossHierarchy = "hierarchical"; //$NON-NLS-1$
    }
    
    // Tracks whether a comma is needed before the next inserted value, so the parts come out as a
    // comma-separated list.
    boolean firstParam = true;

    int index = -1;
    StringBuilder sb = new StringBuilder();
  
    index = format.indexOf("%N"); //$NON-NLS-1$
    if (index >=0)   // if there is a %N in the text, put in the parameter
    {
      if (index > 0)
        sb.append(format.substring(0, index));
      format = format.substring(index+4);
      
      if (! firstParam)
        sb.append(", "); //$NON-NLS-1$
        
      sb.append(m_OperationParameter);
      firstParam = false;
    }
    
    // The ... marker is replaced by the summarized field, second field, group, percentage group
    // and hierarchy marker, in that order, skipping null parts. For example, a template Sum (...)
    // with field {T.A} and group {T.B} gives Sum ({T.A}, {T.B}).
    index = format.indexOf("..."); //$NON-NLS-1$
    if (index >=0)  // if there is a "..." in the text, put in the fields
    {    
      if (index > 0)
        sb.append(format.substring(0, index));
      format = format.substring(index+3);      

      if (summarizedName != null)
      {
        if (! firstParam)
          sb.append(", "); //$NON-NLS-1$
        sb.append(summarizedName);
        firstParam = false;
      }
      if (secondSummarizedName != null)
      {
        if (! firstParam)
          sb.append(", "); //$NON-NLS-1$
        sb.append(secondSummarizedName);
        firstParam = false;
      }

      if (groupFormulaForm != null)
      {
        if (! firstParam)
          sb.append(", "); //$NON-NLS-1$
        sb.append(groupFormulaForm);
        firstParam = false;
      }
      
      if (secondGroupFormulaForm != null)
      {
        if (! firstParam)
          sb.append(", "); //$NON-NLS-1$
        sb.append(secondGroupFormulaForm);
        firstParam = false;
      }

      if (acrossHierarchy != null)
      {
        if (! firstParam)
          sb.append(", "); //$NON-NLS-1$
        // The hierarchy marker is quoted, unlike the field and group names.
        sb.append('"');
        sb.append(acrossHierarchy);
        sb.append('"');
        firstParam = false;
      }
    }

    // append the rest of the format
    sb.append(format);
     
    return sb.toString();
  }

  ////////////////////////////////////////////////////////////////////////////
  // IXMLSerialization methods
  ////////////////////////////////////////////////////////////////////////////
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
    // The base class handles the inherited Field elements first; the elements below set members
    // directly, without running adjustType.
    super.readElement(eleName, sVal, attrs, objState);

    if (eleName.equals(XML_TAG_OPERATION))
    {
      m_Operation = SummaryOperation.from_string(sVal);
    }
    else if (eleName.equals(XML_TAG_OPERATIONPARAM))
    {
      m_OperationParameter = XMLConverter.getInt(sVal);
    }
    else if (eleName.equals(XML_TAG_PERCENTAGESUMMARY))
    {
      m_PercentageSummary = XMLConverter.getBooleanValue(sVal);
    }
    else if (eleName.equals(XML_TAG_SUMACROSSHIERARCHY))
    {
      m_SummarizedAcrossHierarchy = XMLConverter.getBooleanValue(sVal);
    }
    else if (eleName.equals(XML_TAG_GROUPINDEX))
    {
      m_GroupIndex = XMLConverter.getInt(sVal);
    }
    else if (eleName.equals(XML_TAG_CACHEDGROUPFORMULAFORM))
    {
      // The stored text is used as is by makeName for formula names until setGroup clears it.
      m_CachedGroupFormulaForm = sVal;
    }
  }

  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());

    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    // Writes the summary under a fixed root element with the header attributes built from the
    // class name.
    writer.writeStartElement("PriteRio.SummaryField", attrs); //$NON-NLS-1$
    saveContents(writer, ctxt);
    writer.writeEndElement("PriteRio.SummaryField"); //$NON-NLS-1$
  }

  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
  {
    // Writes the summary as a child element under a caller-chosen tag.
    writer.writeStartObjectElement(sTag, "2", this, ctxt); //$NON-NLS-1$
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    super.saveContents(writer, ctxt);

    // Legacy output forces the group object to be written even if an identical one was written
    // before, then restores the writer's previous setting.
    if (writer.isSaveAsLegacyCR())
    {
      boolean bSkipWritingIdenticalObject = writer.isSkipWritingIdenticalObject();
      writer.setSkipWritingIdenticalObject(false);
      writer.writeObjectElement(m_Group, XML_TAG_GROUP, ctxt);
      writer.setSkipWritingIdenticalObject(bSkipWritingIdenticalObject);
    }
    else if (writer.isSkipWritingIdenticalObject())
    {
      // In non-legacy output the group object is written only while the writer skips identical
      // objects; the group index and cached text written below carry it otherwise.
      writer.writeObjectElement(m_Group, XML_TAG_GROUP, ctxt);
    }
    writer.writeObjectElement((IXMLSerializable) m_SummarizedField, XML_TAG_SUMMARIZEDFIELD, ctxt);
    writer.writeObjectElement(m_SecondGroupForPercentage, XML_TAG_SECONDGROUP, ctxt);
    writer.writeEnumElement(XML_TAG_OPERATION, m_Operation, null);
    writer.writeIntElement(XML_TAG_OPERATIONPARAM, m_OperationParameter, null);
    writer.writeObjectElement((IXMLSerializable) m_SecondarySummarizedField, XML_TAG_2NDSUMMARIZEDFIELD, ctxt);
    writer.writeBooleanElement(XML_TAG_PERCENTAGESUMMARY, m_PercentageSummary, null);
    writer.writeBooleanElement(XML_TAG_SUMACROSSHIERARCHY, m_SummarizedAcrossHierarchy, null);
    
    if (writer.isSaveAsLegacyCR() == false)
    {
      writer.writeIntElement(XML_TAG_GROUPINDEX, m_GroupIndex, null);

      // build the cached group form if it hasn't been built yet
      if (m_Group != null && (m_CachedGroupFormulaForm == null || m_CachedGroupFormulaForm.length() == 0) )
        m_CachedGroupFormulaForm = makeGroupFormulaForm(m_Group, FieldDisplayNameType.formulaName, null);
      
      writer.writeTextElement(XML_TAG_CACHEDGROUPFORMULAFORM, m_CachedGroupFormulaForm, null);
    }
  }

  public void setGroup(IGroup group)
  {
    m_Group = group;
    // Keeps the index in step with the new group and drops the cached text, which described the
    // old group.
    m_GroupIndex = (group == null) ? -1 : group.getGroupIndex();
    m_CachedGroupFormulaForm = null;
  }

  public void setOperation(SummaryOperation operation)
  {
    // A null operation falls back to sum rather than being stored.
    if (operation == null)
      m_Operation = SummaryOperation.sum;
    else
      m_Operation = operation;
    
    // The type and length are reset from the summarized field before adjustType, so a type forced
    // by the previous operation, such as an int32 count, does not carry over.
    if (m_SummarizedField != null)
    {
      m_FieldValueType = m_SummarizedField.getType();
      setLength(m_SummarizedField.getLength());
    }
    adjustType();
  }

  public void setOperationParameter(int parameter)
  {
    m_OperationParameter = parameter;
  }

  public void setSummarizedField(IField summarizedField)
  {
    m_SummarizedField = summarizedField;
    if (summarizedField != null)
    {
      // The summary takes the summarized field's name, type and length; adjustType then adapts the
      // type to the operation.
      m_Name = summarizedField.getName();
      m_FieldValueType = summarizedField.getType();
      setLength(summarizedField.getLength());
    }
    // Runs even when the field is null, so the type still follows the current operation.
    adjustType();
  }

  public void startElement(String eleName, Map objState, Attributes attrs)
  {
  }
}
