package com.jalrolor.reports.common;

import com.dranetor.MetafileRenderer.Metafile;
import com.dranetor.reports.common.TwipSize;
import com.jalrolor.reports.common.enums.ImageFormat;

/**
 * Image implementation wrapping WMF binary data (with or without a placeable header), drawn and
 * rasterised like an EMF.
 *
 * @see MetafileImage
 */
public class WMFImage extends MetafileImage
{

    /**
     * Formats offered for this image, WMF first; passed to MetafileImage together with WMF as the
     * image's own format.
     */
    private static final ImageFormat[] FORMATS = new ImageFormat[] {
            ImageFormat.WMF,
            ImageFormat.DIB,
            ImageFormat.JPEG,
            ImageFormat.PNG
    };

    public static boolean isWmf(byte[] data, int offset)
    {
        // The check covers every byte from offset to the end of the array.
        return Metafile.isWMF(data, offset, data.length-offset);
    }

    public static ICrystalImage createWmfImage(byte[] data, int offset) {
        return fromBytes(data, offset, null);
    }

    /**
     * Creates the image with a known size; a null size is worked out from the metafile.
     */
    public static ICrystalImage fromBytes(byte[] data, int offset, TwipSize size) {
        if (dumpEnabled)
            dumpToFile(data, offset, "wmf");
        return new WMFImage(data, offset, size);
    }

    /**
     * Private, so instances are made only through the static factories.
     */
    private WMFImage(byte[] data, int offset, TwipSize size)
    {
        super(ImageFormat.WMF, data, offset, size, FORMATS);
    }

}
