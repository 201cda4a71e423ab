/*
 * Builds and drives the report viewer's toolbar. start lays out buttons, a go-to-page field, a
 * page-number display, a zoom combo box, a busy indicator and an optional logo at fixed pixel
 * positions in a null layout, then wires listeners and keyboard accelerators. Control events are
 * forwarded to the current AlbumView, and the notification methods at the end re-enable controls
 * and report page, zoom, busy and group-tree changes to ViewerUI on the event dispatch thread. The
 * saved has... flags decide which widget fields exist, so later code tests the same flag before
 * touching a widget. start may run repeatedly, because it first calls shutDown to drop every child
 * and the find dialog.
 */
package com.torvevia.priterio.viewer.applet;

import com.torvevia.priterio.viewer.applet.dialogs.FindTextDialog;
import com.torvevia.priterio.viewer.core.DocumentStatus;
import com.dranetor.Utilities.ColorUtil;
import com.dranetor.Utilities.ImageButton;
import com.dranetor.Utilities.ManageImage;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 *  Toolbar for the report viewer.
 */
public class PrintControlsPanel extends JPanel  implements AlbumStatus, DocumentStatus, PageStatus, GroupStatus {
	/**
	 * Supplies the localized strings and the root pane for accelerators, and receives zoom, page,
	 * busy, search-text, group-width and hyperlink notifications.
	 */
	ViewerUI viewerUI;
	private Frame frame;   // used as parent for dialogs
	/**
	 * Settings saved by start. When a flag is false its widget field is set to null, so every
	 * later use checks the flag first; the group tree button also requires reportHasGroupTree.
	 */
	boolean hasPrintButton;
	boolean hasExportButton;
	boolean hasStopButton;
	boolean hasRefreshButton;
	boolean hasInteractiveParameterControls;
	boolean hasGroupTree;
	boolean hasZoomControl;
	/**
	 * A percentage, or -2 for page width and -1 for whole page; setZoomComboBox snaps it to one of
	 * the combo box entries.
	 */
	int zoomFactor;
	boolean hasTextSearchControls;
	boolean hasBusyIndicator;
	boolean showControlTooltips;
	/**
	 * Read only by getLogoPosition, so a change made through setShowLogo shows on the next paint.
	 */
	boolean showLogo;



	/**
	 * Whether the current report has a group tree.
	 */
	boolean reportHasGroupTree = true;


	private ImageButton firstPageButton;                   // widgets
	private ImageButton previousPageButton;
	JTextField goToPageNField; // package private
	/**
	 * Displays the current page and the last page, or blank values while no page is shown.
	 */
	private PageNumberCanvas pageNumber; // of the total of last Page N
	private ImageButton nextPageButton;
	private ImageButton lastPageButton;
	private ImageButton stopButton;
	private ImageButton printButton;
	private ImageButton exportButton;
	private ImageButton refreshButton;
	private ImageButton interactButton;
	private ImageButton groupTreeButton;
	private JComboBox zoomComboBox; // of zoom factors
	private ImageButton findTextButton;
	private JobActivityCanvas jobActivity;
	private FindTextDialog findTextDialog; // dialog to get text to search for

	/**
	 * Left edge allowed for the logo. Zero means no logo, which is why start resets it before
	 * rebuilding.
	 */
	private int minLogoXOffset; // where the logo goes

	/**
	 * Null until setAlbumView is called; every action handler checks for null before forwarding.
	 */
	AlbumView  albumView;    // where event methods are forwarded
	private GroupView groupView;


	/**
	 * Historical group width used when the group tree panel is hidden.
	 */
	private int lastGroupWidth;


	/**
	 * Pixel layout constants. toolbarHeight is also the height that paintComponent fills and that
	 * yOffset centres against.
	 */
	private final static int toolbarHeight = 28; // toolbar panel height
	private final static int dividerWidth = 2;
	private final static int dividerHeight = 22; // tuned to buttonSize
	private final static int noGap = 0; // no additional gap
	private final static int smallGap = 8; // small additional gap
	private final static int bigGap = 15; // big additional gap
	private final static int buttonSize = 22; // standard buttons
	private final static int pageButtonWidth = 22;
	private final static int goToPageNFieldWidth = 50;
	private final static int goToPageNFieldHeight = 22;
	private final static int pageNumberWidth = 50;
	private final static int pageNumberHeight = 20; // tuned to look square
	private final static int zoomComboBoxWidth = 140; // looks about right
	private final static int jobActivitySize = 16;

	// toolbar button icons
	private final static Image exportIcon = (new ManageImage(null,
				"com/torvevia/priterio/viewer/applet/Export.gif" )).getImage();
	/**
	 * Each icon is loaded once when the class initializes and is shared by every toolbar instance.
	 */
	private final static Image printIcon = (new ManageImage(null,
				"com/torvevia/priterio/viewer/applet/Print.gif" )).getImage();
	private final static Image groupTreeIcon = (new ManageImage(null,
				"com/torvevia/priterio/viewer/applet/GroupTree.gif" )).getImage();
	private final static Image stopIcon = (new ManageImage(null,
				"com/torvevia/priterio/viewer/applet/Stop.gif" )).getImage();
	private final static Image refreshIcon = (new ManageImage(null,
				"com/torvevia/priterio/viewer/applet/Refresh.gif" )).getImage();
	private final static Image interactIcon = (new ManageImage(null,
				"com/torvevia/priterio/viewer/applet/Interact.gif" )).getImage();
	private final static Image firstPageIcon = (new ManageImage(null,
				"com/torvevia/priterio/viewer/applet/FirstPage.gif" )).getImage();
	private final static Image previousPageIcon = (new ManageImage(null,
				"com/torvevia/priterio/viewer/applet/PrevPage.gif" )).getImage();
	private final static Image nextPageIcon = (new ManageImage(null,
				"com/torvevia/priterio/viewer/applet/NextPage.gif" )).getImage();
	private final static Image lastPageIcon = (new ManageImage(null,
				"com/torvevia/priterio/viewer/applet/LastPage.gif" )).getImage();
	private final static Image findTextIcon = (new ManageImage(null,
				"com/torvevia/priterio/viewer/applet/FindText.gif" )).getImage();
	// the toolbar logo
	private final static Image logo = (new ManageImage(null,
				"com/torvevia/priterio/viewer/applet/Logo.gif" )).getImage();


