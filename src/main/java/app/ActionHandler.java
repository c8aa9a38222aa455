package app;

import javax.microedition.lcdui.Form;

// SKELETON (issue 4 writes the name entry after game over)
final class ActionHandler extends Form {
    ActionHandler(MyMidlet midlet, int score) {
        super("Submit Score");
    }

    static void handleAction(ActionHandler handler, String name) {
    }
}
