// Stand-in for AndEngine's Engine (the engine is served by no registry): holds the managers, the camera and the
// current scene; each tick runs the queued runnables, its update handlers, then the scene. Nothing is drawn: the
// screen is listed as text by describeScreen(). The loop is a Handler on the main looper (start()/stop()).
package org.andengine.engine;

import java.util.ArrayList;
import java.util.Locale;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class Engine {
	public static final int DEFAULT_FPS = 60;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final int mFPS;
	private Scene mScene;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	/**
	 * The loop runs on the main looper, so updates and touches share the test's thread and advance
	 * only as that looper's clock advances. AndEngine runs updates on an update thread of its own.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mLoopStartMillis;
	private long mTicks;
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!Engine.this.mRunning) {
				return;
			}
			// Each tick passes a fixed 1/FPS seconds, however late the Handler actually runs it.
			// AndEngine instead passes the time it measured since the last update, so game code
			// here sees steady steps even when the test clock jumps.
			Engine.this.onUpdate(1f / Engine.this.mFPS);
			Engine.this.mTicks++;
			Engine.this.mHandler.postAtTime(this, Engine.this.mLoopStartMillis + Engine.this.mTicks * 1000 / Engine.this.mFPS);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this(pEngineOptions, DEFAULT_FPS);
	}

	protected Engine(final EngineOptions pEngineOptions, final int pFPS) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
		this.mFPS = pFPS;
	}

	// ---- getters

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	// ---- scene and update handlers

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Runs the runnable at the start of the next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	// ---- the loop

	/** Starts ticking every 1/FPS s on the main looper (the activity calls this when resumed). */
	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLoopStartMillis = SystemClock.uptimeMillis();
			this.mTicks = 1;
			this.mHandler.postAtTime(this.mTick, this.mLoopStartMillis + 1000 / this.mFPS);
		}
	}

	/** Stops ticking (the activity calls this when paused). */
	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	/** One tick: queued runnables, the engine's update handlers, the scene, the camera. */
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mUpdateThreadRunnables.isEmpty()) {
			final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
			for (final Runnable runnable : runnables) {
				runnable.run();
			}
		}
		if (!this.mUpdateHandlers.isEmpty()) {
			for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
				if (this.mUpdateHandlers.contains(handler)) {
					handler.onUpdate(pSecondsElapsed);
				}
			}
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
		this.mCamera.onUpdate(pSecondsElapsed);
	}

	// ---- touch

	/**
	 * Hands an Android touch on the view to the scene: view pixels become layout coordinates (the camera's
	 * width and height, fitted by the resolution policy), then each scene converts them to its own.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final Scene scene = this.mScene;
		if (scene == null) {
			return true;
		}
		final float layoutWidth = this.mCamera.getCameraSceneWidth();
		final float layoutHeight = this.mCamera.getCameraSceneHeight();
		final float[] area = this.mEngineOptions.getResolutionPolicy().getSurfaceArea(pView.getWidth(), pView.getHeight(), layoutWidth,
				layoutHeight);
		// A surface area of zero width or height falls back to a scale of 1. Touches on an
		// unmeasured view then reach the scene in raw view pixels, shifted only by the area's
		// offset.
		final float scaleX = area[2] > 0 ? layoutWidth / area[2] : 1;
		final float scaleY = area[3] > 0 ? layoutHeight / area[3] : 1;

		final int actionMasked = pMotionEvent.getActionMasked();
		final boolean multiTouch = this.mEngineOptions.getTouchOptions().needsMultiTouch();
		final int pointerCount = multiTouch ? pMotionEvent.getPointerCount() : 1;
		for (int i = 0; i < pointerCount; i++) {
			final int action;
			switch (actionMasked) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				if (i != pMotionEvent.getActionIndex()) {
					continue;
				}
				action = TouchEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				if (i != pMotionEvent.getActionIndex()) {
					continue;
				}
				action = TouchEvent.ACTION_UP;
				break;
			case MotionEvent.ACTION_MOVE:
				action = TouchEvent.ACTION_MOVE;
				break;
			case MotionEvent.ACTION_CANCEL:
				action = TouchEvent.ACTION_CANCEL;
				break;
			case MotionEvent.ACTION_OUTSIDE:
				action = TouchEvent.ACTION_OUTSIDE;
				break;
			default:
				continue;
			}
			if (!multiTouch && pMotionEvent.getPointerId(i) != 0) {
				continue;
			}
			final float layoutX = (pMotionEvent.getX(i) - area[0]) * scaleX;
			final float layoutY = (pMotionEvent.getY(i) - area[1]) * scaleY;
			scene.onLayoutTouchEvent(new TouchEvent(layoutX, layoutY, action, pMotionEvent.getPointerId(i)), this.mCamera);
		}
		return true;
	}

	// ---- the screen, as text

	/**
	 * What would be drawn: the current scene and its child scenes (nested), each visible entity on one line under
	 * its parent with its kind, bounds in its scene's coordinates (x,y wxh), alpha, a Text's string and a sprite's
	 * region.
	 */
	public String describeScreen() {
		// AndEngine's Engine has no such listing; it draws through OpenGL instead.
		final StringBuilder out = new StringBuilder();
		if (this.mScene == null) {
			return "(no scene)\n";
		}
		this.describeScene(out, this.mScene, "", false);
		return out.toString();
	}

	private void describeScene(final StringBuilder pOut, final Scene pScene, final String pIndent, final boolean pScreenCoordinates) {
		final boolean screen = pScreenCoordinates || pScene instanceof MenuScene;
		pOut.append(pIndent).append(kind(pScene));
		if (screen) {
			pOut.append(" (screen coordinates)");
		} else {
			pOut.append(String.format(Locale.US, " camera centre %.0f,%.0f", this.mCamera.getCenterX(), this.mCamera.getCenterY()));
			if (this.mCamera instanceof ZoomCamera) {
				pOut.append(String.format(Locale.US, " zoom %.2f", ((ZoomCamera) this.mCamera).getZoomFactor()));
			}
		}
		pOut.append('\n');
		final Scene child = pScene.getChildScene();
		if (child != null && pScene.isChildSceneModalDraw()) {
			pOut.append(pIndent).append("  (covered by its modal child scene)\n");
		} else {
			this.describeChildren(pOut, pScene, pIndent + "  ");
		}
		if (child != null) {
			pOut.append(pIndent).append("  child scene").append(pScene.isChildSceneModalTouch() ? " (modal touch)" : "")
					.append(pScene.isChildSceneModalUpdate() ? " (modal update)" : "").append(":\n");
			this.describeScene(pOut, child, pIndent + "    ", screen);
		}
	}

	private void describeEntity(final StringBuilder pOut, final IEntity pEntity, final String pIndent) {
		if (!pEntity.isVisible()) {
			return;
		}
		final float[] b = pEntity.getSceneBounds();
		pOut.append(pIndent).append(kind(pEntity));
		pOut.append(String.format(Locale.US, " %.0f,%.0f %.0fx%.0f a=%.2f", b[0], b[1], b[2] - b[0], b[3] - b[1], pEntity.getAlpha()));
		if (pEntity.getRotation() != 0) {
			pOut.append(" rot=").append(((Math.round(pEntity.getRotation()) % 360) + 360) % 360);
		}
		if (pEntity instanceof Text) {
			pOut.append(" \"").append(((Text) pEntity).getText().toString().replace("\n", "\\n")).append('"');
		}
		if (pEntity instanceof Sprite) {
			pOut.append(' ').append(((Sprite) pEntity).getTextureRegion());
		}
		pOut.append('\n');
		this.describeChildren(pOut, pEntity, pIndent + "  ");
	}

	/** Lists the children; a run of eight or more childless sprites of one kind and region (particles) becomes one line. */
	private void describeChildren(final StringBuilder pOut, final IEntity pParent, final String pIndent) {
		final int count = pParent.getChildCount();
		int i = 0;
		while (i < count) {
			final IEntity first = pParent.getChildByIndex(i);
			int end = i + 1;
			if (first instanceof Sprite && first.getChildCount() == 0) {
				final String key = kind(first) + " " + ((Sprite) first).getTextureRegion();
				while (end < count) {
					final IEntity next = pParent.getChildByIndex(end);
					if (!(next instanceof Sprite) || next.getChildCount() != 0 || !next.isVisible()
							|| !key.equals(kind(next) + " " + ((Sprite) next).getTextureRegion())) {
						break;
					}
					end++;
				}
			}
			if (end - i >= 8 && first.isVisible()) {
				final float[] union = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
				for (int j = i; j < end; j++) {
					final float[] b = pParent.getChildByIndex(j).getSceneBounds();
					union[0] = Math.min(union[0], b[0]);
					union[1] = Math.min(union[1], b[1]);
					union[2] = Math.max(union[2], b[2]);
					union[3] = Math.max(union[3], b[3]);
				}
				pOut.append(pIndent).append(kind(first)).append(" x").append(end - i);
				pOut.append(String.format(Locale.US, " within %.0f,%.0f %.0fx%.0f ", union[0], union[1], union[2] - union[0], union[3] - union[1]));
				pOut.append(((Sprite) first).getTextureRegion()).append('\n');
				i = end;
			} else {
				this.describeEntity(pOut, first, pIndent);
				i++;
			}
		}
	}

	private static String kind(final Object pObject) {
		Class<?> type = pObject.getClass();
		while (type.getSimpleName().isEmpty()) {
			type = type.getSuperclass();
		}
		return type.getSimpleName();
	}
}
