/*
 * Shows a bottom popup that lists TTS voices in a RecyclerView, where the user highlights one and
 * then confirms or cancels. The caller supplies the voice list and a listener. The constructor
 * previews the first voice already flagged selected. Each row click highlights that row and
 * previews its position, and OK calls onConfirm before dismissing. Highlighting is done by the
 * adapter, which tracks one highlighted row holder and toggles the selected state of its image and
 * two texts. The popup never writes TtsVoicer.selected, so the caller's flags decide the highlight
 * whenever a row is bound.
 */
package cn.com.elrotor.speech.voicer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.speech.R;

import com.lxj.xpopup.core.BottomPopupView;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.List;

public class TtsVoicerSelectPopup extends BottomPopupView {
            /**
             * May be null; every callback is guarded by a null check.
             */
            public TtsVoicerSelectPopupListener listener;
        public RecyclerView rvVoicers;

        public TextView tvCancel;

        public TextView tvOk;
        /**
         * Kept by reference and read by the adapter for each row, so changes the caller makes show
         * on the next bind.
         */
        public List<TtsVoicer> voicers;


    /**
     * One choosable voice: headResId is the row image resource, name and tag are the row texts,
     * and selected marks the row to highlight when bound.
     */
    public static class TtsVoicer {
                    public boolean selected;
                    public String voiceName;
                    public String tag;
        
            public int headResId;

            public String name;
    
            public TtsVoicer(int headResId, String name, String tag, String voiceName, boolean selected) {
                this.headResId = headResId;
                this.name = name;
                this.tag = tag;
                this.voiceName = voiceName;
                this.selected = selected;
            }
        }

    /**
     * Positions passed here are indexes into the voicer list.
     */
    public interface TtsVoicerSelectPopupListener {
            void onConfirm();

            void onPreview(int position);
        }

    public TtsVoicerSelectPopup(@NonNull Context context, List<TtsVoicer> voicers, TtsVoicerSelectPopupListener listener) {
        super(context);
        this.voicers = voicers;
        this.listener = listener;
        // Only the first flagged voicer is previewed, so flags false, true, true preview position
        // 1, and nothing happens when none is flagged; this runs before the popup's views exist.
        if (this.listener != null && voicers != null) {
            for (int i = 0; i < voicers.size(); i++) {
                if (voicers.get(i).selected) {
                    this.listener.onPreview(i);
                    break;
                }
            }
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_tts_voicer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The views exist only after the layout is inflated, so they are looked up here and not in
        // the constructor.
        rvVoicers = getPopupContentView().findViewById(R.id.tts_voicer_rv);
        tvCancel = getPopupContentView().findViewById(R.id.tts_voicer_tv_cancel);
        tvOk = getPopupContentView().findViewById(R.id.tts_voicer_tv_ok);

        // With a null or empty list no adapter is set, so the list stays blank while Cancel and OK
        // still work.
        if (voicers != null && voicers.size() > 0) {
            rvVoicers.setLayoutManager(new LinearLayoutManager(getContext()));
            rvVoicers.setAdapter(new TtsVoicerSelectAdapter());
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // Cancel dismisses without any listener callback.
                TtsVoicerSelectPopup.this.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // No chosen position is passed, so the listener must remember the last one it got
                // through onPreview.
                if (listener != null) {
                    listener.onConfirm();
                }
                TtsVoicerSelectPopup.this.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });
    }

    public class TtsVoicerSelectAdapter extends RecyclerView.Adapter<ItemViewHolder>{
                /**
                 * Holder of the row shown as highlighted, or null; selectItem keeps at most one
                 * row highlighted.
                 */
                public ItemViewHolder selectedHolder = null;
    
            @NonNull
            @Override
            public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tts_voicer, parent, false);
                return new ItemViewHolder(view);
            }
    
            @Override
            public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
                TtsVoicer voicer  = voicers.get(position);
                holder.headImage.setImageResource(voicer.headResId);
                holder.nameText.setText(voicer.name);
                holder.tagText.setText(voicer.tag);
    
                // A click highlights the row at once but leaves voicer.selected unchanged, so a
                // later rebind restores the highlight from the data flag.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View view) {
                        selectItem(holder);
                        if (listener != null) {
                            // The position is captured at bind time and indexes the voicer list.
                            listener.onPreview(position);
                        }
                        ClickTracker.trackViewOnClick(view);
                    }
                });
    
                // Recycled holders keep their old state, so unflagged rows are cleared explicitly.
                // A cleared holder that was the tracked one is forgotten, so a later selectItem
                // cannot unhighlight a row that now shows another voice.
                if (voicer.selected) {
                    selectItem(holder);
                } else {
                    holder.headImage.setSelected(false);
                    holder.nameText.setSelected(false);
                    holder.tagText.setSelected(false);
                    if (selectedHolder == holder) {
                        selectedHolder = null;
                    }
                }
    
            }
            /**
             * Clears the previous highlight before setting the new one, so selecting the same
             * holder twice leaves it highlighted.
             */
            public final void selectItem(@NonNull ItemViewHolder holder) {
                if (selectedHolder != null) {
                    selectedHolder.headImage.setSelected(false);
                    selectedHolder.nameText.setSelected(false);
                    selectedHolder.tagText.setSelected(false);
                }
    
                holder.headImage.setSelected(true);
                holder.nameText.setSelected(true);
                holder.tagText.setSelected(true);
    
                selectedHolder = holder;
            }
    
            @Override
            public int getItemCount() {
                // Only reached once the adapter is set, which onCreate does only for a non-empty
                // list.
                return voicers.size();
            }
        }

    /**
     * Caches the row's views by id so binding does no lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
                public View rootView;
    
            public ImageView headImage;
            public TextView nameText;
            public TextView tagText;
    
            public ItemViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                headImage = itemView.findViewById(R.id.tts_voicer_head);
                nameText = itemView.findViewById(R.id.tts_voicer_name);
                tagText = itemView.findViewById(R.id.tts_voicer_tag);
            }
        }
}
