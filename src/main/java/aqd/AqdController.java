/*
 * Holds the application's shared state and opens each analysis window. The constructor builds the
 * main view. Each action hides that view, shows one modal dialog that is handed this controller,
 * and shows the main view again once the dialog is hidden. Dialogs read and write the variable
 * names and definitions, the string and numeric data arrays, the observation-selection settings
 * and the regression inputs and results through the accessors here, so each dialog sees the values
 * the previous one left. main starts everything on the Swing event thread.
 */
package aqd;

import fwgeneral.FileUtility;

import java.awt.EventQueue;

import javax.swing.JFrame;

public class AqdController extends JFrame {
	/**
	 * Returned by getStrTitle; the version part is a fixed literal appended when the controller is
	 * built.
	 */
	String strTitle = "Analysis of Quantitative Data - Version: " + "2026.02.20";
	private static final long serialVersionUID = 1L;
	
	AqdView view;
	/**
	 * Field initializers run before the constructor body, so fileView and fileModel already exist,
	 * each holding this controller, by the time view is created.
	 */
	AqdFileView fileView = new AqdFileView(this);
	AqdFileModel fileModel = new AqdFileModel(this);
	
	AqdRegViewOls regressionView;
	AqdRegModel regressionModel;
	
	/**
	 * Data state shared by every dialog. Columns of dDataArray follow the order of strAllVblNames,
	 * and the dialogs treat each row as one observation.
	 */
	String strCsvDataFilePath;
	String strCsvDataFilePathOld;
	String strWflDataFilePath;
	int iNbrOfCsvVbls;
	String[] strAllVblNames;
	String[] strAllVblDefs;
	String[][] strDataArray;
	double[][] dDataArray;
	boolean bFileChanged;

	/**
	 * Regression inputs and results. This class never computes them; it only stores what callers
	 * pass to the setters below.
	 */
	int iDependentVbl;
	int[] iExplanatoryVbls;
	boolean bConstant;
	/**
	 * The histogram dialog sets these before it builds its row filter, with the expression already
	 * wrapped as Dum(...).
	 */
	boolean bSelectObs;
	String strSelectObsExpression;
	int iDegreesOfFreedom;
	double dSumSqrRes;
	int iNbrOfObservationsUsed;
	double[] dCoefficients;
	double[] dStdErrors;
	double[] dStudentTs;
	double[] dSignificanceProbs;
	double dFStatistic;
	double dFProbability;
	
	
	/**
	 * Resolved once when the controller is built, under the documents path returned by
	 * FileUtility; setStrAqdHistoryFilePath can replace it.
	 */
	String strAqdHistoryFilePath = FileUtility.getDocumentsPath() + "/Histories/AqdHistory.txt";

	String strWflDataFileExt = "wfl";
	String strTempDataFileNamesSuffix = "-Temp";


	public AqdController() {
		// Only view is created here; each analysis dialog is created fresh every time its action
		// runs, so it keeps state between openings only through this controller.
		view = new AqdView(this);
	}
	protected void createNewVbls() {
		// The main view comes back only once the user leaves the dialog, because setVisible(true)
		// on a modal dialog blocks until the dialog is hidden. The other actions below follow the
		// same pattern.
		view.setVisible(false);
		AqdPrepNewVbls aqdPrepNewVbls = new AqdPrepNewVbls(this);
		aqdPrepNewVbls.setModal(true);
		aqdPrepNewVbls.setVisible(true);
		view.setVisible(true);
	}

	protected void renameVbls() {
		view.setVisible(false);
		// The boolean is true here and false in deleteVbls; otherwise the two methods are
		// identical.
		AqdPrepRenameDeleteVbls aqdPrepRenameDeleteVbls = new AqdPrepRenameDeleteVbls(this, true);
		aqdPrepRenameDeleteVbls.setModal(true);
		aqdPrepRenameDeleteVbls.setVisible(true);
		view.setVisible(true);
	}

	protected void deleteVbls() {
		view.setVisible(false);
		AqdPrepRenameDeleteVbls aqdPrepRenameDeleteVbls = new AqdPrepRenameDeleteVbls(this, false);
		aqdPrepRenameDeleteVbls.setModal(true);
		aqdPrepRenameDeleteVbls.setVisible(true);
		view.setVisible(true);
	}

