import java.awt.event.ActionEvent;

/** ExtendedActionEvent: an action command that carries an object
  */
public class ExtendedActionEvent extends ActionEvent {
    Object object;

    public ExtendedActionEvent(Object source, String command, Object object) {
        super(source, ActionEvent.ACTION_PERFORMED, command);
        this.object = object;
    }
    public Object getObject() {
        return object;
    }
}
