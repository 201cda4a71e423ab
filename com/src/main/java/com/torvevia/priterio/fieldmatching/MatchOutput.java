package com.torvevia.priterio.fieldmatching;

import java.io.StreamCorruptedException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The default output from the Matching Algorithm is a matchlist for every
 * object.
 * Different modules should use this matchlist based on their requirements
 * 
 */
public class MatchOutput implements IMatchOutput
{

    private static final String CLASSNAME = "MatchOutput";

    private Map<String, IMatchCandidateSet> matches;

    private MatchOutput() {
        matches = new HashMap<String, IMatchCandidateSet>();
    }

    public static MatchOutput create() {
        return new MatchOutput();
    }

    /**
     * Synchronized so that concurrent algorithms can add matches to one shared output.
     */
    public synchronized void addMatch(
            final String key, final IMatchCandidate candidate) {
        IMatchCandidateSet candidates = matches.get(key);
        if (candidates == null) {
            candidates = MatchCandidateSet.create();
            matches.put(key, candidates);
        }
        candidates.addCandidate(candidate);
    }
    
    /**
     * Set the candidate set
     * @param key key to set the candidate set with
     * @param candidates candidate set to set with this key
     */
    public synchronized void setMatches(
            final String key, final IMatchCandidateSet candidates) {
        matches.put(key, candidates);
    }

    /* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IMatchOutput#getMatches()
	 */
	public synchronized Map<String, IMatchCandidateSet> getMatches()
	{
        // The view is live: later setMatches calls show through it, and iterating it is not
        // synchronized.
        return Collections.unmodifiableMap(matches);
	}

	/**
	 * Not synchronized, unlike the mutators, so it should not run while others add matches.
	 */
	public String serialize()
	{
	    final Map<String,String> map = new HashMap<String,String>(matches.size());
	    for (final String key : matches.keySet())
	    {
	        final IMatchCandidateSet set = matches.get(key);
	        map.put(key, set.serialize());
	    }
	    return URLEncoderHelper.encode(CLASSNAME, map);
	}

    public static MatchOutput deserialize(final String serialized)
             throws StreamCorruptedException
    {
        final MatchOutput result = MatchOutput.create();
        final Map<String,String> map = URLEncoderHelper.decode(CLASSNAME, serialized);
        for ( final String key : map.keySet() ) {
            final IMatchCandidateSet set = MatchCandidateSet.deserialize(map.get(key));
            result.setMatches(key, set);
        }
        return result;
    }
}