	protected void displayData() {
		view.setVisible(false);
		// The same dialog class serves editData and rename, which pass true instead of false.
		AqdDescDisplayEditData aqdDescDisplayEditData = new AqdDescDisplayEditData(this, false);
		aqdDescDisplayEditData.setModal(true);
		aqdDescDisplayEditData.setVisible(true);
		view.setVisible(true);
	}

	protected void summaryStats() {
		view.setVisible(false);
		AqdDescSummaryStats aqdDescSummaryStats = new AqdDescSummaryStats(this);
		aqdDescSummaryStats.setModal(true);
		aqdDescSummaryStats.setVisible(true);
		view.setVisible(true);
	}

	protected void corrMatrix() {
		view.setVisible(false);
		AqdDescCorrMatrix aqdDescCorrMatrix = new AqdDescCorrMatrix(this);
		aqdDescCorrMatrix.setModal(true);
		aqdDescCorrMatrix.setVisible(true);
		view.setVisible(true);
	}

	protected void histogram() {
		view.setVisible(false);
		AqdDescHistogram aqdDescHistogram = new AqdDescHistogram(this);
		aqdDescHistogram.setModal(true);
		aqdDescHistogram.setVisible(true);
		view.setVisible(true);
	}

	protected void xyGraph() {
		view.setVisible(false);
		AqdDescXYGraph aqdDescXYGraph = new AqdDescXYGraph(this);
		aqdDescXYGraph.setModal(true);
		aqdDescXYGraph.setVisible(true);
		view.setVisible(true);
	}

	protected void editData() {
		view.setVisible(false);
		AqdDescDisplayEditData aqdDescDisplayEditData = new AqdDescDisplayEditData(this, true);
		aqdDescDisplayEditData.setModal(true);
		aqdDescDisplayEditData.setVisible(true);
		// This read runs only after setVisible returns, because the modal dialog blocks until it
		// is closed. The result replaces dDataArray wholesale, and the dialog is disposed only
		// after the read.
		dDataArray = aqdDescDisplayEditData.getEditedArray();
		aqdDescDisplayEditData.dispose();
		view.setVisible(true);
	}

	protected void rename() {
		view.setVisible(false);
		AqdDescDisplayEditData aqdDescDisplayEditData = new AqdDescDisplayEditData(this, true);
		aqdDescDisplayEditData.setModal(true);
		aqdDescDisplayEditData.setVisible(true);
		dDataArray = aqdDescDisplayEditData.getEditedArray();
		aqdDescDisplayEditData.dispose();
		view.setVisible(true);
	}

	protected void regression() {
		view.setVisible(false);
		// The model is assigned before the view is constructed, so regressionModel is already set
		// when the view receives this controller; both fields are replaced on each run.
		regressionModel = new AqdRegModel(this);
		regressionView = new AqdRegViewOls(this);
		regressionView.setModal(true);
		regressionView.setVisible(true);
		view.setVisible(true);
	}

	protected String getStrTitle() {
		return strTitle;
	}
	protected String getStrAqdHistoryFilePath() {
		return strAqdHistoryFilePath;
	}

	protected void setStrAqdHistoryFilePath(String strAqdHistoryFilePath) {
		this.strAqdHistoryFilePath = strAqdHistoryFilePath;
	}

