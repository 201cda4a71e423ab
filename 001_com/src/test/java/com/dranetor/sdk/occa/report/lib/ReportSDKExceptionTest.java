package com.dranetor.sdk.occa.report.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The SDK reports failures as exceptions that carry an error code and the root cause identifier.
 */
class ReportSDKExceptionTest
{
    @Test
    void throwHelpersThrowWithTheirCodeAndRootCause()
    {
        Exception cause = new IllegalStateException("engine");
        ReportSDKException ex = assertThrows(ReportSDKException.class,
            () -> ReportSDKException.throwReportSDKException("CRSDK00000460", -2147213263, "bad value", cause));
        assertEquals(-2147213263, ex.errorCode());
        assertEquals("CRSDK00000460", ex.getRootCauseIdentifier());
        assertEquals("bad value", ex.getMessage());
        assertSame(cause, ex.getCause());
        assertSame(ReportSDKError.from_int(-2147213263), ex.getSDKError());

        ReportSDKExceptionBase base = assertThrows(ReportSDKClientDocException.class,
            () -> ReportSDKClientDocException.throwReportSDKClientDocException("CRSDK00000001", -2147467259, "closed"));
        assertEquals("CRSDK00000001", base.getRootCauseIdentifier());
        assertEquals(-2147467259, base.errorCode());
    }

    @Test
    void uncheckedExceptionsKeepTheirRootCauseAndLocalizedText()
    {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try
        {
            IllegalArgumentException arg = new ReportSDKIllegalArgumentException("CRSDK00001496", "There must be at least one column");
            assertEquals("CRSDK00001496", ((ReportSDKIllegalArgumentException) arg).getRootCauseIdentifier());
            assertEquals("There must be at least one column", arg.getMessage());
            assertEquals("An argument is not valid.", arg.getLocalizedMessage());

            IndexOutOfBoundsException index = new ReportSDKIndexOutOfBoundsException("CRSDK00001566");
            assertEquals("An index or value is out of range.", index.getLocalizedMessage());
        }
        finally
        {
            Locale.setDefault(saved);
        }
    }
}
