package com.dranetor.reports.reportdefinition.formulafunctions.string;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionArgumentException;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.FormulaValueTypeReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.string.ToWordsUtil;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.SystemFieldProperties;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ToWordsFunctionFactory implements FormulaFunctionFactory
{

	/**
	 * private constructor
	 */
	private ToWordsFunctionFactory()
	{
	}

	private static class ToWordsFunction extends FormulaFunctionBase
	{
		/**
		 * Valid decimal places are 0 through 10 inclusive.
		 */
		static final int MAX_DECIMAL_PLACES = 10;

		public ToWordsFunction(FormulaFunctionArgumentDefinition[] argTypes)
		{
			super("ToWords", "towords", argTypes); //$NON-NLS-1$ //$NON-NLS-2$
		}

		/**
		 * Validate checks the range of the decimal places and form type arguments
		 * and advises Formulas that the formula depends on the ToWords function.
		 */
		public FormulaValueType validate(FormulaValueReference[] stackElements, FormulaEnvironment env)
			throws FormulaFunctionCallException
		{
			// The dependency flag is set on every call, including the call made from evaluate.
			env.getFormulaInfo().dependsOnToWordsFunction(true);
			// A null value skips the check, so validation is deferred to evaluate, which calls
			// validate again.
			if ((stackElements.length >= 2) && (stackElements[1].getFormulaValue() != null))
			{
				int places = ((NumberValue)stackElements[1].getFormulaValue()).getInt();
				if ((places > MAX_DECIMAL_PLACES) || (places < 0))
					throw new FormulaFunctionArgumentException(
						"JRC00002571", //$NON-NLS-1$
						"", //$NON-NLS-1$
						FormulaResources.getResources(),
						"NDecimalPlacesOutofRange", //$NON-NLS-1$
						1);
			}

			// Only the three-argument form carries a form type, and only 0, 1 and 2 are accepted.
			if ((stackElements.length == 3) && (stackElements[2].getFormulaValue() != null))
			{
				int formType = ((NumberValue)stackElements[2].getFormulaValue()).getInt();
				if ((formType > 2) || (formType < 0))
					throw new FormulaFunctionArgumentException(
						"JRC00002572", //$NON-NLS-1$
						"", //$NON-NLS-1$
						FormulaResources.getResources(),
						"InvalidFormType", //$NON-NLS-1$
						2);
			}
			return FormulaValueType.string;

		}

		/**
		 * The Evaluate method validates the arguments and converts the number to words.
		 */
		public FormulaValue evaluate(FormulaValueReference[] stackElements, FormulaEnvironment env)
			throws FormulaFunctionCallException
		{
			// Repeats the range checks on the actual values, which may have been skipped during
			// validation.
			validate(stackElements, env);

			double value = ((NumericValue)stackElements[0].getFormulaValue()).getDouble();
			int decimals = 0;
			int formType = 0;
			if (stackElements.length >= 2)
			{
				decimals = ((NumberValue)stackElements[1].getFormulaValue()).getInt();
				if (stackElements.length == 3)
					formType = ((NumberValue)stackElements[2].getFormulaValue()).getInt();
			}
			else //when decimals are omitted we take the default decimal places of the system number properties
			{
				// The default decimals come from JVM default-locale number properties, cached per
				// thread. The words themselves use the client locale.
				WordsPropertiesCache cache =
					(WordsPropertiesCache)threadLocalCache.get();
				FieldProperties numberProperties = cache.getProperties(ValueType.number);
				decimals = numberProperties.getNumberProperties().getDecimalPlaces();
			}

			String s = ToWordsUtil.toWords(env.getFormulaClient().getLocale(), value, formType, decimals);

			// An empty result is mapped to the shared StringValue.empty.
			if (s.length() == 0)
			{
				return StringValue.empty;
			}
			else
			{
				return StringValue.fromString(s);
			}
		}
	}

	/**
	 * Same per-thread, lazily filled default-properties cache as in ToTextFunctionFactory. The
	 * HashMap has no locking and relies on the ThreadLocal below.
	 */
	private static class WordsPropertiesCache
	{
		// HashMap mapping from a ValueType to the FieldProperties for that value type.
		private Map<ValueType, FieldProperties> propertiesByType;

		WordsPropertiesCache()
		{
			propertiesByType = new HashMap();
		}

		FieldProperties getProperties(ValueType valueType)
		{
			FieldProperties properties = propertiesByType.get(valueType);

			if (properties == null)
			{
				properties =
					SystemFieldProperties.getDefaultProperties(
						Locale.getDefault(),
						valueType,
						new FieldProperties());
				propertiesByType.put(valueType, properties);
			}

			return properties;
		}
	}

	/**
	 * These represent the functions that ToWordsFunctionFactory instances return one by one via <CODE>
	 * getFunctionInstance(int functionIndex)</CODE>. The argument definitions give the argument
	 * signatures of the ToWordsFunction instances.
	 */

	private static final FormulaFunctionArgumentDefinition formTypeArgument =
		new CommonArguments("formtype", (FormulaValueTypeReference.numberValue)); //$NON-NLS-1$

	/**
	 * The row order fixes the function indexes 0–2 returned by getFunctionInstance.
	 */
	private static final FormulaFunctionArgumentDefinition[][] argumentDefinitions =
		{
			//method ToWords(CurrencyField)
			{CommonArguments.currX},
			//method ToWords(CurrencyField, nPlaces)
			{CommonArguments.currX, CommonArguments.nPlaces },
			//method ToWords(CurrencyField, nPlaces, formType)
			{CommonArguments.currX, CommonArguments.nPlaces, formTypeArgument}
		};

	private static ToWordsFunctionFactory instance = new ToWordsFunctionFactory();

	private static ThreadLocal threadLocalCache =
		new ThreadLocal()
		{
			@Override
			public Object initialValue()
			{
				return new ToWordsFunctionFactory.WordsPropertiesCache();
			}
		};

	/**
	 * Declared after argumentDefinitions. Static initializers run in textual order, so moving this
	 * above would pass null rows to the constructors.
	 */
	private static FormulaFunctionDefinition[] functions =
		new FormulaFunctionDefinition[] {
			new ToWordsFunction(argumentDefinitions[0]),
			new ToWordsFunction(argumentDefinitions[1]),
			new ToWordsFunction(argumentDefinitions[2])};

	/**
	 *Returns the singleton instance of ToWordsFunctionFactory
	 */
	public static ToWordsFunctionFactory getInstance()
	{

		return instance;
	}

	public int getNFunctionInstances()
	{
		return functions.length;
	}
	
	/**
	 * Returns the Function Instances one by one according to the index given.
	 */
	public FormulaFunctionDefinition getFunctionInstance(int functionIndex)
	{

		// An index outside 0–2 throws ArrayIndexOutOfBoundsException.
		return functions[functionIndex];
	}
}
