/*
 * Loads the account with the token as the screen opens and fills the form from it. Saving checks
 * the nickname and posts the form. On code 100 it writes the same three values to the local
 * account table and to the application's account object, then closes. The birthday field can be
 * changed only through the date picker. Load failures are silent, and an answer whose code is not
 * 100 shows the server's info.
 */
package com.ixdario.www.baping;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.UserInfoData;
import com.ixdario.www.data.UserInfoORM;
import com.ixdario.www.db.UserInfoDao;
import com.ixdario.www.net.HttpService;

import java.util.HashMap;

/**
 * 个人信息: shows the account (getPersonal) and saves nickname, sex ("1" 男, "2" 女) and birthday with
 * setPersonal; the saved values go into the stored and the in-memory account, which the 我的 tab shows.
 */
public class InfoActivity extends BaseActivity {

    private ImageView head;
    private EditText name;
    private RadioButton man;
    private RadioButton woman;
    private TextView birthday;
    private TextView phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("个人信息");
        head = (ImageView) findViewById(R.id.head);
        name = (EditText) findViewById(R.id.name);
        man = (RadioButton) findViewById(R.id.man);
        woman = (RadioButton) findViewById(R.id.woman);
        birthday = (TextView) findViewById(R.id.birthday);
        phone = (TextView) findViewById(R.id.phone);
    }

    @Override
    protected void initListener() {
        // The picker writes yyyy-MM-dd into birthday, and save sends that text unchanged. An
        // untouched field therefore sends what getPersonal put there.
        pickDateOnClick(birthday, 1900);
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        // false means no progress dialog while loading. An onError leaves the fields empty.
        post(HttpService.getPersonal, map, UserInfoData.class, false, new INetCallBack<UserInfoData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UserInfoData bean) {
                // A null bean, such as an unreadable body, leaves the form blank.
                if (bean == null) {
                    return;
                }
                if (bean.getCode() != 100) {
                    showToast(bean.getInfo());
                    return;
                }
                UserInfoData.DataBean data = bean.getData();
                if (!TextUtils.isEmpty(data.getHead())) {
                    GlideUtil.getInstance().loadImage(head, data.getHead());
                }
                name.setText(data.getName());
                // A sex other than "1" or "2", e.g. "0", leaves both buttons unchecked.
                man.setChecked("1".equals(data.getSex()));
                woman.setChecked("2".equals(data.getSex()));
                birthday.setText(data.getBirthday());
                phone.setText(data.getPhone());
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
            }
        });
    }

    private void save() {
        final String nick = name.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            showToast("请输入昵称!");
            return;
        }
        // With neither button checked it sends "0". E.g. woman checked gives "2".
        final String sex = man.isChecked() ? "1" : woman.isChecked() ? "2" : "0";
        final String day = birthday.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("nick_name", nick);
        map.put("sex", sex);
        map.put("birthday", day);
        // Runs only on code 100, after the toast of the server's info. The local copies change
        // only once the server has accepted the values, so a refused save leaves them as they
        // were.
        submit(HttpService.setPersonal, map, new Runnable() {
            @Override
            public void run() {
                UserInfoDao dao = new UserInfoDao(getApplicationContext());
                dao.setnick_name(nick);
                dao.setsex(sex);
                dao.setbirthday(day);
                // Setting the application's account object in place keeps it in step with the
                // table without reading the table back.
                UserInfoORM user = RWMApplication.getInstance().getUserInfoORM();
                user.setName(nick);
                user.setSex(sex);
                user.setBirthday(day);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
