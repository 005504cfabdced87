/*
 * Copies the controller's X, Y and Utility values into the view's report labels, passing 3 to
 * FormattedOutput.encode for X and Y and 2 for Utility.
 */
package galrorix;

import fwgeneral.FormattedOutput;

class GalroRixReportResults
{
	GalroRix view;
	
	//Constructor
	GalroRixReportResults(GalroRix view)
	{
		this.view = view;
	}
	
	public void reportResults()
	{
		//go ahead and report results
		view.lblX.setText("X = " + FormattedOutput.encode(view.c.getdX(), 3));
		view.lblY.setText("Y = " + FormattedOutput.encode(view.c.getdY(), 3));
		view.lblUtility.setText("Utility = " + FormattedOutput.encode(view.c.getdUtility(), 2));
	}
	
}//end GalroRixReportResults Class
