package ludo.game;

/**
 * The host's ad and store-rating service, handed to LudoGame by the program that starts it.
 */
public interface ScreenOverlay {

    void configure(boolean showBanner, boolean showInterstitial);

    void showAds(boolean showBanner, boolean showInterstitial);

    String getRateUrl();

    void onWinScreenShown();
}
