/*
 * Rebuilds a target report's layout from a template, copying template areas, sections and objects
 * and rebinding them to the target's own fields, summaries and groups. Callers set target and
 * template in the unknown state, then call preprocess and process in that order. preprocess pairs
 * template and target fields, strips the target layout and caches a copy of it; process fills that
 * copy, commits it through the controllers, adds headings, drawings and charts to the live report,
 * then tidies tables and restores group filter and sorts. m_Logic, chosen from which template
 * areas are empty, limits which areas each pass touches.
 */
package com.dranetor.sdk.occa.report.template;

import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SpecialFieldHelper;
import com.dranetor.sdk.occa.report.application.DataDefController;
import com.dranetor.sdk.occa.report.application.FilterController;
import com.dranetor.sdk.occa.report.application.ReportAreaController;
import com.dranetor.sdk.occa.report.application.ReportAreaPropertyEnum;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.application.ReportDefController;
import com.dranetor.sdk.occa.report.application.ReportObjectController;
import com.dranetor.sdk.occa.report.application.ReportSectionController;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.GroupNameField;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IGroupNameField;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.definition.Alignment;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.Areas;
import com.dranetor.sdk.occa.report.definition.BooleanFieldFormatConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.BooleanFieldFormatConditionFormulas;
import com.dranetor.sdk.occa.report.definition.BorderConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.BorderConditionFormulas;
import com.dranetor.sdk.occa.report.definition.ChartDefinition;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.ChartStyle;
import com.dranetor.sdk.occa.report.definition.ChartStyleType;
import com.dranetor.sdk.occa.report.definition.CommonFieldFormatConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.CommonFieldFormatConditionFormulas;
import com.dranetor.sdk.occa.report.definition.CurrencySymbolType;
import com.dranetor.sdk.occa.report.definition.DateFieldFormatConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.DateFieldFormatConditionFormulas;
import com.dranetor.sdk.occa.report.definition.DateTimeFieldFormatConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.DateTimeFieldFormatConditionFormulas;
import com.dranetor.sdk.occa.report.definition.FieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.FieldObject;
import com.dranetor.sdk.occa.report.definition.FontColorConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.FontColorConditionFormulas;
import com.dranetor.sdk.occa.report.definition.HyperlinkType;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IAreaFormat;
import com.dranetor.sdk.occa.report.definition.IBooleanFieldFormat;
import com.dranetor.sdk.occa.report.definition.IChartDefinition;
import com.dranetor.sdk.occa.report.definition.IChartObject;
import com.dranetor.sdk.occa.report.definition.ICommonFieldFormat;
import com.dranetor.sdk.occa.report.definition.IConditionFormula;
import com.dranetor.sdk.occa.report.definition.IDateFieldFormat;
import com.dranetor.sdk.occa.report.definition.IDateTimeFieldFormat;
import com.dranetor.sdk.occa.report.definition.IDrawingObject;
import com.dranetor.sdk.occa.report.definition.IFieldFormat;
import com.dranetor.sdk.occa.report.definition.IFieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.ILineObject;
import com.dranetor.sdk.occa.report.definition.INumericFieldFormat;
import com.dranetor.sdk.occa.report.definition.IObjectFormat;
import com.dranetor.sdk.occa.report.definition.IParagraph;
import com.dranetor.sdk.occa.report.definition.IParagraphElement;
import com.dranetor.sdk.occa.report.definition.IParagraphFieldElement;
import com.dranetor.sdk.occa.report.definition.IParagraphTextElement;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ISectionFormat;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.ITimeFieldFormat;
import com.dranetor.sdk.occa.report.definition.NumericFieldFormatConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.NumericFieldFormatConditionFormulas;
import com.dranetor.sdk.occa.report.definition.ObjectFormatConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.ObjectFormatConditionFormulas;
import com.dranetor.sdk.occa.report.definition.ParagraphElements;
import com.dranetor.sdk.occa.report.definition.Paragraphs;
import com.dranetor.sdk.occa.report.definition.ReportDefinition;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.Section;
import com.dranetor.sdk.occa.report.definition.SectionAreaFormatConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.SectionAreaFormatConditionFormulas;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.definition.TimeFieldFormatConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.TimeFieldFormatConditionFormulas;
import com.dranetor.sdk.occa.report.document.ReportDocument;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.math.BigInteger;
import java.util.Locale;

/**
 * Holds one template run: the template definitions, the target document with its controllers, and
 * the working results (field bindings, unmatched fields and the cached copies). preprocess only
 * runs in the unknown state, so a second run needs reset first.
 */
class ReportProcessor
{
	/**
	 * Out-parameter holder: lookups that report success as a boolean hand back the found field or
	 * string through it. A fresh instance starts with both members null, so callers test them
	 * after the call.
	 */
	private class Param
	{
		IField paramField = null;
		String paramString = null;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	private ProcessorState m_nState = ProcessorState.unknown;
	/**
	 * Set by resolveFieldBinding when at least one non-summary target field found no template
	 * partner. createFieldObject clears it once no such field is left, and processExtraFields
	 * refreshes it after each detail section it adds; it gates the extra-field branch of
	 * bindObjects and the detail call to processExtraFields.
	 */
	private boolean m_bHasExtraField = false;

	/**
	 * Live target document; getReportDefinition reads the current report definition through it,
	 * unlike m_ReportDefinition, which is a detached copy.
	 */
	private ReportClientDocument m_ClientDocument = null;
    /**
     * Both controllers come from the target document in setTargetReport and must be present for
     * preprocess; every change to the live report goes through them.
     */
    private ReportDefController m_ReportDefController = null;
    private DataDefController m_DataDefController = null;

	// template information, i.e source of the template
	private ReportDefinition m_TReportDefinition = null;
    /**
     * Template data definition; its result fields, summary fields and group order are what
     * template formula names and group positions are matched against.
     */
    private IDataDefinition m_TDataDefinition = null;
    /**
     * One group name field per template group, in group order, built by setTemplateDefinition;
     * matchGroupNameField looks template field names up here.
     */
    private Fields m_TGroupNameFields = null;
    
    // result information, i.e result of processing the template above
    private ReportDefinition m_ReportDefinition = null; 
    /**
     * Clone of the target data definition taken in preprocess before the layout is reset. Field,
     * summary and group lookups use it, and restoreFilterSorts writes its group filter and sorts
     * back to the live document.
     */
    private IDataDefinition  m_DataDefinition = null;	
    /**
     * Pairs built by resolveFieldBinding and resolveSummaryFieldBinding: the source is a target
     * field's formula form, the target a template field's formula form. findBindingByTarget
     * returns the first pair whose target matches.
     */
    private FieldBindings m_FieldBindings = null;
    /**
     * Target fields, plain and summary, that got no template partner. createFieldObject and
     * createSummaryFieldObject remove each one they place, so the list shrinks as extra sections
     * are generated; addHidddenSummaryFields then handles the summaries still left.
     */
    private Fields m_ExtraFields = null;
    /**
     * Marker searched for in a template formula's text by isTemplateField; a formula holding it
     * past its first character keeps its formatting when the bound field's value type differs.
     */
    private static final String m_Comments = "Crystal Report Template Field";
    /**
     * Both counters are static, so every instance shares them; preprocess sets them back to zero.
     * m_nExtraFieldName numbers the Extra field names, m_nSectionName the TSection section names.
     */
    private static int m_nExtraFieldName = 0;
    private static int m_nSectionName = 0;
    
    /**
     * Bit flags, one per object kind that can survive a layout reset; checkRetainObjects ORs them
     * together. A section holding a chart and a subreport yields 1 | 4 = 5.
     */
    private static BigInteger Retain_Chart = new BigInteger("1");
    private static BigInteger Retain_Crosstab = new BigInteger("2");
    private static BigInteger Retain_Subreport = new BigInteger("4");
    private static BigInteger Retain_OlapGrid = new BigInteger("8");
    private static BigInteger Retain_Map = new BigInteger("16");
    
    /**
     * Values of m_Logic. setTemplateDefinition picks Decoration when the template detail and every
     * template group area are empty, RetainDetail when only the detail is empty, and leaves
     * Default otherwise. Decoration touches page and report areas only; RetainDetail also handles
     * groups but never commits or resets the live detail area.
     */
    private static final int Default = 0;
    private static final int Decoration = 1;
    private static final int RetainDetail = 2;
    
    private int m_Logic = Default;
    
	private Locale m_ProductLocale;
	// the locale in which the data values should be displayed to the end-user for the Template
	private Locale m_PreferredViewingLocale; 
	
	//
	// HELPER METHODS
	//
    private void addHidddenSummaryFields() throws ReportSDKException
    {   	
		// Places each summary field still in m_ExtraFields into the live report as a suppressed
		// field object, so the summary remains in the report without being shown. Only the first
		// section of the chosen area receives them, and m_ExtraFields is not shrunk here.
		int cExtras = m_ExtraFields.size();
		if ( cExtras == 0 )
			return ;
					
    	ReportDefinition spReportDefinition = getReportDefinition();
        Groups spGroups = m_DataDefinition.getGroups();
		ReportObjectController spObjectController = m_ReportDefController.getReportObjectController();

		for ( int nIndex=0; nIndex<cExtras; nIndex++ )
		{
        	IField spField = m_ExtraFields.getField(nIndex);
        	FieldKind fieldKind = spField.getKind();
			if ( fieldKind == FieldKind.summaryField )
			{							
        	    // if no group then report footer else group footer
        	    int nGroupIdx = getSummaryFieldGroupIdx(spField, spGroups);

            	// get the appropriate area
        	    IArea spArea = null;
        	    // getArea counts footers from the bottom, so footer index i is the footer of group
        	    // i: with areas GH0, GH1, D, GF1, GF0 a summary of group 1 lands in GF1, an
        	    // ungrouped one (-1) in the report footer.
        	    if (nGroupIdx < 0)
        	    	spArea = getArea(spReportDefinition, AreaSectionKind.reportFooter, 0);
        	    else
        	    	spArea = getArea(spReportDefinition, AreaSectionKind.groupFooter, nGroupIdx);
        	    // A footer missing for that index is skipped silently, as is any extra field that
        	    // is not a summary.
        	    if ( spArea != null )
        	    {
	            	// use the first section
	            	Sections spSections = spArea.getSections();
	            	ISection spSection = spSections.getSection(0);
	            	
	            	// construct a new field object
	            	IFieldObject spNewFieldObject = new FieldObject();
            		// The object shows the summary's formula form with the summary's own value
            		// type in the preferred viewing locale.
            		String bsFieldName = spField.getFormulaForm(); 
            		spNewFieldObject.setDataSourceName(bsFieldName);
            		FieldValueType valueType = spField.getValueTypeForFormatOption();
            		spNewFieldObject.setFieldValueType(valueType,m_PreferredViewingLocale);
            		IObjectFormat spObjectFormat = spNewFieldObject.getFormat();
            		// set the format as "Suppress"
            		spObjectFormat.setEnableSuppress(true);
            		
            		// add obj to spSection; failures are ignored
            		try
            		{
				    	// A rejected add is dropped so one failing summary does not stop the
				    	// others.
				    	spObjectController.add(spNewFieldObject, spSection, -1);
            		}
            		catch (ReportSDKException ex)
            		{ }
        	    }
			}
		}
    }
    
	/**
	 * Works on the live report after the commit. In page header and detail it collects non-special
	 * field objects, vertical lines and field headings with their left offsets, plus the bounds of
	 * a box; page header headings also take their field's alignment. When the collected objects,
	 * sorted by offset, end in a vertical line, lie inside the box and start field, line, field,
	 * line, the layout counts as a table: trailing lines go and the last object is stretched to
	 * the box edge.
	 */
	private void adjustAreaLayout(IArea area) throws ReportSDKException
	{
    	ReportDefinition reportDefinition = getReportDefinition();
		ReportObjectController objController = m_ReportDefController.getReportObjectController();

		AreaSectionKind areaKind = area.getKind();
		Sections sections = area.getSections();
		int cSections = sections.size();
		// Only the first detail section is inspected; sections added later for unmatched fields
		// are left alone.
		if ( areaKind == AreaSectionKind.detail )
			cSections = 1;
		for (int iSection=0; iSection<cSections; iSection++)
		{
	        	ISection section = sections.getSection(iSection);
				ReportObjects objects = section.getReportObjects();
				int cObjects = objects.size();

				// Collect objects to sort
				int nHandles = 0;
				// Parallel arrays: an index into objects and that object's left offset; nHandles
				// counts the filled slots, at most cObjects.
				int[] pHandles = new int[cObjects];
				int[] pXOffsets = new int[cObjects];
				
				// Check object kinds and update drawing objects to alignment
				int l_pos=0;
				int r_pos=0;
				for (int iObject=0; iObject<cObjects; iObject++)
				{
		            IReportObject object = objects.getReportObject(iObject);
		            ReportObjectKind objKind = object.getKind();
		            
					if ((areaKind == AreaSectionKind.pageHeader) || (areaKind == AreaSectionKind.detail))
					{
						boolean bToBeSort = false;					
			            switch (objKind.value())
			            {
			            case ReportObjectKind._field:
			            	// if the field value is not a special var then add it for sorting
			            	if ( object instanceof IFieldObject )
			            	{
			            		IFieldObject fieldObject = (IFieldObject)object;
			            		FieldKind fieldType = FieldHelper.guessFieldTypeByFormulaForm(fieldObject.getDataSourceName());
			            		if ( fieldType != FieldKind.specialField )
			            			bToBeSort = true;
			            	}
			            	break;			            	
			            case ReportObjectKind._line:
			            	// add vertical lines to the storage
			            	if ( object instanceof ILineObject )
			            	{
			            		ILineObject lineObject = (ILineObject)object;
			            		int left = lineObject.getLeft();
			            		int right = lineObject.getRight();
			            		// Equal left and right mark a vertical line; horizontal lines are
			            		// not collected.
			            		if (left == right)
			            		{
			            			bToBeSort = true;
			            		}
			            	}
			            	break;
			            case ReportObjectKind._box:
			            	// collect l/r position
			            	l_pos = object.getLeft();
			            	r_pos = object.getWidth();
			            	r_pos += l_pos;
			            	break;
			            case ReportObjectKind._fieldHeading:
			            	bToBeSort = true;
			            	break;
			            default:
			            	break;
			            }
			            
			            if (bToBeSort)
			            {
			            	pHandles[nHandles] = iObject;
			            	int xOffset = object.getLeft();
			            	pXOffsets[nHandles] = xOffset;
			            	nHandles++;
			            }
					}
					
					// For the page header section and fieldHeading object, update the alignment
					// based on fieldvalue
					if ( (areaKind == AreaSectionKind.pageHeader) &&
			            (objKind == ReportObjectKind.fieldHeading)
					   )
					{
						// The heading's field is looked up by name in the live definition; a
						// heading whose field object cannot be found stops processing with a
						// template error.
						IObjectFormat objectFormat = object.getFormat();
						Alignment alignHeading = objectFormat.getHorizontalAlignment();
						
						// Get the IFieldObject object
						IReportObject objectField = getHeadingFieldObject(object, reportDefinition);
						if ( objectField == null )
							throw new ReportTemplateException("CRSDK00000746", -2147215357,"");
						
						IObjectFormat fieldObjectFormat = objectField.getFormat();
						Alignment alignField = fieldObjectFormat.getHorizontalAlignment();
						
						Alignment alignNew = alignHeading;
						
						// useDefault on the field is resolved by value type: types whose value is
						// below 8 get right alignment, all others left. An explicit left, center
						// or right on the field is copied as is; any other value keeps the
						// heading's alignment.
						switch (alignField.value())
						{
						case Alignment._useDefault:
							// numeric values align right, others align left
							if ( objectField instanceof IFieldObject )
							{
								IFieldObject fieldObject = (IFieldObject)objectField;
								FieldValueType valType = fieldObject.getFieldValueType();
								if ( valType.value() < 8 )
								{
									if ( alignHeading != Alignment.right )
										alignNew = Alignment.right;
								}
								else
								{
									if ( alignHeading != Alignment.left )
										alignNew = Alignment.left;
								}
							}
							break;
							
						case Alignment._left:
						case Alignment._horizontalCenter:
						case Alignment._right:
							alignNew = alignField;
							break;
						default:
							break;
						}
						
						// Update the Heading Object alignment
						if (alignNew != alignHeading)
						{
							// The alignment is set on a deep clone, and the controller's modify
							// replaces the old object with it.
							IReportObject newObject = (IReportObject)object.clone(true);
							IObjectFormat newObjectFormat = newObject.getFormat();
							newObjectFormat.setHorizontalAlignment(alignNew);
							objController.modify(object, newObject);
						}
					}
				}
	
				if (nHandles > 0)
				{
					// Without a box both bounds stay 0, so this test fails and nothing is
					// rearranged.
					if (r_pos > l_pos)
					{
						// sort
						for (int in=0; in<nHandles; in++)
							for (int m=in+1; m<nHandles; m++)
								if (pXOffsets[m] < pXOffsets[in])
								{
									int tempOffset = pXOffsets[m];
									int tempHandle = pHandles[m];
									pXOffsets[m] = pXOffsets[in];
									pHandles[m] = pHandles[in];
									pXOffsets[in] = tempOffset;
									pHandles[in] = tempHandle;
								}
	
						// check if it is a table
						IReportObject spLastObject = objects.getReportObject(pHandles[nHandles-1]);
						ReportObjectKind theLastKind = spLastObject.getKind();
						// A table is only recognised when the rightmost collected object is a
						// vertical line.
						if ( theLastKind == ReportObjectKind.line )
						{
							// Check the table layout
							boolean bIsTableStyle = true;
							for (int iHandle=0; iHandle < nHandles; iHandle++)
							{
								// Any collected object starting left of the box or right of its
								// right edge rules out a table.
								if (pXOffsets[iHandle]<l_pos || pXOffsets[iHandle]>r_pos)
									bIsTableStyle = false;
								// for the first 4 lines
								// 0, 2: not lines; 1,3: lines
								if ( iHandle < 4 )
								{
									IReportObject spTableObject = objects.getReportObject(pHandles[iHandle]);
									ReportObjectKind theKind = spTableObject.getKind();
									if ( (iHandle%2) == 0 )
									{
										if ( theKind == ReportObjectKind.line )
											bIsTableStyle = false;
									}
									else
									{
										if ( theKind != ReportObjectKind.line )
											bIsTableStyle = false;
									}
								}
								if (!bIsTableStyle)
								{
									break;
								}
							}
	
							
							if (bIsTableStyle)
							{
								// delete all successive vertical lines
								ReportObjects spDelObjects = new ReportObjects();
								// Slot 0 is known not to be a line, so the walk over trailing
								// lines stops before running out of handles; afterwards nHandles-1
								// is the last non-line object.
								while (theLastKind == ReportObjectKind.line )
								{
									spDelObjects.add(spLastObject);
									nHandles--;
									spLastObject = objects.getReportObject(pHandles[nHandles-1]);
									theLastKind = spLastObject.getKind();
								} 
	
								int cDelObjects = spDelObjects.size();
								for (int iObject=0; iObject<cDelObjects; iObject++)
								{
									IReportObject spDelObject = spDelObjects.getReportObject(iObject);
									objController.remove(spDelObject);
								}
	
								// modify the width of the last field
								int newWidth = r_pos-pXOffsets[nHandles-1]-20;
								modifyObjectWidth(spLastObject, newWidth, objController); 
	
	
								// find whether the form is a Heading or a Field object
								if (theLastKind == ReportObjectKind.fieldHeading)
								{
									IReportObject spFObject = getHeadingFieldObject(spLastObject, reportDefinition);
									if ( spFObject == null )
										throw new ReportTemplateException("CRSDK00000747", -2147215357,"");
	
									int fXOffset = spFObject.getLeft();
	
									// modify the width of the associated field object
									if (fXOffset==pXOffsets[nHandles-1])
									{
										modifyObjectWidth(spFObject, newWidth, objController); 
									}
								}
							}
						}
					}
				}

		}

	}
	
