// Stand-in for the maker's fweconlab library (not served by any registry): only the members this project calls.
package fweconlab;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The lab specs (one line a scroll bar) and the problem specs (one array of lines a problem) of a module. */
public class EconLabAndProbSpecsTuple
{
	public String[] strLabSpecs;
	public String[][] strProbSpecs;

	/**
	 * Reads a specs file. A module starts at a line "## name" and runs to the next "## " line; inside
	 * it, blank lines separate blocks: the lab specs first, then one block a problem.
	 */
	public static class EconLabAndProbSpecsUtility
	{
		public static EconLabAndProbSpecsTuple readAndProcessFile(String strFilePath, String strModuleName)
		{
			List<String> strLines;
			try
			{
				strLines = Files.readAllLines(Paths.get(strFilePath), StandardCharsets.UTF_8);
			}
			catch (IOException e)
			{
				throw new IllegalArgumentException("readAndProcessFile() Error`Cannot read " + strFilePath + ".", e);
			}
			List<String[]> blocks = new ArrayList<String[]>();
			List<String> block = new ArrayList<String>();
			boolean bInModule = false;
			for (String strLine : strLines)
			{
				strLine = strLine.strip();
				if (strLine.startsWith("## "))
				{
					if (bInModule) break;
					bInModule = strLine.substring(3).strip().equals(strModuleName);
				}
				else if (bInModule && !strLine.isEmpty())
					block.add(strLine);
				else if (bInModule && !block.isEmpty())
				{
					blocks.add(block.toArray(new String[0]));
					block.clear();
				}
			}
			if (!block.isEmpty()) blocks.add(block.toArray(new String[0]));
			if (blocks.isEmpty())
				throw new IllegalArgumentException("readAndProcessFile() Error`Module " + strModuleName
					+ " is not in " + strFilePath + ".");
			EconLabAndProbSpecsTuple tuple = new EconLabAndProbSpecsTuple();
			tuple.strLabSpecs = blocks.remove(0);
			tuple.strProbSpecs = blocks.toArray(new String[0][]);
			return tuple;
		}
	}
}
