package com.torvevia.priterio.fieldmatching;

/**
 * IMatchCandidate is the interface that describes the candidates for a
 * particular object that we have to match.
 * One object can have many match candidates and the implementation really
 * should be able to return the best match or a sorted list of best matches with
 * the confidence level.
 */
public interface IMatchCandidate
{
	/**
	 * Each candidate should have a confidence level
	 * @return confidence level
	 */
	public abstract ConfidenceLevel getConfidenceLevel();
	/**
	 * Each candidate should identify the field
	 * @return field info of the candidate
	 */
	public abstract IFieldInfo getFieldInfo();
	
	/**
	 * Serialize the concrete object so the object can be persisted.
	 * Both concrete object and its base class should implement this method.
	 * @return the serialized data
	 */
	public String serialize();
}