	/**
	 * Runs the table tidy-up on the first page header area and the first detail area of the live
	 * report.
	 */
	private void adjustLayout() throws ReportSDKException
	{
    	ReportDefinition reportDefinition = getReportDefinition();
    	
		IArea pageHeader = getArea(reportDefinition, AreaSectionKind.pageHeader, 0);
		adjustAreaLayout(pageHeader);
		IArea detail = getArea(reportDefinition, AreaSectionKind.detail, 0);
		adjustAreaLayout(detail);
	}

       
	/**
	 * Builds result objects for each object of a template section and appends them to the result
	 * section, which belongs to the cached copy, not the live report. bindKind chooses how fields
	 * are bound: matchedFields follows the field bindings, extraResultFields consumes unmatched
	 * target fields, extraGroupArea binds summaries and group names to nGroupIdx. nGroupIdx -2
	 * means no group, -1 ungrouped summaries, 0 or more a target group.
	 */
	private void bindObjects(ISection tSection,
							 ISection rSection,
							 BindingKind bindKind,
							 int nGroupIdx)
		throws ReportSDKException
	{        	
        	// get reportobjects
        	ReportObjects tObjects = tSection.getReportObjects();
        	int cTObjects = tObjects.size();

        	ReportObjects rObjects = rSection.getReportObjects();
        	
        	for (int i=0; i<cTObjects; i++)
        	{
        		IReportObject tObject = tObjects.getReportObject(i);
        		ReportObjectKind objKind = tObject.getKind();

        		IReportObject rNewObject = null;
        		boolean bToAddHeadingForExtraField = false;
        		
      			switch (objKind.value())
	            {
	            case ReportObjectKind._field:
					if ( !(tObject instanceof FieldObject) )
						throw new ReportTemplateException("CRSDK00000748", -2147215357,"");
					// get the field by the formula form
		            FieldObject tFieldObject = (FieldObject) tObject;
		            FieldKind fieldType = FieldHelper.guessFieldTypeByFormulaForm(tFieldObject.getDataSourceName());
		            
		            switch (fieldType.value())
		            {
			            case FieldKind._DBField:
			            case FieldKind._formulaField:
			            case FieldKind._parameterField:
			            	// In the matched pass a plain field is rebound through its binding; in
			            	// the extra pass it takes the next unmatched target field and its
			            	// template heading is copied too. extraGroupArea creates nothing for
			            	// plain fields.
			            	if ( bindKind.value() == BindingKind._matchedFields )
			            	{
						        rNewObject = createFieldObject(tObject, false);
			            	}
			            	else if ( (bindKind.value() == BindingKind._extraResultFields) &&
			            			  m_bHasExtraField )
			            	{
		       			        rNewObject = createFieldObject(tObject, true);
		       			        bToAddHeadingForExtraField = true;
			            	}
			            	break;
			                
			            // Special fields need no binding and are cloned in every pass.
			            case FieldKind._specialField:
				            rNewObject = createSpecialVarObject(tObject);
			            	break;
			                
			            // The matched pass asks for the bound summary with -2; any other pass
			            // needs a group index of -1 or more and takes an unplaced summary of that
			            // group.
			            case FieldKind._summaryField:
			            	if ( bindKind.value() == BindingKind._matchedFields )
			            		rNewObject = createSummaryFieldObject(tObject, -2);
			            	else 
			            	{
			            		if ( nGroupIdx <= -2 )
									throw new ReportTemplateException("CRSDK00000750", -2147215357,"");
			            		rNewObject = createSummaryFieldObject(tObject, nGroupIdx);
			            	}
			            	break;
			                
			            // Outside the matched pass a group name field needs a real group index, 0
			            // or more; -2 lets matchGroupNameField use the template group's own
			            // position.
			            case FieldKind._groupNameField:
			            	if ( bindKind.value() == BindingKind._matchedFields )
			            		rNewObject = createGroupNameObject(tObject,-2);
			            	else
			            	{
			            		if ( nGroupIdx <= -1 )
									throw new ReportTemplateException("CRSDK00000749", -2147215357,"");
			            		rNewObject = createGroupNameObject(tObject,nGroupIdx);
			            	}
			            	break;
		            }
	            	break;
	            	
	            case ReportObjectKind._text:
	            {
	            	// A page header text equal to the heading text of a template detail field is
	            	// not copied in this pass; processAreaSecondRoundObjects handles it once the
	            	// bound field object exists.
	            	AreaSectionKind sectionKind = tSection.getKind();
	            	Param strParam = new Param();
	            	if ((sectionKind == AreaSectionKind.pageHeader) && isTextFieldHeading(tObject, strParam))
	            	{
	            		// This text object is a field heading for a field object.
	            		// It will be added as a field heading for the associated rFieldObject
	            		break;
	            	}
	            	else // text object
	            	{
		            	// A text object whose embedded fields cannot all be resolved comes back
		            	// null and is left out.
		            	rNewObject = createTextObject(tObject, nGroupIdx);
	            	}
	            }
	            	break;
	            	
	            case ReportObjectKind._line:
	            case ReportObjectKind._box:
		            // In the matched pass lines and boxes are left to
		            // processAreaSecondRoundObjects, which adds them to the live report with their
		            // end sections mapped; extra sections copy them here only when they start and
		            // end in one section.
		            if (bindKind != BindingKind.matchedFields)
	            	{
			            String sectionName = rSection.getName();
			            rNewObject = createDrawingObject(tSection, tObject, sectionName, true);
	            	}
	        		break;
                        
	            case ReportObjectKind._picture:
	            	// copied as it is
	            	rNewObject = (IReportObject)tObject.clone(true);
	            	// clear the name of the new object
	            	rNewObject.setName(null);
	            	break;
	            
	            default:
	            	break;
			}

			// Each created object has its field-referring condition formulas trimmed before it
			// joins the section.
			if (rNewObject != null)
			{
				processReportObjectCondFormula(rNewObject);
				rObjects.add(rNewObject);
				
				// add the heading for this extra field
				if ( bToAddHeadingForExtraField )
				{
					// The extra field's heading is searched in the same template section by the
					// template field object's name; createFieldHeadingObject then takes its text
					// from the new field.
					String tObjectName = tObject.getName();
					IReportObject tHeadingObject = findHeadingInSection(tSection, tObjectName);
					if ( tHeadingObject != null )
					{
        				IReportObject newHeading = createFieldHeadingObject(tHeadingObject, rNewObject);
        				if ( newHeading != null )
        				{
        					processReportObjectCondFormula(newHeading);
        					rObjects.add(newHeading);
        				}
					}
				}
			}
		}
	}


    /////////////////////////////////////////////////////////////////////////////
    // checkRetainObjects
    //  
    private BigInteger checkRetainObjects(IArea pArea)
    {
        // OR of the retain flags of all sections in the area; 0 when no section holds a retained
        // kind or the area has no sections.
        BigInteger areaoption = new BigInteger("0");
    	
        //returns the sections.
    	Sections spSections = pArea.getSections();
    	int cSections = spSections.size();
    	for (int i=0; i<cSections; i++)
    	{
    		ISection spSection = spSections.getSection(i);
    		BigInteger sectionopt = checkRetainObjects(spSection);
    		areaoption = areaoption.or(sectionopt);
    	}
    	
        return areaoption;
    }
    	
    /**
     * Each chart, crosstab, subreport, OLAP grid or map object sets its bit; repeats of a kind
     * change nothing, so two charts give 1 and a chart plus a map give 17.
     */
    private BigInteger checkRetainObjects(ISection pSection)
    {
        BigInteger option = new BigInteger("0");
    	
    	ReportObjects spObjects = pSection.getReportObjects();
    	int cObjects = spObjects.size();
    	for (int i=0; i<cObjects; i++)
    	{
    		IReportObject spObject = spObjects.getReportObject(i);
    		ReportObjectKind objKind = spObject.getKind();
    		if (objKind == ReportObjectKind.chart)
                option = option.or(Retain_Chart);

    		if (objKind == ReportObjectKind.subreport)
    			option = option.or(Retain_Subreport);

    		if (objKind == ReportObjectKind.crosstab)
    			option = option.or(Retain_Crosstab);

    		if (objKind == ReportObjectKind.olapGrid)
    			option = option.or(Retain_OlapGrid);

    		if (objKind == ReportObjectKind.map)
    			option = option.or(Retain_Map);
    	}
    	
        return option;
    }
    	
	/**
	 * Clears the format part that belonged to valType, the field's former value type, and always
	 * the common format, so a field given a new type keeps no settings of the old one. All integer
	 * types, number and currency clear the numeric format; types not listed clear only the common
	 * format.
	 */
	static void cleanFieldFormatByType(IFieldObject fieldObject, FieldValueType valType)
	{
		IFieldFormat fieldFormat = fieldObject.getFieldFormat();
		switch (valType.value())
		{
		case FieldValueType._int8sField:
    	case FieldValueType._int8uField:
    	case FieldValueType._int16sField:
    	case FieldValueType._int16uField:
    	case FieldValueType._int32sField:
    	case FieldValueType._int32uField:
    	case FieldValueType._numberField:
    	case FieldValueType._currencyField:
    		fieldFormat.setNumericFormat(null);
    		break;
    		
    	case FieldValueType._booleanField:
    		fieldFormat.setBooleanFormat(null);
    		break;
    		
    	case FieldValueType._dateField:
    		fieldFormat.setDateFormat(null);
    		break;
    		
    	case FieldValueType._timeField:
    		fieldFormat.setTimeFormat(null);
    		break;
    		
		case FieldValueType._memberField:
    		fieldFormat.setMemberFormat(null);

    	case FieldValueType._stringField:
    		fieldFormat.setStringFormat(null);
    		break;
    		
    	case FieldValueType._dateTimeField:
    		fieldFormat.setDateTimeFormat(null);
    		break;
    		
    	default:
			break;
		}
		fieldFormat.setCommonFormat(null);
	}
	
	/**
	 * Copies one area from the cached definition (tArea) into the live report (area) through the
	 * controllers: the area format first, then each cached section, inserted in order at the
	 * front. In Decoration mode an empty cached area commits only its format.
	 */
	private void commitAreaChanges(IArea tArea, IArea area)
	throws ReportSDKException
	{
	    	if (m_ReportDefController == null || m_ReportDefinition == null)
	    		throw new ReportTemplateException("CRSDK00000751", -2147215357,"");
	    	if (tArea == null || area == null)
	    		throw new ReportSDKIllegalArgumentException("CRSDK00002430");

	    	ReportAreaController areaController = m_ReportDefController.getReportAreaController();
	    	ReportSectionController sectionController = m_ReportDefController.getReportSectionController();

	    	// copy the area format
	    	areaController.setProperty(area,	ReportAreaPropertyEnum.format, tArea.getFormat());

	    	if (m_Logic == Decoration && isAreaEmpty(tArea))
	    		return;
	    	
	    	Sections tSections = tArea.getSections();
	    	int cTSections = tSections.size();
	    	
	    	Sections rSections = area.getSections();
	    	
	    	int iSection = 0;
	    	// Each section is inserted at its own index, so cached section 0 lands first; a
	    	// rejected add or an out-of-range index is skipped and the following sections still go
	    	// in.
	    	for (; (iSection)<cTSections; iSection++)
	    	{
	    		ISection tSection = tSections.getSection(iSection);
	    		try
	    		{
	    			sectionController.add(tSection, area, iSection);
	    		}
	    		catch (ReportSDKException ex)
	    		{ }
	    		catch (IndexOutOfBoundsException ex)
	    		{ }
	    	}
	    	
			// remove the remaining first section if it contains no ReportObject objects
	    	ISection remainFirstSection = rSections.getSection(iSection);
	    	// After n insertions the section at position n is the first one the reset left behind;
	    	// it is removed only when empty, so a section holding retained objects stays.
	    	ReportObjects objects = remainFirstSection.getReportObjects();
	    	int cObjs = objects.size();
	    	if (cObjs == 0)
	    		sectionController.remove(remainFirstSection);
	}
	
