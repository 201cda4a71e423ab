package com.sap.dataconnectionservice;

import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents a data connection configuration as returned from the data connection service.
 * 
 */
@XmlRootElement(name = "DataConnection")
public class DataConnection {

	/**
	 * data connection id string see {@link DataConnection#getId()}
	 */
	private String id;

	/**
	 * data connection name see {@link DataConnection#getName()}
	 */
	private String name;

	/**
	 * description see {@link DataConnection#getDescription()}
	 */
	private String description;

	/**
	 * server name/address see {@link DataConnection#getServerName()}
	 */
	private String serverName;

	/**
	 * network layer see {@link DataConnection#getNetworkLayer()}
	 */
	private String networkLayer;

	/**
	 * server type see {@link DataConnection#getServerType()}
	 */
	private String serverType;

	/**
	 * database name see {@link DataConnection#getDatabaseName()}
	 */
	private String databaseName;

	/**
	 * boolean value indicating whether sso is enabled or not
	 */
	private boolean ssoEnabled;

	/**
	 * user name see {@link DataConnection#getUserName()}
	 */
	private String userName;

	/**
	 * pool mode see {@link DataConnection#getPoolMode()}
	 */
	private String poolMode;

	/**
	 * connection pool time out see {@link DataConnection#getConnectionPoolTimeout()}
	 */
	private int connectionPoolTimeout = -1;

	/**
	 * array fetch size see {@link DataConnection#getArrayFetchSize()}
	 */
	private int arrayFetchSize = -1;

	/**
	 * array bind size see {@link DataConnection#getArrayBindSize()}
	 */
	private int arrayBindSize = -1;

	/**
	 * login time out see {@link DataConnection#getLoginTimeout()}
	 */
	private int loginTimeout = -1;

	/**
	 * catalog see {@link DataConnection#getCatalog()}
	 */
	private String catalog;

	/**
	 * cube name see {@link DataConnection#getCubeName()}
	 */
	private String cubename;

	/**
	 * jco destination id see {@link DataConnection#getJcoDestinationID()}
	 */
	private String jcodestinationid;

	/**
	 * jco properties map see {@link DataConnection#getJcoProperties()}
	 */
	private Map<String, String> jcoProps;

	/**
	 * custom properties see {@link DataConnection#getCustomProperties()}
	 */
	private Map<String, String> customProps;

	/**
	 * Get the id of this DataConnection.
	 * 
	 * @return the id of this DataConnection
	 */
	public String getId() {
		return id;
	}

	/**
	 * Set the id of this DataConnection.
	 * 
	 * @param id The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Get the display name of this DataConnection.
	 * 
	 * @return the name of the DataConnection
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the display name of this DataConnection.
	 * 
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Get description of this DataConnection
	 * 
	 * @return the description of the DataConnection as String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Set the description of this DataConnection
	 * 
	 * @param desc the description
	 */
	public void setDescription(String desc) {
		description = desc;
	}

	/**
	 * Get the server name this DataConnection points to.
	 * 
	 * @return the server name of this DataConnection as String
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * Set the server name this DataConnection points to.
	 * 
	 * @param serverName the name of the server
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * Get the network layer to use.
	 * 
	 * @return the network layer as String
	 */
	public String getNetworkLayer() {
		return networkLayer;
	}

	/**
	 * Set the network layer to use.
	 * 
	 * @param networkLayer the name of the network layer
	 */
	public void setNetworkLayer(String networkLayer) {
		this.networkLayer = networkLayer;
	}

	/**
	 * Get the server type of this DataConnection.
	 * 
	 * @return the server type as String
	 */
	public String getServerType() {
		return serverType;
	}

	/**
	 * Set the server type of this DataConnection.
	 * 
	 * @param serverType the server type to set.
	 */
	public void setServerType(String serverType) {
		this.serverType = serverType;
	}

	/**
	 * Get the database name of this DataConnection.
	 * 
	 * @return the database name as String
	 */
	public String getDatabaseName() {
		return databaseName;
	}

	/**
	 * Set the database name of this DataConnection.
	 * 
	 * @param databaseName the database name to set.
	 */
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	/**
	 * Get the ssoEnabled
	 * 
	 * @return the ssoEnabled
	 */
	public boolean getSSOEnabled() {
		// The getter and setter use the SSOEnabled spelling, which differs from the field name
		// ssoEnabled.
		return ssoEnabled;
	}

