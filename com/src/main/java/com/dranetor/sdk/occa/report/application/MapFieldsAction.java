/*
 * Undoable action that sends a field mapping to the server and hands the reply to the owning
 * DatabaseController. Perform and undo share one path; undo sends and applies the mapping passed
 * through swapMappingFields. setMappingInfos must come before perform or undo, since both build
 * their request from the stored mapping.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Maps the report's fields to new fields (DatabaseController.mapFields). The server answers
 * with a bag that DatabaseController.mapFieldsInternal reads; undo maps the fields back.
 */
class MapFieldsAction extends DatabaseRequestActionBase
{
    /**
     * Stays null until setMappingInfos; the request and the local update both read it.
     */
    private FieldMappingInfos m_MappingInfos = null;

    MapFieldsAction()
    {
        m_Type = 0;
    }

    void setMappingInfos(FieldMappingInfos mappingInfos)
    {
        m_MappingInfos = mappingInfos;
    }

    public RequestBase createRequest()
    {
        return createRequest(m_MappingInfos);
    }

    public RequestBase createUndoRequest()
    {
        // The same swap is applied again in perform(true), so the server and the local update get
        // the same reverse mapping.
        return createRequest(swapMappingFields(m_MappingInfos));
    }

    private RequestBase createRequest(FieldMappingInfos mappingInfos)
    {
        GenericRequest request = new GenericRequest();
        request.setID(RequestID.mapFieldsRequest);
        request.setObject(mappingInfos);
        return request;
    }

    public void perform() throws ReportSDKException
    {
        perform(false);
    }

    public void undo() throws ReportSDKException
    {
        perform(true);
    }

    private void perform(boolean undoRequest) throws ReportSDKException
    {
        ResultInfo resultInfo = sendRequest(undoRequest);
        // A missing or non-bag result reaches mapFieldsInternal as null, and the mapping is passed
        // either way; m_Controller must be a DatabaseController or the cast throws.
        Object result = (resultInfo != null) ? resultInfo.getResultObj() : null;
        ((DatabaseController)m_Controller).mapFieldsInternal(
            (result instanceof PropertyBag) ? (PropertyBag)result : null,
            undoRequest ? swapMappingFields(m_MappingInfos) : m_MappingInfos);
    }
}
