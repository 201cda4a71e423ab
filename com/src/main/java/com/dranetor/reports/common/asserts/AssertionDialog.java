/*
 * Shows a failed assertion's text in a modal, resizable window with a read-only scrolling text
 * area and a Close button. Only the String constructor builds this content. The other constructors
 * just pass owner, title and modality to JDialog and leave textArea null, which dispose allows
 * for.
 */
package com.dranetor.reports.common.asserts;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class displays assert details in a dialog.
 */
public class AssertionDialog extends JDialog
{
    protected JTextArea textArea;
    /**
     * Read when the String constructor runs, so a new value only affects dialogs built afterwards.
     */
    public static Dimension SIZE = new Dimension(600, 320);

    public AssertionDialog ()
    {
        super();
    }

    public AssertionDialog (Dialog owner)
    {
        super(owner);
    }

    public AssertionDialog (Dialog owner, String title)
    {
        super(owner, title);
    }

    public AssertionDialog (Dialog owner, String title, boolean modal)
    {
        super(owner, title, modal);
    }

    public AssertionDialog (Dialog owner, boolean modal)
    {
        super(owner, modal);
    }

    public AssertionDialog (Frame owner)
    {
        super(owner);
    }

    public AssertionDialog (Frame owner, String title)
    {
        super(owner, title);
    }

    public AssertionDialog (Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
    }

    public AssertionDialog (Frame owner, boolean modal)
    {
        super(owner, modal);
    }

    public AssertionDialog (String statement)
    {
        // A null component makes getFrameForComponent return Swing's shared root frame, so no
        // owner is needed; true makes the dialog modal, so setVisible(true) blocks until it is
        // closed.
        super(JOptionPane.getFrameForComponent(null), "ASSERT!", true);

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);


        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());

        // JPanel.add returns the component it was given, so the cast hands back the new button.
        JButton closeButton = (JButton) buttonPanel.add(new JButton("Close"));
        closeButton.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
                dispose();
            }
          });

        textArea = new JTextArea(statement);
        textArea.setEditable(false);
        textArea.setBackground(SystemColor.window);

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(new JScrollPane(textArea), BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        setLocation(50, 50);
        setResizable(true);
        setSize(SIZE);
    }

    public void dispose()
    {
        // textArea is null for dialogs built without a statement, hence the check; clearing its UI
        // happens before JDialog's own disposal.
        if (textArea != null)
            textArea.setUI(null);

        super.dispose();
    }

}
