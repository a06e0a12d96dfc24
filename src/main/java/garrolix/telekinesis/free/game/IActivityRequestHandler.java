/*
 * Platform requests from the game core: ads, a dialog, rating, premium.
 */
package garrolix.telekinesis.free.game;

public interface IActivityRequestHandler {
  public void showAds(boolean show);
  public void showDialog();
  public void rate();
  public void premium();
  void loadAds();
}
