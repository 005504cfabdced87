/*
 * Wraps a JGraph for the results view: resetDefaults sets fill, font, line and point colours to
 * black, line width 1 and point diameter 10, and graphResults runs after each report.
 */
package galrorix;

import fwgeneral.swing.JGraph;

import java.awt.Color;

class GalroRixGraphResults
{
	GalroRix view;
	JGraph graph;
	
	//Constructor
	GalroRixGraphResults(GalroRix view)
	{
		this.view = view;
	}
	
	public void graphResults()
	{
		String strAxisDataRange = "";
		String strAxisNames = "";
	}
	
	protected void resetDefaults()
	{
		//colors
		graph.setFillColor(Color.black);
		graph.setFontColor(Color.black);
		graph.setLineColor(Color.black);
		graph.setPointColor(Color.black);
		
		graph.setLineWidth(1);
		graph.setPointDiameter(10);
	}
	
}//end GalroRixGraphResults Class
