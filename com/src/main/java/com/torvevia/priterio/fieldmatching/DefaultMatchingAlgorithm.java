package com.torvevia.priterio.fieldmatching;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * An implementation of IMatchingAlgorithm to use in general purpose. Build a
 * MatchingEngine using 4 algorithms.
 */
public class DefaultMatchingAlgorithm implements IMatchingAlgorithm
{

    private final IMatchingAlgorithm algorithm;

    private DefaultMatchingAlgorithm(
            final ITypeConversionAffinity conversionAffinity) {
        final List<IMatchingAlgorithm> algList =  new ArrayList<IMatchingAlgorithm>(4);
        final List<Float> weights = new ArrayList<Float>(4);

        // Type Match
        algList.add(TypeConversionMatching.create(conversionAffinity));
        // Type affinity carries half the total weight, and the three name scores share the rest,
        // so the weights sum to about 1.
        weights.add(Float.valueOf(0.50f));

        // Name similarity from Double Metaphone
        algList.add(NameDoubleMetaphoneMatching.create());
        weights.add(Float.valueOf(0.16666667f));

        // Name similarity from substring search
        algList.add(NameSubstringMatching.create());
        weights.add(Float.valueOf(0.16666667f));

        // Name similarity from initials
        algList.add(NameInitialsMatching.create());
        weights.add(Float.valueOf(0.16666667f));

        // Weights are matched to algorithms by position, so both lists must be kept in the same
        // order.
        this.algorithm =
            MatchingEngine.create(algList, WeightedAggregator.create(weights));
    }

    public static IMatchingAlgorithm
        create(final ITypeConversionAffinity conversionAffinity) {
            return new DefaultMatchingAlgorithm(conversionAffinity);
    }


    /* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IMatchingAlgorithm#doMatching(com.torvevia.priterio.fieldmatching.IMatchInput)
	 */
    public IMatchOutput doMatching(final IMatchInput input)
    {
        return algorithm.doMatching(input);
    }

}
