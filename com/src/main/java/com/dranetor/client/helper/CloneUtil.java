package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.Set;

/**
 * Provides comparison handling for IClone and other comparable objects.
 * 
 */
public final class CloneUtil {
    /**
     * Provides equals comparison for any two objects, treating two nulls as
     * equal.
     * 
     * @param obj1
     *            Object to be compared.
     * @param obj2
     *            Object to be compared.
     * @return True if they are equal.
     */
    public static boolean equalObjects(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }

        if (obj2 == null) {
            return false;
        }

        return obj1.equals(obj2);
    }

    /**
     * Compares two non-null strings, ignoring any '\r' characters.
     * 
     * @param sVal1
     *            String to be compared.
     * @param sVal2
     *            String to be compared.
     * @return True if they are equal.
     */
    private static boolean equalsIgnoreCR(String sVal1, String sVal2) {
        final char r = '\r';
        // indexOf returns -1 when the character is absent, so strings with no '\r' use a plain
        // equals.
        if (sVal1.indexOf(r) <= -1 && sVal2.indexOf(r) <= -1) {
            // fast exit if there is no '\r'
            return sVal1.equals(sVal2);
        } else {
            int index1 = 0;
            int index2 = 0;
            boolean result = true;
            int len1 = sVal1.length();
            int len2 = sVal2.length();

            // Each pass first skips any run of '\r' in both strings and then compares one
            // character from each, so "a\r\nb" equals "a\nb".
            while (true) {
                while (index1 < len1 && sVal1.charAt(index1) == r)
                    index1++;

                while (index2 < len2 && sVal2.charAt(index2) == r)
                    index2++;

                // Once either string runs out, they are equal only if both ran out. Trailing '\r'
                // is therefore ignored, and "ab\r" equals "ab".
                if (index1 == len1 || index2 == len2) {
                    result = index1 == len1 && index2 == len2;
                    break;
                }

                if (sVal1.charAt(index1) != sVal2.charAt(index2)) {
                    result = false;
                    break;
                } ++index1;
                ++index2;
            }
            return result;
        }
    }

    /**
     * Provides equals comparison for any two strings.
     * 
     * @param sVal1
     *            String to be compared.
     * @param sVal2
     *            String to be compared.
     * @return True if they are equal.
     */
    public static boolean equalStrings(String sVal1, String sVal2) {
        if (sVal1 == null) {
            return sVal2 == null;
        }
        if (sVal2 == null) {
            return false;
        }
        return sVal1.equals(sVal2);
    }

    /**
     * Provides case-insensitive comparison for any two strings.
     * 
     * @param sVal1
     *            String to be compared.
     * @param sVal2
     *            String to be compared.
     * @return True if they are equal.
     */
    public static boolean equalStringsIgnoreCase(String sVal1, String sVal2) {
        if (sVal1 == null) {
            return sVal2 == null;
        }
        if (sVal2 == null) {
            return false;
        } else // Neither sVal1 nor sVal2 are NULL.
        {
            return sVal1.equalsIgnoreCase(sVal2);
        }
    }

    /**
     * Provides comparison for any two strings, ignoring '\r' characters.
     * 
     * @param sVal1
     *            String to be compared.
     * @param sVal2
     *            String to be compared.
     * @return True if they are equal.
     */
    public static boolean equalStringsIgnoreCR(String sVal1, String sVal2) {
        if (sVal1 == null) {
            return sVal2 == null;
        }

        if (sVal2 == null) {
            return false;
        }

        // Neither sVal1 nor sVal2 are NULL.
        return equalsIgnoreCR(sVal1, sVal2);
    }

    /**
     * Provides comparison for any two objects -- no matter if the two
     * containers share the same identity.
     * <p>
     * Use the algorithm specified by the myOtherObj.hasContent(obj) function
     * defined in the passed in object.
     * 
     * @param obj1
     *            Object to be compared.
     * @param obj2
     *            Object to be compared.
     * @return True if they both have the same content.
     */
    public static boolean hasContent(Object obj1, Object obj2) {
        // The same reference, including two nulls, counts as equal content without calling
        // hasContent.
        if (obj1 == obj2) {
            return true;
        }

        if (obj1 == null) {
            return obj2 == null;
        }

        if (obj2 == null) {
            return false;
        }

        // When both are non-null, obj1 must implement IClone or the cast throws
        // ClassCastException. obj2 may be of any type.
        return ((IClone) obj1).hasContent(obj2);
    }

    /**
     * Determines whether one object can be copied onto the other: both must be
     * non-null and of exactly the same class.
     * 
     * @param srcObject
     *            one of the the two objects for the copy check.
     * @param destObject
     *            the other object for the copy check.
     * @return True if they can be cloned
     */
    public static boolean canCopyTo(IClone srcObject, IClone destObject) {
        if (srcObject == null || destObject == null) {
            return false;
        }

        // This is an exact class match. A subclass instance and a superclass instance are never
        // copyable to each other.
        return (srcObject.getClass() == destObject.getClass());
    }

    /**
     * Provides comparison for any two objects -- no matter if the two
     * containers share the same identity.
     * <p>
     * Checks hasContent in both directions.
     * 
     * @param obj1
     *            Object to be compared.
     * @param obj2
     *            Object to be compared.
     * @return True if they both have the same content.
     */
    public static boolean equalContent(Object obj1, Object obj2) {
        // hasContent is asked of each object about the other, so the answer does not depend on
        // argument order and a one-way match is not enough. Both non-null arguments must therefore
        // implement IClone.
        return hasContent(obj1, obj2) && hasContent(obj2, obj1);
    }

    /**
     * Provides comparison for any two sets
     * 
     * @param set1
     *            Set to be compared.
     * @param set2
     *            Set to be compared.
     * @return True if each set contains all the items of the other one.
     */
    public static <T> boolean equalSets(Set<T> set1, Set<T> set2) {
        if (set1 == null) {
            return set2 == null;
        }
        if (set2 == null) {
            return false;
        }
        // Equal sizes plus containsAll mean both sets hold the same elements under their own
        // equality. Sets of different sizes fail without a scan.
        if (set1.size() == set2.size()) {
            return set1.containsAll(set2);
        }
        return false;
    }
}
