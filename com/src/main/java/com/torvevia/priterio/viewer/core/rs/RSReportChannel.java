/*
 * Serves report records from an IReportSource taken from the channel specification. Each start or
 * restart of a record request first copies the base channel's logon table, prompt table and
 * interactive sorts into one shared IReportStateInfo. It then gives that state and the consumer to
 * a new RSRecordSource. Export support comes from the source's advertised capabilities, with a
 * fixed fallback list. SDK failures raised while records are fetched are stored through
 * setReportSDKException and rethrown once by throwReportSDKExceptionIfAny.
 */
package com.torvevia.priterio.viewer.core.rs;

import com.torvevia.priterio.viewer.core.EMLogonInfo;
import com.torvevia.priterio.viewer.core.EMParameterValue;
import com.torvevia.priterio.viewer.core.EMPromptInfo;
import com.torvevia.priterio.viewer.core.RecordConsumer;
import com.torvevia.priterio.viewer.core.RecordRequest;
import com.torvevia.priterio.viewer.core.RecordSource;
import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportClient;
import com.torvevia.priterio.viewer.core.ServerReportChannel;
import com.torvevia.priterio.viewer.core.SortSpecification;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.IParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.RangeValueBoundType;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.sdk.occa.report.reportsource.IPromptingRequestInfo;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.IReportStateInfo;
import com.dranetor.sdk.occa.report.reportsource.PromptingRequestInfo;
import com.dranetor.sdk.occa.report.reportsource.ReportStateInfo;
import com.dranetor.sdk.occa.report.reportsource.SortInfo;
import com.dranetor.sdk.occa.report.reportsource.SortInfos;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * This is a concrete implementation of ServerReportChannel for use with
 * report sources.
 */
public class RSReportChannel extends ServerReportChannel {
	/**
	 * <code>ReportSource</code> for this <code>ReportChannel</code>.
	 */
	protected IReportSource reportSource;
	/**
	 * Contains prompting/logon info for subreports.
	 */
	private IReportStateInfo reportStateInfo;
	/** 
	 * Lists the available export formats.
	 */
	private PropertyBag exportFormats;
	/** 
	 * Used to pass any runtime ReportSDKException back to RSRecordSource. 
	 */
	private ReportSDKExceptionBase reportSDKException;

	/**
	 * Create an <code>RSReportChannel</code> object.
	 * 
	 * @param client The <code>ReportClient</code> instance
	 *               which controls this <code>ReportChannel</code>.
	 * @param spec   The specification for this <code>ReportChannel</code>.
	 * @param promptOnRefresh Whether to prompt on refresh
	 */
	public RSReportChannel(ReportClient client,
			               ReportChannel.Specification spec,
						   boolean promptOnRefresh) {
		super(client, spec, promptOnRefresh);
        updatePEVersionN(2816);

		// One state object is reused by every request, and the update methods replace its logon,
		// parameter and sort parts. Only reset replaces the object itself, and only when
		// promptOnRefresh is set.
		reportStateInfo = new ReportStateInfo();
		// The report source may be null, and then export formats stay unset; canExportToFormat
		// then reports every format as unsupported.
		reportSource = (IReportSource)spec.reportSource;
		if (reportSource != null)
			initExportFormats();
	}
	/**
	 * Reads the ExportFormats bag from the source's server capabilities, and canExportToFormat
	 * uses only its keys. A failing capabilities call, a missing bag or an empty one all lead to
	 * the fixed list below.
	 */
	private void initExportFormats() {
		try {
			PropertyBag reportCapabilities = reportSource.getServerCapabilities();
			if (reportCapabilities != null)
				exportFormats = (PropertyBag)reportCapabilities.get("ExportFormats");
		} catch (ReportSDKExceptionBase e) {
			// ignore
		}
		if (exportFormats == null || exportFormats.size() == 0) {
			// assume at least this list of formats.
			exportFormats = new PropertyBag();
			exportFormats.put(ReportExportFormat.priteRio,     null);
			exportFormats.put(ReportExportFormat.PDF,                null);
			exportFormats.put(ReportExportFormat.MSExcel,            null);
			exportFormats.put(ReportExportFormat.recordToMSExcel,    null);
			exportFormats.put(ReportExportFormat.editableRTF,        null);
			exportFormats.put(ReportExportFormat.RTF,                null);
			exportFormats.put(ReportExportFormat.characterSeparatedValues, null);
		}
	}
	
