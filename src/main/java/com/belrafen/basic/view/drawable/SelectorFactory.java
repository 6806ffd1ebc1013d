/*
 * Builds a two-state drawable from two drawable resources: both are decoded to bitmaps and wrapped
 * with the context's resources, so a view shows one image when checked and the other otherwise.
 */
package com.belrafen.basic.view.drawable;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.DrawableRes;

/**
 * 存放各种selector的工厂
 * <p>
 */
public class SelectorFactory {

    /**
     * Private constructor, so the class is used only through its static factory method.
     */
    private SelectorFactory(){}

    public static StateListDrawable newInstanceWithBitmap(Context context, @DrawableRes int checkedDrawable, @DrawableRes int unCheckedDrawable){
        BitmapDrawable bitmapDrawableChecked = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), checkedDrawable));
        BitmapDrawable bitmapDrawableUnChecked = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), unCheckedDrawable));

        // States are matched in the order they are added, so the checked entry has to come before
        // the negated one, which matches any state set lacking state_checked.
        StateListDrawable drawable = new StateListDrawable();
        //checked的图片
        drawable.addState(new int[]{android.R.attr.state_checked}, bitmapDrawableChecked);

        //else的图片
        drawable.addState(new int[]{-android.R.attr.state_checked}, bitmapDrawableUnChecked);
        return drawable;
    }

}
