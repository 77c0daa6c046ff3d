/*
 * Loads the game's textures at startup and reports progress to registered listeners. loadTextures
 * reads the fifteen TexturePacker atlases p1.xml to p15.xml, then one language atlas, registering
 * each listed region through ImageHandler.getInstance() under a string key, and then renders six
 * SVG backgrounds into bitmap atlases of their own. Progress flows through announceRatio to the
 * static listener list: the packed atlases cover 0 to 0.4 and the backgrounds step from 0.5 to 1.
 * Localization must be initialized before loadTextures, since the language atlas name comes from
 * Localization.getString.
 */
package com.rennolix.granniac.game.util;

import android.content.Context;

import com.rennolix.granniac.game.R;
import com.rennolix.granniac.game.unit.IImageLoadListener;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.svg.opengl.texture.atlas.bitmap.SVGBitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;

public class ImageLoader {

	/**
	 * Static and shared by every load. A listener must not add or remove listeners inside
	 * ratioChanged, because the ArrayList iterator in announceRatio would then throw
	 * ConcurrentModificationException.
	 */
	static ArrayList<IImageLoadListener> imageLoadListeners = new ArrayList<IImageLoadListener>();

	/**
	 * Calls ratioChanged on each listener synchronously, in registration order; a listener added
	 * twice is called twice because the list accepts duplicates.
	 */
	private static void announceRatio(float p_ratio) {
		for (IImageLoadListener listener : imageLoadListeners) {
			listener.ratioChanged(p_ratio);
		}
	}

	/**
	 * Listeners stay registered across loads until removed or cleared, since the list is static.
	 */
	public static void addImageLoadListener(IImageLoadListener p_listener) {
		imageLoadListeners.add(p_listener);
	}

	/**
	 * ArrayList.remove drops only the first entry equal to the argument, so a listener added twice
	 * stays registered once.
	 */
	public static void removeImageLoadListener(IImageLoadListener p_listener) {
		imageLoadListeners.remove(p_listener);
	}

	/**
	 * Empties the shared list, so later loads report progress to nobody until listeners are added
	 * again.
	 */
	public static void clearImageLoadListeners() {
		imageLoadListeners.clear();
	}

	/**
	 * Every member is static; the private constructor keeps the class from being instantiated.
	 */
	private ImageLoader() {

	}

	/**
	 * Runs every step in the caller's thread and returns once each atlas has been parsed or has
	 * failed and been logged; the Context opens the assets and the Engine's texture manager
	 * receives each texture.
	 */
	public static final void loadTextures(Context p_context, Engine p_engine) {

		// Index i maps to asset p(i+1).xml, so images[0] belongs to p1.xml and the order of the
		// outer array must follow the file numbering.
		for (int i = 0; i < images.length; i++) {

			loadAtlas(p_context, p_engine, "p" + (i + 1) + ".xml", images[i]);

			// The packed atlases share the first 40 percent: with 15 of them the ratio is 0.4/15,
			// about 0.027, after p1.xml and 15*0.4/15 = 0.4 after p15.xml; adding an atlas shrinks
			// each share.
			announceRatio(((i + 1) * 0.4f) / images.length);
		}

		// The language atlas uses the LangEn region indices whatever language string names the
		// file, which holds because LangTr gives every name the same index; this step announces
		// nothing, so listeners stay at 0.4.
		loadAtlas(p_context, p_engine, "lang-" + Localization.getString(R.string.language) + ".xml", textImages[0]);

		// Backgrounds come last and take the ratio from 0.4 up to 1.
		loadSVGAtlases(p_context, p_engine);
	}

