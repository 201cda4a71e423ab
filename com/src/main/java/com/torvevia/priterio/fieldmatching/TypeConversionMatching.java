package com.torvevia.priterio.fieldmatching;

/**
 * A <code>IMatchingAlgorithm</code> implementation that looks at the
 * datatypes of the fields and determines if they are equivalent, or
 * if there is a known conversion route from one type to the other.
 */
public class TypeConversionMatching implements IMatchingAlgorithm {
    
    /**
     * May be null; typeMatch then falls back to strict type equality.
     */
    final ITypeConversionAffinity affinity;
    
    private TypeConversionMatching(ITypeConversionAffinity affinity) {
        this.affinity = affinity;
    }
    
    /**
     * Construct a new instance of TypeConversionMatching.
     * 
     * @param affinity A <code>ITypeConversionAffinity</code> object which
     *                 indicates whether a particular type conversion is possible.
     * @return Returns a new instance of <code>IMatchingAlgorithm</code>.
     */
    public static TypeConversionMatching create(ITypeConversionAffinity affinity) {
        return new TypeConversionMatching(affinity);
    }
    
    @Override
    public IMatchOutput doMatching(IMatchInput input) {
        
        MatchOutput output = MatchOutput.create();
        
        for (IFieldInfo templateField : input.getTemplateFields()) {
            int templateFieldType = templateField.getType();
            
            for (IFieldInfo dataSourceField : input.getDataSourceFields()) {
                ConfidenceLevel level = typeMatch(templateFieldType, dataSourceField.getType());
                
                IMatchCandidate candidate = MatchCandidate.create(dataSourceField, level);
                output.addMatch(templateField.getIdentifier(), candidate);
            }
        }
        
        return output;
    }
    
    private ConfidenceLevel typeMatch(int templateFieldType, int dataSourceFieldType) {
        ConfidenceLevel level;
        
        if (affinity == null) {
            // Without an affinity the score is all or nothing: 1.0 for identical type codes, no
            // match otherwise, with no partial credit for convertible types.
            level = (dataSourceFieldType == templateFieldType) ? ConfidenceLevel.getFullMatch() : ConfidenceLevel.getNoMatch();
        }
        else {
            // When an affinity is supplied, the result is exactly what it returns, including for
            // identical types.
            level = affinity.getAffinity(templateFieldType, dataSourceFieldType);
        }
        return level;
    }
}
