/*
 * Pairs the template fields with the data source fields for a match run and converts both to and
 * from one string. Each set is encoded as a nested map tagged FIELD_SET, with index keys mapping
 * to FieldInfo strings. The two nested strings are stored under TEMPLATE_FIELDS and
 * DATA_SOURCE_FIELDS in an outer map tagged with the class name.
 */
package com.torvevia.priterio.fieldmatching;

import java.io.StreamCorruptedException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * MatchInput stores the fields to be matched
 */
public class MatchInput implements IMatchInput
{
	private static final String CLASSNAME = "MatchInput";
    private static final String FIELD_SET = "f";
    private static final String TEMPLATE_FIELDS = "t";
    private static final String DATA_SOURCE_FIELDS = "d";


    private final  Set<IFieldInfo> templateFields;
    private final  Set<IFieldInfo> dataSourceFields;

    private MatchInput(final Set<IFieldInfo> newTemplateFields,
            final Set<IFieldInfo> newDataSourceFields)
	{
		// The caller's sets are kept by reference, so later changes to them show through the
		// getters, which return read-only views.
		templateFields = newTemplateFields;
		dataSourceFields = newDataSourceFields;
	}

	public static MatchInput create(final Set<IFieldInfo> templateFields,
	        final Set<IFieldInfo> dataSourceFields) {
	    return new MatchInput(templateFields, dataSourceFields);
	}

	/* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IMatchInput#getTemplateFields()
	 */
	public Set<IFieldInfo> getTemplateFields()
	{
		return Collections.unmodifiableSet(templateFields);
	}
	/* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IMatchInput#getDataSourceFields()
	 */
	public Set<IFieldInfo> getDataSourceFields()
	{
		return Collections.unmodifiableSet(dataSourceFields);
	}
	
	public String serialize()
	{
	    final Map<String,String> map = new HashMap<String,String>(2);
	    map.put(TEMPLATE_FIELDS, serializeFieldSet(templateFields));
	    map.put(DATA_SOURCE_FIELDS, serializeFieldSet(dataSourceFields));
	    return URLEncoderHelper.encode(CLASSNAME, map);
	}

	private String serializeFieldSet(final Set<IFieldInfo> fieldSet)
	{
        final Map<String,String> map = new HashMap<String,String>(fieldSet.size());
        // Index keys only keep entries distinct; the order of the set is not recorded.
        int i = 0;
        for (final IFieldInfo field : fieldSet) {
            map.put(String.valueOf(i), field.serialize());
            i++;
        }
        return URLEncoderHelper.encode(FIELD_SET, map);
	}

    public static MatchInput deserialize(final String serialized)
             throws StreamCorruptedException
    {
        final Map<String,String> map = URLEncoderHelper.decode(CLASSNAME, serialized);
        final Set<IFieldInfo> templateFields =
            deserializeFieldSet(map.get(TEMPLATE_FIELDS));
        final Set<IFieldInfo> dataSourceFields =
            deserializeFieldSet(map.get(DATA_SOURCE_FIELDS));
        // The decoded sets are wrapped directly, so the new MatchInput is their only holder.
        return create(templateFields, dataSourceFields);
    }
    
    private static Set<IFieldInfo> deserializeFieldSet(final String serialized)
    throws StreamCorruptedException
    {
        final Map<String,String> map = URLEncoderHelper.decode(FIELD_SET, serialized);
        // Fields come back as new FieldInfo objects in a HashSet; FieldInfo defines no equals, so
        // each decoded entry stays a separate element, and the original set type and order are not
        // kept.
        final Set<IFieldInfo> result =  new HashSet<IFieldInfo>(map.size());
        for (final String serial: map.values()) {
            result.add(FieldInfo.deserialize(serial));
        }
        return result;
    }
}
