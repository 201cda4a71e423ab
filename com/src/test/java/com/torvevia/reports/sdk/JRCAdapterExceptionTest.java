/*
 * Builds a JRCAdapterException from the NoMoreConfigs key of the common resources and converts it
 * for English. The test checks that the SDK exception carries the expected code, the English text
 * of that key, and the original failure as its cause.
 */
package com.torvevia.reports.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.CrystalCommonResources;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * An engine failure reaches the SDK as a ReportSDKException with a code and a localized message.
 */
class JRCAdapterExceptionTest
{
    @Test
    void becomesAnSdkExceptionWithAGeneralCodeWhenItHasNone()
    {
        JRCAdapterException failure = new JRCAdapterException("JRC00000001", "", CrystalCommonResources.getFactory(), "NoMoreConfigs");
        ReportSDKException sdk = failure.toReportSDKException(Locale.ENGLISH);
        assertEquals(-2147467259, sdk.errorCode());
        assertEquals("There is no configuration left to remove.", sdk.getMessage());
        assertSame(failure, sdk.getCause());
    }
}
