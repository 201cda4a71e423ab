/*
 * ReportObject holds the shared state of a report element: its position and size as integers,
 * section identity, name and kind, plus a format, border, condition formulas and style overrides
 * that are created on first access. Copying runs through copyTo, which both the copy constructor
 * and clone use, and hasContent compares these fields for value equality. XML loading arrives
 * through createMember for nested objects and through readElement for scalar text, and
 * saveContents writes the same values back under either save overload. getBorderMargins turns
 * border line styles into twip margins, and the translatable-string methods route tooltip and
 * hyperlink text to the object format or to its condition formulas.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.data.TakeActionInfos;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IRepositoryObject;
import com.dranetor.sdk.occa.report.lib.IRepositoryObjectInternal;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.styles.IStyleOverrides;
import com.dranetor.sdk.occa.report.styles.StyleOverrides;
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

public class ReportObject implements IReportObject, IClone, IXMLSerializable, ITranslatableWithFormulas, ITranslatableResource
{
  private int m_SectionCode = 0;
  /**
   * Starts as invalid. copyTo does not transfer the kind, so clone sets it separately, and setKind
   * rejects null.
   */
  private ReportObjectKind m_Kind = ReportObjectKind.invalid;
  private String m_Name = null;
  private IObjectFormat m_ObjectFormat = null;
  private IBorder m_Border = null;
  private int m_Left = 0;
  private int m_Top = 0;
  private int m_Width = 0;
  private int m_Height = 0;
  private String m_SectionName = null;
  private String m_LinkedURI = null;
  /**
   * Stays -1 until set. It is only exchanged with destinations or sources that implement the
   * repository interfaces.
   */
  private int m_Version = -1;
  private IReportPartBookmark m_ReportPartBookmark = null;
  /**
   * Stays null until getReplacementConditionFormulas creates it or a set is assigned. hasContent
   * reads this raw field so that comparing does not create an empty set as a side effect.
   */
  private ObjectReplacementConditionFormulas m_ConditionFormulas = null;
  /**
   * 1440 twips make an inch and 20 make a point, so the 20 added per padded side in
   * getBorderMargins is one point.
   */
  protected static final int TWIPS_PER_INCH = 1440;
  protected static final int TWIPS_PER_POINT = 20;
  private boolean m_TakeActionEnabled = false;
  private TakeActionInfos m_TakeActionInfos    =  null;
  /**
   * Starts empty rather than null, and setStyleID maps null to empty to keep it that way.
   */
  private String m_StyleID = "";
  /**
   * Created by getStyleOverrides on first access when nothing has been assigned.
   */
  private IStyleOverrides m_StyleOverrides;
  
  /**
   * The source's own copyTo decides what is transferred into this new instance, and it always
   * makes a deep copy.
   */
  public ReportObject(final IReportObject src) {
    src.copyTo(this,true);
  }
  
  public ReportObject()
  {
  }
  
  /**
   * The result is always a plain ReportObject, even when clone is called on a subclass. The kind
   * is set after copyTo because copyTo leaves it out.
   */
  public Object clone(boolean deepClone)
  {
    ReportObject obj = new ReportObject();
    copyTo(obj, deepClone);
    obj.setKind(m_Kind);
    return obj;
  }
  /**
   * Scalars are set first. The linked URI and version go across only when the destination
   * implements IRepositoryObjectInternal. For each nested object, a deep copy writes into the
   * destination's existing instance when CloneUtil allows it and otherwise replaces it with a
   * clone; a shallow copy shares the reference.
   */
  public void copyTo(Object destObject, boolean deepCopy)
  {
    if (destObject == null)
    {
      throw new ReportSDKNullPointerException("CRSDK00001406");
    }
    if (!(destObject instanceof IReportObject))
    {
      throw new ReportSDKClassCastException("CRSDK00002280");
    }
    IReportObject destReportObject = (IReportObject)destObject;
    destReportObject.setSectionCode(m_SectionCode);
    destReportObject.setLeft(m_Left);
    destReportObject.setTop(m_Top);
    destReportObject.setWidth(m_Width);
    destReportObject.setHeight(m_Height);
    destReportObject.setName(m_Name);
    destReportObject.setSectionName(m_SectionName);
    if (destReportObject instanceof IRepositoryObjectInternal)
    {
      ((IRepositoryObjectInternal)destReportObject).setLinkedURI(m_LinkedURI);
      ((IRepositoryObjectInternal)destReportObject).setVersion(m_Version);
    }
    if (deepCopy)
    {
      // getFormat and getBorder create defaults, so the source side here is never null.
      if (CloneUtil.canCopyTo(getFormat(), destReportObject.getFormat()))
      {
        getFormat().copyTo(destReportObject.getFormat(), deepCopy);
      }
      else
      {
        destReportObject.setFormat((IObjectFormat)getFormat().clone(deepCopy));
      }
    }
    else
    {
      destReportObject.setFormat(getFormat());
    }
    if (deepCopy)
    {
      if (CloneUtil.canCopyTo(getBorder(), destReportObject.getBorder()))
      {
        getBorder().copyTo(destReportObject.getBorder(), deepCopy);
      }
      else
      {
        destReportObject.setBorder((IBorder)getBorder().clone(deepCopy));
      }
    }
    else
    {
      destReportObject.setBorder(getBorder());
    }
    // When the bookmark is null or the copy is shallow, the reference is assigned as is. A null
    // value therefore clears the destination's bookmark, and the same holds for the condition
    // formulas below.
    if ((m_ReportPartBookmark != null) && (deepCopy))
    {
      if (CloneUtil.canCopyTo(m_ReportPartBookmark, destReportObject.getReportPartBookmark()))
      {
        m_ReportPartBookmark.copyTo(destReportObject.getReportPartBookmark(), deepCopy);
      }
      else
      {
        destReportObject.setReportPartBookmark((IReportPartBookmark)m_ReportPartBookmark.clone(deepCopy));
      }
    }
    else
    {
      destReportObject.setReportPartBookmark(m_ReportPartBookmark);
    }
    if ((m_ConditionFormulas != null) && (deepCopy))
    {
      if (CloneUtil.canCopyTo(m_ConditionFormulas, destReportObject.getReplacementConditionFormulas()))
      {
        m_ConditionFormulas.copyTo(destReportObject.getReplacementConditionFormulas(), deepCopy);
      }
      else
      {
        destReportObject.setReplacementConditionFormulas((ObjectReplacementConditionFormulas)m_ConditionFormulas.clone(deepCopy));
      }
    }
    else
    {
      destReportObject.setReplacementConditionFormulas(m_ConditionFormulas);
    }
    destReportObject.setTakeActionEnabled(m_TakeActionEnabled);
    destReportObject.setStyleID(m_StyleID);
    // getStyleOverrides creates a default on either side when none exists, so both operands are
    // present.
    if (deepCopy)
    {
      if (CloneUtil.canCopyTo(getStyleOverrides(), destReportObject.getStyleOverrides()))
      {
        getStyleOverrides().copyTo(destReportObject.getStyleOverrides(), deepCopy);
      }
      else
      {
        destReportObject.setStyleOverrides(getStyleOverrides().clone(deepCopy));
      }
    }
    else
      destReportObject.setStyleOverrides(getStyleOverrides());
  }
  /**
   * ClassFactory builds each child element from its attributes before the element name is checked.
   * Known names store the result in the matching field, and the object is returned to the
   * serializer whether or not it was stored.
   */
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
  {
    Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
    if (eleName.equals("ObjectFormat"))
    {
      if (newObj != null)
      {
        m_ObjectFormat = ((IObjectFormat)newObj);
      }
    }
    else if (eleName.equals("Border"))
    {
      if (newObj != null)
      {
        m_Border = ((IBorder)newObj);
      }
    }
    else if (eleName.equals("ReportPartBookmark"))
    {
      if (newObj != null)
      {
        m_ReportPartBookmark = ((IReportPartBookmark)newObj);
      }
    }
    else if (eleName.equals("ConditionFormulas"))
    {
      newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
      if (newObj != null)
      {
        m_ConditionFormulas = ((ObjectReplacementConditionFormulas)newObj);
      }
    }
    else if (eleName.equals("TakeActionInfos"))
    {
      // Unlike the branches above, a null result here clears the previous value, and the same
      // applies to StyleOverrides.
      m_TakeActionInfos = ((TakeActionInfos)newObj);
    }
    else if (eleName.equals("StyleOverrides"))
    {
      setStyleOverrides((IStyleOverrides)newObj);
    }
    return newObj;
  }
  public void endElement(String eleName, Map objState)
  {
  }
  /**
   * Creates a default Border on first access, so callers always get a non-null border. setBorder
   * and createMember never store null.
   */
  public IBorder getBorder()
  {
    if (m_Border == null)
    {
      m_Border = new Border();
    }
    return m_Border;
  }
  /**
   * setReplacementConditionFormulas accepts null, which makes the next call here create a fresh
   * empty set.
   */
  public ObjectReplacementConditionFormulas getReplacementConditionFormulas()
  {
    if (m_ConditionFormulas == null)
    {
      m_ConditionFormulas = new ObjectReplacementConditionFormulas();
    }
    return m_ConditionFormulas;
  }
  /**
   * Creates a default ObjectFormat on first access. setFormat rejects null, so the result is never
   * null.
   */
  public IObjectFormat getFormat()
  {
    if (m_ObjectFormat == null)
    {
      m_ObjectFormat = new ObjectFormat();
    }
    return m_ObjectFormat;
  }
  public int getHeight()
  {
    return m_Height;
  }
  public ReportObjectKind getKind()
  {
    return m_Kind;
  }
  public int getLeft()
  {
    return m_Left;
  }
  public String getLinkedURI()
  {
    return m_LinkedURI;
  }
  public int getVersion()
  {
    return m_Version;
  }
  public String getName()
  {
    return m_Name;
  }
  public IReportPartBookmark getReportPartBookmark()
  {
    return m_ReportPartBookmark;
  }
  public int getSectionCode()
  {
    return m_SectionCode;
  }
  public String getSectionName()
  {
    return m_SectionName;
  }
  public int getTop()
  {
    return m_Top;
  }
  public int getWidth()
  {
    return m_Width;
  }
  /**
   * Returns false at the first field that differs from any IReportObject argument, and false for
   * null or for an argument of another type. The linked URI and version are compared only when
   * this object is repository-internal. The getters create defaults on both sides, so a format
   * that was never set compares as a default one.
   */
  public boolean hasContent(Object srcReportObject)
  {
    if (srcReportObject == null)
    {
      return false;
    }
    if (!(srcReportObject instanceof IReportObject))
    {
      return false;
    }
    IReportObject reportObject = (IReportObject)srcReportObject;
    if (m_SectionCode != reportObject.getSectionCode())
    {
      return false;
    }
    if (m_Left != reportObject.getLeft())
    {
      return false;
    }
    if (m_Top != reportObject.getTop())
    {
      return false;
    }
    if (m_Width != reportObject.getWidth())
    {
      return false;
    }
    if (m_Kind != reportObject.getKind())
    {
      return false;
    }
    if (m_Height != reportObject.getHeight())
    {
      return false;
    }
    if (!CloneUtil.equalStrings(getName(), reportObject.getName()))
    {
      return false;
    }
    if (this instanceof IRepositoryObjectInternal)
    {
      if (!CloneUtil.equalStrings(m_LinkedURI, ((IRepositoryObjectInternal)reportObject).getLinkedURI()))
      {
        return false;
      }
      if (m_Version != ((IRepositoryObjectInternal)reportObject).getVersion())
      {
        return false;
      }
    }
    if (!CloneUtil.equalStrings(m_SectionName, reportObject.getSectionName()))
    {
      return false;
    }
    if (!CloneUtil.hasContent(getFormat(), reportObject.getFormat()))
    {
      return false;
    }
    if (!CloneUtil.hasContent(getBorder(), reportObject.getBorder()))
    {
      return false;
    }
    if (!CloneUtil.hasContent(getReportPartBookmark(), reportObject.getReportPartBookmark()))
    {
      return false;
    }
    // For another ReportObject the raw field is read, so an absent formula set is not created.
    // Other implementations go through their getter.
    ObjectReplacementConditionFormulas formulas = null;
    if ((reportObject instanceof ReportObject))
      formulas = ((ReportObject)reportObject).internalGetConditionFormulas();
    else
    {
      formulas = reportObject.getReplacementConditionFormulas();
    }
    if (!CloneUtil.hasContent(m_ConditionFormulas, formulas))
    {
      return false;
    }
    if (m_TakeActionEnabled != reportObject.isTakeActionEnabled())
    {
      return false;
    }
    if (!CloneUtil.equalStrings(getStyleID(), reportObject.getStyleID()))
    {
      return false;
    }
    if (!CloneUtil.hasContent(getStyleOverrides(), reportObject.getStyleOverrides()))
    {
      return false;
    }
    return true;
  }
  private ObjectReplacementConditionFormulas internalGetConditionFormulas()
  {
    return m_ConditionFormulas;
  }
  /**
   * Sets scalar fields from the element's text, parsing numbers and booleans with XMLConverter,
   * and ignores unknown names. The element names match those saveContents writes; "ObjectName"
   * fills m_Name.
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
    if (eleName.equals("SectionCode"))
    {
      m_SectionCode = XMLConverter.getInt(sVal);
    }
    else if (eleName.equals("Kind"))
    {
      m_Kind = ReportObjectKind.from_string(sVal);
    }
    else if (eleName.equals("ObjectName"))
    {
      m_Name = sVal;
    }
    else if (eleName.equals("Left"))
    {
      m_Left = XMLConverter.getInt(sVal);
    }
    else if (eleName.equals("Top"))
    {
      m_Top = XMLConverter.getInt(sVal);
    }
    else if (eleName.equals("Width"))
    {
      m_Width = XMLConverter.getInt(sVal);
    }
    else if (eleName.equals("Height"))
    {
      m_Height = XMLConverter.getInt(sVal);
    }
    else if (eleName.equals("SectionName"))
    {
      m_SectionName = sVal;
    }
    else if (eleName.equals("LinkedURI"))
    {
      m_LinkedURI = sVal;
    }
    else if (eleName.equals("Version"))
    {
      m_Version = XMLConverter.getInt(sVal);
    }
    else if (eleName.equals("TakeActionEnabled"))
    {
      m_TakeActionEnabled = XMLConverter.getBooleanValue(sVal);
    }
    else if (eleName.equals("StyleID"))
    {
      m_StyleID = sVal;
    }
  }
  public void save(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
    // The type attribute comes from the runtime class name, so a subclass is written under its own
    // type while the root tag stays fixed.
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement("PriteRio.ReportObject", attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement("PriteRio.ReportObject");
  }
  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
    throws IOException
  {
    // Nested form: the caller picks the tag, and the object element header is written with "2" as
    // its second argument.
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }
  /**
   * The border and object format are written from their raw fields and may be null, while the
   * style overrides go through the getter and are always present. Version is written only for
   * IRepositoryObject instances, though readElement accepts it from any element.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
    writer.writeIntElement("SectionCode", m_SectionCode, null);
    writer.writeTextElement("SectionName", getSectionName(), null);
    writer.writeIntElement("Top", m_Top, null);
    writer.writeIntElement("Left", m_Left, null);
    writer.writeIntElement("Width", m_Width, null);
    writer.writeIntElement("Height", m_Height, null);
    writer.writeEnumElement("Kind", m_Kind, null);
    writer.writeTextElement("ObjectName", m_Name, null);
    writer.writeObjectElement((IXMLSerializable)m_Border, "Border", ctxt);
    writer.writeObjectElement((IXMLSerializable)m_ObjectFormat, "ObjectFormat", ctxt);
    writer.writeTextElement("LinkedURI", getLinkedURI(), null);
    if ((this instanceof IRepositoryObject))
    {
      writer.writeIntElement("Version", getVersion(), null);
    }
    writer.writeObjectElement((IXMLSerializable)m_ReportPartBookmark, "ReportPartBookmark", ctxt);
    // A set with no formulas is written the same way as an absent one.
    writer.writeObjectElement((m_ConditionFormulas == null) || (m_ConditionFormulas.count() <= 0) ? null : m_ConditionFormulas, "ConditionFormulas", ctxt);
    writer.writeBooleanElement("TakeActionEnabled", m_TakeActionEnabled, null);
    if (m_TakeActionInfos != null)
    {
      writer.writeObjectElement(m_TakeActionInfos, "TakeActionInfos", ctxt);
    }
    writer.writeTextElement("StyleID", getStyleID(), null);
    writer.writeObjectElement((IXMLSerializable)getStyleOverrides(), "StyleOverrides", ctxt);
  }
  /**
   * Rejects null with an illegal-argument exception, so the border stays non-null once set.
   */
  public void setBorder(IBorder border)
  {
    if (border == null)
    {
      throw new ReportSDKIllegalArgumentException("CRSDK00002281");
    }
    m_Border = border;
  }
  public void setReplacementConditionFormulas(ObjectReplacementConditionFormulas conditionFormulas)
  {
    m_ConditionFormulas = conditionFormulas;
  }
  public void setFormat(IObjectFormat objectFormat)
  {
    if (objectFormat == null)
    {
      throw new ReportSDKIllegalArgumentException("CRSDK00002282");
    }
    m_ObjectFormat = objectFormat;
  }
  public void setHeight(int height)
  {
    m_Height = height;
  }
  public void setKind(ReportObjectKind kind)
  {
    if (kind == null)
    {
      throw new ReportSDKIllegalArgumentException("CRSDK00002283");
    }
    m_Kind = kind;
  }
  public void setLeft(int left)
  {
    m_Left = left;
  }
  public void setLinkedURI(String URI)
  {
    m_LinkedURI = URI;
  }
  public void setVersion(int version)
  {
    m_Version = version;
  }
  public void setName(String name)
  {
    m_Name = name;
  }
  public void setReportPartBookmark(IReportPartBookmark bookmark)
  {
    m_ReportPartBookmark = bookmark;
  }
  public void setSectionCode(int sectionCode)
  {
    m_SectionCode = sectionCode;
  }
  public void setSectionName(String sectionName)
  {
    m_SectionName = sectionName;
  }
  public void setTop(int top)
  {
    m_Top = top;
  }
  public void setWidth(int width)
  {
    m_Width = width;
  }
  public void startElement(String eleName, Map objState, Attributes attrs)
  {
  }
  /**
   * Each side starts at the line thickness from widthOfSide. With padding on, each drawn side
   * gains 20 twips, and the right and bottom sides gain it for a drop shadow too. A drop shadow
   * then adds 60 more to the right and bottom. Example: single lines all round with a shadow give
   * left and top 20+20=40, and right and bottom 20+20+60=100.
   */
  public BorderMargins getBorderMargins()
  {
    IBorder border = getBorder();
    LineStyle leftLineStyle = border.getLeftLineStyle();
    LineStyle rightLineStyle = border.getRightLineStyle();
    LineStyle topLineStyle = border.getTopLineStyle();
    LineStyle bottomLineStyle = border.getBottomLineStyle();
    boolean dropShadow = border.getHasDropShadow();
    int leftMargin = widthOfSide(leftLineStyle);
    int rightMargin = widthOfSide(rightLineStyle);
    int topMargin = widthOfSide(topLineStyle);
    int bottomMargin = widthOfSide(bottomLineStyle);
    if (mustPadContentRect())
    {
      if (leftLineStyle != LineStyle.noLine)
        leftMargin += 20;
      if (topLineStyle != LineStyle.noLine)
        topMargin += 20;
      if ((rightLineStyle != LineStyle.noLine) || (dropShadow))
        rightMargin += 20;
      if ((bottomLineStyle != LineStyle.noLine) || (dropShadow))
      {
        bottomMargin += 20;
      }
    }if (dropShadow)
    {
      rightMargin += 60;
      bottomMargin += 60;
    }
    // The constructor takes its arguments in the order top, left, bottom, right.
    return new BorderMargins(topMargin, leftMargin, bottomMargin, rightMargin);
  }
  /**
   * Package-private and true here; an override that returns false drops the 20-twip padding in
   * getBorderMargins.
   */
  boolean mustPadContentRect()
  {
    return true;
  }
  // Thickness in twips of a border side, keyed by the line style's value.
  private static int widthOfSide(LineStyle style)
  {
    // Single, dashed and dotted lines are 20 twips (one point) and double lines are 60. Any style
    // not listed, noLine included, falls through to 0.
    switch (style.value())
    {
    case LineStyle._single:
    case LineStyle._dashed:
    case LineStyle._dotted:
      return 20;
    case LineStyle._double:
      return 60;
    }
    return 0;
  }
  /**
   * A local id for the literal tooltip text, listed next to the shared ids.
   */
  private static final TranslatableStringId ID_TOOLTIP = new TranslatableStringId("Tooltip");
  /**
   * Builds a new list on each call, so callers may modify it without affecting this object.
   */
  public List<TranslatableStringId> getTranslatableStringIds()
  {
    List<TranslatableStringId> result = new ArrayList<>();
    result.add(ID_TOOLTIP);
    result.add(TranslatableStringId.BW_TooltipFormula);
    result.add(TranslatableStringId.BW_HyperlinkLiteral);
    result.add(TranslatableStringId.BW_HyperlinkFormula);
    return result;
  }
  /**
   * Literal tooltip and hyperlink text come from the object format, and formula ids resolve
   * through getFormula. Unknown ids, or formula ids with no formula, return null.
   */
  public String getTranslatableString(TranslatableStringId id)
  {
    if (ID_TOOLTIP.equals(id))
    {
      return getFormat().getToolTipText();
    }
    if (TranslatableStringId.BW_HyperlinkLiteral.equals(id))
    {
      return getFormat().getHyperlinkText();
    }
    IFormula formula = getFormula(id);
    if (formula != null)
    {
      return formula.getText();
    }
    return null;
  }
  /**
   * Uses the same routing as getTranslatableString. Unknown ids, or formula ids with no formula,
   * are silently ignored.
   */
  public void setTranslatableString(TranslatableStringId id, String newText)
  {
    if (ID_TOOLTIP.equals(id))
    {
      getFormat().setToolTipText(newText);
    }
    else if (TranslatableStringId.BW_HyperlinkLiteral.equals(id))
    {
      getFormat().setHyperlinkText(newText);
    }
    else
    {
      IFormula formula = getFormula(id);
      if (formula != null)
      {
        formula.setText(newText);
      }
    }
  }
  /**
   * Maps each of the four ids from getTranslatableStringIds to a label resource key, and returns
   * null for any other id.
   */
  public String getTranslatableStringLabelResourceID(TranslatableStringId id)
  {
    if (ID_TOOLTIP.equals(id))
    {
      return "Label_Tooltip";
    }
    if (TranslatableStringId.BW_TooltipFormula.equals(id))
    {
      return "Label_TooltipFormula";
    }
    if (TranslatableStringId.BW_HyperlinkLiteral.equals(id))
    {
      return "Label_Hyperlink";
    }
    if (TranslatableStringId.BW_HyperlinkFormula.equals(id))
    {
      return "Label_Hyperlink_Formula";
    }
    return null;
  }
  /**
   * Looks up the tooltip or hyperlink entry in the format's condition formulas. Returns null for
   * any other id, or when the format has no formula set.
   */
  public IFormula getFormula(TranslatableStringId id) {
      if (TranslatableStringId.BW_TooltipFormula.equals(id))
      {
          ObjectFormatConditionFormulas formulas = getFormat().getConditionFormulas();
          if (formulas != null) {
              return formulas.getFormula(ObjectFormatConditionFormulaType.toolTipText);
          }
      } else if (TranslatableStringId.BW_HyperlinkFormula.equals(id)) {
          ObjectFormatConditionFormulas formulas = getFormat().getConditionFormulas();
          if (formulas != null) {
              return formulas.getFormula(ObjectFormatConditionFormulaType.hyperlink);
          }
      }
      return null;
  }
  public IClone getTranslatableObject()
  {
    return this;
  }
  public String getImageKey()
  {
    return null;
  }
  public boolean isTakeActionEnabled()
  {
    return m_TakeActionEnabled;
  }
  public void setTakeActionEnabled(boolean bActionEnabled)
  {
    m_TakeActionEnabled = bActionEnabled;
  }
  /**
   * The base class returns false regardless of m_TakeActionEnabled.
   */
  public boolean canTakeAction()
  {
    return false;
  }
  public String getStyleID()
  {
    return m_StyleID;
  }
  /**
   * Null is stored as the empty string.
   */
  public void setStyleID(String styleID)
  {
    if (styleID == null)
    {
      styleID = StringUtil.EMPTY_STRING;
    }
    m_StyleID = styleID;
  }
  public IStyleOverrides getStyleOverrides()
  {
    if (m_StyleOverrides == null) {
      m_StyleOverrides = new StyleOverrides();
    }
    return m_StyleOverrides;
  }
  /**
   * Accepts null, and the next getStyleOverrides call then creates a fresh default.
   */
  public void setStyleOverrides(IStyleOverrides overrides)
  {
    m_StyleOverrides = overrides;
  }
}
