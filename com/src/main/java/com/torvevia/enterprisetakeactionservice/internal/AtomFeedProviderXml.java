package com.torvevia.enterprisetakeactionservice.internal;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;

import org.apache.cxf.jaxrs.provider.atom.AtomFeedProvider;

/**
 * Reads and writes Abdera Atom feeds sent as application/xml.
 */
@Produces("application/xml")
@Consumes("application/xml")
class AtomFeedProviderXml extends AtomFeedProvider
{
}
