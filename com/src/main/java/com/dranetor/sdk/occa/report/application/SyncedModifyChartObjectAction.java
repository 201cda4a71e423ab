/*
 * Performs or undoes a chart object modification. It fires a changing notification and sends the
 * request. On a forward, non-client request, it copies the server's returned chart style and
 * graphic instance onto the new chart object held under "ModifyGeneric_NewObject" in m_NewT. It
 * then applies the state with modify and fires the changed notification. An undo uses m_OldT for
 * every step and skips the server sync.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.IChartStyle;
import com.dranetor.sdk.occa.report.definition.visualization.GraphicInstance;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Modify the chart object, updating the new chart object with the
 * result returned from the server.
 */
class SyncedModifyChartObjectAction extends ModifyChartObjectAction
{
    
    // default constructor.
    // Constructs a new instance of the SyncedModifyChartObjectAction object.       
    SyncedModifyChartObjectAction()
    {
        
    }
    
    public void perform( boolean bUndoRequest ) throws ReportSDKException
    {
        fireOnChanging( 6, -1, bUndoRequest ? m_OldT : m_NewT );
    
        ResultInfo rVal = sendRequest(bUndoRequest);
        // The server result is read only for a forward request that is not a client action, so
        // rVal is ignored on undo.
        if (!bUndoRequest && !isClientAction())
        {
            // modify m_NewT to reflect the modifications made on the server
            ChartObject rsv = (ChartObject)rVal.getResultObj();
            ChartObject newChartObject = (ChartObject) m_NewT.get("ModifyGeneric_NewObject");
            // When the returned style can be copied into the existing one it is updated in place;
            // otherwise the new object gets a clone of the returned style, or null when the server
            // returned none.
            if (CloneUtil.canCopyTo(rsv.getChartStyle(), newChartObject.getChartStyle()))
            {
                rsv.getChartStyle().copyTo(newChartObject.getChartStyle(), true);
            }
            else
            {
                IChartStyle style = rsv.getChartStyle();
                newChartObject.setChartStyle(style != null ? (IChartStyle) style.clone(true) : null);
            }
            // The graphic instance is copied in place only when both sides have one; otherwise it
            // is replaced by a clone of the server's instance or cleared.
            if (rsv.getGraphicInstance() != null && newChartObject.getGraphicInstance() != null)
            {
                rsv.getGraphicInstance().copyTo(newChartObject.getGraphicInstance());
            }
            else
            {
                GraphicInstance graphicInstance = rsv.getGraphicInstance();
                newChartObject.setGraphicInstance(graphicInstance != null ? graphicInstance.clone() : null);
            }
        }
        
        // This runs after the sync, so the applied object carries the server's values.
        modify(bUndoRequest ? m_OldT : m_NewT);
        
        fireOnChanged( 6, -1, bUndoRequest ? m_OldT : m_NewT );
    }
}
