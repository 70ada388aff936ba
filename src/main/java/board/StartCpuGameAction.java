package board;

import ludo.game.LudoGame;

/**
 * Runs between the stage fade-out and fade-in; the board reuses this menu's stage and assets.
 */
class StartCpuGameAction implements Runnable {
    final PlayerChoiceAction choice;

    StartCpuGameAction(PlayerChoiceAction choice) {
        this.choice = choice;
    }


    @Override
    public void run() {
        LudoGame.instance.setScreen(new GameplayScreen(choice.listener.reveal.screen.stage, choice.listener.reveal.screen.assets));
    }
}
