/*
 * Swaps the five bottom tab icons for downloaded images when a theme JSON has been saved, and
 * falls back to the built-in drawables otherwise. applyTabTheme parses the stored JSON into a
 * MainBottom and turns it into a key-to-URL map. It then starts one Glide load per key, and each
 * result goes into the shared tabThemeDrawables map. When all ten loads have reported, success or
 * failure, each tab's ImageView gets either a normal/selected StateListDrawable or its default
 * resource from tabDrawableResIds.
 */
package cn.com.elrotor.mobile.wxhn.main.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.wxhn.main.bean.MainBottom;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evnedor.wxhn.activity.R;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppThemeUtil {

    /**
     * Default tab icon resource IDs, indexed by tab position; read once in the static block and
     * used as the fallback and by getTabIconRes.
     */
    private static int[] tabDrawableResIds;

    private static Map<String,Drawable> tabThemeDrawables;  //更换主题时获取的图标

    /**
     * Ordered in normal/selected pairs, so tab u uses keys 2u and 2u+1 (tab 2 uses
     * "Icon_media_normal" and "Icon_media_selected").
     */
    private static String[] tabIconKeys = { "Icon_news_normal", "Icon_news_selected",
            "Icon_newspaper_normal", "Icon_newspaper_selected",
            "Icon_media_normal", "Icon_media_selected",
            "Icon_service_normal", "Icon_service_selected",
            "Icon_found_normal", "Icon_found_selected"};

    static {
        tabDrawableResIds = Tools.getDrawableArrayToRes(BaseApplication.INSTANCE, cn.com.elrotor.loginutil.R.array.tab_drawable_list);
    }

    private AppThemeUtil(){

    }

    /**
     * A StateListDrawable uses the first state set that matches, so the four "selected" sets come
     * before the empty set, which matches anything and must stay last as the normal-state
     * fallback.
     */
    private static StateListDrawable buildStateDrawable(Drawable normalDrawable, Drawable selectedDrawable) {
        StateListDrawable stateDrawable = new StateListDrawable();
        // 可用、获得焦点且未按下时显示selectedDrawable
        stateDrawable.addState(new int[]{
                android.R.attr.state_enabled,
                android.R.attr.state_focused,
                -android.R.attr.state_pressed}, selectedDrawable);
        // 选中状态和不是按下状态下显示selectedDrawable
        stateDrawable.addState(new int[]{-android.R.attr.state_pressed,
                android.R.attr.state_selected}, selectedDrawable);
        // 可用且按下时显示selectedDrawable
        stateDrawable.addState(new int[]{
                android.R.attr.state_enabled,
                android.R.attr.state_pressed}, selectedDrawable);
        // 勾选且可用时显示selectedDrawable
        stateDrawable.addState(new int[]{android.R.attr.state_checked,
                android.R.attr.state_enabled}, selectedDrawable);

        // 普通状态下显示normalDrawable
        stateDrawable.addState(new int[]{}, normalDrawable);

        return stateDrawable;

    }

    /**
     * With no saved theme JSON it returns at once and the tabs keep whatever icons they already
     * have.
     */
    public static void applyTabTheme(TabHost tabHost){
        MainBottom mainBottom = new MainBottom();
        String json = SharedPreferencesTools.getMainTab(BaseApplication.INSTANCE);
        if(TextUtils.isEmpty(json)){
            return;
        }
        try {
            // getString throws JSONException when any of the ten keys is missing, so a partial
            // theme applies nothing and only prints the stack trace.
            JSONObject object = new JSONObject(json);
            mainBottom.icon_news_normal = object.getString("icon_news_normal");
            mainBottom.icon_news_selected = object.getString("icon_news_selected");
            mainBottom.icon_newspaper_normal = object.getString("icon_newspaper_normal");
            mainBottom.icon_newspaper_selected = object.getString("icon_newspaper_selected");
            mainBottom.icon_media_normal = object.getString("icon_media_normal");
            mainBottom.icon_media_selected = object.getString("icon_media_selected");
            mainBottom.icon_service_normal = object.getString("icon_service_normal");
            mainBottom.icon_service_selected = object.getString("icon_service_selected");
            mainBottom.icon_found_normal = object.getString("icon_found_normal");
            mainBottom.icon_found_selected = object.getString("icon_found_selected");

            // Builds the key-to-URL map from the ten tabIconKeys, each value looked up on the
            // MainBottom by that key's name.
            Observable.just(mainBottom).map(new Function<MainBottom, Map<String, String>>() {
                @Override
                public Map<String, String> apply(@NonNull MainBottom mainBottom) throws Exception {
                    Map<String,String> map = new HashMap<>();
                    for (int i = 0;i<tabIconKeys.length;i++) {
                        map.put(tabIconKeys[i],CommonTools.getValueForName(mainBottom,tabIconKeys[i]));
                    }
                    return map;
                }
            }).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                    // Runs before the map is emitted, giving each call a fresh drawable map so
                    // results from an earlier theme are not counted toward the ten.
                    tabThemeDrawables = new HashMap<>();
                }
            }).subscribe(new Consumer<Map<String, String>>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull Map<String, String> map) throws Exception {
                    // The map holds one entry per distinct key, so this starts ten Glide loads,
                    // one per key, each remembering its key index.
                    for(int i = 0;i<map.size();i++){
                        final int index = i;
                        Glide.with(BaseApplication.INSTANCE).load(map.get(tabIconKeys[i])).transition(DrawableTransitionOptions.withCrossFade()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Failed loads arrive here with a null resource; HashMap accepts
                                // null values, so a failure still adds its key and counts toward
                                // the total.
                                tabThemeDrawables.put(tabIconKeys[index],resource);
                                // Tabs are updated only once all ten keys have reported; until
                                // then nothing changes on screen.
                                if(tabThemeDrawables.size()==10){
                                    // Ten entries give five tabs; tab u reads the drawables stored
                                    // under keys 2u and 2u+1.
                                    for(int u = 0;u<tabThemeDrawables.size()/2;u++){
                                        View tabView = tabHost.getTabWidget().getChildTabViewAt(u);
                                        ImageView tabIv = (ImageView) tabView.findViewById(R.id.tab_iv);
                                        // If either image of a pair failed to load, that tab shows
                                        // its default resource so it never mixes a themed and a
                                        // missing state.
                                        if(tabThemeDrawables.get(tabIconKeys[2*u]) == null || tabThemeDrawables.get(tabIconKeys[2*u+1]) == null){
                                            tabIv.setImageResource(tabDrawableResIds[u]);
                                        }else {
                                            tabIv.setImageDrawable(buildStateDrawable(tabThemeDrawables.get(tabIconKeys[2 * u]),tabThemeDrawables.get(tabIconKeys[2 * u + 1])));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // Records the failure as a null drawable so the count of ten can
                                // still be reached.
                                onResourceReady(null, null);
                            }
                        });
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns -1 when the resource array was not loaded or index is past its end.
     */
    public static int getTabIconRes(int index) {
        if(tabDrawableResIds != null && tabDrawableResIds.length > index){
            return  tabDrawableResIds[index];
        }
        return -1;
    }
}
