/*
 * Runs the user settings tab: it shows the stored ID, nickname and avatar, and opens the profile,
 * goal, unit, about and third-party screens. onCreateView binds the rows, registers a receiver for
 * avatar and nickname changes, and fills the profile. onResume and the receiver refresh the
 * profile again, and onDestroy unregisters the receiver. The map choice is kept in mapType, saved
 * to preferences only when confirmed, and followed by an app restart. Logout clears the stored
 * device info, this account's watch-face entry and the login data, then finishes all activities
 * and opens the login screen.
 */
package cn.ralravik.activity.new_main_activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;

import cn.ralravik.UnitSetting.YDUnitSettingActivity;
import cn.ralravik.activity.account.DailyGoalsActivity;
import cn.ralravik.activity.account.PersonalInfoActivity;
import cn.ralravik.baseActivity.ActivityController;
import cn.ralravik.baseActivity.BaseFragment;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.ToastUtil;
import cn.ralravik.util.downloadutils.DownLoadUtils;
import cn.ralravik.view.UnLoginDialog;
import cn.dradanor.entity.AppUpdate;
import cn.dradanor.utils.V2SystemUtils;
import cn.dradanor.view.activity.V2LoginActivity;
import cn.dradanor.view.activity.V2MainActivity;
import cn.dradanor.view.activity.V2ThreePartAccessActivity;
import cn.dradanor.vm.V2MainVM;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lt.watch.R;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

import org.jetbrains.annotations.NotNull;

public class UserSetFragment extends BaseFragment {
    /**
     * ICO_CHANGED_RECEIVER
     * ICO_CHANGED
     * 发送通知，更新用户头像，使得该界面进行刷新
     */
    public static final String ICO_CHANGED_RECEIVER = "CN.RALRAVIK.ACTIVITY.ACCOUNT.ACCOUNTACTIVITY";
    /**
     * Extra key read by IcoChangedReceiver; a value of 0, or no value, triggers the profile
     * refresh.
     */
    public static final String ICO_CHANGED = "ICO_CHANGED";
    /**
     * user head
     */
    private ImageView mUsericon;
    /**
     * 昵称
     */
    private TextView mUserNickName;
    /**
     * 当前版本号
     */
    private TextView setting_versionnum;
    /**
     * settingMap and llThird are never visible together: findView shows the map row only when
     * V2SystemUtils.isHuaWei() is true and the third-party row only when it is false.
     */
    private LinearLayout settingMap,llThird;
    private ImageView iv_ota_updateflag;
    private TextView tv_setting_map;
    private TextView tv_userId;

    /**
     * 接收更新用户头像 昵称的Receiver
     */
    private UserSetFragment.IcoChangedReceiver icoChangedReceiver;
    V2MainVM mainViewModel;
    /**
     * Index in this array equals the map type: 0 is the first string resource, 1 is "google".
     */
    String[] mapOptions = null;
    /**
     * Outside the dialog this is the saved map type; while the dialog is open it holds the
     * unconfirmed pick.
     */
    int mapType;
    String mapName;

