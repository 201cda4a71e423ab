package com.torvevia.prompting.internal;

import com.torvevia.prompting.exceptions.PromptingException;
import com.torvevia.prompting.exceptions.PromptingResourcesFactory;
import com.torvevia.prompting.objectmodel.common.DiscreteValue;
import com.torvevia.prompting.objectmodel.common.IPrompt;
import com.torvevia.prompting.objectmodel.common.IRangeValue;
import com.torvevia.prompting.objectmodel.common.IValue;
import com.torvevia.prompting.objectmodel.common.IValues;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.torvevia.prompting.objectmodel.common.RangeValue;
import com.torvevia.prompting.objectmodel.common.RangeValueBoundType;
import com.torvevia.prompting.objectmodel.common.Values;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * This class provides helper functions for converting Strings and the selected displayed prompting values to into IValues 
 * suitable for passing into PIN, as well as helper functions and members for values conversion. These functions means that
 * the underlying prompting object model implementation structures can be abstracted away from the user interface by this 
 * class/object model.
 *   
 */
public final class ValueConversionHelper
{
    /**
     * PARAM_MULTI_SEPARATOR  used te get the string value from PP/MP parameter value
     * if it's a single control, and prompt has multiple values. 
     */
    static public final String PARAM_MULTI_SEPARATOR  	= "_crMULTI_";

    /**
     * PARAM_RANGE_SEPARATOR  used te get the string value from PP/MP parameter value
     * if it's a single control, and prompt has range values. 
     */
    static public final String PARAM_RANGE_SEPARATOR    = "_crRANGE_";

    /**
     * PARAM_NULL used te get the string value from PP/MP parameter value
     * if it's a null value. 
     */
    static private final String PARAM_NULL          	= "_crNULL_";

    /**
     * DateTime format - date part separator
     */
    static public final String DATE_SEPARATOR	    	= "-";
    
    /**
     * DateTime format - time part separator
     */
    static public final String TIME_SEPARATOR		      = ":";
    
    /**
     * DateTime format - coma
     */
    static public final String COMMA		          = ",";
    
	
    /**
     * Extracts the prompts values from the string into an IValues object
	 *
 	 * @param sPromptValue 		- The prompt value
     * @param prompt 			- The prompt
     * @param locale 			- Locale info to be used for conversion
     * @return 					- The Convert IValues object, the value returned can be null
     *
	 * @throws PromptingException - If Prompting Service encounters an invalid request 
	 *                            - If a non-critical error has occured  
	 */
 	public static IValues convertStringValueToIValues(final String sPromptValue,
 	                                                  final IPrompt prompt,
 	                                                  final Locale locale)
	throws PromptingException
 	{
 	    // Both arguments are required; a null value or prompt is reported as invalid input rather
 	    // than treated as an empty value.
 	    if ((sPromptValue == null) || (prompt == null))
        {
            throw new PromptingException("RCIPrompt00000050",
                                         "", 
                                         PromptingResourcesFactory.getFactory(), 
                                         "InvalidPromptingInputValues");
        }
	    
 		// One IValues holds every parsed item; for a single-value prompt it always has exactly one
 		// entry when returned.
 		IValues iValues = new Values();
        // Only multi-value prompts split on PARAM_MULTI_SEPARATOR; a single-value prompt keeps the
        // whole string, separators included, as one value.
        if (prompt.getAllowMultipleValues())
        {
        	// String.split takes a regex, but the separator has no metacharacters, so it matches
        	// literally. Trailing empty pieces are dropped, so "a_crMULTI_" gives one item.
        	String[] sPromptValues = sPromptValue.split(PARAM_MULTI_SEPARATOR);
        	for(String sItem : sPromptValues)
        	{
                IValue iValue = createValue(sItem, prompt, locale);
                // One item that yields no value voids the whole list instead of returning a
                // partial one.
                if(iValue == null)
                    return null;
   				iValues.add(iValue);
        	}
        }
        else
        {
            // Each branch checks createValue for null, so callers must accept a null result as
            // well as an exception.
            IValue iValue = createValue(sPromptValue, prompt, locale);
            if(iValue == null)
                return null;
       		iValues.add(iValue);
        }

        return iValues;
 	}
 	
