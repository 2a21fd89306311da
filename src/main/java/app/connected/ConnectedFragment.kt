/*
 * Shows the connected screen: a stop button, header buttons, a bottom sheet, the server flag and
 * name, two five-column app grids and a native ad, all wired in onViewCreated. The small grid is
 * built on the spot from AssetLoader.packageNames, with one picked browser in place of Chrome. The
 * large grid takes the host activity's app list or, if that gives nothing, starts AppUsageLoader
 * on a new thread. Adapters get their lists through AdapterRefreshHandler, where message 1
 * refreshes the large grid and message 2 the small one. updateText keeps the update banner text so
 * it survives until the view exists.
 */
package app.connected

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldemex.freevpn.hotspotvpn.App
import com.soldemex.freevpn.hotspotvpn.R
import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity
import com.soldemex.freevpn.hotspotvpn.ad.NativeRenderView
import com.soldemex.freevpn.hotspotvpn.entity.AppUseData
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.adapter.AppGridAdapter
import app.network.AssetLoader
import ads.loader.NativeCardAdLoader
import app.ui.dialog.DisconnectDialog

import app.util.AppHelper

import java.lang.ref.WeakReference

class ConnectedFragment : Fragment() {
    /**
     * Backs the rv_all adapter; message 1 in AdapterRefreshHandler pushes this list to
     * gridAdapter.
     */
    @JvmField
    val gridItems = ArrayList<AppUseData>()
    /**
     * Backs the rv_5 adapter; message 2 pushes it to grid5Adapter.
     */
    val grid5Items = ArrayList<AppUseData>()

    lateinit var nativeView: NativeRenderView
    var bottomSheet: BottomSheetBehavior<View>? = null
    /**
     * Null until onViewCreated runs, so messages sent earlier are dropped by the safe call.
     */
    @JvmField
    var handler: Handler? = null
    private var gridAdapter: AppGridAdapter? = null
    private var grid5Adapter: AppGridAdapter? = null
    /**
     * Kept by showUpdateText so text set before the view exists is applied again in onViewCreated.
     */
    var updateText: String = ""
    /**
     * Maps view ids to found views for findCachedView; cleared in onDestroyView so it never hands
     * out views of a destroyed layout.
     */
    private val viewCache = HashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_connected, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog is made once, stored on the activity with the activity as listener, and
        // reused on later taps; the cast throws if the host is not HomeActivity.
        view.findViewById<TextView>(R.id.tv_stop).setOnClickListener {
            val homeActivity = activity as HomeActivity
            if (homeActivity.disconnectDialog == null) {
                homeActivity.disconnectDialog = DisconnectDialog(homeActivity)
                homeActivity.disconnectDialog!!.listener = homeActivity
            }
            homeActivity.disconnectDialog?.show()
            AppHelper.logEvent(homeActivity, "Main_Stop")
        }
        // Reapplies any text given to showUpdateText before this view was created.
        showUpdateText(updateText)

        // The index given to HomeClickListener picks the action, so these six values must stay in
        // step with that class.
        requireView().findViewById<ImageView>(R.id.iv_home_setting)
            .setOnClickListener(HomeClickListener(0, this))
        requireView().findViewById<ImageView>(R.id.iv_home_like)
            .setOnClickListener(HomeClickListener(1, this))
        requireView().findViewById<ImageView>(R.id.iv_home_feedback)
            .setOnClickListener(HomeClickListener(2, this))
        requireView().findViewById<TextView>(R.id.iv_home_share)
            .setOnClickListener(HomeClickListener(3, this))
        requireView().findViewById<ImageView>(R.id.iv_home_question)
            .setOnClickListener(HomeClickListener(4, this))
        requireView().findViewById<TextView>(R.id.tv_home_update)
            .setOnClickListener(HomeClickListener(5, this))

        // Throws, failing view setup, if bottom_app is not inside a CoordinatorLayout or carries
        // no BottomSheetBehavior.
        @Suppress("UNCHECKED_CAST")
        val behavior = (requireView().findViewById<NestedScrollView>(R.id.bottom_app).layoutParams as? CoordinatorLayout.LayoutParams ?: throw IllegalArgumentException(
                "The view is not a child of CoordinatorLayout"
            )).behavior as? BottomSheetBehavior<View>
            ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")

