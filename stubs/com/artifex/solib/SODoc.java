// Stand-in for the native document engine (com.artifex.solib): plain pages drawn from the file.
package com.artifex.solib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * An open document. Pages are counted by the file's kind: text files by lines (LINES_PER_PAGE a
 * page), PDF by its page objects, zipped Office files by slides or worksheets, anything else is
 * one page. A page is drawn plainly: white, file name, page label, the text of a text file and
 * images inserted on it. Export writes a PDF of its own with each page as an image (Android's
 * PdfDocument has no backend under Robolectric).
 */
public class SODoc {
    static final int LINES_PER_PAGE = 40;
    private static final int KIND_TEXT = 1, KIND_SLIDES = 2, KIND_SHEETS = 3, KIND_OTHER = 4;

    private final String mPath;
    private int mKind = KIND_OTHER;
    private int mPageCount = 1;
    private final List<String> mSheetNames = new ArrayList<>();
    private List<String> mLines;
    private final Map<Integer, List<String>> mImages = new HashMap<>();
    final List<SOPage> mPages = new ArrayList<>();
    private boolean mModified = false;

    /** Opens the file at path; throws if it cannot be read. */
    public SODoc(String path) throws IOException {
        if (!new File(path).isFile())
            throw new FileNotFoundException(path);
        mPath = path;
        String ext = SOFileUtils.getExtension(path);
        if (ext.equals("txt") || ext.equals("csv")) {
            mKind = KIND_TEXT;
            mPageCount = Math.max(1, (lines().size() + LINES_PER_PAGE - 1) / LINES_PER_PAGE);
        } else if (ext.equals("pdf")) {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
            Matcher pages = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
            int count = 0;
            while (pages.find())
                count++;
            mPageCount = Math.max(1, count);
        } else {
            countZipParts();
        }
    }

