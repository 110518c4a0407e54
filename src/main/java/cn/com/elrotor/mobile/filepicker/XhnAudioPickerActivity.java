/*
 * Lets the user pick audio files from the MediaStore audio collection, in single or multiple
 * selection mode, and returns them both as an activity result and through XhnFilePickerSession
 * under the session id from the launching intent. onCreate reads the config and restores saved
 * URIs. Each onResume checks the read permission and, when it is granted, queries MediaStore on a
 * single background thread, filters rows by the configured extensions and MIME types, and posts
 * the list back to the main thread. There, a generation counter drops stale loads. The selection
 * lives in selectedEntries keyed by URI string, and resultDelivered stops later cancel paths from
 * cancelling the session once an outcome has been sent.
 */
package cn.com.elrotor.mobile.filepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Audio picker backed by the MediaStore audio collection.
 */
public final class XhnAudioPickerActivity extends AppCompatActivity {

    /**
     * Intent extra keys: launch writes the config and session id, and deliverResult puts the
     * picked files under EXTRA_RESULT.
     */
    public static final String EXTRA_CONFIG = "cn.com.elrotor.mobile.filepicker.extra.CONFIG";
    public static final String EXTRA_SESSION_ID = "cn.com.elrotor.mobile.filepicker.extra.SESSION_ID";
    public static final String EXTRA_RESULT = "cn.com.elrotor.mobile.filepicker.extra.RESULT";
    /**
     * Saved-state keys for the selected URIs and the permission-asked flag, written in
     * onSaveInstanceState and read in restoreState.
     */
    public static final String STATE_SELECTED_URIS = "xhn_file_picker.selected_audio_uris";
    public static final String STATE_PERMISSION_REQUESTED =
            "xhn_file_picker.audio_permission_requested";
    /**
     * Matched in onRequestPermissionsResult so only this screen's request triggers a permission
     * re-check.
     */
    public static final int PERMISSION_REQUEST_CODE = 7302;
    public static final String LOG_TAG = "XhnAudioPicker";

    /**
     * Single thread, so loads run one at a time in submit order; shutdownNow in onDestroy stops it
     * for good.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Results must be applied on the main thread because they touch views and the selection map.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Current selection keyed by URI string; insertion order is kept, so delivered files follow
     * click order, or list order after restoreSelection.
     */
    public final LinkedHashMap<String, AudioEntry> selectedEntries = new LinkedHashMap<>();
    /**
     * URIs from saved state that still wait for a load to match them to real entries;
     * restoreSelection consumes and clears them.
     */
    public final LinkedHashSet<String> restoredUris = new LinkedHashSet<>();

    public XhnFilePickerConfig config;
    public long sessionId;
    /**
     * Set by deliverResult or cancelAndFinish; once true, neither cancelAndFinish nor onDestroy
     * sends a cancel for this session.
     */
    public boolean resultDelivered;

    public AudioAdapter adapter;
    public TextView emptyView;
    public Button confirmButton;
    public View permissionPanel;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Each load captures the value it was started with; any increment makes older in-flight
     * results invalid in applyLoadResult.
     */
    public int loadGeneration;
    /**
     * Survives recreation and decides whether requestAudioPermission shows the system dialog again
     * or opens app settings.
     */
    public boolean permissionRequested;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the extra is missing.
        sessionId = getIntent().getLongExtra(EXTRA_SESSION_ID, 0);
        config = getConfigFromIntent();
        // A missing config or a non-audio type ends the screen as a cancel before any layout is
        // set, so later code that touches views must not run for such a config.
        if (config == null || config.fileType != XhnFileType.AUDIO) {
            cancelAndFinish();
            return;
        }

