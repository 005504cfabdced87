/*
 * Modal dialog that plots one variable against another from the controller's numeric data as a
 * scatter of points. A change in either single-selection list calls drawGraph, which does nothing
 * until both an X and a Y variable are chosen. drawGraph first scans the rows for each variable's
 * minimum and maximum. It then builds a new JGraph on labelGraph with those bounds and the two
 * names, and draws one point per usable row. Done only hides the dialog, which lets the
 * controller's modal call return.
 */
package aqd;

import fwgeneral.swing.JGraph;
import fwgeneral.swing.JTableAux;
import fwgeneral.swing.JWindowUtility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AqdDescXYGraph extends JDialog {

	private static final long serialVersionUID = 1L;
	
	private JPanel contentPane;
	
	AqdController aqdController;

	boolean bEdit;
	boolean bRename;
	JTableAux tableData;
	JScrollPane scrollPaneDataTable;
	String[][] strDataTableArray;
	int[] iDataTableColumnWidths;
	String[][] strObsTableArray;
	String strObsTableHeaderName = "Obs";
	double[][] dDataArray;
	JList<String> listVblNamesX;
	JList<String> listVblNamesY;
	String[] strAllVblNames;
	JLabel labelGraph;
	private JLabel labelXVbl;
	
	public AqdDescXYGraph(AqdController aqdController) {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 640, 330);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);

		this.aqdController = aqdController;
		
		// Both lists show the names in the controller's order, so a selected index is also the
		// column index into dDataArray.
		strAllVblNames = aqdController.getStrAllVblNames();
		
		int iNbrOfAllVbls = strAllVblNames.length;
		
		int[] iVbls = new int[iNbrOfAllVbls];
		for (int i = 0; i < iNbrOfAllVbls; i++) {
			iVbls[i] = i;
		}

		labelXVbl = new JLabel("X Variable");
		labelXVbl.setHorizontalAlignment(SwingConstants.CENTER);
		labelXVbl.setBounds(31, 17, 129, 16);
		contentPane.add(labelXVbl);
		
		JScrollPane scrollPaneVblsY = new JScrollPane();
		scrollPaneVblsY.setBounds(31, 170, 129, 112);
		contentPane.add(scrollPaneVblsY);
		
		JScrollPane scrollPaneVblsX = new JScrollPane();
		scrollPaneVblsX.setBounds(31, 43, 129, 89);
		contentPane.add(scrollPaneVblsX);
		
		listVblNamesX = new JList<String>();
		// Single selection makes getSelectedIndex name the one variable plotted on this axis.
		listVblNamesX.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listVblNamesX.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent arg0) {
				drawGraph();
			}
		});
		scrollPaneVblsX.setViewportView(listVblNamesX);
		listVblNamesX.setListData(strAllVblNames);
		
		JLabel labelYVbl = new JLabel("Y Variable");
		labelYVbl.setHorizontalAlignment(SwingConstants.CENTER);
		labelYVbl.setBounds(31, 142, 129, 16);
		contentPane.add(labelYVbl);
		
		listVblNamesY = new JList<String>();
		listVblNamesY.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listVblNamesY.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent arg0) {
				drawGraph();
			}
		});
		scrollPaneVblsY.setViewportView(listVblNamesY);
		listVblNamesY.setListData(strAllVblNames);
		
		labelGraph = new JLabel("LabelGraph");
		labelGraph.setBounds(190, 46, 411, 184);
		contentPane.add(labelGraph);
		
		JButton buttonDone = new JButton("Done");
		buttonDone.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				done();
			}
		});
		buttonDone.setBounds(513, 256, 88, 22);
		contentPane.add(buttonDone);
		
		// The reference is taken once at construction; because the dialog is rebuilt on each
		// opening, it picks up the controller's current data then.
		dDataArray = aqdController.getdDataArray();
		
		JWindowUtility.center(this);
	}
	private void drawGraph() {
		int iXVblIndex = listVblNamesX.getSelectedIndex();
		int iYVblIndex = listVblNamesY.getSelectedIndex();
		if (iXVblIndex < 0 || iYVblIndex < 0) {
			return;
		}
		
		// Starting at positive and negative infinity lets the first usable value become both the
		// minimum and the maximum.
		double[] dXMinMax = new double[] {Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY};
		double[] dYMinMax = new double[] {Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY};
		for (int i = 0; i < dDataArray.length; i++) {
			// Both passes count a row only if both variables are present, so the bounds cover
			// exactly the drawn points. For example, rows (1,5), (3,2) and (NaN,7) give X from 1
			// to 3 and Y from 2 to 5.
			if (Double.isNaN(dDataArray[i][iXVblIndex]) || Double.isNaN(dDataArray[i][iYVblIndex])) {
				continue;
			}
			dXMinMax[0] = Math.min(dXMinMax[0], dDataArray[i][iXVblIndex]);
			dXMinMax[1] = Math.max(dXMinMax[1], dDataArray[i][iXVblIndex]);
			dYMinMax[0] = Math.min(dYMinMax[0], dDataArray[i][iYVblIndex]);
			dYMinMax[1] = Math.max(dYMinMax[1], dDataArray[i][iYVblIndex]);
		}
		
		// Row 0 holds the lower-left corner (X min, Y min) and row 1 the upper-right corner (X
		// max, Y max); the example above gives {{1,2},{3,5}}.
		double[][] dBounds = new double[][]{{dXMinMax[0],dYMinMax[0]},{dXMinMax[1],dYMinMax[1]}};
		String[] strVblNames = new String[] {strAllVblNames[iXVblIndex], strAllVblNames[iYVblIndex]};
		boolean[] bNumericalLabels = new boolean[] {true, true};
		
		// A new JGraph is built on every redraw, and both axes are marked for numeric labels.
		JGraph graph = new JGraph(labelGraph, dBounds, strVblNames, bNumericalLabels);
		// Set before any point is drawn.
		graph.setPointDiameter(5);

		for (int i = 0; i < dDataArray.length; i++) {
			if (Double.isNaN(dDataArray[i][iXVblIndex]) || Double.isNaN(dDataArray[i][iYVblIndex])) {
				continue;
			}
			graph.drawPoint(dDataArray[i][iXVblIndex], dDataArray[i][iYVblIndex]);
		}
	}
	private void done() {
		setVisible(false);
	}
}
