/*
 * Writes a baseline JPEG stream for an image to a caller-supplied stream. The constructor hands
 * the image to JpegFrameInfo, which supplies dimensions, per-component sample arrays, sampling
 * factors and table numbers. It also builds the forward DCT from the quality and the Huffman
 * encoder from the frame size. encode emits SOI and the JFIF, comment, quantization, frame,
 * Huffman and scan headers, then the entropy-coded 8x8 blocks, then the FF D9 end marker, and
 * flushes the buffered stream without closing it. Each header is built as a byte array whose bytes
 * 2 and 3 hold the big-endian segment length, and writeSegment relies on that length to know how
 * much to write.
 */
package com.jalrolor.reports.common;

import com.dranetor.reports.common.TwipSize;

import java.awt.Image;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The <code>JpegEncoder</code> class is the high level controller
 * of the whole process of compressing an image.
 */
public class JpegEncoder 
{

    /**
     *  Creates an encoder for the given image.
     * img: the input image.
     * quality: the compression quality.
     * out: the outputstream to place the compressed image
     * reducedSize: the size passed on to the frame information.
     */
    public JpegEncoder(Image img, int quality, OutputStream out, TwipSize reducedSize) {
        this(img, quality, out, false, reducedSize);
    }

    /**
     * This constructor allows control over the imageType
     * @param useGrayscale passed on to the frame information
     */
    public JpegEncoder(Image img, int quality, OutputStream out,
                       boolean useGrayscale, TwipSize reducedSize) {
        Quality = quality;
        frameInfo = new JpegFrameInfo(img, useGrayscale, reducedSize);
        // Width and height come from the frame information rather than from the Image itself, and
        // the Huffman encoder below is sized from these values.
        ImgHeight = frameInfo.imageHeight;
        ImgWidth = frameInfo.imageWidth;
        // Wraps the caller's stream; encode flushes this wrapper, and nothing here closes either
        // stream.
        output = new BufferedOutputStream(out);

        // writeHeaders reads the quantization tables from this object's quantum array, so the
        // tables in the file match the ones used to quantize the blocks.
        dct = new JpegForwardDct(Quality);

        huffmanEncoder = new JpegHuffmanEncoder(ImgWidth, ImgHeight);
    }

    /** Set a new compression quality */
    public void setQuality(int q) {
        dct = new JpegForwardDct(q);
    }
  
    /** Get the current compression quality */
    public int getQuality() {
        return(Quality);
    }
  
    /** Creates a JPEG encoded <tt>Image</tt> */
    public void encode() throws IOException {
        // The headers must come before the scan data, and the tables they carry come from the same
        // dct and huffmanEncoder that code the blocks.
        writeHeaders(output);
        writeScanData(output);
        writeStartOfImage(output);
        try {
            // Without this flush, bytes still held in the BufferedOutputStream would never reach
            // the caller's stream.
            output.flush();
        }
        catch (IOException e3) {
            throw e3;
        }
    }

