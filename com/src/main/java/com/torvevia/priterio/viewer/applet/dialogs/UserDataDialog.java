package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The modal dialog that asks the user for the information a server asked for: one info panel
 * at a time, as cards. OK moves on to the next card; on the last card it commits every panel
 * and closes. Cancel closes without committing.
 */
class UserDataDialog extends JDialog implements InfoPanelObserver
{
	private final Vector<InfoPanel> panels = new Vector<InfoPanel>();
	private final CardLayout cardLayout = new CardLayout();
	private final JPanel cardPanel = new JPanel(cardLayout);
	private final JButton okButton;
	private final JButton helpButton;
	private int curPanelN;
	private boolean status;

	UserDataDialog(ViewerStrings viewerStrings, Frame frame)
	{
		// The dialog is modal, so setVisible in showDialog blocks until dispose is called.
		super(frame, viewerStrings.appletName, true);
		okButton = new JButton(viewerStrings.ok);
		JButton cancelButton = new JButton(viewerStrings.cancel);
		helpButton = new JButton(viewerStrings.help);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);
		getContentPane().add(cardPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nextCard();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Shows the help of the card that is currently on view.
				panels.elementAt(curPanelN).showHelp();
			}
		});
	}

	void addInfoPanel(InfoPanel panel)
	{
		panel.init();
		panel.addObserver(this);
		// The card name is the panel's index as a string, which showCard uses to find it. Panels
		// must therefore be added before showDialog.
		cardPanel.add(panel, String.valueOf(panels.size()));
		panels.addElement(panel);
	}

	/**
	 * Shows the dialog until the user finishes or cancels it; returns true when the panels were
	 * committed. With no panels nothing is asked and false is returned.
	 */
	boolean showDialog()
	{
		if (panels.size() == 0)
			return false;
		showCard(0);
		pack();
		setLocationRelativeTo(getOwner());
		// This returns after the dialog is disposed. status is set only by nextCard after a
		// commit, so Cancel leaves it false.
		setVisible(true);
		return status;
	}

	/**
	 * Moves to the next card when the current panel is ready; after the last card the panels
	 * are committed and the dialog closes.
	 */
	void nextCard()
	{
		// OK does nothing unless the current panel is ready, even if the button was left enabled.
		if (!panels.elementAt(curPanelN).isInfoPanelReady())
			return;
		if (curPanelN + 1 < panels.size()) {
			showCard(curPanelN + 1);
			return;
		}
		// No panel is committed until the last card is accepted, so Cancel on any card commits
		// none.
		for (int i = 0; i < panels.size(); i++)
			panels.elementAt(i).commit();
		status = true;
		dispose();
	}

	private void showCard(int panelN)
	{
		curPanelN = panelN;
		InfoPanel panel = panels.elementAt(panelN);
		cardLayout.show(cardPanel, String.valueOf(panelN));
		helpButton.setVisible(panel.showHelpButton());
		// The OK button follows the new card's readiness, not the previous card's.
		okButton.setEnabled(panel.isInfoPanelReady());
		panel.setDefaultFocus();
	}

	public void infoPanelReady(InfoPanel panel, boolean ready)
	{
		// Readiness reports from cards not on view are ignored; showCard reads them again when the
		// card comes up.
		if (panel == panels.elementAt(curPanelN))
			okButton.setEnabled(ready);
	}
}
