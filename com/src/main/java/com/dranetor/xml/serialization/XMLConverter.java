package com.dranetor.xml.serialization;

import java.awt.Color;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Performs class to/from XML conversions and class to/from String conversions for the XML
 * serialization routines.
 * <P>
 * Class names are mapped to and from XML type names through the <CODE>ClassMapping</CODE>
 * resource bundle and any additional bundles registered with this class.
 * </P>
 */
public class XMLConverter {

    /**
     * The resource bundle containing the mapping between class names and XML names.
     */
    private static ResourceBundle resClassMapping = ResourceBundle.getBundle("ClassMapping");
	/**
	 * Shared by every user of this class and never cleared. It is searched only after
	 * ClassMapping.
	 */
	private static Vector<ResourceBundle> additionalClassMapping = new Vector<ResourceBundle>();
    // Tag names
    public static final String XML_TAG_TIMEZONE  = "CLIENT_TIMEZONE_DESP";  // default time zone for all non zoned date time



    /**
     * Adds a resource bundle to the default class mapping bundle that this class
     * itself already has.
     * @param additionalResourceBundle resource bundle to look for class name mappings,
     * only consulted if default one does not provide mapping for a class
     */
    static void addResourceBundle(ResourceBundle additionalResourceBundle){
    	// just don't add if already added before
    	if (additionalClassMapping.contains(additionalResourceBundle)){
    		return;
    	}
    	additionalClassMapping.add(additionalResourceBundle);
    }


    /**
     * Get a <CODE>Boolean</CODE> object that is converted from the XML string.
     * @param sVal Value from the XML.
     * @return <CODE>Boolean</CODE> representation of the value passed in.
     */
    public static Boolean getBoolean(String sVal){
        // Empty or missing text maps to null, while any text other than "0" or "false" (in any
        // case) is true.
        if (sVal == null || sVal.length() == 0)
            return null;

        boolean bVal = sVal.equals("0") || sVal.equalsIgnoreCase("false") ? false : true;

        return new Boolean(bVal);
    }

    /**
     * Get the XML string that is representative of the value passed in.
     * @param val The boolean value to be converted.
     * @return String The XML representative string of the value passed in.
     */
    public static String getBooleanString(boolean val){
        return val == true ? "true" : "false";
    }

    /**
     * Get a <CODE>boolean</CODE> primitive type that is converted from the XML string.
     * @param sVal Value from the XML.
     * @return primitive <CODE>boolean</CODE> representation of the value passed in.
     */
    public static boolean getBooleanValue(String sVal){
        // Unlike getBoolean, null gives false here, and an empty string gives true.
        return !(sVal == null || sVal.equals("0") || sVal.equalsIgnoreCase("false")) ;
    }

