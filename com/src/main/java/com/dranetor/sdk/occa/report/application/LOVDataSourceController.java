/*
 * Manages the list-of-values data sources stored in the data definition of a DataDefController.
 * The public add, modify and remove calls check permissions and uniqueness, then wrap the change
 * in an action run through the DataDefController. The package-level insertClone, removeAt and
 * modifyLOVDataSourceInternal perform the raw list changes. Removing a data source first removes
 * each LOV network that refers to it by ID, which in turn triggers LOVNetworkController's own
 * cascade to parameters. No list is kept here; each call reads the current collection from the
 * data definition.
 */
package com.dranetor.sdk.occa.report.application;

import com.torvevia.lov.ILOVDataSource;
import com.torvevia.lov.ILOVDataSources;
import com.torvevia.prompting.internal.ILOVDataSourceController;
import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.torvevia.prompting.objectmodel.common.ILOVNetworks;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public class LOVDataSourceController implements ILOVDataSourceController {
   /**
    * Owner whose data definition holds the collection; it also supplies the locale, the permission
    * checks and the network controller.
    */
   private final DataDefController dataDefController;

   LOVDataSourceController(DataDefController controller) {
      this.dataDefController = controller;
   }

   public int add(ILOVDataSource dataSource) throws ReportSDKException {
      return this.add(-1, dataSource);
   }

   public int add(int idx, ILOVDataSource dataSource) throws ReportSDKException {
      this.dataDefController.checkCanAdd();
      // Out-of-range indexes are clamped to the end instead of rejected: with 3 sources, both -1
      // and 7 become 3. The null check only happens after this.
      if (idx < 0 || idx > this.getDataSources().size()) {
         idx = this.getDataSources().size();
      }

      if (dataSource == null) {
         throw new IllegalArgumentException();
      } else {
         this.validateUnique(null, dataSource);
         AddLOVDataSourceAction action = new AddLOVDataSourceAction();
         action.setController(this.dataDefController);
         action.setItem(idx, dataSource);
         this.dataDefController.performAction(action, false);
         // Returns the index chosen here; insertClone clamps the same way when the action inserts.
         return idx;
      }
   }

   public void modify(ILOVDataSource oldDataSource, ILOVDataSource newDataSource) throws ReportSDKException {
      if (oldDataSource == null || newDataSource == null) {
         throw new IllegalArgumentException();
      }

      int idx = this.getDataSources().findIndexOf(oldDataSource);
      if (idx < 0) {
         ReportSDKException.throwReportSDKException(-2147467259,
               SDKResourceManager.getString("Error_LOVDataSourceNotFound", this.dataDefController.getLocale()));
      }

      this.modify(idx, newDataSource);
   }

   public void modify(int idx, ILOVDataSource dataSource) throws ReportSDKException {
      if (dataSource == null) {
         throw new IllegalArgumentException();
      } else {
         this.dataDefController.checkCanModify();
         // Unlike add, an out-of-range index is rejected here with ArrayIndexOutOfBoundsException.
         if (idx >= 0 && idx < this.getDataSources().size()) {
            ILOVDataSource oldDataSource = this.getDataSource(idx);
            // Passing the current occupant lets a source keep its own name, ID and enterprise URI
            // without clashing with itself.
            this.validateUnique(oldDataSource, dataSource);
            ModifyLOVDataSourceAction action = new ModifyLOVDataSourceAction();
            action.setController(this.dataDefController);
            action.setModification(idx, dataSource);
            this.dataDefController.performAction(action, true);
         } else {
            throw new ArrayIndexOutOfBoundsException();
         }
      }
   }

   public void remove(ILOVDataSource dataSource) throws ReportSDKException {
      int idx = this.getDataSources().findIndexOf(dataSource);
      if (idx < 0) {
         ReportSDKException.throwReportSDKException(-2147467259,
               SDKResourceManager.getString("Error_LOVDataSourceNotFound", this.dataDefController.getLocale()));
      }

      this.remove(idx);
   }

   private void removeNetworksUsing(ILOVDataSource dataSource) throws ReportSDKException {
      ILOVNetworks networks = this.dataDefController.getDataDefinition().getLOVNetworks();

      // Walks backwards so removing index i leaves the lower, unvisited indexes unchanged. With
      // networks A, B and C where A and C use the source, C is removed at 2 and then A at 0.
      for(int i = networks.size() - 1; i >= 0; --i) {
         ILOVNetwork network = networks.get(i);
         // Networks are matched by data source ID, and networks without a data source are skipped.
         if (network.getLOVDataSource() != null && CloneUtil.equalObjects(network.getLOVDataSource().getID(), dataSource.getID())) {
            this.dataDefController.getLOVNetworkController().remove(i);
         }
      }

   }

   public void remove(int idx) throws ReportSDKException {
      this.dataDefController.checkCanModify();
      // Dependent networks are removed before the source's own removal action runs, so no
      // remaining network refers to this source's ID.
      this.removeNetworksUsing(this.getDataSources().get(idx));
      RemoveLOVDataSourceAction action = new RemoveLOVDataSourceAction();
      action.setController(this.dataDefController);
      action.setRemovedIndex(idx);
      this.dataDefController.performAction(action, false);
   }

   private void validateUnique(ILOVDataSource existingDataSource, ILOVDataSource newDataSource) throws ReportSDKException {
      if (newDataSource == null) {
         throw new IllegalArgumentException();
      } else {
         for (ILOVDataSource other : this.getDataSources()) {
            if (!CloneUtil.hasContent(other, existingDataSource)) {
               if (CloneUtil.equalStrings(other.getName(), newDataSource.getName())) {
                  ReportSDKException.throwReportSDKException(-2147467259,
                        SDKResourceManager.getString("Error_LOVDataSourceNameMustBeUnique", this.dataDefController.getLocale()));
               }

               if (CloneUtil.equalObjects(other.getID(), newDataSource.getID())) {
                  ReportSDKException.throwReportSDKException(-2147467259,
                        SDKResourceManager.getString("Error_LOVDataSourceIDMustBeUnique", this.dataDefController.getLocale()));
               }

               // An empty or absent enterprise URI on a stored source never counts as a clash, so
               // several sources may all leave it blank.
               if (other.getEnterpriseURI() != null && other.getEnterpriseURI().length() > 0 && CloneUtil.equalStrings(other.getEnterpriseURI(), newDataSource.getEnterpriseURI())) {
                  ReportSDKException.throwReportSDKException(-2147467259,
                        SDKResourceManager.getString("Error_LOVDataSourceEnterpriseURIMustBeUnique", this.dataDefController.getLocale()));
               }
            }
         }
      }
   }

   int insertClone(int idx, ILOVDataSource newDataSource) {
      // Stores a deep clone so the caller's object stays separate from the collection; the index
      // is clamped to the end as in add.
      ILOVDataSource clonedDataSource = (ILOVDataSource)newDataSource.clone(true);
      ILOVDataSources dataSources = this.getDataSources();
      int size = dataSources.size();
      if (idx < 0 || idx > size) {
         idx = size;
      }

      dataSources.add(idx, clonedDataSource);
      return idx;
   }

   void removeAt(int idx) {
      this.getDataSources().remove(idx);
   }

   ILOVDataSources getDataSources() {
      return this.dataDefController.getDataDefinition().getLOVDataSources();
   }

   ILOVDataSource getDataSource(int idx) {
      return this.getDataSources().get(idx);
   }

   void removeIfUnused(ILOVDataSource dataSource) throws ReportSDKException {
      if (dataSource == null) {
         return;
      }

      ILOVNetworks networks = this.dataDefController.getDataDefinition().getLOVNetworks();
      boolean stillInUse = false;

      // Stops at the first network whose data source has the same content, unlike
      // removeNetworksUsing, which matches by ID.
      for(int i = 0; i < networks.size() && !stillInUse; ++i) {
         ILOVNetwork network = networks.get(i);
         if (dataSource.hasContent(network.getLOVDataSource())) {
            stillInUse = true;
         }
      }

      if (!stillInUse) {
         // Goes through the public remove path, so the permission check and the network cascade
         // still apply.
         this.remove(dataSource);
      }

   }

   public void modifyLOVDataSourceInternal(int idx, ILOVDataSource newDataSource) {
      ILOVDataSource existingDataSource = this.getDataSource(idx);
      // Copies onto the stored object in place rather than replacing it, so networks whose data
      // source was resolved to this instance see the new values.
      newDataSource.copyTo(existingDataSource, true);
   }

   public void updateAffectedLOVNetworks(ILOVNetworks affectedNetworks) throws ReportSDKException {
      ILOVNetworks myNetworks = this.dataDefController.getDataDefinition().getLOVNetworks();

      for (ILOVNetwork n : affectedNetworks) {
         // Networks are matched by ID; the assert that a match exists only runs with assertions
         // enabled.
         ILOVNetwork matching = myNetworks.findByID(n.getID());

         assert matching != null;

         n.copyTo(matching, true);
         // After the copy, the network's data source reference is re-pointed at this definition's
         // instance with the same ID.
         this.dataDefController.getLOVNetworkController().resolveDataSource(matching);
      }

   }
}
