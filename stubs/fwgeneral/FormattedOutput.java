// Stand-in for the maker's fwgeneral library (not served by any registry): only the members this project calls.
package fwgeneral;

public class FormattedOutput
{
	/** Fixed number of decimals; NaN prints as NaN. */
	public static String encode(double dValue, int iDecimals)
	{
		return String.format("%." + iDecimals + "f", dValue);
	}

	/** Decimal form when the value fits iField significant digits, else exponential. */
	public static String encodeDecOrExp(double dValue, int iField)
	{
		return String.format("%." + iField + "g", dValue);
	}
}
