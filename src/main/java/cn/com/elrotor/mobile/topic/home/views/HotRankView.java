package cn.com.elrotor.mobile.topic.home.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.mobile.topic.R;
import cn.com.elrotor.mobile.topic.databinding.CustomHotRankViewBinding;

/**
 * The topic home's rank switch (custom_hot_rank_view): the text shows the current rank type, a tap
 * on the selection area moves to the next type and reports it to the callback.
 * <p>
 * The code does not tell the rank intervals: the tabs start with interval 0 and pass the value on
 * to the server untouched. The plainest reading is taken here: the interval is the position of the
 * rank type in R.array.detail_topic_rank_types (0 = the first, the tabs' start value).
 */
public class HotRankView extends LinearLayout {
    private CustomHotRankViewBinding binding;
    private IRankTypeCallback callback;
    private String[] rankTypes;
    private int interval = 0;

    public HotRankView(Context context) {
        this(context, null);
    }

    public HotRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rankTypes = context.getResources().getStringArray(R.array.detail_topic_rank_types);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_hot_rank_view, this, true);
        binding.rankTypeText.setText(rankTypes[interval]);
        binding.rankSelectionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                interval = (interval + 1) % rankTypes.length;
                binding.rankTypeText.setText(rankTypes[interval]);
                if (callback != null) {
                    callback.onRankTypeChanged(interval);
                }
            }
        });
    }

    public void setRankTypeCallBack(IRankTypeCallback callback) {
        this.callback = callback;
    }

    public interface IRankTypeCallback {
        void onRankTypeChanged(int interval);
    }
}
