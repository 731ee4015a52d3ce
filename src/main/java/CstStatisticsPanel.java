/*
 * Shows uptime figures for a time range: five read-only value fields, a range title and From/To
 * fields, all filled from CstClient.adaptor.getStatistics. The panel registers with TargetServer
 * for "anchor changed", and on that command or "Connection Successful" it reloads the This Week
 * range. The Get Statistics button opens a dialog where the user picks a range or a custom From/To
 * pair, and the chosen code goes to refresh(String). choiseindex links the dialog choice to the
 * title shown after each refresh.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class CstStatisticsPanel extends JPanel implements ActionListener {

	private final static String UPTIME_STATISTICS = "Uptime Statistics";
	private final static String GET_STATISTICS = "Get Statistics...";
	private final static String TOTAL_TIME = "Total Time (D:H:M:S) :";
	private final static String TIME_UP = "Time Up (D:H:M:S) :";
	private final static String TIME_DOWN = "Time Down (D:H:M:S) :";
	private final static String UP_PERCENT = "Up % :";
	private final static String DOWN_PERCENT = "Down % :";
    private final static String FROM = "From :";
    private final static String TO = "To :";
	private final static String STATISTICS_DIALOG = "Statistics Dialog";
	private final static String CHOOSE_OPTION = "Please choose from one of the following options";
	private final static String LAST_24_HOURS = "Last 24 Hours";
	private final static String THIS_WEEK = "This Week";
	private final static String LAST_WEEK = "Last Week";
	private final static String THIS_MONTH = "This Month";
	private final static String LAST_MONTH = "Last Month";
	private final static String THIS_QUARTER = "This Quarter";
	private final static String LAST_QUARTER = "Last Quarter";
	private final static String THIS_YEAR = "This Year";
	private final static String LAST_YEAR = "Last Year";
	private final static String SINCE_INCEPTION = "Since Inception";
	private final static String CUSTOMIZE = "Customize";
	private final static String GO_GET_IT = "OK";

	private final static String[] HEADER = { TOTAL_TIME, TIME_UP, TIME_DOWN, UP_PERCENT, DOWN_PERCENT};
	/**
	 * Column 0 is the label shown in the dialog and title; column 1 is the code sent to
	 * getStatistics. CUSTOM must stay last, because the dialog treats the final row as the custom
	 * range.
	 */
	public final static String[][] CHOISES = {
		{LAST_24_HOURS, "LAST24HRS"},
		{THIS_WEEK, "THISWK"},
		{LAST_WEEK, "LASTWK"},
		{THIS_MONTH, "THISMTH"},
		{LAST_MONTH, "LASTMTH"},
		{THIS_QUARTER, "THISQT"},
		{LAST_QUARTER, "LASTQT"},
		{THIS_YEAR, "THISYR"},
		{LAST_YEAR, "LASTYR"},
		{SINCE_INCEPTION, "INCEPTION"},
		{CUSTOMIZE, "CUSTOM"}
	};

    /**
     * Index into CHOISES for the title; 1 is This Week, the default both here and in refresh().
     */
    private int choiseindex = 1;

    private JTextField[] table  = new JTextField[HEADER.length];
	private JLabel title = new JLabel(CHOISES[choiseindex][0]);
	private JTextField fromTime = new JTextField("mm/dd/yyyy");
	private JTextField toTime = new JTextField("mm/dd/yyyy");

    public CstStatisticsPanel(CstClient cst) {
    	setLayout(new BorderLayout());
    	add(createTable(), "North");

	// register to be notified of "anchor changed" commands
    	TargetServer.setTargetAndCommand(this, "anchor changed");
    }

    public void actionPerformed (ActionEvent e) {
        // Any ActionEvent that is not an ExtendedActionEvent is ignored.
        if (e instanceof ExtendedActionEvent)  {
            ExtendedActionEvent ee = (ExtendedActionEvent) e;
            String command = ee.getActionCommand();
            if (command.equals ("Connection Successful")) {
                Debug.println ("Target perform command");
		refresh();
            } else if (command.equals ("anchor changed")) {
		refresh(); 
            }
        }
    }

    public JPanel createTable() {

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(new TitledBorder(UPTIME_STATISTICS));

	//create the main panel
        JPanel gridPanel = new JPanel(new GridLayout(0,2));
	//create the control panel holding the button
        JPanel controlPanel = new JPanel(new BorderLayout(0,5)) ;

        gridPanel.setBorder (new CompoundBorder (new EtchedBorder(), new EmptyBorder(5, 10,5,10)));
        for (int i=0; i < HEADER.length; i++) {
		JLabel header = new JLabel(HEADER[i]);
		gridPanel.add (header);
		gridPanel.add(table[i] = new JTextField());
		header.setHorizontalAlignment (SwingConstants.RIGHT);
		// The value fields are display-only; refresh writes each value as both the text and the
		// tooltip.
		table[i].setEditable (false);
        }

	//create the input panel
	JPanel inputPanel = new JPanel(new GridLayout(5,1));
        inputPanel.setBorder (new CompoundBorder (new EtchedBorder(), new EmptyBorder(5, 10,5,10)));
	JButton getStatisticsButton = new JButton(GET_STATISTICS);
	getStatisticsButton.addActionListener (new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Object message[] = new Object[1];
			Object option[] = new Object[2];
			JPanel temp = new JPanel(new GridLayout(0,1));
			temp.add(new JLabel(CHOOSE_OPTION));

			ButtonGroup group = new ButtonGroup();
			JRadioButton choises[] = 
				new JRadioButton[CHOISES.length];
			for (int i = 0; i < CHOISES.length; i++) {
				choises[i] = new JRadioButton(CHOISES[i][0]);
				group.add(choises[i]);
				temp.add(choises[i]);
			}
			// The dialog always opens on This Week, whatever was chosen last time.
			choises[1].setSelected(true);

			JPanel customPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));	
			customPanel.add(new JLabel(FROM));
			// These dialog fields shadow the read-only fromTime/toTime fields. The user edits
			// fresh copies, and the panel's From/To change only when refresh reads them from the
			// statistics records.
			JTextField fromTime = new JTextField("mm/dd/yyyy");
			customPanel.add(fromTime);
			customPanel.add(new JLabel(TO));
			JTextField toTime = new JTextField("mm/dd/yyyy");
			customPanel.add(toTime);
			temp.add(customPanel);

			message[0] = temp;

			option[0] = GO_GET_IT;
			option[1] = "Cancel";

			int result = JOptionPane.showOptionDialog(CstClient.sharedInstance(), message, STATISTICS_DIALOG, 
					JOptionPane.OK_CANCEL_OPTION, 
					JOptionPane.QUESTION_MESSAGE,
					null,
					option, null);
			// showOptionDialog returns the index of the chosen option, so OK (index 0) equals
			// OK_OPTION (0). Cancel gives 1 and closing the window gives CLOSED_OPTION, and both
			// do nothing.
			if (result == JOptionPane.OK_OPTION) {
				String optionString = null;

				for (int i = 0; i < CHOISES.length; i++) {
					if (choises[i].isSelected()){
						choiseindex = i;
						optionString = CHOISES[i][1];
						// Custom ranges append the typed dates; for example, untouched fields give
						// "CUSTOM mm/dd/yyyy mm/dd/yyyy".
						if (i == CHOISES.length-1) /* custom */
							optionString = CHOISES[i][1]+" "+
								fromTime.getText() + " " +
								toTime.getText();
						break;
					}
				}

				refresh(optionString);
			}
		}
	});
	getStatisticsButton.setMargin(CstClient.insets0);
	fromTime.setEditable(false);
	toTime.setEditable(false);

	inputPanel.add(title);
	inputPanel.add(new JLabel(FROM));
	inputPanel.add(fromTime);
	inputPanel.add(new JLabel(TO));
	inputPanel.add(toTime);

	//deal with the control panel layout
	controlPanel.add(getStatisticsButton, "East");

	panel.add(controlPanel, "North");
	panel.add(inputPanel, "West");
	panel.add(gridPanel, "Center");
	return panel;
    }

    /**
     * Resets to This Week before fetching, so the title matches the data.
     */
    public void refresh() {
	choiseindex = 1;
	refresh(CHOISES[1][1]);
    }

    /**
     * The records are read by position: up to five values for the HEADER fields, then From, then
     * To, with any later elements ignored. Example: a three-element reply fills Total Time, Time
     * Up and Time Down, clears Up % and Down %, and leaves From/To unchanged.
     */
    public void refresh(String option) {
	Adaptor adaptor = CstClient.adaptor;
	Vector records = adaptor.getStatistics(option);
	Enumeration e = records.elements();
	int index = 0;

	title.setText(CHOISES[choiseindex][0]);
	while (e.hasMoreElements() && index < HEADER.length) {
		String value = (String) e.nextElement();
		table[index].setToolTipText(value);
		table[index++].setText(value);
	}
	if (e.hasMoreElements()) {
		String value = (String) e.nextElement();
		fromTime.setText(value);
	}
	if (e.hasMoreElements()) {
		String value = (String) e.nextElement();
		toTime.setText(value);
	}
	while (index < HEADER.length) {
		table[index].setToolTipText("");
		table[index++].setText("");
	}
    }
}
