package com.dranetor.reports.datafoundation.utility;

import com.torvevia.reports.jdbinterface.common.ParameterDirection;
import com.torvevia.reports.jdbinterface.common.TableType;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.collection.ICollectionBase;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.DFConnection;
import com.dranetor.reports.datafoundation.DFField;
import com.dranetor.reports.datafoundation.DFParameter;
import com.dranetor.reports.datafoundation.DFParameterValue;
import com.dranetor.reports.datafoundation.DFParameterizedTable;
import com.dranetor.reports.datafoundation.DFProperty;
import com.dranetor.reports.datafoundation.DFSQLCommandTable;
import com.dranetor.reports.datafoundation.DFTable;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.DFTableType;
import com.dranetor.reports.datafoundation.interfaces.DataFoundationResources;
import com.dranetor.reports.datafoundation.interfaces.IDFField;
import com.dranetor.reports.datafoundation.interfaces.IDFParameter;
import com.dranetor.reports.datafoundation.interfaces.IDFProperty;
import com.dranetor.reports.datafoundation.interfaces.IDFTable;
import com.dranetor.reports.queryengine.IDatabaseField;
import com.dranetor.reports.queryengine.IParameter;
import com.dranetor.reports.queryengine.IProperty;
import com.dranetor.reports.queryengine.ITable;
import com.dranetor.reports.queryengine.collections.IProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Converts from QueryEngine data types to the equivalent DF
 * data type.
 */
public class QEToDFHelper
{

	private static Logger logger = Logger.getLogger(QEToDFHelper.class);

	/**
	 * Converts a list of QE properties to a list of equivalent DF properties
	 * @param qeProps list of qengine props
	 * @return HashMap of dfproperties restored from qeprops
	 */
	public static HashMap<String, IDFProperty> convertProperties(IProperties qeProps) throws DFException
	{
		// Keyed by property name, so a later QE property with the same name replaces an earlier
		// one. Elements that are not IProperty are skipped.
		HashMap<String, IDFProperty> dfProps = new HashMap<String, IDFProperty>();
		DFProperty dfprop = null;
		for (Object paramPropObj:  qeProps)
		{
			if (paramPropObj instanceof IProperty)
			{
				IProperty qeprop = (IProperty)paramPropObj;
				dfprop = new DFProperty(qeprop.qN());
				try
				{
					dfprop.o0 = qeprop.qR();
					dfprop.setDataType(qeprop.qK());
					dfprop.setDescription(qeprop.qM());
					dfprop.setLocalizedName(qeprop.qP());
					dfprop.setObjectValue(qeprop.qL());
					// the value of the password property is not copied
					if (!(EqualsUtil.areEqual(dfprop.getName(), "Password")))
					{
						dfprop.setValue(qeprop.qQ());
					}
					dfProps.put(dfprop.getName(), dfprop);
				}
				catch (QueryEngineException ce)
				{
					// One failing property aborts the whole conversion, and no partial map is
					// returned.
					logger.error("QEToDFHelper.QEPropertiesToDFProperties()", ce);
					throw new DFException("JRC00003316",
										  "error during qe conversion",
										  ce);
				}
			}
		}
		return dfProps;
	}

	/**
	 * Takes a list of IDatabaseFields and will convert each to
	 * a DFField of the given table
	 *
	 */
	public static List<IDFField> convertFields(ICollectionBase dbFields, IDFTable dftable)
	{

		List<IDFField> dffields = new ArrayList<IDFField>();
		// Output keeps iteration order. An element that is not an IDatabaseField throws
		// ClassCastException.
		Iterator iter = dbFields.iterator();
		while (iter.hasNext())
		{
			IDatabaseField dbfield = (IDatabaseField)iter.next();
			// These checks run only with assertions enabled. Otherwise every field is converted
			// without them.
			assert(!dbfield.oq());
			assert(dbfield.or());
			DFField dffield =  new DFField(dftable,
				dbfield.om(),
				dbfield.ol(),
				dbfield.ok(),
				dbfield.oj());
			dffields.add(dffield);
		}
		return dffields;
	}

