/*
 * Typed flags for opening a report. Each of the seven named constants wraps one power-of-two int,
 * and the private constructor limits instances to those seven. from_int maps an int back to the
 * shared instance, and value returns the int.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class OpenReportOptions
{
    /**
     * The single flag value held by this instance.
     */
    private int _value = 0;

    /**
     * Each value is a distinct single bit, from 65536 (bit 16) up to 33554432 (bit 25), so no two
     * constants share a bit.
     */
    public static final int _retrieveNoReportDefinition = 65536;
    public static final int _retrieveMinimumReportDocument = 131072;
	public static final int _openAsReadOnly = 524288;
	public static final int _retrievePictureImage = 1048576;	
	public static final int _refreshRepositoryObjects = 4194304;
	public static final int _notReplaceDatasource = 33554432;
	public static final int _discardSavedData = 8388608;
	
    public static OpenReportOptions retrieveNoReportDefinition = new OpenReportOptions( _retrieveNoReportDefinition );
    public static OpenReportOptions retrieveMinimumReportDocument = new OpenReportOptions( _retrieveMinimumReportDocument );
	public static OpenReportOptions openAsReadOnly = new OpenReportOptions( _openAsReadOnly );
	public static OpenReportOptions retrievePictureImage = new OpenReportOptions( _retrievePictureImage );		
	public static OpenReportOptions refreshRepositoryObjects = new OpenReportOptions( _refreshRepositoryObjects );
	public static OpenReportOptions notReplaceDatasource = new OpenReportOptions( _notReplaceDatasource );
	public static OpenReportOptions discardSavedData = new OpenReportOptions( _discardSavedData );

    private OpenReportOptions( int val )
    {
        _value = val;
    }

    /**
     * Only an exact single-flag value maps to an instance. A combination such as 65536 | 131072 =
     * 196608, or zero, falls through to default and throws the index exception.
     */
    public static final OpenReportOptions from_int( int val )
    {
        switch ( val ) {
        case _retrieveNoReportDefinition:
            return retrieveNoReportDefinition;
        case _retrieveMinimumReportDocument:
            return retrieveMinimumReportDocument;
		case _openAsReadOnly:
            return openAsReadOnly;
		case _retrievePictureImage:
            return retrievePictureImage;			
		case _refreshRepositoryObjects:
			return refreshRepositoryObjects;
		case _discardSavedData:
			return discardSavedData;
		case _notReplaceDatasource:
			return notReplaceDatasource;
		default:
            throw new ReportSDKIndexOutOfBoundsException( "CRSDK00001746" );
        }
    }

    public int value()
    {
        return _value;
    }
}
