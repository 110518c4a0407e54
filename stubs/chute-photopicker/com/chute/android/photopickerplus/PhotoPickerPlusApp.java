// Stand-in for Chute PhotoPickerPlus (com.chute.android.photopickerplus), not served here: the application base class
// of apps using the picker.
package com.chute.android.photopickerplus;

import android.app.Application;

public class PhotoPickerPlusApp extends Application {
}
