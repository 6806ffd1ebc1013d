/*
 * Glide model loader for String URLs that fills the width and height placeholders with the
 * target's pixel size. It also rewrites a "quality,q_100" segment to the quality set through
 * mQualityOption. handles accepts only URLs holding a size placeholder, and getUrl then builds the
 * final URL. BaseGlideUrlLoader hands that URL to the concrete GlideUrl loader, which the Factory
 * obtains from the MultiModelLoaderFactory.
 */
package cn.belrafen.base.util_lib.glide;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.belrafen.base.util_lib.LogUtil;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

/**
 * 可以根据控件的大小来替换图片的url中的宽度和高度  以及根据glide设置的质量(quality)来替换图片url中的质量
 */

public class CustomImageSizeUrlLoader extends BaseGlideUrlLoader<String> {

    private static final String logTag = "GlideSizeChangeTAG";

    /**
     * 界面控件显示的图片的宽度
     */
    public final static String IMAGE_WIDTH_TYPE = "<width>";
    /**
     * 界面控件显示的图片的高度
     */
    public final static String IMAGE_HEIGHT_TYPE = "<height>";

    /**
     * 动态质量  接口要求图片后缀加的字符串是：PkgName_1dx_100.jpg?x-oss-process=image/quality,q_50
     */
    public final static String IMAGE_QUALITY_TYPE = "quality,q_100";

    /**
     * 有时候质量后缀里面是大写的Q
     */
    public final static String IMAGE_QUALITY_TYPE_UPPERCASE = "quality,Q_100";

    /**
     * glide中通过option设置图片质量的配置项
     */
    public static Option<Integer> mQualityOption = Option.memory("quality", 100);

    public CustomImageSizeUrlLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    @Override
    protected String getUrl(String originalUrl, int width, int height, Options options) {
        LogUtil.d(logTag, " originalUrl = " + originalUrl);
        // A null or empty input yields an empty URL without running any replacement.
        if (TextUtils.isEmpty(originalUrl)) {
            return "";
        }
        String url = originalUrl;
        //首先根据需要修改图片的宽度和高度
        if (originalUrl.contains(IMAGE_WIDTH_TYPE)) {
            // Every occurrence is replaced, e.g. "a_<width>x<height>.jpg" with a 300x200 target
            // becomes "a_300x200.jpg".
            url = originalUrl.replace(IMAGE_WIDTH_TYPE, String.valueOf(width));
        }
        if (url.contains(IMAGE_HEIGHT_TYPE)) {
            url = url.replace(IMAGE_HEIGHT_TYPE, String.valueOf(height));
        }
        //再根据glide设置的option来修改图片的质量
        Integer quality = options.get(mQualityOption);
        // 100 is the option's default, so the URL changes only when a caller set another quality.
        // The lowercase form is tried first, so in a URL holding both forms only the lowercase one
        // is rewritten.
        if (quality != null && quality != 100) { //如果质量不是默认的100，就根据url、option、图片后缀 修改图片质量
            String newQualityValue;
            if (url.contains(IMAGE_QUALITY_TYPE)) {
                // With quality 50, "quality,q_100" becomes "quality,q_50". A URL whose quality
                // segment is not exactly q_100 is left as it is.
                newQualityValue = IMAGE_QUALITY_TYPE.replace("q_100","q_"+quality);//质量字符串
                url = url.replace(IMAGE_QUALITY_TYPE,newQualityValue);
            } else if(url.contains(IMAGE_QUALITY_TYPE_UPPERCASE)){
                newQualityValue = IMAGE_QUALITY_TYPE_UPPERCASE.replace("Q_100","Q_"+quality);
                url = url.replace(IMAGE_QUALITY_TYPE_UPPERCASE,newQualityValue);
            }
            LogUtil.d(logTag, "result url is: " + url);
        }
        return url;
    }

    /**
     * 根据url是否包含高度或者宽度来判断是否接管Glide的请求  因为可能有些图片是不能修改图片宽度和高度的
     * @param model  url
     * @return 是否要修改这个url
     */
    @Override
    public boolean handles(@NonNull String model) {
        // A URL that has a quality segment but no size placeholder is not handled, so this loader
        // never rewrites its quality.
        boolean needChange = model.contains(IMAGE_WIDTH_TYPE)||model.contains(IMAGE_HEIGHT_TYPE);
        LogUtil.d(logTag, "needChange: " + needChange + ";for url: " + model);
        return needChange;
    }


    public static class Factory implements ModelLoaderFactory<String, InputStream> {

        @Override
        @NonNull
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The wrapped GlideUrl loader turns the rewritten URL into the InputStream.
            return new CustomImageSizeUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
