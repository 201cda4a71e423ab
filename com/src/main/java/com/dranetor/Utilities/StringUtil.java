package com.dranetor.Utilities;

import java.util.StringTokenizer;

/**
 * String utility functions.
 */
public class StringUtil
{
	/**
	 * Get the index of a substring in a string, ignoring case.
	 * @param stringToSearch the String to search
	 * @param searchString the string to search for inside stringToSearch
	 */
	static public int indexOfIgnoreCase(String stringToSearch, String searchString)
	{
		return indexOfIgnoreCase(stringToSearch,searchString,0);
	}

	/**
	 * Get the index of a substring in a string, ignoring case.
	 * @param stringToSearch the String to search
	 * @param searchString the string to search for inside stringToSearch
	 * @param startingIndex the position in the target string to start searching at
	 */
	static public int indexOfIgnoreCase(String stringToSearch, String searchString, int startingIndex)
	{
		// A negative start is clamped to 0, so it searches the whole string instead of failing.
		if (startingIndex<0) startingIndex=0;		// just to be sure
		// An empty search string matches at the start index whenever that index is within the
		// target's length.
		int l = searchString.length();				// cache for efficiency
		// Last position where the whole search string still fits; if it is longer than the target,
		// max is negative and the loop never runs, giving -1.
		int max = stringToSearch.length()-l;		// ditto
		for (int n=startingIndex; n<=max; ++n)
		{
			if (stringToSearch.regionMatches(true,n,searchString,0,l))
			{
				return n;
			}
		}
		return -1;
	}
	
	/**
	 * Replace non-breaking spaces (char(160) which is &amp;nbsp; in HTML)
	 * with regular white space.
	 */
	static public String replaceNonBreakingSpaces(String s)
	{
		return s.replace('\u00A0',' ');
	}
	
	/**
	 * Escape the given characters and backslashes in a String with a backslash.
	 * 
	 * @param string String to escape
	 * @param extraChars characters to escape in addition to the backslash
	 * @return Escaped string
	 */
	static public String escapeChars(String string, String extraChars)
	{
		if (string == null)
		{
		    return null;
		}
		// Sized to the input length, the buffer only grows when escapes are added.
		StringBuffer buffer = new StringBuffer(string.length());
		
		String token;
		
		// Returning delimiters as tokens makes each escapable character come back as its own
		// one-char token, while the runs between them stay whole.
		StringTokenizer tokenizer = new StringTokenizer(string,extraChars+"\\", true);

		while (tokenizer.hasMoreTokens())
		{
       		token = tokenizer.nextToken();
       		// A multi-char run can still pass indexOf when it appears inside extraChars as a
       		// substring; for example, with extraChars "ab" the run "ab" can't occur, but a single
       		// delimiter token always matches here.
       		if (extraChars.indexOf(token) >= 0 || token.equals("\\"))
       		{
           		buffer.append('\\');
   		}
   		buffer.append(token);
		}
		
		return buffer.toString();
	}
	
	/**
	 * Unescape the specified string.
	 * 
	 * @param string String to unescape
	 * @return Unescaped string
	 */
	static public String unescapeChars(String string)
	{
		if (string == null)
		{
		    return null;
		}
		StringBuffer buffer = new StringBuffer(string.length());
		
		char c;
		int n = string.length();
		
		for (int i = 0; i < n; ++i)
		{
		    c = string.charAt(i);
		    // A trailing lone backslash has nothing after it to escape, so it is kept as a literal
		    // backslash.
		    if (c == '\\' && i < n - 1)
		    {
		        // Skip the backslash and copy whatever follows it verbatim, so "\\\\" becomes one
		        // backslash and "\\x" becomes "x".
		        ++i;
		        c = string.charAt(i);
		    }
		    buffer.append(c);
		}
		
		return buffer.toString();
	}

	//-------------------------------------------------
	// Testing for CJK (Chinese, Japanese, Korean)
	//-------------------------------------------------

