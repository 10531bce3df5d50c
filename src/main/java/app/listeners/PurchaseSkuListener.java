package app.listeners;

import com.android.billingclient.api.SkuDetails;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

import java.util.Iterator;
import java.util.List;

/**
 * For each SKU whose name starts with skuPrefix, launches a purchase flow on currentActivity.
 * Every match starts a flow, not just the first.
 */
public final class PurchaseSkuListener implements c.b.a.a.j {
    public final Zalnezo_HST activity;
    public final String skuPrefix;

    @Override
    public final void a(c.b.a.a.e_2 billingResult, List skuDetailsList) {
        // The step value is sent with any error report to show how far the loop got.
        String step = null;
        try {
            step = "b";
            step = "c";
            Iterator<SkuDetails> iterator = ((List<SkuDetails>) skuDetailsList).iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                SkuDetails details = iterator.next();
                step = "d";
                String name = details.b();
                step = "e";
                String[] nameParts = name.split("\\(");
                // Start the purchase for the product whose name begins with the prefix
                if(name.substring(0, skuPrefix.length()).equals(skuPrefix)) {
                    step = "f";
                    c.b.a.a.d_2.a_2 paramsBuilder = new c.b.a.a.d_2.a_2();
                    paramsBuilder.b(details);
                    c.b.a.a.d_2 flowParams = paramsBuilder.a();
                    step = "g";
                    Zalnezo_HST.billingClient.a(Zalnezo_HST.currentActivity, flowParams);
                }
            }

        }
        catch(Exception e) {
            Zalnezo_HST.reportError(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "CLS_krediet_aanpassen-kopen1", step, "");
        }
    }

    public PurchaseSkuListener(Zalnezo_HST activity, String skuPrefix) {
        super();
        this.activity = activity;
        this.skuPrefix = skuPrefix;
    }
}
