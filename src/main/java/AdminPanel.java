/*
 * Builds a modal site-information dialog with three tabs: customer contact details, two Sun
 * contact records, and registration. The text fields and the admin strings come from
 * CstClient.adaptor. A shared counter, paramIndex, numbers the text fields in the order they are
 * created, so field k always shows admin string k. The last slots of the admin array are not text
 * fields; they hold the agreement flag, the auto-register flag and the service choice, which come
 * from check boxes and radio buttons. setOperation gathers every field and control into one array,
 * hands it to the adaptor and reloads the strings. The Apply, Submit and Register buttons all call
 * it first.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The panel fills adminDialog's content pane with a tabbed pane; the panel itself is given no
 * child components.
 */
public class AdminPanel extends JPanel  {
    /**
     * Label texts for the rows; several are also reused as titled-border captions.
     */
    public static final String CUSTOMER_NAME = "Company Name :";
    public static final String CUSTOMER_INFO = "Customer Info :";
    public static final String STATE = "State :";
    public static final String COUNTRY = "Country :";
    public static final String ZIP = "Zip/Postal Code :";
    public static final String CUSTOMER_CONTACT = "Customer Contact";
    public static final String SYSTEM_ADMIN_CONTACT = "System Admin Contact";
    public static final String ALTERNATE_CUSTOMER_CINTACT =
	"Alternate Customer Contact";
    public static final String SUNREP_CONTACT = " Primary Sun Contact";
    public static final String ALTERNATE_SUNREP_CINTACT = 
	"Secondary Sun Contact";
    public static final String BIZ_UNIT = "Business Unit :";
    public static final String TICKER_SYMBOL = "Ticker Symbol :";
    public static final String NAME = "Name :";
    public static final String PHONE = "Phone # :";
    public static final String EMAIL_ADDRESS = "Email ID :";
    public static final String PAGER = "Pager # :";
    public static final String CUSTOMER_EMAIL = "Customer Email :";
    public static final String CUSTOMER_PHONE = "Customer Phone# :";
    public static final String SUN_CONTACT = "Sun Contact";
    public static final String CUSTOMER_ID = "Customer ID :";
    public static final String REG_KEY = "Registration Key :";
    /**
     * Radio button captions. "SunUp" is also the exact value stored and compared in the service
     * slot of the admin array.
     */
    public static final String[] serviceNames = { "SunUp", "Other" };
    JDialog adminDialog;
    Container adminDialogContentPane;
    /**
     * Array rebuilt by each setOperation call and passed to the adaptor; it is sized like
     * Adaptor.ADMIN_PARAM.
     */
    String[] values;
    /**
     * Holds one entry per created text field at the same index as its admin string. The slots from
     * length-3 upward are never filled with fields.
     */
    JTextField[] textFields;
    JTabbedPane tabbedPane;
    /**
     * Replaced by adaptor.getAdmin() in createCommonPanel and after every setOperation, so it
     * holds the values as last stored.
     */
    String[] strings;
    /**
     * Running index shared by all the panel builders; the order of the builder calls decides which
     * admin string each field shows.
     */
    int paramIndex = 0;
    /**
     * Loop index for setOperation, kept as a field.
     */
    int j = 0;
    /**
     * Agreement check box; its state maps to "Agree"/"Disagree" in slot length-2.
     */
    JCheckBox cBox;
    /**
     * Auto-register check box; its state maps to "yes"/"no" in slot length-3.
     */
    JCheckBox eBox;
    JTextField otherField;
    JRadioButton[] serviceButtons; 
    JButton helpButton;
    JButton binButton;
    JButton submitButton;
    JButton regButton;
    JButton regCloseButton;
    /**
     * These four buttons are created here, so the enable and disable methods can reach them before
     * or after the tabs are built.
     */
    JButton adminApplyButton= new JButton("Apply");
    JButton adminCloseButton= new JButton("Close");
    JButton sunApplyButton= new JButton("Apply");
    JButton sunCloseButton= new JButton("Close");