    /** Create JPEG encoded data */
    public void writeScanData(BufferedOutputStream out) throws IOException {    

        int i, j, k;
        int FDCTvalue[];
        int OutputArray[] = new int[64];
        int lastDCvalue[] = new int[frameInfo.componentCount];
        int height, width;
        int x, y, hi, wj;
        int MCUCounter;
        float pixelValueArray[][] = new float[8][8];
        double DCTArray[][] = new double[8][8]; 

        width = ImgWidth;
        // Rounds each dimension up to a multiple of 8; for example, a width of 100 gives
        // floor(12.5) + 1 = 13 blocks, which is 104.
        if((width % 8) != 0) {
            double widthBlocks = Math.floor(width / 8.0) + 1;
            width = ((int) widthBlocks) * 8;
        } // if
        height = ImgHeight;
        if((height % 8) != 0) {
            double heightBlocks = Math.floor(height / 8.0) + 1;
            height = ((int) heightBlocks) * 8;
        } // if
  
        // Limits both bounds by each component's block dimensions from the frame information,
        // keeping the smallest value across all components.
        for(k = 0; k < frameInfo.componentCount; k++) {
            width = Math.min(width, frameInfo.blockWidth[k]);
            height = Math.min(height, frameInfo.blockHeight[k]); 
        } // for

        MCUCounter = 0;
        for(i = 0; i < height; i++) {
            for(j = 0; j < width; j++) {
                y = i * 8;
                x = j * 8;
                // Each component contributes horizontalSampling x verticalSampling blocks per
                // step, offset by 8 samples per block column and row; with factors of 2 and 2 that
                // is four blocks, at offsets 0 and 8 in each direction.
                for(k = 0; k < frameInfo.componentCount; k++)
                {
                    float componentArray[][] = (float[][]) frameInfo.components[k];
                    for(int blockRow = 0; blockRow < frameInfo.verticalSampling[k]; blockRow++) {
                        for(int blockCol = 0; blockCol < frameInfo.horizontalSampling[k]; blockCol++) {
                            wj = blockCol * 8;
                            hi = blockRow * 8;
                            // copy the 8x8 block of samples
                            for(int m = 0; m < 8; m++) {
                                for(int n = 0; n < 8; n++) {
                                    pixelValueArray[m][n] = componentArray[y + hi + m][x + wj + n];
                                }
                            }

                            // Each block goes through the forward DCT, then quantization with the
                            // component's table, then Huffman coding, where the DC coefficient is
                            // coded relative to the previous block of the same component.
                            DCTArray = dct.forwardDCT(pixelValueArray);
                            FDCTvalue = dct.quantizeBlock(DCTArray, frameInfo.quantTableNumber[k]);
                            huffmanEncoder.encodeBlock(out, FDCTvalue, lastDCvalue[k], frameInfo.dcTableNumber[k], frameInfo.acTableNumber[k]);
                            // lastDCvalue is kept per component and starts at 0, so the first
                            // block of each component is coded against 0.
                            lastDCvalue[k] = FDCTvalue[0];
                        } // inner for
                    } // outer for
                } // middle for
            } // inner for

        } // outer for

        // Writes whatever the Huffman encoder still holds after the final block, before the end
        // marker follows.
        huffmanEncoder.emitLastByte(out);    
  
    } 

    /** Write the closing image marker */
    public void writeStartOfImage(BufferedOutputStream out) throws IOException {
        // FF D9 ends the image; encode calls this after the scan data.
        writeMarker(new byte[] { (byte) 0xFF, (byte) 0xD9 }, out);
    }
  
