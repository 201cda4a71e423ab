/*
 * Keeps three parallel vectors of names, values and per-slot "set" flags that share one index, so
 * a slot can hold a name with no value. init sizes all three through create, then fills in the
 * names and copies each value from the item's UID bag when the bag has one. setValue is the only
 * path that marks a slot set, and getValues, getValueSetCount and areAllValuesSet read that flag
 * rather than testing values for null. size comes from the names vector alone.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.data.IDirectoryItem;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

import java.util.Vector;

public class CrystalProperties
{
	/**
	 * Returns true when there are no slots, because the loop never runs.
	 */
	public boolean areAllValuesSet()
	{
		int size = size();
		for (int i = 0; i < size; i++)
		{
			if (!isValueSet(i))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * setSize pads with nulls or truncates each vector, keeping all three lengths equal.
	 */
	public void create(int size)
	{
		m_Names.setSize(size);
		m_Values.setSize(size);
		m_ValueSet.setSize(size);
	}

	public String getName(int index)
	{
		return (String) m_Names.get(index);
	}

	public Object getValue(int index)
	{
		return m_Values.get(index);
	}

	public Object[] getValues()
	{
		Object [] values = new Object[size()];
		for (int i=0; i < size(); i++)
		{
			if (isValueSet(i))
			{
				values[i] = m_Values.get(i);
			}
			else
			{
				values[i] = null;
			}
		}

		return values;
	}

	public int getValueSetCount()
	{
		int nValues = 0;

		for( int i = 0; i < size(); i++)
		{
			if (isValueSet(i))
			{
				nValues++;
			}
		}
		return nValues;
	}

	public void init(IDirectoryItem item, String[] names)
	{
		int nPropertyCount = names.length;
		// An empty name array returns before create, so earlier slots and values are left
		// untouched.
		if (nPropertyCount == 0)
		{
			return;
		}

		create(nPropertyCount);

		PropertyBag UID = item.getUID();

		for(int i = 0; i < nPropertyCount; i++)
		{
			setName(i, names[i]);

			// A missing bag or a null entry leaves the slot unset, which then reads as null from
			// getValues.
			if (UID != null)
			{
				Object value = UID.get(names[i]);
				if (value != null)
				{
					setValue(i, value);
				}
			}
		}
	}

	public boolean isValueSet(int index)
	{
		// slots created by create() but never given a value hold null
		Boolean valueSet = (Boolean) m_ValueSet.get(index);
		return valueSet != null && valueSet.booleanValue();
	}

	public void setName(int index, String name)
	{
		m_Names.set(index, name);
	}

	public void setValue(int index, Object value)
	{
		m_Values.set(index, value);
		m_ValueSet.set(index, new Boolean(true));
	}

	public int size()
	{
		return m_Names.size();
	}

	private Vector m_Names    = new Vector();
	private Vector m_Values   = new Vector();
	private Vector m_ValueSet = new Vector();
}
