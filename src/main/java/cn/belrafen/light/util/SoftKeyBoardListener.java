/*
 * Detects the soft keyboard showing or hiding by comparing the window's visible height on each
 * global layout pass. Creating an instance registers the listener on the decor view, setListener
 * also attaches the callback, and destroy unregisters it.
 */
package cn.belrafen.light.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 根据屏幕高度变化判断软键盘弹出和隐藏
 */

public class SoftKeyBoardListener {

  private View decorView;
  private OnSoftKeyBoardChangeListener keyBoardListener;
  /**
   * Last recorded visible height; 0 means no baseline yet, so the first layout pass only stores
   * the height.
   */
  int lastHeight = 0;

  public SoftKeyBoardListener(Activity activity) {
    decorView = activity.getWindow().getDecorView();
    // Field initializers run before the constructor body, so globalLayoutListener is already
    // non-null when registered here.
    decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
  }

  /**
   * 设置监听
   */
  public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
    SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
    softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
  }

  /**
   * 设置键盘监听事件
   */
  private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      Rect rect = new Rect();
      // 获取当前界面可视部分
      decorView.getWindowVisibleDisplayFrame(rect);
      // 获取可视部分的高度
      int height = rect.height();
      System.out.println(height + "");
      if (lastHeight == 0) {
        // 第一次赋值，拿一个不变量做对比
        lastHeight = height;
        return;
      }

      if (lastHeight == height) {
        // 高度一致，不对键盘高度进行判断
        return;
      }
      // A drop over 200 pixels counts as show and passes the new visible height, e.g. 1800 to 1100
      // reports 1100; changes of 200 or less leave lastHeight untouched.
      if (lastHeight - height > 200) {
        // 软件盘弹起了
        if (keyBoardListener != null) {
          keyBoardListener.keyBoardShow(height);
        }
        lastHeight = height;
        return;

      }
      // Hide passes the rise instead of the height, e.g. 1100 to 1800 reports 700.
      if (height - lastHeight > 200) {
        // 软件盘被隐藏了
        if (keyBoardListener != null) {
          keyBoardListener.keyBoardHide(height - lastHeight);
        }
        lastHeight = height;

      }
    }
  };

  public void destroy() {
    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
  }

  public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
    keyBoardListener = listener;
  }

  public interface OnSoftKeyBoardChangeListener {
    void keyBoardShow(int height);

    void keyBoardHide(int height);
  }
}
