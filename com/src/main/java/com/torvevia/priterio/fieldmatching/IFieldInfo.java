package com.torvevia.priterio.fieldmatching;

/**
 * Interface for getting FieldInfo objects
 */
public interface IFieldInfo
{

	/**
	 * Returns the identifier for the metadata
	 * @return unique identifier for the metadata object
	 */
	public abstract String getIdentifier();

	/**
	 * Returns the name for the metadata
	 * @return name of the metadata object
	 */
	public abstract String getName();

	/**
	 * Returns the type for the metadata
	 * @return type of the metadata object
	 */
	public abstract int getType();

	/**
	 * Serialize the concrete object so the object can be persisted.
	 * Both concrete object and its base class should implement this method.
	 * @return the serialized data
	 */
	public String serialize();
}
