/*
 * A cloneable link from one field to another, joined by a FieldLinkOperator. The from field, the
 * to field and the operator each have a getter and setter.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link FieldLink}.
 */
public interface IFieldLink extends IClone
{
	public FieldLinkOperator getLinkOperator();

	public IField getFromField();

	public IField getToField();

	public void setLinkOperator(FieldLinkOperator eValue);

	public void setFromField(IField lpEntry);

	public void setToField(IField lpEntry);
}
