/*
 * Runs the loading screen: it shows a progress bar while the AssetManager loads the game's images,
 * then hands the same stage and AssetManager to MenuScreen. show() first loads the three images it
 * draws right away, builds the background, bar and percentage label, and then queues the rest from
 * imageNames. Each render advances loading unless paused, draws both stages, and moves the bar and
 * label to match getProgress(). The first frame at full progress fades the stage out, switches to
 * MenuScreen and fades back in. hide() finishes any pending loads before dispose() detaches both
 * groups.
 */
package board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import game.ui.SlidingActor;
import game.ui.WidgetFactory;
import ludo.game.LudoGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public class LoadingScreen extends InputAdapter implements Screen {

    /**
     * Last value of assets.getProgress(), from 0 to 1, refreshed every render.
     */
    float progress;

    /**
     * Stays null until show() builds it, which is why render checks it before use.
     */
    private SlidingActor progressBar;
    public  Label percentLabel;

    private AssetManager assets;

    /**
     * Set on the first frame at full progress so the fade-and-switch sequence is queued only once
     * and not on every later frame.
     */
    private boolean loaded;

    private Stage stage;
    private Group uiGroup;
    private InputMultiplexer inputRouter;
    /**
     * Attached to LudoGame.uiStage, which render draws before stage, so the background appears
     * behind the bar and label.
     */
    private Group backgroundGroup;
    /**
     * Toggled by pause() and resume(); render skips acting and asset updates while it is true.
     */
    boolean paused;



    /**
     * Names are joined with LudoGame.assetPrefix before being passed to assets.load.
     */
    public static String [] imageNames=new String[]{"transparent.png","t1.png","title.png","btn.png","check.png","panel.png","rect.png","king.png","arrow.png","star1.png",
            "p0.png","p1.png","p2.png","p3.png","0.png","1.png","2.png","3.png","4.png","5.png","6.png","d1.png","d2.png","d3.png","d0.png","b0.png","b1.png",
            "b2.png","b3.png"};


    /**
     * Only creates and attaches the empty groups and the input router; the widgets need textures,
     * so they are built in show().
     */
    public LoadingScreen(AssetManager assets, Stage stage){


        this.stage=stage;

        this.assets=assets;

        uiGroup=new Group();
        this.stage.addActor(uiGroup);

        // The stage is added first, so it gets each event before this screen, whose keyDown sees
        // only what the stage leaves unhandled.
        inputRouter=new InputMultiplexer();
        inputRouter.addProcessor(this.stage);
        inputRouter.addProcessor(this);

       backgroundGroup=new Group();
        LudoGame.uiStage.addActor(backgroundGroup);

    }

    /**
     * assets.load only queues each prefix+name path; the textures load later through update() or
     * finishLoading(). An empty array queues nothing.
     */
    public static void loadTextures(String prefix, String [] files, AssetManager assets){


        for (int i = 0; i <  files.length; i++) {
            assets.load(prefix+files[i], Texture.class);
        }


    }


    /**
     * After assets.finishLoading(), both groups are cleared and removed from their stages.
     */
    @Override
    public void hide() {
        // Blocks until every queued asset is loaded, so the textures are ready for the next screen
        // even if this one is hidden before its bar fills.
        assets.finishLoading();
        dispose();
    }

    @Override
    public void resume() {
        paused=false;
    }

    @Override
    public void pause() {
        paused=true;
    }




    @Override
    public void show() {

        // Actions.moveTo without a duration puts the stage root at the origin on the next act,
        // undoing any offset left from earlier use of the stage.
        stage.addAction(Actions.moveTo(0,0));

        Gdx.input.setInputProcessor(inputRouter);
        // Keeps the platform back key from going to the system while this screen runs.
        Gdx.input.setCatchBackKey(true);

        // The images this screen draws are requested, and assets.finishLoading() and update() called, before the
        // widgets that use them are built. The rest follow after.
        assets.load(LudoGame.assetPrefix+"bg1.jpg",Texture.class);
        assets.load(LudoGame.assetPrefix+"poutside.png",Texture.class);
        assets.load(LudoGame.assetPrefix+"pinside.png",Texture.class);


        assets.finishLoading();
        assets.update();

        WidgetFactory.createUniformImage(backgroundGroup,LudoGame.assetPrefix+"bg1.jpg",0,0, LudoGame.designHeight,LudoGame.designWidth,1,true, Touchable.disabled,assets);

        // The bar frame is added before the sliding bar so the bar draws on top of it, set
        // slightly inside the frame's bounds (0.260 and 0.480 of designHeight against 0.255 and
        // 0.49).
        WidgetFactory.createImage(uiGroup,LudoGame.assetPrefix+"pinside.png",LudoGame.designHeight*0.255f,LudoGame.designWidth*0.360f,LudoGame.designHeight*0.49f,LudoGame.designHeight*0.08f,1,1,true, Touchable.disabled,assets);
        progressBar=new SlidingActor(uiGroup,WidgetFactory.loadTextureWith(LudoGame.assetPrefix+"poutside.png",assets),LudoGame.designHeight*0.260f,LudoGame.designWidth*0.362f,LudoGame.designHeight*0.480f,LudoGame.designHeight*0.073f);
        percentLabel =WidgetFactory.createLabel(uiGroup,"0 %",LudoGame.fontMedium, Color.WHITE,LudoGame.designHeight*0.42f,LudoGame.designWidth*0.37f,LudoGame.designHeight*0.2f,LudoGame.designHeight*0.2f,true, Touchable.disabled,false,2);

        // These images are only queued, so they load bit by bit through assets.update() in render,
        // and that is what moves the bar.
        loadTextures(LudoGame.assetPrefix, imageNames, assets);


    }

    @Override
    public void resize(int width, int height) {

        // After the viewport update, the camera is set back to the fixed centre (360, 640) and
        // recomputed.
        stage.getViewport().update(width,height);
        stage.getCamera().position.x=360f;
        stage.getCamera().position.y=640f;
        stage.getCamera().update();

    }

    /**
     * Only detaches the groups from their stages; the textures stay in the AssetManager for the
     * screens that follow. The null checks let it run even if show() never did.
     */
    public void dispose(){
        if(uiGroup!=null) {
            uiGroup.clear();
            uiGroup.remove();

        }
        if(backgroundGroup!=null) {
            backgroundGroup.clear();
            backgroundGroup.remove();
        }

    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0, 0, 0, 1f);
        // clear the colour buffer
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // While paused the stages and assets.update() are not advanced, but drawing continues.
        if(!paused) {

            // Acting happens before drawing, so each frame shows the state after this frame's
            // actions and loading step.
            LudoGame.uiStage.act();
            stage.act();
            assets.update();
        }
        LudoGame.uiStage.draw();
        stage.draw();


        // The percent text cuts off the fraction, so a progress of 0.456 shows as "45 % ".
        progress=assets.getProgress();
        if(percentLabel!=null)percentLabel.setText(""+(int)(assets.getProgress()*100)+" % ");
        if(progressBar!=null ) {
             // The bar's x becomes progress times its own width while y stays the same; for
             // example, 0.25 with a width of 200 gives 50.
             progressBar.moveTo(progress*progressBar.getWidth(),progressBar.getY());

        }

        // all assets loaded: fade over to the menu
        if(assets.getProgress()==1 && !loaded) {
            // Set before the action is queued, so later frames with progress still at 1 skip this
            // block.
            loaded=true;

            // Every step runs on the same stage: a 0.35 s fade out, the screen switch, then a 0.35
            // s fade in, so the menu built on that stage fades into view.
            stage.addAction(Actions.sequence(Actions.fadeOut(0.35f),Actions.run(new Runnable() {
                @Override
                public void run() {


                    // Removes the loading widgets before MenuScreen starts building on the shared
                    // stage.
                    uiGroup.clear();
                    LudoGame.instance.setScreen(new MenuScreen(stage, assets));



                }
            }),Actions.fadeIn(0.35f)));
        }


    }

    @Override
    public boolean keyDown(int keycode) {
        // Returning false leaves every key unhandled by this screen.
        return false;
    }
}
