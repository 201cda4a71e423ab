/*
 * Scores every template field against every data source field by comparing the Double Metaphone
 * phonetic encodings of their names. Each name becomes a two-element array, primary then alternate
 * encoding, and the data source arrays are computed once into a map that is reused for every
 * template field. Every pair, including pairs that do not match, is added to the output as a
 * candidate whose confidence is a full match, 0.75, 0.5 or 0.
 */
package com.torvevia.priterio.fieldmatching;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.language.DoubleMetaphone;

/**
 * A <code>IMatchingAlgorithm</code> implementation which uses the double metaphone encoder
 * from org.apache.commons.codec.
 */
public class NameDoubleMetaphoneMatching implements IMatchingAlgorithm {

	/**
	 * Confidence for primary-to-primary agreement; the three levels below cover the cross and
	 * alternate cases, checked in that order.
	 */
	private static final ConfidenceLevel PRIMARY_MATCH_CONFIDENCE_LEVEL = ConfidenceLevel.getFullMatch();
	private static final ConfidenceLevel NORMAL_MATCH_CONFIDENCE_LEVEL = ConfidenceLevel.create(0.75f);
	private static final ConfidenceLevel ALTERNATE_MATCH_CONFIDENCE_LEVEL = ConfidenceLevel.create(0.5f);
	private static final ConfidenceLevel NONE_MATCH_CONFIDENCE_LEVEL = ConfidenceLevel.create(0.f);
	
	private NameDoubleMetaphoneMatching() {}
	
	/**
	 * Construct a new instance of NameDoubleMetaphoneMatching.
	 * 
	 * @return Returns a new instance of <code>IMatchingAlgorithm</code>
	 */
	public static NameDoubleMetaphoneMatching create() {
		return new NameDoubleMetaphoneMatching();
	}
	
	@Override
	public IMatchOutput doMatching(IMatchInput input) {
		
		MatchOutput output = MatchOutput.create();
		
		// One encoder instance is shared by all the encoding calls of this matching run.
		DoubleMetaphone doubleMetaphone = new DoubleMetaphone();
		// Encoded up front so the inner loop does a map lookup instead of re-encoding each data
		// source name once per template field.
		Map<IFieldInfo, String[]> dataSourceDoubleMetaphone = createDoubleMetaphoneMap(doubleMetaphone, input.getDataSourceFields());
		
		for (IFieldInfo templateField : input.getTemplateFields()) {
			String[] templateDoubleMetaphoneValues = createDoubleMetaphoneValue(doubleMetaphone, templateField);
			
			for (IFieldInfo dataSourceField : input.getDataSourceFields()) {
				// The map is keyed by the same field objects this loop iterates, so each lookup
				// finds the array built for that field.
				String[] dataSourceDoubleMetaphoneValues = dataSourceDoubleMetaphone.get(dataSourceField);
				
				ConfidenceLevel level = matchDoubleMetaphoneValues(templateDoubleMetaphoneValues, dataSourceDoubleMetaphoneValues);
				
				IMatchCandidate candidate = MatchCandidate.create(dataSourceField, level);
                output.addMatch(templateField.getIdentifier(), candidate);
			}
		}
		
		return output;
	}
	
	private static Map<IFieldInfo, String[]> createDoubleMetaphoneMap(DoubleMetaphone doubleMetaphone, Set<IFieldInfo> fields) {
		Map<IFieldInfo, String[]> values = new HashMap<IFieldInfo, String[]>(fields.size());
		
		for (IFieldInfo field : fields) {
			values.put(field, createDoubleMetaphoneValue(doubleMetaphone, field));
		}
		
		return values;
	}
	
	private static String[] createDoubleMetaphoneValue(DoubleMetaphone doubleMetaphone, IFieldInfo field) {
		String name = field.getName();
		
		// Index 0 holds the primary encoding and index 1 the alternate; matchDoubleMetaphoneValues
		// depends on this order.
		String[] encodings = new String[] {
				doubleMetaphone.doubleMetaphone(name, false),
				doubleMetaphone.doubleMetaphone(name, true)};
		
		return encodings;
	}
	
	/**
	 * Checks run from strongest to weakest and the first hit wins; e.g. template {"A","B"} against
	 * data source {"C","A"} fails the primary test, then finds template primary equal to data
	 * source alternate and returns 0.75.
	 */
	private static ConfidenceLevel matchDoubleMetaphoneValues(String[] templateValues, String[] dataSourceValues) {
		ConfidenceLevel level;
		
		// Only the template side is tested for null; a null data source encoding just makes equals
		// return false and falls through.
		if (templateValues[0] != null && templateValues[0].equals(dataSourceValues[0])) {
			level = PRIMARY_MATCH_CONFIDENCE_LEVEL;
		}
		else if (templateValues[0] != null && templateValues[0].equals(dataSourceValues[1])) {
			level = NORMAL_MATCH_CONFIDENCE_LEVEL;
		}
		else if (templateValues[1] != null && templateValues[1].equals(dataSourceValues[0])) {
			level = NORMAL_MATCH_CONFIDENCE_LEVEL;
		}
		else if (templateValues[1] != null && templateValues[1].equals(dataSourceValues[1])) {
			level = ALTERNATE_MATCH_CONFIDENCE_LEVEL;
		}
		else {
			level = NONE_MATCH_CONFIDENCE_LEVEL;
		}
		
		return level;
	}
	
}
