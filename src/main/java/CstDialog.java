/*
 * One shared JDialog is reused by three static methods. Each method clears the content pane,
 * rebuilds it with labels or name/value rows plus buttons, then shows it. Because the dialog and
 * its two labels are shared, each call replaces whatever an earlier call displayed. Every button
 * uses the shared Listener, which hides the dialog; the warning-with-callback variant also passes
 * OK to the caller's listener.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * CstDialog.java: A generic Dialog for all event give notice
 */

class CstDialog {
//
//---------- overall architecture ---------------
//

    static JDialog dialog;                     //  the dialog itself
    static JLabel label;
    static JLabel label2;                     //  display any ONE long line of message
    static Listener listener;


//
//---------- static initialization ---------------
//

    static {
        // Built once when the class loads; every show method refills this same window instead of
        // creating a new one.
        dialog = new JDialog();
        label = new JLabel();
        label2 = new JLabel();
        listener = new Listener();
    }

    /**
     * Each element must be a String[] of at least two entries, or the cast or index throws. An
     * empty vector yields a dialog with just the Close button.
     */
    public static void showOtherMessage(Vector list) {
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(listener);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setPreferredSize(new Dimension(280,40));
        buttonPanel.add(closeButton);

        dialog.getContentPane().removeAll();
        dialog.setTitle("Other Information");
        dialog.getContentPane().setLayout(new BorderLayout());

        // Zero rows with two columns lets the grid grow to any length; for example, three pairs
        // give a 3x2 grid of label and field.
        JPanel messagePanel = new JPanel(new GridLayout(0,2));
        messagePanel.setBorder(CstClient.etchedBorder5);

        // This local shadows the static label, so the shared warning labels are not changed here.
        JLabel label;
        JTextField textfield;
        for (Enumeration e = list.elements(); e.hasMoreElements(); ) {
            String[] pair = (String[]) e.nextElement();
            messagePanel.add(label = new JLabel(pair[0] + " : "));
            label.setHorizontalAlignment(JLabel.RIGHT);
            messagePanel.add(textfield = new JTextField(pair[1]));
            textfield.setEditable(false);
        }

        dialog.setLocation(400, 300);
        dialog.getContentPane().add("Center", messagePanel);
        dialog.getContentPane().add("South", buttonPanel);

        // Sizing to the content suits a variable row count, unlike the fixed 300x100 bounds of the
        // warning dialogs.
        dialog.pack();      //  make it the natural size
        dialog.setVisible(true);
    }

    public static void showWarningDialog(String str1, String str2,
                                         ActionListener exListener,
                                         String methodName) {

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(listener);
        JButton applyButton = new JButton("   OK   ");
        // The caller's listener sees methodName as the event's action command, so one handler can
        // tell which operation was confirmed.
        applyButton.setActionCommand(methodName);
        applyButton.addActionListener(listener);
        applyButton.addActionListener(exListener);

        label.setText(str1);
        label2.setText(str2);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(applyButton);
        buttonPanel.add(cancelButton);

        // The shared labels and earlier panels would otherwise remain from the previous call
        // alongside the new ones.
        dialog.getContentPane().removeAll();
        dialog.setTitle("Warning");
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add("North", label);
        dialog.getContentPane().add("Center", label2);
        dialog.getContentPane().add("South", buttonPanel);

        dialog.setBounds(400, 200, 300, 100);
        dialog.setVisible(true);
    }

    /**
     * OK here only hides the dialog; no caller callback is involved.
     */
    public static void showWarningMessage(String str1, String str2) {
        JButton applyButton = new JButton("   OK   ");
        applyButton.addActionListener(listener);

        label.setText(str1);
        label2.setText(str2);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(applyButton);

        dialog.getContentPane().removeAll();
        dialog.setTitle("Warning");
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add("North", label);
        dialog.getContentPane().add("Center", label2);
        dialog.getContentPane().add("South", buttonPanel);

        dialog.setBounds(400, 200, 300, 100);
        dialog.setVisible(true);
    }


//
//---------- listener -------------------------
//

    static class Listener
	    implements ActionListener {
        public void actionPerformed (ActionEvent evt) {
              // Hidden rather than disposed, so later calls can reuse the same dialog.
              dialog.setVisible(false);
        }
    }

}
