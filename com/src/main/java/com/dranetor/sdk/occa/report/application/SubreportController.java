package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.reports.common.data.CrystalResultSet;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IDataSet;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.IXMLDataSet;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.SubreportLinks;
import com.dranetor.sdk.occa.report.definition.SubreportObject;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClientDocException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.Strings;

import java.sql.ResultSet;
import java.util.EventObject;

/**
 * This class controls subreports for a report
 * document.
 */
public class SubreportController extends ActionControllerBase
{

    // constructor, only ReportClientDocument should create this
    SubreportController(ReportClientDocument parent)
    {
        super(parent);
    }

    /**
     * fires an event to the registered listeners. Only database controller events are handled; any other event
     * object is ignored.
     */
    void fireOnEvent(EventType eventType, EventObject eventObject) throws ReportSDKException
    {

        // make sure this is one of our events
        if (!(eventObject instanceof DatabaseControllerEvent))
        {
            return;
        }

        // The instanceof test above guarantees this cast succeeds.
        DatabaseControllerEvent dbChangedEvent = (DatabaseControllerEvent) eventObject;

        // for each of the listeners in the list, perform the correct action depending upon the
        // event type
        for (int i = 0; i < getControllerEventListeners().size(); i++)
        {
            // Every registered listener is cast to the database listener type, so a listener of
            // any other type makes this throw ClassCastException.
            IDatabaseControllerEventListener curEventList = (IDatabaseControllerEventListener) getControllerEventListeners().get(i);
            // Only event types 3, 4, 5 and 10 reach a listener. Every other value is ignored.
            switch (eventType.value())
            {
                case EventType._changed:
                {
                    curEventList.onChanged(dbChangedEvent);
                    break;
                }

                case EventType._changing:
                {
                    curEventList.onChanging(dbChangedEvent);
                    break;
                }

                case EventType._dataSourceChanged:
                {
                    curEventList.onDataSourceChanged(dbChangedEvent);
                    break;
                }

                case EventType._dataSourceChanging:
                {
                    curEventList.onDataSourceChanging(dbChangedEvent);
                    break;
                }

                default:
                    break;

            } // case
        } // for

    } // method fireOnEvent


    
    // subreport database methods


    public IDatabase getSubreportDatabase(String subreportName) throws ReportSDKException
    {
        return m_MainReport.getSubReport(subreportName).getDatabaseController().getDatabase();
    }
    
    public IStrings querySubreportNames() throws ReportSDKException
    {
    	// Same result as getSubreportNames.
    	return getSubreportNames();
    }
    
    
    public IStrings getSubreportNames() throws ReportSDKException
    {
        return m_MainReport.querySubreportNames();
    }

    /**
     * @exception ReportSDKIllegalArgumentException is thrown if either the curTable or newTable parameters are null.
     */
    public void setTableLocation(String subreportName, ITable curTable, ITable newTable) throws ReportSDKException
    {
        // check for invalid parameter, NULL parameter for either curTable or newTable.
        if (curTable == null || newTable == null)
        {
            // Both tables are checked before the subreport is looked up, so a bad argument never
            // reaches the subreport's database controller.
            throw new ReportSDKIllegalArgumentException("CRSDK00001832");
        }

        // delegate to subreport client doc
        m_MainReport.getSubReport(subreportName).getDatabaseController().setTableLocation(curTable, newTable);
    }

    public void setDataSource(String subreportName, ResultSet dataSet, String oldTableAlias, String newTableName) throws ReportSDKException
    {

        // delegate to subreport client doc
        m_MainReport.getSubReport(subreportName).getDatabaseController().setDataSource(dataSet, oldTableAlias, newTableName);
    }

    public void setDataSource(String subreportName, CrystalResultSet dataSet, String oldTableAlias, String newTableName) throws ReportSDKException
    {

        // delegate to subreport client doc
        m_MainReport.getSubReport(subreportName).getDatabaseController().setDataSource(dataSet, oldTableAlias, newTableName);
    }

    public void setDataSource(String subreportName, IDataSet dataSet, String oldTableAlias, String newTableName) throws ReportSDKException
    {
        // delegate to subreport client doc
        m_MainReport.getSubReport(subreportName).getDatabaseController().setDataSource(dataSet, oldTableAlias, newTableName);
    }
    
    public void setDataSource(String subreportName, Object newDataSource) throws ReportSDKException
    {

        // delegate to subreport client doc
        m_MainReport.getSubReport(subreportName).getDatabaseController().setDataSource(newDataSource);
    }

