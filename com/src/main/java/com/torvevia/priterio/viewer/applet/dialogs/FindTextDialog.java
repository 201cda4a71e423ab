/*
 * Builds a modeless find dialog with a text field, a find button and a close button. The caller
 * registers its listeners and reads or sets the text through this class. Closing only hides the
 * dialog, so the same instance and its text can be shown again.
 */
package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The dialog that takes the text to find. It stays open while the user searches: the find
 * button, and Enter in the text field, tell the action listeners.
 */
public class FindTextDialog extends JDialog
{
	/**
	 * An AWT TextField, which is what lets addTextListener accept a java.awt.event.TextListener.
	 */
	private final TextField searchTextField = new TextField(30);
	private final JButton findButton;

	public FindTextDialog(ViewerStrings viewerStrings, Frame frame)
	{
		// The false argument makes the dialog modeless, so the viewer stays usable while it is
		// open.
		super(frame, viewerStrings.findTextButtonTip, false);
		findButton = new JButton(viewerStrings.findTextButtonTip);
		JButton closeButton = new JButton(viewerStrings.cancel);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(findButton);
		buttonPanel.add(closeButton);
		getContentPane().add(searchTextField, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is hidden rather than disposed, so it keeps its search text.
				setVisible(false);
			}
		});
		pack();
		setLocationRelativeTo(frame);
	}

	public void addActionListener(ActionListener listener)
	{
		// The listener goes on both components, so one handler serves Enter in the field and
		// clicks on the find button alike.
		searchTextField.addActionListener(listener);
		findButton.addActionListener(listener);
	}

	public void addTextListener(TextListener listener)
	{
		searchTextField.addTextListener(listener);
	}

	public String getSearchText()
	{
		return searchTextField.getText();
	}

	public void setSearchText(String searchText)
	{
		searchTextField.setText(searchText);
	}
}
