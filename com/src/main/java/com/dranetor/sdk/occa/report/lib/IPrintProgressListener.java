package com.dranetor.sdk.occa.report.lib;

import java.util.EventListener;

/**
 * Listens to the progress of a print job of an <code>IReportPrinter</code>.
 */
public interface IPrintProgressListener extends EventListener
{
}
