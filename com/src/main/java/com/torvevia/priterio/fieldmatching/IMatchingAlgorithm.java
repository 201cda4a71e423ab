package com.torvevia.priterio.fieldmatching;

/**
 * IMatchingAlgorithm provides a common interface.
 */
public interface IMatchingAlgorithm
{
	/**
	 * Take a IMatchInput as input and return a IMatchOutput
	 * @param input input to the algorithm
	 * @return output from the algorithm
	 */
    public IMatchOutput doMatching(final IMatchInput input);
}
