/*
 * Shows the selected event below the event table: a label on top, five tabbed detail tables in the
 * centre, and a comments box with an editor panel on the east. fireChange(id) loads all of these
 * from CstClient.adaptor and records the id. addComment and the editor panel act on that id.
 * cleanComments and cleanDiffs clear the view in two separate steps. Setting eventID back to -1
 * turns addComment into a no-op until the next fireChange.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/** EventEntryPanel: below the event table, the selected event's label,
  * detail records, comments and cause code
  */
public class EventEntryPanel extends JPanel {
    CstHistoryPanel historyPanel;
    JLabel recLabel = new JLabel(" ");
    /**
     * One table per category; the constructor and fireChange reach each one as index category-1,
     * so category numbers run from 1 to diffTables.length.
     */
    JTable[] diffTables = new JTable[5];
    JTextArea commentArea = new JTextArea(5, 25);
    JButton commentButton = new JButton("Add Comment ...");
    EventEditorPanel editorPanel;
    /**
     * Stays -1 while no event is shown; addComment returns at once while it is negative.
     */
    int eventID = -1;

    public EventEntryPanel(CstHistoryPanel hp) {
        historyPanel = hp;
        setLayout(new BorderLayout());
        JTabbedPane tabbedPane = new JTabbedPane();
        // Each table gets a leading "Action" column before the category's headers, so a category
        // with 3 headers yields a 4-column model, and the rows supplied later must be that wide.
        for (int category = 1; category <= diffTables.length; category++) {
            String[] headers = ConfigurationFoldersPanel.HEADERS[category - 1];
            String[] names = new String[headers.length + 1];
            names[0] = "Action";
            System.arraycopy(headers, 0, names, 1, headers.length);
            JTable table = diffTables[category - 1] = new JTable(new TableModelAdaptor(names));
            table.setDefaultRenderer(String.class, new TablePanelCellRenderer());
            // VarBindList cells reach the button renderer and OthersEditor only because
            // TableModelAdaptor reports such columns as VarBindList.class and as editable.
            table.setDefaultRenderer(VarBindList.class, new OthersRenderer());
            table.setDefaultEditor(VarBindList.class, new OthersEditor());
            tabbedPane.addTab(ConfigurationFoldersPanel.CATEGORY[category - 1], new JScrollPane(table));
        }
        // Read-only; comments change only through the dialog in addComment.
        commentArea.setEditable(false);
        commentButton.setMargin(CstClient.insets0);
        commentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addComment();
            }
        });
        JPanel commentPanel = new JPanel(new BorderLayout());
        commentPanel.setBorder(new TitledBorder("Comments"));
        commentPanel.add(new JScrollPane(commentArea), BorderLayout.CENTER);
        commentPanel.add(commentButton, BorderLayout.SOUTH);
        JPanel eastPanel = new JPanel(new BorderLayout());
        eastPanel.add(commentPanel, BorderLayout.CENTER);
        // Kept in a field so that fireChange, cleanDiffs and the enable/disable methods can
        // forward to it.
        eastPanel.add(editorPanel = new EventEditorPanel(hp), BorderLayout.SOUTH);
        add(recLabel, BorderLayout.NORTH);
        add(tabbedPane, BorderLayout.CENTER);
        add(eastPanel, BorderLayout.EAST);
    }

    /**
     * Stores the id first so addComment targets it, then fills the label, the five tables
     * (categories 1 to 5), and the comments, and finally passes the id to the editor panel.
     */
    public void fireChange(int id) {
        eventID = id;
        Adaptor adaptor = CstClient.adaptor;
        recLabel.setText(adaptor.getRecLabel(id));
        for (int category = 1; category <= diffTables.length; category++)
            ((TableModelAdaptor) diffTables[category - 1].getModel()).update(adaptor.getDetail(id, category));
        commentArea.setText(adaptor.getComments(id));
        editorPanel.fireChange(id);
    }

    void addComment() {
        if (eventID < 0)
            return;
        JPanel messagePanel = new JPanel(new BorderLayout());
        JTextArea textArea = new JTextArea(4, 40);
        messagePanel.add(new JLabel("Please type in your comment:"), BorderLayout.NORTH);
        messagePanel.add(new JScrollPane(textArea), BorderLayout.CENTER);
        int button = JOptionPane.showConfirmDialog(CstClient.sharedInstance(), messagePanel,
            "Add Comment Dialog", JOptionPane.OK_CANCEL_OPTION);
        // Cancel, closing the dialog, or text that is blank after trimming (such as "   ") changes
        // nothing; non-blank text is stored untrimmed.
        if (button == JOptionPane.OK_OPTION && textArea.getText().trim().length() > 0) {
            CstClient.adaptor.updtComments(eventID, textArea.getText());
            // After saving, the history panel's row and this panel's comment area are both
            // reloaded from the adaptor, so they show what was stored rather than what was typed.
            historyPanel.refresh(eventID, 4, CstClient.adaptor.getCommentField(eventID));
            commentArea.setText(CstClient.adaptor.getComments(eventID));
        }
    }

    /**
     * Clears only the label and comments and drops the event id; the tables are emptied separately
     * by cleanDiffs.
     */
    public void cleanComments() {
        eventID = -1;
        recLabel.setText(" ");
        commentArea.setText("");
    }

    public void cleanDiffs() {
        for (int i = 0; i < diffTables.length; i++)
            ((TableModelAdaptor) diffTables[i].getModel()).update(new Vector());
        // Resets the editor panel's id and text directly, matching what fireChange would otherwise
        // set.
        editorPanel.eventID = -1;
        editorPanel.textField.setText("");
    }

    /**
     * The comment button and the editor's button are always switched together.
     */
    public void disableEditButton() {
        commentButton.setEnabled(false);
        editorPanel.disableEditButton();
    }

    public void enableEditButton() {
        commentButton.setEnabled(true);
        editorPanel.enableEditButton();
    }
}
