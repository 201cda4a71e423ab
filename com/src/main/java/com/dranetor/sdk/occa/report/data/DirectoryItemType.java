package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
* DirectoryItemType specifies the valid types for a directory item.
*/
public final class DirectoryItemType   
{
   /**
    * Unknown directory item.
    *
    */
    public static final int _unknown = 0;

   /**
    * Server directory item.
    *
    */
    public static final int _server = 1;

   /**
    * Folder directory item.
    *
    */
    public static final int _folder = 2;

   /**
    * Report directory item.
    *
    */
    public static final int _report = 4;

   /**
    * Connection directory item.
    *
    */
    public static final int _connection = 8;

   /**
    * Service directory item.
    *
    */
    public static final int _service = 16;

   /**
    * All folders (server + folder) directory items.
    *
    */
    public static final int _allFolders = 19;

   /**
    * All directory items.
    *
    */
    public static final int _all = Integer.MAX_VALUE;
    
    public static final DirectoryItemType unknown =
       new DirectoryItemType(_unknown);

    public static final DirectoryItemType server = 
       new DirectoryItemType(_server);

    public static final DirectoryItemType folder = 
       new DirectoryItemType(_folder);

    public static final DirectoryItemType report = 
       new DirectoryItemType(_report);

    public static final DirectoryItemType connection = 
       new DirectoryItemType(_connection);

    /**
     * Values are powers of two except the aggregates, so they can be combined as bit flags.
     */
    public static final DirectoryItemType service = 
       new DirectoryItemType(_service);
    
    /**
     * Equals server | folder | 16, that is 1 + 2 + 16 = 19, so it covers the service bit as well
     * despite its name.
     */
    public static final DirectoryItemType allFolders = 
        new DirectoryItemType(_allFolders);

    /**
     * Integer.MAX_VALUE has every bit but the sign set, so it matches every single type flag.
     */
    public static final DirectoryItemType all = 
       new DirectoryItemType(_all);

    private int _value = 0;

    /**
     * Private so the constants above are the only instances; this lets callers compare types with
     * == as DirectoryItem.hasContent does.
     */
    private DirectoryItemType(int value)
    {
       _value = value;
    }

    /**
     * Create a DirectoryItemType instance from an integer.
     *
     * @param value integer representation of DirectoryItemType
     * @return DirectoryItemType instance
     *
     * @throws ReportSDKIndexOutOfBoundsException if value is not a valid 
     *   integer
     */
    public static final DirectoryItemType from_int(int value)
    {
        // Only the listed exact values are accepted; combined flags other than 19 and MAX_VALUE
        // throw.
        switch(value)
        {
           case _unknown:
              return unknown;
           case _server:
              return server;
           case _folder:
              return folder;
           case _report:
              return report;
           case _connection:
              return connection;
           case _service:
              return service;
           case _allFolders:
              return allFolders;
           case _all:
              return all;
           default:
              throw new ReportSDKIndexOutOfBoundsException("CRSDK00001895");
        }
    }

    /**
     * Create an directory item instance from a String.
     *
     * @param sVal string representation of directory item
     * @return DirectoryItemType reference
     *
     * @throws ReportSDKIndexOutOfBoundsException if sVal is not a recognized
     *  DirectoryItemType
     */
    public static final DirectoryItemType from_string(String sVal)
    {
        // Matching is exact and case-sensitive and must mirror toString; sVal must not be null.
        if (sVal.equals("All"))
        {
            return all;
        }
        else if (sVal.equals("Unknown"))
        {
            return unknown;
        }
        else if (sVal.equals("Server"))
        {
            return server;
        }
        else if (sVal.equals("Folder"))
        {
            return folder;
        }
        else if (sVal.equals("Report"))
        {
            return report;
        }
        else if (sVal.equals("Connection"))
        {
            return connection;
        }
        else if (sVal.equals("Service"))
        {
            return service;
        }
        else if (sVal.equals("AllFolders"))
        {
            return allFolders;
        }
        else
        {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001896");
        }
    }

    /**
     * Returns a string representation of this directory item.
     *
     * @return string representation of this object
     */
    public String toString()
    {
        switch(_value)
        {
           case _unknown:
              return "Unknown";
           case _server:
              return "Server";
           case _folder:
              return "Folder";
           case _report:
              return "Report";
           case _connection:
              return "Connection";
           case _service:
              return "Service";
           case _allFolders:
              return "AllFolders";
           case _all:
              return "All";
           default:
              // Unreachable for instances made by this class, since the constructor is private and
              // only called with listed values.
              return null;
        }
    }

   /**
    * Returns an integer representation of this directory item.
    *
    * @return the integer value
    */
   public int value()
   {
      return _value;
   }

}
