package com.jalrolor.reports.common;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.plugins.jpeg.JPEGHuffmanTable;

/**
 * Huffman coding of quantized blocks with the JPEG standard tables: DC and AC luminance (table 0),
 * DC and AC chrominance (table 1).
 */
class JpegHuffmanEncoder
{
    /** Per table, in DHT order: the class/id byte, then the number of codes of each length 1-16. */
    Vector<int[]> bits = new Vector<int[]>();
    /** Per table: the symbols in code order. */
    Vector<int[]> values = new Vector<int[]>();

    /** [table][symbol] = {code, length}; DC luminance, AC luminance, DC chrominance, AC chrominance */
    private final int[][][] codes = new int[4][][];
    private int bitBuffer;
    private int bitCount;

    JpegHuffmanEncoder(int width, int height)
    {
        JPEGHuffmanTable[] tables = {
            JPEGHuffmanTable.StdDCLuminance, JPEGHuffmanTable.StdACLuminance,
            JPEGHuffmanTable.StdDCChrominance, JPEGHuffmanTable.StdACChrominance };
        // In a DHT class/id byte, the high nibble is 0 for DC and 1 for AC, and the low nibble is
        // the table number.
        int[] ids = {0x00, 0x10, 0x01, 0x11};
        for (int t = 0; t < 4; t++) {
            short[] lengths = tables[t].getLengths();
            short[] symbols = tables[t].getValues();
            int[] tableBits = new int[17];
            tableBits[0] = ids[t];
            int[] tableValues = new int[symbols.length];
            codes[t] = new int[256][];
            // Codes are canonical: codes of one length count up by one, and each step to the next
            // length shifts the code left by one bit.
            int code = 0, k = 0;
            for (int length = 1; length <= 16; length++) {
                tableBits[length] = lengths[length - 1];
                for (int i = 0; i < lengths[length - 1]; i++, k++) {
                    tableValues[k] = symbols[k];
                    codes[t][symbols[k]] = new int[] {code++, length};
                }
                code <<= 1;
            }
            bits.addElement(tableBits);
            values.addElement(tableValues);
        }
    }

    /**
     * Codes one block of quantized coefficients (natural order; zig-zag order is taken through
     * JpegEncoder.order) against the previous DC value of its component.
     */
    void encodeBlock(BufferedOutputStream out, int[] block, int lastDC, int dcTable, int acTable) throws IOException
    {
        // codes holds each table's DC and AC codes side by side, so table n has its DC codes at 2n
        // and its AC codes at 2n+1.
        int[][] dcCodes = codes[2 * dcTable], acCodes = codes[2 * acTable + 1];
        int diff = block[0] - lastDC;
        // This is the magnitude category, for example 3 bits for both 5 and -5, and 0 bits for 0.
        int size = bitSize(diff);
        writeCode(out, dcCodes[size]);
        writeValue(out, diff, size);
        int run = 0;
        for (int k = 1; k < 64; k++) {
            int value = block[JpegEncoder.order[k]];
            if (value == 0) {
                run++;
                continue;
            }
            // 0xF0 (ZRL) stands for 16 zeros. A run of 20 zeros before a value writes one ZRL and
            // then a run of 4.
            for (; run > 15; run -= 16)
                writeCode(out, acCodes[0xF0]);
            size = bitSize(value);
            writeCode(out, acCodes[(run << 4) | size]);
            writeValue(out, value, size);
            run = 0;
        }
        // EOB (0x00) ends a block whose remaining coefficients are all zero. It is not written
        // when coefficient 63 is nonzero.
        if (run > 0)
            writeCode(out, acCodes[0x00]);
    }

    /** Pads the last byte with 1 bits and writes it. */
    void emitLastByte(BufferedOutputStream out) throws IOException
    {
        // A partial byte is filled out with 1 bits; for example, 3 pending bits get 5 ones.
        if (bitCount > 0)
            writeBits(out, (1 << (8 - bitCount)) - 1, 8 - bitCount);
    }

    private static int bitSize(int value)
    {
        return 32 - Integer.numberOfLeadingZeros(Math.abs(value));
    }

    private void writeCode(BufferedOutputStream out, int[] code) throws IOException
    {
        writeBits(out, code[0], code[1]);
    }

    /** Negative values are written as value - 1 in their size's bits (one's complement). */
    private void writeValue(BufferedOutputStream out, int value, int size) throws IOException
    {
        // For -3 in size 2, -4 & 3 gives 00, and 3 gives 11. Size 0 writes no bits.
        if (size > 0)
            writeBits(out, (value < 0 ? value - 1 : value) & ((1 << size) - 1), size);
    }

    private void writeBits(BufferedOutputStream out, int value, int count) throws IOException
    {
        bitBuffer = (bitBuffer << count) | value;
        bitCount += count;
        while (bitCount >= 8) {
            // Pending bits go out most significant first, 8 at a time.
            int b = (bitBuffer >> (bitCount - 8)) & 0xFF;
            out.write(b);
            // A 0xFF data byte is followed by 0 so that a decoder does not read it as the start of
            // a marker.
            if (b == 0xFF)
                out.write(0);   // byte stuffing
            bitCount -= 8;
        }
        // Fewer than 8 bits remain after this step, so the next shift by up to 16 bits still fits
        // in an int.
        bitBuffer &= (1 << bitCount) - 1;
    }
}
