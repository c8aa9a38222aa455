package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import unnamed.AppUtil;

/**
 * ActionHandler.java The name entry after game over (Submit): saves the name
 * and score in the local table and sends them to the score server.
 */
final class ActionHandler extends Form implements CommandListener {
    private MyMidlet midlet;
    private int score;
    private Displayable previous;
    private TextField nameField;
    private Command okCommand;
    private Command backCommand;

    ActionHandler(MyMidlet midlet, int score) {
        super("Submit Score");
        this.midlet = midlet;
        this.score = score;
        this.previous = midlet.display.getCurrent();
        this.nameField = new TextField("Name:", "", 20, TextField.ANY);
        this.okCommand = new Command("OK", Command.OK, 1);
        this.backCommand = new Command("Back", Command.BACK, 2);
        append(this.nameField);
        addCommand(this.okCommand);
        addCommand(this.backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.okCommand) {
            new Thread(new ActionRunner(this, this.nameField.getString())).start();
        } else if (c == this.backCommand) {
            this.midlet.display.setCurrent(this.previous);
        }
    }

    static void handleAction(ActionHandler handler, String name) {
        try {
            RecordStore rs = RecordStore.openRecordStore("Score_DB_Easy_#&&22", true);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream ds = new DataOutputStream(bo);
            ds.writeUTF(name);
            ds.writeInt(handler.score);
            ds.flush();
            byte[] b = bo.toByteArray();
            rs.addRecord(b, 0, b.length);
            bo.close();
            ds.close();
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Problen in write Score DB=" + e);
        }
        String result = new HttpFetcher().fetchUrl("http://scores.appmaker.example/SubmitScore.aspx?name=" + AppUtil.encode(name) + "&score=" + handler.score);
        System.out.println("score submitted**************/" + result);
        GameScreen screen = handler.midlet.gameScreen;
        screen.scoreTable.loadScores();
        screen.highScoreScreen.activateSelection();
        screen.highScoreScreen.selectedIndex = 1;
        screen.show(screen.highScoreScreen);
    }
}
