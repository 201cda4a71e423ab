package com.torvevia.priterio.fieldmatching;

/**
 * ITypeConversionAffinity describes a method to look up type conversion rules
 * and returns a ConfidenceLevel
 */
public interface ITypeConversionAffinity
{
	/**
	 * Look up the affinity between two types to return the confidence level
	 * of matching. To achieve better performance, the results of the
	 * interface method should be cached for repeated invocations.
	 * @param type1 first type
	 * @param type2 second type
	 * @return confidence level
	 */
	public ConfidenceLevel getAffinity(final int type1, final int type2);

}
