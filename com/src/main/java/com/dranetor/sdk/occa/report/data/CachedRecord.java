package com.dranetor.sdk.occa.report.data;

class CachedRecord extends Record
{
	/**
		* Constructor
		*
		*/
	public CachedRecord()
	{
	}

	/**
		* Returns the item at the given index of this record.
		*/
	public Object bindItem(int index)
	{
	 	
		return get(index);

	}
	
	/**
	 * Set values in this object to those in the passed record object.
	 */
	public void setValues(Record values)
	{
		// Copies values deeply into this record. A null values throws NullPointerException.
		values.copyTo(this, true);
	}

}
