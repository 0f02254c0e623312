/*
 * Hands AndEngine a stream for one asset path, opened through the asset manager of the activity
 * held by the given TerrainManager; each open call opens a new stream.
 */
package com.rennera.climbhill;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.adt.io.in.IInputStreamOpener;

class AssetStreamOpener implements IInputStreamOpener
{
    private final String assetPath;
    final TerrainManager terrain;

    AssetStreamOpener(TerrainManager terrain, String assetPath) 
    {
        this.terrain = terrain;
        this.assetPath = assetPath;
    }

    @Override
    public InputStream open() throws IOException 
    {
        return this.terrain.activity.getAssets().open(this.assetPath);
    }
}
