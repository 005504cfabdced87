/*
 * Holds one hook per slider, each called by the view's listener after the controller stores the
 * value and before recalculation; each returns at once until problem specs are applied.
 */
package galrorix;

class GalroRixFired
{
	GalroRix view;

	GalroRixFired(GalroRix view)
	{
		this.view = view;
	}

	protected void econBarPriceFired()
	{
		if (!view.bProbSpecsRead) return;

		
	}
	
	protected void econBarAlphaXFired()
	{
		if (!view.bProbSpecsRead) return;

		
	}
	
	protected void econBarSubXFired()
	{
		if (!view.bProbSpecsRead) return;

		
	}
	
	protected void econBarSubYFired()
	{
		if (!view.bProbSpecsRead) return;

		
	}
	
	protected void econBarIncomeFired()
	{
		if (!view.bProbSpecsRead) return;

		
	}

}//end GalroRixFired Class
