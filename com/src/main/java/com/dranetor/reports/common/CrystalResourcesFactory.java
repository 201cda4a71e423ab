package com.dranetor.reports.common;

import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * This class is responsible for handling locale specific information. It is
 * responsible for finding the appropriate bundle, managing and caching the
 * bundles found.
 */
public final class CrystalResourcesFactory
{
    /**
     * The name of this bundle.
     */
    private String bundleName;

    /**
     * The class loader to search for the bundle
     */
    private ClassLoader resourceLoader = null;

    /*
     * This map stores multiple <locale, resource> pairs (with the same
     * CrystalResources value possibly shared by several locales), so that
     * each requested locale can be served from the resources already loaded.
     */
    private Map<Locale,CrystalResources> resourceMap = new ConcurrentHashMap<Locale,CrystalResources>();

    /**
     * The identifier indicating the resource should be in pseudo-loc
     */
    private static final String pseudoLocLanguage = "xx";

    /** The locale for the "xx" pseudo language. **/
    private static final Locale pseudoLocLocale = new Locale(pseudoLocLanguage,"","");
    
    /**
     * The constructor.
     * @param name - the name of this bundle.
     */
    public CrystalResourcesFactory(String name)
    {
        this.bundleName = name;
    }
    
    
    /**
     * The constructor including a loader, so that we don't use the callers loader.
     * @param name - the name of this bundle.
     * @param resourceLoader - the loader to load it with.
     */
    public CrystalResourcesFactory(String name, ClassLoader resourceLoader)
    {
        this.bundleName = name;
        this.resourceLoader = resourceLoader;
    }
    

    /**
     * This method is used to obtain the correct bundle instance from
     * this CrystalResourcesFactory. The bundle returned from this
     * method will depend on the locale set by the user, and what is
     * available for this factory.
     */
    public CrystalResources getInstance()
    {
        // Uses the product locale held for the current thread, not the JVM default.
        Locale pdl = ThreadLocaleInformation.GetProductLocale();
        return getInstance(pdl);
    }

    /**
     * Returns a CrystalResources instance specific to the given desiredLocale.
     * <p>Chinese locales are mapped to traditional or simplified Chinese.
     * Cached resources are used when available; a loaded pseudo-localization
     * bundle is used for every locale. Otherwise the bundle is loaded.
     * If no bundle can be found, then null will be returned.</p>
     *
     * @param desiredLocale the desired desiredLocale.
     * @return a CrystalResources instance for the desiredLocale.
     */
    public CrystalResources getInstance(Locale desiredLocale)
    {
    	// Taiwan, Hong Kong, Macau and Malaysia map to Traditional Chinese; every other zh locale,
    	// including a bare "zh", maps to Simplified.
    	if(desiredLocale.getLanguage().equals("zh"))
    	{
    		if(desiredLocale.getCountry().equals("TW") ||
    				desiredLocale.getCountry().equals("HK") ||
    				desiredLocale.getCountry().equals("MO") ||
    				desiredLocale.getCountry().equals("MY"))
    		{
    			desiredLocale=Locale.TRADITIONAL_CHINESE;
    		}
    		else
    		{
    			desiredLocale=Locale.SIMPLIFIED_CHINESE;
    		}
    	}
        //check to see if we already have this in the map
        CrystalResources result = this.resourceMap.get(desiredLocale);
        if (result == null)
        {
        	// Once a pseudo-localization bundle is cached, it answers every locale, and it is also
        	// stored under this locale.
        	result = this.resourceMap.get(pseudoLocLocale);
        	if(result != null)
        	{
        		this.resourceMap.put(desiredLocale,result);
        	}
        }            
        
        if (result == null) //we don't have it "as is" so load it now
        {
            // Check-then-load is not atomic, so concurrent first requests may each load, and the
            // last put wins.
            result = this.loadResources(desiredLocale);
        }

        return result;
    }

