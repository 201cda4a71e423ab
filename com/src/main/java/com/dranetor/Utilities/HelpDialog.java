/*
 * Shows a modal dialog that lists lines of help text above a row of buttons and records which
 * button, window close or Escape ended it. The constructors chain down to the protected one, which
 * always creates the yes button, creates the no and cancel buttons only for non-null labels, and
 * then calls init. init lays the text out, optionally in a scroll pane with keyboard scrolling,
 * packs, centres the dialog over its parent and finally calls registerListeners. Each listener
 * sets result before disposing the dialog, so getResult reports yes, no or cancel once the modal
 * dialog returns.
 */
package com.dranetor.Utilities;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * Simple, generic help dialog.
 */

public class HelpDialog extends JDialog
{
	/**
	 * Passed unchanged to HelpPanel, which draws each array element as one line.
	 */
	private String[] help;

	/**
	 * yesButton is always created, while noButton and cancelButton stay null when their labels are
	 * null, so init and registerListeners check them before use.
	 */
	private JButton yesButton;
	private JButton noButton;
	private JButton cancelButton;

	/**
	 * The three values getResult can report.
	 */
	public static final int yes = 1;
	public static final int no  = 0;
	public static final int cancel = -1;
	/**
	 * Starts at cancel, which is what getResult returns if no listener has run yet.
	 */
	int result = cancel;

	/**
	 * Cap in pixels on the scroll pane's preferred height, so long help text scrolls instead of
	 * growing the dialog.
	 */
	int initPageHeight = 320;

	private static final int smallGap = 5;
	private static final int bigGap   = 10;

	/**
	 * No and cancel labels are null here, so only one button appears; closing the window or
	 * pressing Escape still yields cancel.
	 */
	public HelpDialog( Frame parent, String title, String[] help_, String okButtonLabel )
	{
		this( parent, title, help_, okButtonLabel, null );
	}

	public HelpDialog( Frame parent, String title, String[] help_, String yesButtonLabel, String noButtonLabel )
	{
		this( parent, title, help_, yesButtonLabel, noButtonLabel, null );
	}

	/**
	 * The public constructors always use a scroll pane; only subclasses can pick the unscrolled
	 * layout.
	 */
	public HelpDialog( Frame parent, String title, String[] help_, String yesButtonLabel, String noButtonLabel, String cancelButtonLabel )
	{
		this( parent, title, help_, yesButtonLabel, noButtonLabel, cancelButtonLabel, true );
	}


	protected HelpDialog( Frame parent, String title, String[] help_, String yesButtonLabel, String noButtonLabel, String cancelButtonLabel, boolean useScrollPane )
	{
		// true makes the dialog modal, so a caller that shows it gets control back only after a
		// listener disposes it.
		super( parent, true );

		setTitle( title );

		help = help_;

		yesButton = new JButton( yesButtonLabel );
		if ( noButtonLabel != null )
		{
			noButton = new JButton( noButtonLabel );
		}
		if ( cancelButtonLabel != null )
		{
			cancelButton = new JButton( cancelButtonLabel );
		}

		// Must run after the buttons exist, because init adds them to the layout and its last step
		// wires their listeners.
		init( useScrollPane );
	}

	/**
	 * Meaningful only after the modal dialog has been shown and closed.
	 */
	public int getResult()
	{
		return result;
	}

