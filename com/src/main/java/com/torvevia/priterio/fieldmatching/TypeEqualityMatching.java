package com.torvevia.priterio.fieldmatching;

/**
 * A <code>IMatchingAlgorithm</code> implementation which determines if the data
 * types of the fields are equal.
 */
public class TypeEqualityMatching implements IMatchingAlgorithm {
    
    private final TypeConversionMatching algorithm;
    
    private TypeEqualityMatching() {
        // Passing null makes TypeConversionMatching compare type codes for strict equality, which
        // is the whole behaviour of this class.
        algorithm = TypeConversionMatching.create(null);
    }
    
    /**
     * Constructs a new instance of <code>TypeEqualityMatching</code>.
     * 
     * @return Returns a new instance of <code>IMatchingAlgorithm</code> implemented
     *         by <code>TypeEqualityMatching</code>.
     */
    public static TypeEqualityMatching create() {
        return new TypeEqualityMatching();
    }

    @Override
    public IMatchOutput doMatching(IMatchInput input) {
        return algorithm.doMatching(input);
    }

}
