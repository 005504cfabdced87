package galrorix;

import fwgeneral.swing.JGraph;

class GalroRixViewResults
{
	GalroRix view;
	JGraph graph;
	
	//Constructor
	GalroRixViewResults(GalroRix view)
	{
		this.view = view;
	}
	
	/**
	 * New report and graph helpers are made on every call, so no state carries over between
	 * recalculations.
	 */
	public void reportAndGraphResults()
	{
		//create report and graph classes
		GalroRixReportResults reportResults = new GalroRixReportResults(view);
		GalroRixGraphResults graphResults = new GalroRixGraphResults(view);
		
		//report and graph the results
		reportResults.reportResults();
		graphResults.graphResults();
	}
	
}//end GalroRixViewResults Class
