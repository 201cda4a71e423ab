package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.ExtendedDataInput;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;
import com.dranetor.reports.common.filemanagement.UTF8Codec;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

/**
 * Represents CrystalValue for a String.
 * A string is a wrapper around a java.lang.String -- but it's not equal to the java.lang.String
 * As usual, by calling the #equals method, you can compare the strings. Also if two strings with the same
 * String are wrapped, they will be #equals with each other.
 * If you call #compareTo on the string, you have to provide a Comparator.
 */
public abstract class StringValue extends FormulaValue
{
    /**
     * Rejects null. fromString handles null before it gets here.
     */
    static private class SimpleStringValue extends StringValue
    {
        private final String value;

        private SimpleStringValue(String string)
        {
            if ( string == null )
            {
                throw new NullPointerException("The string cannot be null.");
            }
            value = string;
        }

        @Override
        public int getEncodedSizeForArchive(ValueType type)
        {
            assert type.isMemo() || type == ValueType.string;
            // For example, "abc" is 3 UTF-8 bytes, giving 4 + 3 + 1 = 8. An empty string takes 4,
            // with no trailing byte.
            int encodedLength = UTF8Codec.size( value );
            if ( encodedLength == 0 )
            {
                return 4;
            }
            else
            {
                // archive writes a trailing 0 char...
                return 4 + encodedLength + 1;
            }
        }

        @Override
        public int getEncodedSize(ValueType type)
        {
            assert type.isMemo() || type == ValueType.string;
            // Counts UTF-16 units: "abc" gives 4 + 3 * 2 = 10.
            return 4 + value.length() * 2; // 2 bytes per char;
        }

        @Override
        public void store(ValueType type, ExtendedDataOutput out)
            throws IOException
        {
            assert type.isMemo() || type == ValueType.string;
            out.writeString( value );
        }

        @Override
        public void storeToArchive(ValueType type, IOutputArchive ar)
            throws ArchiveException
        {
            assert type.isMemo() || type == ValueType.string;
            ar.storeString( value );
        }

        @Override
        public String getString()
        {
            return value;
        }

    }

    private static final class HierarchicalSimpleStringValue extends SimpleStringValue implements IHierarchical
    {
        private final List<FormulaValue> ancestors;
        private HierarchicalSimpleStringValue(String string, List<FormulaValue> ancestors)
        {
            super(string);
            this.ancestors = getUnmodifableAncestors(ancestors);
        }
        @Override
        public final List<FormulaValue> getAncestors()
        {
            return ancestors;
        }

        @Override
        public StringValue getFlatValue()
        {
            // Drops the ancestors. equals and hashCode only look at the string, so the flat value
            // stays equal to this one.
            return StringValue.fromString(getString());
        }

    }

    /**
     * optimization to avoid frequent creation of StringValues containing empty strings
     */
    public static final StringValue empty = new SimpleStringValue("");

    /**
     * Creates a new StringValue object.
     */
    public static StringValue fromString(String string)
    {
        // Null gives null, and an empty string always gives the shared instance.
        if ( string == null)
        {
            return null;
        }
        else if ( string.length() == 0 )
        {
            return empty;
        }
        else
        {
            return new SimpleStringValue( string );
        }
    }

    public static StringValue fromString(String string, List<FormulaValue> ancestors)
    {
        // A value is hierarchical only with a non-empty ancestor list. Otherwise this behaves like
        // plain fromString, including null for a null string.
        if (string != null && ancestors != null && !ancestors.isEmpty())
        {
            return new HierarchicalSimpleStringValue( string, ancestors );
        }
        return fromString(string);
    }

    /**
     * Returns the string this StringValue is wrapping.
     * @return the string represented by this value
     */
    public abstract String getString();

    /**
     * Return number of characters in the object.
     * @see java.lang.String#length()
     */
    public int getLength()
    {
        return getString().length();
    }

    /**
     * Return character at the index.
     * @param index the index of the character to get
     * @return character at the index
     * @see java.lang.String#charAt(int)
     */
    public char getCharAt(int index)
    {
        return getString().charAt(index);
    }

    /**
     * Return a substring of this string between the specified range.
     * @param beginIndex first character to include in the substring
     * @param endIndex index after the last character to include in the substring
     * @return the string between start and end
     * @see java.lang.String#substring(int, int)
     */
    public String getSubstring(int beginIndex, int endIndex)
    {
        return getString().substring(beginIndex, endIndex);
    }

    /**
     * The value type of this value is <b>string</b>.
     */
    @Override
    public final ValueType getValueType()
    {
        return ValueType.string;
    }

    @Override
    public FormulaValue coerceToString()
    {
        return this;
    }

    /**
     * The return value will indicate if the string in the parameter and this string are the same.
     */
    @Override
    public final boolean equals(Object obj, boolean caseInsensitive)
    {
        if (caseInsensitive)
        {
            // Both strings are lowered with the default locale. hashCode does the same, so values
            // equal this way hash alike.
            return obj instanceof StringValue
            && (getString().toLowerCase().equals(((StringValue)obj).getString().toLowerCase()));
        }
        else
        {
            return obj instanceof StringValue
            && (getString().equals(((StringValue)obj).getString()));
        }
    }

    @Override
    public final int compareTo(Object obj, Comparator stringComparator)
    {
        // A non-StringValue argument throws ClassCastException.
        return stringComparator.compare(getString(), ((StringValue)obj).getString());
    }

    @Override
    public final int hashCode(boolean caseInsensitive)
    {
        if (caseInsensitive)
        {
            return getString().toLowerCase().hashCode();
        }
        return getString().hashCode();
    }

    @Override
    public String toString()
    {
        return "s(" + getString() + ')';
    }

    public static StringValue Load(ExtendedDataInput in)
        throws IOException
    {
        return StringValue.fromString(in.readString());
    }

    public static StringValue LoadFromArchive(IInputArchive ar)
        throws ArchiveException
    {
        return StringValue.fromString(ar.loadString());
    }

    public static String getAsString(CrystalValue value, String defaultValue)
    {
        if (value == null)
        {
            return defaultValue;
        }
        if (value instanceof StringValue)
        {
            return ((StringValue)value).getString();
        }

        // Any value other than null or a string throws.
        throw new IllegalArgumentException();
    }

    /**
     * Returns this value without trailing whitespace and control characters.
     */
    public StringValue truncate()
    {
        String str = getString();
        int i = str.length();
        // Drops trailing characters at or below 32, that is space and control characters. For
        // example, "ab \t" gives "ab", an all-blank string gives the shared empty value, and no
        // change returns this.
        while ( i > 0 && str.charAt( i - 1 ) <= 32 )
        {
            i--;
        }
        return i < str.length() ? StringValue.fromString( str.substring( 0, i ) ) : this;
    }
}
