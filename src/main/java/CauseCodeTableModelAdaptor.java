/**
 * Table model for the cause code table: column 0 holds Boolean check boxes and is the only
 * editable column, every other column is reported as String, and totalRows counts the inherited
 * rows.
 */
public class CauseCodeTableModelAdaptor extends TableModelAdaptor {
    private int eventID;
    private int category;
    
    /**
     * 
     * @param headers java.lang.String[]
     */
    public CauseCodeTableModelAdaptor(String[] headers) {
        super(headers);
    }

    /**
     * 
     * @param column int
     * @return java.lang.Class
     */
    public Class getColumnClass(int column)  {
        if (column == 0){    
            return Boolean.class;
        } else {
            return String.class;
	    }
    }
    
    public boolean isCellEditable(int row, int column) {
        if (getColumnClass(column) == Boolean.class) {
            return true;
        } else {    
            return false;
        }  
    }
    
    public int totalRows() {
        return rows.size();
    }
    
}