	/**
	 * Can the report channel do drill down while exporting? 
	 */
	public boolean canExportDrillDown() {
		return true;
	}
	
	/**
	 * Can the report channel do subreport exports?
	 */
	public boolean canExportSubreport() {
		return true;
	}
	
	/**
	 * Can the report channel do page range exports?
	 */
	public boolean canExportPageRange() {
		return true;
	}
	
	/**
	 * Can the report channel export to the specified export format?
	 */
	public boolean canExportToFormat(int reportExportFormatN, boolean subreport) {
		// The base class may veto first. The index is then mapped to an SDK format, which is
		// accepted only if it is a key in exportFormats. For example, index 4 maps to PDF, which
		// the fallback list holds, so it passes whenever the base allows it. Indexes outside 0 to
		// 7 give false.
		ReportExportFormat exportFormat = null;

		if (!super.canExportToFormat(reportExportFormatN, subreport))
			return false;

		switch (reportExportFormatN) {
		case 0:
			// Index 0 is refused for subreport exports even when its format is listed.
			if (subreport)
				return false;
			else
				exportFormat = ReportExportFormat.priteRio;
			break;
		case 1:
			exportFormat = ReportExportFormat.MSWord; 
			break;
		case 2:
			exportFormat = ReportExportFormat.MSExcel;
			break;
		case 3:
			exportFormat = ReportExportFormat.RTF;
			break;
		case 4:
			exportFormat = ReportExportFormat.PDF;
			break;
		case 5:
			exportFormat = ReportExportFormat.recordToMSExcel;
			break;
		case 6:
			exportFormat = ReportExportFormat.editableRTF;
			break;
		case 7:
			exportFormat = ReportExportFormat.characterSeparatedValues;
			break;
		default:
			return false;
		}
		return exportFormats != null && exportFormats.containsKey(exportFormat);
	}

	/**
	 * The base class records the request first. With no report source, getRecordSource yields null
	 * and nothing is started.
	 */
	public void startRequest(RecordRequest request, RecordConsumer consumer) {
		super.startRequest(request, consumer);
		startRequest(getRecordSource(request, consumer));
	}
	
	/**
	 * Like startRequest, this rebuilds the state info from the current tables before the new
	 * record source is created, so changes made since the first request take effect.
	 */
	protected void restartRequest(RecordRequest request, 
			RecordConsumer consumer) {
		super.restartRequest(request, consumer);
		startRequest(getRecordSource(request, consumer));
	}
	
	private RecordSource getRecordSource(RecordRequest request, 
			RecordConsumer consumer) {
		if (reportSource == null)
			return null;
		updateReportStateInfo();
		return new RSRecordSource(this,
				reportClient, reportSource, request, reportStateInfo, consumer);
	}
	
	private void startRequest(RecordSource recordSource) {
		if (recordSource != null)
			recordSource.startRequest();
	}
	
	/**
	 * Gets the <code>ReportStateInfo</code> object to be used
	 * for logon/prompting information for subreports.
	 */
	public IReportStateInfo getReportStateInfo() {
		return reportStateInfo;
	}
	
	private void updateReportStateInfo() {
		// Logons are set first, so the prompting request in updateParameterFieldInfo carries a
		// state that already holds them.
		updateEnterpriseLogonInfo();
		updateDatabaseLogonInfo();
		updateParameterFieldInfo();
		updateInteractiveSortInfo();
	}
	
	private void updateEnterpriseLogonInfo() {
		// Not implemented.
	}
	
