package com.dranetor.reports.common;

/**
 * Class that bundles twip unit related utility functions.
 */
public final class Twip
{
	/**
	 * Avoid instantiating.
	 */
	private Twip()
	{
	}

	/**
	 * Marks a missing or unset value; no real measurement uses it.
	 */
	public static final int InvalidTwip = Integer.MIN_VALUE;

	public static final int MaxTwip = Integer.MAX_VALUE;

	public static final int TwipsPerPoint = 20;

	public static final int TwipsPerInch = 1440;

	/**
	 * 1 cm is 1440/2.54, about 566.9 twips, so cm conversions are approximate.
	 */
	public static final int TwipsPerCm = 567;
	
	/**
	 * 914400 EMUs per inch divided by 1440 twips per inch.
	 */
	public static final int EMUsPerTwip = 635;

	/**
	 * Converts twips into points, rounding to the nearest point.
	 *
	 * @param nTwips the twip value
	 * @return the corresponding value in points
	 */
	public static int TwipsToPointsInt(int nTwips)
	{
		// Adds half a point before truncating; for example 30 twips gives 40/20 = 2 points.
		// Negative inputs truncate toward zero, so they do not round the same way.
		int nPoints = (int)((nTwips + (TwipsPerPoint/2)) / (double)TwipsPerPoint);
		return nPoints;
	}
	
	/**
	 * Converts twips into points.
	 *
	 * @param nTwips the twip value
	 * @return the corresponding value in points
	 */
	public static double TwipsToPoints(int nTwips)
	{
		return ((double)nTwips / (double)TwipsPerPoint);
	}

	/**
	 * Converts points into twips, rounding to the nearest twip.
	 *
	 * @param nPoints the value in points
	 * @return the corresponding value in twips
	 */
	public static int PointsToTwips(double nPoints)
	{
		// recall that casting to an int truncates the value
		// improve the precision by adding one half before converting to int
		return (int) ( (nPoints >= 0.0) ?
			nPoints * (double)TwipsPerPoint + 0.5
			:
			nPoints * (double)TwipsPerPoint - 0.5);
	}

	/** Converts twips to EMUs.
	 *	EMUs (English Metric Units)
	 *  @param  nTwips is the value to convert.
	 *  @return the EMU value.
	 */
	public static int TwipsToEMUs(int nTwips)
	{
		// Overflows int above about 3.38 million twips; TwipsToEMUsLong avoids that.
		return (nTwips * EMUsPerTwip);
	}

	/** Converts twips to EMUs.
	 *	EMUs (English Metric Units)
	 *  @param  nTwips is the value to convert.
	 *  @return the EMU value.
	 */
	public static long TwipsToEMUsLong(int nTwips)
	{
		return ((long)nTwips * (long)EMUsPerTwip);
	}

	/**
	 * Converts twips into inches. Does NOT do any sort of rounding, so the value
	 * you get back may be imprecise.
	 *
	 * @param nTwips
	 *                the twip value 
	 * @return the corresponding value in inches
	 */
	public static double TwipsToInches(long nTwips) {
		return (double) nTwips / (double)TwipsPerInch;	// convert long to double
	}
	/**
	 * Converts twips into inches. Does NOT do any sort of rounding, so the value
	 * you get back may be imprecise.
	 *
	 * @param nTwips
	 *                the twip value 
	 * @return the corresponding value in inches
	 */
	public static int TwipsToInchesInt(long nTwips) {
		// Integer division truncates toward zero; 2000 twips gives 1 inch.
		return (int) (nTwips / TwipsPerInch);
	}
	
	/**
	 * Converts inches into twips. Does NOT do any sort of rounding, so the value
	 * you get back may be imprecise.
	 *
	 * @param inches double 
	 * @return the corresponding value in Twips
	 */
	public static long InchesToTwipsLong(double inches) {
		return (long) (inches*TwipsPerInch); 
	}
    /**
     * Converts inches into twips. Does NOT do any sort of rounding, so the value
     * you get back may be imprecise.
     *
     * @param inches double 
     * @return the corresponding value in Twips
     */
    public static int InchesToTwipsInt(double inches) {
        return (int) (inches*TwipsPerInch); 
    }
    /**
     * Converts twips to cm. Does NOT do any sort of rounding, so the value
     * you get back may be imprecise.
     * @param nTwips the twip value.
     * @return the value in cm
     */
    public static double TwipsToCm(long nTwips) {
        return (double) nTwips / (double)TwipsPerCm;
    }	

    /**
     * Converts cm into twips. Does NOT do any sort of rounding.
     *
     * @param cm double 
     * @return the corresponding value in twips
     */
    public static int CmToTwipsInt(double cm) {
        return (int) (cm*TwipsPerCm); 
    }

    /**
     * Converts inches into an int[] of twips.
     * The first element is the truncated value, the second is the value
     * rounded up.
     * @param inches 
     * @return the corresponding values
     */
    public static int[] InchesToTwipsIntArray(double inches) {
        int[] arrInt = new int[2];
        arrInt[0] = InchesToTwipsInt(inches); 
        // Equals the first element when the product is already whole.
        arrInt[1] = (int) Math.ceil(inches*TwipsPerInch); 
        return arrInt;
    }
    /**
     * Converts cm into an int[] of twips.
     * The first element is the truncated value, the second is the value
     * rounded up.
     * @param cm 
     * @return the corresponding values
     */
    public static int[] CmToTwipsIntArray(double cm) {
        int[] arrInt = new int[2];
        arrInt[0] = CmToTwipsInt(cm); 
        arrInt[1] = (int) Math.ceil(cm*TwipsPerCm); 
        return arrInt;
    }
    
    /**
     * Converts points into an int[] of twips.
     *
     * @param nPoints
     *                the value in points
     * @return the corresponding values in twips
     */
    public static int[] PointsToTwipsArray(double nPoints)
    {
        int[] arrInt = new int[2];
        arrInt[0] = PointsToTwips(nPoints);
        // Ceiling of an already half-adjusted value, so it can be one more than a normal rounding
        // up; for example 1.0 point gives 20 and 21.
        arrInt[1] = (int) Math.ceil( (nPoints >= 0.0) ?
            nPoints * (double)TwipsPerPoint + 0.5
            :
            nPoints * (double)TwipsPerPoint - 0.5);
        return arrInt;
    }

}
