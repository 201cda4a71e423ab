/*
 * JAX-RS provider for Abdera Service documents under application/xml, reading and writing through
 * the inherited Atom provider logic.
 */
package com.torvevia.enterprisetakeactionservice.internal;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.abdera.model.Service;
import org.apache.cxf.jaxrs.provider.atom.AbstractAtomProvider;

/**
 * Reads and writes Abdera Atom service documents sent as application/xml.
 */
@Produces("application/xml")
@Consumes("application/xml")
class AtomServiceProviderXml extends AbstractAtomProvider<Service>
{
    /**
     * Only the class is checked: Service or a subtype, whatever the generic type, annotations or
     * media type passed.
     */
    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mt)
    {
        return Service.class.isAssignableFrom(type);
    }

    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mt)
    {
        return Service.class.isAssignableFrom(type);
    }
}
