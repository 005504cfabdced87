package aqd;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * File choosers for Open CSV File, Open Workfile and Save Workfile. Built while the controller's
 * view is still null, so the view is only used once a chooser has been answered.
 */
public class AqdFileView {
	
	AqdController aqdController;
	
	private interface FileAction {
		void run(String strFilePath) throws Exception;
	}
	
	public AqdFileView(AqdController aqdController) {
		this.aqdController = aqdController;
	}
	
	protected void openCsvFile() {
		chooseFileAndRun("CSV Files", "csv", false, aqdController.fileModel::readCsvFile);
	}
	
	protected void openWorkfile() {
		chooseFileAndRun("Workfiles", aqdController.getStrWflDataFileExt(), false, aqdController.fileModel::readWorkfile);
	}
	
	protected void saveWorkfile() {
		chooseFileAndRun("Workfiles", aqdController.getStrWflDataFileExt(), true, aqdController.fileModel::writeWorkfile);
	}
	
	/**
	 * Starts in the folder of the last file in the history; a save proposes the current workfile
	 * and adds the workfile extension. Nothing happens when the chooser is cancelled.
	 */
	private void chooseFileAndRun(String strDescription, String strExt, boolean bSave, FileAction fileAction) {
		JFileChooser fileChooser = new JFileChooser(aqdController.fileModel.getLastHistoryFolder());
		fileChooser.setFileFilter(new FileNameExtensionFilter(strDescription, strExt));
		if (bSave && aqdController.getStrWflDataFilePath() != null) {
			fileChooser.setSelectedFile(new File(aqdController.getStrWflDataFilePath()));
		}
		int iResult = bSave ? fileChooser.showSaveDialog(aqdController.view)
			: fileChooser.showOpenDialog(aqdController.view);
		if (iResult != JFileChooser.APPROVE_OPTION) return;
		String strFilePath = fileChooser.getSelectedFile().getPath();
		if (bSave && !strFilePath.endsWith("." + strExt)) strFilePath += "." + strExt;
		try {
			fileAction.run(strFilePath);
		} catch (Exception e) {
			aqdController.view.exceptionErrorMessage(e);
		}
		aqdController.view.setVisible(true);
	}
}
