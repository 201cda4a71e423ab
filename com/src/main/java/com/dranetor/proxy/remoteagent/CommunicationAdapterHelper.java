/*
 * Package-private constants shared by the communication adapters: an adapter version number, two
 * MIME type strings and two groups of property names.
 */
package com.dranetor.proxy.remoteagent;

/*
 * Defines the constants used by the communication adapters.
 */
final class CommunicationAdapterHelper
{
	final static int ADAPTER_VERSION_ONE = 1;
	final static String APPLICATION_OCTETSTREAM = "application/octect-stream";
	final static String TEXT_XML = "text/xml";
	/**
	 * The CREPP_ and CREQP_ groups both include an AdapterVersion key with the same string value.
	 */
	final static String CREPP_ADAPTERVERSION = "AdapterVersion";
	final static String CREPP_RESULTINFO = "ResultInfo";
	final static String CREPP_MIMETYPE = "MimeType";
	final static String CREQP_REQUSTTYPE = "RequestType";
	final static String CREQP_ADAPTERVERSION = "AdapterVersion";
	final static String CREQP_OPTIONS = "Options";
	final static String CREQP_DOCUMENT = "Document";
	final static String CREQP_SECURITYCONTEXT = "SecurityContext";
	final static String CREQP_REQUESTDETAIL = "RequestDetail";

	public CommunicationAdapterHelper()
	{
	}
}
