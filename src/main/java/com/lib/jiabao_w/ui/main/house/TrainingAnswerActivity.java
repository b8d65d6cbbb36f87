/*
 * Runs a scored quiz: it loads questions through the presenter, shows them in a list, and checks
 * that every question has an answer before it scores and submits. The presenter reports back
 * through the listener callbacks. onSuccess(QuestionResponse) fills the list that the adapter
 * displays. The submit button computes a score out of 100 from the adapter's data and sends it.
 * onSuccess(BaseResponse) then opens the result screen with that score. loadData calls the
 * presenter, so it relies on initVariables having created it first.
 */
package com.lib.jiabao_w.ui.main.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.common.util.statusbar.StatusBarUtil;
import cn.com.zenvifen.httpclient.network.model.BaseResponse;
import cn.com.zenvifen.httpclient.network.model.QuestionResponse;
import cn.com.zenvifen.repository.Injection;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.TrainingAnswerListener;
import com.lib.jiabao_w.presenter.TrainingAnswerPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.TrainingAnswerAdapter;
import com.lib.jiabao_w.widget.TitleBar;
import com.zhehe.common.util.SpEditor;

import java.util.ArrayList;
import java.util.List;

public class TrainingAnswerActivity extends MutualBaseActivity implements TrainingAnswerListener {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    TrainingAnswerPresenter presenter;

    @BindView(R.id.recycle_subject)
    RecyclerView recycleSubject;

    //总分100
    private int fraction=100;
    TrainingAnswerAdapter adapter;
    /**
     * The adapter is built around this same list instance, so question loads clear and refill it
     * in place rather than assigning a new list.
     */
    List<QuestionResponse.DataBean> dataList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_answer);
        StatusBarUtil.transparencyBar(activity);
        unbinder = ButterKnife.bind(this);
        title_bar.setTitleTextColor();
        dataList=new ArrayList<>();
        adapter=new TrainingAnswerAdapter(dataList);
        recycleSubject.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleSubject.setAdapter(adapter);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        presenter=new TrainingAnswerPresenter(this, Injection.provideUserRepository(this));
    }
    @Override
    protected void loadData() {
        super.loadData();
        presenter.getQuestion();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_submit) {
            //交卷,list中获取我的答案
            if(!getAllSubjectState()){
                ToastTools.showToast("请完成所有题目");
                return;
            }
            // getFraction scales this field in place, so it is reset on each submit; otherwise a
            // retry after a failed submit would scale an already reduced score.
            fraction=100;
            getFraction();
        }
    }

    //检验是否所有题都有回答
    private boolean getAllSubjectState(){
        List<QuestionResponse.DataBean> my_list=adapter.getData();
        //没有题目时不能交卷
        if(my_list.isEmpty()){
            return false;
        }
        for(int k=0;k<my_list.size();k++){
            // An empty my_key marks a question the user has not answered yet.
            if(my_list.get(k).getMy_key().equals("")){
                return false;
            }
        }
        return true;
    }
    /**
     * Counts questions whose chosen key differs from right_key, then scales the full mark by the
     * share answered correctly.
     */
    private void getFraction(){
        List<QuestionResponse.DataBean> my_list=adapter.getData();
        int wrong=0;
        for(int k=0;k<my_list.size();k++){
            if(!my_list.get(k).getMy_key().equals(my_list.get(k).getRight_key())){
                wrong++;
            }
        }
        // Integer math multiplies before dividing, so the result truncates toward zero: with 3
        // questions and 1 wrong, 100*2/3 gives 66.
        fraction=fraction*(my_list.size()-wrong)/my_list.size();
        presenter.submitAnswer(fraction+"");
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastTools.showToast(response.getMsg());
        Intent intent=new Intent(context,TrainingResultActivity.class);
        intent.putExtra("fraction",fraction+"");
        startActivity(intent);
        finish();
        SpEditor.getInstance(this).saveStringInfo("is_answer","1");
    }

    @Override
    public void onSuccess(QuestionResponse response) {
        dataList.clear();
        dataList.addAll(response.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
    }
}
