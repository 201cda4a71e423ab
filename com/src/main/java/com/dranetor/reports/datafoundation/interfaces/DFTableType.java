package com.dranetor.reports.datafoundation.interfaces;

/**
 * <p>Represents the type of a table or stored proc.</p>
 */
public enum DFTableType
{
    /**
     * fromOrdinal depends on declaration order. Reordering or inserting constants changes which
     * type a stored ordinal maps to.
     */
    BaseTable,
    View,
    SystemTable,
    StoredProc,
    RowsetTable;
    
    public static final DFTableType[] getValues()
    {
        DFTableType[] types = DFTableType.values();
        return types.clone();
    }

    public static DFTableType parseType(String pValue)
    {
        return Enum.valueOf(DFTableType.class, pValue);
    }
    
    // Returns the type with the given ordinal.
    public static DFTableType fromOrdinal( int pOrdinal )
    {
        for ( DFTableType curType : DFTableType.getValues() )
        {
            if ( curType.ordinal() == pOrdinal )
            {
                return curType;
            }
        }
        
        // Any ordinal outside 0 to 4, including negatives, ends here.
        throw new IllegalArgumentException();

    }

}
