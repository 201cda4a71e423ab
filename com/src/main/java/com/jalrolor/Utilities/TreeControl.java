/*
 * A Swing component that paints a tree from a root node, offset by insets, and turns mouse presses
 * and releases into old-style AWT Events for the root to handle. Selection lives in a ClickManager
 * that the control creates, and getSelectedNode maps its selected content back to a node through
 * the root. Only the left placement is supported; any other placement marks the control as failed,
 * after which painting does nothing and resizing only prints an error.
 */
package com.jalrolor.Utilities;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class TreeControl extends JComponent
{
    /**
     * While root is null nothing is painted, and hitTest and isOnExpander both return false.
     */
    TreeNode root;              /* root node of the tree */
    Insets insets;                /* insets around tree body */
    int placement;             /* tree placement */
    /**
     * Set by a non-left placement in the constructor or in applyInsets, and checked by
     * paintComponent and setSize.
     */
    boolean failed;                /* true if construction fails */
    ClickManager clickManager;
    int level;

    static final int LEFT_PLACEMENT = 0;

    /**
     * Default margin in pixels, applied to all four sides by init.
     */
    static final int DEFAULT_INSET = 20;
    static final int DEFAULT_GAP = 2;


    /*************************************************************************
     **                                                                     **
     ********************* Constructors ****************************************
     **                                                                     **
     *************************************************************************/
     public TreeControl()
    {
        placement = LEFT_PLACEMENT;
        init();
    }
    TreeControl(int treePlacement)
    {
        // Any placement other than LEFT_PLACEMENT skips init, so insets and clickManager stay null
        // and no mouse listener is attached.
        placement = treePlacement;

        switch (placement)
            {
            case LEFT_PLACEMENT:
                init();
                break;

            default:
                failed = true;
                System.err.println("Tree: only LEFT placements is available ");
                break;
            }
    }

    private void init()
    {
        root = null;
        failed = false;
        clickManager = new ClickManager();

        // Must come after placement is assigned in the constructors, since applyInsets switches on
        // placement.
        applyInsets(DEFAULT_INSET, DEFAULT_INSET, DEFAULT_INSET, DEFAULT_INSET);
        addMouseHandlers();
    }

    private void addMouseHandlers()
    {
        // Only presses and releases are forwarded; the other mouse callbacks keep the adapter's
        // empty bodies.
        addMouseListener(new MouseAdapter()
            {
            @Override
            public void mousePressed(MouseEvent e)
                {
                handleMousePress(e);
                }
            @Override
            public void mouseReleased(MouseEvent e)
                {
                handleMouseRelease(e);
                }
            });

    }

    /* Passes a click at (x, y) to the root node.
     * Returns true if the root reports a change.
     */
    boolean hitTest (int x, int y)
    {
        if (root != null)
            return root.handleClick(x, y);
        else
            return false;
    }

    /* Passes a click at (x, y) to the root node's
     * expander ("-", "+" box) handling.
     */
    boolean isOnExpander(int x, int y)
    {
        if (root != null)
            return root.handleArrowClick(x,y);
        else
            return false;
    }

    /**
     * Returns the clickManager.
     * @return ClickManager
     */
    public ClickManager getClickManager()
    {
        return clickManager;
    }

    /**
     * Sets the clickManager.
     * @param clickManager The clickManager to set
     */
    public void setClickManager(ClickManager clickManager)
    {
        this.clickManager = clickManager;
    }

    public NodeContent getSelectedContent()
    {
        return clickManager.getSelected();
    }

    public TreeNode getSelectedNode()
    {
        return findNode(getSelectedContent());
    }

    public TreeNode findNode(NodeContent nodeContent)
    {
        if (root == null || nodeContent == null)
            return null;

        return root.findNode(nodeContent);
    }

    /*************************************************************************
     **                                                                     **
     ********************* Event Handlers **************************************
     **                                                                     **
     *************************************************************************/

    public void handleMouseRelease(MouseEvent e)
    {
        // A release is offered twice, first to the root's click handling and then as a MOUSE_UP
        // Event carrying position, modifiers and click count, and either one may ask for a
        // repaint.
        if (hitTest(e.getX(), e.getY()))
            repaint();
        Event event = new Event(e.getComponent(),
                                0L,
                                Event.MOUSE_UP,
                                e.getX(),
                                e.getY(),
                                0,
                                e.getModifiers());
        event.clickCount = e.getClickCount();
        if (root != null && root.handleEvent(event))
            repaint();
    }

    public void handleMousePress(MouseEvent e)
    {
        // The click-count test comes first, so the root's expander handling runs only on the
        // second press of a double-click.
        if ((e.getClickCount() == 2) && isOnExpander(e.getX(), e.getY()))
            {
            // Expander was toggled; repaint.
            repaint();
            }

        // The Event gets timestamp 0 and key 0; only position, modifiers and click count come from
        // the Swing event.
        Event event = new Event(e.getComponent(),
                                0L,
                                Event.MOUSE_DOWN,
                                e.getX(),
                                e.getY(),
                                0,
                                e.getModifiers());

        event.clickCount = e.getClickCount();

        if (root != null && root.handleEvent(event))
            repaint();
    }

    @Override
    public void setSize(Dimension newSize)
    {
        // Routed to the int overload, so both forms share the failed check.
        setSize (newSize.width, newSize.height);
    }

    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);
        // The size is applied before the check, so a failed control is still resized and the
        // message is only added.
        if (failed)
            {
            System.err.println ("Tree.resize: initialization failed, can't resize.");
            return;
            }
    }

    @Override
    public void paintComponent(Graphics g)
    {
        if (failed)
            {
            System.err.println ("Tree.paint: initialization failed, can't paint.");
            return;
            }

        if (root != null)
            {
            // Text anti-aliasing is turned on only when a Graphics2D is supplied.
            if (g instanceof Graphics2D)
                {
                Graphics2D g2 = (Graphics2D)g;
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                }
            // The root draws from the top-left inset corner; placement is not consulted here.
            root.draw(g, insets.left, insets.top, 0, Integer.MAX_VALUE);
            }
    }

    /*************************************************************************
     **                                                                     **
     ********************* Other methods ***************************************
     **                                                                     **
     *************************************************************************/

    // Re-apply the current size
    private void relayout()
    {
        // Calls the setSize override with the current size, which repeats the failed check.
        setSize(getSize());
    }


    /**
     * gets root node of tree if one exists
     */
    public TreeNode getRoot()
    {
        return root;
    }




    // Sets root
    public synchronized void setRoot(TreeNode node)
    {
        // No repaint is requested here; the new root appears on the next paint.
        root = node;
    }

    public synchronized boolean clearRoot()
    {
        root = null;
        // Always reports success.
        return true;
    }

    /**
     * Calculates insets for the displayed tree
     */
    private void applyInsets(int t, int l, int b, int r)
    {
        // Only the left placement stores new insets; otherwise the previous insets stay and the
        // control is marked failed.
        switch (placement)
            {
            case LEFT_PLACEMENT:
                insets = new Insets(t, l, b, r);
                break;

            default:
                System.err.println("Tree.resetInsets: invalid treePlacement.");
                failed = true;
                break;
            }
    }

    /**
     * Sets the margins around the tree and
     * re-applies the current size.
     *
     * @see  java.awt.Insets
     */
    public void setInsets(int t, int l, int b, int r)
    {
        // After storing the insets, relayout re-runs setSize with the unchanged size.
        applyInsets(t, l, b, r);
        relayout();
    }


    /**
     * Returns the margins around the tree.
     *
     * @see  java.awt.Insets
     */
    @Override
    public Insets getInsets()
    {
        // Returns the field itself, so changes a caller makes to it alter the left and top offsets
        // used in paintComponent.
        return insets;
    }

    int getPlacement()
    {
        return placement;
    }

    /**
     * Sets placement
     */
    void setPlacement(int pl)
    {
        // Changing placement leaves insets and failed as they are until applyInsets runs again
        // through setInsets.
        placement = pl;
    }

    public void setLevel(int lev)
    {
        // level is only stored and returned here.
        level = lev;
    }

    public int getLevel()
    {
        return level;
    }
}
