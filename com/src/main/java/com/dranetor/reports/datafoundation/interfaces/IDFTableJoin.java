/*
 * Describes a join from a source table to a destination table, built from field links, with a join
 * type, an enforcement setting and a flag for link ordering. Each of the two nested enums maps its
 * constants to fixed integer codes and back, so a stored code can be turned into a constant and a
 * constant written out as a code.
 */
package com.dranetor.reports.datafoundation.interfaces;

import java.util.List;

public abstract interface IDFTableJoin
{
    public abstract List<IDFFieldLink> getFieldLinks();

    public abstract IDFTable getSourceTable();

    public abstract void setSourceTable(IDFTable sourceTable);

    public abstract IDFTable getDestinationTable();

    public abstract void setDestinationTable(IDFTable destinationTable);

    public abstract JoinType getJoinType();

    public abstract void setJoinType(JoinType joinType);

    public abstract EnforceType getEnforceType();

    public abstract void setEnforceType(EnforceType enforceType);

    public abstract Boolean islinkOrderingEnforced();

    public abstract void setOrderingEnforced(boolean enforce);

    public abstract IDFFieldLink addLink(IDFField srcField, IDFField destField,
                                         IDFFieldLink.LinkType linkType);

    public abstract IDFFieldLink createLink(IDFField sourceField, IDFField destField,
                                            IDFFieldLink.LinkType linkType);

    public abstract boolean compare(Object obj, CompareOptions compareOptions);

    /**
     * Codes run from 1 to 4 and are kept in a field rather than taken from ordinal(), which starts
     * at 0, so each code stays as written even if the constants are reordered.
     */
    public static enum EnforceType
    {
        NotEnforced(1),
        EnforcedFrom(2),
        EnforcedTo(3),
        EnforcedBoth(4);
        private final int code;

        private EnforceType(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return this.code;
        }

        /**
         * Inverse of getCode: fromCode(3) returns EnforcedTo, while any code outside 1 to 4, such
         * as 0, matches no case and throws an IllegalArgumentException with no message.
         */
        public static EnforceType fromCode(int code)
        {
            switch (code)
            {
                case 1:
                    return NotEnforced;
                case 2:
                    return EnforcedFrom;
                case 3:
                    return EnforcedTo;
                case 4:
                    return EnforcedBoth;
            }
            throw new IllegalArgumentException();
        }
    }

    public static enum JoinType
    {
        InnerJoin(1),
        LeftOuterJoin(2),
        RightOuterJoin(3),
        FullOuterJoin(4),
        UnionJoin(5),
        CrossJoin(6),
        ParalleleJoin(7),
        SeriesJoin(8),
        TableRelationJoin(9),
        ProductJoin(10);
        private final int code;

        private JoinType(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return this.code;
        }

        /**
         * Inverse of getCode over codes 1 to 10: fromCode(7) returns ParalleleJoin, while a code
         * such as 0 or 11 matches no case and throws IllegalArgumentException.
         */
        public static JoinType fromCode(int code)
        {
            switch (code)
            {
                case 1:
                    return InnerJoin;
                case 2:
                    return LeftOuterJoin;
                case 3:
                    return RightOuterJoin;
                case 4:
                    return FullOuterJoin;
                case 5:
                    return UnionJoin;
                case 6:
                    return CrossJoin;
                case 7:
                    return ParalleleJoin;
                case 8:
                    return SeriesJoin;
                case 9:
                    return TableRelationJoin;
                case 10:
                    return ProductJoin;
            }
            throw new IllegalArgumentException();
        }
    }
}