    /**
     * Actually get the resources for the specified locale.
     *
     * @param desiredLocale the Locale for which resources should be retrieved.
     * @return the resources retrieved, or null if no bundle was found.
     */
    private CrystalResources loadResources(Locale desiredLocale)
    {
        ResourceBundle bundleToReturn = null;

        try
        {
        	if (this.resourceLoader == null)
            {
                // Always tries the "xx" pseudo-locale first; getBundle may fall back to a base or
                // default bundle, and the locale check below detects that.
                bundleToReturn = ResourceBundle.getBundle(bundleName, pseudoLocLocale);
            }
        	else
            {
                bundleToReturn = ResourceBundle.getBundle(bundleName, pseudoLocLocale, this.resourceLoader);
            }
        	//If we don't get a resource bundle back or the resource
        	//bundle we do get is not the PseudoLocalization, we fall 
        	//back to the desired locale.
        	if (bundleToReturn == null || !bundleToReturn.getLocale().equals(pseudoLocLocale))
        	{
        		if (this.resourceLoader == null)
        		{
        			bundleToReturn = ResourceBundle.getBundle(bundleName, desiredLocale);
        		}
        		else
        		{
        			bundleToReturn = ResourceBundle.getBundle(bundleName, desiredLocale, this.resourceLoader);
        		}
        	}
        }
        catch (MissingResourceException mre)
        {
            String logMsg = "Unable to locate the resource bundle " + this.bundleName + ".";
            Logger logger = Logger.getLogger("com.dranetor.reports.common.CrystalResourcesFactory");
            logger.error(logMsg, mre);
        }

        if (bundleToReturn != null)
        {
            Locale foundLocale = bundleToReturn.getLocale(); 
            //Search the map to see if the bundle got cached with a different locale;
            //e.g. requested fr_FR but obtained fr_CA
            if(this.resourceMap.containsKey(foundLocale)){
                CrystalResources resources = this.resourceMap.get(foundLocale);
                this.resourceMap.put(desiredLocale,resources);
                return resources;
            }else{ //not present in the map; need to create a new bundle
                CrystalResources resources = new CrystalResources(bundleToReturn);

                // If the found locale is different than the desiredLocale,
                // we also create an entry for the desiredLocale, caching the resource
                // so that later requests for it can be served immediately.
                if (!foundLocale.equals(desiredLocale))
                {
                    this.resourceMap.put(desiredLocale,resources);
                }
                
                //Put the bundle in the map pointing to the new bundle.
                this.resourceMap.put(foundLocale,resources);
                return resources;
            }
        }
        return null;
    }

    /**
     * This is the method that external classes should be calling if they want
     * a localized message. This should be the ONLY method that classes call
     * to get a localized message.
     */
    public String getLocalizedMessage(String resourceKey, Object substitutionStrings)
    {
        Locale pdl = ThreadLocaleInformation.GetProductLocale();
        return getLocalizedMessage(pdl, resourceKey, substitutionStrings);
    }

    public String getLocalizedMessage(Locale pdl, String resourceKey, Object substitutionStrings)
    {
        String message = null;
            // A null key skips lookup, so the result is the null key itself.
            if (resourceKey != null)
            {
                CrystalResources resources = getInstance(pdl);
                if(resources == null)
                {
                	// With no bundle at all, the raw key is shown instead of a message.
                	return resourceKey;
                }

                Object[] substitutionStringsArray = getSubstitutionStringsArray(substitutionStrings);
                message = resources.loadMessage(resourceKey, substitutionStringsArray);
            }

        // An empty formatted message also falls back to the key.
        if ((message == null) || (message.length() == 0))
        {
            message = resourceKey;
        }

        // finally return the message
        return message;
    }
    
    
    
    /**
     * Accepts null, a single object or an Object[]. Arrays are copied so that Throwables can be
     * replaced with their messages without changing the caller's array.
     */
    private static Object[] getSubstitutionStringsArray(Object substitutionStrings) 
    {
        if (substitutionStrings == null) 
        {
            return null;
        } 
        
        if (substitutionStrings instanceof Object[]) 
        {
            Object[] originalSubstitutionStringsArray = (Object[]) substitutionStrings;
            Object[] newSubstitutionStringsArray = new Object[originalSubstitutionStringsArray.length];
            for(int i = 0; i < originalSubstitutionStringsArray.length; i++)
            {
                newSubstitutionStringsArray[i] = getSubstitutionString(originalSubstitutionStringsArray[i]);
            }
            return newSubstitutionStringsArray;
            
        } 
        
        //Just one wrap in an object[]
        return new Object [] 
        {
            getSubstitutionString(substitutionStrings)
        };
        
    }
    
    private static Object getSubstitutionString(Object substitutionString)
    {
        // Substitutes the throwable's localized message rather than its toString.
        if (substitutionString instanceof Throwable)
        {
            return ((Throwable) substitutionString).getLocalizedMessage();
        }
        return substitutionString;
    }

}
