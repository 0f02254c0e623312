/*
 * Loads a TexturePacker sheet description from the gfx asset folder, loads its texture, and keeps
 * the region library so regions can be fetched by integer id.
 */
package com.rennera.climbhill;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

public class SpriteSheet
{
    BaseGameActivity activity;
    private TexturePackTextureRegionLibrary regionLibrary;

    public SpriteSheet( BaseGameActivity activity, String filename)
    {
        this.activity = activity;

        try {
            TexturePackLoader texturePackLoader = new TexturePackLoader(activity.getTextureManager(), "gfx/");
            TexturePack texturePack = texturePackLoader.loadFromAsset(activity.getAssets(), filename);
            texturePack.loadTexture();

            regionLibrary = texturePack.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            // On a parse failure the error is only logged and regionLibrary stays null. Any later
            // getRegion call then throws NullPointerException.
            Debug.e(e);
        }
    }

    public TextureRegion getRegion(int i)
    {
        // Regions are looked up by the numeric id assigned in the sheet's definition file.
        return regionLibrary.get(i);
    }
}
