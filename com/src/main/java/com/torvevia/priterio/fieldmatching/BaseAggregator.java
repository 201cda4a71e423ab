/*
 * Combines the outputs of several matching algorithms into one output. For every key of the first
 * output, it collects that key's candidate set from each output in list order and merges the sets
 * per field identifier. A subclass then reduces each identifier's list of confidence levels to a
 * single level. Subclasses supply only calcAggregratedConfidenceLevel, while the grouping and
 * rebuilding of candidate sets are shared here.
 */
package com.torvevia.priterio.fieldmatching;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * Base implementation of IMatchOutputAggregator.
 */
public abstract class BaseAggregator implements IMatchOutputAggregator
{
	/* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IMatchOutputAggregator#aggregate(java.util.List)
	 */
	public IMatchOutput aggregate(final List<IMatchOutput> outputs)
	{
		final MatchOutput result = MatchOutput.create();
		// Keys come from the first output only, so a key that appears only in later outputs is
		// dropped; an empty list throws IndexOutOfBoundsException here.
		final Set<String> keys = outputs.get(0).getMatches().keySet();
		for (final String key : keys)
		{
			final List<IMatchCandidateSet> candidates = new ArrayList<IMatchCandidateSet>(outputs.size());
			for (final IMatchOutput output : outputs)
			{
				// Sets are added in output order, so the levels collected for an identifier keep
				// algorithm order.
				candidates.add(output.getMatches().get(key));
			}
			final IMatchCandidateSet aggregatedCandidates = aggregateForOneObject(candidates);
			result.setMatches(key, aggregatedCandidates);
		}
		return result;
	}

	private IMatchCandidateSet aggregateForOneObject(final List<IMatchCandidateSet> candidates)
	{
		final Map<String,List<ConfidenceLevel>> levelsMap = new HashMap<String,List<ConfidenceLevel>>();
		final Map<String,IFieldInfo> fieldInfoMap = new HashMap<String,IFieldInfo>();
		//build lists of confidence levels, one per identifier
		for (final IMatchCandidateSet candidateSet: candidates)
		{
			final SortedSet<IMatchCandidate> sortedSet = candidateSet.getSortedSet();
			for (final IMatchCandidate candidate: sortedSet)
			{
				final IFieldInfo fieldInfo = candidate.getFieldInfo();
				final String id = fieldInfo.getIdentifier();
				final ConfidenceLevel level = candidate.getConfidenceLevel();
				// When the same identifier appears in several sets, the last FieldInfo wins; e.g.
				// sets {a:0.8, b:0.4} and {a:0.6} give a→[0.8, 0.6] and b→[0.4].
				fieldInfoMap.put(id, fieldInfo);
				List<ConfidenceLevel> levels = levelsMap.get(id);
				if (levels == null)
				{
					levels = new ArrayList<ConfidenceLevel>(candidates.size());
					levelsMap.put(id, levels);
				}
				levels.add(level);
			}
		}
		final IMatchCandidateSet result = MatchCandidateSet.create();
		//build aggregated candidate
		for (final Iterator<String> iterator = levelsMap.keySet().iterator(); iterator.hasNext(); )
		{
			final String id = iterator.next();
			final ConfidenceLevel level = calcAggregratedConfidenceLevel(levelsMap.get(id));
			final IMatchCandidate candidate = MatchCandidate.create(fieldInfoMap.get(id), level);
			result.addCandidate(candidate);
		}
		return result;
	}

	/**
	 * Calculate the aggregated confidence level given a list of levels
	 * @param levels list of confidence levels.
	 * @return result confidence level
	 */
	abstract protected ConfidenceLevel calcAggregratedConfidenceLevel(final List<ConfidenceLevel> levels);
}
