/*
 * Lays out one report as a horizontal split pane, with an optional group tree in a scroll pane on
 * the left and the page panel in a scroll pane on the right, both tied to the same album view. It
 * also carries the report's name, id, tab number and document. setDocument hands the document to
 * the page panel directly and to the group panel on a background thread that locks the holder,
 * which keeps changeGroupTree from removing the group panel midway. Divider moves reach
 * groupStatus through setGroupWidth and through the group pane's resize listener.
 */
package com.torvevia.priterio.viewer.applet;

import com.torvevia.priterio.viewer.core.ReportDocument;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

class ReportViewHolder extends JSplitPane {

    private String name;
    private String id;
    private AlbumView albumView;
    private ViewerUI viewerUI;
    private JScrollPane groupScrollPane;
    private JScrollPane pageScrollPane;
    /**
     * Null whenever the report has no group tree; groupScrollPane is null at the same times.
     */
    GroupPanel groupPanel;
    PagePanel pagePanel;
    private PageStatus pageStatus;
    GroupStatus groupStatus;
    ReportDocument document;
    private int tabNumber = 0;

    private static final int defaultGroupWidth = 120;

    public ReportViewHolder(String name, String id,
            boolean canDrillDown,
            boolean enableHyperlink,
            boolean enableInteractiveSort,
            boolean showReportTooltips,
            boolean hasGroupTree, boolean showGroupTree,
            AlbumView albumView,
            ViewerUI viewerUI) {

        // Call superclass constructor
        super(HORIZONTAL_SPLIT, true);
        this.name = name;
        this.id = id;
        this.albumView = albumView;
        this.viewerUI = viewerUI;
        // Add the group panel
        if (hasGroupTree) {
            addGroupPanel(canDrillDown, showGroupTree);
        } else {
            // Set the group panel size to zero
            setDividerLocation(0);
        }

        // Add the page panel
        pagePanel = new PagePanel(viewerUI, canDrillDown, enableHyperlink, enableInteractiveSort, showReportTooltips);
        pageScrollPane = new JScrollPane(pagePanel, 
                                         JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                         JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        setRightComponent(pageScrollPane);
        pageScrollPane.setBorder(BorderFactory.createEmptyBorder());
        pagePanel.setScrollPane(pageScrollPane);
        pagePanel.setAlbumView(albumView);

        if (hasGroupTree) {
            groupPanel.setAlbumView(albumView);
        }

    }

    private void addGroupPanel(boolean canDrillDown,
            boolean showGroupTree) {

        groupPanel = new GroupPanel(viewerUI, canDrillDown);
        groupScrollPane = new JScrollPane(groupPanel,
                                     JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                     JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        setLeftComponent(groupScrollPane);
        groupScrollPane.setBorder(BorderFactory.createEmptyBorder());
        groupScrollPane.getVerticalScrollBar().setUnitIncrement(15);
        groupScrollPane.getHorizontalScrollBar().setUnitIncrement(15);
        // A tree that is present but hidden is just a divider at 0; the zero minimum size on the
        // next lines lets the split pane collapse it that far.
        setDividerLocation(showGroupTree ? defaultGroupWidth : 0);
        groupScrollPane.setMinimumSize(new Dimension(0, 0));
        groupScrollPane.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // groupStatus stays null until setGroupStatus is called, so resizes before then
                // are ignored.
                if (groupStatus != null)
                    groupStatus.groupWidthChanged();
            }
        });
    }

    public String getName() {
        return name;
    }

    public String getID() {
        return id;
    }

    public int getTabNumber() {
        return tabNumber;
    }

    public void setTabNumber(int number) {
        tabNumber = number;
    }

    public void setPageStatus(PageStatus status) {
        pageStatus = status;
        pagePanel.setPageStatus(pageStatus);
    }

    public void setGroupStatus(GroupStatus status) {
        groupStatus = status;
    }

    public ReportDocument getDocument() {
        return document;
    }

    public void setDocument(ReportDocument doc) {
        document = doc;
        pagePanel.setDocument(document);
        if (groupPanel != null) {
            // The group panel is loaded off the calling thread; the flag tells it whether the page
            // panel already shows a page.
            Thread totallerThread = new Thread () {
                public void run () {
                    // This locks the holder, so it excludes the block in changeGroupTree.
                    synchronized (ReportViewHolder.this) {
                        // Checked again under the lock because changeGroupTree may have removed
                        // the group panel after this thread was started.
                        if (groupPanel != null)
                            groupPanel.setDocument(document, pagePanel.getCurPageN() > 0);
                    }
                }
            };
            try {
                totallerThread.setName("Init Group Panel");
            } catch (Exception e) {
                //we don't care
            }
            totallerThread.start();
        }
    }

    public void reportTitlesChanged() {
        if (groupPanel != null)
            groupPanel.reportTitlesChanged();
    }

    public JScrollPane getPageScrollPane() {
        return pageScrollPane;
    }

    public PageView getPageView() {
        return pagePanel;
    }

    public GroupView getGroupView() {
        return groupPanel;
    }

    public int getDefaultGroupWidth() {
        return defaultGroupWidth;
    }

    public int getGroupWidth() {
        int groupWidth = getDividerLocation();
        //The trick of collapsing the divider to less than 5 hides the
        //group tree, so we return 0 instead.
        if (groupWidth < 5)
            groupWidth = 0;
        return groupWidth;
    }

    public void setGroupWidth(int groupWidth) {
        setDividerLocation(groupWidth);
        if (groupStatus != null)
            groupStatus.groupWidthChanged();
    }

    /** Adds or removes the group tree when its presence changes. */
    public void changeGroupTree(boolean hasGroupTree, boolean showGroupTree,
            boolean canDrillDown) {
        // A non-null groupScrollPane marks a tree as present, so asking for the state already in
        // place does nothing.
        if (hasGroupTree == (groupScrollPane != null)) {
            return;
        }

        if (hasGroupTree ) {
            addGroupPanel(canDrillDown, showGroupTree);
            groupPanel.setAlbumView(albumView);
            // When a tree is added here, the document is set on the calling thread rather than
            // through the background thread that setDocument uses.
            groupPanel.setDocument(document);
 
        } else {
            // Same lock as the setDocument thread, so a group panel load in progress finishes
            // before these fields are nulled.
            synchronized (this) {
                groupPanel.shutDown();
                groupScrollPane = null;
                groupPanel = null;
                setLeftComponent(null);

                setDividerLocation(0);
            }
        }
    }

    public void languageChanged () {
        // Repaints both panels so they redraw in the new language.
        pagePanel.repaint();
        if (groupPanel != null)
            groupPanel.repaint();
    }
}
