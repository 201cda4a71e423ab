/*
 * Copies data foundation parameters and properties into query-engine objects. buildParameterValues
 * makes a new ParameterValues with one entry for each DF parameter that has a match in the given
 * query-engine parameters. syncProperties merges DF properties by name into an existing
 * query-engine collection. Missing properties are built by the recursive convertProperty, which
 * needs the session to create each one. Query-engine failures are logged and rethrown as
 * DFException.
 */
package com.dranetor.reports.datafoundation.utility;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.collection.ICollectionBase;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.datafoundation.exceptions.DFException;
import com.dranetor.reports.datafoundation.interfaces.IDFParameter;
import com.dranetor.reports.datafoundation.interfaces.IDFProperty;
import com.dranetor.reports.queryengine.IParameter;
import com.dranetor.reports.queryengine.IParameterValue;
import com.dranetor.reports.queryengine.IProperty;
import com.dranetor.reports.queryengine.ISession;
import com.dranetor.reports.queryengine.collections.IProperties;
import com.dranetor.reports.queryengine.collections.ParameterValues;

import java.util.Collection;

import org.apache.log4j.Logger;

public class DFToQEHelper
{
	private static Logger logger = Logger.getLogger(DFToQEHelper.class);

	static public ParameterValues buildParameterValues(ICollectionBase<IParameter> parameters, Collection<IDFParameter> dfparameters) throws DFException
	{
		ParameterValues parameterValues = new ParameterValues();
		for (IDFParameter dfparameter:dfparameters) {
			// A DF parameter with no match here (get returns null) is skipped, so the result can
			// hold fewer entries than dfparameters.
			IParameter iparameter = parameters.get(dfparameter.om());
			if (iparameter != null)
			{
				IParameterValue ientry = iparameter.a().oR();

				if (dfparameter.getValue() != null)
				{
					ientry.a(dfparameter.getValue().getValue());
				}
				else // the entry is null
				{
					// The cast selects the CrystalValue overload of a(), so the entry gets an
					// explicit null value.
					ientry.a((CrystalValue)null);
				}
				ientry.a(iparameter);
				parameterValues.add(ientry);
			}
		}
		return parameterValues;
	}

	/**
	 * Builds one property tree. It copies the name, description and value, then packs the five
	 * booleans into a bit mask. For example, a read-only value that is also persisted gives 1 | 4
	 * = 5. Each child is converted the same way and added to the new property's qO() collection.
	 */
	private static IProperty convertProperty(IDFProperty dfprop, ISession session) throws QueryEngineException
	{
		IProperty prop = session.oN();

		prop.aO(dfprop.getName());
		prop.aN(dfprop.getDescription());
		prop.byte_(dfprop.getValue());
		int flags = 0;
		if (dfprop.getHasReadOnlyMembers())
			flags |= 2; // read-only members

		if (dfprop.getHasReadOnlyValue())
			flags |= 1; // read-only value

		if (dfprop.getIsPassword())
			flags |= 8; // password

		if (dfprop.getShouldPersist())
			flags |= 4; // persisted

		if (dfprop.getIsSystemProperty())
			flags |= 0x10; // system property

		prop.a7(flags);
		IProperties qeprops = prop.qO();

		// Recursion depth follows the nesting of child properties.
		for (IDFProperty dfsubProp :  dfprop.getChildProperties())
		{
			qeprops.add(convertProperty(dfsubProp, session));
		}
		return prop;
	}

	// merges the DF properties into the QE properties collection
	public static void syncProperties(Collection<IDFProperty> dfProps, IProperties qeProps, ISession session) throws DFException
	{

		for (IDFProperty dfprop:  dfProps) {
			// An existing property with the same name is kept as it is; only its value may be
			// overwritten below.
			IProperty qeprop = (IProperty)qeProps.get(dfprop.getName());
			try
			{
				// if the queryengine property is not in the list yet.
				if (qeprop == null)
				{
					qeprop = convertProperty(dfprop, session);
					qeProps.add(qeprop);
				}
				// unless it is a read only value property copy through the value.
				if (!dfprop.getHasReadOnlyValue())
				{
					qeprop.byte_(dfprop.getValue());
				}
			}
			catch (QueryEngineException ce)
			{
				// The loop stops at the first failure, and properties added before it stay in
				// qeProps.
				logger.error("DFToQEHelper.DFPropertiesToQEProperties()", ce);
				throw new DFException("JRC00003315",
									  "qe error during prop conversion",
									  ce);
			}
		}
	}
}
