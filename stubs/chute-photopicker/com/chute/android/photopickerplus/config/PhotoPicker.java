// Stand-in for Chute PhotoPickerPlus (com.chute.android.photopickerplus), not served here: holds the configuration.
package com.chute.android.photopickerplus.config;

public class PhotoPicker {

    private static final PhotoPicker instance = new PhotoPicker();

    private PhotoPickerConfiguration configuration;

    public static PhotoPicker getInstance() {
        return instance;
    }

    public void init(PhotoPickerConfiguration configuration) {
        this.configuration = configuration;
    }

    public PhotoPickerConfiguration getConfiguration() {
        return configuration;
    }
}
