package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Summarizes (sums, etc) values from records on the basis of conditions provided by the user.
 */
public class RunningTotalField extends Field implements IRunningTotalField, IClone {
	/**
	 * Constructor.
	 */	
	public RunningTotalField(IRunningTotalField src) {
		// The copy constructor does a deep copy through the source's copyTo. The source must be a
		// RunningTotalField, or copyTo throws ReportSDKClassCastException.
		src.copyTo(this, true);
	}
	
	public RunningTotalField()
	{
		m_SummarizedField = null;
		m_SecondarySummarizedField = null;
		// These defaults repeat the field initializers. Setting them directly skips
		// adjustValueType, so the value type stays whatever Field gives it until setOperation or
		// setSummarizedField is called.
		m_Operation = SummaryOperation.sum;
		m_OperationParameter = 0;
		m_EvaluateConditionType = RunningTotalCondition.nocondition;
		m_ResetConditionType = RunningTotalCondition.nocondition;
		m_EvaluateCondition = null;
		m_ResetCondition = null;
	}
	
	/**
	 * Adjust the value type based on the operation and the data type of the summarized field. 
	 */
	private void adjustValueType() {
		// The result type depends on the operation code. Group 1 keeps a currency type and
		// otherwise becomes a number. Group 2 always becomes a number. Group 3 copies the
		// summarized field's type. Group 4 becomes int32.
		switch (m_Operation.value()) {
			case SummaryOperation._sum:
			case SummaryOperation._average:
			case SummaryOperation._standardDeviation:
			case SummaryOperation._popStandardDeviation:
			case SummaryOperation._weightedAvg:
			case SummaryOperation._median:
			case SummaryOperation._percentile:
			    // A currency summarized field gives a currency result with that field's length. Any
			    // other type becomes an 8-byte number, so summing int32 values cannot overflow the result.
			    if (m_SummarizedField != null ? m_SummarizedField.getType() != FieldValueType.currencyField
			            : m_FieldValueType != FieldValueType.currencyField) {
					m_FieldValueType = FieldValueType.numberField;
			        // Sum of integers cannot be stored back into integer
					m_Length = 8;
			    } else if (m_SummarizedField != null) {
					m_FieldValueType = FieldValueType.currencyField;
					m_Length = m_SummarizedField.getLength();
			    }
			    break;

			case SummaryOperation._variance:
			case SummaryOperation._popVariance:
			case SummaryOperation._correlation:
			case SummaryOperation._covariance:
                m_FieldValueType = FieldValueType.numberField;
			    // This branch goes through setLength, while the other branches assign m_Length
			    // directly.
			    setLength (8);
				break;

			case SummaryOperation._maximum:
			case SummaryOperation._minimum:
			case SummaryOperation._nthLargest:
			case SummaryOperation._nthSmallest:
			case SummaryOperation._mode:
			case SummaryOperation._nthMostFrequent:
			    // Use the same data type as the summarized field
			    if (m_SummarizedField != null) {
			        m_FieldValueType = m_SummarizedField.getType ();
			        m_Length = m_SummarizedField.getLength ();
			    }
			    break;

			case SummaryOperation._count:
			case SummaryOperation._distinctCount:
			    m_FieldValueType = FieldValueType.int32sField;
			    m_Length = 4;
				break;

			default:
				// Codes 19 and any others not listed produce an unknown type with length 0.
				m_FieldValueType = FieldValueType.unknownField;
				m_Length = 0;
		}
	}

	public IField getSecondarySummarizedField() {
	    return m_SecondarySummarizedField;
	}
	
	public int getOperationParameter() {
		return m_OperationParameter;
	}

	public void setSecondarySummarizedField (IField summarizedField) {
	    m_SecondarySummarizedField = summarizedField;
	}
	
	public void setOperationParameter (int parameter) {
	    m_OperationParameter = parameter;
	}
	
	/**
	 * Gets the fully-qualified underlying summarized field.
	 *
	 * @return Summarized field.
	 *
	 */
	public IField getSummarizedField() {
		return m_SummarizedField;
	}
	
	/**
	 * Gets the summary operation to apply to the summarized field. 
	 *
	 * @return Summary operation.
	 *
	 */
	public SummaryOperation getOperation() {
		return m_Operation;
	}

	/**
	 * Gets the type of evaluate condition.
	 *
	 * @return Evaluate condition type.  
	 * 
	 * @see RunningTotalCondition
	 */
	public RunningTotalCondition getEvaluateConditionType() {
		return m_EvaluateConditionType;
	}

	/**
	 * Gets the type of reset condition.
	 *
	 * @return Reset condition type.  
	 * 
	 * @see RunningTotalCondition
	 */
	public RunningTotalCondition getResetConditionType() {
		return m_ResetConditionType;
	}
	