	/**
	 * Set the ssoEnabled
	 * 
	 * @param ssoEnabled the ssoEnabled to set
	 */
	public void setSSOEnabled(boolean ssoEnabled) {
		this.ssoEnabled = ssoEnabled;
	}

	/**
	 * Get the user name of this DataConnection.
	 * 
	 * @return the user name as String
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Set the user name of this DataConnection.
	 * 
	 * @param userName the user name to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Get the name of the connection pooling mode.
	 * 
	 * @return the poolMode as String
	 */
	public String getPoolMode() {
		return poolMode;
	}

	/**
	 * Set the name of the connection pooling mode.
	 * 
	 * @param poolMode the poolMode to set
	 */
	public void setPoolMode(String poolMode) {
		this.poolMode = poolMode;
	}

	/**
	 * Get the connection pool timeout.
	 * 
	 * @return the connectionPoolTimeout
	 */
	public int getConnectionPoolTimeout() {
		// Returns -1 when no timeout was set.
		return connectionPoolTimeout;
	}

	/**
	 * Set the connection pool timeout.
	 * 
	 * @param timeout the connectionPoolTimeout to set.
	 */
	public void setConnectionPoolTimeout(int timeout) {
		connectionPoolTimeout = timeout;
	}

	/**
	 * Get the databases array fetch size.
	 * 
	 * @return the arrayFetchSize
	 */
	public int getArrayFetchSize() {
		// Returns -1 when no fetch size was set.
		return arrayFetchSize;
	}

	/**
	 * Set the databases array fetch size.
	 * 
	 * @param size the arrayFetchSize to set
	 */
	public void setArrayFetchSize(int size) {
		arrayFetchSize = size;
	}

	/**
	 * Get the databases array bind size.
	 * 
	 * @return the arrayBindSize
	 */
	public int getArrayBindSize() {
		// Returns -1 when no bind size was set.
		return arrayBindSize;
	}

	/**
	 * Set the databases array bind size.
	 * 
	 * @param size the arrayBindSize to set
	 */
	public void setArrayBindSize(int size) {
		arrayBindSize = size;
	}

	/**
	 * Get the login timeout.
	 * 
	 * @return the loginTimeout
	 */
	public int getLoginTimeout() {
		// Returns -1 when no login timeout was set.
		return loginTimeout;
	}

	/**
	 * Set the login timeout.
	 * 
	 * @param timeout the loginTimeout to set
	 */
	public void setLoginTimeout(int timeout) {
		loginTimeout = timeout;
	}

	/**
	 * Get the catalog to use within the database.
	 * 
	 * @return the catalog
	 */
	public String getCatalog() {
		return catalog;
	}

	/**
	 * Set the catalog to use within the database.
	 * 
	 * @param cat the catalog to set
	 */
	public void setCatalog(String cat) {
		catalog = cat;
	}

	/**
	 * Get the cube name to use.
	 * 
	 * @return the cubename
	 */
	public String getCubeName() {
		return cubename;
	}

	/**
	 * Set the cube name to use.
	 * 
	 * @param name the cubename to set
	 */
	public void setCubeName(String name) {
		cubename = name;
	}

	/**
	 * Get the client JCO destination ID.
	 * 
	 * @return the jcodestinationid
	 */
	public String getJcoDestinationID() {
		return jcodestinationid;
	}

	/**
	 * Set the client JCO destination ID.
	 * 
	 * @param id the jcodestinationid to set
	 */
	public void setJcoDestinationID(String id) {
		jcodestinationid = id;
	}

	/**
	 * Get the map of JCO properties.
	 * 
	 * @return the jcoProps
	 */
	public Map<String, String> getJcoProperties() {
		// Returns the stored map itself, not a copy, and null when no properties were set.
		return jcoProps;
	}

	/**
	 * Set the map of JCO properties.
	 * 
	 * @param props the jcoProps map to set
	 */
	public void setJcoProperties(Map<String, String> props) {
		// The given map is stored by reference, so later changes made by the caller show through
		// this object.
		jcoProps = props;
	}

	/**
	 * Get the map of custom properties.
	 * 
	 * @return the customProps
	 */
	public Map<String, String> getCustomProperties() {
		// Returns the stored map itself, not a copy, and null when no properties were set.
		return customProps;
	}

	/**
	 * Set the map of custom properties.
	 * 
	 * @param props the customProps to set
	 */
	public void setCustomProperties(Map<String, String> props) {
		// The given map is stored by reference, so later changes made by the caller show through
		// this object.
		customProps = props;
	}

}
