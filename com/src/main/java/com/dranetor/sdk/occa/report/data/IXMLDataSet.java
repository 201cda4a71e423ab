package com.dranetor.sdk.occa.report.data;

import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * A data set that the caller hands in as XML-serializable data, to be sent as it is to the report
 * engine as a report's data source (see DatabaseController.setDataSource and addDataSource).
 */
public interface IXMLDataSet extends IXMLSerializable
{
}
