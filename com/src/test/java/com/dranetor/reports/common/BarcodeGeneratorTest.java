/*
 * Checks that barcode images come back at the asked size with dark bars, that a growable QR code
 * is at least the asked size, and that an unknown format or non-numeric ITF data raises
 * BarcodeGenerationException with its message.
 */
package com.dranetor.reports.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** Barcode images through zxing. */
class BarcodeGeneratorTest
{
    @Test
    void makesBarcodeImagesOfTheAskedSize() throws Exception
    {
        // The arguments are 40 then 200, and the image is 200 wide by 40 high, so height comes
        // before width.
        BufferedImage code128 = ImageIO.read(new ByteArrayInputStream(
                new BarcodeGenerator("CODE_128").generate("ABC-12345", 40, 200, false)));
        assertEquals(200, code128.getWidth());
        assertEquals(40, code128.getHeight());
        boolean dark = false;
        // Scans the middle row for a pixel whose low byte, the blue channel, is below 128, meaning
        // at least one dark bar.
        for (int x = 0; x < 200; x++)
            dark |= (code128.getRGB(x, 20) & 0xFF) < 128;
        assertTrue(dark);

        // a code that may grow is made at its natural size and scaled up to at least the size asked
        BufferedImage qr = ImageIO.read(new ByteArrayInputStream(
                new BarcodeGenerator("QR_CODE").generate("https://example.org/report", 120, 120, true)));
        assertTrue(qr.getWidth() >= 120 && qr.getHeight() >= 120);
    }

    @Test
    void refusesUnknownFormatsAndBadData()
    {
        assertFalse(BarcodeGenerator.isValidBarcodeFormatString("CODE_999"));
        // An unknown format is accepted by the constructor and fails only when generating.
        assertThrows(BarcodeGenerationException.class, () -> new BarcodeGenerator("CODE_999").generate("1", false));
        BarcodeGenerationException ex = assertThrows(BarcodeGenerationException.class,
                () -> new BarcodeGenerator("ITF").generate("12a4", 40, 200, false));
        // A letter in ITF data gives this exact message.
        assertEquals("ITF Barcode can contain only numbers", ex.getLocalizedMessage());
    }
}
