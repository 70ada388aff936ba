/*
 * Builds the game's main menu on two scene2d stages and runs its dialogs. show() creates the
 * background, the title and four named buttons, plus one listener on menuGroup. After a short
 * press animation, that listener dispatches on the tapped actor's name to toggle sound or open the
 * exit, rules or player-setup dialog. Each dialog is a Group held in a field: a non-null field
 * blocks a second copy, and closing clears, removes and nulls it. While a tap or dialog is in
 * progress, busy is true and menuGroup is untouchable, and keyDown opens the exit dialog only when
 * busy is false.
 */
package board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import ludo.game.LudoGame;
import game.ui.WidgetFactory;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

/**
 * Key events come to this class first, because show() puts it ahead of the stage in the input
 * multiplexer, so BACK and ESCAPE are handled here before the stage sees them.
 */
public class MenuScreen extends InputAdapter implements Screen {


    /**
     * The player-setup action classes also read this stage, fade it when the game starts and pass
     * it on to the gameplay screen.
     */
    public Stage stage;
    /**
     * The setup actions use these assets to rebuild widgets and hand them to the gameplay screen
     * together with stage.
     */
    public AssetManager assets;
    /**
     * While true, render() still draws both stages but stops acting them, so animations and queued
     * actions hold.
     */
    boolean paused;
    /**
     * Holds the title and the four menu buttons. Its touchability is switched off while a tap or
     * dialog is active and restored when that ends.
     */
    Group menuGroup;
    private Group backgroundGroup;
    /**
     * Non-null only while the exit dialog exists; showExitDialog returns at once while it is set.
     */
    Group exitDialog;
    /**
     * Created here, then read, rebuilt and finally removed and nulled by the player-setup action
     * classes in this package.
     */
    Group playerSetupDialog;
    /**
     * True from a menu tap or back press until the chosen action or dialog finishes; keyDown
     * ignores BACK and ESCAPE while it holds, and hide() resets it.
     */
    boolean busy;
    /**
     * Non-null while the rules panel is shown, so a second showRulesDialog call does nothing.
     */
    Group rulesDialog;

    /**
     * showRulesDialog draws these in order as Rule 1 to Rule 5; each index needs a matching entry
     * in that method's gap array.
     */
    public static String rules[] = {
            "When game starts all tokens are blocked at home , to release token player must roll 1 or 6.",
            "Every player has a pre designed path to reach destination square. So when player gets a number, then player to choose one of their released token and move it that many squares along the path designated for that player.",
            "Only 1 token can stand on a square except on a safe square which marked with special design patterns. So if player A's token stands on a square and player B’s token is moving to the same square then player B token can kill Player A’s token. Then player A’s token will go back to the home and gets blocked again.",
            "When player rolls 6 or kills opponent token or complete its path will get another chance to roll.",
            "if a token is 3 squares away from the center and the player throws a 4, then that player cannot be moved."};

    /**
     * menuGroup goes on the given stage, but backgroundGroup goes on LudoGame.uiStage. render() draws
     * uiStage first, so the background stays behind the menu.
     */
    public MenuScreen(Stage stage, AssetManager assets)
    {
        this.stage = stage;
        this.assets = assets;
        menuGroup = new Group();
        stage.addActor(menuGroup);

        backgroundGroup = new Group();
        LudoGame.uiStage.addActor(backgroundGroup);
    }

    @Override
    public void resume() {
        this.paused = false;
    }

    @Override
    public void pause() {
        this.paused = true;
    }

