package com.sylavik.jinanwang.associator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.util.InitTopView;

/**
 * 提现管理
 */
public class WithDrawCashManage extends Activity implements View.OnClickListener {

    private Activity activity;
    private LayoutInflater mInflater;
    private Context context;

    private TextView manage_style;  //提现方式
    private EditText manage_diy;  //自定义提现方式
    private EditText manage_account;  //账户
    private EditText manage_num;  //提现金额
    private RelativeLayout manage_bottom_submit;  //提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_cash_manage);
        InitTopView.initTop("提现管理",this);

        activity = this;
        // context and mInflater hold the application context, not this activity.
        context = activity.getApplicationContext();
        mInflater = LayoutInflater.from(context);
        // initView must run before initEvent, which uses the views it looks up.
        initView();
        initEvent();
    }

    public void initView(){
        // Each id must exist in withdraw_cash_manage, or the lookup returns null and initEvent
        // throws.
        manage_style = (TextView) findViewById(R.id.manage_style);
        manage_diy = (EditText) findViewById(R.id.manage_diy);
        manage_account = (EditText) findViewById(R.id.manage_account);
        manage_num = (EditText) findViewById(R.id.manage_num);
        manage_bottom_submit = (RelativeLayout) findViewById(R.id.manage_bottom_submit);
    }

    public void initEvent(){
        // Both views share this activity as listener; onClick tells them apart by view id.
        manage_style.setOnClickListener(this);
        manage_bottom_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

}
