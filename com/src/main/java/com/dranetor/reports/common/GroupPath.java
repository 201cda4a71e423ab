package com.dranetor.reports.common;

import com.dranetor.reports.common.filemanagement.ExtendedDataInput;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;

import java.io.IOException;
import java.util.Arrays;

/**
 * Defines a "path" to a specific group in the group tree.
 * Implemented as an array of zero-upwards indexes for each
 * level of the groups.  The final index represents the sibling order
 * of the group within its peer group.  One thinks of traversing the
 * group tree from the root, which is the zero element of the array.
 */
public final class GroupPath implements Comparable
{

    /**
     * Shared by every empty path and handed out by getLevelIndexes as is; a zero-length array has
     * no element that could be changed.
     */
    private final static int[] ZERO_LENGTH_ARRAY = new int[0];

    /** Empty GroupPath that is an ancestor of all others*/
    public final static GroupPath ROOT_GROUP_PATH = new GroupPath(0);

    // levelIndexes is a array of the sibling indexes of the group from 0th level to 1st level to 2nd lvl ...
    private final int[] levelIndexes;

    /** The cached hashCode */
    private int hashCode;

    /**
     * Constructs a GroupPath from the given array.  A copy is made of the
     * array.
     * @param levelIndexes array of levels indexes.
     */
    public GroupPath(int[] levelIndexes)
    {
        // Null and empty input both give a root-level path. The copy keeps later changes to the
        // caller's array from altering this path or its cached hash code.
        this.levelIndexes = (levelIndexes == null || levelIndexes.length == 0) ? ZERO_LENGTH_ARRAY : copyOf(levelIndexes);
    }

    /**
     * Constructs a GroupPath from the given array.  
     * @param levelIndexes array of levels indexes.
     * @param makeCopy IF true, a copy of levelIndexes is made. If false, 
     *  then the passed in reference is used.
     */
    public GroupPath(int[] levelIndexes, boolean makeCopy)
    {
        // With makeCopy false the caller's array becomes this path's storage, so the caller must
        // not change it afterwards; a change would also leave the cached hash code stale.
        this.levelIndexes = (levelIndexes == null || levelIndexes.length == 0) ? 
                            ZERO_LENGTH_ARRAY : 
                            (makeCopy ? copyOf(levelIndexes) : levelIndexes);
    }

    /**
     * Private helper that creates and returns a copy array.
     * @param src
     * @return
     */
    private static int[] copyOf(int[] src)
    {
        final int length = src.length;

        final int[] copy = new int[length];

        System.arraycopy(src, 0, copy, 0, length);

        return copy;
    }

    /**
     * Creates a GroupPath leveled to the given levelIndex
     * by using the given array of level indexes up to
     * but not including the given index.
     * @param levelIndexes
     * @param levelIndex
     */
    public GroupPath(int[] levelIndexes, int levelIndex)
    {
        this(levelIndex);
        if (levelIndex > 0)
        {
            // Levels past the end of the source stay zero: source [4, 7] with levelIndex 3 gives
            // [4, 7, 0]. A null source with a positive levelIndex throws NullPointerException.
            final int nIndexesToCopy = (levelIndex <= levelIndexes.length ? levelIndex : levelIndexes.length);
            System.arraycopy(levelIndexes, 0, this.levelIndexes, 0, nIndexesToCopy);
        }
    }

    /**
     * Creates an empty GroupPath with the given number of indexes.
     * @param groupLevel
     */
    public GroupPath(final int groupLevel)
    {
        // Every index starts at 0, the first sibling at each level.
        assert groupLevel >= 0;
        if (groupLevel > 0)
        {
            levelIndexes = new int[groupLevel];
        }
        else
        {
            levelIndexes = ZERO_LENGTH_ARRAY;
        }
    }

    /**
     * Number of levels in the path.
     * @return 0 for root group path.  Otherwise the
     * number of level indexes in this path.
     */
    public int getGroupLevel()
    {
        return levelIndexes.length;
    }

