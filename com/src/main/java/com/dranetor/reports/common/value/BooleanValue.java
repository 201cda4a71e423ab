/*
 * Represents a boolean formula value. fromBoolean hands out the two shared instances TRUE and
 * FALSE, and a non-empty ancestor list instead yields a hierarchical subclass that keeps the list
 * returned by getUnmodifableAncestors. The value is written as a single boolean by store or
 * storeToArchive. Load and LoadFromArchive read it back through fromBoolean, so loaded values are
 * always the shared flat instances with no ancestors. Equality, hashing and ordering look only at
 * the flag.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;

import java.io.DataInput;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;

public class BooleanValue extends FormulaValue implements Comparable
{
  public static final BooleanValue FALSE = new BooleanValue( false );
  public static final BooleanValue TRUE = new BooleanValue( true );

  private final boolean value;

  /**
   * Outside callers go through fromBoolean, so flat values are only ever TRUE or FALSE; the
   * hierarchical subclass is the only other caller.
   */
  private BooleanValue( boolean booleanValue )
  {
    this.value = booleanValue;
  }

  public static BooleanValue fromBoolean( boolean booleanValue )
  {
    return booleanValue ? TRUE : FALSE;
  }

  public static BooleanValue fromBoolean( boolean booleanValue,
                                          List< FormulaValue > ancestors )
  {
    // A null or empty ancestor list gives a shared constant, e.g. fromBoolean(true, emptyList)
    // returns TRUE.
    if ( ancestors == null || ancestors.isEmpty() )
    {
      return fromBoolean( booleanValue );
    }
    return new HierarchicalBooleanValue( booleanValue, ancestors );
  }

  public boolean getBoolean()
  {
    return this.value;
  }

  // implementation of the abstract methods

  public void store( ValueType valueType,
                     ExtendedDataOutput out )
      throws IOException
  {
    assert valueType == getValueType();
    out.writeBoolean( this.value );
  }

  public void storeToArchive( ValueType valueType,
                          IOutputArchive ar )
    throws ArchiveException
{
    assert valueType == getValueType();
    ar.storeBoolean( this.value);
}


  public static BooleanValue Load( DataInput in )
      throws IOException
  {
    return fromBoolean( in.readBoolean() );
  }

  public static BooleanValue LoadFromArchive( IInputArchive ar )
      throws ArchiveException
  {
    return fromBoolean( ar.loadBoolean() );
}


  public static int GetMaxEncodedSize()
  {
    return 1;
  }

  public int getEncodedSizeForArchive( ValueType valueType )
  {
    assert valueType == getValueType();
    // The archive form is counted as 2 bytes, while getEncodedSize reports 1 byte for the stream
    // form.
    return 2;
  }

  public int getEncodedSize( ValueType valueType )
  {
    assert valueType == getValueType();
    return GetMaxEncodedSize();
  }

  // implementation of the abstract methods

  public ValueType getValueType()
  {
    return ValueType.bool;
  }

  public FormulaValue coerceToNumber()
  {
    return this.value ? NumberValue.one : NumberValue.zero;
  }

  public FormulaValue coerceToCurrency()
  {
    return this.value ? CurrencyValue.one : CurrencyValue.zero;
  }

  public FormulaValue coerceToBoolean()
  {
    return this;
  }

  public final int hashCode( boolean ignoreCase )
  {
    // These are the same constants as java.lang.Boolean.hashCode; ignoreCase has no effect here.
    return this.value ? 1231 : 1237;
  }

  public final boolean equals( Object obj,
                               boolean ignoreCase )
  {
    // Only the flag is compared, so a hierarchical value equals the flat value with the same flag,
    // whatever its ancestors.
    return (obj instanceof BooleanValue)  && this.compareTo( obj ) == 0;
  }

  public final int compareTo( Object obj,
                              Comparator stringComparator )
  {
    return this.compareTo( obj );
  }

  public final int compareTo( Object obj )
  {
    // The cast throws ClassCastException for any object that is not a BooleanValue; the ordering
    // itself comes from the inherited compare.
    return compare( this.value, ( (BooleanValue)obj ).value );
  }

  public String toString()
  {
    return this.value ? "b(true)" : "b(false)";
  }

  /**
   * @param value crystal value to get boolean value from, may be null
   * @param defaultValue value to use when CrystalValue is null
   * @return boolean value
   * @throws IllegalArgumentException if value is not boolean type
   */
  public static boolean getAsBoolean
      (
           CrystalValue value,
      final boolean     defaultValue
      )
  {
    // Only null falls back to the default. Any non-boolean value, even a NumberValue of one,
    // throws rather than being coerced.
    if ( value == null )
    {
      return defaultValue;
    }
    
    if ( value instanceof BooleanValue )
    {
      return ((BooleanValue) value).getBoolean();
    }
    throw new IllegalArgumentException();
  }

  private final static class HierarchicalBooleanValue extends BooleanValue
      implements IHierarchical
  {
    private final List< FormulaValue > ancestors;

    private HierarchicalBooleanValue( boolean booleanValue,
                                     List< FormulaValue > ancestors )
    {
      super( booleanValue );
      this.ancestors = getUnmodifableAncestors( ancestors );
    }

    public final List< FormulaValue > getAncestors()
    {
      return ancestors;
    }

    public BooleanValue getFlatValue()
    {
      // Drops the ancestors by returning the shared TRUE or FALSE instance.
      return BooleanValue.fromBoolean( getBoolean() );
    }
  }

}
