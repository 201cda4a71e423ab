/*
 * Shows the server, the database and, for a subreport, the subreport name from an EMLogonInfo, and
 * collects a user ID and password for it. init must run before setDefaultFocus or commit, because
 * the two input fields are created there. commit copies the entries back into the EMLogonInfo and
 * clears its needs-info flag. Pressing Enter in either field calls the dialog's nextCard, as the
 * Next button would. The panel always reports itself ready, so it never holds the dialog back.
 */
package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMLogonInfo;
import com.dranetor.Utilities.FrameUtil;
import com.dranetor.Utilities.HelpDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

// ----------------------------------------------------------------------------
// This panel manages the user interface to the database logon dialog

class LogonInfoPanel extends InfoPanel
{
    private EMLogonInfo logonInfo;
    private JTextField userIDField;
    private JPasswordField passwordField;

    /**
     * Margin in pixels on each side of the panel.
     */
    private static final int bigGap = 10;

    public LogonInfoPanel(ViewerStrings viewerStrings, EMLogonInfo logonInfo, UserDataDialog userDataDialog)
    {
		super(viewerStrings, userDataDialog);
        this.logonInfo = logonInfo;
    }

    // This bit causes a margin on the top, bottom, left & right of the panel
    private static final Insets insets = new Insets(bigGap, bigGap, bigGap, bigGap);
    public Insets getInsets()
    {
        return insets;
    }

    // Save user input into the LogonInfo
    public void commit()
    {
        logonInfo.setUserID(userIDField.getText());
        // getPassword gives a char array, which is turned into a String because that is what
        // setPassword takes here.
        logonInfo.setPassword(new String(passwordField.getPassword()));
        logonInfo.needsInfo(false);
    }

    public void init()
    {
        setLayout(new BorderLayout());
        JPanel config = new JPanel();
        add(config, BorderLayout.CENTER);
        config.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // Every cell fills its grid slot. Because all weights stay at 0, extra space is not handed
        // out to the columns, and the grid keeps its preferred size inside the centre area.
        gbc.fill = GridBagConstraints.BOTH;

        // First row: Logon
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0d;
        gbc.weighty = 0d;

        JLabel label = new JLabel(viewerStrings.databaseLogonLabel + ':');
        gbc.gridx = 0; gbc.gridy = 0;
        config.add(label, gbc);

        // For a subreport logon this cell reads "(label: name)". Otherwise it holds an empty
        // label, so the first row still has a second cell.
        label = new JLabel(
            logonInfo.isSubreportInfo()
            ? '(' + viewerStrings.subreportLabel + ": " + logonInfo.getSubreportName() + ')'
            : ""
        );
        gbc.gridx = 1; gbc.gridy = 0;
        config.add(label, gbc);

        // Second row: Server name
        label = new JLabel(viewerStrings.serverName + ':');
        gbc.gridx = 0; gbc.gridy = 1;
        config.add(label, gbc);

        label = new JLabel(logonInfo.getServerName());
        gbc.gridx = 1; gbc.gridy = 1;
        config.add(label, gbc);

        // Third row: Database
        label = new JLabel(viewerStrings.databaseName + ':');
        gbc.gridx = 0; gbc.gridy = 2;
        config.add(label, gbc);

        label = new JLabel(logonInfo.getDatabaseName());
        gbc.gridx = 1; gbc.gridy = 2;
        config.add(label, gbc);

        // Fourth row: User ID
        label = new JLabel(viewerStrings.userID + ':');
        gbc.gridx = 0; gbc.gridy = 3;
        config.add(label, gbc);

        userIDField = new JTextField(20);
        gbc.gridx = 1; gbc.gridy = 3;
        config.add(userIDField, gbc);
        // Enter moves on without any check, which fits isInfoPanelReady always returning true.
        userIDField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Simulate pressing the Next button
                userDataDialog.nextCard();
            }
        });

        // Fifth row: Password
        label = new JLabel(viewerStrings.password + ':');
        gbc.gridx = 0; gbc.gridy = 4;
        config.add(label, gbc);

        passwordField = new JPasswordField(20);
        gbc.gridx = 1; gbc.gridy = 4;
        config.add(passwordField, gbc);
        passwordField.setEchoChar('*');
        passwordField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Simulate pressing the Next button
                userDataDialog.nextCard();
            }
        });
    }

    public void setDefaultFocus() {
        userIDField.requestFocus();
    }

    public boolean showHelpButton() {
        // The help text is an array, and the help button is offered only when it has at least one
        // entry.
        return viewerStrings.databaseLogonHelp.length > 0;
    }

    public void showHelp() {

		HelpDialog helpDialog = new HelpDialog(FrameUtil.getFrame(this), viewerStrings.help, viewerStrings.databaseLogonHelp, viewerStrings.ok);
		helpDialog.setVisible(true);

    }

	public boolean isInfoPanelReady() {
		// There is no check here, so an empty user ID or password is accepted.
		return true;
	}

}
