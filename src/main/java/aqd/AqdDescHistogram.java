/*
 * Modal dialog that draws a histogram of one chosen variable from the controller's numeric data.
 * Choosing a variable, pressing Enter in the bar-count field, toggling Select Obs or pressing Plot
 * Histogram all call drawHistogram. It gathers the chosen column's non-NaN values, optionally
 * keeps only the rows a selection expression marks, and passes them with the bar count to
 * Histogram.drawHistogram to paint into labelGraph. The selection flag and expression are written
 * to the shared controller, and nothing here clears them. Done only hides the dialog, which
 * returns control to the controller's waiting call.
 */
package aqd;

import fwgeneral.swing.JTableAux;
import fwgeneral.swing.JWindowUtility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AqdDescHistogram extends JDialog {

	private static final long serialVersionUID = 1L;
	
	private JPanel contentPane;
	
	AqdController aqdController;

	boolean bEdit;
	boolean bRename;
	JTableAux tableData;
	JScrollPane scrollPaneDataTable;
	String[][] strDataTableArray;
	String[] strCreatedVblNames;
	int[] iDataTableColumnWidths;
	String[][] strObsTableArray;
	String strObsTableHeaderName = "Obs";
	double[][] dDataArray;
	JList<String> listVblNames;
	String[] strVblNames;
	JLabel labelGraph;
	private JLabel labelNbrOfBars;
	private JTextField textFieldNbrOfBars;
	JCheckBox checkBoxSelectObs;
	JButton buttonPlotHistogram;
	private JTextField textFieldSelectObsExpression;
	
	public AqdDescHistogram(AqdController aqdController) {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 640, 359);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);

		this.aqdController = aqdController;

		JScrollPane scrollPaneVbls = new JScrollPane();
		scrollPaneVbls.setBounds(31, 46, 129, 184);
		contentPane.add(scrollPaneVbls);
		
		listVblNames = new JList<String>();
		// Every selection change redraws at once; drawHistogram returns early while nothing is
		// selected.
		listVblNames.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent arg0) {
				drawHistogram();
			}
		});
		scrollPaneVbls.setViewportView(listVblNames);
		
		JLabel labelVbls = new JLabel("Variables");
		labelVbls.setHorizontalAlignment(SwingConstants.CENTER);
		labelVbls.setBounds(31, 21, 129, 16);
		contentPane.add(labelVbls);
		
		labelGraph = new JLabel("LabelGraph");
		labelGraph.setBounds(166, 46, 456, 184);
		contentPane.add(labelGraph);
		
		labelNbrOfBars = new JLabel("Nbr of Bars");
		labelNbrOfBars.setBounds(31, 257, 89, 16);
		contentPane.add(labelNbrOfBars);
		
		textFieldNbrOfBars = new JTextField();
		textFieldNbrOfBars.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				drawHistogram();
			}
		});
		// Default bar count. The field must hold an integer whenever a redraw runs, because
		// Integer.valueOf throws NumberFormatException on any other text.
		textFieldNbrOfBars.setText("10");
		textFieldNbrOfBars.setBounds(118, 252, 52, 26);
		contentPane.add(textFieldNbrOfBars);
		textFieldNbrOfBars.setColumns(10);
		
		JButton buttonDone = new JButton("Done");
		buttonDone.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				done();
			}
		});
		buttonDone.setBounds(523, 288, 88, 22);
		contentPane.add(buttonDone);
		
		textFieldSelectObsExpression = new JTextField();
		textFieldSelectObsExpression.setBounds(131, 285, 165, 26);
		contentPane.add(textFieldSelectObsExpression);
		textFieldSelectObsExpression.setColumns(10);
		
		checkBoxSelectObs = new JCheckBox("Select Obs");
		// This listener uses buttonPlotHistogram, which is assigned further down. That works
		// because the listener fires only on user clicks, after the constructor has finished.
		checkBoxSelectObs.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent arg0) {
				textFieldSelectObsExpression.setVisible(checkBoxSelectObs.isSelected());
				buttonPlotHistogram.setVisible(checkBoxSelectObs.isSelected());
				drawHistogram();
			}
		});
		checkBoxSelectObs.setBounds(21, 287, 109, 23);
		contentPane.add(checkBoxSelectObs);
		
		buttonPlotHistogram = new JButton("Plot Histogram");
		buttonPlotHistogram.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				drawHistogram();
			}
		});
		buttonPlotHistogram.setBounds(303, 285, 158, 29);
		contentPane.add(buttonPlotHistogram);
		
		// The list shows names in the controller's order, so a list index is also the column index
		// into dDataArray.
		strVblNames = aqdController.getStrAllVblNames();
		listVblNames.setListData(strVblNames);
		
		int iNbrOfVbls = strVblNames.length;
		
		int[] iVbls = new int[iNbrOfVbls];
		for (int i = 0; i < iNbrOfVbls; i++) {
			iVbls[i] = i;
		}
		
		dDataArray = aqdController.getdDataArray();
		// The box starts unchecked, so the expression field and the plot button start hidden and
		// appear only while it is checked.
		textFieldSelectObsExpression.setVisible(checkBoxSelectObs.isSelected());
		buttonPlotHistogram.setVisible(checkBoxSelectObs.isSelected());
		
		JWindowUtility.center(this);
	}
	private void drawHistogram() {
		int iVbl = listVblNames.getSelectedIndex();
		if (iVbl < 0) {
			return;
		}
		// The count is read afresh on every redraw, so a value typed without pressing Enter still
		// takes effect at the next redraw from any other trigger.
		int iNbrOfBars = Integer.valueOf(textFieldNbrOfBars.getText());
		String strVblName = strVblNames[iVbl];
		Evaluator evaluator = null;
		if (checkBoxSelectObs.isSelected()) {
			// The flag and the wrapped expression are written to the shared controller before the
			// evaluator is built. If an entered expression cannot be built, the error is reported and
			// the graph is left as it was; an empty one, as when the box is first checked, filters
			// no row.
			aqdController.setbSelectObs(true);
			String strSelectedObsExpression = textFieldSelectObsExpression.getText();
			String strSelectedObsExpressionDumAdded = "Dum(" + strSelectedObsExpression + ")";
			aqdController.setStrSelectObsExpression(strSelectedObsExpressionDumAdded);
			try {
				evaluator = AqdPrepNewVbls.getSelectedObsDumVbl(aqdController);
			} catch (Exception e) {
				if (!strSelectedObsExpression.isBlank()) {
					aqdController.view.exceptionErrorMessage(e);
					return;
				}
				e.printStackTrace();
			}
		}
		Vector<Double> vectorXs = new Vector<Double>(0);
		for (int i = 0; i < dDataArray.length; i++) {
			if (evaluator != null) {
				// A row is kept when the evaluator returns at least 0.5, so 1.0 keeps it and 0.0
				// drops it. A row whose evaluation throws keeps this default of 0.0 and is also
				// dropped.
				double dSelectedObs = 0.0;
				try {
					dSelectedObs = evaluator.evaluateExpression(dDataArray[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (dSelectedObs < 0.5) {
					continue;
				}
			}
			// NaN entries are left out, so only present values of the chosen variable are counted;
			// for example, column values 2, NaN, 5 give two values.
			if (!Double.isNaN(dDataArray[i][iVbl])) {
				vectorXs.add(dDataArray[i][iVbl]);
			}
		}
		if (vectorXs.size() == 0) {
			Exception e = new Exception("drawHistogram() Error`All observations have been excluded.");
			aqdController.view.exceptionErrorMessage(e);
		}
		// The Vector is copied into a primitive array because Histogram.drawHistogram takes a
		// double[].
		double[] dXs = new double[vectorXs.size()];
		for (int i = 0; i < dXs.length; i++) {
			dXs[i] = vectorXs.elementAt(i);
		}
		Histogram.drawHistogram(labelGraph, strVblName, dXs, iNbrOfBars);
	}
	private void done() {
		// Hiding rather than disposing is enough to end the modal wait in the controller, which
		// holds the dialog only in a local variable.
		setVisible(false);
	}
}
