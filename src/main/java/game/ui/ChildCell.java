/*
 * Puts one game piece image at its home spot in the given group. When the first pointer touches
 * it, it makes the whole group untouchable and passes the piece with LudoGame.moveCount to
 * PathMover.movePiece.
 */
package game.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import ludo.game.LudoGame;
import board.PathMover;
import com.badlogic.gdx.graphics.Texture;

/**
 * A cell moved by PathMover. The constructor position is kept in homeX/homeY. row and col start at
 * the owner's startRow/startCol, and pathIndex starts at 0.
 */
public class ChildCell extends Image {

    public int row=-1, col=-1;
    public int pathIndex=0;
    public int index;
    public boolean released;
    public ParentSlot owner;
    public float homeX, homeY;  //store home position
    public float posX, posY;
    public float width, height;
    public Group parentGroup;
    public boolean locked;

    public ChildCell(Group parentGroup, Texture texture, ParentSlot owner, int index, float posX, float posY, float width, float height, boolean visible) {
        super(texture);
        this.index = index;
        this.homeX = posX;
        this.homeY = posY;

        this.posX=homeX;
        this.posY=homeY;
        this.width = width;
        this.height = height;
        this.parentGroup =parentGroup;
        this.owner = owner;
        setSize(width, height);
        setPosition(posX, posY);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setVisible(true);
        // Starts untouchable, so the touch listener only fires after touch is enabled on this
        // piece.
        setTouchable(Touchable.disabled);
        row = owner.startRow;
        col = owner.startCol;
        pathIndex=0;
        parentGroup.addActor(this);
        addTouchListener();
    }


    public void addTouchListener(){
        this.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    System.out.println(" touch on child object  " +ChildCell.this);
                    // Disabling the group stops touches on every piece in it while the move runs;
                    // this class never turns it back on.
                    parentGroup.setTouchable(Touchable.disabled);
                    PathMover.movePiece(ChildCell.this, LudoGame.moveCount);
                }
                // Returning false means this listener gets no later touchUp or drag events for
                // this press.
                return false;
            }
        });
    }


    @Override
    public String toString(){
        // row and col are joined with no separator, giving the same two digits as PathData's cell
        // codes: row 4 col 2 prints 42.
        return "child "+index+" pos "+row+col+" path "+ pathIndex;
    }
}
