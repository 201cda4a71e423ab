package com.torvevia.priterio.fieldmatching;

import java.util.Set;

/**
 * IMatchInput holds the template fields and the datasource fields to be matched
 */
public interface IMatchInput
{
	/**
	 * Returns a set that contains all the template fields as IFieldInfo objects
	 * @return template fields
	 */
	public abstract Set<IFieldInfo> getTemplateFields();

	/**
	 * Returns a set that contains all the datasource fields as IFieldInfo objects
	 * @return datasource fields
	 */
	public abstract Set<IFieldInfo> getDataSourceFields();

	/**
	 * Serialize the concrete object so the object can be persisted.
	 * Both concrete object and its base class should implement this method.
	 * @return the serialized data
	 */
	public String serialize();
}