	/**
	 *  Constructs a printControlsPanel
	 *
	 * @param viewerUI_  the viewer user interface
	 * @param frame_  parent for dialogs
	 */
	public PrintControlsPanel(ViewerUI viewerUI_, Frame frame_) {
		// Only the height is fixed here; no controls exist until start runs. The null layout means
		// every child is placed with setBounds.
		super ();
		viewerUI = viewerUI_;
		frame = frame_;
		// Placeholder used until start stores the caller's zoom factor.
		zoomFactor = 100; // default value
		// prefer toolbarHeight
		setMinimumSize(new Dimension(10, toolbarHeight));
		setPreferredSize(new Dimension(10, toolbarHeight));
		setLayout(null);
	}


	/**
	 * Builds (or rebuilds) the toolbar with the given controls.
	 */
	public void start(boolean hasPrintButton_, boolean hasExportButton_,
		boolean hasStopButton_, boolean hasRefreshButton_, boolean hasInteractiveParameterControls_, boolean hasGroupTree_, boolean hasZoomControl_,
		int zoomFactor_, boolean hasTextSearchControls_, boolean hasBusyIndicator_, boolean showControlTooltips_) {

		// Start of the rebuild. Stores the flags, lays the controls out left to right, recreates
		// the find dialog, registers listeners and finally syncs control state to the album view.
		final ViewerStrings viewerStrings = viewerUI.getViewerStrings();

		// Hidden while children are removed and added so the half-built toolbar is not painted;
		// setVisible(true) at the end shows it again.
		setVisible(false); // avoid redrawing while creating toolbar
		minLogoXOffset = 0; // Logo is not shown unless needed
		// Removes the previous controls and disposes the old find dialog, so a rebuild does not
		// duplicate widgets.
		shutDown();

		// save the parameters
		hasPrintButton = hasPrintButton_;
		hasExportButton = hasExportButton_;
		hasStopButton = hasStopButton_;
		hasRefreshButton = hasRefreshButton_;
		hasInteractiveParameterControls = hasInteractiveParameterControls_;
		hasGroupTree = hasGroupTree_;
		hasZoomControl = hasZoomControl_;
		zoomFactor = zoomFactor_;
		hasTextSearchControls = hasTextSearchControls_;
		hasBusyIndicator = hasBusyIndicator_;
		showControlTooltips = showControlTooltips_;

		// Running left edge for the next control. For example, with print, refresh and export
		// buttons they sit at 5, 27 and 49, the divider at 79, and the next group starts at 89.
		int xOffset = 5;
		// Tracks whether the current group holds any control, so a divider is drawn only after a
		// non-empty group.
		boolean buttonGroupStarted = false;

		// PrintButton
		if (hasPrintButton) {
			printButton = new ImageButton(null, "", 11,
				6, printIcon);
			add(printButton);
			// yOffset centres a control vertically: a 22-pixel button gets (28 - 22) / 2 = 3, the
			// 20-pixel page number 4, and the 16-pixel busy indicator 6.
			printButton.setBounds(xOffset, yOffset(buttonSize), buttonSize, buttonSize);
			if (showControlTooltips) {
				printButton.setToolTipText(viewerStrings.printButtonTip);
			}
			xOffset += buttonSize;
			buttonGroupStarted = true;
		}
		else {
			printButton = null;
		}

		// RefreshButton
		if (hasRefreshButton) {
			if (buttonGroupStarted) {
				// noGap is 0, so buttons in a group touch each other.
				xOffset += noGap;
			}
			refreshButton = new ImageButton(null, "", 11,
				6, refreshIcon);
			add(refreshButton);
			refreshButton.setBounds(xOffset, yOffset(buttonSize), buttonSize, buttonSize);
			if (showControlTooltips) {
				refreshButton.setToolTipText(viewerStrings.refreshButtonTip);
			}
			xOffset += buttonSize;
			buttonGroupStarted = true;
		}
		else {
			refreshButton = null;
		}

		// ExportButton
		if (hasExportButton) {
			if (buttonGroupStarted) {
				xOffset += noGap;
			}
			exportButton = new ImageButton(null, "", 11,
				6, exportIcon);
			add(exportButton);
			exportButton.setBounds(xOffset, yOffset(buttonSize), buttonSize, buttonSize);
			if (showControlTooltips) {
				exportButton.setToolTipText(viewerStrings.exportButtonTip);
			}
			xOffset += buttonSize;
			buttonGroupStarted = true;
		}
		else {
			exportButton = null;
		}

		// gap and divider
		if (buttonGroupStarted) {
			// The divider is framed by a smallGap on each side, so it adds 8 + 2 + 8 = 18 pixels.
			xOffset += smallGap;
			Divider divider = new Divider();
			add(divider);
			divider.setBounds(xOffset, yOffset(buttonSize), dividerWidth, buttonSize);
			xOffset += dividerWidth + smallGap;
			buttonGroupStarted = false;
		}

		// StopButton
		if (hasStopButton) {
			stopButton = new ImageButton(null, "", 11, 6, stopIcon);
			add(stopButton);
			stopButton.setBounds(xOffset, yOffset(buttonSize), buttonSize, buttonSize);
			if (showControlTooltips) {
				stopButton.setToolTipText(viewerStrings.stopButtonTip);
			}
			xOffset += buttonSize;
			buttonGroupStarted = true;
		}
		else {
			stopButton = null;
		}

		// GroupTree button
		if (hasGroupTree && reportHasGroupTree) {
			if (buttonGroupStarted) {
				xOffset += noGap;
			}
			groupTreeButton = new ImageButton(
				null,
				"",
				11,
				6,
				groupTreeIcon);
			add(groupTreeButton);
			groupTreeButton.setBounds(xOffset, yOffset(buttonSize), buttonSize, buttonSize);
			if (showControlTooltips) {
				groupTreeButton.setToolTipText(viewerStrings.groupTreeButtonTip);
			}
			xOffset += buttonSize;
			buttonGroupStarted = true;
		}
		else {
			groupTreeButton = null;
		}

		// InteractButton
		if (hasInteractiveParameterControls) {
			if (buttonGroupStarted) {
				xOffset += noGap;
			}
			interactButton = new ImageButton(null, "", 11,
																			 6, interactIcon);
			add(interactButton);
			interactButton.setBounds(xOffset, yOffset(buttonSize), buttonSize,
															 buttonSize);
			if (showControlTooltips) {
				interactButton.setToolTipText(viewerStrings.interactButtonTip);
			}
			xOffset += buttonSize;
			buttonGroupStarted = true;
		}
		else {
			interactButton = null;
		}

		// gap and divider
		if (buttonGroupStarted) {
			xOffset += smallGap;
			Divider divider = new Divider();
			add(divider);
			divider.setBounds(xOffset, yOffset(buttonSize), dividerWidth, buttonSize);
			xOffset += dividerWidth + smallGap;
			buttonGroupStarted = false;
		}

		// FirstButton
		firstPageButton = new ImageButton(null, "", 11, 6, firstPageIcon);
		add(firstPageButton);
		firstPageButton.setBounds(xOffset, yOffset(buttonSize), buttonSize, buttonSize);
		if (showControlTooltips) {
			firstPageButton.setToolTipText(viewerStrings.firstPageButtonTip);
		}
		xOffset += pageButtonWidth;

		// PreviousButton
		previousPageButton = new ImageButton(null, "",
			11, 6, previousPageIcon);
		add(previousPageButton);
		previousPageButton.setBounds(xOffset, yOffset(buttonSize), buttonSize, buttonSize);
		if (showControlTooltips) {
			previousPageButton.setToolTipText(viewerStrings.previousPageButtonTip);
		}
		xOffset += pageButtonWidth;

		// NextButton
		nextPageButton = new ImageButton(null, "", 11, 6, nextPageIcon);
		add(nextPageButton);
		nextPageButton.setBounds(xOffset, yOffset(buttonSize), buttonSize, buttonSize);
		if (showControlTooltips) {
			nextPageButton.setToolTipText(viewerStrings.nextPageButtonTip);
		}
		xOffset += pageButtonWidth;

		// LastButton
		lastPageButton = new ImageButton(null, "", 11, 6, lastPageIcon);
		add(lastPageButton);
		lastPageButton.setBounds(xOffset, yOffset(buttonSize), buttonSize, buttonSize);
		if (showControlTooltips) {
			lastPageButton.setToolTipText(viewerStrings.lastPageButtonTip);
		}
		// The extra smallGap separates the navigation buttons from the go-to-page field.
		xOffset += pageButtonWidth + smallGap;

		// GoToPageField
		goToPageNField = new JTextField();
		add(goToPageNField);
		goToPageNField.setBounds(xOffset, yOffset(goToPageNFieldHeight), goToPageNFieldWidth,
														 goToPageNFieldHeight);
		if (showControlTooltips) {
			goToPageNField.setToolTipText(viewerStrings.pageNumberTip);
		}
		xOffset += goToPageNFieldWidth + smallGap;

		// PageNumber
		pageNumber = new PageNumberCanvas();
		add(pageNumber);
		pageNumber.setBounds(xOffset, yOffset(pageNumberHeight), pageNumberWidth, pageNumberHeight);
		if (showControlTooltips) {
			pageNumber.setToolTipText(viewerStrings.pageNumberTip);
		}
		xOffset += pageNumberWidth;

		// From here on, a true value means the find button already opened a group, so the zoom box
		// joins it without a second divider.
		buttonGroupStarted = false;

		// FindTextButton
		if (hasTextSearchControls) {
			// gap and divider
			xOffset += smallGap;
			// When text search is on, a divider always separates it from the page number display.
			Divider divider = new Divider();
			add(divider);
			divider.setBounds(xOffset, yOffset(buttonSize), dividerWidth, buttonSize);
			xOffset += dividerWidth + smallGap;
			buttonGroupStarted = true;
			findTextButton = new ImageButton(null, "", 11, 6,
																			 findTextIcon);
			add(findTextButton);
			findTextButton.setBounds(xOffset, yOffset(buttonSize), buttonSize, buttonSize);
			if (showControlTooltips) {
				findTextButton.setToolTipText(viewerStrings.findTextButtonTip);
			}
			xOffset += buttonSize;
		}
		else {
			findTextButton = null;
		}

		// ZoomComboBox
		if (hasZoomControl) {
			// With the find button present the zoom box follows after a bigGap; otherwise it gets
			// its own divider.
			if (buttonGroupStarted) { // group already started?
				xOffset += bigGap; // no divider before
			}
			else {
				xOffset += smallGap;
				Divider divider = new Divider();
				add(divider);
				divider.setBounds(xOffset, yOffset(buttonSize), dividerWidth, buttonSize);
				xOffset += dividerWidth + smallGap;
				buttonGroupStarted = true;
			}
			zoomComboBox = new JComboBox();
			add(zoomComboBox);
			// The box keeps its preferred height, centred vertically by yOffset.
			int zoomComboBoxHeight = zoomComboBox.getPreferredSize().height;
			zoomComboBox.setBounds(xOffset, yOffset(zoomComboBoxHeight), zoomComboBoxWidth,
														 zoomComboBoxHeight);
			if (showControlTooltips) {
				zoomComboBox.setToolTipText(viewerStrings.zoomComboBoxTip);
			}
			// The order of these ten entries is the index table used by getZoomComboBox and
			// setZoomComboBox; adding or reordering an entry requires changing both methods.
			zoomComboBox.addItem(viewerStrings.pageWidth); // items must match with
			zoomComboBox.addItem(viewerStrings.wholePage); // getZoomComboBox()
			zoomComboBox.addItem("400%");
			zoomComboBox.addItem("300%");
			zoomComboBox.addItem("200%");
			zoomComboBox.addItem("150%");
			zoomComboBox.addItem("100%");
			zoomComboBox.addItem("75%");
			zoomComboBox.addItem("50%");
			zoomComboBox.addItem("25%");
			xOffset += zoomComboBoxWidth;
		}
		else {
			zoomComboBox = null;
		}

		// JobActivityCanvas
		xOffset += bigGap;
		if (hasBusyIndicator) {
			jobActivity = new JobActivityCanvas();
			add(jobActivity);
			jobActivity.setBounds(xOffset, yOffset(jobActivitySize), jobActivitySize,
														jobActivitySize);
			// If the album view was set before this rebuild, the new indicator receives it here;
			// otherwise setAlbumView passes it on later.
			if (albumView != null) {
				jobActivity.setAlbumView(albumView);
			}
			xOffset += jobActivitySize + bigGap;
		}
		else {
			jobActivity = null;
		}

		// the logo goes (last) on the far right
		minLogoXOffset = xOffset;

		// Created on every start because shutDown disposed the previous one. It exists even when
		// text search is off, but only then are its listeners registered.
		findTextDialog = new FindTextDialog(viewerStrings, frame);

		// Listeners are added only after all widgets exist, and updateControls runs last because
		// it enables or disables those same widgets.
		registerListeners();
		enableEvents(500L);

		updateControls();
		setVisible(true);
	}


