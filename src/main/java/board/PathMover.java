/*
 * Moves board pieces along their owner's path with scene2d actions and then settles what the
 * landing cell means. movePiece is the entry point: it queues one hop per die step, and each hop
 * reads the next row*10+col code from the owner's path and animates there through moveToCell. When
 * the hops finish, checkCuts sends opponents on the same cell back through reversePiece, and
 * arrangeStack spreads out pieces that share a cell. The piece then either finishes and is lined
 * up at its side's home edge, or control returns to GameplayScreen through advanceTurn or
 * processRollResult. Every member is static, so currentCell, reverseTime, cutFound and piecesHere
 * are shared by all calls.
 */
package board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

import game.ui.ChildCell;
import game.ui.ParentSlot;
import game.ui.PathData;
import ludo.game.LudoGame;

public class PathMover {


    /**
     * Row*10+col code of the cell most recently targeted by a forward or backward hop.
     */
    static int currentCell;
    /**
     * Longest return time among the pieces cut in the current move. movePiece sets it to 0 and
     * checkCuts raises it; for example, a cut piece at pathIndex 10 makes it 0.5 s.
     */
    static float reverseTime;

    public PathMover(){

    }


    /**
     * Result flag for checkCuts, reset at the start of each call.
     */
    static boolean cutFound;

    // Sends every opponent piece on the child's cell (outside the special cells) back home.
    public static boolean  checkCuts(final ChildCell child, ParentSlot [] parents) {
        cutFound=false;
        for (byte i = 0; i < parents.length; i++) {

            // Owners are compared by reference, so the moving piece's own side is never cut.
            if(child.owner!=parents[i]) {

            for (byte j = 0; j < parents[i].cells.length; j++) {

                final ChildCell possibleCell = parents[i].cells[j];

                // A piece is cut only if it has left its start (released), has not finished
                // (not locked), sits on the same cell and that cell is not in specialPath. Cell
                // codes are row*10+col, so row 3, col 4 gives 34.
                if(possibleCell.released && !possibleCell.locked && possibleCell.row == child.row && possibleCell.col == child.col && !PathData.specialPath.contains(possibleCell.row*10+possibleCell.col )){
                    System.out.println(child+"  "+"-----------found cut at --------------------  "+possibleCell);
                    // Keeps the maximum. reversePiece walks pathIndex-1 hops of 0.05 s and then
                    // one 0.05 s slide home, so 0.05*pathIndex is the full return; pieces at index
                    // 6 and 10 leave it at 0.5.
                    if(reverseTime<0.05f*possibleCell.pathIndex)
                    reverseTime =0.05f*possibleCell.pathIndex;

                    // The loop keeps going after a cut, so every qualifying opponent piece on the
                    // cell is sent back, not just the first.
                    reversePiece(possibleCell);

                    cutFound=true;



                }




            }
            }
        }

        return cutFound;
    }




    /**
     * Scratch list reused by every arrangeStack call and cleared at its start.
     */
    static ArrayList<ChildCell> piecesHere = new ArrayList<>();

