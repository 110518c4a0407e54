// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), not served here: what one picking allows:
// how many photos at most, and the photos chosen before.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {

    final int maxSize;
    /**
     * Only maxSize reaches the picker here. The camera, edit, crop and preview switches and the
     * photos chosen before are kept but have no effect, while GalleryFinal's own screens offer
     * editing, cropping and preview, and mark the earlier choices.
     */
    final boolean enableCamera, enableEdit, enableCrop, enablePreview;
    final List<PhotoInfo> selected;

    private FunctionConfig(Builder builder) {
        maxSize = builder.maxSize;
        enableCamera = builder.enableCamera;
        enableEdit = builder.enableEdit;
        enableCrop = builder.enableCrop;
        enablePreview = builder.enablePreview;
        selected = builder.selected;
    }

    public static class Builder {

        private int maxSize = 1;
        private boolean enableCamera, enableEdit, enableCrop, enablePreview;
        private List<PhotoInfo> selected = new ArrayList<>();

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            enableCamera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            enablePreview = enable;
            return this;
        }

        public Builder setSelected(List<PhotoInfo> selected) {
            this.selected = selected;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
