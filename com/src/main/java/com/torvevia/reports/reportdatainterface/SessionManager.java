/*
 * Opens a report file in the in-process engine and wraps it in a Session that serves as both the
 * session and its metadata. CreatePullModelSessionFromFile fixes the columns as the report's
 * result fields. The caller may log on and set parameter values through the metadata, then calls
 * run, which copies every row of the selected columns into m_rows. Every result set from
 * getResultSet reads m_rows and m_columnCount live, so the next run changes what they see. close
 * closes the document, and engine errors reach callers as ReportDataInterfaceException with a
 * message key.
 */
package com.torvevia.reports.reportdatainterface;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.sdk.occa.report.lib.ReportSDKLogonException;
import com.dranetor.sdk.occa.report.lib.ReportSDKParameterFieldException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opens pull-model sessions on report files. A session opens the report in the in-process report
 * engine and reads the rows of the fields placed on the report through the report's rowset.
 */
public final class SessionManager
{
  /**
   * The root cause identifier that run gives to both missing-parameter and missing-logon errors,
   * in place of the engine's own.
   */
  private static final String RCI_MISSING_INFO = "RCIJRC00000865";

  private SessionManager()
  {
  }

  /**
   * @param fileName the path of the report file
   * @param options not used; pass -1
   */
  public static IPullModelSession CreatePullModelSessionFromFile(String fileName, int options) throws ReportDataInterfaceException
  {
    ReportClientDocument document = ReportClientDocument.createDefault();
    try
    {
      // If opening the file or reading its result fields fails, the caller gets "OpenReportFailed"
      // with the engine's root cause.
      document.open(fileName, 0);
      // These result fields are the session's columns for its whole life, and every column index
      // passed in indexes this list.
      return new Session(document, document.getDataDefController().getDataDefinition().getResultFields());
    }
    catch (ReportSDKException e)
    {
      throw new ReportDataInterfaceException(e.getRootCauseIdentifier(), "OpenReportFailed", e);
    }
  }

  /**
   * getMetaData hands back this same object, so logon and parameter settings act on the document
   * that run reads.
   */
  private static class Session implements IPullModelSession, IMetaData
  {
    private final ReportClientDocument m_document;
    private final Fields<IField> m_fields;
    /**
     * Each array holds one row's values in the order of the selected columns; run clears and
     * refills the list.
     */
    private final List<Object[]> m_rows = new ArrayList<Object[]>();
    /**
     * Stays 0 until the first run, then holds the number of selected columns, which can be fewer
     * than getNDataColumns.
     */
    private int m_columnCount = 0;

    Session(ReportClientDocument document, Fields<IField> fields)
    {
      m_document = document;
      m_fields = fields;
    }

    public IMetaData getMetaData()
    {
      return this;
    }

    public int getNDataColumns()
    {
      // Counts every result field, not only the ones a run selects.
      return m_fields.size();
    }

    public IDataColumn getNthDataColumn(int column)
    {
      final IField field = m_fields.get(column);
      return new IDataColumn()
      {
        public String getName()
        {
          return field.getName();
        }

        public String getColumnCategory()
        {
          // Only fields of kind specialField report "Special"; every other kind reports "Data".
          return (field.getKind() == FieldKind.specialField) ? "Special" : "Data";
        }

        public boolean isFormattedValue()
        {
          // run stores record.getValue results as they come, so a column never holds formatted
          // text.
          return false;
        }
      };
    }

    public void setNthTableLogOnInfo(int table, String server, String database, String user, String password) throws ReportDataInterfaceException
    {
      try
      {
        // Logs on only when user or password is non-empty. Server and database are passed as null
        // when empty, but user and password pass unchanged, so user "" with password "x" logs on
        // with "" and "x".
        if (named(user) != null || named(password) != null)
        {
          m_document.getDatabaseController().logonEx(named(server), named(database), user, password);
        }
      }
      catch (ReportSDKException e)
      {
        throw new ReportDataInterfaceException(e.getRootCauseIdentifier(), "LogOnFailed", e);
      }
    }

    private static String named(String value)
    {
      // Turns null or "" into null; any other string, even " ", comes back as it is.
      return (value == null || value.length() == 0) ? null : value;
    }