	/*
	 * Returns the vertical offset for a control of a given height.
	 */
	private final static int yOffset(int controlHeight) {return (toolbarHeight - controlHeight)/2;}


	/**
	 * Registers the event listeners.
	 */
	private void registerListeners() {
		// Each listener only calls a handler method, so the behaviour lives in the handlers and
		// the keyboard accelerators can reuse them.
		firstPageButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				firstPageButtonClicked();
			}
		});
		previousPageButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				previousPageButtonClicked();
			}
		});
		goToPageNField.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				goToPageNAction();
			}
		});
		// Entering the field selects its text so typing replaces it; leaving it restores the
		// current page number and drops any unapplied entry.
		goToPageNField.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				goToPageNField.selectAll();
			}

			public void focusLost(FocusEvent e) {
				goToPageNReset();
			}
		});
		nextPageButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				nextPageButtonClicked();
			}
		});
		lastPageButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				lastPageButtonClicked();
			}
		});
		// Optional buttons are null when their flag is off, so each registration is guarded by the
		// same flag start used.
		if (hasStopButton) {
			stopButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					stopButtonClicked();
				}
			});
		}
		if (hasPrintButton) {
			printButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					printButtonClicked();
				}
			});
		}
		if (hasExportButton) {
			exportButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					exportButtonClicked();
				}
			});
		}
		if (hasRefreshButton) {
			refreshButton.addActionListener(new ActionListener() {
				// A plain click refreshes the data as well; a shift-click passes false and skips
				// the data refresh.
				public void actionPerformed(ActionEvent e) {
					// use shift-click to disable data refresh
					refreshButtonClicked((e.getModifiers() & ActionEvent.SHIFT_MASK) == 0);
				}
			});
		}
		if (hasInteractiveParameterControls) {
			interactButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					interactButtonClicked();
				}
			});
		}
		if (hasGroupTree && reportHasGroupTree) {
			groupTreeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					toggleGroupTree();
				}
			});
		}
		if (hasZoomControl) {
			zoomComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// JComboBox also reports the DESELECTED state of the old item, so only
					// SELECTED events trigger a zoom change, once per pick.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						zoomComboBoxItemSelected();
					}
				}
			});
		}
		if (hasTextSearchControls) {
			findTextButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					findTextButtonClicked();
				}
			});
			findTextDialog.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					findText();
				}
			});
			findTextDialog.addTextListener(new TextListener() {
				public void textValueChanged(TextEvent e) {
					searchTextChanged();
				}
			});
		}

		if (hasBusyIndicator) {
			// A shift-press on the busy indicator shows the applet information.
			jobActivity.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					if (e.isShiftDown()) {
						showAppletInfo();
					}
				}
			});
		}

		// set up accelerators for frequent functions
		final InputMap inputMap = viewerUI.getRootPane().getInputMap(JComponent.
			WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Bound on the root pane for any focus inside it. The menu shortcut key with G focuses the
		// go-to-page field; with F, when text search is on, it opens the find dialog.
		final ActionMap actionMap = viewerUI.getRootPane().getActionMap();
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().
																					 getMenuShortcutKeyMask()), "goToPageN");
		// Entries are stored by name, so each rebuild replaces the earlier action instead of
		// adding a second one.
		actionMap.put("goToPageN", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				goToPageNField.requestFocus();
			}
		});
		if (hasTextSearchControls) {
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().
																						 getMenuShortcutKeyMask()), "findText");
			actionMap.put("findText", new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					findTextButtonClicked();
				}
			});
		}
	}


	/**
	 * Called to release system resources.
	 */
	public void shutDown() {
		// Stops the busy indicator and disposes the find dialog, then clears both fields so a
		// second call does nothing more than removeAll.
		if (jobActivity != null) {
			jobActivity.shutDown();
			jobActivity = null;
		}

		if (findTextDialog != null) {
			findTextDialog.dispose();
			findTextDialog = null;
		}

		// Removes every child, including dividers, which are not kept in fields.
		removeAll();
	}


	/** @return true */
	public boolean isOpaque() {
		// paintComponent fills the background itself, so Swing does not need to paint what lies
		// behind the panel.
		return true;
	}


	/**
	 * Checks mouse clicks in the logo region.
	 */
	protected void processMouseEvent(MouseEvent event) {
		// Clicks anywhere else on the panel are ignored; only a click inside the logo's bounds
		// opens the logo link.
		super.processMouseEvent(event);
		if (event.getID() == MouseEvent.MOUSE_CLICKED) {
			Point p = getLogoPosition();
			if (p != null) {
				int eventX = event.getX();
				int eventY = event.getY();
				// The bounds check is inclusive on all four edges, using the logo image's current
				// size.
				if (eventX >= p.x && eventX <= p.x + logo.getWidth(this) && eventY >= p.y && eventY <= p.y + logo.getHeight(this)) {
					try {
						// The link text is fixed, so a malformed URL exception is caught and the
						// click is ignored.
						viewerUI.hyperlinkClicked(new URL("http://www.viewer-vendor.example/ipl/default.asp?destination=ViewerLogoLink&product=priterio&version=14%2E0"));
					}
					catch (MalformedURLException ex) {
					}
				}
			}
		}
	}


	/**
	 * Paints this panel.
	 */
	public void paintComponent(Graphics g) {
		// Paints a fixed toolbarHeight band whatever the panel's actual height: background, a
		// light top edge, a shadow bottom edge, then the logo when getLogoPosition allows it.
		int toolbarWidth = getSize().width;
		// erase background
		g.setColor(getBackground());
		g.fillRect(0, 0, toolbarWidth, toolbarHeight);

		// draw top line
		g.setColor(ColorUtil.getControlLtHighlightColor());
		g.drawLine(0, 0, toolbarWidth - 1, 0);

		// draw bottom line
		g.setColor(ColorUtil.getControlShadowColor());
		g.drawLine(0, toolbarHeight - 1, toolbarWidth - 1, // dark line on bottom
			toolbarHeight - 1);

		// draw the logo
		Point p = getLogoPosition();
		if (p != null) {
			g.drawImage(logo, p.x, p.y, this);
		}

		}


	/**
	 * Returns the position of the Logo or null if it should not be drawn.
	 */
	private Point getLogoPosition() {
		// Returns null while the logo is disabled, missing, not laid out (offset 0), or its image
		// size is not yet known (zero or negative).
		if (showLogo && logo != null && minLogoXOffset > 0) {
			int w = logo.getWidth(this);
			int h = logo.getHeight(this);
			if (h > 0 && w > 0) {
				// Right-aligned but never left of the controls. For example, with a 600-pixel
				// toolbar, a 90-pixel logo and minLogoXOffset 450, x is 510; at a width of 500, x
				// stays at 450 and the logo is clipped on the right.
				int x = Math.max(minLogoXOffset, getWidth() - w);
				int y = yOffset(h);
				return new Point(x, y);
			}
		}
		return null;
	}


	/**
	 * Sets the album view the toolbar controls.
	 */
	public void setAlbumView(AlbumView albumView_) {
		// Also hands the view to the busy indicator and refreshes control state. start must have
		// run first, because updateControls uses the navigation widgets without a null check.
		albumView = albumView_;
		if (jobActivity != null) {
			jobActivity.setAlbumView(albumView);
		}
		updateControls();
	}


	/**
	 * Sets the group view and takes the default group width from the album view.
	 */
	public void setGroupView(GroupView groupView_) {
		// The default group width is taken only when an album view is already set; otherwise
		// lastGroupWidth stays at its previous value, and toggleGroupTree can restore nothing
		// wider.
		groupView = groupView_;
		if (albumView != null) {
			lastGroupWidth = albumView.getDefaultGroupWidth();
		}
		updateControls();
	}


	/**
	 * Sets whether logo is shown.
	 */
	public void setShowLogo(boolean showLogo_) {
		// Only stores the flag; no repaint is requested here.
		showLogo = showLogo_;
	}


	/**
	 * Sets whether control tooltips are shown.
	 */
	public void setShowControlTooltips(boolean showControlTooltips_) {
		// Tooltips are assigned only while start builds the controls, so the whole toolbar is
		// rebuilt to apply the change.
		showControlTooltips = showControlTooltips_;
		start(hasPrintButton, hasExportButton, hasStopButton, hasRefreshButton,
					hasInteractiveParameterControls, hasGroupTree, hasZoomControl, zoomFactor,
					hasTextSearchControls, hasBusyIndicator, showControlTooltips);
	}


	/**
	 * When the language or country is changed.
	 */
	public void languageChanged() {
		// Rebuilding with the same settings reloads every tooltip and the zoom box's localized
		// entries from the current ViewerStrings.
		start(hasPrintButton, hasExportButton, hasStopButton, hasRefreshButton,
					hasInteractiveParameterControls, hasGroupTree, hasZoomControl, zoomFactor,
					hasTextSearchControls, hasBusyIndicator, showControlTooltips);
	}


	/**
	 * Returns the current zoom factor.
	 */
	public int getZoomFactor() {
		return zoomFactor;
	}


	/**
	 * Gets the zoom factor from the combo box.
	 * Returns -2 for page width, -1 for whole page.
	 */
	private int getZoomComboBox() {
		// Maps the selected index back to a factor: index 0 gives -2 and index 6 gives 100; every
		// index of 9 or more gives 25. Without a zoom box the stored factor is returned unchanged.
		int zoomFactor_ = zoomFactor;
		if (hasZoomControl) {
			int zoomN = zoomComboBox.getSelectedIndex();
			zoomFactor_ = (
				(zoomN == 0) ? -2 : (
					(zoomN == 1) ? -1 : (
						(zoomN == 2) ? 400 : (
							(zoomN == 3) ? 300 : (
								(zoomN == 4) ? 200 : (
									(zoomN == 5) ? 150 : (
										(zoomN == 6) ? 100 : (
											(zoomN == 7) ? 75 : (
												(zoomN == 8) ? 50 : 25)))))))));
		}
		return zoomFactor_;
	}


	/**
	 * Sets the zoom factor in the combo box.
	 * Use -2 for page width, -1 for whole page.
	 */
	private void setZoomComboBox(int zoomFactor_) {
		// Snaps down to the nearest listed step and also overwrites the field zoomFactor. For
		// example, 120 becomes 100 at index 6, 1000 becomes 400, and 10 or any negative other than
		// -1 and -2 becomes 25.
		int zoomN;
		if (zoomFactor_ == -2) {
			zoomFactor = -2;
			zoomN = 0;
		}
		else if (zoomFactor_ == -1) {
			zoomFactor = -1;
			zoomN = 1;
		}
		else if (zoomFactor_ >= 400) {
			zoomFactor = 400;
			zoomN = 2;
		}
		else if (zoomFactor_ >= 300) {
			zoomFactor = 300;
			zoomN = 3;
		}
		else if (zoomFactor_ >= 200) {
			zoomFactor = 200;
			zoomN = 4;
		}
		else if (zoomFactor_ >= 150) {
			zoomFactor = 150;
			zoomN = 5;
		}
		else if (zoomFactor_ >= 100) {
			zoomFactor = 100;
			zoomN = 6;
		}
		else if (zoomFactor_ >= 75) {
			zoomFactor = 75;
			zoomN = 7;
		}
		else if (zoomFactor_ >= 50) {
			zoomFactor = 50;
			zoomN = 8;
		}
		else {
			zoomFactor = 25;
			zoomN = 9;
		}
		if (hasZoomControl) {
			zoomComboBox.setSelectedIndex(zoomN);
		}
	}


	/**
	 * Sets the initial text to search for in find text dialog.
	 * Does not immediately search.
	 */
	public void setSearchText(String searchString) {
		// Ignored when text search is off. The dialog only holds the text until the user confirms
		// a search.
		if (hasTextSearchControls) {
			findTextDialog.setSearchText(searchString);
		}
	}


	/**
	 * Shows the first page.
	 */
	void firstPageButtonClicked() {
		// The four navigation handlers only forward to the album view; updateControls keeps the
		// buttons disabled when the move is impossible.
		if (albumView != null) {
			albumView.showFirstPage();
		}
	}


	/**
	 * Shows the previous page.
	 */
	void previousPageButtonClicked() {
		if (albumView != null) {
			albumView.showPrevPage();
		}
	}


	/**
	 * Shows the next page.
	 */
	void nextPageButtonClicked() {
		if (albumView != null) {
			albumView.showNextPage();
		}
	}


	/**
	 * Shows the last page.
	 */
	void lastPageButtonClicked() {
		if (albumView != null) {
			albumView.showLastPage();
		}
	}


	/**
	 * When the go to page N contents has been changed.
	 */
	void goToPageNAction() {
		// Selecting the text first leaves it selected whatever the outcome, so the next keystroke
		// replaces it.
		goToPageNField.selectAll();
		try {
			// Any text that is not a plain integer, including surrounding spaces or an empty
			// field, throws and restores the current page number. Parsed numbers are passed to
			// showPage without a range check.
			int pageN = Integer.parseInt(goToPageNField.getText());
			if (albumView != null) {
				albumView.showPage(pageN);
			}
		}
		catch (NumberFormatException e) {
			goToPageNReset();
		}
	}


	/**
	 * When go to page N field loses focus.
	 */
	void goToPageNReset() {
		// Without an album view the text is left as it is and only reselected.
		if (albumView != null) {
			goToPageNField.setText(Integer.toString(albumView.getCurPageN()));
		}
		goToPageNField.selectAll();
	}


	/**
	 * When the stop jobs button is clicked.
	 */
	void stopButtonClicked() {
		if (albumView != null) {
			albumView.stopJobs();
		}
	}


	/**
	 * When the print button is clicked.
	 */
	void printButtonClicked() {
		if (albumView != null) {
			albumView.printReport();
		}
	}


	/**
	 * When the export button is clicked.
	 */
	void exportButtonClicked() {
		if (albumView != null) {
			albumView.exportView();
		}
	}


	/**
	 * When the refresh button is clicked.
	 */
	void refreshButtonClicked(boolean alsoRefreshData) {
		if (albumView != null) {
			// Data is refreshed only when requested and a page is already shown; for example, a
			// plain click before the first page (page 0) still passes false.
			albumView.refresh(alsoRefreshData && (albumView.getCurPageN() >= 1));
		}
	}


	/**
	 * When the Interact button is clicked.
	 */
	void interactButtonClicked() {
		if (albumView != null) {
			albumView.interact();
		}
	}

	/**
	 * Shows or hides the group tree.
	 */
	public void toggleGroupTree() {
		// Toggles by width: a width of 0 means hidden, so the remembered width is restored. For
		// example, with width 200 the tree is hidden and 200 is kept; the next click sets 200
		// again.
		int groupWidth = 0;
		if (albumView != null) {
			groupWidth = albumView.getGroupWidth();
		}
		if (groupWidth == 0) {
			groupWidth = lastGroupWidth;
		}
		else {
			lastGroupWidth = groupWidth;
			groupWidth = 0;
		}
		if (albumView != null) {
			albumView.setGroupWidth(groupWidth);
		}
	}

	/**
	 * Sets the normal zoom factor in the combo box.
	 */
	public void setZoomFactor(int zoomFactor_) {
		// setZoomComboBox first snaps the value and updates the field, so the album view and
		// ViewerUI both receive the snapped factor; the view gets it only once a page is shown.
		setZoomComboBox(zoomFactor_);
		if (albumView != null && albumView.getCurPageN() >= 1) {
			albumView.setZoomFactor(zoomFactor);
		}
		viewerUI.zoomFactorChanged(zoomFactor);
	}

	/**
	 * When the zoom combo box item is selected.
	 */
	void zoomComboBoxItemSelected() {
		// Returns focus to the panel so the combo box does not keep the keyboard focus.
		setZoomFactor(getZoomComboBox());
		// hand off focus to main panel
		requestFocus();
	}


	/**
	 * When find button is clicked.
	 */
	void findTextButtonClicked() {
		// The dialog opens only once a page is shown; before that the click or accelerator does
		// nothing.
		if (albumView != null && albumView.getCurPageN() >= 1) {
			findTextDialog.setVisible(true);
		}
	}


	/**
	 * When the ok button is clicked or return typed, searches for the text.
	 */
	void findText() {
		if (albumView != null && albumView.getCurPageN() >= 1) {
			String searchString = findTextDialog.getSearchText();
			// A null or empty search text starts no search.
			if (searchString != null && searchString.length() > 0) {
				albumView.showTextSearch(searchString);
			}
		}
	}


	/**
	 * When the search text changes, posts to viewerUI.
	 */
	void searchTextChanged() {
		String searchString = findTextDialog.getSearchText();
		// Forwarded on every edit, including when the text becomes empty, so ViewerUI sees each
		// intermediate value.
		if (searchString != null) {
			// is called whenever searchString is edited
			viewerUI.searchTextChanged(searchString);
		}
	}


	/**
	 * When the busy indicator is shift- clicked, shows applet information.
	 */
	void showAppletInfo() {
		// Without an album view the information comes from the viewer strings; otherwise the view
		// shows its own.
		if (albumView == null) {
			viewerUI.showNormalMessage(viewerUI.getViewerStrings().appletInfo);
		}
		else {
			albumView.showAppletInfo();
		}
	}


	/**
	 * Updates button enablement and pageN field to an albumView state change.
	 */
	void updateControls() {
		// Stop is enabled only while jobs run and Refresh only while none run. The remaining
		// controls are disabled while no view exists, no page is shown (page 0), or jobs are
		// active.
		if (hasStopButton) {
			stopButton.setEnabled(albumView != null && albumView.jobsAreActive());
		}
		if (hasRefreshButton) {
			refreshButton.setEnabled(albumView != null && !albumView.jobsAreActive());
		}
		// set enablement and pageN field to albumView state changes
		if (albumView == null || albumView.getCurPageN() == 0 || albumView.jobsAreActive()) {
			// when view isn't really even started
			firstPageButton.setEnabled(false);
			previousPageButton.setEnabled(false);
			goToPageNField.setVisible(false);
			pageNumber.setPageN(0, 0, false);
			nextPageButton.setEnabled(false);
			lastPageButton.setEnabled(false);
			if (hasPrintButton) {
				printButton.setEnabled(false);
			}
			if (hasExportButton) {
				exportButton.setEnabled(false);
			}
			if (hasInteractiveParameterControls) {
				interactButton.setEnabled(false);
			}
			if (hasZoomControl) {
				zoomComboBox.setEnabled(false);
			}
			if (hasTextSearchControls) {
				findTextButton.setEnabled(false);
			}
		}
		else {
			// when view is really started
			firstPageButton.setEnabled(albumView.getCurPageN() > 1);
			// First and Previous need a page before the current one, so both are disabled on page
			// 1.
			previousPageButton.setEnabled(albumView.getCurPageN() > 1);
			goToPageNField.setText(Integer.toString(albumView.getCurPageN()));
			// select the entire contents of goToPageField so it's easy to change
			goToPageNField.selectAll();
			goToPageNField.setVisible(true);
			pageNumber.setPageN(albumView.getCurPageN(), albumView.getLastPageN(),
				albumView.isLastPageNKnown());
			// Next and Last stay enabled while the last page number is unknown. For example, on
			// page 3 of a known 3 pages both are disabled, but if the count is still unknown both
			// remain enabled.
			nextPageButton.setEnabled(!albumView.isLastPageNKnown() ||
																albumView.getCurPageN() < albumView.getLastPageN());
			lastPageButton.setEnabled(!albumView.isLastPageNKnown() ||
																albumView.getCurPageN() < albumView.getLastPageN());
			if (hasPrintButton) {
				printButton.setEnabled(true);
			}
			if (hasExportButton) {
				exportButton.setEnabled(albumView.canExport());
			}
			if (hasInteractiveParameterControls) {
				interactButton.setEnabled(true);
			}
			if (hasZoomControl) {
				// Re-selects the combo box entry from the stored factor so the box matches it
				// after a view or tab change.
				setZoomComboBox(zoomFactor);
				zoomComboBox.setEnabled(true);
			}
			if (hasTextSearchControls) {
				findTextButton.setEnabled(true);
			}
		}
		if (hasGroupTree && reportHasGroupTree) {
			// The tree button is usable only once a group view exists, and it shows as on while
			// the tree has a positive width.
			groupTreeButton.setEnabled(groupView != null);
			groupTreeButton.setOn(albumView != null && albumView.getGroupWidth() > 0);
		}

		// Lets the busy indicator re-read the job state after every control update.
		if (jobActivity != null) {
			jobActivity.checkActivity();
		}
	}


	/**
	 * Called when the tab changes.
	 */
	public void tabChanged() {
		// Each notification below defers its work to the event dispatch thread through
		// invokeLater, so the Swing widgets are updated only there. Here the stored zoom is
		// reapplied to the newly shown view before the controls are refreshed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				setZoomFactor(zoomFactor);
				updateControls();
			}
		});
	}


	/**
	 * Called when the job activity status changes.
	 */
	public void jobChanged() {
		// After refreshing the controls, tells ViewerUI whether jobs are active.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				updateControls();
				if (albumView != null) {
					viewerUI.busyChanged(albumView.jobsAreActive());
				}
			}
		});
	}


	/**
	 * Called when the last page number changes.
	 */
	public void lastPageChanged() {
		// Reports both the last page number and whether it is known, after the controls reflect
		// them.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				updateControls();
				if (albumView != null) {
					viewerUI.lastPageNumberChanged(albumView.getLastPageN());
					viewerUI.lastPageNumberKnownChanged(albumView.isLastPageNKnown());
				}
			}
		});
	}


	/**
	 * Called when the current page number changes.
	 */
	public void pageChanged() {
		// Refreshes the controls, then reports the current page number to ViewerUI.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				updateControls();
				viewerUI.currentPageNumberChanged(albumView.getCurPageN());
			}
		});
	}


	/**
	 * Called when it becomes known whether the current report has a group tree.
	 */
	public void updateReportHasGroupTree(final boolean reportHasGroupTree_) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Repeated notifications with the same value are dropped, so the toolbar is
				// rebuilt only on a real change.
				if (reportHasGroupTree == reportHasGroupTree_) {
					return; // nothing to change
				}
				reportHasGroupTree = reportHasGroupTree_;
				if (!hasGroupTree) {
					return; // none used
				}
				// The rebuild adds or removes the group tree button, because start builds it only
				// when reportHasGroupTree is true.
				start(hasPrintButton, hasExportButton, hasStopButton, hasRefreshButton,
							hasInteractiveParameterControls, true, hasZoomControl, zoomFactor,
							hasTextSearchControls, hasBusyIndicator, showControlTooltips);
				if (albumView != null) {
					// The tree is shown only when the report has one and the view still gives it a
					// positive width.
					boolean showGroupTree = reportHasGroupTree && albumView.getGroupWidth() > 0;
					albumView.changeGroupTree(reportHasGroupTree, showGroupTree);
				}
			}
		});
	}


	/**
	 * Called when zoom factor changes by the document on its own.
	 */
	public void updateZoomFactor(final int zoomFactor_) {
		// Deferred like the other notifications; the factor is snapped, applied to the view once a
		// page is shown, and reported to ViewerUI.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				setZoomFactor(zoomFactor_);
			}
		});
	}

	/**
	 * Called when group tree changes.
	 */
	public void groupWidthChanged() {
		// Refreshes the tree button's on state, then tells ViewerUI whether the tree is visible
		// (width greater than zero).
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				updateControls();
				viewerUI.groupWidthChanged(albumView != null && albumView.getGroupWidth() > 0);
			}
		});
	}

}
