/* Stand-in for the AndEngine engine: the game activity that starts the engine and shows its scene. No GL, no drawing. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SimpleBaseGameActivity extends Activity {

	private Engine mEngine;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources() throws IOException;

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		EngineOptions options = onCreateEngineOptions();
		mEngine = new Engine(options);
		try {
			// Unlike AndEngine, which waits for the GL surface, resources and scene are made at
			// once in onCreate.
			onCreateResources();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		mEngine.setScene(onCreateScene());
		// The view draws nothing; its measured size goes through the resolution policy.
		final IResolutionPolicy policy = options.getResolutionPolicy();
		setContentView(new View(this) {
			@Override
			protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
				policy.onMeasure((w, h) -> setMeasuredDimension(w, h), pWidthMeasureSpec, pHeightMeasureSpec);
			}
		});
	}

	public Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	// There is no update thread: the runnable runs at once.
	public void runOnUpdateThread(Runnable pRunnable) {
		pRunnable.run();
	}
}
