/*
 * Reuses the add-alert action for removal by setting type 17 and clearing the add flag.
 */
package com.dranetor.sdk.occa.report.application;

class RemoveAlertAction extends AddAlertAction
{
   RemoveAlertAction()
   {
      m_Type = 17;
      m_ForAdd = false;
   }
}
