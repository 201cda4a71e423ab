package com.dranetor.reports.datafoundation.utility;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputRecordArchive;
import com.dranetor.reports.common.archive.IOutputRecordArchive;
import com.dranetor.reports.common.archive.RecordType;
import com.dranetor.reports.common.value.ArrayValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.DataFoundationResources;
import com.dranetor.reports.queryengine.DBUtils;
import com.dranetor.reports.queryengine.QueryEngineResources;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * This class encapsulates the record types of the Data Foundation file
 * format and the helpers for storing and loading values.
 */
public class DFFileFormat
{

	/**
	 * Every record this class starts is written with these flags and this version.
	 */
	public static final int RECORD_FLAGS = 2304;

	public static final int RECORD_VERSION = 4;

	/**
	 * loadValueRecord tells value records apart with equals on these constants, so a type's id and
	 * name must stay as they are for stored files to keep loading.
	 */
	public static final RecordType START_RECORD

			= new RecordType( 0, "Start" );

	public static final RecordType CONNECTION_RECORD

			= new RecordType( 1, "Connection" );

	public static final RecordType TABLE_RECORD

			= new RecordType( 2, "Table" );

	public static final RecordType PARAMETERIZED_TABLE_RECORD

			= new RecordType( 3, "ParameterizedTable" );

	public static final RecordType SQL_COMMAND_TABLE_RECORD

			= new RecordType( 4, "SQLCommandTable" );

	public static final RecordType FIELD_LINK_RECORD

			= new RecordType( 5, "Field_Link" );

	public static final RecordType FIELD_RECORD

			= new RecordType( 6, "Field" );

	public static final RecordType SQL_EXPRESSION_FIELD_RECORD

			= new RecordType( 7, "SQLExpressionField" );

	public static final RecordType PARAMETER_RECORD

			= new RecordType( 8, "Parameter" );
	
	public static final RecordType PROPERTY_RECORD

			= new RecordType( 9, "Property" );

	public static final RecordType TABLE_JOIN_RECORD

			= new RecordType( 10, "TableJoin" );
	
	/**
	 *
	 * DDS Constants
	 *
	 */
	 
	/** start record for the direct data file format */
	public static final RecordType DIRECT_DATA_START_RECORD 
			= new RecordType( 30, "DF_Start_DirectData" );
			
	public static final RecordType END_RECORD 
			= new RecordType( 30, "DF_End" );


	public static final RecordType BV_CONNECTION_RECORD

			= new RecordType( 31, "BVConnection" );
			

			

	/**
	 *
	 * Value constants
	 *
	 */

	static final RecordType SINGLE_VALUE_RECORD

			= new RecordType( 32, "SingleValue" );


	static final RecordType VALUE_RECORD

			= new RecordType( 33, "Value" );


	static final RecordType RANGE_VALUE_RECORD

			= new RecordType( 34, "RangeValue" );


	static final RecordType MULTIPLE_VALUES_RECORD

			= new RecordType( 35, "MultipleValues" );

    static final RecordType DEFAULT_VALUE_RECORD
			= new RecordType( 35, "DefaultValue" );
			
	/** Collection record constants
	 *
	 */

	public static final RecordType CONNECTIONS_RECORD

			= new RecordType( 1001, "Connections" );

	public static final RecordType TABLES_RECORD

			= new RecordType( 1002, "Tables" );

	public static final RecordType FIELDS_RECORD

			= new RecordType( 1003, "Fields" );

	public static final RecordType SQL_EXPRESSION_FIELDS_RECORD

			= new RecordType( 1004, "SQLExpressionFields" );

	public static final RecordType JOINS_RECORD

			= new RecordType( 1005, "Joins" );

	public static final RecordType PARAMETERS_RECORD

			= new RecordType( 1006, "Parameters" );
	
	public static final RecordType PROPERTIES_RECORD

			= new RecordType( 1007, "Properties" );
	
	public static final RecordType PARAMETERIZED_TABLES_RECORD

			= new RecordType( 1008, "ParameterizedTables" );


	public static final RecordType SQL_COMMAND_TABLES_RECORD

			= new RecordType( 1009, "SQLCommandTables" );


	public static final RecordType FIELD_LINKS_RECORD

			= new RecordType( 1010, "FieldLinks" );


	public static final RecordType COLLECTION_TYPE_VALUES_RECORD

			= new RecordType( 1011, "CollectionTypeValues" );


