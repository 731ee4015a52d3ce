/*
 * The main panel of the applet after login. connectToServer opens the middleware connection and
 * keeps its Adaptor in a static field. checkUser validates a login through that Adaptor, and
 * connectServerAgain then builds the folders, task bar, node tree and status line, moving the
 * shared static progress bar one step per panel, so connectToServer must succeed before either of
 * them runs. The static fields let other classes reach the connection, the frame and the current
 * instance without holding a reference, and the static colors, fonts, insets and borders are
 * shared layout constants. Finishing setup or selecting a selectable tree node moves the Adaptor's
 * anchor and broadcasts "anchor changed" through TargetServer.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Class CstClient: the main window of the applet, built after login:
 * the task bar, the node tree, the folders and the status line.
 */
public class CstClient extends JPanel {
    /**
     * Assigned only by connectToServer, and only after the connect call succeeds; checkUser,
     * connectServerAgain, createTree, disconnect, reg_unlock, updateTime and EventEditorPanel all
     * call through it.
     */
    public static Adaptor adaptor;
    /**
     * Filled by the constructor from the applet's enclosing frame and handed out by getFrame.
     */
    public static Frame frame;
    public static JLabel progressLabel;
    /**
     * progress writes to this bar with no null check, so it must be set before connectServerAgain
     * runs.
     */
    public static JProgressBar progressBar;
    /**
     * Matches the six steps, 1 to 6, that connectServerAgain passes to progress.
     */
    public static int totalPanels = 6;
    /**
     * Stays empty until checkUser gets the answer "true", and is never reset here.
     */
    public static String loginUser = "";

    public static final Color lightBlue = new Color(0xccccff);
    public static final Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
    public static final Font boldFont = new Font("Dialog", Font.BOLD, 12);
    public static final Insets insets0 = new Insets(0, 0, 0, 0);
    /**
     * Rigid-area sizes: the hpad values are 5 or 10 pixels wide and 1 high, and vpad5 is the
     * vertical counterpart.
     */
    public static final Dimension hpad5 = new Dimension(5, 1);
    public static final Dimension hpad10 = new Dimension(10, 1);
    public static final Dimension vpad5 = new Dimension(1, 5);
    public static final Border emptyBorder5 = new EmptyBorder(5, 5, 5, 5);
    public static final Border emptyBorder80 = new EmptyBorder(80, 80, 80, 80);
    public static final Border emptyBorderh20 = new EmptyBorder(0, 20, 0, 20);
    public static final Border emptyBorderh80 = new EmptyBorder(0, 80, 0, 80);
    /**
     * An etched line outside, with a 5-pixel empty margin inside it.
     */
    public static final Border etchedBorder5 = new CompoundBorder(new EtchedBorder(), emptyBorder5);
    public static final Border lightRaisedBorder = new BevelBorder(BevelBorder.RAISED, Color.white, Color.gray);

    /**
     * Overwritten by every constructor call, so the latest CstClient is the one that
     * sharedInstance returns; EventEditorPanel uses it as the parent of its dialog.
     */
    static CstClient sharedInstance;

    public CstHistoryPanel historyPanel;
    CstConfigurationPanel configurationPanel;
    CstPrintPanel printPanel;
    CauseCodePanel causeCodePanel;
    /**
     * A single space gives the still empty label the height of a line of text until updateTime
     * first fills it.
     */
    JLabel statusLabel = new JLabel(" ");
    String middleware = "";
    /**
     * Starts as "Disabled" and becomes "Enabled" only when the registration answer starts with
     * "Registered"; the Site Info button passes it, together with regStatus, to each AdminPanel it
     * opens.
     */
    String transferStatus = "Disabled";
    String regStatus = "";
    /**
     * True when checkAccess answers "ro"; it then disables the edit buttons of the history,
     * configuration and cause code panels, and of every Site Info dialog.
     */
    boolean readOnly;

    /**
     * Only records the shared instance and the frame; the window itself is built later by
     * connectServerAgain.
     */
    public CstClient(JApplet applet) {
        sharedInstance = this;
        frame = JOptionPane.getFrameForComponent(applet);
    }

    public static CstClient sharedInstance() {
        return sharedInstance;
    }

    public static JPanel createHorizontalPanel(boolean threeD) {
        return createBoxPanel(BoxLayout.X_AXIS, threeD);
    }

