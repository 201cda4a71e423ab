package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IParameterField;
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

/**
 * {@link ReportStateInfo} is used by the SDK to return information about a report to the client
 * application. This information describes a report's current state. It allows applications to
 * store, logically edit, and restore a report's state.
 * 
 * @what Encapsulates a report's database logon information, parameter fields, selection formula,
 *       and sort order..
 * 
 */
public class ReportStateInfo implements IReportStateInfo, IClone, IXMLSerializable

{
	/**
	 * All fields start null or false. null means not set, and the copy, compare and XML code pass
	 * null through unchanged.
	 */
	private ConnectionInfos m_DatabaseLogOnInfos = null;
	private String m_SelectionFormula = null;
	private Fields<IParameterField> m_ParameterFields = null;
	private String m_ViewTimeSelectionFormula = null;
	private String m_GroupSelectionFormula = null;
	private SortInfos m_SortInfos = null;
	private boolean m_bClientSupportsCaching = false;
	private boolean m_bClientDisallowsDataRefresh = false;

    /**
     * These tags must match those checked in createMember and readElement. Renaming one stops
     * previously saved XML from restoring that field.
     */
    private static final String XML_TAG  = "PriteRio.ReportStateInfo"; //$NON-NLS-1$
    private static final String XML_TAG_CONNECTIONINFOS  = "ConnectionInfos"; //$NON-NLS-1$
    private static final String XML_TAG_SELECTIONFORMULA  = "SelectionFormula"; //$NON-NLS-1$
    private static final String XML_TAG_PARAMETERFIELDS  = "ParameterFields"; //$NON-NLS-1$
    private static final String XML_TAG_VIEWTIME_SELECTIONFORMULA  = "ViewTimeSelectionFormula"; //$NON-NLS-1$
    private static final String XML_TAG_GROUP_SELECTIONFORMULA  = "GroupSelectionFormula"; //$NON-NLS-1$
    private static final String XML_TAG_SORTINFOS  = "SortInfos"; //$NON-NLS-1$
    private static final String XML_TAG_CLIENTSUPPORTSCACHING  = "ClientSupportsCaching"; //$NON-NLS-1$
    private static final String XML_TAG_CLIENTDISALLOWSDATAREFRESH  = "ClientDisallowsDataRefresh"; //$NON-NLS-1$
    
    
    public ReportStateInfo()
	{
	}

	/**
	 * A null src gives an empty state. Members that are null in src are skipped and keep their
	 * defaults. Collections are always deep-cloned. Formulas are shared, which is fine because
	 * String is immutable.
	 */
	public ReportStateInfo(IReportStateInfo src)
	{
		if (src != null)
		{
			if (src.getSelectionFormula() != null)
				this.m_SelectionFormula = src.getSelectionFormula();
			if (src.getViewTimeSelectionFormula() != null)
				this.m_ViewTimeSelectionFormula = src.getViewTimeSelectionFormula();
			if (src.getGroupSelectionFormula() != null)
				this.m_GroupSelectionFormula = src.getGroupSelectionFormula();

			// The parameter fields are read after casting src to ReportStateInfo. Any other
			// IReportStateInfo with parameter fields set throws ClassCastException here, while the
			// other collections are read through the interface.
			if (src.getParameterFields() != null) {
				this.m_ParameterFields = (Fields<IParameterField>) ((ReportStateInfo)src).getParameterFields().clone(true);				
			}
			if (src.getDatabaseLogOnInfos() != null)
				this.m_DatabaseLogOnInfos = (ConnectionInfos) src.getDatabaseLogOnInfos().clone(true);
			if (src.getInteractiveSortInfos() != null)
				this.m_SortInfos = (SortInfos) src.getInteractiveSortInfos().clone(true);

			// Both flags are copied unconditionally, with no null case to skip.
			this.m_bClientSupportsCaching = src.getClientSupportsCaching();
			this.m_bClientDisallowsDataRefresh = src.getClientDisallowsDataRefresh();
		}
	}

	/**
	 * Clone the object.
	 * 
	 * @return The cloned object, it is up the to caller to convert this to the correct type.
	 */
	public Object clone(boolean deepClone)
	{
		// Always creates a plain ReportStateInfo, so cloning a subclass instance yields the base
		// type.
		IReportStateInfo stateInfo = new ReportStateInfo();
		this.copyTo(stateInfo, deepClone);
		return stateInfo;
	}

