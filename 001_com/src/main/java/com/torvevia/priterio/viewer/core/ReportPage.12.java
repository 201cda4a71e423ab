package com.torvevia.priterio.viewer.core;
import com.dranetor.DIBitmap.DeviceIndependentBitmap;
import com.dranetor.Utilities.EdgeDrawer;
import com.dranetor.Utilities.Twips;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Vector;

//##############################################################################
//
// class ReportPage
//
//##############################################################################
public class ReportPage extends ServerMessage
{

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPPrinterInformation extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public boolean isPortraitOrientation()
		{
			return this.portraitOrientation;
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public int getPaperWidth()
		{
			return this.tPaperWidth;
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public int getPaperHeight()
		{
			return this.tPaperHeight;
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage)
		{

			reportPage.updatePEVersionN( 0x0700 );

			try
			{

				this.driverName = tslvRecord.readUTF8String();
				this.printerName = tslvRecord.readUTF8String();
				this.portName = tslvRecord.readUTF8String();

				int orientation = tslvRecord.readUnsignedShort() ;
				this.portraitOrientation = ( orientation == portrait  );

				final int windowsPaperSize    =
					tslvRecord.readUnsignedShort();
				// Paper dimensions arrive in tenths of a millimetre and are
				// converted to twips.
				final double paperHeightTwips =
					tslvRecord.readUnsignedShort() * 566.9291338582677 / 100.0 ;
				final double paperWidthTwips =
					tslvRecord.readUnsignedShort() * 566.9291338582677 / 100.0 ;
				this.tPaperHeight = (int)( paperHeightTwips );
				this.tPaperWidth  = (int)( paperWidthTwips );

				Dimension paperSize = null;
				if ( windowsPaperSize >= 0 &&
					windowsPaperSize < windowsPaperSizes.length )
				{
					paperSize = windowsPaperSizes[windowsPaperSize];
				}

				if ( paperSize == null )
				{
					if ( tPaperWidth == 0 || tPaperHeight == 0 )
					{
						paperSize = pageSizeIn( 8.5, 11.0 );
					}
					else
					{
						paperSize = new Dimension( tPaperWidth, tPaperHeight );
					}
				}

				if ( portraitOrientation )
				{
					this.tPaperWidth    = Math.min( paperSize.width, paperSize.height );
					this.tPaperHeight   = Math.max( paperSize.width, paperSize.height );
				}
				else
				{
					// If the printer is landscape then guarantee that
					// tPaperWidth >= tPaperHeight.
					this.tPaperWidth    = Math.max( paperSize.width, paperSize.height );
					this.tPaperHeight   = Math.min( paperSize.width, paperSize.height );
				}
			}
			catch( IOException ioException )
			{
				return false;
			}

			reportPage.setPrinterInformation(this);

			return true;

		} // init

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		private String driverName;
		private String printerName;
		private String portName;
		private boolean portraitOrientation;
		// True if the printer is in portrait mode,
		// false if it is in landscape mode.
		private int tPaperWidth;
		// Paper width in twips
		private int tPaperHeight;
		// Paper height in twips

		// Paper orientations
		private static final int portrait           = 1 ;
		private static final int landscape          = 2 ;

		//--------------------------------------------------------------------------
		// Converts a size in inches to twips.
		//--------------------------------------------------------------------------
		private static Dimension pageSizeIn( final double width, final double height )
		{
			return new Dimension( (int)( width * 1440.0 ), (int)( height * 1440.0 ) );
		}

		//--------------------------------------------------------------------------
		// Converts a size in centimetres to twips.
		//--------------------------------------------------------------------------
		private static Dimension pageSizeCm( final double width, final double height )
		{
			return new Dimension( (int)( width * 566.9291338582677 ), (int)( height * 566.9291338582677 ) );
		}

		//--------------------------------------------------------------------------
		// Paper sizes in twips, indexed by the Windows paper size number.
		//--------------------------------------------------------------------------
		private final static Dimension[] windowsPaperSizes =
		{
			null,//DMPAPER_ENV_FIRST             = 0,

			pageSizeIn( 8.5, 11.0 ),                 //DMPAPER_LETTER                = 1,  // Letter 8 1/2 x 11 in
			pageSizeIn( 8.5, 11.0 ),                 //DMPAPER_LETTERSMALL           = 2,  // Letter Small 8 1/2 x 11 in
			pageSizeIn( 11.0, 17.0 ),               //DMPAPER_TABLOID               = 3,  // Tabloid 11 x 17 in
			pageSizeIn( 17.0, 11.0 ),               //DMPAPER_LEDGER                = 4,  // Ledger 17 x 11 in
			pageSizeIn( 8.5, 14.0 ),                 //DMPAPER_LEGAL                 = 5,  // Legal 8 1/2 x 14 in
			pageSizeIn( 5.5, 8.5 ),                  //DMPAPER_STATEMENT             = 6,  // Statement 5 1/2 x 8 1/2 in
			pageSizeIn( 7.25, 10.5 ),                //DMPAPER_EXECUTIVE             = 7,  // Executive 7 1/4 x 10 1/2 in
			pageSizeCm( 29.7, 42.0 ),               //DMPAPER_A3                    = 8,  // A3 297 x 420 mm
			pageSizeCm( 21.0, 29.7 ),               //DMPAPER_A4                    = 9,  // A4 210 x 297 mm
			pageSizeCm( 21.0, 29.7 ),               //DMPAPER_A4SMALL               = 10, // A4 Small 210 x 297 mm
			pageSizeCm( 14.8, 21.0 ),               //DMPAPER_A5                    = 11, // A5 148 x 210 mm
			pageSizeCm(25.0,35.4),                   //DMPAPER_B4                    = 12, // B4 (JIS) 250 x 354 mm
			pageSizeCm(18.2,25.7),                   //DMPAPER_B5                    = 13, // B5 (JIS) 182 x 257 mm
			pageSizeIn( 8.5, 13.0 ),                 //DMPAPER_FOLIO                 = 14, // Folio 8 1/2 x 13 in
			pageSizeCm(21.5,27.5),                   //DMPAPER_QUARTO                = 15, // Quarto 215 x 275 mm
			pageSizeIn( 10.0, 14.0 ),               //DMPAPER_10X14                 = 16, // 10x14 in
			pageSizeIn( 11.0, 17.0 ),               //DMPAPER_11X17                 = 17, // 11x17 in
			pageSizeIn( 8.5, 11.0 ),                 //DMPAPER_NOTE                  = 18, // Note 8 1/2 x 11 in
			pageSizeIn( 3.875, 8.875 ),             //DMPAPER_ENV_9                 = 19, // Envelope #9 3 7/8 x 8 7/8
			pageSizeIn( 4.125, 9.5 ),               //DMPAPER_ENV_10                = 20, // Envelope #10 4 1/8 x 9 1/2
			pageSizeIn( 4.5, 10.375 ),               //DMPAPER_ENV_11                = 21, // Envelope #11 4 1/2 x 10 3/8
			pageSizeIn( 4.75, 11.0 ),               //DMPAPER_ENV_12                = 22, // Envelope #12 4 3/4 x 11
			pageSizeIn( 5.0, 11.5 ),                //DMPAPER_ENV_14                = 23, // Envelope #14 5 x 11 1/2
			pageSizeIn( 17.0, 22.0 ),               //DMPAPER_CSHEET                = 24, // C size sheet
			pageSizeIn( 22.0, 34.0 ),                    //DMPAPER_DSHEET                = 25, // D size sheet
			pageSizeIn( 34.0, 44.0 ),                    //DMPAPER_ESHEET                = 26, // E size sheet
			pageSizeCm(11.0, 22.0),                  //DMPAPER_ENV_DL                = 27, // Envelope DL 110 x 220mm
			pageSizeCm(16.2, 22.9),                  //DMPAPER_ENV_C5                = 28, // Envelope C5 162 x 229 mm
			pageSizeCm(32.4, 45.8),                  //DMPAPER_ENV_C3                = 29,  // Envelope C3  324 x 458 mm
			pageSizeCm(22.9, 32.4),                  //DMPAPER_ENV_C4                = 30,  // Envelope C4  229 x 324 mm
			pageSizeCm(11.4, 16.2),                  //DMPAPER_ENV_C6                = 31,  // Envelope C6  114 x 162 mm
			pageSizeCm(11.4, 22.9),                  //DMPAPER_ENV_C65               = 32,  // Envelope C65 114 x 229 mm
			pageSizeCm(25.0, 35.3),                  //DMPAPER_ENV_B4                = 33,  // Envelope B4  250 x 353 mm
			pageSizeCm(17.6, 25.0),                  //DMPAPER_ENV_B5                = 34,  // Envelope B5  176 x 250 mm
			pageSizeCm(17.6, 12.5),                  //DMPAPER_ENV_B6                = 35,  // Envelope B6  176 x 125 mm
			pageSizeCm(11.0, 23.0),                  //DMPAPER_ENV_ITALY             = 36,  // Envelope 110 x 230 mm
			pageSizeIn( 3.875, 7.5 ),               //DMPAPER_ENV_MONARCH           = 37,  // Envelope Monarch 3.875 x 7.5 in
			pageSizeIn( 3.625, 6.5 ),               //DMPAPER_ENV_PERSONAL          = 38,  // 6 3/4 Envelope 3 5/8 x 6 1/2 in
			pageSizeIn( 14.875, 11.0 ),               //DMPAPER_FANFOLD_US            = 39,  // US Std Fanfold 14 7/8 x 11 in
			pageSizeIn( 8.5, 12.0 ),                 //DMPAPER_FANFOLD_STD_GERMAN    = 40,  // German Std Fanfold 8 1/2 x 12 in
			pageSizeIn( 8.5, 13.0 ),                 //DMPAPER_FANFOLD_LGL_GERMAN    = 41,  // German Legal Fanfold 8 1/2 x 13 in
			pageSizeCm( 25.0, 35.3 ),               //DMPAPER_ISO_B4                = 42,  // B4 (ISO) 250 x 353 mm
			pageSizeCm( 10.0, 14.8 ),               //DMPAPER_JAPANESE_POSTCARD     = 43,  // Japanese Postcard 100 x 148 mm
			pageSizeIn( 9.0, 11.0 ),                 //DMPAPER_9X11                  = 44,  // 9 x 11 in
			pageSizeIn( 10.0, 11.0 ),               //DMPAPER_10X11                 = 45,  // 10 x 11 in
			pageSizeIn( 15.0, 11.0 ),               //DMPAPER_15X11                 = 46,  // 15 x 11 in
			pageSizeCm( 22.0, 22.0 ),               //DMPAPER_ENV_INVITE            = 47,  // Envelope Invite 220 x 220 mm
			null,                                       //DMPAPER_RESERVED_48           = 48,  // RESERVED--DO NOT USE
			null,                                       //DMPAPER_RESERVED_49           = 49,  // RESERVED--DO NOT USE
			pageSizeIn( 9.5, 15.0 ),    				//DMPAPER_LETTER_EXTRA          = 50,  // Letter Extra 9 1/2 x 15 in
			pageSizeIn( 8.5, 13.0 ),                 //DMPAPER_LEGAL_EXTRA           = 51,  // Legal Extra 8 1/2 x 13 in
			pageSizeIn( 11.69, 18.0 ),              //DMPAPER_TABLOID_EXTRA         = 52,  // Tabloid Extra 11.69 x 18 in
			pageSizeIn( 9.27, 12.69 ),              //DMPAPER_A4_EXTRA              = 53,  // A4 Extra 9.27 x 12.69 in
			pageSizeIn( 8.5, 11.0 ),                 //DMPAPER_LETTER_TRANSVERSE     = 54,  // Letter Transverse 8 1/2 x 11 in
			pageSizeCm( 21.0, 29.7 ),                 //DMPAPER_A4_TRANSVERSE         = 55,  // A4 Transverse 210 x 297 mm
			pageSizeIn( 9.5, 12.0 ),                 //DMPAPER_LETTER_EXTRA_TRANSVERSE= 56, // Letter Extra Transverse 9 1/2 x 12 in
			pageSizeCm( 22.7, 35.6 ),               //DMPAPER_A_PLUS                = 57,  // SuperA/SuperA/A4 227 x 356 mm
			pageSizeCm( 30.5, 48.7 ),               //DMPAPER_B_PLUS                = 58,  // SuperB/SuperB/A3 305 x 487 mm
			pageSizeIn( 8.5, 12.69 ),                    //DMPAPER_LETTER_PLUS           = 59,  // Letter Plus 8.5 x 12.69 in
			pageSizeCm( 21.0, 33.0 ),               //DMPAPER_A4_PLUS               = 60,  // A4 Plus 210 x 330 mm
			pageSizeCm( 14.8, 21.0 ),               //DMPAPER_A5_TRANSVERSE         = 61,  // A5 Transverse 148 x 210 mm
			pageSizeCm( 18.2, 25.7 ),               //DMPAPER_B5_TRANSVERSE         = 62,  // B5 (JIS) Transverse 182 x 257 mm
			pageSizeCm( 32.2, 44.5 ),               //DMPAPER_A3_EXTRA              = 63,  // A3 Extra 322 x 445 mm
			pageSizeCm( 17.4, 23.5 ),               //DMPAPER_A5_EXTRA              = 64,  // A5 Extra 174 x 235 mm
			pageSizeCm( 20.1, 27.6 ),               //DMPAPER_B5_EXTRA              = 65,  // B5 (ISO) Extra 201 x 276 mm
			pageSizeCm( 42.0, 59.4 ),              //DMPAPER_A2                    = 66,  // A2 420 x 594 mm
			pageSizeCm( 29.7, 42.0 ),              //DMPAPER_A3_TRANSVERSE         = 67,  // A3 Transverse 297 x 420 mm
			pageSizeCm( 32.2, 44.5 ),              //DMPAPER_A3_EXTRA_TRANSVERSE   = 68,  // A3 Extra Transverse 322 x 445 mm
			pageSizeCm( 20.0, 14.8 ),
			pageSizeCm( 10.5, 14.8 ),
			pageSizeCm( 24.0, 33.2 ),
			pageSizeCm( 21.6, 27.7 ),
			pageSizeCm( 12.0, 23.5 ),
			pageSizeCm( 9.0, 20.5 ),
			pageSizeIn( 11.0, 8.5 ),
			pageSizeCm( 42.0, 29.7 ),
			pageSizeCm( 29.7, 21.0 ),
			pageSizeCm( 21.0, 14.8 ),
			pageSizeCm( 36.4, 25.7 ),
			pageSizeCm( 25.7, 18.2 ),
			pageSizeCm( 14.8, 10.0 ),
			pageSizeCm( 14.8, 20.0 ),
			pageSizeCm( 14.8, 10.5 ),
			pageSizeCm( 33.2, 24.0 ),
			pageSizeCm( 27.7, 21.6 ),
			pageSizeCm( 23.5, 12.0 ),
			pageSizeCm( 20.5, 9.0 ),
			pageSizeCm( 12.8, 18.2 ),
			pageSizeCm( 18.2, 12.8 ),
			pageSizeIn( 12.0, 11.0 ),
			pageSizeCm( 10.5, 23.5 ),
			pageSizeCm( 23.5, 10.5 ),
			pageSizeCm( 14.6, 21.5 ),
			pageSizeCm( 97.0, 15.1 ),
			pageSizeCm( 97.0, 15.1 ),
			pageSizeCm( 10.2, 16.5 ),
			pageSizeCm( 10.2, 17.6 ),
			pageSizeCm( 12.5, 17.6 ),
			pageSizeCm( 11.0, 20.8 ),
			pageSizeCm( 11.0, 22.0 ),
			pageSizeCm( 12.0, 23.0 ),
			pageSizeCm( 16.0, 23.0 ),
			pageSizeCm( 12.0, 30.9 ),
			pageSizeCm( 22.9, 32.4 ),
			pageSizeCm( 32.4, 45.8 ),
			pageSizeCm( 21.5, 14.6 ),
			pageSizeCm( 15.1, 97.0 ),
			pageSizeCm( 15.1, 97.0 ),
			pageSizeCm( 16.5, 10.2 ),
			pageSizeCm( 17.6, 10.2 ),
			pageSizeCm( 17.6, 12.5 ),
			pageSizeCm( 20.8, 11.0 ),
			pageSizeCm( 22.0, 11.0 ),
			pageSizeCm( 23.0, 12.0 ),
			pageSizeCm( 23.0, 16.0 ),
			pageSizeCm( 30.9, 12.0 ),
			pageSizeCm( 32.4, 22.9 ),
			pageSizeCm( 45.8, 32.4 )
		};

	} // EPPrinterInformation

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPReportOptions extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x0701 );

