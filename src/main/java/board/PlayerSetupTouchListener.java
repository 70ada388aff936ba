/*
 * Handles taps on the player-setup dialog in both its human-count and AI-count steps. It hit-tests
 * the group, locks it, plays a 0.2 s press animation on the button and its label, then runs
 * PlayerChoiceAction for that button.
 */
package board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;

class PlayerSetupTouchListener extends InputListener {
    final PlayerSetupReveal reveal;

    PlayerSetupTouchListener(PlayerSetupReveal reveal) {
        this.reveal = reveal;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != 0)
            return false;

        // hit() works in coordinates local to the dialog group, since this listener is attached to
        // it; only touchable actors are considered.
        final Actor target = reveal.screen.playerSetupDialog.hit(x, y, true);

        if (target != null && target.getName() != null) {
            System.out.println(" touch down common group actor " + target.getName());

            // Cut at once so a second tap cannot queue another choice during the animation.
            reveal.screen.playerSetupDialog.setTouchable(Touchable.disabled);

            Container container = (Container) target.getUserObject();

            if (container != null)
                container.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));


            target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new PlayerChoiceAction(this, target))));
        }

        // Returning false leaves the touch unclaimed, so no touchUp follows for this listener.
        return false;
    }
}
