// Stand-in for the maker's fweconlab library (not served by any registry): only the members this project calls.
package fweconlab;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A read-only wrapping text area in the given scroll pane. */
public class JEconLabDialogue
{
	JTextArea textArea = new JTextArea();

	public JEconLabDialogue(JScrollPane scrollPane)
	{
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		scrollPane.setViewportView(textArea);
	}

	public void setDialogueText(String strText)
	{
		textArea.setText(strText);
		textArea.setCaretPosition(0);
	}
}
