/*
 * Supplies grid cells for an array of templates, each showing a thumbnail and a title in a fixed
 * colour. The thumbnail is built the first time a cell for that template is drawn and is cached on
 * the TemplateItem, so later calls reuse it. The image is loaded from a file or an asset and
 * scaled down to the grid image height. It is then given a gray border and stamped with a
 * document-type icon in its top-right corner.
 */
package office.file.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import office.file.ui.editor.SOTextView;
import office.file.ui.editor.Utilities;

public class TemplateGridAdapter extends BaseAdapter {
    private final TemplateItem[] mTemplates;
    private final Context mContext;
    private int mTitleColor;

    TemplateGridAdapter(Context context, TemplateItem[] entries, int titleTextColor) {
        mTemplates = entries;
        mContext = context;
        mTitleColor = titleTextColor;
    }

    @Override
    public int getCount() {
        return mTemplates.length;
    }

    @Override
    public Object getItem(int position) {
        return mTemplates[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        TemplateItem template = mTemplates [position];
        // Reuses the recycled cell when the grid supplies one.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(IdController.getIntlayout("sodk_editor_vis_explorer_entry"), null);
        }

        ImageView imageView = convertView.findViewById(IdController.getIntid("image"));
        // Built only once per template; if an IOException is thrown before the thumbnail is
        // assigned, it stays null and the next getView tries again.
        if (template.thumbnail == null) {
            try {
                Bitmap bm;
                // Paths that pass this check are read through a stream. All others are opened as
                // asset names. Either falls back to no-thumb.png when decoding yields null.
                if (com.artifex.solib.SOFileUtils.fileExists(template.path)) {
                    InputStream stream = new com.artifex.solib.SOFileInputStream(template.path);
                    bm = BitmapFactory.decodeStream(stream);
                    stream.close();
                } else {
                    InputStream stream = mContext.getAssets().open(template.path);
                    bm = BitmapFactory.decodeStream(stream);
                    stream.close();
                }
                if (bm == null) {
                    InputStream stream = mContext.getAssets().open("no-thumb.png");
                    bm = BitmapFactory.decodeStream(stream);
                    stream.close();
                }

                // resize bitmap to scale correctly
                int h = (int) mContext.getResources().getDimension(IdController.getIntdimen("sodk_editor_explorer_grid_image_height"));
                // Only shrinks: with a 200 px target and an 800 px tall image, scale is 0.25 and
                // the result is 200 px tall, while an image 200 px or shorter is copied at its own
                // size as a mutable bitmap.
                double scale = h / (double) bm.getHeight();
                if (scale < 1) {
                    int scaledH = (int)(bm.getHeight() * scale);
                    int w = (int)(bm.getWidth() * scale);
                    // A very wide, short image can scale to 0 px in one dimension; the placeholder
                    // is then scaled to exactly the target height instead, up or down.
                    if (w > 0 && scaledH > 0) {
                        template.thumbnail = Bitmap.createScaledBitmap(bm, w, scaledH, true);
                    }
                    else {
                        // the scaled size is empty, use the placeholder image instead
                        InputStream stream = mContext.getAssets().open("no-thumb.png");
                        Bitmap placeholder = BitmapFactory.decodeStream(stream);
                        stream.close();
                        double placeholderScale = h / (double) placeholder.getHeight();
                        int placeholderH = (int)(placeholder.getHeight() * placeholderScale);
                        template.thumbnail = Bitmap.createScaledBitmap(placeholder,
                                (int)(placeholderScale * placeholder.getWidth()), placeholderH, true);
                    }
                }
                else {
                    // it's already smaller than we need
                    template.thumbnail = bm.copy(Bitmap.Config.ARGB_8888, true);
                }

                // draw a document type icon in the image
                int resourceId = Utilities.iconForDocType(template.type);

                Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext, resourceId);
                Bitmap icon = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(icon);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);

                // The type icon is drawn at its intrinsic size, then reduced to three quarters,
                // for example 48x48 to 36x36.
                icon = Bitmap.createScaledBitmap(icon, icon.getWidth() * 3 / 4, icon.getHeight() * 3 / 4, true);

                // draw a gray border around the thumbnail
                canvas = new Canvas(template.thumbnail);
                Paint paint = new Paint();
                paint.setColor(Color.GRAY);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                // Draws straight onto the cached thumbnail, so the one-pixel-inset border and the
                // icon become part of the cached image.
                canvas.drawRect(1, 1, template.thumbnail.getWidth() - 1, template.thumbnail.getHeight() - 1, paint);

                // draw the icon into the top right of the thumbnail
                canvas.drawBitmap(icon, template.thumbnail.getWidth() - icon.getWidth(),0,null);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageView.setImageBitmap(template.thumbnail);

        SOTextView tv = convertView.findViewById(IdController.getIntid("title"));
        // The title view is optional in the inflated layout.
        if (tv != null) {
            tv.setText(template.title);
            tv.setTextColor(mTitleColor);
        }

        return convertView;
    }
}
