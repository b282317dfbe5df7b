package view;

import android.app.Activity;
import android.widget.Toast;

import com.prirarix.online.base.BaseActivity;

/**
 * 支付结果处理
 */
public class PayUtil {

    /**
     * A paid order: the user is told, and the pay page shows the paid orders.
     */
    public static void paySuccess(String platform, String prepayId, String sign, String orderNo, Activity activity) {
        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).webReload("http://shop.example/account/order?status=2&from=android");
        }
    }
}
