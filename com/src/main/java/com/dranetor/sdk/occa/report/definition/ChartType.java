/*
 * Enumerates four chart kinds, each a single shared instance carrying an int code from 0 to 3 and
 * a display name. from_int and from_string return those same instances, so identity comparison
 * works; any other input throws ReportSDKIndexOutOfBoundsException.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/** 
  *  Represents the chart type.
*/
public final class ChartType
{

    public final static  int _group = 0;
    public final static ChartType group = new ChartType(_group);
    public final static  int _detail = 1;
    public final static ChartType detail = new ChartType(_detail);
    public final static  int _crossTab = 2;
    public final static ChartType crossTab = new ChartType(_crossTab);
    public final static  int _OLAP = 3;
    public final static ChartType OLAP = new ChartType(_OLAP);

    public final static ChartType from_int (int i)  
    {
        switch (i)
        {

        case _group:
          return group;            
        case _detail:
          return detail;
        case _crossTab:
          return crossTab;
        case _OLAP:
          return OLAP;
        default:
          throw new ReportSDKIndexOutOfBoundsException("CRSDK00002105");
        }
    }

     /**
      * Exact, case-sensitive match against the names toString returns; a null sVal throws
      * NullPointerException.
      */
     public final static ChartType from_string (String sVal)
     {
       if (sVal.equals("Group"))
         return group;
       if (sVal.equals("Detail"))
         return detail;
       if (sVal.equals("CrossTab"))
         return crossTab;
       if (sVal.equals("OLAP"))
         return OLAP;
       throw new ReportSDKIndexOutOfBoundsException("CRSDK00002106");
     }
  

    public String toString()
    {
        switch (_value)
        {
            case _group: return "Group";                
            case _detail: return "Detail";
            case _crossTab: return "CrossTab";                
            case _OLAP: return "OLAP";                
            // The constructor is private and only the four constants above are built, so this
            // branch is never reached.
            default: return null;
        }
    }

    public int value ()
    {
        return _value;
    }

    private ChartType(int value)
    {
        _value = value;
    }

    private int _value = 0;
}
