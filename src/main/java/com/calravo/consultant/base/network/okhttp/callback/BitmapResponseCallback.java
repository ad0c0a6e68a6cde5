/*
 * Callback whose parse step turns the whole body stream into a Bitmap.
 */
package com.calravo.consultant.base.network.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

/**
 * Decodes the response body into a Bitmap.
 */
public abstract class BitmapResponseCallback extends ResponseCallback<Bitmap> {

	@Override
	public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
		// decodeStream returns null when the bytes are not a decodable image, so onResponse can
		// receive null.
		return BitmapFactory.decodeStream(response.body().byteStream());
	}
}
