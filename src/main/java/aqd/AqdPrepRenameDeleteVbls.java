/*
 * Edits the set of variables. In rename mode, one list selection and the new-name field change a
 * single name. In delete mode, any number of selected variables are removed, and the names, the
 * definitions and every data row are rebuilt without those columns. Both paths set the
 * controller's changed flag and refresh the list from the resulting names. Errors from either path
 * are shown through the main view's error message.
 */
package aqd;

import fwgeneral.swing.JWindowUtility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.stream.IntStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog that renames one variable (bRename) or deletes the selected variables, keeping
 * names, definitions and data columns aligned.
 */
public class AqdPrepRenameDeleteVbls extends JDialog {

	private static final long serialVersionUID = 1L;
	
	private JPanel contentPane;
	
	AqdController aqdController;
	boolean bRename;
	JList<String> listVblNames;
	JTextField textFieldNewName;
	
	public AqdPrepRenameDeleteVbls(AqdController aqdController, boolean bRename) {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle(bRename ? "Rename Variables" : "Delete Variables");
		setBounds(100, 100, 440, 340);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		this.aqdController = aqdController;
		this.bRename = bRename;
		
		JLabel labelVbls = new JLabel("Variables");
		labelVbls.setHorizontalAlignment(SwingConstants.CENTER);
		labelVbls.setBounds(31, 21, 160, 16);
		contentPane.add(labelVbls);
		
		JScrollPane scrollPaneVbls = new JScrollPane();
		scrollPaneVbls.setBounds(31, 46, 160, 230);
		contentPane.add(scrollPaneVbls);
		listVblNames = new JList<String>(aqdController.getStrAllVblNames());
		// Rename acts on one index, so the list is limited to a single selection; delete keeps the
		// JList default, which allows several.
		if (bRename) listVblNames.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPaneVbls.setViewportView(listVblNames);
		
		textFieldNewName = new JTextField();
		textFieldNewName.setBounds(220, 70, 180, 26);
		// The name field and its label are created in both modes but shown only for rename.
		textFieldNewName.setVisible(bRename);
		contentPane.add(textFieldNewName);
		
		JLabel labelNewName = new JLabel("New Name");
		labelNewName.setBounds(220, 46, 180, 16);
		labelNewName.setVisible(bRename);
		contentPane.add(labelNewName);
		
		JButton buttonRenameDelete = new JButton(bRename ? "Rename" : "Delete");
		buttonRenameDelete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if (bRename) {
						renameVbl(listVblNames.getSelectedIndex(), textFieldNewName.getText().trim());
					} else {
						deleteVbls(listVblNames.getSelectedIndices());
					}
				} catch (Exception e) {
					aqdController.view.exceptionErrorMessage(e);
				}
			}
		});
		// With the name field hidden, the delete button moves up to the top of the right column.
		buttonRenameDelete.setBounds(220, bRename ? 106 : 46, 110, 26);
		contentPane.add(buttonRenameDelete);
		
		JButton buttonDone = new JButton("Done");
		buttonDone.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				setVisible(false);
			}
		});
		buttonDone.setBounds(312, 254, 88, 22);
		contentPane.add(buttonDone);
		
		JWindowUtility.center(this);
	}
	
	/**
	 * An empty or taken name is refused.
	 */
	protected void renameVbl(int iVbl, String strNewName) throws Exception {
		String[] strVblNames = aqdController.getStrAllVblNames();
		// getSelectedIndex gives -1 when nothing is selected, which is refused here before any
		// array is indexed.
		if (iVbl < 0 || strNewName.isEmpty()) {
			throw new Exception("renameVbl() Error`Select a variable and enter its new name.");
		}
		// Renaming a variable to its own current name also counts as taken and is refused.
		if (Arrays.asList(strVblNames).contains(strNewName)) {
			throw new Exception("renameVbl() Error`The name " + strNewName + " is already taken.");
		}
		// Writes into the array returned by the controller without calling a setter. Definitions
		// and data need no change, because columns are matched to names only by position.
		strVblNames[iVbl] = strNewName;
		aqdController.setbFileChanged(true);
		listVblNames.setListData(strVblNames);
		textFieldNewName.setText("");
	}
	
	protected void deleteVbls(int[] iVbls) {
		// An empty selection leaves everything untouched, including the changed flag.
		if (iVbls.length == 0) return;
		String[] strVblNames = aqdController.getStrAllVblNames();
		String[] strVblDefs = aqdController.getStrAllVblDefs();
		double[][] dDataArray = aqdController.getdDataArray();
		// Marking with a flag array makes duplicate indices harmless and yields the kept indices
		// in ascending order. For example, deleting index 1 of a, b, c keeps [0, 2], which gives
		// a, c.
		boolean[] bDeleted = new boolean[strVblNames.length];
		for (int iVbl : iVbls) bDeleted[iVbl] = true;
		int[] iKeptVbls = IntStream.range(0, strVblNames.length).filter(j -> !bDeleted[j]).toArray();
		String[] strNewVblNames = new String[iKeptVbls.length];
		String[] strNewVblDefs = new String[iKeptVbls.length];
		// New arrays are built at the kept width. If every variable is deleted, each row becomes
		// empty but the number of rows stays the same.
		double[][] dNewDataArray = new double[dDataArray.length][iKeptVbls.length];
		for (int k = 0; k < iKeptVbls.length; k++) {
			strNewVblNames[k] = strVblNames[iKeptVbls[k]];
			strNewVblDefs[k] = strVblDefs[iKeptVbls[k]];
			for (int i = 0; i < dDataArray.length; i++) {
				dNewDataArray[i][k] = dDataArray[i][iKeptVbls[k]];
			}
		}
		aqdController.setStrAllVblNames(strNewVblNames);
		aqdController.setStrAllVblDefs(strNewVblDefs);
		aqdController.setdDataArray(dNewDataArray);
		aqdController.setbFileChanged(true);
		// The list is reloaded from the new names, so the indices it returns next match the
		// rebuilt arrays.
		listVblNames.setListData(strNewVblNames);
	}
}
