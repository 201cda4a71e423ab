package com.dranetor.sdk.occa.report.data;

import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * An object read from an ADO XML rowset. Each one is given the helper of the rowset being read,
 * which knows the rowset's columns and the time zone of its values.
 */
interface IADOXMLSerializable extends IXMLSerializable
{
   /** Sets the helper of the rowset being read. */
   public void setHelper(IADOXMLSerializable helper);
}
