/*
 * Runs when the setup dialog ends its slide-in, showing the backdrop and only then attaching the
 * touch listener; later steps read its three references.
 */
package board;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class PlayerSetupReveal implements Runnable {
    final MenuScreen screen;
    final Image image;
    final Image checkImage;

    PlayerSetupReveal(MenuScreen screen, Image image, Image checkImage) {
        this.screen = screen;
        this.image = image;
        this.checkImage = checkImage;
    }


    @Override
    public void run() {
        image.setVisible(true);
        screen.playerSetupDialog.addListener(new PlayerSetupTouchListener(this));
    }
}
