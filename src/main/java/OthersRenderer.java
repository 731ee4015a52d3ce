/*
 * Draws cells with one reused button labelled with the value's text; a null value gives an empty,
 * disabled button.
 */
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** OthersRenderer: shows a VarBindList cell as a button; OthersEditor opens it
  */
public class OthersRenderer extends JButton implements TableCellRenderer {
    public OthersRenderer() {
        setMargin(CstClient.insets0);
        setFont(CstClient.defaultFont);
    }
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // Because one instance paints every cell, the text and enabled state are reset on each
        // call.
        setText(value == null ? "" : value.toString());
        setEnabled(value != null);
        return this;
    }
}
