/*
 * Holds the rows as Object[] arrays in a Vector, one slot per header, and marks VarBindList
 * columns editable so that those cells reach OthersEditor.
 */
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** TableModelAdaptor: a table of records, each an Object[] in the order of the headers
  */
public class TableModelAdaptor extends AbstractTableModel {
    protected Vector rows = new Vector();
    String[] headers;

    public TableModelAdaptor(String[] headers) {
        this.headers = headers;
    }
    public int getRowCount() {
        return rows.size();
    }
    public int getColumnCount() {
        return headers.length;
    }
    public String getColumnName(int column) {
        return headers[column];
    }
    /**
     * A column counts as VarBindList if any row holds one there; with no rows, or no such value,
     * it is String, so an empty table has no editable cells. Every call scans all the rows.
     */
    public Class getColumnClass(int column) {
        for (int i = 0; i < rows.size(); i++) {
            if (((Object[]) rows.elementAt(i))[column] instanceof VarBindList)
                return VarBindList.class;
        }
        return String.class;
    }
    public boolean isCellEditable(int row, int column) {
        return getColumnClass(column) == VarBindList.class;
    }
    public Object getValueAt(int row, int column) {
        return ((Object[]) rows.elementAt(row))[column];
    }
    public void setValueAt(Object value, int row, int column) {
        ((Object[]) rows.elementAt(row))[column] = value;
        fireTableCellUpdated(row, column);
    }
    /**
     * Keeps the given vector itself as the row store, not a copy, then reports that all the data
     * changed.
     */
    public void update(Vector rows) {
        this.rows = rows;
        fireTableDataChanged();
    }
    public void update(int row, int column, Object value) {
        setValueAt(value, row, column);
    }
    /**
     * Inserts the records ahead of the existing rows in their given order, so [c] plus [a,b] gives
     * [a,b,c].
     */
    public void prependRecord(Vector records) {
        rows.addAll(0, records);
        fireTableDataChanged();
    }
}
