/*
 * Immutable description of one image: its width, its height, its directory path, and a
 * height-to-width ratio that the constructor computes once.
 */
package com.dz.app.entity;

/**
 * 适应不同分辨率手机的图片
 */
public class ResolutionPicture {
    private final float pictureWidth;
    private final float pictrueHeight;
    /** 图片的路径*/
    private final String pictrueDirectory;
    /** 图片的高宽比*/
    private final float pictrueScale;
    
    
    public ResolutionPicture(float pictureWidth , float pictrueHeight , String pictrueDirectory){
        this.pictureWidth = pictureWidth ;
        this.pictrueHeight = pictrueHeight;
        this.pictrueDirectory = pictrueDirectory;
        // Float division, so a 1080-wide, 1920-high picture gives 1.7778; a width of 0 yields
        // Infinity or NaN rather than an exception.
        this.pictrueScale = this.pictrueHeight / this.pictureWidth;
    }
    
    /**
     * 获取图片的路径
     * 
     * @return String
     */
    public String getPictureDirectory(){
        return this.pictrueDirectory;
    }
    
    /**
     * 图片的实际高度
     * 
     * @return float
     */
    public float getPictureHeight(){
        return this.pictrueHeight;
    }
    
    /**
     * 图片的高宽比
     * 
     * @return float
     */
    public float getPictureScale(){
        return this.pictrueScale;
    }
    
    /**
     * 图片的实际宽度
     * 
     * @return float
     */
    public float getPictureWidth(){
        return this.pictureWidth;
    }
}