    public void setDataSource(String subreportName, IXMLDataSet dataSet, String oldTableAlias, String newTableName) throws ReportSDKException
    {

        // delegate to subreport client doc
        m_MainReport.getSubReport(subreportName).getDatabaseController().setDataSource(dataSet, oldTableAlias, newTableName);
    }
    
    

    // ///////////////////////////////////////////////////////////////////////
    // ////////////INTERNAL METHODS///////////////////////////////////////////
    //////////// ///////////////////////////////////////////////////////////////////////

    /**
     * Stores the main report this controller works on.
     */
    void addListener(ReportClientDocument mainReport)
    {
        // Sets the same field as setMainReport; no listener is registered here.
        m_MainReport = mainReport;
    }
    void setMainReport(ReportClientDocument mainReport)
    {
        m_MainReport = mainReport;
    }



    public void setSubreportImportLocation(String subreportName, String reportURL) throws ReportSDKException
    {
        SubreportClientDocument subClientDoc = (SubreportClientDocument) getSubreport(subreportName);
        ISubreportObject subObject = getSubreportObject(subreportName);

        // Both the client document and the subreport object must exist. Otherwise the URL would be
        // set on only one of them.
        if (subClientDoc == null || subObject == null)
        {
            // throw exception bad parameter
            throw new IllegalArgumentException();
        }

        // ok if a report URL isn't passed in then set it to an empty string.
        if (reportURL == null)
        {
            // A null URL is stored as an empty string on both the client document and the object.
            reportURL = "";
        }

        //set the reportUrl on the subreport client doc
        subClientDoc.setReportURL(reportURL);

        //set the reimport path on the subrport object in main report.
        ISubreportObject newSubreportObject = (ISubreportObject) subObject.clone(true);
        // The change goes onto a deep copy, and modify receives both the old and the new object,
        // so the report object controller can apply the change and keep the old state.
        newSubreportObject.setReimportLocation(reportURL);
        m_MainReport.getReportDefController().getReportObjectController().modify(subObject, newSubreportObject);
    }

    public String getSubreportImportLocation(String subreportName) throws ReportSDKException
    {
        // Unlike setSubreportImportLocation, this checks the name before any lookup.
        if (subreportName == null || subreportName.length() == 0)
        {
            throw new IllegalArgumentException();
        }

        ISubreportObject subObject = getSubreportObject(subreportName);

        if (subObject == null)
        {
            throw new IllegalArgumentException();
        }

        String location = "";
        location = subObject.getReimportLocation();

        return location;
    }

    /**
     * @exception ReportSDKIllegalArgumentException This is thrown if the section parameter is null.
     */
    public ISubreportClientDocument importSubreport(String name, String reportURL, ISection section) throws ReportSDKException
    {
        // make sure the section is valid.
        if (section == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001833");
        }

        // The subreport fills the whole section, starting at 0,0 with the section's width and
        // height.
        return importSubreport(name, reportURL, section, 0, 0, section.getWidth(), section.getHeight());
    }

    /**
     * @exception ReportSDKIllegalArgumentException is thrown if the name value is either NULL or an empty string or section is null.
     */
    public ISubreportClientDocument importSubreport(String name, String reportURL, ISection section, int left, int top, int width, int height) throws ReportSDKException
    {
        return importSubreport(name, reportURL, null, section, left, top, width, height);
    }

