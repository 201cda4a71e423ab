/*
 * Defines a closed set of sort orders for prompt items, each pairing an int code (0 to 2) with a
 * name. Three shared instances stand for the known orders. fromInt and fromString map codes and
 * names back to those instances, and toString gives the name. fromString also accepts numerical
 * and date-time variants of the ascending and descending names.
 */
package com.torvevia.prompting.objectmodel.common;

/**
 *  Prompt item can be sorted before display
 */
public class PromptSortType
{
    // int values
    public static final int _NoSort = 0;
    /**
     * The int codes are also the switch labels in fromInt, isValueValue and toString.
     */
    public static final int _Ascending = 1;
    public static final int _Descending = 2;
    
    // instance values
    public static final PromptSortType NoSort
            = new PromptSortType(PromptSortType._NoSort);
    public static final PromptSortType Ascending
            = new PromptSortType(PromptSortType._Ascending);
    public static final PromptSortType Descending
            = new PromptSortType(PromptSortType._Descending);
    
    private int type;    
      
    /**
     * The constructor is private, so instances come only from the constants or from fromInt's
     * default case.
     */
    private PromptSortType(int _type)
    {
        this.type = _type;
    }

    public int value()
    {
        return this.type;
    }

    /**
     * This is an instance method, so it needs an existing instance to call. Known codes return the
     * shared constants, so == comparisons hold for them. An unknown code such as 7 gets a new
     * instance whose toString is "".
     */
    public PromptSortType fromInt(int _type)
    {
        switch (_type)
        {
            case PromptSortType._NoSort:
                return PromptSortType.NoSort;
            case PromptSortType._Ascending:
                return PromptSortType.Ascending;
            case PromptSortType._Descending:
                return PromptSortType.Descending;
            default:
                return new PromptSortType(_type);
        }
    }        
    
    /**
     * True only for the codes 0, 1 and 2.
     */
    public static boolean isValueValue(final int iChoice)
    {        
        switch(iChoice)
        {
            case PromptSortType._NoSort:
            case PromptSortType._Ascending:
            case PromptSortType._Descending:
                return true;
            default:
                return false;
        }        
    }
    
    /**
     * Unknown codes give "", which fromString maps to null.
     */
    public String toString()
    {
        switch (this.type)
        {
            case PromptSortType._NoSort:
                return "NoSort";
            case PromptSortType._Ascending:
                return "Ascending";
            case PromptSortType._Descending:
                return "Descending";
            default:
                return "";
        }
    }
    
    /**
     * Example: "NumericalDescending" gives Descending. Unknown text or null gives null without
     * throwing, because the literals are the receivers of equals.
     */
    public static PromptSortType fromString(String val)
    {
        if ("NoSort".equals(val))
            return PromptSortType.NoSort;

        if ("Ascending".equals(val) ||
            "NumericalAscending".equals(val) ||
            "DateTimeAscending".equals(val))
            return PromptSortType.Ascending;

        if ("Descending".equals(val) ||
            "NumericalDescending".equals(val) ||
            "DateTimeDescending".equals(val))
            return PromptSortType.Descending;

        return null;

    }
}
