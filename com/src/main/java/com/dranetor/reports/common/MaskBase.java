package com.dranetor.reports.common;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;

/** MaskBase class
 *  This class provides the base functionality to validate masks against a string value
 */
public class MaskBase
{
    // internal mask characters
    // always accepts \ as a mask character
    static final String MASK_VALUE_PASSWORD = "Password";       //|
    /**
     * A mask of exactly "*", or "Password" in any letter case, turns off character checking;
     * getValidString then returns the string unchanged.
     */
    static final String MASK_VALUE_PASSWORD2 = "*";             //| valid representation for a password
    static final char MASK_NUMERIC = '0';
    static final char MASK_NUMERICOPT = '9';
    static final char MASK_NUMERICSYMOPT = '#';
    static final char MASK_ALPHA = 'L';
    static final char MASK_ALPHAOPT = '?';
    static final char MASK_ALPHANUM = 'A';
    static final char MASK_ALPHANUMOPT = 'a';
    static final char MASK_ASCII = '&';
    static final char MASK_ASCIIOPT = 'C';
    static final char MASK_DIR_UPPERCASE = '>';
    static final char MASK_DIR_LOWERCASE = '<';
    static final char MASK_DIR_LITERAL = '\\';
    static final char PLUS_SIGN = '+';
    static final char MINUS_SIGN = '-';
    static final char DEFAULT_BLANK = '_';

    /** Constant passed in if format has to use password mask
     */
    public static final CrystalValue FORMATTED_PASSWORD =  StringValue.fromString("*****");

    /** isPasswordMask
     *  Checks to see if the passed mask is the password pattern
     *  @param mask the string mask to check
     */
    public static boolean isPasswordMask(String mask)
    {
      // either representation of the password mask
      if ((mask != null) && ( (mask.compareToIgnoreCase(MASK_VALUE_PASSWORD) == 0)
                          ||  (mask.compareTo(MASK_VALUE_PASSWORD2) == 0) ) )
      {
        return true;
      }
      return false;
    }

    /** isValidString
     *  used primarily by subclasses to determines whether a string if of a certian
     *    mask pattern.
     *  @param mask the string mask to check
     *  @param stringValue the string to be checked
     *  @return true if the string matches the mask pattern
     */
    public static boolean isValidString(String mask, String stringValue)
    {
        return (getValidString(mask, stringValue) != null);
    }

