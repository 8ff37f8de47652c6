// Stand-in for pdfium-android's PdfiumCore (native Android code that cannot load here): opens a PDF, reads its page tree (the page count and each page's MediaBox) from the file and draws every page as a plain white page.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final String NUM = "\\s*([-+]?[\\d.]+)";
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[" + NUM + NUM + NUM + NUM + "\\s*\\]");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    /** US Letter, for pages whose MediaBox is missing. */
    private static final float[] LETTER = {0, 0, 612, 792};

    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Reads the whole file through the descriptor. It is left open: closing a ParcelFileDescriptor
     * fails under Robolectric on this JDK (java.io is not opened to it).
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        return newDocument(new FileInputStream(fd.getFileDescriptor()).readAllBytes(), password);
    }

    /** Opens the document: walks the page tree from the trailer's /Root through /Pages and /Kids. */
    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF file");
        }
        Map<String, String> objects = new HashMap<>();
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            objects.put(object.group(1), object.group(2));
        }
        // the last /Root wins (a file updated in place appends a new trailer)
        String catalog = "";
        Matcher root = Pattern.compile("/Root\\s+(\\d+)\\s+\\d+\\s+R").matcher(text);
        while (root.find()) {
            catalog = objects.getOrDefault(root.group(1), "");
        }
        PdfDocument document = new PdfDocument();
        Matcher pages = Pattern.compile("/Pages\\s+(\\d+)\\s+\\d+\\s+R").matcher(catalog);
        if (pages.find()) {
            addPages(objects, pages.group(1), LETTER, document.pageSizes, 0);
        }
        if (document.pageSizes.isEmpty()) {
            throw new IOException("no pages found");
        }
        return document;
    }

    /** Adds the page or the pages under the node; a node's MediaBox holds for the nodes under it. */
    private static void addPages(Map<String, String> objects, String id, float[] box, List<float[]> out, int depth) {
        String node = objects.get(id);
        if (node == null || depth > 32) {
            return;
        }
        Matcher mediaBox = MEDIA_BOX.matcher(node);
        if (mediaBox.find()) {
            box = new float[4];
            for (int i = 0; i < 4; i++) {
                box[i] = Float.parseFloat(mediaBox.group(i + 1));
            }
        }
        if (PAGE.matcher(node).find()) {
            out.add(new float[]{Math.abs(box[2] - box[0]), Math.abs(box[3] - box[1])});
            return;
        }
        Matcher kids = KIDS.matcher(node);
        if (kids.find()) {
            Matcher kid = REF.matcher(kids.group(1));
            while (kid.find()) {
                addPages(objects, kid.group(1), box, out, depth + 1);
            }
        }
    }

    public int getPageCount(PdfDocument document) {
        return document.pageSizes.size();
    }

    public long openPage(PdfDocument document, int index) {
        return index;
    }

    /** The page's size in pixels at the screen's density, as pdfium gives it. */
    public Size getPageSize(PdfDocument document, int index) {
        float[] size = document.pageSizes.get(index);
        return new Size((int) (size[0] * dpi / 72), (int) (size[1] * dpi / 72));
    }

    /** Draws the page, scaled to width x height at (startX, startY) in the bitmap: a plain white page. */
    public void renderPageBitmap(PdfDocument document, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int width, int height, boolean annotations) {
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(startX, startY, startX + width, startY + height, white);
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument document, int pageIndex) {
        return Collections.emptyList();
    }

    public void closeDocument(PdfDocument document) {
        document.pageSizes.clear();
    }
}
