package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.Alerts;
import com.dranetor.sdk.occa.report.data.IAlert;
import com.dranetor.sdk.occa.report.lib.ReportSDKAlertException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

import java.util.EventObject;
import java.util.Locale;

/**
 * The AlertController class is used to manage Alerts. You use it to add, remove,
 * modify alerts in the report object. You can get
 * the triggered alerts using the <iref>getTriggeredAlerts</iref> method.
 */
public class AlertController
{

   // ************************************************************************************************
   // Private member variables/objects
   // ************************************************************************************************

    /** The Data Definition controller */
    private DataDefController   m_DataDefController      = null;

   //******************************************************************************************************
   // Constructor
   //******************************************************************************************************

    /**
     *
     * Constructor
     * <p>
     * @param    controller  the data definition controller
     * 
     */
    AlertController(DataDefController controller)
    {              
        // Every method reaches the report through this controller, so it must be set before any
        // alert call is made.
        m_DataDefController = controller;
    }

    //****************************************************************************************************
    // Common Functions for all controllers
    //****************************************************************************************************

    /**
     * Return the product run time Locale.
     * 
     * @return Locale representing the product locale/International code page
     */
    protected java.util.Locale getProductLocale() 
    {
        return m_DataDefController.getProductLocale();
    }
    
    /**
     * Return the locale used to format data values in preferred viewing locale.
     *
     * @return the current Locale used for viewing data in preferred viewing locale.
     */
    protected java.util.Locale getPreferredViewingLocale() 
    {
        return m_DataDefController.getPreferredViewingLocale();
    }

    
    
    //****************************************************************************************************
    // Public APIs
    //****************************************************************************************************

    /**
     * Add the specified Alert to the report object.
     *
     * @param      alert  The alert that needs to be added to this report object.
     *
     * @return     The index of the added alert.
     * 
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKException
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKAlertException
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException
     */
    public int add(IAlert alert) throws ReportSDKException
    {
        // check right
        m_DataDefController.checkCreateReportRight();

        // check if a alert with the same name exists
        int nIndex = getAlertIndexByName(alert.getName());

        // Alert names must be unique. A match at any index blocks the add, and the check runs
        // before the condition is validated. getAlertIndexByName throws on a null or empty name,
        // so only -1 or a real index gets here.
        if (nIndex >= 0)
        {
            String sErr = SDKResourceManager.getString("Error_AlertExists", getProductLocale());

            ReportSDKAlertException.throwReportSDKAlertException(
                "CRSDK00000088", -2147213253, sErr);
        }

        // Because this runs after the duplicate check, a name clash is reported even when the
        // condition is also invalid.
        checkValidAlert(alert);

        // The alert is not inserted directly into the list. An action object does the insert, run
        // by the data definition controller, which is also where the rights check and the remote
        // request live.
        AddAlertAction addAlertAction = new AddAlertAction();
        addAlertAction.setController (m_DataDefController);

        // add the alert
        addAlertAction.setParam (-1, alert);
        m_DataDefController.perform (addAlertAction, false);

        // The position comes from the action's result, not from the -1 that was passed in.
        nIndex = addAlertAction.getResult();
        return nIndex;

    }

    /**
     * Stores a copy made with clone(true) rather than the caller's object. A null alert is
     * rejected before cloning.
     */
    int addAlertInternal(int nIndex, IAlert alert)
    {
        if (alert == null)
            throw new ReportSDKIllegalArgumentException ("CRSDK00001587");

        // create a new alert and copy all info
        IAlert newAlert = (IAlert) alert.clone(true);

        /*  Get the alerts collection */
        Alerts alertList = m_DataDefController.m_DataDefinition.getAlerts();

        // add the new cloned alert
        return addAlertInternal(alertList, nIndex, newAlert);
    }

    /**
     * Any index below 0 or past the end means append. With 3 alerts, -1 and 7 both become 3, and 3
     * itself is valid. Returns the index actually used.
     */
    int addAlertInternal(Alerts alertList, int nIndex, IAlert alert)
    {
        int cAlerts = alertList.size();
        if (nIndex < 0 || nIndex > cAlerts)
            nIndex = cAlerts;

        alertList.add (nIndex, alert);
        return nIndex;
    }

