package com.dranetor.reports.common;

import java.util.Locale;

public class ThreadLocaleInformation
{
    /**
     * Both fields start as the JVM default locale at the time the thread first reads them.
     */
    private static final class LocaleInformation {
        /**
         * preferredViewingLocale. defaults to JVM default
         */
        public Locale pvl = Locale.getDefault();
         /**
          * product locale. defaults to JVM default
          */
        public Locale pdl = Locale.getDefault();
    }

    /**
     * apply Lazy initialization
     */
    private final static ThreadLocal<LocaleInformation> threadLocalStorage =
        new ThreadLocal<LocaleInformation>(){
            protected LocaleInformation initialValue()   {
                return new LocaleInformation();
            }
    };

    /**
	 * allows the caller to get the preferred viewing locale (PVL)
	 *
	 * @return the preferred viewing locale for the current thread
	 */
	public static Locale GetPreferredViewingLocale() {
        return threadLocalStorage.get().pvl;
	}

	/**
	 * allows the caller to set the preferred viewing locale
	 *
	 * @param pvl the preferred viewing locale for the current thread
	 */
	public static void SetPreferredViewingLocale(Locale pvl)
	{
        LocaleInformation localeInfo = threadLocalStorage.get();
        localeInfo.pvl = pvl;
        threadLocalStorage.set(localeInfo);
	}

    /**
     * allows the caller to get the product locale
     *
     * @return the product locale for the current thread
     */
    public static Locale GetProductLocale()
    {
        return threadLocalStorage.get().pdl;
    }

    /**
     * allows the caller to set the product locale
     *
     * @param pdl the product locale for the current thread
     */
    public static void SetProductLocale(Locale pdl)
    {
        LocaleInformation localeInfo = threadLocalStorage.get();
        localeInfo.pdl = pdl;
        threadLocalStorage.set(localeInfo);
    }
}
