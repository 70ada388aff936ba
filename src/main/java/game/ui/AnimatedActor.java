/*
 * Plays a frame animation once per reset: reset() zeroes the clock and sets playing, act()
 * advances the clock while playing, and draw() paints the current frame at posX/posY with the
 * stored size, then clears playing once the last frame's time has passed.
 */
package game.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.Gdx;

public class AnimatedActor extends Actor{

    public float stateTime=0;
    public float frameDuration;
    int cell;
    float posX, posY, width, height;
    Animation<TextureRegion> animation;

    public boolean playing;

    public AnimatedActor(Group parentGroup, TextureRegion[] frames, float frameDuration, int cell, float posX, float posY,
                         float width, float height) {
        this.frameDuration = frameDuration;
        this.cell = cell;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
		setPosition(posX, posY);
        setVisible(true);
        setSize(width, height);
        parentGroup.addActor(this);
        // With 4 frames of 0.1 seconds the pass ends once stateTime reaches about 0.4, because the
        // finished check counts the frames elapsed and ignores the LOOP mode.
        animation = new Animation<TextureRegion>(frameDuration, frames);
        animation.setPlayMode(Animation.PlayMode.LOOP);
    }

    public void act(float dt){
        // Time comes from Gdx.graphics, not from the dt argument.
        if (playing)
            stateTime += Gdx.graphics.getDeltaTime();
    }


    /**
     * Only changes where draw() paints; the actor's scene2d position keeps the constructor values.
     */
    public void moveTo(float newPosX, float newPosY) {
        posX = newPosX;
        posY = newPosY;
    }


    @Override
    public void draw(Batch batch, float alpha){
        if (playing) {
            if (animation.getKeyFrame(stateTime) != null)
                if (!animation.isAnimationFinished(stateTime)) {
                    batch.draw(animation.getKeyFrame(stateTime), posX, posY ,width, height);
                }
        }
        // stop once a single pass of the animation has finished
        if (animation.isAnimationFinished(stateTime) && playing) {
            playing=false;
        }
    }

    public void reset(){
        stateTime=0;
        playing =true;
    }

}
