package com.torvevia.lov;

import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.torvevia.prompting.objectmodel.common.IPromptID;

import java.util.List;

/**
 * A source of lists of values: its LOV objects, and the rows of one of them. When a fetch needs
 * logon or parameter values, it lists them as request objects; the caller fills them in and
 * fetches again.
 */
public abstract interface ILOVDataSource extends IPromptID, IClone
{
  public abstract void setEnterpriseURI(String uri);

  public abstract List<ILOVObject> getLOVObjects();

  public abstract ILOVRowset getLOVRowset(ILOVContext context);

  /**
   * The outer list groups the request objects and each inner list is one group; LOVDataSource
   * keeps this null until putLOVRequestObjects is called.
   */
  public abstract ClonableList<ClonableList<ILOVRequestObject>> getLOVRequestObjects();

  public abstract void putLOVRequestObjects(ClonableList<ClonableList<ILOVRequestObject>> requestObjects);
}