	/**
	 * Copy the object contents to specified object.
	 * 
	 * @param destObject Object's contents are copied to the specified object. Should not be null.
	 * @param deepCopy If true then also copy child objects.
	 * @return void
	 * @What It is for The implementation of this method should copy all classes contents, including
	 *       any base classes, to the specified object.
	 * @Restrictions The specified object's class type must match the class type being copied.
	 */
	public void copyTo(Object destObject, boolean deepCopy)
	{

		// Both checks run before any setter is called, so a rejected destination is left
		// unchanged.
		if (destObject == null)
		{
			throw new ReportSDKNullPointerException("CRSDK00001461"); //$NON-NLS-1$
		}

		if (!(destObject instanceof IReportStateInfo))
		{
			throw new ReportSDKClassCastException("CRSDK00002419"); //$NON-NLS-1$
		}

		IReportStateInfo destStateInfo = (IReportStateInfo) destObject;

		// When deepCopy is false or the source is null, the destination receives the same
		// reference, and later edits to the collection show in both objects. Parameter fields and
		// sort infos below follow the same rule.
		if (this.m_DatabaseLogOnInfos != null && deepCopy)
		{
			// clone requires casting
			ConnectionInfos connInfos = (ConnectionInfos) this.m_DatabaseLogOnInfos.clone(deepCopy);
			destStateInfo.setDatabaseLogOnInfos(connInfos);
		}
		else
		{
			destStateInfo.setDatabaseLogOnInfos(this.m_DatabaseLogOnInfos);
		}

		if (this.m_ParameterFields != null && deepCopy)
		{
			// clone requires casting
			Fields<IParameterField> params = (Fields<IParameterField>) this.m_ParameterFields.clone(deepCopy);
			destStateInfo.setParameterFields(params);
		}
		else
		{
			destStateInfo.setParameterFields(this.m_ParameterFields);
		}

		// Formulas are assigned directly in both modes. Strings are immutable, so sharing them
		// cannot carry edits across.
		destStateInfo.setSelectionFormula(this.m_SelectionFormula);
		destStateInfo.setViewTimeSelectionFormula((this.m_ViewTimeSelectionFormula));
		destStateInfo.setGroupSelectionFormula((this.m_GroupSelectionFormula));

		if (this.m_SortInfos != null && deepCopy)
		{
			// clone requires casting
			SortInfos infos = (SortInfos) this.m_SortInfos.clone(deepCopy);
			destStateInfo.setInteractiveSortInfos(infos);
		}
		else
		{
			destStateInfo.setInteractiveSortInfos(this.m_SortInfos);
		}

		destStateInfo.setClientSupportsCaching(this.m_bClientSupportsCaching);
		destStateInfo.setClientDisallowsDataRefresh(this.m_bClientDisallowsDataRefresh);

	}

	/**
	 * Gets the database logon information.
	 * <p>
	 * {@link getDatabaseLogOnInfos} returns the database logon information of a report at the time
	 * when the {@link ReportStateInfo} object was returned.
	 * 
	 * @return Collection of {@link IConnectionInfo} objects which hold the database logon
	 *         information for a report.
	 * @what Returns the database connection information objects for all the tables and its
	 *       subreports of the report..
	 */
	public ConnectionInfos getDatabaseLogOnInfos()
	{
		return this.m_DatabaseLogOnInfos;
	}

	/**
	 * Gets a report's parameter fields.
	 * <p>
	 * {@link getParameterFields} returns the current settings of the parameter fields for a report
	 * at the time when the {@link ReportStateInfo} object was returned.
	 * 
	 * @return Collection of {@link ParameterField} objects describing all the parameter fields in
	 *         a report.
	 * @what Returns the collection of {@link ParameterField}s which represents all the parameter
	 *       fields in a report.
	 */
	public Fields<IParameterField> getParameterFields()
	{
		return this.m_ParameterFields;
	}

	/**
	 * Gets the selection criteria that is used when retrieving data from the report source.
	 * <p>
	 * {@link getSelectionFormula} returns the syntax of the selection criteria that was used when
	 * retrieving data from the report source for a report at the time when the
	 * {@link ReportStateInfo} object was returned.
	 * 
	 * @return A string that returns the syntax of the selection criteria. For example,
	 *         "{Customer.Customer ID} isnotnullor {Customer.Last Year's Sales} isnotnull". A null
	 *         value is returned if the application or user has not specified a filter condition.
	 * @what Returns the selection criteria that is used when retrieving data from the report data
	 *       source..
	 */
	public String getSelectionFormula()
	{
		return this.m_SelectionFormula;
	}

