/*
 * Lets the user submit a cash withdrawal request: a picker dialog chooses the channel, text fields
 * hold the account and amount, and the submit button sends them to the server. onCreate sets the
 * layout and title bar, then initView binds the widgets and initEvent makes this activity the
 * click listener for both the picker and submit. Both clicks arrive in onClick, which reads the
 * shared widget fields. A reply with status 1 sends a broadcast and closes the screen.
 */
package com.sylavik.jinanwang.associator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 提现管理
 */
public class WithDrawCashManage extends Activity implements View.OnClickListener {

    /**
     * Held so the anonymous server callback can reach the activity, because inside the callback
     * this is the callback object.
     */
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
        context = activity.getApplicationContext();
        mInflater = LayoutInflater.from(context);
        // initView must come first, because initEvent calls setOnClickListener on fields that stay
        // null until findViewById fills them.
        initView();
        initEvent();
    }

    public void initView(){
        manage_style = (TextView) findViewById(R.id.manage_style);
        manage_diy = (EditText) findViewById(R.id.manage_diy);
        manage_account = (EditText) findViewById(R.id.manage_account);
        manage_num = (EditText) findViewById(R.id.manage_num);
        manage_bottom_submit = (RelativeLayout) findViewById(R.id.manage_bottom_submit);
    }

    public void initEvent(){
        manage_style.setOnClickListener(this);
        manage_bottom_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.manage_style:
            final String[] ways = {"支付宝", "微信", "银行卡", "其他"};
            new AlertDialog.Builder(this).setItems(ways, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    manage_style.setText(ways[which]);
                    // Index 3 is the fourth option, so only that choice shows the custom field.
                    // Picking any other option hides it again, and its leftover text is then
                    // ignored at submit.
                    manage_diy.setVisibility(which == 3 ? View.VISIBLE : View.GONE);
                }
            }).show();
            break;
        case R.id.manage_bottom_submit:
            // The channel comes from the custom field while it is visible, otherwise from the
            // label. For example, after picking the fourth option and typing text, the typed text
            // is sent, not the label.
            String way = (manage_diy.getVisibility() == View.VISIBLE ? manage_diy : manage_style).getText().toString().trim();
            String account = manage_account.getText().toString().trim();
            String num = manage_num.getText().toString().trim();
            // Only emptiness after trimming is checked, so a field of spaces counts as empty, and
            // the break leaves onClick without sending.
            if ("".equals(way) || "".equals(account) || "".equals(num)) {
                ToastUtil.mackToastSHORT("请填写完整的提现信息", this);
                break;
            }
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("channel", way);
            paramsMap.put("cardNo", account);
            paramsMap.put("amount", num);
            new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "withdrawApp/addWithdraw.app", this, paramsMap, new ConnectUtil.CallBack() {
                @Override
                public void onSuccessCallBack(String result) {
                    try {
                        // The reply message is shown whatever the status. If the body is not JSON
                        // or lacks showMessage or status, the exception is printed and the screen
                        // stays open.
                        JSONObject json = new JSONObject(result);
                        ToastUtil.mackToastSHORT(json.getString("showMessage"), activity);
                        // Only status 1 counts as success. The scorechange broadcast lets any
                        // registered receiver react before finish closes this screen.
                        if (json.getInt("status") == 1) {
                            sendBroadcast(new Intent("scorechange"));
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureCallBack(HttpException e, String result) {
                }
            }, 1, "正在提交");
            break;
        }
    }

}
