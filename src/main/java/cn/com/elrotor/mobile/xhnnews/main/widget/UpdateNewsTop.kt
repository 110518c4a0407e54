/*
 * Applies a server-supplied theme to the news top bar, refreshing only the parts whose setting
 * differs from the previous theme. Construction compares the old and new NewsTop values once and
 * stores one flag per part. updateView then finds the bar's child views and handles each flagged
 * part. A non-empty value is loaded with Glide (images) or parsed as a color; an empty or null
 * value restores a bundled resource. Tab text colors are passed to the fragment through
 * UpdateTabInterface, and the choice between its calls depends on whether the screen is on.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.PowerManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import cn.com.elrotor.mobile.base.widget.Indicator
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.main.NewsIndicatorFragment
import cn.com.elrotor.mobile.xhnnews.main.bean.NewsTop

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The fragment is stored as the UpdateTabInterface in init, so the fragment type passed in must
 * implement that interface for this class to compile.
 */
class UpdateNewsTop(var mContext: Context, var newsTopConfigOld: NewsTop?, var newsTopConfig: NewsTop?, var fragment: NewsIndicatorFragment) {
    /**
     * Each flag is true when its part of the bar must be redrawn. The flags are set only once, by
     * computeChanges at construction, so reassigning the config properties later does not change
     * which parts updateView touches.
     */
    private var bgChanged: Boolean = false
    private var iconChanged: Boolean = false
    private var audioIconChanged: Boolean = false
    private var searchIconChanged: Boolean = false
    private var columnIconChanged: Boolean = false
    private var columnTextColorChanged: Boolean = false
    private var columnUnderlineColorChanged: Boolean = false
    private var audioPlayColorChanged: Boolean = false
    private var newspaperIconChanged: Boolean = false
    private var tabInterface: UpdateTabInterface? = null

    /**
     * Runs at construction, so the flags are ready before updateView can be called.
     */
    init {
        computeChanges()
        tabInterface = fragment
    }

    // A part is refreshed when there is no previous config or its value differs from the previous one.
    private fun computeChanges() {
        // A null old config makes every flag true. A null new config with a non-null old one
        // counts as changed, because null differs from the old value. For example, if both configs
        // hold the same bg_android string, bgChanged is false and the current background is kept.
        bgChanged = (newsTopConfigOld == null || newsTopConfig?.bg_android != newsTopConfigOld?.bg_android)
        iconChanged = (newsTopConfigOld == null || newsTopConfig?.icon_android != newsTopConfigOld?.icon_android)
        audioIconChanged = (newsTopConfigOld == null || newsTopConfig?.icon_head_audio != newsTopConfigOld?.icon_head_audio)
        searchIconChanged = (newsTopConfigOld == null || newsTopConfig?.icon_head_search != newsTopConfigOld?.icon_head_search)
        columnIconChanged = (newsTopConfigOld == null || newsTopConfig?.icon_head_column != newsTopConfigOld?.icon_head_column)
        // Only the normal text color is compared, so a change to color_column_text_selected alone
        // leaves this flag false.
        columnTextColorChanged = (newsTopConfigOld == null || newsTopConfig?.color_column_text_normal != newsTopConfigOld?.color_column_text_normal)
        columnUnderlineColorChanged = (newsTopConfigOld == null || newsTopConfig?.color_column_text_underline != newsTopConfigOld?.color_column_text_underline)
        audioPlayColorChanged = (newsTopConfigOld == null || newsTopConfig?.color_head_audio_play != newsTopConfigOld?.color_head_audio_play)
        newspaperIconChanged = (newsTopConfigOld == null || newsTopConfig?.icon_head_news_paper != newsTopConfigOld?.icon_head_news_paper)
    }

