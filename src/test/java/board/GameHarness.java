package board;

import static org.junit.jupiter.api.Assertions.fail;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import game.ui.ChildCell;
import ludo.game.LudoGame;
import ludo.game.ScreenOverlayStub;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the game as DesktopLauncher does, once for each test class, in a hidden window with its
 * preferences in a folder of the test's, and drives it from the test thread: every look at the
 * game runs on its own thread between two frames, and taps go through the input processor the
 * game has set.
 */
abstract class GameHarness {

    @TempDir
    static Path prefs;

    static Thread appThread;
    /** The first screen the game showed. */
    static Screen firstScreen;
    static final Dice dice = new Dice();

    /** Dice faces handed out in order; each nextInt call takes one, as face - 1 (0 when none is left). */
    static final class Dice extends Random {
        final ConcurrentLinkedQueue<Integer> faces = new ConcurrentLinkedQueue<>();

        void roll(int... next) {
            for (int face : next)
                faces.add(face);
        }

        @Override
        public int nextInt(int bound) {
            Integer face = faces.poll();
            return face == null ? 0 : face - 1;
        }
    }

    static void start(Path prefsDir) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(360, 640);
        config.setInitialVisible(false);
        config.setPreferencesConfig(prefsDir.toString(), Files.FileType.Absolute);
        appThread = new Thread(() -> new Lwjgl3Application(new LudoGame(new ScreenOverlayStub()), config));
        appThread.setDaemon(true);
        appThread.start();
        long end = System.currentTimeMillis() + 20000;
        while (firstScreen == null) {
            if (System.currentTimeMillis() > end || !appThread.isAlive())
                fail("the game did not start");
            if (LudoGame.instance != null)
                firstScreen = LudoGame.instance.getScreen();
            LockSupport.parkNanos(1000000);
        }
        run(() -> LudoGame.random = dice);
    }

    @BeforeAll
    static void startGame() {
        start(prefs);
    }

    @AfterAll
    static void stopGame() throws InterruptedException {
        if (appThread.isAlive())
            Gdx.app.postRunnable(() -> Gdx.app.exit());
        appThread.join(10000);
    }

    static <T> T call(Callable<T> task) {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("on the game's thread: " + e, e);
        }
    }

    static void run(Runnable task) {
        call(() -> {
            task.run();
            return null;
        });
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!call(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end || !appThread.isAlive())
                fail("waited in vain for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Stage stage() {
        for (InputProcessor processor : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors())
            if (processor instanceof Stage)
                return (Stage) processor;
        throw new AssertionError("no stage takes input");
    }

    static Screen screen() {
        return LudoGame.instance.getScreen();
    }

    static GameplayScreen game() {
        return (GameplayScreen) screen();
    }

    static MenuScreen menu() {
        return (MenuScreen) screen();
    }

    static void tap(String name) {
        tap(name, () -> stage().getRoot().findActor(name));
    }

    static void tap(ChildCell piece) {
        tap(piece.toString(), () -> piece);
    }

    /**
     * Waits until nothing above the actor moves and a touch at its centre would reach it, then
     * touches it there through the game's input processor.
     */
    static void tap(String what, Supplier<Actor> find) {
        waitFor("a tap on " + what, () -> {
            Actor actor = find.get();
            if (actor == null || actor.getStage() == null)
                return false;
            for (Actor parent = actor.getParent(); parent != null; parent = parent.getParent())
                if (parent.hasActions())
                    return false;
            Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            if (actor.getStage().hit(point.x, point.y, true) != actor)
                return false;
            actor.getStage().stageToScreenCoordinates(point);
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
            input.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
            return true;
        });
    }

    static void key(int keycode) {
        run(() -> Gdx.input.getInputProcessor().keyDown(keycode));
    }

    /** Leaves a running game for the menu, by its own buttons. */
    static void toMenu() {
        if (call(() -> screen() instanceof GameplayScreen)) {
            if (call(() -> game().winGroup != null)) {
                tap("Home");
            } else {
                key(Input.Keys.ESCAPE);
                tap("Yes");
            }
        }
        waitFor("the menu", () -> screen() instanceof MenuScreen);
    }

    /** Starts a game from the menu with the given numbers of people and CPUs, as a player would. */
    static GameplayScreen newGame(int humans, int cpus) {
        toMenu();
        dice.faces.clear();
        tap("play");
        tap("user" + (humans - 1));
        if (humans < 4)
            tap("cpu" + cpus);
        waitFor("the first turn", () -> screen() instanceof GameplayScreen && !game().boardGroup.hasActions()
                && !game().stage.getRoot().hasActions());
        return call(GameHarness::game);
    }

    /** Waits until the given player may tap the dice. */
    static void waitForHumanTurn(int player) {
        waitFor("player " + player + "'s turn", () -> LudoGame.currentPlayer == player
                && game().boardGroup.isTouchable() && !game().boardGroup.hasActions());
    }

    /** Rolls for a person: queues the face and taps the dice. */
    static void rollAs(int player, int... faces) {
        waitForHumanTurn(player);
        dice.roll(faces);
        tap("dice");
    }

    /** Puts a piece on its owner's path, as a move of its own would leave it. */
    static void place(ChildCell piece, int pathIndex) {
        run(() -> {
            piece.released = true;
            piece.pathIndex = pathIndex;
            int cell = piece.owner.path.get(pathIndex);
            piece.row = cell / 10;
            piece.col = cell % 10;
            piece.owner.moving = true;
            piece.owner.piecesOut++;
            PathMover.moveToCell(piece, piece.row, piece.col, 0);
        });
    }

    /** Records the addresses the game opens instead of handing them to a browser. */
    static List<String> recordOpenedUris() {
        List<String> opened = new CopyOnWriteArrayList<>();
        run(() -> {
            Net real = Gdx.net;
            Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class}, (proxy, method, args) -> {
                if (method.getName().equals("openURI")) {
                    opened.add((String) args[0]);
                    return true;
                }
                return method.invoke(real, args);
            });
        });
        return opened;
    }
}
