package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.reports.common.data.CrystalResultSetMetaData;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

/**
 * Read-only JDBC-style metadata over a fixed list of POJO columns. Column arguments are one-based
 * as in SQL, while list positions are zero-based.
 */
class POJOResultSetMetaData implements CrystalResultSetMetaData
{
   // back reference to the POJO resultset helper
   private final POJOResultSetHelper helper;
   // the POJO columns
   private final List pojoColumns;
   // the locale to use to return localized error
   private Locale locale = Locale.getDefault();

   /**
    * Constructs the resultset meta data
    * @param helper helper from POJOResultSet
    * @param pojoColumns the POJO columns
    * @param locale required locale for errors
    */
   public POJOResultSetMetaData(POJOResultSetHelper helper, List pojoColumns, Locale locale)
   {
      assert helper != null: "null helper";
      // An empty column list is rejected only when assertions are enabled; the runtime check below
      // throws on null alone.
      assert pojoColumns != null &&  pojoColumns.size() > 0: "null or empty pojo column list";
      if (helper == null ||pojoColumns == null){
          throw new ReportSDKIllegalArgumentException("CRSDK00001758");
      }
      this.helper = helper;
      this.pojoColumns = pojoColumns;
      // The passed locale replaces the default even when it is null.
      this.locale = locale;
   }

   /**
    * @return the domain class of this meta data
    */
   public Class domainClass()
   {
      return helper.getDomainClass();
   }

   /**
    * @return the simple domain class name of this meta data
    */
   public String domainClassName()
   {
      return POJOResultSetHelper.simpleNameOf(domainClass());
   }

   /**
    * returns the column at the SQL index
    * @param sqlIndex SQL style index
    * @return the column object
    */
   public POJOResultSetColumn columnAt(int sqlIndex) throws SQLException
   {
      // Accepts 1 through getColumnCount(). With 3 columns, sqlIndex 3 maps to list position 2,
      // and 0 or 4 throws.
      if (1 <= sqlIndex && sqlIndex <= getColumnCount()){
         final int rawIndex = sqlIndex - 1;
         return (POJOResultSetColumn)pojoColumns.get(rawIndex);
      }
      else{
         // invalid index
         final String params[] = {String.valueOf(sqlIndex)};
         final String errorString = SDKResourceManager.getStringWithParams(Err_InvalidColumn, locale, params);
         POJOResultSetException.throwPOJOResultSetException(errorString);   // never returns
      }
      return null;   // not reached
   }

   /**
    * find the column index by its name
    * @param name case-insensitive column name
    * @return the column index in SQL convention (one-base); throws if not found
    */
   public int findColumn(String name) throws SQLException
   {
      int foundIndex = -1;
      if (name != null){
         // Names are compared ignoring case and the first match wins, so columns differing only in
         // case resolve to the lowest index. A null name never matches and is reported as not
         // found.
         for(int i=0; i < pojoColumns.size(); i++){
            POJOResultSetColumn column = (POJOResultSetColumn)pojoColumns.get(i);
            if (name.equalsIgnoreCase( column.name())){
               // the zero base index + 1
               foundIndex = i + 1;
               break;
            }
         }
      }
      if (foundIndex < 0){
         // not found
         final String params[] = {name, domainClassName()};
         final String errorString = SDKResourceManager.getStringWithParams(Err_ColumnNotFound, locale, params);
         POJOResultSetException.throwPOJOResultSetException(errorString);   // never returns
      }
      return foundIndex;
   }

   /**
    * @param name the field (column) name
    * @return the column object by its field name
    */
   public POJOResultSetColumn columnWith(String name) throws SQLException
   {
      // Going through the one-based index reuses the range check in columnAt.
      final int sqlIndex = findColumn(name);
      return columnAt(sqlIndex);
   }


   public int getColumnCount()
   {
      return pojoColumns.size();
   }

   /**
    * The column argument is not range checked here, unlike the methods that go through columnAt.
    */
   public boolean isAutoIncrement(int column)
   {
      return false;
   }

   public boolean isCaseSensitive(int column)
   {
      return true;  // always return true; 
   }

   public boolean isSearchable(int column)
   {
      return true;  // always return true
   }

   public boolean isCurrency(int column) throws SQLException
   {
      final POJOResultSetColumn pojoColumn = columnAt(column);
      return pojoColumn.isCurrency();
   }

   public int isNullable(int column) throws SQLException
   {
      final POJOResultSetColumn pojoColumn = columnAt(column);
      // primitive types cannot be null: 0 (no nulls), otherwise 1 (nullable)
      final Class columnType = pojoColumn.memberType();
      return columnType.isPrimitive()? 0 : 1;
   }

   public boolean isSigned(int column) throws SQLException
   {
      final POJOResultSetColumn pojoColumn = columnAt(column);
      // Signed only for number member types; every other type reports false.
      return POJOResultSetHelper.isNumberType(pojoColumn.memberType());
   }

   public int getColumnDisplaySize(int column) throws SQLException
   {
      final POJOResultSetColumn pojoColumn = columnAt(column);
      return pojoColumn.displaySize();
   }

   public String getColumnLabel(int column) throws SQLException
   {
      final POJOResultSetColumn pojoColumn = columnAt(column);
      return pojoColumn.label();
   }

   public String getColumnName(int column) throws SQLException
   {
      final POJOResultSetColumn pojoColumn = columnAt(column);
      return pojoColumn.name();
   }

   public String getSchemaName(int column)
   {
      return "";  // no schema name; just return an empty string
   }

   public int getPrecision(int column) throws SQLException
   {
      final POJOResultSetColumn pojoColumn = columnAt(column);
      return pojoColumn.precision();
   }

   public int getScale(int column) throws SQLException
   {
      final POJOResultSetColumn pojoColumn = columnAt(column);
      return pojoColumn.scale();
   }

   /**
    * @return the table name given by the helper
    */
   public String getTableName(int column)
   {
      // Every column reports the same table name, and the column argument is ignored.
      return helper.getTableName();
   }

   public String getCatalogName(int column)
   {
      return "";  // no catalog name; just return an empty string
   }

   public int getColumnType(int column) throws SQLException
   {
      final POJOResultSetColumn pojoColumn = columnAt(column);
      return pojoColumn.sqlType();
   }

   /**
    * Reports the Java class name of the member type, for example "java.lang.String", the same
    * value as getColumnClassName.
    */
   public String getColumnTypeName(int column) throws SQLException
   {
      return getColumnClassName(column);
   }

   public boolean isReadOnly(int column)
   {
      // POJO resultset is always readonly
      return true;
   }

   public boolean isWritable(int column)
   {
      // POJO resultset is always readonly
      return false;
   }

   public boolean isDefinitelyWritable(int column)
   {
      // POJO resultset is always readonly
      return false;
   }

   public String getColumnClassName(int column) throws SQLException
   {
      final POJOResultSetColumn pojoColumn = columnAt(column);
      return pojoColumn.memberType().getName();
   }


   // error resource IDs

   private static final String Err_InvalidColumn = "Error_InvalidColumn";
   private static final String Err_ColumnNotFound = "Error_ColumnNotFound";

}
