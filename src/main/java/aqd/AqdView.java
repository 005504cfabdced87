/*
 * Main application window with a menu bar whose items call the file-chooser actions and the
 * controller's actions, and a pane listing each variable with its definition. Overriding
 * setVisible makes every show refresh the file label, the variable list and the enabled state of
 * the data menus from the controller. File actions that end with setVisible(true) therefore bring
 * the window up to date. Closing the window runs the same exit routine as the Exit item, which
 * offers to save unsaved changes. Static helpers format the variable listing for other dialogs and
 * split exception messages into a title and text.
 */
package aqd;

import fwgeneral.swing.JTextPaneOutput;
import fwgeneral.swing.JWindowUtility;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Main window: the menus, the open workfile and the variables with their definitions, refreshed
 * each time the window is shown again.
 */
public class AqdView extends JFrame {

	private static final long serialVersionUID = 1L;
	
	private JPanel contentPane;
	
	AqdController aqdController;
	JLabel labelFile;
	JTextPaneOutput textPaneVbls;
	JMenuItem menuItemSaveWorkfile;
	JMenu menuPrepare;
	JMenu menuDescribe;
	JMenu menuRegression;
	
	public AqdView(AqdController aqdController) {
		this.aqdController = aqdController;
		setTitle(aqdController.getStrTitle());
		// Closing is left to the window listener so that exit can ask about unsaved changes and,
		// if needed, keep the window open.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				exit();
			}
		});
		setBounds(100, 100, 560, 420);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenu menuFile = new JMenu("File");
		menuBar.add(menuFile);
		// These method references evaluate the controller's fileView at once, so it must exist
		// before this view is built, or construction fails with a NullPointerException.
		addMenuItem(menuFile, "Open CSV File", aqdController.fileView::openCsvFile);
		addMenuItem(menuFile, "Open Workfile", aqdController.fileView::openWorkfile);
		menuItemSaveWorkfile = addMenuItem(menuFile, "Save Workfile", aqdController.fileView::saveWorkfile);
		addMenuItem(menuFile, "Exit", this::exit);
		
		menuPrepare = new JMenu("Prepare");
		menuBar.add(menuPrepare);
		addMenuItem(menuPrepare, "New Variables", aqdController::createNewVbls);
		addMenuItem(menuPrepare, "Rename Variables", aqdController::renameVbls);
		addMenuItem(menuPrepare, "Delete Variables", aqdController::deleteVbls);
		
		menuDescribe = new JMenu("Describe");
		menuBar.add(menuDescribe);
		addMenuItem(menuDescribe, "Display Data", aqdController::displayData);
		addMenuItem(menuDescribe, "Edit Data", aqdController::editData);
		addMenuItem(menuDescribe, "Summary Statistics", aqdController::summaryStats);
		addMenuItem(menuDescribe, "Correlation Matrix", aqdController::corrMatrix);
		addMenuItem(menuDescribe, "Histogram", aqdController::histogram);
		addMenuItem(menuDescribe, "XY Graph", aqdController::xyGraph);
		
		menuRegression = new JMenu("Regression");
		menuBar.add(menuRegression);
		addMenuItem(menuRegression, "OLS", aqdController::regression);
		
		labelFile = new JLabel();
		labelFile.setBounds(20, 10, 520, 16);
		contentPane.add(labelFile);
		
		JScrollPane scrollPaneVbls = new JScrollPane();
		scrollPaneVbls.setBounds(20, 36, 520, 310);
		contentPane.add(scrollPaneVbls);
		textPaneVbls = new JTextPaneOutput(scrollPaneVbls);
		textPaneVbls.setTabs(new int[] {150}, new String[] {"l"});
		
		JWindowUtility.center(this);
		// Showing runs the overridden setVisible, which reads the menu and label fields; all of
		// them are assigned by this point.
		setVisible(true);
	}
	
	/**
	 * The item is returned so a caller can keep it, as is done for Save Workfile so it can be
	 * enabled or disabled later.
	 */
	private JMenuItem addMenuItem(JMenu menu, String strText, Runnable action) {
		JMenuItem menuItem = new JMenuItem(strText);
		menuItem.addActionListener(event -> action.run());
		menu.add(menuItem);
		return menuItem;
	}
	
	/**
	 * Refreshes the file and the variable list before showing; the data menus are enabled once data
	 * is loaded.
	 */
	@Override
	public void setVisible(boolean bVisible) {
		if (bVisible) {
			// A null data array means nothing is loaded. The Open and Exit items stay enabled
			// either way, because only Save and the three data menus are toggled.
			boolean bData = aqdController.getdDataArray() != null;
			menuItemSaveWorkfile.setEnabled(bData);
			menuPrepare.setEnabled(bData);
			menuDescribe.setEnabled(bData);
			menuRegression.setEnabled(bData);
			labelFile.setText(bData ? "Workfile: " + aqdController.getStrWflDataFilePath() : "Open a CSV file or a workfile.");
			textPaneVbls.setText(bData ? listVbls(aqdController) : "");
		}
		super.setVisible(bVisible);
	}
	
	/**
	 * One line a variable: name, tab, definition.
	 */
	protected static String listVbls(AqdController aqdController) {
		String strLines = "Variable\tDefinition\n";
		// The definitions are indexed by each name's position, which assumes both arrays have the
		// same length.
		for (int i = 0; i < aqdController.getStrAllVblNames().length; i++) {
			strLines += aqdController.getStrAllVblNames()[i] + "\t" + aqdController.getStrAllVblDefs()[i] + "\n";
		}
		return strLines;
	}
	
	/**
	 * Shows the message of an exception; the part before the backtick is the title.
	 */
	protected void exceptionErrorMessage(Exception e) {
		String strMessage = String.valueOf(e.getMessage());
		// The message "readCsvFile() Error`The file x is empty." gives the title "readCsvFile()
		// Error" and the text "The file x is empty.". Without a backtick the index is -1, so the
		// title is Error and the text is the whole message. A null message becomes the text
		// "null".
		int iBacktick = strMessage.indexOf('`');
		JWindowUtility.reportMessage(this, iBacktick < 0 ? "Error" : strMessage.substring(0, iBacktick),
			strMessage.substring(iBacktick + 1));
	}
	
	/**
	 * With unsaved changes, asks whether to save the workfile first; a cancelled save keeps the
	 * program open.
	 */
	private void exit() {
		if (aqdController.isbFileChanged()) {
			int iChoice = JOptionPane.showConfirmDialog(this, "Save the changes to the workfile?", "Exit",
				JOptionPane.YES_NO_CANCEL_OPTION);
			if (iChoice == JOptionPane.YES_OPTION) {
				aqdController.fileView.saveWorkfile();
				// The changed flag is cleared only after a successful write, so a cancelled
				// chooser or a failed save leaves it set and exit returns here.
				if (aqdController.isbFileChanged()) return;
			} else if (iChoice != JOptionPane.NO_OPTION) {
				return;
			}
		}
		System.exit(0);
	}
}