	/**
	 * Copies a template chart only when its style type value lies between 0 and 14 and all its
	 * condition and data fields can be mapped to the target; otherwise returns null and the chart
	 * is not copied. The clone gets the mapped fields, the template chart's area kind, the default
	 * text option and section code 0.
	 */
	private IReportObject createChartObject(IReportObject tObject)
		throws ReportTemplateException
	{
		if ( (tObject == null) || !(tObject instanceof IChartObject) )
			throw new ReportSDKIllegalArgumentException("CRSDK00002431");
		
    	ChartObject tChartObject = (ChartObject)tObject;
    	
    	// we create a chart for matching chart type;
    	// otherwise, do not replace the chart 
    	ChartStyle tChartStyle = (ChartStyle)tChartObject.getChartStyle();
    	ChartStyleType tChartType = tChartStyle.getType();
    	int value = tChartType.value();
    	
    	
    	if ( (value < 0) || (value > 14) )
    		return null;

    	
    	// see if the charts should be matching - 
    	// i.e. the same data fields and same condition fields
    	ChartDefinition tChartDef = tChartObject.getChartDefinition();
    	Fields tConditionFields = tChartDef.getConditionFields();
    	// Condition fields map through group positions, data fields through field bindings; either
    	// mapping failing as a whole cancels the chart.
    	Fields conditionFields = matchConditionFieldsByTemplate(tConditionFields);
    	if (conditionFields == null)
    		return null;
    	
    	Fields tDataFields = tChartDef.getDataFields();
    	Fields dataFields = matchResultFieldsByTemplate(tDataFields);
    	if (dataFields == null)
    		return null;


    	// clone from source
    	IChartObject newObject = (IChartObject)tChartObject.clone(true);
    	
    	// clear the name of the new object
    	newObject.setName(null);

    	// setup the chart
    	IChartDefinition chartDef = newObject.getChartDefinition();
    	chartDef.setConditionFields(conditionFields); 
    	chartDef.setDataFields(dataFields);
    	newObject.setChartDefinition(chartDef);

    	// this is the area type on which the chart is located
    	AreaSectionKind theAreaType = tChartObject.getChartReportArea();
    	newObject.setChartReportArea(theAreaType);
    	
    	ChartStyle chartStyle = (ChartStyle)newObject.getChartStyle();
    	chartStyle.setTextDefaultOption(true);
    	newObject.setSectionCode(0);
    	
    	return newObject;
	}
	
	/**
	 * Clones a line or box with its name cleared and points its end at a target section. A drawing
	 * starting and ending in one template section ends in sectionName; one spanning sections gets
	 * the section found by matchEndSectionName, or is not copied at all when bExtra is set.
	 */
	private IReportObject createDrawingObject(ISection tSection,
												IReportObject tObject, 
												String sectionName,
												boolean bExtra)
    	throws ReportSDKException
	{
		if ( (tObject == null) || !(tObject instanceof IDrawingObject) )
			throw new ReportSDKIllegalArgumentException("CRSDK00002432");

		// get the tsection name
    	String tBeginSectionName = tSection.getName();
    	
        IDrawingObject drawingObj = (IDrawingObject)tObject;
        String tEndSectionName = drawingObj.getEndSectionName();
        IDrawingObject newDrawingObject = (IDrawingObject)drawingObj.clone(true);
        newDrawingObject.setName(null);
        
        // Begin and end section names compare ignoring case.
        if (!tBeginSectionName.equalsIgnoreCase(tEndSectionName))
        {
        	if (bExtra)
        		return null;
        	
        	// find the match
        	String endSectionName = matchEndSectionName(tEndSectionName);
        	newDrawingObject.setEndSectionName(endSectionName);
        }
        else
        {
        	// the begin section and end section are the same
        	newDrawingObject.setEndSectionName(sectionName);
        }
    	
    	return newDrawingObject;
	}
	
	/**
	 * Makes a field heading from a template heading or page-header text. With objectField null the
	 * template heading's field name is followed: that template field object must be bound, the
	 * heading takes the bound field's heading text and names the field object T plus the template
	 * name, matching createFieldObject. With objectField given, the heading names that object and
	 * takes the heading text of the result field behind its data source. Returns null only for an
	 * unbound template field.
	 */
	private IReportObject createFieldHeadingObject(IReportObject tObject, IReportObject objectField)
	    throws ReportTemplateException
	{
		ReportObjectKind objKind = tObject.getKind();
		IFieldHeadingObject newHeadingObject = null;
		String tFieldObjectName = "";
		String headingText = "";
		IReportObject newObject;
	
		// A text object has no field name of its own; its common attributes are copied into a new
		// FieldHeadingObject.
		if (objKind == ReportObjectKind.text)
		{
			if ( !(tObject instanceof ITextObject) )
				throw new ReportTemplateException("CRSDK00000752", -2147215357,"");
				
			ITextObject tTextObject = (ITextObject)tObject;

			IFieldHeadingObject fieldHeading = new FieldHeadingObject();
			// Copy the common attributes first
			tTextObject.copyTo(fieldHeading, true);
			newObject = fieldHeading;
		}
		else
		{
			if ( !(tObject instanceof IFieldHeadingObject) )
				throw new ReportTemplateException("CRSDK00000753", -2147215357,"");
			
			IFieldHeadingObject tFieldHeadingObject = (IFieldHeadingObject)tObject;
	
			// clone the FieldHeadingObject object
			newObject = (IReportObject)tFieldHeadingObject.clone(true);
			
			tFieldObjectName = tFieldHeadingObject.getFieldObjectName();
		}
		
		// clear the name of the new object
		newObject.setName(null);

		if ( !(newObject instanceof IFieldHeadingObject))
			throw new ReportTemplateException("CRSDK00000754", -2147215357,"");
		newHeadingObject = (IFieldHeadingObject)newObject;
		String newFieldName = "";
		
		// Process field name and heading
		if (objectField==null)
		{
			// get the heading text of the bound field
			Param headingTextParam = new Param();
			if (!isFieldObjectInBindings(tFieldObjectName, headingTextParam)) // this field object is not bound
				return null;
			headingText = headingTextParam.paramString;
			
			// get the associated new field object's name
        	newFieldName = createNewFieldName(tFieldObjectName, false);
		}
		else
		{
			newFieldName = objectField.getName();
			
			// get HeadingText
			if ( !(objectField instanceof IFieldObject) )
				throw new ReportTemplateException("CRSDK00000755", -2147215357,"");
			IFieldObject fieldObject = (IFieldObject)objectField;
			
			String dataSource = fieldObject.getDataSourceName();
			Param fieldParam = new Param();
			if ( !findReportResultField(dataSource, false, fieldParam) )
				throw new ReportTemplateException("CRSDK00000756", -2147215357,"");
			IField field = fieldParam.paramField;
			if (field != null)
				headingText = field.getDisplayName(FieldDisplayNameType.headingText,
											   m_PreferredViewingLocale);	
		}



		// Set the field object name
		newHeadingObject.setFieldObjectName(newFieldName);

		// Process Heading Text and color
		// ITextObject is the parent object of FieldHeadingObject
		if ( newHeadingObject == null )
			throw new ReportTemplateException("CRSDK00000757", -2147215357,"");
		ITextObject newTextObject = newHeadingObject;
	
		// Process font color
		processConditionFormulas(newTextObject.getFontColor().getConditionFormulas());
	
		// Process paragraphs
		Paragraphs paragraphs = newTextObject.getParagraphs();
		int cParagraphs = paragraphs.size();
		// Check template validity
		if ( cParagraphs <= 0 )
			throw new ReportTemplateException("CRSDK00000758", -2147215357,"");
		
		// Only the first element of the first paragraph receives the heading text and it must be a
		// text element; any further elements keep the template's content.
		IParagraph paragraph = paragraphs.getParagraph(0);
		ParagraphElements elements = paragraph.getParagraphElements();
		// Check template validity
		if ( elements == null )
			throw new ReportTemplateException("CRSDK00000759", -2147215357,"");
		IParagraphElement ele = elements.getParagraphElement(0);
		processConditionFormulas(ele.getFontColor().getConditionFormulas());
		
		if ( !(ele instanceof IParagraphTextElement) )
			throw new ReportTemplateException("CRSDK00000760", -2147215357,"");
		IParagraphTextElement textEle = (IParagraphTextElement)ele;
		textEle.setText(headingText);
		
		return newHeadingObject;		
	}
	
	/**
	 * Makes a field object for a database, formula or parameter template field. With bExtra it
	 * consumes the first unmatched non-summary target field from m_ExtraFields, clearing
	 * m_bHasExtraField and returning null when none is left; otherwise it uses the target field
	 * bound to the template data source and returns null without a binding. Any other field kind
	 * is an illegal argument.
	 */
	private IReportObject createFieldObject(IReportObject tObject, boolean bExtra) 
		throws ReportTemplateException
	{
		if ( (tObject == null) || !(tObject instanceof IFieldObject) )
			throw new ReportSDKIllegalArgumentException("CRSDK00002433");

		IFieldObject fieldObj = (IFieldObject)tObject;
		FieldKind fieldType = FieldHelper.guessFieldTypeByFormulaForm(fieldObj.getDataSourceName());
		IField newField = null;
		switch (fieldType.value())
		{
			case FieldKind._DBField:
			case FieldKind._formulaField:
			case FieldKind._parameterField:
			
				if (bExtra)
				{
					// pick up an extra field
					int iField = hasExtraResultField();
					if ( iField<0 )
					{
						m_bHasExtraField = false;
					}
					else
					{
						newField = m_ExtraFields.getField(iField);
		        		m_ExtraFields.remove(iField);
					}
				}
				else
				{
					// find the match
					String dataSource = fieldObj.getDataSourceName();
					newField = findReportResultField(dataSource);
				}
				
				IFieldObject newFieldObject = null;
				if (newField != null)
				{
					String fieldName = newField.getFormulaForm(); 
				
		        	// The clone keeps the template's position and formatting; only name, data
		        	// source and, when needed, value type change.
		        	newFieldObject = (IFieldObject)fieldObj.clone(true);
		
		        	// the newly create field object should have a unique name
		        	// do not use the new field name (which can cause duplicate field name error)
		        	String newName = createNewFieldName(newFieldObject.getName(), bExtra);
		        	newFieldObject.setName(newName);

					newFieldObject.setDataSourceName(fieldName);
					
					// Reset the value type if inconsistent
					FieldValueType valueType = newField.getValueTypeForFormatOption();
		        	FieldValueType oldValueType = newFieldObject.getFieldValueType();
				    // When the target field's type differs the object takes the new type; ordinary
				    // fields then lose the format parts of the old type, while template-marked
				    // formulas keep them.
				    if (oldValueType != valueType)
				    {
					    newFieldObject.setFieldValueType(valueType,m_PreferredViewingLocale);
					    if (!isTemplateField(fieldObj))
						{
							cleanFieldFormatByType(newFieldObject, oldValueType);
						}
					    else
					    {
					    	// if the new field is not a currency field, then the currency symbol must be removed
					    	// otherwise, the templated result will appear as currency field
					    	if (valueType != FieldValueType.currencyField)
					    	{
					    		IFieldFormat spFieldFormat = newFieldObject.getFieldFormat();
								INumericFieldFormat spNumericFormat = spFieldFormat.getNumericFormat();
								spNumericFormat.setCurrencySymbolFormat(CurrencySymbolType.noSymbol);
					    	}
					    }
				    }
		        	processFieldObjectCondFormula(newFieldObject);
				}
		        
		        return newFieldObject;

			default:
				throw new ReportSDKIllegalArgumentException("CRSDK00002434");
		}
	}
	
	/**
	 * Rebinds a template group name field object to a target group: nGroupIdx 0 or more picks that
	 * target group, a negative value the group at the template group's position. Returns null when
	 * matchGroupNameField finds no match.
	 */
	private IReportObject createGroupNameObject(IReportObject tObject,int nGroupIdx)
		throws ReportTemplateException
	{
		if ( (tObject == null) || !(tObject instanceof IFieldObject) )
			throw new ReportSDKIllegalArgumentException("CRSDK00002435");
		
		IFieldObject fieldObj = (IFieldObject)tObject;
        FieldKind fieldType = FieldHelper.guessFieldTypeByFormulaForm(fieldObj.getDataSourceName());
        if ( !fieldType.equals(FieldKind.groupNameField) )
        	throw new ReportTemplateException("CRSDK00000761", -2147215357,"");
        
        String tFieldName = fieldObj.getDataSourceName();
        
        Param param = new Param();
        IFieldObject newFieldObject = null;
        
        if (matchGroupNameField(tFieldName, nGroupIdx, param))
        {
	        IField field = param.paramField;
        	newFieldObject = (IFieldObject)fieldObj.clone(true);
        	// do not have to come up with a new field name for this group name field object
        	newFieldObject.setName(null);
        	String fieldName = field.getFormulaForm();
        	newFieldObject.setDataSourceName(fieldName);
        	processFieldObjectCondFormula(newFieldObject);
        }
        
        return newFieldObject;
	}
	
    /**
     * Extra names use the shared counter, raised before use: after preprocess the first extra is
     * Extra1, the next Extra2. Bound names are T plus the old name, so template object Field3
     * always becomes TField3, and they differ only as far as the template names do.
     */
    private static String createNewFieldName(String oldName, boolean bExtra)
	{  	
    	String prefix = null;	
    	if (bExtra)
    	{
        	m_nExtraFieldName++;
    		prefix = "Extra" + m_nExtraFieldName;
    	}
    	else
    		prefix = "T" + oldName;

    	return prefix;
    }

    /**
     * Raises the shared counter until TSection plus the number names nothing in the live report,
     * matched ignoring case against areas, sections and objects. With TSection1 and TSection2
     * taken and the counter at 0, it returns TSection3. The counter never goes back within a run,
     * so names already given to sections of the cached copy, which this search does not see, are
     * not issued twice.
     */
    private String createNewSectionName() throws ReportTemplateException
    {
    	IReportDefinition spReportDefinition = m_ReportDefController.getReportDefinition();
    	String bsPrefix = "TSection";
    	String sectName = null;
    	
    	do
    	{
    		m_nSectionName++;
        	sectName = bsPrefix + m_nSectionName;
    		Object obj = findByName(sectName, spReportDefinition);
    		if (obj == null )
    			break;
    	} while (true);
    	
    	return sectName;
    }
    		
	/**
	 * The template object is cloned with its name cleared and its field-referring condition
	 * formulas trimmed.
	 */
	private IReportObject createSpecialVarObject(IReportObject tObject) 
		throws ReportTemplateException
	{
		if ( (tObject == null) || !(tObject instanceof IFieldObject) )
			throw new ReportSDKIllegalArgumentException("CRSDK00002436");
		
		IFieldObject fieldObj = (IFieldObject)tObject;
		FieldKind fieldType = FieldHelper.guessFieldTypeByFormulaForm(fieldObj.getDataSourceName());
		
		if (fieldType.value() != FieldKind._specialField)
			throw new ReportTemplateException("CRSDK00000762", -2147215357,"");

		IFieldObject newFieldObject = (IFieldObject)fieldObj.clone(true);
        	
		// clear the name of the new object
		newFieldObject.setName(null);
		processFieldObjectCondFormula(newFieldObject);
		
		return newFieldObject;
	}
	
