/*
 * Builds the options screen as a menu scene: a background, an animated gran, sound and music
 * on/off pairs, help, achievements and credits buttons that each carry a sheep animation, back and
 * exit buttons, a looping name banner, and reset and language buttons in the top corners. The
 * constructor also creates four submenus, and the listener and enabled overrides forward every
 * call to them, so a listener added here also hears the submenus. onSelectItem attaches a submenu
 * as a child scene and then calls its init. updateSoundStates picks which item of each on/off pair
 * is shown.
 */
package com.rennolix.granniac.menu;

import javax.microedition.khronos.opengles.GL10;

import com.rennolix.andengine.ext.LocatedAnimatedSpriteMenuItem;
import com.rennolix.andengine.ext.LocatedSpriteMenuItem;
import com.rennolix.andengine.ext.TopDownSlideMenuAnimator;
import com.rennolix.granniac.game.achievement.AchievementManager;
import com.rennolix.granniac.game.achievement.data.DataHolder;
import com.rennolix.granniac.game.util.DataSaver;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.MusicPlayer;
import com.rennolix.granniac.game.util.SoundPlayer;
import com.rennolix.granniac.game.util.Util;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseCircularOut;

public class OptionsMenu extends Menu
{
    /**
     * Kept as a field so updateSoundStates can put its scale back to the constructor's 0.9.
     */
    LocatedAnimatedSpriteMenuItem granSprite;
    
    /**
     * Each on/off pair shares one EMenuItem id (SOUND or MUSIC), so either item reports the same
     * selection; updateSoundStates makes one of them visible and hides the other.
     */
    LocatedAnimatedSpriteMenuItem soundOnMenuItem;
    IMenuItem soundOffMenuItem;
    LocatedAnimatedSpriteMenuItem musicOnMenuItem;
    IMenuItem musicOffMenuItem;
    /**
     * These four submenus are assigned only at the end of the constructor, and the listener and
     * setEnabled overrides use them without null checks, so those overrides need construction to
     * have finished.
     */
    HelpMenu helpMenu;
    CreditsMenu creditsMenu;
    AchievementsMenu achievementsMenu;
    LanguageMenu languageMenu;
    
