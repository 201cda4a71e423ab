/*
 * Checks ActionService against a single EnterpriseRestServer shared by all tests, started once
 * before them and stopped after them. The server holds session-1 and receivers for queries Q1 and
 * Q2, and each test builds its own service from a session id and a locale. The tests cover listing
 * targets and building invoke URLs with parameters. They also cover argument checks that raise
 * CRTakeActionServiceException with bundle messages, server refusals that raise the server
 * subclass, and an unreachable server that raises the client subclass. Because the server is
 * shared, state added in one test, such as session-2, stays for later tests.
 */
package com.torvevia.enterprisetakeactionservice.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.stubs.rest.EnterpriseRestServer;
import com.torvevia.enterprisetakeactionservice.common.ActionParameterFilterOperator;
import com.torvevia.enterprisetakeactionservice.common.IActionParameter;
import com.torvevia.enterprisetakeactionservice.common.IActionService;
import com.torvevia.enterprisetakeactionservice.exception.CRTakeActionServiceClientException;
import com.torvevia.enterprisetakeactionservice.exception.CRTakeActionServiceError;
import com.torvevia.enterprisetakeactionservice.exception.CRTakeActionServiceException;
import com.torvevia.enterprisetakeactionservice.exception.CRTakeActionServiceServerException;
import com.torvevia.enterprisetakeactionservice.resource.ActionServiceResourceBundle;

import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The take-action service against the REST stand-in. */
class ActionServiceTest
{
    private static EnterpriseRestServer rest;
    /**
     * A single REGION equals EMEA parameter, used for every invoke and for the dynamic listing.
     */
    private static final List<IActionParameter> EMEA = List.<IActionParameter>of(
            new ActionParameter("REGION", "EMEA", null, true, ActionParameterFilterOperator.Equals, null));

    @BeforeAll
    static void start() throws Exception
    {
        rest = new EnterpriseRestServer();
        rest.addSession("session-1");
        rest.addReceiver("Q1", "Sales", "opendoc/sales", null);
        // A second receiver named Sales under Q1; the listing gives it the id Sales_2, as the
        // first test expects.
        rest.addReceiver("Q1", "Sales", "opendoc/sales-by-month", null);
        // Stock, the only receiver with REGION as its last argument, is absent from the first
        // listing and appears once dynamic actions are included.
        rest.addReceiver("Q1", "Stock", "opendoc/stock", "REGION");
        // Q2's receiver has a null link, which the server-refusal test relies on.
        rest.addReceiver("Q2", "Broken", null, null);
    }

    @AfterAll
    static void stop()
    {
        rest.stop();
    }

    @Test
    void listsAndInvokesTargets() throws Exception
    {
        IActionService service = ActionService.buildActionService(rest.getBaseURI(), "session-1", Locale.ENGLISH, null);
        assertEquals(Set.of("Sales", "Sales_2"), service.getRRITargets("Q1", null));
        // The invoke result is the receiver's link with the parameter appended as a query:
        // opendoc/sales-by-month plus ?REGION=EMEA.
        assertEquals("opendoc/sales-by-month?REGION=EMEA", service.invokeRRITarget("Q1", "Sales_2", EMEA));

        service.setIncludeDynamicRRIActions(true);
        // The dynamic listing is requested with the EMEA parameters rather than null.
        assertEquals(Set.of("Sales", "Sales_2", "Stock"), service.getRRITargets("Q1", EMEA));
        assertEquals("opendoc/stock?REGION=EMEA", service.invokeRRITarget("Q1", "Stock", EMEA));
    }

    @Test
    void invalidArgumentsGiveBundleMessages() throws Exception
    {
        CRTakeActionServiceException e = assertThrows(CRTakeActionServiceException.class,
                () -> ActionService.buildActionService(rest.getBaseURI(), "", Locale.ENGLISH, null));
        assertEquals(CRTakeActionServiceError.INVALID_ENTERPRISE_SESSION, e.getErrorCode());
        // A bundle lookup with the same locale gives the exact message the exception must carry.
        assertEquals(ActionServiceResourceBundle.getString(Locale.ENGLISH, "InvalidEnterpriseSession"), e.getMessage());

        IActionService service = ActionService.buildActionService(rest.getBaseURI(), "session-1", Locale.ENGLISH, null);
        // An empty query id is refused with INVALID_BWQUERY_ID before any target is looked up.
        e = assertThrows(CRTakeActionServiceException.class, () -> service.getRRITargets("", null));
        assertEquals(CRTakeActionServiceError.INVALID_BWQUERY_ID, e.getErrorCode());
        // a target that was never listed for the query
        e = assertThrows(CRTakeActionServiceException.class, () -> service.invokeRRITarget("Q1", "Sales", EMEA));
        assertEquals("RCICRTAS00000006", e.getRootCauseIdentifier());
        assertEquals(ActionServiceResourceBundle.getString(Locale.ENGLISH, "InvalidRRITargetID"), e.getMessage());
    }

    @Test
    void serverRefusalsGiveServerExceptions() throws Exception
    {
        // the logon token is refused for an unknown session: the server's message is passed on
        IActionService stranger = ActionService.buildActionService(rest.getBaseURI(), "unknown", Locale.ENGLISH, null);
        // The server subclass is raised, and the server's own text becomes the exception message.
        CRTakeActionServiceException e = assertThrows(CRTakeActionServiceServerException.class,
                () -> stranger.getRRITargets("Q1", null));
        assertEquals(CRTakeActionServiceError.RETRIEVE_ENTERPRISE_RS_LOGONTOKEN_FAIL, e.getErrorCode());
        assertEquals("The enterprise session is not valid.", e.getMessage());

        // a receiver listed without an invoke link
        rest.addSession("session-2");
        IActionService service = ActionService.buildActionService(rest.getBaseURI(), "session-2", Locale.ENGLISH, null);
        e = assertThrows(CRTakeActionServiceServerException.class, () -> service.getRRITargets("Q2", null));
        // The bundle message is formatted with the query id Q2 as its argument.
        assertEquals(ActionServiceResourceBundle.getString(Locale.ENGLISH, "InvalidRRITargetLinkURL", "Q2"), e.getMessage());

        // an answer other than 303 to an invoke
        service.getRRITargets("Q1", null);
        // Ending session-2 after the listing makes the server refuse the invoke with its
        // logon-token message.
        rest.endSession("session-2");
        e = assertThrows(CRTakeActionServiceServerException.class, () -> service.invokeRRITarget("Q1", "Sales", EMEA));
        assertEquals(CRTakeActionServiceError.INVOKE_RRITARGET_FAIL, e.getErrorCode());
        assertEquals("The logon token is not valid.", e.getMessage());
    }

    @Test
    void unreachableServerGivesClientException() throws Exception
    {
        EnterpriseRestServer gone = new EnterpriseRestServer();
        URI base = gone.getBaseURI();
        // Stopping the server before any use leaves a base URI with nothing behind it; the client
        // exception keeps the connection error as its cause and names the URI in its message.
        gone.stop();
        IActionService service = ActionService.buildActionService(base, "session-1", Locale.ENGLISH, null);
        CRTakeActionServiceException e = assertThrows(CRTakeActionServiceClientException.class,
                () -> service.getRRITargets("Q1", null));
        assertEquals(ActionServiceResourceBundle.getString(Locale.ENGLISH, "ConnectEnterpriseRSServerFail", base), e.getMessage());
        assertTrue(e.getCause() != null);
    }
}
