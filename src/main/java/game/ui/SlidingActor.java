/*
 * Draws a texture as a bar that grows rightward from a fixed start. moveTo sets posX as an offset
 * from startX, each act() turns that offset into the revealed fraction, and draw() always paints
 * at startX/startY. The actor's position therefore changes how much shows but not where it shows.
 */
package game.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.graphics.Texture;

public class SlidingActor extends Actor {

    Texture texture;
    public float posX, posY;
    public float width, height;
    int srcHeight, srcWidth;
    int srcX;
    int srcY;
    float progress;
    public float currentRotation;
    public float currentScaleX;
    public float currentScaleY;
    public float startX, startY;
    public float distance;
    public float drawHeight;

    public SlidingActor(Group parentGroup, Texture texture, float posx, float posY, float width, float height) {
        this.texture = texture;
        this.posX = posx;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.startX =posx;
        this.startY =posY;
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        parentGroup.addActor(this);
        setScale(1f);
        setRotation(0);
        setSize(width, height);
        setOrigin(getWidth() / 2, getHeight() / 2);
        srcWidth = 0;
        // Nothing is revealed until the first offset, and the full texture height is always used.
        srcHeight = texture.getHeight();
        distance = 0;
        drawHeight = height;
        updateFrame();
        setPosition(posx, posY);
        setSize(width,height);
    }

    // reveals the texture proportionally to how far the actor has moved from its start
    private void updateFrame() {
        // Width 200 with posX 50 past startX gives progress 0.25, distance 50, and a srcWidth of
        // a quarter of the texture width, truncated. A progress of 1 or more is clamped to the full
        // width.
        progress = (posX - startX) / width;
        // A negative offset is not clamped, giving a negative progress and a negative width.
        if (progress >= 1) {
            srcWidth = texture.getWidth();
            progress = 1;
            }
        else {
            srcWidth =(int)(texture.getWidth() * progress);
            }
        distance = progress * width;
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }


    @Override
    public void act(float dt) {
        // super.act runs any Actions first, so rotation and scale set by them are cached for
        // draw() in the same frame. Actions that move the actor don't change posX and so don't
        // reveal more.
        super.act(dt);
        currentRotation = getRotation();
        currentScaleX = getScaleX();
        currentScaleY = getScaleY();
        updateFrame();
    }


    public void moveTo(float x, float y) {
       // y moves the actor, but draw() still uses startY.
       posX = startX+x;
       setPosition(posX, y);
    }


    @Override
    public void draw(Batch batch, float alpha) {
        // The drawn width distance and the source width srcWidth are the same fraction of the full
        // sizes, so the shown part keeps its scale instead of stretching. Rotation and scale pivot
        // on the full-size centre.
        batch.draw(texture,startX, startY, width /2, height /2, distance, drawHeight, currentScaleX,
                currentScaleY, currentRotation, srcX, srcY, srcWidth, srcHeight, false, false);
    }
}
