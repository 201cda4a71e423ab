package com.jalrolor.reports.common;

import javax.imageio.plugins.jpeg.JPEGQTable;

/**
 * The forward DCT of 8x8 sample blocks and their quantization with the JPEG standard luminance
 * (table 0) and chrominance (table 1) tables, scaled for a quality from 1 to 100.
 */
class JpegForwardDct
{
    /** The quantization tables, int[64] each in natural order. */
    Object[] quantum = new Object[2];

    /** cosines[u][x] = C(u)/2 * cos((2x+1)u pi/16) */
    private final double[][] cosines = new double[8][8];

    JpegForwardDct(int quality)
    {
        quality = Math.max(1, Math.min(quality, 100));
        // Quality 50 gives scale 1, the standard tables as published; 25 gives 2, coarser steps;
        // 75 gives 0.5; 100 gives 0. Passing true keeps every entry within the baseline range of 1
        // to 255.
        float scale = (quality < 50) ? 50f / quality : (200 - 2 * quality) / 100f;
        quantum[0] = JPEGQTable.K1Luminance.getScaledInstance(scale, true).getTable();
        quantum[1] = JPEGQTable.K2Chrominance.getScaledInstance(scale, true).getTable();
        for (int u = 0; u < 8; u++) {
            double c = (u == 0) ? Math.sqrt(0.5) : 1;
            for (int x = 0; x < 8; x++)
                cosines[u][x] = c / 2 * Math.cos((2 * x + 1) * u * Math.PI / 16);
        }
    }

    /** Level-shifts the samples by 128 and returns their DCT, [vertical][horizontal frequency]. */
    double[][] forwardDCT(float[][] input)
    {
        // The 2-D DCT is done as two 1-D passes: first along each row, then down each column of
        // that result. This costs 1024 multiplications per block instead of 4096.
        double[][] rows = new double[8][8];
        for (int m = 0; m < 8; m++)
            for (int v = 0; v < 8; v++) {
                double sum = 0;
                for (int n = 0; n < 8; n++)
                    sum += (input[m][n] - 128) * cosines[v][n];
                rows[m][v] = sum;
            }
        double[][] output = new double[8][8];
        for (int u = 0; u < 8; u++)
            for (int v = 0; v < 8; v++) {
                double sum = 0;
                for (int m = 0; m < 8; m++)
                    sum += cosines[u][m] * rows[m][v];
                output[u][v] = sum;
            }
        return output;
    }

    /** Divides the coefficients by a quantization table; the result is in natural order. */
    int[] quantizeBlock(double[][] coefficients, int code)
    {
        int[] table = (int[]) quantum[code];
        int[] result = new int[64];
        for (int i = 0; i < 64; i++)
            result[i] = (int) Math.round(coefficients[i / 8][i % 8] / table[i]);
        return result;
    }
}