    /** Create and write the JPEG file headers */
    public void writeHeaders(BufferedOutputStream out) throws IOException {
        int i, j, index, offset;
        int tempArray[] = null;

        // FF D8 starts the image and must be the first two bytes of the stream.
        writeMarker(new byte[] { (byte) 0xFF, (byte) 0xD8 }, out);  

        byte JFIF_Id[] = { 0x4A, 0x46, 0x49, 0x46, 0x00 };
        // APP0 segment of 18 bytes: the marker, a length of 16, the identifier, version 1.0, no
        // density units with a 1:1 density, and no thumbnail.
        byte jfif[] = new byte[18];
        i = 0;
        jfif[i++] = (byte) 0xff;
        jfif[i++] = (byte) 0xe0;
        jfif[i++] = (byte) 0; //length
        jfif[i++] = (byte) 16;
        System.arraycopy(JFIF_Id, 0, jfif, i, 5);
        i+=5;
        jfif[i++] = (byte) 0x01;  // Major version number
        jfif[i++] = (byte) 0x00;  // Minor version number
        jfif[i++] = (byte) 0x00;  // Units (00h=none, 01h=inch, 02h=cm)
        jfif[i++] = (byte) 0x00;  // Xdensity
        jfif[i++] = (byte) 0x01;
        jfif[i++] = (byte) 0x00;  // Ydensity
        jfif[i++] = (byte) 0x01;
        jfif[i++] = (byte) 0x00;  // thumbnail width
        jfif[i++] = (byte) 0x00;  // thumbnail height
        writeSegment(jfif, out);

        // Comment segment with marker FF FE; the two bytes after the marker hold the comment
        // length, which writeSegment uses to decide how many bytes to write.
        String referenceAdobe = frameInfo.getComment();
        int commentLength = referenceAdobe.length();
        byte com[] = new byte[commentLength+4];
        i = 0;
        com[i++] = (byte) 0xff;
        com[i++] = (byte) 0xfe;
        com[i++] = (byte) (commentLength >> 8);
        com[i++] = (byte) (commentLength & 0xff);
        System.arraycopy(frameInfo.comment.getBytes(), 0, com, i, frameInfo.comment.length());
        writeSegment(com, out);

        // Quantization tables
        int k = 4 + (2 * 65);
        // Two quantization tables of 1 + 64 bytes each follow the 4-byte marker and length, so 4 +
        // 2 * 65 = 134 bytes and a length field of 132.
        byte dqt[] = new byte[k];
        k = 0;
        dqt[k++] = (byte) 0xff;
        dqt[k++] = (byte) 0xdb;
        k += 2; //leave room for length
        for(i = 0; i < 2; i++) {
            // A high nibble of 0 marks 8-bit entries and the low nibble is the table number; each
            // entry is truncated to a byte.
            dqt[k++] = (byte)((0 << 4) + i);
            tempArray = (int[])dct.quantum[i];
            // Entries are written in zigzag order: order[j] is the row-major index of the j-th
            // coefficient, so the second and third entries written are at indexes 1 and 8.
            for(j = 0; j < 64; j++)
                dqt[k++] = (byte) tempArray[order[j]];
        }
        // k now points past the last byte, and the length field excludes the two marker bytes, so
        // it is k - 2.
        i = k;
        k = 2;
        dqt[k++] = (byte) (i - 2 >> 8 & 0xff);
        dqt[k++] = (byte) (i -2 & 0xff);
        writeSegment(dqt, out);

        k = 8 + (3 * 3);
        // The frame header is sized for three components: 8 fixed bytes plus 3 per component give
        // a length of 17, and the array adds 2 bytes for the marker.
        byte sof[] = new byte[k + 2];
        k = 0;
        sof[k++] = (byte) 0xff;
        sof[k++] = (byte) 0xc0;  //SOF marker
        sof[k++] = (byte) 0;  //length
        sof[k++] = (byte) (8 + (3 * 3)); //rest of the length

        //precision
        sof[k++] = (byte) frameInfo.precision;

        //image height, 16 bits
        sof[k++] = (byte) (frameInfo.imageHeight >> 8 & 0xff);
        sof[k++] = (byte) (frameInfo.imageHeight & 0xff);
  
        //image width, 16 bits
        sof[k++] = (byte) (frameInfo.imageWidth >> 8 & 0xff);
        sof[k++] = (byte) (frameInfo.imageWidth & 0xff);

        //number of components
        sof[k++] = (byte) frameInfo.componentCount;

        //write JPG parameters for each channel
        for(i = 0; i < sof[9]; i++) {
            // The loop bound reads byte 9, where the component count was just stored after the
            // marker, length, precision, height and width. Each component then adds its id, its
            // packed sampling factors (for example (2 << 4) + 2 = 0x22) and its quantization table
            // number.
            sof[k++] = (byte) frameInfo.componentId[i];

            //sample parameters: horizontal & vertical
            sof[k++] = (byte) ((frameInfo.horizontalSampling[i] << 4) + frameInfo.verticalSampling[i]);

            //select quantization table for channel
            sof[k++] = (byte) frameInfo.quantTableNumber[i];
        } // for

        writeSegment(sof, out);

        // The Huffman table segment starts as marker FF C4 plus two length bytes. Each of the four
        // tables appends 17 bytes (a class and id byte, then 16 code-length counts), followed by
        // as many symbol values as those counts add up to.
        int h = 4;
        offset = 4;
        int c = 4;
        int tableEntries = 0;
        byte dht[];
        dht = new byte[h];
        dht[0] = (byte) 255;
        dht[1] = (byte) 196;
        byte temp[];
        byte temp2[];
        for(h = 0; h < 4; h++) {
            offset=c;
            temp = new byte[17];
            index = 0;
            tableEntries = 0;
            temp[index++] = (byte) huffmanEncoder.bits.elementAt(h)[0];  //dht id

            for(k=1;k<17;k++) {
                int t2 = huffmanEncoder.bits.elementAt(h)[k];
                temp[index++] = (byte) t2;
                tableEntries += t2;
            } // for
      
            //write temp to the end of dht
            c += temp.length;
            // The array is regrown by copying for every part, and offset marks where the new part
            // starts.
            temp2 = dht;
            dht = new byte[c];
            System.arraycopy(temp2, 0, dht, 0, temp2.length);
            System.arraycopy(temp, 0, dht, offset, temp.length);
       
            temp = new byte[tableEntries];
            index = 0;
            offset=c;
            for(k = 0; k < tableEntries; k++) {
                temp[index++] = (byte) huffmanEncoder.values.elementAt(h)[k];
            }
       
            //write temp to the end of dht
            c += temp.length;
            temp2 = dht;
            dht = new byte[c];
            System.arraycopy(temp2, 0, dht, 0, temp2.length);
            System.arraycopy(temp, 0, dht, offset, temp.length);
        } // for

        // c is the total byte count, so the length field excludes only the two marker bytes.
        int tmp2 = (c - 2);
        dht[2] = (byte) (tmp2 >> 8 & 0xff);
        dht[3] = (byte) (tmp2 & 0xff);
        writeSegment(dht, out);

        k = 6 + (2 * 3);
        // The scan header is sized for three components: 6 fixed bytes plus 2 per component give a
        // length of 12, plus 2 bytes for the marker.
        byte sos[] = new byte[k + 2];
        k = 0;
        sos[k++] = (byte) 0xff;
        sos[k++] = (byte) 0xda;  //SOS marker
        sos[k++] = (byte) 0;  //length
        sos[k++] = (byte) (6 + (2 * 3)); //rest of the length

        sos[k++] = (byte) frameInfo.componentCount;
        // sos[4] holds the component count; each component writes its id, then a byte with its DC
        // table number in the high nibble and its AC table number in the low nibble.
        for(i = 0; i < sos[4]; i++) {
            sos[k++] = (byte) frameInfo.componentId[i]; //id
            sos[k++] = (byte) ((frameInfo.dcTableNumber[i] << 4) + frameInfo.acTableNumber[i]);
        } // for

        // The spectral selection and successive approximation fields come from the frame
        // information.
        sos[k++] = (byte) frameInfo.spectralStart;
        sos[k++] = (byte) frameInfo.spectralEnd;
        sos[k++] = (byte) ((frameInfo.approxHigh << 4) + frameInfo.approxLow);
        writeSegment(sos, out);

    }

