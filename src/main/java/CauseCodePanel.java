/*
 * Builds a non-modal dialog that gives one cause code to many outage events at once. showDialog
 * calls loadTable, which builds the event table and the entry panel. refresh fills the table with
 * the adaptor's outages for the chosen period. The Select button opens a tabbed chooser that
 * stores indices in selectedCC and shows the code text. Clicking a row toggles its check box.
 * Apply starts a ReadThread that passes rows one at a time to setOneByOne on the event thread
 * while a ProgressMonitor tracks progress, and the adaptor's anchor is put back when the thread
 * ends.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class CauseCodePanel extends JPanel {
    CstClient cst;
    JPanel period;
    /**
     * Index 0 means select every row and index 1 means clear every row; the selectBox listener
     * tests against SELECT[0].
     */
    final private static String SELECT[] = { "Select All", "Deselect All" };
    private final String EVENT_NUMBER_SIGN = "#";
    private final String EVENT_TYPE        = "Event";
    private final String DATE_TIME         = "Date/Time";
    private final String PLANNED           = "Planned";
    /**
     * Parallel to width by index, so "Hierarchy" gets a width of 60; these names are the model
     * headers and are also used by refresh to look up each column, so renaming one here renames
     * the column it finds.
     */
    final       String names[] = { "Check", "Host Name", "Hierarchy", EVENT_NUMBER_SIGN, EVENT_TYPE, DATE_TIME, PLANNED, "Cause Code"};
    final       int    width[]  = {    40  ,   80      ,   60       ,  30              ,  120      , 140        ,   40   ,   70 };
    JPanel causeCodePanel;
    JPanel causeEntryPanel;
    JComboBox periodBox;
    JComboBox selectBox;
    JTextField textField;
    JTable tableView;
    ProgressMonitor pm;
    String causeCode = "Undefined";
    JScrollPane tableAggregate;
    /**
     * Row count taken when Apply starts; ReadThread stops once setOneByOne is handed this value.
     */
    int totalRows=0;
    /**
     * Cursor into the rows, reset and advanced by ReadThread and read by setOneByOne on the event
     * thread.
     */
    int settingRow=0;
    /**
     * Starts at -1 so that the first row clicked, including row 0, counts as a change.
     */
    int currentRow=-1;
    private int choiceIndex = 0;
    
    /**
     * Holds {top tab, sub tab, list index} into the EventEditorPanel cause code tables; it starts
     * as {0,0,0}, so the first chooser opens on the first entry.
     */
    int selectedCC[] = new int[3];
    
    JDialog      dialog;
    Container dialogContentPane;
    /**
     * Written to column 6 of every row that gets a code.
     */
    String plannedCode;
    CauseCodeTableModelAdaptor settingDataModel;
    /**
     * Anchor saved by settingCauseCode and restored once ReadThread finishes.
     */
    String currentPath;
    JButton applyButton;
    JButton updateButton;    

    /**
     * Kept across loadTable rebuilds and added again after the content pane is cleared.
     */
    JPanel commandPanel = new JPanel(); 
    
    /**
     * Row 0 holds the labels shown in periodBox and row 1 holds the value passed to refresh for
     * the same index.
     */
    String[][] periodChoices = new String[2][CstStatisticsPanel.CHOISES.length];
    
    /**
     * Only the Apply/Close bar goes into the dialog here; the table and entry panels come later
     * from loadTable, so refresh and setOneByOne need loadTable to have run first.
     */
    public CauseCodePanel(CstClient cst) {
        
	applyButton = new JButton("Apply");
	updateButton = new JButton("Select ...");
	JButton closeButton = new JButton("Close");
	
	applyButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		settingCauseCode();
	    }    
 	});
	
	closeButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
	       	// Dispose hides the dialog and frees its resources, but the panel's state, including
	       	// selectedCC and causeCode, stays for the next showDialog.
	       	dialog.dispose();
	    }
	});
	
	commandPanel.add(applyButton);
	commandPanel.add(closeButton);
	
	// create non-modal dialog
	dialog = new JDialog(CstClient.sharedInstance().frame, "Global Cause Code Update", false);
	
	this.cst = cst;
	// Get dialog's content pane
	dialogContentPane = dialog.getContentPane();
	dialogContentPane.add(commandPanel, BorderLayout.SOUTH);  
	dialog.pack();
    } // end of constructor

    private JPanel createEntryPanel() {
	JPanel controlPanel = new JPanel(new BorderLayout());
    JPanel reasonPanel = new JPanel(new BorderLayout());
    JPanel textPanel = new JPanel(new BorderLayout());
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 1));
    
    textField = new JTextField(causeCode);    // the code that Apply sets
    textField.setEditable(false);
    
    textPanel.add(textField, BorderLayout.CENTER);
    buttonPanel.add(updateButton);
    updateButton.setMargin(CstClient.insets0);
    
    reasonPanel.add(textPanel, BorderLayout.NORTH);
    reasonPanel.add(buttonPanel, BorderLayout.SOUTH);
    reasonPanel.setBorder(new TitledBorder("Event Cause Code"));
    updateButton.setMargin(CstClient.insets0);
    // loadTable runs on every showDialog and calls this method each time, so without the check one
    // click would open one chooser per earlier showing.
    if (updateButton.getActionListeners().length == 0)    // the button outlives this panel
    updateButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        Object[] message = new Object[ 4 ];
        Object[] option = new Object[2];
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel("Please choose the event cause code"), BorderLayout.NORTH);
        
        JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        JTabbedPane subPanel[] = new JTabbedPane[3];
        JList list = null;
        
        for (int i = 0; i < 3; i++)
        {
            subPanel[i] = new JTabbedPane(JTabbedPane.LEFT);
            tabbedPane.addTab(EventEditorPanel.CAUSE_CODE1[i], null, subPanel[i]);
            for (int j = 0; j < EventEditorPanel.CAUSE_CODE2[i].length; j++)
            {
                list = new JList(EventEditorPanel.CAUSE_CODE3[i][j]);
                subPanel[i].addTab(EventEditorPanel.CAUSE_CODE2[i][j], null, list);
                // Only the list that matches the stored selection restores its item; every other
                // list starts on index 0.
                if (selectedCC[0] == i && selectedCC[1] == j)
                    list.setSelectedIndex(selectedCC[2]);
                else
                    list.setSelectedIndex(0);
            }
        }
        tabbedPane.setSelectedIndex(selectedCC[0]);
        subPanel[selectedCC[0]].setSelectedIndex(selectedCC[1]);
        panel.add(tabbedPane, BorderLayout.CENTER);
        
        message[ 0 ] = panel;
        option[0] = "Apply";
        option[1] = "Cancel";
        
        int result = JOptionPane.showOptionDialog(CstClient.sharedInstance(),        
                     message,
                     "Event Cause Code Dialog",                     
                     JOptionPane.OK_CANCEL_OPTION,   
                     JOptionPane.QUESTION_MESSAGE,       
                     null,					  
                     null,								  
                     null);		
                     
        // With no custom options, OK returns 0, which equals YES_OPTION, so Cancel or closing the
        // window leaves selectedCC and the text unchanged.
        if (result == JOptionPane.YES_OPTION)
        {
            int[] cc = new int[3];
            Component c = tabbedPane.getSelectedComponent();
            selectedCC[0] = tabbedPane.getSelectedIndex();
            // Each top tab holds a nested JTabbedPane whose tabs are JLists, so the sub tab and
            // item indices are read from that pane and its selected list.
            if (c instanceof JTabbedPane)
            {
               JTabbedPane sub = (JTabbedPane) c;
               selectedCC[1] = sub.getSelectedIndex();
               JList list2 = (JList) sub.getSelectedComponent();
               selectedCC[2] = list2.getSelectedIndex();
            }
            showCauseCode();
        }        
        CstClient.sharedInstance().requestFocus();
    }});
    controlPanel.add(reasonPanel, BorderLayout.NORTH);
    return controlPanel;
    }

    public JScrollPane createTable() {
        CauseCodeTableModelAdaptor dataModel = new CauseCodeTableModelAdaptor(names);          
	    tableView = new JTable(dataModel);
    	tableView.setDefaultRenderer(String.class, 
                                  new TablePanelCellRenderer());
	    tableView.setRowHeight(15);
	    tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    tableView.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // periodChoices is all nulls until createTablePanel fills it, so this call relies on
        // createTable being run from createTablePanel after that loop.
        refresh(periodChoices[1][choiceIndex]);
	    JScrollPane scrollpane = new JScrollPane(tableView, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				                                 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	    tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    tableView.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int selectedRow = tableView.getSelectionModel().getMinSelectionIndex();
                Debug.println("selectedRow ==>" + selectedRow);
        	    // The listener does not check getValueIsAdjusting, so one click can send several
        	    // events; comparing with currentRow makes the check toggle only once per newly
        	    // selected row.
        	    if ((selectedRow >= 0) && (currentRow != selectedRow)) {
        		    currentRow = selectedRow;
        		    updateSelection();
        	    }
            }
	    });
	    return(scrollpane);
    }

    private JPanel createTablePanel(CstClient cst) {
        // Splits each CHOISES pair into a label (row 0) and a query value (row 1).
        for (int i = 0; i < CstStatisticsPanel.CHOISES.length; i++) {
            periodChoices[0][i] = CstStatisticsPanel.CHOISES[i][0];
            periodChoices[1][i] = CstStatisticsPanel.CHOISES[i][1];
        }
        periodBox = new JComboBox<String>(periodChoices[0]);
        selectBox = new JComboBox<String>(SELECT);
        periodBox.setSelectedItem(periodChoices[0][choiceIndex]);
        periodBox.setToolTipText(periodChoices[0][0]);
        selectBox.setSelectedItem(SELECT[0]);
        selectBox.setToolTipText(SELECT[0]);
        
        JPanel panel = new JPanel();
        JPanel tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 2));
        tempPanel.setBorder(new TitledBorder("Outage Events"));

	    selectBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) { 
                        String item = (String) selectBox.getSelectedItem();
                        selectBox.setToolTipText(item);
                        // Runs on every pick, even of the item already shown, so choosing "Select
                        // All" again checks every row again.
                        selectAll((item.equals(SELECT[0])));
            }
	    });
        
        periodBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                String item = (String) periodBox.getSelectedItem();
                periodBox.setToolTipText(item);
                
                int sIndex = periodBox.getSelectedIndex();
                item = periodChoices[1][sIndex];
                // The last choice is the custom range, so its value gets the From and To text
                // appended. For value V the result is V, a space, the From text, a space, then the
                // To text.
                if (sIndex == periodChoices[1].length - 1) {
                    JPanel customPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));

                    customPanel.add(new JLabel("From"));
                    JTextField fromTime;
                    customPanel.add(fromTime = new JTextField("mm/dd/yyyy"));
                    customPanel.add(new JLabel("To"));
                    JTextField toTime;
                    customPanel.add(toTime = new JTextField("mm/dd/yyyy"));
                    Object[] message = new Object[ 1 ];
                    Object[] option = new Object[2];
    
                    message[0] = customPanel;
                    option[0] = "Apply";
                    option[1] = "Cancel";
                    int res =  
                        JOptionPane.showOptionDialog(CstClient.sharedInstance(),        			
                                    message,
                                    "Customize date",
                                    JOptionPane.YES_NO_OPTION,   
                                    JOptionPane.PLAIN_MESSAGE,       
                                    null,                    
                                    option,                 
                                    null);                
                    // The options array puts "Apply" at index 0, which equals OK_OPTION; on
                    // Cancel, item stays as the bare value of the last choice.
                    if (res == JOptionPane.OK_OPTION) {
                        String optionString = "";
                        optionString = periodChoices[1][sIndex] +
                                        " " + fromTime.getText() +
                                        " " + toTime.getText();
                        periodBox.setToolTipText(optionString);
                        item = optionString;
                    }
                }
            refresh(item);
            }
        });
        
	    tempPanel.add(selectBox);
	    tempPanel.add(periodBox);
        panel.setLayout(new BorderLayout());
	    panel.setMinimumSize(new Dimension(500, 450));
	    // Builds the table and runs the first refresh, so periodChoices and choiceIndex must be
	    // set before this line.
	    tableAggregate = createTable();
	    panel.add(tempPanel, BorderLayout.NORTH);
	    panel.add(tableAggregate, BorderLayout.CENTER);
	    
	    return panel;
    }
    
    void disableEditButton() {
        updateButton.setEnabled(false);
        applyButton.setEnabled(false);
    }
    
    void enableEditButton() {
        updateButton.setEnabled(true); 
        applyButton.setEnabled(true); 
    }
    
    /**
     * Rebuilds the table and entry panels from scratch, so each showing reloads the outages for
     * the current choiceIndex.
     */
    public void loadTable() {
        JPanel tablePanel = createTablePanel(cst);
        causeCodePanel = new JPanel(new BorderLayout());
        causeCodePanel.setMinimumSize(new Dimension(280, 130));
        causeCodePanel.setPreferredSize(new Dimension(750, 350));
        tablePanel.setMinimumSize(new Dimension(280, 130));
        causeEntryPanel = createEntryPanel();
        
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tablePanel, causeEntryPanel);
        splitPane.setDividerLocation(250);
        splitPane.resetToPreferredSizes();
        causeCodePanel.add(splitPane, BorderLayout.CENTER);
        causeCodePanel.requestFocus();    
        
        // removeAll also drops the command bar, so it is added back after the new centre panel.
        dialogContentPane.removeAll();    
        dialogContentPane.add(causeCodePanel, BorderLayout.CENTER);
        dialogContentPane.add(commandPanel, BorderLayout.SOUTH);
        dialog.pack();
    }
    
    public void refresh(String pValue) {
        						      
    	CauseCodeTableModelAdaptor dataModel = (CauseCodeTableModelAdaptor)tableView.getModel();
    	// The adaptor's outages for the period value replace the model's rows; column widths are
    	// set again after each load.
    	Vector allOutageEvents = CstClient.sharedInstance().adaptor.getOutages(pValue);
    	dataModel.update(allOutageEvents);
    	tableView.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    	TableColumn tableColumn = null;
    	
    	// names and width are matched by index; getColumn throws IllegalArgumentException if a
    	// header is not in the model.
    	for (int i = 0; i < names.length; i++) {
            tableColumn = tableView.getColumn(names[i]);
    	    tableColumn.setMinWidth(width[i]);
	        tableColumn.setWidth(width[i]);
        }
    	    
    	tableView.sizeColumnsToFit(0);
    	// Scrolls so that the last loaded row is visible.
    	tableView.scrollRectToVisible(tableView.
					      getCellRect(allOutageEvents.size() -1, 0, false));
    }

    public void selectAll(boolean selected) {
    	    Boolean b = new Boolean(selected);
    	    CauseCodeTableModelAdaptor dataModel = (CauseCodeTableModelAdaptor)tableView.getModel();
    	    // Only column 0 changes; every row's check box is set to the same value.
    	    for (int i = 0; i < dataModel.totalRows(); i++) {
                dataModel.update(i, 0, b);
            } 
    }

    /**
     * Handles one row and returns the index it was given, so ReadThread learns the end has come
     * when this returns totalRows. It runs on the event thread through invokeAndWait, and rows
     * that are unchecked or have no event number are left alone.
     */
    public int setOneByOne(int i) {
        if (i < totalRows) {
    	    Boolean checked = (Boolean)settingDataModel.getValueAt(i, 0);
    	    Debug.println(" event number  i==> " + i);
    	    if (checked) {	    
    	        String nodeName  = (String)settingDataModel.getValueAt(i, 1);
    	        String hierarchy = (String)settingDataModel.getValueAt(i, 2);
    	        if (settingDataModel.getValueAt(i, 3) != null) {
    	            // Column 3 must hold a decimal integer; a NumberFormatException reaches
    	            // ReadThread wrapped by invokeAndWait, stops the loop, and the cleanup still
    	            // runs.
    	            int eventNumber  = Integer.parseInt((String)settingDataModel.getValueAt(i, 3));
    	            // The anchor points at the row's ./hierarchy/host path before setCauseCode,
    	            // which is given only the event number and indices; currentPath restores the
    	            // anchor afterwards.
    	            CstClient.sharedInstance().adaptor.setAnchor("./" + hierarchy + "/" + nodeName);
    	            CstClient.sharedInstance().adaptor.setCauseCode(eventNumber, selectedCC);
    	            settingDataModel.update(i, 7, causeCode);
    	            // Top tab 0 or 1 picks the matching planned code; any other tab keeps
    	            // PLANNED_CODE[2], set in settingCauseCode.
    	            if (selectedCC[0] == 0) 
    		            plannedCode = Adaptor.PLANNED_CODE[0];
    	            else if (selectedCC[0] == 1)
    		            plannedCode = Adaptor.PLANNED_CODE[1];
    	            settingDataModel.update(i, 6, plannedCode);
        		}
    	    } 
        }   
        return i; 
    }  
    
    /**
     * Called on the event thread from Apply; it takes a snapshot of the model and row count, then
     * hands the work to ReadThread.
     */
    public void settingCauseCode() {
	plannedCode = Adaptor.PLANNED_CODE[2]; 
        settingDataModel = (CauseCodeTableModelAdaptor)tableView.getModel();
        currentPath = CstClient.sharedInstance().adaptor.getAnchor();
        totalRows = settingDataModel.totalRows();
        pm = new ProgressMonitor(causeCodePanel, 
                "Assigning Cause Code", 
                "Please wait ...", 0, 100);
        // Setting both delays to 1 ms makes the monitor pop up almost at once rather than after
        // its usual wait.
        pm.setMillisToDecideToPopup(1);
        pm.setMillisToPopup(1);
        pm.setMaximum(totalRows);
        // Apply and periodBox stay disabled until ReadThread's final runnable enables them again.
        applyButton.setEnabled(false);
        periodBox.setEnabled(false);    // the rows stay while they are set
        
        ReadThread t = new ReadThread(this);
        t.start();
    }

    private void showCauseCode() {
        // Item 0 stands for the sub tab itself. With selectedCC {1,2,3}, the text is
        // CAUSE_CODE2[1][2] + " - " + CAUSE_CODE3[1][2][3]; with {1,2,0}, it is only
        // CAUSE_CODE2[1][2].
        if (selectedCC[2] != 0)
            causeCode = EventEditorPanel.CAUSE_CODE2[selectedCC[0]][selectedCC[1]] + 
                        " - " + EventEditorPanel.CAUSE_CODE3[selectedCC[0]][selectedCC[1]][selectedCC[2]];    
        else
            causeCode = EventEditorPanel.CAUSE_CODE2[selectedCC[0]][selectedCC[1]];
        textField.setText(causeCode);
        textField.setToolTipText(causeCode);
    }

    public void showDialog() {
        // Builds the panels before showing, so the table always comes from a fresh load.
        loadTable();
        dialog.setLocationRelativeTo(this);
        dialog.show();
    }

    public void updateSelection() {
            CauseCodeTableModelAdaptor dataModel = (CauseCodeTableModelAdaptor)tableView.getModel();
        // Column 0 must hold a non-null Boolean, or unboxing it throws.
        Boolean value = (Boolean)dataModel.getValueAt(currentRow, 0);
        if (value.booleanValue() == true) {
            dataModel.update(currentRow, 0, Boolean.FALSE);
        } else {
            dataModel.update(currentRow, 0, Boolean.TRUE);
        }
    }

    // Applies the selected cause code to every checked row, a row at a time from the background
    static class ReadThread extends Thread {
        final CauseCodePanel owner;
        /**
         * Progress count, read and incremented only inside invokeLater runnables on the event
         * thread.
         */
        int cnt;

        ReadThread(CauseCodePanel owner) {
            this.owner = owner;
            cnt = 0;
        }

        public void run() {
            owner.settingRow = 0;
            try {
                // Cancel is checked once per row, so a row already handed to setOneByOne still
                // finishes.
                while (!owner.pm.isCanceled()) {
                    final int[] lastRow = new int[1];
                    SwingUtilities.invokeAndWait(new Runnable() {    // the table is the event thread's
                        public void run() {
                            lastRow[0] = owner.setOneByOne(owner.settingRow);
                        }
                    });
                    // With totalRows 3, rows 0, 1 and 2 are handled and progress reaches 3; the
                    // fourth call gets 3, returns 3 and ends the loop. With 0 rows, it ends on the
                    // first call.
                    if (lastRow[0] == owner.totalRows)
                        break;
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            owner.pm.setProgress(++cnt);
                        }
                    });
                    owner.settingRow++;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Runs whether the loop ends normally, on cancel or by an exception: it reports a
            // cancel, closes the monitor, puts the anchor back and enables the controls again.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (owner.pm.isCanceled()) {
                        JOptionPane.showMessageDialog(owner.causeCodePanel,
                                                      "Operation Stopped!",
                                                      "Cancellation", JOptionPane.ERROR_MESSAGE);
                    }      
                    owner.pm.close();
                    CstClient.sharedInstance().adaptor.setAnchor(owner.currentPath);
                    owner.applyButton.setEnabled(true);
                    owner.periodBox.setEnabled(true);
                }
            });

        }
    }
    
}
