// Stand-in for Chute PhotoPickerPlus (com.chute.android.photopickerplus), not served here: the local sources the
// picker offers.
package com.chute.android.photopickerplus.models.enums;

public enum LocalMediaType {
    ALL_PHOTOS, CAMERA_PHOTOS, TAKE_PHOTO
}
