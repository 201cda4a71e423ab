package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * PropertyDefRestrictions is the base class.
 *
 */
public abstract class PropertyDefRestrictions implements IPropertyDefRestrictions
{
    /**
     * An instance of an EmptyRestriction
     */
    public static final EmptyRestrictions EMPTY_RESTRICTIONS = new EmptyRestrictions();

    /**
     * public empty implementation of this class.
     */
    public static final class EmptyRestrictions extends PropertyDefRestrictions
    {}

    /**
     * Creates the restrictions object matching the type of the given CVOM restrictions.
     */
    static PropertyDefRestrictions createRestrictions(com.torvevia.visualization.graphic.PropertyDefRestrictions cvomRestrictions)
    {
        // Checked in order Integer, Double, String. Any other type, and also null, gives the
        // shared EMPTY_RESTRICTIONS.
        if (cvomRestrictions instanceof com.torvevia.visualization.graphic.PropertyDefRestrictions.IntegerRestrictions)
        {
            return new IntegerRestrictions((com.torvevia.visualization.graphic.PropertyDefRestrictions.IntegerRestrictions) cvomRestrictions);
        }
        else if (cvomRestrictions instanceof com.torvevia.visualization.graphic.PropertyDefRestrictions.DoubleRestrictions)
        {
            return new DoubleRestrictions((com.torvevia.visualization.graphic.PropertyDefRestrictions.DoubleRestrictions) cvomRestrictions);
        }
        else if (cvomRestrictions instanceof com.torvevia.visualization.graphic.PropertyDefRestrictions.StringRestrictions)
        {
            return new StringRestrictions((com.torvevia.visualization.graphic.PropertyDefRestrictions.StringRestrictions) cvomRestrictions);
        }
        else
        {
            // One shared instance serves every property with no usable restrictions, so compare it
            // by identity and never store state on it.
            return EMPTY_RESTRICTIONS;
        }
    }

    /**
     * Class containing number-based property definitions.
     */
    public static final class IntegerRestrictions extends PropertyDefRestrictions implements IIntegerRestrictions
    {
        /**
         * Every getter in this class reads through this wrapped object, so it must not be null.
         */
        private com.torvevia.visualization.graphic.PropertyDefRestrictions.IntegerRestrictions cvomRestrictions;

        /**
         * Constructor for an IntegerRestrictions
         * @param cvomRestrictions
         */
        public IntegerRestrictions(com.torvevia.visualization.graphic.PropertyDefRestrictions.IntegerRestrictions cvomRestrictions)
        {
            // The wrapped object is stored by reference, so later changes to it show up through
            // these getters.
            this.cvomRestrictions = cvomRestrictions;
        }

        /**
         * Get the minimum value for this property if present or null if not.
         * @return the minimum value for this property if present or null if not.
         */
        public Integer getMin()
        {
            // The boxed Integer is passed on, so null (no minimum) reaches the caller.
            return cvomRestrictions.getMin();
        }

        /**
         * Get the maximum value for this property if present or null if not.
         * @return the maximum value for this property if present or null if not.
         */
        public Integer getMax()
        {
            // Null means there is no maximum; unboxing it without a check throws.
            return cvomRestrictions.getMax();
        }

        /**
         * Get the step for this property.  This value, multiplied by one or more
         * nonnegative integers, yields the permissible values in addition to
         * the minimum.   If step is zero, there are no
         * restrictions on step.
         * @return the step for this property.
         */
        public int getStep()
        {
            // For example min 2 and step 3 allow 2, 5, 8 and so on; 0 means any value is allowed.
            return cvomRestrictions.getStep();
        }

        /**
         * Get the default value for this property.
         * @return the default value for this property.
         */
        public int getDefault()
        {
            return cvomRestrictions.getDefault();
        }

        /**
         * Check if this property definition represents a length.  If this
         * property is a length the UI may choose to display this in an
         * appropriate unit of measure, rather than as a simple number.
         * @return true if this property represents a Length, false if not.
         */
        public boolean isLength()
        {
            return cvomRestrictions.isLength();
        }
    }

    /**
     * Class containing number-based property definitions.
     */
    public static final class DoubleRestrictions extends PropertyDefRestrictions implements IDoubleRestrictions
    {
        /**
         * Unlike IntegerRestrictions, min and max here are primitive doubles, so there is no null
         * to mean "no limit".
         */
        private com.torvevia.visualization.graphic.PropertyDefRestrictions.DoubleRestrictions cvomRestrictions;

        /**
         * Constructor for a DoubleRestrictions object.
         * @param cvomRestrictions the original cvom object
         */
        public DoubleRestrictions(com.torvevia.visualization.graphic.PropertyDefRestrictions.DoubleRestrictions cvomRestrictions)
        {
            this.cvomRestrictions = cvomRestrictions;
        }

        /**
         * Get the minimum value for this property.
         * @return the minimum value for this property.
         */
        public double getMin()
        {
            return cvomRestrictions.getMin();
        }

        /**
         * Get the maximum value for this property.
         * @return the maximum value for this property.
         */
        public double getMax()
        {
            return cvomRestrictions.getMax();
        }

        /**
         * Get the step for this property.  This value, multiplied by one or more
         * nonnegative integers, yields the permissible values in addition to
         * the minimum.   If step is zero, there are no
         * restrictions on step.
         * @return the step for this property.
         */
        public double getStep()
        {
            // For example min 0.5 and step 0.25 allow 0.5, 0.75, 1.0 and so on; 0 means any value
            // is allowed.
            return cvomRestrictions.getStep();
        }

        /**
         * Get the default value for this property.
         * @return the default value for this property.
         */
        public double getDefault()
        {
            return cvomRestrictions.getDefault();
        }

        /**
         * Check if this property definition represents a length.  If this
         * property is a length the UI may choose to display this in an
         * appropriate unit of measure, rather than as a simple number.
         * @return true if this property represents a Length, false if not.
         */
        public boolean isLength()
        {
            return cvomRestrictions.isLength();
        }

    }

    /**
     * Restrictions for string-based property definitions.
     * @see PropertyDef
     */
    public static final class StringRestrictions extends PropertyDefRestrictions implements IStringRestrictions
    {
        /**
         * Wrapped object; getMaxLength() reads through it.
         */
        private com.torvevia.visualization.graphic.PropertyDefRestrictions.StringRestrictions cvomRestrictions;

        /**
         * Contructor for an IStringRestrictions object.
         * @param cvomRestrictions
         */
        public StringRestrictions(com.torvevia.visualization.graphic.PropertyDefRestrictions.StringRestrictions cvomRestrictions)
        {
            this.cvomRestrictions = cvomRestrictions;
        }

        /**
         * Get the maximum length of the string for this property.   The value is
         * the maximum number of characters.   If null (and the stringRestrictions object is not)
         * there is no maximum length.
         * @return the maximum length of the string for this property.
         */
        public Integer getMaxLength()
        {
            // Null means there is no maximum length, so callers must check before unboxing.
            return cvomRestrictions.getMaxLength();
        }
    }
}
