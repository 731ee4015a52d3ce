/*
 * Tests the Statistics, Reports and Selective Email folders after an admin login. statistics
 * answers the statistics dialog with a choice and returns the panel's visible text. Reports are
 * checked through the files the middleware writes to the outbox. The email tests add, modify and
 * delete recipients and check the event lists and address list the Adaptor reports, as well as
 * validateEmail.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;

/** the Statistics, Reports and Selective Email folders */
public class FoldersTest extends AppletHarness {

    @Before
    public void logIn() throws Exception {
        logIn("admin", "admin");
    }

    String statistics(String... choice) throws Exception {
        CstStatisticsPanel panel = all(client, CstStatisticsPanel.class).get(0);
        // Started before the click, which blocks until the dialog is answered; the first choice
        // picks a tab or a button, and any dates fill the text fields in order.
        Future<String> dialog = answer("OK", choice);
        click(panel, "Get Statistics...");
        get(dialog);
        return text(panel);
    }

    @Test
    public void uptimeStatisticsForAPeriodAndForACustomRange() throws Exception {
        String inception = statistics("Since Inception");
        assertTrue(inception, inception.contains("Since Inception"));
        assertTrue(inception, inception.contains("Time Down (D:H:M:S) :\n0:04:00:00\n"));
        DateTimeFormatter day = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        // A range from three days back to today in MM/dd/yyyy form yields two hours of down time
        // against four since inception, and the start shows at midnight.
        String from = LocalDate.now().minusDays(3).format(day);
        String custom = statistics("Customize", from, LocalDate.now().format(day));
        assertTrue(custom, custom.contains("Time Down (D:H:M:S) :\n0:02:00:00\n"));
        assertTrue(custom, custom.contains(from + " 00:00:00"));
    }

    @Test
    public void reportsGoToTheAddressOrPrinterAsked() throws Exception {
        CstPrintPanel print = client.printPanel;
        edt(() -> print.emailTextField.setText("ops@acme.example"));
        edt(print.applyButton::doClick);
        // The mail file is named after the address; it holds event 11 but not event 10.
        String mail = new String(Files.readAllBytes(new File(outbox, "email-ops@acme.example.txt").toPath()));
        assertTrue(mail, mail.contains("11\tCustom Info changes"));
        assertFalse(mail, mail.contains("10\tSystem rebooted"));

        edt(() -> {
            // Tab 1 with the printer box checked sends the configuration report to the printer
            // file named after the printer.
            print.tabbedPane.setSelectedIndex(1);
            print.printerCheck.setSelected(true);
            print.printerTextField.setText("lp0");
        });
        edt(print.applyButton::doClick);
        String printed = new String(Files.readAllBytes(new File(outbox, "print-lp0.txt").toPath()));
        assertTrue(printed, printed.contains("cpu0\tUltraSPARC-IIIi 1.28GHz"));
        assertTrue(printed, printed.contains("maxusers\t2048"));
        assertTrue(printed, printed.contains("Serial # of System\tFW24001"));
    }

    @Test
    public void aReportToAnEmptyAddressIsRefused() throws Exception {
        Future<String> warning = answer("OK");
        // With the address field left empty, Apply only warns and nothing is written to the
        // outbox.
        edt(client.printPanel.applyButton::doClick);
        assertTrue(get(warning).contains("ERROR: Empty Input"));
        assertEquals(0, outbox.list().length);
    }

    @Test
    public void recipientsAreAddedModifiedAndDeleted() throws Exception {
        SelectiveEmailPanel email = all(client, SelectiveEmailPanel.class).get(0);
        click(email, "Add...");
        // The first two events of list 1 are moved across with >>.
        edt(() -> email.list[1].setSelectedIndices(new int[] {0, 1}));
        click(email.messages, ">>");
        edt(() -> email.tField.setText("dev@acme.example"));
        Future<String> confirm = answer("OK");
        edt(email.appButton::doClick);
        assertTrue(get(confirm).contains("dev@acme.example"));
        assertTrue(email.emlistModel.contains("dev@acme.example"));
        // The Adaptor returns the events as lines joined by newlines.
        assertEquals("Software changes\nSoftware patches", CstClient.adaptor.getEventsForEmail("dev@acme.example"));

        edt(() -> email.emaillist.setSelectedValue("dev@acme.example", false));
        click(email, "Modify...");
        // Modify keeps the earlier events, and the moved event is added at the end.
        edt(() -> email.list[1].setSelectedValue("Hardware changes", false));
        click(email.messages, ">>");
        confirm = answer("OK");
        edt(email.appButton::doClick);
        get(confirm);
        assertEquals("Software changes\nSoftware patches\nHardware changes", CstClient.adaptor.getEventsForEmail("dev@acme.example"));

        edt(() -> email.emaillist.setSelectedValue("dba@acme.example", false));
        confirm = answer("OK");
        // The confirmation is answered before the click returns, and the recipient then disappears
        // from the list model and from the Adaptor.
        click(email, "Delete");
        get(confirm);
        assertFalse(email.emlistModel.contains("dba@acme.example"));
        assertEquals("ops@acme.example\ndev@acme.example", CstClient.adaptor.getAllEmails());
    }

    @Test
    public void anInvalidAddressIsRefused() throws Exception {
        SelectiveEmailPanel email = all(client, SelectiveEmailPanel.class).get(0);
        click(email, "Add...");
        edt(() -> email.list[0].setSelectedIndex(0));
        click(email.messages, ">>");
        edt(() -> email.tField.setText("ops at acme.example"));
        Future<String> warning = answer("OK");
        edt(email.appButton::doClick);
        // Both rejected addresses leave the stored list as it was.
        assertTrue(get(warning).contains("Invalid email address"));
        edt(() -> email.tField.setText(" @acme.example"));
        warning = answer("OK");
        edt(email.appButton::doClick);
        assertTrue(get(warning).contains("Invalid email address"));
        assertEquals("ops@acme.example\ndba@acme.example", CstClient.adaptor.getAllEmails());

        // validateEmail gives 1 for a valid entry, and a comma-separated list of valid addresses
        // passes; each entry below gives 0, including a list whose first address has no @.
        assertEquals(1, email.validateEmail("a@b.example, c@d.example"));
        for (String invalid : new String[] {"@b.example", "a@", "ab.example", "a b@c.example",
                "a<b@c.example", "a;b@c.example", "cst-master@mailhost.example", "ab.example, c@d.example"})
            assertEquals(invalid, 0, email.validateEmail(invalid));
    }
}
