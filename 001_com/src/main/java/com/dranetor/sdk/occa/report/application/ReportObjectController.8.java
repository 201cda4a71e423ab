package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.GroupNameHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.SpecialFieldHelper;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.definition.Alignment;
import com.dranetor.sdk.occa.report.definition.HyperlinkType;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IBlobFieldObject;
import com.dranetor.sdk.occa.report.definition.IFieldFormat;
import com.dranetor.sdk.occa.report.definition.IFieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.IGraphicObject;
import com.dranetor.sdk.occa.report.definition.INumericFieldFormat;
import com.dranetor.sdk.occa.report.definition.IObjectFormat;
import com.dranetor.sdk.occa.report.definition.IParagraph;
import com.dranetor.sdk.occa.report.definition.IParagraphElement;
import com.dranetor.sdk.occa.report.definition.IParagraphFieldElement;
import com.dranetor.sdk.occa.report.definition.IPictureFormat;
import com.dranetor.sdk.occa.report.definition.IPictureObject;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ISubreportLink;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;
import com.dranetor.sdk.occa.report.definition.ITabStop;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.Paragraph;
import com.dranetor.sdk.occa.report.definition.ParagraphElements;
import com.dranetor.sdk.occa.report.definition.Paragraphs;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.RoundingType;
import com.dranetor.sdk.occa.report.definition.SubreportLinks;
import com.dranetor.sdk.occa.report.definition.SubreportObject;
import com.dranetor.sdk.occa.report.definition.TabStops;
import com.dranetor.sdk.occa.report.lib.ReportDefControllerException;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKError;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKGroupException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import java.util.Locale;

/**
 * Validates report objects and adds field objects through the owning ReportDefController. Every
 * failure is raised with an SDK code, an error number and a message looked up by resource key in
 * m_ProductLocale.
 */
public class ReportObjectController
{

    private final ReportDefController m_ReportDefController;
    private Locale m_ProductLocale = null;