    public OptionsMenu(Engine engine, AchievementManager achievementManager, DataSaver dataSaver)
    {
        super(engine);
        this.setUserData("OptionsMenu");

        this.setBackgroundEnabled(false);        

        // The NA id marks decorative items that have no case of their own in onSelectItem.
        final IMenuItem bgSprite = new SpriteMenuItem(EMenuItem.NA.ordinal(), ImageHandler.getInstance().getImage("menu/options/bg"));
        this.addMenuItem(bgSprite);
        
        granSprite = new LocatedAnimatedSpriteMenuItem(EMenuItem.NA.ordinal(), 260, 175, ImageHandler.getInstance().getTiledImage("menu/gran"));
        granSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        granSprite.setScale(.9f);
        // The durations array has 14 entries to match frames 0 to 13, so the loop covers one
        // duration per frame.
        granSprite.animate(Util.createFrameDurationsArray(14,100),0,13,true);
        this.addMenuItem(granSprite);
        
        soundOnMenuItem = new LocatedAnimatedSpriteMenuItem(EMenuItem.SOUND.ordinal(), 490, 280, ImageHandler.getInstance().getTiledImage("menu/options/sound_on"));
        soundOnMenuItem.animate(100);
        this.addMenuItem(soundOnMenuItem);
        
        TextureRegion soundOnTextureRegion = ImageHandler.getInstance().getImage("text/ses_acik");
        // A y of minus the text height puts the label's bottom edge on the item's top edge, 20 px
        // in from its left.
        Sprite soundOnText = new Sprite(20, -soundOnTextureRegion.getHeight(), soundOnTextureRegion);
        soundOnMenuItem.attachChild(soundOnText);
        
        TextureRegion soundOffImage = ImageHandler.getInstance().getImage("menu/options/sound_off");
        // The off image is centred horizontally on the on item and shares its bottom edge; for
        // example, with the on item at x 490 and 100 px wide and the off image 120 px wide, x =
        // 490 - (120 - 100)/2 = 480.
        soundOffMenuItem = new LocatedSpriteMenuItem(EMenuItem.SOUND.ordinal(), 
                                                     soundOnMenuItem.getX() - (soundOffImage.getWidth() - soundOnMenuItem.getWidth())/2, 
                                                     soundOnMenuItem.getY() - soundOffImage.getHeight() + soundOnMenuItem.getHeight(), 
                                                     soundOffImage);
        this.addMenuItem(soundOffMenuItem);

        TextureRegion soundOffTextureRegion = ImageHandler.getInstance().getImage("text/ses_kapali");
        Sprite soundOffText = new Sprite(20, -soundOffTextureRegion.getHeight(), soundOffTextureRegion);
        soundOffMenuItem.attachChild(soundOffText);

        musicOnMenuItem = new LocatedAnimatedSpriteMenuItem(EMenuItem.MUSIC.ordinal(), 210, 195, ImageHandler.getInstance().getTiledImage("menu/options/music_on"));
        musicOnMenuItem.animate(100);
        this.addMenuItem(musicOnMenuItem);
        
        TextureRegion musicOnTextureRegion = ImageHandler.getInstance().getImage("text/muzik_acik");
        // An x of minus the text width plus 20 places the label to the left of the item, with its
        // right edge 20 px inside the item.
        Sprite musicOnText = new Sprite(-musicOnTextureRegion.getWidth() + 20, 80, musicOnTextureRegion);
        musicOnMenuItem.attachChild(musicOnText);
        
        TextureRegion musicOffImage = ImageHandler.getInstance().getImage("menu/options/music_off");
        // Same placement rule as the sound pair: centred on the on item, bottoms aligned.
        musicOffMenuItem = new LocatedSpriteMenuItem(EMenuItem.MUSIC.ordinal(), 
                                                     musicOnMenuItem.getX() - (musicOffImage.getWidth() - musicOnMenuItem.getWidth())/2, 
                                                     musicOnMenuItem.getY() - musicOffImage.getHeight() + musicOnMenuItem.getHeight(), 
                                                     musicOffImage);
        this.addMenuItem(musicOffMenuItem);

        TextureRegion musicOffTextureRegion = ImageHandler.getInstance().getImage("text/muzik_kapali");
        Sprite musicOffText = new Sprite(-musicOffTextureRegion.getWidth() + 20, 10, musicOffTextureRegion);
        musicOffMenuItem.attachChild(musicOffText);
        
        final LocatedSpriteMenuItem help = new LocatedSpriteMenuItem(EMenuItem.HELP.ordinal(), 50, 90, ImageHandler.getInstance().getImage("menu/options/help"));
        this.addMenuItem(help);
        
        Sprite helpText = new Sprite(0, 0, ImageHandler.getInstance().getImage("text/yardim"));
        help.attachChild(helpText);
        
        // Attached at 0,0 so the sheep lies over the button; it is started by animateSheep
        // together with the other two sheep.
        final AnimatedSprite helpSheep = new AnimatedSprite(0, 0, ImageHandler.getInstance().getTiledImage("menu/options/sheep_help"));
        help.attachChild(helpSheep);


        final LocatedSpriteMenuItem achievements = new LocatedSpriteMenuItem(EMenuItem.ACHIEVEMENTS.ordinal(), 300, 30, ImageHandler.getInstance().getImage("menu/options/achievements"));
        this.addMenuItem(achievements);

        Sprite achievementsText = new Sprite(0, 0, ImageHandler.getInstance().getImage("text/gorevler"));
        achievements.attachChild(achievementsText);
        
        final AnimatedSprite achievementsSheep = new AnimatedSprite(0, 0, ImageHandler.getInstance().getTiledImage("menu/options/sheep_achievements"));
        achievements.attachChild(achievementsSheep);

        final LocatedSpriteMenuItem credits = new LocatedSpriteMenuItem(EMenuItem.CREDITS.ordinal(), 540, 60, ImageHandler.getInstance().getImage("menu/options/credits"));
        this.addMenuItem(credits);
        
        Sprite creditsText = new Sprite(0, 0, ImageHandler.getInstance().getImage("text/yapanlar"));
        credits.attachChild(creditsText);
        
        final AnimatedSprite creditsSheep = new AnimatedSprite(0, 0, ImageHandler.getInstance().getTiledImage("menu/options/sheep_credits"));
        credits.attachChild(creditsSheep);

        // Starts the chain in which the help, achievements and credits sheep play in turn.
        animateSheep(helpSheep, achievementsSheep, creditsSheep);
        
        LocatedAnimatedSpriteMenuItem back = new LocatedAnimatedSpriteMenuItem(EMenuItem.BACK.ordinal(), 30, 320, ImageHandler.getInstance().getTiledImage("menu/options/back"));
        back.animate(100);
        this.addMenuItem(back);
        
        final Sprite backText = new Sprite(15, 79, ImageHandler.getInstance().getImage("text/geri"));
        back.attachChild(backText);
        
        LocatedAnimatedSpriteMenuItem exit = new LocatedAnimatedSpriteMenuItem(EMenuItem.QUIT.ordinal(), 630, 320, ImageHandler.getInstance().getTiledImage("menu/options/exit"));
        exit.animate(100);
       
        this.addMenuItem(exit);

        final Sprite exitText = new Sprite(82, 103, ImageHandler.getInstance().getImage("text/cik"));
        exit.attachChild(exitText);
        
        TiledTextureRegion nameTextureRegion = ImageHandler.getInstance().getTiledImage("menu/options/granname");
        LocatedAnimatedSpriteMenuItem  nameSprite = new LocatedAnimatedSpriteMenuItem(EMenuItem.NA.ordinal(), 255, 360, nameTextureRegion);
        nameSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.addMenuItem(nameSprite);
        // One duration per tile of the banner texture, so the array length matches the tile count
        // that animate expects.
        long[] nameFrames = Util.createFrameDurationsArray(nameTextureRegion.getTileCount(),75);
        // hold the first frame longer between plays
        nameFrames[0] = 3000;
        nameSprite.animate(nameFrames);
        
        TextureRegion buttonBackTextureRegion = ImageHandler.getInstance().getImage("menu/options/button_back");
        final LocatedSpriteMenuItem resetButton = new LocatedSpriteMenuItem(EMenuItem.RESET_DATA.ordinal(), 0, 0, buttonBackTextureRegion);
        TextureRegion resetTextTextureRegion = ImageHandler.getInstance().getImage("text/resetall");
        // Centres the label inside the button; for a 200 px wide button and a 120 px wide label, x
        // = (200 - 120)/2 = 40.
        final Sprite resetText = new Sprite((buttonBackTextureRegion.getWidth() - resetTextTextureRegion.getWidth())/2, 
                                            (buttonBackTextureRegion.getHeight() - resetTextTextureRegion.getHeight())/2, 
                                            resetTextTextureRegion);
        resetButton.attachChild(resetText);        
        this.addMenuItem(resetButton);
        
        // Placed flush with the right edge of the camera, mirroring the reset button at x 0.
        final LocatedSpriteMenuItem languageButton = new LocatedSpriteMenuItem(EMenuItem.SELECT_LANGUAGE.ordinal(), Util.CAMERA_WIDTH - buttonBackTextureRegion.getWidth(), 0, buttonBackTextureRegion);
        TextureRegion languageTextTextureRegion = ImageHandler.getInstance().getImage("text/language");
        final Sprite languageText = new Sprite((buttonBackTextureRegion.getWidth() - languageTextTextureRegion.getWidth())/2, 
                                            (buttonBackTextureRegion.getHeight() - languageTextTextureRegion.getHeight())/2, 
                                            languageTextTextureRegion);
        languageButton.attachChild(languageText);        
        this.addMenuItem(languageButton);

        // The animator has to be set before buildAnimations, because building uses it to lay out
        // and animate all the items added above.
        this.setMenuAnimator(new TopDownSlideMenuAnimator(EaseCircularOut.getInstance()));
        
        
        this.buildAnimations();
        // Touch goes first to the most recently added areas, so the full-screen background, which
        // was added first, does not catch touches meant for the buttons drawn on top of it.
        this.setOnAreaTouchTraversalFrontToBack();
        
        helpMenu = new HelpMenu(engine);
        creditsMenu = new CreditsMenu(engine);
        achievementsMenu = new AchievementsMenu(engine, achievementManager);
        languageMenu = new LanguageMenu(engine, dataSaver);
    }
    