	/**
	 * Converts a list of IQueryEngine ITables in the DF Equivalent
	 *
	 */
	public static List<DFTable> convertTables(DFConnection dfconn, List<ITable> qeTables) throws QueryEngineException, DFException
	{
		List<DFTable> dftables = new ArrayList<DFTable>();

		// Null entries are skipped. A table of unexpected type throws out of the loop and loses
		// the whole list.
		for (ITable qetable:  qeTables)
		{
			DFTable newDFTable = null;
			if (qetable != null)
			{
				newDFTable = QEToDFHelper.convertTable(dfconn, qetable);
				if (newDFTable != null)
					dftables.add(newDFTable);
			}
		}
		return dftables;
	}
	/**
	 * Converts a QueryEngine Table into a DF Table
	 * @param qetable
	 * @return DF Table
	 */
	public static DFTable convertTable(DFConnection dfconn, ITable qetable) throws QueryEngineException, DFException
	{

		TableType qetabletype = qetable.p6().m_Type;
		// Six QE types end up as a plain DFTable. Only systemTable and view get their own DF type,
		// so synonym, alias and unknown all become BaseTable and can't be told apart afterwards.
		if (qetabletype.equals(TableType.baseTable)||
			qetabletype.equals(TableType.systemTable)||
			qetabletype.equals(TableType.view)        ||
			qetabletype.equals(TableType.synonym)     ||
			qetabletype.equals(TableType.alias)       ||
			qetabletype.equals(TableType.unknown))
		{
			DFTableType dftype = DFTableType.BaseTable;
			if (qetabletype.equals(TableType.systemTable))
			{
				dftype = DFTableType.SystemTable;
			}
			else
			if (qetabletype.equals(TableType.view))
			{
				dftype = DFTableType.View;
			}
			// this is a straight base table convert.
			return new DFTable(dfconn,
				qetable.qh(),
				qetable.qa(),
				qetable.p9(),
				qetable.ql(),
				dftype);
		}
		// convert a SQL command table
		else if (qetabletype.equals(TableType.rowsetTable))
		{
			// A rowset table becomes a SQL command table and carries no parameters.
			return new DFSQLCommandTable(dfconn,
				qetable.qh(),
				qetable.qa(),
				qetable.p9(),
				qetable.ql());
		}
		else if (qetabletype.equals(TableType.storedProc))
		{
			// Only stored procedures carry parameters, converted in the order of the QE
			// collection.
			List<IDFParameter> dfparameters = convertParameters(qetable.qi());
			return new DFParameterizedTable(dfconn,
				qetable.qh(),
				qetable.qa(),
				qetable.p9(),
				qetable.ql(),
				dfparameters);
		}
		else
		{
			// table type is unexpected
			throw new DFException("JRC00003317",
								  "unexpected table type",
								  DataFoundationResources.a(),
								  "UnexpectedProgrammingError");
		}
	}


	/**
	 * Converts a QueryEngine parameter to the equivilent DF Parameter
	 * @param p - any QueryEngine related parameter
	 * @return the DF Equivilent of the parametsr
	 */
	static public IDFParameter convertParameter(IParameter p)
	{
        String name, formulaForm, description;
        ValueType valueType;
        boolean isReadOnly;
        ParameterDirection paramdir;

        name = p.om();
        formulaForm = p.getFormulaForm();
        description = p.ol();
        valueType = p.oj();
        isReadOnly = p.oz();
        paramdir = p.oD();

		// Every DF parameter gets exactly one value, which wraps the QE parameter's current one.
		List dfparamvals = new ArrayList();

		// wrap the value of the QE Parameter in a DF ParameterValue
		DFParameterValue dfparamval = new DFParameterValue(p.oB());
		dfparamvals.add(dfparamval);
		IDFParameter dfp =   new DFParameter(name,
										   formulaForm,
										   description,
										   valueType,
										   valueType,
										   isReadOnly,
										   p.oC(),
										   p.oE(),
										   p.ok(),
										   dfparamvals,
										   convertDirection(paramdir));
		return dfp;
	}

	/**
	 * Converts an ICollectionBase of parameters to an arraylist fo DF parameters
	 */
	static public List<IDFParameter> convertParameters(ICollectionBase params)
	{
		// Runs only with assertions enabled. Otherwise a null collection throws
		// NullPointerException at size().
		assert(params != null);
		List<IDFParameter> dfparams = new ArrayList<IDFParameter>(params.size());
		IParameter p = null;
		for (int i=0; i< params.size(); i++)
		{
			p = (IParameter)params.get(i);
			dfparams.add(convertParameter(p));
		}
		return dfparams;
	}


	/**
	 * Converts between parameter direction types.
	 */
	static public IDFParameter.ParameterDirection convertDirection(ParameterDirection qedir)
	{
		// Codes 1 to 5 map in order to Input, Output, InputOutput, ReturnValue and ReturnColumn.
		// Any other code becomes Unknown instead of throwing.
		switch (qedir.value())
		{
			case 1:
				return IDFParameter.ParameterDirection.Input;
			case 2:
				return IDFParameter.ParameterDirection.Output;
			case 3:
				return IDFParameter.ParameterDirection.InputOutput;
			case 4:
				return IDFParameter.ParameterDirection.ReturnValue;
			case 5:
				return IDFParameter.ParameterDirection.ReturnColumn;
			default:
				return IDFParameter.ParameterDirection.Unknown;
		}
	}
}
