import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** EmailDoubleClickListener: a double click on an e-mail shows its events
  */
class EmailDoubleClickListener extends MouseAdapter {
    SelectiveEmailPanel panel;

    EmailDoubleClickListener(SelectiveEmailPanel panel) {
        this.panel = panel;
    }
    public void mouseClicked(MouseEvent e) {
        // Only a click count of exactly 2 acts; a third click in a row does not.
        if (e.getClickCount() == 2)
            panel.settingDisplays();
    }
}