    // checks stringValue against the mask pattern
    // returns
    //   stringValue  when no mask is applied
    //   null if string doesn't match mask
    //   stringValue with the mask's case directives applied otherwise
    public static String getValidString(String mask, String stringValue)
    {
        // With no mask even a null stringValue is returned as is, so isValidString reports false
        // for it.
        if (isPasswordMask(mask) || (mask == null) || (mask.length() == 0))
            return stringValue;

        int maskLength = mask.length();
        // Past this point stringValue must be non-null.
        int stringLength = stringValue.length();
        int maskIndex = 0;
        boolean bFirstCharacter;
        StringBuilder stringBuffer = new StringBuilder(stringLength);
        char strCharacter, maskCharacter, literalCharacter;
        int upperCasePending = 0;
        int lowerCasePending = 0;
        boolean valid = false;

        // a mask shorter than the string can never match
        if (maskLength < stringLength)
            return null;

        // compare the string to the mask 1 char at a time
        //  fail if ever a character doesn't match
        for (int i = 0; i < stringLength; i++)
        {
            strCharacter = stringValue.charAt(i);

            // the mask ran out before the string
            if (maskIndex >= maskLength)
                return null;

            // process masks until there is a character process next to the
            //   string character
            maskCharacter = mask.charAt(maskIndex++);
            // Case directives consume no string character. Each one cancels the other, so the last
            // one seen stays in force for all later letters until the other appears.
            while (maskCharacter == MASK_DIR_UPPERCASE || maskCharacter == MASK_DIR_LOWERCASE)
            {
                if (maskCharacter == MASK_DIR_UPPERCASE)
                {
                    upperCasePending++;
                    lowerCasePending = 0;
                }

                if (maskCharacter == MASK_DIR_LOWERCASE)
                {
                    lowerCasePending++;
                    upperCasePending = 0;
                }

                if (maskIndex >= maskLength)
                    break;
                else
                    maskCharacter = mask.charAt(maskIndex++);
            }

            //  handle literals
            if (maskCharacter == MASK_DIR_LITERAL)
            {
                // A backslash as the last mask character has nothing to escape and cannot match.
                if (maskIndex >= maskLength)
                    return null;

                literalCharacter = mask.charAt(maskIndex++);
                if (literalCharacter != strCharacter)
                    return null;
                stringBuffer.append(strCharacter);
            }
            // handle all non-literal mask characters
            else
            {
              valid = false;
              // The blank '_' may fill optional positions, but never the first character of the
              // string.
              bFirstCharacter = (i == 0);
              switch (maskCharacter)
              {
              case MASK_NUMERIC:
                valid = Character.isDigit(strCharacter);
                break;

              case MASK_ASCII:
                // Any character that Character.isDefined accepts passes, not only ASCII.
                valid = Character.isDefined(strCharacter) || Character.isSpaceChar(strCharacter);
                break;

              case MASK_ASCIIOPT:
                valid = Character.isDefined(strCharacter) || Character.isSpaceChar(strCharacter) ||
                        (!bFirstCharacter && (strCharacter == DEFAULT_BLANK));
                break;

              case MASK_NUMERICOPT:
                valid = Character.isDigit(strCharacter) || Character.isSpaceChar(strCharacter) ||
                        (!bFirstCharacter && (strCharacter == DEFAULT_BLANK));
                break;

              case MASK_NUMERICSYMOPT:
                valid = Character.isDigit(strCharacter) || Character.isSpaceChar(strCharacter) ||
                        (strCharacter == PLUS_SIGN) || (strCharacter == MINUS_SIGN) ||
                        (!bFirstCharacter && (strCharacter == DEFAULT_BLANK));
                break;

              case MASK_ALPHA:
                if (Character.isLetter(strCharacter))
                {
                    valid = true;
                    // Only letters matched by L, ?, A or a are case-converted; digits and literals
                    // are kept as typed.
                    if (upperCasePending > 0)
                        strCharacter = Character.toUpperCase(strCharacter);
                    if (lowerCasePending > 0)
                        strCharacter = Character.toLowerCase(strCharacter);
                }
              break;

              case MASK_ALPHAOPT:
                if (Character.isLetter(strCharacter))
                {
                    valid = true;
                    if (upperCasePending > 0)
                        strCharacter = Character.toUpperCase(strCharacter);
                    if (lowerCasePending > 0)
                        strCharacter = Character.toLowerCase(strCharacter);
                    }
                valid = valid || (!bFirstCharacter && (strCharacter == DEFAULT_BLANK));
              break;

              case MASK_ALPHANUM:
                if (Character.isLetter(strCharacter))
                {
                    valid = true;
                    if (upperCasePending > 0)
                        strCharacter = Character.toUpperCase(strCharacter);
                    if (lowerCasePending > 0)
                        strCharacter = Character.toLowerCase(strCharacter);
                }
              valid = valid || Character.isDigit(strCharacter);
              break;

              case MASK_ALPHANUMOPT:
                if (Character.isLetter(strCharacter))
                {
                    valid = true;
                    if (upperCasePending > 0)
                       strCharacter = Character.toUpperCase(strCharacter);
                    if (lowerCasePending > 0)
                      strCharacter = Character.toLowerCase(strCharacter);
                }
                valid = valid || Character.isDigit(strCharacter) ||
                       (!bFirstCharacter && (strCharacter == DEFAULT_BLANK));
                break;

              default:
                // Any other mask character is a literal that must match exactly, without a
                // backslash.
                valid = (strCharacter == maskCharacter);
              }

              if (valid == true)
                stringBuffer.append(strCharacter);
              else
                return null;
            }
          }

          // check that the string to the mask matches
          for (int i = maskIndex; i < maskLength; i++)
          {
            // For the unused mask tail, optional positions may stay unfilled, but a mandatory 0,
            // L, A, & or an escaped literal rejects the string. Example: mask ">LL00" turns "ab12"
            // into "AB12" and rejects "ab1".
            maskCharacter = mask.charAt(i);
            // if any mandatory characters are left this is an invalid mask
            if (maskCharacter == MASK_NUMERIC ||
                maskCharacter == MASK_ALPHA ||
                maskCharacter == MASK_ALPHANUM ||
                maskCharacter == MASK_ASCII ||
               (maskCharacter ==  MASK_DIR_LITERAL && i+1 < maskLength))
            {
                return null;
            }
        }
        return stringBuffer.toString();
    }
}