	public static final RecordType CONNECTION_PARAMETERS_RECORD

			= new RecordType( 1022, "ConnectionParameters" );


	//**************************************************************************
	// instance data members
	//**************************************************************************

	private static Logger logger = Logger.getLogger(DFFileFormat.class);

	//**************************************************************************
	// implementation methods
	//**************************************************************************

	public static void storeCollection( IOutputRecordArchive oRecordArchive,
										Collection collection,
										DFSaveState oSaveState,
										RecordType oRecordType,
										boolean onlyAssigned)

		throws SaveLoadException, ArchiveException, DFException
	{
		// get the number of the objects in the collection
		int cObjects = 0;
		// A null collection still writes a collection record, with a count of 0 and no objects.
		if (null != collection)
		{
			// This counting pass must apply the same filter as the writing pass below, so the
			// count in the collection record matches the objects that follow it.
			if (onlyAssigned)
			{
				Iterator i = collection.iterator();
				while (i.hasNext())
				{
					Object obj = (Object)i.next();
					// This check fails before startCollection, so nothing has been written for
					// this collection yet.
					if (!(obj instanceof IDFPersist))
					{
						// if the object isn't persistable, we can't count it
						throw new SaveLoadException("JRC00003302", "unexpected unpresistable object on store",
									DataFoundationResources.getFactory(),
									"ObjectCannotBePersisted");

					}
					IDFPersist iPersist = (IDFPersist)obj;
					// Only objects that assignIds registered are counted; the others are left out
					// of this collection.
					if ( oSaveState.hasId( iPersist ) )
					{
						cObjects++;
					}
				}

			}
			else
			{
				// Without filtering, every element is counted, so each element must be an
				// IDFPersist or the save fails part way through.
				cObjects = collection.size();
			}
		}

		// write the collection record
		oRecordArchive.startCollection( oRecordType, cObjects, DFFileFormat.RECORD_FLAGS );

		if (null != collection)
		{
			// and write the objects
		Iterator iterator = collection.iterator();
		while (iterator.hasNext())
		{
			Object obj = iterator.next();
			// Without onlyAssigned, the type check happens here for the first time, after the
			// collection record has already been started.
			if (!(obj instanceof IDFPersist))
			{
				// if the object isn't persistable, we can't store it
				logger.warn("DFFileFormat.storeCollectionObjects() - Object is not type IDFPersist.");
				throw new SaveLoadException("JRC00003303", "incorrect object type during store operatoin",
					DataFoundationResources.getFactory(),
					"ObjectCannotBePersisted");

			}
			IDFPersist iPersist = (IDFPersist)obj;

			if (onlyAssigned)
			{
				if (oSaveState.hasId(iPersist))
				{
					// The same hasId test as in the counting pass, so the number of saved objects
					// equals cObjects.
					iPersist.save(oRecordArchive, oSaveState);
				}
			}
			else
			{
				// save the object
				iPersist.save(oRecordArchive, oSaveState);
			}
		}
		}

		// The collection is closed even when it holds no objects.
		oRecordArchive.endCollection();

	}


	//**************************************************************************
	// value storage and loading methods
	//**************************************************************************

	/**
	 * Stores a variant value in a value record.
	 */
	public static void storeObject(Object oValue, DFSaveState oSaveState,
							IOutputRecordArchive oRecordArchive)
		throws SaveLoadException, ArchiveException
	{
		// Each value gets its own VALUE_RECORD box, which is the wrapper that loadValue expects to
		// read back.
		storeValueRecord( oValue, oSaveState, oRecordArchive, DFFileFormat.VALUE_RECORD );
	}