    /**
     * transferStatus and regStatus are shown as plain labels. regStatus also decides whether the
     * registration controls start enabled.
     */
    public AdminPanel(String transferStatus, String regStatus) {
	    super();
	    tabbedPane = new JTabbedPane();
	    // This is only a placeholder until createCommonPanel replaces it with the adaptor's array.
	    strings = new String[Adaptor.ADMIN_PARAM.length];
	    textFields = new JTextField[Adaptor.ADMIN_PARAM.length];
	    adminDialog = new JDialog(CstClient.frame,"Site Info Dialog",true);
	    adminDialogContentPane=adminDialog.getContentPane();
	    // Tab order matters: the contact tab consumes indexes 0-15, the Sun contact tab 16-23, and
	    // the registration tab the next two.
	    tabbedPane.addTab("Customer Contact Info", null,
	                      createContactPanel(transferStatus, regStatus));
	    tabbedPane.addTab("Sun Contact Info", null,
	                      createRepPanel());
	    tabbedPane.addTab("Registration Info",null,
                      createRegPanel(transferStatus, regStatus));
	    adminDialogContentPane.add(tabbedPane,BorderLayout.NORTH);
	    // pack() sizes the dialog to its contents, but showDialog later sets a fixed size.
	    adminDialog.pack();
    }

    /**
     * Must run before any other builder: it loads strings and creates fields 0-7 (company name
     * through postal code).
     */
    public JPanel createCommonPanel() {
    strings = CstClient.adaptor.getAdmin();
	// The negative horizontal gap pulls the field column toward the label column.
	JPanel panel = new JPanel(new GridLayout(0, 2, -120, 1));
   
	panel.setBorder(CstClient.emptyBorder5);
	panel.add(new JLabel(CUSTOMER_NAME));
	// The right side is evaluated after the array index, so the field stored at textFields[n] is
	// built from strings[n] before paramIndex moves to n+1.
	panel.add(textFields[paramIndex]= new JTextField(strings[paramIndex++]));
	panel.add(new JLabel(BIZ_UNIT));
	panel.add(textFields[paramIndex] = new JTextField(strings[paramIndex++]));
	panel.add(new JLabel(TICKER_SYMBOL));
	panel.add(textFields[paramIndex] =  new JTextField(strings[paramIndex++]));
	panel.add(new JLabel("Street Address :"));
	panel.add(textFields[paramIndex] =  new JTextField(strings[paramIndex++]));
	panel.add(new JLabel("City :"));
	panel.add(textFields[paramIndex] =  new JTextField(strings[paramIndex++]));
	panel.add(new JLabel(STATE));
	panel.add(textFields[paramIndex] =  new JTextField(strings[paramIndex++]));
	panel.add(new JLabel(COUNTRY));
	panel.add(textFields[paramIndex] =  new JTextField(strings[paramIndex++]));
	panel.add(new JLabel(ZIP));
	panel.add(textFields[paramIndex] =  new JTextField(strings[paramIndex++]));
	return panel;
    }
	