    /**
     * Builds the menu widgets each time the screen is shown, then routes input through this screen
     * and the stage.
     */
    @Override
    public void show() {
        if (LudoGame.instance.listener != null)
            LudoGame.instance.listener.showAds(false, true);


        WidgetFactory.createImage(backgroundGroup, LudoGame.assetPrefix + "bg1.jpg", 0, 0, LudoGame.designHeight, LudoGame.designWidth, 1, 1, true, Touchable.disabled, assets);

        WidgetFactory.createImage(menuGroup, LudoGame.assetPrefix + "title.png", LudoGame.designHeight * 0.15f, LudoGame.designWidth * 0.75f, LudoGame.designHeight * 0.7f, LudoGame.designHeight * 0.4f, 1, 1, true, Touchable.disabled, assets);

        // Lowercased, these labels double as button names that the tap handler matches; only index
        // 1 gets a state name instead.
        String[] btnString = {"play", "Sound", "Rules", "Exit"};
        Actor tempButton;
        // Each button sits 0.22 design heights lower than the one before it, so play is on top and
        // Exit at the bottom.
        for (byte i = 0; i < 4; i++) {
            // The sound button's name reflects the current state: "soff" when soundOff is true,
            // else "son". The other buttons use their lowercase label, which the listener matches.
            tempButton = WidgetFactory.createNamedImage(menuGroup, LudoGame.assetPrefix + "btn.png", LudoGame.designHeight * 0.325f, LudoGame.designWidth * 0.55f - (i * LudoGame.designHeight * 0.22f), LudoGame.designHeight * 0.30f, LudoGame.designHeight * 0.135f, 1, true, Touchable.enabled, (i == 1) ? LudoGame.soundOff ? "soff" : "son" : btnString[i].toLowerCase(), assets);
            // The label container is stored as the button's user object so the tap handler can
            // animate and recolour it together with the button.
            tempButton.setUserObject(WidgetFactory.createLabelContainer(menuGroup, btnString[i].toUpperCase(), LudoGame.fontMedium, Color.WHITE, tempButton.getX() + tempButton.getWidth() * 0.41f, tempButton.getY() + tempButton.getHeight() * 0.62f, LudoGame.designHeight * 0.05f, true, Touchable.disabled, false, 2, ""));
            // soundOff true is shown as a dark gray button and label, matching the "soff" name.
            if (i == 1 && LudoGame.soundOff) {
                tempButton.setColor(Color.DARK_GRAY);
                // The user object set just above is a Container whose actor is the button's Label.
                Label label = (Label) ((Container) tempButton.getUserObject()).getActor();
                label.setColor(Color.DARK_GRAY);
            }
        }


        // One listener on the group serves every menu button, finding the tapped one by
        // hit-testing instead of using a listener per button.
        menuGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // only the first pointer is handled
                if (pointer != 0)
                    return false;

                // With touchable set to true, hit() considers only touchable actors; x and y are
                // already local to menuGroup because the listener is attached to it.
                final Actor target = menuGroup.hit(x, y, true);

                // Only named actors act as buttons; a tap on anything else has no effect.
                if (target != null && target.getName() != null) {


                    final Container container = (Container) target.getUserObject();

                    if (container != null)
                        container.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));


                    // Input is locked before the animation starts, so a second tap or a back press
                    // cannot start another action; each branch below decides when to unlock.
                    busy = true;
                    menuGroup.setTouchable(Touchable.disabled);

                    // Tap sounds play only when soundOff is false, the state shown by the white
                    // "son" button.
                    if (!LudoGame.soundOff)
                        LudoGame.tapSound.play();

                    System.out.println(" touch down common group actor " + target.getName());

