/*
 * Tests the Configuration folder after an admin login: a node's category tables and their
 * sub-selection buttons, the switch to the inception view, categories that are disabled when their
 * data is missing, the pair popup of a table's seventh column, and the custom info editor, which
 * also logs a history event. Cells are read by fixed row and column from the middleware's fixture
 * data.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;

public class ConfigurationTest extends AppletHarness {
    ConfigurationFoldersPanel folders;

    @Before
    public void logIn() throws Exception {
        // Each test logs in again, because the harness starts a new middleware and applet for each
        // test.
        logIn("admin", "admin");
        folders = client.configurationPanel.foldersPanel;
    }

    @Test
    public void theCategoriesAndTheirSubSelectionsShowCurrentAndInceptionConfiguration() throws Exception {
        // Selecting the node fires the anchor change that loads this node's configuration.
        select("datacenter", "beta");
        edt(() -> folders.tabbedPane.setSelectedIndex(1));
        assertEquals("cpu0", folders.tableView[1].getValueAt(0, 0));
        // The sub-selection buttons switch what a category's table shows; the four categories that
        // follow are read straight from their own tables.
        click(folders, "Peripheral Hardware");
        assertEquals("disk1", folders.tableView[1].getValueAt(2, 0));
        click(folders, "FRU Information");
        assertEquals("Motherboard", folders.tableView[1].getValueAt(0, 1));
        assertEquals("SUNWcsr", folders.tableView[2].getValueAt(0, 0));
        assertEquals("113319-22", folders.tableView[3].getValueAt(0, 0));
        assertEquals("maxusers", folders.tableView[4].getValueAt(0, 0));
        click(folders, "Volumes");
        assertEquals("vol01", folders.tableView[5].getValueAt(0, 0));
        click(folders, "Resource Information");
        assertEquals("SUNW.apache", folders.tableView[6].getValueAt(0, 1));

        click(folders, "System Hardware");
        // In the inception view this node has two rows of system hardware, its second
        // sub-selection is disabled, and category 6 is off while 5 stays on.
        click(client.configurationPanel, "Inception");
        assertEquals(2, folders.tableView[1].getRowCount());
        assertFalse(folders.inshwRadioButtons[1].isEnabled());
        assertFalse(folders.tabbedPane.isEnabledAt(6));
        assertTrue(folders.tabbedPane.isEnabledAt(5));
    }

    @Test
    public void aCategoryWithoutItsFileIsDisabled() throws Exception {
        // With no node selected the anchor is still the middleware name set at login.
        assertFalse(folders.tabbedPane.isEnabledAt(5));
        assertFalse(folders.tabbedPane.isEnabledAt(6));
        assertFalse(folders.inshwRadioButtons[1].isEnabled());
        assertTrue(folders.tabbedPane.isEnabledAt(1));
    }

    @Test
    public void theOthersCellOpensItsPairs() throws Exception {
        // Starting an edit on column 6 opens the shared CstDialog instead of an editor.
        edt(() -> folders.tableView[1].editCellAt(0, 6));
        assertTrue(CstDialog.dialog.isVisible());
        assertEquals("Other Information", CstDialog.dialog.getTitle());
        String pairs = text(CstDialog.dialog.getContentPane());
        assertTrue(pairs, pairs.contains("speed : \n1280MHz\necache : \n1MB"));
    }

    @Test
    public void editCustomInfoSetsTheCoreDataAndLogsAnEvent() throws Exception {
        // The answer is started before the click, because the click blocks until the modal dialog
        // closes; the serial number fills the first editable field.
        Future<String> dialog = answer("Apply", "FW99999");
        click(client.configurationPanel, "Edit Custom Info ...");
        get(dialog);
        assertEquals("Serial # of System", folders.tableView[7].getValueAt(0, 0));
        assertEquals("FW99999", folders.tableView[7].getValueAt(0, 1));
        assertEquals("Server", folders.tableView[7].getValueAt(1, 1));
        // The logged change is expected in the last row of the history table.
        TableModelAdaptor events = (TableModelAdaptor) client.historyPanel.tableView.getModel();
        assertEquals("Custom Info changes", events.getValueAt(events.getRowCount() - 1, 1));
    }
}