	private void init( boolean useScrollPane )
	{
		// Without a scroll pane, enlarging the dialog would only add empty space and shrinking it
		// would clip text, so resizing is allowed only with scrolling.
		setResizable( useScrollPane );
		getContentPane().setLayout( new GridBagLayout() )   ;
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.fill       = GridBagConstraints.BOTH;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 1.0;
		// The text cell fills its cell and takes all extra space when the dialog grows.
		constraints.insets     = new Insets( bigGap, bigGap, bigGap, bigGap );
		constraints.gridx      = 0;
		constraints.gridy      = 0;

		HelpPanel helpPanel = new HelpPanel( help );

		if ( useScrollPane )
		{
			helpPanel.setMargins( new Insets( smallGap, smallGap, smallGap, smallGap ) );
			JScrollPane helpScrollPane = new JScrollPane( helpPanel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED )
			{
				public Dimension getPreferredSize()
				{
					Dimension size = super.getPreferredSize();
					// For example, 50 lines of 16 pixels plus 10 pixels of margin ask for 810
					// pixels, which is cut to 320.
					if ( size.height > initPageHeight )
						size.height = initPageHeight;
					return size;
				}
			};

			getContentPane().add( helpScrollPane, constraints );

			// WHEN_IN_FOCUSED_WINDOW lets these keys scroll the text even while a button has
			// focus.
			InputMap inputMap = helpScrollPane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW );
			inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, 0 ), "lineDown" );
			inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_UP, 0 ), "lineUp" );
			inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_PAGE_DOWN, 0 ), "pageDown" );
			inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_PAGE_UP, 0 ), "pageUp" );
			inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_END, 0 ), "bottom" );
			inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_HOME, 0 ), "top" );
			inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_RIGHT, 0 ), "right" );
			inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_LEFT, 0 ), "left" );
			ActionMap actionMap = helpScrollPane.getActionMap();
			final JScrollBar vsb = helpScrollPane.getVerticalScrollBar();
			final JScrollBar hsb = helpScrollPane.getHorizontalScrollBar();
			actionMap.put( "lineDown",
					new AbstractAction()
					{
						public void actionPerformed( ActionEvent e )
						{
							// The scroll pane's bar takes its unit increment from
							// HelpPanel.getScrollableUnitIncrement, so this moves one text line.
							vsb.setValue( vsb.getValue() + vsb.getUnitIncrement( 1 ) );
						}
					} );

			actionMap.put( "lineUp",
				new AbstractAction()
				{
					public void actionPerformed( ActionEvent e )
					{
						vsb.setValue( vsb.getValue() - vsb.getUnitIncrement( -1 ) );
					}
				} );

			actionMap.put( "pageDown",
				new AbstractAction()
				{
					public void actionPerformed( ActionEvent e )
					{
						// The block increment from HelpPanel is a page less one line, so the last
						// visible line stays on screen.
						vsb.setValue( vsb.getValue() + vsb.getBlockIncrement( 1 ) );
					}
				} );

			actionMap.put( "pageUp",
				new AbstractAction()
				{
					public void actionPerformed( ActionEvent e )
					{
						vsb.setValue( vsb.getValue() - vsb.getBlockIncrement( -1 ) );
					}
				} );

			actionMap.put( "bottom",
				new AbstractAction()
				{
					public void actionPerformed( ActionEvent e )
					{
						// The scroll bar model clamps values beyond the maximum less the extent,
						// so this lands on the last page.
						vsb.setValue( vsb.getMaximum() );
					}
				} );

			actionMap.put( "top",
				new AbstractAction()
				{
					public void actionPerformed( ActionEvent e )
					{
						vsb.setValue( vsb.getMinimum() );
					}
				} );

			actionMap.put( "right",
				new AbstractAction()
				{
					public void actionPerformed( ActionEvent e )
					{
						hsb.setValue( hsb.getValue() + hsb.getUnitIncrement( 1 ) );
					}
				} );

			actionMap.put( "left",
				new AbstractAction()
				{
					public void actionPerformed( ActionEvent e )
					{
						hsb.setValue( hsb.getValue() - hsb.getUnitIncrement( -1 ) );
					}
				} );
		}
		else
			getContentPane().add(helpPanel, constraints);
		// The button row keeps its natural size and gets no extra space when resized.
		constraints.fill      = GridBagConstraints.NONE;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 0.0;
		constraints.weighty    = 0.0;
		constraints.insets     = new Insets( 0, bigGap, bigGap, bigGap );

		JPanel buttonPanel = new JPanel();
		// One row with as many equal-width columns as buttons, bigGap apart.
		buttonPanel.setLayout( new GridLayout( 1, 0, bigGap, 0 ) );

		constraints.gridx      = 0;
		constraints.gridy      = 1;

		getContentPane().add( buttonPanel, constraints );

		// When Environment.isMacOSX() is true the order is cancel, no, yes; otherwise yes, no,
		// cancel.
		if ( Environment.isMacOSX() )
		{
			if ( cancelButton != null ) buttonPanel.add( cancelButton );
			if ( noButton != null ) buttonPanel.add( noButton );
		}

		buttonPanel.add( yesButton );

		if ( !Environment.isMacOSX() )
		{
			if ( noButton != null ) buttonPanel.add( noButton );
			if ( cancelButton != null ) buttonPanel.add( cancelButton );
		}

		// pack must come first so getBounds below returns the real dialog size for centring.
		pack();

		Rectangle parentBounds = getParent().getBounds();
		Rectangle bounds       = getBounds();

		// For example, a parent at x 100 and 800 wide with a 400 wide dialog gives x 300; a result
		// below 20 is raised to 20.
		int x = parentBounds.x + (parentBounds.width - bounds.width )/2;
		if ( x < 0 + 20) x = 0 + 20;


		int y = parentBounds.y + (parentBounds.height - bounds.height )/2;
		if ( y < 0 + 20) y = 0 + 20;


		setLocation( x, y );

		registerListeners();
	}

	private void registerListeners()
	{
		// Kill window
		this.addWindowListener(new WindowAdapter()
		{
			// Closing through the title bar counts as cancel.
			public void windowClosing(WindowEvent e)
			{
				result = cancel;
				dispose();
			}
		}
		);

		yesButton.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				result = yes;
				dispose();
			}
		});

		if ( noButton != null )
		{
			noButton.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					result = no;
					dispose();
				}
			});
		}

		// Shared by the cancel button and the Escape key so both report cancel.
		ActionListener cancelListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				result = cancel;
				dispose();
			}
		};

		if ( cancelButton != null )
		{
			cancelButton.addActionListener( cancelListener );
		}
		// Registered even when there is no cancel button, so Escape always closes the dialog with
		// cancel.
		getRootPane().registerKeyboardAction(
			cancelListener,
			KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
			JComponent.WHEN_IN_FOCUSED_WINDOW );
	}
}
