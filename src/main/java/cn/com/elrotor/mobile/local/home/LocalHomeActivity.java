/*
 * Activity hosting the home screen: onCreate sets its Compose content to immerseLambda with no
 * parent composition context, and that lambda composes the immersive wrapper around the home UI.
 */
package cn.com.elrotor.mobile.local.home;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class LocalHomeActivity extends AppCompatActivity {
    public static final int STABLE_VERSION = 0;

    @Override
    @SuppressLint({"UnrememberedMutableState"})
    public void onCreate(@Nullable Bundle bundle) {
        // super.onCreate has to run before setContent.
        super.onCreate(bundle);
        ComponentActivityKt.setContent(this, null, ComposableSingletons$LocalHomeActivityKt.INSTANCE.getImmerseLambda());
    }
}
