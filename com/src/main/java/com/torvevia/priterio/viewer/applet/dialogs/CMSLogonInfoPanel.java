package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMAuthenticationType;
import com.torvevia.priterio.viewer.core.EMCMSLogonInfo;
import com.dranetor.Utilities.FrameUtil;
import com.dranetor.Utilities.HelpDialog;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This is the CMSLogonInfoPanel class. It collects user information used to login to a CMS.
 * Note: this class uses a fixed GridLayout, so it only suits a fixed number of components.
 * 
 */
class CMSLogonInfoPanel extends InfoPanel 
{
    // CMS logon info
    private EMCMSLogonInfo cmsLogonInfo;

    // controls to enter in the data
    private JComboBox authenticationTypeComboBox;
    private JTextField userNameField;
    private JPasswordField passwordField;

    // gap sizes
    private final static int bigGap = 10;

    // constructor
    public CMSLogonInfoPanel(ViewerStrings viewerStrings, EMCMSLogonInfo cmsLogonInfo, UserDataDialog userDataDialog) 
    {
        super(viewerStrings, userDataDialog);
        this.cmsLogonInfo = cmsLogonInfo;
    }

    // insets
    private static final Insets insets = new Insets(bigGap, bigGap, bigGap, bigGap);
    /**
     * The same Insets instance is returned to every caller and shared by all panels.
     */
    public Insets getInsets() 
    {
        return insets;
    }

    // commit user info to CMS logon info
    public void commit() 
    {
        // without a combo box the only authentication type (index 0) is used
        if (authenticationTypeComboBox == null)
            cmsLogonInfo.setAuthenticationType(0);
        else
            cmsLogonInfo.setAuthenticationType(authenticationTypeComboBox.getSelectedIndex());
        cmsLogonInfo.setUserName(userNameField.getText());
        cmsLogonInfo.setPassword(new String(passwordField.getPassword()));
        cmsLogonInfo.needsInfo(false);
    }

    // panel initialization
    public void init() 
    {
        // layout
        setLayout(new GridLayout(5, 2, bigGap, bigGap));

        // CMS logon message
        add(new JLabel(viewerStrings.cmsLogonLabel + ":"));
        // GridLayout fills cells row by row, so each of the five rows needs exactly two add calls.
        // The empty label fills the second cell of the first row.
        add(new JLabel(""));

        // CMS name
        JLabel label = new JLabel(viewerStrings.cmsName + ":", SwingConstants.RIGHT);
        add(label);
        add(new JLabel(cmsLogonInfo.getCMSName()));

        // create user name, password, and authentication type controls
        label = new JLabel(viewerStrings.authenticationType + ":", SwingConstants.RIGHT);
        add(label);

        Vector authenticationTypes = cmsLogonInfo.getAuthenticationTypes();
        
        // With exactly one type, a label shows it and no combo box is made, so commit stores index
        // 0. An empty vector takes the combo box branch instead, and commit then stores
        // getSelectedIndex, which is -1 for an empty box.
        if (authenticationTypes.size() == 1) 
        {
        	EMAuthenticationType authenticationType = (EMAuthenticationType)authenticationTypes.elementAt(0);
        	add(new JLabel(authenticationType.getDescription()));
        }
        else 
        {
        	authenticationTypeComboBox = new JComboBox();
        	add(authenticationTypeComboBox);
        	int n = authenticationTypes.size();
        	for (int i = 0; i < n; i++) 
        	{
        		EMAuthenticationType authenticationType = (EMAuthenticationType)authenticationTypes.elementAt(i);
        		// Items are added in vector order, so the combo box index that commit stores is
        		// the index into getAuthenticationTypes.
        		authenticationTypeComboBox.addItem(authenticationType.getDescription());
        	}
        	
        	EMAuthenticationType curAuthenticationType = cmsLogonInfo.getAuthenticationType();
        	// Selection matches by description text. If two types share a description, the first
        	// one wins. If none matches, the box keeps its first item.
        	authenticationTypeComboBox.setSelectedItem(curAuthenticationType.getDescription());       	
        }
        
        label = new JLabel(viewerStrings.userName + ":", SwingConstants.RIGHT);
        add(label);
        userNameField = new JTextField(20);
        add(userNameField);
        // Only the user name is prefilled. The password field always starts empty.
        userNameField.setText(cmsLogonInfo.getUserName());
        userNameField.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                // Enter in either text field moves the dialog to its next card.
                userDataDialog.nextCard();
            }
        });

        // create password text field with a default size
        label = new JLabel(viewerStrings.password + ":", SwingConstants.RIGHT);
        add(label);
        passwordField = new JPasswordField(20);
        add(passwordField);
        passwordField.setEchoChar('*');
        passwordField.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                userDataDialog.nextCard();
            }
        });
    }

    // set initial focus to the user name
    public void setDefaultFocus() 
    {
        userNameField.requestFocus();
    }

    // show the help button if we have help text
    public boolean showHelpButton() 
    {
        return (viewerStrings.cmsLogonHelp.length > 0);
    }

    // show help text for the CMS logon
    public void showHelp() 
    {
        HelpDialog help = new HelpDialog(FrameUtil.getFrame(this), viewerStrings.help, viewerStrings.cmsLogonHelp, viewerStrings.ok);
        help.setVisible(true);
    }

    // see if this panel is ready (it is)
    public boolean isInfoPanelReady() 
    {
        // No field is required, so an empty user name or password is accepted.
        return true;
    }

}
