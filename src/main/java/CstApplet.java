/*
 * A Swing applet that shows a login form and, once the server accepts the user, swaps that form
 * for a progress display and then for the CstClient component. init takes the server host from the
 * applet's code base and the port from the "port" page parameter, creates the CstClient, and
 * builds the form through setLoginPanel, which also wires the Log In and Clear handlers. The Log
 * In handler connects, checks the credentials, and when the check's result matches "true" it runs
 * the load on the event thread while progress is shown through static CstClient fields. When the
 * check fails it shows the returned text and clears both fields. stop and destroy disconnect only
 * when cstdStatus records a successful connection.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/** 
 * Class CstApplet extends JApplet to display the
 * applet on Web Browsers.
 */
public class CstApplet extends JApplet

{
    /**
     * Holds the progress display built after a successful login; it is taken off the content pane
     * again once the client has finished loading.
     */
    JPanel panel;
    /**
     * Filled from the text fields each time Log In is pressed and passed to checkUser.
     */
    String username = "";
    String password = "";
    /**
     * Host part of the code base URL, so the applet connects back to the host it was loaded from.
     */
    String server;
    /**
     * Port text from the "port" page parameter, trimmed in init.
     */
    String port;
    /**
     * Created in init before setLoginPanel runs, because setLoginPanel loads the banner image
     * through it.
     */
    CstClient client = null;
    URL url;
    /**
     * Result of the last connectToServer call; stop and destroy call disconnect only while it is
     * true.
     */
    public boolean cstdStatus = false;
    public JTextField userField;
    public JPasswordField passwordField;
    public JLabel uname = new JLabel("User Name :");
    public JLabel pwd = new JLabel("Password   :");
    /**
     * Set true by the Log In handler and false by the Clear handler.
     */
    public boolean loginClicked = false;
    public JButton enterButton = new JButton("Log In");
    public JButton clearButton = new JButton("Clear");
    public JPanel panels = new JPanel(new
    GridLayout(0, 2));
    public JPanel userPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    public JPanel passwdPanel = new
    JPanel(new FlowLayout(FlowLayout.CENTER));
    public JPanel bpanels = new JPanel(new
    FlowLayout(FlowLayout.CENTER));
    public JPanel finalPanel;
    public JPanel interPanel;
    /**
     * Result of checkUser; a value matching "true" opens the client, and any other value is shown
     * as the error dialog's text.
     */
    String userValid;
    JRadioButton agreeB;
    JRadioButton dagreeB;
    JTextField keyField;
    String send_str = "";
    Object[] messages = new Object[1];
    Object[] options = new Object[2];
    /**
     * Gives the anonymous listeners a reference to the applet for reaching its content pane.
     */
    final JApplet thisApplet  = this;
    
    
    /**
     * Detaches the labels and fields from their row panels, then disconnects only when a
     * connection was made.
     */
    public void destroy()
    {
        userPanel.remove(uname);
        userPanel.remove(userField);
        passwdPanel.remove(pwd);
        passwdPanel.remove(passwordField);
        if (cstdStatus)
            client.disconnect();
    }

    public void init()
    {
        
        url = getCodeBase();
        server = url.getHost();
        // The page must supply a "port" parameter, since its value is trimmed with no null check.
        port = getParameter("port").trim();
        
        // The fields must exist before setLoginPanel, which adds them to the row panels and
        // attaches the button handlers that read them.
        userField = new JTextField(15);
        passwordField = new JPasswordField(15);
        userField.setText("");
        userField.setCursor(userField.getCursor());
        passwordField.setText("");
        passwordField.setCursor(userField.getCursor());
        userValid = "";
        
        // The client must be built before setLoginPanel is called below, since the banner is
        // loaded through it.
        client=new CstClient(thisApplet);
        
        // Set applet's background color
        getContentPane().setBackground(CstClient.lightBlue);
        
        JPanel myPanel = new JPanel();
        myPanel.setPreferredSize(new Dimension(140,140));
        myPanel.setMaximumSize(new Dimension(140,140));
        myPanel.setBackground(Color.black);
        
        // The whole login form, banner included, goes in the NORTH region of the content pane.
        getContentPane().add(setLoginPanel(), BorderLayout.NORTH);
        
        // A single listener serves both fields and tells them apart by event source; a click sends
        // a synthetic FOCUS_GAINED event to the clicked field and then requests focus for it.
        MouseListener mouseListener = new MouseAdapter()
        {public void mouseClicked(MouseEvent e)
            {
                Debug.println( "\nMouse event");
                if(e.getSource() == userField)
                {
                    userField.dispatchEvent(new FocusEvent(userField,FocusEvent.FOCUS_GAINED));
                    userField.requestFocus();
                }
                else if(e.getSource() == passwordField)
                {
                    passwordField.dispatchEvent(new FocusEvent(passwordField,FocusEvent.FOCUS_GAINED));
                    passwordField.requestFocus();
                }
            }
        };
        userField.addMouseListener(mouseListener);
        passwordField.addMouseListener(mouseListener);
        Debug.println( "\nInit" );
    }
    