    /**
     * No range check is made here, so callers must pass an index that exists in the alert list.
     */
    void removeAlertInternal(int nIndex)
    {
        /*  Get the alert collection  */
        Alerts alertList = m_DataDefController.m_DataDefinition.getAlerts();
        alertList.remove(nIndex);
    }

    /**
     * Call this function to get the Alerts object which contains
     * the currently triggered alerts.
     *
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKException
     *
     * @return The list of currently triggered alerts, or null if the server returned none.
    */
    public Alerts getTriggeredAlerts() throws ReportSDKException
    {
        // check right
        m_DataDefController.checkViewReportRight();
        // Triggered alerts come from the server, not from the local data definition. The view
        // right is checked before the round trip.
        ResultInfo resp = m_DataDefController.send (273, 0, null);
        Object resultObj = resp.getResultObj();

        // A null result is passed on as null, not as an empty Alerts, so callers must test for it.
        if (resultObj == null)
            return null;
        else
            return (Alerts)resultObj;
    }

    /**
     * Only the condition text is checked for null. An empty string passes.
     */
    void checkValidAlert(IAlert alert)
        throws ReportSDKException
    {
        String fText = alert.getAlertConditionFormula().getText();

        if (fText == null)
        {
            String sErr = SDKResourceManager.getString("Error_InvalidAlertCondition", getProductLocale());

            ReportSDKAlertException.throwReportSDKAlertException(
                "CRSDK00000089", -2147213255, sErr);
        }
    }

    /**
     * Callers get a real index or an exception, never -1. A null alert is a null-pointer error,
     * and an alert not in the list is an alert error.
     */
    int getAlertIndex(IAlert alert)
        throws ReportSDKException
    {
        if (alert == null)
            throw new ReportSDKNullPointerException ("CRSDK00001234", getProductLocale());

        Alerts alerts = m_DataDefController.getDataDefinition().getAlerts();

        // get the alert
        int nIndex = alerts.findIndexOf(alert);

        if (nIndex < 0)
        {
            String sErr = SDKResourceManager.getString("Error_AlertNotFound", getProductLocale());

            ReportSDKAlertException.throwReportSDKAlertException(
                "CRSDK00000090", -2147213254, sErr);
        }

        return nIndex;
    }

    /**
     * No bounds check is made here. Callers validate the index first.
     */
    IAlert getAlertInternal(int nIndex)
    {
        /* Get the alert list */
        Alerts list = m_DataDefController.m_DataDefinition.getAlerts();

        /* Get the alert at the specified index and return it */
        return list.get (nIndex);
    }

    /**
     * Modify the alert at the specified index to match the properties of the specified Alert object.
     *
     * @param      index The index of the alert to modify.
     * @param      alert The new alert whose properties will be matched.
     *
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKException
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKAlertException
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException
    */
    public void modify(int index, IAlert alert)
        throws ReportSDKException
    {
        // CHECK RIGHTS
        m_DataDefController.checkModifyReportRight();

        /* Get the alert list */
        Alerts alerts = m_DataDefController.m_DataDefinition.getAlerts();

        if (index < 0 || index >= alerts.size())
            throw new ReportSDKIllegalArgumentException("CRSDK00001588");
        
        /* Get the alert at the specified index and return it */
        IAlert oldAlert = getAlertInternal(index);
        
        // A null slot is reported as a null-pointer error. If the new alert has the same content
        // as the stored one, nothing is sent and no action is performed.
        if(oldAlert == null)
            throw new ReportSDKNullPointerException("CRSDK00001235", getProductLocale());
        
        else
        {
            // nothing to do if the alert is unchanged
            if(alert.hasContent(oldAlert))
                return;
        }

        // check if the  AlertCondition exist
        checkValidAlert(alert);

        // modify the specified alert
        ModifyAlertAction modifyAlertAction = new ModifyAlertAction();
        modifyAlertAction.setController (m_DataDefController);

        // The index goes to the action unchanged, so it must still refer to the same slot when the
        // action runs.
        modifyAlertAction.setParam (index, alert);
        m_DataDefController.perform (modifyAlertAction, false);
    }

