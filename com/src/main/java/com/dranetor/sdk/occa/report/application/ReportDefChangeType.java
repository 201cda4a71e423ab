/*
 * Defines a fixed set of eight report definition change kinds, each a shared instance wrapping an
 * int code from 0 to 7. from_int turns a code back into its shared instance, and value() returns
 * the code, so codes and instances convert both ways. Because the constructor is private and
 * from_int hands back the existing instances, kinds can be compared with ==, as the event proxy
 * does with definition and reportObject.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * ReportDefChangeType.
 */
final class ReportDefChangeType
{
	/**
	 * The codes are consecutive from 0 to 7 and also serve as the case labels in from_int, so a
	 * new kind needs a code, an instance and a case.
	 */
	public static final int				_unknown		= 0;
	public static final int				_definition		= 1;
	public static final int				_areaPair		= 2;
	public static final int				_area			= 3;
	public static final int				_section		= 4;
	public static final int				_reportObject	= 5;
	public static final int				_graphicInstance = 6;
	public static final int				_style			= 7;

	public static final ReportDefChangeType unknown			= new ReportDefChangeType(ReportDefChangeType._unknown);
	public static final ReportDefChangeType definition		= new ReportDefChangeType(ReportDefChangeType._definition);
	public static final ReportDefChangeType areaPair		= new ReportDefChangeType(ReportDefChangeType._areaPair);
	public static final ReportDefChangeType area			= new ReportDefChangeType(ReportDefChangeType._area);
	public static final ReportDefChangeType section		= new ReportDefChangeType(ReportDefChangeType._section);
	public static final ReportDefChangeType reportObject	= new ReportDefChangeType(ReportDefChangeType._reportObject);
	public static final ReportDefChangeType graphicInstance = new ReportDefChangeType(ReportDefChangeType._graphicInstance);
	public static final ReportDefChangeType style			= new ReportDefChangeType(ReportDefChangeType._style);

	/**
	 * The value of this ReportDefChangeType.
	 */
	private int							_value			= ReportDefChangeType._unknown;

	/**
	 * Private, so only the eight static instances exist and identity comparison matches code
	 * comparison.
	 */
	private ReportDefChangeType(int val)
	{
		_value = val;
	}

	/**
	 * Convert from an integral value to a ReportDefChangeType.
	 *
	 * @param val
	 *            The value to convert.
	 *
	 * @return ReportDefChangeType The resulting ReportDefChangeType.
	 */
	public static final ReportDefChangeType from_int(int val)
	{

		// For example, from_int(5) returns the shared reportObject instance, the same object on
		// every call, while from_int(8) or from_int(-1) reaches the default case.
		switch (val)
		{

			case _unknown:
				return ReportDefChangeType.unknown;
			case _definition:
				return ReportDefChangeType.definition;
			case _areaPair:
				return ReportDefChangeType.areaPair;
			case _area:
				return ReportDefChangeType.area;
			case _section:
				return ReportDefChangeType.section;
			case _reportObject:
				return ReportDefChangeType.reportObject;
			case _graphicInstance:
				return ReportDefChangeType.graphicInstance;
			case _style:
				return ReportDefChangeType.style;
			default:
				// Any code outside 0 to 7 throws rather than returning unknown.
				throw new ReportSDKIndexOutOfBoundsException("CRSDK00001780");
		}
	}

	/**
	 * Convert this ReportDefChangeType to an integral value.
	 *
	 * @return The ReportDefChangeType as an integral value.
	 */
	public int value()
	{
		// Returns the code given at construction, so from_int(x.value()) yields x for each of the
		// eight instances.
		return _value;
	}
}
