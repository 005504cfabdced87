/*
 * Builds a table of the Pearson correlation of every pair of the controller's variables and shows
 * it in an output pane. It also provides the dialog layout that the summary statistics dialog
 * reuses. The constructor lays out the dialog first, then reads the names and data from the
 * controller, sets the tab stops and writes the whole table as one string. Each cell uses only the
 * rows where both of its variables are present, so different cells can rest on different numbers
 * of rows.
 */
package aqd;

import fwgeneral.FormattedOutput;
import fwgeneral.swing.JTextPaneOutput;
import fwgeneral.swing.JWindowUtility;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.apache.commons.math3.stat.correlation.PearsonsCorrelation;

/**
 * Modal dialog with the Pearson correlation of every pair of variables, each over the rows where
 * both are present.
 */
public class AqdDescCorrMatrix extends JDialog {

	private static final long serialVersionUID = 1L;
	
	AqdController aqdController;
	JTextPaneOutput textPaneOutput;
	
	public AqdDescCorrMatrix(AqdController aqdController) {
		this.aqdController = aqdController;
		textPaneOutput = createOutputDialog(this, "Correlation Matrix");
		
		String[] strVblNames = aqdController.getStrAllVblNames();
		double[][] dDataArray = aqdController.getdDataArray();
		int iNbrOfVbls = strVblNames.length;
		int[] iTabs = new int[iNbrOfVbls];
		String[] strTabs = new String[iNbrOfVbls];
		String strLines = "";
		for (int k = 0; k < iNbrOfVbls; k++) {
			// Tab stops start at 200 pixels and are 80 apart, so with three variables they fall at
			// 200, 280 and 360; a name wider than its gap pushes its row out of line.
			iTabs[k] = 200 + 80 * k;
			strTabs[k] = "r";
			strLines += "\t" + strVblNames[k];
		}
		textPaneOutput.setTabs(iTabs, strTabs);
		strLines += "\n";
		for (int j = 0; j < iNbrOfVbls; j++) {
			strLines += strVblNames[j];
			for (int k = 0; k < iNbrOfVbls; k++) {
				// The buffers are sized for every row, but only the first n slots get filled; that
				// is why the correlation is taken on copies trimmed to n.
				double[][] dPairs = new double[2][dDataArray.length];
				int n = 0;
				for (double[] dRow : dDataArray) {
					if (Double.isNaN(dRow[j]) || Double.isNaN(dRow[k])) continue;
					dPairs[0][n] = dRow[j];
					dPairs[1][n++] = dRow[k];
				}
				// With fewer than two complete pairs the cell is NaN and the library is not
				// called.
				double dCorrelation = n < 2 ? Double.NaN : new PearsonsCorrelation().correlation(
					Arrays.copyOf(dPairs[0], n), Arrays.copyOf(dPairs[1], n));
				strLines += "\t" + FormattedOutput.encode(dCorrelation, 4);
			}
			strLines += "\n";
		}
		textPaneOutput.setText(strLines);
	}
	
	/**
	 * Lays out a dialog of this kind: an output pane and a Done button that hides the dialog.
	 */
	static JTextPaneOutput createOutputDialog(JDialog dialog, String strTitle) {
		// Closing the window disposes the dialog, while the Done button only hides it.
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setTitle(strTitle);
		dialog.setBounds(100, 100, 660, 400);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With no layout manager every component keeps the fixed pixel bounds given here, even
		// when the dialog is resized.
		contentPane.setLayout(null);
		dialog.setContentPane(contentPane);
		
		JScrollPane scrollPaneOutput = new JScrollPane();
		scrollPaneOutput.setBounds(20, 20, 620, 300);
		contentPane.add(scrollPaneOutput);
		
		JButton buttonDone = new JButton("Done");
		buttonDone.addActionListener(event -> dialog.setVisible(false));
		buttonDone.setBounds(552, 332, 88, 22);
		contentPane.add(buttonDone);
		
		JWindowUtility.center(dialog);
		// The returned pane wraps the scroll pane added above, so callers write their text through
		// it.
		return new JTextPaneOutput(scrollPaneOutput);
	}
}
