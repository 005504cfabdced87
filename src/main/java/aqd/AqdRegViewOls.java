/*
 * A Swing dialog collects the settings for an ordinary least squares run, runs it, and prints the
 * results. The settings are a dependent variable, explanatory variables, a constant term and an
 * optional observation filter. The constructor lays out the controls and fills the combo box and
 * list from the controller's variable names. "Run Regression" calls setRegressionVbls, which
 * pushes the settings into the controller, validates them and calls runRegression. output then
 * reads the results back from the controller and appends them to the text pane. Combo and list
 * indices both point into the same name array, so they can be compared and used to look up names.
 */
package aqd;

import fwgeneral.FileUtility;
import fwgeneral.FormattedOutput;
import fwgeneral.swing.JTextPaneOutput;
import fwgeneral.swing.JWindowUtility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class AqdRegViewOls extends JDialog {
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	AqdController aqdController;
	JComboBox<String> comboBoxDependentVbl;
	JList<String> listExplanatoryVbls;
	JCheckBox checkBoxConstant;
	/**
	 * Refreshed from the checkbox at the start of each run; output reads it to decide whether to
	 * print a Constant row, so it reflects the last run rather than the checkbox's current state.
	 */
	boolean bConstantTerm = true;
	/**
	 * Index into the array returned by getStrAllVblNames, or -1 when nothing is selected; output
	 * uses it to label the dependent variable.
	 */
	int iDependentVbl;
	int[] iExplanatoryVbls;
	String[] strVblNames;
	JCheckBox checkBoxSelectObs;
	JTextPaneOutput textPaneOutput;
	private JTextField textFieldSelectObsExpression;
	JFrame frameSelectObsHelp;

	/**
	 * Create the dialog.
	 */
	public AqdRegViewOls(AqdController aqdController) {
		this.aqdController = aqdController;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 720, 520);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With a null layout every component is placed by its own setBounds call, so nothing
		// reflows when the dialog is resized.
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		setTitle(aqdController.getStrWflDataFilePath());
		
		comboBoxDependentVbl = new JComboBox<String>();
		comboBoxDependentVbl.setBounds(26, 41, 146, 21);
		contentPane.add(comboBoxDependentVbl);
		
		JLabel labelDepVbl = new JLabel("Dependent Variable");
		labelDepVbl.setHorizontalAlignment(SwingConstants.CENTER);
		labelDepVbl.setBounds(30, 21, 138, 13);
		contentPane.add(labelDepVbl);
		
		JLabel labelExpVbls = new JLabel("Explanatory Variables");
		labelExpVbls.setHorizontalAlignment(SwingConstants.CENTER);
		labelExpVbls.setBounds(23, 74, 153, 13);
		contentPane.add(labelExpVbls);
		
		JScrollPane scrollPaneExpVbls = new JScrollPane();
		scrollPaneExpVbls.setBounds(26, 99, 146, 225);
		contentPane.add(scrollPaneExpVbls);
		
		listExplanatoryVbls = new JList<String>();
		listExplanatoryVbls.setSize(153, 172);
		listExplanatoryVbls.setLocation(19, 0);
		scrollPaneExpVbls.setViewportView(listExplanatoryVbls);
		
		JButton buttonRunRegression = new JButton("Run Regression");
		buttonRunRegression.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setRegressionVbls();
			}
		});
		buttonRunRegression.setBounds(26, 335, 138, 21);
		contentPane.add(buttonRunRegression);
		
		JScrollPane scrollPaneResults = new JScrollPane();
		scrollPaneResults.setBounds(199, 21, 486, 399);
		contentPane.add(scrollPaneResults);
		textPaneOutput = new JTextPaneOutput(scrollPaneResults);
		// Four right-aligned stops line up the Coef, SE, t-Stat and Prob columns after the name
		// column; they match the four tab characters in the header and in fillLine.
		int[] iTabs = {180, 260, 340, 420};
		String[] strTabs = {"r", "r", "r", "r"};
		textPaneOutput.setTabs(iTabs, strTabs);
		
		JButton buttonClearVbls = new JButton("Clear Variables");
		buttonClearVbls.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				listExplanatoryVbls.clearSelection();
				// Index -1 leaves no dependent variable chosen, so the next run stops at the
				// dependent-variable check.
				comboBoxDependentVbl.setSelectedIndex(-1);
			}
		});
		buttonClearVbls.setBounds(144, 436, 124, 21);
		contentPane.add(buttonClearVbls);
		
		JButton buttonClearOutput = new JButton("Clear Results");
		buttonClearOutput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				textPaneOutput.setText("");
			}
		});
		buttonClearOutput.setBounds(10, 436, 124, 21);
		contentPane.add(buttonClearOutput);
		
		checkBoxConstant = new JCheckBox("Constant");
		checkBoxConstant.setSelected(true);
		checkBoxConstant.setBounds(45, 397, 109, 23);
		contentPane.add(checkBoxConstant);
		
		JButton buttonSelectObsHelp = new JButton("Help");
		buttonSelectObsHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				selectObsHelp();
			}
		});
		buttonSelectObsHelp.setBounds(615, 432, 70, 29);
		contentPane.add(buttonSelectObsHelp);
		
		checkBoxSelectObs = new JCheckBox("Select Obs");
		checkBoxSelectObs.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event) {
				// The text is cleared on every toggle, so unchecking and rechecking discards a
				// typed expression.
				textFieldSelectObsExpression.setVisible(checkBoxSelectObs.isSelected());
				textFieldSelectObsExpression.setText("");
				buttonSelectObsHelp.setVisible(checkBoxSelectObs.isSelected());
			}
		});
		checkBoxSelectObs.setBounds(279, 438, 109, 23);
		contentPane.add(checkBoxSelectObs);
		
		textFieldSelectObsExpression = new JTextField();
		textFieldSelectObsExpression.setBounds(390, 433, 215, 26);
		contentPane.add(textFieldSelectObsExpression);
		textFieldSelectObsExpression.setColumns(10);
		// Initial visibility follows the unchecked box, keeping the field and the Help button
		// hidden until Select Obs is ticked.
		textFieldSelectObsExpression.setVisible(checkBoxSelectObs.isSelected());
		
		buttonSelectObsHelp.setVisible(checkBoxSelectObs.isSelected());
	
		// A tiny centered frame serves only as the parent for the help option box, so the box
		// appears near the screen center.
		frameSelectObsHelp = new JFrame();
		frameSelectObsHelp.setSize(10,10);
		JWindowUtility.center(frameSelectObsHelp);
		
		JWindowUtility.center(this);
		
		populateVblsComboBoxAndList();
	}
	
	/**
	 * Both widgets get the same name array, so a combo index and a list index that are equal refer
	 * to the same variable; selecting -1 starts with no dependent variable.
	 */
	private void populateVblsComboBoxAndList() {
		String[] strCreatedVblNames = aqdController.getStrAllVblNames();
		comboBoxDependentVbl.removeAllItems();
		for (int i = 0; i < strCreatedVblNames.length; i++) {
			comboBoxDependentVbl.addItem(strCreatedVblNames[i]);
		}
		comboBoxDependentVbl.setSelectedIndex(-1);
		listExplanatoryVbls.setListData(strCreatedVblNames);
	}
	
	/**
	 * The constant flag, select-obs flag, wrapped expression and dependent index reach the
	 * controller before any validation, so they stay set there even when a check fails and returns
	 * early.
	 */
	private void setRegressionVbls() {
		bConstantTerm = checkBoxConstant.isSelected();
		aqdController.setbConstant(bConstantTerm);
		boolean bSelectedObs = checkBoxSelectObs.isSelected();
		aqdController.setbSelectObs(bSelectedObs);
		String strSelectedObsExpression = textFieldSelectObsExpression.getText();
		// Wraps the raw text unconditionally, e.g. "Month >= 7" becomes "Dum(Month >= 7)", and an
		// empty field becomes "Dum()" even when Select Obs is unchecked.
		String strSelectedObsExpressionDumAdded = "Dum(" + strSelectedObsExpression + ")";
		aqdController.setStrSelectObsExpression(strSelectedObsExpressionDumAdded);
		iDependentVbl = comboBoxDependentVbl.getSelectedIndex();
		aqdController.setiDependentVbl(iDependentVbl);
		if (iDependentVbl < 0) {
			String strMessage = "You must specify the dependent variable.";
			JFrame reportMessageFrame = new JFrame();
			JWindowUtility.reportMessage(reportMessageFrame, "Error", strMessage);
			reportMessageFrame.dispose();
			return;
		}
		iExplanatoryVbls = listExplanatoryVbls.getSelectedIndices();
		// Having no explanatory variables is allowed only when the constant is included, in which
		// case the model has the constant alone.
		if ( (iExplanatoryVbls == null || iExplanatoryVbls.length == 0) && !bConstantTerm) {
			String strMessage = 
				"When you do not include a constant, you must specify\n" +
				" at least one explanatory variable.";
				JFrame reportMessageFrame = new JFrame();
				JWindowUtility.reportMessage(reportMessageFrame, "Error", strMessage);
				reportMessageFrame.dispose();
			return;
		}
		// The indices share one numbering with the combo box, so an equal index means the
		// dependent variable was also picked as explanatory.
		for (int i = 0; i < iExplanatoryVbls.length; i++) {
			if (iDependentVbl == iExplanatoryVbls[i]) {
				String strMessage = "Then dependent variable cannot be an explanatory variable.";
				JFrame reportMessageFrame = new JFrame();
				JWindowUtility.reportMessage(reportMessageFrame, "Error", strMessage);
				reportMessageFrame.dispose();
				return;
			}
		}
		// Explanatory indices reach the controller only after every check has passed.
		aqdController.setiExplanatoryVbls(iExplanatoryVbls);
		
		// A failure is reported through the main view, and output is skipped so no partial results
		// are printed.
		try {
			aqdController.regressionModel.runRegression();
		} catch (Exception e) {
			aqdController.view.exceptionErrorMessage(e);
			return;
		}
		output();
	}
	
	/**
	 * Returns without printing when the controller holds no coefficients. Result arrays follow
	 * selection order, with the constant stored after the explanatory variables. For example, with
	 * two explanatory variables and a constant, rows 0 and 1 are the variables and index 2 is the
	 * Constant.
	 */
	protected void output() {
		double[] dCoefficients = aqdController.getdCoefficients();
		if (dCoefficients == null) return;
		double[] dStdErrors = aqdController.getdStdErrors();
		double[] dStudentTs = aqdController.getdStudentTs();
		double[] dSignificanceProbs = aqdController.getdSignificanceProbs();
		int iDegreesOfFreedom = aqdController.getiDegreesOfFreedom();
		double dSumSqrRes = aqdController.getdSumSqrRes();
		// Rows are coefficient, standard error, t statistic and probability, so fillLine reads one
		// column across all four rows.
		double[][] dStatsArray = {dCoefficients, dStdErrors, dStudentTs, dSignificanceProbs};
		String[] strCreatedVblNames = aqdController.getStrAllVblNames();
		String strDependentVbl = strCreatedVblNames[iDependentVbl];
		int iNbrOfObservationsUsed = aqdController.getiNbrOfObservationsUsed();
		
		String strLines = "";
		strLines += "Exp Vbls:" + "\t" + "Coef" + "\t" + "SE" + "\t" + "t-Stat" + "\t" + "Prob" + "\n";
		for (int i = 0; i < iExplanatoryVbls.length; i++)
			strLines += fillLine(strCreatedVblNames[iExplanatoryVbls[i]], dStatsArray, i) + "\n";
		if (bConstantTerm)
			strLines += fillLine("Constant", dStatsArray, iExplanatoryVbls.length) + "\n";
		
		int iField = 6;
		// The summary line gives SSR and the F statistic in a field of 6 and the F probability to
		// 4 digits, followed by a blank line.
		strLines += "   SSR=" + FormattedOutput.encodeDecOrExp(dSumSqrRes, iField) + 
			"   DegOfFree=" + iDegreesOfFreedom + 
			"   FStat=" + FormattedOutput.encodeDecOrExp(aqdController.getdFStatistic(), iField) + 
			" (Prob=" + FormattedOutput.encode(aqdController.getdFProbability(), 4) + ")" + "\n\n";
		
		// Header lines are bold and the table plain; everything is appended, so successive runs
		// accumulate until Clear Results empties the pane.
		textPaneOutput.setBold(true);
		String strHeader = "";
		String strWflDataFilePath = aqdController.getStrWflDataFilePath();
		String strWflDataFileName = FileUtility.getFileName(strWflDataFilePath);
		if (strWflDataFileName != null) strHeader = strWflDataFileName;
		String strHeaderLine1 = strHeader + "    " +
			"Obs = " + iNbrOfObservationsUsed + "\n";
		String strHeaderLine2 = "";
		if (checkBoxSelectObs.isSelected()) {
			// Shows the expression as typed, without the Dum wrapper sent to the controller.
			String strSelectedObs = textFieldSelectObsExpression.getText();
			strHeaderLine2 = "Selected Obs: " + strSelectedObs + "\n";
		}
		String strHeaderLine3 = "Dep Vbl: " + strDependentVbl + "\n";
		textPaneOutput.append(strHeaderLine1);
		textPaneOutput.append(strHeaderLine2);
		textPaneOutput.append(strHeaderLine3);
		textPaneOutput.setBold(false);
		textPaneOutput.append(strLines);
	}
	
	/**
	 * Builds one tab-separated row: coefficient and standard error via encodeDecOrExp with field
	 * 6, and the t statistic and probability via encode with 4.
	 */
	private String fillLine(String strExpVblName, double[][] dStatsArray, int iExpVblIndex) {
		String strLine = strExpVblName;
		int iField = 6;
		strLine += "\t" + FormattedOutput.encodeDecOrExp(dStatsArray[0][iExpVblIndex], iField);
		strLine += "\t" + FormattedOutput.encodeDecOrExp(dStatsArray[1][iExpVblIndex], iField);
		strLine += "\t" + FormattedOutput.encode(dStatsArray[2][iExpVblIndex], 4);
		strLine += "\t" + FormattedOutput.encode(dStatsArray[3][iExpVblIndex], 4);
		return strLine;
	}
	
	/**
	 * Shows a single-button "OK" option box parented to the small centered help frame.
	 */
	private void selectObsHelp() {
		String strTitle = "Select Obs Help";
		String strMessage = 
			"Observations to be included in the regression are selected\n" +
			"using the Dum function. For example,\n" +
			"    Month >= 7        Include all months from July to December.\n";
    	JWindowUtility.optionBox(frameSelectObsHelp, strTitle, strMessage, "OK", 0);
	}
	
}
