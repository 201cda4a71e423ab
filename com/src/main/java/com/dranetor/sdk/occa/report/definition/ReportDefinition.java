package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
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
 * Represents a report definition.
 */
public class ReportDefinition
  implements IReportDefinition, IClone, IXMLSerializable {
  private Areas m_Areas = null;
  private ReportStyle m_ReportStyle = ReportStyle.none;
  private boolean m_rptrReportFlag = false;

  /**
    Initialize a new <code>ReportDefinition</code> object from the specified
    <code>ReportDefinition</code> object.
    @param src the <code>ReportDefinition</code> object to copy from.
    @see com.dranetor.sdk.occa.report.definition.IReportDefinition
  */
  public ReportDefinition(IReportDefinition src) {
    // Copies deeply from src into this new instance. This works only when src's copyTo accepts a
    // ReportDefinition destination.
    src.copyTo(this,true);
  }


  /**
    Initialize a new <code>ReportDefinition</code> object
    @see com.dranetor.sdk.occa.report.definition.IReportDefinition
  */
  public ReportDefinition() {
  }

  /**  clone method
   * @see com.dranetor.sdk.occa.report.lib.IClone#clone(boolean)
   * @param bDeep internal use only.  do not use.
   * @return cloned object.
   */
  public Object clone(boolean bDeep)
  {
      IReportDefinition o = new ReportDefinition();
      copyTo(o, bDeep);
      return o;
  }

    /**
     * Copy content of this instance to the specified destination object.
     *
     * @param dest destination object to copy to. cannot be null.
     * @param bDeepCopy true means do deep copy. if false, only copy top level content.
     */
  public
  void
  copyTo( Object dest, boolean bDeepCopy)
  {
      if ( dest==null)
      {
        throw new ReportSDKNullPointerException("CRSDK00001405");
      }
      // Throws ClassCastException when dest is any type other than ReportDefinition, even though
      // clone() declares its result as IReportDefinition.
      ReportDefinition odst = (ReportDefinition) dest;
      odst.setReportStyle(m_ReportStyle);
      odst.setRptrReportFlag(m_rptrReportFlag);
      // Areas are deep copied only when both a source collection exists and a deep copy was
      // requested. Otherwise the destination shares the same Areas reference, or has its areas set
      // to null.
      if ((m_Areas!=null) && (bDeepCopy))
      {
        // Copying into the destination's existing Areas keeps its identity. getAreas() creates an
        // empty Areas on the destination when none exists, so this check always has a target.
        if (CloneUtil.canCopyTo(m_Areas, odst.getAreas()))
        {
          m_Areas.copyTo(odst.getAreas(), bDeepCopy);
        }
        else
        {
           // the dest object does not support deep copy, but still need to set the content.
          odst.setAreas((Areas)m_Areas.clone(bDeepCopy)); 
        }
      }
      else
      {
        odst.setAreas(m_Areas); // set top level only.
      }
  }

    public Object createMember(
      String  scElementName,
      Attributes attrs,
      XMLSerializationContext ctxt,
      Map    objectState,
      boolean[]   wasCreated
                               )
      {
        Object newobj;

        newobj = ClassFactory.createObject(attrs,ctxt, wasCreated);

        // The child object is created for every element, but only one named "Areas" is kept as
        // this definition's areas. Other elements are returned to the deserializer without being
        // stored here.
        if ( scElementName.equals("Areas") && newobj != null)
        {
          m_Areas = (Areas) newobj;
        }

        return newobj;
    }
    public void endElement(      String   eleName,
                           Map objectState)
      {
        // no-op.
      }
    /**
     * Lazily creates an empty Areas so callers never receive null. As a side effect, getter calls
     * can change what saveContents later writes.
     */
    public Areas getAreas() {
    if (m_Areas == null)
        {
          m_Areas = new Areas();
        }
      return m_Areas;
      }
      public ReportStyle getReportStyle() { return m_ReportStyle; }

         /**
         * Indicates if the specified object has the same content as this one
         *
         * @param o object to test for content
         * @return true if the object has the same content as this one
         */
      public boolean hasContent(Object o)
      {
        /////////////////////////////////////////////
        // test for content

        if (o == null)
          return false;

        if ( (o instanceof IReportDefinition) == false)
          return false;

        IReportDefinition other = (IReportDefinition) o;

        if (m_ReportStyle != other.getReportStyle())
          return false;

        if (m_rptrReportFlag != other.getRptrReportFlag())
          return false;

        // getAreas() lazily creates an empty Areas on both sides. A definition with no areas then
        // compares by content against one with an empty collection, and calling this method can
        // itself create those collections.
        if (CloneUtil.hasContent(getAreas(), other.getAreas()) == false)
          return false;

        return true;
      }



      public
      void
      readElement(String scName, String scValue, Attributes attrs,Map objectState)
      {
        // Unrecognized element names are ignored. RptrReportFlag parses any text other than "true"
        // (case-insensitive) as false.
        if ( scName.equals("ReportStyle"))
        {
          m_ReportStyle = ReportStyle.from_string(scValue);
        }
        if ( scName.equals("RptrReportFlag"))
        {
          m_rptrReportFlag = Boolean.valueOf(scValue).booleanValue();
        }
      }

    public
    void
    save( XMLWriter writer , XMLSerializationContext ctxt ) throws IOException
    {
        String classXmlName = com.dranetor.xml.serialization.XMLConverter.getXMLFromClassName ( this.getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(classXmlName);
        // The top-level save writes a fixed element name with header attributes, while the named
        // overload writes the caller's tag as an object element. Both write the same contents.
        writer.writeStartElement("PriteRio.ReportDefinition",attrs);
        this.saveContents(writer,ctxt);
        writer.writeEndElement("PriteRio.ReportDefinition");
    }


    /**
    * Serialization support for the object
    *
    * @param writer     the XMLWriter that can be used for writing the object.
    * @param scName     the name for the tag.
    * @param ctxt       holds   useful   information      such   as   options,
    *                   counters, etc.  It is used "as is" but never modified
    *                   by the method.
    * @exception java.io.IOException when something goes wrong writing.
        */
  public
    void
    save( XMLWriter writer, String scName, XMLSerializationContext ctxt)
    throws IOException
      {
    // The "2" passed here is written alongside the element by the XML writer; it is not
    // interpreted in this class.
    writer.writeStartObjectElement (
        scName,
        "2",
          this,
          ctxt);

    this.saveContents(writer,ctxt);

    writer.writeEndElement(scName);
  }

    public
    void
    saveContents( XMLWriter writer , XMLSerializationContext ctxt) throws IOException
    {
    // The element names written here must match the names readElement and createMember test for,
    // or a saved definition will not read back.
    writer.writeTextElement("ReportStyle",
        m_ReportStyle.toString(),
        null);

        writer.writeTextElement("RptrReportFlag",
                                (new Boolean(m_rptrReportFlag)).toString(),
                                null);
    // m_Areas is passed as it stands and is not routed through getAreas(), so saving does not
    // create an empty collection.
    writer.writeObjectElement(
        m_Areas,
        "Areas",
      ctxt);
    }


      public void setAreas(Areas areas) { m_Areas = areas; }
      public void setReportStyle(ReportStyle reportStyle) {
         // Null is refused so that the field always holds a ReportStyle, because copyTo,
         // hasContent and saveContents all use it without a null check.
         if (reportStyle == null) {
         throw new ReportSDKIllegalArgumentException("CRSDK00002276"); // null is not a valid report style
         }
        m_ReportStyle = reportStyle;
      }

        public void startElement(String eleName,Map objectState,Attributes attrs)
        {
          // noop
        }
    //
    // utility methods for finding an object in the report definition
    //

    public IReportObject findObjectByName(String name)
    {
        // A null or empty name is rejected up front instead of quietly returning null.
        // findSectionByName and findAreaByName apply the same rule.
        if (name == null || name.length() == 0) {
        throw new ReportSDKIllegalArgumentException("CRSDK00002277");
        }

        Areas areas = getAreas();
        int na = areas.size();
        for (int ia = 0; ia < na; ia++) {
            IArea area = areas.getArea(ia);
            Sections sections = area.getSections();
            int ns = sections.size();
            for (int is = 0; is < ns; is++) {
                ISection section = sections.getSection(is);
                ReportObjects objects = section.getReportObjects();
                int no = objects.size();
                for (int io = 0; io < no; io++) {
                    IReportObject object = objects.getReportObject(io);
                    // Names match case-insensitively, and the first match in area, section and
                    // object order wins, so duplicate names resolve to the earliest object.
                    if (name.equalsIgnoreCase(object.getName())) {
                        return object;
                    }

                    // check sub-objects.
                    if (object instanceof ICrossTabObject) {
                        ICrossTabObject ctobj = (ICrossTabObject) object;
                        IReportObject subobj = ctobj.findObjectByName(name);
                        if (subobj != null) {
                            return subobj;
                        }

                    }

                }
            }
        }

        return null;
    }

    /**
     * find a section by the specified name.
     * @param name name of the section to find. cannot be null or empty string.
     * @return the section. null if not found.
     */
    public ISection findSectionByName(String name)
    {
        if (name == null || name.length() == 0) {
        throw new ReportSDKIllegalArgumentException("CRSDK00002278");
        }

        Areas areas = getAreas();
        int na = areas.size();
        for (int ia = 0; ia < na; ia++) {
            IArea area = areas.getArea(ia);
            Sections sections = area.getSections();
            int ns = sections.size();
            for (int is = 0; is < ns; is++) {
                ISection section = sections.getSection(is);
                if (name.equalsIgnoreCase(section.getName())) {
                    return section;
                }
            }
        }

        return null;
    }

    /**
     * find an area by the specified name.
     * @param name name of the area to find. cannot be null or empty string.
     * @return the area found. null if not found.
     */
    public IArea findAreaByName(String name)
    {
        if (name == null || name.length() == 0) {
        throw new ReportSDKIllegalArgumentException("CRSDK00002279");
        }

        Areas areas = getAreas();
        int na = areas.size();
        for (int ia = 0; ia < na; ia++) {
            IArea area = areas.getArea(ia);
            if (name.equalsIgnoreCase(area.getName())) {
                return area;
            }
        }

        return null;
    }




    public IArea getDetailArea()
    {

       return findAreaByKind(AreaSectionKind.detail);

    }

    public IArea getGroupFooterArea(int grpIndex)
    {
        return findGroupArea(grpIndex,false);
    }

    public IArea getGroupHeaderArea(int grpIndex)
    {
        return findGroupArea(grpIndex,true);
    }

    public IArea getPageFooterArea()
    {
        return findAreaByKind(AreaSectionKind.pageFooter);
    }

    public IArea getPageHeaderArea()
    {
        return findAreaByKind(AreaSectionKind.pageHeader);
    }

    public IArea getReportFooterArea()
    {
        return findAreaByKind(AreaSectionKind.reportFooter);
    }

    public IArea getReportHeaderArea()
    {
        return findAreaByKind(AreaSectionKind.reportHeader);
    }


        /**
         * Lookups by kind read m_Areas directly rather than through getAreas(), so on a definition
         * whose areas were never set or read they throw NullPointerException instead of returning
         * null.
         */
        private
        IArea
        findAreaByKind(AreaSectionKind kind)
        {
          //
          // Detail is in the center, so do a check for it only if explicitely asked for.
          //
          if ( kind == AreaSectionKind.detail )
          {
            IArea area = findDetailArea();
            if ( area != null )
            {
              return area;
            }
          }

          // Runs for every kind, including detail when the middle check failed, so a detail area
          // placed off-center is still found by a plain scan.
          int nArea = m_Areas.size();
          for ( int i=0; i<nArea; i++ )
          {
            IArea area = m_Areas.getArea(i);
            if ( area.getKind() == kind )
            {
              return area;
            }
          }

          // area was not found
          return null;
      }


      /**
       * Looks only at the middle slot, so a detail area is found here only when the area count is
       * odd and the middle area has the detail kind. For 5 areas it checks index 2; for 4 areas it
       * returns null at once.
       */
      private
      IArea
      findDetailArea()
      {
        int nAreas = m_Areas.size();

        //
        // Detail area is in center, therefore size needs to be odd
        //
        if ( nAreas%2 == 1 )
        {
          int mid = (nAreas-1)/2;
          IArea area = m_Areas.getArea(mid);
          if ( area.getKind() == AreaSectionKind.detail )
          {
            return area;
          }
        }
        return null;
      }

      private
      IArea
      findGroupArea(int groupIndex, boolean fHeader)
      {
        AreaSectionKind kind = (fHeader)?AreaSectionKind.groupHeader : AreaSectionKind.groupFooter;
        int nArea = m_Areas.size();

        int iGroup = 0;
        for ( int j=0; j<nArea; j++)
        {
          // Headers are counted from the first area forward and footers from the last area
          // backward, so group index 0 maps to the first header and to the last footer. For areas
          // [RH, GH, GH, D, GF, GF, RF], index 0 gives area 1 for the header and area 5 for the
          // footer.
          int i = (fHeader) ? j : (nArea-j-1);

          IArea area = m_Areas.getArea(i);
          if ( area.getKind() == kind )
          {
            // A negative or too-large index never matches, so the method returns null rather than
            // throwing.
            if ( iGroup == groupIndex )
            {
              return area;
            }
            iGroup++;
          }
        }
        // group area was not found
        return null;
      }

  public void setRptrReportFlag(boolean flag)
  {
    m_rptrReportFlag = flag;
  }

  public boolean getRptrReportFlag()
  {
    return m_rptrReportFlag;
  }

}
