/*
 * Screen for editing a custom watch face: it reads a face info command and a face type from the
 * launching extras, hands the info to the presenter, and shows the presenter's editable
 * ModifyWatchInfo through three menu items, a color strip and a watch preview. Each choice (time
 * position, text above or below the time, text color, cropped photo) writes into
 * presenter.modifyWatchInfo and then calls setWatchInfo to redraw everything. Pictures go through
 * TakePhotoUtils and a UCrop crop step and come back in onActivityResult. The confirm button
 * checks the Bluetooth link and asks the presenter to build the bin file; setDialProgress at 100
 * and a REQUESTDOWNLOAD result are the two places that set RESULT_OK and finish.
 */
package cn.dradanor.mvp.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO_CMD2;

import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.util.FileUtil;
import cn.ralravik.util.ToastUtil;
import cn.ralravik.view.FitLoader;
import cn.ralravik.view.MyItemView;
import cn.ralravik.view.MyWatchCustomView;
import cn.dradanor.Constant;
import cn.dradanor.entity.ClockDialOtherData;
import cn.dradanor.entity.ClockDialTextColorBean;
import cn.dradanor.entity.ModifyWatchInfo;
import cn.dradanor.mvp.presenter.ModifyCustomDialPresenter;
import cn.dradanor.mvp.view.interfaceview.IModifyCustomDialView;
import cn.dradanor.utils.WordUtil;
import cn.dradanor.utils.watchprocesshelper.TakePhotoUtils;
import cn.dradanor.view.adapter.V2ModifyClockDialtextcolorAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.XXPermissions;
import com.lt.watch.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

