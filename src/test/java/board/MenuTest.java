/*
 * Checks the menu side in a fixed order. One game serves the whole class, the loading screen is
 * only seen at start, and the last test closes the application. The tests run in this order: the
 * loading screen and its progress bar, the sound toggle in the menu and in the game's pause
 * overlay, the rules dialog, and the exit dialog with its rate and quit buttons.
 */
package board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import game.ui.SlidingActor;
import ludo.game.LudoGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuTest extends GameHarness {

    @Test
    @Order(1)
    void loadingScreenLoadsEveryImageWhileTheBarGrowsThenShowsTheMenu() {
        // firstScreen was captured by the harness as soon as the game showed it.
        LoadingScreen loading = (LoadingScreen) firstScreen;
        // The progress bar is the SlidingActor that shares a parent with the percent label.
        SlidingActor bar = call(() -> {
            for (Actor actor : loading.percentLabel.getParent().getChildren())
                if (actor instanceof SlidingActor)
                    return (SlidingActor) actor;
            return null;
        });
        List<Integer> percents = new ArrayList<>();
        List<Float> drawn = new ArrayList<>();
        // Each poll samples the percent and the bar length in the same frame, and stops once the
        // menu is showing.
        waitFor("the menu", () -> {
            percents.add(Integer.parseInt(loading.percentLabel.getText().toString().replace("%", "").trim()));
            drawn.add(bar.distance);
            return screen() instanceof MenuScreen;
        });
        // Neither the percent nor the bar may ever shrink between samples.
        for (int i = 1; i < percents.size(); i++) {
            assertTrue(percents.get(i) >= percents.get(i - 1), "percentages " + percents);
            assertTrue(drawn.get(i) >= drawn.get(i - 1), "bar widths " + drawn);
        }
        // The last sample is taken in the frame the menu appears, by which point loading must read
        // 100 and the bar must be full.
        assertEquals(100, percents.get(percents.size() - 1));
        assertEquals(bar.width, drawn.get(drawn.size() - 1), 0.01f);

        List<String> images = new ArrayList<>(List.of(LoadingScreen.imageNames));
        // These three textures are loaded besides the listed images.
        images.addAll(List.of("bg1.jpg", "poutside.png", "pinside.png"));
        for (String image : images)
            assertTrue(call(() -> LudoGame.instance.assets.isLoaded(LudoGame.assetPrefix + image, Texture.class)), image);
    }

    @Test
    @Order(2)
    void soundButtonFlipsTheSoundFlagNameAndColourInTheMenuAndInTheGame() {
        toMenu();
        assertFalse(call(() -> LudoGame.soundOff));
        tap("son");
        assertSoundButton("soff", true, Color.DARK_GRAY);
        tap("soff");
        assertSoundButton("son", false, Color.WHITE);

        newGame(1, 1);
        // ESCAPE opens the in-game overlay, which carries its own sound button.
        key(Input.Keys.ESCAPE);
        tap("son");
        assertSoundButton("soff", true, Color.DARK_GRAY);
        tap("soff");
        assertSoundButton("son", false, Color.WHITE);
        toMenu();
    }

    /**
     * The button is renamed between son and soff, and its colour and the colour of its user
     * object's container content must both follow the flag.
     */
    static void assertSoundButton(String name, boolean soundOff, Color color) {
        waitFor(name, () -> LudoGame.soundOff == soundOff && stage().getRoot().findActor(name) != null);
        Actor button = call(() -> stage().getRoot().findActor(name));
        assertEquals(color, call(button::getColor));
        assertEquals(color, call(() -> ((Container<?>) button.getUserObject()).getActor().getColor()));
    }

    @Test
    @Order(3)
    void rulesShowFiveRulesAndCloseBackToTheMenu() {
        toMenu();
        // The rules are opened twice to show that closing them lets them be opened again.
        for (int time = 0; time < 2; time++) {
            tap("rules");
            waitFor("the rules", () -> menu().rulesDialog != null);
            List<String> shown = call(() -> {
                List<String> texts = new ArrayList<>();
                for (Actor actor : menu().rulesDialog.getChildren())
                    if (actor instanceof Label)
                        texts.add(((Label) actor).getText().toString());
                return texts;
            });
            assertEquals(5, shown.size());
            for (int r = 0; r < 5; r++)
                assertEquals("Rule " + (r + 1) + "-->  " + MenuScreen.rules[r], shown.get(r));
            tap("close");
            waitFor("the rules to close", () -> menu().rulesDialog == null);
        }
    }

    @Test
    @Order(4)
    void exitDialogSlidesAwayOpensTheRatePageAndEndsTheGame() throws InterruptedException {
        toMenu();
        key(Input.Keys.ESCAPE);
        waitFor("the exit dialog", () -> menu().exitDialog != null);
        tap("not");
        // The not button only slides the dialog away and leaves the game running.
        waitFor("the exit dialog to slide away", () -> menu().exitDialog == null);

        // Net is swapped first, so that the rate tap is recorded and not handed to a browser.
        List<String> opened = recordOpenedUris();
        tap("exit");
        tap("rate");
        waitFor("the rate page", () -> !opened.isEmpty());
        assertEquals(List.of("http://localhost/rate"), opened);
        // Rate also slides the dialog away.
        waitFor("the exit dialog to slide away", () -> menu().exitDialog == null);

        tap("exit");
        tap("yes");
        // Yes ends the application, so the app thread must finish, and this test has to run last.
        appThread.join(10000);
        assertFalse(appThread.isAlive());
    }
}
