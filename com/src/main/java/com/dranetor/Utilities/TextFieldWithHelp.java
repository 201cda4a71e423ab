package com.dranetor.Utilities;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * A <code>TextFielWithHelp</code> is a placeholder for a line of help
 * text in a text field which changes to the new text when it is set or
 * focussed on.
 */
public class TextFieldWithHelp extends JTextField
	implements FocusListener
{
	/**
	 * Constructs a new <code>TextFieldWithHelp</code> with the
	 * specified help text.
	 * <p>
	 * NOTE: Use <code>TextFieldWithHelp(String, String)</code> if you
	 * want to set an accessibleName for accessibility.
	 *
	 * @param help_ The text to dispay until text has been set or the
	 * field is focussed on.
	 *
	 * @see #TextFieldWithHelp(String, String)
	 */
	public TextFieldWithHelp ( String help_)
	{
		init(help_);
	}


	/**
	 * Constructs a new <code>TextFieldWithHelp</code> with the
	 * specified help text and the specified accessible name.
	 *
	 * @param help_ The text to dispay until text has been set or the
	 * field is focussed on.
	 *
	 * @see #TextFieldWithHelp(String)
	 */
	public TextFieldWithHelp ( String help_, String accessibleName_)
	{
		this(help_);
		getAccessibleContext().setAccessibleName(accessibleName_);
	}


	/**
	 * Constructs a new <code>TextFieldWithHelp with the specified
	 * column width and help text.
	 *
	 * @param columns int number of columns for this text field
	 * @param help_ The text to dispay until text has been set or the
	 * field is focussed on.
	 */
	public TextFieldWithHelp ( int columns_,  String help_)
	{
		super(columns_);
		init(help_);
	}


	/**
	 * Constructs a new <code>TextFieldWithHelp</code> with the
	 * specified help text and specified column width.
	 *
	 * @param columns int number of columns for this text field
	 * @param help_ The text to dispay until text has been set or the
	 * field is focussed on.
	 */
	public TextFieldWithHelp ( int columns_,  String help_, String accessibleName_)
	{
		this(columns_, help_);
		getAccessibleContext().setAccessibleName(accessibleName_);
	}


	/**
	 * Initialises the <code>TextFieldWithHelp</code> and shows the
	 * help text.
	 *
	 * @param help_ The text to dispay until text has been set or the
	 * field is focussed on.
	 */
	private void init ( String help_)
	{
		help = help_;
		addFocusListener(this);
		showingHelp = true;
		super.setText(help);
		super.setForeground(Color.gray);
	}


	/**
	 * Returns the current text.
	 *
	 * @return String The text set or typed. While the help text is
	 * displayed, the saved text is returned instead, so that help text
	 * is not sent to components which log text typed.
	 *
	 * @see #setText(String)
	 */
	public String getText( )
	{
		// Both saved fields start non-null, so this is true only while JTextField's own
		// constructor calls setText or setForeground before the field initialisers run.
		final boolean inConstructor = (null == savedText || null == savedColour);
		// While help is shown, the saved user text is returned, never the help string.
		return (inConstructor || !showingHelp) 
				? super.getText() 
				: savedText;
	}


	/**
	 * Sets the text to be displayed. The string is saved; if help text
	 * is being shown and the string is not empty, the string replaces
	 * the help text. If the field does not have the focus and the string
	 * is empty, the help text is shown.
	 *
	 * @param text_ desired text for the text field.
	 *
	 * @see #getText()
	 */
	public void setText(String text_)
	{
		// During the superclass constructor the fields are unset, so the call goes straight to
		// JTextField.
		final boolean inConstructor = (null == savedText || null == savedColour);
		if (inConstructor)
		{
			super.setText(text_);
		}
		else
		{
			savedText = text_;
			if ( showingHelp )
			{
				// Empty text keeps the help showing. Null text throws here.
				if ( text_.length() > 0 )
				{
					showingHelp = false;
					super.setText(text_);
					super.setForeground(savedColour);
				}
			}
			else
			{	
				// The help text reappears only for empty text set while not focused. Otherwise the
				// text is shown as given.
				if ( !isFocusOwner() && text_.length() == 0 )
				{
					showingHelp = true;
					super.setText(help);
					super.setForeground(Color.gray);
				}
				else
				{
					super.setText(text_);
				}
			}
		}
	}


	/**
	 * Set this component's foreground text colour so that when it is not
	 * showing help text the text is shown in this colour.
	 *
	 * <P>Note: Although we can set the text colour here we must also check that when
	 * help is shown the text is gray and when it is not shown the colour is
	 * what the use intended.</p>
	 *
	 * @param colour_ Color the required text colour.
	 */
	public void setForeground ( Color colour_ )
	{
		final boolean inConstructor = (null == savedText || null == savedColour);
		if (inConstructor)
		{
			super.setForeground(colour_);
		}
		else
		{
			// The colour is remembered for when the help text goes away. While help is shown, the
			// gray stays.
			savedColour = colour_;
			if ( !showingHelp )
			{
				super.setForeground(colour_);
			}
		}
	}


	/**
	 * Shows the users text and actually selects the contents of this
	 * <code>TextFieldWithHelp</code> so that if the user now types
	 * text it replaces any existing text. However, this should not
	 * overwrite any text that the developer decided to put there, i.e
	 * text that has been set.
	 *
	 * @param e_ FocusEvent
	 */
	public void focusGained(FocusEvent e_)
	{
		// Restores the user's text and colour. selectAll then makes typing replace it.
		if ( showingHelp )
		{
			showingHelp = false;
			super.setText(savedText);
			super.setForeground(savedColour);
		}
		selectAll(); 
	}


	/**
	 * Saves the current contents so that they can be displayed later and,
	 * if the contents are empty, displays the help text.
	 *
	 * @param e_ FocusEvent
	 */
	public void focusLost(FocusEvent e_)
	{
		// getText returns savedText while help is shown, so the saved value is not overwritten
		// with the help string.
		savedText = this.getText();
		savedColour = this.getForeground();
		if ( !showingHelp )
		{
			if ( savedText.length() == 0 )
			{
				showingHelp = true;
				super.setText(help);
				super.setForeground(Color.gray);
			}
		}
	}

	
	/**
	 * The help text to display.
	 */
	private String help;
	
	/**
	 * Flag to indicate whether help text is being displayed.
	 */
	private boolean showingHelp;


	/**
	 * Text saved when help text is displayed.
	 */
	private String savedText = "";

	/**
	 * Text colour saved when help text is displayed.
	 */
	private Color savedColour = Color.black;
}
