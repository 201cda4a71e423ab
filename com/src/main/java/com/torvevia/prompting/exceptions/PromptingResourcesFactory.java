package com.torvevia.prompting.exceptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class that manages a set of prompting resource bundles.
 *
 */
public final class PromptingResourcesFactory
{
	private String bundleName;
	private ClassLoader resourceLoader = null;
	private Map<Locale, PromptingResources> resourceMap;

	private static final String pseudoLocLanguage = "xx";
	/**
	 * The pseudo-locale "xx" is preferred for every request when a bundle for it exists; see
	 * getInstance and loadResources.
	 */
	private static final Locale pseudoLocLocale = new Locale(pseudoLocLanguage,"","");

	/** The factory of the prompting exceptions' bundle. */
	public static PromptingResourcesFactory getFactory()
	{
		return PromptingResources.getFactory();
	}

	public PromptingResourcesFactory(String bundleName)
	{
		super();
		// The map is synchronized because exceptions from many threads share one factory, but each
		// get followed by put is not atomic, so two threads may both load the same bundle, and the
		// last put wins.
		resourceMap  = Collections.synchronizedMap(new HashMap<Locale, PromptingResources>());
		this.bundleName = bundleName;
	}

	public PromptingResourcesFactory(String bundleName, ClassLoader loader)
	{
		super();
		resourceMap  = Collections.synchronizedMap(new HashMap<Locale, PromptingResources>());
		this.bundleName = bundleName;
		this.resourceLoader = loader;
	}

 	/**
 	 * Returns an initialised PromptingResources instance for the specified locale.
 	 */
	PromptingResources getInstance(Locale locale)
	{
		PromptingResources result = null;
		// Map Chinese locales to either traditional or simplified Chinese.
		Locale givenLocale = locale;
		// Chinese locales collapse to two keys, so for example zh_SG resolves to simplified and
		// zh_HK to traditional, whatever the bundle coverage.
		if (locale.getLanguage().equals("zh"))
		{
			if (locale.getCountry().equals("TW") || locale.getCountry().equals("HK") ||
			    locale.getCountry().equals("MO") || locale.getCountry().equals("MY"))
			{
				givenLocale = Locale.TRADITIONAL_CHINESE;
			}
			else
			{
				givenLocale = Locale.SIMPLIFIED_CHINESE;
			}
		}

		result = resourceMap.get(givenLocale);
		if (result == null)
		{
			// When the pseudo-locale is already cached, every locale is mapped to it and that
			// choice is stored under the requested locale, so later calls skip loading.
			result = resourceMap.get(pseudoLocLocale);
			if (result != null)
			{
				resourceMap.put(givenLocale,result);
			}
		}
		if ( result == null )
		{
			// A null result is not cached, so a locale with no bundle triggers a fresh load
			// attempt on every message.
			result = loadResources(givenLocale);
		}
		return result;
	}

	/**
	 * Retrieves a localized message for the given resource key.
	 *
	 * @return A localized message, or the resource key if none is found.
	 */
	public String getLocalizedMessage(final Locale locale, final String resourceKey,
			                          final Object substitutionStrings)
	{
		String message = null;

		if (resourceKey != null)
		{
			PromptingResources res = getInstance(locale);
			// When no bundle can be found for any locale, the key is returned with no
			// substitution.
			if ( res == null )
			{
				return resourceKey;
			}

			// Generate the substitution string array.
			final Object[] substitutionStringsArray = getSubstitutionStringsArray(substitutionStrings, locale);

			// Retrieve the message from the resource bundle.
			message = res.loadMessage(resourceKey, substitutionStringsArray);
		}

		if (message == null || message.length() == 0)
		{
			message = resourceKey;
		}

		return message;
	}

 	/**
 	 * Attempts to find a resource bundle for the given locale.
 	 */
	private PromptingResources loadResources(Locale locale)
	{
		ResourceBundle resourceBundle = null;
		try
		{
			// First, try to load the pseudo-localised resource bundle.
			if ( resourceLoader == null )
			{
				resourceBundle = ResourceBundle.getBundle(bundleName, pseudoLocLocale);
			}
			else
			{
				resourceBundle = ResourceBundle.getBundle(bundleName, pseudoLocLocale, resourceLoader);
			}

			// getBundle falls back to the default locale or the base bundle when "xx" is absent,
			// so the returned bundle's locale is compared to tell a real pseudo-locale bundle from
			// a fallback.
			if (resourceBundle == null || !resourceBundle.getLocale().equals(pseudoLocLocale))
			{
				// No pseudo-localised resources are available so load the requested resources.
				if (resourceLoader == null)
				{
					resourceBundle = ResourceBundle.getBundle(bundleName, locale);
				}
				else
				{
					resourceBundle = ResourceBundle.getBundle(bundleName, locale, resourceLoader);
				}
			}
		}
		catch (MissingResourceException mre)
		{
			// A missing base bundle returns null, which callers turn into the raw key.
			return null;
		}

		if ( resourceBundle != null )
		{
			Locale bundleLocale = resourceBundle.getLocale();

			// Is resources for the reported bundle locale already loaded?
			PromptingResources resources;
			// Several requested locales can resolve to one bundle, for example en_US and en_GB
			// both falling back to en, and this branch makes them share a single
			// PromptingResources instance.
			if ( resourceMap.containsKey(bundleLocale) )
			{
				// Use existing resources.
				resources = resourceMap.get(bundleLocale);

				// Associate resources with requested locale.
                resourceMap.put(locale, resources);
			}
			else
			{
				// Initialise new resources.
				resources = new PromptingResources(resourceBundle);

				// Associate resources with requested locale.
				resourceMap.put(locale, resources);

				// Associate resources with bundle locale.
				if ( !bundleLocale.equals(locale) )
				{
					// The result is also stored under the bundle's own locale so the check above
					// finds it on the next request for a different locale.
					resourceMap.put(bundleLocale, resources);
				}
			}
			return resources;
		}
		return null;
	}

	/**
	 * Generates the string array needed for exception message substitution.
	 *
	 * @return The substitution string array.
	 */
	private static Object[] getSubstitutionStringsArray(
					final Object substitutionStrings, final Locale locale)
	{
		Object[] substitutionStringsArray = null;

		if (substitutionStrings == null)
		{
			substitutionStringsArray = null;
		}
		else if (substitutionStrings instanceof Object[])
		{
			Object[] originalSubstitutionStringsArray = (Object[])substitutionStrings;
			// A new array is built so the caller's substitution array is never altered by
			// localization.
			Object[] newSubstitutionStringsArray = new Object[originalSubstitutionStringsArray.length];

			for (int i = 0; i < originalSubstitutionStringsArray.length; i++)
			{
				newSubstitutionStringsArray[i] = getSubstitutionString(originalSubstitutionStringsArray[i], locale);
			}

			substitutionStringsArray = newSubstitutionStringsArray;
		}
		else
		{
			// A single non-array value is wrapped as argument {0}.
			substitutionStringsArray = new Object[] {getSubstitutionString(substitutionStrings, locale)};
		}

		return substitutionStringsArray;
	}

	private static Object getSubstitutionString(final Object substitutionString, final Locale locale)
	{
		// A nested PromptingException is rendered in the requested locale, and any other Throwable
		// in its own default localization; other values, including null, pass through for
		// MessageFormat to print.
		return substitutionString instanceof PromptingException
						? ((PromptingException)substitutionString).getLocalizedMessage(locale)
						: (substitutionString instanceof Throwable
										? ((Throwable)substitutionString).getLocalizedMessage()
										: substitutionString);
	}
}
