/*
 * Checks the two-step player setup dialog and the seats it produces. Tapping userN picks N + 1
 * people, and then only the CPU counts that keep the total at four or fewer are offered. The X
 * closes the dialog at either step. The second test starts games with several mixes of people and
 * CPUs and reads back the player count and the names given to the seats.
 */
package board;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;

import game.ui.ParentSlot;
import ludo.game.LudoGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PlayerSetupTest extends GameHarness {

    @Test
    void cpuChoicesLeaveNoMoreThanFourSeatsAndXClosesTheDialog() {
        waitFor("the menu", () -> screen() instanceof MenuScreen);
        tap("play");
        tap("close");
        // Waits for busy to clear as well, so the next tap on play finds the menu idle.
        waitFor("the dialog to close", () -> menu().playerSetupDialog == null && !menu().busy);

        // One person may add 1 to 3 CPUs, two people 0 to 2, and three people 0 or 1. Four people
        // skip this step, as newGame shows.
        String[][] choices = {{"cpu1", "cpu2", "cpu3"}, {"cpu0", "cpu1", "cpu2"}, {"cpu0", "cpu1"}};
        for (int people = 1; people <= 3; people++) {
            tap("play");
            tap("user" + (people - 1));
            // The lowest choice is cpu1 for one person and cpu0 otherwise, so either one marks the
            // CPU step.
            waitFor("the CPU step", () -> menu().playerSetupDialog.findActor("cpu0") != null
                    || menu().playerSetupDialog.findActor("cpu1") != null);
            List<String> names = call(() -> {
                List<String> found = new ArrayList<>();
                for (Actor actor : menu().playerSetupDialog.getChildren())
                    if (actor.getName() != null && actor.getName().startsWith("cpu"))
                        found.add(actor.getName());
                return found;
            });
            assertEquals(List.of(choices[people - 1]), names);
            tap("close");
            waitFor("the dialog to close", () -> menu().playerSetupDialog == null && !menu().busy);
        }
    }

    @Test
    void chosenPeopleAndCpusAreNamedAndCounted() {
        // A lone person is You. CPUs are numbered when there are several, and a single CPU is just
        // Cpu.
        assertPlayers(newGame(1, 2), "You", "Cpu 1", "Cpu 2");
        assertPlayers(newGame(2, 1), "P 1", "P 2", "Cpu");
        assertPlayers(newGame(3, 0), "P 1", "P 2", "P 3");
        assertPlayers(newGame(4, 0), "P 1", "P 2", "P 3", "P 4");
    }

    static void assertPlayers(GameplayScreen game, String... names) {
        assertEquals(names.length, call(() -> LudoGame.playerCount));
        List<String> seated = call(() -> {
            List<String> found = new ArrayList<>();
            for (ParentSlot player : game.players)
                found.add(player.name);
            return found;
        });
        assertEquals(List.of(names), seated);
    }
}