	/**
	 * Gets the evaluate condition, either a field or a formula.
	 *
	 * @return Evaluate condition. 
	 * 
	 * @see IDataConditionField
	 * @see IDataConditionFormula
	 */
	public Object getEvaluateCondition() {
		return m_EvaluateCondition;
	}

	/**
	 * Gets the reset condition, either a field or a formula.
	 *
	 * @return Reset condition. 
	 * 
	 * @see IDataConditionField
	 * @see IDataConditionFormula
	 */
	public Object getResetCondition() {
		return m_ResetCondition;
	}

	/**
	 * Sets the fully-qualified underlying summarized field.
	 *
	 * @param summarizedField Summarized field. 
	 *
	 */
	public void setSummarizedField(IField summarizedField) {
		m_SummarizedField = summarizedField;
		// The type is recomputed on every change to the field, so the value type follows the
		// current operation.
		adjustValueType();
	}

	/**
	 * Sets the summary operation to apply to the summarized field. 
	 *
	 * @param operation Summary operation. 
	 *
	 */
	public void setOperation(SummaryOperation operation) {
		// Codes 20 and above are rejected, but 19 passes and falls to the unknown-type branch in
		// adjustValueType.
		if (operation == null || operation.value() >= 20)
			throw new ReportSDKIllegalArgumentException("CRSDK00002505");
		m_Operation = operation;
		adjustValueType();
	}

	/**
	 * Sets the type of evaluate condition.
	 *
	 * @param evalConditionType Evaluate condition type. 
	 * 
	 * @see RunningTotalCondition
	 */
	public void setEvaluateConditionType(RunningTotalCondition evalConditionType) {
		m_EvaluateConditionType = evalConditionType;
	}

	/**
	 * Sets the type of reset condition.
	 *
	 * @param resetConditionType Reset condition type. 
	 * 
	 * @see RunningTotalCondition
	 */
	public void setResetConditionType(RunningTotalCondition resetConditionType) {
		m_ResetConditionType = resetConditionType;
	}

	/**
	 * Is used when m_EvaluateConditionType == {@linkplain RunningTotalCondition#onchangeoffield OnChangeOfField}<br>
	 * or can be a formula when m_EvaluateConditionType == {@linkplain RunningTotalCondition#onformula OnFormula}.
 	 *
 	 * 
 	 * @param evalCondition Evaluate condition. 
 	 * @see DataConditionField
 	 * @see DataConditionFormula
 	 * @see RunningTotalCondition
	 */
	public void setEvaluateCondition(Object evalCondition) {
		m_EvaluateCondition = evalCondition;
		if(m_EvaluateCondition != null)
	    {
			if(m_EvaluateCondition instanceof IDataConditionFormula)
			{
				IDataConditionFormula formula = (IDataConditionFormula)m_EvaluateCondition;
				// A formula passed in is tagged as an evaluate formula. Because the shared object
				// is modified, the same formula must not also be used as the reset condition.
				formula.setConditionFormulaType(RunningTotalConditionFormulaType.evaluate);
			}
	    }
	}

	/**
	 * Is used when m_ResetConditionType == {@linkplain RunningTotalCondition#onchangeoffield OnChangeOfField}<br>
	 * or can be a formula when m_ResetConditionType == {@linkplain RunningTotalCondition#onformula OnFormula}.
 	 *
 	 * 
 	 * @param resetCondition Reset condition. 
 	 * @see DataConditionField
 	 * @see DataConditionFormula
 	 * @see RunningTotalCondition
	 */
	public void setResetCondition(Object resetCondition) {
		m_ResetCondition = resetCondition;
		if(m_ResetCondition != null)
		{
			if(m_ResetCondition instanceof IDataConditionFormula)
			{
		        IDataConditionFormula formula = (IDataConditionFormula)m_ResetCondition;
		        // The formula is tagged reset. If the same object was the evaluate condition, it
		        // is now retagged as well.
		        formula.setConditionFormulaType(RunningTotalConditionFormulaType.reset);
			}
		}
	}
	
	/**
	 * Gets the kind of this field.
	 * 
	 * @return Field kind.
	 */
	public FieldKind getKind() {
	    return FieldKind.runningTotalField;
	}
	
	/**
	 * Gets whether this field is evaluated at print time; always true for running totals.
	 */
	public boolean getIsPrintTime() {
	    return true;
	}

	
	public String getShortName(Locale locale) {
		 String name = getName();		 
		 // A null name gives "#" on its own, for example "#" plus "Total" gives "#Total". The
		 // locale is not used.
		 int length = (name != null) ? name.length() : 0;
		 StringBuilder shortName = new StringBuilder(length + 1);
		 shortName.append("#");
		 if(name != null)
			 shortName.append(name);
		 return shortName.toString();		 
	}
	
	public Object clone(boolean deep) {
		IRunningTotalField rst = new RunningTotalField();
		copyTo(rst, deep);
		return rst;
	}
	
