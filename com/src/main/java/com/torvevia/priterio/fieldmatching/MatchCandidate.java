package com.torvevia.priterio.fieldmatching;

import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

/**
 * Matched candidate described here are candidates for one field, that is one
 * field with a FieldInfo will have many possible matches.
 */
public class MatchCandidate implements IMatchCandidate
{
	private static final String CLASSNAME = "MatchCandidate";
    /**
     * Format keys; the nested objects are encoded again as strings inside this map.
     */
    private static final String FIELD_INFO = "f";
    private static final String CONFIDENCE_LEVEL = "c";

    private final IFieldInfo fieldInfo;
	private final ConfidenceLevel level;

	private MatchCandidate(final IFieldInfo newFieldInfo,
	        final ConfidenceLevel newLevel)
	{
		fieldInfo = newFieldInfo;
		level = newLevel;
	}

	/**
	 * Factory method.
	 * @param fieldInfo IFieldInfo the object for which the MatchCandidate is being created
	 * @param level ConfidenceLevel the level of confidence at which this object matches the IFieldInfo. 
	 * @return A MatchCandidate
	 */
	public static MatchCandidate create(final IFieldInfo fieldInfo,
	        final ConfidenceLevel level) {
		return new MatchCandidate(fieldInfo,level);
	}

	/* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IMatchCandidate#getConfidenceLevel()
	 */
	public ConfidenceLevel getConfidenceLevel()
	{
		return level;
	}
	/* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IMatchCandidate#getFieldInfo()
	 */
	public IFieldInfo getFieldInfo()
	{
		return fieldInfo;
	}
	public String serialize()
	{
		final Map<String,String> map = new HashMap<String,String>(2);
        map.put(FIELD_INFO, fieldInfo.serialize());
        map.put(CONFIDENCE_LEVEL, level.serialize());
        return URLEncoderHelper.encode(CLASSNAME, map);
	}

	/**
	 * Builds a concrete FieldInfo no matter which IFieldInfo was serialized, so the round trip
	 * keeps only identifier, name and type.
	 */
	public static MatchCandidate deserialize(final String serialized)
	        throws StreamCorruptedException {
        final Map<String,String> map =
            URLEncoderHelper.decode(CLASSNAME, serialized);
        // A missing entry passes null to the nested decoder; its behaviour on null decides the
        // failure.
        final IFieldInfo fieldInfo = FieldInfo.deserialize(map.get(FIELD_INFO));
        final ConfidenceLevel level =
            ConfidenceLevel.deserialize(map.get(CONFIDENCE_LEVEL));
        return create(fieldInfo, level);
	}
}