    /**
     * Calculated group given a level
     * @param levelIndex 0 or a level index less than
     *   what is returned by getGroupLevel.
     *   Remember that the largest level index
     *   is one less than the GroupLevel
     * @return the sibling order of the group within its peer group.
     */
    public int getGroupIndex(final int levelIndex)
    {
        // for the root group, the index is 0.
        // the levelIndexes array is offset from the GroupLevel.
        return (levelIndex == 0) ? 0 : levelIndexes[levelIndex - 1];
    }

    /**
     * @return copy of the array of level indexes.
     */
    public int[] getLevelIndexes()
    {
        if (levelIndexes.length == 0)
        {
            return levelIndexes;
        }
        // A copy, so callers cannot change this path's indexes or the hash code cached from them.
        return copyOf(levelIndexes);
    }

    public String toString()
    {
        final StringBuilder gpString = new StringBuilder("Group Path: [");
        for (int levelN = 0; levelN < levelIndexes.length; levelN++)
        {
            if (levelN != 0)
            {
                gpString.append(", ");
            }
            gpString.append(levelIndexes[levelN]);
        }
        gpString.append("]");

        return gpString.toString();
    }

    public boolean equals(final Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (other == null)
        {
            return false;
        }
        if (!(other instanceof GroupPath))
        {
            return false;
        }
        GroupPath otherPath = (GroupPath)other;
        if (levelIndexes.length != otherPath.levelIndexes.length)
        {
            return false;
        }
        for (int i = 0; i < levelIndexes.length; ++i)
        {
            if (levelIndexes[i] != otherPath.levelIndexes[i])
            {
                return false;
            }
        }
        return true;
    }

    public int hashCode()
    {
        // Lazily cached, with 0 meaning not yet computed. Racing threads compute the same number
        // from the unchanging array, so an unsynchronized write can only store that number. A path
        // whose hash really is 0 is recomputed on each call.
        int h = hashCode;
        if (h == 0)
        {
            h = Arrays.hashCode(levelIndexes);
            hashCode = h;
        }
        return h;
    }

    public int compareTo(final Object other)
    {
        // Lexicographic by index, with a shorter prefix first, so a parent sorts before its
        // children: [1] < [1, 0] < [1, 2] < [2]. An argument that is not a GroupPath throws
        // ClassCastException.
        GroupPath otherPath = (GroupPath)other;

        for (int levelN = 0; levelN < levelIndexes.length && levelN < otherPath.levelIndexes.length; levelN++)
        {
            if (levelIndexes[levelN] != otherPath.levelIndexes[levelN])
            {
                return (levelIndexes[levelN] < otherPath.levelIndexes[levelN]) ? -1 : +1;
            }
        }
        if (levelIndexes.length != otherPath.levelIndexes.length)
        {
            return (levelIndexes.length < otherPath.levelIndexes.length) ? -1 : +1;
        }
        return 0;
    }

    /**
     * Create GroupPath for a child with the given sibling order within
     * its peer group of this group path.
     * @param nextLevelIndex the child's sibling order within its peer group.
     * @return a new GroupPath for that child.
     */
    public GroupPath getChildGroupPath(final int nextLevelIndex)
    {
        // The new path is one level longer and starts as zeros; this path's indexes are copied in
        // and the last slot takes the child's sibling order. Example: [2, 5] with 3 gives [2, 5,
        // 3].
        final GroupPath childGroupPath = new GroupPath(levelIndexes.length + 1);
        // Copy this GroupPath's indexes into the child.
        System.arraycopy(levelIndexes, 0, childGroupPath.levelIndexes, 0, levelIndexes.length);
        // Add the final sibling index to the child.
        childGroupPath.levelIndexes[levelIndexes.length] = nextLevelIndex;
        return childGroupPath;
    }

    /**
     * Create GroupPath for the parent of this group path.
     * @return parent GroupPath.
     * @exception IllegalStateException if this groupPath is
     * the root.
     */
    public GroupPath getParentGroupPath()
    {
        if (levelIndexes.length == 0)
        {
            throw new IllegalStateException();
        }
        // Dropping the last index gives the parent: [2, 5, 3] becomes [2, 5].
        return getLevelGroupPath(levelIndexes.length - 1);
    }

