/*
 * Callbacks PlayerTextureView uses to hand surfaces to its player host and query its state.
 */
package mb.jalteria.exo.player;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public interface PlayerSurfaceHost {
    boolean isActive();
    void clearVideoSurface();
    void setVideoSurface(SurfaceTexture surface);
    TextureView getTextureView();
}
