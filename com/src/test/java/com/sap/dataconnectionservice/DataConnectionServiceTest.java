/*
 * Starts an EnterpriseRestServer, registers data connections with property maps, and builds the
 * service on the server's base URI. It then checks the listing and one connection's fields. The
 * failure test reads the expected message from the service's own resource bundle. It also checks
 * the root-cause identifiers for a connection that does not exist and for a call made after the
 * server has stopped.
 */
package com.sap.dataconnectionservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.stubs.rest.EnterpriseRestServer;
import com.sap.dataconnectionservice.exception.DataConnectionServiceException;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/** The data-connection service against the REST stand-in. */
class DataConnectionServiceTest {

	@Test
	void listsAndReadsConnections() throws Exception {
		EnterpriseRestServer rest = new EnterpriseRestServer();
		try {
			// A LinkedHashMap keeps the properties in the order added; loginTimeout goes in as the
			// string "30" and is read back as the int 30.
			Map<String, String> props = new LinkedHashMap<String, String>();
			props.put("serverName", "dbhost");
			props.put("databaseName", "sales");
			props.put("userName", "reader");
			props.put("loginTimeout", "30");
			rest.addDataConnection("dc1", "Sales DB", props);
			// dc2 has no properties at all; its list entry still carries its id and name, and
			// index 1 expects the listing to keep the order of addition.
			rest.addDataConnection("dc2", "Stock DB", new LinkedHashMap<String, String>());

			IDataConnectionService service = DataConnectionService.buildDataConnectionService(rest.getBaseURI());
			List<DataConnectionIdentifier> list = service.getDataConnections();
			assertEquals(2, list.size());
			assertEquals("dc2", list.get(1).getId());
			assertEquals("Stock DB", list.get(1).getName());

			DataConnection dc = service.getDataConnection("dc1");
			assertEquals("Sales DB", dc.getName());
			assertEquals("dbhost", dc.getServerName());
			assertEquals("sales", dc.getDatabaseName());
			assertEquals("reader", dc.getUserName());
			assertEquals(30, dc.getLoginTimeout());
		} finally {
			rest.stop();
		}
	}

	@Test
	void failuresGiveServiceExceptions() throws Exception {
		// Reading the expected text from the bundle keeps the assertion in step with the bundle
		// rather than with a copied string.
		String internal = ResourceBundle
				.getBundle("com.sap.dataconnectionservice.resource.DataConnectionServiceResources")
				.getString("exception.internal");
		EnterpriseRestServer rest = new EnterpriseRestServer();
		URI base = rest.getBaseURI();
		// The service is built while the server runs and is reused after the server stops.
		IDataConnectionService service = DataConnectionService.buildDataConnectionService(base);
		try {
			DataConnectionServiceException e = assertThrows(DataConnectionServiceException.class,
					() -> service.getDataConnection("missing"));
			assertEquals("RCICRTAS00000003", e.getRootCauseIdentifier());
			assertEquals(internal, e.getMessage());
		} finally {
			rest.stop();
		}
		// This runs after rest.stop() in the finally block, so the call cannot reach the server
		// and yields a different root-cause identifier from the missing-connection case.
		DataConnectionServiceException e = assertThrows(DataConnectionServiceException.class,
				() -> service.getDataConnections());
		assertEquals("RCICRTAS00000001", e.getRootCauseIdentifier());
	}
}