    // Lays out all pieces sharing the child's cell in a pattern that depends on their count.
    public static void arrangeStack(ChildCell child, ParentSlot [] parents,boolean ignoreCurrentPath){
        piecesHere.clear();



        for (byte i = 0; i < parents.length; i++) {
            for (byte j = 0; j < parents[i].cells.length; j++) {
                final ChildCell possibleCell = parents[i].cells[j];


                // The child itself is skipped here, and ignoreCurrentPath decides below whether it
                // joins the layout.
                if(child!=possibleCell && !possibleCell.locked && possibleCell.row==child.row && possibleCell.col==child.col){


                    // Guards against adding the same piece twice if it appears in more than one
                    // parent's cells.
                    if(!piecesHere.contains(possibleCell)) {
                        piecesHere.add(possibleCell);
                    }

                }


            }
        }

        // movePiece passes true before a move to lay out the pieces left behind, and false after a
        // move so the child is placed last in the row.
        if(!ignoreCurrentPath) {

            piecesHere.add(child);
        }

        System.out.println(" inside checking more "+piecesHere.size());


        // The list can be empty when the child was left out and no other piece shares its cell;
        // then nothing moves.
        if (piecesHere.size() > 0) {



            if(piecesHere.size()==1) {
                ChildCell first= piecesHere.get(0);
                System.out.println(" ----------      only one found at ----------"+first);
                first.setScale(1f);
                // Centres the piece on its cell. The cell's left edge is boardMargin +
                // cellSize*col + cellGap*(col+1), so margin 10, size 100, gap 2, col 3 and width
                // 40 give 10+300+8+50-20 = 348. y drops from boardBottom as row grows.
                first.setPosition(GameplayScreen.boardMargin + (GameplayScreen.cellSize * first.col) + (GameplayScreen.cellGap * (first.col + 1))+(GameplayScreen.cellSize*0.5f-first.getWidth()/2f), GameplayScreen.boardBottom - (GameplayScreen.cellSize * first.row) - (GameplayScreen.cellGap * (first.row + 1))+(GameplayScreen.cellSize*0.5f-first.getHeight()/2f));

            }
            else if(piecesHere.size()==2) {
                        System.out.println(" size is  2 "+piecesHere.size());
                        ChildCell first= piecesHere.get(0);
                             // Removing the piece and adding it again puts it last in pieceGroup,
                             // so it draws above earlier pieces.
                             first.remove();
                        first.setScale(1f);
                        GameplayScreen.instance.pieceGroup.addActor(first);
                                        first.setPosition(GameplayScreen.boardMargin + (GameplayScreen.cellSize * first.col) + (GameplayScreen.cellGap * (first.col + 1)) + (GameplayScreen.cellSize * 0.08f), GameplayScreen.boardBottom - (GameplayScreen.cellSize * first.row) - (GameplayScreen.cellGap * (first.row + 1))+(GameplayScreen.cellSize*0.5f-first.getHeight()/2f));


                                // The loop starts at k=0, which puts first back on its own spot;
                                // the second piece goes half a cell to the right.
                                for (byte k = 0; k < piecesHere.size(); k++) {
                                    ChildCell second = piecesHere.get(k);


                                    second.setScale(1f);
                                    second.remove();
                                    GameplayScreen.instance.pieceGroup.addActor(second);
                                    second.setPosition(first.getX() + k * (GameplayScreen.cellSize * 0.5f), first.getY());


                                }

            }
            else if(piecesHere.size()==3) {
                        System.out.println(" size is  3 "+piecesHere.size());
                        ChildCell first= piecesHere.get(0);
                        first.remove();
                        first.setScale(1f);
                        GameplayScreen.instance.pieceGroup.addActor(first);
                        // Three pieces go in one row 0.34 cell apart, starting 0.02 cell left of
                        // the cell edge.
                        first.setPosition(GameplayScreen.boardMargin + (GameplayScreen.cellSize * first.col) + (GameplayScreen.cellGap * (first.col + 1))-(GameplayScreen.cellSize * 0.02f), GameplayScreen.boardBottom - (GameplayScreen.cellSize * first.row) - (GameplayScreen.cellGap * (first.row + 1))+(GameplayScreen.cellSize*0.5f-first.getHeight()/2f));
                                for (byte k = 0; k < piecesHere.size(); k++) {
                                    ChildCell second = piecesHere.get(k);
                                    second.setScale(1f);
                                    second.remove();
                                    GameplayScreen.instance.pieceGroup.addActor(second);
                                    second.setPosition(first.getX() + k * (GameplayScreen.cellSize * 0.34f), first.getY());
                                }
                            }
            else if(piecesHere.size()==4) {
                        System.out.println(" size is  4 "+piecesHere.size());
                        ChildCell first= piecesHere.get(0);
                        first.remove();
                        first.setScale(1f);
                        GameplayScreen.instance.pieceGroup.addActor(first);
                        // Four pieces go in one row 0.225 cell apart from the cell's left edge.
                        first.setPosition(GameplayScreen.boardMargin + (GameplayScreen.cellSize * first.col) + (GameplayScreen.cellGap * (first.col + 1)), GameplayScreen.boardBottom - (GameplayScreen.cellSize * first.row) - (GameplayScreen.cellGap * (first.row + 1))+(GameplayScreen.cellSize*0.5f-first.getHeight()/2f));
                                for (byte k = 0; k < piecesHere.size(); k++) {
                                    ChildCell second = piecesHere.get(k);
                                    second.setScale(1f);
                                    second.remove();
                                    GameplayScreen.instance.pieceGroup.addActor(second);
                                    second.setPosition(first.getX() + k * (GameplayScreen.cellSize * 0.225f), first.getY());

                                }

            }

            else if(piecesHere.size()<=6) {
                        System.out.println(" size is  5 or 6 "+piecesHere.size());
                        ChildCell first= piecesHere.get(0);
                        first.remove();
                        first.setScale(1f);
                        GameplayScreen.instance.pieceGroup.addActor(first);
                        // This base spot sits 0.025 cell below the cell's bottom line rather than
                        // centred, and the two rows are built upward from it.
                        first.setPosition(GameplayScreen.boardMargin + (GameplayScreen.cellSize * first.col) + (GameplayScreen.cellGap * (first.col + 1))-(GameplayScreen.cellSize * 0.02f), GameplayScreen.boardBottom - (GameplayScreen.cellSize * first.row) - (GameplayScreen.cellGap * (first.row + 1))-0.025f*(GameplayScreen.cellSize));
                            // Counts down so index 0 is added to pieceGroup last and draws on top.
                            // k%3 is the column and k/3 the row, so k=4 lands 0.34 cell right and
                            // 0.425 cell up.
                            for (byte k = (byte) (piecesHere.size() - 1); k >= 0; k--) {
                                ChildCell second = piecesHere.get(k);
                                second.setScale(1f);
                                second.remove();
                                GameplayScreen.instance.pieceGroup.addActor(second);
                                second.setPosition(first.getX() + (k%3) * (GameplayScreen.cellSize * 0.34f), first.getY()+(k/3) * (GameplayScreen.cellSize * 0.425f));
                            }
            }
            else if(piecesHere.size()<=8) {
                        System.out.println(" size is  7 or 8 "+piecesHere.size());
                        ChildCell first= piecesHere.get(0);
                        first.remove();
                        first.setScale(1f);
                        GameplayScreen.instance.pieceGroup.addActor(first);
                        first.setPosition(GameplayScreen.boardMargin + (GameplayScreen.cellSize * first.col) + (GameplayScreen.cellGap * (first.col + 1))-(GameplayScreen.cellSize * 0.02f), GameplayScreen.boardBottom - (GameplayScreen.cellSize * first.row) - (GameplayScreen.cellGap * (first.row + 1))-0.025f*(GameplayScreen.cellSize));
                                // Seven or eight pieces use rows of four, with columns 0.225 cell
                                // apart and rows 0.425 cell apart.
                                for (byte k = (byte) (piecesHere.size() - 1); k >= 0; k--) {
                                    ChildCell second = piecesHere.get(k);
                                    second.setScale(1f);
                                    second.remove();
                                    GameplayScreen.instance.pieceGroup.addActor(second);
                                    second.setPosition(first.getX() + (k%4) * (GameplayScreen.cellSize * 0.225f), first.getY()+(k/4) * (GameplayScreen.cellSize * 0.425f));

                                }
            }
            else{
                        System.out.println(" size is  >8 else "+piecesHere.size());
                        ChildCell first= piecesHere.get(0);
                        first.remove();
                        // More than eight pieces are shrunk to 0.7 and packed in rows of four,
                        // with rows only 0.3 cell apart.
                        first.setScale(0.7f);
                        GameplayScreen.instance.pieceGroup.addActor(first);
                        first.setPosition(GameplayScreen.boardMargin + (GameplayScreen.cellSize * first.col) + (GameplayScreen.cellGap * (first.col + 1))-(GameplayScreen.cellSize * 0.035f), GameplayScreen.boardBottom - (GameplayScreen.cellSize * first.row) - (GameplayScreen.cellGap * (first.row + 1))-0.06f*(GameplayScreen.cellSize));
                                for (byte k = (byte) (piecesHere.size() - 1); k >= 0; k--) {
                                    ChildCell second = piecesHere.get(k);
                                    second.setScale(0.7f);
                                    second.remove();
                                    GameplayScreen.instance.pieceGroup.addActor(second);
                                    second.setPosition(first.getX() + (k%4) * (GameplayScreen.cellSize * 0.225f), first.getY()+(k/4) * (GameplayScreen.cellSize * 0.3f));

                                }
            }
        }
    }









