/*
 * Declares three no-argument operations to show, hide and load ads.
 */
package garrolix.telekinesis.free.game;

public interface AdsController {
    public void showAds();
    public void hideAds();
    public void loadAds();
}