	/**
	 * nGroupIdx -2 follows the binding made by resolveSummaryFieldBinding. Any other value
	 * consumes the first unplaced target summary of that group from m_ExtraFields, -1 meaning
	 * summaries without a group. Returns null when nothing matches; otherwise the object takes the
	 * target summary's data source and value type.
	 */
	private IReportObject createSummaryFieldObject(IReportObject tObject, int nGroupIdx)
		throws ReportTemplateException
	{
		if ( (tObject == null) || !(tObject instanceof IFieldObject) )
			throw new ReportSDKIllegalArgumentException("CRSDK00002437");
		
		IFieldObject fieldObject = (IFieldObject)tObject;
		FieldKind fieldType = FieldHelper.guessFieldTypeByFormulaForm(fieldObject.getDataSourceName());
	    if (fieldType.value() != FieldKind._summaryField)
			throw new ReportTemplateException("CRSDK00000763", -2147215357,"");

	    IField newField = null;

        if (nGroupIdx == -2)
        {            
                // find the match
        	        String tDataSource = fieldObject.getDataSourceName();
                newField = findReportResultField(tDataSource);
            }
            else
            {
            	// pick up an extra summary field of this group
            	int nPos = -1;
                nPos = hasExtraSummaryField(nGroupIdx);
                if (nPos >= 0)
                {
                	newField = m_ExtraFields.getField(nPos);
                	m_ExtraFields.remove(nPos);
                }
            }


            IFieldObject newFieldObject = null;
	    if (newField != null)
	    {
		    // A bound or extra field that is not a summary field is a template error.
		    if ( !(newField instanceof ISummaryField) )
				throw new ReportTemplateException("CRSDK00000764", -2147215357,"");
	    
	            String fieldName = newField.getFormulaForm();
	        
	            newFieldObject = (IFieldObject)fieldObject.clone(true);
	
	        // clear the name of the new object
	        newFieldObject.setName(null);

	        newFieldObject.setDataSourceName(fieldName);
	
	        newFieldObject.setFieldValueType(newField.getValueTypeForFormatOption(),m_PreferredViewingLocale);
	        
	        processFieldObjectCondFormula(newFieldObject);
            }
	    
		return newFieldObject;
	}
	
