package com.torvevia.priterio.fieldmatching;

import java.util.List;
import java.util.SortedSet;

/**
 * IMatchCandidateSet is the interface which is produced by a IMatchingAlgorithm
 * and consists of a set of IMatchCandidate objects
 */
public interface IMatchCandidateSet 
{
	/**
	 * Add a candidate to the set
	 * @param candidate candidate to add
	 */
	public abstract void addCandidate(final IMatchCandidate candidate);
	/**
	 * Generate a sorted set from the input candidates based on the confidence levels
	 * @return sorted set of candidates
	 */
	public abstract SortedSet<IMatchCandidate> getSortedSet();
	/**
	 * Generate a list of IFieldInfo from the candidates
	 * @return list of field info
	 */
	public abstract List<IFieldInfo> getFieldInfoList();
	/**
	 * Returns the confidence level set for a particular field identifier
	 * @param fieldInfoIdentifier field identifier
	 * @return confidence level
	 */
	public abstract ConfidenceLevel getConfidenceLevel(
	        final String fieldInfoIdentifier);
	
	/**
	 * Serialize the concrete object so the object can be persisted.
	 * Both concrete object and its base class should implement this method.
	 * @return the serialized data
	 */
	public String serialize();
}
