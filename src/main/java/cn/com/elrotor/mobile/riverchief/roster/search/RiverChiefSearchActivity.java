/*
 * Search form for river chiefs with three fields (name, river section, district), each paired with
 * a delete icon. A TextWatcher per field shows or hides that field's icon, caps its length at 15
 * characters and re-checks whether the search button is enabled. Tapping search passes the trimmed
 * texts to RiverChiefDetailActivity as extras, and the left button closes the screen. onCreate
 * must set the layout before initViews looks up the views.
 */
package cn.com.elrotor.mobile.riverchief.roster.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.riverchief.R;
import cn.com.elrotor.mobile.riverchief.roster.user.RiverChiefDetailActivity;

/**
 * 河长查询
 */
public class RiverChiefSearchActivity extends Activity implements View.OnClickListener {
    ImageButton leftButton;
    Button rightButton;
    EditText nameEdit;//姓名
    EditText sectionEdit;//河段（河流）
    EditText districtEdit;//地区

    ImageView nameDeleteButton;
    ImageView sectionDeleteButton;
    ImageView districtDeleteButton;

    private Animation shakeAnimation;

    /**
     * Enabled when at least one field is non-empty. The check uses untrimmed text, so a field
     * holding only spaces enables the button, although onClick sends that field as an empty
     * string.
     */
    private void updateSearchButton(){
        String nameText = nameEdit.getText().toString();
        String sectionText = sectionEdit.getText().toString();
        String districtText = districtEdit.getText().toString();
        rightButton.setEnabled(!nameText.isEmpty() || !sectionText.isEmpty() || !districtText.isEmpty());
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.common_left) {
            finish();
        } else if (viewId == R.id.common_right) {//搜索
            // District text goes under "adName" and section text under "riverName", so the extra
            // keys do not follow the field order on screen.
            Intent intent = new Intent(this,RiverChiefDetailActivity.class);
            intent.putExtra("userName", nameEdit.getText().toString().trim());
            intent.putExtra("adName", districtEdit.getText().toString().trim());
            intent.putExtra("riverName", sectionEdit.getText().toString().trim());

            intent.putExtra("title", "搜索");
            startActivity(intent);
        } else if (viewId == R.id.riverchief_name_delete) {
            // Clearing a field fires its watcher, which hides the delete icon and re-evaluates the
            // search button.
            nameEdit.setText("");
        } else if (viewId == R.id.riverchief_section_delete) {
            sectionEdit.setText("");
        } else if (viewId == R.id.riverchief_district_delete) {
            districtEdit.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        // Status bar setup needs the content view already set, and it is applied to the root
        // layout.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false,  findViewById(R.id.ll_river_chief_search_main));
        shakeAnimation = AnimationUtils.loadAnimation(this,R.anim.shake);
        initViews();
    }

    public void initViews(){
        leftButton = (ImageButton) findViewById(R.id.common_left);
        leftButton.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.common_right);
        rightButton.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.riverchief_name_et);
        sectionEdit = (EditText) findViewById(R.id.riverchief_section_et);
        districtEdit = (EditText) findViewById(R.id.riverchief_district_et);

        nameDeleteButton = (ImageView) findViewById(R.id.riverchief_name_delete);
        nameDeleteButton.setOnClickListener(this);
        sectionDeleteButton = (ImageView) findViewById(R.id.riverchief_section_delete);
        sectionDeleteButton.setOnClickListener(this);
        districtDeleteButton = (ImageView) findViewById(R.id.riverchief_district_delete);
        districtDeleteButton.setOnClickListener(this);

        // Each field gets its own watcher bound to its own delete icon, so the length tracking of
        // one field never mixes with another's.
        nameEdit.addTextChangedListener(new EditChangedListener(nameEdit,nameDeleteButton));
        sectionEdit.addTextChangedListener(new EditChangedListener(sectionEdit,sectionDeleteButton));
        districtEdit.addTextChangedListener(new EditChangedListener(districtEdit,districtDeleteButton));
    }

    /**
     * Non-static inner class so that it can call the activity's updateSearchButton and
     * getApplicationContext.
     */
    class EditChangedListener implements TextWatcher {
        private EditText editText;
        private ImageView deleteButton;
        /**
         * Last text seen by onTextChanged. afterTextChanged reads it, which relies on TextWatcher
         * calling onTextChanged before afterTextChanged.
         */
        private CharSequence text;// 输入的内容
        private final int maxLength = 15;// 最大输入长度

        private int selectionStart;
        private int selectionEnd;

        public EditChangedListener(EditText editText, ImageView deleteButton) {
            this.editText = editText;
            this.deleteButton = deleteButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Icon is shown only while the field holds at least one character.
            if (s.length() > 0) {
                deleteButton.setVisibility(View.VISIBLE);
            }else {
                deleteButton.setVisibility(View.GONE);
            }
            text = s;// 把当前输入的内容赋值
            updateSearchButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Selection is read before trimming. Typing a 16th character at the end gives
            // selectionStart 16, so the delete below removes the range 15..16, which is exactly
            // that character.
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();

            // 超过最大长度时删除光标前的字符并恢复光标位置
            if (text.length() > maxLength) {

                Toast.makeText(getApplicationContext(),
                        "你输入的字数已经超过了限制！", Toast.LENGTH_LONG).show();
                // Editing s re-enters this watcher: onTextChanged stores the shorter text, so the
                // nested afterTextChanged finds it within the limit and does nothing.
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                editText.setText(s);
                editText.setSelection(tempSelection);
            }
        }
    }

}
