package com.dranetor.sdk.occa.report.data;

/**
 * What summary fields and running total fields share: a field summarized by an operation.
 */
public interface ISummaryFieldBase extends IField
{
	public IField getSummarizedField();

	public void setSummarizedField(IField summarizedField);

	/**
	 * A second summarized field, for operations that need two fields.
	 */
	public IField getSecondarySummarizedField();

	public void setSecondarySummarizedField(IField summarizedField);

	public SummaryOperation getOperation();

	public void setOperation(SummaryOperation operation);

	/**
	 * An extra number for the operation; its meaning depends on the operation.
	 */
	public int getOperationParameter();

	public void setOperationParameter(int parameter);

	public boolean getIsPrintTime();
}
