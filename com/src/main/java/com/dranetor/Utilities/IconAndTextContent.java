package com.dranetor.Utilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class IconAndTextContent extends TextContent
{
	Image    icon_;
	ImageObserver   observer_;

	int iconHeight_, iconWidth_;

	public IconAndTextContent(ClickManager clickManager, Image icon, String text, int pad, ImageObserver observer)
	{
		super( clickManager, text, pad );
		observer_ = observer;
		icon_ = icon;
		// The size is read once here; an image still loading may report -1, which is kept.
		iconHeight_ = icon_.getHeight( observer_ );
		iconWidth_ = icon_.getWidth( observer_ );
	}
	/**
	 * Calculates cell height.
	 *
	 * The height is calculated during the first paint. Once the height has been
	 * calculated it is set so we only need to do it once.
	 *
	 * The height of the highest icon is used, if it is higher than the text height.
	 * Otherwise the text hieght is used.
	 *
	 * @param g is the graphics object
	 */
	protected void initHeight( Graphics g )
	{
		// Only computed while height_ is unset; a taller icon sets the cell height to the icon
		// plus padding above and below.
		if ( height_ <= 0 )
		{
			super.initHeight( g );
			if ( iconHeight_ > textHeight_ )
			{
				height_ = iconHeight_ + 2*pad_;
			}
		}
	}

	/**
	 * Calculates baseline.
	 *
	 */
	protected void initBaseline( Graphics g )
	{
		initHeight( g );
		if ( baseline_ <= 0 )
		{
			super.initBaseline( g );
			if ( iconHeight_ > textHeight_ )
			{
				// Moves the text down to sit vertically centred against a taller icon, e.g. icon
				// 20, text 12 adds 4.
				baseline_ += (iconHeight_ - textHeight_)/2;
			}
		}
	}

	public void paint( Graphics g, int x, int y, int minY, int maxY )
	{
		initHeight( g );
		initBaseline( g );
		// Drawing is skipped when the cell lies wholly outside minY to maxY.
		boolean visible =  y <= maxY && y + height_ >= minY;
		if ( !visible ) return;

		Font oldFont = initFont( g );
		Color oldColor = g.getColor();
		g.setColor( colour );
		FontMetrics fm = g.getFontMetrics();
		// Text starts after the icon with pad_ on both sides of it.
		int textOffset = x + 2*pad_ + iconWidth_;
		int textWidth = fm.stringWidth( text_ );
		int iconYOffset = y + pad_;
		if ( textHeight_ > iconHeight_ )
		{
			// A shorter icon is centred against the text, matching the baseline shift used for a
			// taller icon.
			iconYOffset += (textHeight_ - iconHeight_)/2;
		}
		g.drawImage( icon_, x + pad_, iconYOffset, observer_ );
		if ( selected_ )
		{
			//Shade in behind string and display in white.
			g.fillRect( textOffset, y + baseline_ - fm.getAscent(),
									textWidth, textHeight_ );
			g.setColor( Color.white );
		}
		g.drawString( text_, textOffset, y + baseline_ );
		if ( oldFont != null ) g.setFont( oldFont );
		g.setColor( oldColor );
	}
}
