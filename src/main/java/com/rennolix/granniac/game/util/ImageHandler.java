/*
 * Keeps one process-wide lookup of texture regions by name, either in a flat map or in named sets
 * of maps. The TexturePacker overloads copy a packed region's texture, position and size into a
 * new plain or tiled region before storing it. Every setImage also records the region's texture in
 * atlasList once, so the list holds each distinct texture behind any registered region. None of
 * the maps or the list is synchronized.
 */
package com.rennolix.granniac.game.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ImageHandler {
    private static final ImageHandler INSTANCE = new ImageHandler();
    /**
     * This is the flat name lookup. A repeated name replaces the earlier region, but the old
     * region's texture stays in atlasList.
     */
    public HashMap<String, BaseTextureRegion> images = new HashMap<String, BaseTextureRegion>();
    /**
     * Maps a set name to its own name-to-region map, which is created on the first use of that set
     * name.
     */
    HashMap<String, HashMap<String, BaseTextureRegion>> imageSets = new HashMap<String, HashMap<String, BaseTextureRegion>>();
    
    /**
     * Holds the distinct textures in first-registration order. contains uses equals and scans the
     * whole list, so each registration costs time linear in the list's length.
     */
    ArrayList<ITexture> atlasList = new ArrayList<ITexture>();
    
    private ImageHandler() {
       
    }

    public static ImageHandler getInstance() {
        return INSTANCE;
    }
        
    /**
     * Returns null for an unknown name, and throws ClassCastException if the stored region is not
     * a TextureRegion.
     */
    public TextureRegion getImage(String name) {
        return (TextureRegion) images.get(name);
    }
    
    /**
     * This is the same lookup cast to TiledTextureRegion, so the entry must have been stored as a
     * tiled region.
     */
    public TiledTextureRegion getTiledImage(String name) {
        return (TiledTextureRegion) images.get(name);
    }
    
    public void setImage(String name, BaseTextureRegion image) {
        this.images.put(name, image);
        
        if(!atlasList.contains(image.getTexture()))
			atlasList.add(image.getTexture());
    }
    
    /**
     * A new region is built from the packed region's texture, position and size; the packed object
     * itself is not stored.
     */
    public void setImage(String name, TexturePackerTextureRegion image) {
        this.images.put(name, new TextureRegion(image.getTexture(), image.getTexturePositionX(), image.getTexturePositionY(), image.getWidth(), image.getHeight()));
        
        if(!atlasList.contains(image.getTexture()))
			atlasList.add(image.getTexture());
    }
    
    public void setImage(String name, TexturePackerTextureRegion image, int columns, int rows) {
        // The packed rectangle is split into columns by rows cells.
        this.images.put(name, new TiledTextureRegion(image.getTexture(), image.getTexturePositionX(), image.getTexturePositionY(), image.getWidth(), image.getHeight(), columns ,rows));
        
        if(!atlasList.contains(image.getTexture()))
			atlasList.add(image.getTexture());
    }
    
    /**
     * The set's map is created on first use. Later calls add to it or replace an entry within it.
     */
    public void setImage(String imageSetName, String imageName, BaseTextureRegion image) {
        if (this.imageSets.containsKey(imageSetName)) {
            this.imageSets.get(imageSetName).put(imageName, image);
        } else {
            HashMap<String, BaseTextureRegion> imageSet = new HashMap<String, BaseTextureRegion>();
            imageSet.put(imageName, image);
            this.imageSets.put(imageSetName, imageSet);
        }
        
        if(!atlasList.contains(image.getTexture()))
			atlasList.add(image.getTexture());
    }
    
    public void setImage(String imageSetName, String imageName, TexturePackerTextureRegion image) {
        if (this.imageSets.containsKey(imageSetName)) {
            this.imageSets.get(imageSetName).put(imageName, new TextureRegion(image.getTexture(), image.getTexturePositionX(), image.getTexturePositionY(), image.getWidth(), image.getHeight()));
        } else {
            HashMap<String, BaseTextureRegion> imageSet = new HashMap<String, BaseTextureRegion>();
            imageSet.put(imageName, new TextureRegion(image.getTexture(), image.getTexturePositionX(), image.getTexturePositionY(), image.getWidth(), image.getHeight()));
            this.imageSets.put(imageSetName, imageSet);
        }
        
        if(!atlasList.contains(image.getTexture()))
			atlasList.add(image.getTexture());
    }
    
    public void setImage(String imageSetName, String imageName, TexturePackerTextureRegion image, int columns, int rows) {
        if (this.imageSets.containsKey(imageSetName)) {
            this.imageSets.get(imageSetName).put(imageName, new TiledTextureRegion(image.getTexture(), image.getTexturePositionX(), image.getTexturePositionY(), image.getWidth(), image.getHeight(), columns ,rows));
        } else {
            HashMap<String, BaseTextureRegion> imageSet = new HashMap<String, BaseTextureRegion>();
            imageSet.put(imageName, new TiledTextureRegion(image.getTexture(), image.getTexturePositionX(), image.getTexturePositionY(), image.getWidth(), image.getHeight(), columns ,rows));
            this.imageSets.put(imageSetName, imageSet);
        }
        
        if(!atlasList.contains(image.getTexture()))
			atlasList.add(image.getTexture());
    }
    
    /**
     * An unknown set name makes the first get return null, so this call throws
     * NullPointerException. An unknown image name in a known set returns null.
     */
    public TextureRegion getImage(String imageSetName, String imageName) {
        return (TextureRegion) this.imageSets.get(imageSetName).get(imageName);
    }
    
    public TiledTextureRegion getTiledImage(String imageSetName, String imageName) {
        return (TiledTextureRegion) this.imageSets.get(imageSetName).get(imageName);
    }
    
    /**
     * The iterators are backed by the live maps, so registering an image while iterating may throw
     * ConcurrentModificationException.
     */
    public Iterator<String> getKeys() {
        return images.keySet().iterator();
    }
    
    public Iterator<String> getImageSetsKeys() {
        return this.imageSets.keySet().iterator();
    }
    
    public Iterator<String> getKeys(String imageSetName) {
        return imageSets.get(imageSetName).keySet().iterator();
    }
    
    public Iterator<BaseTextureRegion> getValues() {
        return images.values().iterator();
    }
    
    public Iterator<HashMap<String, BaseTextureRegion>> getImageSetsValues() {
        return this.imageSets.values().iterator();
    }
    
    public Iterator<BaseTextureRegion> getValues(String imageSetName) {
        return imageSets.get(imageSetName).values().iterator();
    }

	/**
	 * Returns the live list, not a copy. Changes made by the caller affect the duplicate check in
	 * later setImage calls.
	 */
	public ArrayList<ITexture> getAtlasList() {
		return this.atlasList;
	}
}
