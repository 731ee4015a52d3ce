/*
 * Keeps a static list of (listener, command) pairs. performCommand wraps the object in an
 * ExtendedActionEvent and delivers it to each listener whose command matches, in registration
 * order.
 */
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/** TargetServer: hands a command to every target registered for it,
  * in the order they registered
  */
public class TargetServer {
    static Vector targets = new Vector();

    public static void setTargetAndCommand(ActionListener target, String command) {
        // There is no duplicate check, so a listener registered twice for one command is called
        // twice.
        targets.addElement(new Object[] {target, command});
    }

    public static void performCommand(Object source, String command, Object object) {
        for (Enumeration e = targets.elements(); e.hasMoreElements(); ) {
            Object[] target = (Object[]) e.nextElement();
            // Matching is exact, case-sensitive string equality, and a null command throws.
            if (command.equals(target[1])) {
                ((ActionListener) target[0]).actionPerformed(
                    new ExtendedActionEvent(source, command, object));
            }
        }
    }
}
