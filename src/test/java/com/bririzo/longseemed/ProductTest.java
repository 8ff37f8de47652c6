/*
 * Signs in, opens the product list from the home tile and checks that three products are listed,
 * along with the second one's title and description. It then taps that row and checks the detail
 * WebView's last URL: a fixed base before the query, and query parameters id=2 and the signed-in
 * user's token.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.bririzo.longseemed.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The product catalogue from the home tile 产品列表, and a product's H5 detail. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest extends StackARun {

    @Test
    public void listAndOpenDetail() throws Exception {
        Activity products = tap(loginToMain("13800000001"), R.id.txt_product);
        // Products taken off the shelf are not listed.
        waitFor("products", () -> rows(products) == 3);
        assertEquals("营养代谢检测", text(row(products, 1), R.id.tv_title));
        assertEquals("血液代谢物与微量营养素评估", text(row(products, 1), R.id.tv_description));

        row(products, 1).performClick();
        idle();
        Activity detail = follow();
        WebView web = detail.findViewById(R.id.web_view);
        String token = AppContext.getAppInstance().getAppPref().getUserToken();
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://app.example/#/productDetails", url.substring(0, url.indexOf('?')));
        // Splitting the query on & and checking membership keeps the test independent of parameter
        // order.
        List<String> params = Arrays.asList(url.substring(url.indexOf('?') + 1).split("&"));
        assertTrue(params.contains("id=2"));
        assertTrue(params.contains("token=" + token));
        assertTrue(shows(detail.getWindow().getDecorView(), "产品介绍详情"));
    }
}
