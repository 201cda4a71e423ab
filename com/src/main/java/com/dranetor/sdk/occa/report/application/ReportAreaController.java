/*
 * Changes the Name and Format of report areas through undoable actions performed by the report
 * definition controller. The public setProperty checks the modify right, validates the value, and
 * builds a request bag and an undo bag, each keyed by a host area name and holding the new and the
 * old value; for a detail format with multiple columns it also records the new and old detail
 * width under NewWidth. setAreaPropertiesInternal reads bags of that shape, finds the area and
 * applies each entry, and a width change resets the widths of all detail sections and fires a
 * changed event for each one.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IAreaFormat;
import com.dranetor.sdk.occa.report.definition.IDetailAreaFormat;
import com.dranetor.sdk.occa.report.definition.IGroupAreaFormat;
import com.dranetor.sdk.occa.report.definition.IPageAreaFormat;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportDefControllerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKError;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.util.Locale;

public class ReportAreaController
{
   /**
    * Owner of the report definition; it supplies area lookup, name checks, engine type, events and
    * action execution.
    */
   private ReportDefController m_ReportDefController = null;
   private Locale m_ProductLocale = null;   
   
   public static final String AREA_PROP_NAME = "Name"; //$NON-NLS-1$
   public static final String AREA_PROP_FORMAT = "Format"; //$NON-NLS-1$
   public static final String AREA_PROP_LINKEDURI = "LinkedURI"; //$NON-NLS-1$
   
   /**
    * Bag key for the detail width to apply; when the key is absent, setAreaPropertiesInternal
    * passes -1.
    */
   private static final String NEW_WIDTH = "NewWidth";
   
   ReportAreaController(ReportDefController rptDefController)
   {
      m_ReportDefController = rptDefController;
      m_ProductLocale = m_ReportDefController.getProductLocale();
   }
   
   /**
    * Returns the current value for Name or Format, with the format passed through clone(true) when
    * forClone is set; any other name yields null, which setProperty reports as an unsupported
    * property.
    */
   private Object doGetAreaProperty(IArea area, String propName, boolean forClone)
   {
      if (area == null || propName == null)
      {
         throw new ReportSDKIllegalArgumentException("CRSDK00001774");
      }
      
      if (propName.equals(AREA_PROP_NAME))
      {
         return area.getName();
      }
      else if (propName.equals(AREA_PROP_FORMAT))
      {
         IAreaFormat format = area.getFormat();
         if (forClone)
         {
            return ((IClone)format).clone(true);
         }
         else
         {
            return format;
         }
      }
      else
      {
         return null;
      }
   }

   
   /**
    * Applies one property. Property names other than Name and Format, and a Format value that is
    * not an IAreaFormat, are ignored without error.
    */
   private void doSetAreaProperty(IArea area, String propName, Object value, int newWidth) throws ReportSDKException
   {
	  
      if (area == null || propName == null)
      {
         throw new ReportSDKIllegalArgumentException("CRSDK00001775");
      }
      
      if (propName.equals(AREA_PROP_NAME))
      {
         String name = value.toString();
         // The name is checked before the area changes, so an invalid name leaves the area
         // untouched.
         m_ReportDefController.validateNameID(name, ReportSDKError.invalidReportAreaName);
         
         area.setName(name);
      }
      else if (propName.equals(AREA_PROP_FORMAT))
      {
         if (value instanceof IAreaFormat)
         {
        	 
            IAreaFormat format = (IAreaFormat)value;
            // The old format is cloned before copyTo overwrites the area's format object, which is
            // updated in place rather than replaced.
            IAreaFormat oldFormat = (IAreaFormat)area.getFormat().clone(true);
            format.copyTo(area.getFormat(), true);
             
            if( format instanceof IDetailAreaFormat)
            {
            	// A positive width comes from a NewWidth entry and is applied directly.
            	if(newWidth > 0)
            	{
            		updateDetailSectionWidth(newWidth);
            	}
            	else
            	{
	            	IDetailAreaFormat newDetailFormat = (IDetailAreaFormat)format;
	            	IDetailAreaFormat oldDetailFormat = (IDetailAreaFormat)oldFormat;
	            	
	            	// Otherwise the detail sections are reset to the width of the first page
	            	// header section when NewWidth is 0, or when multiple columns were on and are
	            	// now off. Example: an old format with multiple columns, a new one without,
	            	// and no NewWidth (-1) leads to the page width; -1 with multiple columns still
	            	// on changes nothing.
	            	if( newWidth == 0 || ((oldDetailFormat.getEnableMultipleColumnFormatting()) && !(newDetailFormat.getEnableMultipleColumnFormatting())))
	                {
	                     IArea pageHeaderArea = m_ReportDefController.getReportDefinition().getPageHeaderArea();
	                     int pageWidth = pageHeaderArea.getSections().getSection(0).getWidth();
	                     //reset the detail area section width to page width.
	                     
	                     updateDetailSectionWidth(pageWidth);
	                 }
            	}
            }
         }
      }
   }
   
   /**
    * Sets every section in the detail area to the same width and fires one changed event per
    * section, carrying the section name and a clone taken after the width change.
    */
   private void updateDetailSectionWidth(int width) throws ReportSDKException
   {
	   IArea detailArea = m_ReportDefController.getReportDefinition().getDetailArea();
	   Sections sections = detailArea.getSections();
	   
	   for (int i = 0; i < sections.size(); i++)
	   {
		   ISection section = sections.getSection(i);
		   
		   section.setWidth(width);
		   
		   PropertyBag newT = new PropertyBag();
		   newT.put("ModifyGeneric_OldName", section.getName());
		   newT.put("ModifyGeneric_NewObject", section.clone(true));
			
		   m_ReportDefController.fireOnEvent(EventType.changed, new ReportDefControllerEvent(m_ReportDefController, ReportDefChangeType.section, newT ));
	   }
   }
   
   
   /**
    * Does nothing when the named area is not found or when the bag holds at most one entry, which
    * would be only the host name.
    */
   void setAreaPropertiesInternal(PropertyBag bag) throws ReportSDKException
   {
      String areaName = (String)bag.get("ModifyGeneric_HostName");
      
      IArea area = m_ReportDefController.findAreaByName(areaName);
      
      if (area == null)
      {
         return;
      }
      
      IStrings IDs = bag.getPropertyIDs();
      
      int nProps = IDs.size();
      
      //if nProps less than 2 then just returning
      if (nProps <= 1)
      {
          return;
      }
      
      String propName;
      Object value;
      for (int i = 0; i < nProps; i++)
      {
         propName = IDs.getString(i);
         
         value = bag.get(propName);
         
         // Entries whose key matches the area name are skipped; the host-name and NewWidth entries
         // reach doSetAreaProperty but are ignored there as unknown property names.
         if( ! areaName.equalsIgnoreCase(propName) )
         {
        	 //set newWidth value -1
        	 int newWidth = -1;
        	 
        	 // The same NewWidth value applies to every entry in the bag.
        	 if(bag.containsKey(NEW_WIDTH))
        		newWidth =  bag.getIntValue(NEW_WIDTH);
        	
        	 doSetAreaProperty(area, propName, value, newWidth);
         }
      }
   }
   
   
   /**
    * Public entry point; it checks the right to modify the report and then delegates with the
    * property's string name.
    */
   public void setProperty(IArea area, ReportAreaPropertyEnum propID, Object value) throws ReportSDKException
   {
      m_ReportDefController.checkModifyReportRight();
      setProperty(area, propID.toString(), value);
   }
   
   
   /**
    * Package-private variant without the rights check. It throws when the area is not found by the
    * controller and returns silently when validation reports the change as a no-op.
    */
   void setProperty(IArea area, String propName, Object value) throws ReportSDKException
   {
      if (m_ReportDefController.indexOfArea(area) < 0)
      {
         String key = "Error_AreaNotFound";
         ReportDefControllerException.throwReportDefControllerException("CRSDK00000431",
               -2147213280,
               SDKResourceManager.getString(key, m_ProductLocale));
      }
      
      // Make sure area can set this property and the value is valid
      if (!validateProperty(area, propName, value, true))
         return;
      
      Object newValue;
      // IClone values are passed through clone(true), and the result is what the bags carry.
      if (value instanceof IClone)
      {
         newValue = ((IClone)value).clone(true);
      }
      else
      {
         newValue = value;
      }

      Object undoValue = null;
      // Get value to undo
      undoValue = doGetAreaProperty(area, propName, true);
      if (undoValue == null)
      {
         String key = "Error_PropertyNotSupported";
         ReportDefControllerException.throwReportDefControllerException("CRSDK00000432",
               -2147213277,
               SDKResourceManager.getString(key, m_ProductLocale));
      }
      
      // create request bag and undo bag
      PropertyBag reqBag = new PropertyBag();
      // The request bag names the area by its current name; the undo bag starts as a clone of it.
      reqBag.put("ModifyGeneric_HostName", area.getName());

      PropertyBag undoBag = (PropertyBag)reqBag.clone(true);
      if (propName.equalsIgnoreCase(AREA_PROP_NAME))
      {
         // After a rename the area is found by its new name, so undo must use it. Example:
         // renaming Details1 to Body gives a request bag with host Details1 and Name Body, and an
         // undo bag with host Body and Name Details1.
         undoBag.put("ModifyGeneric_HostName", newValue);
      }
      else if (propName.equals(AREA_PROP_FORMAT))
      {
         if (newValue instanceof IAreaFormat)
         {
            IAreaFormat newFormat = (IAreaFormat)newValue;
            IAreaFormat oldFormat = area.getFormat();

            if( newFormat instanceof IDetailAreaFormat)
            {
            	IDetailAreaFormat newDetailFormat = (IDetailAreaFormat)newFormat;
            	IDetailAreaFormat oldDetailFormat = (IDetailAreaFormat)oldFormat;
            	
                 // NewWidth is recorded only when the new format enables multiple columns and
                 // changes the detail width.
                 if (newDetailFormat.getEnableMultipleColumnFormatting() && (newDetailFormat.getDetailWidth() != oldDetailFormat.getDetailWidth()))
                 {
                     int oldWidth = oldDetailFormat.getDetailWidth();
                	 int newWidth = newDetailFormat.getDetailWidth();
                     
                     // A non-positive width is replaced by the first page header section's width.
                     // Example: old width 5000, new width 0 and a page header section 11520 wide
                     // give NewWidth 11520 in the request bag and 5000 in the undo bag.
                     if(newWidth <= 0 )
                     {
                    	 IArea pageHeaderArea = m_ReportDefController.getReportDefinition().getPageHeaderArea();
                    	 ISection pageSection = pageHeaderArea.getSections().getSection(0);
                    	 newWidth = pageSection.getWidth();
                     }
                     //reset the detail area, if multiple columns is enabled.
                     reqBag.putIntValue(NEW_WIDTH, newWidth);
                     undoBag.putIntValue(NEW_WIDTH, oldWidth);
                 }
            }
         }
      }
      
      reqBag.put(propName, newValue);
      undoBag.put(propName, undoValue);
      
      SetReportAreaPropertiesAction pAction = new SetReportAreaPropertiesAction();
      pAction.setController(m_ReportDefController);
      pAction.setParam(reqBag, undoBag);

      m_ReportDefController.perform(pAction);
   }
   
   
   /**
    * Returns false only for a jrc rename to the same name ignoring case; invalid values throw.
    * Unknown property names pass here and fail later in setProperty.
    */
   private boolean validateProperty(IArea area, String propName, Object value, boolean forClone) throws ReportSDKException
   {
      if (propName.equals(AREA_PROP_NAME))
      {
         if (!(value instanceof String))
         {
            throw new ReportSDKIllegalArgumentException("CRSDK00001776");
         }
         
         String newName = (String)value;
         // Other engine types go on to the existence check even for the same name.
         if ((m_ReportDefController.getEngineType() == ReportEngineType.jrc) && newName.equalsIgnoreCase(area.getName()))
         {
            return false;
         }
         
         if (m_ReportDefController.isObjectExist(newName))
         {
            String key = "Error_ObjectAlreadyExists";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000433",
                  -2147213281,
                  SDKResourceManager.getString(key, m_ProductLocale));
         }
      }
      else if (propName.equals(AREA_PROP_FORMAT))
      {
         boolean bValidAreaFormat = true;
         
         if (!(value instanceof IAreaFormat))
         {
        	 bValidAreaFormat = false;
         }
         //check the each derived format that matches corresponding area.
         else if (m_ReportDefController.getEngineType() == ReportEngineType.jrc)
         {
            if (value instanceof IGroupAreaFormat)
            {
               if (area.getKind() != AreaSectionKind.groupHeader && area.getKind() != AreaSectionKind.groupFooter)
               {
            	   bValidAreaFormat = false;
               }
            }
            else if (value instanceof IDetailAreaFormat)
            {
               if (area.getKind() != AreaSectionKind.detail)
               {
            	   bValidAreaFormat = false;
               }
            }
            else if (value instanceof IPageAreaFormat)
            {
               if ((area.getKind() != AreaSectionKind.pageHeader) && (area.getKind() != AreaSectionKind.pageFooter))
               {
            	   bValidAreaFormat = false;
               }
            }
         }
         
         if (!bValidAreaFormat)
         {
            throw new ReportSDKIllegalArgumentException("CRSDK00001777");
         }
      }
      
      return true;
   }
}
