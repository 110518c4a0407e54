package stubs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.elrotor.mobile.soundlibrary.WaveHelper;

import com.gelitenight.waveview.library.WaveView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The audio play animation (WaveHelper) on the WaveView stand-in, read off the drawn pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaveHelperTest {

    @Test
    public void startFillsTheViewToHalfWithWavesAndStopHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaveView waveView = new WaveView(activity);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        activity.setContentView(waveView, new FrameLayout.LayoutParams(200, 200));
        WaveHelper waveHelper = new WaveHelper(waveView);

        ShadowLooper.idleMainLooper();

        waveHelper.startWave();
        assertEquals(View.VISIBLE, waveView.getVisibility());
        // the water starts at the bottom
        assertEquals(0, Color.alpha(pixel(waveView, 190)));
        // the water rises for ten seconds, to the middle
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(Color.alpha(pixel(waveView, 190)) > 0);
        assertEquals(0, Color.alpha(pixel(waveView, 10)));

        waveHelper.stopWave();
        assertEquals(View.GONE, waveView.getVisibility());
    }

    private static int pixel(View view, int y) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, y);
    }
}
