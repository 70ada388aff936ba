/*
 * Runs one match of a board race game on a five-by-five grid using libGDX scene2d. show() builds
 * the background, the back button and the board, then play cycles through rollDice,
 * processRollResult and advanceTurn. A dice tap, or a timed action on a CPU turn, calls rollDice,
 * which stores each value in rollHistory and either asks for another roll on a six or hands over
 * to processRollResult. That method takes the oldest stored value, picks or offers the current
 * player's movable pieces and moves one through PathMover, or passes the turn through advanceTurn.
 * LudoGame statics (currentPlayer, moveCount, soundOff, match counts) and PathData.diceValue carry
 * state between these steps. The exit dialog and win overlay disable board, piece and menu input
 * while they are open.
 */
package board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.ArrayList;

import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.InputMultiplexer;

import game.ui.AnimatedActor;
import game.ui.ChildCell;
import game.ui.ParentSlot;
import game.ui.PathData;
import game.ui.WidgetFactory;

import ludo.game.LudoGame;
import ludo.game.ScreenOverlay;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Acts as the libGDX Screen and, through InputAdapter, as the first input processor in the
 * multiplexer that show() installs, so keyDown sees each key before the stage does.
 */
public class GameplayScreen extends InputAdapter implements Screen
{
    /**
     * Layout values read by buildBoard, moveMarker and advanceTurn. buildBoard sets all four, so
     * anything that reads them must run after it. Because they are static, the buildBoard of a
     * newer screen overwrites them for every instance.
     */
    static float boardMargin;
    static float boardBottom;
    static float cellGap;
    static float cellSize;
    /**
     * Public static handle to the most recently constructed screen, set in the constructor.
     */
    public static GameplayScreen instance;
    /**
     * Flips between 0 and 1 on every turn that advanceTurn shows. It places the turn label at 0.16
     * or at 0.75 of designHeight across.
     */
    byte markerSide;
    /**
     * Non-null only once the win overlay exists. showWinScreen uses it to build the overlay only
     * once, and advanceTurn starts no new turn while it is set.
     */
    Group winGroup;
    /**
     * Exit dialog group. It is null while the dialog is closed, so showExitDialog builds it fresh
     * each time it opens.
     */
    Group loseGroup;
    /**
     * buildBoard sets both to 5. cellGap and cellSize come from rowCount alone, so the grid is
     * laid out as a square.
     */
    int rowCount, colCount;
    /**
     * One ParentSlot per player, indexed like LudoGame.currentPlayer. Its length is
     * LudoGame.playerCount.
     */
    ParentSlot[] players;
    /**
     * Transparent image one cell in size. moveMarker places it over the current player's start
     * cell and makes it blink.
     */
    Image marker;
    /**
     * All icons share one position. advanceTurn makes only the current player's icon visible and
     * places the dice on top of it.
     */
    Image[] playerIcons;
    /**
     * Lists every value in rollHistory. For example, history [6, 3] gives the text "Dice   6 + 3".
     */
    Container<Label> diceLabel;
    Label turnLabel;

    /**
     * Public byte that resetCounter sets back to 0 when the screen is hidden.
     */
    public byte counter;

    /**
     * Still dice face that shows the last value. It is the touchable board actor named "dice" that
     * the board listener reacts to.
     */
    private Image diceImage;

    /**
     * Animated dice built from diceFrames. It is also named "dice" but made untouchable, so hit
     * tests over the dice skip it and find diceImage underneath.
     */
    private AnimatedActor diceRoller;
    /**
     * Four frames loaded in show() from d0.png to d3.png.
     */
    private TextureRegion[] diceFrames;
    /**
     * Holds the grid, icons, dice and labels. It is added to stage before pieceGroup, so pieces
     * draw above the board.
     */
    Group boardGroup;
    /**
     * Holds the pieces of every ParentSlot. Its touchability decides whether taps reach any piece.
     */
    Group pieceGroup;
    /**
     * Lives on LudoGame.uiStage, which render draws before stage, so the background stays behind
     * everything else on this screen.
     */
    private Group backgroundGroup;
    /**
     * Back button layer. It is added to the stage after the board and piece groups, so it draws
     * above both.
     */
    Group menuGroup;
    /**
     * Dice values of the current turn, in roll order. Sixes pile up here until a non-six arrives,
     * and processRollResult takes the oldest entry each time it runs.
     */
    ArrayList<Integer> rollHistory=new ArrayList<Integer>();
    /**
     * Set to 0.15 of designHeight in show(). buildBoard sizes the dice and icons from it, so
     * show() must set it before calling buildBoard.
     */
    float diceSize;
    /**
     * Set by pause and cleared by resume. While it is true, render still draws but neither stage
     * acts, so every running action is frozen.
     */
    boolean paused;
    /**
     * Set while the back-menu tap is handled, while the exit dialog is open and once the win
     * overlay appears. keyDown opens no exit dialog while it is set.
     */
    boolean overlayOpen;
    /**
     * Pieces of the current player that processRollResult found movable for LudoGame.moveCount.
     * The list is rebuilt on every call.
     */
    public ArrayList<ChildCell> eligiblePieces = new ArrayList<ChildCell>();
public Stage stage;
public AssetManager assets;
    /**
     * Only creates and attaches empty groups; show() fills them. Assigning this.instance sets the
     * static field, so the newest screen replaces any earlier one there.
     */
    public GameplayScreen(Stage mainStageS, AssetManager assets)
    {
        this.stage=mainStageS;
        this.assets=assets;
        this.instance=this;
        // boardGroup and pieceGroup go onto the given stage in this order, which fixes pieces
        // above the board in draw order.
        boardGroup = new Group();
        stage.addActor(boardGroup);
        pieceGroup=new Group();
        stage.addActor(pieceGroup);

        // The background group goes onto the shared LudoGame.uiStage rather than this screen's
        // stage.
        backgroundGroup = new Group();
        LudoGame.uiStage.addActor(backgroundGroup);

        menuGroup= new Group();
        mainStageS.addActor(menuGroup);

    }

