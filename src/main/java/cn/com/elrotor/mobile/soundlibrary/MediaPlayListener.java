/*
 * Callbacks that MyMediaPlayer fires after start, pause and stop.
 */
package cn.com.elrotor.mobile.soundlibrary;

public interface MediaPlayListener {
        void onStart();

        void onPause();

        void onStop();
    }