    public void setParameteValues(ArrayList<ParameterValueInfo> parameterValues) throws ReportDataInterfaceException
    {
      try
      {
        // Parameters are set one at a time, so a failure stops the loop and leaves the earlier
        // ones already set.
        for (ParameterValueInfo info : parameterValues)
        {
          List<Object> values = new ArrayList<Object>();
          for (Object value : info.getValues())
          {
            values.add(toJavaValue(value));
          }
          // An empty report name addresses the main report; any other name addresses the subreport
          // it names.
          m_document.getDataDefController().getParameterFieldController().setCurrentValues(info.getReportName(), info.getName(), values.toArray());
        }
      }
      catch (ReportSDKException e)
      {
        throw new ReportDataInterfaceException(e.getRootCauseIdentifier(), "SetParameterValuesFailed", e);
      }
    }

    private static Object toJavaValue(Object value)
    {
      // Turns formula values into plain Java objects: a NumericValue of 3 becomes Double 3.0.
      // Other objects, null included, pass through unchanged.
      if (value instanceof StringValue)
        return ((StringValue) value).getString();
      if (value instanceof NumericValue)
        return Double.valueOf(((NumericValue) value).getDouble());
      if (value instanceof BooleanValue)
        return Boolean.valueOf(((BooleanValue) value).getBoolean());
      return value;
    }

    /**
     * Reads every row of the selected columns. A parameter without values or a failed logon
     * comes back as the missing-information error, with the key that says which.
     */
    public void run(SessionOptions options, SessionResults results) throws ReportDataInterfaceException
    {
      // With null, every field is selected: three fields give an all-true array, which
      // GetSelectedColumns turns into {0, 1, 2}.
      int[] columns = options.selectedColumns;
      if (columns == null)
      {
        boolean[] all = new boolean[m_fields.size()];
        Arrays.fill(all, true);
        columns = ReportDataInterfaceUtils.GetSelectedColumns(all);
      }
      // Row values follow the order of the columns array, not field order, so {2, 0} puts field 2
      // first.
      Fields<IField> selected = new Fields<IField>();
      for (int column : columns)
      {
        selected.add(m_fields.get(column));
      }
      RowsetMetaData metaData = new RowsetMetaData();
      metaData.setDataFields(selected);
      // Clearing comes before the query, so a failure partway leaves only the rows read so far,
      // and recordCount is not updated.
      m_rows.clear();
      m_columnCount = columns.length;
      try
      {
        if (options.alwaysRefresh)
        {
          // Without a refresh, the rowset is read from the data saved in the report.
          m_document.getReportSource().refresh();
        }
        ICursor cursor = m_document.getRowsetController().createCursor(null, metaData);
        cursor.moveFirst();
        while (!cursor.isEOF())
        {
          Record record = cursor.getCurrentRecord();
          Object[] row = new Object[columns.length];
          for (int i = 0; i < row.length; i++)
          {
            // Value i of the record belongs to columns[i], since the rowset metadata lists the
            // selected fields in that order.
            row[i] = record.getValue(i);
          }
          m_rows.add(row);
          cursor.moveNext();
        }
      }
      catch (ReportSDKParameterFieldException e)
      {
        // The two specific exceptions are caught before ReportSDKExceptionBase. Otherwise the
        // general handler would take them and report "RunFailed".
        throw new ReportDataInterfaceException(RCI_MISSING_INFO, "MissingParameterValues", e);
      }
      catch (ReportSDKLogonException e)
      {
        throw new ReportDataInterfaceException(RCI_MISSING_INFO, "MissingLogOnInfo", e);
      }
      catch (ReportSDKExceptionBase e)
      {
        throw new ReportDataInterfaceException(e.getRootCauseIdentifier(), "RunFailed", e);
      }
      results.recordCount = m_rows.size();
    }

    public IResultSet getResultSet()
    {
      return new IResultSet()
      {
        // Starts before the first row, so getRecord is valid only after next has returned true.
        private int m_current = -1;

        public int getNDataColumns()
        {
          return m_columnCount;
        }

        public boolean next()
        {
          // The index stops at the row count. With two rows, next gives true, true, false, and
          // then false every time after.
          if (m_current < m_rows.size())
            m_current++;
          return m_current < m_rows.size();
        }

        public IDataRecord getRecord()
        {
          // m_current is -1 before the first next and equals the row count after the end, and
          // ArrayList.get throws IndexOutOfBoundsException for either.
          final Object[] row = m_rows.get(m_current);
          return new IDataRecord()
          {
            public Object getObj(int column)
            {
              // The row array is captured, so this record keeps its values even after a later run
              // clears m_rows.
              return row[column];
            }
          };
        }
      };
    }

    public void close()
    {
      try
      {
        m_document.close();
      }
      catch (ReportSDKException e)
      {
        // the session is over either way
      }
    }
  }
}