    private void validateFieldFormat(IFieldObject fieldObj) throws ReportSDKException
    {
        // Numeric format
        IFieldFormat fieldFmt = fieldObj.getFieldFormat();
        INumericFieldFormat numFmt = fieldFmt.getNumericFormat();
        if (numFmt != null)
        {
            // Check the validity of decimal places
            int nDecimalPosition = numFmt.getNDecimalPlaces();
            // Decimal places outside 0..10 are rejected before minPos is derived below.
            if (nDecimalPosition < 0 || nDecimalPosition > 10)
            {
                String key = "Error_InvalidDecimalPlaces";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000540", -2147213283,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
            // Adjust the rounding format to the number of decimal places
            int minPos = 11 - numFmt.getNDecimalPlaces();
            if ((numFmt.getRoundingFormat().value() < minPos))
            {
                numFmt.setRoundingFormat(RoundingType.from_int(minPos));
            }
        }

    }

    private void validateFieldHeadingObject(IFieldHeadingObject fieldHeadingObject) throws ReportSDKException
    {
        String fieldObjName = fieldHeadingObject.getFieldObjectName();

        // check if the report object exists
        IReportObject fieldObj = m_ReportDefController.findObjectByName(fieldObjName);
        // The referenced object is looked up by name. A missing object is reported before its type
        // is checked.
        if (fieldObj == null)
        {
            String key = "Error_ReportObjectNotFound";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000541", -2147213282,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // A heading may only label a field object or a blob field object.
        if (!(fieldObj instanceof IFieldObject) && !(fieldObj instanceof IBlobFieldObject))
        {
            String key = "Error_InvalidFieldType";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000542", -2147213282,
                SDKResourceManager.getString(key, m_ProductLocale));
        }
    }

    private void validateModifyFieldHeadingObject(IFieldHeadingObject oldObject, IFieldHeadingObject newObject)
        throws ReportSDKException
    {
        // Common validations on a new field heading object
        validateFieldHeadingObject(newObject);

        // Check if field object name is changed
        String fieldObjName = newObject.getFieldObjectName();
        // With no old heading there is nothing to compare, so only the common checks apply.
        if (null != oldObject)
        {
            // A heading may not be moved to a different field object. The name comparison is
            // case-sensitive.
            if (!fieldObjName.equals(oldObject.getFieldObjectName()))
            {
                String key = "Error_FieldHeadingFieldObjectName";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000543", -2147213282,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }
    }

    private void validateGraphicObject(IGraphicObject object) throws ReportSDKException
    {
        // Cropping ranges
        final int minimumDimension = 10;
        IPictureFormat format = object.getPictureFormat();

        int xGraphic = object.getOriginalWidth();
        int yGraphic = object.getOriginalHeight();

        int xMaxCropping, yMaxCropping;

        // Check cropping width
        if (xGraphic > 0)
        {
            int left = format.getLeftCropping();
            int right = format.getRightCropping();

            // At least 10 units of the original width must stay uncropped. Widths of 10 or less
            // allow no cropping at all. Example: width 100 gives a maximum of 90, so left 50 plus
            // right 50 (100) is rejected.
            xMaxCropping = ((xGraphic - minimumDimension) > 0) ? (xGraphic - minimumDimension) : 0;
            // With both crops non-negative, the sum test alone would be enough. The single-side
            // tests also reject one large crop when the other side is negative. Example: width 100
            // gives a maximum of 90. Left -5 with right 95 sums to 90 and passes the sum test, but
            // right 95 > 90 is rejected.
            if (((left > 0) && (left > xMaxCropping))
                || ((right > 0) && (right > xMaxCropping))
                || (((left + right) > xMaxCropping)))
            {
                String key = "Error_InvalidCropValue";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000544", -2147213284,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }

        // Check cropping height
        if (yGraphic > 0)
        {
            int top = format.getTopCropping();
            int bottom = format.getBottomCropping();

            yMaxCropping = ((yGraphic - minimumDimension) > 0) ? (yGraphic - minimumDimension) : 0;
            if (((top > 0) && (top > yMaxCropping))
                || ((bottom > 0) && (bottom > yMaxCropping))
                || ((top + bottom) > yMaxCropping))
            {
                String key = "Error_InvalidCropValue";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000545", -2147213284,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }
    }

    void validateModifyBlobFieldObject(IBlobFieldObject oldObj, IBlobFieldObject newObj)
        throws ReportSDKException
    {
        String fieldName = newObj.getDataSourceName();

        // Check if blob field is valid
        if (fieldName == null || fieldName.length() == 0)
        {
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000546", -2147213283,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Check if the data source is changed
        if (!fieldName.equalsIgnoreCase(oldObj.getDataSourceName()))
        {
            String key = "Error_InvalidFieldDataSourceChanging";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000547", -2147213283,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // The blob's original picture size is fixed, and cropping is checked against it
        // afterwards.
        if ((newObj.getOriginalWidth() != oldObj.getOriginalWidth())
            || (newObj.getOriginalHeight() != oldObj.getOriginalHeight()))
        {
            String key = "Error_ChangingPictureSize";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000548", -2147213284,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        validateGraphicObject(newObj);
    }

    private void validateModifyFieldObject(IFieldObject oldFieldObj, IFieldObject fieldObj)
        throws ReportSDKException
    {
        String fieldName = fieldObj.getDataSourceName();

        // Check if field is valid
        if (fieldName == null || fieldName.length() == 0)
        {
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000549", -2147213283,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Check if the field type is changed
        FieldKind type = FieldHelper.guessFieldTypeByFormulaForm(fieldName);
        String oldFieldName = oldFieldObj.getDataSourceName();
        // The data source may be changed only to one whose field type, guessed from the formula
        // form, is the same as before.
        if (type != FieldHelper.guessFieldTypeByFormulaForm(oldFieldName))
        {
            String key = "Error_InvalidFieldType";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000550", -2147213283,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Validate the field format
        validateFieldFormat(fieldObj);
    }

    void validateReportObjectExists(IReportObject object) throws ReportSDKException
    {
        // Validations on an existing report object
        ISection[] sects = new ISection[1];
        // sects is an out-parameter of length one that receives the containing section. An index
        // of -1 means the object was not found.
        int index = m_ReportDefController.indexOfObject(object, sects);

        // Check if the object exists
        if (index == -1)
        {
            String key = "Error_ReportObjectNotFound";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000551", -2147213285,
                SDKResourceManager.getString(key, m_ProductLocale));
        }
    }

    private void validateModifyReportObject(IReportObject oldObject, IReportObject object)
        throws ReportSDKException
    {
        // Validations on a modified report object
        //

        validateReportObjectExists(oldObject);

        // Check if kind changed
        ReportObjectKind kind = oldObject.getKind();
        // Kind is compared before the name, so a kind change is reported even when the name is
        // also invalid.
        if (kind != object.getKind())
        {
            String key = "Error_ReportObjectTypeChanging";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000552", -2147213284,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        String newName = object.getName();
        String oldName = oldObject.getName();

        // Check if name is valid
        if (newName == null || newName.length() == 0)
        {
            // Name cannot be empty
            String key = "Error_NoObjectName";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000553", -2147213284,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Validate report object name
        if (!newName.equalsIgnoreCase(oldName))
        {
            m_ReportDefController.validateNameID(newName, ReportSDKError.invalidReportObjectName);

            // Check the duplicated name
            if (m_ReportDefController.isObjectExist(newName))
            {
                Object[] param = { newName };
                String key = "Error_ObjectNameDuplicate";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000554", -2147213297,
                    SDKResourceManager.getStringWithParams(key, m_ProductLocale, param));
            }
        }

        ISection section = null;
        validateReportObject(oldObject, object, section);
    }

    private void validatePictureObject(IPictureObject newObject) throws ReportSDKException
    {

        // Picture data is required only for the crpe engine. Cropping is checked for every engine.
        if (m_ReportDefController.getEngineType() == ReportEngineType.crpe)
        {
            validatePictureData(newObject);
        }

        validateGraphicObject(newObject);
    }

    private void validateModifyPictureObject(IPictureObject newObject, IPictureObject oldObject)
        throws ReportSDKException
    {

        // A null old object is treated as a new picture, which always needs picture data whatever
        // the engine. For an existing picture, the size lock applies only to the crpe engine.
        if (null != oldObject)
        {
            // Size of image can't be changed
            if (m_ReportDefController.getEngineType() == ReportEngineType.crpe)
            {
                if ((newObject.getOriginalWidth() != oldObject.getOriginalWidth())
                    || (newObject.getOriginalHeight() != oldObject.getOriginalHeight()))
                {
                    String key = "Error_ChangingPictureSize";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00002547", -2147213284,
                        SDKResourceManager.getString(key, m_ProductLocale));
                }
            }
        }
        else
        {
            validatePictureData(newObject);
        }

        validateGraphicObject(newObject);
    }

    private void validatePictureData(IPictureObject newObject) throws ReportSDKException
    {

        if (newObject.getPictureData() == null) // image data not set
        {
            String key = "Error_MissingPictureData";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000557", -2147213284,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

    }

    private void validateSubreportObject(ISubreportObject subObj, boolean bNewSubRptObj)
        throws ReportSDKException
    {
        // Check the subreport name
        String subreportName = subObj.getSubreportName();
        // A null or empty subreport name is rejected before any cast or link check.
        if (subreportName == null || subreportName.length() == 0)
        {
            String key = "Error_InvalidSubreportName";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000558", -2147213257,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        if (subObj instanceof SubreportObject)
        {
            SubreportObject subrptObj = (SubreportObject) subObj;

            // Check the font
            if (subrptObj.getFontColor() != null)
            {
                float fontSize = subrptObj.getFontColor().getIFont().getSize();
                if (!isValidFontSize(fontSize))
                {
                    Object[] param = { String.valueOf(fontSize) };
                    String errorString =
                        SDKResourceManager.getStringWithParams("Error_InvalidFontSize", m_ProductLocale, param);
                    ReportDefControllerException
                        .throwReportDefControllerException("CRSDK00000559", -2147213257, errorString);
                }
            }

            // Check the subreport links
            SubreportLinks links = subrptObj.getSubreportLinks();
            int n = links.size();
            for (int i = 0; i < n; i++)
            {
                ISubreportLink link = links.getSubreportLink(i);

                // Check the parameter name
                String LinkParamerName = link.getLinkedParameterName();
                // An empty linked parameter name is tolerated only when the subreport object is
                // new. For an existing one it is an error.
                if ((LinkParamerName == null || LinkParamerName.length() == 0) && bNewSubRptObj == false)
                {
                    String key = "Error_InvalidSubreportLinkParameterName";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000560", -2147213257,
                        SDKResourceManager.getString(key, m_ProductLocale));
                }

                // Check the field name; summary fields are not checked
                if (FieldHelper.guessFieldTypeByFormulaForm(link.getMainReportFieldName()) != FieldKind.summaryField)
                {
                    IField mainField =
                        m_ReportDefController.getDataDefController().findFieldInDocument(link.getMainReportFieldName());
                    if (mainField == null)
                    {
                        String key = "Error_InvalidSubreportLinkMainFieldName";
                        ReportDefControllerException.throwReportDefControllerException("CRSDK00000561", -2147213257,
                            SDKResourceManager.getString(key, m_ProductLocale));
                    }
                }
            }
        }
    }

    private void validateTextObject(ITextObject textObject) throws ReportSDKException
    {

        // Check negative number of lines
        if (textObject.getMaxNumberOfLines() < 0)
        {
            // The maximum number of lines may be 0 but not negative.
            String key = "Error_InvalidNegativeNumber";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000562", -2147213282,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Check the font
        if (textObject.getFontColor() != null)
        {
            float fontSize = textObject.getFontColor().getIFont().getSize();
            if (!isValidFontSize(fontSize))
            {
                Object[] param = { String.valueOf(fontSize) };
                String errorString =
                    SDKResourceManager.getStringWithParams("Error_InvalidFontSize", m_ProductLocale, param);
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000563", -2147213282,
                    errorString);
            }
        }

        // Check paragraphes, tabs, fonts, fields
        Paragraphs paras = textObject.getParagraphs();
        // An empty paragraph list gets one default paragraph. The alignment handling below reads
        // paragraph 0 unconditionally. This changes the text object passed in, and the paragraph
        // stays even if a later check throws.
        if (paras.size() < 1)
        {
            Paragraph defaultParagraph = new Paragraph();
            paras.add(defaultParagraph);
        }

        // Counted after the possible default paragraph is added, so nParas is at least 1.
        int nParas = paras.size();

        for (int i = 0; i < nParas; i++)
        {
            // Check tab stops
            IParagraph para = paras.getParagraph(i);

            TabStops stops = para.getTabStops();
            int nStops = stops.size();
            for (int j = 0; j < nStops; j++)
            {
                ITabStop stop = stops.getTabStop(j);

                // Negative tab stop?
                if (stop.getXOffset() < 0)
                {
                    String key = "Error_InvalidNegativeNumber";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000564", -2147213282,
                        SDKResourceManager.getString(key, m_ProductLocale));
                }
            }

            // Check paragraph font
            if (para.getFontColor() != null)
            {
                float fontSize = para.getFontColor().getIFont().getSize();
                if (!isValidFontSize(fontSize))
                {
                    Object[] param = { String.valueOf(fontSize) };
                    String errorString =
                        SDKResourceManager.getStringWithParams("Error_InvalidFontSize", m_ProductLocale, param);
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000565", -2147213282,
                        errorString);
                }
            }

            // Check paragraph elements
            ParagraphElements elements = para.getParagraphElements();
            int nElements = elements.size();
            for (int k = 0; k < nElements; k++)
            {
                IParagraphElement element = elements.getParagraphElement(k);

                // Check element font
                if (element.getFontColor() != null)
                {
                    float fontSize = element.getFontColor().getIFont().getSize();
                    if (!isValidFontSize(fontSize))
                    {
                        Object[] param = { String.valueOf(fontSize) };
                        String errorString =
                            SDKResourceManager.getStringWithParams("Error_InvalidFontSize", m_ProductLocale, param);
                        ReportDefControllerException.throwReportDefControllerException("CRSDK00000566", -2147213282,
                            errorString);
                    }
                }

                // Check field element's existance
                if (element instanceof IParagraphFieldElement)
                {
                    IParagraphFieldElement fieldE = (IParagraphFieldElement) element;
                    String dataSource = fieldE.getDataSource();

                    // Search the field in field collections
                    IField field = m_ReportDefController.getDataDefController().findFieldInDocument(dataSource);
                    // Special fields are accepted without being in the document's field
                    // collections.
                    if (field == null && !SpecialFieldHelper.isSpecialField(dataSource))
                    {
                        // The field is not in the collection, check if the
                        // field can be created on the fly
                        FieldKind kind = FieldHelper.guessFieldTypeByFormulaForm(dataSource);
                        // A field that is neither in the document nor special is accepted only if
                        // it can be resolved from its formula form. Kinds other than the three
                        // tested here pass without error.
                        if (kind.value() == 6)
                        {
                            // Group name
                            String fieldName = GroupNameHelper.getFieldNameFromGroupName(dataSource);
                            if (fieldName == null
                                || fieldName.length() == 0
                                || m_ReportDefController.getDataDefController().findFieldInDocument(fieldName) == null)
                            {
                                String key = "Error_InvalidFieldDataSource";
                                ReportDefControllerException.throwReportDefControllerException("CRSDK00000567",
                                    -2147213282, SDKResourceManager.getString(key, m_ProductLocale));
                            }
                        }
                        else if (kind.value() == 5)
                        {
                            // Summary field
                            int groupIndex = -1;
                            // A group index of -1 is passed when building the summary from its
                            // formula form. A null result means the formula form could not be
                            // turned into a summary.
                            field =
                                m_ReportDefController.getDataDefController().createSummaryFieldFromFormulaForm(
                                    dataSource,
                                    groupIndex);
                            if (field == null)
                            {
                                String key = "Error_InvalidFieldDataSource";
                                ReportDefControllerException.throwReportDefControllerException("CRSDK00000568",
                                    -2147213282, SDKResourceManager.getString(key, m_ProductLocale));
                            }
                        }
                        else if (kind.value() == 0)
                        {
                            // Not a valid field
                            String key = "Error_InvalidFieldDataSource";
                            ReportDefControllerException.throwReportDefControllerException("CRSDK00000535",
                                -2147213282, SDKResourceManager.getString(key, m_ProductLocale));
                        }
                    }

                }
            }
        }

        //
        // Handle paragraphs alignment:
        //
        // This code keeps the alignment of the text object and the alignment
        // of its paragraphs consistent.
        //
        if (textObject != null)
        {
            Alignment oldTextAlignment = textObject.getFormat().getHorizontalAlignment();
            Alignment newTextAlignment = textObject.getFormat().getHorizontalAlignment();
            int nParas1 = paras.size();
            if (oldTextAlignment == newTextAlignment)
            {
                // The text object takes the shared paragraph alignment when every paragraph
                // agrees. Any mismatch gives useDefault. Example: left, left, center ends as
                // useDefault. Reading paragraph 0 relies on the default paragraph added above.
                Alignment finalAlignment = paras.getParagraph(0).getAlignment();
                for (int i = 1; i < nParas1; i++)
                {
                    // get the final paragraph alignment
                    if (paras.getParagraph(i).getAlignment() != finalAlignment)
                    {
                        finalAlignment = Alignment.useDefault;
                        break;
                    }

                }
                // set the final textobject alignment
                textObject.getFormat().setHorizontalAlignment(finalAlignment);

            }
            else
            { // textObject alignment changed, sync its paragraphs

                // useDefault is not pushed down to paragraphs. They get left instead.
                if (newTextAlignment == Alignment.useDefault)
                {
                    // change to left
                    newTextAlignment = Alignment.left;
                }

                for (int i = 0; i < nParas1; i++)
                {
                    // change each paragraph alignment to align with textObject
                    IParagraph para = paras.getParagraph(i);
                    para.setAlignment(newTextAlignment);
                }

            }

            //
            // Apply the textObject vertical alignment to each paragraph.
            //
            Alignment newTextVerticalAlignment = textObject.getFormat().getVerticalAlignment();
            // useDefaultVertical is resolved to top first, so paragraphs never receive
            // useDefaultVertical. The text object's own vertical alignment is left as it is.
            if (newTextVerticalAlignment == Alignment.useDefaultVertical)
            {
                newTextVerticalAlignment = Alignment.top;
            }
            for (int i = 0; i < nParas1; i++)
            {
                // change each paragraph vertical alignment to align with textObject
                IParagraph para = paras.getParagraph(i);
                para.setVerticalAlignment(newTextVerticalAlignment);
            }
        }
    }

    private void validateModifyTextObject(ITextObject oldObject, ITextObject newObject)
        throws ReportSDKException
    {
        // Common validations on new text object

        validateTextObject(newObject);

        if (null != oldObject)
        {
            // Number of lines changed
            if (oldObject.getMaxNumberOfLines() != newObject.getMaxNumberOfLines())
            {
                // Can this change be applied? i.e., can it grow?
                if (!newObject.getFormat().getEnableCanGrow())
                {
                    String key = "Error_InvalidObjectFormatName";
                    ReportDefControllerException.throwReportDefControllerException("CRSDK00000569", -2147213282,
                        SDKResourceManager.getString(key, m_ProductLocale));
                }
            }
        }
    }

    private void validObjectFormat(IReportObject obj) throws ReportSDKException
    {
        IObjectFormat objFormat = obj.getFormat();
        HyperlinkType type = objFormat.getHyperlinkType();
        String text = objFormat.getHyperlinkText();

        // Check if hyperlink type is defined if hyperlink text is not empty
        if (type == HyperlinkType.undefined && text != null && text.length() > 0)
        {
            String key = "Error_InvalidHyperLinkType";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000570", -2147213282,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Check if the field hyperlink, web site, and email are only available
        // for field object
        if (obj.getKind() != ReportObjectKind.field)
        {
            // Field-value based hyperlinks, website or email, need a field object to take the
            // value from.
            if (type == HyperlinkType.websiteFieldValue || type == HyperlinkType.emailFieldValue)
            {
                String key = "Error_InvalidHyperLinkType";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000571", -2147213282,
                    SDKResourceManager.getString(key, m_ProductLocale));
            }
        }

    }

    public ReportObjects getAllReportObjects()
    {
        return m_ReportDefController.getReportObjects();
    }

    public ReportObjects getReportObjectsByKind(ReportObjectKind objectKind)
    {
        return m_ReportDefController.getReportObjectsByKind(objectKind);
    }

    /**
     * Adds a field object to the first visible section of the detail area. An error with the code
     * CRSDK00000572 is thrown if the field definition does not exist in the report's data definition.
     */
    public void add(String fieldName) throws ReportSDKException
    {
        add(fieldName, null);
    }

    /**
     * Adds a field object to the first visible section of the detail area, using the specified heading text. An
     * error with the code CRSDK00000572 is thrown if the field definition does not exist in the report's data
     * definition.
     */
    public void add(String fieldName, String headingText) throws ReportSDKException
    {
        // The create-report right is checked before the arguments are looked at.
        m_ReportDefController.checkCreateReportRight();

        if (fieldName == null || fieldName.length() == 0)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001794");
        }

        // Find the field in data definition

        IField field = m_ReportDefController.getDataDefController().findFieldInDocument(fieldName);
        // The field must already exist in the data definition. This method does not create it.
        if (field == null)
        {
            String key = "Error_FieldNotFound";
            ReportSDKGroupException.throwReportSDKGroupException("CRSDK00000572", -2147213310,
                SDKResourceManager.getString(key, m_ProductLocale));
        }

        // Determine the first visible detail section
        // This is done by finding the detail area of the main report

        IReportDefinition rptDef = m_ReportDefController.getReportDefinition();
        IArea detailArea = rptDef.getDetailArea();

        // The new field object is placed in the first visible section of the main report's detail
        // area.
        ISection section = findFirstVisibleSection(detailArea);

        // Create a field object with the default location
        // The location will be fixed later
        IFieldObject fieldObj = m_ReportDefController.createFieldObject(field.getValueTypeForFormatOption());
        fieldObj.setDataSourceName(field.getFormulaForm());
        fieldObj.setSectionName(section.getName());

        // Fix the field object location
        setFieldObjectLocation(section, fieldObj);

        // Add the field object with its heading
        add(fieldObj, headingText);
    }

}
