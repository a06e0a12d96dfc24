package garrolix.telekinesis.free.game;

/**
 * Platform hook so game code can open the rate dialog and the store links without platform code.
 */
public interface LinksController {
    public void rateLink();
    public void premiumLink();
    public void dialogLink();
}
