package com.sap.dataconnectionservice;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;

import org.apache.cxf.jaxrs.provider.atom.AtomEntryProvider;

/**
 * Reads Abdera Atom entrys sent as application/xml.
 */
@Produces("application/xml")
@Consumes("application/xml")
class AtomEntryProviderXml extends AtomEntryProvider {
}
