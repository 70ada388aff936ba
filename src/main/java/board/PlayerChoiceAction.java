/*
 * Carries out a choice made in the player-setup dialog once the tapped button's press animation
 * ends. It reaches the screen, backdrop and check image through listener.reveal, then sets
 * LudoGame's human and AI counts, player count and names. Depending on the choice, it hides the
 * dialog, swaps in the AI-count step, or fades the stage out and starts the game.
 */
package board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import ludo.game.LudoGame;
import com.badlogic.gdx.math.Interpolation;

class PlayerChoiceAction implements Runnable {
    final PlayerSetupTouchListener listener;
    /**
     * The tapped button; its name selects the branch below.
     */
    final Actor actor;

    PlayerChoiceAction(PlayerSetupTouchListener listener, Actor actor) {
        this.listener = listener;
        this.actor = actor;
    }

    @Override
    public void run() {
        // Locks input first; on the close path, HidePlayerSetupAction later resets busy and
        // unlocks the menu.
        listener.reveal.screen.busy = true;
        listener.reveal.screen.playerSetupDialog.setTouchable(Touchable.disabled);

        if (!LudoGame.soundOff)
            LudoGame.tapSound.play();


        if ("close".equals(actor.getName())) {

            listener.reveal.image.setVisible(false);
            listener.reveal.screen.playerSetupDialog.setTouchable(Touchable.disabled);
            // Slides left to the offset the dialog started from; HidePlayerSetupAction then
            // removes it and unlocks the menu.
            listener.reveal.screen.playerSetupDialog.addAction(Actions.sequence(Actions.moveTo(-LudoGame.designHeight * LudoGame.scaleFactor, 0, 0.5f, Interpolation.swingOut), Actions.run(new HidePlayerSetupAction(this))));
        } else if (actor.getName().startsWith("user")) {

            // user0 to user3 map to one to four human players.
            if ("user0".equals(actor.getName()))
                LudoGame.humanPlayers = 1;
            else if ("user1".equals(actor.getName()))
                LudoGame.humanPlayers = 2;
            else if ("user2".equals(actor.getName()))
                LudoGame.humanPlayers = 3;
            else if ("user3".equals(actor.getName()))
                LudoGame.humanPlayers = 4;

            listener.reveal.screen.playerSetupDialog.setTouchable(Touchable.disabled);

            // Moves the check mark onto the tapped button, 15% of its width in from the left edge
            // and level with its bottom.
            listener.reveal.checkImage.setPosition(actor.getX() + actor.getWidth() * 0.15f, actor.getY() + actor.getWidth() * 0);

            // Four humans leave no seat for the AI, so the game starts straight away with names P
            // 1 to P 4.
            if (LudoGame.humanPlayers == 4) {
                LudoGame.aiPlayers = 0;
                LudoGame.humanPlayers = 4;
                LudoGame.playerCount = LudoGame.aiPlayers + LudoGame.humanPlayers;
                LudoGame.playerNames[0] = "P 1";
                LudoGame.playerNames[1] = "P 2";
                LudoGame.playerNames[2] = "P 3";
                LudoGame.playerNames[3] = "P 4";

                // The new screen is set while the stage is fully faded out, and then the same
                // stage fades back in.
                listener.reveal.screen.stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new StartGameAction(this)), Actions.fadeIn(0.25f)));
            } else {
                listener.reveal.image.setVisible(false);
                // Otherwise the dialog slides out to the right, is rebuilt with AI-count buttons
                // while away, slides back, and has its backdrop shown again; the final zero delay
                // adds no wait.
                listener.reveal.screen.playerSetupDialog.addAction(Actions.sequence(Actions.moveTo(LudoGame.designHeight * LudoGame.scaleFactor, 0, 0.5f, Interpolation.swingOut), Actions.run(new RefreshCpuButtonsAction(this)), Actions.moveTo(0, 0, 0.5f, Interpolation.swingOut), Actions.run(new ShowPlayerAction(this)), Actions.delay(0)));
            }


        } else if (actor.getName().startsWith("cpu")) {

            // cpu0 to cpu3 map to zero to three AI players.
            if ("cpu0".equals(actor.getName()))
                LudoGame.aiPlayers = 0;
            else if ("cpu1".equals(actor.getName()))
                LudoGame.aiPlayers = 1;
            else if ("cpu2".equals(actor.getName()))
                LudoGame.aiPlayers = 2;
            else if ("cpu3".equals(actor.getName()))
                LudoGame.aiPlayers = 3;
            listener.reveal.screen.playerSetupDialog.setTouchable(Touchable.disabled);

            listener.reveal.checkImage.setPosition(actor.getX() + actor.getWidth() * 0.15f, actor.getY() + actor.getWidth() * 0);

            System.out.println(" player details cpu and user " + LudoGame.aiPlayers + "   " + LudoGame.humanPlayers);
            // Example: two humans and one AI give playerCount 3 and names P 1, P 2, Cpu. Humans
            // always take the lowest slots and AI names start at index humanPlayers; slots at
            // playerCount or above are not written here.
            LudoGame.playerCount = LudoGame.aiPlayers + LudoGame.humanPlayers;
            if (LudoGame.humanPlayers == 1)
                LudoGame.playerNames[0] = "You";
            else if (LudoGame.humanPlayers == 2) {
                LudoGame.playerNames[0] = "P 1";
                LudoGame.playerNames[1] = "P 2";
            } else if (LudoGame.humanPlayers == 3) {
                LudoGame.playerNames[0] = "P 1";
                LudoGame.playerNames[1] = "P 2";
                LudoGame.playerNames[2] = "P 3";
            } else if (LudoGame.humanPlayers == 4) {
                LudoGame.playerNames[0] = "P 1";
                LudoGame.playerNames[1] = "P 2";
                LudoGame.playerNames[2] = "P 3";
                LudoGame.playerNames[3] = "P 4";
            }

            if (LudoGame.aiPlayers == 1)
                LudoGame.playerNames[LudoGame.humanPlayers] = "Cpu";
            else if (LudoGame.aiPlayers == 2) {
                LudoGame.playerNames[LudoGame.humanPlayers] = "Cpu 1";
                LudoGame.playerNames[LudoGame.humanPlayers + 1] = "Cpu 2";
            } else if (LudoGame.aiPlayers == 3) {
                LudoGame.playerNames[LudoGame.humanPlayers] = "Cpu 1";
                LudoGame.playerNames[LudoGame.humanPlayers + 1] = "Cpu 2";
                LudoGame.playerNames[LudoGame.humanPlayers + 2] = "Cpu 3";
            }

            // The 0.1 s delay lets the check mark show before the 0.25 s fade-out and the switch
            // to the game screen.
            listener.reveal.screen.stage.addAction(Actions.sequence(Actions.delay(0.1f), Actions.fadeOut(0.25f), Actions.run(new StartCpuGameAction(this)), Actions.fadeIn(0.25f)));

        }
    }
}
