/*
 * Final step of closing the player-setup dialog after it slides out: it removes the dialog, clears
 * busy and lets the menu take touches again.
 */
package board;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class HidePlayerSetupAction implements Runnable {
    final PlayerChoiceAction choice;

    HidePlayerSetupAction(PlayerChoiceAction choice) {
        this.choice = choice;
    }


    @Override
    public void run() {


        if (choice.listener.reveal.screen.playerSetupDialog != null) {
            choice.listener.reveal.screen.playerSetupDialog.clear();
            choice.listener.reveal.screen.playerSetupDialog.remove();
            // Setting the field to null lets showPlayerSetupDialog build the dialog anew.
            choice.listener.reveal.screen.playerSetupDialog = null;
        }
        choice.listener.reveal.screen.busy = false;
        choice.listener.reveal.screen.menuGroup.setTouchable(Touchable.enabled);


    }
}
