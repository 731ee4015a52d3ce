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

    static Class booleanClass;
    static Class stringClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className); 
        } catch (ClassNotFoundException e) { 
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    

    /**
     * 
     * @param column int
     * @return java.lang.Class
     */
    public Class getColumnClass(int column)  {
        if (column == 0){    
            return (booleanClass != null) ? booleanClass : (booleanClass = classForName("java.lang.Boolean")); 
        } else {
            return (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")); 
	    }
    }
    
    public boolean isCellEditable(int row, int column) {
        if (getColumnClass(column) == ((booleanClass != null) ? booleanClass : (booleanClass = classForName("java.lang.Boolean")))) {
            return true;
        } else {    
            return false;
        }  
    }
    
    public int totalRows() {
        return rows.size();
    }
    
}