    /**
     * Builds the first tab: common company fields on top, then two contact blocks, then the status
     * labels, then Apply/Close.
     */
    JPanel createContactPanel(String transferStatus, String regStatus) {
		JPanel finalPanel = new JPanel();
		JPanel contactPanel = new JPanel(new GridLayout(0, 2));
		contactPanel.setBorder(new TitledBorder(CUSTOMER_CONTACT));
		JPanel primaryContactPanel = new JPanel(new GridLayout(0, 2,-40,1));
		primaryContactPanel.setBorder(CstClient.emptyBorder5);
		JPanel alternativeContactPanel = new JPanel(new GridLayout(0, 2,-40,1));
		alternativeContactPanel.setBorder(CstClient.emptyBorder5);
		JPanel primaryLabelPanel = new JPanel(new BorderLayout());
		JLabel primaryLabel = new JLabel(SYSTEM_ADMIN_CONTACT);
		JPanel altLabelPanel = new JPanel(new BorderLayout());
		JLabel altLabel = new JLabel(ALTERNATE_CUSTOMER_CINTACT);
		primaryLabelPanel.add(primaryLabel, BorderLayout.NORTH);
		primaryLabelPanel.add(primaryContactPanel);
		altLabelPanel.add(altLabel, BorderLayout.NORTH);
		altLabelPanel.add(alternativeContactPanel);
		contactPanel.add(primaryLabelPanel);
		contactPanel.add(altLabelPanel);
		finalPanel.setLayout(new BoxLayout(finalPanel, BoxLayout.Y_AXIS));
		// Called here so paramIndex is 8 when the contact fields below are created.
		finalPanel.add(createCommonPanel());
		primaryContactPanel.add(new JLabel(NAME));	    
		// Fields 8-11 belong to the system admin contact (name, phone, pager, email); fields 12-15
		// belong to the alternate contact.
		primaryContactPanel.add(textFields[paramIndex] =  
			new JTextField(strings[paramIndex++]));
		primaryContactPanel.add(new JLabel(PHONE));
		primaryContactPanel.add(textFields[paramIndex] =  
			new JTextField(strings[paramIndex++]));
		primaryContactPanel.add(new JLabel(PAGER));
		primaryContactPanel.add(textFields[paramIndex] =  
			new JTextField(strings[paramIndex++]));
		primaryContactPanel.add(new JLabel(EMAIL_ADDRESS));
		primaryContactPanel.add(textFields[paramIndex] =  
			new JTextField(strings[paramIndex++]));
		
		alternativeContactPanel.add(new JLabel(NAME));	    
		alternativeContactPanel.
						add(textFields[paramIndex] = 
							new JTextField(strings[paramIndex++]));
		alternativeContactPanel.add(new JLabel(PHONE));
		alternativeContactPanel.add(textFields[paramIndex] =  
			new JTextField(strings[paramIndex++]));
		alternativeContactPanel.add(new JLabel(PAGER));
		alternativeContactPanel.add(textFields[paramIndex] =  
			new JTextField(strings[paramIndex++]));
		alternativeContactPanel.add(new JLabel(EMAIL_ADDRESS));
		alternativeContactPanel.add(textFields[paramIndex] = 
			new JTextField(strings[paramIndex++]));
		
		JPanel dataTransferPanel = new JPanel(new GridLayout(0,1));
		JPanel xferInfoPanel  = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel stateInfoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	
		dataTransferPanel.setBorder(new TitledBorder("Data Transfer"));
		JLabel transferInfo = new JLabel("Transmission of Data to Sun Microsystems, Inc.: ");
		JLabel regstatInfo = new JLabel("Registration Status: ");
	
		// Status strings are shown as they were passed in and are not refreshed while the dialog
		// is open.
		JLabel regStatLabel = new JLabel(regStatus);
	    JLabel statLabel= new JLabel(transferStatus);
		statLabel.setForeground(Color.black);
		regStatLabel.setForeground(Color.black);
		xferInfoPanel.add(transferInfo);
		xferInfoPanel.add(statLabel);
	
		stateInfoPanel.add(regstatInfo);
		stateInfoPanel.add(regStatLabel);
	
	
		dataTransferPanel.add(xferInfoPanel); 
		dataTransferPanel.add(stateInfoPanel); 
		JPanel messagePanel = new JPanel(new GridLayout(0, 1));
		messagePanel.add(contactPanel);
	
		finalPanel.add(messagePanel);
		finalPanel.add(dataTransferPanel);
		// sharedPanel attaches listeners to the field buttons, so this tab must be built only
		// once.
		finalPanel.add(sharedPanel());
		return finalPanel;
    }
		