			int options;
			short zoomFactor;

			try
			{

				options = tslvRecord.readUnsignedByte();
				zoomFactor = tslvRecord.readShort();

			}
			catch( IOException ioException )
			{
				return false;
			}

			reportPage.getDocument().setHasGroupTree( ( options & 1 ) == 1 );
			reportPage.getDocument().setZoomFactor( zoomFactor );

			return true;

		} // init

	} // EPReportOptions

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPPlaceholder extends EP_ReportObjectInstance
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage)
		{

			reportPage.updatePEVersionN( 0x0800 );

			this.coreStrings = reportPage.getCoreStrings();

			try
			{

				this.splitAtTop = false;
				this.splitAtBottom = false;
				this.visible = true;
				this.objectFormat = null;
				this.adornment = null;
				this.reportObject = null;

				this.tXOffsetInSection = tslvRecord.readCompressedInt();
				this.tYOffsetInSection = tslvRecord.readCompressedInt();
				this.setWidth(tslvRecord.readCompressedInt());
				this.setHeight(tslvRecord.readCompressedInt());

				this.tooltipText  = tslvRecord.readUTF8String();

			}
			catch(IOException ioException)
			{
				return false;
			}

			reportPage.getCurSection().addReportObjectInstance(this);

			return true;

		} // init

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public void draw(
			Graphics2D g2D,
			Twips pageUnits,
			int tXOrigin,
			int tYOrigin,
			Rectangle tClipRegion)
		{

			int pX  = pageUnits.toNPixels( tXOrigin + this.getXOffset() );
			int pY = pageUnits.toNPixels( tYOrigin + this.getYOffset() );
			int pX2 = ( pageUnits.toNPixels( tXOrigin + this.getXOffset() +
				this.getWidth() ) );
			int pY2 = ( pageUnits.toNPixels( tYOrigin + this.getYOffset() +
				this.getHeight() ) );
			int pW  = ( pX2 - pX );
			int pH = ( pY2 - pY );

			g2D.setColor( Color.lightGray );
			g2D.drawRect( pX, pY, pW, pH );

			g2D.setFont( new Font( "Dialog", Font.ITALIC, 10 ) );
			g2D.drawString( coreStrings.loading, pX + 5, pY + 15 );

		} // draw

		//----------------------------------------------------------------------
		// Private Data
		//----------------------------------------------------------------------
		private CoreStrings coreStrings;

	} // EPPlaceholder

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPOLAPSectHead extends EP_ReportObject
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage)
		{

			if ( !super.init(tslvRecord,reportPage) ) return false;

			reportPage.updatePEVersionN( 0x800 );

			try
			{

				if ( tslvRecord.getNRemainingBytes() > 0 )
				{
					this.tooltipText  = tslvRecord.readUTF8String();

					if ( tslvRecord.getNRemainingBytes() > 0 )
					{
						this.reportObjectName = tslvRecord.readUTF8String();

						reportPage.updatePEVersionN( 0x850 );

					}
				}

			}
			catch( IOException ioException )
			{
				return false;
			}

			return true;

		} // init

	} // EPOLAPSectHead

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPOLAPSectHeadInstanceStart extends EP_ReportObjectInstance
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage)
		{

			if ( !super.init(tslvRecord,reportPage) ) return false;

			reportPage.updatePEVersionN( 0x800 );

			try
			{

				this.tooltipText  = tslvRecord.readUTF8String();
				this.hyperlinkText = tslvRecord.readUTF8String();

				if ( this.initReportPartBookmark( tslvRecord, reportPage ) )
				{
					return true;
				}
				else
				{
					return false;
				}

			}
			catch(IOException ioException)
			{
				return false;
			}

		} // init

	} // EPOLAPSectHeadInstanceStart

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPOLAPSectHeadInstanceEnd extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage)
		{

			reportPage.updatePEVersionN( 0x800 );

			return true;

		} // init

	} // EPOLAPSectHeadInstanceEnd

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPGridLine extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public int getStyle() { return this.style; }
		public Color getColour() { return this.colour; }

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage)
		{

			reportPage.updatePEVersionN( 0x800 );

			try
			{

				this.style = tslvRecord.readCompressedShort();
				this.colour = tslvRecord.readColour();

			}
			catch(IOException ioException)
			{
				return false;
			}

			reportPage.addGridLine( this );

			return true;

		} // init

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		private int style;

		public static final int noLine      = 0;
		public static final int singleLine  = 1;
		public static final int doubleLine  = 2;
		public static final int dashedLine  = 3;
		public static final int dottedLine  = 4;
		private Color colour;

	} // EPGridLine

	//##############################################################################
	//
	// class EPGridLineInstance
	//
	//##############################################################################
	private static class EPGridLineInstance extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public int getXOffset(){ return tXOffsetInSection; }

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public int getYOffset(){ return tYOffsetInSection; }

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public int getWidth(){ return tWidth; }

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public int getHeight(){ return tHeight; }

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x800 );

			EPCrossTabInstanceStart crossTab = reportPage.getCurCrossTab();

			try
			{

				this.tXOffsetInSection = tslvRecord.readCompressedInt();
				this.tYOffsetInSection = tslvRecord.readCompressedInt();
				this.tWidth = tslvRecord.readCompressedInt() -
					tXOffsetInSection;
				this.tHeight = tslvRecord.readCompressedInt() -
					tYOffsetInSection;
				gridLine =
					reportPage.getNthGridLine( tslvRecord.readCompressedShort() );

				if (tXOffsetInSection + tWidth>
					crossTab.getXOffset() + crossTab.getWidth())
				{
					tWidth =
						crossTab.getXOffset() + crossTab.getWidth()
					             - tXOffsetInSection;
				}
				if (tYOffsetInSection + tHeight>
					crossTab.getYOffset() + crossTab.getHeight())
				{
					tHeight =
						crossTab.getYOffset() + crossTab.getHeight()
					             - tYOffsetInSection;
				}
			}
			catch( IOException ioException )
			{
				return false;
			}

			crossTab.addGridLineInstance( this );

			return true;

		} // init

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public void draw(
			Graphics2D g2D,
			Twips pageUnits,
			int tXOrigin,
			int tYOrigin,
			Rectangle tClipRegion)
		{

			g2D.setColor( gridLine.getColour() );

			int tX = tXOrigin + tXOffsetInSection;
			int tY = tYOrigin + tYOffsetInSection;
			int pLineWidth =
				pageUnits.toNPixels( Math.min( tWidth, tHeight ) );

			if ( pLineWidth < 1 )
			{
				pLineWidth = 1;
			}

			EdgeDrawer edgeDrawer = new EdgeDrawer( g2D, pageUnits );

			if ( tWidth < tHeight )
			{
				edgeDrawer.drawVertical(
					tX, tY, tY + tHeight, gridLine.getStyle(), tWidth,false );
			}
			else
			{
				edgeDrawer.drawHorizontal(
					tX, tX + tWidth, tY, gridLine.getStyle(), tHeight,false );
			}

		} // draw

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		private int tXOffsetInSection;
		private int tYOffsetInSection;
		private int tWidth;
		private int tHeight;

		private EPGridLine gridLine;

	} // EPGridLineInstance

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPSectionObjectsStart extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x850 );

			return true;

		} // init

	} // EPSectionObjectsStart

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPSectionObjectsEnd extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x850 );

			return true;

		} // init

	} // EPSectionObjectsEnd

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPSectionObject extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x850 );

			return true;

		} // init

	} // EPSectionObject

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPSectionOptionsInstance extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x900 );

			return true;

		} // init

	} // EPSectionOptionsInstance

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPStyleSheetName extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x900 );

			return true;

		} // init

	} // EPStyleSheetName

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPViewContext extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x900 );

			try
			{
				// The view context is read and discarded.
				tslvRecord.readUTF8String();
				tslvRecord.readUTF8String();
				tslvRecord.readCompressedShort();
				tslvRecord.readUTF8String();
				tslvRecord.readCompressedInt();
				tslvRecord.readUTF8String();
				tslvRecord.readUTF8String();
				tslvRecord.readCompressedInt();
				tslvRecord.readCompressedInt();
			}
			catch( IOException ioException )
			{
				return false;
			}

			return true;

		} // init

	} // EPViewContext

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPDebugInformation extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x860 );

			try
			{
				final int printJobID = tslvRecord.readCompressedShort();
				final int processID  = tslvRecord.readCompressedInt();
				final String dataDateTimeStamp = tslvRecord.readUTF8String();
				final int debugRecordID = tslvRecord.readInt();
				System.out.println( "EPDebugInformation:" );
				System.out.println( "    printJobID = " + printJobID );
				System.out.println( "    processID = " + processID );
				System.out.println( "    dataDateTimeStamp = " + dataDateTimeStamp );
				System.out.println( "    debugRecordID = " + debugRecordID );
			}
			catch( IOException ioException )
			{
				return false;
			}

			return true;

		} // init

	} // EPDebugInformation

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPReportPartBookmark extends EP_Object
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        public boolean init(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			reportPage.updatePEVersionN( 0x920 );

			return true;

		} // init

	} // EPReportPartBookmark

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPDIB extends EP_BitmapImage
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        protected Image recreateImage()
		{

			try
			{

				if ( imageData == null ) return null;

				DeviceIndependentBitmap dib =
					new DeviceIndependentBitmap( imageData );
				if ( dib == null ) return null;

				this.pImageWidth = dib.getWidth();
				this.pImageHeight = dib.getHeight();

				return dib.getImage();

			}
			catch( IOException ioException )
			{
				return null;
			}

		} // recreateImage

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		@Override
        boolean initImage(
			TSLVRecord tslvRecord,
			ReportPage reportPage )
		{

			try
			{
				imageData = tslvRecord.readRemainingBytes();
			}
			catch( IOException ioException )
			{
				return false;
			}

			return true;

		} // initImage

		//----------------------------------------------------------------------
		// Private Data
		//----------------------------------------------------------------------
		private byte[] imageData = null;

	} // EPDIB

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPJPEG extends EP_JPEG_GIF_PNG
	{ }

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class EPPNG extends EP_JPEG_GIF_PNG
	{ }

	//################################################################################
	//
	// class MetafileImage
	//
	//################################################################################
	private abstract static class EP_MetafileImage extends EP_Image
	{
		public boolean canBeRendered() { return renderable; }

		boolean renderable = true;

	}

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private static class ImageList
	{

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public int getNImages()
		{
			return bitmaps.size();
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public EP_Image getNthImage( final int imageN )
		{
			final EP_MetafileImage metafileImage = this.getNthMetafile(imageN);
			if ( metafileImage != null )
			{
				if ( metafileImage.canBeRendered() ) return metafileImage;
				final EP_BitmapImage bitmapImage = this.getNthBitmap(imageN);
				return bitmapImage != null?bitmapImage:metafileImage;
			}
			else
			{
				return this.getNthBitmap( imageN );
			}
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public void addImage( EP_Image image )
		{
			if ( image == null )
			{
				this.addBitmap( (EP_BitmapImage)image, this.getNImages() );
			}
			else
			{
				if ( image instanceof EP_BitmapImage )
				{
					this.addBitmap( (EP_BitmapImage)image );
				}
				else
				{
					if ( image instanceof EP_MetafileImage )
					{
						this.addMetafile( (EP_MetafileImage)image );
					}
				}
			}
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public EP_BitmapImage getNthBitmap( final int imageN )
		{
			return imageN < 0 || imageN >= this.getNImages()
				       ? null
				       : bitmaps.elementAt( imageN );
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public EP_MetafileImage getNthMetafile( final int imageN )
		{
			return imageN < 0 || imageN >= this.getNImages()
				       ? null
				       : metafiles.elementAt( imageN );
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		public ImageList() { }

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		private void addBitmap( EP_BitmapImage bitmapImage )
		{
			this.addBitmap( bitmapImage, bitmapImage.getImageIndex() );
		}

		private void addBitmap(
			EP_BitmapImage bitmapImage, final int imageN )
		{
			this.checkImageN( imageN );
			if ( this.bitmapQuality( bitmapImage ) >=
				this.bitmapQuality( this.getNthBitmap(imageN) ) )
			{
				bitmaps.setElementAt( bitmapImage, imageN );
			}
		}

		private void addMetafile( EP_MetafileImage metafileImage )
		{
			this.addMetafile( metafileImage, metafileImage.getImageIndex() );
		}

		private void addMetafile(
			EP_MetafileImage metafileImage, final int imageN )
		{
			this.checkImageN( imageN );
			if ( this.metafileQuality(metafileImage) >=
				this.metafileQuality( this.getNthMetafile(imageN) ) )
			{
				metafiles.setElementAt( metafileImage, imageN );
			}
		}

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		private void checkImageN( final int imageN )
		{
			for ( int imageI = this.getNImages(); imageI <= imageN; imageI++ )
			{
				bitmaps.addElement( null );
				metafiles.addElement( null );
			}
		}

		//----------------------------------------------------------------------
		// The bigger the quality number the better the image.
		//----------------------------------------------------------------------
		private int bitmapQuality( EP_BitmapImage bitmapImage )
		{

			if ( bitmapImage == null ) return 0;
			if ( bitmapImage instanceof EPDIB ) return 1;
			if ( bitmapImage instanceof EPJPEG) return 2;
			if ( bitmapImage instanceof EPPNG ) return 3;
			return 4;

		} // bitmapQuality

		//----------------------------------------------------------------------
		// The bigger the quality number the better the image.
		//----------------------------------------------------------------------
		private int metafileQuality( EP_MetafileImage metafileImage )
		{
			return 0;
		} // metafileQuality

		//----------------------------------------------------------------------
		//----------------------------------------------------------------------
		private final Vector<EP_BitmapImage> bitmaps =
			new Vector<EP_BitmapImage>();
		private final Vector<EP_MetafileImage> metafiles =
			new Vector<EP_MetafileImage>();

	} // ImageList

}