	/**
	 * Copy the contents of this object into the destObject passed in.
	 * @param destObject Object to copy these contents to.
	 * @param deep if true then a deep copy (recursive through all subordinate objects) else a shallow copy.
	 */
	public void copyTo(Object destObject, boolean deep)
	{
		// First call the parent class version of copyTo
		super.copyTo(destObject, deep);
		
		// Convert the object reference to the actual class so we can access additional properties
		if (!(destObject instanceof RunningTotalField)) throw new ReportSDKClassCastException("CRSDK00001982");

		RunningTotalField destRunningTotalField = (RunningTotalField)destObject;
		
		// Now copy our additional properties to the new object

		// Clone the IField
		if (m_SummarizedField != null && deep)
		{
			// A deep copy clones the field. A shallow copy shares the reference, and null is
			// passed on as null.
			destRunningTotalField.setSummarizedField((IField)m_SummarizedField.clone(deep));
		}
		else
			destRunningTotalField.setSummarizedField(m_SummarizedField);
		
		// Enums, etc. 
		destRunningTotalField.setOperation(m_Operation);
		destRunningTotalField.setEvaluateConditionType(m_EvaluateConditionType);
		destRunningTotalField.setResetConditionType(m_ResetConditionType);
		
		// More object cloning. Clone either a DataConditionField or a DataConditionFormula.
		if (m_EvaluateCondition != null && deep)
		{
			// The condition is copied into the destination's existing object only when that object
			// is a DataConditionFormula that can take the copy. Otherwise a fresh clone is set,
			// which also re-tags its formula type.
			if (CloneUtil.canCopyTo((IClone)m_EvaluateCondition, (IClone)destRunningTotalField.getEvaluateCondition()) && 
				destRunningTotalField.getEvaluateCondition() instanceof DataConditionFormula)
			{
				((IClone)m_EvaluateCondition).copyTo(destRunningTotalField.getEvaluateCondition(), deep);
			}
			else
				destRunningTotalField.setEvaluateCondition(((IClone)m_EvaluateCondition).clone(deep));
		}
		else
			destRunningTotalField.setEvaluateCondition(m_EvaluateCondition);
		
		// More object cloning. Clone either a DataConditionField or a DataConditionFormula.
		if (m_ResetCondition != null && deep)
		{
			// Same rule as for the evaluate condition, and the setter re-tags the formula as
			// reset.
			if (CloneUtil.canCopyTo((IClone)m_ResetCondition, (IClone)destRunningTotalField.getResetCondition()) && 
					destRunningTotalField.getResetCondition() instanceof DataConditionFormula)
			{
				((IClone)m_ResetCondition).copyTo(destRunningTotalField.getResetCondition(), deep);
			}
			else
				destRunningTotalField.setResetCondition(((IClone)m_ResetCondition).clone(deep));
		}
		else
			destRunningTotalField.setResetCondition(m_ResetCondition);
		
		// Set the operation parameter
		destRunningTotalField.setOperationParameter(m_OperationParameter);
		
		// Now set the secondary summarized field
		if (m_SecondarySummarizedField != null && deep)
		{
			destRunningTotalField.setSecondarySummarizedField((IField)m_SecondarySummarizedField.clone(deep));
		}
		else
			destRunningTotalField.setSecondarySummarizedField(m_SecondarySummarizedField);
	}
	
	///////////////////////////////////////////////////
	// XML Loading Support
	///////////////////////////////////////////////////
	
	/**
	 * Read an element from an XML Reader.
	 */
	public Object createMember(String eleName, Attributes attrs,
			XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		// The parent handles its own elements first. The object returned is passed back even when
		// the name matches none of the cases below.
		Object newObj = super.createMember(eleName, attrs, ctxt, objState, bLoaded);
		if (eleName.equals("SummarizedField"))
		{
			// The fields are assigned directly rather than through setSummarizedField, so loading
			// does not recompute the value type.
			if (newObj != null)
				m_SummarizedField = (IField)newObj;
		}
		else if (eleName.equals("SecondarySummarizedField"))
		{
			if (newObj != null)
				m_SecondarySummarizedField = (IField)newObj;
		}
		else if (eleName.equals("EvaluateCondition"))
		{
			// The setters are used here so that loaded formulas are tagged evaluate or reset.
			if (newObj != null)
				setEvaluateCondition(newObj);
		}
		else if (eleName.equals("ResetCondition"))
		{
			if (newObj != null)
				setResetCondition(newObj);
		}
		
		return newObj;
	}
	