    /**
     * Determines whether prompt value is of range type
	 *
     * @param sPromptValue      - The prompt current value
     * @return                  - true if it's a range value
     */
	private static boolean isRangeValue(final String sPromptValue)
	{
        boolean bRet = false;
        if (sPromptValue != null)
        {
        	//if the string has _crRANGE_, it's a range value.
            String[] sSplitArr = sPromptValue.split(PARAM_RANGE_SEPARATOR);
            int iLen = sSplitArr.length;
            // Needs at least two pieces; a string with no separator is never a range. With three
            // or more pieces only the first and last are checked.
            if (iLen >= 2)
            {
                String sFirst = sSplitArr[0];
                String sLast = sSplitArr[iLen-1];
                // The first piece must open with a bracket and the last must close with one, e.g.
                // "[1_crRANGE_5)". Unmatched pairs such as "(" with "]" are still accepted.
                if ((sFirst.startsWith("(") || sFirst.startsWith("[")) && (sLast.endsWith(")") || sLast.endsWith("]")))
                {
                	bRet = 	true;
                }
            }
        }
        
        return bRet;
	}

	/**
	 * determine the boundary type.
     * @param ch                          - The character
     * @return                            - The boundary type.
	 */
    private static RangeValueBoundType getRangeValueBoundType(final char ch)
    {
        RangeValueBoundType retType = null;
        // Parentheses mean exclusive and square brackets mean inclusive, on either side. Any other
        // character leaves null.
        switch (ch)
        {
            case '(': 
            case ')': 
                retType = RangeValueBoundType.exclusive;
                break;
            case '[': 
            case ']': 
                retType = RangeValueBoundType.inclusive;
                break;
        }

        return retType;
    }

	/**
	 * get lower boundary value if it's a range value
	 *
 	 * @param sPromptValue      - The prompt value
     * @return                  - lower bound value 
	 */
    private static String getLowerBoundValue(final String sPromptValue)
    {
        String sRet = "";
        if (sPromptValue != null)
        {
        	//the range value string will be converted to string list by PARAM_RANGE_SEPARATOR
            String[] sSplitArr = sPromptValue.split(PARAM_RANGE_SEPARATOR);
            // This mirrors isRangeValue, so when called after it the first piece always starts
            // with the bracket that is stripped here.
            if (sSplitArr.length >= 2)
            {
                sRet = sSplitArr[0]; // the 1st item is the Lower Bound
                // Drops one leading character only; "[_crRANGE_5]" gives an empty lower bound,
                // which createValue reads as unbounded.
                sRet = sRet.substring(1);//remove the first charater "(" or "["
            }
        }
        return sRet;
    }

	/**
	 * get upper bound value if it's a range value.
	 *
     * @param sPromptValue           - The prompt value
     * @return                       - upper bound value 
	 */
    private static String getUpperBoundValue(final String sPromptValue)
    {
        String sRet = "";
        if (sPromptValue != null)
        {
        	//the range value string will be converted to string list by PARAM_RANGE_SEPARATOR
            String[] sSplitArr = sPromptValue.split(PARAM_RANGE_SEPARATOR);
            // Like the lower bound, the last piece is used; any pieces in the middle are ignored.
            if (sSplitArr.length >= 2)
            {
                sRet = sSplitArr[sSplitArr.length - 1]; // the last item is the Upper Bound
                // Drops one trailing character only; the last piece always ends with a bracket
                // once isRangeValue has accepted the string.
                sRet = sRet.substring(0, sRet.length()-1);//remove the last charater ")" or "]"
            }
        }
        return sRet;
    }
    
