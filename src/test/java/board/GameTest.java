/*
 * Drives whole games through the harness and checks the board rules by what happens on screen.
 * Each test starts a game from the menu with newGame, queues dice faces so every roll is known in
 * advance, taps as a player would, and waits for the animations to settle before reading state on
 * the game's thread. Some tests skip the opening moves with place, which sets a piece straight
 * onto a path index. One game runs for the whole class, so the static state in LudoGame carries
 * over between tests, and each test therefore starts with newGame, which first returns to the
 * menu.
 */
package board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import game.ui.ChildCell;
import ludo.game.LudoGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GameTest extends GameHarness {

    /**
     * Reads each seat's side on the game's thread. Two players sit on sides 0 and 2, and three sit
     * on sides 0, 1 and 2, as the first test expects.
     */
    static List<Integer> sides(GameplayScreen game) {
        return call(() -> {
            List<Integer> sides = new ArrayList<>();
            for (int i = 0; i < game.players.length; i++)
                sides.add((int) game.players[i].side);
            return sides;
        });
    }

    /**
     * Returns the game's own array. Later reads of the pieces in it must still go through call.
     */
    static ChildCell[] pieces(GameplayScreen game, int player) {
        return call(() -> game.players[player].cells);
    }

    /**
     * Index 0 is a piece at home, since a piece that is sent back ends with pathIndex 0 and
     * released false.
     */
    static List<Integer> pathIndices(ChildCell[] pieces) {
        return call(() -> {
            List<Integer> indices = new ArrayList<>();
            for (ChildCell piece : pieces)
                indices.add(piece.pathIndex);
            return indices;
        });
    }

    /** The texts of every label in the group, trimmed. */
    static List<String> texts(Group group) {
        // The scene graph is read on the game's thread, so no frame changes it while the labels
        // are gathered.
        return call(() -> {
            List<String> texts = new ArrayList<>();
            collect(group, texts);
            return texts;
        });
    }

    /**
     * Walks the groups depth first, so labels nested inside tables and containers are included.
     */
    static void collect(Group group, List<String> texts) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label)
                texts.add(((Label) actor).getText().toString().trim());
            else if (actor instanceof Group)
                collect((Group) actor, texts);
        }
    }

    @Test
    void boardIsBuiltForTwoThreeAndFourPlayers() {
        assertEquals(List.of(0, 2), sides(newGame(1, 1)));
        assertEquals(List.of(0, 1, 2), sides(newGame(1, 2)));
        assertEquals(List.of(0, 1, 2, 3), sides(newGame(4, 0)));
    }

    /**
     * rollAs(0, 3, 2) queues 3 for your tap and 2 for the CPU's roll that follows. rolls[1] is
     * then read as each player's latest face.
     */
    @Test
    void youTapTheDiceTheCpuRollsByItselfAndTheTurnPasses() {
        GameplayScreen game = newGame(1, 1);
        rollAs(0, 3, 2);
        waitFor("the CPU's turn", () -> LudoGame.currentPlayer == 1);
        assertEquals(3, call(() -> game.players[0].rolls[1]));
        waitForHumanTurn(0);
        assertEquals(2, call(() -> game.players[1].rolls[1]));
    }

    @Test
    void oneOrSixReleasesAPieceALoneChoiceMovesItselfAndPiecesOnOneCellStandTogether() {
        GameplayScreen game = newGame(1, 1);
        ChildCell first = call(() -> game.players[0].cells[0]);
        ChildCell second = call(() -> game.players[0].cells[1]);

        // A 1 releases a piece, and the queued 3 is left for the CPU's turn.
        rollAs(0, 1, 3);
        // All four home pieces may be released on a 1, so you are given a choice.
        waitFor("four pieces to choose from", () -> game.eligiblePieces.size() == 4);
        tap(first);
        // A released piece enters its path at index 1.
        waitFor("the first piece out", () -> first.pathIndex == 1 && first.released);

        rollAs(0, 2, 3);
        // With a single piece out and a 2, no choice is offered and the piece walks from index 1
        // to index 3 by itself.
        waitFor("the only piece out to walk by itself", () -> first.pathIndex == 3 && !first.hasActions());
        // The cell is encoded as row * 10 + col, as in place, so 34 is row 3, column 4.
        assertEquals(34, call(() -> first.row * 10 + first.col));

        rollAs(0, 1, 3);
        tap(second);
        waitFor("the second piece out", () -> second.pathIndex == 1 && !second.hasActions());
        rollAs(0, 2, 3);
        waitFor("two pieces to choose from", () -> game.eligiblePieces.size() == 2);
        tap(second);
        // Both pieces now stand on index 3, and the turn has passed to the CPU.
        waitFor("the second piece on the first one's cell", () -> second.pathIndex == 3 && !second.hasActions()
                && LudoGame.currentPlayer == 1);
        // Pieces sharing a cell keep one Y and sit half a cell apart in X.
        assertEquals(call(first::getY), call(second::getY), 0.01f);
        assertEquals(GameplayScreen.cellSize * 0.5f, call(() -> second.getX() - first.getX()), 0.01f);
    }

    @Test
    void landingOnAnOpponentSendsItHomeExceptOnAStarCell() {
        GameplayScreen game = newGame(1, 1);
        ChildCell mine = call(() -> game.players[0].cells[0]);
        ChildCell theirs = call(() -> game.players[1].cells[0]);
        waitForHumanTurn(0);
        // Index 11 on the CPU's path and index 3 on yours are the same board cell, so your roll of
        // 2 from index 1 lands on it.
        place(theirs, 11);
        place(mine, 1);
        rollAs(0, 2);
        waitFor("the cut piece back home", () -> theirs.pathIndex == 0 && !theirs.released && !theirs.hasActions());
        // 2 is row 0, column 2, the home cell the cut piece is drawn back to.
        assertEquals(2, call(() -> theirs.row * 10 + theirs.col));
        // place set moving, and the cut clears it again.
        assertFalse(call(() -> theirs.owner.moving));

        // the cut earns you another roll; now the CPU's piece waits on the star cell 24
        place(theirs, 12);
        rollAs(0, 1, 3);
        // Four choices: your piece out may step 1, and the three at home may be released.
        waitFor("a choice of pieces", () -> game.eligiblePieces.size() == 4);
        tap(mine);
        waitFor("your piece on the star cell", () -> mine.pathIndex == 4 && !mine.hasActions());
        // Your piece shares the star cell with the CPU's, and the CPU's piece keeps its place and
        // stays out.
        assertEquals(12, call(() -> theirs.pathIndex));
        assertTrue(call(() -> theirs.released));
    }

    @Test
    void theFourthPieceInTheCentreWinsAndHomeOrRetryLeaveTheWinScreen() {
        for (String button : new String[] {"Home", "Retry"}) {
            GameplayScreen game = newGame(1, 1);
            // The counters are read first because earlier games in this class have already changed
            // them.
            int battles = call(() -> LudoGame.cpuTotalCount);
            int won = call(() -> LudoGame.cpuLoseCount);
            ChildCell[] mine = pieces(game, 0);
            waitForHumanTurn(0);
            // Index 24 is the centre. Three pieces are set there as finished, and the fourth goes
            // to 22 so that a roll of 2 brings it home.
            for (int i = 0; i < 3; i++) {
                ChildCell piece = mine[i];
                place(piece, 24);
                run(() -> {
                    piece.locked = true;
                    piece.owner.finishedPieces++;
                });
            }
            place(mine[3], 22);
            rollAs(0, 2);
            waitFor("the win screen", () -> game.winGroup != null && !game.winGroup.hasActions());
            assertEquals(battles + 1, call(() -> LudoGame.cpuTotalCount));
            assertEquals(won + 1, call(() -> LudoGame.cpuLoseCount));
            // The win screen shows both counters after this win, each one higher than before.
            assertTrue(texts(game.winGroup).containsAll(List.of("YOU ARE WINNER", "Total Battle", "You Won",
                    "" + (battles + 1), "" + (won + 1))), texts(game.winGroup).toString());

            tap(button);
            if (button.equals("Home")) {
                waitFor("the menu", () -> screen() instanceof MenuScreen);
            } else {
                waitFor("a new board", () -> screen() instanceof GameplayScreen && screen() != game);
                // Retry builds a fresh screen with every piece at home.
                assertEquals(List.of(0, 0, 0, 0), pathIndices(pieces(call(GameHarness::game), 0)));
            }
        }
    }

    @Test
    void backAsksBeforeDroppingTheGame() {
        GameplayScreen game = newGame(1, 1);
        tap("back");
        waitFor("the dialog", () -> game.loseGroup != null);
        assertTrue(texts(game.loseGroup).contains("Lose Current Progress ?"));
        tap("Not");
        waitFor("the game again", () -> game.loseGroup == null && !game.overlayOpen);
        // The 3 is your roll, and 6, 6 and 5 are for the CPU, whose sixes give it more rolls.
        dice.roll(3, 6, 6, 5);
        tap("dice");
        waitFor("the game to go on", () -> LudoGame.currentPlayer == 1);

        // closed while the CPU plays 6, 6 and 5, the dialog leaves the dice out of your reach
        key(Input.Keys.ESCAPE);
        tap("Not");
        waitFor("the game again", () -> game.loseGroup == null);
        // The turn is still the CPU's, so closing the dialog must not make the board touchable.
        assertEquals(List.of(1, Touchable.disabled), call(() -> List.of(LudoGame.currentPlayer, game.boardGroup.getTouchable())));

        key(Input.Keys.ESCAPE);
        tap("Yes");
        waitFor("the menu", () -> screen() instanceof MenuScreen);
    }

    @Test
    void aSixRollsAgainAndAThirdSixInARowIsRedrawn() {
        GameplayScreen game = newGame(1, 1);
        rollAs(0, 6);
        rollAs(0, 6);
        // The third tap draws 6, which is not allowed as a third six in a row, so it draws again
        // and gets 3. The label lists every face thrown.
        rollAs(0, 6, 3);
        waitFor("the rolls to be played", () -> game.eligiblePieces.size() == 4);
        assertEquals("Dice   6 + 6 + 3", call(() -> game.diceLabel.getActor().getText().toString()));
        // rolls holds the two latest faces of the turn.
        assertEquals(List.of(6, 3), call(() -> List.of(game.players[0].rolls[0], game.players[0].rolls[1])));
    }

    @Test
    void aWaitingPlayersThirdRollWithoutAOneOrSixIsMadeOne() {
        GameplayScreen game = newGame(1, 1);
        // With no piece out, neither try has a 1 or a 6, and the second face of each pair is the
        // CPU's roll.
        rollAs(0, 3, 2);
        rollAs(0, 4, 5);
        // the second 2 picks the 6 over the 1
        rollAs(0, 2, 2);
        waitForHumanTurn(0);
        // The third roll is made a 6 instead of the drawn 2.
        assertEquals(6, call(() -> game.players[0].rolls[1]));
        assertEquals("Dice   6", call(() -> game.diceLabel.getActor().getText().toString()));
    }

    @Test
    void aMovePastTheCentreIsNotOffered() {
        GameplayScreen game = newGame(1, 1);
        ChildCell piece = call(() -> game.players[0].cells[0]);
        waitForHumanTurn(0);
        place(piece, 22);
        // 22 + 3 would pass the centre at 24, so the piece is not offered and the second 3 goes to
        // the CPU.
        rollAs(0, 3, 3);
        waitFor("the turn to pass", () -> LudoGame.currentPlayer == 1);
        assertEquals(22, call(() -> piece.pathIndex));
    }

    @Test
    void aFinishedPlayerIsSkipped() {
        GameplayScreen game = newGame(3, 0);
        waitForHumanTurn(0);
        // Marking player 1 ready removes it from the turn order, so the turn goes from player 0 to
        // player 2.
        run(() -> game.players[1].ready = true);
        rollAs(0, 3);
        waitForHumanTurn(2);
        assertEquals("P 3  Turn ", call(() -> game.turnLabel.getText().toString()));
    }

    @Test
    void theCpuTakesACaptureFirstThenAPieceFromHomeThenTheFirstMovingPiece() {
        GameplayScreen game = cpuTurnAfterYouPass();
        ChildCell mine = call(() -> game.players[0].cells[0]);
        ChildCell[] cpu = pieces(game, 1);
        // Index 1 on your path is index 9 on the CPU's, so its 1 can either cut your piece or
        // release one from home. It cuts.
        place(mine, 1);
        place(cpu[3], 8);
        dice.roll(1);
        waitFor("your piece cut", () -> mine.pathIndex == 0 && !mine.released && !mine.hasActions());
        assertEquals(List.of(0, 0, 0, 9), pathIndices(cpu));

        ChildCell[] cpu2 = pieces(cpuTurnAfterYouPass(), 1);
        // With no capture possible, the 1 releases the next home piece rather than moving the
        // piece at 5.
        place(cpu2[0], 5);
        dice.roll(1);
        waitFor("a piece from home", () -> cpu2[1].pathIndex == 1 && !cpu2[1].hasActions());
        assertEquals(List.of(5, 1, 0, 0), pathIndices(cpu2));

        ChildCell[] cpu3 = pieces(cpuTurnAfterYouPass(), 1);
        // With every piece out and one locked in the centre, the 1 moves the first piece in array
        // order that can still move.
        place(cpu3[0], 24);
        run(() -> cpu3[0].locked = true);
        place(cpu3[1], 5);
        place(cpu3[2], 7);
        place(cpu3[3], 9);
        dice.roll(1);
        waitFor("the first moving piece", () -> cpu3[1].pathIndex == 6 && !cpu3[1].hasActions());
        assertEquals(List.of(24, 6, 7, 9), pathIndices(cpu3));
    }

    /**
     * Returns once the CPU holds the turn, so the caller can place pieces before queuing the CPU's
     * face.
     */
    static GameplayScreen cpuTurnAfterYouPass() {
        GameplayScreen game = newGame(1, 1);
        rollAs(0, 3);
        waitFor("the CPU's turn", () -> LudoGame.currentPlayer == 1);
        return game;
    }
}
