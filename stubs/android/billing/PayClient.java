/*
 * Stand-in for the payment SDK (the wallet / app-store payment service) that the pay pages' orders
 * are paid through; no payment SDK is served here. Nothing can be paid on this machine: every
 * payment answers unpaid.
 */
package billing;

import android.os.Handler;
import android.os.Looper;

public final class PayClient {
    /** The answer of one payment. */
    public interface Callback {
        void onResult(boolean paid);
    }

    private PayClient() {
    }

    /** Pays for this item (an order number or a package); the answer comes later on the main thread. */
    public static void pay(String item, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(false);
            }
        });
    }
}
