/*
 * Holds the game's textures, regions, fonts, music and sounds in static fields, and draws regions
 * with margin or nine-slice scaling. preload() creates only the splash texture and its loading
 * region, load() creates the rest, and dispose() releases both sets, so it needs both earlier
 * calls. The draw helpers share static scratch objects, helperSO and helperReg, which each call
 * overwrites. drawShadowReg grows a target box by a region's margins through resizeShadowed, while
 * drawStretchReg cuts a boardTexture region into nine pieces whose outer bands scale with the
 * shorter side of the target.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {
	public static Texture boardTexture;
	public static BitmapFont font;
    public static BitmapFont fixedFont;
	public static Texture fontTexture;
	public static Texture thirdTexture;
	public static ExtendedTextureRegion backBoardReg;
	public static ExtendedTextureRegion stripReg;
	public static ExtendedTextureRegion playReg;
	public static ExtendedTextureRegion pauseReg;
	public static ExtendedTextureRegion lampReg;
	public static ExtendedTextureRegion replayReg;
	public static ExtendedTextureRegion optionsReg;
	public static ExtendedTextureRegion stageSelectReg;
	public static ExtendedTextureRegion removeAdsReg;
	public static ExtendedTextureRegion useHintReg;
	public static ExtendedTextureRegion getMoreHintsReg;
	public static ExtendedTextureRegion helpReg;
	public static ExtendedTextureRegion menuReg;
	public static ExtendedTextureRegion resumeReg;
	public static ExtendedTextureRegion pauseHeaderReg;
	public static ExtendedTextureRegion successReg;
	public static ExtendedTextureRegion headerPlaceReg;
	public static ExtendedTextureRegion titlePlaceReg;
	public static ExtendedTextureRegion movesReg;
	public static ExtendedTextureRegion timeReg;
	public static ExtendedTextureRegion shopReg;
	public static ExtendedTextureRegion lightReg;
	public static ExtendedTextureRegion vincentReg;
	public static ExtendedTextureRegion telekinesisReg;
	public static ExtendedTextureRegion checkReg;
	public static ExtendedTextureRegion lockReg;
	public static ExtendedTextureRegion easyReg;
	public static ExtendedTextureRegion mediumReg;
	public static ExtendedTextureRegion hardReg;
	public static ExtendedTextureRegion buttonReg;
	public static ExtendedTextureRegion buttonLightReg;
	public static ExtendedTextureRegion repeatReg;
	public static ExtendedTextureRegion rateReg;
	public static ExtendedTextureRegion targetCenterReg;
	public static ExtendedTextureRegion targetEdgeReg;
	public static ExtendedTextureRegion fullStarReg;
	public static ExtendedTextureRegion emptyStarReg;
	public static ExtendedTextureRegion hintReg;
	public static ExtendedTextureRegion shadowedBlockReg;
	public static ExtendedTextureRegion darkenBlockReg;
	public static ExtendedTextureRegion lightenBlockReg;
	public static ExtendedTextureRegion pluggedBlockReg;
	public static ExtendedTextureRegion unpluggedBlockReg;
	public static ExtendedTextureRegion plugPlaceReg;
	public static ExtendedTextureRegion uiDecorReg;
	public static ExtendedTextureRegion pushButtonReg;
	public static ExtendedTextureRegion pullButtonReg;
	public static ExtendedTextureRegion cornerReg;
	public static ExtendedTextureRegion plusReg;
    public static ExtendedTextureRegion minusReg;
    public static ExtendedTextureRegion soundIconReg;
    public static ExtendedTextureRegion musicIconReg;
    public static ExtendedTextureRegion cost099Reg;
    public static ExtendedTextureRegion count10Reg;
    public static ExtendedTextureRegion shopHintsItemReg;
    public static ExtendedTextureRegion levelBarReg;
    public static ExtendedTextureRegion buyReg;
    public static ExtendedTextureRegion menuIconReg;
    public static ExtendedTextureRegion nextIconReg;
	public static ExtendedTextureRegion whiteQuadReg;
	public static ExtendedTextureRegion darkQuadReg;
    public static Music music;
    public static Sound menuButtonSound;
    public static Sound clickSound;
    public static Sound successSound;
	/**
	 * Scratch region reused for each piece drawStretchReg draws; it has no texture until
	 * drawStretchReg sets one.
	 */
	private static TextureRegion helperReg = new TextureRegion();
	public static Texture splashTexture;
	public static TextureRegion loadingReg;

	/**
	 * The single instance resizeShadowed fills and returns; a second call overwrites the values of
	 * the first, so read the fields before calling again.
	 */
	private static ScaleOffset helperSO = new ScaleOffset();
	
	/**
	 * Creates only the splash texture and loadingReg, so they exist before load() reads the
	 * remaining files.
	 */
	public static void preload(){
		// Passing true generates mipmaps, which the MipMapLinearLinear minifying filter on the
		// next line needs when the texture is drawn smaller than its size.
		splashTexture = new Texture(Gdx.files.internal("data/splash.png"), true);
        splashTexture.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
        loadingReg = new TextureRegion(splashTexture, 2, 2, 252, 86);
	}
	
	/**
	 * Must run before any draw helper, playSound or dispose(); the fields it sets stay null until
	 * then.
	 */
	public static void load(){
	    boardTexture = new Texture(Gdx.files.internal("data/elements.png"), true);
        boardTexture.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
        // Clamping stops linear filtering at the texture's outer border from blending in texels
        // from the opposite edge.
        boardTexture.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
        backBoardReg = new ExtendedTextureRegion(boardTexture, 1, 1, 254, 254);
        stripReg = new ExtendedTextureRegion(boardTexture, 250, 869, 16, 16);
        pluggedBlockReg = new ExtendedTextureRegion(boardTexture, 134, 509, 128, 128);
        unpluggedBlockReg = new ExtendedTextureRegion(boardTexture, 3, 509, 128, 128);
        plugPlaceReg = new ExtendedTextureRegion(boardTexture, 316, 856, 148, 148);
        lightenBlockReg = new ExtendedTextureRegion(boardTexture, 134, 643, 128, 128);
        uiDecorReg = new ExtendedTextureRegion(boardTexture, 512, 513, 513, 510);
        pushButtonReg = new ExtendedTextureRegion(boardTexture, 3, 640, 211, 210);
        pullButtonReg = new ExtendedTextureRegion(boardTexture, 215, 640, 211, 210);
        timeReg = new ExtendedTextureRegion(boardTexture, 3, 258, 224, 91);
        movesReg = new ExtendedTextureRegion(boardTexture, 237, 258, 214, 71);
        shopReg = new ExtendedTextureRegion(boardTexture, 457, 251, 354, 75, 5, 15, 19, 2);
        rateReg = new ExtendedTextureRegion(boardTexture, 557, 341, 203, 83, 13, 20, 21, 11);
        helpReg = new ExtendedTextureRegion(boardTexture, 556, 427, 209, 83, 13, 19, 21, 10);
        playReg = new ExtendedTextureRegion(boardTexture, 766, 413, 254, 96, 13, 19, 21, 11);
        removeAdsReg = new ExtendedTextureRegion(boardTexture, 20, 349, 361, 69, 12, 18, 19, 10);
        lightReg = new ExtendedTextureRegion(boardTexture, 456, 444, 35, 231);
        checkReg = new ExtendedTextureRegion(boardTexture, 447, 707, 55, 54);
        lockReg = new ExtendedTextureRegion(boardTexture, 438, 771, 67, 77);
        easyReg = new ExtendedTextureRegion(boardTexture, 250, 418, 193, 83, 13, 19, 21, 11);
        mediumReg = new ExtendedTextureRegion(boardTexture, 3, 903, 306, 83, 13, 19, 21, 11);
        hardReg = new ExtendedTextureRegion(boardTexture, 20, 424, 228, 83, 13, 19, 21, 11);
        vincentReg = new ExtendedTextureRegion(boardTexture, 817, 166, 207, 230, 9, 18, 22, 9);
        menuIconReg = new ExtendedTextureRegion(boardTexture, 268, 503, 148, 133);
        nextIconReg = new ExtendedTextureRegion(boardTexture, 906, 1, 118, 160);
        pauseReg = new ExtendedTextureRegion(boardTexture, 478, 1, 125, 138);
        lampReg = new ExtendedTextureRegion(boardTexture, 775, 1, 128, 160);
        replayReg = new ExtendedTextureRegion(boardTexture, 604, 1, 168, 152);
        cornerReg = new ExtendedTextureRegion(boardTexture, 3, 853, 232, 46);
        shadowedBlockReg = new ExtendedTextureRegion(boardTexture, 259, 3, 216, 218, 16, 28, 32, 12);
        darkenBlockReg = new ExtendedTextureRegion(boardTexture, 5, 352, 9, 152);
        whiteQuadReg = new ExtendedTextureRegion(boardTexture, 250, 869, 16, 16);
        darkQuadReg = new ExtendedTextureRegion(boardTexture, 279, 869, 18, 18);
        targetEdgeReg = new ExtendedTextureRegion(boardTexture, 695, 164, 73, 72);
        targetCenterReg = new ExtendedTextureRegion(boardTexture, 613, 163, 73, 73);
        
        // fontTexture holds the font glyphs and also the button and header regions cut from it
        // below.
        fontTexture = new Texture(Gdx.files.internal("data/berlin.png"), true);
        fontTexture.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
        // Both fonts read the same glyph file and share fontTexture, which is created once and
        // handed in as a region.
        font = new BitmapFont(Gdx.files.internal("data/berlin.fnt"), new TextureRegion(fontTexture), false);
        fixedFont = new BitmapFont(Gdx.files.internal("data/berlin.fnt"), new TextureRegion(fontTexture), false);
        // Giving the digits and the space one common advance width keeps numbers from shifting
        // sideways as their digits change; font keeps proportional digits.
        fixedFont.setFixedWidthGlyphs("0123456789 ");
        getMoreHintsReg = new ExtendedTextureRegion(fontTexture, 0, 635, 467, 72, 13, 18, 21, 11);
        optionsReg = new ExtendedTextureRegion(fontTexture, 697, 382, 326, 84, 13, 19, 21, 11);
        hintReg = new ExtendedTextureRegion(fontTexture, 496, 644, 231, 92, 8, 18, 22, 5);
        fullStarReg = new ExtendedTextureRegion(fontTexture, 883, 783, 142, 142, 13, 18, 21, 11);
        emptyStarReg = new ExtendedTextureRegion(fontTexture, 687, 734, 196, 195, 13, 19, 21, 11);
        successReg = new ExtendedTextureRegion(fontTexture, 639, 932, 383, 92, 8, 18, 22, 5);
        telekinesisReg = new ExtendedTextureRegion(fontTexture, 2, 540, 525, 94, 3, 14, 17, 0);
        titlePlaceReg = new ExtendedTextureRegion(fontTexture, 3, 309, 665, 230);
        resumeReg = new ExtendedTextureRegion(fontTexture, 730, 297, 293, 83, 13, 19, 21, 11);
        stageSelectReg = new ExtendedTextureRegion(fontTexture, 530, 555, 492, 83, 13, 19, 21, 11);
        menuReg = new ExtendedTextureRegion(fontTexture, 458, 761, 228, 84, 13, 19, 21, 11);
        pauseHeaderReg = new ExtendedTextureRegion(fontTexture, 731, 646, 293, 92, 8, 18, 22, 5);
        useHintReg = new ExtendedTextureRegion(fontTexture, 689, 468, 333, 84, 13, 18, 21, 11);
        headerPlaceReg = new ExtendedTextureRegion(fontTexture, 1, 708, 455, 138, 8, 18, 22, 4);
        buttonReg = new ExtendedTextureRegion(fontTexture, 1, 847, 624, 177, 14, 28, 32, 12);
        buttonLightReg = new ExtendedTextureRegion(fontTexture, 4, 223, 346, 80);
        repeatReg = new ExtendedTextureRegion(fontTexture, 421, 224, 291, 83, 13, 19, 21, 11);
        
        thirdTexture = new Texture(Gdx.files.internal("data/elements2.png"), true);
        thirdTexture.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.Linear);
        plusReg = new ExtendedTextureRegion(thirdTexture, 103, 410, 100, 101, 3, 13, 17, 0);
        minusReg = new ExtendedTextureRegion(thirdTexture, 2, 410, 100, 101, 3, 13, 17, 0);
        soundIconReg = new ExtendedTextureRegion(thirdTexture, 392, 337, 117, 169, 3, 13, 17, 0);
        musicIconReg = new ExtendedTextureRegion(thirdTexture, 238, 382, 149, 124, 3, 13, 17, 0);
        cost099Reg = new ExtendedTextureRegion(thirdTexture, 335, 256, 177, 66);
        count10Reg = new ExtendedTextureRegion(thirdTexture, 205, 439, 98, 73, 3, 11, 14, 0);
        shopHintsItemReg = new ExtendedTextureRegion(thirdTexture, 332, 324, 180, 188);
        levelBarReg = new ExtendedTextureRegion(thirdTexture, 0, 0, 512, 111);
        buyReg = new ExtendedTextureRegion(thirdTexture, 3, 116, 506, 194);
        
		// Music streams from its file and loops at half volume; the three sounds are loaded into
		// memory and played through playSound.
		music = Gdx.audio.newMusic(Gdx.files.internal("data/music_loop.ogg"));
        music.setLooping(true);
        music.setVolume(0.5f);
        menuButtonSound = Gdx.audio.newSound(Gdx.files.internal("data/menu_button.ogg"));
        clickSound = Gdx.audio.newSound(Gdx.files.internal("data/click.ogg"));
        successSound = Gdx.audio.newSound(Gdx.files.internal("data/success.ogg"));
	}
    /**
     * Result of resizeShadowed: the offsets to add to the box's lower-left corner and the enlarged
     * size to draw.
     */
    public static class ScaleOffset {
    	public float offsetX;
    	public float offsetY;
    	public float width;
    	public float height;
    }
    /**
     * Grows a width-by-height box by four margins given in region pixels, scaling them by the
     * height the pWidth-by-pHeight region would have when fitted inside the box, and returns the
     * shared helperSO.
     */
    public static ScaleOffset resizeShadowed(float width, float height, int pWidth, int pHeight, int shadLeft, int shadRight, int shadTop, int shadBottom) {
        float standardRatio = (float)pWidth/pHeight;
        float givenRatio = width/height;
        // Dividing by pWidth and multiplying by the ratio equals shadLeft/pHeight, so all four
        // margins become fractions of the region's height.
        float sl = (float)shadLeft/pWidth*standardRatio;
        float sr = (float)shadRight/pWidth*standardRatio;
        float st = (float)shadTop/pHeight;
        float sb = (float)shadBottom/pHeight;
        
        // A box wider than the region's aspect is limited by its height, otherwise by its width,
        // which fits a height of width/standardRatio. Example: a 224x91 region with margins 22, 4,
        // 8, 18 (drawShadowReg's values for timeReg) in a 112x60 box: 1.87 is below 2.46, so the
        // scale is 45.5, giving sl 11, sr 2, st 4, sb 9.
        if (givenRatio > standardRatio) {
            sl*=height;
            sr*=height;
            st*=height;
            sb*=height;
        } else {
            sl*=width/standardRatio;
            sr*=width/standardRatio;
            st*=width/standardRatio;
            sb*=width/standardRatio;
        }
        // Continuing the example, the result is offset (-11, -9) and size 125x73; the box moves
        // left and down by the left and bottom margins because the draw position is its lower-left
        // corner.
        helperSO.offsetX = -sl;
        helperSO.offsetY = -sb;
        helperSO.width = width+sl+sr;
        helperSO.height = height+st+sb;
        return helperSO;        
    }	
	/**
	 * With isFixed, one side follows the region's aspect: wOrH true keeps width and derives
	 * height, false keeps height and derives width; without isFixed both passed sizes are used.
	 */
	public static void drawShadowReg(SpriteBatch batch, float x, float y, float width, float height, TextureRegion region, boolean isFixed, boolean wOrH){	
	    if (isFixed){
	        // Example: a 224x91 region with a fixed width of 112 gets height 91*112/224 = 45.5.
	        if (wOrH) height = region.getRegionHeight()*width/region.getRegionWidth();
	        else width = region.getRegionWidth()*height/region.getRegionHeight();
	    }
	    int shadLeft = 0;
	    int shadRight = 0;
	    int shadTop = 0;
	    int shadBottom = 0;
	    // Margins are chosen by object identity, so only these five fields match; any other
	    // region, even one cut from the same rectangle, gets zero margins and is drawn at the box
	    // unchanged.
	    if (region == Assets.timeReg) {shadLeft = 22; shadRight = 4; shadTop = 8; shadBottom = 18;}
        else if (region == Assets.movesReg) {shadLeft = 22; shadRight = 4; shadTop = 8; shadBottom = 18;}
        else if (region == Assets.lampReg) {shadLeft = 13; shadRight = 19; shadTop = 11; shadBottom = 21;}
        else if (region == Assets.replayReg) {shadLeft = 13; shadRight = 19; shadTop = 11; shadBottom = 21;}
        else if (region == Assets.pauseReg) {shadLeft = 13; shadRight = 19; shadTop = 11; shadBottom = 21;}
	    ScaleOffset so = Assets.resizeShadowed(width,  height,  region.getRegionWidth(),  region.getRegionHeight(),  shadLeft,  shadRight,  shadTop,  shadBottom);
	    x += so.offsetX;
	    y += so.offsetY;
	    width = so.width;
	    height = so.height;			
		batch.draw(region, x, y, width, height);
	}
    /**
     * Draws a region as a three-by-three grid: the outer bands keep their proportions and the
     * middle column and row stretch to fill the box. The slice rectangle, in texture pixels, marks
     * the stretchable centre.
     */
    public static void drawStretchReg(SpriteBatch batch, float x, float y, float width, float height, TextureRegion region){     
        
        int sliceX = 345;
        int sliceY = 86;
        int sliceWidth = 33;
        int sliceHeight = 33;
        // The defaults are shadowedBlockReg's values, so any region other than darkenBlockReg or
        // cornerReg is drawn as shadowedBlockReg.
        TextureRegion workingReg = shadowedBlockReg;
        // Each slice lies in the middle of its region, inside the shadow margins.
        if (region == Assets.shadowedBlockReg) {
            sliceX = 345;
            sliceY = 86;
            sliceWidth = 33;
            sliceHeight = 33;
            workingReg = shadowedBlockReg;
        } else if (region == Assets.darkenBlockReg) {
            sliceX = 8;
            sliceY = 420;
            sliceWidth = 3;
            sliceHeight = 15;
            workingReg = darkenBlockReg;
        } else if (region == Assets.cornerReg) {
            sliceX = 118;
            sliceY = 875;
            sliceWidth = 2;
            sliceHeight = 2;
            workingReg = cornerReg;
        }
        // sliceX and sliceY are absolute texture coordinates, so subtracting the region's origin
        // gives the left and top band sizes. For a region at (259, 3) sized 216x218 with the
        // default slice, the columns are 86, 33, 97 and the rows 83, 33, 102 pixels.
        int width1 = sliceX - workingReg.getRegionX();
        int width2 = sliceWidth;
        int width3 = workingReg.getRegionWidth() - width1 - width2;
        
        int height1 = sliceY - workingReg.getRegionY();
        int height2 = sliceHeight;
        int height3 = workingReg.getRegionHeight() - height1 - height2;
        
        // Outer bands become fractions of the region's own width or height before being scaled to
        // screen units.
        float drawWidth1 = (float)width1 / workingReg.getRegionWidth();
        float drawWidth3 = (float)width3 / workingReg.getRegionWidth();
        float drawHeight1 = (float)height1 / workingReg.getRegionHeight();
        float drawHeight3 = (float)height3 / workingReg.getRegionHeight();
        
        // Scaling by the shorter side keeps the outer bands equal for a wide or a tall box of the
        // same short side. For the region above in a 400x100 box the scale is 100, so columns are
        // about 39.8, 315.3, 44.9 and rows about 38.1, 15.1, 46.8.
        if (width > height) {
            drawWidth1 *= height;
            drawWidth3 *= height;
            drawHeight1 *= height;
            drawHeight3 *= height;
        } else {
            drawWidth1 *= width;
            drawWidth3 *= width;
            drawHeight1 *= width;
            drawHeight3 *= width;
        }
        
        float drawWidth2 = width - drawWidth1 - drawWidth3;
        float drawHeight2 = height - drawHeight1 - drawHeight3;
        // setRegion with pixel values computes texture coordinates from the current texture's
        // size, so the texture must be set first; each region handled here belongs to
        // boardTexture.
        helperReg.setTexture(Assets.boardTexture);
        
        
        
        // Texture rows run downward while screen y runs upward, so the bottom screen row takes the
        // region's last band, starting at height1 + height2. SpriteBatch.draw copies texture
        // coordinates when called, which lets helperReg be reset for each of the nine pieces.
        helperReg.setRegion(workingReg.getRegionX(), workingReg.getRegionY()+height1+height2, width1, height3);
        batch.draw(helperReg, x, y, drawWidth1, drawHeight3);
        helperReg.setRegion(workingReg.getRegionX()+width1, workingReg.getRegionY()+height1+height2, width2, height3);
        batch.draw(helperReg, x + drawWidth1, y, drawWidth2, drawHeight3);
        helperReg.setRegion(workingReg.getRegionX()+width1+width2, workingReg.getRegionY()+height1+height2, width3, height3);
        batch.draw(helperReg, x + drawWidth1 + drawWidth2, y, drawWidth3, drawHeight3);
        
        // Middle row: the slice's rows, stretched vertically to drawHeight2 and placed just above
        // the bottom row.
        helperReg.setRegion(workingReg.getRegionX(), workingReg.getRegionY()+height1, width1, height2);
        batch.draw(helperReg, x, y + drawHeight3, drawWidth1, drawHeight2);
        helperReg.setRegion(workingReg.getRegionX()+width1, workingReg.getRegionY()+height1, width2, height2);
        batch.draw(helperReg, x + drawWidth1, y + drawHeight3, drawWidth2, drawHeight2);
        helperReg.setRegion(workingReg.getRegionX()+width1+width2, workingReg.getRegionY()+height1, width3, height2);
        batch.draw(helperReg, x + drawWidth1 + drawWidth2, y + drawHeight3, drawWidth3, drawHeight2);
        
        // Top row: the region's first height1 pixels, placed above the bottom and middle rows.
        helperReg.setRegion(workingReg.getRegionX(), workingReg.getRegionY(), width1, height1);
        batch.draw(helperReg, x, y + drawHeight2 + drawHeight3, drawWidth1, drawHeight1);
        helperReg.setRegion(workingReg.getRegionX()+width1, workingReg.getRegionY(), width2, height1);
        batch.draw(helperReg, x + drawWidth1, y + drawHeight2 + drawHeight3, drawWidth2, drawHeight1);
        helperReg.setRegion(workingReg.getRegionX()+width1+width2, workingReg.getRegionY(), width3, height1);
        batch.draw(helperReg, x + drawWidth1 + drawWidth2, y + drawHeight2 + drawHeight3, drawWidth3, drawHeight1);
    }		
	/**
	 * Releases the textures, fonts, music and sounds made by preload and load; regions are views
	 * onto textures and need no disposal. Both loaders must have run, or a null field throws
	 * NullPointerException.
	 */
	public static void dispose(){
		boardTexture.dispose();
        font.dispose();
        fixedFont.dispose();
        fontTexture.dispose();
        thirdTexture.dispose();
        splashTexture.dispose();
        music.dispose();
        menuButtonSound.dispose();
        clickSound.dispose();
        successSound.dispose();
	}
    public static void playSound(Sound sound) {
        // Volume is the settings level divided by ten, so a level of 10 plays at 1.0 and a level
        // of 3 at 0.3.
        sound.play(Settings.getSoundLevel() / 10.0f);
    }
    
    /**
     * Acts only when the state differs, so repeated calls with the same flag do nothing and a
     * paused track resumes where it stopped instead of restarting.
     */
    public static void playMusic(Music music, boolean play) {
        if (play) {
            if (!music.isPlaying()) {
                music.play();
            }
        } else {
            if (music.isPlaying()) {
                music.pause();
            }            
        }
    }
}
