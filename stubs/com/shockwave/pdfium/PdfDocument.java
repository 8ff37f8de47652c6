// Stand-in for pdfium-android's PdfDocument (served with PdfiumCore, which is native Android code that cannot load here): an opened file's page sizes in points.
package com.shockwave.pdfium;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {
    /** Width and height in points (1/72 inch) of each page, in page order. */
    final List<float[]> pageSizes = new ArrayList<>();

    public boolean hasPage(int index) {
        return index >= 0 && index < pageSizes.size();
    }

    /** A link on a page (the stand-in finds none). */
    public static class Link {
    }
}
