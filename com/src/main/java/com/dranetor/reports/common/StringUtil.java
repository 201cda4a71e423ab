/*
 * Static helpers for report text handling. They cover locale-aware sorting, literal replace and
 * split, case folding (locale-aware or ASCII-only), wildcard matching, blank trimming, and parsing
 * checks for numbers, currency and signs. The class holds no state apart from two caches of
 * collator-backed comparators, one per locale and case mode, which getStringComparator fills on
 * first use.
 */
package com.dranetor.reports.common;

import com.ibm.icu.text.Collator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StringUtil
{

	private StringUtil()
	{
	}

	/**
	 * Wraps an ICU Collator so it can be passed wherever a Comparator<String> is needed, such as
	 * collection sorts.
	 */
	private final static class StringComparator
		implements Comparator<String>
	{

		public StringComparator(Locale locale, boolean caseSensitive)
		{
			collator = Collator.getInstance(locale);
			// ICU strength 2 is TERTIARY, so case differences change the order. Strength 1 is
			// SECONDARY, so accents still count but case does not.
			collator.setStrength(caseSensitive ? 2 : 1);
		}

		/**
		 * Synchronized because one cached instance is shared by every caller that asks for the
		 * same locale and mode, so only one thread uses the collator at a time.
		 */
		public final synchronized int compare(String s1, String s2)
		{
			return collator.compare(s1, s2);
		}

		private final Collator collator;
	}

	/**
	 * Two caches keyed by locale, one for each case mode, so each comparator is built once and
	 * reused.
	 */
	private final static Map<Locale, Comparator<String>> caseSensitiveComparatorMap = new ConcurrentHashMap<Locale, Comparator<String>>();
	private final static Map<Locale, Comparator<String>> caseInsensitiveComparatorMap = new ConcurrentHashMap<Locale, Comparator<String>>();

	public static Comparator<String> getStringComparator(Locale locale, boolean caseSensitive)
	{
		// The boolean picks the cache first, so the same locale can hold one case-sensitive and
		// one case-insensitive comparator.
		Map<Locale, Comparator<String>> theComparatorMap = caseSensitive ? caseSensitiveComparatorMap : caseInsensitiveComparatorMap;
		Comparator<String> comparator = theComparatorMap.get(locale);
		if (comparator == null)
		{
			// The lock is taken only on a miss, and the map is checked again inside it, so two
			// threads racing on a new locale still store a single comparator.
			synchronized (theComparatorMap)
			{
				comparator = theComparatorMap.get(locale);
				if (comparator == null)
				{
					comparator = new StringComparator(locale, caseSensitive);
					theComparatorMap.put(locale, comparator);
				}
			}
		}
		return comparator;
	}

	public final static String EMPTY_STRING = new String();

	/**
	 * Replaces every non-overlapping occurrence, scanning left to right; for example
	 * replace("a-b-c", "-", "+") gives "a+b+c", and "aaa" with match "aa" gets one replacement.
	 */
	public static String replace(String line, String match, String replace)
	{
		if (line == null)
			throw new IllegalArgumentException("line is null");
		// An empty match would make indexOf return the same index forever, so it is rejected up
		// front.
		if (match == null || match.length() == 0)
			throw new IllegalArgumentException("match parameter is invalid");
		StringBuilder buffer = new StringBuilder(line.length());

		int start = 0;
		int end = line.indexOf(match);
		int mlen = match.length();
		while (end != -1)
		{
			buffer.append(line.substring(start, end));
			buffer.append(replace);
			// Resuming after the whole match is what keeps replacements from overlapping or
			// rescanning inserted text.
			start = end + mlen;
			end = line.indexOf(match, start);
		}
		buffer.append(line.substring(start));

		return buffer.toString();
	}

	public static String[] split(String line, String separator)
	{
		return split(line, separator, 0);
	}

	/**
	 * Literal-separator split that keeps empty pieces, trailing ones included; split("a,,b,", ",")
	 * gives ["a", "", "b", ""], and limit 2 gives ["a", ",b,"].
	 */
	public static String[] split(String line, String separator, int limit)
	{
		if (line == null)
			throw new IllegalArgumentException("line is null");
		if (separator == null || separator.length() == 0)
			throw new IllegalArgumentException("separator parameter is invalid");
		// An empty line yields a zero-length array rather than one empty piece.
		if (line.length() == 0)
		{
			String array[] = new String[0];
			return array;
		}
		// A zero or negative limit means no cap.
		if (limit <= 0)
		{
			limit = Integer.MAX_VALUE;
		}
		int seplen = separator.length();
		List<String> list = new ArrayList<String>();
		int start = 0;
		// The loop stops at limit - 1 pieces, so the last piece added below holds the rest of the
		// line unsplit.
		for (int end = line.indexOf(separator); end != -1 && list.size() < limit - 1; end = line.indexOf(separator, start))
		{
			list.add(line.substring(start, end));
			start = end + seplen;
		}

		list.add(line.substring(start));
		String strArray[] = new String[list.size()];
		list.toArray(strArray);
		return strArray;
	}

	/**
	 * Two nulls compare unequal here, because the null check comes before the identity check.
	 */
	public static boolean equalsIgnoreCase(String str1, String str2, Locale locale)
	{
		if (str1 == null || str2 == null)
			return false;
		if (str1 == str2)
			return true;
		if (str1.length() != str2.length())
			return false;
		for (int i = 0; i < str1.length(); i++)
		{
			char ch1 = str1.charAt(i);
			char ch2 = str2.charAt(i);
			// Characters match if they are equal, equal after upper-casing, or equal after
			// lower-casing. Checking both cases catches pairs that agree in only one of them, such
			// as the Turkish dotted and dotless i.
			if (ch1 != ch2 && toUpperCase(ch1, locale) != toUpperCase(ch2, locale) && toLowerCase(ch1, locale) != toLowerCase(ch2, locale))
				return false;
		}

		return true;
	}

	/**
	 * Same as equalsIgnoreCase but folds only ASCII A to Z, so the result does not depend on any
	 * locale.
	 */
	public static boolean equalsIgnoreCaseEng(String str1, String str2)
	{
		if (str1 == null || str2 == null)
			return false;
		if (str1 == str2)
			return true;
		if (str1.length() != str2.length())
			return false;
		for (int i = 0; i < str1.length(); i++)
		{
			char ch1 = str1.charAt(i);
			char ch2 = str2.charAt(i);
			if (ch1 != ch2 && toUpperCaseEng(ch1) != toUpperCaseEng(ch2))
				return false;
		}

		return true;
	}

	private static int findNewLine(String line)
	{
		return findNewLine(line, 0);
	}

	/**
	 * Returns the index just past the first line break at or after start, treating "\r\n" and
	 * "\n\r" as a single break. It returns -1 when no break exists or when the break ends the
	 * string.
	 */
	private static int findNewLine(String line, int start)
	{
		int ret = -1;
		int len = line.length();
		for (int i = start; i < len; i++)
		{
			if (line.charAt(i) == '\n')
			{
				if (i + 1 < len && line.charAt(i + 1) == '\r')
					ret = i + 2;
				else
					ret = i + 1;
				break;
			}
			if (line.charAt(i) != '\r')
				continue;
			if (i + 1 < len && line.charAt(i + 1) == '\n')
				ret = i + 2;
			else
				ret = i + 1;
			break;
		}

		// Because a break at the very end reports -1, a trailing newline stays on the last piece
		// instead of producing an empty extra piece.
		if (ret >= len)
			ret = -1;
		return ret;
	}

	/**
	 * Pieces keep their own line terminators; "a\r\nb" gives ["a\r\n", "b"] and "a\n" gives
	 * ["a\n"].
	 */
	public static String[] splitByNewLine(String line)
	{
		if (line == null)
			throw new IllegalArgumentException("line is null");
		List<String> list = new ArrayList<String>();
		int start = 0;
		int end = findNewLine(line);
		while (end != -1)
		{
			list.add(line.substring(start, end));
			// The next piece starts right after the previous terminator, so joining the pieces
			// rebuilds the input exactly.
			start = end;
			end = findNewLine(line, start);
		}

		list.add(line.substring(start));
		String strArray[] = new String[list.size()];
		list.toArray(strArray);
		return strArray;
	}

	private static boolean isBlank(char c)
	{
 		return c == '\t' || c == ' '  || c == 160 ||  c == 12288;  //12288 is the ideographic (full-width) space char.
	}

	/**
	 * Removes only the characters isBlank accepts, not other control characters. The same instance
	 * is returned when nothing is removed.
	 */
	public static String trimLeadingBlanks(String str)
	{
		int len = str.length();
		int st = 0;
		while (st < len && isBlank(str.charAt(st)))
		{
			st++;
		}
		// An all-blank input gives an empty string.
		return st <= 0 ? str : str.substring(st);
	}

	public static String trimTrailingBlanks(String str)
	{
		int count = str.length();
		int len;
		// The loop body is empty; len ends as the length with trailing blanks excluded.
		for (len = count; len > 0 && isBlank(str.charAt(len - 1)); len--);
		return len >= count ? str : str.substring(0, len);
	}

	/**
	 * Keeps the text before the first NUL character; "ab\0cd" gives "ab".
	 */
	public static String cleanNullTerminatedString(String s)
	{
		int i = s.indexOf('\0');
		if (i == -1)
			return s;
		if (i == 0)
			return "";
		else
			return s.substring(0, i);
	}

	/**
	 * Counts larger than the string return it whole instead of throwing.
	 */
	public static String left(String str, int nCount)
	{
		if (nCount < 0)
			throw new IllegalArgumentException("nCount must be non-negative");
		if (nCount < str.length())
			return str.substring(0, nCount);
		else
			return str;
	}

	public static String right(String str, int nCount)
	{
		if (nCount < 0)
			throw new IllegalArgumentException("nCount must be non-negative");
		int length = str.length();
		// Counts at or past the length start at 0, so the whole string is returned.
		int leftChars = nCount >= length ? 0 : length - nCount;
		return str.substring(leftChars);
	}

	public static String mid(String str, int beginIndex)
	{
		if (beginIndex == 0)
			return str;
		else
			return str.substring(beginIndex);
	}

	/**
	 * Returns null, not a shorter string, when the range runs past the end; mid("abcdef", 2, 3)
	 * gives "cde" and mid("abc", 1, 5) gives null.
	 */
	public static String mid(String str, int beginIndex, int nCount)
	{
		if (beginIndex + nCount > str.length())
			return null;
		if (beginIndex + nCount == str.length())
			return mid(str, beginIndex);
		else
			return str.substring(beginIndex, beginIndex + nCount);
	}

	/**
	 * Builds nCount copies of padChar; nCount 0 gives an empty string.
	 */
	public static String makePaddedString(char padChar, int nCount)
	{
		if (nCount < 0)
			throw new IllegalArgumentException("nCount must be non-negative");
		StringBuilder paddedStr = new StringBuilder(nCount);
		if (nCount > 0)
		{
			for (int i = 1; i <= nCount; i++)
				paddedStr.append(padChar);

		}
		return paddedStr.toString();
	}

	/**
	 * Wildcard match of the whole string: * matches any run of characters, including none, ?
	 * matches one character, and a backslash makes the next pattern character literal. Case
	 * folding here uses the default locale's lower-casing.
	 */
	public static boolean MatchStringPattern(String str, String pattern, boolean caseSensitive)
	{
		if (!caseSensitive)
		{
			str = str.toLowerCase();
			pattern = pattern.toLowerCase();
		}
		return MatchSPattern(str, pattern, 0, 0);
	}

	private static boolean MatchSPattern(String string, String pattern, int sindex, int pindex)
	{
		for (boolean escaped = false; pindex < pattern.length(); pindex++)
		{
			// A backslash sets escaped, so the next *, ? or backslash is compared literally
			// further down. A backslash at the current string position may be consumed here,
			// depending on the characters that follow in both strings.
			if ('\\' == pattern.charAt(pindex) && !escaped)
			{
				escaped = true;
				if (sindex < string.length() && '\\' == string.charAt(sindex))
				{
					char nextPatternChar = '\0';
					char nextStringChar = '\0';
					if (pindex + 1 < pattern.length())
						nextPatternChar = pattern.charAt(pindex + 1);
					if (sindex + 1 < string.length())
						nextStringChar = string.charAt(sindex + 1);
					if ('\\' != nextPatternChar || '\\' == nextPatternChar && '\\' == nextStringChar)
						sindex++;
				}
				continue;
			}
			if ('*' == pattern.charAt(pindex) && !escaped)
			{
				// A trailing star matches any remainder, so the search stops here.
				if (pindex + 1 == pattern.length())
					return true;
				// Tries the rest of the pattern at each string position from here to the end; for
				// "a*c" against "abbc" the star absorbs "", "b" and then "bb" before "c" matches.
				do
				{
					if (MatchSPattern(string, pattern, sindex, pindex + 1))
						return true;
					if (sindex == string.length())
						return false;
					sindex++;
				} while (true);
			}
			// Pattern characters remain but the string is used up, so a non-star character cannot
			// match.
			if (sindex == string.length())
				return false;
			if (('?' == pattern.charAt(pindex) && !escaped || pattern.charAt(pindex) == string.charAt(sindex)))
			{
				escaped = false;
				sindex++;
			} else
			{
				return false;
			}
		}

		// All of the pattern is consumed, so the match succeeds only if the string is consumed
		// too.
		return sindex == string.length();
	}

	/**
	 * Parses a decimal string into a value scaled by 100; "12.5" with point '.' gives digits 125
	 * and scaling factor 10, so 125 * 100 / 10 = 1250.
	 */
	public static double strToScaledDouble(String sbuf, char point)
	{
		boolean fneg = false;
		boolean fspace = false;
		boolean fdecimal = false;
		boolean fbadchar = false;
		double result = 0.0D;
		int scalingFactor = 1;
		int i = 0;
		for (; i < sbuf.length() && !fbadchar; i++)
		{
			char c = sbuf.charAt(i);
			switch (c)
			{
			case 45: // '-'
				// A minus is accepted only before any digit, space or decimal point, so "-5"
				// parses but "5-" does not.
				if (fneg || fspace || fdecimal)
				{
					fbadchar = true;
				} else
				{
					fneg = true;
					break;
				}
				break;

			case 48: // '0'
			case 49: // '1'
			case 50: // '2'
			case 51: // '3'
			case 52: // '4'
			case 53: // '5'
			case 54: // '6'
			case 55: // '7'
			case 56: // '8'
			case 57: // '9'
				// Despite its name, fspace records that a digit was seen, so a later space counts
				// as a bad character while leading spaces are skipped.
				fspace = true;
				result = result * 10D + (double)(c - 48);
				if (fdecimal)
					scalingFactor *= 10;
				break;

			default:
				if (Character.isSpaceChar(c))
				{
					if ((fneg || fspace || fdecimal))
						fbadchar = true;
				} else
				if (c == point)
				{
					if (fdecimal)
					{
						fbadchar = true;
					} else
					{
						fdecimal = true;
					}
				} else
				{
					// Any other character stops the loop. Digits read before it are still scaled
					// and returned, so "12x" gives 1200.
					fbadchar = true;
				}
				break;
			}
		}

		result *= 100D;
		if (fdecimal)
			result /= (double)scalingFactor;
		if (fneg)
			result = -result;
		return result;
	}

	/**
	 * Strips one sign marker: a leading '-', a trailing '-', or enclosing parentheses; "(12)"
	 * gives "12" and "12-" gives "12".
	 */
	public static String removeNegativeSymbol(String sbuf)
	{
		if (sbuf.length() <= 0)
			return sbuf;
		if (sbuf.charAt(0) == '-')
			if (sbuf.length() == 1)
				return "";
			else
				return sbuf.substring(1);
		int sbufLen = sbuf.length();
		char last = sbuf.charAt(sbufLen - 1);
		if (last == '-')
			return sbuf.substring(0, sbufLen > 1 ? sbufLen - 1 : 0);
		if (sbuf.charAt(0) == '(' && last == ')')
			return sbuf.substring(1, sbufLen - 1);
		else
			return sbuf;
	}

	/**
	 * Strips currSymbol from the front or the back, but not both. If neither matches it retries
	 * with "$", so removeCurrencySymbol("$5", "€") gives "5".
	 */
	public static String removeCurrencySymbol(String sbuf, String currSymbol)
	{
		if (sbuf.length() <= 0)
			return sbuf;
		int offset = currSymbol.length();
		if (sbuf.startsWith(currSymbol))
			return sbuf.substring(offset);
		if (sbuf.endsWith(currSymbol))
			return sbuf.substring(0, sbuf.length() - offset);
		String defSym = "$";
		if (!currSymbol.equals(defSym))
			return removeCurrencySymbol(sbuf, defSym);
		else
			return sbuf;
	}

	/**
	 * True when the string is digits and group characters, optionally followed by decPoint and
	 * more digits, with at least one digit and nothing else. With ',' and '.', "1,234.5" is true,
	 * while "." and "12a" are false.
	 */
	public static boolean isNumeric(String toCheck, char groupChar, char decPoint)
	{
		boolean fdigit = false;
		int i = 0;
		int nChars = toCheck.length();
		for (; i < nChars; i++)
		{
			char c = toCheck.charAt(i);
			if (Character.isDigit(c))
				fdigit = true;
			else
			if (c != groupChar)
				break;
		}

		if (i < nChars && toCheck.charAt(i) == decPoint)
		{
			for (i++; i < nChars; i++)
			{
				char c = toCheck.charAt(i);
				if (!Character.isDigit(c))
					break;
				fdigit = true;
			}

		}
		// Any character left unread means the string did not fit the form, so it overrides any
		// digits found.
		if (i < nChars)
			fdigit = false;
		return fdigit;
	}

	/**
	 * Builds "language_country" from the first two characters of each part, using the default
	 * locale for null; Locale("de", "CH") gives "de_CH" and a country-only locale gives just the
	 * country.
	 */
	public static String getLocaleString(Locale locale)
	{
		Locale temp = locale == null ? Locale.getDefault() : locale;
		String localeString = "";
		String languageString = temp.getLanguage();
		String countryString = temp.getCountry();
		languageString = languageString == null ? "" : languageString;
		countryString = countryString == null ? "" : countryString;
		if (languageString.length() > 2)
			languageString = languageString.substring(0, 2);
		if (countryString.length() > 2)
			countryString = countryString.substring(0, 2);
		if (languageString.length() > 0)
		{
			localeString = languageString;
			if (countryString.length() > 0)
				localeString = localeString + "_" + countryString;
		} else
		if (countryString.length() > 0)
			localeString = countryString;
		return localeString;
	}

	public static char toLowerCase(char c, Locale locale)
	{
		if (locale.getLanguage().equals("tr"))
		{
			if (c == '\u0130')
				return 'i';
			if (c == 'I')
				return '\u0131';
		}
		return Character.toLowerCase(c);
	}

	/**
	 * Lower-cases ASCII A to Z only. Input with no upper-case letter comes back as the same
	 * instance, and a copy is made only once the first one is found.
	 */
	public static final String toLowerCaseEng(String s)
	{
		int l = s.length();
		int i = 0;
		do
		{
			if (i >= l)
				break;
			char c = s.charAt(i);
			if ('A' <= c && c <= 'Z')
			{
				char r[] = new char[l];
				s.getChars(0, l, r, 0);
				for (; i < l; i++)
				{
					c = r[i];
					if ('A' <= c && c <= 'Z')
						r[i] = (char)((c - 65) + 97);
				}

				return new String(r);
			}
			i++;
		} while (true);
		return s;
	}

	public static char toLowerCaseEng(char c)
	{
		if ('A' <= c && c <= 'Z')
			return (char)((c - 65) + 97);
		else
			return c;
	}

	public static char toUpperCase(char c, Locale locale)
	{
		if (locale.getLanguage().equals("tr"))
		{
			if (c == 'i')
				return '\u0130';
			if (c == 0x131)
				return 'I';
		}
		return Character.toUpperCase(c);
	}

	public static final String toUpperCaseEng(String s)
	{
		int l = s.length();
		int i = 0;
		do
		{
			if (i >= l)
				break;
			char c = s.charAt(i);
			if ('a' <= c && c <= 'z')
			{
				char r[] = new char[l];
				s.getChars(0, l, r, 0);
				for (; i < l; i++)
				{
					c = r[i];
					if ('a' <= c && c <= 'z')
						r[i] = (char)((c - 97) + 65);
				}

				return new String(r);
			}
			i++;
		} while (true);
		return s;
	}

	public static char toUpperCaseEng(char c)
	{
		if ('a' <= c && c <= 'z')
			return (char)((c - 97) + 65);
		else
			return c;
	}

	/**
	 * Each run of listed invalid characters becomes a single '_'; "a. b" gives "a_b" and ".a"
	 * gives "_a".
	 */
	public static String replaceInvalidCharactersInAlias(String tableAlias)
	{
		StringBuffer newAlias = new StringBuffer();
		boolean firstValidCharFound = false;
		boolean lastCharInvalid = false;
		for (int i = 0; i < tableAlias.length(); i++)
		{
			char c = tableAlias.charAt(i);
			if (".:{}()@&$#^!*~|%\", \t\r\n-+><\\`".indexOf(c) == -1)
			{
				newAlias.append(c);
				firstValidCharFound = true;
				lastCharInvalid = false;
				continue;
			}
			// A run of invalid characters before the first valid one gives an underscore only when
			// it starts at index 0, so "..a" gives "_a" and the second dot adds nothing.
			if (i != 0 && firstValidCharFound && !lastCharInvalid)
			{
				newAlias.append('_');
				lastCharInvalid = true;
			} else
			if (i == 0 && !firstValidCharFound && !lastCharInvalid)
			{
				newAlias.append('_');
				lastCharInvalid = true;
			}
		}

		return newAlias.toString();
	}

        public static String sanitizeFileName(String fileName) 
        {
            String result = fileName;

            // a null file name is returned unchanged
            if (fileName != null) {
                // Each reserved character is replaced wherever it occurs; "a/b:c" gives "a_b_c".
                for (char c : INVALID_FILENAME_CHARS) {
                    result = result.replace(c, SUBSTITUTE_FILENAME_CHAR);
                }
            }
            return result;
        }
    
/**
 * this function will strip the white spaces from the string, if there is a white space at the beginning/end of the string.
 * 
 * @param inputString: string
 * 
 * @return the stripped string */
	public static String stripWhiteSpaces(String inputString)
	{
		if (inputString == null)
		{	
			return inputString;
		}	
		
		
		int stringLength = inputString.length();
		if(stringLength == 0)
			return inputString;
		
		int beginIndex = 0;
		char firstChar = inputString.charAt(beginIndex);
		// Characters up to and including space count as white space, except char 26, which is
		// kept.
		while (firstChar <= ' ' && firstChar != 26)
		{
			// An input made only of white space returns an empty string.
			if ( ++beginIndex == stringLength )
				return "";
			firstChar = inputString.charAt(beginIndex);
		}
		int endIndex = stringLength - 1;
		char lastChar = inputString.charAt(endIndex);
		// The check endIndex > beginIndex keeps the end from crossing the start, which a non-blank
		// first character already guarantees.
		while (lastChar <= ' ' && lastChar != 26 && endIndex > beginIndex)
		{
			endIndex--;
			lastChar = inputString.charAt(endIndex);
		}
		// When nothing was stripped the same instance is returned, avoiding a copy.
		if ( beginIndex == 0 && endIndex == stringLength-1 )
		{
			return inputString;
		}
		else
		{
			return inputString.substring(beginIndex, endIndex+1);
		}
	}
	
/**
 * this function will determine whether a numeric string is in scientific notation.
 * 
 * @param inputString: string
 * @param groupChar:   groupingSeparator,its the seperator for grouping
 * @param decPoint:    decimalSeparator, its the decimal points
 * 
 * @return boolean state */
	public static boolean isScientificNotation(String inputString,char groupChar,char decPoint){
		// Any grouping character rules out scientific notation, so "1,000E3" is false.
		if (inputString.contains(String.valueOf(groupChar))){
			return false;
		}
		
		// Only an upper-case E is recognised, and it needs text on both sides; "1.5E-3" splits
		// into mantissa "1.5" and exponent "-3".
		int splitIndex = inputString.indexOf("E");
		if (splitIndex <= 0 || splitIndex >= inputString.length() - 1){
			return false;
		} else{
			String mantissa = inputString.substring(0, splitIndex);
			inputString = inputString.substring(splitIndex+1);
			// The exponent's minus is removed so isNumeric, which accepts no sign, can check its
			// digits.
			String exponent = removeNegativeSymbol(inputString);
			
			if (isNumeric(mantissa,groupChar,decPoint) && isNumeric(exponent,groupChar,decPoint)){
				return true;
			}
		}
			
		return false;
	}
	
	
	/**
	 * Characters that file names may not contain; sanitizeFileName maps each of them to
	 * SUBSTITUTE_FILENAME_CHAR.
	 */
	private static final char[] INVALID_FILENAME_CHARS = { '\\', '/', ':', '*', '?', '"', '<', '>', '|' };
    private static final char SUBSTITUTE_FILENAME_CHAR = '_';
    private static final char SPACE_CHAR = ' ';
    private static final char SUBSTITUTE_CHAR = 26;
	
}
