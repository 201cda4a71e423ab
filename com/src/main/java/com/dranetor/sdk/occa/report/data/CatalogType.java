/*
 * Defines seven catalog node kinds as shared constant instances, each carrying an integer code
 * from 1 to 7. from_int and from_string map a code or a name to its constant and throw
 * ReportSDKIndexOutOfBoundsException for anything else. value and toString return the code and the
 * name. Because the constructor is private, the constants are the only instances, so identity
 * comparison and equals give the same answer.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class CatalogType
{

    /**
     * Private, so no instances exist beyond the seven static constants below.
     */
    private CatalogType(int value)
    {
        this._value = value;
    }

    public final static CatalogType from_int(int i)
    {
        switch (i)
        {
            case _table:
                return table;
            case _view:
                return view;
            case _procedure:
                return procedure;
            case _schema:
                return schema;
            case _folder:
                return folder;
            case _synonym:
                return synonym;
            case _systemTable:
                return systemTable;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001863");
        }
    }

    public final static CatalogType from_string(String sValue)
    {

        // Matching is exact and case-sensitive, so "Table" throws; a null argument throws
        // NullPointerException at the first equals call.
        if (sValue.equals("table"))
        {
            return table;
        }
        else if (sValue.equals("view"))
        {
            return view;
        }
        else if (sValue.equals("procedure"))
        {
            return procedure;
        }
        else if (sValue.equals("schema"))
        {
            return schema;
        }
        else if (sValue.equals("folder"))
        {
            return folder;
        }
        else if (sValue.equals("synonym"))
        {
            return synonym;
        }
        else if (sValue.equals("systemTable"))
        {
            return systemTable;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00001864");
    }

    @Override
    public String toString()
    {
        // Inverse of from_string. For example, view gives "view", and from_string("view") returns
        // the same view constant.
        switch (_value)
        {
            case _table:
                return "table";
            case _view:
                return "view";
            case _procedure:
                return "procedure";
            case _schema:
                return "schema";
            case _folder:
                return "folder";
            case _synonym:
                return "synonym";
            case _systemTable:
                return "systemTable";
        }
        // Reached only for a code outside 1 to 7, which none of the seven constants holds.
        return null;
    }

    public int value()
    {
        return _value;
    }

    /**
     * The codes are compile-time constants, which lets from_int and toString use them as switch
     * labels.
     */
    public static final int _table = 1;

    public static final int _view = 2;

    public static final int _procedure = 3;

    public static final int _schema = 4;

    public static final int _folder = 5;

    public static final int _synonym = 6;

    public static final int _systemTable = 7;

    public static final CatalogType table = new CatalogType(CatalogType._table);

    public static final CatalogType view = new CatalogType(CatalogType._view);

    public static final CatalogType procedure = new CatalogType(CatalogType._procedure);

    public static final CatalogType schema = new CatalogType(CatalogType._schema);

    public static final CatalogType folder = new CatalogType(CatalogType._folder);

    public static final CatalogType synonym = new CatalogType(CatalogType._synonym);

    public static final CatalogType systemTable = new CatalogType(CatalogType._systemTable);

    /**
     * The initializer runs before the constructor body, which then overwrites it with the
     * constant's own code.
     */
    private int _value = CatalogType._table;

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // The hash depends only on the code. For example, view (code 2) hashes to 31*1+2 = 33,
        // matching equals, which also compares codes.
        result = prime * result + _value;
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Requires the exact same class, so only another CatalogType can be equal.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        CatalogType other = (CatalogType) obj;
        if (_value != other._value)
        {
            return false;
        }
        return true;
    }

}
