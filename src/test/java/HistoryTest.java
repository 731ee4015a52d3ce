/*
 * Drives the history panel of an applet client logged in as admin, checking its event table, the
 * event entry panel below it, and how both follow the anchored node. Each test starts from the
 * @Before login, whose latest view shows events 5 to 11 of alpha, so a row index is the event
 * number minus 5. A dialog that an action opens is answered through a future that is set up before
 * the click. One test instead gives Adaptor a fake server, to check how a record line is split
 * into columns.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Future;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.Before;
import org.junit.Test;

public class HistoryTest extends AppletHarness {
    TableModelAdaptor events;
    EventEntryPanel entry;

    @Before
    public void logIn() throws Exception {
        logIn("admin", "admin");
        // Cast to TableModelAdaptor so the tests read cell values straight from the model.
        events = (TableModelAdaptor) client.historyPanel.tableView.getModel();
        entry = client.historyPanel.eventEntryPanel;
    }

    /** selects the event in the table: the latest view shows events 5 to 11 of alpha */
    void selectEvent(int number) throws Exception {
        // With event 9 this selects row 4. An event outside 5 to 11 gives a row the table lacks,
        // and setRowSelectionInterval then throws IllegalArgumentException.
        edt(() -> client.historyPanel.tableView.setRowSelectionInterval(number - 5, number - 5));
    }

    @Test
    public void pickingANodeReanchorsAndEveryFolderReloads() throws Exception {
        select("datacenter", "beta");
        // After re-anchoring, the last row holds event 10, so the table now shows beta's events
        // instead of alpha's, which end at 11.
        assertEquals("10", events.getValueAt(events.getRowCount() - 1, 0));
        // The first folder table naming beta shows that the configuration folders reloaded for the
        // new anchor too.
        assertEquals("beta", client.configurationPanel.foldersPanel.tableView[0].getValueAt(0, 1));
        // The first JList found in the client is taken as the e-mail list, and its first entry
        // shows that the mail data followed the anchor.
        JList emails = all(client, JList.class).get(0);
        assertEquals("cluster@acme.example", emails.getModel().getElementAt(0));
        assertTrue(client.statusLabel.getText().contains("Anchor: ./datacenter/beta"));
    }

    @Test
    public void previousTenAndAllEventsPrependTheEarlierEvents() throws Exception {
        JComboBox getBox = all(client.historyPanel, JComboBox.class).get(0);
        // Seven rows are the latest view, events 5 to 11.
        assertEquals(7, events.getRowCount());
        // Ten events before event 5 can only reach back to event 1, so the view grows to 11 rows
        // with event 1 first.
        edt(() -> getBox.setSelectedItem("Get Previous 10"));
        assertEquals(11, events.getRowCount());
        assertEquals("1", events.getValueAt(0, 0));
        // The label has two spaces. JComboBox only selects an item equal to the one given, so the
        // text must match the combo entry exactly for the view to drop back to 7 rows.
        edt(() -> getBox.setSelectedItem("Get  Latest"));
        assertEquals(7, events.getRowCount());
        edt(() -> getBox.setSelectedItem("Get All Events"));
        assertEquals(11, events.getRowCount());
        // JComboBox fires an action event even when the same item is selected again. This checks
        // that a repeated request, and a request for earlier events while event 1 is already
        // shown, add no duplicate rows.
        edt(() -> getBox.setSelectedItem("Get All Events"));
        edt(() -> getBox.setSelectedItem("Get Previous 10"));
        assertEquals(11, events.getRowCount());
    }

    @Test
    public void aBlankFieldOfAnEventLeavesTheOthersInTheirColumns() throws Exception {
        // The fake server answers every rpc with one record line: tab-separated fields with the
        // second left blank, then a bar and a 1.
        Adaptor adaptor = new Adaptor(new CstServer() {
            public String rpc(String op) {
                return "7\t\t12/01/2026 10:00:00\tDisk swap|1";
            }
        });
        // One-element arrays carry the results out of the lambda, which can only capture
        // effectively final locals.
        Object[][] event = new Object[1][];
        String[] comment = new String[1];
        edt(() -> {
            event[0] = (Object[]) adaptor.getEvents(7, 7).get(0);
            comment[0] = adaptor.getCommentField(7);
        });
        // The blank name stays as an empty string in column 1, so the date, planned code and
        // comment keep their columns. The 1 after the bar comes out as PLANNED_CODE[1], and the
        // sixth column is left null.
        assertArrayEquals(new Object[] {"7", "", "12/01/2026 10:00:00", Adaptor.PLANNED_CODE[1], "Disk swap", null}, event[0]);
        // getCommentField reads the same reply and yields the text before the bar.
        assertEquals("Disk swap", comment[0]);
    }

    @Test
    public void serviceEventCreatesAnEvent() throws Exception {
        Future<String> dialog = answer("OK", "Replaced fan tray");
        click(client, "Service Event ...");
        get(dialog);
        int last = events.getRowCount() - 1;
        // The new event takes the next number after the last one, 11 + 1 = 12, and lands in the
        // last row.
        assertEquals("12", events.getValueAt(last, 0));
        assertEquals("User's service", events.getValueAt(last, 1));
        assertEquals("Replaced fan tray", events.getValueAt(last, 4));
        // The comment area credits the author as "--by", two spaces, then the user name.
        assertTrue(entry.commentArea.getText().contains("--by  admin"));
    }

    @Test
    public void selectingAnEventShowsItsLabelDetailsAndComments() throws Exception {
        selectEvent(5);
        assertTrue(entry.recLabel.getText().contains("5.    Hardware changes."));
        // For event 5, diffTables[1] lists the added item, while diffTables[0] stays empty.
        assertEquals("Added", entry.diffTables[1].getValueAt(0, 0));
        assertEquals("mem-bank1", entry.diffTables[1].getValueAt(0, 1));
        assertEquals(0, entry.diffTables[0].getRowCount());
        assertEquals("Memory upgrade", entry.commentArea.getText());
        // An event with no cause assigned shows Undefined. Event 6 shows its two cause labels
        // joined by " - ".
        assertEquals("Undefined", entry.editorPanel.textField.getText());
        selectEvent(6);
        assertEquals("Software Failure - Driver fault", entry.editorPanel.textField.getText());
    }

    @Test
    public void anAddedCommentLandsInItsOwnRow() throws Exception {
        selectEvent(9);
        Future<String> dialog = answer("OK", "Shutdown to add a disk");
        click(entry, "Add Comment ...");
        get(dialog);
        // Column 4 holds the comment. Row 5, which is event 10, stays blank, so the comment did
        // not spill into the next row.
        assertEquals("Shutdown to add a disk", events.getValueAt(9 - 5, 4));
        assertEquals("", events.getValueAt(10 - 5, 4));
        assertEquals("Shutdown to add a disk", entry.commentArea.getText());
    }

    @Test
    public void theCauseCodePopUpAnnotatesTheEventAndItsPlannedColumn() throws Exception {
        selectEvent(9);
        // Apply with three picks: the first sets the planned column, and the other two form the
        // editor text.
        Future<String> dialog = answer("Apply", "Planned", "Software Change", "Patch installation");
        click(entry, "Update ...");
        get(dialog);
        assertEquals("Software Change - Patch installation", entry.editorPanel.textField.getText());
        // Only row 4 takes the planned code; row 5 keeps PLANNED_CODE[0].
        assertEquals(Adaptor.PLANNED_CODE[1], events.getValueAt(9 - 5, 3));
        assertEquals(Adaptor.PLANNED_CODE[0], events.getValueAt(10 - 5, 3));
        // The adaptor reads the picks back for event 9 as three codes.
        assertArrayEquals(new int[] {1, 2, 2}, CstClient.adaptor.getCauseCode(9));
    }

    @Test
    public void aNodeWithoutCstIsWarnedOfAndShowsNothing() throws Exception {
        // The warning is answered by a future set up before the select that raises it.
        Future<String> warning = answer("OK");
        select("office", "gamma");
        assertTrue(get(warning).contains("CST is not installed on this machine!"));
        // With no CST on gamma, the history table, the comment area and the first folder table are
        // all emptied rather than keeping alpha's data.
        assertEquals(0, events.getRowCount());
        assertEquals("", entry.commentArea.getText());
        assertEquals(0, client.configurationPanel.foldersPanel.tableView[0].getRowCount());
        // Matches what CstMiddleware answers to get_status for a node whose kind is not cst.
        assertTrue(client.statusLabel.getText().contains("CST not installed on gamma"));
    }
}
