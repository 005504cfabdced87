/*
 * Holds the slider values and the model's X, Y and Utility results shared between the view and the
 * model, and starts the lab. The model is created in a field initializer, so it exists before the
 * constructor builds the view, loads specs and triggers the first calculation; calculateAll
 * forwards to it.
 */
package galrorix;

class GalroRixController
{
	//Private Class Variable & Object Declarations
	GalroRix v;
	/**
	 * Created with a reference to this controller before the constructor body runs.
	 */
	GalroRixModel m = new GalroRixModel(this);
	
	//ScrollBars
	double dEconLabValuePrice;
	double dEconLabValueAlphaX;
	double dEconLabValueSubX;
	double dEconLabValueSubY;
	double dEconLabValueIncome;
	
	//Reports
	boolean bLabelX;
	boolean bLabelY;
	boolean bLabelUtility;
	
	//Model Variables
	double dX;
	double dY;
	double dUtility;

	
	//Constructor
	GalroRixController(String strLabTitle, String strLabProjectName, String strSpecsFileNameExt,
		String strModuleName)
	{
		//model is instantiated above
		v = new GalroRix(this, strLabTitle);
		// The view must exist before specs are loaded, since loading configures its bars; the
		// repaint that follows is the first recalculation, run once problem 0 is applied.
		v.initializeSpecs(strLabProjectName, strSpecsFileNameExt, strModuleName);
		//trigger
		v.repaint();
	}	
	
	protected double getdEconLabValuePrice()
	{
		return dEconLabValuePrice;
	}

	/**
	 * Called by the Price slider listener before the view recalculates, so calculateAll sees the
	 * new value; the other slider setters are used the same way.
	 */
	protected void setdEconLabValuePrice(double dEconLabValuePrice)
	{
		this.dEconLabValuePrice = dEconLabValuePrice;
	}

	protected double getdEconLabValueAlphaX()
	{
		return dEconLabValueAlphaX;
	}

	protected void setdEconLabValueAlphaX(double dEconLabValueAlphaX)
	{
		this.dEconLabValueAlphaX = dEconLabValueAlphaX;
	}

	protected double getdEconLabValueSubX()
	{
		return dEconLabValueSubX;
	}

	protected void setdEconLabValueSubX(double dEconLabValueSubX)
	{
		this.dEconLabValueSubX = dEconLabValueSubX;
	}

	protected double getdEconLabValueSubY()
	{
		return dEconLabValueSubY;
	}

	protected void setdEconLabValueSubY(double dEconLabValueSubY)
	{
		this.dEconLabValueSubY = dEconLabValueSubY;
	}

	protected double getdEconLabValueIncome()
	{
		return dEconLabValueIncome;
	}

	protected void setdEconLabValueIncome(double dEconLabValueIncome)
	{
		this.dEconLabValueIncome = dEconLabValueIncome;
	}

	protected boolean getbLabelX()
	{
		return bLabelX;
	}
	
	protected void setbLabelX(boolean bLabelX)
	{
		this.bLabelX = bLabelX;
	}
	
	protected boolean getbLabelY()
	{
		return bLabelY;
	}
	
	protected void setbLabelY(boolean bLabelY)
	{
		this.bLabelY = bLabelY;
	}
	
	protected boolean getbLabelUtility()
	{
		return bLabelUtility;
	}
	
	protected void setbLabelUtility(boolean bLabelUtility)
	{
		this.bLabelUtility = bLabelUtility;
	}

	protected double getdX()
	{
		return dX;
	}	
	
	protected void setdX(double dX)
	{
		this.dX = dX;
	}
	
	protected double getdY()
	{
		return dY;
	}
	
	protected void setdY(double dY)
	{
		this.dY = dY;
	}
	
	protected double getdUtility()
	{
		return dUtility;
	}
	
	protected void setdUtility(double dUtility)
	{
		this.dUtility = dUtility;
	}
	
	protected void calculateAll()
	{
		//simple passthru to the model
		m.calculateAll();
	}

}//end GalroRixController Class
