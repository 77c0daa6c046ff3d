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

/**
 * Loads the packed texture atlases and the SVG backgrounds into ImageHandler under string keys,
 * and reports load progress to the registered listeners as a ratio from 0 to 1.
 */
public class ImageLoader {

	/**
	 * Static and shared by every load. A listener must not add or remove listeners inside
	 * ratioChanged, because the ArrayList iterator in announceRatio would then throw
	 * ConcurrentModificationException.
	 */
	static ArrayList<IImageLoadListener> imageLoadListeners = new ArrayList<IImageLoadListener>();

	/**
	 * Calls every listener in the order it was added. Across one loadTextures call the values only
	 * rise, ending at exactly 1.
	 */
	private static void announceRatio(float p_ratio) {
		for (IImageLoadListener listener : imageLoadListeners) {
			listener.ratioChanged(p_ratio);
		}
	}

	public static void addImageLoadListener(IImageLoadListener p_listener) {
		imageLoadListeners.add(p_listener);
	}

	public static void removeImageLoadListener(IImageLoadListener p_listener) {
		imageLoadListeners.remove(p_listener);
	}

	public static void clearImageLoadListeners() {
		imageLoadListeners.clear();
	}

	private ImageLoader() {

	}

	/**
	 * The pack atlases fill progress from 0 to 0.4, and the SVG steps fill 0.5 to 1. With the 15
	 * entries in images, each pack adds 0.4 / 15, about 0.027, and the last one reports 15 * 0.4 /
	 * 15 = 0.4.
	 */
	public static final void loadTextures(Context p_context, Engine p_engine) {

		// Entry i is read from the asset "p" + (i + 1) + ".xml", so the order of the images table
		// must match the file numbering.
		for (int i = 0; i < images.length; i++) {

			loadAtlas(p_context, p_engine, "p" + (i + 1) + ".xml", images[i]);

			announceRatio(((i + 1) * 0.4f) / images.length);
		}

		// The language atlas name comes from a string resource, so Localization.initialize must
		// already have run, or getString fails on a null context. No progress is reported for this
		// step.
		loadAtlas(p_context, p_engine, "lang-" + Localization.getString(R.string.language) + ".xml", textImages[0]);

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

		// A parse failure is only printed. None of that atlas's keys get registered, and loading
		// goes on with the next atlas.
		try {
			TexturePackLoader loader = new TexturePackLoader(p_context);
			TexturePack spritesheetTexturePack = loader.loadFromAsset(p_context, p_atlasName);

			ITexture texture = spritesheetTexturePack.getTexture();
			TexturePackTextureRegionLibrary library = spritesheetTexturePack.getTexturePackTextureRegionLibrary();
			// The texture is handed to the engine before its regions are registered under their
			// keys.
			p_engine.getTextureManager().loadTexture(texture);

			// Each row is { key, region index } or { key, region index, tiling, tiling }.
			for (Object[] element : p_imagesInfo) {
				try {
					// For a two-value row, reading element[2] throws
					// ArrayIndexOutOfBoundsException. The catch then registers the region without
					// tiling, so rows must have exactly 2 or 4 values.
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
	 * Each SVG is rendered into its own atlas, sized as a power of two no smaller than the render
	 * size. For example, bg5 is rendered at 2048x880 into a 2048x1024 atlas. Progress then climbs
	 * in steps from 0.5 to 1.
	 */
	private static void loadSVGAtlases(Context p_context, Engine p_engine) {

		BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ImageHandler.getInstance().setImage("bg5", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, p_context, "bg5.svg", 2048, 880));

		try {
			// The region is only usable after build packs it. Passing 1 to BlackPawnTextureBuilder
			// sets the spacing between sources. A packing failure is only printed, and the atlas
			// is still loaded below.
			atlas.build(new BlackPawnTextureBuilder<>(1));

		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {

			e.printStackTrace();
		}

		p_engine.getTextureManager().loadTexture(atlas);

		announceRatio(0.5f);

		// Each background gets a fresh atlas, and the variable is reused. The 2048x512 atlas holds
		// bg4 rendered at exactly 2048x512.
		atlas = new BuildableBitmapTextureAtlas(2048, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ImageHandler.getInstance().setImage("bg4", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, p_context, "bg4.svg", 2048, 512));

		try {
			atlas.build(new BlackPawnTextureBuilder<>(1));

		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {

			e.printStackTrace();
		}

		p_engine.getTextureManager().loadTexture(atlas);

		
		announceRatio(0.6f);
		
		atlas = new BuildableBitmapTextureAtlas(2048, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// bg3 is rendered at 1880x160, which fits the 2048x256 atlas. Growing a render past its
		// atlas size would make the build fail.
		ImageHandler.getInstance().setImage("bg3", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, p_context, "bg3.svg", 1880, 160));

		try {
			atlas.build(new BlackPawnTextureBuilder<>(1));

		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {

			e.printStackTrace();
		}

		p_engine.getTextureManager().loadTexture(atlas);

		announceRatio(0.7f);
		
		atlas = new BuildableBitmapTextureAtlas(2048, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ImageHandler.getInstance().setImage("bg2", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, p_context, "bg2.svg", 1880, 108));

		try {
			atlas.build(new BlackPawnTextureBuilder<>(1));

		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {

			e.printStackTrace();
		}

		p_engine.getTextureManager().loadTexture(atlas);

		announceRatio(0.8f);
		
		atlas = new BuildableBitmapTextureAtlas(2048, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ImageHandler.getInstance().setImage("bg1", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, p_context, "bg1.svg", 1880, 500));

		try {
			atlas.build(new BlackPawnTextureBuilder<>(1));

		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {

			e.printStackTrace();
		}

		p_engine.getTextureManager().loadTexture(atlas);

		announceRatio(0.9f);
		
		atlas = new BuildableBitmapTextureAtlas(2048, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ImageHandler.getInstance().setImage("bg0", SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, p_context, "bg0.svg", 1640, 600));

		try {
			atlas.build(new BlackPawnTextureBuilder<>(1));

		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {

			e.printStackTrace();
		}

		p_engine.getTextureManager().loadTexture(atlas);

		announceRatio(1f);

	}

	/**
	 * Per-atlas region tables: images[i] belongs to p(i+1).xml. Region indices count inside each
	 * atlas only, so index 0 appears in several tables.
	 */
	static Object[][][] images = {

	{ { "hero", 0, 6, 6 },

	},

	{ { "particle-star", 23 },

	{ "particle", 24 },

	{ "hero/pompa", 27, 1, 1 },

	{ "hero/zincir", 36 },

	{ "bonus", 9, 1, 1 },

	{ "cloud", 11 },

	{ "star", 33, 2, 1 },

	{ "rain", 29 }, { "help_loading", 17 },

	{ "angel1", 5, 3, 1 }, { "angel2", 6, 3, 1 }, { "angelboard", 7 },

	{ "evil1", 13, 3, 1 }, { "evil2", 14, 3, 1 }, { "evilboard", 15 },

	{ "quit", 28 }, { "yes", 35 }, { "no", 21 },

	{ "pause", 25 }, { "time_bg", 34 },

			{ "menu/pause/exit", 16, 6, 1 }, { "menu/pause/mainmenu", 19, 6, 1 }, { "menu/pause/resume", 31, 6, 1 }, { "menu/pause/achievements", 3 }, { "gameover/achievements", 4 }, { "gameover/line", 8 }, { "achievements/icon", 0, 3, 1 }, { "achievements/menu", 1 }, { "achievements/title", 2 }, { "hero/kedi", 18, 1, 1 }, { "menu/openfeint", 22 }, { "menu/rate", 30 },
			{ "menu/share", 32 }, { "menu/pause/achievements_bg", 26 }, { "menu/options/button_back", 10 }, { "hero/dis", 12, 3, 1 }, { "hero/zopa", 37, 1, 1 }, { "moregames", 20 } },
	{
			/* p3.xml */
			{ "enemy/amca-puf", 1, 3, 2 },

			{ "menu/pause/restart", 2, 6, 1 }, { "menu/light", 0, 2, 5 },

	}, {
			/* p4.xml */
			{ "menu/options/credits/people1", 0 }, { "menu/options/credits/people2", 1 }, { "menu/options/credits/people3", 2 }, { "menu/options/credits/people4", 3 }, { "menu/options/credits/people5", 4 }, { "menu/options/credits/people6", 5 }, { "menu/options/credits/people7", 6 },
			{ "menu/options/credits/people8", 7 }, { "menu/options/granname", 8, 3, 4 } },

	{
			/* p5.xml */
			{ "menu/electricity", 0, 5, 1 }, { "menu/options/sound_off", 8 }, { "menu/options/music_off", 7 }, { "menu/options/achievements", 1 }, { "menu/options/credits", 3 }, { "menu/options/help", 5 }, { "help", 9 }, { "menu/options/sheep_help", 6, 4, 1 }, { "menu/options/sheep_credits", 4, 2, 2 },
			{ "menu/options/sheep_achievements", 2, 2, 2 }, },

	{
			/* p6.xml */
			{ "achievements/bg", 0, 1, 2 }, { "menu/lamp", 1, 2, 1 }, { "menu/panel", 3, 5, 3 }, { "menu/start", 2, 4, 3 },

	}, {

	/* p7.xml */
	{ "menu/fg", 3 }, { "menu/mouse", 0, 1, 4 }, { "menu/door", 1, 4, 3 }, { "menu/options", 2, 3, 4 },

	}, {
			/* p8.xml */
			{ "menu/gran", 0, 4, 3 }

	},{
		/* p9.xml */
			{ "menu/options/subback", 0 }, { "menu/pause/pause", 1 },
			
	}, {

			/* p10.xml */
			{ "menu/options/sound_on", 3, 5, 2 }, { "menu/options/music_on", 2, 5, 2 }, { "menu/options/back", 0, 4, 2 }, { "menu/options/exit", 1, 2, 4 },

	}, {

			/* p11.xml */
			{ "menu/options/bg", 1 }, { "menu/bg", 0 },
	}, {

			/* p12.xml */
			{ "enemy/amca-kosma", 1, 1, 3 },

			{ "enemy/amca-kosma-nineli", 0, 1, 3 },

	}, {

			/* p13.xml */
			{ "enemy/saat-durma", 10, 2, 1 }, { "enemy/saat-tirsi", 11, 3, 1 }, { "enemy/sinek-durma", 12, 3, 1 }, { "enemy/sinek-tirsi", 13, 3, 1 }, { "enemy/soba-durma", 14, 2, 1 }, { "enemy/soba-tirsi", 15, 3, 1 }, { "enemy/domat-durma", 4, 2, 1 }, { "enemy/domat-tirsi", 5, 2, 1 },

			{ "enemy/balik-durma", 2, 2, 1 }, { "enemy/balik-tirsi", 3, 2, 1 }, { "enemy/gus-durma", 6, 3, 1 }, { "enemy/gus-tirsi", 7, 3, 1 }, { "enemy/kabak-durma", 8, 2, 1 }, { "enemy/kabak-tirsi", 9, 2, 1 },

			{ "enemy/armadillo-durma", 0, 2, 1 }, { "enemy/armadillo-tirsi", 1, 3, 1 },

	}, {

			/* p14.xml */

			{ "enemy/saat-olme", 29, 1, 1 }, { "enemy/sinek-olme", 30, 1, 1 }, { "enemy/soba-olme", 31, 1, 1 }, { "enemy/domat-olme", 26, 1, 1 },

			{ "enemy/balik-olme", 1, 1, 1 }, { "enemy/gus-olme", 27, 1, 1 }, { "enemy/kabak-olme", 28, 1, 1 },

			{ "enemy/armadillo-olme", 0, 1, 1 },

			{ "enemy/boss-0-fly", 2, 1, 1 }, { "enemy/boss-1-fly", 3, 1, 1 }, { "enemy/boss-2-fly", 4, 1, 1 }, { "enemy/boss-3-fly", 5, 1, 1 }, { "enemy/boss-4-fly", 6, 1, 1 },
			{ "enemy/boss-part-0", 11, 3, 1 },

			{ "enemy/boss-part-0-dead", 10, 1, 1 },

			{ "enemy/boss-part-1", 13, 2, 1 },

			{ "enemy/boss-part-1-dead", 12, 1, 1 },

			{ "enemy/boss-part-2", 15, 3, 1 },

			{ "enemy/boss-part-2-dead", 14, 1, 1 },

			{ "enemy/boss-part-3", 17, 3, 1 },

			{ "enemy/boss-part-3-dead", 16, 1, 1 },

			{ "enemy/boss-part-4", 19, 3, 1 },

			{ "enemy/boss-part-4-dead", 18, 1, 1 },

			{ "enemy/boss-part-5", 21, 3, 1 },

			{ "enemy/boss-part-5-dead", 20, 1, 1 },

			{ "enemy/boss-part-6", 23, 3, 1 },

			{ "enemy/boss-part-6-dead", 22, 1, 1 },

			{ "enemy/boss-animate-0", 7, 3, 1 },

			{ "enemy/boss-animate-1", 8, 2, 1 },

			{ "enemy/boss-animate-2", 9, 4, 1 }, },
	
	{
			/* p15.xml */
			{ "gameover/back", 0 },

			{ "enemy/boss-part-8", 18, 4, 1 }, { "enemy/boss-part-8-dead", 17,	1, 1 }, 
			{ "enemy/boss-part-9", 20, 4, 1 }, { "enemy/boss-part-9-dead", 19,	1, 1 },
			{ "enemy/boss-part-10", 2, 4, 1 }, { "enemy/boss-part-10-dead", 1, 	1, 1 },
			{ "enemy/boss-part-11", 4, 4, 1 }, { "enemy/boss-part-11-dead", 3, 	1, 1 },
			{ "enemy/boss-part-12", 6, 4, 1 }, { "enemy/boss-part-12-dead", 5, 	1, 1 },
			{ "enemy/boss-part-13", 8, 5, 1 }, { "enemy/boss-part-13-dead", 7, 	1, 1 },
			{ "enemy/boss-part-14", 10, 5, 1 }, { "enemy/boss-part-14-dead", 9,	1, 1 },
			{ "enemy/boss-part-15", 12, 5, 1 }, { "enemy/boss-part-15-dead", 11,1, 1 },
			{ "enemy/boss-part-16", 14, 5, 1 }, { "enemy/boss-part-16-dead", 13,1, 1 },
			{ "enemy/boss-part-17", 16, 5, 1 }, { "enemy/boss-part-17-dead", 15, 1, 1 } },


	}; // images


	/**
	 * Only textImages[0] is read, and it is used for whichever language atlas is chosen, so every
	 * lang-*.xml must keep the same region order. The indices follow the LangEn and LangTr
	 * numbering, for example "text/distance" at 17 matches DISTANCE_ID.
	 */
	static Object[][][] textImages = { 
		{ 
			{ "text/distance", 17 },
		{ "text/height", 19 }, { "text/score", 40 }, { "text/bossfights", 5 }, { "text/distance2", 16 }, { "text/enemieskilled", 18 }, { "text/highestscore", 20 }, { "text/menu", 24 }, { "text/new", 26 }, { "text/quit2", 34 }, { "text/restart", 37 }, { "text/score2", 39 },

			{ "text/ach_menu", 0 },

	{ "text/ach_title", 1 },

	{ "text/achievements", 2 },

	{ "text/makine_basma", 3 },

	{ "text/salla_menu", 4 },

	{ "text/gorevler", 6 }, { "text/yapanlar", 8 }, { "text/geri", 7 }, { "text/cik", 9 }, { "text/yardim", 10 }, { "text/muzik_kapali", 11 }, { "text/muzik_acik", 12 }, { "text/ses_kapali", 14 }, { "text/ses_acik", 13 }, { "text/no", 27 }, { "text/yes", 42 }, { "text/quit", 35 },

	{ "text/tap", 41 },

	{ "text/hold", 21 },

	{ "text/tap_desc", 15 },

	{ "text/hold_desc", 38 },

	{ "text/loading", 23 },

	{ "text/pause_achievements", 29 },

	{ "text/pause_exit", 30 },

	{ "text/pause", 28 },

	{ "text/pause_mm", 31 },

	{ "text/pause_restart", 32 },

	{ "text/pause_resume", 33 },

	{ "text/resetall", 36 },

	{ "text/language", 22 },

	{ "text/moregames", 25 }, 

	} };
}
