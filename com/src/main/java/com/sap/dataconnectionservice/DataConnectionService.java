package com.sap.dataconnectionservice;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.sap.dataconnectionservice.exception.DataConnectionServiceError;
import com.sap.dataconnectionservice.exception.DataConnectionServiceException;
import com.sap.dataconnectionservice.exception.DataConnectionServiceRCI;

import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.apache.cxf.jaxrs.client.WebClient;
import org.apache.cxf.jaxrs.provider.atom.AbstractAtomProvider;

/**
 * This class is a service to access the data connection resources over REST.
 * 
 */
public class DataConnectionService implements IDataConnectionService {
	
	/**
	 * Private logger
	 */
	private static final ILogger LOG = LoggerManager.getLogger("com.sap.dataconnectionservice.internal.DataConnectionService");
	/**
	 * The Atom providers let WebClient read responses as Abdera Feed and Entry objects; both calls
	 * below rely on them.
	 */
	private static final AbstractAtomProvider[] s_providerArray = { new AtomFeedProviderXml(),
			new AtomEntryProviderXml() };
	private static final List< ? > s_providers = Arrays.asList(s_providerArray);
	private URI m_EBISRSBaseURI = null;
	/**
	 * The trailing slash matters, because getDataConnection appends the id straight after it, for
	 * example dataconnections/abc.
	 */
	private final String PATH_DATACONNECTIONS = "dataconnections/";

	/**
	 * Builder to build a DataConnectionService instance. The DataConnectionService class provides
	 * methods to access data connection resources. The defined services are:
	 * <ul>
	 * <li>List all data connection resources</li>
	 * <li>Fetch the configuration for a specific data connection</li>
	 * </ul>
	 * 
	 * <b/>
	 * The service and the exchanged entities are accessed via REST calls.
	 * 
	 * @param ebisRSBaseURI The base URI of the REST API to access the data connection definitions.
	 * @return Object implementing IDataConnectionService
	 * @exception IllegalArgumentException if ebisRSBaseURI is null or empty.
	 */
	public static synchronized IDataConnectionService buildDataConnectionService(URI ebisRSBaseURI)
			throws IllegalArgumentException {
		// Rejects both a null URI and a URI whose string form is empty, logging before it throws.
		if (null == ebisRSBaseURI || 0 == ebisRSBaseURI.toString().length()) {
			if (LOG.isErrorEnabled()) {
				LOG.error("DataConnectionService.buildDataConnectionService() : Unexpected error ebisRSBaseURI"
						+ " is null or empty!");
			}
			throw new IllegalArgumentException();
		} else {
			return new DataConnectionService(ebisRSBaseURI);
		}
	}

	/**
	 * Hidden constructor.
	 * 
	 * @param ebisRSBaseURI - the REST base url
	 */
	private DataConnectionService(URI ebisRSBaseURI) {
		m_EBISRSBaseURI = ebisRSBaseURI;
	}

	/**
	 * get all dataConnectionInfo (DataConnectionIdentifier) objects from REST call and return a
	 * list.
	 * 
	 * @return list of DataConnectionIdentifier objects
	 */
	@SuppressWarnings("unchecked")
	public List<DataConnectionIdentifier> getDataConnections() throws DataConnectionServiceException {
		// Each call makes a new list, so callers receive their own copy.
		ArrayList<DataConnectionIdentifier> dcs = new ArrayList<DataConnectionIdentifier>(5);

		// We got to get from the REST service the list of Data Connections defined, so lets make the REST call
		try {
			// Lets create the WebClient to talk to REST
			WebClient webClient = WebClient.create(m_EBISRSBaseURI.toString(), s_providers);

			// The /dataconnections resource contains the list of data connections defined
			// Here we are retrieving content and storing in the list
			Feed feed = webClient.path(PATH_DATACONNECTIONS).get(Feed.class);

			List<Entry> entries = feed.getEntries();
			// A feed with no entries, or a null entry list, gives an empty list rather than an
			// exception.
			if (null == entries || 0 == entries.size()) {
				if (LOG.isDebugEnabled()) {
					LOG.debug("DataConnectionService.getDataConnections() : no data connections");
				}
			} else {
				for (Entry entry : entries) {
					String title = entry.getTitle();
					String id = entry.getId().toString();

					// Lets extract the connection id from the REST id
					String dcid = null;
					// Only the part after the last slash is kept as the id, so an entry id of
					// .../dataconnections/abc gives abc.
					int index = id.lastIndexOf("/");
					if (-1 == index) {
						// This is not a REST URL, just use it directly
						dcid = id;
					} else {
						dcid = id.substring(index + 1);
					}

					// Now that I have the connection name and id, lets create the DataConnection Identifier object
					DataConnectionIdentifier dci = new DataConnectionIdentifier();

					dci.setId(dcid);
					dci.setName(title);

					dcs.add(dci);
				}
				return (dcs);
			}
		} catch (RuntimeException rune) {
			if (LOG.isErrorEnabled()) {
				LOG.error("DataConnectionService.getDataConnections(), runtime exception message "
						+ rune.getMessage());
			}
			throw new DataConnectionServiceException(DataConnectionServiceRCI.RCICRTAS00000001,
					DataConnectionServiceError.INTERNAL, rune);
		}
		// return an empty list back.
		return (dcs);
	}

	/**
	 * get a DataConnection object from REST call.
	 * 
	 * @param id
	 * @return DataConnection object
	 */
	public DataConnection getDataConnection(String id) throws DataConnectionServiceException {
		// Lets declare a data connection objects
		DataConnection dc = null;
		// We got to get from the REST service the specified Data Connections defined, so lets make the REST call
		try {
			// Lets create the WebClient to talk to REST
			WebClient webClient = WebClient.create(m_EBISRSBaseURI.toString(), s_providers);

			// Here we are retrieving content creating the path to the data connection resource
			StringBuffer path = new StringBuffer();
			path.append(PATH_DATACONNECTIONS);
			// The id is appended as it is, with no encoding, so it has to be a valid path segment
			// already.
			path.append(id);

			// But now we are asking further for the actual data connection content.
			Entry entry = webClient.path(path.toString()).get(Entry.class);

			String content = entry.getContent();

			// A new JAXBContext is built on each call, and the result is never cached.
			JAXBContext context = JAXBContext.newInstance(DataConnection.class);
			Unmarshaller um = context.createUnmarshaller();
			// The entry content must be a DataConnection XML document; anything else raises a
			// JAXBException.
			dc = (DataConnection) um.unmarshal(new StringReader(content));

			return dc;
		} catch (JAXBException jaxbe) {
			if (LOG.isErrorEnabled()) {
				LOG.error("DataConnectionService.getDataConnection(), jaxb exception message "
						+ jaxbe.getMessage());
			}
			throw new DataConnectionServiceException(DataConnectionServiceRCI.RCICRTAS00000002,
					DataConnectionServiceError.INTERNAL, jaxbe);
		} catch (RuntimeException rune) {
			if (LOG.isErrorEnabled()) {
				LOG.error("DataConnectionService.getDataConnection(), runtime exception message "
						+ rune.getMessage());
			}
			throw new DataConnectionServiceException(DataConnectionServiceRCI.RCICRTAS00000003,
					DataConnectionServiceError.INTERNAL, rune);
		}
	}

}
