/*
 * Builds one side's slot: it picks a start cell from side 0 to 3, copies that side's route from
 * PathData, places four ChildCells in a row above posX/posY, and adds a name label placed and
 * rotated to face that side. rolls starts as two -1 entries and selectedIndex as -1, while ready,
 * finishedPieces and piecesOut keep Java's defaults here.
 */
package game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.utils.Align;

import ludo.game.LudoGame;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

public class ParentSlot {

    public String name;
    public boolean ready;
    public byte side;
    public boolean moving;
    public byte selectedIndex;
    public float posX, posY;
    public ArrayList<Integer> path;
    public byte startRow, startCol;
    public int[] rolls;
    public byte finishedPieces, piecesOut;
    public ChildCell[] cells;
    public Container labelContainer;

    public ParentSlot(String name, byte side, Texture texture, Group parentGroup, float x, float y, float width,
                      float yOffset, Group labelGroup, BitmapFont font) {

        this.side = side;
        posX = x;
        posY = y;
        this.name = name;
        moving = false;
        selectedIndex = -1;
        path = new ArrayList<Integer>();
        rolls = new int[2];
        // -1 marks each roll slot as empty.
        for (byte j=0;j<rolls.length;j++) {
            rolls[j] = -1;
        }
        // The start cell matches the first code of the side's route, read as row*10+col: side 0
        // gives row 4 col 2, code 42. A side outside 0 to 3 leaves both at 0. These must be set
        // before the ChildCells below are built, since each copies them.
        if (side == 0){
            startRow = 4;
            startCol = 2;
        }
        else if (side == 1){
            startRow = 2;
            startCol = 0;
        }
        else if (side == 2){
            startRow=0;
            startCol=2;
        } else if (side == 3){
            startRow=2;
            startCol=4;
        }
        ArrayList<Integer> basePath = PathData.buildPath(side);
        // buildPath returns one shared static list and clears it on every call, so without this
        // copy all slots would end up holding the route of the last side built.
        path = new ArrayList<Integer>(basePath);

        cells = new ChildCell[4];
        // Pieces step right by 0.54·yOffset: with yOffset 100 they sit at posX plus 0, 54, 108 and
        // 162, all at posY plus 3% of designHeight and sized width by 150.
        cells[0] = new ChildCell(parentGroup, texture, this, 0, posX+0,
               posY + LudoGame.designHeight * 0.03f, width, yOffset*1.5f, true);
        cells[1] = new ChildCell(parentGroup, texture, this, 1, posX + yOffset * 0.54f,
                posY +LudoGame.designHeight * 0.03f, width, yOffset*1.5f, true);
        cells[2] = new ChildCell(parentGroup, texture, this, 2, posX + yOffset * 1.08f,
                posY + LudoGame.designHeight * 0.03f, width, yOffset*1.5f, true);
        cells[3] = new ChildCell(parentGroup, texture, this, 3, posX + yOffset * 1.62f,
                posY +LudoGame.designHeight * 0.03f, width, yOffset*1.5f, true);

        // Side 0's label goes below the slot unrotated; sides 1, 2 and 3 put it left, above and
        // right, turned 270, 180 and 90 degrees. Any other side leaves labelContainer null.
        if (side == 0)
        labelContainer = WidgetFactory.createLabelContainer(labelGroup, name,
                font, Color.WHITE, posX+LudoGame.designHeight*0.06f, posY-LudoGame.designHeight*0.03f,
                LudoGame.designHeight*0.05f, true, Touchable.disabled, false, Align.center, "");

        else if (side == 1) {
            labelContainer = WidgetFactory.createLabelContainer(labelGroup, name,
                    font, Color.WHITE, posX-LudoGame.designHeight*0.03f, posY+LudoGame.designHeight * 0.06f,
                    LudoGame.designHeight * 0.05f, true, Touchable.disabled, false, Align.center, "");
            labelContainer.setRotation(270f);
        }

        else if (side == 2) {
            labelContainer = WidgetFactory.createLabelContainer(labelGroup, name,
                    font, Color.WHITE, posX + LudoGame.designHeight * 0.06f, posY + LudoGame.designHeight * 0.16f,
                    LudoGame.designHeight * 0.05f, true, Touchable.disabled, false, Align.center, "");
            labelContainer.setRotation(180f);
        }
        else if (side == 3) {
            labelContainer = WidgetFactory.createLabelContainer(labelGroup, name,
                    font, Color.WHITE, posX + LudoGame.designHeight * 0.16f, posY + LudoGame.designHeight * 0.06f,
                    LudoGame.designHeight * 0.05f, true, Touchable.disabled, false, Align.center, "");
            labelContainer.setRotation(90f);
        }


    }


    public String toString(){
        return "parent "+side+" "+name;
    }



}
