package com.dranetor.Utilities;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
* TextContent is a class which can be used (or subclassed) in place of the
*	NodeContent object of TreeNode class. The TextContent class is very simple
*	at the moment, but could be extended to cover more typical text attributes such 
* 	bold, italic, etc. A TextContent object stores a String. The selected
*	attributes controles the painting of the object
*/
public class TextContent extends NodeContent	
{
	/**
	* Contsructor: sets the text to be used to draw the contents.
	*
	* @param clickManager_ the click manager which is responsible 
	*	for handling mouse clicks on the contents
	* @param t_ the text to be displayed by the contents.
	*/
	public TextContent(ClickManager clickManager_, String t_)
	{
		initialize(clickManager_, t_, defaultPadding_);
	}

	/**
	* Constructor: sets the text and padding to be around the text.
	*
	* @param t_ the text to be displayed by the contents.
	* @param pad_ the padding to be used around the text.
	*/
	public TextContent(ClickManager clickManager_, String t_, int pad_)
	{
		initialize(clickManager_, t_, pad_);
	}

	/**
	* Gets the ClickManager which will be notified of clicks and toggles 
	*/
	public ClickManager getClickManager() 
	{
		return clickManager_;
	}
	
	/**
	 * Gets the contents' text string.
	 * 
	 * @return the text to be displayed by the contents.
	 */
	public String getText()
	{
		return text_;
	}

	/**
	 * Sets the contents' text string.
	 * 
	 * @param t_ the text to be displayed by the contents.
	 */
	public void setText(String t_)
	{
		text_ = t_;
	} 

	private void initialize(ClickManager clickManager_, String t_, int pad_)
	{
		text_ = t_;
		this.pad_ = pad_;
		this.clickManager_ = clickManager_; 
	}

	/**
	* Returns true if (x,y) lies within the contents.
	*/
	public boolean inside(int x, int y)
	{
		// The hit test is relative to the content's vertical centre, with no right edge. Before
		// the first paint height_ is 0 and nothing matches.
		return (x > 0 && y > -height_/2 && y < height_/2);
	}

	public boolean handleEvent(Event e, int x, int y)
	{
		if(e.id == Event.MOUSE_UP)
		{
			if(inside(x, y))
			{
				clicked(); 
				return true;
			}
		}
		return false;
	}


	public void clicked()
	{
		if(clickManager_ != null)
		{
			clickManager_.clicked(this);
		}
	}

	/**
	* Gets the overall height of the contents of the tree node
	*
	* @see #getBaseline
	*/
	public int getHeight(Graphics g)
	{
		initHeight(g);
		return height_;
	}

	/**
	 * The height is cached on the first call with a Graphics, e.g. a 15px font with pad 4 gives
	 * 23. Later font or style changes do not refresh it.
	 */
	protected void initHeight(Graphics g)
	{
		if (height_ <= 0)
		{
			textHeight_ = g.getFontMetrics().getHeight();
			height_ = textHeight_ + 2*pad_;
		}
	}

	/**
	* Gets the base line for the object, this is controlled by the padding factor 
	*/
	public int getBaseline(Graphics g)
	{
		initBaseline(g);
		return baseline_;
	}

	/**
	 * The baseline is also cached once. It is the padding plus the ascent of whatever font g holds
	 * at that moment.
	 */
	protected void initBaseline(Graphics g)
	{
		if(baseline_ <= 0)
			baseline_ = pad_ + g.getFontMetrics().getAscent();
	}

	/**
	 * Paint the contents.
	 * 
	 * @param g graphics context to paint.
	 * @param x the start of the contents.
	 * @param y the maximum y starting point.
	 * @param minY the first y position
	 * @param maxY the last y position
	 * @see NodeContent#paint
	 */
	public void paint(Graphics g, int x, int y, int minY, int maxY)
	{
		// The cached sizes are set first so the visibility test can use height_.
		initHeight(g);
		initBaseline(g);
		
		// The node is drawn only if its vertical span [y, y+height_] overlaps [minY, maxY].
		boolean visible = 
			  y  <= maxY
			  	&&
			  y + height_ >= minY;

		if(!visible) return;

		Font previousFont = initFont(g);		
		Color previousColor = g.getColor();

		g.setColor(colour);
		FontMetrics fm = g.getFontMetrics();

		if(selected_)
		{
			// When selected, the highlight is a box in the text colour and the text is drawn over
			// it in white.
			int width_ = fm.stringWidth(text_);
			g.fillRect(x + pad_,y + pad_, width_, fm.getHeight());
			g.setColor(Color.white);
		}
		g.drawString(text_, x + pad_, y + baseline_);

		// A null previousFont means the font was never changed, because the style was plain.
		if(previousFont != null)
		{
			g.setFont(previousFont);
		}
		g.setColor(previousColor);
	}

	/** Sets the font style before painting and returns the old font (if there is one) */
	protected Font initFont(Graphics g)
	{
		Font returnFont = null;
	
		if(style != Font.PLAIN)
		{
			returnFont = g.getFont();
			g.setFont(new Font(returnFont.getName(), style, returnFont.getSize()));
		}

		return returnFont;
	}	
	protected String text_;
	protected int pad_;
	protected int height_;
	protected int textHeight_;
	protected int baseline_;
	private ClickManager clickManager_;


	private static final int defaultPadding_ = 4;

	protected int style = Font.PLAIN;
	public int getStyle() { return style; }
	public void setStyle(int style_) { style = style_; }

	protected Color colour = Color.black;
	public Color getColour() { return colour; }
	public void setColour(Color colour_) { colour = colour_; }

	public void toggled()
	{
		if(clickManager_ != null)
		{
			clickManager_.toggled(this);
		}
	}
}
