package com.dranetor.reports.common.value;

import com.dranetor.reports.common.DateTimeUtil;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.ibm.icu.text.DateFormatSymbols;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class DTSParser
{
    /**
     * Get a DTSParser for the given locale.
     * US English uses a shared per-thread parser; every other locale gets a new
     * parser with an English parse strategy for that locale.
     */
    public static DTSParser getParser(Locale locale)
    {
        // Only Locale.US shares a per-thread instance. Every other locale builds a new parser, so
        // that path pays for loading the DateFormatSymbols on each call.
        if(locale.equals(Locale.US))
        {
            return (DTSParser)(ENGLISH_US_LOCAL.get());
        }
        else
        {
            return getParser(new EnglishParseStrategy(locale));
        }
    }

    public static DTSParser getParser(DTSParseStrategy strategy)
    {
        return new DTSParser(strategy);
    }

    /**
     * Parse the given time/date string for the given locale.
     * First try the regular parser for the given locale, then try the
     * generic parser for the given locale.
     * If neither parse successfully, return null
     */
    public static DateTimeValue parse(Locale locale, String dateTimeString, boolean isDate, boolean isTime)
    {
        DateTimeValue result = getParser(locale).parse(dateTimeString,isDate,isTime);
        if (result == null)
        {
            // The generic strategy is the fallback and runs only when the locale's own strategy
            // rejects the string. A string that both can parse always gets the locale-specific
            // reading.
            result = getParser(GenericParseStrategy.getInstance(locale)).parse(dateTimeString,isDate,isTime);
        }
        return result;
    }

    private DTSParser(DTSParseStrategy strategy)
    {
        this.strategy   = strategy;
        this.dtsLocale  = strategy.getLocale();
        DateFormatSymbols symbols = new DateFormatSymbols(dtsLocale);
        this.shortMonths = symbols.getShortMonths();
        this.longMonths  = symbols.getMonths();
        CrystalAssert.ASSERT(this.shortMonths.length == this.longMonths.length, "ShortMonth and LongMonth arrays have different lengths!!");

        String[] AMPMStrings = symbols.getAmPmStrings();
        // The a.m./p.m. strings are lowercased once here. Tokens are lowercased with the same
        // locale before the prefix tests, so matching ignores case.
        amStr = AMPMStrings[0].toLowerCase(this.dtsLocale);
        pmStr = AMPMStrings[1].toLowerCase(this.dtsLocale);
    }

    /**
     * Parse the given string as a date, time, or dateTime. If it cannot be parsed the way
     * the "treat as" arguments ask for, the other interpretations are tried as well.
     *
     * @param dts the string to parse
     * @param treatAsDate whether the string should be treated as a date
     * @param treatAsTime whether the string should be treated as a time
     * @return a DateTimeValue representing the dts, or null if it can't be parsed
     * @throws IllegalArgumentException if both "treat as" arguments are false
     */
    private DateTimeValue parse(String dts, boolean treatAsDate, boolean treatAsTime)
    {
        if (!treatAsDate && !treatAsTime)
        {
            throw new IllegalArgumentException("datetime string must be treated as either a date or time, or both");
        }
        // the caller asked for a date only
        boolean shouldBeDate = treatAsDate && !treatAsTime;
        // the caller asked for a time only
        boolean shouldBeTime = !treatAsDate && treatAsTime;
        // the caller asked for both a date and a time
        boolean shouldBeDateTime = treatAsDate && treatAsTime;

        // what the string was actually parsed as
        boolean parsedAsDate = false;
        boolean parsedAsTime = false;
        boolean parsedAsDateTime = false;

        // The requested reading wins if it works. Otherwise the other two readings are tried in a
        // fixed order, and the first one that succeeds decides what the value holds.
        if( reallyParse(dts, treatAsDate, treatAsTime) )
        {
            if (shouldBeDate)
            {
                parsedAsDate = true;
            }
            else if (shouldBeTime)
            {
                parsedAsTime = true;
            }
            else if (shouldBeDateTime)
            {
                parsedAsDateTime = true;
            }
        }
        else
        {
            // the requested interpretation failed, so try the other two in turn.

            if(shouldBeDate)
            {
                if ( reallyParse(dts, false, true) )
                {
                    parsedAsTime = true;
                }
                else if ( reallyParse(dts, true, true) )
                {
                    parsedAsDateTime = true;
                }
            }
            else if (shouldBeTime)
            {
                if( reallyParse(dts, true, false))
                {
                    parsedAsDate = true;
                }
                else if ( reallyParse(dts, true, true) )
                {
                    parsedAsDateTime = true;
                }
            }
            else if (shouldBeDateTime)
            {
                if( reallyParse(dts, true, false))
                {
                    parsedAsDate = true;
                }
                else if ( reallyParse(dts, false, true) )
                {
                    parsedAsTime = true;
                }
            }


            // if the dts was determined to not be valid for any of the
            // interpretations above, then return a null DateTimeValue.
            if(!parsedAsDate && !parsedAsTime && !parsedAsDateTime)
            {
                return null;
            }
        }

        // are we parsing this as a Time, but passing in treatAsDate had been true??
        boolean hasNullDate = parsedAsTime && (shouldBeDate || shouldBeDateTime);

        DateValue date = null;
        TimeValue time = null;

        // set the date, only if we parsed real, non null date for this data time.
        if ( (parsedAsDate || parsedAsDateTime) && !hasNullDate)
        {
            // The date is built from whatever reallyParse left in parts for the last reading that
            // succeeded. Each call starts by resetting parts, so the order of the calls above
            // matters.
            date = DateValue.fromYMD(getYear(), getMonth(), getDay());
        }

        // set the time we parsed real, non-null time
        if ( parsedAsTime || parsedAsDateTime)
        {
            time = TimeValue.fromHMS(getHour(), getMinute(), getSecond());
        }

        // a time was asked for but only a date was found, so use the minimum time
        if( parsedAsDate && (shouldBeDateTime || shouldBeTime) )
        {
            // When a time was asked for but only a date was found, the time part becomes the
            // minimum time instead of null.
            time = TimeValue.min;
        }

        return DateTimeValue.fromDateAndTimeValues(date,time);
    }


    /**
     * Check if the given string can be parsed. If both "treat as" arguments are true, the tokens are
     * split into a date part and a time part, which are parsed separately.
     *
     * The time tokens are read as hour, minute, second and an optional a.m./p.m. marker.
     * The date tokens are read in two passes:
     * 1) the first pass pulls out textual months and numbers that can only be a year or a day
     * 2) the second pass assigns the remaining numbers to year, month and day according to the
     *      preferences of the DTSParseStrategy.
     *
     * @param dts the string to parse
     * @param treatAsDate whether the string should be treated as a date
     * @param treatAsTime whether the string should be treated as a time
     * @return true if the string can be parsed, false otherwise
     * @see DTSParseStrategy
     */
    private boolean reallyParse(String dts, boolean treatAsDate, boolean treatAsTime)
    {
        int placeAtWhichYearWasFound    = -1;
        int placeAtWhichMonthWasFound   = -1;
        int placeAtWhichDayWasFound     = -1;
        boolean monthRepresentedTextually = false;


        // Every part is reset to -1, which the found...() checks treat as "not found yet". This
        // has to run before each attempt, because reallyParse is called up to three times per
        // string.
        initialize();

        // keep the delimiters as tokens.
        StringTokenizer tokenizer = new StringTokenizer(dts, strategy.getDelimiters(), true);
        List<String> tokenList = new ArrayList<String>(16);
        while(tokenizer.hasMoreTokens())
        {
            tokenList.add(tokenizer.nextToken());
        }

        List<String> dateTokenList = null;
        List<String> timeTokenList = null;

        if (treatAsDate && treatAsTime)
        {
            // splitDateTime takes the time tokens out of tokenList, so from here on tokenList
            // holds only the date tokens.
            timeTokenList = splitDateTime(tokenList);
            if(timeTokenList == null)
            {
                return false;
            }
            dateTokenList = tokenList;
        }
        else
        {
            if(treatAsDate)
            {
                dateTokenList = tokenList;
            }
            if(treatAsTime)
            {
                timeTokenList = tokenList;
            }
        }


        if (treatAsTime)
        {
            boolean ampmSeen = false;

            // pull out the time
            assert timeTokenList != null;
            for (int tokenN = 0; tokenN < timeTokenList.size(); tokenN++)
            {
                String token = timeTokenList.get(tokenN);
                if (strategy.canIgnore(token) || strategy.isValidTimeDelimiter(token))
                {
                    // Discard ignorable tokens and delimiters.
                    timeTokenList.remove(tokenN--);
                }
                else if (!timeIsComplete() && StringUtil.isNumeric(token, ' ', ' ') )
                {
                    // A number after the a.m./p.m. marker ends the time, so for example "9 pm 30"
                    // is rejected.
                    if(ampmSeen)
                    {
                        // can't see a number after an a.m. or an p.m., the time is over.
                        return false;
                    }

                    // at this point the token is a number: the hour, minute or second,
                    // whichever comes next.
                    int n;
                    try
                    {
                        n = Integer.parseInt(token);
                    }
                    catch(NumberFormatException ex)
                    {
                        return false;
                    }
                    // Numbers fill the time parts strictly in the order hour, minute, second.
                    // "10:5" is 10:05:00, never 00:10:05.
                    if( !foundHour() )
                    {
                        if( !isValidHour(n))
                        {
                            return false;
                        }
                        setHour(n);
                    }
                    else if (!foundMinute())
                    {
                        if( !isValidMinute(n))
                        {
                            return false;
                        }
                        setMinute(n);
                    }
                    else
                    {
                        if (foundSecond())
                        {
                            // this should not happen because it should be caught by the foundHour
                            // and foundMinute checks above
                            return false;
                        }
                        if( !isValidSecond(n))
                        {
                            return false;
                        }
                        setSecond(n);
                    }
                    timeTokenList.remove(tokenN--);
                }
                else
                {
                    String token_ = token.toLowerCase(dtsLocale);
                    // A token matches when it is a prefix of the marker. With markers "am" and
                    // "pm", both "p" and "pm" count as p.m.
                    if (amStr.startsWith(token_) || pmStr.startsWith(token_))
                    {
                        // the token is a prefix of the a.m. or p.m. string.
                        ampmSeen = true;
                        // we just found the a.m./p.m., so alter the hours appropriately, and remove
                        // the token from the array of tokens
                        int h = getHour();
                        // 12 a.m. becomes hour 0 and 1 to 11 p.m. add 12, so "12 am" gives 0 and
                        // "3 pm" gives 15. An hour already at 12 or above is left alone with "pm".
                        // If no hour was read yet, getHour() is -1 and neither rule applies.
                        if (h == 12 && amStr.startsWith(token_)) setHour(0);
                        if ((h >= 0) && (h < 12) && pmStr.startsWith(token_)) setHour(h+12);

                        timeTokenList.remove(tokenN--);
                    }
                    else
                    {
                        // perhaps we have found an adjacent a.m. or a p.m. ... 9pm or 12:25a.m.
                        // so split the marker off the token.

                        // get the index of the first char of the a.m. string in the token
                        int i = token_.indexOf(amStr.charAt(0));
                        // if we didn't find an a.m., look for a p.m. instead.
                        if (i == -1)
                        {
                            i = token_.indexOf(pmStr.charAt(0));
                        }
                        // if we STILL didn't find either an a.m. or a p.m return false.
                        if (i == -1)
                        {
                            return false;
                        }
                        // so at this point i represents the index of the first character in the token
                        // that *could* be the first character of an a.m. or p.m.  (e.g. a, am, p, pm)

                        String   ampmToken = token_.substring(i);
                        if (!amStr.startsWith(ampmToken) && !pmStr.startsWith(ampmToken))
                        {
                            return false;
                        }
                        // For a token like "9pm", the token is replaced by "9" and "pm", and the
                        // loop steps back so the number is read as the hour before the marker is
                        // applied.
                        if( i > 0 )
                        {
                            // replace the token by its number part and its a.m./p.m. part
                            timeTokenList.remove(tokenN);
                            timeTokenList.add(tokenN, token_.substring(0,i));
                            timeTokenList.add(tokenN+1, ampmToken);
                            tokenN--;
                            continue;
                        }
                        // From here on i is 0, so the whole token is the marker. That is why the
                        // hour can be adjusted with token_ itself.
                        ampmSeen = true;
                        int h = getHour();
                        if (h == 12 && amStr.startsWith(token_)) setHour(0);
                        if ((h >= 0) && (h < 12) && pmStr.startsWith(token_)) setHour(h+12);
                        timeTokenList.remove(tokenN--);
                      }
                }
            }

            // missing minutes and seconds default to zero.

            if ( foundHour() && !foundMinute() && !foundSecond())
            {
                setMinute(0);
                setSecond(0);
            }
            if(foundHour() && foundMinute() && !foundSecond())
            {
                setSecond(0);
            }
        }

        if(treatAsDate)
        {
            // First pass over the date: pull out textual months and
            // numbers that can only be a year or a day.

            int tokenPosition = 0;
            assert dateTokenList != null;
            for (int tokenN = 0; tokenN < dateTokenList.size(); tokenN++)
            {
                String token = dateTokenList.get(tokenN);
                // if it's a delimiter...
                if (strategy.canIgnore(token) || strategy.isValidDateDelimiter(token))
                {
                    // ...drop it.
                    dateTokenList.remove(tokenN--);
                }
                else if(dateIsComplete())
                {
                    return false;
                }
                else if (!StringUtil.isNumeric(token, ' ', ' '))
                {
                    // StringTokenizer never returns an empty token, so charAt(0) always has a
                    // character to read.
                    if (Character.isLetter(token.charAt(0)))
                    {
                        int monthN = getMonthNumber(token);

                        // A textual month is fixed in the first pass. It takes a token position,
                        // so the second pass skips that slot when assigning numbers.
                        if (monthN > 0)
                        {
                            if (foundMonth())
                            {
                                return false;
                            }

                            setMonth(monthN);
                            placeAtWhichMonthWasFound = tokenPosition;
                            dateTokenList.remove(tokenN--);
                            tokenPosition++;
                        }
                        // Otherwise we have to check whether this token can be a meridian
                        // indicator. Let's ignore it here!
                        else
                        {
                            String token_ = token.toLowerCase(dtsLocale);
                            if (amStr.startsWith(token_) || pmStr.startsWith(token_))
                            {
                                dateTokenList.remove(tokenN--);
                            }
                            else
                            {
                                // we have found a letter, but it's not a month, and it's not an am, or pm, and
                                // it's not an acceptable delimiter.  so this string is trash.
                                return false;
                            }
                        }
                    }
                    else
                    {
                        // something is wrong
                        return false;
                    }
                }
                else
                {
                    // this is a number, so lets see what we can do with it.

                    int n;
                    try
                    {
                        n = Integer.parseInt(token);
                    }
                    catch(NumberFormatException ex)
                    {
                        return false;
                    }

                    // Because of the ranges, any number from 0 to 9999 passes this test. Only
                    // negative numbers or values over 9999 fail here.
                    if(!isValidDay(n) && !isValidMonth(n) && !isValidYear(n))
                    {
                        // it can't be any part of a date, give up!
                        return false;
                    }

                    // A number outside 1 to 31, such as 0, 45 or 2024, can only be the year.
                    // interpretYear widens two-digit values, so 45 becomes 1945.
                    if ( !isValidDay(n))
                    {
                        // It can't be a day or a month, so it has to be the year,
                        // unless it is an invalid year too!
                        if (!isValidYear(n))
                        {
                            return false;
                        }
                        // If we have already a year set then this string can't be interpreted at all.
                        if (foundYear())
                        {
                            return false;
                        }

                        // Finally set the valid year!
                        setYear(interpretYear(n));
                        placeAtWhichYearWasFound = tokenPosition;
                        dateTokenList.remove(tokenN--);
                    }
                    else if (foundYear())
                    {
                        // If we already have the year and
                        // <this> token can only be the day
                        // then we can set the day!
                        if (isDayButNotMonth(n))
                        {
                            setDay(n);
                            placeAtWhichDayWasFound = tokenPosition;
                            dateTokenList.remove(tokenN--);
                        }
                    }

                    // tokenPosition counts every numeric token, including the ones left for the
                    // second pass. The second pass uses the same numbering to line up the
                    // remaining values with their original places.
                    tokenPosition++;
                }
            }

            monthRepresentedTextually = foundMonth();
            tokenPosition = 0;
            // Second pass: assign the remaining numbers to days, months and years
            while( dateTokenList.size() > 0)
            {
                //
                // Skip the positions at which we already found a value!
                //
                while (placeAtWhichYearWasFound == tokenPosition ||
                       placeAtWhichMonthWasFound == tokenPosition ||
                       placeAtWhichDayWasFound == tokenPosition)
                {
                    tokenPosition++;
                }
                // This removes from tokenList, while the loop condition checks dateTokenList. The
                // two are the same list in both the date-only and the date-time paths.
                String token = tokenList.remove(0);
                boolean isNumber = StringUtil.isNumeric(token,' ',' ');
                if(dateIsComplete())
                {
                    return false;
                }
                else if (isNumber)
                {
                    int n;
                    try
                    {
                        n = Integer.parseInt(token);
                    }
                    catch(NumberFormatException ex)
                    {
                        return false;
                    }

                    // The first unassigned number is placed by the strategy's order preferences.
                    // Later numbers fill the parts that are still missing.
                    if(!(foundYear() || foundMonth() || foundDay()))
                    {
                        // the first piece, we have to use the strategy to see what pattern to use

                        if (strategy.preferDayBeforeYear())
                        {
                            if(strategy.preferDayBeforeMonth())
                            {
                                setDay(n);
                                placeAtWhichDayWasFound = tokenPosition;
                            }
                            else
                            {
                                setMonth(n);
                                // Under month-first order, a lone number from 13 to 31 cannot be a
                                // month, so it is moved to the day.
                                if(dateTokenList.size() < 2 && isDayButNotMonth(getMonth()))
                                {
                                    // day, since it can't be a month.
                                    // so swap day and month
                                    swap(DAY,MONTH);
                                    placeAtWhichDayWasFound = tokenPosition;
                                }
                                else
                                {
                                    placeAtWhichMonthWasFound = tokenPosition;
                                    monthRepresentedTextually = false;
                                }
                            }
                        }
                        else // no, don't prefer day before year, 1st thing is the year.
                        {
                            setYear(n);
                            placeAtWhichYearWasFound = tokenPosition;
                        }
                    }
                    else if (foundYear() && !foundDay() && !foundMonth())
                    {
                        if (strategy.preferDayBeforeMonth())
                        {
                            setDay(n);
                            placeAtWhichDayWasFound = tokenPosition;
                        }
                        else
                        {
                            setMonth(n);
                            placeAtWhichMonthWasFound = tokenPosition;
                        }
                    }
                    else if (foundMonth() && !foundDay() && !foundYear())
                    {
                        if(strategy.preferDayBeforeYear())
                        {
                            setDay(n);
                            placeAtWhichDayWasFound = tokenPosition;
                        }
                        else
                        {
                            setYear(n);
                            placeAtWhichYearWasFound = tokenPosition;
                        }
                    }
                    else if (foundDay() && !foundMonth() && !foundYear())
                    {
                        if(strategy.preferMonthBeforeYear())
                        {
                            setMonth(n);
                            placeAtWhichMonthWasFound = tokenPosition;
                        }
                        else
                        {
                            setYear(n);
                            placeAtWhichYearWasFound = tokenPosition;
                        }
                    }
                    else if(foundYear() && foundMonth() && !foundDay())
                    {
                        setDay(n);
                        placeAtWhichDayWasFound = tokenPosition;
                    }
                    else if(foundMonth() && foundDay() && !foundYear())
                    {
                        setYear(n);
                        placeAtWhichYearWasFound = tokenPosition;
                    }
                    else if(foundDay() && foundYear() && !foundMonth())
                    {
                        setMonth(n);
                        placeAtWhichMonthWasFound = tokenPosition;
                    }

                    // when a swap occurs here, we have to swap the tracker of positions, as well.
                    int temp  = -1;

                    // After each number, parts that cannot hold their value are corrected, and the
                    // position trackers are swapped along with them. A month from 13 to 31 moves
                    // to the day, and a month outside 1 to 12 that is a valid year moves to the
                    // year. The strategy decides which of these checks runs first.
                    if(strategy.preferDayBeforeMonth())
                    {
                        if(isDayButNotMonth(getMonth()))
                        {
                            swap(DAY,MONTH);
                            temp = placeAtWhichMonthWasFound;
                            placeAtWhichMonthWasFound = placeAtWhichDayWasFound;
                            placeAtWhichDayWasFound = temp;
                        }
                        if(isYearButNotMonth(getMonth()))
                        {
                            swap(YEAR, MONTH);
                            temp = placeAtWhichMonthWasFound;
                            placeAtWhichMonthWasFound = placeAtWhichYearWasFound;
                            placeAtWhichYearWasFound = temp;
                        }
                    }
                    else
                    {
                        if(isYearButNotMonth(getMonth()))
                        {
                            swap(YEAR, MONTH);
                            temp = placeAtWhichMonthWasFound;
                            placeAtWhichMonthWasFound = placeAtWhichYearWasFound;
                            placeAtWhichYearWasFound = temp;
                        }
                        if(isDayButNotMonth(getMonth()))
                        {
                            swap(DAY,MONTH);
                            temp = placeAtWhichMonthWasFound;
                            placeAtWhichMonthWasFound = placeAtWhichDayWasFound;
                            placeAtWhichDayWasFound = temp;
                        }
                    }

                    // A day outside 1 to 31 that is still a valid year, such as 2024 or 0, is
                    // swapped into the year.
                    if(isYearButNotDay(getDay()))
                    {
                        swap(YEAR, DAY);
                        temp = placeAtWhichDayWasFound;
                        placeAtWhichDayWasFound = placeAtWhichYearWasFound;
                        placeAtWhichYearWasFound = temp;
                    }
                }
                else
                {
                    return false;
                }
                tokenPosition++;
            }

            assert dateTokenList.isEmpty();
            // All tokens are used up; fill in or reinterpret the missing parts.
            setYear(interpretYear(getYear()));
            if(foundYear() && foundMonth() && !foundDay())
            {
                // A year and a month with no day, such as "2024 5", means the first of that month.
                setDay(1);
            }
            if (foundDay() && foundMonth() && !foundYear())
            {
                // if the day is too large for the given month,
                // take it as the year instead.
                if ( getDay() > DateTimeUtil.NDaysInMonth(getYear(), getMonth()))
                {
                    // interpret the day we were given as a year
                    setYear(interpretYear(getDay()));

                    placeAtWhichYearWasFound = placeAtWhichDayWasFound;
                    placeAtWhichDayWasFound = -1;
                    // and reset the day.
                    setDay(1);
                }
                else
                {
                    setYear(DateValue.now().getYear());
                }
            }
            if(foundYear() && foundDay() && !foundMonth())
            {
                // the day will be used as the month,
                // so it has to be a valid month.
                if(isDayButNotMonth(getDay()))
                {
                    return false;
                }
                setMonth(getDay());
                placeAtWhichMonthWasFound = placeAtWhichDayWasFound;
                placeAtWhichDayWasFound = -1;
                setDay(1);
            }

        } // if (treatAsDate)


        // we have a complete date; check that all the values are valid
        if(treatAsDate && dateIsComplete())
        {
            // if the year came first, then the day, then a numeric month,
            // take the value after the year as the month instead.
            if    (placeAtWhichYearWasFound < placeAtWhichDayWasFound &&
                   placeAtWhichDayWasFound < placeAtWhichMonthWasFound &&
                   !monthRepresentedTextually &&
                   placeAtWhichYearWasFound != -1)
            {
                if(isValidMonth(getDay()))
                {
                    swap(MONTH, DAY);
                }
                else
                {
                    return false;
                }
            }
            // if the year is simply invalid, then this date is bad.
            if( !isValidYear( getYear()))
            {
                return false;
            }
            // so if the month is not valid return false;
            if ( !isValidMonth( getMonth()))
            {
                return false;
            }
             // if the day is not valid, return false.
             if ( !isValidDay( getDay()))
            {
                return false;
            }
            //  the day is not a valid day of this month.
            if ( getDay() > DateTimeUtil.NDaysInMonth(getYear(), getMonth()))
            {
                return false;
            }
        }

        //
        // Whatever was asked for (date, time or both) has to be complete.
        //

        if ((treatAsDate && treatAsTime && (!dateIsComplete() || !timeIsComplete())) ||
            (treatAsDate && !treatAsTime && !dateIsComplete()) ||
                (treatAsTime && !treatAsDate && !timeIsComplete()) )
        {
            return false;
        }

        // yup, based on what we treated the string as, we were successful in parsing it.
        return true;
    }


    /**
     * Divide the given tokens into 2 sets, the ones that represent the Date, and the ones
     * that represent the Time. A token is taken as part of the time when:
     * a)  it is a time delimiter other than a space, or follows or precedes one
     * b)  it contains an a.m./p.m. marker such as "pm" or "a"
     *
     * The time tokens are removed from the given list, which keeps the date tokens.
     *
     * @param tokenList the tokens of the string; the date tokens are left in it
     * @return the tokens that belong to the time part
     */
    private List<String> splitDateTime(List<String> tokenList)
    {
        List<String> timeTokenList = new ArrayList<String>();

        boolean timeSeen = false;

        String token;
        for (int i = 0; i < tokenList.size(); i++)
        {
            token = tokenList.get(i).toLowerCase(dtsLocale);

            String nextToken = i + 1 < tokenList.size() ? tokenList.get(i + 1) : null;

            if (timeSeen)
            {
                // The token right after a non-space time delimiter belongs to the time. For
                // example, "30" in "10:30" goes to the time list.
                timeTokenList.add(tokenList.remove(i--));
                timeSeen = false;
            }
            else if (strategy.isValidTimeDelimiter(token))
            {
                // A plain space can be a time delimiter, but it does not mark the tokens around it
                // as time, because a space also separates the date from the time.
                if(!token.equals(" ") )
                {
                    //
                    // Since it isn't 'just' whitespace.
                    //

                    // Take the previous token as time token,
                    // if no time token is already collected.
                    if ( i > 0 && timeTokenList.size() == 0)
                    {
                        --i;
                        timeTokenList.add(tokenList.remove(i));
                    }

                    // flag that the next token belongs to time!
                    timeSeen = true;
                }

                // Remove this token from the date tokens.
                tokenList.remove(i--);
            }
            else if (getMonthNumber(token) > 0 )
            {
                // A delimiter after a month name that is valid for both dates and times is removed
                // here. Otherwise, for example in "Jan 5", it would pull "5" into the time.
                if( (nextToken != null) &&
                        strategy.isValidDateDelimiter(nextToken) &&
                        strategy.isValidTimeDelimiter(nextToken))
                {
                    // Remove the following delimiter, so it isn't taken as a time delimiter.
                    // Leave the Month for the date parsing.
                    tokenList.remove(nextToken);
                }
            }
            else
            {
                // look for the first character of the a.m. or p.m. string in the token.
                int j = token.indexOf(amStr.charAt(0));
                if ( j == -1 )
                {
                    j = token.indexOf(pmStr.charAt(0));
                }
                if (j >= 0)
                {
                    // A marker in the middle of a token, as in "9pm", splits into "9" and "pm",
                    // and both go to the time list.
                    if (j > 0)
                    {
                        // The token ends with a possible AM/PM marker, so split it
                        // into the part before it and the marker, both time tokens.
                        timeTokenList.add(token.substring(0, j));
                        timeTokenList.add(token.substring(j));
                        tokenList.remove(i--);
                    }
                    else
                    {
                        // The token starts with a possible AM/PM marker: collect
                        // the characters up to the first digit as the marker.
                        int ch = 0;
                        StringBuilder ampmToken = new StringBuilder();
                        // For a token that starts with a marker character, the letters up to the
                        // first digit form the marker. Any digits after it are put back into the
                        // date tokens at the same index.
                        do
                        {
                            ampmToken.append(token.charAt(ch));
                            ch++;
                        } while( (ch < token.length()) && !Character.isDigit(token.charAt(ch)));

                        // The token before the marker is taken as the hour when no time token has
                        // been collected yet, as with "9" in "9 pm".
                        if (i > 0 && timeTokenList.size() == 0)
                        {
                            --i;
                            timeTokenList.add(tokenList.remove(i));
                        }
                        tokenList.remove(i);
                        timeTokenList.add( ampmToken.toString());
                        if (ampmToken.length() < token.length())
                        {
                            tokenList.add(i, token.substring(ampmToken.length()));
                        }
                    }
                }
            }
        }

        return timeTokenList;
    }


    /**
     * Returns the month as 1 to 12, or 0 when the token is not a month name. A token matches when
     * it equals the short month name, or when it is longer than the short name and is a prefix of
     * the long name.
     */
    public int getMonthNumber(String token)
    {
        String firstChar = token.substring(0,0);
        for (int i = 0; i < longMonths.length; i++)
        {
            if (StringUtil.equalsIgnoreCase(firstChar, longMonths[i].substring(0,0), this.dtsLocale) &&
                    (StringUtil.equalsIgnoreCase(token, shortMonths[i], this.dtsLocale) ||
                     (token.length() > shortMonths[i].length() && longMonths[i].toLowerCase(dtsLocale).startsWith(token.toLowerCase(dtsLocale)))))
            {
                return i+1;
            }
        }
        return 0;
    }


    private static boolean isValidYear(int year)
    {
        return year >= 0 && year <= 9999;
    }
    private static boolean isValidMonth(int month)
    {
        return month >= 1 && month <= 12;
    }
    private static boolean isValidDay(int day)
    {
        return day >= 1 && day <= 31;
    }
    private static boolean isValidHour(int hour)
    {
        return hour >= 0 && hour <= 23;
    }
    private static boolean isValidMinute(int minute)
    {
        return minute >= 0 && minute <= 59;
    }
    private static boolean isValidSecond(int second)
    {
        return second >= 0 && second <= 59;
    }

    /**
     * Years 0 to 29 map to 2000 to 2029 and 30 to 99 map to 1900 to 1999, so 29 becomes 2029 and
     * 30 becomes 1930. Other values, including -1 for "not found", are returned unchanged.
     */
    private int interpretYear(int yr)
    {
        if (yr >= 0 && yr < 30)
            yr += 2000;
        else if (yr >= 30 && yr < 100)
            yr += 1900;

        return yr;
    }

    // tell which date parts a number can be
    private boolean isDayButNotMonth(int n)
    {
        return isValidDay(n) && ! isValidMonth(n);
    }
    private boolean isYearButNotDay(int n)
    {
        return isValidYear(n) && ! isValidDay(n);
    }
    private boolean isYearButNotMonth(int n)
    {
        return isValidYear(n) && ! isValidMonth(n);
    }


    private final void setYear(int yr)
    {
        parts[YEAR] = yr;
    }
    private final void setMonth(int m) {
        parts[MONTH] = m;
    }
    private final void setDay(int d)
    {
        parts[DAY] = d;
    }
    private final void setHour(int hr)
    {
        parts[HOUR] = hr;
    }
    private final void setMinute(int min)
    {
        parts[MINUTE] = min;
    }
    private final void setSecond(int sec)
    {
        parts[SECOND] = sec;
    }

    private final int getYear()
    {
        return parts[YEAR];
    }
    private final int getMonth()
    {
        return parts[MONTH];
    }
    private final int getDay()
    {
        return parts[DAY];
    }
    private final int getHour()
    {
        return parts[HOUR];
    }
    private final int getMinute()
    {
        return parts[MINUTE];
    }
    private final int getSecond()
    {
        return parts[SECOND];
    }

    /**
     * A part counts as found when it is 0 or more. initialize() sets every part to -1, so 0 is a
     * real value, for example hour 0 or year 0.
     */
    private final boolean foundYear() {
        return parts[YEAR] >= 0;
    }
    private final boolean foundMonth()  {
        return parts[MONTH] >= 0;
    }
    private final boolean foundDay()    {
        return parts[DAY] >= 0;
    }
    private final boolean foundHour()   {
        return parts[HOUR] >= 0;
    }
    private final boolean foundMinute() {
        return parts[MINUTE] >= 0;
    }
    private final boolean foundSecond() {
        return parts[SECOND] >= 0;
    }
    private final boolean dateIsComplete() {
        return foundYear() && foundMonth() && foundDay();
    }
    private final boolean timeIsComplete() {
        return foundHour() && foundMinute() && foundSecond();
    }

    private void initialize() {
        for (int i = 0; i < parts.length; i++) {
            parts[i] = -1;
        }
    }

    /**
     * Exchanges the values of two parts. Callers that track token positions must swap their
     * position trackers as well.
     */
    private final void swap(int v1, int v2)
    {
        int tmp = parts[v2];
        parts[v2] = parts[v1];
        parts[v1] = tmp;
    }

    /**
     * This holds the state of one parse, indexed by the constants below. It is the reason one
     * parser must not be used by two threads at once.
     */
    private int[] parts = new int[6];

    // indices
    private  final int YEAR  =0;
    private  final int MONTH =1;
    private  final int DAY   =2;
    private  final int HOUR  =3;
    private  final int MINUTE=4;
    private  final int SECOND=5;

    private final DTSParseStrategy strategy;
    private final String[] shortMonths;
    private final String[] longMonths;
    private final String amStr; // ante meridiem
    private final String pmStr; // post meridiem
    private final Locale dtsLocale;

    /**
     * Each thread gets its own US English parser, because a parser keeps its parse state in the
     * parts array and rewrites it on every call.
     */
    private static final ThreadLocal ENGLISH_US_LOCAL = new ThreadLocal()
    {
        @Override
        protected Object initialValue()
        {
            return new DTSParser(new EnglishParseStrategy(Locale.US));
        }
    };



}
