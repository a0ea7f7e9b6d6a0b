/*
 * Hosts the login screens in one activity, where a radio-button tab bar picks among one-key
 * register, one-key login, account login and phone login fragments. Each fragment is added once
 * into a shared container and afterwards only hidden or shown. The intent's FragmentType extra,
 * read at creation and again in onNewIntent, selects the first fragment and the tab icons, and tab
 * clicks do the same at runtime. The user comes from the intent or else from the local user
 * database, and an empty password sends the one-key tab to registration. Fragments report login
 * results through getUnionCallBack, which forwards them to the SDK callback and closes the
 * activity.
 */
package com.galratro.ui2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;
import com.galratro.ui.base.BaseFragmentActivity;
import com.galratro.ui2.fragment.AccountLoginFragment;
import com.galratro.ui2.fragment.OneKeyRegisterFragment;
import com.galratro.ui2.fragment.OnekeyLoginFragment;
import com.galratro.ui2.fragment.PhoneLoginFragment;

import java.io.File;
import java.io.FileOutputStream;

public class FragmentContainerActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{
    /**
     * Intent extra key under which a serialized UserInfo may be passed; initVariable reads it.
     */
    public static final String USER_INFO = "user_info";
    /**
     * Static, so its value is shared across instances; a successful login resets it to false.
     */
    public static boolean isOneKeyRegister = false;
    private View content;
    private RadioGroup tabGroup;
    private RadioButton oneKeyLoginTabRbtn;
    private RadioButton accountLoginTabRbtn;
    private RadioButton phoneLoginTabRbtn;
    private LinearLayout llContainerFragment;
    /**
     * Its stored password decides whether the one-key tab shows registration or login.
     */
    private UserInfo mUserInfo;

    private FragmentManager fragmentManager;
    private BaseFragment oneKeyRegisterFragment;
    private OnekeyLoginFragment onekeyLoginFragment;
    private AccountLoginFragment accountLoginFragment;
    private PhoneLoginFragment phoneLoginFragment;

    private UnionCallBack<LoginResponse> mUnionCallBack;

    /**
     * Fragment currently shown in the container; switchFragment compares against it and hides it
     * on the next switch.
     */
    private Fragment curFragment;