	private void updateDatabaseLogonInfo() {
		// With an empty logon table, the early return leaves whatever logon infos the state
		// already had.
		if (logonInfoTable.size() == 0)
			return;
		// Asks for all prompts, on-demand subreports included, and sends the current state with
		// the request.
		IPromptingRequestInfo rinfo = new PromptingRequestInfo();
		rinfo.setAll(true);
		rinfo.setIncludeOndemandSubreport(true);
		rinfo.setReportStateInfo(reportStateInfo);
		try {
			ConnectionInfos connectionsInReport =
				reportSource.getPromptDatabaseLogOnInfos(rinfo);
			ConnectionInfos connections =
				new ConnectionInfos();
			// Each logon is matched to the first report connection whose server and database names
			// equal the logon's, ignoring case, and whose report name matches by isSameReport.
			// Missing attributes count as empty. For example, a connection with Server Name DB1
			// and no ReportName matches a logon for db1 with an empty subreport name. Logons that
			// match nothing are dropped.
			Enumeration logons = logonInfoTable.getElements();
			while (logons.hasMoreElements()) {
				EMLogonInfo logon = (EMLogonInfo)logons.nextElement();
				// Find it in connections in the report
				IConnectionInfo connection = null;
				Iterator i = connectionsInReport.iterator();
				while (i.hasNext()) {
					IConnectionInfo ci = (IConnectionInfo)i.next();
					// Compare server and database names...
					String s = ci.getAttributes().getStringValue("Server Name");
					if (s == null)
						s = "";
					String d = ci.getAttributes().getStringValue("Database Name");
					if (d == null)
						d = "";
					String subreport = ci.getAttributes().getStringValue(
						"ReportName");
					if (subreport == null)
						subreport = "";
					if (s.equalsIgnoreCase(logon.getServerName()) &&
					    d.equalsIgnoreCase(logon.getDatabaseName()) &&
						isSameReport(subreport, logon.getSubreportName())) {
						connection = ci;
						break;
					}
				}
				// The matched connection object from the report is changed in place and then
				// collected.
				if (connection != null) {
					// set the new user name and password
					connection.setUserName(logon.getUserID());
					connection.setPassword(logon.getPassword());
					connections.add(connection);
				}
			}
			// Replaces the previous logon set. If any SDK call above throws, this line is skipped
			// and the old set stays.
			reportStateInfo.setDatabaseLogOnInfos(connections);
		} catch (ReportSDKExceptionBase e) {
			// ignore
		}
	}
	
