package com.torvevia.priterio.printer.bean;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.sdk.occa.report.lib.ReportSDKPrinterException;

import org.junit.jupiter.api.Test;

/** S7: the printer bean refuses a printer that this machine does not have. */
class ReportPrinterTest
{
    @Test
    void anUnknownPrinterIsRefused()
    {
        ReportPrinter printer = new ReportPrinter();
        assertThrows(ReportSDKPrinterException.class, () -> printer.findAvailableMediaTrays("no such printer"));
        assertThrows(ReportSDKPrinterException.class, () -> printer.setPrinterName("no such printer"));
    }
}
