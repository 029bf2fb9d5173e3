/*
 * A TextureView that registers itself as the framework surface listener, forwards every callback
 * to an optional external listener and pushes each new SurfaceTexture to its PlayerSurfaceHost.
 * When the texture is destroyed, it asks the host whether to keep it alive. A texture captured on
 * detach is set again when the detach listener runs.
 */
package mb.jalteria.exo.player;

import app.imageloader.ImageLoaderConfig;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

/**
 * 将SurfaceTexture交给PlayerSurfaceHost的TextureView，并转发给外部设置的SurfaceTextureListener
 *
 */
public class PlayerTextureView extends TextureView implements TextureView.SurfaceTextureListener,
        View.OnAttachStateChangeListener {

    private boolean keepSurfaceOnDetach = false;
    private SurfaceTextureListener userSurfaceListener;
    private SurfaceTexture detachedSurface;
    private PlayerSurfaceHost surfaceHost;

    public PlayerTextureView(Context context, PlayerSurfaceHost surfaceHost) {
        super(context);
        this.surfaceHost = surfaceHost;
        registerListeners();
    }

    private void registerListeners() {
        addOnAttachStateChangeListener(this);
        // Calls the superclass directly to register this view; the override below stores any other
        // listener for forwarding.
        super.setSurfaceTextureListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (keepSurfaceOnDetach) {
            keepSurfaceOnDetach = false;
            detachedSurface = getSurfaceTexture();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (userSurfaceListener != null) {
            userSurfaceListener.onSurfaceTextureAvailable(surface, width, height);
        }

        // Only the texture view the host currently uses replaces the surface; the old Surface is
        // released first so setVideoSurface builds one for the new texture.
        if (surfaceHost.getTextureView() == this) {
            surfaceHost.clearVideoSurface();
            surfaceHost.setVideoSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (userSurfaceListener != null) {
            userSurfaceListener.onSurfaceTextureDestroyed(surface);
        }
        // Returning true lets TextureView release the SurfaceTexture; while the host is active or
        // a detached texture is held, false keeps it alive for reuse.
        boolean ret = !surfaceHost.isActive() && detachedSurface == null;
        if (ImageLoaderConfig.getInstance().isDebug()) {
            Log.d("PlayerTextureView", "onSurfaceTextureDestroyed: ret=" + ret);
        }
        return ret;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (userSurfaceListener != null) {
            userSurfaceListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (userSurfaceListener != null) {
            userSurfaceListener.onSurfaceTextureUpdated(surface);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (detachedSurface != null) {
            SurfaceTexture current = getSurfaceTexture();
            // Sets the texture captured in onDetachedFromWindow again if the view no longer holds
            // it, then drops the reference.
            if (current != detachedSurface) {
                setSurfaceTexture(detachedSurface);
            }
            detachedSurface = null;
        }
    }

    @Override
    public void setSurfaceTextureListener(SurfaceTextureListener listener) {
        if (listener != this) {
            userSurfaceListener = listener;
        } else {
            super.setSurfaceTextureListener(listener);
        }
    }
}
