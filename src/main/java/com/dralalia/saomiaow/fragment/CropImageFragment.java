/*
 * Shows one image in a CropImageView for four-corner cropping. On saveImage it paints everything
 * outside the chosen quadrilateral white and writes the quadrilateral's bounding box to a PNG.
 * initData fills the bitmap field that saveImage later reads together with the view's crop points,
 * so a save needs that load to have completed. The write and its success or failure report go
 * through ImageSaveUtil to the caller's listener.
 */
package com.dralalia.saomiaow.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hfd.common.base.BaseFragment;
import com.dralalia.saomiaow.R;
import com.dralalia.saomiaow.myinterface.SaveImageToSdcardListener;
import com.dralalia.saomiaow.util.ImageSaveUtil;
import com.dralalia.saomiaow.view.CropImageView;

public class CropImageFragment extends BaseFragment {



    private CropImageView cimgPhoto;
    public Bitmap bitmap ;
    private String path;
    public CropImageFragment(String path) {
        this.path=path;
    }

    @Override
    protected void initView() {
        cimgPhoto=(CropImageView) fvbi(R.id.cimg_photo);
    }

    @Override
    protected void initData() {
        // Paths starting with http are fetched by Glide and handed to the view when ready; any
        // other path is decoded from disk at once. Either way the same bitmap is both displayed
        // and kept for saving.
        if(path.startsWith("http")){
            Glide.with(CropImageFragment.this).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    bitmap=resource;
                    cimgPhoto.setImageToCrop(bitmap);
                }
            });
        }else{
            bitmap= BitmapFactory.decodeFile(path);
             cimgPhoto.setImageToCrop(bitmap);
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_crop_image;
    }

    @Override
    protected void initClick() {

    }

    public void saveImage(SaveImageToSdcardListener listener){



        Path bottomRightPath=new Path();


        // Points come in the order top-left, top-right, bottom-right, bottom-left, and are drawn
        // straight into bitmap coordinates without any scaling.
        Point[] points=cimgPhoto.getCropPoints();

//左上角,右上角,右下角,左下角

        Path topLeftPath = new Path();
        // Traces the image's top edge, comes back along the quad's top and left edges, then runs
        // down the image's left side, enclosing the region above and left of the quad.
        topLeftPath.moveTo(0,0);

        topLeftPath.lineTo(bitmap.getWidth(),0);
        topLeftPath.lineTo(points[1].x, points[1].y); // 右上角
        topLeftPath.lineTo(points[0].x, points[0].y);
        topLeftPath.lineTo(points[3].x, points[3].y);
        topLeftPath.lineTo(0,bitmap.getHeight());

        topLeftPath.close(); // 封闭路径

        // Region right of and below the quad. With topLeftPath it covers everything outside the
        // quad.
        bottomRightPath.moveTo(bitmap.getWidth(),0);

        bottomRightPath.lineTo(points[1].x, points[1].y); // 右上角
        bottomRightPath.lineTo(points[2].x, points[2].y); // 右下角
        bottomRightPath.lineTo(points[3].x, points[3].y); // 左下角

        bottomRightPath.lineTo(0,bitmap.getHeight());
        bottomRightPath.lineTo(bitmap.getWidth(),bitmap.getHeight());

        bottomRightPath.close(); // 封闭路径


        // A new bitmap of the same size and config receives the original first, so pixels inside
        // the quad keep their values and only the clipped areas get painted.
        Bitmap whitenedBitmap=Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),bitmap.getConfig());

        Canvas canvas=new Canvas(whitenedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, 0, 0, null);

        // 将裁剪框以外的区域填充为白色
        canvas.save();
        canvas.clipPath(topLeftPath);
        canvas.drawColor(Color.WHITE);
        // Restoring drops the first clip; clipPath intersects with the current clip, so without it
        // the second fill would reach only where both regions overlap.
        canvas.restore();

        canvas.clipPath(bottomRightPath);





        canvas.drawColor(Color.WHITE);

        //计算出裁剪区域的最大范围

        int minX=points[0].x;
        int minY=points[1].y;
        int maxX=0;
        int maxY=0;

        // Bounding box of the four points, e.g. (10,20), (110,15), (120,200), (5,210) give minX 5,
        // minY 15, maxX 120, maxY 210, a 115 by 195 crop. The starting min values come from the
        // points themselves, so the loop still finds the true minimum.
        for(Point point:points){
            if(minX>point.x) minX=point.x;
            if(minY>point.y) minY=point.y;
            if(maxX<point.x) maxX=point.x;
            if(maxY<point.y) maxY=point.y;
        }

        Log.e("points","minx:"+minX );
        Log.e("points","minY:"+minY );
        Log.e("points","maxX:"+maxX );
        Log.e("points","maxY:"+maxY );
        Log.e("points","points:"+new Gson().toJson(points) );

        // Bitmap.createBitmap throws IllegalArgumentException when the box reaches past the image
        // or has zero width or height.
        Bitmap targetBitmap = Bitmap.createBitmap(whitenedBitmap,minX,minY,maxX-minX,maxY-minY);
        // The file is named by the current time in milliseconds under a photo folder in the app's
        // external Downloads directory, and ImageSaveUtil reports the outcome to listener.
        ImageSaveUtil.saveBitmapToExternalStorage(targetBitmap,getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()+"/photo/"+(System.currentTimeMillis())+".png",listener);

    }
}