    /**
     * This method is used to get the user name and password from the 
     * Login panel.
     */
    public JPanel setLoginPanel()
    {
        // Kept in a field so that the Log In handler can remove the whole form from the content
        // pane after a successful check.
        finalPanel = new JPanel(new BorderLayout());//CONTAINS ENTIRE APPLET
        finalPanel.setBackground(CstClient.lightBlue);
        interPanel = new JPanel(new BorderLayout());//CONTAINS APPLET UPTO HEADING
        String loginTitle = "CST Login";
        ImageIcon banner   = client.loadImageIcon("banner.gif", "Login Authentication");
        JLabel banlogo = new JLabel(banner, JLabel.LEFT);
        finalPanel.add(banlogo, BorderLayout.NORTH);
        
        JPanel midPanel =new JPanel(new BorderLayout());//ALL PANEL EXCEPT THE BANNER PANEL
        JPanel titlePanel =new JPanel(new BorderLayout());//USER NAME+PASSWORD
        JPanel projectPanel =new JPanel(new BorderLayout());
                                // Set user and password fields
        uname.add(Box.createRigidArea(CstClient.hpad10));
        uname.setForeground(Color.black);
        userField.add(Box.createRigidArea(CstClient.hpad10));
        pwd.add(Box.createRigidArea(CstClient.hpad10));
        pwd.setForeground(Color.black);
        passwordField.add(Box.createRigidArea(CstClient.hpad10));
        
        userPanel.add(uname);//login field stuff
        userPanel.add(userField);
        passwdPanel.add(pwd);
        passwdPanel.add(passwordField);
        
        titlePanel.setForeground(Color.black);
        
        bpanels.add(enterButton);
        bpanels.add(clearButton);
        // Both buttons are passed together so equalizeComponentSizes can give them the same size.
        Vector loginVector = new Vector(2);
        loginVector.add(enterButton);
        loginVector.add(clearButton);
        
        CstClient.equalizeComponentSizes(loginVector);

        
        
        projectPanel.setBorder(CstClient.lightRaisedBorder);
        projectPanel.setBackground(CstClient.lightBlue);
        
        // Stacks the user name row on top, the password row in the middle and the buttons at the
        // bottom, inside a border titled "CST Login".
        titlePanel.add(userPanel, BorderLayout.NORTH);//titlepanel consts of logins
        titlePanel.add(passwdPanel, BorderLayout.CENTER);
        titlePanel.add(bpanels, BorderLayout.SOUTH);
        projectPanel.add(titlePanel, BorderLayout.CENTER);//PROJECT PANEL CONTAINS LOGINS AND PASSWORD BOX
        projectPanel.setFont(CstClient.boldFont);
        titlePanel.setBorder(new TitledBorder (loginTitle));
        midPanel.setBorder(CstClient.emptyBorder80);
        midPanel.setBackground(CstClient.lightBlue);
        midPanel.add(projectPanel, BorderLayout.SOUTH);//mid panel side gaps
        interPanel.setBorder(CstClient.emptyBorder80);
        interPanel.setBackground(CstClient.lightBlue);
        interPanel.add(midPanel, BorderLayout.NORTH);//LOGIN PANEL
        finalPanel.add(interPanel,BorderLayout.CENTER);
        
        // Runs on the event thread and blocks it for the whole server check and load, so the
        // applet does not respond to input until connectServerAgain returns.
        enterButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    if (ae.getSource() == enterButton)
                    {
                        loginClicked  = true;
                        Debug.println( "\nClicked OK" );
                        username = userField.getText();
                        password = passwordField.getText();
                        
                        // When the connection fails, nothing further happens and the form stays as
                        // it is, with no message shown.
                        cstdStatus = client.connectToServer(server,port);
                        
                        if(cstdStatus) // cstd is running.
                        {
                            userValid = client.checkUser(username,password);
                            if(userValid == "true")
                            {
                                // Swaps the login form for a progress display before the load
                                // starts.
                                getContentPane().remove(finalPanel);
                                panel = new JPanel();
                                thisApplet.getContentPane().add(panel, BorderLayout.NORTH);

                                panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                                JPanel progressPanel =
                                CstClient.createVerticalPanel(false);
                                panel.add(Box.createGlue());
                                panel.add(progressPanel);
                                panel.add(Box.createGlue());
                                progressPanel.add(Box.createGlue());
                                // Caps both the label and the bar at 600 by 40 pixels.
                                Dimension d = new Dimension(600, 40);
                                CstClient.progressLabel = new JLabel("Loading, please wait...");
                                CstClient.progressLabel.setMaximumSize(d);
                                progressPanel.add(CstClient.progressLabel);


                                progressPanel.add(Box.createRigidArea(new Dimension(1, 20)));
                                // Stored in static CstClient fields so the loading code can update
                                // them; the bar runs from 0 to CstClient.totalPanels.
                                CstClient.progressBar = new JProgressBar();
                                CstClient.progressBar.setMaximumSize(d);
                                CstClient.progressBar.setMinimum(0);
                                CstClient.progressBar.setMaximum(CstClient.totalPanels);
                                CstClient.progressBar.setValue(0);
                                progressPanel.add(CstClient.progressBar);
                                progressPanel.add(Box.createGlue());
                                progressPanel.add(Box.createGlue());
                                
                                // Sizes the progress panel to the content pane's current bounds;
                                // re-adding the panel below moves it from NORTH to CENTER, because
                                // Swing first removes a component that is already in the
                                // container.
                                Rectangle bounds =
                                thisApplet.getContentPane().getBounds();
                                panel.setPreferredSize(new Dimension(bounds.width, bounds.height));
                                thisApplet.getContentPane().add(panel, BorderLayout.CENTER);
                                
                                // Lays out the progress display and paints it right away, because
                                // normal repaints cannot run until the load below gives back the
                                // event thread.
                                validate();
                                
                                setVisible(true);
                                panel.paintImmediately(panel.getVisibleRect());  // the load below holds the event thread
                                
                                Debug.println( "\n Already reg" );
                                // Performs the load; the lines after it run only once it returns
                                // and replace the progress display with the client component.
                                client.connectServerAgain();

                                
                                thisApplet.getContentPane().remove(panel);//remove progress panel
                                //Reset the content pane's layout manager to BorderLayout (the default)
                                thisApplet.getContentPane().setLayout(new BorderLayout());
                                
                                // The client fills the CENTER region; validate and repaint then
                                // show it in place of the progress display.
                                thisApplet.getContentPane().add(client,BorderLayout.CENTER);
                                CstApplet.this.validate();
                                CstApplet.this.repaint();

                            }
                            
                            
                            else {
                                try
                                {
                                    // Modal dialog showing the text returned by checkUser; both
                                    // fields are cleared only after the user closes it.
                                    JOptionPane.showMessageDialog(CstClient.sharedInstance(),
                                    "\n"+userValid+"\n",
                                    "Warning Dialog",
                                    JOptionPane.ERROR_MESSAGE);
                                    userField.setText(""); passwordField.setText("");
                                }
                                catch(Exception e)
                                {e.printStackTrace();}
                            }
                        }
                    }
                }
            });
        
        // Clears both fields and resets loginClicked; it does not touch the connection.
        clearButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    if (ae.getSource() == clearButton)
                    {
                        loginClicked  = false;
                        Debug.println( "\nClicked on Cancel" );
                        userField.setText("");
                        passwordField.setText("");
                    }
                }
            });
        return finalPanel;
    }
    
    /**
     * Gives the user name field focus each time the applet starts, using the same synthetic
     * FOCUS_GAINED event as the mouse listener.
     */
    public void start()
    {
        Debug.println( "\nHello" );
        userField.dispatchEvent(new FocusEvent(userField,
        FocusEvent.FOCUS_GAINED));
        userField.requestFocus();
    }
    
    
    /**
     * Empties both fields so the typed credentials are gone when the applet stops, and disconnects
     * only if a connection was made.
     */
    public void stop()
    {
        userField.setText("");
        passwordField.setText("");
        if (cstdStatus)
            client.disconnect();
    }
    
    
}