    /**
     * initVariable must run first because initView reads mUserInfo and the fragment instances.
     * Listeners are attached last, so the tab checks made in initView do not reach
     * onCheckedChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("FragmentContainerActivity >>>>>>>>>>>>>>>>>>>>>>>onCreate");
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_res2_activity_container_fragment"));
        initVariable();
        initView();
        initListener();
    }

    /**
     * content is the window's root content view; it is hidden while paused and shown again on
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        content.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        content.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, the one-key tab, whose fragment depends on the stored
        // password. 6 and 7 force one-key login and register, 8 picks the account tab and 9 the
        // phone tab. Any other value adds no fragment.
        int fragmentType = getIntent().getIntExtra("FragmentType", 0);
        switch (fragmentType) {
            case 0:
                tabGroup.check(oneKeyLoginTabRbtn.getId());
                // For example, a user read from the database with a saved password lands on
                // onekeyLoginFragment, while an empty password lands on registration.
                if (mUserInfo.getPassword().isEmpty()) {
                    // 未注册过游戏方的账号
                    switchFragment(oneKeyRegisterFragment);
                } else {
                    // 注册过游戏方的账号
                    switchFragment(onekeyLoginFragment);
                }
                break;
            case 8:
                tabGroup.check(accountLoginTabRbtn.getId());
                switchFragment(accountLoginFragment);
                break;
            case 9:
                tabGroup.check(phoneLoginTabRbtn.getId());
                switchFragment(phoneLoginFragment);
                break;
            case 7:
                tabGroup.check(oneKeyLoginTabRbtn.getId());
                switchFragment(oneKeyRegisterFragment);
                break;
            case 6:
                tabGroup.check(oneKeyLoginTabRbtn.getId());
                switchFragment(onekeyLoginFragment);
                break;
            default:
                break;
        }
        // Icons are updated after the switch; adapterRadioBtn ignores unknown types, so those keep
        // the layout's default icons.
        adapterRadioBtn(fragmentType);
    }

    // 切换Fragment
    private void switchFragment(Fragment fragment) {
        // Committing a transaction on a destroyed activity can throw, so the switch is skipped;
        // isDestroyed exists only from API 17, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        // Switching to the fragment already shown does nothing, so repeated clicks on one tab
        // build no transaction.
        if (curFragment != fragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (curFragment != null) {
                // The previous fragment is hidden rather than removed, so its view and any entered
                // text survive a return to its tab.
                fragmentTransaction.hide(curFragment);
            }
            // 如果之前没有添加过
            if (!fragment.isAdded()) {
                // Adds and shows use commitAllowingStateLoss because initView and onNewIntent can
                // run before state is restored or after it is saved.
                fragmentTransaction.add(UIManager.getID(this, "zk_res2_flyt_fragment_container"), fragment)
                        .commitAllowingStateLoss();
            } else {
                fragmentTransaction.show(fragment).commitAllowingStateLoss();
            }
            // curFragment is updated as soon as the commit is requested, even though the
            // transaction itself runs later.
            curFragment = fragment;
        }
    }

    @Override
    protected void initVariable() {
        // The SDK-wide login callback is captured once here; loginResponseUnionCallBack forwards
        // every result to it.
        mUnionCallBack = UnionSDK.sLoginInnerCallback;
        mUserInfo = (UserInfo) getIntent().getSerializableExtra(USER_INFO);
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
            UserDao userDao = UserDao.getInstance(getApplicationContext());
            // The "cur" key yields the current user's account rather than a password, and that
            // account is then the key for the real password.
            String userAccount = userDao.findPassword("cur");
            if (!userAccount.isEmpty()) {
                // 从数据库中找到当前登录用户的账号
                mUserInfo.setUserAccount(userAccount);
                mUserInfo.setPassword(userDao.findPassword(userAccount));
            }
        }
        // These lookups rely on setContentView in onCreate having already run.
        content = findViewById(android.R.id.content);
        tabGroup = findViewById(UIManager.getID(this, "zk_res2_group_tab"));
        oneKeyLoginTabRbtn = findViewById(UIManager.getID(this, "zk_res2_rbtn_tab_one_key_login"));
        accountLoginTabRbtn = findViewById(UIManager.getID(this, "zk_res2_rbtn_tab_account_login"));
        phoneLoginTabRbtn = findViewById(UIManager.getID(this, "zk_res2_rbtn_tab_phone_login"));
        llContainerFragment = findViewById(UIManager.getID(this, "zk_res2_ll_container_fragment"));
        fragmentManager = getSupportFragmentManager();
        // Each fragment is created once per activity and reused by switchFragment for the
        // activity's whole lifetime.
        oneKeyRegisterFragment = new OneKeyRegisterFragment();
        onekeyLoginFragment = new OnekeyLoginFragment();
        accountLoginFragment = new AccountLoginFragment();
        phoneLoginFragment = new PhoneLoginFragment();
        // 默认设置记住密码
        PreferenceUtil.putBoolean(getApplicationContext(), "is_remember_password", true);
    }

    @Override
    protected void initListener() {
        oneKeyLoginTabRbtn.setOnClickListener(this);
        accountLoginTabRbtn.setOnClickListener(this);
        phoneLoginTabRbtn.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Checking the clicked button keeps the group in sync and, when the selection changes,
        // fires onCheckedChanged to hide the keyboard.
        int id = v.getId();
        tabGroup.check(id);
        if (id == phoneLoginTabRbtn.getId()) {
            adapterRadioBtn(9);
            switchFragment(phoneLoginFragment);
            // 将账号同步到手机登录界面
            if (!onekeyLoginFragment.getUserAccount().isEmpty()) {
                phoneLoginFragment.setAccount(onekeyLoginFragment.getUserAccount());
                // 同步后清空
                onekeyLoginFragment.setUserAccount("");
            }
        } else if (id == accountLoginTabRbtn.getId()) {
            adapterRadioBtn(8);
            switchFragment(accountLoginFragment);
        } else if (id == oneKeyLoginTabRbtn.getId()) {
            adapterRadioBtn(0);
            // Same rule as type 0 in initView: an empty stored password means registration.
            if (mUserInfo.getPassword().isEmpty()) {
                switchFragment(oneKeyRegisterFragment);
            } else {
                switchFragment(onekeyLoginFragment);
            }
        }
    }

    public RadioButton getLoginTabRbtn() {
        return accountLoginTabRbtn;
    }

    /**
     * 登录结果回调，转发给SDK登录回调，成功后关闭当前界面
     */
    private UnionCallBack<LoginResponse> loginResponseUnionCallBack = new UnionCallBack<LoginResponse>() {
        @Override
        public void onSuccess(LoginResponse loginResponse) {
            // The SDK callback is told first, then the activity finishes and the shared one-key
            // register flag is cleared for the next login flow.
            mUnionCallBack.onSuccess(loginResponse);
            AccountManager accountManager = new AccountManager();
            UserInfo userInfo = new UserInfo();
            userInfo.setUserAccount(loginResponse.getUnionUserAccount());
            FragmentContainerActivity.this.finish();
            if (isOneKeyRegister) {
                isOneKeyRegister = false;
            }
        }

        @Override
        public void onFailure(String msg) {
            // Failures are only forwarded; the activity stays open so the user can try again.
            mUnionCallBack.onFailure(msg);
        }
    };

