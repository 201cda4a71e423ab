/*
 * Runs database verification for a report document and, when asked and subreports exist, for each
 * subreport too, storing one verifier per report keyed by name, with "" for the main report. In
 * that case each report is first verified with the subreport flag true, and only if all pass is a
 * second pass run with false, which also decides whether the report was modified. Field mappings
 * come from the caller's map under the same keys. Results are read through isVerified,
 * isReportModified and getVerifiers, which hold nothing until execute has run.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.Command;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.dataengine.dfadapter.DatabaseVerifier;
import com.dranetor.reports.reportdefinition.CommandLogHelper;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.fieldmapping.FieldMapping;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 包含子报表的重新验证
 * 
 */
public class VerifyDatabaseExCommand extends DataEngineCommand
{
	private static final String commandName = "VerifyDatabaseExCommand";

	private static Logger log = Logger.getLogger(loggerNamePrefix
			+ "." + commandName);

	// IN: 这个映射类 持有 FieldMapping 对象
	private Map mapping;

	private boolean includeSubreports;

	// OUT: 按报表名称存放的验证器
	private Map<String, DatabaseVerifier> verifiers;

	private boolean allVerified;

	/**
	 * Only set from a pass run with false, so it stays false when the first pass of the subreport
	 * branch fails.
	 */
	private boolean reportModified;

	/**
	 * The document is checked only by a Java assert, so a null passes through when assertions are
	 * disabled; logging happens both before and after construction.
	 */
	public static Command create(ReportDocument common_ReportDocument, Map mapping, boolean includeSubreports) {
		if (log.isEnabledFor(logLevel))
			CommandLogHelper.logCreate(
					log,
					logLevel,
					commandName,
					null,
					true,
					common_ReportDocument,
					new Object[] {
							"mapping=" + mapping,
							"includeSubreports=" + includeSubreports });

		assert(common_ReportDocument != null);
		Command command = new VerifyDatabaseExCommand(common_ReportDocument, mapping, includeSubreports);

		if (log.isEnabledFor(logLevel)) CommandLogHelper.logCreate(log, logLevel, commandName, command, false,
				common_ReportDocument, null);

		return command;
	}

	private VerifyDatabaseExCommand(ReportDocument common_ReportDocument, Map mapping, boolean includeSubreports) {
		super(common_ReportDocument, commandName);
		this.mapping = mapping;
		this.includeSubreports = includeSubreports;
	}

	@Override
	protected void execute() throws CrystalException {
		if (log.isEnabledFor(logLevel)) CommandLogHelper.logExecuteEntry(log, logLevel, commandName, this, true, reportDocument);

		// A fresh map on each run, so results from an earlier execute are not mixed in.
		verifiers = new HashMap<String, DatabaseVerifier>(); // 验证器

		if (this.includeSubreports && reportDocument.getSubreportCount() > 0) {

			// 先以 true 参数验证主报表和所有子报表
			allVerified = true;

			DatabaseVerifier verifier = getVerifier(reportDocument, true);
			allVerified &= verifier.isValid();
			// Stored under "", the same key getVerifier uses to look up the main report's mapping.
			verifiers.put("", verifier);

			int subreportCount = reportDocument.getSubreportCount();
			for (int i = 0; i < subreportCount; i++) {
				ReportDocument subreport = reportDocument.getSubreport(i);
				DatabaseVerifier verifier1 = getVerifier(subreport, true);
				allVerified &= verifier1.isValid();
				verifiers.put(subreport.getName(), verifier1);
			}

			// 全部通过后，再以 false 参数验证一遍
			if (allVerified) {
				DatabaseVerifier verfier1 = getVerifier(reportDocument, false);
				// Plain assignment is enough here because allVerified is known to be true on
				// entry.
				allVerified = verfier1.isValid();
				reportModified = verfier1.isModified();

				int subreportCount2 = reportDocument.getSubreportCount();
				for (int i = 0; i < subreportCount2; i++) {
					DatabaseVerifier verfier2 = getVerifier(reportDocument.getSubreport(i), false);
					allVerified &= verfier2.isValid();
					reportModified |= verfier2.isModified();
				}
			}
		} else { // 验证 当前的报表

			DatabaseVerifier verifier = getVerifier(reportDocument, false);
			verifiers.put("", verifier);
			allVerified = verifier.isValid();
			reportModified = verifier.isModified();
		}

		// Invariant: a report may be reported modified only when verification succeeded.
		CrystalAssert.ASSERT(allVerified || !reportModified,
				"report modified in unsuccessful verification");

		if (log.isEnabledFor(logLevel))
			CommandLogHelper.logExecuteExit(log, logLevel, commandName, this, false, reportDocument);
	}

	/**
	 * 获取指定报表的验证器
	 */
	private DatabaseVerifier getVerifier(ReportDocument common_ReportDocument, boolean verify2NonNestedSubreports)
			throws DataEngineException {
		// The main report's mapping is under "", any other report's under its name; a missing key
		// gives null.
		FieldMapping fieldMapping = (mapping == null) ? null : (FieldMapping) mapping
				.get(common_ReportDocument.isMainReport() ? "" : common_ReportDocument.getName());

		return ((ReportContext) common_ReportDocument.getReportContext()).verifyDatabase(fieldMapping,
				verify2NonNestedSubreports);
	}

	@Override
	public boolean isUndoable() {
		return false;
	}

	/**
	 * Meaningful only after execute; false before it runs.
	 */
	public boolean isReportModified() {
		return reportModified;
	}

	/**
	 * Return a reference to a map of report names to verifiers
	 */
	public Map getVerifiers() {
		// Returns the command's own map, not a copy, and null before execute.
		return verifiers;
	}

	/**
	 * Return a boolean indicating whether the report is verified
	 */
	public boolean isVerified() {
		return allVerified;
	}
}
