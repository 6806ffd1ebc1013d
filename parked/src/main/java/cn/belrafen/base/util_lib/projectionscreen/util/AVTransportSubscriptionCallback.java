/*
 * Turns GENA event notifications from a DLNA AVTransport service into a play or stop callback.
 * eventReceived takes the LastChange state variable, and parseAndNotify passes its XML to
 * AVTransportSubscriptionXmlParser and reads the instance's transport state. Subclasses get the
 * result through onTvPlayStatus. Events are ignored while the inherited mContext is null, and any
 * exception on this path is printed rather than thrown.
 */
package cn.belrafen.base.util_lib.projectionscreen.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.belrafen.base.util_lib.projectionscreen.bean.AVTransportInfo;
import cn.belrafen.base.util_lib.projectionscreen.xml.AVTransportSubscriptionXmlParser;

import java.util.Map;

import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportState;

public abstract class AVTransportSubscriptionCallback extends BaseSubscriptionCallback {

    private static final String TAG = AVTransportSubscriptionCallback.class.getSimpleName();

    public AVTransportSubscriptionCallback(Service service, Context context) {
        super(service, context);
    }

    @Override
    public void eventReceived(GENASubscription subscription) {
        try {
            if(mContext == null){
                return;
            }
            Map values = subscription.getCurrentValues();
            if (values != null && values.containsKey("LastChange")) {
                // LastChange holds an XML document, and trimming strips surrounding whitespace
                // before it is logged and parsed.
                String xml = values.get("LastChange").toString().trim();
                Log.i(TAG, "LastChange:" + xml);
                parseAndNotify(xml);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseAndNotify(String xml) {
        try {
            AVTransportSubscriptionXmlParser parser = new AVTransportSubscriptionXmlParser();
            AVTransportInfo.Event event = parser.parse(xml);
            // Both the event and its instanceID may be missing from the parsed XML, in which case
            // no callback fires.
            if (event != null && event.instanceID != null) {
                String state = event.instanceID.transportState;
                if (!TextUtils.isEmpty(state)) {
                    // Both flags come from the same state string, so PAUSED_PLAYBACK, for example,
                    // gives isPlaying=false and over=false.
                    boolean isPlaying = TextUtils.equals(state, TransportState.PLAYING.getValue());
                    Log.d(TAG, "播放状态：" + state + " 是否播放: " + isPlaying);
                    boolean mIsTvShowEnd = TextUtils.equals(state, TransportState.STOPPED.getValue());
                    onTvPlayStatus(mIsTvShowEnd,isPlaying);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only when a non-empty state was parsed; over is true only for STOPPED and isPlaying
     * only for PLAYING.
     */
    public abstract void onTvPlayStatus(boolean over,boolean isPlaying);
}
