package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKStyleException;
import com.dranetor.sdk.occa.report.styles.IStyle;
import com.dranetor.sdk.occa.report.styles.IStyleSet;

import java.util.EventObject;

public class StyleController extends ActionControllerBase
{
    StyleController(ReportClientDocument parent)
    {
        super(parent);
    }


    // overide of the base method so that we can return ReportClientDocument.
    protected ReportClientDocument getReportClientDocument()
    {
        return (ReportClientDocument) super.getReportClientDocument();
    }

    void fireOnEvent(EventType eventType, EventObject eventObject) throws ReportSDKException
    {
    }
    
    // Delegating to report doc.
    public IStyleSet getStyleSet() throws ReportSDKException
    {
        // simply delegate and return the style set for this report.
        return getReportClientDocument().getReportDocument().getStyleSet();
    }

    public void applyStyleSet(IStyleSet newStyleSet) throws ReportSDKException
    {
        // throws if the user doesn't have the proper rights
        getReportClientDocument().getReportDefController().checkCreateReportRight();
        
        // Check that each of the styles within the style set provided are valid styles
        for(IStyle style : newStyleSet.getStyles())
        {
            // Runs before any action is built, so one style without an ID rejects the whole set
            // and leaves the report unchanged. A null set or a null style in it fails here.
            checkValidStyle(style);
        }
        
        // The action is bound to the report definition controller, not to this controller, so it
        // is performed and recorded there.
        ModifyStyleSetAction modifyAction = new ModifyStyleSetAction();
        modifyAction.setController(getReportClientDocument().getReportDefController());

        // Set properties
        PropertyBag newT = new PropertyBag();
        newT.put("ReportStyleSet", newStyleSet);
        // Set the old property
        PropertyBag oldT = new PropertyBag();
        // The old value is the set in the report before the change. The action keeps it beside the
        // new one, presumably so the change can be reversed.
        oldT.put("ReportStyleSet", getStyleSet());
        modifyAction.setParam(newT, oldT);
        // commit
        getReportClientDocument().getReportDefController().perform(modifyAction, false);
        // Note that we do not expect any result
    }


    // Delegating to report doc
    public int add(IStyle style) throws ReportSDKException
    {
        // this will throw for invalid rights
        getReportClientDocument().getReportDefController().checkCreateReportRight();
        checkValidStyle(style);

        // Style IDs must be unique within the set. A duplicate is rejected before any action is
        // created, so nothing is half-added.
        if( getStyleSet().getStyle(style.getStyleID()) != null)
        {
            // throw an error and skip the add. A style already exists with this ID.
            String errorString = SDKResourceManager.getString("Error_StyleExists", getProductLocale());
            ReportSDKStyleException.throwReportSDKStyleException("CRSDK00002584", -2147217361, errorString);
        }


        // Create the action
        AddStyleAction addAction = new AddStyleAction();
        // connect to controller
        addAction.setController(getReportClientDocument().getReportDefController());
        // Set properties
        addAction.setParam(-1, style);
        // commit
        getReportClientDocument().getReportDefController().perform(addAction, false);
        // return result
        return addAction.getResult();
    }


    // Delegating to report doc
    public void remove(IStyle style) throws ReportSDKException
    {   
        // Get report definitio controller
        ReportDefController rptDefCntrl = getReportClientDocument().getReportDefController();
        // Throw exception of user doesn't have rights
        rptDefCntrl.checkModifyReportRight();
        // Get the index of the style
        int index = getStyleIndex(style);
        // Delete Style
        RemoveStyleAction action = new RemoveStyleAction();
        // connect to controller
        action.setController(rptDefCntrl);
        // Set properties
        action.setParam(index);
        // commit
        rptDefCntrl.perform(action, false);
    }


    private int getStyleIndex(IStyle style) throws ReportSDKException
    {
        // check if the style is null.
        // the style property must be set.
        if (style == null)
        {
            // A null style is reported as a null-pointer error here, ahead of the lookup, instead
            // of failing inside findIndexOf.
            throw new ReportSDKNullPointerException("CRSDK00002594", getProductLocale());
        }
        
        // get the index of the specified style
        int nIndex =(getStyleSet().getStyles()).findIndexOf(style);

        // Style not found, throw an exception here.
        if (nIndex < 0)
        {
            String key = "Error_StyleNotFound";
            String errMsg = SDKResourceManager.getString(key, getProductLocale());
            // A style that is not in the current set is an error, so remove never performs an
            // action with a negative index.
            ReportSDKStyleException.throwReportSDKStyleException("CRSDK00002593", -2147217359, errMsg);
        }

        return nIndex;
    }
    
    private void checkValidStyle(IStyle style) throws ReportSDKException
    {
        // A style counts as valid only if its ID is non-null and non-empty. A null style is not
        // checked here and fails on the first call.
        if(style.getStyleID() == null || style.getStyleID().length() == 0)
        {
            String key = "Error_InvalidStyleID";
            String errMsg = SDKResourceManager.getString(key, getProductLocale());
            // Style ID has not been set on the IStyle object the client passed in.
            ReportSDKStyleException.throwReportSDKStyleException("CRSDK00002583", -2147217362, errMsg);
        }
    }

    ////////////////////////////////////////////////////////
    /////////////////////// INTERNAL METHODS ///////////////
    ////////////////////////////////////////////////////////
    
    IStyle getStyleInternal(int index) throws ReportSDKException
    {
        // simply delegate to the IStyleSet.
        return getStyleSet().getStyles().get(index);
    }

    /**
     * @exception ReportSDKIllegalArgumentException thrown if the style is null
     **/
    int addStyleInternal(int index, IStyle style) throws ReportSDKException
    {
        // Check for invalid params
        if (style == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002589");
        }

        // A deep copy is inserted, so later edits to the caller's object do not reach the report's
        // set.
        IStyle newStyle = style.clone(true);

        int count = getStyleSet().getStyles().size();

        // if the index passed in is bigger, or less then what would be valid in collection
        // then simply add at the end as a convenience for the client.
        if (index < 0 || index > count)
        {
            // An out-of-range index appends instead of failing. With 3 styles, index -1 or 7
            // becomes 3, and the clamped index is returned so the caller learns where the style
            // went.
            index = count;
        }

        // Add the style to the report def
        getStyleSet().getStyles().add(index, newStyle);

        return index;
    }


    void removeStyleInternal(int index) throws ReportSDKException
    {
    	// The index is not range-checked here; callers pass the index found by getStyleIndex.
    	getStyleSet().getStyles().remove(index);
    }

    void modifyStyleSetInternal(PropertyBag newT) throws ReportSDKException
    {
        // get the new style set from the parameters bag
        IStyleSet styleSet = (IStyleSet) newT.get("ReportStyleSet");
        
        // clone it
        styleSet = styleSet.clone(true);
        
        // The stored set is a deep copy of the one in the bag, so the caller's set object and the
        // report's set do not share state.
        getReportClientDocument().getReportDocument().setStyleSet(styleSet);
    }

}