    /**
     * Modify the specified alert to match the properties of the specified Alert object.
     *
     * @param      oldAlert   The alert to modify.
     * @param      newAlert   The new alert whose properties will be matched.
     *
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKException
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKAlertException
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException
     *
     */
    public void modify(IAlert oldAlert, IAlert newAlert)
        throws ReportSDKException
    {
        // get the index of oldAlert
        int nIndex = getAlertIndex(oldAlert);

        // modify the alert
        modify(nIndex, newAlert);
    }

    /**
     * The stored alert object stays in the list and receives the new values through copyTo, so
     * anything holding that object sees the change. The index must be in [0, size). A null
     * newAlert leaves the alert untouched.
     */
    void modifyAlertInternal(int nIndex, IAlert newAlert) throws ReportSDKException
    {
        Alerts alerts = m_DataDefController.m_DataDefinition.getAlerts();

        if (nIndex < 0 || nIndex >= alerts.size())
        {
            throw new ReportSDKIllegalArgumentException ("CRSDK00001589");
        }

        // Get the existing alert
        IAlert alert = alerts.get (nIndex);

        if (newAlert != null)
            newAlert.copyTo (alert, true);
    }

    /**
     * Removes the alert at the specified index.
     *
     * @param      index The index of the alert to remove.
     *
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKException
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKAlertException
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException
     */
    public void remove(int index)
        throws ReportSDKException
    {
        // CHECK RIGHTS
        m_DataDefController.checkModifyReportRight();
        
        /* Get the alert list */
        Alerts alerts = m_DataDefController.m_DataDefinition.getAlerts();

        if (index < 0 || index >= alerts.size())
            throw new ReportSDKIllegalArgumentException ("CRSDK00001590");

        // removeAlert re-reads the slot and refuses to remove an empty entry.
        removeAlert(index);
    }

    /**
     * Removes the specified alert.
     *
     * @param      alert The alert to remove.
     *
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKException
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKAlertException
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException
     */
    public void remove(IAlert alert)
        throws ReportSDKException
    {
        // get the alert index
        int nIndex = getAlertIndex(alert);

        // remove the alert
        remove(nIndex);
    }

    /**
     * Only the index is handed to the action, so no other change to the list may shift it before
     * the action runs.
     */
    void removeAlert(int nIndex) throws ReportSDKException
    {
        IAlert alert = getAlertInternal(nIndex);

        if (alert == null)
            throw new ReportSDKIllegalArgumentException ("CRSDK00001591");

        RemoveAlertAction removeAlertAction = new RemoveAlertAction();
        removeAlertAction.setController (m_DataDefController);

        removeAlertAction.setParam (nIndex);

        m_DataDefController.perform (removeAlertAction, false);
    }

    //****************************************************************************************************
    // Helper Functions
    //****************************************************************************************************

    /**
     * Method to get the Index of a Alert with the given name
     */
        private int getAlertIndexByName (String sName)
        throws ReportSDKException
    {
        Alerts alerts = null;

        // get the alert list
        alerts = m_DataDefController.m_DataDefinition.getAlerts();

        int nIndex = -1;

        // A null or empty name is an error, not "not found". As a result, add() fails for an
        // unnamed alert.
        if (sName == null || sName.length() == 0)
        {
            String sErr = SDKResourceManager.getString("Error_EmptyAlertName", getProductLocale());

            ReportSDKException.throwReportSDKException(
                "CRSDK00000091", -2147213255, sErr);
        }

        // A missing alert list counts as no match.
        if (alerts != null)
           nIndex = alerts.find(sName);
        return nIndex;
    }

    /**
     * Event hook; this controller raises no events.
     *
     * @param eventType
     * @param eventObject
     */
    void fireOnEvent(EventType eventType, EventObject eventObject)
        throws ReportSDKException
    {
    }

}
