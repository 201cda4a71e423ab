/*
 * Integer configuration key with a non-null default; every value passes validation.
 */
package com.dranetor.reports.common.engine;

public class IntegerKey extends ConfigurationKey<Integer>
{
  public IntegerKey(String key, Integer def)
  {
    super(key, def);
    assert (null != def) : "Configuration key=[" + key + "] is null";
  }

  public Integer fromString(String s)
  {
    try
    {
      return Integer.valueOf(s);
    }
    catch (NumberFormatException e)
    {
      // Unparsable text such as "12a", or null, yields null instead of an exception.
      return null;
    }
  }

  public boolean validate(Integer value)
  {
    return true;
  }
}
