package aqd;

import fwgeneral.swing.JGraph;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Draws a histogram with JGraph: equal-width bars from the minimum to the maximum, the maximum in
 * the last bar, frequency on the Y axis.
 */
public class Histogram {
	
	/**
	 * Returns the count of each bar. An empty array draws empty axes.
	 */
	public static int[] drawHistogram(JLabel labelGraph, String strVblName, double[] dXs, int iNbrOfBars) {
		double dMin = Double.POSITIVE_INFINITY;
		double dMax = Double.NEGATIVE_INFINITY;
		for (double dX : dXs) {
			dMin = Math.min(dMin, dX);
			dMax = Math.max(dMax, dX);
		}
		double dBarWidth = (dMax - dMin) / iNbrOfBars;
		int[] iCounts = new int[iNbrOfBars];
		int iMaxCount = 0;
		for (double dX : dXs) {
			// With all values equal the width is 0, (int) NaN is 0 and every value falls in the first bar.
			int iBar = Math.min((int) ((dX - dMin) / dBarWidth), iNbrOfBars - 1);
			iMaxCount = Math.max(iMaxCount, ++iCounts[iBar]);
		}
		double[][] dBounds = new double[][] {{dMin, 0}, {dMax, iMaxCount}};
		JGraph graph = new JGraph(labelGraph, dBounds, new String[] {strVblName, "Frequency"}, new boolean[] {true, true});
		graph.setFillColor(Color.lightGray);
		for (int k = 0; k < iNbrOfBars; k++) {
			if (iCounts[k] > 0) {
				graph.fillRectangle(dMin + k * dBarWidth, 0, dMin + (k + 1) * dBarWidth, iCounts[k]);
			}
		}
		return iCounts;
	}
}
