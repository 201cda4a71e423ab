/*
 * Chains objects to their parents; getAncestor steps up level links recursively, so level 0 is
 * this object, level 1 its parent, and null is returned when the chain ends first.
 */
package com.dranetor.sdk.occa.report.lib;

public class AncestorLink {
   Object m_currentObj = null;
   AncestorLink m_parentLink = null;

   public AncestorLink(Object currentObj, AncestorLink parent) {
      this.m_currentObj = currentObj;
      this.m_parentLink = parent;
   }

   public AncestorLink(Object currentObj) {
      this.m_currentObj = currentObj;
   }

   public Object getAncestor(int level) {
      if (level == 0) {
         return this.m_currentObj;
      } else {
         return this.m_parentLink == null ? null : this.m_parentLink.getAncestor(level - 1);
      }
   }
}
