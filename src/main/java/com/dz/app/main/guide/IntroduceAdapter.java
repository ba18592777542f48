/*
 * Pager adapter for the feature guide. Each page inflates a layout and loads an asset image
 * through Glide at a size chosen by obtainMatchPictureSize against the available screen area.
 * setIntroduceList supplies the pages, the size and the large-phone flag; until it is called the
 * list is empty and there are no pages. In large-phone mode the asset is also decoded, blurred and
 * set as the page background, with the image fitted on top; otherwise the image is stretched to
 * the view. Taps go through notifyItemClick to an optional listener.
 */
package com.dz.app.main.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dz.app.R;
import com.dz.app.main.market.util.DisplayUtil;
import com.velvono.util.BitmapUtils;
import com.velvono.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class IntroduceAdapter extends PagerAdapter {

    /** 功能引导页数据*/
    private List<IntroduceBean> introduceBeanList;
    /** 功能引导页上下文*/
    private Context context;
    /** 配置适应当前设备的屏幕大小的ImageView*/
    private int width;
    /**
     * A width or height of 0 or less makes obtainMatchPictureSize fall back to the full screen
     * size.
     */
    private int height;
    /** 是否大的分辨率的手机*/
    private boolean isLargePhone;
    private ItemOnClickListener listener ;

    public IntroduceAdapter(Context context) {
        this.introduceBeanList = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        // setIntroduceList may store a null list, so this guard keeps the pager at zero pages, and
        // instantiateItem is then never reached.
        return null != this.introduceBeanList ? this.introduceBeanList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so the key and the view
        // are the same object.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }
    
    public void notifyItemClick(int position, View view){
        // Does nothing while no listener has been set.
        if(null != this.listener)this.listener.onItemClick(position);
    }
    
    
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching so the container is not given the view twice; it is added
        // explicitly just before returning.
        View introduceView = LayoutInflater.from(context).inflate(R.layout.adapter_inroduce_layout, container, false);
        IntroduceBean introduceBean = this.introduceBeanList.get(position);
        ImageView imageView = (ImageView) introduceView.findViewById(R.id.introduce_picture);
        int[] size = obtainMatchPictureSize(introduceBean);
        // Glide fits the image to center and resizes it to the computed width and height.
        RequestOptions options = new RequestOptions().fitCenter().override(size[0], size[1]);
        if (isLargePhone){
            //适应不同高度分辨率和宽度分辨率的功能引导页面
            try {
                InputStream inputStream = context.getResources().getAssets().open(IntroduceBean.getIntroducePictureResource(introduceBean));
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                Bitmap blurBitmap = BitmapUtils.blurBitmap(context , bitmap , 15.0f);
                // Only the blurred copy is kept, so the decoded source is recycled right away; an
                // IOException from opening the asset skips the rest of this branch, leaving the
                // page without a background or an image load.
                bitmap.recycle();
                imageView.setBackground(new BitmapDrawable(blurBitmap));
                LogUtils.DEBUG.v("引导页" , "渲染引导页  instantiateItem   position:" + position + "  imageHeight:" + size[1] +"  imageWidth:" + size[0]
                        + "  pictrueHeight:"+ IntroduceBean.getPictureHeight(introduceBean) + "  pictrueWidth:"+ IntroduceBean.getPictureWidth(introduceBean)
                        + "  blurBitmapHeight:" + blurBitmap.getHeight() + "  blurBitmapWidth:" + blurBitmap.getWidth()
                        + "  isLarge:" + isLargePhone
                );
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The blurred background shows around the fit-centered image wherever the image's
                // aspect ratio leaves the view uncovered.
                Glide.with(context).load("file:///android_asset/" + IntroduceBean.getIntroducePictureResource(introduceBean)).apply(options).into(imageView);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            //适应同高度分辨率不同屏幕宽高比的功能引导手机
            LogUtils.DEBUG.v("引导页" , "渲染引导页  instantiateItem   position:" + position + "  imageHeight:" + size[1] +"  imageWidth:" + size[0]
                    + "  pictrueHeight:"+ IntroduceBean.getPictureHeight(introduceBean) + "  pictrueWidth:"+ IntroduceBean.getPictureWidth(introduceBean)
                    + "  isLarge:" + isLargePhone
            );
            // FIT_XY stretches the image to the view bounds, so no background is needed here.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load("file:///android_asset/" + IntroduceBean.getIntroducePictureResource(introduceBean)).apply(options).into(imageView);
        }
        // Captures the page position so the listener gets the index of the tapped page.
        imageView.setOnClickListener(view -> notifyItemClick(position, view));
        container.addView(introduceView);
        return introduceView;
    }
    /**
     * 匹配符合当前手机分辨率的引导页图片大小
     * 
     * @return int[]
     */
    private int[] obtainMatchPictureSize(IntroduceBean introduceBean){
        // Chooses the target size in this order: screen 1080x1920 with a 1242x2208 picture fails
        // the height test, so the height stays 1920 and BitmapUtils derives the width; a 1242x1800
        // picture passes on height but not on width, so the width stays 1080 and the height is
        // derived; a 720x1280 picture fits both and is returned as is, truncated to int.
        int adjustHeight = 0;
        int adjustWidth = 0;
        // Until setIntroduceList supplies a positive width and height, the whole screen size from
        // DisplayUtil is used.
        if(this.height <= 0 || this.width <= 0){
            adjustHeight = DisplayUtil.getScreenHeight(context);
            adjustWidth = DisplayUtil.getScreenWidth(context);
        }else{
            adjustHeight = this.height;
            adjustWidth = this.width;
        }
        //下面这个判断是需要返回的尺寸
        if(adjustHeight < IntroduceBean.getPictureHeight(introduceBean)){
            //此时调整宽度--适应高度
            int newWidth = (int)BitmapUtils.getWidthByNewHeight((float)adjustHeight , IntroduceBean.getPictureWidth(introduceBean),  IntroduceBean.getPictureHeight(introduceBean));
            return new int[]{newWidth, adjustHeight};
        }else if(adjustWidth < IntroduceBean.getPictureWidth(introduceBean)){
            //此时调整高度--适应宽度
            int newHeight = (int) BitmapUtils.getHeightByNewWidth((float) adjustWidth, IntroduceBean.getPictureWidth(introduceBean), IntroduceBean.getPictureHeight(introduceBean));
            return new int[]{adjustWidth, newHeight};
        }else{
            return new int[]{(int) IntroduceBean.getPictureWidth(introduceBean), (int) IntroduceBean.getPictureHeight(introduceBean)};
        }
    }
    /**
     * 设置引导页数据,与其是否适应分辨率大小存在
     *
     * @param aviHeight:手机可用像素高度
     * @param aviWidth:手机可用像素宽度
     * @param isLargePhone:是否大的分辨率的手机
     */
    public void setIntroduceList(int aviWidth , int aviHeight , List<IntroduceBean> introduceBeanList , boolean isLargePhone){
        // Stores the list reference as given and does not call notifyDataSetChanged, so a pager
        // that is already showing pages needs that call from the caller.
        this.introduceBeanList = introduceBeanList;
        this.isLargePhone = isLargePhone;
        this.height = aviHeight;
        this.width = aviWidth;
    }
    /**
     * Immutable page description, read through static accessors that take the bean as an argument.
     */
    public static class IntroduceBean {
        /** 引导页图片资源地址*/
        private final String introducePictureResource;
        /** 引导页面图片的宽度*/
        private final float pictureWidth;
        /** 引导页面图片的高度*/
        private final float pictHeight;

        public IntroduceBean(String introducePictureResource, float pictureWidth, float pictHeight){
            this.introducePictureResource = introducePictureResource;
            this.pictureWidth = pictureWidth;
            this.pictHeight = pictHeight;
        }
    
        /**
         * 获取引导页图片资源路径
         * 
         * @return String
         */
        public static String getIntroducePictureResource(IntroduceBean introduceBean){
            return introduceBean.introducePictureResource;
        }
    
        /**
         * 图片的高度
         * 
         * @return float
         */
        public static float getPictureHeight(IntroduceBean introduceBean){
            return introduceBean.pictHeight;
        }
    
        /**
         * 图片的宽度
         * 
         * @return float
         */
        public static float getPictureWidth(IntroduceBean introduceBean){
            return introduceBean.pictureWidth;
        }
    }
    /**
     * 功能引导页的item点击事件派遣
     */
    public interface ItemOnClickListener {
        /**
         * 点击了item
         * @param position:点击item的位置
         */
        void onItemClick(int position);
    }
    
    /**
     * Replaces any earlier listener; passing null turns click delivery off.
     */
    public void setListener(ItemOnClickListener listener){
        this.listener = listener;
    }
}
