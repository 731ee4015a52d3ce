/*
 * A JUnit base class for the GUI tests. Before each test it starts a CstMiddleware on port 0, with
 * data from a fixed directory and a fresh temporary outbox, on its own thread. open builds the
 * applet on the event thread with an AppletStub that gives a localhost code base and the
 * middleware's actual port, and logIn fills the login fields, presses enter and keeps the client.
 * The static helpers run work on the event thread and rethrow its failures, find components by
 * type or text, and collect visible text. answer runs on a pool thread because a modal dialog
 * blocks the event-thread call that opened it. After each test the applet is destroyed, showing
 * windows are disposed, and the middleware and the pool are stopped.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Starts the middleware stand-in and the applet as its host would, and answers modal dialogs. */
public abstract class AppletHarness {
    /**
     * Unlike Runnable, this lets test lambdas throw checked exceptions.
     */
    interface Action {
        void run() throws Exception;
    }

    /**
     * JUnit creates a new folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    CstMiddleware middleware;
    File outbox;
    CstApplet applet;
    CstClient client;
    /**
     * A cached pool gives each answer its own thread, so several answers can wait at the same
     * time.
     */
    final ExecutorService answers = Executors.newCachedThreadPool();

    @Before
    public void startMiddleware() throws Exception {
        outbox = folder.newFolder("outbox");
        middleware = new CstMiddleware(0, new File("stubs/data"), outbox);
        // serve runs on a separate thread so that setup can return while it serves.
        new Thread(middleware::serve).start();
    }

    @After
    public void stopAll() throws Exception {
        // Swing objects are torn down on the event thread; the applet is null when a test never
        // opened it.
        edt(() -> {
            if (applet != null)
                applet.destroy();
            for (Window w : Window.getWindows())
                if (w.isShowing())
                    w.dispose();
        });
        middleware.close();
        answers.shutdownNow();
    }

    /** the applet as its host starts it: a code base on localhost and the port parameter */
    void open() throws Exception {
        edt(() -> {
            applet = new CstApplet();
            applet.setStub(new AppletStub() {
                public boolean isActive() { return true; }
                // The document base is the same as the code base.
                public URL getDocumentBase() { return getCodeBase(); }
                public URL getCodeBase() {
                    try {
                        return new URL("http://localhost/");
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                public String getParameter(String name) {
                    // Only the "port" parameter has a value, and it is the port the middleware
                    // actually got; every other name gives null.
                    return name.equals("port") ? String.valueOf(middleware.getPort()) : null;
                }
                public AppletContext getAppletContext() { return null; }
                public void appletResize(int width, int height) { }
            });
            // init and then start, the order in which a host runs an applet.
            applet.init();
            applet.start();
        });
    }

    void logIn(String user, String password) throws Exception {
        // The applet is opened only on the first login of a test.
        if (applet == null)
            open();
        edt(() -> {
            applet.userField.setText(user);
            applet.passwordField.setText(password);
            applet.enterButton.doClick();
            // The client is read in the same event-thread task, right after the click's listeners
            // have run.
            client = applet.client;
        });
    }

    /**
     * Runs the action with invokeAndWait and stores anything it throws, then rethrows it on the
     * calling thread: an Exception as it is, and any other Throwable as an Error. invokeAndWait
     * cannot be used from the event thread itself, so this must be called from a test or pool
     * thread.
     */
    static void edt(Action action) throws Exception {
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        if (failure[0] instanceof Exception)
            throw (Exception) failure[0];
        if (failure[0] != null)
            throw (Error) failure[0];
    }

    static void click(Container root, String text) throws Exception {
        // The click is awaited, so if it opens a modal dialog this call blocks until the dialog
        // closes; tests therefore start answer before they click.
        AbstractButton b = button(root, text);
        edt(b::doClick);
    }

    /** clicks without waiting, for a button that opens a modal window the test then drives */
    static void clickLater(Container root, String text) {
        AbstractButton b = button(root, text);
        SwingUtilities.invokeLater(b::doClick);
    }

    static AbstractButton button(Container root, String text) {
        // The first button, depth first, whose text matches exactly; a missing one fails with
        // AssertionError.
        for (AbstractButton b : all(root, AbstractButton.class))
            if (text.equals(b.getText()))
                return b;
        throw new AssertionError("no button " + text);
    }

    static <T> List<T> all(Container root, Class<T> type) {
        // Depth first, nested components included and root itself left out.
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(all((Container) c, type));
        }
        return found;
    }

    /** the texts of the labels and text components that are visible under root */
    static String text(Container root) {
        // Each visible label or text component adds its text and a newline, so a label and a field
        // give "speed : \n1280MHz\n"; a hidden component hides its whole subtree.
        StringBuilder sb = new StringBuilder();
        for (Component c : root.getComponents()) {
            if (!c.isVisible())
                continue;
            if (c instanceof JLabel)
                sb.append(((JLabel) c).getText()).append('\n');
            if (c instanceof JTextComponent)
                sb.append(((JTextComponent) c).getText()).append('\n');
            if (c instanceof Container)
                sb.append(text((Container) c));
        }
        return sb.toString();
    }

    /**
     * Answers the next modal dialog that has the button: the inputs, in order, pick a tab,
     * a list item or a radio button of that name, or fill the next editable text component;
     * then the button is clicked. The future holds the dialog's texts.
     */
    Future<String> answer(String button, String... inputs) {
        return answers.submit(() -> {
            // Polls every 50 ms for up to 10 seconds.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                Window[] windows = Window.getWindows();
                // Walks the window array from its end and takes the first showing modal JDialog
                // that holds the button.
                for (int i = windows.length - 1; i >= 0; i--) {
                    if (windows[i] instanceof JDialog && windows[i].isShowing() && ((JDialog) windows[i]).isModal()) {
                        JDialog dialog = (JDialog) windows[i];
                        AbstractButton b;
                        try {
                            b = button(dialog, button);
                        } catch (AssertionError notThisOne) {
                            // A modal dialog without the button is skipped, and the search goes
                            // on.
                            continue;
                        }
                        String[] seen = new String[1];
                        // Filling and reading happen on the event thread, and the text is read
                        // before the click, so the future holds what the dialog showed.
                        edt(() -> {
                            fill(dialog, new ArrayDeque<>(Arrays.asList(inputs)));
                            seen[0] = text(dialog);
                        });
                        // The click is queued rather than awaited, because it closes the dialog
                        // and releases the call that was blocked on it.
                        SwingUtilities.invokeLater(b::doClick);
                        return seen[0];
                    }
                }
            }
            // If no dialog turns up in time the future fails, and get rethrows that as an
            // ExecutionException.
            throw new AssertionError("no dialog with " + button);
        });
    }

