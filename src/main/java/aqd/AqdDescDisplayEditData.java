package aqd;

import fwgeneral.swing.JTableAux;
import fwgeneral.swing.JWindowUtility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog that shows the data in a table, an Obs column first and missing values blank. With
 * bEdit the data cells can be changed, and getEditedArray returns the table's values.
 */
public class AqdDescDisplayEditData extends JDialog {

	private static final long serialVersionUID = 1L;
	
	private JPanel contentPane;
	
	AqdController aqdController;
	boolean bEdit;
	JTableAux tableData;
	DefaultTableModel tableModel;
	
	public AqdDescDisplayEditData(AqdController aqdController, boolean bEdit) {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle(bEdit ? "Edit Data" : "Display Data");
		setBounds(100, 100, 640, 420);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		this.aqdController = aqdController;
		this.bEdit = bEdit;
		
		String[] strVblNames = aqdController.getStrAllVblNames();
		double[][] dDataArray = aqdController.getdDataArray();
		Object[] strHeader = new Object[strVblNames.length + 1];
		strHeader[0] = "Obs";
		System.arraycopy(strVblNames, 0, strHeader, 1, strVblNames.length);
		tableModel = new DefaultTableModel(strHeader, dDataArray.length) {
			private static final long serialVersionUID = 1L;
			@Override
			public boolean isCellEditable(int iRow, int iColumn) {
				return bEdit && iColumn > 0;
			}
		};
		for (int i = 0; i < dDataArray.length; i++) {
			tableModel.setValueAt(String.valueOf(i + 1), i, 0);
			for (int j = 0; j < strVblNames.length; j++) {
				tableModel.setValueAt(Double.isNaN(dDataArray[i][j]) ? "" : String.valueOf(dDataArray[i][j]), i, j + 1);
			}
		}
		// Set after filling, so only the user's edits mark the data as changed.
		tableModel.addTableModelListener(event -> aqdController.setbFileChanged(true));
		
		JScrollPane scrollPaneDataTable = new JScrollPane();
		scrollPaneDataTable.setBounds(20, 20, 600, 320);
		contentPane.add(scrollPaneDataTable);
		tableData = new JTableAux(tableModel);
		tableData.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		scrollPaneDataTable.setViewportView(tableData);
		
		JButton buttonDone = new JButton("Done");
		buttonDone.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				setVisible(false);
			}
		});
		buttonDone.setBounds(532, 352, 88, 22);
		contentPane.add(buttonDone);
		
		JWindowUtility.center(this);
	}
	
	/**
	 * The table's data as a new array; a blank or non-numeric cell is missing (NaN). A cell still
	 * being edited is committed first.
	 */
	protected double[][] getEditedArray() {
		if (tableData.isEditing()) tableData.getCellEditor().stopCellEditing();
		double[][] dEditedArray = new double[tableModel.getRowCount()][tableModel.getColumnCount() - 1];
		for (int i = 0; i < dEditedArray.length; i++) {
			for (int j = 0; j < dEditedArray[i].length; j++) {
				dEditedArray[i][j] = AqdFileModel.parseCell(String.valueOf(tableModel.getValueAt(i, j + 1)));
			}
		}
		return dEditedArray;
	}
}
