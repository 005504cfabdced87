// Stand-in for the maker's fwgeneral library (not served by any registry): only the members this project calls.
package fwgeneral.swing;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class JTableAux extends JTable
{
	private static final long serialVersionUID = 1L;

	public JTableAux(TableModel model)
	{
		super(model);
	}
}
