package com.dranetor.sdk.occa.report.application.audit;

import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Collection;

/**
 * Audit data captured for one refresh. Absent values are reported as null, or as -1 for the
 * numeric getters.
 */
public interface IRefreshAuditInfo extends IXMLSerializable {

	/**
	 * To get the query text used by the engine for RDB.
	 * 
	 * @return Query text, null if not RDB.
	 */
	String getQueryText();
	
	/**
	 * To get the query objects for RDB, if any.
	 * 
	 * @return Set of  all query objects, null if not RDB.
	 */
	Collection<String> getQueryObjects();
	
	/**
	 * Returns the time stamp of query text execution for RDB, if any.
	 * 
	 * @return Timestamp in milli seconds, -1 if not RDB.
	 */
	long getQueryTimestamp();
	
	/**
	 * Returns the parameter info that was used to refresh, if any.
	 * 
	 * @return Set of parameter info, null if not persisted.
	 */
	IParameterInfo getParameters();
	
	/**
	 * Returns the BusinessView ( EE) or Universe(Xi) name, if any.
	 * 
	 * @return Universe name used for OLAP query, null if not OLAP (or not persisted)
	 */
	String getUniverseName();
	
	/**
	 * Returns the BusinessView (EE) or Universe (Xi) Cuid, if any.
	 * 
	 * @return universe Cuid, null if not persisted or not OLAP
	 */
	String getUniverseCuid();
	
	/**
	 * Returns the timestamp of the BusinessView (EE) Universe(Xi), if any.
	 * 
	 * @return Timestamp for the universe, null if not OLAP (or not persisted)
	 */
	String getUniverseTimestamp();
	
	/**
	 * Returns the total number of records read during refresh, if any.
	 * 
	 * @return number of records read, -1 if not persisted
	 */
	int getTotalRecordsRead();
}
