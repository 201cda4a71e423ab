/*
 * Maps each summary operation to a fixed integer code and back: intValue returns the code given to
 * the constructor, and fromInt leaves the reverse lookup to EnumHelper. The codes run 0 through 22
 * in declaration order with no gaps.
 */
package com.priterio.sdk.enums;

import com.dranetor.reports.common.enums.EnumHelper;
import com.dranetor.reports.common.enums.EnumValueProvider;

public enum SummaryOperation implements EnumValueProvider
{
	sum(0),
	average(1),
	variance(2),
	standardDeviation(3),
	maximum(4),
	minimum(5),
	count(6),
	popVariance(7),
	popStandardDeviation(8),
	distinctCount(9),
	correlation(10),
	covariance(11),
	weightedAvg(12),
	median(13),
	percentile(14),
	nthLargest(15),
	nthSmallest(16),
	mode(17),
	nthMostFrequent(18),
	placeHolderOperation(19),
	noOperation(20),
	sortedValues(21),
	delegated(22);

	private final int	value;

	SummaryOperation(final int value)
	{
		this.value = value;
	}


	@Override
	public int intValue()
	{
		return this.value;
	}


	/**
	 * Unlike VerticalAlignmentType.fromInt, this does no range check, so unknown codes are handled
	 * by EnumHelper.
	 */
	public static SummaryOperation fromInt(final int value)
	{
		return EnumHelper.getValue(SummaryOperation.class, value);
	}

}