	/**
	 * Read an element from an XML Reader.
	 */
	public void readElement(String eleName, String sVal,
			Attributes attrs, Map objState)
	{
		super.readElement(eleName, sVal, attrs, objState);
		if (eleName.equals("Operation"))
		{
			// This assigns directly, which bypasses setOperation's range check and
			// adjustValueType. Unknown names throw from the from_string methods.
			m_Operation = SummaryOperation.from_string(sVal);
		}
		if (eleName.equals("OperationParameter"))
		{
			m_OperationParameter = XMLConverter.getInt(sVal);
		}
		if (eleName.equals("EvaluateConditionType"))
		{
			m_EvaluateConditionType = RunningTotalCondition.from_string(sVal);
		}
		if (eleName.equals("ResetConditionType"))
		{
			m_ResetConditionType = RunningTotalCondition.from_string(sVal);
		}
	}
	
	///////////////////////////////////////////////////
	// XML Saving Support
	///////////////////////////////////////////////////
	
	/**
	 * Save this into an XML Writer. A <theTag> is written, followed
	 * by all of the contents of theObject, followed by an </theTag>.
	 *
	 * @param writer The XMLWriter.
	 * @param ctxt XMLSerializationContext.
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt)
	throws IOException
	{
		// Save the type name attribute.
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

		// Save the contents.
		writer.writeStartElement("PriteRio.RunningTotalField", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio.RunningTotalField");
	}
	
	/**
	 * Save this object as a named element into the destination XML file.
	 * This will start an element of name sTag.
	 */
	public void save(XMLWriter writer, String sTag,
			XMLSerializationContext ctxt) throws IOException
	{
		// The "2" matches the value Rowsets uses for named saves.
		writer.writeStartObjectElement(sTag, "2", this, ctxt);

		// Save the contents.
		saveContents(writer, ctxt);

		// End the element.
		writer.writeEndElement(sTag);
	}
	
	/**
	 * Save the contents of the this object into an XML Writer.
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		super.saveContents(writer, ctxt);
		// Null members go straight to writeObjectElement, so that method decides how null is
		// written.
		writer.writeObjectElement((IXMLSerializable)m_SummarizedField, "SummarizedField", ctxt);
		writer.writeObjectElement((IXMLSerializable)m_SecondarySummarizedField, "SecondarySummarizedField", ctxt);
		// Enum values are written through toString, which matches the names the from_string
		// methods parse when reading.
		writer.writeEnumElement("Operation", m_Operation, null);
		writer.writeIntElement("OperationParameter", m_OperationParameter, null);
		writer.writeObjectElement((IXMLSerializable)m_EvaluateCondition, "EvaluateCondition", ctxt);
		writer.writeObjectElement((IXMLSerializable)m_ResetCondition, "ResetCondition", ctxt);
		writer.writeEnumElement("EvaluateConditionType", m_EvaluateConditionType, null);
		writer.writeEnumElement("ResetConditionType", m_ResetConditionType, null);
	}

	/**
	 * Return true if all elements in src that a save in XML contain identical values to this object.
	 * 
	 * @param srcRunningTotalField object to compare to this.
	 * 
	 * @return true if all elements in src that a save in XML contain identical values to this object.
	 */
	public boolean hasContent(Object srcRunningTotalField)
	{
		if (srcRunningTotalField == null)
			return false;

		// Convert the object reference to the actual class so we can access additional properties
		if (!(srcRunningTotalField instanceof RunningTotalField)) 
			return false;

		RunningTotalField src = (RunningTotalField)srcRunningTotalField;
		
		// Check our parent.
		if (!super.hasContent(src))
			return false;

		// Primitives.
		if (m_Operation != src.getOperation())
			return false;
		if (m_OperationParameter != src.getOperationParameter())
			return false;
		if (m_EvaluateConditionType != src.getEvaluateConditionType())
			return false;
		if (m_ResetConditionType != src.getResetConditionType())
			return false;
		
		// Object members are compared through CloneUtil.hasContent. The secondary field and the
		// operation parameter are included, which matches what saveContents writes.
		if (!CloneUtil.hasContent(m_SummarizedField, src.getSummarizedField()))
			return false;

		if (!CloneUtil.hasContent(m_SecondarySummarizedField, src.getSecondarySummarizedField()))
			return false;

		if (!CloneUtil.hasContent(m_EvaluateCondition, src.getEvaluateCondition()))
			return false;

		if (!CloneUtil.hasContent(m_ResetCondition, src.getResetCondition()))
			return false;
		
		return true;
	}
	

	/**
	 * Summarized field.
	 */
    private IField m_SummarizedField = null;
    private IField m_SecondarySummarizedField = null;
    private SummaryOperation m_Operation = SummaryOperation.sum;
    private int m_OperationParameter = 0;
    private RunningTotalCondition m_EvaluateConditionType = RunningTotalCondition.nocondition;
    private RunningTotalCondition m_ResetConditionType = RunningTotalCondition.nocondition;
	private Object m_EvaluateCondition = null;
	private Object m_ResetCondition = null;
}
