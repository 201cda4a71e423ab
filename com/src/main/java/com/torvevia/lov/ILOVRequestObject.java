/*
 * Declares a cloneable, XML-serializable prompt request with an ID, display name and prompt text,
 * and a list of values whose first entry also has single, string, boolean and int accessors. It
 * also holds an integer value type, an option bitmask, a locale setter and a UUID that can only be
 * read.
 */
package com.torvevia.lov;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public abstract interface ILOVRequestObject
  extends IClone, IXMLSerializable
{
  /**
   * Each option is a distinct power of two, so options combine with bitwise OR and are tested with
   * AND; for example ReadOnlyValue | Password gives 9, and Default (0) sets no bit.
   */
  public static final int RequestOption_Default = 0;
  public static final int RequestOption_ReadOnlyValue = 1;
  public static final int RequestOption_ReadOnlyMembers = 2;
  public static final int RequestOption_DoNotPersist = 4;
  public static final int RequestOption_Password = 8;
  public static final int RequestOption_SystemProperty = 16;
  public static final int RequestOption_MandatoryValue = 32;
  
  public abstract String getID();
  
  public abstract void putID(String id);
  
  public abstract String getDisplayName();
  
  public abstract void putDisplayName(String displayName);
  
  public abstract String getPromptText();
  
  public abstract void putPromptText(String promptText);
  
  public abstract boolean isNull();
  
  public abstract boolean isSingle();
  
  public abstract void putSingleValue(Object value);
  
  public abstract Object getSingleValue();
  
  public abstract String getStringValue();
  
  public abstract void putStringValue(String value);
  
  public abstract boolean getBooleanValue();
  
  public abstract void putBooleanValue(boolean value);
  
  public abstract int getIntValue();
  
  public abstract void putIntValue(int value);
  
  public abstract void putValues(List values);
  
  public abstract List getValues();
  
  public abstract int getValueType();
  
  public abstract void putValueType(int valueType);
  
  public abstract int getOptions();
  
  public abstract void putOptions(int options);
  
  public abstract void putLocaleID(Locale locale);
  
  public abstract UUID getUUID();
}
