// Stand-in for the maker's fwgeneral library (not served by any registry): only the members this project calls.
package fwgeneral;

public class FileUtility
{
	/** The user's Documents folder, read from user.home at each call. */
	public static String getDocumentsPath()
	{
		return System.getProperty("user.home") + "/Documents";
	}

	/** The name after the last separator; null for a null path. */
	public static String getFileName(String strPath)
	{
		if (strPath == null) return null;
		return strPath.substring(Math.max(strPath.lastIndexOf('/'), strPath.lastIndexOf('\\')) + 1);
	}
}
