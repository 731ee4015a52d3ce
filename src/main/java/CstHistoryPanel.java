/*
 * A Swing panel that lists CST history events in a table above an EventEntryPanel, split
 * vertically. refresh() asks the shared CstClient adaptor for the status and event count, then
 * loads a window of the newest events. The combo box prepends earlier events, and the button
 * records a new service event. The fields sIndex and eIndex hold the event-number window: sIndex
 * is the event number of table row 0, so getCurrentEventID() and refresh(row, column, value)
 * convert between row indexes and event numbers by adding or subtracting it.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class CstHistoryPanel extends JPanel implements ActionListener {

    private final String EVENT_NUMBER_SIGN = "#";
    private final String EVENT_TYPE = "Event";
    private final String DATE_TIME = "Date/Time";
    private final String PLANNED = "Planned";
    private final String COMMENTS = "Comment";

    private final String GET_ALL = "Get All";
    private final String GET_MORE = "Get More";

    private final String NO_CST = "CST is not installed on this machine!";
    private final String WARNING = "Warning";

    /**
     * Set false by refresh() when the status says CST is missing, and set true again on any other
     * status.
     */
    public boolean cstInstalled = true;

    /**
     * Only positions 1 and 2 are matched by the combo-box listener; the first choice, or any other
     * text, falls through to refresh().
     */
    public final static String getChoices[] = {"Get  Latest", "Get Previous 10", "Get All Events"};
    final String[] names = { EVENT_NUMBER_SIGN, EVENT_TYPE, DATE_TIME, PLANNED, COMMENTS};
    /**
     * Each width lines up with the column name at the same position; the Comment entry is never
     * applied because the sizing loops stop one short, so that last column takes the leftover
     * space under AUTO_RESIZE_LAST_COLUMN.
     */
    final int width[] = {40, 135, 160, 60, 0};

    JPanel tablePanel;
    EventEntryPanel eventEntryPanel;    //  below the event table
    JTable tableView;
    String statusOutput = "";
    JScrollPane tableAggregate;

    int numberOfEvents;
    int firstEventNo;
    int sIndex;
    int eIndex;

    /**
     * Starts at -1, meaning no row has been handled yet; the selection listener compares against
     * it so the same row does not fire twice.
     */
    int currentRow = -1;


    public CstHistoryPanel(CstClient cst) {
        // The table panel is built before eventEntryPanel, so the selection listener must not fire
        // before the entry panel exists.
        tablePanel = createTablePanel(cst);
        eventEntryPanel = new EventEntryPanel(this);

        setLayout(new BorderLayout());

        tablePanel.setMinimumSize(new Dimension(10, 10));
        eventEntryPanel.setMinimumSize(new Dimension(10, 10));
        JSplitPane splitPanes = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tablePanel, eventEntryPanel);
        splitPanes.setDividerLocation(156);
        add(splitPanes, BorderLayout.CENTER);

        // Registers this panel for three commands; actionPerformed reloads the table for each of
        // them.
        TargetServer.setTargetAndCommand(this, "anchor changed");
        TargetServer.setTargetAndCommand(this, "Connection Successful");
        TargetServer.setTargetAndCommand(this, "Applet Connected");
    }

    public void actionPerformed(ActionEvent e) {
        // Plain ActionEvents are ignored; only ExtendedActionEvents carrying one of the three
        // registered commands cause a reload.
        if (e instanceof ExtendedActionEvent) {
            ExtendedActionEvent ae = (ExtendedActionEvent) e;
            String command = ae.getActionCommand();

            if (command.equals("Connection Successful")) {
            	refresh();
            } else if (command.equals("anchor changed")) {
                refresh();
            } else if (command.equals("Applet Connected")) {
            	refresh();
            }
        }
    }

    public JScrollPane createTable() {
        TableModelAdaptor model = new TableModelAdaptor(names);
        tableView = new JTable(model);
        tableView.setDefaultRenderer(String.class, new TablePanelCellRenderer());
        tableView.setRowHeight(15);
        tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scrollPane = new JScrollPane(tableView, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Selecting a row pushes the matching event number to the entry panel, including the
        // selection that refresh() and the display methods make programmatically.
        tableView.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent lse) {
                int row = tableView.getSelectionModel().getMinSelectionIndex();
                if (row >= 0) {
                    // Skips repeats of the same row; refresh() resets currentRow to -1 so that
                    // reselecting the same index after a reload still notifies the entry panel.
                    if (currentRow != row) {
                        currentRow = row;
                        eventEntryPanel.fireChange(getCurrentEventID());
                    }
                }
            }
        });
        return scrollPane;
    }

    private JPanel createTablePanel(CstClient cst) {
        final JComboBox getBox = new JComboBox(getChoices);
        JPanel returnPanel = new JPanel();
        JPanel temp = new JPanel(new BorderLayout(0, 0));
        JPanel controller = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
        JButton newEventButton = new JButton("Service Event ...");
        newEventButton.setMargin(new Insets(0, 6, 0, 5));
        newEventButton.setFont(CstClient.defaultFont);
        getBox.setFont(CstClient.defaultFont);
        controller.add(newEventButton);
        controller.add(getBox);
        Vector vTemp = new Vector(2);
        vTemp.add(getBox);
        vTemp.add(newEventButton);
        // The combo box and the button are sized to match each other.
        CstClient.equalizeComponentSizes(vTemp);
        getBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String choice = (String) getBox.getSelectedItem();
                getBox.setToolTipText(choice);
                if (choice.equals(getChoices[1])) {
                    displayMoreEvents();
                } else if (choice.equals(getChoices[2])) {
                    displayAllEvents();
                } else {
                    refresh();
                }
            }
        });
        newEventButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JPanel messagePanel = new JPanel(new BorderLayout());
                JLabel dialogLabel  = new JLabel("Please type in your input:");
                JTextArea textArea  = new JTextArea(4, 40);
                JScrollPane sPane   = new JScrollPane();
                sPane.getViewport().add(textArea);
                messagePanel.add(dialogLabel, BorderLayout.NORTH);
                messagePanel.add(sPane, BorderLayout.CENTER);

                int button = JOptionPane.showConfirmDialog(CstClient.sharedInstance(), messagePanel, "Create Service Event Dialog", JOptionPane.OK_CANCEL_OPTION);
                String result = textArea.getText();
                // The sign-off line with the login user is added to the typed text before it is
                // sent.
                result += (" " + "\n" + "    --by " + " " + CstClient.loginUser);
                // YES_OPTION has the same value as OK_OPTION, so this branch runs when the user
                // presses OK.
                if (button == JOptionPane.YES_OPTION) {
                    CstClient.sharedInstance().adaptor.createServiceEvent(result);
                    refresh();
                }
            }
        });
        temp.add(controller, BorderLayout.EAST);
        returnPanel.setLayout(new BorderLayout());
        tableAggregate = createTable();
        returnPanel.add(temp, BorderLayout.SOUTH);
        returnPanel.add(tableAggregate, BorderLayout.CENTER);
        return returnPanel;
    }

    public void disableEditButton() {
        eventEntryPanel.disableEditButton();
    }

    public void displayAllEvents() {
    	 // The new window ends just before the oldest event now shown. It then reaches back to
    	 // firstEventNo, so every remaining earlier event is fetched in one call.
    	 eIndex = sIndex - 1;
    	 sIndex = firstEventNo;
    	 if (sIndex <= 0) {
             sIndex = firstEventNo;
         }
    	 Vector v = CstClient.sharedInstance().adaptor.getEvents(sIndex, eIndex);
    	 TableModelAdaptor model = (TableModelAdaptor)tableView.getModel();
         // The fetched events go above the existing rows, so row 0 now holds event sIndex and the
         // sIndex-based row arithmetic stays valid.
         model.prependRecord(v);
         tableView.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

         TableColumn tableColumn = null;
         for (int i = 0; i < names.length - 1; i++) {
             tableColumn = tableView.getColumn(names[i]);
             tableColumn.setMinWidth(width[i]);
             tableColumn.setWidth(width[i]);
         }
         tableView.sizeColumnsToFit(0);
         // With v.size() of 4, row 3 is selected, which is the last fetched record sitting just
         // above the rows that were already shown.
         if (v.size() > 0) {    //  no row to select when no earlier event was fetched
             tableView.setRowSelectionInterval(v.size() - 1, v.size() - 1);
             tableView.scrollRectToVisible(tableView.getCellRect(v.size() - 1, 0, false));
         }
    }


    public void displayMoreEvents() {
    	// Steps the window back by up to ten events. For example, sIndex 44 gives eIndex 43 and
    	// sIndex 33; with firstEventNo 40 the start is clamped to 40, so events 40 to 43 are
    	// requested.
    	eIndex = sIndex - 1;
        sIndex =  eIndex - 10;
        if (sIndex <= 0) {
            sIndex = firstEventNo;
        }
        // Clamps the start so it never goes below the first stored event.
        if (sIndex <= firstEventNo) {
            sIndex = firstEventNo;
        }
        Vector v = CstClient.sharedInstance().adaptor.getEvents(sIndex, eIndex);
        TableModelAdaptor model = (TableModelAdaptor)tableView.getModel();
        model.prependRecord(v);
        tableView.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        TableColumn tableColumn = null;
        for (int i = 0; i < names.length - 1; i++) {
            tableColumn = tableView.getColumn(names[i]);
            tableColumn.setMinWidth(width[i]);
            tableColumn.setWidth(width[i]);
        }
        tableView.sizeColumnsToFit(0);
        if (v.size() > 0) {    //  no row to select when no earlier event was fetched
            tableView.setRowSelectionInterval(v.size() - 1, v.size() - 1);
            tableView.scrollRectToVisible(tableView.getCellRect(v.size() - 1, 0, false));
        }
    }

    public void enableEditButton() {
        eventEntryPanel.enableEditButton();
    }

    public int getCurrentEventID() {
        // Turns a table row into an event number; this only holds while row 0 is event sIndex, as
        // refresh() and the prepend methods keep it.
        return currentRow + sIndex;
    }

    public String getStatusOutput() {
        return statusOutput;
    }

    public void refresh() {
        currentRow = -1;
        TableModelAdaptor model = (TableModelAdaptor)tableView.getModel();
        // The status text decides which branch runs: a "CST not installed" prefix clears the table
        // and the entry panel instead of fetching.
        statusOutput = CstClient.sharedInstance().adaptor.getStatus();
        Vector v;
        if (statusOutput.startsWith("CST not installed")) {
            JOptionPane.showMessageDialog(CstClient.sharedInstance(), NO_CST, WARNING, JOptionPane.WARNING_MESSAGE);
            v = new Vector();
            model.update(v);
            eventEntryPanel.cleanComments();
            eventEntryPanel.cleanDiffs();
            cstInstalled = false;
        } else {
            cstInstalled = true;
            numberOfEvents = CstClient.sharedInstance().adaptor.getNumberOfEvents();
            firstEventNo = CstClient.sharedInstance().adaptor.getFirstEventNo();
	        // Shows the newest events. For example, with 50 events and firstEventNo 1 the window
	        // is 44 to 50; with 3 events, 3 - 6 is negative, so the start becomes firstEventNo.
	        eIndex = numberOfEvents;
    	    sIndex = numberOfEvents - 6;
            if (sIndex <= 0) {
                sIndex = firstEventNo;
            }
            if (sIndex <= firstEventNo) {
                sIndex = firstEventNo;
            }
            // With no events at all the end index is raised to 1, so the request is still a
            // non-empty range.
            if (eIndex == 0) {
                eIndex = 1;
            }
            v = CstClient.sharedInstance().adaptor.getEvents(sIndex, eIndex);
            // update replaces the rows, unlike prependRecord, so any earlier prepended history is
            // dropped.
            model.update(v);
        }
        tableView.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        TableColumn tableColumn = null;

        // Column sizing is reapplied after every model change; the final column is left out on
        // purpose.
        for (int i = 0; i < names.length - 1; i++) {
            tableColumn = tableView.getColumn(names[i]);
            tableColumn.setMinWidth(width[i]);
            tableColumn.setWidth(width[i]);
        }
        tableView.sizeColumnsToFit(0);
        //  an empty table has no row to select
        if (v.size() > 0) {
            // Selecting the last row fires the selection listener, so the entry panel shows the
            // newest loaded event.
            tableView.setRowSelectionInterval(v.size() - 1, v.size() - 1);
            tableView.scrollRectToVisible(tableView.getCellRect(v.size() - 1, 0, false));
        }

        // The client's displayed time is updated after every reload, including the not-installed
        // branch.
        CstClient.sharedInstance().updateTime();
    }

    public void refresh(int row, int column, Object value) {
        TableModelAdaptor model = (TableModelAdaptor)tableView.getModel();
        // Here row is an event number, not a table row; subtracting sIndex reverses
        // getCurrentEventID(). For example, event 46 with sIndex 44 updates table row 2.
        model.update(row - sIndex, column, value);
    }

}
