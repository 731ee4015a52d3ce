/*
 * A panel that shows configuration data in a ConfigurationFoldersPanel and lets the user switch
 * between the "probe.current" and "probe.inception" files and edit a set of custom info values.
 * The two radio buttons set both the folders panel's file flag and configurationFile, then call
 * refresh, which asks the folders panel to reload the hardware section of that file.
 * actionPerformed refreshes on the ExtendedActionEvent commands "Connection Successful" and
 * "anchor changed". The "UserInput" command opens a modal dialog filled from CstClient.adaptor's
 * core values. On Apply the edited values are written back with setCore, and both this panel and
 * the history panel are refreshed.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class CstConfigurationPanel extends JPanel implements ActionListener {

    /**
     * Choice lists for the dialog's combo boxes; each starts with "Undefined" or "Unknown", which
     * is the entry a combo box shows when the stored value is not in the list.
     */
    private static final String[]
        typeChoices = { "Undefined", "Desktop", "Server", "Domain", "Cluster-node",
    "SSP", "Other" };
    private static final String[]
        environmentChoices = { "Undefined", "Test", "Development", "Production" };
    private static final String[]
        applicationChoices = { "Undefined", "Business Critical", "Mission Critical", "Task" };
    private static final String[]
        severityChoices = { "Undefined", "1", "2", "3", "4", "5" };
    private static final String[]
        contractLevelChoices = { "Undefined", "Platinum", "Gold", "Silver", "Bronze", "None" };
    private static final String[]
        yesNoChoices = { "Undefined", "Yes", "No" };
    private static final String[]
        userAffectedChoices = { "Unknown", "1-10", "11-100", "101-500", "501-1000", ">1000" };
    private static final String[]
        costChoices = { "Unknown", "<1K", "1K-10K", "10K-100K", "100K-500K", "500K-1M", ">1M" };
    private static final String[]
        rentedChoices = { "Unknown", "Rented", "Owned", "Leased" };

    /**
     * Title of the border around the Current and Inception radio buttons.
     */
    private final String CONFIGURATION_SELECTIOON = "Configuration Selection";
    private final String CURRENT = "Current";
    private final String INCEPTION = "Inception";
    
    /**
     * Label of the button that opens the custom info dialog; the strings after it are the dialog
     * title and its section titles.
     */
    private final String EDIT_CUSTOM_INFO = "Edit Custom Info ...";
    private final String CUSTOM_INFO_DIALOG = "Custom Info Dialog";
    private final String SYSTEM_INFO_FIELD = "System Info";
    private final String USAGE_INFO = "Usage Info";
    private final String SYSTEM_LOCATION = "System Location";
    private final String SERVICE_CONTRACT_INFO = "Service Contract Info";
    private final String OUTAGE_IMPACT = "Outage Impact ";
    private final String OWNERSHIP = "Ownership ";

    ConfigurationFoldersPanel foldersPanel;
    JPanel controlPanel;
    JComponent selectionModeButtons;
    /**
     * Opens the custom info dialog; disableEditButton and enableEditButton switch it off and on.
     */
    JButton userInputButton =new JButton(EDIT_CUSTOM_INFO);
    CstHistoryPanel historyPanel;
    /**
     * Starts as "probe.current" to match the Current radio button, which is selected at
     * construction.
     */
    String configurationFile = "probe.current";

    public CstConfigurationPanel(CstHistoryPanel hp)
    {
	// Kept so the history view can be refreshed after custom info is applied.
	historyPanel = hp;
	setLayout(new BorderLayout());
	
	JPanel northPanel = new JPanel(new BorderLayout(10,10));
	controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,
						 5,0));
	JPanel buttonPanel = new JPanel(new BorderLayout());
	
       	foldersPanel = new ConfigurationFoldersPanel();

	add(northPanel, BorderLayout.NORTH);
	add(foldersPanel, BorderLayout.CENTER);

	controlPanel.setBorder(new TitledBorder (CONFIGURATION_SELECTIOON));

	// The ButtonGroup makes Current and Inception mutually exclusive.
	ButtonGroup selectionModeGroup 	= new ButtonGroup();
	JRadioButton selectionModeButton1 = new JRadioButton(CURRENT,true);

	selectionModeGroup.add(selectionModeButton1);
	controlPanel.add(selectionModeButton1);

	JRadioButton selectionModeButton2 =
	    new JRadioButton(INCEPTION,false);

	selectionModeGroup.add(selectionModeButton2);
	controlPanel.add(selectionModeButton2);

	// add the user input button to the control panel
	buttonPanel.add(userInputButton, BorderLayout.SOUTH);
	userInputButton.setMargin(CstClient.insets0);
	// The "UserInput" command lets the shared actionPerformed tell this button apart from the
	// ExtendedActionEvent commands.
	userInputButton.setActionCommand("UserInput");
	userInputButton.addActionListener(this);

	northPanel.add(controlPanel, BorderLayout.CENTER);
	northPanel.add(buttonPanel, BorderLayout.EAST);
	
	// Selecting Inception sets the flag to INCEPTION_SELECTION and the file to "probe.inception",
	// then reloads. Clicking the button that is already selected keeps it selected, so the same
	// file is reloaded again.
	ActionListener selectionModeButtonListener = new ActionListener() {
		public void actionPerformed(ActionEvent e)
		    {
			JRadioButton source = (JRadioButton) e.getSource();
			if (source.isSelected()) {
			    if (source == selectionModeButton1) {
				    foldersPanel.setFileFlag(
					foldersPanel.CURRENT_SELECTION);
				    configurationFile = "probe.current";
				refresh();
			    }
			    else if (source == selectionModeButton2) {
				    foldersPanel.setFileFlag(
					foldersPanel.INCEPTION_SELECTION);
				    configurationFile = "probe.inception";
				refresh();
			    }
			}
		    }
	    };
	selectionModeButton1.addActionListener(selectionModeButtonListener);
	selectionModeButton2.addActionListener(selectionModeButtonListener);

	// Registers this panel with TargetServer under the command "anchor changed", which
	// actionPerformed answers with refresh.
	TargetServer.setTargetAndCommand(this,"anchor changed");

    } // end of constuctor


    public void actionPerformed(ActionEvent actionEvent)
    {
	// There is no return after this branch, so the command is also checked against "UserInput"
	// below; the two refresh commands do not match it, so nothing more happens for them.
	if (actionEvent instanceof ExtendedActionEvent)
	{
	    ExtendedActionEvent extendedActionEvent = (ExtendedActionEvent)actionEvent;
	
	    String command = extendedActionEvent.getActionCommand();

	    if (command.equals("Connection Successful")) {
		refresh();
	    } else if (command.equals("anchor changed")) {
		refresh();
	    } 
	}

	int result;
	String command = actionEvent.getActionCommand();
	if (command.equals("UserInput"))  {
	
	    // Values come from the adaptor in the same order as Adaptor.CORE_PARAM, and the code below
	    // reads indices 0 to 20, so both arrays need at least 21 entries.
	    String[]     values  = CstClient.adaptor.getCore();
	    // Index i of inputs holds the editor for CORE_PARAM[i]. Any index above 20 has no editor
	    // and stays null, so on Apply its value is left null, because null fails both instanceof
	    // checks.
	    JComponent[] inputs = new JComponent[Adaptor.CORE_PARAM.length];
	    // JOptionPane stacks these six panels in array order, so the sections appear as system
	    // info, usage, outage, ownership, location, then service, not in index order.
	    Object[]     message = new Object[6];
	    Object[]     option  = new Object[2];

	    JPanel systemInfoPanel = new JPanel(new GridLayout(0,2));
	    systemInfoPanel.setBorder(new TitledBorder(SYSTEM_INFO_FIELD));
	    JPanel usagePanel = new JPanel(new GridLayout(0,2));
	    usagePanel.setBorder(new TitledBorder(USAGE_INFO));
	    JPanel locationPanel = new JPanel(new GridLayout(0,2));
	    locationPanel.setBorder(new TitledBorder(SYSTEM_LOCATION));
	    JPanel servicePanel = new JPanel(new GridLayout(0,2));
	    servicePanel.setBorder(new TitledBorder(SERVICE_CONTRACT_INFO));
	    JPanel outagePanel = new JPanel(new GridLayout(0,2));
	    outagePanel.setBorder(new TitledBorder(OUTAGE_IMPACT));
	    JPanel ownershipPanel = new JPanel(new GridLayout(0,2));
	    ownershipPanel.setBorder(new TitledBorder(OWNERSHIP));

	    // Each row is a label and its editor in a two-column grid; text fields start with the
	    // current value.
	    systemInfoPanel.add(new JLabel(Adaptor.CORE_PARAM[0] + " : "));
	    systemInfoPanel.add(inputs[0] = new JTextField(values[0]));
	    
	    systemInfoPanel.add(new JLabel(Adaptor.CORE_PARAM[1] + " : "));
	    // If values[1] is not in typeChoices, setSelectedItem on this non-editable combo box
	    // leaves "Undefined" selected, and Apply then writes "Undefined" back. The same holds for
	    // every combo box below.
	    systemInfoPanel.add(inputs[1] = new JComboBox(typeChoices));
	    ((JComboBox)(inputs[1])).setSelectedItem(values[1]);

	    usagePanel.add(new JLabel(Adaptor.CORE_PARAM[2] + " : "));
	    usagePanel.add(inputs[2] = new JComboBox(environmentChoices));
	    ((JComboBox)(inputs[2])).setSelectedItem(values[2]);

	    usagePanel.add(new JLabel(Adaptor.CORE_PARAM[3] + " : "));
	    usagePanel.add(inputs[3] = new JComboBox(applicationChoices));
	    ((JComboBox)(inputs[3])).setSelectedItem(values[3]);

	    usagePanel.add(new JLabel(Adaptor.CORE_PARAM[11] + " : "));
	    usagePanel.add(inputs[11] = new JTextField(values[11]));

	    // Rows 12 and 13 end their label with " ? " in place of " : ".
	    usagePanel.add(new JLabel(Adaptor.CORE_PARAM[12] + " ? "));
	    usagePanel.add(inputs[12] = new JComboBox(yesNoChoices));
	    ((JComboBox)(inputs[12])).setSelectedItem(values[12]);

	    usagePanel.add(new JLabel(Adaptor.CORE_PARAM[13] + " ? "));
	    usagePanel.add(inputs[13] = new JTextField(values[13]));

	    locationPanel.add(new JLabel(Adaptor.CORE_PARAM[4] + " : "));
	    locationPanel.add(inputs[4] = new JTextField(values[4]));

	    locationPanel.add(new JLabel(Adaptor.CORE_PARAM[5] + " : "));
	    locationPanel.add(inputs[5] = new JTextField(values[5]));

	    locationPanel.add(new JLabel(Adaptor.CORE_PARAM[6] + " : "));
	    locationPanel.add(inputs[6] = new JTextField(values[6]));

	    locationPanel.add(new JLabel(Adaptor.CORE_PARAM[7] + " : "));
	    locationPanel.add(inputs[7] = new JTextField(values[7]));

	    servicePanel.add(new JLabel(Adaptor.CORE_PARAM[8] + " : "));
	    servicePanel.add(inputs[8] = new JComboBox(contractLevelChoices));
	    ((JComboBox)(inputs[8])).setSelectedItem(values[8]);

	    servicePanel.add(new JLabel(Adaptor.CORE_PARAM[9] + " : "));
	    servicePanel.add(inputs[9] = new JTextField(values[9]));

	    servicePanel.add(new JLabel(Adaptor.CORE_PARAM[10] + " : "));
	    servicePanel.add(inputs[10] = new JTextField(values[10]));

	    outagePanel.add(new JLabel(Adaptor.CORE_PARAM[14] + " : "));
	    outagePanel.add(inputs[14] = new JTextField(values[14]));

	    outagePanel.add(new JLabel(Adaptor.CORE_PARAM[15] + " : "));
	    outagePanel.add(inputs[15] = new JComboBox(userAffectedChoices));
	    ((JComboBox)(inputs[15])).setSelectedItem(values[15]);

	    outagePanel.add(new JLabel(Adaptor.CORE_PARAM[16] + " : "));
	    outagePanel.add(inputs[16] = new JComboBox(costChoices));
	    ((JComboBox)(inputs[16])).setSelectedItem(values[16]);

	    ownershipPanel.add(new JLabel(Adaptor.CORE_PARAM[17] + " : "));
	    ownershipPanel.add(inputs[17] = new JComboBox(rentedChoices));
	    ((JComboBox)(inputs[17])).setSelectedItem(values[17]);

	    ownershipPanel.add(new JLabel(Adaptor.CORE_PARAM[18] + " : "));
	    ownershipPanel.add(inputs[18] = new JTextField(values[18]));

	    ownershipPanel.add(new JLabel(Adaptor.CORE_PARAM[19] + " : "));
	    ownershipPanel.add(inputs[19] = new JTextField(values[19]));

	    ownershipPanel.add(new JLabel(Adaptor.CORE_PARAM[20] + " : "));
	    ownershipPanel.add(inputs[20] = new JTextField(values[20]));

	    message[0] = systemInfoPanel;
	    message[1] = usagePanel;
	    message[2] = outagePanel;
	    message[3] = ownershipPanel;
	    message[4] = locationPanel;
	    message[5] = servicePanel;

	    // showOptionDialog returns the index of the chosen option, so Apply gives 0, Cancel gives
	    // 1, and closing the window gives CLOSED_OPTION.
	    option[0] = "Apply";
	    option[1] = "Cancel";

	    // go modal!!! which button did the user press??
	    result = JOptionPane.showOptionDialog
		(CstClient.sharedInstance(),
		 message,
		 CUSTOM_INFO_DIALOG,
		 JOptionPane.OK_CANCEL_OPTION,
		 JOptionPane.QUESTION_MESSAGE,
		 null,  // use standard icon
		 option,
		 null); // no default selection

	    // OK_OPTION is 0, the index of Apply, so only Apply reaches the write-back; Cancel and
	    // closing the window discard the edits.
	    if (result == JOptionPane.OK_OPTION) {

		// Builds a fresh array from the editors: the selected item for combo boxes and the typed
		// text for text fields.
		values = new String[Adaptor.CORE_PARAM.length];
		for(int i = 0; i < Adaptor.CORE_PARAM.length; i++)
		    {
			if(inputs[i] instanceof JComboBox)
			    {
				values[i] = (String)((JComboBox)(inputs[i])).getSelectedItem();
			    }
			else
			    {
				if(inputs[i] instanceof JTextField)
				    values[i] = ((JTextField)(inputs[i])).getText();
			    }
		    }
		// Writes the edited values back, then reloads this panel and the history panel so both
		// show the new values.
		CstClient.adaptor.setCore(values);
		refresh();
		historyPanel.refresh();
	    }

	}
    }

    /**
     * Turns off the custom info button; enableEditButton turns it back on.
     */
    public void disableEditButton()
    {
	userInputButton.setEnabled(false);
    }

    public void enableEditButton()
    {
	userInputButton.setEnabled(true);
    }

    /**
     * Reloads only the hardware section of the current configurationFile, "probe.current" or
     * "probe.inception".
     */
    public void refresh()
    {
	foldersPanel.fireChange(configurationFile,foldersPanel.hardwareSection);
    }
}
