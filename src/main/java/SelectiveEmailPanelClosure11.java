import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** SelectiveEmailPanelClosure11: a double click on an e-mail shows its events
  */
class SelectiveEmailPanelClosure11 extends MouseAdapter {
    SelectiveEmailPanel panel;

    SelectiveEmailPanelClosure11(SelectiveEmailPanel panel) {
        this.panel = panel;
    }
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2)
            panel.settingDisplays();
    }
}
