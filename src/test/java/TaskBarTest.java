/*
 * Covers the task bar's cause assignment, Site Info dialog and help texts for an admin client.
 * Cause codes are set on outages of several nodes through the CauseCodePanel and then read back
 * through the adaptor. A second test sends raw set_causecode commands to check the labels given
 * for codes out of range. The Site Info tests apply contacts, submit a registration request that
 * lands in the outbox folder, and see a registration key refused.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Future;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** Cause Assign, Site Info and the help texts */
public class TaskBarTest extends AppletHarness {

    @Before
    public void logIn() throws Exception {
        logIn("admin", "admin");
    }

    /**
     * Finds an outage by host name in column 1 and event number in column 3, both compared as
     * strings. For example, row(outages, "beta", "4") fails the test with an AssertionError when
     * no row matches.
     */
    static int row(TableModelAdaptor outages, String host, String number) {
        for (int i = 0; i < outages.getRowCount(); i++)
            if (host.equals(outages.getValueAt(i, 1)) && number.equals(outages.getValueAt(i, 3)))
                return i;
        throw new AssertionError("no outage " + host + " " + number);
    }

    @Test
    public void causeAssignAnnotatesTheCheckedOutagesOfAnyNode() throws Exception {
        CauseCodePanel panel = client.causeCodePanel;
        click(client, "Cause Assign ...");
        // Clicked twice. The check after the update proves that this left no second modal chooser
        // showing.
        click(client, "Cause Assign ...");
        TableModelAdaptor outages = (TableModelAdaptor) panel.tableView.getModel();
        // The default period lists one outage, while Since Inception lists six across the nodes.
        assertEquals(1, outages.getRowCount());
        edt(() -> panel.periodBox.setSelectedItem("Since Inception"));
        assertEquals(6, outages.getRowCount());
        int row = row(outages, "beta", "4");
        assertEquals("Hardware Failure - CPU/memory", outages.getValueAt(row, 7));
        // Ticks the check box column for beta's event 4, so the update applies to it.
        edt(() -> outages.setValueAt(Boolean.TRUE, row, 0));
        Future<String> dialog = answer("OK", "Unplanned", "Environment", "Power outage");
        // invokeLater keeps the test thread free while the chooser is open on the event thread,
        // and get waits until it has been answered.
        SwingUtilities.invokeLater(panel.updateButton::doClick);
        get(dialog);
        edt(() -> {
            for (Window w : Window.getWindows())
                assertFalse("one chooser a click", w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal());
            // Apply disables the period box at once while the codes are sent, and enables it again
            // when done.
            panel.applyButton.doClick();
            assertFalse(panel.periodBox.isEnabled());
        });
        // Polls every 100 ms, for up to about 10 seconds, until the box is enabled again.
        for (int i = 0; i < 100 && !panel.periodBox.isEnabled(); i++)
            Thread.sleep(100);
        assertEquals("Environment - Power outage", outages.getValueAt(row, 7));
        // Beta's event 9 was not ticked, so it keeps Undefined.
        assertEquals("Undefined", outages.getValueAt(row(outages, "beta", "9"), 7));
        click(client, "Cause Assign ...");
        assertEquals("Environment - Power outage", panel.textField.getText());
        // CstMiddleware looks up cause codes on the session's anchor, and the login anchors alpha,
        // so beta is anchored before event 4 is read.
        edt(() -> CstClient.adaptor.setAnchor("./datacenter/beta"));
        assertArrayEquals(new int[] {2, 3, 1}, CstClient.adaptor.getCauseCode(4));
    }

