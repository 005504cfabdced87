// Stand-in for the maker's fwgeneral library (not served by any registry): only the members this project calls.
package fwgeneral.swing;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

/** A read-only text pane in the given scroll pane, with tab stops and bold or plain appends. */
public class JTextPaneOutput
{
	JTextPane textPane = new JTextPane();
	SimpleAttributeSet attributes = new SimpleAttributeSet();

	public JTextPaneOutput(JScrollPane scrollPane)
	{
		textPane.setEditable(false);
		scrollPane.setViewportView(textPane);
	}

	/** Tab stops at the positions, "r" right aligned, else left. */
	public void setTabs(int[] iPositions, String[] strAlignments)
	{
		TabStop[] tabStops = new TabStop[iPositions.length];
		for (int i = 0; i < iPositions.length; i++)
			tabStops[i] = new TabStop(iPositions[i],
				strAlignments[i].equals("r") ? TabStop.ALIGN_RIGHT : TabStop.ALIGN_LEFT, TabStop.LEAD_NONE);
		StyledDocument doc = textPane.getStyledDocument();
		StyleConstants.setTabSet(doc.getStyle(StyleContext.DEFAULT_STYLE), new TabSet(tabStops));
	}

	public void setText(String strText)
	{
		textPane.setText("");
		append(strText);
	}

	/** Bold or plain for what is appended next. */
	public void setBold(boolean bBold)
	{
		StyleConstants.setBold(attributes, bBold);
	}

	public void append(String strText)
	{
		StyledDocument doc = textPane.getStyledDocument();
		try
		{
			doc.insertString(doc.getLength(), strText, attributes);
		}
		catch (BadLocationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
