// Stand-in for the maker's fwgeneral library (not served by any registry): only the members this project calls.
package fwgeneral.swing;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class JWindowUtility
{
	public static void center(Window window)
	{
		window.setLocationRelativeTo(null);
	}

	/** Keeps the frame within the screen, centers it and shows it. */
	public static void resizeAndCenterFrame(JFrame frame)
	{
		Dimension dScreen = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setSize(Math.min(frame.getWidth(), dScreen.width), Math.min(frame.getHeight(), dScreen.height));
		center(frame);
		frame.setVisible(true);
	}

	public static void reportMessage(JFrame frame, String strTitle, String strMessage)
	{
		JOptionPane.showMessageDialog(frame, strMessage, strTitle, JOptionPane.PLAIN_MESSAGE);
	}

	/** An option box with one button; returns the choice (-1 when closed). */
	public static int optionBox(JFrame frame, String strTitle, String strMessage, String strButton, int iDefault)
	{
		String[] strOptions = {strButton};
		return JOptionPane.showOptionDialog(frame, strMessage, strTitle, JOptionPane.DEFAULT_OPTION,
			JOptionPane.PLAIN_MESSAGE, null, strOptions, strOptions[iDefault]);
	}
}
