/*
 * Wraps a CstServer connection in methods that each build a space-separated text command, send it
 * through cs.rpc, and turn the text reply into strings, int arrays or Vectors of Object rows. Most
 * calls sit between setWaitCursor and setDefaultCursor, which set the shared CstClient frame's
 * cursor to wait and then back to default. Replies are parsed by splitting on newlines for
 * records, on tabs for fields, and on vertical bars for name|value pairs or record segments. The
 * static initializer maps each ADMIN_PARAM and CORE_PARAM name to its array index, so getAdmin and
 * getCore can place returned values by name, while setAdmin and setCore send values back in array
 * order. Between calls the adaptor keeps the anchor path, the last configuration reply, and the
 * registration status and expiry.
 */
import java.awt.Cursor;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Client side adaptor that passes requests to the middleware
 */
class Adaptor {	
	/**
	 * Every request goes through this connection; the constructor sets it and disconnect closes
	 * it.
	 */
	public CstServer cs;

	public static final String PRINTER = "print";
	public static final String EMAIL = "email";
	public static final String EMAIL2SUN = "email2sun";
	public static final String CST_HISTORY = "cst_history";
	public static final String CURRENT_CONFIGURATION =
		"probe.current"; //system configuration
	public static final String VOLMGR_CONFIGURATION =
		"volconfig.current"; //volume manager
	public static final String CLUSTER_CONFIGURATION =
		"sc30config.current"; //cluster30 manager
	public static final String CLUSTER22_CONFIGURATION =
		"sc22config.current"; //cluster22 manager
	public static final String INCEPTION_CONFIGURATION=
		"probe.inception";  //initial system configuration
	public static final String FRU_CONFIGURATION ="fruconfig.current"; //fru config
	public static final String FRU_INCEPTION =
		"fruconfig.inception"; //initial fru configuration
	public static final String VOLMGR_INCEPTION =
		"volconfig.inception";
	public static final String CLUSTER_INCEPTION =
		"sc30config.inception";
	public static final String CLUSTER22_INCEPTION =
		"sc22config.inception";
	public static final String CUSTOM_INFO =
	        "user_data";
	
	/**
	 * Indexed by the planned flag: index 1 for a reply of "1", index 0 for "0", index 2 as the
	 * default for anything else or a missing value; each code begins with a tab character.
	 */
	public static final String[] PLANNED_CODE = {"	?", "	Y", "	N"};
	

//Core data fields		
	public static final String SERIAL_NUMBER_OF_SYSTEM = "Serial # of System";
	private static final String TYPE_OF_SYSTEM = "Type of System";
	private static final String ENVIRONMENT_TYPE = "Environment	Type";
	private static final String APPLICATION_TYPE = "Application	Type";
	private static final String BUILDING_NUMBER = "Building #";
	private static final String ROOM_LAB_NUMBER = "Room/Lab #";
	
	public static final String STREET_ADDRESS = "Street Address :";
	public static final String CITY = "City :";

	private static final String SERVICE_CONTRACT_LEVEL=
		             "Service Contract Level";
	private static final String SERVICE_CONTRACT_ID = "Service	Contract ID";
	private static final String CONTRACT_EXPIRATION_DATE =
			     		  	"Contract Expiration	Date";

	/**
	 * Both getConfig overloads store the raw config_rec reply here before the "File not found"
	 * substitution, so getResult still returns the server's original text.
	 */
	private String resultStr = "";

	/**
	 * setAnchor updates this only after sending the anchor command; getAnchor returns it without
	 * contacting the server.
	 */
	public String anchorPath = "";
	
     	/**
     	 * reg_info fills these from the first two bar-separated fields of its reply; reg_expire
     	 * returns reg_exp without a new request, so it stays null until reg_info has run and keeps
     	 * its old value when a reply has only one field.
     	 */
     	private String reg_status;
    	private String reg_exp;