	/**
	 * 
	 * @param p_atlasName
	 *            - name of the atlas file
	 * @param p_imagesInfo
	 *            - for each image in atlas its key name, region index and
	 *            optionally two tiling values
	 */
	private static void loadAtlas(Context p_context, Engine p_engine, String p_atlasName, Object[][] p_imagesInfo) {

		try {
			TexturePackLoader loader = new TexturePackLoader(p_context);
			// If parsing throws TexturePackParseException, the catch below only prints it: no
			// texture is loaded, no key from this atlas is registered, and loadTextures still goes
			// on and announces progress.
			TexturePack spritesheetTexturePack = loader.loadFromAsset(p_context, p_atlasName);

			ITexture texture = spritesheetTexturePack.getTexture();
			TexturePackTextureRegionLibrary library = spritesheetTexturePack.getTexturePackTextureRegionLibrary();
			// Hands the atlas texture to the engine's texture manager so it is loaded for drawing;
			// the regions taken from library below all point into this texture.
			p_engine.getTextureManager().loadTexture(texture);

			// The casts need a String key and Integer values; any other type throws
			// ClassCastException, which nothing here catches.
			for (Object[] element : p_imagesInfo) {
				try {
					// A two-element entry such as the cloud row throws
					// ArrayIndexOutOfBoundsException at element[2] before setImage runs, and the
					// catch retries with the untiled overload; the star row, with 2 and 1 after
					// its index, passes those as tiling values instead.
					ImageHandler.getInstance().setImage((String) element[0], library.get((Integer) element[1]), (Integer) element[2], (Integer) element[3]);
				} catch (ArrayIndexOutOfBoundsException e) {
					ImageHandler.getInstance().setImage((String) element[0], library.get((Integer) element[1]));
				}
			}

		} catch (TexturePackParseException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Renders six SVG files, bg5 down to bg0, each into its own atlas with the same steps: create
	 * the atlas, register the region, build, load, announce. Progress is 0.5 after bg5 and grows
	 * by 0.1 per background to 1 after bg0.
	 */
	private static void loadSVGAtlases(Context p_context, Engine p_engine) {

		// Atlas sizes are powers of two large enough for the rasterized image; bg5 is drawn at
		// 2048x880 inside this 2048x1024 atlas.
		BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The region must be created before build, because build is what packs the added SVG
		// source into the atlas and fixes the region's position.
		ImageHandler.getInstance().setImage("bg5", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, p_context, "bg5.svg", 2048, 880));

		try {
			// BlackPawnTextureBuilder packs the sources with 1 pixel of spacing between them.
			atlas.build(new BlackPawnTextureBuilder<>(1));

		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {

			// A packing failure is only printed; the atlas is still loaded and progress still
			// advances.
			e.printStackTrace();
		}

		// Loaded only after build, so the texture manager gets the atlas with its layout already
		// set.
		p_engine.getTextureManager().loadTexture(atlas);

		// Jumps from the 0.4 left by the packed atlases straight to 0.5.
		announceRatio(0.5f);

		// The local variable is reused; the texture manager keeps hold of the atlas loaded before.
		atlas = new BuildableBitmapTextureAtlas(2048, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// bg4 is drawn at 2048x512, exactly the size of its atlas.
		ImageHandler.getInstance().setImage("bg4", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, p_context, "bg4.svg", 2048, 512));

		try {
			atlas.build(new BlackPawnTextureBuilder<>(1));

		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {

			e.printStackTrace();
		}

		p_engine.getTextureManager().loadTexture(atlas);

		
		announceRatio(0.6f);
		
		atlas = new BuildableBitmapTextureAtlas(2048, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// bg3 is drawn at 1880x160 in a 2048x256 atlas, leaving the rest unused.
		ImageHandler.getInstance().setImage("bg3", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, p_context, "bg3.svg", 1880, 160));

		try {
			atlas.build(new BlackPawnTextureBuilder<>(1));

		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {

			e.printStackTrace();
		}

		p_engine.getTextureManager().loadTexture(atlas);

		announceRatio(0.7f);
		
		atlas = new BuildableBitmapTextureAtlas(2048, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// bg2 is drawn at 1880x108 in a 2048x128 atlas.
		ImageHandler.getInstance().setImage("bg2", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, p_context, "bg2.svg", 1880, 108));

		try {
			atlas.build(new BlackPawnTextureBuilder<>(1));

		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {

			e.printStackTrace();
		}

		p_engine.getTextureManager().loadTexture(atlas);

		announceRatio(0.8f);
		
		atlas = new BuildableBitmapTextureAtlas(2048, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// bg1 is drawn at 1880x500 in a 2048x512 atlas.
		ImageHandler.getInstance().setImage("bg1", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, p_context, "bg1.svg", 1880, 500));

		try {
			atlas.build(new BlackPawnTextureBuilder<>(1));

		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {

			e.printStackTrace();
		}

		p_engine.getTextureManager().loadTexture(atlas);

		announceRatio(0.9f);
		
		atlas = new BuildableBitmapTextureAtlas(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// bg0 is drawn at 1640x600 in a 2048x1024 atlas.
		ImageHandler.getInstance().setImage("bg0", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, p_context, "bg0.svg", 1640, 600));

		try {
			atlas.build(new BlackPawnTextureBuilder<>(1));

		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {

			e.printStackTrace();
		}

		p_engine.getTextureManager().loadTexture(atlas);

		// The last announcement is exactly 1, which listeners can take as the end of loading.
		announceRatio(1f);

	}

	/**
	 * One inner array per packed atlas in file order p1 to p15; each row holds a key, a region
	 * index and, for some images, two tiling values, all read by loadAtlas. Appending an inner
	 * array needs a matching next-numbered XML asset.
	 */
	static Object[][][] images = {

	{ { "hero", P1.KOMPLE_NINE2_ID, 6, 6 },

	},

	{ { "particle-star", P2.PARTICLE_STAR_ID },

	{ "particle", P2.PARTICLE_ID },

	{ "hero/pompa", P2.POMPA_ID, 1, 1 },

	{ "hero/zincir", P2.ZINCIR_ID },

	{ "bonus", P2.BONUS_ID, 1, 1 },

	{ "cloud", P2.CLOUD_ID },

	{ "star", P2.STAR_ID, 2, 1 },

	{ "rain", P2.RAIN_ID }, { "help_loading", P2.HELP_LOADING_ID },

	{ "angel1", P2.ANGEL1_ID, 3, 1 }, { "angel2", P2.ANGEL2_ID, 3, 1 }, { "angelboard", P2.ANGELBOARD_ID },

	{ "evil1", P2.EVIL1_ID, 3, 1 }, { "evil2", P2.EVIL2_ID, 3, 1 }, { "evilboard", P2.EVILBOARD_ID },

	{ "quit", P2.QUIT_ID }, { "yes", P2.YES_ID }, { "no", P2.NO_ID },

	{ "pause", P2.PAUSE_ID }, { "time_bg", P2.TIME_BG_ID },

			{ "menu/pause/exit", P2.EXIT_ID, 6, 1 }, { "menu/pause/mainmenu", P2.MM_ID, 6, 1 }, { "menu/pause/resume", P2.RESUME_ID, 6, 1 }, { "menu/pause/achievements", P2.ACHIEVEMENTS__2__ID }, { "gameover/achievements", P2.ACHIEVEMENTS_ID }, { "gameover/line", P2.ARACIZGI_ID }, { "achievements/icon", P2.ACHIEVEMENT_ICON_ID, 3, 1 }, { "achievements/menu", P2.ACHIEVEMENT_MENU_ID }, { "achievements/title", P2.ACHIEVEMENT_TITLE_ID }, { "hero/kedi", P2.KEDI_ID, 1, 1 }, { "menu/openfeint", P2.OPENFEINT_ID }, { "menu/rate", P2.RATE_ID },
			{ "menu/share", P2.SHARE_ID }, { "menu/pause/achievements_bg", P2.PAUSE_ATTACHMENTS_ID }, { "menu/options/button_back", P2.BUTTO_ID }, { "hero/dis", P2.DIS_ID, 3, 1 }, { "hero/zopa", P2.ZOPA_ID, 1, 1 }, { "moregames", P2.MOREGAMES_ID } },
	{
			/* p3.xml */
			{ "enemy/amca-puf", P3.AMCA_PUF_ID, 3, 2 },

			{ "menu/pause/restart", P3.RESTART__2__ID, 6, 1 }, { "menu/light", P3.ACILIS_TV_ISIK_ID, 2, 5 },

	}, {
			/* p4.xml */
			{ "menu/options/credits/people1", P4.CREDITS_1_ID }, { "menu/options/credits/people2", P4.CREDITS_2_ID }, { "menu/options/credits/people3", P4.CREDITS_3_ID }, { "menu/options/credits/people4", P4.CREDITS_4_ID }, { "menu/options/credits/people5", P4.CREDITS_5_ID }, { "menu/options/credits/people6", P4.CREDITS_6_ID }, { "menu/options/credits/people7", P4.CREDITS_7_ID },
			{ "menu/options/credits/people8", P4.CREDITS_8_ID }, { "menu/options/granname", P4.YAZI2_ID, 3, 4 } },

	{
			/* p5.xml */
			{ "menu/electricity", P5.ACILIS_ELEKTRIK_ID, 5, 1 }, { "menu/options/sound_off", P5.BUTTON_SOUND_OFF_ID }, { "menu/options/music_off", P5.BUTTON_MUSIC_OFF_ID }, { "menu/options/achievements", P5.BUTTON_ACHIEVEMENTS_ID }, { "menu/options/credits", P5.BUTTON_CREDITS_ID }, { "menu/options/help", P5.BUTTON_HELP_ID }, { "help", P5.HELP_ID }, { "menu/options/sheep_help", P5.BUTTON_HELP_KOYUN_ID, 4, 1 }, { "menu/options/sheep_credits", P5.BUTTON_CREDITS_KOYUN_ID, 2, 2 },
			{ "menu/options/sheep_achievements", P5.BUTTON_ACHIEVEMENTS_KOYUN_ID, 2, 2 }, },

	{
			/* p6.xml */
			{ "achievements/bg", P6.ACHIEVEMENT_BG_ID, 1, 2 }, { "menu/lamp", P6.ACILIS_LAMBA01_ID, 2, 1 }, { "menu/panel", P6.ACILIS_PANEL_ID, 5, 3 }, { "menu/start", P6.ACILIS_MAKINE2_ID, 4, 3 },

	}, {

	/* p7.xml */
	{ "menu/fg", P7.ACILIS_ON_PLAN_ID }, { "menu/mouse", P7.ACILIS_FARE_ID, 1, 4 }, { "menu/door", P7.ACILIS_KAPI_ID, 4, 3 }, { "menu/options", P7.ACILIS_NINE_SALINGACI_ID, 3, 4 },

	}, {
			/* p8.xml */
			{ "menu/gran", P8.ACILIS_NINE_SANDALYE2_ID, 4, 3 }

	},{
		/* p9.xml */
			{ "menu/options/subback", P9.BG_ID }, { "menu/pause/pause", P9.PAUSE__2__ID },
			
	}, {

			/* p10.xml */
			{ "menu/options/sound_on", P10.BUTTON_SOUND_ON_ID, 5, 2 }, { "menu/options/music_on", P10.BUTTON_MUSIC_ON_ID, 5, 2 }, { "menu/options/back", P10.BUTTON_BACK_ID, 4, 2 }, { "menu/options/exit", P10.BUTTON_EXIT_ID, 2, 4 },

	}, {

			/* p11.xml */
			{ "menu/options/bg", P11.MENU_ARKAPLAN_ID }, { "menu/bg", P11.ACILIS_ARKAPLAN_ID },
	}, {

			/* p12.xml */
			{ "enemy/amca-kosma", P12.AMCA_KOSMA_ID, 1, 3 },

			{ "enemy/amca-kosma-nineli", P12.AMCA_KOSMA_NINELI_ID, 1, 3 },

	}, {

			/* p13.xml */
			{ "enemy/saat-durma", P13.SAAT_DURMA_ID, 2, 1 }, { "enemy/saat-tirsi", P13.SAAT_TIRSI_ID, 3, 1 }, { "enemy/sinek-durma", P13.SINEK_DURMA_ID, 3, 1 }, { "enemy/sinek-tirsi", P13.SINEK_TIRSI_ID, 3, 1 }, { "enemy/soba-durma", P13.SOBA_DURMA_ID, 2, 1 }, { "enemy/soba-tirsi", P13.SOBA_TIRSI_ID, 3, 1 }, { "enemy/domat-durma", P13.DOMAT_DURMA_ID, 2, 1 }, { "enemy/domat-tirsi", P13.DOMAT_TIRSI_ID, 2, 1 },

			{ "enemy/balik-durma", P13.BALIK_DURMA_ID, 2, 1 }, { "enemy/balik-tirsi", P13.BALIK_TIRSI_ID, 2, 1 }, { "enemy/gus-durma", P13.GUS_DURMA_ID, 3, 1 }, { "enemy/gus-tirsi", P13.GUS_TIRSI_ID, 3, 1 }, { "enemy/kabak-durma", P13.KABAK_DURMA_ID, 2, 1 }, { "enemy/kabak-tirsi", P13.KABAK_TIRSI_ID, 2, 1 },

			{ "enemy/armadillo-durma", P13.ARMADILLO_DURMA_ID, 2, 1 }, { "enemy/armadillo-tirsi", P13.ARMADILLO_TIRSI_ID, 3, 1 },

	}, {

			/* p14.xml */

			{ "enemy/saat-olme", P14.SAAT_OLME_ID, 1, 1 }, { "enemy/sinek-olme", P14.SINEK_OLME_ID, 1, 1 }, { "enemy/soba-olme", P14.SOBA_OLME_ID, 1, 1 }, { "enemy/domat-olme", P14.DOMAT_OLME_ID, 1, 1 },

			{ "enemy/balik-olme", P14.BALIK_OLME_ID, 1, 1 }, { "enemy/gus-olme", P14.GUS_OLME_ID, 1, 1 }, { "enemy/kabak-olme", P14.KABAK_OLME_ID, 1, 1 },

			{ "enemy/armadillo-olme", P14.ARMADILLO_OLME_ID, 1, 1 },

			{ "enemy/boss-0-fly", P14.BOSS_0_FLY_ID, 1, 1 }, { "enemy/boss-1-fly", P14.BOSS_1_FLY_ID, 1, 1 }, { "enemy/boss-2-fly", P14.BOSS_2_FLY_ID, 1, 1 }, { "enemy/boss-3-fly", P14.BOSS_3_FLY_ID, 1, 1 }, { "enemy/boss-4-fly", P14.BOSS_4_FLY_ID, 1, 1 },
			{ "enemy/boss-part-0", P14.BOSS_PART_0_ID, 3, 1 },

			{ "enemy/boss-part-0-dead", P14.BOSS_PART_0_DEAD_ID, 1, 1 },

			{ "enemy/boss-part-1", P14.BOSS_PART_1_ID, 2, 1 },

			{ "enemy/boss-part-1-dead", P14.BOSS_PART_1_DEAD_ID, 1, 1 },

			{ "enemy/boss-part-2", P14.BOSS_PART_2_ID, 3, 1 },

			{ "enemy/boss-part-2-dead", P14.BOSS_PART_2_DEAD_ID, 1, 1 },

			{ "enemy/boss-part-3", P14.BOSS_PART_3_ID, 3, 1 },

			{ "enemy/boss-part-3-dead", P14.BOSS_PART_3_DEAD_ID, 1, 1 },

			{ "enemy/boss-part-4", P14.BOSS_PART_4_ID, 3, 1 },

			{ "enemy/boss-part-4-dead", P14.BOSS_PART_4_DEAD_ID, 1, 1 },

			{ "enemy/boss-part-5", P14.BOSS_PART_5_ID, 3, 1 },

			{ "enemy/boss-part-5-dead", P14.BOSS_PART_5_DEAD_ID, 1, 1 },

			{ "enemy/boss-part-6", P14.BOSS_PART_6_ID, 3, 1 },

			{ "enemy/boss-part-6-dead", P14.BOSS_PART_6_DEAD_ID, 1, 1 },

			{ "enemy/boss-animate-0", P14.BOSS_ANIMATE_0_ID, 3, 1 },

			{ "enemy/boss-animate-1", P14.BOSS_ANIMATE_1_ID, 2, 1 },

			{ "enemy/boss-animate-2", P14.BOSS_ANIMATE_2_ID, 4, 1 }, },
	
	{
			/* p15.xml */
			{ "gameover/back", P15.BACK_ID },

			{ "enemy/boss-part-8", P15.BOSS_PART_8_ID, 4, 1 }, { "enemy/boss-part-8-dead", P15.BOSS_PART_8_DEAD_ID,	1, 1 }, 
			{ "enemy/boss-part-9", P15.BOSS_PART_9_ID, 4, 1 }, { "enemy/boss-part-9-dead", P15.BOSS_PART_9_DEAD_ID,	1, 1 },
			{ "enemy/boss-part-10", P15.BOSS_PART_10_ID, 4, 1 }, { "enemy/boss-part-10-dead", P15.BOSS_PART_10_DEAD_ID, 	1, 1 },
			{ "enemy/boss-part-11", P15.BOSS_PART_11_ID, 4, 1 }, { "enemy/boss-part-11-dead", P15.BOSS_PART_11_DEAD_ID, 	1, 1 },
			{ "enemy/boss-part-12", P15.BOSS_PART_12_ID, 4, 1 }, { "enemy/boss-part-12-dead", P15.BOSS_PART_12_DEAD_ID, 	1, 1 },
			{ "enemy/boss-part-13", P15.BOSS_PART_13_ID, 5, 1 }, { "enemy/boss-part-13-dead", P15.BOSS_PART_13_DEAD_ID, 	1, 1 },
			{ "enemy/boss-part-14", P15.BOSS_PART_14_ID, 5, 1 }, { "enemy/boss-part-14-dead", P15.BOSS_PART_14_DEAD_ID,	1, 1 },
			{ "enemy/boss-part-15", P15.BOSS_PART_15_ID, 5, 1 }, { "enemy/boss-part-15-dead", P15.BOSS_PART_15_DEAD_ID,1, 1 },
			{ "enemy/boss-part-16", P15.BOSS_PART_16_ID, 5, 1 }, { "enemy/boss-part-16-dead", P15.BOSS_PART_16_DEAD_ID,1, 1 },
			{ "enemy/boss-part-17", P15.BOSS_PART_17_ID, 5, 1 }, { "enemy/boss-part-17-dead", P15.BOSS_PART_17_DEAD_ID, 1, 1 } },


	}; // images


	/**
	 * Only textImages[0] is read, for the language atlas; its region indices come from LangEn and
	 * apply to whichever lang-*.xml file is loaded.
	 */
	static Object[][][] textImages = { 
		{ 
			{ "text/distance", LangEn.DISTANCE_ID },
		{ "text/height", LangEn.HEIGHT_ID }, { "text/score", LangEn.SCORE_ID }, { "text/bossfights", LangEn.BOSSFIGHTS_ID }, { "text/distance2", LangEn.DISTANCE__2__ID }, { "text/enemieskilled", LangEn.ENEMYKILL_ID }, { "text/highestscore", LangEn.HIGHESTSCORE_ID }, { "text/menu", LangEn.MENU_ID }, { "text/new", LangEn.NEW_ID }, { "text/quit2", LangEn.QUIT__2__ID }, { "text/restart", LangEn.RESTART_ID }, { "text/score2", LangEn.SCORE__2__ID },

			{ "text/ach_menu", LangEn.ACHIEVEMENT_MENU_ID },

	{ "text/ach_title", LangEn.ACHIEVEMENT_TITLE_ID },

	{ "text/achievements", LangEn.ACHIEVEMENTS_ID },

	{ "text/makine_basma", LangEn.ACILIS_MAKINE_BASMA_ID },

	{ "text/salla_menu", LangEn.ACILIS_NINE_SALINGACI_MENU_ID },

	{ "text/gorevler", LangEn.BUTTON_ACHIEVEMENTS_BALON_GOREVLER_ID }, { "text/yapanlar", LangEn.BUTTON_CREDITS_BALON_OYUNU_YAPANLAR_ID }, { "text/geri", LangEn.BUTTON_BACK_GERI_ID }, { "text/cik", LangEn.BUTTON_EXIT_ID }, { "text/yardim", LangEn.BUTTON_HELP_BALON_YARDIM_ID }, { "text/muzik_kapali", LangEn.BUTTON_MUSIC_OFF_MUZIK_KAPALI_ID }, { "text/muzik_acik", LangEn.BUTTON_MUSIC_ON_MUZIK_ACIK_ID }, { "text/ses_kapali", LangEn.BUTTON_SOUND_SES_KAPALI_ID }, { "text/ses_acik", LangEn.BUTTON_SOUND_ON_SES_ACIK_ID }, { "text/no", LangEn.NO_ID }, { "text/yes", LangEn.YES_ID }, { "text/quit", LangEn.QUIT_ID },

	{ "text/tap", LangEn.TAP_ID },

	{ "text/hold", LangEn.HOLD_ID },

	{ "text/tap_desc", LangEn.CATCHTHEENEMY_ID },

	{ "text/hold_desc", LangEn.RIDETHEENEMIES_ID },

	{ "text/loading", LangEn.LOADING_ID },

	{ "text/pause_achievements", LangEn.PAUSE_ACH_ID },

	{ "text/pause_exit", LangEn.PAUSE_EXIT_ID },

	{ "text/pause", LangEn.PAUSE_ID },

	{ "text/pause_mm", LangEn.PAUSE_MM_ID },

	{ "text/pause_restart", LangEn.PAUSE_RESTART_ID },

	{ "text/pause_resume", LangEn.PAUSE_RESUME_ID },

	{ "text/resetall", LangEn.RESETALL_ID },

	{ "text/language", LangEn.LANGUAGE_ID },

	{ "text/moregames", LangEn.MOREGAMES_ID }, 

	} };
}
