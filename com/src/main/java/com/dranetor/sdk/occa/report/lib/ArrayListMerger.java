/*
 * Builds a new list in the order and size of an updated list, pairing each updated entry with an
 * entry from an original list where it can. merge first pairs entries whose content matches, then
 * pairs the leftovers by position, then clones any updated entries still unpaired. A paired entry
 * reuses the original object, with the update copied into it, when the original list owns it and
 * CloneUtil.canCopyTo allows; otherwise the update is cloned. Each merge call rebuilds the
 * bookkeeping arrays, and they all follow the two lists' current sizes.
 */
package com.dranetor.sdk.occa.report.lib;

import com.dranetor.client.helper.CloneUtil;

import java.util.ArrayList;
import java.util.Arrays;

class ArrayListMerger<E> {
   final ClonableList<E> m_originalList;
   final ClonableList<E> m_updatedList;
   ArrayList<E> m_newList;
   boolean[] m_isOriginalAlreadyMatched;
   boolean[] m_isUpdatedAlreadyMatched;
   /**
    * For each paired original index, holds the updated index it was paired with; it is read back
    * to move lastMatchIdx forward.
    */
   int[] m_matchIndex;
   AncestorLink m_listAncestor;

   public ArrayListMerger(ClonableList<E> originalList, ClonableList<E> updatedList, AncestorLink listAncestor) {
      this.m_originalList = originalList;
      this.m_updatedList = updatedList;
      this.m_listAncestor = listAncestor;
   }

   public ArrayList<E> merge() {
      this.m_isOriginalAlreadyMatched = new boolean[this.m_originalList.size()];
      Arrays.fill(this.m_isOriginalAlreadyMatched, false);
      this.m_isUpdatedAlreadyMatched = new boolean[this.m_updatedList.size()];
      Arrays.fill(this.m_isUpdatedAlreadyMatched, false);
      this.m_matchIndex = new int[this.m_originalList.size()];
      this.m_newList = new ArrayList(this.m_updatedList.size());

      // Fills the list with nulls up to the updated size, because ArrayList.set throws on any
      // index at or beyond the current size.
      for (int i = 0; i < this.m_updatedList.size(); ++i) {
         this.m_newList.add((E)null);
      }

      // First match by content, then pair the leftovers by position.
      boolean matchByPosition = false;
      this.mergePass(matchByPosition);
      matchByPosition = true;
      this.mergePass(matchByPosition);
      this.clonePass();
      return this.m_newList;
   }

   private void mergePass(boolean matchByPosition) {
      // Starts at -1 so the first search begins at updated index 0.
      int lastMatchIdx = -1;

      for (int originalListIdx = 0; originalListIdx < this.m_originalList.size(); ++originalListIdx) {
         if (!this.m_isOriginalAlreadyMatched[originalListIdx]) {
            E originalObject = this.m_originalList.get(originalListIdx);
            // In the position pass only one slot is tried: the one just after the last match.
            int searchLength = matchByPosition ? 1 : this.m_updatedList.size();
            // With an empty updated list the search is skipped, which also avoids the modulo by
            // zero below, which would throw ArithmeticException.
            if (this.m_updatedList.isEmpty()) {
               searchLength = 0;
            }

            // Search wraps around, starting just after the previous match.
            for (int j = 0; j < searchLength && !this.m_isOriginalAlreadyMatched[originalListIdx]; ++j) {
               // Example: with lastMatchIdx 2 and 4 updated entries, j = 0..3 visits indexes 3, 0,
               // 1, 2.
               int updatedListIdx = (j + lastMatchIdx + 1) % this.m_updatedList.size();
               if (!this.m_isUpdatedAlreadyMatched[updatedListIdx]) {
                  E updatedObject = this.m_updatedList.get(updatedListIdx);
                  // In the position pass content is not checked, so any unpaired entry in the
                  // tried slot is taken.
                  if (matchByPosition || this.haveMatchingContent(originalObject, updatedObject)) {
                     this.m_newList.set(updatedListIdx, this.mergeObjects(originalObject, updatedObject));
                     this.m_isOriginalAlreadyMatched[originalListIdx] = true;
                     this.m_isUpdatedAlreadyMatched[updatedListIdx] = true;
                     this.m_matchIndex[originalListIdx] = updatedListIdx;
                  }
               }
            }
         }

         // Also runs for originals paired in an earlier pass. So if original 1 was paired with
         // updated 5 by content, the next original's position search starts at index 6.
         if (this.m_isOriginalAlreadyMatched[originalListIdx]) {
            lastMatchIdx = this.m_matchIndex[originalListIdx];
         }
      }

   }

   /**
    * Every updated slot left unpaired after both passes gets a clone, so no null from the prefill
    * is left in the result.
    */
   private void clonePass() {
      for (int updatedListIdx = 0; updatedListIdx < this.m_updatedList.size(); ++updatedListIdx) {
         if (!this.m_isUpdatedAlreadyMatched[updatedListIdx]) {
            E updatedObject = this.m_updatedList.get(updatedListIdx);
            this.m_newList.set(updatedListIdx, this.cloneObject(updatedObject));
         }
      }

   }

   private E mergeObjects(E originalObject, E updatedObject) {
      // The original object is reused only when all three checks hold and CloneUtil.canCopyTo
      // accepts the pair. It is then returned as is, so references to it stay valid.
      if (this.m_originalList.isOwner(this.m_listAncestor, originalObject) && originalObject instanceof IClone && updatedObject instanceof IClone) {
         IClone originalCloneable = (IClone)originalObject;
         IClone updatedCloneable = (IClone)updatedObject;
         if (CloneUtil.canCopyTo(updatedCloneable, originalCloneable)) {
            if (updatedCloneable instanceof IAncestorCopyTo) {
               // Links the original object under the list's ancestor so the copy can look up the
               // objects that contain it.
               AncestorLink ancestor = new AncestorLink(originalObject, this.m_listAncestor);
               ((IAncestorCopyTo)updatedCloneable).copyTo(originalCloneable, true, ancestor);
            } else {
               updatedCloneable.copyTo(originalCloneable, true);
            }

            return originalObject;
         }
      }

      return this.cloneObject(updatedObject);
   }

   /**
    * Entries that are not IClone are placed in the new list as the same reference.
    */
   private E cloneObject(E object) {
      return object instanceof IClone ? (E)((IClone)object).clone(true) : object;
   }

   /**
    * Both IDs come from the original list's getUniqueID. When A has an ID, only the IDs decide;
    * otherwise IClone pairs need the same exact class and hasContent to be true, and all other
    * objects fall back to a null-tolerant equals.
    */
   private boolean haveMatchingContent(E objA, E objB) {
      Object uniqueIDOfA = this.m_originalList.getUniqueID(objA);
      Object uniqueIDOfB = this.m_originalList.getUniqueID(objB);
      if (uniqueIDOfA != null) {
         return uniqueIDOfA.equals(uniqueIDOfB);
      } else {
         if (objA instanceof IClone && objB instanceof IClone) {
            IClone cloneableA = (IClone)objA;
            IClone cloneableB = (IClone)objB;
            // The classes must match exactly, so a subclass never pairs with its superclass, even
            // when hasContent would accept it.
            return objA.getClass() == objB.getClass() && cloneableA.hasContent(cloneableB);
         } else {
            return objA != null ? objA.equals(objB) : objB == null;
         }
      }
   }
}
