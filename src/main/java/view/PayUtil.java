package view;

import android.app.Activity;
import android.widget.Toast;

import billing.PayClient;

import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.event.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果处理
 */
public class PayUtil {

    /**
     * Pays for the item through the payment SDK; its answer is posted as a PaySuccessEvent of the
     * platform payFrom, paid or not.
     */
    public static void pay(final String payFrom, final String orderNo, String item) {
        PayClient.pay(item, new PayClient.Callback() {
            @Override
            public void onResult(boolean paid) {
                EventBus.getDefault().post(new PaySuccessEvent(paid, payFrom, orderNo));
            }
        });
    }

    /**
     * A paid order: the user is told, and the pay page shows the paid orders.
     */
    public static void paySuccess(String platform, String prepayId, String sign, String orderNo, Activity activity) {
        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).webReload("https://shop.example/account/order?status=2&from=android");
        }
    }
}
