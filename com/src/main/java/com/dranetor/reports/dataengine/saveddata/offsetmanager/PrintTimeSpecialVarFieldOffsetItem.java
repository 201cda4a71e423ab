/*
 * Offset item that may only be built from a special-variable field definition marked as print
 * time, adding one outer archive record around its parent's. New items come from create, which
 * checks the definition, and loaded items come from read, which fills an empty instance through
 * readRecord. A saved item therefore nests three levels: this record, FieldOffsetItem's record
 * with the two positions, then FieldItem's data. No fields of its own are stored.
 */
package com.dranetor.reports.dataengine.saveddata.offsetmanager;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.SpecialVarFieldDefinition;

public class PrintTimeSpecialVarFieldOffsetItem extends FieldOffsetItem	{

	/**
	 * preventing direct access.
	 *
	 */
	private PrintTimeSpecialVarFieldOffsetItem() {
		super();
	}


	/**
	 * Never returns null: a null definition or one that is not print time throws
	 * IllegalArgumentException.
	 */
	public static PrintTimeSpecialVarFieldOffsetItem create(SpecialVarFieldDefinition aFD,int aSubIndex,int aIndex)	{
		PrintTimeSpecialVarFieldOffsetItem pfi = null;
		if ((aFD != null) && aFD.isPrintTime() )
			pfi = new PrintTimeSpecialVarFieldOffsetItem(aFD,aSubIndex,aIndex);
		else
			throw new IllegalArgumentException();
		return pfi;
	}

	private PrintTimeSpecialVarFieldOffsetItem(SpecialVarFieldDefinition aFD,int aSubIndex,int aIndex)	{
		super(aFD,aSubIndex,aIndex);
	}


	@Override
	protected void writeRecord(final ITslvOutputRecordArchive ora,final IFieldManager fm) throws SaveLoadException {
		
		// The outer record holds nothing but the nested parent record.
		ora.startRecord(6011,3072,4);
		super.writeRecord(ora,fm);
		ora.endRecord();
		
		
	}
	
	/**
	 * Consumes the next record from the archive; positions come from the parent's readRecord, and
	 * the value stays null.
	 */
	public static PrintTimeSpecialVarFieldOffsetItem read(final ITslvInputRecordArchive ira,final IFieldManager fm) throws SaveLoadException {
		PrintTimeSpecialVarFieldOffsetItem pfi = new PrintTimeSpecialVarFieldOffsetItem();
		pfi.readRecord(ira,fm);
		return pfi;
	}
	

	@Override
	protected void readRecord(final ITslvInputRecordArchive ira,final IFieldManager fm) throws SaveLoadException {
		
		// Must open the same outer record writeRecord wrote before the parent reads its own nested
		// one.
		ira.loadNextRecord(6011,3072,6001);
		super.readRecord(ira,fm);
		ira.skipRestOfRecord();
		
	}


}
