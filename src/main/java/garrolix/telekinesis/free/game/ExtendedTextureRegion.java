/*
 * Marks an inner rectangle inside a texture region, using offsets and scales in units of the inner
 * size, so that ExtendedSpriteBatch can draw the inner part into an exact rectangle.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ExtendedTextureRegion extends TextureRegion {
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;

    public float innerSizeX, innerSizeY;

    /**
     * Here the whole region is the inner part, so there is no offset and the scale is 1.
     */
    public ExtendedTextureRegion(Texture texture, int _innerX, int _innerY, int _innerWidth, int _innerHeight) {
        super(texture, _innerX, _innerY, _innerWidth, _innerHeight);

        offsetX = 0;
        offsetY = 0;
        scaleX = 1;
        scaleY = 1;
        innerSizeX = _innerWidth;
        innerSizeY = _innerHeight;
    }

    /**
     * For example, a width of 100 with 10-pixel left and right borders gives innerSizeX 80, scaleX
     * 1.25 and offsetX -0.125; drawn into a width of 0.8, the full image spans 1.0 starting 0.1 to
     * the left.
     */
    public ExtendedTextureRegion(Texture texture, int _x, int _y, int _width, int _height, 
                                                  int _leftBorder, int _rightBorder, int _bottomBorder, int _topBorder) {
        super(texture, _x, _y, _width, _height);
        innerSizeX = _width - _leftBorder - _rightBorder;
        innerSizeY = _height - _bottomBorder - _topBorder;
        scaleX = _width / innerSizeX;
        scaleY = _height / innerSizeY;
        offsetX = -_leftBorder / innerSizeX;
        offsetY = -_bottomBorder / innerSizeY;
    }

}