	/** 
		Check for existence of any CJK chars
	*/
	static public boolean containsCJK(String string)
	{
		// A null string throws here; an empty string gives false.
		int nChars = string.length();
		for (int i=0; i<nChars; ++i)
		{
			char c = string.charAt(i);
			if (isCJK(c))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/** 
		Is the char a CJK char
	*/
	static public boolean isCJK(char c)
	{
		//From http://www.unicode.org/charts/:
		//1        1100  - 11FF   Hangul Jamo								1110..11FF			Hangul Jamo         
		//2        3000  - 303F   CJK Symbols and Punctuation				3001..303E	303F	        Hangul Compatibility Jamo
		//4        3130  - 318F   Hangul Compatibility Jamo			
		//5        3200  - 321F   Enclosed CJK Letters and Months			3200..321E	319F			Enclosed 
		//6        3260  - 327F   CJK Compatability ANSI					3260..327E	327F
		//7        4E00  - 9FFF   CJK Unified Ideographs  	
		//9          3300 - 33FF   CJK Compatability						3300..33FF	
		//10        FE30  - FE4F  CJK Compatability Forms         	
		//16        FF00  - FFEF  Halfwidth and Fullwidth Forms	
		//17       AC00  - D7AF  Hangul Syllables                     AC00..D7A3
		//18       D800  - DBFF  High Surrogates                     Not considered
		//19       DC00  - DFFF  Low Surrogates                      Not considered
		//20       E000  - F8FF  Private Use						Not considered
		//21       F900  - FAFF  CJK Compatibility Ideographs		F900..FA2D	     FA30..FAFF is reserved
		//2F       2F00  - 2FDF  Kangxi Radicals		 				2F31..2FD5		2F00..2F29 is reserved 
		//2E       2E80  - 2EFF  CJK Radicals supplt					2E9B..2EF3		2E80..2E98 is reserved
		
		//Looks gappy, but its a generalization, doesnt matter if it misses some CJK symbols in unused areas or adds a few additional non-CJK ranges.

		//Check for Hangul Jamo first
		return
		(
			('\u1110' <= c &&  c <= '\u11FF') || // Hangul Jamo (1)
			('\u2E80' <= c &&  c <= '\u33FF') || // CJK Radicals ... CJK Compatibility (2E,2F,2,4,5,6,9)
			('\u4E00' <= c &&  c <= '\u9FFF') || // CJK Unified Ideographs (7)
			('\uAC00' <= c &&  c <= '\uD7AF') || // Hangul Syllables (17)
			('\uF900' <= c &&  c <= '\uFAFF') || // CJK Compatibility Ideographs (21)
			('\uFE30' <= c &&  c <= '\uFE4F') || // CJK Compatiblity Forms (10)
			('\uFF01' <= c &&  c <= '\uFFEE')    // Half-width and Full-width forms (16)
		);
	}

	/** 
		Check to see if char is Chinese char
	*/
	static public boolean isChinese(char c)
	{
		// TODO: expand to include Chinese Radicals
		
		return ('\u3100' <= c && c <= '\u312F');
	}

	/** 
		Check to see if char is Japanese char
	*/
	static public boolean isJapanese(char c)
	{
		// TODO: expand to include Japanese Radicals, etc
		
		return (
			('\u3040' <= c && c <= '\u30FF') || // Hiragana & Katakana
			('\u3190' <= c && c <= '\u319F') || // Kanbun (annotations)
			('\u32D0' <= c && c <= '\u32FF') || // Circled katakana
			
			// This block contains half-width katakana, but technically, that probably shouldn't be 
			// considered Japanese because its half-width, but we will include it here so that we
			// can display squareness for it properly.  Move 0xFF01 to 0xFF9F on the main CJK Block
			// if you want to change it.
			('\u3300' <= c && c <= '\u335F') || // CJK compatibility
			
			('\u337B' <= c && c <= '\u337F') || // Era names, corporation, too?
			('\uFF01' <= c && c <= '\uFF9F') || // Full-width katakana, half-width katakana
			('\uFFE0' <= c && c <= '\uFFEE')    // Currency symbols, etc.
		);
	}
	
	/** 
		Check to see if char is Korean char
	*/
	static public boolean isKorean(char c)
	{
		// TODO: expand to include Korean Radicals, etc
		
		return (
			('\u1110' <= c && c <= '\u11FF') || // Korean
			('\u3130' <= c && c <= '\u318F') ||
			('\u3200' <= c && c <= '\u321F') || // Hangul
			('\u3260' <= c && c <= '\u327F') || // Korean ANSI circled
			('\uAC00' <= c && c <= '\uD7AF') || // Korean
			('\uFFA0' <= c && c <= '\uFFDF')    // Korean
		);
	}

	//-----------------------------------------------------
	// Testing for Right-To-Left languages (Hebrew, Arabic)
	//-----------------------------------------------------

	//We're trying to figure out if RTL chars exist in this string, this disables 
	//kerning with some renderers (like XWin uses Latin metrics whenever it contains
	//RTL chars).  If RTL is possibly present we'd like to disable kerning because
	//that code ends up reversing the metrics (e.g. starting kerning on the
	//last char instead of the first).

	//Do we have any chars causing us to go right-to-left
	static public boolean containsRTL(String string)
	{
		int nChars = string.length();
		for (int i=0; i<nChars; ++i)
		{
			char c = string.charAt(i);
			if (isRightToLeft(c))
			{
				return true;
			}
		}
		return false;
	}

	static public boolean isHebrew(char c)
	{
		return ( 
			('\u0590' <= c && c <= '\u05FF') ||		// Hebrew
			('\uFB00' <= c && c <= '\uFB4F')
			);
	}

	static public boolean isArabic(char c)
	{
		return (
			('\u0600' <= c && c <= '\u06FF') ||		// Arabic
			('\u0750' <= c && c <= '\u077F') || 	// Supplement, not so common
			('\uFB50' <= c && c <= '\uFDFF') ||		// Presentation, one invisible glyph is right-to-left
			('\uFE70' <= c && c <= '\uFEFE')		// Presentation A, three invisible glyphs
			);
	}

	static public boolean isSyriac(char c)
	{
		return ('\u0700' <= c && c <= '\u074F') ;
	}
	
	static public boolean isThaana(char c)
	{
		return ('\u0780' <= c && c <= '\u07BF');
	}
	
	static public boolean isReservedRTL(char c)
	{
		return ('\u07C0' <= c && c <= '\u08FF');
	}

  static public boolean isRightToLeft(char c)
  {
		//Use JDK 1.4 property if we can
		if(System.getProperty("java.version").compareTo("1.4") < 0)
		{
			return 
			(
				isHebrew(c)   ||			
				isArabic(c)   ||
				isSyriac(c)   ||
				isThaana(c)   ||
				isReservedRTL(c)
			);
		}

		// Kept in a nested class so the Character.getDirectionality call is only reached on
		// runtimes that passed the version check.
		return DirectionalityHelper.isRightToLeft(c);
  }

	private static class DirectionalityHelper
	{
		//Determine if the character gives us a directionality property
		public static boolean isRightToLeft(char c)
		{
			byte directionality = Character.getDirectionality(c);
      // Only the strong R and AL classes count; weak or neutral marks such as Arabic digits do not
      // make a char right-to-left here.
      return (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT) ||
             (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC);
  	}
	}

 	public static boolean mayRequireBidi(String text)
  {
		// BiDi may be needed if text contains RTL characters:
		// Scan text char by char. If a 'suspicious' char is found, early exit
		// is done since in this case BiDi is always needed.
		// Suspicious chars are all chars above 0x0590, except those in
		// the ranges 0x0900-0x200E, 0x202F-0xD7FF and 0xE000-0xFAFF.
		//
		final int len = text.length();
		for (int charN = 0; charN < len; charN++) {
			final char ch = text.charAt(charN);
			// The test is true for chars above 0x0590 outside the three exempt ranges; for
			// example, 0x05D0 returns true, 0x4E00 falls in 0x202F-0xD7FF and is skipped, and
			// 0xD800 (a surrogate) returns true.
			if (ch > 0x0590 && (ch < 0x202f || ch >= 0xd800)
					&& (ch < 0x0900 || ch >= 0x200f)
					&& (ch < 0xe000 || ch >= 0xfb00))
				return true;
			}
		return false;
  }

	/**
	 * "Mirror" a string. Character-by-character mirror() results are
	 * aggregated. Calling mirror(mirror(x)) yields the same results.
	 * 
	 * @param s a string
	 * @return mirror()ed string
	 */
	public static String mirror(String s)
	{
		final int nChars = s.length();
		StringBuffer b = new StringBuffer(nChars);
		// Walks backwards so the result is both reversed and glyph-mirrored; for example, "a(b"
		// becomes "b)a".
		for (int i = nChars-1; i >= 0; i--) {
			b.append(mirror(s.charAt(i)));
		}
		return b.toString();
	}
	
	/**
	 * Returns the bidi mirror for c. Returns c if the mirror cannot be
	 * found. Calling mirror(mirror(x)) yields the same results.
	 * 
	 * @param c a char
	 * @return the bidi mirror of c, or c if one is not defined
	 */
	public static char mirror(char c)
	{
		// mirroring code generated from http://www.unicode.org/Public/UNIDATA/BidiMirroring.txt
				
		switch (c) {	
			// Every case has its partner case mapping back, which is what makes mirror(mirror(x))
			// return x.
			case 0x0028:    return 0x0029; 
			case 0x0029:    return 0x0028; 
			case 0x003C:    return 0x003E; 
			case 0x003E:    return 0x003C; 
			case 0x005B:    return 0x005D; 
			case 0x005D:    return 0x005B; 
			case 0x007B:    return 0x007D; 
			case 0x007D:    return 0x007B; 
			case 0x00AB:    return 0x00BB; 
			case 0x00BB:    return 0x00AB; 
			case 0x2039:    return 0x203A; 
			case 0x203A:    return 0x2039; 
			case 0x2264:    return 0x2265; 
			case 0x2265:    return 0x2264; 
			case 0x3008:    return 0x3009; 
			case 0x3009:    return 0x3008; 
			case 0x300A:    return 0x300B; 
			case 0x300B:    return 0x300A; 
			case 0x300C:    return 0x300D; 
			case 0x300D:    return 0x300C; 
			case 0x300E:    return 0x300F; 
			case 0x300F:    return 0x300E; 
			case 0x3010:    return 0x3011; 
			case 0x3011:    return 0x3010; 
			case 0x3014:    return 0x3015; 
			case 0x3015:    return 0x3014; 
			case 0x3016:    return 0x3017; 
			case 0x3017:    return 0x3016; 
			case 0x3018:    return 0x3019; 
			case 0x3019:    return 0x3018; 
			case 0x301A:    return 0x301B; 
			case 0x301B:    return 0x301A; 
			case 0xFF08:    return 0xFF09; 
			case 0xFF09:    return 0xFF08; 
			case 0xFF1C:    return 0xFF1E; 
			case 0xFF1E:    return 0xFF1C; 
			case 0xFF3B:    return 0xFF3D; 
			case 0xFF3D:    return 0xFF3B; 
			case 0xFF5B:    return 0xFF5D; 
			case 0xFF5D:    return 0xFF5B; 
			case 0xFF62:    return 0xFF63; 
			case 0xFF63:    return 0xFF62; 
		}
		// Chars without a listed partner come back unchanged.
		return c;
	}
}