	private void updateParameterFieldInfo() {
		// As with logons, an empty prompt table keeps the parameter fields already in the state.
		if (promptInfoTable.size() == 0)
			return;
		IPromptingRequestInfo rinfo = new PromptingRequestInfo();
		rinfo.setAll(true);
		rinfo.setIncludeOndemandSubreport(true);
		rinfo.setReportStateInfo(reportStateInfo);
		try {
			List fieldsInReport =
				reportSource.getPromptParameterFields(rinfo);
			int nFieldsInReport = fieldsInReport.size();
			Fields<IParameterField> parameterFields = new Fields<>();
			Enumeration prompts = promptInfoTable.getElements();
			while (prompts.hasMoreElements()) {
				EMPromptInfo prompt = (EMPromptInfo)prompts.nextElement();
				// Find it in the fields in the report
				ParameterField parameterField = null;
				// The first report field whose name equals the prompt's, ignoring case, and whose
				// report name matches by isSameReport is used. Prompts with no match are skipped.
				for (int fieldNInReport = 0;
				     fieldNInReport < nFieldsInReport;
					 fieldNInReport++) {
					ParameterField fieldInReport =
						(ParameterField)fieldsInReport.get(fieldNInReport);
					if (fieldInReport.getName().equalsIgnoreCase(
							prompt.getParameterName()) &&
						isSameReport(fieldInReport.getReportName(),
						             prompt.getSubreportName())) {
						parameterField = fieldInReport;
						break;
					}
				}
				if (parameterField != null) {
					// Drop range limits that do not fit the field's type.
					fixRangeLimits(parameterField);
					Values values = new Values();
					int nValues = prompt.getNCurrentValues();
					for (int valueN = 0; valueN < nValues; valueN++) {
						EMParameterValue value = prompt.getNthCurrentValue(valueN);
						// An omitted value sets the no-value flag only for optional prompts. For a
						// required prompt it adds nothing.
						if (value.isOmittedValue()) {
							if (prompt.isOptional())
								values.setIsNoValue(true);
						} else
						if (value.isRangeValue()) {
							// A missing bound becomes noBound. A present bound is converted to the
							// field's type and marked inclusive or exclusive, as the prompt value
							// says.
							IParameterFieldRangeValue rangeValue = new ParameterFieldRangeValue();
							if (value.rangeHasLowerBound()) {
								rangeValue.setBeginValue(
									convertValue(value.getLowerBound(),
										parameterField.getType()));
								rangeValue.setLowerBoundType(
									value.rangeIncludesLowerBound() ?
										RangeValueBoundType.inclusive :
										RangeValueBoundType.exclusive);
							} else
								rangeValue.setLowerBoundType(RangeValueBoundType.noBound);
							if (value.rangeHasUpperBound()) {
								rangeValue.setEndValue(
									convertValue(value.getUpperBound(),
										parameterField.getType()));
								rangeValue.setUpperBoundType(
									value.rangeIncludesUpperBound() ?
										RangeValueBoundType.inclusive :
										RangeValueBoundType.exclusive);
							} else
								rangeValue.setUpperBoundType(RangeValueBoundType.noBound);
							values.add(rangeValue);
						} else {
							// convertValue may return null for text it cannot parse, and that null
							// is stored as the discrete value.
							IParameterFieldDiscreteValue discreteValue =
								new ParameterFieldDiscreteValue();
							discreteValue.setValue(
								convertValue(value, parameterField.getType()));
							values.add(discreteValue);
						}
					}
					// Overwrites the current values on the field object returned by the report
					// source, then collects it. The collected fields later replace the state's
					// previous parameter set.
					parameterField.setCurrentValues(values);
					parameterFields.add(parameterField);
				}
			}
			reportStateInfo.setParameterFields(parameterFields);
		} catch (ReportSDKExceptionBase e) {
			// ignore
		}
	}

	private void updateInteractiveSortInfo() {
		// Unlike logons and prompts, sorts are always rewritten, so an empty interactiveSorts list
		// clears any sorts set before. Each specification keeps its field name and group number,
		// and its flag becomes ascending or descending order.
		SortInfos sorts = new SortInfos();
		Iterator i = interactiveSorts.iterator();
		while (i.hasNext()) {
			SortSpecification s = (SortSpecification)i.next();
			SortInfo sortInfo = new SortInfo();
            sortInfo.setSortFieldName(s.fieldName);
            sortInfo.setGroupNumber(s.groupN);
            sortInfo.setSortDirection(s.isAscending() ? SortDirection.ascendingOrder : SortDirection.descendingOrder);
			sorts.addElement (sortInfo);
		}
		reportStateInfo.setInteractiveSortInfos(sorts);
	}
	/**
	 * Two absent names match each other, and a present name matches only the same name ignoring
	 * case. For example, "" and null match, Sub1 and sub1 match, but Sub1 and null do not.
	 */
	private static boolean isSameReport(String reportName0, String reportName1) {
		// Empty report names are treated as null.
		if (reportName0 != null && reportName0.length() == 0)
			reportName0 = null;
		if (reportName1 != null && reportName1.length() == 0)
			reportName1 = null;
		if (reportName0 == null)
			return reportName1 == null;
		return reportName0.equalsIgnoreCase(reportName1);
	}
    /**
	 * Removes range limits that do not fit the field's value type.
	 */
	static void fixRangeLimits(IParameterField field) {
		// The value type picks the check: string limits go through the length checks, and all
		// others through the range checks for that type. A limit is cleared when its check returns
		// null, and minimum and maximum are handled separately.
		int valueType = getValueType(field.getType());
		IParameterFieldDiscreteValue value = field.getMinimumValue();
		if (value != null) {
			if (valueType == EMPromptInfo.STRING) {
				if (EMParameterValue.checkMinimumStringLength(value.getValue()) == null)
					field.setMinimumValue(null);
			} else
				if (EMParameterValue.checkMinimumRangeValue(value.getValue(), valueType) == null)
					field.setMinimumValue(null);
		}
		value = field.getMaximumValue();
		if (value != null) {
			if (valueType == EMPromptInfo.STRING) {
				if (EMParameterValue.checkMaximumStringLength(value.getValue()) == null)
					field.setMaximumValue(null);
			} else
				if (EMParameterValue.checkMaximumRangeValue(value.getValue(), valueType) == null)
					field.setMaximumValue(null);
		}
	}

