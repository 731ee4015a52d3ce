/*
 * Opens a VarBindList cell by passing its pairs to CstDialog.showOtherMessage as soon as editing
 * starts, then ends the edit at once without changing the value.
 */
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/** OthersEditor: a click on a VarBindList cell shows its pairs
  */
public class OthersEditor extends AbstractCellEditor implements TableCellEditor {
    Object value;

    public Object getCellEditorValue() {
        return value;
    }
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        this.value = value;
        if (value != null)
            CstDialog.showOtherMessage(((VarBindList) value).getPairs());
        // The stop is queued with invokeLater so it runs after JTable has finished starting this
        // edit; until then the cell shows the renderer's button.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                stopCellEditing();
            }
        });
        return new OthersRenderer().getTableCellRendererComponent(table, value, isSelected, true, row, column);
    }
}
