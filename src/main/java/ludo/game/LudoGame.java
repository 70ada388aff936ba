/*
 * Sets up and holds the app-wide state of a libGDX Ludo game in static fields: player setup,
 * colours, fonts, sounds and stored preferences. create builds all of this, then hands the asset
 * manager and a portrait 720x1280 stage to a LoadingScreen. pause saves the preferences and resume
 * reloads them. dispose frees what create made, and the static instance field lets other code
 * reach the running game.
 */
package ludo.game;

import board.LoadingScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.Random;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.audio.Sound;

import game.ui.WidgetFactory;

import com.badlogic.gdx.utils.viewport.StretchViewport;

public class LudoGame extends Game {
	/**
	 * Shared with LoadingScreen in create and disposed last in dispose.
	 */
	public AssetManager assets = new AssetManager();
	private Stage stage2;
    public ScreenOverlay listener ;
	/**
	 * Stored under the preference keys "sound" and "music".
	 */
	public static boolean soundOff, musicOn;

	public static int playerCount, humanPlayers, aiPlayers; 
	public static String[] playerNames;
	public static Random random;
	public static Color[] playerColors;
	
	public static Sound tapSound, winSound, cutSound, openSound, pawnWalkSound, redSound, diceSound;
	/**
	 * Stored under "bcputot" and "bcpulose", so the CPU tallies survive restarts.
	 */
	public static int cpuLoseCount, cpuTotalCount;
	public static LudoGame instance;
	public static Color backgroundColor;
	private OrthographicCamera camera;

	public static Stage uiStage;
	public static float scaleFactor = 2.0f;
	/**
	 * In create, designHeight (720) is passed as the viewport width and designWidth (1280) as the
	 * height, which gives a portrait world.
	 */
	public static final float designHeight = 720;
	public static final float designWidth = 1280;
	
	public LudoGame(ScreenOverlay listener){
		this.listener = listener;
		
	}

	public static int currentPlayer, moveCount, pathLength;
	
	/**
	 * A missing key falls back to false or 0, so a first run starts with both flags false and both
	 * counters at zero.
	 */
	public static void loadPrefs(){
		
		Preferences prefs = Gdx.app.getPreferences("Mini Ludo");
		if (prefs != null){
			soundOff = prefs.getBoolean("sound", false);
			musicOn = prefs.getBoolean("music", false);
			cpuTotalCount = prefs.getInteger("bcputot", 0);
			cpuLoseCount = prefs.getInteger("bcpulose", 0);
		}
	}
	
	/**
	 * Writes the same four keys loadPrefs reads; without flush the values may not reach storage.
	 */
	public static void savePrefs(){
		Preferences prefs = Gdx.app.getPreferences("Mini Ludo");

		prefs.putBoolean("sound", soundOff);
		prefs.putBoolean("music", musicOn);
		prefs.putInteger("bcputot", cpuTotalCount);
		prefs.putInteger("bcpulose", cpuLoseCount);
		prefs.flush();
	}
	
	@Override
	public void resume() {
		super.resume();
		// Reloads the values that pause just saved.
		loadPrefs();
	}
		
	@Override
	public void pause() {
		super.pause();
		savePrefs();
	}
	
	@Override
	public void resize(int width, int height) {
		// The viewport is updated first, then the camera is moved to 360,640, the centre of
		// 720x1280, so that update cannot replace it.
		stage2.getViewport().update(width, height);
		// keep the camera centred on the 720x1280 design area
		stage2.getCamera().position.x = 360.0f;
		stage2.getCamera().position.y = 640.0f;
		stage2.getCamera().update();
	
	}
	
	@Override
	public void dispose() {
		// Assumes create has run, because the sounds, fonts and uiStage are only assigned there.
		super.dispose();
		stage2.clear();
		stage2.dispose();
		uiStage.dispose();
		fontSmall.dispose();
		fontMedium.dispose();
		fontSmallAlt.dispose();
		fontNewLarge.dispose();
		fontNewSmall.dispose();
		fontTiny.dispose();
		winSound.dispose();
		tapSound.dispose();
		openSound.dispose();
		redSound.dispose();
		cutSound.dispose();
		pawnWalkSound.dispose();
		diceSound.dispose();
		assets.dispose();
	}
	
