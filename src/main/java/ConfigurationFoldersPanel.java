/*
 * Shows configuration data in a row of tabs, each holding one table. The hardware, volume manager
 * and cluster tabs also get a radio-button bar that picks which section of a configuration file is
 * shown. The constructor builds one tab per CATEGORY entry through createTable. fireChange then
 * pulls rows from the shared CstClient.adaptor and pushes them into each tab's table model. A
 * button press, or a switch to tab 1, 5 or 6, sets a 1-based section number and calls fireChange
 * with it; fileFlag picks the current or inception file names for the next fireChange.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public 
class ConfigurationFoldersPanel extends JPanel implements ChangeListener 
{

    private static final String SYSTEM_INFORMATION = "System Information";
    private static final String INSTALLED_HARDWARE = "Installed Hardware";
    private static final String SOFTWARE_PACKAGES = "Software Packages";
    private static final String SOFTWARE_PATCHES = "Software Patches";
    private static final String SOLARIS_INTERNAL_INFO = "Solaris Internal Info";
    private static final String ACTION = "Action";
    private static final String LABEL = "Label";
    private static final String DESCRIPTION = "Description";
    private static final String REVISION = "Revision #";
    private static final String ID = "ID";
    private static final String PARAMETER = "Parameter";
    private static final String VALUE = "Value";
    private static final String PART = "Part #";
    private static final String SERIAL = "Serial #";
    private static final String HIERARCHY = "Hierarchy";
    private static final String OTHERS = "Others";
    private static final String HARDWARE_SELECTION = "Hardware Selection";
    private static final String SYSTEM_HARDWARE_BUTTON = "System Hardware";
    private static final String PERIPHERAL_HARDWARE_BUTTON = "Peripheral Hardware";

    private static final String VOL_MGR = "Volume Manager";
    private static final String VOLMGR_SELECTION = "Volume Manager Selection";
    
    private static final String NAME = "Name";
    private static final String ASSOC = "Assoc";
    private static final String LENGTH = "Length";
    private static final String KSTATE = "KState";
    private static final String STATE = "State";
    private static final String DISK_MEDIA = "Disk Media";
    private static final String DISK_GP = "Disk Group";
    private static final String VOLUME = "Volumes";
    private static final String SUBDSK = "Sub Disks";
    private static final String PLEXUS = "Plexes";
    
    public static final String NO_VOL = "Volume Manager Not Installed";
    public static final String WARNING = "Warning";

    private static final String CLUSTER_SELECTION = "Cluster Selection";
    public static final String CL_SUMMARY = "Summary";
    public static final String CL_MEMBER = "Member Status";
    public static final String CL_RG = "Resource Group Information";
    public static final String CL_RL = "Resource List by group";
    public static final String CL_RS = "Resource Information";
    public static final String CL_RT = "Resource Type Information";
    public static final String CL_TRANS = "Transport Path";
    public static final String CL_DEVG = "Device Group";
    public static final String CL_QUORUM = "Quorum Votes";
    public static final String FRUID = "FRU Information";
    /**
     * Set by each createTable call to that table's model, so after construction it holds the last
     * tab's model; fireChange works through locals of the same name instead.
     */
    TableModelAdaptor dataModel;

    public static final String CLUSTER = "Cluster";

    public static final String  BLANK= " ";
    public static final int DEFAULT_SELECTION=1;
    /**
     * Values for fileFlag: CURRENT_SELECTION reads the .current files, INCEPTION_SELECTION the
     * .inception files.
     */
    int				CURRENT_SELECTION=1;
    int				INCEPTION_SELECTION=2;
    int fileFlag = CURRENT_SELECTION;

    /**
     * 1-based section numbers for the hardware, volume manager and cluster tabs; createTable marks
     * button section-1 as selected.
     */
    int	hardwareSection=1;
    int volSection = 1;
    int clusterSection = 1;
 
    /**
     * Order matters: a button's index plus one is the section number passed to fireChange, and
     * fireChange addresses the FRU Information button as index 1.
     */
    public static final String[]	inshwButtonNames={SYSTEM_HARDWARE_BUTTON,FRUID,PERIPHERAL_HARDWARE_BUTTON};
    JRadioButton[]		inshwRadioButtons=new JRadioButton[inshwButtonNames.length];

    /**
     * Index plus one is the volume section number; all five sections share the HEADERS[5] columns.
     */
    public static final String[]       volmgrButtonNames = {DISK_MEDIA, DISK_GP, VOLUME, PLEXUS, SUBDSK};
    JRadioButton[] volmgrRadioButtons = new JRadioButton[volmgrButtonNames.length];

    /**
     * Parallel to CLUSTERHEADERS: button i shows its rows in clusterModel[i], with
     * CLUSTERHEADERS[i] as columns.
     */
    public static final String[]       clusterButtonNames = {CL_SUMMARY, CL_MEMBER, CL_RG, CL_RL, CL_RS, CL_RT, CL_TRANS, CL_DEVG, CL_QUORUM};
    JRadioButton[] clusterRadioButtons = new JRadioButton[clusterButtonNames.length];


    public static int FILE_FOUND = 1;
    public static int FILE_NOT_FOUND = 0;
    public static int SC30CLUSTER =  1;
    public static int NOCLUSTER = 0;
    int ClusterType = NOCLUSTER;

    /**
     * Tab order. Index i here also indexes HEADERS and tableView, and i+1 is the category number
     * given to adaptor.getConfig; the last entry is filled from user_data.
     */
    protected static final String[] CATEGORY = 
    {
        SYSTEM_INFORMATION, INSTALLED_HARDWARE, SOFTWARE_PACKAGES, 
        SOFTWARE_PATCHES, SOLARIS_INTERNAL_INFO, VOL_MGR, CLUSTER, "Custom Info"
    };

  /**
   * Column names per tab. Row 1 is the only row with a seventh column (Others, index 6), which the
   * table model types as VarBindList. Row 6 is blank placeholders until a cluster model is swapped
   * in.
   */
  public static final String[][] HEADERS =
  {
    {LABEL,DESCRIPTION,REVISION}, 
    {LABEL,DESCRIPTION,PART,REVISION,SERIAL,HIERARCHY, OTHERS}, 
    {LABEL,DESCRIPTION,REVISION},
    {ID,DESCRIPTION}, 
    {PARAMETER,VALUE},
    {NAME,ASSOC,LENGTH,KSTATE,STATE}, 
    {BLANK,BLANK,BLANK,BLANK,BLANK,BLANK},
    {LABEL,DESCRIPTION}
  };

  /**
   * One column list per cluster section, in clusterButtonNames order.
   */
  public static final String[][] CLUSTERHEADERS = 
  {
      {"Name","Value"},
      {"Nodename","Nodeid","State"},
      {"RGname","State","Configmode","Pathprefix"},
      {"Rgname","Resources"},
      {"Rname","Type","Rstate","Status","Status Message"},
      {"RType","RTversion","Basedir","Start","Stop","RTpkgs"},
      {"Endpoint","Endpoint","Status"},
      {"Groupname","Primary","Secondary","Spare","Inactive","Status"},
      {"Name","Type","Present","Possible","Needed","Status"}
  };
 
  JScrollPane scrollpane;

  TableModelAdaptor[] clusterModel=new TableModelAdaptor[CLUSTERHEADERS.length];

  JTabbedPane tabbedPane;
  JTable[] tableView =  new JTable[CATEGORY.length];

  /**
   * File names handed to the adaptor; fireChange resets them from fileFlag on every call.
   */
  String probeConfigurationFile="probe.current";
  String volmgrConfigurationFile="volconfig.current";
  String clusterConfigurationFile="sc30config.current";
  String fruConfigurationFile="fruconfig.current";


  public ConfigurationFoldersPanel()
  {
	setLayout(new BorderLayout());

	tabbedPane = new JTabbedPane();
	for(int i = 0; i < CATEGORY.length; i++) 
	{ 
	    tabbedPane.addTab(CATEGORY[i], null,createTable(i));
	    tabbedPane.setEnabledAt(i, true);
	} 

	// Registered after all tabs exist, so adding them, which selects tab 0, does not run
	// stateChanged, and construction fetches no data.
	tabbedPane.addChangeListener(this);

	add(tabbedPane,"Center");
  }




