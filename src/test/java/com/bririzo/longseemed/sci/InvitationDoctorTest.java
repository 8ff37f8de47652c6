/*
 * Builds a project with Gson, opens InvitationDoctorActivity with it under the activity's class
 * name as extra key, and checks the shown name. It then reads the QR image back into pixels and
 * decodes it with ZXing. The decoded text must be JSON naming the project id "1" and doctor id
 * "90001".
 */
package com.bririzo.longseemed.sci;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.scientific.activity.InvitationDoctorActivity;
import com.bririzo.longseemed.ui.scientific.model.ProjectListModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The invitation shows the project and a QR code that names the project and the inviting doctor. */
@RunWith(RobolectricTestRunner.class)
public class InvitationDoctorTest extends SciRun {

    @Test
    public void qrCodeNamesProjectAndDoctor() throws Exception {
        Activity main = signIn();
        // Gson fills the bean straight from JSON; only id, name and description are set.
        ProjectListModel.ResultBean project = new Gson().fromJson(
                "{\"id\":\"1\",\"name\":\"2型糖尿病饮食干预研究\",\"description\":\"比较低碳水饮食\"}", ProjectListModel.ResultBean.class);
        Activity a = open(main, new Intent(main, InvitationDoctorActivity.class).putExtra(InvitationDoctorActivity.class.getName(), project));
        assertEquals("2型糖尿病饮食干预研究", ((TextView) a.findViewById(R.id.tv_project_name)).getText().toString());

        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // getPixels writes ARGB ints row by row with stride equal to the width, the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // If no code is found, decode throws NotFoundException and the test fails there.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        JsonObject code = new Gson().fromJson(text, JsonObject.class);
        assertEquals("1", code.get("projectId").getAsString());
        // The doctor id must match the signed-in account, not anything in the project.
        assertEquals("90001", code.get("doctorId").getAsString());
    }
}