    /**
     * Return a new Calendar object from the XML String passed in.
     * @param str The XML string that is to be converted into a Calendar object
     * @return Calendar The new Calendar object converted from the <CODE>str<CODE> passed in.
     */
    public static Calendar getCalendar(String str){
        if (str == null || str.length() == 0)
            return null;

        // Splits on - : . T Z, so "2004-3-7T9:5:2.40" gives 2004,3,7,9,5,2,40. Missing fields stay
        // 0, and a leading "-" on the year is lost.
        StringTokenizer st = new StringTokenizer(str, "-:.TZ");

        int     year = 0,
                month = 0,
                day = 0,
                hour = 0,
                minute = 0,
                second = 0,
                milli = 0;

        try{
            if (st.hasMoreTokens())
                year = Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens())
                month = Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens())
                day = Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens())
                hour = Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens())
                minute = Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens())
                second = Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens())
                milli = Integer.parseInt(st.nextToken());
        }catch(NumberFormatException e){
            return null;
        }

        Calendar cal = new GregorianCalendar();
        // year, month (1-based in the XML), day of month, hour, minute, second
        cal.set(year,month-1,day,hour,minute,second);
        // The millisecond token is read as a plain number, so ".4" means 4 ms, which matches
        // getCalendarString.
        cal.set(Calendar.MILLISECOND,milli);

        return cal;
    }

    /**
     * Convert a <CODE>Calendar</CODE> object into an XML safe string.
     * @param cal The <CODE>Calendar</CODE> object to be converted.
     * @return String The generated XML string.
     */
    public static String getCalendarString(Calendar cal)
    {
        // No zero padding, so 7 March 2004 09:05 gives "2004-3-7T9:5:...". getCalendar accepts
        // this, but strict ISO 8601 readers may not.
        StringBuffer sb = new StringBuffer();
        sb.append(cal.get(Calendar.YEAR));
        sb.append('-');
        sb.append(cal.get(Calendar.MONTH)+1);		/* Month was 0-based ! */
        sb.append('-');
        sb.append(cal.get(Calendar.DATE));	/* Day of the month */
        sb.append('T');
        sb.append(cal.get(Calendar.HOUR_OF_DAY));
        sb.append(':');
        sb.append(cal.get(Calendar.MINUTE));
        sb.append(':');
        sb.append(cal.get(Calendar.SECOND));
        sb.append('.');
        sb.append(cal.get(Calendar.MILLISECOND));

        return sb.toString();
    }

    /**
     * Returns the class name mapped to the given XML type name.
     * @param sVal XML type name.
     * @return The corresponding class name.
     */
    public static String getClassNameFromXML(String sVal) throws MissingResourceException{
        return getStringFromResources(sVal);
    }

    /**
     * Get a <CODE>java.util.Date</CODE> object that is converted from the XML string.
     * @param sVal Value from the XML.
     * @return <CODE>java.util.Date</CODE> representation of the value passed in.
     */
    public static Date getDate(String sVal) {
        return XMLConverter.getDate(sVal, null);
    }
    /**
     * Get a <CODE>java.util.Date</CODE> object that is converted from the XML string.
     * @param sVal Value from the XML.
     * @param timeZone Time zone of the value, or <CODE>null</CODE> for the default time zone.
     * @return <CODE>java.util.Date</CODE> representation of the value passed in.
     */
    public static Date getDate(String sVal, TimeZone timeZone) {
        if (sVal == null || sVal.length() == 0)
            return null;

        // Same tokenizing as getCalendar, and the same zero defaults for missing fields.
        StringTokenizer st = new StringTokenizer(sVal, "-:.TZ");

        int     year = 0,
                month = 0,
                day = 0,
                hour = 0,
                minute = 0,
                second = 0,
                milli = 0;

        try{
            if (st.hasMoreTokens())
                year = Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens())
                month = Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens())
                day = Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens())
                hour = Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens())
                minute = Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens())
                second = Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens())
                milli = Integer.parseInt(st.nextToken());
        }catch(NumberFormatException e){
            return null;
        }

        Calendar cal = new GregorianCalendar();
        // year, month, day of month, hour, minute, second
        cal.set(year,month-1,day,hour,minute,second);
        cal.set(Calendar.MILLISECOND,milli);

        if (timeZone == null) {
        	// if no timezone is given, the default timezone is used
        	cal.setTimeZone(java.util.TimeZone.getDefault());
        } else {
        	cal.setTimeZone(timeZone);
        }
        return cal.getTime();
    }

	/**
	 * @param sVal Value from the XML.
	 * @return <CODE>java.sql.Time</CODE> representation of the value passed in.
	 */
	public static Time getTime(String sVal) {
		// Needs the form hh:mm:ss, or IllegalArgumentException is thrown. A null argument is not
		// checked.
		return Time.valueOf(sVal);
	}

	/**
	 * @param sVal Value from the XML.
	 * @return <CODE>java.sql.Timestamp</CODE> representation of the value passed in.
	 */
	public static Timestamp getTimestamp(String sVal) {
		// jdbc api uses " " in between date and time
		String jdbcFormat =  sVal.replace('T', ' ');
		// getDateString writes milliseconds without leading zeros, so a one or two digit
		// fraction is a millisecond count and is padded to three digits.
		int dot = jdbcFormat.lastIndexOf('.');
		if (dot >= 0 && jdbcFormat.length() - dot - 1 > 0 && jdbcFormat.length() - dot - 1 < 3) {
			String fraction = jdbcFormat.substring(dot + 1);
			while (fraction.length() < 3)
				fraction = "0" + fraction;
			jdbcFormat = jdbcFormat.substring(0, dot + 1) + fraction;
		}
		// Needs yyyy-[m]m-[d]d hh:mm:ss[.f...] after 'T' becomes a space.
		return Timestamp.valueOf(jdbcFormat);
	}

    /**
     * Converts a Date to a String for when setting it on an XML element.
     * Serialize a time-stamp with TimeZone Default
     * @param val Date to be converted to a String
     * @return String String representation of the date passed in
     */
    public static String getDateString(Date val)
    {
    	return getDateString( val, TimeZone.getDefault());
    }
  
    /**
     * Converts a Date to a String for when setting it on an XML element.
     * @param val Date to be converted to a String
     * @param timeZone Time zone to use, or <CODE>null</CODE> for the calendar's default.
     * @return String String representation of the date passed in
     */
    public static String getDateString(Date val, TimeZone timeZone)
    {
        // Without a zone, the calendar keeps the JVM default.
        Calendar calendar = new GregorianCalendar();
        if (timeZone != null) {
            calendar.setTimeZone(timeZone);
        }       
        calendar.setTime(val);
        return XMLConverter.getCalendarString(calendar);
    }

    /**
     * Get a <CODE>Double</CODE> object that is converted from the XML string.
     * @param sVal Value from the XML.
     * @return <CODE>Double</CODE> representation of the value passed in.
     */
    public static Double getDouble(String sVal){
        if (sVal == null || sVal.length() == 0)
            return null;

        // Can throw NumberFormatException, unlike the null return for empty text.
        return new Double(sVal);
    }

    /**
     * Get the XML string that is representative of the value passed in.
     * @param val The <CODE>double</CODE> value to be converted.
     * @return String The XML representative string of the value passed in.
     */
    public static String getDoubleString(double val){
        return String.valueOf(val);
    }

    /**
     * Get a <CODE>double</CODE> primitive type that is converted from the XML string.
     * @param sVal Value from the XML.
     * @return primitive <CODE>double</CODE> representation of the value passed in.
     */
    public static double getDoubleValue(String sVal) {
    	return Double.parseDouble(sVal);
    }