        setContentView(com.luck.picture.lib.R.layout.xhn_file_picker_activity_document);
        setupWindowInsets();
        bindViews();
        // Runs before any load, so selectedEntries is still empty here and the button shows a
        // count of 0 until the first load restores the selection.
        restoreState(savedInstanceState);
        updateConfirmButton();
        // Routes the system back action through cancelAndFinish so the session is told about the
        // cancel.
        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        cancelAndFinish();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (config != null) {
            // Runs on every resume, so a permission granted in system settings takes effect on
            // return, and the list reloads each time.
            refreshPermissionState();
        }
    }

    @Override
    public void onDestroy() {
        // Invalidates any result already posted to the main handler; shutdownNow then interrupts a
        // running query.
        loadGeneration++;
        executor.shutdownNow();
        // Cancels only on a real finish with no outcome sent; a recreation for a configuration
        // change keeps the session for the new instance.
        if (isFinishing() && !isChangingConfigurations() && !resultDelivered) {
            XhnFilePickerSession.cancel(sessionId);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @androidx.annotation.NonNull String[] permissions,
            @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Re-checks the actual permission state instead of reading grantResults, so a denial
            // simply leaves the permission panel showing.
            refreshPermissionState();
        }
    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Merges URIs still waiting from an earlier restore with the current selection, so
        // recreating twice before a load completes loses neither.
        LinkedHashSet<String> uris = new LinkedHashSet<>(restoredUris);
        uris.addAll(selectedEntries.keySet());
        outState.putStringArrayList(STATE_SELECTED_URIS, new ArrayList<>(uris));
        outState.putBoolean(STATE_PERMISSION_REQUESTED, permissionRequested);
    }

    public final void bindViews() {
        TextView title = findViewById(com.luck.picture.lib.R.id.xhn_file_picker_title);
        TextView path = findViewById(com.luck.picture.lib.R.id.xhn_file_picker_path);
        TextView permissionMessage =
                findViewById(com.luck.picture.lib.R.id.xhn_file_picker_permission_message);
        ImageView permissionIcon =
                findViewById(com.luck.picture.lib.R.id.xhn_file_picker_permission_icon);
        Button permissionAction =
                findViewById(com.luck.picture.lib.R.id.xhn_file_picker_permission_action);
        emptyView = findViewById(com.luck.picture.lib.R.id.xhn_file_picker_empty);
        confirmButton = findViewById(com.luck.picture.lib.R.id.xhn_file_picker_confirm);
        permissionPanel = findViewById(com.luck.picture.lib.R.id.xhn_file_picker_permission_panel);
        progressBar = findViewById(com.luck.picture.lib.R.id.xhn_file_picker_progress);
        recyclerView = findViewById(com.luck.picture.lib.R.id.xhn_file_picker_list);

        title.setText(com.luck.picture.lib.R.string.xhn_file_picker_select_audio);
        path.setText(com.luck.picture.lib.R.string.xhn_file_picker_all_audio);
        emptyView.setText(com.luck.picture.lib.R.string.xhn_file_picker_empty_audio);
        permissionMessage.setText(com.luck.picture.lib.R.string.xhn_file_picker_audio_permission_message);
        permissionIcon.setImageResource(com.luck.picture.lib.R.drawable.xhn_file_picker_ic_audio);
        permissionAction.setText(com.luck.picture.lib.R.string.xhn_file_picker_grant_audio_permission);

        // Row clicks go to onEntryClicked, which updates the selection and refreshes the adapter's
        // checked set.
        adapter = new AudioAdapter(this::onEntryClicked);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        findViewById(com.luck.picture.lib.R.id.xhn_file_picker_back)
                .setOnClickListener(this::onBackClick);
        permissionAction.setOnClickListener(this::onPermissionClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    public final void setupWindowInsets() {
        // Draws behind the system bars; applyInsets then adds the needed padding by hand.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        WindowInsetsControllerCompat insetsController =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(true);

        View root = findViewById(com.luck.picture.lib.R.id.xhn_file_picker_root);
        View toolbar = findViewById(com.luck.picture.lib.R.id.xhn_file_picker_toolbar);
        // Original paddings and toolbar height are captured once, so each insets pass adds to the
        // originals instead of stacking on values it already padded.
        int rootLeft = root.getPaddingLeft();
        int rootTop = root.getPaddingTop();
        int rootRight = root.getPaddingRight();
        int rootBottom = root.getPaddingBottom();
        int toolbarHeight = toolbar.getLayoutParams().height;
        int toolbarLeft = toolbar.getPaddingLeft();
        int toolbarTop = toolbar.getPaddingTop();
        int toolbarRight = toolbar.getPaddingRight();
        int toolbarBottom = toolbar.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> applyInsets(
                rootLeft,
                rootTop,
                rootRight,
                rootBottom,
                toolbar,
                toolbarHeight,
                toolbarLeft,
                toolbarTop,
                toolbarRight,
                toolbarBottom,
                view,
                insets));
        // Asks for an insets dispatch so the listener runs even if insets were already delivered.
        ViewCompat.requestApplyInsets(root);
    }

    public final void refreshPermissionState() {
        boolean granted = hasAudioPermission();
        // The permission panel and the list are shown in turn; the confirm button also needs
        // MULTIPLE mode.
        permissionPanel.setVisibility(granted ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(granted ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(
                granted && config.selectionMode == XhnSelectionMode.MULTIPLE
                        ? View.VISIBLE
                        : View.GONE);
        if (!granted) {
            // Without permission, any running load is invalidated and the list is emptied, but
            // selectedEntries is kept so its keys survive a later grant.
            loadGeneration++;
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            adapter.setItems(
                    Collections.<AudioEntry>emptyList(),
                    selectedEntries.keySet());
            return;
        }
        startLoading();
    }

    public final void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The pre-increment stores and captures the same new value, so only this latest load can
        // pass the check in applyLoadResult.
        int generation = ++loadGeneration;
        executor.execute(() -> loadAudioInBackground(generation));
    }

    public final void loadAudioInBackground(int generation) {
        AudioLoadResult result;
        // Any RuntimeException from the query, such as a missing column from
        // getColumnIndexOrThrow, becomes a failure result with null entries instead of crashing
        // the worker.
        try {
            result = AudioLoadResult.fromList(queryAudioEntries());
        } catch (RuntimeException error) {
            result = AudioLoadResult.createFailure();
        }
        // Copied to an effectively final local so the lambda can capture it.
        AudioLoadResult loaded = result;
        mainHandler.post(() -> applyLoadResult(generation, loaded));
    }

    public final void applyLoadResult(int generation, AudioLoadResult result) {
        // Drops results after teardown or from superseded loads: if two resumes start generations
        // 1 and 2, the result of 1 arrives while loadGeneration is 2 and is ignored.
        if (isFinishing() || isDestroyed() || generation != loadGeneration) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        List<AudioEntry> entries = result.entries;
        // Null entries mean the load failed, so the selection and the URIs waiting to be restored
        // are discarded rather than kept against an unknown list.
        if (entries == null) {
            restoredUris.clear();
            selectedEntries.clear();
            adapter.setItems(
                    Collections.<AudioEntry>emptyList(),
                    Collections.<String>emptySet());
            emptyView.setText(
                    com.luck.picture.lib.R.string.xhn_file_picker_audio_load_failed);
            emptyView.setVisibility(View.VISIBLE);
            updateConfirmButton();
            return;
        }
        // The selection is rebuilt from the fresh entries before the adapter receives its keys, so
        // check marks match real rows.
        restoreSelection(entries);
        adapter.setItems(
                result.entries,
                selectedEntries.keySet());
        // Resets the text because an earlier failed load may have left the failure message in
        // place.
        emptyView.setText(com.luck.picture.lib.R.string.xhn_file_picker_empty_audio);
        emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        updateConfirmButton();
    }

    public final List<AudioEntry> queryAudioEntries() {
        // From Q on, the collection URI names the external volume explicitly; both branches also
        // serve as the base for each item URI.
        Uri baseUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
        };
        ArrayList<AudioEntry> entries = new ArrayList<>();
        // No selection clause, so every audio row is read and filtering happens in matchesFilter.
        // The order is newest first, with _ID as a tie-breaker so rows with equal dates keep a
        // stable order.
        try (Cursor cursor = getContentResolver().query(
                baseUri,
                projection,
                null,
                null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC, "
                        + MediaStore.Audio.Media._ID + " DESC")) {
            // A null cursor yields an empty list, which shows the empty message rather than the
            // failure message.
            if (cursor == null) {
                return entries;
            }
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            int nameIndex = cursor.getColumnIndexOrThrow(
                    MediaStore.Audio.Media.DISPLAY_NAME);
            int mimeIndex = cursor.getColumnIndexOrThrow(
                    MediaStore.Audio.Media.MIME_TYPE);
            int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
            int durationIndex = cursor.getColumnIndexOrThrow(
                    MediaStore.Audio.Media.DURATION);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String displayName = cursor.getString(nameIndex);
                // Gives nameless rows a stable name; for id 42 it is "audio_42", which has no
                // extension, so a missing MIME type then resolves to null.
                if (TextUtils.isEmpty(displayName)) {
                    displayName = "audio_" + id;
                }
                String mimeType = resolveMimeType(cursor.getString(mimeIndex), displayName);
                AudioEntry entry = new AudioEntry(
                        ContentUris.withAppendedId(baseUri, id),
                        displayName,
                        mimeType,
                        Math.max(0, cursor.getLong(sizeIndex)),
                        Math.max(0, cursor.getLong(durationIndex)));
                if (matchesFilter(entry)) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    public final boolean matchesFilter(AudioEntry entry) {
        // Both config lists must be non-null, because wrapping a null list throws.
        List<String> extensions = Collections.unmodifiableList(config.extensions);
        List<String> mimeTypes = Collections.unmodifiableList(config.mimeTypes);
        // With no filters configured, every entry is accepted.
        if (extensions.isEmpty() && mimeTypes.isEmpty()) {
            return true;
        }
        String extension = getFileExtension(entry.displayName);
        // getFileExtension lowercases and strips the dot, so configured extensions match only in
        // that form: "mp3" matches "Song.MP3", while ".mp3" or "MP3" never match.
        if (extensions.contains(extension)) {
            return true;
        }
        // An extension list is set, the extension missed, and there is no MIME list to fall back
        // on, so the entry is rejected.
        if (mimeTypes.isEmpty()) {
            return false;
        }
        String normalizedEntryType = normalizeMimeType(entry.mimeType);
        for (String rawAccepted : mimeTypes) {
            String accepted = rawAccepted.toLowerCase(Locale.ROOT);
            // Only these two exact wildcards accept everything; any other pattern is compared
            // literally after normalization.
            if ("*/*".equals(accepted) || "audio/*".equals(accepted)) {
                return true;
            }
            String normalizedAccepted = normalizeMimeType(accepted);
            // Both sides go through the alias table, so an accepted "audio/x-wav" matches an entry
            // typed "audio/wave", since both become "audio/wav".
            if (normalizedAccepted.equals(normalizedEntryType)) {
                return true;
            }
            // Also accepts entries whose stored type differs but whose extension is the usual one
            // for the accepted type: accepted "audio/mpeg" gives "mp3", so "track.mp3" passes
            // whatever MIME type it carries.
            if (!extension.isEmpty()
                    && extension.equals(getExtensionForMimeType(normalizedAccepted))) {
                return true;
            }
        }
        return false;
    }

    public final void onEntryClicked(AudioEntry entry) {
        // In single mode a tap replaces the selection and returns at once.
        if (config.selectionMode == XhnSelectionMode.SINGLE) {
            selectedEntries.clear();
            selectedEntries.put(entry.getUriString(), entry);
            deliverResult();
            return;
        }

        String uriText = entry.getUriString();
        // A tap toggles the entry; the limit applies only when adding, so with maxCount 3 and
        // three selected, a fourth tap shows the toast while unselecting still works.
        if (selectedEntries.containsKey(uriText)) {
            selectedEntries.remove(uriText);
        } else {
            if (selectedEntries.size() >= config.maxCount) {
                Toast.makeText(
                                this,
                                getString(
                                        com.luck.picture.lib.R.string.xhn_file_picker_max_count,
                                        config.maxCount),
                                Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            selectedEntries.put(uriText, entry);
        }
        // Replaces the adapter's checked set with a copy and rebinds every row.
        adapter.setChecked(selectedEntries.keySet());
        updateConfirmButton();
    }

    @QtDataInstrumented
    public final void onBackClick(View view) {
        cancelAndFinish();
        ClickTracker.trackViewOnClick(view);
    }

    @QtDataInstrumented
    public final void onPermissionClick(View view) {
        requestAudioPermission();
        ClickTracker.trackViewOnClick(view);
    }

    @QtDataInstrumented
    public final void onConfirmClick(View view) {
        deliverResult();
        ClickTracker.trackViewOnClick(view);
    }

    public final void requestAudioPermission() {
        String permission = getAudioPermission();
        // After one request, a false rationale result is taken to mean the dialog will not appear
        // again, so the user is sent to app settings instead.
        if (permissionRequested
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            openAppSettings();
            return;
        }
        // Set before the request so the next tap takes the settings path if rationale is then not
        // needed; it is saved in the instance state.
        permissionRequested = true;
        ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
    }

    public final void openAppSettings() {
        // Opens the settings page for this package; if no activity can handle it, the
        // RuntimeException becomes a toast.
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        try {
            startActivity(intent);
        } catch (RuntimeException error) {
            Toast.makeText(
                            this,
                            com.luck.picture.lib.R
                                    .string.xhn_file_picker_permission_settings_unavailable,
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public final boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(this, getAudioPermission())
                == PackageManager.PERMISSION_GRANTED;
    }

    public final String getAudioPermission() {
        // Android 13 and later use the audio media permission; older versions need storage read
        // access.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public final void deliverResult() {
        // With nothing selected this does nothing; in multiple mode the confirm button is disabled
        // in that state as well.
        if (selectedEntries.isEmpty()) {
            return;
        }
        // Builds one XhnPickedFile per selected entry in the map's insertion order.
        ArrayList<XhnPickedFile> files = new ArrayList<>();
        for (AudioEntry entry : selectedEntries.values()) {
            files.add(
                    new XhnPickedFile(
                            entry.getUriString(),
                            null,
                            entry.displayName,
                            entry.mimeType,
                            entry.size,
                            entry.duration,
                            XhnFileType.AUDIO));
        }
        // Set before finish so onDestroy does not send a cancel; the files go both into the
        // activity result and to the session.
        resultDelivered = true;
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT, files);
        setResult(RESULT_OK, result);
        XhnFilePickerSession.deliver(sessionId, files);
        finish();
    }

    public final void cancelAndFinish() {
        // Repeated calls, or a call after delivery, only finish the activity without a second
        // outcome.
        if (!resultDelivered) {
            resultDelivered = true;
            setResult(RESULT_CANCELED);
            XhnFilePickerSession.cancel(sessionId);
        }
        finish();
    }

    public final void updateConfirmButton() {
        // The button exists only in MULTIPLE mode; the null check covers the early-exit path in
        // onCreate.
        if (config == null || config.selectionMode != XhnSelectionMode.MULTIPLE) {
            return;
        }
        int count = selectedEntries.size();
        // The label gets the current count and the maximum, for example 2 and 9.
        confirmButton.setText(
                getString(com.luck.picture.lib.R.string.xhn_file_picker_complete_count,
                        count,
                        config.maxCount));
        confirmButton.setEnabled(count > 0);
    }

    public final void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        ArrayList<String> selectedUris =
                savedInstanceState.getStringArrayList(STATE_SELECTED_URIS);
        // A missing list leaves restoredUris unchanged; the permission flag defaults to false.
        if (selectedUris != null) {
            restoredUris.addAll(selectedUris);
        }
        permissionRequested =
                savedInstanceState.getBoolean(STATE_PERMISSION_REQUESTED, false);
    }

    /**
     * Merges the waiting and current URIs, clears both stores, then re-adds entries from the new
     * list in list order while fewer than maxCount are selected; URIs absent from the list are
     * dropped. For example, saved {a, b}, new list [b, c, a] and maxCount 1 keep only b.
     */
    public final void restoreSelection(List<AudioEntry> entries) {
        LinkedHashSet<String> restoredUriSet = new LinkedHashSet<>(restoredUris);
        restoredUriSet.addAll(selectedEntries.keySet());
        restoredUris.clear();
        selectedEntries.clear();
        for (AudioEntry entry : entries) {
            if (restoredUriSet.contains(entry.getUriString())
                    && selectedEntries.size() < config.maxCount) {
                selectedEntries.put(entry.getUriString(), entry);
            }
        }
    }

    /**
     * Adds side and bottom system-bar insets to the root's original padding and gives the top
     * inset to the toolbar: its height and top padding both grow by it, so a 56 px toolbar with a
     * 24 px top inset becomes 80 px and its content stays 56 px tall below the status bar. The
     * insets are returned unconsumed.
     */
    public static WindowInsetsCompat applyInsets(
            int rootLeft,
            int rootTop,
            int rootRight,
            int rootBottom,
            View toolbar,
            int toolbarHeight,
            int toolbarLeft,
            int toolbarTop,
            int toolbarRight,
            int toolbarBottom,
            View view,
            WindowInsetsCompat insets) {
        // 7 = status bars | navigation bars | caption bar
        Insets systemBars = insets.getInsets(7);
        // The root's top padding stays at its original value because the toolbar already covers
        // the top inset.
        view.setPadding(
                rootLeft + systemBars.left,
                rootTop,
                rootRight + systemBars.right,
                rootBottom + systemBars.bottom);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        layoutParams.height = toolbarHeight + systemBars.top;
        toolbar.setLayoutParams(layoutParams);
        toolbar.setPadding(
                toolbarLeft,
                toolbarTop + systemBars.top,
                toolbarRight,
                toolbarBottom);
        return insets;
    }

    @Nullable
    public static String resolveMimeType(
            @Nullable String mimeType,
            String displayName) {
        // A stored type is lowercased; otherwise the type is guessed from the extension, and the
        // result is null when neither exists.
        if (!TextUtils.isEmpty(mimeType)) {
            return mimeType.toLowerCase(Locale.ROOT);
        }
        String extension = getFileExtension(displayName);
        return TextUtils.isEmpty(extension)
                ? null
                : MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(extension);
    }

    /**
     * Folds common alias spellings into one form so filter comparisons match; a null or empty
     * input becomes an empty string.
     */
    public static String normalizeMimeType(@Nullable String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return "";
        }
        String normalized = mimeType.toLowerCase(Locale.ROOT);
        if ("audio/mp3".equals(normalized) || "audio/x-mp3".equals(normalized)) {
            return "audio/mpeg";
        }
        if ("audio/m4a".equals(normalized) || "audio/x-m4a".equals(normalized)) {
            return "audio/mp4";
        }
        if ("audio/wave".equals(normalized) || "audio/x-wav".equals(normalized)) {
            return "audio/wav";
        }
        if ("audio/x-flac".equals(normalized)) {
            return "audio/flac";
        }
        if ("audio/x-ogg".equals(normalized) || "application/ogg".equals(normalized)) {
            return "audio/ogg";
        }
        return normalized;
    }

    /**
     * Expects a normalized type. Common audio types use a fixed table, others go to MimeTypeMap,
     * and an unknown type gives an empty string, which matchesFilter never compares against.
     */
    public static String getExtensionForMimeType(String mimeType) {
        switch (mimeType) {
            case "audio/mpeg":
                return "mp3";
            case "audio/wav":
                return "wav";
            case "audio/mp4":
                return "m4a";
            case "audio/aac":
                return "aac";
            case "audio/flac":
                return "flac";
            case "audio/ogg":
                return "ogg";
            case "audio/amr":
                return "amr";
            default:
                String extension = MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(mimeType);
                return extension == null ? "" : extension.toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Returns the lowercased text after the last dot, for example "a.b.MP3" gives "mp3"; a name
     * with no dot or ending in a dot gives an empty string, and ".mp3" gives "mp3".
     */
    public static String getFileExtension(String displayName) {
        int dotIndex = displayName.lastIndexOf('.');
        return dotIndex < 0 || dotIndex == displayName.length() - 1
                ? ""
                : displayName
                        .substring(dotIndex + 1)
                        .toLowerCase(Locale.ROOT);
    }

    /**
     * Joins the available parts in a fixed order, for example "MP3 · 3:25 · 4.2 MB"; when every
     * part is missing the result is empty and the row hides its details line.
     */
    public static String buildEntryDetails(AudioEntry entry) {
        ArrayList<String> parts = new ArrayList<>();
        String extension = getFileExtension(entry.displayName);
        if (!TextUtils.isEmpty(extension)) {
            parts.add(extension.toUpperCase(Locale.ROOT));
        }
        if (entry.duration > 0) {
            parts.add(formatDuration(entry.duration));
        }
        if (entry.size > 0) {
            parts.add(formatFileSize(entry.size));
        }
        return TextUtils.join(" · ", parts);
    }

    /**
     * Milliseconds are truncated to whole seconds: 3725000 gives "1:02:05", and 59999 gives
     * "0:59".
     */
    public static String formatDuration(long durationMs) {
        long totalSeconds = durationMs / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(
                    Locale.getDefault(),
                    "%d:%02d:%02d",
                    hours,
                    minutes,
                    seconds);
        }
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    /**
     * Uses binary units with one decimal, so 1536 gives "1.5 KB" and values below 1024 are shown
     * as whole bytes; the decimal separator follows the default locale.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1f KB", size / 1024F);
        }
        if (size < 1024 * 1024 * 1024) {
            return String.format(
                    Locale.getDefault(),
                    "%.1f MB",
                    size / (1024F * 1024F));
        }
        return String.format(
                Locale.getDefault(),
                "%.1f GB",
                size / (1024F * 1024F * 1024F));
    }

    /**
     * One MediaStore row; its URI string is the key for selection, saved state and check marks.
     */
    public static final class AudioEntry {
        public final Uri uri;
        public final String displayName;
        @Nullable
        public final String mimeType;
        public final long size;
        public final long duration;

        public AudioEntry(
                Uri uri,
                String displayName,
                @Nullable String mimeType,
                long size,
                long duration) {
            this.uri = uri;
            this.displayName = displayName;
            this.mimeType = mimeType;
            this.size = size;
            this.duration = duration;
        }

        /**
         * The same row always gives the same string, which lets URIs from saved state match
         * entries from a fresh load.
         */
        public final String getUriString() {
            return uri.toString();
        }
    }

    /**
     * Null entries mean the query failed, while an empty list means it succeeded and found nothing
     * that matched.
     */
    public static final class AudioLoadResult {
        @Nullable
        public final List<AudioEntry> entries;

        public AudioLoadResult(@Nullable List<AudioEntry> entries) {
            this.entries = entries;
        }

        public static AudioLoadResult fromList(List<AudioEntry> entries) {
            return new AudioLoadResult(entries);
        }

        public static AudioLoadResult createFailure() {
            return new AudioLoadResult(null);
        }
    }

    public interface AudioClickListener {
        void onClick(AudioEntry entry);
    }

    /**
     * An inner class, so rows read the activity's selection mode. Both setters rebuild every row
     * through notifyDataSetChanged.
     */
    public final class AudioAdapter
            extends RecyclerView.Adapter<AudioViewHolder> {

        public final ArrayList<AudioEntry> entries = new ArrayList<>();
        public final HashSet<String> checkedUris = new HashSet<>();
        public final AudioClickListener clickListener;

        public AudioAdapter(AudioClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Copies both inputs, so later changes to selectedEntries show only after the next
         * setItems or setChecked call.
         */
        public final void setItems(List<AudioEntry> newEntries, Set<String> selectedUris) {
            entries.clear();
            entries.addAll(newEntries);
            checkedUris.clear();
            checkedUris.addAll(selectedUris);
            notifyDataSetChanged();
        }

        public final void setChecked(Set<String> selectedUris) {
            checkedUris.clear();
            checkedUris.addAll(selectedUris);
            notifyDataSetChanged();
        }

        @androidx.annotation.NonNull
        @Override
        public AudioViewHolder onCreateViewHolder(
                @androidx.annotation.NonNull ViewGroup parent,
                int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    com.luck.picture.lib.R.layout.xhn_file_picker_item_document,
                    parent,
                    false);
            return new AudioViewHolder(view);
        }

        @Override
        public void onBindViewHolder(
                @androidx.annotation.NonNull AudioViewHolder holder,
                int position) {
            AudioEntry entry = entries.get(position);
            holder.icon.setImageResource(
                    com.luck.picture.lib.R.drawable.xhn_file_picker_ic_audio);
            holder.name.setText(entry.displayName);
            String details = buildEntryDetails(entry);
            holder.details.setText(details);
            holder.details.setVisibility(
                    TextUtils.isEmpty(details) ? View.GONE : View.VISIBLE);
            // The checkbox appears only in MULTIPLE mode; in SINGLE mode a row tap is the pick
            // itself.
            holder.checkBox.setVisibility(
                    XhnAudioPickerActivity.this.config.selectionMode
                            == XhnSelectionMode.MULTIPLE
                            ? View.VISIBLE
                            : View.GONE);
            holder.checkBox.setChecked(checkedUris.contains(entry.getUriString()));
            // The listener is set on each bind and captures that position's entry, so a recycled
            // view always reports the entry it currently shows.
            holder.itemView.setOnClickListener(view -> {
                clickListener.onClick(entry);
                ClickTracker.trackViewOnClick(view);
            });
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }

    public static final class AudioViewHolder
            extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView name;
        public final TextView details;
        public final CheckBox checkBox;

        public AudioViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(
                    com.luck.picture.lib.R.id.xhn_file_picker_item_icon);
            name = itemView.findViewById(
                    com.luck.picture.lib.R.id.xhn_file_picker_item_name);
            details = itemView.findViewById(
                    com.luck.picture.lib.R.id.xhn_file_picker_item_details);
            checkBox = itemView.findViewById(
                    com.luck.picture.lib.R.id.xhn_file_picker_item_check);
        }
    }

    @Nullable
    @SuppressWarnings("deprecation")
    public final XhnFilePickerConfig getConfigFromIntent() {
        // Android 13 and later use the type-checked overload; older versions cast the result of
        // the deprecated untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return getIntent().getSerializableExtra(
                    EXTRA_CONFIG,
                    XhnFilePickerConfig.class);
        }
        return (XhnFilePickerConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
    }

    public static void launch(
            Activity activity,
            XhnFilePickerConfig config,
            OnXhnFilePickerResultListener resultListener) {
        // The session is registered before the start; if startActivity throws, it is cancelled
        // before the error is rethrown to the caller.
        long pendingSessionId = XhnFilePickerSession.register(resultListener);
        Intent intent = new Intent(activity, XhnAudioPickerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        intent.putExtra(EXTRA_SESSION_ID, pendingSessionId);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException error) {
            XhnFilePickerSession.cancel(pendingSessionId);
            throw error;
        }
    }
}
