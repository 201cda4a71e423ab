package com.torvevia.priterio.fieldmatching;

import java.util.Map;

/**
 * Most of the implementations will have the logic which will create a IMatchOutput
 * and return the result
 */
public interface IMatchOutput {
    /**
     * Returns the list of matchlists
     * @return list of matchlists
     */
    public Map<String, IMatchCandidateSet> getMatches();

	/**
	 * Serialize the concrete object so the object can be persisted.
	 * Both concrete object and its base class should implement this method.
	 * @return the serialized data
	 */
	public String serialize();
}