    static void fill(Container root, Deque<String> inputs) {
        // Inside a tabbed pane only the selected tab's component is visited, so inputs land on the
        // tab that is showing.
        Component[] children = root instanceof JTabbedPane
            ? new Component[] {((JTabbedPane) root).getSelectedComponent()} : root.getComponents();
        for (Component c : children) {
            // Hidden components and all input left over once the queue is empty are skipped.
            if (!c.isVisible() || inputs.isEmpty())
                continue;
            // A tab is picked only when the next input names one of its tabs.
            if (c instanceof JTabbedPane && ((JTabbedPane) c).indexOfTab(inputs.peek()) >= 0)
                ((JTabbedPane) c).setSelectedIndex(((JTabbedPane) c).indexOfTab(inputs.pop()));
            else if (c instanceof JList) {
                JList list = (JList) c;
                // Selects the matching item; the input is used up only if the list's selection now
                // equals it, otherwise it stays queued for later components.
                for (int i = 0; i < list.getModel().getSize(); i++)
                    if (list.getModel().getElementAt(i).equals(inputs.peek()))
                        list.setSelectedIndex(i);
                if (inputs.peek().equals(list.getSelectedValue()))
                    inputs.pop();
            } else if (c instanceof AbstractButton && inputs.peek().equals(((AbstractButton) c).getText())) {
                inputs.pop();
                ((AbstractButton) c).setSelected(true);
            } else if (c instanceof JTextComponent && ((JTextComponent) c).isEditable())
                ((JTextComponent) c).setText(inputs.pop());
            // The recursion comes after the handling, so the contents of a tab that was just
            // picked are filled next.
            if (c instanceof Container)
                fill((Container) c, inputs);
        }
    }

    static String get(Future<String> answered) throws Exception {
        // Waits up to 10 seconds for the dialog's text.
        return answered.get(10, TimeUnit.SECONDS);
    }

    /** picks a node of the tree by the names on its path */
    void select(String... names) throws Exception {
        JTree tree = all(client, JTree.class).get(0);
        edt(() -> {
            TreePath path = new TreePath(tree.getModel().getRoot());
            // Each name is matched among the children of the last node so far; a name that matches
            // nothing leaves the path where it was, so the selection stops at the last match.
            for (String name : names) {
                TreeNode parent = (TreeNode) path.getLastPathComponent();
                for (int i = 0; i < parent.getChildCount(); i++)
                    if (parent.getChildAt(i).toString().equals(name))
                        path = path.pathByAddingChild(parent.getChildAt(i));
            }
            // Selecting the path fires CstClient's tree listener, which moves the anchor.
            tree.setSelectionPath(path);
        });
    }

    /** waits for a window with the title to show */
    static Window waitFor(String title) throws Exception {
        // Up to 200 tries, 50 ms apart, which is about 10 seconds; only dialogs and frames have
        // titles to compare.
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
                if (w.isShowing() && title.equals(t))
                    return w;
            }
        }
        throw new AssertionError("no window " + title);
    }
}
