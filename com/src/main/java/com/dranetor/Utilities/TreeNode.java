package com.dranetor.Utilities;

import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A TreeNode represents a node in a Tree which consists of an open and a
 * closed NodeContent plus zero or more TreeNode's
 * to implement subnodes.  The node can be in one of the states
 * open or closed: the subnodes are displayed when the node is open and
 * hidden when the node is closed.  Open and closed states are controlled by
 * a small button displayed to the left of the node content.
 * <P>
 * Additionally, there is an evenhandling mechanism which allows events
 * to be delegated down to the NodeContent in the tree node.  Events are
 * "offset" based on the left alignment of the NodeContent and the vertical
 * centre of the open/close button.
 */
public class TreeNode
{
    protected NodeContent openContent;
    protected NodeContent closedContent;
    private NodeContent loadingContent;
    /**
     * a data object associated with this node.   Returned by a call to
     * getData.
     *
     * @see #getData()
     */
    protected Object data;
    private NodeContent content_;
    protected TreeNode supernode_ = null;
    protected java.util.List<TreeNode> subnodes;
    private boolean willHaveSubnodes;
    private boolean openState;
    private Rectangle clickBounds;
    private int nodeIndent;
    private int nodePad;
    private boolean hidden;

    private static final int clickWidth = 9;
    private static final int clickHeight = 9;
    private static final int defaultNodeIndent = 18;
    private static final int defaultNodePad = 4;

    /**
     * Create a TreeNode whose open and closed state has different contents.
     * The default state for a TreeNode is closed (in order to implement
     * on-demand loading of subnodes).
     *
     * @param openContent_ NodeContent which is displayed when this node is open
     * @param closedContent_ NodeContent which is displayed when this node is closed
     * @param data_ a data object associated with this node
     * @param loadingContent_ The NodeContent displayed below this node when it
     * is open but has no children nodes
     */
    public TreeNode( NodeContent openContent_, NodeContent closedContent_, Object data_, NodeContent loadingContent_ )
    {
        openContent = openContent_;
        closedContent = closedContent_;
        loadingContent = loadingContent_;
        content_ = closedContent_;
        data = data_;
        openState = false;
        willHaveSubnodes = false;
        subnodes = Collections.synchronizedList(new ArrayList<TreeNode>());
        clickBounds = new Rectangle( 0, 0, clickWidth, clickHeight );
        nodeIndent = defaultNodeIndent;
        nodePad = defaultNodePad;
        hidden = false;
    }

    /**
     * Create a TreeNode without loading content.
     *
     * @param openContent_ NodeContent which is displayed when this node is open
     * @param closedContent_ NodeContent which is displayed when this node is closed
     * @param data_ a data object associated with this node
     */
    public TreeNode( NodeContent openContent_, NodeContent closedContent_, Object data_ )
    {
        this( openContent_, closedContent_, data_, null );
    }

    /**
     * Returns the data object associated with this node.
     *
     * @see #setData(java.lang.Object)
     * @return the data object
     */
    public Object getData()
    {
        return data;
    }

    /**
     * Set the data object for this node
     *
     * @see #getData()
     * @param data_ the data object
     */
    public void setData( Object data_ )
    {
        data = data_;
    }

    /**
     * Returns the willHaveSubnodes flag.
     *
     * @see #willHaveSubnodesLater(boolean)
     */
    public boolean willHaveSubnodesLater()
    {
        return willHaveSubnodes;
    }

    /**
     * If this flag is set, a node shows its open/close button and can be
     * toggled even though no subnodes have been added yet.  The flag is
     * used to implement on-demand loading of subnodes when a node is opened.
     *
     * @see #willHaveSubnodesLater()
     */
    public void willHaveSubnodesLater( boolean willHaveSubnodes_ )
    {
        willHaveSubnodes = willHaveSubnodes_;
    }

    /**
     * Returns <code>true</code> if the node is hidden
     *
     */
    public boolean isHidden()
    {
        return hidden;
    }

    /**
     * If this flag is set, the node's own content and button will not be painted
     *
     */
    public void hide( boolean hidden_ )
    {
        hidden = hidden_;
    }

