package garrolix.telekinesis.free.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * SpriteBatch that can draw regions with transparent borders so that only their inner area fills
 * the target rectangle.
 */
public class ExtendedSpriteBatch extends SpriteBatch {
    
    /**
    * Draws the region so that its inner part fills the given rectangle,
    * shifting and scaling it by the region's offsets and scales.
    */
    public void draw(ExtendedTextureRegion region, float x, float y, float width, float height) {
        // The offsets and scales are fractions of the inner size, so they are multiplied by the
        // target width and height.
        super.draw(region, x + (region.offsetX * width), y + (region.offsetY * height), width * region.scaleX, height * region.scaleY);
    }
    
}