    // register additional listeners for submenus
    @Override
    public void addMenuListener(final IMenuListener menuListener)
    {
        // One listener passed here also hears selections made inside any of the four submenus.
        super.addMenuListener(menuListener);
        helpMenu.addMenuListener(menuListener);
        creditsMenu.addMenuListener(menuListener);
        achievementsMenu.addMenuListener(menuListener);
        languageMenu.addMenuListener(menuListener);
    }
    
    // unregister the listener from submenus
    @Override
    public void removeMenuListener(final IMenuListener menuListener)
    {
        // Mirrors addMenuListener so that a removed listener stops hearing the submenus too.
        super.removeMenuListener(menuListener);
        helpMenu.removeMenuListener(menuListener);
        creditsMenu.removeMenuListener(menuListener);
        achievementsMenu.removeMenuListener(menuListener);
        languageMenu.removeMenuListener(menuListener);
    }

    @Override
    public void clearMenuListeners()
    {
        // Clears this menu and all four submenus, so no submenu keeps a listener after this call.
        super.clearMenuListeners();
        helpMenu.clearMenuListeners();
        creditsMenu.clearMenuListeners();
        achievementsMenu.clearMenuListeners();
        languageMenu.clearMenuListeners();
    }
    
    @Override
    public void setEnabled(boolean enabled)
    {
        // The submenus follow this menu's enabled state, so disabling the options screen also
        // blocks input in whichever submenu is open.
        super.setEnabled(enabled);
        helpMenu.setEnabled(enabled);
        creditsMenu.setEnabled(enabled);
        achievementsMenu.setEnabled(enabled);
        languageMenu.setEnabled(enabled);
    }