    /**
     * Create the next sibiling GroupPath for the last
     * group path index end of this group path.
     * Note- the last index is the sibling order of the group
     *  within its peer group.
     * @return next sibiling GroupPath.
     * Its last index is one more than the last index
     * of this groupPath.
     * @exception IllegalStateException if this index is already at maximum at this last index
     * or this groupPath is
     * the root.
     */
    public GroupPath getNextSiblingGroupPath()
    {
        // The MAX_VALUE check keeps the increment from wrapping to a negative index.
        if ((levelIndexes.length == 0) || (levelIndexes[levelIndexes.length - 1] == Integer.MAX_VALUE))
        {
            throw new IllegalStateException();
        }
        // The public constructor copies, so changing the copy leaves this path as it was.
        GroupPath nextSiblingGroupPath = new GroupPath(levelIndexes);
        nextSiblingGroupPath.levelIndexes[levelIndexes.length - 1] += 1;
        return nextSiblingGroupPath;
    }

    /**
     * Create the previous sibling GroupPath for the last
     * group path index end of this group path.
     *  Note- the last index is the sibling order of the group
     *  within its peer group.
     * @return previous sibling GroupPath.
     * Its last index is one less than the last index of this groupPath.
     * @exception IllegalStateException if this index is already at minimum at the last index or
     * this groupPath is the root.
     */
    public GroupPath getPrevSiblingGroupPath()
    {
        // Sibling orders start at 0, so the first sibling has no predecessor.
        if ((levelIndexes.length == 0) || (levelIndexes[levelIndexes.length - 1] == 0))
        {
            throw new IllegalStateException();
        }
        GroupPath prevSiblingGroupPath = new GroupPath(levelIndexes);
        prevSiblingGroupPath.levelIndexes[levelIndexes.length - 1] -= 1;
        return prevSiblingGroupPath;
    }

    /**
     * @param otherGroupPath another GroupPath.
     * @return true if the given GroupPath is on the same branch
     * as this GroupPath, and is either below or above this one.
     *  Always returns true if the other GroupPath is this one.
     * Always returns true if either one is the root.
     * Otherwise compares each index of the other group path
     * with the correspending indes of this groupPath
     * up to the shorter of the two group paths.
     */
    public boolean isOnSameBranch(GroupPath otherGroupPath)
    {
        // Comparison stops at the shorter length, so the root matches every path and a path
        // matches its ancestors and descendants: [1, 2] and [1, 2, 0] match, [1, 2] and [1, 3] do
        // not. A null argument throws NullPointerException.
        if ((levelIndexes.length == 0) && (otherGroupPath.levelIndexes.length == 0))
            return true;
        final int idxMax = Math.min(levelIndexes.length, otherGroupPath.levelIndexes.length);
        for (int idx = 0; idx < idxMax; idx++)
        {
            if (levelIndexes[idx] != otherGroupPath.levelIndexes[idx])
            {
                return false;
            }
        }
        return true;
    }

    /**
     * @param other another GroupPath.
     * @return true if this GroupPath is an ancestor above the given
     * GroupPath.
     */

    public boolean isAncestorOf(GroupPath other)
    {
        if (other == null){
            return false;
        }

        final int[] otherIndexes = other.levelIndexes;

        // Strict: an equal path is not its own ancestor, while the root is an ancestor of every
        // non-root path.
        if (levelIndexes.length >= otherIndexes.length)
        {
            return false;
        }
        // Compare this levelIndexes with the other's
        // If this is ancestor, then its indexes are equal to the first indexes
        // of the other.
        // only need to compare up to this indexes
        for (int i = 0; i < levelIndexes.length; ++i)
        {
            if (levelIndexes[i] != otherIndexes[i])
            {
                return false;
            }
        }
        return true;
    }

