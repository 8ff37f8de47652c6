package function.help;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImagePickerHelper {
    private static ImagePickerHelper instance;

    public static final int REQUEST_CODE_CHOOSE = 1;
    public static final int REQUEST_CODE_CHOOSE_CAMARE = 2;
    public static final int REQUEST_CODE_CLIP = 3;

    /**
     * Synchronized so two threads calling at once cannot each create their own instance.
     */
    public synchronized static ImagePickerHelper getInstance() {
        if(instance == null) {
            instance = new ImagePickerHelper();
        }
        return instance;
    }


    public Uri geturi(Context context, Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        // Only a file scheme whose MIME type is absent or contains image/ goes to the lookup;
        // content URIs and other types pass straight through.
        if (uri.getScheme().equals("file") && (type == null || type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                // The encoded path is decoded first, so a %20 in the URI matches a space stored in
                // the DATA column.
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.ImageColumns._ID },
                        buff.toString(), new String[] { path }, null);
                int index = 0;
                int dataIdx = 0;
                // When several rows match, the id of the last row wins; with no rows dataIdx stays
                // 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIdx = index;
                }
                cur.close();
                if (dataIdx != 0) {
                    uri = Uri.parse("content://media/external/images/media/"
                            + dataIdx);
                    if (uri != null) return uri;
                }

            }
        }
        return uri;
    }

}
