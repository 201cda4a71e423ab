/*
 * Manages the custom functions held in the data definition of a report document. Public calls that
 * change the list (add, modify, rename, remove) check the modify right, validate names and syntax,
 * and run an action through perform. The package-level *Internal methods edit the shared
 * CustomFunctions list that the DataDefController's DataDefinition owns. Lookups by name go
 * through getCustomFuncIndex, and for the crpe engine that lookup may first fetch and cache the
 * list from the server. Formula and name checks are sent as requests to the data definition
 * controller, and change events reach listeners through fireOnEvent.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.CheckFormulaRequest;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.CustomFunctions;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.data.ICustomFunction;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.sdk.occa.report.lib.Strings;

import java.util.EventListener;
import java.util.EventObject;
import java.util.List;

public class CustomFunctionController extends ActionControllerBase
{
  CustomFunctionController(IReportClientDocument reportClientDoc)
  {
    super(reportClientDoc);
  }

  /**
   * Sends one event to each registered listener that implements
   * ICustomFunctionControllerEventListener, picking the callback from the event type. Other
   * listeners are skipped, and an event type outside the six handled values calls nothing.
   */
  void fireOnEvent(EventType eventType, EventObject evt) throws ReportSDKException
  {
    // Every callback takes a CustomFunctionControllerEvent, so any other event, including null, is
    // rejected before a listener runs.
    if (!(evt instanceof CustomFunctionControllerEvent))
      throw new ReportSDKIllegalArgumentException("CRSDK00001642"); 
    CustomFunctionControllerEvent event = (CustomFunctionControllerEvent)evt;
    List<EventListener> eventListeners = getControllerEventListeners();
    for (EventListener aEventListener : eventListeners)
    {
      if (!(aEventListener instanceof ICustomFunctionControllerEventListener))
        continue;  
      ICustomFunctionControllerEventListener listener = (ICustomFunctionControllerEventListener)aEventListener;
      switch (eventType.value())
      {
        case EventType._added: 
          listener.onAdded(event);
          break;
        case EventType._adding: 
          listener.onAdding(event);
          break;
        case EventType._changed: 
          listener.onChanged(event);
          break;
        case EventType._changing: 
          listener.onChanging(event);
          break;
        case EventType._removed: 
          listener.onRemoved(event);
          break;
        case EventType._removing: 
          listener.onRemoving(event);
          break;
      }    
    }
  }

  /**
   * Returns the position of the named function, or -1 when there is no list. For crpe the list
   * comes from getCustomFunctions, which may fetch it from the server. Other engines read only
   * what the data definition already holds. The list is obtained before the name is checked, so
   * with crpe a blank name can still trigger that fetch before the error.
   */
  private int getCustomFuncIndex(String customFuncName) throws ReportSDKException {
      CustomFunctions customFunctions = (this.getEngineType() == ReportEngineType.crpe) 
              ? this.getCustomFunctions() 
              : this.m_ReportClientDocument.getDataDefController().getDataDefinition().getCustomFunctions();
      
      // Assume the customFunc is not found - no matches
      int nIndex = -1;
      
      // Check null or 0 length
      if (customFuncName == null || customFuncName.length() == 0)
      {
          // A blank name is an error rather than a miss, so add, modify and remove never get -1
          // for it.
          ReportSDKException.throwReportSDKException("CRSDK00000135", -2147213276, 
                  SDKResourceManager.getString("Error_EmptyCuctomFuncName", this.getProductLocale()));
      }
      
      // Check for matches if customFunctions is not null
      if (customFunctions != null) {
          
          nIndex = customFunctions.find( customFuncName );
      }

      return nIndex;
  }
  
  /**
   * An ICustomFunction gives its name and a String is used as is. Any other type, including null,
   * raises an illegal-argument error.
   */
  private String getCustomFuncName(Object customFuncObj)
  {
      String customFuncName = "";
      // Get customFuncName based on customFuncObj type
      if( customFuncObj instanceof ICustomFunction )
      {
          ICustomFunction customFunc = (ICustomFunction)customFuncObj;
          customFuncName = customFunc.getName();
      }
      else if( customFuncObj instanceof String )
      {
          customFuncName = (String)customFuncObj;
      }
      else 
      {
          throw new ReportSDKIllegalArgumentException("CRSDK00001643"); 
      }

      return customFuncName;
  }

  /**
   * Reads the data definition's list directly, with no server fetch. Returns null when there is no
   * list or when the index is not below its size.
   */
  ICustomFunction getCustomFunction(int index) throws ReportSDKException
  {
    CustomFunctions customFuncs = this.m_ReportClientDocument.getDataDefController().getDataDefinition().getCustomFunctions();
      
    ICustomFunction customFunction = null;
    if ((customFuncs != null) && (index < customFuncs.size()) )
    {
      customFunction = customFuncs.getCustomFunction(index);
    } 
    return customFunction;
  }


  /**
   * When the cached list is null or empty, this fetches it from the server, turns a failed result
   * into an exception, and stores the fetched list in the data definition. An empty list counts as
   * missing, so while it stays empty every call asks the server again.
   */
  public CustomFunctions getCustomFunctions() throws ReportSDKException
  {
    CustomFunctions obj = this.m_ReportClientDocument.getDataDefController().getDataDefinition().getCustomFunctions();
    if ( (obj == null) || (obj.isEmpty()) )
    {
      ResultInfo result = send(275, 0, null);
      if (ResultCode.FAILED(result.getResultCode()))
      {
        ExceptionHelper.throwResultInfoException(result, this.getProductLocale());
      }
      obj = (CustomFunctions)result.getResultObj();
      ((DataDefinition)this.m_ReportClientDocument.getDataDefController().getDataDefinition()).setCustomFunctions(obj);
    }

    return obj;

  }

  /**
   * Replaces the definition of an existing function, given by object or by name. The new
   * definition must keep the name (ignoring case) and use crystal or basic syntax.
   */
  public void modify(Object customFuncObj, ICustomFunction newCustomFunction) throws ReportSDKException
  {
    checkModifyReportRight();
    
    if (newCustomFunction == null)
      throw new ReportSDKIllegalArgumentException("CRSDK00001644"); 

    // Get customFuncName based on customFuncObj type
    String oldCustomFuncName = getCustomFuncName( customFuncObj );
    int nIndex = getCustomFuncIndex(oldCustomFuncName);

    // If customFunction not found
    if (nIndex < 0)
    {
      Object[] argArray = new Object[1];
      argArray[0] = oldCustomFuncName;
      ReportSDKException.throwReportSDKException("CRSDK00000136", -2147213276, 
        SDKResourceManager.getStringWithParams("Error_CustomFunction_NotExist", this.getProductLocale(), argArray));
    }

    String newName = newCustomFunction.getName();
    if ((newName == null) || (newName.length() == 0))
    {
      ReportSDKException.throwReportSDKException("CRSDK00000137", -2147213276, 
        SDKResourceManager.getString("Error_EmptyCuctomFuncName", this.getProductLocale()));
    }
    // Changing the name belongs to rename. Here only a match ignoring case is accepted, e.g.
    // "myFunc" for "MYFUNC".
    if (!newName.equalsIgnoreCase(oldCustomFuncName))
    {
      ReportSDKException.throwReportSDKException("CRSDK00000138", -2147213276, 
        SDKResourceManager.getString("Error_CannotChangeCustomFuncName", this.getProductLocale()));
    }
    checkFormulaSyntax(newCustomFunction.getSyntax());
    boolean b_AllowDependency = true;
    Strings dependeeFormulaNames = new Strings();
    ICustomFunction oldFunc = getCustomFunction(nIndex);
    if (oldFunc == null)
    {
      ReportSDKException.throwReportSDKException("CRSDK00002463", -2147213276, 
        SDKResourceManager.getString("Error_CustomFunction_NotExist", this.getProductLocale()));
    }
    
    // The server check runs only when the text changed, and it fills dependeeFormulaNames. A parse
    // error message skips the cascade below, but the modification itself still goes ahead.
    if ( ! oldFunc.getText().equals(newCustomFunction.getText()) )
    { 
       String msg = check(newCustomFunction, dependeeFormulaNames);
       if (msg != null && msg.length() > 0) b_AllowDependency = false;
    }
        
    ModifyCustomFunctionAction pAction = new ModifyCustomFunctionAction();
    pAction.setController(this);
    pAction.setParam(nIndex, newCustomFunction);
    perform(pAction, false);
    
    // Now we have to cascade up to any dependent Formulas
    if ( b_AllowDependency && dependeeFormulaNames.size() > 0 )
    {
      this.m_ReportClientDocument.getDataDefController().getFormulaFieldController().modifyDependeeFormulas(dependeeFormulaNames);
    }
  }



  /**
   * Sends the function's name, text and syntax as a formula check and appends any names under
   * "DependeeList" in the reply to dependees. Returns an empty string on success. On a parse error
   * it returns a localized message, with the server message after " --- " when there is one; other
   * server errors propagate.
   */
  String check(ICustomFunction func, Strings dependees) throws ReportSDKException
    {
    ResultInfo result = null;
    String errorMsg = "";
    if (func == null)
      throw new ReportSDKIllegalArgumentException("CRSDK00001645");
    try 
    {
      CheckFormulaRequest request = new CheckFormulaRequest();
      RequestID requestID = RequestID.checkFormulaFieldRequest;
      request.setID(requestID);
      String name = func.getName();
      request.setFieldName(name);
      String formulaText = func.getText();
      request.setFormula(formulaText);
      FormulaSyntax syntax = func.getSyntax();
      request.setSyntax(syntax);
      result = this.m_ReportClientDocument.getDataDefController().send(170, 0, request);
      // A reply that is not a PropertyBag, or that has no "DependeeList", leaves dependees
      // unchanged.
      if (result.getResultObj() instanceof PropertyBag) 
      {
          PropertyBag obj = (PropertyBag)(result.getResultObj());
          if (obj.containsKey("DependeeList")) 
          {
              Strings depeds = (Strings)obj.get("DependeeList");
              if (depeds != null) 
              {
                  int nSize = depeds.size();
                  for (int i=0; i<nSize; i++) 
                  {
                      dependees.add(depeds.getString(i));
                  }
              }
          }
      }
    } 
    catch (ReportSDKServerException ex) 
    {
      // Only this server error code is treated as a parse failure; any other server error is
      // raised again.
      if (ex.errorCode() == -2147217383)
      {
        errorMsg = SDKResourceManager.getString("Error_FormulaParseError", this.getProductLocale());
        if (ex.getMessage().length() > 0) 
        {
          errorMsg = errorMsg + " --- " + ex.getMessage();
        }
      } 
      else 
      {
        throw ex;
      }
    }
    return errorMsg;
  }

  /**
   * Crystal and basic are the only syntaxes that pass: their labels come after default and end the
   * switch without a statement. SQL and every other value reach a throwReportSDKException call,
   * each with its own message.
   */
  private void checkFormulaSyntax(FormulaSyntax syntax) throws ReportSDKException
  {  
    switch (syntax.value())
    { 
      case FormulaSyntax._SQL:
        ReportSDKException.throwReportSDKException("CRSDK00000139", -2147213276, 
          SDKResourceManager.getString("Error_CustomFunc_SyntaxNotSupported", this.getProductLocale()));
      default:
        ReportSDKException.throwReportSDKException("CRSDK00000140", -2147213276, 
          SDKResourceManager.getString("Error_Invalid_CustomFunc_Syntax", this.getProductLocale()));
      case FormulaSyntax._crystal: 
      case FormulaSyntax._basic: 
    }
  }

  /**
   * Updates the existing entry in place with copyTo, so the object already in the list keeps its
   * identity. A missing list is ignored silently, but an index outside 0..size-1 is rejected.
   */
  void modifyCustomFunctionInternal(int nIndex, ICustomFunction newCustomFunction) throws ReportSDKException
  {
    CustomFunctions customFuncs = this.m_ReportClientDocument.getDataDefController().getDataDefinition().getCustomFunctions();
    if (customFuncs == null) return ;
    if ((nIndex >= 0) && (nIndex < customFuncs.size()))
    {
      ICustomFunction existingCustomFunction = customFuncs.getCustomFunction(nIndex);
      newCustomFunction.copyTo(existingCustomFunction, true);
    }
    else
    {
      throw new ReportSDKIllegalArgumentException("CRSDK00001646"); 
    }
  }

  /**
   * Adds a function only if its name is non-empty and not yet present, and its syntax is crystal
   * or basic.
   */
  public void add(ICustomFunction newCustomFunction) throws ReportSDKException
  {
    checkModifyReportRight();
    if (newCustomFunction == null)
      throw new ReportSDKIllegalArgumentException("CRSDK00001647"); 
    if (getCustomFuncIndex(newCustomFunction.getName()) >= 0)
    {
      Object[] argArray = new Object[1];
      argArray[0] = newCustomFunction.getName();
      ReportSDKException.throwReportSDKException("CRSDK00000141", -2147213276, 
      SDKResourceManager.getStringWithParams("Error_CustomFunction_DuplicateName", this.getProductLocale(), argArray));
    }

    checkFormulaSyntax(newCustomFunction.getSyntax());
    AddCustomFunctionAction pAction = new AddCustomFunctionAction();
    pAction.setController(this);
    // addCustomFunctionInternal treats a negative index as an append.
    pAction.setParam(-1, newCustomFunction);
    perform(pAction, false);
  }

  /**
   * Fails when the name is blank or not found; otherwise it runs a remove action carrying the
   * index it found.
   */
  public void removeCustomFunction(String customFuncName) throws ReportSDKException
  {
    checkModifyReportRight();
    int index = getCustomFuncIndex(customFuncName);
    if (index < 0)
    {
      Object[] argArray = new Object[1];
      argArray[0] = customFuncName;
      ReportSDKException.throwReportSDKException("CRSDK00000142", -2147213276, 
      SDKResourceManager.getStringWithParams("Error_CustomFunction_NotExist", this.getProductLocale(), argArray));
    }

    RemoveCustomFunctionAction pAction = new RemoveCustomFunctionAction();
    pAction.setController(this);
    pAction.setParam(index);
    perform(pAction, false);
  }

  /**
   * Resolves the name and delegates, so the right and existence checks happen in the String
   * overload.
   */
  public void removeCustomFunction(ICustomFunction customFunc) throws ReportSDKException
  {
      String customFuncName = this.getCustomFuncName( customFunc );
      removeCustomFunction( customFuncName );
  }


  /**
   * Stores the result of clone(true) rather than the caller's object. If no list exists it first
   * creates and attaches one, and it returns the position actually used.
   */
  int addCustomFunctionInternal(int nIndex, ICustomFunction customFunction) throws ReportSDKException
  {
    CustomFunctions customFuncs = this.m_ReportClientDocument.getDataDefController().getDataDefinition().getCustomFunctions();
    if (customFuncs == null)
    {
      customFuncs = new CustomFunctions();
      ((DataDefinition)this.m_ReportClientDocument.getDataDefController().getDataDefinition()).setCustomFunctions(customFuncs);
    }
    int listSize = customFuncs.size();
    // An out-of-range position means append: with 3 entries, -1 or 5 becomes 3, while 0..3 are
    // kept as given.
    if ((nIndex < 0) || (nIndex > listSize))
    {
      nIndex = listSize;
    }
    customFuncs.add(nIndex, (ICustomFunction)customFunction.clone(true));
    return nIndex;
  }

  /**
   * Does nothing when there is no list or the index is out of range.
   */
  void removeCustomFunctionInternal(int index) throws ReportSDKException
  {
    CustomFunctions customFuncs = this.m_ReportClientDocument.getDataDefController().getDataDefinition().getCustomFunctions();
    if ((customFuncs == null) || (index < 0) || (index >= customFuncs.size())) return;
    customFuncs.remove(index);
  }

  /**
   * Sends the proposed name to the server for the JRC engine only, and the reply is not examined
   * here. On other engines the assert fails when assertions are enabled; otherwise the call
   * returns without checking.
   */
  public void checkCustomFunctionName(String newName) throws ReportSDKException
  {
    DataDefController ddc = this.m_ReportClientDocument.getDataDefController();
    if (ddc.getEngineType() != ReportEngineType.jrc)
    {
      assert (false) : "This method is only supported for the JRC engine"; 
      return;
    }
    GenericRequest request = new GenericRequest();
    request.setID(RequestID.checkCustomFunctionNameRequest);
    PropertyBag bag = new PropertyBag();
    bag.put("ModifyGeneric_NewName", newName);
    request.setObject(bag);
    ddc.send(556, 0, request);
  }

  /**
   * Rejects an empty new name. A name equal to the current one ignoring case returns without
   * change, so a change of case alone is never applied.
   */
  public void rename(ICustomFunction customFunc, String newName) throws ReportSDKException
  {
    checkModifyReportRight();
    if ((newName == null) || (newName.length() == 0))
      throw new ReportSDKIllegalArgumentException("CRSDK00001648"); 
    if (newName.equalsIgnoreCase(customFunc.getName())) return; 
    
    String oldCustomFuncName = customFunc.getName();
    int nIndex = getCustomFuncIndex(oldCustomFuncName);
    if (nIndex < 0)
    {
      Object[] argArray = new Object[1];
      argArray[0] = oldCustomFuncName;
      ReportSDKException.throwReportSDKException("CRSDK00000143", -2147213276, 
      SDKResourceManager.getStringWithParams("Error_CustomFunction_NotExist", this.getProductLocale(), argArray));
    }

    // The action bag holds old→new and the undo bag the reverse, e.g. renaming "f1" to "g1" gives
    // f1→g1 and g1→f1.
    PropertyBag pbAction = new PropertyBag();
    pbAction.put("ModifyGeneric_OldName", oldCustomFuncName);
    pbAction.put("ModifyGeneric_NewName", newName);
    
    PropertyBag pbUndo = new PropertyBag();
    pbUndo.put("ModifyGeneric_OldName", newName);
    pbUndo.put("ModifyGeneric_NewName", oldCustomFuncName);

    ModifyCustomFunctionNameAction pAction = new ModifyCustomFunctionNameAction();
    pAction.setParam(pbAction, pbUndo);
    pAction.setController(this);
    perform(pAction, false);
  }


  /**
   * Needs only the view right; sends the function's name and returns the reply object as a
   * PropertyBag.
   */
  public PropertyBag fetchCustomerFunctionRelation(ICustomFunction customFunc) throws ReportSDKException
  {
       checkViewReportRight();
       PropertyBag spProperties = new PropertyBag();
        spProperties.put("FunctionName", customFunc.getName() );
        ResultInfo resultInfo = this.send(353, 0, spProperties);
        
        return (PropertyBag) resultInfo.getResultObj();

  }

}
