/*
 * Checks that the game's sound flag and two CPU counters round-trip through the XML properties
 * file "Mini Ludo" in a temporary preferences directory. Setup writes known values to that file
 * before the game starts, so the values the game reads at creation can be checked. The test
 * changes the fields and calls pause inside one run block, reads the file back, then scrambles the
 * fields and resumes.
 */
package board;

import static board.GameHarness.call;
import static board.GameHarness.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ludo.game.LudoGame;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {

    /**
     * Static, so one directory exists before the setup method and is shared by every test in the
     * class.
     */
    @TempDir
    static Path prefs;

    /** Saves the settings before the game starts. */
    @BeforeAll
    static void startGame() throws IOException {
        Properties saved = new Properties();
        saved.setProperty("sound", "true");
        saved.setProperty("bcputot", "5");
        saved.setProperty("bcpulose", "2");
        try (OutputStream out = Files.newOutputStream(prefs.resolve("Mini Ludo"))) {
            saved.storeToXML(out, null);
        }
        GameHarness.start(prefs);
    }

    @AfterAll
    static void stopGame() throws InterruptedException {
        GameHarness.stopGame();
    }

    @Test
    void settingsAreReadOnCreateWrittenOnPauseAndReadAgainOnResume() throws IOException {
        // The stored "sound" value is expected to equal soundOff itself, so "true" gives soundOff
        // true.
        assertTrue(call(() -> LudoGame.soundOff));
        assertEquals(5, call(() -> LudoGame.cpuTotalCount));
        assertEquals(2, call(() -> LudoGame.cpuLoseCount));

        run(() -> {
            LudoGame.soundOff = false;
            LudoGame.cpuTotalCount = 9;
            LudoGame.cpuLoseCount = 4;
            LudoGame.instance.pause();
        });
        Properties written = new Properties();
        try (InputStream in = Files.newInputStream(prefs.resolve("Mini Ludo"))) {
            written.loadFromXML(in);
        }
        assertEquals("false", written.getProperty("sound"));
        assertEquals("9", written.getProperty("bcputot"));
        assertEquals("4", written.getProperty("bcpulose"));

        run(() -> {
            // These differ from the saved 9 and 4, so only a reload during resume can make the
            // later asserts pass.
            LudoGame.soundOff = true;
            LudoGame.cpuTotalCount = 0;
            LudoGame.cpuLoseCount = 0;
            LudoGame.instance.resume();
        });
        assertFalse(call(() -> LudoGame.soundOff));
        assertEquals(9, call(() -> LudoGame.cpuTotalCount));
        assertEquals(4, call(() -> LudoGame.cpuLoseCount));
    }
}