    @NotNull
    private ContextThemeWrapper createLightTheme() {
        return new ContextThemeWrapper(getActivity(), R.style.AppThemeOverlay_Light);
    }
    /**
     * 初始化，绑定控件
     */
    private void findView(View parentView) {
        parentView.findViewById(R.id.edit_image).setOnClickListener(this);
        parentView.findViewById(R.id.rv_daytaget).setOnClickListener(this);
        parentView.findViewById(R.id.rv_about).setOnClickListener(this);
        parentView.findViewById(R.id.login_out_tv).setOnClickListener(this);
        parentView.findViewById(R.id.rv_unitsetting).setOnClickListener(this);
        parentView.findViewById(R.id.setting_upgrades).setOnClickListener(this);
        settingMap = parentView.findViewById(R.id.ll_setting_map);
        llThird=parentView.findViewById(R.id.ll_third);
        tv_userId=parentView.findViewById(R.id.tv_userId);

        settingMap.setOnClickListener(this);
        llThird.setOnClickListener(this);
        // A stored user ID of zero or less hides the ID row.
        if(SharedPreferenceUtils.getInstance().getUserId()<=0){
            tv_userId.setVisibility(View.GONE);
        }else{
            tv_userId.setVisibility(View.VISIBLE);
            tv_userId.setText("ID:"+SharedPreferenceUtils.getInstance().getUserId());
        }
        if(!V2SystemUtils.isHuaWei()){
            settingMap.setVisibility(View.GONE);
        }else{
            settingMap.setVisibility(View.VISIBLE);
        }
        if(V2SystemUtils.isHuaWei()){
            llThird.setVisibility(View.GONE);
        }else {
            llThird.setVisibility(View.VISIBLE);
        }
        // The update row is always hidden here, so its branch in onSingleClick runs only if
        // something makes the row visible again.
        parentView.findViewById(R.id.setting_upgrades).setVisibility(View.GONE);
        mUsericon = parentView.findViewById(R.id.usericon);
        mUserNickName = parentView.findViewById(R.id.tv_usernickname);
        iv_ota_updateflag = parentView.findViewById(R.id.iv_ota_updateflag);
        mapType = SharedPreferenceUtils.getInstance().getMapType();
        tv_setting_map = parentView.findViewById(R.id.tv_setting_map);
        mapOptions = new String[]{getString(R.string.map_gaode),"google"};
        // The saved type is used directly as the array index, so any stored value other than 0 or
        // 1 throws ArrayIndexOutOfBoundsException.
        tv_setting_map.setText(mapOptions[mapType]);
    }
    /**
     * 注册ico改变接口
     */
    private void regRec(){
        // The null check prevents a second registration when onCreateView runs again on the same
        // fragment instance.
        if (null == icoChangedReceiver){
            icoChangedReceiver = new UserSetFragment.IcoChangedReceiver();
            IntentFilter icoChangedFilter = new IntentFilter();
            icoChangedFilter.addAction(ICO_CHANGED_RECEIVER);
            // From API 33 the export flag is passed. RECEIVER_NOT_EXPORTED takes the broadcast
            // from this app only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(icoChangedReceiver,icoChangedFilter, Context.RECEIVER_NOT_EXPORTED);//高版本需要指定导出标志
            } else {
                getActivity().registerReceiver(icoChangedReceiver,icoChangedFilter);
            }
        }
    }
    /**
     * selectType is the saved map type. Picking an item changes mapType at once; OK saves and
     * restarts only if it differs, and Cancel, Back or a tap outside puts it back.
     */
    private void showSelectTimeStyle(final int selectType) {
        // 创建AlertDialog的构造器，注意这里需要使用android.app下的AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(createLightTheme());
            // 使用setSingleChoiceItems()
            // 参1：Items; 参2：选中项的索引; 参3：点击的事件
            builder.setTitle(R.string.setting_map);
            builder.setSingleChoiceItems(mapOptions, selectType, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Every index other than 0 maps to type 1.
                    if (which == 0) {
                        mapType = 0;
                    } else {
                        mapType = 1;
                    }
                }
            });
            builder.setPositiveButton(R.string.CE_Affirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When the confirmed type equals the saved one, nothing is saved and no
                    // restart happens.
                    if (selectType!=mapType) {
                        mapName=mapOptions[mapType];
                        SharedPreferenceUtils.getInstance().settingMapType(mapType);
                        ToastUtil.showToast(getContext(), R.string.CE_SaveSuccess);
                        ((V2MainActivity)getActivity()).restartApplication(getContext());
                    }
                }
            });
            builder.setNegativeButton(R.string.CE_Cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (selectType!=mapType) {
                        mapType=selectType;
                    }
                }
            });
            // This fires for Back or a tap outside, while the Cancel button has its own listener;
            // both restore the saved type.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mapType = selectType;
                }
            });
            builder.show();
    }
    /**
     * Static so it can be called with any Context. The launch flag is read before unLogin() and
     * written back as 1 afterwards if it was 1, so that value outlives logout. All activities are
     * finished before the login screen starts.
     */
    public static void toLoginActivity(Context context) {
        SharedPreferenceUtils.saveObject(context,"SOFT_WARE_DEVINFO",null);
        int lauchShow = SharedPreferenceUtils.getInstance().getLauchShow();
        SharedPreferenceUtils.getInstance().unLogin();
        if (lauchShow == 1)
            SharedPreferenceUtils.getInstance().setLauchShow(1);
        ActivityController.finishAll();
        Intent intent = new Intent(context, V2LoginActivity.class);
        context.startActivity(intent);
    }
    private void unLogin(){
        UnLoginDialog unLoginDialog = new UnLoginDialog(getActivity());
        unLoginDialog.setOnCompleteclickListener(new UnLoginDialog.SetOnCompleteClickListener() {
            @Override
            public void onCompleteClickListener(View view) {

                // The device info must be read here, before toLoginActivity clears
                // SOFT_WARE_DEVINFO, because the watch-face key is built from its customer ID.
                K6_DevInfoStruct nowWatch = (K6_DevInfoStruct) SharedPreferenceUtils.readObject(getActivity(), "SOFT_WARE_DEVINFO");
                if(nowWatch != null){
                    SharedPreferenceUtils.saveObject(getActivity(), "NET_WATCH_FACE_INFO"+ nowWatch.getCustomer_id(),null);
                }
                toLoginActivity(getContext());
                unLoginDialog.dismiss();
            }
        });
        unLoginDialog.setOnCancelClickListener(new UnLoginDialog.SetOnCancelClickListener() {
            @Override
            public void onCancelClickListener(View view) {
                unLoginDialog.dismiss();
            }
        });
        unLoginDialog.show();

    }
    private void unregRec(){
        if (null != icoChangedReceiver){
            getActivity().unregisterReceiver(icoChangedReceiver);
        }
    }
    public void initImmersionBar(View view) {
        // Full-screen mode is used only below API 23, when the brand is exactly "Huawei"
        // (case-sensitive) and a navigation bar is present.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.BRAND.equals("Huawei") && ImmersionBar.hasNavigationBar(getActivity())) {
            ImmersionBar.with(this).fullScreen(true).init();
        } else {
            ImmersionBar.with(this).init();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the host activity, so this fragment shares the same V2MainVM instance as the
        // activity and any other fragment of it.
        mainViewModel = ViewModelProviders.of(getActivity()).get(V2MainVM.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // findView must run before upuserNameAndIcon, which writes into mUsericon and
        // mUserNickName.
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        findView(view);
        regRec();
        upuserNameAndIcon();
        initImmersionBar(view);
        return view;
    }

    @Override
    public void onDestroy() {
        unregRec();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, which picks up profile changes saved while another screen was
        // in front.
        upuserNameAndIcon();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {

            case R.id.edit_image:
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.rv_daytaget:
                startActivity(new Intent(getActivity(), DailyGoalsActivity.class));
                break;
            case R.id.rv_unitsetting:
                startActivity(new Intent(getActivity(), YDUnitSettingActivity.class));
                break;
            case R.id.rv_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.setting_upgrades:
                // Each guard quits silently: no view model, no update LiveData, no value, or no
                // update needed.
                if (mainViewModel == null){
                    return;
                }
                if (mainViewModel.showAppUpdateTabbarDot == null){
                    return;
                }
                AppUpdate value = mainViewModel.showAppUpdateTabbarDot.getValue();
                if (value == null || !value.isNeedUpdate()){
                    return;
                }
                // If this version is already downloading, only a toast is shown; otherwise a ready
                // APK leads to the install prompt and a missing one starts the download.
                if (DownLoadUtils.getInstance().checkIsDownLoading(value.mOtaModel.versionCode)){
                    ToastUtil.showToast(getContext(), R.string.app_update_background_doing);
                    return;
                }
                if (value.mOtaModel.apkIsReady) {
                    ((V2MainActivity)getActivity()).openApkInstallTipsDialog();
                }else {
                    DownLoadUtils.getInstance().downLoad(getActivity(), value.mOtaModel.versionCode);
                }
                break;
            case R.id.login_out_tv:
                unLogin();
                break;
            case R.id.ll_setting_map:
                showSelectTimeStyle(mapType);
                break;
            case R.id.ll_third:
                startActivity(new Intent(getContext(), V2ThreePartAccessActivity.class));
                break;
        }
    }

    /**
     * 更新nickname、user icon
     */
    public void upuserNameAndIcon(){
        String headIcon = SharedPreferenceUtils.getInstance().getHeadIcon();
        // An empty stored URL leaves the current image in place; an empty nickname likewise keeps
        // the current text.
        if (!headIcon.equals("")){
            Glide.with(this).load(headIcon).apply(GlideMediaLoader.getRequestOptions()).into(mUsericon);
        }
        if (!SharedPreferenceUtils.getInstance().getNickName().equals(""))
            mUserNickName.setText(SharedPreferenceUtils.getInstance().getNickName());

    }
    /**
     * 广播接收器
     *
     */
    public class IcoChangedReceiver extends BroadcastReceiver {
        /**
         * As an inner class, it calls upuserNameAndIcon on the fragment instance that registered
         * it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // getInt returns 0 when the key is absent, so extras without ICO_CHANGED, or no
            // extras at all, also cause a refresh.
            int icoChanged = bundle == null ? 0 : bundle.getInt(ICO_CHANGED);
            //根据传播过来的用户取值来更新控件
            if (icoChanged == 0)
                upuserNameAndIcon();
        }

    }



}
