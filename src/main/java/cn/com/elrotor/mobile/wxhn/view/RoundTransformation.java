/*
 * Lets Picasso apply RoundBitmap.toRoundBitmap to loaded images. Picasso uses the fixed key()
 * string to tell the cached results of this transformation apart from others.
 */
package cn.com.elrotor.mobile.wxhn.view;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class RoundTransformation implements Transformation {
	/*
	 * (non-Javadoc)
	 * @see com.squareup.picasso.Transformation#key()
	 */
	@Override
    public String key() {
        return "roundtransformation";
    }

	/*
	 * (non-Javadoc)
	 * @see com.squareup.picasso.Transformation#transform(android.graphics.Bitmap)
	 */
    @Override
    public Bitmap transform(Bitmap bitmap) {
          return RoundBitmap.toRoundBitmap(bitmap);
      }
}