    public static JPanel createVerticalPanel(boolean threeD) {
        return createBoxPanel(BoxLayout.Y_AXIS, threeD);
    }

    /** a BoxLayout panel, with a lowered border when threeD */
    static JPanel createBoxPanel(int axis, boolean threeD) {
        JPanel panel = new JPanel();
        // BoxLayout needs the panel it lays out, so the panel must exist before its layout is
        // created.
        panel.setLayout(new BoxLayout(panel, axis));
        if (threeD)
            panel.setBorder(BorderFactory.createLoweredBevelBorder());
        return panel;
    }

    /** gives all the components the largest preferred size among them */
    public static void equalizeComponentSizes(Vector components) {
        // Two passes: the first takes the largest width and the largest height separately, so
        // sizes 80x20 and 60x26 give 80x26. The second pass sets that size as the preferred,
        // maximum and minimum size of each component, so a box layout can neither stretch nor
        // shrink any of them. An empty vector changes nothing, and an element that is not a
        // JComponent fails the cast.
        Dimension max = new Dimension(0, 0);
        for (Enumeration e = components.elements(); e.hasMoreElements(); ) {
            Dimension d = ((JComponent) e.nextElement()).getPreferredSize();
            max.width = Math.max(max.width, d.width);
            max.height = Math.max(max.height, d.height);
        }
        for (Enumeration e = components.elements(); e.hasMoreElements(); ) {
            JComponent c = (JComponent) e.nextElement();
            c.setPreferredSize(max);
            c.setMaximumSize(max);
            c.setMinimumSize(max);
        }
    }

    public Frame getFrame() {
        return frame;
    }

    public ImageIcon loadImageIcon(String name, String description) {
        // getResource resolves the name relative to this class's package.
        return new ImageIcon(getClass().getResource(name), description);
    }

