/*
 * Binds waste child items to rows showing a name, price, icon and an editable weight with minus
 * and plus buttons. Each change to the weight text is written back into the matching child of the
 * left adapter's selected category, which setParentClickPosition chooses. The same change adds
 * that child to the shared map under its id, or removes it when the text is "0" or empty. The
 * listener then receives the whole map, so setOnChildItemClickListener must be called before any
 * weight is edited. A non-null map from the constructor is kept by reference, so the caller sees
 * the same selections.
 */
package com.lib.jiabao_w.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecycleRightChooseWasteAdapter extends BaseQuickAdapter<CategoryWasteListResponse.DataBean.ListBean.ChildrenBean, BaseViewHolder> {

    /**
     * Longest fraction allowed in the weight field; longer fractions are cut to this many digits,
     * so "2.35" becomes "2.3".
     */
    private int DECIMAL_DIGITS = 1;
    /**
     * Index into myRecycleLeftAdapter's data of the category whose children are shown; defaults to
     * 0.
     */
    private int category_click_position = 0;
    MyRecycleLeftAdapter myRecycleLeftAdapter;
    /**
     * Selected children keyed by child id. Entries are put for any non-empty text other than "0",
     * and removed when the text is "0" or empty.
     */
    private Map<String, CategoryWasteListResponse.DataBean.ListBean.ChildrenBean> hashMap;
    public OnChildItemClickListener onChildItemClickListener;


    /**
     * A null map is replaced by an empty one, so the watcher's put and remove calls always have a
     * map to work on.
     */
    public RecycleRightChooseWasteAdapter(MyRecycleLeftAdapter myRecycleLeftAdapter, Map<String, CategoryWasteListResponse.DataBean.ListBean.ChildrenBean> hashMap) {
        super(R.layout.big_right_item);
        this.myRecycleLeftAdapter = myRecycleLeftAdapter;
        if (null != hashMap) {
            this.hashMap = hashMap;
        } else {
            this.hashMap = new HashMap<>();
        }
    }

    private BigDecimal bigDecimalWeight;

    private List<CategoryWasteListResponse.DataBean.ListBean.ChildrenBean> childrenBeans = new ArrayList<>();

    @Override
    protected void convert(final BaseViewHolder helper, CategoryWasteListResponse.DataBean.ListBean.ChildrenBean item) {

        helper.setText(R.id.big_shop_right_title, item.getName());

        // category_price is a format string filled with the item's default sorting price.
        helper.setText(R.id.big_shop_right_price, String.format(mContext.getResources().getString(R.string.category_price), item.getSorting_default_price()));

        helper.addOnClickListener(R.id.big_right_minus)
                .addOnClickListener(R.id.big_right_add);

        final RelativeLayout minusBtn = helper.getView(R.id.big_right_minus);

        final RelativeLayout addBtn = helper.getView(R.id.big_right_add);

        final EditText bigRightEt = helper.getView(R.id.big_right_et);

        // Rows are recycled, so this EditText may still carry the watcher from an earlier item. It
        // is removed before setText so that setting this item's weight does not fire the old
        // watcher and overwrite another child's weight.
        Object oldWatcher = bigRightEt.getTag(R.id.big_right_et);
        if (oldWatcher instanceof TextWatcher) {
            bigRightEt.removeTextChangedListener((TextWatcher) oldWatcher);
        }

        // The new watcher is attached only after this setText, so showing the stored weight does
        // not touch the model or the map.
        if (TextUtils.isEmpty(item.getWeight())) {
            bigRightEt.setText("0");
        } else {
            bigRightEt.setText(item.getWeight());
        }


        minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BigDecimal weightDecimal = new BigDecimal(bigRightEt.getText().toString().trim());

                // Minus only acts above zero, so the weight never goes negative; 0.5 becomes 0.
                if (weightDecimal.compareTo(new BigDecimal(0)) == 1) {
                    BigDecimal bigDecimalEt = weightDecimal.subtract(new BigDecimal(1)).max(BigDecimal.ZERO);
                    bigRightEt.setText(String.valueOf(bigDecimalEt));

                }
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BigDecimal weightDecimal = new BigDecimal(bigRightEt.getText().toString().trim());

                // Adds one to the current value, so 2.5 becomes 3.5. The setText fires the
                // watcher, which stores the weight and updates the map.
                BigDecimal bigDecimalEt = weightDecimal.add(new BigDecimal(1));
                bigRightEt.setText(String.valueOf(bigDecimalEt));

            }
        });


        // A new watcher is added on every bind; the one from the previous bind is removed first.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != bigRightEt) {

                    if (s.toString().trim().length() > 0) {

                        bigRightEt.setTextColor(ContextCompat.getColor(mContext, R.color.auxiliary_font_color));

                        String weight = s.toString().trim();
                        // A trailing point is dropped before storing, so typing "3." stores "3"
                        // while the field still shows "3.".
                        if (weight.endsWith(".")) {
                            myRecycleLeftAdapter.getData().get(category_click_position).getChildren().get(helper.getAdapterPosition()).setWeight(weight.substring(0, weight.lastIndexOf(".")));

                        } else {
                            myRecycleLeftAdapter.getData().get(category_click_position).getChildren().get(helper.getAdapterPosition()).setWeight(weight);

                        }

                        childrenBeans.add(myRecycleLeftAdapter.getData().get(category_click_position).getChildren().get(helper.getAdapterPosition()));
                        // Only the exact text "0" removes the entry. Any other value, including
                        // "0.0", is put under the child's id and replaces an earlier entry for
                        // that id.
                        if ("0".equals(s.toString().trim())) {
                            hashMap.remove(myRecycleLeftAdapter.getData().get(category_click_position).getChildren().get(helper.getAdapterPosition()).getId());
                        } else {
                            hashMap.put(myRecycleLeftAdapter.getData().get(category_click_position).getChildren().get(helper.getAdapterPosition()).getId(), myRecycleLeftAdapter.getData().get(category_click_position).getChildren().get(helper.getAdapterPosition()));
                        }

                        // Keeps the cursor after the last character.
                        bigRightEt.setSelection(bigRightEt.getText().toString().trim().length());
                    } else {

                        // Clearing the field resets it to "0". That setText runs this watcher
                        // again with "0", which removes the id once more and notifies the listener
                        // before this branch finishes.
                        childrenBeans.remove(myRecycleLeftAdapter.getData().get(category_click_position).getChildren().get(helper.getAdapterPosition()));
                        hashMap.remove(myRecycleLeftAdapter.getData().get(category_click_position).getChildren().get(helper.getAdapterPosition()).getId());
                        bigRightEt.setText("0");
                        myRecycleLeftAdapter.getData().get(category_click_position).getChildren().get(helper.getAdapterPosition()).setWeight("0");
                        bigRightEt.setTextColor(ContextCompat.getColor(mContext, R.color.guidance_color));

                    }
                    // Runs after every change, so the listener must be set before the user edits a
                    // weight.
                    onChildItemClickListener.onClick(hashMap);

                    // 小数点后的位数超过 DECIMAL_DIGITS 时截断
                    if (s.toString().contains(".")) {
                        // Counts the digits after the point: "1.25" has two, more than
                        // DECIMAL_DIGITS, so it is cut to "1.2". That setText runs this watcher
                        // again with the shorter text.
                        if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                            bigRightEt.setText(s);
                            bigRightEt.setSelection(s.length());
                        }
                    }

                    // 只输入了小数点时，前面补0
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        bigRightEt.setText(s);
                        bigRightEt.setSelection(2);
                    }

                    // 如果第一个数字为0，第二个不为点，就去掉开头的0
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            bigRightEt.setText(s.subSequence(1, 2));
                            bigRightEt.setSelection(1);
                            return;
                        }
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        bigRightEt.addTextChangedListener(watcher);
        // Stored under the view's own id, so the next bind of this view can find and remove it.
        bigRightEt.setTag(R.id.big_right_et, watcher);

        // The icon path from the item is appended to a fixed base address.
        Glide.with(mContext).load("https://api.example" + item.getIcon()).into((ImageView) helper.getView(R.id.img_waste_pic));


    }

    /**
     * Must be updated whenever the left category selection changes. Otherwise the watcher writes
     * weights into the children of the previously selected category.
     */
    public void setParentClickPosition(int category_click_position) {
        this.category_click_position = category_click_position;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener onChildItemClickListener) {
        this.onChildItemClickListener = onChildItemClickListener;
    }

    /**
     * Receives the full id-to-child map after every weight change.
     */
    public interface OnChildItemClickListener {
        void onClick(Map hashMap);
    }
}
