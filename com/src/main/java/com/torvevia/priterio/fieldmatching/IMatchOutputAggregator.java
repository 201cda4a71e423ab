package com.torvevia.priterio.fieldmatching;

import java.util.List;

/**
 * The aggregator aggregates the output from the set of algorithms.
 */
public interface IMatchOutputAggregator
{
	/**
	 * Produce a single IMatchOutput
	 * @param outputs list of IMatchOutput outputs
	 * @return aggregated IMatchOutput
	 */
	public abstract IMatchOutput aggregate(final List<IMatchOutput> outputs);

}
