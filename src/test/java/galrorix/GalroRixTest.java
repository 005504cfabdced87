/*
 * Tests the Stone-Geary consumer-choice lab through its controller and main frame. Before each
 * test, user.home is set to a temporary directory and the controller is built on the event thread
 * for module "strModule0" of GalroRix.txt; after each test its frame is disposed of. Tests move
 * scroll bars, click buttons and read the result labels and dialogue text. Bars, buttons and the
 * dialogue are found by type and position among the content pane's direct children, so they depend
 * on the frame's adding order. The expected quantities follow GalroRixModel.calculateAll.
 */
package galrorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GalroRixTest
{
	@TempDir
	Path home;
	GalroRixController c;

	@BeforeEach
	void startLab() throws Exception
	{
		System.setProperty("user.home", home.toString());
		// Building the controller installs GalroRix.txt under Documents/GalroRix in the temporary
		// home, which the first test checks.
		SwingUtilities.invokeAndWait(() -> c = new GalroRixController("Lab", "GalroRix", "GalroRix.txt", "strModule0"));
	}

	@AfterEach
	void closeLab() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> c.v.dispose());
	}

	Component[] components(Class<?> type)
	{
		// Searches only the content pane's direct children, not components nested inside them.
		return Arrays.stream(c.v.getContentPane().getComponents()).filter(type::isInstance).toArray(Component[]::new);
	}

	/** The bars in the order the frame adds them: Price, AlphaX, SubX, SubY, Income. */
	JScrollBar bar(int i)
	{
		return (JScrollBar) components(JScrollBar.class)[i];
	}

	void click(String strButton) throws Exception
	{
		// Clicks every button whose text matches, each on the event thread; nothing happens if no
		// button matches.
		for (Component button : components(JButton.class))
			if (((JButton) button).getText().equals(strButton))
				SwingUtilities.invokeAndWait(((JButton) button)::doClick);
	}

	String dialogue()
	{
		// Reads the text area shown in the first scroll pane, which holds the dialogue.
		return ((JTextArea) ((JScrollPane) components(JScrollPane.class)[0]).getViewport().getView()).getText();
	}

	@Test
	void problemOneReportsTheModelAndFollowsTheIncomeBar() throws Exception
	{
		assertTrue(new File(home.toFile(), "Documents/GalroRix/GalroRix.txt").isFile());
		assertEquals("Problem 1: Income and demand", c.v.labelProblemTitle.getText());
		// Price 1, AlphaX 0.5, SubX 2, SubY 2, Income 40: 36 left after subsistence, split in half
		assertEquals("X = 20.000", c.v.lblX.getText());
		assertEquals("Y = 20.000", c.v.lblY.getText());
		// Utility is (20 - 2)^0.5 * (20 - 2)^0.5 = 18.
		assertEquals("Utility = 18.00", c.v.lblUtility.getText());
		assertTrue(!c.v.lblUtility.isVisible() && bar(4).isVisible() && !bar(0).isVisible());

		// Raising income by 10 to 50 leaves 46 above subsistence, so X = 2 + 0.5 * 46 = 25, and Y
		// is the same.
		SwingUtilities.invokeAndWait(() -> bar(4).setValue(bar(4).getValue() + 10));
		assertEquals("X = 25.000", c.v.lblX.getText());
		assertEquals("Y = 25.000", c.v.lblY.getText());
	}

	@Test
	void nextAndPreviousKeepOrResetBarsAsSpecified() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> bar(4).setValue(bar(4).getValue() + 10));
		click("Next");
		assertEquals("Problem 2: Price and preferences", c.v.labelProblemTitle.getText());
		// "-" keeps the income of problem 1
		assertEquals(50.0, c.getdEconLabValueIncome(), 1e-9);
		SwingUtilities.invokeAndWait(() -> bar(0).setValue(bar(0).getValue() + 10));
		SwingUtilities.invokeAndWait(() -> bar(1).setValue(bar(1).getValue() + 4));
		// Price 2, AlphaX 0.7, 44 left: X = 2 + 0.7 * 44 / 2, Y = 2 + 0.3 * 44
		assertEquals("X = 17.400", c.v.lblX.getText());
		assertEquals("Y = 15.200", c.v.lblY.getText());
		// Utility is (17.4 - 2)^0.7 * (15.2 - 2)^0.3, that is 15.4^0.7 * 13.2^0.3, about 14.70.
		assertEquals("Utility = 14.70", c.v.lblUtility.getText());

		click("Next");
		// Going past the last problem shows the completion text; the next Previous returns to
		// problem 2 with its price reset to 1.
		assertEquals("Lab completed.", dialogue());
		click("Next");
		click("Previous");
		assertEquals("Problem 2: Price and preferences", c.v.labelProblemTitle.getText());
		assertEquals(1.0, c.getdEconLabValuePrice(), 1e-9);
		click("Previous");
		assertEquals(40.0, c.getdEconLabValueIncome(), 1e-9);
		assertEquals("X = 20.000", c.v.lblX.getText());
	}

	@Test
	void specsFileGivesTheAskedModuleOnly() throws Exception
	{
		// One problem block: a title line, a visibility flag for each bar, report lines, then a
		// text line; %s fills in the title and the text.
		String strProblem = "%s\n!! Price bar T\n!! AlphaX bar T\n!! SubX bar T\n!! SubY bar T\n!! Income bar T\n"
			+ "!! X report TT\n!! Y report TT\n!! Utility report TT\n%s text\n";
		// Bar specs read "min max default step", so Price defaults to 2 and Income to 10 in steps
		// of 1.
		String strLab = "!! Price bar 1 4 2 1\n!! AlphaX bar 0 1 0.5 0.1\n!! SubX bar 0 4 0 1\n"
			+ "!! SubY bar 0 4 0 1\n!! Income bar 0 20 10 1\n\n";
		// Module "first" holds problem A, and module "second" holds problems B and C separated by
		// a blank line; asking for "second" must give only B and C.
		Path specs = Files.writeString(home.resolve("specs.txt"), "## first\n" + strLab + String.format(strProblem, "A", "A")
			+ "\n## second\n" + strLab + String.format(strProblem, "B", "B") + "\n" + String.format(strProblem, "C", "C"));
		// Replacing vSpecs and repainting shows the new module's first problem.
		SwingUtilities.invokeAndWait(() -> c.v.vSpecs = c.v.new GalroRixViewSpecs(specs.toString(), "second"));
		SwingUtilities.invokeAndWait(c.v::repaint);
		assertEquals(2, c.v.vSpecs.strProbSpecs.length);
		assertEquals("B", c.v.labelProblemTitle.getText());
		assertEquals("B text", dialogue());
		// Price 2, AlphaX 0.5, no subsistence, Income 10: X = 0.5 * 10 / 2
		assertEquals("X = 2.500", c.v.lblX.getText());
	}
}
