package com.dranetor.sdk.occa.report.exportoptions;

/**
 * The interface of {@link RTFWordExportFormatOptions}.
 */
public interface IRTFWordExportFormatOptions extends IPageBasedExportFormatOptions
{
}