    fun updateView(news_top_bar: View) {

        // The as casts are non-null casts, so a missing view throws ClassCastException here
        // instead of yielding null. The nullable declared types only shape the safe calls below.
        val ivTopTitle: ImageView? = news_top_bar.findViewById<View>(R.id.iv_top_title) as ImageView
        val ivAudio: ImageView? = news_top_bar.findViewById<View>(R.id.iv_audio) as ImageView
        val audioIndicator: Indicator? = news_top_bar.findViewById<View>(R.id.audio_indicator) as Indicator
        val ivSearch: ImageView? = news_top_bar.findViewById<View>(R.id.fragment_news_indicator_search) as ImageView
        val ivDingyue: ImageView? = news_top_bar.findViewById<View>(R.id.iv_dingyue) as ImageView
        val tabLayout: MySmartTabLayout? = news_top_bar.findViewById<View>(R.id.fragment_indicaor_tabLayout) as MySmartTabLayout
        val dingyueTablayoutShadow: View? = news_top_bar.findViewById<View>(R.id.dingyue_tablayout_shadow) as View
        val ivNewspaper: ImageView? = news_top_bar.findViewById<View>(R.id.fragment_news_indicator_paper) as ImageView

        // With a non-empty URL, the image loads asynchronously, and the SimpleTarget sets it as
        // the bar background when it arrives. The shadow is hidden at once, before the image
        // arrives. With an empty URL, the bundled background is restored and the shadow is shown
        // again.
        if (bgChanged) {
            if (!TextUtils.isEmpty(newsTopConfig?.bg_android)) {
                val manager: RequestManager = Glide.with(mContext)

                manager.load(newsTopConfig?.bg_android)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                news_top_bar.background = resource
                            }
                        })
                dingyueTablayoutShadow?.visibility = View.GONE
            } else {
                news_top_bar.setBackgroundResource(R.mipmap.news_top_bg)
                dingyueTablayoutShadow?.visibility = View.VISIBLE
            }
        }

        if (iconChanged) {
            if (!TextUtils.isEmpty(newsTopConfig?.icon_android)) {
                // The bundled title image is the placeholder, so the default stays visible while
                // the remote icon loads.
                val options = RequestOptions()
                options.placeholder(R.mipmap.news_top_title)
                val manager: RequestManager = Glide.with(mContext)
                val builder: RequestBuilder<Drawable> = manager.load(newsTopConfig?.icon_android)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                // This !! throws if ivTopTitle is null. The other !! uses on image views below
                // follow the same rule.
                builder.into(ivTopTitle!!)
            } else {
                ivTopTitle?.setImageResource(R.mipmap.news_top_title)
            }
        }

        if (audioIconChanged) {
            if (!TextUtils.isEmpty(newsTopConfig?.icon_head_audio)) {
                val options = RequestOptions()
                options.placeholder(R.drawable.indic_media_svg)
                val manager: RequestManager = Glide.with(mContext)
                val builder: RequestBuilder<Drawable> = manager.load(newsTopConfig?.icon_head_audio)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                builder.into(ivAudio!!)
            } else {
                ivAudio?.setImageResource(R.drawable.indic_media_svg)
            }
        }

        // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB, so "#FF0000" gives red
        // indicator bars. A malformed string throws IllegalArgumentException.
        if (audioPlayColorChanged) {
            if (!TextUtils.isEmpty(newsTopConfig?.color_head_audio_play))
                audioIndicator?.setBarColor(Color.parseColor(newsTopConfig?.color_head_audio_play))
            else {
                audioIndicator?.setBarColor(mContext.resources.getColor(R.color.main_top_audio_play_color))
            }
        }

        if (searchIconChanged) {
            if (!TextUtils.isEmpty(newsTopConfig?.icon_head_search)) {
                val options = RequestOptions()
                options.placeholder(R.mipmap.icon_search)
                val manager: RequestManager = Glide.with(mContext)
                val builder: RequestBuilder<Drawable> = manager.load(newsTopConfig?.icon_head_search)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                builder.into(ivSearch!!)
            } else {
                ivSearch?.setImageResource(R.mipmap.icon_search)
            }
        }

        if (columnIconChanged) {
            if (!TextUtils.isEmpty(newsTopConfig?.icon_head_column)) {
                val options = RequestOptions()
                options.placeholder(R.mipmap.icon_plus)
                val manager: RequestManager = Glide.with(mContext)
                val builder: RequestBuilder<Drawable> = manager.load(newsTopConfig?.icon_head_column)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                builder.into(ivDingyue!!)
            } else {
                ivDingyue?.setImageResource(R.mipmap.icon_plus)
            }
        }

        if (columnTextColorChanged) {
            // Custom tab colors need both the normal and the selected string. If either is empty
            // or null, the tabs are reset to the default custom tab layout instead.
            if (TextUtils.isEmpty(newsTopConfig?.color_column_text_normal) || TextUtils.isEmpty(newsTopConfig?.color_column_text_selected)) {
                tabLayout?.setCustomTabView(R.layout.custom_tab_layout, R.id.custom_tab_title)
            } else {
                // Both !! calls are reached only after the isEmpty checks above, so neither string
                // is null here.
                tabInterface?.setTabTextColors(newsTopConfig?.color_column_text_normal!!, newsTopConfig?.color_column_text_selected!!)
                // If the screen is on, the fragment gets onScreenOn right away. Otherwise only
                // setScreenOffState(true) is called.
                val powerManager = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                if (powerManager.isScreenOn) {
                    tabInterface?.onScreenOn()
                } else {
                    tabInterface?.setScreenOffState(true)
                }
            }
        }

        if (columnUnderlineColorChanged) {
            if (!TextUtils.isEmpty(newsTopConfig?.color_column_text_underline)) {
                // As above, parseColor throws on a malformed color string.
                tabLayout?.setSelectedIndicatorColors(Color.parseColor(newsTopConfig?.color_column_text_underline))
            } else {
                tabLayout?.setSelectedIndicatorColors(mContext.resources.getColor(R.color.tabUnderDeviderColor))
            }
        }

        // No placeholder is set here, so the previous image stays until the remote one loads. The
        // fallback goes through Glide rather than setImageResource, so Glide replaces any request
        // already running on ivNewspaper.
        if (newspaperIconChanged) {
            if (!TextUtils.isEmpty(newsTopConfig?.icon_head_news_paper)) {
                val manager: RequestManager = Glide.with(mContext)
                val builder: RequestBuilder<Drawable> = manager.load(newsTopConfig?.icon_head_news_paper)
                        .transition(DrawableTransitionOptions.withCrossFade())
                builder.into(ivNewspaper!!)
            } else {
                Glide.with(mContext).load(R.drawable.newspaper).into(ivNewspaper!!)
            }
        }
    }


    /**
     * Implemented by NewsIndicatorFragment. It receives the tab color strings and, from
     * updateView, either an onScreenOn call or a setScreenOffState(true) call.
     */
    interface UpdateTabInterface {
        fun setTabTextColors(normalTextColor: String, checkedTextColor: String)
        fun onScreenOn()
        fun setScreenOffState(screenOffState: Boolean)
    }
}
