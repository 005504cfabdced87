// Stand-in for the maker's fweconlab library (not served by any registry): only the members this project calls.
package fweconlab;

import fwgeneral.FileUtility;
import fwgeneral.swing.JWindowUtility;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JFrame;

public class EconLabJarInstallerUtility
{
	/**
	 * Returns Documents/strProjectName/strSpecsFileNameExt, installing there the copy bundled on the
	 * class path when the file is missing or the bundled copy is newer.
	 */
	public static String constructSpecsFilePathAndCheckForUpdate(JFrame frame, String strProjectName,
		String strSpecsFileNameExt)
	{
		File file = new File(FileUtility.getDocumentsPath() + "/" + strProjectName, strSpecsFileNameExt);
		URL url = EconLabJarInstallerUtility.class.getResource("/" + strSpecsFileNameExt);
		try
		{
			if (url != null)
			{
				URLConnection connection = url.openConnection();
				if (!file.exists() || connection.getLastModified() > file.lastModified())
				{
					file.getParentFile().mkdirs();
					try (InputStream in = connection.getInputStream())
					{
						Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
		catch (Exception e)
		{
			JWindowUtility.reportMessage(frame, "Error", "Cannot install " + file + ": " + e.getMessage());
		}
		return file.getPath();
	}
}
