/*
 * Opens the union SDK's screens, each by building an explicit Intent for one UI activity and
 * starting it. The IReflex methods cover login, pay and exit, and the other public methods open
 * service, web, account, welfare, phone-binding and pay-redirect screens or show the
 * anti-addiction dialog. Extras pass the data each screen needs, using string keys such as
 * user_info, pay_info and type, and an int type picks the page inside
 * FragmentCommonContainerActivity. Methods that set FLAG_ACTIVITY_NEW_TASK can start from a
 * non-Activity context; the others need an Activity context.
 */
package com.sdk.invoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.IReflex;
import com.galratro.ui.activity.CommonWebviewActivity;
import com.galratro.ui.activity.ExitActivity;
import com.galratro.ui.floatview.AccountActivity;
import com.galratro.ui.floatview.FeedbackActivity;
import com.galratro.ui.floatview.WelfareActivity;
import com.galratro.ui.pay.AntiAddictionDialog;
import com.galratro.ui.pay.PayActivity;
import com.galratro.ui.pay.PayRedirectActivity;
import com.galratro.ui2.activity.FragmentCommonContainerActivity;
import com.galratro.ui2.activity.FragmentContainerActivity;

public class InvokeUi implements IReflex {
    @Override
    public void invokeMain(Context mContext, UserInfo userInfo) {
        // A null user or an empty account opens the FragmentContainerActivity flow and carries the
        // user, which may be null, under user_info. A known account opens container page 15
        // instead.
        if(userInfo == null || TextUtils.isEmpty(userInfo.getUserAccount())) {
            Intent intent = new Intent();
            intent.setClass(mContext, FragmentContainerActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("user_info", userInfo);
            intent.putExtras(b);
            mContext.startActivity(intent);
        } else {
            invokeFragmentCommonContainer(mContext, 15);
        }
    }

    @Override
    public void invokePay(Context mContext, UnionUserInfo userInfo, PayInfo payInfo,String url) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so mContext should be an Activity. The url is stored
        // as a Serializable under pay_url next to both info objects.
        Intent intent = new Intent();
        intent.setClass(mContext, PayActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("pay_user_info", userInfo);
        b.putSerializable("pay_info", payInfo);
        b.putSerializable("pay_url",url);
        intent.putExtras(b);
        mContext.startActivity(intent);
    }

    @Override
    public void invokeExit(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, ExitActivity.class);
        mContext.startActivity(intent);
    }

    public void invokeService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedbackActivity.class);
        // The new-task flag lets this start from an application or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void invokeCommonWebview(Context context, String activityType) {
        Intent intent = new Intent(context, CommonWebviewActivity.class);
        intent.putExtra("ActivityType", activityType);
        // The flag is added only for non-Activity contexts, so a caller that is an Activity keeps
        // the web screen in its own task.
        if(!(context instanceof  Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void invokeUserCenter(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AccountActivity.class);
        // Here type is a String label, while the container activity's type extra is an int.
        intent.putExtra("type", "我的账号");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void invokeWelfare(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WelfareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void invokeBindPhoneUI(Context context, String access_token, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, FragmentCommonContainerActivity.class);
        // Container page 14 gets the token and user id under access_token and user_id.
        intent.putExtra("type", 14);
        intent.putExtra("access_token", access_token);
        intent.putExtra("user_id", uid);
        context.startActivity(intent);
    }

    public void invokePayRedirect(Context context, String h5_pay_url) {
        Intent intent=new Intent();
        intent.setClass(context,PayRedirectActivity.class);
        intent.putExtra("h5_pay_url",h5_pay_url);
        context.startActivity(intent);
    }

    public void invokeAntiAddictionDialog(Context context) {
        // Each call builds a new dialog and shows it on the given context.
        AntiAddictionDialog antiAddictionDialog = new AntiAddictionDialog();
        antiAddictionDialog.showDialog(context);
    }

    /**
     * The container's result comes back to the calling activity's onActivityResult under
     * requestCode.
     */
    public static void invokeFragmentCommonContainer(Activity activity, int type, int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, FragmentCommonContainerActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A plain start with no result; used by invokeMain for page 15.
     */
    public static void invokeFragmentCommonContainer(Context context, int type){
        Intent intent = new Intent();
        intent.setClass(context, FragmentCommonContainerActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
