/*
 * Builds and shows a form listing sound credits taken from a '#'-separated string, with a Back
 * command that hands control back to the owning midlet. Each showCredits call clears the previous
 * form, creates a fresh form and Back command, and passes the form to MainMidlet.showScreen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class SoundCreditForm implements CommandListener {
    private Form form;
    private Command backCommand;
    private MainMidlet owner;

    public SoundCreditForm(MainMidlet owner) {
        this.owner = owner;
    }

    protected final void showCredits(String creditString) {
        try {
            // The form is null on the first call. Later calls strip the old form before replacing
            // it, and any exception is only logged, so the new form is still built.
            if (form != null) {
                form.removeCommand(backCommand);
                form.deleteAll();
            }
        } catch (Exception e) {
            System.out.println("In Sound Credit Form");
            e.printStackTrace();
        }
        try {
            form = new Form("Sound Credits");
            backCommand = new Command("Back", Command.BACK, 2);
            // An empty string gives a form that holds only the Back command.
            if (creditString.length() > 0) {
                appendCredits(creditString);
            }
            form.addCommand(backCommand);
            form.setCommandListener(this);
            MainMidlet.showScreen(form);
        } catch (Exception e) {
            System.out.println("In Sound Credit Form");
            e.printStackTrace();
        }
    }

    public final void commandAction(Command c, Displayable d) {
        // The check compares by identity, so only the Back command from the latest showCredits
        // call triggers goBack.
        if (c == backCommand) {
            owner.goBack();
        }
    }

    // Each credit is "name->provider", credits are separated by '#'
    private void appendCredits(String creditString) {
        String[] credits = MainMidlet.split(creditString, "#");
        for (int i = 0; i < credits.length; i++) {
            String singleCredit = credits[i];
            // For example, "Rain->Studio" gives fileId "Rain" and provider "Studio", which are
            // appended as "1: Rain" and " Provided by: Studio". indexOf finds the first "->", so
            // any later "->" stays in the provider text.
            String fileId = singleCredit.substring(0, singleCredit.indexOf("->"));
            String provider = singleCredit.substring(singleCredit.indexOf("->") + 2, singleCredit.length());
            form.append(new StringBuffer("\n\n").append(i + 1).append(": ").append(fileId)
                    .append("\n").append(" Provided by: ").append(provider).toString());
        }
    }
}
