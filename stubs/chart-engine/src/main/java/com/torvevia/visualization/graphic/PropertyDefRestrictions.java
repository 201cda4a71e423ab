/* Stand-in for the chart engine (com.torvevia.visualization), which this code base does not hold: only the members the report definition model calls. */
package com.torvevia.visualization.graphic;

/**
 * Restrictions on the values of a property.
 */
public abstract class PropertyDefRestrictions
{
    public static class IntegerRestrictions extends PropertyDefRestrictions
    {
        private final Integer m_min;
        private final Integer m_max;
        private final int m_step;
        private final int m_default;

        public IntegerRestrictions(Integer min, Integer max, int step, int defaultValue)
        {
            m_min = min;
            m_max = max;
            m_step = step;
            m_default = defaultValue;
        }

        public Integer getMin()
        {
            return m_min;
        }

        public Integer getMax()
        {
            return m_max;
        }

        public int getStep()
        {
            return m_step;
        }

        public int getDefault()
        {
            return m_default;
        }

        public boolean isLength()
        {
            return false;
        }
    }

    public static class DoubleRestrictions extends PropertyDefRestrictions
    {
        private final double m_min;
        private final double m_max;
        private final double m_step;
        private final double m_default;

        public DoubleRestrictions(double min, double max, double step, double defaultValue)
        {
            m_min = min;
            m_max = max;
            m_step = step;
            m_default = defaultValue;
        }

        public double getMin()
        {
            return m_min;
        }

        public double getMax()
        {
            return m_max;
        }

        public double getStep()
        {
            return m_step;
        }

        public double getDefault()
        {
            return m_default;
        }

        public boolean isLength()
        {
            return false;
        }
    }

    public static class StringRestrictions extends PropertyDefRestrictions
    {
        private final Integer m_maxLength;

        public StringRestrictions(Integer maxLength)
        {
            m_maxLength = maxLength;
        }

        public Integer getMaxLength()
        {
            return m_maxLength;
        }
    }
}