    @Override
    public void onSelectItem(ButtonClickedCallback buttonClickedCallback, EMenuItem menuItemType, IMenuItem menuItem)
    {
        // When disabled, nothing opens and the click callback is not called either.
        if(enabled)
        {
            // SOUND, MUSIC, QUIT, RESET_DATA and NA fall to the default branch and only trigger
            // the callback below.
            switch(menuItemType)
            {
                case HELP:
                    // The submenu is attached as a child scene first and init runs after that, the
                    // same order for every submenu case.
                    setSubMenuScene(helpMenu);
                    helpMenu.init();
                    break;
                case CREDITS:
                    // Sets the CREDITS entry in the shared DataHolder to 1 each time credits are
                    // opened, before the scene is shown.
                    DataHolder.getInstance().set("CREDITS", 1);
                    setSubMenuScene(creditsMenu);
                    creditsMenu.init();
                    break;
                case BACK:
                    // Only BACK closes this menu scene itself; the other cases stack a submenu on
                    // top of it.
                    closeMenuScene();
                    break;
                case ACHIEVEMENTS:
                    setSubMenuScene(achievementsMenu);
                    achievementsMenu.init();
                    break;
                case SELECT_LANGUAGE:
                    setSubMenuScene(languageMenu);
                    languageMenu.init();
                    break;
                default:
                    break;
            }
            // Called for every item type while enabled, including ones this switch ignores, so the
            // caller can finish its click handling.
            buttonClickedCallback.clickButtonFinished();
        }
        
    }
    
    /**
     * Exposes the achievements submenu that was built with the AchievementManager passed to the
     * constructor.
     */
    public AchievementsMenu getAchievementsMenu(){
        return achievementsMenu;
    }
    
    
    public void updateSoundStates()
    {
        // Music visibility follows whether MusicPlayer is playing right now, while sound below
        // follows SoundPlayer's enabled flag, so the two toggles read different kinds of state.
        boolean musicPlaying = MusicPlayer.getInstance().isPlaying();        
        musicOnMenuItem.setVisible(musicPlaying);
        musicOffMenuItem.setVisible(!musicPlaying);    

        boolean soundPlaying = SoundPlayer.getInstance().isEnabled();
        soundOnMenuItem.setVisible(soundPlaying);
        soundOffMenuItem.setVisible(!soundPlaying);
        
        // Restores the gran's scale to the 0.9 set in the constructor.
        granSprite.setScale(.9f);
    }
    
    private void setSubMenuScene(final MenuScene menuScene)
    {
        // The flags are modal draw, modal update and modal touch: this menu keeps drawing and
        // updating behind the submenu, but touches go only to the submenu.
        this.setChildScene(menuScene, false, false, true);
    }
    
    // plays the three sheep animations one after another, looping forever
    private void animateSheep(final AnimatedSprite first, final AnimatedSprite second, final AnimatedSprite third)
    {
        // Each sheep plays once at 125 ms per frame; when it ends, it is reset to frame 0 with
        // stopAnimation and the next one starts.
        first.animate(125, false, new AnimatedSprite.IAnimationListener() 
        {
            @Override
            public void onAnimationEnd(final AnimatedSprite pAnimatedSprite)
            {
                first.stopAnimation(0);
                second.animate(125, false, new AnimatedSprite.IAnimationListener() 
                {
                    @Override
                    public void onAnimationEnd(AnimatedSprite pAnimatedSprite)
                    {
                        second.stopAnimation(0);
                        third.animate(125, false, new AnimatedSprite.IAnimationListener() 
                        {
                            @Override
                            public void onAnimationEnd(AnimatedSprite pAnimatedSprite)
                            {
                                third.stopAnimation(0);
                                // The restart runs from a later animation-end callback, not inside
                                // the same call, so the endless cycle does not deepen the call
                                // stack.
                                animateSheep(first, second, third);
                            }
                        });
                    }
                });
            }
        });
    }    
}
