/*
 * Currency amounts are held as a double scaled by 100, so 1.00 is stored as 100.0. Every factory
 * funnels into fromScaledDouble, which hands back a shared constant for exactly 0, 1, 2 or 10
 * units and otherwise builds a new instance. A non-empty ancestor list instead yields the
 * hierarchical subclass. Stream and archive forms both write the scaled double as 8 bytes, and
 * Load and LoadFromArchive read it back through fromScaledDouble.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.NumberUtil;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;

import java.io.DataInput;
import java.io.IOException;
import java.util.List;

/**
 * Currency value, held as a double scaled by 100.
 */
public class CurrencyValue extends NumericValue
{
  /**
   * Shared instances are built with normalized set to true, and the factories return them whenever
   * the scaled value matches exactly.
   */
  public static final CurrencyValue zero = new CurrencyValue(0.0, true);

  public static final CurrencyValue one = new CurrencyValue(100.0, true);

  public static final CurrencyValue two = new CurrencyValue(200.0, true);

  public static final CurrencyValue ten = new CurrencyValue(1000.0, true);

  private CurrencyValue(double scaledValue, boolean normalized)
  {
    super(scaledValue, normalized);
  }

  public void store(ValueType type, ExtendedDataOutput out) throws IOException
  {
    assert type == this.getValueType();
    // Writes the scaled value, not the unit amount, so Load must rebuild it with fromScaledDouble
    // and not fromDouble.
    out.writeDouble(this.getScaledDouble());
  }

  public void storeToArchive(ValueType type, IOutputArchive ar) throws ArchiveException
  {
    assert type == this.getValueType();
	ar.storeDouble(this.getScaledDouble());
  }

  public static CurrencyValue Load(DataInput in) throws IOException
  {
    return fromScaledDouble(in.readDouble());
  }

  public static CurrencyValue LoadFromArchive(IInputArchive ar) throws ArchiveException
  {
    return fromScaledDouble(ar.loadDouble());
  }

  public static int GetMaxEncodedSize()
  {
    // Eight bytes is the width of the single double that store and storeToArchive write.
    return 8;
  }

  public int getEncodedSizeForArchive(ValueType type)
  {
    return GetMaxEncodedSize();
  }
  public int getEncodedSize(ValueType type) 
  {
    assert type == this.getValueType();
    return GetMaxEncodedSize();
  }

  static CurrencyValue fromScaledDouble(double scaledDouble, boolean normalized)
  {
    // Matches use exact double equality, and the normalized argument is ignored for these cases,
    // so callers may receive a shared instance.
    if (scaledDouble == zero.getScaledDouble())
    {
      return zero;
    }
    if (scaledDouble == one.getScaledDouble())
    {
      return one;
    }
    if (scaledDouble == two.getScaledDouble())
    {
      return two;
    }
    if (scaledDouble == ten.getScaledDouble())
    {
      return ten;
    }
    return new CurrencyValue(scaledDouble, normalized);
  }
  
  static CurrencyValue fromScaledDouble(double scaledDouble, boolean normalized, final List<FormulaValue> ancestors)
  {
	  // A null or empty ancestor list takes the flat path, which may return a shared constant. A
	  // hierarchical value is always a new object.
	  if(ancestors != null && !ancestors.isEmpty()) return new HierarchicalCurrencyValue(scaledDouble, normalized, ancestors);
	  else return fromScaledDouble(scaledDouble, normalized);
  }

  public static CurrencyValue fromScaledDouble(double scaledDouble)
  {
    return fromScaledDouble(scaledDouble, false);
  }

  public static CurrencyValue fromScaledLong(long scaledLong)
  {
    return fromScaledDouble((double)scaledLong, NumberUtil.isNormalized(scaledLong));
  }

  public static CurrencyValue fromDouble(double value)
  {
    // For example, 2.5 scales to 250.0 and gives a new instance, while 1.0 scales to 100.0 and
    // returns the shared one.
    return fromScaledDouble(value * 100.0);
  }
  
  public static CurrencyValue fromDouble(double value, final List<FormulaValue> ancestors)
  {
    return fromScaledDouble(value * 100.0, false, ancestors);
  }

  public static CurrencyValue fromLong(long value)
  {
    // The long is multiplied by 100.0 as a double, so very large values can lose precision.
    return fromScaledDouble(value * 100.0, NumberUtil.isNormalizedUnscaledLong(value));
  }

  public static CurrencyValue fromNumberValue(NumberValue numberValue)
  {
    return fromScaledDouble(numberValue.getScaledDouble(), numberValue.normalized);
  }

  public FormulaValue coerceToNumber()
  {
    return NumberValue.fromCurrencyValue(this);
  }

  public FormulaValue coerceToCurrency()
  {
    return this;
  }

  public FormulaValue coerceToBoolean()
  {
    // Any non-zero amount, positive or negative, coerces to TRUE.
    return this.getScaledDouble() == 0.0 ? BooleanValue.FALSE : BooleanValue.TRUE;
  }

  public ValueType getValueType()
  {
    return ValueType.currency;
  }

  public final boolean equals(Object obj, boolean caseInsensitive)
  {
    // Only another CurrencyValue can be equal, so a NumberValue holding the same amount is not
    // equal. The caseInsensitive argument plays no part.
    return (obj instanceof CurrencyValue) && compareTo(obj) == 0;
  }

  public String toString()
  {
    return "c" + super.toString();
  }
  
  private static final class HierarchicalCurrencyValue extends CurrencyValue implements FormulaValue.IHierarchical
  {
	  private final List<FormulaValue> ancestors;
	  
	  private HierarchicalCurrencyValue(double scaledDouble, boolean normalized, final List<FormulaValue> ancestors) 
	  {
		super(scaledDouble, normalized);
		// Holds whatever getUnmodifableAncestors returns for the caller's list.
		this.ancestors = getUnmodifableAncestors(ancestors);
	  }

	@Override
	public final List<FormulaValue> getAncestors() 
	{
		return ancestors;
	}

	@Override
	public CurrencyValue getFlatValue() 
	{
		// Drops the ancestors and passes through the public factory, so normalized becomes false
		// unless a shared constant matches.
		return CurrencyValue.fromScaledDouble(this.getScaledDouble());
	}
   }

}
