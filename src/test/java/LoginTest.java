/*
 * Checks the applet's login page and what a successful login builds: the client placed in the
 * applet's content pane and filled from the middleware. It also covers the refusal of a wrong
 * password, the disabled edit controls of a read-only user, and the disconnect on stop. Tests that
 * exercise the login page itself call open() first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.concurrent.Future;

import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

public class LoginTest extends AppletHarness {

    @Test
    public void clearThenLogInShowsTheWindowFilledFromTheMiddleware() throws Exception {
        open();
        // The user field and the clear button are handled on the event thread, and clear must
        // empty the field.
        edt(() -> {
            applet.userField.setText("admin");
            applet.clearButton.doClick();
        });
        assertEquals("", applet.userField.getText());
        logIn("admin", "admin");
        // The client is added directly to the applet's content pane.
        assertSame(applet.getContentPane(), client.getParent());
        assertEquals("Acme Corp", all(client, JTree.class).get(0).getModel().getRoot().toString());
        assertTrue(client.statusLabel.getText().contains("Anchor: ./datacenter/alpha"));
        TableModelAdaptor events = (TableModelAdaptor) client.historyPanel.tableView.getModel();
        assertEquals("11", events.getValueAt(events.getRowCount() - 1, 0));
    }

    @Test
    public void aWrongPasswordShowsTheMiddlewaresMessageAndStaysOnTheLoginPage() throws Exception {
        open();
        // Set up before logIn, since the error dialog appears during it.
        Future<String> message = answer("OK");
        logIn("admin", "wrong");
        String shown = get(message);
        assertTrue(shown, shown.contains("Invalid user name or password"));
        // A null historyPanel shows that no main window was built after the refusal, and the
        // password field is emptied as well.
        assertNull(client.historyPanel);
        assertEquals("", applet.passwordField.getText());
    }

    @Test
    public void aReadOnlyUserGetsEveryEditButtonDisabled() throws Exception {
        logIn("guest", "guest");
        assertFalse(client.historyPanel.eventEntryPanel.commentButton.isEnabled());
        assertFalse(client.historyPanel.eventEntryPanel.editorPanel.updateButton.isEnabled());
        assertFalse(client.configurationPanel.userInputButton.isEnabled());
        assertFalse(client.causeCodePanel.applyButton.isEnabled());
        assertFalse(client.causeCodePanel.updateButton.isEnabled());
        // clickLater returns while the Site Info dialog is open, so waitFor can then find the
        // dialog by its title.
        clickLater(client, "Site Info ...");
        Window site = waitFor("Site Info Dialog");
        assertFalse(button(site, "Register").isEnabled());
        assertFalse(button(site, "Apply").isEnabled());
        assertFalse(all(site, JTextField.class).get(0).isEditable());
    }

    @Test
    public void stopDisconnectsFromTheMiddleware() throws Exception {
        logIn("admin", "admin");
        edt(applet::stop);
        // stop must close the adaptor's socket to the middleware.
        assertTrue(CstClient.adaptor.cs.socket.isClosed());
    }
}
