/*
 * RxJava error handler for API calls that logs the throwable with Timber and shows a long
 * network-error toast.
 */
package com.aldanor.app.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.aldanor.app.R;

import rx.functions.Action1;

import timber.log.Timber;

public class OnApiFailureAction implements Action1<Throwable> {
	private Context mContext;
	public OnApiFailureAction(Context context) {
		mContext = context;
	}
	
	@Override
	public void call(Throwable throwable) {
	      Timber.e(throwable,throwable.getMessage());
          // Skips the toast only when the context is an Activity that is finishing; any other
          // context always gets it.
          if ((!(mContext instanceof  Activity))||(!((Activity)mContext).isFinishing()))
		  Toast.makeText(mContext,R.string.onError_net,Toast.LENGTH_LONG).show();
	}
}
