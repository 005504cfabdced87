package galrorix;

/**
 * Stone-Geary consumer choice. Y is the numeraire (price 1), Price is the price of X, SubX and SubY
 * are the subsistence quantities and AlphaX is the share of X in the income left after them.
 */
class GalroRixModel
{
	GalroRixController c;
	
	//Constructor
	GalroRixModel(GalroRixController c)
	{
		this.c = c;
	}
	
	protected void calculateAll()
	{
		double dPrice = c.getdEconLabValuePrice();
		double dAlphaX = c.getdEconLabValueAlphaX();
		double dSubX = c.getdEconLabValueSubX();
		double dSubY = c.getdEconLabValueSubY();
		// income left after buying the subsistence quantities
		double dSupernumeraryIncome = c.getdEconLabValueIncome() - dPrice * dSubX - dSubY;
		
		double dX = dSubX + dAlphaX * dSupernumeraryIncome / dPrice;
		double dY = dSubY + (1 - dAlphaX) * dSupernumeraryIncome;
		c.setdX(dX);
		c.setdY(dY);
		c.setdUtility(Math.pow(dX - dSubX, dAlphaX) * Math.pow(dY - dSubY, 1 - dAlphaX));
	}
	
}//end GalroRixModel Class