	/**
	 * Stores a variant value in a record of the given type.
	 */
	static void storeValueRecord( Object oValue,
								DFSaveState oSaveState,
								IOutputRecordArchive oRecordArchive,
								RecordType oRecordType)
		throws SaveLoadException, ArchiveException
	{
		// the value could be the single value (base case), an array of
		// values or a range value.
		//
		// For an array of values, we store a Multiple Value record
		// and store each embedded value.  For a Range value, we store
		// the range value record.  Otherwise, we store a single value
		// record and a value record.  The embedded values could also be
		// arrays and range values so our format must handle this.

		// write a variant 'box'
		oRecordArchive.startRecord( oRecordType,
									DFFileFormat.RECORD_FLAGS,
									DFFileFormat.RECORD_VERSION, 0 );

		// if value is null then we write out a SingleValue record
		if ( null == oValue )
		{
			// A null value is stored as a SingleValue record with a null Value, and it reads back
			// the same way.
			oRecordArchive.startRecord( DFFileFormat.SINGLE_VALUE_RECORD,
										DFFileFormat.RECORD_FLAGS,
										DFFileFormat.RECORD_VERSION, 0 );
			oRecordArchive.storeValue( "Value", null, oSaveState);

			oRecordArchive.endRecord();
		}
		else
		{

			Class clazz = oValue.getClass();

			// Arrays that DBUtils reports as scalar are not split into elements; they fall through
			// to the raw single-value branch.
			if (clazz.isArray() && !DBUtils.isScalarArray(oValue))
			{
				// here we write a multiple values record so we can use the
				// IOutputRecordArchive.startCollection()
				Object[] aValues = DBUtils.toObjectArray(oValue);
				assert(null != aValues);

				// The element count is written before the elements, and the loader sizes its array
				// from it.
				int cValues = aValues.length;
				oRecordArchive.startRecord( DFFileFormat.MULTIPLE_VALUES_RECORD,
											DFFileFormat.RECORD_FLAGS,
											DFFileFormat.RECORD_VERSION, 0 );

				// collection record
				oRecordArchive.startCollection(DFFileFormat.COLLECTION_TYPE_VALUES_RECORD, cValues,
							DFFileFormat.RECORD_FLAGS );

				// Each element goes through storeObject, so it has its own VALUE box and can
				// itself be an array or a range.
				for ( int i = 0; i < cValues; i++ )
				{
					// recurse with embedded values
					storeObject( aValues[i], oSaveState, oRecordArchive );

				}  // for each value

				// The collection is closed before the MultipleValues record, which is the reverse
				// of the order they were opened.
				oRecordArchive.endCollection();
				oRecordArchive.endRecord();

			}
			else if ( oValue instanceof RangeValue )
			{
				RangeValue oRangeValue = (RangeValue)oValue;

				oRecordArchive.startRecord( DFFileFormat.RANGE_VALUE_RECORD,
											DFFileFormat.RECORD_FLAGS,
											DFFileFormat.RECORD_VERSION, 0 );

				// just store out the values directly
				oRecordArchive.storeValue( "StartValue", oRangeValue.getStartValue(), oSaveState);
				// These four fields are read back by name in loadValueRecord, and must keep the
				// same names.
				oRecordArchive.storeBoolean( "StartInclusive", oRangeValue.getIncludeStart());
				oRecordArchive.storeValue( "EndValue", oRangeValue.getEndValue(), oSaveState);
				oRecordArchive.storeBoolean( "EndInclusive",oRangeValue.getIncludeEnd());

				oRecordArchive.endRecord();

			}

			else if (oValue instanceof CrystalValue)
			{
				// write the variant for a single value
				oRecordArchive.startRecord( DFFileFormat.SINGLE_VALUE_RECORD,
											DFFileFormat.RECORD_FLAGS,
											DFFileFormat.RECORD_VERSION, 0 );

				// store primitive types directly
				Object oConcreteValue = null;
				if ( oValue instanceof NumericValue )
				{
					// Numeric values are stored as a Double, so only what getDouble returns is
					// kept.
					oConcreteValue = new Double( ((NumericValue)oValue).getDouble() );
				}
				else if ( oValue instanceof BooleanValue )
				{
					oConcreteValue = new Boolean( ((BooleanValue)oValue).getBoolean() );
				}
				else if ( oValue instanceof DateValue )
				{
					// the date is written out as a java.util.Date
					DateValue oDateValue = (DateValue)oValue;
					// getInstance starts from the current time in the default zone, and set
					// changes only the year, month and day. The stored Date therefore carries the
					// time of day at which the save ran. Calendar months are zero-based, so
					// getMonth must use the same base.
					Calendar cal = Calendar.getInstance();
					cal.set(oDateValue.getYear(), oDateValue.getMonth(), oDateValue.getDay());
					oConcreteValue = cal.getTime();
				}

				// write the concrete value to the file
				else
				{
					// This drops the first two characters and the last one; a toString shorter
					// than two characters throws StringIndexOutOfBoundsException.
					String sValue = oValue.toString();
					// we want just the contents within the quotes
					oConcreteValue = sValue.substring(2, sValue.length() - 1);
				}
				oRecordArchive.storeValue("Value", oConcreteValue, oSaveState);
				oRecordArchive.endRecord();

			}
			else
			{
				// just store the raw value
				// write the variant for a single value
				oRecordArchive.startRecord( DFFileFormat.SINGLE_VALUE_RECORD,
											DFFileFormat.RECORD_FLAGS,
											DFFileFormat.RECORD_VERSION, 0 );

				// Note passing null for the save state here.
                                oRecordArchive.storeValue( "Value", oValue, null);
				oRecordArchive.endRecord();
			}
		}

		// end the value box record
		oRecordArchive.endRecord();

	}

