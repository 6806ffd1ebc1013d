// Stand-in for the push SDK's network helper anet.channel.util.Utils, which is not served: context
// is the application context, set by the push stand-in when it registers.
package anet.channel.util;

import android.content.Context;

public class Utils {
    public static Context context;
}
