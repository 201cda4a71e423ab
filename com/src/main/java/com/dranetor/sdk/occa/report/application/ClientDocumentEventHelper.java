/*
 * Converts change events from the database, data-definition, report-definition and custom-function
 * controllers into AdvancedClientDocumentEvent objects. Each event names the changed item,
 * optionally a host section, and the subreport. Each overload switches on the event's change type,
 * picks the matching ClientDocumentChangeType and works out an identifying string: an alias, a
 * formula form, an index as text, a name or a UUID. Unhandled change types return null, except in
 * the custom-function overload, which always builds an event. Events that carry a PropertyBag are
 * read through getHostName, getObject and getObjectName, which each probe a fixed list of keys in
 * priority order.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.IAlert;
import com.dranetor.sdk.occa.report.data.ICustomFunction;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IParameterGroup;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.definition.IDrawingObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

class ClientDocumentEventHelper {
	
	/**
	 * Handles database controller events. Only connectionInfo, table, tableLink and dataSource
	 * produce an event; any other type returns null.
	 */
	static AdvancedClientDocumentEvent createEvent(ReportClientDocument doc, String subRptId, DatabaseControllerEvent e) {
		String ownerName = e.getNewAlias();
		// The owner name falls back to the table's own alias only when the new alias is null or
		// empty and the object is an ITable. Otherwise it may stay null or empty.
		if (ownerName==null || ownerName.length()==0) {
			if (e.getObject() instanceof ITable)
				ownerName = ((ITable)e.getObject()).getAlias();
		}			
		AdvancedClientDocumentEvent clientEvent = null;

		switch (e.getDatabaseChangeType().value()) {
		case DatabaseChangeType._connectionInfo:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.connectionInfo, 
				null, null, 
				subRptId);
			break;

		case DatabaseChangeType._table:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.table, 
				ownerName, null, 
				subRptId);
			break;

		// Table links are identified by position, written as decimal text; for example, index 3
		// becomes "3".
		case DatabaseChangeType._tableLink:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.tableLink, 
				Integer.toString(e.getIndex()), null, 
				subRptId);
			break;

		case DatabaseChangeType._dataSource:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.dataSource, 
				ownerName, null, 
				subRptId);
			break;

		default:
			break;
		}
		
		return clientEvent;
	}

	
	/**
	 * Handles data-definition events. Most field cases cast the object to IField and use its
	 * formula form, so a non-IField object there throws ClassCastException. Unhandled types return
	 * null.
	 */
	static AdvancedClientDocumentEvent createEvent(ReportClientDocument doc, String subRptId, DataDefControllerEvent e) {
		AdvancedClientDocumentEvent clientEvent = null;
		
		switch (e.getDataDefChangeType().value()) {
		case DataDefChangeType._resultField: 
			// Summary fields are reported as summaryField rather than resultField, although both
			// are identified the same way.
			if (e.getObject() instanceof ISummaryField) 
				clientEvent = new AdvancedClientDocumentEvent(
					doc,
					ClientDocumentChangeType.summaryField,
					((IField)e.getObject()).getFormulaForm(), null,
					subRptId);
			else
				clientEvent = new AdvancedClientDocumentEvent(
					doc,
					ClientDocumentChangeType.resultField,
					((IField)e.getObject()).getFormulaForm(), null,
					subRptId);
			break;

		case DataDefChangeType._formulaField:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.formulaField,
				((IField)e.getObject()).getFormulaForm(), null,
				subRptId);
			break;

		case DataDefChangeType._parameterField:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.parameterField,
				((IField)e.getObject()).getFormulaForm(), null,
				subRptId);
			break;

		case DataDefChangeType._parameterFieldCurrentValues:
			//
			// Only raised for the main report; the event is attributed to the
			// report the parameter field comes from.
			//
			if (subRptId == null || subRptId.length() == 0) {
				// Here the event's first identifier is a fixed literal and the second is the
				// parameter name. The report name taken from the parameter replaces subRptId in
				// the subreport slot. A null object or an empty report name yields no event.
				IParameterField parmField = (IParameterField)e.getObject();				
				if (parmField != null) {
					String parmFieldFromReport = parmField.getReportName();
					if ((parmFieldFromReport != null) && (parmFieldFromReport.length() > 0)) {
						clientEvent = new AdvancedClientDocumentEvent(
							doc,
							ClientDocumentChangeType.parameterFieldCurrentValues,
							"parameterFieldCurrentValues", parmField.getName(), 
							parmFieldFromReport);
					}
				}
			}
			break;
			
		case DataDefChangeType._runningTotalField:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.runningTotalField,
				((IField)e.getObject()).getFormulaForm(), null,
				subRptId);
			break;

		case DataDefChangeType._filter:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.filter,
				Integer.toString(e.getIndex()), null,
				subRptId);
			break;

		case DataDefChangeType._groupFilter:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.groupFilter,
				Integer.toString(e.getIndex()), null,
				subRptId);
			break;

		case DataDefChangeType._recordSort:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.recordSort,
				Integer.toString(e.getIndex()), null,
				subRptId);
			break;

		case DataDefChangeType._groupSort:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.groupSort,
				Integer.toString(e.getIndex()), null,
				subRptId);
			break;

		case DataDefChangeType._group:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.group,
				Integer.toString(e.getIndex()), null,
				subRptId);
			break;

		case DataDefChangeType._fieldName:
			// The bag is read for the field name through getObjectName, which returns "" when none
			// of its keys is present.
			PropertyBag originatingBag = (PropertyBag)e.getObject();
			String oldFieldName = getObjectName(originatingBag);
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.fieldName,
				oldFieldName, null,
				subRptId);
			break;

		case DataDefChangeType._alert:
			// The break inside this branch stops real alerts at this point. An alert event whose
			// object is not an IAlert continues into the parameter-group case.
			if (e.getObject() instanceof IAlert) {
				clientEvent = new AdvancedClientDocumentEvent(
					doc,
					ClientDocumentChangeType.alert,
					((IAlert)e.getObject()).getName(), null,
					subRptId);
				break;
			}
			//fall through
		case DataDefChangeType._parameterGroup:
			// Reached both for parameter-group events and for alert events without an IAlert
			// object; in either case the object must be an IParameterGroup, identified by its UUID
			// text.
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.parameterGroup,
				((IParameterGroup)e.getObject()).getUUID().toString(), null,
				subRptId);

			break;
		case DataDefChangeType._parameterGroups:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.parameterGroups,
				"ParameterGroups", null,
				subRptId);
			break;
		
		default:
			break;
		}
		
		return clientEvent;
	}
	
	/**
	 * Move events for groups and record sorts are identified by the destination index from
	 * getToIndex, not the source index. With no default branch, every other type returns null.
	 */
	static AdvancedClientDocumentEvent createEventForMove(ReportClientDocument doc, String subRptId, DataDefControllerEvent e) {
		AdvancedClientDocumentEvent clientEvent = null;

		switch (e.getDataDefChangeType().value()) {
			case DataDefChangeType._group:
				clientEvent = new AdvancedClientDocumentEvent(
					doc,
					ClientDocumentChangeType.group,
					Integer.toString(e.getToIndex()), null,
					subRptId);
				break;
			case DataDefChangeType._recordSort:
				clientEvent = new AdvancedClientDocumentEvent(
					doc,
					ClientDocumentChangeType.recordSort,
					Integer.toString(e.getToIndex()), null,
					subRptId);
				break;
		}		
		return clientEvent;
	}

	static AdvancedClientDocumentEvent createEventForMove(ReportClientDocument doc,String subRptId, ReportDefControllerEvent e) {
		AdvancedClientDocumentEvent clientEvent = null;

		switch (e.getReportDefChangeType().value()) {
		case ReportDefChangeType._section:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.section, 
				((ISection)e.getObject()).getName(), null,
				subRptId);
			break;

		// The moved report object is reported with its section name as the host, so listeners can
		// find it in its new location.
		case ReportDefChangeType._reportObject:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.reportObject, 
				((IReportObject)e.getObject()).getName(), 
				((IReportObject)e.getObject()).getSectionName(),
				subRptId);
			break;
			
		default:
			break;
		}
		return clientEvent;		
	}

	/**
	 * Handles report-definition changes. Most cases read a PropertyBag from the event rather than
	 * a typed object, and unhandled types return null.
	 */
	static AdvancedClientDocumentEvent createEvent(ReportClientDocument doc, String subRptId, ReportDefControllerEvent e) {
		AdvancedClientDocumentEvent clientEvent = null;

		switch (e.getReportDefChangeType().value()) {
		case ReportDefChangeType._definition:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.reportDefinition, 
				null, null,
				subRptId);
			break;

		case ReportDefChangeType._areaPair:
			PropertyBag originatingBag = (PropertyBag)e.getObject();
			// The group number is taken from GroupIndex first, then From. If the bag has neither
			// key, it stays -1 and the event is identified as "-1".
			int groupNumber=-1;
			if (originatingBag.containsKey("GroupIndex"))
				groupNumber = originatingBag.getIntValue("GroupIndex");
			else if (originatingBag.containsKey("From"))
				groupNumber = originatingBag.getIntValue("From");
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.areaPair, 
				Integer.toString(groupNumber), null,
				subRptId);
			break;
			
		case ReportDefChangeType._area:
			String areaPairName;
			// The area is identified by its Name entry when present. Otherwise the host name is
			// used, which may be null.
			if (((PropertyBag)e.getObject()).containsKey("Name"))
				areaPairName = ((PropertyBag)e.getObject()).getStringValue("Name");
			else
				areaPairName = getHostName((PropertyBag)e.getObject());
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.area, 
				areaPairName, null,
				subRptId);
			break;
			
		case ReportDefChangeType._section:
			// If the bag holds no object, the host name moves into the name slot and the host slot
			// is left null.
			ISection s = (ISection)getObject((PropertyBag)e.getObject());
			if (s != null) {
				clientEvent = new AdvancedClientDocumentEvent(
					doc,
					ClientDocumentChangeType.section, 
					s.getName(), getHostName((PropertyBag)e.getObject()),
					subRptId);
			}
			else {
				clientEvent = new AdvancedClientDocumentEvent(
					doc,
					ClientDocumentChangeType.section, 
					getHostName((PropertyBag)e.getObject()), null,
					subRptId);
			}
			break;

		case ReportDefChangeType._reportObject:
			originatingBag = (PropertyBag)e.getObject();
			String oldObjectName = "";
			IReportObject newReportObject = (IReportObject)getObject(originatingBag);
			// The name found in the bag wins. Only when it is empty does the new object's own name
			// identify the event.
			oldObjectName = getObjectName(originatingBag);
			if ((newReportObject != null) && (oldObjectName.length() == 0))
				oldObjectName = newReportObject.getName();
			
			// Drawing objects can span sections, so pass the end section name as well.
			String objectEndSection = null;
			// instanceof is false for null, so the end section stays null when no object was found
			// or the object is not a drawing object.
			if (newReportObject instanceof IDrawingObject) {
				objectEndSection = ((IDrawingObject)newReportObject).getEndSectionName();
			}
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.reportObject, 
				oldObjectName, getHostName(originatingBag),
				subRptId, objectEndSection);
			break;

		case ReportDefChangeType._graphicInstance:
			// Graphic-instance changes are reported as reportObject changes, identified by the
			// name the object had before the modification.
			originatingBag = (PropertyBag)e.getObject();
			oldObjectName = originatingBag.getStringValue("ModifyGeneric_OldName");
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.reportObject, 
				oldObjectName, getHostName(originatingBag),
				subRptId);
			break;

		case ReportDefChangeType._style:
			clientEvent = new AdvancedClientDocumentEvent(
				doc,
				ClientDocumentChangeType.style, 
				null, null,
				subRptId);
			break;
		default:
			break;
		}
		
		return clientEvent;
	}

	/**
	 * Looks for insert/delete, then modify, then move hosts, in that order, and returns null when
	 * none of the keys is present.
	 */
	private static String getHostName(PropertyBag bag) {
		if (bag.containsKey("InsDelGeneric_HostName"))
			return (bag.getStringValue("InsDelGeneric_HostName"));
		else if (bag.containsKey("ModifyGeneric_HostName"))
			return (bag.getStringValue("ModifyGeneric_HostName"));
		else if (bag.containsKey("MoveGeneric_NewSectionName"))
			return (bag.getStringValue("MoveGeneric_NewSectionName"));
		return null;
	}

	/**
	 * Prefers the inserted or deleted object over the modified one's new object, and returns null
	 * if the bag has neither key.
	 */
	private static Object getObject(PropertyBag bag) {
		if (bag.containsKey("InsDelGeneric_Object"))
			return bag.get("InsDelGeneric_Object");
		else if (bag.containsKey("ModifyGeneric_NewObject"))
			return bag.get("ModifyGeneric_NewObject");
		return null;
	}

	/**
	 * Returns "" rather than null when no key matches, which lets the reportObject case call
	 * length() directly. The keys are checked in a fixed order: CurrentFieldName, then
	 * ModifyGeneric_NewName, then MoveGeneric_ObjectName.
	 */
	static String getObjectName(PropertyBag bag) {
		if (bag.containsKey("CurrentFieldName"))
			return (bag.getStringValue("CurrentFieldName"));
		if (bag.containsKey("ModifyGeneric_NewName"))
			return bag.getStringValue("ModifyGeneric_NewName");
		if (bag.containsKey("MoveGeneric_ObjectName"))
			return bag.getStringValue("MoveGeneric_ObjectName");
		return "";
	}

	/**
	 * Unlike the other overloads, this always returns a customFunction event. The name stays ""
	 * when the object or key it needs is missing.
	 */
	static AdvancedClientDocumentEvent createEvent(ReportClientDocument doc,String subRptId, CustomFunctionControllerEvent e) {
		AdvancedClientDocumentEvent clientEvent = null;
		String customFuncName = "";
		
		switch (e.getCustomFunctionChangeType().value()) {

		case CustomFunctionChangeType._rename:
			//
			// Modify events carry the new name of the custom function in a property bag.
			//
			PropertyBag propBag = (PropertyBag)e.getObject();
			// A null bag or a bag without the new-name key leaves the name empty instead of
			// failing.
			if (propBag != null)
				if (propBag.containsKey("ModifyGeneric_NewName"))
					customFuncName = propBag.getStringValue("ModifyGeneric_NewName");
			break;

		default:
			// Every change type other than rename expects an ICustomFunction object; a null object
			// leaves the name empty.
			ICustomFunction customFuncObj = (ICustomFunction)e.getObject();
			if (customFuncObj != null)
				customFuncName = (customFuncObj).getName();
			break;
		}
		
		clientEvent = new AdvancedClientDocumentEvent
			(doc, ClientDocumentChangeType.customFunction, customFuncName, null, subRptId);
		
		return clientEvent;
	}
	
}
