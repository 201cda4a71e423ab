package com.dranetor.reports.common;

import com.google.zxing.WriterException;

import java.io.IOException;

/** This is the interface for all the barcode generators.
 */
public interface IBarcodeGenerator
{

    /**
     * This method produces the data that exactly corresponds to an image.
     * 
     * @param inputString  the input String data that the image is to depict.
     * @param width  the width in pixels of the image
     * @param height  the height in pixels of the image
     * @param bTextVisible - true when the text is to be displays below BarCode. False otherwise
     * @return the image data in an array of bytes.
     * @throws WriterException
     * @throws IllegalArgumentException
     * @throws IOException
     */
    public byte[] generate(String inputString, int width, int height, boolean bTextVisible)
            throws WriterException, IllegalArgumentException, IOException;
}
