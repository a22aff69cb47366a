// Stand-in for Google Mobile Ads' AdView: a plain view, used only as a type.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
