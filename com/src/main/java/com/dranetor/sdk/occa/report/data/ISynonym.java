package com.dranetor.sdk.occa.report.data;

/**
 * ISynonym is an abstract class that represents the properties of an external synonym definition file, a type of synonym. ISynonym
 * inherits many of its properties from the ITables class, but is dependent on the IReportDocument object rather than a data connection.
 * In VB, you can access all the same properties and methods but they are unsupported.
 * <p>
 * {@link IConnection}{@link ITables ITables}{@link Tables}{@link IReportDocument}
 *
 *
 */
public interface ISynonym extends ITable
{

}