	/**
	 * Gets the selection formula used during view time filtering.
	 * <p>
	 * {@link getViewTimeSelectionFormula} returns the syntax of the view time selection criteria
	 * for a report at the time when the {@link ReportStateInfo} object was returned.
	 * 
	 * @return A string that returns the syntax of the selection criteria. For example,
	 *         "{Customer.Customer ID} isnotnullor {Customer.Last Year's Sales} isnotnull".
	 * @what Returns the selection formula used during view time filtering.
	 */
	public String getViewTimeSelectionFormula()
	{
		return this.m_ViewTimeSelectionFormula;

	}

	/**
	 * Gets the selection formula used to filter groups for view time filtering.
	 * <p>
	 * {@link getGroupSelectionFormula} returns the syntax of the group selection criteria for a
	 * report at the time when the {@link ReportStateInfo} object was returned.
	 * 
	 * @return A string that returns the syntax of the selection criteria. For example,
	 *         "Sum({Command.Last Year's Sales},{Customer.Country}) > 45678".
	 * @what Returns the selection formula used to filter groups for view time filtering.
	 * 
	 */
	public String getGroupSelectionFormula()
	{
		return this.m_GroupSelectionFormula;
	}

	/**
	 * Gets the sort criteria currently imposed on a report by a client application.
	 * <p>
	 * {@link getInteractiveSortInfos} returns the sort criterion and the sort order at the time
	 * when the {@link ReportStateInfo} object was returned.
	 * 
	 * @return Collection of {@link ISortInfo} objects that describe the sort criteria for a report.
	 *         Each object in the collection specifies a sort expression and the sort order (
	 *         ascending or descending ). Record sorts are applied in order, based on the index in
	 *         the collection.
	 * @what Returns the collection of {@link ISortInfo} used as sort criterion imposed on a report
	 *       by a client application.
	 * 
	 */
	public SortInfos getInteractiveSortInfos()
	{
		return this.m_SortInfos;
	}

	/**
	 * Gets a Boolean value that indicates if the client supports the caching of results sets.
	 * <p>
	 * {@link getClientSupportsCaching} returns True if the client application supports the caching
	 * of result sets that are being returned.
	 * 
	 * @return True if the client application supports the caching of result sets that are being
	 *         returned; otherwise, return False.
	 * @what Returns a Boolean value that indicates if the client supports the caching of results
	 *       sets.
	 * 
	 */
	public boolean getClientSupportsCaching()
	{
		return this.m_bClientSupportsCaching;
	}

	/**
	 * Gets a Boolean value that indicates if the client application disallows data refreshes.
	 * <p>
	 * {@link getClientDisallowsDataRefresh} returns True if the client application does not want to
	 * allow data to be refreshed; otherwise, return False.
	 * 
	 * @return True if the client application does not want to allow data to be refreshed;
	 *         otherwise, return False.
	 * @what Returns a Boolean value that indicates if the client application disallows data
	 *       refreshes.
	 */
	public boolean getClientDisallowsDataRefresh()
	{
		return this.m_bClientDisallowsDataRefresh;
	}

	/**
	 * Compare contents of two objects.
	 * 
	 * @param obj Compare this object's contents to another object's contents.
	 * @return true if obj is same class and contents are alike. Else return false.
	 */
	public boolean hasContent(Object obj)
	{
		// Accepts any IReportStateInfo, not only this class. Collections are compared through
		// CloneUtil.hasContent, formulas through CloneUtil.equalStringsIgnoreCase, and flags
		// exactly. It returns false at the first mismatch.
		if (obj == null)
		{
			return false;
		}

		if (!(obj instanceof IReportStateInfo))
		{
			return false;
		}

		IReportStateInfo stateInfo = (IReportStateInfo) obj;

		if (!CloneUtil.hasContent(this.m_DatabaseLogOnInfos, stateInfo.getDatabaseLogOnInfos()))
		{
			return false;
		}

		if (!CloneUtil.hasContent(this.m_ParameterFields, stateInfo.getParameterFields()))
		{
			return false;
		}

		if (!CloneUtil.equalStringsIgnoreCase(this.m_SelectionFormula, stateInfo.getSelectionFormula()))
		{
			return false;
		}

		if (!CloneUtil.equalStringsIgnoreCase(this.m_ViewTimeSelectionFormula, stateInfo.getViewTimeSelectionFormula()))
		{
			return false;
		}

		if (!CloneUtil.equalStringsIgnoreCase(this.m_GroupSelectionFormula, stateInfo.getGroupSelectionFormula()))
		{
			return false;
		}

		if (!CloneUtil.hasContent(this.m_SortInfos, stateInfo.getInteractiveSortInfos()))
		{
			return false;
		}

		if (!(this.m_bClientSupportsCaching == stateInfo.getClientSupportsCaching()))
		{
			return false;
		}

		if (!(this.m_bClientDisallowsDataRefresh == stateInfo.getClientDisallowsDataRefresh()))
		{
			return false;
		}

		return true;
	}