    /**
     * Get the EM type corresponding to a RS <code>FieldValueType</code>.
     */
    static int getValueType(FieldValueType fieldValueType) {
    	// Source codes 0 to 6 all map to 0. Codes 7, 8, 9, 10, 11 and 15 map to 1, 2, 3, 6, 4 and
    	// 5, and any other code also maps to 4. For example, code 10 gives 6.
    	switch (fieldValueType.value()) {
    	case 0:
    	case 1:
    	case 2:
    	case 3:
    	case 4:
    	case 5:
    	case 6:
    		return 0;
    	case 7:
    		return 1;
    	case 8:
    		return 2;
    	case 9:
    		return 3;
    	case 10:
    		return 6;
    	case 11:
    		return 4;
    	case 15:
    		return 5;
    	default:
    		return 4;
    	}
    }
	/**
	 * Turns the prompt's text into the object the report source expects for the field's type code.
	 * It returns null for a missing or unparsable value instead of throwing.
	 */
	private Object convertValue(EMParameterValue value,
			                    FieldValueType reportSourceValueType) {
		if (value.getValue1() == null)
			return null;
		// Codes 0 to 7 parse the text as a Double, so "12.5" gives 12.5 and "abc" gives null. Code
		// 8 accepts True or False in any case, code 11 returns the text unchanged, and unlisted
		// codes give null.
		switch (reportSourceValueType.value()) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			try {
				return Double.valueOf(value.getValue1());
			} catch (NumberFormatException e) {
				return null;
			}
		case 8:
			if (value.getValue1().equalsIgnoreCase("True"))
				return Boolean.TRUE;
			else
			if (value.getValue1().equalsIgnoreCase("False"))
				return Boolean.FALSE;
			else
				return null;
		case 11:
			return value.getValue1();
		// Codes 9, 10 and 15 parse getInputForm1 rather than getValue1, with patterns that allow
		// unpadded numbers. A new formatter is built on each call, so no formatter is shared
		// between threads.
		case 9:
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d");
				return formatter.parse(value.getInputForm1());
			} catch (ParseException e) {
				return null;
			}
		case 10:
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("H:m:s");
				return formatter.parse(value.getInputForm1());
			} catch (ParseException e) {
				return null;
			}
		case 15:
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d H:m:s");
				return formatter.parse(value.getInputForm1());
			} catch (ParseException e) {
				return null;
			}
		default:
			return null;
		}
	}
	/**
	 * Holds one pending exception, and a second call before it is thrown overwrites the first.
	 */
	void setReportSDKException(ReportSDKExceptionBase e) {
		reportSDKException = e;
	}
	public void throwReportSDKExceptionIfAny() throws ReportSDKExceptionBase {
		// The field is cleared before throwing, so each stored exception is thrown at most once
		// and a second call returns normally.
		ReportSDKExceptionBase e = reportSDKException;
		reportSDKException = null;
		if (e != null)
			throw e;
	}
	
    /**
     * @see ReportChannel#reset()
     */
    public void reset() {
    	super.reset();
    	updatePEVersionN(2816);
		// Without promptOnRefresh the state keeps its earlier logons and parameters, and the
		// update methods leave those in place when their tables are empty.
		if (promptOnRefresh)
			reportStateInfo = new ReportStateInfo();
    }
}