	public static BitmapFont fontSmall, fontMedium, fontSmallAlt, fontNewLarge, fontNewSmall, fontTiny;

	public static String assetPrefix = "mini/";
    @Override
    public void create () {
    	// Set first, so code that reaches the game through instance during the rest of create
    	// finds it.
    	instance = this;
    	
    	loadPrefs();
    	
    	// Colour channels are divided by 255 to get libGDX's 0–1 range, e.g. 42/255 ≈ 0.165.
    	backgroundColor = new Color(24f/255f, 42f/255f, 58f/255f, 1);
    	
    	playerColors = new Color[4];
    
    	// One colour per player slot, indexed 0 to 3.
    	playerColors[0] = new Color(1f, 193f/255f, 0f, 1f);
    	playerColors[1] = new Color(77f/255f, 175f/255f, 81f/255f, 1f);
    	playerColors[2] = new Color(255f/255f, 86f/255f, 32f/255f, 1f);
    	playerColors[3] = new Color(4f/255.0f, 169f/255.0f, 243f/255.0f, 1f);
    	
    	
    	String baseFontName = assetPrefix + "font2.fnt";
    	
    	playerNames = new String[4];
    	// The default game is one human against one CPU, so only the first two names are filled
    	// and slots 2 and 3 stay null.
    	humanPlayers = 1;
    	aiPlayers = 1;
    	playerCount = 2;
    	
    	playerNames[0] = "You";
    	playerNames[1] = "Cpu";
    
    	pathLength = 25;

    	
    	// Each font scale is designHeight times a factor, e.g. 720 × 0.0012 = 0.864, and 720 ×
    	// 0.0015 = 1.08 for the medium size.
    	fontSmall = WidgetFactory.loadFont(baseFontName , designHeight * 0.0012f);
    	fontMedium = WidgetFactory.loadFont(assetPrefix + "font2.fnt" , designHeight * 0.0015f);
    	fontSmallAlt = WidgetFactory.loadFont(assetPrefix + "font2.fnt", designHeight * 0.0012f);
    	fontNewLarge = WidgetFactory.loadFont(assetPrefix + "fontnew.fnt", designHeight * 0.0015f);
    	fontNewSmall = WidgetFactory.loadFont(assetPrefix + "fontnew.fnt", designHeight * 0.0011f );
    	fontTiny = WidgetFactory.loadFont(assetPrefix + "font2.fnt", designHeight * 0.0010f);
    	
    	
    	random = new Random();
    	
    	
    	// The listener is optional, so a null one is skipped.
    	if (listener != null)
    		listener.configure(false, true);
    	
    	tapSound = Gdx.audio.newSound(Gdx.files.internal("sound/tap.ogg"));
    	winSound = Gdx.audio.newSound(Gdx.files.internal("sound/win.mp3"));
    	cutSound = Gdx.audio.newSound(Gdx.files.internal("sound/cut.ogg"));
    	pawnWalkSound = Gdx.audio.newSound(Gdx.files.internal("sound/pwalk.ogg"));
    	redSound = Gdx.audio.newSound(Gdx.files.internal("sound/red.mp3"));
    	openSound = Gdx.audio.newSound(Gdx.files.internal("sound/open.ogg"));
    	diceSound = Gdx.audio.newSound(Gdx.files.internal("sound/dice.mp3"));
    	// StretchViewport scales the 720x1280 world to fill the window, ignoring the aspect ratio.
    	stage2 = new Stage(new StretchViewport(designHeight, designWidth ));
    	stage2.getViewport().update((int)designHeight, (int)designWidth);
    	stage2.getCamera().update();
    	
    	
    	uiStage = new Stage();
    	// Centring the camera at half its size (360, 640) puts world point 0,0 at the bottom-left
    	// of the view.
    	camera = new OrthographicCamera(designHeight, designWidth);
		camera.position.set(camera.viewportWidth/2, camera.viewportHeight/2, 0);
		camera.update();

		uiStage.getViewport().setCamera(camera);
    	
		// The loading screen gets the same AssetManager and stage, so what it loads is freed with
		// them in dispose.
		setScreen(new LoadingScreen(assets, stage2));

    }
    
  
    
    @Override
    public void render () {
    	
    	// Game.render forwards the frame to the current screen.
    	super.render();
    	
    }
}
