/*
 * Adds a parameter field as an undoable action. execute sends the forward request and inserts the
 * single field the server returns; undo sends the reverse request and removes the field at the
 * index recorded by execute.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public class AddParameterAction extends FieldListAction {
   AddParameterAction() {
   }

   @Override
   void execute() throws ReportSDKException {
      ResultInfo info = this.sendRequest(!this.reverse);
      if (ResultCode.FAILED(info.getResultCode())) {
         ExceptionHelper.throwResultInfoException(info, this.controller.getLocale());
      }

      Fields fields = (Fields)info.getResultObj();
      // Exactly one field is expected; the assert only runs with assertions enabled, and any extra
      // fields are ignored.
      assert fields.size() == 1;

      IField field = fields.getField(0);
      this.editor.beforeAdd(this.type, -1, this.editToken);
      // The returned index replaces the requested one, so undo removes the slot where the field
      // really landed.
      this.index = this.insertItem(this.index, field);
      this.editor.afterAdd(this.type, -1, this.editToken);
   }

   @Override
   void undo() throws ReportSDKException {
      ResultInfo info = this.sendRequest(this.reverse);
      if (ResultCode.FAILED(info.getResultCode())) {
         ExceptionHelper.throwResultInfoException(info, this.controller.getLocale());
      }

      // Fetched before removal so both editor callbacks receive the removed field.
      Object item = this.getItem(this.index);
      this.editor.beforeRemove(this.type, this.index, item);
      this.removeItem(this.index);
      this.editor.afterRemove(this.type, this.index, item);
   }
}
