/*
 * Holds the text strings and font-and-color settings for a chart's title, subtitle, footnote,
 * group/series/data titles, group/series/data labels and legend, and supports cloning, content
 * comparison and XML round-tripping. Each font getter lazily builds a default FontColor in Verdana
 * and stores it, so reading a font changes state. copyTo and saveContents read the font fields
 * directly, so a font that was never read stays null there. saveContents writes six text and ten
 * font elements; readElement restores the text ones and createMember the font ones by element
 * name, so all three must agree on names.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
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
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class ChartTextOptions implements IChartTextOptions,IClone,IXMLSerializable
{
  /**
   * Font name given to every lazily created default font below.
   */
  static final String sDefaultFontName = "Verdana";
  /**
   * Text fields start as empty strings rather than null, but the setters and readElement store
   * whatever they are given, null included.
   */
  private String m_Title = "";
  private String m_Subtitle = "";
  private String m_Footnote = "";
  /**
   * Font fields start null, meaning no font has been chosen yet; the matching getter replaces null
   * with a default on first read.
   */
  private IFontColor m_TitleFont = null;
  private IFontColor m_SubtitleFont = null;
  private IFontColor m_FootnoteFont = null;
  private String m_GroupTitle = "";
  private String m_SeriesTitle = "";
  private String m_DataTitle = "";
  private IFontColor m_GroupTitleFont = null;
  private IFontColor m_SeriesTitleFont = null;
  private IFontColor m_DataTitleFont = null;
  private IFontColor m_GroupLabelFont = null;
  private IFontColor m_DataLabelFont = null;
  private IFontColor m_SeriesLabelFont = null;
  private IFontColor m_LegendFont = null;
  
  /**
   * Copy constructor that lets the source fill this fresh instance with a deep copy; a null src
   * throws NullPointerException from the call itself.
   */
  public ChartTextOptions(IChartTextOptions src)
  {
    src.copyTo(this,true);
  }

  public ChartTextOptions()
  {
  }



  
  /**
   * Starts from an empty instance, so every font field of the copy is null until copyTo sets it.
   */
  public Object clone(boolean deepClone)
  {
    IChartTextOptions chartTextOptions = (IChartTextOptions)new ChartTextOptions();
    copyTo(chartTextOptions, deepClone);
    return chartTextOptions;
  }
  
  public void copyTo(Object destObject, boolean deepCopy)
  { 
     // Both checks run before anything is written, so a rejected destination is left untouched.
     if(destObject == null)
        throw new ReportSDKNullPointerException("CRSDK00001384");

     if (!(destObject instanceof IChartTextOptions))
        throw new ReportSDKClassCastException("CRSDK00002104");


    IChartTextOptions destChartTextOptions = (IChartTextOptions)destObject;
     // Strings are immutable, so copying the references is already a full copy for the six text
     // fields.
     destChartTextOptions.setTitle(m_Title);
     destChartTextOptions.setSubtitle(m_Subtitle);
     destChartTextOptions.setFootnote(m_Footnote);
     destChartTextOptions.setSeriesTitle(m_SeriesTitle);
     destChartTextOptions.setGroupTitle(m_GroupTitle);    
     destChartTextOptions.setDataTitle(m_DataTitle);
     
     //now try to do deep copy on the fonts   
     
     //title fonts
     if (m_TitleFont != null && deepCopy)
     {
       // Calling the destination's getter here can create a default font on it first; if CloneUtil
       // allows it, that font is overwritten in place, otherwise it is replaced by a clone of the
       // source font.
       if (CloneUtil.canCopyTo(m_TitleFont, destChartTextOptions.getTitleFont()))
       {
         m_TitleFont.copyTo(destChartTextOptions.getTitleFont(), deepCopy);
       }
       else
       {
         destChartTextOptions.setTitleFont((IFontColor) m_TitleFont.clone(deepCopy));
       }
     }
     else
     {
       // Reached when the source font is null or a shallow copy is asked for. The destination then
       // shares the same font object, or gets null, which a ChartTextOptions destination turns
       // back into its default on the next read.
       destChartTextOptions.setTitleFont(m_TitleFont);
     }

     //subtitle font
     if (m_SubtitleFont !=null && deepCopy)
     {
       // Same deep-or-share rule as the title font; each of the remaining font fields repeats it
       // independently.
       if (CloneUtil.canCopyTo(m_SubtitleFont, destChartTextOptions.getSubtitleFont()))
       {
         m_SubtitleFont.copyTo(destChartTextOptions.getSubtitleFont(), deepCopy);
       }
       else
       {
         destChartTextOptions.setSubtitleFont((IFontColor) m_SubtitleFont.clone(deepCopy));
       }
     }
     else
     {
       destChartTextOptions.setSubtitleFont(m_SubtitleFont);
     }
     
     //footnote fonts
     if (m_FootnoteFont != null && deepCopy)
     {
       if (CloneUtil.canCopyTo(m_FootnoteFont, destChartTextOptions.getFootnoteFont()))
       {
         m_FootnoteFont.copyTo(destChartTextOptions.getFootnoteFont(), deepCopy);
       }
       else
       {
         destChartTextOptions.setFootnoteFont((IFontColor) m_FootnoteFont.clone(deepCopy));
       }
     }
     else
     {
       destChartTextOptions.setFootnoteFont(m_FootnoteFont);
     }

     //group field title font
     if (m_GroupTitleFont != null && deepCopy)
     {
       if (CloneUtil.canCopyTo(m_GroupTitleFont, destChartTextOptions.getGroupTitleFont()))
       {
         m_GroupTitleFont.copyTo(destChartTextOptions.getGroupTitleFont(), deepCopy);
       }
       else
       {
         destChartTextOptions.setGroupTitleFont((IFontColor) m_GroupTitleFont.clone(deepCopy));
       }
     }
     else
     {
       destChartTextOptions.setGroupTitleFont(m_GroupTitleFont);
     }
     //series field title font
     if (m_SeriesTitleFont != null && deepCopy)
     {
       if (CloneUtil.canCopyTo(m_SeriesTitleFont, destChartTextOptions.getSeriesTitleFont()))
       {
         m_SeriesTitleFont.copyTo(destChartTextOptions.getSeriesTitleFont(), deepCopy);
       }
       else
       {
         destChartTextOptions.setSeriesTitleFont((IFontColor) m_SeriesTitleFont.clone(deepCopy));
       }
     }
     else
     {
       destChartTextOptions.setSeriesTitleFont(m_SeriesTitleFont);
     }
     
     //data field title font
     if (m_DataTitleFont != null && deepCopy)
     {
       if (CloneUtil.canCopyTo(m_DataTitleFont, destChartTextOptions.getDataTitleFont()))
       {
         m_DataTitleFont.copyTo(destChartTextOptions.getDataTitleFont(), deepCopy);
       }
       else
       {
         destChartTextOptions.setDataTitleFont((IFontColor) m_DataTitleFont.clone(deepCopy));
       }
     }
     else
     {
       destChartTextOptions.setDataTitleFont(m_DataTitleFont);
     }
     
     //legend font
     if (m_LegendFont != null && deepCopy)
     {
       if (CloneUtil.canCopyTo(m_LegendFont, destChartTextOptions.getLegendFont()))
       {
         m_LegendFont.copyTo(destChartTextOptions.getLegendFont(), deepCopy);
       }
       else
       {
         destChartTextOptions.setLegendFont((IFontColor) m_LegendFont.clone(deepCopy));
       }
     }
     else
     {
       destChartTextOptions.setLegendFont(m_LegendFont);
     }
   
     //group label font
     if (m_GroupLabelFont != null && deepCopy)
     {
       if (CloneUtil.canCopyTo(m_GroupLabelFont, destChartTextOptions.getGroupLabelFont()))
       {
         m_GroupLabelFont.copyTo(destChartTextOptions.getGroupLabelFont(), deepCopy);
       }
       else
       {
         destChartTextOptions.setGroupLabelFont((IFontColor) m_GroupLabelFont.clone(deepCopy));
       }
     }
     else
     {
       destChartTextOptions.setGroupLabelFont(m_GroupLabelFont);
     }
     
     //data label font
     if (m_DataLabelFont != null && deepCopy)
     {
       if (CloneUtil.canCopyTo(m_DataLabelFont, destChartTextOptions.getDataLabelFont()))
       {
         m_DataLabelFont.copyTo(destChartTextOptions.getDataLabelFont(), deepCopy);
       }
       else
       {
         destChartTextOptions.setDataLabelFont((IFontColor) m_DataLabelFont.clone(deepCopy));
       }
     }
     else
     {
       destChartTextOptions.setDataLabelFont(m_DataLabelFont);
     }
     
     //series label font
     if (m_SeriesLabelFont != null && deepCopy)
     {
       if (CloneUtil.canCopyTo(m_SeriesLabelFont, destChartTextOptions.getSeriesLabelFont()))
       {
         m_SeriesLabelFont.copyTo(destChartTextOptions.getSeriesLabelFont(), deepCopy);
       }
       else
       {
         destChartTextOptions.setSeriesLabelFont((IFontColor) m_SeriesLabelFont.clone(deepCopy));
       }
     }
     else
     {
       destChartTextOptions.setSeriesLabelFont(m_SeriesLabelFont);
     }
  }
    /**
     * Builds the child object described by the element's attributes and, when the element name
     * matches a font field and the object is not null, stores it there. An object that does not
     * implement IFontColor under a font name makes the cast throw ClassCastException.
     */
    public Object createMember(String eleName,
                             Attributes attrs,
                             XMLSerializationContext ctxt,
                             Map objState,
                             boolean[] bLoaded)
  {
    // Created before the name is checked, so it is also built for names that match no field.
    Object newObj = ClassFactory.createObject (attrs, ctxt, bLoaded);

    if (eleName.equals ("TitleFont"))
    {
      if (newObj != null)
          m_TitleFont = (IFontColor)newObj;
    }
    else if (eleName.equals ("SubtitleFont"))
    {
      if (newObj != null)
          m_SubtitleFont  = (IFontColor)newObj;
    }
    else if (eleName.equals ("FootnoteFont"))
    {
      if (newObj != null)
          m_FootnoteFont  = (IFontColor)newObj;
    }
    else if (eleName.equals ("GroupTitleFont"))
    {
      if (newObj != null)
          m_GroupTitleFont  = (IFontColor)newObj;
    }
    else if (eleName.equals ("SeriesTitleFont"))
    {
      if (newObj != null)
          m_SeriesTitleFont  = (IFontColor)newObj;
    }
    else if (eleName.equals ("DataTitleFont"))
    {
      if (newObj != null)
          m_DataTitleFont  = (IFontColor)newObj;
    }
    else if (eleName.equals ("LegendFont"))
    {
      if (newObj != null)
          m_LegendFont  = (IFontColor)newObj;
    }
    else if (eleName.equals ("GroupLabelFont"))
    {
      if (newObj != null)
          m_GroupLabelFont  = (IFontColor)newObj;
    }
    else if (eleName.equals ("DataLabelFont"))
    {
      if (newObj != null)
          m_DataLabelFont  = (IFontColor)newObj;
    }
    else if (eleName.equals ("SeriesLabelFont"))
    {
      if (newObj != null)
          m_SeriesLabelFont  = (IFontColor)newObj;
    }    
    // Returned in every case, including null results and names that store nothing.
    return newObj;
  }
  
  /**
   * Nothing to finish when an element closes; text values arrive through readElement and font
   * objects through createMember.
   */
  public void endElement(String eleName, Map objState)
  {
  }

  public String getFootnote()
  {
    return m_Footnote;
  }

  /**
   * Default footnote font: 8 point, bold and italic, weight 700. Because the new font is stored,
   * later calls return the same instance and edits made through it persist.
   */
  public IFontColor getFootnoteFont()
  {
    if (m_FootnoteFont == null) {
      m_FootnoteFont = new FontColor();
      IFont internalFont = m_FootnoteFont.getIFont();
      internalFont.setName(sDefaultFontName);
      internalFont.setBold(true);
      internalFont.setItalic(true);
      internalFont.setSize(8);
      internalFont.setWeight(700); 
    }
    return m_FootnoteFont;
  }

  public String getSubtitle()
  {
    return m_Subtitle;
  }

  /**
   * Default subtitle font: 10 point, with only the name and size set.
   */
  public IFontColor getSubtitleFont()
  {
    if (m_SubtitleFont == null) {
      m_SubtitleFont = new FontColor();
      IFont internalFont = m_SubtitleFont.getIFont();
      internalFont.setName(sDefaultFontName);
      internalFont.setSize(10);
    }
    return m_SubtitleFont;
  }

  public String getTitle()
  {
    return m_Title;
  }

  /**
   * Default title font: 14 point, bold, weight 700.
   */
  public IFontColor getTitleFont()
  {
    if (m_TitleFont == null) {
      m_TitleFont = new FontColor();
      IFont internalFont = m_TitleFont.getIFont();
      internalFont.setName(sDefaultFontName);
      internalFont.setBold(true);
      internalFont.setSize(14);
    internalFont.setWeight(700);

      
    }
    return m_TitleFont;
  }

  /**
   * Compares this object's six strings with CloneUtil.equalStrings and its ten fonts with
   * CloneUtil.hasContent, returning false at the first mismatch. Null or an object that is not an
   * IChartTextOptions gives false at once.
   */
  public boolean hasContent(Object srcChartTextOptions)
  {
    if (srcChartTextOptions == null) {
      return false;
    }
    else if (!(srcChartTextOptions instanceof IChartTextOptions)) {
      return false;
    }

    IChartTextOptions chartTextOptions = (IChartTextOptions)srcChartTextOptions;

    if (!CloneUtil.equalStrings(m_Title, chartTextOptions.getTitle())) {
      return false;
    }

    if (!CloneUtil.equalStrings(m_Subtitle, chartTextOptions.getSubtitle())) {
      return false;
    }

    if (!CloneUtil.equalStrings(m_Footnote, chartTextOptions.getFootnote())) {
      return false;
    }

    // Going through the getters means a null font on this object is first replaced by its default
    // and stored, so this comparison can change state.
    if (!CloneUtil.hasContent(getTitleFont(), chartTextOptions.getTitleFont())) {
      return false;
    }

    if (!CloneUtil.hasContent(getSubtitleFont(), chartTextOptions.getSubtitleFont())) {
      return false;
    }

    if (!CloneUtil.hasContent(getFootnoteFont(), chartTextOptions.getFootnoteFont())) {
      return false;
    }
     
    if (!CloneUtil.equalStrings(m_SeriesTitle, chartTextOptions.getSeriesTitle())) {
      return false;
    }
    if (!CloneUtil.equalStrings(m_GroupTitle, chartTextOptions.getGroupTitle())) {
      return false;
    }
    if (!CloneUtil.equalStrings(m_DataTitle, chartTextOptions.getDataTitle())) {
      return false;
    }
       
    if (!CloneUtil.hasContent(getGroupTitleFont(), chartTextOptions.getGroupTitleFont())) {
      return false;
    }

    if (!CloneUtil.hasContent(getSeriesTitleFont(), chartTextOptions.getSeriesTitleFont())) {
      return false;
    }

    if (!CloneUtil.hasContent(getDataTitleFont(), chartTextOptions.getDataTitleFont())) {
      return false;
    }      
     
    if (!CloneUtil.hasContent(getLegendFont(), chartTextOptions.getLegendFont())) {
      return false;
    }      
     
    if (!CloneUtil.hasContent(getGroupLabelFont(), chartTextOptions.getGroupLabelFont())) {
      return false;
    }      
     
    if (!CloneUtil.hasContent(getDataLabelFont(), chartTextOptions.getDataLabelFont())) {
      return false;
    }      
     
    if (!CloneUtil.hasContent(getSeriesLabelFont(), chartTextOptions.getSeriesLabelFont())) {
      return false;
    }      

    return true;
  }

  /**
   * Only the six text elements are read here; font elements never reach this method because
   * createMember handles them, and any other name is ignored.
   */
  public void readElement(String eleName,
                          String sVal,
                          Attributes attrs,
                          Map objState)
  {
    if (eleName.equals ("Title"))
      m_Title = sVal;
    else if (eleName.equals ("Subtitle"))
      m_Subtitle = sVal;
    else if (eleName.equals ("Footnote"))
      m_Footnote = sVal;
     else if (eleName.equals ("SeriesTitle"))
      m_SeriesTitle = sVal;
    else if (eleName.equals ("GroupTitle"))
      m_GroupTitle = sVal;
    else if (eleName.equals ("DataTitle"))
      m_DataTitle = sVal;    
 
  }

  /**
   * Top-level form: writes a fixed element name with header attributes derived from this class's
   * name, then the shared contents.
   */
  public void save(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName (getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes (sTypeName);
    writer.writeStartElement
      ("PriteRio.ChartTextOptions", attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement("PriteRio.ChartTextOptions");
  }

  /**
   * Nested form: the caller chooses the tag, and writeStartObjectElement writes the opening
   * element for this object under it.
   */
  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
    throws IOException
  {
    writer.writeStartObjectElement(sTag, "2", this,   ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  /**
   * Element names here must match those in readElement and createMember, or a saved value is not
   * restored on load.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    writer.writeTextElement("Title", getTitle(), null);
    writer.writeTextElement("Subtitle", getSubtitle(), null);
    writer.writeTextElement("Footnote", getFootnote(), null);
    // Fonts are written from the fields, not the getters, so saving never creates defaults and a
    // font that was never read is passed as null.
    writer.writeObjectElement((IXMLSerializable)m_TitleFont, "TitleFont", ctxt);
    writer.writeObjectElement((IXMLSerializable)m_SubtitleFont, "SubtitleFont", ctxt);
    writer.writeObjectElement((IXMLSerializable)m_FootnoteFont, "FootnoteFont", ctxt);
    writer.writeTextElement("SeriesTitle", m_SeriesTitle, null);
    writer.writeTextElement("GroupTitle", m_GroupTitle, null);
    writer.writeTextElement("DataTitle", m_DataTitle, null);     
    writer.writeObjectElement((IXMLSerializable)m_GroupTitleFont , "GroupTitleFont", ctxt);
    writer.writeObjectElement((IXMLSerializable)m_SeriesTitleFont, "SeriesTitleFont", ctxt);
    writer.writeObjectElement((IXMLSerializable)m_DataTitleFont, "DataTitleFont", ctxt);
    writer.writeObjectElement((IXMLSerializable)m_LegendFont, "LegendFont", ctxt);
    writer.writeObjectElement((IXMLSerializable)m_GroupLabelFont, "GroupLabelFont", ctxt);
    writer.writeObjectElement((IXMLSerializable)m_DataLabelFont, "DataLabelFont", ctxt);
    writer.writeObjectElement((IXMLSerializable)m_SeriesLabelFont, "SeriesLabelFont", ctxt);
    
  }

  public void setFootnote(String footnote)
  {
    m_Footnote = footnote;
  }

  /**
   * Stores the reference as given; passing null makes the next getFootnoteFont call build a fresh
   * default.
   */
  public void setFootnoteFont(IFontColor footnoteFont)
  {
    m_FootnoteFont = footnoteFont;
  }

  public void setSubtitle(String subtitle)
  {
    m_Subtitle = subtitle;
  }

  public void setSubtitleFont(IFontColor subtitleFont)
  {
    m_SubtitleFont = subtitleFont;
  }

  public void setTitle(String title)
  {
    m_Title = title;
  }

  public void setTitleFont(IFontColor titleFont)
  {
    m_TitleFont = titleFont;
  }
  
  public void startElement(String eleName, Map objState, Attributes attrs)
  {
  }
  /**
   * Default data label font: 7 point, with only the name and size set.
   */
  public IFontColor getDataLabelFont()
  {
    if (m_DataLabelFont == null) {
      m_DataLabelFont = new FontColor();
      IFont internalFont = m_DataLabelFont.getIFont();
      internalFont.setName(sDefaultFontName);
      internalFont.setSize(7);
    }
    return m_DataLabelFont;
  }
  /**
   * Default series label font: 7 point, with only the name and size set.
   */
  public IFontColor getSeriesLabelFont()
  {
    if (m_SeriesLabelFont == null) {
      m_SeriesLabelFont = new FontColor();
      IFont internalFont = m_SeriesLabelFont.getIFont();
      internalFont.setName(sDefaultFontName);
      internalFont.setSize(7);
    }
    return m_SeriesLabelFont;
  }

  /**
   * Default data title font: 8 point, bold, weight 700.
   */
  public IFontColor getDataTitleFont()
  {
    if (m_DataTitleFont == null) {
      m_DataTitleFont = new FontColor();
      IFont internalFont = m_DataTitleFont.getIFont();
      internalFont.setName(sDefaultFontName);
      internalFont.setBold(true);
      internalFont.setSize(8);
    internalFont.setWeight(700);

    }
    return m_DataTitleFont;
  }

  /**
   * Default group label font: 7 point, with only the name and size set.
   */
  public IFontColor getGroupLabelFont()
  {
    if (m_GroupLabelFont == null) {
      m_GroupLabelFont = new FontColor();
      IFont internalFont = m_GroupLabelFont.getIFont();
      internalFont.setName(sDefaultFontName);
      internalFont.setSize(7);
    }
    return m_GroupLabelFont;
  }

  public String getGroupTitle()
  {
    return m_GroupTitle;
  }

  /**
   * Default group title font: 8 point, bold, weight 700.
   */
  public IFontColor getGroupTitleFont()
  {
    if (m_GroupTitleFont == null) {
      m_GroupTitleFont = new FontColor();
      IFont internalFont = m_GroupTitleFont.getIFont();
      internalFont.setName(sDefaultFontName);
      internalFont.setBold(true);
      internalFont.setSize(8);
    internalFont.setWeight(700);

    }
    return m_GroupTitleFont;
  }

  /**
   * Default legend font: 7 point, with only the name and size set.
   */
  public IFontColor getLegendFont()
  {
    if (m_LegendFont== null) {
      m_LegendFont = new FontColor();
      IFont internalFont = m_LegendFont.getIFont();
      internalFont.setName(sDefaultFontName);
      internalFont.setSize(7);
    }
    return m_LegendFont;
  }

  public String getSeriesTitle()
  {
    return m_SeriesTitle;
  }

  /**
   * Default series title font: 7 point, with only the name and size set.
   */
  public IFontColor getSeriesTitleFont()
  {
    if (m_SeriesTitleFont == null) {
      m_SeriesTitleFont = new FontColor();
      IFont internalFont = m_SeriesTitleFont.getIFont();
      internalFont.setName(sDefaultFontName);
      internalFont.setSize(7);
    }
    return m_SeriesTitleFont;
  }

  public void setDataTitle(String DataTitle)
  {
    m_DataTitle = DataTitle;
  }

  /**
   * Setters keep the caller's object rather than a copy, so later edits to it show through here.
   */
  public void setDataLabelFont(IFontColor dataLabelFont)
  {
    m_DataLabelFont = dataLabelFont;
  }

  public void setSeriesLabelFont(IFontColor seriesLabelFont)
  {
    m_SeriesLabelFont = seriesLabelFont;
  }

  public void setDataTitleFont(IFontColor dataTitleFont)
  {
    m_DataTitleFont = dataTitleFont;
  }

  public void setGroupLabelFont(IFontColor groupLabelFont)
  {
    m_GroupLabelFont = groupLabelFont;
  }

  public void setGroupTitle(String groupTitle)
  {
    m_GroupTitle = groupTitle;
  }

  public void setGroupTitleFont(IFontColor groupTitleFont)
  {
    m_GroupTitleFont = groupTitleFont;
  }

  public void setSeriesTitleFont(IFontColor seriesTitleFont)
  {
    m_SeriesTitleFont = seriesTitleFont;
  }

  public void setLegendFont(IFontColor legendFont)
  {
    m_LegendFont = legendFont;
  }

  public void setSeriesTitle(String seriesTitle)
  {
    m_SeriesTitle = seriesTitle;
  }

  public String getDataTitle()
  {
    return m_DataTitle;
  }

}
