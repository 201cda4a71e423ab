/*
 * Immutable description of one field, made of an identifier, a name and an integer type. It can be
 * written to a string and read back through URLEncoderHelper, with the class name as tag and
 * one-letter keys for the three values.
 */
package com.torvevia.priterio.fieldmatching;

import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

/**
 * FieldInfo described a field for matching
 */
public class FieldInfo implements IFieldInfo
{
	private static final String CLASSNAME = "FieldInfo";
    /**
     * serialize writes these keys and deserialize looks them up; changing one stops deserialize
     * from finding values in strings written before the change.
     */
    private static final String FIELD_NAME = "n";
    private static final String FIELD_TYPE = "t";
    private static final String FIELD_IDENTIFIER = "i";
    
	/**
	 * No equals or hashCode is defined, so two FieldInfo objects with the same identifier are
	 * still distinct elements in hash-based sets.
	 */
	final String identifier;
	final String name;
	final int type;
	
	private FieldInfo(final String newIdentifier, final String newName,
            final int newType)
	{
		identifier = newIdentifier;
		name = newName;
		type = newType;
	}
	public static FieldInfo create(final String identifier, final String name,
            final int type) {
        return new FieldInfo(identifier, name, type);
    }

	/* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IFieldInfo#getIdentifier()
	 */
	public String getIdentifier()
	{
		return identifier;
	}
	/* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IFieldInfo#getName()
	 */
	public String getName()
	{
		return name;
	}

	/* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IFieldInfo#getType()
	 */
	public int getType()
	{
		return type;
	}

    public String serialize()
    {
        final Map<String,String> map = new HashMap<String,String>(3);
        map.put(FIELD_IDENTIFIER, identifier);
        map.put(FIELD_NAME, name);
        map.put(FIELD_TYPE, String.valueOf(type));
        return URLEncoderHelper.encode(CLASSNAME, map);
    }
    
    public static FieldInfo deserialize(final String serialized)
        throws StreamCorruptedException
    {
        final Map<String,String> map = URLEncoderHelper.decode(CLASSNAME, serialized);
        final String identifier = map.get(FIELD_IDENTIFIER);
        final String name = map.get(FIELD_NAME);
        // Throws NumberFormatException if the stored type is not a decimal integer; serialize
        // writes it with String.valueOf, so the round trip keeps the exact int.
        final int type = Integer.valueOf(map.get(FIELD_TYPE));
        return create(identifier, name,type);
    }

}
