/*
 * Holds the candidates for one matched object twice: in a TreeSet ordered most confident first,
 * and in a map from field identifier to confidence level for direct lookup. addCandidate updates
 * both structures. serialize and deserialize round-trip the set through URLEncoderHelper by
 * re-adding each decoded candidate, which rebuilds both structures.
 */
package com.torvevia.priterio.fieldmatching;

import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * MatchCandidateSet stores a list of candidates and their confidence levels.
 * With this, you can do a lookup on the confidence level of a specific match
 * candidate
 */
public class MatchCandidateSet implements IMatchCandidateSet
{
	private static final String CLASSNAME = "MatchCandidateSet";


    private final SortedSet<IMatchCandidate> candidateSet;
    /**
     * Keeps only the latest level per identifier, while the tree may hold several candidates with
     * the same identifier at different levels.
     */
    private final Map<String, ConfidenceLevel> confidences;
    
    private static class MatchCandidateComparator implements
            Comparator<IMatchCandidate>
    {
        /** Sort by confidence levels, then names, then identifiers. Don't
         * remove candidates unless the identifiers are  identical.
         */
        public int compare(final IMatchCandidate o1, final IMatchCandidate o2)
        {
            int result;
            // ConfidenceLevel.compare returns -1 when o1's level is higher, so e.g. 0.9 "zip", 0.9
            // "city" and 0.5 "addr" order as city, zip, addr.
            result = ConfidenceLevel.compare(o1.getConfidenceLevel(), 
                    o2.getConfidenceLevel());
            if (result == 0) {
                result =
                    o1.getFieldInfo().getName().compareTo(
                            o2.getFieldInfo().getName());
                if (result == 0) {
                    // Only candidates equal in level, name and identifier compare as 0, which
                    // TreeSet treats as duplicates and does not insert; a null name throws
                    // NullPointerException.
                    result =
                        o1.getFieldInfo().getIdentifier().compareTo(
                                o2.getFieldInfo().getIdentifier());
                }
            }
            return result;
        }
    }
    private static final MatchCandidateComparator MATCH_CANDIDATE_COMPARATOR =
        new MatchCandidateComparator();
    
    private MatchCandidateSet() {
        candidateSet =
            new TreeSet<IMatchCandidate>(MATCH_CANDIDATE_COMPARATOR);
        confidences = new HashMap<String, ConfidenceLevel>();
    }
    /**
     * Factory Method
     */
    public static MatchCandidateSet create()
	{
    	return new MatchCandidateSet();
    }

    /* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IMatchCandidateSet#addCandidate(com.torvevia.priterio.fieldmatching.IMatchCandidate)
	 */
	public void addCandidate(final IMatchCandidate candidate)
	{
		// Both structures must be updated together, because getConfidenceLevel reads only the map
		// and getSortedSet reads only the tree.
		candidateSet.add(candidate);
		confidences.put(
		        candidate.getFieldInfo().getIdentifier(),
		        candidate.getConfidenceLevel());
	}
	

    /* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IMatchCandidateSet#getSortedSet()
	 */
	public SortedSet<IMatchCandidate> getSortedSet()
	{
		// most confident first and then alphabetical
        return Collections.unmodifiableSortedSet(candidateSet);
	}
	/* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IMatchCandidateSet#getFieldInfoList()
	 */
	public List<IFieldInfo> getFieldInfoList()
	{
		final List<IFieldInfo> list =
			new ArrayList<IFieldInfo>(candidateSet.size());
		for (final IMatchCandidate candidate : candidateSet) {
			list.add(candidate.getFieldInfo());
		}
		return list;
	}

	/* (non-Javadoc)
     * @see com.torvevia.priterio.fieldmatching.IMatchCandidateSet#getConfidenceLevel(java.lang.String)
     */
    public ConfidenceLevel getConfidenceLevel(final String fieldInfoIdentifier)
    {
        // Returns null for an identifier that was never added.
        return confidences.get(fieldInfoIdentifier);
    }
    
    public String serialize()
    {
        final Map<String,String> map = new HashMap<String,String>(candidateSet.size());
        // Indices 0, 1, 2 and so on are written in sorted order but only need to be unique keys,
        // since deserialize re-sorts on insert.
        int i = 0;
        for (final IMatchCandidate candidate : candidateSet) {
            map.put(String.valueOf(i), candidate.serialize());
            i++;
        }
        return URLEncoderHelper.encode(CLASSNAME, map);
    }
    
    public static IMatchCandidateSet deserialize(final String serialized)
        throws StreamCorruptedException
    {
        final MatchCandidateSet result = MatchCandidateSet.create();
        final Map<String,String> map = URLEncoderHelper.decode(CLASSNAME, serialized);
        // Values may come back in any map order; addCandidate restores the sorting and the
        // identifier map.
        for (final String serial: map.values()) {
            result.addCandidate(MatchCandidate.deserialize(serial));
        }
        return result;
    }
}
