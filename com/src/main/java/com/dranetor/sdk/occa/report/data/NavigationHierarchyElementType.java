/*
 * Defines a closed set of ten navigation-hierarchy element kinds as a type-safe enumeration. Each
 * kind has an int code, one shared instance and a name. from_int and from_string map codes and
 * names to the shared instances, and toString maps back to the name, so a kind survives a round
 * trip through either form. Because the constructor is private and each lookup returns one of the
 * static instances, kinds can be compared with ==.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The kind of element a navigation hierarchy node holds; toString gives the name written to XML.
 */
public final class NavigationHierarchyElementType
{
    /**
     * Codes 0 to 9 are what value returns and what from_int and toString switch on; the instances
     * below are built with the same numbers, so both lists must be kept in step.
     */
    public static final int _unknown = 0;
    public static final int _navigationFolder = 1;
    public static final int _sqlField = 2;
    public static final int _measure = 3;
    public static final int _namedSet = 4;
    public static final int _hierarchy = 5;
    public static final int _valueBasedHierarchy = 6;
    public static final int _level = 7;
    public static final int _dimension = 8;
    public static final int _attribute = 9;

    /**
     * Each instance carries the code of the constant with the same name; for example, dimension is
     * built with 8, matching _dimension.
     */
    public static final NavigationHierarchyElementType unknown = new NavigationHierarchyElementType(0);
    public static final NavigationHierarchyElementType navigationFolder = new NavigationHierarchyElementType(1);
    public static final NavigationHierarchyElementType sqlField = new NavigationHierarchyElementType(2);
    public static final NavigationHierarchyElementType measure = new NavigationHierarchyElementType(3);
    public static final NavigationHierarchyElementType namedSet = new NavigationHierarchyElementType(4);
    public static final NavigationHierarchyElementType hierarchy = new NavigationHierarchyElementType(5);
    public static final NavigationHierarchyElementType valueBasedHierarchy = new NavigationHierarchyElementType(6);
    public static final NavigationHierarchyElementType level = new NavigationHierarchyElementType(7);
    public static final NavigationHierarchyElementType dimension = new NavigationHierarchyElementType(8);
    public static final NavigationHierarchyElementType attribute = new NavigationHierarchyElementType(9);

    /**
     * Set once by the constructor and never changed, so a kind's code and name are fixed for its
     * lifetime.
     */
    private int _value;

    /**
     * Private, so the ten static fields are the only instances there are; this is what lets ==
     * stand in for equals and why toString's default branch is never reached.
     */
    private NavigationHierarchyElementType(int value)
    {
        _value = value;
    }

    /**
     * Returns the shared instance for a code; an unknown code throws.
     */
    public static final NavigationHierarchyElementType from_int(int value)
    {
        // Example: from_int(7) returns level, the same object as the static field, while
        // from_int(10) or any negative code throws instead of returning unknown.
        switch (value)
        {
            case _unknown:
                return unknown;
            case _navigationFolder:
                return navigationFolder;
            case _sqlField:
                return sqlField;
            case _measure:
                return measure;
            case _namedSet:
                return namedSet;
            case _hierarchy:
                return hierarchy;
            case _valueBasedHierarchy:
                return valueBasedHierarchy;
            case _level:
                return level;
            case _dimension:
                return dimension;
            case _attribute:
                return attribute;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002649");
        }
    }

    /**
     * Case-sensitive inverse of toString; an unknown name throws.
     */
    public static final NavigationHierarchyElementType from_string(String sVal)
    {
        // Matching is exact, so "level" or " Level" throws, and a null name fails every test and
        // throws too. Example: from_string(hierarchy.toString()) gives back the hierarchy instance
        // itself.
        if ("Unknown".equals(sVal))
            return unknown;
        if ("NavigationFolder".equals(sVal))
            return navigationFolder;
        if ("SqlField".equals(sVal))
            return sqlField;
        if ("Measure".equals(sVal))
            return measure;
        if ("NamedSet".equals(sVal))
            return namedSet;
        if ("Hierarchy".equals(sVal))
            return hierarchy;
        if ("ValueBasedHierarchy".equals(sVal))
            return valueBasedHierarchy;
        if ("Level".equals(sVal))
            return level;
        if ("Dimension".equals(sVal))
            return dimension;
        if ("Attribute".equals(sVal))
            return attribute;
        throw new ReportSDKIllegalArgumentException("CRSDK00002649");
    }

    public String toString()
    {
        // Names here are the inverse of from_string's tests; a new kind must be added to both and
        // to from_int, or a round trip through text or code breaks.
        switch (_value)
        {
            case _unknown:
                return "Unknown";
            case _navigationFolder:
                return "NavigationFolder";
            case _sqlField:
                return "SqlField";
            case _measure:
                return "Measure";
            case _namedSet:
                return "NamedSet";
            case _hierarchy:
                return "Hierarchy";
            case _valueBasedHierarchy:
                return "ValueBasedHierarchy";
            case _level:
                return "Level";
            case _dimension:
                return "Dimension";
            case _attribute:
                return "Attribute";
            default:
                return null;
        }
    }

    public int value()
    {
        return _value;
    }
}
