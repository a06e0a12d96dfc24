/*
 * Game root that catches the back key, loads the three level sets and the assets, then opens the
 * splash screen; dispose releases them in the same order before the base cleanup. The ad and link
 * methods forward to the handler passed to the constructor.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class Telekinesis extends Game implements AdsController, LinksController{
	public boolean isJustCreated;
	
	private IActivityRequestHandler myRequestHandler;

	public Telekinesis(IActivityRequestHandler handler){
		myRequestHandler = handler;
		
	}
	
	@Override
	public void create(){
		
		isJustCreated = true;
		// Lets screens such as SuccessSubScreen receive Keys.BACK in keyDown.
		Gdx.input.setCatchBackKey( true );
		EasyLevels.init();
		MediumLevels.init();
		HardLevels.init();
		Assets.preload();
		setScreen(new SplashScreen(this));
	}
	
	@Override
	public void dispose(){
		EasyLevels.dispose();
		MediumLevels.dispose();
		HardLevels.dispose();
		Assets.dispose();
		super.dispose();
	}
	
	@Override
	public void render(){
		super.render();
	}
	
	//ads
	@Override
	public void showAds() {
		// Ads are shown or hidden through a single handler call with a boolean.
		myRequestHandler.showAds( true );		
	}
	
	@Override
	public void hideAds() {
		myRequestHandler.showAds( false );
	}
	
	@Override
	public void loadAds() {
		myRequestHandler.loadAds();
	}
	
	@Override
	public void rateLink() {
		myRequestHandler.rate();
	}
	
	@Override
	public void premiumLink() {
		myRequestHandler.premium();
	}
	
	@Override
	public void dialogLink() {
		myRequestHandler.showDialog();
	}
	
	

}