	/**
	 * Sets a report's database logon information.
	 * <p>
	 * {@link setDatabaseLogOnInfos} sets a report's database logon information.
	 * 
	 * @param databaseLogOnInfos Collection of {@link IConnectionInfo} objects which hold the
	 *        database logon information for a report.
	 * @return void
	 * @what Sets the collection of {@link IConnectionInfo} objects for all the tables and its
	 *          subreports of the report.
	 */
	public void setDatabaseLogOnInfos(ConnectionInfos databaseLogOnInfos)
	{
		this.m_DatabaseLogOnInfos = databaseLogOnInfos;
	}

	/**
	 * Sets a report's parameter field values.
	 * <p>
	 * {@link setParameterFields} sets the parameter field values for a report.
	 * 
	 * @param parameterFields Collection of {@ParameterField} objects describing all parameter fields in a
	 *        report.
	 * @return void
	 * @what Sets the values of the parameter fields of a report.
	 *        
	 */
	public void setParameterFields(Fields<IParameterField> parameterFields)
	{
		this.m_ParameterFields = parameterFields;
	}

	/**
	 * Sets a selection criteria that is used when retrieving data from the report source.
	 * <p>
	 * {@link setSelectionFormula} sets the syntax of the selection criteria that is used when
	 * retrieving data from the report source.
	 * 
	 * @param selectionFormula Syntax of the selection criteria. For example,
	 *        "{Customer.Customer ID} isnotnullor {Customer.Last Year's Sales} isnotnull". A null
	 *        value or empty string is allowed and means that the application or user has not
	 *        specified a filter condition.
	 * @return void
	 * @what Sets a selection criteria that is used when retrieving data from the report source.
	 */

	public void setSelectionFormula(String selectionFormula)
	{
		this.m_SelectionFormula = selectionFormula;
	}

	/**
	 * Sets a formula that is used to filter records.
	 * <p>
	 * {@link setViewTimeSelectionFormula} sets the syntax of the selection criteria to be used for
	 * view time filtering.
	 * 
	 * @param formula Syntax of the selection criteria. For example, "numberVariable NumberVar0 = 5".
	 * @return void
	 * @what Sets a formula that is used to filter records.
	 */
	public void setViewTimeSelectionFormula(String formula)
	{
		this.m_ViewTimeSelectionFormula = formula;
	}

	/**
	 * Sets the selection formula used to filter groups for view-time filtering.
	 * <p>
	 * {@link setGroupSelectionFormula} sets the syntax of the group selection criteria for view
	 * time filtering.
	 * 
	 * @param formula Syntax of the selection criteria. For example,
	 *        "Sum({Command.Last Year's Sales},{Customer.Country}) > 45678".
	 * @return void
	 * @what Sets the selection formula used to filter groups for view-time filtering.
	 * 
	 */
	public void setGroupSelectionFormula(String formula)
	{
		this.m_GroupSelectionFormula = formula;
	}

	/**
	 * Sets the sort criteria and the sort order imposed on a report by a client application.
	 * <p>
	 * {@link setInteractiveSortInfos} sets the sort criterion and the sort order applied by the
	 * client application.
	 * 
	 * @param sortInfos Collection of {@link ISortInfo} objects that describe the sort criteria for
	 *        a report.
	 * @return void
	 * @what Sets the sort criteria and the sort order imposed on a report by a client application.
	 */

	public void setInteractiveSortInfos(SortInfos sortInfos)
	{
		this.m_SortInfos = sortInfos;
	}

	/**
	 * Sets a Boolean value that indicates if the client supports the caching of results sets.
	 * <p>
	 * {@link setClientSupportsCaching} sets True if the client application supports the caching of
	 * result sets that are being returned for a report.
	 * 
	 * @param bSupportsCaching True if the client application supports the caching of result sets
	 *        that are being returned for a report; otherwise, pass False.
	 * @return void
	 * @what Sets a Boolean value that indicates if the client supports the caching of results sets.
	 * 
	 */
	public void setClientSupportsCaching(boolean bSupportsCaching)
	{
		this.m_bClientSupportsCaching = bSupportsCaching;
	}

