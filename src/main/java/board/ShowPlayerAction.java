/*
 * Shows the setup backdrop again once the rebuilt dialog has slid back into place.
 */
package board;

class ShowPlayerAction implements Runnable {
    final PlayerChoiceAction choice;

    ShowPlayerAction(PlayerChoiceAction choice) {
        this.choice = choice;
    }


    @Override
    public void run() {
        choice.listener.reveal.image.setVisible(true);
    }
}
