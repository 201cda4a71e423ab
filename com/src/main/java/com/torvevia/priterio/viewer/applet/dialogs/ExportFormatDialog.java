/*
 * Builds a modal export dialog whose constructor lays out a format combo box, an all-pages or
 * page-range choice, two range fields and a file field, and then wires their listeners.
 * updatePageRange keeps the range controls consistent with the chosen format each time the format
 * or a radio button changes. OK passes only when the getters give a file name and page numbers
 * that are not negative; it then sets the status and disposes. After the dialog closes, the caller
 * checks getStatus and then reads the format number, the page bounds and the path, which come
 * straight from the widgets.
 */
package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.ExportFormatInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The modal dialog that asks for an export's format, its pages and the file to write. A page
 * range can be given only for a format that takes one; all pages give 0 as start and end.
 */
public class ExportFormatDialog extends JDialog
{
	private final JComboBox formatComboBox;
	private final JRadioButton allPagesButton;
	private final JRadioButton pageRangeButton;
	private final JTextField startPageField;
	private final JTextField endPageField;
	private final JTextField fileField = new JTextField(30);
	/**
	 * Stays false until OK passes its checks; Cancel or closing the window leaves it false.
	 */
	private boolean status;

	public ExportFormatDialog(ViewerStrings viewerStrings, Frame frame, Vector<ExportFormatInfo> formats, int curPageN)
	{
		// The true argument makes the dialog modal, so a caller's setVisible(true) blocks until
		// the dialog is disposed.
		super(frame, viewerStrings.exportButtonTip, true);
		// The combo box lists the given ExportFormatInfo objects themselves, so getSelectedItem
		// returns the chosen object, which getFormat casts back.
		formatComboBox = new JComboBox(formats);
		allPagesButton = new JRadioButton(viewerStrings.allPages, true);
		pageRangeButton = new JRadioButton(viewerStrings.pageRange);
		// Grouping makes the two radio buttons exclusive, so selecting one deselects the other.
		ButtonGroup pagesGroup = new ButtonGroup();
		pagesGroup.add(allPagesButton);
		pagesGroup.add(pageRangeButton);
		// Both range fields start at the current page: with curPageN 7, choosing Pages without
		// edits gives a start and an end of 7.
		startPageField = new JTextField(String.valueOf(curPageN), 4);
		endPageField = new JTextField(String.valueOf(curPageN), 4);
		JButton browseButton = new JButton("...");
		JButton okButton = new JButton(viewerStrings.ok);
		JButton cancelButton = new JButton(viewerStrings.cancel);

		// The four rows of two cells fill in order: the format label and combo, the all-pages
		// button and an empty label, the range button and range fields, then the file label and
		// file panel.
		JPanel fieldPanel = new JPanel(new GridLayout(4, 2, 5, 5));
		fieldPanel.add(new JLabel(viewerStrings.exportFormat + ':'));
		fieldPanel.add(formatComboBox);
		fieldPanel.add(allPagesButton);
		fieldPanel.add(new JLabel());
		JPanel rangePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		rangePanel.add(startPageField);
		rangePanel.add(new JLabel(" - "));
		rangePanel.add(endPageField);
		fieldPanel.add(pageRangeButton);
		fieldPanel.add(rangePanel);
		fieldPanel.add(new JLabel(viewerStrings.fileName + ':'));
		JPanel filePanel = new JPanel(new BorderLayout());
		filePanel.add(fileField, BorderLayout.CENTER);
		filePanel.add(browseButton, BorderLayout.EAST);
		fieldPanel.add(filePanel);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().add(fieldPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Making OK the default button lets Enter in a text field run OK's checks.
		getRootPane().setDefaultButton(okButton);

		ActionListener rangeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updatePageRange();
			}
		};
		formatComboBox.addActionListener(rangeListener);
		allPagesButton.addActionListener(rangeListener);
		pageRangeButton.addActionListener(rangeListener);
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				// The chooser starts at the typed path; on approval the full path replaces the
				// field's text, and on cancel the field is left as it was.
				chooser.setSelectedFile(new File(fileField.getText()));
				if (chooser.showSaveDialog(ExportFormatDialog.this) == JFileChooser.APPROVE_OPTION)
					fileField.setText(chooser.getSelectedFile().getPath());
			}
		});
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A file must be named, and a page range must be two numbers.
				if (getPathname().length() == 0 || getStartPageN() < 0 || getEndPageN() < 0)
					return;
				status = true;
				dispose();
			}
		});
		// Cancel only disposes, so status keeps its false value.
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// Run once so the first format sets the start state: a format that cannot take a range
		// leaves Pages disabled from the outset.
		updatePageRange();
		pack();
		setLocationRelativeTo(frame);
	}

	private ExportFormatInfo getFormat()
	{
		return (ExportFormatInfo) formatComboBox.getSelectedItem();
	}

	private void updatePageRange()
	{
		// The null check makes an empty format list count as a format that cannot take a range.
		boolean canExportPageRange = getFormat() != null && getFormat().canExportPageRange();
		if (!canExportPageRange)
			allPagesButton.setSelected(true);
		pageRangeButton.setEnabled(canExportPageRange);
		startPageField.setEnabled(pageRangeButton.isSelected());
		endPageField.setEnabled(pageRangeButton.isSelected());
	}

	/** True when the user chose OK. */
	public boolean getStatus()
	{
		return status;
	}

	public int getFormatN()
	{
		// Gives -1 when no format is selected, for example with an empty list.
		return getFormat() == null ? -1 : getFormat().getFormatN();
	}

	public int getStartPageN()
	{
		return getPageN(startPageField);
	}

	public int getEndPageN()
	{
		return getPageN(endPageField);
	}

	/** 0 for all pages, -1 for a page that is not a number. */
	private int getPageN(JTextField pageField)
	{
		// With All pages chosen both bounds are 0, whatever the fields hold, so OK's check for
		// negative numbers only bites on a range.
		if (allPagesButton.isSelected())
			return 0;
		try {
			// Trims and then parses: " 12 " gives 12; "" or "3a" throws and gives -1, and "-2"
			// gives -2, so OK refuses all three; "0" gives 0, which passes the check.
			return Integer.parseInt(pageField.getText().trim());
		}
		catch (NumberFormatException e) {
			return -1;
		}
	}

	public String getPathname()
	{
		// Trimmed, so a name made only of spaces counts as empty and OK refuses it.
		return fileField.getText().trim();
	}
}
