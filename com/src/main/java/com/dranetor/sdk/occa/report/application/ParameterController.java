package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.IParameter;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.Parameters;
import com.dranetor.sdk.occa.report.lib.IParameterController;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKParameterFieldException;

/**
 * Controller to handle parameters.
 *
 */
public class ParameterController implements IParameterController
{
    /**
     * Both references are fixed at construction; the field controller is fetched once from the
     * data definition controller.
     */
    private final DataDefController dataDefController;
    private final ParameterFieldController parameterFieldController;

    ParameterController(DataDefController dataDefController)
    {
        this.dataDefController = dataDefController;
        this.parameterFieldController = dataDefController.getParameterFieldController();
    }

    /**
     * This method is used to add a new parameter.
     * @param parameter
     * @return the result of adding the parameter field
     * @throws ReportSDKException
     */
    public int add (IParameter parameter) throws ReportSDKException
    {
        dataDefController.ensureEditable();
        // Only this method and changeParameterPosition call ensureEditable; the index-based modify
        // does not.
        return parameterFieldController.addField ((IParameterField) parameter, false, true);
    }

    /**
     * This method is used to replace the parameter at the specified index with
     * provided new content.
     * @param oldParameterIdx
     * @param newParameter
     * @throws ReportSDKException
     */
    public void modify (int oldParameterIdx, IParameter newParameter) throws ReportSDKException
    {
        // No editability check is made here before the field controller is called.
        parameterFieldController.modifyField (oldParameterIdx, (IParameterField) newParameter, true);
    }

    /**
     * This method is used to replace oldParameter with newParameter.
     * @param oldParameter
     * @param newParameter
     * @throws ReportSDKException
     */    
    public void modify (IParameter oldParameter, IParameter newParameter) throws ReportSDKException
    {
        // nothing to do if the content is unchanged
        if (CloneUtil.equalContent(oldParameter, newParameter))            
        {        
            return;                    
        }

        int oldParamIdx = -1;        
        oldParamIdx = parameterFieldController.indexOf((IParameterField) oldParameter);

        // A negative index means the old parameter is absent, and a parameter field exception is
        // thrown.
        if( oldParamIdx >= 0 )
        {
            modify(oldParamIdx, newParameter);
        }
        else
        {
            String m = SDKResourceManager.getString("Error_ParameterNotFound", dataDefController.getName());
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException(-2147213310, m);
        }
    }

    /**
     * This method is used to remove the parameter at the specified index.
     * @param parameterIndex
     * @throws ReportSDKException
     */
    public void remove (int parameterIndex) throws ReportSDKException 
    {
        dataDefController.checkWritable();

        // The parameter is unlinked before removal.
        parameterFieldController.unlink(parameterIndex);

        parameterFieldController.removeField( parameterIndex, false, false );
    }

    /**
     * This method is used to remove the given parameter.
     * @param parameter
     * @throws ReportSDKException
     */
    public void remove (IParameter parameter) throws ReportSDKException
    {
        dataDefController.checkWritable();

        // Parameter fields we have are all of type IParameterField
        int foundIndex = parameterFieldController.indexOf((IParameterField) parameter);

        // indexOf returns a negative value when the parameter is not found.
        if( 0 > foundIndex )
        {
            String m = SDKResourceManager.getString("Error_ParameterNotFound", dataDefController.getName());
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException(-2147213310, m);
        }

        parameterFieldController.unlink(foundIndex);

        parameterFieldController.removeField( foundIndex, false, false );
    }

    /**
     * Changes the position of the parameter by specifying the parameter and the parameter's new position
     * @param parameter
     * @param pos
     */
    public void changeParameterPosition(IParameter parameter, int pos) throws ReportSDKException
    {
        dataDefController.ensureEditable();

        if( parameter == null )
        {
            throw new IllegalArgumentException();
        }

        // check bounds
        if (pos < 0 || pos >= this.dataDefController.getDataDefinition().getParameters().size() )
        {
            throw new IllegalArgumentException();
        }

        int foundIndex = parameterFieldController.findParameterIndex(parameter);

        if( 0 > foundIndex )
        {
            String m = SDKResourceManager.getString("Error_ParameterNotFound", dataDefController.getName());
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException(-2147213310, m);
        }

        // The reorder runs as an action on the data definition controller, not as a direct list
        // edit.
        ReorderParameterAction action = new ReorderParameterAction();
        action.setController(dataDefController);

        action.setMove (foundIndex, pos);

		dataDefController.executeAction(action, false);


    }

    IParameter getParameter(int paramIndex) throws ReportSDKException 
    {
        return parameterFieldController.getParameter(paramIndex);
    }
    
    /**
     * Moves a parameter within the local list and returns its new position; called by
     * ReorderParameterAction.
     */
    int moveParameter (int oldPosition, int newPosition) throws ReportSDKException
    {
        // first check to see if the parameter is in this collection
        IParameter prototype = getParameter(oldPosition);
    
        if (prototype == null)
        {
            String m = SDKResourceManager.getString("Error_ParameterNotFound", dataDefController.getName());
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException(-2147213310, m);

        }    
    
        Parameters parameters = dataDefController.getDataDefinition().getParameters();
        
    
        // Checked after looking up the old position, so a bad newPosition throws before the list
        // is changed.
        if (newPosition < 0 || newPosition >= parameters.size() )
        {
            throw new IllegalArgumentException();
        }
        
        // remove parameter from old position
        parameters.remove(oldPosition);
        // put parameter back into new position
        parameters.add(newPosition, prototype);
        
        return newPosition;
    }    

}
