/*
 * Shows the way to one farm stay: a vertical page of its title, its address and a Baidu map
 * centred on its position. The detail arrives as the serializable "detailMap" extra, and the map
 * view follows the activity's resume, pause and destroy calls.
 */
package cn.com.elrotor.mobile.wxhn.activity.farmhouse;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.baidumap.BaiduLocationManager;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_detail;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/** The way to a farm stay: the map around its position, with its name and address. */
public class RoutePlanActivity extends Activity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the MapView is built.
        BaiduLocationManager.init();
        // Null when the extra is absent; the texts then stay empty and the map keeps its default
        // view.
        Framhouse_detail detail = (Framhouse_detail) getIntent().getSerializableExtra("detailMap");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(18);
        TextView address = new TextView(this);
        page.addView(title);
        page.addView(address);
        mapView = new MapView(this);
        // Coming after the two text rows, the map takes the rest of the page's height.
        page.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(page);
        if (detail != null) {
            title.setText(detail.title);
            address.setText(detail.Addr);
            MapStatus.Builder builder = new MapStatus.Builder();
            // The map animates to the stay's latitude and longitude at zoom 16.
            builder.target(new LatLng(detail.Latitude, detail.Longitude)).zoom(16f);
            mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map pauses before the activity does.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }
}