        bottomSheet = behavior
        bottomSheet?.setBottomSheetCallback(SheetCallback(
            this
        ))
        // Any exception from reading App.currentServer is only logged, so the rest of setup still
        // runs.
        try {
            showServerInfo(App.currentServer.country,App.currentServer.country_name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Must exist before message 2 is sent below, or the small grid would never reach its
        // adapter.
        handler = AdapterRefreshHandler(this)
        requireView().findViewById<RecyclerView>(R.id.rv_all).layoutManager =
            GridLayoutManager(requireContext(), 5)
        gridAdapter = AppGridAdapter("grid",requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_all).adapter = gridAdapter

        requireView().findViewById<RecyclerView>(R.id.rv_5).layoutManager =
            GridLayoutManager(requireContext(), 5)
        grid5Adapter = AppGridAdapter("grid_5",requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_5).adapter = grid5Adapter
        grid5Items.clear()
        // If the fragment has no context, browsers stays null, the small grid is not filled and no
        // message is sent.
        val context = context
        // 提取chrome和浏览器应用
        val browsers: List<AppUseData>? = context?.packageManager?.let { packageManager ->
            packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://home.example/")),
                PackageManager.MATCH_DEFAULT_ONLY
            ).map {
                // Each activity that can open a web link becomes one entry with its label, icon
                // and package name.
                AppUseData().apply {
                        appName = it.activityInfo.loadLabel(packageManager)
                            .toString()
                        appIcon =
                            it.activityInfo.loadIcon(
                                packageManager
                            )
                        packageName = it.activityInfo.packageName
                    }
            }
        }

        // Four passes pick the browser: exact Chrome package, then a package containing "chrome",
        // then a label with chrome, browser or 浏览器 ignoring case, then the first result. Within a
        // pass forEach keeps overwriting, so the last match wins; with two packages containing
        // "chrome", the later one in query order is used.
        var browserApp: AppUseData? = null
        browsers?.forEach {
            if (it.packageName == "com.android.chrome") {
                browserApp = it
            }
        }
        if (browserApp == null) {
            browsers?.forEach {
                if (it.packageName.contains("chrome")) {
                    browserApp = it
                }
            }
        }
        if (browserApp == null) {
            browsers?.forEach {
                if (it.appName.contains("chrome", true)
                    || it.appName.contains("browser", true)
                    || it.appName.contains("浏览器", true)
                ) {
                    browserApp = it
                }
            }
        }
        if (browserApp == null) {
            browserApp = browsers?.firstOrNull()
        }


        // Runs on the main thread; a package that is not installed throws inside
        // getApplicationInfo, is caught and skipped, so the grid follows AssetLoader.packageNames
        // order minus missing apps.
        context?.packageManager?.let { packageManager ->
            val fiveApps = ArrayList<AppUseData>()
            AssetLoader.packageNames.forEach {
                // The Chrome entry in the common list is replaced by whichever browser was picked.
                // That package is then recorded in AssetLoader.packageCodes with "c". If no browser
                // was found, the slot is skipped.
                if (it == "com.android.chrome") {
                    browserApp?.let {app ->
                        fiveApps.add(app)
                        AssetLoader.packageCodes[app.packageName] = "c"
                    }
                } else {
                    try {
                        val applicationInfo = packageManager.getApplicationInfo(it, PackageManager.GET_META_DATA)
                        applicationInfo?.let { info ->
                            fiveApps.add(AppUseData().apply {
                                appName = packageManager.getApplicationLabel(info).toString()
                                appIcon = packageManager.getApplicationIcon(info)
                                packageName = it
                            })
                        }
                    } catch (e: Exception) {}
                }
            }
            grid5Items.addAll(fiveApps)
            // Posting the message, not calling the adapter directly, defers the update to a later
            // turn of the handler's message loop.
            val msg: Message = Message.obtain()
            msg.what = 2
            handler?.sendMessage(msg)
        }

        gridItems.clear()

        // The activity's cached app list is reused only while appsLoaded is false. Any failure,
        // such as a different host activity, leaves gridItems empty.
        try {
            val act = requireActivity() as HomeActivity
            if (!act.appsLoaded) {
                gridItems.addAll(act.appList)
            }
        } catch (e: Exception) {

        }
        // An empty list, from a used-up cache or a failed cast, makes AppUsageLoader gather the
        // apps off the main thread.
        if (gridItems.size == 0) {
            Thread(AppUsageLoader(this)).start()
        }else{
            gridAdapter?.setList(gridItems)
        }
        // 初始化广告布局
        nativeView = requireView().findViewById<NativeRenderView>(R.id.fl_ad_placeholder)
        refreshNativeAd()
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; once it is collected,
     * messages are ignored, as is any what other than 1 or 2.
     */
    internal class AdapterRefreshHandler(fragment: ConnectedFragment) : Handler() {
        private val fragmentRef: WeakReference<ConnectedFragment> = WeakReference<ConnectedFragment>(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            if (fragment != null) {
                when (msg.what) {
                    1 -> {
                        fragment.gridAdapter?.setList(fragment.gridItems)
                    }
                    2 -> {
                        fragment.grid5Adapter?.setList(fragment.grid5Items)
                    }
                }
            }
        }
    }

    /**
     * With no cached ad the view is hidden and a new load is asked for; with a cached ad that
     * needsLoad reports stale, it is hidden. When it.a() is empty the view's visibility is left as
     * it was; otherwise the ad is shown and populated.
     */
    fun refreshNativeAd() {
        val nativeCardAdLoader = NativeCardAdLoader.getInstance()
        
        nativeCardAdLoader.nativeAd?.let {
            if (NativeCardAdLoader.getInstance().needsLoad()) {
                nativeView.visibility = View.GONE
            } else {
                if (TextUtils.isEmpty(it.a())) {
                } else {
                    nativeView.visibility = View.VISIBLE
                    nativeView.populateAd(it)
                }
            }
        } ?: run {
            nativeView.visibility = View.GONE
            NativeCardAdLoader.getInstance().refreshAd()
        }
    }

    fun showUpdateText(text: String?) {
        // Null is stored as an empty string, and empty text hides the banner instead of showing a
        // blank one.
        this.updateText = text ?: "";
        if (TextUtils.isEmpty(text)) {
            view?.findViewById<TextView>(R.id.tv_home_update)
                ?.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.tv_home_update)
                ?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_home_update)?.text = text
        }
    }

    fun findCachedView(id: Int): View? {
        // A found view is cached on first lookup; when there is no view or no match, null is
        // returned and nothing is cached.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * Must be called while the view exists, since requireView throws otherwise.
     */
    fun showServerInfo(country: String?, countryName: String?) {
        val context = context
        if (context != null) {
            val resources = context.resources
            // The country code, lowercased, is taken as a drawable name, so "US" looks up the
            // drawable "us" in this app's package.
            resources?.getIdentifier(country?.lowercase(),"drawable",context.getPackageName())
                ?.let {
                    requireView().findViewById<ImageView>(R.id.iv_server_connected)
                        .setImageResource(it)
                }
        }
        requireView().findViewById<TextView>(R.id.tv_server_connected).setText(countryName)
    }
}