	/**
	 * Convert the data format to internal data format. e.g. 2009-01-01 to Date(2009,01,01)
	 *
 	 * @param sPromptValue  - The prompt value
     * @return              - Converted value
	 */
    private static String convertToInternalDateFormat(final String sPromptValue)
    {
        StringBuilder sbRet = new StringBuilder();
        if (sPromptValue != null)
        {
        	//the date string will be converted to string list by DATE_SEPARATOR
        	//good date value will be returned as 3 string pieces.
            String[] sSplitArr = sPromptValue.split(DATE_SEPARATOR);
            
            // Only an exact three-part split is rewritten; "2009-01" or a value with a time part
            // is passed through unchanged.
            if(sSplitArr.length != 3)
            	return sPromptValue; //it's not the expected value, return the original value string.
            
        	// Each part is trimmed but not checked as a number, so "2009-1-x" becomes
        	// "Date(2009,1,x)".
        	sbRet.append("Date(");  							//append "Date(".
            sbRet.append(sSplitArr[0].trim());  //append YEAR,
            sbRet.append(COMMA);  				//append COMMA.
            sbRet.append(sSplitArr[1].trim());	//append MONTH,
            sbRet.append(COMMA);  				//append COMMA.
            sbRet.append(sSplitArr[2].trim());	//append DAY,
        	sbRet.append(")");  				//append ")".
        }
        return sbRet.toString();
    }

	/**
	 * Convert the data format to internal data format. e.g. 2009-01-01 00:00:00 to DateTime(2009,01,01,00,00,00)
	 *
 	 * @param sPromptValue  - The prompt value
     * @return              - Converted value
	 */
    private static String convertToInternalDateTimeFormat(final String sPromptValue)
    {
        StringBuilder sbRet = new StringBuilder();
        
        if (sPromptValue != null)
        {
        	//the date string will be converted to string list by " "
        	//good date value will be returned as 2 string pieces.
        	//the first string is date, and the second one is time.
            String[] sValueArr = sPromptValue.split(" ");
            // A date and time without exactly one space returns an empty string, not the input.
            // The three-part checks below return the input instead.
            if(sValueArr.length != 2)
            	return sbRet.toString();
           
            String sDateTmp = sValueArr[0];
            String sTimeTmp = sValueArr[1];
            
            String[] sDateArr = sDateTmp.split(DATE_SEPARATOR); //the date string will be split by DATE_SEPARATOR char.
            String[] sTimeArr = sTimeTmp.split(TIME_SEPARATOR); //the time string will be split by TIME_SEPARATOR char.
            
            // Both parts must split into three, e.g. "2009-01-01 13:05:00" becomes
            // "DateTime(2009,01,01,13,05,00)".
            if( (sDateArr.length != 3) || (sTimeArr.length != 3))
            	return sPromptValue; //it's not the expected value, return the original value string.
            
        	sbRet.append("DateTime(");  						//append "DateTime(".
            sbRet.append(sDateArr[0].trim());  //append YEAR,
            sbRet.append(COMMA);  				//append COMMA.
            sbRet.append(sDateArr[1].trim());	//append MONTH,
            sbRet.append(COMMA);  				//append COMMA.
            sbRet.append(sDateArr[2].trim());	//append DAY,
            sbRet.append(COMMA);  				//append COMMA.
            sbRet.append(sTimeArr[0].trim()); 	//append HOUR,
            sbRet.append(COMMA);  				//append COMMA.
            sbRet.append(sTimeArr[1].trim());	//append MINUTE,
            sbRet.append(COMMA);  				//append COMMA.
            sbRet.append(sTimeArr[2].trim()); 	//append SECOND,
        	sbRet.append(")");  				//append ")".
        }
        
        return sbRet.toString();
    }

