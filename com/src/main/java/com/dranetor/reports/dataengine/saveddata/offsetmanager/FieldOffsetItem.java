/*
 * Field item that carries two integer positions and a runtime value, saved in its own archive
 * record. writeRecord opens a record, lets FieldItem write its data inside it, then stores index
 * and subIndex. readRecord consumes the same record in the same order. The value is neither
 * written nor read, so it is null after loading until setValue is called.
 */
package com.dranetor.reports.dataengine.saveddata.offsetmanager;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;

public class FieldOffsetItem extends FieldItem {
	// at 位置
	private int index = 0;
	
	// child at
	private int subIndex = 0;
	
	private CrystalValue value = null; 
	
	/**
	 * Leaves both positions at 0; readRecord is expected to fill them.
	 */
	FieldOffsetItem() {
		super();
	}

	FieldOffsetItem(FieldDefinition aFD,int aSubIndex,int aIndex)	{
		super(aFD);
		subIndex = aSubIndex;
		index = aIndex;
	}
	
	public int getIndex() {
		return index;
	}
	
	public int getSubIndex() {
		return subIndex;
	}
	
	public void setSubIndex(int f) {
		subIndex = f;
	}
	
	@Override
	protected void writeRecord(final ITslvOutputRecordArchive ora,final IFieldManager fm) throws SaveLoadException {
			// The record is opened before the parent writes, so the parent's data nests inside it;
			// endRecord must follow both integers.
			ora.startRecord(6007,3072,4);
			super.writeRecord(ora,fm);
			ora.storeInt32(index);
			ora.storeInt32(subIndex);
			ora.endRecord();
		
	}

	@Override
	protected void readRecord(final ITslvInputRecordArchive ira,final IFieldManager fm) throws SaveLoadException {
			// Reads must mirror writeRecord: parent data, then index, then subIndex;
			// skipRestOfRecord drops anything left in the record after these.
			ira.loadNextRecord(6007,3072,6001);
			super.readRecord(ira,fm);
			index = ira.loadInt32();
			subIndex = ira.loadInt32();
			ira.skipRestOfRecord();
		
	}

	/**
	 * @return 当前字段项的值
	 */
	public CrystalValue getValue() {
		return value;
	}
	
	/**
	 * @param value the CrystalValue to set
	 */
	public void setValue(CrystalValue value) {
		this.value = value;
	}

}
