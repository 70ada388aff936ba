/*
 * Rebuilds the player-setup dialog as the AI-count step while it is slid off to the right. It
 * keeps the same Group, and with it the touch listener and the running slide sequence, then adds a
 * new panel, a close button, a heading and one button per allowed AI count.
 */
package board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ludo.game.LudoGame;
import game.ui.WidgetFactory;

class RefreshCpuButtonsAction implements Runnable {
    final PlayerChoiceAction choice;

    RefreshCpuButtonsAction(PlayerChoiceAction choice) {
        this.choice = choice;
    }


    @Override
    public void run() {
        // clearChildren() is used rather than clear(), because clear() would also drop the group's
        // listeners and actions, including the sequence that runs this step and then slides the
        // dialog back.
        choice.listener.reveal.screen.playerSetupDialog.clearChildren();
        // The backdrop is re-added first so it stays beneath the new widgets; it is the only old
        // child kept.
        choice.listener.reveal.screen.playerSetupDialog.addActor(choice.listener.reveal.image);
        // Taps are allowed again from here on, while the dialog is still sliding back.
        choice.listener.reveal.screen.playerSetupDialog.setTouchable(Touchable.enabled);

        WidgetFactory.createUniformImage(choice.listener.reveal.screen.playerSetupDialog, LudoGame.assetPrefix + "bg1.jpg", LudoGame.designHeight * 0.05f, LudoGame.designWidth * 0.55f - LudoGame.designHeight * 0.2f, LudoGame.designHeight * 0.9f, LudoGame.designHeight * 0.4f, 1, true, Touchable.disabled, choice.listener.reveal.screen.assets);

        Actor tempButton = WidgetFactory.createNamedImage(choice.listener.reveal.screen.playerSetupDialog, LudoGame.assetPrefix + "btn.png", LudoGame.designHeight * 0.87f, LudoGame.designWidth * 0.66f, LudoGame.designHeight * 0.12f, LudoGame.designHeight * 0.09f, 1, true, Touchable.enabled, "close", choice.listener.reveal.screen.assets);
        tempButton.setUserObject(WidgetFactory.createLabelContainer(choice.listener.reveal.screen.playerSetupDialog, "X".toUpperCase(), LudoGame.fontMedium, Color.WHITE, tempButton.getX() + tempButton.getWidth() * 0.3f, tempButton.getY() + tempButton.getHeight() * 0.632f, LudoGame.designHeight * 0.05f, true, Touchable.disabled, false, 2, ""));

        WidgetFactory.createLabel(choice.listener.reveal.screen.playerSetupDialog, "Choose  No. of Cpu".toUpperCase(), LudoGame.fontMedium, Color.WHITE, LudoGame.designHeight * 0.47f, LudoGame.designWidth * 0.65f, LudoGame.designHeight * 0.05f, LudoGame.designHeight * 0.05f, true, Touchable.disabled, false, 2);

        // a single human player must have at least one cpu opponent
        byte start = 0;
        if (LudoGame.humanPlayers == 1)
            start = 1;
        // i runs up to 4 - humanPlayers, so the total never exceeds four: one human gives cpu1 to
        // cpu3, and three humans give cpu0 and cpu1. Since x depends on i, each button keeps the
        // column of the matching human-count button, and cpu0 is labelled X.
        for (byte i = start; i <= 4 - LudoGame.humanPlayers; i++) {
            tempButton = WidgetFactory.createNamedImage(choice.listener.reveal.screen.playerSetupDialog, LudoGame.assetPrefix + "btn.png", LudoGame.designHeight * 0.125f + (i * LudoGame.designHeight * 0.2f), LudoGame.designWidth * 0.47f, LudoGame.designHeight * 0.15f, LudoGame.designHeight * 0.15f, 1, true, Touchable.enabled, "cpu" + i, choice.listener.reveal.screen.assets);
            tempButton.setUserObject(WidgetFactory.createLabelContainer(choice.listener.reveal.screen.playerSetupDialog, "" + (i == 0 ? "X" : "" + i), LudoGame.fontMedium, Color.WHITE, tempButton.getX() + tempButton.getWidth() * 0.3f, tempButton.getY() + tempButton.getHeight() * 0.625f, LudoGame.designHeight * 0.05f, true, Touchable.disabled, false, 2, ""));
        }
    }
}