	/**
	 * Convert the data format to internal data format. e.g. 13:00:00 to Time(13,00,00)
	 *
 	 * @param sPromptValue  - The prompt value
     * @return              - Converted value
	 */
    private static String convertToInternalTimeFormat(final String sPromptValue)
    {
        StringBuilder sbRet = new StringBuilder();
        if (sPromptValue != null)
        {
        	//the time string will be converted to string list by TIME_SEPARATOR char.
        	//good time value will be returned as 3 string pieces.
            String[] sSplitArr = sPromptValue.split(TIME_SEPARATOR);
            
            // Anything other than H:M:S, such as "13:00", is returned unchanged.
            if(sSplitArr.length != 3)
            	return sPromptValue; //it's not the expected value, return the original value string.
            
        	sbRet.append("Time(");  							//append "Time(".
            sbRet.append(sSplitArr[0].trim());  	//append HOUR,
            sbRet.append(COMMA);  				  //append COMMA.
            sbRet.append(sSplitArr[1].trim());	  //append MINUTE,
            sbRet.append(COMMA);  				  //append COMMA.
            sbRet.append(sSplitArr[2].trim());    //append SECOND,
        	sbRet.append(")");  				  //append ")".
        }
        return sbRet.toString();
    }
    
	/**
	 * Convert the value to suitable format for PIN.
	 *
 	 * @param sPromptValue  - The prompt value
	 * @param promptValueType - prompt value type
     * @return                - Converted value
	 */
    private static String convertValue(final String sPromptValue, final PromptValueType promptValueType, final Locale locale)
    {
        // A prompt with no value type gives null, which still becomes a DiscreteValue holding
        // null.
        if (sPromptValue == null || promptValueType == null)
            return null;
        
        String sRet = null;
        // The switch is on the numeric PromptValueType value. Unlisted values leave the result
        // null.
        switch(promptValueType.value())
        {
            case PromptValueType._number:
            case PromptValueType._currency:
            {
            	// All whitespace is removed before parsing, so "1 234" parses as 1234. Input made
            	// only of whitespace becomes an empty string.
            	String sTmp = sPromptValue.replaceAll("\\s",""); //remove the spaces.
            	if(sTmp.equals(""))
            	{
            		sRet = "";
            	}
            	else
            	{
	            	// The locale sets the decimal and grouping signs; with Locale.GERMAN "1.234,5"
	            	// parses as 1234.5.
	            	NumberFormat numFormat = NumberFormat.getInstance(locale);
	            	try
					{
	            	    //parse() stops at the first non-numeric character, e.g. 12abc345 gives 12.
	            		sRet = numFormat.parse(sTmp).toString();
					}
					catch(ParseException e)
					{
					    //not a number, the value stays null.
					}
            	}
            	// The result is Number.toString(), so "1,000" in an English locale becomes "1000"
            	// and "2.50" becomes "2.5".
            	break;
            }
            case PromptValueType._booleanValue:
            {
            	// Passed through unchanged with no trimming.
            	sRet = sPromptValue;
            	break;
            }
            case PromptValueType._date:
            {
            	sRet = convertToInternalDateFormat(sPromptValue);
            	break;
            }
            case PromptValueType._string:
            {
            	// Passed through unchanged, as with value type 2.
            	sRet = sPromptValue;
                break;
            }
            case PromptValueType._dateTime:
            {
            	sRet = convertToInternalDateTimeFormat(sPromptValue);
                break;
            }
            case PromptValueType._time:
            {
            	sRet = convertToInternalTimeFormat(sPromptValue);
                break;
            }
        }
        
        return sRet;
    }
    
 
 	/**
 	 * Creates an IValue object with a specified value.
	 *
 	 * @param sPromptValue  - The prompt value
 	 * @param prompt        - The prompt
     * @return              - The Value
	 *
	 * @throws PromptingException - If Prompting Service encounters an invalid request 
	 *                            - If a non-critical error has occured  
	 */
    private static IValue createValue(final String sPromptValue, final IPrompt prompt, final Locale locale) 
    throws PromptingException
    {
        // Only checked when assertions are enabled. The public entry point already rejects nulls.
        assert ((sPromptValue != null) && (prompt != null));

        // The null marker is rejected for non-nullable prompts before any range or discrete
        // handling.
        if (sPromptValue.equals(PARAM_NULL) && !prompt.getNullable())
        {
            throw new PromptingException("RCIPrompt00000051",
                                         "", 
                                         PromptingResourcesFactory.getFactory(), 
                                         "InvalidPromptingInputValues");
        }

        IValue iValue = null;
        final PromptValueType promptValueType = prompt.getValueType();
        
        // Range syntax is rejected for prompts that don't allow ranges instead of being read as a
        // discrete string.
        if (isRangeValue(sPromptValue))
        {
            if (!prompt.getAllowRangeValue())
            {
                throw new PromptingException("RCIPrompt00000052",
                                             "", 
                                             PromptingResourcesFactory.getFactory(), 
                                             "InvalidPromptingInputValues");
            }
            
            iValue = new RangeValue();
            // This never holds here, because the null marker has no range separator and so
            // isRangeValue rejects it.
            if (sPromptValue.equals(PARAM_NULL))
            {
                iValue.setIsNull();
            }
            else
            {
                // The bound type comes from the outer bracket characters that isRangeValue has
                // already validated.
                RangeValueBoundType lowerBoundType = getRangeValueBoundType(sPromptValue.charAt(0));
                RangeValueBoundType upperBoundType = getRangeValueBoundType(sPromptValue.charAt(sPromptValue.length()-1));
                String lowerBoundValue = getLowerBoundValue(sPromptValue);
                String upperBoundValue = getUpperBoundValue(sPromptValue);
                
                // An empty bound with an exclusive bracket becomes noBound, e.g. "(_crRANGE_10]"
                // has no lower limit. An empty bound with an inclusive bracket keeps inclusive and
                // gets no value set.
                if (lowerBoundValue.length() > 0)
                {
                    // A bound that fails numeric parsing is stored as null while its bound type is
                    // kept.
                    lowerBoundValue = convertValue(lowerBoundValue, promptValueType, locale);
                    ((IRangeValue)iValue).setLowerBound(lowerBoundValue);
                }
                else if (!lowerBoundType.equals(RangeValueBoundType.inclusive))
                    lowerBoundType = RangeValueBoundType.noBound;
                
                if (upperBoundValue.length() > 0)
                {
                    upperBoundValue = convertValue(upperBoundValue, promptValueType, locale);
                    ((IRangeValue)iValue).setUpperBound(upperBoundValue);
                }
                else if (!upperBoundType.equals(RangeValueBoundType.inclusive))
                    upperBoundType = RangeValueBoundType.noBound;
                    
                ((IRangeValue)iValue).setLowerBoundType(lowerBoundType);
                ((IRangeValue)iValue).setUpperBoundType(upperBoundType);
            }
        }
        else
        {
            // The null marker gives a DiscreteValue whose isNull is true, not the literal text.
            if (sPromptValue.equals(PARAM_NULL))
            {
                iValue = new DiscreteValue(null);
            }
            else
            {
              	// A non-number for a numeric prompt is reported as invalid input rather than
              	// producing a null-flagged DiscreteValue.
              	String sConvertedValue = convertValue(sPromptValue, promptValueType, locale);
              	if ((sConvertedValue == null) && (promptValueType != null)
              	    && ((promptValueType.value() == PromptValueType._number) || (promptValueType.value() == PromptValueType._currency)))
              	{
              	    throw new PromptingException("RCIPrompt00000050",
              	                                 "", 
              	                                 PromptingResourcesFactory.getFactory(), 
              	                                 "InvalidPromptingInputValues");
              	}
                iValue = new DiscreteValue(sConvertedValue);
            }
        }
        
        return iValue;
    }
        
}
