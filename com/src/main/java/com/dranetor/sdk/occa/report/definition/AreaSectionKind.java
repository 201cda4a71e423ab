/*
 * Models the kinds of report area section as a fixed set of shared instances, each carrying an int
 * code. It converts between those instances and their int codes, their display names and a pair of
 * XML text elements. from_int, from_string and toString are lookups over the same nine kinds.
 * readAreaSectionKind and writeAreaSectionKind map seven of them to and from an area-pair name and
 * an area name, so a written kind reads back as the same instance.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;

import org.xml.sax.Attributes;

public final class AreaSectionKind {
	/**
	 * The codes are not contiguous: no kind has code 6, so from_int(6) throws, and wholeReport
	 * sits apart at 255.
	 */
	public static final int _invalid 	  = 0;
	public static final int _reportHeader = 1;
	public static final int _pageHeader   = 2;
	public static final int _groupHeader  = 3;
	public static final int _detail       = 4;
	public static final int _groupFooter  = 5;
	public static final int _pageFooter   = 7;
	public static final int _reportFooter = 8;
	public static final int _wholeReport  = 255;

	/**
	 * The constructor is private, so each constant is the only instance for its code. from_int,
	 * from_string and readAreaSectionKind all return these constants, so kinds obtained through
	 * them can be compared with ==.
	 */
	public static final AreaSectionKind invalid      = new AreaSectionKind(_invalid );
	public static final AreaSectionKind reportHeader = new AreaSectionKind(_reportHeader );
	public static final AreaSectionKind pageHeader   = new AreaSectionKind(_pageHeader  );
	public static final AreaSectionKind groupHeader  = new AreaSectionKind(_groupHeader );
	public static final AreaSectionKind detail       = new AreaSectionKind(_detail);
	public static final AreaSectionKind groupFooter  = new AreaSectionKind(_groupFooter );
	public static final AreaSectionKind pageFooter   = new AreaSectionKind(_pageFooter  );
	public static final AreaSectionKind reportFooter = new AreaSectionKind(_reportFooter );
	public static final AreaSectionKind wholeReport  = new AreaSectionKind(_wholeReport );

	//
	// private constructor.
	//
	private AreaSectionKind(int value) {
		_value = value;
	}

	//
	// 'from_int' returns a kind that corresponds to the passed value.  Throws
	// ReportSDKIndexOutOfBoundsException if 'i' does not correspond to a legal value.
	//
	public static final AreaSectionKind from_int( int i ) {
		// Worked case: from_int(7) returns pageFooter, while from_int(6) matches no case and falls
		// to default, throwing.
		switch (i) {
			case _invalid:
				return AreaSectionKind.invalid;
			case _reportHeader:
				return AreaSectionKind.reportHeader;
			case _pageHeader:
				return AreaSectionKind.pageHeader;
			case _groupHeader:
				return AreaSectionKind.groupHeader;
			case _detail:
				return AreaSectionKind.detail;
			case _groupFooter:
				return AreaSectionKind.groupFooter;
			case _pageFooter:
				return AreaSectionKind.pageFooter;
			case _reportFooter:
				return AreaSectionKind.reportFooter;
			case _wholeReport:
				return AreaSectionKind.wholeReport;
			default:
				throw (new ReportSDKIndexOutOfBoundsException("CRSDK00002044"));
		}
	}
	
	public static final AreaSectionKind from_string(String sVal) {
		// Matching is exact and case-sensitive, unlike readAreaSectionKind, so "pageheader"
		// throws. The accepted strings are exactly those toString produces, so
		// from_string(k.toString()) returns k.
		if (sVal.equals("Invalid"))
			return AreaSectionKind.invalid;
		else if (sVal.equals("ReportHeader"))
			return AreaSectionKind.reportHeader;
		else if (sVal.equals("PageHeader"))
			return AreaSectionKind.pageHeader;
		else if (sVal.equals("GroupHeader"))
			return AreaSectionKind.groupHeader;
		else if (sVal.equals("Detail"))
			return AreaSectionKind.detail;
		else if (sVal.equals("GroupFooter"))
			return AreaSectionKind.groupFooter;
		else if (sVal.equals("PageFooter"))
			return AreaSectionKind.pageFooter;
		else if (sVal.equals("ReportFooter"))
			return AreaSectionKind.reportFooter;
		else if (sVal.equals("WholeReport"))
			return AreaSectionKind.wholeReport;
		else
			throw (new ReportSDKIndexOutOfBoundsException("CRSDK00002045"));
	}

	public String toString() {
		switch (_value) {
			case _invalid:
				return "Invalid";
			case _reportHeader:
				return "ReportHeader";
			case _pageHeader:
				return "PageHeader";
			case _groupHeader:
				return "GroupHeader";
			case _detail:
				return "Detail";
			case _groupFooter:
				return "GroupFooter";
			case _pageFooter:
				return "PageFooter";
			case _reportFooter:
				return "ReportFooter";
			case _wholeReport:
				return "WholeReport";
			default:
				return null;
			}
	}

	public int value() {
		return _value;
	}
	