    /**
     * @exception ReportSDKIllegalArgumentException is thrown if the name value is either NULL or an empty string or section is null.
     */
    private ISubreportClientDocument importSubreport(String name, String reportURL, Object reportRef, ISection section, int left, int top, int width, int height) throws ReportSDKException
    {
        // Check for invalid arguments
        if (name == null || name.length() == 0 || section == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001834");
        }

        // throw exception if client does not have rights
        m_MainReport.getReportDefController().checkCreateReportRight();

        // In-process, the engine can open the URL or reference itself. Out of process, the file
        // bytes must be shipped in the request.
        boolean inproc = getRemoteAgent().isInSameProcess();
        byte[] arr = null;
        IByteArray baSubreportData = null;

        // Load data from a file into memory.  Not needed if the OCA is being invoked
        // in-proc.
        if ((reportURL != null) && (reportURL.length() > 0) && (inproc == false))
        {
            try
            {
                // A load failure is rethrown as an invalid-file-path error that wraps the cause.
                // Without a URL, no bytes are sent.
                arr = LoadSaveDocHelper.loadFileToByteArray(reportURL);
            }
            catch (java.lang.Exception e)
            {
                String errorString = SDKResourceManager.getString("Error_InvalidFilePath", m_MainReport.getProductLocale());
                ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000684", -2147215358, errorString, e);
            }
            baSubreportData = new ByteArray(arr);
        }

        //
        // Create the action
        //
        ImportSubreportAction pAction = new ImportSubreportAction();
        pAction.setController(this);

        //
        // Set up parameters object
        //
        PropertyBag bag = new PropertyBag();

        if (section.getName() != null)
        {
            // The host section name is added only when the section has one.
            bag.put("InsDelGeneric_HostName", section.getName());
        }

        bag.put("Name", name);
        // If inproc, pass the reportRef and report URI
        if (inproc)
        {
            bag.put("ReportRef", reportRef);
            bag.put("ReportURI", reportURL);
        }
        // otherwise, pass the byte array;
        else if (baSubreportData != null)
        {
            bag.put("ByteArray", baSubreportData);
        }

        bag.put("Left", new Integer(left));
        bag.put("Top", new Integer(top));
        bag.put("Width", new Integer(width));
        bag.put("Height", new Integer(height));
        // An index of -1 lets the action choose where the object is inserted.
        bag.put("InsDelGeneric_Index", new Integer(-1));

        // Tell the helper to query for names if no subreport names
        // are cached in MainReport
        if (m_MainReport.getNamesOfSubreports() == null)
        {
            // Asks the action to return all subreport names, so importSubreportInternal can fill
            // the main report's empty cache.
            bag.putBooleanValue("QueryNames", true);
        }

        // Now assign all parameters to the action
        pAction.setParam(bag);

        // commit
        m_MainReport.getReportDefController().perform(pAction, true);

        // if this is the jrc engine, request the bytes of the subreport object
        if (getEngineType() == ReportEngineType.jrc)
        {
            // now get the subreports byte array
            Strings subNames = new Strings();

            // add the name of the subreport we want the bytes for.
            subNames.add(name);

            PropertyBag reqObj = new PropertyBag();

            // Option 1 for in-process and 0 otherwise, matching how the subreport content is
            // expected back, either as a reference or as bytes.
            int options = inproc ? 1 : 0;

            reqObj.putIntValue("Options", options);
            // add the strings to the bag
            reqObj.put("Names", subNames);

            // 323: subreport reports request
            ResultInfo resultInfo = send(323, (short) 0, reqObj);

            Object resultObj = resultInfo.getResultObj();

            // now add the byte array for the subreport to the T properties
            if (resultObj instanceof PropertyBag)
            {
                PropertyBag returnBag = (PropertyBag) resultObj;
                String key = "ByteArray";

                if (returnBag.containsKey(key))
                {
                    // Bytes take precedence. A document reference is copied only when no bytes
                    // came back, and with neither, nothing is added.
                    pAction.m_T.put(key, returnBag.get(key));
                }
                else
                // otherwise pass on the subreport document reference, if any.
                {
                    key = "SubreportDocReference";

                    if (returnBag.containsKey(key))
                    {
                        pAction.m_T.put(key, returnBag.get(key));
                    }

                }
            }

            //adjust height of subreport object
            SubreportObject subr = getSubreportObject(name);
            // The host section may need to grow to fit the new subreport object. This is done only
            // on the jrc engine path.
            m_MainReport.getReportDefController().getReportObjectController().adjustSectionHeightOnUpdateReportObject(section, subr);

        }

        // The subreport is looked up by name only after the action has been performed, so it
        // exists by now.
        ISubreportClientDocument retValue = m_MainReport.getSubReport(name);
        
        // Initialize parameterfield cache for Subreport
        Fields<IParameterField> parameterFieldsInSubRpt = retValue.getDataDefController().getDataDefinition().getParameterFields();
		// The parameter fields of the newly imported subreport are cached on the main report under
		// its name.
		SubreportParameterFieldInfo subParameterFieldInfo = new SubreportParameterFieldInfo(
				parameterFieldsInSubRpt, retValue.getEnableOnDemand());
		m_MainReport.getDataDefController().setCachedSubreportParameterFieldInfo(
				subParameterFieldInfo, name);		
		
        // return the ISubreportClientDocument which was created
        return retValue;
    }


    /**
     * @exception IllegalArgumentException is thrown if the in-proc code path is not being used.
     * @exception ReportSDKIllegalArgumentException is thrown if the name value is either NULL or an empty string or section is null.
     */
    public ISubreportClientDocument importSubreportFromReference(String name, Object reportRef, ISection section, int left, int top, int width, int height) throws ReportSDKException
    {
        // only available for in-proc OCA usage
        boolean inproc = getRemoteAgent().isInSameProcess();
        // Import from a reference works only when both sides share a process. Otherwise it fails
        // before any right check.
        if (!inproc)
        {
            throw new IllegalArgumentException();
        }

        // A string reference also serves as the URI. Any other reference object is passed on with
        // no URI.
        String reportURI = (reportRef instanceof String) ? (String) reportRef : null;

        return importSubreport(name, reportURI, reportRef, section, left, top, width, height);
    }

