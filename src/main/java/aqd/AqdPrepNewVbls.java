/*
 * Adds variables computed from existing ones. An entry is submitted by Enter in the text field or
 * by the Create button and is split at its first equals sign. After checking, it is evaluated row
 * by row with an Evaluator over the current variable names, and the result is appended as a new
 * last column along with its name and its expression as the definition. Each creation replaces the
 * controller's names, definitions and data with extended copies, sets the changed flag and
 * refreshes the listing pane. A static helper builds the evaluator for the Select Obs expression
 * that the regression uses.
 */
package aqd;

import fwgeneral.swing.JTextPaneOutput;
import fwgeneral.swing.JWindowUtility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog that creates new variables from entries of the form "name = expression".
 */
public class AqdPrepNewVbls extends JDialog {

	private static final long serialVersionUID = 1L;
	
	private JPanel contentPane;
	
	AqdController aqdController;
	JTextField textFieldNewVbl;
	JTextPaneOutput textPaneVbls;
	
	public AqdPrepNewVbls(AqdController aqdController) {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 580, 380);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		this.aqdController = aqdController;
		
		JLabel labelNewVbl = new JLabel("New Variable:   name = expression");
		labelNewVbl.setBounds(20, 15, 420, 16);
		contentPane.add(labelNewVbl);
		
		// One listener serves both the Enter key and the button. The field is cleared only after a
		// creation succeeds, so a refused entry stays in place for correction.
		ActionListener createListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					createNewVbl(textFieldNewVbl.getText());
					textFieldNewVbl.setText("");
				} catch (Exception e) {
					aqdController.view.exceptionErrorMessage(e);
				}
			}
		};
		textFieldNewVbl = new JTextField();
		textFieldNewVbl.addActionListener(createListener);
		textFieldNewVbl.setBounds(20, 36, 420, 26);
		contentPane.add(textFieldNewVbl);
		
		JButton buttonCreate = new JButton("Create");
		buttonCreate.addActionListener(createListener);
		buttonCreate.setBounds(450, 36, 100, 26);
		contentPane.add(buttonCreate);
		
		JScrollPane scrollPaneVbls = new JScrollPane();
		scrollPaneVbls.setBounds(20, 74, 530, 230);
		contentPane.add(scrollPaneVbls);
		textPaneVbls = new JTextPaneOutput(scrollPaneVbls);
		textPaneVbls.setTabs(new int[] {150}, new String[] {"l"});
		textPaneVbls.setText(AqdView.listVbls(aqdController));
		
		JButton buttonDone = new JButton("Done");
		buttonDone.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				setVisible(false);
			}
		});
		buttonDone.setBounds(462, 316, 88, 22);
		contentPane.add(buttonDone);
		
		JWindowUtility.center(this);
	}
	
	/**
	 * Appends the name, the expression as its definition and its value on every row (NaN where
	 * the evaluation fails). An empty or taken name, or an expression that does not parse, is
	 * refused.
	 */
	protected void createNewVbl(String strEntry) throws Exception {
		int iEquals = strEntry.indexOf('=');
		// Without an equals sign the name is empty and the entry is refused below. With "x = a =
		// b" the name is x, and "a = b" is passed to the evaluator as the expression.
		String strName = iEquals < 0 ? "" : strEntry.substring(0, iEquals).trim();
		String strExpression = strEntry.substring(iEquals + 1).trim();
		if (strName.isEmpty() || strExpression.isEmpty()) {
			throw new Exception("createNewVbl() Error`Enter the new variable as name = expression.");
		}
		String[] strVblNames = aqdController.getStrAllVblNames();
		if (Arrays.asList(strVblNames).contains(strName)) {
			throw new Exception("createNewVbl() Error`The name " + strName + " is already taken.");
		}
		// If building the evaluator throws, the exception leaves the method before any copy is
		// made, so the controller is unchanged.
		Evaluator evaluator = new Evaluator(strExpression, strVblNames);
		int iNbrOfVbls = strVblNames.length;
		double[][] dDataArray = aqdController.getdDataArray();
		double[][] dNewDataArray = new double[dDataArray.length][];
		for (int i = 0; i < dDataArray.length; i++) {
			// Each row is copied with one extra slot, so the existing row arrays are not written.
			// A row whose evaluation throws gets NaN rather than stopping the whole creation.
			dNewDataArray[i] = Arrays.copyOf(dDataArray[i], iNbrOfVbls + 1);
			try {
				dNewDataArray[i][iNbrOfVbls] = evaluator.evaluateExpression(dDataArray[i]);
			} catch (Exception e) {
				dNewDataArray[i][iNbrOfVbls] = Double.NaN;
			}
		}
		// Names and definitions each grow by one, just as every row does, which keeps index j
		// pointing at the same variable in all three.
		aqdController.setStrAllVblNames(append(strVblNames, strName));
		aqdController.setStrAllVblDefs(append(aqdController.getStrAllVblDefs(), strExpression));
		aqdController.setdDataArray(dNewDataArray);
		aqdController.setbFileChanged(true);
		textPaneVbls.setText(AqdView.listVbls(aqdController));
	}
	
	private static String[] append(String[] strArray, String strElement) {
		String[] strNewArray = Arrays.copyOf(strArray, strArray.length + 1);
		strNewArray[strArray.length] = strElement;
		return strNewArray;
	}
	
	/**
	 * The evaluator of the controller's Select Obs expression over all variables.
	 */
	public static Evaluator getSelectedObsDumVbl(AqdController aqdController) throws Exception {
		// The evaluator is built anew on every call from the names current at that moment.
		return new Evaluator(aqdController.getStrSelectObsExpression(), aqdController.getStrAllVblNames());
	}
}
