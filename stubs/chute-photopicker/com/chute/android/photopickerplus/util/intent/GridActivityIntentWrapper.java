// Stand-in for Chute PhotoPickerPlus (com.chute.android.photopickerplus), not served here: the picker's result intent
// and the photos it carries.
package com.chute.android.photopickerplus.util.intent;

import android.content.Intent;

import com.chute.sdk.v2.model.AssetModel;

import java.util.ArrayList;

public class GridActivityIntentWrapper {

    private static final String KEY_MEDIA_COLLECTION = "photopickerplus.media_collection";

    private final Intent intent;

    public GridActivityIntentWrapper(Intent intent) {
        this.intent = intent;
    }

    public ArrayList<AssetModel> getMediaCollection() {
        ArrayList<AssetModel> media = intent.getParcelableArrayListExtra(KEY_MEDIA_COLLECTION);
        return media != null ? media : new ArrayList<AssetModel>();
    }

    public void setMediaCollection(ArrayList<AssetModel> media) {
        intent.putParcelableArrayListExtra(KEY_MEDIA_COLLECTION, media);
    }
}
