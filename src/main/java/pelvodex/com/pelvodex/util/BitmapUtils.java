/*
 * Decodes resource bitmaps at reduced size: a bounds-only pass reads the dimensions,
 * calculateInSampleSize picks a power-of-two factor, and a second pass decodes at that factor.
 */
package pelvodex.com.pelvodex.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within both targets keep the factor 1.
        if(height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height/2, halfWidth = width/2;
            // Doubling stops once either half-dimension would drop below its target, so the result
            // stays at or above the request. Example: 2000x1000 with target 500x250 gives halves
            // 1000x500; factors 2 and 4 pass, 8 gives 125<250, so 4 is returned.
            while((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
                inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixel
        // memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
