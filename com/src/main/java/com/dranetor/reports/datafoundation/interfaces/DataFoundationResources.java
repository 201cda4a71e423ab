package com.dranetor.reports.datafoundation.interfaces;

import com.dranetor.reports.common.CrystalResources;
import com.dranetor.reports.common.CrystalResourcesFactory;

import java.util.Locale;

/**
 * <p>Resources factory of the Data Foundation.</p>
 */
public class DataFoundationResources
{
	/**
	 * One factory shared by every Data Foundation caller.
	 */
	private static CrystalResourcesFactory factory = new CrystalResourcesFactory("com.dranetor.reports.datafoundation.interfaces.datafoundation");
	
	/**
	 * Gets the resources factory.
	 * @return the resources factory
	 */
	public static CrystalResourcesFactory getFactory()
	{
		return factory;
	}
	
	/**
	 * Gets the specific resource bundle suffix class which provides localized resources.
	 * @param locale Locale to get resources in
	 * @return CrystalResources the suffix class containing localized resources
	 */
	public static CrystalResources getResources(Locale locale)
	{
		return factory.getInstance(locale);
	}
	
	/**
	 * Localizes the string using the resources of the specified locale.
	 * @param locale Locale to get resources in
	 * @param id ID of the resource string
	 * @return localized string
	 */
	public static String loadString2(Locale locale, String id)
	{
		// Resolves the locale's resources on every call.
		return getResources(locale).loadString(id);
	}
	
	/**
	 * Static access only.
	 */
	private DataFoundationResources()
	{
	}
}
