package com.sap.dataconnectionservice;

/**
 * Id and name of a data connection, as listed by {@link IDataConnectionService#getDataConnections()}.
 */
public class DataConnectionIdentifier {

	/**
	 * Both values start null and are stored exactly as given, without checks.
	 */
	private String m_Id = null;
	private String m_Name = null;

	public String getId() {
		return m_Id;
	}

	public void setId(String id) {
		m_Id = id;
	}

	public String getName() {
		return m_Name;
	}

	public void setName(String name) {
		m_Name = name;
	}

}
