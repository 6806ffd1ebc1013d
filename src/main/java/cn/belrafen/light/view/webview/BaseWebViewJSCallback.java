/*
 * Declares the operations a web view host must provide, each taking or returning plain strings, so
 * any flag such as a show or hide switch travels as text whose format the implementation decides.
 * Methods that act on the host (closing pages, jumping to other apps, sharing, logging out) return
 * nothing, while queries such as installed-app checks or page visibility return their answer as a
 * String. Only showNavBackBtn returns an int. The two file-chooser hooks are the only members with
 * bodies, so an implementation compiles without overriding them.
 */
package cn.belrafen.light.view.webview;

public interface BaseWebViewJSCallback {
    public abstract void alipayAuthorization(@org.jetbrains.annotations.NotNull()
    java.lang.String path);

    public abstract void canSlideBack(@org.jetbrains.annotations.NotNull()
    java.lang.String haveback);

    public abstract void clearUser();

    public abstract void closeThisPage();

    public abstract void closeToHome();

    /**
     * Must return a non-null String; an unknown source page still needs some text value.
     */
    @org.jetbrains.annotations.NotNull()
    public abstract java.lang.String comeFromPageid();

    public abstract void dealErrorCode(@org.jetbrains.annotations.NotNull()
    java.lang.String json);

    @org.jetbrains.annotations.NotNull()
    public abstract java.lang.String getP2pToid();

    @org.jetbrains.annotations.NotNull()
    public abstract java.lang.String getTerminalCode();

    public abstract void goBack();

    public abstract void hideStatusBar(@org.jetbrains.annotations.NotNull()
    java.lang.String hideStr);

    @org.jetbrains.annotations.NotNull()
    public abstract java.lang.String isAppUrlInstance(@org.jetbrains.annotations.NotNull()
    java.lang.String appUrl);

    public abstract void isHiddenNav(@org.jetbrains.annotations.NotNull()
    java.lang.String hideStr);

    /**
     * Returns a String rather than a boolean, so callers compare its text to learn whether the
     * package is installed.
     */
    @org.jetbrains.annotations.NotNull()
    public abstract java.lang.String isInstallOtherApp(@org.jetbrains.annotations.NotNull()
    java.lang.String packageName);

    public abstract void jumpOtherApp(@org.jetbrains.annotations.NotNull()
    java.lang.String url);

    public abstract void jumpOtherPage(@org.jetbrains.annotations.NotNull()
    java.lang.String jsonInfo);

    public abstract void jumpToAppStore(@org.jetbrains.annotations.NotNull()
    java.lang.String packageName);

    @org.jetbrains.annotations.NotNull()
    public abstract java.lang.String listenPageVisible(@org.jetbrains.annotations.NotNull()
    java.lang.String listenStr);

    public abstract void logout();

    public abstract void onH5NavBack();

    public abstract void quitApp();

    /**
     * The one query answered as a number rather than text.
     */
    public abstract int showNavBackBtn();

    public abstract void showRedBag(@org.jetbrains.annotations.NotNull()
    java.lang.String isShow);

    public abstract void showShareWindow(@org.jetbrains.annotations.NotNull()
    java.lang.String sharePlatform, @org.jetbrains.annotations.NotNull()
    java.lang.String title, @org.jetbrains.annotations.NotNull()
    java.lang.String desc, @org.jetbrains.annotations.NotNull()
    java.lang.String imgUrl, @org.jetbrains.annotations.NotNull()
    java.lang.String webPageUrl);

    public abstract void showTabbar(@org.jetbrains.annotations.NotNull()
    java.lang.String showStr);

    // BaseWebChromeClient hands file choosers to these, which this interface lacked; by default
    // nothing is chosen.
    default void openAble(android.webkit.ValueCallback<android.net.Uri> uploadMsg) {
        // Passing null reports that no file was chosen, so the pending upload request finishes
        // instead of waiting forever; a null callback is skipped.
        if (uploadMsg != null) uploadMsg.onReceiveValue(null);
    }

    /**
     * Same as openAble for the multi-file form: a null array means no files were chosen, and a
     * null callback is ignored.
     */
    default void openAbles(android.webkit.ValueCallback<android.net.Uri[]> filePathCallback) {
        if (filePathCallback != null) filePathCallback.onReceiveValue(null);
    }
}
