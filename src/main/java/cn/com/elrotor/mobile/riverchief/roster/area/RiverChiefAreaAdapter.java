/*
 * List adapter for area rows, using the item_river_chief_area layout. Each row shows the area name
 * and an icon that marks areas with sub-areas. A detail control on the row opens the river chief
 * detail screen for that area's code and name.
 */
package cn.com.elrotor.mobile.riverchief.roster.area;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.view.View;

import cn.com.elrotor.mobile.riverchief.R;
import cn.com.elrotor.mobile.riverchief.roster.area.table.RiverChiefArea;
import cn.com.elrotor.mobile.riverchief.roster.user.RiverChiefDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RiverChiefAreaAdapter extends BaseQuickAdapter<RiverChiefArea, BaseViewHolder> {

    private Context context;

    public RiverChiefAreaAdapter(Context context, @Nullable List<RiverChiefArea> data) {
        super(R.layout.item_river_chief_area, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RiverChiefArea area) {
        helper.setText(R.id.tv_name, area.AreaName);
        // Rows read from the database carry SonCount, which is set when the tree is saved. Rows
        // from a fresh network tree carry Children instead, so either one marks a row as
        // expandable.
        if (area.SonCount > 0 || area.Children.size() > 0){
            helper.setVisible(R.id.iv_left_icon, true);
        }else {
            helper.setVisible(R.id.iv_left_icon, false);
        }
        // The listener is replaced on every bind, so a recycled row always opens the area it
        // currently shows.
        helper.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RiverChiefDetailActivity.class);
                intent.putExtra("areaCode", area.AreaCode);
                intent.putExtra("title", area.AreaName);

                context.startActivity(intent);;

            }
        });

    }
}
