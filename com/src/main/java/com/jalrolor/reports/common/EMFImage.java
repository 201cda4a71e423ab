package com.jalrolor.reports.common;

import com.dranetor.MetafileRenderer.Metafile;
import com.jalrolor.reports.common.enums.ImageFormat;

/**
 * Image implementation wrapping EMF binary data, allowing for both raster and
 * vector drawing.  A Java Image is supported via translation from EMF to a
 * Java drawing command.
 * 
 * @see MetafileImage
 */
public class EMFImage extends MetafileImage
{

    /**
     * Formats to return to the consumer.
     */
    private static final ImageFormat[] FORMATS = new ImageFormat[] {
            ImageFormat.EMF,
            ImageFormat.DIB,
            ImageFormat.JPEG,
            ImageFormat.PNG
    };

    /**
     * Returns true if the data, starting from the given offset, represents a
     * valid Windows Enhanced Metafile (EMF).
     *
     * @param data The EMF image data.
     * @param offset the offset into the data (the beginning of the image)
     *
     * @return true if the data is a valid EMF.
     */
    public static boolean isEmf(byte[] data, int offset)
    {
        // Everything from offset to the end of the array is passed as the candidate EMF length.
        return Metafile.isEMF(data, offset, data.length-offset);
    }
    
    /**
     * Creates an EMF image from the given data.
     * 
     * @param data
     * @param offset
     * @return a EMFImage object
     */
    public static ICrystalImage createEmfImage(byte[] data, int offset) {
        // When dumping is enabled, the raw bytes are handed to dumpToFile tagged "emf" before the
        // image is built.
        if (dumpEnabled)
            dumpToFile(data, offset, "emf");
        return new EMFImage(data, offset);
    }

    /**
     * Creates an image from the raw vector data.
     *
     * @param data the raw image data (of the type specified).
     */
    private EMFImage(byte[] data, int offset)
    {
        // The data is kept in its source EMF format; FORMATS also lists DIB, JPEG and PNG as
        // outputs.
        super(ImageFormat.EMF, data, offset, FORMATS);
    }

}