    private void countZipParts() {
        try (ZipFile zip = new ZipFile(mPath)) {
            int slides = 0, sheets = 0;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.matches("ppt/slides/slide\\d+\\.xml"))
                    slides++;
                else if (name.matches("xl/worksheets/sheet\\d+\\.xml"))
                    sheets++;
            }
            if (slides > 0) {
                mKind = KIND_SLIDES;
                mPageCount = slides;
            } else if (sheets > 0) {
                mKind = KIND_SHEETS;
                mPageCount = sheets;
                ZipEntry book = zip.getEntry("xl/workbook.xml");
                if (book != null) {
                    Scanner scanner = new Scanner(zip.getInputStream(book), "UTF-8").useDelimiter("\\A");
                    Matcher m = Pattern.compile("<sheet\\b[^>]*?\\bname=\"([^\"]*)\"")
                            .matcher(scanner.hasNext() ? scanner.next() : "");
                    while (m.find())
                        mSheetNames.add(m.group(1).replace("&lt;", "<").replace("&gt;", ">")
                                .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
                }
            }
        } catch (IOException e) {
            // not a zip (or an old binary Office file): one page
        }
    }

    private List<String> lines() throws IOException {
        if (mLines == null) {
            mLines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(mPath), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null)
                    mLines.add(line.replace("\t", "    "));
            }
        }
        return mLines;
    }

    Point pageSize() {
        if (mKind == KIND_SLIDES)
            return new Point(960, 540);
        if (mKind == KIND_SHEETS)
            return new Point(842, 595);
        return new Point(595, 842);
    }

    /** Draws page index in page units (points). */
    void drawPage(Canvas canvas, int index) {
        Point size = pageSize();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, size.x, size.y, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(12);
        canvas.drawText(new File(mPath).getName(), 36, 30, paint);
        String label;
        if (mKind == KIND_SLIDES)
            label = "Slide " + (index + 1) + " of " + mPageCount;
        else if (mKind == KIND_SHEETS)
            label = getSheetNames().get(index);
        else
            label = "Page " + (index + 1) + " of " + mPageCount;
        canvas.drawText(label, 36, size.y - 20, paint);
        if (mKind == KIND_TEXT) {
            try {
                List<String> lines = lines();
                int first = index * LINES_PER_PAGE;
                for (int i = first; i < Math.min(lines.size(), first + LINES_PER_PAGE); i++)
                    canvas.drawText(lines.get(i), 36, 60 + (i - first) * 18, paint);
            } catch (IOException e) {
                // the file went away: the page stays blank
            }
        }
        List<String> images = mImages.get(index);
        if (images != null) {
            float top = size.y / 2f;
            for (String image : images) {
                Bitmap bitmap = null;
                try (FileInputStream in = new FileInputStream(image)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // the image went away: not drawn
                }
                if (bitmap == null)
                    continue;
                float scale = Math.min((size.x - 72f) / bitmap.getWidth(), (size.y - 60 - top) / bitmap.getHeight());
                canvas.drawBitmap(bitmap, null,
                        new RectF(36, top, 36 + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale), null);
            }
        }
    }

    /** Page index; listener hears when the page changes. */
    public SOPage getPage(int index, SOPageListener listener) {
        SOPage page = new SOPage(this, index, listener);
        mPages.add(page);
        return page;
    }

    /** The page count. */
    public int getPageCount() {
        return mPageCount;
    }

    /** A spreadsheet's sheet names, one a page ("Sheet n" where the workbook names none); else empty. */
    public List<String> getSheetNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; mKind == KIND_SHEETS && i < mPageCount; i++)
            names.add(i < mSheetNames.size() ? mSheetNames.get(i) : "Sheet " + (i + 1));
        return names;
    }

    /** The web links (http or https) written on a page of a text document. */
    public List<String> getLinks(int index) {
        List<String> links = new ArrayList<>();
        try {
            List<String> lines = mKind == KIND_TEXT ? lines() : new ArrayList<String>();
            for (int i = index * LINES_PER_PAGE; i < Math.min(lines.size(), (index + 1) * LINES_PER_PAGE); i++) {
                Matcher m = Pattern.compile("https?://[^\\s\"'<>]+").matcher(lines.get(i));
                while (m.find())
                    links.add(m.group());
            }
        } catch (IOException e) {
            // the file went away: no links
        }
        return links;
    }

    /** Whether the document can be saved in its own format (always, by copying). */
    public boolean canSave() {
        return true;
    }

    /** Drops what was read for drawing; it is read again when needed. */
    public void clearCache() {
        mLines = null;
    }

    public boolean getHasBeenModified() {
        return mModified;
    }

    /**
     * Puts an image on a page. This engine draws it on the page and in exported PDFs; a save
     * copies the original file, which does not hold it.
     */
    public void insertImage(int index, String imagePath) {
        List<String> images = mImages.get(index);
        if (images == null)
            mImages.put(index, images = new ArrayList<>());
        images.add(imagePath);
        mModified = true;
        Point size = pageSize();
        for (SOPage page : new ArrayList<>(mPages))
            if (page.mIndex == index && page.mListener != null)
                page.mListener.update(new RectF(0, 0, size.x, size.y));
    }

    /** Saves the document to path (by copying the file). */
    public void saveTo(String path, SODocSaveListener listener) {
        boolean ok = SOFileUtils.copyFile(mPath, path, true);
        if (ok)
            mModified = false;
        listener.onComplete(ok ? 0 : 1, ok ? 0 : 1);
    }

    /** Exports the document to path as a PDF, one PDF page a page. */
    public void exportPdf(String path, boolean unused, SODocSaveListener listener) {
        int result = 0;
        try {
            File target = new File(path);
            if (!SOFileUtils.prepareTarget(target))
                throw new IOException("cannot write " + path);
            try (OutputStream out = new FileOutputStream(target)) {
                writeImagePdf(out);
            }
        } catch (Exception e) {
            result = 1;
        }
        listener.onComplete(result, result);
    }

    /** Writes each page, drawn into a bitmap, as an image page of a PDF of its own making. */
    private void writeImagePdf(OutputStream out) throws IOException {
        Point size = pageSize();
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < mPageCount; i++)
            kids.append(3 + 3 * i).append(" 0 R ");
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        pdfObject(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        pdfObject(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + mPageCount + " >>", null);
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[size.x * size.y];
        for (int i = 0; i < mPageCount; i++) {
            drawPage(new Canvas(bitmap), i);
            bitmap.getPixels(pixels, 0, size.x, 0, 0, size.x, size.y);
            ByteArrayOutputStream rgb = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(rgb)) {
                for (int p : pixels) {
                    if (p >>> 24 == 0)
                        p = Color.WHITE;
                    z.write(p >> 16);
                    z.write(p >> 8);
                    z.write(p);
                }
            }
            int image = 4 + 3 * i;
            pdfObject(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + size.x + " " + size.y
                    + "] /Resources << /XObject << /Im0 " + image + " 0 R >> >> /Contents " + (image + 1) + " 0 R >>", null);
            pdfObject(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + size.x + " /Height " + size.y
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + rgb.size() + " >>", rgb.toByteArray());
            byte[] content = ("q " + size.x + " 0 0 " + size.y + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.ISO_8859_1);
            pdfObject(pdf, offsets, "<< /Length " + content.length + " >>", content);
        }
        StringBuilder xref = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets)
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        xref.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(pdf.size()).append("\n%%EOF\n");
        pdf.write(xref.toString().getBytes(StandardCharsets.ISO_8859_1));
        pdf.writeTo(out);
    }

    private static void pdfObject(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream)
            throws IOException {
        offsets.add(pdf.size());
        pdf.write((offsets.size() + " 0 obj\n" + dictionary + "\n").getBytes(StandardCharsets.ISO_8859_1));
        if (stream != null) {
            pdf.write("stream\n".getBytes(StandardCharsets.ISO_8859_1));
            pdf.write(stream);
            pdf.write("\nendstream\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        pdf.write("endobj\n".getBytes(StandardCharsets.ISO_8859_1));
    }
}
