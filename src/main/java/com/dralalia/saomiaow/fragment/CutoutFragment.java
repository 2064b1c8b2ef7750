/*
 * Sends a local photo to a remote portrait cut-out endpoint as soon as the fragment initialises.
 * On a code 200 reply it keeps the returned message as the result image's URL and displays that
 * image. saveImage downloads from this same URL through DownloadDialog, so it relies on an earlier
 * successful upload; until then webUrl is null.
 */
package com.dralalia.saomiaow.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hfd.common.base.BaseFragment;
import com.hfd.common.dialog.DownloadDialog;
import com.hfd.common.model.PublicData;
import com.hfd.common.myinterface.DownloadListener;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.ToastUtil;
import com.dralalia.saomiaow.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;

public class CutoutFragment extends BaseFragment {

    private ImageView imgPhoto;

    private String path;
    private Bitmap bitmap;
    public CutoutFragment(String path) {
        this.path=path;
    }

    @Override
    protected void initView() {

        imgPhoto=(ImageView) fvbi(R.id.img_photo);
    }

    @Override
    protected void initData() {

        // The upload starts straight from initData, using the path passed to the constructor.
        upload(path);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_cutout_layout;
    }

    @Override
    protected void initClick() {

    }
    /**
     * Set only by a 200 response; read by getWebUrl and saveImage.
     */
    private String webUrl;

    public String getWebUrl(){
        return  webUrl;
    }
    private void upload(String filePath) {
        // The progress dialog is dismissed on the missing-file branch, in onError and in
        // onResponse.
        showDialog("提示","抠图中...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();

        File file = new File(filePath);
        //图片不存在则直接返回
        if (!file.exists()) {
            dissmiss();
            ToastUtil.showShortToast("照片不存在");
            return;
        }
        try {
            // Form field file carries the file under its UTF-8 URL-encoded name. Java guarantees
            // UTF-8 support, so the catch only rethrows the checked exception as unchecked.
            postFormBuilder.addFile("file", URLEncoder.encode(file.getName(),"UTF-8"), file);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        postFormBuilder.url("http://cutout.example/yg-api/baidu/picture/portrait")
            .build()
            .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showShortToast("转换失败");
                    dissmiss();
                }

                @Override
                public void onResponse(PublicData response, int id) {
                    dissmiss();
                    // Any other code just closes the dialog without a message; on 200 the response
                    // message is treated as the result URL.
                    if(response.getCode()==200){
                        webUrl=response.getMessage();
                        // Glide loads the result image asynchronously, and the bitmap field is set
                        // only when it arrives.
                        Glide.with((Context) mContext).asBitmap().load(webUrl).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                bitmap=resource;
                                imgPhoto.setImageBitmap(bitmap);

                            }
                        });
                    }

                }
            });

    }
    public void saveImage(DownloadListener listener){
        // The source handed to DownloadDialog is the cut-out result's URL, webUrl.
        String directory=getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()+"/photo";
        // A millisecond timestamp names the PNG inside a photo folder of the app's external
        // Downloads directory.
        String name=(System.currentTimeMillis())+".png";

        new DownloadDialog(getActivity(),webUrl,directory,name,listener);

    }

}
