/*
 * Collects a nickname, gender and birthday, and enables the next button only once all three are
 * filled in. One shared text watcher on the three views calls setBtnEnabled after every change.
 * The gender and birthday pickers are built in initVariables, and their callbacks write the chosen
 * text into the views, which fires the same watcher. Clicks on gender or birthday open those
 * pickers, while clicks on the avatar and next fall through with no action.
 */
package com.lib.jiabao_w.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.common.util.AbstractTextWatcherAdapter;
import cn.com.zenvifen.common.util.TimeUtil;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.tool.WithContextTool;
import com.lib.jiabao_w.ui.common.SelectDateView;
import com.lib.jiabao_w.ui.common.SelectViewCreate;
import com.lib.jiabao_w.widget.DrawableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FillInPersonalInfoActivity extends MutualBaseActivity {
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;
    @BindView(R.id.tv_gender)
    DrawableTextView mTvGender;
    @BindView(R.id.tv_birthday)
    DrawableTextView mTvBirthday;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Row order of the gender picker: the selected index options1 reads back from this list, so 0
     * gives the woman string and 1 the man string.
     */
    private List<Object> mGenderItems;
    private OptionsPickerView mSelectGenderView;
    private SelectDateView mSelectDateView;

    /**
     * A single instance serves all three views, so an edit to any one of them recomputes the whole
     * condition.
     */
    private TextWatcher mTextWatcher = new AbstractTextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setBtnEnabled();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_personal_info);
        ButterKnife.bind(this);
        // Listeners are attached only after ButterKnife.bind, because the view fields are null
        // before binding.
        mEtNickname.addTextChangedListener(mTextWatcher);
        mTvGender.addTextChangedListener(mTextWatcher);
        mTvBirthday.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The callback reads mGenderItems only when a row is selected, so it is fine that the list
        // is assigned a few lines below.
        mSelectGenderView = new SelectViewCreate(activity, WithContextTool.getText(R.string.select_gender), new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String gender = (String) mGenderItems.get(options1);
                mTvGender.setText(gender);
            }
        }).getPickerView();

        mGenderItems = new ArrayList<>();
        mGenderItems.add(getString(R.string.woman));
        mGenderItems.add(getString(R.string.man));
        mSelectGenderView.setPicker(mGenderItems);
        mSelectDateView = new SelectDateView(this, getString(R.string.select_birthday), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Setting this text fires the watcher on mTvBirthday, which is how picking a date
                // can enable the next button.
                String birthday = TimeUtil.convertDateToString(date, TimeUtil.MYYYY_MM_DD_FORMAT);
                mTvBirthday.setText(birthday);
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and zero-length text as empty, so whitespace counts as filled.
     * Example: nickname "a", a gender set and an empty birthday leave the button disabled.
     */
    private void setBtnEnabled() {
        String nickname = mEtNickname.getText().toString();
        String gender = mTvGender.getText().toString();
        String birthday = mTvBirthday.getText().toString();

        boolean enabled = !TextUtils.isEmpty(nickname) &&
                !TextUtils.isEmpty(gender) &&
                !TextUtils.isEmpty(birthday);
        mBtnNext.setEnabled(enabled);
    }

    /**
     * The avatar and next views are routed here too but reach the default branch and do nothing.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_gender, R.id.tv_birthday,R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gender:
                mSelectGenderView.show();
                break;
            case R.id.tv_birthday:
                mSelectDateView.show();
                break;
            default:
                break;
        }
    }



}
