/*
 * Provides View helpers for visibility changes and two-stage alpha fades, Glide loaders that show
 * an ImageView only when there is something to load, a helper that moves a native ad view into a
 * container, and a splash intro animation. Each fade chains two runs on the view's single
 * ViewPropertyAnimator, and fadeOut ends by setting GONE. Every image loader sets VISIBLE before
 * starting its Glide request, or sets GONE when given no source. The splash animation reads a
 * multiplier from RemoteConfigHelper and scales all four of its animations by it.
 */
package app.util2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import ads.RemoteConfigHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alritro.vpn.proxy.unblock.R
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdView
import logging.Logger

/**
 * Makes the view VISIBLE, then animates alpha from its current value toward initialAlpha, so alpha
 * is not reset to initialAlpha at once. When that run starts, its start action launches a second
 * run toward finalAlpha on the same animator.
 */
fun View.fadeIn(
    initialAlpha: Float = 0.0f,
    finalAlpha: Float = 1f,
    duration: Long = 500L
) {
    Logger.tag("ViewAnim").debug("View fade in.")

    this.show()
    this.animate()
        .alpha(initialAlpha)
        .setDuration(duration)
        .setInterpolator(LinearInterpolator())
        .withStartAction {
            fadeInAlpha(this, finalAlpha, duration)
        }
        .start()
}

/**
 * view.animate() returns the view's one ViewPropertyAnimator, so this run and the one started in
 * fadeIn share it.
 */
private fun fadeInAlpha(view: View, alpha: Float, duration: Long) {
    view.animate()
        .alpha(alpha)
        .setDuration(duration)
        .setInterpolator(AccelerateInterpolator())
        .start()
}

fun View.fadeOut(
    initialAlpha: Float = 1.0f,
    finalAlpha: Float = 0.0f,
    duration: Long = 300L
) {
    Logger.tag("ViewAnim").debug("View fade out.")

    // A GONE view returns at once and is not animated again. An INVISIBLE view still runs both
    // stages and ends up GONE.
    if (this.visibility == View.GONE)
        return

    // The second stage starts only when this one ends, so with the default 300 ms the view becomes
    // GONE after about 600 ms.
    this.animate()
        .alpha(initialAlpha)
        .setDuration(duration)
        .setInterpolator(DecelerateInterpolator())
        .withEndAction {
            fadeOutAlpha(this, finalAlpha, duration)
        }
        .start()

    // Visibility becomes GONE when the alpha animation ends, not when it starts.
}

private fun fadeOutAlpha(view: View, alpha: Float, duration: Long) {
    view.animate()
        .alpha(alpha)
        .setDuration(duration)
        .setInterpolator(AccelerateInterpolator())
        .withEndAction {
            // withEndAction runs only if the animation ends without being cancelled. If another
            // animate() call cancels the fade, the view stays visible at its partial alpha.
            view.hide()
        }
        .start()
}

fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * GONE takes the view out of layout, while makeInvisible keeps its space.
 */
fun View.hide() {
    this.visibility = View.GONE
}

fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}

// The same helpers in call form, as callers write show(view) / fadeOut(view).
@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

@JvmName("makeInvisibleView")
fun makeInvisible(view: View) = view.makeInvisible()

@JvmName("fadeInView")
fun fadeIn(view: View) = view.fadeIn()

@JvmName("fadeOutView")
fun fadeOut(view: View) = view.fadeOut()

/**
 * The same clash applies here: the extension and the two-argument attachNativeAd both compile to
 * attachNativeAd(FrameLayout, NativeAdView), so the extension gets a JVM name of its own and
 * forwards.
 */
@JvmName("attachNativeAdTo")
fun FrameLayout.attachNativeAd(nativeAdView: NativeAdView) = attachNativeAd(this, nativeAdView)

fun attachNativeAd(nativeContainer: FrameLayout, nativeAdView: NativeAdView) {

    // A view can have only one parent, and addView throws IllegalStateException if the ad is still
    // attached elsewhere. Detaching first lets the same NativeAdView be moved into this container
    // at wrap-content size.
    if (nativeAdView.parent != null) {
        val parent = nativeAdView.parent as ViewGroup
        parent.removeView(nativeAdView)
    }

    /** And now add the ad into parent. **/
    nativeContainer.addView(
        nativeAdView,
        RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
    )

}

/**
 * Null hides the view. Any non-null string is loaded as a GIF into a CustomTarget rather than into
 * the ImageView, so the callbacks below decide what is shown. A source that cannot be decoded as a
 * GIF goes to onLoadFailed.
 */
fun ImageView.loadThumbnailImage(thumb: String?) {
    thumb?.let {
        visibility = View.VISIBLE

        Glide.with(this)
            .asGif()
            .load(thumb)
            .placeholder(R.drawable.icon_shortcut_thumbnail)
            .fallback(R.drawable.icon_shortcut_thumbnail)
            .error(R.drawable.icon_shortcut_thumbnail)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<GifDrawable>() {
                override fun onResourceReady(
                    resource: GifDrawable,
                    transition: Transition<in GifDrawable>?
                ) {
                    // A GifDrawable does not play on its own, so start() begins the animation
                    // before it is set.
                    resource.start()
                    setImageDrawable(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    setImageResource(R.drawable.icon_shortcut_thumbnail)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Glide calls this when it releases the request. Replacing the drawable drops
                    // the reference to the GifDrawable, which must not be used after clearing.
                    setImageDrawable(placeholder)
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    // Shows the shortcut icon while loading, instead of the placeholder argument.
                    setImageResource(R.drawable.icon_shortcut_thumbnail)
                }
            })
    } ?: run {
        visibility = View.GONE
    }
}

