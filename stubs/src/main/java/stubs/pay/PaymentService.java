// Stand-in for the Alipay / WeChat Pay client SDKs, which this build does not have. It takes the
// charge the app got from the backend and answers on the main thread. It never takes money and
// always answers "not paid", unless a test's own call to setNextResultForTest(true) asked for one
// "paid" answer.
package stubs.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class PaymentService {
    public static final String CHANNEL_ALIPAY = "alipay";
    public static final String CHANNEL_WECHAT = "wechat";

    public interface Callback {
        /**
         * paid is false when the payment was not completed (cancelled, failed or unavailable).
         */
        void onResult(boolean paid);
    }

    private static boolean nextPaid;

    private PaymentService() {
    }

    /**
     * For tests only: the next pay() call with a non-empty charge answers paid. One answer only.
     */
    public static synchronized void setNextResultForTest(boolean paid) {
        nextPaid = paid;
    }

    public static void pay(Activity activity, String channel, String charge, Callback callback) {
        boolean paid;
        synchronized (PaymentService.class) {
            paid = nextPaid && !TextUtils.isEmpty(charge);
            nextPaid = false;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(paid));
    }
}