public class ModifyCustomDialActivity extends
    MultipleActivity<ModifyCustomDialPresenter<IModifyCustomDialView>, IModifyCustomDialView>
    implements IModifyCustomDialView {

    /**
     * Request code whose result is handled in onActivityResult: RESULT_OK writes the custom image
     * and finishes, any other result stops the loader and shows the not-connected toast.
     */
    public static final int REQUESTDOWNLOAD = 1001;
    @BindView(R.id.tv_restore_watch)
    TextView tvRestoreWatch;
    @BindView(R.id.select_pic)
    TextView selectPic;
    @BindView(R.id.item_time_position)
    MyItemView itemTimePosition;
    @BindView(R.id.item_above_time)
    MyItemView itemAboveTime;
    @BindView(R.id.item_below_time)
    MyItemView itemBelowTime;
    @BindView(R.id.my_watch_view)
    MyWatchCustomView myWatchView;
    @BindView(R.id.root_view)
    LinearLayout root_view;
    @BindView(R.id.rv_color_choice)
    RecyclerView rvColorChoice;


    /**
     * Read from the extras and passed to the presenter in initView; stays null when there were no
     * extras or the entry is absent.
     */
    private K6_DATA_TYPE_WATCH_FACE_INFO_CMD2 watchFaceInfoCMD;
    /**
     * 0 draws the preview with a circle, any other value without one.
     */
    private int faceType;
    private V2ModifyClockDialtextcolorAdapter adapter;
    private TakePhotoUtils takePhotoUtils;


    /**
     * Builds a horizontal strip over the shared Constant.WATCHINFO.TEXT_COLORS list; tapping an
     * item copies its color into modifyWatchInfo and redraws through setWatchInfo.
     */
    private void initColorAdapter() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvColorChoice.setLayoutManager(linearLayoutManager);
        adapter = new V2ModifyClockDialtextcolorAdapter();
        adapter.setHasStableIds(true);
        rvColorChoice.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps before the presenter has built modifyWatchInfo, or on a position without an
                // item, are ignored.
                if (presenter.modifyWatchInfo==null){
                    return;
                }
                if (adapter.getItem(position)==null){
                    return;
                }
                // The listener's adapter argument is the same V2ModifyClockDialtextcolorAdapter,
                // so the cast gives access to its typed item.
                presenter.modifyWatchInfo.setColor(((V2ModifyClockDialtextcolorAdapter)adapter).getItem(position).getColor());
                setWatchInfo(presenter.modifyWatchInfo);
            }
        });
        adapter.setList(Constant.WATCHINFO.TEXT_COLORS);

    }

    /**
     * 展示选择对话框
     *
     * @param timesList     时间集合
     * @param chooseTime    选中的时间
     * @param clickListener 时间数组的选中的 监听事件
     */
    private void showChoiceDialog(List<ClockDialOtherData> timesList, int chooseTime, DialogInterface.OnClickListener clickListener) {
        // The presenter turns the data list into display strings and maps the current value to its
        // row index, which preselects that row.
        showSelectTimeStyle(presenter.datas2Strings(timesList),
            presenter.indexOfDatas(chooseTime, timesList), clickListener);
    }

    /**
     * 选择 13，18 时钟之类 对话框
     */
    private void showSelectTimeStyle(String[] timeStyle, int choiceIndex, DialogInterface.OnClickListener clickListener) {
        // Single-choice items do not close the dialog on a tap, so each caller's listener
        // dismisses it itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppThemeOverlay_Light));
        builder.setTitle(R.string.prompt);
        builder.setSingleChoiceItems(timeStyle, choiceIndex, clickListener);
        builder.show();
    }


    @Override
    protected void initIntentData(@NonNull Bundle bundle) {
        super.initIntentData(bundle);
        // Yields null when the entry is missing; initView still passes that value on to the
        // presenter.
        watchFaceInfoCMD = (K6_DATA_TYPE_WATCH_FACE_INFO_CMD2) bundle.getSerializable(Constant.BUNDLEKEY.BEAN);
        // When the face type is missing it reads as 0, and setWatchInfo treats 0 as the circle style.
        faceType = bundle.getInt(Constant.BUNDLEKEY.FACE_TYPE);//判断手表个性化表盘编辑样式
    }

    @Override
    protected View getTitleBarView() {
        return root_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initColorAdapter must run before any call to setWatchInfo, which pushes the color list
        // into that adapter.
        super.initView(savedInstanceState);
        setTitleText(WordUtil.getString(R.string.watch_face_modify_title));
        setRightText(WordUtil.getString(R.string.Comment_sure), 0, 0);
        setTitleBarColor(R.color.colorPrimary);
        initColorAdapter();
        itemBelowTime.whiteBg();
        itemTimePosition.whiteBg();
        itemAboveTime.whiteBg();
        // The photo helper is given the path of the app's internal files directory.
        takePhotoUtils = new TakePhotoUtils(this, getFilesDir().getPath());
        presenter.setWatchInfo(watchFaceInfoCMD);
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this.activity;
    }

    @Override
    public Context getSelfContext() {
        return this.context;
    }


    @Override
    protected void onSureClick(View v) {
        super.onSureClick(v);
        // Without a connected device the confirm tap only shows a toast and builds nothing.
        if (!K6BlueTools.isConnectOk()) {
            ToastUtil.showToast(getApplication(), R.string.device_not_connected);
            return;
        }

        // faceType is forwarded so the presenter can build the bin file for the right face style.
        presenter.createBinFile(faceType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result for request code 1022 carrying a Uri in data: that image is sent to cropping
        // under a name made unique by the current millisecond count.
        if (requestCode == 1022 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String crp_name = "custom_pic" + System.currentTimeMillis() + ".jpg";
            takePhotoUtils.startPhotoCrop(uri, crp_name);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            presenter.changePhoto = true;
            presenter.modifyWatchInfo.setChange(true);
            final Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            Log.d("zhou", "path=" + resultUri.getPath());
            presenter.modifyWatchInfo.setFilePath(resultUri.getPath());
            setWatchInfo(presenter.modifyWatchInfo);
        } else if (requestCode == 1021 && resultCode == RESULT_OK) {
            String out_name = "custom_pic" + System.currentTimeMillis() + ".jpg";
            takePhotoUtils.startPhotoCrop(takePhotoUtils.getPhotoUri(), out_name);
        }else if (requestCode == REQUESTDOWNLOAD){
            if (resultCode == RESULT_OK) {
                Log.i("ModifyCustomDial", "自定义表盘传输完成1");
                presenter.createCustomImage(Constant.FILEPATH.CUSTOMFILENAME);
                // Records the full image path as the custom folder for Constant.customId followed
                // by CUSTOMFILENAME.
                Constant.customImg = Constant.FILEPATH.getCustomPath(Constant.customId) + Constant.FILEPATH.CUSTOMFILENAME;
                setResult(RESULT_OK);
                finish();
            } else {
                FitLoader.stopLoading(context);
                ToastUtil.showToast(getApplication(), R.string.device_not_connected);
            }
        }
    }

    @Override
    @OnClick({R.id.item_time_position, R.id.item_above_time, R.id.item_below_time, R.id.tv_restore_watch, R.id.select_pic})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.item_time_position:
                // Each menu item needs modifyWatchInfo to read the current value, so taps before
                // it exists do nothing.
                if (presenter.modifyWatchInfo == null) return;
                showChoiceDialog(Constant.WATCHINFO.TIME_POSITIONS, presenter.modifyWatchInfo.getTime_pos(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // valueOfData turns the chosen row index back into the stored value for
                        // that option list.
                        presenter.modifyWatchInfo.setTime_pos(presenter.valueOfData(which, Constant.WATCHINFO.TIME_POSITIONS));
                        setWatchInfo(presenter.modifyWatchInfo);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.item_above_time:
                if (presenter.modifyWatchInfo == null) return;
                showChoiceDialog(Constant.WATCHINFO.ABOVE_TIMES, presenter.modifyWatchInfo != null ? presenter.modifyWatchInfo.getTime_up() : 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (presenter.modifyWatchInfo != null) {
                            presenter.modifyWatchInfo.setTime_up(presenter.valueOfData(which, Constant.WATCHINFO.ABOVE_TIMES));
                            setWatchInfo(presenter.modifyWatchInfo);
                        }
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.item_below_time:
                if (presenter.modifyWatchInfo == null) return;
                showChoiceDialog(Constant.WATCHINFO.BELOW_TIMES, presenter.modifyWatchInfo.getTime_down(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.modifyWatchInfo.setTime_down(presenter.valueOfData(which, Constant.WATCHINFO.BELOW_TIMES));
                        setWatchInfo(presenter.modifyWatchInfo);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_restore_watch:
                // Restoring clears the photo-changed flag, points the info at Constant.customUrl
                // and shows the default image in the preview.
                presenter.changePhoto=false;
                presenter.modifyWatchInfo.setFilePath(Constant.customUrl);
                myWatchView.setDefaultImage();
                presenter.createDefaultImage();
                break;
            case R.id.select_pic:
                // Without the CAMERA permission the presenter requests it and this tap does not
                // open the picker; the user taps again once it is granted.
                if (!XXPermissions.isHasPermission(this, Manifest.permission.CAMERA)) {
                    presenter.getRequestPermissions();
                } else {
                    takePhotoUtils.open();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected ModifyCustomDialPresenter<IModifyCustomDialView> createPresenter() {
        return new ModifyCustomDialPresenter<>(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modyfydial;
    }

    /**
     * Only a progress of 100 matters, and only when no new photo was chosen; with changePhoto true
     * this method does nothing.
     */
    @Override
    public void setDialProgress(int progress) {
        if (progress == 100) {
            if (!presenter.changePhoto) {
                // If the info's file path differs from Constant.tempCustomImg, the stored custom
                // image is dropped: path cleared, custom folder for customId deleted and a default
                // image written before finishing.
                if (!presenter.modifyWatchInfo.getFilePath().equals(Constant.tempCustomImg)) {
                    Constant.customImg = "";
                    presenter.modifyWatchInfo.setFilePath("");
                    FileUtil.delFile(new File(Constant.FILEPATH.getCustomPath(Constant.customId)));
                    presenter.createCustomImage(Constant.FILEPATH.CUSTOM_DEFAULT_FILENAME);
                }
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Redraws the whole screen from modifyWatchInfo; a null argument is ignored, so callers may
     * pass the presenter's field before it exists.
     */
    @Override
    public void setWatchInfo(ModifyWatchInfo modifyWatchInfo) {
        if (modifyWatchInfo == null) return;
        // beanofDatas maps each stored value to its option bean, whose getShow gives the string
        // resource shown in the item.
        itemTimePosition.setContent(getString(presenter.beanofDatas(modifyWatchInfo.getTime_pos(), Constant.WATCHINFO.TIME_POSITIONS).getShow()));
        itemAboveTime.setContent(getString(presenter.beanofDatas(modifyWatchInfo.getTime_up(), Constant.WATCHINFO.ABOVE_TIMES).getShow()));
        itemBelowTime.setContent(getString(presenter.beanofDatas(modifyWatchInfo.getTime_down(), Constant.WATCHINFO.BELOW_TIMES).getShow()));
        if (faceType == 0) {
            myWatchView.getWatchFace().setShowCircle(true);
        } else {
            myWatchView.getWatchFace().setShowCircle(false);
        }
        myWatchView.display(modifyWatchInfo);
        // Every color bean whose value equals the info's color is marked chosen and all others are
        // cleared, so the strip highlights the current color.
        for (ClockDialTextColorBean clockDialTextColorBean : Constant.WATCHINFO.TEXT_COLORS) {
            Log.d("zhou", "modifyWatchInfo=" + modifyWatchInfo.getColor() + "    clockDialTextColorBean=" + clockDialTextColorBean.getColor());
            if (modifyWatchInfo.getColor() == clockDialTextColorBean.getColor()) {
                clockDialTextColorBean.setChoice(true);
            } else {
                clockDialTextColorBean.setChoice(false);
            }
        }
        // The shared list is handed back to the adapter so the changed choice flags are redrawn.
        adapter.setList(Constant.WATCHINFO.TEXT_COLORS);

    }

}
