/*
 * Boolean configuration key with a non-null default; every value passes validation.
 */
package com.dranetor.reports.common.engine;

public class BooleanKey extends ConfigurationKey<Boolean>
{
  public BooleanKey(String key, Boolean def)
  {
    super(key, def);
    assert (null != def) : "Configuration key=[" + key + "] is null";
  }

  public Boolean fromString(String s)
  {
    // Any text other than "true", in any case, yields false.
    return Boolean.valueOf(s);
  }

  public boolean validate(Boolean value)
  {
    return true;
  }
}
