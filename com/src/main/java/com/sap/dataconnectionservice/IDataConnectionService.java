package com.sap.dataconnectionservice;

import com.sap.dataconnectionservice.exception.DataConnectionServiceException;

import java.util.List;

/**
 * This interface defines the access to the data connection service.<br>See
 * {@link DataConnectionService} for methods to create instances of this interface.
 * 
 */
public interface IDataConnectionService {

	/**
	 * This method returns the list of configurable data connections. The resulting list is a list
	 * of DataConnectionIdentifier instances containing the name and id of available data
	 * connections.
	 * 
	 * @return A list of DataConnectionIdentifier instances.
	 */
	public List<DataConnectionIdentifier> getDataConnections() throws DataConnectionServiceException;

	/**
	 * This method returns a DataConnection instance for a given data connection id which describes
	 * details how to access a specific data source.<br>
	 * The returned instance is not cached but created on each request.
	 * 
	 * @param id An identification string provided through a DataConnectionIdentifier instance
	 * @return A content filled DataConnection instance
	 */
	public DataConnection getDataConnection(String id) throws DataConnectionServiceException;

}
