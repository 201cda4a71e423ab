package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * Provides the state information for a report.
 * <p/>
 * Dependencies:
 * <ul><li>The <code>SortInfos</code> object is a data member of this object.</li>
 * <li>The <code>IReportStateInfo</code> object is a data member of the 
 * <code>IPromptingRequestInfo</code> object.</li>
 * </ul>
 * @see IReportInfo
 * @see ConnectionInfos
 * @see IParameterField
 * @see Fields
 * @see SortInfos
 * @see IPromptingRequestInfo
 */

public interface IReportStateInfo extends IClone
{
	/**
	 * The database logon information used by all the database tables in this report.
	 * @return information on the databases and their state
	 */
    public ConnectionInfos getDatabaseLogOnInfos();
    
	/**
	 * Represents all parameter fields that have values stored with the selected report.
	 * @return the collection of parameter fields used in the report
	 */
    public Fields<IParameterField> getParameterFields();
    
	/**
	 * The selection formula of the report.
	 * @return the selection formula of the report
	 */
    public String getSelectionFormula();
    
    /**
     * Read alongside getSelectionFormula. It is declared without documentation, so only its name
     * describes what it holds.
     */
    public String getViewTimeSelectionFormula();
    
    /**
     * A separate formula from getSelectionFormula and getViewTimeSelectionFormula, each with its
     * own getter and setter.
     */
    public String getGroupSelectionFormula();
    
	/**
	 * The report sort fields apart from the field sort parts of the report definition 
     * (for example, field sorts added to a viewer for use in grouping, etc.).
	 * @return the sort fields of the report
	 */
    public SortInfos getInteractiveSortInfos();
    
    /**
     * <code>ClientSupportsCaching</code> specifies whether client supports caching or not.
     * <p/>
     * Some database servers, such as Oracle, support caching.
     * @return true if the client supports the data caching feature of the database server.
     */
    public boolean getClientSupportsCaching();
    
    /**
     * <code>getClientDisallowDataRefresh</code> specifies whether client would like to block data refresh or not.
     * @return true if the client would not want data refresh from the server.
     */
    public boolean getClientDisallowsDataRefresh();

      /**
       * Sets the database logon information used by all the database tables in this report.
       * @param sValue information on the databases and their state
       */
      void setDatabaseLogOnInfos(ConnectionInfos sValue);
      
      /**
       * Sets the parameter fields that have values stored with the selected report.
       * @param sValue the collection of parameter fields used in the report
       */
      void setParameterFields(Fields<IParameterField> sValue);
      
      /**
       * Sets the selection formula of the report.
       * @param sValue the selection formula of the report
       */
      void setSelectionFormula(String sValue);

      /**
       * The setter matching getViewTimeSelectionFormula. It is independent of setSelectionFormula.
       */
      void setViewTimeSelectionFormula(String sValue);
      
      /**
       * The setter matching getGroupSelectionFormula. Setting it does not change the other two
       * formulas.
       */
      void setGroupSelectionFormula(String sValue);
      
      /**
       * Sets the report sort fields apart from the field sort parts of the report definition 
       * (for example, field sorts added to a viewer for use in grouping, etc.).
       * @param sValue the sort fields of the report
       */
      void setInteractiveSortInfos(SortInfos sValue);
      
      /**
       * <code>ClientSupportsCaching</code> specifies whether client supports caching or not.
       * <p/>
       * Some database servers, such as Oracle, support caching.
       * @param sValue true if the client supports the data caching feature of the database server.
       */
      void setClientSupportsCaching(boolean sValue);
      
      /**
       * <code>ClientDisallowsDataRefresh</code> specifies whether to block or allow data refresh from the server.
       * @param sValue true if the client would not like data refresh from the server.
       */
      void setClientDisallowsDataRefresh(boolean sValue);
}