fun ImageView.loadResourceImage(thumb: Int) {
    // Zero or negative ids count as no image and hide the view. The two transforms run in order,
    // CenterCrop then CenterInside, and dontAnimate shows the result without Glide's default fade.
    if (thumb > 0) {
        visibility = View.VISIBLE

        val requestOptions = RequestOptions()
            .transform(CenterCrop(), CenterInside())
            .placeholder(R.drawable.bg_news_placeholder)
            .fallback(R.drawable.bg_news_placeholder)
            .priority(Priority.HIGH)
            .error(R.drawable.bg_news_placeholder)
            .dontAnimate()

        Glide.with(this)
            .load(thumb)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(requestOptions)
            .into(this)
    } else {
        visibility = View.GONE
    }
}

/**
 * Takes the same options as loadResourceImage but with a string source, and only null hides the
 * view.
 */
fun ImageView.loadCenterCroppedImage(thumb: String?) {
    thumb?.let {
        visibility = View.VISIBLE

        val requestOptions = RequestOptions()
            .transform(CenterCrop(), CenterInside())
            .placeholder(R.drawable.bg_news_placeholder)
            .fallback(R.drawable.bg_news_placeholder)
            .priority(Priority.HIGH)
            .error(R.drawable.bg_news_placeholder)
            .dontAnimate()

        Glide.with(this)
            .load(thumb)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(requestOptions)
            .into(this)
    } ?: run {
        visibility = View.GONE
    }
}

fun ImageView.loadImage(thumb: String?) {
    thumb?.let {
        visibility = View.VISIBLE

        // No transformation is set here, so Glide picks one from the ImageView's scaleType.
        // Priority is NORMAL rather than HIGH.
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.icon_shortcut_thumbnail)
            .fallback(R.drawable.icon_shortcut_thumbnail)
            .priority(Priority.NORMAL)
            .error(R.drawable.icon_shortcut_thumbnail)
            .dontAnimate()

        Glide.with(this)
            .load(thumb)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(requestOptions)
            .into(this)
    } ?: run {
        visibility = View.GONE
    }
}

/**
 * Slides the logo down from 250 px above its place and the app name up from 250 px below, while
 * both fade in. The from value is only logged.
 */
fun playSplashAnimation(
    logoView: View,
    appNameView: View,
    onAnimationStart: () -> Unit = {},
    onAnimationEnd: () -> Unit = {},
    onAnimationCancel: () -> Unit = {},
    onAnimationRepeat: () -> Unit = {},
    from: String = ""
) {
    // This value multiplies every duration: with 2, the slides last 2000 ms and the fades 2800 ms.
    // Zero makes all four jump to their end values, and a negative value makes setDuration throw.
    val remoteDuration = RemoteConfigHelper.getInstance().animateDuration
    Logger.tag("SplashAnim").debug("from=$from remoteDuration: $remoteDuration")


    val animatorSet = AnimatorSet()
    val logoTranslateAnim =
        ObjectAnimator.ofFloat(logoView, "translationY", -250f, 0f)
            .setDuration(1000 * remoteDuration)
    val logoAlphaAnim =
        ObjectAnimator.ofFloat(logoView, "alpha", 0f, 1f)
            .setDuration(1400 * remoteDuration)

    val appNameTranslateAnim =
        ObjectAnimator.ofFloat(appNameView, "translationY", 250f, 0f)
            .setDuration(1000 * remoteDuration)
    val appNameAlphaAnim =
        ObjectAnimator.ofFloat(appNameView, "alpha", 0f, 1f)
            .setDuration(1400 * remoteDuration)

    /** Set to play together **/
    animatorSet.play(logoTranslateAnim).with(appNameTranslateAnim)
        .with(logoAlphaAnim).with(appNameAlphaAnim)
    // An interpolator set on an AnimatorSet is applied to every child, so all four move at a
    // constant rate.
    animatorSet.interpolator = LinearInterpolator()
    // The listener is registered before start so that the start callback is delivered.
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            Logger.tag("SplashAnim").debug("onAnimationStart")
            onAnimationStart.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            Logger.tag("SplashAnim").debug("onAnimationEnd")
            onAnimationEnd.invoke()
        }

        // Android calls onAnimationEnd right after onAnimationCancel, so a cancelled splash runs
        // both callbacks.
        override fun onAnimationCancel(animation: Animator) {
            Logger.tag("SplashAnim").debug("onAnimationCancel")
            onAnimationCancel.invoke()
        }

        // Nothing here sets a repeat count, so this is not expected to fire.
        override fun onAnimationRepeat(animation: Animator) {
            Logger.tag("SplashAnim").debug("onAnimationRepeat")
            onAnimationRepeat.invoke()
        }
    })
    animatorSet.start()
}
