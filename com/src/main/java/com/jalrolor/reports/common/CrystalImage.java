package com.jalrolor.reports.common;

/**
 * Factory for instantiation of ICrystalImage instances based on the image type.
 */
public abstract class CrystalImage
{

    /**
     * Create an appropriate image type based on the content type (best guess).
     */
    public static ICrystalImage createImage(byte[] data)
    {
        // The first matching test wins, so order matters; any data no test recognizes goes to
        // JavaImage.
        if (BitmapImage.isBitmap(data))
            return BitmapImage.createBitmapImage(data);
        else if (AccessImage.isSupportedImage(data))
            return AccessImage.createImage(data);
        else if (EMFImage.isEmf(data, 0))
            return EMFImage.createEmfImage(data, 0);
        else if (WMFImage.isWmf(data, 0))
            return WMFImage.createWmfImage(data, 0);
        else
            return JavaImage.fromBytes(data);
    }

}
