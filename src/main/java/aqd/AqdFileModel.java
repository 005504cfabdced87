package aqd;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads CSV files and reads and writes workfiles (tab separated: names, definitions, then the
 * data, NaN for a missing value). Every file opened or saved is appended to the history file.
 */
public class AqdFileModel {
	
	AqdController aqdController;
	
	public AqdFileModel(AqdController aqdController) {
		this.aqdController = aqdController;
	}
	
	/**
	 * The first line holds the names, each further line one observation. An empty or non-numeric
	 * cell is missing (NaN).
	 */
	protected void readCsvFile(String strFilePath) throws Exception {
		List<String[]> strRows = readRows(strFilePath, ",");
		if (strRows.isEmpty()) {
			throw new Exception("readCsvFile() Error`The file " + strFilePath + " is empty.");
		}
		String[] strNames = strRows.remove(0);
		setData(strNames, new String[strNames.length], strRows);
		aqdController.iNbrOfCsvVbls = strNames.length;
		aqdController.setStrCsvDataFilePathOld(aqdController.getStrCsvDataFilePath());
		aqdController.setStrCsvDataFilePath(strFilePath);
		aqdController.setStrWflDataFilePath(strFilePath.replaceFirst("\\.[^./\\\\]*$", "") + "."
			+ aqdController.getStrWflDataFileExt());
		fileDone(strFilePath);
	}
	
	protected void readWorkfile(String strFilePath) throws Exception {
		List<String[]> strRows = readRows(strFilePath, "\t");
		if (strRows.size() < 2) {
			throw new Exception("readWorkfile() Error`The file " + strFilePath + " is not a workfile.");
		}
		String[] strNames = strRows.remove(0);
		setData(strNames, strRows.remove(0), strRows);
		aqdController.setStrWflDataFilePath(strFilePath);
		fileDone(strFilePath);
	}
	
	protected void writeWorkfile(String strFilePath) throws Exception {
		String[] strDefs = aqdController.getStrAllVblDefs();
		StringBuilder sb = new StringBuilder(String.join("\t", aqdController.getStrAllVblNames()) + "\n");
		for (int j = 0; j < strDefs.length; j++) {
			sb.append(j == 0 ? "" : "\t").append(strDefs[j]);
		}
		sb.append("\n");
		for (double[] dRow : aqdController.getdDataArray()) {
			for (int j = 0; j < dRow.length; j++) {
				sb.append(j == 0 ? "" : "\t").append(dRow[j]);
			}
			sb.append("\n");
		}
		Files.writeString(new File(strFilePath).toPath(), sb, StandardCharsets.UTF_8);
		aqdController.setStrWflDataFilePath(strFilePath);
		fileDone(strFilePath);
	}
	
	/**
	 * The trimmed cells of every non-blank line.
	 */
	private List<String[]> readRows(String strFilePath, String strDelimiter) throws IOException {
		List<String[]> strRows = new ArrayList<String[]>();
		for (String strLine : Files.readAllLines(new File(strFilePath).toPath(), StandardCharsets.UTF_8)) {
			if (strLine.isBlank()) continue;
			String[] strCells = strLine.split(strDelimiter, -1);
			for (int j = 0; j < strCells.length; j++) {
				strCells[j] = strCells[j].trim();
			}
			strRows.add(strCells);
		}
		return strRows;
	}
	
	/**
	 * Names, definitions (empty where none) and the cells, as text and as numbers; a short row is
	 * filled with missing values.
	 */
	private void setData(String[] strNames, String[] strDefs, List<String[]> strRows) {
		int iNbrOfVbls = strNames.length;
		String[] strAllVblDefs = new String[iNbrOfVbls];
		String[][] strDataArray = new String[strRows.size()][iNbrOfVbls];
		double[][] dDataArray = new double[strRows.size()][iNbrOfVbls];
		for (int j = 0; j < iNbrOfVbls; j++) {
			strAllVblDefs[j] = j < strDefs.length && strDefs[j] != null ? strDefs[j] : "";
		}
		for (int i = 0; i < strRows.size(); i++) {
			for (int j = 0; j < iNbrOfVbls; j++) {
				strDataArray[i][j] = j < strRows.get(i).length ? strRows.get(i)[j] : "";
				dDataArray[i][j] = parseCell(strDataArray[i][j]);
			}
		}
		aqdController.setStrAllVblNames(strNames);
		aqdController.setStrAllVblDefs(strAllVblDefs);
		aqdController.setStrDataArray(strDataArray);
		aqdController.setdDataArray(dDataArray);
	}
	
	/**
	 * The number in a cell; NaN (missing) when it is empty or not numeric.
	 */
	protected static double parseCell(String strCell) {
		try {
			return Double.parseDouble(strCell.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}
	
	/**
	 * Appends the path to the history file and clears the changed flag.
	 */
	private void fileDone(String strFilePath) throws IOException {
		File historyFile = new File(aqdController.getStrAqdHistoryFilePath());
		historyFile.getParentFile().mkdirs();
		Files.writeString(historyFile.toPath(), strFilePath + "\n", StandardCharsets.UTF_8,
			StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		aqdController.setbFileChanged(false);
	}
	
	/**
	 * The folder of the last file in the history, where the file choosers start; null when there is
	 * none.
	 */
	protected File getLastHistoryFolder() {
		try {
			List<String> strLines = Files.readAllLines(new File(aqdController.getStrAqdHistoryFilePath()).toPath());
			return new File(strLines.get(strLines.size() - 1)).getParentFile();
		} catch (Exception e) {
			return null;
		}
	}
}
