/*
 * Static helpers for report definitions: two map a group number to the matching header or footer
 * area, and one finds a report object by name within an area.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.Sections;

import java.util.Iterator;
import java.util.List;

final class SideEffectManagerHelper {

	
	/**
	 * 0 means the report header and -1 the page header; any other number is a one-based group, so
	 * 2 maps to getGroupHeaderArea(1).
	 */
	static IArea getHeaderArea(IReportDefinition rptDef, int groupNumber) {
		if (groupNumber == 0) {
			return rptDef.getReportHeaderArea();
		} else if (groupNumber == -1) {
			return rptDef.getPageHeaderArea();
		} else {
			return rptDef.getGroupHeaderArea(groupNumber - 1);
		}
	}

	
	/**
	 * Uses the same numbering as getHeaderArea: 0 means the report footer, -1 the page footer, and
	 * 3 maps to getGroupFooterArea(2).
	 */
	static IArea getFooterArea(IReportDefinition rptDef, int groupNumber) {
		if (groupNumber == 0) {
			return rptDef.getReportFooterArea();
		} else if (groupNumber == -1) {
			return rptDef.getPageFooterArea();
		} else {
			return rptDef.getGroupFooterArea(groupNumber - 1);
		}
	}

	
	/**
	 * Searches the sections in order and returns the first object whose name matches objName,
	 * ignoring case. It returns null for a null area, a null name, or no match.
	 */
	static IReportObject lookupReportObject(IArea area, String objName) {
		if (area == null || objName == null) {
			return null;
		}
		Sections sects = area.getSections();
		int n = sects.size();
		for (int i = 0; i < n; i++) {
			ISection sect = sects.getSection(i);
			List objects = sect.getReportObjects();
			Iterator j = objects.iterator();
			while (j.hasNext()) {
				IReportObject reportObject = (IReportObject) j.next();
				if (objName.equalsIgnoreCase(reportObject.getName())) {
					return reportObject;
				}
			}
		}
		return null;
	}

}
