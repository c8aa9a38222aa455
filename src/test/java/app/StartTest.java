package app;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

import testutil.Phone;

public class StartTest {
    @Test
    public void splashLeadsToTheMainMenu() {
        Phone.server();
        MyMidlet midlet = Phone.boot();
        Phone.select(Phone.waitFor(midlet, List.class), "Remind later"); // first run: the sign-up offer
        GameScreen menu = Phone.waitFor(midlet, GameScreen.class);
        assertEquals(0, menu.screenState);
    }
}
