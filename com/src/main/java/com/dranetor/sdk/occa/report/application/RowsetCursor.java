package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.ICursor;

/**
 * A cursor over a set of records, backed by a RowsetController.
 */
public class RowsetCursor
    extends AbstractRowsetCursor implements ICursor
{
	/**
	 * Creates a RowsetCursor without a RowsetController.
	 */
	public RowsetCursor()
	{
		// The controller is set later through setRowsetController.
		super(null /* no RowsetController yet */);
	}


	/**
	 * Get the RowsetController that this RowsetCursor belongs to.
	 * @return RowsetController
	 */
    public RowsetController getRowsetController()
	{
		// The stored value is the internal gateway, so the public RowsetController is its host;
		// this fails while no controller has been set.
		return (RowsetController) m_RowsetController.getHost();
	}


	/**
	 * Set the RowsetController that this RowsetCursor belongs to.
	 * @param newVal RowsetController
	 */
    public void setRowsetController(RowsetController newVal)
	{
		// need to assign the RowsetController gateway
		super.setRowsetControllerInternal(newVal.getInternalAbstractRowsetController());
	}
	
}