    @Test
    public void outagesFallBackOnOutOfRangeCauseCodes() throws Exception {
        // A one-element array carries the raw Vector out of the event-thread lambda.
        Vector[] outages = new Vector[1];
        edt(() -> {
            CstServer cs = CstClient.adaptor.cs;
            // Anchored to beta first, because set_causecode finds the event on the anchored node.
            cs.rpc("anchor ./datacenter/beta");
            // Each command writes three codes straight into the middleware, bypassing the panel's
            // choices; set_causecode never reads the trailing x.
            cs.rpc("set_causecode 4 1 9 9 x");
            cs.rpc("set_causecode 7 2 0 9 x");
            cs.rpc("set_causecode 9 7 1 1 x");
            outages[0] = CstClient.adaptor.getOutages("INCEPTION");
        });
        // A standalone model with eight empty headers is enough to hold the outage rows, so
        // columns 6 and 7 can be read.
        TableModelAdaptor model = new TableModelAdaptor(new String[8]);
        model.update(outages[0]);
        // Codes that the test name calls out of range still yield a cause label and a planned
        // code, as asserted, instead of failing.
        assertEquals("Maintenance", model.getValueAt(row(model, "beta", "4"), 7));
        assertEquals(Adaptor.PLANNED_CODE[1], model.getValueAt(row(model, "beta", "4"), 6));
        assertEquals("Hardware Failure - Network", model.getValueAt(row(model, "beta", "7"), 7));
        assertEquals("Undefined", model.getValueAt(row(model, "beta", "9"), 7));
        assertEquals(Adaptor.PLANNED_CODE[2], model.getValueAt(row(model, "beta", "9"), 6));
    }

    @Test
    public void siteInfoAppliesContactsAndSubmitsARegistrationRequest() throws Exception {
        // Site Info is opened with clickLater and then found by its title.
        clickLater(client, "Site Info ...");
        Window site = waitFor("Site Info Dialog");
        Future<String> shown = answer("OK");
        click(site, "View Agreement");
        assertTrue(get(shown).contains("CST 3.0 SOFTWARE LICENSE AGREEMENT"));
        shown = answer("OK");
        click(site, "Help");
        assertTrue(get(shown).contains("CST 3.0 Registration"));

        edt(() -> {
            // Selects a button and the first check box but leaves required fields empty, so the
            // first Submit is refused.
            button(site, "SunUp").setSelected(true);
            all(site, JCheckBox.class).get(0).setSelected(true);
        });
        shown = answer("OK");
        click(site, "Submit");
        assertTrue(get(shown).contains("You did not complete all fields"));

        List<JTextField> fields = all(site, JTextField.class);
        // Text field 9 corresponds to getAdmin()[9], and Apply must store it before Submit can
        // succeed.
        edt(() -> fields.get(9).setText("555-0199"));
        click(site, "Apply");
        String[] admin = new String[1];
        edt(() -> admin[0] = CstClient.adaptor.getAdmin()[9]);
        assertEquals("555-0199", admin[0]);
        shown = answer("OK");
        click(site, "Submit");
        // Once the field is filled, Submit succeeds, writes registration-request.txt to the outbox
        // and closes the dialog.
        assertTrue(get(shown).contains("Information submitted for registration."));
        assertTrue(new File(outbox, "registration-request.txt").exists());
        assertFalse(site.isShowing());
    }

    @Test
    public void aRegistrationKeyIsRefused() throws Exception {
        clickLater(client, "Site Info ...");
        Window site = waitFor("Site Info Dialog");
        assertTrue(text(site).contains("Disabled\nRegistration Status: \nUnregistered"));
        List<JTextField> fields = all(site, JTextField.class);
        edt(() -> {
            // The last two text fields take a customer ID and a key.
            fields.get(fields.size() - 2).setText("C-1234");
            fields.get(fields.size() - 1).setText("ABCD-EFGH");
        });
        Future<String> refused = answer("OK");
        click(site, "Register");
        assertTrue(get(refused).contains("Please enter a valid Key/ID"));
        click(site, "Close");
        // While unregistered, the print panel keeps email2SunCheck disabled.
        assertFalse(client.printPanel.email2SunCheck.isEnabled());
    }

    @Test
    public void theHelpTextsShow() throws Exception {
        // Each pair is a menu label and a text that its dialog must contain.
        String[][] helps = {{"About CST", "Configuration & Service Tracker CSTv3.0"},
            {"User's Guide", "CSTv3.0 User's Guide"}, {"About Cause Code", "About CST Cause Code"}};
        for (String[] help : helps) {
            Future<String> shown = answer("OK");
            click(client, help[0]);
            assertTrue(get(shown).contains(help[1]));
        }
    }
}
