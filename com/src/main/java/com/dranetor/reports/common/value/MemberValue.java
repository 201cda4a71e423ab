/*
 * Represents a member value as a unique name, a display name, an aggregate flag, a level index and
 * a mutable secondary ID, and reads and writes it in two binary layouts. Factories pick one of
 * three concrete classes: the base class for plain string names, MemberValueEx for other scalar
 * values, and HierarchicalMemberValue for a unique name that carries ancestors. The secondary ID
 * sets the stored version byte, and that byte decides whether the secondary ID is written and read
 * back. Ordering first compares unique names by plain code-point order, then may use display
 * names, then the secondary ID, depending on the comparator passed in.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.ExtendedDataInput;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

public class MemberValue extends FormulaValue
{
    /**
     * Version byte written ahead of each stored member; getVersion picks between these two values
     * and VERSION_CURRENT equals the later one.
     */
    public static final byte VERSION_AURORA = 0;
    public static final byte VERSION_AURORA_41SP1 = 1;
    public static final byte VERSION_CURRENT = VERSION_AURORA_41SP1;
    public static final int DEFAULT_SECONDARY_ID = 0;

    private final StringValue uniqueName;
    private final StringValue displayName;
    private final BooleanValue isAggregateMember;
    private final NumberValue levelIndex;
    /**
     * Not final and not a constructor argument, so every factory that copies a member must copy it
     * with setSecondaryID; any value other than DEFAULT_SECONDARY_ID raises the stored version.
     */
    private int secondaryID = DEFAULT_SECONDARY_ID;

    /**
     * Unique names are always compared with this plain String.compareTo order, whatever comparator
     * the caller passes, so their order ignores the caller's locale or case options.
     */
    private static final Comparator<String> DEFAULT_STRING_COMPARATOR = new DefaultStringComparator();

    private static class DefaultStringComparator implements Comparator<String> {
        public int compare(String arg0, String arg1) {
            return arg0.compareTo(arg1);
        }
    }

    /**
     * Private, so instances come from the static factories, which validate the inputs and choose
     * the subclass.
     */
    private MemberValue(StringValue uniqueName, StringValue displayName, BooleanValue isAggregateMember, NumberValue levelIndex)
    {
        this.uniqueName = uniqueName;
        this.displayName = displayName;
        this.isAggregateMember = isAggregateMember;
        this.levelIndex = levelIndex;
    }

    /**
     * Uses NumberValue.zero as the level index.
     */
    public static MemberValue fromMemberValues(StringValue uniqueName, StringValue displayName, BooleanValue isAggregateMember)
    {
        return MemberValue.fromMemberValues(uniqueName, displayName, isAggregateMember, NumberValue.zero);
    }

    public static MemberValue fromMemberValues(String uniqueName, String displayName, boolean isAggregateMember)
    {
        return fromMemberValues(StringValue.fromString(uniqueName), StringValue.fromString(displayName), BooleanValue.fromBoolean(isAggregateMember), NumberValue.zero);
    }

    /**
     * The int level index is wrapped with NumberValue.fromLong, so level 3 is held as scaled 300.
     */
    public static MemberValue fromMemberValues(String uniqueName, String displayName, boolean isAggregateMember, int levelIndex)
    {
        return fromMemberValues(StringValue.fromString(uniqueName), StringValue.fromString(displayName), BooleanValue.fromBoolean(isAggregateMember), NumberValue.fromLong(levelIndex));
    }

    /**
     * Note: Both uniqueValue and displayValue can be any scalar type
     */
    public static MemberValue fromMemberValues(FormulaValue uniqueValue, FormulaValue displayValue, BooleanValue isAggregateMember, NumberValue levelIndex)
    {
        // Ranges and arrays are rejected for both values; only the display value may be null.
        if (uniqueValue == null || uniqueValue.getValueType().isRange() || uniqueValue.getValueType().isArray()) throw new IllegalArgumentException("uniqeValue must be a non-null scalar value");

        // A null display value becomes StringValue.empty before the scalar check, so that check
        // never sees null.
        if (displayValue == null) displayValue = StringValue.empty;
        if (displayValue.getValueType().isRange() || displayValue.getValueType().isArray()) throw new IllegalArgumentException("displayValue must be null or a scalar value");

        // Only when both values are StringValue does the plain class suffice; any other scalar,
        // such as a number unique value, goes to MemberValueEx, which keeps the original value
        // next to its string form.
        if (uniqueValue instanceof StringValue && displayValue instanceof StringValue)
        {
            return new MemberValue((StringValue)uniqueValue, (StringValue)displayValue, isAggregateMember, levelIndex);
        }
        else
        {
            return new MemberValueEx(uniqueValue, displayValue, isAggregateMember, levelIndex);
        }
    }

    /**
     * Returns the argument itself, not a copy, when there is nothing to attach: a null member,
     * null or empty ancestors, or a null unique name.
     */
    public static MemberValue fromHierarchicalValues(MemberValue memberValue, List<FormulaValue> ancestors)
    {
        if ((memberValue == null) || (ancestors == null) || ancestors.isEmpty() || (memberValue.getUniqueName() == null))
        {
            return memberValue;
        }

        // The cast on the next line needs this StringValue.fromString overload to return an object
        // that implements FormulaValue.IHierarchical.
        StringValue hierValue = StringValue.fromString(memberValue.getUniqueName().getString(), ancestors);
        MemberValue result = new HierarchicalMemberValue((FormulaValue.IHierarchical) hierValue,
                                           memberValue.getDisplayName(),
                                           memberValue.isAggregateMember(),
                                           memberValue.getLevelIndex());
        // The secondary ID is not a constructor argument, so it is copied here by hand.
        result.setSecondaryID(memberValue.getSecondaryID());
        return result;
    }

    /*
     * static methods
     */

    public static MemberValue Load(com.dranetor.reports.common.filemanagement.ExtendedDataInput in) throws IOException
    {
        // Reads the fields in the order store writes them: version, unique name, display name,
        // aggregate flag, level index.
        int version = (int) in.readByte();
        MemberValue result =
            MemberValue.fromMemberValues(
                in.readString(),
                in.readString(),
                in.readBoolean(),
                in.readInt());

        // Version 0 data ends after the level index, so the secondary ID stays at
        // DEFAULT_SECONDARY_ID.
        if (version >= 1)
        {
            result.setSecondaryID(in.readInt());
        }

        return result;
    }

    /*
     * getters
     */

    public StringValue getUniqueName() { return uniqueName; }
    public StringValue getDisplayName() { return displayName; }
    public BooleanValue isAggregateMember() { return isAggregateMember; }
    public NumberValue getLevelIndex() { return levelIndex; }
    public int getSecondaryID() { return this.secondaryID; }

    /**
     * Changes the result of getVersion, and with it the size and layout produced by
     * getEncodedSize, store and storeToArchive.
     */
    public void setSecondaryID(int secID) { this.secondaryID = secID; }

    /*
     * methods
     */

    public int compareTo(Object obj, Comparator<String> stringComparator)
    {
        // Members compare to members by their fields; any other non-null argument is compared
        // against this member's display value, and the assertion allows only StringValue there.
        if (obj instanceof MemberValue)
        {
            return compareToMemberValue( (MemberValue)obj, stringComparator );
        }
        else if (obj == null)
        {
            return 1;    // a non-null member sorts after null
        }
        else
        {
            assert (obj instanceof StringValue): "must only compare MemberValue to MemberValue or StringValue";
            return this.getDisplayValue().compareTo(obj, stringComparator);
        }
    }

    /**
     * Orders by unique value first, then by display value, then by secondary ID difference.
     * Example: unique names "A" and "B" with a comparator whose isUsingDisplayValues is true: a
     * nonzero display comparison replaces the unique-name result. With equal unique names and
     * secondary IDs 3 and 1, the result is 2 unless the comparator turns the secondary ID off.
     */
    private int compareToMemberValue(MemberValue otherMember, Comparator<String> stringComparator)
    {
        // compare unique names for equality first
        int comparison = this.getUniqueValue().compareTo(otherMember.getUniqueValue(), DEFAULT_STRING_COMPARATOR);

        // Display values are consulted only when unique names differ, so two members with the same
        // unique name are never reordered by display name.
        boolean usingDisplayValues = stringComparator instanceof StringComparatorWithOptions
                                     && ((StringComparatorWithOptions) stringComparator).isUsingDisplayValues();
        // unique names not equal: compare display names if required
        if (comparison != 0 && usingDisplayValues)
        {
            // compare display names if different
            int displayValueComparison = this.getDisplayValue().compareTo(otherMember.getDisplayValue(), stringComparator);
            if (displayValueComparison != 0)
            {
                comparison = displayValueComparison;
            }
        }

        // Only a StringComparatorWithOptions can turn the secondary ID off; any other comparator,
        // DEFAULT_STRING_COMPARATOR included, keeps it as the tie-breaker.
        boolean skipSecondaryID = (stringComparator instanceof StringComparatorWithOptions
                                   && ! ((StringComparatorWithOptions) stringComparator).isUsingSecondaryID());
        if (comparison == 0 && ! skipSecondaryID)
        {
            return this.secondaryID - otherMember.secondaryID;
        }

        return comparison;

    }

    /**
     * Because DEFAULT_STRING_COMPARATOR is not a StringComparatorWithOptions, two members are
     * equal exactly when their unique values compare equal and their secondary IDs match; display
     * names play no part.
     */
    public final boolean equals(Object obj, boolean caseInsensitive)
    {
        return obj != null
               && obj instanceof MemberValue
               && compareTo(obj, DEFAULT_STRING_COMPARATOR) == 0;
    }

    /**
     * Counts 1 version byte, 4 bytes plus 2 per character for each name, 1 for the flag, 4 for the
     * level index, and 4 more for version 1. Example: unique "AB", display "X", secondary ID 0
     * gives 1+8+6+1+4 = 20, and any nonzero secondary ID makes it 24.
     */
    public int getEncodedSize(com.dranetor.reports.common.value.ValueType valueType)
    {
        assert (valueType == ValueType.member);

        return 1                                                 // version
             + 4 + ((uniqueName != null)?uniqueName.getLength():0) * 2      //uniqueName
             + 4 + ((displayName != null)?displayName.getLength():0) * 2    //displayName
             + 1                                                 // isAggregate
             + 4                                                 // levelIndex
             + ( (getVersion() >= 1) ? 4 : 0); //secondaryID
    }

    public int getEncodedSizeForArchive(ValueType type)
    {
        throw new UnsupportedOperationException("CR13 serialization is incomplete (and the type parameter makes it impossible to intelligently implement this method)");
    }

    public ValueType getValueType()
    {
        return ValueType.member;
    }

    /**
     * Combines the case-sensitive hash of the unique value with the secondary ID, the same two
     * things equals compares.
     */
    public int hashCode(boolean caseInsensitive)
    {
        return getUniqueValue().hashCode(false) + secondaryID * 31;
    }

    /**
     * Null names are written as empty strings. The level index goes through getInt, so only its
     * integer part is stored.
     */
    public void store(com.dranetor.reports.common.value.ValueType valueType, ExtendedDataOutput out) throws IOException
    {
        // step version of the stored member
        byte ver = getVersion();
        out.writeByte(ver);

        // step uniqueName
        out.writeString((uniqueName != null) ? uniqueName.getString() : "");

        // step displayName
        out.writeString((displayName != null) ? displayName.getString() : "");

        // step isAggregateMember
        out.writeBoolean(isAggregateMember.getBoolean());

        // step levelIndex
        out.writeInt(levelIndex.getInt());

        // Calls getVersion again; it gives the same value as ver, because the secondary ID is not
        // changed in between.
        if (getVersion() >= 1)
        {
            // step secondaryID
            out.writeInt(secondaryID);
        }

    }

    /**
     * Returns the stored format version: the newer one only when a secondary ID is set.
     **/
    public byte getVersion() {
        // Load and LoadFromArchive read the trailing secondary ID only when this byte is at least
        // 1, so writer and reader stay in step.
        return (this.secondaryID == DEFAULT_SECONDARY_ID) ? VERSION_AURORA : VERSION_AURORA_41SP1;
    }

    /**
     * Writes the display name before the unique name, the reverse of store, and LoadFromArchive
     * reads them in this same order.
     */
    public void storeToArchive(ValueType type, IOutputArchive ar) throws com.dranetor.reports.common.archive.ArchiveException
    {
        assert type.equals(ValueType.member): "Unexpected value type for MemberValue.storeToArchive().";

        // step version of the stored member
        byte ver = getVersion();
        ar.storeInt8u(ver);

        // step displayName
        ar.storeString(displayName.getString());

        // step uniqueName
        ar.storeString(uniqueName.getString());

        // step isAggregateMember
        ar.storeBoolean(isAggregateMember.getBoolean());

        // step levelIndex
        ar.storeInt32(levelIndex.getInt());

        //a member of version one (or greater)
        if (ver >= 1)
        {
            ar.storeInt32(secondaryID);
        }
    }

    public String toString()
    {
        // Prints unique value, display value, aggregate flag, integer level index and secondary
        // ID, with "s(NULL)" for a missing value.
        return "m(" +
               ((getUniqueValue() == null) ? "s(NULL)" : getUniqueValue().toString()) + ", " +
               ((getDisplayValue() == null) ? "s(NULL)" : getDisplayValue().toString()) + ", " +
               isAggregateMember().toString() + ", " +
               getLevelIndex().getInt() + ", " +
               this.secondaryID +
               ")";
    }

    /**
     * Load a memberValue from an archive.
     */
    public static MemberValue LoadFromArchive(IInputArchive ar) throws ArchiveException
    {
        // step version of the stored member
        int ver = ar.loadInt8u();

        // step displayName
        String displayName = ar.loadString();

        // step uniqueName
        String uniqueName = ar.loadString();

        // step isAggregateMember
        boolean isAggregateMember = ar.loadBoolean();

        // step levelIndex
        int levelIndex = ar.loadInt32();

        // create the member value
        MemberValue result = fromMemberValues(uniqueName, displayName, isAggregateMember, levelIndex);

        // Display name was read before unique name, as storeToArchive wrote them, and both are
        // passed to fromMemberValues in its own unique-first order; the secondary ID follows only
        // for version 1 or later.
        if (ver >= 1)
        {
            result.setSecondaryID(ar.loadInt32());
        }
        return result;
    }


    /**
     * Comparison, hashing and toString go through this getter and getDisplayValue, so
     * MemberValueEx can swap in its original scalar values by overriding them.
     */
    public FormulaValue getUniqueValue()
    {
        return this.uniqueName;
    }

    public FormulaValue getDisplayValue()
    {
        return this.displayName;
    }

    /**
     * Keeps the original non-string scalar values for comparison and hashing, while the superclass
     * fields hold their string forms from CrystalValue.CrystalValueToString, so getUniqueName and
     * getDisplayName still return strings.
     */
    private static class MemberValueEx extends MemberValue
    {
        private final FormulaValue uniqueValue;
        private final FormulaValue displayValue;

        private MemberValueEx(FormulaValue uniqueValue, FormulaValue displayValue, BooleanValue isAggregateMember, NumberValue levelIndex)
        {
            super(StringValue.fromString(CrystalValue.CrystalValueToString(uniqueValue)),
                  StringValue.fromString(CrystalValue.CrystalValueToString(displayValue)),
                  isAggregateMember,
                  levelIndex);

            this.uniqueValue = uniqueValue;
            this.displayValue = displayValue;
        }

        public FormulaValue getUniqueValue()
        {
            return this.uniqueValue;
        }

        public FormulaValue getDisplayValue()
        {
            return this.displayValue;
        }

        public void store(com.dranetor.reports.common.value.ValueType valueType, ExtendedDataOutput out) throws IOException
        {
            assert false : "store is not implemented for MemberValueEx";
            super.store(valueType, out);
        }
        public void storeToArchive(ValueType type, IOutputArchive ar) throws ArchiveException
        {
            assert false : "store is not implemented for MemberValueEx";
            super.storeToArchive(type, ar);
        }
    }

    /**
     * The unique name is a StringValue that also implements IHierarchical, and both getAncestors
     * and getFlatValue read through that cast.
     */
    private static final class HierarchicalMemberValue extends MemberValue implements IHierarchical
    {
        private HierarchicalMemberValue(FormulaValue.IHierarchical uniqueName, StringValue displayName, BooleanValue isAggregateMember, NumberValue levelIndex)
        {
            super((StringValue) uniqueName, displayName, isAggregateMember, levelIndex);
        }

        public List<FormulaValue> getAncestors()
        {
            return ((FormulaValue.IHierarchical) getUniqueName()).getAncestors();
        }

        public FormulaValue getFlatValue()
        {
            // The flat value drops the ancestors but keeps the display name, aggregate flag, level
            // index and secondary ID, so it compares equal to this member.
            StringValue flatUniqueValue = (StringValue) ((FormulaValue.IHierarchical) getUniqueName()).getFlatValue();
            MemberValue value = MemberValue.fromMemberValues(flatUniqueValue, getDisplayName(), isAggregateMember(), getLevelIndex());
            value.setSecondaryID(this.getSecondaryID());
            return value;
        }
    }
}
