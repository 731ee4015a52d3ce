/*
 * Builds a Swing panel for choosing which reports to send and where, then sends them through
 * CstClient.adaptor when Apply is pressed. The constructor assembles two tabs, for event history
 * and for configurations, plus an email/printer destination row. It wires the All check box only
 * after the configuration tab has created the category boxes that the All box sets. On Apply, the
 * no-argument sendReports turns the selected tab, destination and boxes into target names with an
 * integer parameter. It passes each one to the four-argument sendReports, which checks the
 * destination and shows any reply other than DONE in a warning dialog.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class CstPrintPanel extends JPanel 
{
	private final static String REPORT_SELECTION = "Report Selection";
	private final static String CST_HISTORY = "CST History";
	private final static String SELECTED_EVENT = "Selected Event";
  	private final static String ALL_EVENTS = "All Events";
	private final static String TRANSMIT_DAT_TO = "Transmit Data to";
	private final static String EMAIL_ADDRESS = "Email Address:";
	private final static String PRINTER = "Printer :";
	private final static String VENDOR_SUPPORT = "Vendor Support Center";
	private final static String CURRENT_CONFIGURATION_PRINT =   "Current Configuration";
	private final static String INCEPTION_CONFIGURATION_PRINT = "Inception Configuration";
	private final static String VOL_MGR =   "Volume Manager Information";
	private final static String ALL =   "All Configuration Information";
      	private final static String CLUSTER = "Cluster Configuration";
	private final static String FRU =       "FRU Information";

	JButton button;
	CstHistoryPanel historyPanel = null;
	JTabbedPane tabbedPane = new JTabbedPane();
	JRadioButton selectedEventCheck = new JRadioButton(SELECTED_EVENT, true);
	JRadioButton allEventCheck = new JRadioButton(ALL_EVENTS, false);
	JRadioButton currentConfigCheck = new JRadioButton("Current", true);
	JRadioButton inceptionConfigCheck = new JRadioButton("Inception", false);
	JCheckBox customInfoCheck = new JCheckBox("Custom Info", true);
	JCheckBox volmgrInfoCheck = new JCheckBox("Volume Manager", true);
	JCheckBox clusterInfoCheck = new JCheckBox(CLUSTER, true);
	JCheckBox allInfoCheck = new JCheckBox(ALL, true);
	JCheckBox fruInfoCheck = new JCheckBox(FRU, true);
	JCheckBox uptimeCheck  = new JCheckBox("Uptime Statistics", false);
	/**
	 * Slots 0 to 4 are filled by createConfigurationPanel, and every loop over the array stops at
	 * index 4; in sendReports, box i becomes bit i of the probe category mask.
	 */
	JCheckBox[] categoryChecks = new JCheckBox[6];
	JCheckBox allCheck = new JCheckBox("Check All?                ");
	JRadioButton emailCheck = new JRadioButton(EMAIL_ADDRESS, true);
	JRadioButton printerCheck = new JRadioButton(PRINTER, false);
	JRadioButton email2SunCheck = new JRadioButton(VENDOR_SUPPORT, false);
	ConfigurationFoldersPanel cfgPanel = new ConfigurationFoldersPanel();
	JTextField emailTextField = new JTextField(20);
	JTextField printerTextField = new JTextField(20);
    JButton applyButton = null, cancelButton = null;
    /**
     * Reassigned during construction and left holding the email/printer group. The
     * Current/Inception buttons stay mutually exclusive because ButtonGroup.add records the group
     * in each button's model.
     */
    ButtonGroup selectionGroup = new ButtonGroup();

    /**
     * createPrintPanel must run first, because it creates the category boxes that the All listener
     * below reads. The CstHistoryPanel is used only to ask for the current event ID when a single
     * event is reported.
     */
    public CstPrintPanel(CstHistoryPanel his) 
	{
		historyPanel = his;
        setLayout(new BorderLayout());
		JPanel printPanel=createPrintPanel();
		JPanel confirmationPanel= CstClient.createHorizontalPanel(false);
        confirmationPanel.add(Box.createGlue());
		confirmationPanel.add(applyButton=new JButton("Apply"));
        applyButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
		        sendReports();
			}
		});
        confirmationPanel.add(cancelButton=new JButton("Cancel"));
        cancelButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Cancel empties only the two destination fields; tab, radio and check box
				// selections stay as they are.
				emailTextField.setText("");
				printerTextField.setText("");
			}
		});
		add(printPanel,"North");
		add(confirmationPanel,"Center");
		 // Copies the All box state onto the five category boxes and the volume manager, cluster,
		 // FRU and custom boxes. Changing an individual box never updates the All box, and Uptime
		 // Statistics is not touched.
		 allInfoCheck.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
        		if (allInfoCheck.isSelected())
			  { 
				for (int i = 0; i < 5; i++)
					categoryChecks[i].setSelected(true);
				fruInfoCheck.setSelected(true);
				clusterInfoCheck.setSelected(true);
				volmgrInfoCheck.setSelected(true);
				customInfoCheck.setSelected(true); 
			  }
			 if (!allInfoCheck.isSelected())
			   { 
				for (int i = 0; i < 5; i++)
					categoryChecks [i].setSelected(false);
				fruInfoCheck.setSelected(false);
				clusterInfoCheck.setSelected(false);
				volmgrInfoCheck.setSelected(false);
				customInfoCheck.setSelected(false);
			    }
			}
		 });
    }

	/** Create radio buttons for current / inception configuration */
	private JPanel createConfigurationPanel()
	{
		Adaptor adaptor = CstClient.adaptor;
		JPanel panel = new JPanel(new BorderLayout());
		JPanel selectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel categorySelectionPanel =
		new JPanel (new GridLayout (0, 3));
		JPanel seperateFilesPanel = new JPanel (new FlowLayout ());
		categorySelectionPanel.setBorder (CstClient.emptyBorderh20);
		categorySelectionPanel.setBorder (new TitledBorder ("Categories"));
		selectionGroup = new ButtonGroup ();
	    // Replaces the Current/Inception buttons made by the field initializers, so sendReports
	    // reads these instances.
	    currentConfigCheck =
		new JRadioButton(CURRENT_CONFIGURATION_PRINT, true);
	    selectionGroup.add(currentConfigCheck);
	    selectionPanel.add(currentConfigCheck);
	    inceptionConfigCheck =
        new JRadioButton(INCEPTION_CONFIGURATION_PRINT, false);
	    selectionGroup.add(inceptionConfigCheck);
	    selectionPanel.add(inceptionConfigCheck);
	    selectionPanel.setBorder(new TitledBorder("Configuration Selection"));
        selectionPanel.add(Box.createRigidArea(CstClient.vpad5));
        // Labels come from ConfigurationFoldersPanel.CATEGORY, which needs at least five entries;
        // all five boxes start ticked, so the default probe mask is 31.
        for (int i=0; i < 5; i++) 
		{
			categorySelectionPanel.add(categoryChecks[i] = 
			new JCheckBox(ConfigurationFoldersPanel.CATEGORY[i], true));
			categoryChecks[i].add (Box.createRigidArea(CstClient.hpad5));
        }
	     categorySelectionPanel.add(volmgrInfoCheck);
	     categorySelectionPanel.add(clusterInfoCheck);
	     categorySelectionPanel.add(fruInfoCheck);
		 categorySelectionPanel.add (customInfoCheck);
		 volmgrInfoCheck.add(Box.createRigidArea(CstClient.hpad5));
		 clusterInfoCheck.add(Box.createRigidArea(CstClient.hpad5));
		 customInfoCheck.add(Box.createRigidArea(CstClient.hpad5));
		 seperateFilesPanel.add (allInfoCheck); 
		 panel.add (selectionPanel, "North");
		 panel.add (categorySelectionPanel, "Center");
		 panel.add (seperateFilesPanel, "South");
         return panel;
	}

	/** build the history panel */
	private JPanel createHistoryPanel(){
		JPanel panel = new JPanel(new BorderLayout());
	  	panel.setBorder (CstClient.emptyBorderh20);
		JPanel selectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ButtonGroup selectionGroup = new ButtonGroup();
		selectionGroup.add(selectedEventCheck);
		selectionPanel.add(selectedEventCheck,"North");
		selectionGroup.add(allEventCheck);
		selectionPanel.add(allEventCheck,"Center");
		panel.add(selectionPanel,"North");
        return panel;
	}

	/** panel for Current / Inception options */
	private JPanel createPrintPanel(){
		JPanel panel = new JPanel(new BorderLayout());
		JPanel selectionPanel = new JPanel(new BorderLayout());
		JPanel destinationPanel = 
			new JPanel(new FlowLayout(FlowLayout.LEFT,10,10));
		// This local JPanel shadows the historyPanel field, which still holds the CstHistoryPanel
		// passed to the constructor.
		JPanel historyPanel = createHistoryPanel();
		JPanel configurationPanel = createConfigurationPanel();
		createStatisticsPanel();
		selectionPanel.setBorder(new TitledBorder(REPORT_SELECTION));
        // History must stay the first tab, because sendReports treats selected index 0 as a
        // history report and any other index as a configuration report.
        tabbedPane.addTab(CST_HISTORY,null,historyPanel);
		tabbedPane.addTab("Configurations", null, configurationPanel);
        selectionPanel.add(tabbedPane,"Center");
		destinationPanel.setBorder(new TitledBorder(TRANSMIT_DAT_TO));
		selectionGroup = new ButtonGroup();
		JPanel tmpPanel = new JPanel(new GridLayout(0,2,10,0));
		selectionGroup.add(emailCheck);
		tmpPanel.add(emailCheck);
		tmpPanel.add(emailTextField);
		selectionGroup.add(printerCheck);
		tmpPanel.add(printerCheck);
		tmpPanel.add(printerTextField);
		destinationPanel.add(tmpPanel);
		panel.add(selectionPanel,"North");
		panel.add(destinationPanel,"South");
		return panel;
	}
	
	/** build the statistics panel */
	private JPanel createStatisticsPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
	  	panel.setBorder (CstClient.emptyBorderh20);
		JPanel selectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ButtonGroup selectionGroup = new ButtonGroup();
		selectionGroup.add(uptimeCheck);
		selectionPanel.add(uptimeCheck,"North");
		panel.add(selectionPanel,"North");
        return panel;
	}

    /**
     * sendReports never reads this button's state; it falls back to email2sun only when neither
     * email nor printer is selected.
     */
    public void disableTransferPanel() 
	{
        email2SunCheck.setEnabled(false);
    }
    public void enableTransferPanel() {
        email2SunCheck.setEnabled(true);
    }

    /**
     * Issues one cst_history request for the history tab. On the configurations tab it issues the
     * probe request and up to four more, all with the same media, location and param.
     */
    private void sendReports () 
	{
		String media=null, location=null;
		// Picks the .current or .inception suffix for every configuration target; type stays
		// CURRENT if neither button is selected.
		final int CURRENT=1;
    	final int INCEPTION=0;
		int type=CURRENT;

		// Slot 0 holds the probe target, 1 user_data, 2 volconfig, 3 sc30config and 4 fruconfig; a
		// slot still holding the " " literal is skipped.
		String [] target={" "," "," "," "," "};
		int param=0;

	// Checking what media the user choose: print or email
	 if(printerCheck.isSelected())
		{  media="print";
		   // Trimmed so a destination of only spaces counts as empty and is rejected later.
		   location=printerTextField.getText().trim ();
		} 
	 else if (emailCheck.isSelected())
		 { media="email";
		   location=emailTextField.getText ().trim ();
		}
	  else media="email2sun";

	// Print CST History
	 if (tabbedPane.getSelectedIndex()==0) { 
		  String targ="cst_history";
		  if(selectedEventCheck.isSelected())
  		      param=historyPanel.getCurrentEventID();
		  else
		      param=-1;
		  sendReports (targ, param, media, location);
     }

	 else { // Print Configuration
	// Checking CST Configuration selection
	 if (currentConfigCheck.isSelected()) 
		   type=CURRENT;
       else if  (inceptionConfigCheck.isSelected()) 
				type=INCEPTION; 
 	 
	//Custom info and file info 
	 if (customInfoCheck.isSelected()) target[1]="user_data";
	 if (volmgrInfoCheck.isSelected()) {
			if(type==CURRENT) target[2]="volconfig.current"; 
			else target[2]="volconfig.inception";
			}	
	 if (clusterInfoCheck.isSelected()) {
			if(type==CURRENT) target[3]="sc30config.current"; 
			else target[3]="sc30config.inception";
			}	
	 if (fruInfoCheck.isSelected()) {
			if(type==CURRENT) target[4]="fruconfig.current";
			else target[4]="fruconfig.inception";
		}
	// Probe Category selection, encoded as a bit mask
	 int sum=0;
     // Walks from index 4 down to 0 and doubles before adding, so box i lands in bit i. Example:
     // with boxes 0 and 2 ticked, sum goes 0, 0, 1, 2, 5, which is binary 101.
     for (int i=4; i>=0; i--)
	 {
        sum=sum*2;
        if (categoryChecks[i].isSelected()) {
					if(type==CURRENT) target[0]="probe.current";
					else target[0]="probe.inception";
					sum=sum+1;
			}
     	}
	 // This mask, or 31 when no box is ticked, becomes param for every configuration target sent
	 // below, not only the probe target.
	 param=sum; 
	//No Category being selected, print all
	 if (sum==0) target[0]=(type==CURRENT)?"probe.current":"probe.inception";
	 for (int i=0; i<5; i++)
			 {
				if (target[i].startsWith("probe") && sum==0)  param=31;  // all 5 select
				// Compares references, which matches untouched slots because they hold the same "
				// " literal used to fill the array. For email2sun the location is null, so the
				// break below never fires.
				if(target[i]!=" ") {
				    sendReports (target[i], param, media, location);
				    if ("".equals(location)) break;	// warned once of the empty input
				}
             }
	}
    } // end sendReports

  /**
   * Vendor support requests need only target and param. Email and print need a non-empty location;
   * without one, a warning is shown and nothing is sent.
   */
  private void sendReports (String target, int param, String media, String location) 
  {
  	String str = null;
    if (media.equals("email2sun")) {
      str = CstClient.adaptor.sendReports(target, param);
    }  else  {  // media is "email" or "print" 
	  if(location.equals(""))
		{
		 JOptionPane.showMessageDialog(CstClient.sharedInstance(),
      		"ERROR: Empty Input\n"+
			  "Please input a valid "+media+" entry", "Warning", JOptionPane.WARNING_MESSAGE);
		 return;
	    }
      str = CstClient.adaptor.sendReports(media, location, target, param);
    }
	if (!str.equals("DONE")) 
	   JOptionPane.showMessageDialog(CstClient.sharedInstance(), str,
            "Warning", JOptionPane.WARNING_MESSAGE);
  	} // end sendReports 
} // end class CstPrintPanel