    /**
     * @param baseGroupPath base group path reference.
     * @return a newly constucted GroupPath that is the
     * same length as this path, and contains the
     * indexes of this path offset by the
     * indexes of the given base group path.
     * If the given group path is null or root, then this
     * groupPath we be returned.
     */
    public GroupPath makeRelativeGroupPath(GroupPath baseGroupPath)
    {
        // If there is no base or if the base is the root, then the base is no help.
        if (baseGroupPath == null || baseGroupPath == ROOT_GROUP_PATH)
        {
            // ROOT_GROUP_PATH is tested by identity; any other empty base still works because the
            // offset loop then runs zero times.
            return this;
        }
        assert getGroupLevel() >= baseGroupPath.getGroupLevel();

        // Only the first base-length indexes are offset and deeper ones are kept. Example: [3, 5,
        // 2] relative to [1, 4] is [2, 1, 2].
        GroupPath relativeGroupPath = new GroupPath(levelIndexes);
        for (int i = 0; i < baseGroupPath.levelIndexes.length; ++i)
        {
            relativeGroupPath.levelIndexes[i] -= baseGroupPath.levelIndexes[i];
        }
        return relativeGroupPath;
    }

    /**
     * @param baseGroupPath base group path reference.
     * @return a newly constucted GroupPath that is the
     * same length as this path, and contains the
     * indexes of this path offset by the
     * indexes of the given base group path.
     * If the given group path is null or root, then this
     * groupPath we be returned.
     */
    public GroupPath makeAbsoluteGroupPath(GroupPath baseGroupPath)
    {
        // If there is no base or if the base is the root, then the base is no help.
        if (baseGroupPath == null || baseGroupPath == ROOT_GROUP_PATH)
        {
            return this;
        }
        assert getGroupLevel() >= baseGroupPath.getGroupLevel();

        // Undoes makeRelativeGroupPath: [2, 1, 2] on base [1, 4] gives back [3, 5, 2].
        GroupPath absoluteGroupPath = new GroupPath(levelIndexes);
        for (int i = 0; i < baseGroupPath.levelIndexes.length; ++i)
        {
            absoluteGroupPath.levelIndexes[i] += baseGroupPath.levelIndexes[i];
        }
        return absoluteGroupPath;
    }

    /**
     * Creates new GroupPath with same indexes as this GroupPath,
     * up to the length specified by the given level.
     * @param level an integer level
     * @return A new GroupPath leveled to the given level.
     * If the given level is already the level of this
     * GroupPath, then this GroupPath is returned.
     */
    public GroupPath getLevelGroupPath(int level)
    {
        // Paths can only be shortened here; asking for a deeper level throws.
        if (level > levelIndexes.length)
        {
            throw new IllegalStateException();
        }
        if (level == getGroupLevel())
        {
            return this;
        }
        return new GroupPath(levelIndexes, level);
    }

    /**
     * Load group path from file.
     * @param in the ExtendedDataInput stream.
     * @return the GroupPath.
     * @throws IOException
     */
    public static GroupPath Load(ExtendedDataInput in) throws IOException
    {
        // Format is a level count followed by that many ints, as written by store.
        int numLevels = in.readInt();
        if (numLevels < 0)
        {
            throw new IOException("Invalid group path level count: " + numLevels);
        }
        // The array grows as levels are read, so its size follows the data actually present.
        int[] levels = new int[Math.min(numLevels, 64)];
        for (int i = 0; i < numLevels; i++)
        {
            if (i == levels.length)
            {
                // Capacity doubles but never passes numLevels: 100 declared levels grow the array
                // from 64 to 100.
                levels = Arrays.copyOf(levels, (int) Math.min((long) numLevels, 2L * levels.length));
            }
            levels[i] = in.readInt();
        }
        // The constructor copies levels again; a count of 0 gives the shared empty array.
        return new GroupPath(levels);
    }

    /**
     * Save the GroupPath in the ExtendedDataOutput stream.
     * @param out the ExtendedDataOutput stream.
     * @throws IOException
     */
    public void store(ExtendedDataOutput out) throws IOException
    {
        // Layout must stay in step with Load: the count first, then each index from the root level
        // down.
        out.writeInt(levelIndexes.length);
        for (int i = 0; i < levelIndexes.length; i++)
        {
            out.writeInt(levelIndexes[i]);
        }
    }
}
