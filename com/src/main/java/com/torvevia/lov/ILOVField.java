package com.torvevia.lov;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * A database field that a list of values reads: its name, its table (qualifier) and its SQL type.
 */
public abstract interface ILOVField extends IXMLSerializable, IClone
{
  public abstract String getName();

  public abstract String getDescription();

  /**
   * Only meaningful together with getType; the meaning of the length for non-character types is up
   * to the implementation.
   */
  public abstract int getLength();

  public abstract String getQualifier();

  /**
   * @return the java.sql.Types code of the field
   */
  public abstract int getType();

  /**
   * This is the report SDK PropertyBag, not the prompting PropertyBag used by ILOVDSManager.
   */
  public abstract PropertyBag getAttributes();

  public abstract String getUniqueName();
}
