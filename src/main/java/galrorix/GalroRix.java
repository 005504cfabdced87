/*
 * Builds the lab window, loads lab and problem specs from a text file, and recalculates whenever a
 * slider moves or the user steps between problems. Each slider listener stores its value in the
 * controller, calls the matching GalroRixFired hook, then repaints, which recalculates the model
 * and reports the results. The inner specs class sets up the bars once from the lab section, then
 * applies the title, sliders, report labels and dialogue for the current problem. The shared flag
 * bProbSpecsRead is cleared while a problem is being applied, so no recalculation runs
 * mid-configuration.
 */
package galrorix;

import fweconlab.EconLabAndProbSpecsTuple;
import fweconlab.EconLabJarInstallerUtility;
import fweconlab.JEconLabDialogue;
import fweconlab.JEconLabScrollBar;

import fwgeneral.Split;
import fwgeneral.swing.JWindowUtility;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

class GalroRix extends JFrame
{
	private static final long serialVersionUID = 1L;
	
	GalroRixController c;
	GalroRixViewSpecs vSpecs;
	GalroRixViewResults vResults;
	GalroRixFired fired;
	
	//Entry point
	public static void main(String[] args) {
		
		//PLACEHOLDER: User Defined Variables
		final String strLabTitle = "GalroRix Lab Name Placekeeper";
		final String strLabProjectName = "GalroRix";
		final String strSpecsFileNameExt = "GalroRix.txt";
		final String strModuleName = "strModule0";

		// The controller, and with it the frame, is built on the Swing event dispatch thread.
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				try
				{
					//run the lab
					GalroRixController c = new GalroRixController(strLabTitle, strLabProjectName,
						strSpecsFileNameExt, strModuleName);
				}
				catch (Exception e)
				{
					//default
					e.printStackTrace();
				}
			}
		});
		
	}
	
	//Private Class Variable & Object Declarations
	JLabel labelProblemTitle = new JLabel();
	JScrollPane scrollPaneProblems;
	JEconLabDialogue econLabDialogue;
	/**
	 * Guards recalculation: repaint() and every GalroRixFired hook do nothing while this is false,
	 * both before the first problem is applied and while processProbSpecs runs.
	 */
	boolean bProbSpecsRead = false;
	
	//ScrollBars
	JEconLabScrollBar econBarPrice;
	JEconLabScrollBar econBarAlphaX;
	JEconLabScrollBar econBarSubX;
	JEconLabScrollBar econBarSubY;
	JEconLabScrollBar econBarIncome;

	//Report Bars
	JLabel lblX;
	JLabel lblY;
	JLabel lblUtility;
	
	
	//Initialization
	public void initializeSpecs(String strProjectName, String strSpecsFileNameExt, String strModuleName)
	{
		//full file path
		String strSpecsFilePath = EconLabJarInstallerUtility.constructSpecsFilePathAndCheckForUpdate(this,
			strProjectName, strSpecsFileNameExt);
		// Must run after the constructor: the specs constructor immediately initialises the five
		// econBar fields and applies problem 0, so those bars must already exist.
		vSpecs = new GalroRixViewSpecs(strSpecsFilePath, strModuleName);
	
	}
	
	/**
	 * Only builds widgets; vSpecs stays null until initializeSpecs runs, which the controller does
	 * right after construction, and the button handlers rely on that.
	 */
	public GalroRix(final GalroRixController c, final String strLabTitle)
	{
		vResults = new GalroRixViewResults(this);
		fired = new GalroRixFired(this);
		
		this.c = c;
		
		//Frame Declarations
		setTitle(strLabTitle);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setBounds(0, 0, 680, 550);
		final JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout nothing is placed automatically, so every component below needs its
		// own setBounds.
		contentPane.setLayout(null);
		
		//Dialogue Title
		labelProblemTitle = new JLabel(strLabTitle);
		labelProblemTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
		labelProblemTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelProblemTitle.setBounds(0, 1, 670, 16);
		contentPane.add(labelProblemTitle);
		
		//Dialogue
		final JScrollPane scrollPaneProblems = new JScrollPane();
		scrollPaneProblems.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPaneProblems.setBounds(20, 305, 233, 144);
		contentPane.add(scrollPaneProblems);
		econLabDialogue = new JEconLabDialogue(scrollPaneProblems);
		
		//Previous Button
		final JButton buttonPrevious = new JButton("Previous");
		buttonPrevious.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Stepping back from problem 0 stays on 0; from the completed state (iProblem
				// equal to the problem count) it returns to the last problem.
				vSpecs.iProblem = Math.max(vSpecs.iProblem - 1, 0);
				vSpecs.processProbSpecs();
				repaint();
			}
		});
		buttonPrevious.setBounds(20, 461, 117, 29);
		contentPane.add(buttonPrevious);
		
		//Next Button
		final JButton buttonNext = new JButton("Next");
		buttonNext.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				vSpecs.iProblem++;
				// Only indexes inside the problem array are applied: with 3 problems and iProblem
				// at 2, Next makes it 3, which fails this test and shows the completion text.
				if(vSpecs.iProblem <vSpecs.strProbSpecs.length){
					vSpecs.processProbSpecs();
				}
				else{
					econLabDialogue.setDialogueText("Lab completed.");
					// Pins the index at the problem count so repeated Next clicks cannot push it
					// further past the end.
					vSpecs.iProblem = vSpecs.strProbSpecs.length;
				}
				repaint();
			}
		});
		buttonNext.setBounds(149, 461, 117, 29);
		contentPane.add(buttonNext);

		//Horizontal Scroll bar items:  Set bounds and content for each item
		
		//JLabel = value display box
		//Label text for the JEconLabScrollBar
		final JLabel sbValAlphaX = new JLabel("AlphaX = xxx");
		sbValAlphaX.setBounds(157, 50, 126, 16);
		contentPane.add(sbValAlphaX);
		//JScrollBar
		final JScrollBar scrollBarPrice = new JScrollBar();
		// A JScrollBar built without an orientation is vertical, so Price is the only vertical
		// bar; the others are switched to horizontal.
		scrollBarPrice.setBounds(332, 104, 15, 142);
		contentPane.add(scrollBarPrice);
			
		
		//JScrollBar - Horizontal
		final JScrollBar scrollBarAlphaX = new JScrollBar();
		scrollBarAlphaX.setOrientation(
			JScrollBar.HORIZONTAL);
		scrollBarAlphaX.setBounds(20, 50, 115, 15);
		contentPane.add(scrollBarAlphaX);
		//JLabel
		final JLabel sbValPrice = new JLabel("P = xxx");
		sbValPrice.setBounds(301, 78, 89, 16);
		contentPane.add(sbValPrice);
		
		final JScrollBar scrollBarSubX = new JScrollBar();
		//JScrollBar - Horizontal
		scrollBarSubX.setOrientation(
			JScrollBar.HORIZONTAL);
		scrollBarSubX.setBounds(20, 78, 115, 15);
		contentPane.add(scrollBarSubX);
		//JLabel
		final JLabel sbValSubX = new JLabel("SubX = xxx");
		sbValSubX.setBounds(157, 78, 126, 16);
		contentPane.add(sbValSubX);
		
		final JScrollBar scrollBarSubY = new JScrollBar();
		//JScrollBar - Horizontal
		scrollBarSubY.setOrientation(
			JScrollBar.HORIZONTAL);
		scrollBarSubY.setBounds(20, 111, 115, 15);
		contentPane.add(scrollBarSubY);
		//JLabel
		final JLabel sbValSubY = new JLabel("SubY = xxx");
		sbValSubY.setBounds(157, 111, 126, 16);
		contentPane.add(sbValSubY);
		
		final JLabel lblX = new JLabel("X = ***");
		lblX.setBounds(21, 194, 133, 16);
		contentPane.add(lblX);

		final JScrollBar scrollBarIncome = new JScrollBar();
		//JScrollBar - Horizontal
		scrollBarIncome.setOrientation(
			JScrollBar.HORIZONTAL);
		scrollBarIncome.setBounds(20, 148, 115, 15);
		contentPane.add(scrollBarIncome);
		//JLabel
		final JLabel sbValIncome = new JLabel("SubY = xxx");
		sbValIncome.setBounds(157, 148, 126, 16);
		contentPane.add(sbValIncome);
		
		final JLabel lblY = new JLabel("Y = ***");
		lblY.setBounds(20, 230, 133, 16);
		contentPane.add(lblY);
		
		final JLabel lblUtility = new JLabel("Utility = ***");
		lblUtility.setBounds(21, 258, 133, 16);
		contentPane.add(lblUtility);

		//ScrollBar: Vertical item
		econBarPrice = new JEconLabScrollBar(scrollBarPrice, sbValPrice, "Price = ");
		// Every listener keeps this order: store the value in the controller, run the hook, then
		// refresh the bar's display and recalculate, so calculateAll reads the value just set.
		scrollBarPrice.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdEconLabValuePrice(econBarPrice.getSliderDouble());
				fired.econBarPriceFired();
				repaint(econBarPrice);
			}
		});
		
		econBarAlphaX = new JEconLabScrollBar(scrollBarAlphaX, sbValAlphaX,"Alpha X = ");
		scrollBarAlphaX.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdEconLabValueAlphaX(econBarAlphaX.getSliderDouble());
				fired.econBarAlphaXFired();
				repaint(econBarAlphaX);
			}
		});
		
		econBarSubX = new JEconLabScrollBar(scrollBarSubX, sbValSubX,"Sub X = ");
		scrollBarSubX.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdEconLabValueSubX(econBarSubX.getSliderDouble());
				fired.econBarSubXFired();
				repaint(econBarSubX);
			}
		});
		
		econBarSubY = new JEconLabScrollBar(scrollBarSubY, sbValSubY,"Sub Y = ");
		scrollBarSubY.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdEconLabValueSubY(econBarSubY.getSliderDouble());
				fired.econBarSubYFired();
				repaint(econBarSubY);
			}
		});
		
		econBarIncome = new JEconLabScrollBar(scrollBarIncome, sbValIncome,"Income = ");
		scrollBarIncome.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				c.setdEconLabValueIncome(econBarIncome.getSliderDouble());
				fired.econBarIncomeFired();
				repaint(econBarIncome);
			}
		});
		
		//reports
		this.lblX = lblX;
		this.lblY = lblY;
		this.lblUtility = lblUtility;
		
		JWindowUtility.resizeAndCenterFrame(this);
	}
	
	public void repaint(JEconLabScrollBar slider)
	{
		slider.updateSliderValue();
		repaint();
	}
	
	/**
	 * Replaces the no-argument repaint without calling the superclass: it recalculates through the
	 * controller, then reports and graphs, only once a problem is fully applied.
	 */
	public void repaint()
	{
		if (bProbSpecsRead)
		{
			c.calculateAll();
			vResults.reportAndGraphResults();
		}
	}
		
	//Specs Class
	class GalroRixViewSpecs
	{
		String[] strVector;
		String[] strLabSpecs;
		/**
		 * One row per problem, each an array of spec lines cleaned by
		 * extractSpecsFromTextSpecsLine.
		 */
		String[][] strProbSpecs;
		/**
		 * Current problem index; the buttons keep it between 0 and the problem count, where the
		 * count itself means the lab is completed.
		 */
		int iProblem = 0;
		String[] strComboBoxLines;
		
		//Constructor Method
		GalroRixViewSpecs(String strSpecsFilePath, String strModuleName)
		{
			EconLabAndProbSpecsTuple GalroRixTuple =
				EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(strSpecsFilePath, strModuleName);
			strLabSpecs = GalroRixTuple.strLabSpecs;
			strProbSpecs = GalroRixTuple.strProbSpecs;
			
			strLabSpecs = extractSpecsFromTextSpecsLine(strLabSpecs);
			for (int i = 0; i < strProbSpecs.length; i++)
				strProbSpecs[i] = extractSpecsFromTextSpecsLine(strProbSpecs[i]);
			
			// Lab specs initialise the bars once; problem 0 is then applied so the first problem
			// is on screen when construction ends.
			processLabSpecs();
			processProbSpecs();
			
		}//end Specs Constructor
		
		
		//Remove Text From Spec - String Utility private method
		private String[] extractSpecsFromTextSpecsLine(String[] strInput)
		{
				// No copy is made: strOutput is the input array, so lines are rewritten in place
				// and the caller's array changes too.
				String[] strOutput = strInput;
				for (int i = 0; i < strInput.length; i++)
				{
					if (strInput[i].startsWith("!!"))
					{
						String[] strVector = Split.toString(strInput[i], " ");
						strOutput[i] = "";
						// Drops the first three tokens and joins the rest with single spaces:
						// tokens "!!", A, B, C, D become "C D", and a line with three or fewer
						// tokens becomes empty.
						for (int j = 3; j < strVector.length; j++)
							strOutput[i] += strVector[j] + " ";
						strOutput[i] = strOutput[i].trim();
					}
				}
				return strOutput;
		}
		
		//Lab Specs
		public void processLabSpecs()
		{
			//Lab View Specs
				econBarPrice.init(strLabSpecs[0]);
				// Lab spec entries are positional: 0 Price, 1 AlphaX, 2 SubX, 3 SubY, 4 Income, so
				// the lab section needs at least these five lines in that order.
				econBarAlphaX.init(strLabSpecs[1]);
				econBarSubX.init(strLabSpecs[2]);
				econBarSubY.init(strLabSpecs[3]);
				econBarIncome.init(strLabSpecs[4]);
			
		}//end processLabSpecs()
		
		//Problem Specs
		public void processProbSpecs()
		{
			//Reset
			bProbSpecsRead = false;
			
			//index
			int iProblemIndex = 0;
			
			//title
				labelProblemTitle.setText(strProbSpecs[iProblem][iProblemIndex++]);
				
			//View Specs
			char[] cValues = null;
			boolean bValue = false;
			
				//Scroll bars
				strVector = Split.toString(strProbSpecs[iProblem][iProblemIndex++].toUpperCase(), " ");
				// Row entries are positional: 0 title, 1 to 5 the Price, AlphaX, SubX, SubY and
				// Income bars, 6 to 8 the X, Y and Utility reports. Only each line's first
				// upper-cased token is used, and "-" leaves that bar as the previous problem left
				// it.
				if (!strVector[0].equals("-"))
				{
					econBarPrice.setSliderVisible(strVector[0]);
					econBarPrice.setSliderDefault();
				}
				strVector = Split.toString(strProbSpecs[iProblem][iProblemIndex++].toUpperCase(), " ");
				if (!strVector[0].equals("-"))
				{
					econBarAlphaX.setSliderVisible(strVector[0]);
					econBarAlphaX.setSliderDefault();
				}
				strVector = Split.toString(strProbSpecs[iProblem][iProblemIndex++].toUpperCase(), " ");
				if (!strVector[0].equals("-"))
				{
					econBarSubX.setSliderVisible(strVector[0]);
					econBarSubX.setSliderDefault();
				}
				strVector = Split.toString(strProbSpecs[iProblem][iProblemIndex++].toUpperCase(), " ");
				if (!strVector[0].equals("-"))
				{
					econBarSubY.setSliderVisible(strVector[0]);
					econBarSubY.setSliderDefault();
				}
				strVector = Split.toString(strProbSpecs[iProblem][iProblemIndex++].toUpperCase(), " ");
				if (!strVector[0].equals("-"))
				{
					econBarIncome.setSliderVisible(strVector[0]);
					econBarIncome.setSliderDefault();
				}
				//Reports
				strVector = Split.toString(strProbSpecs[iProblem][iProblemIndex++].toUpperCase(), " ");
				// The report token needs at least two characters: the first sets visibility, the
				// second whether the label is enabled.
				cValues = strVector[0].toCharArray();
				// A character other than T or F leaves that property unchanged: "TF" shows the
				// label disabled, while "-T" keeps its visibility and enables it.
				if (cValues[0] == 'F' || cValues[0] == 'T')
				{
					bValue = cValues[0] == 'T'; 
						lblX.setVisible(bValue);
				}
				if (cValues[1] == 'F' || cValues[1] == 'T')
				{
					bValue = cValues[1] == 'T';
						lblX.setEnabled(bValue);
				}
				strVector = Split.toString(strProbSpecs[iProblem][iProblemIndex++].toUpperCase(), " ");
				cValues = strVector[0].toCharArray();
				if (cValues[0] == 'F' || cValues[0] == 'T')
				{
					bValue = cValues[0] == 'T'; 
						lblY.setVisible(bValue);
				}
				if (cValues[1] == 'F' || cValues[1] == 'T')
				{
					bValue = cValues[1] == 'T';
						lblY.setEnabled(bValue);
				}
				strVector = Split.toString(strProbSpecs[iProblem][iProblemIndex++].toUpperCase(), " ");
				cValues = strVector[0].toCharArray();
				if (cValues[0] == 'F' || cValues[0] == 'T')
				{
					bValue = cValues[0] == 'T'; 
						lblUtility.setVisible(bValue);
				}
				if (cValues[1] == 'F' || cValues[1] == 'T')
				{
					bValue = cValues[1] == 'T';
						lblUtility.setEnabled(bValue);
				}
				
				
			//Model Specs
			//Nothing to process
				
			
			
			//Dialogue Text: Last String (usually paragraph form, not vector)
			int iProbSpecsLastIndex = strProbSpecs[iProblem].length - 1;
			// The dialogue is always the row's last entry, whatever the row's length; the flag is
			// set afterwards, so the caller's repaint recalculates for the new problem.
			econLabDialogue.setDialogueText(strProbSpecs[iProblem][iProbSpecsLastIndex]);
			
			//Update flag
			bProbSpecsRead = true;

		}//end processProbSpecs
	
	}//end Specs Class
	
}//end GalroRix Class
