/*
 * Shows and edits the three-level cause code of one history event as an array of indexes:
 * category, cause and detail. fireChange loads an event's code from the Adaptor and shows it as
 * text. The Update button opens a dialog with one top tab per category, one side tab per cause and
 * a detail list in each, all preselected from the current code. Apply writes the chosen indexes
 * back through the Adaptor, shows them and refreshes the event in the history panel. The static
 * arrays run in parallel: CAUSE_CODE2[i] holds the causes of CAUSE_CODE1[i], and CAUSE_CODE3[i][j]
 * holds the details of CAUSE_CODE2[i][j].
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/** EventEditorPanel: the "Event Cause Code" sub-panel of the History folder
  */
public class EventEditorPanel extends JPanel {
    public static final String[] CAUSE_CODE1 = {"Undefined", "Planned", "Unplanned"};
    //  entry 0 of each cause list is the category's general cause
    public static final String[][] CAUSE_CODE2 = {
        {"Undefined"},
        {"Maintenance", "Hardware Change", "Software Change", "Reconfiguration"},
        {"Hardware Failure", "Software Failure", "Operator Error", "Environment"}
    };
    /**
     * Example: the code {1, 2, 1} reads Planned, then Software Change, then OS upgrade.
     */
    public static final String[][][] CAUSE_CODE3 = {
        {{"Undefined"}},
        {{"General", "Preventive maintenance", "Backup", "Cleanup"},
         {"General", "Hardware upgrade", "Hardware replacement", "Firmware update"},
         {"General", "OS upgrade", "Patch installation", "Application upgrade"},
         {"General", "Kernel tuning", "Storage reconfiguration", "Network reconfiguration"}},
        {{"General", "CPU/memory", "Disk/storage", "Power supply", "Network"},
         {"General", "OS panic", "Application hang", "Driver fault"},
         {"General", "Accidental shutdown", "Wrong command", "Misconfiguration"},
         {"General", "Power outage", "Cooling", "Network outage"}}
    };

    CstHistoryPanel historyPanel;
    JTextField textField = new JTextField(CAUSE_CODE1[0]);
    JButton updateButton = new JButton("Update ...");
    /**
     * Stays -1 until fireChange runs; while it is negative, chooseCauseCode does nothing.
     */
    int eventID = -1;
    /**
     * All zeros until the first fireChange, which is the Undefined entry on each of the three
     * levels.
     */
    int[] selectedCC = new int[3];

    public EventEditorPanel(CstHistoryPanel hp) {
        historyPanel = hp;
        setLayout(new BorderLayout());
        setBorder(new TitledBorder("Event Cause Code"));
        textField.setEditable(false);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
        buttonPanel.add(updateButton);
        updateButton.setMargin(CstClient.insets0);
        add(textField, BorderLayout.NORTH);
        add(buttonPanel, BorderLayout.SOUTH);
        updateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chooseCauseCode();
            }
        });
    }

    public void fireChange(int id) {
        eventID = id;
        // The array returned here replaces selectedCC, and chooseCauseCode indexes the tables with
        // it, so it needs three entries, each within range.
        selectedCC = CstClient.adaptor.getCauseCode(id);
        showCauseCode();
    }

    void showCauseCode() {
        String causeCode = CstClient.adaptor.convertCauseCode(selectedCC);
        textField.setText(causeCode);
        textField.setToolTipText(causeCode);
    }

    //  the Planned/Unplanned pop-up; Apply annotates the event
    void chooseCauseCode() {
        if (eventID < 0)
            return;
        JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        JList[][] lists = new JList[CAUSE_CODE1.length][];
        for (int i = 0; i < CAUSE_CODE1.length; i++) {
            JTabbedPane subPanel = new JTabbedPane(JTabbedPane.LEFT);
            tabbedPane.addTab(CAUSE_CODE1[i], subPanel);
            lists[i] = new JList[CAUSE_CODE2[i].length];
            for (int j = 0; j < CAUSE_CODE2[i].length; j++) {
                subPanel.addTab(CAUSE_CODE2[i][j], lists[i][j] = new JList(CAUSE_CODE3[i][j]));
                // Only the list of the current category and cause preselects the stored detail;
                // every other list starts on entry 0, so switching tabs and applying at once gives
                // detail 0.
                lists[i][j].setSelectedIndex(selectedCC[0] == i && selectedCC[1] == j ? selectedCC[2] : 0);
            }
            if (selectedCC[0] == i)
                subPanel.setSelectedIndex(selectedCC[1]);
        }
        tabbedPane.setSelectedIndex(selectedCC[0]);
        Object[] option = {"Apply", "Cancel"};
        // With the custom options, Apply is option 0, which equals OK_OPTION; Cancel returns 1 and
        // closing the window returns CLOSED_OPTION, so both of these leave the code unchanged.
        int result = JOptionPane.showOptionDialog(CstClient.sharedInstance(), tabbedPane,
            "Event Cause Code Dialog", JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, option, null);
        if (result == JOptionPane.OK_OPTION) {
            int[] cc = new int[3];
            // The code is read from the selected outer tab and its selected side tab, not from the
            // lists that were preselected.
            cc[0] = tabbedPane.getSelectedIndex();
            cc[1] = ((JTabbedPane) tabbedPane.getSelectedComponent()).getSelectedIndex();
            // getSelectedIndex gives -1 when no item is selected; that case falls back to detail
            // 0.
            cc[2] = Math.max(0, lists[cc[0]][cc[1]].getSelectedIndex());
            CstClient.adaptor.setCauseCode(eventID, cc);
            selectedCC = cc;
            showCauseCode();
            // The history panel gets the event id, 3 and the Adaptor.PLANNED_CODE entry at the
            // chosen category index.
            historyPanel.refresh(eventID, 3, Adaptor.PLANNED_CODE[cc[0]]);
        }
    }

    public void disableEditButton() {
        updateButton.setEnabled(false);
    }

    public void enableEditButton() {
        updateButton.setEnabled(true);
    }
}
