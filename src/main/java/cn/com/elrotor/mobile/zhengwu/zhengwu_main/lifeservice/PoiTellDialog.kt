/*
 * Offers static phone helpers: callNumber opens the dialer with a tel: URI, and showTellDialog
 * lists several numbers in a dialog; tapping a row dials that number and closes the dialog.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.lifeservice

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater

import cn.com.elrotor.mobile.zhengwu.R

import java.util.ArrayList

class PoiTellDialog {

    companion object {

        /**
         * Shared by all dialogs and replaced on each showTellDialog call, so it refers only to the
         * latest list.
         */
        private lateinit var adapter: PoiDialogRvAdapter

        @SuppressLint("InflateParams")
        fun showTellDialog(context: Context, tellList: ArrayList<String>) {
            val dialog = Dialog(context, R.style.PoiTellDialogStyle).apply {
                setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_poi_tell, null))
                val mRecyclerView = requireViewById<RecyclerView>(R.id.mRecyclerView)
                adapter = PoiDialogRvAdapter(R.layout.item_poi_dialog_rv_layout, tellList)
                mRecyclerView.setHasFixedSize(true)
                mRecyclerView.layoutManager = LinearLayoutManager(context)
                mRecyclerView.adapter = adapter
                // The lambda's adapter parameter shadows the field; the tapped row's item is cast
                // to String and dialed.
                adapter.setOnItemClickListener { adapter, _, position ->
                    callNumber(context, adapter.data[position] as String)
                    dismiss()
                }

                show()
            }
        }

        fun callNumber(context: Context, number: String) {
            // ACTION_DIAL only puts the number into the dialer; the user still has to place the
            // call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$number")
            context.startActivity(intent)
        }

    }

}