    public UnionCallBack<LoginResponse> getUnionCallBack() {
        return loginResponseUnionCallBack;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any tab change hides the soft keyboard, using the group's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(group.getWindowToken(), 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.d(getComponentName() + " onNewIntent");
        super.onNewIntent(intent);
        // Defaulting to -1 rather than 0 means an intent without the extra leaves the current tab
        // and fragment untouched.
        int fragmentType = intent.getIntExtra("FragmentType", -1);
        if (fragmentType != -1) {
            switch (fragmentType) {
                case 0:
                    tabGroup.check(oneKeyLoginTabRbtn.getId());
                    if (mUserInfo.getPassword().isEmpty()) {
                        // 未注册过游戏方的账号
                        switchFragment(oneKeyRegisterFragment);
                    } else {
                        // 注册过游戏方的账号
                        switchFragment(onekeyLoginFragment);
                    }
                    break;
                case 8:
                    tabGroup.check(accountLoginTabRbtn.getId());
                    switchFragment(accountLoginFragment);
                    // Only this branch takes data from the new intent: the "account" extra is
                    // pushed into the account login field after the switch.
                    accountLoginFragment.setAccount(intent.getStringExtra("account"));
                    break;
                case 9:
                    tabGroup.check(phoneLoginTabRbtn.getId());
                    switchFragment(phoneLoginFragment);
                    break;
                case 7:
                    tabGroup.check(oneKeyLoginTabRbtn.getId());
                    switchFragment(oneKeyRegisterFragment);
                    break;
                case 6:
                    tabGroup.check(oneKeyLoginTabRbtn.getId());
                    switchFragment(onekeyLoginFragment);
                    break;
                default:
                    break;
            }
            adapterRadioBtn(fragmentType);
        }
    }

    /**
     * Back presses are swallowed without calling super, so this screen closes only after a
     * successful login or a RESULT_OK for request 10 or 11.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("FragmentContainerActivity: " + requestCode + "-----" + resultCode + "-----" + data);

        // Request codes 10 and 11 both close this screen when the launched activity reports
        // success; other codes and results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    finish();
                    break;
                case 11:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("FragmentContainerActivity >>>>>>>>>>>>>>>>>>>>>>>onDestroy");
    }

    /**
     * Maps a fragment type to tab icons: 0, 6 and 7 highlight the one-key tab, 8 the account tab
     * and 9 the phone tab, each unselected tab getting its normal icon.
     */
    private void adapterRadioBtn(int type) {
        switch (type) {
            case 0:
            case 6:
            case 7:
                setRadioBtnCompoundDrawable(oneKeyLoginTabRbtn, "zk_res2_rbtn_quick_checked", false);
                setRadioBtnCompoundDrawable(accountLoginTabRbtn, "zk_res2_rbtn_account_normal", false);
                setRadioBtnCompoundDrawable(phoneLoginTabRbtn, "zk_res2_rbtn_phone_normal", true);
                break;
            case 8:
                setRadioBtnCompoundDrawable(oneKeyLoginTabRbtn, "zk_res2_rbtn_quick_normal", false);
                setRadioBtnCompoundDrawable(accountLoginTabRbtn, "zk_res2_rbtn_account_checked", false);
                setRadioBtnCompoundDrawable(phoneLoginTabRbtn, "zk_res2_rbtn_phone_normal", true);
                break;
            case 9:
                setRadioBtnCompoundDrawable(oneKeyLoginTabRbtn, "zk_res2_rbtn_quick_normal", false);
                setRadioBtnCompoundDrawable(accountLoginTabRbtn, "zk_res2_rbtn_account_normal", false);
                setRadioBtnCompoundDrawable(phoneLoginTabRbtn, "zk_res2_rbtn_phone_checked", true);
                break;
            default:
                break;
        }
    }

    private void setRadioBtnCompoundDrawable(RadioButton radioButton, String drawableName, boolean isPhone) {
        // setBounds is required because setCompoundDrawables draws with the drawable's current
        // bounds. Every icon is 18dp tall, but the phone icon is 12.56dp wide instead of 18dp.
        Drawable drawableTop = getResources().getDrawable(UIManager.getDrawable(this, drawableName));
        if (!isPhone) {
            drawableTop.setBounds(0, 0, UiUtil.dp2px(this, 18), UiUtil.dp2px(this, 18));
        } else {
            drawableTop.setBounds(0, 0, UiUtil.dp2px(this, 12.56f), UiUtil.dp2px(this, 18));
        }
        radioButton.setCompoundDrawables(null, drawableTop, null, null);
    }

    /**
     * 保存图片到手机相册并刷新相册
     */

    public boolean saveAccountToCamera(String account) {
        // Stays false when external storage is not mounted, so the caller gets false without any
        // file being written.
        boolean saved = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
            // The file is named after the account, so saving the same account twice targets the
            // same path.
            File imgFile = new File(path, account + ".png");
            File file = new File(path);
            // 目录不存在则创建
            if (!file.exists()) {
                file.mkdirs();
            }
            //绘制要保存的背景
            llContainerFragment.setDrawingCacheEnabled(true);
            llContainerFragment.buildDrawingCache();
            Bitmap bitmap = llContainerFragment.getDrawingCache();

            try (FileOutputStream outputStream = new FileOutputStream(imgFile)) {
                // saved reflects whether compress reported writing the PNG; an exception while
                // opening or writing the file resets it to false.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                outputStream.flush();
                //保存图片成功后从新刷新手机相册
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imgFile));
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
        }
        return saved;
    }


}
