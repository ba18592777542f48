/*
 * Picks which bundled set of guide-page images best matches the screen's height-to-width ratio and
 * builds one adapter bean per image from that set. A fixed table of resolution folders is inserted
 * into a list kept in ascending picture-scale order. The screen ratio is then walked against that
 * list using midpoints between neighbouring scales as cut-offs. Every bean shares the chosen
 * folder, width and height, and differs only in file name.
 */
package com.dz.app.main.utils;

import com.dz.app.entity.ResolutionPicture;
import com.dz.app.main.guide.IntroduceAdapter;
import com.velvono.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容描述：引导页配置管理
 **/
public class IntroducePageConfig {


    //根目录
    public static final String ROOT_PATH = "file:///android_asset/";

    /**
     * File names appended to the chosen folder; their order here is the page order of the returned
     * list.
     */
    private static final String[] INTRODUCE_PICTURE_NAMES = {
            "1.jpg", "2.jpg", "3.jpg", "4.jpg"
    };

    //按照高度/宽度顺序排序
    private static void addResolutionPictureByScaleSort(List<ResolutionPicture> list, ResolutionPicture picture) {
        // Starts at the end so a picture whose scale is not smaller than any entry is appended;
        // ties land after existing equal entries.
        int newPosition = list.size();
        for (int i = 0; i < list.size(); i++) {
            ResolutionPicture origin = list.get(i);
            // Inserts before the first strictly larger scale, e.g. scales [1.7, 1.9] plus 1.8
            // stops at i=1 and gives [1.7, 1.8, 1.9].
            if (picture.getPictureScale() < origin.getPictureScale()) {
                newPosition = i;
                break;
            }
        }
        list.add(newPosition, picture);
    }

    /**
     * Each bean gets the selected directory plus one name, e.g. "introduce/1080x1812/" + "1.jpg",
     * and the same width and height for all pages.
     */
    public static List<IntroduceAdapter.IntroduceBean>
    getIntroduceBeanList(float screenWidth, float screenHeight) {

        ResolutionPicture mResolutionPicture = getIntroducePath(screenWidth, screenHeight);
        int picLength = INTRODUCE_PICTURE_NAMES.length;
        List<IntroduceAdapter.IntroduceBean> result = new ArrayList<>(picLength);
        for (String itemPicName : INTRODUCE_PICTURE_NAMES) {
            result.add(
                    new IntroduceAdapter.IntroduceBean(
                            mResolutionPicture.getPictureDirectory() + itemPicName,
                            mResolutionPicture.getPictureWidth(),
                            mResolutionPicture.getPictureHeight()));
        }
        return result;
    }

    private static ResolutionPicture getIntroducePath(float screenWidth, float screenHeight) {

        //分辨率高宽比列表（升序排列）
        List<ResolutionPicture> pictureList;
        pictureList = getResolutionPictureListByScaleSort();

        // Screen ratio in the same height-over-width sense, e.g. 2340 / 1080 ≈ 2.167.
        float currentScreenScale = screenHeight / screenWidth;
        ResolutionPicture currentPicture;
        ResolutionPicture nextPicture;
        float currentPictureMinScale;//当前对应图片可用最小宽高比：当前图片宽高比 + （下一图片高宽比 - 当前图片高宽比）/2

        for (int i = 0; i < pictureList.size(); i++) {
            currentPicture = pictureList.get(i);
            nextPicture = i + 1 < pictureList.size() ? pictureList.get(i + 1) : null;
            currentPictureMinScale = currentPicture.getPictureScale();
            if (nextPicture != null) {
                // Cut-off halfway to the next scale: with neighbours 1.8 and 2.0 it is 1.9, so a
                // ratio of 1.85 keeps the current picture and 1.95 moves on.
                currentPictureMinScale += (nextPicture.getPictureScale() - currentPicture.getPictureScale()) / 2;
            }else {
                // The last entry has no upper neighbour; it is chosen through the nextPicture ==
                // null test instead.
                currentPictureMinScale = -1;
            }

            // Chosen when the screen ratio does not exceed this picture's scale, when this is the
            // last entry, or when the ratio is still below the midpoint to the next one.
            if (currentScreenScale <= currentPicture.getPictureScale()
                    || nextPicture == null || currentScreenScale < currentPictureMinScale) {
                LogUtils.DEBUG.v("IntroducePageConfig",
                        "当前分辨率:" + screenHeight + "x" + screenWidth
                                + "  当前比值：" + currentScreenScale
                                + "  使用图片比值:" + currentPicture.getPictureScale()
                                + "  使用分辨率" + currentPicture.getPictureHeight() + "x" + currentPicture.getPictureWidth());
                return currentPicture;
            }
        }
        return pictureList.get(0);
    }

    private static List<ResolutionPicture> getResolutionPictureListByScaleSort() {
        List<ResolutionPicture> list = new ArrayList<>();

        // Call order here does not matter because each insert keeps the list sorted by scale.
        addResolutionPictureByScaleSort(list, new ResolutionPicture(1080f, 1812f, "introduce/1080x1812/"));
        addResolutionPictureByScaleSort(list, new ResolutionPicture(1242f, 2208f, "introduce/1242x2208/"));
        addResolutionPictureByScaleSort(list, new ResolutionPicture(1080f, 2076f, "introduce/1080x2076/"));
        addResolutionPictureByScaleSort(list, new ResolutionPicture(1125f, 2436f, "introduce/1125x2436/"));
        return list;
    }

}