    /**
     * Returns true at the first unlocked opponent piece on the given row and col outside
     * specialPath; unlike checkCuts, it does not require the piece to be released.
     */
    public static boolean findEnemyAt(ChildCell child,int row, int col,ParentSlot [] parents) {

        for (byte i = 0; i < parents.length; i++) {

            if(child.owner!=parents[i]) {

                for (byte j = 0; j < parents[i].cells.length; j++) {

                    final ChildCell possibleCell = parents[i].cells[j];

                    if(!possibleCell.locked && possibleCell.row==row && possibleCell.col==col && !PathData.specialPath.contains(row*10+col) ){
                        System.out.println(""+row+col+"  "+"-----------found enemy  "+possibleCell);



                        return true;
                    }




                }
            }
        }

        return false;
    }

    public static void movePiece(final ChildCell child, int step){
        if(!LudoGame.soundOff)LudoGame.pawnWalkSound.play();
         reverseTime=0;
        // Stops each selectable piece's running actions and sets its y scale to its x scale, which
        // undoes any uneven scale left by those actions.
        for (byte i = 0; i < GameplayScreen.instance.eligiblePieces.size(); i++) {

            GameplayScreen.instance.eligiblePieces.get(i).clearActions();
            GameplayScreen.instance.eligiblePieces.get(i).setScale(GameplayScreen.instance.eligiblePieces.get(i).getScaleX(),GameplayScreen.instance.eligiblePieces.get(i).getScaleX());

        }




        // Emptied so no other piece stays selectable during the move.
        GameplayScreen.instance.eligiblePieces.clear();

        System.out.println(" inside moving particular "+child+"   dice  "+step+"   list  ");


        System.out.println(" just checking more than  one at same before starting movement ");
        // Runs before the child leaves, with the child left out, so the pieces that stay behind on
        // its cell are laid out again without it.
        arrangeStack(child,GameplayScreen.instance.players,true);

        child.setScale(1f);
        child.remove();
        // Re-adding the child to its own parentGroup brings it to the front there for the walk.
        child.parentGroup.addActor(child);


        // Each repeat runs one hop and then waits 0.25 s, the same time as the moveToCell
        // animation, so hops do not overlap. The final runnable runs only after all step hops.
        child.addAction(Actions.sequence(
                Actions.repeat(step,
                        Actions.sequence(
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {

                                        // leaving the start cell
                                        if(child.pathIndex==0){
                                            // released makes the piece eligible to be cut.
                                            // piecesOut counts the owner's pieces off the start
                                            // cell, and reversePiece undoes both.
                                            child.released=true;
                                            child.owner.piecesOut++;

                                        }
                                        child.pathIndex++;
                                        // Index 24 counts as home, so a piece from index 24 on is
                                        // drawn at half size for the last part of its path.
                                        if(child.pathIndex>23 ){
                                            child.setScale(0.5f);
                                        }
                                        // The owner's path needs an entry for every index the
                                        // piece reaches. Codes split as row = pos/10 and col =
                                        // pos%10, so 52 means row 5, col 2.
                                        int pos=child.owner.path.get(child.pathIndex);
                                        currentCell=pos;
                                        // The assignments inside the call update the piece's row
                                        // and col right away, before the animation ends, so later
                                        // checks see the new cell.
                                        moveToCell(child,child.row= pos/10, child.col= pos%10,0.25f);


                                    }
                                }),
                                Actions.delay(0.25f))),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println(  " child movement finished of onece cnrt path   "+" "+child.pathIndex);
                         // Cuts are checked before restacking; if any happened, restacking waits
                         // until the cut pieces are back home.
                         boolean cut= PathMover.checkCuts( child,GameplayScreen.instance.players);

                         if(!cut){
                             arrangeStack(child,GameplayScreen.instance.players,false);
                         }

                        // the piece has reached home
                        if(child.pathIndex>=24){
                            if(!LudoGame.soundOff) LudoGame.redSound.play();
                            System.out.println(" child is red ");
                            child.locked=true;
                            // finishedPieces counts this owner's finished pieces and also sets the
                            // offset along the home row.
                            child.owner.finishedPieces+=1;
                            child.setScale(0.35f);


                            // Each side lines up finished pieces along its own edge. On side 0,
                            // finishedPieces 2 moves the piece 0.3 cell minus 1 unit to the right.
                            if(child.owner.side==0){
                                child.setPosition(GameplayScreen.boardMargin + (GameplayScreen.cellSize*1.9f) + (GameplayScreen.cellGap * 3f)+(GameplayScreen.cellSize*0.15f*child.owner.finishedPieces-1f), GameplayScreen.boardBottom - (GameplayScreen.cellSize * 2.2f) - (GameplayScreen.cellGap * 3f));
                            }else    if(child.owner.side==2){
                                child.setPosition(GameplayScreen.boardMargin + (GameplayScreen.cellSize*1.9f) + (GameplayScreen.cellGap * 3f)+(GameplayScreen.cellSize*0.15f*child.owner.finishedPieces-1f), GameplayScreen.boardBottom  - (GameplayScreen.cellSize * 2f) - (GameplayScreen.cellGap * 3f)+GameplayScreen.cellSize*0.6f);
                            }else   if(child.owner.side==1){

                                // Sides 1 and 3 line up finished pieces vertically, each one 0.2
                                // cell further up.
                                child.setPosition(GameplayScreen.boardMargin + (GameplayScreen.cellSize*1.9f) + (GameplayScreen.cellGap * 3f),GameplayScreen.boardBottom - (GameplayScreen.cellSize * 2.2f) - (GameplayScreen.cellGap * 3f)+(GameplayScreen.cellSize*0.2f*child.owner.finishedPieces-1f));
                            }
                            else if(child.owner.side==3){
                                child.setPosition(GameplayScreen.boardMargin + (GameplayScreen.cellSize*2f) + (GameplayScreen.cellGap * 3f)+GameplayScreen.cellSize*0.7f,GameplayScreen.boardBottom - (GameplayScreen.cellSize * 2.2f) - (GameplayScreen.cellGap * 3f)+(GameplayScreen.cellSize*0.2f*child.owner.finishedPieces-1f));
                            }

                            // After four finished pieces, selectedIndex takes the current counter
                            // value before the increment, which records this owner's finishing
                            // order before the win screen shows.
                            if(child.owner.finishedPieces >=4){
                                child.owner.ready=true;
                                child.owner.selectedIndex=GameplayScreen.instance.counter++;
                                System.out.println(" this parents all red ");
                                GameplayScreen.instance.showWinScreen();

                            }else{

                                System.out.println(" child is red but parent not so moving to turn work first ");


                                // Passes false, as the cut path does, while an ordinary end of
                                // move passes true.
                                GameplayScreen.instance.advanceTurn(false);

                            }


                        }
                        else if(cut){
                            // wait until the cut pieces have travelled back
                            child.addAction(Actions.sequence(Actions.delay(reverseTime),Actions.run(new Runnable() {
                                @Override
                                public void run() {

                                    System.out.println(" cut work finished so changing turn and cheking >1 at same pos ");
                                    arrangeStack(child,GameplayScreen.instance.players,false);

                                    GameplayScreen.instance.advanceTurn(false);



                                }
                            })));

                        } else if( GameplayScreen.instance.rollHistory.size()>0){

                            System.out.println(" dice list is remains "+GameplayScreen.instance.rollHistory.size());

                            GameplayScreen.instance.processRollResult();
                        }else{
                            System.out.println(" total movement finished so changing turn ");
                            // Clears the roll history and resets the dice label before the turn
                            // passes.
                            GameplayScreen.instance.rollHistory.clear();

                            GameplayScreen.instance.diceLabel.getActor().setText("Dice ");

                            System.out.println(" movemt finished  changon turn ");


                            GameplayScreen.instance.advanceTurn(true);

                        }

                    }
                })));
    }

    /**
     * Sends a cut piece back: it hops one cell back every 0.05 s down to pathIndex 1, then resets
     * to its start state and slides to homeX, homeY. A piece at index 5 makes four hops.
     */
    public static void reversePiece(final ChildCell enemy){
        if(!LudoGame.soundOff) LudoGame.cutSound.play();
        enemy.remove();
        // Re-adding the piece to its parentGroup puts it on top while it walks back.
        enemy.parentGroup.addActor(enemy);
        enemy.setScale(1f);                                                                                                            System.out.println(" time for reverse is  "+ 0.05f+"  step "+enemy.pathIndex);
        // The repeat count is worked out once, when the action is built; a piece at index 1 makes
        // no backward hops and goes straight to the reset step.
        enemy.addAction(Actions.sequence(Actions.repeat(enemy.pathIndex-1, Actions.sequence(Actions.run(new Runnable() {

                    @Override
                    public void run() {

                        enemy.pathIndex--;
                        int pos = enemy.owner.path.get(enemy.pathIndex);

                        currentCell=pos;
                        moveToCell(enemy,enemy.row=pos/10,enemy.col=pos%10,0.05f);

                    }
                }), Actions.delay(0.05f))),Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    enemy.pathIndex=0;






                                    // Resets row and col to the owner's start so the final
                                    // arrangeStack groups the piece with the others at the start.
                                    enemy.row = enemy.owner.startRow;
                                    enemy.col = enemy.owner.startCol;
                                    enemy.released=false;

                                    // Undoes the increment made when the piece left the start
                                    // cell; once no pieces of this owner are out, moving is set to
                                    // false.
                                    enemy.owner.piecesOut--;
                                    if(enemy.owner.piecesOut<=0){
                                        enemy.owner.moving=false;
                                    }


                                    // The piece only reaches its home spot after this 0.05 s
                                    // slide, and the stack there is laid out again once it
                                    // arrives.
                                    enemy.addAction(Actions.sequence(Actions.moveTo(enemy.homeX,enemy.homeY,0.05f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            arrangeStack(enemy,GameplayScreen.instance.players,false);
                                        }
                                    })));






                                }
                            }),
                                Actions.delay(0f)));
}

    /**
     * Adds a move to the centre of the given cell over the given seconds, using the same cell
     * formula as arrangeStack's single-piece case, next to any actions already running.
     */
    public static void moveToCell(final ChildCell child,int row,int col,float time){
        child.addAction(Actions.moveTo(GameplayScreen.boardMargin + (GameplayScreen.cellSize * col) + (GameplayScreen.cellGap * (col + 1))+(GameplayScreen.cellSize*0.5f-child.getWidth()/2f), GameplayScreen.boardBottom - (GameplayScreen.cellSize * row) - (GameplayScreen.cellGap * (row + 1))+(GameplayScreen.cellSize*0.5f-child.getHeight()/2f),time));

    }
}