/**
 * Builds one tab's table with a fresh model on HEADERS[category]. It returns the bare scroll pane,
 * or for tabs 1, 5 and 6 a panel with a titled radio-button bar above the scroll pane. It also
 * overwrites tableView[category], dataModel and scrollpane. fireChange calls it again for tab 6,
 * which rebuilds the cluster buttons and clusterModel.
 */
public JComponent createTable(int category)
  {
	
	tableView[category]=new JTable();
	// Strings use TablePanelCellRenderer; cells whose column class is VarBindList (column 6) get
	// OthersRenderer and OthersEditor.
	tableView[category].setDefaultRenderer(String.class, new TablePanelCellRenderer());
	tableView[category].setDefaultRenderer(VarBindList.class, new OthersRenderer());
	tableView[category].setDefaultEditor(VarBindList.class,new OthersEditor());

	dataModel=new ConfigurationFoldersTableModelAdaptor(HEADERS[category]);
	tableView[category].setModel(dataModel);
	tableView[category].setRowHeight(20);
	tableView[category].setRowSelectionAllowed(true);
	
	scrollpane=JTable.createScrollPaneForTable(tableView[category]);

	if (category == 1)
	{
	    JPanel hardwarePanel=new JPanel(new BorderLayout());
            JPanel controlPanel=new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            hardwarePanel.add(controlPanel,BorderLayout.NORTH);
	    hardwarePanel.add(scrollpane,BorderLayout.CENTER);
            controlPanel.setBorder(new TitledBorder(HARDWARE_SELECTION));
            ButtonGroup selectionModeGroup = new ButtonGroup();

                ActionListener selectionModeButtonListener =new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        String whichButton = e.getActionCommand();
			// The action command is the button index; for example Peripheral Hardware sends "2",
			// giving section 3.
			hardwareSection=Integer.parseInt(whichButton)+1;
			fireChange(probeConfigurationFile, hardwareSection);
                    }
                };

                for ( int i=0; i<inshwButtonNames.length; i++ )
                {
	            inshwRadioButtons[i] = new JRadioButton( inshwButtonNames[i] );
                    selectionModeGroup.add( inshwRadioButtons[i] );
                    controlPanel.add( inshwRadioButtons[i] );
                    inshwRadioButtons[i].setActionCommand( String.valueOf(i) );
		    inshwRadioButtons[i].addActionListener( selectionModeButtonListener );
                }

                // setSelected does not fire actionPerformed, so this only marks the button and
                // starts no load.
                inshwRadioButtons[hardwareSection-1].setSelected( true );
	    
	    return hardwarePanel;
	}
	else if(category==5)
	{
	   JPanel vhardwarePanel=new JPanel(new BorderLayout());
           JPanel vcontrolPanel=new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
           vhardwarePanel.add(vcontrolPanel,BorderLayout.NORTH);
	   vhardwarePanel.add(scrollpane,BorderLayout.CENTER);
           vcontrolPanel.setBorder(new TitledBorder(VOLMGR_SELECTION));
           ButtonGroup vselectionModeGroup = new ButtonGroup();

                ActionListener vselectionModeButtonListener =new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        String whichButton = ae.getActionCommand();
			volSection=Integer.parseInt(whichButton)+1;
			fireChange(volmgrConfigurationFile, volSection);
                    }
                };

                for ( int i=0; i<volmgrButtonNames.length; i++ )
                {
	            volmgrRadioButtons[i] = new JRadioButton( volmgrButtonNames[i] );
                    vselectionModeGroup.add( volmgrRadioButtons[i] );
                    vcontrolPanel.add( volmgrRadioButtons[i] );
                    volmgrRadioButtons[i].setActionCommand( String.valueOf(i) );
		    volmgrRadioButtons[i].addActionListener( vselectionModeButtonListener );
                }

                volmgrRadioButtons[volSection-1].setSelected( true );

		return vhardwarePanel;
	}
	else if(category==6)
	{
	   JPanel clusterPanel = new JPanel(new BorderLayout());
	   // Three columns with rows as needed: the nine cluster buttons make three rows.
	   JPanel clusterControlPanel = new JPanel(new GridLayout(0,3));
 
	   clusterPanel.add(clusterControlPanel,BorderLayout.NORTH);
    	   clusterPanel.add(scrollpane, BorderLayout.CENTER);

	   clusterControlPanel.setBorder(new TitledBorder(CLUSTER_SELECTION));

	   for(int i=0;i<CLUSTERHEADERS.length;i++)
	   {
	       // One model per cluster section, created empty each time this tab is built.
	       clusterModel[i]=new ConfigurationFoldersTableModelAdaptor(CLUSTERHEADERS[i]);
           }
			
  	   ActionListener clusterButtonListener = new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        String whichButton = ae.getActionCommand();
			clusterSection=Integer.parseInt(whichButton)+1;
			fireChange(clusterConfigurationFile, clusterSection);
                    }
                };

            ButtonGroup clusterButtonGroup = new ButtonGroup();

            for(int i=0;i<clusterButtonNames.length;i++)
            {
		  clusterRadioButtons[i] = new JRadioButton( clusterButtonNames[i] );
                    clusterButtonGroup.add( clusterRadioButtons[i] );
                    clusterControlPanel.add( clusterRadioButtons[i] );
                    clusterRadioButtons[i].setActionCommand( String.valueOf(i) );
		    clusterRadioButtons[i].addActionListener( clusterButtonListener );
            }

            // On a rebuild from fireChange, this keeps the button of the section being shown.
            clusterRadioButtons[clusterSection-1].setSelected( true );

	    return clusterPanel;
	}

	else{

	return scrollpane;

	}
   }

  
   public int getFileFlag()
   {
	return fileFlag;
   }


   // Returns FILE_NOT_FOUND when the adaptor reported a missing file for this category
   public static int isEmpty(int i)
   {
	// Only tabs 1, 5, 6 and 7 consult adaptor.getResult(); every other index yields FILE_FOUND.
	// Each caller in fireChange runs this straight after adaptor.getConfig, so the result checked
	// comes from that request.
	Adaptor adaptor = CstClient.adaptor;

	String result = "";
	int signal = FILE_FOUND;
	if(i==1||i==5||i==6||i==7){
	   result = adaptor.getResult();
	}
	if(result.equals("File not found")){
	    signal = FILE_NOT_FOUND;
	}
	return signal;

   }


   /**
    * Only stores the flag; the file names change at the next fireChange.
    */
   public void setFileFlag(int flag)
   {
	fileFlag = flag;
   }
	
   /**
    * Reloads the tables from the adaptor. hardwareSelection is one 1-based number that each branch
    * below tests against its own range, so it reloads every tab that accepts it. For example, 2
    * loads FRU rows on tab 1, Disk Group on tab 5 and Member Status on tab 6.
    */
   public void fireChange(String configurationFile,int hardwareSelection)
   {
        Adaptor adaptor=CstClient.adaptor;

	// Any other flag value keeps the names from the previous call.
	if(fileFlag==CURRENT_SELECTION)
	{
	probeConfigurationFile="probe.current";
	volmgrConfigurationFile="volconfig.current";
	clusterConfigurationFile="sc30config.current";
	fruConfigurationFile="fruconfig.current";
	}
	else if(fileFlag==INCEPTION_SELECTION)
	{
	probeConfigurationFile="probe.inception";
	volmgrConfigurationFile="volconfig.inception";
	clusterConfigurationFile="sc30config.inception";
	fruConfigurationFile="fruconfig.inception";
	}
	
	
	// When the history panel's cstInstalled flag is off, every table is emptied and nothing is
	// fetched.
	if(!CstClient.sharedInstance().historyPanel.cstInstalled)
	{
	for(int i = CATEGORY.length-1; i >= 0; i--)
	{
	     Vector records=new Vector();
             TableModelAdaptor dataModel=(TableModelAdaptor)tableView[i].getModel();
	     dataModel.update(records);
	     tableView[i].sizeColumnsToFit(-1);
	}

	}

	else
	{
	
	// The last tab (Custom Info) loads user_data on every call, whatever the selection.
	Vector records = adaptor.getConfig("user_data");
	TableModelAdaptor dataModel=(TableModelAdaptor)tableView[CATEGORY.length-1].getModel();
	dataModel.update(records);
	tableView[CATEGORY.length-1].sizeColumnsToFit(-1);

	// Walks the other tabs from 6 down to 0. Each branch sets records, and the update after the
	// chain writes them to tableView[i].
	for(int i = CATEGORY.length-2; i >= 0; i--)
	{
	     // Tab 1 accepts 1 to 3. Each case first requests section 3 of the FRU file to learn
	     // whether it exists, then enables or disables the FRU Information button (index 1).
	     if(i==1&&hardwareSelection!=0&&hardwareSelection<4)
	     {
		if(hardwareSelection==1)
		{
		  // 1 + 2 = 3 for the FRU check; the rows shown come from section 1 of the probe file.
		  records = adaptor.getConfig(fruConfigurationFile,i+1,hardwareSelection+2);
		  int detect=isEmpty(i);
		  if(detect==FILE_NOT_FOUND){inshwRadioButtons[hardwareSelection].setEnabled(false);}
                  else{inshwRadioButtons[hardwareSelection].setEnabled(true);}
		  records = adaptor.getConfig(probeConfigurationFile,i+1,hardwareSelection);
                  
                }
        	if(hardwareSelection==2)
		{
		  // 2 + 1 = 3; here the FRU rows themselves are shown.
		  records = adaptor.getConfig(fruConfigurationFile,i+1,hardwareSelection+1);
		  int detect=isEmpty(i);
		  if(detect==FILE_NOT_FOUND){inshwRadioButtons[hardwareSelection-1].setEnabled(false);}
                  else{inshwRadioButtons[hardwareSelection-1].setEnabled(true);}
                }
		if(hardwareSelection==3)
		{
		  records = adaptor.getConfig(fruConfigurationFile,i+1,hardwareSelection);
                  int detect=isEmpty(i);
                  if(detect==FILE_NOT_FOUND){inshwRadioButtons[hardwareSelection-2].setEnabled(false);}
                  else{inshwRadioButtons[hardwareSelection-2].setEnabled(true);}
		  // 3 - 1 = 2: peripheral rows come from probe section 2.
		  records = adaptor.getConfig(probeConfigurationFile,i+1,hardwareSelection-1);
                }
             }
             
	     else if(i==5&&hardwareSelection<6)
	     {
		// Tab 5 accepts 1 to 5. The update below still runs when the file is missing and the tab
		// is disabled.
		records = adaptor.getConfig(volmgrConfigurationFile,i+1,hardwareSelection);
		int voldetect=isEmpty(i);
                if(voldetect==FILE_NOT_FOUND)
		{
		   tabbedPane.setEnabledAt(i,false);
		}
	 	else
		{
		   tabbedPane.setEnabledAt(i,true);
		}
		

	     }

	     else if(i==6&&hardwareSelection!=0)
	     {
		// If the file is found, the tab is rebuilt and its table switched to this section's model,
		// so the update below fills that model; 2 gives columns Nodename, Nodeid and State. If it
		// is missing, the tab is only disabled and the current model still gets the records.
		records = adaptor.getConfig(clusterConfigurationFile,i+1,hardwareSelection);
		int clust = isEmpty(i);
		if(clust==FILE_FOUND)
		{
		   tabbedPane.setComponentAt(i, createTable(i));
		   tableView[i].setModel(clusterModel[hardwareSelection-1]);	
		   tabbedPane.setEnabledAt(i, true);
		}
		if(clust==FILE_NOT_FOUND)
		{
		   tabbedPane.setEnabledAt(i, false);
		   
		}
		
			
	     }
	     else if(i==2||i==3||i==4||i==0)
	     {
		// Tabs 0, 2, 3 and 4 have no sections and read section 0 of the probe file.
		records = adaptor.getConfig(probeConfigurationFile,i+1,0);
	     }
	     else continue;	// the selection is not one of this tab's: its table stays
	 	
	 	
	     	// For tab 6 this is the cluster model set just above.
	     	dataModel=(TableModelAdaptor)tableView[i].getModel();	
	     	dataModel.update(records);
	    	tableView[i].sizeColumnsToFit(-1);

	}//end of for
    }//end of else

    } 

    /**
     * Entering tab 1, 5 or 6 resets that tab to its first button and section 1, then reloads;
     * other tabs keep what they show.
     */
    public void stateChanged(ChangeEvent ce) {

	int index = tabbedPane.getSelectedIndex();
	if(index==1){
	inshwRadioButtons[0].setSelected(true);
	hardwareSection=1;
	fireChange(probeConfigurationFile,hardwareSection);
	}
	if(index==5){
	volmgrRadioButtons[0].setSelected(true);
	volSection=1;
	fireChange(volmgrConfigurationFile,volSection);
	}
	if(index==6)
	{
	clusterRadioButtons[0].setSelected(true);
	clusterSection=1;
	fireChange(clusterConfigurationFile,clusterSection);
	}

	
    }
				
}
