/*
 * Keeps one process-wide registry of fonts by name, each with an optional character set. loadFont
 * first loads the font's texture and the font into AndEngine's managers and then stores it, while
 * putFont only stores it. preloadFonts walks every stored font and builds a throwaway Text from
 * its characters. When a font has no character set, a default set of Latin letters, digits and
 * symbols is used instead.
 */
package com.rennolix.granniac.game.util;

import java.util.Collection;
import java.util.HashMap;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class FontHolder {
    private static final FontHolder INSTANCE = new FontHolder();
    HashMap<String, Font> fontMap = new HashMap<String, Font>();
    HashMap<Font, char[]> charsMap = new HashMap<Font, char[]>();

    private FontHolder() {

    }

    public static FontHolder getInstance() {
        return INSTANCE;
    }

    public Font getFont(String name) {
        return fontMap.get(name);
    }

    public void putFont(String name, Font font) {
        putFont(name, font, null);
    }

    public void putFont(String name, Font font, char[] chars) {
        fontMap.put(name, font);
        // Keyed by Font, so a Font stored under two names keeps only the character set from the
        // last put.
        charsMap.put(font, chars);
    }

    public void loadFont(TextureManager textureManager, FontManager fontManager, String name, Font font) {
        loadFont(textureManager, fontManager, name, font, null);
    }

    public void loadFont(TextureManager textureManager, FontManager fontManager, String name, Font font,
            char[] chars) {
        textureManager.loadTexture(font.getTexture());
        fontManager.loadFont(font);
        fontMap.put(name, font);
        charsMap.put(font, chars);
    }

    public void clearFonts() {
        fontMap.clear();
        charsMap.clear();
    }

    public Collection<Font> getAllFonts() {
        // Returns the map's live values view, so later puts or clearFonts show up in it.
        return fontMap.values();
    }

    public void preloadFonts() {
        Collection<Font> fonts = fontMap.values();
        for (Font font : fonts) {
            preloadFont(font);
        }
    }

    public void preloadFont(Font font) {
        char[] chars = charsMap.get(font);
        new Text(0, 0, font, chars == null ? "QWERTYUIOPASDFGHJKLZXCVBNMqwertyuiopasdfghjklzxcvbnm1234567890.,:;-_*?()+!\"'%&/=<>#$[]{}\\" : String.valueOf(chars));
    }
}
