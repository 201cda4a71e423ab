/*
 * A request context that holds two strings, an export format name and an export info type, each
 * with its own getter and setter.
 */
package com.dranetor.sdk.occa.report.reportsource;

/**
 * The interface of {@link GetExportInfoRequestContext}.
 */
public interface IGetExportInfoRequestContext extends IRequestContext
{
	public String getExportFormatName();

	public void setExportFormatName(String exportFormatName);

	public String getExportInfoType();

	public void setExportInfoType(String exportInfoType);
}
