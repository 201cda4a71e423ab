package com.torvevia.prompting.objectmodel.common;

import com.torvevia.lov.ILOVInfo;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A value given to a prompt. Discrete values carry one typed value, ranges carry two discrete
 * ends, and lists hold several values of either kind.
 */
public interface IPromptValue extends IXMLSerializable, IClone
{
	/**
	 * Discrete values can be compared and sorted, and they can also serve as rows of a list of
	 * values.
	 */
	public interface IDiscrete extends IPromptValue, Comparable<IPromptValue.IDiscrete>, ILOVInfo.IRow
	{
		//!! Make sure the implementation for this interface is updated when this interface changes.
		
		public List<IPromptValue.IDiscrete> getAncestors();
		
		/**
		 * Sets whether the row data of this value is to be returned in serializable form.
		 */
		public void setIsRowSerializable(boolean useSerializableData);
		
	}
	public interface IBoolean extends IPromptValue.IDiscrete
	{
		public boolean getBooleanValue();
	}
	public interface IString extends IPromptValue.IDiscrete
	{
		public String getStringValue();
	}
	public interface INumber extends IPromptValue.IDiscrete
	{
		public double getNumberValue();
	}
	public interface ICurrency extends IPromptValue.IDiscrete
	{
		public double getCurrencyValue();
	}
	public interface IDate extends IPromptValue.IDiscrete
	{
		public Date getDateValue();
	}
	public interface ITime extends IPromptValue.IDiscrete
	{
		public Date getTimeValue();
	}
	public interface IDateTime extends IPromptValue.IDiscrete
	{
		public Date getDateTimeValue();
	}
	/**
	 * Either end may be excluded; includeStart and includeEnd say whether the end values
	 * themselves count as part of the range.
	 */
	public interface IRange extends IPromptValue
	{
		public IPromptValue.IDiscrete getStartValue();
		public IPromptValue.IDiscrete getEndValue();
		public boolean includeStart();
		public boolean includeEnd();
	}
	/**
	 * Maps each prompt's UUID to the values chosen for it.
	 */
	public interface IPromptUUIDToValuesMap extends Map<UUID, IPromptValueList>, IXMLSerializable { };
	
	/**
	 * A list of values that can be cloned and written to XML. set replaces the whole contents and
	 * copy returns a separate list.
	 */
	public interface IPromptValueList extends List<IPromptValue>, IClone, IXMLSerializable
	{
		void set(List<IPromptValue> pVal);
		IPromptValueList copy();
	}
   
    /**
     * Tells a null prompt value apart from an empty list of values.
     */
    boolean isNull();
   
    /**
	 * Returns the PromptValueType of this prompt value.
	 */
	PromptValueType getPromptValueType();

	/**
	 * Returns the description prompt value of this prompt value.
	 */
	public IPromptValue getDescriptionPromptValue();
	
	/**
	 * Returns true if this prompt value is a member value.
	 */
	public boolean isMemberValue();
}
