/*
 * Contract for data foundation objects that write themselves to an output record archive and read
 * themselves back from an input record archive. A DFSaveState or DFLoadState is carried through
 * each pass.
 */
package com.dranetor.reports.datafoundation.utility;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputRecordArchive;
import com.dranetor.reports.common.archive.IOutputRecordArchive;
import com.dranetor.reports.common.archive.RecordInfo;
import com.dranetor.reports.datafoundation.exceptions.DFException;

public interface IDFPersist
{
	 void save(IOutputRecordArchive outputarchive,
		   DFSaveState dfsavestate)
		    throws ArchiveException, SaveLoadException, DFException;

	 void load(IInputRecordArchive inputrecordarchive,
		   RecordInfo recordinfo,
		   DFLoadState dfloadstate)
		    throws ArchiveException, SaveLoadException, DFException;

 	 void initSave(DFSaveState savestate);
}
