/*
 * Table model for the configuration tabs: column 6 reports VarBindList, so the panel's Others
 * renderer and editor handle it, and every other column reports String.
 */
import java.util.Vector;

public class ConfigurationFoldersTableModelAdaptor
    extends TableModelAdaptor
{
    private int eventID;
    private int category;

    public ConfigurationFoldersTableModelAdaptor(String[] headers)
    {
	super(headers);
    }

    public Class getColumnClass(int columnIndex)
    {
	Class defaultClass;
	if (columnIndex ==6)
		defaultClass=VarBindList.class;
	else
		defaultClass=String.class;
	return defaultClass;	
    }

    public void update(Vector rowData, int eventID, int category)
    {
	this.rows = rowData;
	this.eventID = eventID;
	this.category = category;
	fireTableChanged(null);
    }
	
}
