/*
 * Holds the grouping state of an OLAP grid row or column: a generation field, a dimension and
 * selection save info. The generation field serves as both the condition field and the group
 * field. It is set through FieldDefinition.updateReference with this condition as listener, and
 * dependeeChanged clears it when that field reports it is to be deleted. Persistence goes only
 * through loadCondition and saveCondition, which write a field-reference record and an empty
 * closing record. The generic load and save throw UnsupportedOperationException.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.IDependeeChangedListener;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;
import com.dranetor.reports.common.asserts.CrystalAssert;

public class OlapGridGroupCondition extends GridGroupCondition implements IDependeeChangedListener
{
	private OlapGenerationFieldDefinition generationField = null;
	private SofaDimension dimension = null;
	private OlapDimensionSelectionSaveInfo selectionSaveInfo = null;
	
	@Override
	public FieldDefinition getConditionFieldDefinition()
	{
		return generationField;
	}
	
	@Override
	public FieldDefinition getGroupFieldDefinition()
	{
		return generationField;
	}
	
	OlapGenerationFieldDefinition getGenerationFieldDefinition()
	{
		return this.generationField;
	}
	
	void setGenerationFieldDefinition(OlapGenerationFieldDefinition definition)
	{
		// updateReference receives the old field, the new one and this condition as listener, and
		// its result becomes the stored field; clear and dependeeChanged pass null.
		this.generationField = (OlapGenerationFieldDefinition)FieldDefinition.updateReference(this.generationField, definition, this);
	}
	
	void setSelectionSaveInfo(OlapDimensionSelectionSaveInfo saveInfo)
	{
		if(saveInfo == this.selectionSaveInfo)
		{
			return;
		}
		else
		{
			this.selectionSaveInfo = saveInfo;
			return;
		}
	}
	
	OlapDimensionSelectionSaveInfo getSelectionSaveInfo()
	{
		return this.selectionSaveInfo;
	}
	
	void setDimension(SofaDimension sofadimension)
	{
		// Neither the dimension nor the selection save info is written by saveCondition.
		this.dimension = sofadimension;
	}
	
	SofaDimension getDimension()
	{
		return this.dimension;
	}

	public void dependeeChanged(Object dependee, ChangeType changeType, Object argument)
	{
		// Other dependees and other change types are ignored.
		if(dependee == this.generationField && changeType == ChangeType.toBeDeleted)
		{
			this.setGenerationFieldDefinition((OlapGenerationFieldDefinition)null);
			return;
		}
		else
		{
			return;
		}
	}

	@Override
	void loadCondition(ITslvInputRecordArchive archive, IReportDefinition reportDefinition, AreaPair.GroupAreaPair groupAreaPair)
		throws SaveLoadException, ArchiveException
	{
		archive.loadNextRecord(8668, 3072, 8001);
		// Loading expects an empty condition. The referenced field must be a generation field, or
		// the cast below fails.
		CrystalAssert.ASSERT(this.generationField == null);
		FieldDefinition fielddefinition = reportDefinition.getFieldList().loadFieldReference(archive);
		CrystalAssert.ASSERT(fielddefinition instanceof OlapGenerationFieldDefinition);
		this.setGenerationFieldDefinition((OlapGenerationFieldDefinition)fielddefinition);
		archive.skipRestOfRecord();
		// The closing record carries no data but must be consumed so later reads stay aligned.
		archive.loadNextRecord(8669, 3072, 8001);
		archive.skipRestOfRecord();
	}

	@Override
	void saveCondition(ITslvOutputRecordArchive archive, ReportContext reportcontext)
		throws SaveLoadException, ArchiveException
	{
		archive.startRecord(8668, 3072, 1);
		reportcontext.getFieldList().saveFieldReference(this.generationField, archive);
		archive.endRecord();
		archive.startRecord(8669, 3072, 0);
		archive.endRecord();
	}

	@Override
	public void load(IInputArchive archive, IFieldManager fieldManager, GridGroup gridGroup)
		throws SaveLoadException, ArchiveException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void save(IOutputArchive archive)
		throws SaveLoadException, ArchiveException
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	void clear()
	{
		this.setGenerationFieldDefinition((OlapGenerationFieldDefinition)null);
	}

}
