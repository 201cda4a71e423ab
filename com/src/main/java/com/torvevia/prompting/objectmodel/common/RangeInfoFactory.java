/*
 * Hands out one of four shared, immutable range-info objects, one for each combination of the
 * bounded and inclusive flags. Both getRangeInfo overloads index a static array through getID, and
 * each cached object reports its own ID through the same getID, so an ID read from an object maps
 * back to that object.
 */
package com.torvevia.prompting.objectmodel.common;

public abstract class RangeInfoFactory
{
    /**
     * Indexed by getID and filled once by the static block below, which runs after this array is
     * allocated because it comes later in the source.
     */
    private static IPromptInfo.IRangeInfo instances[] = new IPromptInfo.IRangeInfo[4];
    
    static
    {
        instances[getID(false, false)]  = new RangeInfo(false, false);
        instances[getID(false, true)]   = new RangeInfo(false, true);
        instances[getID(true,  false)]  = new RangeInfo(true,  false);
        instances[getID(true,  true)]   = new RangeInfo(true,  true);
    }

    public static IPromptInfo.IRangeInfo getNonNullRangeInfo(IPromptInfo.IRangeInfo rangeInfo)
    {
        // A null argument yields the unbounded, non-inclusive instance, which has ID 2.
        return (rangeInfo == null) ? getRangeInfo(false, false) : rangeInfo;
    }
    
    public static IPromptInfo.IRangeInfo getRangeInfo(boolean mustBeBounded, boolean mustBeInclusive)
    {
        return getRangeInfo(getID(mustBeBounded, mustBeInclusive));
    }

    public static IPromptInfo.IRangeInfo getRangeInfo(int id)
    {
        // Only IDs 0 to 3 are valid; any other value throws ArrayIndexOutOfBoundsException from
        // the array access.
        return instances[id];
    }
    
    private static int getID(boolean mustBeBounded, boolean mustBeInclusive)
    {
        // Bounded starts at 0 and unbounded at 2, and inclusive adds 1. So bounded and inclusive
        // gives 1, and unbounded and inclusive gives 3.
        int id = (mustBeBounded)? 0 : 2;
        if (mustBeInclusive)
        {
            id++;
        }
        assert 0 <= id && id <= 3 : "Invalid ID";
        return id;
    }
    
    private static final class RangeInfo implements IPromptInfo.IRangeInfo
    {
        private RangeInfo(boolean mustBeBounded, boolean mustBeInclusive)
        {
            this.mustBeBounded  = mustBeBounded;
            this.mustBeInclusive= mustBeInclusive;
        }
        public boolean mustBeBounded()
        {
            return mustBeBounded;
        }

        public boolean mustBeInclusive() 
        {
            return mustBeInclusive;
        }

        public int getID() 
        {
            return RangeInfoFactory.getID(mustBeBounded, mustBeInclusive);
        }
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            // 1231 and 1237 are the values Boolean.hashCode uses for true and false, so the hash
            // depends on the same two flags that equals compares.
            result = prime * result + (mustBeBounded ? 1231 : 1237);
            result = prime * result + (mustBeInclusive ? 1231 : 1237);
            return result;
        }
        
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            final RangeInfo other = (RangeInfo) obj;
            if (mustBeBounded != other.mustBeBounded)
                return false;
            if (mustBeInclusive != other.mustBeInclusive)
                return false;
            return true;
        }
        
        @Override
        public String toString()
        {
            return "RangeInfo [mustBeBounded=" + mustBeBounded
                    + ", mustBeInclusive=" + mustBeInclusive + "]";
        }
        
        private boolean mustBeBounded, mustBeInclusive;
    }
}
