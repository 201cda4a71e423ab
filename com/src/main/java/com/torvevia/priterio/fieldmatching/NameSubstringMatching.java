/*
 * Scores each template field against each data source field by containment between their
 * lower-cased names. A pair gets a full match when each name contains the other, which only
 * happens when they are equal, 0.5 when just one contains the other, and 0 otherwise. Every pair
 * is added as a candidate.
 */
package com.torvevia.priterio.fieldmatching;

/**
 * A <code>IMatchingAlgorithm</code> implementation that looks for matches in the
 * field name.
 */
public class NameSubstringMatching implements IMatchingAlgorithm {
    
    private NameSubstringMatching() {}
    
    /**
     * Construct a new instance of NameSubstringMatching.
     * 
     * @return Returns a new instance of <code>IMatchingAlgorithm</code>.
     */
    public static NameSubstringMatching create() {
        return new NameSubstringMatching();
    }
    
    @Override
    public IMatchOutput doMatching(IMatchInput input) {
        
        MatchOutput output = MatchOutput.create();
        
        for (IFieldInfo templateField: input.getTemplateFields()) {
            String templateFieldName = templateField.getName().toLowerCase();
            
            for (IFieldInfo dataSourceField: input.getDataSourceFields()) {
                String dataSourceFieldName = dataSourceField.getName().toLowerCase();
                
                ConfidenceLevel level = nameMatch(templateFieldName, dataSourceFieldName);
                IMatchCandidate candidate = MatchCandidate.create(dataSourceField, level);
                output.addMatch(templateField.getIdentifier(), candidate);
            }
        }
        
        return output;
    }
    
    /**
     * For example "customer" and "customer name": the first check is false, the second is true, so
     * the result is 0.5. An empty name is contained in any string, so it scores at least 0.5
     * against every other name, and two empty names score a full match.
     */
    private static ConfidenceLevel nameMatch(String templateFieldName, String dataSourceFieldName) {
        boolean tInDs = templateFieldName.contains(dataSourceFieldName);
        boolean dsInT = dataSourceFieldName.contains(templateFieldName);
        
        if (tInDs && dsInT) {
            return ConfidenceLevel.getFullMatch();
        }
        else if (tInDs || dsInT) {
            return ConfidenceLevel.create(0.5f);
        }
        else {
            return ConfidenceLevel.create(0.f);
        }
    }
    
}