/**
     * Get an <CODE>int</CODE> primitive type that is converted from the XML string.
     * @param sVal Value from the XML.
     * @return primitive <CODE>int</CODE> representation of the value passed in.
     */
    public static int getInt(String sVal) {
    	return Integer.parseInt(sVal);
    }

    /**
     * Get an <CODE>long</CODE> primitive type that is converted from the XML string.
     * @param sVal Value from the XML.
     * @return primitive <CODE>long</CODE> representation of the value passed in.
     */
    public static long getLong(String sVal) {
    	return Long.parseLong(sVal);
    }

    /**
     * Get an <CODE>Integer</CODE> object that is converted from the XML string.
     * @param sVal Value from the XML.
     * @return <CODE>Integer</CODE> representation of the value passed in.
     */
    public static Integer getInteger(String sVal){
        if (sVal == null || sVal.length() == 0)
            return null;

        return new Integer(sVal);
    }

    /**
     * Converts the <CODE>val</CODE> to a String.
     * @param val The integer value to be stored in the XML
     * @return String The integer converted to a String
     */
    public static String getIntegerString(int val){
        return String.valueOf(val);
    }
  
    /**
     * Converts the <CODE>val</CODE> to a String.
     * @param val The long value to be stored in the XML
     * @return String The long converted to a String
     */
    public static String getLongString(long val){
        return String.valueOf(val);
    }
    
    public static String getLocaleString(Locale locale) {
    	return String.valueOf(locale);
    }
    
    /**
    *  Get a <CODE>Locale</CODE> object that is converted from the XML string.
    * @param sVal Value from the XML.
    * @return <CODE>Locale</CODE> representation of the value passed in.
    */
   public static Locale getLocaleValue(String sVal) {
       if (sVal == null || sVal.length() == 0)
    	   return null;

       // "null" is what getLocaleString writes for a null locale, so it reads back as null.
       if (sVal.equals(String.valueOf((Locale)null)))
    	   return null;
       
	   // At most three parts, so a variant holding "_" stays in one piece: "en_US_A_B" gives
	   // variant "A_B".
	   String[] codes = sVal.split("_", 3);
	   
	   return new Locale(codes.length > 0 ? codes[0] : "",  codes.length > 1 ? codes[1] : "",  codes.length > 2 ? codes[2] : "");
   }
   
   /**
    * Converts the <CODE>color</CODE> to a String.
    * @param color the Color whose value is to be stored in the XML
    * @return String The Color converted to a String
    */
   public static String getColorString(Color color) {
   	if (color == null)
   		return String.valueOf((Color)null);  // return null string
   	
   	return String.valueOf(color.getRed()) + "," +
			String.valueOf(color.getGreen()) + "," +
			String.valueOf(color.getBlue()) + "," +
			String.valueOf(color.getAlpha());
   }
   
   /**
    * Get a <CODE>Color</CODE> object that is converted from the XML string.
    * @param str Value from the XML.
    * @return <CODE>Color</CODE> representation of the value passed in.
    */
   public static Color getColor(String str) {

	   if (str == null  || str.length() == 0)
		   return null;

	   // Matches the "null" text that getColorString writes.
	   if (str.equals(String.valueOf((Color)null)))
    	   return null;
	   // red, green, blue, alpha as written by getColorString()
	   String[] rgba = str.split(",");

	   // Checked only when assertions are on. Otherwise fewer parts give
	   // ArrayIndexOutOfBoundsException, and extra parts are ignored.
	   assert(rgba.length == 4) : "incorrectly XML Serialized Color";

	   // Order is red, green, blue, alpha, each 0..255, or the Color constructor throws.
	   return new Color(Integer.valueOf(rgba[0]), Integer.valueOf(rgba[1]),Integer.valueOf(rgba[2]), Integer.valueOf(rgba[3]));
  }
    
    /**
     * Retrieves a <CODE>String</CODE> from the class mapping resource bundles. The default bundle
     * is consulted first, then any additional bundles in the order they were added.
     *
     * @param sVal The key to look up.
     * @return String The mapped value.
     */
    private static String getStringFromResources(String sVal) throws MissingResourceException {
    	
		String resourceString = null;
		MissingResourceException missException = null;
		try {
			// The default bundle always comes first, so an added bundle cannot override a key it
			// already defines.
			resourceString = resClassMapping.getString(sVal);
		} catch (MissingResourceException ex) {
			missException = ex;
		}
		int size = additionalClassMapping.size();
		// only searched when the default bundle has no mapping
		for (int i=0; i<size && resourceString == null; i++){
			ResourceBundle bundle = additionalClassMapping.get(i);
			try {
				resourceString = bundle.getString(sVal);
			} catch (MissingResourceException ex) {
			}
		}

		// missException is set here, because resourceString is null only when the default lookup
		// threw.
		if (resourceString == null){
			// if still has not found the any mapping for a class then just throw the first exception comes here.
			throw missException;
		} 
		return resourceString;
    }

    /**
     * Returns the XML name mapped to the given class name.
     * <P>
     * The mapping is defined in the <CODE>ClassMapping</CODE> resource bundle.
     * </P>
     * @param sVal Class name to be retrieved from the file.
     * @return String The name that corresponds to the supplied class name.
     */
    public static String getXMLFromClassName(String sVal) throws MissingResourceException {
        return getStringFromResources(sVal);
    }

    public static String getXMLFromClassName(String sVal, ResourceBundle currentClassMapping) throws MissingResourceException {
    	String resourceString = null;
    	// The per-call bundle takes priority over every shared bundle.
    	if (currentClassMapping != null){
    		try {
    			resourceString = currentClassMapping.getString(sVal);
    		} catch (MissingResourceException ex) {
    		}
    	}
    	if (resourceString == null){
	    	resourceString = getStringFromResources(sVal);
    	}
		return resourceString;
	}
    
    public static String getClassNameFromXML(String sVal, ResourceBundle currentClassMapping) throws MissingResourceException {
    	String resourceString = null;
    	if (currentClassMapping != null){
    		try {
    			resourceString = currentClassMapping.getString(sVal);
    		} catch (MissingResourceException ex) {
    		}
    	}
    	if (resourceString == null){
	    	resourceString = getStringFromResources(sVal);
    	}
		return resourceString;
	}
    
}