	/**
	 * Reads in a variant value from a value record.
	 */
	public static CrystalValue loadValue(DFLoadState oLoadState,
						IInputRecordArchive iRecordArchive) throws SaveLoadException, ArchiveException
	{
		// Reads the box that storeObject writes, so the two calls must be used as a pair.
		return  loadValueRecord(oLoadState, iRecordArchive, DFFileFormat.VALUE_RECORD);
    }

    
	/**
	 * Reads in a variant value from a record of the given type.
	 */
	static CrystalValue loadValueRecord(DFLoadState oLoadState,
						IInputRecordArchive iRecordArchive,
						RecordType oRecordType) throws SaveLoadException, ArchiveException
	{
		Object oValue = null;

		CrystalValue oVariantResult = null;

		// the value should be in a variant box, just read any/next record
		// but accept what you are given
		RecordType oRecordHeader = iRecordArchive.loadAnyRecord(
										iRecordArchive.recordTypes( oRecordType ) );

		// if the record is a single value then just read the record directly
		if ( oRecordHeader.equals( DFFileFormat.SINGLE_VALUE_RECORD ) )
		{
			// Whatever the archive returns for Value must be a CrystalValue, or the cast throws
			// ClassCastException.
			oValue = iRecordArchive.loadValue("Value", oLoadState);
			oVariantResult = ((CrystalValue)oValue);
		}
		// here is where range values get read in
		else if ( oRecordHeader.equals( DFFileFormat.RANGE_VALUE_RECORD ) )
		{
			// The flags are read from the StartInclusive and EndInclusive fields and passed to
			// fromStartAndEndValues by position.
			FormulaValue startValue = (FormulaValue)iRecordArchive.loadValue( "StartValue" , oLoadState);
			boolean startExclusive = iRecordArchive.loadBoolean("StartInclusive");

			FormulaValue endValue = (FormulaValue)iRecordArchive.loadValue( "EndValue", oLoadState);
			boolean endExclusive = iRecordArchive.loadBoolean( "EndInclusive");


			oVariantResult = RangeValue.fromStartAndEndValues(startValue, endValue,
					 startExclusive, endExclusive);
		}

		// for multiple values, we will have a collection record
		else if ( oRecordHeader.equals( DFFileFormat.MULTIPLE_VALUES_RECORD ) )
		{
			// for multiple values, recurse on the embedded values
			int cEmbeddedValues = iRecordArchive.loadCollection( DFFileFormat.COLLECTION_TYPE_VALUES_RECORD);


			// The array is sized from the stored count; a count of 0 gives an empty ArrayValue.
			FormulaValue[] values = new FormulaValue[cEmbeddedValues];

			for ( int i = 0; i < cEmbeddedValues; i++ )
			{

				// the value should be in a variant box, recursively call
				// this method to read based on the next record type
				CrystalValue embeddedValue = loadValue(oLoadState, iRecordArchive);

				// Every embedded value must be a FormulaValue, or the cast throws.
				values[i] = (FormulaValue)embeddedValue;

			}  // for each value
			oVariantResult = ArrayValue.fromArray(values);

			// Skips whatever follows the counted elements inside the collection.
			iRecordArchive.skipRestOfCollection();

		}
		else
		{
			logger.error("DFFileFormat.loadVariantValue() - Record type is none of SingleValue, RangeValue, and MultipleValues.");
			assert(false);
			// assert only runs with assertions enabled; the exception below is thrown either way.
			throw new SaveLoadException("JRC00003304", "unexpceted record type",
				QueryEngineResources.getFactory(),
				"ErrorLoadingValues");
		}

		// The first skip closes the inner record and the second closes the outer box, mirroring
		// the two endRecord calls in storeValueRecord.
		iRecordArchive.skipRestOfRecord();

		// read the box record close
		iRecordArchive.skipRestOfRecord();

		return oVariantResult;


	}

}
