/*
 * Stand-in for the host's ad and store-rating service, which a phone provides and which is not
 * rebuilt here. It shows no ads and only prints each call; the rate page is the address in the
 * system property "ludo.rateUrl", by default on this machine.
 */
package ludo.game;

public class ScreenOverlayStub implements ScreenOverlay {

    @Override
    public void configure(boolean showBanner, boolean showInterstitial) {
        System.out.println("overlay configure " + showBanner + " " + showInterstitial);
    }

    @Override
    public void showAds(boolean showBanner, boolean showInterstitial) {
        System.out.println("overlay showAds " + showBanner + " " + showInterstitial);
    }

    @Override
    public String getRateUrl() {
        String url = System.getProperty("ludo.rateUrl", "http://localhost/rate");
        System.out.println("overlay getRateUrl " + url);
        return url;
    }

    @Override
    public void onWinScreenShown() {
        System.out.println("overlay onWinScreenShown");
    }
}
