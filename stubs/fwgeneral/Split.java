// Stand-in for the maker's fwgeneral library (not served by any registry): only the members this project calls.
package fwgeneral;

import java.util.Arrays;
import java.util.regex.Pattern;

public class Split
{
	/** The tokens of strInput between delimiters, empty ones dropped. */
	public static String[] toString(String strInput, String strDelimiter)
	{
		return Arrays.stream(strInput.split(Pattern.quote(strDelimiter)))
			.filter(s -> !s.isEmpty()).toArray(String[]::new);
	}
}