	/**
	 * Copies a text object and rebinds each embedded field element: special fields stay, others
	 * take the source of their field binding, or failing that a group name field matched with
	 * nGroupIdx. If any element cannot be resolved the whole text object is dropped and null is
	 * returned.
	 */
	private IReportObject createTextObject(IReportObject tObject, int nGroupIdx)
		throws ReportTemplateException
	{
		if ( (tObject == null) || !(tObject instanceof ITextObject) )
			throw new ReportSDKIllegalArgumentException("CRSDK00002438");
		
		ITextObject tTextObject = (ITextObject)tObject;
    	// deep clone
		ITextObject newTextObject = (ITextObject)tTextObject.clone(true);
		boolean bHasUnsolvedField = false;
		
	    // clear the name of the new object
	    newTextObject.setName(null);

	    // process the font color condition formulas.
	    processConditionFormulas(newTextObject.getFontColor().getConditionFormulas());
	
	    // process paragraphs
	    Paragraphs paragraphs = newTextObject.getParagraphs();
	    int cParagraphs = paragraphs.size();
	    // The outer loop stops once an unresolved field is met; the inner break only leaves the
	    // current paragraph.
	    for (int iParagraph=0; iParagraph < cParagraphs && !bHasUnsolvedField; iParagraph++)
	    {
	        IParagraph paragraph = paragraphs.getParagraph(iParagraph);
	        ParagraphElements elements = paragraph.getParagraphElements();
	        if (elements == null)
	        	continue;
	        int cEls = elements.size();
	        for (int iEl=0; iEl<cEls; iEl++)
	        {
	            IParagraphElement element = elements.getParagraphElement(iEl);
	            processConditionFormulas(element.getFontColor().getConditionFormulas());
	
	            if (element instanceof IParagraphFieldElement)
	            {
	                IParagraphFieldElement fieldElement = (IParagraphFieldElement)element;
	                String bsTFieldName = fieldElement.getDataSource();
	                if (SpecialFieldHelper.isSpecialField(bsTFieldName))
			                continue;
	
		                // find the match
						int nFieldBinding = findBindingByTarget(m_FieldBindings, 0, bsTFieldName);
						
					    String bsDataSource = "";
					    if (nFieldBinding < 0)
					    {
					    	Param param = new Param();
					    	// group name field
					    	if ( !matchGroupNameField(bsTFieldName, nGroupIdx, param) )
					    	{
					    		bHasUnsolvedField = true;
					    		break;
					    	}
							IField field = param.paramField;
							if (field != null)
							   bsDataSource = field.getFormulaForm();
					    }
					    else
					    {
		                FieldBinding spBinding = m_FieldBindings.getFieldBinding(nFieldBinding);
		                bsDataSource = spBinding.getSource();
					    }
	                // Resolved elements also lose the field-referring condition formulas of their
	                // field format.
	                fieldElement.setDataSource(bsDataSource);
	                processFieldFormat(fieldElement.getFieldFormat());
	            }
	        }
	    }
		
	    if (bHasUnsolvedField)
			newTextObject = null;
	    
		return newTextObject;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////////////////
	/// here are for helper
	////////////////////////////////////////////////////////////////////////////////////////////	
	private static int findBindingByTarget(FieldBindings bindings,int nFrom, String targetName)
	{
		if (targetName == null || targetName.length() == 0)
			return -1;

		int cBindings = bindings.size();
		for (int i=java.lang.Math.max(nFrom,0); i<cBindings; i++)
		{
			FieldBinding binding = bindings.getFieldBinding(i);
			String name = binding.getTarget();
			if (name.length() > 0 )
			{
				if (targetName.equals(name))
					return i;
			}
		}

		return -1;
	}
	
	/**
	 * Walks the definition in area order and returns the first area, section or report object
	 * whose name equals strName ignoring case; an area is checked before its sections, a section
	 * before its objects. Objects are compared only for a non-empty name. A null name or
	 * definition is an illegal argument; nothing found gives null.
	 */
	private static Object findByName(String strName, IReportDefinition reportDefinition)
	{
		if (strName == null || reportDefinition == null)
    	{
    		throw new ReportSDKIllegalArgumentException("CRSDK00002439");
    	}
    	
    	Areas spAreas = reportDefinition.getAreas();
    	int cAreas = spAreas.size();
    	for (int iArea=0; iArea<cAreas; iArea++)
    	{
    		IArea spArea = spAreas.getArea(iArea);
    		
    		String bsAreaName = spArea.getName(); 
    		if (strName.equalsIgnoreCase(bsAreaName))
    		{
    			return spArea;
    		}

    		Sections spSections = spArea.getSections();
    		int cSections = spSections.size();
    		for (int iSection=0; iSection<cSections; iSection++)
    		{
    			ISection spSection = spSections.getSection(iSection);
    			String bsSectionName = spSection.getName();
    			if (strName.equalsIgnoreCase(bsSectionName))
    				return spSection;

    			ReportObjects spObjects = spSection.getReportObjects();
        		int cObjs = spObjects.size();
        		for (int iObj=0; iObj<cObjs; iObj++)
        		{
        			IReportObject spObject = spObjects.getReportObject(iObj);
					String bsObjectName = spObject.getName();
        			if (strName.length() > 0 )
        			{
        				if (strName.equalsIgnoreCase(bsObjectName))
            				return spObject;
        			}
        		}				
    		}
	    }

    	return null;		
	}
	
	/**
	 * Returns the first field heading in this one section whose field object name equals
	 * objectName exactly, or null.
	 */
	private static IReportObject findHeadingInSection(ISection section, String objectName)
	{
		ReportObjects objects = section.getReportObjects();
		int cObjects = objects.size();
		for (int i=0; i<cObjects; i++)
		{
			IReportObject object = objects.getReportObject(i);
		    ReportObjectKind objKind = object.getKind();
			if (objKind == ReportObjectKind.fieldHeading)
			{
				IFieldHeadingObject heading = (IFieldHeadingObject)object;
				String headObjectName=heading.getFieldObjectName(); 
				if (headObjectName != null && headObjectName.equals(objectName))
					return object;
			}
		}

		return null;
	}
	
	/**
	 * Scans sections from last to first and returns the index of the first qualifying one, or -1.
	 * A section qualifies through a field object whose guessed field kind value is 1, 2 or 3 in a
	 * detail section, or 5 in a report or group header or footer, or through a field heading in a
	 * page header or footer. processExtraFields uses it as the pattern for the sections it adds.
	 */
	private int findLastWorkingSection(Sections sects) throws ReportTemplateException
	{	
		int cSections = sects.size();
		for (int iSection=cSections-1; iSection>=0; iSection--)
		{
			ISection section = sects.getSection(iSection);
	    	AreaSectionKind secKind = section.getKind();
	    	
	    	ReportObjects objs = section.getReportObjects();
	    	int cObjects = objs.size();
			for (int i=0; i<cObjects; i++)
			{
				IReportObject object = objs.getReportObject(i);
				ReportObjectKind objKind = object.getKind();
				if(objKind == ReportObjectKind.field)
				{
					if ( !(object instanceof IFieldObject) )
						throw new ReportTemplateException("CRSDK00000765", -2147215357,"");
					IFieldObject fieldObj = (IFieldObject)object;
				    int fieldType = FieldHelper.guessFieldTypeByFormulaForm(fieldObj.getDataSourceName()).value();
					if ((fieldType != 1) &&
					    (fieldType != 2) &&
					    (fieldType != 3))
					{
					    if ((fieldType == 5)
					    	 &&
					        ((secKind == AreaSectionKind.reportHeader) ||
					         (secKind == AreaSectionKind.reportFooter) ||
					         (secKind == AreaSectionKind.groupHeader)  ||
					         (secKind == AreaSectionKind.groupFooter))
					        )
					    	return iSection;
					}
					else
					{
						if (secKind == AreaSectionKind.detail)
							return iSection;
					}
				}
				
				if (objKind == ReportObjectKind.fieldHeading && 
					 (secKind == AreaSectionKind.pageHeader ||
						secKind == AreaSectionKind.pageFooter ))
					return iSection;
			}
		}

		return -1;
	}
	
	/**
	 * Like findByName but yields only report objects; a name that first matches an area or section
	 * gives null even if an object further on carries it.
	 */
	private static IReportObject findObjectByName(String bsObjectName, ReportDefinition pReportDefinition)
	{
		Object object = findByName(bsObjectName, pReportDefinition);
		if (object instanceof IReportObject)
			return (IReportObject)object;

    	return null;	
	}
	

    // find the report result field associate with the template (target) field
    IField findReportResultField(String bsTFieldName) throws ReportTemplateException
    {
    	//key is dataSource.
    	IField out = null;
		// Follows the binding whose target is the template formula name to its source and returns
		// that target result field; null when the template field has no binding, a template error
		// when the source is missing from the result fields.
		int nFieldBinding = findBindingByTarget(m_FieldBindings, 0 ,bsTFieldName);
		if (nFieldBinding < 0 )
			return out;
		FieldBinding spBinding = m_FieldBindings.getFieldBinding(nFieldBinding);
		String newFieldName = spBinding.getSource();
		
		Param param = new Param();
		if ( !findReportResultField(newFieldName, false, param) )
			throw new ReportTemplateException("CRSDK00000766", -2147215357,"");
		IField field = param.paramField;
		
		out = field;
		return out;
    }

    /**
     * Looks fieldName up by formula name in the template's or the target's result fields. On a
     * miss it returns false and leaves out untouched, so callers start from a fresh Param.
     */
    private boolean findReportResultField(String fieldName, boolean isTemplate, Param out)
    {
    	Fields resultFields;
    	if ( isTemplate)
            resultFields = m_TDataDefinition.getResultFields();
    	else
            resultFields = m_DataDefinition.getResultFields();
    	
        int nFieldIndex = resultFields.find(fieldName, FieldDisplayNameType.formulaName, m_PreferredViewingLocale);
        if (nFieldIndex == -1)
        {     
        	return false;
        }

        IField field = resultFields.getField(nFieldIndex);
        out.paramField = field;
        return true;
    }

    /**
     * Returns the area of the kind at position nGroupIndex among areas of that kind, or null.
     * Headers are counted from the top, group and report footers from the bottom, so footer index
     * i mirrors header index i: with GH0, GH1, D, GF1, GF0, index 0 gives GH0 and GF0, index 1
     * gives GH1 and GF1. A negative index returns the first match.
     */
    private static IArea getArea(IReportDefinition reportDefinition, AreaSectionKind areaKind, int nGroupIndex)
    {
    	if ( reportDefinition == null )
    		throw new ReportSDKIllegalArgumentException("CRSDK00002440");

    	Areas areas = reportDefinition.getAreas();
    	int cAreas = areas.size();
    	
    	// return the area pointer based on the informat on the template
    	int iGroup = 0;
    	boolean isHeader = true;
    	
    	// group footer and report footer
    	if ( (areaKind.value() == AreaSectionKind._groupFooter) ||
             (areaKind.value() == AreaSectionKind._reportFooter)
    	    )
    	         isHeader = false;
        
    	for (int iArea=0; iArea<cAreas; iArea++)
    	{
    		// search the area array:
    		//		from top down direction for headers
    		//		from bottom up direction for footers
    	    int idxArea = isHeader ? iArea : (cAreas - iArea - 1);
    			IArea area = areas.getArea(idxArea);
    			if (area.getKind().equals(areaKind))
    			{
    				if (iGroup >= nGroupIndex)
    					return area;
    				iGroup++;
    			}
    	}
    	
    	return null;
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
	private static IReportObject getHeadingFieldObject(IReportObject object, ReportDefinition reportDefinition)
	{
		// Callers pass field headings only: for any other object the name is null and findByName
		// throws.
		String objectName = getHeadingFieldObjectName(object);
		return findObjectByName(objectName, reportDefinition);
	}

	private static String getHeadingFieldObjectName(IReportObject object)
	{
		if (!(object instanceof IFieldHeadingObject))
			return null;
		
		IFieldHeadingObject heading = (IFieldHeadingObject)object;
		
		return heading.getFieldObjectName();
	}
	
	/**
	 * Each call reads the current report definition from the target document, not the cached
	 * m_ReportDefinition.
	 */
	private ReportDefinition getReportDefinition() throws ReportSDKException
	{
		ReportDocument reportDocument = (ReportDocument) m_ClientDocument.getReportDocument();
		return reportDocument.getReportDefinition();
	}	

	ProcessorState getStatus() { return m_nState; }
	
	/**
	 * Returns -1 for a summary without a group, otherwise the group's position from
	 * groups.findIndexOf. Template and target summaries are compared by these positions, so
	 * template group 0 pairs with target group 0.
	 */
	private static int getSummaryFieldGroupIdx(IField field, Groups groups)
	{
		if ((field == null) || (groups == null))
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00002441");
		}
	    if ( !(field instanceof ISummaryField) )
	    	throw new ReportSDKIllegalArgumentException("CRSDK00002442");
	    
	    ISummaryField summaryField = (ISummaryField)field;
	    IGroup group = summaryField.getGroup();
	    int nGroupIndex = -1;
	    if ( group != null )
	    	nGroupIndex = groups.findIndexOf(group);

	    return nGroupIndex;
	}
	
	/**
	 * Index of the first non-summary field still in m_ExtraFields, or -1.
	 */
	private int hasExtraResultField()
	{	
		int cExtras = m_ExtraFields.size();
		for (int i=0; i < cExtras; i++)
		{
			IField field = m_ExtraFields.getField(i);
			FieldKind fieldKind = field.getKind();
			if (fieldKind != FieldKind.summaryField)
				return i;
		}
		
		return -1;
	}
	
	/**
	 * Index of the first extra summary whose group position, taken from the target data definition
	 * snapshot, equals nGroupIdx (-1 for ungrouped summaries), or -1 when there is none.
	 */
	private int hasExtraSummaryField(int nGroupIdx)
	{
		Groups goups = m_DataDefinition.getGroups();
		
		int cExtras = m_ExtraFields.size();
		for (int nIndex=0; nIndex<cExtras; nIndex++)
		{
			IField field = m_ExtraFields.getField(nIndex);
			FieldKind fieldKind = field.getKind();
			if ( fieldKind == FieldKind.summaryField )
			{
				int nTemp = getSummaryFieldGroupIdx(field,goups);
				if ( nTemp == nGroupIdx )
				{
					return nIndex;
				}
			}
		}
		
		return -1;
	}
    
    /**
     * True when no section holds a report object, including an area without sections.
     */
    private static boolean isAreaEmpty(IArea area)
    {
    	Sections sections = area.getSections();
    	int count = sections.size();
    	
    	for (int i=0; i<count; i++ )
    	{
        	ISection section = sections.getSection(i);
        	ReportObjects objs = section.getReportObjects();
        	
        	if ( objs.size() > 0 )
        		return false;
    	}
    	
    	return true;
    }
    
    /**
     * Resolves a template field object, found by name in the template report, to its bound target
     * field and writes that field's heading text into out.paramString. False when the name finds
     * no field object or its data source has no binding; a binding whose source is missing from
     * the result fields is a template error.
     */
    private boolean isFieldObjectInBindings(String tFieldObjectName, Param out) throws ReportTemplateException
    {
    	IReportObject tObject = findObjectByName(tFieldObjectName, m_TReportDefinition);
    	
    	if(tObject == null)
    		return false;
    	if ( !(tObject instanceof IFieldObject))
    		return false;

    	IFieldObject tFieldObject = (IFieldObject)tObject;
    	String tDataSource = tFieldObject.getDataSourceName();
    	
    	int nFieldBinding = findBindingByTarget(m_FieldBindings, 0, tDataSource);
    	if (nFieldBinding >= 0)
    	{
    		FieldBinding binding = m_FieldBindings.getFieldBinding(nFieldBinding);
    		String newFieldName = binding.getSource();

    		Param param = new Param();
    		if ( !findReportResultField(newFieldName, false, param) )
    			throw new ReportTemplateException("CRSDK00000767", -2147215357,"");
    		IField newField = param.paramField;
    		
    		if (newField != null)
    		{
				out.paramString = newField.getDisplayName(FieldDisplayNameType.headingText, m_PreferredViewingLocale);
    	    	return true;
    		}
    	}
        		
    	return false;
    }
    
    /**
     * True only for a formula field whose template formula text contains the marker after its
     * first character. A formula missing from the template result fields leaves the out field null
     * and gives false.
     */
    private boolean isTemplateField(IFieldObject tFieldObject)
    {
        FieldKind fieldType = FieldHelper.guessFieldTypeByFormulaForm( tFieldObject.getDataSourceName());
        if (fieldType != FieldKind.formulaField)
        	return false;

        String bsTDataSource = tFieldObject.getDataSourceName();
        Param fieldParam = new Param();
        findReportResultField(bsTDataSource, true, fieldParam);
		IField tField = fieldParam.paramField;
        if (tField instanceof IFormulaField)
        {
        	IFormulaField tFormula = (IFormulaField)tField;
        	String text = tFormula.getText();
        	int pos = text.indexOf(m_Comments);
        	if (pos > 0)
        		return true;      
        }
    	return false;
    }
    
    
    
    /**
     * Treats page-header text as a column heading when its full text equals, ignoring case, the
     * heading text of a database, formula or parameter field object in the template's first detail
     * area; the template field object's name then goes into fieldNameParam. An empty heading text
     * never matches.
     */
    private boolean isTextFieldHeading(IReportObject tObject, Param fieldNameParam) throws ReportTemplateException
    {
    	if (tObject == null)
			throw new ReportTemplateException("CRSDK00000768", -2147215357,"");
		if ( !(tObject instanceof ITextObject) )
			throw new ReportTemplateException("CRSDK00000769", -2147215357,"");
    	
		ITextObject tTextObject = (ITextObject)tObject;
    	String text = tTextObject.getText();

        // compare against the fields of the template detail area
		IArea spTArea = getArea(m_TReportDefinition, AreaSectionKind.detail, 0);
		Sections spTSections = spTArea.getSections();
        
		int cSections = spTSections.size();
		for (int iSection=0; iSection<cSections; iSection++)
		{
			ISection spTSection = spTSections.getSection(iSection);

            ReportObjects spTObjects = spTSection.getReportObjects();
            int cTObjects = spTObjects.size();
            for (int iObj=0; iObj<cTObjects; iObj++)
            {
            	IReportObject spTObject = spTObjects.getReportObject(iObj);
        	    ReportObjectKind objKind = spTObject.getKind();
				if ( objKind == ReportObjectKind.field )
				{
					if ( !(spTObject instanceof IFieldObject) )
						throw new ReportTemplateException("CRSDK00000770", -2147215357,"");

					IFieldObject spTFieldObject = (IFieldObject)spTObject;
        		    FieldKind fieldType = FieldHelper.guessFieldTypeByFormulaForm(spTFieldObject.getDataSourceName());
        		    if ((fieldType == FieldKind.DBField) ||
        			    (fieldType == FieldKind.formulaField) ||
        			    (fieldType == FieldKind.parameterField))
        		    {
        		    	String bsDataSource = spTFieldObject.getDataSourceName();
        		    	Param out = new Param();
        		    	if ( !findReportResultField(bsDataSource,true,out) )
        		    		throw new ReportTemplateException("CRSDK00000771", -2147215357,"");
            		    IField spTField = out.paramField;
                		if (spTField != null)
                		{
        					String bsHeadingText = spTField.getDisplayName(FieldDisplayNameType.headingText, m_PreferredViewingLocale);
							if ( (bsHeadingText.length() > 0) &&
							   	 (bsHeadingText.equalsIgnoreCase(text)) )
							{
			        			fieldNameParam.paramString = spTObject.getName();
                        	    return true;
                            }
                		}
        		    }
				}
            }
		}

		return false;
    }
    
    /**
     * Maps chart condition fields by group position: a template field that conditions template
     * group i becomes the condition field of target group i. Example: with template groups on A
     * and B, condition field B maps to target group 1's condition field, and a target with one
     * group makes the whole result null. Template fields conditioning no group are left out.
     */
    private Fields matchConditionFieldsByTemplate(Fields tFields) throws ReportTemplateException {
        if (tFields == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00002443");

        Fields fields = new Fields<IField>();

    	Groups groups = m_DataDefinition.getGroups();
        int cGroups = groups.size();

    	Groups tGroups = m_TDataDefinition.getGroups();
        int cTGroups = tGroups.size();
        
        int cTFields = tFields.size();
        for (int i=0; i<cTFields; i++)
        {
            IField tField = tFields.getField(i);
            String tFieldName = tField.getFormulaForm();
            
            // find the template group conditioned on this field
            for (int iGroup=0; iGroup<cTGroups; iGroup++)
            {
                IGroup tGroup = tGroups.getGroup(iGroup);
                IField tCondField = tGroup.getConditionField();
                String tCondFieldName = tCondField.getFormulaForm();
                if (tCondFieldName != null)
                {
                    if (tCondFieldName.equals(tFieldName))
                    {
                        // use this groupindex to get the mapped group
                    	if (iGroup >= cGroups) // template has more groups than the report
                        	return null;
                    
                    	IGroup group = groups.getGroup(iGroup);
                    	IField condField = group.getConditionField();
                        fields.add(condField);
                        break;
                    }
                }
           }
        }
        
        return fields;
	}

    
	/**
	 * Finds the target section standing where the template section named tSectionName stands, for
	 * the end of a drawing spanning sections. iTGroup counts the group headers and footers met so
	 * far: in RH, PH, GH, GH, D, GF, GF the second header counts 2 and the footers 3 and 4.
	 * Returns null when no template section has the name.
	 */
	private String matchEndSectionName(String tSectionName) throws ReportSDKException {
        if (tSectionName == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00002444");

        ReportDefinition reportDefinition = getReportDefinition();
    	Areas tAreas = m_TReportDefinition.getAreas();
        int cTAreas = tAreas.size();
        
    	Groups tGroups = m_TDataDefinition.getGroups();
        int cTGroups = tGroups.size();
        
    	Groups groups = m_DataDefinition.getGroups();
        int cGroups = groups.size();

        for (int iTGroup=0, iTArea=0; iTArea<cTAreas; iTArea++)
        {
            IArea tArea = tAreas.getArea(iTArea);
            AreaSectionKind areaKind = tArea.getKind();
            // group header or group footer
            if (areaKind.value() == AreaSectionKind._groupHeader || areaKind.value() == AreaSectionKind._groupFooter)
            	iTGroup++;
            	
            Sections tSections = tArea.getSections();
            int cTSections = tSections.size();
            
            for(int iTSection=0; iTSection<cTSections; iTSection++)
            {
                ISection tSection = tSections.getSection(iTSection);
                String name = tSection.getName();
                if (tSectionName.equalsIgnoreCase(name))
                {
            		IArea area = null;

                	switch (areaKind.value())
                	{
                	case AreaSectionKind._reportHeader:
                		area = getArea(reportDefinition, AreaSectionKind.reportHeader, 0);
                		break;
                	case AreaSectionKind._pageHeader:
                		area = getArea(reportDefinition, AreaSectionKind.pageHeader, 0);
                		break;
                	case AreaSectionKind._groupHeader:
                		// The header count is 1-based, hence the -1; a template with more groups
                		// than the target maps deeper headers to the last target group: header 3
                		// against 2 target groups uses index 1.
                		if (iTGroup > cGroups)
                			iTGroup = cGroups;
                		area = getArea(reportDefinition, AreaSectionKind.groupHeader, iTGroup-1);
                		break;
                	case AreaSectionKind._detail:
                		area = getArea(reportDefinition, AreaSectionKind.detail, 0);
                		break;
                	case AreaSectionKind._groupFooter:
                		// With two template groups the footers count 3 and 4, giving 4 - 3 = 1 and
                		// 4 - 4 = 0; getArea counts footers from the bottom, so each footer maps
                		// to its own group. A result at or past the target's group count uses the
                		// last target group.
                		if (cTGroups*2 - iTGroup >= cGroups)
                			iTGroup = cGroups - 1;
                		else
                			// downward , mirror from end
                			iTGroup = cTGroups*2 - iTGroup;
                		area = getArea(reportDefinition, AreaSectionKind.groupFooter, iTGroup);
                		break;
                	case AreaSectionKind._pageFooter:
                		area = getArea(reportDefinition, AreaSectionKind.pageFooter, 0);
                		break;
                	case AreaSectionKind._reportFooter:
                		area = getArea(reportDefinition, AreaSectionKind.reportFooter, 0);
                		break;
                	default:
                		// unknown kind
                		throw new ReportTemplateException("CRSDK00000772", -2147215357,"");
                	}
                	if (area == null)
                		throw new ReportTemplateException("CRSDK00000773", -2147215357,"");
                	
                	Sections sections = area.getSections();
                	int cSections = sections.size();
                	// The template area's last section maps to the target area's last section, as
                	// does a position the target area lacks; other positions map one to one.
                	if (iTSection == (cTSections - 1) || iTSection >= cSections)
                		iTSection = cSections - 1;
                		
                	ISection section = sections.getSection(iTSection);
                	String endSectionName = section.getName();
                	return endSectionName;
                }
            }
        }

        return null;
	}

    /**
     * Looks tFieldName up among the template group name fields and returns, in out.paramField, a
     * clone set to a target group. A negative nPreferGroupIdx uses the template group's own
     * position and fails when the target has fewer groups; otherwise nPreferGroupIdx is used as
     * is. False when the name is no template group name field.
     */
    private boolean matchGroupNameField(String tFieldName, int nPreferGroupIdx, Param out) throws ReportTemplateException
    {
    	out.paramField = null;

        // basically all of these have to match one of the group Names field.
    	int nTFieldIndex = m_TGroupNameFields.find(tFieldName, FieldDisplayNameType.formulaName, m_PreferredViewingLocale);
        if (nTFieldIndex == -1)
        	return false;
        
        IField tField = m_TGroupNameFields.getField(nTFieldIndex);
        if ( !(tField instanceof IGroupNameField) )
        	throw new ReportTemplateException("CRSDK00000774", -2147215357,"");
        IGroupNameField tGroupNameField = (IGroupNameField)tField;

    	Groups groups = m_DataDefinition.getGroups();
        
        int nGroupidx = -1;
        if ( nPreferGroupIdx < 0 )
        {
	        IGroup tGroup = tGroupNameField.getGroup();

	        Groups tGroups = m_TDataDefinition.getGroups();
	        int nTGroupIndex = tGroups.indexOf(tGroup);
	        if (nTGroupIndex < 0)
	        	throw new ReportTemplateException("CRSDK00000775", -2147215357,"");

	        int cGroups = groups.size();
	    	if (nTGroupIndex >= cGroups)
	    		return false;	    		

	        nGroupidx = nTGroupIndex;
        }
        else
        {
        	nGroupidx = nPreferGroupIdx;
        }
    	
    	// get the mapped group to construct a similar group name field
    	IGroup group = groups.getGroup(nGroupidx);
        
		// make a brandnew copy of tField and setup the mapped group.
		IGroupNameField newField = (IGroupNameField)tGroupNameField.clone(true);
		newField.setGroup(group);
		
	    out.paramField = newField;

    	return true;
	}


    /**
     * Maps every template field to its bound target field in order; one unbound field makes the
     * result null, so a chart keeps all its data fields or is not copied.
     */
    private Fields matchResultFieldsByTemplate(Fields tFields) throws ReportTemplateException {
        if (tFields == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00002445");

        Fields fields = new Fields<IField>();
        
        int cTFields = tFields.size();
        for (int i=0; i<cTFields; i++)
        {
            IField tField = tFields.getField(i);
            String tFieldName = tField.getFormulaForm();

            // find the bound report field
            IField newField = findReportResultField(tFieldName);
            if (newField == null)
            	return null;
            
            fields.add(newField);
        }
        
        return fields;
	}

    
    /////////////////////////////////////////////////////////
    // modifyObjectWidth
    //
    // reset the object's width
    ////////////////////////////////////////////////////////

    private void modifyObjectWidth(IReportObject object, int newWidth, ReportObjectController objController) throws ReportSDKException
    {
		// The new width is set on a deep clone that replaces the object through the controller.
		IReportObject spNewObject = (IReportObject)object.clone(true);
		spNewObject.setWidth(newWidth);
		
		objController.modify(object , spNewObject); 
    }

	/**
	 * First step; needs the unknown state and both target and template. The target data definition
	 * is cloned before anything changes, since binding, layout reset and restoreFilterSorts read
	 * that snapshot. The report definition is cloned only after the reset, so the cached copy
	 * starts from the stripped layout that processBasicLayout fills.
	 */
	void preprocess() throws ReportSDKException
	{
		if ( m_nState != ProcessorState.unknown ||
			 m_ReportDefController == null ||
			 m_DataDefController == null ||
			 m_TReportDefinition == null ||
			 m_TDataDefinition == null )
		 throw new ReportTemplateException("CRSDK00000776", -2147215357,"");
			 
		//
		// cache the data definition of the target doc
		//
		IDataDefinition dataDefinition = m_DataDefController.getDataDefinition();
		m_DataDefinition = (IDataDefinition)dataDefinition.clone(true);

		// resolve field bindings
		resolveFieldBinding();

		// reset the target report layout
        resetReportLayout();
		
		// cache a copy of the reportdefinition
        IReportDefinition reportDefinition = m_ReportDefController.getReportDefinition(); 
    	m_ReportDefinition = (ReportDefinition) reportDefinition.clone(true);
            
		// reset the name counters
		m_nExtraFieldName = 0;
		m_nSectionName = 0;

		// mark the report processor as preprocessed
		m_nState = ProcessorState.preprocessed;
	}

	/**
	 * Second step, only after preprocess. The cached copy is filled and committed before
	 * second-round objects are added, because those go into live sections and map to live section
	 * names. Decoration templates skip the table tidy-up and the filter and sort restore.
	 */
	void process() throws ReportSDKException
	{
		if (m_nState != ProcessorState.preprocessed)
			throw new ReportTemplateException("CRSDK00000777", -2147215357,"");

	    // process the target report basic layout
		processBasicLayout();
		
		// submit changes (in memory) to the system for basic layout
		submitChanges();
		
	    // process the target report second round object
		processSecondRoundObjects();

		if (m_Logic != Decoration)
		{
			// adjust layout after creating the basic/second-round layouts
			adjustLayout();

			// restore global group filter and sorts
			restoreFilterSorts();
		}
		
		// mark the result report processor as processed 
		m_nState = ProcessorState.processed;
	}

	/**
	 * Fills a result area of the cached copy from a template area: copies the area format, keeps
	 * one empty first section, then makes one result section per template section with the
	 * template's properties and bound objects. A negative nGroupIdx binds matched fields; 0 or
	 * more binds a target group beyond the template's, and then both areas must be group headers
	 * or footers.
	 */
	private void processArea(IArea tArea, IArea rArea, int nGroupIdx) throws ReportSDKException
	{    
		if ( (tArea == null) || (rArea == null) )
			throw new ReportSDKIllegalArgumentException("CRSDK00002446");
		
		if (nGroupIdx >= 0)
		{
			// both areas must be group headers or group footers
			AreaSectionKind tKind,rKind;
			tKind = tArea.getKind();
			rKind = rArea.getKind();
			if ( tKind.value() != AreaSectionKind._groupHeader && tKind.value() != AreaSectionKind._groupFooter ||
				 rKind.value() != AreaSectionKind._groupHeader && rKind.value() != AreaSectionKind._groupFooter
			   )
				throw new ReportTemplateException("CRSDK00000778", -2147215357,"");
		}

		// cache format & process the format condition formula
		IAreaFormat tAreaFormat = tArea.getFormat();
		IAreaFormat rAreaFormat = rArea.getFormat();
		if ( (tAreaFormat == null) || (rAreaFormat == null) )
			throw new ReportTemplateException("CRSDK00000779", -2147215357,"");
		tAreaFormat.copyTo(rAreaFormat, true);
		SectionAreaFormatConditionFormulas conditionFormulas = rAreaFormat.getConditionFormulas();
		processConditionFormulas(conditionFormulas);
		
		// cache section
		Sections tSections = tArea.getSections();
		int cTSections = tSections.size();
		
		Sections rSections = rArea.getSections();
		int cSections = rSections.size();
		// All result sections but the first are dropped; the first is swapped for a new empty
		// Section if it still holds objects, so binding starts from empty sections.
		for(; cSections > 1; cSections--)
		{
			rSections.remove(cSections -1);
		}

		//check if sect object contains ReportObject objects
		ISection  spTheSection = rSections.getSection(0) ;
		ReportObjects spObjects = spTheSection.getReportObjects();
		int cObjects = spObjects.size();
		if (cObjects > 0)
		{
			ISection spNewSection = new Section();
			rSections.add(spNewSection);
			rSections.remove(0);
		}

		for (int i=0; i<cTSections; i++)
		{
            // process section
			ISection tSect = tSections.getSection(i);

			ISection sect = null;
			// Template section 0 fills the kept first section; each later one gets a new section
			// appended, so result order follows template order.
			if ( i > 0 ) // old area has more than one section				
			{
    			sect = new Section();
    			rSections.add(sect);
			}
			else
			{
				sect = rSections.getSection(i);
			}

			processSectionProperties(tSect, sect);
			
			// get reportobjects
			if (nGroupIdx < 0)
				bindObjects(tSect, sect, BindingKind.matchedFields, -2);
			else
				bindObjects(tSect,sect,BindingKind.extraGroupArea,nGroupIdx);
		}
	}

	/**
	 * Adds to the live report what needs live sections: page-header texts that are column
	 * headings, field headings, lines and boxes with mapped end sections, and charts. Template
	 * section i pairs with live section i, so the live area needs at least as many sections.
	 * Objects the controller rejects are skipped.
	 */
	private void processAreaSecondRoundObjects(IArea tArea, IArea area) throws ReportSDKException
	{
		if ( m_ReportDefController == null)
			throw new ReportTemplateException("CRSDK00000780", -2147215357,"");
		if ( (tArea == null) || (area == null) )
			throw new ReportSDKIllegalArgumentException("CRSDK00002447");
			
		ReportObjectController objectController = m_ReportDefController.getReportObjectController();

		AreaSectionKind areaKind = tArea.getKind();
		Sections tSections = tArea.getSections();
		int cTSections = tSections.size();
		
		Sections sections = area.getSections();
		int cSections = sections.size();
		
		// the report must have at least as many sections as the template
		if (cSections < cTSections)
			throw new ReportTemplateException("CRSDK00000781", -2147215357,"");

	    for (int iSection=0; iSection<cTSections; iSection++)	
		{
			ISection tSection = tSections.getSection(iSection);
			ISection section = sections.getSection(iSection);
			String sectionName = section.getName();

			// get reportobjects
			ReportObjects tObjects = tSection.getReportObjects();
			int cTObjects = tObjects.size();

			for (int iObject=0; iObject<cTObjects; iObject++)
			{
				IReportObject tObject = tObjects.getReportObject(iObject);
				ReportObjectKind objKind = tObject.getKind();

				IReportObject newObject = null;

				switch (objKind.value())
	            {
	            case ReportObjectKind._text:
	            	if (areaKind == AreaSectionKind.pageHeader)
	            	{
	            		Param strParam = new Param();
                    
	            		boolean res = isTextFieldHeading(tObject, strParam);
	            		String bsTFieldObjectName = strParam.paramString;
	            		// this text object is a field heading of a field object.
	            		// the heading is copied only if the field object is in the report.
	            		if (res)
	            		{
	                		// A heading is made only if the bound field object, named T plus the
	                		// template field name, exists in the cached copy; other page-header
	                		// texts were copied in the first pass.
	                		String bsFieldObjectName = createNewFieldName(bsTFieldObjectName, false);
	                		IReportObject spObjectField = findObjectByName(bsFieldObjectName,m_ReportDefinition);
	                		if (spObjectField != null)
	                		{
	                        	newObject = createFieldHeadingObject(tObject,spObjectField);
	                		}
	            		}
	            	}
	            	break;
	            case ReportObjectKind._line:
	            case ReportObjectKind._box:
	        		newObject = createDrawingObject(tSection, tObject, sectionName, false);
	        		break;
	        		
	            case ReportObjectKind._chart:
	            	newObject = createChartObject(tObject);
	            	break;
	            	
	            case ReportObjectKind._fieldHeading:
	            	newObject = createFieldHeadingObject(tObject, null);
	            	break;
	            	
	            default:
	            	break;
				}

				if ( newObject != null )
				{
					processReportObjectCondFormula(newObject);

					// add obj to spSection; failures are ignored
					try
					{
				    objectController.add(newObject, section, -1);
					}
					catch(Exception ex)
					{ }
				}
			}
		}

	}

	/**
	 * Builds the cached copy: page header and footer, the detail unless in Decoration mode, report
	 * header and footer, then group areas. Unmatched plain fields get extra detail sections,
	 * ungrouped extra summaries extra report-area sections, grouped ones extra sections in their
	 * group areas. Target groups beyond the template's count reuse the last template group's
	 * header and footer with their own group index.
	 */
	void processBasicLayout() throws ReportSDKException
	{	
		// process PageHeader/footer areas
		IArea tArea = null;
		IArea rArea = null;
		for (int i=0; i<2; i++)
		{
			tArea = getArea(m_TReportDefinition, (i==0) ? AreaSectionKind.pageHeader : AreaSectionKind.pageFooter, 0);
			rArea = getArea(m_ReportDefinition, (i==0) ? AreaSectionKind.pageHeader : AreaSectionKind.pageFooter, 0);
	        processArea(tArea, rArea, -2);
		}
 		
        // process the detail area
		if (m_Logic != Decoration)
		{
			tArea = getArea(m_TReportDefinition, AreaSectionKind.detail, 0);
			rArea = getArea(m_ReportDefinition, AreaSectionKind.detail, 0);
			processArea(tArea, rArea, -2);
			
			// process extrafields
			if (m_bHasExtraField)
				processExtraFields(rArea, -2);
		}

		// process report header/footer
		for(int i=0; i<2; i++)
		{
			tArea = getArea(m_TReportDefinition, (i==0) ? AreaSectionKind.reportHeader : AreaSectionKind.reportFooter, 0);
			rArea = getArea(m_ReportDefinition, (i==0) ? AreaSectionKind.reportHeader : AreaSectionKind.reportFooter, 0);
			processArea(tArea, rArea, -2);
			
			// process extrafields: summaryfield only
			if (hasExtraSummaryField(-1) >= 0)
				processExtraFields(rArea, -1);
		}		
			
	    // process the group header/footer
		IArea tLastGroupHeaderArea = null;
        IArea tLastGroupFooterArea = null;
        Groups tGroups = m_TDataDefinition.getGroups();
        int cTGroups = tGroups.size();
        Groups rGroups = m_DataDefinition.getGroups();
        int cGroups = rGroups.size();
        int cMatchingGroups = java.lang.Math.min(cTGroups,cGroups);
        
		for(int iGroup=0; iGroup<cMatchingGroups; iGroup++)
		{
	        for(int i=0; i<2; i++)
	        {
	        	IArea spTGroupArea = getArea(m_TReportDefinition, (i==0) ? AreaSectionKind.groupHeader : AreaSectionKind.groupFooter, iGroup);
            	IArea spGroupArea = getArea(m_ReportDefinition, (i==0) ? AreaSectionKind.groupHeader : AreaSectionKind.groupFooter, iGroup);
            	
            	// The last matched template group's areas are kept as the pattern for target
            	// groups beyond the template's.
            	if ( (iGroup + 1) == cMatchingGroups )
            	{
	            	if (i==0)
	            		tLastGroupHeaderArea = spTGroupArea;
	            	else
	            		tLastGroupFooterArea = spTGroupArea;
	            }
            	
            	processArea(spTGroupArea, spGroupArea, -2);

            	// process extrafields: summaryfield only
            	if (hasExtraSummaryField(iGroup) >= 0)
            		processExtraFields(spGroupArea, iGroup);			
			}
        }

		// bind all additional groups of the report based on the last template group
        if ((cTGroups < cGroups) && (tLastGroupHeaderArea != null) && (tLastGroupFooterArea != null))
        {
        	IArea tLastGroupArea;
            for(int iGroup=cTGroups; iGroup<cGroups; iGroup++)
            {
            	for (int i=0; i<2; i++)
				{
        			tLastGroupArea = (i==0) ? tLastGroupHeaderArea : tLastGroupFooterArea;
        			IArea groupArea = getArea(m_ReportDefinition, (i==0) ? AreaSectionKind.groupHeader : AreaSectionKind.groupFooter, iGroup);
        			processArea(tLastGroupArea, groupArea, iGroup);
        			
        			// process extrafields
                	if (hasExtraSummaryField(iGroup) >= 0)
                		processExtraFields(groupArea, iGroup);
                }
            }
        }
	}
	
	// remove condition formulas that are missing or refer to fields ('{')
	private static void processConditionFormulas(BooleanFieldFormatConditionFormulas conditionFormulas)
	{
		if (conditionFormulas == null)
			return;
	
		// Boolean formats have one formula type, ordinal 0.
		int MAX_CONDITIONFORMULA_ENUM = 1;
		for (int iFormula = 0; iFormula < MAX_CONDITIONFORMULA_ENUM; ++iFormula)
		{
			BooleanFieldFormatConditionFormulaType type = BooleanFieldFormatConditionFormulaType.from_int(iFormula);
        	IConditionFormula conditionFormula = conditionFormulas.getFormula(type);
        	if (conditionFormula == null)
            	continue;
        	
        	String formulaText = conditionFormula.getText();
        	if (formulaText == null || formulaText.indexOf('{') != -1)
        		conditionFormulas.remove(type);
		}
	}
	
	
	/**
	 * Border formulas: ordinals 0 to 8 are checked and any whose text is null or holds an opening
	 * brace is removed; a null collection is ignored.
	 */
	private static void processConditionFormulas(BorderConditionFormulas conditionFormulas)
	{
		if (conditionFormulas == null)
			return;
	
		int MAX_CONDITIONFORMULA_ENUM = 9;
		for (int iFormula = 0; iFormula < MAX_CONDITIONFORMULA_ENUM; ++iFormula)
		{
			BorderConditionFormulaType type = BorderConditionFormulaType.from_int(iFormula);
        	IConditionFormula conditionFormula = conditionFormulas.getFormula(type);
        	if (conditionFormula == null)
            	continue;
        	
        	String formulaText = conditionFormula.getText();
        	if (formulaText == null || formulaText.indexOf('{') != -1)
        		conditionFormulas.remove(type);
		}
	}
	
	/**
	 * Common field format formulas: ordinals 0 and 1, removed under the same rule.
	 */
	private static void processConditionFormulas(CommonFieldFormatConditionFormulas conditionFormulas)
	{
		if (conditionFormulas == null)
			return;
	
		int MAX_CONDITIONFORMULA_ENUM = 2;
		for (int iFormula = 0; iFormula < MAX_CONDITIONFORMULA_ENUM; ++iFormula)
		{
			CommonFieldFormatConditionFormulaType type = CommonFieldFormatConditionFormulaType.from_int(iFormula);
        	IConditionFormula conditionFormula = conditionFormulas.getFormula(type);
        	if (conditionFormula == null)
            	continue;
        	
        	String formulaText = conditionFormula.getText();
        	if (formulaText == null || formulaText.indexOf('{') != -1)
        		conditionFormulas.remove(type);
		}
	}
	
	
	/**
	 * Date field format formulas: ordinals 0 to 13, removed under the same rule.
	 */
	private static void processConditionFormulas(DateFieldFormatConditionFormulas conditionFormulas)
	{
		if (conditionFormulas == null)
			return;
	
		int MAX_CONDITIONFORMULA_ENUM = 14;
		for (int iFormula = 0; iFormula < MAX_CONDITIONFORMULA_ENUM; ++iFormula)
		{
			DateFieldFormatConditionFormulaType type = DateFieldFormatConditionFormulaType.from_int(iFormula);
        	IConditionFormula conditionFormula = conditionFormulas.getFormula(type);
        	if (conditionFormula == null)
            	continue;
        	
        	String formulaText = conditionFormula.getText();
        	if (formulaText == null || formulaText.indexOf('{') != -1)
        		conditionFormulas.remove(type);
		}
	}
	
	
	/**
	 * Date-time field format formulas: ordinals 0 and 1, removed under the same rule.
	 */
	private static void processConditionFormulas(DateTimeFieldFormatConditionFormulas conditionFormulas)
	{
		if (conditionFormulas == null)
			return;
	
		int MAX_CONDITIONFORMULA_ENUM = 2;
		for (int iFormula = 0; iFormula < MAX_CONDITIONFORMULA_ENUM; ++iFormula)
		{
			DateTimeFieldFormatConditionFormulaType type = DateTimeFieldFormatConditionFormulaType.from_int(iFormula);
        	IConditionFormula conditionFormula = conditionFormulas.getFormula(type);
        	if (conditionFormula == null)
            	continue;
        	
        	String formulaText = conditionFormula.getText();
        	if (formulaText == null || formulaText.indexOf('{') != -1)
        		conditionFormulas.remove(type);
		}
	}
	
	
	/**
	 * Font color formulas: ordinals 0 and 1, removed under the same rule.
	 */
	private static void processConditionFormulas(FontColorConditionFormulas conditionFormulas)
	{
		if (conditionFormulas == null)
			return;
	
		int MAX_CONDITIONFORMULA_ENUM = 2;
		for (int iFormula = 0; iFormula < MAX_CONDITIONFORMULA_ENUM; ++iFormula)
		{
			FontColorConditionFormulaType type = FontColorConditionFormulaType.from_int(iFormula);
        	IConditionFormula conditionFormula = conditionFormulas.getFormula(type);
        	if (conditionFormula == null)
            	continue;
        	
        	String formulaText = conditionFormula.getText();
        	if (formulaText == null || formulaText.indexOf('{') != -1)
        		conditionFormulas.remove(type);
		}
	}
	
	
	/**
	 * Numeric field format formulas: ordinals 0 to 13, removed under the same rule.
	 */
	private static void processConditionFormulas(NumericFieldFormatConditionFormulas conditionFormulas)
	{
		if (conditionFormulas == null)
			return;
	
		int MAX_CONDITIONFORMULA_ENUM = 14;
		for (int iFormula = 0; iFormula < MAX_CONDITIONFORMULA_ENUM; ++iFormula)
		{
			NumericFieldFormatConditionFormulaType type = NumericFieldFormatConditionFormulaType.from_int(iFormula);
        	IConditionFormula conditionFormula = conditionFormulas.getFormula(type);
        	if (conditionFormula == null)
            	continue;
        	
        	String formulaText = conditionFormula.getText();
        	if (formulaText == null || formulaText.indexOf('{') != -1)
        		conditionFormulas.remove(type);
		}
	}
	
	
	/**
	 * Object format formulas: ordinals 0 to 8, removed under the same rule.
	 */
	private static void processConditionFormulas(ObjectFormatConditionFormulas conditionFormulas)
	{
		if (conditionFormulas == null)
			return;
	
		int MAX_CONDITIONFORMULA_ENUM = 9;
		for (int iFormula = 0; iFormula < MAX_CONDITIONFORMULA_ENUM; ++iFormula)
		{
			ObjectFormatConditionFormulaType type = ObjectFormatConditionFormulaType.from_int(iFormula);
        	IConditionFormula conditionFormula = conditionFormulas.getFormula(type);
        	if (conditionFormula == null)
            	continue;
        	
        	String formulaText = conditionFormula.getText();
        	if (formulaText == null || formulaText.indexOf('{') != -1)
        		conditionFormulas.remove(type);
		}
	}
	
	
	/**
	 * Section and area format formulas: ordinals 0 to 10, removed under the same rule.
	 */
	private static void processConditionFormulas(SectionAreaFormatConditionFormulas conditionFormulas)
	{
		if (conditionFormulas == null)
			return;
	
		int MAX_CONDITIONFORMULA_ENUM = 11;
		for (int iFormula = 0; iFormula < MAX_CONDITIONFORMULA_ENUM; ++iFormula)
		{
			SectionAreaFormatConditionFormulaType type = SectionAreaFormatConditionFormulaType.from_int(iFormula);
        	IConditionFormula conditionFormula = conditionFormulas.getFormula(type);
        	if (conditionFormula == null)
            	continue;
        	
        	String formulaText = conditionFormula.getText();
        	if (formulaText == null || formulaText.indexOf('{') != -1)
        		conditionFormulas.remove(type);
		}
	}
	
	
	/**
	 * Time field format formulas: ordinals 0 to 8, removed under the same rule.
	 */
	private static void processConditionFormulas(TimeFieldFormatConditionFormulas conditionFormulas)
	{
		if (conditionFormulas == null)
			return;
	
		int MAX_CONDITIONFORMULA_ENUM = 9;
		for (int iFormula = 0; iFormula < MAX_CONDITIONFORMULA_ENUM; ++iFormula)
		{
			TimeFieldFormatConditionFormulaType type = TimeFieldFormatConditionFormulaType.from_int(iFormula);
        	IConditionFormula conditionFormula = conditionFormulas.getFormula(type);
        	if (conditionFormula == null)
            	continue;
        	
        	String formulaText = conditionFormula.getText();
        	if (formulaText == null || formulaText.indexOf('{') != -1)
        		conditionFormulas.remove(type);
		}
	}
	
	/**
	 * Appends sections to a result area of the cached copy until its extra fields run out. The
	 * last qualifying section is the pattern; for the detail its template counterpart is used,
	 * which relies on processArea having made one result section per template section. Each pass
	 * copies the pattern's properties and binds its field objects to the next unplaced fields.
	 * With no qualifying section the extras are not placed here.
	 */
	private void processExtraFields(IArea area, int nGroupIdx) throws ReportSDKException
	{
		if ( area == null )
			throw new ReportSDKIllegalArgumentException("CRSDK00002448");
		
		ISection sect = null;
		AreaSectionKind areaKind = area.getKind();
		
		// reference to the sections collection on which (newly created) sections are added
		Sections sects = area.getSections();
	    ISection lastSect = null;
		int nLastSection = 0;
		
		// if no suitable section is find then simply ignore all the extra fields
	    nLastSection = findLastWorkingSection(sects);
	    if (nLastSection < 0)
	    	return;
	
	    if (areaKind.equals(AreaSectionKind.detail))
    	{
			IArea tDetailArea = getArea(m_TReportDefinition, AreaSectionKind.detail, 0);
			Sections tSections = tDetailArea.getSections();

	        lastSect = tSections.getSection(nLastSection);
    	}
	    else
	    {
	    	lastSect = sects.getSection(nLastSection);
	    }

		boolean bHasExtra = false;
		do
		{
			sect = new Section();
	
	   		processSectionProperties(lastSect, sect);
			bindObjects(lastSect, sect, BindingKind.extraResultFields, nGroupIdx);
	
	        sects.add(sect);
	
	        bHasExtra = false;
	        // The detail loops while plain extras remain, keeping m_bHasExtraField in step; other
	        // areas loop while summaries of nGroupIdx remain.
	        if (areaKind.value() == AreaSectionKind._detail)
	        {
		        bHasExtra = (hasExtraResultField() >= 0);
		        m_bHasExtraField = bHasExtra;
	        }
	        else
	        {
	        	// the extra fields are all summary fields
		        bHasExtra = (hasExtraSummaryField(nGroupIdx) >= 0);
	        }
		} while(bHasExtra);
	}
	
	/**
	 * Trims field-referring formulas in each format part that is present; a null format is an
	 * illegal argument.
	 */
	private static void processFieldFormat(IFieldFormat fieldFormat)
	{
		if (fieldFormat == null)
			throw new ReportSDKIllegalArgumentException("CRSDK00002449");
		
		ICommonFieldFormat comFormat = fieldFormat.getCommonFormat();
		if (comFormat != null)
			processConditionFormulas(comFormat.getConditionFormulas());  	
		
		IBooleanFieldFormat boolFormat = fieldFormat.getBooleanFormat();
		if (boolFormat != null)
			processConditionFormulas(boolFormat.getConditionFormulas());  	

		INumericFieldFormat numFormat = fieldFormat.getNumericFormat();
		if (numFormat != null)
			processConditionFormulas(numFormat.getConditionFormulas());  	

		IDateFieldFormat dateFormat = fieldFormat.getDateFormat();
		if (dateFormat != null)
			processConditionFormulas(dateFormat.getConditionFormulas());  	

		ITimeFieldFormat timeFormat = fieldFormat.getTimeFormat();
		if (timeFormat != null)
			processConditionFormulas(timeFormat.getConditionFormulas());  						

		IDateTimeFieldFormat dateTimeFormat = fieldFormat.getDateTimeFormat();
		if (dateTimeFormat != null)
			processConditionFormulas(dateTimeFormat.getConditionFormulas());  	
	}
	
	/**
	 * Trims font color formulas and every part of the field format; null is ignored.
	 */
	private static void processFieldObjectCondFormula(IFieldObject field)
	{
		if (field == null)
			return;
		
		// process the font color condition formulas.
		processConditionFormulas(field.getFontColor().getConditionFormulas());
		// process fieldformat.
		processFieldFormat(field.getFieldFormat());
	}
	
	/**
	 * Trims object format and border formulas. A website or e-mail hyperlink taken from the field
	 * value stays only on string field objects; other field objects lose the hyperlink type and
	 * text.
	 */
	private static void processReportObjectCondFormula(IReportObject object)
	{
		if (object==null)
			return;

		IObjectFormat format = object.getFormat();

		// process the object format's condition formulas
		processConditionFormulas(format.getConditionFormulas());

		// process border properties
		processConditionFormulas(object.getBorder().getConditionFormulas());

		// process hyperlink for the object
		HyperlinkType eHyperlinkType = format.getHyperlinkType();
		if ((eHyperlinkType==HyperlinkType.websiteFieldValue||eHyperlinkType==HyperlinkType.emailFieldValue)
				&& object instanceof IFieldObject)
		{
			IFieldObject field = (IFieldObject)object;
			FieldValueType eValType = field.getFieldValueType();
			// non-string type, clean up those 
			if (eValType!=FieldValueType.stringField)
			{
				format.setHyperlinkType(HyperlinkType.undefined);
				format.setHyperlinkText(null);
			}

		}
	}
		
	/**
	 * Second pass on the live report: hidden summaries first, then headings, drawings and charts
	 * area by area. The detail takes part only in Default mode and group areas only outside
	 * Decoration; only groups present in both template and target are visited, so extra target
	 * groups receive none of these objects.
	 */
	private void processSecondRoundObjects() throws ReportSDKException
	{
		if ( m_TReportDefinition == null )
			throw new ReportTemplateException("CRSDK00000782", -2147215357,"");
		
    	ReportDefinition reportDefinition = getReportDefinition();      

		if (m_Logic != Decoration)
    		addHidddenSummaryFields();
			
		// page header/footer
		IArea tArea = null;
		IArea rArea = null;
		for (int i=0; i<2; i++)
		{
			tArea = getArea(m_TReportDefinition, (i==0) ? AreaSectionKind.pageHeader : AreaSectionKind.pageFooter, 0);
        	rArea = getArea(reportDefinition, (i==0) ? AreaSectionKind.pageHeader : AreaSectionKind.pageFooter, 0);
    		processAreaSecondRoundObjects(tArea, rArea);
		}
			
		// detail
		if (m_Logic == Default)
		{
			tArea = getArea(m_TReportDefinition, AreaSectionKind.detail, 0);
			rArea = getArea(reportDefinition, AreaSectionKind.detail, 0);
			processAreaSecondRoundObjects(tArea, rArea);
		}
		
		//report header/footer
		for (int i=0; i<2; i++)
		{
			tArea = getArea(m_TReportDefinition, (i==0) ? AreaSectionKind.reportHeader : AreaSectionKind.reportFooter, 0);
    		rArea = getArea(reportDefinition, (i==0) ? AreaSectionKind.reportHeader : AreaSectionKind.reportFooter, 0);
    		processAreaSecondRoundObjects(tArea, rArea);
		}		
        
		// Group header/footer
		if (m_Logic != Decoration)
		{
			Groups rGroups = m_DataDefinition.getGroups();
			int cGroups = rGroups.size();
			Groups tGroups = m_TDataDefinition.getGroups();
			int ctGroups = tGroups.size();
			int min = (cGroups < ctGroups) ? cGroups : ctGroups; 
	    	for (int iGroup = 0; iGroup<min; iGroup++)
	    	{
	    		for (int i=0; i<2; i++)
	    		{
	    			IArea tGroupArea = getArea(m_TReportDefinition, (i==0) ? AreaSectionKind.groupHeader : AreaSectionKind.groupFooter, iGroup);
	    			IArea rGroupArea = getArea(reportDefinition, (i==0) ? AreaSectionKind.groupHeader : AreaSectionKind.groupFooter, iGroup);
	    			processAreaSecondRoundObjects(tGroupArea, rGroupArea);
	    		}
	    	}
		}
	}
	
	/**
	 * Copies a template section's format, kind, width and height onto a result section, trims its
	 * formulas and gives it a fresh TSection name.
	 */
	private void processSectionProperties(ISection tSect, ISection rSect) throws ReportTemplateException
	{    	
   		if ( (tSect == null) || (rSect == null) )
			throw new ReportTemplateException("CRSDK00000783", -2147215357,"");

   		//process SectionFormat
    	ISectionFormat stSectFormat = tSect.getFormat();
    	ISectionFormat srSectFormat = rSect.getFormat();
    	if ( (stSectFormat == null) || (srSectFormat == null) )
			throw new ReportTemplateException("CRSDK00000784", -2147215357,"");
    	
    	// process section formatting
		stSectFormat.copyTo(srSectFormat, true);
    	SectionAreaFormatConditionFormulas spConditionFormulas = srSectFormat.getConditionFormulas();

    	// process condition formula
    	processConditionFormulas(spConditionFormulas);
    	
    	// give the section a new unique name
    	String sectionName = createNewSectionName();
    	rSect.setName(sectionName);
	    
    	// process section kind and size
    	rSect.setKind(tSect.getKind());
    	rSect.setWidth(tSect.getWidth());
    	rSect.setHeight(tSect.getHeight());
	}

	/**
	 * Returns to the unknown state and drops the target document so a new one can be set; template
	 * definitions, bindings and caches stay.
	 */
	void reset()
	{
		m_nState = ProcessorState.unknown;
		m_ClientDocument = null;
		m_DataDefController = null;
		m_ReportDefController = null; 
	}
	
    //////////////////////////////////////////////////////////////////////////
    // resetAreaReportLayout
    //
    // before everything, all existing sections and objects should be removed
    //
    ///////////////////////////////////////////////////////////////////////////
    	
    private void resetAreaReportLayout(IArea pArea, IArea tArea) throws ReportSDKException
    {
    	// In Decoration mode a target area whose template area is empty is left untouched.
    	if (m_Logic == Decoration && isAreaEmpty(tArea))
    		return;
    	
    	ReportSectionController sectionController = m_ReportDefController.getReportSectionController();
    	ReportObjectController objectController = m_ReportDefController.getReportObjectController();

    	// check if the template area contains chart, crosstab, subreport, olap, map.
    	BigInteger areaoptT = new BigInteger("0");
    	
    	if (tArea != null)
    		areaoptT = checkRetainObjects(tArea);
    	
    	int vtObject = 0;
    	int vtSection = 0;
    	
    	Sections spSections = pArea.getSections();
    	int cSections = spSections.size();	
    	
    	// Sections are visited last to first so removals do not shift those still to visit. A
    	// section not retained is removed, except that the first section, when no other is left,
    	// only has its objects removed, so the area keeps a section.
    	while (cSections > 0)
    	{
    		// first, go through all sections
        	vtSection = cSections - 1;
        	ISection spSection = spSections.getSection(vtSection);
        	
    		// check if the section to be removed contains chart, crosstab, subreport, olap, map.
    		BigInteger sectionopt = checkRetainObjects(spSection); 
    		
    		// if the option returned is 0, the section can be removed
    		// if the option is >1 (crosstab, olap, subreport etc. to be retained), the section retains
    		// a chart-only section retains unless the template area also has a chart
    		boolean bRetain = false;
    		// Flags above 1 mean a crosstab, subreport, OLAP grid or map is present and the
    		// section stays. A chart-only section (flag 1) stays when the template area has no
    		// chart and goes when it has one: 1 AND 1 = 1. A null template area gives 0, so its
    		// charts stay.
    		if (sectionopt.intValue()!=0)
    		{
    			if (sectionopt.intValue() > 1)
    				bRetain = true;
    			else if (sectionopt.and(areaoptT).intValue() == 0)
    				bRetain = true;
    		}
    		if (!bRetain)
    		{
				if (cSections > 1)
				{
			    	sectionController.remove(spSection);
				}
				else
				{
					// More than one section now means others were kept above, so this one can go.
					int curCount = spSections.size();
					// there is new Sections added.
					if (curCount > 1)
						sectionController.remove(spSection);
					else
					{
						ReportObjects spObjects = spSection.getReportObjects();
						int cObjects = spObjects.size();
						for (vtObject=cObjects-1; vtObject>=0; vtObject--)
						{
							IReportObject spObject = spObjects.getReportObject(vtObject);
							objectController.remove(spObject);			
						}
					}
					
				}
    		}
    		cSections--;
    	}
    }
    

	/**
	 * Strips the live target layout through the controllers, keeping retained objects. The detail
	 * is reset only in Default mode and groups only outside Decoration; target groups without a
	 * template partner are reset against no template area.
	 */
	private void resetReportLayout() throws ReportSDKException
	{
		if ( m_ReportDefController == null )
			throw new ReportTemplateException("CRSDK00000785", -2147215357,"");
		
		// find area and remove all except retained objects 
		IReportDefinition reportDefinition = m_ReportDefController.getReportDefinition();

		// reset page header/footer first
		for (int i=0; i<2; i++)
		{
			IArea spTPageArea = getArea(m_TReportDefinition, (i==0) ? AreaSectionKind.pageHeader: AreaSectionKind.pageFooter, 0 );
        	IArea spPageArea = getArea(reportDefinition, (i==0) ? AreaSectionKind.pageHeader : AreaSectionKind.pageFooter, 0);
        	resetAreaReportLayout(spPageArea, spTPageArea);
		}

		// then detail
		if (m_Logic == Default)
		{
			IArea spTDetailArea = getArea(m_TReportDefinition, AreaSectionKind.detail, 0);
        	IArea spDetailArea = getArea(reportDefinition, AreaSectionKind.detail, 0);
			resetAreaReportLayout(spDetailArea, spTDetailArea);
		}

		// then report header/footer
		for (int i=0; i<2; i++)
		{
			IArea tArea = getArea(m_TReportDefinition, (i==0) ? AreaSectionKind.reportHeader : AreaSectionKind.reportFooter, 0 );
        	IArea area = getArea(reportDefinition, (i==0) ? AreaSectionKind.reportHeader : AreaSectionKind.reportFooter, 0 );
        	resetAreaReportLayout(area, tArea);
		}				
		
        // finally group header/footer
		if (m_Logic != Decoration)
		{
	    	Groups spTGroups = m_TDataDefinition.getGroups();
	        int cTGroups = spTGroups.size();
	
	        //Get all Groups
	    	Groups spGroups = m_DataDefinition.getGroups();
	        int cGroups = spGroups.size();
	
	        int iGroup = 0;
	        int cMatchingGroups = java.lang.Math.min(cTGroups,cGroups);
	        
	    	for(iGroup=0; iGroup<cMatchingGroups; iGroup++)
	    	{
	    		for (int i=0; i<2; i++)
	    		{
	           		IArea spTGroupArea = getArea(m_TReportDefinition, (i==0) ? AreaSectionKind.groupHeader: AreaSectionKind.groupFooter, iGroup );
	      			IArea spGroupArea = getArea(reportDefinition, (i==0) ? AreaSectionKind.groupHeader: AreaSectionKind.groupFooter, iGroup );
	   				resetAreaReportLayout(spGroupArea, spTGroupArea);
	    		}
	    	}
	    	
	        // delete everything in the report groups that have no matching template group
	        for(iGroup=cMatchingGroups; iGroup<cGroups; iGroup++)
	        {
	        	for(int i=0; i<2; i++)
	        	{
	        		IArea spGroupArea = getArea(reportDefinition, (i==0) ? AreaSectionKind.groupHeader: AreaSectionKind.groupFooter, iGroup );
	   				resetAreaReportLayout(spGroupArea, null);
    	    	}
    		}
		}		
	}
	
	/**
	 * Pairs non-summary target result fields with non-summary template result fields by position,
	 * skipping summaries on both sides. Example: target A, S, B, C and template X, Y, with S a
	 * summary, give A to X, B to Y and C extra. Surplus template fields stay unbound; summaries
	 * are paired afterwards.
	 */
	private void resolveFieldBinding() throws ReportTemplateException
	{
		// create a new binding container
		m_FieldBindings = new FieldBindings();

		// provide the storage for the extra fields
		m_ExtraFields = new Fields<IField>();

		Fields tFields = m_TDataDefinition.getResultFields();
		Fields fields = m_DataDefinition.getResultFields();
		
		int cTFields = tFields.size();
        int cFields = fields.size();
           	
        int t=0;
        for (int i=0; i<cFields; i++)
        {
            IField field = fields.getField(i);
            FieldKind fieldKind = field.getKind();
            // only deal with non-summaryfield
            if ( !fieldKind.equals(FieldKind.summaryField) )
            {            	
	            String fieldName = field.getFormulaForm();
	
	            IField tField = null;
	            // t carries over between target fields, so each template field is used at most
	            // once.
	            for (; t<cTFields; t++)
	            {
	            	tField = tFields.getField(t);
	        	    fieldKind = tField.getKind();
	        	    // ignore the summaryField
	        	    if ( !fieldKind.equals(FieldKind.summaryField) )
	        	    {
	        	    	t++;
	        	    	break;
	        	    }
	        	    else
	        	    	tField = null;
	            }
	            
	            if (tField != null )
	            {
			        String tFieldName = tField.getFormulaForm();
			        		
			        // Insert a new field binding into the array
			        FieldBinding binding = new FieldBinding();
			        binding.setSource(fieldName);
			        binding.setTarget(tFieldName);
			        m_FieldBindings.add(binding);
	            }
	            else
	            {
	            	// add this extra field to the storage
				    m_ExtraFields.add(field);
				    m_bHasExtraField = true;
	            }
            }
        }
        
    	resolveSummaryFieldBinding();
	}
  
	/**
	 * Pairs each target summary with the first still unused template summary of the same group
	 * position, working on a clone so used template summaries can be removed. Example: two target
	 * summaries of group 0 against one template summary of group 0 bind the first and add the
	 * second to m_ExtraFields. m_bHasExtraField is not changed here.
	 */
	private void resolveSummaryFieldBinding() throws ReportTemplateException
	{
		if ( (m_FieldBindings == null) || (m_ExtraFields == null) )
			throw new ReportTemplateException("CRSDK00000786", -2147215357,"");
		
		// bind each report summary field to a template summary field of the same group index
		Fields fields, tFields;
		tFields = m_TDataDefinition.getSummaryFields();
		if (tFields == null)
			throw new ReportTemplateException("CRSDK00000787", -2147215357,"");
        int cTFields = tFields.size();
        Fields tBindingFields = null;
        if (cTFields > 0)
        {
        	// use a cloned version for binding purposes 
        	tBindingFields = (Fields)tFields.clone(true);
        }

        fields = m_DataDefinition.getSummaryFields();

    	Groups groups = m_DataDefinition.getGroups();

    	Groups tGroups = m_TDataDefinition.getGroups();

        int cFields = fields.size();

        for (int i=0; i<cFields; i++)
        {
            IField field = fields.getField(i);
            // we should get the index of the group which current summary resides in
            int nGroupIndex = getSummaryFieldGroupIdx(field,groups);
            IField tField = null;
            
    		int cTBindFields = 0;
    		if (tBindingFields != null)
    			cTBindFields = tBindingFields.size(); 
            if (cTBindFields > 0 )
            {
	            for (int t=0; t<cTBindFields; t++)
	            {
	            	tField = tBindingFields.getField(t);
		            // we should get the index of the group which current summary resides in
		            int nTGroupIndex = getSummaryFieldGroupIdx(tField, tGroups);
		            
		            // ok, this index is the same as the current extra field's binding group
		            if (nTGroupIndex == nGroupIndex)
		            {
		            	// Removing the used template summary lets the next target summary of that
		            	// group pair with the next template one.
		            	tBindingFields.remove(t);
		            	break;
		            }
		            
		            tField = null;
	            }
            }
            
            
            if (tField != null)
            {
        	    String tFieldName = tField.getFormulaForm();
        	    String fieldName = field.getFormulaForm();
        	
            	// Insert a new field binding into the array    
            	FieldBinding spBinding = new FieldBinding();
        	    spBinding.setSource(fieldName);
        	    spBinding.setTarget(tFieldName);
        	    m_FieldBindings.add(spBinding);
            }
            else
            {
            	// add this extra field to the storage
            	m_ExtraFields.add(field);
            }
        }
	}
	
	/**
	 * Writes the snapshot's group filter back, then reinserts snapshot sorts missing from the live
	 * list. Both lists are walked by position: an equal sort is skipped, a differing one is
	 * inserted at that position. Example: saved A, B, C and live A, C: A matches, B goes in at 1
	 * and the counts are equal, so the loop stops. The live count rises even when an insert fails,
	 * which bounds the loop.
	 */
	private void restoreFilterSorts() throws ReportSDKException
	{
		// restore global group filter
		IFilter spGroupFilter = m_DataDefinition.getGroupFilter();    
		FilterController spGFilterController = m_DataDefController.getGroupFilterController();
		spGFilterController.modify(spGroupFilter);
		
		// restore sort fields
		IDataDefinition spDataDefinition = m_DataDefController.getDataDefinition();
		Sorts spNewSorts = spDataDefinition.getSorts();

		Sorts spOldSorts = m_DataDefinition.getSorts();
		
		int nNewSorts = spNewSorts.size();
		int nOldSorts = spOldSorts.size();
		int iSort = 0;
		
		while (nOldSorts > nNewSorts)
		{
			ISort spNewSort = null;
			ISort spOldSort = spOldSorts.getSort(iSort);

			if (iSort < nNewSorts)
			{
				spNewSort = spNewSorts.getSort(iSort);

				if (spNewSort != null && spNewSort.hasContent(spOldSort))
				{
					iSort++;
					continue;
				}
			}

			// the two sort objects are not the same
			try
			{
				// the sort controller is asked for only here: the JRC engine refuses it
				m_DataDefController.getSortController().add(iSort, spOldSort);
			}
			catch	(ReportSDKException ex)
			{ }

			nNewSorts++;
			iSort++;
		}		
	}
	
	/**
	 * Sets both locales; the preferred viewing locale is the one used for field display names and
	 * value types.
	 */
	void setLocale(Locale locale)
	{
		m_ProductLocale = locale;
		m_PreferredViewingLocale = locale;
	}
	
	void setProductLocale(Locale productLocale)
	{
		m_ProductLocale = productLocale;
	}
	
	void setPreferredViewingLocale(Locale preferredViewingLocale)
	{
		m_PreferredViewingLocale = preferredViewingLocale;
	}
	
	// target of the template
	void setTargetReport(ReportClientDocument targetClientDoc) throws ReportSDKException 
    {
		// Allowed only in the unknown state; the data and report controllers are taken from the
		// document here.
		if (targetClientDoc == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00002450");
        
		if (!m_nState.equals(ProcessorState.unknown))
		    throw new ReportTemplateException("CRSDK00000788", -2147215357,"");
		
        m_ClientDocument = targetClientDoc;

        m_DataDefController = m_ClientDocument.getDataDefController();
        m_ReportDefController = m_ClientDocument.getReportDefController();
    }
    
    // source of the template
    void setTemplateDefinition(ReportDefinition reportDefinition, IDataDefinition dataDefinition) throws ReportTemplateException 
    {
		// Only in the unknown state. Builds one group name field per template group for later
		// matching, then sets m_Logic from the emptiness of the template detail and group areas; a
		// non-empty template detail leaves m_Logic as it was.
		if (m_nState != ProcessorState.unknown)
		    throw new ReportTemplateException("CRSDK00000789", -2147215357,"");
		       
		m_TReportDefinition = reportDefinition;		
		m_TDataDefinition = dataDefinition;    
        
		// cache the groupnamefields in the template
		m_TGroupNameFields = null;
		m_TGroupNameFields = new Fields<IField>();
    	Groups tGroups = m_TDataDefinition.getGroups();
        int cTGroups = tGroups.size();

        for (int i=0; i<cTGroups; i++)
        {
        	IGroup group = tGroups.getGroup(i);
        	IGroupNameField tGroupNameField = new GroupNameField();
        	tGroupNameField.setGroup(group);
        	m_TGroupNameFields.add(tGroupNameField);
        }
        
        IArea tDetailArea = getArea(m_TReportDefinition, AreaSectionKind.detail, 0);
        if ( isAreaEmpty(tDetailArea) )
        {
        	int j;
        	boolean bEmpty = true;
            // Stops at the first non-empty group header or footer; an empty detail with no
            // template groups at all gives Decoration.
            for (int i=0; i<cTGroups && bEmpty; i++)
            {
            	for (j=0; j<2 && bEmpty; j++)
	            {
            		IArea tGroupArea = getArea(m_TReportDefinition, (j==0) ? AreaSectionKind.groupHeader : AreaSectionKind.groupFooter, i);
	            	bEmpty = isAreaEmpty(tGroupArea);
	            }
            }
            
            if ( bEmpty )
            	m_Logic = Decoration;
            else
            	m_Logic = RetainDetail;
        }        	
    }
    
	/**
	 * Commits the cached copy into the live report area by area. Group areas are committed for
	 * every target group, including those beyond the template's, unless the template has no groups
	 * or Decoration mode is set; the detail is committed only in Default mode.
	 */
	private void submitChanges() throws ReportSDKException 
	{
		if (m_ReportDefController == null || m_ReportDefinition == null)
			throw new ReportTemplateException("CRSDK00000790", -2147215357,"");
		
    	ReportDefinition reportDefinition = getReportDefinition();
		
	    // area: page header/footer
    	IArea tArea = null;
    	IArea rArea = null;
		for (int i=0; i<2; i++)
		{
			tArea = getArea(m_ReportDefinition, (i==0) ? AreaSectionKind.pageHeader : AreaSectionKind.pageFooter, 0);
        	rArea = getArea(reportDefinition, (i==0) ? AreaSectionKind.pageHeader : AreaSectionKind.pageFooter, 0);
    		commitAreaChanges(tArea, rArea);
		}		

		// area: detail
		if (m_Logic == Default)
		{
			tArea = getArea(m_ReportDefinition, AreaSectionKind.detail, 0);
			rArea = getArea(reportDefinition, AreaSectionKind.detail, 0);
			commitAreaChanges(tArea, rArea);
		}

		// area: report header/footer
		for (int i=0; i<2; i++)
		{
			tArea = getArea(m_ReportDefinition, (i==0) ? AreaSectionKind.reportHeader : AreaSectionKind.reportFooter, 0);
    		rArea = getArea(reportDefinition, (i==0) ? AreaSectionKind.reportHeader : AreaSectionKind.reportFooter, 0);
    		commitAreaChanges(tArea, rArea);
		}
           
		// area: group header/footer
		Groups rGroups = m_DataDefinition.getGroups();
		int cGroups = rGroups.size();
		int tGroups = m_TDataDefinition.getGroups().size();
		if (tGroups == 0 || m_Logic == Decoration)
			cGroups = 0;
    	for (int iGroup = 0; iGroup<cGroups ;iGroup++)
    	{
    		for (int i=0; i<2; i++)
    		{
    			IArea tGroupArea = getArea(m_ReportDefinition, (i==0) ? AreaSectionKind.groupHeader : AreaSectionKind.groupFooter, iGroup);
    			IArea rGroupArea = getArea(reportDefinition, (i==0) ? AreaSectionKind.groupHeader : AreaSectionKind.groupFooter, iGroup);
    			commitAreaChanges(tGroupArea, rGroupArea);
    		}
    	}
	}
}
