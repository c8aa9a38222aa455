package app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import testutil.Phone;

public class StartTest {
    @Test
    public void splashLeadsToTheMainMenu() {
        Phone.server();
        MyMidlet midlet = Phone.boot();
        GameScreen menu = Phone.waitFor(midlet, GameScreen.class);
        assertEquals(0, menu.screenState);
    }
}
