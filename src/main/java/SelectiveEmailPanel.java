/*
 * Builds a Swing panel that lists email recipients and the CST events assigned to each one, and
 * opens a separate dialog frame for adding, modifying or deleting those assignments. The
 * constructor lays out the main panel and wires every button. refresh pulls the newline-separated
 * recipient list from CstClient.adaptor, picks a selected recipient and passes control to
 * settingDisplays, which loads that recipient's events into both the display list and the dialog's
 * selection list. In the dialog, four category lists feed a Selected Events list, and Apply checks
 * the typed addresses with validateEmail before sending one combined string to the adaptor.
 * Handlers share fields such as frame, txtStr and disp_string, and validateEmail must run before
 * Apply reads txtStr and disp_string.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class SelectiveEmailPanel extends JPanel implements ActionListener {

	/**
	 * The constructor fills only indexes 0 to 3, in the same order as headers: outage, system,
	 * cluster and other events.
	 */
	JList[] list = new JList[5];
	/**
	 * Event names go into the Apply string exactly as written here, so renaming one changes what
	 * is sent to the adaptor.
	 */
	public static final String[] outageEvents =
{ "System shutdown/System rebooted", "System PANICed/System rebooted", "Subsystem PANICed",
				"PANIC Information", "System suspended", "System resumed", "System runlevel change"};
	public static final String[] otherEvents =
{ "CST attach", "Tracking ended", "User's service", "Custom Info changes"};
	public static final String[] clusterEvents =
{ "Cluster configuration changes", "Resource group state change", "Resource group offline",
				"Resource group online", "Cluster node state change", "Cluster node left",
				"Cluster node joined", "Cluster membership change", "Cluster failover",
				"HA-Oracle server started", "HA-Oracle server stopped", "HA-Oracle listener started",
				"HA-Oracle listener stopped", "HA-Sybase adaptive server started",
		"HA-Sybase adaptive server stopped", "HA-Sybase backup server started",
				"HA-Sybase backup server stopped", "Volume manager enabled",
		"Volume configuration change"};

	public static final String[] systemEvents =
{ "Software changes", "Software patches", "Hardware changes", "Domain change",
			"System configuration change", "Board powered on", "Board powered off"};

	/**
	 * The order must match list indexes 0 to 3, because the constructor loop takes its titles from
	 * here and the setListData calls assume the same order.
	 */
	String[] headers = 
{ "Outage Events", "System Events",
		"Cluster & Volume Manager Events", "Other Events"};

	JScrollPane[] sp = new JScrollPane[4];
	JPanel[] panel = new JPanel[4];

	public static final String EMAILS = "Email Recipients";
	public static final String EVENTS = "Events Assigned";

	/**
	 * Add All sets this to 1, and from then on Apply replaces its event summary in message with
	 * "All Events".
	 */
	int flagged = 0;
	JList emaillist = new JList();
	JList eventlist = new JList();
	/**
	 * emlistModel and evlistModel back the main panel's recipient and event lists, and refresh and
	 * settingDisplays rebuild them from adaptor results.
	 */
	DefaultListModel emlistModel;
	DefaultListModel evlistModel;
	DefaultListModel dListModel[] = new DefaultListModel[4];
	/**
	 * Add All fills this with the length of each category array and uses it to bound its selection
	 * loop.
	 */
	int[] n = new int[4];
	String target;
	/**
	 * These buttons are static, so each new panel replaces them, and refresh enables or disables
	 * whichever ones were created last.
	 */
	public static JButton putButton;
	public static JButton delButton;
	public static JButton modifyButton;

	/**
	 * Apply builds this as a quote, the selected events joined by tabs, a bar, the cleaned
	 * addresses and a closing quote.
	 */
	public String strFinal = "";
	public String message = "";
	/**
	 * validateEmail rebuilds this as the addresses joined by ", ", and Apply's confirmation dialog
	 * shows it.
	 */
	public String disp_string = "";
	JPanel messages = new JPanel();
	JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	Object[] options = new Object[3];

	JList blklist = new JList();
	/**
	 * Backs blklist, the dialog's Selected Events list. The arrow buttons, Add All, Remove All,
	 * Clear, Add and settingDisplays all edit it, and Apply reads it.
	 */
	DefaultListModel listModel;
	DefaultListSelectionModel emSelect;
	DefaultListSelectionModel evSelect;
	DefaultListSelectionModel[] dataListSelect = new DefaultListSelectionModel[5];
	JButton appButton;
	JButton cancelButton;
	JButton clearButton;
	public String str = "";
	int result;
	/**
	 * Apply sets this from the text field, and validateEmail then overwrites it with the trimmed,
	 * comma-joined addresses.
	 */
	public String txtStr;
	JTextField tField;
	/**
	 * Holds the dialog most recently opened by Add or Modify. Apply and Cancel hide and dispose
	 * it, so one of those buttons must have run first.
	 */
	JFrame frame;

   /**
    *  Creates an SelectiveEmailPanel given a CstClient.  The SelectiveEmailPanel
    *  listens to anchor changes and updates its list appropriately.
    *
    * @param  cst  the current CstClient
    */
	public SelectiveEmailPanel(CstClient cst) {
		// Registers the panel so that actionPerformed receives the "anchor changed" command and
		// refreshes.
		TargetServer.setTargetAndCommand(this, "anchor changed");

		setLayout(new BorderLayout());
		messages.setLayout(new BoxLayout(messages, BoxLayout.Y_AXIS));

		JPanel boxPanel = new JPanel(new BorderLayout());
		JPanel cubePanel = new JPanel(new BorderLayout());
		JPanel holdPanel = new JPanel();
		holdPanel.setLayout(new BoxLayout(holdPanel, BoxLayout.Y_AXIS));

		JPanel emailPanel = CstClient.createHorizontalPanel(false);
		JPanel eventPanel = CstClient.createVerticalPanel(false);
		JPanel modifyPanel =
					new JPanel(new FlowLayout(FlowLayout.RIGHT));
				modifyButton = new JButton("Modify...");
		JPanel finalPanel1 = new JPanel(new FlowLayout());
		JPanel finalPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel listPanel = new JPanel(new GridLayout(5, 0));

		blklist.setModel((listModel = new DefaultListModel()));

		emaillist.setModel((emlistModel = new DefaultListModel()));
		// Single selection, because Delete, Modify and settingDisplays each act on exactly one
		// recipient.
		emaillist.setSelectionModel((emSelect = new DefaultListSelectionModel()));
		emSelect.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		emSelect.clearSelection();

		eventlist.setModel((evlistModel = new DefaultListModel()));
		eventlist.setSelectionModel((evSelect = new DefaultListSelectionModel()));
		evSelect.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		evSelect.clearSelection();

		JScrollPane scrollPane = new JScrollPane(emaillist);
		// A minimum height of 10 lets the list shrink well below its natural height when the
		// window is small.
		scrollPane.setMinimumSize(new Dimension(scrollPane.getMinimumSize().width, 10));
		JScrollPane scrollPane1 = new JScrollPane(eventlist);
		scrollPane1.setMinimumSize(new Dimension(scrollPane1.getMinimumSize().width, 10));

		emailPanel.add(scrollPane);
		eventPanel.add(scrollPane1);

		emailPanel.setBorder(CstClient.emptyBorderh80);

		JPanel hemailPanel = new JPanel(new GridLayout(1, 0));
		boxPanel.setBorder(new TitledBorder(EMAILS));
		hemailPanel.add(emailPanel);

		JPanel adddelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		putButton = new JButton("Add...");
		delButton = new JButton("Delete");

		Vector eqVector = new Vector(2);
		eqVector.add(putButton);
		eqVector.add(delButton);
		CstClient.equalizeComponentSizes(eqVector);


		adddelPanel.add(putButton);
		adddelPanel.add(delButton);
		boxPanel.add(hemailPanel, BorderLayout.CENTER);
		boxPanel.add(adddelPanel, BorderLayout.SOUTH);

		eventPanel.setBorder(CstClient.emptyBorderh80);

		JPanel heventPanel = new JPanel();
		heventPanel.setLayout(new GridLayout(1, 0));
		cubePanel.setBorder(new TitledBorder(EVENTS));
		heventPanel.add(eventPanel);
		cubePanel.add(heventPanel, BorderLayout.CENTER);

		// Builds four titled, scrollable category lists. Multiple-interval selection lets ">>"
		// copy several events at once.
		for (int i = 0; i < 4; i++)
		{
			panel[i] = new JPanel(new BorderLayout());
			panel[i].setBorder(new TitledBorder(headers[i]));
			list[i] = new JList();
			list[i].setSelectionModel((dataListSelect[i] = new DefaultListSelectionModel()));
			dataListSelect[i].setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			sp[i] = new JScrollPane(list[i]);
			sp[i].setMinimumSize(new Dimension((sp[i].getPreferredSize()).width, 10));
			// The width stays at its natural value, and the height is fixed at 80 so the stacked
			// category lists share the grid evenly.
			sp[i].setPreferredSize(new Dimension((sp[i].getPreferredSize()).width, 80));
			panel[i].add(sp[i]);
			listPanel.add(panel[i]);
		}

		finalPanel1.add(listPanel);

		list[0].setListData(outageEvents);
		list[1].setListData(systemEvents);
		list[2].setListData(clusterEvents);
		list[3].setListData(otherEvents);

		// Buttons that move events between the category lists and the selected-events list
		JButton fillButton = new JButton(">>");
		JButton flushButton = new JButton("<<");
		JButton allButton = new JButton("Add All");
		JButton removeallButton = new JButton("Remove All");

		Vector sizeVector = new Vector(4);

		fillButton.addActionListener
					(new ActionListener() {

			// Walks all four category lists in order and appends each selected event that is not
			// yet in listModel, so this path never adds a duplicate.
			public void actionPerformed(ActionEvent e)
			{
				for(int i = 0; i < 4; i++) {
					for (Object selected : list[i].getSelectedValuesList()) {
						str = selected.toString();
						if (!listModel.contains(str)) {
							listModel.addElement(str);
						}
					}
				}
				tField.setCursor(tField.getCursor());
			}
		});
		flushButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// getSelectedValue returns only the first selected entry, so each press removes a
				// single event.
				listModel.removeElement(blklist.getSelectedValue());
				tField.setCursor(tField.getCursor());
			}
		});

		allButton.addActionListener(new ActionListener() {
			// Selects each index in turn and reads it back, adding up to 7 + 7 + 19 + 4 = 37
			// events. Events already in listModel are skipped.
			public void actionPerformed(ActionEvent e) {
				n[0] = outageEvents.length;
				n[1] = systemEvents.length;
				n[2] = clusterEvents.length;
				n[3] = otherEvents.length;
				flagged = 1;
				for (int j = 0; j < 4; j++) {
					for (int i = 0; i < n[j]; i++) {
						list[j].setSelectedIndex(i);
						if (list[j].getSelectedValue() != null) {

							str = list[j].getSelectedValue().toString();
							if (!listModel.contains(str)) {
								listModel.addElement(str);
							}
						}
					}
				}
				// Each setSelectedIndex left one item selected in every list, so the selections
				// are cleared here.
				for (int i = 0; i < 4; i++) {
					dataListSelect[i].clearSelection();
				}
				tField.setCursor(tField.getCursor());
			}
		});

		removeallButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Empties the dialog's Selected Events list but leaves flagged as it is.
				listModel.removeAllElements();
				listModel.clear();
				for (int i = 0; i < 4; i++) {
					dataListSelect[i].clearSelection();
				}
			}
		});


		JPanel blkPanel = new JPanel(new GridLayout(1, 0));
		JScrollPane bScroll = new JScrollPane(blklist);
		blkPanel.add(bScroll);
		blkPanel.setBorder(new TitledBorder("Selected Events"));
		// Pins the preferred size to the scroll pane's current natural size.
		bScroll.setPreferredSize(new Dimension((bScroll.getPreferredSize()).width, (bScroll.getPreferredSize()).height));

		sizeVector.add(fillButton);
		sizeVector.add(flushButton);
		sizeVector.add(allButton);
		sizeVector.add(removeallButton);


		CstClient.equalizeComponentSizes(sizeVector);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		buttonPanel.add(fillButton);
		buttonPanel.add(flushButton);
		buttonPanel.add(allButton);
		buttonPanel.add(removeallButton);
		finalPanel1.add(buttonPanel);
		finalPanel1.add(blkPanel);

		messages.add(finalPanel1);
		messages.add(finalPanel2);

		tField = new JTextField(50);
		final JLabel commaText = new JLabel("(comma separated)");
		finalPanel2.add(tField);
		finalPanel2.add(commaText);
		finalPanel2.setBorder(new TitledBorder("Assign Emails"));
		JPanel confirmationPanel = new JPanel(new FlowLayout());
		confirmationPanel.add(appButton = new JButton("Apply"));
		appButton.addActionListener
					(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// With events A and B and addresses "x@y, z@w", strFinal ends up as
				// "A<tab>B|x@y,z@w" in quotes.
				strFinal = "\"";
				message = "";
				txtStr = tField.getText();
				
				Debug.println("The initial string is" + txtStr);
				txtStr = txtStr.trim();

				// Returns 0 on any rejection. As a side effect it rewrites txtStr and disp_string,
				// which the steps below depend on.
				int isError = validateEmail(txtStr);
				Debug.println("\n Validate:" + isError);
				Debug.println("\n I have: " + txtStr);
				if (isError == 0) {
					txtStr = "";
					JOptionPane.showMessageDialog(CstClient.sharedInstance(), txtStr + "Invalid email address", "Email format warning", JOptionPane.WARNING_MESSAGE);
					return;
				} else {
					for (Enumeration enumeration = listModel.elements(); enumeration.hasMoreElements();) {
						strFinal = strFinal + enumeration.nextElement();
						if (enumeration.hasMoreElements()) {
							strFinal = strFinal + "\t";
						}
					}
					strFinal = strFinal + "|";
					strFinal = strFinal + txtStr;
					strFinal = strFinal + "\"";

					// message is only tested for length and is not shown. disp_string is what the
					// dialog displays.
					for (Enumeration enumeration = listModel.elements(); enumeration.hasMoreElements();) {
						message = message + "\n" + enumeration.nextElement();
					}
					String opt;
					// The field is editable only in Add mode, so opt is empty for a new entry and
					// holds the address when modifying.
					if (tField.isEditable()) {
						opt = "";
					} else {
						opt = txtStr;
					}

					// Any single non-empty event makes the length at least 2, because each event
					// adds a newline plus its name.
					if (message.length() > 1) {
						Debug.println("Disp str " + disp_string);
						Debug.println("Txt str " + txtStr);

						if (flagged == 1) {
							message = "All Events";
						}
						result = JOptionPane.showConfirmDialog(CstClient.sharedInstance(),
									disp_string + "\n will recieve notifications\n for the selected CST events. \n",
									"Confirm Dialog", JOptionPane.OK_CANCEL_OPTION);
						if (result == JOptionPane.OK_OPTION) {
							// The dialog closes only after a confirmed save and a refresh. On
							// cancel it stays open for editing.
							CstClient.adaptor.setEventsForEmail(strFinal, opt);
							refresh();//Refresh the front display
							frame.setVisible(false);
							frame.dispose();
						}
					} else {
						JOptionPane.showMessageDialog(CstClient.sharedInstance(), "No Events Selected", "Warning", JOptionPane.WARNING_MESSAGE);
					}

				}

			}
		});

		confirmationPanel.add(cancelButton = new JButton("Cancel"));
		cancelButton.addActionListener(new ActionListener() {
			// Only closes the dialog, and nothing is sent to the adaptor.
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				frame.dispose();
			}
		});

		confirmationPanel.add(clearButton = new JButton("Clear"));
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resets the address field, the category selections and the Selected Events list.
				tField.setText("");
				for (int i = 0; i < 4; i++) {
					dataListSelect[i].clearSelection();
				}
				listModel.removeAllElements();
				listModel.clear();
				tField.setCursor(tField.getCursor());
			}
		});
		buttonsPanel.add(appButton);
		buttonsPanel.add(clearButton);
		buttonsPanel.add(cancelButton);
		modifyPanel.add(modifyButton);
		modifyButton.addActionListener
					(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Preloads the selected recipient's events into listModel and locks the address
				// field before the dialog opens.
				settingDisplays();

				for (int i = 0; i < 4; i++) {
					dataListSelect[i].clearSelection();
				}
				frame = new JFrame();
				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				frame.setTitle("Selective Email Dialog");
				// A Swing component has one parent, so these adds move buttonsPanel and messages
				// into the new frame instead of duplicating them.
				messages.add(buttonsPanel);
				frame.getContentPane().add(messages);
				frame.setSize(700, 580);
				frame.setResizable(true);
				Dimension screenSize =
							Toolkit.getDefaultToolkit().getScreenSize();
				// Centers the 700 by 580 frame. On a 1920 by 1080 screen its corner lands at 610,
				// 250.
				frame.setLocation(screenSize.width / 2 - 350, screenSize.height / 2 - 290);
				frame.show();
			}

		});

		putButton.addActionListener
					(new ActionListener() {



			public void actionPerformed(ActionEvent e) {
				// Add mode: an editable, empty address field with Clear enabled and no preselected
				// events, which makes Apply's opt empty.
				tField.setEditable(true);
				tField.setText("");
				clearButton.setEnabled(true);
				for (int i = 0; i < 4; i++) {
					dataListSelect[i].clearSelection();
				}
				listModel.removeAllElements();
				listModel.clear();
				frame = new JFrame();
				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				frame.setTitle("Selective Email Dialog");
				messages.add(buttonsPanel);
				frame.getContentPane().add(messages);
				frame.setSize(700, 580);
				frame.setResizable(true);
				Dimension screenSize =
							Toolkit.getDefaultToolkit().getScreenSize();
				frame.setLocation(screenSize.width / 2 - 350, screenSize.height / 2 - 290);
				frame.show();

			}
		}

								);

		delButton.addActionListener
					(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object selected = emaillist.getSelectedValue();
				String email = selected != null ? selected.toString() : null;
				Debug.println("Deleting :\n" + email);
				// The confirmation appears even with no recipient selected, but nothing is deleted
				// unless one is selected and OK is chosen.
				result = JOptionPane.showOptionDialog(CstClient.sharedInstance(), "Delete this email completely for all selected events?",
							"Delete Email Confirmation Dialog",
							JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.QUESTION_MESSAGE,
							null,
							null,
							null);
				if ((email != null) && (result == JOptionPane.OK_OPTION)) {
					String res = CstClient.adaptor.delAddress(email.trim());
					Debug.println(" res is ==>" + res);
					// Any reply not starting with "DONE" is shown to the user as a warning. The
					// list is refreshed in either case.
					if (!res.startsWith("DONE")) {
						JOptionPane.showMessageDialog(CstClient.sharedInstance(), res, "Warning Dialog", JOptionPane.WARNING_MESSAGE);
					}
					refresh();
				}
			}
		});


		holdPanel.add(boxPanel);
		cubePanel.add(modifyPanel, BorderLayout.SOUTH);
		holdPanel.add(cubePanel);
		add(holdPanel);

		// Attaches the double-click handler to the recipient list.
		MouseListener m = new EmailDoubleClickListener(this);
		emaillist.addMouseListener(m);
	}

	public void actionPerformed(ActionEvent actionEvent) {
		// Only ExtendedActionEvent carries the commands this panel reacts to, and other events are
		// ignored.
		if (actionEvent instanceof ExtendedActionEvent) {
			ExtendedActionEvent extendedActionEvent =
						(ExtendedActionEvent) actionEvent;

			String command = extendedActionEvent.getActionCommand();

			if (command.equals("Connection Successful")) {
				Debug.println("Target! perform command");
				refresh();
			} else if (command.equals("anchor changed")) {
				refresh();
			}
		}
	}

	/**
	 * Returns the adaptor's reply unchanged, and refresh splits it on newlines.
	 */
	public String getAllEmails() {

		String email_str = CstClient.adaptor.getAllEmails();
		return email_str;
	}

	public String getSelectiveEvents(String email_id) {

		// The reply is newline-separated event names, which settingDisplays splits.
		String records = CstClient.adaptor.getEventsForEmail(email_id);
		Debug.println("\n The Events: " + records);
		return records;
	}

	/**
	 * Rebuilds the recipient list from the adaptor, clears the event list, updates the buttons and
	 * shows the current recipient's events.
	 */
	public void refresh() {

		String comboStr = getAllEmails();
		StringTokenizer strtok = new StringTokenizer(comboStr, "\n");
		emlistModel.removeAllElements();
		emlistModel.clear();
		evlistModel.clear();
		while (strtok.hasMoreElements()) {
			emlistModel.addElement(strtok.nextElement());
		}
		String email = "";
		// email stays "" when the list is empty, so the null check below is skipped and no index
		// is selected.
		if (!emlistModel.isEmpty()) {
			modifyButton.setEnabled(true);
			delButton.setEnabled(true);
			email = (String) emaillist.getSelectedValue();
		} else {
			modifyButton.setEnabled(false);
			delButton.setEnabled(false);
		}
		if (comboStr != null) {
			if (email == null) {
				// When nothing is selected, for example after the selected recipient was deleted,
				// the first recipient is selected instead.
				emaillist.setSelectedIndex(0);
			}
		}
		settingDisplays();
	}

	public void settingDisplays() {

		String email = "";
		if (!emlistModel.isEmpty()) {
			Object selected = emaillist.getSelectedValue();
			// email stays null when the list has entries but none is selected, and then no events
			// are loaded.
			email = selected != null ? selected.toString() : null;

			if (email != null) {
				StringTokenizer tk;
				System.out.println("Double clicked on Item " + email);
				target = getSelectiveEvents(email);
				tk = new StringTokenizer(target, "\n");
				evlistModel.removeAllElements();
				evlistModel.clear();
				// listModel is filled alongside evlistModel, so a dialog opened through Modify
				// starts with the current assignments.
				listModel.removeAllElements();
				listModel.clear();
				while (tk.hasMoreElements()) {
					String temp = (String) tk.nextElement();
					evlistModel.addElement(temp);
					listModel.addElement(temp);
				}
			}

		}

		tField.setText("");
		tField.setText(email); //Show the selected email in the dialog's text field
		Debug.println("Textfield has " + tField.getText());
		// Locking the field puts Apply into modify mode, where opt carries the address, and Clear
		// is disabled to match.
		tField.setEditable(false);
		clearButton.setEnabled(false);
	}

	/**
	 * Returns 1 when every comma-separated address passes and 0 otherwise.
	 */
	public int validateEmail(String str) {

		int result = 0;
		int mark = 0;
		String clean_str = "";
		// These checks apply to the whole string, so "@x" or "x@" is rejected at once.
		if (str.startsWith("@")) {
			return result;
		}
		if (str.endsWith("@")) {
			return result;
		}

		// StringTokenizer skips empty tokens, so "a@b,,c@d" yields just two addresses.
		StringTokenizer sttoken = new StringTokenizer(str, ",");
		disp_string = "";
		while (sttoken.hasMoreTokens())
		{
			String temp = (String) sttoken.nextElement();
			temp = temp.trim();
			mark = 0;	// each address needs its own at sign
			// Two fixed addresses are refused outright.
			if (temp.equals("cst-master@mailhost.example")) {
				return result;
			} else if (temp.equals("cst-support@mailhost.example")) {
				return result;
			}
			// For the input "a@b , c@d", clean_str becomes "a@b,c@d" and disp_string becomes "a@b,
			// c@d".
			clean_str = clean_str + temp;
			disp_string = disp_string + temp;

			if (sttoken.hasMoreTokens()) {
				clean_str = clean_str + ",";
				disp_string = disp_string + ", ";
			}

			// Any of the listed punctuation characters or a space inside a trimmed address causes
			// rejection. An '@' marks the address as usable.
			for (int i = 0; i < temp.length(); i++)
			{
				Debug.println("\n Char is ==" + temp.charAt(i));
				if (temp.charAt(i) == '<')
				{
					return result;
				}
				else if (temp.charAt(i) == '>')
				{
					return result;
				}
				else if (temp.charAt(i) == '|')
				{
					return result;
				}
				else if (temp.charAt(i) == '&')
				{
					return result;
				}
				else if (temp.charAt(i) == '*')
				{
					return result;
				}
				else if (temp.charAt(i) == '!')
				{
					return result;
				}
				else if (temp.charAt(i) == '#')
				{
					return result;
				}
				else if (temp.charAt(i) == '$')
				{
					return result;
				}
				else if (temp.charAt(i) == '%')
				{
					return result;
				}
				else if (temp.charAt(i) == '^')
				{
					return result;
				}
				else if (temp.charAt(i) == ';')
				{
					return result;
				}
				else if (temp.charAt(i) == ' ')
				{
					return result;
				}
				else if (temp.charAt(i) == '@')
				{
					mark = 1;
				}

			}
			// An address without '@' rejects the whole input, so every address must contain one.
			if (mark == 0)
			{
				return result;
			}
		}

		if (clean_str == "" && str.length() > 1) {
			clean_str = str.trim();
		}
		txtStr = clean_str;

		// Empty or comma-only input produces no addresses, leaving mark at 0 so the result is 0.
		if (mark == 1)
		{
			return 1;
		} else
		{
			return 0;
		}
	}
}
