// Stand-in for the maker's fweconlab library (not served by any registry): only the members this project calls.
package fweconlab;

import fwgeneral.FormattedOutput;

import javax.swing.JLabel;
import javax.swing.JScrollBar;

/** A scroll bar over min..max in steps, with a label showing prefix + value. */
public class JEconLabScrollBar
{
	JScrollBar scrollBar;
	JLabel label;
	String strPrefix;
	double dMin, dStep;
	int iDefault, iDecimals;

	public JEconLabScrollBar(JScrollBar scrollBar, JLabel label, String strPrefix)
	{
		this.scrollBar = scrollBar;
		this.label = label;
		this.strPrefix = strPrefix;
	}

	/** Sets the range from "min max default step"; the label shows as many decimals as the step. */
	public void init(String strSpecs)
	{
		String[] strValues = strSpecs.trim().split("\\s+");
		dMin = Double.parseDouble(strValues[0]);
		dStep = Double.parseDouble(strValues[3]);
		int iMax = (int) Math.round((Double.parseDouble(strValues[1]) - dMin) / dStep);
		iDefault = (int) Math.round((Double.parseDouble(strValues[2]) - dMin) / dStep);
		iDecimals = strValues[3].contains(".") ? strValues[3].length() - strValues[3].indexOf('.') - 1 : 0;
		scrollBar.setValues(iDefault, 0, 0, iMax);
		scrollBar.setBlockIncrement(Math.max(1, iMax / 10));
	}

	public double getSliderDouble()
	{
		return dMin + scrollBar.getValue() * dStep;
	}

	public void setSliderDefault()
	{
		scrollBar.setValue(iDefault);
	}

	/** "T" shows the bar and its label, anything else hides them. */
	public void setSliderVisible(String strVisible)
	{
		scrollBar.setVisible(strVisible.equals("T"));
		label.setVisible(strVisible.equals("T"));
	}

	public void updateSliderValue()
	{
		label.setText(strPrefix + FormattedOutput.encode(getSliderDouble(), iDecimals));
	}
}
