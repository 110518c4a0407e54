// Stand-in for Chute PhotoPickerPlus (com.chute.android.photopickerplus), not served here: what the picker offers:
// one or several photos, the online accounts and the local sources.
package com.chute.android.photopickerplus.config;

import android.content.Context;

import com.chute.android.photopickerplus.models.enums.LocalMediaType;

import java.util.Arrays;
import java.util.List;

public class PhotoPickerConfiguration {

    final boolean multiPicker;
    /**
     * Only multiPicker is ever read, by ServicesActivity. The accounts and local sources are
     * stored but have no getter and change nothing, unlike the library, where they choose what the
     * picker offers.
     */
    final List<String> accounts;
    final List<LocalMediaType> localMedia;

    private PhotoPickerConfiguration(Builder builder) {
        multiPicker = builder.multiPicker;
        accounts = builder.accounts;
        localMedia = builder.localMedia;
    }

    public boolean isMultiPicker() {
        return multiPicker;
    }

    public static class Builder {

        private boolean multiPicker;
        private List<String> accounts;
        private List<LocalMediaType> localMedia;

        public Builder(Context context) {
        }

        public Builder isMultiPicker(boolean multiPicker) {
            this.multiPicker = multiPicker;
            return this;
        }

        public Builder accountList(String... accounts) {
            this.accounts = Arrays.asList(accounts);
            return this;
        }

        public Builder localMediaList(LocalMediaType... localMedia) {
            this.localMedia = Arrays.asList(localMedia);
            return this;
        }

        public PhotoPickerConfiguration build() {
            return new PhotoPickerConfiguration(this);
        }
    }
}