    /**
     * Reads the admin slots by their offset from the end of the array: length-10 for the email
     * recipient, length-3 for auto-register, length-2 for agreement and, through servicePanel,
     * length-1 for the service.
     */
    JPanel createRegPanel(String transferStatus, String regStatus) {
	JPanel regPanel = new JPanel(new BorderLayout());
	JPanel dispPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
	dispPanel.add(new JLabel("Request will be emailed to: "));
	// The recipient shown is the stored admin string at offset length-10 from the end, taken when
	// the tab is built.
	JLabel emailRecipLabel = new JLabel(strings[Adaptor.ADMIN_PARAM.length-10]);
	emailRecipLabel.setForeground(Color.black);
	dispPanel.add(emailRecipLabel);       
	JPanel binAgreePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
	cBox = new JCheckBox();
	Debug.println("Status is**"+strings[Adaptor.ADMIN_PARAM.length-2]);
	// A null slot leaves the box in its default unchecked state. Surrounding spaces are ignored,
	// so " Agree " also checks it.
	if (strings[Adaptor.ADMIN_PARAM.length-2] != null) {
	    if (strings[Adaptor.ADMIN_PARAM.length-2].trim().equals("Agree")) {
		cBox.setSelected(true);
	    }
	    else {
		cBox.setSelected(false);
	    }
	}
	binAgreePanel.add(cBox);
	JLabel acceptText = new JLabel("I Accept the terms of the agreement");
	binButton = new JButton("View Agreement");
	binAgreePanel.add(acceptText);
	binAgreePanel.add(binButton);
	// The agreement text is fetched from the adaptor on each click and shown in a scrollable text
	// area.
	binButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    CstClient.sharedInstance();
		    String binStr = CstClient.adaptor.get_info("license_agreement");
		    JOptionPane.showMessageDialog(CstClient.sharedInstance(),
						  filePanel(binStr),
						  "Licence Agreement",
						  JOptionPane.PLAIN_MESSAGE);
		}
	    });
	helpButton = new JButton("Help");
	submitButton = new JButton("Submit");
	helpButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    CstClient.sharedInstance();
		    String helpStr = CstClient.adaptor.get_info("registration_readme");
		    JOptionPane.showMessageDialog(CstClient.sharedInstance(),
						  filePanel(helpStr),
						  "Registration Help",
						  JOptionPane.PLAIN_MESSAGE);
		}
	    });
	// Order: save everything first, then require the agreement box, then require a service choice,
	// then send the request. The dialog closes only when the adaptor returns exactly "SUCCESS".
	submitButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Runs before validation, so the entered values are stored even when the submission is
		    // rejected.
		    setOperation();
		    
		    if (cBox.isSelected()) {
		   // Both buttons are in one ButtonGroup, so this test is true only when the service slot
		   // was empty or null and the user picked nothing.
		   if (!serviceButtons[0].isSelected()
			&& !serviceButtons[1].isSelected()) {
		        JOptionPane.showMessageDialog(CstClient.sharedInstance(),
					      "You did not complete Service Selection",
					      "Registration submission incomplete",
					      JOptionPane.ERROR_MESSAGE);
			}
		   else {
		   CstClient.sharedInstance();
		   String res = CstClient.adaptor.send_registration();
	    Debug.println("\n Res contains :"+res);
		// Any other reply, including an empty one, is reported as incomplete fields.
		if(res.equals("SUCCESS")) {
		JOptionPane.showMessageDialog(CstClient.sharedInstance(),
					  "Information submitted for registration.",
					  "Registration submission complete",
					  JOptionPane.PLAIN_MESSAGE);
                        adminDialog.dispose();
                }
		    else {
			JOptionPane.showMessageDialog(CstClient.sharedInstance(),
						  "You did not complete all fields",
						  "Registration submission incomplete",
						  JOptionPane.ERROR_MESSAGE);
		    }
		   }
		}
		    else {
			JOptionPane.showMessageDialog(CstClient.sharedInstance(),
						      "You did not accept the agreement",
						      "Registration submission failure.",
						      JOptionPane.ERROR_MESSAGE);
		    }
		}
	    });   
	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,5,0));
	buttonPanel.add(submitButton);
	buttonPanel.add(helpButton);
	JPanel acctPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,2));
	eBox = new JCheckBox();
	acctPanel.add(eBox);
	Debug.println("cst Acct"+strings[Adaptor.ADMIN_PARAM.length-3]);
	// Matching is exact and case-sensitive: only "yes" checks the box, so "Yes" leaves it
	// unchecked.
	if (strings[Adaptor.ADMIN_PARAM.length-3] != null) {
	    if (strings[Adaptor.ADMIN_PARAM.length-3].equals("yes")) {
		eBox.setSelected(true);
	    }
	    else {
		eBox.setSelected(false);
	    }	
	}
	JLabel acctLabel = new JLabel("Auto-register using CST local email account?");
	acctPanel.add(acctLabel);
	JPanel intermediatePanel = new JPanel(new GridLayout(0,1,1,-3));
	intermediatePanel.add(binAgreePanel);
	intermediatePanel.add(acctPanel);
	intermediatePanel.add(dispPanel);
	JPanel reqPanel = new JPanel();
	reqPanel.setLayout(new BoxLayout(reqPanel,BoxLayout.Y_AXIS));
	reqPanel.add(servicePanel());
	reqPanel.add(intermediatePanel);
	reqPanel.add(buttonPanel);
	reqPanel.setBorder(new TitledBorder("Request Key"));
	// The customer ID and registration key fields created here are the ones later reached as
	// textFields[length-5] and [length-4]. That offset holds only while the field count before
	// them stays unchanged.
	JPanel keyPanel = new JPanel(new GridLayout(0, 2,-120,1));
	keyPanel.setBorder(new TitledBorder("Register Key"));
	keyPanel.add(new JLabel(CUSTOMER_ID));
	keyPanel.add(textFields[paramIndex] =  
		     new JTextField(strings[paramIndex++]));
	keyPanel.add(new JLabel(REG_KEY));
	keyPanel.add(textFields[paramIndex] =  
		     new JTextField(strings[paramIndex++]));
	

	regButton = new JButton("Register");
	regCloseButton= new JButton("Close");

	// Any status beginning with "Registered" locks both key fields and both send buttons; any
	// other text unlocks them.
	if (regStatus.startsWith("Registered")) 
	    {
		regButton.setEnabled(false);
		submitButton.setEnabled(false);
		textFields[Adaptor.ADMIN_PARAM.length-4].setEnabled(false);
		textFields[Adaptor.ADMIN_PARAM.length-5].setEnabled(false);
                Debug.println("S has "+regStatus);
	    } 
	else 
	    {
		regButton.setEnabled(true);
		submitButton.setEnabled(true);
		textFields[Adaptor.ADMIN_PARAM.length-4].setEnabled(true);
		textFields[Adaptor.ADMIN_PARAM.length-5].setEnabled(true);
                Debug.println("S has "+regStatus);
	    }
	// Joins customer ID and key with a pipe, for example "C123" and "K9" give "C123|K9", and
	// passes the result to reg_unlock.
	regButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    setOperation();
		    // Only the customer ID is checked. An empty ID skips the join and reaches the
		    // "required" message even when a key was typed.
		    String regFields=textFields[Adaptor.ADMIN_PARAM.length-5].getText();
		    if (regFields != null && regFields.length() > 0) 
			{
			    // With an ID but an empty key the string still passes, for example "C123|".
			    regFields= (regFields+"|");
			    regFields = (regFields+textFields[Adaptor.ADMIN_PARAM.length-4].getText());
			}
		    if (regFields != null && regFields.length()>0)
			{
			    // Here the call goes to the CstClient instance, not to the adaptor, unlike the
			    // submit path.
			    String res= CstClient.sharedInstance().reg_unlock(regFields);
			    if (res.equals("SUCCESS"))                                       
				{
				    JOptionPane.showMessageDialog(CstClient.sharedInstance(),
								  "Registration Successful.\n Please restart the CST GUI for changes to take effect on the UI. ",
								  "Registration complete",
								  JOptionPane.INFORMATION_MESSAGE);
		    adminDialog.dispose();
				}
			    else
				{JOptionPane.showMessageDialog(CstClient.sharedInstance(),
							       "Please enter a valid Key/ID",
							       "Registration incomplete",
							       JOptionPane.ERROR_MESSAGE);
				}
			}
		    else
			{
			    JOptionPane.showMessageDialog(CstClient.sharedInstance(),
							  "Key and Customer ID required.",
							  "Registration incomplete",
							  JOptionPane.ERROR_MESSAGE);
			}
		    
		}
	    });
	// Closing only disposes the dialog. Values typed since the last Apply, Submit or Register are
	// not saved.
	regCloseButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    adminDialog.dispose();
		}
	    });
	
	JPanel regBPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	regBPanel.add(regButton);
	regBPanel.add(regCloseButton);
	JPanel midPanel=new JPanel(new BorderLayout());
	midPanel.add(keyPanel,BorderLayout.NORTH);
	midPanel.add(regBPanel,BorderLayout.SOUTH);
	regPanel.add(reqPanel,BorderLayout.CENTER);
	regPanel.add(midPanel,BorderLayout.SOUTH);
	return regPanel;
    }
    
    
    
    /**
     * Fields 16-19 hold the primary Sun contact and fields 20-23 the secondary one, in name,
     * phone, pager, email order. Must run after createContactPanel and before createRegPanel.
     */
    public JPanel createRepPanel() 
    {
		JPanel repPanel = new JPanel();
		repPanel.setLayout(new BoxLayout(repPanel,BoxLayout.Y_AXIS));
		JPanel sunrepPanel =new JPanel(new GridLayout(0, 1));
		JPanel primarySunrepPanel=new JPanel(new GridLayout(0, 2, -190, 1));
		primarySunrepPanel.setBorder(new TitledBorder(SUNREP_CONTACT));
		JPanel alternativeSunrepPanel=new JPanel(new GridLayout(0, 2, -190, 1));
		alternativeSunrepPanel.setBorder(new TitledBorder(ALTERNATE_SUNREP_CINTACT));
		primarySunrepPanel.add(new JLabel(NAME));  
		primarySunrepPanel.add(textFields[paramIndex] =
			new JTextField(strings[paramIndex++]));
		primarySunrepPanel.add(new JLabel(PHONE));
		primarySunrepPanel.add(textFields[paramIndex] =  
			new JTextField(strings[paramIndex++]));
		primarySunrepPanel.add(new JLabel(PAGER));
		primarySunrepPanel.add(textFields[paramIndex] = 
			new JTextField(strings[paramIndex++]));
		primarySunrepPanel.add(new JLabel(EMAIL_ADDRESS));
		primarySunrepPanel.add(textFields[paramIndex] = 
			new JTextField(strings[paramIndex++]));
		
		alternativeSunrepPanel.add(new JLabel(NAME));    
		alternativeSunrepPanel.
						add(textFields[paramIndex] = 
							new JTextField(strings[paramIndex++]));
		alternativeSunrepPanel.add(new JLabel(PHONE));
		alternativeSunrepPanel.
						add(textFields[paramIndex] = 
							new JTextField(strings[paramIndex++]));
		alternativeSunrepPanel.add(new JLabel(PAGER));
		alternativeSunrepPanel.
						add(textFields[paramIndex] = 
							new JTextField(strings[paramIndex++]));
		alternativeSunrepPanel.add(new JLabel(EMAIL_ADDRESS));
		alternativeSunrepPanel.
						add(textFields[paramIndex] = 
							new JTextField(strings[paramIndex++]));
		
		JPanel bufferPanel=new JPanel();
		bufferPanel.setLayout(new BoxLayout(bufferPanel,BoxLayout.Y_AXIS));
		
		sunrepPanel.add(primarySunrepPanel);
		sunrepPanel.add(alternativeSunrepPanel);
		bufferPanel.add(sunrepPanel);
		JPanel middlePanel = new JPanel(new BorderLayout());
		middlePanel.add(bufferPanel,BorderLayout.NORTH);
		middlePanel.add(sunButtonPanel(),BorderLayout.SOUTH);
		repPanel.add(middlePanel);    
		
		return repPanel;
    }
    
    /**
     * Must be called after construction, because it dereferences fields that the tab builders
     * create.
     */
    public void disableEditButton() 
    {
		// Covers every text field, indexes 0 through length-4, including the customer ID and key
		// fields.
		for (int i = 0; i < Adaptor.ADMIN_PARAM.length-3; i++) 
			textFields[i].setEditable(false);
		adminApplyButton.setEnabled(false);
		sunApplyButton.setEnabled(false);
		serviceButtons[0].setEnabled(false);
		serviceButtons[1].setEnabled(false);
		otherField.setEnabled(false);
		cBox.setEnabled(false);
		eBox.setEnabled(false);
		helpButton.setEnabled(false);
		submitButton.setEnabled(false);
		binButton.setEnabled(false);
		regButton.setEnabled(false);
    }
    
    /**
     * Unlike the disable path, this leaves submitButton and regButton unchanged. Their state is
     * whatever was last set, for example by the regStatus check.
     */
    public void enableEditButton() 
    {
		for (int i = 0; i < Adaptor.ADMIN_PARAM.length-3; i++) 
			textFields[i].setEditable(true);
		adminApplyButton.setEnabled(true);
		sunApplyButton.setEnabled(true);
		serviceButtons[0].setEnabled(true);
		serviceButtons[1].setEnabled(true);
		otherField.setEnabled(true);
		cBox.setEnabled(true);
		eBox.setEnabled(true);
		helpButton.setEnabled(true);
		binButton.setEnabled(true);
    }
    
    /**
     * Only the returned scroll pane is shown by the callers. Its 30-row by 50-column text area
     * holds the given text.
     */
    public JScrollPane filePanel(String text) 
    {  
		JPanel filePanel = new JPanel();
		filePanel.setLayout(new BoxLayout(filePanel, BoxLayout.X_AXIS));
		JScrollPane scroller = new JScrollPane();
		JTextArea fileArea = new JTextArea(text, 30, 50);
		filePanel.setBorder(CstClient.emptyBorder5);
		scroller.getViewport().add(fileArea);
		filePanel.add (scroller);
		return scroller;
    }
    
    
    
    /**
     * Builds the two radio buttons in one ButtonGroup, so at most one can be selected. The "Other"
     * row also carries a free-text field.
     */
    public JPanel servicePanel() 
    {  JPanel servicePanel=new JPanel(new GridLayout(0,1,1,-5));
		JPanel[] otherPanel = new JPanel[2];
		otherField=new JTextField(10);
		ButtonGroup serviceModeGroup = new ButtonGroup();
		serviceButtons= new JRadioButton[serviceNames.length];
		for(int i = 0; i < serviceNames.length; i++){
			serviceButtons[i] =  new JRadioButton(serviceNames[i]);
			serviceModeGroup.add(serviceButtons[i]);
			otherPanel[i]=new JPanel(new FlowLayout(FlowLayout.LEFT,6,0));
			otherPanel[i].add(serviceButtons[i]);
			servicePanel.add(otherPanel[i]);
		}
		// Index 1 is the "Other" row, because serviceNames lists "SunUp" first.
		otherPanel[1].add(otherField);
		Debug.println("Service"+strings[Adaptor.ADMIN_PARAM.length-1]);
		// Stored "SunUp" selects the first button. Any other non-empty value selects "Other" and
		// is copied into the text field. Null or empty leaves both unselected.
		if (strings[Adaptor.ADMIN_PARAM.length-1] != null) 
	    {
			if (strings[Adaptor.ADMIN_PARAM.length-1].equals("SunUp")) 
				serviceButtons[0].setSelected(true);
			else if (strings[Adaptor.ADMIN_PARAM.length-1].length()>0  && !strings[Adaptor.ADMIN_PARAM.length-1].equals("SunUp"))
			{       
				serviceButtons[1].setSelected(true);
				otherField.setText(strings[Adaptor.ADMIN_PARAM.length-1]);
			}
	    }
		servicePanel.setBorder(new TitledBorder("Service Selection"));  
		return servicePanel;
    }
    
    /**
     * Saves the whole dialog, not just the visible tab. This is why both Apply buttons behave the
     * same way.
     */
    public void setOperation() 
    {
		values = new String[Adaptor.ADMIN_PARAM.length];
		j = 0;
		// Copies text fields 0 through length-4. The last three slots are derived from controls
		// below.
		while (j < Adaptor.ADMIN_PARAM.length-3) 
	    {
			values[j] =  textFields[j].getText();
			Debug.println("Value[]"+j);
			Debug.println("holds"+values[j]);
			j++;
	    }
		if (cBox.isSelected()) {
	    values[Adaptor.ADMIN_PARAM.length-2] = "Agree";
		}
		else
	    {
			values[Adaptor.ADMIN_PARAM.length-2] = "Disagree";
	    }
		Debug.println("Value[]"+(Adaptor.ADMIN_PARAM.length-2));
		Debug.println("holds"+values[Adaptor.ADMIN_PARAM.length-2]);
		// If "SunUp" is not selected, the Other text is stored even when neither button is chosen.
		// In that case it may be empty.
		if (serviceButtons[0].isSelected())
			values[Adaptor.ADMIN_PARAM.length-1] =  "SunUp";
		else 
			values[Adaptor.ADMIN_PARAM.length-1] =  otherField.getText();
		Debug.println("Value[]"+(Adaptor.ADMIN_PARAM.length-1));
		Debug.println("holds"+values[Adaptor.ADMIN_PARAM.length-1]);
		if (eBox.isSelected()) 
			values[Adaptor.ADMIN_PARAM.length-3] = "yes";
		else
	    {
			values[Adaptor.ADMIN_PARAM.length-3] = "no";
	    }
		Debug.println("Value[]"+(Adaptor.ADMIN_PARAM.length-3));
		Debug.println("holds"+values[Adaptor.ADMIN_PARAM.length-3]);
		// The re-read that follows keeps strings matching what the adaptor now holds.
		CstClient.adaptor.setAdmin(values);
		strings= CstClient.adaptor.getAdmin();
    }
	
    /**
     * Each Apply saves through setOperation and leaves the dialog open; Close disposes it without
     * saving.
     */
    public JPanel sharedPanel() {
		JPanel adminActionPanel=new JPanel(new FlowLayout(FlowLayout.CENTER));
		adminActionPanel.add(adminApplyButton);
		adminActionPanel.add(adminCloseButton);
		adminApplyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				setOperation();
			}
		});
		adminCloseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				adminDialog.dispose();
			}
		});
		return adminActionPanel;
    }
    
    /**
     * The fixed 500x550 size overrides the packed size. The dialog is modal, so show() blocks
     * until it is disposed.
     */
    public void showDialog() {
		adminDialog.setSize(500, 550);
		adminDialog.setLocationRelativeTo(CstClient.sharedInstance());
		adminDialog.show();
    }
    
    /**
     * Same behaviour as sharedPanel, but for the Sun contact tab's own buttons. Each call adds
     * another listener to the same field buttons.
     */
    public JPanel sunButtonPanel() {
		JPanel sunActionPanel=new JPanel(new FlowLayout(FlowLayout.CENTER));
		sunActionPanel.add(sunApplyButton);
		sunActionPanel.add(sunCloseButton);
		sunApplyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				setOperation();
			}
		});
		sunCloseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				adminDialog.dispose();
			}
		});
		return sunActionPanel;
    }
}
