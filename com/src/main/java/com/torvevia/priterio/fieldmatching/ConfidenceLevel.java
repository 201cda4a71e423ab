package com.torvevia.priterio.fieldmatching;

import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfidenceLevel {

    private final float level;
    private static final String CLASSNAME = "ConfidenceLevel";
    private static final String LEVEL = "l";
    /**
     * Kept outside the 0..1 range that create() asserts, so this level is never mistaken for a
     * real confidence.
     */
    private static float NO_MATCH_LEVEL = -1f;
    private static ConfidenceLevel NO_MATCH =
        new ConfidenceLevel(NO_MATCH_LEVEL);
    private static ConfidenceLevel FULL_MATCH = new ConfidenceLevel(1f);

    private ConfidenceLevel(float newLevel) {
        level = newLevel;
    }

    public static ConfidenceLevel create(float level) {
        // Only checked when assertions are enabled; average, weightedAverage and deserialize build
        // levels without this check.
        assert level >= 0  && level <= 1;
        return new ConfidenceLevel(level);
    }

    public int getPercentageConfidenceLevel() {
        // NO_MATCH reports 0 rather than -100; for example, 0.456 rounds to 46.
        return level == NO_MATCH_LEVEL ? 0 : Math.round(level *100);
    }

    public boolean equals(Object other) {
        boolean result;
        if (other instanceof ConfidenceLevel) {
            ConfidenceLevel otherLevel = (ConfidenceLevel)other;
            // Compares raw floats, so a computed 0.3333 equals a stored 0.3333 only if the bits
            // agree; hashCode follows the same bits.
            result = (this.level == otherLevel.level);
        } else {
            result = false;
        }
        return result;
    }
    
    public int hashCode() {
        return Float.floatToIntBits(level);
    }

    public String toString() {
        String result;
        // Identity check, so an equal level made by deserialize or average prints as a number, not
        // a name.
        if (this == NO_MATCH) {
            result = "NO_MATCH";
        } else if (this == FULL_MATCH) {
            result = "FULL_MATCH";
        } else {
            result = String.valueOf(level);
        }
        return result;
    }

    public static ConfidenceLevel getNoMatch() {
        return NO_MATCH;
    }

    public static ConfidenceLevel getFullMatch() {
        return FULL_MATCH;
    }

    /**
     * Compare two levels such that the more likely level sorts first.
     * @param o1 first confidence level
     * @param o2 second confidence level
     * @return result
     */
    public static int compare(final ConfidenceLevel o1,
            final ConfidenceLevel o2) {
        // Reversed order: a higher level gives a negative result, so it sorts first.
        return (o1.level < o2.level)
            ? 1
            : ((o1.level > o2.level) ? -1 : 0);
    }

    /**
     * Returns the average of the list of confidence levels passed in al
     *
     * @param al List of ConfidenceLevel objects
     *
     * @return Average of the list of confidence levels
     */
    public static ConfidenceLevel average(final List<ConfidenceLevel> al) {
        // An empty list gives 0/0, which is NaN, not NO_MATCH.
        float sum = 0;
        float count = 0;
        for (final ConfidenceLevel oneLevel : al) {
            // One NO_MATCH vetoes the whole average; for example, [0.8, NO_MATCH] yields NO_MATCH.
            if (oneLevel.equals(NO_MATCH)) {
                return NO_MATCH;
            }
            sum += oneLevel.level;
            count++;
        }
        return new ConfidenceLevel(sum / count);
    }

    /**
     * Calculate weighted average of a list of confidence levels keeping in
     * mind any confidence level could be equal to NO_MATCH in which case,
     * NO_MATCH is returned.
     *
     * @param levels List of confidence levels
     * @param weights List of corresponding weights
     *
     * @return either NO_MATCH or weighted average
     */
    public static ConfidenceLevel weightedAverage(
            final List<ConfidenceLevel> levels,
            final List<Float> weights) {
        assert (levels.size() == weights.size());
        float sum = 0;
        for (int i = 0; i < levels.size(); i++) {
            final ConfidenceLevel oneLevel = levels.get(i);
            if (oneLevel.equals(NO_MATCH)) {
                return NO_MATCH;
            }
            // Weights are not normalised here; with weights summing to 1, [1, 0.5] weighted [0.5,
            // 0.5] gives 0.75.
            sum += (oneLevel.level * weights.get(i));
        }
        return new ConfidenceLevel(sum);
    }

    public String serialize() {
        final Map<String, String> map = new HashMap<String, String>(1);
        map.put(LEVEL, String.valueOf(level));
        return URLEncoderHelper.encode(CLASSNAME, map);
    }

    public static ConfidenceLevel deserialize(final String serialized)
        throws StreamCorruptedException {
        final Map<String, String> map =
            URLEncoderHelper.decode(CLASSNAME, serialized);
        // A missing key makes Float.valueOf throw NullPointerException rather than
        // StreamCorruptedException.
        final float level = Float.valueOf(map.get(LEVEL));
        return new ConfidenceLevel(level);
    }
}
