/*
 * Base fragment that inflates a subclass's view binding and finds an optional progress overlay
 * inside it. The binding is created in onCreateView and cleared in onDestroyView. The overlay
 * found in onViewCreated is driven by updateProgress and clearProgress through a
 * ViewVisibilityTimer. Each onResume sets status-bar padding on the host activity and starts a
 * page timer, and each onPause reports the page duration under pageName. It also offers helpers
 * that return null instead of throwing when no navigation controller or fragment manager is
 * reachable.
 */
package app.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.util2.makeInvisible
import app.util2.show
import app.vpn.VpnFsm
import com.airbnb.lottie.LottieAnimationView
import com.t.p.XApplication
import com.alritro.vpn.proxy.unblock.R
import ads.ConnectivityHelper
import ads.EventReporter
import ads.ViewVisibilityTimer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import logging.Logger

@Suppress("DEPRECATION", "UNCHECKED_CAST")
abstract class BaseFragment2<VB: ViewBinding>(layoutID: Int) : Fragment(), View.OnClickListener{
    /**
     * Invoked in onCreateView with attachToParent false, because the fragment framework attaches
     * the returned root itself.
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
    private var _binding: VB? = null
    private var progressView: View? = null
    private var attachedContext: Context? = null

    private val progressHelper = ViewVisibilityTimer()
    /**
     * Returns null rather than throwing when this fragment is not hosted in a NavHostFragment.
     */
    fun findNavController(): NavController? {
        try {
            return NavHostFragment.findNavController(this)
        } catch (e: Exception) {
            e.message?.let { Logger.log(it) }
            return null
        }
    }
    fun getBinding2(): VB = _binding as VB

    val binding: VB
        get() = _binding as VB

    /**
     * Check this before touching binding from code that can run after onDestroyView has cleared
     * it.
     */
    fun isBindingInitialized() = (_binding != null)
    protected open val useStatusBarPadding = true // some screen don't use this 
    abstract val pageName : String

    fun clearProgress(){
        progressHelper.hideAfterMinimumDelay(progressView)
    }

    /**
     * parentFragmentManager throws when the fragment is not attached, so childFragmentManager is
     * tried next. That one throws too when there is no host, so the result is null only if both
     * lookups fail.
     */
    fun getFragmentManagerSafe() : FragmentManager? {
        var parent : FragmentManager? = null
        try {
            parent = parentFragmentManager
        }catch (e:Exception){
        }
        if (parent == null)
            try {
                parent = childFragmentManager
            }catch (e:Exception){
            }
        return parent
    }
    /**
     * A null loading leaves the Lottie animation unchanged, true shows it and false makes it
     * invisible. The message text is set in every case. getString throws if the fragment is not
     * attached.
     */
    fun updateProgress(loading : Boolean? , @StringRes message: Int){
        Logger.log("Show Progress!")
        if (loading != null){
            if (loading )
                progressView?.findViewById<LottieAnimationView>(R.id.loadingView) ?.show()
            else
                progressView?.findViewById<LottieAnimationView>(R.id.loadingView)?.makeInvisible()
        }
        progressView?.findViewById<TextView>(R.id.msg)?.text = getString(message)
        progressHelper.showView(progressView)
    }

    fun startIntent(intent: Intent){
        super.startActivity(intent)
    }

    /**
     * An empty default lets subclasses register this as a click listener and override it only
     * where they need to.
     */
    override fun onClick(v: View) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = bindingInflater.invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared here rather than in onDestroy because a fragment on the back
        // stack outlives its view.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        Logger.tag("BaseFragment").log("onPause_pageName:$pageName")
        // Paired with startPageTimer in onResume, so each resume-to-pause span is reported under
        // pageName.
        EventReporter.getInstance().reportPageDuration(pageName)
    }

    override fun onResume() {
        super.onResume()
        if (useStatusBarPadding)
            // Runs on every resume, so the activity's padding follows the setting of the fragment
            // that resumed last.
            ConnectivityHelper.getInstance().applyStatusBarPadding(activity)
        else
            ConnectivityHelper.getInstance().removeStatusBarPadding(activity)
        EventReporter.getInstance().startPageTimer()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when the layout has no progressLayout. The safe-call lookups in
        // updateProgress then skip all view changes.
        progressView = (_binding as VB).root.findViewById(R.id.progressLayout)

    }
    fun getLocalRepository(): VpnFsm = XApplication.instance.getVpnFsm()
    /**
     * attachedContext is set in onAttach and never cleared. Before the first attach it is null,
     * and this cast throws.
     */
    fun getApp() = (attachedContext?.applicationContext as XApplication)
}