    /**
     * libGDX calls this when the screen becomes current. Order matters: diceFrames and diceSize
     * must exist before buildBoard runs, and the input processor is installed last.
     */
    @Override
    public void show()
    {
        // The background spans designHeight across x and designWidth along y, the same axis use as
        // every layout value in this file.
        WidgetFactory.createNamedImageAlt(backgroundGroup, LudoGame.assetPrefix+"bg1.jpg" , 0, 0,
                LudoGame.designHeight, LudoGame.designWidth, 1, true, Touchable.disabled ,assets,null);


        // Four frames, d0.png through d3.png. The array length also gives the AnimatedActor its
        // frame count in buildBoard.
        diceFrames=new TextureRegion[4];
        for(byte i=0;i<diceFrames.length;i++)
        {
            diceFrames[i] = new TextureRegion(WidgetFactory.loadTexture(LudoGame.assetPrefix+"d"+i+".png"));
        }

        // s is designHeight, the horizontal extent behind all layout below. diceSize is 15% of it,
        // so with s = 800 the dice is 120 units and each icon, at 1.1 times that, is 132.
        float s=LudoGame.designHeight;
        diceSize=s*0.15f;


        // Handles board taps. Only the first pointer counts, the hit test runs in boardGroup's own
        // coordinates, and only an actor named "dice" starts a roll. The roll is wrapped in an
        // action, so it runs when the hit actor next acts, not inside the input event.
        boardGroup.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, final float x, final float y, int pointer, int button)
            {
                if (pointer == 0)
                {
                    Actor hitActor = boardGroup.hit(x, y, true);
                    System.out.println(" touch down group common "+hitActor);
                    if (hitActor != null)
                    {
                        if (hitActor.getName() != null)
                        {
                            hitActor.addAction(Actions.sequence(Actions.run(new Runnable()
                            {
                                public void run()
                                {
                                    if("dice".equals(hitActor.getName()))
                                    {
                                        // The whole board is disabled before rolling, so a second
                                        // tap cannot start another roll while this one is pending.
                                        // rollDice or advanceTurn turns it back on.
                                        boardGroup.setTouchable(Touchable.disabled);
                                        rollDice();
                                    }

                                }
                            })));
                        }
                    }
                }
                // Returning false leaves the touch unclaimed, so this listener gets no touchUp or
                // drag events for it.
                return false;
            }
        });

        // Back button, 0.15 by 0.09 of s. Its label container is stored as its user object so the
        // menu listener can pulse the label along with the button.
        Actor backBtn=WidgetFactory.createNamedImage(
                menuGroup, LudoGame.assetPrefix+"btn.png",s*0.01f, LudoGame.designWidth*0.94f, s*0.15f, s*0.09f, 1.0f, true
                , Touchable.enabled, "back", assets);
        Container lb= WidgetFactory.createLabelContainer(menuGroup, "Back", LudoGame.fontSmallAlt, Color.WHITE,
                backBtn.getX()+backBtn.getWidth()*0.33f, backBtn.getY() + (backBtn.getHeight() * 0.60f), s*0.05f, true, Touchable.disabled, false, 2, "");
        backBtn.setUserObject(lb);

        // Every named actor in the menu plays the tap sound, pulses itself and its label, sets
        // overlayOpen and disables the menu. Only the one named "back" then opens the exit dialog,
        // after its 0.2-second pulse ends. The menu stays disabled until the dialog's "Not" choice
        // sets it back to childrenOnly.
        menuGroup.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, final float x, final float y, int pointer, int button)
            {
                if (pointer == 0)
                {
                    Actor hitActor = menuGroup.hit(x, y, true);
                    if (hitActor != null)
                    {
                        if (hitActor.getName() != null)
                        {
                            // Sounds in this class play only while LudoGame.soundOff is false.
                            if(!LudoGame.soundOff)LudoGame.tapSound.play();
                            Container lb=(Container)hitActor.getUserObject();
                            if(lb!=null)
                            {
                                lb.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
                            }
                            overlayOpen=true;
                            menuGroup.setTouchable(Touchable.disabled);
                            hitActor.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)
                                    , Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    if ("back".equalsIgnoreCase(hitActor.getName())) {
                                        showExitDialog();
                                    }

                                }
                            })));
                        }
                    }
                }
                return false;
            }
        });

        // buildBoard needs diceSize and diceFrames, which are set above.
        buildBoard();

        // This screen gets input before the stage. keyDown returns false, so keys still reach the
        // stage afterwards.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
        // With the back key caught, the Android back button arrives at keyDown instead of being
        // handled by the system.
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Builds the players, grid, arrows, marker, labels and dice. It then picks the first player
     * and starts that turn through advanceTurn(false). It reads diceSize, so show() must set that
     * first.
     */
    public void buildBoard()
    {
        rowCount = 5;
        colCount = 5;

        final float s=LudoGame.designHeight;
        boardMargin = s * 0.05f;
        cellGap = s * 0.025f / (rowCount + 1);
        // Geometry from s = designHeight: boardMargin is 0.05s, cellGap is 0.025s/6, and cellSize
        // is (s − 2·margin − 6·gap)/5 = 0.175s. With s = 800 that gives margin 40, gap about 3.33
        // and cell 140. Cell (r, c) sits at x = margin + c·cell + (c+1)·gap and y = boardBottom −
        // r·cell − (r+1)·gap, so row 0 is the top row.
        cellSize = (s - (boardMargin * 2) - (cellGap * (rowCount + 1))) / rowCount;
        // boardBottom is the y of the row-0 cells. Each lower row steps down from it by one cell
        // plus one gap.
        boardBottom = LudoGame.designWidth*0.80f;


        // Slots and icons depend on playerCount. Two players take sides 0 and 2, three take sides
        // 0, 1 and 2, and four take all four sides.
        int playerCount=LudoGame.playerCount;
        players = new ParentSlot[playerCount];

        playerIcons =new Image[playerCount];
        // In the two-player game, index 1 uses side 2 and the b2 and p2 images, so the two players
        // start on opposite cells, (4, 2) and (0, 2).
        if(playerCount==2)
        {
            playerIcons[0] = WidgetFactory.createNamedImageAlt(
                    boardGroup, LudoGame.assetPrefix + "b0.png" , LudoGame.designHeight*0.421f, LudoGame.designWidth*0.25f, diceSize*1.1f, diceSize*1.1f, 1, true, Touchable.disabled, assets, null);
            playerIcons[1] = WidgetFactory.createNamedImageAlt(
                    boardGroup, LudoGame.assetPrefix + "b2.png" , LudoGame.designHeight*0.421f, LudoGame.designWidth*0.25f, diceSize*1.1f, diceSize*1.1f, 1, true, Touchable.disabled, assets, null);

            // Each ParentSlot gets its side byte, its piece texture and the coordinates of its
            // side's start cell, worked out with the grid formula. Side 0 starts at row 4, column
            // 2. Pieces are 0.4 of a cell, so 56 units when cellSize is 140.
            players[0] = new ParentSlot(LudoGame.playerNames[0], (byte) 0, WidgetFactory.loadTexture(LudoGame.assetPrefix + "p0.png"),
                    pieceGroup, boardMargin + (cellSize * 2) + (cellGap * 3), boardBottom - (cellSize * 4) - (cellGap * 5),
                    cellSize * 0.4f, cellSize * 0.4f,  boardGroup, LudoGame.fontSmall);


            players[1] = new ParentSlot(LudoGame.playerNames[1], (byte) 2, WidgetFactory.loadTexture(LudoGame.assetPrefix + "p2.png"),
            pieceGroup, boardMargin + (cellSize * 2) + (cellGap * 3), boardBottom - (cellSize * 0) - (cellGap * 1),
                    cellSize * 0.4f, cellSize * 0.4f, boardGroup, LudoGame.fontSmall);

        }
        else if(playerCount>2)
        {
            // With three or four players, icon index, slot index and side number match. The b3
            // icon and side-3 slot are built only when playerCount is 4.
            playerIcons[0] = WidgetFactory.createNamedImageAlt(
                    boardGroup, LudoGame.assetPrefix + "b0.png" , LudoGame.designHeight*0.421f, LudoGame.designWidth*0.25f,  diceSize*1.1f, diceSize*1.1f, 1, true, Touchable.disabled, assets, null);
            playerIcons[2] = WidgetFactory.createNamedImageAlt(
                    boardGroup, LudoGame.assetPrefix + "b2.png" , LudoGame.designHeight*0.421f, LudoGame.designWidth*0.25f, diceSize*1.1f, diceSize*1.1f, 1, true, Touchable.disabled, assets, null);
            playerIcons[1] = WidgetFactory.createNamedImageAlt(
                    boardGroup, LudoGame.assetPrefix + "b1.png" , LudoGame.designHeight*0.421f, LudoGame.designWidth*0.25f,  diceSize*1.1f, diceSize*1.1f, 1, true, Touchable.disabled, assets, null);
            if(LudoGame.playerCount==4)playerIcons[3] = WidgetFactory.createNamedImageAlt(
                    boardGroup, LudoGame.assetPrefix + "b3.png" , LudoGame.designHeight*0.421f, LudoGame.designWidth*0.25f, diceSize*1.1f, diceSize*1.1f, 1, true, Touchable.disabled, assets, null);

            players[0] = new ParentSlot(LudoGame.playerNames[0], (byte) 0, WidgetFactory.loadTexture(LudoGame.assetPrefix + "p0.png"),
                    pieceGroup, boardMargin + (cellSize * 2) + (cellGap * 3), boardBottom - (cellSize * 4) - (cellGap * 5),
                    cellSize * 0.4f, cellSize * 0.4f,  boardGroup, LudoGame.fontSmall);

            // Side 1 starts at (2, 0), side 2 at (0, 2) and side 3 at (2, 4). moveMarker
            // highlights these same cells.
            players[1] = new ParentSlot(LudoGame.playerNames[1], (byte) 1, WidgetFactory.loadTexture(LudoGame.assetPrefix + "p1.png"),
                    pieceGroup, boardMargin + (cellSize * 0) + (cellGap * 1), boardBottom - (cellSize * 2) - (cellGap * 3),
                    cellSize * 0.4f, cellSize * 0.4f, boardGroup, LudoGame.fontSmall);
            players[2] = new ParentSlot(LudoGame.playerNames[2], (byte) 2, WidgetFactory.loadTexture(LudoGame.assetPrefix + "p2.png"),
                    pieceGroup, boardMargin + (cellSize * 2) + (cellGap * 3), boardBottom - (cellSize * 0) - (cellGap * 1),
                    cellSize * 0.4f, cellSize * 0.4f, boardGroup, LudoGame.fontSmall);
            if(LudoGame.playerCount==4)
            players[3] = new ParentSlot(LudoGame.playerNames[3], (byte) 3, WidgetFactory.loadTexture(LudoGame.assetPrefix + "p3.png"),
                    pieceGroup, boardMargin + (cellSize * 4) + (cellGap * 5), boardBottom - (cellSize * 2) - (cellGap * 3),
                    cellSize * 0.4f, cellSize * 0.4f,  boardGroup, LudoGame.fontSmall);
        }

        // Gray backdrop behind the grid. Its x starts at margin − 0.02·cell and its y at
        // boardBottom − 4·cell − 6·gap − 0.02·cell. Its size is five cells and six gaps plus
        // 0.04·cell, so it reaches one gap plus 0.02 of a cell beyond the outer cells on every
        // side.
        WidgetFactory.createTintedNamedImageAlt(
                boardGroup, LudoGame.assetPrefix + "rect.png", Color.GRAY, boardMargin - (cellSize * 0.02f), boardBottom - (cellSize * rowCount) - (cellGap * (rowCount + 1)) + cellSize - (cellSize * 0.02f),
                s - (boardMargin * 2) + (cellSize * 0.04f), (cellSize * rowCount) + (cellGap * (rowCount + 1)) + (cellSize * 0.04f),
                1, true, Touchable.disabled, assets, null);


        // Each cell gets a tile in backgroundColor. The four start cells are then recolored, the
        // centre gets the king image, and cells listed in PathData.specialPath get a star. These
        // checks form one else-if chain, so a start cell or the centre never gets a star.
        for (int r = 0; r < rowCount; r++)
        {
            for (int c = 0; c < colCount; c++)
            {

                Actor im = WidgetFactory.createTintedNamedImageAlt(
                        boardGroup, LudoGame.assetPrefix + "rect.png", LudoGame.backgroundColor, boardMargin + (cellSize * c) + (cellGap * (c + 1)), boardBottom - (cellSize * r) - (cellGap * (r + 1)),
                        cellSize, cellSize, 1, true, Touchable.disabled, assets, null);

                //*  set circle for palers in play *//
                if (r == 4 && c == 2)
                    im.setColor(LudoGame.playerColors[3]);
                else if (r == 2 && c == 0)
                    im.setColor(LudoGame.playerColors[1]);
                else if (r == 0 && c == 2)
                    im.setColor(LudoGame.playerColors[2]);
                else if (r == 2 && c == 4)
                    im.setColor(LudoGame.playerColors[0]);

                    //* set king image to center area *//
                else if (r == 2 && c == 2)
                {
                    WidgetFactory.createNamedImageAlt(boardGroup, LudoGame.assetPrefix + "king.png"
                            , boardMargin + (cellSize * c) + (cellGap * (c + 1)), boardBottom - (cellSize * r) - (cellGap * (r + 1)),
                            cellSize, cellSize, 1, true, Touchable.disabled, assets, null);
                }
                //*  set star mark for special segments *//
                else if (PathData.specialPath.contains((r*10)+c))
                {
                    // The star is 0.6 of a cell, inset 0.2 of a cell on each side, so it sits
                    // centred in its tile.
                    WidgetFactory.createTintedNamedImageAlt(
                            boardGroup, LudoGame.assetPrefix + "star1.png", Color.WHITE, boardMargin + (cellSize * c) + (cellGap * (c + 1)) + (cellSize * 0.2f),
                             boardBottom - (cellSize * r) - (cellGap * (r + 1))  + (cellSize * 0.2f),
                            cellSize*0.6f, cellSize*0.6f, 1, true, Touchable.disabled, assets, null);
                }
            }
        }
        //* add arrow to color display similar to icons *//
        Actor ar=WidgetFactory.createTintedNamedImageAlt(
                boardGroup, LudoGame.assetPrefix+"arrow.png" , LudoGame.playerColors[1], boardMargin + ((cellSize * 0) + (cellGap * (0 + 1))+(cellSize*0.2f)),
                boardBottom - (cellSize * 1) - (cellGap * (1 + 1))+cellSize*0.38f, cellSize*0.6f,
                cellSize*0.24f, 1, true, Touchable.disabled, assets, null);

        ar=WidgetFactory.createTintedNamedImageAlt(
                boardGroup, LudoGame.assetPrefix+"arrow.png" , LudoGame.playerColors[3], boardMargin + ((cellSize * 1) + (cellGap * (1 + 1))+(cellSize*0.2f)),
                boardBottom - (cellSize * 4) - (cellGap * (4 + 1))+cellSize*0.35f, cellSize*0.6f,
                cellSize*0.24f, 1, true, Touchable.disabled, assets, null);
        ar.setRotation(90);

        ar=WidgetFactory.createTintedNamedImageAlt(
                boardGroup, LudoGame.assetPrefix+"arrow.png" , LudoGame.playerColors[2], boardMargin + ((cellSize * 3) + (cellGap * (3 + 1))+(cellSize*0.2f)),
                boardBottom - (cellSize * 0) - (cellGap * (0 + 1))+cellSize*0.35f, cellSize*0.6f,
                cellSize*0.24f, 1, true, Touchable.disabled, assets, null);
        ar.setRotation(270);

        ar=WidgetFactory.createTintedNamedImageAlt(
                boardGroup, LudoGame.assetPrefix+"arrow.png" , LudoGame.playerColors[0], boardMargin + ((cellSize * 4) + (cellGap * (4 + 1))+(cellSize*0.05f)),
                boardBottom - (cellSize * 3) - (cellGap *(3+1)    )+cellSize*0.35f, cellSize*0.6f,
                cellSize*0.24f, 1, true, Touchable.disabled, assets, null);
        ar.setRotation(180);

        // Created invisible. moveMarker shows it once the first turn begins.
        marker = WidgetFactory.createUniformImage(
                boardGroup, LudoGame.assetPrefix+"transparent.png" , 0, 0, cellSize, cellSize, 1, false, Touchable.disabled, assets);

        // Starts empty. advanceTurn sets its text and x position on each turn.
        turnLabel = WidgetFactory.createLabel(boardGroup, "", LudoGame.fontMedium, Color.WHITE, LudoGame.designHeight*0.42f, LudoGame.designWidth*0.17f, LudoGame.designHeight*0.2f, LudoGame.designHeight*0.2f, true, Touchable.disabled, false, 2);

        // Starts as "Dice = ?". Every roll rewrites it with the contents of rollHistory.
        diceLabel = WidgetFactory.createLabelContainer(boardGroup, "Dice = ?", LudoGame.fontSmallAlt, Color.WHITE,
                LudoGame.designHeight*0.48f, LudoGame.designWidth*0.21f, LudoGame.designHeight*0.02f, true, Touchable.disabled, false, 1, "");

        // currentPlayer holds the index of the player whose turn it is. The first turn goes to a
        // random index below humanPlayers. advanceTurn(false) at the end of buildBoard keeps this
        // index unless that player is already ready.
        LudoGame.currentPlayer=LudoGame.random.nextInt(LudoGame.humanPlayers);
        // A freshly built board starts with no stored rolls.
        rollHistory.clear();

        // A random face from 1 to 6 as the opening picture, unrelated to the first roll's value.
        // This is the touchable actor named "dice" that the board listener looks for.
        diceImage = WidgetFactory.createNamedImageAlt (
                boardGroup, LudoGame.assetPrefix+(LudoGame.random.nextInt(6)+1)+".png" , LudoGame.designHeight*0.421f, LudoGame.designWidth*0.25f,
                diceSize, diceSize, 1, true, Touchable.enabled, assets, "dice");

        // The dice sits 5% of the icon size inside the current player's icon. With 132-unit icons
        // that offset is 6.6.
        Actor ico=playerIcons[LudoGame.currentPlayer];
        diceImage.setPosition(ico.getX()+(ico.getWidth()*0.05f),ico.getY()+(ico.getHeight()*0.05f));


        // AnimatedActor showing the four frames at 0.1 seconds each, placed and sized exactly over
        // diceImage.
        diceRoller= new AnimatedActor(boardGroup, diceFrames, 0.1f, diceFrames.length, diceImage.getX(), diceImage.getY(), diceSize, diceSize);
        diceRoller.setTouchable(Touchable.disabled);
        diceRoller.setName("dice");

        // false keeps the randomly chosen first player instead of moving past it, unless that
        // player is ready.
        advanceTurn(false);
    }
    /**
     * A slot counts as human when its name starts with "You" or "P", case-sensitively. Any other
     * name is played automatically by rollDice and processRollResult.
     */
    public boolean isUserTurn(int index)
    {
        return players[index].name.startsWith("You")|| players[index].name.startsWith("P");
    }

    /**
     * Builds the dialog only when none is open, so repeated back presses cannot stack dialogs. It
     * saves the board and piece touch states, disables board, pieces and menu, and slides the
     * dialog in. Its listener is added only after the slide ends, so taps during the slide do
     * nothing.
     */
    public void showExitDialog()
    {
        if(loseGroup==null)
        {
            loseGroup=new Group();
            stage.addActor(loseGroup);

            // Starts one scaled design height to the left, off the visible area. The moveTo(0, 0)
            // below brings it in over 0.5 seconds.
            loseGroup.setPosition(-LudoGame.designHeight*LudoGame.scaleFactor, 0);

            overlayOpen=true;
            // Saved before anything is disabled so the "Not" choice can restore them. They are
            // final so the nested Runnable can read them.
            final Touchable boardTouch=boardGroup.getTouchable(), pieceTouch=pieceGroup.getTouchable();
            boardGroup.setTouchable(Touchable.disabled);
            pieceGroup.setTouchable(Touchable.disabled);
            menuGroup.setTouchable(Touchable.disabled);

            // Transparent image twice the scaled design size, centred on the origin. It is created
            // hidden and shown once the slide-in ends.
            Image bgTex=WidgetFactory.createNamedImageAlt(
                    loseGroup, LudoGame.assetPrefix+"transparent.png" , -LudoGame.designHeight*LudoGame.scaleFactor,
                    -LudoGame.designWidth*LudoGame.scaleFactor, LudoGame.designHeight *(2*LudoGame.scaleFactor),
                    LudoGame.designWidth *(2*LudoGame.scaleFactor), 1,
                    false, Touchable.disabled  ,assets, null);


            // Panel 0.9 of s wide and 0.37 of s high, drawn behind the question and the buttons.
            WidgetFactory.createNamedImageAlt(
                    loseGroup, LudoGame.assetPrefix+"bg1.jpg" , LudoGame.designHeight*0.05f, LudoGame.designWidth*0.432f,
                    LudoGame.designHeight *0.9f, LudoGame.designHeight *0.37f, 1, true
                    , Touchable.disabled ,assets, null);

            WidgetFactory.createLabelContainer(loseGroup, "Lose Current Progress ?", LudoGame.fontMedium
                    , Color.WHITE, LudoGame.designHeight * 0.45f, LudoGame.designWidth * 0.586f, LudoGame.designHeight * 0.1f, true, Touchable.disabled, false, 1, "");

            // The middle button's name tracks the sound state: "soff" while soundOff is true and
            // "son" while it is false. Its label always reads "SOUND".
            String []texts=new String[]{"Yes","Sound","Not"};

            // Buttons sit at x = 0.1s, 0.4s and 0.7s, each 0.2s wide. With s = 800 that is 80, 320
            // and 560, each 160 wide.
            for(byte i=0;i<texts.length;i++)
            {
                Actor bt=WidgetFactory.createNamedImage(loseGroup, LudoGame.assetPrefix+"btn.png",
                        LudoGame.designHeight*0.1f+(LudoGame.designHeight*0.3f*i), LudoGame.designWidth*0.47f,
                        LudoGame.designHeight*0.2f, LudoGame.designHeight*0.11f, 1, true
                        ,Touchable.enabled,(i==1)?(LudoGame.soundOff? "soff" :"son"):texts[i], assets);
                // Each button stores its label container as its user object, so a tap can pulse
                // both together.
                Container lb=WidgetFactory.createLabelContainer(loseGroup, texts[i].toUpperCase(), LudoGame.fontTiny,
                        Color.WHITE,bt.getX()+bt.getWidth()*0.38f, bt.getY() + (bt.getHeight() * 0.53f), LudoGame.designHeight*0.05f, true,
                        Touchable.disabled, false, 2, "");
                bt.setUserObject(lb);
                // Dark gray pairs with soundOff true and white with soundOff false. The toggles
                // below keep the name, color and flag in step.
                if(i==1&& LudoGame.soundOff)
                {
                    Color clo=Color.DARK_GRAY;
                    bt.setColor(clo);
                    ((Label)lb.getActor()).setColor(clo);
                }
            }

            // Slides the dialog in with a swingOut overshoot. The Runnable then reveals the
            // backdrop and attaches the tap listener.
            loseGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.5f, Interpolation.swingOut), Actions.run(new Runnable() {
                @Override
                public void run()
                {
                    bgTex.setVisible(true);
                    loseGroup.addListener(new InputListener()
                    {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                        {
                            if (pointer == 0)
                            {
                                // The hit test uses loseGroup's local coordinates, which the
                                // listener receives because it is attached to loseGroup.
                                final Actor hitActor = loseGroup.hit(x, y, true);
                                if (hitActor != null)
                                {
                                    if (hitActor.getName() != null)
                                    {
                                        // Off until the tap is handled; only the sound toggle
                                        // turns it back on.
                                        loseGroup.setTouchable(Touchable.disabled);
                                        Container lb=(Container)hitActor.getUserObject();
                                        if(lb!=null)
                                        {
                                            lb.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
                                        }
                                        hitActor.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)
                                                , Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // "Yes" fades uiStage out and back in over 0.5
                                                // seconds. It also fades stage out, switches to a
                                                // new MenuScreen on the same stage and assets while
                                                // faded, and fades stage back in.
                                                if("yes".equalsIgnoreCase(hitActor.getName()))
                                                {
                                                    LudoGame.uiStage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.fadeIn(0.25f)));

                                                    stage.addAction(Actions.sequence(Actions.fadeOut(0.25f),
                                                                Actions.run(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        LudoGame.instance.setScreen(new MenuScreen(stage,assets));
                                                                    }
                                                                }),Actions.fadeIn(0.25f)));
                                                }
                                                else if("soff".equalsIgnoreCase(hitActor.getName()))
                                                {
                                                    hitActor.setName("son");
                                                    LudoGame.soundOff=false;
                                                    Color clo=Color.WHITE;
                                                    hitActor.setColor(clo);
                                                    ((Label)lb.getActor()).setColor(clo);
                                                    loseGroup.setTouchable(Touchable.enabled);
                                                }
                                                else if("son".equalsIgnoreCase(hitActor.getName()))
                                                {
                                                    // The reverse toggle: the name becomes "soff",
                                                    // soundOff becomes true, and the button and its
                                                    // label turn dark gray.
                                                    hitActor.setName("soff");
                                                    LudoGame.soundOff=true;
                                                    Color clo=Color.DARK_GRAY;
                                                    hitActor.setColor(clo);
                                                    ((Label)lb.getActor()).setColor(clo);
                                                    loseGroup.setTouchable(Touchable.enabled);
                                                }
                                                else if("not".equalsIgnoreCase(hitActor.getName()))
                                                {
                                                    bgTex.setVisible(false);
                                                     // The dialog slides out to the right, and loseGroup
                                                     // is set to null so the next call builds it again.
                                                     // The board and pieces, if still disabled, get back
                                                     // the touch state they had before the dialog opened,
                                                     // so a turn that went on meanwhile keeps its own. The
                                                     // menu comes back as childrenOnly.
                                                     loseGroup.addAction(Actions.sequence(Actions.moveTo(LudoGame.designHeight*LudoGame.scaleFactor, 0, 0.5f, Interpolation.swingOut),
                                                            Actions.run(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // The null check covers the case where dispose
                                                                    // already cleared loseGroup before this delayed step
                                                                    // ran.
                                                                    if(loseGroup!=null)
                                                                    {
                                                                        loseGroup.clear();
                                                                        loseGroup.remove();
                                                                        loseGroup = null;
                                                                    }
                                                                    overlayOpen=false;
                                                                    if(boardGroup.getTouchable()==Touchable.disabled)boardGroup.setTouchable(boardTouch);
                                                                    if(pieceGroup.getTouchable()==Touchable.disabled)pieceGroup.setTouchable(pieceTouch);
                                                                    menuGroup.setTouchable(Touchable.childrenOnly);
                                                                }
                                                            })));
                                                }
                                            }
                                        })));
                                    }
                                }
                            }
                            return false;
                        }
                    });
                }
            })));
        }
    }

    /**
     * Builds the overlay once per match, because winGroup is checked first, and a non-null
     * winGroup also stops advanceTurn. It disables all input groups, removes the marker and turn
     * label, updates the match counters and builds the result panel. It then slides the panel in,
     * notifies the ScreenOverlay listener and starts taking taps.
     */
    public void showWinScreen()
    {
        if(winGroup==null)
        {
            if(!LudoGame.soundOff)LudoGame.winSound.play();

            winGroup=new Group();
            stage.addActor(winGroup);

            winGroup.setPosition(-LudoGame.designHeight*LudoGame.scaleFactor, 0);

            overlayOpen=true;
            pieceGroup.setTouchable(Touchable.disabled);
            boardGroup.setTouchable(Touchable.disabled);
            menuGroup.setTouchable(Touchable.disabled);

            // Actions are cleared before removal, so the blink and sway loops stop along with the
            // actors.
            marker.clearActions();
            turnLabel.clearActions();
            marker.remove();
            turnLabel.remove();

            // cpuTotalCount counts win screens shown while at least one AI player was in the
            // match.
            if(LudoGame.aiPlayers>0)LudoGame.cpuTotalCount++;

            Image bgTex=WidgetFactory.createNamedImageAlt(
                    winGroup, LudoGame.assetPrefix+"transparent.png" , -LudoGame.designHeight*LudoGame.scaleFactor,
                    -LudoGame.designWidth*LudoGame.scaleFactor, LudoGame.designHeight *(2*LudoGame.scaleFactor),
                    LudoGame.designWidth *(2*LudoGame.scaleFactor), 1,
                    false, Touchable.disabled , assets, "play");

            WidgetFactory.createUniformImage(
                    winGroup, LudoGame.assetPrefix+"bg1.jpg" , LudoGame.designHeight*0.05f, LudoGame.designWidth*0.375f, LudoGame.designHeight*0.9f,
                    LudoGame.designHeight*0.5f, 1, true
                    , Touchable.disabled ,assets);

            // The winner is the first player whose selectedIndex is 0, and the loop stops there,
            // so at most one winner label is added. A slot named "you" in any case reads "YOU ARE
            // WINNER "; a slot named "Red" would read "RED IS WINNER ". If no player has 0, no
            // winner label appears.
            for(byte i=0;i<players.length;i++)
            {
                if(players[i].selectedIndex==0)//in winning case of some player
                {
                    WidgetFactory.createLabel(winGroup,(players[i].name+(players[i].name.equalsIgnoreCase("you")?" are" :" is")+" Winner ").toUpperCase(), LudoGame.fontMedium, Color.WHITE, LudoGame.designHeight*0.5f, LudoGame.designWidth*0.635f, LudoGame.designHeight*0.05f, LudoGame.designHeight*0.05f, true, Touchable.disabled, false, 2)
                            .addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.3f), Actions.fadeIn(0.3f, Interpolation.swingOut))));

                    // cpuLoseCount rises when the winner's name does not start with "Cpu". The
                    // number under " You Won " shows this value.
                    if(!players[i].name.startsWith("Cpu"))LudoGame.cpuLoseCount++;
                    break;
                }
            }

            // The two headings sit at 0.265s and 0.7s across. Their counts use the same x
            // positions, slightly lower on the y axis.
            WidgetFactory.createLabel(winGroup," Total Battle ", LudoGame.fontMedium, Color.WHITE,
                    LudoGame.designHeight*0.265f, LudoGame.designWidth*0.57f, LudoGame.designHeight*0.05f, LudoGame.designHeight*0.05f, true, Touchable.disabled, false, 2);

            WidgetFactory.createLabel(winGroup," You Won ", LudoGame.fontMedium, Color.WHITE,
                    LudoGame.designHeight*0.7f, LudoGame.designWidth*0.57f, LudoGame.designHeight*0.05f, LudoGame.designHeight*0.05f, true, Touchable.disabled, false, 2);

            WidgetFactory.createLabel(winGroup," "+LudoGame.cpuTotalCount, LudoGame.fontMedium, Color.WHITE,
                    LudoGame.designHeight*0.265f, LudoGame.designWidth*0.52f, LudoGame.designHeight*0.05f, LudoGame.designHeight*0.05f, true, Touchable.disabled, false, 2);

            WidgetFactory.createLabel(winGroup," "+LudoGame.cpuLoseCount, LudoGame.fontMedium, Color.WHITE,
                    LudoGame.designHeight*0.7f, LudoGame.designWidth*0.52f, LudoGame.designHeight*0.05f, LudoGame.designHeight*0.05f, true, Touchable.disabled, false, 2);




            // Buttons sit at x = 0.1s and 0.7s. Their names, "Home" and "Retry", are matched
            // case-insensitively by the listener.
            String []texts=new String[]{"Home","Retry"};

            for(byte i=0;i<texts.length;i++)
            {
                Actor bt=WidgetFactory.createNamedImage(winGroup, LudoGame.assetPrefix+"btn.png",
                        LudoGame.designHeight*0.1f+(LudoGame.designHeight * 0.6f*i), LudoGame.designWidth*0.37f,
                        LudoGame.designHeight*0.2f, LudoGame.designHeight*0.11f, 1, true
                        ,Touchable.enabled,texts[i], assets);

                Container lb=WidgetFactory.createLabelContainer(winGroup, texts[i], LudoGame.fontSmallAlt, Color.WHITE,
                        bt.getX()+bt.getWidth()*0.36f, bt.getY() + (bt.getHeight() * 0.60f), LudoGame.designHeight*0.05f, true,
                        Touchable.disabled, false, 2, "");
                bt.setUserObject(lb);
            }

            winGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.5f, Interpolation.swingOut), Actions.run(new Runnable() {
                @Override
                public void run()
                {
                    bgTex.setVisible(true);

                    // Called only after the panel has arrived, and only when a listener is set.
                    ScreenOverlay listener = LudoGame.instance.listener;
                    if (listener != null)
                    {
                        listener.onWinScreenShown();
                    }

                    winGroup.addListener(new InputListener()
                    {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                        {
                            if (pointer == 0)
                            {
                                final Actor hitActor = winGroup.hit(x, y, true);
                                if (hitActor != null)
                                {
                                    if (hitActor.getName() != null)
                                    {
                                        // No branch of this listener turns touch back on. Both
                                        // choices leave the screen, so one tap ends the overlay's
                                        // input.
                                        winGroup.setTouchable(Touchable.disabled);
                                        Container lb=(Container)hitActor.getUserObject();
                                        if(lb!=null)
                                        {
                                            lb.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
                                        }
                                        hitActor.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)
                                                , Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // "Home" switches to a new MenuScreen during the
                                                // stage fade. uiStage fades out and in on its own
                                                // 0.5-second timer.
                                                if("home".equalsIgnoreCase(hitActor.getName()))
                                                {
                                                    LudoGame.uiStage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.fadeIn(0.25f)));
                                                    stage.addAction(Actions.sequence(Actions.fadeOut(0.25f),
                                                            Actions.run(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    LudoGame.instance.setScreen(new MenuScreen(stage,assets));
                                                                }
                                                            }),Actions.fadeIn(0.25f)));
                                                }
                                                else if("retry".equalsIgnoreCase(hitActor.getName()))
                                                {
                                                    LudoGame.uiStage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.fadeIn(0.25f)));
                                                    stage.addAction(Actions.sequence(Actions.fadeOut(0.25f),
                                                            Actions.run(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Retry builds a fresh GameplayScreen on the same
                                                                    // stage, and its constructor replaces instance.
                                                                    LudoGame.instance.setScreen(new GameplayScreen(stage,assets));
                                                                }
                                                            }),Actions.fadeIn(0.25f)));
                                                }
                                            }
                                        })));
                                    }
                                }
                            }
                            return false;
                        }
                    });
                }
            })));
        }
    }
    /**
     * Hides the still face, calls reset on the roller and, after 0.4 seconds, picks the value. The
     * raw roll may be adjusted, then it is shifted into the player's two-slot rolls record and
     * appended to rollHistory. A six asks for another roll, by tap for a human or after 0.5
     * seconds for a CPU. Any other value goes to processRollResult.
     */
    public void rollDice()
    {
        diceImage.setVisible(false);
        diceRoller.reset();

        if(!LudoGame.soundOff)LudoGame.diceSound.play();
        boardGroup.addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable()
        {
            @Override
            public void run()
            {
                PathData.diceValue=LudoGame.random.nextInt(6)+1;

                // rolls[0] and rolls[1] hold this player's previous two values, older first.
                // Example: previous rolls 6 and 6 with a new 6 replace the value with
                // nextInt(5)+1, a value from 1 to 5, so three sixes in a row never stand.
                if(PathData.diceValue==6&&players[LudoGame.currentPlayer].rolls[0]==6&&players[LudoGame.currentPlayer].rolls[1]==6)
                {
                    System.out.println(" 666 found  so changing it ");
                    PathData.diceValue=LudoGame.random.nextInt(5)+1;
                }
                // a player still waiting to start gets a 1 or 6 on the third roll in a row without one
                if(!players[LudoGame.currentPlayer].moving&&players[LudoGame.currentPlayer].rolls[0]>1&&players[LudoGame.currentPlayer].rolls[0]<6&&players[LudoGame.currentPlayer].rolls[1]>1&&players[LudoGame.currentPlayer].rolls[1]<6&&PathData.diceValue>1&&PathData.diceValue<6)
                {
                    // Example: moving is false, the previous rolls are 3 and 4, and the new roll
                    // is 2. The value becomes 1 or 6 with equal chance.
                    int rlc=0;
                    if(LudoGame.random.nextInt(2)==0)rlc=1; else rlc=6;
                    PathData.diceValue=rlc;
                    System.out.println("third time parent not active so activating parent by "+rlc);
                }
                System.out.println("dice value "+PathData.diceValue);
                // The face image is loaded from the final value, so the picture matches what gets
                // stored.
                diceImage.setDrawable(new SpriteDrawable(new Sprite(WidgetFactory.loadTexture(LudoGame.assetPrefix+PathData.diceValue+".png"))));
                diceImage.setVisible(true);

                // Shift the record: rolls becomes {old rolls[1], new value}. This runs after both
                // adjustments, so the stored value is the one shown.
                players[LudoGame.currentPlayer].rolls[0]=players[LudoGame.currentPlayer].rolls[1];
                players[LudoGame.currentPlayer].rolls[1]=PathData.diceValue;

            rollHistory.add(players[LudoGame.currentPlayer].rolls[1]);

                diceLabel.getActor().setText("Dice  ");
            // Rebuilds the label from the whole history. A turn of 6 then 6 shows "Dice   6 + 6"
            // before the third roll.
            for(byte i=0;i<rollHistory.size();i++)
            {
                diceLabel.getActor().setText(diceLabel.getActor().getText()+" "+(i>0?"+ ":"")+ rollHistory.get(i));
            }
                // A six keeps the turn and leaves its value stored. The tap that began this roll
                // disabled the board, so enabling it here is what lets a human roll again.
                if(PathData.diceValue==6)
                {
                    if(isUserTurn(LudoGame.currentPlayer))boardGroup.setTouchable(Touchable.enabled);
                    else
                    {
                        boardGroup.addAction(Actions.sequence(Actions.delay(0.5f),  Actions.run(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                rollDice();
                            }
                        })));
                    }
                    System.out.println(" 6 found so waiting for touch again ");
                }
                else
                {
                    // The last entry in rollHistory is now the non-six just rolled.
                    processRollResult();
                }
                return;
            }
        })));
    }
    /**
     * Uses the oldest value in rollHistory as LudoGame.moveCount and decides what the current
     * player can do with it. Humans get their eligible pieces pulsing and touchable, with an
     * automatic move when exactly one qualifies. CPU players choose a piece by fixed priorities
     * and move it at once. When nothing can move, or the history is empty, the stored rolls are
     * cleared and the turn passes.
     */
    public void processRollResult()
    {
        if(rollHistory.size()>0)
        {
            System.out.println(" dice work finished ready to runningcrnt");

            // Stops the icon pulse that advanceTurn started and restores full scale, so no icon is
            // left mid-pulse.
            for(byte i=0;i<playerIcons.length;i++)
            {
                playerIcons[i].clearActions();
                playerIcons[i].setScale(1.0f);
            }

            diceLabel.getActor().setText("Dice  ");
            for(byte i=0;i<rollHistory.size();i++)
            {
                diceLabel.getActor().setText(diceLabel.getActor().getText()+" "+(i>0?"+ ":"")+rollHistory.get(i));
            }
            // Example: after rolls 6, 6 and 3 the history is [6, 6, 3]. moveCount takes the first
            // value, 6, and the matching entry is removed, leaving [6, 3] for later.
            LudoGame.moveCount=rollHistory.get(0);
            rollHistory.remove(rollHistory.indexOf(LudoGame.moveCount));
            // The candidate list starts empty, and every piece of every player is made untouchable
            // before any of the current player's pieces are enabled.
            eligiblePieces.clear();

            disableAllPieces();
            boolean run=false;

            if(isUserTurn(LudoGame.currentPlayer))
            {
                // A 1 or 6 marks a human player as moving. The other branch needs that flag before
                // a value other than 1 or 6 can be used.
                if(LudoGame.moveCount==1||LudoGame.moveCount==6)
                {
                    System.out.println("if user  dice value is special 1 4 8 "+LudoGame.moveCount);

                    if(!players[LudoGame.currentPlayer].moving)players[LudoGame.currentPlayer].moving=true;


                    for (byte j = 0; j < players[LudoGame.currentPlayer].cells.length; j++)
                    {
                        // With a 1 or 6, every piece not yet released is eligible, whether or
                        // not it is locked. This is how a roll of 1 or 6 brings a piece onto the
                        // path.
                        if (!players[LudoGame.currentPlayer].cells[j].released)
                        {
                            players[LudoGame.currentPlayer].cells[j].setTouchable(Touchable.enabled);
                            eligiblePieces.add(players[LudoGame.currentPlayer].cells[j]);
                            run=true;
                        }
                        else if(players[LudoGame.currentPlayer].cells[j].released&&players[LudoGame.currentPlayer].cells[j].pathIndex+ LudoGame.moveCount<LudoGame.pathLength)
                        {
                            players[LudoGame.currentPlayer].cells[j].setTouchable(Touchable.enabled);
                            eligiblePieces.add(players[LudoGame.currentPlayer].cells[j]);
                            run=true;
                        }
                    }
                    if(run)
                    {
                        // Each candidate pulses its y scale up by 0.2 and back, 0.5 seconds each
                        // way, forever.
                        for (byte j = 0; j < eligiblePieces.size(); j++)
                        {
                            eligiblePieces.get(j).addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0, 0.2f,0.5f), Actions.scaleBy(0, -0.2f,0.5f))));
                        }

                        // A single candidate is moved at once, with touch off. With several
                        // candidates, pieceGroup is enabled and the choice waits for a tap on a
                        // piece.
                        if(eligiblePieces.size()==1)
                        {
                            System.out.println(" only one child is eligible so working auto mode <<< --- >>> ");
                            pieceGroup.setTouchable(Touchable.disabled);
                            disableAllPieces();
                            PathMover.movePiece(eligiblePieces.get(0), LudoGame.moveCount);
                        }
                        else
                        {
                            pieceGroup.setTouchable(Touchable.enabled);
                        }
                    }
                    else
                    {
                        System.out.println(" user no one at home and none is eligible so changing turn");
                        // Clearing here also drops any stored sixes left over from this turn, and
                        // the label is reset before the turn passes.
                        rollHistory.clear();
                        diceLabel.getActor().setText("Dice ");
                        advanceTurn(true);
                    }
                }
                else
                {
                    // Without a 1 or 6, a human player who is not yet moving cannot act, so the
                    // turn passes.
                    if(!players[LudoGame.currentPlayer].moving)
                    {
                        System.out.println(" user parent is not active so changing turn ");
                        rollHistory.clear();
                        diceLabel.getActor().setText("Dice ");
                        advanceTurn(true);
                    }
                    else
                    {
                        System.out.println(" parent is active so giving touch to eligible child ");

                        // Here only released pieces count, under the same strict path bound.
                        for (byte j = 0; j < players[LudoGame.currentPlayer].cells.length; j++)
                        {
                            if ((players[LudoGame.currentPlayer].cells[j].released)&&players[LudoGame.currentPlayer].cells[j].pathIndex+ LudoGame.moveCount<LudoGame.pathLength)
                            {
                                players[LudoGame.currentPlayer].cells[j].setTouchable(Touchable.enabled);
                                eligiblePieces.add(players[LudoGame.currentPlayer].cells[j]);
                                run=true;
                            }
                        }

                        if(run)
                        {
                            for (byte j = 0; j < eligiblePieces.size(); j++)
                            {
                                eligiblePieces.get(j).addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0, 0.2f,0.5f), Actions.scaleBy(0, -0.2f,0.5f))));
                            }

                            if(eligiblePieces.size()==1)
                            {
                                System.out.println(" only one child is eligible so working auto mode --- ");
                                pieceGroup.setTouchable(Touchable.disabled);
                                disableAllPieces();
                                PathMover.movePiece(eligiblePieces.get(0), LudoGame.moveCount);
                            }
                            else
                            {
                                pieceGroup.setTouchable(Touchable.enabled);
                            }

                        }
                        else
                        {
                            System.out.println(" no user at home and no valid runningcrnt so change turn 2copy");
                            rollHistory.clear();
                            diceLabel.getActor().setText("Dice ");
                            advanceTurn(true);
                        }
                    }
                }
            }
            else//cpu ******************************************************************************
            {
                // A CPU with a 1 or 6 tries three choices in order, each taking the first match
                // and stopping. First, a piece that is not locked whose target cell holds an enemy
                // according to PathMover.findEnemyAt. Then the first piece not yet released. Then
                // the first released piece within the path bound. If all three fail, the turn
                // passes.
                if(LudoGame.moveCount==1||LudoGame.moveCount==6)
                {
                    System.out.println("Cpu  dice value is special 1 6 " + LudoGame.moveCount);

                    if (!players[LudoGame.currentPlayer].moving)players[LudoGame.currentPlayer].moving = true;

                    boolean dot=false;
                    for (byte j = 0; j < players[LudoGame.currentPlayer].cells.length; j++)
                    {
                        if (!players[LudoGame.currentPlayer].cells[j].locked)
                        {
                            if(players[LudoGame.currentPlayer].cells[j].pathIndex+LudoGame.moveCount<LudoGame.pathLength)
                            {
                                // path maps a path index to a cell code r·10 + c. A code of 42,
                                // for example, gives row 4 through pp/10 and column 2 through
                                // pp%10.
                                int pp = players[LudoGame.currentPlayer].path.get(players[LudoGame.currentPlayer].cells[j].pathIndex +LudoGame.moveCount);

                                // This first pass only requires the piece to be unlocked and the
                                // target to lie inside the path. The piece does not have to be
                                // released.
                                if (PathMover.findEnemyAt(players[LudoGame.currentPlayer].cells[j], pp/10, pp%10,players))
                                {
                                    eligiblePieces.add(players[LudoGame.currentPlayer].cells[j]);
                                    PathMover.movePiece(players[LudoGame.currentPlayer].cells[j], LudoGame.moveCount);
                                    dot = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!dot)
                    {
                        for (byte j = 0; j < players[LudoGame.currentPlayer].cells.length; j++)
                        {
                            // The first piece still at home is taken and moved by moveCount, with
                            // no path bound check in this pass.
                            if (!players[LudoGame.currentPlayer].cells[j].released)
                            {
                                eligiblePieces.add(players[LudoGame.currentPlayer].cells[j]);
                                PathMover.movePiece(players[LudoGame.currentPlayer].cells[j], LudoGame.moveCount);
                                dot = true;
                                break;
                            }
                        }

                        if(!dot)//no one at home and nothing to choose ------ >
                        {
                            System.out.println(" Cpu no one at home checking anyone to runningcrnt ");

                            for (byte j = 0; j < players[LudoGame.currentPlayer].cells.length; j++)
                            {
                                // Last choice for a 1 or 6: the first released piece whose move
                                // stays inside the path.
                                if (players[LudoGame.currentPlayer].cells[j].released)//piece is moving
                                {
                                    if(players[LudoGame.currentPlayer].cells[j].pathIndex+ LudoGame.moveCount<LudoGame.pathLength)
                                    {
                                        if(!dot)
                                        {
                                            eligiblePieces.add(players[LudoGame.currentPlayer].cells[j]);
                                            PathMover.movePiece(players[LudoGame.currentPlayer].cells[j], LudoGame.moveCount);
                                            dot = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!dot)
                            {
                                System.out.println("Cpu  no child found for valid runningcrnt 1");
                                rollHistory.clear();
                                diceLabel.getActor().setText("Dice ");
                                advanceTurn(true);
                            }
                        }
                    }
                }
                else//non 1 6 number *********** >
                {
                    // A CPU that is not yet moving passes the turn at once.
                    if(!players[LudoGame.currentPlayer].moving)
                    {
                        System.out.println(" Cpu parent is not active so changing turn ");
                        advanceTurn(true);
                    }
                    else
                    {
                        System.out.println("Cpu  parent is active so giving touch to eligible child ");

                        // A CPU turn with any other value first looks for a capture among
                        // released, unlocked pieces. It then takes the first released piece
                        // within the bound, and otherwise passes the turn.
                        boolean dot=false;

                        for (byte j = 0; j < players[LudoGame.currentPlayer].cells.length; j++)
                        {
                            if (players[LudoGame.currentPlayer].cells[j].released&&!players[LudoGame.currentPlayer].cells[j].locked)
                            {
                                if(players[LudoGame.currentPlayer].cells[j].pathIndex+ LudoGame.moveCount<LudoGame.pathLength)
                                {
                                    int pp = players[LudoGame.currentPlayer].path.get(players[LudoGame.currentPlayer].cells[j].pathIndex + LudoGame.moveCount);
                                    // Unlike the 1 or 6 case, this capture pass also requires the
                                    // piece to be released.
                                    if (PathMover.findEnemyAt(players[LudoGame.currentPlayer].cells[j], pp/10,pp%10,players))
                                    {
                                        eligiblePieces.add(players[LudoGame.currentPlayer].cells[j]);
                                        PathMover.movePiece(players[LudoGame.currentPlayer].cells[j], LudoGame.moveCount);
                                        dot = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!dot)
                        {
                            for (byte j = 0; j < players[LudoGame.currentPlayer].cells.length; j++)
                            {
                                if (players[LudoGame.currentPlayer].cells[j].released)
                                {
                                    if(players[LudoGame.currentPlayer].cells[j].pathIndex+ LudoGame.moveCount<LudoGame.pathLength)
                                    {
                                        eligiblePieces.add(players[LudoGame.currentPlayer].cells[j]);
                                        PathMover.movePiece(players[LudoGame.currentPlayer].cells[j], LudoGame.moveCount);
                                        dot = true;
                                        break;
                                    }
                                }
                            }

                            if (!dot)//no one at home and nothing to choose ------- >
                            {
                                System.out.println("Cpu  no child found for valid runningcrnt ---- changing turn ");
                                rollHistory.clear();
                                diceLabel.getActor().setText("Dice ");
                                advanceTurn(true);
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Reached when processRollResult runs with nothing stored. It resets the label and
            // passes the turn.
            System.out.println(" may be after sometiem iit is error so ");
            rollHistory.clear();
            diceLabel.getActor().setText("Dice ");
            advanceTurn(true);
        }
    }
    /*
     Hands the turn to the next player (when increment is set), skipping players marked ready,
     and prepares the marker, turn label and dice for that player.
     */
    public void advanceTurn(final boolean increment)
    {
        // Once the win overlay exists, no new turn is set up, so no marker, label or dice
        // preparation happens after a win.
        if(winGroup==null)
        {
            // Waits 0.2 seconds between turns; the first turn from buildBoard runs with no delay.
            // Because the step runs as an action on boardGroup, dispose clearing boardGroup also
            // drops a pending turn change.
            boardGroup.addAction(Actions.sequence(Actions.delay(increment?0.2f:0), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (increment) LudoGame.currentPlayer++;
                    // Wraps past the last player: with four players, 3 + 1 gives 4, which becomes
                    // 0.
                    if (LudoGame.currentPlayer >= LudoGame.playerCount)
                    {
                        LudoGame.currentPlayer = 0;
                    }

                    // A ready player is skipped by scheduling another advanceTurn(true), each with
                    // its own 0.2-second delay. From player 1 with player 2 ready, the turn lands
                    // on player 3 after about 0.4 seconds.
                    if (players[LudoGame.currentPlayer].ready)advanceTurn(true);
                    else
                    {
                        moveMarker(LudoGame.currentPlayer);

                        turnLabel.clearActions();
                        // markerSide goes 0, 1, 0, and so on, so the label alternates between x =
                        // 0.16s and 0.75s on each turn.
                        markerSide++;
                        if (markerSide > 1) {
                            markerSide = 0;
                        }
                        turnLabel.setPosition(LudoGame.designHeight * (markerSide == 0 ? 0.16f : 0.75f), LudoGame.designWidth * 0.24f);
                        // A slot named "you" in any case gets "Your  Turn "; any other slot gets
                        // its name plus "  Turn ".
                        if (players[LudoGame.currentPlayer].name.equalsIgnoreCase("you"))
                            turnLabel.setText("Your  Turn ");
                        else turnLabel.setText(players[LudoGame.currentPlayer].name + "  Turn ");

                        // clearActions just above empties the list, so a fresh sway starts each
                        // turn: half a cell left and back, 0.45 seconds each way.
                        if (turnLabel.getActions().size == 0)
                            turnLabel.addAction(Actions.forever(Actions.sequence(
                                    Actions.moveBy(-cellSize * 0.5f, 0, 0.45f), Actions.moveBy(cellSize * 0.5f, 0, 0.45f))));

                        // Resets every icon's pulse and scale, then shows only the current
                        // player's icon, which pulses between 0.9 and 1.0 scale.
                        for (byte i = 0; i < playerIcons.length; i++) {
                            playerIcons[i].clearActions();
                            playerIcons[i].setScale(1.0f);
                            if (i == LudoGame.currentPlayer)
                            {
                                playerIcons[i].setVisible(true);
                            }
                            else
                            {
                                playerIcons[i].setVisible(false);
                            }
                        }

                        playerIcons[LudoGame.currentPlayer].addAction(Actions.forever(Actions.sequence(
                                Actions.scaleTo(0.9f, 0.9f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f))));

                        // The dice and the roller follow the current icon, inset by 5% of its
                        // size.
                        Image im= playerIcons[LudoGame.currentPlayer];
                        diceImage.setPosition(im.getX()+(im.getWidth()*0.05f), im.getY()+(im.getHeight()*0.05f));
                        diceRoller.moveTo(diceImage.getX(), diceImage.getY());

                        // Everything is disabled first. A human then gets board touch to tap the
                        // dice, while a CPU rolls by itself after one second.
                        boardGroup.setTouchable(Touchable.disabled);
                        disableAllPieces();
                        if (isUserTurn(LudoGame.currentPlayer)){
                            boardGroup.setTouchable(Touchable.enabled);
                            System.out.println(" user turn and waiting for user touch ");
                        }
                        else
                        {
                            System.out.println(" Cpu turn and roatating dice automatic ");
                            boardGroup.addAction(Actions.sequence(Actions.delay(1.0f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    rollDice();
                                }
                            })));
                        }
                    }
                }
            })));
        }
    }
    public void resetCounter()
    {
        counter=0;
    }
    /**
     * Turns off touch for every piece of every player, not just the current one. processRollResult
     * and advanceTurn call it before enabling any candidate.
     */
    public void disableAllPieces()
    {
        for(byte j=0;j<players.length;j++)
        {
            for(byte i=0;i<players[j].cells.length;i++)
            {
                players[j].cells[i].setTouchable(Touchable.disabled);
            }
        }
    }
    /**
     * Puts the marker on the start cell of the given player's side, the same cells whose
     * coordinates buildBoard passes to each ParentSlot. A side outside 0 to 3 leaves the marker
     * where it was. The blink, 0.251 seconds out and 0.51 seconds in, repeats forever, so it is
     * added only when no action is running.
     */
    public void moveMarker(int index)
    {
        marker.setVisible(true);
        byte side = players[index].side;
        if (side == 0) marker.setPosition(boardMargin + (cellSize * 2) + (cellGap * 3), boardBottom - (cellSize * 4) - (cellGap * 5));
        else if (side == 1) marker.setPosition(boardMargin + (cellSize * 0) + (cellGap * 1), boardBottom - (cellSize * 2) - (cellGap * 3));
        else if (side == 2) marker.setPosition(boardMargin + (cellSize * 2) + (cellGap * 3), boardBottom - (cellSize * 0) - (cellGap * 1));
        else if (side == 3) marker.setPosition(boardMargin + (cellSize * 4) + (cellGap * 5), boardBottom - (cellSize * 2) - (cellGap * 3));

        if (marker.getActions().size == 0)
            marker.addAction(Actions.forever
                    (Actions.sequence(Actions.fadeOut(0.251f), Actions.fadeIn(0.51f))));
    }

    /**
     * Runs when another screen takes over. It resets counter and overlayOpen and then releases
     * every group through dispose.
     */
    @Override
    public void hide()
    {
        resetCounter();
        overlayOpen=false;
        dispose();
    }

    @Override
    public void resize(int width, int height)
    {
        // Updates the viewport to the new size, then places the camera at (360, 640) each time,
        // whatever the size.
        stage.getViewport().update(width, height);
        stage.getCamera().position.x = 360.0f;
        stage.getCamera().position.y = 640.0f;
        stage.getCamera().update();
    }

    /**
     * Clears each group's children, actions and listeners, detaches it from its stage and nulls
     * the field. The null checks let this run a second time without failing.
     */
    public void dispose()
    {
        if(boardGroup!=null)
        {
            boardGroup.clear();
            boardGroup.remove();
            boardGroup = null;
        }
        if(pieceGroup!=null)
        {
            pieceGroup.clear();
            pieceGroup.remove();
            pieceGroup = null;
        }
        if(winGroup!=null)
        {
            winGroup.clear();
            winGroup.remove();
            winGroup = null;
        }
        if(loseGroup!=null)
        {
            loseGroup.clear();
            loseGroup.remove();
            loseGroup = null;
        }
        if(backgroundGroup!=null)
        {
            backgroundGroup.clear();
            backgroundGroup.remove();
            backgroundGroup = null;
        }
        if(menuGroup!=null)
        {
            menuGroup.clear();
            menuGroup.remove();
            menuGroup = null;
        }
    }

    @Override
    public void render(float delta) {
        // Each frame starts from a black clear.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (!paused)
        {
            // Stage.act() with no argument uses the graphics delta time, not the delta passed to
            // render. Both stages stop acting while paused.
            LudoGame.uiStage.act();
            stage.act();
        }
        // draw your actors
        LudoGame.uiStage.draw();
        // uiStage draws first, so the background in backgroundGroup stays behind this screen's
        // stage.
        stage.draw();
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public boolean keyDown(int keycode)
    {
        // Android back or desktop Escape opens the exit dialog unless an overlay is already
        // flagged. Returning false lets the multiplexer pass the key on to the stage.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
        {// back button or escape
            // Handle back button press
            if (!overlayOpen) {
                showExitDialog();
            }
        }
        return false;
    }

}
