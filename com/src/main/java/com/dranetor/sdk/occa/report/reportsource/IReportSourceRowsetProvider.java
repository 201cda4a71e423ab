package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Gives cursor access to rowsets of a report source. Rows can be read by tree group path, either
 * as a plain range or filtered for a search.
 */
public interface IReportSourceRowsetProvider
{
    /**
    * Creates a rowset cursor for a tree group path.
    * <p/>
    * A tree group path is made up of several TreeGroupPath objects obtained in conjunction with the IFunctionManager interface. 
    * The first element of the tree group path is a root tree group tree and the last element is either
    * a subtree of the root or an identifier for the detail section tree. The interaction 
    * obtains a rowset from an internal tree table decided by a specified tree group path. 
    * This operation is typically used when a table tree under the root is a tree composed of subgroups.
    * <p/>
    * If you specify a null (or empty) tree group path, 
    * the <i>createRowsetCursor</i> operation retrieves rows from the top tree structure
    * that is the table of contents tree.
    * This operation can also retrieve rows from the details tree, which is the folding tree under each subgroup.
    * <p/>
    * When the first row of the cursor is fetched,
    * all of the fields specified in the specified rowset metadata are fetched from 
    * a database and cached on the server with that cursor location.
    * 
    * @param groupPath   The group path for the rowset.
    * @param rowsetMetadata The Fields and formulas that should be returned.
    * @param requestContext The IRequest Context object for the production of the returned object. 
    * @return the cursor on a rowset
    * @see #createRowsetCursor(IRequestContextBase, IGroupPath, IRowsetMetaData, int, int)
    * @see #createSearchCursor(IRequestContextBase, IGroupPath, IRowsetMetaData, IFilter, boolean, int)
    */
   public ICursor createRowsetCursor(final IRequestContextBase requestContext,
                                             final IGroupPath groupPath,
                                             final IRowsetMetaData rowsetMetadata)
                                                    throws ReportSDKException;

   /**
    * Creates a rowset cursor for a tree group path, which is made up of
    * several TreeGroupPath objects. The rowset cursor contains rows from the specified group,
    * starting from the specified row number and going only for the specified number of rows to fetch.
    * <p/>
    * A tree group path is made up of several TreeGroupPath objects obtained in conjunction with the IFunctionManager interface. 
    * The first element of the tree group path is a root tree group tree and the last element is either
    * a subtree of the root or an identifier for the detail section tree. The interaction 
    * obtains a rowset from an internal tree table decided by a specified tree group path. 
    * This operation is typically used when a table tree under the root is a tree composed of subgroups.
    * <p/>
    * If you specify a null (or empty) tree group path, 
    * the <i>createRowsetCursor</i> operation retrieves rows from the top tree structure
    * that is the table of contents tree.
    * This operation can also retrieve rows from the details tree, which is the folding tree under each subgroup.
    * <p/>
    * When the first row of the cursor is fetched,
    * all of the fields specified in the specified rowset metadata are fetched from 
    * a database and cached on the server with that cursor location.
    * 
    * @param groupPath   The group path for the rowset.
    * @param rowsetMetadata The Fields and formulas that should be returned.
    * @param start the index of the first row to fetch
    * @param count The number of rows that should be returned. If the number is 0 or less, all records will be returned.
    * @param requestContext The IRequest Context object for the production of the returned object. 
    * @return the cursor on a rowset from the specified position until the number specified for fetching
    * @see #createRowsetCursor(IRequestContextBase, IGroupPath, IRowsetMetaData)
    * @see #createSearchCursor(IRequestContextBase, IGroupPath, IRowsetMetaData, IFilter, boolean, int)
    */
   public ICursor createRowsetCursor(final IRequestContextBase requestContext, 
                                             final IGroupPath groupPath,
                                             final IRowsetMetaData rowsetMetadata,
                                             final int start,
                                             final int count)
                                                    throws ReportSDKException;

   /**
    * Creates a search rowset cursor for a group path. The rowset 
    * composed of several TreeGroupPath objects. The rowset cursor contains rows matching the specified filter,
    * starting with the specified row number and max matching count search towards specified direction.
    * <p/>
    * A tree group path is made up of several TreeGroupPath objects obtained in conjunction with the IFunctionManager interface. 
    * The first element of the tree group path is a root tree group tree and the last element is either
    * a subtree of the root or an identifier for the details tree. The interaction 
    * gets a rowset from an internal tree table decided by a specified tree group path. 
    * This operation is typically used when a table tree under the root is a tree composed of subgroups.
    * <p/>
    * If you specify a null (or empty) tree group path, 
    * the rows are retrieved from the top tree structure
    * that is the table of contents tree.
    * This operation can also retrieve rows from the corresponding details tree.
    * <p/>
    * When the first row of the cursor is fetched,
    * all of the fields specified in the specified rowset metadata are fetched from 
    * a database and cached on the server with that cursor location.
    * <p/>
    * The rows in the search rowset cursor are returned with a search filter.
    * The search result contains only rows mathching the search
    * criteria. 
    * 
    * @param groupPath   The group path for the rowset.
    * @param filter the row filter object to use to get the search cursor
    * @param forward if <code>true</code>, the search direction is forward
    * @param maxRows the maximum number of rows to return
    * @param rowsetMetadata The Fields and formulas that should be returned.
    * @param requestContext The IRequest Context object for the production of the returned object. 
    * @return the cursor on a rowset for the specified search value
    * @see #createRowsetCursor(IRequestContextBase, IGroupPath, IRowsetMetaData)
    * @see #createRowsetCursor(IRequestContextBase, IGroupPath, IRowsetMetaData, int, int)
    */
   public ICursor createSearchCursor(final IRequestContextBase requestContext, 
                                             final IGroupPath groupPath,
                                             final IRowsetMetaData rowsetMetadata,
                                             final IFilter filter,
                                             final boolean forward,
                                             final int maxRows)
                                                    throws ReportSDKException;

}
