package com.dranetor.reports.datafoundation.interfaces;

/**
 * <p>Represents a link between two Df Fields in a table join.</p>
 */
public interface IDFFieldLink 
{
    /**
     * Returns the destination field. For example, Customers.Country in the link
     * Orders.Country = Customers.Country is the destination field.
     *
     * @return                  the destination field
     */
    IDFField getDestinationField();

    /**
     * Returns the source field. For example, Orders.Country in the link Orders.Country =
     * Customers.Country is the source field. The link type specifies the relationship
     * between the source and destination fields.
     *
     * @return     the source field.
     */
    IDFField getSourceField();

    /**
     * Returns the Link Type. For example, for Orders.Country =
     * Customers.Country, the link type is equal.
     *
     * @return                  the link type
     */
    LinkType getLinkType();

    /**
     * Sets the link type. For example, for Orders.Country >
     * Customers.Country, the link type is GreaterThan.
     *
     * @param type     The link type.
     */
    void setLinkType(LinkType type);

    /**
     * Sets the destination field. For example, in the link Orders.Country = Customers.Country,
     * the destination field is Customers.Country.
     *
     * @param destinationField     the destination field
     */
    void setDestinationField(IDFField destinationField);

    /**
     * Sets the source field. For example, in the link Orders.Country = Customers.Country, the
     * source field is Orders.Country.
     *
     * @param sourceField     the source field
     */
    void setSourceField(IDFField sourceField);

    /**
     * Compares this with the other object, using the given options.
     *
     * @return     does the object passed in match this one.
     */
    boolean compare(Object que, CompareOptions options);

    /**
     * Each constant carries a fixed code starting at 1, which differs from its ordinal. Equal has
     * ordinal 0 but code 1. Stored values should go through getCode and fromCode.
     */
    public enum LinkType
    {
        Equal(1),
        GreaterOrEqual(2),
        GreaterThan(3),
        LessOrEqual(4),
        LessThan(5),
        NotEqual(6),
        /**
         * Besides comparisons, links can also use logical operators (And, Or) and arithmetic ones
         * (Plus through Divide).
         */
        And(7),
        Or(8),
        Plus(9),
        Minus(10),
        Multiply(11),
        Divide(12);

        private final int code;

        LinkType(int type)
        {
            code = type;
        }

        public static final LinkType[] getValues()
        {
            // Returns a fresh array on each call.
            return LinkType.values().clone();
        }

        public int getCode()
        {
            return code;
        }

        /**
         * Exact constant name, such as "GreaterThan". Any other text throws
         * IllegalArgumentException.
         */
        public static LinkType parseLinkType(String pValue)
        {
            return Enum.valueOf(LinkType.class, pValue);
        }

        /**
         * Codes outside 1 to 12, including 0, throw IllegalArgumentException. A new constant needs
         * a case here as well.
         */
        public static LinkType fromCode(int pCode)
        {
            switch (pCode)
            {
                case 1:
                    return Equal;
                case 2:
                    return GreaterOrEqual;
                case 3:
                    return GreaterThan;
                case 4:
                    return LessOrEqual;
                case 5:
                    return LessThan;
                case 6:
                    return NotEqual;
                case 7:
                    return And;
                case 8:
                    return Or;
                case 9:
                    return Plus;
                case 10:
                    return Minus;
                case 11:
                    return Multiply;
                case 12:
                    return Divide;
                default:
                    break;
            }
            throw new IllegalArgumentException();
        }

    };

}
