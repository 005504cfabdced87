/*
 * For each variable, computes the count of non-missing values, the mean, the sample standard
 * deviation, the minimum and the maximum. It writes them as one tab-separated table into a pane
 * built by the correlation dialog's shared layout. NaN cells are skipped before any value is
 * accumulated, so the count can differ between variables.
 */
package aqd;

import fwgeneral.FormattedOutput;
import fwgeneral.swing.JTextPaneOutput;

import javax.swing.JDialog;

import org.apache.commons.math3.stat.descriptive.SummaryStatistics;

/**
 * Modal dialog with the observations (non-missing), mean, standard deviation (n-1), minimum and
 * maximum of every variable.
 */
public class AqdDescSummaryStats extends JDialog {

	private static final long serialVersionUID = 1L;
	
	AqdController aqdController;
	JTextPaneOutput textPaneOutput;
	
	public AqdDescSummaryStats(AqdController aqdController) {
		this.aqdController = aqdController;
		textPaneOutput = AqdDescCorrMatrix.createOutputDialog(this, "Summary Statistics");
		int[] iTabs = {200, 290, 380, 470, 560};
		String[] strTabs = {"r", "r", "r", "r", "r"};
		textPaneOutput.setTabs(iTabs, strTabs);
		
		String[] strVblNames = aqdController.getStrAllVblNames();
		double[][] dDataArray = aqdController.getdDataArray();
		String strLines = "Variable\tObs\tMean\tStd Dev\tMin\tMax\n";
		// This is the field width for each decimal-or-exponent encoding. A variable with no
		// present values shows Obs 0 and NaN statistics from the empty SummaryStatistics, and one
		// with a single value gets a standard deviation of 0.
		int iField = 6;
		for (int j = 0; j < strVblNames.length; j++) {
			SummaryStatistics stats = new SummaryStatistics();
			for (double[] dRow : dDataArray) {
				if (!Double.isNaN(dRow[j])) stats.addValue(dRow[j]);
			}
			strLines += strVblNames[j] + "\t" + stats.getN() +
				"\t" + FormattedOutput.encodeDecOrExp(stats.getMean(), iField) +
				"\t" + FormattedOutput.encodeDecOrExp(stats.getStandardDeviation(), iField) +
				"\t" + FormattedOutput.encodeDecOrExp(stats.getMin(), iField) +
				"\t" + FormattedOutput.encodeDecOrExp(stats.getMax(), iField) + "\n";
		}
		textPaneOutput.setText(strLines);
	}
}
