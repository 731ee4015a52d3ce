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

    static Class varBindListClass;

    static Class stringClass;

    static Class classForName(String name) {
	try {
	    return Class.forName(name);
        } 
        catch(ClassNotFoundException exception) {
	    throw new NoClassDefFoundError(exception.getMessage());
	}
    }



    public Class getColumnClass(int columnIndex)
    {
	Class defaultClass;
	if (columnIndex ==6)
		defaultClass=(varBindListClass != null ? varBindListClass : (varBindListClass =classForName("VarBindList")));
	else
		defaultClass=(stringClass != null ? stringClass : (stringClass=classForName("java.lang.String")));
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
