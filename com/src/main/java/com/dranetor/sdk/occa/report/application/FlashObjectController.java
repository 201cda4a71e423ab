package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.FlashObject;
import com.dranetor.sdk.occa.report.definition.IFlashObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.PictureType;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKClientDocException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Locale;

public class FlashObjectController
{
    //
    // Member variables
    //
    private ReportDefController m_ReportDefController = null;

    //***********************************************************************
    //* Constructor
    //***********************************************************************
    FlashObjectController(ReportDefController reportDefController)
    {
        // Fails fast, because every method below relies on this controller.
        if (reportDefController == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001705");
        }
        m_ReportDefController = reportDefController;
    }
    
    
    
    //***********************************************************************
    //* Utility methods
    //***********************************************************************
    
    /*
     * This method simply calls into the ReportDefController to get the
     *  product locale.
     */
    
    protected Locale getProductLocale()
    {
        return m_ReportDefController.getProductLocale();
    }
    
    
    protected Locale getPreferredViewingLocale()
    {
        return m_ReportDefController.getPreferredViewingLocale();
    }
    
    
    
    //***********************************************************************
    //* Public Methods
    //***********************************************************************

    /**
     * 
     * Sets the content of a FlashObject from a file.
     * 
     * A convenience method for reading a .swf file into the byte array that
     * <code>IFlashObject.pictureData</code> takes.
     * 
     * @param pictureFilePath [IN] The full path to the SWF file.
     * @param flashObj [IN] The IFlashObject to which the .swf file will be
     *        read.
     * @throws ReportSDKIllegalArgumentException
     * @throws ReportSDKClientDocException If the file cannot be loaded.
     */
    public void setPicture(String pictureFilePath, IFlashObject flashObj) 
        throws ReportSDKException
    {
        
        // flashObj is checked before the path. A null path is not rejected here and is left to the
        // file loader.
        if (flashObj == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001706");
        }
        
        // extract out the extension
        String ext = "";
        int i = 0;
        // The extension is the text after the last dot, for example "clip.swf" gives "swf". No
        // dot, or a dot only at position 0 as in ".swf", leaves ext empty.
        if (pictureFilePath != null && pictureFilePath.length() > 0
            && (i = pictureFilePath.lastIndexOf(".")) > 0)
        {
            ext = pictureFilePath.substring(i + 1);
        }
        
        // load file
        byte[] arr = null;
        try
        {
            // Any failure while loading is rethrown as ReportSDKClientDocException with the
            // invalid file path error, and the original exception is kept as the cause.
            arr = LoadSaveDocHelper.loadFileToByteArray(pictureFilePath);
        }
        catch (Exception e)
        {
            // since we could not load the file, the file path is probably
            // invalid -2147215358 crserror_loadreport_invalidfilepath
            String errorString = SDKResourceManager.getString("Error_InvalidFilePath", m_ReportDefController.getProductLocale());
            ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000238", -2147215358, errorString, e);
        }
        IByteArray newPicData = new ByteArray(arr);
        PictureType newPicType = PictureType.from_string(ext);
        
        // set
        FlashObject newFlashObj = (FlashObject) flashObj.clone(/*deep=*/true);
        newFlashObj.setPictureData(newPicData);
        newFlashObj.setPictureType(newPicType);
        m_ReportDefController.getReportObjectController().modify(flashObj,
            newFlashObj);
    }
    
    /**
    * 
    * Imports a .swf file as a FlashObject and adds it to the report.
    * Probably should use setPicture anyways if you want to overwrite the
    * .swf that the report designer specified.
    * @param sWFURL
    *            The .swf file to import
    * @param isEmbedded
    *            Indicates whether the FlashObject will embed the .swf file or
    *            not.
    * @param insertSection
    *            If the .swf file is to be added to a specific section, then the
    *            ISection will be used to determine the <code>sectionName</code>.
    *            May be null.
    * @return The FlashObject that was added to the report.
    * @throws ReportSDKException
    */
    public IFlashObject importFlashObject(String sWFURL,
        boolean isEmbedded, 
        ISection insertSection) throws ReportSDKException
     {
     
         // create
         IFlashObject newFlashObject = new FlashObject();
        
         // set properties
         newFlashObject.setSWFURL(sWFURL);
         newFlashObject.setIsEmbedded(isEmbedded);
         // The section name is set only when a section is given. With a null section it stays
         // unset.
         if (insertSection != null)
         {
             newFlashObject.setSectionName(insertSection.getName());
         }
        
         // add to real doc
         m_ReportDefController.getReportObjectController().add(
             newFlashObject,
             insertSection,
             -1);
    
         // This is the same instance that was passed to add().
         return newFlashObject;
    }

    
    /**
     * 
     * A convenience method to set the position, size, etc of the FlashObject.
     * <p>
     * Call this method to let the RAS calculate the width, height, etc of a
     * FlashObject added thru
     * <code>importFlashObject(String, boolean, ISection)</code>, based on
     * the .swf file.
     * 
     * @param flashObj The IFlashObject to be initialized.
     * 
     * @throws ReportSDKNullPointerException
     */
    public void initializeFlashObject(IFlashObject flashObj)
        throws ReportSDKException
    {
        //
        // Validate argument(s)
        //
        if (flashObj == null)
        {
            // Thrown with the product locale, so the message is localised.
            throw new ReportSDKNullPointerException("CRSDK00001254", getProductLocale());
        }
        
        //
        // Make the request
        //
        ResultInfo result = m_ReportDefController.send(510,
                            0, (IXMLSerializable)flashObj );
        
        //
        // Determine results
        //
        IFlashObject newFlashObj = null;
        // The result is used only if it is an IFlashObject. Otherwise newFlashObj stays null.
        if (result != null)
        {
            Object obj = result.getResultObj();
            if(obj instanceof IFlashObject){
                newFlashObj = (IFlashObject)obj;
            }
        }
        

        //
        // Update this FlashObject with the inititialized information
        newFlashObj.copyTo(flashObj, true);
    }
    
    
    /**
     * 
     * Returns the design time data for the FlashObject. The format of returned
     * data depends on the handler specified in the props.
     *  
     * @param flashObjInfo The partially filled in property bag, the exact content
     *              depend on the handler
     *
     * @return The design time data.
     * 
     * @throws ReportSDKNullPointerException
     */
    public Object getDesignTimeData(PropertyBag flashObjInfo) throws ReportSDKException
    {
        //
        // Validate argument(s)
        //
        if(flashObjInfo == null)
        {
            // The bag is sent as given. Its required contents depend on the handler named in it.
            throw new ReportSDKNullPointerException("CRSDK00001255", getProductLocale());
        }

        //
        // Make the request
        //
        ResultInfo result = m_ReportDefController.send(517,
                            0, flashObjInfo );

        //
        // Determine results
        //
        return result.getResultObj();
    }

    
}