    /**
     * Returns <code>true</code> if (x,y) is inside this node's bounding
     * rectangle.
     *
     * @param x the x-coordinate to test for containment
     * @param y the y-coordinate to test for containment
     */
    public boolean inside( int x, int y )
    {
        return !hidden && clickBounds.contains( x, y );
    }

    /**
     * Call this method when the node's "open/close" button is clicked.  Toggles the
     * state of the node.  Subnodes are displayed only if the node is in the open
     * state ("get state" returns true).  The open and closed content (icons) are
     * switched and the toggled method is called, if applicable.  Recursively passes the
     * click down to subnodes if the node is open.
     *
     * @return true if click registered, and should not be passed to parent, else false
     * @see TextContent#toggled()
     */
    public boolean click( int x, int y )
    {
        // Only nodes that show a button can toggle; without subnodes or the willHaveSubnodes flag,
        // clicks are ignored here and not passed on.
        if( subnodes.size() != 0 || willHaveSubnodes )
        {
            if( !hidden && clickBounds.contains( x, y ) )
            {
                setState( !getState() );
                if( content_ instanceof TextContent )
                    ((TextContent)content_).toggled();
                return true;
            }
            else if( getState() )
            {
                // Subnodes are searched only while open, because closed subnodes are not painted
                // and their clickBounds are stale.
                for( int i = 0; i < subnodes.size(); i++ )
                {
                    TreeNode nd = subnodes.get( i );
                    // Null placeholders from on-demand loading are skipped.
                    if( nd != null && nd.click( x, y ) )
                        return true;
                }
            }
        }
        return false;
    }
    /**
     * Call this method when the node's text is double-clicked.
     * Toggles the state of the node.  Subnodes are displayed only if the node is in the open
     * state ("get state" returns true) The open and closed content (icons) are
     * switched and the toggled method is called, if applicable.  Recursively passes the
     * click down to subnodes if the node is open.
     *
     * @return true if click registered, and should not be passed to parent, else false
     * @see TextContent#toggled()
     */
    public boolean doubleClick( int x, int y )
    {
        int ycenter;
        int xleft;
        if( subnodes.size() != 0 || willHaveSubnodes )
        {
            // Expand or collapse node if it is double clicked
            if( !hidden )
            {
                // determine whether text was clicked
                if( x > clickBounds.x + clickBounds.width )
                {
                    ycenter = clickBounds.y + clickBounds.height / 2;
                    xleft = clickBounds.x + clickBounds.width;
                    // Coordinates are made relative to the content's left edge and the button's
                    // vertical centre, the same offset used by handleEvent.
                    if( content_.inside( x - xleft, y - ycenter ) )
                    {
                        setState( !getState() );
                        if( content_ instanceof TextContent )
                            ((TextContent)content_).toggled();
                        return true;
                    }
                }
            }
            if( getState() )
            {
                for( int i = 0; i < subnodes.size(); i++ )
                {
                    TreeNode nd = subnodes.get( i );
                    if( nd != null && nd.doubleClick( x, y ) )
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Events are offset to be relative to the left edge of the NodeContent
     * object displayed by this node and the vertical centre of the
     * open/close button.  If the event is in the "click area"
     * of the node (i.e., within the button displayed to the left of the
     * node content) then the event is not passed to the content.
     * Recursively passes the event down to subnodes if the node is open.
     *
     * @see NodeContent#handleEvent(java.awt.Event, int, int)
     */
    public boolean handleEvent( Event event )
    {
        int ycenter;
        int xleft;
        // Events in the button area never reach the content. A hidden node passes events only to
        // its subnodes.
        if( !hidden && event.x > clickBounds.x + clickBounds.width )
        {
            ycenter = clickBounds.y + clickBounds.height / 2;
            xleft = clickBounds.x + clickBounds.width;
            if( content_.handleEvent( event, event.x - xleft, event.y - ycenter ) )
                return true;
        }
        if( getState() )
        {
            for( int i = 0; i < subnodes.size(); i++ )
            {
                TreeNode nd = subnodes.get( i );
                if( nd != null && nd.handleEvent( event ) )
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns the state of this node.
     */
    public boolean getState()
    {
        return openState;
    }

    /**
     * Sets the state of this node and switches to the matching open or
     * closed content.
     *
     * @param state the desired state of the node
     */
    public void setState( boolean state )
    {
        // Returning early keeps content_ unchanged when the state is the same.
        if( state == openState )
            return;
        if( state )
            content_ = openContent;
        else
            content_ = closedContent;
        openState = state;
    }

    /**
     * Adds a new subnode to this node.
     *
     * @param subnode
     */
    synchronized public void addSubnode( TreeNode subnode )
    {
        // A null subnode may be stored; it stands for a slot that is still loading and is painted
        // as loadingContent.
        subnodes.add( subnode );
        if( subnode != null )
            subnode.supernode_ = this;
    }

    /**
     * Insert a new subnode to this node.
     *
     * @param subnode  The new subnode
     * @param      i      The index to insert the subnode at
     */
    synchronized public void insertSubnodeAt( TreeNode subnode, int i )
    {
        subnodes.add( i, subnode );
        if( subnode != null )
            subnode.supernode_ = this;
    }

    /**
     * Replace subnode at the specified index.
     *
     * @param subnode The new subnode
     * @param      i     The index of the subnode to replace
     */
    synchronized public void setSubnodeAt( TreeNode subnode, int i )
    {
        subnodes.set( i, subnode );
        if( subnode != null )
            subnode.supernode_ = this;
    }

    /**
     * Removes a subnode from this node. If the subnode is not found, nothing is done.
     * Returns true if subnode was removed, false if not found.
     *
     * @param subnode
     */
    synchronized public boolean removeSubnode( TreeNode subnode )
    {
        // The removed node keeps its supernode_ link.
        return subnodes.remove( subnode );
    }

    /**
     * Paint the content and subnodes, and draw the little boxes with the +/-
     * where applicable.
     *
     * @param g the graphics context of the parent Canvas
     * @param x the left (indent) position of the NodeContent
     * @param y the top (vertical) position of the NodeContent
     * @return the total height painted, including open subnodes
     */
    public int paint( Graphics g, int x, int y, int minY, int maxY )
    {
        int height = 0;
        if( !hidden )
        {
            int contentYOffset = 0; // baseline["click bounds" box] - baseline[text] should be nonnegative.

            height = content_.getHeight( g );
            // A negative baseline means the content has none, so it is centred against the padded
            // button instead of aligned to it.
            int contentBaseline = content_.getBaseline( g );
            if( contentBaseline >= 0 )
            {
                // Aligning baselines: the button plus its top pad must sit above the text
                // baseline. With nodePad 4, a 9-pixel button and baseline 12, ascent is max(13,
                // 12) = 13, so the content is drawn 1 pixel lower.
                int ascent = Math.max( nodePad + (clickBounds.height), contentBaseline );
                // The part below the baseline is at least nodePad, so short content still leaves
                // padding under the button.
                int descent = Math.max( nodePad, (height - contentBaseline) );
                contentYOffset = ascent - contentBaseline;
                height = ascent + descent;
            }
            else
            {
                int clickHeight_ = clickBounds.height + 2 * (nodePad);
                if( clickHeight_ > height )
                {
                    // Centre the content in the taller button row. With nodePad 4 the row is 9 + 8
                    // = 17; content 11 high gets offset 3.
                    contentYOffset = (clickHeight_ - height) / 2;
                    height = clickHeight_;
                }
            }
            // Content starts right of the button and two pads, so its left edge is the same
            // distance from the button on every node.
            content_.paint( g, x + clickBounds.width + 2 * nodePad, y + contentYOffset, minY, maxY );
        }
        // Visibility only limits drawing of the box and the +/- marks; the position math below
        // still runs so that clickBounds and subnode heights stay right when off screen.
        boolean visible = (y <= maxY) && (y + height >= minY);
        int offset = 2;
        int centreY = y + (height / 2);
        int boxY = centreY - clickBounds.height / 2;
        // With offset 2 this is x + nodePad + 2, the button's left edge.
        int boxX = x + nodePad + 2 * (offset - 1);
        // clickBounds is updated only here, so click, doubleClick, inside and handleEvent test the
        // position from the most recent paint.
        clickBounds.x = boxX;
        clickBounds.y = boxY;
        if( subnodes.size() != 0 || willHaveSubnodes )
        {
            if( visible && !hidden )
            {
                g.drawRect( boxX, boxY, (clickBounds.width - 1), (clickBounds.height - 1) );
            }
            if( getState() )
            {
                if( visible && !hidden )
                {
                    g.drawLine( (boxX + offset), centreY, (boxX + clickBounds.width - 1 - offset), centreY );
                }
                int newX = x;
                // A hidden node does not indent its children, so they appear where the hidden node
                // would have been, as in a hidden root.
                if( !hidden )
                    newX += nodeIndent;
                int newY = y + height;
                // An open node with no subnodes yet shows loadingContent, if any, below itself
                // while on-demand loading is under way.
                if( subnodes.size() == 0 )
                {
                    if( loadingContent != null )
                    {
                        loadingContent.paint( g, newX, newY, minY, maxY );
                        newY += loadingContent.getHeight( g );
                    }
                }
                else
                {
                    for( int i = 0; i < subnodes.size(); i++ )
                    {
                        // Null entries are allowed in subnodes and are painted as loadingContent
                        // placeholders, one per slot.
                        if( subnodes.get( i ) == null )
                        {
                            if( loadingContent != null )
                            {
                                loadingContent.paint( g, newX, newY, minY, maxY );
                                newY += loadingContent.getHeight( g );
                            }
                        }
                        else
                            newY += subnodes.get( i ).paint( g, newX, newY, minY, maxY );
                    }
                }
                // The returned height includes every open descendant, so the caller can place the
                // next sibling directly below.
                return newY - y;
            }
            else
            {
                if( visible && !hidden )
                {
                    int centreX = boxX + clickBounds.width / 2;
                    g.drawLine( boxX + offset, centreY, (boxX + clickBounds.width - 1 - offset), centreY );
                    // Vertical bar of the plus sign, one pixel wide, between the inset ends of the
                    // horizontal bar.
                    g.fillRect( centreX, (boxY + offset), 1, (clickBounds.height - 2 * offset) );
                }
            }
        }
        return height;
    }

    /**
     * Set the indentation for the subnodes of this node.  Subnodes are
     * shifted by this many pixels to the right.  This value
     * must not be negative.
     *
     * @param nodeIndent_ new value for the indentation
     */
    public void setNodeIndent( int nodeIndent_ )
    {
        // Zero is accepted; only negative values are refused, with a message and no change.
        if( nodeIndent_ < 0 )
        {
            System.err.println( "TreeNode.setNodeIndent: node indentation must be a positive value." );
            return;
        }
        nodeIndent = nodeIndent_;
    }

    /*
    * Returns the indentation of this node.  
    */
    public int nodeIndent()
    {
        return nodeIndent;
    }

    /**
     * Set the padding for this node.  The open/close button and the
     * NodeContent's for this node are padded by this many pixels.  This value
     * must not be negative.
     *
     * @param nodePad_ padding in pixels
     */
    public void setNodePad( int nodePad_ )
    {
        // Zero is accepted; only negative values are refused, with a message and no change.
        if( nodePad_ < 0 )
        {
            System.err.println( "TreeNode.setNodePad: text padding must be a positive whole number." );
            return;
        }
        nodePad = nodePad_;
    }

    /**
     * Returns the node padding of this node.
     */
    public int nodePad()
    {
        return nodePad;
    }

    /**
     * Performs a depth-first search to find a TreeNode which has nodeContent
     * as one of its opened or closed nodecontent.
     *
     * @param nodeContent The nodeContent to search for
     * @return  The first TreeNode found whose opened or closed nodecontents are nodeContent, or null if it couldn't find one.
     */
    public TreeNode findTreeNodeWith( NodeContent nodeContent )
    {
        if( nodeContent == openContent || nodeContent == closedContent )
        {
            return this;
        }
        else
        {
            for( int i = 0; i < subnodes.size(); i++ )
            {
                // Depth-first search in list order; null slots are skipped.
                TreeNode node = (subnodes.get( i ) == null ? null : subnodes.get( i ).findTreeNodeWith( nodeContent ));
                if( node != null )
                    return node;
            }
        }
        return null;
    }


}