    ReportClientDocument getMainReport()
    {
        return m_MainReport;
    }

    void importSubreportInternal(PropertyBag bag) throws ReportSDKException
    {

        // Get the parameters back from the bag
        IReportDocument newDocument = (IReportDocument) bag.get("Document");
        ISubreportObject newObject = (ISubreportObject) bag.get("InsDelGeneric_Object");

        // The names from the bag are cached only when no cache exists yet, so an existing cache is
        // never overwritten.
        if (m_MainReport.getNamesOfSubreports() == null)
        {
            IStrings names = (IStrings) bag.get("Names");

            // Cache the subreport names returned with the import
            m_MainReport.setNamesOfSubreports(names);
        }

        // The new document is registered under the name stored in the inserted object, not under
        // the name the caller asked for.
        m_MainReport.addSubreport(newObject.getSubreportName(), newDocument);

        // We're done, and don't need to pass anything back
    }

    void removeSubreportInternal(PropertyBag bag) throws ReportSDKException
    {
        // Get the parameters back from the bag
        ISubreportObject newObject = (ISubreportObject) bag.get("InsDelGeneric_Object");

        // Remove the object
        m_MainReport.removeSubreport(newObject.getSubreportName());

        // Clear undo history only if no subreport document reference was passed
        String key = "SubreportDocReference";
        // Undo history is discarded when there is no document reference, because the removed
        // subreport cannot be restored. Null discards from the start.
        if (!bag.containsKey(key))
        {
            // Clear undo manager from the subreport onwards, we do not know the indecies,
            // so just use null
            getUndoManager().discardFrom(null);
        }
    }

    public ISubreportClientDocument getSubreport(String subreportName) throws ReportSDKException
    {
        return m_MainReport.getSubReport(subreportName);
    }

    public SubreportLinks getSubreportLinks(String subreportName) throws ReportSDKException
    {
        SubreportLinks retSubreportLinks = null;

        SubreportObject subrptObject = getSubreportObject(subreportName);

        if (subrptObject != null)
        {
            retSubreportLinks = subrptObject.getSubreportLinks();
        }

        return retSubreportLinks;
    }

    public void setSubreportLinks(String subreportName, SubreportLinks subreportLinks) throws ReportSDKException
    {
        SubreportObject subrptObject = getSubreportObject(subreportName);

        if (subrptObject != null)
        {
            SubreportObject newSubrptObj = (SubreportObject) subrptObject.clone(true);
            newSubrptObj.setSubreportLinks(subreportLinks);

            // Call Report Object Controller to handle the undo processes etc
            m_MainReport.getReportDefController().getReportObjectController().modify(subrptObject, newSubrptObj);
        }
    }
    
