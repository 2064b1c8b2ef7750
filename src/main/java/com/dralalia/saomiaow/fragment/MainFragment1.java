/*
 * Drives the home screen: a two-column grid of four large entries, a four-column grid of eight
 * feature tiles and a native ad slot. Every tap becomes an integer code that showRewardAd gates
 * behind an optional rewarded video before toOtherPage opens the matching page. Code 3 instead
 * checks camera and storage permissions and then opens an image picker, whose selection comes back
 * through onActivityResult under request code 188. requestPermission, its dialog callbacks and
 * onRequestPermissionsResult share request code 200 and a TopDialogUtil top dialog that explains
 * the permission while the prompt is up.
 */
package com.dralalia.saomiaow.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hfd.common.CApplication;
import com.hfd.common.activity.VipActivity;
import com.hfd.common.ad.NativeListener;
import com.hfd.common.ad.myinterface.RewardVideoExListener;
import com.hfd.common.ad.util.NativeAdUtil;
import com.hfd.common.ad.util.RewardVideoAdUtil;
import com.hfd.common.base.BaseFragment;
import com.hfd.common.dialog.TopDialogUtil;
import com.hfd.common.util.PackageUtils;
import com.hfd.common.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dralalia.saomiaow.R;
import com.dralalia.saomiaow.activity.ChangeBackgroundActivity;
import com.dralalia.saomiaow.activity.ConversionNoticeActivity;
import com.dralalia.saomiaow.activity.EertificateCameraActivity;
import com.dralalia.saomiaow.activity.IdCardCameraActivity;
import com.dralalia.saomiaow.activity.ImageStitchingActivity;
import com.dralalia.saomiaow.activity.IntelligentImageCutoutActivity;
import com.dralalia.saomiaow.activity.PDFConversionActivity;
import com.dralalia.saomiaow.activity.PaperErasureCameraActivity;
import com.dralalia.saomiaow.activity.PublicCameraActivity;
import com.dralalia.saomiaow.activity.TextExtractionCameraActivity;
import com.dralalia.saomiaow.activity.TranslateCameraActivity;
import com.dralalia.saomiaow.adapter.MainAdapter;
import com.dralalia.saomiaow.adapter.MainAdapter2;
import com.dralalia.saomiaow.model.ImageData;
import com.dralalia.saomiaow.model.SetData;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen with two grids of feature entries and a native ad. Each entry is routed through
 * showRewardAd before toOtherPage opens its page.
 */
public class MainFragment1 extends BaseFragment {

    /*
     * 原生广告相关
     */
    private ATNativeAdView atNativeAdView;
    /**
     * Kept as a field because the load callback in initNative shows the ad through the same
     * instance that loaded it.
     */
    private NativeAdUtil nativeAdUtil;
    /**
     * Top grid and bottom grid, filled by initAdapter1 and initAdapter2.
     */
    private RecyclerView rvList1, rvList2;
    @Override
    protected void initView() {
        rvList1 = (RecyclerView) fvbi(R.id.rv_list1);
        rvList2 = (RecyclerView) fvbi(R.id.rv_list2);
        atNativeAdView = (ATNativeAdView) fvbi(R.id.native_ad_view);
    }

    @Override
    protected void initData() {

        initAdapter1();
        initAdapter2();
        initNative();
    }