 /**
  * The order of this array fixes the slot each value takes in getAdmin's result and the order in
  * which setAdmin sends values; adminHT maps each name to its slot.
  */
 public static final String[] ADMIN_PARAM = {"Customer Name", "Business Unit", "Ticker Symbol",
	"Street Address", "City", "State", "Country", "Zip Code", "Admin Contact Name",
	"Admin Contact Phone", "Admin Pager", "Admin Email",
	"Alternate Contact Name", "Alternate Contact Phone", "Alternate Pager",
	"Alternate Email", "Primary Sun Contact Name", "Primary Sun Contact Phone",
	"Primary Sun Contact Pager", "Primary Sun Contact Email", "Secondary Sun Contact Name",
	"Secondary Sun Contact Phone", "Secondary Sun Contact Pager",
	"Secondary Sun Contact Email", "Customer ID", "Registration Key", "Cst Account", "Agreement Status", "Service Type"}; 
 private final static Hashtable adminHT = new Hashtable (ADMIN_PARAM.length);
 /**
  * Assigned once in the static initializer below, which also builds coreHT from it.
  */
 public static final String[] CORE_PARAM;
 private static final Hashtable coreHT;
    	
public Adaptor(CstServer cs) {
	this.cs = cs;
}

public String checkAccess() {
	String string;
	// Every call in this class passes false, so the frame stays enabled while the wait cursor
	// shows.
	setWaitCursor(false);
	string = cs.rpc("check_access");
	setDefaultCursor();
	return string;
}

/**
 * 	Helper function that converts three-numeric coded cause code into string
 */
public String convertCauseCode(int[] selectedCC) {
	String causeCode = "";
	if (selectedCC[2] != 0)
	{
		causeCode = EventEditorPanel.CAUSE_CODE2[selectedCC[0]][selectedCC[1]] + " - " 
			  + EventEditorPanel.CAUSE_CODE3[selectedCC[0]][selectedCC[1]][selectedCC[2]];
	}
	else
	{
		causeCode = EventEditorPanel.CAUSE_CODE2[selectedCC[0]][selectedCC[1]];
	}
	return causeCode;
}

/**
 * 	Create a service event
 */
public String createServiceEvent(String st) {
	String string;
	setWaitCursor(false);
	// The fixed 0 argument comes before the caller's text, which is appended unchanged.
	string = cs.rpc("service_event 0 " + st);
	setDefaultCursor();
	return string;
}

/**
 * 	Delete an email address from the database
 */
public String delAddress(String mailId) {
	Debug.println ("sending in st " + mailId);
	final String result = cs.rpc("delete_email " + mailId.trim());
	return result;
}

/**
 * disconnect from mw
 */
public void disconnect() {
	cs.close();
}

/**
 * get Admin
 */

public String[] getAdmin() {
    String[] strings;
    setWaitCursor(false);
    // The reply is tab-separated name|value entries; entries with no value or with a name not in
    // ADMIN_PARAM are ignored, a repeated name keeps its last value, and unmatched slots stay
    // null, e.g. "City|A\tState|B" fills only strings[4] and strings[5].
    String admin = cs.rpc("get_admin_customer");
    strings = new String [ADMIN_PARAM.length];
    StringTokenizer stringTokenizer = new StringTokenizer (admin,"\t");
    while (stringTokenizer.hasMoreElements()) {
    	String subToken = (String) stringTokenizer.nextElement();
	StringTokenizer token = new StringTokenizer (subToken,"|");
	String param = null, value=null;
	Integer tmp;
	int index;
    	if (token.hasMoreElements()) {
		param = (String) token.nextElement();    
	}
	if (token.hasMoreElements()) {
		value = (String) token.nextElement();    
		if ((tmp = (Integer) adminHT.get(param)) != null && 
			(index = tmp.intValue()) >= 0) {
			strings[index] = value;	
		}
	}
	
 
    }
 
  
setDefaultCursor();
return strings;
}
public String getAllEmails() {
	String emailStr;
	emailStr = cs.rpc("get_all_emails");
	Debug.println ("\nUnique Emails are :"+emailStr);
return emailStr;
}

public String getAnchor() {
	return anchorPath;
}

/**
 * 	Get Cause Code information for the event record
 * 	as numbers.
 */
public int[] getCauseCode(int eventID) {
	setWaitCursor(false);
	String result = cs.rpc("get_causecode " + Integer.toString(eventID));
	StringTokenizer st = new StringTokenizer(result," ");
	int j=0;
	int[] cc = new int[3];
	// Reads at most three space-separated integers; missing ones stay 0, and a non-numeric token
	// throws NumberFormatException before the cursor is reset.
	while (st.hasMoreTokens() && j <= 2)
	{
		String cc_str = st.nextToken().trim();
		cc[j] = Integer.parseInt(cc_str);	
		j++;
	}
	setDefaultCursor();
	return cc;
}

/**
 * 	Get the children information of the node at the given path
 */
public Vector getChildren(String path) {
	setWaitCursor(false);
	Vector nodes = new Vector(20);
	NodeInfo nodeInfo = null;
	// Each tab-separated entry is name|expandable|status|selectable; missing trailing fields keep
	// the defaults "", false, 0 and false, e.g. "disk0|1|2|0" becomes NodeInfo("disk0", true, 2,
	// false).
	String children = cs.rpc("get_chld "+path);
	StringTokenizer	stringTokenizer =new StringTokenizer(children,"\t");
	String nodeName;
	boolean expandable;
	boolean selectable;
	int status;
    while (stringTokenizer.hasMoreElements()) {
	String subToken = (String) stringTokenizer.nextElement();
	StringTokenizer token = new StringTokenizer(subToken,"|");
	String[] param = {"","","0",""};
	int j =0;
    // StringTokenizer drops empty fields, so "a||3|1" shifts later values left; an entry with more
    // than four fields throws ArrayIndexOutOfBoundsException.
    while (token.hasMoreElements()) {
	param[j++] = ((String) token.nextElement()).trim();
    }
	nodeName= param[0];
	expandable= param[1].equals("1");
	status = Integer.parseInt(param[2]);
	selectable = param[3].equals("1");
	nodeInfo=new NodeInfo(nodeName, expandable, status, selectable);
	nodes.addElement(nodeInfo);	
}
	
	setDefaultCursor();
	return nodes;
}

/**
 * 	Get the comments out of the record
 */
public String getCommentField(int id) {
	int j=0;
	setWaitCursor(false);
	// Only the part before the first bar is used, and split with -1 keeps blank fields in place.
	String[] fields = //the static segment, blank fields kept
		cs.rpc("get_rec " + id + " 1").split("\\|", -1)[0].split("	", -1);
	String comments = new String();
	// The loop leaves fields[3] when it exists and otherwise the last field, e.g. "a\tb\tc"
	// returns "c".
	while (j < fields.length && j <= 3)
	{
		comments = fields[j];
		j++;
	}
	
	setDefaultCursor();
	return comments;
}

/**
 * 	Get the Comments of the event
 */
public String getComments(int id) {
	String string;
	setWaitCursor(false);
	// Mode 3 of get_rec is returned raw, with no parsing.
	string = cs.rpc("get_rec " + id + " 3");
	setDefaultCursor();
	return string;
}

public Vector getConfig(String probeFileName) {
	setWaitCursor(false);
	Vector records = new Vector();
	Object[] configurationRecord;
	String result = cs.rpc("config_rec " + probeFileName);
	setResult(result);
	// The substituted message has no tab or newline, so it becomes a single row holding only
	// column 0.
	if (result.equals("File not found"))
		result = "Configuration Information not Available";
	StringTokenizer resultTokenizer = new StringTokenizer(result, "\n");
	StringTokenizer recordTokenizer;
	while (resultTokenizer.hasMoreTokens() ) {
		// Empty tab fields are skipped by the tokenizer, so later columns shift left; a line with
		// more than ten fields throws ArrayIndexOutOfBoundsException.
		recordTokenizer = new StringTokenizer(resultTokenizer.nextToken(),"	");
		configurationRecord = new Object[10];
		for (int i = 0; recordTokenizer.hasMoreTokens(); ) {
			configurationRecord[i++] = recordTokenizer.nextToken().trim();
		}
		records.addElement(configurationRecord);
	}
	setDefaultCursor();
	return records;
}

public Vector getConfig(String probeFileName,int catagory,int subcat) {
	setWaitCursor(false);
	Vector records = new Vector();
	Object[] configurationRecord;
	String result="";
	// Only categories 1, 3, 4 and 5 with subcat 0, category 2 with a non-zero subcat, or
	// categories 6 to 8 send a request; any other pair leaves result as "" and returns an empty
	// Vector.
	if(((catagory==1) || (catagory==3) || (catagory==4) || (catagory==5)) && (subcat==0) ){
	     result = cs.rpc("config_rec " + probeFileName+" "+catagory);
	}
	if((catagory==2) && (subcat!=0)) {
	     result = cs.rpc("config_rec " + probeFileName+" "+catagory+" "+subcat);
	}
	if((catagory == 6) || (catagory == 8) || (catagory == 7)){
	     // These categories are sent one higher, e.g. category 7 with subcat 2 sends "config_rec
	     // file 8 2".
	     int k = catagory+1;
	     result = cs.rpc("config_rec " + probeFileName+" "+k+" "+subcat);
	}
	
	setResult(result);
	if (result.equals("File not found"))
		result = "Configuration Information not Available";
	StringTokenizer resultTokenizer = new StringTokenizer(result, "\n");
	StringTokenizer recordTokenizer;
	while (resultTokenizer.hasMoreTokens() ) {
		recordTokenizer = new StringTokenizer(resultTokenizer.nextToken(),"	");
		configurationRecord = new Object[10];
		for (int i = 0; recordTokenizer.hasMoreTokens(); ) {
		     // Column 6 is wrapped in a VarBindList; every other column stays a trimmed String.
		     if(i == 6)
			   configurationRecord[i++] = new VarBindList(recordTokenizer.nextToken().trim());
		     else
		     	configurationRecord[i++] = recordTokenizer.nextToken().trim();
		}
		records.addElement(configurationRecord);
	}
	setDefaultCursor();
	return records;
}
public String[] getCore() {
	String[] strings;
	setWaitCursor(false);
	// Parsed exactly as in getAdmin, but placed by coreHT into a CORE_PARAM-sized array.
	String core = cs.rpc("get_user_core_data");
	strings = new String [CORE_PARAM.length];
	StringTokenizer stringTokenizer = new StringTokenizer (core,"\t");
	while (stringTokenizer.hasMoreElements()) {
		String subToken = (String) stringTokenizer.nextElement();
		StringTokenizer token = new StringTokenizer (subToken,"|");
		String param = null, value=null;
		Integer tmp;
		int index;
    	if (token.hasMoreElements()) {
			param = (String) token.nextElement();    
		    }
		if (token.hasMoreElements()) {
		        value = (String) token.nextElement();    
			if ((tmp = (Integer) coreHT.get(param)) != null && 
		   		(index = tmp.intValue()) >= 0) {
				strings[index] = value;	
			}
		}
 
    }
 
  
setDefaultCursor();
return strings;
}
public Vector getDetail(int id,int catagory) {
	setWaitCursor(false);
	Vector records = new Vector();
	Object[] eventRecord;
	String result = cs.rpc("get_rec " + id + " 2 "+catagory);

	StringTokenizer resultTokenizer = new StringTokenizer(result, "\n");
	StringTokenizer recordTokenizer, staticSegmentTokenizer;
	while (resultTokenizer.hasMoreTokens() ) {
		eventRecord = new Object[10];
		int j = 0;
		// Only the segment before the first bar in each line is used; its tab fields fill the row,
		// with column 7 wrapped in a VarBindList.
		recordTokenizer = new StringTokenizer (resultTokenizer.nextToken(), "|");
		staticSegmentTokenizer = new StringTokenizer (recordTokenizer.nextToken(), "	");
		while(staticSegmentTokenizer.hasMoreTokens())
		{
		    if(j == 7)
			eventRecord[j++] = new VarBindList(staticSegmentTokenizer.nextToken().trim());
		    else
			eventRecord[j++] = staticSegmentTokenizer.nextToken().trim();
		} 
	records.addElement(eventRecord);
	}
	setDefaultCursor();
	return records;
}

public String getEnterpriseName() {
	String cmd, str;
	setWaitCursor(false);
	// Requests only the Customer Name field, quoting the name because it contains a space.
	cmd = "get_admin_customer \"Customer Name\"";
	str = cs.rpc(cmd);
	str = str.trim();
	setDefaultCursor();

	return str;
}

/**
 * get events 
 */
public Vector getEvents(int s, int e) {
	setWaitCursor(false);
	Vector shortEvents = new Vector(100);
	// Sends one get_rec request per id from s to e inclusive, so nothing is sent when s > e.
	for (int i=s; i<=e; i++) {
		String result = cs.rpc("get_rec " + i + " 1");
		//NB: don't skip fields, because some may be blank!
		String[] resultSegments = result.split("\\|", -1);
		String staticSegment = resultSegments[0];
		String dynamicSegment = null;
		if (resultSegments.length > 1) {
		 dynamicSegment = resultSegments[1]; 
		 }
		
		Object [] shortEvent = new Object[6];
		
		// The dynamic segment after the bar holds the planned flag; it maps to PLANNED_CODE as "1"
		// to index 1, "0" to index 0, and a missing or other value to index 2.
		String scheduled = PLANNED_CODE[2];
		if (dynamicSegment != null) {
		    if (dynamicSegment.equals("1")) {
			scheduled = PLANNED_CODE[1];
		    } else if (dynamicSegment.equals("0")) {
			scheduled = PLANNED_CODE[0];
		    }
		}
		shortEvent[3] = scheduled; 
		int j=0;	
		// Static fields fill slots 0 to 2 and then 4 onward, leaving slot 3 for the planned code,
		// e.g. "10\tA\tB\tC\tD" gives [10, A, B, planned, C, D]; more than five static fields
		// throws ArrayIndexOutOfBoundsException.
		String[] staticFields = staticSegment.split("	", -1);
		for (int k = 0; k < staticFields.length; k++) {
		    if (j == 3) {	//skip "planned" slot
			j++;
		    }
		    shortEvent[j++] = staticFields[k]; 
		}	
	shortEvents.addElement(shortEvent);
	}
	setDefaultCursor();
	return shortEvents;
}
public String getEventsForEmail(String email) {
	final String eventStr = cs.rpc("get_events_for_email "+email);
	Debug.println ("\n Events :"+eventStr);
	return eventStr;
}

/**
 * return the first record number
 */
public int getFirstEventNo() {
	// Makes no cursor change; a non-numeric reply throws NumberFormatException.
	int firstNumber = Integer.parseInt(cs.rpc("get_first_rec").trim());
	return firstNumber;
}

public String getMiddleware() {
	String str;
	setWaitCursor(false);
	str = cs.rpc("get_middleware");
	setDefaultCursor();
	return str;
}

/**
 * return total number of events in the database
 */
public int getNumberOfEvents() {
	int totalCount = Integer.parseInt(cs.rpc("get_n_rec").trim());
	return totalCount;
}

/**
 * Get the outage information
 */
public Vector getOutages(String period) {
	setWaitCursor(false);
	Vector outage = new Vector();
	String scheduled;
	// The two concatenated spaces leave two spaces between the command and period.
	String command = "get_outage " + " " + period;
	String result = cs.rpc(command);
	Debug.println ("comannd ==> "+command);
	Debug.println ("resultttt ==> "+result);
	StringTokenizer resultTokenizer = new StringTokenizer(result, "\n");
	StringTokenizer recordTokenizer;
	
	while (resultTokenizer.hasMoreTokens() ) {
		recordTokenizer = new StringTokenizer(resultTokenizer.nextToken(),"	");
		Object[] outageRecord = new Object[10];
		
		// Slot 0 always starts as false, and the tab fields begin at slot 1.
		outageRecord[0] = new Boolean(false);
		scheduled = PLANNED_CODE[2];
		int i=1;
		while (recordTokenizer.hasMoreTokens()) {
			// The sixth field sets the planned code in slot 6 and also becomes the first cause
			// code index; the fields after it fill the other two indices, and break ends the row
			// once the label is in slot 7.
			if(i == 6)
			{				
				String planned = recordTokenizer.nextToken().trim();
				Debug.println ("planned ==>" + planned);
				if (planned.equals("1"))
				{
					scheduled = PLANNED_CODE[1];
				}
				else if(planned.equals("0"))
				{
					scheduled = PLANNED_CODE[0];
				}
				outageRecord[i++] = scheduled;
				//cause code: the 'planned' field followed by the remaining fields
				int[] cc = new int[3]; 
				int j = 1;
				cc[0] = Integer.parseInt(planned);
				// This loop takes every remaining field, so more than two fields after the planned
				// value throw ArrayIndexOutOfBoundsException.
				while (recordTokenizer.hasMoreTokens()) {
					cc[j] = Integer.parseInt(
						recordTokenizer.nextToken().trim());
					j++;
				}
	
				//fall back to defaults for out of range cause codes
				if (cc[0] >= EventEditorPanel.CAUSE_CODE1.length)
				{
					cc[0] = 0;
					cc[1] = 0;
					cc[2] = 0;
				}
				if (cc[1] >= EventEditorPanel.CAUSE_CODE2[cc[0]].length)
				{
					cc[1] = 0;
					cc[2] = 0;
				}
				if (cc[2] >= EventEditorPanel.CAUSE_CODE3[cc[0]][cc[1]].length)
				{
					cc[2] = EventEditorPanel.CAUSE_CODE3[cc[0]][cc[1]].length-1;
				}
				outageRecord[i++] = convertCauseCode(cc);
				break;
			}
			else
			{		 
				outageRecord[i++] = recordTokenizer.nextToken().trim();
		        }
	    	}	
	    outage.addElement(outageRecord);
	}
	setDefaultCursor();
	return outage;
}

public String getPreferences() {
	setWaitCursor(false);
	String pref = cs.rpc("get_pref");
	// Only the first tab entry is examined: its value is returned, or "" when it has none, and
	// later entries are ignored, e.g. "EMAIL_RECIPIENTS|x\tTRIGGER_POLL_INTERVAL|7" returns "x".
	if(pref == null) { setDefaultCursor(); return ""; }
	StringTokenizer	stringTokenizer =new StringTokenizer(pref,"\t");
	while (stringTokenizer.hasMoreElements()) {
	    String subToken = (String) stringTokenizer.nextElement();
	    StringTokenizer token = new StringTokenizer(subToken,"|");
	    String param,value;
	if(token.hasMoreElements()) {
		param = (String) token.nextElement();	
	}
	if(token.hasMoreElements()) {
		value = (String) token.nextElement();
		setDefaultCursor();
		return value;
	}
	else
	{
		setDefaultCursor();
		return "";
	}
    }
	setDefaultCursor();
	return "";
}

/**
 * 	Build a label from the first fields of the record
 */
public String getRecLabel(int id) {
	setWaitCursor(false);
	// Unlike getCommentField, the whole reply is split on tabs without first removing the bar
	// segment.
	String[] fields =
		cs.rpc("get_rec " + id + " 1").split("	", -1);
	StringBuffer sb = new StringBuffer();
	int j =0;
	while (j < fields.length && j <= 2)
	{
		// Up to three fields are each wrapped as two spaces, field, period, two spaces, e.g.
		// "5\tA\tB\tC" gives "  5.    A.    B.  ".
		sb.append("  " + fields[j] + ".  ");
		j++;
	}
	String str = new String(sb);
	setDefaultCursor();
	return str;
}

public String getResult() {
	return resultStr;
}

public Vector getStatistics(String option) {
	setWaitCursor(false);
	Vector records = new Vector();
	String result = cs.rpc("get_stat " + option);
	// Tab fields are trimmed, and empty fields are dropped by the tokenizer.
	StringTokenizer resultTokenizer = new StringTokenizer(result,"	");
	while (resultTokenizer.hasMoreTokens() ) {
		records.addElement(resultTokenizer.nextToken().trim());
	}
	setDefaultCursor();
	return records;
}

public String getStatus() {
	String str;
	setWaitCursor(false);
	str = cs.rpc("get_status");
	setDefaultCursor();
	return str;
}

/**
 * 	get Info for the given file name
 */
public String get_info(String fname) {
	final String result = cs.rpc("get_info " + fname);
	return result;
}

/**
 * Returns the id of the cst client (mw)
 */
public String identify() {
	return cs.rpc("identify").trim();
}

public String isvalidUser(String uname,String passwd) {
	final String validity = cs.rpc("login "+uname+" "+passwd);
	Debug.println ("\n Validity is- "+validity);
	return validity;
}

public String reg_expire() {
	return reg_exp;
}
public String reg_info() {
        final String res = cs.rpc("reg_info");
	Debug.println ("\n Getting back from mw "+res);
        // A reply with no bar sets reg_status to the whole reply and leaves reg_exp unchanged; an
        // empty reply leaves both unchanged.
        StringTokenizer strtokk = new StringTokenizer(res,"|");
	if(strtokk.hasMoreElements()) {
           reg_status = (String) strtokk.nextElement();
           if(strtokk.hasMoreElements())
              reg_exp = (String) strtokk.nextElement();
        }
 	Debug.println ("\n Getting back from mw "+reg_status);
	Debug.println ("\n Getting back from mw "+reg_exp);
	return reg_status;
}
public String reg_unlock(String keyStr) {
        final String res = cs.rpc("reg_unlock "+keyStr);
	Debug.println ("\n Getting back from mw "+res);
	return res;
}

/**
 * 	Send reports to sun or through the specified media
 */


public String sendReports(final String fileName, final int param) {
	final String str;
	setWaitCursor(false);
	// Sends the EMAIL2SUN command with the file name and param as space-separated arguments.
	str = cs.rpc(EMAIL2SUN+" "+fileName+" "+param);
	setDefaultCursor();
	return str;
}

public String sendReports(String media, String location, String fileName, int param) {	
	String str = "";
	setWaitCursor(false);

	// A param of -1 leaves the trailing number off the command.
	if (param == -1)
		str = cs.rpc(media+" "+location+" "+fileName);
	else
		str = cs.rpc(media+" "+location+" "+fileName+" "+param);
	setDefaultCursor();
	return str;
}

public String send_registration() {
        final String res = cs.rpc("reg_submit ");
 	Debug.println ("\n Getting back from mw "+res);
	return res;
}


public void setAdmin(final String[] values) {
	setWaitCursor(false);
	StringBuffer argument = new StringBuffer ();
	// values must have at least ADMIN_PARAM.length entries; each is sent as name|value plus a tab,
	// including after the last one, and a null value is sent as the text "null".
	for (int i = 0; i<ADMIN_PARAM.length; i++) {
	argument.append(ADMIN_PARAM[i]+"|"+ values[i]+"\t");

	}
	cs.rpc("set_admin_customer "+argument.toString());

	setDefaultCursor();
}
public void setAnchor(String path) {
	setWaitCursor(false);
	cs.rpc("anchor " + path);
	// Set only after the command has been sent.
	anchorPath = path;
	setDefaultCursor();
}

/**
 * 	Set the Cause Code of the record
 */
public void setCauseCode(int eventID, int[] cc) {
	setWaitCursor(false);
	// The three indices are followed by their three labels, tab-separated, so every index must be
	// in range for its table.
	cs.rpc("set_causecode " + eventID + " "
		+ cc[0] + " " + cc[1] + " " + cc[2] + " "
		+ EventEditorPanel.CAUSE_CODE1[cc[0]] + "	" 
		+ EventEditorPanel.CAUSE_CODE2[cc[0]][cc[1]] + "	" 
		+ EventEditorPanel.CAUSE_CODE3[cc[0]][cc[1]][cc[2]]);
	setDefaultCursor();
}
public void setCore(final String[] values) {
	setWaitCursor(false);
	StringBuffer command = new StringBuffer ();
	for (int i = 0; i<CORE_PARAM.length; i++) {
	// Same layout as setAdmin, using CORE_PARAM order and a values array at least as long.
	command.append(CORE_PARAM[i]+"|"+ values[i]+"	");
	}
	cs.rpc("set_user_core_data "+command.toString());
	setDefaultCursor();
}
/**
 * Resets the shared frame's cursor and re-enables the frame; it needs CstClient.sharedInstance()
 * to return an instance whose getFrame() returns a frame.
 */
private void setDefaultCursor() {
	  CstClient.sharedInstance().getFrame().
			  			 setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	CstClient.sharedInstance().getFrame().setEnabled(true);
	
}
public String setEventsForEmail(String evEm, String opt) {
	Debug.println ("Sending in string"+evEm);
	String result = cs.rpc("set_emails_for_event "+evEm+" "+opt);
	return result;
}
public void setPreferences(String email) {
	setWaitCursor(false);
	// Always sends a fixed poll interval of 7 along with the recipients, as tab-separated
	// name|value pairs.
	cs.rpc("set_pref EMAIL_RECIPIENTS|"+email+"	TRIGGER_POLL_INTERVAL|7");
	setDefaultCursor();
}
public void setResult(String result) {
	resultStr = result;
}

//Static Initializer block
static {
  // Maps each name to its index, so a name listed twice would keep only its later index.
  for (int i=0;i<ADMIN_PARAM.length;i++) {
     adminHT.put(ADMIN_PARAM[i],new Integer(i));
  }

  CORE_PARAM = new String [] 
  {
    "Serial # of System", "Type of System", "Environment Type", "Application Type",
    "Building #", "Room/Lab #", "Street Address", "City", "Service Contract Level", "Service Contract ID", "Contract Expiration Date", "Key Application(s)", "Application Server",
    "If Yes, Which Application", "Shutdown Notify Contacts", "Approx. # of Users Affected", "Cost of Downtime Per Hour",
    "Rented/Owned/Leased", "Rent/Lease Expires on", "Rented/Leased From", "Rent/Lease PO"
  };
  coreHT = new Hashtable (CORE_PARAM.length);
  for (int i=0;i<CORE_PARAM.length;i++) {
     coreHT.put(CORE_PARAM[i],new Integer(i));
  }
}

/**
 * 	Change the reason of the event record
 */
public void updateReason(int id, String reason) {
	setWaitCursor(false);
	cs.rpc("updt_reason " + id + " " + reason);
	setDefaultCursor();
}

/**
 * 	Update scheduled flag for a record
 */
public void updateScheduled(int eventID, int category, int recordID, boolean scheduled) {
	setWaitCursor(false);
	// The record form uses mode 2 with category and record id, and the event form below uses mode
	// 1; true is sent as "1" and false as "0".
	cs.rpc("updt_sched " + eventID +" 2 " + category + " " + recordID + " " + (scheduled ? "1" : "0"));
	setDefaultCursor();
}

/**
 * 	Update scheduled flag for an event
 * 	Separated from the above function because the syntax
 *	(the get action string to the middleware) is different
 */
public void updateScheduled(int eventID, boolean scheduled) {
	setWaitCursor(false);
	cs.rpc("updt_sched " + eventID + " 1 " + (scheduled ? "1" : "0"));
	setDefaultCursor();
}

/**
 * 	Add a comment to the record
 */
public String updtComments(int id, String st) {
	String string;
	setWaitCursor(false);
	string = cs.rpc("updt_comment " + id + " " + st);
	setDefaultCursor();
	return string;
}

/**
 * lock true would also disable the frame; every call here passes false, which leaves it enabled.
 */
private void setWaitCursor(boolean lock) {
  	CstClient.sharedInstance().getFrame().
			  			 setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	CstClient.sharedInstance().getFrame().setEnabled(!lock);
}
	
}