	/**
	 * Sets a Boolean value that indicates if the client application disallows data refreshes.
	 * <p>
	 * {@link setClientDisallowsDataRefresh} sets True if the client application does not want to
	 * allow data to be refreshed; otherwise, pass False.
	 * 
	 * @param bDisallowsRefresh True if the client application does not want to allow data to be
	 *        refreshed; otherwise, pass False.
	 * @return void
	 * @what Sets a Boolean value that indicates if the client application disallows data refreshes.
	 * 
	 */

	public void setClientDisallowsDataRefresh(boolean bDisallowsRefresh)
	{
		this.m_bClientDisallowsDataRefresh = bDisallowsRefresh;
	}

	// IXMLSerializable implementation
	public void startElement(java.lang.String eleName, Map objState, org.xml.sax.Attributes attrs)
	{
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// Order written: parameters, connections, the three formulas, sort infos, then both flags.
		// createMember and readElement dispatch by name, so order does not matter for reading.
		// Every field accepted there must be written here, or a save and load round trip loses it.
		writer.writeObjectElement(this.m_ParameterFields, XML_TAG_PARAMETERFIELDS, ctxt);
		writer.writeObjectElement(this.m_DatabaseLogOnInfos, XML_TAG_CONNECTIONINFOS, ctxt);
		writer.writeTextElement(XML_TAG_SELECTIONFORMULA, this.m_SelectionFormula, null);
		writer.writeTextElement(XML_TAG_VIEWTIME_SELECTIONFORMULA, this.m_ViewTimeSelectionFormula, null);
		writer.writeTextElement(XML_TAG_GROUP_SELECTIONFORMULA, this.m_GroupSelectionFormula, null);
		writer.writeObjectElement(this.m_SortInfos, XML_TAG_SORTINFOS, ctxt);
		writer.writeBooleanElement(XML_TAG_CLIENTSUPPORTSCACHING, this.m_bClientSupportsCaching, null);
		writer.writeBooleanElement(XML_TAG_CLIENTDISALLOWSDATAREFRESH, this.m_bClientDisallowsDataRefresh, null);
	}

	public Object createMember(java.lang.String eleName, org.xml.sax.Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		// An object is built from the attributes for every nested element, but only three tags
		// keep theirs. The others are still returned to the caller. A mismatched type under a
		// known tag makes the cast throw.
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if (eleName.equals(XML_TAG_CONNECTIONINFOS))
			this.m_DatabaseLogOnInfos = (ConnectionInfos) newObj;
		else if (eleName.equals(XML_TAG_PARAMETERFIELDS))
			this.m_ParameterFields = (Fields<IParameterField>) newObj;
		else if (eleName.equals(XML_TAG_SORTINFOS) )
			this.m_SortInfos = (SortInfos)newObj;
		
		return newObj;

	}

	public void readElement(java.lang.String eleName, java.lang.String sVal, org.xml.sax.Attributes attrs, Map objState)
	{
		// Names not listed are ignored. A field whose element is absent keeps its earlier value.
		if (eleName.equals(XML_TAG_SELECTIONFORMULA))
			this.m_SelectionFormula = sVal;
		else if (eleName.equals(XML_TAG_VIEWTIME_SELECTIONFORMULA))
			this.m_ViewTimeSelectionFormula = sVal;
		else if (eleName.equals(XML_TAG_GROUP_SELECTIONFORMULA))
			this.m_GroupSelectionFormula = sVal;
		else if (eleName.equals(XML_TAG_CLIENTSUPPORTSCACHING))
			this.m_bClientSupportsCaching = XMLConverter.getBooleanValue(sVal);
		else if (eleName.equals(XML_TAG_CLIENTDISALLOWSDATAREFRESH))
			this.m_bClientDisallowsDataRefresh = XMLConverter.getBooleanValue(sVal);
		
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{

		// The root element uses the fixed XML_TAG. The header type comes from the runtime class
		// name.
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName()); // $NON-NLS-1$
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(XML_TAG, attrs);
		this.saveContents(writer, ctxt);
		writer.writeEndElement(XML_TAG);

	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
	{

		// Nested form: the element takes the caller's tag instead of XML_TAG.
		writer.writeStartObjectElement(sTag, "2", this, ctxt); // $NON-NLS-1$
		this.saveContents(writer, ctxt);
		writer.writeEndElement(sTag);

	}

	/**
	 * Nothing is left to finish here, because every field is set as its element arrives.
	 */
	public void endElement(java.lang.String eleName, Map objState)
	{

	}

}