    /**
     * @exception IllegalArgumentException If the name argument is null or empty string
     */
	public void reimportSubreport(String subreportName) throws ReportSDKException
    {
        if (subreportName == null || subreportName.length() == 0)
        {
            throw new IllegalArgumentException();
        }

        // cache subreport name, url and subreport instance
        ISubreportClientDocument subRptDoc = getSubreport(subreportName);

        if (subRptDoc == null)
        {
            throw new IllegalArgumentException();
        }

        // The name, URL and filters are captured before removal, because the subreport and its
        // definition are gone once the object is removed.
        String subRptDocName = subRptDoc.getName();
        String subRptDocURL = subRptDoc.getReportURL();

        IFilter recordFilter = subRptDoc.getDataDefController().getDataDefinition().getRecordFilter();
        IFilter groupFilter = subRptDoc.getDataDefController().getDataDefinition().getGroupFilter();
        IFilter savedDataFilter = subRptDoc.getDataDefController().getDataDefinition().getSavedDataFilter();

        // get subreport object instance and save location
        ISubreportObject subRptObj = getSubreportObject(subreportName);
        // This is checked only when assertions are enabled. Otherwise a missing object fails on
        // the next line.
        assert (subRptObj != null);
        
        ISection currentSection = m_MainReport.getReportDocument().getReportDefinition().findSectionByName(subRptObj.getSectionName());
        
        // Position is taken without the border margins. For a left of 500 and a left margin of 20,
        // the import places it at 480, and the original object properties are restored afterward.
        int left = subRptObj.getLeft() - subRptObj.getBorderMargins().getLeft();
        int top = subRptObj.getTop() - subRptObj.getBorderMargins().getTop();
        int width = subRptObj.getWidth();
        int height = subRptObj.getHeight();

        // remove subreport from main report
        m_MainReport.getReportDefController().getReportObjectController().remove(subRptObj);

        // re-import subreport
        importSubreport(subRptDocName, subRptDocURL, currentSection, left, top, width, height);
        
        // restore record, group and saved data filter on reimported subreport as they were prior
        // to the reimport
        updateReimportSubreportFilters(subreportName, recordFilter, groupFilter, savedDataFilter);
        
        // restore subreport import location on reimported subreport as it was prior
        // to the reimport
        setSubreportImportLocation(subreportName, subRptDocURL);
        
        // restore object properties on reimported subreport as they were prior to the reimport
        updateReimportSubreportObjectProperties(subreportName, subRptObj);
    } 

	
    /**
     * @exception IllegalArgumentException This is thrown if the reimported subreport object is not found.
     */
    private void updateReimportSubreportObjectProperties( String subreportName, ISubreportObject originalSubreport ) throws ReportSDKException
    {
		ISubreportObject reimportedSubreport = getSubreportObject(subreportName);
		if (reimportedSubreport == null)
        {
            throw new IllegalArgumentException();
        }
		
		// do not compare object properties as there are lots
		
		// modify the reimported subreport with the native properties of the original
		m_MainReport.getReportDefController().getReportObjectController().modify(reimportedSubreport, originalSubreport);
    }

        
    private void updateReimportSubreportFilters( String subreportName, IFilter recordFilter, IFilter groupFilter, IFilter savedDataFilter ) throws ReportSDKException
    {
        // compare the original filter text with the text of the reimported subreport
        ISubreportClientDocument reimportedSubreportDoc = getSubreport(subreportName);
        
        // record filter check
        String originalRecordFilterText = recordFilter.getText();
        // The new definition is compared as text, and a filter is reapplied only if its text
        // differs, so unchanged filters add no modify action.
        String reimportedRecordFilterText = reimportedSubreportDoc.getDataDefController().getDataDefinition().getRecordFilter().getText();
        if (!CloneUtil.equalStrings(originalRecordFilterText, reimportedRecordFilterText))
        {
	        //modify reimported subreports filter controller record filter text
        	reimportedSubreportDoc.getDataDefController().getRecordFilterController().modify(recordFilter);
        }
		
        // group filter check
        String originalGroupFilterText = groupFilter.getText();
        String reimportedGroupFilterText = reimportedSubreportDoc.getDataDefController().getDataDefinition().getGroupFilter().getText();
        if (!CloneUtil.equalStrings(originalGroupFilterText, reimportedGroupFilterText))
        {
	        //modify reimported subreports filter controller group filter text
        	reimportedSubreportDoc.getDataDefController().getGroupFilterController().modify(groupFilter);
        }

		// saved data filter check
        String originalSavedDataFilterText = savedDataFilter.getText();
        String reimportedSavedDataFilterText = reimportedSubreportDoc.getDataDefController().getDataDefinition().getSavedDataFilter().getText();
        if (!CloneUtil.equalStrings(originalSavedDataFilterText, reimportedSavedDataFilterText))
        {
	        //modify reimported subreports filter controller saved data filter text
        	reimportedSubreportDoc.getDataDefController().getSavedDataFilterController().modify(savedDataFilter);
        }
    }

    /**
     * Helper method to get ISubreportObject
     */
       public SubreportObject getSubreportObject(String subreportName) throws ReportSDKException
    {
        // Get the subreport object to work with
        ReportObjects rptObjs = m_MainReport.getReportDefController().getReportObjectsByKind(ReportObjectKind.subreport);

        // Having no subreport objects at all throws, while having subreport objects with no
        // matching name returns null.
        if ((rptObjs == null) || (rptObjs.isEmpty()))
        {
            // no subreport objects in the report
            ReportSDKException.throwReportSDKException("CRSDK00000685", -2147213285, SDKResourceManager.getString("Error_ReportObjectNotFound", m_MainReport.getProductLocale()));
        }

        // Find the subreport object with the requested name
        for (int i = 0; i < rptObjs.size(); i++)
        {
            SubreportObject subRptObject = (SubreportObject) rptObjs.get(i);

            // Names are compared exactly and case-sensitively. The first match wins, and a null
            // subreportName matches nothing.
            if (subRptObject.getSubreportName().equals(subreportName))
            {
                // return the subreport object found.
                return subRptObject;
            }
        }

        return null;
    }

    // member data
    private ReportClientDocument m_MainReport = null;

} // class SubreportController