    public boolean connectToServer(String server, String port) {
        CstServer cs = new CstServer();
        try {
            // A non-numeric port throws NumberFormatException inside this try, so it ends in the
            // same warning and false result as a failed connection, and adaptor is left as it was.
            cs.connect(server, Integer.parseInt(port));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this,
                "Cannot connect to the CST middleware at " + server + ":" + port + "\n" + ex.getMessage(),
                "Warning", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        adaptor = new Adaptor(cs);
        return true;
    }

    /** returns the literal "true" for a valid user, else the middleware's message */
    public String checkUser(String user, String password) {
        // The answer is trimmed so that surrounding whitespace cannot spoil the comparison; any
        // other text is handed back as the message and loginUser stays unchanged.
        String validity = adaptor.isvalidUser(user, password).trim();
        if (!validity.equals("true"))
            return validity;
        loginUser = user;
        return "true";
    }

    /** builds the window, one progress step a panel, then anchors at the middleware */
    public void connectServerAgain() {
        // The shared target list is emptied before the new panels are created.
        TargetServer.targets.removeAllElements();
        // The history panel is built first because the configuration and print panels take it as
        // their argument; each construction is followed by one progress step.
        historyPanel = new CstHistoryPanel(this);
        progress(1);
        configurationPanel = new CstConfigurationPanel(historyPanel);
        progress(2);
        CstStatisticsPanel statisticsPanel = new CstStatisticsPanel(this);
        progress(3);
        printPanel = new CstPrintPanel(historyPanel);
        progress(4);
        SelectiveEmailPanel emailPanel = new SelectiveEmailPanel(this);
        progress(5);
        // The cause code panel gets no tab; it is reached only through the Cause Assign button.
        causeCodePanel = new CauseCodePanel(this);
        progress(6);

        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab("History", historyPanel);
        tabbedPane.addTab("Configuration", configurationPanel);
        tabbedPane.addTab("Statistics", statisticsPanel);
        tabbedPane.addTab("Reports", printPanel);
        tabbedPane.addTab("Selective Email", emailPanel);

        setLayout(new BorderLayout());
        // createTree asks the Adaptor for the enterprise name, so the connection must be up here.
        add(createTaskBar(), BorderLayout.NORTH);
        add(createTree(), BorderLayout.WEST);
        add(tabbedPane, BorderLayout.CENTER);
        statusLabel.setBorder(emptyBorder5);
        add(statusLabel, BorderLayout.SOUTH);

        // The access check runs after the panels exist, because a read-only answer disables their
        // edit buttons.
        readOnly = adaptor.checkAccess().trim().equals("ro");
        if (readOnly) {
            historyPanel.disableEditButton();
            configurationPanel.disableEditButton();
            causeCodePanel.disableEditButton();
        }
        regStatus = adaptor.reg_info();
        // Any answer that does not start with "Registered" disables the transfer panel.
        if (regStatus.startsWith("Registered")) {
            printPanel.enableTransferPanel();
            transferStatus = "Enabled";
        } else {
            printPanel.disableTransferPanel();
            transferStatus = "Disabled";
        }
        // The middleware's own name becomes the first anchor, and the broadcast tells the
        // listeners to load data for it.
        middleware = adaptor.getMiddleware().trim();
        adaptor.setAnchor(middleware);
        TargetServer.performCommand(this, "anchor changed", middleware);
    }

    /** one step of the progress bar, painted at once: the panels are built on the event thread */
    static void progress(int step) {
        progressBar.setValue(step);
        // The event thread is busy building panels, so a queued repaint would not run until
        // connectServerAgain returns; paintImmediately draws the new value right away.
        progressBar.paintImmediately(progressBar.getVisibleRect());
    }

    JPanel createTaskBar() {
        // Five buttons of equal size, each followed by a 5-pixel gap; the glue at the end takes
        // the spare width and keeps the buttons at the left.
        JPanel taskBar = createHorizontalPanel(true);
        JButton causeButton = new JButton("Cause Assign ...");
        causeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                causeCodePanel.showDialog();
            }
        });
        JButton siteButton = new JButton("Site Info ...");
        siteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new AdminPanel is made on each click, from the statuses as they are at that
                // moment.
                AdminPanel adminPanel = new AdminPanel(transferStatus, regStatus);
                if (readOnly)
                    adminPanel.disableEditButton();
                adminPanel.showDialog();
            }
        });
        Vector buttons = new Vector();
        buttons.add(causeButton);
        buttons.add(siteButton);
        buttons.add(createHelpButton("About CST", AboutCst.ABOUT_CST_DETAIL));
        buttons.add(createHelpButton("User's Guide", AboutUG.ABOUT_UG));
        buttons.add(createHelpButton("About Cause Code", AboutCauseCode.ABOUT_CAUSECODE));
        equalizeComponentSizes(buttons);
        for (Enumeration e = buttons.elements(); e.hasMoreElements(); ) {
            taskBar.add((Component) e.nextElement());
            taskBar.add(Box.createRigidArea(hpad5));
        }
        taskBar.add(Box.createGlue());
        return taskBar;
    }

    JButton createHelpButton(final String title, final String text) {
        JButton button = new JButton(title);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The help text is shown in a read-only text area inside a plain dialog that
                // carries the button's title.
                JTextArea textArea = new JTextArea(text);
                textArea.setEditable(false);
                JOptionPane.showMessageDialog(CstClient.this, textArea, title, JOptionPane.PLAIN_MESSAGE);
            }
        });
        return button;
    }

    JScrollPane createTree() {
        // The root node shows the enterprise name with path ".". It is expandable, has status 0
        // and is not selectable, so clicking it never moves the anchor.
        final JTree tree = new JTree(new DynamicTreeNode(new TreeNodeData(
            new NodeInfo(adaptor.getEnterpriseName(), true, 0, false), ".")));
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                DynamicTreeNode node = (DynamicTreeNode) tree.getLastSelectedPathComponent();
                // Null when the selection has been cleared.
                if (node == null)
                    return;
                TreeNodeData data = (TreeNodeData) node.getUserObject();
                // Only selectable nodes move the Adaptor's anchor and broadcast the node's path.
                if (data.nodeInfo.selectable) {
                    adaptor.setAnchor(data.path);
                    TargetServer.performCommand(CstClient.this, "anchor changed", data.path);
                }
            }
        });
        JScrollPane scrollPane = new JScrollPane(tree);
        scrollPane.setPreferredSize(new Dimension(160, 300));
        return scrollPane;
    }

    public void disconnect() {
        adaptor.disconnect();
    }

    public String reg_unlock(String key) {
        return adaptor.reg_unlock(key);
    }

    /** the status line: middleware, anchor, the anchor's CST status and the time */
    public void updateTime() {
        // The anchor is read from the Adaptor at each call, and the time is the current Date in
        // its default text form.
        statusLabel.setText("Middleware: " + middleware + "    Anchor: " + adaptor.getAnchor()
            + "    Status: " + historyPanel.getStatusOutput() + "    " + new Date());
    }
}
