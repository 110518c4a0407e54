package cn.com.elrotor.mobile.hnrb;

import android.content.Intent;
import android.os.Bundle;

import cn.com.elrotor.mobile.wxhn.view.imgfly.ImageDetailActivity;

import java.util.ArrayList;

/**
 * The pictures of an e-paper article, from the one tapped ("photolist", "index" as
 * NewsDetailActivity sends them): the app's picture pager, ImageDetailActivity ("imgs", "point").
 */
public class PhotoShowActivity extends ImageDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        ArrayList<String> photoList = intent.getStringArrayListExtra("photolist");
        if (photoList != null) {
            intent.putExtra("imgs", photoList.toArray(new String[0]));
        }
        intent.putExtra("point", intent.getIntExtra("index", 0));
        super.onCreate(savedInstanceState);
    }
}