    @Override
    protected void initClick() {

        // Both VIP images open the same activity, without the reward gate used by the grid
        // entries.
        fvbi(R.id.img_to_vip_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(VipActivity.class);
            }
        });
        fvbi(R.id.img_to_vip_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(VipActivity.class);
            }
        });
    }

    private void initNative() {
        nativeAdUtil = new NativeAdUtil();
        // The size is read from the view as currently laid out; a view that has not been measured
        // yet reports 0 for both.
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        // No ad request is made when the switch for this slot is off.
        if(CApplication.getInstance().isShowAd("原生")){
            nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {

                @Override
                public void onNativeAdLoaded() {
                    // The ad is shown only once loading succeeds; closing it triggers nothing here
                    // because onCloseAd is empty.
                    nativeAdUtil.showNativeAd("原生", new NativeListener() {
                        @Override
                        public void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        }
                    });
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // A failed load is only logged, and the grids keep working without the ad.
                    Log.e("AdError", adError.getFullErrorInfo());
                }
            });
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_main1;
    }

    private void initAdapter1() {

        List<Integer> imgList=new ArrayList<>();
        imgList.add(R.mipmap.icon_main_1_1_bg);
        imgList.add(R.mipmap.icon_main_1_3_bg);
        imgList.add(R.mipmap.icon_main_1_4_bg);
        imgList.add(R.mipmap.icon_main_1_2_bg);

        // MainAdapter receives only drawable ids; with two columns the four icons form a
        // two-by-two block whose positions 0 to 3 are translated in the listener below.
        MainAdapter mAdapter1 = new MainAdapter(R.layout.item_main_layout,imgList);
        rvList1.setLayoutManager(new GridLayoutManager(mContext,2));
        rvList1.setAdapter(mAdapter1);


        mAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Top grid entries map to toOtherPage codes 8, 10, 11 and 9, following the icon
                // order in imgList. These codes lie above the bottom grid's 0–7, so both grids can
                // share one switch.
                switch (position){
                    case 0:
                        showRewardAd(8);
                        break;
                    case 1:
                        showRewardAd(10);

                        break;
                    case 2:
                        showRewardAd(11);
                        break;
                    case 3:
                        showRewardAd(9);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initAdapter2() {

        List<SetData> setDataList=new ArrayList<>();
        // The list index goes straight to showRewardAd. Reordering these entries also changes
        // which case of toOtherPage they open.
        setDataList.add(new SetData(R.mipmap.icon_main_type_1_bg,"PDF转换"));
        setDataList.add(new SetData(R.mipmap.icon_main_type_2_bg,"证件照"));
        setDataList.add(new SetData(R.mipmap.icon_main_type_3_bg,"图片拼接"));
        setDataList.add(new SetData(R.mipmap.icon_main_type_4_bg,"智能抠图"));
        setDataList.add(new SetData(R.mipmap.icon_main_type_5_bg,"试卷擦除"));
        setDataList.add(new SetData(R.mipmap.icon_main_type_6_bg,"提取题目"));
        setDataList.add(new SetData(R.mipmap.icon_main_type_7_bg,"照片换底色"));
        setDataList.add(new SetData(R.mipmap.icon_main_type_8_bg,"拍照翻译"));

        // Eight tiles in four columns give two rows, and a tile's position equals its toOtherPage
        // code.
        MainAdapter2 mAdapter2 = new MainAdapter2(setDataList);
        rvList2.setLayoutManager(new GridLayoutManager(mContext,4));
        rvList2.setAdapter(mAdapter2);

        mAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Bottom-grid positions 0 to 7 pass through unchanged, e.g. the fourth tile, 智能抠图
                // at position 3, leads to the image picker.
                showRewardAd(position);
            }
        });
    }

    /**
     * Shared by the reward callbacks of the current showRewardAd call: reset at its start, set by
     * onReward and read in onClose.
     */
    boolean isRewarded  =false;

    private void showRewardAd(int position){
        // With rewarded ads switched off the page opens directly, the same result as after a
        // successful reward.
        if(CApplication.getInstance().isShowAd("激励视频")){
            isRewarded = false;
            showDialog("提示","获取中，请稍后...");
            // For a watched video the callbacks run as onRewardedVideoAdLoaded showing it,
            // onReward setting the flag, then onClose opening the page. Closing early skips
            // onReward, so onClose sends the user to VipActivity instead.
            RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
                @Override
                public void onRewardFailed(ATAdInfo atAdInfo) {
                    // A reward failure still dismisses the loading dialog and opens the page, so a
                    // failing ad does not block the feature.
                    dissmiss();
                    toOtherPage(position);
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    dissmiss();
                    ToastUtil.showShortToast("观看完激励视频开始扫描");
                    RewardVideoAdUtil.getInstance().showAd(getActivity());
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    isRewarded = true;
                }

                @Override
                public void onClose(ATAdInfo atAdInfo) {
                    if(isRewarded){
                        toOtherPage(position);

                    }else{
                        toClass(VipActivity.class);

                    }

                }
            });
        }else{
            toOtherPage(position);
        }
    }

    /**
     * Dialog texts; requestPermission rewrites both before use, and the confirm callback reads
     * permissionDescription from this field at the moment it is tapped.
     */
    String permissionMessage = "此功能需要拍照权限是否同意(权限用于拍照扫描)";
    String permissionDescription = "相机权限说明\n开启后才能进行拍摄";

    /**
     * Returns false at the first of the two permissions not granted, and true only when storage
     * write and camera are both granted.
     */
    protected boolean checkPermission() {

        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                // 如果权限没有被授予，则返回false
                return false;
            }
        }
        return true;
    }

    /**
     * permissionType 2 picks the storage texts; other values keep the camera texts. Both fields
     * are reset first, so text from an earlier call does not stay. The top dialog is shown here
     * and again on confirm; cancel or onRequestPermissionsResult hides it.
     */
    public void requestPermission(int permissionType) {
        permissionMessage = "此功能需要拍照权限是否同意(权限用于拍照扫描)";
        permissionDescription = "相机权限说明\n开启后才能进行拍摄";
        if (permissionType == 2) {
            permissionMessage = "此功能需要存储权限是否同意(权限用于文件扫描功能)";
            permissionDescription = "存储权限说明\n本应用获取图片上传权限用于文件扫描";
        }
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("提示")
                .setMessage(permissionMessage)//设置显示的内容
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//添加确定按钮

                        dialog.dismiss();
                        // Confirm re-shows the explanatory top dialog and asks for both
                        // permissions, whichever texts permissionType chose.
                        TopDialogUtil.getInstance().showTopDialog(permissionDescription, mContext);
                        String[] permissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA};
                        // Request code 200 is the one onRequestPermissionsResult checks.
                        requestPermissions(permissions, 200);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel hides the top dialog and nothing more; toOtherPage has already
                        // returned, so the feature stays closed.
                        dialog.dismiss();
                        TopDialogUtil.getInstance().dimissTopDialog();
                    }
                }).create();

        // The top dialog goes up together with the alert, so the explanation is visible before the
        // user decides.
        TopDialogUtil.getInstance().showTopDialog(permissionDescription, mContext);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For code 200, the first denied permission shows a toast and opens this app's system
        // settings page, then returns before the top dialog is hidden.
        if (requestCode == 200) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(requireContext(), "请在设置中打开摄像头和存储权限", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", PackageUtils.getPackageName(requireContext()), null));
                    // The settings page is started with request code 200, which onActivityResult
                    // does not act on, so returning from it triggers nothing.
                    startActivityForResult(intent, 200);
                    return;
                }
            }
        }
        // Reached when every requested permission was granted or when the result belongs to
        // another request.
        TopDialogUtil.getInstance().dimissTopDialog();

    }

    /**
     * Maps codes 0 to 11 from both grids to pages, and any other value does nothing. A Bundle is
     * created only in the cases whose target page needs a type extra.
     */
    private void toOtherPage(int position){
        Bundle bundle;
        switch (position){
            case 0:
                toClass(PDFConversionActivity.class);
                break;
            case 1:
                toClass(EertificateCameraActivity.class);
               break;
            case 2:
                toClass(ImageStitchingActivity.class);
              break;
            case 3:
                // Without both permissions the storage-text dialog is shown and the picker is not
                // opened; nothing reopens it after a grant, so the tile must be tapped again.
                if (!checkPermission()) {
                    requestPermission(2);
                    return;
                }
                // Opens the gallery for images only, up to nine, three per row, with preview on,
                // no camera entry and 160 by 160 thumbnails; the result returns with request code
                // 188.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)
                        .imageSpanCount(3)
                        .selectionMode(100)
                        .glideOverride(160, 160)
                        .previewImage(true)
                        .isCamera(false)
                        .forResult(188);
                break;
            case 4:
                // Cases 4 and 5 open the same camera page, told apart only by the type extra 0 or
                // 1, while case 11 passes type 2 to a different page.
                bundle = new Bundle();
                bundle.putInt("type",0);
                toClass(PaperErasureCameraActivity.class,bundle);
                break;
            case 5:
                bundle = new Bundle();
                bundle.putInt("type",1);
                toClass(PaperErasureCameraActivity.class,bundle);
                break;
            case 6:
                toClass(ChangeBackgroundActivity.class);
                break;
            case 7:
                toClass(TranslateCameraActivity.class);
                break;
            case 8:
                toClass(PublicCameraActivity.class);
                break;
            case 9:
                toClass(TextExtractionCameraActivity.class);
                break;
            case 10:
                toClass(IdCardCameraActivity.class);
                break;
            case 11:
                bundle = new Bundle();
                bundle.putInt("type",2);
                toClass(ConversionNoticeActivity.class,bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the picker opened in toOtherPage case 3.
        if (requestCode == 188) {
            // A cancelled or empty selection opens nothing.
            if (resultCode == Activity.RESULT_OK) {
                // Only the file paths are kept, wrapped in a serializable ImageData under the key
                // data, so the cutout page receives every selected image at once.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if(selectList.size()>0){
                    List<String> list = new ArrayList<>();
                    for (LocalMedia localMedia : selectList) {
                        list.add(localMedia.getPath());
                    }

                    ImageData imageData=new ImageData();
                    imageData.setPathList(list);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", imageData);

                    toClass(IntelligentImageCutoutActivity.class, bundle);
                }
            }
        }

    }
}