    /** Write a marker */
    void writeMarker(byte mark[], BufferedOutputStream out) throws IOException {
        try {
            // Only the first two bytes of mark are written.
            out.write(mark, 0, 2);
        }
        catch (IOException e1) {
            throw e1;
        }
    }

    /** Write a marked segment */
    void writeSegment(byte seg[], BufferedOutputStream out) throws IOException {
        try {
            // Reads the big-endian length at bytes 2 and 3 and writes that many bytes plus 2 for
            // the marker; for the APP0 array that is 16 + 2 = 18 bytes, and any array bytes beyond
            // that count are not written.
            int len = (seg[2] & 0xFF) << 8;
            len += seg[3] & 0xFF;
            len += 2;
            out.write(seg, 0, len);
        }
        catch (IOException e1) {
            throw e1;
        }
    }

    // Instance variables
    Thread encodingThread;
  
    BufferedOutputStream output;
    Image image;
    JpegFrameInfo frameInfo;
    JpegHuffmanEncoder huffmanEncoder;
    JpegForwardDct dct;
  
    int ImgHeight, ImgWidth;
    int Quality;

    int scanEnd;

    /**
     * Zigzag scan order used when writing the quantization tables: entry j gives the row-major
     * position within an 8x8 block.
     */
    public static int order[] = { 0, 1, 8, 16, 9, 2, 3, 10, 17, 24, 32, 25, 18, 11, 4, 5,
        12, 19, 26, 33, 40, 48, 41, 34, 27, 20, 13, 6, 7, 14, 21, 28,
        35, 42, 49, 56, 57, 50, 43, 36, 29, 22, 15, 23, 30, 37, 44, 51,
        58, 59, 52, 45, 38, 31, 39, 46, 53, 60, 61, 54, 47, 55, 62, 63 };

}