                    // The run step follows the two 0.1 s scale steps, so the choice takes effect
                    // about 0.2 s after the touch.
                    target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {


                            if (LudoGame.instance.listener != null)
                                LudoGame.instance.listener.showAds(false, true);

                            // Because the name carries the sound state, renaming it here makes the
                            // next tap toggle the other way. The sound branches unlock input
                            // immediately since no dialog follows.
                            if ("soff".equalsIgnoreCase(target.getName())) {
                                target.setName("son");

                                LudoGame.soundOff = false;
                                target.setColor(Color.WHITE);
                                ((Label) container.getActor()).setColor(Color.WHITE);
                                busy = false;
                                menuGroup.setTouchable(Touchable.enabled);
                            } else if ("son".equalsIgnoreCase(target.getName())) {
                                target.setName("soff");
                                LudoGame.soundOff = true;
                                target.setColor(Color.DARK_GRAY);
                                ((Label) container.getActor()).setColor(Color.DARK_GRAY);
                                busy = false;
                                menuGroup.setTouchable(Touchable.enabled);
                            } else if ("rate".equalsIgnoreCase(target.getName())) {
                                Gdx.net.openURI(LudoGame.instance.listener.getRateUrl());
                                menuGroup.setTouchable(Touchable.enabled);
                                busy = false;
                            } else if ("exit".equalsIgnoreCase(target.getName())) {
                                // The three dialog branches leave busy true and the menu locked;
                                // each dialog's own close path restores both.
                                showExitDialog();
                            } else if ("play".equalsIgnoreCase(target.getName())) {
                                showPlayerSetupDialog();
                            } else if ("rules".equalsIgnoreCase(target.getName())) {
                                showRulesDialog();
                            }
                        }
                    })));
                }

                // Returning false leaves the touch unclaimed, so this listener gets no touchUp or
                // drag events for it.
                return false;
            }
        });

        // This screen comes first in the multiplexer, so keys reach keyDown before the stage.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
        // Delivers the Android back key to the app as a key event instead of leaving the app.
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Slides a three-button confirm panel in from the left; the panel ignores touches until the
     * slide ends.
     */
    public void showExitDialog() {

        // Returns at once if the panel already exists, so repeated back presses or taps never
        // stack copies.
        if (exitDialog != null)
            return;

        exitDialog = new Group();
        stage.addActor(exitDialog);

        menuGroup.setTouchable(Touchable.disabled);
        exitDialog.setTouchable(Touchable.disabled);

        // Starts one scaled design height to the left; the action at the end of this method moves
        // it to 0,0 over 0.51 s with a swing-out curve.
        exitDialog.setPosition(-LudoGame.designHeight * LudoGame.scaleFactor, 0);

        // The backdrop spans twice the scaled design size from a negative origin. It is made
        // visible by the slide-in action and hidden as soon as a button's action runs.
        final Image backdrop = WidgetFactory.createNamedImage(exitDialog, LudoGame.assetPrefix + "transparent.png", -LudoGame.designHeight * LudoGame.scaleFactor, -LudoGame.designWidth * LudoGame.scaleFactor, 2 * LudoGame.designHeight * LudoGame.scaleFactor, LudoGame.designWidth * (2 * LudoGame.scaleFactor), 1, false, Touchable.disabled, null, assets);

        WidgetFactory.createTintedNamedImage(exitDialog, LudoGame.assetPrefix + "bg1.jpg", Color.WHITE, LudoGame.designHeight * 0.07f, LudoGame.designWidth * 0.443f, LudoGame.designHeight * 0.86f, LudoGame.designHeight * 0.375f, 1, true, Touchable.disabled, null, assets);


        WidgetFactory.createSimpleLabel(exitDialog, "Exit From Game ?", LudoGame.fontMedium, Color.WHITE, LudoGame.designHeight * 0.48f, LudoGame.designWidth * 0.61f, LudoGame.designHeight * 0.05f, 1, true, Touchable.disabled);

        // Lowercased, the names become yes, rate and not. The handler below checks the first two
        // by name and treats any other name as a dismiss.
        String btnTxt[] = {"Yes", "Rate", "Not"};

        Image tmpImage;
        // Buttons sit at x = 0.1, 0.4 and 0.7 design heights and are 0.2 wide, leaving 0.1 between
        // them.
        for (byte i = 0; i < 3; i++) {
            tmpImage = WidgetFactory.createNamedImage(exitDialog, LudoGame.assetPrefix + "btn.png", LudoGame.designHeight * 0.1f + (i * LudoGame.designHeight * 0.3f), LudoGame.designWidth * 0.47f, LudoGame.designHeight * 0.2f, LudoGame.designHeight * 0.11f, 1, true, Touchable.enabled, btnTxt[i].toLowerCase(), assets);
            tmpImage.setUserObject(WidgetFactory.createLabelContainer(exitDialog, btnTxt[i].toUpperCase(), LudoGame.fontSmallAlt, Color.WHITE, tmpImage.getX() + tmpImage.getWidth() * 0.36f, tmpImage.getY() + tmpImage.getHeight() * 0.57f, LudoGame.designHeight * 0.05f, true, Touchable.disabled, false, 2, ""));
        }

        exitDialog.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (pointer != 0)
                    return false;

                final Actor target = exitDialog.hit(x, y, true);

                if (target != null && target.getName() != null) {

                    // Locked at the first tap so only one choice runs; the panel is discarded
                    // afterwards rather than re-enabled.
                    exitDialog.setTouchable(Touchable.disabled);

                    if (!LudoGame.soundOff)
                        LudoGame.tapSound.play();

                    Container container = (Container) target.getUserObject();

                    if (container != null)
                        container.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));

                    target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            backdrop.setVisible(false);

                            if ("yes".equals(target.getName())) {
                                // Both stages fade over 0.25s. Gdx.app.exit() runs only after the menu
                                // stage's fade completes.
                                LudoGame.uiStage.addAction(Actions.sequence(Actions.alpha(0, 0.25f)));
                                stage.addAction(Actions.sequence(Actions.alpha(0, 0.25f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        busy = false;
                                        Gdx.app.exit();
                                    }
                                })));
                            } else {

                                // Rate opens the listener's rate link and then dismisses the panel
                                // like Not; with no listener it only dismisses.
                                if ("rate".equals(target.getName())) {
                                    if (LudoGame.instance.listener != null)
                                        Gdx.net.openURI(LudoGame.instance.listener.getRateUrl());
                                }

                                // Slides back to the starting offset over 0.51 s before tearing
                                // the panel down.
                                exitDialog.addAction(Actions.sequence(Actions.moveTo(-LudoGame.designHeight * LudoGame.scaleFactor, 0, 0.51f, Interpolation.swingOut), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Nulling the field lets the next back press or Exit tap
                                        // build a fresh panel.
                                        if (exitDialog != null) {
                                            exitDialog.clear();
                                            exitDialog.remove();
                                            exitDialog = null;
                                        }
                                        // With childrenOnly, the buttons take touches while the
                                        // group itself is not a hit target; the menuGroup listener
                                        // still fires because events reach ancestor listeners.
                                        menuGroup.setTouchable(Touchable.childrenOnly);
                                        busy = false;
                                    }
                                })));
                            }
                        }
                    })));
                }

                return false;
            }
        });


        // Until this sequence finishes, the panel stays untouchable, so taps during the slide-in
        // are dropped.
        exitDialog.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.51f, Interpolation.swingOut), Actions.run(new Runnable() {
            @Override
            public void run() {
                backdrop.setVisible(true);
                exitDialog.setTouchable(Touchable.childrenOnly);
            }
        })));

    }

    /**
     * Shows the rules panel at once, with no slide, over the locked menu.
     */
    public void showRulesDialog() {

        if (rulesDialog != null)
            return;

        rulesDialog = new Group();
        rulesDialog.setSize(LudoGame.designHeight, LudoGame.designWidth);
        rulesDialog.setPosition(0, 0);


        menuGroup.setTouchable(Touchable.disabled);

        busy = true;

        WidgetFactory.createTintedImage(rulesDialog, LudoGame.assetPrefix + "transparent.png", Color.WHITE, -LudoGame.designHeight * LudoGame.scaleFactor, -LudoGame.designWidth * LudoGame.scaleFactor, 2 * LudoGame.designHeight * LudoGame.scaleFactor, LudoGame.designWidth * (2 * LudoGame.scaleFactor), 1, true, Touchable.disabled, assets);


        WidgetFactory.createTintedImage(rulesDialog, LudoGame.assetPrefix + "bg1.jpg", Color.WHITE, LudoGame.designHeight * 0.015f, LudoGame.designWidth * 0.17f, LudoGame.designHeight * 0.97f, LudoGame.designHeight * 1.2f, 1, true, Touchable.disabled, assets);

        Actor tempButton = WidgetFactory.createNamedImage(rulesDialog, LudoGame.assetPrefix + "btn.png", LudoGame.designHeight * 0.87f, LudoGame.designWidth * 0.845f, LudoGame.designHeight * 0.12f, LudoGame.designHeight * 0.09f, 1, true, Touchable.enabled, "close", assets);
        tempButton.setUserObject(WidgetFactory.createLabelContainer(rulesDialog, "X", LudoGame.fontMedium, Color.WHITE, tempButton.getX() + tempButton.getWidth() * 0.38f, tempButton.getY() + tempButton.getHeight() * 0.84f, LudoGame.designHeight * 0.05f, true, Touchable.disabled, false, 2, ""));

        // Vertical offsets, one per rule: rule r is drawn at 0.82 × designWidth minus gap[r], so
        // rule 2 sits 0.15 design heights below rule 1 and rule 5 sits 1.02 below it.
        float gap[] = {0, LudoGame.designHeight * 0.15f, LudoGame.designHeight * 0.45f, LudoGame.designHeight * 0.85f, LudoGame.designHeight * 1.02f};

        // rules.length must not exceed gap.length (5), or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (byte r = 0; r < rules.length; r++)
            WidgetFactory.createLabel(rulesDialog, "Rule " + (r + 1) + "-->  " + rules[r], LudoGame.fontTiny, Color.WHITE, LudoGame.designHeight * 0.025f, LudoGame.designWidth * 0.82f - gap[r], LudoGame.designHeight * 0.95f, LudoGame.designHeight * 0.05f, true, Touchable.disabled, true, 2);

        // Added to the stage after menuGroup, so it draws above the menu and is hit-tested before
        // it.
        stage.addActor(rulesDialog);

        rulesDialog.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (pointer != 0)
                    return false;

                final Actor target = rulesDialog.hit(x, y, true);


                if (target != null && target.getName() != null) {

                    Container container = (Container) target.getUserObject();

                    if (container != null)
                        container.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));

                    System.out.println(" touch down common group actor " + target.getName());

                    // Unlike the menu handler, this one waits until the 0.2 s press animation ends
                    // before it plays the tap sound, calls the ads listener and locks the panel.
                    target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {

                            busy = true;
                            rulesDialog.setTouchable(Touchable.disabled);

                            if (!LudoGame.soundOff)
                                LudoGame.tapSound.play();


                            if (LudoGame.instance.listener != null)
                                LudoGame.instance.listener.showAds(false, true);

                            // Closing removes the panel immediately, with no slide, and hands
                            // input back to the menu.
                            if ("close".equals(target.getName())) {

                                if (rulesDialog != null) {
                                    rulesDialog.clear();
                                    rulesDialog.remove();
                                    rulesDialog = null;
                                }
                                busy = false;
                                menuGroup.setTouchable(Touchable.enabled);
                            }
                        }
                    })));
                }

                return false;
            }
        });
    }

    /**
     * Builds the first setup step, with buttons for one to four human players, and slides it in
     * from the left over 0.5 s.
     */
    public void showPlayerSetupDialog() {
        if (playerSetupDialog != null)
            return;

        // Both counts restart at zero each time the panel opens, so an earlier cancelled choice
        // does not carry over.
        LudoGame.aiPlayers = LudoGame.humanPlayers = 0;

        playerSetupDialog = new Group();
        stage.addActor(playerSetupDialog);
        playerSetupDialog.setPosition(-LudoGame.designHeight * LudoGame.scaleFactor, 0);


        // The backdrop and check image are handed to PlayerSetupReveal, and every later setup
        // action reaches them through that object.
        final Image backdrop = WidgetFactory.createUniformImage(playerSetupDialog, LudoGame.assetPrefix + "transparent.png", -LudoGame.designHeight * LudoGame.scaleFactor, -LudoGame.designWidth * LudoGame.scaleFactor, 2 * LudoGame.designHeight * LudoGame.scaleFactor, LudoGame.designWidth * (2 * LudoGame.scaleFactor), 1, false, Touchable.disabled, assets);

        WidgetFactory.createUniformImage(playerSetupDialog, LudoGame.assetPrefix + "bg1.jpg", LudoGame.designHeight * 0.05f, LudoGame.designWidth * 0.55f - LudoGame.designHeight * 0.2f, LudoGame.designHeight * 0.9f, LudoGame.designHeight * 0.4f, 1, true, Touchable.disabled, assets);

        Actor tempButton = WidgetFactory.createNamedImage(playerSetupDialog, LudoGame.assetPrefix + "btn.png", LudoGame.designHeight * 0.87f, LudoGame.designWidth * 0.66f, LudoGame.designHeight * 0.12f, LudoGame.designHeight * 0.09f, 1, true, Touchable.enabled, "close", assets);
        tempButton.setUserObject(WidgetFactory.createLabelContainer(playerSetupDialog, "X".toUpperCase(), LudoGame.fontMedium, Color.WHITE, tempButton.getX() + tempButton.getWidth() * 0.3f, tempButton.getY() + tempButton.getHeight() * 0.632f, LudoGame.designHeight * 0.05f, true, Touchable.disabled, false, 2, ""));

        WidgetFactory.createLabel(playerSetupDialog, "Choose  No. of User".toUpperCase(), LudoGame.fontMedium, Color.WHITE, LudoGame.designHeight * 0.47f, LudoGame.designWidth * 0.65f, LudoGame.designHeight * 0.05f, LudoGame.designHeight * 0.05f, true, Touchable.disabled, false, 2);


        for (byte i = 0; i < 4; i++) {
            // Names user0 to user3 stand for one to four humans, and their labels show i + 1;
            // PlayerChoiceAction maps each name back to humanPlayers.
            tempButton = WidgetFactory.createNamedImage(playerSetupDialog, LudoGame.assetPrefix + "btn.png", LudoGame.designHeight * 0.125f + (i * LudoGame.designHeight * 0.2f), LudoGame.designWidth * 0.47f, LudoGame.designHeight * 0.15f, LudoGame.designHeight * 0.15f, 1, true, Touchable.enabled, "user" + i, assets);
            tempButton.setUserObject(WidgetFactory.createLabelContainer(playerSetupDialog, "" + (i + 1), LudoGame.fontMedium, Color.WHITE, tempButton.getX() + tempButton.getWidth() * 0.3f, tempButton.getY() + tempButton.getHeight() * 0.62f, LudoGame.designHeight * 0.05f, true, Touchable.disabled, false, 2, ""));
        }

        // Check mark that PlayerChoiceAction moves onto whichever count button is tapped.
        final Image checkImage = WidgetFactory.createTintedImage(playerSetupDialog, LudoGame.assetPrefix + "check.png", Color.WHITE, LudoGame.designHeight * 0.45f, LudoGame.designWidth * 0.4f, LudoGame.designHeight * 0.1f, LudoGame.designHeight * 0.1f, 1, true, Touchable.disabled, assets);

        // The touch listener is attached by PlayerSetupReveal only when this slide ends, so taps
        // during the slide-in reach nothing.
        playerSetupDialog.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.5f, Interpolation.swingOut), Actions.run(new PlayerSetupReveal(MenuScreen.this, backdrop, checkImage))));

    }


    /**
     * On every resize the two camera fields are written after the viewport call, and update() is called
     * only after both are set.
     */
    @Override
    public void resize(int width, int height) {
        // After the viewport update, the camera centre is pinned to fixed coordinates, so it does
        // not follow the new width and height.
        stage.getViewport().update(width, height);
        stage.getCamera().position.x = 360f;
        stage.getCamera().position.y = 640f;
        stage.getCamera().update();
    }

    /**
     * Clears and detaches each group that exists, including backgroundGroup on uiStage; the fields
     * themselves keep their references.
     */
    public void dispose() {

        if (menuGroup != null) {
            menuGroup.clear();
            menuGroup.remove();
        }

        if (exitDialog != null) {
            exitDialog.clear();
            exitDialog.remove();
        }

        if (playerSetupDialog != null) {
            playerSetupDialog.clear();
            playerSetupDialog.remove();
        }

        if(rulesDialog != null)
        {
            rulesDialog.clear();
            rulesDialog.remove();
        }

        if(backgroundGroup != null)
        {
            backgroundGroup.clear();
            backgroundGroup.remove();
        }
    }

    /**
     * Leaving the screen resets busy and tears down every group through dispose().
     */
    @Override
    public void hide()
    {
        busy = false;
        dispose();
    }

    @Override
    public boolean keyDown(int keyCode) {

        // back (4) or escape (111) opens the exit dialog
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            // busy is set before the call, so a second press while the panel slides in is ignored.
            if (!busy) {
                busy = true;
                showExitDialog();
            }
        }

        // Returning false lets the multiplexer pass the key on to the stage.
        return false;
    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0f, 0f, 0f, 1);
        // clear the colour buffer
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (!paused) {

            LudoGame.uiStage.act();
            stage.act();
        }


        LudoGame.uiStage.draw();
        stage.draw();
    }
}
