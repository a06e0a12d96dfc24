/*
 * Draws bitmap-font text whose size and position are given in the world units of an orthographic
 * camera, by switching a sprite batch to a screen-pixel projection for the duration. begin stores
 * the font, batch and camera matrix in static fields and computes the pixel offset and
 * world-to-pixel scale, which the measure and draw methods then read. Calls must sit between begin
 * and end, and the shared static state allows one session at a time.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;

public class TextDrawer {
    //Here are stored temporal data for text drawing
    private static BitmapFont savedFont;
    private static SpriteBatch savedBatch;
    private static Matrix4 savedMat;
    
    private static float offsetX;
    private static float offsetY;
    private static float scale;
    private static Rectangle cameraBounds = new Rectangle();
    private static Matrix4 helpMat = new Matrix4();
    
    public static void begin(BitmapFont font, SpriteBatch batch, OrthographicCamera camera){
        savedMat = camera.combined;
        Matrix4 normalProjection = helpMat.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        savedFont = font;
        savedBatch = batch;
        savedBatch.setProjectionMatrix(normalProjection);
        cameraBounds.set(camera.position.x - camera.viewportWidth / 2, camera.position.y - camera.viewportHeight / 2, 
                camera.viewportWidth, camera.viewportHeight);
        // The camera's bottom-left corner in pixels; for example, camera x 50 with viewport width
        // 100 on an 800-pixel screen gives offsetX 400.
        offsetX =  cameraBounds.x / cameraBounds.width *Gdx.graphics.getWidth();
        offsetY = cameraBounds.y / cameraBounds.height * Gdx.graphics.getHeight();
        // Pixels per world unit, taken from the width alone; 800 pixels over 100 units gives 8.
        scale = Gdx.graphics.getWidth()/cameraBounds.width;
        savedBatch.begin();
    }
    
    public static BitmapFont.TextBounds getFixWidthTB(String text, float width){
        BitmapFont.TextBounds tb = savedFont.getBounds(text);
        // The first measure at the current scale gives the ratio needed to hit the target size in
        // pixels. Dividing by scale turns the bounds back into world units, and the final reset to
        // 1 assumes the font starts at scale 1.
        savedFont.setScale(scale * width/tb.width);
        tb = savedFont.getBounds(text);
        tb.height /= scale;
        tb.width /= scale;
        savedFont.setScale(1.0f);
        return tb;
    }
    
    public static BitmapFont.TextBounds getFixHeightTB(String text, float height){
        BitmapFont.TextBounds tb = savedFont.getBounds(text);
        savedFont.setScale(scale* height/tb.height);
        tb = savedFont.getBounds(text);
        tb.height /= scale;
        tb.width /= scale;
        savedFont.setScale(1.0f);
        return tb;
    }
    
    public static void drawFixWidthText(String text, float x, float y, float width, Color color){
        BitmapFont.TextBounds tb = savedFont.getBounds(text);
        savedFont.setScale(scale*width/tb.width);
        savedFont.setColor(color);
        // A world point maps to pixels as scale times the coordinate minus the camera offset.
        savedFont.draw(savedBatch, text, scale*x - offsetX, scale*y - offsetY);
        savedFont.setScale(1.0f);
    }
    
    public static void drawFixHeightText(String text, float x, float y, float height, Color color){
        BitmapFont.TextBounds tb = savedFont.getBounds(text);
        savedFont.setScale(scale*height/tb.height);
        savedFont.setColor(color);
        savedFont.draw(savedBatch, text, scale*x - offsetX, scale*y - offsetY);
        savedFont.setScale(1.0f);
    }
    
    public static void end(){
        savedBatch.end();
        // Clearing the batch and font makes any draw after end fail until begin is called again.
        savedBatch.setProjectionMatrix(savedMat);
        savedBatch = null;
        savedFont = null;
    }
}