/* for com.dranetor.xml.serialization */
	private static final String AREAPAIR_REPORT    = "crs:Report";
	private static final String AREAPAIR_PAGE      = "crs:Page";
	private static final String AREAPAIR_GROUP     = "crs:Group";
	private static final String AREAPAIR_DETAILS   = "crs:Details";
	private static final String AREA_HEADER  = "crs:Header";
	private static final String AREA_FOOTER  = "crs:Footer";
	private static final String AREA_DETAILS = "crs:Details";

	public static final String AREATYPE_TAG     = "AreaType";
	public static final String AREAPAIRTYPE_TAG = "AreaPairType";

	public static AreaSectionKind readAreaSectionKind(String areaPair, String area, Attributes attrs){
		// Starting from invalid means any unmatched combination returns invalid instead of
		// throwing; for example, a "crs:Page" pair with a "crs:Details" area returns invalid.
		AreaSectionKind kind = AreaSectionKind.invalid;
		// A null or empty pair returns invalid before area is examined.
		if(areaPair == null || areaPair.length()==0){
			return kind;
		}
		// Comparisons ignore case, so "CRS:GROUP" with "crs:footer" still yields groupFooter.
		if(areaPair.equalsIgnoreCase(AREAPAIR_REPORT)){
			if(area.equalsIgnoreCase(AREA_HEADER)){
				kind = AreaSectionKind.reportHeader;
			}else if(area.equalsIgnoreCase(AREA_FOOTER)){
				kind = AreaSectionKind.reportFooter;
			}
		}else if(areaPair.equalsIgnoreCase(AREAPAIR_PAGE)){
			if(area.equalsIgnoreCase(AREA_HEADER)){
				kind = AreaSectionKind.pageHeader;
			}else if(area.equalsIgnoreCase(AREA_FOOTER)){
				kind = AreaSectionKind.pageFooter;
			}
		}else if(areaPair.equalsIgnoreCase(AREAPAIR_GROUP)){
			if(area.equalsIgnoreCase(AREA_HEADER)){
				kind = AreaSectionKind.groupHeader;
			}else if(area.equalsIgnoreCase(AREA_FOOTER)){
				kind = AreaSectionKind.groupFooter;
			}
		}else if(areaPair.equalsIgnoreCase(AREAPAIR_DETAILS)){
			// The details pair accepts only the details area; a header or footer under it stays
			// invalid.
			if(area.equalsIgnoreCase(AREA_DETAILS)){
				kind = AreaSectionKind.detail;
			}
		}
		return kind;
	}

	public static void writeAreaSectionKind(XMLWriter oStream, AreaSectionKind ask,
			XMLSerializationContext ctxt) throws IOException {
		// Both names stay null for invalid, wholeReport or any other code, so nothing is written
		// for those kinds.
		String areaPair = null;
		String area = null;

		switch (ask.value()) {
		case AreaSectionKind._reportHeader :
			areaPair = AREAPAIR_REPORT;
			area = AREA_HEADER;
			break;
		case AreaSectionKind._pageHeader :
			areaPair = AREAPAIR_PAGE;
			area = AREA_HEADER;
			break;
		case AreaSectionKind._groupHeader :
			areaPair = AREAPAIR_GROUP;
			area = AREA_HEADER;
			break;
		case AreaSectionKind._detail :
			areaPair = AREAPAIR_DETAILS;
			area = AREA_DETAILS;
			break;
		case AreaSectionKind._groupFooter :
			areaPair = AREAPAIR_GROUP;
			area = AREA_FOOTER;
			break;
		case AreaSectionKind._pageFooter :
			areaPair = AREAPAIR_PAGE;
			area = AREA_FOOTER;
			break;
		case AreaSectionKind._reportFooter :
			areaPair = AREAPAIR_REPORT;
			area = AREA_FOOTER;
			break;
		}
		// Writes the pair element before the area element. For example, groupFooter writes
		// AreaPairType "crs:Group" and then AreaType "crs:Footer", which readAreaSectionKind maps
		// back to groupFooter.
		if (area != null)
		{
			oStream.writeTextElement(AREAPAIRTYPE_TAG, areaPair, null);
			oStream.writeTextElement(AREATYPE_TAG, area, null);
		}
	}

	/**
	 * The initializer runs before the constructor body, so the constructor's value always replaces
	 * invalid here.
	 */
	private int _value = _invalid;
}
