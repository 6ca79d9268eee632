/*
 * Lets the user book a visit to a shop passed in through the intent under "lsb". The shop name is
 * shown; the user types a name, phone and remark, adjusts a party count, and picks a date then a
 * time; submit posts everything to the server. Taps go through onClick. The time field chains
 * showDateDialog into showTimeDialog, and the two dialog callbacks share time1 and flag. Submit
 * runs checkInput first and only on success calls postReserveTask, which closes the screen when
 * the server reports status 1.
 */
package com.sylavik.jinanwang.life;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.LifeShopBean;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.MatchUtil;
import com.sylavik.jinanwang.util.WindowUtil;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智慧生活当中的定点店铺的预约
 */
public class LifeShopReserveActivity extends Activity implements View.OnClickListener {

    private final String TAG = LifeShopReserveActivity.class.getSimpleName();

    private TextView tv_name, tv_time, tv_count;
    private EditText et_title, et_phone, et_remark;

    private ImageView btn_desc, btn_add;
    private TextView btn_submit;

    /**
     * Number of people in the booking. It starts at 1, the minus button never takes it below 1,
     * and the plus button has no upper limit. It is sent as reNumber through tv_count's text, so
     * the field and the view must stay in step.
     */
    private int count = 1;

    private LifeShopBean lsb;

    private Context context;
    private ConnectUtil utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_reserve);
        // getExtras() must be non-null and hold a LifeShopBean under "lsb"; its name fills tv_name
        // and its id is sent as shopId.
        lsb = (LifeShopBean) getIntent().getExtras().getSerializable("lsb");

        initView();
        context = this;
        utils = new ConnectUtil();

        initView();
    }

    protected void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("预约");
        findViewById(R.id.left_back_btn).setOnClickListener(this);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_count = (TextView) findViewById(R.id.tv_count);

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);

        btn_submit = (TextView) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        et_title = (EditText) findViewById(R.id.et_title);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_remark = (EditText) findViewById(R.id.et_remark);

        btn_desc = (ImageView) findViewById(R.id.btn_desc);
        btn_desc.setOnClickListener(this);
        btn_add = (ImageView) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        tv_name.setText(lsb.name);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back_btn:
                onBackPressed();
                break;
            case R.id.tv_time:
                // Resetting flag lets the next date pick open the time dialog again; after the
                // first date pick flag stays true, so without this reset later picks would only
                // set the date.
                flag = false;
                showDateDialog(tv_time);
                break;
            case R.id.btn_submit:
                if (checkInput())
                    postReserveTask();
                break;
            case R.id.btn_add:
                count++;
                tv_count.setText(count + "");
                break;
            case R.id.btn_desc:
                if (count > 1) {
                    count--;
                    tv_count.setText(count + "");
                }
                break;
        }
    }

    /**
     * Checks the fields in order (name, phone present, phone format, booking time) and shows a
     * toast for the first failure only; returns true only if all pass.
     */
    private boolean checkInput() {
        boolean bool = false;
        if (TextUtils.isEmpty(et_title.getText())) {
            Toast.makeText(context, "请输入姓名", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(et_phone.getText().toString())) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_LONG).show();
        } else if (!MatchUtil.regStr("^((13[0-9])|(147)|(15[^4,\\D])|(17[0-1,3,5-8])|(18[0-9]))\\d{8}$", et_phone.getText().toString())) {
            // Reached when the phone fails the pattern, which wants 11 digits: one of the listed
            // three-digit prefixes then exactly eight digits, so 13812345678 passes and a 12-digit
            // number fails.
            Toast.makeText(context, "手机号格式错误", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(tv_time.getText().toString())) {
            Toast.makeText(context, "请选择预约时间", Toast.LENGTH_LONG).show();
        } else {
            bool = true;
        }
        return bool;
    }

    //显示日期选择对话框
    private void showDateDialog(final TextView tv) {
        //先隐藏键盘
        WindowUtil.hideSoftInputFromWindow(getCurrentFocus(), context);

        Calendar calendar = Calendar.getInstance();
        // The month arrives zero-based, so it is shifted by one, and both month and day are padded
        // to two digits: month 2 and day 5 yield "-03-05" after the year.
        DatePickerDialog.OnDateSetListener dataListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                String y = year + "";
                String m = month + 1 < 10 ? "0" + (month + 1) : (month + 1) + "";
                String d = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                tv.setText(y + "-" + m + "-" + d);
                // Only the first date set after a tap on tv_time stores time1 and opens the time
                // dialog; flag then stays true until tv_time is tapped again.
                if (!flag) {
                    time1 = y + "-" + m + "-" + d;
                    flag = true;
                    showTimeDialog(tv);
                }
            }
        };
        // The dialog opens on the current date from the device calendar.
        Dialog dateDialog = new DatePickerDialog(this, dataListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    /**
     * Date part written by the date callback and read by the time callback to build the full "date
     * HH:mm" text.
     */
    private String time1;

    private boolean flag = false;

    //显示时间选择对话框
    private void showTimeDialog(final TextView tv) {
        //先隐藏键盘
        WindowUtil.hideSoftInputFromWindow(getCurrentFocus(), context);

        // Opens at 00:00 in 24-hour mode; the chosen time is padded (hour 9, minute 5 gives
        // "09:05"), and tv_time becomes time1, a space, then that time.
        Dialog timeDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String h = hourOfDay >= 10 ? hourOfDay + "" : "0" + hourOfDay;
                String m = minute >= 10 ? minute + "" : "0" + minute;
                String time = h + ":" + m;
                tv.setText(time1 + " " + time);
            }
        }, 00, 00, true);
        timeDialog.show();
    }

    private void postReserveTask() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Every value is read from the views at send time; reTime is tv_time's text, so its format
        // is whatever the two dialogs wrote.
        paramsMap.put("shopId", lsb.id);
        paramsMap.put("realName", et_title.getText().toString());
        paramsMap.put("phone", et_phone.getText().toString());
        paramsMap.put("reNumber", tv_count.getText().toString());
        paramsMap.put("reTime", tv_time.getText().toString());
        paramsMap.put("remark", et_remark.getText().toString());
        utils.toConntectServer(HttpRequest.HttpMethod.POST, "app/otoShopReservation/saveOtoShopReservationById.app", this, paramsMap, new ConnectUtil.CallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("status");
                    String msg = json.optString("showMessage");
                    // Status 1 means the booking was saved, so the server's showMessage is shown
                    // and the screen closes; any other status shows the message and keeps the form
                    // for another try.
                    if (code == 1) {
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    // Reached when the response body is not valid JSON.
                    Toast.makeText(context, "数据解析异常", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String result) {
            }
        }, 1, "正在提交");
    }
}
