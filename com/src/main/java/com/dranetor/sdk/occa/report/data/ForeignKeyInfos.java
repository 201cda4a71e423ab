package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 *	This class is a collection of the ForeignKeyInfo objects.
 */
public class ForeignKeyInfos extends ReportSDKVector<ForeignKeyInfo> implements IXMLSerializable, IClone
{

	/**
	 * Provides access to the IForeignKeyInfo the specified index
	 */
	public IForeignKeyInfo getForeignKeyInfo(int index) {
		// Returns the stored ForeignKeyInfo through its interface; index checking is left to get.
		return get( index );
	}

}
