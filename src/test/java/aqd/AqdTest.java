/*
 * Tests the data-analysis application end to end. Before each test, user.home points at a fresh
 * temporary directory, an eight-row CSV with one empty Y cell is written there, the controller is
 * built on the Swing event thread and the file is loaded. The tests then drive variable creation,
 * workfiles, table editing, statistics, histograms and regression through package members, and
 * compare the results with values worked out by hand. Helpers run work on the event thread and
 * rethrow its exceptions, search component trees for widgets, and read dialog text. After each
 * test the main view is disposed of, so windows do not pile up between tests.
 */
package aqd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AqdTest
{
	static final double NaN = Double.NaN;

	@TempDir
	Path home;
	Path csv;
	AqdController c;

	@BeforeEach
	void openCsvFile() throws Exception
	{
		// Pointing user.home at the temporary directory keeps the workfile, the history file and
		// the Documents folder that loading writes out of the real home; the first test reads the
		// history back from here.
		System.setProperty("user.home", home.toString());
		// The seventh data row has an empty Y cell, which loads as NaN, so Y has 7 present values
		// while X1 and X2 have 8; the statistics, the histogram filter and the regression counts
		// below all depend on this gap.
		csv = Files.writeString(home.resolve("test.csv"), "Y,X1,X2\n3.1,1,2\n4.9,2,1\n7.2,3,4\n8.8,4,3\n"
			+ "11.3,5,6\n12.7,6,5\n,7,8\n15.2,8,7\n");
		// The controller creates Swing components, so it is built on the event thread, while the
		// file is then read on the test thread.
		c = onEdt(AqdController::new);
		c.fileModel.readCsvFile(csv.toString());
	}

	@AfterEach
	void close() throws Exception
	{
		onEdt(() -> { c.view.dispose(); return null; });
	}

	/**
	 * The runnable passed to invokeAndWait can neither return a value nor throw a checked
	 * exception. The result and any exception are therefore carried out through one-element
	 * arrays, and the exception is rethrown on the calling thread, where assertThrows and
	 * assertions can see it.
	 */
	static <T> T onEdt(Callable<T> callable) throws Exception
	{
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result[0] = callable.call();
			}
			catch (Exception e)
			{
				error[0] = e;
			}
		});
		if (error[0] != null) throw error[0];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/**
	 * Depth-first walk that adds matches in container order and also searches inside matching
	 * containers, so an index used with find counts components in this traversal order.
	 */
	static <T extends Component> List<T> all(Container container, Class<T> type, List<T> found)
	{
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component)) found.add(type.cast(component));
			if (component instanceof Container) all((Container) component, type, found);
		}
		return found;
	}

	/**
	 * Throws IndexOutOfBoundsException when fewer than iNth + 1 components of the type exist.
	 */
	static <T extends Component> T find(Container container, Class<T> type, int iNth)
	{
		return all(container, type, new ArrayList<T>()).get(iNth);
	}

	/**
	 * Matches the exact button text; get() throws NoSuchElementException when no button matches.
	 */
	static JButton button(Container container, String strText)
	{
		return all(container, JButton.class, new ArrayList<JButton>()).stream()
			.filter(button -> strText.equals(button.getText())).findFirst().get();
	}

	static String output(Container dialog)
	{
		return find(dialog, JTextPane.class, 0).getText();
	}

	/**
	 * The local Executable lets the lambdas throw checked exceptions. assertThrows fails the test
	 * if nothing is thrown; otherwise the message is returned, so tests can check prefixes such as
	 * "createNewVbl() Error`".
	 */
	static String errorOf(Executable executable)
	{
		return assertThrows(Exception.class, executable::run).getMessage();
	}

	interface Executable
	{
		void run() throws Exception;
	}

	/**
	 * Copies column j out of the controller's row-major data array, one value per observation.
	 */
	double[] column(int j)
	{
		double[] dColumn = new double[c.getdDataArray().length];
		for (int i = 0; i < dColumn.length; i++) dColumn[i] = c.getdDataArray()[i][j];
		return dColumn;
	}

	// Data files and variables

	@Test
	void csvFileLoadsNamesValuesAndMissingCells() throws Exception
	{
		assertArrayEquals(new String[] {"Y", "X1", "X2"}, c.getStrAllVblNames());
		assertArrayEquals(new String[] {"", "", ""}, c.getStrAllVblDefs());
		assertArrayEquals(new double[] {3.1, 4.9, 7.2, 8.8, 11.3, 12.7, NaN, 15.2}, column(0));
		assertArrayEquals(new double[] {2, 1, 4, 3, 6, 5, 8, 7}, column(2));
		// Loading a CSV sets the workfile path to the same base name with a .wfl extension in the
		// same folder.
		assertEquals(home.resolve("test.wfl").toString(), c.getStrWflDataFilePath());
		List<String> strHistory = Files.readAllLines(home.resolve("Documents/Histories/AqdHistory.txt"));
		assertEquals(csv.toString(), strHistory.get(strHistory.size() - 1));
		onEdt(() -> { c.view.setVisible(true); return null; });
		assertTrue(c.view.menuDescribe.isEnabled());
	}

	@Test
	void workfileRoundTripKeepsNamesDefinitionsAndData() throws Exception
	{
		new AqdPrepNewVbls(c).createNewVbl("lnY = Log(Y)");
		double[][] dSaved = c.getdDataArray();
		assertTrue(c.isbFileChanged());
		String strWfl = home.resolve("saved.wfl").toString();
		c.fileModel.writeWorkfile(strWfl);
		assertFalse(c.isbFileChanged());

		// Reloading the CSV first drops the lnY column, so the asserts after readWorkfile pass
		// only if the workfile restores names, definitions and data.
		c.fileModel.readCsvFile(csv.toString());
		c.fileModel.readWorkfile(strWfl);
		assertArrayEquals(new String[] {"Y", "X1", "X2", "lnY"}, c.getStrAllVblNames());
		assertArrayEquals(new String[] {"", "", "", "Log(Y)"}, c.getStrAllVblDefs());
		assertArrayEquals(dSaved, c.getdDataArray());
		assertEquals(strWfl, c.getStrWflDataFilePath());
	}

	@Test
	void newVariablesTakeTheirValuesAndBadEntriesAreRefused() throws Exception
	{
		AqdPrepNewVbls newVbls = new AqdPrepNewVbls(c);
		newVbls.createNewVbl("lnY = Log(Y)");
		newVbls.createNewVbl("D = Dum(X1 >= 3)");
		assertEquals(Math.log(3.1), c.getdDataArray()[0][3], 1e-12);
		// Log of the missing Y in row 7 stays NaN instead of raising an error.
		assertTrue(Double.isNaN(c.getdDataArray()[6][3]));
		// X1 runs from 1 to 8, so X1 >= 3 is 1 from the third row on, and Dum keeps each 0 or 1 as
		// it is.
		assertArrayEquals(new double[] {0, 0, 1, 1, 1, 1, 1, 1}, column(4));
		assertEquals("Dum(X1 >= 3)", c.getStrAllVblDefs()[4]);

		assertTrue(errorOf(() -> newVbls.createNewVbl("")).startsWith("createNewVbl() Error`"));
		assertTrue(errorOf(() -> newVbls.createNewVbl("Z = ")).startsWith("createNewVbl() Error`"));
		// Every refused entry must leave the variable list and the data width at five, as checked
		// just below.
		assertTrue(errorOf(() -> newVbls.createNewVbl("D = X1")).contains("already taken"));
		assertTrue(errorOf(() -> newVbls.createNewVbl("Z = Q + 1")).startsWith("Evaluator() Error`"));
		assertEquals(5, c.getStrAllVblNames().length);
		assertEquals(5, c.getdDataArray()[0].length);
	}

	@Test
	void evaluatorRules() throws Exception
	{
		String[] strNames = {"A", "B"};
		double[] dRow = {2, 3};
		String[] strExpressions = {"1 + 2 * A ^ 3", "-A ^ 2", "2 ^ 3 ^ 2", "(1 + A) * B", "A + 2 > B", "A > B", "A < B",
			"A >= 2", "A <= 1", "A = 2", "A <> 2", "Dum(A > 1) + Dum(0)", "Log(Exp(B))", "Sqrt(Abs(-B - 1))"};
		// Worked examples: -A ^ 2 gives -4, so unary minus applies after ^; 2 ^ 3 ^ 2 gives 512,
		// so ^ groups from the right; A + 2 > B compares 4 with 3 and gives 1, because comparisons
		// bind below +.
		double[] dExpected = {17, -4, 512, 9, 1, 0, 1, 1, 0, 1, 0, 1, 3, 2};
		for (int i = 0; i < strExpressions.length; i++)
			assertEquals(dExpected[i], new Evaluator(strExpressions[i], strNames).evaluateExpression(dRow), 1e-12, strExpressions[i]);
		// A NaN in A passes through the comparison and Dum as NaN rather than becoming 0.
		assertTrue(Double.isNaN(new Evaluator("Dum(A > 1)", strNames).evaluateExpression(new double[] {NaN, 0})));
		// Both the unknown variable C and the dangling operator fail when the Evaluator is built,
		// not when it is evaluated.
		assertTrue(errorOf(() -> new Evaluator("A + C", strNames)).startsWith("Evaluator() Error`"));
		assertTrue(errorOf(() -> new Evaluator("A +", strNames)).startsWith("Evaluator() Error`"));
	}

	@Test
	void renameAndDeleteKeepNamesAndColumnsAligned() throws Exception
	{
		new AqdPrepNewVbls(c).createNewVbl("S = X1 + X2");
		AqdPrepRenameDeleteVbls rename = new AqdPrepRenameDeleteVbls(c, true);
		assertTrue(errorOf(() -> rename.renameVbl(1, "Y")).contains("already taken"));
		assertTrue(errorOf(() -> rename.renameVbl(1, "")).startsWith("renameVbl() Error`"));
		rename.renameVbl(1, "Z");
		assertArrayEquals(new String[] {"Y", "Z", "X2", "S"}, c.getStrAllVblNames());

		// Clearing the flag first shows that deleteVbls itself marks the file as changed.
		c.setbFileChanged(false);
		new AqdPrepRenameDeleteVbls(c, false).deleteVbls(new int[] {0, 2});
		assertArrayEquals(new String[] {"Z", "S"}, c.getStrAllVblNames());
		assertArrayEquals(new String[] {"", "X1 + X2"}, c.getStrAllVblDefs());
		// After deleting Y and X2, Z holds the old X1, and S = X1 + X2 gives 3, 3, 7, 7, 11, 11,
		// 15, 15.
		assertArrayEquals(new double[] {1, 2, 3, 4, 5, 6, 7, 8}, column(0));
		assertArrayEquals(new double[] {3, 3, 7, 7, 11, 11, 15, 15}, column(1));
		assertTrue(c.isbFileChanged());
	}

	@Test
	void editedTableValuesComeBack() throws Exception
	{
		AqdDescDisplayEditData display = new AqdDescDisplayEditData(c, false);
		assertFalse(display.tableData.isCellEditable(0, 1));
		AqdDescDisplayEditData edit = onEdt(() -> new AqdDescDisplayEditData(c, true));
		assertEquals("Obs", edit.tableData.getColumnName(0));
		// Table column 0 holds observation numbers counted from 1, and the missing Y in row 7
		// shows as an empty string.
		assertEquals("7", edit.tableData.getValueAt(6, 0));
		assertEquals("", edit.tableData.getValueAt(6, 1));
		assertTrue(edit.tableData.isCellEditable(0, 1));
		// Table columns are shifted one to the right of the data columns, so cell (0, 1) is Y in
		// row 1. Text that does not parse, such as "abc", comes back as NaN, and untouched cells
		// keep their values.
		edit.tableData.setValueAt("5.5", 0, 1);
		edit.tableData.setValueAt("abc", 1, 2);
		double[][] dEdited = edit.getEditedArray();
		assertEquals(5.5, dEdited[0][0]);
		assertTrue(Double.isNaN(dEdited[1][1]) && Double.isNaN(dEdited[6][0]));
		assertEquals(7.0, dEdited[7][2]);
		assertTrue(c.isbFileChanged());
	}

	// Analysis

	@Test
	void summaryStatisticsAndCorrelationsOfKnownData() throws Exception
	{
		String strStats = output(new AqdDescSummaryStats(c));
		// Y over its 7 present values sums to 63.2, so its mean is 9.02857. X1 over 1 to 8 has
		// mean 4.5 and sample variance 6, so its standard deviation is 2.44949.
		assertTrue(strStats.contains("Y\t7\t9.02857\t4.32655\t3.10000\t15.2000\n"), strStats);
		assertTrue(strStats.contains("X1\t8\t4.50000\t2.44949\t1.00000\t8.00000\n"), strStats);
		// pairwise: Y with X1 over the 7 rows where Y is present, X1 with X2 over all 8
		String strCorr = output(new AqdDescCorrMatrix(c));
		assertTrue(strCorr.startsWith("\tY\tX1\tX2\n"), strCorr);
		assertTrue(strCorr.contains("Y\t1.0000\t0.9936\t0.9130\n"), strCorr);
		assertTrue(strCorr.contains("X1\t0.9936\t1.0000\t0.9048\n"), strCorr);
	}

	@Test
	void histogramBarCountsAndSelectObs() throws Exception
	{
		JLabel label = new JLabel();
		label.setSize(300, 150);
		// width 1: 4.0 starts the last bar and the maximum 5.0 falls in it too
		assertArrayEquals(new int[] {1, 0, 2, 2}, Histogram.drawHistogram(label, "X", new double[] {1, 3, 3.5, 4, 5}, 4));
		// With all values equal the bar width is 0, and all three values land in the first bar.
		assertArrayEquals(new int[] {3, 0}, Histogram.drawHistogram(label, "X", new double[] {2, 2, 2}, 2));
		// An empty array gives all-zero counts for the requested number of bars.
		assertArrayEquals(new int[] {0, 0, 0}, Histogram.drawHistogram(label, "X", new double[0], 3));

		// X1 > 2 keeps 3 to 8, the missing value included, since only the plotted variable's NaN is dropped
		AqdDescHistogram histogram = onEdt(() -> new AqdDescHistogram(c));
		onEdt(() -> {
			histogram.checkBoxSelectObs.setSelected(true);
			find(histogram, JTextField.class, 1).setText("X1 > 2");
			histogram.listVblNames.setSelectedIndex(1);
			return null;
		});
		// The typed selection is stored wrapped in Dum.
		assertEquals("Dum(X1 > 2)", c.getStrSelectObsExpression());
		JLabel expected = new JLabel();
		expected.setSize(histogram.labelGraph.getSize());
		// Drawing the expected graph from X1 values 3 to 8 with 10 bars and requiring identical
		// pixels shows that the view used exactly those values and that bar count.
		Histogram.drawHistogram(expected, "X1", new double[] {3, 4, 5, 6, 7, 8}, 10);
		assertTrue(samePixels(expected, histogram.labelGraph));

		// an expression that cannot be built is reported and the filtered graph stays
		onEdt(() -> { find(histogram, JTextField.class, 1).setText("X1 >>"); return null; });
		// invokeLater is used because the error box is modal and would block invokeAndWait;
		// closeMessage polls for it from the test thread.
		SwingUtilities.invokeLater(histogram.buttonPlotHistogram::doClick);
		assertTrue(String.valueOf(closeMessage()).startsWith("Dum(X1 >>): "));
		assertTrue(onEdt(() -> samePixels(expected, histogram.labelGraph)));
	}

	// Waits up to 5 s for the message box that the event thread shows, closes it and returns its text.
	static String closeMessage() throws Exception
	{
		for (int i = 0; i < 100; i++)
		{
			Thread.sleep(50);
			for (Window window : Window.getWindows())
			{
				List<JOptionPane> panes = all(window, JOptionPane.class, new ArrayList<JOptionPane>());
				// Window.getWindows also lists windows that have been disposed of, so only a
				// showing window holding a JOptionPane counts.
				if (window.isShowing() && !panes.isEmpty())
				{
					SwingUtilities.invokeLater(window::dispose);
					return String.valueOf(panes.get(0).getMessage());
				}
			}
		}
		return null;
	}

	/**
	 * Both labels must hold ImageIcons backed by BufferedImages; the second image must be at least
	 * as large as the first, because only the first image's area is compared.
	 */
	static boolean samePixels(JLabel label1, JLabel label2)
	{
		BufferedImage image1 = (BufferedImage) ((ImageIcon) label1.getIcon()).getImage();
		BufferedImage image2 = (BufferedImage) ((ImageIcon) label2.getIcon()).getImage();
		for (int x = 0; x < image1.getWidth(); x++)
			for (int y = 0; y < image1.getHeight(); y++)
				if (image1.getRGB(x, y) != image2.getRGB(x, y)) return false;
		return true;
	}

	@Test
	void regressionPrintsTheOlsResults() throws Exception
	{
		// The regression model is set on the controller before the view that uses it is built.
		c.regressionModel = new AqdRegModel(c);
		AqdRegViewOls regView = onEdt(() -> new AqdRegViewOls(c));
		String strOutput = onEdt(() -> {
			regView.comboBoxDependentVbl.setSelectedIndex(0);
			regView.listExplanatoryVbls.setSelectedIndices(new int[] {1, 2});
			button(regView, "Run Regression").doClick();
			return output(regView);
		});
		// worked out apart, with numpy and scipy, on the 7 rows where Y is present
		assertTrue(strOutput.startsWith("test.wfl    Obs = 7\nDep Vbl: Y\n"), strOutput);
		assertTrue(strOutput.contains("X1\t1.60000\t0.203613\t7.8580\t0.0014\n"), strOutput);
		assertTrue(strOutput.contains("X2\t0.228571\t0.227181\t1.0061\t0.3713\n"), strOutput);
		assertTrue(strOutput.contains("Constant\t1.48571\t0.451561\t3.2902\t0.0302\n"), strOutput);
		assertTrue(strOutput.contains("SSR=1.13714   DegOfFree=4   FStat=195.538 (Prob=0.0001)"), strOutput);
	}

	@Test
	void regressionBranchesAndErrors() throws Exception
	{
		AqdRegModel model = new AqdRegModel(c);
		c.setiDependentVbl(0);
		c.setiExplanatoryVbls(new int[] {1, 2});
		// no constant: the F test is against the uncentred sum of squares
		c.setbConstant(false);
		model.runRegression();
		assertArrayEquals(new double[] {1.64315353, 0.4813278}, c.getdCoefficients(), 1e-8);
		assertArrayEquals(new double[] {0.34987989, 0.36814661}, c.getdStdErrors(), 1e-8);
		assertArrayEquals(new double[] {4.69633603, 1.30743509}, c.getdStudentTs(), 1e-7);
		assertArrayEquals(new double[] {0.00535463, 0.24795425}, c.getdSignificanceProbs(), 1e-8);
		assertEquals(4.21460581, c.getdSumSqrRes(), 1e-8);
		assertEquals(5, c.getiDegreesOfFreedom());
		assertEquals(402.591265, c.getdFStatistic(), 1e-5);
		assertEquals(2.99204e-6, c.getdFProbability(), 1e-10);

		c.setbConstant(true);
		c.setbSelectObs(true);
		c.setStrSelectObsExpression("Dum(X1 > 2)");
		model.runRegression();
		// Dum(X1 > 2) keeps the rows with X1 from 3 to 8, which is 6 rows, and the missing Y in
		// row 7 leaves 5.
		assertEquals(5, c.getiNbrOfObservationsUsed());
		assertArrayEquals(new double[] {1.49166667, 0.19833333, 2.29166667}, c.getdCoefficients(), 1e-8);
		assertEquals(60.3094262, c.getdFStatistic(), 1e-6);

		// a constant alone has no slope to test
		c.setiExplanatoryVbls(new int[0]);
		model.runRegression();
		assertTrue(Double.isNaN(c.getdFStatistic()));

		c.setiExplanatoryVbls(new int[] {1, 2});
		c.setStrSelectObsExpression("Dum(X1 > 5)");
		// Dum(X1 > 5) keeps X1 = 6, 7 and 8, and the missing Y leaves 2 observations for three
		// coefficients.
		assertTrue(errorOf(model::runRegression).startsWith("runRegression() Error`There are 2 observations"));
		c.setbSelectObs(false);
		// X3 is an exact linear combination of X1 and X2, so including all three must be refused.
		new AqdPrepNewVbls(c).createNewVbl("X3 = 2 * X1 - X2");
		c.setiExplanatoryVbls(new int[] {1, 2, 3});
		assertTrue(errorOf(model::runRegression).contains("collinear"));
	}
}
