package board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import game.ui.SlidingActor;
import game.ui.WidgetFactory;
import ludo.game.LudoGame;
import w0.i_2;
import w0.l_2;
import w0.m_2;
import w0.r_2;
import x0.d_2;

/**
 * Shows a progress bar while the images are loaded, then fades to MenuScreen.
 */
public class LoadingScreen extends l_2 implements r_2 {

    float progress;

    private SlidingActor progressBar;
    public  Label percentLabel;

    private d_2 game;

    private boolean loaded;

    private Stage stage;
    private Group uiGroup;
    private m_2 inputRouter;
    private Group backgroundGroup;
    boolean paused;



    /**
     * Names are joined with LudoGame.assetPrefix before being passed to game.V.
     */
    public static String [] imageNames=new String[]{"transparent.png","t1.png","title.png","btn.png","check.png","panel.png","rect.png","king.png","arrow.png","star1.png",
            "p0.png","p1.png","p2.png","p3.png","0.png","1.png","2.png","3.png","4.png","5.png","6.png","d1.png","d2.png","d3.png","d0.png","b0.png","b1.png",
            "b2.png","b3.png"};


    /**
     * Only builds the groups and input routing. The background group lives on LudoGame.uiStage
     * rather than this stage.
     */
    public LoadingScreen(d_2 game, Stage stage){


        this.stage=stage;

        this.game=game;

        uiGroup=new Group();
        this.stage.addActor(uiGroup);

        inputRouter=new m_2();
        inputRouter.a(this.stage);
        inputRouter.a(this);

       backgroundGroup=new Group();
        LudoGame.uiStage.addActor(backgroundGroup);

    }

    public static void loadTextures(String prefix, String [] files, d_2 game){


        for (int i = 0; i <  files.length; i++) {
            game.V(prefix+files[i], e1.l_2.class);
        }


    }


    /**
     * After game.E(), both groups are cleared and removed from their stages.
     */
    @Override
    public void E() {
        game.E();
        dispose();
    }

    @Override
    public void a() {
        paused=false;
    }

    @Override
    public void b() {
        paused=true;
    }




    @Override
    public void c() {

        stage.addAction(Actions.moveTo(0,0));

        i_2.d.h(inputRouter);
        i_2.d.c(true);

        // The images this screen draws are requested, and game.E() and d0() called, before the
        // widgets that use them are built. The rest follow after.
        game.V(LudoGame.assetPrefix+"bg1.jpg",e1.l_2.class);
        game.V(LudoGame.assetPrefix+"poutside.png",e1.l_2.class);
        game.V(LudoGame.assetPrefix+"pinside.png",e1.l_2.class);


        game.E();
        game.d0();

        WidgetFactory.createUniformImage(backgroundGroup,LudoGame.assetPrefix+"bg1.jpg",0,0, LudoGame.designHeight,LudoGame.designWidth,1,true, Touchable.disabled,game);

        WidgetFactory.createImage(uiGroup,LudoGame.assetPrefix+"pinside.png",LudoGame.designHeight*0.255f,LudoGame.designWidth*0.360f,LudoGame.designHeight*0.49f,LudoGame.designHeight*0.08f,1,1,true, Touchable.disabled,game);
        progressBar=new SlidingActor(uiGroup,WidgetFactory.loadTextureWith(LudoGame.assetPrefix+"poutside.png",game),LudoGame.designHeight*0.260f,LudoGame.designWidth*0.362f,LudoGame.designHeight*0.480f,LudoGame.designHeight*0.073f);
        percentLabel =WidgetFactory.createLabel(uiGroup,"0 %",LudoGame.fontMedium, Color.WHITE,LudoGame.designHeight*0.42f,LudoGame.designWidth*0.37f,LudoGame.designHeight*0.2f,LudoGame.designHeight*0.2f,true, Touchable.disabled,false,2);

        loadTextures(LudoGame.assetPrefix, imageNames, game);


    }

    @Override
    public void d(int width, int height) {

        stage.getViewport().p(width,height);
        stage.getCamera().a.c=360f;
        stage.getCamera().a.d=640f;
        stage.getCamera().c();

    }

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
    public void j(float delta) {

        i_2.g.d(0, 0, 0, 1f);
        // clear the colour buffer
        i_2.g.b0(16384);

        // While paused the stages and game.d0() are not advanced, but drawing continues.
        if(!paused) {

            LudoGame.uiStage.act();
            stage.act();
            game.d0();
        }
        LudoGame.uiStage.draw();
        stage.draw();


        progress=game.O();
        // Truncates to a whole percent, so 0.456 shows as "45 % ".
        if(percentLabel!=null)percentLabel.setText(""+(int)(game.O()*100)+" % ");
        if(progressBar!=null ) {
             // The bar is drawn to progress times its width.
             progressBar.updateProgress(progress*progressBar.getWidth(),progressBar.getY());

        }

        // all assets loaded: fade over to the menu
        if(game.O()==1 && !loaded) {
            // The flag makes the fade and screen switch start only once.
            loaded=true;

            // Fades out over 0.35 s, hands the same stage to MenuScreen, then fades back in.
            stage.addAction(Actions.sequence(Actions.fadeOut(0.35f),Actions.run(new Runnable() {
                @Override
                public void run() {


                    uiGroup.clear();
                    LudoGame.instance.c(new MenuScreen(stage, game));



                }
            }),Actions.fadeIn(0.35f)));
        }


    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }
}
