package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.lib.ControllableHelper;
import com.dranetor.sdk.occa.report.lib.IControllable;
import com.dranetor.sdk.occa.report.lib.IEROMControllerInterface;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKRuntimeException;

import java.util.AbstractList;

/**
 * A live List view over the data definition's parameter fields; nothing is cached, so every call
 * reads the current Fields and sees changes made elsewhere.
 */
public class Parameters extends AbstractList<IParameter> {
	
	
	//DATA MEMBERS
	private final IDataDefinition dataDefinition;
	
	
	//CONSTRUCTOR
	Parameters(IDataDefinition dataDefinition) {
		// All reads and writes go through this definition; a null here makes every list operation
		// fail.
		this.dataDefinition = dataDefinition;
	}
	
	
	//HELPERS
	private Fields parameterFields(){
		return dataDefinition.getParameterFields();
	}
	
	
	//ACCESSORS
	/*
	 * @see java.util.List#get(int)
	 */
	@Override
	public IParameter get(int index) {
		// The cast assumes every entry in the parameter fields implements IParameter.
		return (IParameter) parameterFields().get(index);
	}
	
	/*
	 * @see java.util.List#size()
	 */
	@Override
	public int size() {
		return parameterFields().size();
	}
	
	
	//MUTATORS
	/*
	 * @see java.util.List#add(int, java.lang.Object)
	 */
	@Override
	public void add(int index, IParameter element) {
		//check if Parameters are controlled and enabled
		if(ControllableHelper.hasEnabledController(parameterFields())){
			//Add object to controlling Viewer
			try {
				// Only appending is accepted while a controller is enabled; any other index makes
				// addToController throw, surfaced here as a runtime exception.
				addToController(index, element);
			} catch (ReportSDKException e) {
				// List methods cannot declare checked exceptions, so controller failures are
				// wrapped unchecked.
				throw new ReportSDKRuntimeException(e);
			}
			
			//Disable the controller before copying the object
			parameterFields().getControllableMixin().getControllerInterface().disable();
			
			//Copy object into the "local" Parameter
			ControllableHelper.copyToPreservingReferences(this.get(index), element, null);
			
			//Enable the controller again.
			parameterFields().getControllableMixin().getControllerInterface().enable();
			
			//Put the Parameter into the collection
			parameterFields().set(index, element);
		}else{
			//Simply copy the Parameter into the collection
			parameterFields().add(index, element);
		}
		
		//If the collection of Parameters is controlled then we need to 
		//set the collection as the parent of the new Parameter
		if( parameterFields().getControllableMixin().getControllerInterface() != null ){
			//propagate controller and set parent
			parameterFields().getControllableMixin().propagateController(element);
		}
	}
	
	/*
	 * @see java.util.List#remove(int)
	 */
	@Override
	public IParameter remove(int index) {
		//Get Parameter Reference before it is deleted also we need
		//to clear the owner of the Parameter if this returned Parameter
		//has an Owner
		IParameter removedParam = this.get(index);
		
		//check if Parameters are controlled and enabled
		if(ControllableHelper.hasEnabledController(parameterFields())) {
			//Remove object from controlling Viewer
			try {
				// When controlled, the local entry is not removed here; the local list is left to
				// the controller's remove.
				removeFromController(index);
			} catch (ReportSDKException e) {
				throw new ReportSDKRuntimeException(e);
			 }
		}else{
			//Simply remove the object from the Parameters Collection
			//if the collection is not controlled.
			parameterFields().remove(index);
		}
		
		//If the collection is controlled then clear the Parameter's Parent.
		if(parameterFields().getControllableMixin().getControllerInterface() != null ){
			((IControllable) removedParam).getControllableMixin().setControllerInterface(null);			
		}
		
		// The parameter read before removal is returned even when the controller performed the
		// removal.
		return removedParam;
	}
	
	/*
	 * @see java.util.List#set(int, java.lang.Object)
	 */
	@Override
	public IParameter set(int index, IParameter element) {
		//Get original Parameter so as to be able to clear its
		//parent later
		IParameter orignaleElement = this.get(index);
		
		//Check if the Fields is enabled
		if(ControllableHelper.hasEnabledController(parameterFields())) {
			//Modify the Parameter in the Controller
			try {
				// The controller is told first, so a failed modify leaves the local list
				// untouched.
				modifyInController(index, element);
			 } catch (ReportSDKException e) {
				 throw new ReportSDKRuntimeException(e);
			 }
			
			//Disable the controller before copying the object
			parameterFields().getControllableMixin().getControllerInterface().disable();
			
			//Copy into the local Model
			ControllableHelper.copyToPreservingReferences(this.get(index), element, null);
			
			//Enable the controller again.
			parameterFields().getControllableMixin().getControllerInterface().enable();
			
			//Set the local model with the new Parameter
			parameterFields().set(index, element);
		} else {
			//Simply set the new Parameter in the collection
			parameterFields().set(index, element);
		}
		
		//Clear the previous parent of the original Parameter
		((IControllable) orignaleElement).getControllableMixin().setControllerInterface(null);
		
		//set Collection of Parameters as parent of the new Parameter
		if( parameterFields().getControllableMixin().getControllerInterface() != null ){
			//propagate controller and set parent
			parameterFields().getControllableMixin().propagateController(element);
		}
		
		//Return the original Parameter
		return orignaleElement;
	}

	
	

	
	////////////////////////////
	//   Private Methods
	///////////////////////////
    private void addToController(int i, IParameter element) throws ReportSDKException
    {              
        // first, ensure that we are appending to the end of the vector
        if( i != this.size() )
        {
            // Argument for the error message's placeholder.
            Object[] params = new Object[] { "Parameter" };
            // The numeric code is passed as is to the exception helper; the message is localized
            // with the controller's locale.
            ReportSDKException.throwReportSDKException(-2147467259, SDKResourceManager.getStringWithParams("Error_MustAddToEndOfVector", parameterFields().getControllableMixin().getControllerInterface().getLocale(), params));   
        }
        
		IEROMControllerInterface controllerInterface = 
			parameterFields().getControllableMixin().getControllerInterface();
        // The returned int from add is ignored; position is implied by appending at the end.
        controllerInterface.getParameterController().add(element);
    }
    
    private void removeFromController(int i) throws ReportSDKException
    {
        // First, obtain the specified Parameter
    	IParameter element = this.get(i);
        
		IEROMControllerInterface controllerInterface = 
			parameterFields().getControllableMixin().getControllerInterface();
        // The controller identifies the parameter by object, not index, so it is fetched before
        // the local list changes.
        controllerInterface.getParameterController().remove(element);
    }
   
    private void modifyInController(int i, IParameter element) throws ReportSDKException
    {
        // First, obtain the specified Parameter
    	IParameter oldElement = this.get(i);
        
		IEROMControllerInterface controllerInterface = 
			parameterFields().getControllableMixin().getControllerInterface();
        // Both the current and the replacement parameter go to the controller so it can match the
        // old one.
        controllerInterface.getParameterController().modify(oldElement, element);
    }

}