	protected boolean isbFileChanged() {
		return bFileChanged;
	}
	protected void setbFileChanged(boolean bFileChanged) {
		this.bFileChanged = bFileChanged;
	}
	protected String getStrCsvDataFilePath() {
		return strCsvDataFilePath;
	}
	protected void setStrCsvDataFilePath(String strCsvDataFilePath) {
		this.strCsvDataFilePath = strCsvDataFilePath;
	}
	protected String getStrWflDataFilePath() {
		return strWflDataFilePath;
	}
	protected void setStrWflDataFilePath(String strWflDataFilePath) {
		this.strWflDataFilePath = strWflDataFilePath;
	}
	protected String getStrWflDataFileExt() {
		return strWflDataFileExt;
	}
	protected String getStrCsvDataFilePathOld() {
		return strCsvDataFilePathOld;
	}
	protected void setStrCsvDataFilePathOld(String strCsvDataFilePathOld) {
		this.strCsvDataFilePathOld = strCsvDataFilePathOld;
	}
	/**
	 * The array getters return the stored arrays themselves, not copies, so a caller that changes
	 * an element changes the data every other dialog sees.
	 */
	protected String[] getStrAllVblNames() {
		return strAllVblNames;
	}
	protected void setStrAllVblNames(String[] strAllVblNames) {
		this.strAllVblNames = strAllVblNames;
	}
	protected String[] getStrAllVblDefs() {
		return strAllVblDefs;
	}
	protected void setStrAllVblDefs(String[] strAllVblDefs) {
		this.strAllVblDefs = strAllVblDefs;
	}
	protected String[][] getStrDataArray() {
		return strDataArray;
	}
	protected void setStrDataArray(String[][] strDataArray) {
		this.strDataArray = strDataArray;
	}
	protected double[][] getdDataArray() {
		return dDataArray;
	}
	protected void setdDataArray(double[][] dDataArray) {
		this.dDataArray = dDataArray;
	}
	protected int getiDependentVbl() {
		return iDependentVbl;
	}
	protected void setiDependentVbl(int iDependentVbl) {
		this.iDependentVbl = iDependentVbl;
	}
	protected int[] getiExplanatoryVbls() {
		return iExplanatoryVbls;
	}
	protected void setiExplanatoryVbls(int[] iExplanatoryVbls) {
		this.iExplanatoryVbls = iExplanatoryVbls;
	}
	protected boolean isbConstant() {
		return bConstant;
	}
	protected void setbConstant(boolean bConstant) {
		this.bConstant = bConstant;
	}
	protected int getiDegreesOfFreedom() {
		return iDegreesOfFreedom;
	}
	protected void setiDegreesOfFreedom(int iDegreesOfFreedom) {
		this.iDegreesOfFreedom = iDegreesOfFreedom;
	}
	protected double getdSumSqrRes() {
		return dSumSqrRes;
	}
	protected void setdSumSqrRes(double dSumSqrRes) {
		this.dSumSqrRes = dSumSqrRes;
	}
	protected double[] getdCoefficients() {
		return dCoefficients;
	}
	protected void setdCoefficients(double[] dCoefficients) {
		this.dCoefficients = dCoefficients;
	}
	protected double[] getdStdErrors() {
		return dStdErrors;
	}
	protected void setdStdErrors(double[] dStdErrors) {
		this.dStdErrors = dStdErrors;
	}
	protected double[] getdStudentTs() {
		return dStudentTs;
	}
	protected void setdStudentTs(double[] dStudentTs) {
		this.dStudentTs = dStudentTs;
	}
	protected double[] getdSignificanceProbs() {
		return dSignificanceProbs;
	}

	protected void setdSignificanceProbs(double[] dSignificanceProbs) {
		this.dSignificanceProbs = dSignificanceProbs;
	}

	protected int getiNbrOfObservationsUsed() {
		return iNbrOfObservationsUsed;
	}

	protected void setiNbrOfObservationsUsed(int iNbrOfObservationsUsed) {
		this.iNbrOfObservationsUsed = iNbrOfObservationsUsed;
	}

	protected boolean isbSelectObs() {
		return bSelectObs;
	}

	protected void setbSelectObs(boolean bSelectObs) {
		this.bSelectObs = bSelectObs;
	}

	protected String getStrSelectObsExpression() {
		return strSelectObsExpression;
	}
	
	protected void setStrSelectObsExpression(String strSelectObsExpression) {
		this.strSelectObsExpression = strSelectObsExpression;
	}

	protected double getdFStatistic() {
		return dFStatistic;
	}
	protected void setdFStatistic(double dFStatistic) {
		this.dFStatistic = dFStatistic;
	}
	protected double getdFProbability() {
		return dFProbability;
	}
	protected void setdFProbability(double dFProbability) {
		this.dFProbability = dFProbability;
	}
	protected String getTempDataFileNamesSuffix() {
		return strTempDataFileNamesSuffix;
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Construction is queued onto the Swing event dispatch thread, where Swing components are
		// meant to be built. Any exception thrown while building the controller is only printed to
		// standard error.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					new AqdController();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
