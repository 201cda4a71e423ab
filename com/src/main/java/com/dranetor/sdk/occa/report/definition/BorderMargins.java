package com.dranetor.sdk.occa.report.definition;

/**
 * The margins of a border's specified sides of an object. Margins are values added towards the left, right, top, or bottom
 * of an object when a certain side of a border is present. 
 */
public class BorderMargins 
{
	private final int m_Top;
	private final int m_Left;
	private final int m_Bottom;
	private final int m_Right;


	/**
	 * Constructs a BorderMargins object with initial values from the parameters
	 */
	BorderMargins(int top, int left, int bottom, int right)
	{
		m_Top = top;
		m_Left = left;
		m_Bottom = bottom;
		m_Right = right;
	}

	/**
	 * @return the m_Top
	 */
	public int getTop()
	{
		return m_Top;
	}


	/**
	 * @return the m_Left
	 */
	public int getLeft()
	{
		return m_Left;
	}


	/**
	 * @return the m_Bottom
	 */
	public int getBottom()
	{
		return m_Bottom;
	}


	/**
	 * @return the m_Right
	 */
	public int getRight()
	{
		return m_Right;
	}

}
