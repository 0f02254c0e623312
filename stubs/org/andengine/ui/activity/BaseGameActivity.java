// Stand-in for AndEngine's BaseGameActivity (the engine is served by no registry): an Activity that builds the
// engine and runs the game's start-up steps on create, shows a plain View that hands touches to the engine, and
// runs the engine's loop while resumed.
package org.andengine.ui.activity;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	/** The engine; a game may put its own here in onCreateEngineOptions. */
	public Engine mEngine;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = this.onCreateEngineOptions();
		if (this.mEngine == null) {
			this.mEngine = this.onCreateEngine(engineOptions);
		}
		this.setContentView(new EngineView(this, this.mEngine));
		this.onCreateResources(new OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				BaseGameActivity.this.onCreateScene(new OnCreateSceneCallback() {
					@Override
					public void onCreateSceneFinished(final Scene pScene) {
						BaseGameActivity.this.mEngine.setScene(pScene);
						BaseGameActivity.this.onPopulateScene(pScene, new OnPopulateSceneCallback() {
							@Override
							public void onPopulateSceneFinished() {
							}
						});
					}
				});
			}
		});
	}

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		this.mEngine.stop();
		super.onDestroy();
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	public SoundManager getSoundManager() {
		return this.mEngine.getSoundManager();
	}

	public MusicManager getMusicManager() {
		return this.mEngine.getMusicManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	/** Runs the runnable at the start of the engine's next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	/** The content view: draws nothing, hands its touches to the engine. */
	private static class EngineView extends View {
		private final Engine mEngine;

		EngineView(final Context pContext, final Engine pEngine) {
			super(pContext);
			this.mEngine = pEngine;
		}

		@Override
		public boolean onTouchEvent(final MotionEvent pMotionEvent) {
			return this.mEngine.onTouch(this, pMotionEvent);
		}
	}
}
